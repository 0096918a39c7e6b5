/*
 * Shows the nurse's bank card and Alipay payout accounts with their numbers masked, and lets the
 * user add, edit or delete them. initData asks NurseBankController to fetch the account info; when
 * the data-update message for that key arrives, the values are read from the NurseBankModel
 * singleton, shown, and the click listeners are attached. A tap records the chosen action in state
 * and asks for the password; once the server reports it verified, handleSuccessMessage opens
 * YiPeiBankEditActivity in the mode that state selects, and on return the info is fetched again. A
 * long press deletes an account after confirmation, and a broadcast tagged UPDATE_BANK_INFO goes
 * out when the screen is destroyed.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.NurseBankInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseBankController;
import com.zenmevo.yipeng.nurse.model.NurseBankModel;

/**
 * 类描述：添加或编辑账号
 * 
 * 类名称：com.zenmevo.yipeng.nurse.me.activity.YiPeiBankActivity.java
 */
public class YiPeiBankActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener {
	private RelativeLayout yipei_bank_num, yipei_zhifubao_num;
	private TextView yipei_bank_kahao_tv, yipei_zhifubaohao_tv,
			yipei_nurse_name_up_tv, yipei_nurse_name_down_tv, yipei_bankname_tv;
	private LinearLayout yipei_bank_zhifubao_ll, yipei_bank_ll;

	private ResultEntity info;

	private IController mIController;
	private ObserverWizard mFilter;

	private Dialog mLoadingDialog;
	private Dialog mDialog;

	private String invitation_code = "";
	private static final int SET_EDIT_BANK = 0;
	/**
	 * Holds the action picked by the last tap or long press: 1 add bank, 2 add Alipay, 3 edit
	 * Alipay, 4 edit bank, 5 and 6 delete. It is read only after password verification succeeds,
	 * so it must be set before dialog() runs.
	 */
	private int state = SET_EDIT_BANK;

	/**
	 * Reusable buffer for building the email mask; it is emptied after each use so a later refresh
	 * does not add to earlier stars.
	 */
	private StringBuilder sb = new StringBuilder();
	private String maskedEmail;

	/**
	 * 修改绑定银行之后，返回的tag,让界面修改
	 */
	public static final String UPDATE_BANK_INFO = "updateDB";

