// Stand-in for the Baidu map SDK's GeoPoint; the app only declares a field of this type.
package com.baidu.mapapi.model.inner;

public class GeoPoint {
}
