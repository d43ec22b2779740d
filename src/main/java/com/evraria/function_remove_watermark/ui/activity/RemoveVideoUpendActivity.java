/*
 * Plays the chosen video with its own VideoViewTool. When the title bar's right item is pressed,
 * it pauses playback and runs FFmpegUtil.videoPlayback from getVideoPath into getCachePath,
 * passing each progress value to setProess. On success it opens RemovePlayVideoPreviewActivity on
 * the output and closes itself.
 */
package com.evraria.function_remove_watermark.ui.activity;

import android.util.Log;
import android.view.View;

import com.hjq.bar.TitleBar;
import com.evraria.function_remove_watermark.base.BaseRemoveVideoActivity;
import com.evraria.function_remove_watermark.databinding.ActivityRemoveVideoUpendBinding;
import com.evraria.function_remove_watermark.utils.FFmpegUtil;
import com.evraria.function_remove_watermark.utils.VideoViewTool;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Reverse screen: plays the video, and FFmpeg writes it backwards (picture and sound).
 */
public class RemoveVideoUpendActivity extends BaseRemoveVideoActivity<ActivityRemoveVideoUpendBinding, View> {

    @Override
    protected ActivityRemoveVideoUpendBinding createViewBinding() {
        return ActivityRemoveVideoUpendBinding.inflate(getLayoutInflater());
    }

    @Override
    protected View createZoomView() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // A fresh VideoViewTool starts with no bar, so init inflates its play button and position
        // bar under vvVideo's container.
        videoViewTool = new VideoViewTool();
        videoViewTool.init(this, getVideoPath());
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        videoViewTool.videoPuase();
        showLoadingDialog();
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(FFmpegUtil.videoPlayback(getVideoPath(), getCachePath()))
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        proessEnd();
                        // The preview gets the output path and 0. Because this screen finishes
                        // right after, going back from the preview does not return here.
                        RemovePlayVideoPreviewActivity.start(RemoveVideoUpendActivity.this, getCachePath(), 0);
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        setProess(progress);
                    }

                    @Override
                    public void onCancel() {
                        Log.e("ffmpeg_result", "取消");
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the loading dialog is closed and FFmpeg's message is toasted.
                        // The screen stays open with the video paused.
                        hideLoadingDialog();
                        toastShort(message);
                    }
                });
    }
}
