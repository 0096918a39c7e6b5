/*
 * EditText subclass with two shortcuts: reading the current text as a String and clearing the
 * editable content in place.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SessionEditTextView extends EditText {
	
	public SessionEditTextView(Context context){
		super(context);
	}
	
	public SessionEditTextView(Context context,AttributeSet attri){
		super(context,attri);
	}
	
	public String getMsgText(){
		return this.getText().toString();
	}
	
	public void clear(){
		this.getText().clear();
	}
	
}
