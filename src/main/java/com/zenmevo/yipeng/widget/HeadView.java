/*
 * Builds a title bar from an inflated layout with three areas: a left back button and text, a
 * centre title with an image, a small subtitle and a slot for extra views, and a right area with
 * two image buttons and text. init looks up every child once, and the constructors run it before
 * any setter can be called. Most other methods only forward visibility, text, image, size or click
 * listeners to one of those children. Visibility arguments take View.VISIBLE, INVISIBLE or GONE.
 */
package com.zenmevo.yipeng.widget;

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

public class HeadView extends LinearLayout {

    // 右边按钮左，右
    private ImageButton mRight01Btn, mRight02Btn;

    private TextView mCenterTextView, mLeftTextView, mRightTextView, smallText;
    /**
     * Root view of the inflated head layout; every child field below is found inside it.
     */
    private View mView;
    private ImageButton mBtnLeft;
    private ImageView mCenterIV;

    private RelativeLayout mCenterLayout, mRightLayout, mLeftLayout;
    private LinearLayout mCenterAddLayout;
    public HeadView(Context context) {
        super(context);
        init(context);
    }

    public HeadView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(Context context) {
        // A null parent here drops the layout_ attributes of the layout file's root, and addView
        // then gives the view this LinearLayout's default parameters.
        mView = LayoutInflater.from(context).inflate(R.layout.head_layout, null);
        addView(mView);
        mLeftTextView = (TextView) mView.findViewById(R.id.head_left_text);
        mCenterTextView = (TextView) mView.findViewById(R.id.head_center_text);
        mRightTextView = (TextView) mView.findViewById(R.id.head_right_text);
        smallText=(TextView)mView.findViewById(R.id.head_center_small_text);

        mBtnLeft = (ImageButton) mView.findViewById(R.id.head_left_back_btn);
        mRight01Btn = (ImageButton) mView.findViewById(R.id.head_right_01_btn);
        mRight02Btn = (ImageButton) mView.findViewById(R.id.head_right_02_btn);
        mCenterIV=(ImageView)mView.findViewById(R.id.head_center_iv);
        mCenterAddLayout=(LinearLayout)mView.findViewById(R.id.head_center_add_layout);
        mCenterLayout = (RelativeLayout) mView.findViewById(R.id.head_center_layout);
        mRightLayout = (RelativeLayout) mView.findViewById(R.id.head_right_layout);
        mLeftLayout = (RelativeLayout) mView.findViewById(R.id.head_left_layout);
    }

    /**
     * 左边按钮
     * @param leftBtnVisibility
     */
    public void setLeftBtnVisibility(int leftBtnVisibility) {
        mBtnLeft.setVisibility(leftBtnVisibility);
    }

    public void setLeftBtnBackground(int resid) {
        setLeftBtnBackground(resid,0);
    }
    public void setLeftBtnBackground(int resid1,int resid2) {
        mBtnLeft.setBackgroundResource(resid1);
    }
    public void setLeftBtnBackground(int imageid,String str) {
        mBtnLeft.setBackgroundResource(imageid);
    }
    /**
     * Registers the same listener on the surrounding left layout and on the button, so a tap on
     * either fires it. A clickable ImageButton consumes its own taps, so those taps would not
     * reach the layout's listener.
     */
    public void setLeftBtnOnClickListener(OnClickListener onclick) {
        mLeftLayout.setOnClickListener(onclick);
        mBtnLeft.setOnClickListener(onclick);
    }

    public void setLeftTextVisibility(int visibility) {
        mLeftTextView.setVisibility(visibility);
    }

    public void setLeftText(int resid) {
        mLeftTextView.setText(resid);
    }
    public void setLeftText(String str) {
        mLeftTextView.setText(str);
    }
    public void setLeftTextOnClickListener(OnClickListener onclick) {
        mLeftTextView.setOnClickListener(onclick);
    }


    /**
     * 中间
     */

