/*
 * Runs the membership purchase screen: the user ticks a period and a pay method, and the charge
 * button opens an Alipay or WeChat Pay order through the shop server. Prices follow the UserStyle
 * kept in SPUtils "user", and the current VIP date is fetched into vipTime on start. For Alipay,
 * the server's order string goes to PayTask on a worker thread, and mHandler brings the result
 * back to the main thread, confirms it with the server, stores the new date and closes the screen.
 * For WeChat, the server's prepay fields fill a PayReq sent through msgApi. The "√" text in the
 * labels is the only record of each choice.
 */
package com.example.gjj.pingcha.userInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
会员
 */

public class HuiYuan extends Activity {

    /**
     * These view fields are filled by ButterKnife.inject in onCreate and nulled by the injector's
     * reset. They are package-private because the injector writes them directly.
     */
    @InjectView(R.id.HuiFanHui)
    ImageView HuiFanHui;
    @InjectView(R.id.vip_time)
    TextView vipTime;
    @InjectView(R.id.vip_fili)
    TextView vipFili;
    @InjectView(R.id.vip_money_ji)
    TextView vipMoneyJi;
    @InjectView(R.id.vip_choose_ji)
    TextView vipChooseJi;
    @InjectView(R.id.vip_money_ban)
    TextView vipMoneyBan;
    @InjectView(R.id.vip_choose_ban)
    TextView vipChooseBan;
    @InjectView(R.id.vip_money_nian)
    TextView vipMoneyNian;
    @InjectView(R.id.vip_choose_nian)
    TextView vipChooseNian;
    @InjectView(R.id.vip_zhifubao)
    TextView vipZhifubao;
    @InjectView(R.id.vip_weixin)
    TextView vipWeixin;
    @InjectView(R.id.vip_chongzhi)
    Button vipChongzhi;

    /**
     * This tag is set on the Message that carries the Alipay result. handleMessage never checks
     * msg.what and treats every message as that result.
     */
    private static final int SDK_PAY_FLAG = 1; //支付宝

