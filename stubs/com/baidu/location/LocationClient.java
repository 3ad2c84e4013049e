// Stand-in for the Baidu location SDK's LocationClient (no device here). start() reports one fix, on the main
// thread, to each registered listener. The fix comes from the system properties location.latitude,
// location.longitude, location.province, location.city and location.address, with fixed sample defaults.
// A scan span is ignored: one fix per start().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        main.post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = currentFix();
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }

    /** Drops a fix that start() has not delivered yet. */
    public void stop() {
        main.removeCallbacksAndMessages(null);
    }

    private static BDLocation currentFix() {
        BDLocation b = new BDLocation();
        b.latitude = number("location.latitude", 30.25);
        b.longitude = number("location.longitude", 120.16);
        b.province = System.getProperty("location.province", "浙江省");
        b.city = System.getProperty("location.city", "杭州市");
        b.addrStr = System.getProperty("location.address", "浙江省杭州市西湖区");
        b.radius = 10f;
        return b;
    }

    private static double number(String key, double def) {
        try {
            return Double.parseDouble(System.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
