/*
 * Shows a ranked list of tea shops that the user filters by tea type, by a group of three tabs and
 * by a province/city picker; tapping a row starts ChaPuActivity with that shop's id. At creation
 * it loads the picker's province and city lists from asset JSON, starts a one-shot Baidu location
 * request, and simulates a tap on the all-types button so the first list loads. Each filter
 * change, picker choice or pull-down refresh ends in refreshData, which posts the chosen province,
 * city and tea type with OkHttpUtils and replaces shopList and the list adapter with the parsed
 * reply. A second path, run when mHandler gets message 2, does a blocking HttpClient GET on a
 * worker thread, appends the results to shopList and posts message 1 so mHandler attaches or
 * refreshes its own adapter. The fields province, city, speciesId and shopList are shared by click
 * handlers, network callbacks and worker threads.
 */
package com.example.gjj.pingcha.bangdan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.adpter.dianpuAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.AddressBean;
import com.example.gjj.pingcha.model.ShopListBean;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.PinyinComparator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianPuBang extends Activity implements View.OnClickListener {



	private PullToRefreshListView lv_dianpubang;
	private dianpuAdapter adapter;
	private ImageView iv_dianpubang_fenxiang;
	private ImageView iv_bang_dianpubang_chiceall;
	private ImageView iv_bang_dianpubang_lvcha;
	private ImageView iv_bang_dianpubang_heicha;
	private ImageView iv_bang_dianpubang_hongcha;
	private ImageView iv_bang_dianpubang_huacha;
	private ImageView iv_bang_dianpubang_huangcha;
	private ImageView iv_bang_dianpubang_puercha;
	private ImageView iv_bang_dianpubang_wulongcha;
	private ImageView iv_bang_dianpubang_baicha;
	private EditText et_dianpubang;
	private ImageView iv_dianpubang_sousuo;
	/**
	 * Backs the visible list. refreshData swaps in a new list, dianpubang appends to whatever list
	 * is current, and setType clears it.
	 */
	private List<ShopListBean> shopList = new ArrayList<>();
	private ShopListBean shop;
	private Internet it;
	private String ShopName = "";
	private String ShopFraction = "";
	private dianpuAdapter mAdapter;
	private String ShopGrade = "";
	private String ShopAdress = "";
	private String repersentTea = "";
	private String ShopId = "";
	private String distance;
	private String ShopRank = "";
	/**
	 * Raised by one on each footer pull in onRefresh.
	 */
	private int page = 0;
	/**
	 * Set to 0, 1 or 2 by the zongbang, shengqu and diqu tabs and passed on to getList.
	 */
	private int area = 0;
	/**
	 * Tea-type code that refreshData sends as Area_Id, where 0 is the all-types choice. Its
	 * numbering differs from the icon index given to setType.
	 */
	private int speciesId = 0;
	/**
	 * False until the first message 1 creates adapter. After that, message 1 only notifies the
	 * existing adapter.
	 */
	private boolean isUpdate = false;
	private TextView tv_bang_dianpubang_diqu;
	private TextView tv_bang_dianpubang_shengqu;
	private TextView tv_bang_dianpubang_zongbang;
	private TextView tv_bang_dianpubang_diqushow;
	private TextView tv_bang_dianpubang_shengqushow;
	private TextView tv_bang_dianpubang_zhongbangshow;
	/**
	 * Replaced by the UserDao lookup in the message-2 thread. If that lookup throws, it keeps the
	 * text "null", which is then sent in the URL as is.
	 */
	private String userId = "null";
	/**
	 * Written by MyBdlocationListener on every fix and copied into myLatLng when message 2
	 * arrives.
	 */
	private double mylatitude;
	private double mylongitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialises the Baidu map SDK with the application context before the layout is inflated
		// and before DistanceUtil is used in getDistance.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.dianpubang);
		// Runs first so that addressBean and cityList are filled before the picker can be opened
		// from mTvLocation.
		getData();
		lv_dianpubang = (PullToRefreshListView) findViewById(R.id.lv_dianpubang);
		iv_dianpubang_fenxiang = (ImageView) findViewById(R.id.iv_dianpubang_fenxiang);
		iv_bang_dianpubang_chiceall = (ImageView) findViewById(R.id.iv_bang_dianpubang_chiceall);
		iv_bang_dianpubang_lvcha = (ImageView) findViewById(R.id.iv_bang_dianpubang_lvcha);
		iv_bang_dianpubang_heicha = (ImageView) findViewById(R.id.iv_bang_dianpubang_heicha);
		iv_bang_dianpubang_hongcha = (ImageView) findViewById(R.id.iv_bang_dianpubang_hongcha);
		iv_bang_dianpubang_huacha = (ImageView) findViewById(R.id.iv_bang_dianpubang_huacha);
		iv_bang_dianpubang_huangcha = (ImageView) findViewById(R.id.iv_bang_dianpubang_huangcha);
		iv_bang_dianpubang_puercha = (ImageView) findViewById(R.id.iv_bang_dianpubang_puercha);
		iv_bang_dianpubang_wulongcha = (ImageView) findViewById(R.id.iv_bang_dianpubang_wulongcha);
		iv_bang_dianpubang_baicha = (ImageView) findViewById(R.id.iv_bang_dianpubang_baicha);
		tv_bang_dianpubang_diqu = (TextView) findViewById(R.id.tv_bang_dianpubang_diqu);
		tv_bang_dianpubang_diqushow = (TextView) findViewById(R.id.tv_bang_dianpubang_diqushow);
		tv_bang_dianpubang_shengqu = (TextView) findViewById(R.id.tv_bang_dianpubang_shengqu);
		tv_bang_dianpubang_shengqushow = (TextView) findViewById(R.id.tv_bang_dianpubang_shengqushow);
		tv_bang_dianpubang_zongbang = (TextView) findViewById(R.id.tv_bang_dianpubang_zongbang);
		tv_bang_dianpubang_zhongbangshow = (TextView) findViewById(R.id.tv_bang_dianpubang_zhongbangshow);

		LinearLayout ly_bang_dianpubang_chiceAll = (LinearLayout) findViewById(R.id.ly_bang_dianpubang_chiceAll);
		mTvLocation = (TextView) findViewById(R.id.tv_location);
		mTvLocation.setOnClickListener(this);
		// Clicks go to the tea-type text views and the all-types layout. The iv_* images only show
		// which type is selected.
		findViewById(R.id.tv_bang_dianpubang_lvcha).setOnClickListener(this);
		findViewById(R.id.tv_bang_dianpubang_hongcha).setOnClickListener(this);
		findViewById(R.id.tv_bang_dianpubang_huacha).setOnClickListener(this);
		findViewById(R.id.tv_bang_dianpubang_baicha).setOnClickListener(this);
		findViewById(R.id.tv_bang_dianpubang_huangcha).setOnClickListener(this);
		findViewById(R.id.tv_bang_dianpubang_wulongcha).setOnClickListener(this);
		findViewById(R.id.tv_bang_dianpubang_puercha).setOnClickListener(this);
		findViewById(R.id.tv_bang_dianpubang_heicha).setOnClickListener(this);
		findViewById(R.id.ly_bang_dianpubang_chiceAll).setOnClickListener(this);
		tv_bang_dianpubang_diqu.setOnClickListener(this);
		tv_bang_dianpubang_shengqu.setOnClickListener(this);
		tv_bang_dianpubang_zongbang.setOnClickListener(this);

		// 按照设置对定位进行配置
		locationClient = new LocationClient(this);
		//注册监听函数
		locationClient.registerLocationListener(myListener);
		// The options must be set before start() so the first request uses them.
		initLocation();
		//启动定位
		locationClient.start();

		findViewById(R.id.iv_dianpubang_fanhui).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		iv_dianpubang_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
		// 设置下拉刷新
		lv_dianpubang.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		lv_dianpubang
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> listViewPullToRefreshBase) {
						// Timestamp shown in the pull-to-refresh label, such as an abbreviated
						// date plus time.
						String strs = DateUtils.formatDateTime(
								DianPuBang.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						//判断刷新数据还是加载数据
						if (listViewPullToRefreshBase.isShownHeader()) {
							// The header branch reloads the list through GetDataTask1, and the
							// footer branch raises page and runs GetDataTask2.
							listViewPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+strs);
							new GetDataTask1().execute();
						}

						if (listViewPullToRefreshBase.isShownFooter()) {
							listViewPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:"+strs);
							page++;
							new GetDataTask2().execute();
						}

					}
				});

		// Runs the all-types case of onClick, which resets the icons, sets speciesId to 0 and
		// loads the first list through getList.
		ly_bang_dianpubang_chiceAll.performClick();
	}
	private String myAdress;
	/**
	 * Created together with the activity, so it handles messages on the main thread. Worker
	 * threads post here before touching views.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// The first message 1 wraps the current shopList in a new adapter. Later ones
					// only notify it, so they show changes made to that same list object.
					if (isUpdate) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new dianpuAdapter(DianPuBang.this,shopList);
						lv_dianpubang.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						isUpdate = true;
					}
					break;
				case 2:
					// Only the first message 2 is acted on, since dingwei is cleared here. The
					// current coordinates are frozen into myLatLng, the origin that getDistance measures
					// from.
					if (dingwei == true){
						myLatLng = new LatLng(mylatitude, mylongitude);
						dingwei = false;
						// 获取指定城市门店
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									userId = userDao.FindUser().getUserId();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									dianpubang(0,0,0,userId);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
					break;
			}

		}


	};


	private LatLng shopLatLng = null;
	private LatLng myLatLng = null;
	/**
	 * Runs refreshData on a new thread. refreshData reads its filters from the fields province,
	 * city and speciesId, so callers set those fields first.
	 */
	private void getList(int area,int speciesId,String userId){
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					refreshData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_location:
				ShowPickerView();
				break;
			case R.id.ly_bang_dianpubang_chiceAll:
				// Only the all-types case shows chice_all. Every other type case puts back the all
				// icon.
				iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.chice_all);
				shopList.clear();
				speciesId = 0;
				setType(0);
				getList(area, speciesId, userId);
				break;
			case R.id.tv_bang_dianpubang_lvcha:
				iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
				speciesId = 1;
				setType(1);
				getList(area, speciesId, userId);
				break;
			case R.id.tv_bang_dianpubang_hongcha:
				iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
				speciesId = 2;
				setType(2);
				getList(area, speciesId, userId);
				break;


			case R.id.tv_bang_dianpubang_huacha:
				iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
				speciesId = 3;
				setType(3);
				getList(area, speciesId, userId);
				break;


			// Here speciesId and the setType index differ: baicha sends 5 but passes 4, the index
			// at which setType lights iv_bang_dianpubang_baicha. The huangcha (6/5) and wulongcha
			// (4/6) cases below also differ.
			case R.id.tv_bang_dianpubang_baicha:
				iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
				speciesId = 5;
				setType(4);
				getList(area, speciesId, userId);
				break;
			case R.id.tv_bang_dianpubang_huangcha:
				iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
				speciesId = 6;
				setType(5);
				getList(area, speciesId, userId);
				break;
			case R.id.tv_bang_dianpubang_wulongcha:
				iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
				speciesId = 4;
				setType(6);
				getList(area, speciesId, userId);
				break;
			case R.id.tv_bang_dianpubang_puercha:
				iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
				speciesId = 7;
				setType(7);
				getList(area, speciesId, userId);
				break;
			case R.id.tv_bang_dianpubang_heicha:
				iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
				speciesId = 8;
				setType(8);
				getList(area, speciesId, userId);
				break;

			// Each tab makes its own indicator visible and its text green, and turns the other two
			// gray and invisible, before reloading.
			case R.id.tv_bang_dianpubang_zongbang:
				tv_bang_dianpubang_diqushow.setVisibility(View.INVISIBLE);
				tv_bang_dianpubang_shengqushow.setVisibility(View.INVISIBLE);
				tv_bang_dianpubang_zhongbangshow.setVisibility(View.VISIBLE);
				tv_bang_dianpubang_zongbang.setTextColor(getResources().getColor(R.color.green));
				tv_bang_dianpubang_shengqu.setTextColor(getResources().getColor(R.color.gray));
				tv_bang_dianpubang_diqu.setTextColor(getResources().getColor(R.color.gray));
				area = 0;
				getList(area, speciesId, userId);
				break;
			case R.id.tv_bang_dianpubang_shengqu:
				tv_bang_dianpubang_diqushow.setVisibility(View.INVISIBLE);
				tv_bang_dianpubang_shengqushow.setVisibility(View.VISIBLE);
				tv_bang_dianpubang_zhongbangshow.setVisibility(View.INVISIBLE);
				tv_bang_dianpubang_zongbang.setTextColor(getResources().getColor(R.color.gray));
				tv_bang_dianpubang_shengqu.setTextColor(getResources().getColor(R.color.green));
				tv_bang_dianpubang_diqu.setTextColor(getResources().getColor(R.color.gray));
				area = 1;
				getList(area, speciesId, userId);
				break;
			case R.id.tv_bang_dianpubang_diqu:
				tv_bang_dianpubang_diqushow.setVisibility(View.VISIBLE);
				tv_bang_dianpubang_shengqushow.setVisibility(View.INVISIBLE);
				tv_bang_dianpubang_zhongbangshow.setVisibility(View.INVISIBLE);
				tv_bang_dianpubang_zongbang.setTextColor(getResources().getColor(R.color.gray));
				tv_bang_dianpubang_shengqu.setTextColor(getResources().getColor(R.color.gray));
				tv_bang_dianpubang_diqu.setTextColor(getResources().getColor(R.color.green));
				area = 2;
				getList(area, speciesId, userId);
				break;
		}
	}

	// 根据tea的类别切换图片的样式
	private void setType(int speciesIds) {
		// Empties the list before the reload that follows in onClick. For each of the eight icons,
		// the matching index shows the _white image and any other index shows the unselected
		// image, so 0 leaves all of them unselected.
		shopList.clear();
		if (speciesIds == 1) {
			iv_bang_dianpubang_lvcha
					.setImageResource(R.mipmap.lvcha_white);
		} else {
			iv_bang_dianpubang_lvcha
					.setImageResource(R.mipmap.lvcha_green);
		}
		if (speciesIds == 2) {
			iv_bang_dianpubang_hongcha
					.setImageResource(R.mipmap.hongcha_white);
		} else {
			iv_bang_dianpubang_hongcha
					.setImageResource(R.mipmap.hongcha_green);
		}
		if (speciesIds == 3) {
			iv_bang_dianpubang_huacha
					.setImageResource(R.mipmap.huacha_white);
		} else {
			iv_bang_dianpubang_huacha
					.setImageResource(R.mipmap.huacha_green);
		}
		if (speciesIds == 4) {
			iv_bang_dianpubang_baicha
					.setImageResource(R.mipmap.baicha_white);
		} else {
			iv_bang_dianpubang_baicha
					.setImageResource(R.mipmap.baicha_green);
		}
		if (speciesIds == 5) {
			iv_bang_dianpubang_huangcha
					.setImageResource(R.mipmap.huangcha_white);
		} else {
			iv_bang_dianpubang_huangcha
					.setImageResource(R.mipmap.huangcha_green);
		}
		if (speciesIds == 6) {
			iv_bang_dianpubang_wulongcha
					.setImageResource(R.mipmap.wulongcha_white);
		} else {
			iv_bang_dianpubang_wulongcha
					.setImageResource(R.mipmap.wulongcha_green);
		}
		if (speciesIds == 7) {
			iv_bang_dianpubang_puercha
					.setImageResource(R.mipmap.puercha_white);
		} else {
			iv_bang_dianpubang_puercha
					.setImageResource(R.mipmap.puercha_green);
		}
		if (speciesIds == 8) {
			iv_bang_dianpubang_heicha
					.setImageResource(R.mipmap.heicha_white);
		} else {
			// Unselected heicha uses img_heicha rather than a _green resource.
			iv_bang_dianpubang_heicha
					.setImageResource(R.mipmap.img_heicha);
		}
	}




	/**
	 * Blocking network call that must run on a worker thread. It appends to shopList without
	 * clearing it, and any exception outside the JSON loop goes to the caller.
	 */
	private void dianpubang(int page,int area,int speciesId,String userId) throws Exception {
		it = new Internet();
		StringBuilder sb = new StringBuilder(it.internet());
		sb.append("conShopRank.action?");
		sb.append("page=");
		// Each value is wrapped in %27, the URL encoding of a single quote. For example, page 0,
		// area 0, speciesId 0 and userId "null" give
		// ...conShopRank.action?page=%270%27&area=%270%27&speciesId=%270%27&UserId=%27null%27.
		sb.append("%27");
		sb.append(page);
		sb.append("%27");
		sb.append("&");
		sb.append("area=");
		sb.append("%27");
		sb.append(area);
		sb.append("%27");
		sb.append("&");
		sb.append("speciesId=");
		sb.append("%27");
		sb.append(speciesId);
		sb.append("%27");
		sb.append("&");
		sb.append("UserId=");
		sb.append("%27");
		sb.append(userId);
		sb.append("%27");
		String url = sb.toString();

		Log.e("789",url);
		HttpClient httpClient = new DefaultHttpClient();
		// 发起一个httpget请求
		HttpGet httpGet = new HttpGet(url);
		new ArrayList<>();
		//httpclient的execute()方法，
		// 这个方法是执行httpget请求，这个方法的返回值的类型是
		/// HttpResponse,这就是响应的结果
		String result;
		// The connection manager is shut down even when execute throws, and the exception then
		// goes to the caller.
		try {
			HttpResponse response = httpClient.execute(httpGet);
			result = EntityUtils.toString(response.getEntity(),
					"utf-8");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		// A body that is not a JSON object throws here, outside the catch below, so message 1 is
		// not sent.
		JSONObject jsonObject = new JSONObject(result);
		Log.e("aaa","(DianPuBang.java:512)"+result);
		try {
			// The first element of "data" is an object whose keys are Shop1, Shop2 and so on, each
			// holding an array.
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			JSONObject jsonObjectSon = jsonArray
					.getJSONObject(0);
			// The loop count is the number of keys. For example, three keys read Shop1, Shop2 and
			// Shop3, and only the first object of each array is used. If a ShopN key is absent,
			// getJSONArray throws, the rest is skipped, and the shops added so far remain.
			for (int i = 0; i < jsonObjectSon.length(); i++) {
				shop = new ShopListBean();
				JSONArray jsonArrayNews = jsonObjectSon
						.getJSONArray("Shop"+(i+1));
				JSONObject j = jsonArrayNews.optJSONObject(0);
				Gson gson = new Gson();
				shop = gson.fromJson(j.toString(),
						ShopListBean.class);
				shopList.add(shop);
			}

		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		Log.e("789",shopList.toString());
		// mHandler reads the shopList field rather than msg.obj.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = shopList;
		mHandler.sendMessage(msg);
	}

	/**
	 * Last raw distance in metres, kept between calls.
	 */
	double distanceMetres = 0;
	/**
	 * Takes the shop position as decimal-degree strings and measures from myLatLng with
	 * DistanceUtil.getDistance, which returns metres.
	 */
	private String getDistance(String latitude, String longitude) {
		try {
			double Latitude = Double.parseDouble(latitude);
			double Longitude = Double.parseDouble(longitude);
			shopLatLng = new LatLng(Latitude, Longitude);
			distanceMetres = DistanceUtil.getDistance(shopLatLng, myLatLng);
			int metres = (int) distanceMetres;
			// Integer division truncates to whole kilometres. For example, 2500.7 m becomes metres
			// 2500 and then "2公里", while 850.3 m becomes "850米".
			if (metres / 1000 > 0) {
				distance = metres /1000 + "公里";
			} else {
				distance = metres + "米";
			}
			System.out.println("distance------------------------"+distance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If parsing fails, the distance from the previous call is returned, or null if there was
		// none. myLatLng must already be set by mHandler.
		return distance;
	}

	/**
	 * Sleeps 1.5 s on the AsyncTask thread, starts a thread whose run body is empty, and then ends
	 * the refresh indicator.
	 */
	private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1500);
				new Thread(new Runnable() {
					@Override
					public void run() {
					}
				}).start();

			} catch (InterruptedException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// onPostExecute runs on the main thread, where the pull-to-refresh view can be
			// updated.
			lv_dianpubang.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Each fix overwrites myAdress and the coordinates. With a scan span of 0, one fix is
	 * requested per start.
	 */
	public class MyBdlocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			myAdress  = location.getCity();
			if (myAdress != null && myAdress.length() > 0) {
				// Drops the last character of a non-empty city name; a three-character name keeps
				// its first two. A null or empty city is left as is.
				myAdress = myAdress.substring(0, myAdress.length() -1);
			}
			 mylatitude = location.getLatitude();
			 mylongitude = location.getLongitude();
		}

	}
	/**
	 * Sleeps 1.5 s, then starts refreshData on a separate thread and returns at once. The refresh
	 * header therefore closes about 1.5 s after the pull, whenever the network reply arrives.
	 */
	private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1500);
				new Thread(new Runnable(){
					@Override
					public void run() {
						refreshData();
					}
				}).start();
			} catch (InterruptedException e) {
			}
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			lv_dianpubang.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	//进行定位--------------------------------------------------------------------------------

	private BDLocation location = new BDLocation();
	private LocationClient locationClient = null;
	public BDLocationListener myListener = new MyBdlocationListener();
	/**
	 * True until mHandler handles the first message 2, which lets the location-based fetch run
	 * once.
	 */
	boolean dingwei = true;
	private UserDao userDao;

	@Override
	protected void onDestroy() {
		// The listener is removed before the client stops, so no location callback reaches the
		// destroyed activity.
		locationClient.unRegisterLocationListener(myListener);
		locationClient.stop();
		super.onDestroy();
	}

	/**
	 * Builds a high-accuracy, single-shot request in bd09ll coordinates, with address, location
	 * description and POI list turned on.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(
				LocationClientOption.LocationMode.Hight_Accuracy
		);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备

		//可选，默认gcj02，设置返回的定位结果坐标系
		option.setCoorType("bd09ll");
		//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的

		option.setScanSpan(0);

		//可选，设置是否需要地址信息，默认不需要
		option.setIsNeedAddress(true);
		//可选，设置是否使用gps，默认false
		option.setOpenGps(true);
		//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setLocationNotify(false);
		//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option .setIsNeedLocationDescribe(true);

		//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option .setIsNeedLocationPoiList(true);
		//定位SDK内部是一个SERVICE，设置停止的时候是否彻底杀死进程，建议设置为false
		option .setIgnoreKillProcess(false);
		//可选，设置是否收集CRASH信息，默认收集
		option .SetIgnoreCacheException(false);
		option .setEnableSimulateGps(false);

		// The options only take effect through setLocOption. onCreate calls this method before
		// start().
		locationClient.setLocOption(option);
	}


	//----------------刷新界面数据------------------
	private void refreshData() {
		// Province and city are "0" until the picker is used. The city "全境" is also sent as "0",
		// so choosing province P with city 全境 sends Area_Province=P and Area_City=0.
		HashMap<String, String> params = new HashMap<>();
		params.put("Area_Province", province);
		params.put("Area_City", "全境".equals(city)?"0":city);
		params.put("Area_Type", "5");
		params.put("Area_Id", speciesId+"");
		OkHttpUtils.post()
				.url("http://m.tearank.example/AreaSearch")
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// On failure, shopList and the current adapter are left unchanged and only
						// a toast is shown.
						e.printStackTrace();
						Toast.makeText(DianPuBang.this, "网络请求失败", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("aaa", "(DianPuBang.java:624)"+params.toString()+"\n" +response);
						// A fresh list for each reply keeps results from mixing with earlier ones.
						// A reply without "data" shows an empty list.
						shopList = new ArrayList<>();
						try {
							Gson gson = new Gson();
							// The body is parsed before the "data" check, so a body that is not
							// JSON goes to the catch and shows the empty list.
							JSONObject json = new JSONObject(response);

							// Plain substring test: "data" anywhere in the body passes, and
							// getJSONArray then throws if there is no such key.
							if (response.contains("data")){
								JSONArray data = json.getJSONArray("data");
								shopList = gson.fromJson(data.toString(), new TypeToken<ArrayList<ShopListBean>>() {
									}.getType());
								Log.e("aaa", "(DianPuBang.java:648)"+shopList.toString());
							}
							// A new adapter is set on every reply instead of notifying the old
							// one.
							mAdapter = new dianpuAdapter(DianPuBang.this, shopList);
							lv_dianpubang.setAdapter(mAdapter);
							lv_dianpubang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									Intent it = new Intent();
									it.setClass(DianPuBang.this, ChaPuActivity.class);
									// The refresh header takes position 0 of the inner ListView,
									// so shop i is at position i+1. The shopList field is read at
									// click time, so the click uses the list from the latest
									// reply.
									it.putExtra("id", "" + shopList.get(position-1).getShopId());
									it.putExtra("differ", "2");
									startActivity(it);
								}
							});

						} catch (JSONException e1) {
							e1.printStackTrace();
							mAdapter = new dianpuAdapter(DianPuBang.this, shopList);
							lv_dianpubang.setAdapter(mAdapter);
						}
					}
				});
	}

	private TextView mTvLocation;
	private void ShowPickerView() {// 弹出城市选择器

		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				province = addressBean.get(options1).getPickerViewText();
				city = cityList.get(options1).get(options2);
				// The label joins the province and city names with no separator.
				String tx = addressBean.get(options1).getPickerViewText()
						+ cityList.get(options1).get(options2);
				mTvLocation.setText(tx);
				refreshData();


			}
		}).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
				.setContentTextSize(20).setOutSideCancelable(false)
				.build();

		// Both levels rely on cityList being index-aligned with addressBean, as built by getData.
		pvOptions.setPicker(addressBean,cityList);
		pvOptions.show();
	}
	private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
	private ArrayList<AddressBean> addressBean = new ArrayList<>();
	private ArrayList<String> provinceList = new ArrayList<>();
	private ArrayList<String> citys = new ArrayList<>();
	/**
	 * Builds the picker data from three assets: the sorted provinces, one entry appended at the
	 * end and one inserted at index 3.
	 */
	public void getData() {
		String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据
		Gson gson = new Gson();
		addressBean = gson.fromJson(JsonData, new TypeToken<ArrayList<AddressBean>>() {
		}.getType());
		PinyinComparator comparator = new PinyinComparator();
		// Sorting happens before the two insertions, so haiwai ends last and chongqing stays at
		// index 3 whatever its pinyin order.
		Collections.sort(addressBean,comparator);

		String haiwai = new GetJsonDataUtil().getJson(this,"haiwai.json");
		AddressBean haiwaibean = gson.fromJson(haiwai,AddressBean.class);

		String chongqing = new GetJsonDataUtil().getJson(this,"chongqing.json");
		AddressBean chongqingbean = gson.fromJson(chongqing,AddressBean.class);

		addressBean.add(haiwaibean);
		// Index 3 refers to the sorted list, which needs at least three entries, or add throws
		// IndexOutOfBoundsException.
		addressBean.add(3,chongqingbean);

		// Rebuilt after the insertions so that cityList.get(i) holds the city names of
		// addressBean.get(i).
		provinceList = new ArrayList<>();
		cityList = new ArrayList<>();
		for (AddressBean address:addressBean){
			// A new list for each province keeps one province's cities out of another's entry.
			citys = new ArrayList<>();
			provinceList.add(address.getName());
			for (AddressBean.CityBean city:address.getCity()){
				citys.add(city.getName());
			}
			cityList.add(citys);
		}
	}

	/**
	 * Both start as "0", which refreshData sends until the picker sets real names.
	 */
	private String province = "0";
	private String city = "0";
	public class GetJsonDataUtil {
		/**
		 * Reads a whole asset file as text for Gson.
		 */
		public String getJson(Context context, String fileName) {

			StringBuilder stringBuilder = new StringBuilder();
			try {
				AssetManager assetManager = context.getAssets();
				// InputStreamReader without a charset uses the platform default, which on Android
				// is UTF-8.
				BufferedReader bf = new BufferedReader(new InputStreamReader(
						assetManager.open(fileName)));
				String line;
				try {
					while ((line = bf.readLine()) != null) {
						// Lines are joined with no separator; JSON between tokens does not depend
						// on line breaks.
						stringBuilder.append(line);
					}
				} finally {
					bf.close();
				}
			} catch (IOException e) {
				// On IOException it logs the error and returns whatever text was read before it.
				e.printStackTrace();
			}
			return stringBuilder.toString();
		}
	}
}
