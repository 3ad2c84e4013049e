/*
 * Shows the user guide layout. Its back image, bound through the view injector, behaves like the
 * system back button.
 */
package com.example.gjj.pingcha.userInfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.gjj.pingcha.R;

public class UserGuideActivity extends AppCompatActivity {
    @InjectView(R.id.iv_setting_back)
    ImageView ivSettingBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        // Must run before ivSettingBack is used below, since the field stays null until injection.
        ButterKnife.inject(this);
        ivSettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
