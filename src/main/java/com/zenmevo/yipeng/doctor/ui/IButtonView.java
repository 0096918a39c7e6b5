/*
 * Wraps an inflated layout holding an image button and a text label, so a caller can set the
 * button's background, click listener and focus, and the label's text, color and size, all through
 * one view. Both constructors run init, which must finish before any setter is used, since every
 * setter dereferences a field that init fills.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

/**
 * 长一点的按钮
 * 
 */
public class IButtonView extends LinearLayout
{
	/**
	 * 按钮
	 */
	private ImageButton mButton;
	/**
	 * 名字
	 */
	private TextView mTextView;

	public IButtonView(Context context)
	{
		super(context);
		init();
	}

	public IButtonView(Context context, AttributeSet attri)
	{
		super(context, attri);
		init();
	}

	/**
	 * Inflates without a parent, then adds the result as this layout's child; both lookups depend
	 * on the inflated layout containing those ids.
	 */
	private void init()
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.button_view_layout, null);
		addView(view);
		mButton = (ImageButton) view.findViewById(R.id.delete_button);
		mTextView = (TextView) view.findViewById(R.id.btn_name);
	}

	/**
	 * 设置按钮背景
	 * 
	 * @param resid
	 */
	public void setButtonBg(int resid)
	{
		mButton.setBackgroundResource(resid);
	}

	/**
	 * 设置按钮名字
	 * 
	 * @param msg
	 */
	public void setButtonName(String msg)
	{
		mTextView.setText(msg);
	}

	public void setButtonName(int resid)
	{
		mTextView.setText(resid);
	}

	/**
	 * 设置按钮名字颜色
	 */
	public void setButtonTextColor(int color)
	{
		mTextView.setTextColor(color);
	}

	/**
	 * 设置按钮名字大小
	 */
	public void setButtonTextSize(int size)
	{
		mTextView.setTextSize(size);
	}

	public void setButtonOnClick(OnClickListener listener)
	{
		mButton.setOnClickListener(listener);
	}
	
	/**
	 * Forwards focusability to the inner button rather than this layout, so the button, which
	 * holds the click listener, is what takes focus.
	 */
	@Override
	public void setFocusable(boolean isfou)
	{
		mButton.setFocusable(isfou);
	}
	
	@Override
	public void setFocusableInTouchMode(boolean isFocus)
	{
		mButton.setFocusableInTouchMode(isFocus);
	}
}
