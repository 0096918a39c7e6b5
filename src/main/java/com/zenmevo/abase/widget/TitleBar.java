/*
 * Builds a configurable top bar from the title_bar layout. It has a left slot, a center area that
 * holds a big title, a small subtitle, an image or caller-added views, and two right slots. Each
 * slot pairs an image button with a text view. The setLeft and setRight setters treat a resource
 * id of 0 or less as hide, and otherwise apply the given visibility, image, text and size. Setting
 * a non-null click listener also makes that slot's container visible, and center titles longer
 * than Constant.CENTER_TEXT_MAX_LENGTH are cut and end in "...".
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.util.StrUtil;

/**
 * 自定义标题栏，包括标题(字符或图像)，左侧图标(字符还是图像)，右侧图标和中间图像字体(每个图标可设置事件)。
 * 可以去掉某些部分，这里默认所有都在
 */
public class TitleBar extends LinearLayout {

	/**
	 * Root of the inflated title_bar layout; every other view field is looked up inside it.
	 */
	private View titleBarLayout;
	
	private RelativeLayout titleBarRelativeLayout;

	private TextView leftTextView;

	private ImageButton leftImageButton;

	private TextView centerTextView;

	private TextView centerSmallTextView;
	
	private ImageView centerImageView;

	private LinearLayout centerAddLayout;

	private TextView rightTextView00;

	private ImageButton rightImageButton00;

	private TextView rightTextView01;

	private ImageButton rightImageButton01;

	private RelativeLayout leftRelativeLayout;

	private RelativeLayout rightRelativeLayout;

	private RelativeLayout centerRelativeLayout;

	private LinearLayout rightLinearLayout00;

	private LinearLayout rightLinearLayout01;

	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated without a parent, so the root's layout params come from the addView call below
		// rather than from its own layout attributes.
		titleBarLayout = layoutInflater.inflate(R.layout.title_bar, null);

		titleBarRelativeLayout  = (RelativeLayout) titleBarLayout.findViewById(R.id.titleBarRelativeLayout);
		leftTextView = (TextView) titleBarLayout.findViewById(R.id.leftTextView);
		centerTextView = (TextView) titleBarLayout.findViewById(R.id.centerTextView);
		centerSmallTextView = (TextView) titleBarLayout.findViewById(R.id.centerSmallTextView);
		rightTextView00 = (TextView) titleBarLayout.findViewById(R.id.rightTextView00);
		rightTextView01 = (TextView) titleBarLayout.findViewById(R.id.rightTextView01);
		leftImageButton = (ImageButton) titleBarLayout.findViewById(R.id.leftImageButton);
		rightImageButton00 = (ImageButton) titleBarLayout.findViewById(R.id.rightImageButton00);
		rightImageButton01 = (ImageButton) titleBarLayout.findViewById(R.id.rightImageButton01);
		centerImageView = (ImageView) titleBarLayout.findViewById(R.id.centerImageView);
		centerAddLayout = (LinearLayout) titleBarLayout.findViewById(R.id.centerAddLayout);
		leftRelativeLayout = (RelativeLayout) titleBarLayout.findViewById(R.id.leftRelativeLayout);
		centerRelativeLayout = (RelativeLayout) titleBarLayout.findViewById(R.id.centerRelativeLayout);
		rightRelativeLayout = (RelativeLayout) titleBarLayout.findViewById(R.id.rightRelativeLayout);
		rightLinearLayout00 = (LinearLayout) titleBarLayout.findViewById(R.id.rightLinearLayout00);
		rightLinearLayout01 = (LinearLayout) titleBarLayout.findViewById(R.id.rightLinearLayout01);
		
