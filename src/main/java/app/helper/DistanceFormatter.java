package app.helper;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.session.QxLocationManager;

/** Money amounts come in cents (fen) and are shown in yuan; distances are from the current location. */
public class DistanceFormatter {

    /** Yuan without trailing zeros: 1200 gives "12", 1250 "12.5", 1234 "12.34". */
    public static String formatCents(int cents) { return format("0.##", cents); }

    /** Yuan with two decimals: 1200 gives "12.00". */
    public static String formatCentsTwoDecimals(int cents) { return format("0.00", cents); }

    /** Whole yuan, the cents dropped: 1299 gives "12". */
    public static String formatCentsAsInteger(int cents) { return String.valueOf(cents / 100); }

    /** Yuan with thousands separators and two decimals: 123456 gives "1,234.56". */
    public static String formatThousands(int cents) { return format("#,##0.00", cents); }

    private static String format(String pattern, int cents) {
        // BigDecimal.valueOf(cents, 2) moves the decimal point exactly, with no floating-point
        // error: 1234 gives 12.34. Locale.US keeps "." and "," whatever the device's locale.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(BigDecimal.valueOf(cents, 2));
    }

    /**
     * The straight-line distance from the current location: metres below 1 km ("850m"), else
     * kilometres with one decimal ("1.2km"); empty while no location is known.
     */
    public static String distanceTo(double lat, double lon) {
        AMapLocation location = QxLocationManager.getInstance().getLastLocation();
        // Before the first fix the result is "".
        if (location == null) {
            return "";
        }
        float metres = AMapUtils.calculateLineDistance(
                new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(lat, lon));
        // The test uses the unrounded distance, so 999.6 m shows "1000m". Locale.US keeps the
        // decimal point a ".".
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.US, "%.1fkm", metres / 1000);
    }
}
