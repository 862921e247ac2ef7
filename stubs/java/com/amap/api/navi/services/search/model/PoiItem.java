// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi.services.search.model;

/** Only cast to by this app. */
public class PoiItem {
}
