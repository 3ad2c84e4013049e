/*
 * Shows one comment's details and its replies, and lets the user like or unlike the comment and
 * post a reply. onCreate reads the comment id from the Intent and picks the sending id from saved
 * user preferences. It sets the initial like state from the local ZanDao table, then fetches
 * details on a worker thread. Each network call in this class runs on a worker thread and reports
 * back to the main thread through mhandler: message 1 draws the fetched details and replies,
 * message 2 handles a reply-post result, and message 3 handles a like or unlike result. Fields
 * such as CommentContent and CommentImage1 to CommentImage4 are written by the worker thread in
 * xiangqing before it posts message 1, and the handler then reads them on the main thread.
 */
package com.example.gjj.pingcha.bangdan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.RePing_huifuAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.dao.ZanDao;
import com.example.gjj.pingcha.utils.CancelZan;
import com.example.gjj.pingcha.utils.DianZan;
import com.example.gjj.pingcha.utils.Internet;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*评论 回复界面
*
* */
public class PlHuiFu extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each image slot starts as the literal text "null" and is overwritten by xiangqing only when
     * the server supplies that key. The handler loads a slot only when its value differs from a
     * fixed server address.
     */
    private String CommentImage1= "null";
    private String CommentImage2= "null";
    private String CommentImage3= "null";
    private String CommentImage4= "null";

    private ImageView iv_huifu_touxiang,iv_huifu_tupian1,iv_huifu_tupian2,iv_huifu_tupian3,iv_huifu_tupian4,iv_huifu_dianzan;
    private TextView tv_huifu_name,tv_huifu_content,tv_huifu_dianzan,tv_huifu_fenshu,tv_huifu_time,tv_huifu_send;
    private ListView lv_huifu_list;
    private RePing_huifuAdapter adapter;
    private LinearLayout ly_huifu_send;
    private EditText et_huifu_content;
    private String Content;
    private String userId,ComId;
    private String CommentDate,UserHead,CommentIsQuick,CommentFraction,CommentFavour,UserName,CommentNumber,UserId,CommentId;
    private String CommentContent;

    /**
     * Whether the current user has liked this comment. It is set from the local table in onCreate
     * and flipped only in message 3, after the server returns "0" and the local table update
     * succeeds.
     */
    private  boolean isZan;
    private Internet it;
    /**
     * Backs the reply adapter. Message 1 appends each fetched batch of replies to it, and message
     * 2 clears it before fetching again.
     */
    private List<Map<String,String>> list = new ArrayList<>();
    private int page=0;
    /**
     * Chooses, in message 1, between refreshing the existing adapter and creating and attaching a
     * new one.
     */
    private boolean isUpdate =false;
    private ZanDao zanDao;

    private UserDao userDao;
    /**
     * The id and user type sent with a reply. User types "2" and "3" send the saved shopId, and
     * any other type sends the saved UserId.
     */
    private String sendUserId;
    private String sendUserStyle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinglun_huifu);
        iv_huifu_touxiang=(ImageView) findViewById(R.id.iv_huifu_touxiang);
        iv_huifu_tupian1=(ImageView) findViewById(R.id.iv_huifu_tupian1);
        iv_huifu_tupian2=(ImageView) findViewById(R.id.iv_huifu_tupian2);
        iv_huifu_tupian3=(ImageView) findViewById(R.id.iv_huifu_tupian3);
        iv_huifu_tupian4=(ImageView) findViewById(R.id.iv_huifu_tupian4);
        iv_huifu_dianzan=(ImageView) findViewById(R.id.iv_huifu_dianzan);

        tv_huifu_name=(TextView) findViewById(R.id.tv_huifu_name);
        tv_huifu_content=(TextView) findViewById(R.id.tv_huifu_content);
        tv_huifu_dianzan=(TextView) findViewById(R.id.tv_huifu_dianzan);
        tv_huifu_fenshu=(TextView) findViewById(R.id.tv_huifu_fenshu);
        tv_huifu_time=(TextView) findViewById(R.id.tv_huifu_time);
        tv_huifu_send=(TextView) findViewById(R.id.tv_huifu_send);

        lv_huifu_list=(ListView) findViewById(R.id.lv_huifu_list);
        ly_huifu_send=(LinearLayout) findViewById(R.id.ly_huifu_send);
        et_huifu_content=(EditText) findViewById(R.id.et_huifu_content);


        iv_huifu_dianzan.setOnClickListener(this);
        findViewById(R.id.iv_huifu_pinglun).setOnClickListener(this);
        findViewById(R.id.iv_cy_huifu_fh).setOnClickListener(this);
        findViewById(R.id.tv_huifu_send).setOnClickListener(this);


        // The comment id from the "id" extra. It keys the detail fetch, the like calls, the local
        // like table and the reply body.
        ComId=getIntent().getStringExtra("id");

        System.out.println("--------------ComId--------------"+ComId);
        userId=new SPUtils("user").getString("UserId","");
        //获取当前用户登录的类型，以决定用哪个ID发送回复
        sendUserStyle = new SPUtils("user").getString("UserStyle");
        Log.e("aaa","(pinglunhuifu.java:252)<---保存的用户类型--->"+ sendUserStyle);
        // For example, a saved UserStyle of "3" makes sendUserId the saved shopId, while "1" or an
        // absent value falls through to userId.
        if ("2".equals(sendUserStyle )){
            sendUserId = new SPUtils("user").getString("shopId");
        }else if ("3".equals(sendUserStyle )){
            sendUserId = new SPUtils("user").getString("shopId");
        }else {
            sendUserId = userId;
        }

        zanDao=new ZanDao(this);
        // A count of exactly 1 marks the comment as already liked and shows the filled icon. Any
        // other count, including 0 or more than 1, leaves isZan false and keeps the layout's
        // default icon.
        int count=zanDao.ZanPingLunCount(userId, ComId,"0");

        if(count==1){
            isZan =true;//已点赞
            iv_huifu_dianzan.setImageResource(R.mipmap.dianzantrue);
        }else{
            isZan=false;
        }
        // The fetch runs off the main thread because Android does not allow network calls there.
        // xiangqing posts message 1 itself when it succeeds, and a failure is only printed, so the
        // screen stays unfilled.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    xiangqing(ComId,1);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_cy_huifu_fh:
                finish();
                break;

            // Sends a like when isZan is false and a cancel when it is true. result starts as
            // "-1", so a network or parse failure still posts message 3, which then leaves the
            // state unchanged.
            case R.id.iv_huifu_dianzan:
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String result="-1";
                        if(!isZan){
                            try {
                                String res= DianZan.dianzanpinglun(ComId, userId);
                                result = new JSONObject(res).getString("result");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            try {
                                String res= CancelZan.dianzanpinglun(ComId, userId);
                                result = new JSONObject(res).getString("result");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Message message=new Message();
                        message.what=3;
                        message.obj=result;
                        mhandler.sendMessage(message);

                    }
                }).start();
                break;

            // Reveals the reply bar, clears any earlier text and moves focus into the input so the
            // user can type at once.
            case R.id.iv_huifu_pinglun:
                ly_huifu_send.setVisibility(View.VISIBLE);

                et_huifu_content.setText("");
                et_huifu_content.setFocusable(true);
                et_huifu_content.setFocusableInTouchMode(true);
                et_huifu_content.requestFocus();
                break;

            case R.id.tv_huifu_send:

                Content = et_huifu_content.getText().toString();


                // The body is built on the main thread and declared final so that the worker
                // thread can capture it. If a put throws, the partly filled object is still sent.
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CommentContent", Content);//评论内容
                    jsonObject.put("CommentId", ComId);
                    jsonObject.put("UserId", sendUserId);
                    jsonObject.put("UserStyle", sendUserStyle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // If the post or the parse of "result" throws, no message is sent and
                            // the reply bar stays open with its text.
                            String str = pinglun(jsonObject);
                            String result=new JSONObject(str).getString("result");

                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj=result;
                            mhandler.sendMessage(msg);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();


                break;

            default:
                break;
        }


    }

    private final Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // obj is null when message 1 comes from the refetch thread in message 2. In
                    // that case no rows are appended and only the header views are rewritten from
                    // the fields.
                    if (msg.obj != null) {
                        list.addAll((List<Map<String, String>>) msg.obj);
                    }
                    try {
                        tv_huifu_content.setText(CommentContent);
                        // CommentContent stays null only if no fetch has parsed it. Once parsed,
                        // its value persists across later fetches that lack the key.
                        if(CommentContent==null){
                            tv_huifu_content.setVisibility(View.GONE);
                        }else{
                            tv_huifu_content.setText(CommentContent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_huifu_content.setVisibility(View.GONE);
                    }

                    tv_huifu_dianzan.setText(CommentFavour);
                    // The score gets the suffix "分", so a fraction of "4" shows as "4分".
                    tv_huifu_fenshu.setText(CommentFraction + "分");
                    tv_huifu_name.setText(UserName);
                    tv_huifu_time.setText(CommentDate);
                    Picasso.with(PlHuiFu.this).load(UserHead).into(iv_huifu_touxiang);
                    // When the first image holds the placeholder address, the whole image row is
                    // hidden. Each slot after that is loaded independently, only when its own
                    // value differs from that address.
                    if (CommentImage1.equals("http://m.review-app.example/TeaMaster/null")) {
                        findViewById(R.id.lv_huifu_tupian).setVisibility(View.GONE);
                    }
                    if (!CommentImage1.equals("http://m.review-app.example/TeaMaster/null")) {
                        Picasso.with(PlHuiFu.this).load(CommentImage1).into(iv_huifu_tupian1);
                    }
                    if (!CommentImage2.equals("http://m.review-app.example/TeaMaster/null")) {
                        Picasso.with(PlHuiFu.this).load(CommentImage2).into(iv_huifu_tupian2);
                    }
                    if (!CommentImage3.equals("http://m.review-app.example/TeaMaster/null")) {
                        Picasso.with(PlHuiFu.this).load(CommentImage3).into(iv_huifu_tupian3);
                    }
                    if (!CommentImage4.equals("http://m.review-app.example/TeaMaster/null")) {
                        Picasso.with(PlHuiFu.this).load(CommentImage4).into(iv_huifu_tupian4);
                    }


                    // While isUpdate is false, each message 1 builds a new adapter over the same
                    // list, so the rows shown always reflect the full list.
                    if (isUpdate) {
                        adapter.notifyDataSetChanged();
                    } else {
                        System.out.println("list.size()-------------------------" + list.size());
                        adapter = new RePing_huifuAdapter(PlHuiFu.this, list);
                        lv_huifu_list.setAdapter(adapter);
                    }
                    break;

                case 2:


                    String result = (String) msg.obj;

                    // "0" means the reply was accepted. The bar is hidden and the list is emptied
                    // and refreshed before page 1 is fetched again, so the new reply appears in
                    // the reloaded rows.
                    if(result.equals("0")){
                        ly_huifu_send.setVisibility(View.GONE);
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        new Thread(new Runnable() {
                            @Override public void run() {
                                try {
                                    xiangqing(ComId,1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Message message =new Message();
                                message.what=1;
                                mhandler.sendMessage(message);
                            }
                        }) .start();
                    }
                    break;

                case 3:
                    String res = (String) msg.obj;
                    boolean dianzanpinglun=false;
                    // The count text is changed only when the server returned "0" and the local
                    // write also returns true. Both the like and unlike branches parse the shown
                    // count, so it must be a plain integer.
                    if(res.equals("0")){
                        if (!isZan) {
                            // A count of 0 means there is no local row yet, so dianzanpinglun is
                            // used. Otherwise dianzanpinglunfirst is used on the existing row.
                            int count = zanDao.ZanPingLunCount(userId, ComId,"0");
                            if (count == 0) {
                                dianzanpinglun=zanDao.dianzanpinglun(userId, ComId);
                            } else {
                                dianzanpinglun=zanDao.dianzanpinglunfirst(userId, ComId);
                            }

                            zanDao.ZanPingLunCount(userId, ComId,"0");

                            if(dianzanpinglun){
                                iv_huifu_dianzan.setImageResource(R.mipmap.dianzantrue);
                                // For example, a shown count of "12" becomes "13".
                                tv_huifu_dianzan.setText(Integer.parseInt(tv_huifu_dianzan.getText().toString())+1+"");
                                isZan=true;

                            }
                        }else {
                            // Unliking reverses the icon and count, so "13" becomes "12".
                            boolean cancelZan=zanDao.cancelzanpinglun(userId,ComId);
                            if (cancelZan){
                                iv_huifu_dianzan.setImageResource(R.mipmap.dianzan);
                                tv_huifu_dianzan.setText(Integer.parseInt(tv_huifu_dianzan.getText().toString())-1+"");
                                isZan=false;
                            }
                        }

                    }
                    break;


                default:
                    break;

            }
        };

    };

    /**
     * Fetches one comment's details and replies, stores the header values in fields, and posts the
     * replies as message 1. It throws on a network error or a missing required key, so the
     * caller's catch swallows it and no message is posted.
     */
    private void xiangqing(String ComId,int page) throws Exception{
        it=new Internet();
        String url=null;
        // The id and page are each wrapped in %27, the encoded single quote, so ComId 42 and page
        // 1 give CommentId=%2742%27&page=%271%27.
        url=it.internet()+"conCommentDetailByCommentId?CommentId=%27"+ComId+"%27&page=%27"+page+"%27";

        HttpClient httpClient =new DefaultHttpClient();
        HttpGet httpGet=new HttpGet(url);
        String res;
        try {
            HttpResponse httpResponse=httpClient.execute(httpGet);
            res=EntityUtils.toString(httpResponse.getEntity(),"utf-8");
        } finally {
            // The shutdown in finally releases the connection even when execute or reading the
            // body throws.
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject=new JSONObject(res);
        Logger.e(res);

        // A missing required key makes getString throw, so the whole fetch aborts before any field
        // after it is set. Only CommentContent and the image keys are optional.
        JSONObject data =jsonObject.getJSONObject("data");
        CommentDate=data.getString("CommentDate");
        UserHead=data.getString("UserHead");
        CommentIsQuick=data.getString("CommentIsQuick");
        CommentFraction=data.getString("CommentFraction");
        CommentFavour=data.getString("CommentFavour");
        UserName=data.getString("UserName");
        CommentNumber=data.getString("CommentNumber");
        UserId=data.getString("UserId");
        CommentId=data.getString("CommentId");
        try {
            CommentContent=data.getString("CommentContent");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray ImageArray=data.getJSONArray("CommentImage");

        // Only the first element of the CommentImage array is read, and an empty array throws
        // here. A missing image key keeps that slot's earlier value.
        JSONObject json=ImageArray.getJSONObject(0);
        try {
            CommentImage1=json.getString("CommentImage1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            CommentImage2=json.getString("CommentImage2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            CommentImage3=json.getString("CommentImage3");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            CommentImage4=json.getString("CommentImage4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject commentApply=data.getJSONObject("CommentApply");
        List<Map<String,String>> newList = new ArrayList<>();
        // Replies arrive as an object with numbered keys, and the loop count is its key count. For
        // example, 3 keys read CommentApply1 to CommentApply3. A gap in the numbering makes
        // getJSONObject throw.
        for(int i=0 ;i< commentApply.length();i++){

            JSONObject jobject=commentApply.getJSONObject("CommentApply"+(i+1));

            String UserName=jobject.getString("UserName");
            String Content=jobject.getString("Content");

            Map<String,String> map = new ArrayMap<>();
            map.put("UserName",UserName);
            map.put("Content", Content);

            newList.add(map);

        }
        // The new replies travel in the message rather than a shared field, so the main thread
        // appends them to list in one step.
        Message msg = new Message();
        msg.what=1;
        msg.obj = newList;
        mhandler.sendMessage(msg);
    }

    /**
     * Posts the reply to the server and returns the raw response body. The whole JSON text is
     * URL-encoded as one string, so {"a":"b"} is sent as %7B%22a%22%3A%22b%22%7D.
     */
    private String pinglun(JSONObject jsonObject) throws Exception{
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://m.review-app.example/TeaMaster/conCommentApplyForIOS");
        String url_encoded = URLEncoder.encode(jsonObject.toString(), "UTF-8");
        StringEntity entity = new StringEntity(url_encoded);
        // The entity's content type is text/json. The JSON content type with utf-8 charset is
        // attached as the content-encoding header instead.
        entity.setContentType("text/json");
        entity.setContentEncoding(new BasicHeader("Content-Type","application/json; charset=utf-8"));
        httpPost.setEntity(entity);
        String str;
        try {
            HttpResponse response = httpClient.execute(httpPost);

            System.out.println("response.getStatusLine().getStatusCode()======================="+response.getStatusLine().getStatusCode());
            response.getEntity();
            str= EntityUtils.toString(response.getEntity(),"utf-8");
        } finally {
            // The shutdown in finally releases the connection whether or not the post succeeds.
            httpClient.getConnectionManager().shutdown();
        }
        Logger.e(str);
        return str;
    }
}
