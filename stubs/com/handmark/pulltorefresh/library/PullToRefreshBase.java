// Small replacement for the pull-to-refresh library's PullToRefreshBase: only the members this app
// calls, plus isShownHeader()/isShownFooter(), which tell inside onRefresh whether the pull came
// from the top (refresh) or from the bottom (next page).
//
// A vertical LinearLayout: header, the refreshable view T, footer. Header and footer sit just
// outside the top and bottom edge (negative margins); pulling scrolls this layout so one of them
// slides in. Releasing after the threshold starts a refresh, which keeps it shown until
// onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** Only pulling down at the top refreshes. */
        PULL_FROM_START,
        /** Pulling down at the top and pulling up at the bottom both refresh. */
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A drag moves the header or footer by this fraction of the finger's way. */
    private static final float FRICTION = 2.0f;

    private T refreshableView;
    private LoadingLayout header;
    private LoadingLayout footer;
    private LoadingLayoutProxy proxy;
    private boolean built;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private int touchSlop;
    private int threshold;   // pull distance (px) that arms a refresh; also the height shown while refreshing
    private int maxPull;     // height (px) of header and footer, the furthest they can be pulled

    private float initialY;
    private boolean dragging;
    private boolean pullFromStart;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * density);
        maxPull = (int) (120 * density);

        header = new LoadingLayout(context, true, threshold);
        footer = new LoadingLayout(context, false, threshold);
        proxy = new LoadingLayoutProxy(header, footer);
        refreshableView = createRefreshableView(context, attrs);

        // The layout's attributes were also given to the refreshable view (dividers, scroll bars,
        // padding ...); keep its own id, visibility and padding from doubling up on it.
        refreshableView.setVisibility(VISIBLE);
        setPadding(0, 0, 0, 0);

        LayoutParams hp = new LayoutParams(LayoutParams.MATCH_PARENT, maxPull);
        hp.topMargin = -maxPull;
        super.addView(header, -1, hp);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LayoutParams fp = new LayoutParams(LayoutParams.MATCH_PARENT, maxPull);
        fp.bottomMargin = -maxPull;
        super.addView(footer, -1, fp);
        built = true;
    }

    /** Makes the view that is pulled; it gets the layout's attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its very end. */
    protected abstract boolean isReadyForPullEnd();

    /** Children given in a layout go into the refreshable view (e.g. the ScrollView's content). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!built) {
            super.addView(child, index, params);
        } else if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("The refreshable view can't hold children");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Labels of both the header and the footer. */
    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return proxy;
    }

    /** True while the header (top) is shown: inside onRefresh, the user pulled down. */
    public final boolean isShownHeader() {
        return getScrollY() < 0;
    }

    /** True while the footer (bottom) is shown: inside onRefresh, the user pulled up. */
    public final boolean isShownFooter() {
        return getScrollY() > 0;
    }

    /** Hides the header or footer again; call it when the data has been loaded. */
    public final void onRefreshComplete() {
        refreshing = false;
        dragging = false;
        scrollTo(0, 0);
        header.showPull();
        footer.showPull();
    }

    private boolean canStart(float dy) {
        if (dy > touchSlop && isReadyForPullStart()) {
            pullFromStart = true;
            return true;
        }
        if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
            pullFromStart = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canStart(ev.getY() - initialY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. an empty area).
                initialY = ev.getY();
                dragging = false;
                return isReadyForPullStart() || (mode == Mode.BOTH && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (!dragging) {
                    dragging = canStart(dy);
                }
                if (dragging) {
                    int pulled = (int) Math.min(maxPull, Math.max(0f, pullFromStart ? dy : -dy) / FRICTION);
                    scrollTo(0, pullFromStart ? -pulled : pulled);
                    LoadingLayout shown = pullFromStart ? header : footer;
                    if (pulled >= threshold) {
                        shown.showRelease();
                    } else {
                        shown.showPull();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(getScrollY()) >= threshold) {
                        startRefresh(pullFromStart);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        scrollTo(0, fromStart ? -threshold : threshold);
        (fromStart ? header : footer).showRefreshing();
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
