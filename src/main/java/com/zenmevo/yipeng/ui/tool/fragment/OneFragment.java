/*
 * Shows and edits three clinic periods of one weekday (am, pm, yz). onCreateView loads the doctor
 * record and the work-time entity stored under "周一". For each period it then shows either a set
 * prompt or an info block holding type, hospital and fee. Tapping a period row packs that period's
 * current values into a Bundle and opens WorkTimeActivityOne. Edits come back as a broadcast on
 * action "com.yipeng.worktime", which MsgBroadCaset applies to both the views and the per-period
 * fields, so the next tap reopens the editor with the new values. The receiver is registered at
 * the end of onCreateView and removed in onDestroyView.
 */
package com.zenmevo.yipeng.ui.tool.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.bean.db.WorkTimeEntity;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.ui.tool.activity.WorkTimeActivityOne;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;

public class OneFragment extends BaseFragment {

    /**
     * Sent as the WEEK extra on every row tap, so the editor is always told the same week value.
     */
    protected static final String WEEK1 = "1";
    /**
     * Bundle key under which the current hospital string of the tapped period is passed to the
     * editor.
     */
    protected static final String YIYUAN = "yiyuan";
    protected static final String JIAGE = "jiage";
    protected static final String LEIXING = "leixing";
    private View view;
    private RelativeLayout am2;
    private RelativeLayout pm2;
    private RelativeLayout yz2;

    private TextView work_time_set_am;
    private TextView work_time_set_pm;
    private TextView work_time_set_yz;
    private TextView work_time_text_tishi;

    private LinearLayout work_time_info_am;
    private LinearLayout work_time_info_pm;
    private LinearLayout work_time_info_yz;

    private TextView work_time_set_am_leixing;
    private TextView work_time_set_am_yiyuan;
    private TextView work_time_set_am_jiage;

    private TextView work_time_set_pm_leixing;
    private TextView work_time_set_pm_yiyuan;
    private TextView work_time_set_pm_jiage;

    private TextView work_time_set_yz_leixing;
    private TextView work_time_set_yz_yiyuan;
    private TextView work_time_set_yz_jiage;

    String guahaofei1 ;
    String guahaofei2 ;
    String guahaofei3 ;
    String yiyuan1 ;
    String yiyuan2 ;
    String yiyuan3 ;
    String menzhenleixing1;
    String menzhenleixing2;
    String menzhenleixing3;
    int shangwu;
    int xiawu;
    int wanshang;
    /**
     * The receiver registered by registBrocast; it is null before registration and after
     * onDestroyView has unregistered it.
     */
    private MsgBroadCaset broadCaset;

    private WorkTimeEntity workTimeEntity;

    /**
     * Period state read from the stored entity: 0 shows the set prompt, any other value shows the
     * info block. On a new fragment with no stored entity these stay at the int default 0.
     */
    private int am;
    private int pm;
    private int yz;

    /**
     * Current values per period; they are shown in the info blocks, sent to the editor on tap, and
     * overwritten by the receiver after an edit.
     */
    private String hospitalAm;
    private String patienttypeAm;
    private String payAm;
    private String hospitalPm;
    private String patienttypePm;
    private String payPm;
    private String hospitalYz;
    private String patienttypeYz;
    private String payYz;
    
    /**
     * Hospital of the doctor record, or "无" when there is no record or its hospital is empty; it
     * is passed to the editor as "docyiyuan".
     */
    private String docHospatil;
    
    protected static final String WEEK = "week";
    protected static final String PM = "pm";
    protected static final String AM = "am";
    protected static final String YZ = "yz";
    private int yuanam;
    private int yuanpm;
    private int yuanyz;

