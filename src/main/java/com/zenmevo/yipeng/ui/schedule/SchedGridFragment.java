/*
 * Shows a month calendar grid above a list of schedule entries for one day. On creation it records
 * today's year, month and day. Each resume rebuilds the grid for the current month and loads
 * today's entries from the database into the list. Tapping a day cell within the month's range
 * reloads the list for that day and posts message 200, whose handler passes the new list to the
 * list adapter. The two arrow clicks shift a static month offset and rebuild the grid without
 * touching the list, and tapping a list row opens the detail screen for that entry's id.
 */
package com.zenmevo.yipeng.ui.schedule;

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
import com.zenmevo.yipeng.adapter.CalendarAdapter;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.ui.schedule.activity.ScheduleDetailActivtity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchedGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private final String TAG = getClass().getSimpleName();

    @ViewInject(R.id.sched_grid_gridview)
    private GridView mGridView;
    @ViewInject(R.id.sched_grid_listview)
    private ListView mListView;
    @ViewInject(R.id.sched_text)
    private TextView mTextView;

    /**
     * Replaced rather than updated whenever the shown month changes; onItemClick and setyearMonth
     * always read whichever instance is current.
     */
    private CalendarAdapter adapter;
    /**
     * Today's date as numbers, set once in createCalendar; every grid rebuild counts its month
     * offset from these values.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    /**
     * Static, so the offset is shared by every instance; initGridView sets it back to 0 with the
     * grid.
     */
    private static int jumpMonth = 0;
    /**
     * Passed to the offset constructor of CalendarAdapter alongside jumpMonth; nothing in this
     * class changes it from 0.
     */
    private static int jumpYear = 0;
    /**
     * Entries for the selected day. The list adapter is given this same reference when it is
     * non-null, so clearing it in onItemClick also empties the displayed rows.
     */
    private List<ScheduleEntityDB> list = new ArrayList<ScheduleEntityDB>();
    private SchedlueListAdapter schedlueAdapter;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
            	// Runs after onItemClick has reassigned list from the database; a null result
            	// becomes an empty list inside the adapter.
            	schedlueAdapter.notifyDataChanged(list);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedule_grid_layout, null);
        // Injection must run before onResume touches mGridView, mListView or mTextView, because
        // these fields stay null until it fills them.
        ViewUtils.inject(this, view);
        createCalendar();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GKLog.d(TAG, "SchedGrid onResume");
        // The grid is rebuilt on every resume, so returning from the detail screen resets to
        // today's month and reloads today's entries.
        initGridView();
    }

    private void createCalendar() {
        Date date = new Date();
        // The date is formatted and then split on '-' so that each part parses as a plain number;
        // a month part of "03" parses to 3.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
    }

    private void initGridView() {
        // Resets the shared offset so that a later arrow click counts from today's month, not from
        // wherever an earlier visit left it.
        jumpMonth = 0;
        adapter = new CalendarAdapter(getActivity(), getResources(), year_c, month_c, day_c);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        setyearMonth();
        
        String year = year_c+"";
        String month = "";
        String day = "";
        // Month and day are zero-padded to two digits before the query, in the same form that
        // onItemClick builds: 3 becomes "03", while 12 stays "12".
        if(month_c<10){
        	month = "0"+month_c;
        }else{
        	month = month_c+"";
        }
        if(day_c<10){
        	day = "0"+day_c;
        }else{
        	day = day_c+"";
        }
        list = DBFactory.findAllScheduleToYMD(year, month, day);
        schedlueAdapter = new SchedlueListAdapter(list);
        mListView.setAdapter(schedlueAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Reads the field list at click time, so after a day tap the position indexes the
				// newly loaded entries.
				bundle.putInt("ScheduleID", list.get(position).getSid());
				ISkipActivityUtil.startIntent(getActivity(), ScheduleDetailActivtity.class, bundle);
			}
		});
    }

    private void setyearMonth() {
        // Shows the adapter's displayed year and month rather than today's, so the label follows
        // the arrow clicks.
        mTextView.setText(adapter.getShowYear() + "年" + adapter.getShowMonth() + "月");
    }

    @OnClick({R.id.last_year, R.id.next_year})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_year:
                // Each click moves the offset by one month and builds a fresh adapter from today's
                // date plus that offset; the schedule list below is left as it was.
                jumpMonth--;
                adapter = new CalendarAdapter(getActivity(), getResources(), jumpMonth, jumpYear, year_c, month_c, day_c);
                mGridView.setAdapter(adapter);
                mGridView.setOnItemClickListener(this);
                setyearMonth();
                break;
            case R.id.next_year:
                jumpMonth++;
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
        // Only cells between the adapter's start and end positions react; taps outside that range
        // do nothing.
        int startPosition = adapter.getStartPositon();
        int endPosition = adapter.getEndPosition();
        if (startPosition <= position && position <= endPosition) {
            adapter.notifyDataSetChanged(position);
            // Keeps the text before the first dot as the day and pads it, so a day part of "5"
            // becomes "05".
            String scheduleDay = adapter.getDateByClickItem(position).split("\\.")[0];
            if(scheduleDay.length()<2){
            	scheduleDay = "0" + scheduleDay;
            }
            String scheduleYear = adapter.getShowYear();
            String scheduleMonth = adapter.getShowMonth();
            
            if(scheduleMonth.length()<2){
            	scheduleMonth = "0" + scheduleMonth;
            }
            GKLog.d(TAG, "y=" + scheduleYear + "年" + scheduleMonth + "月" + scheduleDay + "日");
            // Clears the list the adapter still holds and refreshes, so the old day's rows
            // disappear before the new result arrives through message 200.
            if (list!=null) {
            	list.clear();
            	schedlueAdapter.notifyDataSetChanged();
            	list = new ArrayList<ScheduleEntityDB>();
			}
            list = DBFactory.findAllScheduleToYMD(scheduleYear,scheduleMonth,scheduleDay);
            mHandler.sendEmptyMessage(200);
        }

    }
    
    /**
     * Row adapter for the day's entries. It keeps the list reference it is given and substitutes
     * an empty list for null, so getCount never fails.
     */
    private class SchedlueListAdapter extends BaseAdapter{
		private List<ScheduleEntityDB> list = new ArrayList<ScheduleEntityDB>();
		
		public SchedlueListAdapter(List<ScheduleEntityDB> list) {
			if (list==null) {
				this.list = new ArrayList<ScheduleEntityDB>();
			}else{
				this.list = list;
			}
		}
		
		public void notifyDataChanged(List<ScheduleEntityDB> list) {
			if (list==null) {
				this.list = new ArrayList<ScheduleEntityDB>();
			}else{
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
			// Holder pattern: a new row inflates the layout and caches its three text views in the
			// tag, and a recycled row reuses them.
			ViewHolerChild holer = null;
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
			private TextView time;
			private TextView name;
			private TextView title;
		}
	}

}
