/*
 * Hosts a schedule screen whose title bar holds a two-button switch that swaps the content area
 * between a list fragment and a calendar-grid fragment. Both fragments are built once in onCreate
 * with the same intent extras as their arguments, and every switch passes one of those two
 * instances back to showFragment. The list view is shown first, and a schedule-list update
 * broadcast is sent when the activity is created.
 */
package com.zenmevo.yipeng.doctor.ui.schedule.activity;

import android.os.Bundle;
import android.view.View;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.ui.TitleSwitchButton;
import com.zenmevo.yipeng.doctor.ui.schedule.ScheduleGridFragment;
import com.zenmevo.yipeng.doctor.ui.schedule.ScheduleListFragment;

public class ScheduleActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    private TitleSwitchButton titleSwitchButton;
    private BaseFragment scheduleListFragment;
    private BaseFragment scheduleGridFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is set up before the fragments exist; its switch listeners only read the
        // fragment fields when clicked, by which time onCreate has assigned them.
        initTitleBar();

        Bundle bundle = getIntent().getExtras();

        scheduleListFragment = new ScheduleListFragment();
        scheduleGridFragment = new ScheduleGridFragment();

        scheduleListFragment.setArguments(bundle);
        scheduleGridFragment.setArguments(bundle);

        showFragment(getContendId(), scheduleListFragment);

        YpBroadcastUtil.updateScheduleList(this);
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
        titleSwitchButton = new TitleSwitchButton(this);
        titleSwitchButton.setLeftBtnText("列表");
        titleSwitchButton.setRightBtnText("日历");
        addCenterLayout(titleSwitchButton);

        titleSwitchButton.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button first updates the switch's own highlighted side and then swaps the
                // content; the left (list) button always maps to the list fragment and the right
                // (calendar) button to the grid.
                titleSwitchButton.showLeftView();
                showFragment(getContendId(), scheduleListFragment);
            }
        });

        titleSwitchButton.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleSwitchButton.showRightView();
                showFragment(getContendId(), scheduleGridFragment);
            }
        });

    }
}
