/*
 * Keeps a local table of seven weekday clinic-time rows and shows one pager page per weekday so a
 * doctor can edit the morning, afternoon and yz slots of each day. onCreate builds the views and
 * registers an observer on DoctorModelHWJ. It then either seeds seven empty rows or asks the
 * controller to sync with command 312. When message 6027 arrives, handleMessage copies the model's
 * schedule and posts 200, which rebuilds the table from comma-separated flag strings. Edits come
 * back as "com.yipeng.worktime" broadcasts that MsgBroadCaset writes into the matching row by
 * weekday text.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.WorkTimeInfo;
import com.zenmevo.yipeng.base.bean.WorkTimeWeekInfo;
import com.zenmevo.yipeng.base.bean.db.WorkTimeEntity;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.controller.DoctorControllerHWJ;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.MyViewPager;
import com.zenmevo.yipeng.doctor.ui.ViewPagerIndicator;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.FiveFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.FourFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.OneFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.SevenFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.SixFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.ThreeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.TwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能:医生主页面设置门诊时间界面的Activity  </br>
 * </p>
 */
public class SetWorkTimeActivity extends BaseActivity {

    public static final String SETWORKTIME = "set_work_time";
    public static final String LOOKWORKTIME = "look_work_time";
    public static final String FLAG = "flag";

    private final String TAG = this.getClass().getSimpleName();
    private List<Fragment> mList;
    private FragmentPagerAdapter mAdapter;
    public List<WorkTimeEntity> findAllWorkTimeEntity;

    /**
     * These texts are written into the week column of seeded rows and used as the lookup keys for
     * DBFactory.findWorkTimeEntity, so stored rows must carry exactly these strings to be found.
     */
    private static final String WEEK1 = "周一";
    private static final String WEEK2 = "周二";
    private static final String WEEK3 = "周三";
    private static final String WEEK4 = "周四";
    private static final String WEEK5 = "周五";
    private static final String WEEK6 = "周六";
    private static final String WEEK7 = "周日";
    private MyViewPager mViewPager;
    private ViewPagerIndicator mViewPagerIndicator;
    private MsgBroadCaset broadCaset;
    /**
     * Set by case 6027 and read by case 200 in a later message, so 200 relies on a 6027 having
     * arrived first.
     */
    private WorkTimeInfo info;
    private WorkTimeInfo.WorkTimeBean workBean;
    private DoctorControllerHWJ mDoctorControllerHWJ;
    private IObserverFilter mIObserverFilter;

