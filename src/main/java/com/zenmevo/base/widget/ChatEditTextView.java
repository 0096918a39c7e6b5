/*
 * Text input that adds two accessors: the current text as a String, and the view itself typed as
 * EditText.
 */
package com.zenmevo.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditTextView extends EditText {

	public ChatEditTextView(Context context) {
		super(context);
	}

	public ChatEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getMsgText() {
		return getText().toString();
	}
	
    public EditText getEditText() {
        return (EditText) this;
    }
}
