// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi.model;

/** The remaining distance and time of a route. */
public class AMapNaviInfo {
    private final int pathRetainDistance;
    private final int pathRetainTime;

    public AMapNaviInfo(int pathRetainDistance, int pathRetainTime) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }
}
