/*
 * Lets a doctor switch text consultation, phone consultation and private-doctor service on or off
 * and set their prices, then save them to the server. onCreate injects the views, registers an
 * ObserverWizard with DoctorServiceModel, and copies the cached LoginDoctorDB values into fields.
 * Every toggle handler and onActivityResult edits those shared fields and redraws the matching
 * rows. The title bar's save button validates the fields and passes them to
 * DoctorServiceController; handleSuccessMessage then writes the same fields back into
 * LoginDoctorDB and closes the screen.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.LoginDoctorDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorServiceController;
import com.zenmevo.yipeng.doctor.model.DoctorServiceModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PriceSetAct;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

/**
 * 定制诊所服务设置
 */
@ContentView(R.layout.clinic_service)
public class ClinicServiceActivity extends BaseActivity {

	/**
	 * Result codes PriceSetAct is expected to return: onActivityResult reads 123 as the monthly
	 * price, 141 as the one-time price and 142 as the phone price.
	 */
	public static final int ACTIVITY_RESPONE = 123;
	public static final int ACTIVITY_RESPONETWO = 141;
	public static final int ACTIVITY_RESPONEMIN = 142;// 电话咨询
	public static final int ISPHONECONSULT = 143;
	/**
	 * Request code used for every PriceSetAct launch; the result code, not this value, tells which
	 * price came back.
	 */
	private final int ACTIVITY_RESQUST = 0x7a;

	@ViewInject(R.id.free_doc_btn)
	private Button free_doc_btn;
	@ViewInject(R.id.my_service_up_btn)
	private Button my_service_up_btn;
	@ViewInject(R.id.my_server_free_ck)
	private CheckBox my_server_free_ck;
	@ViewInject(R.id.my_server_once_ck)
	private CheckBox my_server_once_ck;
	@ViewInject(R.id.price_one)
	private TextView priceonce;
	@ViewInject(R.id.price_wek_tv)
	private TextView pricewk;
	@ViewInject(R.id.price_tv)
	private TextView price;

	/** relativeLayout */
	@ViewInject(R.id.set_charge_wek_rl)
	private RelativeLayout set_charge_wek_rl;
	@ViewInject(R.id.set_charge_rl)
	private RelativeLayout set_charge_rl;
	@ViewInject(R.id.set_charge_once)
	private RelativeLayout set_charge_once;
	@ViewInject(R.id.free_zong_rl)
	private RelativeLayout free_zong_rl;
	@ViewInject(R.id.my_server_up_txt)
	private TextView my_server_up_txt;
	private RelativeLayout myservice_private_text_rl;

	/**
	 * Rebuilt on each price-row click to carry the "unit" code to PriceSetAct.
	 */
	private Bundle data;
	/**
	 * Prices are kept as strings exactly as PriceSetAct returns them. They may be null when read
	 * from the database, and the update*FeeView methods turn empty or "未设置" values into "".
	 */
	private String monthlycost;
	private String weeklycost;
	private String oncelycost;
	private String phonecost;

	private Bundle msgBundle;
	private String msgString;
	/** 定制服务参数 */
	private int txtconsult = 1;
	private int phoneconsult;
	private int privatedoctor;
	private int isfree;
	private CheckBox doc_myservice_call_cb;
	private RelativeLayout doc_myservice_call_setprice_rl;
	private TextView doc_myservice_call_price_tv;
	private IController mIController;
	private ObserverWizard observerWizard;

