// Stand-in for the Baidu map SDK's MapView: a FrameLayout with no tiles. It shows the markers and the info
// window of its BaiduMap as child views placed by a Web-Mercator projection around the map centre and zoom,
// and reports a tap on the empty map as onMapClick with the LatLng under it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Map<View, Object[]> pins = new LinkedHashMap<>(); // view -> {LatLng, Integer yOffset}
    private float downX, downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Shows v with its bottom centre at the given point, moved yOffset pixels down. */
    void pin(View v, LatLng at, int yOffset) {
        unpin(v);
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        pins.put(v, new Object[]{at, yOffset});
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void unpin(View v) {
        if (pins.remove(v) != null) {
            removeView(v);
        }
    }

    /** Pixels per degree of longitude at the current zoom (256 dp tiles). */
    private double scale() {
        return 256 * Math.pow(2, map.zoom) / 360.0 * getResources().getDisplayMetrics().density;
    }

    private static double mercY(double lat) {
        double r = Math.toRadians(Math.max(-85, Math.min(85, lat)));
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + r / 2)));
    }

    private float[] project(LatLng p) {
        LatLng c = map.center();
        double s = scale();
        return new float[]{
                (float) (getWidth() / 2.0 + (p.longitude - c.longitude) * s),
                (float) (getHeight() / 2.0 - (mercY(p.latitude) - mercY(c.latitude)) * s)};
    }

    private LatLng unproject(float x, float y) {
        LatLng c = map.center();
        double s = scale();
        double my = mercY(c.latitude) - (y - getHeight() / 2.0) / s;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.toRadians(my))));
        return new LatLng(lat, c.longitude + (x - getWidth() / 2.0) / s);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (Map.Entry<View, Object[]> e : pins.entrySet()) {
            View v = e.getKey();
            float[] xy = project((LatLng) e.getValue()[0]);
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            int left = Math.round(xy[0] - w / 2f);
            int bottom = Math.round(xy[1]) + (Integer) e.getValue()[1];
            v.layout(left, bottom - h, left + w, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(ev.getX() - downX, ev.getY() - downY)
                < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.mapClicked(unproject(ev.getX(), ev.getY()));
        }
        return true;
    }
}
