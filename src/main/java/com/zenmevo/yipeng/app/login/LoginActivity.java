/*
 * Runs the login screen, where the user picks a doctor or nurse role, enters a phone number and
 * password, and either logs in or starts a doctor experience session. The role group writes the
 * user type into AppModel and rebuilds mController, which login and experienceLogin send their
 * requests through. Credentials sent by login are held in phone_ and pwd_ until
 * handleSuccessMessage stores them, with the head picture URL, in shared preferences. initView
 * reads them back to prefill the fields and head image on the next visit.
 */
package com.zenmevo.yipeng.app.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.CircularImageView;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.network.RequestKey;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.login_experience_btn)
	private ButtonView experienceBtn;
	@ViewInject(R.id.login_guide_btn)
	private Button mGuideBtn;
	@ViewInject(R.id.login_head_iv)
	private CircularImageView mHeadIv;
	@ViewInject(R.id.login_forget_pwd_text)
	private TextView mForgetPwdTv;
	@ViewInject(R.id.login_pwd_edit)
	private EditText mPwdText;
	@ViewInject(R.id.login_phone_edit)
	private EditText mAccounText;
	@ViewInject(R.id.login_clear_pwd_iv)
	private ImageView mClearPwdIv;
	@ViewInject(R.id.login_clear_phone_iv)
	private ImageView mClearAccountIv;
	@ViewInject(R.id.login_regist_btn)
	private ButtonView registBtn;
	@ViewInject(R.id.login_btn)
	private ButtonView mLoginBtn;
	@ViewInject(R.id.login_role_radioGroup)
	private RadioGroup mRoleRadioGroup;
	@ViewInject(R.id.login_doctor_radioButton)
	private RadioButton mDoctorRadioButton;
	@ViewInject(R.id.login_nurse_radioButton)
	private RadioButton mNurseRadioButton;

	private String phone_;
	private String pwd_;

	private IController mController;

	/**
	 * Real work is done here only for the guide, clear and forgot-password clicks. The register,
	 * experience and login ids listed here reach the default branch, and their actions are set
	 * through setOnClickListener in initView.
	 */
	@OnClick({ R.id.login_guide_btn, R.id.login_regist_btn,
			R.id.login_experience_btn, R.id.login_btn,
			R.id.login_clear_phone_iv, R.id.login_clear_pwd_iv,
			R.id.login_forget_pwd_text })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_guide_btn:
			ActivitySkipUtil.startIntent(this, YipengWelcomeActivity.class);
			this.finish();
			break;
		case R.id.login_clear_phone_iv:
			// Clearing a field also hides its clear icon. The watcher in setListener shows the
			// icon again on the next edit that fails StrUtil.isEmail.
			mAccounText.getText().clear();
			mClearAccountIv.setVisibility(View.GONE);
			break;
		case R.id.login_clear_pwd_iv:
			mPwdText.getText().clear();
			mClearPwdIv.setVisibility(View.GONE);
			break;
		case R.id.login_forget_pwd_text:
			ActivitySkipUtil.startIntent(this, ForgetPwdActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setTitleBarVisibility(View.GONE);
		// initRole runs before initView and before any click, because checking the starting role
		// button is what first builds mController through the group listener.
		initRole();
		initView();
		setListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * 角色选择：医生 3001，护士 3002；控制器随角色重建
	 */
	private void initRole() {
		// The caller may pass "user_type" in the intent. Without it, the role already held by
		// AppModel is kept.
		int userType = getIntent().getIntExtra("user_type", AppModel.getInstance().getUserType());
		// The listener is attached before setChecked below, so the starting selection also sets
		// the user type and creates the controller. Any checked id other than the nurse button
		// maps to the doctor type, and each change replaces mController with a new login
		// controller.
		mRoleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				AppModel.getInstance().setUserType(checkedId == R.id.login_nurse_radioButton ? Key.Value.USER_TYPE_NURSE : Key.Value.USER_TYPE_DOCTOR);
				mController = ControllerFactory.createController(Key.Value.CONTROLLER_LOGIN, LoginActivity.this);
			}
		});
		if (userType == Key.Value.USER_TYPE_NURSE) {
			mNurseRadioButton.setChecked(true);
		} else {
			mDoctorRadioButton.setChecked(true);
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// The login cases fall through with no break. A normal doctor or nurse login first saves
		// its credentials and head URL, then continues into the same routing as an experience
		// login.
		switch (msg.what) {
		case RequestKey.DOCTOR_LOGIN_CODE:
		case RequestKey.NURSE_LOGIN_CODE:
			// 利用SharePreference保存账号，密码到本地，供自动登录、头像加载
			SharedPreferencesUtil.setValue(this, "phone", phone_);
			SharedPreferencesUtil.setValue(this, "password", pwd_);
			// The head picture is read from the model that matches the current role. A missing
			// value is stored as an empty string rather than skipped, so the head_url key is
			// written on every login.
			Object headpic = AppModel.getInstance().isDoctor() ? LoginDoctorModel.getInstance().get("headpic") : LoginNurseModel.getInstance().get("headpic");
			SharedPreferencesUtil.setValue(this, "head_url", headpic == null ? "" : headpic.toString());
		case RequestKey.DOCTOR_EXPERIENCE_CODE:
			// A doctor whose "deparment" entry is empty is sent to RegistActivity in guide mode,
			// and this screen is not finished. Everyone else, including every nurse, has the
			// message passed to LoginHandle, and this screen is closed.
			if (AppModel.getInstance().isDoctor() && StrUtil.isEmpty((String) LoginDoctorModel.getInstance().get("deparment"))) {
				Bundle mBlundle = new Bundle();
				mBlundle.putInt("what", Key.Value.REGISTER_GUIDE);
				ActivitySkipUtil.startIntent(this, RegistActivity.class, mBlundle);
			} else {
				LoginHandle.handleDataUpdateMessage(this, msg);
				this.finish();
			}
		default:
			break;
		}
	}

	private void initView() {
		mLoginBtn.updateView(R.drawable.selector_theme, "登录");
		mLoginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = mAccounText.getText().toString();
				String pwd = mPwdText.getText().toString();

				if (StrUtil.isEmpty(phone)) {
					showToastShort(R.string.warning_phone_null);
					return;
				}
				if (StrUtil.isEmpty(pwd)) {
					showToastShort(R.string.warning_password_null);
					return;
				}
				// Passwords under six characters are rejected before any request is sent. For
				// example, "12345" (length 5) shows the too-short toast, while "123456" goes on to
				// login.
				if (pwd.length() < 6) {
					showToastShort(R.string.warning_password_too_short);
					return;
				}
				MobclickAgent.onEvent(LoginActivity.this, "login");
				login(phone, pwd);

			}
		});
		// 设置按钮颜色
		registBtn.updateView(R.drawable.regist_selector_btn, "立即注册", R.color.theme);
		registBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(LoginActivity.this, "regist");
				Bundle mBlundle = new Bundle();
				mBlundle.putInt("what", Key.Value.REGISTER_REGISTER);
				ActivitySkipUtil.startIntent(LoginActivity.this,
						RegistActivity.class, mBlundle);
			}
		});

		// 设置按钮颜色
		experienceBtn.updateView(R.drawable.regist_selector_btn, "体验一下", R.color.theme);
		experienceBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				experienceLogin();

			}
		});
		// 从SharePreference中获取账号密码用于自动登录
		String account = (String) SharedPreferencesUtil
				.getValue(LoginActivity.this, "phone", "");
		String pwd = (String) SharedPreferencesUtil.getValue(LoginActivity.this, "password", "");
		mAccounText.setText(account);
		mPwdText.setText(pwd);
		PicassoUtil.display(this, mHeadIv,
				(String) SharedPreferencesUtil.getValue(this, "head_url", ""));
	}

	private void setListener() {
		// Both watchers can only show their clear icon, and only when the changed text fails
		// StrUtil.isEmail. Hiding the icon is left to the clear clicks in onClick.
		mAccounText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!StrUtil.isEmail(s.toString())) {
					mClearAccountIv.setVisibility(View.VISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		mPwdText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!StrUtil.isEmail(s.toString())) {
					mClearPwdIv.setVisibility(View.VISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void login(final String phone, final String pwd) {
		// These values are saved here so that handleSuccessMessage persists exactly what was sent.
		phone_ = phone;
		pwd_ = pwd;
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		bundle.putString("password", pwd);
		bundle.putString("os_name", "android");// 手机系统
		bundle.putString("manufacturer", Build.MANUFACTURER);// 手机厂商
		bundle.putString("model", Build.MODEL);// 手机型号
		bundle.putString("os_sdk", Build.VERSION.SDK_INT + "");// 系统sdk版本
		bundle.putString("os_release", Build.VERSION.RELEASE);// 系统版本
		bundle.putString("version_name", AppModel.getInstance().getVersionName());// 应用版本号
		bundle.putString("version_code", AppModel.getInstance().getVersionCode() + "");// 应用发布版本号
		setLoadingDialogText("登录中");
		// The request code comes from AppModel.isYipei(): true sends NURSE_LOGIN_CODE and false
		// sends DOCTOR_LOGIN_CODE. Both codes are handled by the same branch of
		// handleSuccessMessage.
		mController.processCommand(AppModel.getInstance().isYipei() ? RequestKey.NURSE_LOGIN_CODE : RequestKey.DOCTOR_LOGIN_CODE, bundle);
	}

	// 体验账号为医生
	private void experienceLogin() {
		// When the role was nurse, checking the doctor button runs the group listener, which
		// switches the type to doctor and rebuilds mController before the request is sent. The
		// experience request carries no bundle.
		mDoctorRadioButton.setChecked(true);
		setLoadingDialogText("加载中");
		mController.processCommand(RequestKey.DOCTOR_EXPERIENCE_CODE, null);
	}

}
