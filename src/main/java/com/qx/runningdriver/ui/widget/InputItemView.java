package com.qx.runningdriver.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qx.runningdriver.R;

import kotlin.text.StringsKt;

/**
 * Labelled input row set up from OrderInputItem attributes. It reports when the field switches
 * between empty and non-empty, and it reports taps on the field by this view's id.
 */
public final class InputItemView extends LinearLayout implements TextWatcher, View.OnClickListener {
    public EditText etValue;
    public boolean hasValue;
    public ImageView rightIcon;
    public boolean showIcon;
    public boolean showRequired;
    public ItemClickListener valueOnClickListener;
    public ValueListener valueListener;
    public TextView requiredView;
    public TextView titleView;

    public final EditText getEtValue() {
        return this.etValue;
    }

    public final ValueListener getValueListener() {
        return this.valueListener;
    }

    public final ItemClickListener getValueOnClickListener() {
        return this.valueOnClickListener;
    }

    public final CharSequence getValueText() {
        return this.etValue.getText().toString();
    }

    public final void setEtValue(EditText etValue) {
        this.etValue = etValue;
    }

    public final void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }

    public final void setValueOnClickListener(ItemClickListener valueOnClickListener) {
        this.valueOnClickListener = valueOnClickListener;
    }

    public final void setValueText(String itemValue) {
        this.etValue.setText(itemValue);
    }

    public InputItemView(Context context) {
        this(context, null, 0);
    }

    public InputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showRequired = true;
        String valueFilter = "";
        String valueLetter = "";
        String valueText = "";
        boolean valueDelVisibility = true;
        boolean valueDevideVisibility = true;
        TypedArray typeArray;
        int attr;
        // The case numbers are positions within R.styleable.OrderInputItem. Reordering its
        // attributes changes which value each case reads. Attributes that are not set keep the
        // defaults declared above.
        typeArray = context.obtainStyledAttributes(attrs, R.styleable.OrderInputItem);
        attr = typeArray.getIndexCount();
        for (int i = 0; i < attr; ++i) {
            int index = typeArray.getIndex(i);
            switch (index) {
                case 0:
                    valueFilter = typeArray.getString(index);
                    break;
                case 1:
                    valueDelVisibility = typeArray.getBoolean(index, true);
                    break;
                case 2:
                    valueLetter = typeArray.getString(index);
                    break;
                case 3:
                    this.showRequired = typeArray.getBoolean(index, true);
                    break;
                case 4:
                    this.showIcon = typeArray.getBoolean(index, false);
                    break;
                case 5:
                    valueDevideVisibility = typeArray.getBoolean(index, true);
                    break;
                case 6:
                    valueText = typeArray.getString(index);
                    break;
            }
        }

        typeArray.recycle();
        LayoutInflater.from(context).inflate(2131427448, this, true);
        View v = this.findViewById(R.id.item_order_input_tv_title);
        this.titleView = (TextView) v;
        v = this.findViewById(R.id.item_order_input_tv_required);
        this.requiredView = (TextView) v;
        v = this.findViewById(R.id.item_order_input_et_value);
        this.etValue = (EditText) v;
        boolean blank;
        // A value is applied only when it is non-null and StringsKt.isBlank returns false for it.
        if (valueFilter != null && (!StringsKt.isBlank(valueFilter))) {
            blank = false;
        } else {
            blank = true;
        }

        if (!blank) {
            this.etValue.setText(valueFilter);
            this.hasValue = true;
        }

        if (valueLetter != null && (!StringsKt.isBlank(valueLetter))) {
            blank = false;
        } else {
            blank = true;
        }

        if (!blank) {
            this.etValue.setHint(valueLetter);
        }

        // One flag controls both the cursor and focusability. When it is false the field cannot be
        // typed into, and the click listener is still set.
        this.etValue.setCursorVisible(valueDelVisibility);
        this.etValue.setFocusable(valueDelVisibility);
        v = this.findViewById(R.id.item_order_input_iv_right);
        this.rightIcon = (ImageView) v;
        this.titleView.setText(valueText);

        int requiredVisibility;
        // 0 is VISIBLE and 8 is GONE, so a hidden marker takes no space.
        if (this.showRequired) {
            requiredVisibility = 0;
        } else {
            requiredVisibility = 8;
        }

        this.requiredView.setVisibility(requiredVisibility);

        int iconVisibility;
        if (this.showIcon) {
            iconVisibility = 0;
        } else {
            iconVisibility = 8;
        }

        this.rightIcon.setVisibility(iconVisibility);
        // The listeners are added after the initial setText. That text therefore does not go
        // through afterTextChanged; hasValue was set with it above.
        this.etValue.addTextChangedListener(this);
        this.etValue.setOnClickListener(this);
        View divider = this.findViewById(R.id.item_order_input_divider);
        divider.setVisibility(valueDevideVisibility ? 0 : 8);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires only on a change between empty and non-empty. Repeated edits that keep the field
        // non-empty do not notify. hasValue is updated even when no listener is set.
        boolean hasText = !(s == null || StringsKt.isBlank(s));

        if (this.hasValue != hasText) {
            ValueListener listener = this.valueListener;
            if (listener != null) {
                listener.onHasValueChanged(hasText);
            }
        }

        this.hasValue = hasText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {
        ItemClickListener listener = this.valueOnClickListener;
        if (listener != null) {
            // Passes this view's id, not the EditText's, so one listener can tell several rows
            // apart.
            listener.onItemClick(this.getId());
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface ItemClickListener {
        void onItemClick(int viewId);
    }

    public interface ValueListener {
        void onHasValueChanged(boolean hasValue);
    }
}
