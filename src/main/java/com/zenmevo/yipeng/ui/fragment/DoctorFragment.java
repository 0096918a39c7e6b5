/*
 * Shows the user's peer-doctor and group list, a header with the daily-report and news badges, a
 * name search box and pull-to-refresh. On creation the list is read from the local database. If
 * the table is empty, everything is downloaded; otherwise the cached rows are shown and only
 * changes since the stored `lastDocUpdateTime` are requested. Server replies come into
 * `handleMessage` as message 10 (full list) or 11 (changes plus deletions). These post 2003 or
 * 2014, which write the database, rebuild the adapter and broadcast the total unread count. The
 * search box filters `mpatientDBs_old` into `mpatientDBs_new`, and `onItemClick` maps clicked
 * positions against that filtered list. A broadcast receiver, registered in `onCreate` and removed
 * in `onDestroy`, starts silent incremental updates.
 */
package com.zenmevo.yipeng.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.adapter.OtherDoctorAdapter;
import com.zenmevo.yipeng.bean.OtherDoctor;
import com.zenmevo.yipeng.bean.OtherDoctorInfo;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.newpao.Fisrtpop;
import com.zenmevo.yipeng.ui.activitys.MainActivity;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.base.BaseFragment;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.chat.activity.ChatDocActivity;
import com.zenmevo.yipeng.ui.chat.activity.ChatQunActivity;
import com.zenmevo.yipeng.ui.doctor.activity.CreateQunActivity;
import com.zenmevo.yipeng.ui.doctor.activity.FindDoctorActivity;
import com.zenmevo.yipeng.ui.doctor.activity.InfomationListActivity;
import com.zenmevo.yipeng.ui.doctor.activity.OtherDoctorInfoActivity;
import com.zenmevo.yipeng.ui.doctor.activity.YPribaoListActivity;
import com.zenmevo.yipeng.utils.DensityUtils;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The fragment is its own pull-to-refresh listener, its own text watcher for the search box and
 * its own click listener for the list rows.
 */
public class DoctorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TextWatcher, AdapterView.OnItemClickListener {

    @ViewInject(R.id.patient_chat_swipeRefresh)
    private SwipeRefreshLayout    mSwipeRefreshLayout;
    @ViewInject(R.id.patient_chat_listvew)
    private ListView              mListView;
    private PopupWindow           mPopupWindow;
    private EditText              mSearchEdit;

    private final String          TAG                     = getClass().getSimpleName();
    private int                   selectionStart;
    private int                   selectionEnd;
    /**
     * Holds the latest search text set in `onTextChanged`, so `afterTextChanged` can check its
     * length against `num`.
     */
    private CharSequence          temp;
    /**
     * Maximum search text length; `afterTextChanged` trims any input longer than this.
     */
    private int                   num                     = 13;
    private PatientBrocast        brocast;
    public static final String    GROUP                   = "group";
    public static final String    HEADPIC                 = "headpic";
    public static final String    NAME                    = "name";
    public static final String    PHONE                   = "phone";
    public static final String    PATIENT_ID_TAG          = "clientid";
    public static final String    UPDATE_PATIENT          = "update_patient";      //刷新患者列表
    public static final String    UPDATE_DOCTOR           = "update_doctor";       //刷新医生列表
    public static final String    UPDATE_GROUP            = "update_group";        //刷新群列表
    public static final String    UPDATE_OTHERDOCTOR      = "update_otherdoctor";
    public static final String    JPUSH_UPDATE            = "jpush_update";        //极光推送到咨询列表

    private OtherDoctorAdapter    adapter;
    /**
     * Latest friend list from the server, set by messages 10 and 11 and turned into database rows
     * by 2003 and 2014.
     */
    private List<OtherDoctor>     otherdoctors            = new ArrayList<OtherDoctor>();
    /**
     * List currently bound to the adapter and indexed by `onItemClick`. After each load
     * `mpatientDBs_old` points to this same list object, not to a copy.
     */
    private List<OtherDoctorDB>   mPatientDBs             = new ArrayList<OtherDoctorDB>();
    private List<OtherDoctorDB>   mpatientDBs_new         = new ArrayList<OtherDoctorDB>();                                      //搜索列表
    private List<OtherDoctorDB>   mpatientDBs_old         = new ArrayList<OtherDoctorDB>();                                      //原列表
    private List<NameValuePair>   params;
    /**
     * True while a user pull or a broadcast-triggered update runs. It stops the loading dialog
     * from showing and makes server errors post 2004 instead of showing a toast.
     */
    private boolean               isRefresh               = false;
    /**
     * True only for a user pull (`onRefresh`). Broadcast updates set it false, so message 2003
     * leaves the title bar as it is for them.
     */
    private boolean               isShow                  = false;

