/*
 * Tracks one drag as a box from the down point to the current point. The box is redrawn as a
 * translucent red fill with a red border. When the finger lifts, the final box goes to the
 * listener.
 */
package com.evraria.function_remove_watermark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay on the video where the user drags out a box (the watermark); on release the box is
 * reported in view pixels as left, top, right, bottom.
 */
public class ScreenShotZoomView extends View {

    private final RectF box = new RectF();
    private final Paint fill = new Paint();
    private final Paint border = new Paint();
    private float startX, startY;
    private OnTransformListener onTransformListener;

    public ScreenShotZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0x55FF0000);
        border.setColor(Color.RED);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnTransformListener(OnTransformListener onTransformListener) {
        this.onTransformListener = onTransformListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Points are kept inside the view, so the box never leaves the video frame.
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        float y = Math.max(0, Math.min(event.getY(), getHeight()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                // A new down replaces any earlier box, starting it at zero size.
                box.set(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // min and max keep left no greater than right and top no greater than bottom in
                // any drag direction. Down at 200,150 and up at 50,40 gives 50,40,200,150.
                box.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                if (event.getAction() == MotionEvent.ACTION_UP && onTransformListener != null) {
                    // A tap without a drag still reports, with a zero-size box.
                    onTransformListener.onTransform(box.left, box.top, box.right, box.bottom);
                }
                break;
        }
        invalidate();
        // Returning true keeps move and up events coming to this view after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(box, fill);
        canvas.drawRect(box, border);
    }

    public interface OnTransformListener {
        void onTransform(float left, float top, float right, float bottom);
    }
}
