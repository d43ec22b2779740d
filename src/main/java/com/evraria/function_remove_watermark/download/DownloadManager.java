/*
 * Streams an HTTP GET response body into a file on an RxJava IO thread. Progress, completion or
 * failure reach a DownLoadObserver on the Android main thread. All downloads share the singleton's
 * one OkHttpClient.
 */
package com.evraria.function_remove_watermark.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a URL into a file with an HTTP GET, reporting progress 0-100 on the main thread.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * filePath is the full target path; its parent folders are made.
     */
    public void download(String url, String filePath, DownLoadObserver observer) {
        // An exception thrown in this block, such as the IOException for a non-2xx status, reaches
        // the observer's onError instead of onComplete.
        Observable.<DownloadInfo>create(emitter -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                // contentLength is -1 when the server sends no length. DownloadInfo then reports 0
                // throughout, so only the first progress event is sent.
                long total = body.contentLength();
                File file = new File(filePath);
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int last = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        DownloadInfo info = new DownloadInfo(total, current);
                        // Events go out only when the whole percent changes. A 1,000,000-byte body
                        // read in 8192-byte chunks takes about 123 reads, but it sends at most 101
                        // events, for 0 through 100.
                        if (info.getProgress() != last) {
                            last = info.getProgress();
                            emitter.onNext(info);
                        }
                    }
                }
            }
            // This runs only after the streams and the response have closed, so the file is fully
            // written when onComplete arrives.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
