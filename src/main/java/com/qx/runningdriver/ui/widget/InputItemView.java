/*
 * A labelled input row. Its constructor reads the title, initial value, hint, editability,
 * required marker, arrow and divider from OrderInputItem attributes, inflates its layout and
 * applies them. The view watches its own EditText and keeps hasValue equal to whether the text is
 * non-blank. ValueListener hears only when that state flips. A click on the field is reported to
 * ItemClickListener with this row's id, so one listener can tell several rows apart.
 */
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

public final class InputItemView extends LinearLayout implements TextWatcher, View.OnClickListener {
    public EditText etValue;
    /**
     * True while the field holds non-blank text. It is set by the constructor and then by
     * afterTextChanged.
     */
    public boolean hasValue;
    public ImageView rightIcon;
    public boolean showIcon;
    public boolean showRequired;
    /**
     * Optional. Clicks are ignored while it is null.
     */
    public ItemClickListener valueOnClickListener;
    /**
     * Optional. It is only called when hasValue flips.
     */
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
        // toString copies the text at call time, so later edits do not change the returned value.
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

    /**
     * This text goes through afterTextChanged, so hasValue is updated and valueListener may fire.
     */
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
        // Set before reading attributes, so the required marker shows unless isRequired is false.
        this.showRequired = true;
        String inputValue = "";
        String inputHint = "";
        String titleText = "";
        boolean inputCanEdit = true;
        boolean showDivider = true;
        TypedArray typeArray;
        int attrCount;
        // Attributes that are not set keep the defaults declared above.
        typeArray = context.obtainStyledAttributes(attrs, R.styleable.OrderInputItem);
        attrCount = typeArray.getIndexCount();
        for (int i = 0; i < attrCount; ++i) {
            int index = typeArray.getIndex(i);
            switch (index) {
                case R.styleable.OrderInputItem_InputItemView_input:
                    // getString may give null. The blank checks below treat that the same as no
                    // value.
                    inputValue = typeArray.getString(index);
                    break;
                case R.styleable.OrderInputItem_InputItemView_inputCanEdit:
                    inputCanEdit = typeArray.getBoolean(index, true);
                    break;
                case R.styleable.OrderInputItem_InputItemView_inputHint:
                    inputHint = typeArray.getString(index);
                    break;
                case R.styleable.OrderInputItem_InputItemView_isRequired:
                    this.showRequired = typeArray.getBoolean(index, true);
                    break;
                case R.styleable.OrderInputItem_InputItemView_showArrow:
                    this.showIcon = typeArray.getBoolean(index, false);
                    break;
                case R.styleable.OrderInputItem_InputItemView_showDivider:
                    showDivider = typeArray.getBoolean(index, true);
                    break;
                case R.styleable.OrderInputItem_InputItemView_title:
                    titleText = typeArray.getString(index);
                    break;
            }
        }

        // The TypedArray is recycled once every value has been copied into locals. It must not be
        // read after this.
        typeArray.recycle();
        LayoutInflater.from(context).inflate(2131427448, this, true);
        this.titleView = this.findViewById(R.id.item_order_input_tv_title);
        this.requiredView = this.findViewById(R.id.item_order_input_tv_required);
        this.etValue = this.findViewById(R.id.item_order_input_et_value);
        boolean blank;
        // A value is applied only when it is non-null and StringsKt.isBlank returns false for it.
        if (inputValue != null && (!StringsKt.isBlank(inputValue))) {
            blank = false;
        } else {
            blank = true;
        }

        if (!blank) {
            this.etValue.setText(inputValue);
            this.hasValue = true;
        }

        // A hint is applied under the same non-null, non-blank rule as the value.
        if (inputHint != null && (!StringsKt.isBlank(inputHint))) {
            blank = false;
        } else {
            blank = true;
        }

        if (!blank) {
            this.etValue.setHint(inputHint);
        }

        // A non-editable field gets no cursor or focus. setOnClickListener below makes it
        // clickable, so taps still reach onClick.
        this.etValue.setCursorVisible(inputCanEdit);
        this.etValue.setFocusable(inputCanEdit);
        this.rightIcon = this.findViewById(R.id.item_order_input_iv_right);
        this.titleView.setText(titleText);

        int requiredVisibility;
        // A hidden marker is GONE, so it takes no space.
        if (this.showRequired) {
            requiredVisibility = View.VISIBLE;
        } else {
            requiredVisibility = View.GONE;
        }

        this.requiredView.setVisibility(requiredVisibility);

        int iconVisibility;
        if (this.showIcon) {
            iconVisibility = View.VISIBLE;
        } else {
            iconVisibility = View.GONE;
        }

        this.rightIcon.setVisibility(iconVisibility);
        // The listeners are added after the initial setText. That text therefore does not go
        // through afterTextChanged; hasValue was set with it above.
        this.etValue.addTextChangedListener(this);
        this.etValue.setOnClickListener(this);
        View divider = this.findViewById(R.id.item_order_input_divider);
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = !(s == null || StringsKt.isBlank(s));

        if (this.hasValue != hasText) {
            ValueListener listener = this.valueListener;
            if (listener != null) {
                listener.onHasValueChanged(hasText);
            }
        }

        // Stored even when no listener is set, so a listener set later compares against the
        // current state.
        this.hasValue = hasText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {
        ItemClickListener listener = this.valueOnClickListener;
        if (listener != null) {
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
