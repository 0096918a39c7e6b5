/*
 * Lists add-code schedule entries from the database as an expandable list grouped by date, or
 * shows a placeholder when there are none. Each resume discards the previous data, reloads all
 * entries, and rebuilds groupList and childList. These two lists run in parallel: childList at
 * index i holds the entries whose date equals groupList at index i. The adapter reads both lists
 * directly, every group is expanded, and tapping an entry opens the schedule detail screen with
 * its id. Each child row shows the client name and a head picture fetched through
 * DownLoadImageUtils from the patient record.
 */
package com.zenmevo.yipeng.ui.schedule.activity;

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
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_add_code_list)
public class AddCodeListActivity extends BaseActivity {
	@ViewInject(R.id.add_code_listview)
	private ExpandableListView mListView;
	@ViewInject(R.id.add_code_list_null_layout)
	private LinearLayout toastLayout;

	private AddCodeAdapter adapter;
	/**
	 * Raw entries from the database, in the order returned; initData derives the groups from it.
	 */
	private List<ScheduleEntityDB> mList = new ArrayList<ScheduleEntityDB>();
	/**
	 * Distinct date strings in order of first appearance; these become the group headers.
	 */
	private List<String> groupList = new ArrayList<String>();
	private List<List<ScheduleEntityDB>> childList = new ArrayList<List<ScheduleEntityDB>>();
	private DownLoadImageUtils downLoadImageUtils;

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		// Both the loading image and the failure image are the default patient icon, so a row
		// shows that icon until its head picture loads, or for good if the load fails.
		downLoadImageUtils = new DownLoadImageUtils(this);
        downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The lists are replaced before rebuilding so that a second resume does not append
		// duplicate groups or children to the old ones.
		mList = new ArrayList<ScheduleEntityDB>();
		groupList = new ArrayList<String>();
		childList = new ArrayList<List<ScheduleEntityDB>>();
		mList = DBFactory.findAllAddCode();
		initView();
	}

	private void initTitle() {
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddCodeListActivity.this.finish();
			}
		});
		setCenterText("患者加号");
	}

	private void initView() {
		toastLayout = (LinearLayout) findViewById(R.id.add_code_list_null_layout);
		// Visibility is chosen before initData, which builds nothing when the list is null or
		// empty.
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
		} else {
			for (int i = 0; i < mList.size(); i++) {
				String t = mList.get(i).getDate();
				// Adds the date only if no existing group has an equal string; for example, dates
				// A, B, A yield the groups A and B.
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
			// Second pass collects, for each group, every entry with that date; with dates A, B,
			// A, group A gets the first and third entries in their original order.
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
	}

	private void initListView() {
		adapter = new AddCodeAdapter();
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		//展开全部分组
		for (int i = 0; i < groupList.size(); i++) {
			mListView.expandGroup(i);
		}

		//OnChildClick事件
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				// Group and child positions index childList directly, because the adapter reports
				// its counts and items from the same lists. Returning true marks the click as
				// handled.
				int scheduleid = childList.get(groupPosition).get(childPosition)
						.getSid();
				Bundle bundle = new Bundle();
				bundle.putInt("ScheduleID", scheduleid);
				ISkipActivityUtil.startIntent(AddCodeListActivity.this,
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
			// Counts come from childList, which initData fills with one sublist per group, so the
			// two lists must stay the same length.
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

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			ViewHolderGroup holderGroup = null;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(AddCodeListActivity.this)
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
			ViewHolerChild holer = null;
			if (convertView == null) {
				holer = new ViewHolerChild();
				convertView = LayoutInflater.from(AddCodeListActivity.this)
						.inflate(R.layout.add_code_item, null);
				holer.name = (TextView) convertView
						.findViewById(R.id.add_code_item_patient_name);
                holer.headIV = (ImageView) convertView
                        .findViewById(R.id.add_code_item_patient_icon);
				convertView.setTag(holer);
			} else {
				holer = (ViewHolerChild) convertView.getTag();
			}

            // Looks up the patient by the entry's client id on every bind, including recycled
            // rows, and appends the head picture path to the image root.
            int clientId = childList.get(groupPosition).get(childPosition)
                    .getClientid();
            PatientDB patientDB = DBFactory.findPatient(clientId);
            downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
                    + patientDB.getHeadpic(), holer.headIV);
			holer.name.setText(childList.get(groupPosition).get(childPosition)
					.getClientname());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private class ViewHolerChild {
			private TextView name;
            private ImageView headIV;
		}

		private class ViewHolderGroup {
			private TextView date;
		}
	}

}