    public void setCenterText(int resid) {
        mCenterTextView.setText(resid);
    }
    public void setCenterText(String resid) {
        mCenterTextView.setText(resid);
    }
    /**
     * TextView.setTextSize(float) treats the number as scaled pixels (sp).
     */
    public void setcenterTextSize(int size){
    	mCenterTextView.setTextSize(size);
    }

    public void setCenterImageView(int resid) {
        mCenterIV.setImageResource(resid);
    }

    /**
     * 点击整个中间布局
     * @param onclick
     */
    public void setCenterLayoutOnClickListener(OnClickListener onclick) {
        mCenterLayout.setOnClickListener(onclick);
    }


    /**
     * 右边按钮，一个可显示，两个按钮可同时显示
     * @param rightBtn01Visibility
     */
    public void setRightBtn01Visibility(int rightBtn01Visibility) {
        mRight01Btn.setVisibility(rightBtn01Visibility);
    }
    public void setRightBtn02Visibility(int rightBtn02Visibility) {
        mRight02Btn.setVisibility(rightBtn02Visibility);
    }

    public void setRightBtn01Background(int resId) {
        mRight01Btn.setBackgroundResource(resId);
    }
    /**
     * Appends the view to the centre slot and blanks the centre title, so the added view stands in
     * for the text. Views added by earlier calls stay in the slot.
     */
    public void  addCneterLayout(View view){
    	mCenterAddLayout.addView(view);
    	mCenterTextView.setText("");
    }
    public void setCenterSmallText(String resId){
    	smallText.setText(resId);
    }
    public void setCenterSmalText(int resId){
    	smallText.setText(resId);
    }
    public void setCenterSmallTextColor(int color){
    	smallText.setTextColor(color);
    }
    public void setCenterSmallTextSize(int size){
    	smallText.setTextSize(size);
    }
    public void setCenterSmallVisibility(int vibility){
    	smallText.setVisibility(vibility);
    }
    /**
     * Affects only the slot that addCneterLayout fills, not the whole centre layout or its title.
     */
    public void setCenterLayoutVisibility(int vibility){
    	mCenterAddLayout.setVisibility(vibility);
    }

    public void setRightBtn02Background(int resId) {
        mRight02Btn.setBackgroundResource(resId);
    }

    public void setRightBtn01OnClickListener(OnClickListener onclick) {
        mRight01Btn.setOnClickListener(onclick);
    }
    public void setRightBtn02OnClickListener(OnClickListener onclick) {
        mRight02Btn.setOnClickListener(onclick);
    }
	public void setRightText(String str) {
		mRightTextView.setText(str);
	}
	public void setRightTextSize(int size){
		mRightTextView.setTextSize(size);
	}
    public void setRightText(int resId) {
    	// Non-positive ids clear the text instead of being looked up as a resource, so 0 gives an
    	// empty right label; valid resource ids are positive.
    	if(resId <= 0){
    		mRightTextView.setText("");
    	}else{
    		this.mRightTextView.setText(resId);
    	}
    }
    public void setRightTextOnClickListener(OnClickListener onclick) {
        mRightTextView.setOnClickListener(onclick);
    }

    /**
     * 右边布局的监听
     *
     * @param onclick
     */
    public void setRightLayoutOnListener(OnClickListener onclick) {
        // Besides setting the layout listener, this makes both right buttons non-focusable, and
        // nothing in this class makes them focusable again.
        mRightLayout.setOnClickListener(onclick);
        mRight01Btn.setFocusable(false);
        mRight02Btn.setFocusable(false);
    }
    
    public void setRightLayoutVisibility(int visibility){
    	mRightLayout.setVisibility(visibility);
    }
    
    /**
     * Returns the whole centre RelativeLayout, not the slot that addCneterLayout uses.
     */
    public View getCenterView(){
    	return mCenterLayout;
    }
    /**
     * Returns the right RelativeLayout that setRightLayoutOnListener listens on.
     */
    public View getRightView(){
    	return mRightLayout;
    }
}
