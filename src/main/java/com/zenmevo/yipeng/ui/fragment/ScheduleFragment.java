/*
 * Fills the host activity's title bar with a two-button switch ("列表" list and "日历" calendar) plus
 * back and add buttons, and shows the schedule in one of two child fragments. Each press of the
 * switch replaces the content container with a new SchedListFragment or SchedGridFragment and
 * highlights the matching side, and the list form is shown first. The host must be a BaseActivity,
 * because the title-bar calls cast getActivity() to it.
 */
package com.zenmevo.yipeng.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.ui.schedule.SchedGridFragment;
import com.zenmevo.yipeng.ui.schedule.SchedListFragment;
import com.zenmevo.yipeng.ui.schedule.activity.ScheduleAddActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.view.SwitchBtnView;
import com.lidroid.xutils.ViewUtils;

public class ScheduleFragment extends BaseFragment {

    private final String TAG = getClass().getSimpleName();

    private SwitchBtnView mBtnView;
    /**
     * Holds only the most recent instance; each switch to the list builds a new one, so the
     * earlier one's state is discarded.
     */
    private SchedListFragment mListFragment;
    /**
     * Same as the list field: replaced with a new calendar fragment on every switch to the
     * calendar.
     */
    private SchedGridFragment mGridFragment;

    /**
     * Reassigned on every switch from the activity's support manager.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        View view = inflater.inflate(R.layout.schelude_layout, null);
        ViewUtils.inject(view, getActivity());
        initTitle();
        // The list form is the initial view each time this view is created.
        showListScheduleView();
        return view;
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
    
    private void initTitle() {
        // Built here and then placed in the center of the activity's title bar.
        mBtnView = new SwitchBtnView(getActivity());
        mBtnView.setLeftBtnText("列表");
        mBtnView.setRightBtnText("日历");
        ((BaseActivity) getActivity()).addCneterLayout(mBtnView);
        // Must follow the creation of mBtnView, since setListener attaches handlers to it.
        setListener();

        ((BaseActivity) getActivity()).setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
                // The title bar's left button closes the whole host activity, not just this
                // fragment.
                getActivity().finish();
            }
        });

        /* 添加日程 */
        ((BaseActivity) getActivity()).setRightBtn01Background(R.drawable.add_seletor_bg);
        ((BaseActivity) getActivity()).setRightBtn01OnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
            	Bundle bundle = new Bundle();
                // The add screen gets a clientId of 0 and an empty clientName.
                bundle.putInt("clientId", 0);
                bundle.putString("clientName", "");
                ISkipActivityUtil.startIntent(getActivity(), ScheduleAddActivity.class, bundle);
            }
        });

    }

    private void setListener() {
        mBtnView.setLeftBtnOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
                showListScheduleView();
            }
        });

        mBtnView.setRightBtnOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
                showGridScheduleView();
            }
        });
    }

    // 列表
    private void showListScheduleView() {
        // Uses the activity's manager, so the replace targets the schelude_content container in
        // the activity's view tree.
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        mListFragment = new SchedListFragment();
        transaction.replace(R.id.schelude_content, mListFragment);
        // commitAllowingStateLoss avoids an IllegalStateException if the activity has already
        // saved its state, at the cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss();
        // Highlights the left switch button to match the fragment just shown.
        mBtnView.showLeftView();
    }

    // 日历
    private void showGridScheduleView() {
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        mGridFragment = new SchedGridFragment();
        transaction.replace(R.id.schelude_content, mGridFragment);
        transaction.commitAllowingStateLoss();
        // Highlights the right switch button to match the calendar.
        mBtnView.showRightView();
    }

    @Override
    public boolean onBackPressed() {
    	// Always returns false, leaving back handling to the host.
    	return false;
    }
}
