/*
 * Final step of a password reset: the user types a new password twice, and the input is checked
 * and sent through PasswordResetController together with the phone and code kept from the earlier
 * step. The base fragment's message handlers show a loading dialog, hide it, and on a data update
 * open LoginActivity with the role held by ResetPasswordModel. The observer is attached to
 * ResetPasswordModel only between onResume and onPause. The title bar's left button and the back
 * key both go back to ForgetPwdFragment02.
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

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.model.ResetPasswordModel;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.doctor.controller.PasswordResetController;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

public class ForgetPwdFragment03 extends BaseFragment{

    private final String TAG = getClass().getSimpleName();

    @ViewInject(R.id.fg03_affirm_btn) private ButtonView mButton;
    @ViewInject(R.id.fg03_pwd_edit) private EditText mNewPwdEdit;
    @ViewInject(R.id.fg03_pwd_affirm_edit) private EditText mAffirmPwdEdit;

    private View view;
    private Dialog dialog;
    private String verifyCode,phone;
    private ObserverWizard mObserverWizard;
    private PasswordResetController mPasswordResetController;

    /** Used by the system to re-create the fragment with the arguments it kept. */
    public ForgetPwdFragment03() {
    }

    /**
     * The phone and code come from the earlier step, are kept as the fragment's arguments and are
     * sent unchanged in resetPwd.
     */
    public ForgetPwdFragment03(String phone,String verifyCode) {
        Bundle arguments = new Bundle();
        arguments.putString("phone", phone);
        arguments.putString("verifyCode", verifyCode);
        setArguments(arguments);
    }

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        // The dialog is created once and then reused, so later start messages only show it again.
        if(null == dialog){
            dialog = DialogFactory.createLoadDialog(getActivity(), R.string.loading_modify);
        }else {
            dialog.show();
        }
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // This relies on a start message having created the dialog before any finish message
        // arrives.
        dialog.dismiss();
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        Bundle bundle = new Bundle();
        // LoginActivity receives the role under "user_type", so it can open for the same kind of
        // user that reset the password.
        bundle.putInt("user_type",ResetPasswordModel.getInstance().getRole());
        ActivitySkipUtil.startIntent(getActivity(), LoginActivity.class, bundle);
        showToastShort(R.string.modify_success);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // These values are read back from the arguments, not from fields, so they are still there
        // after the system re-creates the fragment.
        phone = getArguments().getString("phone");
        verifyCode = getArguments().getString("verifyCode");
        view = inflater.inflate(R.layout.forget_pwd_page03, null);
        // Injection fills the @ViewInject fields from the inflated layout, so it must run before
        // initView and setListener touch mButton.
        ViewUtils.inject(this,view);
        initControllerAndModel();
        initTitleBar((BaseActivity)getActivity());
        initView();
        setListener();
        return view;
    }

    private void initControllerAndModel() {
        mPasswordResetController = new PasswordResetController(this);
        // The wizard is built here but only receives model changes while registered in onResume.
        mObserverWizard = new ObserverWizard(this,null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused means a reply that arrives off screen does not open
        // LoginActivity from a hidden fragment.
        ResetPasswordModel.getInstance().remove(mObserverWizard);
    }

    @Override
    public void onResume() {
        super.onResume();
        ResetPasswordModel.getInstance().add(mObserverWizard);
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        ((BaseActivity)getActivity()).setCenterText(R.string.reset_pwd_title);
    }

    private void initView() {
        //button
        mButton.updateView(R.drawable.selector_theme,"确定");
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: empty, mismatch, then shorter than 6. The empty
                // and length checks trim. The match check uses the raw text.
                if(StrUtil.isEmpty(mNewPwdEdit.getText().toString().trim())) {
                    showToastShort(R.string.warning_password_null);
                }else if(!mNewPwdEdit.getText().toString().equals(mAffirmPwdEdit.getText().toString())) {
                    showToastShort(R.string.warning_password_not_same);
                }else if(mNewPwdEdit.getText().toString().trim().length() < 6) {
                    showToastShort(R.string.warning_password_too_short);
                }else {
                    resetPwd();
                }
            }
        });
    }

    private void setListener() {
        ((BaseActivity)getActivity()).setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        // Returning true marks the back key as handled, so the activity does not run its own back
        // action as well.
        return true;
    }

    /**
     * A new ForgetPwdFragment02 instance is shown each time, so that step starts fresh and does
     * not resume its old state.
     */
    private void goBack() {
        ((BaseActivity)getActivity()).showFragment(((BaseActivity)getActivity()).getContendId(),
                new ForgetPwdFragment02());
    }

    private void resetPwd() {
        Bundle mBundle = new Bundle();
        mBundle.putString("phonenum",phone);
        // The password is trimmed here, unlike in the match check.
        mBundle.putString("newpasswd",mNewPwdEdit.getText().toString().trim());
        mBundle.putString("code",verifyCode);
        // The phone number, trimmed password and code are all sent in one bundle under this
        // request key.
        mPasswordResetController.processCommand(RequestKey.DOCTOR_RESET_PASSWORD_CODE,mBundle);
    }

}
