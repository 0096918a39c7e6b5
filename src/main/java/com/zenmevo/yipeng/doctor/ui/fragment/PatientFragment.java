/*
 * Shows a doctor's two lists on one screen: a message (session) list and a patient list grouped in
 * an expandable view. A title-bar toggle switches between them by setting currentKey to 151 or
 * 158. Data comes from the SessionModel, PatientFriendModel and LoginDoctorModel singletons, which
 * the fragment joins through one ObserverWizard, and handleDataUpdateMessage rebuilds the matching
 * adapter. Network work runs one request at a time. Callers add keys to requestQueueManager,
 * executeRequest hands one key to a GKController, and each finish message calls executeRequest
 * again. Pull-to-refresh, a broadcast receiver and a successful chat deletion all feed that same
 * queue.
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
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.session.ui.SpecialStringUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.factory.IdFactory;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestQueueManager;
import com.zenmevo.base.network.request.VirtualRequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.adapter.PatientListByGroupAdapter;
import com.zenmevo.yipeng.doctor.adapter.PatientSessionListAdapter;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.PatientControllerStrategy;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;
import com.zenmevo.yipeng.doctor.ui.TitleSwitchButton;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorQRCodeActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientGroupListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientSessionListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding both list tabs; its view fields are filled in onCreateView, while its models,
 * controllers and queue are set up in onCreate.
 */
public class PatientFragment extends BaseFragment {
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the fragment
     * instance, not just its view.
     */
    private PatientBroadcastReceiver         patientBroadcastReceiver;
    /**
     * 消息界面头
     */
    private View                             sessionHeaderView;
    /**
     * Footer added to sessionListView as a non-selectable row; it carries sessionFailView.
     */
    private View                             sessionFooterView;
    /**
     * 患者界面头
     */
    private View                             patientHeaderView;
    /**
     * Footer added to patientListView as a non-selectable row; it carries patientFailView.
     */
    private View                             patientFooterView;
    /**
     * 头部“私人医生”选项布局
     */
    private RelativeLayout                 privateDoctorLinearLayout;
    /**
     * 私人医生头像的ImageView
     */
    private ImageView                        privateDoctorHeaderImageView;
    /**
     * 私人医生的消息数量
     */
    private TextView                         privateDoctorMessageCountTextView;
    /**
     * 私人医生的名字TextView
     */
    private TextView                         privateDoctorNameTextView;
    /**
     * 私人医生的最后一条消息
     */
    private TextView                         privateDoctorLastMessageTextView;
    /**
     * 私人医生的最后一条消息的日期
     */
    private TextView                         privateDoctorLastDateTextView;
    /**
     * 私人医生的收费类型
     */
    private TextView                         privateDoctorFeeTypeTextView;
    /**
     * 切换按钮的View
     */
    private TitleSwitchButton                switchButtonView;

    /**
     * 没有数据的时候的提示及操作
     */
    private FailView                         sessionFailView;
    /**
     * Shown when hasPatientForPatientListView is false, and clicking it opens the same add-patient
     * screen as the title menu.
     */
    private FailView                         patientFailView;

    /**
     * One observer instance is added to three models in onCreate and removed from the same three
     * in onDestroy; a model added in one place must also be removed in the other.
     */
    private ObserverWizard                   observerWizard;
    /**
     * Message tab list; its header carries the search bar and the private-doctor row.
     */
    private ListView                        sessionListView;
    /**
     * Patient tab list, grouped; its adapter is replaced on every updatePatientView.
     */
    private ExpandableListView              patientListView;

    /**
     * Its spinner stops only when the chat-list request finishes, not when the session-list
     * request does.
     */
    private XRefreshView                     sessionRefreshView;
    /**
     * Its spinner stops only when the patient-list request finishes, not when the group request
     * does.
     */
    private XRefreshView                     patientRefreshView;
    /**
     * Created in initRequest during onCreate, before any refresh listener or the receiver can add
     * keys to it.
     */
    private RequestQueueManager              requestQueueManager;
    /**
     * Taken from getActivity in onCreate, and used for inflation, navigation, popups and receiver
     * registration.
     */
    private BaseActivity                     mainActivity;

