/*
 * Shows a list of DaRenListBean rows that can be filtered by tea type, by ranking tab and by a
 * province and city picker, and opens DianpingxiangqingActivity for a tapped row. At creation the
 * province and city tables are read from asset JSON files and the views are bound. A first search
 * is posted only when a stored UserPhone value exists. Every tea-type click, tab click, picker
 * choice and header pull ends in refreshData, which reads the filter fields at send time and
 * rebuilds darenList and the adapter from the reply. The filter state (speciesId, area, province,
 * city) is shared through fields, not passed as arguments.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.DianpingxiangqingActivity;
import com.example.gjj.pingcha.adpter.darenAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.AddressBean;
import com.example.gjj.pingcha.model.DaRenListBean;
import com.example.gjj.pingcha.model.Manor;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 名    称 ：达人榜/Activity 
 * 描    述 :达人榜
 */
public class DaRenBang extends Activity implements View.OnClickListener {
	/**
	 * Shows the chosen province and city joined together, and opens the picker when tapped.
	 */
	private TextView mTvLocation;
	
	
	
	
    private PullToRefreshListView lv_darenbang;
    private darenAdapter adapter;
    private ImageView iv_darenbang_fanhui;           //返回
    private ImageView iv_darenbang_fenxiang;              //分享
    private ImageView iv_darenbang_sousuo;             //搜索
    /**
     * Rows behind the adapter. Each response replaces this reference, and the row click listener
     * looks it up again on every tap.
     */
    private  List<DaRenListBean> darenList=new ArrayList<DaRenListBean>();
    private String UserNickname="";
    private String UserAdress="";
    private String UserFaction="";
    private String UserGrade="";
    private String UserTeaName="";
    private String UserHead="";
    private Manor manor;
    private Internet it;
    private String result;
    private String UserId="";
    /**
     * Raised by one on each footer pull.
     */
    private int page=0;
    /**
     * Ranking tab: 0 for zongbang, 1 for shengqu, 2 for diqu, set only in onClick.
     */
    private int area=0;
    /**
     * Sent as Area_Id by refreshData. 0 selects all types; the tea buttons set values 1 to 8.
     */
    private int speciesId=0;
    /**
     * Becomes true once mHandler has attached an adapter, after which later messages only notify
     * it.
     */
    private boolean isUpdate=false;

    private ImageView iv_bang_darenbang_chiceall;
    private ImageView iv_bang_darenbang_lvcha;
    private ImageView iv_bang_darenbang_hongcha;
    private ImageView iv_bang_darenbang_huacha;
    private ImageView iv_bang_darenbang_baicha;
    private ImageView iv_bang_darenbang_huangcha;
    private ImageView iv_bang_darenbang_wulongcha;
    private ImageView iv_bang_darenbang_puercha;
    private ImageView iv_bang_darenbang_heicha;

