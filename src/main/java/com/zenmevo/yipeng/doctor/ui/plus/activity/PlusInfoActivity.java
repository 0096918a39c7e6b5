/*
 * Shows the details of one plus-number booking and lets the doctor send the patient a reminder for
 * a chosen time slot. onCreate builds a GKController and an observer, binds the views, reads the
 * "plusid" extra and sends command 171 to load the booking. While the activity is resumed the
 * observer is registered with the PlusInfoModel singleton. A 171 data update reads the model's
 * PlusInfo and fills the views, and a 171 failure shows a retry view. Choosing a slot stores its
 * text in the period field, which notifyPatient sends with command 291; success of 291 shows a
 * toast and closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.plus.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.PlusInfoBean;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.controller.GKController;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.PlusInfoCntrollerStrategy;
import com.zenmevo.yipeng.doctor.model.PlusInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PlusInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Added to PlusInfoModel in onResume and removed in onPause, so the activity listens to the
	 * model only while it is in the foreground.
	 */
	private ObserverWizard mObserverWizard;
	private RelativeLayout plus_info_time_left_rl;

	private RelativeLayout plus_info_time_center_rl;

	private RelativeLayout plus_info_time_right_rl;

	private RelativeLayout plus_info_time_xia_rl;

	private RelativeLayout plus_info_xia_time_rl;

	/**
	 * Runs the numbered commands used here: 171 loads the booking details and 291 reminds the
	 * patient.
	 */
	private GKController mGKController;

	/**
	 * Read once from the intent and reused for every reload and for the reminder request.
	 */
	private long plusid;

	private ArrayList<NameValuePair> params;

	/**
	 * Holds three or four slots; indices 0 to 2 feed the top row and index 3, when present, feeds
	 * the bottom row.
	 */
	private List<PlusInfoBean.PlusInfo.Periods> periods;

	private TextView plus_info_time_left_txt;

	private TextView plus_info_time_center_txt;

	private TextView plus_info_time_right_txt;

	private RelativeLayout plus_info_pop_shang_rl;

	private RelativeLayout plus_info_time_down_rl;

	private TextView plus_info_time_down_txt;

	private RelativeLayout plus_info_pop_xia_rl;

	private RelativeLayout plus_info_time_down_left_rl;

	private RelativeLayout plus_info_time_down_center_rl;

	private RelativeLayout plus_info_time_down_right_rl;

	private TextView plus_info_time_down_left_txt;

	private TextView plus_info_time_down_center_txt;

	private TextView plus_info_time_down_right_txt;

	private Dialog dialog;

	private TextView plus_info_time_xia_txt;

	private TextView plus_info_isfufei_txt;

	private TextView plus_info_patient_name_txt;

	private TextView plus_info_patient_phone_txt;

	private TextView plus_info_patient_jiage_txt;

	private TextView plus_info_time_txt;

	private TextView plus_info_description_txt;

	private RelativeLayout plus_info_status_rl;

	private String description;

	private String timelogo;

	private String plusdate;

	private String price;

	private String clientphone;

	private String clientname;

	private String status;

	private ImageView plus_patient_headpic_iv;
	private TextView plus_patient_name_txt;
	private String headpic;
	private ScrollView information_sv;
	private LinearLayout plus_info_alert_patient_btn;
	private String signtime;
	/**
	 * Text of the currently selected slot, sent with command 291; it stays null until one of the
	 * init*Btn selectors runs.
	 */
	private String period;
	private RelativeLayout plus_info_gone_rl;

	private PlusInfoBean.PlusInfo plusT2D;
	private Dialog lodingDialog;

	private PlusInfoBean.PlusInfo mPlusInfo;

	/**
	 * From the server: 0 lets the doctor tap any slot, 1 fixes the selection to the slot matching
	 * signtime and makes slot taps do nothing.
	 */
	private int isconfirmtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come before initData, because the response handlers write into the view
		// fields that initContentView fills.
		initControllerAndModel();
		setContentView(R.layout.plus_patient_info_plus);
		initView();
		initData();
	}

	private void initView() {
		// setListener runs last because it dereferences the view fields found by initContentView.
		initTitleBar();
		initContentView();
		setListener();
	}

	/**
	 * Model和Controller
	 */
	private void initControllerAndModel() {
		mGKController = new GKController(PlusInfoActivity.this,
				new PlusInfoCntrollerStrategy());
		mObserverWizard = new ObserverWizard(PlusInfoActivity.this, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the add in onResume so that the model never keeps this observer after the
		// activity leaves the foreground.
		PlusInfoModel.getInstance().remove(mObserverWizard);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlusInfoModel.getInstance().add(mObserverWizard);
	}

	private void setListener() {
		plus_info_time_left_rl.setOnClickListener(this);
		plus_info_time_center_rl.setOnClickListener(this);
		plus_info_time_right_rl.setOnClickListener(this);
		plus_info_alert_patient_btn.setOnClickListener(this);
		plus_info_time_down_rl.setOnClickListener(this);
		plus_info_gone_rl.setOnClickListener(this);
	}

	private void initData() {
		// getExtras() returns null for an intent without extras, so the caller must supply a long
		// "plusid"; getLong yields 0 if only the key is missing.
		plusid = getIntent().getExtras().getLong("plusid");

		getPatientPlusInfo(plusid);

	}

	private void getPatientPlusInfo(long plusid) {
		// Wraps the id in a one-entry parameter list, e.g. plusid 42 becomes ("plusid", "42"),
		// passes it as a Serializable under "params" and sends command 171; the retry view calls
		// this too.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("plusid", plusid + ""));
		Bundle b = new Bundle();
		b.putSerializable("params", params);
		mGKController.processCommand(171, b);
	}

	/**
	 * Only looks up views; visibility and text are decided later by setDataToView and the slot
	 * selectors.
	 */
	private void initContentView() {
		plus_info_time_left_rl = (RelativeLayout) findViewById(R.id.plus_info_time_left_rl);

		plus_info_time_center_rl = (RelativeLayout) findViewById(R.id.plus_info_time_center_rl);

		plus_info_time_right_rl = (RelativeLayout) findViewById(R.id.plus_info_time_right_rl);

		plus_info_pop_shang_rl = (RelativeLayout) findViewById(R.id.plus_info_pop_shang_rl);

		plus_info_time_down_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_rl);

		plus_info_pop_xia_rl = (RelativeLayout) findViewById(R.id.plus_info_pop_xia_rl);

		plus_info_xia_time_rl = (RelativeLayout) findViewById(R.id.plus_info_xia_time_rl);

		plus_info_gone_rl = (RelativeLayout) findViewById(R.id.plus_info_gone_rl);

		plus_info_time_xia_rl = (RelativeLayout) findViewById(R.id.plus_info_time_xia_rl);

		plus_info_status_rl = (RelativeLayout) findViewById(R.id.plus_info_status_rl);// 状态图标
		
		information_sv = (ScrollView) findViewById(R.id.information_sv);// 加载详情所有信息

		plus_info_time_down_left_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_left_rl);// 小箭头

		plus_info_time_down_center_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_center_rl);// 小箭头

		plus_info_time_down_right_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_right_rl);// 小箭头

		plus_info_time_down_left_txt = (TextView) findViewById(R.id.plus_info_time_down_left_txt);// 第一个箭头下加号人数

		plus_info_time_down_center_txt = (TextView) findViewById(R.id.plus_info_time_down_center_txt);// 第二个箭头下加号人数

		plus_info_time_down_right_txt = (TextView) findViewById(R.id.plus_info_time_down_right_txt);// 第三个箭头下加号人数

		plus_info_time_xia_txt = (TextView) findViewById(R.id.plus_info_time_xia_txt);// 底部显示

		plus_info_time_left_txt = (TextView) findViewById(R.id.plus_info_time_left_txt);// 上左时间段

		plus_info_time_center_txt = (TextView) findViewById(R.id.plus_info_time_center_txt);// 上中时间段

		plus_info_time_right_txt = (TextView) findViewById(R.id.plus_info_time_right_txt);// 上右时间段

		plus_info_time_down_txt = (TextView) findViewById(R.id.plus_info_time_down_txt);// 下时间段

		plus_patient_name_txt = (TextView) findViewById(R.id.plus_patient_name_txt);// 患者名字

		plus_info_isfufei_txt = (TextView) findViewById(R.id.plus_info_isfufei_txt);// 付费状态

		plus_info_patient_name_txt = (TextView) findViewById(R.id.plus_info_patient_name_txt);// 患者姓名

		plus_info_patient_phone_txt = (TextView) findViewById(R.id.plus_info_patient_phone_txt);// 患者手机号

		plus_info_patient_jiage_txt = (TextView) findViewById(R.id.plus_info_patient_jiage_txt);// 价格

		plus_info_time_txt = (TextView) findViewById(R.id.plus_info_time_txt);// 加号时间

		plus_info_description_txt = (TextView) findViewById(R.id.plus_info_description_txt);// 加号描述

		plus_patient_headpic_iv = (ImageView) findViewById(R.id.plus_patient_headpic_iv);// 患者头像

		plus_info_alert_patient_btn = (LinearLayout) findViewById(R.id.plus_info_alert_patient_btn);// 提醒患者

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("加号详情");
		this.setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// A new loading dialog is created for each start message and dismissed by the matching
		// finish message.
		lodingDialog = DialogFactory.createLoadDialog(PlusInfoActivity.this, 0);
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		// The null check covers a finish message that arrives before any start message has created
		// the dialog.
		if (lodingDialog != null) {
			lodingDialog.dismiss();
		}
	}

	/**
	 * A failed 171 (details load) swaps the details for the plus_info_gone_rl retry view before
	 * the base class handles the failure. Tapping that view re-sends command 171.
	 */
	@Override
	protected void handleFailMessage(Message msg) {
		if (msg.what == 171) {
			showGoneView();
		}
		super.handleFailMessage(msg);
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// Only the reminder command closes the screen; other successes pass through to the base
		// class alone.
		if (msg.what == 291) {
			showToastShort("已成功提醒患者");
			finish();
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Hides the retry view and shows the scroll view again, so a successful retry from
		// plus_info_gone_rl brings back the details.
		if (msg.what == 171) {
			PlusInfoModel model = PlusInfoModel.getInstance();
			mPlusInfo = model.getPlusInfo();
			plus_info_gone_rl.setVisibility(View.GONE);
			information_sv.setVisibility(View.VISIBLE);
			setDataToView();

		}
	}

	/**
	 * Copies status, periods and signtime into fields first, because onClick and the selectors
	 * read periods later.
	 */
	private void setDataToView() {
		status = mPlusInfo.getStatus();
		periods = mPlusInfo.getPeriods();
		signtime = mPlusInfo.getSigntime();

		plus_patient_name_txt.setText(mPlusInfo.getClientname());
		plus_info_isfufei_txt.setText(status);
		// The reminder button stays visible only for the "已付费" status; this method never sets it
		// back to VISIBLE.
		if (!"已付费".equals(status)) {
			plus_info_alert_patient_btn.setVisibility(View.GONE);
		}
		// "已付费" and "完成" get the green mark, "取消" the gray one, and any other status keeps the
		// layout's default background.
		if ("已付费".equals(status) || "完成".equals(status)) {
			plus_info_status_rl.setBackgroundResource(R.drawable.mark_greed_icon);
		} else if ("取消".equals(status)) {
			plus_info_status_rl.setBackgroundResource(R.drawable.mark_gray_icon);
		}

		plus_info_patient_name_txt.setText(mPlusInfo.getClientname());
		plus_info_patient_phone_txt.setText(mPlusInfo.getClientphone());
		plus_info_patient_jiage_txt.setText("￥" + mPlusInfo.getPrice());
		plus_info_time_txt.setText(mPlusInfo.getPlusdate() + "  "
				+ mPlusInfo.getTimelogo());
		plus_info_description_txt.setText(mPlusInfo.getDescription());
		isconfirmtime = mPlusInfo.getIsconfirmtime();

		// With selectable slots, both count popups start hidden and nothing is highlighted until
		// the doctor taps a slot; a list that holds neither three nor four slots leaves the slot
		// texts unchanged.
		if (isconfirmtime == 0) {
			plus_info_pop_shang_rl.setVisibility(View.GONE);
			plus_info_pop_xia_rl.setVisibility(View.GONE);
			if (periods.size() == 3) {
				setUpData();
			}
			if (periods.size() == 4) {
				setDownData();
			}
		}

		// With a fixed slot, the entry whose text equals signtime is highlighted, which also sets
		// period for the reminder. For example, with slots "08:00-10:00", "10:00-12:00",
		// "14:00-16:00" and signtime "10:00-12:00", initCenterBtn runs and period becomes index 1.
		// If nothing matches, no slot is highlighted and period is left as it was.
		if (isconfirmtime == 1) {
			if (periods.size() == 3) {
				setUpData();
				if (signtime.equals(periods.get(0).getPeriod())) {
					initLeftBtn();
				} else if (signtime.equals(periods.get(1).getPeriod())) {
					initCenterBtn();
				} else if (signtime.equals(periods.get(2).getPeriod())) {
					initRightBtn();
				}
			}
			// initDownBtn is reachable only in the four-slot branch, because index 3 exists only
			// there.
			if (periods.size() == 4) {
				setDownData();
				if (signtime.equals(periods.get(0).getPeriod())) {
					initLeftBtn();
				} else if (signtime.equals(periods.get(1).getPeriod())) {
					initCenterBtn();
				} else if (signtime.equals(periods.get(2).getPeriod())) {
					initRightBtn();
				} else if (signtime.equals(periods.get(3).getPeriod())) {
					initDownBtn();
				}
			}
		}
	}

	private void showGoneView() {
		plus_info_gone_rl.setVisibility(View.VISIBLE);
		information_sv.setVisibility(View.GONE);
	}

	private void showView() {
		GKLog.e("看看走没走这里", "ddddd");
		plus_patient_name_txt.setText(clientname);
		plus_info_isfufei_txt.setText(status);
		if (!"已付费".equals(status)) {
			plus_info_alert_patient_btn.setVisibility(View.GONE);
		}
		if ("已付费".equals(status) || "完成".equals(status)) {
			plus_info_status_rl.setBackgroundResource(R.drawable.mark_greed_icon);
		} else if ("取消".equals(status)) {
			plus_info_status_rl.setBackgroundResource(R.drawable.mark_gray_icon);
		}

		plus_info_patient_name_txt.setText(clientname);
		plus_info_patient_phone_txt.setText(clientphone);
		plus_info_patient_jiage_txt.setText("￥" + price);
		plus_info_time_txt.setText(plusdate + "  " + timelogo);
		plus_info_description_txt.setText(description);
		
		PicassoUtil.display(PlusInfoActivity.this, plus_patient_headpic_iv,
				headpic);

		if (isconfirmtime == 0) {
			plus_info_pop_shang_rl.setVisibility(View.GONE);
			plus_info_pop_xia_rl.setVisibility(View.GONE);
			if (periods.size() == 3) {
				setUpData();
			}
			if (periods.size() == 4) {
				setDownData();
			}
		}

		if (isconfirmtime == 1) {
			if (periods.size() == 3) {
				setUpData();
				if (signtime.equals(periods.get(0).getPeriod())) {
					initLeftBtn();
				} else if (signtime.equals(periods.get(1).getPeriod())) {
					initCenterBtn();
				} else if (signtime.equals(periods.get(2).getPeriod())) {
					initRightBtn();
				}
			}
			if (periods.size() == 4) {
				setDownData();
				if (signtime.equals(periods.get(0).getPeriod())) {
					initLeftBtn();
				} else if (signtime.equals(periods.get(1).getPeriod())) {
					initCenterBtn();
				} else if (signtime.equals(periods.get(2).getPeriod())) {
					initRightBtn();
				} else if (signtime.equals(periods.get(3).getPeriod())) {
					initDownBtn();
				}
			}
		}
	}

	/**
	 * Hides the fourth-slot row and fills the three top labels; it needs at least three entries in
	 * periods.
	 */
	private void setUpData() {
		plus_info_xia_time_rl.setVisibility(View.GONE);
		plus_info_time_left_txt.setText(periods.get(0).getPeriod());
		plus_info_time_center_txt.setText(periods.get(1).getPeriod());
		plus_info_time_right_txt.setText(periods.get(2).getPeriod());
		
	}

	/**
	 * Shows the fourth-slot row and puts index 3 in the bottom label; it needs at least four
	 * entries.
	 */
	private void setDownData() {
		plus_info_xia_time_rl.setVisibility(View.VISIBLE);
		plus_info_time_left_txt.setText(periods.get(0).getPeriod());
		plus_info_time_center_txt.setText(periods.get(1).getPeriod());
		plus_info_time_right_txt.setText(periods.get(2).getPeriod());
		plus_info_time_down_txt.setText(periods.get(3).getPeriod());
	}

	@Override
	public void onClick(View v) {
		// Slot taps change the selection only when isconfirmtime is 0; with 1 the selection made
		// from signtime cannot be changed.
		switch (v.getId()) {
		case R.id.plus_info_time_left_rl:
			if (isconfirmtime == 0) {
				initLeftBtn();
			}
			break;
		case R.id.plus_info_time_center_rl:
			if (isconfirmtime == 0) {
				initCenterBtn();
			}
			break;
		case R.id.plus_info_time_right_rl:
			if (isconfirmtime == 0) {
				initRightBtn();
			}
			break;
		case R.id.plus_info_time_down_rl:
			if (isconfirmtime == 0) {
				initDownBtn();
			}
			break;

		case R.id.plus_info_alert_patient_btn:
			notifyPatient();
			break;

		case R.id.plus_info_gone_rl:
			// The retry view sends command 171 again with the same plusid; the data-update handler
			// then hides this view.
			getPatientPlusInfo(plusid);
			break;

		default:
			break;
		}
	}

	private void notifyPatient() {
		// Unlike command 171, the id goes into the bundle as a plain string, next to the currently
		// selected slot text.
		Bundle b = new Bundle();
		b.putString("plusid", plusid + "");
		b.putString("period", period);
		mGKController.processCommand(291, b);

	}

	/**
	 * 选中最下边的时间段
	 */
	private void initDownBtn() {
		// Every selector sets all four slot backgrounds, popups, arrows and text colors, so the
		// one called last decides the whole row's state.
		plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_press);
		
		// Padding is applied again after the background change, because setBackgroundResource can
		// replace a view's padding with the drawable's own padding.
		plus_info_time_left_rl.setPadding(3, 3, 3, 3);
		plus_info_time_center_rl.setPadding(3, 3, 3, 3);
		plus_info_time_right_rl.setPadding(3, 3, 3, 3);
		plus_info_time_down_rl.setPadding(3, 3, 3, 3);
		
		plus_info_pop_shang_rl.setVisibility(View.GONE);
		// The bottom slot uses its own popup and text, plus_info_time_xia_txt, instead of the
		// three arrows; a period count of 5 reads "此时段加号患者:5人".
		plus_info_pop_xia_rl.setVisibility(View.VISIBLE);
		plus_info_time_xia_rl.setVisibility(View.VISIBLE);
		plus_info_time_xia_txt.setText("此时段加号患者:" + periods.get(3).getPeriodcount()
				+ "人");
		period = periods.get(3).getPeriod();

		// All three top arrows are hidden, so only the bottom popup shows a count.
		plus_info_time_down_left_rl.setVisibility(View.GONE);
		plus_info_time_down_center_rl.setVisibility(View.GONE);
		plus_info_time_down_right_rl.setVisibility(View.GONE);

		// The selected label is drawn white and the others in 0xff13ab3e, matching the pressed and
		// normal backgrounds set above.
		plus_info_time_left_txt.setTextColor(0xff13ab3e);
		plus_info_time_down_txt.setTextColor(0xffffffff);
		plus_info_time_center_txt.setTextColor(0xff13ab3e);
		plus_info_time_right_txt.setTextColor(0xff13ab3e);
	}

	/**
	 * 选中右边的时间段
	 */
	private void initRightBtn() {
		plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		// Marks index 2 as selected and shows only the right arrow with its count.
		plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_press);
		plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		
		plus_info_time_left_rl.setPadding(3, 3, 3, 3);
		plus_info_time_center_rl.setPadding(3, 3, 3, 3);
		plus_info_time_right_rl.setPadding(3, 3, 3, 3);
		plus_info_time_down_rl.setPadding(3, 3, 3, 3);
		
		plus_info_pop_shang_rl.setVisibility(View.VISIBLE);
		plus_info_pop_xia_rl.setVisibility(View.GONE);

		plus_info_time_down_left_rl.setVisibility(View.GONE);
		plus_info_time_down_center_rl.setVisibility(View.GONE);
		plus_info_time_down_right_rl.setVisibility(View.VISIBLE);

		plus_info_time_down_right_txt.setText("此时段加号患者:"
				+ periods.get(2).getPeriodcount() + "人");
		// This replaces any earlier choice, so a later reminder uses this slot.
		period = periods.get(2).getPeriod();

		plus_info_time_left_txt.setTextColor(0xff13ab3e);
		plus_info_time_down_txt.setTextColor(0xff13ab3e);
		plus_info_time_center_txt.setTextColor(0xff13ab3e);
		plus_info_time_right_txt.setTextColor(0xffffffff);
	}

	/**
	 * 选中中间的时间段
	 */
	private void initCenterBtn() {

		plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		// Marks index 1 as selected; only the center arrow under the top row is shown.
		plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_press);
		plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		
		plus_info_time_left_rl.setPadding(3, 3, 3, 3);
		plus_info_time_center_rl.setPadding(3, 3, 3, 3);
		plus_info_time_right_rl.setPadding(3, 3, 3, 3);
		plus_info_time_down_rl.setPadding(3, 3, 3, 3);
		
		plus_info_time_down_left_rl.setVisibility(View.GONE);
		plus_info_time_down_center_rl.setVisibility(View.VISIBLE);
		plus_info_time_down_center_txt.setText("此时段加号患者:"
				+ periods.get(1).getPeriodcount() + "人");
		// Center slot text becomes the reminder period.
		period = periods.get(1).getPeriod();
		plus_info_time_down_right_rl.setVisibility(View.GONE);
		plus_info_pop_shang_rl.setVisibility(View.VISIBLE);
		plus_info_pop_xia_rl.setVisibility(View.GONE);

		plus_info_time_left_txt.setTextColor(0xff13ab3e);
		plus_info_time_center_txt.setTextColor(0xffffffff);
		plus_info_time_right_txt.setTextColor(0xff13ab3e);
		plus_info_time_down_txt.setTextColor(0xff13ab3e);
	}

	/**
	 * 选中左边的时间段
	 */
	private void initLeftBtn() {

		// Marks index 0 as selected; the top popup is shown with only the left arrow visible.
		plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_press);
		plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);

		plus_info_time_left_rl.setPadding(3, 3, 3, 3);
		plus_info_time_center_rl.setPadding(3, 3, 3, 3);
		plus_info_time_right_rl.setPadding(3, 3, 3, 3);
		plus_info_time_down_rl.setPadding(3, 3, 3, 3);

		plus_info_pop_shang_rl.setVisibility(View.VISIBLE);
		plus_info_pop_xia_rl.setVisibility(View.GONE);

		plus_info_time_down_left_rl.setVisibility(View.VISIBLE);
		plus_info_time_down_left_txt.setText("此时段加号患者:"
				+ periods.get(0).getPeriodcount() + "人");
		// Left slot text becomes the reminder period sent by notifyPatient.
		period = periods.get(0).getPeriod();
		plus_info_time_down_center_rl.setVisibility(View.GONE);
		plus_info_time_down_right_rl.setVisibility(View.GONE);

		plus_info_time_left_txt.setTextColor(0xffffffff);
		plus_info_time_center_txt.setTextColor(0xff13ab3e);
		plus_info_time_right_txt.setTextColor(0xff13ab3e);
		plus_info_time_down_txt.setTextColor(0xff13ab3e);
	}

}
