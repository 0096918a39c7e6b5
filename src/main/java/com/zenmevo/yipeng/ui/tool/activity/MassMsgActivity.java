/*
 * Loads the mass-message patients from the database, groups them by group id, and shows a two-tab
 * title that switches between a grouped fragment and an all-patients fragment. initData must run
 * before the first showFragment so the lists handed to the grouped fragment are filled. The same
 * two lists are reused each time the group tab is chosen, while each tab press creates a new
 * fragment.
 */
package com.zenmevo.yipeng.ui.tool.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.tool.fragment.MassGropMsgFragment;
import com.zenmevo.yipeng.ui.tool.fragment.MassMsgAllFragment;
import com.zenmevo.yipeng.view.SwitchBtnView;

import java.util.ArrayList;
import java.util.List;

/**
 *	群发消息
 **/
public class MassMsgActivity extends BaseActivity{
 
	 private final String TAG = getClass().getSimpleName();
	 
	  private List<PatientDB> patients = new ArrayList<PatientDB>();//患者集合
	 private List<Integer> groupList = new ArrayList<Integer>();//分组集合
	  /**
	   * Parallel to groupList: mList.get(i) holds the patients whose group id is groupList.get(i).
	   */
	  private List<List<PatientDB>> mList = new ArrayList<List<PatientDB>>();
	   private SwitchBtnView mBtnView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		patients = DBFactory.findAllMassMsgPatient();
		initData();
		showFragment(getContendId(),new MassGropMsgFragment(groupList,mList));
	 
	}
	@Override
	public void handleMessage(Message message) {
		
	}

	  
    /**
	 * 设置群发标题
	 */
	private void initTitle(){
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MassMsgActivity.this.finish();
			}
		});
		this.setCenterText("");
		mBtnView = new SwitchBtnView(MassMsgActivity.this);
		mBtnView.setLeftBtnText("分组");
		mBtnView.setRightBtnText("所有");
		this.addCneterLayout(mBtnView);
		mBtnView.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mBtnView.showLeftView();
				showFragment(getContendId(), new MassGropMsgFragment(groupList, mList));
			}
		});
		mBtnView.setRightBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mBtnView.showRightView();
				showFragment(getContendId(), new MassMsgAllFragment());
			}
		});
	}
		//分组
	private void initData(){
		// Collects distinct group ids in first-seen order; patients in groups 3, 1, 3 give [3, 1].
		for(int x=0;x<patients.size();x++){
			int groupId=patients.get(x).getGroupid();
			if(groupList.size()!=0){
				boolean isAdd = true;
				for(int y=0;y<groupList.size();y++){
					if(groupId==groupList.get(y)){
						isAdd=false;
					}
				}
				if(isAdd){
					groupList.add(groupId);
				}	
			}else{
				groupList.add(groupId);
			}
		}
		// The second pass puts each patient in its group's bucket by index; in the example above
		// mList becomes [[first, third], [second]].
		for (int i = 0; i < groupList.size(); i++) {
			List<PatientDB> list = new ArrayList<PatientDB>();
			for (int j = 0; j < patients.size(); j++) {
				if(groupList.get(i)==patients.get(j).getGroupid()){
					list.add(patients.get(j));
				}
			}
			mList.add(list);
			GKLog.d(TAG, "list="+list.size());
		}
		
	
		
	}
	 
}
