/*
 * Lets a shop user create a new tea product or edit an existing one. onCreate reads the user, shop
 * and user-type values from the "user" preferences. If the launching intent carries a productBean,
 * the screen switches to edit mode and the form is filled from it. The search button opens
 * MyListActivity for a result, and onActivityResult copies the chosen tea's name and species into
 * the form and fields. The add and edit taps check that the form is complete, then POST it; when
 * the response's msg reports success, an EventBus refresh event is posted and the activity
 * finishes.
 */
package com.example.gjj.pingcha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.ProductBean;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.example.gjj.pingcha.utils.MyEvenBus;
import com.example.gjj.pingcha.view.FlowRadioGroup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//增加茶叶的操作
public class AddGoods extends AppCompatActivity {
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_tea_name)
    TextView tvTeaName;
    @InjectView(R.id.et_chandi)
    EditText etChandi;
    @InjectView(R.id.et_price)
    EditText etPrice;
    @InjectView(R.id.et_beizhu)
    EditText etBeizhu;
    @InjectView(R.id.frg_chaji)
    FlowRadioGroup frgChaji;
    @InjectView(R.id.frg_dengji)
    FlowRadioGroup frgDengji;
    @InjectView(R.id.frg_danwei)
    FlowRadioGroup frgDanwei;
    @InjectView(R.id.guanli_tianjia)
    TextView guanliTianjia;
    @InjectView(R.id.guanli_bianji)
    TextView guanliBianji;
    /**
     * Read in onCreate and passed to editGoods, but both requests send shopId under the UserId
     * key.
     */
    private String userId;
    private String userType;
    /**
     * Set from the search result. The add and edit branches read the name from tvTeaName instead,
     * through locals of their own.
     */
    private String teaName;
    private String shopId;
    private String teaSpecial;
    private String teaSmallSpecial;
    /**
     * Written only by onActivityResult, from the last accepted search result. Only doSave sends
     * these two values.
     */
    private String firstSpecies;
    private String secondSpecies;
    private Intent intent;
    /**
     * Non-null only when the activity was launched with a productBean extra. Its presence selects
     * edit mode in initView and supplies the id and species that the edit request sends.
     */
    private ProductBean productBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before injection, since the injector finds the views in the
        // inflated layout.
        setContentView(R.layout.activity_add_goods);
        ButterKnife.inject(this); //注入注解
        // Each read opens the "user" preference store. UserId is read without an explicit default,
        // while shopId and UserStyle fall back to an empty string.
        userId = new SPUtils("user").getString("UserId");
        shopId = new SPUtils("user").getString("shopId", "");
        userType = new SPUtils("user").getString("UserStyle", "");
        intent = getIntent();
        // initView runs only in this branch, so the form is filled only when a productBean extra
        // is present.
        if (intent!=null){
            productBean = (ProductBean) intent.getSerializableExtra("productBean");
            initView();
        }

    }

    //初始化视图
    private void initView() {
        // Edit mode shows the edit button and hides the add button, so a tap reaches the edit
        // branch of onViewClicked.
        if (productBean!=null){
            //这时,为编辑商品:
            guanliBianji.setVisibility(View.VISIBLE);
            guanliTianjia.setVisibility(View.GONE);
            //填充数据
            tvTeaName.setText(productBean.getProductName());
            etChandi.setText(productBean.getProductPlace());
            // Concatenating with an empty string turns the price into text for setText.
            etPrice.setText(productBean.getProductPrice()+"");
            etBeizhu.setText(productBean.getProductRemarks());
        }
    }

    @OnClick({R.id.guanli_tianjia, R.id.guanli_bianji, R.id.tv_search, R.id.guanli_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guanli_tianjia:
                //添加保存
                String danwei = frgDanwei.getCheckedRadioButtonText().trim();
                String chaji = frgChaji.getCheckedRadioButtonText().trim();
                String dengji = frgDengji.getCheckedRadioButtonText().trim();
                String chandi = etChandi.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                String teaName = tvTeaName.getText().toString().trim();
                String beizhu = etBeizhu.getText().toString().trim();
                //判断非空和完整性
                if (!TextUtils.isEmpty(danwei) && !TextUtils.isEmpty(chaji) && !TextUtils.isEmpty(dengji)) {
                    if (!TextUtils.isEmpty(chaji)) {
                        if (!TextUtils.isEmpty(chandi) && !TextUtils.isEmpty(chandi)) {
                            if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(teaName) && !TextUtils.isEmpty(beizhu)) {
                                // 保存. . . .
                                doSave(danwei, chaji, dengji, chandi, price, teaName, beizhu);

                            } else {
                                ToastUtils.showShortToast("请输入完整信息");
                            }
                        } else {
                            ToastUtils.showShortToast("请输入完整信息");
                        }
                    } else {
                        ToastUtils.showShortToast("请输入完整信息");
                    }
                } else {
                    ToastUtils.showShortToast("请输入完整信息");
                }
                break;

            case R.id.guanli_bianji:
                //编辑商品
                String danweis = frgDanwei.getCheckedRadioButtonText();
                String chajis = frgChaji.getCheckedRadioButtonText();
                String dengjis = frgDengji.getCheckedRadioButtonText();
                String chandis = etChandi.getText().toString().trim();
                String prices = etPrice.getText().toString().trim();
                String teaNames = tvTeaName.getText().toString().trim();
                String beizhus = etBeizhu.getText().toString().trim();
                //判断是否为空
                if (!TextUtils.isEmpty(danweis) && !TextUtils.isEmpty(chajis) && !TextUtils.isEmpty(dengjis)) {
                    if (!TextUtils.isEmpty(chandis) && !TextUtils.isEmpty(prices)) {
                        if (!TextUtils.isEmpty(teaNames) && !TextUtils.isEmpty(beizhus)) {
                            //保存. . . 去请求
                            String productId = productBean.getProductId();
                            String productFirstSpecies = productBean.getProductFirstSpecies();
                            String productSecondSpecies = productBean.getProductSecondSpecies();
                            editGoods(userId,productId, teaNames, productFirstSpecies, productSecondSpecies, chajis, chandis, dengjis, danweis, prices, beizhus);

                        } else {
                            ToastUtils.showShortToast("请输入完整信息");
                        }
                    } else {
                        ToastUtils.showShortToast("请输入完整信息");
                    }
                } else {
                    ToastUtils.showShortToast("请输入完整信息");
                }

                break;
            case R.id.guanli_back:
                // Closes without saving and without posting a refresh event.
                finish();
                break;
            case R.id.tv_search:
                //查询
                String searchName = etSearch.getText().toString().trim();
                // An empty keyword only shows a toast. Otherwise MyListActivity starts with query
                // type "1" and request code 1, which onActivityResult matches.
                if (TextUtils.isEmpty(searchName)) {
                    Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
                } else {
                    // 查询

                    Intent intent = new Intent(this,MyListActivity.class);
                    intent.putExtra("QueryType","1");
                    intent.putExtra("QueryName",searchName);
                    startActivityForResult(intent,1);


                }
                break;
        }
    }
    /**
     * Posts an UpdateProduct request with the shop id, the user type, the product's id and
     * species, and the edited form values. onError shows a network-failure toast. onResponse
     * parses the JSON msg and shows it. A body that is not JSON, or has no msg, only has its stack
     * trace printed.
     */
    private void editGoods(String userId,String productId,String teaNames,String productFirstSpecies, String productSecondSpecies,String chajis,String chandis,String dengjis,String danweis, String prices,String beizhus) {
        //请求网络
        String url = "http://shop-api.example/UpdateProduct";
        HashMap<String, String> params = new HashMap<>();
        params.put("UserId", shopId);//这里得传入商铺的ID;
        params.put("UserType", userType);
        params.put("ProductId",productId);
        params.put("ProductName",teaNames);
        params.put("ProductFirstSpecies",productFirstSpecies);
        params.put("ProductSecondSpecies",productSecondSpecies);
        params.put("ProductAdo",chajis.trim());
        params.put("ProductPlace",chandis);
        params.put("ProductLevel",dengjis.trim());
        params.put("ProductUnit",danweis.trim());
        params.put("ProductPrice",prices);
        params.put("ProductRemarks",beizhus);
        Log.e("aaa", "(AddGoods.java:186)" + shopId);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortToast("网络错误，保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("aaa", "onResponse: 编辑商品的数据返回:"+response );
                //{"msg":"修改成功"}
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showShortToast(msg);
                    // Requires an exact match with the update-success text, whereas doSave accepts
                    // any msg containing the success word.
                    if (msg.equals("修改成功")) {
                        //数据刷新
                        EventBus.getDefault().post(new MyEvenBus("刷新"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a CreateNewProduct request through CCHttpUtils with an okhttp3 Callback. Both
     * callbacks wrap their UI work in runOnUiThread, so the toasts and finish run on the main
     * thread whatever thread CCHttpUtils calls back on.
     */
    private void doSave(String danwei, String chaji, String dengji, String chandi, String price, String teaName, String beizhu) {
        //请求网络
        String url = "http://shop-api.example/CreateNewProduct";
        HashMap<String, String> params = new HashMap<>();
        params.put("UserId", shopId);//这里得传入商铺的ID;
        params.put("UserType", userType);
        params.put("ProductName", teaName);
        params.put("ProductFirstSpecies", firstSpecies);
        params.put("ProductSecondSpecies", secondSpecies);
        params.put("ProductAdo", chaji);
        params.put("ProductPlace", chandi);
        params.put("ProductLevel", dengji);
        params.put("ProductUnit", danwei);
        params.put("ProductPrice", price);
        params.put("ProductRemarks", beizhu);
        CCHttpUtils.doPost(url, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("网络错误，保存失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before switching threads, because string() consumes the
                // response stream. The final copy is what the runnable uses.
                final String data = response.body().string();
                Log.e("aaa", "onResponse:商品保存的接口返回： " + data);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("aaa", "(AddGoods.java:255)" + data);

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                            String msg = jsonObject.getString("msg");
                            ToastUtils.showShortToast(msg);
                            // Success means msg contains the success word; any other msg is shown
                            // and the screen stays open.
                            if (!msg.contains("成功")) {
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("保存失败");
                            return;
                        }
                        //数据刷新
                        EventBus.getDefault().post(new MyEvenBus("刷新"));
                        finish();
                    }
                });
            }
        });
    }
    /**
     * Handles only request code 1 with result code 11 from the search list; any other result
     * leaves the form unchanged. The name is shown in tvTeaName, which the add and edit branches
     * submit, while the species fields feed doSave.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //请求码,,1,结果吗11,
        if (requestCode == 1 && resultCode == 11) {
            tvTeaName.setVisibility(View.VISIBLE);
            teaName = data.getStringExtra("TeaName");
            teaSpecial = data.getStringExtra("teaSpecial");
            teaSmallSpecial= data.getStringExtra("teaSmallSpecial");
            firstSpecies = data.getStringExtra("FirstSpecies");
            secondSpecies = data.getStringExtra("SecondSpecies");
            tvTeaName.setText(teaName);
        }

    }
}
