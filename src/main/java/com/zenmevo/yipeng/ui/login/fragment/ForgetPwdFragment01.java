/*
 * Runs the first forgot-password page, which checks the typed phone number, saves it to
 * preferences and asks the controller to run request 2097241 with it as "phonenum" while a loading
 * dialog shows. Replies reach handleMessage as a ResultInfo in message 91. An error code of 0 is
 * posted back to the handler as SUCCESS_CODE. That message swaps in ForgetPwdFragment02 for the
 * number and stores it under GKApplication.FORGETPWD_PHONE, the key the later pages read.
 */
package com.zenmevo.yipeng.ui.login.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.ui.base.BaseFragment;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 忘记密码 手机号框
 * 
 * 
 */
public class ForgetPwdFragment01 extends BaseFragment {
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Used here as a preferences key, separate from GKApplication.FORGETPWD_PHONE, which is
	 * written only after success.
	 */
	public static final String FORGET_PWD = "ForgetPwdFragment01";
	@ViewInject(R.id.fg01_get_code_btn)
	private IButtonView mButton;// 获取验证码按钮
	@ViewInject(R.id.fg01_phone_edit)
	private EditText mEditText;// 手机号输入框
	private List<NameValuePair> params;
	private View view;
	private Dialog dialog;
	/** 成功 */
	private final int SUCCESS_CODE = 112;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.forget_pwd_page01, container, false);
		ViewUtils.inject(this, view);
		initView();
		setListener();
		return view;
	}

	/** 添加监听 */
	private void setListener() {
		((BaseActivity) getActivity()).setLeftBtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	/** 初始化 */
	private void initView() {
		mButton.setButtonBg(R.drawable.btn_selector_green_bg);
		mButton.setButtonName("获取验证码");
		mButton.setButtonOnClick(new View.OnClickListener() {
			public void onClick(View v) {
				// The number is trimmed before both checks, so spaces around it are neither
				// refused nor stored.
				String result = mEditText.getText().toString().trim();
				if (StringUtils.isEmpty(result)) {
					showToastShort(R.string.phone_null);
				} else if (!StringUtils.isPhone(result)) {
					showToastShort(R.string.phone_match);
				} else {
					/** 存入SharedPreference */
					ISpfUtil.setValue(getActivity(), FORGET_PWD,
							result);
					// The request goes out only after the empty check and the phone-format check
					// both pass.
					submit(result);
				}
			}
		});
	}

	/** 访问逻辑 */
	private void submit(String phone) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonenum", phone));
		// Kept in a field so handleMessage can dismiss the same dialog when the reply arrives.
		dialog = DialogFactory.lodingDialog(getActivity(), R.string.loading_code);
		mController.execute(new UIAsnTask(mHandler, params, 2097241));
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 91:
			// When msg.obj is null nothing is done here, so the loading dialog stays on screen.
			if (msg.obj != null) {
				ResultInfo info = (ResultInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				} else {
					if (info.getErrorcode() == 0) {
						// The page change is queued as SUCCESS_CODE rather than done here, so the
						// dialog dismissal at the end of this case runs first.
						mHandler.sendEmptyMessage(SUCCESS_CODE);
					} else {
						// A nonzero error code shows the server's own message, and the dialog is
						// still dismissed below.
						showToastShort(info.getErrormsg());
					}
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		// The number is read again from the edit box at this point, so the next page and
		// preferences get whatever the box holds now.
		case SUCCESS_CODE: // 成功
			/** 获取验证码成功，跳转页面 */
			((BaseActivity) getActivity()).showFragment(((BaseActivity) getActivity()).getContendId(), new ForgetPwdFragment02(mEditText.getText().toString().trim()));
			/** 存入SharedPreference */
			ISpfUtil.setValue(GKApplication.getInstance(), GKApplication.FORGETPWD_PHONE, mEditText.getText().toString().trim());
			break;
		}

	}
}
