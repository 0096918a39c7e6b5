/*
 * Shows one patient's locally stored schedules grouped by date in an expandable list, and lets the
 * user select entries and delete them through the server. initData reloads mList from the database
 * and derives groupList, itemList and map2 from it, then initView rebinds the views and the
 * bottom-bar listeners. ScheduleAdapter (viewing, where a tap opens details) and ScheduleAdapter2
 * (selection, with checkboxes) both read these shared outer lists. The counters number and
 * number2, plus state_del, track whether the bottom bar is in normal or selection mode. A delete
 * goes out through the controller, and its reply comes back in handleSuccessMessage or
 * handleFailMessage, which reset the selection and the buttons.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.controller.DoctorScheduleController;
import com.zenmevo.yipeng.doctor.model.DoctorScheduleModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 日程列表界面
 * 
 */
@ContentView(R.layout.schedule_list_layout)
public class PatientScheduleActivity extends BaseActivity {
	/**
	 * Extra key under which the tapped schedule's sid is passed to the detail screen.
	 */
	public static final String SCHEDULEID = "ScheduleID";
	private final String TAG = getClass().getSimpleName();
	/**
	 * Rebuilt on every onResume by initControllerAndModel; deleteSchedule2 sends its command
	 * through it.
	 */
	private IController mIController;
	/**
	 * Added to the model in initControllerAndModel and removed in onPause; each onResume creates a
	 * new one.
	 */
	private ObserverWizard observerWizard;
	/**
	 * Request bundle for the delete command, holding the joined ids under "scheduleids".
	 */
	private Bundle bundle;
	@ViewInject(R.id.sched_list_add_btn)
	private IButtonView addBtn;
	@ViewInject(R.id.shced_listtview)
	private ExpandableListView mListView;
	@ViewInject(R.id.nurse_no_order_layout)
	private LinearLayout mAddLayout;

	/**
	 * Set by dialog(); both dialog listeners dismiss it through this field.
	 */
	private Dialog mAlertDialog;

	@ViewInject(R.id.addAndDel)
	private LinearLayout mAddAndDel;
	@ViewInject(R.id.add_ll)
	private LinearLayout add_ll;
	@ViewInject(R.id.dele_ll)
	private LinearLayout dele_ll;
	@ViewInject(R.id.dele_img)
	private ImageView dele_img;
	@ViewInject(R.id.quxiao_img)
	private ImageView quxiao_img;
	@ViewInject(R.id.del_richeng_ibtn)
	private TextView mDelRiChengBtn;
	@ViewInject(R.id.add_richeng_ibtn)
	private TextView mAddRiChengBtn;

	/**
	 * Both adapters are recreated on each initListView or initListView2 call.
	 */
	private ScheduleAdapter adapter;
	private ScheduleAdapter2 adapter2;

	/**
	 * Entries for clientId; initData reassigns it on every reload and may leave it null if the
	 * query returns null.
	 */
	private List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
	private List<String> groupList = new ArrayList<String>();// 用来存储日期
	private List<List<ScheduleEntityDB>> itemList = new ArrayList<List<ScheduleEntityDB>>();// 用来存储一个日期多个日程
	/**
	 * Selected ids keyed by the sid as a string, with the sid as value; its size feeds the delete
	 * button label and the confirmation text.
	 */
	private Map<String, Integer> map = new HashMap<String, Integer>();// 用来存储要删除的日程的id
	/**
	 * Sid of the row toggled most recently by either click path.
	 */
	private int scheduleid2;
	public ScheduleEntityDB Schedule;
	private Bundle msgBundle;
	private String msgString;
	private ResultEntity parseResult;
	/**
	 * Comma-joined sids from map, e.g. sids 5 and 9 give "5,9" (order follows HashMap iteration).
	 */
	private String scheduleIds;
	private int num = 0;
	/**
	 * Read from the "chatID" extra; keys the database query, the friend lookup and the count
	 * update.
	 */
	private int clientId;
	/**
	 * 0 in normal mode; the first delete-bar tap sets it to 1, so the next tap takes the delete
	 * path.
	 */
	private int number = 0;
	/**
	 * Read from the "chatType" extra, with -1 when absent.
	 */
	private int mClientType;
	/**
	 * 1 while in selection mode, so the add bar acts as cancel; 0 means the add bar opens the add
	 * screen.
	 */
	private int number2 = 0;
	/**
	 * 1 during selection so onResume skips the reload and the checked rows survive a pause.
	 */
	private int state_del = 0;
	/**
	 * Check state for every loaded sid (1 checked, 0 not); ScheduleAdapter2 reads it so recycled
	 * rows show the right mark, and the unboxing there needs every sid present.
	 */
	private Map<String, Integer> map2 = new HashMap<String, Integer>();

