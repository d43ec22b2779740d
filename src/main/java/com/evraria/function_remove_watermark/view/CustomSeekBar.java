/*
 * Draws five speed steps on a line with their labels and snaps the selection to the step nearest
 * each touch. On finger up it passes itself to the listener; getProgress gives the step, 0 to 4.
 */
package com.evraria.function_remove_watermark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stepped bar of playback speeds; a touch moves the thumb to the nearest step. Steps 0-4 are
 * labelled with the speeds RemoveVariableSpeedVideoActivity maps them to; it starts at 1x.
 */
public class CustomSeekBar extends View {

    private static final String[] LABELS = {"0.5x", "0.75x", "1x", "1.5x", "2x"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int progress = 2;
    private OnProgressChangedListener listener;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float stepX(int step) {
        float pad = 24 * density;
        // Steps sit evenly between 24 dp pads. At density 1 and width 248 the span is 200, so the
        // steps fall at x 24, 74, 124, 174 and 224.
        return pad + (getWidth() - 2 * pad) * step / (LABELS.length - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = 0;
        // In that layout a touch at x 100 is 26 from step 1 and 24 from step 2, so step 2 wins. On
        // an exact tie the strict comparison keeps the lower step.
        for (int i = 1; i < LABELS.length; i++) {
            if (Math.abs(event.getX() - stepX(i)) < Math.abs(event.getX() - stepX(nearest))) {
                nearest = i;
            }
        }
        if (nearest != progress) {
            progress = nearest;
            invalidate();
        }
        // The listener fires on every finger up, with both flags true, even if the step did not
        // change. Downs and moves only redraw.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onChanged(this, true, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(stepX(0), y, stepX(LABELS.length - 1), y, paint);
        for (int i = 0; i < LABELS.length; i++) {
            paint.setColor(i == progress ? Color.rgb(255, 87, 34) : Color.GRAY);
            canvas.drawCircle(stepX(i), y, (i == progress ? 10 : 5) * density, paint);
            canvas.drawText(LABELS[i], stepX(i), y + 26 * density, paint);
        }
    }

    public interface OnProgressChangedListener {
        void onChanged(CustomSeekBar customSeekBar, boolean isTrigger, boolean hasTouch);
    }
}
