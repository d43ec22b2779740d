/*
 * Changes a video's playback speed with FFmpeg, taking the factor from a stepped seek bar. The
 * bar's listener maps each step to a factor stored in `speed`, and the inherited video tool
 * previews the source. The title-bar right button pauses the preview and runs `changeSpeed`. That
 * method rejects a factor of 1 and passes the factor to `FFmpegUtil.videoSpeed` with the source
 * and cache paths. FFmpeg progress is scaled by the factor before it reaches the loading dialog.
 * On success it opens the preview of the cached file and closes itself.
 */
package com.evraria.function_remove_watermark.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.MediaController;

import com.hjq.bar.TitleBar;
import com.evraria.function_remove_watermark.base.BaseRemoveVideoActivity;
import com.evraria.function_remove_watermark.databinding.ActivityRemoveVariableSpeedVideoBinding;
import com.evraria.function_remove_watermark.utils.FFmpegUtil;
import com.evraria.function_remove_watermark.utils.VideoViewTool;
import com.evraria.function_remove_watermark.view.CustomSeekBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class RemoveVariableSpeedVideoActivity extends BaseRemoveVideoActivity<ActivityRemoveVariableSpeedVideoBinding,View>{

    @Override
    protected ActivityRemoveVariableSpeedVideoBinding createViewBinding() {
        return ActivityRemoveVariableSpeedVideoBinding.inflate(getLayoutInflater());
    }

    private CustomSeekBar seekBar;

    @Override
    protected View createZoomView() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        MediaController mMediaController = new MediaController(this);
        mMediaController.setVisibility(View.GONE);
        seekBar = binding.seekBar;
        seekBar.setOnProgressChangedListener(new CustomSeekBar.OnProgressChangedListener() {
            @Override
            public void onChanged(CustomSeekBar customSeekBar, boolean isTrigger, boolean hasTouch) {
                // Steps 0 to 2 go in quarter steps from half speed: 0.5, 0.75, 1.0; from step 3
                // the factor is half the step: 1.5, 2.0, 2.5 and so on.
                if(customSeekBar.getProgress() <= 2){
                    speed = customSeekBar.getProgress() * 0.25f + 0.5f;
                }else{
                    speed = customSeekBar.getProgress() * 0.5f;
                }
            }
        });
        // A new tool replaces the inherited one before `init`, so later pause and resume calls act
        // on this instance.
        videoViewTool = new VideoViewTool();
        videoViewTool.init(this,getVideoPath());
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        videoViewTool.videoPuase();
        changeSpeed();
    }

    /**
     * Starts at 1.0, the value `changeSpeed` treats as no change chosen.
     */
    private float speed = 1.0f;

    /**
     * 倍速
     */
    private void changeSpeed() {
        // Exact float comparison works here because step 2 yields exactly 1.0 (2 × 0.25 + 0.5).
        if(speed == 1){
            toastShort("请先选择播放倍数");
            return;
        }
        showLoadingDialog();
        String[] ffmpeg =  FFmpegUtil.videoSpeed(getVideoPath(),getCachePath(),speed);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(ffmpeg)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        proessEnd();
                        Log.e("ffmpeg_result", "成功");
                        RemovePlayVideoPreviewActivity.start(RemoveVariableSpeedVideoActivity.this,getCachePath(),0);
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        setProess(progress);
                        // The value the dialog keeps is scaled by the factor: at 0.5, 40 becomes
                        // 20 (40 / 2); at 2.0, 40 becomes 80.
                        if (speed <= 1.0f) {
                            setProess((int) (progress / (1.0f / speed)));
                        } else {
                            setProess((int) (progress * speed));
                        }
                        Log.e("ffmpeg_result", progress + "");

                    }

                    @Override
                    public void onCancel() {
                        Log.e("ffmpeg_result", "取消");
                    }

                    @Override
                    public void onError(String message) {
                        // On failure the dialog is hidden and FFmpeg's message is shown, leaving
                        // the user here to pick again.
                        hideLoadingDialog();
                        toastShort(message);
                        Log.e("ffmpeg_result", "失败");
                    }
                });
    
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preview playback follows the activity's lifecycle through the video tool.
        videoViewTool.videoResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoViewTool.videoPuase();
    }
}
