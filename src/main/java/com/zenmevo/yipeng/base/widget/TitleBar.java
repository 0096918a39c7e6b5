/*
 * A title bar that inflates a fixed layout with a left area, a center area and two right slots,
 * and lets screens configure each area through setters. Each slot pairs an image button with a
 * text view, and the slot setters hide the button or text whose resource id is zero or negative.
 * The listener setters make the area's container visible when given a listener. Center text is cut
 * to a fixed length, and extra views can be stacked into the center until removeAllSubViews clears
 * them. No state is kept beyond the child views themselves.
 */
package com.zenmevo.yipeng.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;

public class TitleBar extends LinearLayout 
{

	/**
	 * Root of the inflated layout; every field below is found inside it.
	 */
	private View mView;
	private RelativeLayout mBossTitleRL;
	private ImageButton mRightButton00;
	private ImageButton mRightButton01;
	private TextView mLeftTextView;
	private TextView mCenterTextView;
	private TextView mCenterSmallTextView;
	private TextView mRightTextView00;
	private TextView mRightTextView01;
	private ImageButton mLeftButton;
	private ImageView mCenterImageView;
	private LinearLayout mCenterAddLayout;
	private LinearLayout mRightLinearLayout00;
	private LinearLayout mRightLinearLayout01;
	private RelativeLayout mRightRelativeLayout;
	private RelativeLayout mCenterLayout;
	private RelativeLayout mLeftRelativeLayout;

	public TitleBar(Context context)
	{
		super(context);
		init(context);
	}
	public TitleBar(Context context,AttributeSet attr)
	{
		super(context,attr);
		init(context);
	}

	private void init(Context context)
	{
		// Inflated without a parent and then added, so the root's own layout attributes from the
		// XML are not applied and the LinearLayout supplies default layout params instead.
		mView 							= LayoutInflater.from(context).inflate(R.layout.title_bar_layout3, null);
		mBossTitleRL 					= (RelativeLayout) mView.findViewById(R.id.title_boss_rl);
		mLeftTextView 					= (TextView) mView.findViewById(R.id.title_bar_left_text);
		mCenterTextView 				= (TextView) mView.findViewById(R.id.title_bar_center_text);
		mCenterSmallTextView 			= (TextView) mView.findViewById(R.id.title_bar_center_small_text);
		mRightTextView00 				= (TextView) mView.findViewById(R.id.title_bar_right_text_00);
		mRightTextView01 				= (TextView) mView.findViewById(R.id.title_bar_right_text_01);
		mLeftButton 					= (ImageButton) mView.findViewById(R.id.title_bar_left_back_btn);
		mRightButton00 					= (ImageButton) mView.findViewById(R.id.title_bar_right_btn_00);
		mRightButton01 					= (ImageButton) mView.findViewById(R.id.title_bar_right_btn_01);
		mCenterImageView 				= (ImageView) mView.findViewById(R.id.title_bar_center_imageView);
		mCenterAddLayout 				= (LinearLayout) mView.findViewById(R.id.title_bar_center_add_layout);
		mLeftRelativeLayout 			= (RelativeLayout) mView.findViewById(R.id.title_bar_left_layout);
		mCenterLayout 					= (RelativeLayout) mView.findViewById(R.id.title_bar_center_relativeLayout);
		mRightRelativeLayout 			= (RelativeLayout) mView.findViewById(R.id.title_bar_right_relativeLayout);
		mRightLinearLayout00 			= (LinearLayout) mView.findViewById(R.id.title_bar_right_layout_00);
		mRightLinearLayout01 			= (LinearLayout) mView.findViewById(R.id.title_bar_right_layout_01);
		// The back image is set in code, so every bar starts with this drawable until
		// setLeftLayout replaces it.
		mLeftButton.setImageResource(R.drawable.title_back_selector);
		addView(mView);
	}
	
	/**
	 * 设置左侧区域的可见性<br>
	 */
	public void setLeftLayoutVisibility(int visibility){
		// Unlike the right-side visibility setters, this also changes the enclosing container, so
		// the whole area takes the given visibility, not only its children.
		mLeftRelativeLayout.setVisibility(visibility);
		mLeftButton.setVisibility(visibility);
		mLeftTextView.setVisibility(visibility);
	}
	
