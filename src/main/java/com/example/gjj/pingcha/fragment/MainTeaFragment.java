/*
 * Lists the products of one shop or manor. type and id come from the two-argument constructor, are
 * saved in onSaveInstanceState, and are restored in onCreate when the system rebuilds the fragment
 * through the empty constructor. onCreateView sets an empty view and posts a request. The response
 * body is read on the callback thread, then parsed on the UI thread into a new MainTeaLvAdapter.
 */
package com.example.gjj.pingcha.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.MainTeaLvAdapter;
import com.example.gjj.pingcha.model.TeaBean;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺/茶园页的“主营茶叶”：列出该店铺或茶园的商品
 */
public class MainTeaFragment extends Fragment {

    /**
     * Sent as UserType; stays null if the fragment is made with the empty constructor and has no
     * saved state.
     */
    private String type;
    private String id;
    private ListView lvMainTea;

    public MainTeaFragment() {
    }

    /**
     * @param type "3" 店铺，"2" 茶园（UserStyle 编号）
     * @param id   店铺或茶园的 id；两者在重建时从保存的状态恢复
     */
    public MainTeaFragment(String type, String id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only on recreation; otherwise the constructor values stay.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            id = savedInstanceState.getString("id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("id", id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tea, container, false);
        lvMainTea = (ListView) view.findViewById(R.id.lv_maintea);
        // AdapterView shows this view while the adapter is null or empty, so it also stays visible
        // if no response arrives.
        lvMainTea.setEmptyView(view.findViewById(R.id.tv_maintea_empty));
        getData();
        return view;
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserId", id);
        params.put("UserType", type);
        CCHttpUtils.doPost("http://m.app-server.example/GetAllProduct", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, and can be read only once.
                final String data = response.body().string();
                final Activity activity = getActivity();
                // The fragment may have been detached while the request ran; then nothing is
                // updated.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the fragment can be removed
                        // between posting and running.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // Only the "data" array is used. If it is missing, the JSONException
                            // is printed and the list stays as it was.
                            String array = new JSONObject(data).getJSONArray("data").toString();
                            List<TeaBean.DataBean> list = new Gson().fromJson(array, new TypeToken<ArrayList<TeaBean.DataBean>>() {
                            }.getType());
                            // Each response sets a new adapter rather than updating the old one.
                            lvMainTea.setAdapter(new MainTeaLvAdapter(activity, list));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
