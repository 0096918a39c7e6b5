package com.zenmevo.yipeng.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmevo.yipeng.base.utils.SpecialCalendar;

import java.util.Calendar;

/**
 * A month of the calendar as a grid of 6 weeks x 7 days (Sunday first). The shown month is today's
 * month moved by jumpMonth months and jumpYear years. Cells before getStartPositon() and after
 * getEndPosition() are the neighbouring months' days; the cell of today and the tapped cell are
 * marked.
 */
public class CalendarAdapter extends BaseAdapter {

	private static final int CELLS = 42;

	private final Context context;
	private final Resources res;
	private final SpecialCalendar specialCalendar = new SpecialCalendar();
	private final String[] dayNumber = new String[CELLS];
	private int showYear;
	private int showMonth;
	private int startPosition;
	private int endPosition;
	private int todayPosition = -1;
	private int clickPosition = -1;

	public CalendarAdapter(Context context, Resources rs, int year_c, int month_c, int day_c) {
		this(context, rs, 0, 0, year_c, month_c, day_c);
	}

	public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear, int year_c, int month_c,
			int day_c) {
		this.context = context;
		this.res = rs;
		// month_c is 1-based; months are counted from year 0 so any jump rolls the year over.
		int months = (year_c + jumpYear) * 12 + (month_c - 1) + jumpMonth;
		showYear = months / 12;
		showMonth = months % 12 + 1;
		fillDays();
		if (showYear == year_c && showMonth == month_c) {
			todayPosition = startPosition + day_c - 1;
		}
	}

	private void fillDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(showYear, showMonth - 1, 1);
		int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 0 = 周日
		int days = specialCalendar.getDaysOfMonth(specialCalendar.isLeapYear(showYear), showMonth);
		int lastMonth = showMonth == 1 ? 12 : showMonth - 1;
		int lastYear = showMonth == 1 ? showYear - 1 : showYear;
		int lastDays = specialCalendar.getDaysOfMonth(specialCalendar.isLeapYear(lastYear), lastMonth);
		startPosition = firstWeekday;
		endPosition = firstWeekday + days - 1;
		for (int i = 0; i < CELLS; i++) {
			int day;
			if (i < startPosition) {
				day = lastDays - startPosition + 1 + i;
			} else if (i <= endPosition) {
				day = i - startPosition + 1;
			} else {
				day = i - endPosition;
			}
			dayNumber[i] = String.valueOf(day);
		}
	}

	@Override
	public int getCount() {
		return CELLS;
	}

	@Override
	public Object getItem(int position) {
		return dayNumber[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			int height = (int) (40 * res.getDisplayMetrics().density);
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		textView.setText(dayNumber[position]);
		boolean inMonth = startPosition <= position && position <= endPosition;
		textView.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
		if (position == clickPosition) {
			textView.setBackgroundColor(Color.parseColor("#4FC3F7"));
		} else if (position == todayPosition) {
			textView.setBackgroundColor(Color.parseColor("#E1F5FE"));
		} else {
			textView.setBackgroundColor(Color.TRANSPARENT);
		}
		return textView;
	}

	/**
	 * Marks the tapped cell and redraws the grid.
	 */
	public void notifyDataSetChanged(int position) {
		clickPosition = position;
		notifyDataSetChanged();
	}

	/** The day (of the month shown in the cell) as text. */
	public String getDateByClickItem(int position) {
		return dayNumber[position];
	}

	/** Position of day 1 of the shown month. */
	public int getStartPositon() {
		return startPosition;
	}

	/** Position of the last day of the shown month. */
	public int getEndPosition() {
		return endPosition;
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}
}