	/**
	 * 设置左侧区域的按钮与文字<br>
	 * 
	 * @param buttonVisibility 按钮的可见性
	 * @param buttonResId 按钮的图片资源
	 * @param textVisibility 文字的可见性
	 * @param textResId 文字资源
	 * @param textSize 文字大小
	 */
	public void setLeftLayout(int buttonVisibility, int buttonResId, int textVisibility, int textResId, int textSize){
		// 按钮处理
		if(buttonResId <= 0){
			// A resource id of zero or less means no button; otherwise the same drawable is used
			// as both background and image.
			mLeftButton.setVisibility(View.GONE);
		}else{
			mLeftButton.setVisibility(buttonVisibility);
			mLeftButton.setBackgroundResource(buttonResId);
			mLeftButton.setImageResource(buttonResId);
		}
		
		//文字处理
		if(textResId <= 0){
			mLeftTextView.setVisibility(View.GONE);
		}else{
			mLeftTextView.setVisibility(textVisibility);
			mLeftTextView.setText(textResId);
			// The size goes through setTextSize, which reads a bare number as scaled pixels (sp).
			mLeftTextView.setTextSize(textSize);
		}
	}
	
	/**
	 * 设置右侧区域第一个按钮与文字<br>
	 * 
	 * @param buttonVisibility 按钮的可见性
	 * @param buttonResId 按钮的图片资源
	 * @param textVisibility 文字的可见性
	 * @param textResId 文字资源
	 * @param textSize 文字大小
	 */
	public void setRightLayout00(int buttonVisibility, int buttonResId, int textVisibility, int textResId, int textSize){
		// 按钮处理
		if(buttonResId <= 0){
			// Same rule as the left slot, except that only the image is set, not the background.
			mRightButton00.setVisibility(View.GONE);
		}else{
			mRightButton00.setVisibility(buttonVisibility);
			mRightButton00.setImageResource(buttonResId);
		}
		
		//文字处理
		if(textResId <= 0){
			mRightTextView00.setVisibility(View.GONE);
		}else{
			mRightTextView00.setVisibility(textVisibility);
			mRightTextView00.setText(textResId);
			mRightTextView00.setTextSize(textSize);
		}
	}
	
	public void setTitleBarGone()
	{
	    // Hides the whole bar by hiding the layout's outer container; no other method in this
	    // class shows it again.
	    mBossTitleRL.setVisibility(View.GONE);
	}
	
	/**
	 * 设置右侧区域第二个按钮与文字<br>
	 * 
	 * @param buttonVisibility 按钮的可见性
	 * @param buttonResId 按钮的图片资源
	 * @param textVisibility 文字的可见性
	 * @param textResId 文字资源
	 * @param textSize 文字大小
	 */
	public void setRightLayout01(int buttonVisibility, int buttonResId, int textVisibility, int textResId, int textSize){
		// 按钮处理
		if(buttonResId <= 0){
			mRightButton01.setVisibility(View.GONE);
		}else{
			mRightButton01.setVisibility(buttonVisibility); 
			mRightButton01.setImageResource(buttonResId);
		}
		
		//文字处理
		if(textResId <= 0){
			mRightTextView01.setVisibility(View.GONE);
		}else{
			mRightTextView01.setVisibility(textVisibility);
			mRightTextView01.setText(textResId);
			mRightTextView01.setTextSize(textSize);
		}
	}
	
	/**
	 * 设置右侧第二个按钮与文字的可见性<br>
	 * 
	 * @param visibility
	 */
	public void setRightLayout01Visibility(int visibility){
		// Touches only the button and text; the mRightLinearLayout01 container keeps its
		// visibility.
		mRightButton01.setVisibility(visibility);
		mRightTextView01.setVisibility(visibility);
	}
	
	/**
	 * 设置左边键的点击事件<br>
	 */
	public void setLeftLayoutOnClickListener(OnClickListener onClickListener){
		if(onClickListener != null){
			// A listener reveals the left area, but passing null only clears the click handling
			// and leaves the area visible.
			mLeftRelativeLayout.setVisibility(View.VISIBLE);
		}
		mLeftButton.setOnClickListener(onClickListener);
		mLeftTextView.setOnClickListener(onClickListener);
	}
	
