package app.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.qx.commonlib.base.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches the GPS switch and tells its listeners when it is turned on or off. */
public class GpsStateHelper {
    private static GpsStateHelper instance;

    /**
     * Copy-on-write lets listeners be added or removed while a broadcast is being delivered to
     * them.
     */
    private final List<GpsStateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public interface GpsStateListener {
        void onGpsStateChanged(boolean isGpsEnabled);
    }

    public static synchronized GpsStateHelper getInstance() {
        if (instance == null) {
            instance = new GpsStateHelper();
        }
        return instance;
    }

    /** Registers for location provider changes on the application context, once. */
    public synchronized void start() {
        // started ensures a second call does not register a second receiver for the same
        // broadcast.
        if (started) {
            return;
        }
        started = true;
        // Registered on the application context and not unregistered here, so it lasts as long as
        // the application.
        BaseApplication.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state is read once per broadcast and passed to every listener. The broadcast
                // fires for any provider change, so a listener may receive an unchanged value.
                boolean enabled = isGpsEnabled();
                for (GpsStateListener listener : listeners) {
                    listener.onGpsStateChanged(enabled);
                }
            }
        }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void addListener(GpsStateListener listener) { listeners.add(listener); }

    public void removeListener(GpsStateListener listener) { listeners.remove(listener); }
}
