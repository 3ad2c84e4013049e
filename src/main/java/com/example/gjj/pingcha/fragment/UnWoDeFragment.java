/*
 * Shown in place of the personal page when no user is logged in. Its only button starts the Login
 * activity, and each tap starts a new one.
 */
package com.example.gjj.pingcha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.userInfo.Login;

/**
 * 未登录时的“我的”页：提示并去登录
 */
public class UnWoDeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_un_wode, container, false);
        view.findViewById(R.id.btn_unwode_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Login.class));
            }
        });
        return view;
    }
}
