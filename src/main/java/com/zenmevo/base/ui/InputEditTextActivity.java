/*
 * Edits one text value handed in through the launching intent's extras and either sends it to the
 * server or returns it to the caller. onCreate copies the extras into fields, initView builds the
 * title bar and finds the views, updateView fills in the starting text, and only then is the text
 * watcher attached. The title bar's right button validates the text. When mCommit is true it
 * passes a copy of the extras plus the text to a controller under mRequestKey, and success arrives
 * in handleSuccessMessage; otherwise it returns the text directly. Leaving through the left title
 * button or Back goes through a confirmation dialog.
 */
package com.zenmevo.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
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
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;

public class InputEditTextActivity extends BaseActivity {

    /**
     * Cap on the text's String length, enforced in afterTextChanged and written to the maximum
     * counter view.
     */
    private final int MAX_WORD_COUNT = 1000;

    /**
     * Extra keys a caller uses: the value of KEY names the bundle entry that carries the edited
     * text when committing, and REQUEST_KEY holds the command code passed to the controller.
     */
    public static final String TITLE_RES_ID = "titleResID";
    public static final String HINT_RES_ID = "hintResID";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final String REQUEST_KEY = "requestKey";

    private EditText mContentEditText;
    private ImageButton mClearButton;
    private LinearLayout mWordCountLinearLayout;
    private TextView mWordCountTextView;
    private TextView mMaxWordCountTextView;

    private int mTitleResID;
    private int mHintResID;
    private String mKey;
    private String mValue;
    private int mRequestKey;
    /**
     * Raw input type flags from the "edit_text_input_type" extra; the default -1 leaves the
     * layout's input type untouched.
     */
    private int mInputType;
    /**
     * True by default, which sends the text through the controller; false returns it to the caller
     * under "content". It also picks the right button's label.
     */
    private boolean mCommit;
    /**
     * When false, which is the default, an empty entry is refused and the hint resource is shown
     * as a toast.
     */
    private boolean mCanBeEmpty;

    private Bundle mBundle;

