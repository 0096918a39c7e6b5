/*
 * Edits one text value chosen by the "what" code in the intent extras, setting the title, hint,
 * line count and length limits to match. Saving trims the text and copies the incoming extras into
 * a new bundle under a key chosen by the code. Hospital and department codes, and any code started
 * with commit set to false, return that bundle to the caller as the result. Other codes send it
 * through the login controller, and the success handler then shows a toast and finishes while the
 * failure handler shows the server's error text. Leaving by back or by the left title button first
 * asks for confirmation.
 */
package com.zenmevo.base.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.base.network.RequestKey;

/**
 * Configured entirely through intent extras, which must be present when the activity starts.
 */
public class InfoEditActivity extends BaseActivity {

    private IController    mController;
    protected EditText     mContentEditText;
    protected TextView     mMaxWordCountTextView;
    protected LinearLayout mWordCountLinearLayout;
    protected TextView     mWordCountTextView;
    protected ImageButton  mClearButton;
    /**
     * Request code read from the "what" extra (0 when absent); it picks the title, hint, limits
     * and the bundle key used on save.
     */
    protected  int            mWhat;
    /**
     * Stays 0 unless a case in initView sets it; when set, it is shown both as the field hint and
     * as the toast for an empty save.
     */
    protected int          mHintResId;
    protected String       mContent;
    /**
     * A value of -1 from the extras leaves the input type set in the layout.
     */
    private int            mInputType;
    protected Bundle       mBundle;
    /**
     * True (the default) sends the edit through the controller; false returns it to the caller
     * instead.
     */
    protected boolean      mCommit;
    /**
     * Every handler below shows or dismisses this dialog only when it is non-null, and sets it to
     * null after dismissing, so each dialog is shown at most once.
     */
    protected Dialog       mLoadingDialog;
    /**
     * Character cap applied to the long-text codes and shown as the maximum next to the live
     * count.
     */
    private final int MAX_WORD_COUNT = 1000;

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        // Avoids calling show again on a dialog that is already visible.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // Only the controller path reaches here; the toast is shown before finish so it stays
        // visible after the screen closes.
        showToastLong(R.string.login_info_save_success);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        finish();
    }

    @Override
    protected void handleFailMessage(Message msg) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // Expects msg.obj to be a Bundle holding the server's "error_message" text.
        Bundle bundle = (Bundle) msg.obj;
        String errorMsg = bundle.getString("error_message");
        showToastShort(errorMsg);
        super.handleFailMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zenmevo.yipeng.R.layout.info_edit_activity);
        // getExtras returns null when the intent has no extras, so this activity must be started
        // with at least one.
        mBundle = getIntent().getExtras();
        mWhat = mBundle.getInt("what", 0);
        mInputType = mBundle.getInt("edit_text_input_type", -1);
        // The empty-string default keeps mContent non-null for updateView, which reads its length.
        mContent = mBundle.getString("content", "");
        mCommit = mBundle.getBoolean("commit", true);

        // initView must come after the extras are read, because it calls initTitleBar, which reads
        // mCommit, and it branches on mWhat; updateView then needs the views it found.
        initView();
        updateView();
        setContentEditTextListener();

        // Created last, since it is only used when the save button is pressed.
        mController = ControllerFactory.createController(Key.Value.CONTROLLER_LOGIN, InfoEditActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void updateView() {
        mContentEditText.setText(mContent);
        // The count starts at the length of the initial text, and afterTextChanged keeps it
        // current.
        mWordCountTextView.setText("" + mContent.length());
        mMaxWordCountTextView.setText("" + MAX_WORD_COUNT);
        // With no initial text the clear button keeps the visibility set in the layout until
        // typing changes it.
        if (mContent.length() > 0) {
            mClearButton.setVisibility(View.VISIBLE);
        }
    }

    private void setContentEditTextListener() {
        mContentEditText.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button follows the text: shown when there is text, gone when the field
                // is empty.
                if (!StrUtil.isEmpty(s.toString())) {
                    mClearButton.setVisibility(View.VISIBLE);
                } else {
                    mClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                mWordCountTextView.setText("" + number);
                // When the text exceeds the cap, the excess characters before the caret, plus any
                // selection, are removed. For example, 1001 characters with the caret at 500 lose
                // the character at 499, leaving 1000. setText then fires this watcher again, this
                // time within the cap.
                selectionStart = mContentEditText.getSelectionStart();
                selectionEnd = mContentEditText.getSelectionEnd();
                if (s.length() > MAX_WORD_COUNT) {
                    int excess = s.length() - MAX_WORD_COUNT;
                    // A paste that makes 1005 characters with the caret at 3 and no selection
                    // gives excess 5 and deleteStart max(0, min(2, -2)) = 0, then deletes 0 to 5,
                    // that is 3 characters before the caret and 2 after.
                    int deleteStart = Math.max(0, Math.min(selectionStart - 1, selectionEnd - excess));
                    s.delete(deleteStart, Math.max(selectionEnd, deleteStart + excess));
                    // Taken before setText, which resets the caret; the min keeps it within the
                    // shortened text.
                    int tempSelection = Math.min(selectionStart, s.length());
                    mContentEditText.setText(s);
                    mContentEditText.setSelection(tempSelection);
                }
            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the text watcher, which resets the count to 0 and hides this
                // button.
                mContentEditText.getText().clear();
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWarningDialog();
            }
        });

        // The right button reads "save" when the edit goes to the server and "sure" when it only
        // returns to the caller.
        if (mCommit) {
            setRightLayout00Text(com.zenmevo.yipeng.R.string.save);
        } else {
            setRightLayout00Text(R.string.sure);
        }

        setRightLayout00OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends nothing and shows the field's hint as a toast.
                if (StrUtil.isEmpty(mContentEditText.getText().toString())) {
                    showToastShort(mHintResId);
                } else {
                    // Bundle.clone gives a shallow copy, so the incoming extras travel on with the
                    // result or command while mBundle itself stays unchanged.
                    Bundle bundle = (Bundle) mBundle.clone();
                    // Stored text is trimmed. Line breaks are removed, except in the 8-line long-text codes.
                    String content = mContentEditText.getText().toString().trim();
                    if (mWhat != RequestKey.DOCTOR_LOGIN_UPDATE_INTEREST_CODE && mWhat != RequestKey.DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE && mWhat != RequestKey.NURSE_LOGIN_UPDATE_INTEREST_CODE && mWhat != RequestKey.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE && mWhat != RequestKey.DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE) {
                        content = content.replace("\n", "");
                    }
                    // Hospital and department return a result whatever mCommit is, with the typed
                    // name and an id of 0.
                    if (mWhat == RequestKey.HOSPITAL) {
                        bundle.putString("hospital", content);
                        bundle.putInt("hospitalId", 0);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (mWhat == RequestKey.DEPARTMENT) {
                        // The typed name is stored under both "twoDepartmentName" and "department"
                        // for the caller.
                        bundle.putInt("twoDepartmentId", 0);
                        bundle.putString("twoDepartmentName", content);
                        bundle.putString("department", content);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Chooses the key the controller or caller reads; an unknown code adds no
                        // key, so only the copied extras, and on the return path "content", go
                        // out.
                        switch (mWhat) {
                            case RequestKey.DOCTOR_LOGIN_UPDATE_NAME_CODE:
                            case RequestKey.NURSE_LOGIN_UPDATE_NAME_CODE:
                                bundle.putString("name", content);
                                break;
                            case RequestKey.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE:
                            case RequestKey.NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
                                bundle.putString("hospital", content);
                                bundle.putInt("hospitalId", 0);
                                break;
                            case RequestKey.DOCTOR_LOGIN_UPDATE_EMAIL_CODE:
                                bundle.putString("email", content);
                                break;
                            case RequestKey.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE:
                            case RequestKey.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
                                bundle.putString("twoDepartmentName", content);
                                bundle.putInt("twoDepartmentId", 0);
                                break;
                            case RequestKey.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE:
                            case RequestKey.DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE:
                                bundle.putString("intro", content);
                                break;
                            case RequestKey.DOCTOR_LOGIN_UPDATE_INTEREST_CODE:
                            case RequestKey.NURSE_LOGIN_UPDATE_INTEREST_CODE:
                                bundle.putString("interest", content);
                                break;
                            case RequestKey.DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE:
                                bundle.putString("description", content);
                                break;
                            // Editing and adding a phone number both store it under "phonenum".
                            case RequestKey.DOCTOR_EDIT_ANSWER_PHONE_CODE:
                                bundle.putString("phonenum", content);
                                break;
                            case RequestKey.DOCTOR_ADD_ANSWER_PHONE_CODE:
                                bundle.putString("phonenum", content);
                                break;
                            default:
                                break;
                        }
                        // On the commit path the screen stays open; it closes only when
                        // handleSuccessMessage runs, and on failure the user can edit and retry.
                        if (mCommit) {
                            setLoadingDialogText(R.string.empty_str);
                            mController.processCommand(mWhat, bundle);
                        } else {
                            Intent intent = new Intent();
                            // "content" is added only on this return path, so a caller always
                            // finds the text there whatever the code.
                            bundle.putString("content", content);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    protected void initView() {
        initTitleBar();
        mContentEditText = (EditText) findViewById(com.zenmevo.yipeng.R.id.content_editText);
        // Only non-negative values replace the layout's input type.
        if (mInputType >= 0) {
            mContentEditText.setInputType(mInputType);
        }
        mClearButton = (ImageButton) findViewById(com.zenmevo.yipeng.R.id.clear_imageButton);
        mWordCountLinearLayout = (LinearLayout) findViewById(com.zenmevo.yipeng.R.id.word_count_linearLayout);
        mWordCountTextView = (TextView) findViewById(com.zenmevo.yipeng.R.id.word_count_textView);
        mMaxWordCountTextView = (TextView) findViewById(com.zenmevo.yipeng.R.id.max_word_count_textView);

        int maxLines = 8;
        int minlLines = 8;
        switch (mWhat) {
            case RequestKey.DOCTOR_LOGIN_UPDATE_INTEREST_CODE:
            case RequestKey.DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE:
            case RequestKey.NURSE_LOGIN_UPDATE_INTEREST_CODE:
            case RequestKey.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE:
            case RequestKey.DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE:
                // For the five long-text codes the length filter already caps typed input at
                // MAX_WORD_COUNT, and the field is a fixed eight-line box with text starting at
                // the top.
                mContentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_WORD_COUNT)});
                mContentEditText.setMaxLines(maxLines);
                mContentEditText.setMinLines(minlLines);
                mContentEditText.setGravity(Gravity.TOP);
                break;
            default:
                break;
        }

        // Sets the title and hint for each code; the word counter is shown only for interest and
        // introduction, even though description also gets the long eight-line field.
        switch (mWhat) {
            case RequestKey.DOCTOR_LOGIN_UPDATE_INTEREST_CODE:
            case RequestKey.NURSE_LOGIN_UPDATE_INTEREST_CODE:
                setCenterText(com.zenmevo.yipeng.R.string.interest);
                mHintResId = com.zenmevo.yipeng.R.string.interest_hint;
                mWordCountLinearLayout.setVisibility(View.VISIBLE);
                break;
            case RequestKey.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE:
            case RequestKey.DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE:
                setCenterText(com.zenmevo.yipeng.R.string.introduction);
                mHintResId = com.zenmevo.yipeng.R.string.introduction_hint;
                mWordCountLinearLayout.setVisibility(View.VISIBLE);
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_NAME_CODE:
            case RequestKey.NURSE_LOGIN_UPDATE_NAME_CODE:
                setCenterText(R.string.name);
                mHintResId = R.string.name_hint;
                mWordCountLinearLayout.setVisibility(View.GONE);
                // Names are capped at 30 characters by this filter, and their counter stays
                // hidden.
                mContentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case RequestKey.HOSPITAL:
            case RequestKey.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE:
            case RequestKey.NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
                setCenterText(R.string.hospital);
                mHintResId = com.zenmevo.yipeng.R.string.hospital_hint;
                mWordCountLinearLayout.setVisibility(View.GONE);
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_EMAIL_CODE:
                setCenterText(com.zenmevo.yipeng.R.string.email);
                mHintResId = com.zenmevo.yipeng.R.string.email_hint;
                mWordCountLinearLayout.setVisibility(View.GONE);
                break;
            case RequestKey.DEPARTMENT:
            case RequestKey.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE:
            case RequestKey.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
                setCenterText(R.string.department);
                mHintResId = com.zenmevo.yipeng.R.string.department_hint;
                mWordCountLinearLayout.setVisibility(View.GONE);
                break;
            case RequestKey.DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE:
                setCenterText(com.zenmevo.yipeng.R.string.information);
                mHintResId = com.zenmevo.yipeng.R.string.information_hint;
                mWordCountLinearLayout.setVisibility(View.GONE);
                break;
            case RequestKey.DOCTOR_EDIT_ANSWER_PHONE_CODE:
                setCenterText(com.zenmevo.yipeng.R.string.edit_phone_title);
                mHintResId = com.zenmevo.yipeng.R.string.edit_phone_hint;
                mWordCountLinearLayout.setVisibility(View.GONE);
                break;
            case RequestKey.DOCTOR_ADD_ANSWER_PHONE_CODE:
                setCenterText(com.zenmevo.yipeng.R.string.add_phone_title);
                mHintResId = com.zenmevo.yipeng.R.string.add_phone_hint;
                mWordCountLinearLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Unknown codes leave mHintResId at 0, so the layout's hint stays in place.
        if (mHintResId > 0) {
            mContentEditText.setHint(mHintResId);
        }
    }

    private void exitWarningDialog() {
        MsgDialog msgDialog = new MsgDialog(InfoEditActivity.this);
        msgDialog.setMsg("是否确定退出当前界面？");
        msgDialog.setTitleLayoutVisibility(View.GONE);
        msgDialog.setPositiveButton(R.string.yes);
        msgDialog.setNegativeButton(R.string.no);
        msgDialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the screen without saving and without setting a result.
                finish();
            }
        });
        msgDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held back key opens the dialog, so
        // holding the key does not stack dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitWarningDialog();
        }
        // Every back press is consumed, so the screen closes only through the dialog's confirm
        // button or a finished save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
