/*
 * Handles the second step: it runs a 59-second resend countdown on mTextView and sends the entered
 * code together with the phone number. A worker thread in GetAwardInfoDJS decrements the static
 * _seconds once a second and posts 1010 to mHandler, then posts 1020 at zero. handleMessage
 * applies these updates to the views, and isRun stops the loop. Tapping the text when the count is
 * at zero resends request 231; a case-95 reply with errorcode 0 queues SUCCESS_CODE, which
 * restarts the countdown. The Next button sends phone and code with request 232. A case-96 reply
 * with errorcode 0 stops the countdown and shows YiPeiForgetPwdFragment03. Back, by key or left
 * layout, shows ForgetPwdFragment01 and clears isRun.
 */
package com.zenmevo.yipeng.app.login.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：手机验证过后，输入验证码
 */
public class YiPeiForgetPwdFragment02 extends BaseFragment{
    @ViewInject(R.id.fg02_next_btn)
    private IButtonView mButton;
    @ViewInject(R.id.fg02_code_edit)
    private EditText mEditText;
    @ViewInject(R.id.fg02_code_txt)
    private TextView mTextView;

    private View view;
    /**
     * Set by the one-argument constructor and replaced from FORGETPWD_PHONE when Next is tapped.
     * The resend and the handoff to YiPeiForgetPwdFragment03 both use this field.
     */
    private String phone;

    private Dialog dialog;

    /**请求的参数*/
    private List<NameValuePair> params;
    /**
     * Holds the code that was last sent, so case 96 passes that same code to the next step.
     */
    private String code_;

    public YiPeiForgetPwdFragment02(String string){
        super();
        phone = string;
    }

    public YiPeiForgetPwdFragment02(){

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 96:
                if(msg.obj!=null){
                    ResultEntity resultInfo = (ResultEntity) msg.obj;
                    if(resultInfo==null){
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if(resultInfo.getErrorcode()==0){
                        // Clearing isRun makes the countdown thread leave its loop at its next
                        // check, before this step is replaced.
                        isRun = false;
                        ((BaseActivity)getActivity()).showFragment(((BaseActivity)getActivity()).getContendId(),new YiPeiForgetPwdFragment03(code_,phone));
                    }else{
                        showToastShort(resultInfo.getErrormsg());
                    }
                }
                // does not fall through: the running countdown is kept
                break;
            // A successful resend reply restarts the countdown from 59 on a new worker thread.
            case SUCCESS_CODE:

                _seconds=59;
                GetAwardInfoDJS();

                _seconds=59;
                break;
            case 95:
                if(msg.obj!=null){
                    ResultEntity resultInfo = (ResultEntity) msg.obj;
                    if(resultInfo==null){
                        DialogFactory.dismissDialog(dialog);
                        showToastShort("网络不给力啊，请检查网络");
                        return;
                    }
                    if(resultInfo.getErrorcode()==0){
                        mHandler.sendEmptyMessage(SUCCESS_CODE);
                    }else{
                        showToastShort(resultInfo.getErrormsg());
                        // A count of 0 ends any running loop at its next check and lets a tap on
                        // mTextView resend. Posting 1020 restores the tappable look.
                        _seconds=0;
                        mHandler.sendEmptyMessage(1020);
                    }
                    DialogFactory.dismissDialog(dialog);
                }else{
                    _seconds=0;
                    mHandler.sendEmptyMessage(1020);
                }
                break;
            // Posted from the worker thread. Handling it through mHandler keeps the view update
            // off that thread.
            case 1010:
                mTextView.setText(_seconds+"秒");
                break;
            // Undoes the gray, input_bg look that intiTextView applies during the countdown.
            case 1020:
                mTextView.setTextColor(Color.WHITE);
                mTextView.setText("获取验证码");
                mTextView.setBackgroundResource(R.drawable.btn_selector_green_bg);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forget_pwd_page02,container,false);
        ViewUtils.inject(this,view);
        ((BaseActivity)getActivity()).setCenterText(R.string.forget_pwd_title);
        initView();
        setListener();
        return view;
    }

