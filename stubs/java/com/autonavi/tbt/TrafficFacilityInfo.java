// Stand-in for AMap navigation SDK internals (com.autonavi), not served in a version this code fits: only what this app uses.
package com.autonavi.tbt;

import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;

/** The older form of a traffic facility report, made from the new one. */
public class TrafficFacilityInfo {
    public TrafficFacilityInfo(AMapNaviTrafficFacilityInfo info) {
    }
}
