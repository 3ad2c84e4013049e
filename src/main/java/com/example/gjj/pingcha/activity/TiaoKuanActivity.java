/*
 * Shows the terms-of-service screen. It sets its title text after injection, and its back image
 * closes the screen.
 */
package com.example.gjj.pingcha.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.gjj.pingcha.R;

/**
 * 条款
 */
public class TiaoKuanActivity extends Activity {


    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_tiaokuan)
    TextView tvTiaokuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiao_kuan);
        ButterKnife.inject(this);
        // Only the title is set in code. The terms text view is bound but left with whatever the
        // layout gives it.
        tvTitle.setText("服务条款");

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
