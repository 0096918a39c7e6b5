/*
 * Shows the doctor's schedules from the local database as an expandable list grouped by date, and
 * lets the user pick entries to delete. On each resume it adds an observer to the
 * DoctorScheduleModel singleton. It then asks the server, through DoctorScheduleController, for
 * schedules above the highest local id, and rebuilds the list from the database. The request
 * callbacks show and dismiss a loading dialog, rebuild the list, or remove the deleted ids from
 * the local table. Two adapters share groupList, itemList and map2: ScheduleAdapter for browsing
 * and ScheduleAdapter2 with checkboxes for selection mode. The counters number and number2 and the
 * flag state_del decide whether the bottom buttons act as add/delete or as cancel/confirm.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.ScheduleInfo;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.controller.DoctorScheduleController;
import com.zenmevo.yipeng.doctor.model.DoctorScheduleModel;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleAddActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleDetailActivtity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 日程列表
 */
@SuppressLint("SimpleDateFormat")
public class SchedListFragment extends BaseFragment {
	@ViewInject(R.id.shced_listtview)
	private ExpandableListView mListView;
	@ViewInject(R.id.sched_list_add_btn)
	private IButtonView addBtn;
	/**
	 * Replaced by a new DoctorScheduleController on every sync or delete request.
	 */
	private IController mIController;
	private ScheduleAdapter adapter;
	private ScheduleAdapter2 adapter2;
	/**
	 * A new instance is added to the DoctorScheduleModel singleton on each onResume and removed
	 * again in onPause, so the add and remove calls stay paired.
	 */
	private ObserverWizard observerWizard;
	private Activity mActivity;
	private Dialog mAlertDialog;// 是否删除对话框
	private Dialog dialog;// 网络请求对话框

	public static final String SCHEDULEID = "ScheduleID";
	private final String TAG = getClass().getSimpleName();
	/**
	 * Comma-separated ids chosen for deletion, built by the second tap on the delete button;
	 * handleSuccessMessage splits the same string to delete those ids from the local table.
	 */
	private String str;
	private ResultEntity resultInfo;
	private Bundle msgBundle;
	private int fromId_;// 网络请求需传递参数
	public ScheduleEntityDB Schedule;
	private String msgString;
	private Bundle bundle;
	private int num = 0;
	/**
	 * 0 means the next tap on the delete button enters selection mode; 1 means it submits the
	 * chosen ids.
	 */
	private int number = 0;// 判断删除或添加 判断全局的字段
	/**
	 * When 1, the add button cancels selection mode instead of opening the add screen.
	 */
	private int number2 = 0;// 是否处于删除选择状态

	private List<ScheduleEntityDB> entitys = new ArrayList<ScheduleEntityDB>();// 数据库查询返回的类
	/**
	 * groupList and itemList are index-aligned: itemList.get(i) holds the schedules whose date
	 * equals groupList.get(i).
	 */
	private List<String> groupList = new ArrayList<String>();// groupList中存放集团标题数据
	private List<List<ScheduleEntityDB>> itemList = new ArrayList<List<ScheduleEntityDB>>();// itemList中存放每个集团标题对应美组子标题数据。
	/**
	 * Keys are the id as a string and values are the id itself; only the values are joined into
	 * str.
	 */
	private Map<String, Integer> map = new HashMap<String, Integer>();// 用来存放要删除的scheddulieID
	/**
	 * Holds 0 or 1 per schedule id and is rebuilt by initData with every id at 0; ScheduleAdapter2
	 * reads it to restore each checkbox when rows are recycled.
	 */
	private Map<String, Integer> map2 = new HashMap<String, Integer>();// 用来存放要删除的scheddulieID的状态
	private int scheddulieID;
	private int scheduleid2;
	/**
	 * While 1, onResume skips the sync and the rebuild, so the checked rows are not lost.
	 */
	private int state_del = 0;// 是否删除标记
	@ViewInject(R.id.dele_ll)
	private LinearLayout dele_ll;
	@ViewInject(R.id.add_ll)
	private LinearLayout add_ll;
	@ViewInject(R.id.addAndDel)
	private LinearLayout mAddAndDel;
	@ViewInject(R.id.nurse_no_order_layout)
	private LinearLayout mAddLayout;
	@ViewInject(R.id.del_richeng_ibtn)
	private TextView mDelRiChengBtn;
	@ViewInject(R.id.add_richeng_ibtn)
	private TextView mAddRiChengBtn;
	@ViewInject(R.id.dele_img)
	private ImageView dele_img;
	@ViewInject(R.id.quxiao_img)
	private ImageView quxiao_img;

