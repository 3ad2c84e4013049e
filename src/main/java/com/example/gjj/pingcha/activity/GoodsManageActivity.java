/*
 * Lists the current shop's products in a draggable list. onCreate registers with EventBus, binds
 * views through ButterKnife, reads the shop id, user id and user type from the "user" preferences,
 * and loads the products. Each load runs getData then initView, which rebuilds the adapter and the
 * item listeners. Deleting removes the row locally before asking the server. A drag event sends
 * the moved product's new order, and a refresh message reloads everything. A failed delete or
 * reorder also triggers a reload from the server.
 */
package com.example.gjj.pingcha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.GoodsManagerAdapter;
import com.example.gjj.pingcha.model.DLEvent;
import com.example.gjj.pingcha.model.ProductBean;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.example.gjj.pingcha.utils.MyEvenBus;
import com.example.gjj.pingcha.view.DragListView;
import com.example.gjj.pingcha.view.MyPopWindow;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsManageActivity extends AppCompatActivity {

    /**
     * Injected by ButterKnife in onCreate. It also serves as the anchor view for the detail popup.
     */
    @InjectView(R.id.guanli_back)
    ImageView guanliBack;
    private DragListView dvl_drag_list;
    /**
     * Replaced on each successful load. It is the same list the adapter was given, so local
     * removals show after notifyDataSetChanged.
     */
    private List<ProductBean> mDataList;
    private GoodsManagerAdapter listAdapter;
    private String userId;
    /**
     * The shop id is what the product requests send as UserId. userId is only handed to the
     * adapter.
     */
    private String shopId;
    private String userType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsmanage);
        // Registration is paired with the unregister in onDestroy, so events stop once the
        // activity is gone.
        EventBus.getDefault().register(this);
        // Injection must follow setContentView, since the bound views are looked up in the
        // inflated layout.
        ButterKnife.inject(this);
        userId = new SPUtils("user").getString("UserId");
        shopId = new SPUtils("user").getString("shopId","");  //店铺的shopid
        userType = new SPUtils("user").getString("UserStyle","");

        initData();
    }


    @OnClick({R.id.guanli_back, R.id.guanli_tianjia, R.id.guanli_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guanli_back:
                finish();
                break;
            case R.id.guanli_tianjia:  //添加商品
                startActivity(new Intent(this,AddGoods.class));
                break;
            case R.id.guanli_detail:
                // The detail popup is inflated fresh on each click. Its confirm text only
                // dismisses it.
                View view2 = View.inflate(this, R.layout.goodsguanli_detail, null);
                TextView tv_config = (TextView) view2.findViewById(R.id.tv_config);
                final MyPopWindow detailPop = new MyPopWindow(this, view2);
                detailPop.showAtLocation(guanliBack, Gravity.CENTER, 0, 0);
                tv_config.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailPop.dismiss();//确认返回
                    }
                });
                // On dismiss, window alpha is set back to 1, fully opaque, whatever the popup
                // changed while shown.
                detailPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
        }
    }

    private void initData() {
        getData();
    }

    private void getData() {
        // A fresh list is filled and swapped into mDataList only after the whole array parses. On
        // a JSONException the previous list and adapter stay in place.
        final List<ProductBean> newList = new ArrayList<>();
        String url="http://m.app-server.example/GetAllProduct";
        final HashMap<String, String> params = new HashMap<>();
        params.put("UserId",shopId);
        // The product list is queried with the shop id and the stored user type. Both default to
        // "" when no values are stored.
        params.put("UserType", userType);
        CCHttpUtils.doPost(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GoodsManageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GoodsManageActivity.this, "获取商品列表失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                Log.e("aaa", "(GoodsManageActivity.java:103)"+params.toString()+"\n"+data);

                GoodsManageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The response must hold a top-level "data" array. Each element is
                            // mapped to ProductBean through Gson.
                            JSONArray data1 = jsonObject.getJSONArray("data");
                            Gson gson = new Gson();
                            for (int i = 0; i <data1.length() ; i++) {
                                JSONObject jsonObject1 = data1.getJSONObject(i);

                                  ProductBean productBean = gson.fromJson(jsonObject1.toString(), ProductBean.class);

                                  newList.add(productBean);
                            }
                            mDataList = newList;
                            // The view setup runs after every load, so the adapter and all
                            // listeners are recreated each time.
                            initView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        dvl_drag_list = (DragListView) findViewById(R.id.dvl_drag_list);

        listAdapter = new GoodsManagerAdapter(this,mDataList,userId);

        dvl_drag_list.setAdapter(listAdapter);

        dvl_drag_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so the header count is subtracted. For
                // example, position 3 with one header maps to item 2, and a header tap gives -1
                // and is ignored.
                int i = position - dvl_drag_list.getHeaderViewsCount();
                if (i >= 0 && i < mDataList.size()) {
                    ToastUtils.showShortToast("====" + i);
                    Log.e("aaa", "(GoodsManageActivity.java:142)"+mDataList.toString());
                }


            }
        });
        dvl_drag_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position - dvl_drag_list.getHeaderViewsCount();
                // A long press is consumed only on a data row. Returning true there lets the drag
                // list take the gesture.
                return i >= 0 && i < mDataList.size();
            }
        });

        dvl_drag_list.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Log.e("aaa", "(GoodsManageActivity.java:140)" + dvl_drag_list.getOlderPosition()+"======"+dvl_drag_list.getmToPosition());
                return true;
            }
        });
        // The position passed to the delete and edit callbacks is used directly as an index into
        // mDataList.
        listAdapter.setOnItemDeleteListener(new GoodsManagerAdapter.OnItemDeleteListener() {
            @Override
            public void onDeleteItem(int position) {
                String productId = mDataList.get(position).getProductId();
                // The row disappears before the server answers. deleteGoods reloads the list if
                // the request fails.
                mDataList.remove(position);
                listAdapter.notifyDataSetChanged();
                deleteGoods(productId);

            }

            @Override
            public void onEditItem(int position) {
                ProductBean productBean = mDataList.get(position);
                Intent intent=new Intent(GoodsManageActivity.this,AddGoods.class);
                Bundle bundle=new Bundle();
                // The product travels as a Serializable extra, which AddGoods presumably reads to
                // edit it rather than create a new one.
                bundle.putSerializable("productBean",productBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    private void deleteGoods(String productId) {
        String url="http://m.app-server.example/DelSingleProduct";
        HashMap<String,String> params=new HashMap<>();

        params.put("UserId",shopId);
        params.put("ProductId",productId);
        // The delete is keyed by shop id plus product id.
        CCHttpUtils.doPost(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GoodsManageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GoodsManageActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        getData();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                Log.e("aaa", "onResponse: 删除接口的数据返回"+data);
                try {
                    // The server's "msg" text is shown as the toast. A reply without "msg" throws
                    // here and shows nothing.
                    final String string = new JSONObject(data).getString("msg");
                    GoodsManageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GoodsManageActivity.this,string,Toast.LENGTH_SHORT).show();
                            Log.e("aaa", "run: 返回数据的msg为"+string);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessage(DLEvent event) {//监听列表项拖动后的位置变化
        // The event carries the drag's start and end indexes. Only the end index is used for the
        // update.
        final int olderPosition = event.getOlderPosition();
        final int mToPosition = event.getmToPosition();
        Log.e("aaa", "(GoodsManageActivity.java:250)" + olderPosition+"==="+mToPosition);
        Log.e("aaa", "(GoodsManageActivity.java:253)" + mDataList.get(mToPosition).toString());
        //更改数据库的信息 -- 接口
        final HashMap<String, String> params = new HashMap<>();
        // The product read is the one now at mToPosition in mDataList.
        params.put("ProductId", "" + mDataList.get(mToPosition).getProductId());
        // The server order is 1-based. A drop at index 0 is sent as HostOrder "1", and index 4 as
        // "5".
        params.put("HostOrder", "" + (mToPosition+1));
        OkHttpUtils.post()
                .url("http://m.app-server.example/UpdateProductOrder")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed reorder reloads the list so the screen matches the server again.
                Toast.makeText(GoodsManageActivity.this, "排序失败", Toast.LENGTH_SHORT).show();
                getData();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("aaa", "(GoodsManageActivity.java:272)" + String.valueOf(params)+"====="+response);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessage(MyEvenBus event) {
        // Only the refresh message triggers a reload. Other messages are ignored.
        if (event.getMsg().equals("刷新")) {
            getData();
        }

    }
}
