/*
 * Compound view that pairs an image button with a text label from one inflated layout. Background,
 * click and focus settings go to the image button, while text, color and size go to the label.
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

public class TitleButtonView extends LinearLayout{

	private ImageButton mImageButton;
	private TextView mTextView;
	
    public TitleButtonView(Context context) {
		super(context);
		init();
	}
    public TitleButtonView(Context context,AttributeSet attri){
    	super(context, attri);
    	init();
    }
    
    private void init(){
    	View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_title_button_view, null);
		this.addView(view);
		
		mImageButton = (ImageButton)view.findViewById(R.id.layout_title_button_view_imageButton);
		mTextView = (TextView)view.findViewById(R.id.layout_title_button_view_textView);
		
    }
	
	public void setButtonBg(int resid){
		mImageButton.setBackgroundResource(resid);
	}
	
	public void setButtonName(String msg){
		mTextView.setText(msg);
	}
	
	public void setButtonName(int resid){
		mTextView.setText(resid);
	}
	
	public void setButtonTextColor(int color){
		mTextView.setTextColor(color);
	}
	
	/**
	 * TextView.setTextSize(float) reads the value as scaled pixels, so 16 means 16 sp.
	 */
	public void setButtonTextSize(int size){
		mTextView.setTextSize(size);
	}
	
	public void setButtonOnClick(View.OnClickListener listener){
		mImageButton.setOnClickListener(listener);
	}
	
	/**
	 * Overrides View.setFocusable to change only the image button's focus, leaving this layout's
	 * own focusability as it was.
	 */
	public void setFocusable(boolean isfou){
		mImageButton.setFocusable(isfou);
	}
	
	public void setFocusableInTouchMode(boolean isFocus){
		mImageButton.setFocusableInTouchMode(isFocus);
	}
	
}
