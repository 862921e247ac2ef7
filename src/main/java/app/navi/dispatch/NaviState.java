/*
 * Static holder for navigation state shared across the app: heading and altitude, zoom, location
 * info, three POI lists and the current position. The POI arrays start empty rather than null.
 * getCurrentPosition returns the cached position unless it looks unset, in which case
 * requestLocation fetches one fix through a temporary provider and caches it.
 */
package app.navi.dispatch;

import android.content.Context;

import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.ae.pos.LocInfo;
import com.autonavi.ae.route.model.POIInfo;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

public class NaviState {

    /**
     * 获取当前的方向角度
     */
    public static float getHeading() {
        return heading;
    }

    /**
     * 获取当前的海拔高度
     */
    public static double getAltitude() {
        return altitude;
    }

    /**
     * 同时设置方向角度和海拔高度
     */
    public static void setHeadingAndAltitude(float newHeading, double newAltitude) {
        heading = newHeading;
        altitude = newAltitude;
    }

    /**
     * 获取搜索的POI
     */
    public static POIInfo[] getSearchPois() {
        return searchPois;
    }

    /**
     * 获取附近详情
     */
    public static POIInfo[] getNearbyPois() {
        return nearbyPois;
    }

    public static void setNearbyPois(POIInfo[] results) {
        nearbyPois = results;
    }

    public static POIInfo[] getRoutePois() {

        return routePois;
    }

    public static void setRoutePois(POIInfo[] results) {
        routePois = results;
    }

    /**
     * 是否获取到当前POI
     */
    public static boolean hasPois() {
        // Both the search and the route lists must be non-null and non-empty; the nearby list is
        // not considered.
        if (null == searchPois || null == routePois) {
            return false;
        }

        return routePois.length > 0 && searchPois.length > 0;
    }

    public static int getZoom() {
        return zoom;
    }

    public static LocInfo getLocInfo() {
        return locInfo;
    }

    public static void setSearchPois(POIInfo[] poiInfos) {
        searchPois = poiInfos;
    }

    public static void setCurrentPosition(NaviLatLng position) {
        currentPosition = position;
    }

    /**
     * 设置当前地图的显示比例
     */
    public static void setZoom(int zoom) {
        NaviState.zoom = zoom;
    }

    /**
     * 设置当前系统的定位信息
     */
    public static void setLocInfo(LocInfo locInfo) {
        // A null argument is ignored, so once set the stored info is never cleared through this
        // method.
        if (locInfo == null) {
            return;
        }
        NaviState.locInfo = locInfo;
    }

    public static NaviLatLng requestLocation(Context context) {
        NaviLatLng newPosition = null;
        try {
            LocationProvider provider = new LocationProvider(context);
            // 获取一次定位点
            Inner_3dMap_location location;
            // The provider is destroyed even if getLocation throws; the exception then reaches the
            // outer catch and null is returned.
            try {
                location = provider.getLocation();
            } finally {
                // 关闭该客户端
                provider.destroy();
            }
            // Only a fix with strictly positive latitude and longitude is accepted and cached;
            // anything else returns null and leaves the cache unchanged.
            if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
                newPosition = new NaviLatLng(location.getLatitude(), location.getLongitude());
                currentPosition = newPosition;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return newPosition;
    }

    /**
     * 获取当前地图位置信息
     */
    public static NaviLatLng getCurrentPosition(Context context) {
        // A latitude or longitude below 1 counts as unset; the result of requestLocation replaces
        // the cache even when it is null, so the next call requests again.
        if (currentPosition == null || currentPosition.getLatitude() < 1
                || currentPosition.getLongitude() < 1) {
            currentPosition = requestLocation(context);
        }
        return currentPosition;
    }


    public static float heading;
    public static double altitude;
    public static POIInfo[] searchPois = new POIInfo[0];
    public static POIInfo[] nearbyPois = new POIInfo[0];
    public static POIInfo[] routePois = new POIInfo[0];
    public static int zoom;
    public static LocInfo locInfo = null;
    public static NaviLatLng currentPosition = new NaviLatLng();
}
