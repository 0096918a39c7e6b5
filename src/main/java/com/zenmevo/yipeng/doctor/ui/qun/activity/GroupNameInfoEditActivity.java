/*
 * Edits a group name on a single text screen and hands it back to the calling activity. xUtils
 * injects the layout, views and the clear-button click. onCreate reads "what" and "content" from
 * the extras, and "what" picks the hint and later becomes the result code. A TextWatcher keeps the
 * clear button and the character counter current and trims input back to 48 characters. Save
 * returns the trimmed text without newlines under "content" and closes the screen, unless the
 * field is empty.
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
public class GroupNameInfoEditActivity extends BaseActivity {

    @ViewInject(R.id.doctor_info_edit_delete_imageButton)
    private ImageButton mDeleteImageButton;
    @ViewInject(R.id.doctor_info_edit)
    private EditText mEditText;
    @ViewInject(R.id.doctor_info_edit_text_num_max)
    private TextView mMaxWordCountTextView;
    @ViewInject(R.id.doctor_info_edit_text_num_count)
    private TextView mWordCountTextView;
    private int mEditTextViewHintResID;

    /**
     * The limit is enforced in afterTextChanged, after the change has already been applied.
     */
    private int num = 48;// 表示字符串的最大字数
    private int mWhat;

    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any injected field is used; it sets the content view and fills the
        // @ViewInject fields.
        ViewUtils.inject(this);

        Bundle bundle = getIntent().getExtras();
        mWhat = bundle.getInt("what");
        mContent = bundle.getString("content", "");
        mWordCountTextView.setVisibility(View.VISIBLE);
        mMaxWordCountTextView.setVisibility(View.VISIBLE);
        initView();

        // The counter is set here for the prefilled text, because initView sets the text before
        // attaching the watcher, so the watcher never counts it.
        mWordCountTextView.setText(mEditText.getText().length() + "");
        mDeleteImageButton.setVisibility(StringUtils.isEmpty(mEditText.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Ignores every message.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    private void initView() {
        initTitleBar();

        mEditText.setText(mContent);
        // Only 204 picks a hint. Any other value leaves the id at 0, so there is no hint and
        // saving empty text shows no toast.
        switch (mWhat) {
        case 204:
            mEditTextViewHintResID = R.string.group_name_hint;
            break;
        default:
            break;
        }
        if (mEditTextViewHintResID > 0) {
            mEditText.setHint(mEditTextViewHintResID);
        }
        if (!StringUtils.isEmpty(mContent)) {
            mEditText.setText(mContent);
        }

        mEditText.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds the post-change text for the length check in afterTextChanged.
                temp = s;
                System.out.println("s=" + s);
                if (!StringUtils.isEmpty(s.toString())) {
                    mDeleteImageButton.setVisibility(View.VISIBLE);
                } else {
                    mDeleteImageButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                mWordCountTextView.setText("" + number);
                selectionStart = mEditText.getSelectionStart();
                selectionEnd = mEditText.getSelectionEnd();
                // Over the limit, removes the character just before the cursor. Typing a 49th
                // character at the end gives selectionStart 49, deletes range 48 to 49 and leaves
                // 48.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // Setting the trimmed text back runs the watcher again; the cursor is then
                    // restored to the saved position.
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }

            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterText("群名称");
        setRightLayoutText(R.string.save);
        setRightLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text, so input of only spaces passes and saves as
                // an empty string after trim.
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    if (mEditTextViewHintResID > 0) {
                        showToastShort(mEditTextViewHintResID);
                    }
                } else {
                    Intent intent = new Intent();
                    String replace = mEditText.getText().toString().trim();
                    // Newlines inside the name are dropped too, for example "Team\nA" becomes
                    // "TeamA".
                    String replace1 = replace.replaceAll("\n", "");
                    intent.putExtra("content", replace1);
                    // The result code is mWhat, so the caller tells which field was edited by that
                    // code rather than by a request code.
                    setResult(mWhat, intent);
                    finish();
                }
            }
        });
    }

    @OnClick({ R.id.doctor_info_edit_delete_imageButton })
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.doctor_info_edit_delete_imageButton:
            // Clearing triggers the watcher, which hides this button and sets the counter to 0.
            mEditText.getText().clear();
            break;
        default:
            break;
        }
    }

}
