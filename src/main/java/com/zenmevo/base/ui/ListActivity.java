/*
 * Lists work or study entries held by LoginDoctorModel, with the kind chosen by the "what" extra,
 * which is compared against the two list request codes. onCreate injects the views, reads the
 * extras, builds the title bar, list, footer and refresh handling, registers a broadcast receiver
 * and requests the list through the controller. Data-update messages for the list, delete or edit
 * codes reload the adapter from the model, and finish messages end a pull-to-refresh. Pulling
 * down, or a broadcast tagged for an update, repeats the request; the footer opens an add screen
 * and tapping a row opens an edit screen for that entry.
 */
package com.zenmevo.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.EducationDB;
import com.zenmevo.base.dao.WorkDB;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.base.listener.GKSwipeRefreshLayoutOnTouchListener;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.GKAdapter;
import com.zenmevo.yipeng.doctor.adapter.StudyListAdapter;
import com.zenmevo.yipeng.doctor.adapter.WorkListAdapter;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.me.activity.EducationInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.WorkInfoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_listview_with_refresh)
public class ListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = this.getClass().getSimpleName();

    @ViewInject(R.id.activity_listview_with_refresh_swipeRefresh)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.activity_listview_with_refresh_listView)
    private ListView mListView;
    /**
     * Switches the title bar text during pull-to-refresh; created in initView.
     */
    private GKSwipeRefreshLayoutOnTouchListener mGKSwipeRefreshLayoutOnTouchListener;

    private Bundle mBundle;
    private IController mController;
    private ObserverWizard mObserverWizard;

    /**
     * A WorkListAdapter or a StudyListAdapter depending on mWhat, refilled from the model on data
     * updates.
     */
    private GKAdapter mMyAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private WorkBroadcastReceiver brocast;

    /**
     * List request code from the "what" extra, 0 if absent. The title, adapter, footer text and
     * click targets are chosen by comparing it with the work and study list codes.
     */
    private int mWhat;
    private View mListFooterView;

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // Only a refresh in progress is stopped, so finish messages from the first load leave the
        // title bar alone; refreshEnd rebuilds the title bar.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mGKSwipeRefreshLayoutOnTouchListener.refreshEnd();
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);

        // The get, delete and edit replies of one kind all reload the same model list into the
        // adapter; other codes are ignored.
        switch (msg.what) {
            case RequestKey.DOCTOR_GET_WORK_LIST_CODE:
            case RequestKey.DOCTOR_DELETE_WORK_ITEM_CODE:
            case RequestKey.DOCTOR_EDIT_WORK_ITEM_CODE:
                mMyAdapter.setList(LoginDoctorModel.getInstance().getWorkList());
                break;
            case RequestKey.DOCTOR_GET_STUDY_LIST_CODE:
            case RequestKey.DOCTOR_DELETE_STUDY_ITEM_CODE:
            case RequestKey.DOCTOR_EDIT_STUDY_ITEM_CODE:
                mMyAdapter.setList(LoginDoctorModel.getInstance().getStudyList());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because it sets the content view and injects the views. initData then
        // fills mWhat, which initTitleBar and initView read.
        ViewUtils.inject(this);
        initData();
        initTitleBar();
        initView();

        registBrocast();

        updateFromServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(brocast);
        // Undoes the observer add made in initData.
        LoginDoctorModel.getInstance().remove(mObserverWizard);
    }

    private void registBrocast() {
        IntentFilter filter = new IntentFilter();
        // The receiver also checks the "tag" extra before reloading.
        filter.addAction("com.zenmevo.yp.workdata");
        brocast = new WorkBroadcastReceiver();
        registerReceiver(brocast, filter);
    }

    public void initView() {
        // The footer is added before setAdapter is called.
        addListFooterView();
        if (mWhat == RequestKey.DOCTOR_GET_WORK_LIST_CODE) {
            mMyAdapter = new WorkListAdapter(this);
        } else if (mWhat == RequestKey.DOCTOR_GET_STUDY_LIST_CODE) {
            mMyAdapter = new StudyListAdapter(this);
        }
        mListView.setAdapter(mMyAdapter);

        mListView.setOnItemClickListener(this);
        // 设置Swipe刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 通过自定义的触摸监听器修改下拉刷新过程中的操作
        mGKSwipeRefreshLayoutOnTouchListener = new GKSwipeRefreshLayoutOnTouchListener(mSwipeRefreshLayout) {

            @Override
            public void refreshing() {
                setLeftLayoutVisibility(View.INVISIBLE);
                setCenterText(R.string.refreshing);
            }

            @Override
            public void refreshStart() {
                setLeftLayoutVisibility(View.INVISIBLE);
                setCenterText(R.string.pull_down_refresh);
            }

            @Override
            public void refreshEnd() {
                initTitleBar();
            }
        };
        // 设置自定义的触摸监听
        mSwipeRefreshLayout.setOnTouchListener(mGKSwipeRefreshLayoutOnTouchListener);
        // 设置刷新颜色
        mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        if (mWhat == RequestKey.DOCTOR_GET_WORK_LIST_CODE) {
            setCenterText(R.string.work_title);
        } else if (mWhat == RequestKey.DOCTOR_GET_STUDY_LIST_CODE) {
            setCenterText(R.string.study_title);
        }
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void updateFromServer() {
        // Used both for the first load and for every refresh.
        setLoadingDialogText("获取中...");

        // The controller gets a copy, so entries it adds do not end up in mBundle, and mWhat
        // selects the command.
        Bundle bundle = (Bundle) mBundle.clone();
        mController.processCommand(mWhat, bundle);
    }

    @Override
    public void onRefresh() {
        // 修改标题
        mGKSwipeRefreshLayoutOnTouchListener.refreshing();
        // 开始刷新
        updateFromServer();
    }

    public void initData() {
        mController = ControllerFactory.createController(Key.Value.CONTROLLER_LOGIN, ListActivity.this);

        mObserverWizard = new ObserverWizard(this, null);
        // Added here and removed only in onDestroy, so it stays attached while the activity is
        // paused.
        LoginDoctorModel.getInstance().add(mObserverWizard);

        mBundle = getIntent().getExtras();
        // Missing extras become an empty Bundle, so the later getInt and clone calls still work
        // and mWhat reads 0.
        mBundle = mBundle == null ? new Bundle() : mBundle;
        mWhat = mBundle.getInt("what");
    }

    private void addListFooterView() {
        // Any earlier footer is removed first, so repeated calls leave a single footer.
        mListView.removeFooterView(mListFooterView);
        mListFooterView = LayoutInflater.from(this).inflate(R.layout.add_list_footer_layout, mListView, false);
        mListView.addFooterView(mListFooterView, null, true);
        View addButton = mListFooterView.findViewById(R.id.add_list_footer_button);
        TextView textView = (TextView) mListFooterView.findViewById(R.id.add_list_footer_textView);

        if (mWhat == RequestKey.DOCTOR_GET_WORK_LIST_CODE) {
            textView.setText(R.string.work_add_title);
        } else if (mWhat == RequestKey.DOCTOR_GET_STUDY_LIST_CODE) {
            textView.setText(R.string.study_add_title);
        }
        // Opens the add screen for the current kind, passing only the add code as "what"; this
        // screen's extras are not forwarded.
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (mWhat == RequestKey.DOCTOR_GET_WORK_LIST_CODE) {
                    bundle.putInt("what", RequestKey.DOCTOR_ADD_WORK_ITEM_CODE);
                    ActivitySkipUtil.startIntent(ListActivity.this, WorkInfoActivity.class, bundle);
                } else if (mWhat == RequestKey.DOCTOR_GET_STUDY_LIST_CODE) {
                    bundle.putInt("what", RequestKey.DOCTOR_ADD_STUDY_ITEM_CODE);
                    ActivitySkipUtil.startIntent(ListActivity.this, EducationInfoActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no header, the footer row sits at position getCount(), so this check ignores taps
        // on it. For example, with three entries, positions 0 to 2 open an entry and position 3 is
        // skipped.
        if (mMyAdapter.getCount() > 0 && position < mMyAdapter.getCount()) {
            if (mWhat == RequestKey.DOCTOR_GET_WORK_LIST_CODE) {
                WorkDB workDB = (WorkDB) mMyAdapter.getItem(position);
                // The edit screen receives this screen's extras plus "what" set to the edit code
                // and "id" set to the entry's id.
                Bundle bundle = (Bundle) mBundle.clone();
                bundle.putInt("what", RequestKey.DOCTOR_EDIT_WORK_ITEM_CODE);
                bundle.putInt("id", workDB.getId());
                ActivitySkipUtil.startIntent(this, WorkInfoActivity.class, bundle);
            } else if (mWhat == RequestKey.DOCTOR_GET_STUDY_LIST_CODE) {
                EducationDB educationDB = (EducationDB) mMyAdapter.getItem(position);
                Bundle bundle = (Bundle) mBundle.clone();
                bundle.putInt("what", RequestKey.DOCTOR_EDIT_STUDY_ITEM_CODE);
                // Study entries use getStudyid as the id, while work entries use getId.
                bundle.putInt("id", educationDB.getStudyid());
                ActivitySkipUtil.startIntent(this, EducationInfoActivity.class, bundle);
            }
        }
    }

    /**
     * 用于一些点击事件后，点击返回按钮信息没有更新问题，用广播进行重更新
     */
    private class WorkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getStringExtra("tag");
            if ("updatedata".equals(str)) {
                updateFromServer();
            }
        }
    }
}
