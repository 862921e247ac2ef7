/*
 * Limits edits to digits and dots, keeps at most two digits after the decimal point and blocks a
 * leading 0. For each edit it returns the text to insert, or an empty string to reject it.
 */
package app.common.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一个 TextView 的输入过滤器
 * 将输入框的小数点位数控制在 2 位
 */
public class DecimalInputFilter implements InputFilter {
    public Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    @NonNull
    @Override
    public CharSequence filter(@NonNull CharSequence source, int start, int end, @NonNull Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        if (TextUtils.isEmpty(sourceText)) {
            // Deleting at position 0 from text like "5.3" (dot at index 1) inserts "0" instead, so
            // the text becomes "0.3" rather than ".3".
            if (dstart == 0 && destText.indexOf(".") == 1) {
                return "0";
            } else {
                return "";
            }
        } else {
            Matcher matcher = pattern.matcher(source);
            if (destText.contains(".")) {
                if (!matcher.matches()) {
                    return "";
                } else if (".".equals(sourceText)) {
                    return "";
                } else {
                    int index = destText.indexOf(".");
                    // len counts the dot and everything after it. For "12.3" it is 2, so a digit
                    // is accepted; for "12.34" it is 3, so input after the dot is refused.
                    int len = destText.trim().length() - index;
                    return len > 2 && dstart > index ? "" : dest.subSequence(dstart, dend) + sourceText;
                }
            } else if (!matcher.matches()) {
                return "";
            } else if (".".equals(sourceText) && dstart == 0) {
                // A dot typed first becomes "0.".
                return "0.";
            } else {
                return "0".equals(sourceText) && dstart == 0 ? "" : dest.subSequence(dstart, dend) + sourceText;
            }
        }
    }
}
