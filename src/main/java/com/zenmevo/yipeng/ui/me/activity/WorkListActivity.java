/*
 * Shows the user's work entries in a pull-to-refresh list, first from the local cache and then
 * from a network fetch. onCreate binds the rows from DBFactory.findAllWork, starts a UIAsnTask
 * through mController, and registers a receiver so "update" broadcasts fetch again. handleMessage
 * takes message 44 as a JoblistInfo and, on errorcode 0, posts 2001, which rewrites the cache,
 * rebinds the list and recomputes haveNow. haveNow records whether any job is current and is
 * passed to AddWorkActivity from both footer and row taps, while each row marks a current job with
 * a badge.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.JoblistInfo;
import com.zenmevo.base.dao.WorkDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_work)
public class WorkListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

	/**
	 * Server list handed from case 44, which stores it, to case 2001, which copies it into the
	 * cache.
	 */
	private List<WorkDB> workslist=new ArrayList<WorkDB>();
	@ViewInject(R.id.work_list)
	private ListView listview;
	private MyAdapter allAdapter;
	private final String TAG = getClass().getSimpleName();
	private View lastView;
	private List<WorkDB> mWorkDBs;
	private Dialog mLoading,mDialog;
	/**
	 * True when any row from the last successful fetch has iscurrentjob equal to 1; it is set only
	 * in case 2001, so until then it stays false even if the cached rows include a current job.
	 */
	private boolean haveNow;
	@ViewInject(R.id.patient_chat_swipeRefresh)
	private SwipeRefreshLayout   mSwipeRefreshLayout;
	/**
	 * isRefresh marks a pending pull-to-refresh, and isShow is set by onRefresh and not cleared in
	 * this class; both must hold for a reply to reset the title and spinner.
	 */
	private boolean isRefresh = false;
	private boolean isShow = false;
	private boolean isHidden = false;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Reply of the fetch, with msg.obj cast to JoblistInfo. A non-zero errorcode shows an
		// error toast and, for a swipe-started fetch, restores the title and stops the spinner.
		case 44:
			if(msg.obj != null){
				JoblistInfo mjoblistinfo = (JoblistInfo)msg.obj;
				if(mjoblistinfo == null){
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					return;
				}
				if(mjoblistinfo.getErrorcode() == 0){
					workslist=mjoblistinfo.getJoblist();
					// Saving and rebinding are deferred to message 2001 on the same handler.
					mHandler.sendEmptyMessage(2001);
				}else{
					showToastShort(R.string.login_error);
					if (isRefresh && isShow) {
						if (!isHidden) {
							refreshEnd();
						}
						mSwipeRefreshLayout.setRefreshing(false);
						isRefresh = false;
					}
				}
				DialogFactory.dismissDialog(mLoading);
			}
			break;
		case 2001:
			// The cache is cleared before the new rows are saved, so it mirrors the server list
			// exactly.
			DBFactory.deleteWorkList();
			mWorkDBs=new ArrayList<WorkDB>();
			// haveNow is cleared before the loop so it reflects only this list; iscurrentjob
			// values 0, 1, 0 leave it true, while all zeros leave it false.
			haveNow=false;
			for (int i = 0; i < workslist.size(); i++) {
				WorkDB entity = new WorkDB();
				entity.setId(workslist.get(i).getId());
				entity.setDepartment(workslist.get(i).getDepartment());
				entity.setEntrytime(workslist.get(i).getEntrytime());
				entity.setHospital(workslist.get(i).getHospital());
				entity.setJobtitle(workslist.get(i).getJobtitle());
				entity.setLeavetime(workslist.get(i).getLeavetime());
				entity.setIscurrentjob(workslist.get(i).getIscurrentjob());
				if (entity.getIscurrentjob()==1) {
					haveNow=true;
				}
				mWorkDBs.add(entity);
			}
			DBFactory.saveWorkList(mWorkDBs);
			// A new adapter is bound because mWorkDBs now refers to a new list.
			allAdapter = new MyAdapter(mWorkDBs);
			listview.setAdapter(allAdapter);
			// Only a fetch started by onRefresh resets the title and stops the spinner.
			if (isRefresh && isShow) {
				GKLog.d(TAG, "isHidden===" + isHidden);
				if (!isHidden) {
					refreshEnd();
				}
				mSwipeRefreshLayout.setRefreshing(false);
				isRefresh = false;
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before inititle, because it sets the layout and fills listview and
		// mSwipeRefreshLayout.
		ViewUtils.inject(this);
		
		inititle();
		getdata();
		
		registBrocast();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registBrocast; nulling the field makes the check skip any repeat unregister.
		if (brocast != null) {
			unregisterReceiver(brocast);
			brocast = null;
		}
		super.onDestroy();
	}

	private WorkBrocast brocast;
	private void registBrocast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenmevo.yp.workdata");
		brocast = new WorkBrocast();  
		registerReceiver(brocast,filter);   
	}
	
	private class WorkBrocast extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {
        	// Only a "tag" extra equal to "update" starts a new fetch.
        	if(intent.getStringExtra("tag").equals("update")){
				getdata();
			}
        }  
    } 
	
	//顶部标题，切换是否可供滑动
	private void inititle() {
		setCenterText("工作经历");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The footer goes in before the first setAdapter, because older ListView versions accept
		// footers only before an adapter is set.
		add();
		
		// A null cache result becomes an empty list so getCount never sees null.
		mWorkDBs = DBFactory.findAllWork();
		if (mWorkDBs == null) {
			mWorkDBs=new ArrayList<WorkDB>();
		}
		allAdapter = new MyAdapter(mWorkDBs);
		listview.setAdapter(allAdapter);
		
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// During a refresh, touches are consumed and isRefresh is set; otherwise a move shows the
		// pull-to-refresh title, a release restores the normal title, and false lets the layout
		// keep handling the gesture.
		mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("InlinedApi")
			public boolean onTouch(View v, MotionEvent event) {
				if (mSwipeRefreshLayout.isRefreshing()) {
					isRefresh = true;
				} else {
					isRefresh = false;
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						if (isRefresh) {
							refreshing();
						} else {
							refreshEnd();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (!isRefresh) {
							refreshStart();
						}
						break;
					}
					return false;
				}
				return true;
			}
		});
		//设置颜色样式
		mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}  
	
	//下拉刷新将重新获取网络最新资料
	@Override
	public void onRefresh() {
		// Sets both flags before fetching so the reply handler will reset the title and spinner.
		isRefresh = true;
		isShow = true;
		refreshing();
		getdata();
	}

	private void refreshing() {
		setCenterText("刷新中...");
		setCenterImageView(-1);
		setRightBtn01Background(0);
		setRightText("");
	}

	private void refreshStart() {
		setCenterText("下拉可刷新");
		setCenterImageView(-1);
		setRightBtn01Background(0);
		setRightText("");
	}

	private void refreshEnd() {
		setCenterText("工作经历");
		setCenterImageView(-1);
		setRightBtn01Background(0);
		setRightText("");
	}
	
	public void getdata() {
		// Opens no loading dialog; UIAsnTask gets the handler and request code 2097193, and its
		// reply arrives in handleMessage.
		mController.execute(new UIAsnTask(mHandler,2097193));
	}
	
	private void add() {
		GKLog.e(TAG, "2----");
		// Removing the previous footer first keeps repeated calls from stacking footers.
		listview.removeFooterView(lastView);
		lastView = LayoutInflater.from(this).inflate(R.layout.add_workorstudy_last, listview,
				false);
		listview.addFooterView(lastView, null, true);
		View button_null = lastView.findViewById(R.id.addworkorstudy_layout);
		TextView txt_null = (TextView) lastView.findViewById(R.id.txt_add_workorstudy);
		txt_null.setText("添加工作经历");
		
		button_null.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//0为添加，1为修改
				Bundle bundle=new Bundle();
				bundle.putInt("WHERE", 0);
				// Add mode also sends haveNow under HAVENOW, taken from the last successful fetch.
				bundle.putBoolean("HAVENOW", haveNow);	
				ActivitySkipUtil.startIntent(WorkListActivity.this, AddWorkActivity.class, bundle);
			}
		});
	}
	
	/**
	 * Binds WorkDB rows to worklist_item views, holding the given list reference rather than a
	 * copy.
	 */
	private class MyAdapter extends BaseAdapter {

		private List<WorkDB> datas;
		public MyAdapter(List<WorkDB> data) {
			this.datas = data;
		}

		public void setDatas(List<WorkDB> data) {
			this.datas = data;
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// A view is inflated only when none is recycled; its ViewHolder is kept in the tag for
			// later binds.
			if (convertView == null) {
				convertView = View.inflate(WorkListActivity.this, R.layout.worklist_item, null);
				viewHolder = new ViewHolder();
				viewHolder.mygift_name = (TextView) convertView.findViewById(R.id.chat_doctor_item_title_textView);
				viewHolder.mygift_time = (TextView) convertView.findViewById(R.id.chat_doctor_item_content_textView);
				viewHolder.mygift_type = (TextView) convertView.findViewById(R.id.chat_doctor_item_flag_textView);
				viewHolder.viewlayou = convertView.findViewById(R.id.listview_item_chat_friend_name_message_linearLayout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final WorkDB map = datas.get(position);
			viewHolder.mygift_name.setText(map.getHospital());
			// The row shows the hospital as its title and then "department | jobtitle", for
			// example "Cardiology | Attending".
			viewHolder.mygift_time.setText(map.getDepartment()+" | "+map.getJobtitle());
			// The badge must be hidden explicitly for other jobs, because a recycled view may
			// still carry the badge from an earlier current-job row.
			if (map.getIscurrentjob()==1) {
				viewHolder.mygift_type.setBackgroundResource(R.drawable.mark_greed);
				viewHolder.mygift_type.setVisibility(View.VISIBLE);
				viewHolder.mygift_type.setText("当前工作");
			} else {
				viewHolder.mygift_type.setVisibility(View.GONE);
			}
			
			// Set on every bind so a recycled view opens its own row. Edit mode passes the row id,
			// haveNow and the row's own iscurrentjob value.
			viewHolder.viewlayou.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//0为添加，1为修改
					Bundle bundle=new Bundle();
					bundle.putInt("WHERE", 1);
					bundle.putInt("WORKID", map.getId());
					bundle.putBoolean("HAVENOW", haveNow);
					bundle.putInt("ISNOWWORK",map.getIscurrentjob());
					ActivitySkipUtil.startIntent(WorkListActivity.this, AddWorkActivity.class, bundle);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView mygift_name;
			TextView mygift_time;
			TextView mygift_type;
			View viewlayou;
		}
	}
}
