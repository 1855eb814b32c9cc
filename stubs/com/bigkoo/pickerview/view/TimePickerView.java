// Stand-in for Android-PickerView 4.1.x (not served here): year/month/day/hour/minute/second wheels (as the type asks) limited to the date range.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? options.startDate : date(1900, 0, 1);
        mEnd = options.endDate != null ? options.endDate : date(2100, 11, 31);
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel();
            wheels[i].setLabel(options.labels[i]);
            hide(wheels[i], !options.type[i]);
        }
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        setRange(wheels[0], mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), date.get(Calendar.YEAR));
        updateMonths(date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        setRange(wheels[3], 0, 23, date.get(Calendar.HOUR_OF_DAY));
        setRange(wheels[4], 0, 59, date.get(Calendar.MINUTE));
        setRange(wheels[5], 0, 59, date.get(Calendar.SECOND));
        wheels[0].setOnItemSelectedListener(index -> updateMonths(value(1), value(2)));
        wheels[1].setOnItemSelectedListener(index -> updateDays(value(2)));
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    private static void setRange(WheelView wheel, int min, int max, int value) {
        wheel.setAdapter(new NumericWheelAdapter(min, max));
        wheel.setCurrentItem(Math.max(min, Math.min(max, value)) - min);
    }

    private int value(int wheel) {
        return (Integer) wheels[wheel].getAdapter().getItem(wheels[wheel].getCurrentItem());
    }

    private void updateMonths(int month, int day) {
        int year = value(0);
        int min = year == mStart.get(Calendar.YEAR) ? mStart.get(Calendar.MONTH) + 1 : 1;
        int max = year == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
        setRange(wheels[1], min, max, month);
        updateDays(day);
    }

    private void updateDays(int day) {
        int year = value(0);
        int month = value(1);
        boolean first = year == mStart.get(Calendar.YEAR) && month == mStart.get(Calendar.MONTH) + 1;
        boolean last = year == mEnd.get(Calendar.YEAR) && month == mEnd.get(Calendar.MONTH) + 1;
        int min = first ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
        int max = last ? mEnd.get(Calendar.DAY_OF_MONTH) : date(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(wheels[2], min, max, day);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
            calendar.set(Calendar.MILLISECOND, 0);
            // Passes null as the view, whereas the library passes the clicked submit button.
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), null);
        }
    }
}
