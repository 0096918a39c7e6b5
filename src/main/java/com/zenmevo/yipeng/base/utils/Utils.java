/*
 * Static date helpers for a scheduling feature, sharing no state. weekDay turns Calendar
 * day-of-week numbers into Chinese labels, and calculate labels a timestamp by clock time when it
 * falls today and by month and day otherwise. dataAddTime merges the date part of one timestamp
 * with the hour and minute of another. setAlarm subtracts a lead time chosen by a rule code and
 * hands the result to AlarmHelper unless that moment has already passed. All fields are read in
 * the device's default time zone through Calendar and SimpleDateFormat.
 */
package com.zenmevo.yipeng.base.utils;

import com.zenmevo.base.util.AlarmHelper;
import com.zenmevo.abase.common.GKLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {

	/**
	 * 
	 * @Title: weekday
	 * @Description: 根据数字转化成汉字
	 * @param week
	 * @return String
	 */
	public static String weekDay(int week) {
		// Numbering follows Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; any other
		// value falls through every case and returns the empty string.
		String result = "";
		switch (week) {
		case 1:
			result = "周日";
			break;
		case 2:
			result = "周一";
			break;
		case 3:
			result = "周二";
			break;
		case 4:
			result = "周三";
			break;
		case 5:
			result = "周四";
			break;
		case 6:
			result = "周五";
			break;
		case 7:
			result = "周六";
			break;
		}
		return result;
	}

	public static String calculate(long date) {
		String datetime = "";
		// Zero or negative timestamps yield an empty label without touching the calendar.
		if (date <= 0) {
			return datetime;
		}
		Calendar mCalendar = Calendar.getInstance();
		int mCurYear = mCalendar.get(Calendar.YEAR); // 获取当前年份
		int mCurMonth = mCalendar.get(Calendar.MONTH) + 1;// 获取当前月份
		int mCurDay = mCalendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

		int mYear = Integer.parseInt(new SimpleDateFormat("yyyy")
				.format(date));
		int mMonth = Integer.parseInt(new SimpleDateFormat("MM").format(date));
		int mDay = Integer.parseInt(new SimpleDateFormat("dd").format(date));
		// Year, month and day must all match the current ones, so today gives a clock label such
		// as 14:05. Any other day, including the same month and day in another year, gives a
		// month-day label such as 03月08日.
		if (mCurYear == mYear && mCurMonth == mMonth && mCurDay == mDay) {
			datetime = new SimpleDateFormat("HH:mm").format(date);
		} else {
			datetime = new SimpleDateFormat("MM月dd日").format(date);
		}

		return datetime;
	}

	/**
	 * remindRule selects the lead time: 0 schedules nothing, 1 fires at date itself, 2 to 4
	 * subtract 5, 15 or 30 minutes, 5 and 6 subtract one or two hours, and 7 and 8 subtract one or
	 * two days. Any other code leaves alardDate at 0, which the final check treats as already
	 * past.
	 */
	public static void setAlarm(int remindCode, AlarmHelper alarmHelper,
			long date, String content, int remindRule) {
		GKLog.i("whz",
				"日期日间设置前="
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(date));
		Calendar clandar = Calendar.getInstance();
		clandar.setTimeInMillis(date);
		int year = clandar.get(Calendar.YEAR);
		int month = clandar.get(Calendar.MONTH);
		int day = clandar.get(Calendar.DAY_OF_MONTH);
		int hour = clandar.get(Calendar.HOUR_OF_DAY);
		int minute = clandar.get(Calendar.MINUTE);
		long alardDate = 0;
		switch (remindRule) {
		case 0:
			return;
		case 1:// 准时提醒
			alardDate = date;
			break;
		case 2:// 5分钟
			// Setting a reduced minute relies on Calendar leniency to borrow from higher fields.
			// For example, 10:03 with rule 2 gives minute -2, which normalises to 09:58. Seconds
			// and milliseconds are cleared here, whereas rule 1 keeps date exactly.
			clandar.set(Calendar.YEAR, year);
			clandar.set(Calendar.MONTH, month);
			clandar.set(Calendar.DAY_OF_MONTH, day);
			clandar.set(Calendar.HOUR_OF_DAY, hour);
			clandar.set(Calendar.MINUTE, minute - 5);
			clandar.set(Calendar.SECOND, 0);
			clandar.set(Calendar.MILLISECOND, 0);
			alardDate = clandar.getTimeInMillis();
			break;
		case 3:// 15分钟
			clandar.set(Calendar.YEAR, year);
			clandar.set(Calendar.MONTH, month);
			clandar.set(Calendar.DAY_OF_MONTH, day);
			clandar.set(Calendar.HOUR_OF_DAY, hour);
			clandar.set(Calendar.MINUTE, minute - 15);
			clandar.set(Calendar.SECOND, 0);
			clandar.set(Calendar.MILLISECOND, 0);
			alardDate = clandar.getTimeInMillis();
			break;
		case 4:// 30分钟
			clandar.set(Calendar.YEAR, year);
			clandar.set(Calendar.MONTH, month);
			clandar.set(Calendar.DAY_OF_MONTH, day);
			clandar.set(Calendar.HOUR_OF_DAY, hour);
			clandar.set(Calendar.MINUTE, minute - 30);
			clandar.set(Calendar.SECOND, 0);
			clandar.set(Calendar.MILLISECOND, 0);
			alardDate = clandar.getTimeInMillis();
			break;
		case 5:// 一小时
			clandar.set(Calendar.YEAR, year);
			clandar.set(Calendar.MONTH, month);
			clandar.set(Calendar.DAY_OF_MONTH, day);
			// An hour that drops below zero rolls back into the previous day, e.g. 00:30 with rule
			// 5 becomes 23:30 the day before.
			clandar.set(Calendar.HOUR_OF_DAY, hour - 1);
			clandar.set(Calendar.MINUTE, minute);
			clandar.set(Calendar.SECOND, 0);
			clandar.set(Calendar.MILLISECOND, 0);
			alardDate = clandar.getTimeInMillis();
			break;
		case 6:// 2小时
			clandar.set(Calendar.YEAR, year);
			clandar.set(Calendar.MONTH, month);
			clandar.set(Calendar.DAY_OF_MONTH, day);
			clandar.set(Calendar.HOUR_OF_DAY, hour - 2);
			clandar.set(Calendar.MINUTE, minute);
			clandar.set(Calendar.SECOND, 0);
			clandar.set(Calendar.MILLISECOND, 0);
			alardDate = clandar.getTimeInMillis();
			break;
		case 7:// 1天
			clandar.set(Calendar.YEAR, year);
			clandar.set(Calendar.MONTH, month);
			// Day 1 minus one becomes day 0, which normalises to the last day of the previous
			// month.
			clandar.set(Calendar.DAY_OF_MONTH, day - 1);
			clandar.set(Calendar.HOUR_OF_DAY, hour);
			clandar.set(Calendar.MINUTE, minute);
			clandar.set(Calendar.SECOND, 0);
			clandar.set(Calendar.MILLISECOND, 0);
			alardDate = clandar.getTimeInMillis();
			break;
		case 8:// 2天
			clandar.set(Calendar.YEAR, year);
			clandar.set(Calendar.MONTH, month);
			clandar.set(Calendar.DAY_OF_MONTH, day - 2);
			clandar.set(Calendar.HOUR_OF_DAY, hour);
			clandar.set(Calendar.MINUTE, minute);
			clandar.set(Calendar.SECOND, 0);
			clandar.set(Calendar.MILLISECOND, 0);
			alardDate = clandar.getTimeInMillis();
			break;
		}
		GKLog.d("whz",
				"日程提醒时间="
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(alardDate));
		Calendar calendar = Calendar.getInstance();
		// Only a time equal to or later than now reaches AlarmHelper, with remindCode and content
		// passed unchanged.
		if (calendar.getTimeInMillis() > alardDate) {
			GKLog.d("whz", "提醒时间已过");
		} else {
			alarmHelper.openAlarm(remindCode, content, alardDate);
		}
	}

	/**
	 * @Title: dataAddTime
	 * @Description: 将日期和时钟结合
	 * @param date
	 * @param time
	 * @return long
	 */
	public static long dataAddTime(long date, long time) {
		// Year, month and day come from date, and hour and minute from time, each formatted in the
		// default time zone; seconds and milliseconds of both inputs are dropped. For example, a
		// date stamped 23:59 combined with a time of 08:30 yields 08:30 on that same day.
		int mYearData = Integer.parseInt(new SimpleDateFormat("yyyy")
				.format(date));
		int mMonthData = Integer
				.parseInt(new SimpleDateFormat("MM").format(date));
		int mDayData = Integer
				.parseInt(new SimpleDateFormat("dd").format(date));

		int mTimeData = Integer
				.parseInt(new SimpleDateFormat("HH").format(time));
		int mMinuteDdata = Integer.parseInt(new SimpleDateFormat("mm")
				.format(time));
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, mYearData);
		// SimpleDateFormat months run from 1 to 12 while Calendar.MONTH is zero-based, hence the
		// minus one.
		calendar.set(Calendar.MONTH, mMonthData - 1);
		calendar.set(Calendar.DAY_OF_MONTH, mDayData);
		calendar.set(Calendar.HOUR_OF_DAY, mTimeData);
		calendar.set(Calendar.MINUTE, mMinuteDdata);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		long Date = calendar.getTimeInMillis();
		GKLog.d("whz",
				"日期日间="
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(Date));
		return Date;
	}

}
