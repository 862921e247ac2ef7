/*
 * Builds a styled copy of the given text in which every digit, period, colon and comma gets its
 * own color, pixel size and default-typeface spans, while all other characters keep plain styling.
 * The color and size are resolved from resource ids once per call, and callers go through the
 * Companion instance.
 */
package app.update;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.common.widget.FontSpan;
import app.helper.FontLoader;

public final class CustomNumberSpans {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public final SpannableStringBuilder buildCustomNumberText(Context context, String text, int numberColorResId, int numberSizeResId) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);

            int textColor = ContextCompat.getColor(context, numberColorResId);

            int textSize = context.getResources().getDimensionPixelSize(numberSizeResId);

            // Each matching character gets three separate one-character spans, so "12:30 left"
            // styles indices 0 to 4 and leaves " left" untouched.
            for (int i = 0, len = text.length(); i < len; i++) {
                char c = text.charAt(i);
                if ((('0' <= c && '9' >= c) || c == '.' || c == ':' || c == ',')) {

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                    ssb.setSpan(colorSpan, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
                    ssb.setSpan(sizeSpan, i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    FontSpan fontSpan = new FontSpan(FontLoader.loadDefaultTypeface(context));
                    ssb.setSpan(fontSpan, i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            return ssb;
        }

    }
}
