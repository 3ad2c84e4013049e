/*
 * Displays the activity_green_tea layout and then calls initView, which holds no view setup, so
 * the screen shows only the inflated layout.
 */
package com.example.gjj.pingcha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class GreenTeaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_tea);
        initView();
    }

    private void initView() {

    }
}
