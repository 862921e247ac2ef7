/*
 * Immutable, serializable record of a recommended area: a POI id, name, description, image and
 * url, each exposed through a getter. Only poi_id and name are checked for null at construction.
 * desc, image and url may be null, so callers must check them before use.
 */
package com.qx.runningdriver.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class RecommendAreaBean implements Serializable {
    public final String poi_id;
    public final String name;
    public final String desc;
    public final String image;
    public final String url;

    public final String getPoi_id() {
        return this.poi_id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getUrl() {
        return this.url;
    }

    public RecommendAreaBean(String poi_id, String name, String desc, String image, String url) {
        Intrinsics.checkParameterIsNotNull(poi_id, "poi_id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.poi_id = poi_id;
        this.name = name;
        this.desc = desc;
        this.image = image;
        this.url = url;
    }
}
