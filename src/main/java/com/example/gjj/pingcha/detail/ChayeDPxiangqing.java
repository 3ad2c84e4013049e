/*
 * Shows one tea's detail and a paged list of its reviews, and lets a logged-in user like or unlike
 * the tea. Network work runs on plain background threads. xiangqing fetches the detail and posts
 * what=1, dianping fetches one review page and posts what=2 with the page number in arg1, and the
 * like threads post 11, 12 or 13. mHandler applies every result to the views on the main thread
 * and is the only code that changes chayeCommentList. Pull-down and onStart reload page 0, and
 * some returns from the review screen also reload it, while pull-up increments page and appends
 * the next one.
 */
package com.example.gjj.pingcha.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.cydianpingAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.dao.ZanDao;
import com.example.gjj.pingcha.model.ChayeComment;
import com.example.gjj.pingcha.model.Comment;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.CancelZan;
import com.example.gjj.pingcha.utils.DianZan;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyUtils;
import com.example.gjj.pingcha.utils.URLtoBitmap;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks in onClick; every click listener set in onCreate is this activity.
 */
public class ChayeDPxiangqing extends Activity implements View.OnClickListener{
	/**
	 * View references bound once in onCreate; they are touched only from onClick and the handler,
	 * both on the main thread.
	 */
	private TextView tv_chaleixiangqing_averge;
	private TextView tv_chaleixiangqing_chayecontent;
	private TextView tv_chaleixiangqing_name;
	private ImageView iv_chaleixiangqing_fanghui;
	
	private RelativeLayout iv_chaleixiangqing_jianjie;
	private ImageView iv_chaleixiangqing_fenxiang;
	private ImageView iv_chaleixiangqing_touxiang;
	private ImageView iv_chayexiangqing_idanzan;
	private ImageView iv_chayexiangqing_pinglun;
	private TextView tv_chayexiangqing_dianzan;
	private TextView tv_chayexiangqing_pinglun;
	private TextView tv_chayexiangqing_canyudianping;
	private TextView tv_chayexiangqing_zhangfa;
	private ImageView iv_chayexiangqing_zhangfa;
	private ListView lv_chayexiangqing_dianping;


	/**
	 * TeaId and differ come from the launching intent; the rest hold the last detail response,
	 * written by xiangqing on a background thread. The like calls send Id, not TeaId, so Id stays
	 * empty until the detail has loaded.
	 */
	private String TeaId = "";
	private String differ = "";
	private String Name = "";
	private String Average = "";
	private String Summary = "";
	private String Favour = "";
	private String Share = "";
	private String CommentNumber = "";
	private String Id = "";
	private String MainPhoto = "";

	/**
	 * Set by xiangqing before it posts what=1; the handler reads these fields, not msg.obj.
	 */
	private Bitmap bitmap;
	private Comment com_2;

	/**
	 * Scratch values overwritten for each comment that dianping parses; dianping is synchronized,
	 * so two pages are never parsed into them at once.
	 */
	private String CommentId = "";
	private String UserId = "";
	private String UserName = "";
	private String UserHead = "";
	private String CommentContent = "";
	private String CommentDate = "";
	private String CommentFraction = "";
	private String CommentIsQuick = "";
	private String CommentImage1 = "";
	private String CommentImage2 = "";
	private String CommentImage3 = "";
	private String CommentImage4 = "";
	private String CommentNum = "";

	private Internet it1;
	private Internet it2;
	private cydianpingAdapter adapter;
	/**
	 * Rows shown by the list; only the handler's case 2 fills or clears it.
	 */
	private List<ChayeComment> chayeCommentList = new ArrayList<>();
	private ChayeComment chayeComment = null;
	/**
	 * Last review page requested. Footer pulls increment it on the main thread and GetDataTask1
	 * resets it to 0; fetch threads read it when they run, not when they are created.
	 */
	private int page = 0;

