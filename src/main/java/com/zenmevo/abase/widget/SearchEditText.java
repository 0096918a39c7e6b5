/*
 * Search box made of an inflated EditText and a delete icon. Each text change sends the trimmed
 * text to the callback and shows the delete icon only while that text is non-empty. After each
 * change, text longer than num characters is cut back by deleting the character before the cursor.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenmevo.abase.R;
import com.zenmevo.abase.util.StrUtil;

public class SearchEditText extends RelativeLayout {

    private EditText editText;
    private ImageView deleteImageView;
    private CharSequence temp;
    private Callback callback;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Maximum length enforced by afterTextChanged.
     */
    private int num = 13;

    public SearchEditText(Context context) {
        super(context);
        initView();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.search_edit_text, this);
        editText = (EditText) findViewById(R.id.search_edit_text_editText);
        deleteImageView = (ImageView) findViewById(R.id.search_edit_text_deleteImageView);

        deleteImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().clear();
            }
        });

        // mTextWatcher is a field initializer, so it already exists at this point: initializers
        // run before the constructor body that calls initView.
        editText.addTextChangedListener(mTextWatcher);
    }

    public void clear() {
        editText.getText().clear();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The full changed text is kept for the length check in afterTextChanged, which runs
            // after this callback.
            temp = s;
            String searchString = s.toString().trim();
            if (null != callback){
                callback.search(searchString);
            }
            if (StrUtil.isEmpty(searchString)) {
                deleteImageView.setVisibility(View.GONE);
            } else {
                deleteImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // Example: typing a fourteenth character at the end leaves the cursor at 14, so
            // delete(13, 14) removes that character.
            if (temp.length() > num) {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
            editText.requestFocus();
            editText.requestLayout();
        }
    };

    public interface Callback {
        void search(CharSequence text);
    }
}
