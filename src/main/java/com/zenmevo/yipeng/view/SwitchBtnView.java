/*
 * Two-segment title switch built from two TitleButtonView children, left and right, inflated from
 * title_btn_switch. init sets the starting look with the left side active. showLeftView and
 * showRightView swap the pressed and normal backgrounds and the text colours between the two
 * sides. The caller picks the active side by calling one of these; click listeners are only
 * forwarded to the buttons.
 */
package com.zenmevo.yipeng.view;
import com.zenmevo.yipeng.doctor.ui.TitleButtonView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmevo.yipeng.R;

public class SwitchBtnView extends LinearLayout {

	private TitleButtonView mLeftBtn;
	private TitleButtonView msetRightBtn;

	public SwitchBtnView(Context context) {
		super(context);
		init();
	}
	
	public SwitchBtnView(Context context, AttributeSet attri) {
		super(context, attri);
		init();
	}
	
	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.title_btn_switch, null);
		addView(view);
		mLeftBtn = (TitleButtonView)view.findViewById(R.id.title_schedule_list_btn);
		msetRightBtn = (TitleButtonView)view.findViewById(R.id.title_schedule_grid_btn);
		// Both labels use text size 16. In init only the left label gets a colour, so the right
		// one keeps its layout colour until showLeftView or showRightView runs.
		msetRightBtn.setButtonTextSize(16);
		mLeftBtn.setButtonTextSize(16);
		mLeftBtn.setButtonTextColor(getResources().getColor(R.color.title_bg));
		mLeftBtn.setButtonBg(R.drawable.title_schel_list_p);
		msetRightBtn.setButtonBg(R.drawable.title_schel_grid_n);
	}
	
	public void setLeftBtnOnClickListener(OnClickListener listener) {
		mLeftBtn.setButtonOnClick(listener);
	}
	
	public void setRightBtnOnClickListener(OnClickListener listener) {
		msetRightBtn.setButtonOnClick(listener);
	}
	
	public void setLeftBtnText(int resid) {
		mLeftBtn.setButtonName(resid);
	}
	
	public void setLeftBtnText(String msg) {
		mLeftBtn.setButtonName(msg);
	}

	public void setRightBtnText(int resid) {
		msetRightBtn.setButtonName(resid);
	}
	
	public void setRightBtnText(String msg) {
		msetRightBtn.setButtonName(msg);
	}
	
	/**
	 * Left active: the left side gets the _p background and title_bg text, and the right side gets
	 * the _n background and text_white text.
	 */
	public void showLeftView(){
		mLeftBtn.setButtonBg(R.drawable.title_schel_list_p);	
		msetRightBtn.setButtonBg(R.drawable.title_schel_grid_n);	
		mLeftBtn.setButtonTextColor(getResources().getColor(R.color.title_bg));	
		msetRightBtn.setButtonTextColor(getResources().getColor(R.color.text_white));
	}
	
	/**
	 * This mirrors showLeftView: the right side gets the _p background and title_bg text, and the
	 * left side gets _n and text_white.
	 */
	public void showRightView(){
		mLeftBtn.setButtonBg(R.drawable.title_schel_list_n);	
		msetRightBtn.setButtonBg(R.drawable.title_schel_grid_p);	
		mLeftBtn.setButtonTextColor(getResources().getColor(R.color.text_white));	
		msetRightBtn.setButtonTextColor(getResources().getColor(R.color.title_bg));
	}
	
}
