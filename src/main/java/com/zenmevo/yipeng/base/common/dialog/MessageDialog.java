/*
 * Shows a dialog whose content is a single message text view, inflated in the constructor and
 * returned from createContentView; the setters change that view's text, size, color and gravity.
 */
package com.zenmevo.yipeng.base.common.dialog;
import com.zenmevo.abase.widget.BaseDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

public class MessageDialog extends BaseDialog {
	private View mView;
	private TextView mTextView;

	public MessageDialog(Context context) {
		super(context);
		mView = LayoutInflater.from(context).inflate(
				R.layout.common_dialog_text_layout, null);
		mTextView = (TextView) mView.findViewById(R.id.dialog_msg_text);
	}

	@Override
	public View createContentView() {
		return mView;
	}

	public void setMsg(String msg) {
		mTextView.setText(msg);
	}

	public void setMsg(int msg) {
		mTextView.setText(msg);
	}

	/**
	 * The size goes to TextView.setTextSize, which reads it as scaled pixels.
	 */
	public void setTextSize(int size) {
		mTextView.setTextSize(size);
	}

	public void setTextColor(int color) {
		mTextView.setTextColor(color);
	}
	
	public void setTextGravityy(int gravity){
		mTextView.setGravity(gravity);
	}
}
