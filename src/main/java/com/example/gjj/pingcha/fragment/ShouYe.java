/*
 * Home page with two ranking lists and a slide-in menu. onCreateView wires the clicks, then sends
 * two POST requests built by areaParams. Each response replaces its list field and sets a new
 * adapter, and the click handlers read those same fields by position. The menu fragment is created
 * on first open; after that, opening and closing only toggle the visibility of its container
 * layer.
 */
package com.example.gjj.pingcha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.ChaLeiBangAdapter;
import com.example.gjj.pingcha.adpter.MingChaBangAdapter;
import com.example.gjj.pingcha.bangdan.cheleidianping;
import com.example.gjj.pingcha.detail.ChayeDPxiangqing;
import com.example.gjj.pingcha.model.Species;
import com.example.gjj.pingcha.model.Tea;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：名茶榜和茶类榜的前五名，右上角 ivDaoHang 打开/关闭侧滑菜单 RightFragmentMenu。
 */
public class ShouYe extends Fragment {

    /**
     * Overlay container; its visibility is the menu's open or closed state.
     */
    private View menuLayer;
    /**
     * Null until the menu is first opened; it is then kept and never removed here.
     */
    private RightFragmentMenu menu;
    private ListView lvMingCha;
    private ListView lvChaLei;
    /**
     * Replaced by each response rather than appended to; the click handler reads the current list.
     */
    private List<Tea> teaList = new ArrayList<>();
    private List<Species> speciesList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shou_ye, container, false);
        menuLayer = view.findViewById(R.id.fl_shouye_menu);
        lvMingCha = (ListView) view.findViewById(R.id.lv_shouye_mingcha);
        lvChaLei = (ListView) view.findViewById(R.id.lv_shouye_chalei);
        view.findViewById(R.id.ivDaoHang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles: if the layer is visible, this closes it, otherwise it opens it.
                showMenu(menuLayer.getVisibility() != View.VISIBLE);
            }
        });
        // 点菜单外的阴影处关闭菜单
        menuLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(false);
            }
        });
        lvMingCha.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), ChayeDPxiangqing.class);
                it.putExtra("id", String.valueOf(teaList.get(position).getTeaId()));
                it.putExtra("differ", "1");
                startActivity(it);
            }
        });
        lvChaLei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), cheleidianping.class);
                it.putExtra("id", speciesList.get(position).getSpeciesId());
                it.putExtra("SpeciesName", speciesList.get(position).getSpeciesName());
                startActivity(it);
            }
        });
        getMingCha();
        getChaLei();
        return view;
    }

    /**
     * RightFragmentMenu 是 android.app.Fragment，所以由 Activity 的 getFragmentManager() 放进本页的容器里
     */
    private void showMenu(boolean show) {
        // The fragment is added only on the first open. commit is asynchronous, so it attaches
        // shortly after the layer becomes visible.
        if (show && menu == null) {
            menu = new RightFragmentMenu();
            getActivity().getFragmentManager().beginTransaction().add(R.id.fl_shouye_menu_content, menu).commit();
        }
        // GONE takes the layer out of layout and touch handling, so the lists underneath get
        // clicks again.
        menuLayer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 名茶榜总榜（全部茶类、不限地区）
     */
    private void getMingCha() {
        OkHttpUtils.post()
                .url("http://m.teaboard.example/AreaSearch")
                .params(areaParams("1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response can arrive after the fragment is removed; then getActivity
                        // would be null.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // A missing "data" key throws here, before teaList is replaced, so the
                            // old list and adapter stay.
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            teaList = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                Tea tea = new Tea();
                                // getInt and getString throw on a missing key, which stops the
                                // loop before the adapter is set.
                                tea.setTeaId(item.getInt("teaId"));
                                tea.setTeaName(item.getString("teaName"));
                                tea.setTeaSpecies(item.getString("teaSpecies"));
                                tea.setTeaFraction(item.getInt("teaFraction"));
                                // 名次就是返回的顺序
                                tea.setTeaRanking(String.valueOf(i + 1));
                                teaList.add(tea);
                            }
                            lvMingCha.setAdapter(new MingChaBangAdapter(getActivity(), teaList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 茶类榜总榜
     */
    private void getChaLei() {
        OkHttpUtils.post()
                .url("http://m.teaapp.example/AreaSearch")
                .params(areaParams("2"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            // Gson fills Species by matching JSON keys to its field names.
                            speciesList = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<Species>>() {
                            }.getType());
                            lvChaLei.setAdapter(new ChaLeiBangAdapter(getActivity(), speciesList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Province, city and id are fixed to "0" for the overall ranking; only Area_Type differs, "1"
     * for the tea board and "2" for the species board in the callers above.
     */
    private HashMap<String, String> areaParams(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Area_Province", "0");
        params.put("Area_City", "0");
        params.put("Area_Type", type);
        params.put("Area_Id", "0");
        return params;
    }
}
