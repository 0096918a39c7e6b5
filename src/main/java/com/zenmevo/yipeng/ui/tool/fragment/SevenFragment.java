/*
 * Shows and edits Sunday's (周日) visiting schedule for three slots: morning (am), afternoon (pm)
 * and evening (yz). onCreateView first binds the views in initView, then loads the doctor's
 * hospital and the Sunday WorkTimeEntity in initData, and then, for each slot, shows either its
 * "set" prompt or its info panel. Tapping a slot row opens WorkTimeActivityOne with that slot's
 * stored values and request code 998. Edited values come back through a "com.yipeng.worktime"
 * broadcast tagged "7". The receiver updates both the views and the same per-slot string fields
 * that the click handlers send, so the next edit starts from the latest values.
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
 * 显示并设置周日的出诊时间
 */
public class SevenFragment extends BaseFragment {
	/**
	 * Root of the inflated work_time_info layout; initView looks up every child view through it.
	 */
	private View view;
	// 上午
	private LinearLayout work_time_info_am;
	private TextView work_time_set_am_leixing, work_time_set_am_yiyuan,
			work_time_set_am_jiage;
	private RelativeLayout am2;

	// 下午
	private LinearLayout work_time_info_pm;
	private TextView work_time_set_pm_leixing, work_time_set_pm_yiyuan,
			work_time_set_pm_jiage;
	private RelativeLayout pm2;

	// 晚上
	private LinearLayout work_time_info_yz;
	private TextView work_time_set_yz_leixing, work_time_set_yz_yiyuan,
			work_time_set_yz_jiage;
	private RelativeLayout yz2;

	private TextView work_time_set_am, work_time_set_pm, work_time_set_yz,
			work_time_text_tishi;
	/**
	 * Registered in registBrocast and unregistered in onDestroyView, so its lifetime matches the
	 * fragment's view.
	 */
	private MsgBroadCaset broadCaset;

	private WorkTimeEntity workTimeEntity;
	// 定义三个时间段点否是开
	private int am, pm, yz;
	// 数据库或广播中的出诊数据
	private String hospitalAm, patienttypeAm, payAm, hospitalPm, patienttypePm,
			payPm, hospitalYz, patienttypeYz, payYz, docHospatil;

	String guahaofei1, guahaofei2, guahaofei3;
	String menzhenleixing1, menzhenleixing2, menzhenleixing3;
	String yiyuan1, yiyuan2, yiyuan3;
	int shangwu, xiawu, wanshang;

	/**
	 * Keys and flag values; AM, PM and YZ are sent as "flag" to tell the editor which slot is
	 * being edited.
	 */
	protected static final String JIAGE = "jiage";
	protected static final String LEIXING = "leixing";
	protected static final String YIYUAN = "yiyuan";
	protected static final String AM = "am";
	protected static final String PM = "pm";
	protected static final String YZ = "yz";

	protected static final String WEEK = "week";
	/**
	 * Day tag that a broadcast must carry under "tag" for this fragment to apply it; other values
	 * are ignored.
	 */
	protected static final String WEEK1 = "7";

	/**
	 * Whether each slot's info panel was visible at click time (1) or hidden (0), sent to the
	 * editor so it knows which slots are already open.
	 */
	private int yuanam, yuanpm, yuanyz;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout params are not applied from the
		// container.
		view = View.inflate(getActivity(), R.layout.work_time_info, null);
		// initView must run before initData, because initData sets view visibility when no Sunday
		// record exists.
		initView();
		initData();

