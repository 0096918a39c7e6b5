/*
 * Compound view that inflates a layout holding one text cell and labels it from a timestamp.
 * setTime stores the time and writes the label. select(true) or selectTemplate gives the cell the
 * pressed background with white text, and select(false) or unSeleteTemplate gives it the normal
 * background with theme-colored text. Click listeners attach to the text cell, not to this layout.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.yipeng.R;

import java.text.SimpleDateFormat;

@SuppressLint("ResourceAsColor")
public class AddCodeTemplateView extends LinearLayout{
	private TextView content;
	private RelativeLayout layout;
	
	/**
	 * Milliseconds since the epoch; 0 until setTime is called.
	 */
	private long time;
	
	public AddCodeTemplateView(Context context) {
		super(context);
		init();
	}
	public AddCodeTemplateView(Context context,AttributeSet attri) {
		super(context, attri);
		init();
	}
	private void init(){
		View view  = LayoutInflater.from(getContext()).inflate(R.layout.add_code_template_layout, null);
		this.addView(view);
		content = (TextView)view.findViewById(R.id.add_code_template_content);
		layout = (RelativeLayout)view.findViewById(R.id.add_code_template_layout);
	}
	
	public void setTemplateBg(int resid){
		content.setBackgroundResource(resid);
	}
	
	private void setTemplateName(int resid){
		content.setText(resid);
	}
	
	public void setTemplateName(String text){
		content.setText(text);
	}
	
	public void setTime(long time){
		this.time = time;
		setTemplateName(getTemplateStr());
	}
	
	public long getTime(){
		return time;
	}
	
	private String getTemplateStr(){
		// The label is weekday text from DateUtil, a space, 上午 or 下午 as DateUtil.isAm decides, a
		// line break, and then the date as yyyy-MM-dd in the device's default time zone.
		return DateUtil.weekDay(DateUtil.getWeekday(time)) + " " + (DateUtil.isAm(time) ? "上午" : "下午") + "\n" + new SimpleDateFormat("yyyy-MM-dd").format(time);
	}
	
	public void selectTemplate(){
		content.setBackgroundResource(R.drawable.add_code_p);
		content.setTextColor(getResources().getColor(R.color.app_white));
	}
	
	public void select(boolean  isSelect){
		if(isSelect){
			selectTemplate();
		}else{
			unSeleteTemplate();
		}
	}
	
	public void unSeleteTemplate(){
		content.setBackgroundResource(R.drawable.add_code_n);
		content.setTextColor(getResources().getColor(R.color.theme));
	}
	
	public void setTemplateOnClick(OnClickListener listener){
		content.setOnClickListener(listener);
	}
	
	
	
}
