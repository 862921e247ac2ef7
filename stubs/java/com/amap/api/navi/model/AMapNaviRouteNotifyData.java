// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi.model;

/** Only passed along by this app. */
public class AMapNaviRouteNotifyData {
}