	@Override
	protected void handleFailMessage(Message msg) {
		// Nothing happens when the reply carries no bundle.
		if (msg.obj != null) {
			msgBundle = (Bundle) msg.obj;
			msgString = msgBundle.getString("result", "");

			// A "wrong" result shows the login error whatever the command was.
			if ("wrong".equals(msgString)) {
				showToastShort(R.string.login_error);
			} else {
				switch (msg.what) {

				case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:

					// The error text is parsed from the model singleton's bundle, not from
					// msg.obj.
					msgBundle = DoctorScheduleModel.getInstance()
							.getBundle();
					msgString = msgBundle.getString("result", "");
					parseResult = IParseUtils.parseResult(msgString);
					showToastShort(parseResult.getErrormsg());
					// A failed delete also leaves selection mode: reload first, then clear the
					// selection and counters, then restore the button labels.
					initData();
					map.clear();
					number = 0;
					number2 = 0;
					initBtn();

					break;

				default:
					break;

				}
			}
		}

	}

	@Override
	protected void handleDataUpdateMessage(Message message) {
		super.handleDataUpdateMessage(message);
		// Only code 233 reloads the list here; other codes are handled by the base class alone.
		if (message.what == 233) {
			initData();
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		switch (msg.what) {
		case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:

			// scheduleIds is the comma-joined list sent with command DOCTOR_DELETE_SCHEDULE_CODE. Each part must parse as
			// an int, or parseInt throws.
			if (scheduleIds.length() > 0) {
				String[] ss = scheduleIds.split(",");
				for (int i = 0; i < ss.length; i++) {

					int ints = Integer.parseInt(ss[i]);

					// Removes each deleted row locally so the reload below no longer shows it.
					DBFactory.DeleteSchedule(ints);
				}
			}

			// This result is replaced at once by initData, which reloads only this patient's
			// entries.
			mList = DBFactory.findAllAfterTodaySchedule();

			Toast.makeText(PatientScheduleActivity.this, "删除成功",
					Toast.LENGTH_SHORT).show();
			// Cleared before the reload so the old ids can't be sent again.
			map.clear();
			initData();
			// Same resets as initBtn, restoring both bars to normal mode.
			mDelRiChengBtn.setText("删除");
			dele_img.setVisibility(View.VISIBLE);
			dele_ll.setBackgroundColor(0xffd0021b);
			mAddRiChengBtn.setText("添加");
			mAddRiChengBtn.setTextColor(Color.WHITE);
			quxiao_img.setVisibility(View.VISIBLE);
			add_ll.setBackgroundColor(0xff13ab3b);
			BroadcastCenter.updateSchedule(PatientScheduleActivity.this);// 发广播更新日程
			// Resets both bars to their first-tap state. The buttons were restored above.
			number = 0;
			number2 = 0;
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// getExtras must be non-null; a missing "chatID" reads as 0.
		clientId = getIntent().getExtras().getInt("chatID");
		mClientType = getIntent().getExtras().getInt("chatType", -1);
		initTitleBar();
		// Runs before any controller exists; onResume follows and reloads again while state_del is
		// 0.
		initData();

	}

	/**
	 * Called from every onResume; onPause removes this same observer, so the add and remove stay
	 * paired.
	 */
	private void initControllerAndModel() {
		mIController = new DoctorScheduleController(this);
		observerWizard = new ObserverWizard(this, null);
		DoctorScheduleModel.getInstance().add(observerWizard);
	}

	@Override
	public void onResume() {
		super.onResume();
		initControllerAndModel();

		// Skipped in selection mode, because initData would reset map2 and swap the adapter,
		// dropping the checks.
		if (state_del == 0) {
			initData();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		DoctorScheduleModel.getInstance().remove(observerWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("日程");
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The patient's schedule count is written back whenever the list is loaded. An
				// empty list stores a count of zero.
				if (mList != null) {
					modifiScheCount();
				}
				finish();
			}
		});
		// The title bar's right area is hidden on this screen.
		setRightLayoutVisibility(View.GONE);
	}

	/**
	 * Writes the current list size as the patient's "schedule_count"; callers check mList for null
	 * first.
	 */
	private void modifiScheCount() {
		PatientFriendModel.getInstance().updatePatientFriendInfo(clientId,
				mClientType, "schedule_count", mList.size());
	}

	/**
	 * The adapters read these fields through the outer instance, so swapping in new lists takes
	 * effect on the next setAdapter.
	 */
	private void initData() {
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
		// May return null or an empty list; both cases fall through to the empty view.
		mList = DBFactory.findAllScheduleByPatientID(clientId);

		GKLog.e("查看数据mList", mList + ">>>>>>>>>>>>>>>>>>>>>>>>");

		if (mList != null && mList.size() > 0) {
			GKLog.e("查看数据mList", "mList.size=" + mList.size());

			// First pass: every sid starts unchecked in map2, and each new date is added once in
			// first-seen order, e.g. dates A, B, A give groupList [A, B].
			for (int i = 0; i < mList.size(); i++) {
				map2.put(mList.get(i).getSid() + "", 0);
				String date = mList.get(i).getDate();
				if (groupList.size() == 0) {
					groupList.add(date);
				} else {
					boolean flag = true;
					for (int j = 0; j < groupList.size(); j++) {
						if (date.equals(groupList.get(j))) {
							flag = false;
						}
					}
					if (flag) {
						groupList.add(date);
					}
				}
			}

			// Second pass groups entries under their date so itemList.get(i) matches
			// groupList.get(i), e.g. [A, B] gives [[e1, e3], [e2]].
			for (int i = 0; i < groupList.size(); i++) {
				List<ScheduleEntityDB> list = new ArrayList<ScheduleEntityDB>();
				for (int j = 0; j < mList.size(); j++) {
					if (groupList.get(i).equals(mList.get(j).getDate())) {
						list.add(mList.get(j));
					}
				}
				itemList.add(list);
			}

		}

		// Rebinds views and all bottom-bar listeners on every reload.
		initView();

		PatientFriendDB patientFriendDB = PatientFriendModel
				.getInstance().getPatientFriendByID(clientId, mClientType);
		// Only a non-empty list updates the in-memory friend record; the stored count is written
		// by modifiScheCount on leaving.
		if (patientFriendDB != null && mList != null && mList.size() > 0) {
			patientFriendDB.setSchedulecount(mList.size());
		}

	}

	/** UI初始化 */
	private void initView() {
		addBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		addBtn.setButtonName("添加日程");

		// With no entries the bar is hidden and the placeholder with its own add button is shown.
		if (mList != null && mList.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mAddLayout.setVisibility(View.GONE);
			mAddAndDel.setVisibility(View.VISIBLE);
			initListView();
		} else {
			mAddAndDel.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mAddLayout.setVisibility(View.VISIBLE);
		}

		addBtn.setButtonOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The friend record for clientId and mClientType must exist, as getName is called
				// on it directly.
				Bundle bundle = new Bundle();
				bundle.putInt("clientId", clientId);
				bundle.putString(
						"clientName",
						PatientFriendModel
								.getInstance()
								.getPatientFriendByID(clientId, mClientType)
								.getName());
				ActivitySkipUtil.startIntent(PatientScheduleActivity.this,
						ScheduleAddActivity.class, bundle);
			}
		});

		dele_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// First tap enters selection mode: the add bar becomes "取消", the checkbox adapter
				// is attached and child taps toggle selection.
				if (number == 0) {
					state_del = 1;
					number2 = 1;
					mDelRiChengBtn.setText("删除");
					mAddRiChengBtn.setText("取消");
					mAddRiChengBtn.setTextColor(Color.BLACK);
					quxiao_img.setVisibility(View.GONE);
					dele_img.setVisibility(View.GONE);
					add_ll.setBackgroundColor(0xffFFFFFF);

					initListView2();

					// Replaces the detail-opening child listener set by initListView.
					mListView
							.setOnChildClickListener(new OnChildClickListener() {

								@Override
								public boolean onChildClick(
										ExpandableListView parent, View v,
										int groupPosition, int childPosition,
										long id) {

									// Flips the tapped row's checkbox and mirrors it into map and
									// map2; two checked rows make the label "删除(2)".
									CheckBox mCheckBox = (CheckBox) v
											.findViewById(R.id.schedlue_item_check);
									boolean checked = mCheckBox.isChecked();
									if (!checked) {
										checked = true;
									} else {
										checked = false;
									}
									mCheckBox.setChecked(checked);

									scheduleid2 = itemList.get(groupPosition)
											.get(childPosition).getSid();
									if (checked) {
										map.put(String.valueOf(scheduleid2),
												scheduleid2);
										map2.put(String.valueOf(scheduleid2), 1);// 1
																					// 代表选中
																					// 0代表没选中
										mDelRiChengBtn.setText("删除(" + map.size()
												+ ")");
									} else {
										map.remove(String.valueOf(scheduleid2));
										map2.put(String.valueOf(scheduleid2), 0);// 1
																					// 代表选中
																					// 0代表没选中
										mDelRiChengBtn.setText("删除(" + map.size()
												+ ")");
									}
									return true;
								}
							});
					// Sets number to 1 so the next tap tries the delete.
					number++;
				} else {
					GKLog.e("看看走没走点击事件", "我走删除了================");

					if (number == 1) {
						number2 = 1;
						if (map.size() > 0) {
							GKLog.e("删除操作", num + "=========num!=0============");
							// Builds ",5,9" for sids 5 and 9, and the leading comma is cut off
							// below.
							Iterator it = map.keySet().iterator();
							String a = "";
							while (it.hasNext()) {
								a = a + "," + map.get(it.next());
							}

							if (a.length() >= 1) {
								scheduleIds = a.substring(1);// scheduleIds为选中条目列表
								// Nothing is sent yet; only the dialog's confirm listener calls
								// deleteSchedule2.
								dialog();
							} else {
								number = 0;
							}

						} else {
							// With nothing checked the bar stays in selection mode.
							Toast.makeText(PatientScheduleActivity.this,
									"请选择准备删除的信息", Toast.LENGTH_SHORT).show();

						}

					}

				}

			}
		});

		add_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel: state_del 0 lets onResume reload again, initData resets map2 and puts
				// back the normal adapter, and the counters return to 0.
				if (number2 == 1) {
					state_del = 0;

					initData();

					map.clear();
					number2 = 0;
					number = 0;
					initBtn();
				} else if (number2 == 0) {

					Bundle bundle = new Bundle();
					bundle.putInt("clientId", clientId);
					bundle.putString(
							"clientName",
							PatientFriendModel
									.getInstance()
									.getPatientFriendByID(clientId,
											mClientType).getName());
					ActivitySkipUtil.startIntent(PatientScheduleActivity.this,
							ScheduleAddActivity.class, bundle);

				}

			}
		});

	}// initView

	// 初始化按钮
	private void initBtn() {

		// Restores the normal labels, icons and colors of both bars.
		mDelRiChengBtn.setText("删除");

		dele_img.setVisibility(View.VISIBLE);
		dele_ll.setBackgroundColor(0xffd0021b);
		mAddRiChengBtn.setText("添加");
		mAddRiChengBtn.setTextColor(Color.WHITE);
		quxiao_img.setVisibility(View.VISIBLE);
		add_ll.setBackgroundColor(0xff13ab3b);

	}

	/**
	 * 日程列表适配器
	 */
	private class ScheduleAdapter extends BaseExpandableListAdapter {

		/**
		 * Viewing adapter; counts and rows come straight from the outer groupList and itemList.
		 */
		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return itemList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);

		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return itemList.get(groupPosition).get(childPosition);

		}

		/**
		 * Ids are plain positions, reported as stable.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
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

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			ViewHolderGroup holderGroup;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(PatientScheduleActivity.this)
						.inflate(R.layout.schedule_group_item_layout, null);
				holderGroup.date = (TextView) convertView
						.findViewById(R.id.schedlue_group_item_date);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			// Positions are stored under drawable resource ids used as tag keys; a child position
			// of -1 marks a group row.
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, -1);
			holderGroup.date.setText(groupList.get(groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolerChild holer;
			if (convertView == null) {
				holer = new ViewHolerChild();
				convertView = LayoutInflater.from(PatientScheduleActivity.this)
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
			// Same tag scheme as group rows, with the real child position.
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

	}

	// 显示dialog
	private void dialog() {
		// The count in the prompt is the size of map. DialogOnclickLastSure only dismisses;
		// DialogOnclickLast sends the delete.
		mAlertDialog = DialogFactory.showMessageDialogNew(
				PatientScheduleActivity.this, "是否确定删除这" + map.size()
						+ "条数据", Gravity.CENTER, new DialogOnclickLastSure(),
				new DialogOnclickLast(), 8, 0, "取消", "确认", 18, "提示");

	}

	/**
	 * Sends the delete and shows the normal adapter again right away. The list is only reloaded
	 * once command DOCTOR_DELETE_SCHEDULE_CODE succeeds.
	 */
	private class DialogOnclickLast implements OnClickListener {

		@Override
		public void onClick(View v) {
			// number and number2 stay 1 and map is kept until the delete reply resets them.
			mAlertDialog.dismiss();
			deleteSchedule2(scheduleIds);
			// Puts back the normal adapter and its detail-opening tap before the reply arrives.
			initListView();
			state_del = 0;

		}
	}

	/**
	 * Only closes the dialog; selection mode and map are kept, so the user can adjust the checks
	 * and tap delete again.
	 */
	private class DialogOnclickLastSure implements OnClickListener {

		@Override
		public void onClick(View v) {
			mAlertDialog.dismiss();

		}
	}

	/**
	 * 
	 * 生成expandableListview适配器
	 */
	private void initListView() {
		// A fresh adapter with every group expanded; a child tap opens the detail screen with
		// request code 2015, which onActivityResult checks.
		adapter = new ScheduleAdapter();
		mListView.setAdapter(adapter);

		GKLog.i(TAG,
				"groupCount==" + adapter.getGroupCount() + "mList====="
						+ mList.size());

		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}// 展开
		// ExpandableListView的Child选项的单击事件接口
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// 跳转到详情页面
				int scheduleid = itemList.get(groupPosition).get(childPosition)
						.getSid();
				Bundle bundle = new Bundle();
				bundle.putInt(SCHEDULEID, scheduleid);
				ActivitySkipUtil.startIntentForResult(
						PatientScheduleActivity.this,
						ScheduleDetailActivtity.class, bundle, 2015);

				return true;
			}
		});

	}

	/**
	 * 
	 * 生成expandableListview适配器2----删除标签
	 */
	private class ScheduleAdapter2 extends BaseExpandableListAdapter {

		/**
		 * Selection adapter over the same shared lists, adding a checkbox to each child row.
		 */
		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return itemList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);

		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return itemList.get(groupPosition).get(childPosition);

		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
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

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			ViewHolderGroup holderGroup;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(PatientScheduleActivity.this)
						.inflate(R.layout.schedule_group_item_layout, null);
				holderGroup.date = (TextView) convertView
						.findViewById(R.id.schedlue_group_item_date);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			convertView.setTag(R.drawable.add_code_n, groupPosition);
			convertView.setTag(R.drawable.add_code_p, -1);
			holderGroup.date.setText(groupList.get(groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			final ViewHolerChild holer;
			if (convertView == null) {
				holer = new ViewHolerChild();
				convertView = LayoutInflater.from(PatientScheduleActivity.this)
						.inflate(R.layout.schedule_item_layout, null);
				holer.name = (TextView) convertView
						.findViewById(R.id.schedlue_item_name);
				holer.time = (TextView) convertView
						.findViewById(R.id.schedlue_item_time);
				holer.title = (TextView) convertView
						.findViewById(R.id.schedlue_item_title);
				holer.check = (CheckBox) convertView
						.findViewById(R.id.schedlue_item_check);
				convertView.setTag(holer);
			} else {
				holer = (ViewHolerChild) convertView.getTag();
			}
			// Restores the row's check state from map2, since recycled views would otherwise keep
			// another row's mark.
			int c = map2.get(String.valueOf(itemList.get(groupPosition)
					.get(childPosition).getSid()));
			if (c == 0) {
				holer.check.setChecked(false);
			} else {
				holer.check.setChecked(true);
			}

			holer.check.setVisibility(View.VISIBLE);
			// A new listener on each bind captures the current positions, so a recycled view acts
			// on the row it now shows.
			holer.check.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					scheduleid2 = itemList.get(groupPosition).get(childPosition)
							.getSid();// 当前条目日程的ID

					// The checkbox has already toggled itself when onClick runs, so isChecked
					// gives the new state.
					boolean checked = holer.check.isChecked();
					if (!checked) {
						GKLog.e("删除操作", map
								+ "=========这里是checkbox的map============");
						map.remove(String.valueOf(scheduleid2));
						map2.put(String.valueOf(scheduleid2), 0);// 1 代表选中
																	// 0代表没选中
						mDelRiChengBtn.setText("删除(" + map.size() + ")");
						GKLog.e("删除操作", map
								+ "=========这里是checkbox的map============");

					} else {
						map.put(String.valueOf(scheduleid2), scheduleid2);
						map2.put(String.valueOf(scheduleid2), 1);// 1 代表选中 0代表没选中
						mDelRiChengBtn.setText("删除(" + map.size() + ")");
						GKLog.e("删除操作", map
								+ "=========这里是checkbox的map============");

					}
				}
			});
			// Same position tags as in ScheduleAdapter.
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

	}

	/**
	 * 
	 * 生成expandableListview适配器
	 */
	private void initListView2() {
		// Expands every group so all checkboxes are visible without extra taps.
		adapter2 = new ScheduleAdapter2();
		mListView.setAdapter(adapter2);

		GKLog.i(TAG,
				"groupCount==" + adapter2.getGroupCount() + "mList====="
						+ mList.size());

		for (int i = 0; i < adapter2.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}// 展开

	}

	/**
	 * 
	 * 将scheddulieID传给后台进行删除操作
	 */

	protected void deleteSchedule2(String schedduliesID) {
		// The loading dialog text is set before the request goes out.
		setLoadingDialogText(R.string.deleting);
		bundle = new Bundle();
		bundle.putString("scheduleids", schedduliesID);
		// Command DOCTOR_DELETE_SCHEDULE_CODE is answered in handleSuccessMessage or handleFailMessage under the same
		// code.
		mIController.processCommand(RequestKey.DOCTOR_DELETE_SCHEDULE_CODE, bundle);

	}

	@Override
	public void onBackPressed() {
		// Writes the count after the base back handling; finish is called here too.
		super.onBackPressed();
		if (mList != null) {
			modifiScheCount();
		}
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 2015 with a "content" extra forwards that content as this screen's
		// RESULT_OK result and closes it.
		if (data != null && data.getStringExtra("content") != null) {
			if (requestCode == 2015) {// 详情页面传过来的内容进行显示
				Intent i = new Intent();
				i.putExtra("content", data.getStringExtra("content"));
				setResult(Activity.RESULT_OK, i);
				finish();
			}
		}
	}
}