		// A slot value of 0 shows the "set" prompt, and any other value shows the info panel.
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
		// Texts are filled only when the slot value is exactly 1.
		if (am == 1) {
			// An empty visit type is shown as the default label "普通门诊".
			if ("".equals(patienttypeAm)) {
				work_time_set_am_leixing.setText("普通门诊");
			} else {
				work_time_set_am_leixing.setText(patienttypeAm);
			}
			work_time_set_am_yiyuan.setText(hospitalAm);
			// An empty fee is shown as blank text without the "￥" prefix; "30.00" would be shown
			// as "￥30.00".
			if ("".equals(payAm)) {
				work_time_set_am_jiage.setText(payAm);
			} else {
				work_time_set_am_jiage.setText("￥" + payAm);
			}

		}
		if (pm == 1) {
			if ("".equals(patienttypePm)) {
				work_time_set_pm_leixing.setText("普通门诊");
			} else {
				work_time_set_pm_leixing.setText(patienttypePm);
			}
			work_time_set_pm_yiyuan.setText(hospitalPm);
			if ("".equals(payPm)) {
				work_time_set_pm_jiage.setText(payPm);
			} else {
				work_time_set_pm_jiage.setText("￥" + payPm);
			}
		}
		if (yz == 1) {
			if ("".equals(patienttypeYz)) {
				work_time_set_yz_leixing.setText("普通门诊");
			} else {
				work_time_set_yz_leixing.setText(patienttypeYz);
			}
			work_time_set_yz_yiyuan.setText(hospitalYz);
			if ("".equals(payYz)) {
				work_time_set_yz_jiage.setText(payYz);
			} else {
				work_time_set_yz_jiage.setText("￥" + payYz);
			}
		}

