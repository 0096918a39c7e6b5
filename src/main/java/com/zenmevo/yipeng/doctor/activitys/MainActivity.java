/*
 * Runs the doctor app's main screen: a bottom bar of five fragment tabs sharing one container,
 * plus the data loading that follows startup and login. onCreate starts a background service, sets
 * the push alias, registers four broadcast receivers, subscribes one observer to five models,
 * builds the tabs and starts a queue of ten data requests. Requests run one at a time: each finish
 * message calls executeRequest for the next key, and on a user's first load a non-cancellable
 * progress dialog tracks the count. Handler messages and broadcasts then refresh tab badges,
 * switch tabs, re-register the push alias or open a web page, and onDestroy undoes the
 * registrations.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.BroadcastUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.base.bean.GetPatientBookNum;
import com.zenmevo.base.constant.ControllerConstant;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.controller.GKControllerStrategy;
import com.zenmevo.base.factory.IdFactory;
import com.zenmevo.base.model.VersionModel;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestQueueManager;
import com.zenmevo.base.network.request.VirtualRequestKey;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.base.util.VersionUtil;
import com.zenmevo.base.widget.ProgressBarDialog;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKService;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.app.model.SPModel;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.controller.strategy.HomeControllerStrategy;
import com.zenmevo.yipeng.doctor.controller.strategy.PatientControllerStrategy;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.model.HomeModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.fragment.ClinicFragment;
import com.zenmevo.yipeng.doctor.ui.fragment.DoctorFragment;
import com.zenmevo.yipeng.doctor.ui.fragment.HomeFragment;
import com.zenmevo.yipeng.doctor.ui.fragment.MeFragment;
import com.zenmevo.yipeng.doctor.ui.fragment.PatientFragment;

import java.util.Set;

public class MainActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Index 0 is the home tab, because initBottom adds it first.
     */
    private final int DEFAULT_SELECTED_Tab_INDEX = 0;
    private IController gkController;
    private IController homeController;
    private IController patientController;
    private IController sessionController;
    private IController doctorController;
    private ObserverWizard observerWizard;
    private BottomPaneView bottomPaneView;
    /**
     * Last order count read from the patient book-number result; shown as the clinic tab badge and
     * passed to the home fragment, both after a cast to int.
     */
    private long mOrdernum;
    private VersionUtil versionUtil;
    private BottomPaneView.Tab<HomeFragment> mHomeTab;
    private BottomPaneView.Tab<? extends BaseFragment> mPatientFragmentTab;
    private BottomPaneView.Tab<DoctorFragment> mDoctorTab;
    private BottomPaneView.Tab<ClinicFragment> mClinicTab;
    private BottomPaneView.Tab<MeFragment> mMeTab;
    private BroadcastReceiver networkBroadcastReceiver;
    private BroadcastReceiver mUnreadMessageCountBroadcastReceiver;
    private BroadcastReceiver ypBroadcastReceiver;
    private BroadcastReceiver gkBroadcastReceiver;
    private RequestQueueManager requestQueueManager;
    /**
     * progress counts keys taken from the queue and max is the queue size after initRequestQueue;
     * the first-load dialog closes when they meet.
     */
    private int progress;
    private int max;
    /**
     * True only while the first-load dialog is showing; onKeyDown reads it to skip default back
     * handling.
     */
    private boolean isLoadingData;
    private ProgressBarDialog progressBarDialog;
    private GetPatientBookNum getPatientBookNum;

    @Override
    public void handleMessage(Message msg) {
        // Results from the doctor controller arrive here by message code; codes not matched fall
        // through to BaseActivity.
        switch (msg.what) {
            case ControllerConstant.DOC_GETDATA_WRONG:
                showToastShort(R.string.login_error);
                break;
            case ControllerConstant.DOC_TOOL_GETNUM_SUCCESS:
                // updateClinicTabView must run first, because it refreshes mOrdernum before the
                // value is handed to the home fragment, which is looked up by the tag given in
                // initBottom.
                updateClinicTabView();
                HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(BottomTabKey.HOME_TAB);
                homeFragment.updateOrderView((int) mOrdernum);
                break;
            case ControllerConstant.DOC_TOOL_GETNUM_FAILE:
                // A failed fetch leaves its error text on the same model object that holds a
                // successful count.
                getPatientBookNum = DoctorModelHWJ.getInstance().getGetPatientBookNum();
                showToastShort(getPatientBookNum.getErrormsg());
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // Each finished request pulls the next key, so the queue advances only here and in
        // updateClinicUnreadMessageCount; without this call only the first request would run.
        executeRequest();
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // RESET_JPUSH is also the code posted by jPushAliasCallback when setting the alias timed
        // out.
        if (msg.what == VirtualRequestKey.RESET_JPUSH) {
            resetJPush();
        } else if (msg.what == RequestKey.BASE_CHECK_VERSION_CODE) {
            // A version result that arrives while the activity is not in the foreground is not
            // passed to versionUtil.
            if (isForeground) {
                versionUtil.handleDataUpdateMessage(msg);
            }
        } else if (msg.what == RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE) {
            updatePatientTabView();
        } else if (msg.what == RequestKey.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE) {
            updateDoctorTabView();
        } else if (msg.what == VirtualRequestKey.LOGIN) {
            // After a login, return to the home tab, register the alias of the new doctor and
            // rebuild the queue, which resets progress to 0 so the first-load dialog can show for
            // a user id whose load has not completed yet.
            bottomPaneView.setCurrentTab(DEFAULT_SELECTED_Tab_INDEX);
            resetJPush();
            updateDataForLogin();
        }
    }

    @Override
    protected void handleOtherMessage(Message msg) {
        super.handleOtherMessage(msg);
        // Every message routed to this hook also goes to versionUtil.
        versionUtil.handleOtherMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A builder with nothing enabled yields a VM policy with no checks and no penalties,
        // replacing any VM policy set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Order matters: controllers must exist before updateDataForLogin issues commands, and the
        // tabs must exist before the badge updates call setUnreadMsgCount on them.
        startService();
        resetJPush();
        registerBroadcast();
        initControllerAndModel();
        initBottom();

        updatePatientTabView();
        updateDoctorTabView();
        updateDataForLogin();

        // Created after the first request has already been sent; the version handlers above call
        // into it.
        versionUtil = new VersionUtil(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on every resume, not only once, while the logged-in account is in experience mode.
        if (LoginDoctorModel.getInstance().isExperience()) {
            ToastUtil.showToastLong(this, R.string.experience_hint);
        }
    }

    /**
     * Starts a fresh queue and sends its first request; the remaining requests follow one per
     * finish message.
     */
    private void updateDataForLogin() {
        initRequestQueue();
        executeRequest();
    }

    private void initRequestQueue() {
        // A new manager drops any keys still pending from an earlier load.
        requestQueueManager = new RequestQueueManager();
        // Keys run in the order they are added here, starting with the version check.
        requestQueueManager.add(RequestKey.BASE_CHECK_VERSION_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_GET_DOCTORACTIVITY);
        requestQueueManager.add(RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_GET_SCHEDULE_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_GET_WORK_TIME_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE);
        requestQueueManager.add(RequestKey.DOCTOR_GET_PLUS_STATUS);

        // max takes the queue's count right after the adds, so the dialog scale matches the number
        // of requests queued here.
        max = requestQueueManager.getCount();
        progress = 0;
    }

    private void updateNewsData() {
        homeController.processCommand(RequestKey.DOCTOR_GET_NEWSANDDAILYPAPER, null);
    }

    private void updateDoctorBannerData() {
        Bundle mBundle = new Bundle();
        // The banner's stored update time is sent as text so the controller can fetch only newer
        // banners.
        mBundle.putString("updateTime", HomeModel.getInstance().getBannerUpdateTime() + "");
        homeController.processCommand(RequestKey.DOCTOR_GET_DOCTORACTIVITY, mBundle);
    }

    /**
     * Takes one key from the queue; a null or non-positive key means nothing to do and returns
     * false. With max 10 on a first load: the call with progress 0 opens the dialog, progress goes
     * to 1 and the bar shows 1; the tenth call makes progress 10, equal to max, so the per-user
     * flag is saved and the dialog dismissed. Callers here ignore the return value.
     */
    private boolean executeRequest() {
        Integer request = requestQueueManager.get();
        if (request != null && request > 0) {
            // The first-load flag is stored per login ID, so each user sees the dialog until one
            // full load completes.
            String userId = String.valueOf(AppModel.getInstance().getLoginID());
            if (!SPModel.getInstance().getInitDataStatus(userId) && progress == 0) {
                isLoadingData = true;
                progressBarDialog = new ProgressBarDialog(this);
                progressBarDialog.setMax(max);
                progressBarDialog.show();
                progressBarDialog.setCancelable(false);
            }
            // Counted before the switch, so a key with no matching case still moves the progress
            // bar.
            progress++;
            if (null != progressBarDialog) {
                if (progress == max) {
                    isLoadingData = false;
                    SPModel.getInstance().updateInitDataStatus(userId, true);
                    progressBarDialog.dismiss();
                } else
                    progressBarDialog.setProgress(progress);
            }
            // Each key maps to one controller command; a key with no case issues nothing and the
            // method returns false.
            switch (request) {
                case RequestKey.DOCTOR_GET_PLUS_STATUS:
                    getPlusStatus();
                    return true;
                case RequestKey.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE:
                    updateDoctorFriendList();
                    return true;
                case RequestKey.DOCTOR_GET_WORK_TIME_CODE:
                    updateClinicTime();
                    return true;
                case RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE:
                    updatePatientChatList();
                    return true;
                case RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE:
                    updatePatientList();
                    return true;
                case RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE:
                    updatePatientGroupList();
                    return true;
                case RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE:
                    updateUnreadDoctorOrderNum();
                    return true;
                case RequestKey.DOCTOR_GET_NEWSANDDAILYPAPER:
                    updateNewsData();
                    return true;
                case RequestKey.DOCTOR_GET_SCHEDULE_CODE:
                    updateScheduleList();
                    return true;
                case RequestKey.BASE_CHECK_VERSION_CODE:
                    gkController.processCommand(RequestKey.BASE_CHECK_VERSION_CODE, null);
                    return true;
                case RequestKey.DOCTOR_GET_DOCTORACTIVITY:
                    updateDoctorBannerData();
                    return true;
            }
        }
        return false;
    }

    private void initControllerAndModel() {
        // One wizard is added to five model singletons; onDestroy removes it from the same five,
        // and a model left out there would keep a reference to this activity.
        observerWizard = new ObserverWizard(this, null);
        LoginDoctorModel.getInstance().add(observerWizard);
        DoctorModelHWJ.getInstance().add(observerWizard);
        VersionModel.getInstance().add(observerWizard);
        DoctorModel.getInstance().add(observerWizard);
        SessionModel.getInstance().add(observerWizard);

        doctorController = new GKController(this, DoctorControllerStrategy.getInstance());
        gkController = new GKController(this, GKControllerStrategy.getInstance());
        sessionController = new GKController(this, SessionControllerStrategy.getInstance());
        patientController = new GKController(this, PatientControllerStrategy.getInstance());
        // Unlike the other four, the home strategy is a new instance instead of a shared
        // getInstance singleton.
        homeController = new GKController(this, new HomeControllerStrategy());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers and observers registered in onCreate are released here, matching
        // registerBroadcast and initControllerAndModel one for one.
        unregisterBroadcast();
        DoctorModelHWJ.getInstance().remove(observerWizard);
        DoctorModel.getInstance().remove(observerWizard);
        LoginDoctorModel.getInstance().remove(observerWizard);
        VersionModel.getInstance().remove(observerWizard);
        SessionModel.getInstance().remove(observerWizard);

        YpApp.getInstance().dismissAllNotification();
    }


    private void startService() {
        // 启动服务
        startService(new Intent(this, GKService.class));
    }

    /**
     * Each tab pairs unchecked and checked icons, colors and a title with a fragment class and a
     * tag; the tag is used later by findFragmentByTag and setCurrentTab(String), and adding order
     * gives indexes home 0, patient 1, doctor 2, clinic 3, me 4.
     */
    private void initBottom() {
        bottomPaneView = (BottomPaneView) findViewById(R.id.tab_bottom);
        BottomPaneView.TabViewData homeTabViewData = new BottomPaneView.TabViewData(R.drawable.tab_home_unchecked, R.drawable.tab_home_checked, R.color.text_hint, R.color.theme, R.string.tab_home);
        mHomeTab = new BottomPaneView.Tab<HomeFragment>(this, R.id.main_container, BottomTabKey.HOME_TAB, HomeFragment.class, null, homeTabViewData, mTabListener);
        bottomPaneView.addTab(this, mHomeTab);

        BottomPaneView.TabViewData patientViewData = new BottomPaneView.TabViewData(R.drawable.tab_patient_unchecked, R.drawable.tab_patient_checked, R.color.text_hint, R.color.theme, R.string.tab_patient);
        mPatientFragmentTab = new BottomPaneView.Tab<PatientFragment>(this, R.id.main_container, BottomTabKey.PATIENT, PatientFragment.class, null, patientViewData, mTabListener);
        bottomPaneView.addTab(this, mPatientFragmentTab);

        BottomPaneView.TabViewData doctorTabViewData = new BottomPaneView.TabViewData(R.drawable.tab_doctor_unchecked, R.drawable.tab_doctor_checked, R.color.text_hint, R.color.theme, R.string.tab_doctor);
        mDoctorTab = new BottomPaneView.Tab<DoctorFragment>(this, R.id.main_container, BottomTabKey.DOCTOR, DoctorFragment.class, null, doctorTabViewData, mTabListener);
        bottomPaneView.addTab(this, mDoctorTab);

        BottomPaneView.TabViewData clinicTabViewData = new BottomPaneView.TabViewData(R.drawable.tab_clinic_unchecked, R.drawable.tab_clinic_checked, R.color.text_hint, R.color.theme, R.string.tab_tool);
        mClinicTab = new BottomPaneView.Tab<ClinicFragment>(this, R.id.main_container, BottomTabKey.CLINIC, ClinicFragment.class, null, clinicTabViewData, mTabListener);
        bottomPaneView.addTab(this, mClinicTab);

        BottomPaneView.TabViewData meTabViewData = new BottomPaneView.TabViewData(R.drawable.tab_me_unchecked, R.drawable.tab_me_checked, R.color.text_hint, R.color.theme, R.string.tab_me);
        mMeTab = new BottomPaneView.Tab<MeFragment>(this, R.id.main_container, BottomTabKey.ME, MeFragment.class, null, meTabViewData, mTabListener);
        bottomPaneView.addTab(this, mMeTab);

        bottomPaneView.setCurrentTab(DEFAULT_SELECTED_Tab_INDEX);
    }

    private void registerBroadcast() {
        networkBroadcastReceiver = new NetworkBroadcastReceiver();
        // Listens for the platform connectivity-change action.
        registerReceiver(networkBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        mUnreadMessageCountBroadcastReceiver = new UnreadMessageCountBroadcastReceiver();
        registerReceiver(mUnreadMessageCountBroadcastReceiver, new IntentFilter("com.zenmevo.yp.modifi.tab"));

        ypBroadcastReceiver = new YpBroadcastReceiver();
        // On API 33 and later these two receivers are registered with RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps do not reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(ypBroadcastReceiver, new IntentFilter("com.zenmevo.yipeng"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(ypBroadcastReceiver, new IntentFilter("com.zenmevo.yipeng"));
        }

        gkBroadcastReceiver = new GkBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(gkBroadcastReceiver, new IntentFilter("com.zenmevo"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(gkBroadcastReceiver, new IntentFilter("com.zenmevo"));
        }
    }

    /**
     * Each receiver registered in registerBroadcast is unregistered once here.
     */
    private void unregisterBroadcast() {
        unregisterReceiver(networkBroadcastReceiver);
        unregisterReceiver(mUnreadMessageCountBroadcastReceiver);
        unregisterReceiver(ypBroadcastReceiver);
        unregisterReceiver(gkBroadcastReceiver);
    }

    /**
     * Fragment tags for the tabs; CLINIC maps to "setting", and ME, CLINIC and SCHEDULE are also
     * compared with the tag extra in UnreadMessageCountBroadcastReceiver.
     */
    public static class BottomTabKey {
        private static String HOME_TAB = "home";
        public static String PATIENT = "patient";
        public static String DOCTOR = "doctor";
        public static String PLUS = "plus";
        public static String SCHEDULE = "schedule";
        public static String CLINIC = "setting";
        public static String ME = "me";
    }

    /**
     * On selection the tab's fragment sets up this activity's title bar.
     */
    private BottomPaneView.TabListener mTabListener = new BottomPaneView.TabListener() {

        @Override
        public void onTabSelected(BottomPaneView.Tab<?> tab, FragmentTransaction ft) {
            tab.getFragment().initTitleBar(MainActivity.this);
        }

        @Override
        public void onTabUnSelected(BottomPaneView.Tab<?> tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabReselected(BottomPaneView.Tab<?> tab, FragmentTransaction ft) {
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key press is first offered to the selected tab's fragment if it implements
        // BackPressedAvailable; a true result consumes the event, otherwise normal dispatch
        // continues to onKeyDown and onBackPressed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            BottomPaneView.Tab<?> tab = bottomPaneView.getSelectedTag();
            if (tab != null) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tab.getTag());
                if (fragment != null && fragment instanceof BackPressedAvailable) {
                    boolean result = ((BackPressedAvailable) fragment).onBackPressed();
                    if (result) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private final TagAliasCallback jPushAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is logged as success; 6002 is logged as a timeout and retried; any other code
            // is only logged.
            switch (code) {
                case 0:
                    GKLog.e(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    GKLog.e(TAG, "Failed to updateGiftList alias and tags due to timeout. Try again after 60s.");
                    // 延迟 5 秒来调用 Handler 设置别名
                    if (AndroidUtil.isConnected(getApplicationContext())) {
                        handler.sendMessageDelayed(handler.obtainMessage(VirtualRequestKey.RESET_JPUSH, alias), 1000 * 5);
                    } else {
                        GKLog.e(TAG, "No network");
                    }
                    break;
                default:
                    GKLog.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };

    /**
     * Resumes push delivery if it was stopped, then binds the device to the logged-in doctor; with
     * doctor id 42 the alias is "D42" and no tags are set. Without a logged-in doctor only the
     * resume step runs.
     */
    private void resetJPush() {
        //当暂停状态恢复时
        boolean isStopPush = JPushInterface.isPushStopped(getApplicationContext());
        if (isStopPush) {
            JPushInterface.resumePush(getApplicationContext());
        }
        if (LoginDoctorModel.getInstance().getLoginDoctor() != null) {
            String alias = "D" + LoginDoctorModel.getInstance().getLoginDoctor().getId();
            GKLog.e(TAG, "updateGiftList jpush alias= " + alias);
            JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, jPushAliasCallback);
        }
    }

    private class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only the connectivity action is handled; the shared helper runs before this
            // activity's own networkChanged hook.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                BroadcastUtil.networkChanged(context);
                networkChanged();
            }
        }
    }

    private class YpBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The tag extra defaults to 0 when absent, which matches no case, so such broadcasts
            // do nothing.
            int tag = intent.getIntExtra("tag", 0);
            switch (tag) {
                case 151:
                    // 聊天记录跳转
                    bottomPaneView.setCurrentTab(BottomTabKey.PATIENT);
                    break;
                case 158:
                    bottomPaneView.setCurrentTab(BottomTabKey.PATIENT);
                    break;
                case 189:
                    bottomPaneView.setCurrentTab(BottomTabKey.PATIENT);
                    break;
                case Key.Value.BROADCAST_TAG_UPDATE_VERSION:
                    // Shows the checking text before asking the controller for a version check;
                    // the result comes back through handleDataUpdateMessage.
                    setLoadingDialogText(R.string.version_checking);
                    gkController.processCommand(RequestKey.BASE_CHECK_VERSION_CODE, null);
                    break;
                case Key.Value.BROADCAST_TAG_LOAD_URL:
                    // 浏览活动
                    String url = intent.getStringExtra("url");
                    // An empty or missing url is ignored; otherwise a web view opens with the app
                    // name as its title.
                    if (!StrUtil.isEmpty(url)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", context.getString(R.string.app_name));
                        mBundle.putString("content", url);
                        ActivitySkipUtil.startIntent(context, YpWebViewActivity.class, mBundle);
                    }
                    break;
                case 235:
                    // Fetches the schedule again starting from id "0".
                    updateScheduleList();
                    break;
                case 34:
                    bottomPaneView.setCurrentTab(BottomTabKey.DOCTOR);
                    break;
                case VirtualRequestKey.RESET_JPUSH:
                    resetJPush();
                    break;
                case 320:
                    bottomPaneView.setCurrentTab(BottomTabKey.HOME_TAB);
                    break;
                case 227:
                    bottomPaneView.setCurrentTab(BottomTabKey.HOME_TAB);
                    break;

            }
        }
    }

    private class GkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only tag 5000 is handled; it opens the url in the same web view as the other
            // receiver.
            int tag = intent.getIntExtra("tag", 0);
            switch (tag) {
                case 5000:
                    // gk浏览活动
                    String url = intent.getStringExtra("url");
                    if (!StrUtil.isEmpty(url)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", context.getString(R.string.app_name));
                        mBundle.putString("content", url);
                        ActivitySkipUtil.startIntent(context, YpWebViewActivity.class, mBundle);
                    }
                    break;
            }
        }
    }

    private class UnreadMessageCountBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tag is read as both a String and an int; Android returns the default for a
            // missing or wrong-typed extra, so a sender may use either type.
            String tag = intent.getStringExtra("tag");
            Integer count = intent.getIntExtra("count", 0);
            if (BottomTabKey.CLINIC.equals(tag) || intent.getIntExtra("tag", 0) == 206) {
                // The clinic refresh goes through the request queue instead of calling the
                // controller directly, so it also counts toward progress.
                updateClinicUnreadMessageCount();
            } else if (BottomTabKey.ME.equals(tag)) {
                // The me tab badge takes the broadcast count directly, 0 if absent.
                mMeTab.setUnreadMsgCount(count);
            } else if (BottomTabKey.SCHEDULE.equals(tag)) {
            }
        }
    }

    private void updateClinicTime() {
        doctorController.processCommand(RequestKey.DOCTOR_GET_WORK_TIME_CODE, null);
    }

    /**
     * "0" is sent as fromid, asking for the schedule from the start.
     */
    private void updateScheduleList() {
        Bundle mBundle = new Bundle();
        mBundle.putString("fromid", "0");
        doctorController.processCommand(RequestKey.DOCTOR_GET_SCHEDULE_CODE, mBundle);
    }

    private void updatePatientGroupList() {
        Bundle mBundle = new Bundle();
        patientController.processCommand(RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE, mBundle);
    }

    /**
     * Incremental fetch from the stored update time; if the local patient list is empty the time
     * is forced to 0, so the request covers everything since time 0.
     */
    private void updatePatientList() {
        long lastUpdateTime = UpdateTimeModel.getInstance().getUpdateTime(IdFactory.getUpdateTimeIdForPatientFriendList());
        if (PatientFriendModel.getInstance().getPatientFriendList().size() == 0) {
            lastUpdateTime = 0L;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("updateTime", lastUpdateTime + "");
        patientController.processCommand(RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE, mBundle);
    }

    private void updatePatientChatList() {
        // Same rule as updatePatientList: an empty local session list forces time 0.
        long lastUpdateTime = UpdateTimeModel.getInstance().getUpdateTime(IdFactory.getUpdateTimeIdForPatientSessionList());
        if (SessionModel.getInstance().getPatientSessionList().size() == 0) {
            lastUpdateTime = 0L;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("updateTime", lastUpdateTime + "");
        sessionController.processCommand(RequestKey.DOCTOR_UPDATE_PATIENT_CHAT_LIST_CODE, mBundle);
    }

    private int getUnreadMessageCountForPatient() {
        // Counts unread messages over the base patient session filter list.
        int count = SessionModel.getInstance().getPatientFriendUnreadMessageCount(SessionModel.getPatientSessionBaseFilterList());
        return count;
    }

    private void updatePatientTabView() {
        int unreadMessageCountForPatient = getUnreadMessageCountForPatient();
        mPatientFragmentTab.setUnreadMsgCount(unreadMessageCountForPatient);
    }

    private void updateDoctorTabView() {
        int unreadMessageCountForDoctor = SessionModel.getInstance().getDoctorFriendUnreadMessageCount();
        mDoctorTab.setUnreadMsgCount(unreadMessageCountForDoctor);
    }

    private void updateClinicTabView() {
        getPatientBookNum = DoctorModelHWJ.getInstance().getGetPatientBookNum();
        // The long order count is cast to int for the badge.
        mOrdernum = getPatientBookNum.getOrdernum();
        mClinicTab.setUnreadMsgCount((int) mOrdernum);
    }

    private void updateClinicUnreadMessageCount() {
        // Appends the book-number key and runs the next queued request, which is this one when the
        // queue is otherwise empty.
        requestQueueManager.add(RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE);
        executeRequest();
    }

    private void updateUnreadDoctorOrderNum() {
        doctorController.processCommand(RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE, null);
    }

    private void getPlusStatus() {
        doctorController.processCommand(RequestKey.DOCTOR_GET_PLUS_STATUS, null);
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing, so this activity and its
        // tabs stay alive.
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the first-load dialog is up, the back key skips the default onKeyDown handling.
        if (isLoadingData && keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void updateDoctorFriendList() {
        long lastUpdateTime = UpdateTimeModel.getInstance().getUpdateTime(IdFactory.getUpdateTimeIdForDoctorSessionList());
        // Same rule as the patient lists: no local doctor friends forces time 0, and the time goes
        // under its own bundle key.
        if (SessionModel.getInstance().getDoctorFriendList(null).size() == 0) {
            lastUpdateTime = 0L;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("doctor_friend_list_lastupdatetime", lastUpdateTime + "");
        sessionController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE, mBundle);
    }
}
