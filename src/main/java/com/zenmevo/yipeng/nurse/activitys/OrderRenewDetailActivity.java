/*
 * Shows one renewal record of a nursing order and lets the user send a payment reminder or cancel
 * the renewal. onCreate reads the order id, renewal id and track status from the launching intent,
 * builds a controller on the order strategy, and requests the record's details. The screen is
 * filled only by updateView, which runs from handleDataUpdateMessage and reads the record from the
 * YipeiOrderModel singleton using the same two ids. Remind and cancel results arrive in
 * handleSuccessMessage: a reminder opens the success screen, and a cancel broadcasts refreshes and
 * closes this one. The model observer is attached in onResume and detached in onPause.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.nurse.bean.OrderRenew;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YipeiOrderModel;

public class OrderRenewDetailActivity extends BaseActivity {
	private TextView mOrderIDTextView;
	private TextView mPackageNameTextView;
	private TextView mRenewNameTextView;
	private TextView mRenewNumberTextView;
	private TextView mRenewTimeTextView;
	private TextView mPayStatusTextView;
	private TextView mRenewPriceTextView;
	private TextView mMemberNameTextView;
	private TextView mMemberPhoneTextView;
	private TextView mMemberIDCardTextView;
	private TextView mMemberSocialCardTextView;
	private TextView mMemberAddressTextView;
	private TextView mDescriptionTextView;
	private TextView mPayTimeTextView;

	/**
	 * Order and renewal ids from the intent; together they key the record in YipeiOrderModel for
	 * every lookup and every request this screen sends.
	 */
	private Long mOrderID;
	private Long mRenewID;

	private ButtonView mRemindPayButtonView;
	private ButtonView mCancelButtonView;

	private IController mController;
	private ObserverWizard mObserverWizard;

	private Dialog mAlertDialog;
	
	/**
	 * Track status passed in by the list screen. For unpaid renewals, only 0 or 1 changes button
	 * visibility. onCreate replaces the -1 default, and getInt yields 0 when the extra is absent.
	 */
	private int mServiceTrackStatus = -1;

	private LinearLayout mLLPatientInfo;
	private LinearLayout mLLIllnessDesc;

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		// Reminder accepted: the renewal price is read from the model cache and passed under
		// "money", the key OrderRenewRemindSuccessActivity reads.
		case RequestKey.NURSE_RENEW_SERVICE_REMIND_PAY_CODE:
			Bundle bundle = new Bundle();
			bundle.putString("money", YipeiOrderModel.getInstance().getOrderRenewByID(mOrderID, mRenewID).getRenewPrice());
			ActivitySkipUtil.startIntent(OrderRenewDetailActivity.this, OrderRenewRemindSuccessActivity.class, bundle);
			break;
		case RequestKey.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE:
			showToastShort("取消成功");
			// After a cancel, both broadcasts go out before finish so the renewal list and the
			// order detail screens reload their data.
			YpBroadcastUtil.updateOrderRenewList(this);
			YpBroadcastUtil.updateOrderDetail(this);
			finish();
			break;

		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		updateView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_renew_detail);
		// getLongExtra falls back to -1, while the getLong calls below fall back to 0. getExtras()
		// returns null when there are no extras, so this activity must be started with a bundle.
		mOrderID = getIntent().getLongExtra("recordId", -1);

		mRenewID = getIntent().getExtras().getLong("renewId");
		
		mServiceTrackStatus = getIntent().getExtras().getInt("ServiceTrackStatus");

		initView();
		// The controller must exist before getData runs. The listeners set in initView read it
		// only when clicked, so creating it after initView is fine.
		mController = new GKController(OrderRenewDetailActivity.this, YipeiOrderControllerStrategy.getInstance());
		mObserverWizard = new ObserverWizard(OrderRenewDetailActivity.this, null);
		getData();
	}

	/**
	 * Sends the detail request for this order and renewal. Nothing here touches the views; they
	 * change only when a data-update message reaches handleDataUpdateMessage.
	 */
	private void getData() {
		setLoadingDialogText(R.string.loading);
		Bundle bundle = new Bundle();
		bundle.putLong("recordId", mOrderID);
		bundle.putLong("renewId", mRenewID);
		mController.processCommand(RequestKey.NURSE_GET_RENEW_SERVICE_DETAIL_CODE, bundle);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("续费详情");
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		initTitleBar();
		mOrderIDTextView = (TextView) findViewById(R.id.activity_order_renew_detail_orderID_textView);
		mPackageNameTextView = (TextView) findViewById(R.id.activity_order_renew_detail_packageName_textView);
		mRenewNameTextView = (TextView) findViewById(R.id.activity_order_renew_detail_renewName_textView);
		mRenewNumberTextView = (TextView) findViewById(R.id.activity_order_renew_detail_renewNumber_textView);
		mRenewTimeTextView = (TextView) findViewById(R.id.activity_order_renew_detail_renew_time_textView);
		mPayStatusTextView = (TextView) findViewById(R.id.activity_order_renew_detail_pay_status_textView);
		mRenewPriceTextView = (TextView) findViewById(R.id.activity_order_renew_detail_renewPrice_textView);

		mLLPatientInfo = (LinearLayout) findViewById(R.id.activity_order_renew_detail_patient_linearLayout);
		mLLIllnessDesc = (LinearLayout) findViewById(R.id.activity_order_renew_detail_illness_description_linearLayout);

		mMemberNameTextView = (TextView) findViewById(R.id.activity_order_renew_detail_name_textView);
		mMemberPhoneTextView = (TextView) findViewById(R.id.activity_order_renew_detail_phone_textView);
		mMemberIDCardTextView = (TextView) findViewById(R.id.activity_order_renew_detail_idCard_textView);
		mMemberSocialCardTextView = (TextView) findViewById(R.id.activity_order_renew_detail_socialCard_textView);
		mMemberAddressTextView = (TextView) findViewById(R.id.activity_order_renew_detail_address_textView);

		mDescriptionTextView = (TextView) findViewById(R.id.activity_order_renew_detail_illness_description_textView);

		mRemindPayButtonView = (ButtonView) findViewById(R.id.activity_order_renew_detail_remind_pay_buttonView);
		mCancelButtonView = (ButtonView) findViewById(R.id.activity_order_renew_detail_cancel_buttonView);

		mPayTimeTextView = (TextView) findViewById(R.id.activity_order_renew_detail_pay_time_textView);

		mRemindPayButtonView.updateView(R.drawable.selector_theme, "提醒续费");
		mCancelButtonView.updateView(R.drawable.selector_theme, "取消");

		mRemindPayButtonView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setLoadingDialogText(R.string.reminding);
				Bundle bundle = new Bundle();
				// The remind request carries the renewal id as a String and sends no order id,
				// unlike the detail and cancel requests, which put both ids as longs.
				bundle.putString("renewId", "" + mRenewID);
				mController.processCommand(RequestKey.NURSE_RENEW_SERVICE_REMIND_PAY_CODE, bundle);
			}
		});
		mCancelButtonView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createDialog();
			}
		});
	}

	/**
	 * Confirmation before cancelling. The first listener ("否") only dismisses. The second ("是")
	 * dismisses and then sends the cancel request with both ids. mAlertDialog holds the dialog
	 * returned by showMessageDialog, and the listeners read it only on click, after it is
	 * assigned.
	 */
	private void createDialog() {
		mAlertDialog = DialogFactory.showMessageDialog(this, "是否取消续费订单", Gravity.CENTER, new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mAlertDialog.dismiss();

			}
		}, new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
				setLoadingDialogText(R.string.canceling);
				Bundle bundle = new Bundle();
				bundle.putLong("recordId", mOrderID);
				bundle.putLong("renewId", mRenewID);
				mController.processCommand(RequestKey.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE, bundle);
			}
		}, 8, 0, "否", "是", 18, "提示");
	}

	private void updateView() {
		// The record comes from the model cache that the detail request fills, keyed by the same
		// ids that getData sent.
		OrderRenew order = YipeiOrderModel.getInstance().getOrderRenewByID(mOrderID, mRenewID);
		
		if(order.getRenewType() == 1) {//续费类型为1时，不显示患者信息及病情描述
			mLLPatientInfo.setVisibility(View.GONE);
			mLLIllnessDesc.setVisibility(View.GONE);
		}

		mOrderIDTextView.setText(order.getOrderNum());
		mPackageNameTextView.setText(order.getPackageName());
		mRenewNameTextView.setText(order.getRenewName());
		mRenewNumberTextView.setText(order.getRenewNumber());
		mRenewTimeTextView.setText(order.getRenewTime());
		
		mPayTimeTextView.setText(order.getPayTime());

		// Pay status 0 is unpaid, 1 paid, 2 refunded and 3 cancelled. Both buttons are shown only
		// for unpaid renewals with track status 0. Track status 1 hides them. Any other track
		// status, or a pay status outside 0 to 3, leaves button visibility as the layout or an
		// earlier call set it.
		int payStatus = order.getPayStatus();
		if (payStatus == 0) {
			mPayStatusTextView.setText("未付费");
			if(mServiceTrackStatus == 0) {
				mRemindPayButtonView.setVisibility(View.VISIBLE);
				mCancelButtonView.setVisibility(View.VISIBLE);
			} else if(mServiceTrackStatus == 1) {
				mRemindPayButtonView.setVisibility(View.GONE);
				mCancelButtonView.setVisibility(View.GONE);
			}
		} else if (payStatus == 1) {
			mPayStatusTextView.setText("已付费");
			mRemindPayButtonView.setVisibility(View.GONE);
			mCancelButtonView.setVisibility(View.GONE);
		} else if (payStatus == 2) {
			mPayStatusTextView.setText("已退款");
			mRemindPayButtonView.setVisibility(View.GONE);
			mCancelButtonView.setVisibility(View.GONE);
		} else if (payStatus == 3) {
			mPayStatusTextView.setText("已取消");
			mRemindPayButtonView.setVisibility(View.GONE);
			mCancelButtonView.setVisibility(View.GONE);
		}

		// Concatenating with "" turns the value into a String for setText, so a null price is
		// shown as the text "null".
		mRenewPriceTextView.setText(order.getRenewPrice() + "");

		mMemberNameTextView.setText(order.getMemName());

		// Phone and ID card are shown only in the form returned by the StrUtil cipher helpers. The
		// social card and address are shown as stored.
		mMemberPhoneTextView.setText(StrUtil.cipherPhone(order.getMemPhone()));
		mMemberIDCardTextView.setText(StrUtil.cipherIDCard(order.getMemIdCard()));
		mMemberSocialCardTextView.setText(order.getMemSocialCard());
		mMemberAddressTextView.setText(order.getMemAddressAbove());

		mDescriptionTextView.setText(order.getDescription());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Added here and removed in onPause, so the observer is attached only while the screen is
		// resumed, and each add is paired with one remove.
		YipeiOrderModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YipeiOrderModel.getInstance().remove(mObserverWizard);
	}

}
