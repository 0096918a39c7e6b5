/*
 * Shows a date or time picker on the given Activity, starting at the current date or time, and
 * hands the chosen moment in milliseconds to the listener from setListener. The listener is read
 * only when the user confirms, so it can be set after showing; with none set, the choice is
 * dropped. datePicKDialog just forwards to datePickDialog, and weekDay defers to DateUtil.
 */
package com.zenmevo.yipeng.base.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenmevo.abase.util.DateUtil;

import java.util.Calendar;

/**
 * 日期、时间选择对话框：选中后把所选时刻（毫秒）交给 SeleteCallBack。
 * 日期对话框给出所选那天的 0 点，时间对话框给出今天的所选时分。
 */
public class DateTimePickDialogUtil {

    /**
     * 选择结果的回调
     */
    public interface SeleteCallBack {
        void result(long date);
    }

    private Activity mActivity;
    private SeleteCallBack mListener;

    public DateTimePickDialogUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * May be null; both dialogs check it before calling.
     */
    public void setListener(SeleteCallBack listener) {
        mListener = listener;
    }

    /**
     * 弹出日期选择对话框，textView 为显示所选日期的控件（由回调填写）
     */
    public void datePickDialog(TextView textView) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes every field first, so the result is midnight of the picked day in
                // the default time zone rather than that day at the current clock time; month
                // stays 0-based as DatePicker gives it, so 0 is January.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (mListener != null) {
                    mListener.result(picked.getTimeInMillis());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 同 datePickDialog
     */
    public void datePicKDialog(TextView textView) {
        datePickDialog(textView);
    }

    /**
     * 弹出时间选择对话框（24 小时制）
     */
    public void timePickDialog(TextView textView) {
        final Calendar calendar = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Starts from now and overwrites only hour, minute, second and millisecond, so the
                // day stays today even when the time has passed; picking 08:30 at 14:00 gives
                // 08:30 earlier today.
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                picked.set(Calendar.SECOND, 0);
                picked.set(Calendar.MILLISECOND, 0);
                if (mListener != null) {
                    mListener.result(picked.getTimeInMillis());
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.show();
    }

    /**
     * 星期的文字，week 同 Calendar.DAY_OF_WEEK（1 为周日）
     */
    public String weekDay(int week) {
        return DateUtil.weekDay(week);
    }
}
