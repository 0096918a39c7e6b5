/*
 * Lets a doctor view and edit the weekly hours open for phone consultations, as seven day switches
 * each holding sixteen hourly slots from 8:00 to 23:00. onCreate sends a load request, and the
 * success handler splits the comma-separated switch and slot strings into arrays that drive an
 * ExpandableListView. Each day group holds a GridView of hour cells. Day toggles and cell taps
 * write straight into those shared arrays. saveTime joins the arrays back into comma strings and
 * sends a save request. A successful save stores whether any day is on, returns it to the caller
 * and closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.ServiceCallTimeBean;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.doctor.controller.DoctorServiceController;
import com.zenmevo.yipeng.doctor.model.DoctorServiceModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置电话咨询时间
 */
public class ServiceSetCallTime extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	/**
	 * mDialog is the loading dialog that handleStartMessage opens and handleFinishMessage closes;
	 * finishDialog is the exit confirmation, kept so its own buttons can dismiss it.
	 */
	private Dialog mDialog, finishDialog;
	private IController mIController;
	private Bundle paramBundle, msgBundle;
	private String msgString;
	private ObserverWizard observerWizard;
	private ExpandableListView doc_myservice_calltime_elv;
	private ResultEntity parseResultInfo;
	private ServiceCallTimeBean parseServiceCallTimeBean;
	/**
	 * Day keys given to each SetCallTimeChildAdapter so it knows which day's slot array to read
	 * and toggle.
	 */
	private static final String ONE = "one", TWO = "two", THREE = "three", FOUR = "four", FIVE = "five",
			SIX = "six", SEVEN = "seven";
	/**
	 * Placeholders that setString2List copies into mList; only the list entries are replaced
	 * later, never these fields.
	 */
	private String one = "", two = "", three = "", four = "", five = "", six = "", seven = "";
	/**
	 * Sixteen cell labels; index k is hour 8 + k, so index 0 is 8:00 and index 15 is 23:00.
	 */
	private String[] gridViewString = new String[] { "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00",
			"15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00" };
	/**
	 * Slot flags per day, Monday to Sunday, where "1" means the hour at the same index in
	 * gridViewString is selected. The all-"0" defaults stay in use when the load fails.
	 */
	private String[] oneString = new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0","0","0" };
	private String[] twoString = new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0","0","0" };
	private String[] threeString = new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0","0","0" };
	private String[] fourString = new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0","0","0" };
	private String[] fiveString = new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0","0","0" };
	private String[] sixString = new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0","0","0" };
	private String[] sevenString = new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0","0", "0", "0" };
	/**
	 * Day switches, index 0 for Monday, "1" for on. The group adapter holds this same array, so
	 * its checkbox toggles are what saveTime reads.
	 */
	private String[] off_on = new String[] { "0", "0", "0", "0", "0", "0", "0", };
	/**
	 * Holds references to the day slot arrays, not copies, so taps on grid cells are visible here;
	 * saveTime reads entries 0 to 6.
	 */
	private List<String[]> xingqiStringList = new ArrayList<String[]>();
	private int valueInt;
	private Boolean mBoolean;
	private StringBuilder stringBuilder;
	private boolean isOK;
	/**
	 * One comma-joined slot string per day, index 0 for Monday, filled by getAppend2Item and sent
	 * as the *_timelog parameters.
	 */
	private List<String> mList = new ArrayList<String>();

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// A failure message without a Bundle in obj is ignored apart from the base class handling.
		if (msg.obj != null) {
			msgBundle = (Bundle) msg.obj;
			msgString = msgBundle.getString("result", "");
			switch (msg.what) {
			case RequestKey.DOCTOR_SERVICE_GETCALLTIME:
				GKLog.e("查看数据msgString", msgString + "-------msgString------");
				// "wrong" in the result gets the login error text; any other failure shows the
				// errormsg parsed from the model's stored response.
				if ("wrong".equals(msgString)) {
					showToastShort(R.string.login_error);
				} else {
					msgBundle = DoctorServiceModel.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					parseServiceCallTimeBean = IParseUtils.parse(msgString, ServiceCallTimeBean.class);
					showToastShort(parseServiceCallTimeBean.getErrormsg());
				}
				// Even after a failed load the list is built from the current arrays, which before
				// any success are all "0", so the user can still fill in a schedule.
				addStringList();
				SetCallTimeAdapter mSetCallTimeAdapter = new SetCallTimeAdapter(off_on, xingqiStringList);
				doc_myservice_calltime_elv.setAdapter(mSetCallTimeAdapter);
				// Groups whose switch is "1" start expanded so their hour grid shows.
				for (int i = 0; i < off_on.length; i++) {
					String string = off_on[i];
					if ("1".equals(string)) {
						doc_myservice_calltime_elv.expandGroup(i);
					}
				}
				break;

			case RequestKey.DOCTOR_SERVICE_SAVECALLTIME:
				if ("wrong".equals(msgString)) {
					showToastShort(R.string.login_error);
				} else {
					msgBundle = DoctorServiceModel.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					parseResultInfo = IParseUtils.parse(msgString, ResultEntity.class);
					showToastShort(parseResultInfo.getErrormsg());
				}
				break;
			}
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		switch (msg.what) {
		case RequestKey.DOCTOR_SERVICE_GETCALLTIME:
			msgBundle = DoctorServiceModel.getInstance().getBundle();
			msgString = msgBundle.getString("result", "");
			parseServiceCallTimeBean = IParseUtils.parse(msgString, ServiceCallTimeBean.class);
			// The switch string is comma-separated, e.g. "1,0,0,0,0,0,0" gives Monday on and the
			// other six days off; its length sets the group count.
			off_on = parseServiceCallTimeBean.getWeekSwitch().split(",");
			ServiceCallTimeBean.CallTimeShiDuanInfo weektimelog = parseServiceCallTimeBean.getWeektimelog();
			// Each day's timelog is split the same way into one flag per hour cell, e.g.
			// "1,1,0,..." marks 8:00 and 9:00.
			oneString = weektimelog.getMonday_timelog().split(",");
			twoString = weektimelog.getTuesday_timelog().split(",");
			threeString = weektimelog.getWednesday_timelog().split(",");
			fourString = weektimelog.getThursday_timelog().split(",");
			fiveString = weektimelog.getFriday_timelog().split(",");
			sixString = weektimelog.getSaturday_timelog().split(",");
			sevenString = weektimelog.getSunday_timelog().split(",");
			// The arrays are only appended to the list after being reassigned, so the list refers
			// to the loaded arrays.
			addStringList();
			SetCallTimeAdapter mSetCallTimeAdapter = new SetCallTimeAdapter(off_on, xingqiStringList);
			doc_myservice_calltime_elv.setAdapter(mSetCallTimeAdapter);
			for (int i = 0; i < off_on.length; i++) {
				String string = off_on[i];
				if ("1".equals(string)) {
					doc_myservice_calltime_elv.expandGroup(i);
				}
			}
			break;
		case RequestKey.DOCTOR_SERVICE_SAVECALLTIME:
			mBoolean = false;
			valueInt = 0;
			// The stored flag and the result extra below are 1 only if at least one day is
			// switched on.
			for (int i = 0; i < off_on.length; i++) {
				String string = off_on[i];
				if ("1".equals(string)) {
					mBoolean = true;
				}
			}
			if (mBoolean) {
				valueInt = 1;
			} else {
				valueInt = 0;
			}
			// Stores the computed 0/1 flag under the key "isPhoneConsult" in the logged-in doctor
			// model.
			LoginDoctorModel.getInstance().update(-1, "isPhoneConsult", String.valueOf(valueInt));
			showToastShort("保存成功");
			Intent intent = new Intent();
			intent.putExtra("isPhoneConsult",valueInt);
			// Result code 143 carries the same 0/1 flag in the "isPhoneConsult" extra for the
			// calling screen.
			setResult(143, intent);
			finish();
			break;
		}
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		// 当对话框正在显示时，关闭它
		if (mDialog != null && mDialog.isShowing())
			DialogFactory.dismissDialog(mDialog);
	}

	/**
	 * DOCTOR_SERVICE_GETCALLTIME loads the current schedule and DOCTOR_SERVICE_SAVECALLTIME saves it. Each shows its own loading dialog, which
	 * handleFinishMessage closes.
	 */
	@Override
	protected void handleStartMessage(Message msg) {
		switch (msg.what) {
		case RequestKey.DOCTOR_SERVICE_GETCALLTIME:
			mDialog = DialogFactory.lodingDialog(this, "加载中...");
			break;
		case RequestKey.DOCTOR_SERVICE_SAVECALLTIME:
			mDialog = DialogFactory.lodingDialog(this, "保存中...");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setString2List has to run before any save because getAppend2Item replaces mList entries
		// by index. The observer is added before getNetData sends the first request.
		setContentView(R.layout.activity_myservice_calltime);
		initWidgetView();
		initControllerAndModel();
		initTitle();
		setString2List();
		setListener();
		getNetData();
	}

	/**
	 * Gives mList seven entries, so mList.set for positions 0 to 6 has a slot to replace.
	 */
	private void setString2List() {
		mList.add(one);
		mList.add(two);
		mList.add(three);
		mList.add(four);
		mList.add(five);
		mList.add(six);
		mList.add(seven);
	}

	/*
	 * 页面销毁时将观察者推出
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorServiceModel.getInstance().remove(observerWizard);
	}

	/**
	 * initControllerAndModel:初始化控制器和observer <br/>
	 */
	private void initControllerAndModel() {
		// Registers this screen with DoctorServiceModel; onDestroy removes the same instance.
		observerWizard = new ObserverWizard(this, null);
		DoctorServiceModel.getInstance().add(observerWizard);
	}

	private void setListener() {

	}

	/**
	 * Appends the seven current day arrays in Monday-to-Sunday order. Each call adds seven more
	 * entries.
	 */
	private void addStringList() {
		xingqiStringList.add(oneString);
		xingqiStringList.add(twoString);
		xingqiStringList.add(threeString);
		xingqiStringList.add(fourString);
		xingqiStringList.add(fiveString);
		xingqiStringList.add(sixString);
		xingqiStringList.add(sevenString);
	}

	/**
	 * initTitle:初始化抬头 <br/>
	 */
	private void initTitle() {
		// Left title action asks before leaving; the right action, labelled complete, runs
		// saveTime.
		setCenterText("设置电话咨询时间");
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishDialog();
			}
		});
		setRightLayoutText(R.string.complete);
		setRightLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveTime();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event of a press is taken over; returning true stops the default
		// close so the confirmation decides.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出当前页面的dialog
	 */
	protected void finishDialog() {
		// The first listener only dismisses the dialog; the second also finishes the activity,
		// discarding unsaved edits.
		finishDialog = DialogFactory.showMessageDialogNew(this, "是否确定退出当前编辑界面", Gravity.CENTER, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishDialog.dismiss();

			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishDialog.dismiss();
				finish();
			}
		}, View.GONE, View.VISIBLE, "取消", "确定", 18.0F, "提示");
	}

	/**
	 * saveTime:保存所有的时间 <br/>
	 */
	private void saveTime() {
		// A new controller and Bundle are created on every save, and the switch string is rebuilt
		// from empty.
		mIController = new DoctorServiceController(this);
		stringBuilder = new StringBuilder();
		paramBundle = new Bundle();
		// With no switches or no day arrays there is nothing to send, so no request is made.
		if (off_on == null || off_on.length == 0 || xingqiStringList == null || xingqiStringList.size() == 0) {
			return;
		} else {
			for (int j = 0; j < off_on.length; j++) {
				// Rebuilds the switch string in day order with no trailing comma, e.g.
				// "0,1,0,0,0,0,0".
				stringBuilder.append(off_on[j]);
				if (j != off_on.length - 1) {
					stringBuilder.append(",");
				}
				// A day that is switched on must have at least one hour marked "1". Otherwise a
				// toast is shown and the save stops before any request is sent.
				if (! "0".equals(off_on[j])) {
					isOK = false;
					for (int z = 0; z < xingqiStringList.get(j).length; z++) {
						if ("1".equals(xingqiStringList.get(j)[z])) {
							isOK = true;
						}  
					}
					if (!isOK) {
						showToastShort("请确定开启星期中选择了时间");
						return;
					}
				} else {
					// Off days have all their slots cleared in place before they are joined, so an
					// off day is always sent as sixteen "0" values. Because the array is shared,
					// the grid shows the cleared state too.
					setItem2Ling(j,xingqiStringList.get(j));
				}
				// Each day is joined after the on-day check or the reset, so mList holds exactly
				// what is sent.
				getAppend2Item(j, mList.get(j), xingqiStringList.get(j));
			}
			String switchStirng = stringBuilder.toString();
			paramBundle.putString("weekSwitch", switchStirng);
			// mList index 0 is Monday through index 6 for Sunday, matching the order of off_on and
			// xingqiStringList.
			paramBundle.putString("monday_timelog", mList.get(0));
			paramBundle.putString("tuesday_timelog", mList.get(1));
			paramBundle.putString("wednesday_timelog", mList.get(2));
			paramBundle.putString("thursday_timelog", mList.get(3));
			paramBundle.putString("friday_timelog", mList.get(4));
			paramBundle.putString("saturday_timelog", mList.get(5));
			paramBundle.putString("sunday_timelog", mList.get(6));
			mIController.processCommand(RequestKey.DOCTOR_SERVICE_SAVECALLTIME, paramBundle);
		}
	}

	/**
	 * getAppend2Item:拼接成一个字段 <br/>
	 * 
	 * @param position
	 * @param whatString
	 * @param stringArray
	 */
	private void getAppend2Item(int position, String whatString, String[] stringArray) {
		// Joins the flags with commas into mList at position, e.g. {"1","0","1"} becomes "1,0,1";
		// an empty array gives "".
		StringBuilder itemStringBuilder = new StringBuilder();
		for (int k = 0; k < stringArray.length; k++) {
			itemStringBuilder.append(stringArray[k]);
			if (k != stringArray.length - 1) {
				itemStringBuilder.append(",");
			}
		}
		mList.set(position, itemStringBuilder.toString());
	}

	/**
	 * Overwrites every element with "0" in place; a null or empty array is left alone. The set
	 * call puts the same array back at position.
	 */
	private void setItem2Ling(int position, String[] stringArray) {
		if (stringArray == null || stringArray.length == 0) {
			return;
		} else {
			for (int i = 0; i < stringArray.length; i++) {
				stringArray[i] = "0";
			}
			xingqiStringList.set(position, stringArray);
			return;
		}
	}

	/**
	 * getNetData:得到网络上的数据 <br/>
	 */
	private void getNetData() {
		// The load request sends no parameters; the response is read from DoctorServiceModel in
		// handleSuccessMessage.
		mIController = new DoctorServiceController(this);
		paramBundle = new Bundle();
		mIController.processCommand(RequestKey.DOCTOR_SERVICE_GETCALLTIME, paramBundle);
	}

	/**
	 * initWidgetView:初始化控件 <br/>
	 */
	private void initWidgetView() {
		doc_myservice_calltime_elv = (ExpandableListView) findViewById(R.id.doc_myservice_calltime_elv);
	}

	/**
	 * Shows one group per entry of off_on and a single child per group, the hour grid for that
	 * day.
	 */
	private class SetCallTimeAdapter extends BaseExpandableListAdapter {
		/**
		 * The activity's own switch array, not a copy, so toggles made here are seen by saveTime.
		 */
		private String[] off_on;
		private List<String[]> childList;
		/**
		 * One grid adapter per day. getGroupView creates them and getChildView installs them, so a
		 * day's grid depends on its group header having been bound.
		 */
		private SetCallTimeChildAdapter oneAdapter;
		private SetCallTimeChildAdapter twoAdapter;
		private SetCallTimeChildAdapter threeAdapter;
		private SetCallTimeChildAdapter fourAdapter;
		private SetCallTimeChildAdapter fiveAdapter;
		private SetCallTimeChildAdapter sixAdapter;
		private SetCallTimeChildAdapter sevenAdapter;

		public SetCallTimeAdapter(String[] off_on, List<String[]> childList) {
			this.off_on = off_on;
			this.childList = childList;
		}

		@Override
		public int getGroupCount() {
			return off_on.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each day has exactly one child row, which holds the whole hour grid.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return off_on[groupPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(childPosition);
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
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupHolder mGroupHolder = null;
			if (convertView == null) {
				mGroupHolder = new GroupHolder();
				convertView = LayoutInflater.from(ServiceSetCallTime.this).inflate(R.layout.item_myservice_calltime_father, null);
				mGroupHolder.mFatherTextView = (TextView) convertView.findViewById(R.id.myservice_item_father_xingqi_tv);
				mGroupHolder.mFatherCheckBox = (CheckBox) convertView.findViewById(R.id.myservice_item_father_xingqi_cb);
				convertView.setTag(mGroupHolder);
			} else {
				mGroupHolder = (GroupHolder) convertView.getTag();
			}
			// Checkbox state and its on/off drawable follow the switch value each time the header
			// is bound.
			String substring = off_on[groupPosition];
			if ("1".equals(substring)) {
				mGroupHolder.mFatherCheckBox.setChecked(true);
				mGroupHolder.mFatherCheckBox.setBackgroundResource(R.drawable.on);
			} else {
				mGroupHolder.mFatherCheckBox.setChecked(false);
				mGroupHolder.mFatherCheckBox.setBackgroundResource(R.drawable.off_new);
			}
			// Positions 0 to 6 map to Monday through Sunday. Each bind makes a new grid adapter
			// for that day over the same sixteen labels.
			if (groupPosition == 0) {
				mGroupHolder.mFatherTextView.setText("星期一");
				oneAdapter = new SetCallTimeChildAdapter(ONE, gridViewString);
			} else if (groupPosition == 1) {
				mGroupHolder.mFatherTextView.setText("星期二");
				twoAdapter = new SetCallTimeChildAdapter(TWO, gridViewString);
			} else if (groupPosition == 2) {
				mGroupHolder.mFatherTextView.setText("星期三");
				threeAdapter = new SetCallTimeChildAdapter(THREE, gridViewString);
			} else if (groupPosition == 3) {
				mGroupHolder.mFatherTextView.setText("星期四");
				fourAdapter = new SetCallTimeChildAdapter(FOUR, gridViewString);
			} else if (groupPosition == 4) {
				mGroupHolder.mFatherTextView.setText("星期五");
				fiveAdapter = new SetCallTimeChildAdapter(FIVE, gridViewString);
			} else if (groupPosition == 5) {
				mGroupHolder.mFatherTextView.setText("星期六");
				sixAdapter = new SetCallTimeChildAdapter(SIX, gridViewString);
			} else if (groupPosition == 6) {
				mGroupHolder.mFatherTextView.setText("星期日");
				sevenAdapter = new SetCallTimeChildAdapter(SEVEN, gridViewString);
			}
			// Flips the switch in the shared array and expands or collapses the group to match;
			// the header drawable updates only on the next bind.
			mGroupHolder.mFatherCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("0".equals(off_on[groupPosition])) {
						off_on[groupPosition] = "1";
						doc_myservice_calltime_elv.expandGroup(groupPosition);
					} else {
						off_on[groupPosition] = "0";
						doc_myservice_calltime_elv.collapseGroup(groupPosition);
					}

				}
			});
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder mChildHolder = null;
			if (convertView == null) {
				mChildHolder = new ChildHolder();
				convertView = LayoutInflater.from(ServiceSetCallTime.this).inflate(R.layout.item_myservice_calltime_child, null);
				mChildHolder.mChildGridView = (GridView) convertView.findViewById(R.id.myservice_calltime_child_gv);
				convertView.setTag(mChildHolder);
			} else {
				mChildHolder = (ChildHolder) convertView.getTag();
			}
			// Installs the grid adapter that the matching group header created; a position outside
			// 0 to 6 sets none.
			if (groupPosition == 0) {
				GKLog.e(TAG, groupPosition + "0");
				mChildHolder.mChildGridView.setAdapter(oneAdapter);
			} else if (groupPosition == 1) {
				GKLog.e(TAG, groupPosition + "1");
				mChildHolder.mChildGridView.setAdapter(twoAdapter);
			} else if (groupPosition == 2) {
				GKLog.e(TAG, groupPosition + "2");
				mChildHolder.mChildGridView.setAdapter(threeAdapter);
			} else if (groupPosition == 3) {
				GKLog.e(TAG, groupPosition + "3");
				mChildHolder.mChildGridView.setAdapter(fourAdapter);
			}

			else if (groupPosition == 4) {
				GKLog.e(TAG, groupPosition + "4");
				mChildHolder.mChildGridView.setAdapter(fiveAdapter);
			}

			else if (groupPosition == 5) {
				GKLog.e(TAG, groupPosition + "5");
				mChildHolder.mChildGridView.setAdapter(sixAdapter);
			}

			else if (groupPosition == 6) {
				GKLog.e(TAG, groupPosition + "6");
				mChildHolder.mChildGridView.setAdapter(sevenAdapter);
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private class GroupHolder {
			private TextView mFatherTextView;
			private CheckBox mFatherCheckBox;
		}

		private class ChildHolder {
			/** 网格布局 */
			private GridView mChildGridView;
		}
	}

	/**
	 * Grid adapter for one day's hour cells. It reads and toggles the activity's day slot array
	 * chosen by zhouji.
	 */
	private class SetCallTimeChildAdapter extends BaseAdapter {
		private String zhouji;
		private String[] gridString;

		public SetCallTimeChildAdapter(String zhouji, String[] gridViewString) {
			this.zhouji = zhouji;
			this.gridString = gridViewString;
		}

		public void notifyCallTimeChildAdapter() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return gridString.length;
		}

		@Override
		public Object getItem(int position) {
			return gridString[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GridViewHolder mGridViewHolder = null;
			if (convertView == null) {
				mGridViewHolder = new GridViewHolder();
				convertView = LayoutInflater.from(ServiceSetCallTime.this).inflate(R.layout.item_myservice_listchild, null);
				mGridViewHolder.myservice_time_item_cb = (CheckBox) convertView.findViewById(R.id.myservice_time_item_cb);
				convertView.setTag(mGridViewHolder);
			} else {
				mGridViewHolder = (GridViewHolder) convertView.getTag();
			}
			// A cell is labelled, coloured and given a listener only when position equals the
			// grid's current child count, which is the case while the grid is adding that cell.
			// Other calls return the view unchanged.
			if (parent.getChildCount() == position) {
				GKLog.e(TAG, position + "======position=====");
				mGridViewHolder.myservice_time_item_cb.setText(gridString[position]);
				// The selected background is shown when the day's flag at this cell index is "1",
				// otherwise the unselected one.
				if (ONE.equals(zhouji)) {
					if ("1".equals(oneString[position])) {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_select_bg);
					} else {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_unselect_bg);
					}
				} else if (TWO.equals(zhouji)) {
					if ("1".equals(twoString[position])) {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_select_bg);
					} else {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_unselect_bg);
					}
				} else if (THREE.equals(zhouji)) {
					if ("1".equals(threeString[position])) {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_select_bg);
					} else {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_unselect_bg);
					}
				} else if (FOUR.equals(zhouji)) {
					if ("1".equals(fourString[position])) {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_select_bg);
					} else {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_unselect_bg);
					}
				} else if (FIVE.equals(zhouji)) {
					if ("1".equals(fiveString[position])) {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_select_bg);
					} else {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_unselect_bg);
					}
				} else if (SIX.equals(zhouji)) {
					if ("1".equals(sixString[position])) {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_select_bg);
					} else {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_unselect_bg);
					}
				} else if (SEVEN.equals(zhouji)) {
					if ("1".equals(sevenString[position])) {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_select_bg);
					} else {
						mGridViewHolder.myservice_time_item_cb.setBackgroundResource(R.drawable.myservice_unselect_bg);
					}
				}
				// A tap flips the flag between "0" and "1" in the day array. Since
				// xingqiStringList holds the same array, the change is part of the next save.
				mGridViewHolder.myservice_time_item_cb.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (ONE.equals(zhouji)) {
							if ("0".equals(oneString[position])) {
								oneString[position] = "1";
							} else {
								oneString[position] = "0";
							}
						} else if (TWO.equals(zhouji)) {
							if ("0".equals(twoString[position])) {
								twoString[position] = "1";
							} else {
								twoString[position] = "0";
							}
						} else if (THREE.equals(zhouji)) {
							if ("0".equals(threeString[position])) {
								threeString[position] = "1";
							} else {
								threeString[position] = "0";
							}
						} else if (FOUR.equals(zhouji)) {
							if ("0".equals(fourString[position])) {
								fourString[position] = "1";
							} else {
								fourString[position] = "0";
							}
						} else if (FIVE.equals(zhouji)) {
							if ("0".equals(fiveString[position])) {
								fiveString[position] = "1";
							} else {
								fiveString[position] = "0";
							}
						} else if (SIX.equals(zhouji)) {
							if ("0".equals(sixString[position])) {
								sixString[position] = "1";
							} else {
								sixString[position] = "0";
							}
						} else if (SEVEN.equals(zhouji)) {
							if ("0".equals(sevenString[position])) {
								sevenString[position] = "1";
							} else {
								sevenString[position] = "0";
							}
						}
						// Redraws the grid so the cell background matches the flipped flag.
						notifyCallTimeChildAdapter();
					}
				});
			}
			return convertView;
		}

		private class GridViewHolder {
			private CheckBox myservice_time_item_cb;
		}
	}
}
