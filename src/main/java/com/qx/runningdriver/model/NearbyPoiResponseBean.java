/*
 * Holds two PoiItemBean lists from a nearby-POI result, poi_list and more_list. The constructor
 * and setters throw on null. The public fields can still be assigned directly, which skips that
 * check.
 */
package com.qx.runningdriver.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NearbyPoiResponseBean {
    public List<PoiItemBean> poi_list;
    public List<PoiItemBean> more_list;

    public final List<PoiItemBean> getPoi_list() {
        return poi_list;
    }

    public final void setPoi_list(List<PoiItemBean> poi_list) {
        // "<set-?>" is the name reported in the exception when null is passed.
        Intrinsics.checkParameterIsNotNull(poi_list, "<set-?>");
        this.poi_list = poi_list;
    }

    public final List<PoiItemBean> getMore_list() {
        return more_list;
    }

    public final void setMore_list(List<PoiItemBean> more_list) {
        Intrinsics.checkParameterIsNotNull(more_list, "<set-?>");
        this.more_list = more_list;
    }

    public NearbyPoiResponseBean(List<PoiItemBean> poi_list, List<PoiItemBean> more_list) {
        Intrinsics.checkParameterIsNotNull(poi_list, "poi_list");
        Intrinsics.checkParameterIsNotNull(more_list, "more_list");
        this.poi_list = poi_list;
        this.more_list = more_list;
    }
}
