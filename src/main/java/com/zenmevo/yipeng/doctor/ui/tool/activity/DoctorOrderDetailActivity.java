/*
 * Shows one order to the doctor and runs the telephone-consultation steps. onCreate reads the
 * extras, registers an observer on the DoctorOrderModel singleton and asks the controller for the
 * detail. handleDataUpdateMessage takes the detail from the model, and showOrderDetail fills the
 * views and picks the buttons. Two flags pick them: a non-empty mExtraTip keeps the command bar
 * for a phone consultation, and mHasCalled reveals the end button. Calling goes through
 * CallPatientActivity for a result, and ending goes through a confirm dialog and a second request,
 * after which the detail is reloaded.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.bean.DoctorOrderDetailBean;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorOrderController;
import com.zenmevo.yipeng.doctor.model.DoctorOrderModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

/**
 * 医生端订单详情页
 * <p>
 * Opened from the order list with "orderNum", "orderType" and "extratip". It loads the order
 * (276). A telephone consultation that still waits for the doctor (a non-empty tip) offers the
 * call (CallPatientActivity); once the patient was called, the consultation can be ended (296).
 * The result tells the list to reload.
 */
@ContentView(R.layout.activity_doctor_order_detail)
public class DoctorOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for CallPatientActivity; onActivityResult reacts only when the returning
	 * request carries this value.
	 */
	private static final int REQUEST_CALL_PATIENT = 1;

	@ViewInject(R.id.doctor_order_detail_headImageView)
	private ImageView mHeadImageView;
	@ViewInject(R.id.doctor_order_detail_nameTextView)
	private TextView mNameTextView;
	@ViewInject(R.id.doctor_order_detail_typeTextView)
	private TextView mTypeTextView;
	@ViewInject(R.id.doctor_order_detail_statusTextView)
	private TextView mStatusTextView;
	@ViewInject(R.id.doctor_order_detail_orderNumTextView)
	private TextView mOrderNumTextView;
	@ViewInject(R.id.doctor_order_detail_costTextView)
	private TextView mCostTextView;
	@ViewInject(R.id.doctor_order_detail_serviceTimeTextView)
	private TextView mServiceTimeTextView;
	@ViewInject(R.id.doctor_order_detail_payTimeTextView)
	private TextView mPayTimeTextView;
	@ViewInject(R.id.doctor_order_detail_contentTextView)
	private TextView mContentTextView;
	@ViewInject(R.id.doctor_order_detail_commandLinearLayout)
	private LinearLayout mCommandLayout;
	@ViewInject(R.id.doctor_order_detail_callButton)
	private Button mCallButton;
	@ViewInject(R.id.doctor_order_detail_endButton)
	private Button mEndButton;

	private DoctorOrderController mController;
	private ObserverWizard mObserverWizard;
	private String mOrderNum;
	private int mOrderType;
	private String mExtraTip;
	/** 本次是否已拨打过患者电话 */
	private boolean mHasCalled;
	/**
	 * Last detail read from the model; it stays null until the first detail response, and the call
	 * button ignores taps until then because the phone number comes from it.
	 */
	private DoctorOrderDetailBean.OrderDetail mOrderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout from @ContentView and fills the @ViewInject fields; it must run before
		// initView, which uses the command bar and both buttons.
		ViewUtils.inject(this);
		Bundle bundle = getIntent().getExtras();
		// Without extras the fields keep their defaults (null number and tip, type 0), and a null
		// tip alone keeps the command bar hidden.
		if (bundle != null) {
			mOrderNum = bundle.getString("orderNum");
			mOrderType = bundle.getInt("orderType");
			mExtraTip = bundle.getString("extratip");
		}
		// Comparing from the constant side gives false for a null tip; a tip of "已通话" shows the
		// end button on the first render.
		mHasCalled = "已通话".equals(mExtraTip);
		// Controller and observer are set up before getOrderDetail, so a listener is registered
		// when the detail response arrives.
		initControllerAndModel();
		initTitleBar();
		initView();
		getOrderDetail();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("订单详情");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initControllerAndModel() {
		mController = new DoctorOrderController(this);
		mObserverWizard = new ObserverWizard(this, null);
		DoctorOrderModel.getInstance().add(mObserverWizard);
	}

	private void initView() {
		mCommandLayout.setVisibility(View.GONE);
		mCallButton.setOnClickListener(this);
		mEndButton.setOnClickListener(this);
	}

	/** 获取订单详情 */
	private void getOrderDetail() {
		Bundle bundle = new Bundle();
		bundle.putString("orderNum", mOrderNum);
		// The answer comes back to handleDataUpdateMessage under the same key, and the detail is
		// read from the model there, not from the message.
		mController.processCommand(RequestKey.DOCTOR_GET_ORDER_DETAIL_CODE, bundle);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		if (msg.what == RequestKey.DOCTOR_GET_ORDER_DETAIL_CODE) {
			mOrderDetail = DoctorOrderModel.getInstance().getOrderDetail();
			showOrderDetail();
		} else if (msg.what == RequestKey.DOCTOR_TELEPHONE_ORDER_END_COUNSELING) {
			showToastShort("咨询已结束");
			// An empty tip makes the next showOrderDetail hide the command bar, so neither button
			// is offered again; the reload then shows the new status.
			mExtraTip = "";
			setResult(RESULT_OK);
			getOrderDetail();
		}
	}

	private void showOrderDetail() {
		if (mOrderDetail == null) {
			return;
		}
		PicassoUtil.display(this, mHeadImageView, mOrderDetail.getClientHeadPic());
		mNameTextView.setText(mOrderDetail.getClientName());
		mTypeTextView.setText(mOrderDetail.getOrderTypeDesc());
		mStatusTextView.setText(mOrderDetail.getStatus());
		mOrderNumTextView.setText(mOrderDetail.getOrderNum());
		// E.g. a cost of 50 shows as "￥50".
		mCostTextView.setText("￥" + mOrderDetail.getCost());
		mServiceTimeTextView.setText(mOrderDetail.getServiceTime());
		mPayTimeTextView.setText(mOrderDetail.getPayTime());
		mContentTextView.setText(mOrderDetail.getContent());
		// Only a telephone consultation with a pending tip can be called and ended here.
		if (mOrderType == FeeType.PHONE_CONSULT && !TextUtils.isEmpty(mExtraTip)) {
			mCommandLayout.setVisibility(View.VISIBLE);
			// E.g. with a tip, mHasCalled true shows call and end; mHasCalled false shows only
			// call.
			mEndButton.setVisibility(mHasCalled ? View.VISIBLE : View.GONE);
		} else {
			mCommandLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doctor_order_detail_callButton:
			if (mOrderDetail != null) {
				Bundle bundle = new Bundle();
				bundle.putString("headpic", mOrderDetail.getClientHeadPic());
				bundle.putString("clientname", mOrderDetail.getClientName());
				bundle.putString("phone", mOrderDetail.getClientPhone());
				bundle.putString("orderNum", mOrderNum);
				ActivitySkipUtil.startIntentForResult(this, CallPatientActivity.class, bundle,
						REQUEST_CALL_PATIENT);
			}
			break;
		case R.id.doctor_order_detail_endButton:
			// The positive button's listener sends the end request, whose answer arrives as
			// DOCTOR_TELEPHONE_ORDER_END_COUNSELING.
			final MsgDialog msgDialog = new MsgDialog(this);
			msgDialog.setMsg("确定结束本次电话咨询？");
			msgDialog.setTitleLayoutVisibility(View.GONE);
			msgDialog.setPositiveButton(R.string.yes);
			msgDialog.setNegativeButton(R.string.no);
			msgDialog.setPositiveButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("orderNum", mOrderNum);
					mController.processCommand(RequestKey.DOCTOR_TELEPHONE_ORDER_END_COUNSELING, bundle);
				}
			});
			msgDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CallPatientActivity answers 1 once the call request went through.
		if (requestCode == REQUEST_CALL_PATIENT && resultCode == 1) {
			// Re-rendering the stored detail reveals the end button without another request.
			mHasCalled = true;
			setResult(RESULT_OK);
			showOrderDetail();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the observer added in initControllerAndModel, so the model singleton no longer
		// holds this screen.
		DoctorOrderModel.getInstance().remove(mObserverWizard);
	}
}
