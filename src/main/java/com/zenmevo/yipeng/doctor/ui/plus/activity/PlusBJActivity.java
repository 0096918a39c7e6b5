/*
 * Edits and saves a doctor's add-number settings: an on/off switch, a per-visit price, and a
 * template list edited through a JahaoInterface view. On create, the screen first renders from
 * values cached in SharedPreferences. It then requests the current settings with
 * DOCTOR_ADDNUM_BIANJI_CODE and renders again when handleSuccessMessage receives them. The switch
 * state is held in both flag and Isprovateplus, and the toggle, setinitview and the save handler
 * keep the two in step. Saving sends DOCTOR_ADDNUM_SHEZHI_CODE with a clone of the launch extras;
 * on success the template and switch are cached and the screen closes.
 */
package com.zenmevo.yipeng.doctor.ui.plus.activity;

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

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.doctor.ui.plus.JahaoInterface;
import com.zenmevo.base.bean.PlusTemplateResponse;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.zenmevo.yipeng.doctor.controller.AddNumberController;
import com.zenmevo.yipeng.doctor.model.AddNumberModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SetPriceActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_jiahao_bianji)
public class PlusBJActivity extends BaseActivity {

	/**
	 * Request code for SetPriceActivity; onActivityResult reads a price only for this code.
	 */
	private final int ACTIVITY_RESQUST = 0x07a;
	/**
	 * Request code for ClinicTimeActivity; its result falls into the reload branch of
	 * onActivityResult.
	 */
	private final int ACTIVITY_RESQUST2 = 0x07b;
	/**
	 * Result code that onActivityResult requires before it reads the returned price; other result
	 * codes for the price request are ignored.
	 */
	public static final int ACTIVITY_RESPONETWO = 0x08d;
	private Bundle mBundle;
	private IController mController;
	private Dialog mDialog;
	@ViewInject(R.id.fre)
	private Button fre;
	@ViewInject(R.id.jiahao_li_has)
	private LinearLayout null_layout;
	@ViewInject(R.id.jiahao_layout)
	private LinearLayout has_layout;
	@ViewInject(R.id.kong_layout)
	private LinearLayout kong_layout;
	@ViewInject(R.id.txt_tixing)
	private TextView txt_ding;
	@ViewInject(R.id.txt_tixing2)
	private TextView txt_dibu;
	@ViewInject(R.id.other_tianjia)
	private TextView txt_buton;
	@ViewInject(R.id.price_wek_tv)
	private TextView price_view;
	@ViewInject(R.id.set_charge_wek_rl)
	private RelativeLayout view_setprice;
	private LinearLayout addview;
	private JahaoInterface cat;
	private List<String> tempalte;
	/**
	 * True exactly when Isprovateplus is 1; it decides which branch of the save handler runs.
	 */
	private Boolean flag = false;
	private ObserverWizard mFilter;
	private final String TAG = this.getClass().getSimpleName();
	private PlusTemplateResponse.PlusTemplate mobanitem;
	private String cunstr;
	private Dialog mLoadingDialog;
	private String oncetimeprivce="未设置";
	/**
	 * 1 means the service is switched on; it is cached under "Isprovateplus" after each successful
	 * load or save.
	 */
	private int Isprovateplus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initview();
		cunstr = (String) SharedPreferencesUtil.getValue(this, "jiahaomoban", "");
		oncetimeprivce=String.valueOf((String) SharedPreferencesUtil.getValue(this, "jiahaoprice", "0"));
		Isprovateplus=(Integer) SharedPreferencesUtil.getValue(this, "Isprovateplus", 0);
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, 0);
		// The cache holds a List.toString() value, so setstr can rebuild the list before the
		// server answers.
		if (cunstr != null && !cunstr.equals("")) {
			setstr();
			if (tempalte != null) {
				setinitview();

			}
		}
		getdata();
		initTitle();
		// The filter accepts every tag; it is registered with AddNumberModel here and removed in
		// onDestroy.
		mFilter = new ObserverWizard(this, new IObserverFilter() {
			@Override
			public boolean accept(int tag, Bundle param) {
				return true;
			}
		});
		AddNumberModel.getInstance().add(mFilter);
	}

	/**
	 * Parses the bracketed, comma-separated text that List.toString() produces back into a list.
	 * For example, "[a, b]" loses its outer characters to give "a, b", its spaces to give "a,b",
	 * and then splits into ["a", "b"]. Spaces inside an item are removed as well, and "[]" yields
	 * a one-element list holding an empty string.
	 */
	public void setstr() {
		int start = 1;
		int end = cunstr.length() - 1;
		String newString = cunstr.substring(start, end).replaceAll(" ", "");
		cunstr = newString;

		String[] str = cunstr.split(",");
		List<String> list = new ArrayList<String>();
		for (String string : str) {
			list.add(string);
		}
		tempalte = list;
		YpApp.getInstance().setJiahaomoban(tempalte);
	}

	private void initTitle() {
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		setCenterText("设置加号");
		setRightLayoutText(R.string.save);
		setRightLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh from the editor first so the DOCTOR_ADDNUM_SHEZHI_CODE success branch stores the edited list,
				// not the loaded one.
				tempalte = cat.getTempalte();
				// Enabling requires a real price; the values "未设置", "", "0" and "0.00" all count
				// as unset.
				if (flag) {
					if(oncetimeprivce.equals("未设置")||oncetimeprivce.equals("")||oncetimeprivce.equals("0")||oncetimeprivce.equals("0.00")){
						showToastShort("请设置你的加号价格");
					}else{
				
					// Cloned so the launch extras in mBundle stay unchanged for later loads.
					Bundle b = (Bundle)mBundle.clone();
					b.putString("isprovideplus", "1");
					b.putString("price", oncetimeprivce);
					// String.valueOf on the list sends the same "[a, b]" text format that setstr
					// parses.
					b.putString("template", String.valueOf(cat.getTempalte()));
					mController.processCommand(RequestKey.DOCTOR_ADDNUM_SHEZHI_CODE, b);
					}
				} else {
					// When the service is switched off, only the switch value is sent, with no
					// price or template.
					Bundle b = (Bundle)mBundle.clone();
					b.putString("isprovideplus", "0");

					mController.processCommand(RequestKey.DOCTOR_ADDNUM_SHEZHI_CODE, b);
				}
			}
		});
		view_setprice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle data = new Bundle();
				data.putInt("unit", 3);
				ActivitySkipUtil.startIntentForResult(PlusBJActivity.this,
						PlusBJActivity.this, SetPriceActivity.class, data,
						ACTIVITY_RESQUST);

			}
		});
	}

	/**
	 * Both branches build the same template view and texts; they differ only in the switch image,
	 * the visibility of null_layout, and flag.
	 */
	public void setinitview() {
		// Cleared first because this runs twice on a normal start (cache, then server), and each
		// run adds a new view.
		has_layout.removeAllViews();
		if(Isprovateplus==1){
			fre.setBackgroundResource(R.drawable.on);
			null_layout.setVisibility(View.VISIBLE);
		    addview = cat.JahaoInterface("", this, true);
			has_layout.addView(addview);
			txt_ding.setText(getResources().getString(R.string.jiahao_tixingtwo));
			txt_buton.setText("设置门诊时间");
			txt_dibu.setVisibility(View.GONE);
			kong_layout.setVisibility(View.GONE);
			txt_dibu.setVisibility(View.GONE);
			flag = true;
		}else{
			fre.setBackgroundResource(R.drawable.off_new);
			null_layout.setVisibility(View.GONE);
		    addview = cat.JahaoInterface("", this, true);
			has_layout.addView(addview);
			txt_ding.setText(getResources().getString(R.string.jiahao_tixingtwo));
			txt_buton.setText("设置门诊时间");
			txt_dibu.setVisibility(View.GONE);
			kong_layout.setVisibility(View.GONE);
			txt_dibu.setVisibility(View.GONE);
			flag = false;
			}
		// Unlike the save check, the "未设置" sentinel is not tested here; the three zero or empty
		// values show as unset.
		if(oncetimeprivce.equals("")||oncetimeprivce.equals("0")||oncetimeprivce.equals("0.00")){
			price_view.setText("未设置");
		}else{
		price_view.setText(oncetimeprivce + "元/次");
		}
	}

	public void initview() {

		// Created before anything else because setinitview and the save handler both call it.
		cat = new JahaoInterface();
		null_layout.setVisibility(View.GONE);
		fre.setBackgroundResource(R.drawable.off_new);
		// Toggling changes only local state; nothing is sent until the title's save button is
		// pressed.
		fre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag == true) {
					Isprovateplus=0;
					fre.setBackgroundResource(R.drawable.off_new);
					null_layout.setVisibility(View.GONE);
					flag = false;
				} else {
					Isprovateplus=1;
					fre.setBackgroundResource(R.drawable.on);
					null_layout.setVisibility(View.VISIBLE);
					flag = true;
				}
			}
		});
	}

	@OnClick(R.id.jiahao_null_btn)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiahao_null_btn:
			Bundle bundle = new Bundle();
			bundle.putString("flag", "look_work_time");
			ActivitySkipUtil.startIntentForResult(PlusBJActivity.this,
					PlusBJActivity.this, ClinicTimeActivity.class, bundle,
					ACTIVITY_RESQUST2);
			break;
		}
	}

	public void getdata() {
		mBundle = getIntent().getExtras();
		// Defaults to an empty Bundle so that later clone() calls never run on null.
		mBundle = mBundle == null ? new Bundle() : mBundle;
		// A new controller is created on each call, including the reload after ClinicTimeActivity
		// returns.
		mController = new AddNumberController(this);
		// DOCTOR_ADDNUM_BIANJI_CODE loads the current settings; the result arrives in handleSuccessMessage.
		mController.processCommand(
				RequestKey.DOCTOR_ADDNUM_BIANJI_CODE, (Bundle)mBundle.clone());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the filter added in onCreate so the model keeps no reference to this
		// activity.
		AddNumberModel.getInstance().remove(mFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the price screen updates fields directly; every other request, such as the
		// clinic-time screen, triggers a full reload.
		if (requestCode == ACTIVITY_RESQUST) {
			switch (resultCode) {
			case ACTIVITY_RESPONETWO:
				oncetimeprivce = intent.getStringExtra("price");
				
				// The price screen can return the unset sentinel, which is shown without the "元/次"
				// suffix.
				if(oncetimeprivce.equals("未设置")){
					price_view.setText(oncetimeprivce);
				}else{
				price_view.setText(oncetimeprivce+"元"+"/次");
				}
				break;
			}
		} else {
			getdata();
		}
	}

	private void dialog() {

		// The first listener only closes the dialog; the second closes it and finishes the
		// activity, discarding edits.
		mDialog = DialogFactory.showMessageDialogNew(PlusBJActivity.this,
				"是否放弃当前编辑内容？", Gravity.CENTER, new OnClickListener() {
					@Override
					public void onClick(View v) {

						mDialog.dismiss();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						finish();
					}
				}, View.GONE, View.VISIBLE, "取消", "确定", 18.0F, "提示");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the discard dialog instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// Start, finish, success and fail handlers together keep the loading dialog shown only
		// while a request runs.
		mLoadingDialog.show();
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		mLoadingDialog.dismiss();
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mLoadingDialog.dismiss();
		switch (msg.what) {
		// The server values replace the cached ones, and the template is cached again in toString
		// form for the next setstr.
		case RequestKey.DOCTOR_ADDNUM_BIANJI_CODE:
			mobanitem = AddNumberModel.getInstance().getMjiahao();
			tempalte = mobanitem.getTempalte();
			oncetimeprivce = mobanitem.getPrice();
			Isprovateplus = mobanitem.getIsprovateplus();
			YpApp.getInstance().setJiahaomoban(tempalte);
			SharedPreferencesUtil.setValue(this, "jiahaomoban",tempalte.toString());
			SharedPreferencesUtil.setValue(this, "Isprovateplus",Isprovateplus);
			setinitview();
			break;
		// Stores the template taken from the editor just before sending, then closes the screen.
		case RequestKey.DOCTOR_ADDNUM_SHEZHI_CODE:
			YpApp.getInstance().setJiahaomoban(tempalte);
			SharedPreferencesUtil.setValue(this, "jiahaomoban", tempalte.toString());
			SharedPreferencesUtil.setValue(this, "Isprovateplus",Isprovateplus);
			finish();
			break;
		}
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// On failure the dialog is only dismissed; the screen stays open with its current edits.
		mLoadingDialog.dismiss();
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
	}

}
