/*
 * Lets the user draw a crop box over a playing video and crops the video file to that box with
 * FFmpeg. The clip view reports the box in view pixels, and its listener scales each edge by
 * `scale` into the inherited `rect`, so `rect` is always in video pixels. `scale` is set only when
 * the player reports the video size, and the zoom view is resized to the video view then. The
 * title-bar right button runs `cipVideo`, which checks the box and pauses playback. It then builds
 * the command from `rect` and streams progress into the base class's loading dialog. On success it
 * opens the preview of the cached result and closes itself.
 */
package com.evraria.function_remove_watermark.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.evraria.function_remove_watermark.base.BaseRemoveVideoActivity;
import com.evraria.function_remove_watermark.databinding.ActivityRemoveVideoClipBinding;
import com.evraria.function_remove_watermark.utils.FFmpegUtil;
import com.evraria.function_remove_watermark.view.MCustomZoomClipView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class RemoveClipRemoveVideoActivity extends BaseRemoveVideoActivity<ActivityRemoveVideoClipBinding, MCustomZoomClipView>{


    @Override
    protected ActivityRemoveVideoClipBinding createViewBinding() {
        return ActivityRemoveVideoClipBinding.inflate(getLayoutInflater());
    }

    @Override
    protected MCustomZoomClipView createZoomView() {
        return binding.clipView;
    }

    @Override
    protected void initView() {
        super.initView();
        binding.clipView.setISDrawMapLine(true);
        // Converts view pixels to video pixels: with a 1080-wide video shown 540 wide, `scale` is
        // 2.0, so a left edge at 100 becomes 200; the stored `rect` is what FFmpeg receives.
        binding.clipView.setOnTransformListener((left, top, right, bottom) -> {
            rect.left = left * scale;
            rect.top = top * scale;
            rect.right = right * scale;
            rect.bottom = bottom * scale;

        });

        videoViewTool.init(this,getVideoPath());
        videoViewTool.videoView.setOnPreparedListener(mp -> {
            videoViewTool.videoSeekBar.reset();
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // The measured view size is read here because it is only final once the video
                    // size is known; the zoom view is then given that same size so its coordinates
                    // share the video view's origin and extent.
                    videoViewH = videoViewTool.videoView.getMeasuredHeight();
                    videoViewW = videoViewTool.videoView.getMeasuredWidth();
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) zoomView.getLayoutParams();
                    layoutParams.height = videoViewH;
                    layoutParams.width = videoViewW;
                    zoomView.setLayoutParams(layoutParams);
                    videoW = mp.getVideoWidth();
                    videoH = mp.getVideoHeight();
                    // One horizontal ratio serves both axes; e.g. 1920 video pixels over a
                    // 960-pixel view gives 2.0.
                    scale = (float) videoW / videoViewW;
                }
            });
        });
        initClickListener();
    }

    private void initClickListener() {
        // A ratio of 0 selects free-form cropping; the other buttons give the box their shape.
        binding.free.setOnClickListener(v -> zoomView.setRatio(0));
        // A ratio of 1 gives a square box, 4/3 (about 1.333) and 0.75 give the two 4:3 shapes.
        binding.ratio1.setOnClickListener(v -> zoomView.setRatio(1));
        binding.ratio43.setOnClickListener(v -> zoomView.setRatio(4f / 3f));
        binding.ratio34.setOnClickListener(v -> zoomView.setRatio(0.75f));

    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        cipVideo();
    }


    /**
     * Three checks run in order, each showing a short toast and returning: the box must reach past
     * the origin, its top-left corner scaled back to view pixels must start inside the view, and
     * it must have positive width and height. For example, with `scale` 2 and a 960-wide view, a
     * left edge of 2000 maps to 1000 and is rejected.
     */
    private void cipVideo() {
        if (rect.right <= 0 || rect.bottom <= 0) {
            ToastUtils.showShort("请在视频范围内裁剪！");
            return;
        }
        if (rect.left / scale >= videoViewW || rect.top/scale > videoViewH) {
            ToastUtils.showShort("请在视频范围内裁剪！");
            return;
        }
        if(rect.top  >= rect.bottom || rect.left >= rect.right){
            ToastUtils.showShort("请重新选择裁剪区域！");
            return;
        }

        // The loading dialog is shown and the preview paused before FFmpeg starts, so the player
        // is not decoding the source during the run.
        showLoadingDialog();
        videoViewTool.videoPuase();
        String[] ffmpeg =  FFmpegUtil.resizeVideo(getVideoPath(),getCachePath(),rect);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(ffmpeg)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // `finish` after launching the preview means Back from the preview does
                        // not return to this screen.
                        proessEnd();
                        Log.e("ffmpeg_result", "成功");
                        RemovePlayVideoPreviewActivity.start(RemoveClipRemoveVideoActivity.this,getCachePath(),0);
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        setProess(progress);
                        Log.e("ffmpeg_result", progress + "");

                    }

                    @Override
                    public void onCancel() {
                        Log.e("ffmpeg_result", "取消");
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the dialog is hidden and FFmpeg's message is shown, leaving
                        // the user on this screen to try again.
                        hideLoadingDialog();
                        toastShort(message);
                        Log.e("ffmpeg_result", "失败");
                    }
                });
    }


}
