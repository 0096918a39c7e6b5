/*
 * Header item with an icon, a text and a button inside a RelativeLayout, inflated from
 * chat_patient_head_item_layout by both constructors. It offers two separate click targets.
 * setHeadBtnListener handles the button alone, and setHeadItemLayout sets the listener for the
 * inner layout as a whole.
 */
package com.zenmevo.yipeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

public class ChatPatientHeadItemView extends LinearLayout {

	private View mView;
	private ImageView mImageView;
	private TextView mTextView;
	private Button mButton;
	private RelativeLayout headLayout;
	
	public ChatPatientHeadItemView(Context context) {
		super(context);
		init(context);
	}

	public ChatPatientHeadItemView(Context context, AttributeSet attri) {
		super(context, attri);
		init(context);
	}
	
	private void init(Context context) {
		// The view is inflated with the constructor's context and no parent, then added as the
		// only child. The lookups below search inside it.
		mView = LayoutInflater.from(context).inflate(R.layout.chat_patient_head_item_layout, null);
		addView(mView);
		mImageView = (ImageView)mView.findViewById(R.id.patient_head_item_iv);
		mTextView = (TextView)mView.findViewById(R.id.patient_head_item_text);
		mButton = (Button)mView.findViewById(R.id.patient_head_item_btn);
		headLayout = (RelativeLayout)mView.findViewById(R.id.head_item_layout);
	}
	
	public void setHeadIcon(int resid) {
		mImageView.setImageResource(resid);
	}
	
	/**
	 * The String overloads take literal text, and the int overloads take a string resource id.
	 */
	public void setHeadConten(String str) {
		mTextView.setText(str);
	}

	public void setHeadConten(int resid) {
		mTextView.setText(resid);
	}
	
	public void setHeadBtnBackground(int resid) {
		mButton.setBackgroundResource(resid);
	}
	
	public void setHeadBtnText(String str) {
		mButton.setText(str);
	}
	
	public void setHeadBtnText(int resid) {
		mButton.setText(resid);
	}
	
	public void setHeadBtnListener(OnClickListener listener) {
		mButton.setOnClickListener(listener);
	}
	
	/**
	 * Despite its name, this sets a click listener on the inner layout. A Button is clickable by
	 * default, so taps on the button go to its own listener and not to this one.
	 */
	public void setHeadItemLayout(OnClickListener listener) {
		headLayout.setOnClickListener(listener);
	}
}
