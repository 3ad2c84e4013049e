// Stand-in for the Baidu map SDK's OverlayOptions: base type of what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
