/*
 * Picks a birth date with three cyclic wheels for year, month and day, starting from the
 * "birthday" millis in the intent. birthYear, birthMonth and birthDay mirror the wheels: month is
 * 0-based as in Calendar, day is 1-based, and the year wheel starts at minYear. The year and month
 * listeners call onYearMonthChanged, which resets the day range for the month and clamps the day.
 * saveChanges writes the three values into birthCalendar and returns its millis under "birthday".
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.netease.live.android.R;
import com.netease.mobidroid.DATracker;

import java.sql.Date;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 编辑生日页
 */
public class MineEditBirthActivity extends AbstractMineEditActivity {

	// 最小的年份
	static int minYear = 1901;

	WheelVerticalView yearWheel;
	WheelVerticalView monthWheel;
	private WheelVerticalView dayWheel;
	// 出生年份
	int birthYear;
	int birthMonth;
	int birthDay;
	int baseYear;

	private Calendar birthCalendar;

	// 大月，数字对应月份
	private String longMonths[] = { "1", "3", "5", "7", "8", "10", "12" };
	// 小月，数字对应月份
	private String shortMonths[] = { "4", "6", "9", "11" };

	// 大月
	private final List<String> longMonthList = Arrays.asList(longMonths);
	// 小月
	private final List<String> shortMonthList = Arrays.asList(shortMonths);

	// 出生日期
	private Date birthDate;

	/**
	 * 滚轮监听器
	 */
	private final OnWheelScrollListener yearListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(AbstractWheel wheel) {

		}

		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
			// Wheel index plus minYear gives the year; for example, index 90 is 1991.
			birthYear = yearWheel.getCurrentItem() + minYear;
			onYearMonthChanged(birthYear, birthMonth);
		}
	};
	/**
	 * 滚轮监听器
	 */
	private final OnWheelScrollListener monthListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(AbstractWheel wheel) {

		}

		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
			// The wheel index is already the 0-based month that Calendar uses.
			birthMonth = monthWheel.getCurrentItem();
			onYearMonthChanged(birthYear, birthMonth);
		}
	};

	/**
	 * 滚轮监听器
	 */
	private final OnWheelScrollListener dayListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(AbstractWheel wheel) {

		}

		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
			// Index 0 is day 1.
			birthDay = wheel.getCurrentItem() + 1;
		}
	};

	/**
	 * 修改月份，弄好对应月份的天数
	 * 
	 * @param year 选择的年份
	 * @param month 选择的月份，从0开始
	 */
	final void onYearMonthChanged(int year, int month) {
		int monthNumber = month + 1;
		Calendar today = Calendar.getInstance();
		if (year == today.get(Calendar.YEAR) && month >= today.get(Calendar.MONTH)) {
			// 当前年份，最大日期是当前日期
			// A later month of this year goes back to the current month; the stored day is kept
			// up to today.
			birthMonth = today.get(Calendar.MONTH);
			monthWheel.setCurrentItem(birthMonth);
			int maxDay = today.get(Calendar.DAY_OF_MONTH);
			dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, maxDay));
			// For example, on the 15th, a stored day of 20 becomes 15 and item 14 is selected.
			birthDay = Math.min(birthDay, maxDay);
			dayWheel.setCurrentItem(birthDay - 1);
		} else {
			// Months are matched by their 1-based number, as a string, against the two lists; any
			// other month is February.
			if (longMonthList.contains(String.valueOf(monthNumber))) {
				// 设置大月
				setDayMax31();
			} else if (shortMonthList.contains(String.valueOf(monthNumber))) {
				// 设置小月
				setDayMax30();
			} else {
				// 2月的情况，闰年29天，平年28天
				if (((year % 4) == 0 && (year % 100) != 0) || (year % 400 == 0))// 闰年
				{
					// Leap years are divisible by 4 but not by 100, or divisible by 400. For
					// example, 1904 and 2000 get 29 days, while 1901 gets 28.
					dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 29));
				} else {
					dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 28));
				}
			}
			// Reselects the stored day after the day range changes; a day past the month's end
			// becomes its last day.
			birthDay = Math.min(birthDay, new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
			// For example, day 31 with April selected becomes 30, and item 29 is shown.
			dayWheel.setCurrentItem(birthDay - 1);
		}
	}

	// 加载生日
	private void loadBirthday() {
		try {
			Intent intent = getIntent();
			// A missing extra gives 0, the epoch, read in the device's time zone. An exception is
			// reported and leaves the remaining fields unset.
			birthDate = new Date(intent.getLongExtra("birthday",0L));
			birthCalendar = Calendar.getInstance();
			birthCalendar.setTime(birthDate);
			birthYear = birthCalendar.get(Calendar.YEAR);
			baseYear = birthYear;
			birthMonth = birthCalendar.get(Calendar.MONTH);
			birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		
	}

	private void initWheels() {

		// 设置滚动器和监听者
		yearWheel = (WheelVerticalView) findViewById(R.id.minemybirthday_year);
		// Years run from minYear to the current year, so the selected index is birthYear minus
		// minYear.
		yearWheel.setViewAdapter(new NumericWheelAdapter(this, minYear, Calendar.getInstance().get(Calendar.YEAR)));
		yearWheel.setCurrentItem(birthYear - minYear);
		yearWheel.setCyclic(true);
		yearWheel.addScrollingListener(yearListener);
		monthWheel = (WheelVerticalView) findViewById(R.id.minemybirthday_month);
		monthWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 12));
		monthWheel.setCurrentItem(birthMonth);
		monthWheel.setCyclic(true);
		monthWheel.addScrollingListener(monthListener);
		dayWheel = (WheelVerticalView) findViewById(R.id.minemybirthday_day);
		int currentYear = minYear + yearWheel.getCurrentItem();
		int currentMonth = monthWheel.getCurrentItem();
		// monthWheel and dayWheel must be assigned before this call, which sets the day range and
		// selects the loaded day.
		onYearMonthChanged(currentYear, currentMonth);
		dayWheel.setCyclic(true);
		dayWheel.addScrollingListener(dayListener);
	}

	// 设置大月
	private void setDayMax31() {
		dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 31));
	}

	// 设置小月
	private void setDayMax30() {
		dayWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 30));
	}

	/**
	 * Only year, month and day are changed on birthCalendar, so the time of day from the loaded
	 * millis carries into the returned value.
	 */
	@Override
	public void saveChanges() {
		// 保存新的birth
		birthCalendar.set(birthYear, birthMonth, birthDay);
		Intent intent = new Intent();
		intent.putExtra("birthday", birthCalendar.getTime().getTime());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edit_birth);
		getWindow().setBackgroundDrawable(null);
		loadBirthday();
		initWheels();
	}
}
