/*
 * Compound title button made of an image button and a text label. Both constructors inflate it
 * from title_button_view_layout, and each setter forwards to one of the two children.
 */
package com.zenmevo.yipeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

public class TitleButtonView extends LinearLayout {

	private ImageButton mButton;
	private TextView mTextView;
	
	public TitleButtonView(Context context) {
		super(context);
		init();
	}

	public TitleButtonView(Context context, AttributeSet attri) {
		super(context, attri);
		init();
	}
	
	private void init() {
		// The inflated root is added as this view's only child, and the lookups below search
		// inside it.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.title_button_view_layout, null);
		addView(view);
		mButton = (ImageButton)view.findViewById(R.id.btn_bg);
		mTextView = (TextView)view.findViewById(R.id.btn_name);
	}
	
	public void setButtonBg(int resid) {
		mButton.setBackgroundResource(resid);
	}

	public void setButtonName(String msg) {
		mTextView.setText(msg);
	}

	public void setButtonName(int resid) {
		mTextView.setText(resid);
	}

	public void setButtonTextColor(int color) {
		mTextView.setTextColor(color);
	}

	public void setButtonTextSize(int size) {
		mTextView.setTextSize(size);
	}

	/**
	 * Only taps on the image button reach the listener; none is attached to the label here.
	 */
	public void setButtonOnClick(OnClickListener listener) {
		mButton.setOnClickListener(listener);
	}

	/**
	 * Focus settings go to the image button instead of this container, and the container's own
	 * focusability is left unchanged.
	 */
	@Override
	public void setFocusable(boolean isfou) {
		mButton.setFocusable(isfou);
	}

	@Override
	public void setFocusableInTouchMode(boolean isFocus) {
		mButton.setFocusableInTouchMode(isFocus);
	}
}
