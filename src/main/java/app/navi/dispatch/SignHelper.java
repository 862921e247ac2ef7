package app.navi.dispatch;

import android.content.Context;
import android.os.Build;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The trace service's request signature (scode) and device header (X-INFO).
 */
public class SignHelper {
    public static String getTimestamp() {
        // Milliseconds since the epoch, e.g. 1700000000000.
        return String.valueOf(System.currentTimeMillis());
    }

    /** MD5 of the package, the timestamp and the serialized params. */
    public static String sign(Context context, String ts, String params) {
        try {
            // The parts are joined as package:timestamp:params and encoded as UTF-8 before
            // hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest((context.getPackageName() + ":" + ts + ":" + params).getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the hex string is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getInfoHeader(Context context) {
        return "platform=Android&sdkversion=" + Build.VERSION.SDK_INT + "&product=trace&pkg=" + context.getPackageName();
    }
}
