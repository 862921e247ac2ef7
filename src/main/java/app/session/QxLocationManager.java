package app.session;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.qx.commonlib.base.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.helper.AppLogger;

/**
 * The one holder of the device location. start() runs the AMap location client; each fix it
 * delivers to onLocationChanged is kept as the last location and passed to every listener.
 */
public class QxLocationManager implements AMapLocationListener {
    private static QxLocationManager instance;

    /**
     * Copy-on-write lets a listener remove itself from inside onLocationChanged without breaking
     * the loop.
     */
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClient client;
    /**
     * volatile, so a fix stored by onLocationChanged is seen at once by getters on other threads.
     */
    private volatile AMapLocation lastLocation;

    public interface LocationListener {
        void onLocationChanged(AMapLocation aMapLocation);
    }

    public static synchronized QxLocationManager getInstance() {
        if (instance == null) {
            instance = new QxLocationManager();
        }
        return instance;
    }

    /** Starts continuous location with the client's default options; later calls do nothing. */
    public synchronized void start() {
        if (client == null) {
            client = new AMapLocationClient(BaseApplication.getContext());
            client.setLocationListener(this);
            client.startLocation();
        }
    }

    /** A fix with an error code is only logged; the last good location stays. */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 is success. A failed fix reaches no listener and leaves lastLocation as it
        // was.
        if (location == null || location.getErrorCode() != 0) {
            AppLogger.error("QxLocationManager", location == null ? "no location" : location.getErrorInfo());
            return;
        }
        // Stored before the listeners run, so a listener that calls getLastLocation sees this same
        // fix.
        lastLocation = location;
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    public AMapLocation getLastLocation() { return lastLocation; }

    public AMapLocation getLocation() { return lastLocation; }

    /**
     * False until the first successful fix. After that it stays true, since lastLocation is never
     * cleared.
     */
    public boolean isLocationReady() { return lastLocation != null; }

    public void addListener(LocationListener listener) { listeners.add(listener); }

    public void removeListener(LocationListener listener) { listeners.remove(listener); }
}
