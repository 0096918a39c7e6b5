/*
 * Lets a doctor withdraw part of an account balance to a bank card or 支付宝 account whose details
 * arrive in the launching intent's extras. onCreate finds the views, registers an observer with
 * the DoctorTiXianModel singleton, creates the controller, turns the extras into selectable
 * account labels, then wires the listeners. Picking an entry in the dropdown popup sets
 * accountType. The submit button runs btnListener, which validates input and opens a confirmation
 * dialog; confirming builds the request bundle and sends DOCTOR_SUBMIT_TIXIAN_MONEY_CODE through
 * the controller. Results come back through handleSuccessMessage or handleFailMessage, and
 * onDestroy unregisters the observer.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorTiXianController;
import com.zenmevo.yipeng.doctor.model.DoctorTiXianModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener only for the account row; the submit button uses
 * anonymous listeners so it can be detached while a request is pending and reattached afterwards.
 */
public class AboutMoneyTiXianActivity extends BaseActivity implements OnClickListener {

	private TextView					doc_incom_bank_tv;
	private EditText					doc_income_money_et;
	private EditText					doc_income_pwd_et;

	private Button						doc_income_tijiao_ibtn;

	/**
	 * Read from the "balance" extra, or "" when it is absent; btnListener parses it as a double to
	 * compare against the amount.
	 */
	private String						balance;
	// 选择账户的pop内ListView
	private ListView					doc_income_tixian_pop_lv;
	private DoctorTiXianController		mDoctorTiXianController;
	private RelativeLayout				doc_selectBank_rl;
	private Bundle						extras;
	private String						bank;
	/**
	 * Account labels in the order bank card then 支付宝; PopAdapter holds this same list, and item
	 * clicks look labels up in it by position.
	 */
	private List<String>				popList		= new ArrayList<String>();
	private Bundle						mBundle;
	private String						money;
	private Bundle						msgBundle;
	private String						msgString;

	private ResultEntity				parseResult;
	private ImageView					demo10;
	private ObserverWizard				observerWizard;
	private PopupWindow					mPopupWindow;
	// 选择银行时的显示内容
	private View						view;
	private PopAdapter					mPopAdapter;
	/**
	 * Stays 0 until an entry is picked, then becomes 1 for 支付宝 or 2 for a bank card; btnListener
	 * requires the account text to be non-empty before submitting.
	 */
	private int							accountType;
	private String						bankcardnumber;
	private String						alipaycardnumber;
	private String						bankname;
	private String						alipayname;
	private String						payeename;

