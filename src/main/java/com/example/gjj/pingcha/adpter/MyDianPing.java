/*
 * Shows the comments one user has written. onCreate wires the back button to finish() and starts a
 * worker thread that calls dianping. dianping fetches JSON from the server, turns each comment
 * entry into a MyComment, appends it to the shared list and then posts message 1 to mHandler.
 * mHandler runs on the main thread, and its handleMessage is the only place the ListView gets a
 * MyDianpingAdapter, so rows appear only after dianping finishes without throwing. Any exception
 * in dianping is printed and no adapter is set.
 */
package com.example.gjj.pingcha.adpter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.MyComment;
import com.example.gjj.pingcha.utils.Internet;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDianPing extends Activity {
    private ListView listView;
    private MyDianpingAdapter adapter;
    private ImageButton MyDianHui;
    private MyComment myComment;
    private List<MyComment> list = new ArrayList<>();
    /**
     * Name through Image4 are scratch holders. They are overwritten for each parsed comment, and
     * their values are handed to that comment's MyComment before the next entry overwrites them.
     */
    private String Name = "";
    private String CommentDate = "";
    private String CommentId = "";
    private String CommentContent = "";
    private String Fraction = "";
    private String Image1 = "";
    private String Image2 = "";
    private String Image3 = "";
    private String Image4 = "";

    /**
     * Created while the activity is being constructed on the main thread, so messages sent from
     * the worker thread are handled on the UI thread, where touching listView is allowed.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reads the field list rather than msg.obj; both refer to the same list that
                    // dianping filled.
                    adapter = new MyDianpingAdapter(MyDianPing.this, list);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dian_ping);
        MyDianHui = (ImageButton) findViewById(R.id.MyDianHui);
        listView = (ListView) findViewById(R.id.MyDianList);
        MyDianHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Network I/O runs off the main thread because Android rejects it on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The user id passed is the literal "1".
                    dianping("1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void dianping(String id) throws Exception, JSONException {
        Internet it = new Internet();
        // Builds the request URL from the base that Internet.internet() returns. %27 is a
        // URL-encoded single quote, so with id "1" the query reads UserId='1'&page='0'.
        String x = it.internet() + "conCommentGetById.action?UserId=%27" + id + "%27&page=%270%27";
        HttpClient httpClient = new DefaultHttpClient();
        String result;
        try {
            HttpGet httpGet = new HttpGet(x);
            HttpResponse response = httpClient.execute(httpGet);
            result = EntityUtils.toString(response.getEntity(),"utf-8");
        } finally {
            // Shutting down in finally releases the client's connections even if execute or
            // reading the body throws; on success the body has already been read into result.
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(result);
        // Expected shape: data is an array whose first object holds the keys MyComment1,
        // MyComment2 and so on, each mapping to an array whose first object is one comment.
        JSONArray   jsonArray = jsonObject.getJSONArray("data");
        JSONObject  jsonObjectSon = (JSONObject) jsonArray.opt(0);
        Log.e("789","res==-========++++"+result);
        //得到查询的comment数
        for(int i = 0; i < jsonObjectSon.length(); i++){
            //获得list，存入list中
            myComment = new MyComment();
            //解析data数组，一部分用jsonArray，一部分用jsonobject
            //mycomment1,必须在个数循环里面
            JSONArray jsonArrayNews = jsonObjectSon.getJSONArray("MyComment"+(i+1));
            // The loop count is the number of keys in that first object, so with keys
            // MyComment1..MyComment3, i runs 0..2 and reads those three entries in order.
            JSONObject object = jsonArrayNews.optJSONObject(0);
            // getString throws JSONException when a field is missing, which ends the whole parse
            // before the handler message is sent.
            Name = object.getString("Name");
            CommentDate = object.getString("CommentDate");
            CommentContent = object.getString("CommentContent");
            CommentId = object.getString("CommentId");
            Fraction = object.getString("Fraction");
            //获得image的jsonarray
            JSONArray jt = object.getJSONArray("Image");
            JSONObject jj = jt.getJSONObject(0);
            // Reset for each comment so image values from the previous entry never carry over.
            Image1 = Image2 = Image3 = Image4 = "";
            try {
                // Read in order. If image2 is missing, the throw also skips image3 and image4, so
                // they stay "" even when present.
                Image1 = jj.getString("image1");
                Image2 = jj.getString("image2");
                Image3 = jj.getString("image3");
                Image4 = jj.getString("image4");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //获得相应的数据，存入到类里面
            try {
                myComment.setCommentId(CommentId);
                myComment.setName(Name);
                myComment.setCommentContent(CommentContent);
                myComment.setCommentDate(CommentDate);
                myComment.setFraction(Fraction);
                myComment.setImage1(Image1);
                myComment.setImage2(Image2);
                myComment.setImage3(Image3);
                myComment.setImage4(Image4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //mycomment相应的数据放入list中
            list.add(myComment);
        }

        //数据要到主线程中完成
        Message msg = new Message();
        // what = 1 is the only case that handleMessage acts on.
        msg.what = 1;
        msg.obj = list;//  数据
        mHandler.sendMessage(msg);
    }
}
