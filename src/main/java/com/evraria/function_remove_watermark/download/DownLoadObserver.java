package com.evraria.function_remove_watermark.download;

import android.util.Log;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives a download's progress and its end on the main thread.
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged here. A subclass that must react to a failed download overrides
        // onError.
        Log.e("DownloadManager", "download failed", e);
    }
}
