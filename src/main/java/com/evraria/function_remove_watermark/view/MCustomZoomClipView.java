/*
 * A touch-driven crop frame drawn over its parent content: a white rectangle with L-shaped corner
 * brackets, optional third-lines and optional corner coordinate labels. All drawing, hit-testing
 * and resizing share one four-corner array, which onSizeChanged first fills with a centred square.
 * ACTION_DOWN hit-tests the press to choose a mode (edge, corner or interior) and records the
 * direction. Each ACTION_MOVE applies the finger's change since the last accepted point, clamps
 * the frame to the view and to a minimum size, then redraws. The rectangle is reported to the
 * onTransformListener after layout, after setRatio, and on release or cancel; a separate animator
 * can spin the whole view.
 */
package com.evraria.function_remove_watermark.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.evraria.function_remove_watermark.R;

public class MCustomZoomClipView extends View {
    private Paint mRectPaint, mCornerPaint, mTextPaint, mMappingLinePaint;//边框画笔,矩形4个角画笔，文字画笔, 辅助线画笔
    /**
     * Besides sizing the drawn brackets, this length sets the corner hit squares (half of it per
     * side), the edge strips' inset from the corners, and the minimum frame size checked in
     * toolCornerIsTouch.
     */
    private float mCornerLength;//4角画笔的长度
    /**
     * Index order is left-top, left-bottom, right-top, right-bottom, each as {x, y} in view
     * pixels. Every writer in this class moves shared coordinates together, for example LT.y with
     * RT.y, so the four points stay an axis-aligned rectangle. It is null until onSizeChanged
     * runs.
     */
    private float[][] mRect_FourCorner_coordinate;//存放矩形的4个顶点坐标
    private float mRectLength;//矩形的边长
    /**
     * Each corner tick is extended outward by this much so the thick round-capped bracket lines
     * cover the rectangle's exact corner.
     */
    private float mCornerOffset;//矩形的画笔宽度补偿边
    private float mViewWidth, mViewHeight;//View的宽高度
    private static final int Operating_Status_Unknown = 0;//未知操作状态
    private static final int Operating_Status_Rect = 1;//矩形内操作状态
    private static final int Operating_Status_Corner = 2;//矩形角上操作状态
    private static final int Operating_Status_Borderline = 3;//矩形边上操作状态
    /**
     * Chosen on ACTION_DOWN and reset to Unknown on release or cancel; in Unknown, ACTION_MOVE
     * changes no coordinates.
     */
    private int mOperatingStatus = Operating_Status_Unknown;

    private static final int Corner_Status_LT = 0;//矩形左上操作状态
    private static final int Corner_Status_LB = 1;//矩形左下操作状态
    private static final int Corner_Status_RT = 2;//矩形右上操作状态
    private static final int Corner_Status_RB = 3;//矩形右下操作状态
    /**
     * -1 means no corner is held. Set only as a side effect of toolPointIsInCorner, and read by
     * the move handler and the minimum-size guard.
     */
    private int mCornerStatus = -1;//矩形角上操作状态

    private static final int Borderline_Status_LEFT = 0;//左边框线操作状态
    private static final int Borderline_Status_TOP = 1;//上边框线操作状态
    private static final int Borderline_Status_RIGHT = 2;//右边框线操作状态
    private static final int Borderline_Status_BOTTOM = 3;//下边框线操作状态
    /**
     * -1 means no edge is held; set by toolPointIsInBorderline. Because only one hit test can
     * match a press, at most one of this and mCornerStatus is non-negative during a gesture.
     */
    private int mBorderlineStatus = -1;//矩形边操作状态

    /**
     * The last accepted touch point; each move adds (event - last) to the affected coordinates.
     */
    private float mLastPressX, mLastPressY;//上一次按下点的坐标

    /**
     * A cached size, refreshed after every ACTION_MOVE. Interior-drag clamps read it to keep the
     * size while snapping to an edge, and setRatio reads it.
     */
    private float mRectWidth, mRectHeight;//矩形宽高
    private float mDensity;//像素倍数

    private boolean mIsDrawPonit;//是否显示坐标轴
    private boolean mISDrawMapLine;//是否显示映射线
    private Context mContext;
    /**
     * 0 means free. Only setRatio and getRatio read this; the touch handlers resize without it.
     */
    private float ratio = 0;

    private onTransformListener onTransformListener;
    private ObjectAnimator objectAnimator;
    /**
     * Read by the animator's end listener to decide whether to restart, and by
     * onDetachedFromWindow.
     */
    private boolean mIsOpenAnima;//是否开启旋转动画

    public float getRatio() {
        return ratio;
    }

