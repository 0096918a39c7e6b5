/*
 * Shows a month calendar grid above a list of the schedules stored for a chosen day. onCreateView
 * injects the views through xUtils and records today's year, month and day. Each onResume rebuilds
 * the calendar on the current month and loads today's schedules from DBFactory. The last and next
 * buttons shift the shown month through the static jumpMonth offset. Tapping a day inside the
 * adapter's start–end range queries that day's schedules and posts message 200, which
 * handleMessage uses to hand the new list to the list adapter; tapping a schedule opens
 * ScheduleDetailActivtity with its id.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.adapter.CalendarAdapter;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleDetailActivtity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchedGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * Today's date, parsed once in createCalendar and never changed; month navigation is expressed
	 * only through jumpMonth on top of these values.
	 */
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";

	/**
	 * These are static, so the offsets are shared by every instance of this fragment. Only
	 * jumpMonth changes here, and initGridView sets it back to 0 with the grid; jumpYear stays 0.
	 */
	private static int jumpMonth = 0;
	private static int jumpYear = 0;

	private CalendarAdapter adapter;
	private SchedlueListAdapter schedlueAdapter;

	private List<ScheduleEntityDB> list = new ArrayList<ScheduleEntityDB>();
	@ViewInject(R.id.sched_grid_gridview)
	private GridView mGridView;
	@ViewInject(R.id.sched_grid_listview)
	private ListView mListView;
	@ViewInject(R.id.sched_text)
	private TextView mTextView;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			// The list field was replaced by onItemClick just before this message was sent, so the
			// adapter now shows the chosen day's schedules.
			schedlueAdapter.notifyDataChanged(list);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.schedule_grid_layout, null);
		ViewUtils.inject(this, view);
		createCalendar();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		GKLog.d(TAG,"SchedGrid onResume");
		initGridView();
	}

	private void createCalendar() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		currentDate = sdf.format(date); // 当前日期
		// Each part of the yyyy-MM-dd text is parsed to an int, so a leading zero is dropped, e.g.
		// "07" becomes 7.
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}

	private void initGridView() {
		// Resetting the offset makes every return to this fragment show the current month again.
		jumpMonth = 0;
		adapter = new CalendarAdapter(getActivity(), getResources(), year_c, month_c, day_c);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);
		setyearMonth();// 设置日期
		// Month and day are padded back to two digits for the query, e.g. 3 becomes "03" while 12
		// stays "12".
		list = DBFactory.findAllScheduleToYMD("" + year_c, month_c < 10 ? ("0" + month_c) : ("" + month_c), day_c < 10 ? ("0" + day_c) : ("" + day_c));
		schedlueAdapter = new SchedlueListAdapter(list);
		mListView.setAdapter(schedlueAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Reads the fragment's list field, which onItemClick replaces, so the row index
				// maps into the day currently shown.
				bundle.putInt("ScheduleID", list.get(position).getSid());
				ActivitySkipUtil.startIntent(getActivity(), ScheduleDetailActivtity.class, bundle);
			}
		});
	}

	private void setyearMonth() {
		// Uses the adapter's shown year and month, which differ from year_c and month_c once
		// jumpMonth is nonzero.
		mTextView.setText(adapter.getShowYear() + "年" + adapter.getShowMonth() + "月");
	}

	@OnClick({ R.id.last_year, R.id.next_year })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_year:
			// Each press moves one month from today by building a new adapter with the updated
			// offset; the schedule list below is left unchanged.
			jumpMonth++;
			adapter = new CalendarAdapter(getActivity(), getResources(), jumpMonth, jumpYear, year_c, month_c, day_c);
			mGridView.setAdapter(adapter);
			mGridView.setOnItemClickListener(this);
			setyearMonth();
			break;
		case R.id.last_year:
			jumpMonth--;
			adapter = new CalendarAdapter(getActivity(), getResources(), jumpMonth, jumpYear, year_c, month_c, day_c);
			mGridView.setAdapter(adapter);
			mGridView.setOnItemClickListener(this);
			setyearMonth();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int startPosition = adapter.getStartPositon();
		int endPosition = adapter.getEndPosition();
		// Taps outside the adapter's start–end position range are ignored, and nothing is queried
		// for them.
		if (startPosition <= position && position <= endPosition) {
			adapter.notifyDataSetChanged(position);
		} else {
			return;
		}
		// Takes the text before the first literal dot as the day number and pads it to two digits,
		// e.g. "5" becomes "05".
		String scheduleDay = adapter.getDateByClickItem(position).split("\\.")[0]; // 这一天的阳历
		if (scheduleDay.length() < 2)
			scheduleDay = "0" + scheduleDay;
		String scheduleYear = adapter.getShowYear();
		String scheduleMonth = adapter.getShowMonth();
		if (scheduleMonth.length() < 2)
			scheduleMonth = "0" + scheduleMonth;
		GKLog.d(TAG, "y=" + scheduleYear + "年" + scheduleMonth + "月" + scheduleDay + "日");

		if (list != null) {
			// The adapter holds this same list object, so clearing it empties the shown rows
			// before the new query runs.
			list.clear();
			schedlueAdapter.notifyDataSetChanged();
			list = new ArrayList<ScheduleEntityDB>();
		}
		list = DBFactory.findAllScheduleToYMD(scheduleYear, scheduleMonth, scheduleDay);
		// The result may be null; notifyDataChanged swaps a null list for an empty one before
		// refreshing.
		mHandler.sendEmptyMessage(200);
	}

	/**
	 * Keeps the list reference it is given rather than a copy, so changes to that list appear
	 * after notifyDataSetChanged.
	 */
	private class SchedlueListAdapter extends BaseAdapter {
		private List<ScheduleEntityDB> list = new ArrayList<ScheduleEntityDB>();

		public SchedlueListAdapter(List<ScheduleEntityDB> list) {
			if (list == null) {
				this.list = new ArrayList<ScheduleEntityDB>();
			} else {
				this.list = list;
			}
		}

		public void notifyDataChanged(List<ScheduleEntityDB> list) {
			if (list == null) {
				this.list = new ArrayList<ScheduleEntityDB>();
			} else {
				this.list = list;
			}
			notifyDataSetChanged();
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

			ViewHolerChild holer;
			// Inflates a row only when no recycled view is given; otherwise the holder stored as
			// the view's tag is reused.
			if (convertView == null) {
				holer = new ViewHolerChild();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.schedule_item_layout, null);
				holer.name = (TextView) convertView.findViewById(R.id.schedlue_item_name);
				holer.time = (TextView) convertView.findViewById(R.id.schedlue_item_time);
				holer.title = (TextView) convertView.findViewById(R.id.schedlue_item_title);
				convertView.setTag(holer);
			} else {
				holer = (ViewHolerChild) convertView.getTag();
			}
			holer.name.setText(list.get(position).getClientname());
			holer.time.setText(list.get(position).getTime());
			holer.title.setText(list.get(position).getTitle());
			return convertView;
		}

		private class ViewHolerChild {
			private TextView name;
			private TextView time;
			private TextView title;
		}

	}

}
