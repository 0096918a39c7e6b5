/*
 * Shows and edits one weekday's clinic schedule in three slots: morning (AM), afternoon (PM) and
 * evening (YZ). onCreateView runs these steps in order: it inflates the layout, binds the widgets
 * and resolves the doctor's hospital. Next, the subclass's initData sets the day code WEEK1 and
 * loads that day's OutpatientTiemDB record, and then the slots are filled, click listeners are
 * attached and a broadcast receiver is registered. Tapping a slot opens OutpatientTimeEditActivity
 * with that slot's current type, hospital and fee. A "com.yipeng.worktime" broadcast carrying the
 * same day code is applied by MsgBroadCaset to the views and to the per-slot strings. Those
 * strings are the state shared by loading, receiving and the next edit launch.
 */
package com.zenmevo.yipeng.doctor.ui.tool.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.base.dao.LoginDoctorDB;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.tool.activity.OutpatientTimeEditActivity;

/**
 * 修改门诊的fragment
 */
public abstract class BaseOutPatientFragment extends BaseFragment {
    //获取控件设置显示
    protected LinearLayout sOutSetAMlinearLayout;//上午设置后显示
    protected LinearLayout sOutSetPMlinearLayout;//下午设置后显示
    protected LinearLayout sOutSetYZlinearLayout;//晚上设置后显示
    protected TextView sOutSetAMTextView;//上午未设置显示
    protected TextView sOutSetPMTextView;//下午未设置显示
    protected TextView sOutSetYZTextView;//晚上未设置显示
    protected TextView sSetAMTypeTextView;//上午显示的门诊类型
    protected TextView sSetAMHospitalTextView;//上午显示的医院
    protected TextView sSetAMPriceTextView;//上午显示的挂号费
    protected TextView sSetPMTypeTextView;//下午显示的门诊类型
    protected TextView sSetPMHospitalTextView;//下午显示的医院
    protected TextView sSetPMPriceTextView;//下午显示的挂号费
    protected TextView sSetYZTypeTextView;//晚上显示的门诊类型
    protected TextView sSetYZHospitalTextView;//晚上显示的医院
    protected TextView sSetYZPriceTextView;//晚上显示的挂号费
    //编辑布局
    protected RelativeLayout sSetAMRelativeLayout;//上午编辑
    protected RelativeLayout sSetPMRelativeLayout;//下午编辑
    protected RelativeLayout sSetYZRelativeLayout;//晚上编辑

    /**
     * Per-slot flags copied from the record: 0 shows the "not set" text and any other value shows
     * the detail layout. They stay at the int default 0 when the day has no record, and the
     * receiver never changes them.
     */
    protected int am;
    protected int pm;
    protected int yz;

    /**
     * Current type, hospital and fee of each slot. They are loaded from the record, replaced by
     * broadcasts, cleared on tap when the slot's detail layout is hidden, and sent to the edit
     * screen.
     */
    protected String patienttypeAm;
    protected String hospitalAm;
    protected String payAm;
    protected String patienttypePm;
    protected String hospitalPm;
    protected String payPm;
    protected String patienttypeYz;
    protected String hospitalYz;
    protected String payYz;

    /**
     * Falls back to "无" when no doctor is logged in or the hospital is empty. It is read at tap
     * time and passed to the edit screen as "docyiyuan".
     */
    protected String docHospatil;// 医生所在医院


    //由子类添加
    protected String MONDAY = "周一";
    protected String TUESDAY = "周二";
    protected String WEDNESDAY = "周三";
    protected String THURSDAY = "周四";
    protected String FRIDAY = "周五";
    protected String SATURDAY = "周六";
    protected String SUNDAY = "周日";

    protected String LEIXING = "leixing";
    protected String YIYUAN = "yiyuan";
    protected String JIAGE = "jiage";
    /**
     * Day code sent to the edit screen under WEEK, and matched against the "tag" of its broadcast.
     * Each subclass overwrites it in initData, so "1" applies only where a subclass leaves it as is.
     */
    protected String WEEK1 = "1";
    protected String WEEK = "week";
    protected String AM = "am";
    protected String PM = "pm";
    protected String YZ = "yz";


    /**
     * Set by initData. Null means the day has nothing saved, and showViewByData then treats all
     * three slots as not set.
     */
    protected OutpatientTiemDB sOutpatientTiemDB;

    private View view;


    /**
     * A new receiver is created at each registration, so this always refers to the one that
     * onDestroyView has to unregister.
     */
    protected MsgBroadCaset broadCaset;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflated without a parent. initWidgetView looks up every widget in this view, so it has
        // to run right after.
        view = View.inflate(getActivity(), R.layout.work_time_info, null);
        initWidgetView();
        LoginDoctorDB findDoctor = LoginDoctorModel.getInstance().getLoginDoctor();
        if (findDoctor == null) {
            // 未获取到登录信息
            docHospatil = "无";
        } else {//得到所在医院
            docHospatil = findDoctor.getHospital();
            // A null hospital is not caught here, because "".equals(null) is false, so it stays
            // null.
            if ("".equals(docHospatil)) {
                docHospatil = "无";
            }
        }

