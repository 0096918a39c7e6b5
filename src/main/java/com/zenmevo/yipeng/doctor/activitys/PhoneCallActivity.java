/*
 * Runs a five-step on-screen countdown and then asks the server to connect a free call between the
 * doctor's answer phone and a client number taken from the launching intent. A TimeThread started
 * once from initView sleeps a second and then notifies the activity. Each message that
 * handleOtherMessage accepts decrements time, redraws the text and reposts the same thread object
 * to the handler for the next tick. Opening PhoneCallDetailActivity pauses the ticks through
 * mDetailOpen, and its result either restarts the count at 5 or resumes it.
 */
package com.zenmevo.yipeng.doctor.activitys;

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

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.zenmevo.base.network.RequestKey;

@ContentView(R.layout.activity_phone_call)
public class PhoneCallActivity extends BaseActivity {

    private final String TAG = this.getClass().getSimpleName();

    @ViewInject(R.id.activity_phone_call_wait_linearLayout)
    private LinearLayout liner_two;
    @ViewInject(R.id.activity_phone_call_wait_linerone)
    private LinearLayout liner_one;

    @ViewInject(R.id.activity_phone_call_wait_imageView)
    private ImageView mWaitImageView;

    @ViewInject(R.id.activity_phone_call_wait_select_answer_phone_button)
    private Button mSelectAnswerPhoneButton;

    @ViewInject(R.id.activity_phone_call_wait_count_textView)
    private TextView mCountTextView;

    private ObserverWizard mObserverWizard;

    private DoctorCommunityController mController;


