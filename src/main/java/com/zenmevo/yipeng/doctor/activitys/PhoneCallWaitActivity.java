/*
 * Runs a five-second countdown with a ringing animation and then asks the server to place a free
 * call between the doctor's answer phone and the patient's number. Each tick posts the single
 * TimeThread runnable on mHandler. Its what-5 notification is handled in handleOtherMessage, which
 * decrements time and either reschedules the runnable or switches layouts and sends the call
 * request. The answer-phone button pauses the countdown and opens PhoneCallActivity.
 * onActivityResult then restarts or resumes the countdown. The observer is registered with
 * DoctorCommunityModel only between onResume and onPause.
 */
package com.zenmevo.yipeng.doctor.activitys;

import com.zenmevo.base.network.RequestKey;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 电话呼叫等待页
 */
@ContentView(R.layout.activity_phone_call_wait)
public class PhoneCallWaitActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();

    @ViewInject(R.id.activity_phone_call_wait_linearLayout)
    private LinearLayout liner_two;
    @ViewInject(R.id.activity_phone_call_wait_linerone)
    private LinearLayout liner_one;
    @ViewInject(R.id.activity_phone_call_wait_imageView)
    private ImageView mWaitImageView;
    @ViewInject(R.id.activity_phone_call_wait_count_textView)
    private TextView mCountTextView;
    @ViewInject(R.id.activity_phone_call_wait_select_answer_phone_button)
    private Button mSelectAnswerPhoneButton;

    /**
     * Result code that onActivityResult treats as "number edited". It is public so the called
     * screen can return it.
     */
    public static final int ANSWER_NMBER_RESULT_CODE = 3543;
    /**
     * Request code for PhoneCallActivity. onActivityResult never checks it and dispatches only on
     * resultCode.
     */
    private final int ACTIVITY_RESPONE_CODE = 54343;
    /**
     * 默认执行时间
     */
    private int time = 5;
    /**
     * 标记是否已执行呼叫
     */
    public Boolean hasPhone = false;

    /**
     * One runnable reused for every tick, so removeCallbacks(timeth) cancels whichever tick is
     * pending.
     */
    private TimeThread timeth;
    /**
     * 网络请求
     */
    private DoctorCommunityController mController;

    private String clientHeadUrl;
    private String clientName;
    private String clientNumber;
    /**
     * ObserverWizard 负责注册消息监听器
     */
    private ObserverWizard mObserverWizard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // 获取病人头像地址，病人姓名，病人电话
        Bundle extar = getIntent().getExtras();
        // The starting intent must carry extras, because getExtras() is dereferenced directly. The
        // same three values are forwarded unchanged to PhoneCallActivity.
        clientHeadUrl = extar.getString("head");
        clientName = extar.getString("name");
        clientNumber = extar.getString("number");
        initControllerAndModel();
        initView();

    }

    /**
     * 初始化控制器，新建控制器
     */
    private void initControllerAndModel() {
        mController = new DoctorCommunityController(this);
        // Accepts every message what and bundle, so all DoctorCommunityModel notifications reach
        // this screen while it is registered.
        IObserverFilter filter = new IObserverFilter() {
            @Override
            public boolean accept(final int what, final Bundle args) {
                return true;
            }
        };
        mObserverWizard = new ObserverWizard(this, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and removing in onPause limits model callbacks to the time the screen
        // is in the foreground.
        DoctorCommunityModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DoctorCommunityModel.getInstance().remove(mObserverWizard);

    }

    @Override
    protected void onDestroy() {
        // Both the queued runnable and any already-sent what-5 message are cleared, so no tick
        // reaches handleOtherMessage after destruction.
        mHandler.removeCallbacks(timeth);
        mHandler.removeMessages(5);
        super.onDestroy();
    }

    /**
     * 修改手机号码后重新倒数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ANSWER_NMBER_RESULT_CODE) {

            // Expects the returned intent to contain a "stata" extra. If the code matches but
            // stata is not "1", the countdown stays stopped.
            if (data.getStringExtra("stata").equals("1")) {
                GKLog.d(TAG, "测试倒数修改手机号码重新计算=" + time);
                // A fresh five-second wait, and clearing hasPhone below, allow one more call
                // request after the number change.
                time = 5;
                mCountTextView.setText(Html
                        .fromHtml("约<font color='red'>" + time + "</font>秒以后呼叫对方"));

                hasPhone = false;
                mHandler.postDelayed(timeth, 1000);
            }
        } else {
            // Any other result resumes from the current count without resetting it or hasPhone.
            GKLog.d(TAG, "测试倒数修改手机号码=2");
            mHandler.postDelayed(timeth, 1000);
        }

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("即将来电");

        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The countdown is cancelled before finishing so no tick fires on a closing
                // screen.
                mHandler.removeCallbacks(timeth);
                mHandler.removeMessages(5);
                finish();
            }

        });
    }

    /**
     * 倒数，等待动画
     */
    private void initView() {
        initTitleBar();
        mWaitImageView.setImageResource(R.drawable.tel_anim);
        AnimationDrawable anim = (AnimationDrawable) mWaitImageView.getDrawable();
        anim.start();
        mCountTextView.setText(Html.fromHtml("约<font color='red' size='7'>" + time
                + "</font>秒以后呼叫对方"));
        timeth = new TimeThread();
        // The first tick runs one second after creation, so the displayed 5 stays visible for a
        // full second.
        mHandler.postDelayed(timeth, 1000);
    }

    @OnClick({
            R.id.activity_phone_call_wait_select_answer_phone_button,
            R.id.activity_phone_call_wait_back_button
    })
    public void onclick(final View v) {
        switch (v.getId()) {
            case R.id.activity_phone_call_wait_select_answer_phone_button:
                // The button only works while at least one second remains. Once time reaches 0 it
                // is also greyed in handleOtherMessage.
                if (time >= 1) {
                    MobclickAgent.onEvent(this, "free_phone");
                    Bundle extar5 = new Bundle();
                    extar5.putString("head", clientHeadUrl);
                    extar5.putString("name", clientName);
                    extar5.putString("number", clientNumber);
                    ActivitySkipUtil.startIntentForResult(this,
                            PhoneCallActivity.class, extar5, ACTIVITY_RESPONE_CODE);
                    // Stops the countdown while PhoneCallActivity is open. onActivityResult
                    // restarts it.
                    mHandler.removeCallbacks(timeth);
                    mHandler.removeMessages(5);
                }
                break;
            case R.id.activity_phone_call_wait_back_button:
                mHandler.removeCallbacks(timeth);
                mHandler.removeMessages(5);
                finish();
                break;
        }

    }

    @Override
    protected void handleOtherMessage(Message msg) {
        super.handleOtherMessage(msg);
        if (msg.what == 5) {
            // Trace from 5: ticks show 4, 3, 2, 1, 0. The sixth tick gives -1 and triggers the
            // call, about six seconds after start.
            time--;
            GKLog.d(TAG, "测试倒数=" + time);
            // At 0 the button turns grey but the text still shows 0 and one more tick is
            // scheduled.
            if (time < 1) {
                mSelectAnswerPhoneButton.setBackgroundResource(R.drawable.bt_gray);
            }
            if (time < 0) {
                liner_two.setVisibility(View.VISIBLE);
                liner_one.setVisibility(View.GONE);
                // hasPhone keeps a late or duplicate tick from sending a second call request.
                if (!hasPhone) {
                    // Reads "answerphone" from the logged-in doctor model and calls toString() on
                    // it, so that key must be present.
                    TelCallCallBack(LoginDoctorModel.getInstance().get("answerphone").toString(),
                            clientNumber);
                    mHandler.removeCallbacks(timeth);
                    hasPhone = true;
                }
            } else {

                mCountTextView.setText(Html
                        .fromHtml("约<font color='red'>" + time + "</font>秒以后呼叫对方"));
                // Each tick schedules the next one, so the chain stops as soon as a step skips
                // this line.
                mHandler.postDelayed(timeth, 1000);
            }
        }
    }

    private void TelCallCallBack(final String doctorphone, final String clientphone) {

        setLoadingDialogText("请求中...");
        Bundle extra6 = new Bundle();
        // Request type "1" is sent as a fixed value together with both phone numbers. The result
        // arrives through the registered observer.
        extra6.putString("type", "1");
        extra6.putString("doctorphone", doctorphone);
        extra6.putString("clientphone", clientphone);
        mController.processCommand(RequestKey.DOCTOR_PATIENT_FREECALL_URL_CODE, extra6);
    }

    /**
     * 倒数间隔1秒
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            // Sends notification what 5 (arg 7, no bundle). handleOtherMessage reacts to what 5,
            // so this runnable only triggers the tick and holds no countdown logic itself.
            ObserverUtil.notifyView(PhoneCallWaitActivity.this, 5, 7, (Bundle) null);
        }
    }

}
