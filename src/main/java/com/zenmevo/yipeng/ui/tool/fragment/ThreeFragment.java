/*
 * Shows one day's clinic schedule in three slots (morning, afternoon, evening) and lets the user
 * edit each slot on a separate screen. onCreateView inflates the layout, binds views in initView,
 * loads the doctor's hospital and the day's saved record in initData, then shows each slot either
 * as an empty checkbox or as a filled info row. Tapping a slot works out which slots are filled
 * from the info rows' visibility and starts WorkTimeActivityOne with request code 998. Edits come
 * back as a broadcast; the receiver is registered at the end of onCreateView and removed in
 * onDestroyView, and it updates both the slot views and the cached slot strings.
 */
package com.zenmevo.yipeng.ui.tool.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

public class ThreeFragment extends BaseFragment {
    /**
     * 上午复选框
     */
    private TextView work_time_set_am;
    /**
     * 下午复选框
     */
    private TextView work_time_set_pm;
    /**
     * 晚上复选框
     */
    private TextView work_time_set_yz;
    /**
     * Hint label; initView sets its colour to black at alpha 102 of 255, about 40% opacity.
     */
    private TextView work_time_text_tishi;
    /**
     * Root of the inflated layout; initView finds every child view through it, so it must be
     * assigned before initView runs.
     */
    private View    view;
    /**
     * 上下午点击的区域
     */
    private RelativeLayout am2,pm2,yz2;
    /**
     * 排班完信息显示
     */
    private LinearLayout work_time_info_yz,work_time_info_pm,work_time_info_am;
    /**
     * 排班完信息显示中的医院，类型，价格
     */
    private TextView work_time_set_am_yiyuan,work_time_set_am_leixing,work_time_set_am_jiage,
    work_time_set_pm_yiyuan,work_time_set_pm_leixing,work_time_set_pm_jiage,
    work_time_set_yz_yiyuan,work_time_set_yz_leixing,work_time_set_yz_jiage;
    /**
     * 标示当前班的和医院和类型的和价格
     */
    protected static final String WEEK1 = "3";
    /**
     * Sent as "flag" in the bundle built by each slot's click handler, so the editing screen knows
     * which slot was tapped.
     */
    protected static final String YZ="yz";
    protected static final String PM="pm";
    protected static final String AM="am";
    protected static final String WEEK="week";
    /**
     * Key the receiver uses to read the hospital from the broadcast bundle; the clinic type and
     * fee in the same bundle are read with literal keys.
     */
    protected static final String YIYUAN = "yiyuan";
    protected static final String LEIXING = "leixing";
    protected static final String JIAGE = "jiage";
    /**
     * 用与广播
     */
    private MsgBroadCaset broadCaset;
    /**
     * Saved schedule record for this day; null means nothing has been saved, and initData then
     * shows all three slots as empty.
     */
    private WorkTimeEntity workTimeEntity;

    /**
     * Cached text for each slot (hospital, clinic type, fee); an empty string means unset. Each is
     * sent to the editor when its slot is tapped and replaced when a broadcast fills that slot.
     */
    private String hospitalAm,patienttypeAm,payAm,hospitalPm,patienttypePm,
                payPm,hospitalYz,patienttypeYz,payYz;
    /**
     * am, pm and yz hold the saved flags and are read only while the view is built. The yuan
     * values are recomputed on every tap from the info rows' visibility, so they also reflect
     * changes made by broadcasts since then.
     */
    private int yz,pm,am,yuanyz,yuanpm,yuanam;
    /**
     * Doctor's hospital passed to the editor as "docyiyuan"; initData uses "无" when there is no
     * doctor record or the hospital is empty.
     */
    private String docHospatil;

