/*
 * Builds and submits an application that turns a logged-in user into a tea shop or a tea garden
 * owner, chosen by the "build" extra being "shop" or "manor". Account fields from the starting
 * intent, a Baidu location fix, Base64 photos from the picker, the form fields and a list of teas
 * all collect in one shared JSONObject. The confirm button posts that object to the server on a
 * worker thread. Teas are chosen through three cascading spinners (category, subcategory, tea
 * name) whose lists are fetched on background threads and handed back through mHandler with
 * message codes 1 to 3, while code 4 carries the submit response. Each added tea is kept in
 * jsonObjectTeaList under keys tea1, tea2 and so on, and also in teaJsonList and dianpuList in
 * list order, so that swipe removal can keep all three aligned.
 */
package com.example.gjj.pingcha.userInfo;

import Decoder.BASE64Encoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.gjj.pingcha.MyApplication;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.ChazhongAdapter;
import com.example.gjj.pingcha.model.ChaZhong;
import com.example.gjj.pingcha.model.Dianpu;
import com.example.gjj.pingcha.model.ListSmaSpecies;
import com.example.gjj.pingcha.model.ListSpecies;
import com.example.gjj.pingcha.model.ListTea;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyUtils;
import com.example.gjj.pingcha.view.SlideCutListView;
import com.orhanobut.logger.Logger;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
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

/**
 * Handles clicks for the confirm, ok, add, back and map icon views in onClick; the three photo
 * views get their own listeners in setImageView.
 */
public class ZiShenJi extends Activity implements View.OnClickListener {
	private static int RESULT_LOAD_IMAGE = 1;
	private TextView UserName;
	private EditText remark;
	/**
	 * Suffix for the next key in jsonObjectTeaList. It starts at 1 so the first tea is stored as
	 * tea1, and removeTea leaves it at size plus one so later keys continue without gaps.
	 */
	private int i = 1;
	private EditText price;// 价格
	private EditText address;// 原产地
	private EditText time;
	private TextView id_card_num, phone;
	private ImageButton add;
	private TextView dianpuAddress;
	private MyApplication myApplication;
	private ChaZhong chaZhong;
	/**
	 * Model and display lists for the three spinners: list1/list_1 for categories, list2/list_2
	 * for subcategories, list3/list_3 for tea names. Each model list is read at the same position
	 * the spinner reports, so each pair must stay in the same order.
	 */
	private List<ListSpecies> list1 = new ArrayList<>();
	private List<ListSmaSpecies> list2 = new ArrayList<>();
	private List<ListTea> list3 = new ArrayList<>();
	private List<String> list_1 = new ArrayList<>();
	private List<String> list_2 = new ArrayList<>();
	private List<String> list_3 = new ArrayList<>();
	private List<String> list_4 = new ArrayList<>();// 等级
	/**
	 * The same list instance is passed to chazhongAdapter in onCreate, so adding to it and calling
	 * notifyDataSetChanged shows a new tea row.
	 */
	private List<Dianpu> dianpuList;//存储店铺或茶园成员的列表
	private ArrayAdapter adapter, spinnerLevelAdapter;
	/**
	 * Pick-time choices; the pick-time spinner listener copies the selected entry into stime.
	 */
	private String[] season = { "春季", "夏季", "秋季", "冬季" };
	private ListSpecies species;// 大类的列表数据
	private ListSmaSpecies smaSpecies;// 小类的列表数据
	private ListTea listTea;//茶的列表数据
	private Spinner spinnerDalei, spinnerXiaolei, spinnerMingcha;// 大类，小类，茶名的下拉框
	private Spinner spinnerLevel, spinnerPickTime;// 等级和采摘时间选择
	private LinearLayout ll7, ll7a;// 隐藏的添加布局
	private Button ok;// 添加茶叶按钮
	private RelativeLayout rl1;// 返回布局
	private String SpeciesId;
	private String SmaSpeciesId;
	private String saddress;
	private String sprice;
	private String stime;
	private Intent intent;
	private String UserId;// UserId//登陆成功后的id
	private String buildName;//传入的字符串，确定是茶园还是店铺
	private TextView confirm;
	private ImageView back;
	private String sTea;// 茶叶名称

	// 店铺布局上的
	private TextView dianpuName;// 店铺名称
	private TextView dianpuJianjie;// 店铺简介
	private ImageView iv_yingyezhizhao;// 营业执照
	private ImageView miniPhoto;
	private ImageView photo;
	private ImageView iv_mapaddress;//地址地图的小图标
	/**
	 * Request body built up over the activity's life: account fields in onCreate, Province and
	 * City from the location callback, photos from onActivityResult, and the form data plus the
	 * tea list in the confirm click.
	 */
	private JSONObject jsonObject;
	/**
	 * A fresh object is made on each press of ok. It holds one tea's season, price and place, plus
	 * its id and grade when a tea name was picked.
	 */
	private JSONObject jsonObjectTea;// 茶small的jason
	/**
	 * Keyed tea1 to teaN in list order; removeTea rebuilds it whole after a swipe removal.
	 */
	private JSONObject jsonObjectTeaList;// 茶列表的jason
	private String photoFileName;// 本地图片的路径;
	/**
	 * Model for the tea currently being filled in. Spinner listeners write into it, ok stores it
	 * in dianpuList, and add replaces it with a new instance so earlier rows keep their values.
	 */
	private Dianpu dianpu;
	private boolean b;
	//百度定位的各种信息
	private String city;//获取到的城市
	private String province;//获取到的省份
	private MyBdlocationListener listener;//百度定位的监听器
	private LocationClient locationClient;//百度定位的监听器客户端