    /**
     * 搜索栏布局
     */
    private RelativeLayout                 sessionSearchRelativeLayout;
    private RelativeLayout                 patientSearchRelativeLayout;

    private RelativeLayout                 feePatientLinearLayout;

    /**
     * Holds the last menu opened by the title button or by a long-press; each menu item's listener
     * dismisses whatever is stored here.
     */
    private PopupWindow                      popupWindow;

    /**
     * Handles group and patient-list request keys.
     */
    private IController                      patientController;
    /**
     * Handles chat-list, PD session-list and chat-delete request keys.
     */
    private IController                      sessionController;
    /**
     * Replaced by a new adapter on every updateSessionView; updateViewVisibility reads its count.
     */
    private PatientSessionListAdapter        sessionListAdapter;
    /**
     * Replaced on every updatePatientView; hasPatientForPatientListView reads its counts.
     */
    private PatientListByGroupAdapter mPatientListAdapter;

    /**
     * Built in initView and handed unchanged to each new PatientListByGroupAdapter.
     */
    private List<CommonFilter<PatientFriendDB>> patientBasePatientFilter;

    /**
     * 当前页面标识
     */
    private int                              currentKey;
    /**
     * Set true in onCreate so the first onResume starts the queue; the receiver also sets it for
     * tag 151 while the fragment is paused.
     */
    private boolean                          delayToUpdate;
    /**
     * True between onResume and onPause; the receiver uses it to decide whether to run the queue
     * now or wait.
     */
    private boolean                          isForeground;

