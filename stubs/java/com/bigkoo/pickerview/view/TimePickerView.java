// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, com.contrarywind), not served by any registry: only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * Wheels year, month, day, hour, min, second (type[i] says which are shown), starting at date;
 * confirm reports the date they make up.
 */
public class TimePickerView extends BasePickerView {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final WheelView[] columns = new WheelView[6];
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date) {
        super(context);
        this.listener = listener;
        for (int i = 0; i < 6; i++) {
            columns[i] = addWheel(context, IDS[i], type[i]);
            columns[i].setAdapter(new NumericWheelAdapter(MIN[i], MAX[i]));
            columns[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    @Override
    public void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(columns[0].getValue(), columns[1].getValue() - 1, 1,
                columns[3].getValue(), columns[4].getValue(), columns[5].getValue());
        // Day wheel always spans 1-31, so 31 in February 2023 becomes 28; the library's day wheel
        // follows the month.
        calendar.set(Calendar.DAY_OF_MONTH,
                Math.min(columns[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        listener.onTimeSelect(calendar.getTime(), null);
    }
}