	private boolean isHind = false;

	/**
	 * 网络请求失败的回调
	 */
	@Override
	protected void handleFailMessage(Message msg) {
		// The failure payload is a Bundle whose "result" string shows whether this is a login
		// error; without a payload nothing is shown.
		if (msg.obj != null) {
			msgBundle = (Bundle) msg.obj;
			msgString = msgBundle.getString("result", "");
			if ("wrong".equals(msgString)) {
				showToastShort(R.string.login_error);
				return;
			} else {
				// A "wrong" result means a login error and stops here. For other failures the
				// error text is read from the model's bundle, not from msg.obj. DOCTOR_GET_SCHEDULE_CODE is the sync
				// request and DOCTOR_DELETE_SCHEDULE_CODE is the delete request.
				switch (msg.what) {
				case RequestKey.DOCTOR_GET_SCHEDULE_CODE:
					msgBundle = DoctorScheduleModel.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					ScheduleInfo scheduleInfo = IParseUtils
							.parseAllSchedule(msgString);
					showToastShort(scheduleInfo.getErrormsg());
					break;
				case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
					msgBundle = DoctorScheduleModel.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					resultInfo = IParseUtils.parseResult(msgString);
					showToastShort(resultInfo.getErrormsg());
					break;
				}
			}
		}
	}

	/**
	 * 网络请求完成的回调
	 */
	@Override
	protected void handleFinishMessage(Message msg) {
		// Holds whichever loading dialog handleStartMessage created last, so the end of either
		// request closes it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 网络请求开始的回调
	 */
	@Override
	protected void handleStartMessage(Message msg) {
		// Each request type gets its own loading text, and the dialog is kept in a field for
		// handleFinishMessage to close.
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_SCHEDULE_CODE:
			dialog = DialogFactory.createLoadDialog(mActivity, "数据同步中");
			break;
		case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
			dialog = DialogFactory.createLoadDialog(mActivity, "删除中");
			break;
		}
	}