    /**
     * subject and total_fee are set from whichever period is ticked when the charge button is
     * pressed, and they persist across presses. With no period ticked, they keep their last
     * values, or stay null on the first press.
     */
    private String subject; //标题
    /**
     * Result through Total_amount, together with UserId and MeType, are copied into the
     * confirmation JSON inside mHandler. MeType is "1", "2" or "3" for quarter, half year or year,
     * and it is set only on the Alipay path.
     */
    private String Result; //阿里返回接口
    private String Out_trade_no;
    private String Trade_no;
    private String Total_amount;
    private String UserId;
    private String userStyle;
    private String MeType = "";
    private String total_fee;
    /**
     * Holds the WeChat order number, formatted as yyyyMMddHHmmss. The Alipay branch uses a local
     * variable of the same name and leaves this field alone.
     */
    private String tradeTime; //微信订单号

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {  //使用 Handler 在主线程中更新 UI
        @SuppressLint("SimpleDateFormat")
        @Override
        public void handleMessage(Message msg) { //handleMessage(Message msg) 用于接收交易结果
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj); //拿到交易结果 PayResult
            Log.e("aaa", "(HuiYuan.java:76)" + payResult.toString());
            String result = payResult.getResult(); //交易结果，返回数据的是 JSon 字符串，这里可以做解析
            String resultStatus = payResult.getResultStatus(); //交易状态
            if (TextUtils.equals(resultStatus, "9000")) { //判断请求交易是否成功，9000 即交易成功
                Toast.makeText(HuiYuan.this, "支付成功", Toast.LENGTH_SHORT).show();
                try {
                    // result is JSON whose alipay_trade_app_pay_response object holds
                    // out_trade_no, trade_no and total_amount. A missing key throws JSONException,
                    // which is only printed, so no confirmation is sent even though the success
                    // toast has already shown.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonObjectResponse = jsonObject.getJSONObject("alipay_trade_app_pay_response");
                    Result = "Success";
                    Out_trade_no = jsonObjectResponse.getString("out_trade_no");
                    Trade_no = jsonObjectResponse.getString("trade_no");
                    Total_amount = jsonObjectResponse.getString("total_amount");
                    // UserId is read from SPUtils "user", and an empty string is sent if it was
                    // never stored.
                    UserId = new SPUtils("user").getString("UserId", "");
                    final JSONObject res = new JSONObject();
                    res.put("UserId", UserId);
                    res.put("Result", Result);
                    res.put("Out_trade_no", Out_trade_no);
                    res.put("Trade_no", Trade_no);
                    res.put("Total_amount", Total_amount);
                    res.put("MeType", MeType);
                    Log.e("aaa", "(HuiYuan.java:118)" + res.toString());
                    // The confirmation reply carries the new expiry date under "date". It is saved
                    // under "date" in SPUtils "user" and shown in vipTime.
                    OkHttpUtils.post()
                            .url("http://m.shop.example/conAlipayConfirm")
                            .addParams("data", res.toString())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.e("aaa", "(HuiYuan.java:112)" + e.toString());
                                }

                                @Override
                                public void onResponse(final String response, int id) {
                                    Log.e("aaa", "(HuiYuan.java:117)" + res.toString() + "\n" + response);
                                    try {
                                        JSONObject jsonObjectRep = new JSONObject(response);
                                        String date = jsonObjectRep.getString("date");
                                        new SPUtils("user").putString("date",date);
                                        vipTime.setText(date);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // finish runs whether or not the reply parsed, so any server
                                    // answer closes the screen. A network failure goes to onError
                                    // instead and leaves the screen open.
                                    finish();
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // 判断resultStatus 为非“9000”则代表可能支付失败
                Toast.makeText(HuiYuan.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private IWXAPI msgApi;  //微信
    private String out_trade_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hui_yuan);
        ButterKnife.inject(this);
        // This registration pairs with unregister in onDestroy. While registered, any String
        // posted to the default EventBus is shown by hello.
        EventBus.getDefault().register(this);
        initDate();
        String date = new SPUtils("user").getString("date","");
        // msgApi must be created and registered here before sendReq in the WeChat branch can reach
        // the WeChat app.
        msgApi = WXAPIFactory.createWXAPI(HuiYuan.this, null);
        // 将该 app 注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        // UserStyle "2" and "3" rewrite the three price labels and the benefits text. "1" sets
        // only the benefits text, so the prices stay as the layout gives them. Any other value
        // changes nothing. The charge button later parses these price labels for the amount.
        userStyle = new SPUtils("user").getString("UserStyle", "");
        switch (userStyle) {
            case "1":
                initViewChayou();
                vipFili.setText("每天增加10积分");
                break;
            case "2":
                initViewChayuan();
                vipFili.setText("积分周期更长\n每天增加20积分\n商品显示条数增多");
                break;
            case "3":
                initViewChapu();
                vipFili.setText("积分周期更长\n每天增加20积分\n商品显示条数增多");
                break;
        }
    }


    /**
     * Prices are a whole number followed by 元, because the charge code strips 元 and the WeChat
     * path runs Integer.parseInt on what is left.
     */
    private void initViewChapu() {
        vipMoneyJi.setText("30元");
        vipMoneyBan.setText("54元");
        vipMoneyNian.setText("96元");
    }


    private void initViewChayuan() {
        vipMoneyJi.setText("90元");
        vipMoneyBan.setText("162元");
        vipMoneyNian.setText("288元");
    }

    private void initViewChayou() {
    }


    /**
     * Handles every clickable view except the back arrow, telling them apart by id. A period or
     * pay-method click first clears its whole group and then ticks one, so each group shows at
     * most one "√". The charge button reads those ticks back.
     */
    @OnClick({R.id.vip_choose_ji, R.id.vip_choose_ban, R.id.vip_choose_nian, R.id.alipay, R.id.vip_chongzhi, R.id.wpay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_choose_ji:
                initChoose();
                vipChooseJi.setText("√");
                break;
            case R.id.vip_choose_ban:
                initChoose();
                vipChooseBan.setText("√");
                break;
            case R.id.vip_choose_nian:
                initChoose();
                vipChooseNian.setText("√");
                break;
            case R.id.alipay: //支付宝
                initZhifu();
                vipZhifubao.setText("√");
                break;
            case R.id.wpay: //微信
                initZhifu();
                vipWeixin.setText("√");
                break;

            case R.id.vip_chongzhi:  //支付宝支付
                // Alipay is used only when its row is ticked. In every other case, including when
                // neither method is ticked, the WeChat branch runs.
                if ("√".equals(vipZhifubao.getText().toString())) {
                    // These three checks are independent ifs, but initChoose keeps at most one
                    // period ticked, so at most one applies. For example, with UserStyle "3" and
                    // half year ticked, total_fee becomes "54" and MeType becomes "2".
                    if ("√".equals(vipChooseJi.getText().toString())) {
                        MeType = "1";
                        subject = "评茶大师季度会员";
                        total_fee = vipMoneyJi.getText().toString().replace("元", "").trim();
                    }
                    if ("√".equals(vipChooseBan.getText().toString())) {
                        MeType = "2";
                        subject = "评茶大师半年会员";
                        total_fee = vipMoneyBan.getText().toString().replace("元", "").trim();
                    }
                    if ("√".equals(vipChooseNian.getText().toString())) {
                        subject = "评茶大师年度会员";
                        MeType = "3";
                        total_fee = vipMoneyNian.getText().toString().replace("元", "").trim();
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("total_fee", total_fee);
                        jsonObject.put("body", "评茶大师会员支付");    //支付描述
                        jsonObject.put("seller_id", "YOUR_ALIPAY_SELLER_ID");
                        jsonObject.put("subject", subject);
                        // The order number is the local time as yyyyMMddHHmmss, held in a local
                        // variable rather than the tradeTime field.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String tradeTime = formatter.format(curDate);
                        jsonObject.put("out_trade_no", tradeTime);
                        Log.e("aaa", "(HuiYuan.java:147)" + jsonObject.toString());
                        // The server's reply carries the signed order string under "data", which
                        // is passed to PayTask unchanged.
                        OkHttpUtils.post()
                                .url("http://m.shop.example/conAlipayInit")
                                .addParams("data1", jsonObject.toString())
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(final String response, int id) {
                                        Log.e("aaa", "(HuiYuan.java:166)" + response);
                                        try {
                                            JSONObject jsonObjectRes = new JSONObject(response);
                                            final String payInfo = jsonObjectRes.getString("data");
                                            // payV2 blocks until the Alipay flow ends, so it runs
                                            // on a new thread. Its Map result is posted to
                                            // mHandler so the result is handled on the main
                                            // thread.
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(HuiYuan.this);
                                                    Map<String, String> result = alipay.payV2(payInfo, true);
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };
                                            // 必须异步调用
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else { //微信支付
                    if ("√".equals(vipChooseJi.getText().toString())) {
                        subject = "评茶大师季度会员";
                        total_fee = vipMoneyJi.getText().toString().replace("元", "").trim();
                    }
                    if ("√".equals(vipChooseBan.getText().toString())) {
                        subject = "评茶大师半年会员";
                        total_fee = vipMoneyBan.getText().toString().replace("元", "").trim();
                    }
                    if ("√".equals(vipChooseNian.getText().toString())) {
                        subject = "评茶大师年度会员";
                        total_fee = vipMoneyNian.getText().toString().replace("元", "").trim();
                    }
                    // 微信支付金额以分为单位
                    int wMoney = Integer.parseInt(total_fee);
                    wMoney *= 100;
                    Log.e("aaa", "(HuiYuan.java:321)" + "<---所选金额->" + wMoney);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("total_fee", wMoney + ""); //必须为整数
                        jsonObject.put("body", "评茶大师会员支付");
                        jsonObject.put("attach", "20");
                        jsonObject.put("subject", subject);
                        SimpleDateFormat jformatter = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date jcurDate = new Date(System.currentTimeMillis());//获取当前时间
                        tradeTime = jformatter.format(jcurDate);
                        jsonObject.put("out_trade_no", tradeTime);
                        // The same timestamp is sent as out_trade_no and kept in both fields.
                        out_trade_no = tradeTime;
                        Log.e("aaa", "(HuiYuan.java:304)" + jsonObject.toString());

                        String temp = "http://m.shop.example/conWeiXinPay";
                        Log.e("aaa", "(HuiYuan.java:340)" + "<--微信支付的url-->" + temp);
                        // The server answers with JSON whose text contains 成功 on success. Its
                        // "data" object holds prepay_id, nonce_str, timestamp and sign.
                        OkHttpUtils.post()
                                .url(temp)
                                .addParams("WeiXinData", jsonObject.toString())
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Log.e("aaa", "(HuiYuan.java:347)" + "<---->" + e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.e("aaa", "(HuiYuan.java:316)" + response);
                                        // A reply without 成功 is dropped with no message to the
                                        // user.
                                        if (response.contains("成功")) {
                                            PayReq request = new PayReq();
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                JSONObject jsonObjectData = jsonObject.getJSONObject("data"); // 成功
                                                request.appId = "YOUR_WX_APP_ID";
                                                // appId, partnerId and packageValue are fixed here,
                                                // while the signed fields come from the server. The
                                                // sign covers all of them, so they must match what
                                                // the server signed.
                                                request.packageValue = "Sign=WXPay";
                                                request.partnerId = "YOUR_WX_PARTNER_ID";
                                                request.prepayId = jsonObjectData.getString("prepay_id");
                                                request.nonceStr = jsonObjectData.getString("nonce_str");
                                                request.timeStamp = jsonObjectData.getString("timestamp");
                                                request.sign = jsonObjectData.getString("sign");
                                                // sendReq only hands the request to the WeChat app,
                                                // and the payment outcome does not return to this
                                                // method.
                                                msgApi.sendReq(request);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Clears both pay-method ticks so the caller can then set exactly one.
     */
    private void initZhifu() {
        vipZhifubao.setText("");
        vipWeixin.setText("");
    }

    /**
     * Clears all three period ticks so the caller can then set exactly one.
     */
    private void initChoose() {
        vipChooseJi.setText("");
        vipChooseBan.setText("");
        vipChooseNian.setText("");
    }

    @OnClick(R.id.HuiFanHui)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sends the stored UserPhone value as the UserId parameter and reads the expiry from
     * data[0].PersonalCenter[0].VIPDate. A missing array, element or key throws JSONException,
     * which is printed and leaves vipTime unchanged.
     */
    private void initDate() {
        OkHttpUtils.get()
                .url("http://m.shop.example/conPersonalCenterGet.action?UserId=" + new SPUtils("user").getString("UserPhone"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaa", "(HuiYuan.java:408)" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(HuiYuan.java:413)" + response);

                        String VIPDate = "";
                        try {
                            JSONObject jsonObject =  new JSONObject(response);
                            VIPDate = jsonObject.getJSONArray("data").getJSONObject(0).getJSONArray("PersonalCenter").getJSONObject(0).getString("VIPDate").equals("") ? "" : jsonObject.getJSONArray("data").getJSONObject(0).getJSONArray("PersonalCenter").getJSONObject(0).getString("VIPDate");
                            vipTime.setText(VIPDate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whichever thread posted it, which
     * Toast needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hello(String event) {
        Toast.makeText(this, event, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unregistering lets the bus drop its reference to the finished activity, so later String
     * events no longer reach this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
