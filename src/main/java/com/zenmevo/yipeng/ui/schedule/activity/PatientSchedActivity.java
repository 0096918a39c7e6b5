/*
 * Shows one client's schedules from the local database in an expandable list grouped by date, and
 * lets the user select several and delete them through a server request. initData loads the rows
 * for clientId, builds parallel lists of dates and per-date rows, marks every schedule id
 * unchecked in map2, then initView wires the bottom buttons and shows either the list or the empty
 * layout. A first tap on the delete area swaps in a checkbox adapter, and checked ids collect in
 * map and map2. A second tap joins them into str, asks for confirmation and sends the request.
 * handleMessage reacts to the reply by deleting locally and restoring normal mode, while number,
 * number2 and state_del track that mode. Leaving the screen writes the loaded schedule count back
 * to the patient record.
 */
package com.zenmevo.yipeng.ui.schedule.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The layout comes from the ContentView annotation, and the annotated fields are filled by
 * ViewUtils.inject in onCreate; handleMessage receives what is posted to mHandler.
 */
@ContentView(R.layout.schedule_list_layout)
public class PatientSchedActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Each ViewInject field stays null until ViewUtils.inject runs in onCreate, so no method here
	 * may touch them earlier.
	 */
	@ViewInject(R.id.shced_listtview)
	private ExpandableListView mListView;
	@ViewInject(R.id.sched_null_layout)
	private LinearLayout mAddLayout;
	@ViewInject(R.id.sched_list_add_btn)
	private IButtonView addBtn;
	@ViewInject(R.id.add_richeng_ibtn)
	private TextView mAddRiChengBtn;
	@ViewInject(R.id.del_richeng_ibtn)
	private TextView mDelRiChengBtn;
	/**
	 * add_ll and dele_ll are the clickable bottom areas; their labels mAddRiChengBtn and
	 * mDelRiChengBtn change text with the mode, add_ll acting as cancel while selecting.
	 */
	@ViewInject(R.id.add_ll)
	private LinearLayout add_ll;
	@ViewInject(R.id.dele_ll)
	private LinearLayout dele_ll;
	/**
	 * Bottom bar holding both buttons, hidden whenever the empty layout is shown.
	 */
	@ViewInject(R.id.addAndDel)
	private LinearLayout mAddAndDel;
	@ViewInject(R.id.dele_img)
	private ImageView dele_img;
	@ViewInject(R.id.quxiao_img)
	private ImageView quxiao_img;

	private ScheduleAdapter adapter;
	private ScheduleAdapter2 adapter2;
	private Dialog dialog;
	private int clientId;
	/**
	 * Comma-separated schedule ids of the current selection, built on the second delete tap, then
	 * sent to the server and split again in message 1116.
	 */
	private String str;
	public static final String SCHEDULEID = "ScheduleID";
	public ScheduleEntityDB Schedule;
	private int scheddulieID;
	/**
	 * Schedule id of the row most recently toggled in selection mode.
	 */
	private int scheduleid2;
	private Dialog showDialog;
	
	private boolean isTrue = false;
	private boolean isTrueTrue = false;

	private int num = 0;
	/**
	 * 0 means the next delete tap enters selection mode; 1 means the next tap deletes the
	 * selection.
	 */
	private int number = 0;

	private List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
	private List<String> groupList = new ArrayList<String>();
	private List<List<ScheduleEntityDB>> itemList = new ArrayList<List<ScheduleEntityDB>>();
	/**
	 * Selected schedules keyed by the id as a string with the same id as value, so toggling a row
	 * twice leaves one entry and size() is the selection count shown on the delete label and in
	 * the dialog.
	 */
	private Map<String, Integer> map = new HashMap<String, Integer>();
	
	/**
	 * 1 while selecting, so a tap on add_ll cancels instead of opening ScheduleAddActivity.
	 */
	private int number2 = 0;
	/**
	 * 1 while selecting, so onResume does not call initData, which would rebuild map2 and put back
	 * the normal adapter, dropping the checkboxes.
	 */
	private int state_del = 0;
	
	/**
	 * Checked state (0 or 1) for every loaded schedule id; ScheduleAdapter2 reads it to restore
	 * each checkbox when rows are rebound or recycled.
	 */
	private Map<String, Integer> map2 = new HashMap<String, Integer>();

	@Override
	public void handleMessage(Message msg) {
		ResultInfo resultInfo;
		switch (msg.what) {
		case 201:
			GKLog.i(TAG, "sId=" + scheddulieID);
			DBFactory.DeleteSchedule(scheddulieID);
			mList = DBFactory.findAllAfterTodaySchedule();
			initData();
			break;
		case 1116:
			// Each comma-separated piece is parsed and deleted locally, e.g. "12,7" deletes 12
			// then 7; an empty str deletes nothing.
			if(str.length()>0){
				String [] cc = str.split(",");
				for (int i = 0; i < cc.length; i++) {
					DBFactory.DeleteSchedule(Integer.parseInt(cc[i]));
				}
			}
			
			// initData below clears mList and reloads it by clientId, so this list is replaced
			// before the view is rebuilt.
			mList =DBFactory.findAllAfterTodaySchedule();
			
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			map.clear();
			initData();
			// Same button reset as initBtn, restoring the normal delete and add labels.
			mDelRiChengBtn.setText("删除");
			dele_img.setVisibility(View.VISIBLE);
			dele_ll.setBackgroundColor(0xffd0021b);
			mAddRiChengBtn.setText("添加");
			mAddRiChengBtn.setTextColor(0xffffffff);
			quxiao_img.setVisibility(View.VISIBLE);
			add_ll.setBackgroundColor(0xff13ab3b);
			// Broadcast with tag "richeng_update" so any receiver registered for this action can
			// refresh its schedule data.
			Intent intent = new Intent("com.zenmevo.yp.patient.view");
			intent.putExtra("tag",
					"richeng_update");
			sendBroadcast(intent);
			// Back to normal mode, so the next delete tap enters selection again, the add
			// button adds again and onResume reloads again.
			number = 0;
			number2 = 0;
			state_del = 0;
			break;
		case 20:
			// Message 20 carries the delete reply as a ResultInfo; a null object is ignored.
			if (null == msg.obj) {
				break;
			} else {
				resultInfo = (ResultInfo) msg.obj;
				if (resultInfo == null) {
					showToastShort(R.string.login_error);
					break;
				}
				// Error codes 0 and 5005 are handled alike: message 1116 is queued and runs after
				// this one returns.
				if (resultInfo.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(1116);
				} else if (5005 == resultInfo
						.getErrorcode()) {
					mHandler.sendEmptyMessage(1116);
				} else {
					// Any other code shows the server message, reloads, clears the selection and
					// leaves selection mode without deleting anything locally.
					showToastShort(resultInfo.getErrormsg());
					initData();
					map.clear();
					number = 0;
					number2 = 0;
					state_del = 0;
					initBtn();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The starting Intent must carry extras with "clientid"; without extras getExtras returns
		// null and this line throws.
		clientId = this.getIntent().getExtras().getInt("clientid");
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mListView.setLayoutParams(mParams);
		initTitle();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reload only in normal mode, so returning from another screen while selecting keeps the
		// checkboxes and selection.
		if(state_del == 0){
			initData();
		}
	}

	private void initTitle() {
		setCenterText("日程");
		// The back arrow stores the schedule count before closing, like onBackPressed.
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mList!=null){
					modifiScheCount();
				}
				finish();
			}
		});
		setRightBtn01Visibility(View.GONE);
	}
	
	/**
	 * Stores the number of loaded schedules as the patient's schedulecount; an empty list stores
	 * zero.
	 */
	private void modifiScheCount(){
		PatientDB patientDB = DBFactory.findPatient(clientId);
		patientDB.setSchedulecount(mList.size());
		DBFactory.updatePatient(patientDB, "schedulecount");

	}

	private void initData() {

		// The old collections are cleared and then replaced with new ones; the adapters read these
		// fields on every call, so they see the new lists on the next redraw.
		if (map2 != null) {
			map2.clear();
		}
		
		if (mList != null) {
			mList.clear();
		}

		if (groupList != null) {
			groupList.clear();
		}

		if (itemList != null) {
			itemList.clear();
		}
		
		map2 = new HashMap<String, Integer>();
		mList = new ArrayList<ScheduleEntityDB>();
		groupList = new ArrayList<String>();
		itemList = new ArrayList<List<ScheduleEntityDB>>();
		// May return null or an empty list, and both lead to the empty layout in initView.
		mList = DBFactory.findAllScheduleToClientId(clientId);

		if (mList != null && mList.size() > 0) {
			// 分组
			for (int i = 0; i < mList.size(); i++) {
				// Every loaded id starts unchecked, which ScheduleAdapter2 relies on when it
				// unboxes map2 values.
				map2.put(""+mList.get(i).getSid(), 0);
				String t = mList.get(i).getDate();
				// Collects distinct dates in first-seen order by a linear scan, e.g. dates A, B, A
				// give groups [A, B].
				if (groupList.size() != 0) {
					boolean isAdd = true;
					for (int j = 0; j < groupList.size(); j++) {
						if (t.equals(groupList.get(j))) {
							isAdd = false;
						}
					}
					if (isAdd) {
						groupList.add(t);
					}
				} else {
					groupList.add(t);
				}
			}

			// itemList.get(i) holds the rows whose date equals groupList.get(i) in database order,
			// e.g. A, B, A give [[row0, row2], [row1]]; adapters and click handlers index both
			// lists with the same positions.
			for (int i = 0; i < groupList.size(); i++) {
				// 每组一个数组数据
				List<ScheduleEntityDB> mm = new ArrayList<ScheduleEntityDB>();
				for (int j = 0; j < mList.size(); j++) {
					// 如果组名时间相等加入这组数据
					if (groupList.get(i).equals(mList.get(j).getDate())) {
						mm.add(mList.get(j));
					}
				}
				itemList.add(mm);
			}
		}
		// Runs even with no rows, so the buttons are wired and the empty layout is chosen.
		initView();
	}

	private void initView() {
		addBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		addBtn.setButtonName("添加日程");
		// Starts ScheduleAddActivity with the application's current client id and name, not the
		// clientId field of this screen.
		addBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 增加日程
				Bundle bundle = new Bundle();
				bundle.putInt("clientId",
						GKApplication.getInstance().getClientId());
				bundle.putString("clientName",
						GKApplication.getInstance().getClientName());
				ISkipActivityUtil.startIntent(PatientSchedActivity.this,
						ScheduleAddActivity.class, bundle);
			}
		});
		
		// initView runs on every reload, so these listeners are set again each time, replacing the
		// previous ones.
		dele_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(number == 0){
					state_del = 1;
					number2 = 1;
					/*--------布局-----------*/
					mDelRiChengBtn.setText("删除");
					mAddRiChengBtn.setText("取消");
					mAddRiChengBtn.setTextColor(0xff000000);
					quxiao_img.setVisibility(View.GONE);
					dele_img.setVisibility(View.GONE);
					add_ll.setBackgroundColor(0xffffffff);
					
					/*-----------创建适配器-------------*/
		 			initListView2();
					
					/*--------监听--------*/
					mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){

						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int groupPosition, int childPosition, long id) {
							
							CheckBox mCheckBox = (CheckBox) v.findViewById(R.id.schedlue_item_check);
							// A row tap flips the checkbox manually, since the tap does not reach
							// the checkbox itself.
							boolean isTrueTrueTrue = mCheckBox.isChecked();
							if(isTrueTrueTrue == true){
								isTrueTrueTrue = false;
							}else{
								isTrueTrueTrue = true;
							}	
							mCheckBox.setChecked(isTrueTrueTrue);    //给checkbox设值
							
							/*---------获取scheduleid-----------*/
							scheduleid2 = itemList.get(groupPosition).get(childPosition).getSid();   //获取scheduleid
							
							/*------------把刚才获取到的scheduleid传给map，等到点击删除时候需要用到------------*/
							if(isTrueTrueTrue == true){
								// map and map2 are updated together; the label shows the count,
								// e.g. three checked rows give "删除(3)".
								map.put(String.valueOf(scheduleid2), scheduleid2);
								map2.put(String.valueOf(scheduleid2), 1);
								mDelRiChengBtn.setText("删除("+map.size()+")");
							}else{
								map.remove(String.valueOf(scheduleid2));
								map2.put(String.valueOf(scheduleid2), 0);
								mDelRiChengBtn.setText("删除("+map.size()+")");
							}
							
							isTrueTrue = isTrueTrueTrue;
							return true;
						}
						
					});//监听结束
					// After this, the next tap on dele_ll takes the delete path below.
					number++;
				}else{
					GKLog.e("看看走没走点击事件", "我走删除了================");
					
					if(number == 1){
						number2 = 1;
						if(map.size()>0){
							GKLog.e("删除操作", num+"=========num!=0============");
							// Builds a comma before each value, e.g. {7, 12} gives ",7,12" in
							// HashMap order; substring(1) drops the first comma, giving "7,12".
							Iterator iterator = map.keySet().iterator();
							String key2st = "";
							StringBuilder s = new StringBuilder();
							  while (iterator.hasNext()) {
								  s.append(",");
							       String key=(String) iterator.next();
							       s.append(map.get(key)); 
							   }
							  key2st = s.toString();
							  
							  // With map non-empty the string is never empty, so the else branch
							  // runs only when nothing was appended.
							  if(key2st.length()>=1){
								  str = key2st.substring(1);
								  dialog();
							  }else{
								  number = 0;
							  }
						}else{
							// Nothing selected: only a toast, and selection mode stays on.
							Toast.makeText(PatientSchedActivity.this, "请选择准备删除的信息", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		
		add_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Cancel: reloads the list with the normal adapter, empties the selection and
				// resets all three mode flags and the buttons.
				if(number2 == 1){
					state_del = 0;
					initData();
					map.clear();
					number2 = 0;
					number = 0;
					initBtn();
				}else if(number2 ==0){
					/*----跳转添加日程----*/
					Bundle bundle = new Bundle();
					bundle.putInt("clientId",
							GKApplication.getInstance().getClientId());
					bundle.putString("clientName",
							GKApplication.getInstance().getClientName());
					ISkipActivityUtil.startIntent(PatientSchedActivity.this,
							ScheduleAddActivity.class, bundle);
					
				}
			
			}
		});
		
		// An empty or null list shows the empty layout with its own add button; otherwise the
		// normal grouped list is shown.
		if (mList == null || mList.size() <= 0) {
			mListView.setVisibility(View.GONE);
			mAddLayout.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			mAddLayout.setVisibility(View.GONE);
			initListView();
		}
		
		// The bottom bar is shown exactly when the list is shown.
		if(mAddLayout.getVisibility() == View.VISIBLE){
			mAddAndDel.setVisibility(View.GONE);
		}else{
			mAddAndDel.setVisibility(View.VISIBLE);
		}
	}
	
	/*---------恢复为原按钮初始状态-------*/
	private void initBtn(){
		mDelRiChengBtn.setText("删除");
		dele_img.setVisibility(View.VISIBLE);
		dele_ll.setBackgroundColor(0xffd0021b);
		mAddRiChengBtn.setText("添加");
		mAddRiChengBtn.setTextColor(0xffffffff);
		quxiao_img.setVisibility(View.VISIBLE);
		add_ll.setBackgroundColor(0xff13ab3b);
	}

	private void initListView() {
		// A new adapter each time, bound to the current groupList and itemList.
		adapter = new ScheduleAdapter();
		mListView.setAdapter(adapter);
		GKLog.i(TAG, "groupCount==" + adapter.getGroupCount() + "mList====="
				+ mList.size());
		// Every group is expanded so all rows are visible without tapping a date header.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Positions index itemList directly, which matches what the adapter displayed.
				int scheduleid = itemList.get(groupPosition).get(childPosition)
						.getSid();
				Bundle bundle = new Bundle();
				bundle.putInt(SCHEDULEID, scheduleid);
				ISkipActivityUtil.startIntent(PatientSchedActivity.this,
						ScheduleDetailActivtity.class, bundle);
				return true;
			}

		});

	}

	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The count comes from map.size(), matching the number of ids in str.
		builder.setMessage("是否确定删除这" + map.size() + "条数据");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Sends the request, then puts the normal adapter and detail listener
						// back; number stays 1 until the reply's handling resets it.
						deleteSchedule2(str);
						initListView();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void initListView2() {
		// Checkbox adapter over the same data; groups are expanded as in initListView.
		adapter2 = new ScheduleAdapter2();
		mListView.setAdapter(adapter2);
		GKLog.i(TAG, "groupCount==" + adapter2.getGroupCount() + "mList====="
				+ mList.size());
		for (int i = 0; i < adapter2.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}

	}

	/**
	 * Read-only adapter reading the activity's groupList and itemList on every call, so it must be
	 * redrawn or replaced after initData swaps them.
	 */
	private class ScheduleAdapter extends BaseExpandableListAdapter {

		public int getGroupCount() {
			return groupList.size();
		}

		public int getChildrenCount(int groupPosition) {
			return itemList.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return itemList.get(groupPosition).get(childPosition);
		}

		/**
		 * Ids are plain positions, so they stay valid only until the lists are rebuilt.
		 */
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolderGroup mHolder = null;
			if (convertView == null) {
				mHolder = new ViewHolderGroup();
				convertView = LayoutInflater.from(PatientSchedActivity.this)
						.inflate(R.layout.schedule_group_item_layout, null);
				mHolder.date = (TextView) convertView
						.findViewById(R.id.schedlue_group_item_date);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolderGroup) convertView.getTag();
			}
			// Keyed tags store the group position and -1 for a group row; child rows store their
			// child position under the second key.
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, -1);
			mHolder.date.setText(groupList.get(groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolerChild holer = null;
			if (convertView == null) {
				holer = new ViewHolerChild();
				convertView = LayoutInflater.from(PatientSchedActivity.this)
						.inflate(R.layout.schedule_item_layout, null);
				holer.name = (TextView) convertView
						.findViewById(R.id.schedlue_item_name);
				holer.time = (TextView) convertView
						.findViewById(R.id.schedlue_item_time);
				holer.title = (TextView) convertView
						.findViewById(R.id.schedlue_item_title);
				convertView.setTag(holer);
			} else {
				holer = (ViewHolerChild) convertView.getTag();
			}

			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, childPosition);
			holer.name.setText(itemList.get(groupPosition).get(childPosition)
					.getClientname());
			holer.time.setText(itemList.get(groupPosition).get(childPosition)
					.getTime());
			holer.title.setText(itemList.get(groupPosition).get(childPosition)
					.getTitle());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private class ViewHolderGroup {
			private TextView date;
		}

		private class ViewHolerChild {
			private TextView name;
			private TextView time;
			private TextView title;
		}
	}
	
	
	/**
	 * Same data mapping as ScheduleAdapter, plus a visible checkbox per row whose state comes from
	 * map2 and whose clicks update map, map2 and the delete label.
	 */
	private class ScheduleAdapter2 extends BaseExpandableListAdapter {

		public int getGroupCount() {
			return groupList.size();
		}

		public int getChildrenCount(int groupPosition) {
			return itemList.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return itemList.get(groupPosition).get(childPosition);
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolderGroup mHolder = null;
			if (convertView == null) {
				mHolder = new ViewHolderGroup();
				convertView = LayoutInflater.from(PatientSchedActivity.this)
						.inflate(R.layout.schedule_group_item_layout, null);
				mHolder.date = (TextView) convertView
						.findViewById(R.id.schedlue_group_item_date);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolderGroup) convertView.getTag();
			}
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, -1);
			mHolder.date.setText(groupList.get(groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			final ViewHolerChild holer;
			
			if (convertView == null) {
				holer = new ViewHolerChild();
				convertView = LayoutInflater.from(PatientSchedActivity.this)
						.inflate(R.layout.schedule_item_layout, null);
				holer.name = (TextView) convertView
						.findViewById(R.id.schedlue_item_name);
				holer.time = (TextView) convertView
						.findViewById(R.id.schedlue_item_time);
				holer.title = (TextView) convertView
						.findViewById(R.id.schedlue_item_title);
				holer.check = (CheckBox) convertView.findViewById(R.id.schedlue_item_check);

				convertView.setTag(holer);
			} else {
				holer = (ViewHolerChild) convertView.getTag();
			}

			// Every id loaded by initData has an entry, so the lookup returns a value for any row
			// this adapter shows.
			Integer integer = map2.get(""+itemList.get(groupPosition).get(childPosition).getSid());
			if(integer.intValue() == 0){
				holer.check.setChecked(false);
			}else{
				holer.check.setChecked(true);
			}
			holer.check.setVisibility(View.VISIBLE);
				// Rebinding sets a new listener each time, so a recycled row's checkbox acts on
				// the positions it currently shows.
				holer.check.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						scheduleid2 = itemList.get(groupPosition).get(childPosition).getSid();
						// A direct click has already toggled the CheckBox, so isChecked here is
						// the new state.
						if(holer.check.isChecked() == false){
							
							GKLog.e("删除操作",map+"=========这里是checkbox的map============");
							map.remove(String.valueOf(scheduleid2));
							map2.put(String.valueOf(scheduleid2), 0);
							mDelRiChengBtn.setText("删除("+map.size()+")");
							GKLog.e("删除操作",map+"=========这里是checkbox的map============");
						}else{
							map.put(String.valueOf(scheduleid2), scheduleid2);
							map2.put(String.valueOf(scheduleid2), 1);
							mDelRiChengBtn.setText("删除("+map.size()+")");
							GKLog.e("删除操作",map+"=========这里是checkbox的map============");
						}
					
					}
				});
		
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, childPosition);
			holer.name.setText(itemList.get(groupPosition).get(childPosition)
					.getClientname());
			holer.time.setText(itemList.get(groupPosition).get(childPosition)
					.getTime());
			holer.title.setText(itemList.get(groupPosition).get(childPosition)
					.getTitle());
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private class ViewHolderGroup {
			private TextView date;
		}

		private class ViewHolerChild {
			private TextView name;
			private TextView time;
			private TextView title;
			private CheckBox check;
			private boolean isTrue = false;
		}
	}
	
	protected void deleteSchedule2(String scheddulieID) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The server receives the selected ids in one "scheduleids" parameter, comma separated.
		params.add(new BasicNameValuePair("scheduleids", scheddulieID));
		dialog = DialogFactory.lodingDialog(this, "删除中");
		// The task is handed mHandler, through which its outcome reaches handleMessage.
		mController.execute(new UIAsnTask(mHandler, params, 2097169));
		DialogFactory.dismissDialog(dialog);
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the loaded count is stored in the patient record, as
		// the title's back arrow also does.
		super.onBackPressed();
		if(mList!=null){
			modifiScheCount();
		}
		finish();
	}
	
}
