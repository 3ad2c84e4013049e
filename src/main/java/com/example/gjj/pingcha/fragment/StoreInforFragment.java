/*
 * Shows the profile of a shop or a tea garden, chosen by the differ value: labels, address, phone,
 * tea varieties, summary, score and three photos. onCreateView binds the views, sets the labels,
 * then issues one GET request. The response is parsed on the network callback, and the views are
 * filled on the UI thread. The parsed record is kept in puIntro, which the image click handler
 * also reads to open the full photo, so taps do nothing until a response has been parsed.
 */
package com.example.gjj.pingcha.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.PuIntro;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.example.gjj.pingcha.utils.MyUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可单独发出请求
 */
public class StoreInforFragment extends Fragment {

    /**
     * These bound fields are only non-null between ButterKnife.inject in onCreateView and
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.tv_fraction)
    TextView tvFraction;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_phonenum)
    TextView tvPhonenum;
    @InjectView(R.id.tv_tea_species)
    TextView tvTeaSpecies;
    @InjectView(R.id.tv_description)
    TextView tvDescription;
    @InjectView(R.id.storeinfo_zhaopai)
    ImageView storeinfoZhaopai;
    @InjectView(R.id.storeinfo_zhizhao)
    ImageView storeinfoZhizhao;
    @InjectView(R.id.storeinfo_qita)
    ImageView storeinfoQita;

    /**
     * initView writes the label text of tv1 to tv5; tv4 to tv6 may be hidden after data loads.
     */
    @InjectView(R.id.tv1)
    TextView tv1;
    @InjectView(R.id.tv2)
    TextView tv2;
    @InjectView(R.id.tv3)
    TextView tv3;
    @InjectView(R.id.tv4)
    TextView tv4;
    @InjectView(R.id.tv5)
    TextView tv5;
    @InjectView(R.id.tv6)
    TextView tv6;

    /**
     * shopId is sent as the CommentObjectId query parameter.
     */
    private String shopId;
    private String differ;
    /**
     * puIntro stays null until a response parses, and onViewClicked relies on that as its loaded
     * flag.
     */
    private PuIntro puIntro;
    /**
     * major holds the space-joined tea names, rebuilt from empty on each parsed response.
     */
    private String major;

    /**
     * The system uses this empty constructor when it recreates the fragment; shopId and differ
     * then come back from the bundle in onCreate.
     */
    public StoreInforFragment() {
    }

    /**
     * The same differ value picks the labels, the PuIntro fields and a query parameter. Both
     * values are kept in the saved state across recreation.
     */
    public StoreInforFragment(String shopId,String differ) {
        this.shopId=shopId;
        this.differ=differ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null, so the constructor's values stand.
        if (savedInstanceState != null) {
            shopId = savedInstanceState.getString("shopId");
            differ = savedInstanceState.getString("differ");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shopId", shopId);
        outState.putString("differ", differ);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_store_infor, container,false);
        // Binding must come first, since initView and the response handler both write to the bound
        // fields.
        ButterKnife.inject(this,view);

        initView(differ);
        getData();

        return view;
    }

    private void initView(String differ) {
        // For any differ other than "2" or "3", the labels keep their layout text, and tv6 is
        // never relabelled here.
        switch (differ) {
            case "2":
                tv1.setText("店铺地址");
                tv2.setText("店铺描述");
                tv3.setText("店铺照片");
                tv4.setText("店铺招牌");
                break;
            case "3":
                tv1.setText("茶园地址");
                tv2.setText("茶园描述");
                tv3.setText("茶园照片");
                tv4.setText("身份证照");
                tv5.setText("茶园照片");
                break;
        }

    }

