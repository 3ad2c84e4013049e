// Stand-in for the Baidu map SDK's BaiduMap controller: keeps the map centre/zoom, the markers and the
// info window, and has its MapView show them. No tiles; map type and my-location data are only kept.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private LatLng target;
    float zoom = 12f;
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;
    MyLocationData myLocationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus s = update.status;
        if (s.target != null) {
            target = s.target;
        }
        if (s.zoom != null) {
            zoom = Math.max(3f, Math.min(21f, s.zoom));
        }
        view.requestLayout();
    }

    /** Same as setMapStatus: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    /** Adds a marker (the only overlay kind the stand-in knows); a null icon gives an empty image. */
    public Overlay addOverlay(OverlayOptions options) {
        if (!(options instanceof MarkerOptions)) {
            throw new IllegalArgumentException("only MarkerOptions are supported");
        }
        MarkerOptions mo = (MarkerOptions) options;
        if (mo.position == null) {
            throw new IllegalArgumentException("marker position is not set");
        }
        ImageView iv = new ImageView(view.getContext());
        if (mo.icon != null) {
            iv.setImageResource(mo.icon.resId);
        }
        final Marker marker = new Marker(mo.position, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        view.pin(iv, mo.position, 0);
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        for (Marker m : markers) {
            view.unpin(m.view);
        }
        markers.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.pin(window.view, window.position, window.yOffset);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.unpin(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The map centre: the last target set, else the first marker, else 0,0. */
    LatLng center() {
        if (target != null) {
            return target;
        }
        return markers.isEmpty() ? new LatLng(0, 0) : markers.get(0).getPosition();
    }

    void mapClicked(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }
}
