/*
 * Shows one menu row made of an icon, a title, a content line and a message-count badge, all taken
 * from an inflated layout. init fills the four view fields, then sets their starting values either
 * from XML attributes or from fixed placeholders, going through the same public setters callers
 * use later. Each text setter hides its view when given empty text or a non-positive resource id
 * and shows it otherwise, so a row collapses to the parts it has.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.utils.StringUtils;

public class MenuItemView extends RelativeLayout
{
	private TextView titleTextView;
	private TextView contentTextView;
	private ImageView iconImageView;
	private TextView messageCountTextView;

	public MenuItemView(Context context)
	{
		super(context);
		init(null);
	}

	public MenuItemView(Context context, AttributeSet attri)
	{
		super(context, attri);
		init(attri);
	}

	private void init(AttributeSet attri)
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_menu_item, null);
		addView(view);
		titleTextView = (TextView) view.findViewById(R.id.layout_main_menu_item_titleTextView);
		iconImageView = (ImageView) view.findViewById(R.id.layout_main_menu_item_imageView);
		contentTextView = (TextView) view.findViewById(R.id.layout_main_menu_item_contentTextView);
		messageCountTextView  = (TextView) view.findViewById(R.id.layout_main_menu_item_messageCountTextView);

		// The styleable entries are read by index 0 to 7, in the order icon, title text, title
		// size, title color, content text, content size, content color and message count; missing
		// entries fall back to the logo, black and 18.
		if (attri != null)
		{
			TypedArray t = getContext().obtainStyledAttributes(attri, R.styleable.MenuItemView);
			int iconResID = t.getResourceId(0, R.drawable.logo);
			setIconImageView(iconResID);

			String title = t.getString(1);
			// getDimension returns pixels, while setTextSize(float) takes scaled pixels, so the
			// value is divided by scaledDensity; with scaledDensity 2, a missing size gives 18 * 2
			// = 36 px, and 36 / 2 = 18 sp.
			float textSize = t.getDimension(2, 18 * getResources().getDisplayMetrics().scaledDensity) / getResources().getDisplayMetrics().scaledDensity;
			int textColor = t.getColor(3, getResources().getColor(R.color.yipeng_black));
			setTitle(title, textSize, textColor);

			String content = t.getString(4);
			float contentSize = t.getDimension(5, 18 * getResources().getDisplayMetrics().scaledDensity) / getResources().getDisplayMetrics().scaledDensity;
			int contentColor = t.getColor(6, getResources().getColor(R.color.yipeng_black));
			setContent(content, contentSize, contentColor);
			
			String messageCount = t.getString(7);
			setMessageCountText(messageCount);
			// Releases the TypedArray once every index has been read.
			t.recycle();
		}
		else
		{
			// Without attributes, the row shows placeholder text, gray colors and a count of "1"
			// until the caller replaces them.
			setIconImageView(R.drawable.logo);
			setTitle("title", 18, getResources().getColor(R.color.yipeng_gray));
			setContent("content", 18, getResources().getColor(R.color.yipeng_gray));
			setMessageCountText("1");
		}
	}

	/**
	 * 设置图标
	 * 
	 * @param resid
	 */
	public void setIconImageView(int resid)
	{
		iconImageView.setImageResource(resid);
	}

	/**
	 * 设置内容
	 * 
	 * @param content
	 * @param size
	 * @param color
	 */
	public void setContent(String content, float size, int color)
	{
		setContentText(content);
		setContentTextSize(size);
		setContentTextColor(color);
	}

	/**
	 * 设置内容
	 * 
	 * @param msg
	 */
	public void setContentText(String msg)
	{
		// Empty text hides the line with GONE, so it takes no space; later non-empty text makes it
		// visible again.
		if (StringUtils.isEmpty(msg))
		{
			contentTextView.setVisibility(View.GONE);
		}
		else
		{
			contentTextView.setVisibility(View.VISIBLE);
			contentTextView.setText(msg);
		}
	}

	public void setContentText(int resid)
	{
		// A value of zero or below hides the line instead of being passed to setText.
		if (resid > 0)
		{
			contentTextView.setVisibility(View.VISIBLE);
			contentTextView.setText(resid);
		}
		else
		{
			contentTextView.setVisibility(View.GONE);
		}
	}

	public void setContentTextSize(float size)
	{
		contentTextView.setTextSize(size);
	}

	public void setContentTextColor(int color)
	{
		contentTextView.setTextColor(color);
	}

	public void setTitle(String title, float size, int color)
	{
		setTitleText(title);
		setTitleTextSize(size);
		setTitleTextColor(color);
	}

	public void setTitleText(String msg)
	{
		if (StringUtils.isEmpty(msg))
		{
			titleTextView.setVisibility(View.GONE);
		}
		else
		{
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(msg);
		}
	}

	public void setTitleText(int resid)
	{
		if (resid > 0)
		{
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(resid);
		}
		else
		{
			titleTextView.setVisibility(View.GONE);
		}
	}

	public void setTitleTextSize(float size)
	{
		titleTextView.setTextSize(size);
	}

	public void setTitleTextColor(int color)
	{
		titleTextView.setTextColor(color);
	}
	
	public void setMessageCountText(String messageCount) {
		if (StringUtils.isEmpty(messageCount))
		{
			messageCountTextView.setVisibility(View.GONE);
		}
		else {
			messageCountTextView.setVisibility(View.VISIBLE);
			messageCountTextView.setText(messageCount);
		}
	}

}
