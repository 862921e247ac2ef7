package app.navi.dispatch;

import com.autonavi.amap.mapcore.Inner_3dMap_location;

public class LocationValidator {
    /** A fix without error and not at 0,0. */
    public static boolean isValid(Inner_3dMap_location location) {
        // Unlike GeoFormatter.isValid, the coordinate ranges are not checked here.
        return location != null && location.getErrorCode() == Inner_3dMap_location.LOCATION_SUCCESS && (location.getLatitude() != 0 || location.getLongitude() != 0);
    }
}
