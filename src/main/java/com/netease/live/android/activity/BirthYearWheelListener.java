/*
 * Runs on each year-wheel change. It turns the wheel index into a year and narrows the month wheel
 * to the months so far when that year is the current one. It widens the wheel back to twelve
 * months on leaving the current year, then reports the year and the month index to
 * onYearMonthChanged.
 */
package com.netease.live.android.activity;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.Calendar;

/**
 * Keeps the month wheel's range in step with the year and reports the year and month.
 */
class BirthYearWheelListener implements OnWheelChangedListener {
    final MineEditBirthActivity activity;
    BirthYearWheelListener(MineEditBirthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // The wheel index is an offset from minYear, for example minYear 1950 and index 40 give
        // 1990.
        activity.birthYear = activity.minYear + newValue;
        Calendar calendar = Calendar.getInstance();
        // in the current year only months up to the current one can be picked
        if (activity.birthYear == calendar.get(Calendar.YEAR)) {
            // Calendar.MONTH is zero-based, so +1 gives the upper bound; in March the range is
            // 1..3.
            activity.monthWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, calendar.get(Calendar.MONTH) + 1));
            // Moving to item 0 keeps the selection inside the shortened range, since an earlier
            // index such as 11 would fall past its end.
            activity.monthWheel.setCurrentItem(0);
            activity.birthMonth = activity.monthWheel.getCurrentItem();
        } else {
            // baseYear is the year being left, worked out from oldValue the same way: old index 40
            // with minYear 1950 gives 1990.
            activity.baseYear = activity.minYear + oldValue;
            // The full 1..12 range is restored only when leaving the current year, as only that
            // year had a shortened range.
            if (activity.baseYear == calendar.get(Calendar.YEAR)) {
                activity.monthWheel.setViewAdapter(new NumericWheelAdapter(activity, 1, 12));
            }
            // Between two other years the month wheel keeps its item, so the chosen month carries
            // over unchanged.
            activity.birthMonth = activity.monthWheel.getCurrentItem();
        }
        // The month passed on is the zero-based wheel index, so with the 1..12 adapter January is
        // reported as 0.
        activity.onYearMonthChanged(activity.birthYear, activity.monthWheel.getCurrentItem());
    }
}
