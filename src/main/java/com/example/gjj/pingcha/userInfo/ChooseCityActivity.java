/*
 * Activity that inflates the city chooser layout; onCreate only sets the content view and does not
 * touch the declared button, picker or result-code fields.
 */
package com.example.gjj.pingcha.userInfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.utils.CityPicker;

public class ChooseCityActivity extends AppCompatActivity {
    private Button btn_cancel,btn_ok;
    private CityPicker citypicker;
    private int CITY_RESULT_CODE=1234;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
    }
}
