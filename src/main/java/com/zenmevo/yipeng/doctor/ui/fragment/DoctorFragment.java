/*
 * Shows the signed-in doctor's doctor friends in a pull-to-refresh list. The list header holds a
 * search entry and an empty-state view, and a title-bar menu offers adding a doctor or creating a
 * doctor group chat. onCreate registers one observer with three models, builds the chat controller
 * and the menu items, and registers a broadcast receiver; onDestroy removes the observer and
 * unregisters the receiver. updateDoctorFriend sends the friend-list request through the
 * controller on resume, on pull and on broadcast tag 34. Data-update messages for that request or
 * for login rebuild the adapter from SessionModel's stored list, and finish messages stop the
 * refresh.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.factory.IdFactory;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.request.VirtualRequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.adapter.DoctorSessionAdapter;
import com.zenmevo.yipeng.doctor.callback.DoctorSessionItemCallback;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.FindDoctorActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupCreateActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class DoctorFragment extends BaseFragment {
    private ListView listView;
    private RelativeLayout searchRelativeLayout;
    private View headerView;
    private XRefreshView refreshView;
    private FailView failView;

    private DoctorSessionAdapter adapter;
    private IController mChatController;
    private BaseActivity mMainActivity;
    private ObserverWizard observerWizard;
    private DoctorBroadcastReceiver doctorBroadcastReceiver;

    /**
     * Null until the title-bar menu is first shown; both menu listeners pass it to
     * MenuUtil.dismiss as is, including when addDoctorFriendListener fires from the empty-state
     * view.
     */
    private PopupWindow popupWindow;
    /**
     * Built once in onCreate and handed to MenuUtil.popupMenu each time the right title-bar button
     * is clicked.
     */
    List<MenuAdapter.MenuItem> menuItemList;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // Records the current moment as the last refresh time before the pull header collapses.
        refreshView.restoreLastRefreshTime(System.currentTimeMillis());
        refreshView.stopRefresh();
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Only these two keys rebuild the list; every other data update is ignored here.
        switch (msg.what) {
            // 34: doctor friend list command
            case RequestKey.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE:
            case VirtualRequestKey.LOGIN:
                updateView();
                break;
        }
    }

    public void updateView() {
        // Re-reads the full stored friend list on every call; the null argument is passed as is.
        List<DoctorFriendDB> list = SessionModel.getInstance().getDoctorFriendList(null);
        // A new adapter is built and set each time rather than updating the previous one.
        adapter = new DoctorSessionAdapter(mMainActivity, list, new DoctorSessionItemCallback(getContext()));
        // The empty-state view sits in the list header, so it still shows when the adapter has no
        // rows.
        if (adapter.getCount() == 0) {
            //设置EmptyView
            failView.setVisibility(View.VISIBLE);
            failView.updateView(R.drawable.add_friend2, 0, R.string.listview_footerview_desc_doctor_add, R.string.listview_footerview_button_doctor_add, addDoctorFriendListener);
        } else {
            failView.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws; it is reused for
        // receivers, inflation and navigation.
        mMainActivity = (BaseActivity) getActivity();
        // The same observer is added to three models here and must be removed from the same three
        // in onDestroy.
        observerWizard = new ObserverWizard(this, null);
        DoctorCommunityModel.getInstance().add(observerWizard);
        SessionModel.getInstance().add(observerWizard);
        LoginDoctorModel.getInstance().add(observerWizard);
        mChatController = new GKController(this, SessionControllerStrategy.getInstance());

        menuItemList = new ArrayList<>();
        menuItemList.add(new MenuAdapter.MenuItem(R.drawable.add_friend1, R.string.add_doctor, addDoctorFriendListener));
        menuItemList.add(new MenuAdapter.MenuItem(R.drawable.create_doctor_group_chat, R.string.create_doctor_group_chat, createDoctorGroupListener));

        // Registered on the activity, so the receiver lives from onCreate to onDestroy, not with
        // the view.
        registerBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends a friend-list request, even when the list is already loaded.
        updateDoctorFriend();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DoctorCommunityModel.getInstance().remove(observerWizard);
        SessionModel.getInstance().remove(observerWizard);
        LoginDoctorModel.getInstance().remove(observerWizard);
        // Must pair with registerBroadcast; Android throws IllegalArgumentException when a
        // receiver is unregistered while not registered.
        unregisterReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from XML are not applied.
        View view = inflater.inflate(R.layout.doctor_fragment, null);
        listView = (ListView) view.findViewById(R.id.listView);
        refreshView = (XRefreshView) view.findViewById(R.id.refreshView);
        // Needs listView and refreshView assigned first, because initView adds the header to
        // listView and configures refreshView.
        initView();
        return view;
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        mainActivity.setCenterText(R.string.doctor_group);
        mainActivity.setRightLayout00Button(R.drawable.add_seletor_bg);
        mainActivity.setRightLayout00OnClickListener(mRightLayoutOnClickListener);
    }

    @Override
    public void networkChanged() {
        super.networkChanged();
        // Only re-renders local data; no request is sent on a network change.
        updateView();
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter("com.zenmevo.yp.otherdoc.view");
        doctorBroadcastReceiver = new DoctorBroadcastReceiver();
        mMainActivity.registerReceiver(doctorBroadcastReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        mMainActivity.unregisterReceiver(doctorBroadcastReceiver);
    }

    private class DoctorBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, so broadcasts without a tag do nothing.
            int tag = intent.getIntExtra("tag", 0);
            if (34 == tag) {
                updateDoctorFriend();
            }
        }
    }

    /**
     * Pull-down only: load-more is off, the last refresh time starts at 0 and there is no auto
     * refresh, so the list loads from onResume rather than from this view.
     */
    void initRefreshView() {
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(false);
        refreshView.restoreLastRefreshTime(0L);
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by this pull stops in handleFinishMessage.
                updateDoctorFriend();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
    }

    private void initView() {
        // The header must exist first, because it supplies searchRelativeLayout and failView used
        // below.
        initHeaderView();
        initRefreshView();

        //跳转搜索页面
        searchRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                ActivitySkipUtil.startIntent(getContext(), SearchActivity.class, bundle);
            }
        });
        updateView();
    }

    private void initHeaderView() {
        headerView = View.inflate(mMainActivity, R.layout.doctor_fragment_headerview, null);
        // Added with isSelectable false, so header clicks reach only its own child listeners.
        listView.addHeaderView(headerView, null, false);
        searchRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.searchRelativeLayout);
        failView = (FailView) headerView.findViewById(R.id.failView);
        failView.setOnClickListener(addDoctorFriendListener);
    }

    private void updateDoctorFriend() {
        // Requests changes since the stored update time; with no local friends the time becomes 0
        // and the full list is asked for, e.g. a stored 1700 with five friends sends "1700", and
        // with none it sends "0".
        long time = UpdateTimeModel.getInstance().getUpdateTime(IdFactory.getUpdateTimeIdForDoctorSessionList());
        List<DoctorFriendDB> list = SessionModel.getInstance().getDoctorFriendList(null);
        if (list.size() == 0) {
            time = 0L;
            // The loading text is set only for a first load; incremental refreshes keep the
            // current text.
            setLoadingDialogText(R.string.loading_doctor_friend);
        }
        Bundle bundle = new Bundle();
        // The time is sent as a decimal string, not as a long.
        bundle.putString("doctor_friend_list_lastupdatetime", "" + time);
        mChatController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE, bundle);
    }

    private View.OnClickListener addDoctorFriendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivitySkipUtil.startIntent(mMainActivity, FindDoctorActivity.class);
            // Shared by the menu item and the empty-state view, so it dismisses whatever popup was
            // last shown.
            MenuUtil.dismiss(popupWindow);
        }
    };

    private View.OnClickListener createDoctorGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("WHERE", 0);
            ActivitySkipUtil.startIntent(mMainActivity, DoctorGroupCreateActivity.class, bundle);
            MenuUtil.dismiss(popupWindow);
        }
    };

    private View.OnClickListener mRightLayoutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The returned popup is kept so a menu item's listener can dismiss it after
            // navigating.
            popupWindow = MenuUtil.popupMenu(mMainActivity, mMainActivity.getRightView(), menuItemList, 1);
        }
    };
}
