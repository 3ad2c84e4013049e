/*
 * Search screen that posts the entered keyword, the differ category and a page number to a remote
 * endpoint and lists the results. Replies are parsed by cha into commentList, the list the
 * dianpingListAdapter was built with, and cha then sends what=1 to mHandler. The handler either
 * shows a "not found" text or refreshes the list and installs a click listener that opens a detail
 * screen chosen by differ. A new search or pull-down resets page to 0 and clears the list, and
 * pull-up raises page and appends.
 */
package com.example.gjj.pingcha.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.JinRiTieZiActivity;
import com.example.gjj.pingcha.adpter.dianpingListAdapter;
import com.example.gjj.pingcha.model.Comment;
import com.example.gjj.pingcha.utils.Search;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class search extends Activity {
	private EditText et_search_content;
	private ImageView iv_search_go;
	private LinearLayout ry_search;
	private PullToRefreshListView lv_search_list;
	private TextView tv_search_none;

	//点评
	private dianpingListAdapter adapter ;
	/**
	 * Zero-based page sent with each request; pull-up raises it by one.
	 */
	private int page = 0;
	/**
	 * Handed to the adapter at construction and only changed in place with clear and add.
	 */
	private List<Comment> commentList = new ArrayList<Comment>();
	private Comment com_2;
	/**
	 * Set only by the search button, so a pull refresh resends the last keyword, or null before
	 * any search.
	 */
	private String content;

	private String differ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		et_search_content = (EditText)findViewById(R.id.et_search_content);
		iv_search_go = (ImageView)findViewById(R.id.iv_search_go);
		ry_search = (LinearLayout)findViewById(R.id.ry_search);
		tv_search_none = (TextView)findViewById(R.id.tv_search_none);
		lv_search_list = (PullToRefreshListView) findViewById(R.id.lv_search_list);

		adapter = new dianpingListAdapter(this,commentList);
		lv_search_list.setAdapter(adapter);

		//设置刷新方式
		lv_search_list.setMode(PullToRefreshBase.Mode.BOTH);

		//设置响应事件刷新
		lv_search_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			//下拉回调
			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				// onRefreshComplete runs once the response or the error of the request has
				// arrived.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// Runs 2000 ms after the pull, then reloads the first page into an empty
						// list.
						page = 0;
						commentList.clear();
						initData();
					}
				}, 2000);
			}

			//上拉回调
			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Example: after a search page is 0, so the first pull-up requests page 1
						// and appends its items to those already shown.
						page += 1;
						initData();
					}
				}, 2000);
			}
		});
		findViewById(R.id.iv_search_fanhui).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search.this.finish();

			}
		});

		Intent intent=getIntent();
		// differ is later compared with equals in the handler, so a missing extra throws
		// NullPointerException there.
		differ=intent.getStringExtra("differ");
		Log.e("aaa", "(search.java:168)"+"<-- differ -->"+differ);
		//设置适配器的标签
		adapter.setTag(differ);
		iv_search_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appending "" turns the Editable into a String; only an empty string is rejected,
				// so whitespace is sent as typed.
				content = et_search_content.getText()+"";// 获取输入框内容
				if("".equals(content)){
					ToastUtils.showShortToast("请输入关键字");

				}else {
					// A new search starts again from the first page.
					page = 0;
					commentList.clear();
					initData();
				}
			}
		});
	}


	/**
	 * Posts Content, differ and page. On error the list is redrawn and a message is shown.
	 */
	private void initData() {
		HashMap<String, String> params = new HashMap<>();
		params.put("Content", content);
		params.put("differ", differ);
		params.put("page", page + "");
		OkHttpUtils
				.post()
				.url("http://api.reviews.example/conGetBySearchForIOS")
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// On failure the refresh indicator stops and the list keeps its current
						// items.
						lv_search_list.onRefreshComplete();
						adapter.notifyDataSetChanged();
						ToastUtils.showShortToast("网络请求失败");
					}

					@Override
					public void onResponse(String response, int id) {
						lv_search_list.onRefreshComplete();
						Log.e("aaa", "(search.java:191)"+response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// If cha throws partway through, items already added stay in
							// commentList and are still shown.
							cha(jsonObject, differ);


						} catch (Exception e1) {
							e1.printStackTrace();
							// Parsing failures, for example a reply without a "data" array, still
							// send what=1, so the not-found text shows when the list is empty.
							mHandler.sendEmptyMessage(1);
						}
					}
				});
	}

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// An empty list shows a message chosen by differ: "1" tea, "2" shop, "3" tea
					// garden, "0" general.
					if (commentList.size() == 0){
						//for循环次数为0时。取消适配器Adapter中的所有数据
						commentList.clear();
						adapter.notifyDataSetChanged();
						if (differ.equals("1")) {
							tv_search_none.setText("没有找到该茶叶相关信息！");
						} else if (differ.equals("2")) {
							tv_search_none.setText("没有找到该店铺相关信息！");
						} else if (differ.equals("3")) {
							tv_search_none.setText("没有找到该茶园相关信息！");
						}else if (differ.equals("0")){
							tv_search_none.setText("没有找到相关信息！");
						}
						tv_search_none.setVisibility(View.VISIBLE);

					}else {
						//获取后台数据非空时调用
						tv_search_none.setVisibility(View.GONE);
						//通知适配器Adapter更新数据
						adapter.notifyDataSetChanged();
						//响应事件
						lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
													long arg3) {
								System.out.println("arg0="+arg0.toString());
								System.out.println("arg1="+arg1.toString());
								System.out.println("arg2="+arg2);
								// arg2 含刷新头部，故下标减一
								if (differ.equals("1")) {

									Intent cya = new Intent();
									cya.setClass(search.this, JinRiTieZiActivity.class);
									//提交评论传入teaId
									cya.putExtra("id", Integer.parseInt((commentList.get(arg2 - 1).getTeaId())));
									//提交评论传入teaName
									cya.putExtra("TeaName", commentList.get(arg2 - 1).getTeaName());

									startActivity(cya);
								} else if (differ.equals("2")) {
									Intent cya = new Intent();
									cya.setClass(search.this, ChaPuActivity.class);
									// Categories "2" and "3" both open ChaPuActivity with the item
									// id and the category; other differ values do nothing on
									// click.
									cya.putExtra("id", commentList.get(arg2 - 1).getId());
									cya.putExtra("differ", "2");
									startActivity(cya);
								} else if (differ.equals("3")) {
									Intent cya = new Intent();
									cya.setClass(search.this, ChaPuActivity.class);
									cya.putExtra("id", commentList.get(arg2 - 1).getId());
									cya.putExtra("differ", "3");
									startActivity(cya);
								}
							}
						});
					}
					break;
				default:
					break;
			}
		};
	};


	/**
	 * Builds the same three fields as a JSON body, posts it through Search.search on the calling
	 * thread and hands the reply to cha; both caught exceptions are only printed.
	 */
	private void sousuo(String differ){
		String content = et_search_content.getText()+"";// 获取输入框内容
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("differ", differ);
			jsonObject.put("Content", content);
			jsonObject.put("page", page + "");
			//POST
			String str = Search.search(jsonObject);
			JSONObject jsonObject2 = new JSONObject(str);
			String result = jsonObject2.getString("result");
			Log.e("789", result);

			cha(jsonObject2,differ);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects "data" to be an array whose element i holds an array named "Comment" followed by i +
	 * 1, so element 0 holds "Comment1" and element 1 holds "Comment2". The first object of that
	 * array is decoded by Gson into a Comment and appended. A missing key throws JSONException,
	 * which stops the loop.
	 */
	private void cha(JSONObject jsonObject, String differ) throws Exception {

		JSONArray jsonArray = jsonObject.getJSONArray("data");
		// 循环数组
		for (int i = 0; i < jsonArray.length(); i++) {
			System.out.println("jsonObjectSon.length()============"+jsonArray.length());
			JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(i);
			com_2 = new Comment();
			//循环取出 Comment1、Comment2、Comment3……
			JSONObject j = jsonObjectSon.getJSONArray("Comment" + (i + 1)).optJSONObject(0);
			String commentbean = j.toString();
			Gson gson = new Gson();
			com_2 = gson.fromJson(commentbean, Comment.class);
			commentList.add(com_2);
			System.out.println("commentList.size()" + commentList.size());
		}
		Log.e("aaa", "(search.java:309)"+commentList.toString());
		// Sent even when "data" is empty, so the handler can show the not-found text.
		Message msg = new Message();
		msg.what = 1;
		mHandler.sendMessage(msg);
	}

}
