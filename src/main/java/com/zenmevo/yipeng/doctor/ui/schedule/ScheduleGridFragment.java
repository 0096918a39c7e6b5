/*
 * Shows a month calendar of schedule entries and, below it, the entries for one chosen day. The
 * fragment keeps the selected date and the time the view was created; updateView redraws the month
 * label, builds a new grid adapter from those two values and reloads the list. Tapping a day
 * inside the shown month updates the grid adapter's own copy of the selection and reports it back
 * through callback, which refreshes only the list. The arrow buttons move the selection by a month
 * and redraw everything, and both the list and the grid's event dots read entries from DoctorModel
 * through baseFilter.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.base.dao.ScheduleDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleDetailActivity;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class ScheduleGridFragment extends BaseFragment {

    /**
     * ScheduleGridFragment$$ViewBinder sets these three fields in onCreateView and sets them back
     * to null in onDestroyView, so they can only be used while the view exists.
     */
    @Bind(R.id.schedule_grid_dateTextView) TextView dateTextView;
    @Bind(R.id.schedule_grid_gridView) GridView gridView;
    @Bind(R.id.schedule_grid_listView) ListView listView;

    private ScheduleGridAdapter gridAdapter;
    private ScheduleListAdapter listAdapter;

    private final String TAG = getClass().getSimpleName();

    /**
     * The day whose entries the list shows; its month is also the month the label and the grid
     * show.
     */
    private long selectedDate;
    /**
     * The time at which the view was created; it is used only to mark today in the grid.
     */
    private long currentDate;

    /**
     * Read from the "clientid" argument; 0 means entries of every client are shown.
     */
    private long clientId;
    /**
     * Stays null until setArguments runs, and each filter in this file treats a null baseFilter as
     * accepting every entry.
     */
    private CommonFilter<ScheduleDB> baseFilter;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // With a null bundle, clientId keeps its current value (0 for a new fragment), but the
        // filter below is still created.
        if (args != null) {
            clientId = args.getLong("clientid", 0);
        }
        baseFilter = new CommonFilter<ScheduleDB>() {

            @Override
            public boolean accept(ScheduleDB object) {
                // When clientId is 0 the second test is skipped and every entry passes; with
                // clientId 42, only entries whose client id is 42 pass.
                boolean ret =
                        (clientId == 0) || (object.getClientid().intValue() == clientId);
                return ret;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedule_grid, null);
        ButterKnife.bind(this, view);
        // Today and the selection start out equal, so the first grid shows the current month with
        // today selected. updateView must run after bind because it writes into the bound views.
        currentDate = System.currentTimeMillis();
        selectedDate = currentDate;
        updateView();
        return view;
    }

    private void updateGridView() {
        // A new adapter is built on each call because the adapter computes its 49 cells once, in
        // its constructor, from selectedDate; changing selectedDate alone would not move the grid
        // to another month.
        gridAdapter = new ScheduleGridAdapter(getContext(), currentDate, selectedDate, callback);
        gridView.setAdapter(gridAdapter);
    }

    private void updateListView() {
        // An entry is listed only if it falls on the selected day and also passes baseFilter. If
        // the model returns null, the adapter turns it into an empty list.
        List<ScheduleDB> list = DoctorModel.getInstance().getScheduleList(new CommonFilter<ScheduleDB>() {
            @Override
            public boolean accept(ScheduleDB object) {
                boolean ret = DateUtil.isSameDay(object.getDay(), selectedDate) && ((baseFilter == null) || (baseFilter.accept(object)));
                return ret;
            }
        });
        listAdapter = new ScheduleListAdapter(getContext(), list);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; updateView needs them, so it can run only while the
        // view exists.
        ButterKnife.unbind(this);
    }

    /**
     * Receives the day tapped in the grid. The adapter has already repainted itself, so only the
     * list is reloaded. The month label stays as it is because the adapter accepts a tap only
     * inside the shown month.
     */
    private GKCallback<Long> callback = new GKCallback<Long>() {
        @Override
        public void response(Long object) {
            selectedDate = object;
            updateListView();
        }
    };

    @OnClick({R.id.schedule_grid_lastMonthImageButton, R.id.schedule_grid_nextMonthImageButton})
    public void onClick(View view) {
        // Both arrow buttons share this handler and are told apart by id; the whole view is
        // rebuilt because the shown month changes.
        switch (view.getId()) {
            case R.id.schedule_grid_lastMonthImageButton: {
                // The grid is then rebuilt around whatever day DateUtil.beforeMonth returns, and
                // that day becomes both the highlighted cell and the day whose entries the list
                // shows.
                selectedDate = DateUtil.beforeMonth(selectedDate, 1);
                updateView();
                break;
            }
            case R.id.schedule_grid_nextMonthImageButton: {
                selectedDate = DateUtil.afterMonth(selectedDate, 1);
                updateView();
                break;
            }
        }
    }

    private void updateView() {
        // Only the year and month are shown, so a grid tap, which always stays inside the shown
        // month, never needs to update the label.
        dateTextView.setText(DateUtil.toString(selectedDate, "yyyy年MM月"));
        updateGridView();
        updateListView();
    }

    /**
     * This adapter is static and holds no reference to the fragment. Tapping any row opens the
     * detail screen for the entry in that row.
     */
    public static class ScheduleListAdapter extends BaseAdapter {

        private List<ScheduleDB> list;
        private Context context;

        public ScheduleListAdapter(Context context, List<ScheduleDB> list) {
            this.context = context;
            this.list = list;
            // A null list is replaced by an empty one, so getCount and getView never meet null.
            if (this.list == null) {
                this.list = new ArrayList<ScheduleDB>();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ScheduleDB scheduleDB = list.get(position);

            ViewHolder holder;
            // A new row gets a holder stored as its tag, and a recycled row returns the holder it
            // already carries.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.schedule_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.patientNameTextView.setText(scheduleDB.getClientname());
            holder.timeTextView.setText(scheduleDB.getTime());
            holder.titleTextView.setText(scheduleDB.getTitle());
            // A new listener is set on every bind, so a recycled row opens the entry it now shows
            // and not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The entry's schedule id is passed in the bundle under the key "id".
                    bundle.putLong("id", scheduleDB.getScheduleid());
                    ActivitySkipUtil.startIntent(context, ScheduleDetailActivity.class, bundle);
                }
            });
            return convertView;
        }

        static class ViewHolder {
            @Bind(R.id.schedule_item_timeTextView) TextView timeTextView;
            @Bind(R.id.schedule_item_patientNameTextView) TextView patientNameTextView;
            @Bind(R.id.schedule_item_titleTextView) TextView titleTextView;
            @Bind(R.id.schedule_item_rightArrowImageView) ImageView rightArrowImageView;
            @Bind(R.id.schedule_item_checkBox) CheckBox checkBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * This is an inner class because it uses the fragment's getContext and baseFilter. The grid
     * has 49 cells: a header row of 7 weekday names, then 42 days that cover six full weeks,
     * starting on the Monday on or before the 1st of the selected month.
     */
    public class ScheduleGridAdapter extends BaseAdapter {

        private final String TAG = getClass().getSimpleName();

        public static final int WEEK_FROM_SUNDAY = 1;
        public static final int WEEK_FROM_MONDAY = 2;

        private final int DAYS_OF_WEEK = 7;
        private final String[] WEEK_LIST = {"日", "一", "二", "三", "四", "五", "六"};
        private int weekFrom;
        private Context context;
        /**
         * Cells 0 to 6 hold weekday indexes into WEEK_LIST, and cells 7 to 48 hold day timestamps.
         * The same Long array serves both, and getView tells them apart by position.
         */
        private Long[] dateArray = new Long[DAYS_OF_WEEK * 7];
        /**
         * The adapter's own copy of the selection; a tap updates it and passes it to callback,
         * which writes it back into the fragment.
         */
        private long selectedDate;
        private GKCallback<Long> callback;
        private long currentDate;

        public ScheduleGridAdapter(Context context, long currentDate, long selectedDate, GKCallback<Long> callback) {
            this.context = context;
            this.currentDate = currentDate;
            this.selectedDate = selectedDate;
            this.callback = callback;
            initData();
        }

        private void initData() {
            //设置从周几开始（这里默认从周一开始）
            weekFrom = WEEK_FROM_MONDAY;
            GregorianCalendar calendar = new GregorianCalendar();
            // Only the selected day of the month and its weekday are read; the first cell of the
            // grid is derived from these two values.
            calendar.setTimeInMillis(selectedDate);
            //选中日期
            int selectedDay = calendar.get(GregorianCalendar.DAY_OF_MONTH);
            //选中日期是周几（0=周日）
            int firstWeek = calendar.get(GregorianCalendar.DAY_OF_WEEK) - 1;
            //本月的第一天是周几（0=周日，6=周六）
            int monthFirstWeek = (firstWeek + DAYS_OF_WEEK - ((selectedDay - 1) % DAYS_OF_WEEK)) % DAYS_OF_WEEK;
            //表格中第一格的日期
            long monthFirstDay = DateUtil.beforeDay(selectedDate, (selectedDay - 1) + monthFirstWeek);
            if (weekFrom == WEEK_FROM_MONDAY) {
                // For a Monday-first grid, the Sunday-based offset is shifted by six days mod 7,
                // so a 1st on Monday gives 0 and a 1st on Sunday gives 6. Example: if the 15th is
                // a Wednesday, firstWeek is 3, (15-1)%7 is 0 and monthFirstWeek is 3. The offset
                // passed to beforeDay is then 14 + (3+6)%7 = 16, which lands on the Monday two
                // days before the 1st.
                monthFirstDay = DateUtil.beforeDay(selectedDate, (selectedDay - 1) + (monthFirstWeek + DAYS_OF_WEEK - 1) % DAYS_OF_WEEK);
            }

            //前7格保存相应的星期（0=周日，1=周一，6=周六）
            if (weekFrom == WEEK_FROM_SUNDAY) {
                for (int i = 0; i < DAYS_OF_WEEK; i++) {
                    dateArray[i] = 0L + i;
                }
            } else {
                for (int i = 0; i < DAYS_OF_WEEK; i++) {
                    // For i = 0 to 6 this stores 1,2,3,4,5,6,0, so the header reads Monday through
                    // Sunday, with Sunday's index 0 last.
                    dateArray[i] = (1L + i) % DAYS_OF_WEEK;
                }
            }

            //其余格保存相应的日期
            for (int i = DAYS_OF_WEEK; i < dateArray.length; i++) {
                // Cell 7 holds the first day of the grid, and each later cell is one day further
                // on, 42 days in all.
                dateArray[i] = DateUtil.afterDay(monthFirstDay, i - DAYS_OF_WEEK);
            }
        }

        @Override
        public int getCount() {
            // Always 49: the header row plus six weeks.
            return dateArray.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.schedule_grid_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.schedule_grid_item_textView);
                holder.imageView = (ImageView) convertView.findViewById(R.id.schedule_grid_item_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Long date = dateArray[position];
            //如果位置小于7则输入星期
            if (position < 7) {
                // In header cells the stored value is an index from 0 to 6 into WEEK_LIST, not a
                // date.
                holder.textView.setText(WEEK_LIST[date.intValue()]);
                holder.textView.setTextColor(context.getResources().getColor(R.color.theme));
            } else {

                //输入日期
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTimeInMillis(date);
                String dayText = String.valueOf(calendar.get(GregorianCalendar.DAY_OF_MONTH));
                SpannableString sp = new SpannableString(dayText);
                sp.setSpan(null, 0, dayText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new RelativeSizeSpan(1.2f), 0, dayText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//日期字体放大为1.2倍
                holder.textView.setText(sp);
                holder.textView.setTextColor(Color.GRAY);

                // The colour rules run in order, and later ones win: days outside the selected
                // month are gray and days inside it black. Today then gets the hint-colour
                // background, and the selected day's theme background overrides today's when both
                // fall on the same day.
                if (DateUtil.isSameMonth(date, selectedDate)) {
                    holder.textView.setTextColor(Color.BLACK);
                    holder.textView.setBackgroundResource(R.drawable.seletor_white);
                } else {
                    holder.textView.setTextColor(Color.GRAY);
                    holder.textView.setBackgroundResource(R.drawable.seletor_white);
                }

                //如果是今天则特殊显示
                if (DateUtil.isSameDay(date, currentDate)) {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.app_white));
                    holder.textView.setBackgroundColor(context.getResources().getColor(R.color.text_hint));
                }

                //如果是被选中的日期，则特殊显示
                if (DateUtil.isSameDay(date, selectedDate)) {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.app_white));
                    holder.textView.setBackgroundColor(context.getResources().getColor(R.color.theme));
                }

                // This query runs on every bind of a date cell and uses the same client filter as
                // the list. The dot under a day appears when at least one matching entry falls on
                // that day.
                List<ScheduleDB> list = DoctorModel.getInstance().getScheduleList(new CommonFilter<ScheduleDB>() {
                    @Override
                    public boolean accept(ScheduleDB object) {
                        boolean ret = DateUtil.isSameDay(object.getDay(), date) && ((baseFilter == null) || (baseFilter.accept(object)));
                        return ret;
                    }
                });
                if (list.size() > 0) {
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on days of the previous or next month are ignored. An accepted tap
                        // moves the highlight through notifyDataSetChanged and then reports the
                        // new day to the fragment.
                        if (DateUtil.isSameMonth(selectedDate, date)) {
                            selectedDate = date;
                            notifyDataSetChanged();
                            if (callback != null) {
                                callback.response(selectedDate);
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView textView;
            private ImageView imageView;
        }
    }
}
