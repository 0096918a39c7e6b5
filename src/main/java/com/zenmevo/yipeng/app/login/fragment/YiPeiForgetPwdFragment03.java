/*
 * Handles the last step: it reads a new password twice, validates it and sends the reset request.
 * The code and phone are stored as arguments by the two-argument constructor and read back in
 * onCreateView. submit sends the phone, read again from FORGETPWD_PHONE, with the trimmed password
 * and the code, using NURSE_RESET_PASSWORD_CODE. It also shows a loading dialog. In handleMessage,
 * errorcode 0 on case 97 queues SUCCESS_CODE, which starts LoginActivity and shows a success
 * toast; any other errorcode shows a network toast. Both the back key and the left layout replace
 * this step with a new ForgetPwdFragment02.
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
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：重新输入密码
 */
public class YiPeiForgetPwdFragment03 extends BaseFragment{
    @ViewInject(R.id.fg03_pwd_edit)
    private EditText mNewPwdEdit;
    @ViewInject(R.id.fg03_pwd_affirm_edit)
    private EditText mAffirmPwdEdit;
    @ViewInject(R.id.fg03_affirm_btn)
    private IButtonView mButton;

    /**
     * Created in submit and dismissed by handleMessage when the case-97 reply is handled.
     */
    private Dialog dialog;

    /**请求的参数*/
    private List<NameValuePair> params;

    /**请求成功*/
    private final int SUCCESS_CODE=112;

    /**
     * Set from the arguments in onCreateView and sent unchanged as the code parameter.
     */
    private String code;
    private String phone;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 97:
                if(msg.obj!=null){
                    ResultEntity resultInfo = (ResultEntity) msg.obj;
                    if(resultInfo==null){
                        DialogFactory.dismissDialog(dialog);
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if(resultInfo.getErrorcode()==0){
                        // As in the first step, success is passed through a second message, and
                        // the SUCCESS_CODE case does the navigation.
                        mHandler.sendEmptyMessage(SUCCESS_CODE);
                    }else
                        showToastShort("网络不给力啊，请检查网络");
                    // Runs for both a zero and a nonzero errorcode, so the loading dialog closes
                    // either way.
                    DialogFactory.dismissDialog(dialog);
                }
                break;
            case SUCCESS_CODE:
                // On success the user is sent to LoginActivity, and the toast confirms the change.
                ActivitySkipUtil.startIntent(getActivity(), LoginActivity.class);
                showToastShort(R.string.modify_success);
                break;
        }
    }
    private final String TAG=getClass().getSimpleName();

    /** Used by the system to re-create the fragment with the arguments it kept. */
    public YiPeiForgetPwdFragment03() {
        super();
    }

    /**
     * The code comes from the verification step; both are kept as the fragment's arguments. The
     * phone is overwritten in submit from FORGETPWD_PHONE.
     */
    public YiPeiForgetPwdFragment03(String code,String phone) {
        super();
        Bundle arguments = new Bundle();
        arguments.putString("code", code);
        arguments.putString("phone", phone);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read each time the view is created, so the values come from the bundle
        // set in the two-argument constructor.
        code = getArguments().getString("code");
        phone = getArguments().getString("phone");
        view = inflater.inflate(R.layout.forget_pwd_page03,null);
        ((BaseActivity)getActivity()).setCenterText(R.string.reset_pwd_title);
        // Fills the @ViewInject fields. It must run before initView, which uses mButton and both
        // password fields.
        ViewUtils.inject(this,view);
        initView();
        setListener();
        return view;
    }

    private View view;
    /**
     * 初始化控件
     */
    private void initView() {
        mButton.setButtonBg(R.drawable.btn_selector_green_bg);
        mButton.setButtonName("确定");
        mButton.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the new password must not be blank after trimming, both
                // fields must match exactly, and the trimmed length must be at least 6. The
                // value sent is trimmed, so " abcd " is rejected as too short.
                if(StrUtil.isEmpty(mNewPwdEdit.getText().toString().trim())){
                    showToastShort(R.string.warning_pwd_null);
                }else if(!mNewPwdEdit.getText().toString().equals(mAffirmPwdEdit.getText().toString())){
                    showToastShort(R.string.pwd_same);
                }else if(mNewPwdEdit.getText().toString().trim().length() < 6) {
                    showToastShort(R.string.warning_pwd_too_short);
                }else{
                    submit();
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
        // Returning true stops the activity from handling the back key itself.
        return true;
    }

    /**
     * Replaces this step in the content frame with a new ForgetPwdFragment02 built with no
     * arguments.
     */
    private void goBack(){
        ((BaseActivity) getActivity()).showFragment(((BaseActivity) getActivity()).getContendId(), new ForgetPwdFragment02());
    }

    private void submit(){
        // Takes the number saved after the first step; the default is "" if the key is missing.
        // This replaces the value read from the arguments.
        phone = (String) SharedPreferencesUtil.getValue(YpApp.getInstance(),YpApp.FORGETPWD_PHONE,"");
        params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonenum", phone));
        // The trimmed value is sent, the same value the length check used.
        params.add(new BasicNameValuePair("newpasswd", mNewPwdEdit.getText().toString().trim()));
        params.add(new BasicNameValuePair("code", code));
        // Stored in the field so the case-97 handler can dismiss it.
        dialog= DialogFactory.lodingDialog(getActivity(),R.string.loading_modify);
        mController.execute(new NurseUIAsnTask(mHandler,params,NurseUIAsynTaskManager.NURSE_RESET_PASSWORD_CODE));
    }
}
