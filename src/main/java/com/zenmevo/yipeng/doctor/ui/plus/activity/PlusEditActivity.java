/*
 * Shows and edits the doctor's plus setting: an on/off switch, a per-visit price and a template
 * list. onCreate registers an observer with AddNumberModel, restores cached values from
 * preferences so the screen can be filled at once, then asks the controller for command 276.
 * handleSuccessMessage then overwrites the local state and the cache with the server copy. Save
 * sends command 203 built from the launch extras, and only its success persists the template and
 * switch state and closes the screen. The price comes back from SetPriceActivity through
 * onActivityResult.
 */
package com.zenmevo.yipeng.doctor.ui.plus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.bean.JiahaoMobanItm;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.ISpfUtil;
import com.zenmevo.yipeng.doctor.controller.AddNumberController;
import com.zenmevo.yipeng.doctor.model.AddNumberModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SetPriceActivity;
import com.zenmevo.yipeng.doctor.ui.plus.JahaoInterface;
import com.zenmevo.yipeng.doctor.ui.tool.activity.OutpatientTimeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_plus_edit)
public class PlusEditActivity extends BaseActivity {

	/**
	 * View produced by cat.JahaoInterface; setinitview adds it to has_layout.
	 */
	private LinearLayout addview;

	@ViewInject(R.id.set_charge_wek_rl)
	private RelativeLayout view_setprice;

	/**
	 * Builds the template view and supplies the current template list when saving.
	 */
	private JahaoInterface cat;
	/**
	 * 1 means on, 0 means off; it is stored in preferences under "Isprovateplus" and kept in step
	 * with flag.
	 */
	private int Isprovateplus;
	/**
	 * Price as text; "未设置" marks an unset price and blocks saving while the switch is on.
	 */
	private String oncetimeprivce = "未设置";
	private List<String> tempalte;
	/**
	 * Result code SetPriceActivity must return for onActivityResult to read the "price" extra.
	 */
	public final static int ACTIVITY_RESPONETWO = 141;

	/**
	 * Request code for the price screen; onActivityResult matches it by its literal value 122.
	 */
	private final int ACTIVITY_RESQUST = 122;
	/**
	 * Request code for the outpatient time screen; its result falls into the reload branch of
	 * onActivityResult.
	 */
	private final int ACTIVITY_RESQUST2 = 123;

	@ViewInject(R.id.kong_layout)
	private LinearLayout kong_layout;

	@ViewInject(R.id.jiahao_layout)
	private LinearLayout has_layout;

	@ViewInject(R.id.fre)
	private Button fre;

	@ViewInject(R.id.jiahao_li_has)
	private LinearLayout null_layout;

	private IController mController;

	@ViewInject(R.id.other_tianjia)
	private TextView txt_buton;

	@ViewInject(R.id.txt_tixing)
	private TextView txt_ding;

	@ViewInject(R.id.txt_tixing2)
	private TextView txt_dibu;

	@ViewInject(R.id.price_wek_tv)
	private TextView price_view;

	private Bundle mBundle;
	private ObserverWizard mFilter;

	private Dialog mAlertDialog;

	/**
	 * Current switch state; it decides whether the save request carries a price and template.
	 */
	private Boolean flag = false;
	private final String TAG = getClass().getSimpleName();
	/**
	 * Raw cached template text in List.toString form, as written by handleSuccessMessage.
	 */
	private String cunstr;
	private JiahaoMobanItm mobanitem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController = new AddNumberController(this);
		// Registered here and removed in onDestroy; the two calls must stay paired.
		mFilter = new ObserverWizard(this, null);
		AddNumberModel.getInstance().add(mFilter);
		// Must run before initview, which uses the injected views.
		ViewUtils.inject(this);
		initview();

		// Cached values let the screen show the last known state before the server replies.
		cunstr = (String) ISpfUtil.getValue(this, "jiahaomoban", "");
		oncetimeprivce = "" + (String) ISpfUtil.getValue(this, "jiahaoprice", "0");
		Isprovateplus = (Integer) ISpfUtil.getValue(PlusEditActivity.this, "Isprovateplus", 0);

