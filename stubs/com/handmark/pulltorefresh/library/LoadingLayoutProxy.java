// Part of the small pull-to-refresh replacement: what getLoadingLayoutProxy() returns; each label
// set here goes to both the header and the footer.
package com.handmark.pulltorefresh.library;

public class LoadingLayoutProxy {

    private final LoadingLayout header;
    private final LoadingLayout footer;

    LoadingLayoutProxy(LoadingLayout header, LoadingLayout footer) {
        this.header = header;
        this.footer = footer;
    }

    /** Second, smaller line, e.g. the time of the last update; empty hides it. */
    public void setLastUpdatedLabel(CharSequence label) {
        header.setLastUpdatedLabel(label);
        footer.setLastUpdatedLabel(label);
    }

    /** Shown while pulling, before the threshold is reached. */
    public void setPullLabel(CharSequence label) {
        header.setPullLabel(label);
        footer.setPullLabel(label);
    }

    /** Shown while refreshing. */
    public void setRefreshingLabel(CharSequence label) {
        header.setRefreshingLabel(label);
        footer.setRefreshingLabel(label);
    }

    /** Shown once the pull is far enough to refresh on release. */
    public void setReleaseLabel(CharSequence label) {
        header.setReleaseLabel(label);
        footer.setReleaseLabel(label);
    }
}