	/**
	 * Copies of the last loaded account values, filled by getDataByModelAndShow and passed to the
	 * edit screen in states 3 and 4.
	 */
	private String alipayCardNumber;
	private String alipayName;
	private String bankAddress;
	private String bankCardNumber;
	private String bankName;
	private String payeeName;
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yipei_me_bank_activity);
		initView();
		initTitleBar();
		initData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		NurseBankModel.getInstance().add(mFilter);

	}

	@Override
	protected void onStop() {
		super.onStop();
		NurseBankModel.getInstance().remove(mFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent on every destroy, whether or not anything changed, so listeners refresh their bank
		// display.
		sendBroadCast2UpDataBank();
	}

	/**
	 * 界面销毁时发送更新银行状态广播
	 */
	private void sendBroadCast2UpDataBank() {
		Intent in = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("tag", UPDATE_BANK_INFO);
		in.putExtras(bundle);
		in.setAction("com.zenmevo.yp.updatebank.view");
		sendBroadcast(in);
	}

	private void initData() {
		mIController = new NurseBankController(this);
		// No arguments are needed; the result is handled in handleDataUpdateMessage under the same
		// key, which fills the views.
		mIController.processCommand(RequestKey.NURSE_GET_BANKANDALIPAY_INFO, null);
	}

	/**
	 * Called each time account info arrives, so taps do nothing until the first load finishes;
	 * calling it again replaces the same listeners.
	 */
	private void setListener() {
		yipei_bank_num.setOnClickListener(this);
		yipei_zhifubao_num.setOnClickListener(this);

		yipei_bank_ll.setOnClickListener(this);
		yipei_bank_zhifubao_ll.setOnClickListener(this);

		// 长按事件
		yipei_bank_ll.setOnLongClickListener(this);
		yipei_bank_zhifubao_ll.setOnLongClickListener(this);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("账户信息");

		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		yipei_bank_num = (RelativeLayout) findViewById(R.id.yipei_bank_num);
		yipei_zhifubao_num = (RelativeLayout) findViewById(R.id.yipei_zhifubao_num);

		yipei_bank_zhifubao_ll = (LinearLayout) findViewById(R.id.yipei_bank_zhifubao_ll);
		yipei_bank_ll = (LinearLayout) findViewById(R.id.yipei_bank_ll);

		yipei_bank_kahao_tv = (TextView) findViewById(R.id.yipei_bank_kahao_tv);
		yipei_zhifubaohao_tv = (TextView) findViewById(R.id.yipei_zhifubaohao_tv);
		yipei_nurse_name_up_tv = (TextView) findViewById(R.id.yipei_nurse_name_up_tv);
		yipei_nurse_name_down_tv = (TextView) findViewById(R.id.yipei_nurse_name_down_tv);
		yipei_bankname_tv = (TextView) findViewById(R.id.yipei_bankname_tv);

		mFilter = new ObserverWizard(this, null);
		// First registration; onStop removes the observer and onRestart adds it back, so model
		// updates reach this screen only while it is visible.
		NurseBankModel.getInstance().add(mFilter);
		mBundle = getIntent().getExtras();
		// Falls back to an empty Bundle so dialog() can always clone it.
		mBundle = mBundle == null ? new Bundle() : mBundle;
	}

	@Override
	public void onClick(View v) {
		// Only the four views registered in setListener reach here; each tap leads to the same
		// password prompt, and only state differs.
		switch (v.getId()) {
		case R.id.yipei_bank_num:// 初次添加銀行託管戶

			state = 1;
			break;

		case R.id.yipei_zhifubao_num:// 初次設置支付寶賬號

			state = 2;
			break;

		case R.id.yipei_bank_zhifubao_ll:// 編輯支付寶賬戶

			state = 3;
			break;

		case R.id.yipei_bank_ll:// 編輯銀行托管戶

			state = 4;
			break;
		}
		dialog();
	}

	private void dialog() {
		DialogFactory.editDialog(this, "请输入医朋密码", new GKCallback<String>() {
			@Override
			public void response(String t) {
				// Input shorter than six characters after trimming is refused locally and the
				// prompt reopens. The untrimmed text is what gets sent.
				if (t.trim().length() >= 6) {
					mIController = new NurseBankController(YiPeiBankActivity.this);
					// The password goes into a shallow copy so the activity's own extras are not
					// changed.
					Bundle bun = (Bundle) mBundle.clone();
					bun.putString("password", t);
					mIController.processCommand(RequestKey.NURSE_YZ_PWD_URL_CODE, bun);
				} else {
					showToastShort("请输入正确密码");
					dialog();
				}
			}
		}, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for any request and result code, so the list also refreshes when the editor is
		// cancelled.
		initData();
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {

		case R.id.yipei_bank_zhifubao_ll:// 删除支付寶賬戶
			state = 6;
			// The value passed here is used as the command code and is matched again as msg.what
			// in handleStartMessage and handleSuccessMessage.
			deleteDialog(75);
			break;
		case R.id.yipei_bank_ll:// 删除银行托管戶
			state = 5;
			deleteDialog(255);
			break;

		}
		// Returning true consumes the long press, so the same view does not also fire onClick.
		return true;
	}

	/**
	 * Nothing is sent unless the user confirms; the cancel button only closes the dialog.
	 */
	private void deleteDialog(final int code) {
		mDialog = DialogFactory.showMessageDialog(this, "是否确定删除",
				Gravity.CENTER, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						mIController = new NurseBankController(YiPeiBankActivity.this);
						mIController.processCommand(code, null);

					}
				}, 8, 0, "取消", "确定", 18.0F, "提示");
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		switch (msg.what) {
		case 75:// 支付宝删除
		case 255:// 银行卡删除

			// 显示提示
			mLoadingDialog = DialogFactory.createLoadDialog(YiPeiBankActivity.this,
					R.string.deleting);
			break;
		}
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		// The loading dialog is dismissed on every finish, not only for the delete requests that
		// created it.
		DialogFactory.dismissDialog(mLoadingDialog);
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case 75:// 支付宝删除成功
		case 255:// 银行卡删除

			DialogFactory.dismissDialog(mLoadingDialog);
			showToastShort(R.string.delete_success);
			// Refetches so the deleted account switches back to its add row.
			initData();
			break;
		case RequestKey.NURSE_YZ_PWD_URL_CODE:
			info = NurseBankModel.getInstance().getResultEntity();

			// A value of 1 means the server accepted the password; anything else shows an error
			// and reopens the prompt.
			if (info.getIsverify() == 1) {

				switch (state) {
				case 1:

					// New entries get empty strings so the editor starts blank, and the "state"
					// string tells it which mode to use. Every branch uses request code
					// SET_EDIT_BANK, and onActivityResult refreshes the same way for all of them.
					Bundle bun = new Bundle();
					bun.putString("state", "setbank");
					bun.putString("kahao", "");
					bun.putString("karen", "");
					bun.putString("bank", "");
					bun.putString("bankAddress", "");
					ActivitySkipUtil.startIntentForResult(this,
							YiPeiBankEditActivity.class, bun, SET_EDIT_BANK);
					break;

				case 2:
					Bundle bun2 = new Bundle();
					bun2.putString("state", "setalipay");
					bun2.putString("kahao", "");
					bun2.putString("karen", "");
					ActivitySkipUtil.startIntentForResult(this,
							YiPeiBankEditActivity.class, bun2, SET_EDIT_BANK);
					break;

				case 3:
					Bundle bun3 = new Bundle();
					bun3.putString("state", "editalipay");
					bun3.putString("kahao", alipayCardNumber);
					bun3.putString("karen", alipayName);
					ActivitySkipUtil.startIntentForResult(this,
							YiPeiBankEditActivity.class, bun3, SET_EDIT_BANK);
					break;

				case 4:
					Bundle bun4 = new Bundle();
					bun4.putString("state", "editbank");
					bun4.putString("kahao", bankCardNumber);
					bun4.putString("karen", payeeName);
					bun4.putString("bank", bankName);
					bun4.putString("bankAddress", bankAddress);
					ActivitySkipUtil.startIntentForResult(this,
							YiPeiBankEditActivity.class, bun4, SET_EDIT_BANK);
					break;
				}
			} else {
				showToastShort("密码错误");
				dialog();
			}
			break;
		}
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);

		// Failure messages carry a Bundle in msg.obj; a missing "result" gives an empty toast
		// text.
		final String netString = ((Bundle) msg.obj).getString("result", "");

		switch (msg.what) {
		case RequestKey.NURSE_GET_BANKANDALIPAY_INFO:// 获取账户信息
		case RequestKey.NURSE_YZ_PWD_URL_CODE:// 检验密码错误请再试
			showToastShort(netString);
			break;
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);

		switch (msg.what) {
		case RequestKey.NURSE_GET_BANKANDALIPAY_INFO:// 获取账户信息

			getDataByModelAndShow();
			setListener();
			break;
		}
	}

	/**
	 * 从模型中获取数据
	 */
	private void getDataByModelAndShow() {
		NurseBankInfo mNurseBankInfo = NurseBankModel.getInstance()
				.getNurseBankInfo();
		alipayCardNumber = mNurseBankInfo.getAlipayCardNumber();// 护士支付宝账号
		alipayName = mNurseBankInfo.getAlipayName();// 护士支付宝姓名
		bankAddress = mNurseBankInfo.getBankAddress();// 护士开户行地址
		bankCardNumber = mNurseBankInfo.getBankCardNumber();// 护士银行卡卡号
		bankName = mNurseBankInfo.getBankName();// 护士银行卡开户行名称
		payeeName = mNurseBankInfo.getPayeeName();// 护士银行卡收款人姓名

		// An empty card number shows the add row instead of the account panel.
		if ("".equals(bankCardNumber)) {
			yipei_bank_num.setVisibility(View.VISIBLE);
			yipei_bank_ll.setVisibility(View.GONE);
		} else {
			yipei_bank_num.setVisibility(View.GONE);
			yipei_bank_ll.setVisibility(View.VISIBLE);
			yipei_bank_kahao_tv.setText(bankCardNumber);
			// Only the last four digits are shown, for example "6222020012345678" becomes "****
			// **** **** 5678".
			yipei_bank_kahao_tv.setText("**** **** **** "
					+ bankCardNumber.substring(bankCardNumber.length() - 4,
							bankCardNumber.length()));
			GKLog.e("bankCardNumber===", yipei_bank_kahao_tv.getText().toString());
			yipei_nurse_name_up_tv.setText(payeeName);
			yipei_bankname_tv.setText(bankName);
		}

		if ("".equals(alipayCardNumber)) {
			yipei_zhifubao_num.setVisibility(View.VISIBLE);
			yipei_bank_zhifubao_ll.setVisibility(View.GONE);
		} else {
			yipei_zhifubao_num.setVisibility(View.GONE);
			yipei_bank_zhifubao_ll.setVisibility(View.VISIBLE);

			// A phone number keeps its last four characters behind seven stars: "13812345678"
			// gives "*******5678".
			if (StrUtil.isCellPhone(alipayCardNumber)) {
				yipei_zhifubaohao_tv
						.setText("***"
								+ "****"
								+ alipayCardNumber.substring(
										alipayCardNumber.length() - 4,
										alipayCardNumber.length()));// 支付寶賬號
			} else if (StrUtil.isEmail(alipayCardNumber)) {

				int index = alipayCardNumber.indexOf("@");
				for (int i = 0; i < index + 1; i++) {

					sb.append("*");
				}
				maskedEmail = sb.toString();

				yipei_zhifubaohao_tv.setText(maskedEmail
						+ alipayCardNumber.substring(index,
								alipayCardNumber.length()));// 支付寶賬號
				sb.delete(0, sb.length());

			} else {

				// An account that is neither a phone nor an email is only logged, and its text
				// view keeps its previous content.
				GKLog.e("错误数据", "非邮箱非手机号");
			}

			yipei_nurse_name_down_tv.setText(alipayName);
		}
	}
}