		// The morning row reads all three panels' visibility to build the yuan flags before
		// opening the editor.
		am2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A hidden morning panel means the slot is closed, so its stored strings are
				// cleared and the editor opens empty instead of showing stale data.
				if (work_time_info_am.getVisibility() == View.GONE) {
					yuanam = 0;
					patienttypeAm = "";
					hospitalAm = "";
					payAm = "";
				} else {
					yuanam = 1;

				}
				if (work_time_info_pm.getVisibility() == View.GONE) {
					yuanpm = 0;
				} else {
					yuanpm = 1;
				}
				if (work_time_info_yz.getVisibility() == View.GONE) {
					yuanyz = 0;
				} else {
					yuanyz = 1;
				}
				Bundle bundle = new Bundle();
				bundle.putString("chuzhenleixing", patienttypeAm);
				bundle.putString("yiyuan", hospitalAm);
				bundle.putString("guahaofei", payAm);
				// The week "7" here must match WEEK1, so that the broadcast sent back is accepted
				// by this fragment's receiver.
				bundle.putString("week", "7");
				bundle.putString("flag", AM);
				bundle.putString("docyiyuan", docHospatil);
				bundle.putInt("yuanam", yuanam);
				bundle.putInt("yuanpm", yuanpm);
				bundle.putInt("yuanyz", yuanyz);
				// Request code 998 is shared by all three slots; the slot is told apart by the
				// "flag" extra, not by the code.
				ISkipActivityUtil.startIntentForResult(getActivity(),
						getActivity(), WorkTimeActivityOne.class, bundle, 998);

			}
		});
		// Same as the morning handler, but clears and sends the afternoon strings with flag PM.
		pm2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (work_time_info_am.getVisibility() == View.GONE) {
					yuanam = 0;
				} else {
					yuanam = 1;
				}
				if (work_time_info_pm.getVisibility() == View.GONE) {
					yuanpm = 0;
					patienttypePm = "";
					hospitalPm = "";
					payPm = "";
				} else {
					yuanpm = 1;
				}
				if (work_time_info_yz.getVisibility() == View.GONE) {
					yuanyz = 0;
				} else {
					yuanyz = 1;
				}
				Bundle bundle = new Bundle();
				bundle.putString("chuzhenleixing", patienttypePm);
				bundle.putString("yiyuan", hospitalPm);
				bundle.putString("guahaofei", payPm);
				bundle.putString("week", "7");
				bundle.putString("flag", PM);
				bundle.putString("docyiyuan", docHospatil);
				bundle.putInt("yuanam", yuanam);
				bundle.putInt("yuanpm", yuanpm);
				bundle.putInt("yuanyz", yuanyz);
				ISkipActivityUtil.startIntentForResult(getActivity(),
						getActivity(), WorkTimeActivityOne.class, bundle, 998);

			}
		});
		// Same as the morning handler, but clears and sends the evening strings with flag YZ.
		yz2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (work_time_info_am.getVisibility() == View.GONE) {
					yuanam = 0;
				} else {
					yuanam = 1;
				}
				if (work_time_info_pm.getVisibility() == View.GONE) {
					yuanpm = 0;
				} else {
					yuanpm = 1;
				}
				if (work_time_info_yz.getVisibility() == View.GONE) {
					yuanyz = 0;
					patienttypeYz = "";
					hospitalYz = "";
					payYz = "";
				} else {
					yuanyz = 1;
				}
				Bundle bundle = new Bundle();
				bundle.putString("chuzhenleixing", patienttypeYz);
				bundle.putString("yiyuan", hospitalYz);
				bundle.putString("guahaofei", payYz);
				bundle.putString("week", "7");
				bundle.putString("flag", YZ);
				bundle.putString("docyiyuan", docHospatil);
				bundle.putInt("yuanam", yuanam);
				bundle.putInt("yuanpm", yuanpm);
				bundle.putInt("yuanyz", yuanyz);
				ISkipActivityUtil.startIntentForResult(getActivity(),
						getActivity(), WorkTimeActivityOne.class, bundle, 998);
			}
		});
		// The receiver is registered on each onCreateView, which is balanced by the unregister in
		// onDestroyView.
		registBrocast();
		return view;
	}

	private void registBrocast() {
		// Listens only for the "com.yipeng.worktime" action.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.yipeng.worktime");
		broadCaset = new MsgBroadCaset();
		// On API 33 and above the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered to it.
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
		// Unregistering before super.onDestroyView stops the receiver from touching views after
		// they are released.
		getActivity().unregisterReceiver(broadCaset);
		super.onDestroyView();
	}

	private void initData() {
		// The doctor's hospital is passed to the editor as "docyiyuan"; a missing doctor or an
		// empty hospital becomes "无".
		Doctor findDoctor = DBFactory.findDoctor();
		if (findDoctor == null) {
			docHospatil = "无";
		} else {

			docHospatil = findDoctor.getHospital();
			if ("".equals(docHospatil)) {
				docHospatil = "无";
			}
		}

		// Looks up the schedule record by the day label "周日".
		workTimeEntity = DBFactory.findWorkTimeEntity("周日");
		// With no record, all slots show the set prompt, and the strings are set to "" so the
		// click handlers send empty values rather than null.
		if (workTimeEntity == null) {
			work_time_set_am.setVisibility(View.VISIBLE);
			work_time_info_am.setVisibility(View.GONE);
			work_time_set_pm.setVisibility(View.VISIBLE);
			work_time_info_pm.setVisibility(View.GONE);
			work_time_set_yz.setVisibility(View.VISIBLE);
			work_time_info_yz.setVisibility(View.GONE);
			hospitalAm = "";
			patienttypeAm = "";
			payAm = "";
			hospitalPm = "";
			patienttypePm = "";
			payPm = "";
			hospitalYz = "";
			patienttypeYz = "";
			payYz = "";
		} else {
			// am, pm and yz come straight from the record and decide each slot's visibility in
			// onCreateView.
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
			GKLog.e(
					"数据库中的数据",
					"=====>" + hospitalAm + patienttypeAm + payAm + hospitalPm
							+ patienttypePm + payPm + hospitalYz + patienttypeYz
							+ payYz);
		}
	}

	private void initView() {
		am2 = (RelativeLayout) view.findViewById(R.id.work_time_text_shang_set);
		pm2 = (RelativeLayout) view.findViewById(R.id.work_time_text_xia_set);
		yz2 = (RelativeLayout) view.findViewById(R.id.work_time_text_wan_set);

		work_time_set_am = (TextView) view.findViewById(R.id.work_time_set_am);
		work_time_set_pm = (TextView) view.findViewById(R.id.work_time_set_pm);
		work_time_set_yz = (TextView) view.findViewById(R.id.work_time_set_yz);
		work_time_text_tishi = (TextView) view
				.findViewById(R.id.work_time_text_tishi);
		// ARGB colour with alpha 0x66, which makes the hint text a translucent black.
		work_time_text_tishi.setTextColor(0x66000000);

		work_time_info_am = (LinearLayout) view
				.findViewById(R.id.work_time_info_am);
		work_time_info_pm = (LinearLayout) view
				.findViewById(R.id.work_time_info_pm);
		work_time_info_yz = (LinearLayout) view
				.findViewById(R.id.work_time_info_yz);

		work_time_set_am_leixing = (TextView) view
				.findViewById(R.id.work_time_set_am_leixing);
		work_time_set_am_yiyuan = (TextView) view
				.findViewById(R.id.work_time_set_am_yiyuan);
		work_time_set_am_jiage = (TextView) view
				.findViewById(R.id.work_time_set_am_jiage);

		work_time_set_pm_leixing = (TextView) view
				.findViewById(R.id.work_time_set_pm_leixing);
		work_time_set_pm_yiyuan = (TextView) view
				.findViewById(R.id.work_time_set_pm_yiyuan);
		work_time_set_pm_jiage = (TextView) view
				.findViewById(R.id.work_time_set_pm_jiage);

		work_time_set_yz_leixing = (TextView) view
				.findViewById(R.id.work_time_set_yz_leixing);
		work_time_set_yz_yiyuan = (TextView) view
				.findViewById(R.id.work_time_set_yz_yiyuan);
		work_time_set_yz_jiage = (TextView) view
				.findViewById(R.id.work_time_set_yz_jiage);
	}

	/**
	 * The switch has only a default branch, so every message is ignored.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		default:
			break;
		}
	}

	/**
	 * Applies the result of an edit to whichever slots the broadcast marks, for Sunday only.
	 */
	private class MsgBroadCaset extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// "tag" carries the day, and "tag2" carries a Bundle with the slot booleans and the
			// values.
			String flag = intent.getStringExtra("tag");
			Bundle bundle = intent.getBundleExtra("tag2");
			if (WEEK1.equals(flag)) {
				// Several booleans can be true, so one broadcast can apply the same hospital, type
				// and fee to more than one slot.
				boolean shangwu = bundle.getBoolean("shangwu");
				boolean xiawu = bundle.getBoolean("xiawu");
				boolean wanshang = bundle.getBoolean("wanshang");
				String yiyuan = bundle.getString("yiyuan");
				String menzhenleixing = bundle.getString("menzhenleixing");
				String guahaofei = bundle.getString("guahaofei");
				// 挂号费统一保留两位小数
				if (!"".equals(guahaofei)) {
					// Java's split drops trailing empty strings, so "25." gives one part and
					// becomes "25.00".
					String[] strings = guahaofei.split("\\.");
					GKLog.e("查看挂号费", strings.length + "");
					if (strings.length == 1) {
						guahaofei = strings[0] + "." + "00";
					}
					// A fraction of exactly two digits is left as it is, for example "25.50".
					if (strings.length > 1) {
						int length = strings[1].length();
						if (length == 1) {
							guahaofei = guahaofei + "0";
						} else if (length > 2) {
							String substring = strings[1].substring(0, 2);
							guahaofei = strings[0] + "." + substring;
							GKLog.e("查看挂号费", strings[0] + "=====" + substring);
						}
					}

				}
				GKLog.e(
						"onefragmetn接收广播的数据",
						yiyuan + "yiyuan" + menzhenleixing + "menzhenleixing"
								+ guahaofei + "guahaofei");
				GKLog.e("onefragmetn接收广播的数据", "===yiyuan===" + yiyuan
						+ "===menzhenleixing===" + menzhenleixing
						+ "===guahaofei===" + guahaofei);
				GKLog.e("挂号费", guahaofei + "====================");
				// The type "停诊" closes the slot by showing its set prompt again; the stored
				// strings are left unchanged.
				if (shangwu == true) {
					if ("停诊".equals(menzhenleixing)) {
						work_time_set_am.setVisibility(View.VISIBLE);
						work_time_info_am.setVisibility(View.GONE);
					} else {
						work_time_set_am.setVisibility(View.GONE);
						work_time_info_am.setVisibility(View.VISIBLE);
						work_time_set_am_leixing.setText(menzhenleixing);
						work_time_set_am_yiyuan.setText(yiyuan);
						work_time_set_am_jiage.setText("￥" + guahaofei);
						// Storing the new values lets a later tap on this row send them to the
						// editor.
						patienttypeAm = menzhenleixing;
						hospitalAm = yiyuan;
						payAm = guahaofei;
					}
				}

				// The afternoon slot follows the same rules as the morning slot.
				if (xiawu == true) {
					if ("停诊".equals(menzhenleixing)) {
						GKLog.e("下午设置停诊", "=====================");
						work_time_set_pm.setVisibility(View.VISIBLE);
						work_time_info_pm.setVisibility(View.GONE);
					} else {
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
				// The evening slot follows the same rules as the morning slot.
				if (wanshang == true) {
					if ("停诊".equals(menzhenleixing)) {
						work_time_set_yz.setVisibility(View.VISIBLE);
						work_time_info_yz.setVisibility(View.GONE);
					} else {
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
