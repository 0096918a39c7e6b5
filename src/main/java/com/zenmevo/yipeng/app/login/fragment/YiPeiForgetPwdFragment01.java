/*
 * Handles the first step of password recovery: it checks a phone number, requests a verification
 * code for it and then moves on to YiPeiForgetPwdFragment02. The button handler trims and
 * validates the number, saves it under FORGET_PWD and calls submit. submit shows a loading dialog
 * and runs a NurseUIAsnTask with request code 231 through mController, with mHandler as the
 * target. In handleMessage, errorcode 0 queues SUCCESS_CODE, and that case shows the next fragment
 * and saves the number under YpApp.FORGETPWD_PHONE, the key the later steps read.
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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：获取手机验证码
 */
public class YiPeiForgetPwdFragment01 extends BaseFragment{
    /**
     * The click handler saves the validated number under this key before sending. The later steps
     * read YpApp.FORGETPWD_PHONE instead, which is written only after a successful reply.
     */
    public static final String FORGET_PWD="ForgetPwdFragment01";
    @ViewInject(R.id.fg01_get_code_btn)
    private IButtonView mButton;
    @ViewInject(R.id.fg01_phone_edit)
    private EditText mEditText;

    private View view;
    private final String TAG=getClass().getSimpleName();

    /**请求的参数*/
    private List<NameValuePair> params;

    /**请求成功*/
    private final int SUCCESS_CODE=112;

    /**
     * submit creates this dialog and handleMessage dismisses it. Each submit replaces the
     * reference.
     */
    private Dialog dialog;

    /**
     * Message 95 carries the ResultEntity reply to the code request. Errorcode 0 means success; any
     * other value shows the server's errormsg.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 95:
                if(msg.obj!=null){
                    ResultEntity resultInfo = (ResultEntity) msg.obj;
                    if(resultInfo==null){
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if(resultInfo.getErrorcode()==0){
                        // Success goes through a second message, so the step change and the saving
                        // of FORGETPWD_PHONE both run in the SUCCESS_CODE case.
                        mHandler.sendEmptyMessage(SUCCESS_CODE);
                    }else{
                        showToastShort(resultInfo.getErrormsg());
                    }
                    // Reached on both the success and the error reply, so the loading dialog
                    // closes either way.
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            // The number is read from the field again here, trimmed, rather than taken from the
            // request that was sent.
            case SUCCESS_CODE:
                ((BaseActivity)getActivity()).showFragment(((BaseActivity)getActivity()).getContendId(), new YiPeiForgetPwdFragment02(mEditText.getText().toString().trim()));
                SharedPreferencesUtil.setValue(YpApp.getInstance(), YpApp.FORGETPWD_PHONE,mEditText.getText().toString().trim());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yipei_forget_pwd_page01,container,false);
        // Fills the @ViewInject fields from the inflated view. It must run before initView, which
        // uses mButton and mEditText.
        ViewUtils.inject(this,view);

        initView();
        setListener();
        return view;
    }

    private void setListener() {
        ((BaseActivity)getActivity()).setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this first step the left layout closes the whole activity. Steps two and
                // three replace the fragment instead.
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView(){
        mButton.setButtonBg(R.drawable.btn_selector_green_bg);
        mButton.setButtonName("获取验证码");
        mButton.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number must be non-empty and pass StrUtil.isCellPhone. Only then is
                // it saved under FORGET_PWD and sent.
                String phone = mEditText.getText().toString().trim();
                if(StrUtil.isEmpty(phone)){
                    showToastShort(R.string.warning_phone_null);
                }else if(!StrUtil.isCellPhone(phone)){
                    showToastShort(R.string.phone_match);
                }else{
                    SharedPreferencesUtil.setValue(getActivity(), FORGET_PWD, phone);
                    submit(phone);
                }
            }
        });
    }

    private void submit(String phone){
        params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonenum",phone));
        // Kept in the field so handleMessage can dismiss it when the reply arrives.
        dialog= DialogFactory.lodingDialog(getActivity(),R.string.loading_code);
        mController.execute(new NurseUIAsnTask(mHandler,params,231));
    }

}