	public void setRightLayoutEnabled(boolean enabled){
		// Disables or enables the slot's container and both children, so taps on the button and
		// the text are ignored together.
		mRightLinearLayout00.setEnabled(enabled);
		mRightButton00.setEnabled(enabled);
		mRightTextView00.setEnabled(enabled);
	}
	
	/**
	 * 设置右边键的点击事件<br>
	 */
	public void setRightLayoutOnClickListener(View.OnClickListener onClickListener){
		if(onClickListener != null){
			// Same rule as the left listener, applied to the first right slot's container.
			mRightLinearLayout00.setVisibility(View.VISIBLE);
		}
		mRightButton00.setOnClickListener(onClickListener);
		mRightTextView00.setOnClickListener(onClickListener);
	}	
	
	public void setRightLayout01Enabled(boolean enabled){
		// Same as setRightLayoutEnabled, for the second right slot.
		mRightLinearLayout01.setEnabled(enabled);
		mRightButton01.setEnabled(enabled);
		mRightTextView01.setEnabled(enabled);
	}
	
	/**
	 * 设置第二个右边键的点击事件<br>
	 */
	public void setRightLayout01OnClickListener(View.OnClickListener onClickListener){
		if(onClickListener != null){
			mRightLinearLayout01.setVisibility(View.VISIBLE);
		}
		mRightButton01.setOnClickListener(onClickListener);
		mRightTextView01.setOnClickListener(onClickListener);
	}
	/**
	 * 设置中间文字并显示TitleBar的中间区域<br>
	 * 
	 * @param resid
	 */
	public void setCenterText(int resid){
		if(resid > 0){
			// The string is looked up through the app-wide context, not this view's context; ids
			// of zero or less are ignored rather than clearing the title.
			String content = AppModel.getInstance().getAppContext().getResources().getString(resid);
			setCenterText(content);
		}
	}
	
	/**
	 * 设置中间文字并显示TitleBar的中间区域<br>
	 * 
	 * @param resid
	 */
	public void setCenterText(String resid){
		// The center area and text are shown first, so the text is visible even if an earlier
		// setCenterLayoutVisibility hid it.
		mCenterLayout.setVisibility(View.VISIBLE);
		mCenterTextView.setVisibility(View.VISIBLE);
		// Strings longer than CENTER_TEXT_MAX_LENGTH are cut to that many characters plus an
		// ellipsis: with a limit of 8, a 10-character title shows its first 8 characters followed
		// by three dots, while an 8-character title is left whole.
		if(resid.length()>Constant.CENTER_TEXT_MAX_LENGTH){
			resid = resid.substring(0, Constant.CENTER_TEXT_MAX_LENGTH)+"...";
		}
		mCenterTextView.setText(resid);
	}
	
	/**
	 * 设置中间标题的字体大小<br>
	 * 
	 * @param size
	 */
	public void setCenterTextSize(int size){
		mCenterTextView.setTextSize(size);
	}
	
	/**
	 * 设置中间图片并显示TitleBar的中间区域<br>
	 * 
	 * @param resid
	 */
	public void setCenterImageView(int resid){
		// Ignores ids of zero or less instead of hiding the image.
		if(resid > 0){
			mCenterLayout.setVisibility(View.VISIBLE);
			mCenterImageView.setVisibility(View.VISIBLE);
			mCenterImageView.setImageResource(resid);
		}
	}
	
	/**
	 * 设置中间区域的点击事件<br>
	 * 
	 * @param listener
	 */
	public void setCenterLayoutOnClickListener(OnClickListener listener){
		if(listener != null){
			// Null clears the center click handler without hiding the area.
			mCenterLayout.setVisibility(View.VISIBLE);
		}
		
		mCenterLayout.setOnClickListener(listener);
	}
	
