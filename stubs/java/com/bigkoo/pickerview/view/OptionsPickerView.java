// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), not served by any registry: only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/** One wheel of options (their toString()); confirm reports the picked index as options1. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel = addWheel(context, "options1", true);
    }

    public void setPicker(List<T> optionsItems) {
        String[] labels = new String[optionsItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(optionsItems.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    @Override
    public void returnData() {
        // Passes null for the view, where the library passes the clicked view.
        listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }
}
