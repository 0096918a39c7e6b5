/*
 * Shows the schedule entries returned by DBFactory.findAllAddCode as an expandable list, with one
 * group per date string. Each onResume reloads the entries. initView then switches between the
 * empty-state layout and the list. initData builds the distinct dates into groupList and each
 * date's entries into childList at the same index. initListView attaches the adapter, expands
 * every group and opens ScheduleDetailActivtity for a tapped entry. The adapter reads groupList
 * and childList directly, so the two lists must always be rebuilt together.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.yipeng.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加过的医生号
 */
@ContentView(R.layout.activity_add_code_list)
public class PlusListActivity extends BaseActivity {

	/**
	 * mList holds the raw rows, groupList holds each distinct date once in first-seen order, and
	 * childList.get(i) holds the rows whose date equals groupList.get(i).
	 */
	private List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
	private List<String> groupList = new ArrayList<String>();
	private List<List<ScheduleEntityDB>> childList = new ArrayList<List<ScheduleEntityDB>>();
	@ViewInject(R.id.add_code_listview)
	private ExpandableListView mListView;
	@ViewInject(R.id.add_code_list_null_layout)
	private LinearLayout toastLayout;
	private AddCodeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
	}

	@Override
	public void onResume() {
		super.onResume();
		// New lists are made on every resume so that groups from an earlier visit are not appended
		// a second time; mList is then replaced by the database result, which may be null.
		mList = new ArrayList<ScheduleEntityDB>();
		groupList = new ArrayList<String>();
		childList = new ArrayList<List<ScheduleEntityDB>>();
		mList = DBFactory.findAllAddCode();

		initView();

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		setCenterText("医生加号");
	}

	private void initView() {
		toastLayout = (LinearLayout) findViewById(R.id.add_code_list_null_layout);
		// A null or empty result shows only the empty layout; initData then returns early, so no
		// adapter or click handler is set.
		if (mList == null || mList.size() == 0) {
			toastLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			toastLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
		initData();
	}

	private void initData() {
		if (mList == null || mList.size() == 0) {
			return;
		}
		// First pass collects distinct dates in first-seen order; for rows dated A, B, A the
		// groups become [A, B]. Each row's date must be non-null because equals is called on it.
		for (int i = 0; i < mList.size(); i++) {
			String date = mList.get(i).getDate();
			if (groupList.size() == 0) {
				groupList.add(date);
			} else {
				boolean isAdd = true;
				for (int j = 0; j < groupList.size(); j++) {
					if (date.equals(groupList.get(j))) {
						isAdd = false;
					}
				}
				if (isAdd) {
					groupList.add(date);
				}
			}
		}

		// Second pass buckets rows by group, keeping database order inside each bucket: rows A1,
		// B1, A2 give childList [[A1, A2], [B1]].
		for (int i = 0; i < groupList.size(); i++) {
			List<ScheduleEntityDB> entityDBs = new ArrayList<ScheduleEntityDB>();
			for (int j = 0; j < mList.size(); j++) {
				if (groupList.get(i).equals(mList.get(j).getDate())) {
					entityDBs.add(mList.get(j));
				}
			}
			childList.add(entityDBs);
		}
		initListView();

	}

	private void initListView() {
		// A new adapter is created because the lists it reads were replaced in onResume.
		adapter = new AddCodeAdapter();
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Every group is expanded so all entries are visible without tapping the date headers.
		for (int i = 0; i < groupList.size(); i++) {
			mListView.expandGroup(i);
		}

		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The positions index the same childList the adapter draws from. The entry's sid
				// goes to the detail screen as ScheduleID, together with key_share_type 1.
				// Returning true marks the click as handled.
				int scheduleid = childList.get(groupPosition)
						.get(childPosition).getSid();
				Bundle bundle = new Bundle();
				bundle.putInt("ScheduleID", scheduleid);
				bundle.putInt("key_share_type", 1);
				ISkipActivityUtil.startIntent(PlusListActivity.this,
						ScheduleDetailActivtity.class, bundle);
				return true;
			}
		});
		adapter.notifyDataSetChanged();
	}

	private class AddCodeAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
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

		/**
		 * Row views are recycled: a layout is inflated only when convertView is null, and its
		 * TextView is cached in the view's tag.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolderGroup holderGroup;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(PlusListActivity.this)
						.inflate(R.layout.schedule_group_item_layout, null);
				holderGroup.date = (TextView) convertView
						.findViewById(R.id.schedlue_group_item_date);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			holderGroup.date.setText(groupList.get(groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolerChild holer;
			if (convertView == null) {
				holer = new ViewHolerChild();
				convertView = LayoutInflater.from(PlusListActivity.this)
						.inflate(R.layout.add_code_item, null);
				holer.name = (TextView) convertView
						.findViewById(R.id.add_code_item_patient_name);
				holer.headIV = (ImageView) convertView
						.findViewById(R.id.add_code_item_patient_icon);
				convertView.setTag(holer);
			} else {
				holer = (ViewHolerChild) convertView.getTag();
			}
			// The patient is looked up by the entry's client id each time the row is bound, so a
			// recycled row always gets the current entry's data.
			int clientId = childList.get(groupPosition).get(childPosition)
					.getClientid();
			PatientFriendDB patientDB = PatientFriendModel.getInstance()
					.getPatientFriendByID(clientId);
			// Name and picture are set when a patient with this client id is found; else the name is
			// cleared and the layout's default picture shown.
			if (patientDB != null) {
				PicassoUtil.display(PlusListActivity.this, holer.headIV, patientDB.getHeadpic());
				holer.name.setText(patientDB.getName());
			} else {
				holer.headIV.setImageResource(R.drawable.ic_dtool_head);
				holer.name.setText("");
			}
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
			private ImageView headIV;
		}
	}

	/**
	 * No messages are handled on this screen.
	 */
	@Override
	public void handleMessage(Message msg) {
	}
}
