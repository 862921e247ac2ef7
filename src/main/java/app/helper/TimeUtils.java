package app.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates are epoch milliseconds unless a name says seconds; patterns are SimpleDateFormat's. */
public class TimeUtils {
    /**
     * 86,400,000 ms.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** The current time in seconds. */
    public static long getServerTime() { return System.currentTimeMillis() / 1000; }

    public static String formatDate(Date date, String pattern) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. The device's
        // default time zone is used.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(long millis, String pattern) { return formatDate(new Date(millis), pattern); }

    public static String formatTime(long millis, String pattern) { return formatDate(millis, pattern); }

    public static String formatTimestamp(long millis, String pattern) { return formatDate(millis, pattern); }

    /** The whole days from one time to another, as text. */
    public static String formatTimestamp(long fromMillis, long toMillis) {
        return String.valueOf(daysBetween(fromMillis, toMillis));
    }

    /** Whole days from one time to another; a partial day is dropped. */
    public static int daysBetween(long fromMillis, long toMillis) {
        // Truncates toward zero: 36 hours gives 1, and −36 hours gives −1.
        return (int) ((toMillis - fromMillis) / DAY_MILLIS);
    }

    /** The seconds since local midnight of a time given in seconds, e.g. 14:30 gives 52200. */
    public static int secondsOfDay(long seconds) {
        Calendar c = Calendar.getInstance();
        // Seconds to milliseconds; the fields below are read in the device's time zone.
        c.setTimeInMillis(seconds * 1000);
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    /** A voice length in milliseconds as minutes and seconds, e.g. 10000 gives 10" and 75000 1'15". */
    public static String getFormatVoiceTime(int millis) {
        int seconds = millis / 1000;
        // Fractions are dropped (999 gives 0") and seconds aren't padded (65000 gives 1'5").
        return seconds < 60 ? seconds + "\"" : seconds / 60 + "'" + seconds % 60 + "\"";
    }
}
