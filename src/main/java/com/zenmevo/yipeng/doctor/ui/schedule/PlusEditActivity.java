/*
 * Lets a doctor switch the extra-appointment service on or off, set its price and save the result.
 * onCreate registers an observer with ClinicModel, loads the current template through the
 * controller, and handleDataUpdateMessage redraws the page from the model when that load reports
 * back. The toggle and the price page change only plusTemplate and the views. The save button
 * sends the edited values, and a successful save closes the screen. mBundle is filled in loadData
 * and reused as the base of the save request.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClinicModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PriceSetAct;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

@ContentView(R.layout.activity_plus_edit)
public class PlusEditActivity extends BaseActivity {
	@ViewInject(R.id.txt_tixing2)
	private TextView txt_dibu;
	@ViewInject(R.id.txt_tixing)
	private TextView txt_ding;
	@ViewInject(R.id.other_tianjia)
	private TextView txt_buton;
	@ViewInject(R.id.jiahao_layout)
	private LinearLayout plusLayout;
	@ViewInject(R.id.jiahao_li_has)
	private LinearLayout null_layout;
	@ViewInject(R.id.kong_layout)
	private LinearLayout kong_layout;
	@ViewInject(R.id.fre)
	private Button fre;
	@ViewInject(R.id.price_wek_tv)
	private TextView price_view;
	@ViewInject(R.id.set_charge_wek_rl)
	private RelativeLayout view_setprice;
	/**
	 * Builds the template section shown inside plusLayout and gives the template value sent on
	 * save; it is created in initView, so updateView must not run before that.
	 */
	private PlusInterface cat;
	private LinearLayout plusView;
	/**
	 * Extras of the launching intent, never null after loadData; every request sends a clone, so
	 * values added for one request do not leak into the next.
	 */
	private Bundle mBundle;
	private IController mController;
	private ObserverWizard observerWizard;
	/**
	 * Request codes telling onActivityResult whether a result came from the price page (122) or
	 * the clinic-time page (123).
	 */
	private final int ACTIVITY_RESQUST = 122;
	private final int ACTIVITY_RESQUST2 = 123;
	/**
	 * Result code the price page must return for its "price" extra to be read.
	 */
	public final static int ACTIVITY_RESPONETWO = 0x8D;// 141
	/**
	 * Template being edited: toggles and prices change it, and save reads it. It stays null until
	 * a load or a user action creates it.
	 */
	PlusTemplateResponse.PlusTemplate plusTemplate;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController = new GKController(this,
				DoctorControllerStrategy.getInstance());
		observerWizard = new ObserverWizard(this, null);
		ClinicModel.getInstance().add(observerWizard);
		// Views must be injected before initView and updateView touch them.
		ViewUtils.inject(this);
		initView();
		// Shows cached model data at once, before the fresh load below returns.
		if (ClinicModel.getInstance().getPlusTemplate() != null) {
			updateView();
		}
		initTitleBar();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the wizard added in onCreate, so the model stops calling this closed screen.
		ClinicModel.getInstance().remove(observerWizard);
	}

	/**
	 * The price counts as set only if it is non-null and is none of the "未设置" placeholder, "", "0"
	 * or "0.00"; for example "25" counts as set and "0" does not.
	 */
	private boolean hasSetPrice() {
		String price = getPrice();
		if (price != null && !price.equals("未设置") && !price.equals("")
				&& !price.equals("0") && !price.equals("0.00")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		setCenterText("设置加号");
		setRightLayout00Text(R.string.save);
		setRightLayout00OnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the service on, a price must be set first, and the request carries price
				// and template. With it off, only the flag "0" is sent, and any price is left out.
				if (hasPlusService()) {
					if (!hasSetPrice()) {
						showToastShort("请设置你的加号价格");
					} else {
						setLoadingDialogText(R.string.empty_str);
						// mBundle was filled by loadData in onCreate, so it is not null by the
						// time the save button can be clicked.
						Bundle tempBundle = (Bundle) mBundle.clone();
						tempBundle.putString("isprovideplus", "1");
						tempBundle.putString("price", getPrice());
						tempBundle.putString("template",
								String.valueOf(cat.getTempalte()));
						mController.processCommand(
								RequestKey.DOCTOR_ADDNUM_SHEZHI_CODE,
								tempBundle);
					}
				} else {
					setLoadingDialogText(R.string.empty_str);
					Bundle tempBundle = (Bundle) mBundle.clone();
					tempBundle.putString("isprovideplus", "0");
					mController.processCommand(
							RequestKey.DOCTOR_ADDNUM_SHEZHI_CODE,
							tempBundle);
				}
			}
		});
		view_setprice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putInt("unit", 3);
				ActivitySkipUtil.startIntentForResult(PlusEditActivity.this,
						PriceSetAct.class, data, ACTIVITY_RESQUST);
			}
		});
	}
	
	private boolean hasPlusService() {
		// A null template counts as off, so the toggle shows off before the first load completes.
		return plusTemplate != null && plusTemplate.getIsprovateplus() == 1;
	}
	
	private String getPrice() {
		return plusTemplate != null?plusTemplate.getPrice():null;
	}

	public void updateView() {
		// Takes the model's latest template and falls back to an empty one so the rest of the
		// method can skip null checks.
		plusTemplate = ClinicModel.getInstance().getPlusTemplate();
		if(plusTemplate == null) {
			plusTemplate = new PlusTemplateResponse.PlusTemplate();
		}
		// Clears the earlier template view so repeated updates do not stack copies.
		plusLayout.removeAllViews();
		if (hasPlusService()) {
			fre.setBackgroundResource(R.drawable.on);
			null_layout.setVisibility(View.VISIBLE);
			plusView = cat.getPlusView("", this, true);
			plusLayout.addView(plusView);
			txt_ding.setText(getResources().getString(
					R.string.jiahao_tixingtwo));
			txt_buton.setText("设置门诊时间");
			txt_dibu.setVisibility(View.GONE);
			kong_layout.setVisibility(View.GONE);
			txt_dibu.setVisibility(View.GONE);
		} else {
			fre.setBackgroundResource(R.drawable.off_new);
			null_layout.setVisibility(View.GONE);
			plusView = cat.getPlusView("", this, true);
			plusLayout.addView(plusView);
			txt_ding.setText(getResources().getString(
					R.string.jiahao_tixingtwo));
			txt_buton.setText("设置门诊时间");
			txt_dibu.setVisibility(View.GONE);
			kong_layout.setVisibility(View.GONE);
			txt_dibu.setVisibility(View.GONE);
		}
		// The placeholder is shown both for a missing price and for a zero price.
		if (!hasSetPrice()) {
			price_view.setText("未设置");
		} else {
			price_view.setText(getPrice() + "元/次");
		}

	}

	public void initView() {
		cat = new PlusInterface();
		null_layout.setVisibility(View.GONE);
		// plusTemplate is still null here, so this always starts with the off image, and
		// updateView corrects it later.
		fre.setBackgroundResource(hasPlusService()?R.drawable.on:R.drawable.off_new);
		fre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click may come before any load, so a template is created to hold the flag.
				if (plusTemplate == null) {
					plusTemplate = new PlusTemplateResponse.PlusTemplate();
				}
				if (hasPlusService()) {
					fre.setBackgroundResource(R.drawable.off_new);
					null_layout.setVisibility(View.GONE);
					// Only the local flag and views change; the server learns of it only when save
					// is pressed.
					plusTemplate.setIsprovateplus(0);
				} else {
					fre.setBackgroundResource(R.drawable.on);
					null_layout.setVisibility(View.VISIBLE);
					plusTemplate.setIsprovateplus(1);
				}
			}
		});
	}

	@OnClick(value = { R.id.jiahao_null_btn })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiahao_null_btn:
			Intent intent = ClinicTimeActivity
					.getIntent(this, "look_work_time");
			// On return, onActivityResult's else branch reloads the data, because this request
			// code is not 122.
			startActivityForResult(intent, ACTIVITY_RESQUST2);
			break;
		}
	}

	public void loadData() {
		setLoadingDialogText(R.string.empty_str);
		mBundle = getIntent().getExtras();
		// A launch without extras still gets an empty bundle, so the clones used for requests
		// never fail on null.
		mBundle = mBundle == null ? new Bundle() : mBundle;
		mController.processCommand(
				RequestKey.DOCTOR_ADDNUM_BIANJI_CODE,
				(Bundle) mBundle.clone());
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// For the price request, only result 141 is handled, and any other result leaves the price
		// unchanged. Every other request code triggers a full reload.
		if (arg0 == ACTIVITY_RESQUST) {
			switch (arg1) {
			case ACTIVITY_RESPONETWO:
				String price = arg2.getStringExtra("price");
				if (plusTemplate == null) {
					plusTemplate = new PlusTemplateResponse.PlusTemplate();
				}
				plusTemplate.setPrice(price);
				// The price page may send back the placeholder itself, so it is shown as is and
				// not as "未设置元/次".
				if (price == null || price.equals("未设置")) {
					price_view.setText("未设置");
				} else {
					price_view.setText(price + "元/次");
				}
				break;
			}
		} else {
			loadData();
		}
	}

	private void dialog() {
		dialog = DialogFactory.showMessageDialog(this, "是否放弃当前编辑内容？",
				Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The first listener only closes the prompt and keeps the user on the
						// screen.
						dialog.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The second listener closes the prompt and the screen, dropping unsaved
						// edits.
						dialog.dismiss();
						finish();
					}
				}, android.view.View.GONE, 0, "取消", "确定", 18, "提示");
	}

	/**
	 * Any key, not only back, opens the discard prompt. Back is consumed; other keys are still
	 * passed to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		dialog();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_ADDNUM_BIANJI_CODE:
			// Only the answer to the load request redraws the page; other updates are ignored
			// here.
			updateView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
		switch (message.what) {
		case RequestKey.DOCTOR_ADDNUM_SHEZHI_CODE:
			// Closing happens only after the server accepts the save; other successes keep the
			// screen open.
			finish();
			break;
		default:
			break;
		}
	}
}
