package com.zenmevo.yipeng.ui.login.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ActivitysItem;
import com.zenmevo.yipeng.bean.DoctorInfo;
import com.zenmevo.yipeng.bean.LoginInfo;
import com.zenmevo.yipeng.bean.db.ActivityDB;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.activitys.MainActivity;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.view.CircularImageView;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.login_experience_btn)
	private Button mExperienceBtn;
	@ViewInject(R.id.login_experience_btn)
	private IButtonView experienceBtn;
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
	private Button mRegistBtn;
	@ViewInject(R.id.login_regist_btn)
	private IButtonView registBtn;
	@ViewInject(R.id.login_btn)
	private IButtonView mLoginBtn;

	private String phone_;
	private String pwd_;

	private List<NameValuePair> params;
	private DownLoadImageUtils mImageUtils;

	private List<ActivitysItem> mActivitys;
	private List<ActivityDB> ActivityDB;
	private int code;

	private final int LOGIN_SUCCESS = 0x7b;

	@OnClick({ R.id.login_guide_btn, R.id.login_regist_btn,
			R.id.login_experience_btn, R.id.login_btn,
			R.id.login_clear_phone_iv, R.id.login_clear_pwd_iv,
			R.id.login_forget_pwd_text })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_guide_btn:
			GKApplication.getInstance().setTiYang(false);
			ISkipActivityUtil.startIntent(this, WelcomActivity.class);
			this.finish();
			break;
		case R.id.login_clear_phone_iv:
			mAccounText.getText().clear();
			mClearAccountIv.setVisibility(View.GONE);
			break;
		case R.id.login_clear_pwd_iv:
			mPwdText.getText().clear();
			mClearPwdIv.setVisibility(View.GONE);
			break;
		case R.id.login_forget_pwd_text:
			GKApplication.getInstance().setTiYang(false);
			ISkipActivityUtil.startIntent(this, ForgetPwdActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setHeadViewVisibility(View.GONE);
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

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				LoginInfo info = (LoginInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					mDoctorInfo = info.getDoctorinfo();
					mActivitys = info.getActivitys();
					code = info.getCybersquattingnum();
					// 利用SharePreference保存账号，密码到本地，供自动登录、头像加载
					ISpfUtil.setValue(this, "account", phone_);
					ISpfUtil.setValue(this, "pwd", pwd_);
					ISpfUtil.setValue(this, "head_url", mDoctorInfo.getHeadpic());
					ISpfUtil.setValue(this, "phone",
							mDoctorInfo.getAnswerphone());
					ISpfUtil.setValue(this, "dcotor_id", mDoctorInfo.getId());
					ISpfUtil.setValue(this, "doctor_name", mDoctorInfo.getName());
					ISpfUtil.setValue(this, "name", mDoctorInfo.getName());
					ISpfUtil.setValue(this, "loging_phone", info.getDoctorinfo()
							.getPhone());
					mHandler.sendEmptyMessage(LOGIN_SUCCESS);
				} else {
					Toast.makeText(this, info.getErrormsg(), Toast.LENGTH_LONG)
							.show();
				}

				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 4:
			if (msg.obj != null) {
				LoginInfo info = (LoginInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					mDoctorInfo = info.getDoctorinfo();
					mActivitys = info.getActivitys();
					ISpfUtil.setValue(this, "loging_phone", info.getDoctorinfo()
							.getPhone());
					GKApplication.getInstance().setTiYang(true);
					mHandler.sendEmptyMessage(LOGIN_SUCCESS);
				} else {
					Toast.makeText(this, info.getErrormsg(), Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		case 0x7b:
			// 登録成功后将用户信息数据保存在本地
			DBFactory.deleteDoctor();
			DBFactory.deleteAllActivitys();
			Doctor usr = new Doctor();
			usr.setDid(mDoctorInfo.getId());

			usr.setJobtitle(mDoctorInfo.getJobtitle());

			usr.setHeadpic(mDoctorInfo.getHeadpic());

			usr.setDeparment(mDoctorInfo.getDeparment());

			usr.setAuthstatus(mDoctorInfo.getAuthstatus());

			usr.setCybersquat(mDoctorInfo.getCybersquat());

			usr.setBusystatus(mDoctorInfo.getBusystatus());

			usr.setShowdetail(mDoctorInfo.getShowdetail());

			usr.setTdcode(mDoctorInfo.getTdcode());

			usr.setHospital(mDoctorInfo.getHospital());

			usr.setAnswerphone(mDoctorInfo.getAnswerphone());

			usr.setYipenghao(mDoctorInfo.getYipenghao());

			usr.setName(mDoctorInfo.getName());

			usr.setPhone(mDoctorInfo.getPhone());

			usr.setGender(mDoctorInfo.getGender());

			usr.setBirthday(mDoctorInfo.getBirthday());

			usr.setIntroduction(mDoctorInfo.getIntroduction());

			usr.setEmail(mDoctorInfo.getEmail());

			usr.setAuthphoto(mDoctorInfo.getAuthphoto());

			usr.setMonthlycost(mDoctorInfo.getMonthlycost());

			usr.setWeeklycost(mDoctorInfo.getWeeklycost());

			usr.setOnetimecost(mDoctorInfo.getOnetimecost());

			usr.setTxtconsult(mDoctorInfo.getTxtconsult());

			usr.setPlossign(mDoctorInfo.getPlossign());

			usr.setRegvarvisit(mDoctorInfo.getRegvarvisit());

			usr.setPhoneconsult(mDoctorInfo.getPhoneconsult());

			usr.setInterest(mDoctorInfo.getInterest());

			usr.setDescription(mDoctorInfo.getDescription());

			usr.setCybersquattingnum(code);

			usr.setIsfree(mDoctorInfo.getIsfree());

			usr.setPrivatedoctor(mDoctorInfo.getPrivatedoctors());

			DBFactory.saveDoctor(usr);
			DBFactory.findDoctor();

			// 保存动态数据
			DBFactory.deleteAllActivitys();
			ActivityDB = new ArrayList<ActivityDB>();
			for (int i = 0; i < mActivitys.size(); i++) {
				ActivityDB activity = new ActivityDB();
				activity.setButtontitle(mActivitys.get(i).getButtontitle());
				activity.setImgurl(mActivitys.get(i).getImgurl());
				activity.setTitle(mActivitys.get(i).getTitle());
				activity.setUrl(mActivitys.get(i).getUrl());
				ActivityDB.add(activity);
			}
			DBFactory.savaActivitys(ActivityDB);

			if (StringUtils.isEmpty(usr.getDeparment())) {
				Bundle mBlundle = new Bundle();
				mBlundle.putString("tag", "guid");
				mBlundle.putString("yipengCode", usr.getYipenghao());
				GKApplication.getInstance().setTiYang(false);
				ISkipActivityUtil.startIntent(this, RegistActivity.class,
						mBlundle);
			} else {
				ISkipActivityUtil.startIntent(this, MainActivity.class);
				this.finish();
			}
		default:
			break;
		}
	}

	private void initView() {
		mLoginBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		mLoginBtn.setButtonName("登录");
		mLoginBtn.setButtonOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = mAccounText.getText().toString();
				String pwd = mPwdText.getText().toString();

				if (StringUtils.isEmpty(phone)) {
					showToastShort(R.string.phone_null);
					return;
				}
				if (StringUtils.isEmpty(pwd)) {
					showToastShort(R.string.pwd_null);
					return;
				}
				if (pwd.length() < 6) {
					showToastShort(R.string.pwd_match);
					return;
				}
				MobclickAgent.onEvent(LoginActivity.this, "login");
				login(phone, pwd);

			}
		});
		registBtn.setButtonBg(R.drawable.regist_selector_btn);
		registBtn.setButtonName("立即注册");
		// 设置按钮颜色
		registBtn.setButtonTextColor(getResources().getColor(R.color.title_bg));
		registBtn.setButtonOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GKApplication.getInstance().setTiYang(false);
				MobclickAgent.onEvent(LoginActivity.this, "regist");
				Bundle mBlundle = new Bundle();
				mBlundle.putString("tag", "reg");
				ISkipActivityUtil.startIntent(LoginActivity.this,
						RegistActivity.class, mBlundle);
			}
		});

		experienceBtn.setButtonBg(R.drawable.regist_selector_btn);
		experienceBtn.setButtonName("体验一下");
		// 设置按钮颜色
		experienceBtn.setButtonTextColor(getResources().getColor(
				R.color.title_bg));
		experienceBtn.setButtonOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				experienceLogin();

			}
		});
		// 从SharePreference中获取账号密码用于自动登录
		String account = (String) ISpfUtil
				.getValue(LoginActivity.this, "account", "");
		String pwd = (String) ISpfUtil.getValue(LoginActivity.this, "pwd", "");
		mAccounText.setText(account);
		mPwdText.setText(pwd);
		mImageUtils = new DownLoadImageUtils(this);
		mImageUtils.setDefalutLoadImage(R.drawable.defalut_head_icon);
		mImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_head_icon);
		mImageUtils.display(
				Constant.IMAGE_SEVICEROOT
						+ (String) ISpfUtil.getValue(this, "head_url", ""),
				mHeadIv);
	}

	private void setListener() {
		mAccounText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!StringUtils.isEmail(s.toString())) {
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
				if (!StringUtils.isEmail(s.toString())) {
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

	private DoctorInfo mDoctorInfo; // 数据封装

	private Dialog dialog; // 进度条

	private void login(final String phone, final String pwd) {
		GKApplication.getInstance().setTiYang(false);
		phone_ = phone;
		pwd_ = pwd;
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("password", pwd));
		dialog = DialogFactory.lodingDialog(LoginActivity.this, "登录中");
		mController.execute(new UIAsnTask(mHandler, params, 4));
	}

	private void experienceLogin() {
		dialog = DialogFactory.lodingDialog(LoginActivity.this, "加载中");
		mController.execute(new UIAsnTask(mHandler, 5));

	}

}
