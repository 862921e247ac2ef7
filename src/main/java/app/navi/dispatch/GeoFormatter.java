package app.navi.dispatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amap.api.location.AMapLocation;

import java.util.Locale;

public class GeoFormatter {
    /** A fix inside the coordinate ranges and not at 0,0. */
    public static boolean isValid(AMapLocation loc) {
        // Only exactly 0,0 counts as no fix. A point on the equator or the prime meridian alone
        // still passes.
        return loc != null && (loc.getLatitude() != 0 || loc.getLongitude() != 0)
                && Math.abs(loc.getLatitude()) <= 90 && Math.abs(loc.getLongitude()) <= 180;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Six decimals. */
    public static String formatCoordinate(double value) {
        // Locale.US keeps the decimal separator a dot whatever the device locale, e.g. 116.397128.
        return String.format(Locale.US, "%.6f", value);
    }
}
