/*
 * Shows a tools screen with three counters and four shortcut tiles, each tile opening another
 * screen. onCreate registers a receiver on the hosting activity for the
 * "com.zenmevo.yp.patient.view" action, and onDestroy unregisters it, so the two calls must stay
 * paired. getToolNum refreshes the counters. It runs on every onResume and whenever that broadcast
 * carries the tag "update_doctor". Results come back through handleMessage, which copies the three
 * counts into fields and text views. The patient-count area does not navigate by itself; it
 * broadcasts an intent for some other listener to act on.
 */
package com.zenmevo.yipeng.ui.fragment;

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

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.GetPatientBookNum;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.doctor.activitys.CommonWebView;
import com.zenmevo.yipeng.doctor.activitys.MyserviceActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutMoneyActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.FollowUpTemPlateActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.MassMsgActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.doctor.ui.ToolsTemplateView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ToolFragment extends BaseFragment {
    @ViewInject(R.id.tool_right_ll)
    private LinearLayout tool_right_ll;
    @ViewInject(R.id.tool_center_ll)
    private LinearLayout tool_center_ll;
    @ViewInject(R.id.tool_patient_num_ll)
    private LinearLayout tool_patient_num_ll;
    @ViewInject(R.id.tool_mass_msg)
    private ToolsTemplateView massMsg;
    @ViewInject(R.id.tool_set_work_time)
    private ToolsTemplateView workTime;
    @ViewInject(R.id.tool_shuifang_template)
    private ToolsTemplateView shuiFangTemplate;
    @ViewInject(R.id.tool_myservice)
    private ToolsTemplateView myservice;

    @ViewInject(R.id.tool_left_tv)
    private TextView tool_left_tv;
    @ViewInject(R.id.tool_center_tv)
    private TextView tool_center_tv;
    @ViewInject(R.id.tool_right_tv)
    private TextView tool_right_tv;

    /**
     * Created and registered in onCreate, before any view exists, and stays null until then.
     */
    private MyBroadCastReceiver mBroadCast;
    private final String TAG = getClass().getSimpleName();
    /**
     * Last counts taken from a successful reply; they start at 0 and are shown as plain decimal
     * text.
     */
    private long clientnum = 0;
    private long evaluationnum = 0;
    private long ordernum = 0;

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as not consumed; the fragment does nothing of its own on
        // back.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView keeps one receiver for the fragment's whole
        // life, across view recreation. getActivity() must already return the host at this point.
        registBroadCast();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not resolved against the container.
        View view = inflater.inflate(R.layout.v1_tool_layout, null);
        // Must come before initView and setListener, because both dereference the @ViewInject
        // fields, which stay null until this call.
        ViewUtils.inject(this, view);
        initView();
        setListener();

        return view;
    }

    private void getToolNum() {
        // The task reports back through mHandler. Each call starts a new request, so rapid resumes
        // or broadcasts can queue several.
        mController.execute(new UIAsnTask(mHandler, 2097268));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreateView reloads the counts each time the user
        // returns from one of the screens opened below.
        getToolNum();
        GKLog.d("whz", "ToolFragment");
    }

    @Override
    public void onDestroy() {
        // Without this, the activity keeps holding the receiver, and through the inner class this
        // fragment, after the fragment is destroyed.
        getActivity().unregisterReceiver(mBroadCast);
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only message 118 is handled; every other what value is ignored.
            case 118: {
                if (msg.obj != null) {
                    GetPatientBookNum parseGetPatientBookNum = (GetPatientBookNum) msg.obj;
                    if (parseGetPatientBookNum == null) {
                        showToastShort(R.string.login_error);
                        return;
                    }
                    // Errorcode 0 means success. Any other value shows the server's errormsg and
                    // leaves the previous counts on screen.
                    if (parseGetPatientBookNum.getErrorcode() == 0) {
                        clientnum = parseGetPatientBookNum.getClientnum();
                        evaluationnum = parseGetPatientBookNum.getEvaluationnum();
                        ordernum = parseGetPatientBookNum.getOrdernum();
                        // Appending "" turns each long into its decimal text, so 12 becomes "12".
                        // The left view shows clientnum, the center ordernum and the right
                        // evaluationnum.
                        tool_left_tv.setText(clientnum + "");
                        tool_center_tv.setText(ordernum + "");
                        tool_right_tv.setText(evaluationnum + "");
                    } else {
                        showToastShort(parseGetPatientBookNum.getErrormsg());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets the icon, title and black title colour of each tile. Runs on every view creation, after
     * injection.
     */
    private void initView() {
        massMsg.setTemplateIcon(R.drawable.tool_qun_send_message);
        massMsg.setTemplateTitle("群发消息");
        massMsg.setTemplateTitleTextColor(getResources().getColor(R.color.text_black));

        workTime.setTemplateIcon(R.drawable.tool_set_menzhen_time);
        workTime.setTemplateTitle("设置门诊时间");
        workTime.setTemplateTitleTextColor(getResources().getColor(R.color.text_black));

        shuiFangTemplate.setTemplateIcon(R.drawable.tool_set_suifang);
        shuiFangTemplate.setTemplateTitle("设置随访模板");
        shuiFangTemplate.setTemplateTitleTextColor(getResources().getColor(R.color.text_black));

        myservice.setTemplateIcon(R.drawable.tool_set_zhensuo_server);
        myservice.setTemplateTitle("定制诊所服务");
        myservice.setTemplateTitleTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * Every handler here uses getActivity(), so clicks assume the fragment is still attached.
     */
    private void setListener() {
        massMsg.setTempalteLayoutOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.startIntent(getActivity(), MassMsgActivity.class);
            }
        });

        workTime.setTempalteLayoutOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Same "flag" extra that JiahaoBJActivity passes when it opens
                // ClinicTimeActivity.
                bundle.putString("flag", "look_work_time");
                ActivitySkipUtil.startIntent(getActivity(), ClinicTimeActivity.class, bundle);
            }
        });

        shuiFangTemplate.setTempalteLayoutOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty bundle is passed, so the follow-up template screen gets no extras from
                // here.
                Bundle bundle = new Bundle();
                ActivitySkipUtil.startIntent(getActivity(), FollowUpTemPlateActivity.class, bundle);
            }
        });

        myservice.setTempalteLayoutOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.startIntent(getActivity(), MyserviceActivity.class);
            }
        });

        tool_patient_num_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a broadcast with action "com.zenmevo.yp.version.view" and tag
                // "tool2patient" instead of starting an activity. This fragment's own receiver
                // listens on a different action and does not get it.
                Intent intent = new Intent("com.zenmevo.yp.version.view");
                intent.putExtra("tag", "tool2patient");
                getActivity().sendBroadcast(intent);
            }
        });
        tool_center_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.startIntent(getActivity(), AboutMoneyActivity.class);
            }
        });
        tool_right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the doctor id under the key "dcotor_id" exactly as spelled. When nothing
                // is stored, the default 0 is used and the URL carries doctorid=0. The cast
                // assumes an Integer comes back.
                int doctorid = (Integer) SharedPreferencesUtil.getValue(getActivity(), "dcotor_id", 0);
                Bundle webBundle = new Bundle();
                webBundle.putString("title", "医生评价");
                // Parameters are joined with '&', which assumes the constant already has a query
                // part. For doctorid 57 the URL ends "&doctorid=57&docapp=yes".
                webBundle.putString("url", Constant.DOCTOR_EVALUATE_URL + "&doctorid=" + doctorid + "&docapp=" + "yes");
                ActivitySkipUtil.startIntent(getActivity(), CommonWebView.class, webBundle);
            }
        });
    }

    /**
     * 注册广播
     */
    private void registBroadCast() {
        // Listens only for the "com.zenmevo.yp.patient.view" action.
        IntentFilter filter = new IntentFilter("com.zenmevo.yp.patient.view");
        mBroadCast = new MyBroadCastReceiver();
        getActivity().registerReceiver(mBroadCast, filter);
    }

    /**
     * Inner and non-static so it can call getToolNum on this fragment. Calling equals on the
     * literal means a missing tag is simply ignored, like any tag other than "update_doctor".
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = intent.getStringExtra("tag");
            if ("update_doctor".equals(tag)) {
                getToolNum();
            }
        }
    }
}