		// 默认设置后退image
		leftImageButton.setImageResource(R.drawable.title_back_selector);
		// The inflated bar becomes this LinearLayout's only child.
		addView(titleBarLayout);
	}
	
	/******************* 左上角操作 *******************/

	public void setLeftLayoutVisibility(int visibility) {
		// Sets the container and both children together, so VISIBLE also reveals a text view that
		// setLeftLayout had hidden.
		leftRelativeLayout.setVisibility(visibility);
		leftImageButton.setVisibility(visibility);
		leftTextView.setVisibility(visibility);
	}

	/**
	 * An id of 0 or less hides that part whatever its visibility argument says. The left button
	 * gets the resource as both background and image, unlike the right slots, which set only the
	 * image. textViewResource is a string resource id, and textSize goes to setTextSize, which
	 * reads it in scaled sp units.
	 */
	public void setLeftLayout(int visibilityOfImageView, int imageViewResource, int visibilityOfTextView, int textViewResource, int textSize) {
		if (imageViewResource <= 0)
			leftImageButton.setVisibility(GONE);
		else{
			leftImageButton.setVisibility(visibilityOfImageView);
			leftImageButton.setBackgroundResource(imageViewResource);
			leftImageButton.setImageResource(imageViewResource);
		}

		if (textViewResource <= 0)
			leftTextView.setVisibility(GONE);
		else{
			leftTextView.setVisibility(visibilityOfTextView);
			leftTextView.setText(textViewResource);
			leftTextView.setTextSize(textSize);
		}
	}
	
	public void setLeftLayoutOnClickListener(View.OnClickListener listener) {
		// A null listener clears the handlers but leaves the container's visibility as it was.
		if (listener != null)
			leftRelativeLayout.setVisibility(View.VISIBLE);
		// Both the container and the button get the listener; the text view gets none of its own.
		leftRelativeLayout.setOnClickListener(listener);
		leftImageButton.setOnClickListener(listener);
	}

	/******************* 右上角00 *******************/

	public void setRightLayout00Visibility(int visibility) {
		// Touches only the button and text, not rightLinearLayout00, so a container shown by the
		// listener setter stays visible.
		rightImageButton00.setVisibility(visibility);
		rightTextView00.setVisibility(visibility);
	}
	
	public void setRightLayout00(int visibilityOfImageView, int imageViewResource, int visibilityOfTextView, int textViewResource, int textSize) {
		if (imageViewResource <= 0)
			rightImageButton00.setVisibility(GONE);
		else{
			rightImageButton00.setVisibility(visibilityOfImageView);
			rightImageButton00.setImageResource(imageViewResource);
		}

		if (textViewResource <= 0)
			rightTextView00.setVisibility(GONE);
		else{
			rightTextView00.setVisibility(visibilityOfTextView);
			rightTextView00.setText(textViewResource);
			rightTextView00.setTextSize(textSize);
		}
	}
	
	public void setRightLayout00OnClickListener(View.OnClickListener listener) {
		if (listener != null){
			rightLinearLayout00.setVisibility(View.VISIBLE);
		}
		// Here the listener goes on the button and text, while rightLinearLayout00 is only made
		// visible.
		rightImageButton00.setOnClickListener(listener);
		rightTextView00.setOnClickListener(listener);
	}

	public void setRightLayout00Enabled(boolean enabled) {
		// setEnabled on a ViewGroup does not pass to its children, which hold the click
		// listeners, so the button and text are set too.
		rightLinearLayout00.setEnabled(enabled);
		rightImageButton00.setEnabled(enabled);
		rightTextView00.setEnabled(enabled);
	}

	/******************* 右上角01 *******************/
	
	public void setRightLayout01Visibility(int visibility) {
		rightImageButton01.setVisibility(visibility);
		rightTextView01.setVisibility(visibility);
	}

	/**
	 * Same rules as setRightLayout00, applied to the second right slot.
	 */
	public void setRightLayout01(int visibilityOfImageView, int imageViewResource, int visibilityOfTextView, int textViewResource, int textSize) {
		if (imageViewResource <= 0)
			rightImageButton01.setVisibility(GONE);
		else{
			rightImageButton01.setVisibility(visibilityOfImageView);
			rightImageButton01.setImageResource(imageViewResource);
		}

		if (textViewResource <= 0)
			rightTextView01.setVisibility(GONE);
		else{
			rightTextView01.setVisibility(visibilityOfTextView);
			rightTextView01.setText(textViewResource);
			rightTextView01.setTextSize(textSize);
		}
	}
	
	public void setRightLayout01OnClickListener(View.OnClickListener listener) {
		if (listener != null)
			rightLinearLayout01.setVisibility(View.VISIBLE);
		rightImageButton01.setOnClickListener(listener);
		rightTextView01.setOnClickListener(listener);
	}

	public void setRightLayout01Enabled(boolean enabled) {
		// The button and text are set as well as the container, for the same reason as in
		// setRightLayout00Enabled.
		rightLinearLayout01.setEnabled(enabled);
		rightImageButton01.setEnabled(enabled);
		rightTextView01.setEnabled(enabled);
	}

	/******************* 中间titlebar的大标题操作 *******************/

	public void setCenterText(int resId) {
		// An id of 0 or less is ignored and the current title stays, whereas an empty String falls
		// back to app_name.
		if (resId > 0) {
			String title = getContext().getResources().getString(resId);
			setCenterText(title);
		}
	}
	
	public void setCenterText(String title) {
		centerRelativeLayout.setVisibility(View.VISIBLE);
		centerTextView.setVisibility(View.VISIBLE);

		if (StrUtil.isEmpty(title)) {
			title = getContext().getResources().getString(R.string.app_name);
		}

		// Example: a 10-character title becomes its first 8 characters plus "...", 11 in all. An
		// 8-character title is left whole.
		if (title.length() > Constant.CENTER_TEXT_MAX_LENGTH) {
			title = title.substring(0, Constant.CENTER_TEXT_MAX_LENGTH) + "...";
		}
		centerTextView.setText(title);
	}

	public void setCenterTextSize(int size) {
		centerTextView.setTextSize(size);
	}
	
	public void setCenterImageView(int resource){
		// An id of 0 or less changes nothing, and this method never hides the image.
		if(resource > 0){
			centerRelativeLayout.setVisibility(View.VISIBLE);
			centerImageView.setVisibility(View.VISIBLE);
			centerImageView.setImageResource(resource);
		}
	}

	public void setCenterLayoutOnClickListener(OnClickListener listener) {
		if (listener != null)
			centerRelativeLayout.setVisibility(View.VISIBLE);
		// A null listener removes the handler without hiding the center.
		centerRelativeLayout.setOnClickListener(listener);
	}

	/* 通过linearLayout添加view */
	public void addCenterLayout(View v) {
		// The added view replaces both text lines on screen but not the center image. Repeated
		// calls append more views until removeAllSubViews empties centerAddLayout.
		centerRelativeLayout.setVisibility(View.VISIBLE);
		centerAddLayout.setVisibility(View.VISIBLE);
		centerTextView.setVisibility(View.GONE);
		centerSmallTextView.setVisibility(View.GONE);
		centerAddLayout.addView(v);
	}
	
	/******************* 中间titlebar的大标题下方小标题操作 *******************/

	public void setCenterSmallText(int resId) {
		if (resId > 0) {
			String title = getContext().getResources().getString(resId);
			setCenterSmallText(title);
		}
	}

	public void setCenterSmallText(String title) {
		centerRelativeLayout.setVisibility(View.VISIBLE);
		centerSmallTextView.setVisibility(View.VISIBLE);

		// title must not be null, since its length is read directly. Unlike setCenterText, an
		// empty title stays empty here.
		if (title.length() > Constant.CENTER_TEXT_MAX_LENGTH)
			title = title.substring(0, Constant.CENTER_TEXT_MAX_LENGTH) + "...";
		centerSmallTextView.setText(title);
	}

	public void setCenterSmallTextColor(int color) {
		centerSmallTextView.setTextColor(color);
	}

	public void setCenterSmallTextSize(int size) {
		centerSmallTextView.setTextSize(size);
	}

	public void setCenterSmallVisibility(int visibility) {
		centerSmallTextView.setVisibility(visibility);
	}
	
	/******************* center操作 *******************/

	public void setCenterLayoutVisibility(int visibility) {
		// Applies one visibility to the center container and all four of its parts, so VISIBLE
		// shows empty ones too.
		centerRelativeLayout.setVisibility(visibility);
		centerAddLayout.setVisibility(visibility);
		centerImageView.setVisibility(visibility);
		centerSmallTextView.setVisibility(visibility);
		centerTextView.setVisibility(visibility);
	}
	
	/******************* right操作 *******************/

	public void setRightLayoutVisibility(int visibility){
		// Affects only the buttons and texts of both right slots; their containers and
		// rightRelativeLayout keep their visibility.
		setRightLayout00Visibility(visibility);
		setRightLayout01Visibility(visibility);
	}
	
	/******************* getView操作 *******************/

	public View getCenterView() {
		// These getters expose the containers, not the inner buttons or texts.
		return centerRelativeLayout;
	}

	public View getRightView() {
		return rightRelativeLayout;
	}

	public View getRightView00() {
		return rightLinearLayout00;
	}

	public View getRightView01() {
		return rightLinearLayout01;
	}
	
	public void setTitleBarGone() {
		// Hides only the inner layout while this TitleBar itself stays visible; no method here
		// shows the inner layout again.
		titleBarRelativeLayout.setVisibility(View.GONE);
	}
	
	public void removeAllSubViews() {
		// Clears texts and any added center views only. Visibility, images and listeners are left
		// as they are, and the right-hand texts are untouched.
		leftTextView.setText("");
		centerTextView.setText("");
		centerSmallTextView.setText("");
		centerAddLayout.removeAllViews();
	}
	
	public class Constant {
		/**
		 * Characters kept before "..." is appended; both center titles use it.
		 */
		public static final int CENTER_TEXT_MAX_LENGTH = 8;
		public static final int TEXT_SIZE_WITH_BUTTON = 14;
		public static final int TEXT_SIZE_WITHOUT_BUTTON = 16;
	}
	
}
