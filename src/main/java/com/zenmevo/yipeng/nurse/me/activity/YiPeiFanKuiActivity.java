/*
 * Lets the user type feedback of up to 200 characters and submit it, with a live counter of the
 * characters used. onCreate binds the views, registers an observer that accepts every tag with the
 * YpModel singleton, sets the title bar and then attaches listeners. The observer is removed again
 * in onDestroy. Submitting copies the launch extras, adds the text under "content" and sends it
 * through NurseFeedbackController. The base class's start, finish, success and fail handlers then
 * show or dismiss a loading dialog, and on success the screen thanks the user and closes. Both the
 * back key and the title bar's back area open an exit confirmation instead of closing at once.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.LoadDialog;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseFeedbackController;
import com.zenmevo.yipeng.nurse.model.YpModel;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 意见反馈
 */
public class YiPeiFanKuiActivity extends BaseActivity {
    private ButtonView yipei_fankui_btn;
    private EditText yipei_fankui_et;
    private TextView yipei_fankui_tv;
    /**
     * Maximum length checked in afterTextChanged; the counter label hard-codes "/200", so both
     * must change together.
     */
    private int num = 200;
    private List<NameValuePair> params;
    private IController mController;
    /**
     * mDialog holds the exit confirmation so its own button listeners can dismiss it.
     */
    private Dialog mDialog, dialog;
    private Dialog mLoadingDialog;
    /**
     * Launch extras, or an empty Bundle; used as a template that submit copies for each request.
     */
    private Bundle mBundle;
    private ObserverWizard mFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yipei_activity_fankui);
        initView();
        initTitleBar();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        params = null;
        // Unregisters the observer added in initView so the model stops delivering results to this
        // finished activity.
        YpModel.getInstance().remove(mFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event counts, so holding back does not stack several dialogs;
        // returning true stops the default back handling from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setListener() {
        // 提交
        yipei_fankui_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is tested so that whitespace-only input is rejected, but submit
                // sends the untrimmed text.
                if (!StrUtil.isEmpty(yipei_fankui_et.getText().toString().trim())) {
                    submit();
                } else
                    showToastShort("反馈内容不能为空");
            }
        });

        yipei_fankui_et.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text after the change so afterTextChanged can compare its length with
                // num.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // The counter reflects the length after the change, e.g. 57 characters shows
                // "57/200".
                yipei_fankui_tv.setText(number + "/200");
                selectionStart = yipei_fankui_et.getSelectionStart();
                selectionEnd = yipei_fankui_et.getSelectionEnd();
                // Over the limit, the code deletes from one before the selection start up to the
                // selection end: typing a 201st character with the cursor at 201 deletes range
                // 200..201, leaving 200.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    yipei_fankui_et.setText(s);
                    yipei_fankui_et.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("意见反馈");
        // The title bar's back area goes through the same confirmation as the hardware back key.
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });
    }

    private void initView() {
        yipei_fankui_btn = (ButtonView) this.findViewById(R.id.yipei_fankui_btn);
        yipei_fankui_et = (EditText) this.findViewById(R.id.layout_notice_patient_content_editText);
        yipei_fankui_tv = (TextView) this.findViewById(R.id.layout_notice_patient_count_textView);

        mFilter = new ObserverWizard(this, new IObserverFilter() {

            @Override
            public boolean accept(int tag, Bundle param) {
                //这个地方接收所有的http数据
                return true;
            }
        });
        // Registered before any request is sent, so results of the feedback submission can reach
        // this activity.
        YpModel.getInstance().add(mFilter);
        mLoadingDialog = new LoadDialog(this);

        mBundle = getIntent().getExtras();
        // Falls back to an empty Bundle so the clone in submit has something to copy when the
        // activity was started without extras.
        mBundle = null == mBundle ? new Bundle() : mBundle;
        // 设置按钮颜色,字体
        setButton();
    }

    private void setButton() {
        yipei_fankui_btn.updateView(R.drawable.selector_theme, "提交");
    }

    // 提交意见反馈
    private void submit() {
        // Works on a copy so the "content" key is not written into mBundle, and each submit starts
        // from the original extras.
        Bundle bundle = (Bundle) mBundle.clone();
        bundle.putString("content", yipei_fankui_et.getText().toString());
        mController = new NurseFeedbackController(YiPeiFanKuiActivity.this);
        // The result comes back through the handle*Message callbacks with msg.what set to
        // NURSE_FEEDBACK_CODE.
        mController.processCommand(RequestKey.NURSE_FEEDBACK_CODE, bundle);
    }

    private void dialog() {
        // The first listener ("取消") only closes the dialog; the second ("确认") closes it and
        // finishes the activity.
        mDialog = DialogFactory.showMessageDialog(YiPeiFanKuiActivity.this, "是否确定退出当前界面", Gravity.CENTER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        }, 0x08, 0, "取消", "确认", 18, "提示");
    }

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        // Shown when a request starts; the finish, success and fail handlers all dismiss it.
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
        // Only the feedback result closes the screen; any other tag that the accept-all observer
        // lets through just dismisses the loading dialog.
        switch (msg.what) {
            case RequestKey.NURSE_FEEDBACK_CODE:
                showToastShort("提交成功，感谢您的支持！");
                finish();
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
}
