// Stand-in for the Baidu map SDK's Overlay: something kept on the BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