    @OnClick(2131297211)
    public void onClick(View v){
    }

    private void setListener() {
        ((BaseActivity)getActivity()).setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
                // Drops messages already queued on mHandler, such as pending 1010 or 1020 ticks,
                // after leaving this step.
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    @SuppressLint("ResourceAsColor") 
    private void intiTextView(){
        mTextView.setBackgroundResource(R.drawable.input_bg);
        mTextView.setTextColor(getResources().getColor(R.color.gray));
        mTextView.setText(_seconds+"秒");
    }

    /**
     * 初始化控件
     */
    private void initView(){

        // The countdown starts as soon as the view is created, without this fragment sending any
        // request.
        _seconds = 59;
        isRun = true;
        intiTextView();
        GetAwardInfoDJS();
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is <= 0, so a count that went below zero also allows a resend. The
                // count is set to 59 before intiTextView so the text shows 59秒. The thread itself
                // is started only from the SUCCESS_CODE case.
                if(_seconds<=0){
                    _seconds=59;

                    submit(phone);
                    intiTextView();
                }
            }
        });

        mButton.setButtonBg(R.drawable.btn_selector_green_bg);
        mButton.setButtonName("下一步");
        mButton.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mEditText.getText().toString().trim();
                // The code must be exactly 5 characters after trimming. For example, both 1234 and
                // 123456 are rejected.
                if(code.length()!=5){
                    ToastUtil.showToastShort(getActivity(), "验证码输入有误，请重新输入");
                }else{
                    // The phone number is re-read from preferences, replacing the constructor
                    // value. With the no-argument constructor, phone is null until this runs.
                    phone = (String) SharedPreferencesUtil.getValue(YpApp.getInstance(),YpApp.FORGETPWD_PHONE, "");
                    if(StrUtil.isEmpty(code)){
                        showToastShort(R.string.code_null);
                    }else {
                        code_=code;
                        params=new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("phonenum",phone));
                        params.add(new BasicNameValuePair("code",code));
                        // Sent as request 232. code_ is set just before this so the reply handler
                        // can pass it on.
                        mController.execute(new NurseUIAsnTask(mHandler,params,232));
                    }
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        // Returning true lets the activity's dispatchKeyEvent consume the back key.
        return true;
    }

    private void goBack(){
        ((BaseActivity) getActivity()).showFragment(((BaseActivity) getActivity()).getContendId(), new ForgetPwdFragment01());
        // The loop sees this flag only after its current one-second sleep.
        isRun = false;
    }

    /**
     * Each call starts a separate thread, and all of them decrement the same static _seconds.
     * Starting from 59, the loop sleeps and decrements 59 times, about 59 seconds, before it posts
     * 1020 at zero.
     */
    private void  GetAwardInfoDJS(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (_seconds > 0 && isRun== true) {
                    try {
                        Thread.sleep(1000);
                        Message message =new Message();
                        message.what=1010;
                        mHandler.sendMessage(message);
                        --_seconds;
                        if (_seconds ==0) {
                            // The break is what ends the loop. The interrupt only sets this
                            // thread's flag.
                            Thread.currentThread().interrupt();
                            Message message2 =new Message();
                            message2.what=1020;
                            mHandler.sendMessage(message2);
                            break;
                        }
                    } catch (InterruptedException e) {
                        // The exception is printed, and the loop checks _seconds and isRun again.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Resends with the same request code, 231, as the first step, and creates no loading dialog.
     */
    private void submit(String phone){
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonenum", phone));
        mController.execute(new NurseUIAsnTask(mHandler, params, 231));
    }

    private boolean isRun = true;
    /**
     * Being static, the count is shared by every instance and outlives each fragment. initView
     * resets it to 59.
     */
    private static int _seconds = 59;

    /**请求成功*/
    protected static final int SUCCESS_CODE = 0;
}
