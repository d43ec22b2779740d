/*
 * Lets the user pick a start and end time on a two-thumb seek bar, preview that range, and trim
 * the video to it with FFmpeg. The bar's full range is set to the video duration in milliseconds,
 * and a delayed main-thread message fills it with eight thumbnails taken by a
 * `MediaMetadataRetriever` that lives until `onDestroy`. The range listener keeps `startTime` and
 * `endTime`, and every play action seeks to `startTime` first. The title-bar right button pauses
 * playback and runs `timeCut`, which passes the start and the length to FFmpeg. On success it
 * opens one of two preview screens, chosen by `key`.
 */
package com.evraria.function_remove_watermark.ui.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.bar.TitleBar;
import com.evraria.function_remove_watermark.R;
import com.evraria.function_remove_watermark.base.BaseRemoveVideoActivity;
import com.evraria.function_remove_watermark.databinding.ActivityRemoveTimeCutBinding;
import com.evraria.function_remove_watermark.utils.FFmpegUtil;
import com.evraria.function_remove_watermark.view.DoubleSlideSeekBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.IOException;

public class RemoveTimeCutActivity extends BaseRemoveVideoActivity<ActivityRemoveTimeCutBinding,View>{
    /**
     * Both times share the seek bar's scale, milliseconds of video; `endTime` stays 0 until the
     * range listener fires, which `timeCut` treats as no range chosen.
     */
    private float startTime = 0;
    private float endTime;
    private VideoView videoView;
    private DoubleSlideSeekBar doubleSeekBar;
    private MediaMetadataRetriever metadataRetriever;




    @Override
    protected ActivityRemoveTimeCutBinding createViewBinding() {
        return ActivityRemoveTimeCutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected View createZoomView() {
        return null;
    }

    /**
     * 	获取本地视频文件时长
     * 	@param path ：文件路径
     * 	@return 视频时间长度（毫秒）
     */
    public static int getLocalVideoDuration(String path) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {

                mmr.setDataSource(path);
                return  Integer.parseInt(mmr
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) ;

            }  catch (Exception e){
                e.printStackTrace();
            } finally {
                try {
                    mmr.release();
                } catch (IOException ignored) {
                }
            }
            return 0;
    }


