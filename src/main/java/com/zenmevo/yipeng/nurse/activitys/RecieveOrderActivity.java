/*
 * Shows the details of one order that the nurse can accept, and sends the accept request. The
 * order id comes from the intent extra "id". onCreate binds the views, builds the controller, and
 * requests the order detail. When the model reports a detail update, updateView reads the order
 * from the shared YipeiReceiveOrderModel singleton and fills the text views and the web view. The
 * accept button asks for confirmation before sending the request. Success, or confirming the
 * "order taken" dialog, broadcasts a list refresh and closes the screen. The observer is only
 * registered between onResume and onPause.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.ReceiveOrderDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.ui.TitleSwitchButton;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YipeiReceiveOrderModel;

public class RecieveOrderActivity extends BaseActivity {

	private TextView mPackageNameTextView;
	private TextView mHospitalTextView;
	private TextView mDepartmentTextView;
	private TextView mServiceTextView;
	private TextView mOrderCreateTimeTextView;
	private TextView mIncomeTextView;
	private TextView mPayStatusTextView;
	private TextView mMessageTextView;
	private TextView mOrderNoTextView;
	private TextView mPlusTextView;
	private Button mReceiveOrderButton;
	private WebView mWebView;
	private RelativeLayout mRelativeLayout;

	/**
	 * Defaults to 0 when the "id" extra is absent. The same value is the model lookup key in
	 * updateView and the "recordid" parameter of both requests.
	 */
	private int mOrderID;
	private IController mController;
	private ObserverWizard mObserverWizard;
	private TitleSwitchButton mSwitchButtonView;
	/**
	 * Holds the most recently shown dialog so its button listeners can dismiss it; the
	 * confirmation dialog and the "order taken" dialog share this one field.
	 */
	private Dialog mAlertDialog;

	/**
	 * Passed with encoding to loadDataWithBaseURL in updateView.
	 */
	final String mimeType = "text/html";
	final String encoding = "UTF-8";

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		if (msg.what == RequestKey.NURSE_ACCEPT_ORDER_CODE) {
			showToastShort("接单成功。");
			YpBroadcastUtil.updateReceiveOrderList(RecieveOrderActivity.this);
			finish();
		}
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		if (msg.what == RequestKey.NURSE_ACCEPT_ORDER_CODE) {
			// Assumes an accept failure carries a Bundle in msg.obj; getInt returns 0 when
			// "errorCode" is missing, so no dialog appears in that case.
			Bundle bundle = (Bundle) msg.obj;
			int errorCode = bundle.getInt("errorCode");
			// 订单已被他人抢走
			if (errorCode == 5012) {
				// The left listener only dismisses the dialog. The right listener also broadcasts
				// a list refresh and closes this screen, because the order can no longer be
				// accepted. Other error codes get no handling beyond the superclass.
				mAlertDialog = DialogFactory.showMessageDialog(this, "很遗憾！当前订单已被抢走了。", Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
						YpBroadcastUtil.updateReceiveOrderList(RecieveOrderActivity.this);
						finish();
					}
				}, 8, 0, "取消", "确定", 18, "提示");
			}
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// The detail response is not read from msg; updateView pulls the order from the model by
		// mOrderID.
		if (msg.what == RequestKey.NURSE_GET_RECEIVE_ORDER_DETAIL_CODE) {
			updateView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yipei_receive_order_detail);
		mPackageNameTextView = (TextView) findViewById(R.id.activity_receive_order_detail_package_name_textView);
		mHospitalTextView = (TextView) findViewById(R.id.activity_receive_order_detail_hospital_textView);
		mDepartmentTextView = (TextView) findViewById(R.id.activity_receive_order_detail_department_textView);
		mServiceTextView = (TextView) findViewById(R.id.activity_receive_order_detail_service_time_textView);
		mOrderCreateTimeTextView = (TextView) findViewById(R.id.activity_receive_order_detail_order_create_time_textView);
		mIncomeTextView = (TextView) findViewById(R.id.activity_receive_order_detail_income_textView);
		mPayStatusTextView = (TextView) findViewById(R.id.activity_receive_order_detail_pay_status_textView);
		mMessageTextView = (TextView) findViewById(R.id.activity_receive_order_detail_message_textView);
		mOrderNoTextView = (TextView) findViewById(R.id.activity_receive_order_detail_order_no_textView);
		mPlusTextView = (TextView) findViewById(R.id.activity_receive_order_detail_plus_textView);
		mReceiveOrderButton = (Button) findViewById(R.id.activity_receive_order_detail_receive_order_button);
		mWebView = (WebView) findViewById(R.id.activity_receive_order_detail_webView);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.activity_receive_order_detail_relativeLayout);

		// Controller and observer must exist before initView and getOrderDetail, which use them.
		mOrderID = getIntent().getIntExtra("id", 0);
		initControllerAndModel();
		initView();

		getOrderDetail(mOrderID);
	}

	private void initControllerAndModel() {
		mController = new GKController(this, YipeiOrderControllerStrategy.getInstance());
		// Created once here and added to or removed from the model in onResume and onPause, so
		// notifications stop reaching this screen while it is paused.
		mObserverWizard = new ObserverWizard(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YipeiReceiveOrderModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YipeiReceiveOrderModel.getInstance().remove(mObserverWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mSwitchButtonView = new TitleSwitchButton(this);
		mSwitchButtonView.setLeftBtnText("订单详情");
		mSwitchButtonView.setRightBtnText("服务内容");
		mSwitchButtonView.setLeftButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mSwitchButtonView.showLeftView();
				mWebView.setVisibility(View.GONE);
				mRelativeLayout.setVisibility(View.VISIBLE);
			}
		});
		mSwitchButtonView.setRightButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mSwitchButtonView.showRightView();
				mRelativeLayout.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}
		});
		addCenterLayout(mSwitchButtonView);
	}

	private void initView() {
		initTitleBar();
		mReceiveOrderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Accepting needs a second tap. Only the confirm listener calls receiveOrder;
				// cancel just dismisses the dialog.
				mAlertDialog = DialogFactory.showMessageDialog(RecieveOrderActivity.this, "请确认您是否有时间提供服务，如果一周内取消2次服务，您将被禁止一周接单。", Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
						receiveOrder(mOrderID);
					}
				}, 8, 0, "取消", "确定", 18, "提示");
			}
		});
	}

	/**
	 * Returns without touching the views when the model holds no order for mOrderID.
	 */
	public void updateView() {
		ReceiveOrderDB order = YipeiReceiveOrderModel.getInstance().getOrderByID(mOrderID);
		if (order == null) {
			return;
		}
		mPackageNameTextView.setText(order.getPackageName());
		mHospitalTextView.setText(order.getHospitalName());
		mDepartmentTextView.setText(order.getDepartmentName());
		mServiceTextView.setText(order.getServiceDate());
		int isRegister = 0;
		// A missing or non-numeric flag counts as 0. For example, "1" shows "是", while "2" or
		// "abc" shows "否".
		if (StrUtil.isNumeric(order.getIsRegister())) {
			isRegister = Integer.parseInt(order.getIsRegister());
		}
		mPlusTextView.setText((isRegister == 1) ? "是" : "否");
		mOrderCreateTimeTextView.setText(order.getCreateDate());
		// Text is prefixed, e.g. income "120" displays as "￥120".
		mIncomeTextView.setText("￥" + order.getIncome());
		mMessageTextView.setText("留言：" + order.getRemarkMessage());
		mOrderNoTextView.setText(order.getOrderNo());

		// The service content is wrapped in a minimal HTML page with a UTF-8 meta tag and loaded
		// with a null base URL.
		mWebView.loadDataWithBaseURL(null, "<html><head><meta http-equiv='Content-Type' content='text/html;charset=UTF-8'></head><body>" + order.getServiceContent() + "</body></html>", mimeType, encoding, null);
	}

	public void getOrderDetail(int id) {
		setLoadingDialogText("");
		Bundle bundle = new Bundle();
		// The int id is sent as a string, e.g. 37 becomes "37"; receiveOrder uses the same key.
		bundle.putString("recordid", id + "");
		mController.processCommand(RequestKey.NURSE_GET_RECEIVE_ORDER_DETAIL_CODE, bundle);
	}

	public void receiveOrder(int id) {
		setLoadingDialogText("");
		Bundle bundle = new Bundle();
		bundle.putString("recordid", id + "");
		mController.processCommand(RequestKey.NURSE_ACCEPT_ORDER_CODE, bundle);
	}
}
