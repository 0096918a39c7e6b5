/*
 * Runs a doctor's sign-up in two stages inside one screen. The first stage checks the phone number
 * and password fields, asks the server for a verification code, runs a 59-second resend countdown,
 * and then submits the registration. The second stage is a three-page ViewPager guide that ends
 * with a profile submission. Each server reply reaches handleMessage on mHandler. A successful
 * registration reply switches to the guide, and a successful profile reply stores the doctor and
 * the activity list in the local database before opening MainActivity. Launching with the extra
 * tag "guid" skips straight to the guide.
 */
package com.zenmevo.yipeng.ui.login.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.Interface.EditDialogCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ActivitysItem;
import com.zenmevo.yipeng.bean.DoctorInfo;
import com.zenmevo.yipeng.bean.LoginInfo;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.ActivityDB;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.activitys.CommonWebView;
import com.zenmevo.yipeng.ui.activitys.DepartmentActivity;
import com.zenmevo.yipeng.ui.activitys.HosiptalInfoActivity;
import com.zenmevo.yipeng.ui.activitys.JobInfoActivity;
import com.zenmevo.yipeng.ui.activitys.MainActivity;
import com.zenmevo.yipeng.ui.activitys.SetWorkTimeActivity;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_regist)
public class RegistActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Posted by handleMessage once a code request succeeds; handling it restarts the countdown and
	 * reveals the code-entry row.
	 */
	private static final int RIGEST_CODE = 100;
	/**
	 * Posted after a successful registration reply; handling it swaps the form for the guide
	 * pager.
	 */
	private static final int RIGEST_SUCCESS = 101;
	/**
	 * Posted after a successful profile reply; handling it writes the doctor and activities to the
	 * database and leaves for MainActivity.
	 */
	public static final int REGIST_COMPELE = 103;
	/**
	 * Preference key that onCreate sets to true every time the screen opens.
	 */
	private static final String REGIST_CHECKBOX = "RegistActivityCheckBox";
	@ViewInject(R.id.Regist_Check)
	private CheckBox mCheckBox;
	@ViewInject(R.id.rigest_agreement_text)
	private TextView registAgreement;
	@ViewInject(R.id.regist_phone_edit)
	private EditText mPhoneEditText;
	@ViewInject(R.id.regist_pwd_edit)
	private EditText mPwdEditText;
	@ViewInject(R.id.regist_pwd_affir_edit)
	private EditText mPwdAffriEditText;
	@ViewInject(R.id.regist_code_edit)
	private EditText mCodeEditText;
	@ViewInject(R.id.regist_invite_code_text)
	private TextView invitationCodeText;
	@ViewInject(R.id.regist_code_txt)
	private TextView btn_yanzhengma;
	@ViewInject(R.id.regist_btn)
	private IButtonView registBtn;
	/**
	 * Mirrors the agreement checkbox; initView starts it as true and the checkbox listener flips
	 * it, so the register button reads this instead of the widget.
	 */
	private boolean isChecked;
	@ViewInject(R.id.regist_layout)
	private RelativeLayout mRegistLayout;
	@ViewInject(R.id.regist_guide_viewPager)
	private ViewPager mPager;
	@ViewInject(R.id.regist_guide_viewGroup)
	private ViewGroup group;
	// state设置引导界面的标识
	private String state;
	/**
	 * A single dialog slot shared by every loading and confirm dialog, so each new request
	 * replaces the reference that handleMessage later dismisses.
	 */
	private Dialog dialog;
	/**
	 * Rebuilt from scratch by each request method before the task is queued.
	 */
	private List<NameValuePair> params;
	private DoctorInfo mDoctorInfo;
	private TextView mHospitalText;
	private TextView mDeparmentText;
	private TextView mPostText;
	private EditText doctorName;
	/**
	 * The three picker result codes below, with request code 2001, are the pairs that
	 * onActivityResult matches; SET_WORKTIME_RESULT_CODE has no case there.
	 */
	public static final int SET_HOSPITAL_RESULT_CODE = 2003;
	public static final int SET_DEPARMENT_RESULT_CODE = 2004;
	public static final int SET_JOB_RESULT_CODE = 2005;
	public static final int SET_WORKTIME_RESULT_CODE = 2002;
	private final int ACTIVITY_REQUEST_CODE = 2001;
	/**
	 * One indicator dot per guide page, built by initTips and repainted by setImageBackground.
	 */
	private ImageView[] tips;
	/**
	 * Maximum length that the code field's TextWatcher allows.
	 */
	private int num = 7;
	/**
	 * Comes either from the launch extras or from the registration reply, and page one of the
	 * guide displays it.
	 */
	private String yipengCode;
	private List<View> views = new ArrayList<View>();
	/**
	 * Stays empty until the dialog accepts a value; submitRigestCode sends it as invitecode either
	 * way.
	 */
	private String invitation_code = "";// 邀请码
	/**
	 * Count taken from the profile reply and stored on the Doctor record as cybersquattingnum.
	 */
	private int code;
	private List<ActivitysItem> mActivitys;
	private List<ActivityDB> ActivityDB;
	/**
	 * Shared between the countdown thread and the UI thread, hence volatile. It is 59 while idle
	 * at start, counts down while running, and is -1 after the countdown finishes; the get-code
	 * button responds only to the -1 state.
	 */
	private volatile int _seconds = 59;

	private Thread mCountThread;

	/**
	 * Starts a background countdown that posts 1010 each second to refresh the button label and
	 * posts 1020 once when it ends.
	 */
	private void GetAwardInfoDJS() {
		mCountThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Trace: starting at 59, each pass sleeps one second, posts 1010, then decrements.
				// After 59 passes the value reaches 0, is set to -1 and 1020 is posted. The loop
				// then exits because -1 is not above 0.
				while (_seconds > 0) {
					try {
						Thread.sleep(1000);
						Message message = new Message();
						message.what = 1010;
						mHandler.sendMessage(message);
						_seconds--;
						if (_seconds == 0) {
							_seconds = -1;
							// This only sets the interrupt flag; the loop actually ends because
							// _seconds is now -1.
							Thread.currentThread().interrupt();
							Message message2 = new Message();
							message2.what = 1020;
							mHandler.sendMessage(message2);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			}
		});
		mCountThread.start();
	}

	@Override
	protected void onDestroy() {
		// Stops a running countdown before teardown; the thread's catch block returns as soon as
		// its sleep is interrupted.
		if (mCountThread != null) {
			mCountThread.interrupt();
		}
		super.onDestroy();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void handleMessage(Message msg) {
		// Runs on the handler's thread. Codes 7, 8 and 9 carry server replies in msg.obj, and the
		// others are internal steps this class posts to itself. Chaining through mHandler means
		// each success step runs as a separate message.
		switch (msg.what) {
		case RIGEST_SUCCESS:
			startGuide();
			break;
		case RIGEST_CODE: // 获取注册验证码成功
			// Resetting to 59 before starting the thread lets a second code request restart the
			// countdown from its full length.
			_seconds = 59;
			GetAwardInfoDJS();
			// Making this row visible also changes what the register button does: from now on it
			// submits the registration instead of requesting a code.
			li_yanzhengma.setVisibility(View.VISIBLE);
			break;
		case REGIST_COMPELE: // 注册完成
			// Clears any stored doctor first so that only the newly registered profile remains in
			// the database.
			DBFactory.deleteDoctor();
			Doctor doctor = new Doctor();
			doctor.setDid(mDoctorInfo.getId());
			doctor.setJobtitle(mDoctorInfo.getJobtitle());
			doctor.setHeadpic(mDoctorInfo.getHeadpic());
			doctor.setDeparment(mDoctorInfo.getDeparment());
			doctor.setAuthstatus(mDoctorInfo.getAuthstatus());
			doctor.setCybersquat(mDoctorInfo.getCybersquat());
			doctor.setBusystatus(mDoctorInfo.getBusystatus());
			doctor.setShowdetail(mDoctorInfo.getShowdetail());
			doctor.setTdcode(mDoctorInfo.getTdcode());
			doctor.setHospital(mDoctorInfo.getHospital());
			doctor.setAnswerphone(mDoctorInfo.getAnswerphone());
			doctor.setYipenghao(mDoctorInfo.getYipenghao());
			doctor.setName(mDoctorInfo.getName());
			doctor.setPhone(mDoctorInfo.getPhone());
			doctor.setGender(mDoctorInfo.getGender());
			doctor.setBirthday(mDoctorInfo.getBirthday());
			doctor.setIntroduction(mDoctorInfo.getIntroduction());
			doctor.setEmail(mDoctorInfo.getEmail());
			doctor.setAuthphoto(mDoctorInfo.getAuthphoto());
			// Uses the reply's top-level count saved in case 7, not a field of mDoctorInfo.
			doctor.setCybersquattingnum(code);
			doctor.setIsfree(mDoctorInfo.getIsfree());
			doctor.setPrivatedoctor(mDoctorInfo.getPrivatedoctors());
			DBFactory.saveDoctor(doctor);

			// The activity table is replaced wholesale. mActivitys must be non-null here, since it
			// is only assigned by the success branch that posts this message.
			DBFactory.deleteAllActivitys();
			ActivityDB = new ArrayList<ActivityDB>();
			for (int i = 0; i < mActivitys.size(); i++) {
				ActivityDB doctorActivity = new ActivityDB();
				doctorActivity.setButtontitle(mActivitys.get(i).getButtontitle());
				doctorActivity.setImgurl(mActivitys.get(i).getImgurl());
				doctorActivity.setTitle(mActivitys.get(i).getTitle());
				doctorActivity.setUrl(mActivitys.get(i).getUrl());
				ActivityDB.add(doctorActivity);
			}
			DBFactory.savaActivitys(ActivityDB);
			ISkipActivityUtil.startIntent(this, MainActivity.class);
			finish();
			break;
		case 7: // 提交资料结果
			if (msg.obj != null) {
				LoginInfo response = (LoginInfo) msg.obj;
				if (response == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (response.getErrorcode() == 0) {
					mDoctorInfo = response.getDoctorinfo();
					mActivitys = response.getActivitys();
					code = response.getCybersquattingnum();
					// Saves the new account's identity to preferences before the database write
					// that REGIST_COMPELE performs.
					ISpfUtil.setValue(this, "account", mDoctorInfo.getPhone());
					ISpfUtil.setValue(this, "head_url", mDoctorInfo.getHeadpic());
					ISpfUtil.setValue(this, "phone", mDoctorInfo.getAnswerphone());
					ISpfUtil.setValue(this, "dcotor_id", mDoctorInfo.getId());
					ISpfUtil.setValue(this, "doctor_name", mDoctorInfo.getName());
					ISpfUtil.setValue(this, "name", mDoctorInfo.getName());
					// The database work and navigation are deferred to a separate message instead
					// of being done inline.
					mHandler.sendEmptyMessage(REGIST_COMPELE);
				} else {
					Toast.makeText(this, response.getErrormsg(), Toast.LENGTH_LONG).show();
				}
				DialogFactory.dismissDialog(dialog);
			}

			break;
		case 8: // 获取验证码结果
			if (msg.obj != null) {
				ResultInfo resultInfo = (ResultInfo) msg.obj;
				// A zero error code means the server accepted the code request. Any other value
				// shows the server's message and leaves the countdown and the code row unchanged.
				if (resultInfo.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(RIGEST_CODE);
				} else {
					Toast.makeText(this, resultInfo.getErrormsg(), Toast.LENGTH_LONG).show();
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 9: // 注册结果
			if (msg.obj != null) {
				LoginInfo response = (LoginInfo) msg.obj;
				if (response == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (response.getErrorcode() == 0) {
					// Keeps the number assigned by the server so page one of the guide can show
					// it.
					yipengCode = response.getDoctorinfo().getYipenghao();
					mHandler.sendEmptyMessage(RIGEST_SUCCESS);
				} else {
					Toast.makeText(this, response.getErrormsg(), Toast.LENGTH_LONG).show();
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 1010:
			btn_yanzhengma.setBackgroundResource(R.drawable.input_bg);
			btn_yanzhengma.setTextColor(getResources().getColor(R.color.gray));
			// Reads _seconds at handling time, so the label shows the current count rather than
			// the value when the message was posted.
			btn_yanzhengma.setText(_seconds + "秒");
			break;
		case 1020:
			// Restores the enabled look; by this point _seconds is -1, so clicks request codes
			// again.
			btn_yanzhengma.setTextColor(getResources().getColor(R.color.white));
			btn_yanzhengma.setText("获取验证码");
			btn_yanzhengma.setBackgroundResource(R.drawable.btn_n);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setCenterText(R.string.regist);
		// Written on every launch, whichever branch follows.
		ISpfUtil.setValue(getApplicationContext(), REGIST_CHECKBOX, true);
		
		// Assumes the launching intent carries extras; getExtras() returning null would throw
		// here.
		state = getIntent().getExtras().getString("tag");
		if ("guid".equals(state)) {
			yipengCode = getIntent().getExtras().getString("yipengCode");
			// In this branch initView never runs, so the registration form listeners are not
			// attached.
			startGuide();
		} else {
			initView();
		}
		// Always attached, even in the guide branch, because the back button and get-code view
		// must respond in both modes.
		setListener();
	}

	private void initView() {
		// Must match the checkbox's initial checked state in the layout, because the listener
		// below inverts both together.
		isChecked = true;
		mCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCheckBox.setChecked(!isChecked);
				isChecked = !isChecked;
			}
		});
		registBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		registBtn.setButtonName("注册");
		registBtn.setButtonOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: agreement, phone present, both passwords present,
				// phone format, password length of at least 6 after trimming, matching passwords,
				// then code present. Only the first failure is reported.
				if (!isChecked) {
					showToastShort(R.string.regist_ischeck);
				} else if (StringUtils.isEmpty(mPhoneEditText.getText().toString())) {
					showToastShort(R.string.phone_null);
				} else if (StringUtils.isEmpty(mPwdEditText.getText().toString())
						|| StringUtils.isEmpty(mPwdAffriEditText.getText().toString())) {
					showToastShort(R.string.pwd_null);
				} else if (!StringUtils.isPhone(mPhoneEditText.getText().toString().trim())) {
					showToastShort(R.string.phone_match);
				} else if (mPwdEditText.getText().toString().trim().length() < 6) {
					showToastShort(R.string.pwd_match);
				} else if (!mPwdEditText.getText().toString().trim()
						.equals(mPwdAffriEditText.getText().toString().trim())) {
					showToastShort(R.string.pwd_same);
				} else if (li_yanzhengma.getVisibility() == View.VISIBLE
						&& StringUtils.isEmpty(mCodeEditText.getText().toString())) {
					showToastShort(R.string.code_null);
				} else if (li_yanzhengma.getVisibility() == View.VISIBLE) {
					submitRigestCode();
				} else {
					dialog = DialogFactory.showMessageDialog(RegistActivity.this, "    确认手机号码:"
							+ mPhoneEditText.getText().toString() + "\n你再次确认您的手机号码，这将为你的登录账号", 3,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									getRigestCode();
								}
							});
				}
			}
		});
		// Caps the code field at num characters by removing the character just before the cursor
		// whenever an edit makes it longer.
		mCodeEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private Dialog dialog = null;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				int i = num - s.length();
				selectionStart = mCodeEditText.getSelectionStart();
				selectionEnd = mCodeEditText.getSelectionEnd();
				// Example with num 7: typing an eighth digit at the end leaves the cursor at 8,
				// delete(7, 8) removes it, and the cursor is put back. setText triggers this
				// watcher again, but the length is now 7, so nothing changes.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					mCodeEditText.setText(s);
					mCodeEditText.setSelection(tempSelection);
				}
			}
		});
		// Both span ranges assume the agreement string is at least 17 characters, otherwise
		// setSpan throws IndexOutOfBoundsException. The two spans overlap on characters 7 to 17.
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.regist_agreement));
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_hint)), 0, 17,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_bg)), 7,
				getResources().getString(R.string.regist_agreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		registAgreement.setText(spannableString);
	}

	private void setListener() {
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_yanzhengma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only responds after a countdown has finished (-1). Because the field starts at
				// 59, the first code request must come through the register button's confirm
				// dialog.
				if (_seconds < 0) {
					if (StringUtils.isEmpty(mPhoneEditText.getText().toString())) {
						showToastShort(R.string.phone_null);
					} else if (StringUtils.isEmpty(mPwdEditText.getText().toString())
							|| StringUtils.isEmpty(mPwdAffriEditText.getText().toString())) {
						showToastShort(R.string.pwd_null);
					} else if (!StringUtils.isPhone(mPhoneEditText.getText().toString().trim())) {
						showToastShort(R.string.phone_match);
					} else if (mPwdEditText.getText().toString().trim().length() < 6) {
						showToastShort(R.string.pwd_match);
					} else if (!mPwdEditText.getText().toString().trim()
							.equals(mPwdAffriEditText.getText().toString().trim())) {
						showToastShort(R.string.pwd_same);
					} else {
						getRigestCode();
					}
				}
			}
		});
	}

	@OnClick({ R.id.regist_invite_code_text, R.id.li_yanzhengma, R.id.rigest_agreement_text })
	public void onClick(View view) {
		switch (view.getId()) {
		// The dialog opens pre-filled with the current invitation_code, so reopening it edits the
		// previous entry.
		case R.id.regist_invite_code_text:
			DialogFactory.editDialog(this, "输入邀请码", new EditDialogCallBack() {

				@Override
				public void result(String result) {
					// The code is kept and the label updated only for a trimmed entry of exactly 7
					// characters with isNumeric true.
					if (result.trim().length() == 7 && StringUtils.isNumeric(result)) {
						invitation_code = result;
						invitationCodeText.setText("邀请码:" + result + " 修改>>");
					} else {
						showToastShort(R.string.yanzhengmacuowu);
					}
				}
			}, invitation_code);
			break;
		// Opens the agreement page in a web view, with the title and the URL passed as extras.
		case R.id.rigest_agreement_text:
			Bundle bundle1 = new Bundle();
			bundle1.putString("title", "注册协议");
			bundle1.putString("url", Constant.REGIST_AGREEMENT);
			ISkipActivityUtil.startIntent(this, CommonWebView.class, bundle1);
			break;
		default:
			break;
		}
	}

	private void startGuide() {
		// Shows the pager and hides the whole form; the same layout hosts both stages.
		mPager.setVisibility(View.VISIBLE);
		mRegistLayout.setVisibility(View.GONE);
		initGuideView();
	}

	private void initGuideView() {
		// Page one shows the number assigned by the server. Views are inflated without a parent
		// because the adapter adds them to the pager.
		View mGuidePage01 = LayoutInflater.from(this).inflate(R.layout.regist_guide_page01_layout, null);
		TextView code = ((TextView) mGuidePage01.findViewById(R.id.regist_yipengCode_text));
		code.setText("我的医朋号:" + yipengCode);
		views.add(mGuidePage01);
		View mGuidePage02 = LayoutInflater.from(this).inflate(R.layout.regist_guide_page02_layout, null);
		views.add(mGuidePage02);
		IButtonView setWorkTimeBtn = ((IButtonView) mGuidePage02.findViewById(R.id.regist_setTime_btn));
		setWorkTimeBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		setWorkTimeBtn.setButtonName("设置门诊时间");
		setWorkTimeBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("flag", "look_work_time");
				ISkipActivityUtil.startIntentForResult(RegistActivity.this, RegistActivity.this,
						SetWorkTimeActivity.class, bundle, ACTIVITY_REQUEST_CODE);
			}
		});
		// Page three holds the profile fields that submit() reads, so initGuidePage03 must run
		// before the finish button can be used.
		View mGuidePage03 = LayoutInflater.from(this).inflate(R.layout.regist_guide_page03_layout, null);
		views.add(mGuidePage03);
		initGuidePage03(mGuidePage03);
		// Must come after all three pages are added, because the dot count equals views.size().
		initTips();
		mPager.setAdapter(new MyAdapter());
		mPager.setOnPageChangeListener(this);
		setCenterText(R.string.regist_guide_title);
		// When launched with "guid", the pager opens on page two (work time) rather than on the
		// number page.
		if ("guid".equals(state)) {
			mPager.setCurrentItem(1);
		}
	}

	private void initGuidePage03(View mGuidePage03) {
		mHospitalText = (TextView) mGuidePage03.findViewById(R.id.regist_hospital_text);
		mDeparmentText = (TextView) mGuidePage03.findViewById(R.id.regist_office_text);
		mPostText = (TextView) mGuidePage03.findViewById(R.id.regist_post_text);
		doctorName = ((EditText) mGuidePage03.findViewById(R.id.regist_name_text));
		// The hospital, department and job pickers all use request code 2001; onActivityResult
		// tells them apart by their result codes.
		mGuidePage03.findViewById(R.id.regist_hospital_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle mBundle = new Bundle();
				mBundle.putString("title", "医院");
				mBundle.putString("tag", "province");
				ISkipActivityUtil.startIntentForResult(RegistActivity.this, RegistActivity.this,
						HosiptalInfoActivity.class, mBundle, ACTIVITY_REQUEST_CODE);
			}
		});
		mGuidePage03.findViewById(R.id.regist_office_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle mBundle = new Bundle();
				mBundle.putString("tag", "big_der");
				ISkipActivityUtil.startIntentForResult(RegistActivity.this, RegistActivity.this,
						DepartmentActivity.class, mBundle, ACTIVITY_REQUEST_CODE);
			}
		});
		mGuidePage03.findViewById(R.id.regist_post_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ISkipActivityUtil.startIntentForResult(RegistActivity.this, RegistActivity.this, JobInfoActivity.class,
						ACTIVITY_REQUEST_CODE);
			}
		});
		IButtonView mFinishRegistBtn = (IButtonView) mGuidePage03.findViewById(R.id.regist_finish_btn);
		mFinishRegistBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		mFinishRegistBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each field is checked after trimming, in the order name, hospital, department,
				// job title. The raw untrimmed text is what submit() sends.
				if (StringUtils.isEmpty(doctorName.getText().toString().trim())) {
					showToastShort("请输入姓名");
				} else if (StringUtils.isEmpty(mHospitalText.getText().toString().trim())) {
					showToastShort("请选择医院");
				} else if (StringUtils.isEmpty(mDeparmentText.getText().toString().trim())) {
					showToastShort("请选择科室");
				} else if (StringUtils.isEmpty(mPostText.getText().toString().trim())) {
					showToastShort("请选择职称");
				} else {
					submit();
				}

			}
		});
	}

	private void submit() {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("doctorname", doctorName.getText().toString()));
		params.add(new BasicNameValuePair("hospital", mHospitalText.getText().toString()));
		params.add(new BasicNameValuePair("department", mDeparmentText.getText().toString()));
		params.add(new BasicNameValuePair("jobtitle", mPostText.getText().toString()));
		dialog = DialogFactory.lodingDialog(this, "提交中");
		// The reply comes back to handleMessage and is read from msg.obj, as in the other
		// requests.
		mController.execute(new UIAsnTask(mHandler, params, 4194307));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		GKLog.d(TAG, "requestCode=" + requestCode + "resultCode=" + resultCode);
		// Only request code 2001 is handled. The picked name is read from the "name" extra, and
		// unmatched result codes leave the fields unchanged.
		if (requestCode == ACTIVITY_REQUEST_CODE) {
			switch (resultCode) {
			case SET_HOSPITAL_RESULT_CODE:
				mHospitalText.setText(data.getStringExtra("name"));
				break;
			case SET_DEPARMENT_RESULT_CODE:
				mDeparmentText.setText(data.getStringExtra("name"));
				break;
			case SET_JOB_RESULT_CODE:
				mPostText.setText(data.getStringExtra("name"));
				break;
			}
		}
	}

	/**
	 * Creates one dot per page with fixed margins; the first dot starts focused to match the
	 * pager's initial page.
	 */
	private void initTips() {
		tips = new ImageView[views.size()];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 10, 30);
			imageView.setLayoutParams(params);
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			group.addView(imageView);
		}
	}

	/**
	 * Serves the prebuilt page views directly. Each view is its own key object, which is why
	 * isViewFromObject compares identity.
	 */
	public class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// With three pages the position is always below 3, so the modulo leaves it unchanged; for
		// example, position 2 focuses the third dot.
		setImageBackground(arg0 % views.size());
	}

	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Closes the screen outright, even while the guide is showing.
		finish();
	}

	/**
	 * The code-entry row; its visibility acts as the flag for the registration step, as used in
	 * initView and case RIGEST_CODE.
	 */
	@ViewInject(R.id.li_yanzhengma)
	private View li_yanzhengma;

	/**
	 * Sends only the trimmed phone number; a successful reply arrives as message 8.
	 */
	private void getRigestCode() {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonenum", mPhoneEditText.getText().toString().trim()));
		dialog = DialogFactory.lodingDialog(this, "获取验证码");
		mController.execute(new UIAsnTask(mHandler, params, 4194308));
	}

	/**
	 * Sends phone, password, code and invitation code without trimming; a successful reply arrives
	 * as message 9.
	 */
	public void submitRigestCode() {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonenum", mPhoneEditText.getText().toString()));
		params.add(new BasicNameValuePair("passwd", mPwdEditText.getText().toString()));
		params.add(new BasicNameValuePair("code", mCodeEditText.getText().toString()));
		params.add(new BasicNameValuePair("invitecode", invitation_code));
		dialog = DialogFactory.lodingDialog(this, "注册中");
		// Writes the phone number, the entered code and the invitation code to the log at error
		// level on every submit.
		GKLog.e("phonenum====", mPhoneEditText.getText().toString() + "phone" + mCodeEditText.getText().toString()
				+ "code" + invitation_code + "invitation_code");
		GKLog.e("URL====", "----" + Constant.SUBMIT_RIGEST_URL + "----");
		mController.execute(new UIAsnTask(mHandler, params, 4194309));
	}
}