	/**
	 * 网络请求成功的回调
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_SCHEDULE_CODE:
			initData();
			break;
		case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
			// str holds ids joined like "4,9", so the split yields each id to remove from the
			// local table before the list is rebuilt from that table.
			if (str.length() > 0) {
				String[] strs = str.split(",");
				for (int i = 0; i < strs.length; i++) {

					DBFactory.DeleteSchedule(Integer.parseInt(strs[i]));
				}
			}
			// Clearing the selection and rebuilding puts the normal adapter back, because initData
			// ends in initView, which installs ScheduleAdapter when entries remain.
			map.clear();
			initData();
			Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
			mDelRiChengBtn.setText("删除");
			dele_img.setVisibility(View.VISIBLE);
			dele_ll.setBackgroundColor(0xffd0021b);
			mAddRiChengBtn.setText("添加");
			mAddRiChengBtn.setTextColor(Color.WHITE);
			quxiao_img.setVisibility(View.VISIBLE);
			add_ll.setBackgroundColor(0xff13ab3b);

			// Broadcasts this action with tag 275 after the local rows are gone.
			Intent iSlist = new Intent("com.zenmevo.yp.session.list.view");
			iSlist.putExtra("tag", 275);
			getActivity().sendBroadcast(iSlist);
			// Resetting the counters returns both buttons to add/delete behaviour and lets the
			// next onResume sync again.
			number = 0;
			number2 = 0;
			state_del = 0;
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		GKLog.e("查看Fragment生命周期", "onAttach");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		GKLog.e("查看SchedListFragment生命周期", "onActivityCreated");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the view exists because it only reads the database and broadcasts; the
		// activity is already attached at this point.
		queryToadSchedlue();
		GKLog.e("查看SchedListFragment生命周期", "onCreate");
	}

	@Override
	public void onPause() {
		super.onPause();
		GKLog.e("查看SchedListFragment生命周期", "onPause");
		// Pairs with initControllerAndModel in onResume, so the model does not keep this pass's
		// observer.
		DoctorScheduleModel.getInstance().remove(observerWizard);
	}

	private void initControllerAndModel() {
		// Called from onResume, so each resume adds a fresh observer, which onPause removes.
		observerWizard = new ObserverWizard(this, null);
		DoctorScheduleModel.getInstance().add(observerWizard);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group,
			@Nullable Bundle savedInstanceState) {
		GKLog.e("查看SchedListFragment生命周期", "onCreateView");
		View view = inflater.inflate(R.layout.schedule_list_layout, null);
		// Injection must come before setListener, which uses the injected layouts.
		ViewUtils.inject(this, view);
		((BaseActivity) getActivity()).setRightLayoutVisibility(View.GONE);
		setListener();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		GKLog.e("查看Fragment生命周期", "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GKLog.e("查看Fragment生命周期", "onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		GKLog.e("查看Fragment生命周期", "onDetach");
	}

	private void setListener() {
		// The delete button works in two steps: the first tap (number 0) switches to selection
		// mode, and the second (number 1) builds str from the chosen ids and asks for
		// confirmation.
		dele_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (number == 0) {
					state_del = 1;
					number2 = 1;
					mDelRiChengBtn.setText("删除");
					mAddRiChengBtn.setText("取消");
					mAddRiChengBtn.setTextColor(Color.BLACK);
					quxiao_img.setVisibility(View.GONE);
					dele_img.setVisibility(View.GONE);
					add_ll.setBackgroundColor(0xffffffff);
					// Switching to ScheduleAdapter2 shows the checkboxes, and the child click
					// listener below replaces the one that opened the detail screen.
					initListView2();
					mListView
							.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

								@Override
								public boolean onChildClick(
										ExpandableListView parent, View v,
										int groupPosition, int childPosition,
										long id) {
									CheckBox mCheckBox = (CheckBox) v
											.findViewById(R.id.schedlue_item_check);
									// 切换选中状态
									boolean isChecked = !mCheckBox.isChecked();
									mCheckBox.setChecked(isChecked);
									// The id is looked up by position in itemList, the same list
									// the adapter draws from, so it matches the tapped row.
									scheduleid2 = (itemList.get(groupPosition))
											.get(childPosition).getSid();

									// map collects the ids for the request and map2 the per-row
									// flag used on redraw; after two picks the button reads 删除(2).
									if (isChecked) {
										map.put(String.valueOf(scheduleid2),
												scheduleid2);
										map2.put(String.valueOf(scheduleid2), 1);
										mDelRiChengBtn.setText("删除("
												+ map.size()
												+ ")");
									} else {
										map.remove(String.valueOf(scheduleid2));// 移除map中的scheddulieID
										map2.put(String.valueOf(scheduleid2), 0);
										mDelRiChengBtn.setText("删除("
												+ map.size()
												+ ")");
									}
									return true;
								}
							});
					// number becomes 1, so the next tap on this button submits instead of entering
					// selection mode again.
					number++;
				} else {
					GKLog.e("看看走没走点击事件", "我走删除了================");
					if (number == 1) {
						number2 = 1;
						if (map.size() > 0) {
							GKLog.e("删除操作", String.valueOf(num)
									+ "=========num!=0============");
							// Each value is prefixed with a comma, so for ids 4 and 9 the builder
							// holds ",4,9" and substring(1) gives "4,9"; the order follows HashMap
							// iteration.
							Iterator it = map.keySet().iterator();
							StringBuilder sb = new StringBuilder();
							while (it.hasNext()) {
								sb.append(",");
								sb.append(map.get(it.next()));
							}
							String string = sb.toString();
							if (string.length() >= 1) {
								GKLog.e("删除操作", string.length()
										+ "=========num!=0 string.length()============");

								str = string.substring(1);
								GKLog.e("删除操作", str
										+ "===============str===============");
								dialog();
							} else
								number = 0;
						} else {
							// Nothing is sent when no row is checked, and selection mode stays on.
							Toast.makeText(getActivity(), "请选择准备删除的信息",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		add_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In selection mode this button cancels: the rebuild installs the normal adapter
				// with every map2 flag at 0, and initBtn restores the button look.
				if (number2 == 1) {
					state_del = 0;
					initData();
					map.clear();
					number2 = 0;
					number = 0;
					initBtn();
				} else if (number2 == 0) {
					// Outside selection mode it opens the add screen with clientId 0 and an empty
					// client name, the same arguments the empty-list button uses in initView.
					Bundle bundle = new Bundle();
					bundle.putInt("clientId", 0);
					bundle.putString("clientName", "");
					ActivitySkipUtil.startIntent(getActivity(),
							ScheduleAddActivity.class, bundle);
				}

			}
		});
	}

	/**
	 * Restores the labels, icons and colours of the bottom buttons to their add/delete look after
	 * selection mode.
	 */
	private void initBtn() {
		mDelRiChengBtn.setText("删除");
		mDelRiChengBtn.setTextColor(0xffffffff);
		dele_img.setVisibility(View.VISIBLE);
		dele_ll.setBackgroundColor(0xffd0021b);
		mAddRiChengBtn.setText("添加");
		mAddRiChengBtn.setTextColor(Color.WHITE);
		quxiao_img.setVisibility(View.VISIBLE);
		add_ll.setBackgroundColor(0xff13ab3b);
	}