    /**
     * Result code shared with PhoneCallDetailActivity, which returns it with a "stata" extra when
     * the doctor starts the call there.
     */
    public static final int ANSWER_NMBER_RESULT_CODE = 3543;
    private final int ACTIVITY_RESPONE_CODE = 54343;
    private String clientHeadUrl;
    private String clientName;
    private String clientNumber;
    /**
     * Seconds left on the countdown; it runs down to -1, the value at which the call request is
     * sent.
     */
    private int time = 5;
    /**
     * Set once the call request is sent so that later ticks do not send it again; cleared when the
     * detail screen restarts the countdown.
     */
    public Boolean hasPhone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        // The extras must carry headpic, name and phone; the same three values are passed on to
        // the detail screen.
        Bundle bundle = getIntent().getExtras();
        clientHeadUrl = bundle.getString("headpic");
        clientName = bundle.getString("name");
        clientNumber = bundle.getString("phone");
        initControllerAndModel();
        initView();
    }

    private void initControllerAndModel() {
        // controller
        mController = new DoctorCommunityController(this);
        // model
        IObserverFilter iObserverFilter = new IObserverFilter() {
            @Override
            public boolean accept(int observerType, Bundle data) {
                return true;
            }
        };
        mObserverWizard = new ObserverWizard(this, iObserverFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wizard is registered only while the activity is in the foreground and is removed
        // again in onPause.
        DoctorCommunityModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DoctorCommunityModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing the flag lets handleOtherMessage count again, because ticks that arrive while
        // the detail screen is open are dropped.
        mDetailOpen = false;
        if (resultCode == ANSWER_NMBER_RESULT_CODE) {
            // The detail screen sends stata "1" after saving the chosen answer phone, so the
            // countdown starts again at 5 and a new call may be placed.
            if (data.getStringExtra("stata").equals("1")) {
                GKLog.d(TAG, "测试倒数修改手机号码重新计算=" + time);
                time = 5;
                mCountTextView.setText(Html.fromHtml("约<font color='red'>" + time
                        + "</font>秒以后呼叫对方"));
                hasPhone = false;
                handler.postDelayed(timeth, 1000);
            }
        } else {
            // Any other result code resumes the countdown from the time already left.
            GKLog.d(TAG, "测试倒数修改手机号码=2");
            handler.postDelayed(timeth, 1000);
        }
    }


    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("即将来电");
        setLeftLayoutOnClickListener(new View.OnClickListener() {// 返回键

                    @Override
                    public void onClick(View v) {
                // Cancels the pending posted tick before finishing; handleOtherMessage also
                // ignores ticks once isFinishing is true.
                handler.removeCallbacks(timeth);
                        finish();
                    }
                });
    }

    /**
     * Supplies one countdown tick per run. When started as a thread it sleeps a second before
     * notifying. When posted to the handler, run executes on the UI thread, where the
     * currentThread check fails, so it notifies at once and the postDelayed delay alone spaces the
     * ticks.
     */
    public class TimeThread extends Thread {

        @Override
        public void run() {
            try {
                if (Thread.currentThread() == this) {
                    Thread.sleep(1000);//每隔1000毫秒发送一次Message
                }
                // handleOtherMessage acts only on msg.what 5, the first value passed here.
                ObserverUtil.notifyView(PhoneCallActivity.this, 5, 7);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One TimeThread instance is reused for every tick, so removeCallbacks(timeth) cancels
     * whichever tick is pending.
     */
    private TimeThread timeth;
    private boolean mDetailOpen = false;

    private void initView() {
        initTitleBar();
        mWaitImageView.setImageResource(R.drawable.tel_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) mWaitImageView.getDrawable();
        animationDrawable.start();

        // 初始化文字
        mCountTextView.setText(Html.fromHtml("约<font color='red' size='7'>"
                + time + "</font>秒以后呼叫对方"));
        // Only the first tick comes from a running thread; every later tick is posted to the
        // handler from handleOtherMessage or onActivityResult.
        timeth = new TimeThread();
        timeth.start();
    }

    @OnClick({R.id.activity_phone_call_wait_select_answer_phone_button, R.id.activity_phone_call_wait_back_button})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.activity_phone_call_wait_select_answer_phone_button:
                // The detail screen opens only while at least one second is left; once time
                // reaches 0 the button is greyed and clicks do nothing.
                if (time >= 1) {
                    MobclickAgent.onEvent(this, "free_phone");// 友盟统计数据
                    Bundle bundle = new Bundle();
                    bundle.putString("headpic", clientHeadUrl);
                    bundle.putString("name", clientName);
                    bundle.putString("phone", clientNumber);
                    ActivitySkipUtil.startIntentForResult(PhoneCallActivity.this, PhoneCallDetailActivity.class, bundle, ACTIVITY_RESPONE_CODE);
                    handler.removeCallbacks(timeth);
                    // The flag is needed as well as removeCallbacks because the first tick may
                    // still be sleeping on its thread and would otherwise be counted.
                    mDetailOpen = true;
                }
                break;

            case R.id.activity_phone_call_wait_back_button: // 返回按钮
                handler.removeCallbacks(timeth);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void handleOtherMessage(Message msg) {
        super.handleOtherMessage(msg);
        // Trace from time 5: the ticks show 4, 3, 2, 1, then 0 with the button greyed, and the
        // sixth tick takes time to -1, swaps the layouts and sends the call request.
        if (msg.what == 5 && !mDetailOpen && !isFinishing()) {
            time--;
            GKLog.d(TAG, "测试倒数=" + time);
            if (time < 1) {
                mSelectAnswerPhoneButton.setBackgroundResource(R.drawable.bt_gray);
            }
            if (time < 0) {
                liner_two.setVisibility(View.VISIBLE);
                liner_one.setVisibility(View.GONE);
                // hasPhone keeps the request to one per countdown even if another tick arrives.
                if (hasPhone == false) {
                    String AnswerPhone = LoginDoctorModel.getInstance().get("answerphone").toString();
                    TelCallCallBack(AnswerPhone, clientNumber);
                    // No tick is reposted on this branch, so the countdown stops here.
                    handler.removeCallbacks(timeth);
                    hasPhone = true;
                }
            } else {
                mCountTextView.setText(Html.fromHtml("约<font color='red'>" + time
                        + "</font>秒以后呼叫对方"));
                handler.postDelayed(timeth, 1000);
            }
        }
    }


    /**
     * Asks the controller for a free call of type "1" between the doctor's answer phone and the
     * client's phone, after setting the loading dialog text.
     */
    private void TelCallCallBack(String doctorPhone, String clientPhone) {
        setLoadingDialogText("请求中..."); // 请求
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putString("doctorphone", doctorPhone);
        bundle.putString("clientphone", clientPhone);
        mController.processCommand(RequestKey.DOCTOR_PATIENT_FREECALL_URL_CODE, bundle);
    }

}