	@Override
	protected void handleSuccessMessage(Message msg) {
		switch (msg.what) {
		// Stores the values that were just sent, so the next time this screen opens, initView
		// shows what the server accepted.
		case RequestKey.DOCTOR_SERVICE_SAVE_PRICE_CODE:
			LoginDoctorDB loginDoctorDB = LoginDoctorModel.getInstance()
					.getLoginDoctor();
			loginDoctorDB.setMonthlycost(monthlycost);
			loginDoctorDB.setWeeklycost(weeklycost);
			loginDoctorDB.setOnetimecost(oncelycost);
			loginDoctorDB.setTxtconsult(txtconsult);
			loginDoctorDB.setPrivatedoctors(privatedoctor);
			loginDoctorDB.setPhoneconsult(phoneconsult);
			loginDoctorDB.setPhonecost(phonecost);
			loginDoctorDB.setIsfree(isfree);
			LoginDoctorModel.getInstance().updateLoginDoctor(loginDoctorDB);
			showToastShort(R.string.text_susse_saved);
			updateCustomSer();
			// 更新病友列表
			YpBroadcastUtil.updatePatientFriendView(this);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run first, because the @ViewInject fields stay null until it does.
		// initWidgetView must run before setListener, which attaches a listener to
		// doc_myservice_call_cb.
		ViewUtils.inject(this);
		initWidgetView();
		initControllerAndModle();
		initView();
		initTitleBar();
		setListener();
	}

	private void initWidgetView() {
		doc_myservice_call_cb = (CheckBox) findViewById(R.id.doc_myservice_call_cb);
		doc_myservice_call_setprice_rl = (RelativeLayout) findViewById(R.id.doc_myservice_call_setprice_rl);
		doc_myservice_call_price_tv = (TextView) findViewById(R.id.doc_myservice_call_price_tv);
		myservice_private_text_rl = (RelativeLayout) findViewById(R.id.myservice_private_text_rl);
	}

	private void initControllerAndModle() {
		mIController = new DoctorServiceController(this);
		observerWizard = new ObserverWizard(this, null);
		// The observer is removed again in onDestroy, so the model does not keep holding it after
		// the activity is gone.
		DoctorServiceModel.getInstance().add(observerWizard);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorServiceModel.getInstance().remove(observerWizard);
	}

	/***
	 * 监听
	 */
	private void setListener() {
		doc_myservice_call_cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox flips its own state before onClick runs. The phoneconsult field
				// decides the new state instead, and setChecked forces the box to match it.
				if (phoneconsult == 1) {
					doc_myservice_call_cb.setChecked(false);
					doc_myservice_call_cb
							.setBackgroundResource(R.drawable.choice_unchecked4);
					setCallGone();
					phoneconsult = 0;
				} else {
					doc_myservice_call_cb.setChecked(true);
					doc_myservice_call_cb
							.setBackgroundResource(R.drawable.choice_checked4);
					setCallVisible();
					// For example, phonecost "30" shows "30元/15分钟"; an empty or null cost shows
					// the placeholder.
					if (!StrUtil.isEmpty(phonecost)) {
						doc_myservice_call_price_tv.setText(phonecost + "元/15分钟");
					} else {
						doc_myservice_call_price_tv.setText("未设置");
					}
					phoneconsult = 1;
				}
			}
		});
		my_service_up_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtconsult == 1) {
					my_service_up_btn
							.setBackgroundResource(R.drawable.choice_unchecked4);
					setYinCang();
					txtconsult = 0;
				} else {
					my_service_up_btn
							.setBackgroundResource(R.drawable.choice_checked4);
					setXianShi();
					// Turning text consultation back on restores the free/charged pair from
					// isfree. Both branches show the one-time price the same way.
					if (isfree == 1) {
						my_server_free_ck.setChecked(true);
						my_server_once_ck.setChecked(false);
						if (!StrUtil.isEmpty(oncelycost)) {
							priceonce.setText(oncelycost + "元/次");
						} else {
							priceonce.setText("未设置");
						}
					} else {
						my_server_free_ck.setChecked(false);
						my_server_once_ck.setChecked(true);
						if (!StrUtil.isEmpty(oncelycost)) {
							priceonce.setText(oncelycost + "元/次");
						} else {
							priceonce.setText("未设置");
						}
					}
					txtconsult = 1;
				}
			}
		});

		free_doc_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (privatedoctor == 1) {
					free_doc_btn
							.setBackgroundResource(R.drawable.choice_unchecked4);
					setYinCangDown();
					privatedoctor = 0;
				} else {
					free_doc_btn
							.setBackgroundResource(R.drawable.choice_checked4);
					setXianShiDown();
					// Each label gets its own unit suffix; an empty price shows "未设置".
					if (!StrUtil.isEmpty(monthlycost)) {
						price.setText(monthlycost + "元/月");
					} else {
						price.setText("未设置");
					}
					if (!StrUtil.isEmpty(weeklycost)) {

						pricewk.setText(weeklycost + "元/周");
					} else {

						pricewk.setText("未设置");
					}

					privatedoctor = 1;
				}
			}
		});

		my_server_free_ck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two boxes act as one choice. Each click sets isfree from the clicked box,
				// then updateOnceFeeView re-checks both boxes so exactly one stays checked.
				// Unchecking the already-checked "once" box therefore sets isfree to 1 and
				// switches the service to free.
				isfree = my_server_free_ck.isChecked() ? 1 : 0;
				updateOnceFeeView();
			}
		});
		my_server_once_ck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isfree = my_server_once_ck.isChecked() ? 0 : 1;
				updateOnceFeeView();
				if (isfree == 1) {
				}

			}
		});
	}

	/**
	 * 设置电话咨询状态
	 */
	private void setChecked(int state) {
		// Any state other than 1 is treated as off.
		if (state == 1) {
			doc_myservice_call_cb.setChecked(true);
		} else {
			doc_myservice_call_cb.setChecked(false);
		}
		setCheckBoxBg();
	}

	/**
	 * The box is drawn through its background, so the drawable has to follow isChecked() by hand.
	 */
	private void setCheckBoxBg() {
		boolean checked = doc_myservice_call_cb.isChecked();
		if (checked) {
			doc_myservice_call_cb
					.setBackgroundResource(R.drawable.choice_checked4);
		} else {
			doc_myservice_call_cb
					.setBackgroundResource(R.drawable.choice_unchecked4);
		}
	}

	/** 图文显示价格 */
	private void setXianShi() {
		free_zong_rl.setVisibility(View.VISIBLE);
		set_charge_once.setVisibility(View.VISIBLE);
		my_server_up_txt.setVisibility(View.VISIBLE);
	}

	/** 图文隐藏价格 */
	private void setYinCang() {
		free_zong_rl.setVisibility(View.GONE);
		set_charge_once.setVisibility(View.GONE);
		my_server_up_txt.setVisibility(View.GONE);
	}

	/** 私人诊所显示价格 */
	private void setXianShiDown() {
		set_charge_wek_rl.setVisibility(View.VISIBLE);
		set_charge_rl.setVisibility(View.VISIBLE);
		myservice_private_text_rl.setVisibility(View.VISIBLE);
	}

	/** 隐藏价格 */
	private void setYinCangDown() {
		set_charge_wek_rl.setVisibility(View.GONE);
		set_charge_rl.setVisibility(View.GONE);
		myservice_private_text_rl.setVisibility(View.GONE);
	}

	/** 显示电话价格设置框 */
	private void setCallVisible() {
		doc_myservice_call_setprice_rl.setVisibility(View.VISIBLE);
	}

	private void setCallGone() {
		doc_myservice_call_setprice_rl.setVisibility(View.GONE);
	}

	/*** 初始化view */
	private void initView() {

		/** 数据库拿出数据显示 */
		LoginDoctorDB loginDoctorDB = LoginDoctorModel.getInstance()
				.getLoginDoctor();
		// Every field is loaded before any view is updated, because the update methods read these
		// fields.
		txtconsult = loginDoctorDB.getTxtconsult();
		monthlycost = loginDoctorDB.getMonthlycost();
		weeklycost = loginDoctorDB.getWeeklycost();
		oncelycost = loginDoctorDB.getOnetimecost();
		isfree = loginDoctorDB.getIsfree();
		privatedoctor = loginDoctorDB.getPrivatedoctors();
		phoneconsult = loginDoctorDB.getPhoneconsult();
		phonecost = loginDoctorDB.getPhonecost();

		setChecked(phoneconsult);
		if (phoneconsult == 1) {
			setCallVisible();
			// The price text is set only when a cost exists; otherwise the label keeps its layout
			// text.
			if (!StrUtil.isEmpty(phonecost)) {
				doc_myservice_call_price_tv.setText(phonecost + "元/15分钟");
			}
		} else {
			setCallGone();
		}
		// 根据数据库values的值来是否显示价格等数据
		if (txtconsult == 1) {
			my_service_up_btn
					.setBackgroundResource(R.drawable.choice_checked4);
			setXianShi();
			// With isfree 1 the label shows oncelycost without a unit; with 0 it shows the price
			// or the placeholder.
			updateOnceFeeView();
		} else {
			my_service_up_btn
					.setBackgroundResource(R.drawable.choice_unchecked4);
			setYinCang();
		}
		if (privatedoctor == 1) {
			free_doc_btn.setBackgroundResource(R.drawable.choice_checked4);
			setXianShiDown();
			// updateMonthFeeView turns a null or placeholder monthlycost into "". weeklycost is
			// not passed through the same method, so it stays as stored until a weekly price is
			// picked.
			updateMonthFeeView();
			if (!(monthlycost == null || monthlycost.equals(""))) {
				price.setText(monthlycost + "元/月");
			}
			if (!(weeklycost == null || weeklycost.equals(""))) {
				pricewk.setText(weeklycost + "元/周");
			}
		} else {
			free_doc_btn.setBackgroundResource(R.drawable.choice_unchecked4);
			setYinCangDown();
		}
	}

	private void updateCustomSer() {
		// Tells other screens listening for this action and tag that the custom-service settings
		// changed.
		Intent i = new Intent("com.updateGiftList.customservice.stand");
		i.putExtra("tag", "update_stand_service");
		sendBroadcast(i);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setRightLayout00Text(R.string.save);
		setCenterText("定制诊所服务");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A confirmation dialog. The first listener does nothing; only the confirm
				// listener leaves the screen without saving.
				DialogFactory.showMessageDialog(ClinicServiceActivity.this,
						"是否放弃当前编辑内容", Gravity.CENTER, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}, View.GONE, View.VISIBLE, "取消", "确认", 18.0F,
						"提示");
			}
		});
		setRightLayout00OnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The checks run in order, and only the first failure shows a toast. Charged text
				// consultation needs a one-time price. Phone consultation needs a phone cost.
				// Private doctor needs at least one of the weekly or monthly prices: for example,
				// weekly "" and monthly "200" passes.
				if (txtconsult == 1
						&& isfree == 0
						&& (oncelycost == null || oncelycost.equals(""))) {
					ToastUtil.showToastShort(ClinicServiceActivity.this,
							"您还没有设置图文咨询价格");
				} else if (phoneconsult == 1 && StrUtil.isEmpty(phonecost)) {
					showToastShort("请选择电话咨询价格");
				} else if (privatedoctor == 1 && StrUtil.isEmpty(weeklycost)
						&& StrUtil.isEmpty(monthlycost)) {
					ToastUtil.showToastShort(ClinicServiceActivity.this,
							"私人医生开启后必须设置一项价格");
				} else {
					savePrice();
				}
			}
		});
	}

	private void savePrice() {
		setLoadingDialogText(R.string.saving);
		Bundle bundle = new Bundle();
		// Flags are sent as "0"/"1" strings. Costs are sent as held, so an unset cost goes out as
		// "" or null.
		bundle.putString("phoneconsult", String.valueOf(phoneconsult));
		bundle.putString("phonecost", phonecost);
		bundle.putString("txtconsult", String.valueOf(txtconsult));
		bundle.putString("isfree", String.valueOf(isfree));
		bundle.putString("privatedoctor", String.valueOf(privatedoctor));
		bundle.putString("monthlycost", monthlycost);
		bundle.putString("weeklycost", weeklycost);
		bundle.putString("onetimecost", oncelycost);
		// handleSuccessMessage checks for the same request key to recognise the reply.
		mIController.processCommand(RequestKey.DOCTOR_SERVICE_SAVE_PRICE_CODE, bundle);
	}

	@SuppressWarnings("deprecation")
	@OnClick({ R.id.set_charge_once, R.id.set_charge_wek_rl, R.id.set_charge_rl,
			R.id.doc_myservice_call_setprice_rl })
	public void onclick(View v) {
		// Each row opens PriceSetAct with its own unit code: 1 for the weekly row, 2 for the
		// monthly row, 3 for the one-time row and 4 for the phone row.
		switch (v.getId()) {
		case R.id.set_charge_wek_rl:
			data = new Bundle();
			data.putInt("unit", 1);
			ActivitySkipUtil.startIntentForResult(this, PriceSetAct.class,
					data, ACTIVITY_RESQUST);
			break;
		case R.id.set_charge_once:
			data = new Bundle();
			data.putInt("unit", 3);
			ActivitySkipUtil.startIntentForResult(this, PriceSetAct.class,
					data, ACTIVITY_RESQUST);
			break;
		case R.id.doc_myservice_call_setprice_rl:
			data = new Bundle();
			data.putInt("unit", 4);
			ActivitySkipUtil.startIntentForResult(this, PriceSetAct.class,
					data, ACTIVITY_RESQUST);
			break;
		case R.id.set_charge_rl:
			data = new Bundle();
			data.putInt("unit", 2);
			ActivitySkipUtil.startIntentForResult(this, PriceSetAct.class,
					data, ACTIVITY_RESQUST);
		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a result intent there is no price to read, so nothing changes.
		if (data != null) {
			if (requestCode == ACTIVITY_RESQUST) {
				switch (resultCode) {
				case ClinicServiceActivity.ACTIVITY_RESPONE:
					monthlycost = data.getStringExtra("price");
					updateMonthFeeView();
					break;
				case ClinicServiceActivity.ACTIVITY_RESPONETWO:
					oncelycost = data.getStringExtra("price");

					// An empty or "未设置" one-time price switches the service to free; any other
					// value makes it charged. For example, "50" gives isfree 0 and the label
					// "50元/次".
					if (StrUtil.isEmpty(oncelycost)
							|| oncelycost.equals("未设置")) {
						isfree = 1;
					} else {
						isfree = 0;
					}
					updateOnceFeeView();
					break;
				case ClinicServiceActivity.ACTIVITY_RESPONEMIN:
					phonecost = data.getStringExtra("price");
					updatePhoneFeeView();
					break;
				// Result code 111 carries the weekly price.
				case 111:
					weeklycost = data.getStringExtra("price");
					updateWeekFeeView();
					break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**** 更新电话咨询费用 **/
	private void updatePhoneFeeView() {
		// Turns a null, empty or "未设置" phone cost into "" and shows the placeholder; any other
		// value is shown with the per-15-minute unit.
		if (StrUtil.isEmpty(phonecost)) {
			doc_myservice_call_price_tv.setText("未设置");
			phonecost = "";
		} else if ("未设置".equals(phonecost)) {
			doc_myservice_call_price_tv.setText(phonecost);
			phonecost = "";
		} else {
			doc_myservice_call_price_tv.setText(phonecost + "元/15分钟");
		}
	}

	/** 更新月套餐费用 */
	private void updateMonthFeeView() {
		// Follows the same normalising rule as the phone cost, but with the per-month unit.
		if (StrUtil.isEmpty(monthlycost)) {
			price.setText("未设置");
			monthlycost = "";
		} else if (monthlycost.equals("未设置")) {
			price.setText(monthlycost);
			monthlycost = "";
		} else {
			price.setText(monthlycost + "元/月");
		}
	}

	/** 更新周套餐费用 */
	private void updateWeekFeeView() {
		// Follows the same rule again, with the per-week unit.
		if (StrUtil.isEmpty(weeklycost)) {
			pricewk.setText("未设置");
			weeklycost = "";
		} else if (weeklycost.equals("未设置")) {
			pricewk.setText(weeklycost);
			weeklycost = "";
		} else {
			pricewk.setText(weeklycost + "元/周");
		}

	}

	/** 更新咨询收费模式 */
	private void updateOnceFeeView() {
		// In the free branch the label shows the raw oncelycost, which may be a price or "", in
		// the first colour. In the charged branch it shows the price with "元/次", or the
		// placeholder, in the second colour. Either way exactly one of the two boxes ends up
		// checked.
		if (isfree == 1) {
			priceonce.setText(oncelycost);
			priceonce.setTextColor(0xfff1f1f1);
			my_server_free_ck.setChecked(true);
			my_server_once_ck.setChecked(false);
		} else {
			if (StrUtil.isEmpty(oncelycost) || "未设置".equals(oncelycost)) {
				priceonce.setText("未设置");
				oncelycost = "";
			} else {
				priceonce.setText(oncelycost + "元/次");
			}
			priceonce.setTextColor(0xff64c179);
			my_server_free_ck.setChecked(false);
			my_server_once_ck.setChecked(true);
		}
	}

	/** 更新是否免费 0-收费 1-免费 **/
	private void updateOnceFeeType(int isFree) {
		// Writes the new value straight into the cached LoginDoctorDB without sending a server
		// request.
		isfree = isFree;
		LoginDoctorDB loginDoctorDB = LoginDoctorModel.getInstance()
				.getLoginDoctor();
		loginDoctorDB.setIsfree(isfree);
		LoginDoctorModel.getInstance().updateLoginDoctor(loginDoctorDB);
	}
}
