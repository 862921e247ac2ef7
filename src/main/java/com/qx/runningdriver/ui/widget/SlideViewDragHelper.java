/*
 * Horizontal slide-to-confirm track that lets the user drag its first child from the left edge
 * toward the right end. Touches go through a ViewDragHelper. The helper reports progress while the
 * child moves, and on release it either settles the child at the right end and reports completion,
 * or sends it back to the start. onLayout refreshes the two settle targets, and computeScroll
 * keeps the settle animation running frame by frame.
 */
package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 说明：拖拽控件
 */
public class SlideViewDragHelper extends LinearLayout {
    public ViewDragHelper dragHelper;
    public int draggedLeft;// 当前位置
    public View childView;/*ll内部的孩子*/

    /**
     * Optional listener; every call on it is null-checked, so leaving it unset only silences
     * progress and completion reports.
     */
    public SlideComputeCallback mSlideCallback;
    /**
     * Settle targets for release; they are rewritten on each layout pass, so they follow size
     * changes.
     */
    public Point leftPoint;
    public Point rightPoint;

    public SlideViewDragHelper(Context context) {
        this(context, null);
    }

    public SlideViewDragHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideViewDragHelper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setLoading(boolean loading){

    }

    public void setSlideComputeCallback(SlideComputeCallback callback) {
        this.mSlideCallback = callback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked for layout targets and progress, so the layout must
        // supply at least one child.
        childView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides whether a gesture becomes a drag; when it does, later events come to
        // onTouchEvent instead of the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances the settle started in onViewReleased by one step; invalidating schedules the
        // next frame until the settle reports it is finished.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /*布局时记录子控件的起点和终点*/
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        leftPoint.x = childView.getLeft();
        leftPoint.y = childView.getTop();
        // The right target is the end of the track, where the child's right edge meets the
        // container's.
        rightPoint.x = getWidth() - childView.getWidth();
        rightPoint.y = childView.getTop();
    }


    public final void init() {
        leftPoint = new Point();
        rightPoint = new Point();
        // Sensitivity 1.0 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any touched child can be captured, not just childView.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The raw, unclamped left is stored for the release check, while the returned
                // value stops the child at the left edge and does not limit it on the right.
                draggedLeft = left;
                return Math.max(0, left);
            }

            //移动范围: the track length; a zero range would keep the helper from intercepting a
            // drag that starts on a clickable child.
            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth() - child.getWidth();
            }

            // 拖动位置改变时回调滑动进度
            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // Example: container 1000, child 200, left 400 gives 400 / 800 = 0.5; negative
                // values are not reported.
                float progress = (float) left / (getWidth() - childView.getWidth());
                if (mSlideCallback != null && progress >= 0) {
                    mSlideCallback.onSlideProgress(progress);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The threshold is 60% of the container width, not of the track: with a 1000 px
                // container the child must reach left 600.
                if (draggedLeft >= getWidth() * 0.6) {
                    dragHelper.settleCapturedViewAt(rightPoint.x, rightPoint.y);
                    // Completion is reported as soon as the settle starts, before the child
                    // reaches the end.
                    if (mSlideCallback != null)
                        mSlideCallback.onSlideCompleted();
                } else {
                    dragHelper.settleCapturedViewAt(leftPoint.x, leftPoint.y);
                }
                // The drag position is used up; a later tap without a move does not reuse it.
                draggedLeft = 0;

                // Starts the computeScroll loop that animates the settle.
                invalidate();
                super.onViewReleased(releasedChild, xvel, yvel);
            }

        });
    }

    /**
     * Progress runs from 0 at the start to 1 when the child's right edge meets the container's;
     * completion fires once per accepted release.
     */
    public interface SlideComputeCallback {
        void onSlideProgress(float progress);

        void onSlideCompleted();
    }
}