	/**
	 * 在中间区域添加一个视图<br>
	 * 
	 * @param view
	 */
	public void addCenterLayout(View view){
		mCenterLayout.setVisibility(View.VISIBLE);
		mCenterAddLayout.setVisibility(View.VISIBLE);
		// Both center texts are hidden so the added view takes their place; views accumulate
		// across calls until removeAllSubViews.
		mCenterTextView.setVisibility(View.GONE);
		mCenterSmallTextView.setVisibility(View.GONE);
		mCenterAddLayout.addView(view);
	}
	
	/**
	 * 设置中间小文字并显示TitleBar的中间区域<br>
	 * 
	 * @param resid
	 */
	public void setCenterSmallText(String resid){
		mCenterLayout.setVisibility(View.VISIBLE);
		mCenterSmallTextView.setVisibility(View.VISIBLE);
		// Same truncation as the main center text, using the same length limit.
		if(resid.length()>Constant.CENTER_TEXT_MAX_LENGTH){
			resid = resid.substring(0, Constant.CENTER_TEXT_MAX_LENGTH)+"...";
		}
		mCenterSmallTextView.setText(resid);
	}
	
	public void setCenterSmallText(int resid)
	{
		if(resid > 0){
			String content = AppModel.getInstance().getAppContext().getResources().getString(resid);
			setCenterSmallText(content);
		}
	}
	
	/**
	 * 设置中间小文字的颜色<br>
	 * 
	 * @param color
	 */
	public void setCenterSmallTextColor(int color){
		mCenterSmallTextView.setTextColor(color);
	}
	
	/**
	 * 设置中间小文字的字体大小<br>
	 * 
	 * @param size
	 */
	public void setCenterSmallTextSize(int size){
		mCenterSmallTextView.setTextSize(size);
	}
	
	/**
	 * 设置中间小文字的可见性<br>
	 * 
	 * @param visibility
	 */
	public void setCenterSmallVisibility(int visibility){
		mCenterSmallTextView.setVisibility(visibility);
	}
	
	/**
	 * 设置中间区域的可见性<br>
	 * 
	 * @param visibility
	 */
	public void setCenterLayoutVisibility(int visibility){
		mCenterLayout.setVisibility(visibility);
		// Applies one visibility to the container and every center child, so showing the area
		// again also reveals the added layout, the image and both texts, even empty ones.
		mCenterAddLayout.setVisibility(visibility);
		mCenterImageView.setVisibility(visibility);
		mCenterSmallTextView.setVisibility(visibility);
		mCenterTextView.setVisibility(visibility);
	}
	
	/**
	 * 设置右侧的可见性<br>
	 * 
	 * @param visibility
	 */
	public void setRightLayoutVisibility(int visibility){
		// Neither delegate touches the right containers, so their visibility is set separately.
		setRightLayout00Visibility(visibility);
		setRightLayout01Visibility(visibility);
	}
	
	/**
	 * 设置右侧第一个控件的可见性<br>
	 * 
	 * @param visibility
	 */
	public void setRightLayout00Visibility(int visibility){
		mRightButton00.setVisibility(visibility);
		mRightTextView00.setVisibility(visibility);
	}
	
	/**
	 * 得到中间区域
	 * 
	 * @return center layout
	 */
	public View getCenterView(){
		return mCenterLayout;
	}
	
	/**
	 * 得到右侧区域
	 * 
	 * @return
	 */
	public View getRightView(){
		return mRightRelativeLayout;
	}
	
	/**
	 * 得到右侧第一个区域
	 * 
	 * @return
	 */
	public View getRightView00(){
		return mRightLinearLayout00;
	}
	
	/**
	 * 得到右侧第二个区域
	 * @return
	 */
	public View getRightView01(){
		return mRightLinearLayout01;
	}

	public void removeAllSubViews() {
		// Clears the texts and the added center views but leaves every visibility, image and
		// listener as it was.
		mLeftTextView.setText("");
		mCenterTextView.setText("");
		mCenterSmallTextView.setText("");
		mCenterAddLayout.removeAllViews();
	}
	
	public class Constant{
		/**
		 * Limit in characters used by both center text setters before an ellipsis is added.
		 */
		public static final int CENTER_TEXT_MAX_LENGTH 	= 8;
		public static final int TEXT_SIZE_WITH_BUTTON 	= 14;
		public static final int TEXT_SIZE_WITHOUT_BUTTON = 16;
	}

}
