/*
 * Runs the two-step change of the bound phone number for the doctor and nurse user types. On step
 * one (pageType 1) the stored old number is shown, and the user types an image code to request an
 * SMS code, then submits that SMS code for verification. When verification succeeds, the screen
 * switches to step two (pageType 2). There the same image-code and SMS-code flow runs for a new
 * number, and the final submit changes it. Each request goes through mController.processCommand
 * with a tag chosen by user type, handleSuccessMessage reacts by tag, and a background thread
 * drives a 30-second countdown on the get-code button through myHandler, guarded by isTrue and
 * mCountdownGen.
 */
package com.zenmevo.base.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey2Url;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.app.model.SPModel;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ChangeBindPhoneActivity extends BaseActivity {
    private static final String TAG = ChangeBindPhoneActivity.class.getSimpleName();

    /**
     * Registered with DoctorModel in initTitleBar.
     */
    private ObserverWizard mObserverWizard;

    /** 旧手机号****************** */
    private TextView mOldPhoneTextView;
    /** 旧短信验证码****************** */
    private EditText mOldCaptchaEditText;
    /** 旧下一步****************** */
    private ButtonView mOldPhoneButtonView;
    /** 获取短信验证码****************** */
    private TextView mOldCaptchaTextViewButton;
    /** 旧验证码图片****************** */
    private ImageView mOldImageCodeImageView;
    /** 旧验证码输入****************** */
    private EditText mOldImageCodeEditText;
    /** 输入旧手机号****************** */
    private RelativeLayout mOldPhoneRelativeLayout;

    /** 新手机号****************** */
    private EditText mNewPhoneEditText;
    /** 新短信验证码****************** */
    private EditText mNewCaptchaEditText;
    /** 新手机号****************** */
    private RelativeLayout mNewPhoneRelativeLayout;
    /** 提交****************** */
    private ButtonView mNewPhoneButtonView;
    /** 获取短信验证码****************** */
    private TextView mNewCaptchaTextViewButton;
    /** 新验证码图片****************** */
    private ImageView mNewImageCodeImageView;
    /** 新验证码输入****************** */
    private EditText mNewImageCodeEditText;

    /** 当前执行的是哪一页****************** **/
    private int pageType = 1;// 1 oldPhone 2 new phone

    /**
     * Holds the intent extras, or an empty Bundle; every request clones it, so the per-request
     * keys never pile up in this template.
     */
    private Bundle mBundle;
    private List<NameValuePair> params;
    /**
     * Created in initTitleBar, which onCreate runs before setListener, so every click handler
     * finds it set.
     */
    private IController mController;

    /**
     * 恢复获取验证码按钮
     */
    private void updateGetVerifyButtonView(TextView textView) {

        // Inverse of showCodeBtnPre: re-enables the button so another code can be requested; used
        // when a countdown ends and whenever a page is shown.
        textView.setEnabled(true);
        textView.setBackgroundResource(R.drawable.selector_getphone_code_btn);
        textView.setText("获取验证码");
        textView.setTextColor(Color.WHITE);
    }

    /** 倒计时是否进行中****************** */
    private volatile boolean isTrue = false;
    /** Identifies the current countdown thread; ticks from older threads are ignored. */
    private volatile int mCountdownGen = 0;
    /**
     * Remaining countdown seconds shown on the get-code button; set back to 30 before each code
     * request, when a countdown ends and when leaving step two.
     */
    private int _seconds = 30;

    /**
     * Runs on the main thread and is the only place the countdown touches views. A message whose
     * arg1 is not the current mCountdownGen, or that arrives after isTrue was cleared, is dropped,
     * so a countdown abandoned by going back or by passing verification cannot repaint a button.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != mCountdownGen || !isTrue) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                // A tick repaints the button of the visible page with the seconds left; a value of
                // -1 is turned into an end message carrying the current generation instead of
                // being painted.
                case 1010:
                    if (_seconds == -1) {
                        myHandler.sendMessage(myHandler.obtainMessage(1020, mCountdownGen, 0));
                        return;
                    } else {

                        if (pageType == 1) {
                            showCodeBtnPre(mOldCaptchaTextViewButton, "" + _seconds);
                        } else {
                            showCodeBtnPre(mNewCaptchaTextViewButton, "" + _seconds);
                        }
                        break;
                    }
                // Ends the countdown: clearing isTrue makes later ticks be ignored and stops the
                // worker loop, _seconds is ready at 30 for the next request, and the visible
                // page's button is restored.
                case 1020:
                    isTrue = false;
                    _seconds = 30;
                    if (pageType == 1) {
                        updateGetVerifyButtonView(mOldCaptchaTextViewButton);
                    } else {
                        updateGetVerifyButtonView(mNewCaptchaTextViewButton);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Locks the get-code button during a countdown, with the seconds left as its text, for example
     * "30" right after a code request succeeds.
     */
    private void showCodeBtnPre(TextView textView, String textStr) {
        textView.setEnabled(false);
        textView.setBackgroundResource(R.drawable.doc_get_code_un);
        textView.setText(textStr);
        textView.setTextColor(0xff606366);
    }

    /**
     * Step two display: hides the old-number block, fetches a fresh image code for the new block,
     * and resets its get-code and submit buttons.
     */
    private void toNewPhoneView() {
        mOldPhoneRelativeLayout.setVisibility(View.GONE);
        mNewPhoneRelativeLayout.setVisibility(View.VISIBLE);

        loadImageCode(mNewImageCodeImageView);
        updateGetVerifyButtonView(mNewCaptchaTextViewButton);
        mNewPhoneButtonView.updateView(R.drawable.selector_theme, "提交");

    }

    /**
     * Step one display, used at start-up from initView and whenever step two is left by the back
     * key or the title bar.
     */
    private void toOldPhoneView() {
        mOldPhoneRelativeLayout.setVisibility(View.VISIBLE);
        mNewPhoneRelativeLayout.setVisibility(View.GONE);

        loadImageCode(mOldImageCodeImageView);
        updateGetVerifyButtonView(mOldCaptchaTextViewButton);
        mOldPhoneButtonView.updateView(R.drawable.selector_theme, "下一步");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_activity);
        // Order matters: initView finds the views that initData fills, and initTitleBar creates
        // mBundle and mController, which the listeners from setListener read when clicked.
        initView();
        initTitleBar();
        initData();
        setListener();
    }

    private void setListener() {

        /** 旧获取短信按钮****************** */
        mOldCaptchaTextViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image code must be exactly 4 characters after trimming; otherwise only a
                // toast is shown and no request is sent.
                String imgCodeStr = mOldImageCodeEditText.getText().toString().trim();
                if (!StrUtil.isEmpty(imgCodeStr) && (imgCodeStr.length() == 4)) {
                    Bundle bundle;
                    // Reset before the request so the countdown started on success counts down
                    // from 30.
                    _seconds = 30;
                    setLoadingDialogText(com.zenmevo.abase.R.string.empty_str);
                    // Cloning keeps "phonenum" and "imgcode" out of mBundle, so each request
                    // starts from the intent extras alone.
                    bundle = (Bundle) mBundle.clone();
                    bundle.putString("phonenum", mOldPhoneTextView.getText().toString());
                    bundle.putString("imgcode", imgCodeStr);
                    // handleSuccessMessage handles 115 and 56, the values this tag method returns,
                    // by starting the countdown; an unsupported user type yields -1, which matches
                    // no case there.
                    mController.processCommand(getChangePhoneVerifyCodeTag(), bundle);
                } else {
                    showToastShort(R.string.warning_image_code_error);
                }
            }
        });
        /** 旧刷新图片****************** */
        mOldImageCodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageCode(mOldImageCodeImageView);
            }
        });
        /** 旧下一步****************** */
        mOldPhoneButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params = new ArrayList<NameValuePair>();
                // The verify request is sent only on step one; an SMS code shorter than 5
                // characters, such as "1234", gets a toast and no request.
                if (pageType == 1) {
                    String oldCode = mOldCaptchaEditText.getText().toString();
                    if (StrUtil.isEmpty(oldCode)) {
                        showToastShort("请输入短信验证码");
                        return;
                    } else if (oldCode.length() < 5) {
                        showToastShort("请输入正确的短信验证码");
                        return;
                    } else {
                        Bundle bundle;
                        setLoadingDialogText(com.zenmevo.abase.R.string.empty_str);
                        bundle = (Bundle) mBundle.clone();
                        bundle.putString("phonenum", mOldPhoneTextView.getText().toString());
                        bundle.putString("code", mOldCaptchaEditText.getText().toString());
                        // On success, case 135 in handleSuccessMessage moves the screen to step
                        // two.
                        mController.processCommand(getVerifyChangePhoneVerifyCodeTag(), bundle);
                    }
                }
            }
        });
        /** 新刷新图片****************** */
        mNewImageCodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageCode(mNewImageCodeImageView);
            }
        });
        /** 新获取短信按钮****************** */
        mNewCaptchaTextViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 4-character image-code rule as the old block, plus the new number must be
                // non-empty and at least 11 characters before a code is requested for it.
                String imgCodeStr = mNewImageCodeEditText.getText().toString().trim();
                Bundle bundle;
                if (!StrUtil.isEmpty(imgCodeStr) && (imgCodeStr.length() == 4)) {
                    _seconds = 30;
                    if (StrUtil.isEmpty(mNewPhoneEditText.getText().toString())) {
                        showToastShort("请输入手机号码");
                        return;
                    } else if (mNewPhoneEditText.getText().toString().length() < 11) {
                        showToastShort("请输入有效的手机号码");
                        return;
                    }

                    setLoadingDialogText(com.zenmevo.abase.R.string.empty_str);
                    bundle = (Bundle) mBundle.clone();
                    bundle.putString("phonenum", mNewPhoneEditText.getText().toString());
                    bundle.putString("imgcode", imgCodeStr);
                    mController.processCommand(getChangePhoneVerifyCodeTag(), bundle);
                } else {
                    showToastShort(R.string.warning_image_code_error);
                }
            }
        });
        /** 新提交按钮****************** */
        mNewPhoneButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the number (at least 11 characters) and the SMS code (at least 5) before
                // the change request; success comes back as case 20 or 69.
                String phoneCode = mNewPhoneEditText.getText().toString();
                String Code = mNewCaptchaEditText.getText().toString();
                Bundle bundle;
                if (StrUtil.isEmpty(phoneCode)) {
                    showToastShort("请输入手机号码");
                    return;
                } else if (phoneCode.length() < 11) {
                    showToastShort("请输入有效的手机号码");
                    return;
                }
                if (StrUtil.isEmpty(Code)) {
                    showToastShort("请输入验证码");
                    return;
                } else if (Code.length() < 5) {
                    showToastShort("请输入有效的验证码");
                    return;
                }
                setLoadingDialogText(com.zenmevo.abase.R.string.empty_str);
                bundle = (Bundle) mBundle.clone();
                bundle.putString("phonenum", phoneCode);
                bundle.putString("code", Code);
                mController.processCommand(getChangePhoneTag(), bundle);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on step two returns to step one instead of leaving: clearing isTrue stops the
        // worker loop and makes pending ticks be dropped, and _seconds goes back to 30. Only the
        // first event of a back press is handled; other keys and repeated back events return false
        // without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                if (pageType == 1) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    pageType = 1;
                    isTrue = false;
                    _seconds = 30;
                    toOldPhoneView();
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Fills the old number from the logged-in user's model; it stays empty for an unsupported user
     * type.
     */
    private void initData() {
        /** 老的手机号，需要获取用户数据填过来****************** */
        mOldPhoneTextView.setText(getOldPhoneString());
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("更换手机号码");
        // Mirrors the back-key handling in onKeyDown: finish on step one, return to step one from
        // step two.
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageType == 1) {
                    finish();
                } else {
                    pageType = 1;
                    isTrue = false;
                    _seconds = 30;
                    toOldPhoneView();
                }
            }
        });

        mObserverWizard = new ObserverWizard(this, null);
        DoctorModel.getInstance().add(mObserverWizard);

        // The extras may be absent; the empty Bundle keeps the clone calls in the click handlers
        // from hitting null.
        mBundle = getIntent().getExtras();
        mBundle = mBundle == null ? new Bundle() : mBundle;
        mController = new GKController(this, null);
    }

    private void initView() {

        mOldPhoneTextView = (TextView) findViewById(R.id.old_phone_textView);
        mOldCaptchaEditText = (EditText) findViewById(R.id.old_captcha_editText);
        mOldCaptchaTextViewButton = (TextView) findViewById(R.id.old_captcha_textView_button);
        mOldPhoneButtonView = (ButtonView) findViewById(R.id.oldPhoneButtonView);
        mOldPhoneRelativeLayout = (RelativeLayout) findViewById(R.id.old_phone_relativeLayout);
        mOldImageCodeEditText = (EditText) findViewById(R.id.oldImageCodeEditText);
        mOldImageCodeImageView = (ImageView) findViewById(R.id.oldImageCodeImageView);

        mNewPhoneRelativeLayout = (RelativeLayout) findViewById(R.id.new_phone_relativeLayout);
        mNewPhoneEditText = (EditText) findViewById(R.id.new_phone_editText);
        mNewCaptchaEditText = (EditText) findViewById(R.id.new_captcha_editText);
        mNewCaptchaTextViewButton = (TextView) findViewById(R.id.new_captcha_textView_button);
        mNewPhoneButtonView = (ButtonView) findViewById(R.id.newPhoneButtonView);

        mNewImageCodeImageView = (ImageView) findViewById(R.id.newImageCodeImageView);
        mNewImageCodeEditText = (EditText) findViewById(R.id.newImageCodeEditText);

        toOldPhoneView();
    }

    /** 加载验证码图片 **/
    private void loadImageCode(ImageView imageView) {
        // Picasso's cache is bypassed, so each call, including a tap on the image, refetches the
        // image from the server instead of showing a cached copy.
        PicassoUtil.displayWithoutCache(this, imageView, RequestKey2Url.toServerRoot("http://service.app.example/authImage"));

    }

    /**
     * 倒计时多线程
     *
     */
    private void GetAwardInfoDJS() {
        // Incrementing the generation first makes any earlier countdown thread stale: its loop
        // condition fails, and the handler drops its messages. For example, with generation 3
        // running, a new request makes it 4, and the generation-3 thread exits after its current
        // sleep.
        final int gen = ++mCountdownGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps one second, checks it is still current, posts a tick, then
                // decrements; after 30 passes _seconds is 0, an end message is posted, and the
                // loop condition ends the thread.
                while (_seconds > 0 && isTrue && gen == mCountdownGen) {
                    try {
                        Thread.sleep(1000);
                        if (gen != mCountdownGen || !isTrue) {
                            break;
                        }
                        Message message = new Message();
                        message.what = 1010;
                        message.arg1 = gen;
                        myHandler.sendMessage(message);
                        _seconds--;
                        if (_seconds == 0) {
                            Thread.currentThread().interrupt();
                            message = new Message();
                            message.what = 1020;
                            message.arg1 = gen;
                            myHandler.sendMessage(message);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 获取更换手机号码验证码的接口
     *
     */
    private int getChangePhoneVerifyCodeTag() {

        // These values must match handleSuccessMessage, where 115 and 56 both start the countdown.
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
            return 115;
        } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
            return 56;
        } else {
            GKLog.e(TAG, "error_unsupport_user_type");
            return -1;
        }
    }



    /**
     * 验证更换手机验证码接口
     */

    private int getVerifyChangePhoneVerifyCodeTag() {

        // Both user types share 135, so the single case 135 in handleSuccessMessage covers either.
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
            return 135;
        } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
            return 135;
        } else {
            GKLog.e(TAG, "error_unsupport_user_type");
            return -1;
        }
    }

    /**
     * 根据用户类型，获取更换手机号码接口
     */
    private int getChangePhoneTag() {

        // 20 and 69 are the cases handleSuccessMessage treats as a completed change.
        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
            return 20;
        } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
            return 69;
        } else {
            GKLog.e(TAG, "error_unsupport_user_type");
            return -1;
        }
    }

    private String getOldPhoneString() {
        String oldPhoneStr = "";

        if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
            // toString is called on the model's phone value, so a logged-in user of either type
            // must have one stored.
            oldPhoneStr = LoginDoctorModel.getInstance().get("phone").toString();
        } else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
            oldPhoneStr = LoginNurseModel.getInstance().get("phone").toString();
        } else {
            GKLog.e(TAG, "error_unsupport_user_type");
        }

        return oldPhoneStr;
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
            case 20:
            case 69:
                // The change is done: the session is ended, the new number is read from its field
                // and saved via SPModel as the last login phone, and the login screen replaces
                // this one.
                ToastUtil.showToastShort(this, "修改成功，请重新登录");
                YpApp.getInstance().logout();
                // 记录改用户上次登录手机号
                SPModel.getInstance().updateLoginPhone(mNewPhoneEditText.getText().toString());
                ActivitySkipUtil.startIntent(this, LoginActivity.class);
                finish();
                break;
            case 56:
            case 115:


                // A code was sent: the current page's button locks showing _seconds (30, reset in
                // the click handler), then isTrue is set before GetAwardInfoDJS, whose loop runs
                // only while it is true.
                if (pageType == 1) {
                    showCodeBtnPre(mOldCaptchaTextViewButton, "" + _seconds);
                } else {
                    showCodeBtnPre(mNewCaptchaTextViewButton, "" + _seconds);
                }
                isTrue = true;
                GetAwardInfoDJS();
                break;
            case 135:
                GKLog.e("----","msg--------4");
                // Old number verified: _seconds 0 and isTrue false stop any running countdown, the
                // entered code is cleared, and pageType 2 makes later button updates target the
                // new block.
                _seconds = 0;
                pageType = 2;
                mOldCaptchaEditText.getText().clear();
                toNewPhoneView();
                isTrue = false;
                break;
            default:
                break;
        }
    }
}
