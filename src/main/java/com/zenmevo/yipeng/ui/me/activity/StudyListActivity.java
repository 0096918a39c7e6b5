/*
 * Shows the user's education entries in a pull-to-refresh list, first from the local cache and
 * then from a network fetch. onCreate binds the rows from DBFactory.findAllStudy, starts a
 * UIAsnTask through mController, and registers a receiver so later "update" broadcasts fetch
 * again. Replies come back through handleMessage: message 45 carries a StudyEntity, and on
 * errorcode 0 it posts 2001, which replaces the cached rows with the fetched ones and rebinds the
 * list. The flags isRefresh and isShow are shared by the touch listener, onRefresh and
 * handleMessage, and decide whether the title and spinner are reset when a fetch ends. Tapping the
 * footer or a row opens AddStudyActivity in add or edit mode.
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
import com.zenmevo.base.dao.EducationDB;
import com.zenmevo.base.bean.StudyEntity;
import com.zenmevo.yipeng.base.bean.db.StudyDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_work)
public class StudyListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Holds the server's list between case 45, which stores it, and case 2001, which copies it
	 * into StudyDB rows.
	 */
	private List<EducationDB> workslist=new ArrayList<EducationDB>();
	@ViewInject(R.id.work_list)
	private ListView listview;
	private MyAdapter allAdapter;
	private final String TAG = getClass().getSimpleName();
	private View lastView;
	/**
	 * Rows bound to the adapter: the cached list after inititle, then a newly built list after
	 * each 2001.
	 */
	private List<StudyDB> mWorkDBs;
	private Dialog mLoading,mDialog;
	@ViewInject(R.id.patient_chat_swipeRefresh)
	private SwipeRefreshLayout   mSwipeRefreshLayout;
	/**
	 * isRefresh is true while a pull-to-refresh is pending, and isShow becomes true on the first
	 * onRefresh and is not cleared anywhere in this class; together they mark a fetch whose end
	 * must reset the title and spinner.
	 */
	private boolean isRefresh = false;
	private boolean isShow = false;
	private boolean isHidden = false;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Reply of the fetch, with msg.obj cast to StudyEntity. A non-zero errorcode shows an
		// error toast and, for a swipe-started fetch, restores the title and stops the spinner;
		// the loading dialog is dismissed in both outcomes.
		case 45:
			if(msg.obj != null){
				StudyEntity mstudylistinfo = (StudyEntity)msg.obj;
				if(mstudylistinfo == null){
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					return;
				}
				if(mstudylistinfo.getErrorcode() == 0){
					workslist=mstudylistinfo.getList();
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
			// Deleting first makes the saved cache match the server list exactly, with no rows
			// left over from earlier fetches; an empty server list leaves an empty cache and a
			// list showing only the footer.
			DBFactory.deleteStudyList();
			mWorkDBs=new ArrayList<StudyDB>();
			for (int i = 0; i < workslist.size(); i++) {
				StudyDB entity = new StudyDB();
				entity.setStudyid(workslist.get(i).getStudyid());
				entity.setSchool(workslist.get(i).getSchool());
				entity.setProfession(workslist.get(i).getProfession());
				entity.setGraduatetime(workslist.get(i).getGraduatetime());
				entity.setEntrytime(workslist.get(i).getEntrytime());
				entity.setCreationtime(workslist.get(i).getCreationtime());
				mWorkDBs.add(entity);
			}
			DBFactory.saveStudyList(mWorkDBs);
			// A new adapter is set instead of updating the old one, because mWorkDBs now refers to
			// a new list.
			allAdapter = new MyAdapter(mWorkDBs);
			listview.setAdapter(allAdapter);
			// Runs only when onRefresh set both flags, so the initial load and broadcast-triggered
			// fetches leave the title and spinner alone.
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
		// ViewUtils.inject sets the layout from @ContentView and fills the @ViewInject fields, so
		// it must run before inititle, which uses listview and mSwipeRefreshLayout.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inititle();
		// The cached rows are already on screen after inititle; this fetch replaces them when the
		// reply arrives.
		getdata();
		registBrocast();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registBrocast in onCreate; nulling the field makes the check skip any repeat
		// unregister.
		if (brocast != null) {
			unregisterReceiver(brocast);
			brocast = null;
		}
		super.onDestroy();
	}

	private WorkBrocast brocast;
	private void registBrocast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenmevo.yp.studydata");
		brocast = new WorkBrocast();  
		registerReceiver(brocast,filter);   
	}
	
	private class WorkBrocast extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {
        		// Only a "tag" extra equal to "update" triggers a fetch; other values are ignored.
        		if(intent.getStringExtra("tag").equals("update")){
					getdata();
				}
        }  
    } 
	
	public void getdata() {
		// Each call creates a new loading dialog, kept in mLoading for case 45 to dismiss;
		// UIAsnTask is given the handler and request code 2097194, and its reply is handled in
		// handleMessage.
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler,2097194));
	}
	
	//顶部标题，切换是否可供滑动
	private void inititle() {
		setCenterText("教育经历");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The footer is added before the first setAdapter, because on older Android versions
		// ListView accepts footers only before an adapter is set.
		add();
		
		// The cache is shown at once; a null result becomes an empty list so the adapter's
		// getCount never sees null.
		mWorkDBs = DBFactory.findAllStudy();
		if (mWorkDBs == null) {
			mWorkDBs=new ArrayList<StudyDB>();
		}
		allAdapter = new MyAdapter(mWorkDBs);
		listview.setAdapter(allAdapter);
		
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// While the layout is refreshing, touches are consumed and isRefresh is set. Otherwise
		// isRefresh is cleared, a move shows the pull-to-refresh title, and a release restores the
		// normal title, and false is returned so the layout still handles the gesture.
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
		// Sets both flags so the reply handler knows to reset the title and spinner, then shows
		// the refreshing title before fetching.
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
		setCenterText("教育经历");
		setCenterImageView(-1);
		setRightBtn01Background(0);
		setRightText("");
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
		txt_null.setText("添加教育经历");
		
		button_null.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//0为添加，1为修改
				Bundle bundle=new Bundle();
				// Add mode passes no id; row taps pass WHERE 1 together with STUDYID instead.
				bundle.putInt("WHERE", 0);
				ActivitySkipUtil.startIntent(StudyListActivity.this, AddStudyActivity.class, bundle);
			}
		});
	}
	
	/**
	 * Binds StudyDB rows to worklist_item views, holding the given list reference rather than a
	 * copy.
	 */
	private class MyAdapter extends BaseAdapter {

		private List<StudyDB> datas;
		public MyAdapter(List<StudyDB> data) {
			this.datas = data;
		}

		public void setDatas(List<StudyDB> data) {
			this.datas = data;
		}
		
		@Override
		public int getCount() {
			// The footer is not counted here; ListView wraps this adapter to add it.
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
			// A view is inflated only when none is recycled, and its ViewHolder is kept in the tag
			// so later binds skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(StudyListActivity.this, R.layout.worklist_item, null);
				viewHolder = new ViewHolder();
				viewHolder.mygift_name = (TextView) convertView.findViewById(R.id.chat_doctor_item_title_textView);
				viewHolder.mygift_time = (TextView) convertView.findViewById(R.id.chat_doctor_item_content_textView);
				viewHolder.mygift_type = (TextView) convertView.findViewById(R.id.chat_doctor_item_flag_textView);
				viewHolder.viewlayou = convertView.findViewById(R.id.listview_item_chat_friend_name_message_linearLayout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final StudyDB map = datas.get(position);
			viewHolder.mygift_name.setText(map.getSchool());
			
			// Both times are formatted as epoch milliseconds showing only the year. For example,
			// entry in 2010 and graduation in 2014 produce "<profession> 2010年-2014年", with entry
			// first even though dateStr holds graduation.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
			String dateStr = sdf.format(Long.valueOf(map.getGraduatetime()));
			String dateStrend = sdf.format(Long.valueOf(map.getEntrytime()));
			viewHolder.mygift_time.setText(map.getProfession()+" "+dateStrend+"-"+dateStr);
			
			// A new listener is set on every bind, because a recycled view would otherwise open
			// the entry of an earlier row.
			viewHolder.viewlayou.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//0为添加，1为修改
					Bundle bundle=new Bundle();
					bundle.putInt("WHERE", 1);
					bundle.putInt("STUDYID", map.getStudyid());
					ActivitySkipUtil.startIntent(StudyListActivity.this, AddStudyActivity.class, bundle);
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