    private TextView tv_bang_darenbang_diqu;
    private TextView tv_bang_darenbang_diqushow;
    private TextView tv_bang_darenbang_shengqu;
    private TextView tv_bang_darenbang_shengqushow;
    private TextView tv_bang_darenbang_zongbang;
    private TextView tv_bang_darenbang_zhongbangshow;
    
    
    private UserDao userDao;
	/**
	 * Holds the stored UserPhone value. When it is empty, no first search is posted.
	 */
	private String userId = "";
    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.darenbang);
        // Fills addressBean and cityList. It must run before the picker is shown, because the
        // picker indexes both lists.
        getData();
        lv_darenbang = (PullToRefreshListView) findViewById(R.id.lv_darenbang);
        iv_darenbang_fenxiang= (ImageView) findViewById(R.id.iv_darenbang_fenxiang);
        iv_darenbang_fanhui= (ImageView)findViewById(R.id.iv_darenbang_fanhui);
        iv_bang_darenbang_chiceall=(ImageView)findViewById(R.id.iv_bang_darenbang_chiceall);
        iv_bang_darenbang_lvcha=(ImageView)findViewById(R.id.iv_bang_darenbang_lvcha);
        iv_bang_darenbang_heicha=(ImageView)findViewById(R.id.iv_bang_darenbang_heicha);
        iv_bang_darenbang_hongcha=(ImageView)findViewById(R.id.iv_bang_darenbang_hongcha);
        iv_bang_darenbang_huacha=(ImageView)findViewById(R.id.iv_bang_darenbang_huacha);
        iv_bang_darenbang_huangcha=(ImageView)findViewById(R.id.iv_bang_darenbang_huangcha);
        iv_bang_darenbang_puercha=(ImageView)findViewById(R.id.iv_bang_darenbang_puercha);
        iv_bang_darenbang_wulongcha=(ImageView)findViewById(R.id.iv_bang_darenbang_wulongcha);
        iv_bang_darenbang_baicha=(ImageView)findViewById(R.id.iv_bang_darenbang_baicha);
        tv_bang_darenbang_diqu=(TextView)findViewById(R.id.tv_bang_darenbang_diqu);
        tv_bang_darenbang_diqushow=(TextView)findViewById(R.id.tv_bang_darenbang_diqushow);
        tv_bang_darenbang_shengqu=(TextView)findViewById(R.id.tv_bang_darenbang_shengqu);
        tv_bang_darenbang_shengqushow=(TextView)findViewById(R.id.tv_bang_darenbang_shengqushow);
        tv_bang_darenbang_zongbang=(TextView)findViewById(R.id.tv_bang_darenbang_zongbang);
        tv_bang_darenbang_zhongbangshow=(TextView)findViewById(R.id.tv_bang_darenbang_zhongbangshow);
        
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvLocation.setOnClickListener(this);
        
        
        findViewById(R.id.tv_bang_darenbang_lvcha).setOnClickListener(this);
        findViewById(R.id.tv_bang_darenbang_hongcha).setOnClickListener(this);
        findViewById(R.id.tv_bang_darenbang_huacha).setOnClickListener(this);
        findViewById(R.id.tv_bang_darenbang_baicha).setOnClickListener(this);
        findViewById(R.id.tv_bang_darenbang_huangcha).setOnClickListener(this);
        findViewById(R.id.tv_bang_darenbang_wulongcha).setOnClickListener(this);
        findViewById(R.id.tv_bang_darenbang_puercha).setOnClickListener(this);
        findViewById(R.id.tv_bang_darenbang_heicha).setOnClickListener(this);
        findViewById(R.id.ly_bang_darenbang_chiceAll).setOnClickListener(this);
        tv_bang_darenbang_diqu.setOnClickListener(this);
        tv_bang_darenbang_shengqu.setOnClickListener(this);
        tv_bang_darenbang_zongbang.setOnClickListener(this);
        try {
			// Reads from the "user" preferences file. A missing key gives the empty default, which
			// is treated as not logged in.
			SPUtils sp = new SPUtils("user");
			userId = sp.getString("UserPhone", "");//根据传入的键，得到对应的值，没有则为空串
			Log.e("789", userId + "");
			if("".equals(userId)){
				ToastUtils.showShortToast("暂无数据,请先登录");
			}else{
				refreshData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        iv_darenbang_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // BOTH enables a header pull (reload) and a footer pull (load more), which are told apart
        // below.
        lv_darenbang.setMode(PullToRefreshBase.Mode.BOTH);
        lv_darenbang.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        DaRenBang.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // A header pull clears the visible rows at once, then reloads after GetDataTask1's
                // delay.
                if (refreshView.isShownHeader()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                    // The list is emptied before the reload. The reload's response then replaces
                    // darenList with a new list.
                    darenList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    new GetDataTask1().execute();
                }
                // A footer pull starts GetDataTask2, which makes no request and only ends the
                // loading indicator.
                if (refreshView.isShownFooter()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
                    page++;
                    new GetDataTask2().execute();
                }
            }
        });
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tv_location:
			ShowPickerView();
			break;
			// The "all" choice resets speciesId to 0 and sets every type icon to its unselected
			// image, since setType(0) matches no slot.
			case R.id.ly_bang_darenbang_chiceAll:
				iv_bang_darenbang_chiceall.setImageResource(R.mipmap.chice_all);
				speciesId=0;
				setType(0);
				getList(area,speciesId,userId);
				break;
			case R.id.tv_bang_darenbang_lvcha:
				iv_bang_darenbang_chiceall.setImageResource(R.mipmap.all);
				speciesId=1;
				setType(1);
				getList(area,speciesId,userId);

				break;
			case R.id.tv_bang_darenbang_hongcha:
				iv_bang_darenbang_chiceall.setImageResource(R.mipmap.all);
				speciesId=2;
				setType(2);
				getList(area,speciesId,userId);
				break;
			case R.id.tv_bang_darenbang_huacha:
				iv_bang_darenbang_chiceall.setImageResource(R.mipmap.all);
				speciesId=3;
				setType(3);
				getList(area,speciesId,userId);
				break;
			case R.id.tv_bang_darenbang_baicha:
				iv_bang_darenbang_chiceall.setImageResource(R.mipmap.all);
				// For this button the request id (5) and the highlight slot (4) differ. The same
				// holds for huangcha (6 and 5) and wulongcha (4 and 6), so speciesId and the
				// setType argument are not interchangeable.
				speciesId=5;
				setType(4);
				getList(area,speciesId,userId);
				break;
			case R.id.tv_bang_darenbang_huangcha:
				iv_bang_darenbang_chiceall.setImageResource(R.mipmap.all);
				speciesId=6;
				setType(5);
				getList(area,speciesId,userId);
				break;
			case R.id.tv_bang_darenbang_wulongcha:
				iv_bang_darenbang_chiceall.setImageResource(R.mipmap.all);
				speciesId=4;
				setType(6);
				getList(area,speciesId,userId);
				break;
			case R.id.tv_bang_darenbang_puercha:
				iv_bang_darenbang_chiceall.setImageResource(R.mipmap.all);
				speciesId=7;
				setType(7);
				getList(area,speciesId,userId);
				break;
			case R.id.tv_bang_darenbang_heicha:
				iv_bang_darenbang_chiceall.setImageResource(R.mipmap.all);
				speciesId=8;
				setType(8);
				getList(area,speciesId,userId);
				break;
			// Each tab shows only its own indicator, turns its own text green and the other two
			// gray, then stores its area code before the reload.
			case R.id.tv_bang_darenbang_zongbang:
				tv_bang_darenbang_diqushow.setVisibility(View.INVISIBLE);
				tv_bang_darenbang_shengqushow.setVisibility(View.INVISIBLE);
				tv_bang_darenbang_zhongbangshow.setVisibility(View.VISIBLE);
				tv_bang_darenbang_zongbang.setTextColor(getResources().getColor(R.color.green));
				tv_bang_darenbang_shengqu.setTextColor(getResources().getColor(R.color.gray));
				tv_bang_darenbang_diqu.setTextColor(getResources().getColor(R.color.gray));
				area=0;
				getList(area,speciesId,userId);
				break;
			case R.id.tv_bang_darenbang_shengqu:
				tv_bang_darenbang_diqushow.setVisibility(View.INVISIBLE);
				tv_bang_darenbang_shengqushow.setVisibility(View.VISIBLE);
				tv_bang_darenbang_zhongbangshow.setVisibility(View.INVISIBLE);
				tv_bang_darenbang_zongbang.setTextColor(getResources().getColor(R.color.gray));
				tv_bang_darenbang_shengqu.setTextColor(getResources().getColor(R.color.green));
				tv_bang_darenbang_diqu.setTextColor(getResources().getColor(R.color.gray));
				area=1;
				getList(area,speciesId,userId);
				break;
			case R.id.tv_bang_darenbang_diqu:
				tv_bang_darenbang_diqushow.setVisibility(View.VISIBLE);
				tv_bang_darenbang_shengqushow.setVisibility(View.INVISIBLE);
				tv_bang_darenbang_zhongbangshow.setVisibility(View.INVISIBLE);
				tv_bang_darenbang_zongbang.setTextColor(getResources().getColor(R.color.gray));
				tv_bang_darenbang_shengqu.setTextColor(getResources().getColor(R.color.gray));
				tv_bang_darenbang_diqu.setTextColor(getResources().getColor(R.color.green));
				area=2;
				getList(area,speciesId,userId);
				break;
		}
	}

	/**
	 * The three arguments are not read. refreshData takes area, speciesId and userId from the
	 * fields at the moment it runs on the new thread.
	 */
	private void getList(final int area, final int speciesId, final String userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				refreshData();
			}
		}).start();
	}

	/**
	 * Takes a highlight slot from 1 to 8, not a request id. The icon for that slot gets its white
	 * image and all the others get their unselected image, so exactly one icon, or none for 0,
	 * appears selected.
	 */
	private void setType(int speciesId) {
		if(speciesId==1){
			iv_bang_darenbang_lvcha.setImageResource(R.mipmap.lvcha_white);
		}else{
			iv_bang_darenbang_lvcha.setImageResource(R.mipmap.lvcha_green);
		}
		if(speciesId==2){
			iv_bang_darenbang_hongcha.setImageResource(R.mipmap.hongcha_white);
		}else{
			iv_bang_darenbang_hongcha.setImageResource(R.mipmap.hongcha_green);
		}
		if(speciesId==3){
			iv_bang_darenbang_huacha.setImageResource(R.mipmap.huacha_white);
		}else{
			iv_bang_darenbang_huacha.setImageResource(R.mipmap.huacha_green);
		}
		if(speciesId==4){
			iv_bang_darenbang_baicha.setImageResource(R.mipmap.baicha_white);
		}else{
			iv_bang_darenbang_baicha.setImageResource(R.mipmap.baicha_green);
		}
		if(speciesId==5){
			iv_bang_darenbang_huangcha.setImageResource(R.mipmap.huangcha_white);
		}else{
			iv_bang_darenbang_huangcha.setImageResource(R.mipmap.huangcha_green);
		}
		if(speciesId==6){
			iv_bang_darenbang_wulongcha.setImageResource(R.mipmap.wulongcha_white);
		}else{
			iv_bang_darenbang_wulongcha.setImageResource(R.mipmap.wulongcha_green);
		}
		if(speciesId==7){
			iv_bang_darenbang_puercha.setImageResource(R.mipmap.puercha_white);
		}else{
			iv_bang_darenbang_puercha.setImageResource(R.mipmap.puercha_green);
		}
		if(speciesId==8){
			iv_bang_darenbang_heicha.setImageResource(R.mipmap.heicha_white);
		}else{
			// The heicha icon's unselected image is img_heicha, not a _green variant like the
			// other icons.
			iv_bang_darenbang_heicha.setImageResource(R.mipmap.img_heicha);
		}

	}

	/**
	 * Posts the current filter and rebuilds the list from the reply. The body holds the picker's
	 * province and city, a fixed Area_Type of "3", and speciesId as Area_Id. The area field is not
	 * part of the request.
	 */
	private void refreshData() {

		final HashMap<String, String> params = new HashMap<>();
		params.put("Area_Province", province);
		// The picker's "全境" entry is sent as "0", the same value the city field holds before any
		// choice is made.
		params.put("Area_City", "全境".equals(city) ? "0" : city);
		params.put("Area_Type", "3");
		params.put("Area_Id", speciesId + "");
		Log.e("aaa", "(DaRenBang.java:418)" + params.toString());
		OkHttpUtils.post().url("http://m.teatasting.example/AreaSearch")
				.params(params)
				.build()
				.execute(new StringCallback() {
							 // Network errors show a message. The list keeps whatever it showed
							 // before.
							 @Override
							 public void onError(Call call, Exception e, int id) {
								 lv_darenbang.onRefreshComplete();
								 ToastUtils.showShortToast("网络请求失败");
							 }

							 @Override
							 public void onResponse(String response, int id) {
								 Log.e("aaa", "(mingchabang.java:624)" + params.toString() + "\n"
										 + response);
								 // Each response replaces darenList with a new list and a new
								 // adapter, so rows from earlier loads are never kept.
								 darenList = new ArrayList<DaRenListBean>();
								 try {
									 Gson gson = new Gson();
									 JSONObject json = new JSONObject(response);
									 Log.e("aaa", "(ChaLeiBang.java:488)" + response);
									 // This is a plain substring test on the whole body. A body
									 // without "data" gives an empty list. A body that mentions
									 // "data" but has no such array makes getJSONArray throw, and
									 // the catch shows the new empty list.
									 if (response.contains("data")) {
										 JSONArray data = json.getJSONArray("data");
										 darenList = gson.fromJson(data.toString(), new TypeToken<ArrayList<DaRenListBean>>() {
										 }.getType());
									 }
									 // A new adapter is attached on every successful parse, even
									 // when the list is empty. This clears rows left over from the
									 // previous filter.
									 adapter = new darenAdapter(DaRenBang.this, darenList);
									 lv_darenbang.setAdapter(adapter);


									 lv_darenbang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										 @Override
										 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											 Intent intent = new Intent(DaRenBang.this, DianpingxiangqingActivity.class);
											 // The pull-to-refresh list puts its header view at
											 // position 0, so a row at list position n maps to
											 // darenList index n-1. The listener reads the
											 // darenList field when the row is tapped, so it
											 // always sees the list from the latest response.
											 intent.putExtra("UserId",darenList.get(position-1).getUserId());
											 intent.putExtra("UserName",darenList.get(position-1).getUserNickname());
											 startActivity(intent);
										 }
									 });
								 } catch (JSONException e) {
									 e.printStackTrace();
									 adapter = new darenAdapter(DaRenBang.this, darenList);
									 lv_darenbang.setAdapter(adapter);
								 }
							 }
						 }
				);
	}
	/**
	 * Parallel to addressBean: cityList.get(i) holds the city names of addressBean.get(i). The
	 * picker relies on this to turn its two indices into names.
	 */
	private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
	private ArrayList<AddressBean> addressBean = new ArrayList<>();
	private ArrayList<String> provinceList = new ArrayList<>();
	private ArrayList<String> citys = new ArrayList<>();
	/**
	 * Defaults to "0" until the picker is used, so an early search sends "0" for both province and
	 * city.
	 */
	private String province = "0";
	private String city = "0";
	/**
	 * The first what==1 message creates and attaches the adapter. Later ones only notify it, so
	 * darenList must be the same list object the adapter holds.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 1:
					if (msg.what == 1) {
						if (isUpdate) {
							adapter.notifyDataSetChanged();
						} else {
							adapter = new darenAdapter(DaRenBang.this, darenList);
							lv_darenbang.setAdapter(adapter);
							isUpdate = true;
						}
					}
					break;

			}
		}
	};

	/**
	 * Opens a two-column picker over addressBean and cityList. Tapping outside does not close it,
	 * so the dialog ends only through its own buttons.
	 */
	private void ShowPickerView() {// 弹出选择器
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int options2, int options3,View v) {

				// options1 selects the province and options2 the city within it, so both lists
				// must have been built by getData in the same order. options3 is not used by this
				// two-level picker.
				province = addressBean.get(options1).getPickerViewText();
				city = cityList.get(options1).get(options2);
				String tx = addressBean.get(options1).getPickerViewText() + cityList.get(options1).get(options2);
				mTvLocation.setText(tx);
				// The new province and city are stored before the search is posted, because
				// refreshData reads them from the fields.
				refreshData();
			}
		}).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
				.setContentTextSize(20).setOutSideCancelable(false).build();

		pvOptions.setPicker(addressBean, cityList);
		pvOptions.show();
	}
	public class GetJsonDataUtil {
		/**
		 * Joins the asset file's lines with no separator, which is enough for JSON. On an
		 * IOException it returns whatever was read before the error.
		 */
		public String getJson(Context context, String fileName) {
			StringBuilder stringBuilder = new StringBuilder();
			try {
				AssetManager assetManager = context.getAssets();
				BufferedReader bf = new BufferedReader(new InputStreamReader(
						assetManager.open(fileName)));
				String line;
				try {
					while ((line = bf.readLine()) != null) {
						stringBuilder.append(line);
					}
				} finally {
					bf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return stringBuilder.toString();
		}
	}
	/**
	 * Builds the picker data. province.json is sorted with PinyinComparator. haiwai.json is added
	 * at the end, and chongqing.json is inserted at index 3. Then provinceList and cityList are
	 * rebuilt in the same order.
	 */
	public void getData() {
		String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
		Gson gson = new Gson();
		addressBean = gson.fromJson(JsonData, new TypeToken<ArrayList<AddressBean>>() {
		}.getType());
		PinyinComparator pinyinComparator = new PinyinComparator();
		// Sorting happens before the two extra entries are added, so their positions are fixed and
		// not set by the comparator.
		Collections.sort(addressBean,pinyinComparator);
		String haiwai = new GetJsonDataUtil().getJson(this, "haiwai.json");
		AddressBean haiwaibean = gson.fromJson(haiwai,AddressBean.class);
		String chongqing = new GetJsonDataUtil().getJson(this, "chongqing.json");
		AddressBean chongqingbean = gson.fromJson(chongqing,AddressBean.class);
		addressBean.add(haiwaibean);
		// This needs at least three sorted entries from province.json, otherwise add(3, …) throws.
		// The entry lands fourth, and every later entry shifts one place.
		addressBean.add(3,chongqingbean);
		provinceList = new ArrayList<String>();
		cityList = new ArrayList<ArrayList<String>>();
		for (AddressBean address : addressBean) {
			//添加省份
			citys = new ArrayList<String>();
			provinceList.add(address.getName());
			// Each AddressBean must have a non-null city list, or this loop throws while the
			// activity is still in onCreate.
			for (AddressBean.CityBean cityBean : address.getCity()) {
				citys.add(cityBean.getName());
			}
			//各省份下的市区
			cityList.add(citys);
		}
	}
    /**
     * Handles a header pull. It waits 1.5 seconds, starts refreshData on a new thread and returns
     * at once. The indicator is therefore cleared in onPostExecute, which may happen before the
     * response arrives.
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(1500);
                new Thread(new Runnable() {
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

            // Runs on the UI thread after doInBackground and stops the header's spinning
            // indicator.
            lv_darenbang.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Handles a footer pull. It sleeps 1.5 seconds and starts a thread with an empty body, so the
     * list itself does not change.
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

            // Stops the footer indicator, so another footer pull can start.
            lv_darenbang.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