    /**
     * Stops the spinner that belongs to the finished request, then starts the next queued key. For
     * example, the four keys queued in initRequest run one after another: onResume starts the
     * first, and each finish starts the next.
     */
    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // Only the chat-list and patient-list keys have refresh views; other finished keys just
        // advance the queue.
        if (msg.what == RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE) {
            sessionRefreshView.restoreLastRefreshTime(System.currentTimeMillis());
            sessionRefreshView.stopRefresh();
        }
        if (msg.what == RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE) {
            patientRefreshView.restoreLastRefreshTime(System.currentTimeMillis());
            patientRefreshView.stopRefresh();
        }
        // This call is what drains the queue; without it only the first queued request would ever
        // run.
        executeRequest();
    }

    /**
     * Rebuilds only the list affected by the key. A LOGIN update rebuilds both lists, and any key,
     * even an unlisted one, still reapplies visibility.
     */
    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            case RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE:
                updateSessionView();
                break;
            case RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE:
            case RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE:
                updatePatientView();
                break;
            case VirtualRequestKey.LOGIN:
                updateSessionView();
                updatePatientView();
                break;
            default:
                break;
        }
        // Runs after every update so the fail views reflect the new adapter counts.
        updateViewVisibility();
    }

    /**
     * When a chat deletion succeeds, the chat list is queued for reload and the queue is run, so
     * the list drops the deleted entry.
     */
    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);
        if (message.what == RequestKey.DOCTOR_DELETE_PATIENT_CHAT_LIST_CODE) {
            requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE);
            executeRequest();
        }
    }

    /**
     * Order matters here: mainActivity must be set before registerBroadcast uses it. initRequest
     * queues the first requests, but none runs until onResume sees delayToUpdate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (BaseActivity) getActivity();
        registerBroadcast();
        // 151 selects the message tab first, matching the left toggle button.
        currentKey = 151;
        patientController = new GKController(this, PatientControllerStrategy.getInstance());
        sessionController = new GKController(this, SessionControllerStrategy.getInstance());
        observerWizard = new ObserverWizard(this, null);
        PatientFriendModel.getInstance().add(observerWizard);
        SessionModel.getInstance().add(observerWizard);
        LoginDoctorModel.getInstance().add(observerWizard);
        initRequest();
        delayToUpdate = true;
    }

    /**
     * The four list views must be found before initView, which adds headers, footers and adapters
     * to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient, null);
        sessionRefreshView = (XRefreshView) view.findViewById(R.id.sessionRefreshView);
        sessionListView = (ListView) view.findViewById(R.id.sessionListView);
        patientRefreshView = (XRefreshView) view.findViewById(R.id.patientRefreshView);
        patientListView = (ExpandableListView) view.findViewById(R.id.patientListView);
        initView();
        return view;
    }

    /**
     * Queues the group list, patient list, chat list and PD session list; they run in the order
     * the queue's get yields them.
     */
    private void initRequest() {
        requestQueueManager = new RequestQueueManager();
        requestQueueManager.add(RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE);
        requestQueueManager.add(RequestKey.PD_GET_SESSION_LIST);
    }

    /**
     * Takes one key from the queue and sends the matching command. It returns false, sending
     * nothing, when the queue yields null, a key of zero or less, or a key not handled below.
     * After such a false result no finish message follows, so the chain waits for the next caller.
     */
    private boolean executeRequest() {
        Integer request = requestQueueManager.get();
        if (request == null || request <= 0) {
            return false;
        }
        switch (request) {
            case RequestKey.PD_GET_SESSION_LIST: {
                // The PD session list is requested as session type 2, using the update time stored
                // under its own id.
                long updateTime = UpdateTimeModel.getInstance().getUpdateTime(
                        IdFactory.getUpdateTimeIdForPdSessionList());
                getSessionList(sessionController, 2, updateTime);
                break;
            }
            case RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE:
                updatePatientChatList();
                break;
            case RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE:
                updatePatientList();
                break;
            case RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE:
                updatePatientGroupList();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 标题栏右侧按钮点击事件监听
     */
    private View.OnClickListener rightLayoutOnClickListener = new View.OnClickListener() {
        // Builds a two-item menu, add patient and edit groups, anchored to the activity's right
        // title view; the popup is kept so the item listeners can dismiss it.
        @Override
        public void onClick(View v) {
            List<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
            menuItemList.add(new MenuAdapter.MenuItem(R.drawable.add_friend1, R.string.add_patient, addPatientFriendListener));
            menuItemList.add(new MenuAdapter.MenuItem(R.drawable.edit_patient_group, R.string.group_edit,
                    editPatientGroupListener));
            popupWindow = MenuUtil.popupMenu(mainActivity, mainActivity.getRightView(), menuItemList, 1);
        }
    };

    /**
     * Also used by patientFailView and its button, so it may run when no title menu is open.
     */
    private View.OnClickListener addPatientFriendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivitySkipUtil.startIntent(mainActivity, DoctorQRCodeActivity.class);
            MenuUtil.dismiss(popupWindow);
        }
    };
    /**
     * Opens the group list screen with tag 2 and closes the menu.
     */
    private View.OnClickListener editPatientGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 2);
            ActivitySkipUtil.startIntent(mainActivity, PatientGroupListActivity.class, bundle);
            MenuUtil.dismiss(popupWindow);
        }
    };

    /**
     * Sets the add button on every call, but builds the toggle only once and reuses it, so its
     * listeners are attached a single time.
     */
    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        mainActivity.setRightLayout00Button(R.drawable.add_seletor_bg);
        mainActivity.setRightLayout00OnClickListener(rightLayoutOnClickListener);
        if (switchButtonView == null) {
            switchButtonView = new TitleSwitchButton(mainActivity);
            switchButtonView.setLeftBtnText(R.string.message);
            switchButtonView.setRightBtnText(R.string.patient);
            switchButtonView.setLeftButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchButtonView.showLeftView();
                    // The key must change before updateViewVisibility, which picks the tab from
                    // it.
                    currentKey = 151;
                    updateViewVisibility();
                }
            });
            switchButtonView.setRightButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PatientFragment.this.switchButtonView.showRightView();
                    // 158 selects the patient tab in updateViewVisibility.
                    currentKey = 158;
                    updateViewVisibility();
                }
            });
        }
        mainActivity.addCenterLayout(switchButtonView);
    }

    /**
     * 更新页面的显示
     */
    private void updateViewVisibility() {

        // Patient tab: hide the message list, show the patient list, and choose whether its fail
        // view appears.
        if (currentKey == 158) {
            // 患者列表为空的时候处理
            sessionRefreshView.setVisibility(View.GONE);
            patientRefreshView.setVisibility(View.VISIBLE);
            // When there is nothing to show, the fail view gets an add-patient prompt whose button
            // runs addPatientFriendListener.
            if (!hasPatientForPatientListView()) {
                patientFailView.setVisibility(View.VISIBLE);
                patientFailView.updateView(R.drawable.add_friend2, 0,
                        R.string.patient_no_hint, R.string.listview_footerview_button_patient_add,
                        addPatientFriendListener);
            } else if(hasPatientForPatientListView()){
                patientFailView.setVisibility(View.GONE);
            }
        } else if (currentKey == 151) {
            // 消息列表为空的时候处理
            patientRefreshView.setVisibility(View.GONE);
            sessionRefreshView.setVisibility(View.VISIBLE);
            // Counts only the adapter's own entries, not the header and footer added to the
            // ListView.
            if (sessionListAdapter.getCount() == 0) {
                sessionFailView.setVisibility(View.VISIBLE);
                // Passes 0 where the patient fail view passes a button label, and no listener.
                sessionFailView.updateView(R.drawable.patient110, 0,
                        R.string.listview_footerview_desc_no_patient_session,
                        0);
            } else {
                sessionFailView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 是否包括“患者”
     */
    private boolean hasPatientForPatientListView(){
        // True with any patient, or with more than one group even if the groups are empty. For
        // example, 0 patients and 2 groups gives true and hides the fail view, while 0 patients
        // and 1 group gives false.
        return mPatientListAdapter.getPatientCount() != 0 || mPatientListAdapter.getGroupCount() > 1;
    }

    /**
     * Recomputes the visible tab and fail views whenever the network state changes.
     */
    @Override
    public void networkChanged() {
        super.networkChanged();
        updateViewVisibility();
    }

    /**
     * Starts the queue only when an update is pending; the finish chain starts the later keys.
     */
    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        // Cleared after the call, so resuming again does nothing unless a broadcast or onCreate
        // sets the flag once more.
        if (delayToUpdate) {
            executeRequest();
            delayToUpdate = false;
        }
    }

    /**
     * Removes the observer from the same three models it joined in onCreate, and unregisters the
     * receiver, which was registered on mainActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SessionModel.getInstance().remove(observerWizard);
        PatientFriendModel.getInstance().remove(observerWizard);
        LoginDoctorModel.getInstance().remove(observerWizard);
        unregisterBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * 注册广播接受者
     */
    private void registerBroadcast() {
        // Listens for a single action; the int extra "tag" selects which requests the receiver
        // queues.
        IntentFilter filter = new IntentFilter("com.zenmevo.yp.session.list.view");
        patientBroadcastReceiver = new PatientBroadcastReceiver();
        mainActivity.registerReceiver(patientBroadcastReceiver, filter);
    }

    /**
     * 取消广播的注册
     */
    private void unregisterBroadcast() {
        mainActivity.unregisterReceiver(patientBroadcastReceiver);
    }

    /**
     * Both lists allow pull-down refresh only, with no load-more and no auto refresh. Their last
     * refresh time starts at 0 and is set to the current time in handleFinishMessage.
     */
    void initRefreshView() {
        sessionRefreshView.setPullRefreshEnable(true);
        sessionRefreshView.setPullLoadEnable(false);
        sessionRefreshView.restoreLastRefreshTime(0); // 恢复前一次刷新时间
        sessionRefreshView.setAutoRefresh(false);
        sessionRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling the message list queues the chat list and then the PD session list; the
                // spinner stops when the chat list finishes.
                requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE);
                requestQueueManager.add(RequestKey.PD_GET_SESSION_LIST);
                executeRequest();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });

        patientRefreshView.setPullRefreshEnable(true);
        patientRefreshView.setPullLoadEnable(false);
        patientRefreshView.restoreLastRefreshTime(0); // 恢复前一次刷新时间
        patientRefreshView.setAutoRefresh(false);
        patientRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling the patient list queues the groups and then the patients; the spinner
                // stops when the patient list finishes.
                requestQueueManager.add(RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE);
                requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE);
                executeRequest();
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

    /**
     * Headers and footers are added before any adapter is set, which older Android ListView
     * versions require. The filters are built before updatePatientView, which passes them to the
     * new adapter.
     */
    private void initView() {
        initSessionHeaderView();
        initSessionFooterView();
        initPatientHeaderView();
        initPatientFooterView();
        initRefreshView();
        patientBasePatientFilter = new ArrayList<>();
        // The second filter drops entries whose patient type is 3; both filters go to the adapter
        // together.
        patientBasePatientFilter.add(new PatientListByFriendFilter(true));
        patientBasePatientFilter.add(new CommonFilter<PatientFriendDB>() {
            @Override
            public boolean accept(PatientFriendDB object) {
                return object.getPatientType() != 3;
            }
        });
        // Long-press on a message row opens the delete menu.
        sessionListView.setOnItemLongClickListener(patientChatListItemLongClickListener);
        updateSessionView();
        updatePatientView();
        updateViewVisibility();
    }

    /**
     * 初始化Header
     */
    private void initSessionHeaderView() {
        // Added with isSelectable false, so the header row is not a selectable list item.
        sessionHeaderView = View.inflate(mainActivity, R.layout.patient_session_list_headerview, null);
        sessionListView.addHeaderView(sessionHeaderView, null, false);
        sessionSearchRelativeLayout = (RelativeLayout) sessionHeaderView.findViewById(R.id.searchRelativeLayout);
        privateDoctorLinearLayout = (RelativeLayout) sessionHeaderView.findViewById(R.id.privateDoctorRelativeLayout);
        privateDoctorHeaderImageView = (ImageView) sessionHeaderView
                .findViewById(R.id.layout_private_doctor_headImageView);
        privateDoctorMessageCountTextView = (TextView) sessionHeaderView
                .findViewById(R.id.layout_private_doctor_messageCountTextView);
        privateDoctorNameTextView = (TextView) sessionHeaderView.findViewById(R.id.layout_private_doctor_nameTextView);
        privateDoctorLastMessageTextView = (TextView) sessionHeaderView
                .findViewById(R.id.layout_private_doctor_messageTextView);
        privateDoctorLastDateTextView = (TextView) sessionHeaderView
                .findViewById(R.id.layout_private_doctor_dateTextView);
        privateDoctorFeeTypeTextView = (TextView) sessionHeaderView
                .findViewById(R.id.layout_private_doctor_feeTypeTextView);
        sessionSearchRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Search type 2 is used from the message tab, while the patient tab uses 1.
                bundle.putInt("type", 2);
                ActivitySkipUtil.startIntent(getContext(), SearchActivity.class, bundle);
            }
        });
        privateDoctorLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the session list screen with patientPlatform 3 when the private-doctor row
                // is tapped.
                bundle.putInt("patientPlatform", 3);
                ActivitySkipUtil.startIntent(mainActivity, PatientSessionListActivity.class, bundle);
            }
        });
    }

    private void initSessionFooterView() {
        sessionFooterView = View.inflate(mainActivity, R.layout.patient_session_list_footerview, null);
        sessionListView.addFooterView(sessionFooterView, null, false);
        sessionFailView = (FailView) sessionFooterView.findViewById(R.id.sessionFailView);
    }

    private void initPatientHeaderView() {
        patientHeaderView = View.inflate(mainActivity, R.layout.patient_friend_list_headerview, null);
        patientListView.addHeaderView(patientHeaderView, null, false);
        // Patient tab search bar; tapping it opens SearchActivity with type 1.
        patientSearchRelativeLayout = (RelativeLayout) patientHeaderView.findViewById(R.id.searchRelativeLayout);
        feePatientLinearLayout = (RelativeLayout) patientHeaderView.findViewById(R.id.feePatientRelativeLayout);

        patientSearchRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                ActivitySkipUtil.startIntent(getContext(), SearchActivity.class, bundle);
            }
        });

        feePatientLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the patient list screen with feeType 99.
                bundle.putInt("feeType", 99);
                ActivitySkipUtil.startIntent(mainActivity, PatientListActivity.class, bundle);
            }
        });

    }

    private void initPatientFooterView() {
        patientFooterView = View.inflate(mainActivity, R.layout.patient_friend_list_footerview, null);
        patientListView.addFooterView(patientFooterView, null, false);
        patientFailView = (FailView) patientFooterView.findViewById(R.id.patientFailView);
        // The whole fail view, not just its button, opens the add-patient screen.
        patientFailView.setOnClickListener(addPatientFriendListener);
    }

    /**
     * Refreshes the private-doctor header, builds a fresh adapter from the filtered session list,
     * then broadcasts the unread count for the PATIENT bottom tab.
     */
    private void updateSessionView() {
        updatePrivateDoctorView();
        sessionListAdapter = new PatientSessionListAdapter(mainActivity,
                SessionModel.getInstance()
                            .getPatientSessionList(SessionModel.getPatientSessionBaseFilterList()),
                null);
        sessionListView.setAdapter(sessionListAdapter);
        YpBroadcastUtil.updateUnreadMessageCount(mainActivity, MainActivity.BottomTabKey.PATIENT);
    }

    private void updatePrivateDoctorView() {
        // A value of 0 hides the private-doctor row; any other value fills it from SessionModel.
        if (SessionModel.getInstance().getIsPrivateDoctorFile() == 0) {
            privateDoctorLinearLayout.setVisibility(View.GONE);
        } else {
            privateDoctorLinearLayout.setVisibility(View.VISIBLE);
            privateDoctorHeaderImageView.setImageResource(R.drawable.private_doctor);
            privateDoctorNameTextView.setText(R.string.private_doctor);
            int messageCount = SessionModel.getInstance().getPrivateDoctorFileMsgNum();
            // The count view is shown only when the count is above zero; its text is not set here.
            if (messageCount > 0) {
                privateDoctorMessageCountTextView.setVisibility(View.VISIBLE);
            } else {
                privateDoctorMessageCountTextView.setVisibility(View.GONE);
            }
            privateDoctorFeeTypeTextView.setVisibility(View.GONE);
            // The last message goes through SpecialStringUtil.getFaceText, sized by msg_text_size,
            // before display.
            privateDoctorLastMessageTextView.setText(SpecialStringUtil.getFaceText(getActivity(),
                    privateDoctorLastMessageTextView, SessionModel.getInstance().getLastSessionContent(),
                    R.dimen.msg_text_size));
            privateDoctorLastDateTextView.setText(DateUtil.calculate(SessionModel.getInstance()
                                                                                 .getLastSessionTime()));
        }
    }

    /**
     * A new adapter is built and set on every call, then updateExpandableView is called on it.
     */
    private void updatePatientView() {
        mPatientListAdapter = new PatientListByGroupAdapter(getActivity(), patientListView, patientBasePatientFilter);
        patientListView.setAdapter(mPatientListAdapter);
        mPatientListAdapter.updateExpandableView();
    }

    /**
     * Sets the "deleting" dialog text and sends the delete command; handleSuccessMessage then
     * reloads the chat list.
     */
    private void deletePatientChatList(int patientID) {
        setLoadingDialogText(R.string.deleting);
        Bundle bundle = new Bundle();
        bundle.putInt("patientID", patientID);
        sessionController.processCommand(RequestKey.DOCTOR_DELETE_PATIENT_CHAT_LIST_CODE, bundle);
    }

    /**
     * The loading text is set only when no groups are cached; the command is sent with an empty
     * bundle.
     */
    private void updatePatientGroupList() {
        if (PatientFriendModel.getInstance().getPatientGroupList().size() == 0) {
            setLoadingDialogText(R.string.loading);
        }
        Bundle bundle = new Bundle();
        patientController.processCommand(RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE, bundle);
    }

    /**
     * Sends the stored update time, or 0 when no patient friends are cached, as a string in the
     * bundle.
     */
    private void updatePatientList() {
        long updateTime = UpdateTimeModel.getInstance().getUpdateTime(
                IdFactory.getUpdateTimeIdForPatientFriendList());
        if (PatientFriendModel.getInstance().getPatientFriendList().size() == 0) {
            setLoadingDialogText(R.string.loading);
            updateTime = 0;
        }

        Bundle bundle = new Bundle();
        bundle.putString("updateTime", "" + updateTime);
        patientController.processCommand(RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE, bundle);
    }

    /**
     * Same scheme as updatePatientList: 0 replaces the stored time when the cached session list is
     * empty.
     */
    private void updatePatientChatList() {
        long updateTime = UpdateTimeModel.getInstance().getUpdateTime(
                IdFactory.getUpdateTimeIdForPatientSessionList());
        if (SessionModel.getInstance().getPatientSessionList().size() == 0) {
            setLoadingDialogText(R.string.loading);
            updateTime = 0;
        }
        Bundle bundle = new Bundle();
        bundle.putString("updateTime", "" + updateTime);
        sessionController.processCommand(RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE, bundle);
    }

    /**
     * Static and takes any controller, so other screens can request a session list. Unlike the two
     * methods above, it stores updateTime as a long, not a string.
     */
    public static void getSessionList(IController controller, int sessionType, long updateTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("sessionType", sessionType);
        bundle.putLong("updateTime", updateTime);
        controller.processCommand(RequestKey.PD_GET_SESSION_LIST, bundle);
    }

    /**
     * 患者聊天列表的长按监听
     */
    private AdapterView.OnItemLongClickListener patientChatListItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        // The item is read through the ListView's own adapter, so a position that counts the
        // header row maps to the right entry.
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final PatientChatDB patientChatDB = (PatientChatDB) sessionListView.getAdapter().getItem(position);
            // An entry whose patient ID is 7 gets no menu, but the long-press is still consumed.
            if (patientChatDB.getPatientID() == 7) {
                return true;
            }
            List<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
            menuItemList.add(new MenuAdapter.MenuItem(R.string.delete_chat_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured final entry supplies the ID, so the delete targets the row that
                    // was pressed.
                    deletePatientChatList(patientChatDB.getPatientID()); // 删除聊天记录
                    MenuUtil.dismiss(popupWindow);
                }
            }));
            // The menu is anchored to the pressed row and stored for dismissal.
            popupWindow = MenuUtil.popupMenu(mainActivity, view, menuItemList, 2);
            return true;
        }
    };

    /**
     * Tags 189 and 158 queue the group and patient lists and run them at once. Tag 151 also queues
     * the chat list, but it waits while the fragment is paused. Tag 217 queues the PD session list
     * and the chat list. A missing tag reads as 0 and is ignored.
     */
    private class PatientBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int tag = intent.getIntExtra("tag", 0);
            switch (tag) {
                case 189:
                case 158:
                    requestQueueManager.add(RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE);
                    requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE);
                    executeRequest();
                    break;
                case 151:
                    requestQueueManager.add(RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE);
                    requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE);
                    requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE);
                    // While paused, the keys stay queued, and onResume runs them because
                    // delayToUpdate is set.
                    if (!isForeground) {
                        delayToUpdate = true;
                    } else {
                        executeRequest();
                    }
                    break;
                case 217:
                    requestQueueManager.add(RequestKey.PD_GET_SESSION_LIST);
                    requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE);
                    executeRequest();
                    break;
                default:
                    break;
            }
        }
    }
}