	// 创建一个Handler对象
	// 为Handler对象重写handleMeaage方法
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// For what=1 this block and case 1 below both run: Picasso starts an asynchronous load
			// of MiniPhoto, then case 1 sets at once the bitmap that xiangqing already downloaded.
			if(msg.what == 1){
				tv_chaleixiangqing_averge.setText(com_2.getAverage());
				tv_chaleixiangqing_chayecontent.setText(com_2.getSummary());
				tv_chaleixiangqing_name.setText(com_2.getName());
				tv_chayexiangqing_zhangfa.setText(com_2.getShare());
				tv_chayexiangqing_pinglun.setText(com_2.getCommentNumber());
				tv_chayexiangqing_dianzan.setText(com_2.getFavour());
				Picasso.with(ChayeDPxiangqing.this)
						.load(com_2.getMiniPhoto()).into(iv_chaleixiangqing_touxiang);
			}

			switch (msg.what) {
			case 1:
				tv_chaleixiangqing_averge.setText(com_2.getAverage());
				tv_chaleixiangqing_chayecontent.setText(com_2.getSummary());
				tv_chaleixiangqing_name.setText(com_2.getName());
				tv_chayexiangqing_zhangfa.setText(com_2.getShare());
				tv_chayexiangqing_pinglun.setText(com_2.getCommentNumber());
				tv_chayexiangqing_dianzan.setText(com_2.getFavour());
				iv_chaleixiangqing_touxiang.setImageBitmap(bitmap);
				break;
			case 2:
				// The shown list changes only here, on the main thread: page 0 replaces it.
				if (msg.arg1 == 0) chayeCommentList.clear();
				// The cast holds because dianping always posts a List<ChayeComment> as obj with
				// what=2.
				chayeCommentList.addAll((List<ChayeComment>) msg.obj);
				System.out.println("===============chayeCommentList==============" + chayeCommentList.size());
				// A new adapter is built over the shared list each time, so rows appended by a
				// footer pull show up only when this message arrives.
				adapter = new cydianpingAdapter(ChayeDPxiangqing.this, chayeCommentList);
				lv_chayexiangqing_dianping.setAdapter(adapter);
				// Height is recomputed for each new adapter, since the row count may have changed.
				setListViewHeightBasedOnChildren(lv_chayexiangqing_dianping);
				break;
			case 11:
				// dianzanornot was written by the like thread before it posted this message. If
				// the server result was not 0 it keeps its earlier value. When true, the count
				// text, a plain integer taken from Favour, goes up by one; otherwise the server's
				// msg is shown.
				if (dianzanornot) {
					iv_chayexiangqing_idanzan.setImageResource(R.mipmap.dianzantrue);
					tv_chayexiangqing_dianzan.setText((Integer.parseInt(tv_chayexiangqing_dianzan.getText().toString()) + 1) + "");
				} else {
					Toast.makeText(ChayeDPxiangqing.this, DZmsg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 12:
				// Mirror of case 11: the unlike counts as done when dianzanornot has turned false,
				// and the count drops by one.
				if (!dianzanornot) {
					iv_chayexiangqing_idanzan.setImageResource(R.mipmap.dianzan);
					tv_chayexiangqing_dianzan.setText((Integer.parseInt(tv_chayexiangqing_dianzan.getText().toString()) - 1) + "");
				} else {
					Toast.makeText(ChayeDPxiangqing.this, DZmsg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 13:
				// Posted by dianzan when ints[0] is not -1 and ints[1] has reached 3.
				Toast.makeText(ChayeDPxiangqing.this, "您今日点赞该茶已达三次，无法再赞！", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chaleixiangqing);
		tv_chayexiangqing_canyudianping = (TextView) findViewById(R.id.tv_chayexiangqing_canyudianping);
		tv_chaleixiangqing_averge = (TextView) findViewById(R.id.tv_chaleixiangqing_averge);

		tv_chaleixiangqing_chayecontent = (TextView) findViewById(R.id.tv_chaleixiangqing_chayecontent);
		tv_chaleixiangqing_name = (TextView) findViewById(R.id.tv_chaleixiangqing_name);
		tv_chayexiangqing_zhangfa = (TextView) findViewById(R.id.tv_chayexiangqing_zhangfa);
		tv_chayexiangqing_pinglun = (TextView) findViewById(R.id.tv_chayexiangqing_pinglun);
		tv_chayexiangqing_dianzan = (TextView) findViewById(R.id.tv_chayexiangqing_dianzan);
		iv_chayexiangqing_idanzan = (ImageView) findViewById(R.id.iv_chayexiangqing_idanzan);
		iv_chayexiangqing_pinglun = (ImageView) findViewById(R.id.iv_chayexiangqing_pinglun);
		iv_chayexiangqing_zhangfa = (ImageView) findViewById(R.id.iv_chayexiangqing_zhangfa);
		iv_chaleixiangqing_fanghui = (ImageView) findViewById(R.id.iv_chaleixiangqing_fanghui);
		iv_chaleixiangqing_fenxiang = (ImageView) findViewById(R.id.iv_chaleixiangqing_fenxiang);
		iv_chaleixiangqing_touxiang = (ImageView) findViewById(R.id.iv_chaleixiangqing_touxiang);
		iv_chaleixiangqing_jianjie =(RelativeLayout) findViewById(R.id.iv_chaleixiangqing_jianjie);
		lv_chayexiangqing_dianping = (ListView) findViewById(R.id.lv_chayexiangqing_dianping);
		// The refreshable ScrollView container; its header and footer pulls drive onRefresh below.
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_cyxiangqing);


		iv_chaleixiangqing_fanghui.setOnClickListener(this);


		iv_chaleixiangqing_fenxiang.setOnClickListener(this);

		iv_chaleixiangqing_jianjie.setOnClickListener(this);
		iv_chayexiangqing_idanzan.setOnClickListener(this);
		iv_chayexiangqing_pinglun.setOnClickListener(this);
		iv_chayexiangqing_zhangfa.setOnClickListener(this);
		tv_chayexiangqing_canyudianping.setOnClickListener(this);


		// Placeholder labels; only the last-updated label is rewritten later, in onRefresh.
		mPullRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("lastUpdateLabel");
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("PULLLABLE");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("refreshingLabel");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("releaseLabel");
		// Set Refresh Mode (Pull down, or Pull Up or both)
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				String label = DateUtils.formatDateTime(ChayeDPxiangqing.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// The header and footer checks are independent. A pull-down runs GetDataTask1 for
				// page 0. A pull-up increments page first, so GetDataTask2 fetches the next page:
				// after page 0, a pull-up asks for page 1.
				if (refreshView.isShownHeader()) {
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
					new GetDataTask1().execute();
				}
				if (refreshView.isShownFooter()) {
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
					page++;
					new GetDataTask2().execute();
				}

			}
		});

		mScrollView = mPullRefreshScrollView.getRefreshableView();

		Intent intent = getIntent();
		// Read before the fetch threads below start, since both of them use TeaId.
		TeaId = intent.getStringExtra("id");
		differ = intent.getStringExtra("differ");
		System.out.println("id====================" + TeaId);

		// isLogin is set only here, so a login made elsewhere while this screen stays open does
		// not enable liking until the activity is created again.
		userDao = new UserDao(this);
		zanDao = new ZanDao(this);
		try {
			user = userDao.FindUser();
			// throws when no user is stored, leaving isLogin false
			user.getUserId();
			isLogin = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Detail and first review page load in parallel on separate threads, so their messages can
		// reach the handler in either order.
		new Thread(new Runnable() {
			public void run() {
				try {
					xiangqing(TeaId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		new Thread(new Runnable() {
			public void run() {
				try {
					// page is still 0 here, so the handler replaces the list.
					dianping(page + "", TeaId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;

	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.iv_chaleixiangqing_fanghui:
			this.finish();
			break;

		case R.id.iv_chaleixiangqing_jianjie:

			 it = new Intent();
			 it.setClass(this, jianjie.class);
			 it.putExtra("difer", "1");
			 // com_2 stays null until xiangqing has finished, so a tap before that passes no
			 // detail.
			 it.putExtra("com",com_2);
			 startActivity(it);
			break;
		case R.id.iv_chayexiangqing_idanzan:
			// Liking needs a stored user. dianzanornot starts false, so the first tap on a fresh
			// screen always tries to like.
			if (isLogin) {
				if (dianzanornot) {
					//已赞，取消点赞
					cancelzan();
				} else {
					//未赞，点赞
					dianzan();
				}
			} else {
				Toast.makeText(this, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.iv_chayexiangqing_pinglun:
			if (isLogin) {
				it = new Intent();
				it.setClass(this, canyudianping.class);
				it.putExtra("id", TeaId);
				startActivity(it);
			} else {
				Toast.makeText(this, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
			}
			break;
		// Unlike the comment icon, this entry needs no login and waits for a result, which
		// onActivityResult uses to refresh.
		case R.id.tv_chayexiangqing_canyudianping:
			it = new Intent();
			it.setClass(this, canyudianping.class);
			it.putExtra("id", TeaId);
			startActivityForResult(it, 1);
			break;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Refreshes the detail and page 0 only for a RESULT_CANCELED result that carries an
		// Intent; requestCode is not checked.
		if (resultCode == RESULT_CANCELED && data != null) {
			try {
				System.out.println("------------------finish-------------------");

				new Thread(new Runnable() {
					public void run() {
						try {
							xiangqing(TeaId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Page 0 replaces the list. page is not reset, so a later footer
							// pull continues from its previous value.
							dianping("0", TeaId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();

			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
	}

	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
        if (resultCode == RESULT_CANCELED && data != null) {
            try {
                // Same refresh as onActivityResult, but only when the fabiao extra is "1".
                if(data.getStringExtra("fabiao").equals("1")){
                    new Thread(new Runnable() {
						public void run() {
							try {
								xiangqing(TeaId);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();

                    new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								dianping("0", TeaId);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

	// 茶叶详情
	private void xiangqing(String objectId) throws Exception{
		// Network or JSON failures propagate to the caller's catch, which prints them; no what=1
		// message is posted, so the views keep their previous values.
		it1 = new Internet();

		// %27 is a URL-encoded single quote, so each parameter value reaches the server wrapped in
		// quotes, e.g. CommentObjectId='42'.
		String path = it1.internet()
				+ "conCommentDetailObject.action?differ=%27" + 1 + "%27&CommentObjectId=%27" + objectId + "%27";

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(path);
		// 返回的结果数据处理！
		List<Comment> listcom = new ArrayList<Comment>();
		Comment com_2 = new Comment();
		String result;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			result = EntityUtils.toString(response.getEntity(), "utf-8");
		} finally {
			// The connection manager is shut down even when execute or reading the body throws.
			httpClient.getConnectionManager().shutdown();
		}
		JSONObject jsonObject = new JSONObject(result);
		System.out.println(jsonObject);
		System.out.println(result);
		JSONArray jsonArray = jsonObject.getJSONArray("data");
		System.out.println(jsonArray);
		// Only the first element is used. With an empty array optJSONObject returns null and the
		// next line throws, which ends this fetch.
		JSONObject j = jsonArray.optJSONObject(0);
		Name = j.getString("Name");
		MainPhoto = j.getString("MainPhoto");
		Average = j.getString("Average");
		Id = j.getString("Id");
		CommentNumber = j.getString("CommentNumber");
		Share = j.getString("Share");
		Favour = j.getString("Favour");
		Summary = j.getString("Summary");

		com_2.setId(Id);
		com_2.setName(Name);
		com_2.setAverage(Average);
		com_2.setCommentNumber(CommentNumber);
		com_2.setFavour(Favour);
		com_2.setMiniPhoto(MainPhoto);
		com_2.setShare(Share);
		com_2.setSummary(Summary);

		// Downloaded here on the background thread so the handler only has to set it.
		bitmap = URLtoBitmap.returnBitMap(MainPhoto);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = com_2;
		// The field is assigned before sendMessage so the handler, which reads this.com_2, sees
		// the new detail.
		this.com_2 = com_2;
		mHandler.sendMessage(msg);
	}

	//点评列表请求
	private synchronized void dianping(String page, String id) throws Exception{
		System.out.println("page====" + page);
		it1 = new Internet();

		// Same quoted-parameter URL form as xiangqing; page is the page index, 0 for the first.
		String path1 = it1.internet() + "conCommentDetailByObject?differ=%27" + 1 + "%27&page=%27"
				+ page + "%27&CommentObjectId=%27" + id + "%27";

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(path1);

		String result;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			result = EntityUtils.toString(response.getEntity(), "utf-8");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		JSONObject jsonObject = new JSONObject(result);
		Logger.e(result);
		System.out.println(jsonObject);
		System.out.println(result);
		// Built locally and handed over in the message, so the handler's list is never touched off
		// the main thread.
		List<ChayeComment> rows = new ArrayList<>();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			// data[0] is one object, and the loop reads keys Comment1 up to Comment n, where n is
			// that object's key count. Three keys give Comment1, Comment2 and Comment3.
			JSONObject jsonObjectSon = jsonArray.getJSONObject(0);
			System.out.println(jsonArray);

			for (int i = 0; i < jsonObjectSon.length(); i++) {
				chayeComment = new ChayeComment();
				System.out.println(jsonObjectSon);
				// A missing key here, or a missing required field below, throws JSONException into
				// the outer catch; rows already parsed are still posted.
				JSONArray jsonArrayNews = jsonObjectSon.getJSONArray("Comment" + (i + 1));
				JSONObject j = jsonArrayNews.optJSONObject(0);

				CommentDate = j.getString("CommentDate");
				UserName = j.getString("UserName");
				UserId = j.getString("UserId");
				CommentId = j.getString("CommentId");
				UserHead = j.getString("UserHead");
				CommentFraction = j.getString("CommentFraction");
				CommentIsQuick = j.getString("CommentIsQuick");
				CommentFavour = j.getString("CommentFavour");
				CommentNum = j.getString("CommentNum");

				// Content and each image are optional: a missing key only leaves that setter
				// uncalled.
				try {
					CommentContent = j.getString("CommentContent");
					chayeComment.setCommentContent(CommentContent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Images are read from the object that MyUtils.commentImages returns for this
				// comment.
				JSONObject j1 = MyUtils.commentImages(j, chayeComment);
				try {
					CommentImage1 = j1.getString("CommentImage1");
					chayeComment.setCommentImage1(CommentImage1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					CommentImage2 = j1.getString("CommentImage2");
					chayeComment.setCommentImage2(CommentImage2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					CommentImage3 = j1.getString("CommentImage3");
					chayeComment.setCommentImage3(CommentImage3);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					CommentImage4 = j1.getString("CommentImage4");
					chayeComment.setCommentImage4(CommentImage4);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				//一个评论对应多个点评
				List<Map<String, String>> listApply = new ArrayList<>();
				try {
					JSONObject jsonObjectA = j.getJSONObject("CommentApply");

					// This local UserName is the reply's author and ends with the block;
					// setUserName below uses the comment's field.
					String UserName = jsonObjectA.getString("UserName");
					String Content = jsonObjectA.getString("Content");
					Map<String,String> map = new ArrayMap<>();
					map.put("UserName",UserName);
					map.put("Content",Content);
					listApply.add(map);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				//将一个评论加入list
				chayeComment.setCommentDate(CommentDate);
				chayeComment.setCommentFraction(CommentFraction);
				chayeComment.setCommentId(CommentId);
				chayeComment.setUserHead(UserHead);
				chayeComment.setUserId(UserId);
				chayeComment.setUserName(UserName);
				chayeComment.setCommentIsQuick(CommentIsQuick);
				chayeComment.setListApply(listApply);
				chayeComment.setCommentFavour(CommentFavour);
				chayeComment.setCommentNum(CommentNum);
				// Required keys: if either is missing, parsing stops at this comment.
				chayeComment.setCommentCollectNum(j.getString("CommentCollectNum"));
				chayeComment.setCommentViewNum(j.getString("CommentViewNum"));
				rows.add(chayeComment);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 2;
		// Callers pass only digit strings, so parseInt does not throw here.
		msg.arg1 = Integer.parseInt(page);
		msg.obj = rows;
		mHandler.sendMessage(msg);
	}

	private UserDao userDao;
	private ZanDao zanDao;
	private User user;
	private String DZmsg;
	private String CommentFavour;
	/**
	 * dianzanornot is written by the like threads and read by the handler after the message they
	 * post; it starts false.
	 */
	private boolean isZan = false, isLogin = false, dianzanornot;

	// 点赞
	private void dianzan() {
		new Thread(new Runnable() {
			public void run() {

				// ints[0] == -1 takes the dianzan1 branch. Otherwise ints[1] must be below 3: with
				// ints[1] at 2 one more like goes through, and at 3 what=13 is posted.
				int[] ints = zanDao.ZanCountToday(user.getUserId(), Id, "1");
				System.out.println("count0=====================" + ints[0]);
				System.out.println("count=====================" + ints[1]);
				if (ints[0] == -1) {
					try {
						String info = DianZan.dianzan(Id, user.getUserId(), "1");
						JSONObject jsonObject = new JSONObject(info);
						String result = jsonObject.getString("result");
						DZmsg = jsonObject.getString("msg");
						if (result.equals("0")) {
							dianzanornot = zanDao.dianzan1(Id, "1");
						}
						// Posted even when result is not "0"; the handler then shows DZmsg if
						// dianzanornot is still false.
						Message msg = new Message();
						msg.obj = info;
						msg.what = 11;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (ints[1] < 3) {
					try {
						String info = DianZan.dianzan(Id, user.getUserId(), "1");
						JSONObject jsonObject = new JSONObject(info);
						String result = jsonObject.getString("result");
						DZmsg = jsonObject.getString("msg");
						if (result.equals("0")) {
							dianzanornot = zanDao.dianzan2(Id, "1", ints[1]);
						}
						Message msg = new Message();
						msg.obj = info;
						msg.what = 11;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Message msg = new Message();
					msg.what = 13;
					mHandler.sendMessage(msg);
				}

			}
		}).start();
	}

	/**
	 * No daily limit applies to unliking; ints[1] is only passed on to zanDao.cancelzan.
	 */
	private void cancelzan() {
		new Thread(new Runnable() {
			public void run() {
				int[] ints = zanDao.ZanCountToday(user.getUserId(), Id, "1");
				try {
					String info = CancelZan.dianzan(Id, user.getUserId(), "1");
					JSONObject jsonObject = new JSONObject(info);
					String result = jsonObject.getString("result");
					DZmsg = jsonObject.getString("msg");
					if (result.equals("0")) {
						// The return of zanDao.cancelzan is negated: true from it leaves
						// dianzanornot false, which case 12 shows as a successful unlike.
						dianzanornot = !zanDao.cancelzan(Id, "1", ints[1]);
					}
					Message msg = new Message();
					msg.obj = info;
					msg.what = 12;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * 动态设置ListView的高度
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// Gives the list a fixed height equal to all rows plus dividers, so every row is laid out
		// at once. Three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			// Each row view is created fresh, not recycled, and measured with spec 0, which is
			// UNSPECIFIED with no size limit.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// With no rows this becomes minus one divider height, e.g. -1 for a 1 px divider, the same
		// value as MATCH_PARENT.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// listView.getAdapter().getCount()-1获取子项间分隔符的数目
		listView.setLayoutParams(params);
	}

	/**
	 * Waits 4 s off the main thread, resets page, and starts the detail and page-0 fetches without
	 * waiting for them. onPostExecute ends the refresh indicator once the threads are started, not
	 * when their data arrives.
	 */
	private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// An interrupt during the sleep skips both fetches.
				Thread.sleep(4000);
				// page is reset before the new threads start, so page 0 replaces the list rather
				// than adding to it.
				page = 0;
				new Thread(new Runnable() {
					public void run() {
						try {
							xiangqing(TeaId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();

				new Thread(new Runnable() {
					public void run() {
						try {
							dianping(page + "", TeaId);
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
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * Same 4 s delay, then fetches the page that the footer pull already incremented; the refresh
	 * indicator again ends before the data arrives.
	 */
	private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(4000);


				new Thread(new Runnable() {
					public void run() {
						try {
							dianping(page + "", TeaId);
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
			// Call onRefreshComplete when the list has been refreshed.
			mPullRefreshScrollView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	/**
	 * Runs after onCreate and again each time the activity becomes visible, so a first launch
	 * fetches page 0 twice: once from onCreate and again 4 s later from here.
	 */
	protected void onStart() {
		super.onStart();
		new GetDataTask1().execute();
	}
}
