/*
 * Sets a TextView's text so that digits, periods and colons are drawn in the default typeface and,
 * when resource ids are given, in a chosen color and pixel size; commas, letters and other
 * characters keep the view's own styling. Null or empty text returns at once and leaves the view's
 * current text unchanged.
 */
package app.update;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.common.widget.FontSpan;
import app.helper.FontLoader;

public final class TextViewUtilsKt {

    public static final void setTextCustomNumbersWithFont(TextView textView, String text, Integer textColorResId, Integer textSizeResId) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = textView.getContext();

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // 设置文本颜色
        Integer textColor = null;
        // A null resource id skips that kind of span entirely, so passing only a size id changes
        // size and font but not color.
        if (textColorResId != null) {
            textColor = context.getResources().getColor(textColorResId.intValue());
        }

        // 设置文本大小
        Integer textSize = null;
        if (textSizeResId != null) {
            textSize = context.getResources().getDimensionPixelSize(textSizeResId.intValue());
        }

        int length = text.length();
        for (int index = 0; index < length; ++index) {
            char charAt = text.charAt(index);
            // For "3.5 km" indices 0 to 2 get spans, while " km" and any comma do not.
            if (('0' <= charAt && '9' >= charAt) || charAt == '.' || charAt == ':') {

                if (textSize != null) {
                    spannable.setSpan(
                            new AbsoluteSizeSpan(textSize), index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (textColor != null) {
                    spannable.setSpan(
                            new ForegroundColorSpan(textColor), index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The font span is applied to every matched character whether or not either
                // optional id was given.
                spannable.setSpan(
                        new FontSpan(FontLoader.loadDefaultTypeface(context)), index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(spannable);
    }
}
