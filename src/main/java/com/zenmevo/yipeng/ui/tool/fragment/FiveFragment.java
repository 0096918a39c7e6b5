/*
 * Shows and edits one weekday's clinic schedule, split into three half-day slots (am, pm, yz),
 * each with a clinic type, hospital and registration fee. onCreateView first binds the views, then
 * loads the stored day and the doctor's hospital from DBFactory, and renders each slot either as
 * an empty "set" prompt or as a filled info panel. Tapping a slot row opens WorkTimeActivityOne
 * with that slot's current values. Edits come back through a broadcast that this fragment
 * registers in onCreateView and unregisters in onDestroyView. The click handlers and the receiver
 * share the per-slot fields and the panel visibilities, which stand for whether a slot is
 * scheduled.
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

/**
 * Holds one day's schedule state in fields; the views, the stored strings and the yuan flags are
 * kept in step by the click handlers and the broadcast receiver.
 */
public class FiveFragment extends BaseFragment {

    private View view;

    protected static final String WEEK = "week";

    /**
     * Bundle keys and slot tags sent to WorkTimeActivityOne; AM, PM or YZ goes under "flag" to say
     * which slot is being edited.
     */
    protected static final String AM ="am";
    protected static final String PM ="pm";
    protected static final String YZ ="yz";
    protected static final String YIYUAN ="yiyuan";
    protected static final String LEIXING ="leixing";
    protected static final String JIAGE ="jiage";

    /**
     * Serves two roles: it is sent as the week value, and it is matched against the broadcast
     * "tag" so that this fragment reacts only to updates meant for its own day.
     */
    protected static final String WEEK1 = "5";

    /**
     * Tappable rows, one per slot; each opens the editor for that slot.
     */
    private RelativeLayout am2;
    private RelativeLayout pm2;
    private RelativeLayout yz2;

    /**
     * Prompts shown when a slot is empty. Each is paired with the info layout of the same slot,
     * and every update sets one member of the pair VISIBLE and the other GONE.
     */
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

    /**
     * Slot states copied from the stored entity; 0 means the slot is empty. They stay 0 when no
     * entity exists, so every slot then starts as a prompt.
     */
    private int am;
    private int pm;
    private int yz;

    private WorkTimeEntity workTimeEntity;

    /**
     * Kept so onDestroyView can unregister the same instance; it is set to null afterwards so it
     * is never unregistered twice.
     */
    private MsgBroadCaset broadCaset;

    /** 门诊类型*/
    private String patienttypeAm;
    private String patienttypePm;
    private String patienttypeYz;

    /** 挂号费*/
    private String payAm;
    private String payPm;
    private String payYz;

    /** 医院*/
    private String hospitalAm;
    private String hospitalPm;
    private String hospitalYz;

    /**
     * Hospital of the current doctor, or "无" when there is no doctor or the hospital is empty; it
     * is passed to the editor as "docyiyuan".
     */
    private String docHospatil;

    /** 是否是原来半天出诊的标志  根据有无做参照  有1 没有0*/
    private int yuanam;
    private int yuanpm;
    private int yuanyz;

    int shangwu;
    int xiawu;
    int wanshang;

