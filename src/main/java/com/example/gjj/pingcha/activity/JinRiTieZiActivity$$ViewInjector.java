/*
 * Binds the activity's floating action button: inject finds the required view with id fab in the
 * source and stores it in the target's fab field, and reset sets that field back to null.
 */
package com.example.gjj.pingcha.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;
import com.melnykov.fab.FloatingActionButton;

public class JinRiTieZiActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.example.gjj.pingcha.activity.JinRiTieZiActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
        target.fab = (FloatingActionButton) view;
    }

    public static void reset(com.example.gjj.pingcha.activity.JinRiTieZiActivity target) {
        target.fab = null;
    }
}
