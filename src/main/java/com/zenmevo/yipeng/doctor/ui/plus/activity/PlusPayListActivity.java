/*
 * Shows entries from PlusPayListModel in an expandable list grouped by date slot, where each row
 * opens a detail screen. Each onResume sends command 220 to the controller with a copy of the
 * launch extras. The base-class start, finish, success and fail hooks show or dismiss the loading
 * dialog. On success the entries are read from the model singleton and grouped by plusdate plus
 * timelogo into the parallel groupList and itemList. A new adapter is then built with every group
 * expanded. An empty result hides the list and shows the plus_info_alert_patient_btn layout
 * instead, and tapping a row opens PlusInfoActivity with that entry's id.
 */
package com.zenmevo.yipeng.doctor.ui.plus.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.bean.PlusListBean;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.doctor.controller.PlusPayListController;
import com.zenmevo.yipeng.doctor.model.PlusPayListModel;

import java.util.ArrayList;
import java.util.List;

public class PlusPayListActivity extends BaseActivity implements View.OnClickListener{
	
	private Bundle mBundle;
	private IController mController;
	private ExpandableListView plus_elv;
	/**
	 * Holds the latest entries from the model; handleSuccessMessage replaces it on each success,
	 * and it may be null when the model returns none.
	 */
	private List<PlusListBean.PlusListInfo> mList = new ArrayList<PlusListBean.PlusListInfo>();
	/**
	 * Group keys (plusdate + timelogo) in first-seen order; itemList.get(i) holds the entries
	 * whose key equals groupList.get(i), so the two lists must stay the same length.
	 */
	private List<String> groupList = new ArrayList<String>();
	private Dialog mLoadingDialog;
	private Dialog dialog;
	private RelativeLayout plus_info_alert_patient_btn;
	/**
	 * Entries split by group, indexed in parallel with groupList; the adapter and the child click
	 * handler index it by group and child position.
	 */
	private List<List<PlusListBean.PlusListInfo>> itemList  = new ArrayList<List<PlusListBean.PlusListInfo>>();
	private PlusPayAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plus_pay2plus_list);
		initTitleBar();
		initView();
		showDBview();
        // Replaces the layout's own params so the list fills the width but is only as tall as its
        // content; plus_elv must already be found by initView.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		plus_elv.setLayoutParams(params);
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list each time the screen returns to
		// the front, for example after coming back from PlusInfoActivity.
		initData();

	}
	
	private void showDBview(){
	}
	private void setListener(){
	}
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("付费加号");

		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setRightLayoutVisibility(View.GONE);
	}
	
	private void initData(){
		getDocPayPlus();
	}
	
	private void getDocPayPlus(){
		// mBundle is never null here because initView swaps missing extras for an empty Bundle;
		// the controller is handed a copy rather than the field itself.
		mController.processCommand(220, (Bundle) mBundle.clone()); 
	}	
	
	private void initListView(){
		// A new adapter is built on every successful load, and groups are expanded only after
		// setAdapter, because the loop's count comes from the adapter's current groupList size.
		adapter = new PlusPayAdapter(); 
		plus_elv.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			plus_elv.expandGroup(i);
		}
		plus_elv.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {
		    @Override
		    public boolean onChildClick(ExpandableListView parent, View v, 
		    		int groupPosition, int childPosition, long id) {
		    	Bundle bundle = new Bundle();
		    	// Group and child positions index itemList directly, so the id passed as "plusid"
		    	// is that of the tapped entry; returning true marks the click handled.
		    	bundle.putLong("plusid", (itemList.get(groupPosition).get(childPosition)).getId());
		    	ISkipActivityUtil.startIntent(PlusPayListActivity.this, PlusInfoActivity.class,bundle);

				return true;
		    }
		});
	}
	
	/**
	 * Reads the outer groupList and itemList fields on every call instead of keeping its own copy,
	 * so it shows whatever those fields hold when the list view asks.
	 */
	public class PlusPayAdapter extends BaseExpandableListAdapter{
		/**
		 * Scratch value overwritten for each child row before it is shown.
		 */
		private String yesOrNo;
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
				// Inflates a header only when no recycled view is given; otherwise the holder
				// stored as the view's tag is reused.
				if (convertView == null) {
					holderGroup = new ViewHolderGroup();
			        convertView = LayoutInflater.from(PlusPayListActivity.this).inflate(R.layout.plus_group_item_layout, null);
			        holderGroup.date = (TextView) convertView.findViewById(R.id.plus_group_item_date);
					convertView.setTag(holderGroup);
				}else {
		            holderGroup = (ViewHolderGroup) convertView.getTag();
		        }
				// Stores the group position and -1 as the child position under two resource-id
				// keys, marking this view as a group header; child rows store both positions under
				// the same keys.
				convertView.setTag(R.drawable.add_code_n, Integer.valueOf(groupPosition));
		        convertView.setTag(R.drawable.add_code_p, Integer.valueOf(-1));
		        // Shows the group key followed by its entry count, e.g. a key with three entries
		        // ends in "  (3)".
		        holderGroup.date.setText(groupList.get(groupPosition)+"  ("+itemList.get(groupPosition).size()+")");
				return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolerChild holer;
	        if (convertView == null) {
	        	holer = new ViewHolerChild();
	            convertView = LayoutInflater.from(PlusPayListActivity.this).inflate(R.layout.plus_item_layout, null);
	            holer.name = (TextView) convertView.findViewById(R.id.plus_item_name);
	            holer.time = (TextView) convertView.findViewById(R.id.plus_item_time);
	            holer.fufei = (TextView) convertView.findViewById(R.id.plus_fufei);
	            holer.queren = (TextView) convertView.findViewById(R.id.plus_queren);
	            holer.headIV = (ImageView) convertView.findViewById(R.id.plus_pay2plus_headpic_iv);
	            convertView.setTag(holer);
	        }else {
	            holer = (ViewHolerChild) convertView.getTag();
	        }
	        convertView.setTag(R.drawable.add_code_n, Integer.valueOf(groupPosition));
	        convertView.setTag(R.drawable.add_code_p, Integer.valueOf(childPosition));
	        holer.name.setText(itemList.get(groupPosition).get(childPosition).getClientname());
	        // Same plusdate + timelogo text that forms the group key.
	        holer.time.setText(itemList.get(groupPosition).get(childPosition).getPlusdate() + itemList.get(groupPosition).get(childPosition).getTimelogo());

	        holer.fufei.setText(itemList.get(groupPosition).get(childPosition).getStatus());
	        // Only an isconfirmtime of exactly 1 shows the confirmed label; any other value shows
	        // the unconfirmed one.
	        if(itemList.get(groupPosition).get(childPosition).getIsconfirmtime() == 1){
	        	yesOrNo = "已确认";
	        }else{
	        	yesOrNo = "未确认";
	        }
	        holer.queren.setText(yesOrNo);
	        PicassoUtil.display(PlusPayListActivity.this, holer.headIV, itemList.get(groupPosition).get(childPosition).getHeadpic());
			return convertView;
	        
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		private class ViewHolderGroup{
			private TextView date;
		}
		private class ViewHolerChild{
			private ImageView headIV;
			private TextView name;
			private TextView time;
			private TextView fufei;
			private TextView queren;
		}

	}
	
	private void initView(){
		// Created hidden; handleStartMessage shows it and the finish, success and fail hooks
		// dismiss it.
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, 0);
		plus_elv = (ExpandableListView) findViewById(R.id.plus_elv);
		plus_info_alert_patient_btn = (RelativeLayout) findViewById(R.id.plus_info_alert_patient_btn);
		mBundle = getIntent().getExtras();
		// Extras are null when the activity is started without any, so an empty Bundle stands in
		// to let getDocPayPlus clone it.
		mBundle = mBundle == null ? new Bundle() : mBundle;
		mController = new PlusPayListController(this);
		// Accepts every command, so this observer receives all notifications the model sends.
		IObserverFilter filter = new IObserverFilter() {
			
			@Override
			public boolean accept(int cmd, Bundle param) {
				return true;
			}
		};
		PlusPayListModel.getInstance().add(new ObserverWizard(this,filter));
	}
	
	private void goneView(){
		// Shows the list and hides the button layout; showGoneView does the reverse.
		plus_info_alert_patient_btn.setVisibility(View.GONE);
		plus_elv.setVisibility(View.VISIBLE);
	}
	
	private void showGoneView(){
		plus_info_alert_patient_btn.setVisibility(View.VISIBLE);
		plus_elv.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plus_info_alert_patient_btn:
			// The button layout retries by sending the same command as onResume.
			getDocPayPlus();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		mLoadingDialog.show();
	}
	
	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		mLoadingDialog.dismiss();
	}
	
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mLoadingDialog.dismiss();
		goneView();
		// Groups are rebuilt from scratch on each success so keys from an earlier load are not
		// kept.
		groupList = new ArrayList<String>();
		mList = new ArrayList<PlusListBean.PlusListInfo>();
		mList = PlusPayListModel.getInstance().getNurseInviteList();
		if(mList != null && mList.size() > 0){
			for(int i = 0;i<mList.size();i++){
				String t = mList.get(i).getPlusdate()+mList.get(i).getTimelogo();
				// Adds each key once, in order of first appearance; for entry keys A, B, A this
				// yields [A, B].
				if(groupList.size() == 0){
					groupList.add(t);
				}else{
					boolean isAdd = true;
					for(int j = 0;j<groupList.size();j++){
						if(t.equals(groupList.get(j))){
							isAdd = false;
						}
					}
					if(isAdd){
						groupList.add(t);
					}
				}
			}
			//根据日期段将数据分组
			itemList = new ArrayList<List<PlusListBean.PlusListInfo>>();
			// For each group, scans all entries and collects those with a matching key; keys A, B,
			// A for entries e0, e1, e2 give [[e0, e2], [e1]].
			for(int i = 0;i<groupList.size();i++){
				List<PlusListBean.PlusListInfo> plusList = new ArrayList<PlusListBean.PlusListInfo>();
				for(int j = 0;j<mList.size();j++){
					if(groupList.get(i).equals(mList.get(j).getPlusdate()+mList.get(j).getTimelogo())){
						plusList.add(mList.get(j));
					}
				}
				itemList.add(plusList);
			}
		}
		// An empty or null result shows the button layout instead of the list and leaves the
		// current adapter in place.
		if (mList == null || mList.size() == 0){
			showGoneView();
			DialogFactory.dismissDialog(dialog);
		}else{
			initListView();
		}
	}
	
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		mLoadingDialog.dismiss();
	}
	
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		// No handling beyond the base class for data-update messages.
		super.handleDataUpdateMessage(msg);
	}
}
