/*
 * Lets a doctor claim a custom account number: the input gets "8" prepended and is sent with the
 * launching extras to QiangNumberController, or the doctor confirms giving up the claim.
 * initTitleBar, called from onCreate, also registers an observer with DoctorAttestationModel,
 * copies the extras into mBundle and builds the controller and the loading dialog, so it must run
 * before any request. The base class's start, finish, success and fail messages show and hide that
 * dialog. On success the result is written into LoginDoctorModel and the screen closes, and
 * onDestroy removes the observer.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.QiangNumberController;
import com.zenmevo.yipeng.doctor.model.DoctorAttestationModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.zenmevo.base.network.RequestKey;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@ContentView(R.layout.qiang_number)
public class QiangNumberActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();

    /**
     * Extra key for the current number, which is shown at the top of the screen.
     */
    public static final String YIPENGCDDE_TAG = "yipengcode";
    @ViewInject(R.id.bt_q)
    private Button takeNum;// 确定提交
    @ViewInject(R.id.tv_my_num)
    private TextView muNUM;// 当前医朋号
    @ViewInject(R.id.desc)
    private TextView desc;// 描述
    @ViewInject(R.id.et_number_input)
    private EditText numINPUT;// 输入号码
    @ViewInject(R.id.tv_notake)
    private EditText noTAKE;// 取消抢注
    private Dialog mDialog;
    protected Dialog dialog2;
    private Dialog dialog;
    private int code;
    private Bundle mBundle;
    private ObserverWizard mFilter;
    private IController mController;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        String yipenghao = getIntent().getExtras().getString(YIPENGCDDE_TAG);
        code = getIntent().getExtras().getInt("code");
        muNUM.setText("当前医朋号：" + yipenghao);
        // A code of 0, which getInt also returns when the extra is absent, is shown as 6887.
        desc.setText("已经有" + (code == 0 ? 6887 : code) + "位医生拥有自己的医朋号了，以上医朋号很快会被其他医生抢注！");

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("抢注靓号");
        setLeftLayoutOnClickListener(new View.OnClickListener() {// 返回键

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mFilter = new ObserverWizard(this, new IObserverFilter() {
            @Override
            public boolean accept(int observerType, Bundle data) {
                return true;
            }
        });
        DoctorAttestationModel.getInstance().add(mFilter);
        mBundle = getIntent().getExtras();
        // Absent extras become an empty Bundle, so clone and processCommand always receive a
        // non-null one.
        mBundle = (null == mBundle) ? new Bundle() : mBundle;
        mController = new QiangNumberController(this);
        // Created here without being shown; the message handlers below show and dismiss it.
        mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.loading_default_msg);
    }

    @OnClick({R.id.bt_q, R.id.tv_notake})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_q: {
                String mynumber = numINPUT.getText().toString();
                // Empty input shows one toast and input under six characters shows another; six or
                // more, for example "123456", is sent as "8123456".
                if (StrUtil.isEmpty(mynumber)) {
                    showToastShort(R.string.take_number_null);
                } else if (mynumber.length() < 6) {
                    showToastShort(R.string.take_number_match);
                } else {
                            MobclickAgent.onEvent(this, "take_no");
                    takeNum("8" + mynumber);
                }
            }

            break;
            case R.id.tv_notake: {
                // Giving up needs confirmation: the first listener only dismisses the dialog, and
                // the second also calls noTakeNum.
                mDialog = DialogFactory.showMessageDialog(this, "确认退出抢注账号？", Gravity.CENTER, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mDialog.dismiss();
                        noTakeNum();
                    }
                }, 8, 0, "取消", "确定", 18, "提示");

            }
            break;

            default:
                break;
        }

    }

    protected void noTakeNum() {
        // Sends the launch extras unchanged, without any yipenghao key.
        mController.processCommand(RequestKey.DOCTOR_NOTAKENUM_CODE, mBundle);
    }

    /**
     * 抢注帐号
     */

    private void takeNum(String mynumber) {
        // Cloned so that the added yipenghao key stays out of mBundle, which noTakeNum later sends
        // as is.
        Bundle bundle = (Bundle) mBundle.clone();
        bundle.putString("yipenghao", mynumber);
        mController.processCommand(RequestKey.DOCTOR_TAKENUM_CODE, bundle);
    }

    /**
     * Deletes every run made of an 8 followed by six or more digits, then trims. For "a81234567"
     * the result is "a", while "812345", with only five digits after the 8, is kept.
     */
    public static String stringFilter(String str)
            throws PatternSyntaxException {
        String regex = "[8][0-9]{6,}";// 最少7位
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Passes an EditText's text through stringFilter on every change. Text is set back only when
     * the filter changed it, so the onTextChanged call caused by setText finds nothing to change
     * and does not loop. The cursor then moves to the end.
     */
    class SearchWather implements TextWatcher {
        private EditText editText;

        public SearchWather(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String mStr = editText.getText().toString();
            String newstring = stringFilter(mStr.toString());
            if (!mStr.equals(newstring)) {
                editText.setText(newstring);
                editText.setSelection(newstring.length());
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        // Relies on mLoadingDialog, which exists only after initTitleBar has run.
        mLoadingDialog.show();
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        mLoadingDialog.dismiss();
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case RequestKey.DOCTOR_NOTAKENUM_CODE:
                // Giving up stores cybersquat "2"; a successful claim below stores "1" together
                // with the new number.
                LoginDoctorModel.getInstance().update("cybersquat", String.valueOf(2));
                finish();
                break;
            case RequestKey.DOCTOR_TAKENUM_CODE:
                // The number is read again from the input when the success message arrives, using
                // the same "8" prefix as takeNum, so it matches the request only if the field was
                // not edited while waiting.
                LoginDoctorModel.getInstance().update("yipenghao", "8" + numINPUT.getText().toString());
                LoginDoctorModel.getInstance().update("cybersquat", String.valueOf(1));
                            // YpBroadcastUtil is told of the update before the screen finishes,
                            // and the toast follows.
                            YpBroadcastUtil.updateQiangNumber(QiangNumberActivity.this);
                finish();
                showToastShort("抢注成功");
                break;
        }
    }


    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        mLoadingDialog.dismiss();
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer added in initTitleBar before the base class tears down.
        DoctorAttestationModel.getInstance().remove(mFilter);
        super.onDestroy();
    }
}
