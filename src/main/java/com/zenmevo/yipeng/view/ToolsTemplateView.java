/*
 * Template card with a title, a content text and an icon inside a RelativeLayout, inflated from
 * tools_template_layout by either constructor. Each setter writes to one child. The click listener
 * is attached to the inner RelativeLayout, not to this outer view, so taps on that layout fire it.
 */
package com.zenmevo.yipeng.view;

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
	
	public ToolsTemplateView(Context context, AttributeSet attri) {
		super(context, attri);
		init();
	}
	
	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.tools_template_layout, null);
		addView(view);
		titleTV = (TextView)view.findViewById(R.id.tool_pemplate_title_text);
		contentTV = (TextView)view.findViewById(R.id.tool_pemplate_content_text);
		iconIV = (ImageView)view.findViewById(R.id.tool_pemplate_icon_iv);
		// The inner layout is kept so that setTempalteLayoutOnClick can attach its listener there.
		layout = (RelativeLayout)view.findViewById(R.id.tool_template_layout);
	}
	
	public void setTemplateIcon(int resid) {
		iconIV.setImageResource(resid);
	}

	public void setTemplateContent(String msg) {
		contentTV.setText(msg);
	}

	/**
	 * The int overloads take a string resource id, and the String overloads take literal text.
	 */
	public void setTemplateContent(int resid) {
		contentTV.setText(resid);
	}

	/**
	 * The size goes to TextView.setTextSize, which reads it as scaled pixels. For example, 14
	 * means 14sp.
	 */
	public void setTemplateContextTextSize(int size) {
		contentTV.setTextSize(size);
	}

	public void setTemplateContextTextColor(int color) {
		contentTV.setTextColor(color);
	}
	
	public void setTemplateTitle(String msg) {
		titleTV.setText(msg);
	}
	
	public void setTemplateTitle(int resid) {
		titleTV.setText(resid);
	}

	public void setTemplateTitleTextSize(int size) {
		titleTV.setTextSize(size);
	}

	public void setTemplateTitleTextColor(int color) {
		titleTV.setTextColor(color);
	}
	
	/**
	 * Taps that a child consumes before the inner layout does will not reach this listener.
	 */
	public void setTempalteLayoutOnClick(OnClickListener listener) {
		layout.setOnClickListener(listener);
	}
}
