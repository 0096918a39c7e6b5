/*
 * Second password-recovery screen. It inflates forget_pwd_page02, binds its views, creates a
 * PasswordResetController for this fragment and sets the title bar. The phone number passed to the
 * constructor is kept in a field.
 */
package com.zenmevo.yipeng.app.login.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.PasswordResetController;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.apache.http.NameValuePair;

public class ForgetPwdFragment02 extends BaseFragment {
    private View view;
    private PasswordResetController mPasswordResetController;
    private List<NameValuePair> params;
    protected static final int SUCCESS_CODE = 0;
    private String phone;
    @ViewInject(R.id.fg02_code_txt)
    private TextView mTextView;
    @ViewInject(R.id.fg02_code_edit)
    private EditText mEditText;
    @ViewInject(R.id.fg02_next_btn)
    private ButtonView mButton;

    /**
     * The framework re-creates fragments through the public no-argument constructor, so after
     * re-creation phone is null; only the one-argument constructor sets it.
     */
    public ForgetPwdFragment02() {

    }

    public ForgetPwdFragment02(String phone) {
        this.phone = phone;
    }


    /**
     * Only delegates to BaseFragment; no success code is handled here.
     */
    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forget_pwd_page02, container, false);
        // Injection fills the @ViewInject fields from the inflated view, so it must run before any
        // code touches them.
        ViewUtils.inject(this, view);
        // Created with this fragment as its view, right after injection.
        mPasswordResetController = new PasswordResetController(this);
        initTitleBar((BaseActivity) getActivity());
        setListener();
        return view;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        ((BaseActivity) getActivity()).setCenterText(R.string.forget_pwd_title);
    }

    private void setListener() {
    }


    @OnClick({R.id.fg02_next_btn})
    public void onClick(View view) {
    }


}
