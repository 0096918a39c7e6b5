/*
 * Shows a full-screen popup with a date picker and hands the chosen day, as local midnight in
 * milliseconds, to a callback. The constructor stores its arguments and then builds the whole
 * popup at once: createPopupWindow calls createView, which inflates the layout, seeds the picker
 * and a label from currentDate, applies the optional bounds and wires the buttons. The confirm
 * button reports the date and dismisses. The cancel button and taps on the root view only dismiss.
 * show, isShowing and dismiss then act on the one stored PopupWindow.
 */
package com.zenmevo.abase.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.R;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.DateUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerPopupWindow {
    /**
     * Passing -1, or any value not above 0, as a bound leaves the picker's own minimum or maximum
     * in place, because createView applies only bounds greater than 0.
     */
    public static final long NO_START_MS = -1;
    public static final long NO_END_MS = -1;
    private Context context;
    private View parentView;
    private DatePicker datePicker;
    private TextView dateTextView;
    private Button positiveBotton;
    private Button negativeButton;
    long minDate;
    long maxDate;
    private long currentDate;
    private GKCallback<Long> callBack;
    int backgroundColorResID;

    /**
     * Every field that createView reads must be assigned before createPopupWindow runs, since the
     * view is built inside this call; moving these assignments after it would seed the picker with
     * 0 values, meaning today and no bounds.
     */
    public DatePickerPopupWindow(Context context, View parentView, long initDate, long minDate, long maxDate,
            GKCallback<Long> callBack) {
        this.context = context;
        this.parentView = parentView;
        this.currentDate = initDate;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.callBack = callBack;
        this.backgroundColorResID = R.color.light_black;
        mPopupWindow = createPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                backgroundColorResID);
    }

    public DatePickerPopupWindow(Context context, View parentView, long initDate, GKCallback<Long> callBack) {
        this(context, parentView, initDate, NO_START_MS, NO_END_MS, callBack);
    }

    /**
     * Its null initializer runs before the constructor body, so it does not undo the assignment
     * made in the constructor.
     */
    private PopupWindow mPopupWindow = null;// 弹出窗体

    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker, null);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        positiveBotton = (Button) view.findViewById(R.id.positiveTextView);
        negativeButton = (Button) view.findViewById(R.id.negativeButton);
        datePicker.setLongClickable(false);
        Calendar calendar = Calendar.getInstance();
        // An initDate of 0 or below keeps the current time; for example, 0 opens the picker on
        // today.
        if (currentDate > 0) {
            calendar.setTimeInMillis(currentDate);
        }
        dateTextView.setText(DateUtil.toString(calendar));
        if (minDate > 0) {
            datePicker.setMinDate(minDate);
        }
        if (maxDate > 0) {
            datePicker.setMaxDate(maxDate);
        }
        // The change listener keeps the label in step with the picker. Month is 0-based in both
        // DatePicker and GregorianCalendar, so no adjustment is needed.
        initDatePicker(calendar.getTimeInMillis(), new OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar date = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                dateTextView.setText(DateUtil.toString(date));
            }
        });
        datePicker.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                GKLog.e("datepicker","test");
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        positiveBotton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported value is local midnight of the picked day, since hour, minute and
                // second default to 0. The callback runs before the popup is dismissed.
                Calendar date = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                currentDate = date.getTimeInMillis();
                callBack.response(currentDate);
                dismiss();
            }
        });
        negativeButton.setOnClickListener(onCancelClickListener);
        // Clicks that reach the root view itself close the popup without calling the callback.
        view.setOnClickListener(onCancelClickListener);

        return view;
    }

    private OnClickListener onCancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private long getMs(int year, int month, int dayOfMonth) {
        Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    /**
     * Splits the millisecond time into year, month and day because DatePicker.init takes separate
     * fields, and registers the listener in the same call.
     */
    private void initDatePicker(long ms, OnDateChangedListener listener) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                listener);
    }

    private PopupWindow createPopupWindow(int width, int height, int backgroundColorResID) {
        // 构造 popupwindow
        PopupWindow popupWindow = new PopupWindow(createView(), width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(backgroundColorResID)));
        // 设置可以获得焦点
        popupWindow.setOutsideTouchable(true);
        // Focus lets the popup receive key events such as back.
        popupWindow.setFocusable(true);
        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        return popupWindow;
    }

    public void show() {
        mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Guarded by isShowing, so repeated calls, including the one from the confirm button, are
     * harmless.
     */
    public void dismiss() {
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
