// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), not served by any registry: only what this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;

/** One column of a picker: a NumberPicker over its adapter's numbers (or over option labels). */
public class WheelView extends NumberPicker {
    private NumericWheelAdapter adapter;

    public WheelView(Context context) {
        super(context);
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        setMinValue(0);
        setMaxValue((Integer) adapter.getItem(adapter.getItemsCount() - 1));
        setMinValue((Integer) adapter.getItem(0));
    }
}