	//百度地图得到的纬度
	private double latitude = 0.0f;
	// 百度地图得到的经度
	private double longitude = 0.0f;
	//地图设置的地址
	private String sdpaddress;

	private SlideCutListView listViewChazhong;
	private ChazhongAdapter chazhongAdapter;
	/**
	 * Position i here matches position i in dianpuList, which lets removeTea drop the same entry
	 * the adapter removed.
	 */
	private List<JSONObject> teaJsonList = new ArrayList<>();//与列表顺序一致的茶信息
	private ProgressDialog progressDialog;
	private ProgressBar progressBar;
	private ScrollView scrollView;
	private String sIdCard;
	private String sUserName;
	private String sphone;
	private String sname;
	private String sjianjie;
	private TextView  tv_dianpuName, tv_dianpuJianjie, tv_dianpu_mini_photo, tv_dianpu_photo;//设置步骤2的字样
	private String sSpecies;
	private String sSmaspecies;
	private String sLevel;
	private String sRemark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zi_shen_ji);
		// findViews must run first, because it creates jsonObject, dianpuList and the label views
		// that the later puts, setText and the adapter use.
		findViews();
		initEvent();// 加载监听器点击事件
		setImageView();
		intent = getIntent();
		buildName=intent.getStringExtra("build");
		setText(buildName);//有上个界面传来的字符串，设置相应文字

		// 新增店铺或者茶园步骤的UserId和以前一样，并且信息也一样
		UserId = intent.getStringExtra("UserId");//用户的id从前面的界面获取
		// Copies the account fields from the previous screen into the request body. A missing
		// extra gives a null value, and JSONObject.put with null removes that key instead of
		// storing it.
		try {
			jsonObject.put("UserPhone",
					intent.getStringExtra("UserPhone"));
			jsonObject.put("UserNickname",
					intent.getStringExtra("UserNickname"));
			jsonObject.put("UserPass",
					intent.getStringExtra("UserPass"));
			jsonObject.put("UserWord",intent.getStringExtra("UserWord"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 调用百度地图进行定位
		locationClient = new LocationClient(this);
		initLocation();
		locationClient.start();
		listener = new MyBdlocationListener();
		locationClient.registerLocationListener(listener);
		// Unregisters only if city and province are both already known at this point; otherwise
		// the listener stays registered until onDestroy.
		stopRegLis();
		//实例化适配器
		chazhongAdapter = new ChazhongAdapter(dianpuList, this);
		listViewChazhong.setAdapter(chazhongAdapter);


	}
	/*
	 * 停止监听
	 * 
	 * */
	private void stopRegLis() {
		if (null != city && null != province) {
			locationClient.unRegisterLocationListener(listener);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters and stops the location client before the activity goes away, so no later fix
		// writes into jsonObject.
		locationClient.unRegisterLocationListener(listener);
		locationClient.stop();
		super.onDestroy();
	}

	/**
	 * Drops the entry at the swiped position and rebuilds jsonObjectTeaList from scratch so the
	 * keys stay dense. Example: with tea1 to tea3 stored and position 1 removed, the two remaining
	 * objects become tea1 and tea2. The loop leaves i at 3, so the next tea added by ok is stored
	 * as tea3.
	 */
	private void removeTea(int position) {
		teaJsonList.remove(position);
		jsonObjectTeaList = new JSONObject();
		for (i = 1; i <= teaJsonList.size(); i++) {
			try {
				jsonObjectTeaList.put("tea" + i, teaJsonList.get(i - 1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/*
	 * 百度定位的配置
	 * 
	 * */
	private void initLocation() {
		// Asks for a high-accuracy fix in bd09ll coordinates with a scan span of 0 and with
		// address details. The address details supply the city and province read in
		// MyBdlocationListener.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(0);// 设置发起定位请求的间隔时间
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 设置是否使用gps
		option.setLocationNotify(false);// 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
		option.setIsNeedLocationPoiList(true);// 可选，设置是否需要设置周边POI信息并且通过BDLocation
												// get到
		option.setIgnoreKillProcess(false);// 可选，定位SDK内部是一个service
		option.SetIgnoreCacheException(false);// 可选，设置是否收集Crash信息
		option.setEnableSimulateGps(false);// 可选，设置是否需要过滤GPS仿真结果
		locationClient.setLocOption(option);
	}
	/**
	 * 申明定位回调函数
	 */

	public class MyBdlocationListener implements BDLocationListener {
		@SuppressWarnings("static-access")
		@Override
		public void onReceiveLocation(BDLocation location) {
			city = location.getCity();// 获取城市
			province = location.getProvince();// 获取省份
			if (null != city && null != province) {
				try {
					jsonObject.put("Province",province);
					jsonObject.put("City",city);
					Logger.w("jsonObject-province",jsonObject.getString("Province"));
					Logger.w("jsonObject-City",jsonObject.getString("City"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					jsonObject.put("Province","null");
					jsonObject.put("City","null");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			Logger.w("address",city + ">>>>>>>>>>>>>>>>" + province);

		}
	}

	/*
	 * 根据是店铺还是茶园设置相应文字
	 * */
	private void setText(String s) {
		// Rewrites the step-two labels. A value that is neither "shop" nor "manor" leaves the
		// layout's own texts in place.
		if (s.equals("shop") == true) {
			tv_dianpuName.setText("店铺名称");
			tv_dianpuJianjie.setText("店铺简介");
			tv_dianpu_mini_photo.setText("添加店铺图片");
			tv_dianpu_photo.setText("添加店铺图片");

		}
		if (s.equals("manor") == true) {
			tv_dianpuName.setText("茶园名称");
			tv_dianpuJianjie.setText("茶园简介");
			tv_dianpu_mini_photo.setText("添加茶园图片");
			tv_dianpu_photo.setText("添加茶园图片");
		}


	}
	/*
	 * 获取店铺或茶园的状态，是shop返回true，是manor返回false
	 * */
	private boolean isShop(){
		// Photo handling, confirm and sendJson use this to choose between Shop and Manor keys and
		// between the two upload endpoints. Any value other than "shop" counts as a garden.
		return buildName.equals("shop");
	}
	/**
	 * Routes these five views to onClick; the three photo views are wired separately in
	 * setImageView.
	 */
	private void initEvent() {
		confirm.setOnClickListener(this);
		ok.setOnClickListener(this);
		add.setOnClickListener(this);
		back.setOnClickListener(this);
		iv_mapaddress.setOnClickListener(this);

	}
	private void setImageView(){
		// All three image views share one picker intent, limited to a single photo with the camera
		// offered. Only the request code differs, and onActivityResult uses it to decide which
		// view and which JSON keys receive the picture.
		final PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(
				ZiShenJi .this);
		photoPickerIntent
				.setPhotoCount(1); // 选择图片的数量
		photoPickerIntent.setShowCamera(true);
		iv_yingyezhizhao.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivityForResult(photoPickerIntent, REQUEST_CODE_LICENCE);
			}
		});
	  miniPhoto.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  startActivityForResult(photoPickerIntent, REQUEST_CODE_MINI_PHOTO);
		  }
	  });
	  photo.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  startActivityForResult(photoPickerIntent, REQUEST_CODE_PHOTO);
		  }
	  });

   }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 11 is the map picker started from the map icon. Its extras carry latitude
		// and longitude as strings plus a readable address. A parse failure is caught, so a
		// coordinate not yet assigned keeps its earlier value.
		if (resultCode == RESULT_OK && requestCode == 11) {
			if (data != null) {
				String Latitude;
				try {
					Latitude = data.getExtras().getString("Latitude");
					String Longitude = data.getExtras().getString("Longitude");
					String myAddress = data.getStringExtra("Address");
					dianpuAddress.setText(myAddress);
					latitude = Double.parseDouble(Latitude);
					longitude = Double.parseDouble(Longitude);
					System.out.println("==============latitude================"
							+ latitude);
					System.out.println("==============longitude================"
							+ longitude);
					Toast.makeText(this, "已定位", Toast.LENGTH_SHORT).show();
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}

			}
		}
		// Local Base64 string. It hides the ImageView field of the same name, which is why the
		// third branch calls this.photo.
		String photo;
		// Each photo branch does the same steps. It takes the selected path, compresses it into a
		// Bitmap with Compressor, shows the bitmap, and stores its Base64 PNG text with a fixed
		// file name under the Shop or Manor key for that slot.
		if (resultCode==RESULT_OK && requestCode==REQUEST_CODE_LICENCE && data!=null) {
			progressBar.setVisibility(View.VISIBLE);
			// 获取返回的图片列表
			List<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
			// 获取选中图片的路径地址
			photoFileName = photoPaths.get(0);
			File file = new File(photoFileName);
			//使用Compressor进行压缩
			Bitmap bitmap = Compressor.getDefault(ZiShenJi.this).compressToBitmap(file);
			photo=	convertIconToString(bitmap);
			iv_yingyezhizhao.setImageBitmap(bitmap);

			try {
				if (isShop())
				{
					jsonObject.put("ShopBlankOneName", "photo.png");
					jsonObject.put("ShopBlankOne", photo);//Base64编码的图片
				}
				else
				{
					jsonObject.put("ManorBlankOneName", "photo.png");// 图片名
					jsonObject.put("ManorBlankOne", photo);//Base64编码的图片
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			progressBar.setVisibility(View.GONE);
		}

		if (resultCode==RESULT_OK && requestCode==REQUEST_CODE_MINI_PHOTO && data!=null) {
			progressBar.setVisibility(View.VISIBLE);
			// 获取返回的图片列表
			List<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
			// 获取选中图片的路径地址
			photoFileName = photoPaths.get(0);
			File file = new File(photoFileName);
			Bitmap bitmap = Compressor.getDefault(ZiShenJi.this).compressToBitmap(file);
			photo=	convertIconToString(bitmap);
			miniPhoto.setImageBitmap(bitmap);
			try {
				if (isShop())
				{
					jsonObject.put("ShopMiniPhotoName", "photo.png");
					jsonObject.put("ShopMiniPhoto", photo);//Base64编码的图片
				}
				else
				{
					jsonObject.put("ManorMiniPhotoName", "photo.png");
					jsonObject.put("ManorMiniPhoto", photo);//Base64编码的图片
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			progressBar.setVisibility(View.GONE);
		}
		if (resultCode==RESULT_OK && requestCode==REQUEST_CODE_PHOTO && data!=null) {
			progressBar.setVisibility(View.VISIBLE);
			// 获取返回的图片列表
			List<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
			// 获取选中图片的路径地址
			photoFileName = photoPaths.get(0);
			File file = new File(photoFileName);
			Bitmap bitmap = Compressor.getDefault(ZiShenJi.this).compressToBitmap(file);
			photo=	convertIconToString(bitmap);
			// this.photo is the ImageView field; plain photo here is the local string.
			this.photo.setImageBitmap(bitmap);
			try {
				if (isShop())
				{
					jsonObject.put("ShopMainPhotoName", "photo.png");// 图片名
					jsonObject.put("ShopMainPhoto", photo);//Base64编码的图片
				}
				else
				{
					jsonObject.put("ManorMainPhotoName", "photo.png");
					jsonObject.put("ManorMainPhoto", photo);//Base64编码的图片
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			progressBar.setVisibility(View.GONE);
		}
	}




	/**
	 * Request codes for the three picker launches. They must differ from each other and from 11,
	 * the map picker code, because onActivityResult tells results apart only by these values.
	 */
	private int REQUEST_CODE_LICENCE=0;
	private int REQUEST_CODE_MINI_PHOTO=1;
	private int REQUEST_CODE_PHOTO=2;
	/**
	 * Besides finding views, this creates the shared model objects and sets up the spinner
	 * cascade. Picking a category fetches its subcategories, and picking a subcategory fetches its
	 * teas. Each fetch runs on a new thread and reports back through mHandler.
	 */
	private void findViews() {
		//找布局中的定义的控件
		dianpuName = (EditText) findViewById(R.id.dianpuName);
		dianpuJianjie = (EditText) findViewById(R.id.dianpuJIanjie);
		dianpuAddress = (TextView) findViewById(R.id.dianpuAdress);
		UserName = (EditText) findViewById(R.id.UserName);
		id_card_num = (EditText) findViewById(R.id.id_card_num);
		phone = (EditText) findViewById(R.id.phone);
		iv_yingyezhizhao = (ImageView) findViewById(R.id.iv_yingyezhizhao);
		miniPhoto = (ImageView) findViewById(R.id.iv_mini_photo);
		photo = (ImageView) findViewById(R.id.iv_photo);
		iv_mapaddress=(ImageView) findViewById(R.id.iv_mapaddress);

		spinnerDalei = (Spinner) findViewById(R.id.spinner1);
		spinnerXiaolei = (Spinner) findViewById(R.id.spinner2);
		spinnerMingcha = (Spinner) findViewById(R.id.spinner3);
		spinnerLevel = (Spinner) findViewById(R.id.spinner4);
		spinnerPickTime = (Spinner) findViewById(R.id.spinner5);
		remark=(EditText) findViewById(R.id.etRemark);
		price = (EditText) findViewById(R.id.price);
		address = (EditText) findViewById(R.id.address);
		ok = (Button) findViewById(R.id.ok);
		add = (ImageButton) findViewById(R.id.add);
		confirm = (TextView) findViewById(R.id.confirm);
		back = (ImageView) findViewById(R.id.back);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		ll7 = (LinearLayout) findViewById(R.id.ll7);
		ll7a = (LinearLayout) findViewById(R.id.ll7a);
		listViewChazhong = (SlideCutListView) findViewById(R.id.lv_chazhong);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		progressBar = (ProgressBar) findViewById(R.id.submit_loading);
		tv_dianpuName = (TextView) findViewById(R.id.tv_dianpuName);
		tv_dianpuJianjie = (TextView) findViewById(R.id.tv_dianpuJianjie);
		tv_dianpu_mini_photo = (TextView) findViewById(R.id.tv_dianpu_mini_photo);
		tv_dianpu_photo = (TextView) findViewById(R.id.tv_dianpu_photo);

		// 添加adpter，并实现异步加载大类的信息
		dianpu = new Dianpu();//实例化一个Dianpu类
		dianpuList = new ArrayList<>();
		jsonObject = new JSONObject();
		jsonObjectTeaList = new JSONObject();//存放茶信息的JSONObjet列表
		// First category load. Until mHandler handles message 1, spinnerDalei shows the adapter
		// below, built over list1.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					getSpinnerDaleiData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		adapter = new ArrayAdapter<ListSpecies>(this,
				R.layout.spinner_checked_text, list1);
		spinnerDalei.setAdapter(adapter);
		//大类的选择事件
		spinnerDalei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					final int position, long id) {
				// Reads the id from list1 at the same position the spinner reports. The parallel
				// loop in getSpinnerDaleiData keeps list1 and list_1 in the same order.
				final String speciesId = list1.get(position).getSpeciesId();
				dianpu.setTeaSpecies(list1.get(position).getSpeciesName());
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							getXiaoLeiSpinner(speciesId);
							Logger.w("----speciesId-------",speciesId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// 设置小类的下拉框
		spinnerXiaolei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					final int position, long id) {

				// list2 mirrors list_2 by position, so the id read here belongs to the name the
				// user picked.
				final String smaSpeciesId = list2.get(position)
						.getSmaSpeciesId();
				dianpu.setTeaSmaSpecies(list2.get(position).getSmaSpeciesName());
				Logger.w("---------",smaSpeciesId);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							getChaSpinner(smaSpeciesId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// 茶名的选择事件
		spinnerMingcha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					final int position, long id) {
				// Stores both name and id; ok uses the id to decide whether teaId and teaGrade are
				// written.
				dianpu.setTea(list3.get(position).getTeaName());
				dianpu.setTeaId(list3.get(position).getTeaId());
				Logger.w(dianpu.getTea());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// 等级//等级可以实时获取
		list_4 = new ArrayList<String>();
		list_4.add("特级");
		list_4.add("一级");
		list_4.add("二级");
		list_4.add("三级");
		spinnerLevelAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_checked_text, list_4);
		spinnerLevelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerLevel.setAdapter(spinnerLevelAdapter);
		spinnerLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				dianpu.setTeaLevel(list_4.get(position));
				Logger.w(dianpu.getTeaLevel());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// 采摘时间
		ArrayAdapter pickTimeAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_checked_text, season);
		pickTimeAdapter.setDropDownViewResource(
				R.layout.spinner_dropdown_item);
		spinnerPickTime.setAdapter(pickTimeAdapter);
		spinnerPickTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				stime = season[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	// 加载上传的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts a new tea. A fresh Dianpu keeps the previous row's values intact, the entry form
		// is shown, and categories are reloaded.
		case R.id.add:
			dianpu = new Dianpu();//新茶实例化一个dianpu
			ll7a.setVisibility(View.GONE);
			ll7.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						getSpinnerDaleiData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.ok:
			// Builds one tea entry from the form. Season, price and place are required, and id and
			// grade are added only when a tea name was picked.
			jsonObjectTea = new JSONObject();
			sprice = price.getText().toString();
			saddress = address.getText().toString();
			final String teaId =dianpu.getTeaId();//茶叶的id
			if (stime.equals("") || sprice.equals("") || saddress.equals("")) {
				Toast.makeText(this, "请把信息输入完整", Toast.LENGTH_SHORT).show();
			} else {

				dianpu.setPickTime(stime);
				dianpu.setPrice(sprice);
				dianpu.setPlaceOfProduct(saddress);

				// 设置jsonObjectTea的数据
				try {
					jsonObjectTea.put("teaSeason", stime);// 采摘时间
					jsonObjectTea.put("teaPrice", sprice);// 价格
					jsonObjectTea.put("teaPlace", saddress);// 原产地
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 在tea不为空的情况下才进行添加
				if (teaId != null) {
					try {
						jsonObjectTea.put("teaId", teaId);// 茶叶的id
						// If the grade spinner never fired its callback for this Dianpu, the grade
						// falls back to the spinner's current selection.
						if (dianpu.getTeaLevel()==null)
							dianpu.setTeaLevel(list_4.get(spinnerLevel.getSelectedItemPosition()));
						jsonObjectTea.put("teaGrade",dianpu.getTeaLevel());// 等级

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// 将jsonObjectTea存进茶列表
				try {
					// The key uses i before it is incremented, so entries go tea1, tea2 and so on.
					// teaJsonList gets the same object, so its positions match dianpuList.
					jsonObjectTeaList.put("tea" + i, jsonObjectTea);
					i++;
					teaJsonList.add(jsonObjectTea);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (dianpu.getTeaLevel()==null)
					dianpu.setTeaLevel(list_4.get(spinnerLevel.getSelectedItemPosition()));
				dianpuList.add(dianpu);//把dianpu存进 一个数组
				chazhongAdapter.notifyDataSetChanged();
				// Removal keeps the three lists in step. The adapter drops its row, and removeTea
				// drops and renumbers the JSON entry at the same position. The toast only reports
				// the swipe direction.
				listViewChazhong.setRemoveListener(new SlideCutListView.RemoveListener() {

					@Override
					public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
						chazhongAdapter.remove(position);
						removeTea(position);
						switch (direction) {

							case RIGHT:
								Toast.makeText(ZiShenJi.this, "右滑删除",Toast.LENGTH_SHORT).show();
								break;

							case LEFT:
								Toast.makeText(ZiShenJi.this, "左滑删除", Toast.LENGTH_SHORT).show();
								break;

							default:
								break;
						}
					}
				});
				// Hides the entry form and shows the add area again.
				ll7.setVisibility(View.GONE);
				ll7a.setVisibility(View.VISIBLE);
			}

			break;
		// Validates the step-two form, fills the Shop or Manor fields, attaches the tea list and
		// UserId, then submits.
		case R.id.confirm:
			 sname = dianpuName.getText().toString();// 店铺名称点击添加旁的上传事件
			 sjianjie = dianpuJianjie.getText().toString();
			 sdpaddress = dianpuAddress.getText().toString();

			 sUserName = UserName.getText().toString();
			 sIdCard = id_card_num.getText().toString();
			 sphone = phone.getText().toString();
			 sRemark=remark.getText().toString();

			// 判断数据的完整性，以及合法性
			if (sname.equals("") || sjianjie.equals("") || sdpaddress.equals("")
					|| sUserName.equals("") ||sIdCard.equals("") || sphone.equals("")) {
				Toast.makeText(this, "请把信息输入完整", Toast.LENGTH_SHORT).show();
				return;
			} else if(!isMobileNO(sphone)){
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			else if (latitude == 0) {
				Toast.makeText(this,"请进行地图定位，否则无法再地图上显示您的店铺所在位置",Toast.LENGTH_SHORT).show();
				return;
			}
			dianpu.setDpName(sname);
			dianpu.setDpJianjie(sjianjie);
			dianpu.setDpAddress(sdpaddress);

			// 将数据存进jsonobject
			try {
				if(isShop())
				{
					jsonObject.put("ShopName", sname);// 店铺名称

					Logger.w("jsonObject-ShopName", jsonObject.getString("ShopName"));// 店铺名称
					jsonObject.put("ShopSummary", sjianjie);// 店铺简介
					Logger.w("jsonObject-ShopSummary", jsonObject.getString("ShopSummary"));// 店铺简介
					jsonObject.put("ShopAdress", sdpaddress);// 店铺地址
					Logger.w("jsonObject-ShopAdress", jsonObject.getString("ShopAdress"));// 店铺地址
					jsonObject.put("ShopUserName", sUserName);// 姓名
					Logger.w("jsonObject-ShopUserName", jsonObject.getString("ShopUserName"));// 姓名
					jsonObject.put("ShopUserCard", sIdCard);// 身份证号码
					jsonObject.put("ShopPhone", sphone);
					// Longitude goes under the Pos key and latitude under Posy, both turned into
					// strings by concatenating an empty string.
					jsonObject.put("ShopPos", longitude+"");// 经度
					jsonObject.put("ShopPosy", latitude+"");// 纬度
				}
				else
				{
					jsonObject.put("ManorName", sname);// 店铺名称
					Logger.w("jsonObject-ManorName", jsonObject.getString("ManorName"));// 店铺名称
					jsonObject.put("ManorSummary", sjianjie);// 店铺简介
					Logger.w("jsonObject-ManorSummary", jsonObject.getString("ManorSummary"));// 店铺简介
					jsonObject.put("ManorAdress", sdpaddress);// 店铺地址
					Logger.w("jsonObject-ManorAdress", jsonObject.getString("ManorAdress"));// 店铺地址
					jsonObject.put("ManorUserName", sUserName);// 姓名
					Logger.w("jsonObject-ManorUserName", jsonObject.getString("ManorUserName"));// 姓名
					jsonObject.put("ManorUserCard", sIdCard);// 身份证号码
					Logger.w("jsonObject-ManorUserCard", jsonObject.getString("ManorUserCard"));// 身份证号码

					jsonObject.put("ManorPhone", sphone);// 手机号码
					Logger.w("jsonObject-ManorPhone", jsonObject.getString("ManorPhone"));// 手机号码
					jsonObject.put("ManorPos", longitude+"");// 经度
					jsonObject.put("ManorPosy", latitude+"");// 纬度
				}


				// jsonObjectTeaList is created in findViews, so the tea object is always attached
				// here; it is simply empty when no tea was added.
				if(jsonObjectTeaList!=null){
					jsonObject.put("tea",jsonObjectTeaList);
					Logger.w("jsonObject-tea",jsonObject.getJSONObject("tea").toString());
				}

				jsonObject.put("UserId", UserId);
				Logger.w("jsonObject-UserId", jsonObject.getString("UserId"));


			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The request runs on its own thread. The progress dialog shown next is dismissed when
			// mHandler handles message 4.
			sendJson(jsonObject);
			progressDialog = android.app.ProgressDialog.show(this, "", "请稍候", true);
			break;
		case R.id.iv_mapaddress:
			// Opens the map picker; onActivityResult handles its result under request code 11.
			Intent intent = new Intent(this,register_dingwei.class);
			startActivityForResult(intent, 11);

			break;
		default:
			break;

		}
	}

	/**
	 * Runs on a worker thread. It expects data[0] to be an object whose keys are Species1,
	 * Species2 and so on, each holding a one-element array. The key count sets the loop length:
	 * with three keys it reads Species1 to Species3. A gap in the numbering throws JSONException,
	 * which the calling thread catches and prints.
	 */
	private void getSpinnerDaleiData() throws Exception {
		Internet I = new Internet();
		String x = I.internet() + "conListSpecies";
		HttpGet httpGet = new HttpGet(x);
		HttpClient httpClient = new DefaultHttpClient();
		String str;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			str = (EntityUtils.toString((response.getEntity()), "utf-8"));
		} finally {
			// Shutting down in finally releases the connection even when execute or reading the
			// body fails.
			httpClient.getConnectionManager().shutdown();
		}
		JSONObject jsonObject = new JSONObject(str);
		Logger.e(str);
		JSONArray jsonArray = jsonObject.getJSONArray("data");
		JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
		final List<ListSpecies> newList1 = new ArrayList<>();
		final List<String> newList_1 = new ArrayList<>();
		JSONObject j;
		for (int i = 0; i < jsonObjectSon.length(); i++) {
			j = jsonObjectSon.getJSONArray("Species" + (i + 1)).optJSONObject(
					0);
			species = new ListSpecies();
			species.setSpeciesName(j.getString("SpeciesName"));
			species.setSpeciesId(j.getString("SpeciesId"));
			// After the loop, SpeciesId holds the id of the last entry read.
			SpeciesId = j.getString("SpeciesId");
			newList_1.add(j.getString("SpeciesName"));
			newList1.add(species);
			Logger.w("bbb", newList1.toString());
		}
		// The new lists go to MyUtils.replaceOnMain with mHandler, and message 1 then makes the
		// handler rebuild the category adapter over list_1.
		MyUtils.replaceOnMain(mHandler, list1, newList1);
		MyUtils.replaceOnMain(mHandler, list_1, newList_1);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = list_1;
		mHandler.sendMessage(msg);

	}

	// 小类下拉框数据的获取
	private void getXiaoLeiSpinner(String speciesId) throws Exception {
		String s;
		if (speciesId == null)
			s = "";
		else
			s = speciesId;
		Internet I = new Internet();
		String x = I.internet() + "conListSmallSpecies?speciesId=" + s;
		HttpGet httpGet = new HttpGet(x);
		HttpClient httpClient = new DefaultHttpClient();
		String str;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			str = (EntityUtils.toString((response.getEntity()), "utf-8"));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		JSONObject jsonObject = new JSONObject(str);

		JSONArray jsonArray = jsonObject.getJSONArray("data");

		JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);// 进入data下面查找
		final List<ListSmaSpecies> newList2 = new ArrayList<>();
		final List<String> newList_2 = new ArrayList<>();
		JSONObject j;
		for (int i = 0; i < jsonObjectSon.length(); i++) {
			j = jsonObjectSon.getJSONArray("SmallSpecies" + (i + 1))
					.optJSONObject(0);
			smaSpecies = new ListSmaSpecies();
			smaSpecies.setSmaSpeciesName(j.getString("SmallSpeciesName"));
			smaSpecies.setSmaSpeciesId(j.getString("SmallSpeciesId"));
			SmaSpeciesId = j.getString("SmallSpeciesId");// 小类id
			newList2.add(smaSpecies);
			newList_2.add(j.getString("SmallSpeciesName"));
			Logger.e("SmallSpeciesName", j.getString("SmallSpeciesName"));
			Logger.e("SmaSpecsLength", newList_2.size() + "");
		}
		MyUtils.replaceOnMain(mHandler, list2, newList2);
		MyUtils.replaceOnMain(mHandler, list_2, newList_2);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = list_2;
		mHandler.sendMessage(msg);
	}

	// 茶名Spinner的数据获取
	private void getChaSpinner(String TeaSmallSpecies) throws Exception {
		String s;
		if (TeaSmallSpecies == null)
			s = "";
		else
			s = TeaSmallSpecies;
		Internet I = new Internet();
		String x = I.internet() + "conListTea?TeaSmallSpecies=" + s;
		HttpGet httpGet = new HttpGet(x);
		HttpClient httpClient = new DefaultHttpClient();
		String str;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			str = (EntityUtils.toString((response.getEntity()), "utf-8"));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		JSONObject jsonObject = new JSONObject(str);

		JSONArray jsonArray = jsonObject.getJSONArray("data");
		final List<String> newList_3 = new ArrayList<>();
		final List<ListTea> newList3 = new ArrayList<>();
		JSONObject j;
		JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
		for (int i = 0; i < jsonObjectSon.length(); i++) {

			j = jsonObjectSon.getJSONArray("tea" + (i + 1)).optJSONObject(0);
			Logger.w("cha",j.toString());
			listTea = new ListTea();
			listTea.setTeaDailyVote(j.getString("TeaDailyVote"));
			listTea.setTeaId(j.getString("TeaId"));
			listTea.setTeaName(j.getString("TeaName"));
			listTea.setSpeciesName(j.getString("speciesName"));
			listTea.setVoteRankInSpecies(j.getString("voteRankInSpecies"));
			listTea.setVoteRank(j.getString("voteRank"));
			listTea.setTeaMiniPhoto(j.getString("TeaMiniPhoto"));
			newList3.add(listTea);
			newList_3.add(j.getString("TeaName"));

		}
		MyUtils.replaceOnMain(mHandler, list_3, newList_3);
		MyUtils.replaceOnMain(mHandler, list3, newList3);
		Message msg = new Message();
		msg.what = 3;
		msg.obj = list_3;
		mHandler.sendMessage(msg);

	}

	/**
	 * Created during field initialization on the main thread, so handleMessage runs there. Codes 1
	 * to 3 rebuild a spinner adapter over the matching string list, and code 4 handles the submit
	 * response.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 1:
					adapter = new ArrayAdapter<String>(ZiShenJi.this,
							R.layout.spinner_checked_text, list_1);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerDalei.setAdapter(adapter);
					break;
				case 2:
					adapter = new ArrayAdapter<String>(ZiShenJi.this,
							R.layout.spinner_checked_text, list_2);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerXiaolei.setAdapter(adapter);
					break;
				case 3:
					adapter = new ArrayAdapter<String>(ZiShenJi.this,
							R.layout.spinner_checked_text, list_3);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerMingcha.setAdapter(adapter);
					break;
				// The response body is parsed as JSON and its msg is shown with a button that
				// opens Login and finishes this activity. sendJson sends an empty string on any
				// encoding or I/O failure; that cannot be parsed, so it produces the failure
				// dialog with a cancel button that does nothing.
				case 4:
					if (progressDialog != null)
						progressDialog.dismiss();
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							ZiShenJi.this);
					builder.setTitle("提示");
					String result = (String) msg.obj;
					try {
						JSONObject j = new JSONObject(result);
						Logger.w("result", result);
						builder.setMessage(j.getString("msg"));
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										startActivity(new Intent(
												ZiShenJi.this, Login.class));
										ZiShenJi.this.finish();

									}
								});
						progressBar.setVisibility(View.GONE);

					} catch (JSONException e) {
						builder.setMessage("注册失败");
						builder.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						e.printStackTrace();
					}

					builder.create();
					builder.show();
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Reads the stored user through a new MyApplication instance and returns that user's id.
	 */
	private String getUserId_2(){
		myApplication = new MyApplication(this);
		User user = myApplication.getDatabaseUserLite();
		String UserId = user.getUserId();
		return UserId;
	}

	/**
	 * 将本地图片进行base64位编码
	 * 
	 * @param url 图片的路径
	 */
	@SuppressWarnings("deprecation")
	public static String GetImageStr(String url) {
		// 将图片文件转化为字节数组字符串，并对其进行Base64编码处理
		String imgFile = url;
		// Sizes the buffer with available() and fills it with a single read before Base64-encoding
		// the bytes.
		InputStream in = null;
		byte[] data = null;
		// 读取图片字节数组
		try {
			in = new FileInputStream(imgFile);
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 对字节数组Base64编码
		BASE64Encoder encoder = new BASE64Encoder();
		return encoder.encode(data);// 返回Base64编码过的字节数组字符串
	}


    /**
     * Re-encodes the bitmap as PNG in memory and returns it as Base64 text. PNG is lossless, so
     * the quality argument of 80 does not change the output.
     */
    public static String convertIconToString(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        byte[] appicon = baos.toByteArray();
        BASE64Encoder encoder = new BASE64Encoder();// 返回Base64编码过的字节数组字符串
        return encoder.encode(appicon);
    }

	/**
	 * 发送json，传递到后台
	 */
	private void sendJson(final JSONObject jsonObject) {
		// Posts on a new thread and reports back through message 4: the response body on success,
		// or an empty string if encoding, the protocol or the connection fails.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				try {
					// The whole JSON text is URL-encoded before it becomes the body, so the server
					// receives percent-encoded text rather than raw JSON.
					String encoderJson = null;
					encoderJson = URLEncoder.encode(jsonObject.toString(),
							"UTF-8");

					String url = "";

					HttpPost httpPost = null;

					// Shop and garden applications go to different endpoints, matching the Shop or
					// Manor keys written earlier.
					if(isShop())
					{
						url =  "https://m.shop-host.example/TeaMaster/conUpgradeToShop";
						httpPost = new HttpPost(url);

					}
					else
					{
						url =  "https://m.shop-host.example/TeaMaster/conUpgradeToManor";
						httpPost = new HttpPost(url);
					}
					StringEntity se = new StringEntity(encoderJson,"utf-8");
					se.setContentType("text/json");
					se.setContentEncoding(new BasicHeader("Content-Type","application/json"));
					httpPost.setEntity(se);
					HttpResponse response = client.execute(httpPost);
					String str = (EntityUtils.toString((response.getEntity()),"utf-8"));

					Message msg = Message.obtain();
					msg.what = 4;
					msg.obj = str;
					Log.e("aaa", "str====" + str);
					mHandler.sendMessage(msg);
					Logger.w(str + ">>>>>>>>>>>>");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					mHandler.obtainMessage(4, "").sendToTarget();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					mHandler.obtainMessage(4, "").sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.obtainMessage(4, "").sendToTarget();
				} finally {
					// Shutting down in finally releases the client on both success and failure.
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Example: 13812345678 passes, being 1, then 3, then nine more digits, eleven in all.
	 * 12812345678 fails on its second digit, and a twelve-digit number fails because matches needs
	 * the whole string to fit. Null or empty input returns false without reaching the regex.
	 */
	public static boolean isMobileNO(String mobiles) {//验证手机号
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

}
