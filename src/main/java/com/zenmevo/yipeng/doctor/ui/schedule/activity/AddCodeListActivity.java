/*
 * Reads every added-appointment schedule entry from the local database each time the screen
 * resumes, groups the entries by date into an expandable list, and opens the schedule detail
 * screen when an entry is tapped. onResume clears the working lists, then initView chooses between
 * the empty-state layout and the list, and initData builds the groups before initListView attaches
 * a fresh adapter. groupList and childList run in parallel, so the entries at childList index i
 * all share the date at groupList index i. The adapter reads both lists directly, so they must
 * always be rebuilt together.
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
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生加号列表，按日期分组显示
 */
@ContentView(R.layout.activity_add_code_list)
public class AddCodeListActivity extends BaseActivity  {
	/**
	 * Flat list of entries as loaded from the database. It may be null or empty, and both cases
	 * show the empty-state layout.
	 */
	private List<ScheduleEntityDB> mList=new ArrayList<ScheduleEntityDB>();
	@ViewInject(R.id.add_code_listview)
	private ExpandableListView mListView;
	/**
	 * Distinct dates in the order they are first seen in mList. Each one becomes a group header.
	 */
	private List<String> groupList=new ArrayList<String>() ;
	/**
	 * One inner list per date in groupList, at the same index, holding that date's entries.
	 */
	private List<List<ScheduleEntityDB>> childList=new ArrayList<List<ScheduleEntityDB>>();
	private AddCodeAdapter adapter;
	@ViewInject(R.id.add_code_list_null_layout)
	private LinearLayout toastLayout;
	private DownLoadImageUtils downLoadImageUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		// The image loader is created once and shared by all child rows. The patient icon is set
		// as both the placeholder and the image for failed downloads.
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// initData only appends to groupList and childList, so fresh lists are needed here.
		// Without them, every return to this screen would add the groups again.
		mList=new ArrayList<ScheduleEntityDB>();
		groupList=new ArrayList<String>() ;
		childList=new ArrayList<List<ScheduleEntityDB>>();
		mList = DBFactory.findAllAddCode();
		initView();
	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	private void initTitle(){
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("医生加号");
	}
	
	private void initView(){
		toastLayout = (LinearLayout) findViewById(R.id.add_code_list_null_layout);
		// When there is nothing to show, the list is hidden. initData then returns early, so no
		// adapter is set on this pass.
		if(mList==null||mList.size()==0){
			toastLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}else{
			toastLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
		initData();
	}
	
	private void initData(){
		if(mList==null||mList.size()==0){
			return;
		}
		// 收集不重复的日期作为分组
		for(int i=0;i<mList.size();i++){
			String t=mList.get(i).getDate();
			// Example: entries dated A, B, A give groupList [A, B]. A date joins the groups only
			// if no existing group equals it.
			if(groupList.size()!=0){
				boolean add=true;
				for(int j=0;j<groupList.size();j++){
					if(t.equals(groupList.get(j))){
						add=false;
					}
				}
				if(add){
					groupList.add(t);
				}
			}else{
				groupList.add(t);
			}
		}
		// Continuing the example, the entries at positions 0, 1 and 2 give childList [[e0, e2],
		// [e1]]. Inside each group, entries keep their order from mList.
		for(int i=0;i<groupList.size();i++){
			List<ScheduleEntityDB> entityDBs=new ArrayList<ScheduleEntityDB>();
			for(int j=0;j<mList.size();j++){
				if(groupList.get(i).equals(mList.get(j).getDate())){
					entityDBs.add(mList.get(j));
				}
			}
			childList.add(entityDBs);
		}
		initListView();
	}
	
	private void initListView(){
		// A new adapter is built on every resume, because onResume rebuilds the lists it reads.
		adapter = new AddCodeAdapter();
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Every group is expanded at once, so all entries are visible without tapping the date
		// headers.
		for (int i = 0; i < groupList.size(); i++) {
			mListView.expandGroup(i);
		}
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The click positions index childList the same way the adapter does, so the tapped
				// row maps to its entry.
				int scheduleid=childList.get(groupPosition).get(childPosition).getSid();
				Bundle bundle = new Bundle();
				bundle.putInt("ScheduleID", scheduleid);
				bundle.putInt("key_share_type", 1);
				ISkipActivityUtil.startIntent(AddCodeListActivity.this,
						ScheduleDetailActivtity.class, bundle);
				// Returning true marks the click as handled.
				return true;
			}

		});
		adapter.notifyDataSetChanged();
	}
	
	
	private class AddCodeAdapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// This works only because initData adds one child list for every group.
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
			// Both group and child ids are simply their positions in the lists.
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
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolderGroup holderGroup;
			// Rows are recycled. The holder keeps the looked-up views in the row's tag, so
			// findViewById runs only when a row is first inflated.
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(AddCodeListActivity.this).inflate(R.layout.schedule_group_item_layout, null);
				holderGroup.date = (TextView) convertView.findViewById(R.id.schedlue_group_item_date);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			holderGroup.date.setText(groupList.get(groupPosition));
			return convertView;
		}

		private class ViewHolderGroup {
			private TextView date;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,	boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolerChild holer;
			if (convertView == null) {
				holer = new ViewHolerChild();
				convertView = LayoutInflater.from(AddCodeListActivity.this).inflate(R.layout.add_code_item, null);
				holer.name = (TextView) convertView.findViewById(R.id.add_code_item_patient_name);
				holer.headIV = (ImageView) convertView.findViewById(R.id.add_code_item_patient_icon);
				convertView.setTag(holer);
			} else {
				holer = (ViewHolerChild) convertView.getTag();
			}
			// The patient is looked up by client id each time a row is bound. If no patient is
			// found, the name is cleared and the default icon is shown.
			int clientId = childList.get(groupPosition).get(childPosition).getClientid();
			PatientFriendDB patientDB=ChatModel.getInstance().getPatientFriendByID(clientId);
			if(patientDB!=null){
				// The patient's head picture path is added after the server file root to form the
				// image address.
				downLoadImageUtils.display(Constant.SERVE_FILE_ROOT+patientDB.getHeadpic(), holer.headIV);
				holer.name.setText(patientDB.getName());
			}else{
				// A recycled row may still show the previous patient's image and name, so both are
				// reset here.
				holer.headIV.setImageResource(R.drawable.defalut_patient_icon);
				holer.name.setText("");
			}
			return convertView;
		}

		private class ViewHolerChild {
			private ImageView headIV;
			private TextView name;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	
}
