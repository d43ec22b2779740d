/*
 * Adds a play/pause button and a 0-1000 position bar under the screen's vvVideo. While playing, a
 * Runnable reposts itself every 200 ms to keep the bar following playback. Dragging the bar seeks
 * the video. init must run before videoResume or videoPuase, since both use the inflated bar.
 */
package com.evraria.function_remove_watermark.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.evraria.function_remove_watermark.R;
import com.evraria.function_remove_watermark.databinding.LayoutRemoveVideoSeekbarBinding;
import com.evraria.function_remove_watermark.view.VideoSeekBar;

/**
 * Plays a video in the screen's vvVideo, with the play/pause button and position bar of
 * layout_remove_video_seekbar placed below the video's frame.
 */
public class VideoViewTool {

    public VideoView videoView;
    public VideoSeekBar videoSeekBar;
    private LayoutRemoveVideoSeekbarBinding bar;
    private boolean playing;

    /**
     * The bar shows per-mille of the duration: at 30,000 of 120,000 ms it is set to 250. The
     * duration check skips a video that is not yet prepared, whose duration is not positive.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            if (duration > 0) {
                videoSeekBar.setProgress((int) (1000L * videoView.getCurrentPosition() / duration));
            }
            if (playing) {
                videoView.postDelayed(this, 200);
            }
        }
    };

    public void init(Activity activity, String path) {
        videoView = activity.findViewById(R.id.vvVideo);
        // A second init on the same instance keeps the bar and its listeners, and only rebinds
        // vvVideo and the new path.
        if (bar == null) {
            // The bar goes right after the container that holds the video.
            View frame = (View) videoView.getParent();
            ViewGroup parent = (ViewGroup) frame.getParent();
            bar = LayoutRemoveVideoSeekbarBinding.inflate(activity.getLayoutInflater(), parent, false);
            parent.addView(bar.getRoot(), parent.indexOfChild(frame) + 1);
            videoSeekBar = bar.videoSeekBar;
            bar.ivVideoStatus.setOnClickListener(v -> {
                if (playing) {
                    videoPuase();
                } else {
                    videoResume();
                }
            });
            videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags seek, because the tick's own setProgress calls arrive with
                    // fromUser false. Progress 250 on a 120,000 ms video seeks to 30,000 ms. The
                    // long cast keeps the product from overflowing int.
                    if (fromUser) {
                        videoView.seekTo((int) ((long) videoView.getDuration() * progress / 1000));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        // At the end of the video the button returns to the play icon and the tick stops.
        videoView.setOnCompletionListener(mp -> videoPuase());
        videoView.setVideoPath(path);
    }

    public void videoResume() {
        playing = true;
        videoView.start();
        bar.ivVideoStatus.setImageResource(R.drawable.ic_remove_wather_video_stop);
        // Removing first keeps just one tick loop alive when resume is called while already
        // playing.
        videoView.removeCallbacks(tick);
        videoView.post(tick);
    }

    public void videoPuase() {
        playing = false;
        videoView.pause();
        bar.ivVideoStatus.setImageResource(R.drawable.ic_remove_wather_video_play);
        videoView.removeCallbacks(tick);
    }
}