    int shangwu,xiawu,wanshang;
    String yiyuan1,yiyuan2,yiyuan3;
    String menzhenleixing1,menzhenleixing2,menzhenleixing3;
    String guahaofei1,guahaofei2,guahaofei3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.work_time_info, null);
        // initView must run before initData, because initData changes the visibility of the slot
        // views when no record exists.
        initView();
        initData();
        //复选框，和后边有内容时，显示的隐藏
        if(am == 0){
            work_time_set_am.setVisibility(View.VISIBLE);
            work_time_info_am.setVisibility(View.GONE);
        }else{
            work_time_set_am.setVisibility(View.GONE);
            work_time_info_am.setVisibility(View.VISIBLE);
        }
        if(pm == 0){
            work_time_set_pm.setVisibility(View.VISIBLE);
            work_time_info_pm.setVisibility(View.GONE);
        }else{
            work_time_set_pm.setVisibility(View.GONE);
            work_time_info_pm.setVisibility(View.VISIBLE);
        }
        if(yz == 0){
            work_time_set_yz.setVisibility(View.VISIBLE);
            work_time_info_yz.setVisibility(View.GONE);
        }else{
            work_time_set_yz.setVisibility(View.GONE);
            work_time_info_yz.setVisibility(View.VISIBLE);
        }
        //加载上次排班如果有内容就显示
        if(am == 1){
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
        if(pm == 1){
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
        if(yz == 1){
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
        //点击条目跳转到设置页面
        am2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断上下晚上那个班是否设置，1代表是，0代表否
                if(work_time_info_am.getVisibility() == View.GONE){
                    yuanam = 0;
                    patienttypeAm = "";
                    hospitalAm = "";
                    payAm = "";
                }else{
                    yuanam = 1;
                }
                if(work_time_info_pm.getVisibility() == View.GONE){
                    yuanpm = 0;
                }else{
                    yuanpm = 1;
                }
                if(work_time_info_yz.getVisibility() == View.GONE){
                    yuanyz = 0;
                }else{
                    yuanyz = 1;
                }
                // The editor receives the slot's current values, this day's WEEK1 value, the
                // tapped slot's flag, the doctor's hospital and whether each of the three slots is
                // currently filled.
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypeAm);
                bundle.putString("yiyuan", hospitalAm);
                bundle.putString("guahaofei", payAm);
                bundle.putString("week", WEEK1);
                bundle.putString("flag", AM);
                bundle.putString("docyiyuan", docHospatil);
                bundle.putInt("yuanam", yuanam);
                bundle.putInt("yuanpm", yuanpm);
                bundle.putInt("yuanyz", yuanyz);
                // The outcome of the edit reaches this fragment through the "com.yipeng.worktime"
                // broadcast handled by MsgBroadCaset; handleMessage has no cases.
                ISkipActivityUtil.startIntentForResult(getActivity(), getActivity(), WorkTimeActivityOne.class, bundle, 998);
            }
        });
        // Same as the morning handler, but only the afternoon strings are cleared when the
        // afternoon row is hidden.
        pm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断上下晚上那个班是否设置，1代表是，0代表否
                if(work_time_info_am.getVisibility() == View.GONE){
                    yuanam = 0;
                }else{
                    yuanam = 1;
                }
                if(work_time_info_pm.getVisibility() == View.GONE){
                    yuanpm = 0;
                    patienttypePm = "";
                    hospitalPm = "";
                    payPm = "";
                }else{
                    yuanpm = 1;
                }
                if(work_time_info_yz.getVisibility() == View.GONE){
                    yuanyz = 0;
                }else{
                    yuanyz = 1;
                }
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypePm);
                bundle.putString("yiyuan", hospitalPm);
                bundle.putString("guahaofei", payPm);
                bundle.putString("week", WEEK1);
                bundle.putString("flag", PM);
                bundle.putString("docyiyuan", docHospatil);
                bundle.putInt("yuanam", yuanam);
                bundle.putInt("yuanpm", yuanpm);
                bundle.putInt("yuanyz", yuanyz);
                ISkipActivityUtil.startIntentForResult(getActivity(), getActivity(), WorkTimeActivityOne.class, bundle, 998);
            }
        });
        // Same as the morning handler, but only the evening strings are cleared when the evening
        // row is hidden.
        yz2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断上下晚上那个班是否设置，1代表是，0代表否
                if(work_time_info_am.getVisibility() == View.GONE){
                    yuanam = 0;
                }else{
                    yuanam = 1;
                }
                if(work_time_info_pm.getVisibility() == View.GONE){
                    yuanpm = 0;
                }else{
                    yuanpm = 1;
                }
                if(work_time_info_yz.getVisibility() == View.GONE){
                    yuanyz = 0;
                    patienttypeYz = "";
                    hospitalYz = "";
                    payYz = "";
                }else{
                    yuanyz = 1;
                }
                Bundle bundle = new Bundle();
                bundle.putString("chuzhenleixing", patienttypeYz);
                bundle.putString("yiyuan", hospitalYz);
                bundle.putString("guahaofei", payYz);
                bundle.putString("week", WEEK1);
                bundle.putString("flag", YZ);
                bundle.putString("docyiyuan", docHospatil);
                bundle.putInt("yuanam", yuanam);
                bundle.putInt("yuanpm", yuanpm);
                bundle.putInt("yuanyz", yuanyz);
                ISkipActivityUtil.startIntentForResult(getActivity(), getActivity(), WorkTimeActivityOne.class, bundle, 998);
            }
        });
        
        // Registered only after the views are bound, because onReceive writes straight into them.
        registBrocast();
        return view;
    }
    /**
     * Registers MsgBroadCaset on the hosting activity for the "com.yipeng.worktime" action, so
     * onDestroyView has to unregister it on that same activity.
     */
    private void registBrocast(){
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.yipeng.worktime");
        broadCaset = new MsgBroadCaset();
        // The flag-taking overload exists from API 33; RECEIVER_NOT_EXPORTED stops other apps from
        // delivering this action to the receiver.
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
        // The null check and the reset to null keep a second call from unregistering again, which
        // would make unregisterReceiver throw IllegalArgumentException.
        if(broadCaset != null){
            getActivity().unregisterReceiver(broadCaset);
            broadCaset = null;
        }
        super.onDestroyView();
    }
    
    /**
     * Fills docHospatil and the slot fields from the local database; when no day record exists,
     * the slot flags keep their default of 0.
     */
    private void initData(){
        Doctor findDoctor = DBFactory.findDoctor();
        if(findDoctor == null){
            docHospatil = "无";
        }else{
            docHospatil = findDoctor.getHospital();
            if("".equals(docHospatil)){
                docHospatil = "无";
            }
        }
        // With no record, all nine strings are set to "" rather than left null, so the "".equals
        // checks and the click handlers treat the slots as unset.
        workTimeEntity = DBFactory.findWorkTimeEntity("周三");
        if(workTimeEntity == null){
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
        }else{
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
            // Logs every loaded slot string run together in one line, for debugging.
            GKLog.e("数据库中的数据", "=====>"+hospitalAm+patienttypeAm+payAm+hospitalPm+patienttypePm+payPm+hospitalYz+patienttypeYz+payYz);
        }
    }
    
    
    
    /**
     * Binds the three tap areas, the checkboxes, the info rows and the nine detail labels; every
     * later step uses these fields.
     */
    private void initView() {
        am2 = (RelativeLayout) view.findViewById(R.id.work_time_text_shang_set);
        pm2 = (RelativeLayout) view.findViewById(R.id.work_time_text_xia_set);
        yz2 = (RelativeLayout) view.findViewById(R.id.work_time_text_wan_set);
        /**
         * 复选框
         */
        work_time_set_am = (TextView) view.findViewById(R.id.work_time_set_am);
        work_time_set_pm = (TextView) view.findViewById(R.id.work_time_set_pm);
        work_time_set_yz = (TextView) view.findViewById(R.id.work_time_set_yz);
        
        work_time_text_tishi = (TextView) view
                .findViewById(R.id.work_time_text_tishi);
        // Color.argb(102, 0, 0, 0) is black at 102/255, roughly 40% opacity.
        work_time_text_tishi.setTextColor(Color.argb(102, 0, 0, 0));
        /**
         * 排班完信息显示
         */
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

    /**
     * No message codes are handled; every message falls through to the default case.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        default:
            break;
        }
    }

    /**
     * Applies one edit result: the same hospital, clinic type and fee go to every slot whose
     * boolean is true, so one broadcast can fill several slots at once.
     */
    private class MsgBroadCaset extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The bundle is read only after the "tag" extra matches WEEK1, so broadcasts meant for
            // other days leave this fragment unchanged.
            String flag = intent.getStringExtra("tag");
            Bundle bundle = intent.getBundleExtra("tag2");
            if(WEEK1.equals(flag)){
                boolean shangwu = bundle.getBoolean("shangwu");
                boolean xiawu = bundle.getBoolean("xiawu");
                boolean wanshang = bundle.getBoolean("wanshang");
                String yiyuan = bundle.getString(YIYUAN);
                String menzhenleixing = bundle.getString("menzhenleixing");
                String guahaofei = bundle.getString("guahaofei");
                // Normalises the fee to two decimals by splitting on the dot. For example, "12"
                // becomes "12.00", "12.5" becomes "12.50", "12.50" is kept, and "12.345" is cut,
                // not rounded, to "12.34". An empty fee is left as it is.
                if(!"".equals(guahaofei)){
                    String[] strings = guahaofei.split("\\.");
                    GKLog.e("查看挂号费", strings.length+"");
                    if(strings.length==1){
                        guahaofei = guahaofei+"."+"00";
                    }
                    if(strings.length > 1){
                        int length = strings[1].length();
                        if(length == 1){
                            guahaofei = guahaofei+"0";
                        }else if(length == 2){
                        }else if(length > 2){
                            String substring = strings[1].substring(0, 2);
                            guahaofei = strings[0]+"."+substring;
                            GKLog.e("查看挂号费", strings[0]+"====="+substring);
                        }
                    }
                }
                // Both log lines print the same three values, once run together and once with
                // separators.
                GKLog.e("onefragmetn接收广播的数据", yiyuan+"yiyuan"+menzhenleixing+"menzhenleixing"+guahaofei+"guahaofei");
                GKLog.e("onefragmetn接收广播的数据", "===yiyuan==="+yiyuan+"===menzhenleixing==="+menzhenleixing+"===guahaofei==="+guahaofei);
                GKLog.e("挂号费", guahaofei+"====================");
                // A "停诊" clinic type turns the slot back into an empty checkbox without clearing
                // its cached strings; the next tap on that slot clears them. Any other type shows
                // the info row, sets its labels and stores the values in the slot's cached fields.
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
                        patienttypeAm = menzhenleixing;
                        hospitalAm = yiyuan;
                        payAm = guahaofei;
                    }
                }
                // Afternoon counterpart of the morning branch; a "停诊" type is also logged.
                if(xiawu){
                    if("停诊".equals(menzhenleixing)){
                        GKLog.e("下午设置停诊", "=====================");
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
                // Evening counterpart of the morning branch.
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
    
}
