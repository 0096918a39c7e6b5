/*
 * Runs a two-page flow that changes the account's bound phone number for a doctor (user type 3001)
 * or a nurse (3002). Page 1 requests and checks an SMS code sent to the current phone, and once
 * the controller reports that check as successful, page 2 collects a new number with its code and
 * submits the change. Requests go to the controller with a numeric tag chosen per user type, and
 * replies return through the handle*Message callbacks, whose success cases switch on those same
 * tag values. A background thread drives a 30-second resend countdown by posting to the UI
 * handler, and a generation counter lets any restart or page switch silence a stale thread. A
 * successful change wipes the stored login, writes the new phone, exits the app and opens the
 * login screen.
 */
package com.zenmevo.yipeng.base.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.bean.db.YiPeiSystemDB;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.yipeng.base.common.db.GkDBHelper;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.ISpfUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.doctor.controller.ChangeBindPhoneController;
import com.zenmevo.yipeng.doctor.model.AboutGiftModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint("HandlerLeak")
public class ChangeBindPhoneActivity extends BaseActivity implements OnClickListener{
	private static final String TAG = ChangeBindPhoneActivity.class.getSimpleName();
	private ObserverWizard mObserverWizard;
	private Dialog mLoadingDialog;
	private Bundle mBundle;
	private IController mController;

