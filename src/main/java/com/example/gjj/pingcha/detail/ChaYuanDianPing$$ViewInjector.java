/*
 * Binds the views of ChaYuanDianPing's layout to its annotated fields and wires one click handler,
 * for use by ButterKnife.inject. inject looks up each id in source through the finder, casts the
 * view to the field's type and stores it on target; reset clears the same fields so the activity
 * no longer holds the views. inject needs the layout already set on source, or the first lookup
 * fails.
 */
package com.example.gjj.pingcha.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.gjj.pingcha.R;

public class ChaYuanDianPing$$ViewInjector {
    /**
     * Sets sixteen fields in all: the search box, the name label, and seven CheckBox/TextView
     * pairs. The third argument of each lookup is the text ButterKnife puts in its error when the
     * id is absent, so a missing view fails at bind time rather than later as a null field.
     */
    public static void inject(ButterKnife.Finder finder, final ChaYuanDianPing target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_dpcomment_search, "field 'etDpcommentSearch'");
        // The cast throws ClassCastException if the layout declares a different widget type for
        // this id.
        target.etDpcommentSearch = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_dpcomment_dpname, "field 'tvDpcommentDpname'");
        target.tvDpcommentDpname = (TextView) view;
        view = finder.findRequiredView(source, R.id.rb_dpcomment_rb1, "field 'rbDpcommentRb1'");
        target.rbDpcommentRb1 = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tv_dpcomment_tv1, "field 'tvDpcommentTv1'");
        target.tvDpcommentTv1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rb_dpcomment_rb2, "field 'rbDpcommentRb2'");
        target.rbDpcommentRb2 = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tv_dpcomment_tv2, "field 'tvDpcommentTv2'");
        target.tvDpcommentTv2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rb_dpcomment_rb3, "field 'rbDpcommentRb3'");
        target.rbDpcommentRb3 = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tv_dpcomment_tv3, "field 'tvDpcommentTv3'");
        target.tvDpcommentTv3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rb_dpcomment_rb4, "field 'rbDpcommentRb4'");
        target.rbDpcommentRb4 = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tv_dpcomment_tv4, "field 'tvDpcommentTv4'");
        target.tvDpcommentTv4 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rb_dpcomment_rb5, "field 'rbDpcommentRb5'");
        target.rbDpcommentRb5 = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tv_dpcomment_tv5, "field 'tvDpcommentTv5'");
        target.tvDpcommentTv5 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rb_dpcomment_rb6, "field 'rbDpcommentRb6'");
        target.rbDpcommentRb6 = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tv_dpcomment_tv6, "field 'tvDpcommentTv6'");
        target.tvDpcommentTv6 = (TextView) view;
        view = finder.findRequiredView(source, R.id.rb_dpcomment_rb7, "field 'rbDpcommentRb7'");
        target.rbDpcommentRb7 = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.tv_dpcomment_tv7, "field 'tvDpcommentTv7'");
        target.tvDpcommentTv7 = (TextView) view;
        // The search trigger is not kept in a field; only its listener is installed, and it
        // forwards every tap to target.onViewClicked with no argument.
        view = finder.findRequiredView(source, R.id.tv_dpcomment_search, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view
                    ) {
                        target.onViewClicked();
                    }
                });
    }

    /**
     * Nulls the same sixteen fields inject set; the click listener on the search trigger stays on
     * its view.
     */
    public static void reset(ChaYuanDianPing target) {
        target.etDpcommentSearch = null;
        target.tvDpcommentDpname = null;
        target.rbDpcommentRb1 = null;
        target.tvDpcommentTv1 = null;
        target.rbDpcommentRb2 = null;
        target.tvDpcommentTv2 = null;
        target.rbDpcommentRb3 = null;
        target.tvDpcommentTv3 = null;
        target.rbDpcommentRb4 = null;
        target.tvDpcommentTv4 = null;
        target.rbDpcommentRb5 = null;
        target.tvDpcommentTv5 = null;
        target.rbDpcommentRb6 = null;
        target.tvDpcommentTv6 = null;
        target.rbDpcommentRb7 = null;
        target.tvDpcommentTv7 = null;
    }
}
