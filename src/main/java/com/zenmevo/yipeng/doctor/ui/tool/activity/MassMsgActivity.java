/*
 * Hosts the mass-message screen. A two-way switch in the title bar moves between a group view and
 * an all-patients selection list, and the group view is shown first when the activity is created.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.os.Bundle;
import android.view.View;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.ui.TitleSwitchButton;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.MassGroupMsgFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.PatientListForSelectFragment;

/**
 * 群发消息
 */
public class MassMsgActivity extends BaseActivity{
	private final String TAG = getClass().getSimpleName();	
	private TitleSwitchButton mSwitchBtnView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		showFragment(getContendId(), new MassGroupMsgFragment());
	}
	
	/**
	 * 初始化自定义标题
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The switch takes the place of a plain center title. Its left side 分组 (groups) and right
		// side 所有 (all) each pair with one fragment.
		mSwitchBtnView = new TitleSwitchButton(this);
		mSwitchBtnView.setLeftBtnText("分组");
		mSwitchBtnView.setRightBtnText("所有");
		addCenterLayout(mSwitchBtnView);
		// Each tap moves the switch highlight to the tapped side, then hands a newly built
		// fragment instance to showFragment for the content container.
		mSwitchBtnView.setLeftButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwitchBtnView.showLeftView();
				showFragment(getContendId(), new MassGroupMsgFragment());
			}
		});
		mSwitchBtnView.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwitchBtnView.showRightView();
				showFragment(getContendId(), new PatientListForSelectFragment());
			}
		});
	}
	
}
