/*
 * Lists the shops of one tea category, chosen from an eight-entry spinner, in a pull-to-refresh
 * list. Worker threads call dianpubang, which fetches and parses one page with a blocking HTTP
 * GET. It sends the rows to mHandler tagged with their page and species id. mHandler drops replies
 * for a category that is no longer selected, replaces shopList on page 0 and appends to it on
 * later pages. Choosing a category or pulling the header reloads page 0. Pulling the footer raises
 * page and loads that page, stepping page back if the load throws.
 */
package com.example.gjj.pingcha.bangdan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.bang_paibie_dianpuAdapter;
import com.example.gjj.pingcha.detail.ChaPuDPxiangqing;
import com.example.gjj.pingcha.model.Shop;
import com.example.gjj.pingcha.utils.Internet;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DianPuPaiBieBang extends Activity {
	private ImageView iv_bang_paibie_dianpu_sousuo;
	private EditText et_bang_paibie_dianpu;
	private PullToRefreshListView lv_bang_paibie_dianpu;
	private ImageView iv_bang_paibie_dianpu_fenxiang;
	private Spinner sp_bang_paibie_dianpu;
	private bang_paibie_dianpuAdapter adapter;
	private Shop shop;
	/**
	 * Requests and the handler both use type + 1, so a reply whose arg2 differs from the current
	 * type + 1 is discarded.
	 */
	private int type;
	/**
	 * The adapter is built on this same list object, so clear or addAll followed by a notify
	 * updates the rows without a new adapter.
	 */
	private List<Shop> shopList = new ArrayList<Shop>();
	private String ShopName= "";
	private String ShopFraction= "";
	private String ShopGrade= "";
	private String ShopAdress= "";
	private String ShopId= "";
	private Internet it;
	private List<String> splist=new ArrayList<String>();
	/**
	 * Worker threads read this field when they run, not when they are started, so a change made in
	 * between reaches the request.
	 */
	private int page=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bang_dianpupaibie);
		iv_bang_paibie_dianpu_sousuo = (ImageView) findViewById(R.id.iv_bang_paibie_dianpu_sousuo);
		et_bang_paibie_dianpu = (EditText) findViewById(R.id.et_bang_paibie_dianpu);
		lv_bang_paibie_dianpu = (PullToRefreshListView) findViewById(R.id.lv_bang_paibie_dianpu);
		iv_bang_paibie_dianpu_fenxiang = (ImageView) findViewById(R.id.iv_bang_paibie_dianpu_fenxiang);
		sp_bang_paibie_dianpu=(Spinner) findViewById(R.id.sp_bang_paibie_dianpu);
	findViewById(R.id.iv_bang_paibie_dianpu_fanhui).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	splist.add("绿茶");
	splist.add("红茶");
	splist.add("花茶");
	splist.add("乌龙茶");
	splist.add("白茶");
	splist.add("黄茶");
	splist.add("普洱茶");
	splist.add("其他");
	ArrayAdapter<String> spadapter= new ArrayAdapter<String>(DianPuPaiBieBang.this,android.R.layout.simple_spinner_item,splist);
	spadapter.setDropDownViewResource(R.layout.spinner_xialakuang);
	sp_bang_paibie_dianpu.setAdapter(spadapter);
	sp_bang_paibie_dianpu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			type=position;
			// Cleared here, on the main thread and with the list view told, as ChaYuanPaiBieBang does;
			// a new category starts again at its first page.
			shopList.clear();
			page = 0;
			if (adapter != null) adapter.notifyDataSetChanged();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						dianpubang(page, type + 1);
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
	// Initial load of species 1, since type is still 0 here. If another page-0 reply for species 1
	// also arrives, each reply clears the list before adding, so the list ends with a single copy.
	new Thread(new Runnable() {
		public void run() {
			try {
				dianpubang(0, type + 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}).start();
		iv_bang_paibie_dianpu_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		iv_bang_paibie_dianpu_sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		lv_bang_paibie_dianpu.setMode(PullToRefreshBase.Mode.BOTH);
		lv_bang_paibie_dianpu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// 显示最后更新的时间
				String label = DateUtils.formatDateTime(DianPuPaiBieBang.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				if (refreshView.isShownHeader()) {
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
					//刷新
					page = 0;
					// GetDataTask1 always loads page 0 itself. Resetting page here matters for the
					// next footer pull, which then asks for page 1.
					new GetDataTask1().execute();
					// Attaches the current adapter, which is null until mHandler builds it.
					lv_bang_paibie_dianpu.setAdapter(adapter);
				}
				//是否滑到底部
				if (refreshView.isShownFooter()) {
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
					// Raised before the load; a header refresh or a new category resets it to 0.
					page++;
					//刷新数据
					new GetDataTask2().execute();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

}
	/**
	 * Created during construction without a looper, so it runs on the main thread. Page 0 (arg1)
	 * builds the adapter and click listener; later pages only notify.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Example: the user switches from the first category (type 0) to the third (type 2)
			// while a species-1 reply is pending. That reply arrives with arg2 1, not 3, and is
			// ignored.
			if (msg.what == 1 && msg.arg2 == type + 1) {
				// The shown list changes only here, on the main thread: page 0 replaces it.
				if (msg.arg1 == 0) shopList.clear();
				shopList.addAll((List<Shop>) msg.obj);
				if (msg.arg1 != 0 && adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new bang_paibie_dianpuAdapter(DianPuPaiBieBang.this, shopList);
					lv_bang_paibie_dianpu.setAdapter(adapter);
					// The listener is set again with each new adapter. It reads shopList at tap
					// time, so it also sees rows appended later.
					lv_bang_paibie_dianpu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent it = new Intent();
							it.setClass(DianPuPaiBieBang.this, ChaPuDPxiangqing.class);
							// position counts the PullToRefreshListView's header row, so position
							// - 1 indexes shopList.
							it.putExtra("id", shopList.get(position - 1).getShopId());
							it.putExtra("differ", "2");
							startActivity(it);
						}
					});
				}
			}
		}

	};
	/**
	 * Runs on a worker thread: parses the shops of one tea category (species ids run 1-8 in
	 * splist's order) from the shop ranking of the whole country, then hands them to mHandler.
	 */
	private void dianpubang(int page, int speciesId) throws Exception {
		it = new Internet();
		// Example: page 2 and species 3 give page=%272%27&area=%270%27&speciesId=%273%27 after the
		// Internet prefix. The area value is fixed at 0.
		String url = it.internet() + "conShopRank.action?page=%27" + page + "%27&area=%270%27&speciesId=%27" + speciesId + "%27";
		DefaultHttpClient client = new DefaultHttpClient();
		JSONObject jsonObject;
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			jsonObject = new JSONObject(EntityUtils.toString(response.getEntity(), "utf-8"));
		} finally {
			client.getConnectionManager().shutdown();
		}
		// Takes the first element of "data" as an object, and the loop below reads keys Shop1 to
		// ShopN, where N is the object's key count. For example, an object with three keys is read
		// as Shop1, Shop2 and Shop3.
		JSONObject jsonObjectSon = jsonObject.getJSONArray("data").getJSONObject(0);
		List<Shop> rows = new ArrayList<Shop>();
		for (int i = 0; i < jsonObjectSon.length(); i++) {
			// A missing ShopN key makes getJSONArray throw, and an empty array makes optJSONObject
			// return null. Either way the exception reaches the caller and no message is sent.
			shop = new Gson().fromJson(jsonObjectSon.getJSONArray("Shop" + (i + 1)).optJSONObject(0).toString(), Shop.class);
			rows.add(shop);
		}
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = page;
		msg.arg2 = speciesId;
		msg.obj = rows;
		// Queues the message to the main thread. arg1 tells mHandler whether to replace or append,
		// and arg2 lets it check the category.
		mHandler.sendMessage(msg);
	}

	private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1500);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							dianpubang(page, type + 1);
						} catch (Exception e) {
							e.printStackTrace();
							// Posted through mHandler so that page changes on the main thread,
							// like the increments. Example: a failed load of page 2 puts page back
							// to 1, so the next footer pull asks for page 2 again.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (page > 0) page--;
								}
							});
						}
					}
				}).start();
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			lv_bang_paibie_dianpu.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {

			try {
				Thread.sleep(1500);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Page 0 of the chosen category replaces the list; page was reset
							// when the header was pulled.
							dianpubang(0, type + 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();


			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			lv_bang_paibie_dianpu.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
