/*
 * Shows the details of one add-on appointment (加号), found by the plusid intent extra, and lets the
 * user pick a time slot and remind the patient. onCreate binds the views and sends a load request
 * through mController. handleMessage receives the parsed reply, copies its fields into activity
 * state and calls showView. showView fills the text views and lays out three or four slot buttons
 * from periods. The init*Btn methods highlight one slot, show its patient count and store its text
 * in period, which notifyPatient sends with plusid in a second request whose reply closes the
 * screen.
 */
package com.zenmevo.yipeng.ui.jiahao.activity;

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
import com.zenmevo.yipeng.base.bean.PlusPatien2DoctInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 加号详细
 */
public class PlusInforActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout plus_info_time_left_rl;
	private RelativeLayout plus_info_time_center_rl;
	private RelativeLayout plus_info_time_right_rl;
	private RelativeLayout plus_info_pop_shang_rl, plus_info_xia_time_rl;// 日期选取弹窗
	private RelativeLayout plus_info_time_down_rl, plus_info_gone_rl;
	private RelativeLayout plus_info_pop_xia_rl;
	private RelativeLayout plus_info_time_xia_rl;
	private ScrollView information_sv;
	private RelativeLayout plus_info_time_down_left_rl;
	private RelativeLayout plus_info_time_down_center_rl;
	private RelativeLayout plus_info_time_down_right_rl;
	private TextView plus_info_time_down_left_txt, plus_info_time_down_txt,
			plus_info_time_down_center_txt, plus_info_time_down_right_txt,
			plus_info_time_xia_txt, plus_info_time_left_txt,

			plus_info_time_center_txt, plus_info_time_right_txt;
	private TextView plus_patient_name_txt, plus_info_isfufei_txt,
			plus_info_patient_name_txt, plus_info_patient_phone_txt,
			plus_info_patient_jiage_txt, plus_info_time_txt,
			plus_info_description_txt;
	private LinearLayout plus_info_alert_patient_btn;
	private ImageView plus_patient_headpic_iv;
	/**
	 * Request parameters, rebuilt as a new list before each of the two requests (load and remind),
	 * so pairs from an earlier request never carry over.
	 */
	private List<NameValuePair> params;
	/**
	 * dialog covers the detail load and is dismissed in case 115; lodingDialog covers the remind
	 * request and is dismissed in case 116.
	 */
	private Dialog dialog, lodingDialog;
	/**
	 * Starts as the intent extra and is then replaced by the id in the reply; retries and the
	 * remind request use whichever value is current.
	 */
	private long plusid;
	private PlusPatien2DoctInfo.PlusPatien2DoctBean plusT2D;
	private String clientname;
	private String clientphone;
	private String description;
	private String headpic;
	/**
	 * 0 lets the user pick a slot by tapping; 1 means showView preselects the slot from signtime,
	 * and slot taps are then ignored.
	 */
	private int isconfirmtime;
	private String plusdate;
	private String status;
	private String timelogo;
	private String signtime;
	private String price;
	private DownLoadImageUtils downLoadImageUtils;
	/**
	 * Slots from the reply; only sizes 3 and 4 produce a slot layout, and index 3 is the extra
	 * slot in the lower row.
	 */
	private List<PlusPatien2DoctInfo.PlusPatien2DoctBean.Periods> periods;
	/**
	 * Text of the selected slot; null until an init*Btn method runs, and notifyPatient refuses to
	 * send while it is null.
	 */
	private String period;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData and setListener, because both use the view fields it
		// assigns, and the reply may arrive soon after initData.
		setContentView(R.layout.plus_patient_info_plus);
		initTitle();
		initView();
		initData();
		setListener();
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
		// getExtras() must be non-null here; if the key is absent, Bundle.getLong yields 0 and
		// that value is sent as plusid.
		plusid = this.getIntent().getExtras().getLong("plusid");
		getPatientPlusInfO(plusid);
	}

	private void getPatientPlusInfO(long plusid) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("plusid", plusid + ""));
		dialog = DialogFactory.lodingDialog(this, "数据加载中");
		// The parsed reply comes back through mHandler to handleMessage.
		mController.execute(new UIAsnTask(mHandler, params,
				2097265));
	}

	private void initView() {
		// Created before any request is sent, because showView uses it to load the head picture.
		downLoadImageUtils = new DownLoadImageUtils(this);
		plus_info_time_left_rl = (RelativeLayout) findViewById(R.id.plus_info_time_left_rl);
		plus_info_time_center_rl = (RelativeLayout) findViewById(R.id.plus_info_time_center_rl);
		plus_info_time_right_rl = (RelativeLayout) findViewById(R.id.plus_info_time_right_rl);
		plus_info_pop_shang_rl = (RelativeLayout) findViewById(R.id.plus_info_pop_shang_rl);
		plus_info_time_down_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_rl);
		plus_info_pop_xia_rl = (RelativeLayout) findViewById(R.id.plus_info_pop_xia_rl);
		plus_info_xia_time_rl = (RelativeLayout) findViewById(R.id.plus_info_xia_time_rl);
		plus_info_gone_rl = (RelativeLayout) findViewById(R.id.plus_info_gone_rl);
		plus_info_time_xia_rl = (RelativeLayout) findViewById(R.id.plus_info_time_xia_rl);
		information_sv = (ScrollView) findViewById(R.id.information_sv);
		plus_info_time_down_left_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_left_rl);
		plus_info_time_down_center_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_center_rl);
		plus_info_time_down_right_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_right_rl);
		plus_info_time_down_left_txt = (TextView) findViewById(R.id.plus_info_time_down_left_txt);
		plus_info_time_down_center_txt = (TextView) findViewById(R.id.plus_info_time_down_center_txt);
		plus_info_time_down_right_txt = (TextView) findViewById(R.id.plus_info_time_down_right_txt);
		plus_info_time_xia_txt = (TextView) findViewById(R.id.plus_info_time_xia_txt);
		plus_info_time_left_txt = (TextView) findViewById(R.id.plus_info_time_left_txt);
		plus_info_time_center_txt = (TextView) findViewById(R.id.plus_info_time_center_txt);
		plus_info_time_right_txt = (TextView) findViewById(R.id.plus_info_time_right_txt);
		plus_info_time_down_txt = (TextView) findViewById(R.id.plus_info_time_down_txt);
		plus_patient_name_txt = (TextView) findViewById(R.id.plus_patient_name_txt);
		plus_info_isfufei_txt = (TextView) findViewById(R.id.plus_info_isfufei_txt);
		plus_info_patient_name_txt = (TextView) findViewById(R.id.plus_info_patient_name_txt);
		plus_info_patient_phone_txt = (TextView) findViewById(R.id.plus_info_patient_phone_txt);
		plus_info_patient_jiage_txt = (TextView) findViewById(R.id.plus_info_patient_jiage_txt);
		plus_info_time_txt = (TextView) findViewById(R.id.plus_info_time_txt);
		plus_info_description_txt = (TextView) findViewById(R.id.plus_info_description_txt);
		plus_patient_headpic_iv = (ImageView) findViewById(R.id.plus_patient_headpic_iv);
		plus_info_alert_patient_btn = (LinearLayout) findViewById(R.id.plus_info_alert_patient_btn);
	}

	/**
	 * Title
	 */
	private void initTitle() {
		setCenterText("加号详情");
		// The left title button only closes this screen.
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PlusInforActivity.this.finish();
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		ResultEntity response;
		PlusPatien2DoctInfo plusPatien2Doc;
		switch (msg.what) {
		// Expects a PlusPatien2DoctInfo in msg.obj; a null obj skips straight to dismissing the
		// loading dialog and leaves the panels as they were.
		case 115:
			GKLog.e("msg.obj", msg.obj + "");
			if (msg.obj != null) {
				plusPatien2Doc = (PlusPatien2DoctInfo) msg.obj;
				if (plusPatien2Doc != null) {
					// Every field is copied before showView because showView and the slot methods
					// read only these fields, not the reply object.
					if (plusPatien2Doc.getErrorcode() == 0) {
						plus_info_gone_rl.setVisibility(View.GONE);
						information_sv.setVisibility(View.VISIBLE);
						GKLog.e("走这里了吗", "getErrorcode=====");
						plusT2D = plusPatien2Doc.getPayplus();
						clientname = plusT2D.getClientname();
						clientphone = plusT2D.getClientphone();
						description = plusT2D.getDescription();
						headpic = plusT2D.getHeadpic();
						plusid = plusT2D.getId();
						isconfirmtime = plusT2D.getIsconfirmtime();
						plusdate = plusT2D.getPlusdate();
						status = plusT2D.getStatus();
						timelogo = plusT2D.getTimelogo();
						signtime = plusT2D.getSigntime();
						price = plusT2D.getPrice();
						periods = plusT2D.getPeriods();
						showView();
					} else {
						// A non-zero errorcode shows the retry panel, whose tap reloads, along
						// with the server's message.
						showGoneView();
						showToastShort(plusPatien2Doc.getErrormsg());
					}
				} else {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					showGoneView();
					// The loading dialog is dismissed just above, because this break leaves the
					// switch before the shared dismiss below.
					break;
				}
			}
			DialogFactory.dismissDialog(dialog);
			break;

		// Expects a ResultEntity from the remind request sent by notifyPatient.
		case 116:
			if (msg.obj != null) {
				response = (ResultEntity) msg.obj;
				if (response != null) {
					// Both success and failure close the screen; each shows its own toast. The
					// loading dialog is still dismissed below, because finish() does not stop this
					// method.
					if (response.getErrorcode() == 0) {
						showToastShort("已成功提醒患者");
						finish();
					} else {
						showToastShort("提醒患者失败，请稍后再试");
						finish();
					}
				} else {
					showToastShort("网络不给力，请稍后再试");
					break;
				}
			}
			// Reached after either errorcode branch and when msg.obj is null.
			DialogFactory.dismissDialog(lodingDialog);
			break;
		}
	}

	/**
	 * The retry panel and the detail scroll view are shown one at a time; showView's success path
	 * does the reverse swap.
	 */
	private void showGoneView() {
		plus_info_gone_rl.setVisibility(View.VISIBLE);
		information_sv.setVisibility(View.GONE);
	}

	private void showView() {
		GKLog.e("看看走没走这里", "ddddd");
		plus_patient_name_txt.setText(clientname);
		plus_info_isfufei_txt.setText(status);
		// A status of finished (完成) or cancelled (取消) hides the remind button; any other status
		// leaves its visibility unchanged.
		if ("完成".equals(status) | "取消".equals(status)) {
			plus_info_alert_patient_btn.setVisibility(View.GONE);
		}
		plus_info_patient_name_txt.setText(clientname);
		plus_info_patient_phone_txt.setText(clientphone);
		// For example, a price of "50" is shown as "￥50".
		plus_info_patient_jiage_txt.setText("￥" + price);
		// Date and time label joined by two spaces, for example plusdate "D" and timelogo "T" give
		// "D  T".
		plus_info_time_txt.setText(plusdate + "  " + timelogo);
		plus_info_description_txt.setText(description);
		// Both placeholders are set before display so they apply to this load.
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + headpic,
				plus_patient_headpic_iv);

		// Hiding both count popups means no patient count shows until a slot is tapped; a periods
		// size other than 3 or 4 leaves the slot labels unset.
		if (isconfirmtime == 0) { // 1已经确定好不用在确认了 ，只显示就行了
			plus_info_pop_shang_rl.setVisibility(View.GONE);
			plus_info_pop_xia_rl.setVisibility(View.GONE);
			if (periods.size() == 3) {
				setUpData();
			}
			if (periods.size() == 4) {
				setDownData();
			}
		}

		// Preselecting the slot whose text equals signtime also sets period, so the remind request
		// can go out without a tap. For example, with three slots and signtime equal to
		// periods.get(1), initCenterBtn runs and period becomes that text; if nothing matches, no
		// slot is highlighted and period stays null.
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
			// The four-slot case also checks index 3, which selects the lower-row slot through
			// initDownBtn.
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
	 * Three slots fill the upper row only, so the lower row is hidden.
	 */
	private void setUpData() {
		plus_info_xia_time_rl.setVisibility(View.GONE);
		plus_info_time_left_txt.setText(periods.get(0).getPeriod());
		plus_info_time_center_txt.setText(periods.get(1).getPeriod());
		plus_info_time_right_txt.setText(periods.get(2).getPeriod());
	}

	/**
	 * Needs at least four entries; the fourth goes in the lower row, which is made visible.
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
		// Slot taps act only while isconfirmtime is 0; the remind button and retry panel always
		// respond.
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
			// Retries the detail load with the current plusid.
			getPatientPlusInfO(plusid);
			break;
		}
	}

	private void notifyPatient() {
		// Nothing is sent until a slot has been chosen, by tap or by preselection in showView.
		if (period == null) {
			showToastShort("请先选择时段");
			return;
		}
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("plusid", plusid + ""));
		GKLog.e("period", period);
		params.add(new BasicNameValuePair("period", period));
		lodingDialog = DialogFactory.lodingDialog(PlusInforActivity.this, "加载中");
		// The reply is handled in case 116 of handleMessage.
		mController.execute(new UIAsnTask(mHandler, params,
				2097266));
	}

	/**
	 * 下方时段选择
	 */
	private void initDownBtn() {
		// Each init*Btn method sets all four backgrounds and text colors, so exactly one slot
		// looks pressed whatever was selected before.
		plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_press);
		// Padding is reapplied after the background swap, since setting a background drawable can
		// replace a view's padding with the drawable's own.
		plus_info_time_left_rl.setPadding(3, 3, 3, 3);
		plus_info_time_center_rl.setPadding(3, 3, 3, 3);
		plus_info_time_right_rl.setPadding(3, 3, 3, 3);
		plus_info_time_down_rl.setPadding(3, 3, 3, 3);
		// The lower slot uses the lower popup, so the upper popup and its three count labels are
		// hidden.
		plus_info_pop_shang_rl.setVisibility(View.GONE);
		plus_info_pop_xia_rl.setVisibility(View.VISIBLE);
		plus_info_time_xia_rl.setVisibility(View.VISIBLE);
		// For example, a periodcount of 2 reads "此时段加号患者:2人".
		plus_info_time_xia_txt.setText("此时段加号患者:"
				+ periods.get(3).getPeriodcount() + "人");
		// This slot's text becomes the period that notifyPatient sends.
		period = periods.get(3).getPeriod();
		plus_info_time_down_left_rl.setVisibility(View.GONE);
		plus_info_time_down_center_rl.setVisibility(View.GONE);
		plus_info_time_down_right_rl.setVisibility(View.GONE);
		// The selected slot's text turns white, and the others go back to the shared unselected
		// color.
		plus_info_time_left_txt.setTextColor(0xff13ab3e);
		plus_info_time_down_txt.setTextColor(0xffffffff);
		plus_info_time_center_txt.setTextColor(0xff13ab3e);
		plus_info_time_right_txt.setTextColor(0xff13ab3e);
	}

	/**
	 * 右侧时段选择
	 */
	private void initRightBtn() {
		plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_press);
		plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_left_rl.setPadding(3, 3, 3, 3);
		plus_info_time_center_rl.setPadding(3, 3, 3, 3);
		plus_info_time_right_rl.setPadding(3, 3, 3, 3);
		plus_info_time_down_rl.setPadding(3, 3, 3, 3);
		// Upper-row slots use the upper popup, with only the label under the chosen slot visible,
		// here the right one.
		plus_info_pop_shang_rl.setVisibility(View.VISIBLE);
		plus_info_pop_xia_rl.setVisibility(View.GONE);
		plus_info_time_down_left_rl.setVisibility(View.GONE);
		plus_info_time_down_center_rl.setVisibility(View.GONE);
		plus_info_time_down_right_rl.setVisibility(View.VISIBLE);
		plus_info_time_down_right_txt.setText("此时段加号患者:"
				+ periods.get(2).getPeriodcount() + "人");
		// Index 2 is the right-hand slot in both the three- and four-slot layouts.
		period = periods.get(2).getPeriod();
		plus_info_time_left_txt.setTextColor(0xff13ab3e);
		plus_info_time_down_txt.setTextColor(0xff13ab3e);
		plus_info_time_center_txt.setTextColor(0xff13ab3e);
		plus_info_time_right_txt.setTextColor(0xffffffff);
	}

	/**
	 * 中间时段选择
	 */
	private void initCenterBtn() {
		plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_press);
		plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
		plus_info_time_left_rl.setPadding(3, 3, 3, 3);
		plus_info_time_center_rl.setPadding(3, 3, 3, 3);
		plus_info_time_right_rl.setPadding(3, 3, 3, 3);
		plus_info_time_down_rl.setPadding(3, 3, 3, 3);
		// Only the centre count label stays visible under the upper popup.
		plus_info_time_down_left_rl.setVisibility(View.GONE);
		plus_info_time_down_center_rl.setVisibility(View.VISIBLE);
		plus_info_time_down_center_txt.setText("此时段加号患者:"
				+ periods.get(1).getPeriodcount() + "人");
		// Index 1 is the centre slot.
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
	 * 左侧时段选择
	 */
	private void initLeftBtn() {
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
		// Only the left count label is shown, filled from the first slot's count.
		plus_info_time_down_left_rl.setVisibility(View.VISIBLE);
		plus_info_time_down_left_txt.setText("此时段加号患者:"
				+ periods.get(0).getPeriodcount() + "人");
		// Index 0 is the left-hand slot.
		period = periods.get(0).getPeriod();
		plus_info_time_down_center_rl.setVisibility(View.GONE);
		plus_info_time_down_right_rl.setVisibility(View.GONE);
		plus_info_time_left_txt.setTextColor(0xffffffff);
		plus_info_time_center_txt.setTextColor(0xff13ab3e);
		plus_info_time_right_txt.setTextColor(0xff13ab3e);
		plus_info_time_down_txt.setTextColor(0xff13ab3e);

	}
}