    /**
     * Runs on every view creation, so each return to this fragment with a new view rereads the
     * database and registers a new receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no container layout params are applied to
        // its root.
        view = View.inflate(getActivity(), R.layout.work_time_info, null);

        // initView must run first, because initData sets visibility on views that only initView
        // looks up.
        initView();
        initData();

        if (am == 0) {
            work_time_set_am.setVisibility(View.VISIBLE);
            work_time_info_am.setVisibility(View.GONE);
        } else {
            work_time_set_am.setVisibility(View.GONE);
            work_time_info_am.setVisibility(View.VISIBLE);
        }
        if (pm == 0) {
            work_time_set_pm.setVisibility(View.VISIBLE);
            work_time_info_pm.setVisibility(View.GONE);
        } else {
            work_time_set_pm.setVisibility(View.GONE);
            work_time_info_pm.setVisibility(View.VISIBLE);
        }
        if (yz == 0) {
            work_time_set_yz.setVisibility(View.VISIBLE);
            work_time_info_yz.setVisibility(View.GONE);
        } else {
            work_time_set_yz.setVisibility(View.GONE);
            work_time_info_yz.setVisibility(View.VISIBLE);
        }

        // Only a value of exactly 1 fills the texts. An empty type shows the default "普通门诊". A
        // non-empty fee gets the "￥" prefix, so "20.00" shows as "￥20.00", while an empty fee
        // stays blank.
        if (am == 1) {
            if("".equals(patienttypeAm)){
                work_time_set_am_leixing.setText("普通门诊");
            }else {
                work_time_set_am_leixing.setText(patienttypeAm);
            }
            work_time_set_am_yiyuan.setText(hospitalAm);
            if("".equals(payAm)){
                work_time_set_am_jiage.setText(payAm);
            }else {
                work_time_set_am_jiage.setText("￥" + payAm);
            }
        }
        if (pm == 1) {
            if("".equals(patienttypePm)){
                work_time_set_pm_leixing.setText("普通门诊");
            }else{
                work_time_set_pm_leixing.setText(patienttypePm);
            }
            work_time_set_pm_yiyuan.setText(hospitalPm);
            if("".equals(payPm)){
                work_time_set_pm_jiage.setText(payPm);
            }else {
                work_time_set_pm_jiage.setText("￥" + payPm);
            }
        }
        if (yz == 1) {
            if("".equals(patienttypeYz)){
                work_time_set_yz_leixing.setText("普通门诊");
            }else{
                work_time_set_yz_leixing.setText(patienttypeYz);
            }
            work_time_set_yz_yiyuan.setText(hospitalYz);
            if("".equals(payYz)){
                work_time_set_yz_jiage.setText(payYz);
            }else {
                work_time_set_yz_jiage.setText("￥" + payYz);
            }
        }

        // The am row works like the other two rows, except that it also resets yuanam.
        am2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A hidden info block means the period is unset or was switched to "停诊" by the
                // receiver, whose old values are still in the fields. Clearing them here makes the
                // editor open blank instead of showing stale values.
                if (work_time_info_am.getVisibility() == View.GONE) {
                    yuanam = 0;
                    patienttypeAm = "";
                    hospitalAm = "";
                    payAm = "";
                }
                // Extras for the editor: the current type, hospital and fee, the fixed week, the
                // period via "flag", and the doctor's hospital.
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypeAm);
                bundle.putString(YIYUAN, hospitalAm);
                bundle.putString("guahaofei", payAm);
                bundle.putString(WEEK, WEEK1);
                bundle.putString("flag", AM);
                bundle.putString("docyiyuan", docHospatil);
                ISkipActivityUtil.startIntent(getActivity(), WorkTimeActivityOne.class, bundle);
            }
        });

        pm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same reset as the am row, so an unset or stopped afternoon opens the editor
                // empty.
                if (work_time_info_pm.getVisibility() == View.GONE) {
                    patienttypePm = "";
                    hospitalPm = "";
                    payPm = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypePm);
                bundle.putString(YIYUAN, hospitalPm);
                bundle.putString("guahaofei", payPm);
                bundle.putString(WEEK, WEEK1);
                bundle.putString("flag", PM);
                bundle.putString("docyiyuan", docHospatil);
                ISkipActivityUtil.startIntent(getActivity(), WorkTimeActivityOne.class, bundle);
            }
        });

        yz2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same reset for the third period before its values are packed.
                if (work_time_info_yz.getVisibility() == View.GONE) {
                    patienttypeYz = "";
                    hospitalYz = "";
                    payYz = "";
                }
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypeYz);
                bundle.putString(YIYUAN, hospitalYz);
                bundle.putString("guahaofei", payYz);
                bundle.putString(WEEK, WEEK1);
                bundle.putString("flag", YZ);
                bundle.putString("docyiyuan", docHospatil);
                ISkipActivityUtil.startIntent(getActivity(), WorkTimeActivityOne.class, bundle);
            }
        });

        registBrocast();

        return view;
    }

    private void registBrocast() {
        // Only intents whose action is "com.yipeng.worktime" reach the receiver.
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.yipeng.worktime");
        broadCaset = new MsgBroadCaset();
        // RECEIVER_NOT_EXPORTED exists from API 33 and stops broadcasts from other apps reaching
        // this receiver. Older versions have no such flag and use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadCaset,intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadCaset,intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Registration happens once per onCreateView, so it is undone here once per view. Nulling
        // the field stops a second unregister, which would throw IllegalArgumentException.
        if (broadCaset != null) {
            getActivity().unregisterReceiver(broadCaset);
            broadCaset = null;
        }
        super.onDestroyView();
    }

    private void initData() {
        GKLog.e("我是第几次走OneFragment中的onCreateView","======================>");
        // A missing doctor and an empty hospital string both fall back to "无".
        Doctor doctor = DBFactory.findDoctor();
        if(doctor == null){
            docHospatil = "无";
        }else {
            docHospatil = doctor.getHospital();
            if("".equals(docHospatil)){
                docHospatil = "无";
            }
        }
        // The entity is looked up by the literal "周一".
        workTimeEntity = DBFactory.findWorkTimeEntity("周一");
        // With no stored entity, every period string becomes empty so the click handlers send
        // empty values. am, pm and yz keep whatever they held, which is 0 on a new fragment.
        if (workTimeEntity == null) {
            work_time_set_am.setVisibility(View.VISIBLE);
            work_time_info_am.setVisibility(View.GONE);
            work_time_set_pm.setVisibility(View.VISIBLE);
            work_time_info_pm.setVisibility(View.GONE);
            work_time_set_yz.setVisibility(View.VISIBLE);
            work_time_info_yz.setVisibility(View.GONE);
            patienttypeAm = "";
            hospitalAm = "";
            payAm = "";
            patienttypePm = "";
            hospitalPm = "";
            payPm = "";
            patienttypeYz = "";
            hospitalYz = "";
            payYz = "";
        }else {
            // Values are copied straight from the entity. The code in onCreateView after initData
            // decides from them what each period shows.
            am = workTimeEntity.getAm();
            pm = workTimeEntity.getPm();
            yz = workTimeEntity.getYz();

            hospitalAm = workTimeEntity.getHospitalAm();
            patienttypeAm = workTimeEntity.getPatienttypeAm();
            payAm = workTimeEntity.getPayAm();

            hospitalPm = workTimeEntity.getHospitalPm();
            patienttypePm = workTimeEntity.getPatienttypePm();
            payPm = workTimeEntity.getPayPm();

            hospitalYz = workTimeEntity.getHospitalYz();
            patienttypeYz = workTimeEntity.getPatienttypeYz();
            payYz = workTimeEntity.getPayYz();
        }
    }

    private void initView() {
        am2 = (RelativeLayout) view.findViewById(R.id.work_time_text_shang_set);
        pm2 = (RelativeLayout) view.findViewById(R.id.work_time_text_xia_set);
        yz2 = (RelativeLayout) view.findViewById(R.id.work_time_text_wan_set);

        work_time_set_am = (TextView) view.findViewById(R.id.work_time_set_am);
        work_time_set_pm = (TextView) view.findViewById(R.id.work_time_set_pm);
        work_time_set_yz = (TextView) view.findViewById(R.id.work_time_set_yz);
        work_time_text_tishi = (TextView) view.findViewById(R.id.work_time_text_tishi);
        // The color is ARGB: alpha 0x66 (102 of 255, about 40 percent) over black, which dims the
        // hint text.
        work_time_text_tishi.setTextColor(0x66000000);

        work_time_info_am = (LinearLayout) view.findViewById(R.id.work_time_info_am);
        work_time_info_pm = (LinearLayout) view.findViewById(R.id.work_time_info_pm);
        work_time_info_yz = (LinearLayout) view.findViewById(R.id.work_time_info_yz);

        work_time_set_am_leixing = (TextView) view.findViewById(R.id.work_time_set_am_leixing);
        work_time_set_am_yiyuan = (TextView) view.findViewById(R.id.work_time_set_am_yiyuan);
        work_time_set_am_jiage = (TextView) view.findViewById(R.id.work_time_set_am_jiage);

        work_time_set_pm_leixing = (TextView) view.findViewById(R.id.work_time_set_pm_leixing);
        work_time_set_pm_yiyuan = (TextView) view.findViewById(R.id.work_time_set_pm_yiyuan);
        work_time_set_pm_jiage = (TextView) view.findViewById(R.id.work_time_set_pm_jiage);

        work_time_set_yz_leixing = (TextView) view.findViewById(R.id.work_time_set_yz_leixing);
        work_time_set_yz_yiyuan = (TextView) view.findViewById(R.id.work_time_set_yz_yiyuan);
        work_time_set_yz_jiage = (TextView) view.findViewById(R.id.work_time_set_yz_jiage);
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message, including what 1, is ignored.
        switch(msg.what){
            case 1:break;

            default:
                break;
        }
    }

    /**
     * Applies an edit broadcast back to this fragment. It handles only intents whose "tag" extra
     * equals "1", and reads the data from the "tag2" Bundle. One type, hospital and fee are
     * applied to every period whose boolean is true, so a single broadcast can update several rows
     * at once.
     */
    private class MsgBroadCaset extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("tag");
            Bundle bundle = intent.getBundleExtra("tag2");
            if("1".equals(flag)){
                boolean shangwu = bundle.getBoolean("shangwu");
                boolean xiawu = bundle.getBoolean("xiawu");
                boolean wanshang = bundle.getBoolean("wanshang");
                String yiyuan = bundle.getString("yiyuan");
                String menzhenleixing = bundle.getString("menzhenleixing");
                String guahaofei = bundle.getString("guahaofei");
                // Normalise the fee to exactly two decimal places
                if(!"".equals(guahaofei)){
                    // Worked cases: "12" splits into one part and gains "." then "00", giving
                    // "12.00". "12." also splits into one part because split drops trailing empty
                    // strings; it already ends with "." and becomes "12.00". "12.5" becomes
                    // "12.50", "12.345" is cut, not rounded, to "12.34", and "12.34" is unchanged.
                    String[] strings = guahaofei.split("\\.");
                    GKLog.e("查看挂号费",strings.length+"");
                    if(strings.length == 1){
                        if(!guahaofei.endsWith(".")) guahaofei +=".";
                        guahaofei +="00";
                    }
                    if(strings.length>1){
                        int length = strings[1].length();
                        if(length == 1){
                            guahaofei += "0";
                        }else if(length != 2 && length >2){
                            String substring = strings[1].substring(0, 2);
                            guahaofei =strings[0]+ "."+ substring;
                            GKLog.e("查看挂号费",strings[0]+"====="+substring);
                        }
                    }
                }
                // A type of "停诊" only switches the period back to the set prompt and leaves its
                // fields untouched. The row's click handler clears them on the next tap, because
                // the info block is then hidden.
                if(shangwu){
                    if("停诊".equals(menzhenleixing)){
                        work_time_set_am.setVisibility(View.VISIBLE);
                        work_time_info_am.setVisibility(View.GONE);
                    }else{
                        work_time_set_am.setVisibility(View.GONE);
                        work_time_info_am.setVisibility(View.VISIBLE);
                        work_time_set_am_leixing.setText(menzhenleixing);
                        work_time_set_am_yiyuan.setText(yiyuan);
                        // Same fee display rule as onCreateView: an empty fee is shown blank, any
                        // other fee gets the "￥" prefix.
                        work_time_set_am_jiage.setText("".equals(guahaofei) ? guahaofei : "￥"+guahaofei);

                        // Stored so that the next tap on this row sends the edited values to the
                        // editor, not the ones loaded from the database.
                        patienttypeAm = menzhenleixing;
                        hospitalAm = yiyuan;
                        payAm = guahaofei;

                    }
                }
                // Afternoon follows the same rule as the morning: a stop hides the info block,
                // anything else shows and stores the new values.
                if(xiawu){
                    if("停诊".equals(menzhenleixing)){
                        GKLog.e("下午设置停诊","=====================");
                        work_time_set_pm.setVisibility(View.VISIBLE);
                        work_time_info_pm.setVisibility(View.GONE);
                    }else{
                        work_time_set_pm.setVisibility(View.GONE);
                        work_time_info_pm.setVisibility(View.VISIBLE);
                        work_time_set_pm_leixing.setText(menzhenleixing);
                        work_time_set_pm_yiyuan.setText(yiyuan);
                        work_time_set_pm_jiage.setText("".equals(guahaofei) ? guahaofei : "￥"+guahaofei);
                        patienttypePm = menzhenleixing;
                        hospitalPm = yiyuan;
                        payPm = guahaofei;
                    }
                }
                // The third period is handled the same way, using the yz views and fields.
                if(wanshang){
                    if("停诊".equals(menzhenleixing)){
                        work_time_set_yz.setVisibility(View.VISIBLE);
                        work_time_info_yz.setVisibility(View.GONE);
                    }else{
                        work_time_set_yz.setVisibility(View.GONE);
                        work_time_info_yz.setVisibility(View.VISIBLE);
                        work_time_set_yz_leixing.setText(menzhenleixing);
                        work_time_set_yz_yiyuan.setText(yiyuan);
                        work_time_set_yz_jiage.setText("".equals(guahaofei) ? guahaofei : "￥"+guahaofei);

                        // These fields are what the yz row handler sends on its next tap.
                        patienttypeYz = menzhenleixing;
                        hospitalYz = yiyuan;
                        payYz = guahaofei;
                    }
                }
            }
        }
    }
}
