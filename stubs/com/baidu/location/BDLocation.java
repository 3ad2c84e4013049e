// Stand-in for the Baidu location SDK's BDLocation: one position fix with its place names.
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    float radius;
    String province, city, addrStr;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
