package app.navi.dispatch;

import com.amap.api.location.AMapLocation;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

public class LocationConverter {
    /** The last valid fix that LocationForwarder passed on. */
    public static Inner_3dMap_location lastLocation = null;

    /** The fix as the map's inner location: coordinates, time, accuracy, error code and address. */
    public static Inner_3dMap_location toInnerLocation(AMapLocation location) {
        // A null fix maps to null, so callers must check the result before using it.
        if (location == null) {
            return null;
        }
        Inner_3dMap_location inner = new Inner_3dMap_location(location);
        inner.setErrorCode(location.getErrorCode());
        inner.setLocationType(location.getLocationType());
        inner.setAdCode(location.getAdCode());
        inner.setAddress(location.getAddress());
        return inner;
    }
}