	@Override
	public void onResume() {
		super.onResume();
		GKLog.e("查看SchedListFragment生命周期", "onResume");
		// Registered again on every resume because onPause removed it.
		initControllerAndModel();
		GKLog.d("devtag", "SchedListFragment");
		GKLog.e("chakan state_del",state_del+"==================");
		// Skipped while in selection mode (state_del 1), so a resume does not rebuild the list and
		// drop the checked rows.
		if (state_del == 0) {
			List<ScheduleEntityDB> listNum = DBFactory.findAllSchedule();
			if (listNum != null && listNum.size() > 0) {
				// 取本地最大的日程id作为同步起点
				int maxId = 0;
				// Linear scan for the largest sid: ids 3, 7, 5 give maxId 7; a null or empty table
				// syncs from 0 instead.
				for (int i = 0; i < listNum.size(); i++) {
					int sid = listNum.get(i).getSid();
					if (i == 0) {
						maxId = sid;
					} else {
						if (maxId < sid) {
							maxId = sid;
						}
					}
				}
				getAllSchedle(maxId);
			} else {
				getAllSchedle(0);
			}

			// The list is built from the database at once, and the success callback of the sync
			// rebuilds it again.
			initData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHind = hidden;
	}

	/**
	 * 查看今日是否有日程
	 */
	private void queryToadSchedlue() {
		// Calendar.MONTH is zero-based, so one is added: a date in March queries month "3"; the
		// values are passed without zero padding.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int mouth = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		List<ScheduleEntityDB> tofloor = DBFactory.findAllScheduleToYMD(
				String.valueOf(year), String.valueOf(mouth),
				String.valueOf(day));
		Intent itoad = new Intent();
		itoad.setAction("com.zenmevo.yp.modifi.tab");
		itoad.putExtra("tag", MainActivity.BottomTabKey.SCHEDULE);
		// isShow is true when at least one stored schedule falls on today's year, month and day;
		// the tag passes MainActivity.BottomTabKey.SCHEDULE.
		if (tofloor != null && tofloor.size() > 0) {
			itoad.putExtra("isShow", true);
		} else {
			itoad.putExtra("isShow", false);
		}
		getActivity().sendBroadcast(itoad);

	}

