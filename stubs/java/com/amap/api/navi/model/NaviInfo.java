// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi.model;

/** A guidance update: what is left of the route. */
public class NaviInfo {
    private int pathRetainDistance;
    private int pathRetainTime;

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public void setPathRetainDistance(int pathRetainDistance) {
        this.pathRetainDistance = pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public void setPathRetainTime(int pathRetainTime) {
        this.pathRetainTime = pathRetainTime;
    }
}
