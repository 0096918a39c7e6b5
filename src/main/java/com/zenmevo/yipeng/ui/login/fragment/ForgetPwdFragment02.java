/*
 * Runs the second forgot-password page, where the user types the SMS code. On entry a background
 * thread counts the static _seconds down from 59, posting 1010 each second to redraw the label and
 * 1020 at zero to turn it into a resend button. Tapping that button resends request 2097241, and a
 * zero error code in case 91 restarts the count through SUCCESS_CODE. Next sends the stored phone
 * and a five-character code as request 2097242, and a zero error code in case 92 opens
 * ForgetPwdFragment03 with both. Going back shows a new ForgetPwdFragment01 and clears isRun so
 * the counting thread ends.
 */
package com.zenmevo.yipeng.ui.login.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.dialog.ToastUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.base.BaseFragment;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetPwdFragment02 extends BaseFragment {
	@ViewInject(R.id.fg02_next_btn)
	private IButtonView mButton;// 下一步按钮
	@ViewInject(R.id.fg02_code_edit)
	private EditText mEditText;// 验证码输入框
	@ViewInject(R.id.fg02_code_txt)
	private TextView mTextView;// 免费获取验证码按钮
	private List<NameValuePair> params; // 数据接口
	private Dialog dialog;
	/**
	 * Because the value is 0, an empty message 0 posted to the handler restarts the countdown.
	 */
	protected static final int SUCCESS_CODE = 0; // 请求成功
	private View view; // 页面布局
	/**
	 * The counting loop checks this before each pass, so clearing it ends the thread after at most
	 * one more one-second sleep.
	 */
	private boolean isRun = true; // 倒计时线程状态
	private String phone; // 手机号
	/**
	 * Static, so one count is shared by every instance of this page; initView resets it to 59 each
	 * time a page is built.
	 */
	private static int _seconds = 59; // 用来倒数的整数存储变量
	/**
	 * Set only when the code is sent, then handed to ForgetPwdFragment03 once case 92 succeeds.
	 */
	private String verifyCode;

	/**
	 * Used when coming back from ForgetPwdFragment03. phone stays null until Next or a resend
	 * reloads it from preferences.
	 */
	public ForgetPwdFragment02() {
		super();
	};

	/**
	 * Receives the number that page one validated.
	 */
	public ForgetPwdFragment02(String phone) {
		super();
		this.phone = phone;
	};

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.forget_pwd_page02, container, false);
		((BaseActivity) getActivity()).setCenterText(R.string.forget_pwd_title);
		ViewUtils.inject(this, view);
		initView();
		setListener();
		return view;
	}

	/** 添加监听 */
	@OnClick({
	/** 发送短信 */
	R.id.fg02_code_txt
	})
	public void onClick(View view) {
	}

	/** 添加监听 */
	private void setListener() {
		((BaseActivity) getActivity()).setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After leaving, pending handler messages are dropped so queued ticks or replies
				// are not handled by this page.
				goBack();
				/** 解除handler的使用 */
				mHandler.removeCallbacksAndMessages(null);
			}
		});
	}

	@SuppressLint("ResourceAsColor")
	private void intiTextView() {
		mTextView.setBackgroundResource(R.drawable.input_bg);
		mTextView.setTextColor(getResources().getColor(R.color.gray));
		// Shows the remaining seconds, for example "59秒" right after a reset.
		mTextView.setText(_seconds + "秒");
	}

	/** 初始化 */
	private void initView() {
		// Resetting before the thread starts matters because the static count may still be 0 from
		// an earlier page, which would end the loop at once.
		_seconds = 59;
		isRun = true;
		intiTextView();
		GetAwardInfoDJS();
		/** 重新发送验证码按钮 */
		mTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps are ignored while the count is positive; the count reaches 0 either through
				// the thread or through the error paths in case 91.
				if (_seconds > 0)
					return; // 如果还没有到真正的时间，就直接返回
				/** 重新发送验证码 */
				_seconds = 59;
				// phone is null when the page was built without arguments, so it falls back to the
				// stored number, or "" if none is stored.
				if (phone == null)
					phone = (String) ISpfUtil.getValue(GKApplication.getInstance(), GKApplication.FORGETPWD_PHONE, "");
				submit(phone);
				// The label turns gray at once, but the counting thread restarts only when
				// SUCCESS_CODE arrives.
				intiTextView();
			}

		});
		mButton.setButtonBg(R.drawable.btn_selector_green_bg);
		mButton.setButtonName("下一步");
		mButton.setButtonOnClick(new View.OnClickListener() {
			public void onClick(View v) {
				String code = mEditText.getText().toString().trim();
				// Only exactly five characters after trimming pass; "1234" or "123456" are
				// refused.
				if (code.length() != 5) { // 验证码输入有误
					ToastUtil.showToastShort(getActivity(), "验证码输入有误，请重新输入");
				} else { // 验证码输入没有错误
					// The stored number replaces the constructor's value, so page three receives
					// the number saved by page one.
					phone = (String) ISpfUtil.getValue(GKApplication.getInstance(), GKApplication.FORGETPWD_PHONE, "");
					if (StringUtils.isEmpty(code)) { // 验证码为空
						showToastShort(R.string.code_null);
					} else {
						// Remembered so case 92 can pass the accepted code forward.
						verifyCode = code;
						params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("phonenum", phone));
						params.add(new BasicNameValuePair("code", code));
						mController
								.execute(new UIAsnTask(mHandler, params, 2097242));
					}
				}
			}

		});
	}

	/** 供handle使用的方法 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SUCCESS_CODE: // 获取验证码成功
			/** 重新开始倒计时 */
			_seconds = 59;
			// _seconds is set to 59 first so the new thread's loop condition holds.
			GetAwardInfoDJS();
			_seconds = 59;
			break;
		case 91:
			if (msg.obj != null) {
				ResultInfo info1 = (ResultInfo) msg.obj;
				if (info1 == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort("网络不给力啊，请检查网络");
					return;
				} else {
					if (info1.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(SUCCESS_CODE);
					} else {
						showToastShort(info1.getErrormsg());
						// On a failed resend the count drops to 0 and 1020 restores the button, so
						// the user can retry immediately.
						_seconds = 0;
						mHandler.sendEmptyMessage(1020);
					}
				}
				DialogFactory.dismissDialog(dialog);
			} else {
				// A missing reply object is treated the same way as a failed resend.
				_seconds = 0;
				mHandler.sendEmptyMessage(1020);
			}
			break;
		case 92:
			if (msg.obj != null) {
				ResultInfo info = (ResultInfo) msg.obj;
				if (info == null) {
					showToastShort(R.string.login_error);
					return;
				} else {
					if (info.getErrorcode() == 0) {
						// Stops the counting thread before the page is replaced.
						isRun = false;
						((BaseActivity) getActivity()).showFragment(((BaseActivity) getActivity()).getContendId(), new ForgetPwdFragment03(verifyCode, phone));
					} else {
						showToastShort(info.getErrormsg());
					}
				}
			}
			break;
		case 1010: // 用来修改显示快
			mTextView.setText(_seconds + "秒");
			break;
		case 1020:
			/** 重新显示按钮 */
			mTextView.setTextColor(-1);
			mTextView.setText("获取验证码");
			mTextView.setBackgroundResource(R.drawable.btn_selector_green_bg);
			break;
		default:
			break;
		}

	}

	/** 供onkeydown使用的方法 */
	@Override
	public boolean onBackPressed() {
		// The back key takes the same route as the left button but leaves queued handler messages
		// in place.
		goBack();
		return true;
	}

	/** 页面回退方法 */
	private void goBack() {
		((BaseActivity) getActivity()).showFragment(((BaseActivity) getActivity()).getContendId(), new ForgetPwdFragment01());
		// Clearing isRun here lets the counting thread end on its next check.
		isRun = false;
	}

	/** 倒数时的时间转换方法 */
	private void GetAwardInfoDJS() {
		new Thread(new Runnable() {
			public void run() {
				// Each pass sleeps one second, posts 1010, then decrements; starting from 59, 59
				// passes bring the count to 0 in about 59 seconds.
				while (_seconds > 0 && isRun) {
					try {
						Thread.sleep(1000);
						Message message = new Message();
						message.what = 1010;
						mHandler.sendMessage(message);
						_seconds--;
						if (_seconds == 0) {
							/** 结束线程 */
							Thread.currentThread().interrupt();
							Message message1 = new Message();
							message1.what = 1020;
							mHandler.sendMessage(message1);
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/** 访问逻辑 */
	private void submit(String phone) {
		// Unlike page one, the resend shows no loading dialog.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonenum", phone));
		mController.execute(new UIAsnTask(mHandler, params, 2097241));
	}

}