    private Dialog                mLoading;
    /**
     * Mirrors `onHiddenChanged`, so the shared title bar is reset with `refreshEnd` only while
     * this fragment is visible.
     */
    private boolean               isHidden                = false;
    private Dialog mDialog;
    private Doctor mDoctor;

    /**
     * Running total used only inside `updateTabMsgCount`, which sets it back to zero after each
     * broadcast.
     */
    private int                   unReadMsgCount          = 0;
    /**
     * Records whether the empty-list footer is attached, so `initListView` adds it once and
     * removes it only when it is present.
     */
    private Boolean               HASNULL                 = false;
    /**
     * Friends to remove, filled only by an incremental reply (message 11) and applied in message
     * 2014.
     */
    private List<OtherDoctorInfo.Deletelist> deleteclientids;           //要删除的好友
    private View lastView;
    private ImageView             deleteIV;

    private TextView              pao_ribao;
    private TextView              pao_zixun;
    private TextView              yixue_txt;
    /**
     * Badge counts and report data from the last successful reply; `setribao` copies them into the
     * header views.
     */
    private int dailynum;
    private String dailytitle;
    private int zixunnum;
    private long creationtime;
    private TextView time_ribao;
    private View view_zixun;
    private View view_ribao;
    @ViewInject(R.id.list_null_layout)
    private View list_null_layout;
    private Fisrtpop menuWindow;
    /**
     * Message codes handled here: 10 and 11 carry server replies, 2003 and 2014 write them to the
     * database, 2004 and 404 report failures, 2006 means no network, and 200 rebuilds the list.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Merges the change set into the table, then reloads the whole table so the adapter sees
        // updated, added and deleted rows together.
        case 2014://增量更新
            long mytimea = System.currentTimeMillis();
            setribao();
            // An empty change set ends the refresh indicator at once. Deletions below are still
            // applied and the list is still reloaded.
            if (otherdoctors != null && otherdoctors.size() == 0) {
                if (!isHidden)
                    refreshEnd();
                mSwipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
            }
            try {
                // For each server entry, every local row is scanned and matched by friendid alone.
                // Each match is overwritten with the server fields; an entry with no match is
                // saved as a new row.
                for (int i = 0; i < otherdoctors.size(); i++) {
                    boolean isAdd = true;
                    for (int j = 0; j < mPatientDBs.size(); j++) {
                        if (otherdoctors.get(i).getFriendid() == mPatientDBs.get(j).getFriendid()) {
                            OtherDoctorDB entityother = new OtherDoctorDB();
                            entityother.setDepartment(otherdoctors.get(i).getDepartment());
                            entityother.setFriendid(otherdoctors.get(i).getFriendid());
                            entityother.setHeadpic(otherdoctors.get(i).getHeadpic());
                            entityother.setHospital(otherdoctors.get(i).getHospital());
                            entityother.setIntroduction(otherdoctors.get(i).getIntroduction());
                            entityother.setIsaudit(otherdoctors.get(i).getIsaudit());
                            entityother.setJobtitle(otherdoctors.get(i).getJobtitle());
                            entityother.setLastasktime(otherdoctors.get(i).getLastasktime());
                            entityother.setLastasktip(otherdoctors.get(i).getLastasktip());
                            entityother.setMsgnum(otherdoctors.get(i).getMsgnum());
                            entityother.setYipenghao(otherdoctors.get(i).getYipenghao());
                            entityother.setName(otherdoctors.get(i).getName());
                            entityother.setPhone(otherdoctors.get(i).getPhone());
                            entityother.setType(otherdoctors.get(i).getType());
                            entityother.setMaingroupid(otherdoctors.get(i).getMaingroupid());
                            DBFactory.updateOtherDoctor(entityother);
                            isAdd = false;
                        }
                    }
                    if (isAdd) {
                        OtherDoctorDB entityother = new OtherDoctorDB();
                        entityother.setDepartment(otherdoctors.get(i).getDepartment());
                        entityother.setFriendid(otherdoctors.get(i).getFriendid());
                        entityother.setHeadpic(otherdoctors.get(i).getHeadpic());
                        entityother.setHospital(otherdoctors.get(i).getHospital());
                        entityother.setIntroduction(otherdoctors.get(i).getIntroduction());
                        entityother.setIsaudit(otherdoctors.get(i).getIsaudit());
                        entityother.setJobtitle(otherdoctors.get(i).getJobtitle());
                        entityother.setLastasktime(otherdoctors.get(i).getLastasktime());
                        entityother.setLastasktip(otherdoctors.get(i).getLastasktip());
                        entityother.setMsgnum(otherdoctors.get(i).getMsgnum());
                        entityother.setYipenghao(otherdoctors.get(i).getYipenghao());
                        entityother.setName(otherdoctors.get(i).getName());
                        entityother.setPhone(otherdoctors.get(i).getPhone());
                        entityother.setType(otherdoctors.get(i).getType());
                        entityother.setMaingroupid(otherdoctors.get(i).getMaingroupid());
                        DBFactory.savaOtherDoctor(entityother);
                    }
                }
                // Deletion passes both friendid and type for each entry in the delete list.
                if(deleteclientids != null && deleteclientids.size() > 0){
                    for(int i = 0; i < deleteclientids.size(); i++){
                        DBFactory.deleteOtherDoctor(deleteclientids.get(i).getFriendid(), deleteclientids.get(i).getType());
                    }
                }
                // Rereading the table picks up merged rows and drops deleted ones. The old list
                // then points to the same object so search filters the fresh data, and any stale
                // search result is cleared.
                mPatientDBs = DBFactory.findAllOtherDoctor();
                mpatientDBs_old = mPatientDBs;
                mpatientDBs_new.clear();
                if (!isHidden)
                    refreshEnd();
                mSwipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
                GKLog.e("whz", "---notifyDataChanged---");
                adapter.notifyDataChanged(mPatientDBs);
                // Sends the summed unread count of the reloaded rows to the bottom tab.
                updateTabMsgCount(mPatientDBs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Rebuilds the adapter from the current in-memory list without touching the database.
        case 200:
            initListView(mPatientDBs);
            mpatientDBs_new.clear();
            mSwipeRefreshLayout.setRefreshing(false);
            refreshEnd();
            break;
        // A full reply replaces the table: all rows are deleted, then one row is built per server
        // entry and the batch is saved.
        case 2003:  //全量更新

            setribao();

            DBFactory.deleteAllOtherDoctor();
            mPatientDBs = new ArrayList<OtherDoctorDB>();
            for (int i = 0; i < otherdoctors.size(); i++) {
                OtherDoctorDB entity = new OtherDoctorDB();
                entity.setDepartment(otherdoctors.get(i).getDepartment());
                entity.setFriendid(otherdoctors.get(i).getFriendid());
                entity.setHeadpic(otherdoctors.get(i).getHeadpic());
                entity.setHospital(otherdoctors.get(i).getHospital());
                entity.setIntroduction(otherdoctors.get(i).getIntroduction());
                entity.setIsaudit(otherdoctors.get(i).getIsaudit());
                entity.setJobtitle(otherdoctors.get(i).getJobtitle());
                entity.setLastasktime(otherdoctors.get(i).getLastasktime());
                entity.setLastasktip(otherdoctors.get(i).getLastasktip());
                entity.setMsgnum(otherdoctors.get(i).getMsgnum());
                entity.setYipenghao(otherdoctors.get(i).getYipenghao());
                entity.setName(otherdoctors.get(i).getName());
                entity.setPhone(otherdoctors.get(i).getPhone());
                entity.setType(otherdoctors.get(i).getType());
                entity.setMaingroupid(otherdoctors.get(i).getMaingroupid());
                mPatientDBs.add(entity);
            }
            mpatientDBs_old = mPatientDBs;
            mpatientDBs_new.clear();
            DBFactory.savaOtherDoctor(mPatientDBs);
            initListView(mPatientDBs);
            // Only a user pull-to-refresh (both flags set) stops the spinner and clears
            // `isRefresh` here.
            if (isRefresh && isShow) {
                GKLog.d(TAG, "isHidden===" + isHidden);
                if (!isHidden)
                    refreshEnd();
                mSwipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
            }
            break;
        case 404:
            showToastShort("刷新失败");
            break;

        // A full reply stores the payload and saves `lastupdatetime`, so the next `autoUpdateDoc`
        // takes the incremental path. It then posts 2003 to write the rows.
        case 10:
            if (msg.obj != null) {
                OtherDoctorInfo info = (OtherDoctorInfo) msg.obj;
                if (info == null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        refreshEnd();
                    }
                    DialogFactory.dismissDialog(mLoading);
                    showToastShort(R.string.login_error);
                    return;
                }
                if (info.getErrorcode() == 0) {
                    GKLog.e("走成功了吗", "=================>");
                    otherdoctors = info.getFriendlist();
                    zixunnum = info.getZixunnum();
                    dailynum = info.getDailynum();
                    dailytitle = info.getDailytitle();
                    creationtime = info.getCreationtime();
                    ISpfUtil.setValue(getActivity(), "lastDocUpdateTime", info.getLastupdatetime());
                    mHandler.sendEmptyMessage(2003);
                } else {
                    // On a server error during a refresh, 2004 stops the spinner; otherwise the
                    // server's message is shown.
                    if (isRefresh) {
                        mHandler.sendEmptyMessage(2004);
                    } else {
                        showToastShort(info.getErrormsg());
                    }
                }
                DialogFactory.dismissDialog(mLoading);
            }
            break;
        // With no network, the cached table is shown again and the tab badge is recomputed from
        // it.
        case 2006:
            showToastShort("当前网络不可用，请检查网络设置!");
            mSwipeRefreshLayout.setRefreshing(false);
            mPatientDBs = DBFactory.findAllOtherDoctor();
            mpatientDBs_old = mPatientDBs;
            mpatientDBs_new.clear();
            if (adapter == null) {
                adapter = new OtherDoctorAdapter(getActivity(), mPatientDBs);
            }
            adapter.notifyDataChanged(mPatientDBs);
            updateTabMsgCount(mPatientDBs);
            if (!isHidden)
                refreshEnd();
            break;
        // Same handling as message 10, but it also keeps the delete list and posts 2014 to merge
        // instead of replace.
        case 11://增量更新

                if (msg.obj != null) {
                    OtherDoctorInfo info = (OtherDoctorInfo) msg.obj;
                    if (info == null) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            refreshEnd();
                        }
                        DialogFactory.dismissDialog(mLoading);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (info.getErrorcode() == 0) {
                        otherdoctors = info.getFriendlist();
                        zixunnum = info.getZixunnum();
                        dailynum = info.getDailynum();
                        dailytitle = info.getDailytitle();
                        creationtime = info.getCreationtime();
                        deleteclientids = info.getDeletelist();
                        ISpfUtil.setValue(getActivity(), "lastDocUpdateTime", info.getLastupdatetime());
                        mHandler.sendEmptyMessage(2014);
                    } else {
                        if (isRefresh) {
                            mHandler.sendEmptyMessage(2004);
                        } else {
                            showToastShort(info.getErrormsg());
                        }
                    }
                    DialogFactory.dismissDialog(mLoading);
                }
            break;

        // Stops the spinner after a failed refresh, and resets the title only if this fragment is
        // visible.
        case 2004:
            mSwipeRefreshLayout.setRefreshing(false);
            if(!isHidden){
                refreshEnd();
            }
            break;
        default:
            break;
        }
    }
    /**
     * Copies the stored report and news data into the header. A badge is hidden when its count is
     * zero; for example `zixunnum` 3 shows the text "3".
     */
    public void  setribao(){
        yixue_txt.setText(dailytitle);
        if (zixunnum == 0) {
                            pao_zixun.setVisibility(View.GONE);
                        }else {
                            pao_zixun.setVisibility(View.VISIBLE);
                            pao_zixun.setText(zixunnum+"");
                        }
        if (dailynum==0){
            pao_ribao.setVisibility(View.GONE);
        }else {
            pao_ribao.setVisibility(View.VISIBLE);
            pao_ribao.setText(dailynum+"");
        }
                        time_ribao.setText(Utils.calculate(creationtime));


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in `onCreate` pairs with unregistering in `onDestroy`, so the receiver lives
        // as long as the fragment instance.
        registBrocast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chat_patient, null);
        // Injection must run before `initView`, which uses the annotated list and swipe layout.
        ViewUtils.inject(this, view);
        initView();
        mPatientDBs = DBFactory.findAllOtherDoctor();
        // If there are no cached rows, the full download runs. Otherwise the cache is shown at
        // once and an incremental update follows.
        if (mPatientDBs == null || mPatientDBs.size() == 0) {
            GKLog.e("医生列表", "走到这里说明 我的other医生数据库是null的");
            getAllPatient();
        } else {
            initListView(mPatientDBs);
            autoUpdateDoc();
        }
        mpatientDBs_old = mPatientDBs;
        setListener();
        return view;
    }

    /**
     * Sums `msgnum` over the given rows and broadcasts the total for the schedule tab; for example
     * rows with 2, 0 and 5 send 7. The counter is set back to zero so the next call starts fresh.
     */
    private void updateTabMsgCount(List<OtherDoctorDB> entity) {
        for (int i = 0; i < entity.size(); i++) {
            unReadMsgCount += entity.get(i).getMsgnum();
        }
        Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
        intent.putExtra("tag", MainActivity.BottonTab.SCHEDULE);
        intent.putExtra("count", unReadMsgCount);
        getActivity().sendBroadcast(intent);
        unReadMsgCount = 0;
    }

    /**
     * The right button belongs to the host activity, so this binding is run again from
     * `onHiddenChanged` each time the fragment is shown.
     */
    private void setListener() {
        ((BaseActivity) getActivity()).setRightBtn01OnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initPopupwindow(((BaseActivity) getActivity()).getRightView());
            }
        });
    }

    /**
     * Builds a dropdown with two actions, find a doctor and create a group; each closes the popup
     * after starting its activity.
     */
    @TargetApi(19)
    private void initPopupwindow(View parentView) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.doc_pop_layout, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.chat_msg_more_layout);
        View top_add = (View) view.findViewById(R.id.adddoc_layout);
        View top_addqun = (View) view.findViewById(R.id.addqunliao_layout);
        top_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISkipActivityUtil.startIntent(getActivity(), FindDoctorActivity.class);
                mPopupWindow.dismiss();
            }
        });
        top_addqun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // `WHERE` 0 is passed to the group-creation screen here, while the profile screen
                // opened from a list row receives 1.
                bundle.putInt("WHERE", 0);
                ISkipActivityUtil.startIntent(getActivity(), CreateQunActivity.class, bundle);
                mPopupWindow.dismiss();
            }
        });
        // Measuring with unspecified specs gives the layout's natural height, which sets the popup
        // height. The width is 40% of the screen, for example 432 px on a 1080 px screen.
        layout.measure(0, 0);
        mPopupWindow = PopupWindowUtil.createPopupWindow(getActivity(), view, (int) (DensityUtils.getScreenW(getActivity()) * 0.4),
                layout.getMeasuredHeight());
        // The popup is anchored below the host's right view.
        mPopupWindow.showAsDropDown(((BaseActivity) getActivity()).getRightView());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clearing the field after unregistering keeps the receiver from being removed twice.
        if (brocast != null) {
            getActivity().unregisterReceiver(brocast);
            brocast = null;
        }
        super.onDestroy();
    }

    private void registBrocast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenmevo.yp.otherdoc.view");
        brocast = new PatientBrocast();
        getActivity().registerReceiver(brocast, filter);
    }

    /**
     * When the fragment is shown, it restores the bell icon from the doctor's busy status and
     * rebinds the right button. When it is hidden, it stops any running spinner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        GKLog.v("whz", "onHiddenChanged==" + hidden);
        isHidden = hidden;
        if (!hidden) {
            if (mDoctor != null) {
                if (mDoctor.getBusystatus() != null) {
                    // A busy status of 0 or 1 picks a bell icon; other numbers leave the icon
                    // unchanged. Text that is not a number makes `parseInt` throw.
                    int statu = Integer.parseInt(mDoctor.getBusystatus());
                    if (statu == 0) {
                        ((BaseActivity) getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell_b);
                    } else if (statu == 1) {
                        ((BaseActivity) getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell);
                    }
                }
                setListener();
            }
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }
    /**
     * Adds the empty-list layout as a list footer. Its position is past `mPatientDBs.size()`, so
     * `onItemClick` ignores clicks on it.
     */
    private void initviewfornull() {
        lastView = LayoutInflater.from(getActivity()).inflate(R.layout.doctornull, mListView, false);

        mListView.addFooterView(lastView, null, true);


        View button_null = (View ) lastView.findViewById(R.id.linull1);
        button_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initView() {
        // Loads the signed-in doctor and sets the bell icon the same way `onHiddenChanged` does.
        mDoctor = DBFactory.findDoctor();
        if (mDoctor.getBusystatus() != null) {
            int statu = Integer.parseInt(mDoctor.getBusystatus());
            if (statu == 0) {
                ((BaseActivity) getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell_b);
            } else if (statu == 1) {
                ((BaseActivity) getActivity()).setLeftBtnBackground(R.drawable.ico_home_notifaction_bell);
            }
        }
        // The header takes list position 0, so data rows start at position 1; `onItemClick`
        // subtracts one for this. It is added here, before `initListView` sets the adapter.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_headview, mListView, false);
        mListView.addHeaderView(headView, null, true);
        
        mSearchEdit = (EditText) headView.findViewById(R.id.chat_patient_search_edit);

        deleteIV = (ImageView) headView.findViewById(R.id.chat_patient_delete_iv);

        yixue_txt = (TextView) headView.findViewById(R.id.chat_patient_listview_item_content_text2);
        pao_ribao = (TextView) headView.findViewById(R.id.pao_ribao);
        pao_zixun = (TextView) headView.findViewById(R.id.pao_zixun);
        time_ribao = (TextView) headView.findViewById(R.id.chat_patient_listview_item_date_text);

        view_zixun = (View) headView.findViewById(R.id.head_item_zixun);
        view_ribao = (View) headView.findViewById(R.id.head_item_zixun2);
        yixue_txt.setText("医朋日报");

        view_ribao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the report list and hides the badge locally; the count returns with the
                // next server reply.
                ISkipActivityUtil.startIntent(getActivity(), YPribaoListActivity.class);
                dailynum = 0;
                pao_ribao.setVisibility(View.GONE);
            }
        });

        view_zixun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same as the report entry, for the news list and its badge.
                ISkipActivityUtil.startIntent(getActivity(), InfomationListActivity.class);
                zixunnum = 0;
                pao_zixun.setVisibility(View.GONE);
            }
        });

        deleteIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSearchEdit.getText().clear();
            }
        });
        mSearchEdit.addTextChangedListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // While a refresh runs, touches are consumed and `isRefresh` is set. Otherwise a move
        // shows the pull hint in the title, a lift restores the normal title, and `false` lets
        // `SwipeRefreshLayout` still handle the gesture.
        mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("InlinedApi")
            public boolean onTouch(View v, MotionEvent event) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    isRefresh = true;
                    // consume touches while a refresh is in progress
                    return true;
                } else {
                    isRefresh = false;
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (!isRefresh) {
                            refreshStart();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isRefresh) {
                            refreshing();
                        } else {
                            refreshEnd();
                        }
                        break;
                    }
                }
                return false;
            }
        });
        mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * A non-empty trimmed query keeps the rows whose name contains it; for example "Li" matches
     * "Li Ming" and "Wang Li". An empty query restores the full list and rebuilds the adapter.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
        //删除按钮的显示和隐藏
        if (!StringUtils.isEmpty(s.toString().trim())) {
            deleteIV.setVisibility(View.VISIBLE);
            List<OtherDoctorDB> searchList = new ArrayList<OtherDoctorDB>();
            for (int i = 0; i < mpatientDBs_old.size(); i++) {
                if (mpatientDBs_old.get(i).getName().contains(s.toString().trim())) {
                    searchList.add(mpatientDBs_old.get(i));
                }
            }
            // Keeping the filtered list lets `onItemClick` map positions to what the adapter is
            // showing.
            mpatientDBs_new = searchList;
            adapter.notifyDataChanged(searchList);
            return;
        } else {
            mpatientDBs_new.clear();
            mPatientDBs = mpatientDBs_old;
            initListView(mPatientDBs);
            deleteIV.setVisibility(View.GONE);
        }
    }

    /**
     * Enforces the `num` limit. With the cursor at 14 after typing a 14th character, `delete(13,
     * 14)` drops that character, and the cursor is put back. `setText` runs the watcher again with
     * the shortened text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = mSearchEdit.getSelectionStart();
        selectionEnd = mSearchEdit.getSelectionEnd();
        if (temp.length() > num) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            mSearchEdit.setText(s);
            mSearchEdit.setSelection(tempSelection);
        }
        mSearchEdit.requestFocus();
        mSearchEdit.requestLayout();
    }

    /**
     * Creates a new adapter on each call and keeps the empty-list footer in step with the data: it
     * is added for a null or empty list and removed once rows exist.
     */
    private void initListView(final List<OtherDoctorDB> patients) {
        adapter = new OtherDoctorAdapter(getActivity(), patients);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        if (patients == null) {
            initviewfornull();
            HASNULL = true;

        } else if (patients.size() < 1) {
            if (!HASNULL) {
                initviewfornull();
                HASNULL = true;
            }
        } else {
            if (HASNULL) {
                mListView.removeFooterView(lastView);
            }
            HASNULL = false;
        }

    }

    /**
     * Clicks are ignored during a refresh. If a search is active, `mPatientDBs` is switched to the
     * filtered rows so the position indexes the list being shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            if (mpatientDBs_new.size() > 0) {
                mPatientDBs = mpatientDBs_new;
            }
            // Position 0 is the header, and positions past the row count belong to the footer.
            if (position < 1 || position > mPatientDBs.size()) {
                return;
            }
            // `isaudit` 0 opens the friend's profile and 2 does nothing. With 1, `type` 1 opens a
            // one-to-one chat (client type 5) and `type` 2 opens a group chat (client type 6).
            int clientType = mPatientDBs.get(position - 1).getIsaudit();
            OtherDoctorDB docinfo = mPatientDBs.get(position - 1);
            switch (clientType) {

            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("Headpic", docinfo.getHeadpic());
                bundle.putString("Hospital", docinfo.getHospital());
                bundle.putString("Name", docinfo.getName());
                bundle.putString("Id", docinfo.getFriendid() + "");
                bundle.putInt("Status", docinfo.getIsaudit());
                bundle.putString("Department", docinfo.getDepartment());
                bundle.putString("Bigdepname", docinfo.getDepartment());
                bundle.putString("Introduction", docinfo.getIntroduction());
                bundle.putString("Jobtitle", docinfo.getJobtitle());
                bundle.putString("Yipenghao", docinfo.getYipenghao());
                bundle.putInt("WHERE", 1);
                ISkipActivityUtil.startIntent(getActivity(), OtherDoctorInfoActivity.class, bundle);
                break;
            case 2:
                break;
            case 1:
                if (docinfo.getType() == 1) {
                    // The chosen row and its ids are stored on the application object before the
                    // chat screen starts.
                    GKApplication.getInstance().setOtherdoc(mPatientDBs.get(position - 1));
                    GKApplication.getInstance().setFriendid(mPatientDBs.get(position - 1).getFriendid());
                    GKApplication.getInstance().setClientType(5);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt(PATIENT_ID_TAG, (int) mPatientDBs.get((int) adapter.getItemId(position - 1)).getFriendid());
                    bundle2.putInt("type", 5);
                    ISkipActivityUtil.startIntent(getActivity(), ChatDocActivity.class, bundle2);
                    // Only one-to-one chats clear the unread count here.
                    modifiUnReadNumber(position - 1);
                } else if (docinfo.getType() == 2) {
                    GKApplication.getInstance().setOtherdoc(mPatientDBs.get(position - 1));
                    GKApplication.getInstance().setFriendid(mPatientDBs.get(position - 1).getFriendid());
                    GKApplication.getInstance().setClientType(6);
                    GKApplication.getInstance().setQunid(mPatientDBs.get(position - 1).getFriendid());
                    GKApplication.getInstance().setMaingroupid(mPatientDBs.get(position - 1).getMaingroupid());
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt(PATIENT_ID_TAG, (int) mPatientDBs.get((int) adapter.getItemId(position - 1)).getFriendid());
                    bundle2.putInt("type", 6);
                    ISkipActivityUtil.startIntent(getActivity(), ChatQunActivity.class, bundle2);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Sets the row's unread count to zero in memory and in the database, naming only the `msgnum`
     * column for the update.
     */
    private void modifiUnReadNumber(int position) {
        OtherDoctorDB patientDB = mPatientDBs.get(position);
        patientDB.setMsgnum(0);
        DBFactory.updateOtherDoctor(patientDB, "msgnum");
    }

    /**
     * A user pull sets both flags so the reply ends the spinner, shows the refreshing title, and
     * asks for changes only.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        isShow = true;
        refreshing();
        autoUpdateDoc();

    }

    /**刷新中**/
    private void refreshing() {
        ((BaseActivity) getActivity()).setCenterText("刷新中...");
        ((BaseActivity) getActivity()).setCenterImageView(-1);
        ((BaseActivity) getActivity()).setLeftBtnVisibility(View.GONE);
        ((BaseActivity) getActivity()).setRightBtn01Background(0);
        ((BaseActivity) getActivity()).setRightText("");
    }

    /**正在下拉**/
    private void refreshStart() {
        ((BaseActivity) getActivity()).setCenterText("下拉可刷新");
        ((BaseActivity) getActivity()).setCenterImageView(-1);
        ((BaseActivity) getActivity()).setLeftBtnVisibility(View.GONE);
        ((BaseActivity) getActivity()).setRightBtn01Background(0);
        ((BaseActivity) getActivity()).setRightText("");
    }

    /**刷新完成**/
    private void refreshEnd() {
        ((BaseActivity) getActivity()).setCenterText("同行圈子");
        ((BaseActivity) getActivity()).setLeftBtnVisibility(View.GONE);
        ((BaseActivity) getActivity()).setCenterImageView(-1);
        ((BaseActivity) getActivity()).setRightBtn01Background(R.drawable.add_seletor_bg);
        ((BaseActivity) getActivity()).setRightText(0);
    }

    /**
     * Requests the full list with task code 2097159 and no parameters. The loading dialog is
     * skipped during a refresh, where the spinner already shows progress.
     */
    private void getAllPatient() {
        if (!isRefresh) mLoading = DialogFactory.lodingDialog(getActivity(), "正在加载好友数据");
        mController.execute(new UIAsnTask(mHandler, 2097159));
    }

    /**
     * A stored time of 0 (the default when nothing is saved) means no earlier sync, so the full
     * list is fetched. Otherwise task 2097160 is sent with `lastupdatetime`; for example a stored
     * 12345 is sent as "12345".
     */
    private void autoUpdateDoc() {
        Long lastUpdateTime = (Long) ISpfUtil.getValue(getActivity(), "lastDocUpdateTime", 0L);
        GKLog.e(TAG, "增量更新获取结果==========time = " + lastUpdateTime);
        if (lastUpdateTime == 0) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
                refreshEnd();
            }
            getAllPatient();
        } else {
            params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("lastupdatetime", lastUpdateTime + ""));
            if (!isRefresh) mLoading = DialogFactory.lodingDialog(getActivity(), 0);
            mController.execute(new UIAsnTask(mHandler, params, 2097160));
        }
    }

    /**
     * Both the friend-update tag and the `createqun` tag start a silent incremental update:
     * `isRefresh` hides the loading dialog, and `isShow` false leaves the title bar as it is.
     */
    private class PatientBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = intent.getStringExtra("tag");
            if (UPDATE_OTHERDOCTOR.equals(tag)) {//增量更新好友
                isRefresh = true;
                isShow = false;
                autoUpdateDoc();
            }else if("createqun".equals(tag)){
            	isRefresh = true;
                isShow = false;
                autoUpdateDoc();
            }
        }
    }

}