    /**
     * Gives the box this width:height ratio around its centre, as wide as it was where the view
     * allows, and reports it as a drag does. A ratio of 0 (free) leaves the box as it is.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Before the first layout the corner array does not exist yet, so the ratio is only stored
        // and no box is built.
        if (ratio > 0 && mRect_FourCorner_coordinate != null) {
            // Width is the old width capped by both view limits. For example, in a 1080x1920 view
            // with a 540 px wide box and ratio 16/9, w = min(540, min(1080, 3413)) = 540 and h =
            // 540 / (16/9) = 303.75.
            float w = Math.min(mRectWidth, Math.min(mViewWidth, mViewHeight * ratio));
            float h = w / ratio;
            // (LT.x + RT.x - w) / 2 is the old centre minus w/2. Clamping to [0, view - w] shifts
            // a box that would spill off an edge back inside without changing its size.
            float left = Math.max(0, Math.min((mRect_FourCorner_coordinate[0][0] + mRect_FourCorner_coordinate[2][0] - w) / 2, mViewWidth - w));
            float top = Math.max(0, Math.min((mRect_FourCorner_coordinate[0][1] + mRect_FourCorner_coordinate[1][1] - h) / 2, mViewHeight - h));
            mRect_FourCorner_coordinate = new float[][]{{left, top}, {left, top + h}, {left + w, top}, {left + w, top + h}};
            mRectWidth = w;
            mRectHeight = h;
            // Reports left, top, right and bottom, the same order used by onSizeChanged and
            // ACTION_UP.
            onTransformListener.onTransform(left, top, left + w, top + h);
        }
        invalidate();
    }

    /**
     * This constructor sets neither focusability nor the rotation animator. The two-argument one,
     * which Android calls when inflating from XML, does both.
     */
    public MCustomZoomClipView(Context context) {
        super(context);
        mDensity = getContext().getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled to pixels. At density 3: 300 px default side, 90 px corner
        // brackets and a 3 px outward offset.
        mRectLength = 100 * mDensity; //默认值
        mCornerLength = 30 * mDensity;
        mCornerOffset = 1 * mDensity;
        this.mContext = context;
        initPaint();
    }

    /**
     * Used by layout inflation. This is the only constructor that builds the spin animator used by
     * setOpenAnima.
     */
    public MCustomZoomClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mRectLength = 100 * mDensity; //默认值
        mCornerLength = 30 * mDensity;
        mCornerOffset = 1 * mDensity;
        this.mContext = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        initPaint();
        toolLoadRotateAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = getWidth();
        mViewHeight = getHeight();

        //矩形边长为View宽度的一半，居中放置
        mRectLength = mViewWidth / 2;

        // Builds a centred square whose side is half the view width. For a 1080x1920 view the side
        // is 540, so LT is (270, 690) and RB is (810, 1230). This replaces any earlier box,
        // including one shaped by setRatio.
        mRect_FourCorner_coordinate = new float[][]{
                {((mViewWidth - mRectLength) / 2), ((mViewHeight - mRectLength) / 2)},
                {((mViewWidth - mRectLength) / 2), ((mViewHeight + mRectLength) / 2)},
                {((mViewWidth + mRectLength) / 2), ((mViewHeight - mRectLength) / 2)},
                {((mViewWidth + mRectLength) / 2), ((mViewHeight + mRectLength) / 2)}
        };

        // The listener is called here on every size change, so it is expected to be set before the
        // view is laid out.
        onTransformListener.onTransform(mRect_FourCorner_coordinate[0][0],mRect_FourCorner_coordinate[0][1],mRect_FourCorner_coordinate[2][0],mRect_FourCorner_coordinate[1][1]);

