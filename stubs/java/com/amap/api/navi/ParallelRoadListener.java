// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served in a version this code fits: only what this app uses.
package com.amap.api.navi;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;

public interface ParallelRoadListener {
    void notifyParallelRoad(AMapNaviParallelRoadStatus status);
}
