/*
 * Converts between bytes and Base64 text with Android's NO_WRAP flag, so encoded output has no
 * line breaks.
 */
package app.util.crypto;

import android.util.Base64;

public class Base64Util {

    public static byte[] decodeBase64(String input) {
        return Base64.decode(input.getBytes(), Base64.NO_WRAP);
    }

    public static String encodeBase64(byte[] input) {
        return new String(Base64.encode(input, Base64.NO_WRAP));
    }

}
