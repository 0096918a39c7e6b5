/*
 * Edits one text value passed in through the extras "what" and "content", showing a live character
 * count and a clear button and capping input at 48 characters. ViewUtils.inject fills the
 * annotated views, so it must run in onCreate before any of them are used. Save returns the
 * trimmed text, with newlines removed, as extra "content" and with "what" as the result code.
 */
package com.zenmevo.yipeng.doctor.ui.qun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_doctor_info_edit)
public class QunEditActivity extends BaseActivity {

    @Override
    public void handleMessage(Message msg) {

    }

    @ViewInject(R.id.doctor_info_edit)
    private EditText mEditText;
    @ViewInject(R.id.doctor_info_edit_delete_imageButton)
    private ImageButton mDeleteImageButton;
    @ViewInject(R.id.doctor_info_edit_text_num_count)
    private TextView mWordCountTextView;
    @ViewInject(R.id.doctor_info_edit_text_num_max)
    private TextView mMaxWordCountTextView;

    /**
     * Maximum length; afterTextChanged cuts any input beyond it.
     */
    private int num = 48;//允许输入的最多字符数
    /**
     * Request code from the caller, sent back as the result code; 208 selects the group-name hint.
     */
    private int mWhat;//返回标志
    private int mEditTextViewHintResID;
    private String mContent;//文本框内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null; a missing "content" becomes the empty string.
        mWhat = bundle.getInt("what");
        mContent = bundle.getString("content", "");

        mWordCountTextView.setVisibility(View.VISIBLE);
        mMaxWordCountTextView.setVisibility(View.VISIBLE);
        // 初始化title
        initTitle();
        // Runs after initTitle has set the text, so the count starts at the length of the given
        // content.
        mWordCountTextView.setText(mEditText.getText().length() + "");
        mDeleteImageButton.setVisibility(StringUtils.isEmpty(mEditText.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化title
     */
    private void initTitle() {

        mEditText.setText(mContent);
        switch (mWhat) {
            case 208:
                mEditTextViewHintResID = R.string.group_name_hint;
                break;

        }
        // Only a matched code sets a hint; any other value leaves 0 and no hint.
        if (mEditTextViewHintResID > 0) {
            mEditText.setHint(mEditTextViewHintResID);
        }
        if (!StringUtils.isEmpty(mContent)) {
            mEditText.setText(mContent);
        }

        // 返回键
        this.setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 监听文字框
        mEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//当前文本
            private int selectionStart;
            private int selectionEnd;
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps the newest text for the length check in afterTextChanged.
                temp = s;
                System.out.println("s=" + s);
                if (!StringUtils.isEmpty(s.toString())) {
                    mDeleteImageButton.setVisibility(View.VISIBLE);
                } else {
                    mDeleteImageButton.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                int number = s.length();
                mWordCountTextView.setText(number + "");

                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();
                // Past the limit, it deletes from one character before the cursor through the
                // selection end. For example, typing a 49th character at the end removes range 48
                // to 49. setText then fires the watcher again.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);//恢复光标位置
                }
            }
        });

        setRightLayoutText(R.string.save);
        this.setRightLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text returns nothing and shows the hint as a toast when one was set.
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    if (mEditTextViewHintResID > 0) {
                        showToastShort(mEditTextViewHintResID);
                    }
                } else {
                    Intent intent = new Intent();
                    //去掉换行符
                    String replace1 = mEditText.getText().toString().trim().replaceAll("\n", "");
                    intent.putExtra("content", replace1);
                    // The result code is mWhat, so the caller tells results apart by that code.
                    setResult(mWhat, intent);// 返回指令
                    finish();
                }

            }
        });
    }

    @OnClick({R.id.doctor_info_edit_delete_imageButton})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_info_edit_delete_imageButton:
                // Clearing fires the watcher, which hides this button and sets the count to 0.
                mEditText.getText().clear();
                break;
        }
    }

}
