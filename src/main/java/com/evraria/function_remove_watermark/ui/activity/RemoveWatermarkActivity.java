/*
 * The user boxes the watermark on ScreenShotZoomView over the playing video, and each released box
 * is stored in rect, multiplied by scale. Pressing the title bar's right item runs
 * FFmpegUtil.removeWatermark, which crops that area, blurs it and overlays it back in place in
 * every frame. Afterwards the screen opens the preview on the output and closes.
 */
package com.evraria.function_remove_watermark.ui.activity;

import android.util.Log;

import com.hjq.bar.TitleBar;
import com.evraria.function_remove_watermark.base.BaseRemoveVideoActivity;
import com.evraria.function_remove_watermark.databinding.ActivityRemoveWatermarkBinding;
import com.evraria.function_remove_watermark.utils.FFmpegUtil;
import com.evraria.function_remove_watermark.view.ScreenShotZoomView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Watermark screen: the user boxes the watermark over the playing video, and FFmpeg blurs that
 * box (scaled from view pixels to video pixels) out of the whole video.
 */
public class RemoveWatermarkActivity extends BaseRemoveVideoActivity<ActivityRemoveWatermarkBinding, ScreenShotZoomView> {

    @Override
    protected ActivityRemoveWatermarkBinding createViewBinding() {
        return ActivityRemoveWatermarkBinding.inflate(getLayoutInflater());
    }

    @Override
    protected ScreenShotZoomView createZoomView() {
        return binding.svView;
    }

    @Override
    protected void initView() {
        super.initView();
        // Each released box overwrites rect. With scale 2, a box of 10,20,110,70 becomes
        // 20,40,220,140, which gives crop=200:100:20:40 and overlay=20:40 in the command.
        binding.svView.setOnTransformListener((left, top, right, bottom) ->
                rect.set(left * scale, top * scale, right * scale, bottom * scale));
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // A tap without a drag reports a zero-size box, and this check stops a run on an empty or
        // sub-pixel area.
        if (rect.width() < 1 || rect.height() < 1) {
            toastShort("请先框选水印区域！");
            return;
        }
        showLoadingDialog();
        videoViewTool.videoPuase();
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(FFmpegUtil.removeWatermark(getVideoPath(), getCachePath(), rect))
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        proessEnd();
                        RemovePlayVideoPreviewActivity.start(RemoveWatermarkActivity.this, getCachePath(), 0);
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
                        // A failed run leaves rect as it was, so pressing again reuses the same
                        // box without redrawing it.
                        hideLoadingDialog();
                        toastShort(message);
                    }
                });
    }
}