    private Dialog mDialog;

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        showToastLong(R.string.login_info_save_success);
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zenmevo.yipeng.R.layout.info_edit_activity);
        // 取出Bundle中传过来的信息
        mBundle = getIntent().getExtras();
        // Extras are read before initView because initTitleBar and initView branch on mCommit,
        // mTitleResID, mInputType and mHintResID.
        mRequestKey = mBundle.getInt(REQUEST_KEY, 0);
        mKey = mBundle.getString(KEY);
        mTitleResID = mBundle.getInt(TITLE_RES_ID);
        mHintResID = mBundle.getInt(HINT_RES_ID);
        // Defaults to an empty string so updateView can call length() when no value is passed.
        mValue = mBundle.getString(VALUE, "");
        mInputType = mBundle.getInt("edit_text_input_type", -1);
        mCommit = mBundle.getBoolean("commit", true);
        mCanBeEmpty = mBundle.getBoolean("canBeEmpty", false);

        initView();
        updateView();
        // Attached after updateView, so the initial setText does not reach the watcher; that is
        // why updateView sets the counter and clear button itself.
        setContentEditTextListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 用传入的内容更新界面
     */
    private void updateView() {
        mContentEditText.setText(mValue);

        // 字数统计
        mWordCountTextView.setText("" + mValue.length());// 设置的是字符串
        mMaxWordCountTextView.setText("" + MAX_WORD_COUNT);

        // The button is only made visible here; for empty starting text it keeps the layout's
        // visibility until the watcher first runs.
        if (mValue.length() > 0) {
            mClearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置编辑栏的监听器
     */
    private void setContentEditTextListener() {
        mContentEditText.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Toggles the clear button on every change, so clearing the field or deleting the
                // last character hides it again.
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
                // The counter is updated before the cap check; deleting text below re-enters this
                // method, which rewrites the counter with the shorter length.
                int number = s.length();
                mWordCountTextView.setText("" + number);
                selectionStart = mContentEditText.getSelectionStart();
                selectionEnd = mContentEditText.getSelectionEnd();
                // Over the cap, the range from one before the cursor to the selection end is
                // removed. For example, typing one character at the end of 1000 leaves the cursor
                // at 1001, and delete(1000, 1001) drops that character. The text and the saved
                // cursor position are then reapplied.
                if (s.length() > MAX_WORD_COUNT) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    mContentEditText.setText(s);
                    mContentEditText.setSelection(tempSelection);
                }
            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing goes through the Editable, so the watcher hides this button and resets
                // the counter to 0.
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
                // The left title button leaves only after the user confirms in the dialog.
                exitWarningDialog();
            }
        });
        if(mCommit) {
            setRightLayout00Text(com.zenmevo.yipeng.R.string.save);
        } else {
            setRightLayout00Text(R.string.sure);
        }
        setCenterText(mTitleResID);
        setRightLayout00OnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The empty check uses the raw text, before the trimming below, and the hint
                // resource doubles as the toast message.
                if(!mCanBeEmpty && StrUtil.isEmpty(mContentEditText.getText().toString())) {
                    showToastShort(mHintResID);
                    return;
                }
                // A copy of the full extras is sent on, so mBundle stays unchanged if the button
                // is pressed again.
                Bundle bundle = (Bundle) mBundle.clone();
                // Trimming runs before line breaks are removed. For example, a leading space, "a",
                // a line break, "b" and a trailing space end up as "ab".
                String content = mContentEditText.getText().toString().trim().replace("\n", "");
                if(mCommit) {
                    setLoadingDialogText(com.zenmevo.yipeng.R.string.save);
                    // The text goes in under the caller-chosen key alongside every original extra,
                    // and mRequestKey selects the command.
                    bundle.putString(mKey, content);
                    getController().processCommand(mRequestKey, bundle);
                } else {
                    Intent intent = new Intent();
                    // Non-commit result: the caller reads the text from "content", next to a copy
                    // of the extras it passed in.
                    bundle.putString("content", content);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private IController getController() {
        // Builds a new controller on each call, tied to this activity and the
        // DoctorControllerStrategy singleton.
        return new GKController(this, DoctorControllerStrategy.getInstance());
    }

    protected void initView() {
        initTitleBar();
        mContentEditText = (EditText) findViewById(com.zenmevo.yipeng.R.id.content_editText);
        // Zero and positive values are applied as the input type; the default -1 is skipped.
        if(mInputType >= 0) {
            mContentEditText.setInputType(mInputType);
        }
        mClearButton = (ImageButton) findViewById(com.zenmevo.yipeng.R.id.clear_imageButton);
        mWordCountLinearLayout = (LinearLayout) findViewById(com.zenmevo.yipeng.R.id.word_count_linearLayout);
        mWordCountTextView = (TextView) findViewById(com.zenmevo.yipeng.R.id.word_count_textView);
        mMaxWordCountTextView = (TextView) findViewById(com.zenmevo.yipeng.R.id.max_word_count_textView);

        int requestCode = mRequestKey;

        // A hint resource of 0 means none was passed, so setHint is skipped.
        if(mHintResID > 0) {
            mContentEditText.setHint(mHintResID);
        }

        // The counter row is hidden, although the watcher still updates its text.
        mWordCountLinearLayout.setVisibility(View.GONE);
    }

    /**
     * 退出警告对话框
     */
    private void exitWarningDialog() {
        // Kept in a field so both button listeners can dismiss it. The first listener only closes
        // the dialog; the second closes it and finishes without setting a result.
        mDialog = DialogFactory.showMessageDialog(InputEditTextActivity.this,
                "是否确定退出当前界面", Gravity.CENTER, new View.OnClickListener() {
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
                }, View.GONE, 0, "取消", "确定",
                18.0F, "提示");
    }

    /**
     * 系统按键的监听器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event of a press opens the dialog, so holding the key does not stack
        // dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitWarningDialog();
        }
        // Every Back event is consumed, so Back never closes the activity without the dialog;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
