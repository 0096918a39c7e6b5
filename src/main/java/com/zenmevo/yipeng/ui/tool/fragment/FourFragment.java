/*
 * Edits the three clinic slots (morning, afternoon, evening) of the work-time record stored under
 * "周四". On view creation it finds the views, loads the doctor's hospital and that record from
 * DBFactory, and shows each slot either as its set button or as an info panel with type, hospital
 * and fee. Clicking a slot starts WorkTimeActivityOne for a result, sending that slot's current
 * values and the set/unset state of all three slots. Edited values come back as a broadcast that
 * updates the panels and the per-slot fields. The panel visibility and those fields are the shared
 * state the click handlers read.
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

public class FourFragment extends BaseFragment {
	protected static final String LEIXING = "leixing";
	protected static final String YIYUAN = "yiyuan";
	protected static final String JIAGE = "jiage";
	/**
	 * WEEK is used as a bundle key; AM, PM and YZ are sent as the "flag" value naming the slot
	 * being edited.
	 */
	protected static final String WEEK = "week";
	protected static final String AM = "am";
	protected static final String PM = "pm";
	protected static final String YZ = "yz";
	private View view;
	int shangwu;
	int xiawu;
	int wanshang;
	String yiyuan1;
	String yiyuan2;
	String yiyuan3;
	String menzhenleixing1;
	String menzhenleixing2;
	String menzhenleixing3;
	String guahaofei1;
	String guahaofei2;
	String guahaofei3;
	private LinearLayout work_time_info_am;
	private LinearLayout work_time_info_pm;
	private LinearLayout work_time_info_yz;
	private TextView work_time_set_am;
	private TextView work_time_set_pm;
	private TextView work_time_set_yz;
	private TextView work_time_set_am_leixing;
	private TextView work_time_set_am_yiyuan;
	private TextView work_time_set_am_jiage;
	private TextView work_time_set_pm_leixing;
	private TextView work_time_set_pm_yiyuan;
	private TextView work_time_set_pm_jiage;
	private TextView work_time_set_yz_leixing;
	private TextView work_time_set_yz_yiyuan;
	private TextView work_time_set_yz_jiage;
	private WorkTimeEntity workTimeEntity;
	/**
	 * Sent as the week value and compared with each incoming broadcast's "tag" extra, so both must
	 * stay equal.
	 */
	protected static final String WEEK1 = "4";
	private MsgBroadCaset broadCaset;
	private RelativeLayout am2;
	private RelativeLayout pm2;
	private RelativeLayout yz2;
	private TextView work_time_text_tishi;
	/**
	 * Copied from the stored record: 0 shows the set button, anything else the info panel. With no
	 * record they are not reset, so they start at 0.
	 */
	private int am;
	private int pm;
	private int yz;
	/**
	 * Rebuilt on each click from panel visibility rather than from am/pm/yz, so they include
	 * changes made by broadcasts.
	 */
	private int yuanam;
	private int yuanpm;
	private int yuanyz;
	/**
	 * Per-slot values shown in the panels and sent on click; initData fills them and the receiver
	 * overwrites them.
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
	 * Doctor's hospital, sent as "docyiyuan"; initData replaces a missing doctor or an empty
	 * hospital with "无".
	 */
	private String docHospatil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.work_time_info, null);

		// initView must run first, because initData sets visibility on the views it finds.
		initView();
		initData();

		// 判断上午、下午、晚上三个时间段中哪些需要显示已设置的信息
		if (am == 0) {
			// A stored value other than 0 or 1 shows the info panel, but the blocks below fill its
			// texts only for exactly 1.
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

		if (am == 1) {
			// An empty type falls back to "普通门诊".
			if ("".equals(patienttypeAm)) {
				work_time_set_am_leixing.setText("普通门诊");
			} else {
				work_time_set_am_leixing.setText(patienttypeAm);
			}
			work_time_set_am_yiyuan.setText(hospitalAm);
			// An empty fee is shown as is; any other gets a "￥" prefix, e.g. "15.00" becomes
			// "￥15.00".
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

		// 当点击这个上午时,把上午的上中下三个时间段的是否选中跟着给传过去
		am2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A hidden panel means the slot is unset or stopped. Its strings are cleared so
				// the editor gets empty values, not ones left behind by a "停诊" broadcast, which
				// hides the panel without clearing them.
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

				// Carries this slot's values plus the state of all three slots. Request code 998
				// is shared by all three handlers.
				Bundle bundle = new Bundle();
				bundle.putString("chuzhenleixing", patienttypeAm);
				bundle.putString("yiyuan", hospitalAm);
				bundle.putString("guahaofei", payAm);
				// WEEK and the literal "week" used by the other two handlers are the same key.
				bundle.putString(WEEK, WEEK1);
				bundle.putString("flag", AM);
				bundle.putString("docyiyuan", docHospatil);

				bundle.putInt("yuanam", yuanam);
				bundle.putInt("yuanpm", yuanpm);
				bundle.putInt("yuanyz", yuanyz);

				ISkipActivityUtil.startIntentForResult(getActivity(),
						getActivity(), WorkTimeActivityOne.class, bundle, 998);
			}
		});

		pm2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same as the morning handler, except that only the afternoon strings are cleared
				// and "flag" is PM.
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

				Bundle bundle2 = new Bundle();
				bundle2.putString("chuzhenleixing", patienttypePm);
				bundle2.putString("yiyuan", hospitalPm);
				bundle2.putString("guahaofei", payPm);
				bundle2.putString("week", WEEK1);
				bundle2.putString("flag", PM);
				bundle2.putString("docyiyuan", docHospatil);

				bundle2.putInt("yuanam", yuanam);
				bundle2.putInt("yuanpm", yuanpm);
				bundle2.putInt("yuanyz", yuanyz);

				ISkipActivityUtil.startIntentForResult(getActivity(),
						getActivity(), WorkTimeActivityOne.class, bundle2, 998);
			}
		});

		yz2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same again for the evening slot, clearing only its strings and sending YZ as
				// "flag".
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

				Bundle bundle3 = new Bundle();
				bundle3.putString("chuzhenleixing", patienttypeYz);
				bundle3.putString("yiyuan", hospitalYz);
				bundle3.putString("guahaofei", payYz);
				bundle3.putString("week", WEEK1);
				bundle3.putString("flag", YZ);
				bundle3.putString("docyiyuan", docHospatil);

				bundle3.putInt("yuanam", yuanam);
				bundle3.putInt("yuanpm", yuanpm);
				bundle3.putInt("yuanyz", yuanyz);

				ISkipActivityUtil.startIntentForResult(getActivity(),
						getActivity(), WorkTimeActivityOne.class, bundle3, 998);
			}

		});

		// A new receiver is registered each time the view is built, and onDestroyView releases it.
		registBrocast();
		return view;
	}

	private void registBrocast() {
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.yipeng.worktime");
		broadCaset = new MsgBroadCaset();
		// From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED limits delivery to
		// broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(broadCaset, intent,
					Context.RECEIVER_NOT_EXPORTED);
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
		// The null check and the reset to null keep a second call from unregistering the same
		// receiver twice.
		if (broadCaset != null) {
			getActivity().unregisterReceiver(broadCaset);
			broadCaset = null;
		}
		super.onDestroyView();
	}

	private void initData() {

		Doctor doctor = DBFactory.findDoctor();
		// A null hospital from an existing doctor passes through unchanged, because only the empty
		// string is replaced.
		if (doctor == null) {
			docHospatil = "无";
		} else {
			docHospatil = doctor.getHospital();
			if ("".equals(docHospatil)) {
				docHospatil = "无";
			}
		}

		// Looked up by the string "周四", not by WEEK1.
		workTimeEntity = DBFactory.findWorkTimeEntity("周四");
		// With no record, all three set buttons are shown and every slot string becomes "", so
		// clicks send empty values instead of null.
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

		} else {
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

			// Logs all nine loaded values joined without separators.
			GKLog.e("数据库中的数据", "=====>" + hospitalAm + patienttypeAm + payAm
					+ hospitalPm + patienttypePm + payPm + hospitalYz
					+ patienttypeYz + payYz);

		}
	}

	private void initView() {
		// 上午,下午以及下面总共三块的点击按钮
		am2 = (RelativeLayout) view
				.findViewById(R.id.work_time_text_shang_set);
		pm2 = (RelativeLayout) view.findViewById(R.id.work_time_text_xia_set);
		yz2 = (RelativeLayout) view.findViewById(R.id.work_time_text_wan_set);

		// 上午,下午一级下面总共三块的停诊按钮
		work_time_set_am = (TextView) view.findViewById(R.id.work_time_set_am);
		work_time_set_pm = (TextView) view.findViewById(R.id.work_time_set_pm);
		work_time_set_yz = (TextView) view.findViewById(R.id.work_time_set_yz);

		work_time_text_tishi = (TextView) view
				.findViewById(R.id.work_time_text_tishi);
		// ARGB value: black at alpha 0x66, about 40% opacity.
		work_time_text_tishi.setTextColor(0x66000000);

		// 上中下三个点击完成后显示病患门诊
		work_time_info_am = (LinearLayout) view
				.findViewById(R.id.work_time_info_am);
		work_time_info_pm = (LinearLayout) view
				.findViewById(R.id.work_time_info_pm);
		work_time_info_yz = (LinearLayout) view
				.findViewById(R.id.work_time_info_yz);

		// 上中下三部分中,门诊类型,医院,挂号费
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

	@Override
	public void handleMessage(Message msg) {
		// No message codes are handled; every message is ignored.
		switch (msg.what) {
		default:
			break;
		}
	}

	/**
	 * Applies edits broadcast on "com.yipeng.worktime" to the panels and to the per-slot fields.
	 */
	private class MsgBroadCaset extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Acts only when "tag" equals WEEK1 and a "tag2" bundle is present; anything else is
			// ignored.
			String flag = intent.getStringExtra("tag");
			Bundle bundle = intent.getBundleExtra("tag2");

			if (WEEK1.equals(flag) && bundle != null) {
				// Missing keys read as false. The same hospital, type and fee are applied to every
				// slot flagged true.
				boolean shangwu = bundle.getBoolean("shangwu");
				boolean xiawu = bundle.getBoolean("xiawu");
				boolean wanshang = bundle.getBoolean("wanshang");
				String yiyuan = bundle.getString("yiyuan");
				String menzhenleixing = bundle.getString("menzhenleixing");
				String guahaofei = bundle.getString("guahaofei");
				// Normalises the fee to two decimals; a null or empty fee is left as is.
				if (guahaofei != null && !"".equals(guahaofei)) {
					String[] strings = guahaofei.split("\\.");
					GKLog.e("查看挂号费", strings.length + "");
					// "12" becomes "12.00". "12." also yields one part, because split drops
					// trailing empty strings, so it becomes "12.00" too.
					if (strings.length == 1) {
						guahaofei = strings[0] + "." + "00";
					}
					if (strings.length > 1) {
						int length1 = strings[1].length();
						// "12.5" becomes "12.50". Longer decimals are cut, not rounded: "12.345"
						// becomes "12.34".
						if (length1 == 1) {
							guahaofei = guahaofei + "0";
						} else if (length1 == 2) {

						} else if (length1 > 2) {
							String string = strings[1].substring(0, 2);
							guahaofei = strings[0] + "." + string;
							GKLog.e("查看挂号费", strings[0] + "=====" + string);
						}
					}

				}
				GKLog.e("onefragmetn接收广播的数据", yiyuan + "yiyuan"
						+ menzhenleixing + "menzhenleixing" + guahaofei
						+ "guahaofei");
				GKLog.e("onefragmetn接收广播的数据", "===yiyuan===" + yiyuan
						+ "===menzhenleixing===" + menzhenleixing + "===guahaofei==="
						+ guahaofei);

				GKLog.e("挂号费", guahaofei + "====================");

				if (shangwu) {
					// "停诊" only swaps the panel for the set button and keeps the stored strings;
					// the click handler clears them on the next click.
					if ("停诊".equals(menzhenleixing)) {
						work_time_set_am.setVisibility(View.VISIBLE);
						work_time_info_am.setVisibility(View.GONE);
					} else {
						work_time_set_am.setVisibility(View.GONE);
						work_time_info_am.setVisibility(View.VISIBLE);

						work_time_set_am_leixing.setText(menzhenleixing);
						work_time_set_am_yiyuan.setText(yiyuan);

						// A null or empty fee shows empty text; any other gets the "￥" prefix.
						work_time_set_am_jiage.setText(guahaofei == null || "".equals(guahaofei) ? "" : "￥" + guahaofei);
						patienttypeAm = menzhenleixing;
						hospitalAm = yiyuan;
						payAm = guahaofei;
					}
				}

				// Same as the morning branch, but for the afternoon views and fields.
				if (xiawu) {
					if ("停诊".equals(menzhenleixing)) {
						GKLog.e("下午设置停诊", "=====================");
						work_time_set_pm.setVisibility(View.VISIBLE);
						work_time_info_pm.setVisibility(View.GONE);
					} else {
						work_time_set_pm.setVisibility(View.GONE);
						work_time_info_pm.setVisibility(View.VISIBLE);

						work_time_set_pm_leixing.setText(menzhenleixing);
						work_time_set_pm_yiyuan.setText(yiyuan);

						work_time_set_pm_jiage.setText(guahaofei == null || "".equals(guahaofei) ? "" : "￥" + guahaofei);
						patienttypePm = menzhenleixing;
						hospitalPm = yiyuan;
						payPm = guahaofei;
					}
				}

				// Same again for the evening views and fields.
				if (wanshang) {
					if ("停诊".equals(menzhenleixing)) {
						work_time_set_yz.setVisibility(View.VISIBLE);
						work_time_info_yz.setVisibility(View.GONE);
					} else {
						work_time_set_yz.setVisibility(View.GONE);
						work_time_info_yz.setVisibility(View.VISIBLE);

						work_time_set_yz_leixing.setText(menzhenleixing);
						work_time_set_yz_yiyuan.setText(yiyuan);

						work_time_set_yz_jiage.setText(guahaofei == null || "".equals(guahaofei) ? "" : "￥" + guahaofei);
						patienttypeYz = menzhenleixing;
						hospitalYz = yiyuan;
						payYz = guahaofei;
					}
				}
			}
		}
	}
}
