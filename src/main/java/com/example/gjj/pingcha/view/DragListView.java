/*
 * A ListView whose rows can be reordered by pressing the right quarter of a row and dragging it.
 * On press, startDrag captures the row as a bitmap and shows it in a separate WindowManager
 * window. Each move repositions that copy within vertical limits, asks the adapter to swap rows as
 * the finger crosses them, and scrolls the list when the row nears the top or bottom. On release
 * or cancel, stopDrag removes the window and posts a DLEvent with the start and end positions on
 * the default EventBus. The drag fields are shared across these touch phases, and the adapter must
 * be a DragListViewAdapter.
 */
package com.example.gjj.pingcha.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.gjj.pingcha.adpter.DragListViewAdapter;
import com.example.gjj.pingcha.model.DLEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * <p/>
 * 支持Item拖拽排序的ListView
 */
public class DragListView extends ListView {

    private static final String LOG_TAG = "DragListView";
    /**
     * Used both as the end value of the fade on the pressed row and as the alpha of the floating
     * copy's window.
     */
    private static final float DRAG_PHOTO_VIEW_ALPHA = 0.8f;
    /**
     * Duration in milliseconds of each auto-scroll step started from updateItemView.
     */
    private static final int SMOOTH_SCROLL_DURATION = 100;
    /**
     * Each move near an edge scrolls by up to this many pixels, scaled by how far the row has gone
     * into the edge band.
     */
    private int mMaxDistance = 30;//ListView自动滚动时的最大距离
    private int mDownX, mDownY;//手指按下时的XY坐标
    private int mMoveX, mMoveY;//手指移动时的XY坐标
    /**
     * In screen coordinates; set in startDrag and enforced by adjustDragY.
     */
    private int mMinDragY,mMaxDragY;//拖拽时的Y下限和上限
    private int mDragPosition; //手指按下时拖拽的Item的位置
    private int mFromPosition, mToPosition;  //拖拽Item的原位置、拖拽Item当前移动到的位置
    /**
     * The list's top-left corner on screen, found as raw minus local touch coordinates; used to
     * turn list coordinates into the window's screen coordinates.
     */
    private int mRawOffsetX, mRawOffsetY;//用来记录手指偏移量值
    private int mItemOffsetX, mItemOffsetY;//拖拽时的Item手指按下时的偏移量
    private int mDragItemHeight;//拖拽时的Item高度
    private boolean mIsDraging;//是否正在拖拽
    private WindowManager mWindowManager;//用来显示拖拽的ImageView的WindowManager
    private WindowManager.LayoutParams mWindowLayoutParams;//显示在WindowManager的LayoutParams
    private ImageView mDragPhotoView;//用来代替拖拽部分Item的ImageView
    private Bitmap mDragPhotoBitmap;//保存手指按下时整个拖拽Item的Bitmap
    private int olderPosition;//拖拽之前记录初始位置
    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 手指按下、移动、抬起的逻辑
     *
     * @param ev 接收到的点击事件的MotionEvent
     * @return 是否消费了该触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        // ACTION_MASK strips the pointer-index bits so the switch compares only the action itself.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //计算按下位置
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                //按下位置对应的Item的position
                mDragPosition = pointToPosition(mDownX, mDownY);
                // Only a press on a row in the right quarter starts a drag; for example, on an 800
                // px wide list, x must be at least 600. Other presses go to normal ListView
                // handling, so taps and scrolling still work.
                if (mDragPosition != AdapterView.INVALID_POSITION && mDownX >= getWidth() * 3 / 4) { //右侧1/4处为拖拽事件的处理区
                    olderPosition=mDragPosition;//记录拖拽Item的最初位置
                    mIsDraging = true;
                    mToPosition = mFromPosition = mDragPosition;
                    // For example, a local y of 120 with a raw y of 320 gives a list offset of
                    // 200.
                    mRawOffsetX = (int) (ev.getRawX() - mDownX);
                    mRawOffsetY = (int) (ev.getRawY() - mDownY);
                    // If startDrag finds no row view, it creates no floating copy, but mIsDraging
                    // is already true. Later moves then still reorder rows, and updateDragView
                    // skips the copy.
                    startDrag();
                    result = true;
                }else{
                    result=super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX = (int) ev.getX();
                mMoveY = (int) ev.getY();
                if (mIsDraging) {
                    updateDragView();
                    updateItemView();
                    result = true;
                } else {
                    result = super.onTouchEvent(ev);
                }
                break;
            // CANCEL is handled like UP, so an interrupted gesture still removes the floating
            // window and posts the result.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsDraging) {
                    stopDrag();
                    result = true;
                } else {
                    result = super.onTouchEvent(ev);
                }
                break;
        }
        return result;
    }

    /**
     * 开始拖拽Item、在拖拽处拖拽操作
     *
     * @return 是否开始了拖拽
     */
    private boolean startDrag() {
        // Captures the row, fades it, and records finger offsets and vertical limits before
        // showing the floating copy. createDragPhotoView reads those values, so they must be set
        // first.
        boolean result = false;
        final View itemView = getItemView(mDragPosition);
        if (itemView != null) {
            // A copy of the cache is kept so the floating view does not depend on the row's cache,
            // which is turned off right after.
            itemView.setDrawingCacheEnabled(true);
            mDragPhotoBitmap = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);
            Animation aAnim = new AlphaAnimation(1, DRAG_PHOTO_VIEW_ALPHA);
            aAnim.setDuration(50);
            aAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the row only if the drag is still on its starting slot; once the
                    // finger has crossed rows, updateItemView manages visibility instead.
                    if (mIsDraging && mToPosition == mDragPosition) //开始尝试拖拽,隐藏要拖拽的item
                        itemView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            itemView.startAnimation(aAnim);
            // The finger's offset inside the row, so the floating copy keeps the same spot under
            // the finger.
            mItemOffsetX = mDownX - itemView.getLeft();
            mItemOffsetY = mDownY - itemView.getTop();
            mDragItemHeight = itemView.getHeight();
            mMinDragY = mRawOffsetY;
            // If every row fits, the copy can go no lower than the last row's top; otherwise it
            // stops one row height above the list bottom. For example, with the list top at 200 on
            // screen, a height of 600 and rows 100 high, the limit is 700.
            if (isShowAll()) {
                mMaxDragY = mRawOffsetY + getChildAt(getAdapter().getCount() - 1).getTop();
            } else {
                mMaxDragY = mRawOffsetY + getHeight() - mDragItemHeight;
            }
            createDragPhotoView();
            result = true;
        }
        return result;
    }

    /**
     * ListView是否显示全所有的Item
     *
     * @return true完全显示所有，false没显示
     */
    private boolean isShowAll() {
        // Estimates content height from the first child's height plus the divider, assuming all
        // rows are equal. For example, 5 rows of 100 px with 2 px dividers give 510, less than a
        // 600 px list, so all rows count as shown. With no children it reports true.
        boolean result = true;
        if (getChildCount() != 0) {
            View firstChild = getChildAt(0);
            int itemAllHeight = firstChild.getBottom() - firstChild.getTop() + getDividerHeight();
            if (getAdapter().getCount() * itemAllHeight >= getHeight()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 创建拖拽的ImageView，将其添加到WindowManager中
     */
    private void createDragPhotoView() {
        // The copy lives in its own window so it can be drawn over the list rather than inside it.
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mWindowLayoutParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCHABLE lets touch events keep reaching the list. LAYOUT_IN_SCREEN with START|TOP
        // gravity makes x and y screen coordinates, matching the raw offsets.
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mWindowLayoutParams.windowAnimations = 0;
        mWindowLayoutParams.alpha = DRAG_PHOTO_VIEW_ALPHA;
        // x is the row's left edge on screen (press x plus the list offset, minus the finger's
        // offset in the row). y is the row's top on screen, clamped to the drag limits.
        mWindowLayoutParams.x = mDownX + mRawOffsetX - mItemOffsetX;
        mWindowLayoutParams.y = adjustDragY(mDownY+mRawOffsetY - mItemOffsetY);
        mDragPhotoView = new ImageView(getContext());
        mDragPhotoView.setImageBitmap(mDragPhotoBitmap);
        mWindowManager.addView(mDragPhotoView, mWindowLayoutParams);
    }

    /**
     * 调整Drag的y值，使其在[min,max]区间
     *
     * @param y 被调整的y
     * @return 调整完毕的y
     */
    private int adjustDragY(int y) {
        if (y < mMinDragY) {
            y = mMinDragY;
        } else if (y > mMaxDragY) {
            y = mMaxDragY;
        }
        return y;
    }

    /**
     * 根据position获取在窗口中的某一个Item的View,不在范围内返回null
     *
     * @param position position
     * @return position对应的View
     */
    private View getItemView(int position) {
        View v = null;
        if (position >= 0 && position < getAdapter().getCount()) {
            // Child views exist only for visible rows, so the position is shifted by the first
            // visible position; for example, position 7 with first visible 5 is child 2. A valid
            // position that is scrolled off screen gives null.
            int index = position - getFirstVisiblePosition();
            v = getChildAt(index);
            return v;
        }
        return v;
    }

    /**
     * 更新拖拽的ImageView位置
     */
    private void updateDragView() {
        if (mDragPhotoView != null) {
            // Only y follows the finger; x stays where createDragPhotoView put it, so the copy
            // moves vertically only.
            mWindowLayoutParams.y = adjustDragY(mMoveY + mRawOffsetY - mItemOffsetY);
            mWindowManager.updateViewLayout(mDragPhotoView, mWindowLayoutParams);
        }
    }

    /**
     * 更新手指按下时拖拽的Item的位置
     * 自适应完全显示和没完全显示的情况
     */
    private void updateItemView() {
        int tempPosition = pointToPosition(mMoveX,mMoveY);
        // Over a divider or outside the rows, pointToPosition returns INVALID_POSITION, and the
        // last target is kept.
        if (tempPosition != AdapterView.INVALID_POSITION) mToPosition = tempPosition;
        if (mFromPosition != mToPosition) {
            // After swapData, the previous slot is shown again and the new one hidden, so the
            // blank row follows the finger. Either view may be null when off screen.
            if (exchangePosition()) {
                //完全显示与非完全显示情况的处理
                View fromView = getItemView(mFromPosition);
                if (fromView != null) fromView.setVisibility(View.VISIBLE);
                View toView = getItemView(mToPosition);
                if (toView != null) toView.setVisibility(View.INVISIBLE);
                mFromPosition = mToPosition;
            }
        }
        // Top of the dragged row in list coordinates. A top less than one row height from the list
        // top scrolls up; a bottom within one row height of the list bottom scrolls down.
        int tempItemDragY = mMoveY - mItemOffsetY;
        //通过位置，计算ListView是否需要自动上移/下移
        if (tempItemDragY < mDragItemHeight) { //push up
            tempItemDragY = Math.max(0, tempItemDragY);
            // The deeper into the band, the faster the scroll. With 100 px rows and a top at 40,
            // scale is (40-100)/(0-100) = 0.6, giving a step of -18 px (upward); at a top of 0 the
            // step is the full -30.
            float scale = estimatePercent(mDragItemHeight, 0, tempItemDragY);
            int smoothDistance = estimateInt(0, -mMaxDistance, scale);
            smoothScrollBy(smoothDistance, SMOOTH_SCROLL_DURATION);
        } else if (tempItemDragY > getHeight() - mDragItemHeight * 2) { //push down
            // Distance from the row's bottom to one row above the list bottom, clamped at 0. It
            // stays below one row height, so the scale falls in (0, 1]. For example, a height of
            // 600, rows of 100 and a top of 450 give 50, a scale of 0.5, and 15 px down.
            tempItemDragY = Math.max(0, getHeight() - tempItemDragY - mDragItemHeight);
            float scale = estimatePercent(mDragItemHeight, 0, tempItemDragY);
            int smoothDistance = estimateInt(0, mMaxDistance, scale);
            smoothScrollBy(smoothDistance, SMOOTH_SCROLL_DURATION);
        }
    }

    /**
     * 停止拖拽，移除拖拽的View，重置要拖拽的Item位置
     */
    private void stopDrag() {
        // The row at the final slot is the one hidden during the drag, so it is made visible
        // again.
        View itemView = getItemView(mToPosition);
        if (itemView != null) {
            itemView.setVisibility(View.VISIBLE);
        }
        if (mDragPhotoView != null) {
            mWindowManager.removeView(mDragPhotoView);
            mDragPhotoView.setImageDrawable(null);
            // The bitmap is recycled only after the view has stopped showing it.
            mDragPhotoBitmap.recycle();
            mDragPhotoBitmap = null;
            mDragPhotoView = null;
        }
        mIsDraging = false;
        //拖拽前的位置和拖拽之后的位置
        EventBus.getDefault().post(new DLEvent(olderPosition, mToPosition));
    }

    /**
     * 交换位置
     * @return 是否交换成功
     */
    private boolean exchangePosition() {
        boolean result = false;
        int count = getAdapter().getCount();
        // Both positions must lie within the adapter's count; the actual exchange is left to
        // swapData.
        if (mFromPosition >= 0 && mFromPosition < count && mToPosition >= 0 && mToPosition < count) {
            getAdapter().swapData(mFromPosition,mToPosition);
            result = true;
        }
        return result;
    }
    /**
     * 根据值（Y轴位置）求其百分比
     */
    public static float estimatePercent(float from, float to, float value) {
        // Returns -1 when the range is empty or the value lies outside it. Otherwise it returns
        // the fraction from from toward to, which also works for descending ranges; for example,
        // (100, 0, 25) gives 0.75.
        if (from == to || (value < from && value < to) || (value > from && value > to)) {
            return -1f;
        }
        return (value - from) / (to - from);
    }

    /**
     * 通过参数动态的计算值
     *
     * @param from  开始值
     * @param to    结束值
     * @param scale 按比例
     * @return 起始值和结束值根据百分比计算出的一个值
     */
    public static int estimateInt(int from, int to, @FloatRange(from = 0.0f, to = 1.0f) float scale) {
        // Linear interpolation; the cast truncates toward zero, so (0, -30, 0.55) gives -16.
        return (int) (from + (to - from) * scale);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only DragListViewAdapter is accepted because dragging calls its swapData; any other
        // adapter throws.
        if (adapter instanceof DragListViewAdapter) {
            super.setAdapter(adapter);
        } else {
            throw new RuntimeException("请使用自带的Adapter");
        }
    }

    @Override
    public DragListViewAdapter getAdapter() {
        // The cast holds because setAdapter rejects every other adapter type.
        return (DragListViewAdapter) super.getAdapter();
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * The position the last drag started from. Paired with getmToPosition, it matches the
     * positions in the posted DLEvent.
     */
    public int getOlderPosition() {
        return olderPosition;
    }

    public void setOlderPosition(int olderPosition) {
        this.olderPosition = olderPosition;
    }

    public int getmToPosition() {
        return mToPosition;
    }

    public void setmToPosition(int mToPosition) {
        this.mToPosition = mToPosition;
    }
}
