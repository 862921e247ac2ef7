package app.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

    /** The typeface that numbers and amounts are drawn with. */
    public static Typeface loadDefaultTypeface(Context context) {
        // context is not used. A family the device lacks falls back to the default typeface.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
