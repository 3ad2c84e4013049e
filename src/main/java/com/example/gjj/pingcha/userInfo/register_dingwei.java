/*
 * Lets the user pick a location on a map and returns it to the caller. onCreate initializes the
 * map SDK before inflating the layout and starts a one-shot location request. The location fix
 * centres the map, sets the city and province, fills the address field if it is empty, and marks
 * that spot unless the user has already tapped one. Map taps move the single marker through
 * select. confirm needs both a marked point and non-empty address text before it returns the
 * result. The map view gets resume, pause and destroy forwarded, and onDestroy stops the location
 * client.
 */
package com.example.gjj.pingcha.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.gjj.pingcha.R;

/**
 * 地图定位：先定位到当前位置，点击地图改选位置，确定后以 RESULT_OK 返回
 * Address、Longitude、Latitude、City、Province（均为 String）
 */
public class register_dingwei extends AppCompatActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private EditText etAddress;
    private LocationClient locationClient;
    private BDLocationListener listener;
    private LatLng point;//选中的位置
    /**
     * Stays empty until a location fix reports a value, so a result can carry an empty City and
     * Province.
     */
    private String city = "";
    private String province = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK must be initialized before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_register_dingwei);
        mapView = (MapView) findViewById(R.id.dingwei_map);
        etAddress = (EditText) findViewById(R.id.dingwei_address);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                select(latLng);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        findViewById(R.id.dingwei_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        // 百度定位当前位置
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates match the Baidu map, so the fix is used as a LatLng without
        // conversion.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single location rather than repeated updates.
        option.setScanSpan(0);
        // Address info is needed for getAddrStr, getCity and getProvince to be filled.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        listener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location.getCity() != null) city = location.getCity();
                if (location.getProvince() != null) province = location.getProvince();
                // Text the user has already typed is never overwritten by the fix.
                if (TextUtils.isEmpty(etAddress.getText()) && location.getAddrStr() != null) {
                    etAddress.setText(location.getAddrStr());
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder().target(latLng).zoom(16).build()));
                // A point tapped before the fix arrives is kept, though the map still recentres on
                // the fix.
                if (point == null) select(latLng);
            }
        };
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    private void select(LatLng latLng) {
        point = latLng;
        // All overlays are cleared first, so only one marker is on the map at a time.
        baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation)));
    }

    private void confirm() {
        if (point == null) {
            Toast.makeText(this, "请在地图上选择位置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("Address", etAddress.getText().toString().trim());
        // Coordinates are sent as Strings, for example 120.15 becomes "120.15", so callers read
        // them with getStringExtra.
        data.putExtra("Longitude", String.valueOf(point.longitude));
        data.putExtra("Latitude", String.valueOf(point.latitude));
        data.putExtra("City", city);
        data.putExtra("Province", province);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the client stopped before the map is destroyed, so no fix
        // reaches a destroyed map.
        locationClient.unRegisterLocationListener(listener);
        locationClient.stop();
        mapView.onDestroy();
        super.onDestroy();
    }
}
