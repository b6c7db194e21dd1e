/*
 * Stand-in for the SwipeRevealLayout class of the library com.chauthai.swipereveallayout:swipe-reveal-layout,
 * which no package registry serves. Own code: only the members the app calls, doing the real work.
 *
 * The layout holds two children: the first is the secondary view (the actions revealed behind), the second the
 * main view. Dragging the main view towards the start edge uncovers the secondary view, which sits at the end
 * edge; on release it settles open or closed.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeRevealLayout extends ViewGroup {

    /** Told when the layout settles open or closed (used by ViewBinderHelper). */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean open);
    }

    private final ViewDragHelper dragHelper;
    private View mainView;
    private View secondaryView;
    private boolean open;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to ViewGroup and none are read here, so a drag edge or mode set in
     * the layout has no effect, unlike the library, which reads those attributes.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public boolean isOpened() {
        return open;
    }

    /** Reveals the secondary view; animated when asked to. */
    public void open(boolean animation) {
        moveTo(true, animation);
    }

    /** Covers the secondary view again; animated when asked to. */
    public void close(boolean animation) {
        moveTo(false, animation);
    }

    private void moveTo(boolean toOpen, boolean animation) {
        open = toOpen;
        if (mainView == null) {
            return;
        }
        int left = toOpen ? -revealWidth() : 0;
        if (animation && ViewCompat.isLaidOut(this)) {
            if (dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            mainView.offsetLeftAndRight(left - mainView.getLeft());
        }
        if (stateListener != null) {
            stateListener.onStateChanged(this, toOpen);
        }
    }

    private int revealWidth() {
        return secondaryView == null ? 0 : secondaryView.getMeasuredWidth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pickChildren();
    }

    private void pickChildren() {
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        pickChildren();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The main view spans the whole row so that it covers the secondary view when closed.
        if (mainView != null) {
            int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            mainView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        if (secondaryView != null) {
            int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            secondaryView.measure(MeasureSpec.makeMeasureSpec(secondaryView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        if (secondaryView != null) {
            secondaryView.layout(right - secondaryView.getMeasuredWidth(), top, right,
                    top + secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            int left = getPaddingLeft() + (open ? -revealWidth() : 0);
            mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == mainView && secondaryView != null;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(getPaddingLeft() - revealWidth(), Math.min(left, getPaddingLeft()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return revealWidth();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Any leftward release speed opens, however small, unlike the library, which needs a
            // minimum fling velocity before speed decides and otherwise goes by the halfway point.
            boolean toOpen = xvel < 0 || (xvel == 0 && getPaddingLeft() - releasedChild.getLeft() > revealWidth() / 2);
            moveTo(toOpen, true);
        }
    }
}
