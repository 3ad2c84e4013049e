/*
 * Tracks each gesture from the first touch. dispatchTouchEvent records the start point and the row
 * under it, and onInterceptTouchEvent claims horizontal drags. onTouchEvent moves the row's
 * content and, on release, flings it out or back. computeScroll drives the Scroller, and once a
 * removal ends it resets the row and reports its data position. New touches are refused while an
 * animation is running.
 */
package com.example.gjj.pingcha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 左右滑动删除一行的 ListView：把一行横向拖过一半宽度（或快速甩出），
 * 该行滑出屏幕后回调 RemoveListener.removeItem(方向, 位置)，由调用者删除数据。
 * 放在 ScrollView 里时按全部行的高度测量。
 */
public class SlideCutListView extends ListView {
    // 甩出的最小速度（像素/秒）
    private static final int SNAP_VELOCITY = 600;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int downX;
    private int downY;
    /**
     * Adapter position of the touched row, headers included; it is turned into a data position
     * only when reporting.
     */
    private int slidePosition = AdapterView.INVALID_POSITION;
    private View itemView;
    /**
     * Set once a move passes the touch slop sideways; until then the list scrolls and clicks as
     * usual.
     */
    private boolean isSlide = false;
    /**
     * True from the start of a slide-out until computeScroll reports the removal.
     */
    private boolean isRemoving = false;
    private RemoveDirection removeDirection;
    private RemoveListener mRemoveListener;

    public SlideCutListView(Context context) {
        this(context, null);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.mRemoveListener = removeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // 在 ScrollView 里：显示全部行
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        // Integer.MAX_VALUE >> 2 stays within the size bits of a MeasureSpec, so AT_MOST with it
        // lets ListView measure every row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false on the down means the rest of this gesture never reaches the view.
            if (isRemoving || !scroller.isFinished()) {
                // 上一行还在滑动，忽略这次触摸
                return false;
            }
            downX = (int) event.getX();
            downY = (int) event.getY();
            isSlide = false;
            slidePosition = pointToPosition(downX, downY);
            // getChildAt takes an index among visible children, so the first visible position is
            // subtracted; for example, position 12 with first visible 10 is child 2.
            itemView = slidePosition == AdapterView.INVALID_POSITION
                    ? null : getChildAt(slidePosition - getFirstVisiblePosition());
            // A fresh tracker for each gesture keeps older movements out of the fling speed.
            recycleVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 行里有可点击的控件时，横向拖动也要由列表接管
        if (itemView != null && event.getAction() == MotionEvent.ACTION_MOVE && isHorizontalMove(event)) {
            // Intercepting sends a cancel to the child and routes later moves to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    private boolean isHorizontalMove(MotionEvent event) {
        int dx = Math.abs((int) event.getX() - downX);
        int dy = Math.abs((int) event.getY() - downY);
        // A move counts as horizontal when it goes past the slop and farther sideways than
        // vertically. With slop 8, dx 20 and dy 5 counts, but dx 20 and dy 25 does not.
        return dx > touchSlop && dx > dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no row under the finger, the view behaves as a plain ListView.
        if (itemView == null) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isSlide) {
                    if (isHorizontalMove(event)) {
                        isSlide = true;
                        if (getParent() != null) {
                            // Stops a surrounding ScrollView from taking over the gesture as a
                            // vertical scroll.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // 取消列表自己的点击、长按和滚动
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                }
                if (isSlide) {
                    // scrollTo with a positive x moves the content left, so dragging right gives a
                    // negative scroll X.
                    itemView.scrollTo(downX - x, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSlide) {
                    int velocityX = getScrollVelocity();
                    int width = getWidth();
                    // Speed wins over position: a fast fling removes the row even after a short
                    // drag. Otherwise the row must be dragged at least half the width.
                    if (velocityX > SNAP_VELOCITY) {
                        scrollRight();
                    } else if (velocityX < -SNAP_VELOCITY) {
                        scrollLeft();
                    } else if (itemView.getScrollX() <= -width / 2) {
                        scrollRight();
                    } else if (itemView.getScrollX() >= width / 2) {
                        scrollLeft();
                    } else {
                        scrollBack();
                    }
                    recycleVelocityTracker();
                    isSlide = false;
                    return true;
                }
                recycleVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    // 向右滑出
    private void scrollRight() {
        removeDirection = RemoveDirection.RIGHT;
        // Distance left to travel. For example, width 1000 and scroll X -300 gives 700, animated
        // out to -1000 over 700 ms.
        int delta = getWidth() + itemView.getScrollX();
        isRemoving = true;
        scroller.startScroll(itemView.getScrollX(), 0, -delta, 0, Math.abs(delta));
        postInvalidate();
    }

    // 向左滑出
    private void scrollLeft() {
        removeDirection = RemoveDirection.LEFT;
        int delta = getWidth() - itemView.getScrollX();
        isRemoving = true;
        scroller.startScroll(itemView.getScrollX(), 0, delta, 0, Math.abs(delta));
        postInvalidate();
    }

    // 没滑够，回到原位
    private void scrollBack() {
        isRemoving = false;
        // The duration equals the distance, one millisecond per pixel.
        scroller.startScroll(itemView.getScrollX(), 0, -itemView.getScrollX(), 0,
                Math.abs(itemView.getScrollX()));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (itemView == null) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (isRemoving) {
            isRemoving = false;
            // 行会被复用，先放回原位再通知删除
            itemView.scrollTo(0, 0);
            // Headers take the first adapter positions, so subtracting them gives the data
            // position. A header row gives a negative value and no callback.
            int position = slidePosition - getHeaderViewsCount();
            // Cleared so that later computeScroll calls do nothing until the next touch picks a
            // row.
            itemView = null;
            if (mRemoveListener != null && position >= 0) {
                mRemoveListener.removeItem(removeDirection, position);
            }
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getScrollVelocity() {
        if (velocityTracker == null) {
            return 0;
        }
        // The 1000 makes the result pixels per second, the same unit as SNAP_VELOCITY.
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    /**
     * 删除方向
     */
    public enum RemoveDirection {
        RIGHT, LEFT
    }

    /**
     * 一行滑出后回调，position 为该行在数据中的位置
     */
    public interface RemoveListener {
        void removeItem(RemoveDirection direction, int position);
    }
}
