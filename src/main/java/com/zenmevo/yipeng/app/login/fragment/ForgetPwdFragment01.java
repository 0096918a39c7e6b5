/*
 * First step of password recovery: it checks a phone number with an image captcha and an SMS code.
 * The captcha button sends the phone and image code through PasswordResetController. A success
 * reply starts a countdown whose TimerUtil ticks arrive as TIMER_ING in handleOtherMessage until
 * TIMER_FINISH stops it. The next button sends the phone and SMS code for checking, and its
 * success reply opens ForgetPwdFragment03 with both values. The handle*Message overrides also show
 * and dismiss the loading dialog.
 */
package com.zenmevo.yipeng.app.login.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.TimerUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.network.RequestKey2Url;
import com.zenmevo.base.network.request.VirtualRequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.PasswordResetController;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 忘记密码：验证手机号
 */
public class ForgetPwdFragment01 extends BaseFragment {
    private final String TAG = getClass().getSimpleName();
    private View mView;
    private Dialog mLoadingDialog;
    private PasswordResetController mPasswordResetController;
    /**
     * Value seconds is reset to when the timer stops; startCountDown itself starts from 59.
     */
    private static final int TIME_COUNT = 59;// 时间
    /**
     * Remaining countdown seconds, shown on the captcha button and decremented once per tick.
     */
    private int seconds;
    /**
     * These msg.what values restyle the captcha button in handleSuccessMessage, sharing that
     * switch with request codes.
     */
    private static final int MESSAGE_COUNT_ING = 0;
    private static final int MESSAGE_COUNT_FINISH = 1;
    /**
     * Created on TIMER_START and cancelled on TIMER_FINISH; while it is null, a finish message
     * does nothing.
     */
    private TimerUtil timerUtil;
    @ViewInject(R.id.phoneEditText)
    private EditText phoneEditText;
    @ViewInject(R.id.captcha_editText)
    private EditText captchaEditText;
    @ViewInject(R.id.button_view)
    private ButtonView buttonView;
    @ViewInject(R.id.captcha_textView_button)
    private TextView captchaTextViewButton;
    @ViewInject(R.id.imageCodeImageView)
    private ImageView imageCodeImageView;
    @ViewInject(R.id.imageCodeEditText)
    private EditText imageCodeEditText;


    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        // The dialog is built when a request starts and dismissed in handleFinishMessage.
        mLoadingDialog = DialogFactory.createLoadDialog(getActivity(), R.string.loading_code);
    }

    @Override
    protected void handleOtherMessage(Message msg) {
        super.handleOtherMessage(msg);
        if (msg.what == VirtualRequestKey.TIMER_START) {
            // Ticks start at once (0 ms delay) and then come every 1000 ms, each arriving here as
            // TIMER_ING.
            timerUtil = new TimerUtil(this, 0L, 1000L, VirtualRequestKey.TIMER_ING);
            timerUtil.schedule();
        } else if (msg.what == VirtualRequestKey.TIMER_ING) {
            // Trace from 59: ticks show 59s down to 1s, then the next tick finds 0 and sends
            // TIMER_FINISH, about 59 seconds after the start.
            if (seconds == 0) {
                ObserverUtil.notifyView(this, VirtualRequestKey.TIMER_FINISH, 7);
            } else {
                captchaTextViewButton.setText(seconds + "s");
                seconds--;
            }
        } else if (msg.what == VirtualRequestKey.TIMER_FINISH) {
            // The null check makes a finish before any countdown, such as one sent from onPause, a
            // no-op.
            if (timerUtil != null) {
                timerUtil.cancel();
                seconds = TIME_COUNT;
                endCountDown();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops a running countdown and re-enables the captcha button.
        ObserverUtil.notifyView(this, VirtualRequestKey.TIMER_FINISH, 7);
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
            case MESSAGE_COUNT_ING:
                captchaTextViewButton.setBackgroundResource(R.drawable.input_bg);
                captchaTextViewButton.setTextColor(getResources().getColor(R.color.gray));
                captchaTextViewButton.setText(seconds + "秒");
                break;
            case MESSAGE_COUNT_FINISH:
                captchaTextViewButton.setTextColor(getResources().getColor(R.color.white));
                captchaTextViewButton.setText("获取验证码");
                captchaTextViewButton.setBackgroundResource(R.drawable.btn_n);
                break;
            // The SMS code was sent, so the countdown starts and the button stays disabled until
            // it ends.
            case RequestKey.BASE_GET_VERIFICATION_CODE_FOR_FORGET_PASSWORD_CODE:
                startCountDown();
                break;
            // The code was accepted, so the next step gets the phone and code as currently typed,
            // re-read without trimming.
            case RequestKey.BASE_GET_VERIFICATION_CODE_FOR_RESET_PASSWORD_CODE:
                String phone = phoneEditText.getText().toString();
                String verifyCode = captchaEditText.getText().toString();
                ((BaseActivity) getActivity()).showFragment(((BaseActivity) getActivity()).getContendId(), new ForgetPwdFragment03(phone, verifyCode));
            default:
                break;
        }
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        mLoadingDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.forget_pwd_page01, container, false);
        ViewUtils.inject(this, mView);
        mPasswordResetController = new PasswordResetController(this);
        initTitleBar((BaseActivity) getActivity());
        initView();
        setListener();
        return mView;
    }

    private void setListener() {
        ((BaseActivity) getActivity()).setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        imageCodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageCode();
            }
        });
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        ((BaseActivity) getActivity()).setCenterText(R.string.forget_pwd_title);
    }

    private void initView() {
        loadImageCode();
        captchaTextViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCaptcha();

            }
        });
        buttonView.updateView(R.drawable.selector_theme, "下一步");
        buttonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation order: the SMS code must be exactly 5 characters after trimming, then
                // the phone must be non-empty and pass StrUtil.isCellPhone. The first failure
                // shows a toast and sends nothing.
                String verifyCode = captchaEditText.getText().toString().trim();
                if (StrUtil.isEmpty(verifyCode)) {
                    showToastShort(R.string.warning_register_code_null);
                    return;
                } else if (verifyCode.length() != 5) {
                    ToastUtil.showToastShort(getActivity(), "验证码输入有误，请重新输入");
                    return;
                }

                String phone = phoneEditText.getText()
                        .toString();

                if (StrUtil.isEmpty(phone)) {
                    showToastShort(R.string.warning_phone_null);
                    return;
                } else if (!StrUtil.isCellPhone(phone)) {
                    showToastShort(R.string.warning_phone_invalid);
                    return;
                }

                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("phonenum", phone));
                params.add(new BasicNameValuePair("code", verifyCode));
                setLoadingDialogText(R.string.empty_str);
                Bundle bundle = new Bundle();
                bundle.putString("phonenum", phone);
                bundle.putString("code", verifyCode);

                // The reply is handled in handleSuccessMessage under this same request code.
                mPasswordResetController.processCommand(RequestKey.BASE_GET_VERIFICATION_CODE_FOR_RESET_PASSWORD_CODE, bundle);
            }


        });

    }

    //加载图片验证码
    private void loadImageCode() {
        // Called from initView and again on every tap of the image, so a new captcha image is
        // requested each time.
        PicassoUtil.displayWithoutCache(getContext(), imageCodeImageView, RequestKey2Url.toServerRoot("http://service.app.example/authImage"));
    }

    private void getCaptcha() {
        String imageCode = imageCodeEditText.getText().toString().trim();

        String phone = phoneEditText.getText().toString().trim();
        // The image code must be exactly 4 characters after trimming. The phone check here only
        // needs at least 11 characters, so "1234567890" (10) is rejected while any 11-character
        // string passes.
        if (StrUtil.isEmpty(imageCode) || imageCode.length() != 4) {
            showToastShort(R.string.warning_image_code_error);
            return;
        }
        if (StrUtil.isEmpty(phone)) {
            showToastShort("请输入手机号码");
            return;
        }
        if (phone.length() < 11) {
            showToastShort("请输入有效的手机号码");
            return;
        }
        Bundle params = new Bundle();
        params.putString("phonenum", phone);
        params.putString("imgcode", imageCode);
        // Success is handled in handleSuccessMessage under this code and starts the countdown.
        mPasswordResetController.processCommand(RequestKey.BASE_GET_VERIFICATION_CODE_FOR_FORGET_PASSWORD_CODE, params);

    }


    /**
     * 开始计时
     */
    private void startCountDown() {
        // Disabling the button blocks new SMS requests until endCountDown re-enables it.
        seconds = 59;
        captchaTextViewButton.setEnabled(false);
        captchaTextViewButton.setBackgroundResource(R.drawable.doc_get_code_un);
        ObserverUtil.notifyView(this, VirtualRequestKey.TIMER_START, 7);
    }

    /**
     * 结束计时
     */
    private void endCountDown() {
        // Replaced by 59 when the next countdown starts.
        seconds = 90;
        captchaTextViewButton.setText(R.string.get_verify_code);
        captchaTextViewButton.setEnabled(true);
        captchaTextViewButton.setBackgroundResource(R.drawable.selector_getphone_code_btn);
    }


}