    int key = 0;
    @Override
    protected void initView() {
        super.initView();
        // REMOVE_TYPE_KEY picks which preview screen opens after the cut: 1 opens the _LYG preview,
        // and any other value opens the default preview.
        this.key = getInt("REMOVE_TYPE_KEY");
        videoView = binding.vvVideo;
        doubleSeekBar = binding.videoSeekBar;
        // This retriever stays open for the thumbnail handler and is released in `onDestroy`.
        metadataRetriever = new MediaMetadataRetriever();
        MediaController mMediaController = new MediaController(this);
        mMediaController.setVisibility(View.GONE);
        videoView.setEnabled(false);
        videoView.setMediaController(mMediaController);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                binding.ivVideoStatus.setImageResource(R.drawable.ic_remove_wather_video_stop);
            }
        });
        metadataRetriever.setDataSource(getVideoPath());
        metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Message 1 is handled on the main looper after 100 ms, where the thumbnails are decoded.
        handler.sendEmptyMessageDelayed(1, 100);
        videoView.setVideoPath(getVideoPath());
        // The range maximum is the duration in milliseconds, or 0 if it could not be read.
        doubleSeekBar.setBigValue(getLocalVideoDuration(getVideoPath()));
        doubleSeekBar.invalidate();
        doubleSeekBar.pause(2);
        binding.ivVideoStatus.setImageResource(R.drawable.ic_remove_wather_video_play);
        // Both play callbacks restart from `startTime`, so previewing always begins at the chosen
        // start, not where playback last stopped.
        doubleSeekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float start, float end) {
                startTime = start;
                endTime = end;
            }

            @Override
            public void onEndPlay() {
                videoView.seekTo((int) startTime);
                videoView.start();
            }

            @Override
            public void onStartPlay() {
                videoView.seekTo((int) startTime);
                videoView.start();
            }
        });
        // Toggles playback; resuming seeks back to `startTime` instead of continuing from the
        // pause point.
        binding.ivVideoStatus.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                binding.ivVideoStatus.setImageResource(R.drawable.ic_remove_wather_video_play);
                doubleSeekBar.pause(1);
            }
            else {
                videoView.seekTo((int) startTime);
                videoView.start();
                binding.ivVideoStatus.setImageResource(R.drawable.ic_remove_wather_video_stop);
                doubleSeekBar.pause(2);


            }
        });

    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Playback is paused only when the view reports it can be paused, and the cut runs either
        // way.
        if (videoView.canPause()) {
            videoView.pause();
            doubleSeekBar.pause(0);
        }
        timeCut();
    }

    private void timeCut() {
        if (endTime == 0) {
            toastShort("请选择剪裁结束时间");
            return;
        }

        showLoadingDialog();
        // The length is end minus start, both truncated to long: start 1500.7 and end 6000 give
        // start 1500 and length 4499.
        String[] ffmpeg =  FFmpegUtil.cutVideo(getVideoPath(),(long)(startTime),(long) (endTime -  startTime),getCachePath());
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(ffmpeg)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        proessEnd();
                        doubleSeekBar.pause(0);
                        // `key` is read once in `initView`; here it only chooses which preview to
                        // open.
                        if(key == 1){
                            RemovePlayVideoPreviewActivity_LYG.start(RemoveTimeCutActivity.this, getCachePath(), 0);
                        }else{
                            RemovePlayVideoPreviewActivity.start(RemoveTimeCutActivity.this, getCachePath(), 0);
                        }
                        // Closing after the preview opens keeps Back from returning to this
                        // screen.
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        setProess(progress);

                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("取消");
                    }

                    @Override
                    public void onError(String message) {
                        hideLoadingDialog();
                        toastShort(message);
                        LogUtils.e("失败");
                    }
                });
    
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, the first one included, reloads the video and plays from `startTime`, with
        // the play button showing its playing state.
        if (!TextUtils.isEmpty(getVideoPath())) {
            videoView.setVideoPath(getVideoPath());
            videoView.seekTo((int) startTime);
            videoView.start();
            binding.ivVideoStatus.setImageResource(R.drawable.ic_remove_wather_video_stop);
            doubleSeekBar.pause(2);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
        doubleSeekBar.pause(1);
    }

    @Override
    public void onDestroy() {
        // Pending thumbnail messages are dropped first so the handler cannot use the retriever
        // after it is released; a failed release is rethrown unchecked.
        handler.removeCallbacksAndMessages(null);
        doubleSeekBar.pause(0);
        try {
            metadataRetriever.release();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        super.onDestroy();
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Fill the seek bar with 8 thumbnails, each from the first decodable frame of its segment
                for (int i = 0; i <8; i++) {
                    // Segment starts use integer division: a 10000 ms video gives 1250 ms steps,
                    // so thumbnail 3 starts at 3750 ms.
                    long time = getLocalVideoDuration(getVideoPath()) / 8 * i;
                    Bitmap focusBitmap = null;
                    // The search steps forward 1000 ms at a time, and `j * 1000` converts
                    // milliseconds to the microseconds `getFrameAtTime` expects; if no frame
                    // decodes before the end, a null bitmap is passed on.
                    for (long j = time; j < getLocalVideoDuration(getVideoPath()); j += 1000) {
                        focusBitmap = metadataRetriever.getFrameAtTime(j * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (focusBitmap != null) {
                            break;
                        }
                    }
                    doubleSeekBar.setBitmap(focusBitmap);
                    // Playback start is requested right after the second thumbnail, but because
                    // the loop runs on the main thread, the video only advances once all eight are
                    // done.
                    if (i == 1) {
                        videoView.start();
                    }
                }
            }
        }
    };

}