	private TextView mOldPhoneTextView;
	private EditText mOldCaptchaEditText;
	private TextView mOldCaptchaTextViewButton;
	private IButtonView mNextButton;
	private RelativeLayout mOldPhoneRelativeLayout;
	private RelativeLayout mNewPhoneRelativeLayout;
	private EditText mNewPhoneEditText;
	private EditText mNewCaptchaEditText;
	private TextView mNewCaptchaTextViewButton;
	private int pageType = 1;//1旧手机号页面，2新手机号页面
	private volatile boolean isTrue = false;//验证码倒计时是否在进行
	/**
	 * Seconds left in the resend countdown. The worker thread decrements it, and the 1020 case and
	 * the page resets set it back to 30.
	 */
	private volatile int _seconds = 30;
	/**
	 * Generation of the current countdown. Each new thread captures an incremented value, and both
	 * the thread and the handler ignore work whose captured value no longer matches, so
	 * incrementing it cancels a countdown without touching the thread.
	 */
	private volatile int mCountdownGen = 0;
	private List<NameValuePair> params ;
	/**
	 * Runs on the UI thread and is the only place the countdown button is redrawn per tick; which
	 * of the two buttons it draws depends on pageType at the moment the message is handled.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages carry their thread's generation in arg1, so anything from a superseded
			// countdown is dropped here.
			if (msg.arg1 != mCountdownGen) {
				return;
			}
			switch(msg.what){
			case 1010://显示 获取验证码 时间数字
				if (_seconds == -1) {
					// Forwards to the finish case with the same generation so the message passes
					// the check above.
					myHandler.sendMessage(myHandler.obtainMessage(1020, msg.arg1, 0));
					return;
				}
				if (pageType == 1){//在旧手机号页面
					showCodeBtnPre(mOldCaptchaTextViewButton,""+_seconds);
				}else {//在新手机号页面
					showCodeBtnPre(mNewCaptchaTextViewButton,""+_seconds);
				}
				break;
			case 1020://倒计时结束
				// Re-arms the countdown state so the next successful code request starts again
				// from 30.
				isTrue = false;
				_seconds = 30;
				if (pageType == 1){//在旧手机号页面
					showCodeBtnDef(mOldCaptchaTextViewButton);
				}else {//在新手机号页面
					showCodeBtnDef(mNewCaptchaTextViewButton);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Enabled, default-styled button that can request a code again.
	 */
	private void showCodeBtnDef(TextView view) {
		view.setEnabled(true);
		view.setBackgroundResource(R.drawable.selector_getphone_code_btn);
		view.setText("获取验证码");
		view.setTextColor(Color.WHITE);
	}
	/**
	 * Disabled grey button showing the seconds left, e.g. "30" right after a code is sent.
	 */
	private void showCodeBtnPre(TextView view,String textStr) {
		view.setEnabled(false);
		view.setBackgroundResource(R.drawable.doc_get_code_un);
		view.setText(textStr);
		view.setTextColor(0xff606366);
	}
	private void showNewPage() {// 显示新手机号页面
		mOldPhoneRelativeLayout.setVisibility(View.GONE);
		mNewPhoneRelativeLayout.setVisibility(View.VISIBLE);
	}
	private void showOldPage() {// 显示旧手机号页面
		mOldPhoneRelativeLayout.setVisibility(View.VISIBLE);
		mNewPhoneRelativeLayout.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone_activity); 
		// Order matters: initView finds the widgets that initData and setListener use, and
		// initTitleBar creates mBundle and mController, which the click handlers need.
		initView();
		initTitleBar();
		initData();
		setListener();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void setListener() {
		mNewCaptchaTextViewButton.setOnClickListener(this);
		mOldCaptchaTextViewButton.setOnClickListener(this);
		mNextButton.setButtonOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				params = new ArrayList<NameValuePair>();
				String phoneNum;
				String phoneCode;
				if (pageType == 1) {// 点击 下一步按钮 在旧手机号验证页面
					String code = mOldCaptchaEditText.getText().toString();
					// Page 1 only needs the code; anything shorter than 5 characters is rejected
					// before a request is made.
					if (StringUtils.isEmpty(code)) {
						showToastShort("请输入短信验证码");
					} else if(code.length()<5){
						showToastShort("请输入正确的短信验证码");
					}else {
						// Each request works on a clone, so the activity's extras in mBundle never
						// collect phonenum or code from an earlier request.
						Bundle bundle = (Bundle) mBundle.clone();
						bundle.putString("phonenum", mOldPhoneTextView.getText().toString());
						bundle.putString("code", mOldCaptchaEditText.getText().toString());
						mController.processCommand(
								getVerifyChangePhoneVerifyCodeTag(),
								bundle);
					}
				} else {// 点击提交按钮在新手机号验证页面
					phoneNum = mNewPhoneEditText.getText().toString();
					phoneCode = mNewCaptchaEditText.getText().toString();
					// Page 2 checks in order: empty number, number under 11 characters, empty
					// code, code under 5 characters. The first failure shows its toast and nothing
					// is sent.
					if (StringUtils.isEmpty(phoneNum)) {
						showToastShort("请输入手机号码");
					} else if (phoneNum.length() < 11) {
						showToastShort("请输入有效的手机号码");
					} else if (StringUtils.isEmpty(phoneCode)) {
						showToastShort("请输入验证码");
					} else if (phoneCode.length() < 5) {
						showToastShort("请输入有效的验证码");
					} else {
						Bundle bundle = (Bundle) mBundle.clone();
						bundle.putString("phonenum", phoneNum);
						bundle.putString("code", phoneCode);
						mController.processCommand(getChangePhoneTag(), bundle);
					}
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On page 2 the back key does not reach super, so the activity stays open and only returns
		// to page 1.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (pageType == 1) {
				return super.onKeyDown(keyCode, event);
			} else {
				pageType = 1;
				// Clearing the flag, restoring 30 and advancing the generation stops a running countdown thread.
				isTrue = false;
				mCountdownGen++;
				_seconds = 30;
				showOldPage();
				setOldPhoneButton();
				showCodeBtnDef(mNewCaptchaTextViewButton);
			}
		}
		// Returned for every key except a page-1 back press, whose result comes from super.
		return false;
	}
	private void initData() {
		mOldPhoneTextView.setText(getOldPhoneString());
	}
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("更换手机号码");
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors onKeyDown: finish on page 1, otherwise reset the countdown state and
				// show page 1 again.
				if (pageType == 1) {
					finish();
				} else {
					pageType = 1;
					isTrue = false;
					mCountdownGen++;
					_seconds = 30;
					showOldPage();
					setOldPhoneButton();
					showCodeBtnDef(mNewCaptchaTextViewButton);
				}

			}
		});
		mObserverWizard = new ObserverWizard(this, null);
		AboutGiftModel.getInstance().add(mObserverWizard);
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, 0);
		mBundle = getIntent().getExtras();
		// A missing extras bundle is replaced by an empty one, so the clone calls in the click
		// handlers always have a bundle.
		mBundle = mBundle == null ? new Bundle() : mBundle;
		mController = new ChangeBindPhoneController(this);

	}

	private void initView() {
		mOldPhoneTextView = (TextView) findViewById(R.id.old_phone_textView);
		mOldCaptchaEditText = (EditText) findViewById(R.id.old_captcha_editText);
		mOldCaptchaTextViewButton = (TextView) findViewById(R.id.old_captcha_textView_button);
		mNextButton = (IButtonView) findViewById(R.id.next_button);
		mOldPhoneRelativeLayout = (RelativeLayout) findViewById(R.id.old_phone_relativeLayout);
		mNewPhoneRelativeLayout = (RelativeLayout) findViewById(R.id.new_phone_relativeLayout);
		mNewPhoneEditText = (EditText) findViewById(R.id.new_phone_editText);
		mNewCaptchaEditText = (EditText) findViewById(R.id.new_captcha_editText);
		mNewCaptchaTextViewButton = (TextView) findViewById(R.id.new_captcha_textView_button);
		// Page 1 is the starting page, so the button starts labelled for it.
		setOldPhoneButton();
	}

	private void setOldPhoneButton() {
		mNextButton.setButtonBg(R.drawable.btn_selector_green_bg);
		mNextButton.setButtonName("下一步");
	}

	private void setNewPhoneButton() {
		mNextButton.setButtonBg(R.drawable.btn_selector_green_bg);
		mNextButton.setButtonName("提交");
	}

	@Override
	public void onClick(View v) {
		params = new ArrayList<NameValuePair>();
		switch (v.getId()) {
		case R.id.new_captcha_textView_button:// 新手机号页面获取验证码
			// Case 135 leaves _seconds at 0, so it is set back to 30 before the next countdown can
			// start.
			_seconds = 30;
			// Sending to the new number requires a non-empty number of at least 11 characters; the
			// countdown itself starts only when the controller reports success.
			if(StringUtils.isEmpty(mNewPhoneEditText.getText().toString())){
				showToastShort("请输入手机号码");
				break;
			}else if(mNewPhoneEditText.getText().toString().length()<11){
				showToastShort("请输入有效的手机号码");
				break;
			}
			Bundle bundle = (Bundle) mBundle.clone();
			bundle.putString("phonenum", mNewPhoneEditText.getText().toString());
			mController.processCommand(getChangePhoneVerifyCodeTag(), bundle);
			break;
		case R.id.old_captcha_textView_button:// 旧手机号页面获取验证码
			_seconds = 30;
			Bundle bundle2 = (Bundle) mBundle.clone();
			// The old number is read from the label filled by initData, with no length check.
			bundle2.putString("phonenum", mOldPhoneTextView.getText().toString());
			mController.processCommand(getChangePhoneVerifyCodeTag(), bundle2);
			break;
		default:
			break;
		}

	}

	/**
	 * Starts the countdown thread. Each tick sleeps one second, posts 1010 tagged with this
	 * thread's generation, then decrements _seconds; reaching 0 posts 1020 and ends the loop.
	 * Starting from 30, the 1020 message follows about thirty ticks later.
	 */
	private void GetAwardInfoDJS() {
		final int gen = ++mCountdownGen;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The loop also stops once isTrue is cleared or a newer generation exists.
				while (_seconds > 0 && isTrue == true && gen == mCountdownGen) {
					try {
						Thread.sleep(1000);
						// Rechecked after the sleep, so a cancel that arrives mid-second posts
						// nothing.
						if (gen != mCountdownGen) {
							break;
						}
						Message message = new Message();
						message.what = 1010;
						message.arg1 = gen;
						myHandler.sendMessage(message);
						_seconds--;
						if (_seconds == 0) {
							Thread.currentThread().interrupt();
							Message message1 = new Message();
							message1.what = 1020;
							message1.arg1 = gen;
							myHandler.sendMessage(message1);
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}).start();
	}
	// 用户类型 3001 医生，3002 护士
	private int getChangePhoneVerifyCodeTag(){
		// Tag for sending a code: 114 for doctors, 56 for nurses, and -1 for any other type after
		// logging the error.
		int tag = -1;
		if (AppModel.getInstance().getUserType() == 3001) {
			tag = 114;
		} else if (AppModel.getInstance().getUserType() == 3002) {
			tag = 56;
		} else {
			GKLog.e(TAG, R.string.error_unsupport_user_type);
		}
		return tag;
	}
	private int getVerifyChangePhoneVerifyCodeTag(){
		// Checking the old phone's code uses 135 for both user types; any other type gets -1.
		int tag = 135;
		if (AppModel.getInstance().getUserType() == 3001) {
			tag = 135;
		} else if (AppModel.getInstance().getUserType() == 3002) {
			tag = 135;
		} else {
			GKLog.e(TAG, R.string.error_unsupport_user_type);
			tag = -1;
		}
		return tag;
	}
	private int getChangePhoneTag(){
		// Tag for submitting the new number: 20 for doctors, 69 for nurses, otherwise -1.
		int tag = -1;
		if (AppModel.getInstance().getUserType() == 3001) {
			tag = 20;
		} else if (AppModel.getInstance().getUserType() == 3002) {
			tag = 69;
		} else {
			GKLog.e(TAG, R.string.error_unsupport_user_type);
		}
		return tag;
	}
	private String getOldPhoneString() {
		// Unknown user types leave the label empty.
		String phone = "";
		if (AppModel.getInstance().getUserType() == 3001) {
			phone = LoginDoctorModel.getInstance().get("phone").toString();
		} else if (AppModel.getInstance().getUserType() == 3002) {
			phone = LoginNurseModel.getInstance().get("phone").toString();
		} else {
			GKLog.e(TAG, R.string.error_unsupport_user_type);
		}
		return phone;
	}
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// The loading dialog is shown when a request starts and dismissed on finish, success or
		// failure.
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
		int tag = msg.what;
		switch (msg.what) {
		// Code sent for either user type: disable the current page's button with the starting
		// count, then start a fresh countdown. isTrue must be set first, or the thread's loop
		// exits at once.
		case 114:
		case 56:
			GKLog.e("----", "msg--------3");

			if (pageType == 1){//在旧手机号页面
				showCodeBtnPre(mOldCaptchaTextViewButton,""+_seconds);
			}else {//在新手机号页面
				showCodeBtnPre(mNewCaptchaTextViewButton,""+_seconds);
			}
			isTrue = true;
			GetAwardInfoDJS();

			break;
		case 135:
			GKLog.e("----", "msg--------4");
			// Zero plus a cleared flag and a new generation ends any countdown still running for the
			// old phone, so page 2 opens with an enabled button.
			_seconds=0;
			mCountdownGen++;
			pageType=2;
			setNewPhoneButton();
			showCodeBtnDef(mOldCaptchaTextViewButton);
			showCodeBtnDef(mNewCaptchaTextViewButton);

			// Clearing the old code means a return to page 1 needs a newly entered code.
			mOldCaptchaEditText.getText().clear();
			
			showNewPage();
			isTrue = false;
			break;
		// Doctor change accepted: drop the stored doctor login, keep the new number as both phone
		// and answerphone, store it in preferences, zero both friend-list update times, then exit
		// the app, open login and cancel all notifications.
		case 20:
			GKLog.e("----", "msg--------1");
			showToastShort("修改成功，请重新登录");
			
			GkDBHelper.getInstance().deleteLoginDoctor();
			LoginDoctorModel.getInstance().clearDataForNewUser();
			LoginDoctorModel.getInstance().update(tag, "phone",
					mNewPhoneEditText.getText().toString());
			LoginDoctorModel.getInstance().update(tag, "answerphone",
					mNewPhoneEditText.getText().toString());
			ISpfUtil.setValue(AppModel.getInstance().getAppContext(),"phone", mNewPhoneEditText.getText().toString());
			ISpfUtil.setValue(AppModel.getInstance().getAppContext(),"doctor_friend_list_lastupdatetime", 0L);
			ISpfUtil.setValue(AppModel.getInstance().getAppContext(),"patient_friend_list_lastupdatetime",0L);
			GKApplication.getInstance().setTiYang(false);
			GKApplication.getInstance().exit();
			ISkipActivityUtil.startIntent(this, LoginActivity.class);
			NotificationManager notifyManager =  (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			notifyManager.cancelAll();
			this.finish();
			break;
		// Nurse change accepted: the same reset as case 20, plus deleting every YiPeiSystemDB row
		// and zeroing the order and ordercancel preferences. A DbException is only printed, and
		// the rest still runs.
		case 69:
			showToastShort("修改成功，请重新登录");
			try {
				DBFactory.getInstance().deleteAll(YiPeiSystemDB.class);
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			GkDBHelper.getInstance().deleteLoginNurse();
			LoginNurseModel.getInstance().clearDataForNewUser();
			LoginNurseModel.getInstance().update(tag, "phone",
					mNewPhoneEditText.getText().toString());
			ISpfUtil.setValue(AppModel.getInstance().getAppContext(),"phone", mNewPhoneEditText.getText().toString());
			ISpfUtil.setValue(AppModel.getInstance().getAppContext(),"doctor_friend_list_lastupdatetime", 0);
			ISpfUtil.setValue(AppModel.getInstance().getAppContext(),"patient_friend_list_lastupdatetime",0L);
			ISpfUtil.setValue(AppModel.getInstance().getAppContext(),"order", 0);
			ISpfUtil.setValue(AppModel.getInstance().getAppContext(),"ordercancel", 0);
			GKApplication.getInstance().setTiYang(false);
			GKApplication.getInstance().exit();
			ISkipActivityUtil.startIntent(this, LoginActivity.class);
			this.finish();
			break;

		}

	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		mLoadingDialog.dismiss();
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		// Adds nothing beyond the base class behaviour.
		super.handleDataUpdateMessage(msg);
	}
}