	@Override
	protected void handleFailMessage(Message msg) {
		// With no bundle attached, it returns without showing anything.
		if (msg.obj == null) {
			return;
		}
		msgBundle = (Bundle) msg.obj;
		msgString = msgBundle.getString("result", "");
		switch (msg.what) {
			case RequestKey.DOCTOR_SUBMIT_TIXIAN_MONEY_CODE:
				// A "wrong" result shows the generic error; any other result re-reads the model's
				// bundle and shows the server's errormsg.
				if ("wrong".equals(msgString)) {
					this.showToastShort(R.string.login_error);
				} else {
					msgBundle = DoctorTiXianModel.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					parseResult = YpJsonUtil.parseResult(msgString);
					this.showToastShort(parseResult.getErrormsg());
				}
				// Reattaches the submit listener that the confirmation dialog removed before
				// sending, so the user can retry.
				doc_income_tijiao_ibtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						btnListener();
					}
				});
				break;
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		switch (msg.what) {
			case RequestKey.DOCTOR_SUBMIT_TIXIAN_MONEY_CODE:
				this.showToastShort("提交成功");
				sendBroadCast();
				finish();
				break;
		}
	}

	/**
	 * Receivers registered for this action get tag "updateNET" so they can refresh after a
	 * successful withdrawal.
	 */
	private void sendBroadCast() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("tag", "updateNET");
		intent.putExtras(bundle);
		intent.setAction("com.zenmevo.yp.updatebank.view");
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_income_tixian);
		initView();
		initControllerAndModel();
		initTitleBar();
		initData();
		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from the singleton model so it no longer delivers results to a destroyed
		// activity.
		DoctorTiXianModel.getInstance().remove(observerWizard);
	}

	private void initControllerAndModel() {
		observerWizard = new ObserverWizard(this, null);
		// The observer is registered before any command can be sent, so replies to this activity's
		// requests are delivered.
		DoctorTiXianModel.getInstance().add(observerWizard);
		mDoctorTiXianController = new DoctorTiXianController(this);
	}

	private void setListener() {
		doc_selectBank_rl.setOnClickListener(this);

		doc_income_tijiao_ibtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnListener();
			}

		});
	}

	private void tixianDialog() {
		MsgDialog msgDialog = new MsgDialog(AboutMoneyTiXianActivity.this);
		// The amount is shown parsed as a double, so an input of "10" appears as 10.0.
		msgDialog.setMsg("您本次提现金额为" + Double.parseDouble(money) + "元,确认提取？");
		msgDialog.setPositiveButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setLoadingDialogText(R.string.empty_str);
				mBundle = new Bundle();
				// 为能统一调接口，账户类型不一样
				mBundle.putString("accountType", "" + accountType);
				// One request key set serves both account types: 支付宝 sends its name and number,
				// while a bank card sends the payee name, card number and bank name.
				if (accountType == 1) {
					addBundle(alipayname, alipaycardnumber);
				} else {
					addBundle(payeename, bankcardnumber);
					mBundle.putString("bankName", bankname);
				}
				// The amount is read again from the field and sent as Double.toString, so "10" is
				// sent as "10.0".
				double parseDouble = Double.parseDouble(doc_income_money_et.getText().toString());
				mBundle.putString("WithdrawalAmount", parseDouble + "");
				mBundle.putString("password", doc_income_pwd_et.getText().toString());
				// Detaching the listener stops repeated taps from submitting twice while the
				// request runs.
				doc_income_tijiao_ibtn.setOnClickListener(null);
				mDoctorTiXianController.processCommand(RequestKey.DOCTOR_SUBMIT_TIXIAN_MONEY_CODE, mBundle);
			}
		});
		msgDialog.show();
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: account chosen, amount present,
	 * numeric, at least 10, balance known, within balance, password present, password 6 to 16
	 * characters. For example, with balance "50" and amount "60", 50 - 60 = -10, so the
	 * over-balance message is shown.
	 */
	private void btnListener() {
		if (StrUtil.isEmpty(doc_incom_bank_tv.getText().toString())) {
			this.showToastShort("请选择要提现的账号");
		} else if (StrUtil.isEmpty(doc_income_money_et.getText().toString())) {
			this.showToastShort("请输入提现金额");
		} else if (!isNum((money = doc_income_money_et.getText().toString()))) {
			this.showToastShort("请输入正确的金额");
		} else if (Double.parseDouble(money) < 10) {
			this.showToastShort("提现金额至少为10元");
		} else {	
			GKLog.e("money查看数据balance", money + "==================" + balance);
			if ("".equals(balance)) {
				 this.showToastShort(R.string.login_error);
			} else if (Double.parseDouble(balance) - Double.parseDouble(money) < 0) {
				this.showToastShort("提现金额不能大于账户余额");
			} else if (StrUtil.isEmpty(doc_income_pwd_et.getText().toString())) {
				this.showToastShort("请输入登录密码");
			} else if (doc_income_pwd_et.getText().toString().length() < 6 | doc_income_pwd_et.getText().toString().length() > 16) {
				this.showToastShort("密码输入错误，请重新输入");
			} else {
				tixianDialog();
			}
		}
	}

	private void addBundle(String accountName, String accountNumber) {
		mBundle.putString("accountName", accountName);
		mBundle.putString("accountNumber", accountNumber);
	}

	private void initData() {
		extras = getIntent().getExtras();
		balance = extras.getString("balance", "");
		bankcardnumber = extras.getString("bankcardnumber", "");
		bankname = extras.getString("bankname", "");
		alipaycardnumber = extras.getString("alipaycardnumber", "");
		alipayname = extras.getString("alipayname", "");
		payeename = extras.getString("payeename", "");
		// The bank label is the bank name followed by the last four characters of the card number,
		// for example "1234567890" gives "(7890)"; this assumes the number has at least four
		// characters.
		if (!"".equals(bankcardnumber)) {
			bank = bankname + "(" + bankcardnumber.substring(bankcardnumber.length() - 4, bankcardnumber.length()) + ")";
			popList.add(bank);
		}
		if (!"".equals(alipaycardnumber)) {
			popList.add("支付宝" + "(" + alipayname + ")");
		}
		showView();
	}

	private void showView() {
		// The hint shows the balance string exactly as it arrived in the extras.
		doc_income_money_et.setHint("本次可体现金额" + balance + "元");
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("提现");
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		doc_incom_bank_tv = (TextView) findViewById(R.id.doc_incom_bank_tv);
		doc_income_money_et = (EditText) findViewById(R.id.doc_income_money_et);
		doc_income_pwd_et = (EditText) findViewById(R.id.doc_income_pwd_et);
		doc_income_tijiao_ibtn = (Button) findViewById(R.id.doc_income_tijiao_ibtn);
		doc_selectBank_rl = (RelativeLayout) findViewById(R.id.doc_selectBank_rl);
		demo10 = (ImageView) findViewById(R.id.demo10);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.doc_selectBank_rl:
				// Tapping the account row toggles the popup: it closes an open one, and otherwise
				// builds a new one.
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				} else {
					showPopupWindow();
				}
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch elsewhere on the activity closes the popup and clears it, so the next row tap
		// builds a fresh one.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	private void showPopupWindow() {
		view = getLayoutInflater().inflate(R.layout.activity_me_income_tixian_pop, null);
		doc_income_tixian_pop_lv = (ListView) view.findViewById(R.id.doc_income_tixian_pop_lv);
		// The popup width is the account text plus the demo10 image, so it spans the selection
		// row.
		mPopupWindow = new PopupWindow(view, doc_incom_bank_tv.getWidth() + demo10.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		doc_income_tixian_pop_lv.setDivider(new ColorDrawable(0x44000000));
		doc_income_tixian_pop_lv.setDividerHeight(1);
		mPopAdapter = new PopAdapter(popList);
		doc_income_tixian_pop_lv.setAdapter(mPopAdapter);
		// 设置非PopupWindow区域可触
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_down_bg));
		doc_income_tixian_pop_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//展示点击item中文字的前三个字是否为支付宝，若是accountType=1，否则为2;
				if ("支付宝".equals(popList.get(position).substring(0, 3))) {
					accountType = 1;
					doc_incom_bank_tv.setText(popList.get(position));
				} else {
					accountType = 2;
					doc_incom_bank_tv.setText(popList.get(position));
				}
				dismissPopupWindow();
			}
		});
		mPopupWindow.showAsDropDown(doc_incom_bank_tv, 0, 0);
	}

	private void dismissPopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Accepts an optional sign followed by digits with an optional fraction, a fraction alone such
	 * as ".5", or nothing at all. For example, "12.50" matches but "1e3" does not; "-5" passes
	 * here but fails the minimum check.
	 */
	public static boolean isNum(String str) {
		return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
	}

	/**
	 * Shows the shared label list, one text row per account.
	 */
	public class PopAdapter extends BaseAdapter {
		private List<String>	mList;

		public PopAdapter(List<String> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// A recycled row keeps its ViewHolder in the tag, so only new rows are inflated and
			// searched for the text view.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(AboutMoneyTiXianActivity.this).inflate(R.layout.tixian_down_item, null);
				mViewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.textview.setText(mList.get(position));
			return convertView;
		}

		public class ViewHolder {
			TextView	textview;
		}

	}

}
