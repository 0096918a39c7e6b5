/*
 * A compound view that inflates one row layout, adds it as a child, and keeps references to its
 * title text, content text, icon and clickable container so callers can fill and style them
 * through setters. Both constructors run the same inflation, so every setter works right after
 * construction.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

public class ToolsTemplateView extends LinearLayout {
	private TextView titleTV;
	private TextView contentTV;
	private ImageView iconIV;
	private RelativeLayout layout;
	public ToolsTemplateView(Context context) {
		super(context);
		init();
		
	}
	public ToolsTemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 init();
	}
    private void init(){
    	
    	// Inflating with a null parent drops the layout root's own layout parameters, so addView
    	// then applies this LinearLayout's default ones.
    	View view=LayoutInflater.from(getContext()).inflate(R.layout.tools_template_layout,null);
    	addView(view);
    	titleTV=(TextView) view.findViewById(R.id.tool_pemplate_title_text);
    	contentTV=(TextView) view.findViewById(R.id.tool_pemplate_content_text);
    	iconIV=(ImageView) view.findViewById(R.id.tool_pemplate_icon_iv);
    	layout=(RelativeLayout) view.findViewById(R.id.tool_template_layout);
    }
    
    public void setTemplateIcon(int resid){
        iconIV.setImageResource(resid);;
    }
    public void setTemplateContent(String msg){
    	contentTV.setText(msg);
    }
    public void setTemplateContent(int resid){
    	contentTV.setText(resid);
    }
    /**
     * The size goes to TextView.setTextSize(float), which reads it in scaled pixels (sp).
     */
    public void setTemplateContextTextSize(int size){
    	contentTV.setTextSize(size);
    }
    public void setTemplateContextTextColor(int color){
    	contentTV.setTextColor(color);
    }
    
    public void setTemplateTitle(String msg){
    	titleTV.setText(msg);
    }
    public void setTemplateTitle(int resid){
    	titleTV.setText(resid);
    }
    public void setTemplateTitleTextSize(int size){
    	titleTV.setTextSize(size);
    }
    public void setTemplateTitleTextColor(int color){
        titleTV.setTextColor(color);
    }
    /**
     * The listener goes on the inner container found by its id, not on this view itself, so clicks
     * register only over that area.
     */
    public void setTempalteLayoutOnClick(OnClickListener listener){
    	layout.setOnClickListener(listener);
    }
}
