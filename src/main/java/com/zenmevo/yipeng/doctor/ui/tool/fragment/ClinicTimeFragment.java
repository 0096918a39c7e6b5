/*
 * Shows one weekday's clinic schedule in three slots (morning, afternoon, evening), each showing
 * either a configure prompt or a detail block with clinic type, hospital and fee. onCreateView
 * finds the widgets, resolves the logged-in doctor's hospital, loads the stored record for
 * getWeekday() and sets each slot's visibility and text from it. Tapping a slot opens
 * ClinicTimeEditActivity with that slot's current values. The edit result returns as a
 * "com.yipeng.worktime" broadcast, which the inner receiver applies to the chosen slots and to the
 * per-slot fields that the next tap sends. Subclasses supply only getWeekday(), numbered Sunday=1
 * to Saturday=7, and the receiver lives from onCreateView to onDestroyView.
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

import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.LoginDoctorDB;
import com.zenmevo.base.dao.OutpatientTiemDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeEditActivity;

/**
 * 门诊时间父fragment
 */
public abstract class ClinicTimeFragment extends BaseFragment {

    /**
     * The receiver instance is kept in a field so onDestroyView unregisters the same object that
     * registBrocast registered.
     */
    protected MsgBroadCaset broadCaset;// 广播
    private View view;
    /**
     * This is the stored record for this weekday, or null when none exists; showViewByData treats
     * null as "every slot unconfigured".
     */
    protected OutpatientTiemDB workTime;
    protected int weekday;
    // 上午，下午，晚间是否出诊，0为未设置
    protected int am, pm, yz;
    // 三段分开的自定义布局
    protected LinearLayout sOutSetAMlinearLayout, sOutSetPMlinearLayout, sOutSetYZlinearLayout;
    // 门诊设置
    protected TextView sOutSetAMTextView, sOutSetPMTextView, sOutSetYZTextView;
    // 分时段显示的三个部分
    protected TextView sSetAMTypeTextView, sSetPMTypeTextView, sSetYZTypeTextView;
    protected TextView sSetAMHospitalTextView, sSetPMHospitalTextView, sSetYZHospitalTextView;
    protected TextView sSetAMPriceTextView, sSetPMPriceTextView, sSetYZPriceTextView;