        // The cached size must follow the new corners, because interior drags and setRatio read it
        // before any move refreshes it.
        mRectWidth = mRect_FourCorner_coordinate[2][0] - mRect_FourCorner_coordinate[0][0];
        mRectHeight = mRect_FourCorner_coordinate[1][1] - mRect_FourCorner_coordinate[0][1];

    }

    /**
     * Reads the corner array without a null check, so it relies on onSizeChanged having run first,
     * as it does before the first draw in normal layout.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //画矩形边框
        canvas.drawRect(mRect_FourCorner_coordinate[0][0], mRect_FourCorner_coordinate[0][1],
                mRect_FourCorner_coordinate[3][0], mRect_FourCorner_coordinate[3][1], mRectPaint);//LT-RB

        //左上
        canvas.drawLine(mRect_FourCorner_coordinate[0][0] - mCornerOffset, mRect_FourCorner_coordinate[0][1],
                mRect_FourCorner_coordinate[0][0] + mCornerLength, mRect_FourCorner_coordinate[0][1], mCornerPaint);
        // Each corner gets a horizontal and a vertical tick running mCornerLength into the frame
        // and mCornerOffset outward, forming an L. The bottom and right corners therefore reverse
        // the signs used for the top-left one.
        canvas.drawLine(mRect_FourCorner_coordinate[0][0], mRect_FourCorner_coordinate[0][1] - mCornerOffset,
                mRect_FourCorner_coordinate[0][0], mRect_FourCorner_coordinate[0][1] + mCornerLength, mCornerPaint);

        //左下
        canvas.drawLine(mRect_FourCorner_coordinate[1][0] - mCornerOffset, mRect_FourCorner_coordinate[1][1],
                mRect_FourCorner_coordinate[1][0] + mCornerLength, mRect_FourCorner_coordinate[1][1], mCornerPaint);
        canvas.drawLine(mRect_FourCorner_coordinate[1][0], mRect_FourCorner_coordinate[1][1] - mCornerLength,
                mRect_FourCorner_coordinate[1][0], mRect_FourCorner_coordinate[1][1] + mCornerOffset, mCornerPaint);

        //右上
        canvas.drawLine(mRect_FourCorner_coordinate[2][0] - mCornerLength, mRect_FourCorner_coordinate[2][1],
                mRect_FourCorner_coordinate[2][0] + mCornerOffset, mRect_FourCorner_coordinate[2][1], mCornerPaint);
        canvas.drawLine(mRect_FourCorner_coordinate[2][0], mRect_FourCorner_coordinate[2][1] - mCornerOffset,
                mRect_FourCorner_coordinate[2][0], mRect_FourCorner_coordinate[2][1] + mCornerLength, mCornerPaint);

        //右下
        canvas.drawLine(mRect_FourCorner_coordinate[3][0] - mCornerLength, mRect_FourCorner_coordinate[3][1],
                mRect_FourCorner_coordinate[3][0] + mCornerOffset, mRect_FourCorner_coordinate[3][1], mCornerPaint);
        canvas.drawLine(mRect_FourCorner_coordinate[3][0], mRect_FourCorner_coordinate[3][1] - mCornerLength,
                mRect_FourCorner_coordinate[3][0], mRect_FourCorner_coordinate[3][1] + mCornerOffset, mCornerPaint);

        // The optional overlays are drawn after the frame, so they sit on top of it.
        if (mIsDrawPonit) toolDrawPoint(canvas);
        if (mISDrawMapLine) toolDrawMapLine(canvas);

    }

    /**
     * All four paints are white and scaled by density, except the text size, which is a raw 30 px.
     */
    private void initPaint() {
        mRectPaint = new Paint();
        mRectPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(1.0f * mDensity);
        mRectPaint.setAntiAlias(true);
        mRectPaint.setDither(true);
        mRectPaint.setStrokeCap(Cap.ROUND);
        mRectPaint.setStrokeJoin(Join.ROUND);

        mCornerPaint = new Paint();
        mCornerPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mCornerPaint.setStyle(Style.FILL);
        mCornerPaint.setStrokeWidth(3.0f * mDensity);
        mCornerPaint.setAntiAlias(true);
        mCornerPaint.setDither(true);
        mCornerPaint.setStrokeCap(Cap.ROUND);
        mCornerPaint.setStrokeJoin(Join.ROUND);

        mTextPaint = new Paint();
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mTextPaint.setStyle(Style.FILL);
        mTextPaint.setStrokeWidth(5.0f * mDensity);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextSize(30.0f);
        mRectPaint.setStrokeCap(Cap.ROUND);
        mRectPaint.setStrokeJoin(Join.ROUND);

        mMappingLinePaint = new Paint();
        mMappingLinePaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mMappingLinePaint.setStyle(Style.FILL);
        mMappingLinePaint.setStrokeWidth(1.0f * mDensity);
        mMappingLinePaint.setAntiAlias(true);
        mMappingLinePaint.setDither(true);
        mMappingLinePaint.setStrokeCap(Cap.ROUND);
        mMappingLinePaint.setStrokeJoin(Join.ROUND);
    }


    /**
     * Returning true for every event, including ACTION_DOWN, makes this view take the whole
     * gesture, so the move and up events arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float posX = event.getX(), posY = event.getY();

                // Order matters. Edge strips are tested before the interior, so a press near an
                // edge resizes instead of moving. Edge strips stop mCornerLength short of each
                // corner, so they do not overlap the corner squares. A press that hits nothing
                // leaves the mode Unknown.
                if (toolPointIsInBorderline(posX, posY)) {
                    mOperatingStatus = Operating_Status_Borderline;
                } else if (toolPointIsInCorner(posX, posY)) {
                    mOperatingStatus = Operating_Status_Corner;
                } else if (toolPointIsInRect(posX, posY)) {
                    mOperatingStatus = Operating_Status_Rect;
                }

                // Recorded even when nothing was hit, so the first move delta always starts from
                // this press.
                mLastPressX = posX;
                mLastPressY = posY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or a cancel clears every mode, so the next press has to hit-test again.
                mOperatingStatus = Operating_Status_Unknown;
                mBorderlineStatus = -1;//边方向操作状态复位
                mCornerStatus = -1;//角方向操作状态复位

                // Reports the final rectangle on release, after every drag mode; corner and edge
                // resizes report nothing while the finger moves.
                onTransformListener.onTransform(mRect_FourCorner_coordinate[0][0],mRect_FourCorner_coordinate[0][1],mRect_FourCorner_coordinate[2][0],mRect_FourCorner_coordinate[1][1]);

                break;
            case MotionEvent.ACTION_MOVE:
                switch (mOperatingStatus) {
                    case Operating_Status_Rect://矩形中心，移动
                        // An interior drag translates all four corners by the same delta, so the
                        // size is unchanged before clamping.
                        mRect_FourCorner_coordinate[0][0] += (event.getX() - mLastPressX);
                        mRect_FourCorner_coordinate[0][1] += (event.getY() - mLastPressY);

                        mRect_FourCorner_coordinate[1][0] += (event.getX() - mLastPressX);
                        mRect_FourCorner_coordinate[1][1] += (event.getY() - mLastPressY);

                        mRect_FourCorner_coordinate[2][0] += (event.getX() - mLastPressX);
                        mRect_FourCorner_coordinate[2][1] += (event.getY() - mLastPressY);

                        mRect_FourCorner_coordinate[3][0] += (event.getX() - mLastPressX);
                        mRect_FourCorner_coordinate[3][1] += (event.getY() - mLastPressY);

                        // Top and bottom are held half a dp inside the view, half the 1 dp border
                        // stroke, so the border line stays fully visible. The opposite side is
                        // rebuilt from the cached height so the size is kept.
                        if (mRect_FourCorner_coordinate[0][1] - (mDensity * 1.0f) / 2 < 0) {
                            mRect_FourCorner_coordinate[0][1] = (mDensity * 1.0f) / 2;
                            mRect_FourCorner_coordinate[2][1] = (mDensity * 1.0f) / 2;
                            mRect_FourCorner_coordinate[1][1] = mRectHeight + (mDensity * 1.0f) / 2;
                            mRect_FourCorner_coordinate[3][1] = mRectHeight + (mDensity * 1.0f) / 2;
                        }
                        // Left and right snap exactly to 0 and the view width, rebuilding the
                        // other side from the cached width.
                        if (mRect_FourCorner_coordinate[0][0] <= 0) {
                            mRect_FourCorner_coordinate[0][0] = 0;
                            mRect_FourCorner_coordinate[1][0] = 0;
                            mRect_FourCorner_coordinate[2][0] = mRectWidth;
                            mRect_FourCorner_coordinate[3][0] = mRectWidth;
                        }
                        // Example: view width 1080, box width 540, LT.x 600, and a drag of +100
                        // puts RT.x at 1240, so it becomes 1080 and LT.x becomes 540.
                        if (mRect_FourCorner_coordinate[2][0] >= mViewWidth) {
                            mRect_FourCorner_coordinate[2][0] = mViewWidth;
                            mRect_FourCorner_coordinate[3][0] = mViewWidth;
                            mRect_FourCorner_coordinate[0][0] = mViewWidth - mRectWidth;
                            mRect_FourCorner_coordinate[1][0] = mViewWidth - mRectWidth;
                        }
                        if (mRect_FourCorner_coordinate[3][1] + (mDensity * 1.0f) / 2 >= mViewHeight) {
                            mRect_FourCorner_coordinate[1][1] = mViewHeight - (mDensity * 1.0f) / 2;
                            mRect_FourCorner_coordinate[3][1] = mViewHeight - (mDensity * 1.0f) / 2;
                            mRect_FourCorner_coordinate[0][1] = mViewHeight - mRectHeight - (mDensity * 1.0f) / 2;
                            mRect_FourCorner_coordinate[2][1] = mViewHeight - mRectHeight - (mDensity * 1.0f) / 2;
                        }
                        invalidate();
                        break;
                    case Operating_Status_Corner://矩形角上移动，放大或缩小
                        // The resize is refused when an inward move would take the frame to its
                        // minimum size. Returning early skips the mLastPress
                        // update, so the next delta is measured from the last accepted point.
                        if (toolCornerIsTouch(event.getX(), event.getY(), mLastPressX, mLastPressY)) { return true; }

                        // The dragged corner moves on both axes. Its horizontal neighbour takes
                        // only the y change, and its vertical neighbour only the x change, so the
                        // opposite corner stays fixed. Each axis is then clamped to the view edge
                        // on the dragged side.
                        if (mCornerStatus == Corner_Status_LT) {
                            mRect_FourCorner_coordinate[0][0] += (event.getX() - mLastPressX);
                            mRect_FourCorner_coordinate[0][1] += (event.getY() - mLastPressY);

                            mRect_FourCorner_coordinate[2][1] += (event.getY() - mLastPressY);
                            mRect_FourCorner_coordinate[1][0] += (event.getX() - mLastPressX);

                            if (mRect_FourCorner_coordinate[0][0] < 0) {//限制不能左移超过左边
                                mRect_FourCorner_coordinate[0][0] = 0;
                                mRect_FourCorner_coordinate[1][0] = 0;
                            }
                            if (mRect_FourCorner_coordinate[0][1] < 0) {//限制不能上移超过上边
                                mRect_FourCorner_coordinate[0][1] = 0;
                                mRect_FourCorner_coordinate[2][1] = 0;
                            }
                        } else if (mCornerStatus == Corner_Status_LB) {
                            mRect_FourCorner_coordinate[1][0] += (event.getX() - mLastPressX);
                            mRect_FourCorner_coordinate[1][1] += (event.getY() - mLastPressY);

                            mRect_FourCorner_coordinate[0][0] += (event.getX() - mLastPressX);
                            mRect_FourCorner_coordinate[3][1] += (event.getY() - mLastPressY);

                            if (mRect_FourCorner_coordinate[1][0] < 0) {//限制不能左移超过左边
                                mRect_FourCorner_coordinate[0][0] = 0;
                                mRect_FourCorner_coordinate[1][0] = 0;
                            }
                            if (mRect_FourCorner_coordinate[1][1] > mViewHeight) {//限制不能下移超过下边
                                mRect_FourCorner_coordinate[1][1] = mViewHeight;
                                mRect_FourCorner_coordinate[3][1] = mViewHeight;
                            }
                        } else if (mCornerStatus == Corner_Status_RT) {
                            mRect_FourCorner_coordinate[2][0] += (event.getX() - mLastPressX);
                            mRect_FourCorner_coordinate[2][1] += (event.getY() - mLastPressY);
                            mRect_FourCorner_coordinate[0][1] += (event.getY() - mLastPressY);
                            mRect_FourCorner_coordinate[3][0] += (event.getX() - mLastPressX);

                            if (mRect_FourCorner_coordinate[2][0] > mViewWidth) {//限制不能右移超过右边
                                mRect_FourCorner_coordinate[2][0] = mViewWidth;
                                mRect_FourCorner_coordinate[3][0] = mViewWidth;
                            }
                            if (mRect_FourCorner_coordinate[2][1] < 0) {//限制不能上移超过上边
                                mRect_FourCorner_coordinate[2][1] = 0;
                                mRect_FourCorner_coordinate[0][1] = 0;
                            }
                        } else if (mCornerStatus == Corner_Status_RB) {
                            mRect_FourCorner_coordinate[3][0] += (event.getX() - mLastPressX);
                            mRect_FourCorner_coordinate[3][1] += (event.getY() - mLastPressY);

                            mRect_FourCorner_coordinate[2][0] += (event.getX() - mLastPressX);
                            mRect_FourCorner_coordinate[1][1] += (event.getY() - mLastPressY);

                            if (mRect_FourCorner_coordinate[3][1] > mViewHeight) {//限制不能下移超过下边
                                mRect_FourCorner_coordinate[1][1] = mViewHeight;
                                mRect_FourCorner_coordinate[3][1] = mViewHeight;
                            }
                            if (mRect_FourCorner_coordinate[3][0] > mViewWidth) {//限制不能右移超过右边
                                mRect_FourCorner_coordinate[2][0] = mViewWidth;
                                mRect_FourCorner_coordinate[3][0] = mViewWidth;
                            }
                        }

                        invalidate();
                        break;
                    case Operating_Status_Borderline://矩形边上移动，缩放
                        // The same minimum-size guard as for corners. Here mCornerStatus is -1, so
                        // only the edge direction decides whether an inward move is blocked.
                        if (toolCornerIsTouch(event.getX(), event.getY(), mLastPressX, mLastPressY)) { return true; }

                        // An edge drag moves the two corners on that edge along one axis only,
                        // then clamps that edge to the view.
                        if (mBorderlineStatus == Borderline_Status_TOP) {
                            Log.e("自定义", "边框线-上");
                            mRect_FourCorner_coordinate[0][1] += (event.getY() - mLastPressY);
                            mRect_FourCorner_coordinate[2][1] += (event.getY() - mLastPressY);

                            if (mRect_FourCorner_coordinate[0][1] < 0) {
                                mRect_FourCorner_coordinate[0][1] = 0;
                                mRect_FourCorner_coordinate[2][1] = 0;
                            }
                        } else if (mBorderlineStatus == Borderline_Status_RIGHT) {
                            Log.e("自定义", "边框线-右");
                            mRect_FourCorner_coordinate[2][0] += (event.getX() - mLastPressX);
                            mRect_FourCorner_coordinate[3][0] += (event.getX() - mLastPressX);

                            if (mRect_FourCorner_coordinate[2][0] > mViewWidth) {
                                mRect_FourCorner_coordinate[2][0] = mViewWidth;
                                mRect_FourCorner_coordinate[3][0] = mViewWidth;
                            }
                        } else if (mBorderlineStatus == Borderline_Status_BOTTOM) {
                            Log.e("自定义", "边框线-下");
                            mRect_FourCorner_coordinate[1][1] += (event.getY() - mLastPressY);
                            mRect_FourCorner_coordinate[3][1] += (event.getY() - mLastPressY);
                            if (mRect_FourCorner_coordinate[1][1] > mViewHeight) {
                                mRect_FourCorner_coordinate[1][1] = mViewHeight;
                                mRect_FourCorner_coordinate[3][1] = mViewHeight;
                            }
                        } else if (mBorderlineStatus == Borderline_Status_LEFT) {
                            Log.e("自定义", "边框线-左");
                            mRect_FourCorner_coordinate[0][0] += (event.getX() - mLastPressX);
                            mRect_FourCorner_coordinate[1][0] += (event.getX() - mLastPressX);

                            if (mRect_FourCorner_coordinate[0][0] < 0) {
                                mRect_FourCorner_coordinate[0][0] = 0;
                                mRect_FourCorner_coordinate[1][0] = 0;
                            }
                        }
                        invalidate();
                        break;
                }

                // Reached only by moves that were not blocked. This makes the next delta relative
                // to this event.
                mLastPressX = event.getX();
                mLastPressY = event.getY();

                // Width comes from RT.x - LT.x and height from LB.y - LT.y, matching the corners
                // the listener reports.
                mRectWidth = mRect_FourCorner_coordinate[2][0] - mRect_FourCorner_coordinate[0][0];
                mRectHeight = mRect_FourCorner_coordinate[1][1] - mRect_FourCorner_coordinate[0][1];

                break;
        }
        return true;
    }

    /**
     * 按下点是否在矩形框内
     */
    private boolean toolPointIsInRect(float pressX, float pressY) {
        // The 2 dp inset keeps presses right on the border line from counting as interior drags.
        return pressX > mRect_FourCorner_coordinate[0][0] + 2 * mDensity && pressX < mRect_FourCorner_coordinate[2][0] - 2 * mDensity &&//判断用户点击点在矩形框内
                pressY > mRect_FourCorner_coordinate[0][1] + 2 * mDensity && pressY < mRect_FourCorner_coordinate[1][1] - 2 * mDensity;
    }

    /**
     * 绘制辅助线
     */
    private void toolDrawMapLine(Canvas canvas) {
        // Draws rule-of-thirds guides. For a 540 px tall box with top 690, the horizontal lines
        // sit at 870 and 1050. The vertical lines split the width the same way.
        canvas.drawLine(mRect_FourCorner_coordinate[0][0], mRect_FourCorner_coordinate[0][1] + (mRect_FourCorner_coordinate[1][1] - mRect_FourCorner_coordinate[0][1]) / 3,
                mRect_FourCorner_coordinate[2][0], mRect_FourCorner_coordinate[0][1] + (mRect_FourCorner_coordinate[1][1] - mRect_FourCorner_coordinate[0][1]) / 3, mMappingLinePaint);

        canvas.drawLine(mRect_FourCorner_coordinate[0][0], mRect_FourCorner_coordinate[0][1] + (mRect_FourCorner_coordinate[1][1] - mRect_FourCorner_coordinate[0][1]) / 3 * 2,
                mRect_FourCorner_coordinate[2][0], mRect_FourCorner_coordinate[0][1] + (mRect_FourCorner_coordinate[1][1] - mRect_FourCorner_coordinate[0][1]) / 3 * 2, mMappingLinePaint);

        canvas.drawLine(mRect_FourCorner_coordinate[0][0] + (mRect_FourCorner_coordinate[2][0] - mRect_FourCorner_coordinate[0][0]) / 3, mRect_FourCorner_coordinate[0][1],
                mRect_FourCorner_coordinate[0][0] + (mRect_FourCorner_coordinate[2][0] - mRect_FourCorner_coordinate[0][0]) / 3, mRect_FourCorner_coordinate[1][1], mMappingLinePaint);
        canvas.drawLine(mRect_FourCorner_coordinate[0][0] + (mRect_FourCorner_coordinate[2][0] - mRect_FourCorner_coordinate[0][0]) / 3 * 2, mRect_FourCorner_coordinate[0][1],
                mRect_FourCorner_coordinate[0][0] + (mRect_FourCorner_coordinate[2][0] - mRect_FourCorner_coordinate[0][0]) / 3 * 2, mRect_FourCorner_coordinate[1][1], mMappingLinePaint);
    }


    /**
     * 绘制坐标轴
     */
    private void toolDrawPoint(Canvas canvas) {
        // step 1
        canvas.save();
        // The canvas is rotated about each corner, and the text is placed 10 dp "up" in the
        // rotated frame. Angles -45, 45, 135 and 225 turn that direction outward diagonally for
        // LT, RT, RB and LB. Each save/restore pair stops one rotation from affecting the next
        // label.
        canvas.rotate(-45, mRect_FourCorner_coordinate[0][0], mRect_FourCorner_coordinate[0][1]);
        canvas.drawText("x:" + mRect_FourCorner_coordinate[0][0] + " y:" + mRect_FourCorner_coordinate[0][1],
                mRect_FourCorner_coordinate[0][0], mRect_FourCorner_coordinate[0][1] - 10 * mDensity, mTextPaint);
        canvas.restore();

        // step 2
        canvas.save();
        canvas.rotate(45, mRect_FourCorner_coordinate[2][0], mRect_FourCorner_coordinate[2][1]);
        canvas.drawText("x:" + mRect_FourCorner_coordinate[2][0] + " y:" + mRect_FourCorner_coordinate[2][1],
                mRect_FourCorner_coordinate[2][0], mRect_FourCorner_coordinate[2][1] - 10 * mDensity, mTextPaint);
        canvas.restore();

        // step 3
        canvas.save();
        canvas.rotate(135, mRect_FourCorner_coordinate[3][0], mRect_FourCorner_coordinate[3][1]);
        canvas.drawText("x:" + mRect_FourCorner_coordinate[3][0] + " y:" + mRect_FourCorner_coordinate[3][1],
                mRect_FourCorner_coordinate[3][0], mRect_FourCorner_coordinate[3][1] - 10 * mDensity, mTextPaint);
        canvas.restore();

        // step 4
        canvas.save();
        canvas.rotate(225, mRect_FourCorner_coordinate[1][0], mRect_FourCorner_coordinate[1][1]);
        canvas.drawText("x:" + mRect_FourCorner_coordinate[1][0] + " y:" + mRect_FourCorner_coordinate[1][1],
                mRect_FourCorner_coordinate[1][0], mRect_FourCorner_coordinate[1][1] - 10 * mDensity, mTextPaint);
        canvas.restore();
    }


    /**
     * 加载旋转动画
     */
    private void toolLoadRotateAnimation() {
        // Animates the view's own rotation property, so the whole view spins: a full turn every
        // 700 ms at constant speed, repeating without end.
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360).setDuration(700);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // With infinite repeats this runs only when the animator is ended or cancelled.
                // setOpenAnima clears the flag before cancelling, so a requested stop is not
                // undone here.
                if (mIsOpenAnima) {
                    objectAnimator.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * 按压点是否在矩形4角边线上
     */
    private boolean toolPointIsInCorner(float pressX, float pressY) {
        // Each corner zone is a square of mCornerLength/2 inside the frame at that corner, 45 px
        // at density 3. The first match sets mCornerStatus and returns.
        if (pressX > mRect_FourCorner_coordinate[0][0] && pressX < mRect_FourCorner_coordinate[0][0] + mCornerLength / 2 &&//判断用户是否点击到左上角线
                pressY > mRect_FourCorner_coordinate[0][1] && pressY < mRect_FourCorner_coordinate[0][1] + mCornerLength / 2) {
            mCornerStatus = Corner_Status_LT;
            return true;
        }

        if (pressX > mRect_FourCorner_coordinate[0][0] && pressX < mRect_FourCorner_coordinate[0][0] + mCornerLength / 2 &&//判断用户是否点击到左下角线
                pressY > mRect_FourCorner_coordinate[1][1] - mCornerLength / 2 && pressY < mRect_FourCorner_coordinate[1][1]) {
            mCornerStatus = Corner_Status_LB;
            return true;
        }

        if (pressX > mRect_FourCorner_coordinate[2][0] - mCornerLength / 2 && pressX < mRect_FourCorner_coordinate[2][0] &&//判断用户是否点击到右上角线
                pressY > mRect_FourCorner_coordinate[2][1] && pressY < mRect_FourCorner_coordinate[2][1] + mCornerLength / 2) {
            mCornerStatus = Corner_Status_RT;
            return true;
        }

        if (pressX > mRect_FourCorner_coordinate[3][0] - mCornerLength / 2 && pressX < mRect_FourCorner_coordinate[3][0] &&//判断用户是否点击到右下角线
                pressY > mRect_FourCorner_coordinate[3][1] - mCornerLength / 2 && pressY < mRect_FourCorner_coordinate[3][1]) {
            mCornerStatus = Corner_Status_RB;
            return true;
        }
        return false;
    }

    /**
     * 按压点是否在矩形4边上
     */
    private boolean toolPointIsInBorderline(float pressX, float pressY) {
        // Strips are 10 dp deep and span the edge minus mCornerLength at each end. The left and
        // top strips lie just inside the frame, while the right and bottom strips lie just outside
        // it.
        if (pressX > mRect_FourCorner_coordinate[0][0] && pressX < mRect_FourCorner_coordinate[0][0] + 10 * mDensity &&//判断用户是否点击到矩形左边线
                pressY > mRect_FourCorner_coordinate[0][1] + mCornerLength && pressY < mRect_FourCorner_coordinate[1][1] - mCornerLength) {
            mBorderlineStatus = Borderline_Status_LEFT;
            return true;
        }

        if (pressX > mRect_FourCorner_coordinate[0][0] + mCornerLength && pressX < mRect_FourCorner_coordinate[2][0] - mCornerLength &&//判断用户是否点击到矩形上边线
                pressY > mRect_FourCorner_coordinate[0][1] && pressY < mRect_FourCorner_coordinate[0][1] + 10 * mDensity) {
            mBorderlineStatus = Borderline_Status_TOP;
            return true;
        }
        if (pressX > mRect_FourCorner_coordinate[2][0] && pressX < mRect_FourCorner_coordinate[2][0] + 10 * mDensity &&//判断用户是否点击到矩形右边线
                pressY > mRect_FourCorner_coordinate[2][1] + mCornerLength && pressY < mRect_FourCorner_coordinate[3][1] - mCornerLength) {
            mBorderlineStatus = Borderline_Status_RIGHT;
            return true;
        }
        if (pressX > mRect_FourCorner_coordinate[1][0] + mCornerLength && pressX < mRect_FourCorner_coordinate[3][0] - mCornerLength &&//判断用户是否点击到矩形下边线
                pressY > mRect_FourCorner_coordinate[1][1] && pressY < mRect_FourCorner_coordinate[1][1] + 10 * mDensity) {
            mBorderlineStatus = Borderline_Status_BOTTOM;
            return true;
        }
        return false;
    }

    /**
     * 角是否到达极限值
     */
    private boolean toolCornerIsTouch(float nowPressX, float nowPressY, float lastPressX, float lastPressY) {
        // Minimum-size guard. The frame may not shrink below twice the corner length on an axis,
        // for example 180px at density 3, so the two corner brackets never cross. A move that would
        // take the width or the height to the limit is blocked when it goes inward on that axis;
        // each axis is tested on its own.
        if (mRect_FourCorner_coordinate[0][0] + mCornerLength + Math.abs(nowPressX - lastPressX) >= mRect_FourCorner_coordinate[2][0] - mCornerLength) {
            // Example at density 3 (corner length 90): LT.x 300, RT.x 490 and a +15 px move give
            // 300 + 90 + 15 = 405 >= 400. For a left-side handle the move is rightward, so it is
            // blocked; a leftward move of the same size passes.
            if (mBorderlineStatus == Borderline_Status_LEFT || mCornerStatus == Corner_Status_LT || mCornerStatus == Corner_Status_LB) {
                if (nowPressX > lastPressX) {
                    return true;
                }
            } else if (mBorderlineStatus == Borderline_Status_RIGHT || mCornerStatus == Corner_Status_RT || mCornerStatus == Corner_Status_RB) {
                if (nowPressX < lastPressX) {
                    return true;
                }
            }
        }
        // The vertical check works like the horizontal one: top handles are blocked moving down
        // and bottom handles moving up once the height nears twice the corner length.
        if (mRect_FourCorner_coordinate[0][1] + mCornerLength + Math.abs(nowPressY - lastPressY) >= mRect_FourCorner_coordinate[1][1] - mCornerLength) {
            if (mBorderlineStatus == Borderline_Status_TOP || mCornerStatus == Corner_Status_LT || mCornerStatus == Corner_Status_RT) {
                if (nowPressY > lastPressY) {
                    return true;
                }
            } else if (mBorderlineStatus == Borderline_Status_BOTTOM || mCornerStatus == Corner_Status_LB || mCornerStatus == Corner_Status_RB) {
                if (nowPressY < lastPressY) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean toolHorOrVer(float nowPressX, float nowPressY, float lastPressX, float lastPressY) {

        return false;
    }


    /**
     * 设置是否显示坐标轴
     */
    public void setIsDrawPonit(boolean isDrawPonit) {
        // invalidate schedules onDraw, which reads the flag to add or drop the labels.
        mIsDrawPonit = isDrawPonit;
        invalidate();
    }

    /**
     * 是否显示辅助线
     */
    public void setISDrawMapLine(boolean ISDrawMapLine) {
        // Takes effect on the next draw triggered by invalidate.
        mISDrawMapLine = ISDrawMapLine;
        invalidate();
    }

    /**
     * 设置是否开启动画
     */
    public void setOpenAnima(boolean isOpenAnima) {
        // The flag is set to the argument; true starts the spin and false cancels it.
        if (isOpenAnima) {//开启动画
            mIsOpenAnima = isOpenAnima;
            objectAnimator.start();
        } else {//关闭动画
            // The flag must be false before cancel, because cancelling fires the end listener,
            // which restarts the spin while the flag is true.
            mIsOpenAnima = isOpenAnima;
            objectAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endlessly repeating spin when the view leaves its window. The flag check skips
        // the animator when no spin was started.
        if (mIsOpenAnima) setOpenAnima(false);
    }

    /**
     * onSizeChanged, setRatio and ACTION_UP call this listener directly, so it has to be set
     * before the first layout.
     */
    public void setOnTransformListener(MCustomZoomClipView.onTransformListener onTransformListener) {
        this.onTransformListener = onTransformListener;
    }

    public interface onTransformListener {
        /**
         * Values are view pixels: left and top from the left-top corner, right from the right-top
         * corner, and bottom from the left-bottom corner.
         */
        void onTransform(float left, float top, float right, float bottom);
    }
}
