/*
 * An EditText that shows a clear icon as its right compound drawable, only while it has focus and
 * holds text. A tap released over that icon's area empties the field. Focus changes and text
 * changes both update the icon. afterTextChanged passes each new text to an optional
 * TextChangeListener.
 */
package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public class MyEditTextWithClearIcon extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    public TextChangeListener valueChangeListener;
    /**
     * Mirrors the last onFocusChange call. onTextChanged uses it to leave the icon hidden while
     * the field is unfocused.
     */
    public boolean hasFocus;

    public Drawable clearDrawable; // 删除按钮的引用
    public MyEditTextWithClearIcon(Context context) {
        this(context, null);
    }

    public MyEditTextWithClearIcon(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform's default EditText styling when no style is
        // given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyEditTextWithClearIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Index 2 is the right drawable. One set in XML becomes the clear icon. Otherwise a
        // drawable resource is loaded instead.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, 2131165407);
        }
        // Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws using the drawable's bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view is its own focus listener. Another call to setOnFocusChangeListener would
        // replace it and stop focus from updating the icon.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area runs from the left edge of the right padding plus icon to the inner
                // edge of the right padding. Example: width 500, paddingRight 20,
                // totalPaddingRight 80 gives 420 < x < 480.
                if (event.getX() > getWidth() - getTotalPaddingRight() && (event.getX() < ((getWidth() - getPaddingRight())))) {
                    setText("");
                }
            }
        }
        // super still runs, so normal touch handling such as cursor placement happens after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (valueChangeListener != null) {
            // This fires for every change, including the empty text set by a tap on the icon.
            valueChangeListener.onTextValueChanged(s.toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Only the right slot changes. The left, top and bottom drawables are passed back as they are.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    public void setOnValueOfAfterTextChangeListener(TextChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public Drawable getClearDrawable() {
        return clearDrawable;
    }

    public void setClearDrawable(Drawable clearDrawable) {
        // The new drawable gets no bounds here and is first shown on the next visibility update.
        this.clearDrawable = clearDrawable;
    }

    public interface TextChangeListener {
        void onTextValueChanged(String value);
    }
}
