package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.qx.commonlib.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

import app.session.QxLocationManager;

/** Money in cents shown as yuan, distances from the current fix, dates and durations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SharedFormatTest {

    @Test
    public void centsAreShownAsYuan() {
        assertEquals("12", DistanceFormatter.formatCents(1200));
        // Trailing zeros drop: 1250 cents is 12.50 yuan, shown as 12.5.
        assertEquals("12.5", DistanceFormatter.formatCents(1250));
        assertEquals("0.05", DistanceFormatter.formatCents(5));
        assertEquals("-2", DistanceFormatter.formatCents(-200));
        assertEquals("12.00", DistanceFormatter.formatCentsTwoDecimals(1200));
        // 1299 cents is 12.99 yuan; the integer form cuts it to 12 instead of rounding to 13.
        assertEquals("12", DistanceFormatter.formatCentsAsInteger(1299));
        // 123456 cents is 1234.56 yuan, grouped by thousands with two decimals, even for 0.
        assertEquals("1,234.56", DistanceFormatter.formatThousands(123456));
        assertEquals("0.00", DistanceFormatter.formatThousands(0));
    }

    @Test
    public void distanceIsMeasuredFromTheLastGoodFix() {
        QxLocationManager.getInstance().onLocationChanged(fix(31.23037, 121.4737, 0));
        // a failed fix (error code set) keeps the last good one
        QxLocationManager.getInstance().onLocationChanged(fix(0, 0, 12));
        String near = DistanceFormatter.distanceTo(31.23037, 121.4827);
        // 0.009° of longitude at latitude 31.23 is about 856 m; the pattern accepts any
        // three-digit metre value.
        assertTrue(near, near.matches("8\\d\\dm"));
        // 0.1° of latitude is about 11.1 km.
        assertEquals("11.1km", DistanceFormatter.distanceTo(31.33037, 121.4737));
    }

    private static AMapLocation fix(double lat, double lon, int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setErrorCode(errorCode);
        return location;
    }

    @Test
    public void datesAndDurations() {
        TimeZone zone = TimeZone.getDefault();
        // The expected strings are Shanghai wall-clock time; finally restores the default zone for
        // other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            long millis = 1539852073000L; // 2018-10-18 16:41:13 in Shanghai
            assertEquals("2018/10/18 16:41", TimeUtils.formatDate(millis, "yyyy/MM/dd HH:mm"));
            assertEquals(16 * 3600 + 41 * 60 + 13, TimeUtils.secondsOfDay(millis / 1000));
            long day = 24L * 3600 * 1000;
            // 2.5 days apart counts as 2 whole days.
            assertEquals(2, TimeUtils.daysBetween(millis, millis + 2 * day + day / 2));
            assertEquals("2", TimeUtils.formatTimestamp(millis, millis + 2 * day + 1));
            assertEquals("10\"", TimeUtils.getFormatVoiceTime(10000));
            // 75000 ms is 1 min 15 s, written 1'15".
            assertEquals("1'15\"", TimeUtils.getFormatVoiceTime(75000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