	private void initData() {
		// The adapters read these fields on every call, so replacing the lists takes effect for
		// them; map2 is reset so every checkbox starts unchecked.
		if (map2 != null)
			map2.clear();
		if (entitys != null) {
			entitys.clear();
			entitys = new ArrayList<ScheduleEntityDB>();
		}
		if (groupList != null) {
			groupList.clear();
			groupList = new ArrayList<String>();
		}
		if (itemList != null) {
			itemList = new ArrayList<List<ScheduleEntityDB>>();
		}
		map2 = new HashMap<String, Integer>();
		// A null or empty result leaves every list empty, and initView then shows the empty
		// layout.
		entitys = DBFactory.findAllAfterTodaySchedule();
		if (entitys != null && entitys.size() > 0) {
			// 第一步循环，得到title集合。
			for (int i = 0; i < entitys.size(); i++) {
				map2.put(entitys.get(i).getSid() + "", 0);
				String time = entitys.get(i).getDate();

				if (groupList.size() == 0) {
					groupList.add(time);
				} else {
					boolean isAdd = true;
					for (int j = 0; j < groupList.size(); j++) {
						if (time.equals(groupList.get(j))) {
							isAdd = false;
						}
					}
					if (isAdd) {
						groupList.add(time);
					}
				}
			}

			// 第二步循环，得到子类集合
			for (int i2 = 0; i2 < groupList.size(); i2++) {

				// Each group's children keep their database order: for the entries above, itemList
				// becomes [[e0, e2], [e1]]; the scan runs once over all entries for every group.
				List<ScheduleEntityDB> children = new ArrayList<ScheduleEntityDB>();

				for (int j = 0; j < entitys.size(); j++) {
					if (groupList.get(i2).equals(entitys.get(j).getDate())) {
						children.add(entitys.get(j));
					}
				}
				itemList.add(children);
			}
		}
		initView();
	}

