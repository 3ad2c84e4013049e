/*
 * Shows a list of teas that match a search and hands the chosen one back to the caller. onCreate
 * reads QueryType and QueryName from the intent and sends one GET request. If the reply parses as
 * JSON and has a data key, Gson maps it to SearchBean, and its entries are appended to mList and
 * shown through a fresh MyAdapter. Tapping a row returns that tea's details with result code 11
 * and finishes; the cancel text finishes without setting a result.
 */
package com.example.gjj.pingcha.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.SearchBean;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyListActivity extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ListView mListView;
    private MyAdapter adapter;
    private TextView mTvCancle;
    /**
     * Shared with MyAdapter, so list positions in onItemClick match the rows on screen.
     */
    private List<SearchBean.DataBean> mList = new ArrayList<>();
    private String queryType;
    private String queryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);

        mListView = (ListView) findViewById(R.id.listView);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);

        mTvCancle.setOnClickListener(this);

        queryType = getIntent().getStringExtra("QueryType");
        queryName = getIntent().getStringExtra("QueryName");

        getDataForListView(queryType, queryName);

        mListView.setOnItemClickListener(this);

    }

    private void getDataForListView(String queryType, String queryName) {
        Log.e("aaa", "getDataForListView: QueryType == "+queryType+"QueryName"+queryName);
        // The name is URL-encoded, the type is appended as given, and a missing extra is sent as the text "null".
        String url ="http://m.tearating.example/LikeQuery"+ "?QueryType=" + queryType + "&QueryName=" + Uri.encode(queryName);
        CCHttpUtils.doGet(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts are shown from the UI thread, so the failure message is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; the text is final so the Runnable below can use
                // it.
                final String s = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    //如果没有返回data
                    if (!jsonObject.has("data")) {
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                Log.e("aaa", "onResponse搜索茶类返回: s == ===== "+s);
                //添加到主线程
                MyListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Parsing and list changes happen on the UI thread, where the ListView
                        // also reads the list. addAll appends, so items from earlier replies are
                        // kept.
                        Gson gson = new Gson();
                        SearchBean searchBean = gson.fromJson(s, SearchBean.class);

                        mList.addAll(searchBean.getData());
                        Log.e("aaa", "(MyListActivity.java:84)"+mList.toString());
                        // A new adapter is set on every reply rather than notifying the old one.
                        adapter = new MyAdapter(MyListActivity.this, mList);
                        mListView.setAdapter(adapter);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    class MyAdapter extends BaseAdapter{
        private Context context;
        private List<SearchBean.DataBean> mList;

        public MyAdapter(Context context, List<SearchBean.DataBean> mList) {
            this.context = context;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a new view is inflated only when the passed-in view is null, and
            // its ViewHolder is kept in the tag so later calls skip findViewById.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.tea_layout, null);
                holder.teaName = (TextView) view.findViewById(R.id.tv_tea_name);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            //给控件填充数据
            holder.teaName.setText(mList.get(i).getTeaName());

            return view;
        }

        class ViewHolder{
            private TextView teaName;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        String name = mList.get(position).getTeaName();
        mList.get(position).getTeaSpecies();
        mList.get(position).getTeaSmallSpecies();
        // The id is stored as a String, so 12 becomes "12", and teaSmallSpecial is always empty.
        Intent intent = new Intent();
        intent.putExtra("TeaName", name);
        intent.putExtra("teaSpecial", mList.get(position).getSpeciesTeaName());
        intent.putExtra("id", ""+mList.get(position).getTeaId());
        intent.putExtra("teaSmallSpecial", "");
        intent.putExtra("FirstSpecies", mList.get(position).getTeaSpeciesName());
        intent.putExtra("SecondSpecies", mList.get(position).getTeaSmallSpeciesName());
        // Result code 11 must be set before finish so the calling activity receives these extras.
        setResult(11, intent);
        finish();
    }

}
