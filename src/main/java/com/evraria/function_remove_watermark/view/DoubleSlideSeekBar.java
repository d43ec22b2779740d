/*
 * Lays thumbnails across a strip inset by one handle width on each side, and dims everything
 * outside the low..big range. A drag moves whichever handle is nearer. On release the view reports
 * the range and calls onStartPlay. With pause(2), a cursor advances by real elapsed milliseconds
 * every 100 ms, wrapping to low and calling onEndPlay each time it reaches big. setBigValue should
 * come first: while bigValue is 0, every value sits at the left inset and every touch maps to 0.
 */
package com.evraria.function_remove_watermark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of video thumbnails with two handles choosing a range of 0..bigValue ms, and a play
 * cursor that runs through the range while the video plays.
 */
public class DoubleSlideSeekBar extends View {

    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * handle is both the width of each drawn handle and the inset on each side of the strip. That
     * way the handles, drawn just outside the range edges, stay inside the view.
     */
    private final float handle = 12 * getResources().getDisplayMetrics().density;
    private float bigValue;
    private float low;
    private float big;
    /** 0 stopped, 1 paused, 2 playing. */
    private int state;
    private float cursor;
    private long lastTick;
    private boolean movingLow;
    private onRangeListener onRangeListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            cursor += now - lastTick;
            lastTick = now;
            // The loop does not stop here. onEndPlay is called on every wrap, and only pause
            // removes the tick.
            if (cursor >= big) {
                // The range has played to its end: start over from the low end.
                cursor = low;
                if (onRangeListener != null) {
                    onRangeListener.onEndPlay();
                }
            }
            invalidate();
            postDelayed(this, 100);
        }
    };

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBigValue(float bigValue) {
        this.bigValue = bigValue;
        low = 0;
        big = bigValue;
        cursor = 0;
    }

    /** Adds the next thumbnail; null leaves its slot empty. */
    public void setBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        invalidate();
    }

    /** 0 stops and hides the play cursor, 1 holds it, 2 runs it from where it is. */
    public void pause(int state) {
        // Removing the tick first keeps at most one loop. Restarting with 2 resets lastTick, so
        // the time spent paused is not added to the cursor.
        removeCallbacks(tick);
        this.state = state;
        if (state == 0) {
            cursor = low;
        } else if (state == 2) {
            lastTick = SystemClock.uptimeMillis();
            postDelayed(tick, 100);
        }
        invalidate();
    }

    public void setOnRangeListener(onRangeListener onRangeListener) {
        this.onRangeListener = onRangeListener;
    }

    private float toX(float value) {
        return bigValue <= 0 ? handle : handle + (getWidth() - 2 * handle) * value / bigValue;
    }

    private float toValue(float x) {
        // At width 424 and density 1 the span is 400, so with bigValue 10,000 a touch at x 112
        // maps to 2,500. Touches past either inset clamp to 0 or bigValue.
        float value = (x - handle) / (getWidth() - 2 * handle) * bigValue;
        return Math.max(0, Math.min(value, bigValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The handle nearer the finger is chosen on down. On a tie the high handle moves.
                movingLow = Math.abs(value - low) < Math.abs(value - big);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (movingLow) {
                    // Clamping stops the handles from crossing: low dragged past big stops at big,
                    // and big dragged below low stops at low.
                    low = Math.min(value, big);
                } else {
                    big = Math.max(value, low);
                }
                if (event.getAction() == MotionEvent.ACTION_UP && onRangeListener != null) {
                    cursor = low;
                    onRangeListener.onRange(low, big);
                    onRangeListener.onStartPlay();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        // Each thumbnail takes an eighth of the strip until there are more than eight, and then
        // they share it equally. A null entry leaves its slot empty.
        float slot = (getWidth() - 2 * handle) / Math.max(8, bitmaps.size());
        for (int i = 0; i < bitmaps.size(); i++) {
            if (bitmaps.get(i) != null) {
                canvas.drawBitmap(bitmaps.get(i), null, new RectF(handle + i * slot, 0, handle + (i + 1) * slot, h), null);
            }
        }
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, toX(low), h, paint);
        canvas.drawRect(toX(big), 0, getWidth(), h, paint);
        paint.setColor(Color.rgb(255, 193, 7));
        canvas.drawRect(toX(low) - handle, 0, toX(low), h, paint);
        canvas.drawRect(toX(big), 0, toX(big) + handle, h, paint);
        if (state != 0) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(toX(cursor) - 2, 0, toX(cursor) + 2, h, paint);
        }
    }

    public interface onRangeListener {
        void onRange(float low, float big);

        void onEndPlay();

        void onStartPlay();
    }
}
