/*
 * Shows a Baidu map with the user's position and markers for either shops (request parameter "3")
 * or tea gardens ("2"), switching between the two with a switch button. Data moves through
 * mHandler in stages: xiaoxi fetches and parses JSON and sends message 1 with the bean list,
 * getAddress turns each bean into a latitude/longitude map and sends message 3, and case 3 adds
 * one marker per bean. The location listener feeds message 2, which centres the map on the first
 * fix only. Marker clicks read the bean back from the marker's extra bundle to fill an info window
 * that opens ChaPuActivity.
 */
package com.example.gjj.pingcha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.model.XunChaBean;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.view.XCEaseSwitchButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Xiaoxi extends Fragment {
    /**
     * Raw JSON array from the most recent response, either the "Manor" or the "Shop" array
     * depending on the request parameter.
     */
    private JSONArray beanList;
    /**
     * Beans of the current request. Index i here must line up with index i of listLocation,
     * because case 3 of mHandler pairs them by position.
     */
    private ArrayList<XunChaBean> xunChaBeenList;
    /**
     * Parallel to xunChaBeenList. Each entry holds "latitude" and "longitude" keys parsed in
     * getAddress, and the list is cleared on every new response.
     */
    private List<Map<String, Double>> listLocation = new ArrayList<>();
    /**
     * City of the last fix with its final character removed by the listener.
     */
    private String myAdress;
    /**
     * Starts as an empty BDLocation so navigateTo can read a radius even before the first fix
     * arrives.
     */
    private BDLocation location = new BDLocation();
    private LatLng latLng;
    private LocationClient locationClient = null;
    public BDLocationListener myListener = new MyBdlocationListener();
    private MapView map_neibor;
    private double mylatitude;
    private double mylongitude;
    /**
     * True until the first location message has centred the map. Later fixes update the
     * coordinates but do not move the view.
     */
    boolean dingwei = true;
    private InfoWindow mInfoWindow;
    private BaiduMap mBaiduMap;
    private String buildingName;

    /**
     * Marker category being shown, set to 3 for shops or 2 for tea gardens by the switch handlers.
     */
    private int showType = 2;
    /**
     * Tracks which map type the mode button last set, so each click toggles between normal and
     * satellite.
     */
    private boolean isNormalMode = true;
    /**
     * Last marker added by adressTo. The switch handlers use a non-null value as a sign that
     * markers exist and the map needs clearing.
     */
    private Marker marker;
    private Internet it;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * all three message kinds are processed there, not on the network or location callback
     * threads.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The list sent by xiaoxi becomes the shared bean list, and getAddress may
                    // remove entries from this same object.
                    xunChaBeenList = (ArrayList<XunChaBean>) msg.obj;
                    getAddress(xunChaBeenList);
                    break;
                case 2:
                    // Runs only once. For example, the first fix at (30.2, 120.1) centres the map
                    // there at zoom 15, and later fixes are ignored here.
                    if (dingwei) {
                        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                        LatLng point = new LatLng(mylatitude, mylongitude);
                        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(15).build();
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                        mBaiduMap.setMapStatus(mMapStatusUpdate);
                        //zoom level 15 fits the surroundings
                        perfomZoom(15);
                        dingwei = false;
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
                        mBaiduMap.setMapStatus(msu);
                    }
                    break;
                case 3:
                    Log.e("aaa", "handleMessage: showType ====== ==== === " + showType);
                    // Each item has its own try, so a failing bean does not stop the remaining
                    // markers from being added. All showType branches make the same call.
                    for (int i = 0; i < listLocation.size(); i++) {
                        try {
                            if (showType == 1) {

                                adressTo(listLocation.get(i).get("latitude"), listLocation.get(i).get("longitude"), xunChaBeenList.get(i));

                            } else if (showType == 2) {
                                adressTo(listLocation.get(i).get("latitude"), listLocation.get(i).get("longitude"), xunChaBeenList.get(i));


                            } else if (showType == 3) {
                                adressTo(listLocation.get(i).get("latitude"), listLocation.get(i).get("longitude"), xunChaBeenList.get(i));

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }
        }
    };
    private XCEaseSwitchButton mButton;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // This runs on both hide and show, and each call flips the type the same way a switch
        // click does, clearing the existing markers first as the click does.
        if (marker != null) {
            mBaiduMap.clear();
        }
        // An open switch means tea gardens are on screen. The switch is closed and shops are
        // requested, and the reverse happens when it is closed.
        boolean isDianpu = mButton.isSwitchOpen();
        if (isDianpu) {
            Log.e("aaa", "(Xiaoxi.java:172)\u5e97\u94fa");
            mButton.closeSwitch();
            showType = 3;
            navigateTo();
            try {
                xiaoxi("3");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("aaa", "(Xiaoxi.java:183)\u8336\u56ed");
            mButton.openSwitch();
            showType = 2;
            navigateTo();
            try {
                xiaoxi("2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SDK is initialized before inflating, because the layout contains the MapView.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.fragment_xiaoxi, null);
        map_neibor = (MapView) view.findViewById(R.id.map_neibor);
        // Toggles between normal and satellite map types, using isNormalMode as the current state.
        view.findViewById(R.id.iv_change_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNormalMode) {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    isNormalMode = false;
                } else {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    isNormalMode = true;
                }
            }
        });
        mButton = (XCEaseSwitchButton) view.findViewById(R.id.sb_xuncha);
        // The initial state is closed with shops loaded, so the first click opens the switch and
        // loads tea gardens. navigateTo re-centres on the last known position before the new
        // request.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marker != null) {
                    //remove the markers of the previous request before loading the other type
                    mBaiduMap.clear();
                    Log.e("aaa", "onClick: \u6e05\u9664\u6807\u5fd7\u7269");
                }
                boolean isDianpu = mButton.isSwitchOpen();
                if (isDianpu) {
                    Log.e("aaa", "(Xiaoxi.java:172)\u5e97\u94fa");
                    mButton.closeSwitch();
                    showType = 3;
                    navigateTo();
                    try {
                        xiaoxi("3");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("aaa", "(Xiaoxi.java:183)\u8336\u56ed");
                    mButton.openSwitch();
                    showType = 2;
                    navigateTo();
                    try {
                        xiaoxi("2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //get the map controller
        mBaiduMap = map_neibor.getMap();
        //location client
        locationClient = new LocationClient(getActivity());
        //register the listener
        locationClient.registerLocationListener(myListener);
        //configure location options
        initLocation();
        //start locating
        locationClient.start();
        //enable the my-location layer
        mBaiduMap.setMyLocationEnabled(true);
        //initial switch state
        mButton.closeSwitch();
        // The first shop request runs on a separate thread. Its results still arrive through
        // mHandler, which adds the markers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    xiaoxi("3");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The "info", "latitude" and "longitude" extras read here are the ones adressTo stores on
        // each marker. A marker without that bundle would fail here.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                final XunChaBean infoUtil = (XunChaBean) bundle.getSerializable("info");
                Log.e("aaa", "(Xiaoxi.java:252)" + infoUtil.toString() +
                        "====");
                double latitude = bundle.getDouble("latitude");
                double longitude = bundle.getDouble("longitude");


                //view shown inside the info window
                View view = getActivity().getLayoutInflater().inflate(R.layout.mapoverlay, null);

                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(infoUtil.getName());
                ImageView iv = (ImageView) view.findViewById(R.id.xingdeng);
                // Grades 0 to 7 each choose a star image. Any other grade leaves the layout's
                // default image in place.
                int rank = infoUtil.getGrade();
                System.out.println("------rank-------" + rank);
                switch (rank) {
                    case 0:
                        iv.setImageResource(R.mipmap.no);
                        break;
                    case 1:
                        iv.setImageResource(R.mipmap.one);
                        break;
                    case 2:
                        iv.setImageResource(R.mipmap.two);
                        break;
                    case 3:
                        iv.setImageResource(R.mipmap.three);
                        break;
                    case 4:
                        iv.setImageResource(R.mipmap.four);
                        break;
                    case 5:
                        iv.setImageResource(R.mipmap.five);
                        break;
                    case 6:
                        iv.setImageResource(R.mipmap.six);
                        break;
                    case 7:
                        iv.setImageResource(R.mipmap.seven);
                        break;
                }
                TextView diqu = (TextView) view.findViewById(R.id.diqu);
                // The regional ranking line is filled only when a rank string is present.
                // Otherwise the layout's own text stays.
                if (!TextUtils.isEmpty(infoUtil.getRank())) {
                    diqu.setText("\u5730\u533a\u6392\u540d:" + infoUtil.getRank());
                }
                // Each non-empty major gets a trailing space and empty ones become "". For
                // example, "A", null and "C" give "A C ".
                String major1 = infoUtil.getMajor1();
                String major2 = infoUtil.getMajor2();
                String major3 = infoUtil.getMajor3();
                if (TextUtils.isEmpty(major1)) {
                    major1 = "";
                } else {
                    major1 = (major1 + " ");
                }
                if (TextUtils.isEmpty(major2)) {
                    major2 = "";
                } else {
                    major2 = (major2 + " ");
                }
                if (TextUtils.isEmpty(major3)) {
                    major3 = "";
                } else {
                    major3 = (major3 + " ");
                }

                TextView major = (TextView) view.findViewById(R.id.major);
                major.setText(major1 + major2 + major3);


                //position of the info window
                LatLng pt = new LatLng(latitude, longitude);
                //shown above the clicked marker
                mInfoWindow = new InfoWindow(view, pt, -47);
                // Only one info window is shown at a time. Showing a new one replaces the
                // previous, and a plain map click hides it.
                mBaiduMap.showInfoWindow(mInfoWindow);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent();
                        Log.e("aaa", "(Xiaoxi.java:291)" + infoUtil.toString());
                        // The "differ" extra is the opposite of the user type: a shop (type "3")
                        // opens ChaPuActivity with "2", and a tea garden (type "2") opens it with
                        // "3". The id is passed as a string.
                        if (infoUtil.getUserType().equals("3")) {
                            it.setClass(getActivity(), ChaPuActivity.class);
                            it.putExtra("differ", "2");
                        } else if (infoUtil.getUserType().equals("2")) {
                            it.setClass(getActivity(), ChaPuActivity.class);
                            it.putExtra("differ", "3");
                        }
                        it.putExtra("id", "" + infoUtil.getId());
                        startActivity(it);
                    }
                });
                return false;
            }

        });


        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            /**
             * Map click callback
             *
             * @param point clicked coordinate
             */
            @Override
            public void onMapClick(LatLng point) {
                // A click anywhere on the map outside a marker dismisses the open info window.
                mBaiduMap.hideInfoWindow();
            }

            /**
             * Map POI click callback
             *
             * @param poi clicked poi
             */
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });


        return view;
    }

    /**
     * Configure the location SDK options
     */
    private void initLocation() {
        // Called once from onCreateView, after the listener is registered and before start, so the
        // options apply to the single fix requested.
        LocationClientOption option = new LocationClientOption();
        //high accuracy location mode
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //coordinate system of the result, needed to display it correctly on the Baidu map
        option.setCoorType("bd09ll");
        //0 means locate only once
        option.setScanSpan(0);
        //include address information
        option.setIsNeedAddress(true);
        //use gps
        option.setOpenGps(true);
        //no periodic gps notifications
        option.setLocationNotify(false);
        //include location description
        option.setIsNeedLocationDescribe(true);
        //include POI list
        option.setIsNeedLocationPoiList(true);
        //kill the location service process on stop
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        //filter simulated gps results
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);
    }

    /**
     * Move the map to the current location
     */
    private void navigateTo() {
        // Uses the coordinates from the last fix. Before any fix arrives these are still 0.0, so
        // the map would animate to latitude 0, longitude 0.
        latLng = new LatLng(mylatitude, mylongitude);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(update);
        update = MapStatusUpdateFactory.zoomTo(16f);
        mBaiduMap.animateMapStatus(update);

        // The accuracy comes from the location field, which the listener updates on each fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // direction, clockwise 0-360
                .direction(0).latitude(mylatitude)
                .longitude(mylongitude).build();
        // Feeds the my-location layer that onCreateView enabled, so the position dot matches the
        // current centre.
        mBaiduMap.setMyLocationData(locData);

    }

    /**
     * Add a marker for the given item
     */
    private void adressTo(double latitude, double longitude, XunChaBean
            info) {
        Log.e("aaa", "(Xiaoxi.java:433)" + info.toString());
        // The icon follows the bean's user type: "3" gives the shop pin and "2" the tea-garden
        // pin.
        BitmapDescriptor bitmap = null;
        if (info.getUserType().equals("3")) {
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.dianpulocation);
        } else if (info.getUserType().equals("2")) {
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.chayuanlocation);
        }
        Log.e("aaaaaa", "adressTo: " + latitude + "    ," + longitude + info.toString());
        //marker position
        LatLng pt = new LatLng(latitude, longitude);
        //build the marker
        OverlayOptions option = new MarkerOptions().position(pt).icon(bitmap);
        // Keeps a reference to the newest marker. The switch handlers check it before clearing the
        // map.
        marker = (Marker) mBaiduMap.addOverlay(option);
        // These extras are what the marker click listener reads back to build the info window.
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        marker.setExtraInfo(bundle);
    }

    private void perfomZoom(int zoom) {
        //set the zoom level
        float zoomLevel = Float.parseFloat(String.valueOf(zoom));
        // The int goes through a string to become a float, so 15 becomes "15" and then 15.0f.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoomLevel);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Lifecycle
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view and stops location updates together with the fragment.
        map_neibor.onDestroy();
        locationClient.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must receive the host's resume and pause calls so the map follows the
        // fragment's lifecycle.
        map_neibor.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map_neibor.onPause();
    }

    /**
     * Location listener
     */
    public class MyBdlocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The last character of a non-empty city name is dropped. An empty or null city is
            // stored unchanged.
            myAdress = location.getCity();
            if (!TextUtils.isEmpty(myAdress)) {
                myAdress = myAdress.substring(0, myAdress.length() - 1);
            }
            mylatitude = location.getLatitude();
            mylongitude = location.getLongitude();
            Xiaoxi.this.location = location;
            buildingName = location.getAddrStr();
            // Coordinates and the location object are stored before the message is sent, so case 2
            // and navigateTo read this fix.
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Request the shops or tea gardens
     *
     * @throws Exception
     */
    private void xiaoxi(String differ) throws Exception {
        // The URL is the Internet base address plus the endpoint, with differ as the only query
        // parameter: "2" asks for tea gardens and anything else for shops.
        it = new Internet();
        String url = it.internet() + "conGetOthers?differ=" + differ;
        Log.e("aaa", "xiaoxi: + x === " + url);
        CCHttpUtils.doGet(url, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("aaa", "xiaoxi: request failed", e);
                // The failure toast goes through mHandler, and getActivity is checked because the
                // fragment may already be detached when the callback fires.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string before parsing, since an OkHttp response body
                // can only be consumed once.
                String result = response.body().string();
                Log.e("aaa", "xiaoxi: result ===== ==== === " + result);
                ArrayList<XunChaBean> newList = null;
                try {
                    Log.e("aaa", "(Xiaoxi.java:495)" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The request's differ value picks which top-level array to read, "Manor" for
                    // "2" and "Shop" otherwise.
                    if ("2".equals(differ)) {
                        beanList = jsonObject.getJSONArray("Manor");
                        for (int i = 0; i < beanList.length(); i++) {
                        }
                    } else {
                        beanList = jsonObject.getJSONArray("Shop");
                    }

                    Gson gson = new Gson();
                    newList = new ArrayList<>();

                    // Gson maps each JSON object of the chosen array onto a XunChaBean.
                    List<XunChaBean> temps = new ArrayList<>();
                    //ArrayList<XunChaBean> is the target type
                    temps = gson.fromJson(beanList.toString(), new TypeToken<ArrayList<XunChaBean>>() {
                    }.getType());

                    // Only beans with a non-empty pos value are kept. pos is later parsed as the
                    // longitude.
                    for (int i = 0; i < temps.size(); i++) {
                        if (temps.get(i).getPos() != null && !TextUtils.isEmpty(temps.get(i).getPos())) {//skip items without coordinates
                            newList.add(temps.get(i));
                        }
                    }
                    Log.e("aaa", "(Xiaoxi.java:517)" + newList.toString() + "sadfasdf===" + showType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the JSON cannot be parsed, no message is sent and the markers already
                    // on the map stay as they are.
                    return;
                }
                // This message is sent only after a successful parse, and carries the newly
                // built list.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = newList;
                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Parse the coordinates of the items
     */
    private void getAddress(List<XunChaBean> places) {
        // Cleared first so the indices start at 0 and match the new bean list.
        listLocation.clear();
        for (int i = 0; i < places.size(); i++) {
            try {
                // posy is read as the latitude and pos as the longitude. An empty value becomes
                // 0.0, while text that is not a number throws and is handled below.
                double Latitude = Double.parseDouble(TextUtils.isEmpty(places.get(i).getPosy()) ? "0" : places.get(i).getPosy());
                double Longitude = Double.parseDouble(TextUtils.isEmpty(places.get(i).getPos()) ? "0" : places.get(i).getPos());
                Map<String, Double> map = new ArrayMap<>();
                map.put("latitude", Latitude);
                map.put("longitude", Longitude);
                listLocation.add(map);
            } catch (Exception e) {
                e.printStackTrace();
                // Removing the bean and stepping i back keeps both lists aligned. For example,
                // with beans A, B and C where B's posy is "x", B is removed, C moves to index 1,
                // and the next pass pairs C with the second map.
                places.remove(i--);
            }
        }
        Log.e("aaa", "(Xiaoxi.java:603)" + places.size() + "===" + listLocation.size());


        Log.e("aaa", "(Xiaoxi.java:557)" + listLocation.toString());
        // Case 3 reads listLocation and xunChaBeenList straight from the fields, so msg.obj is
        // only a copy of the same reference.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = listLocation;
        mHandler.sendMessage(msg);
    }
}
