// Small replacement for the pull-to-refresh library's PullToRefreshScrollView: a PullToRefreshBase
// around a ScrollView; the content given in the layout goes into the ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scroll = new ScrollView(context, attrs);
        scroll.setId(View.NO_ID);
        return scroll;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() <= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scroll = getRefreshableView();
        View content = scroll.getChildAt(0);
        if (content == null) {
            return true;
        }
        int visible = scroll.getHeight() - scroll.getPaddingTop() - scroll.getPaddingBottom();
        return scroll.getScrollY() >= Math.max(0, content.getHeight() - visible);
    }
}