    private void getData() {
        // The parameters are concatenated without encoding: shopId "15" with differ "2" gives
        // CommentObjectId=15&differ=2&isValidView=1.
        String url = "http://m.review.example/conCommentDetailObject.action?CommentObjectId=" + shopId + "&differ=" + differ + "&isValidView=1";

        CCHttpUtils.doGet(url, new Callback() {
            // A failure is reported with a toast; puIntro stays null and image taps do nothing.
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShortToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here on the OkHttp callback thread, not on the UI thread.
                final String data = response.body().string();
                Log.e("aaa", "onResponse: 店铺简介的返回数据：" +data);

                // The fragment may already be detached when the response arrives; in that case the
                // result is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check is repeated on the UI thread because the view can be destroyed
                        // between posting and running, and after reset the bound fields are null.
                        if (getView() == null || getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Only the first element of data is used; a missing or empty data
                            // array throws JSONException, which is caught below and leaves puIntro
                            // as it was.
                            JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                            Gson gson = new Gson();
                           puIntro = gson.fromJson(jsonObject1.toString(), PuIntro.class);
                            Log.e("aaa", "(StoreInforFragment.java:127)" +puIntro.toString() );
                            if (differ.equals("2")) {
                                // Prefixing an empty string turns a null field into the text null,
                                // and replace then removes it, so a missing address shows as
                                // empty.
                                tvAddress.setText((""+puIntro.getShopAddress()).replace("null", ""));
                                tvPhonenum.setText((""+puIntro.getShopPhone()).replace("null", ""));
                               // Joining example: Tea1 "A", Tea2 empty, Tea3 "B" gives "A B"; with
                               // Tea1 empty and Tea2 "C", the isEmpty check on major gives "C"
                               // with no leading space.
                               major ="";
                                if(!TextUtils.isEmpty(puIntro.getShopTea1())){
                                    major+=puIntro.getShopTea1();
                                }
                                if(!TextUtils.isEmpty(puIntro.getShopTea2())){
                                    if(TextUtils.isEmpty(major)){
                                        major+=puIntro.getShopTea2();
                                    }else major+=" "+puIntro.getShopTea2();
                                }
                                if(!TextUtils.isEmpty(puIntro.getShopTea3())){
                                    if(TextUtils.isEmpty(major)){
                                        major+=puIntro.getShopTea3();
                                    }else major+=" "+puIntro.getShopTea3();
                                }
                                if(!TextUtils.isEmpty(puIntro.getShopTea4())){
                                    if(TextUtils.isEmpty(major)){
                                        major+=puIntro.getShopTea4();
                                    }else major+=" "+puIntro.getShopTea4();
                                }
                                if(!TextUtils.isEmpty(puIntro.getShopTea5())){
                                    if(TextUtils.isEmpty(major)){
                                        major+=puIntro.getShopTea5();
                                    }else major+=" "+puIntro.getShopTea5();
                                }

                            } else{
                                // This branch covers every differ other than "2", reading the
                                // manor fields instead of the shop fields.
                                tvAddress.setText((""+puIntro.getManorAddress()).replace("null", ""));
                                tvPhonenum.setText((""+puIntro.getManorPhone()).replace("null", ""));
                                major ="";
                                if(!TextUtils.isEmpty(puIntro.getManorTea1())){
                                    major+=puIntro.getManorTea1();
                                }
                                if(!TextUtils.isEmpty(puIntro.getManorTea2())){
                                    if(TextUtils.isEmpty(major)){
                                        major+=puIntro.getManorTea2();
                                    }else major+=" "+puIntro.getManorTea2();
                                }
                                if(!TextUtils.isEmpty(puIntro.getManorTea3())){
                                    if(TextUtils.isEmpty(major)){
                                        major+=puIntro.getManorTea3();
                                    }else major+=" "+puIntro.getManorTea3();
                                }
                                if(!TextUtils.isEmpty(puIntro.getManorTea4())){
                                    if(TextUtils.isEmpty(major)){
                                        major+=puIntro.getManorTea4();
                                    }else major+=" "+puIntro.getManorTea4();
                                }
                                if(!TextUtils.isEmpty(puIntro.getManorTea5())){
                                    if(TextUtils.isEmpty(major)){
                                        major+=puIntro.getManorTea5();
                                    }else major+=" "+puIntro.getManorTea5();
                                }

                            }
                            // A tea field holding the text null passes the isEmpty check and is
                            // appended, so it is stripped here instead.
                            tvTeaSpecies.setText(major.replace("null",""));
                            // A summary that is the literal text null is shown as empty.
                            tvDescription.setText("null".equals(puIntro.getSummary())?"":puIntro.getSummary());
                            tvFraction.setText(puIntro.getAverage());

                            // The mini photo goes to the zhizhao view, the main photo to zhaopai
                            // and the other photo to qita, matching the URLs onViewClicked opens;
                            // a failed load shows the nophoto drawable.
                            Glide.with(getActivity()).load(puIntro.getMiniPhoto()).error(R.drawable.nophoto).centerCrop().into(storeinfoZhizhao);
                            Glide.with(getActivity()).load(puIntro.getMainPhoto()).error(R.drawable.nophoto).centerCrop().into(storeinfoZhaopai);
                            Glide.with(getActivity()).load(puIntro.getOtherPhoto()).error(R.drawable.nophoto).centerCrop().into(storeinfoQita);

                            // tv4 to tv6 are hidden only when the record's personal flag for its
                            // type is "0"; INVISIBLE keeps their space in the layout.
                            switch (differ) {
                                case "2":
                                    if("0".equals(puIntro.getShopIsPersonal())){
                                        tv4.setVisibility(View.INVISIBLE);
                                        tv5.setVisibility(View.INVISIBLE);
                                        tv6.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case "3":
                                    if("0".equals(puIntro.getManorIsPersonal())){
                                        tv4.setVisibility(View.INVISIBLE);
                                        tv5.setVisibility(View.INVISIBLE);
                                        tv6.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            // A parse error is only logged, so the views keep whatever they showed
                            // before.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, getView returns null, which is what the UI runnable's guard checks before it
        // touches the cleared fields.
        ButterKnife.reset(this);
    }

    /**
     * Reached through the click listeners that the injector attaches to the three image views;
     * each tap opens the full photo for the tapped image.
     */
    @OnClick({R.id.storeinfo_zhaopai, R.id.storeinfo_zhizhao, R.id.storeinfo_qita})
    public void onViewClicked(View view) {
        // data not loaded yet
        if (puIntro == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.storeinfo_zhaopai:
                MyUtils.skipToImgaeShower(getActivity(),puIntro.getMainPhoto());
                break;
            case R.id.storeinfo_zhizhao:
                MyUtils.skipToImgaeShower(getActivity(),puIntro.getMiniPhoto());
                break;
            case R.id.storeinfo_qita:
                MyUtils.skipToImgaeShower(getActivity(),puIntro.getOtherPhoto());
                break;
        }
    }
}
