/*
 * EditText with two helpers: getMsgText returns the current text as a String, and getEditText
 * returns this same view typed as EditText.
 */
package com.zenmevo.yipeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditTextView extends EditText {

	public ChatEditTextView(Context context) {
		super(context);
	}
	
	public ChatEditTextView(Context context, AttributeSet attri) {
		super(context, attri);
	}
	
	public String getMsgText() {
		return this.getText().toString();
	}
	
	public EditText getEditText() {
		return this;
	}
	
	
	
}