	private void initView() {
		// The empty-state button is set up again on every rebuild and opens the same add screen as
		// add_ll.
		addBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		addBtn.setButtonName("添加日程");
		addBtn.setButtonOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("clientId", 0);
				bundle.putString("clientName", "");
				ActivitySkipUtil.startIntent(getActivity(),
						ScheduleAddActivity.class, bundle);
			}
		});

		// With entries, the list and the add/delete bar are shown and the browsing adapter is
		// installed; with none, only the empty layout is shown.
		if (entitys != null && entitys.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mAddAndDel.setVisibility(View.VISIBLE);
			mAddLayout.setVisibility(View.GONE);
			initListView();
		} else {
			mListView.setVisibility(View.GONE);
			mAddAndDel.setVisibility(View.GONE);
			mAddLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Browsing adapter whose counts and items come straight from groupList and itemList;
	 * initListView builds a new one each time initData finds entries.
	 */
	private class ScheduleAdapter extends BaseExpandableListAdapter {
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

		/**
		 * The ids are positions, so they stay valid only until initData rebuilds the lists.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolderGroup holderGroup;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.schedule_group_item_layout, null);
				holderGroup.date = (TextView) convertView
						.findViewById(R.id.schedlue_group_item_date);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}

			// The two tags keyed by drawable ids store the group position and the child position,
			// with -1 as the child position of a group row.
			convertView.setTag(R.drawable.add_code_n, Integer
					.valueOf(groupPosition));
			convertView.setTag(R.drawable.add_code_p, Integer.valueOf(-1));

			holderGroup.date.setText(groupList.get(groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolerChild holer;
			if (convertView == null) {
				holer = new ViewHolerChild();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.schedule_item_layout, null);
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

			convertView.setTag(R.drawable.add_code_n, Integer
					.valueOf(groupPosition));
			convertView.setTag(R.drawable.add_code_p, Integer
					.valueOf(childPosition));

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
		}
	}

	/**
	 * Expands every group so each date shows its entries, and makes a child tap open the detail
	 * screen with the schedule id under SCHEDULEID.
	 */
	private void initListView() {
		adapter = new ScheduleAdapter();
		mListView.setAdapter(adapter);
		GKLog.i(TAG, "groupCount==" + adapter.getGroupCount() + "mList====="
				+ entitys.size());
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				int scheduleid = itemList.get(groupPosition).get(childPosition)
						.getSid();
				Bundle bundle = new Bundle();
				bundle.putInt(SCHEDULEID, scheduleid);
				// Entries with schedule type 1 also pass key_share_type 1 to the detail screen.
				if (itemList.get(groupPosition).get(childPosition)
						.getScheduletype() == 1) {
					bundle.putInt("key_share_type", 1);
				}

				ActivitySkipUtil.startIntent(getActivity(),
						ScheduleDetailActivtity.class, bundle);
				return true;
			}
		});
	}

	/**
	 * Installs the checkbox adapter over the same lists and expands every group; the caller sets
	 * the child click listener.
	 */
	private void initListView2() {
		adapter2 = new ScheduleAdapter2();
		mListView.setAdapter(adapter2);
		GKLog.i(TAG, "groupCount==" + adapter2.getGroupCount() + "mList====="
				+ entitys.size());
		for (int i = 0; i < adapter2.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}
	}

	/**
	 * Selection-mode adapter, like ScheduleAdapter except that each child shows a checkbox whose
	 * state is kept in map2 and map, not in the recycled view.
	 */
	private class ScheduleAdapter2 extends BaseExpandableListAdapter {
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

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolderGroup holderGroup;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.schedule_group_item_layout, null);
				holderGroup.date = (TextView) convertView
						.findViewById(R.id.schedlue_group_item_date);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}

			convertView.setTag(R.drawable.add_code_n, Integer
					.valueOf(groupPosition));
			convertView.setTag(R.drawable.add_code_p, Integer.valueOf(-1));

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
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.schedule_item_layout, null);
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

			// map2 holds 1 for a checked id, so a recycled row shows the state of the entry it now
			// displays, not the state of the one it showed before.
			Integer dele2 = map2.get(""
					+ itemList.get(groupPosition).get(childPosition).getSid());

			if (dele2 == 0) {
				holer.check.setChecked(false);
			} else {
				holer.check.setChecked(true);
			}
			holer.check.setVisibility(View.VISIBLE);
			// The listener is attached again on each bind so it captures the current positions; a
			// tap on the box has already toggled it, so isChecked gives the new state.
			holer.check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					scheduleid2 = itemList.get(groupPosition).get(childPosition)
							.getSid();
					if (!holer.check.isChecked()) {
						GKLog.e("删除操作", String.valueOf(map)
								+ "=========这里是checkbox的map============");
						map.remove(String.valueOf(scheduleid2));// 移除map中的scheddulieID
						map2.put(String.valueOf(scheduleid2), 0);
						mDelRiChengBtn.setText("删除("
								+ map.size()
								+ ")");
						GKLog.e("删除操作", String.valueOf(map)
								+ "=========这里是checkbox的map============");

					} else {
						map.put(String.valueOf(scheduleid2), scheduleid2);
						map2.put(String.valueOf(scheduleid2), 1);
						mDelRiChengBtn.setText("删除("
								+ map.size()
								+ ")");
						GKLog.e("删除操作", String.valueOf(map)
								+ "=========这里是checkbox的map============");
					}
				}
			});
			convertView.setTag(R.drawable.add_code_n, Integer
					.valueOf(groupPosition));
			convertView.setTag(R.drawable.add_code_p, Integer
					.valueOf(childPosition));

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

	/**
	 * scheddulieID is the comma-separated id list, sent as "scheduleids" with command DOCTOR_DELETE_SCHEDULE_CODE.
	 */
	protected void deleteSchedule(String scheddulieID) {
		// A fresh controller bound to this fragment is built for every request.
		mIController = new DoctorScheduleController(this);
		bundle = new Bundle();
		bundle.putString("scheduleids", scheddulieID);
		mIController
				.processCommand(RequestKey.DOCTOR_DELETE_SCHEDULE_CODE, bundle);
	}

	/**
	 * Starts the sync with command DOCTOR_GET_SCHEDULE_CODE. MaxId is sent as a string under "fromid".
	 */
	private void getAllSchedle(int MaxId) {
		mIController = new DoctorScheduleController(this);
		fromId_ = MaxId;
		bundle = new Bundle();
		bundle.putString("fromid", MaxId + "");
		mIController
				.processCommand(
						RequestKey.DOCTOR_GET_SCHEDULE_CODE,
						bundle);
	}

	// 提示框
	private void dialog() {
		// The message includes the number of chosen entries, as in 是否确定删除这2条数据; the first listener
		// only dismisses and the second submits the delete.
		mAlertDialog = DialogFactory.showMessageDialogNew(getActivity(), "是否确定删除这"
				+ map.size() + "条数据", Gravity.CENTER,
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mAlertDialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Confirming submits str; state_del is cleared only when the delete
						// succeeds, so after a failed one onResume keeps the selection shown.
						// Cancelling only closes the dialog and stays in selection mode.
						mAlertDialog.dismiss();
						deleteSchedule(str);
					}
				}, View.GONE, 0, "取消", "确定", 18.0F, "提示");
	}
}
