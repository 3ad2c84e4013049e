// Small replacement for the AndroidUtilCode 1.x Utils class: only the members this app calls
// (init) plus the getter SPUtils and ToastUtils use.
package com.blankj.utilcode.utils;

import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
    }

    /** Keeps the application context of the given context for the other helpers. */
    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /** The context given to {@link #init}; throws when init has not been called yet. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called");
        }
        return context;
    }
}