        // Must run after initWidgetView and before showViewByData, since it sets WEEK1 and
        // sOutpatientTiemDB, which both the display and the receiver's day check read.
        initData();//交给子fragment区分那一天来得到sOutpatientTiemDB

        showViewByData();

        setListener();

        // Registered last, once the widgets the receiver writes to exist. Each registration here
        // is paired with the unregister in onDestroyView.
        registBrocast();

        return view;
    }

    /**
     * 注册广播
     */
    private void registBrocast() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.yipeng.worktime");
        broadCaset = new MsgBroadCaset();
        // From API 33 the RECEIVER_NOT_EXPORTED flag keeps broadcasts from other apps away from
        // this receiver. Older releases lack the flag and use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(broadCaset, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadCaset, intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, each recreation of the view would add another receiver next to the earlier
        // one.
        getActivity().unregisterReceiver(broadCaset);
    }

    /**
     * 传入了数据 根据数据进行初始化
     */
    private void showViewByData() {
        // With no record, every slot shows its "not set" text and all strings are emptied, so a
        // tap opens the edit screen blank.
        if (sOutpatientTiemDB == null) {
            sOutSetAMTextView.setVisibility(View.VISIBLE);
            sOutSetAMlinearLayout.setVisibility(View.GONE);
            sOutSetPMTextView.setVisibility(View.VISIBLE);
            sOutSetPMlinearLayout.setVisibility(View.GONE);
            sOutSetYZTextView.setVisibility(View.VISIBLE);
            sOutSetYZlinearLayout.setVisibility(View.GONE);
            patienttypeAm = "";
            hospitalAm = "";
            payAm = "";
            patienttypePm = "";
            hospitalPm = "";
            payPm = "";
            patienttypeYz = "";
            hospitalYz = "";
            payYz = "";
        } else {
            am = sOutpatientTiemDB.getAm();
            pm = sOutpatientTiemDB.getPm();
            yz = sOutpatientTiemDB.getYz();
            hospitalAm = sOutpatientTiemDB.getHospitalAm();
            patienttypeAm = sOutpatientTiemDB.getPatienttypeAm();
            payAm = sOutpatientTiemDB.getPayAm();
            hospitalPm = sOutpatientTiemDB.getHospitalPm();
            patienttypePm = sOutpatientTiemDB.getPatienttypePm();
            payPm = sOutpatientTiemDB.getPayPm();
            hospitalYz = sOutpatientTiemDB.getHospitalYz();
            patienttypeYz = sOutpatientTiemDB.getPatienttypeYz();
            payYz = sOutpatientTiemDB.getPayYz();

            // Visibility depends only on zero versus non-zero, while the texts below are filled
            // only when a flag is exactly 1.
            if (am == 0) {//未设置
                sOutSetAMTextView.setVisibility(View.VISIBLE);
                sOutSetAMlinearLayout.setVisibility(View.GONE);
            } else {
                sOutSetAMTextView.setVisibility(View.GONE);
                sOutSetAMlinearLayout.setVisibility(View.VISIBLE);
            }

            if (pm == 0) {
                sOutSetPMTextView.setVisibility(View.VISIBLE);
                sOutSetPMlinearLayout.setVisibility(View.GONE);
            } else {
                sOutSetPMTextView.setVisibility(View.GONE);
                sOutSetPMlinearLayout.setVisibility(View.VISIBLE);
            }


            if (yz == 0) {
                sOutSetYZTextView.setVisibility(View.VISIBLE);
                sOutSetYZlinearLayout.setVisibility(View.GONE);
            } else {
                sOutSetYZTextView.setVisibility(View.GONE);
                sOutSetYZlinearLayout.setVisibility(View.VISIBLE);
            }


            // An empty type shows the ordinary_outpatient string. An empty fee shows nothing, and
            // any other fee gets a ￥ prefix, e.g. "30.00" shows as "￥30.00". The PM and YZ blocks
            // follow the same rules.
            if (am == 1) {
                if ("".equals(patienttypeAm)) {
                    sSetAMTypeTextView.setText(R.string.ordinary_outpatient);
                } else {
                    sSetAMTypeTextView.setText(patienttypeAm);
                }

                sSetAMHospitalTextView.setText(hospitalAm);
                if ("".equals(payAm)) {
                    sSetAMPriceTextView.setText(payAm);
                } else {
                    sSetAMPriceTextView.setText("￥" + payAm);
                }
            }

            if (pm == 1) {
                if ("".equals(patienttypePm)) {
                    sSetPMTypeTextView.setText(R.string.ordinary_outpatient);
                } else {
                    sSetPMTypeTextView.setText(patienttypePm);
                }

                sSetPMHospitalTextView.setText(hospitalPm);
                if ("".equals(payPm)) {
                    sSetPMPriceTextView.setText(payPm);
                } else {
                    sSetPMPriceTextView.setText("￥" + payPm);
                }
            }

            if (yz == 1) {
                if ("".equals(patienttypeYz)) {
                    sSetYZTypeTextView.setText(R.string.ordinary_outpatient);
                } else {
                    sSetYZTypeTextView.setText(patienttypeYz);
                }

                sSetYZHospitalTextView.setText(hospitalYz);
                if ("".equals(payYz)) {
                    sSetYZPriceTextView.setText(payYz);
                } else {
                    sSetYZPriceTextView.setText("￥" + payYz);
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initWidgetView() {
        //获取编辑布局
        sSetAMRelativeLayout = (RelativeLayout) view.findViewById(R.id.work_time_text_shang_set);
        sSetPMRelativeLayout = (RelativeLayout) view.findViewById(R.id.work_time_text_xia_set);
        sSetYZRelativeLayout = (RelativeLayout) view.findViewById(R.id.work_time_text_wan_set);
        //获取显示线性布局
        sOutSetAMlinearLayout = (LinearLayout) view.findViewById(R.id.work_time_info_am);
        sOutSetPMlinearLayout = (LinearLayout) view.findViewById(R.id.work_time_info_pm);
        sOutSetYZlinearLayout = (LinearLayout) view.findViewById(R.id.work_time_info_yz);

        //未设置时显示的text
        sOutSetAMTextView = (TextView) view.findViewById(R.id.work_time_set_am);
        sOutSetPMTextView = (TextView) view.findViewById(R.id.work_time_set_pm);
        sOutSetYZTextView = (TextView) view.findViewById(R.id.work_time_set_yz);

        sSetAMTypeTextView = (TextView) view.findViewById(R.id.work_time_set_am_leixing);
        sSetPMTypeTextView = (TextView) view.findViewById(R.id.work_time_set_pm_leixing);
        sSetYZTypeTextView = (TextView) view.findViewById(R.id.work_time_set_yz_leixing);

        sSetAMHospitalTextView = (TextView) view.findViewById(R.id.work_time_set_am_yiyuan);
        sSetPMHospitalTextView = (TextView) view.findViewById(R.id.work_time_set_pm_yiyuan);
        sSetYZHospitalTextView = (TextView) view.findViewById(R.id.work_time_set_yz_yiyuan);

        sSetAMPriceTextView = (TextView) view.findViewById(R.id.work_time_set_am_jiage);
        sSetPMPriceTextView = (TextView) view.findViewById(R.id.work_time_set_pm_jiage);
        sSetYZPriceTextView = (TextView) view.findViewById(R.id.work_time_set_yz_jiage);


    }

    /**
     * Receives "com.yipeng.worktime" broadcasts. Only the page whose WEEK1 equals the extra "tag"
     * (the edited day) applies one. Bundle "tag2" holds one type, one hospital and one fee. These
     * are applied to every slot whose flag (shangwu, xiawu, wanshang) is true. A missing bundle is
     * ignored.
     */
    private class MsgBroadCaset extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getBundleExtra("tag2");
            if (bundle == null || !WEEK1.equals(intent.getStringExtra("tag"))) {
                return;
            }

            // getBoolean returns false for a missing key, so a bundle without flags updates no
            // slot. The three strings below are shared by every selected slot.
            boolean shangwu = bundle.getBoolean("shangwu");
            boolean xiawu = bundle.getBoolean("xiawu");
            boolean wanshang = bundle.getBoolean("wanshang");
            String yiyuan = bundle.getString("yiyuan");
            String menzhenleixing = bundle.getString("menzhenleixing");
            String guahaofei = bundle.getString("guahaofei");


            // 挂号费统一保留两位小数
            if(!"".equals(guahaofei)){
                String[] split = guahaofei.split("\\.");
                GKLog.e("查看挂号费",""+split.length);
                if(split.length == 1){
                    guahaofei =  split[0]+".00";
                }

                if(split.length > 1){
                    int length = split[1].length();
                    if(length == 1){
                        guahaofei =  guahaofei+"0";
                    }else if(length > 2){
                        String substring = split[1].substring(0, 2);
                        guahaofei = split[0]+"."+substring;
                        GKLog.e("查看挂号费",split[0]+"====="+substring);
                    }
                }
            }

            if (shangwu) {
                // "停诊" hides the AM details and shows the "not set" text but leaves the AM strings
                // as they were. The next AM tap then finds the layout hidden and sends empty
                // values. Any other type is shown and stored, with the fee prefixed by ￥.
                if ("停诊".equals(menzhenleixing)) {
                    sOutSetAMTextView.setVisibility(View.VISIBLE);
                    sOutSetAMlinearLayout.setVisibility(View.GONE);
                } else {
                    sOutSetAMTextView.setVisibility(View.GONE);
                    sOutSetAMlinearLayout.setVisibility(View.VISIBLE);

                    sSetAMTypeTextView.setText(menzhenleixing);
                    sSetAMHospitalTextView.setText(yiyuan);
                    sSetAMPriceTextView.setText("￥"+guahaofei);
                    patienttypeAm = menzhenleixing;
                    hospitalAm = yiyuan;
                    payAm = guahaofei;
                }


            }

            // Same handling as the AM block, applied to the PM views and fields.
            if (xiawu) {
                if ("停诊".equals(menzhenleixing)) {
                    GKLog.e("下午设置停诊", "=====================");
                    sOutSetPMTextView.setVisibility(View.VISIBLE);
                    sOutSetPMlinearLayout.setVisibility(View.GONE);
                } else {
                    sOutSetPMTextView.setVisibility(View.GONE);
                    sOutSetPMlinearLayout.setVisibility(View.VISIBLE);

                    sSetPMTypeTextView.setText(menzhenleixing);
                    sSetPMHospitalTextView.setText(yiyuan);
                    sSetPMPriceTextView.setText("￥"+guahaofei);
                    patienttypePm = menzhenleixing;
                    hospitalPm = yiyuan;
                    payPm = guahaofei;
                }


            }

            // Same handling as the AM block, applied to the evening views and fields.
            if (wanshang) {
                if ("停诊".equals(menzhenleixing)) {
                    sOutSetYZTextView.setVisibility(View.VISIBLE);
                    sOutSetYZlinearLayout.setVisibility(View.GONE);

                } else {
                    sOutSetYZTextView.setVisibility(View.GONE);
                    sOutSetYZlinearLayout.setVisibility(View.VISIBLE);

                    sSetYZTypeTextView.setText(menzhenleixing);
                    sSetYZHospitalTextView.setText(yiyuan);
                    sSetYZPriceTextView.setText("￥"+guahaofei);
                    patienttypeYz = menzhenleixing;
                    hospitalYz = yiyuan;
                    payYz = guahaofei;
                }


            }
        }
    }

    /**
     * 设置最终设置的监听
     */
    protected void setListener() {
        // Each tap reads the slot's strings at click time, so values stored by a broadcast after
        // loading are the ones sent to the edit screen.
        sSetAMRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A hidden detail layout means the slot is unset or was set to "停诊", so its
                // strings are cleared before they are sent.
                if (sOutSetAMlinearLayout.getVisibility() == View.GONE) {
                    patienttypeAm = "";
                    hospitalAm = "";
                    payAm = "";
                }

                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypeAm);
                bundle.putString("yiyuan", hospitalAm);
                bundle.putString("guahaofei", payAm);
                // WEEK1 goes out under "week" and "flag" names the slot. The receiver compares the
                // "tag" extra of incoming broadcasts with this same WEEK1.
                bundle.putString(WEEK, WEEK1);
                bundle.putString("flag", "am");
                bundle.putString("docyiyuan",docHospatil);
                ActivitySkipUtil.startIntent(getActivity(), OutpatientTimeEditActivity.class, bundle);
            }
        });


        // Same as the AM listener, for the PM slot with flag "pm".
        sSetPMRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (sOutSetPMlinearLayout.getVisibility() == View.GONE) {
                    patienttypePm = "";
                    hospitalPm = "";
                    payPm = "";
                }

                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypePm);
                bundle.putString("yiyuan", hospitalPm);
                bundle.putString("guahaofei", payPm);
                bundle.putString(WEEK, WEEK1);
                bundle.putString("flag", "pm");
                bundle.putString("docyiyuan",docHospatil);
                ActivitySkipUtil.startIntent(getActivity(), OutpatientTimeEditActivity.class, bundle);

            }
        });

        // Same as the AM listener, for the evening slot with flag "yz".
        sSetYZRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (sOutSetYZlinearLayout.getVisibility() == View.GONE) {
                    patienttypeYz = "";
                    hospitalYz = "";
                    payYz = "";
                }

                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypeYz);
                bundle.putString("yiyuan", hospitalYz);
                bundle.putString("guahaofei", payYz);
                bundle.putString(WEEK, WEEK1);
                bundle.putString("flag", "yz");
                bundle.putString("docyiyuan",docHospatil);
                ActivitySkipUtil.startIntent(getActivity(), OutpatientTimeEditActivity.class, bundle);

            }
        });
    }

    /**
     * 初始化数据 在子类中重写-----sOutpatientTiemDB
     */
    protected abstract void initData();
}