    /**
     * Codes handled: 6027 loads the server schedule, 200 rewrites the table from it, and 6004 and
     * 6028 only show a toast.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6027:
                info = DoctorModelHWJ.getInstance().getWorkTimeInfo();
                workBean = info.getScheduledetail();
                // The table rewrite is posted as a separate message rather than run inline; it
                // reads the workBean field stored just above.
                mHandler.sendEmptyMessage(200);
                break;
            case 200:
                // Clears every row first so that saving the rebuilt list does not leave duplicate
                // weekday rows.
                DBFactory.deleteAllWorkTime();
                List<WorkTimeEntity> workTimeDB = new ArrayList<>();
                WorkTimeEntity entity = null;
                String ct = workBean.getCt();
                String ctnight = workBean.getCtnight();
                List<WorkTimeWeekInfo> list = workBean.getCtext();
                List<WorkTimeWeekInfo> ctext7 = workBean.getCtext7();
                // ct holds am/pm flags in pairs per day, ctnight one evening flag per day
                String[] result2 = ctnight.split(",");
                String[] result = ct.split(",");
                // Each day is built only at odd indexes, from the pair (i-1, i); for ct "1,0,0,1",
                // i=1 gives am 1, pm 0 for day 1 and i=3 gives am 0, pm 1 for day 2. An odd
                // trailing value is skipped, and ctext must have at least as many entries as ct.
                for (int i = 0; i < result.length; i++) {
                    if ((i+1) % 2 == 0) {
                        entity = new WorkTimeEntity();
                        entity.setAm(Integer.parseInt(result[i-1]));
                        entity.setPm(Integer.parseInt(result[i]));
                        entity.setHospitalAm(list.get(i - 1).getHospital());
                        entity.setHospitalPm(list.get(i).getHospital());
                        entity.setPatienttypeAm(list.get(i - 1).getPatienttype());
                        entity.setPatienttypePm(list.get(i).getPatienttype());
                        entity.setPayAm(list.get(i - 1).getPay());
                        entity.setPayPm(list.get(i).getPay());
                        entity.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
                        String week = "";
                        // Maps the pair to a weekday, so (1+1)/2=1 is Monday and (13+1)/2=7 is
                        // Sunday; a pair past the fourteenth value matches no case and keeps the
                        // week as "".
                        switch ((i + 1) / 2) {
                            case 1:
                                // Names come from string resources here, but the loop below
                                // compares stored names with the WEEK constants, so only rows
                                // whose resource text equals those constants get their yz fields
                                // set.
                                week = getResources().getString(R.string.monday);
                                break;
                            case 2:
                                week = getResources().getString(R.string.tuesday);
                                break;
                            case 3:
                                week = getResources().getString(R.string.wednesday);
                                break;
                            case 4:
                                week = getResources().getString(R.string.thursday);
                                break;
                            case 5:
                                week = getResources().getString(R.string.friday);
                                break;
                            case 6:
                                week = getResources().getString(R.string.saturday);
                                break;
                            case 7:
                                week = getResources().getString(R.string.sunday);
                                break;
                        }
                        entity.setWeek(week);
                        workTimeDB.add(entity);
                    }
                }
                // Saves morning and afternoon data first; the yz values are added to the stored
                // rows in a second pass.
                DBFactory.saveWorkTime(workTimeDB);
                // A local variable that hides the public field of the same name, so the field is
                // not changed here.
                List<WorkTimeEntity> findAllWorkTimeEntity = DBFactory.findAllWorkTimeEntity();

                // Position i in the query result indexes result2 and ctext7, so rows must come
                // back in the same weekday order as the ctnight values; with ctnight "0,1,…", the
                // second row gets yz 1.
                for (int i = 0; i < findAllWorkTimeEntity.size(); i++) {
                    switch (findAllWorkTimeEntity.get(i).getWeek()){
                        case WEEK1:
                            // Re-reads the row by its week text and fills its yz flag, hospital,
                            // patient type and pay from the same position.
                            entity = DBFactory.findWorkTimeEntity(WEEK1);
                            entity.setYz(Integer.parseInt(result2[i]));
                            entity.setHospitalYz(ctext7.get(i).getHospital());
                            entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
                            entity.setPayYz(ctext7.get(i).getPay());
                            break;
                        case WEEK2:
                            entity = DBFactory.findWorkTimeEntity(WEEK2);
                            entity.setYz(Integer.parseInt(result2[i]));
                            entity.setHospitalYz(ctext7.get(i).getHospital());
                            entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
                            entity.setPayYz(ctext7.get(i).getPay());
                            break;
                        case WEEK3:
                            entity = DBFactory.findWorkTimeEntity(WEEK3);
                            entity.setYz(Integer.parseInt(result2[i]));
                            entity.setHospitalYz(ctext7.get(i).getHospital());
                            entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
                            entity.setPayYz(ctext7.get(i).getPay());
                            break;
                        case WEEK4:
                            entity = DBFactory.findWorkTimeEntity(WEEK4);
                            entity.setYz(Integer.parseInt(result2[i]));
                            entity.setHospitalYz(ctext7.get(i).getHospital());
                            entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
                            entity.setPayYz(ctext7.get(i).getPay());
                            break;
                        case WEEK5:
                            entity = DBFactory.findWorkTimeEntity(WEEK5);
                            entity.setYz(Integer.parseInt(result2[i]));
                            entity.setHospitalYz(ctext7.get(i).getHospital());
                            entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
                            entity.setPayYz(ctext7.get(i).getPay());
                            break;
                        case WEEK6:
                            entity = DBFactory.findWorkTimeEntity(WEEK6);
                            entity.setYz(Integer.parseInt(result2[i]));
                            entity.setHospitalYz(ctext7.get(i).getHospital());
                            entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
                            entity.setPayYz(ctext7.get(i).getPay());
                            break;
                        case WEEK7:
                            entity = DBFactory.findWorkTimeEntity(WEEK7);
                            entity.setYz(Integer.parseInt(result2[i]));
                            entity.setHospitalYz(ctext7.get(i).getHospital());
                            entity.setPatienttypeYz(ctext7.get(i).getPatienttype());
                            entity.setPayYz(ctext7.get(i).getPay());
                            break;
                    }
                    // Writes whatever entity the switch left in place; if no case matched, this is
                    // the entity from the previous step.
                    DBFactory.updateWorkTime(entity);
                }
                break;
            case 6004:
                showToastShort(R.string.login_error);
                break;
            case 6028:
                info = DoctorModelHWJ.getInstance().getWorkTimeInfo();
                showToastShort(info.getErrormsg());
                break;
            default:
                break;
        }
    }

    /**
     * Seeds one row per WEEK constant with zero flags and empty strings, so the receiver's lookups
     * by weekday find a row on first use.
     */
    private void initDBData2() {
        List<WorkTimeEntity> mList = new ArrayList<>();
        mList.add(getEntity(WEEK1, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
        mList.add(getEntity(WEEK2, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
        mList.add(getEntity(WEEK3, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
        mList.add(getEntity(WEEK4, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
        mList.add(getEntity(WEEK5, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
        mList.add(getEntity(WEEK6, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
        mList.add(getEntity(WEEK7, 0, 0, 0, "", "", "", "", "", "", "", "", ""));
        DBFactory.saveWorkTime(mList);

    }

    /**
     * Parameters run in slot order (am, then pm, then yz), each with its three strings, while the
     * setters below group by field. The doctor id comes from the logged-in doctor, so a login must
     * already exist.
     */
    private WorkTimeEntity getEntity(String week, int am, int pm, int yz, String yiyuanam,
                                     String leixingam, String jiageam, String yiyuanpm, String leixingpm,
                                     String jiagepm, String yiyuanyz, String leixingyz, String jiageyz) {
        WorkTimeEntity entity = new WorkTimeEntity();
        entity.setWeek(week);
        entity.setAm(am);
        entity.setPm(pm);
        entity.setYz(yz);
        entity.setHospitalAm(yiyuanam);
        entity.setHospitalPm(yiyuanpm);
        entity.setHospitalYz(yiyuanyz);
        entity.setPatienttypeAm(leixingam);
        entity.setPatienttypePm(leixingpm);
        entity.setPatienttypeYz(leixingyz);
        entity.setPayAm(jiageam);
        entity.setPayPm(jiagepm);
        entity.setPayYz(jiageyz);
        entity.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
        return entity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_work_time);
        // Order matters: initView finds the pager before the adapter is attached, and
        // initControllerAndModel must run before initData because initData may call
        // synchroWorkTime, which uses the controller.
        initView();
        initControllerAndModel();
        initData();
        // The adapter exists only after initData, and the indicator is bound after the pager has
        // its adapter.
        mViewPager.setAdapter(mAdapter);
        mViewPagerIndicator.setViewPager(mViewPager, 0);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // Activity.
        registBrocast();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Called from initView; the left title-bar area closes the screen.
        setCenterText("门诊时间");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//返回 关闭此Activity
            }
        });
    }

    private void initControllerAndModel() {
        mDoctorControllerHWJ = new DoctorControllerHWJ(SetWorkTimeActivity.this);
        // Accepts every tag, so this observer is given every notification the model passes to its
        // filter.
        mIObserverFilter = new IObserverFilter() {
            @Override
            public boolean accept(int tag, Bundle param) {
                return true;
            }
        };
        DoctorModelHWJ.getInstance().add(new ObserverWizard(SetWorkTimeActivity.this, mIObserverFilter));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event of a back press finishes the Activity; the event is still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void synchroWorkTime() {
        // Sends command 312 with no parameters; nothing is returned here, and the screen reacts to
        // later messages in handleMessage.
        mDoctorControllerHWJ.processCommand(312, null);
    }

    private void initData() {
        List<WorkTimeEntity> firstFindDB = DBFactory.findAllWorkTimeEntity();
        GKLog.e("查看数据firstFindDB", firstFindDB+">>>>>firstFindDB>>>>>>>");
        // With an empty or null table, it seeds the rows and does not request a sync on this open;
        // otherwise it syncs from the server.
        if (firstFindDB == null || firstFindDB.size() == 0) {
            GKLog.e("查看流程initDBData2", ">>>>>initDBData2>>>>>>>");
            initDBData2();
        }else{
            GKLog.e("查看流程synchroWorkTime", ">>>>>synchroWorkTime>>>>>>>");
            synchroWorkTime();
        }
        // The seven fragments are created once and held in mList, in Monday-to-Sunday page order.
        mList = new ArrayList<>();
        OneFragment oneFragment = new OneFragment();
        TwoFragment twoFragment = new TwoFragment();
        ThreeFragment threeFragment = new ThreeFragment();
        FourFragment fourFragment = new FourFragment();
        FiveFragment fiveFragment = new FiveFragment();
        SixFragment sixFragment = new SixFragment();
        SevenFragment sevenFragment = new SevenFragment();
        mList.add(oneFragment);
        mList.add(twoFragment);
        mList.add(threeFragment);
        mList.add(fourFragment);
        mList.add(fiveFragment);
        mList.add(sixFragment);
        mList.add(sevenFragment);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public long getItemId(int position) {
                // The page position is the stable item id, so FragmentPagerAdapter reuses the
                // fragment it already holds for each page.
                return position;
            }
        };
    }

    /**
     * 初始化
     */
    private void initView() {
        initTitleBar();
        mViewPager = (MyViewPager) findViewById(R.id.id_vp);
        mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadCaset);
    }

    private void registBrocast() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.yipeng.worktime");
        broadCaset = new MsgBroadCaset();
        // From API 33 on, a RECEIVER_NOT_EXPORTED registration means broadcasts from other apps
        // are not delivered; older versions register without that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadCaset, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadCaset, intent);
        }


    }

    /**
     * Applies one edit, for one weekday and any checked slots, directly to the stored row.
     */
    private class MsgBroadCaset extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a bundle under "tag2"; without it, bundle is null and the reads below throw.
            Bundle bundle = intent.getBundleExtra("tag2");
            String week = intent.getStringExtra("tag");
            boolean boolean1 = bundle.getBoolean("shangwu");
            boolean boolean2 = bundle.getBoolean("xiawu");
            boolean boolean3 = bundle.getBoolean("wanshang");
            GKLog.e("查看checkbox的值","====" +boolean1+boolean2+boolean3);
            String yiyuan = bundle.getString("yiyuan");
            String menzhenleixing = bundle.getString("menzhenleixing");
            String guahaofei = bundle.getString("guahaofei");

            // Maps "1" to "7" onto the WEEK keys; any other value stays unchanged and is used as
            // the lookup key as is.
            if ("1".equals(week)) {
                week = WEEK1;
            }
            if ("2".equals(week)) {
                week = WEEK2;
            }
            if ("3".equals(week)) {
                week = WEEK3;
            }
            if ("4".equals(week)) {
                week = WEEK4;
            }
            if ("5".equals(week)) {
                week = WEEK5;
            }
            if ("6".equals(week)) {
                week = WEEK6;
            }
            if ("7".equals(week)) {
                week = WEEK7;
            }
            WorkTimeEntity findWorkTimeEntity = null;
            // Each checked slot re-reads the row and saves it on its own, so later slots build on
            // the earlier update. For week "3" with shangwu and wanshang checked and a type other
            // than 停诊, Wednesday gets am 1 and yz 1 with the same hospital, type and fee, and pm
            // is left alone.
            if (boolean1) {
                GKLog.e("这里是boolean","boolean1");
                findWorkTimeEntity = DBFactory.findWorkTimeEntity(week);
                // The type 停诊 clears the slot: flag 0 and empty strings, and only if the row
                // exists.
                if ("停诊".equals(menzhenleixing)) {
                    if (findWorkTimeEntity != null) {
                        findWorkTimeEntity.setAm(0);
                        findWorkTimeEntity.setHospitalAm("");
                        findWorkTimeEntity.setPatienttypeAm("");
                        findWorkTimeEntity.setPayAm("");
                    }
                } else {
                    // Sets the flag to 1 and copies the three values; there is no null check on
                    // this path, so the weekday row must already exist.
                    findWorkTimeEntity.setAm(1);
                    findWorkTimeEntity.setHospitalAm(yiyuan);
                    findWorkTimeEntity.setPatienttypeAm(menzhenleixing);
                    findWorkTimeEntity.setPayAm(guahaofei);
                }

                DBFactory.updateWorkTime(findWorkTimeEntity);
            }
            if (boolean2) {
                GKLog.e("这里是boolean","boolean2");
                findWorkTimeEntity = DBFactory.findWorkTimeEntity(week);
                if ("停诊".equals(menzhenleixing)) {
                    if (findWorkTimeEntity != null) {
                        findWorkTimeEntity.setPm(0);
                        findWorkTimeEntity.setHospitalPm("");
                        findWorkTimeEntity.setPatienttypePm("");
                        findWorkTimeEntity.setPayPm("");
                    }
                } else {
                    // Same as the morning slot, but for the pm fields.
                    findWorkTimeEntity.setPm(1);
                    findWorkTimeEntity.setHospitalPm(yiyuan);
                    findWorkTimeEntity.setPatienttypePm(menzhenleixing);
                    findWorkTimeEntity.setPayPm(guahaofei);
                }
                DBFactory.updateWorkTime(findWorkTimeEntity);
            }
            if (boolean3) {
                GKLog.e("这里是boolean","boolean3");
                findWorkTimeEntity = DBFactory.findWorkTimeEntity(week);

                if ("停诊".equals(menzhenleixing)) {
                    if (findWorkTimeEntity != null) {
                        findWorkTimeEntity.setYz(0);
                        findWorkTimeEntity.setHospitalYz("");
                        findWorkTimeEntity.setPatienttypeYz("");
                        findWorkTimeEntity.setPayYz("");
                    }
                } else {
                    // Same again for the yz fields, driven by the wanshang checkbox.
                    findWorkTimeEntity.setYz(1);
                    findWorkTimeEntity.setHospitalYz(yiyuan);
                    findWorkTimeEntity.setPatienttypeYz(menzhenleixing);
                    findWorkTimeEntity.setPayYz(guahaofei);
                }

                DBFactory.updateWorkTime(findWorkTimeEntity);
            }


        }
    }

}