    String yiyuan1,menzhenleixing1,guahaofei1;
    String yiyuan2,menzhenleixing2,guahaofei2;
    String yiyuan3,menzhenleixing3,guahaofei3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view is not attached to the container here.
        view = View.inflate(getActivity(), R.layout.work_time_info, null);
        // initView must run first, because initData sets the visibility of the views it looks up.
        initView();
        initData();
        //填充数据
        if(am==0){
            work_time_set_am.setVisibility(View.VISIBLE);
            work_time_info_am.setVisibility(View.GONE);
        }else{
            work_time_set_am.setVisibility(View.GONE);
            work_time_info_am.setVisibility(View.VISIBLE);
        }
        if(pm==0){
            work_time_set_pm.setVisibility(View.VISIBLE);
            work_time_info_pm.setVisibility(View.GONE);
        }else{
            work_time_set_pm.setVisibility(View.GONE);
            work_time_info_pm.setVisibility(View.VISIBLE);
        }
        if(yz==0){
            work_time_set_yz.setVisibility(View.VISIBLE);
            work_time_info_yz.setVisibility(View.GONE);
        }else{
            work_time_set_yz.setVisibility(View.GONE);
            work_time_info_yz.setVisibility(View.VISIBLE);
        }
        // An empty type is shown as 普通门诊. An empty fee is shown as blank with no ¥ sign, and any
        // other fee is prefixed, for example "30.00" becomes "￥30.00".
        if(am==1){
            if("".equals(patienttypeAm)){
                work_time_set_am_leixing.setText("普通门诊");
            }else{
                work_time_set_am_leixing.setText(patienttypeAm);
            }

            work_time_set_am_yiyuan.setText(hospitalAm);
            if("".equals(payAm)){
                work_time_set_am_jiage.setText(payAm);
            }else{
                work_time_set_am_jiage.setText("￥"+payAm);
            }

        }
        if(pm==1){
            if("".equals(patienttypePm)){
                work_time_set_pm_leixing.setText("普通门诊");
            }else{
                work_time_set_pm_leixing.setText(patienttypePm);
            }
            work_time_set_pm_yiyuan.setText(hospitalPm);
            if("".equals(payPm)){
                work_time_set_pm_jiage.setText(payPm);
            }else{
                work_time_set_pm_jiage.setText("￥"+payPm);
            }

        }
        if(yz==1){
            if("".equals(patienttypeYz)){
                work_time_set_yz_leixing.setText("普通门诊");
            }else{
                work_time_set_yz_leixing.setText(patienttypeYz);
            }
            work_time_set_yz_yiyuan.setText(hospitalYz);
            if("".equals(payYz)){
                work_time_set_yz_jiage.setText(payYz);
            }else{
                work_time_set_yz_jiage.setText("￥"+payYz);
            }

        }
        // The panel visibility at click time decides each yuan flag: GONE gives 0 and VISIBLE
        // gives 1. When this slot's panel is hidden, its stored strings are blanked so the editor
        // opens empty rather than with values left over from a slot set to 停诊.
        am2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //表示上午原来是停诊，目前还是停诊
                if(work_time_info_am.getVisibility()== View.GONE){
                    yuanam=0;
                    patienttypeAm = "";
                    hospitalAm="";
                    payAm="";
                }else{
                    yuanam=1;
                }
                // The other two slots' flags are recorded as well, so the editor receives the
                // state of the whole day and not only the slot being edited.
                if(work_time_info_pm.getVisibility()==View.GONE){
                    yuanpm=0;
                }else{
                    yuanpm=1;
                }
                if(work_time_info_yz.getVisibility()==View.GONE){
                    yuanyz=0;
                }else{
                    yuanyz=1;
                }
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing",patienttypeAm);
                bundle.putString(YIYUAN,hospitalAm);
                bundle.putString("guahaofei",payAm);
                bundle.putString(WEEK,WEEK1);
                bundle.putString("flag",AM);
                bundle.putString("docyiyuan",docHospatil);
                bundle.putInt("yuanam",yuanam);
                bundle.putInt("yuanpm",yuanpm);
                bundle.putInt("yuanyz",yuanyz);
                // All three rows use request code 998. The "flag" entry tells the editor which
                // slot it is editing, and the result reaches this fragment through the broadcast
                // rather than through the request code.
                ISkipActivityUtil.startIntentForResult(getActivity(),getActivity(), WorkTimeActivityOne.class,bundle,998);
            }
        });

        // Same flow as the am row, but it blanks and sends the pm slot's values.
        pm2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(work_time_info_am.getVisibility()== View.GONE){
                    yuanam=0;
                }else{
                    yuanam=1;
                }
                if(work_time_info_pm.getVisibility()==View.GONE){
                    yuanpm=0;
                    patienttypePm = "";
                    hospitalPm="";
                    payPm="";
                }else{
                    yuanpm=1;
                }
                if(work_time_info_yz.getVisibility()==View.GONE){
                    yuanyz=0;
                }else{
                    yuanyz=1;
                }
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing",patienttypePm);
                bundle.putString(YIYUAN,hospitalPm);
                bundle.putString("guahaofei",payPm);
                bundle.putString(WEEK,WEEK1);
                bundle.putString("flag",PM);
                bundle.putString("docyiyuan",docHospatil);
                bundle.putInt("yuanam",yuanam);
                bundle.putInt("yuanpm",yuanpm);
                bundle.putInt("yuanyz",yuanyz);
                ISkipActivityUtil.startIntentForResult(getActivity(),getActivity(), WorkTimeActivityOne.class,bundle,998);
            }
        });

        // Same flow as the am row, but it blanks and sends the yz slot's values.
        yz2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(work_time_info_am.getVisibility()== View.GONE){
                    yuanam=0;
                }else{
                    yuanam=1;
                }
                if(work_time_info_pm.getVisibility()==View.GONE){
                    yuanpm=0;
                }else{
                    yuanpm=1;
                }
                if(work_time_info_yz.getVisibility()==View.GONE){
                    yuanyz=0;
                    patienttypeYz = "";
                    hospitalYz="";
                    payYz="";
                }else{
                    yuanyz=1;
                }
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing",patienttypeYz);
                bundle.putString(YIYUAN,hospitalYz);
                bundle.putString("guahaofei",payYz);
                bundle.putString(WEEK,WEEK1);
                bundle.putString("flag",YZ);
                bundle.putString("docyiyuan",docHospatil);
                bundle.putInt("yuanam",yuanam);
                bundle.putInt("yuanpm",yuanpm);
                bundle.putInt("yuanyz",yuanyz);
                ISkipActivityUtil.startIntentForResult(getActivity(),getActivity(), WorkTimeActivityOne.class,bundle,998);
            }
        });

        // Registered once the views exist, because the receiver writes to them. It is paired with
        // the unregister call in onDestroyView.
        registBrocast();
        return view;
    }
    //接到广播更新UI
    private class MsgBroadCaset extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // "tag" names the day and "tag2" carries the edited values; an update for another day
            // is ignored.
            String flag = intent.getStringExtra("tag");
            Bundle bundle = intent.getBundleExtra("tag2");
            if(WEEK1.equals(flag)){
                // More than one of these can be true, and then the same type, hospital and fee are
                // applied to each marked slot.
                boolean shangwu = bundle.getBoolean("shangwu");
                boolean xiawu = bundle.getBoolean("xiawu");
                boolean wanshang = bundle.getBoolean("wanshang");
                String yiyuan  = bundle.getString("yiyuan");
                String  menzhenleixing = bundle.getString("menzhenleixing");
                String guahaofei = bundle.getString("guahaofei");
                //处理挂号费
                if(!"".equals(guahaofei)){
                    String[] strings = guahaofei.split("\\.");
                    GKLog.e("查看挂号费",""+strings.length);
                    if(strings.length==1){
                        guahaofei=guahaofei+".00";
                    }
                    if(strings.length>1){
                        int length = strings[1].length();
                        if(length == 1){
                            guahaofei = guahaofei+"0";
                        }else if(length>2){
                            String substring = strings[1].substring(0, 2);
                            guahaofei = strings[0]+"."+substring;
                            GKLog.e("查看挂号费",strings[0]+"====="+substring);
                        }
                    }
                }

                GKLog.e("onefragmetn接收广播的数据",yiyuan+"yiyuan"+menzhenleixing+"menzhenleixing"+guahaofei+"guahaofei");
                GKLog.e("onefragmetn接收广播的数据","===yiyuan==="+yiyuan+"===menzhenleixing==="+menzhenleixing+"===guahaofei==="+guahaofei);
                GKLog.e("挂号费",guahaofei+"====================");
                //更新UI
                if(shangwu){
                    if("停诊".equals(menzhenleixing)){
                        work_time_set_am.setVisibility(View.VISIBLE);
                        work_time_info_am.setVisibility(View.GONE);
                    }else{
                        work_time_set_am.setVisibility(View.GONE);
                        work_time_info_am.setVisibility(View.VISIBLE);
                        work_time_set_am_leixing.setText(menzhenleixing);
                        work_time_set_am_yiyuan.setText(yiyuan);
                        work_time_set_am_jiage.setText("￥"+guahaofei);
                        // These stored values are what the next click of this row sends back to
                        // the editor.
                        patienttypeAm = menzhenleixing;
                        hospitalAm=yiyuan;
                        payAm=guahaofei;
                    }
                }
                // Same handling as the morning slot, but it applies to the pm views and fields.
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
                        work_time_set_pm_jiage.setText("￥"+guahaofei);

                        patienttypePm = menzhenleixing;
                        hospitalPm = yiyuan;
                        payPm = guahaofei;
                    }
                }
                // Same handling as the morning slot, but it applies to the yz views and fields.
                if(wanshang){
                    if("停诊".equals(menzhenleixing)){
                        work_time_set_yz.setVisibility(View.VISIBLE);
                        work_time_info_yz.setVisibility(View.GONE);
                    }else{
                        work_time_set_yz.setVisibility(View.GONE);
                        work_time_info_yz.setVisibility(View.VISIBLE);

                        work_time_set_yz_leixing.setText(menzhenleixing);
                        work_time_set_yz_yiyuan.setText(yiyuan);
                        work_time_set_yz_jiage.setText("￥"+guahaofei);

                        patienttypeYz = menzhenleixing;
                        hospitalYz = yiyuan;
                        payYz = guahaofei;
                    }
                }
            }
        }

    }
    /**
     * Listens for the "com.yipeng.worktime" action; each fragment registered for that action
     * receives the broadcast and filters it by "tag".
     */
    private void registBrocast() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.yipeng.worktime");
        broadCaset = new MsgBroadCaset();
        // From API 33 the RECEIVER_NOT_EXPORTED flag is available, and it keeps broadcasts from
        // other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadCaset, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadCaset, intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The null check skips the unregister call when registration never happened or was already
        // undone.
        if (broadCaset != null) {
            getActivity().unregisterReceiver(broadCaset);
            broadCaset = null;
        }
        super.onDestroyView();
    }
    //获得数据
    private void initData(){
        // Both a missing doctor and an empty hospital string fall back to "无".
        Doctor findDoctor = DBFactory.findDoctor();
        if(findDoctor==null){
            docHospatil="无";
        }else{
            docHospatil = findDoctor.getHospital();
            if("".equals(docHospatil)){
                docHospatil="无";
            }
        }
        // The day is looked up by the key "周五", while broadcasts for it are matched by WEEK1.
        workTimeEntity = DBFactory.findWorkTimeEntity("周五");
        // With no stored day, every slot shows its prompt and all nine strings are set to "". The
        // click handlers and the checks in onCreateView then compare against "" rather than
        // against null.
        if(workTimeEntity==null){
            work_time_set_am.setVisibility(View.VISIBLE);
            work_time_info_am.setVisibility(View.GONE);

            work_time_set_pm.setVisibility(View.VISIBLE);
            work_time_info_pm.setVisibility(View.GONE);

            work_time_set_yz.setVisibility(View.VISIBLE);
            work_time_info_yz.setVisibility(View.GONE);

            patienttypeAm = "";
            hospitalAm="";
            payAm="";
            patienttypePm = "";
            hospitalPm="";
            payPm="";
            patienttypeYz = "";
            hospitalYz="";
            payYz="";
        }else{
            // The states and strings are copied as stored. onCreateView then uses the states to
            // pick the visible view and the strings to fill the texts.
            am = workTimeEntity.getAm();
            pm = workTimeEntity.getPm();
            yz = workTimeEntity.getYz();
            hospitalAm = workTimeEntity.getHospitalAm();
            patienttypeAm=workTimeEntity.getPatienttypeAm();

            /** 挂号费*/
            payAm=workTimeEntity.getPayAm();
            hospitalPm = workTimeEntity.getHospitalPm();
            patienttypePm=workTimeEntity.getPatienttypePm();
            /** 挂号费*/
            payPm=workTimeEntity.getPayPm();
            hospitalYz = workTimeEntity.getHospitalYz();
            patienttypeYz=workTimeEntity.getPatienttypeYz();
            payYz=workTimeEntity.getPayYz();
            GKLog.e("数据库中的数据","=====>"+hospitalAm+patienttypeAm+payAm+hospitalPm+patienttypePm+payPm+hospitalYz+patienttypeYz+payYz);
        }
    }

    /**
     * Looks up every view the fragment uses; all lookups go through the inflated root, so this
     * method must run after the inflate call in onCreateView.
     */
    private void initView(){
        am2 = (RelativeLayout) view.findViewById(R.id.work_time_text_shang_set);
        pm2 = (RelativeLayout) view.findViewById(R.id.work_time_text_xia_set);
        yz2 = (RelativeLayout) view.findViewById(R.id.work_time_text_wan_set);

        work_time_set_am = (TextView) view.findViewById(R.id.work_time_set_am);
        work_time_set_pm = (TextView) view.findViewById(R.id.work_time_set_pm);
        work_time_set_yz = (TextView) view.findViewById(R.id.work_time_set_yz);

        work_time_text_tishi = (TextView) view.findViewById(R.id.work_time_text_tishi);
        // An ARGB color: black with alpha 0x66 out of 0xFF, so the hint text is drawn
        // semi-transparent.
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
        switch (msg.what) {
            default:
                break;
        }
    }
}
