package app.common.config;

import com.amap.api.maps.model.LatLng;

public class MapDefaults {

    public static int pageSize = 20;
    public static LatLng defaultCenter;

    static {
        // This point is built but not kept anywhere
        new LatLng(31.20225d, 121.37807d);
        // Map center used when no other point is given, as latitude then longitude.
        defaultCenter = new LatLng(31.23037d, 121.4737d);
    }
}