		// setstr strips the first and last characters, so it is only reached with a non-empty
		// string.
		if (cunstr != null && !cunstr.equals("")) {
			setstr();
			// 如果不为空
			if (tempalte != null)
				setinitview();
		}
		// Always requests the server copy, which replaces whatever the cache showed.
		getdata();
		// 设置title文案
		initTitleBar();
	}

	/**
	 * 把缓存的模板字符串（形如 "[a, b]"）拆成列表
	 */
	public void setstr() {
		// Example: "[a, b]" becomes "a,b" and then ["a", "b"]; "[]" becomes "" and yields a list
		// with one empty entry.
		cunstr = cunstr.substring(1, cunstr.length() - 1).replaceAll(" ", "");
		String[] str = cunstr.split(",");

		List<String> list = new ArrayList<String>();
		for (String j : str) {
			list.add(j);
		}
		tempalte = list;
		// The parsed list is also shared with the application object.
		GKApplication.getInstance().setJiahaomoban(tempalte);
	}

	/**
	 * 初始化标题栏
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		setCenterText("设置加号");
		setRightLayoutText(R.string.save);
		setRightLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Read from cat before sending, because a 203 success persists this field.
				tempalte = cat.getTempalte();

				// When enabled, a price other than "未设置", "", "0" or "0.00" is required, and price and
				// template are sent. When disabled, only the off state is sent.
				if (flag) {
					if (!oncetimeprivce.equals("未设置") && !oncetimeprivce.equals("") && !oncetimeprivce.equals("0") && !oncetimeprivce.equals("0.00")) {
						setLoadingDialogText("");
						// Cloned so the launch extras in mBundle stay unchanged for later
						// requests.
						Bundle Temp = (Bundle) mBundle.clone();
						Temp.putString("isprovideplus", "1");
						Temp.putString("price", oncetimeprivce);
						Temp.putString("template", String.valueOf(cat.getTempalte()));

						// The reply arrives in handleSuccessMessage under case 203.
						mController.processCommand(203, Temp);
					} else {
						showToastShort("请设置你的加号价格");
					}
				} else {
					setLoadingDialogText("");
					Bundle Temp = (Bundle) mBundle.clone();
					Temp.putString("isprovideplus", "0");
					mController.processCommand(203, Temp);
				}
			}
		});
		view_setprice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				// Opens the price screen with request code 122; the chosen price returns through
				// onActivityResult.
				data.putInt("unit", 3);
				ISkipActivityUtil.startIntentForResult(PlusEditActivity.this, PlusEditActivity.this, SetPriceActivity.class, data, ACTIVITY_RESQUST);
			}
		});
	}

	/**
	 * 设置初始化布局
	 */
	public void setinitview() {
		// Cleared first because this runs once for the cache and again after the 276 reply, and
		// would otherwise stack template views.
		has_layout.removeAllViews();
		// The two branches differ only in the switch image, null_layout visibility and flag.
		if (Isprovateplus == 1) {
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
		} else {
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
		// An empty or zero price shows "未设置"; any other value is shown per visit.
		if (!oncetimeprivce.equals("") && !oncetimeprivce.equals("0") && !oncetimeprivce.equals("0.00")) {
			price_view.setText(oncetimeprivce + "元/次");
		} else {
			price_view.setText("未设置");
		}
	}

	/**
	 * Creates cat, so it must run before setinitview.
	 */
	public void initview() {
		cat = new JahaoInterface();
		null_layout.setVisibility(View.GONE);
		fre.setBackgroundResource(R.drawable.off_new);
		fre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The toggle flips flag and Isprovateplus together; nothing is persisted until a
				// save succeeds.
				if (flag) {
					Isprovateplus = 0;
					fre.setBackgroundResource(R.drawable.off_new);
					null_layout.setVisibility(View.GONE);
					flag = false;
				} else {
					Isprovateplus = 1;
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
			// 跳转
			ISkipActivityUtil.startIntentForResult(this, PlusEditActivity.this, OutpatientTimeActivity.class, bundle, ACTIVITY_RESQUST2);
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the launch extras, or an empty Bundle, in mBundle so the save request reuses them.
	 */
	public void getdata() {
		setLoadingDialogText("正在加载加号模板");
		mBundle = getIntent().getExtras();
		mBundle = (mBundle == null) ? new Bundle() : mBundle;
		mController.processCommand(276, (Bundle) mBundle.clone());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AddNumberModel.getInstance().remove(mFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 122 carries a price; any other request, such as the outpatient time screen,
		// reloads the data from the server.
		if (requestCode == 122) {
			switch (resultCode) {

			// Result codes other than 141 leave the price unchanged.
			case ACTIVITY_RESPONETWO:
				// 设置加号价格
				oncetimeprivce = data.getStringExtra("price");
				if(oncetimeprivce.equals("未设置")){
					price_view.setText(oncetimeprivce);
				}else{
					price_view.setText(oncetimeprivce + "元/次");
				}
				break;

			default:
				break;
			}
		} else {
			getdata();
		}
	}

	/**
	 * "取消" only closes the dialog; "确定" closes it and finishes the screen, discarding edits.
	 */
	private void dialog() {
		mAlertDialog = DialogFactory.showMessageDialogNew(this, "是否放弃当前编辑内容？", Gravity.CENTER, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mAlertDialog.dismiss();
				finish();
			}
		}, View.GONE, View.VISIBLE, "取消", "确定", 18, "提示");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the confirm dialog decides whether to leave.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		// 个人信息修改成功
		case 203:
			// Template and switch state are cached only after the server accepts them; the price
			// is not written here.
			GKApplication.getInstance().setJiahaomoban(tempalte);
			ISpfUtil.setValue(this, "jiahaomoban", tempalte.toString());
			ISpfUtil.setValue(PlusEditActivity.this, "Isprovateplus", Isprovateplus);
			finish();
			break;
		case 276:
			// The model item replaces local template, price and switch state, refreshes the cache
			// and rebuilds the view.
			mobanitem = AddNumberModel.getInstance().getMjiahao();
			tempalte = mobanitem.getTempalte();
			oncetimeprivce = mobanitem.getPrice();
			Isprovateplus = mobanitem.getIsprovateplus();
			GKApplication.getInstance().setJiahaomoban(tempalte);
			ISpfUtil.setValue(this, "jiahaomoban", tempalte.toString());
			ISpfUtil.setValue(this, "Isprovateplus", Isprovateplus);
			setinitview();
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
	}
}