    /**
     * Every day's fragment registers a receiver for the same action, so each one gets every edit
     * broadcast and must filter by day itself.
     */
    private class MsgBroadCaset extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 只处理本日的广播："tag"为周一1…周日7，getWeekday()为周日1、周一2…
            if (!String.valueOf(getWeekday() == 1 ? 7 : getWeekday() - 1).equals(intent.getStringExtra("tag"))) {
                return;
            }
            // 接受Extra的Bundle
            Bundle extra = intent.getBundleExtra("tag2");
            // 是否点击了上中下午
            boolean shangwu = extra.getBoolean("shangwu");
            boolean xiawu = extra.getBoolean("xiawu");
            boolean wanshang = extra.getBoolean("wanshang");
            // 接受医院名称
            String yiyuan = extra.getString("yiyuan");
            // 接受门诊类型
            String menzhenleixing = extra.getString("menzhenleixing");
            // 接受挂号费
            String guahaofei = extra.getString("guahaofei");
            // 判断接收到的挂号费
            if (!"".equals(guahaofei)) {// 金额不为空
                // The fee is normalised to two decimals before display: the dot is escaped because
                // split takes a regex.
                String guahaofeiArray[] = guahaofei.split("\\.");
                GKLog.e("查看挂号费", guahaofeiArray.length + "");
                // String.split drops trailing empty strings, so "12." also lands here as one part;
                // both "12" and "12." become "12.00".
                if (guahaofeiArray.length == 1) {// 传过来的是整数
                    guahaofei = guahaofei.endsWith(".") ? guahaofei + "00" : guahaofei + ".00";
                }
                if (guahaofeiArray.length > 1) {// 传过来的有小数点
                    int length = guahaofeiArray[1].length();
                    // A single decimal digit is padded, so "12.5" becomes "12.50".
                    if (length == 1) {
                        guahaofei = guahaofei + "0";
                    } else if (length > 2) {
                        // More than two decimal digits are truncated, not rounded, so "12.345"
                        // becomes "12.34".
                        String temp = guahaofeiArray[1].substring(0, 2);
                        guahaofei = guahaofeiArray[0] + "." + temp;
                        GKLog.e("查看挂号费", guahaofeiArray[0] + "=====" + temp);
                    }
                }
            }
            // The three flags are checked independently, so one broadcast can set several slots to
            // the same type, hospital and fee.
            if (shangwu) {
                // For a stopped slot only the views are switched back to the prompt; the slot's
                // fields keep their old values until a tap on the now-hidden block blanks them.
                if ("停诊".equals(menzhenleixing)) {// 关闭上午按钮
                    sOutSetAMTextView.setVisibility(View.VISIBLE);
                    sOutSetAMlinearLayout.setVisibility(View.GONE);
                } else {
                    // 开启上午按钮
                    sOutSetAMTextView.setVisibility(View.GONE);
                    sOutSetAMlinearLayout.setVisibility(View.VISIBLE);
                    sSetAMTypeTextView.setText(menzhenleixing);
                    sSetAMHospitalTextView.setText(yiyuan);
                    sSetAMPriceTextView.setText("￥" + guahaofei);
                    // These fields are saved so that the next tap on this slot opens the editor
                    // with what is now shown.
                    patienttypeAm = menzhenleixing;
                    hospitalAm = yiyuan;
                    payAm = guahaofei;
                }
            }
            if (xiawu) {
                if ("停诊".equals(menzhenleixing)) {// 关闭下午按钮
                    GKLog.e("下午设置停诊", "=====================");
                    sOutSetPMTextView.setVisibility(View.VISIBLE);
                    sOutSetPMlinearLayout.setVisibility(View.GONE);
                } else {
                    // 开启下午按钮
                    sOutSetPMTextView.setVisibility(View.GONE);
                    sOutSetPMlinearLayout.setVisibility(View.VISIBLE);
                    sSetPMTypeTextView.setText(menzhenleixing);
                    sSetPMHospitalTextView.setText(yiyuan);
                    sSetPMPriceTextView.setText("￥" + guahaofei);
                    patienttypePm = menzhenleixing;
                    hospitalPm = yiyuan;
                    payPm = guahaofei;
                }
            }
            if (wanshang) {
                if ("停诊".equals(menzhenleixing)) {// 关闭晚间按钮
                    sOutSetYZTextView.setVisibility(View.VISIBLE);
                    sOutSetYZlinearLayout.setVisibility(android.view.View.GONE);
                } else {
                    // 开启晚间按钮
                    sOutSetYZTextView.setVisibility(View.GONE);
                    sOutSetYZlinearLayout.setVisibility(View.VISIBLE);
                    sSetYZTypeTextView.setText(menzhenleixing);
                    sSetYZHospitalTextView.setText(yiyuan);
                    sSetYZPriceTextView.setText("￥" + guahaofei);
                    patienttypeYz = menzhenleixing;
                    hospitalYz = yiyuan;
                    payYz = guahaofei;
                }
            }
        }
    }

    /**
     * These are the tap targets for the three slots; setListener attaches a handler to each one.
     */
    protected RelativeLayout amRelativeLayout, pmRelativeLayout, nightRelativeLayout;

    // 向编辑界面传递参数
    protected String patienttypeAm, hospitalAm, payAm, patienttypePm, hospitalPm, payPm, patienttypeYz, hospitalYz,
            payYz;
    /**
     * This value is sent to the editor as "docyiyuan"; it is "无" when no doctor is logged in or
     * the hospital is empty.
     */
    protected String docHospatil; // 该医生所属医院

    // 周几名称
    protected String MONDAY = "周一";
    protected String TUESDAY = "周二";
    protected String WEDNESDAY = "周三";
    protected String THURSDAY = "周四";
    protected String FRIDAY = "周五";
    protected String SATURDAY = "周六";
    protected String SUNDAY = "周日";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initWidgetView must run right after inflation, because showViewByData, setListener and
        // the receiver all use the widget fields it fills.
        view = View.inflate(getActivity(), R.layout.work_time_info, null);
        initWidgetView();
        LoginDoctorDB docDB = LoginDoctorModel.getInstance().getLoginDoctor();
        if (docDB == null) {
            docHospatil = "无";
        } else {
            docHospatil = docDB.getHospital();
            if ("".equals(docHospatil)) {
                docHospatil = "无";
            }
        }
        /**
         * 从数据库读取该条数据
         */
        workTime = GkDBHelper.getInstance().getWorkTimeByWeek(String.valueOf(getWeekday()));
        showViewByData();
        setListener();
        // The receiver is registered last, so a broadcast cannot reach it before the widgets and
        // fields are set up.
        registBrocast();
        return view;
    }

    /**
     * 注册接收广播
     */
    private void registBrocast() {
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.yipeng.worktime");
        broadCaset = new MsgBroadCaset();
        // From Android 13, dynamically registered receivers take an export flag;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadCaset, filter2, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadCaset, filter2);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with registBrocast in onCreateView, so each created view has exactly one
        // registered receiver, removed when the view goes.
        getActivity().unregisterReceiver(broadCaset);
    }

    /**
     * 根据数据库的值设置界面的现实内容，上午，下午，晚间的显示与隐藏
     */
    private void showViewByData() {
        // With no record, all slots show the prompt and all per-slot values are blanked, so taps
        // open an empty editor.
        if (workTime == null) {// 设置为默认显示 ：无数据显示界面，显示出我来配置按钮
            sOutSetAMTextView.setVisibility(View.VISIBLE);
            sOutSetAMlinearLayout.setVisibility(View.GONE);
            sOutSetPMTextView.setVisibility(View.VISIBLE);
            sOutSetPMlinearLayout.setVisibility(View.GONE);
            sOutSetYZTextView.setVisibility(View.VISIBLE);
            sOutSetYZlinearLayout.setVisibility(View.GONE);
            // 初始化要传递的参数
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
            /**
             * 有数据，设置默认值
             */
            am = workTime.getAm();
            pm = workTime.getPm();
            yz = workTime.getYz();
            // 向编辑页面传递参数
            hospitalAm = workTime.getHospitalAm();
            patienttypeAm = workTime.getPatienttypeAm();
            payAm = workTime.getPayAm();
            hospitalPm = workTime.getHospitalPm();
            patienttypePm = workTime.getPatienttypePm();
            payPm = workTime.getPayPm();
            hospitalYz = workTime.getHospitalYz();
            patienttypeYz = workTime.getPatienttypeYz();
            payYz = workTime.getPayYz();

            if (am == 0) {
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
            if (am == 1) {
                // 可以设置上午部分的内容
                if ("".equals(patienttypeAm)) {
                    // An empty stored type falls back to the ordinary-outpatient string resource.
                    sSetAMTypeTextView.setText(R.string.ordinary_outpatient);
                } else {
                    sSetAMTypeTextView.setText(patienttypeAm);
                }
                sSetAMHospitalTextView.setText(hospitalAm);
                // An empty fee is shown as blank instead of a bare "￥".
                if ("".equals(payAm)) {
                    sSetAMPriceTextView.setText(payAm);
                } else {
                    sSetAMPriceTextView.setText("￥" + payAm);
                }

            }
            if (pm == 1) {
                // 可以设置下午部分的内容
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
                // 可以设置晚间部分的内容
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
        // 上午，下午，晚间布局
        amRelativeLayout = (RelativeLayout) view.findViewById(R.id.work_time_text_shang_set);
        pmRelativeLayout = (RelativeLayout) view.findViewById(R.id.work_time_text_xia_set);
        nightRelativeLayout = (RelativeLayout) view.findViewById(R.id.work_time_text_wan_set);
        // 三段分开的自定义布局
        sOutSetAMlinearLayout = (LinearLayout) view.findViewById(R.id.work_time_info_am);
        sOutSetPMlinearLayout = (LinearLayout) view.findViewById(R.id.work_time_info_pm);
        sOutSetYZlinearLayout = (LinearLayout) view.findViewById(R.id.work_time_info_yz);
        // 门诊设置
        sOutSetAMTextView = (TextView) view.findViewById(R.id.work_time_set_am);
        sOutSetPMTextView = (TextView) view.findViewById(R.id.work_time_set_pm);
        sOutSetYZTextView = (TextView) view.findViewById(R.id.work_time_set_yz);
        // 分时段显示的三个部分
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

    // 存储数据时的键名
    protected String LEIXING = "leixing";
    protected String YIYUAN = "yiyuan";
    protected String JIAGE = "jiage";
    protected String WEEK = "week";
    protected String AM = "am";
    protected String PM = "pm";
    protected String YZ = "yz";

    /**
     * 为上午，下午，晚间部分设置点击事件
     */
    protected void setListener() {
        amRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden detail block means the slot is unset or stopped, so the values are
                // blanked and the editor opens empty rather than with stale data.
                if (sOutSetAMlinearLayout.getVisibility() == android.view.View.GONE) {// 当前为配置门诊按钮
                    // 置空
                    patienttypeAm = "";
                    hospitalAm = "";
                    payAm = "";
                }
                // 跳转到设置门诊界面
                Bundle bundle = new Bundle();
                // The editor receives the type under "chuzhenleixing", while the reply broadcast
                // carries it as "menzhenleixing".
                bundle.putString("chuzhenleixing", patienttypeAm);
                bundle.putString("yiyuan", hospitalAm);
                bundle.putString("guahaofei", payAm);
                // The day goes out in the Sunday-first numbering from getWeekday(), for example 6
                // for Friday.
                bundle.putInt(WEEK, getWeekday());
                // The flag tells the editor which slot is being edited: "am", "pm" or "yz".
                bundle.putString("flag", "am");// 上午标识
                bundle.putString("docyiyuan", docHospatil);
                ActivitySkipUtil.startIntent(getActivity(), ClinicTimeEditActivity.class, bundle);
            }
        });
        /**
         * 下午
         */
        pmRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sOutSetPMlinearLayout.getVisibility() == android.view.View.GONE) {// 当前为配置门诊按钮
                    // 置空
                    patienttypePm = "";
                    hospitalPm = "";
                    payPm = "";
                }
                // 跳转到设置门诊
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypePm);
                bundle.putString("yiyuan", hospitalPm);
                bundle.putString("guahaofei", payPm);
                bundle.putInt(WEEK, getWeekday());
                bundle.putString("flag", "pm");// 下午标识
                bundle.putString("docyiyuan", docHospatil);
                ActivitySkipUtil.startIntent(getActivity(), ClinicTimeEditActivity.class, bundle);
            }
        });
        /**
         * 晚上
         */
        nightRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sOutSetYZlinearLayout.getVisibility() == android.view.View.GONE) {// 当前为配置门诊按钮
                    // 置空
                    patienttypeYz = "";
                    hospitalYz = "";
                    payYz = "";
                }
                // 跳转到设置门诊
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypeYz);
                bundle.putString("yiyuan", hospitalYz);
                bundle.putString("guahaofei", payYz);
                bundle.putInt(WEEK, getWeekday());
                bundle.putString("flag", "yz");// 晚上标识
                bundle.putString("docyiyuan", docHospatil);
                ActivitySkipUtil.startIntent(getActivity(), ClinicTimeEditActivity.class, bundle);
            }
        });
    }

    /**
     * 返回是星期几
     * 
     * @return
     */
    protected abstract int getWeekday();

}
