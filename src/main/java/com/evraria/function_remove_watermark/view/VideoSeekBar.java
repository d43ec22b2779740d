package com.evraria.function_remove_watermark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Playback position bar under the video, in per-mille of the duration.
 */
public class VideoSeekBar extends SeekBar {

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 1000 steps, so one step is one per mille of the duration; VideoViewTool uses this scale.
        setMax(1000);
    }

    /** Back to the start, as when a new video is prepared. */
    public void reset() {
        setProgress(0);
    }
}
