/*
 * Runs the sign-up screen for the two user types held in AppModel, doctor and nurse, followed by a
 * guide where the new user fills in name, hospital, department and job title. Input checks run on
 * the UI thread, and requests go through mController.processCommand with a RequestKey code. The
 * success handler switches on those same codes to move to the next step. The usual order is: get
 * an SMS code, which reveals the code row; submit registration; show the guide pages; complete the
 * profile; open the main screen for the user type. mDialog is shared by every request: each
 * request method builds it unshown, the start handler shows it, and the finish, fail and success
 * handlers dismiss it.
 */
package com.zenmevo.yipeng.app.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey2Url;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.controller.LoginControllerStrategy;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The xUtils ContentView annotation sets the layout, and ViewUtils.inject in onCreate fills the
 * ViewInject fields, so none of them may be used before that call. The activity also listens to
 * its own guide pager for page changes.
 */
@ContentView(R.layout.activity_register)
public class RegistActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Log tag for the unsupported user type errors.
	 */
	private final String TAG = getClass().getSimpleName();

	/**
	 * What codes for the countdown messages. They share the success switch with RequestKey codes,
	 * and Java rejects duplicate case labels, so any RequestKey equal to 0 or 1 would stop this
	 * class compiling.
	 */
	private static final int MESSAGE_COUNT_ING = 0;
	private static final int MESSAGE_COUNT_FINISH = 1;
	/**
	 * Seconds the code button stays locked after an SMS code is sent; the thread counts down from
	 * this value to 0, one step per second.
	 */
	private static final int TIME_COUNT = 59;
	/**
	 * Used both as the input limit of the invite dialog and as the exact length its callback
	 * accepts.
	 */
	private static final int INVITE_CODE_LENGTH = 7;

	/**
	 * Copied from the "what" extra. onCreate uses it to choose between the form and the guide, and
	 * the guide methods use it to pick the starting page.
	 */
	private int mWhat;// 消息码
	/**
	 * Launch extras; each picker request clones them so the keys added there never change this
	 * bundle.
	 */
	private Bundle mBundle;

	private IController mController;

	@ViewInject(R.id.imageCodeImageView)
	private ImageView imageCodeImageView;

	@ViewInject(R.id.imageCodeEditText)
	private EditText imageCodeEditText;

	@ViewInject(R.id.regist_phone_editText)
	private EditText mPhoneEditText;

	@ViewInject(R.id.regist_code_textView)
	private TextView mCodeTextView;

	@ViewInject(R.id.regist_code_editText)
	private EditText mCodeEditText;

	@ViewInject(R.id.regist_pwd_editText)
	private EditText mPasswordEditText;

	@ViewInject(R.id.regist_pwd_affirm_editText)
	private EditText mPasswordAffirmEditText;

	@ViewInject(R.id.regist_bottun)
	private ButtonView mRegistButton;

	@ViewInject(R.id.register_code_LinearLayout)
	private LinearLayout mCodeLinearLayout;

	@ViewInject(R.id.regist_invite_code_textView)
	private TextView mInviteTextView;

	@ViewInject(R.id.regist_layout)
	private RelativeLayout mRegistLayout;

	@ViewInject(R.id.regist_guide_viewPager)
	private ViewPager mGuideViewPager;

	@ViewInject(R.id.regist_guide_viewGroup)
	private ViewGroup mGuideViewGroup;

	/**
	 * Guide pages in display order. Both the pager adapter and initTips read it, so pages must be
	 * added before either runs.
	 */
	private List<View> mViews = new ArrayList<View>();

	/**
	 * One dot per guide page; only the doctor path builds them.
	 */
	private ImageView[] mTips;// 小点图片

	/**
	 * Written by the countdown thread and read on the UI thread, hence volatile. A value above 0
	 * means a countdown is running, and the code button then ignores taps.
	 */
	private volatile int mTimeCount;// 计时变量

	/**
	 * Kept so onDestroy can interrupt it.
	 */
	private Thread mCountThread;

	/**
	 * The single progress or confirm dialog in use; each request replaces it before sending.
	 */
	private Dialog mDialog;

	@ViewInject(R.id.rigest_agreement_textView)
	private TextView mAgreementTextView;

	@ViewInject(R.id.regist_checkBox)
	private CheckBox mCheckBox;

	/**
	 * Filled by onActivityResult from picker replies; the ids stay 0 until the matching picker
	 * returns a result.
	 */
	private String mJobTitleName;
	private int mHospitalID;
	private String mHospitalName;
	private int mOneDeparmentID;
	private int mTwoDeparmentidID;
	private String mDepartmentName;
	private int mCityID;
	private String mCityName;

	/**
	 * Bound to whichever guide page holds the profile form, doctor or nurse; null until that page
	 * is built.
	 */
	private TextView mJobTitleTextView;
	private TextView mHospitalTextView;
	private TextView mDepartmentTextView;
	private EditText mNameEditText;
	private RadioButton mMaleRadioButton;

	/**
	 * Stays empty until the invite dialog accepts a code; registration sends it as it is.
	 */
	private String mInviteCode = "";

	/**
	 * Callers must set mTimeCount first, or the loop never runs. Starting from 59, each second
	 * posts MESSAGE_COUNT_ING and then decrements; the 59th tick brings the count to 0, posts
	 * MESSAGE_COUNT_FINISH, and the loop ends.
	 */
	private void getAwardInfoDJS() {

		mCountThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// One bundle is reused for every tick message.
				Bundle bundle = new Bundle();
				bundle.putInt("request_status", 3);
				while (mTimeCount > 0) {
					try {
						Thread.sleep(1000);
						// The tick is posted before the decrement, and the handler reads
						// mTimeCount itself rather than a value in the bundle.
						sendMessage(MESSAGE_COUNT_ING, bundle);
						mTimeCount--;
						if (mTimeCount == 0) {

							sendMessage(MESSAGE_COUNT_FINISH, bundle);
							// Only sets this thread's interrupt flag; the loop already ends
							// because the count is 0.
							Thread.currentThread().interrupt();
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
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		if (mDialog != null && !mDialog.isShowing())
			mDialog.show();
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
	}

	@Override
	protected void handleFailMessage(Message msg) {

		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
		super.handleFailMessage(msg);
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
		switch (msg.what) {
		case RequestKey.NURSE_SUBMIT_REGIST_CODE:

			// Nurse registration saves the entered phone and password, then deliberately falls
			// through to the completion case and opens the nurse main screen without any guide.
			SharedPreferencesUtil.setValue(this, "phone", mPhoneEditText.getText().toString());
			SharedPreferencesUtil.setValue(this, "password", mPasswordEditText.getText()
					.toString());
			// 继续执行下一分支
		case RequestKey.NURSE_COMPLETE_INFO_CODE:
			ActivitySkipUtil.startIntent(this, YiPeiMainActivity.class);
			finish();
			break;
		// Countdown over: restores the button's look, and since mTimeCount is now 0 its click
		// handler will send again.
		case MESSAGE_COUNT_FINISH:
			mCodeTextView.setTextColor(getResources().getColor(R.color.white));
			mCodeTextView.setText("获取验证码");
			mCodeTextView.setBackgroundResource(R.drawable.btn_n);
			break;
		case MESSAGE_COUNT_ING:
			// Greys out the button and shows the seconds left.
			mCodeTextView.setBackgroundResource(R.drawable.input_bg);
			mCodeTextView.setTextColor(getResources().getColor(R.color.gray));
			mCodeTextView.setText(mTimeCount + "秒");
			break;
		case RequestKey.BASE_GET_REGIST_CODE:
			// SMS code sent: starts the 59 second countdown and reveals the code row. From then on
			// the register button submits instead of asking for a code.
			mTimeCount = TIME_COUNT;
			getAwardInfoDJS();
			mCodeLinearLayout.setVisibility(View.VISIBLE);
			break;
		case RequestKey.DOCTOR_COMPLETE_INFO_CODE:
			// Doctor profile done, so the doctor main screen replaces this one.
			ActivitySkipUtil.startIntent(this, MainActivity.class);
			finish();
			break;
		case RequestKey.DOCTOR_SUBMIT_REGIST_CODE:
			// Saves credentials as the nurse case does, but then shows the guide in place of the
			// form so the doctor can complete the profile.
			SharedPreferencesUtil.setValue(this, "phone", mPhoneEditText.getText().toString());
			SharedPreferencesUtil.setValue(this, "password", mPasswordEditText.getText()
					.toString());
			startGuideView();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A "what" of REGISTER_GUIDE opens the guide at once, and REGISTER_REGISTER shows the
		// form; any other value sets up neither. setListener runs in every case because it only
		// needs injected views.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mBundle = getIntent().getExtras();
		mWhat = mBundle.getInt("what");
		// Every processCommand call in this class goes through this controller and its login
		// strategy.
		mController = new GKController(this, new LoginControllerStrategy());
		// Default title, later replaced by initTitleBar or by the guide methods.
		setCenterText(R.string.regist);
		switch (mWhat) {
		case Key.Value.REGISTER_GUIDE:

			startGuideView();
			break;
		case Key.Value.REGISTER_REGISTER:
			initView();
			break;
		default:
			break;
		}
		setListener();
	}

	/**
	 * 系统导航条
	 */
	@Override
	public void initTitleBar() {
		// Any user type other than the two keeps the title set earlier.
		super.initTitleBar();
		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			setCenterText(R.string.regist_doctor);
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			setCenterText(R.string.regist_nurse);
		}
	}

	/**
	 * Bypasses the cache so each call fetches a fresh image code; tapping the image calls this
	 * again.
	 */
	private void loadImageCode() {
		PicassoUtil.displayWithoutCache(RegistActivity.this, imageCodeImageView,
				RequestKey2Url.toServerRoot("http://service.app.example/authImage"));
	}

	private void initView() {
		// Sets the title and button label per user type, loads the image code, and wires the
		// register button, the SMS code length limit and the agreement colours.
		initTitleBar();
		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			mRegistButton.updateView(R.drawable.selector_theme, R.string.regist_doctor);
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			mRegistButton.updateView(R.drawable.selector_theme, R.string.regist_nurse);
		}

		loadImageCode();

		imageCodeImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadImageCode();
			}
		});
		// Checks run in order and the first failure shows a toast and stops. Once all pass, the
		// press either submits the SMS code when the code row is visible, or asks the user to
		// confirm the phone and then requests a code.
		mRegistButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!mCheckBox.isChecked()) {
					showToastShort(R.string.warning_regist_ischeck);
				} else if (StrUtil.isEmpty(mPhoneEditText.getText().toString())) {
					showToastShort(R.string.warning_phone_null);
				} else {
					String imageCode = imageCodeEditText.getText().toString();
					// The image code must be exactly 4 characters: "12a4" passes this check, "123"
					// fails.
					if (StrUtil.isEmpty(imageCode) || imageCode.length() != 4) {
						showToastShort(R.string.warning_image_code_error);
						return;
					}

					// Both password fields must be filled before the phone format is even checked.
					if (!StrUtil.isEmpty(mPasswordEditText.getText().toString())
							&& !StrUtil.isEmpty(mPasswordAffirmEditText.getText().toString())) {
						if (!StrUtil.isCellPhone(mPhoneEditText.getText().toString().trim())) {
							showToastShort(R.string.warning_phone_invalid);
						} else if (mPasswordEditText.getText().toString().trim().length() < 6) {
							showToastShort(R.string.warning_password_too_short);
						} else if (!mPasswordEditText.getText().toString().trim()
								.equals(mPasswordAffirmEditText.getText().toString().trim())) {
							showToastShort(R.string.warning_password_not_same);
						} else if (mCodeLinearLayout.getVisibility() == View.VISIBLE
								&& StrUtil.isEmpty(mCodeEditText.getText().toString())) {
							showToastShort(R.string.warning_register_code_null);
						} else if (mCodeLinearLayout.getVisibility() == View.VISIBLE) {
							submitRegisterCode();
						} else {
							// The second listener dismisses the dialog and requests the code; the
							// first only dismisses it.
							mDialog = DialogFactory.showMessageDialog(
									RegistActivity.this,
									"确认手机号码:" + mPhoneEditText.getText().toString() + "\n你再次确认您的手机号码，这将为你的登录账号",
									Gravity.CENTER, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											mDialog.dismiss();
										}
									}, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											mDialog.dismiss();
											getRegisterCode();
										}
									}, 8, 0, "取消", "确定", 18.0F, "提示");
						}

					} else {
						showToastShort(R.string.warning_password_null);
					}
				}
			}
		});
		mCodeEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the text after each change so afterTextChanged can check its length.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = mCodeEditText.getSelectionStart();
				selectionEnd = mCodeEditText.getSelectionEnd();
				// 验证码最多 7 位，超出部分删除
				if (temp.length() > 7) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					mCodeEditText.setText(s);
					mCodeEditText.setSelection(tempSelection);
				}
			}
		});
		// Applies hint colour to characters 0 to 17 and theme colour from 7 to the end. The string
		// must be at least 17 characters long, or setSpan throws IndexOutOfBoundsException.
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.regist_agreement));
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_hint)), 0, 17,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.theme)),
				7,
				getResources().getString(R.string.regist_agreement).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mAgreementTextView.setText(spannableString);
	}

	@SuppressWarnings("deprecation")
	private void setListener() {

		// The back arrow closes the screen; the code text view requests an SMS code.
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCodeTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps during a countdown do nothing. The checks match the register button's
				// except the checkbox and image code checks; getRegisterCode still sends the image
				// code field as entered.
				if (mTimeCount <= 0) {
					if (StrUtil.isEmpty(mPhoneEditText.getText().toString())) {
						showToastShort(R.string.warning_phone_null);
					} else if (!StrUtil.isEmpty(mPasswordEditText.getText().toString())
							&& !StrUtil.isEmpty(mPasswordAffirmEditText.getText().toString())) {
						if (!StrUtil.isCellPhone(mPhoneEditText.getText().toString().trim())) {
							showToastShort(R.string.warning_phone_invalid);
						} else if (mPasswordEditText.getText().toString().trim().length() < 6) {
							showToastShort(R.string.warning_password_too_short);
						} else if (!mPasswordEditText.getText().toString().trim()
								.equals(mPasswordAffirmEditText.getText().toString().trim())) {
							showToastShort(R.string.warning_password_not_same);
						} else {
							// 获取验证码
							getRegisterCode();
						}
					} else {
						showToastShort(R.string.warning_password_null);
					}
				}
			}
		});
	}

	@OnClick({ R.id.regist_invite_code_textView, R.id.rigest_agreement_textView })
	public void onClick(View view) {
		// Handles the invite code entry and the agreement link.
		switch (view.getId()) {

		case R.id.regist_invite_code_textView:
			// Opens an edit dialog limited to INVITE_CODE_LENGTH characters that returns the typed
			// text.
			DialogFactory.editDialog(this, R.string.title_invite_code, "", INVITE_CODE_LENGTH, new GKCallback<String>() {
				
				@Override
				public void response(String callbackData) {
					// Only a numeric value of exactly 7 characters is accepted, such as "1234567".
					// "123456" fails on length and shows an error, and any earlier accepted code
					// is kept.
					if (callbackData.trim().length() == INVITE_CODE_LENGTH && StrUtil.isNumeric(callbackData)) {
						mInviteCode = callbackData;
						mInviteTextView.setText("邀请码:"+callbackData+" 修改>>");
					} else {
						showToastShort(R.string.error_invite_code);
					}
				}
			});
			
			break;
		case R.id.rigest_agreement_textView:
			// The page address depends on the user type. For any other type only an error is
			// logged, and the web view opens without a "content" entry.
			Bundle bundle = new Bundle();
			bundle.putString("title", getResources().getString(R.string.service_agreement));

			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {

				bundle.putString("content", "http://service.app.example/wap/agreement.html");
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {

				bundle.putString("content", "http://service.app.example/wap/agreementpz.html");
			} else {
				GKLog.e(TAG, "error_unsupport_user_type");
			}
			ActivitySkipUtil.startIntent(this, YpWebViewActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * 启动引导页面
	 */
	private void startGuideView() {
		// Swaps the form for the guide pager. For user types other than the two, the pager is left
		// with no adapter.
		mGuideViewPager.setVisibility(View.VISIBLE);
		mRegistLayout.setVisibility(View.GONE);

		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			startGuideViewForDoctor();
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			startGuideViewForNurse();
		}
	}

	/**
	 * 护工
	 */
	private void startGuideViewForNurse() {
		// Nurses get a single page, the profile form, and no dots; the second setCenterText call
		// overrides the first.
		setCenterText(R.string.welcome_to_yipeng);
		View view = LayoutInflater.from(this).inflate(R.layout.regist_guide_page04_layout, null);
		mViews.add(view);
		initGuidePageForNurseInfo(view);
		mGuideViewPager.setAdapter(new MyAdapter());
		mGuideViewPager.setOnPageChangeListener(this);
		setCenterText(R.string.regist_guide_title);
		// A starting page is requested only when the activity was launched straight into the
		// guide.
		if (mWhat == Key.Value.REGISTER_GUIDE) {
			mGuideViewPager.setCurrentItem(1);
		}
	}

	/**
	 * 医生
	 */
	private void startGuideViewForDoctor() {
		// Doctors get three pages: the account number, a middle page, and the profile form on the
		// third. Dots are built after all three pages are added, giving one dot per page.
		View view = LayoutInflater.from(this).inflate(R.layout.regist_guide_page01_layout, null);
		TextView yipengCodeTextView = (TextView) view.findViewById(R.id.regist_yipengCode_text);
		// Shows the account number stored in LoginDoctorModel under "yipenghao".
		yipengCodeTextView.setText("我的医朋号:" + LoginDoctorModel.getInstance().get("yipenghao"));
		mViews.add(view);
		view = LayoutInflater.from(this).inflate(R.layout.regist_guide_page02_layout, null);
		mViews.add(view);
		view = LayoutInflater.from(this).inflate(R.layout.regist_guide_page03_layout, null);
		mViews.add(view);
		// view now holds the third page, which carries the form.
		initGuidePageForDoctorInfo(view);
		initTips();
		mGuideViewPager.setAdapter(new MyAdapter());
		mGuideViewPager.setOnPageChangeListener(this);
		setCenterText(R.string.regist_guide_title);
		if (mWhat == Key.Value.REGISTER_GUIDE) {
			mGuideViewPager.setCurrentItem(0);
		}
	}

	/**
	 * 初始化（医生）
	 */
	private void initGuidePageForDoctorInfo(View view) {
		// Binds the shared profile fields to this page and wires three pickers. Each picker reply
		// comes back through onActivityResult under the same request code, which fills the
		// matching text view.
		mHospitalTextView = (TextView) view.findViewById(R.id.regist_hospital_text);
		mDepartmentTextView = (TextView) view.findViewById(R.id.regist_office_text);
		mJobTitleTextView = (TextView) view.findViewById(R.id.regist_post_text);
		mNameEditText = (EditText) view.findViewById(R.id.regist_name_text);
		// Caps the name at 30 characters.
		mNameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		view.findViewById(R.id.regist_hospital_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cloned so the added "what" and "flag" keys leave mBundle unchanged.
				Bundle bundle = (Bundle) mBundle.clone();
				bundle.putInt("what", RequestKey.HOSPITAL);
				bundle.putInt("flag", 14);
				ActivitySkipUtil.startIntentForResult(RegistActivity.this, ListInfoActivity.class, bundle,
						RequestKey.HOSPITAL);
			}
		});
		view.findViewById(R.id.regist_office_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = (Bundle) mBundle.clone();
				bundle.putInt("what", RequestKey.DEPARTMENT);
				bundle.putInt("flag", Key.Value.ONE_DEPARTMENT);
				ActivitySkipUtil.startIntentForResult(RegistActivity.this, ListInfoActivity.class, bundle,
						RequestKey.DEPARTMENT);
			}
		});
		view.findViewById(R.id.regist_post_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = (Bundle) mBundle.clone();
				bundle.putInt("what", RequestKey.JOB);
				ActivitySkipUtil.startIntentForResult(RegistActivity.this, ListInfoActivity.class, bundle,
						RequestKey.JOB);
			}
		});
		ButtonView completeInfoButton = (ButtonView) view.findViewById(R.id.regist_finish_btn);
		completeInfoButton.updateView(R.drawable.selector_theme, 0);
		completeInfoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks the displayed text, which picker replies fill, in this order: name,
				// hospital, department, job. The first empty one shows its hint toast.
				if (StrUtil.isEmpty(mNameEditText.getText().toString().trim())) {
					showToastShort(R.string.name_hint);
				} else if (StrUtil.isEmpty(mHospitalTextView.getText().toString().trim())) {
					showToastShort(R.string.hospital_hint);
				} else if (StrUtil.isEmpty(mDepartmentTextView.getText().toString().trim())) {
					showToastShort(R.string.department_hint);
				} else if (StrUtil.isEmpty(mJobTitleTextView.getText().toString().trim())) {
					showToastShort(R.string.job_hint);
				} else {

					completeInfo();

				}

			}
		});
	}

	/**
	 * 初始化( 护工)
	 */
	private void initGuidePageForNurseInfo(View view) {
		// Same wiring as the doctor page, plus the gender radio button and without the
		// 30-character name limit.
		mHospitalTextView = (TextView) view.findViewById(R.id.regist_hospital_text);
		mDepartmentTextView = (TextView) view.findViewById(R.id.regist_office_text);
		mJobTitleTextView = (TextView) view.findViewById(R.id.regist_post_text);
		mNameEditText = (EditText) view.findViewById(R.id.regist_name_text);
		mMaleRadioButton = (RadioButton) view.findViewById(R.id.male_radioButton);
		view.findViewById(R.id.regist_hospital_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = (Bundle) mBundle.clone();
				bundle.putInt("what", RequestKey.HOSPITAL);
				bundle.putInt("flag", 14);
				ActivitySkipUtil.startIntentForResult(RegistActivity.this, ListInfoActivity.class, bundle,
						RequestKey.HOSPITAL);
			}
		});
		view.findViewById(R.id.regist_office_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = (Bundle) mBundle.clone();
				bundle.putInt("what", RequestKey.DEPARTMENT);
				bundle.putInt("flag", Key.Value.ONE_DEPARTMENT);
				ActivitySkipUtil.startIntentForResult(RegistActivity.this, ListInfoActivity.class, bundle,
						RequestKey.DEPARTMENT);
			}
		});
		view.findViewById(R.id.regist_post_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = (Bundle) mBundle.clone();
				bundle.putInt("what", RequestKey.JOB);

				ActivitySkipUtil.startIntentForResult(RegistActivity.this, ListInfoActivity.class, bundle,
						RequestKey.JOB);
			}
		});
		ButtonView complateBbtton = (ButtonView) view.findViewById(R.id.regist_finish_btn);
		complateBbtton.updateView(R.drawable.selector_theme, 0);
		complateBbtton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StrUtil.isEmpty(mNameEditText.getText().toString().trim())) {
					showToastShort(R.string.name_hint);
				} else if (StrUtil.isEmpty(mHospitalTextView.getText().toString().trim())) {
					showToastShort(R.string.hospital_hint);
				} else if (StrUtil.isEmpty(mDepartmentTextView.getText().toString().trim())) {
					showToastShort(R.string.department_hint);
				} else if (StrUtil.isEmpty(mJobTitleTextView.getText().toString().trim())) {
					showToastShort(R.string.job_hint);
				} else {
					completeInfo();
				}
			}
		});
	}

	private void initTips() {
		// First dot focused, the rest unfocused; the margins are in pixels.
		mTips = new ImageView[mViews.size()];
		for (int i = 0; i < mTips.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 0, 10, 30);
			imageView.setLayoutParams(layoutParams);
			mTips[i] = imageView;
			if (i == 0) {
				mTips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				mTips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			mGuideViewGroup.addView(imageView);
		}
	}

	private void completeInfo() {
		// Builds the submitting dialog unshown, then sends the request for the current user type;
		// any other type sends nothing.
		mDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.submiting);
		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			completeInfoForDoctor();
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			completeInfoForNurse();
		}
	}

	/**
	 * 完成信息填写(护工)
	 */
	private void completeInfoForNurse() {
		// Sends the stored picker results, with ids as decimal strings ("0" if that picker was
		// never used). Gender is "1" when male is checked and "2" otherwise.
		Bundle bundle = new Bundle();
		bundle.putString("name", mNameEditText.getText().toString());
		bundle.putString("cityid", mCityID + "");
		bundle.putString("cityName", mCityName);
		bundle.putString("hospitalId", mHospitalID + "");
		bundle.putString("hospital", mHospitalName);
		bundle.putString("oneDepartmentId", mOneDeparmentID + "");
		bundle.putString("twoDepartmentId", mTwoDeparmentidID + "");
		bundle.putString("department", mDepartmentName);
		bundle.putString("gender", mMaleRadioButton.isChecked() ? "1"
				: "2");
		bundle.putString("jobtitle", mJobTitleName);
		mController.processCommand(RequestKey.NURSE_COMPLETE_INFO_CODE, bundle);

	}

	/**
	 * 完成信息填写(医生)
	 */
	private void completeInfoForDoctor() {
		// Unlike the nurse request, hospital, department and job title come from the text views,
		// and the city goes out under areaId and areaName.
		Bundle bundle = new Bundle();
		bundle.putString("doctorname", mNameEditText.getText().toString());
		bundle.putString("areaId", String.valueOf(mCityID));
		bundle.putString("areaName", mCityName);
		bundle.putString("hospitalId", String.valueOf(mHospitalID));
		bundle.putString("hospital", mHospitalTextView.getText().toString());
		bundle.putString("oneDepartmentId", String.valueOf(mOneDeparmentID));
		bundle.putString("twoDepartmentId", String.valueOf(mTwoDeparmentidID));
		bundle.putString("department", mDepartmentTextView.getText().toString());
		bundle.putString("jobtitle", mJobTitleTextView.getText().toString());
		mController.processCommand(RequestKey.DOCTOR_COMPLETE_INFO_CODE, bundle);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Maps the position into the page count, so with 3 pages position 4 gives dot 1.
		setImageBackground(position % mViews.size());

	}

	private void setImageBackground(int selectItems) {
		// The selected dot gets the focused drawable and every other dot the unfocused one.
		for (int i = 0; i < mTips.length; i++) {
			if (i == selectItems) {
				mTips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				mTips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the activity from both the form and the guide.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Interrupting makes the countdown's current or next sleep throw, so its run method
		// returns and posts no more ticks.
		if (mCountThread != null) {
			mCountThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * 获取验证码
	 */
	private void getRegisterCode() {
		// Sends the trimmed phone and the image code. On success the BASE_GET_REGIST_CODE case
		// starts the countdown and reveals the code row.
		mDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.get_regist_code);
		Bundle bundle = new Bundle();
		bundle.putString("phonenum", mPhoneEditText.getText().toString().trim());
		bundle.putString("imgcode", imageCodeEditText.getText().toString());
		mController.processCommand(RequestKey.BASE_GET_REGIST_CODE, bundle);
	}

	/**
	 * Pages are the views in mViews, and each item object is the view itself, so isViewFromObject
	 * is an identity check. It overrides the older PagerAdapter methods that take a View
	 * container.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position), 0);
			return mViews.get(position);
		}
	}

	/**
	 * 提交注册码
	 */
	private void submitRegisterCode() {
		// The phone is sent untrimmed here, unlike in getRegisterCode, and isAutoUserGroup is
		// fixed at "0". The request key is chosen by user type, which tells the success switch
		// whether to show the guide or open the nurse main screen.
		mDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.registing);
		Bundle bundle = new Bundle();
		bundle.putString("phonenum", mPhoneEditText.getText().toString());
		bundle.putString("passwd", mPasswordEditText.getText().toString());
		bundle.putString("code", mCodeEditText.getText().toString());
		bundle.putString("invitecode", mInviteCode);
		bundle.putString("isAutoUserGroup", "0");

		if ( AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			mController.processCommand(RequestKey.NURSE_SUBMIT_REGIST_CODE, bundle);
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			mController.processCommand(RequestKey.DOCTOR_SUBMIT_REGIST_CODE, bundle);
		} else {
			GKLog.e(TAG, "error_unsupport_user_type");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only confirmed picks are stored; a cancelled picker leaves earlier values in place.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case RequestKey.HOSPITAL:
				// The hospital reply also carries the city, which is kept for the profile request.
				mCityID = bundle.getInt("cityid");
				mCityName = bundle.getString("cityName");
				mHospitalID = bundle.getInt("hospitalId");
				mHospitalName = bundle.getString("hospital");
				mHospitalTextView.setText(mHospitalName);
				break;
			case RequestKey.DEPARTMENT:
				mOneDeparmentID = bundle.getInt("oneDepartmentId");
				mTwoDeparmentidID = bundle.getInt("twoDepartmentId");
				mDepartmentName = bundle.getString("department");
				mDepartmentTextView.setText(mDepartmentName);
				break;
			case RequestKey.JOB:
				mJobTitleName = bundle.getString("jobtitle");
				mJobTitleTextView.setText(mJobTitleName);
				break;
			default:
				break;
			}
		}
	}

}
