/*
 * Runs the last forgot-password page, where the new password is entered twice. The code and phone
 * from page two arrive as fragment arguments and are read in onCreateView. Once the checks pass,
 * submit sends the stored phone, the trimmed password and the code as request 2097243 while a
 * loading dialog shows. A zero error code in case 93 is queued as SUCCESS_CODE, which starts
 * LoginActivity and shows a success toast. Back and the left button both return to a fresh
 * ForgetPwdFragment02.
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
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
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
 * 忘记密码 密码框
 * 
 */
public class ForgetPwdFragment03 extends BaseFragment {
	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.fg03_pwd_edit)
	private EditText mNewPwdEdit; // 密码输入框
	@ViewInject(R.id.fg03_pwd_affirm_edit)
	private EditText mAffirmPwdEdit;// 再次输入密码框
	@ViewInject(R.id.fg03_affirm_btn)
	private IButtonView mButton;// 确定按钮
	private List<NameValuePair> params; // 接口数据
	private String code; // 验证码
	private View view;
	private Dialog dialog;
	/** 成功 */
	private final int SUCCESS_CODE = 112;
	/**
	 * Read from the arguments but replaced in submit by the number stored in preferences.
	 */
	private String phone;

	/** Used by the system to re-create the fragment with the arguments it kept. */
	public ForgetPwdFragment03() {
		super();
	}

	/**
	 * Takes the code accepted on the previous page and the phone, kept as the fragment's arguments.
	 */
	public ForgetPwdFragment03(String code, String phone) {
		super();
		// The keys "code" and "phone" must match those read back in onCreateView.
		Bundle arguments = new Bundle();
		arguments.putString("code", code);
		arguments.putString("phone", phone);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Values come from the arguments set in the two-argument constructor.
		code = getArguments().getString("code");
		phone = getArguments().getString("phone");
		view = inflater.inflate(R.layout.forget_pwd_page03, null);
		((BaseActivity) getActivity()).setCenterText(R.string.reset_pwd_title);
		ViewUtils.inject(this, view);
		initView();
		setListener();
		return view;
	}

	/** 初始化 */
	private void initView() {
		mButton.setButtonBg(R.drawable.btn_selector_green_bg);
		mButton.setButtonName("确定");
		mButton.setButtonOnClick(new View.OnClickListener() {
			public void onClick(View v) {
				// The empty and length checks use the trimmed text, the match check the raw text,
				// and the trimmed text is sent. For example, " abcde " is refused as too short.
				if (StringUtils
						.isEmpty(mNewPwdEdit.getText().toString().trim())) {
					showToastShort(R.string.pwd_null);
				} else if (!(mNewPwdEdit.getText().toString())
						.equals(mAffirmPwdEdit.getText().toString())) {
					/** 输入的两次新密码不相同 */
					showToastShort(R.string.pwd_same);
				} else if (mNewPwdEdit.getText().toString().trim().length() < 6) {
					/** 密码少于6位 */
					showToastShort(R.string.pwd_match);
				} else {
					// Reached only when the password is non-empty, both boxes match exactly and
					// the trimmed length is at least 6, as with "abc123" typed twice.
					submit();
				}
			}
		});
	}

	/** 添加监听 */
	private void setListener() {
		((BaseActivity) getActivity()).setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

	}

	/** 供onkeydown使用的方法 */
	@Override
	public boolean onBackPressed() {
		goBack();
		return true;
	}

	/** 页面回退方法 */
	private void goBack() {
		((BaseActivity) getActivity()).showFragment(((BaseActivity) getActivity()).getContendId(), new ForgetPwdFragment02());
	}

	/** 访问逻辑 */
	private void submit() {
		// The phone sent is always the stored one; "" is used if nothing was saved.
		phone = (String) ISpfUtil.getValue(GKApplication.getInstance(), GKApplication.FORGETPWD_PHONE, "");
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonenum", phone));
		// The trimmed password is sent, matching what the length check measured.
		params.add(new BasicNameValuePair("newpasswd", mNewPwdEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("code", code));
		// Dismissed in case 93 once a reply object arrives.
		dialog = DialogFactory.lodingDialog(getActivity(), R.string.loading_modify);
		mController.execute(new UIAsnTask(mHandler, params, 2097243));
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 93:
			if (msg.obj != null) {
				ResultInfo info = (ResultInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				} else {
					if (info.getErrorcode() == 0) {
						// Queued so the dialog is dismissed below before LoginActivity is started.
						mHandler.sendEmptyMessage(SUCCESS_CODE);
					} else {
						// Any nonzero error code shows this fixed network message instead of the
						// server's errormsg.
						showToastShort("网络不给力啊，请检查网络");
					}
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case SUCCESS_CODE: // 成功
			// The login screen opens before the success toast is shown.
			ISkipActivityUtil.startIntent(getActivity(), LoginActivity.class); // 跳转
			showToastShort(R.string.modify_success);// 显示成功
			break;
		}
	}
}
