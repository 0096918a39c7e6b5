/*
 * Shows one offered nurse order and lets the nurse accept it. onCreate reads the "ID" extra and
 * sends command 353; the order then arrives as a NurseReceiveOrderModel update, and setview fills
 * the views with it. The accept button asks for confirmation before sending command 354. On
 * success, or when the order is already taken, the screen broadcasts "com.zenmevo.yp.order.view"
 * with tag "update_order" and closes. A switch button in the title toggles between the detail
 * panel and a WebView of the service content.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.dao.ReceiveOrderDB;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.ui.SwitchButtonView;
import com.zenmevo.yipeng.nurse.controller.NurseOrderController;
import com.zenmevo.yipeng.nurse.model.NurseReceiveOrderModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_center)
public class YiPeiOrderCenterActivity extends BaseActivity {
	@ViewInject(R.id.ribao_contentthree)
	private TextView xiadantime;// 下单时间
	@ViewInject(R.id.jiahao)
	private TextView jiahao;// 挂号
	@ViewInject(R.id.order_money_textView)
	private TextView fuwutime;// 服务时间
	@ViewInject(R.id.status_time_textView)
	private TextView liuyan;// 留言
	@ViewInject(R.id.dingdanhao)
	private TextView dingdanhao;// 订单号
	@ViewInject(R.id.ribao_fufei)
	private TextView fufei;
	@ViewInject(R.id.ribao_money)
	private TextView money;// 收益
	@ViewInject(R.id.order_service_time_textView)
	private TextView keshi;// 科室
	/**
	 * The field names do not follow the view ids. setview puts the package name in top_name and
	 * the hospital name in hospital.
	 */
	@ViewInject(R.id.order_hospital_textView)
	private TextView top_name;// 标题
	@ViewInject(R.id.topname)
	private TextView hospital;// 医院
	@ViewInject(R.id.rela_top)
	private RelativeLayout relat_top;
	@ViewInject(R.id.txt_web)
	private WebView txt_web;
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;
	final String mimeType = "text/html";
	final String encoding = "UTF-8";
	private SwitchButtonView mBtnView;

	private Dialog mDialogRemind;
	private NurseOrderController mController;
	private ObserverWizard mObserverWizard;
	private ReceiveOrderDB order;// 订单
	/**
	 * Read from the "ID" extra, with 0 if it is missing, and sent as "recordid" for both the fetch
	 * and the accept commands.
	 */
	private int ID;
	/**
	 * Holds whichever message dialog is open, so its own button listeners can dismiss it.
	 */
	private Dialog mDialog;
	/**
	 * Set by initData and jiedan, and dismissed by the success and fail handlers.
	 */
	private Dialog mLoading;

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mLoading.dismiss();
		if (msg.what == 354) {
			showToastShort("接单成功。");
			Intent intent = new Intent("com.zenmevo.yp.order.view");
			intent.putExtra("tag", "update_order");
			sendBroadcast(intent);
			finish();
		}

	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		mLoading.dismiss();
		// Error 5012 on accept shows a dialog saying the order has already been taken. Only its
		// confirm button broadcasts the refresh and closes; the other button just dismisses it.
		// Any other failure shows the "error_message" text as a toast.
		if (msg.what == 354 && ((Bundle) msg.obj).getInt("errorCode") == 5012) {
			mDialog = DialogFactory.showMessageDialogNew(YiPeiOrderCenterActivity.this, "很遗憾！当前订单已被抢走了。", Gravity.CENTER, new OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			}, new OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					Intent intent = new Intent("com.zenmevo.yp.order.view");
					intent.putExtra("tag", "update_order");
					sendBroadcast(intent);
					finish();
				}
			}, View.GONE, View.VISIBLE, "取消", "确定", 18, "提示");
		} else {
			Bundle bundle = (Bundle) msg.obj;
			String errorMsg = bundle.getString("error_message");
			showToastShort(errorMsg);

		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case 353:
			order = NurseReceiveOrderModel.getInstance().getRecord();
			setview();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from @ContentView, and inject must run before initView uses btn_sure
		// and the other injected views.
		ViewUtils.inject(this);
		ID = getIntent().getIntExtra("ID", 0);

		initControllerAndModel();
		initView();
		initData(ID);

	}

	private void initControllerAndModel() {
		mController = new NurseOrderController(this);
		mObserverWizard = new ObserverWizard(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NurseReceiveOrderModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		NurseReceiveOrderModel.getInstance().remove(mObserverWizard);
	}

	private void initView() {

		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				YiPeiOrderCenterActivity.this.finish();
			}
		});
		mBtnView = new SwitchButtonView(YiPeiOrderCenterActivity.this);
		mBtnView.setLeftBtnText("订单详情");
		mBtnView.setRightBtnText("服务内容");
		// The switch button goes in the title's centre area; its two sides are wired in
		// setListener.
		addCenterLayout(mBtnView);
		setListener();
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Accepting needs an explicit confirm; only the confirm button calls jiedan, with
				// the ID from the intent.
				mDialog = DialogFactory.showMessageDialogNew(YiPeiOrderCenterActivity.this, "请确认您是否有时间提供服务，如果一周内取消2次服务，您将被禁止一周接单。", Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();

					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						jiedan(ID);
					}
				}, View.GONE, View.VISIBLE, "取消", "确定", 18, "提示");

			}
		});

	}

	public void setview()

	{

		// A null order leaves the views as they are. isRegister "1" shows 是 and any other value
		// shows 否. The service content is wrapped in an html page that declares UTF-8 and is
		// loaded with no base URL.
		if (order != null) {
			top_name.setText(order.getPackageName());
			hospital.setText(order.getHospitalName());

			keshi.setText(order.getDepartmentName());

			fuwutime.setText(order.getServiceDate());
			jiahao.setText(("1".equals(order.getIsRegister()) ? "是" : "否"));
			xiadantime.setText(order.getCreateDate());
			money.setText(order.getIncome());
			liuyan.setText("留言：" + order.getRemarkMessage());
			dingdanhao.setText(order.getOrderNo());
			txt_web.loadDataWithBaseURL(null, "<html><head><meta http-equiv='Content-Type' content='text/html;charset=UTF-8'></head><body>" + order.getServiceContent() + "</body></html>", "text/html", encoding, null);
		}
	}

	private void setListener() {

		// The left side shows the detail panel and hides the WebView; the right side does the
		// reverse.
		mBtnView.setLeftBtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mBtnView.showLeftView();
				txt_web.setVisibility(View.GONE);
				relat_top.setVisibility(View.VISIBLE);
			}
		});
		mBtnView.setRightBtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mBtnView.showRightView();
				relat_top.setVisibility(View.GONE);
				txt_web.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * The record id is sent as a string under "recordid"; the result comes back through
	 * handleDataUpdateMessage.
	 */
	public void initData(int recordid) {
		mLoading = DialogFactory.lodingDialog(this, 0);
		Bundle bundle = new Bundle();
		bundle.putString("recordid", recordid + "");
		mController.processCommand(353, bundle);
	}

	/**
	 * Same payload as initData, but with command 354; the outcome is handled in
	 * handleSuccessMessage or handleFailMessage.
	 */
	public void jiedan(int recordid) {
		mLoading = DialogFactory.lodingDialog(this, 0);
		Bundle bundle = new Bundle();
		bundle.putString("recordid", recordid + "");
		mController.processCommand(354, bundle);

	}

}
