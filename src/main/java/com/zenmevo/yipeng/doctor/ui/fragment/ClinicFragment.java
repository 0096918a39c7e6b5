/*
 * Shows the doctor's clinic tools screen: menu entries that open other screens, plus patient,
 * evaluation and order counts loaded from the server. onCreate registers a broadcast receiver, and
 * onDestroy unregisters it. onCreateView finds the widgets, builds the controller, registers an
 * observer with the DoctorModelHWJ singleton and attaches click listeners. Every onResume, and
 * every matching broadcast, calls getToolNum to request the counts again. handleMessage then reads
 * the result back from DoctorModelHWJ and fills the counters.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.MenuItemView;
import com.zenmevo.base.bean.GetPatientBookNum;
import com.zenmevo.base.constant.ControllerConstant;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.ClinicServiceActivity;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorControllerHWJ;
import com.zenmevo.yipeng.doctor.model.ClinicModel;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusAct;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.DoctorOrderListActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.FollowUpTemplateListActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.Msg2MultiPatientActivity;

public class ClinicFragment extends BaseFragment implements
        IView, IObserver {
    /**
     * Holds the runtime class's simple name, so a subclass would report its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Cached in onCreate because click handlers and the receiver need the host as a Context.
     */
    private BaseActivity baseActivity;
    private IController mIController;
    /**
     * Links this fragment to DoctorModelHWJ; it is replaced each time the view is rebuilt and
     * removed in onDestroy.
     */
    private ObserverWizard observerWizard;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts even while
     * the fragment is not visible.
     */
    private MyBroadCastReceiver mBroadCast;
    private View abovePlusMenuItemView;
    private MenuItemView plusMenuItemView;
    private MenuItemView sendMessageToMultipleMenuItemView;
    private MenuItemView setClinicTimeMenuItemView;
    private MenuItemView setFollowupTemplateMenuItemView;
    private MenuItemView setClinicServiceMenuItemView;
    private MenuItemView myOrderMenuItemView;
    private LinearLayout patientLinearLayout;
    private LinearLayout commentLinearLayout;
    private TextView patientCountTextView;
    private TextView commentCountTextView;
    /**
     * Holds the last counts object read from DoctorModelHWJ; the three longs below are copied from
     * it on success.
     */
    private GetPatientBookNum getPatientBookNum;
    private long clientnum;
    private long evaluationnum;
    private long ordernum;

    @Override
    public void handleMessage(Message msg) {
        // Dispatches on msg.what. Any code not listed is ignored, so the widgets keep their
        // previous values.
        switch (msg.what) {
            case ControllerConstant.DOC_GETDATA_WRONG:
                showToastShort(R.string.login_error);
                break;
            case ControllerConstant.DOC_TOOL_GETNUM_SUCCESS:// 获取患者、评价及订单数量成功
                getPatientBookNum = DoctorModelHWJ.getInstance()
                        .getGetPatientBookNum();
                clientnum = getPatientBookNum.getClientnum();
                evaluationnum = getPatientBookNum.getEvaluationnum();
                ordernum = getPatientBookNum.getOrdernum();
                // Appending an empty string turns the long into text, so 12 shows as "12".
                patientCountTextView.setText(clientnum + "");
                commentCountTextView.setText(evaluationnum + "");
                // A zero order count passes null instead of "0", while for example 3 passes "3";
                // null lets the menu item handle an empty count its own way.
                if (ordernum == 0) {
                    myOrderMenuItemView.setMsgCountText(null);
                } else {
                    myOrderMenuItemView.setMsgCountText(String.valueOf(ordernum));
                }
                break;
            case ControllerConstant.DOC_TOOL_GETNUM_FAILE:// 获取患者、评价及订单数量失败
                // On failure the model's counts object is read only for its error message, which
                // is shown as a short toast.
                getPatientBookNum = DoctorModelHWJ.getInstance()
                        .getGetPatientBookNum();
                showToastShort(getPatientBookNum.getErrormsg());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to extend BaseActivity; any other host throws
        // ClassCastException here.
        baseActivity = (BaseActivity) getActivity();
        // Registering here rather than in onCreateView keeps exactly one receiver for the
        // fragment's lifetime, matched by the single unregister in onDestroy.
        registBroadCast();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied
        // to its root.
        View view = inflater.inflate(R.layout.tool_layout, null);
        // These three steps must stay in this order: the listeners need the widgets, and onResume,
        // which comes after this method, needs mIController.
        initWidgetView(view);
        initControllerAndModel();
        setListener();
        return view;
    }

    private void initWidgetView(View view) {
        abovePlusMenuItemView = view.findViewById(R.id.abovePlusMenuItemView);
        plusMenuItemView = (MenuItemView) view
                .findViewById(R.id.tool_layout_plusMenuItemView);
        sendMessageToMultipleMenuItemView = (MenuItemView) view
                .findViewById(R.id.tool_layout_sendMessageToMultipleMenuItemView);
        setClinicTimeMenuItemView = (MenuItemView) view
                .findViewById(R.id.tool_layout_setClinicTimeMenuItemView);
        setFollowupTemplateMenuItemView = (MenuItemView) view
                .findViewById(R.id.tool_layout_setFollowupTemplateMenuItemView);
        setClinicServiceMenuItemView = (MenuItemView) view
                .findViewById(R.id.tool_layout_setClinicServiceMenuItemView);
        myOrderMenuItemView = (MenuItemView) view
                .findViewById(R.id.tool_layout_myOrderMenuItemView);
        patientLinearLayout = (LinearLayout) view
                .findViewById(R.id.tool_layout_patientLinearLayout);
        commentLinearLayout = (LinearLayout) view
                .findViewById(R.id.tool_layout_commentLinearLayout);
        patientCountTextView = (TextView) view
                .findViewById(R.id.tool_layout_patientCountTextView);
        commentCountTextView = (TextView) view
                .findViewById(R.id.tool_layout_commentCountTextView);
        // 加号状态开启时两个加号入口都显示，否则都隐藏
        abovePlusMenuItemView
                .setVisibility(ClinicModel.getInstance().getPlusStatus() ? View.VISIBLE
                        : View.GONE);
        plusMenuItemView
                .setVisibility(!ClinicModel.getInstance().getPlusStatus() ? View.GONE
                        : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run after onCreate's registration; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver();
        DoctorModelHWJ.getInstance().remove(observerWizard);
    }

    private void initControllerAndModel() {
        // A new controller is made whenever the view is recreated, and it is bound to this
        // fragment as its IView.
        mIController = new DoctorControllerHWJ(this);
        // Removes the observer from an earlier onCreateView before adding a new one, so a rebuilt
        // view does not leave two observers on the model.
        if (observerWizard != null) {
            DoctorModelHWJ.getInstance().remove(observerWizard);
        }
        observerWizard = new ObserverWizard(this, null);
        DoctorModelHWJ.getInstance().add(observerWizard);
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        // Sets the host's title bar centre text to the tools tab string.
        mainActivity.setCenterText(R.string.tab_tool);
    }

    /**
     * Sends a request with no arguments; the result is handled by handleMessage. mIController must
     * already be set by onCreateView.
     */
    private void getToolNum() {
        mIController.processCommand(RequestKey.DOCTOR_GET_PATIENT_BOOK_NUM_CODE,
                null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the counts after returning from any screen opened
        // by the menu entries.
        getToolNum();
        GKLog.d("whz", "ToolFragment");
    }

    private void setListener() {
        // Each entry opens its own activity with baseActivity as the Context; only the evaluation
        // entry passes real extras.
        plusMenuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.startIntent(baseActivity, PlusAct.class);
            }
        });

        myOrderMenuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.startIntent(baseActivity,
                        DoctorOrderListActivity.class);
            }
        });

        sendMessageToMultipleMenuItemView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivitySkipUtil.startIntent(baseActivity,
                                Msg2MultiPatientActivity.class);
                    }
                });
        setClinicTimeMenuItemView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clinic time screen gets its Intent from ClinicTimeActivity's factory
                        // with the "look_work_time" string instead of ActivitySkipUtil.
                        baseActivity.startActivity(ClinicTimeActivity
                                .getIntent(baseActivity, "look_work_time"));
                    }
                });
        setFollowupTemplateMenuItemView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty Bundle is passed, so the template list is opened with no
                        // extras.
                        Bundle bundle = new Bundle();
                        ActivitySkipUtil.startIntent(baseActivity,
                                FollowUpTemplateListActivity.class, bundle);
                    }
                });
        setClinicServiceMenuItemView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivitySkipUtil.startIntent(baseActivity,
                                ClinicServiceActivity.class);
                    }
                });
        patientLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the main screen, through a broadcast helper, to switch tabs, using the
                // fixed value 158.
                YpBroadcastUtil.switchMainTab(baseActivity, 158);
            }
        });
        commentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bun = new Bundle();
                // The web view activity reads "title" and "content"; content is a page address
                // with the logged-in doctor's id added as a query parameter.
                bun.putString("title", getResources().getString(R.string.doctor_evaluation));
                bun.putString("content", "http://service.clinic.example/wap/doctorevaluationlist.jsp?&doctorid=" +
                        LoginDoctorModel.getInstance().getLoginDoctor().getId() + "&docapp=yes");
                ActivitySkipUtil.startIntent(baseActivity,
                        YpWebViewActivity.class, bun);
            }
        });
    }

//------------------------------------广播---------------------------------------

    private void registBroadCast() {
        // Only broadcasts with this exact action string reach the receiver.
        IntentFilter bap = new IntentFilter("com.zenmevo.yp.session.list.view");
        mBroadCast = new MyBroadCastReceiver();
        baseActivity.registerReceiver(mBroadCast, bap);
    }

    private void unregisterReceiver() {
        baseActivity.unregisterReceiver(mBroadCast);
    }

    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "tag" extra reads as 0, which matches no case and is ignored.
            int tag = intent.getIntExtra("tag", 0);
            switch (tag) {
                // Tag 206 triggers a fresh count request, the same one onResume makes.
                case 206:
                    getToolNum();
                    break;

            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; this fragment adds no back-press handling of its own.
        return false;
    }
}
