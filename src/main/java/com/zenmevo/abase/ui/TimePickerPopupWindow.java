/*
 * Shows a full-screen popup with a 24-hour time picker and hands the chosen hour and minute, as
 * milliseconds, to a callback. The constructor builds the popup right away through
 * createPopupWindow and createView. createView seeds the picker and an HH:mm label from
 * currentDate and wires the confirm text view and a tap-to-close root view. show, isShowing and
 * dismiss act on the stored PopupWindow.
 */
package com.zenmevo.abase.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.R;
import com.zenmevo.abase.util.DateUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerPopupWindow {
    private static final String TAG = TimePickerPopupWindow.class.getSimpleName();
    private Context context;
    private View parentView;
    private TimePicker timePicker;
    private TextView timeTextView;
    private TextView sureTextView;
    private long currentDate;
    private GKCallback<Long> callBack;

    /**
     * currentDate must be set before createPopupWindow, because createView reads it while the
     * constructor is still running.
     */
    public TimePickerPopupWindow(Context context, View parentView, long initDate, GKCallback<Long> callBack) {
        this.context = context;
        this.parentView = parentView;
        this.currentDate = initDate;
        this.callBack = callBack;
        this.mPopupWindow = createPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The null initializer runs before the constructor body, so the popup assigned there is kept.
     */
    private PopupWindow mPopupWindow = null;// 弹出窗体

    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.time_picker, null);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        timeTextView = (TextView) view.findViewById(R.id.lastTimeTextView);
        sureTextView = (TextView) view.findViewById(R.id.positiveTextView);
        Calendar calendar = Calendar.getInstance();
        // Only exactly 0 falls back to the current time; any other value, negative ones included,
        // is applied as given.
        if (currentDate != 0) {
            calendar.setTimeInMillis(currentDate);
        }
        timeTextView.setText(DateUtil.toString(calendar, "HH:mm"));
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(new OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // The label needs only hour and minute, so the date fields are passed as 0.
                Calendar date = new GregorianCalendar(0, 0, 0, hourOfDay, minute);
                timeTextView.setText(DateUtil.toString(date, "HH:mm"));

            }
        });
        sureTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Year, month and day are passed as 0, so the millisecond value sent to the
                // callback carries the picked hour and minute on that fixed date rather than on
                // the current day.
                Calendar date = new GregorianCalendar(0, 0, 0, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                currentDate = date.getTimeInMillis();
                callBack.response(currentDate);
                dismissDialog(mPopupWindow);

            }
        });
        // Taps that reach the root view close the popup without calling the callback.
        view.setOnClickListener(mOnCancelClickListener);

        return view;
    }

    /**
     * As a field initializer it exists before createView runs in the constructor; mPopupWindow is
     * read only when a click happens, after construction.
     */
    private OnClickListener mOnCancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindow.dismiss();
        }
    };

    public PopupWindow createPopupWindow(int width, int height) {
        View contentView = createView();
        // 构造 popupwindow
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        // 设置可以获得焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        return popupWindow;
    }

    /**
     * Does nothing for null or when the popup is not showing, so the confirm handler can call it
     * in any state.
     */
    public static void dismissDialog(PopupWindow popupWindow) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
