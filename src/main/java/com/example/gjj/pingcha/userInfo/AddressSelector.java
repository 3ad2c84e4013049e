/*
 * Activity that only inflates the address selector layout in onCreate; it wires no views and
 * returns no result to its caller.
 */
package com.example.gjj.pingcha.userInfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.gjj.pingcha.R;

public class AddressSelector extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_selector);
    }



}
