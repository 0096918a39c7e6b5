/*
 * Hosts a schedule screen that switches between a list child fragment and a calendar-grid child
 * fragment inside R.id.schelude_content. A two-button TitleSwitchButton placed in the host
 * activity's title bar drives the switch. Each show method looks up both children by tag, hides
 * the other one, and adds the wanted one on first use or shows it afterwards. Because of that,
 * each child is created once and kept instead of being replaced. The title bar also gets a back
 * action that finishes the activity and an add button that opens ScheduleAddActivity. The list is
 * shown first.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.ui.TitleSwitchButton;
import com.zenmevo.yipeng.doctor.ui.schedule.SchedGridFragment;
import com.zenmevo.yipeng.doctor.ui.schedule.SchedListFragment;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleAddActivity;
import com.lidroid.xutils.ViewUtils;

public class ScheduleFragment extends BaseFragment {
	private final String TAG = this.getClass().getSimpleName();
	private TitleSwitchButton mBtnView;
	private SchedGridFragment mGridFragment;
	private SchedListFragment mListFragment;
	private FragmentManager fragmentManager;
	/**
	 * Each show method refreshes these fields, so they only hold what the latest switch used.
	 */
	private FragmentTransaction transaction;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.schelude_layout,null);
		ViewUtils.inject(view,getActivity());
		initView();
		return view;
	}

	@Override
	public void handleMessage(Message msg) {
	}
	
	@Override
	public void initTitleBar(BaseActivity mainActivity) {
		GKLog.e("查看先后顺序", "------initTitleBar--------");
					
	};

	private void initView() {
		mBtnView = new TitleSwitchButton(getActivity());
		mBtnView.setLeftBtnText("列表");
		mBtnView.setRightBtnText("日历");
		((BaseActivity) getActivity()).addCenterLayout(mBtnView);
		((BaseActivity) getActivity()).setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((BaseActivity) getActivity()).setRightLayoutButton(R.drawable.add_seletor_bg);
		((BaseActivity) getActivity()).setRightLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//添加日程
				 Bundle bundle = new Bundle();
				 // The add screen receives clientId 0 and an empty clientName.
				 bundle.putInt("clientId", 0);
				 bundle.putString("clientName", "");
				 ActivitySkipUtil.startIntent(getActivity(),ScheduleAddActivity.class,bundle);
			}
		});
		mBtnView.setLeftButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showListScheduleView();
			}
		});
		mBtnView.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGridScheduleView();
			}
		});
		// Every new view starts on the list, whichever tab was shown before.
		showListScheduleView();
	}

	@Override
	public void onResume() {
		super.onResume();
		GKLog.d("whz", "ScheduleFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void showListScheduleView() {
		mBtnView.showLeftView();
		// The activity's fragment manager is used, so the tags are searched among all of the
		// host's fragments. Looking them up on every switch, rather than trusting the fields, also
		// finds children that the framework restored.
		fragmentManager = getActivity().getSupportFragmentManager();
		mGridFragment = (SchedGridFragment) fragmentManager.findFragmentByTag("SchedGridFragment");
		mListFragment = (SchedListFragment) fragmentManager.findFragmentByTag("SchedListFragment");
		transaction = fragmentManager.beginTransaction();
		if(mGridFragment != null) {
			transaction.hide(mGridFragment);
		}
		if(mListFragment == null) {
			mListFragment = new SchedListFragment();
			// The tag given here is the one the later findFragmentByTag calls rely on; changing
			// one without the other would add a second copy on each switch.
			transaction.add(R.id.schelude_content, mListFragment,"SchedListFragment");
		}else {
			transaction.show(mListFragment);
		}
		// Commits even if the activity has already saved its state, at the cost that this switch
		// may not be restored.
		transaction.commitAllowingStateLoss();
		GKLog.e("查看先后顺序", "------oncread--------");
	}
	
	private void showGridScheduleView() {
		mBtnView.showRightView();
		fragmentManager = getActivity().getSupportFragmentManager();
		mGridFragment = (SchedGridFragment) fragmentManager.findFragmentByTag("SchedGridFragment");
		mListFragment = (SchedListFragment) fragmentManager.findFragmentByTag("SchedListFragment");
		transaction = fragmentManager.beginTransaction();	
		if(mListFragment != null) {
			transaction.hide(mListFragment);
		}
		// Mirrors showListScheduleView with the roles swapped: the list is hidden, and the grid is
		// added once and then only shown.
		if(mGridFragment == null) {
			mGridFragment = new SchedGridFragment();
			transaction.add(R.id.schelude_content, mGridFragment, "SchedGridFragment");
		}else {
			transaction.show(mGridFragment);
		}
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public boolean onBackPressed() {
		return false;
	}
}
