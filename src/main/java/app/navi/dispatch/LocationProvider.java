package app.navi.dispatch;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

/**
 * One fix from the AMap location client: the last one it knows.
 */
public class LocationProvider {
    public AMapLocationClient client;

    public LocationProvider(Context context) {
        client = new AMapLocationClient(context);
    }

    public Inner_3dMap_location getLocation() {
        // Returns the client's last known fix, which may be null. No new fix is requested here.
        return LocationConverter.toInnerLocation(client.getLastKnownLocation());
    }

    public void destroy() {
        client.onDestroy();
    }
}
