/*
 * Shows one day's three time slots (am, pm and yz), each either as a "set" prompt or as an info
 * panel with clinic type, hospital and fee. initData loads the day's WorkTimeEntity and the
 * doctor's hospital from DBFactory, and onCreateView fills the panels from that. Tapping a slot
 * row opens WorkTimeActivityOne for result, passing that slot's values and which slots are shown.
 * Edited values come back through a broadcast that MsgBroadCaset applies to the panels and slot
 * fields. The visibility of the info panels is the shared state that the click handlers read to
 * build yuanam, yuanpm and yuanyz.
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

public class SixFragment extends BaseFragment{
	
	/**
	 * Root of the inflated layout; initView looks every widget up from it, so it must be set
	 * first.
	 */
	private View view;

	/**
	 * Clickable rows for the three slots; each opens the editor for its own slot.
	 */
	private RelativeLayout am2;
	private RelativeLayout pm2;
	private RelativeLayout yz2;
	/**
	 * Prompt shown when a slot has no setting; the code keeps exactly one of each prompt and
	 * info-panel pair visible.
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
	private MsgBroadCaset broadCaset;
	String menzhenleixing1;
	String menzhenleixing2;
	String menzhenleixing3;
	String yiyuan1;
	String yiyuan2;
	String yiyuan3;
	String guahaofei1;
	String guahaofei2;
	String guahaofei3;
	int shangwu;
	int xiawu;
	int wanshang;
	
	
	/**
	 * Set by the click handlers just before launching the editor: 1 when that slot's info panel is
	 * visible at the time of the click, otherwise 0.
	 */
	private int yuanam;
	private int yuanpm;
	private int yuanyz;
	
	/**
	 * Slot flags copied from the stored entity; they stay 0 when no entity exists, so every slot
	 * then shows its prompt.
	 */
	private int am;
	private int pm;
	private int yz;
	/**
	 * Current per-slot values; initData fills them, the receiver overwrites them and a click
	 * handler empties them when its panel is hidden.
	 */
	private String patienttypeAm;
	private String patienttypePm;
	private String patienttypeYz;
	/**
	 * The doctor's hospital, or "无" when there is no doctor record or the hospital is empty; it is
	 * sent to the editor as "docyiyuan".
	 */
	private String docHospatil;
	private String hospitalAm;
	private String hospitalPm;
	private String hospitalYz;
	private String payAm;
	private String payPm;
	private String payYz;
	private WorkTimeEntity workTimeEntity;
	
	/**
	 * Bundle keys and values; WEEK1 is both the value sent under WEEK and the tag the receiver
	 * requires, so broadcasts with any other tag are ignored.
	 */
	protected static final String PM = "pm";
	protected static final String AM = "am";
	protected static final String YZ = "yz";
	protected static final String YIYUAN = "yiyuan";
	protected static final String LEIXING = "leixing";
	protected static final String JIAGE = "jiage";
	protected static final String WEEK1 = "6";
	protected static final String WEEK = "week";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.work_time_info, null);
		// initView must run before initData, because initData changes widget visibility when no
		// entity is stored.
		initView();
		initData();
		// A flag of 0 shows the prompt and any non-zero value shows the info panel.
		if(am == 0){//无此时段
			work_time_set_am.setVisibility(View.VISIBLE);
			work_time_info_am.setVisibility(View.GONE);
		}else{//有此时段
			work_time_set_am.setVisibility(View.GONE);
			work_time_info_am.setVisibility(View.VISIBLE);
		}
		if(pm == 0){//无此时段
			work_time_set_pm.setVisibility(View.VISIBLE);
			work_time_info_pm.setVisibility(View.GONE);
		}else{//有此时段
			work_time_set_pm.setVisibility(View.GONE);
			work_time_info_pm.setVisibility(View.VISIBLE);
		}
		if(yz == 0){//无此时段
			work_time_set_yz.setVisibility(View.VISIBLE);
			work_time_info_yz.setVisibility(View.GONE);
		}else{//有此时段
			work_time_set_yz.setVisibility(View.GONE);
			work_time_info_yz.setVisibility(View.VISIBLE);
		}
		// Text is filled only when the flag is exactly 1. An empty type falls back to "普通门诊", and
		// an empty fee is shown as is, without the "￥" prefix; "50.00" is shown as "￥50.00".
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
				work_time_set_am_jiage.setText("￥" + payAm);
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
				work_time_set_pm_jiage.setText("￥" + payPm);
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
				work_time_set_yz_jiage.setText("￥" + payYz);
			}
		}
		am2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A hidden panel means the slot is unset, so its values are emptied before
				// sending. A stopped slot keeps its old values in the fields (see the receiver),
				// and this prevents them from reaching the editor.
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
				// The activity is passed as the caller, so any result for request code 998 goes to
				// the activity; this fragment picks up changes through MsgBroadCaset.
				Bundle bundle = new Bundle();
				bundle.putString("chuzhenleixing", patienttypeAm);
				bundle.putString(YIYUAN, hospitalAm);
				bundle.putString("guahaofei", payAm);
				bundle.putString(WEEK, WEEK1);
				bundle.putString("flag", "am");
				bundle.putString("docyiyuan", docHospatil);
				bundle.putInt("yuanam", yuanam);
				bundle.putInt("yuanpm", yuanpm);
				bundle.putInt("yuanyz", yuanyz);
				ISkipActivityUtil.startIntentForResult(getActivity(), getActivity(), WorkTimeActivityOne.class, bundle, 998);
			}
		});
		// Same as the am handler, but it clears the pm values when that panel is hidden and sends
		// flag "pm".
		pm2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				bundle.putString(YIYUAN, hospitalPm);
				bundle.putString("guahaofei", payPm);
				bundle.putString(WEEK, WEEK1);
				bundle.putString("flag", "pm");
				bundle.putString("docyiyuan", docHospatil);
				bundle.putInt("yuanam", yuanam);
				bundle.putInt("yuanpm", yuanpm);
				bundle.putInt("yuanyz", yuanyz);
				ISkipActivityUtil.startIntentForResult(getActivity(), getActivity(), WorkTimeActivityOne.class, bundle, 998);
			}
		});
		// Same as the am handler, but it clears the yz values when that panel is hidden and sends
		// flag "yz".
		yz2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				bundle.putString(YIYUAN, hospitalYz);
				bundle.putString("guahaofei", payYz);
				bundle.putString(WEEK, WEEK1);
				bundle.putString("flag", "yz");
				bundle.putString("docyiyuan", docHospatil);
				bundle.putInt("yuanam", yuanam);
				bundle.putInt("yuanpm", yuanpm);
				bundle.putInt("yuanyz", yuanyz);
				ISkipActivityUtil.startIntentForResult(getActivity(), getActivity(), WorkTimeActivityOne.class, bundle, 998);
			}
		});
		// Registered every time the view is created; onDestroyView unregisters it, so the two
		// calls stay paired.
		registBrocast();
		return view;
	}
	
	/**
	 * 注册广播接收者
	 */
	private void registBrocast() {
		// Only the "com.yipeng.worktime" action reaches MsgBroadCaset.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.yipeng.worktime");
		broadCaset = new MsgBroadCaset();
		// The flag overload exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps from being delivered.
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
		// The null check and the reset mean the receiver is unregistered only once; unregistering
		// a receiver that is not registered throws IllegalArgumentException.
		if(broadCaset != null){
			getActivity().unregisterReceiver(broadCaset);
			broadCaset = null;
		}
		super.onDestroyView();
	}
	
	private void initData() {
		Doctor doctor = DBFactory.findDoctor();
		if(doctor == null){
			docHospatil = "无";
		}else{
			docHospatil = doctor.getHospital();
			if("".equals(docHospatil)){
				docHospatil = "无";
			}
		}
		// When nothing is stored for this day key, every slot shows its prompt, and all values
		// become empty strings so that later "".equals checks and bundles see "" rather than null.
		workTimeEntity = DBFactory.findWorkTimeEntity("周六");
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
			// Stored values are copied unchanged; the display rules in onCreateView apply the
			// defaults.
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
			GKLog.e("数据库中的数据", "=====>" + hospitalAm + patienttypeAm +
					payAm + hospitalPm + patienttypePm + payPm + hospitalYz +
					patienttypeYz + payYz);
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
		// ARGB colour: black with alpha 0x66, roughly 40% opacity.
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

	/**
	 * No message codes are handled; every message falls through to default.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}

	
	/**
	 * Handles edit results: "tag" must match WEEK1, and the "tag2" bundle carries three booleans
	 * for the slots plus one set of values applied to every slot that is flagged.
	 */
	private class MsgBroadCaset extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String flag = intent.getStringExtra("tag");
			Bundle bundle = intent.getBundleExtra("tag2");
			if(WEEK1.equals(flag)){
				boolean shangwu = bundle.getBoolean("shangwu");
				boolean xiawu = bundle.getBoolean("xiawu");
				boolean wanshang = bundle.getBoolean("wanshang");
				String yiyuan = bundle.getString("yiyuan");
				String menzhenleixing = bundle.getString("menzhenleixing");
				String guahaofei = bundle.getString("guahaofei");
				// Normalises the fee to two decimals by truncating, not rounding: "50" and "50."
				// split to one part and become "50.00", "50.5" becomes "50.50", and "50.567"
				// becomes "50.56". An empty fee stays empty and is later shown as just "￥".
				if(!"".equals(guahaofei)){
					String[] strings = guahaofei.split("\\.");
					GKLog.e("查看挂号费", "" + strings.length);
					if(strings.length ==1){
						guahaofei = strings[0] + "." + "00";
					}
					if (strings.length>1) {
						int length = strings[1].length();
						if (length == 1) {
							guahaofei = guahaofei + "0";
						}else if (length == 2) {
							
						}else if (length >2) {
							String substring = (strings[1]).substring(0, 2);
							guahaofei = strings[0] +"." + substring;
							GKLog.e("查看挂号费", strings[0] +"=====" + substring);
						}
					}
				}
				GKLog.e("onefragmetn接收广播的数据", yiyuan + "yiyuan" + 
						menzhenleixing + "menzhenleixing" + guahaofei +"guahaofei");
				GKLog.e("onefragmetn接收广播的数据", "===yiyuan===" + yiyuan + "===menzhenleixing===" +
						menzhenleixing + "===guahaofei===" + guahaofei);
				GKLog.e("挂号费", guahaofei + "====================");
				// If the type is "停诊" the slot goes back to its prompt and its fields keep their
				// previous values; otherwise the panel shows the new values and the fields are
				// updated for the next editor launch.
				if(shangwu){
					if("停诊".equals(menzhenleixing)){
						work_time_set_am.setVisibility(View.VISIBLE);
						work_time_info_am.setVisibility(View.GONE);
					}else{
						work_time_set_am.setVisibility(View.GONE);
						work_time_info_am.setVisibility(View.VISIBLE);
						work_time_set_am_leixing.setText(menzhenleixing);
						work_time_set_am_yiyuan.setText(yiyuan);
						work_time_set_am_jiage.setText("￥" + guahaofei);
						patienttypeAm = menzhenleixing;
						hospitalAm = yiyuan;
						payAm = guahaofei;
					}
				}
				if (xiawu) {
					if("停诊".equals(menzhenleixing)){
						GKLog.e("下午设置停诊", "=====================");
						work_time_set_pm.setVisibility(View.VISIBLE);
						work_time_info_pm.setVisibility(View.GONE);
					}else{
						work_time_set_pm.setVisibility(View.GONE);
						work_time_info_pm.setVisibility(View.VISIBLE);
						work_time_set_pm_leixing.setText(menzhenleixing);
						work_time_set_pm_yiyuan.setText(yiyuan);
						work_time_set_pm_jiage.setText("￥" + guahaofei);
						patienttypePm = menzhenleixing;
						hospitalPm = yiyuan;
						payPm = guahaofei;
					}
				}
				if (wanshang) {
					if("停诊".equals(menzhenleixing)){
						work_time_set_yz.setVisibility(View.VISIBLE);
						work_time_info_yz.setVisibility(View.GONE);
					}else{
						work_time_set_yz.setVisibility(View.GONE);
						work_time_info_yz.setVisibility(View.VISIBLE);
						work_time_set_yz_leixing.setText(menzhenleixing);
						work_time_set_yz_yiyuan.setText(yiyuan);
						work_time_set_yz_jiage.setText("￥" + guahaofei);
						patienttypeYz = menzhenleixing;
						hospitalYz = yiyuan;
						payYz = guahaofei;
					}
				}
			}
		}
	}
	
}
