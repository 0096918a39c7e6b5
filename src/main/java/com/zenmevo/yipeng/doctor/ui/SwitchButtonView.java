/*
 * Two-segment toggle built from two TitleButtonViews in one inflated layout. It opens with the
 * left segment marked: pressed background and theme-colored text on the left, normal background on
 * the right. showLeftView and showRightView swap backgrounds and text colors so that one segment
 * looks selected. The click listeners set here go to each segment's image button and do not change
 * the look.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmevo.yipeng.R;

public class SwitchButtonView extends LinearLayout{
	
	private TitleButtonView mLeftBtn;
	private TitleButtonView msetRightBtn;
	public SwitchButtonView(Context context) {
		super(context);
		init();
	}
	public SwitchButtonView(Context context,AttributeSet attri){
		super(context, attri);
		init();
	}
	
	private void init(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.title_btn_switch, null);
		this.addView(view);
		
		mLeftBtn = (TitleButtonView)view.findViewById(R.id.title_schedule_list_btn);
		msetRightBtn = (TitleButtonView)view.findViewById(R.id.title_schedule_grid_btn);
		
		// Text size 16 is in scaled pixels, passed through TitleButtonView.setButtonTextSize.
		msetRightBtn.setButtonTextSize(16);
		mLeftBtn.setButtonTextSize(16);
		// Only the left text color is set at start; the right keeps its layout color until
		// showLeftView or showRightView runs.
		mLeftBtn.setButtonTextColor(getResources().getColor(R.color.theme));
		
		mLeftBtn.setButtonBg(R.drawable.title_schel_list_p);
		msetRightBtn.setButtonBg(R.drawable.title_schel_grid_n);
    }

	public void setLeftBtnOnClickListener(View.OnClickListener listener){
		mLeftBtn.setButtonOnClick(listener);
	}
	
	public void setRightBtnOnClickListener(View.OnClickListener listener){
		msetRightBtn.setButtonOnClick(listener);
	}
	
	public void setLeftBtnText(int resid){
		mLeftBtn.setButtonName(resid);
	}
	
	public void setLeftBtnText(String msg){
		mLeftBtn.setButtonName(msg);
	}
	
	public void setRightBtnText(int resid){
		msetRightBtn.setButtonName(resid);
	}
	
	public void setRightBtnText(String msg){
		msetRightBtn.setButtonName(msg);
	}
	
	public void showLeftView(){
		mLeftBtn.setButtonBg(R.drawable.title_schel_list_p);
		msetRightBtn.setButtonBg(R.drawable.title_schel_grid_n);
		mLeftBtn.setButtonTextColor(getResources().getColor(R.color.theme));
		msetRightBtn.setButtonTextColor(getResources().getColor(R.color.app_white));
	}
	
	/**
	 * Mirror of showLeftView: the pressed background and theme text move to the right, and white
	 * text goes to the left.
	 */
	public void showRightView(){
		mLeftBtn.setButtonBg(R.drawable.title_schel_list_n);
		msetRightBtn.setButtonBg(R.drawable.title_schel_grid_p);
		mLeftBtn.setButtonTextColor(getResources().getColor(R.color.app_white));
		msetRightBtn.setButtonTextColor(getResources().getColor(R.color.theme));
	}
	
}
