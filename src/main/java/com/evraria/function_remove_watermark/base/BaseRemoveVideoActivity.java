/*
 * Shared base for the video-editing screens. The static start opens a single-video picker, then
 * launches the given activity class with the picked path and a type in its extras. initView reads
 * those extras back and shows an error tip, finishing the activity when the video is missing. It
 * also builds a cache output path and, only if the subclass supplies a zoom view, sets up a
 * VideoViewTool whose playback sizes that overlay to the video view and records the video-to-view
 * scale. Subclasses read the paths through getters and report progress through setProess and
 * proessEnd, while lifecycle callbacks pause, resume and release shared resources.
 */
package com.evraria.function_remove_watermark.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.evraria.function_remove_watermark.utils.VideoViewTool;
import com.evraria.lib_base.model.BaseViewModel;
import com.evraria.lib_base.model.BaseViewModelActivity;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.picture.select.PictureSelectUtilsKt;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

/**
 * V is the subclass's layout binding; ZoomView is the overlay type that createZoomView returns and
 * that initView resizes over the video.
 */
public abstract class BaseRemoveVideoActivity<V extends ViewBinding,ZoomView extends View> extends BaseViewModelActivity<V, BaseViewModel> {

    /**
     * Picked video path from the REMOVE_WATER_KEY extra; null when the extra is absent.
     */
    private String mVideoPath;
    protected VideoViewTool videoViewTool;
    /**
     * Output path in the app cache dir, set once in initView.
     */
    private String sCachePath;
    protected ZoomView zoomView;
    /**
     * Read from REMOVE_TYPE_KEY; 0 demands that the file exist on disk, while any other value
     * needs only a non-null path.
     */
    protected int videoType = 0;
    /**
     * Video width divided by video view width, set once the video size is known; a 1920-pixel-wide
     * video in a 960-pixel-wide view gives 2.0.
     */
    protected float scale;
    /**
     * Measured size of the video view, which is also copied onto the zoom view.
     */
    protected int videoViewW;
    protected int videoViewH;
    protected RectF rect = new RectF();
    /**
     * Pixel size of the video as reported by the MediaPlayer.
     */
    protected int videoW;
    protected int videoH;

    /** start with no path and type 0, as the tool entries of RemoveWatermarkFragment call it. */
    public static void start(Context context, Class<?> klass) {
        start(context, klass, null, 0);
    }

    /**
     * The activity opens only after a video is chosen, and the first chosen item's real path goes
     * out under REMOVE_WATER_KEY.
     */
    public static void start(Context context, Class<?> klass, String mVideoPath, int type) {
        PictureSelectUtilsKt.selectVideo(context, result -> {
                    // The type goes out under "REMOVE_TYPE_KEY", the key initView and the screens read.
                    context.startActivity(new Intent(context, klass)
                            .putExtra("REMOVE_WATER_KEY", result.get(0).getRealPath())
                            .putExtra("REMOVE_TYPE_KEY", type));
                    // The callback must hand back a value, so it returns null.
                    return null;
                },
                1, 1);
    }

    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected void initView() {
        // Created first so that the later null check decides whether any player is set up.
        zoomView = createZoomView();
        videoType = getInt("REMOVE_TYPE_KEY", 0);
        mVideoPath = getString("REMOVE_WATER_KEY");
        // On a missing video the tip stays for 1500 ms and finish runs only when it is dismissed,
        // so the rest of initView still runs first.
        if(videoType==0){
            if(mVideoPath != null && FileUtils.isFileExists(mVideoPath)) {
            }else{
                TipDialog.show("\u89c6\u9891\u672a\u627e\u5230!", WaitDialog.TYPE.ERROR,1500L).setDialogLifecycleCallback(new DialogLifecycleCallback<WaitDialog>(){
                    @Override
                    public void onDismiss(WaitDialog dialog) {
                        finish();
                    }
                });
            }
        }else{
            if(mVideoPath!=null){
            }else{
                TipDialog.show("\u89c6\u9891\u672a\u627e\u5230!", WaitDialog.TYPE.ERROR,1500L).setDialogLifecycleCallback(new DialogLifecycleCallback<WaitDialog>(){
                    @Override
                    public void onDismiss(WaitDialog dialog) {
                        finish();
                    }
                });
            }
        }

        // The millisecond timestamp keeps names apart between runs; a picked clip.mp4 becomes
        // jq_<millis>_clip.mp4.
        sCachePath = getCacheDir().getAbsolutePath() + File.separator + "jq_" + System.currentTimeMillis()
                + "_" + FileUtils.getFileName(mVideoPath);

        // A subclass returning null from createZoomView gets no VideoViewTool, which is why
        // onResume and onPause check it for null.
        if (this.zoomView!=null){

            videoViewTool = new VideoViewTool();
            videoViewTool.init(this,mVideoPath);

            videoViewTool.videoView.setOnPreparedListener(mp -> {

                // Each time playback is prepared, the tool's seek bar is reset before sizes are
                // tracked.
                videoViewTool.videoSeekBar.reset();
                // Runs on every video size change, so the overlay size and the scale are refreshed
                // for each new size.
                mp.setOnVideoSizeChangedListener((mediaPlayer, width, height) -> {


                    videoViewH = videoViewTool.videoView.getMeasuredHeight();
                    videoViewW = videoViewTool.videoView.getMeasuredWidth();
                    // The cast requires the zoom view to sit in a ConstraintLayout; matching its
                    // width and height to the video view puts overlay coordinates in the video
                    // view's space.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) zoomView.getLayoutParams();
                    params.height = videoViewH;
                    params.width = videoViewW;
                    zoomView.setLayoutParams(params);
                    videoW = mediaPlayer.getVideoWidth();
                    videoH = mediaPlayer.getVideoHeight();
                    scale = (float) videoW / (float) videoViewW;
                });

            });


        }

    }

    protected abstract ZoomView createZoomView();

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, Glide's memory cache is emptied outright; every level is still
        // forwarded to Glide's own trimming.
        if (TRIM_MEMORY_UI_HIDDEN == level) {
            Glide.get(this).clearMemory();

        }
        Glide.get(this).trimMemory(level);
    }

    protected String getVideoPath() {
        return mVideoPath;
    }

    protected String getCachePath() {
        return sCachePath;
    }

    /**
     * Forwards a progress value to the base class's dialog; proessEnd closes that dialog.
     */
    public void setProess(int process) {
        setDialogProgress(process);
    }

    protected void proessEnd() {
        hideLoadingDialog();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onDestroy() {
        // The shared RxFFmpegInvoke instance is told to exit before the activity is torn down.
        RxFFmpegInvoke.getInstance().exit();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when a path exists and the tool was built.
        if (!TextUtils.isEmpty(getVideoPath()) && videoViewTool!=null) {
            videoViewTool.videoResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getVideoPath()) && videoViewTool!=null) {
            videoViewTool.videoPuase();
        }
    }

}
