/*
 * Builds a dialog frame with a title, confirm and cancel buttons, and a slot for content that
 * subclasses supply. The constructor inflates the frame and looks up its views. The subclass's own
 * view is fetched from createContentView only in onCreate, after subclass constructors have
 * finished, and the overridden setContentView places it in the frame. The cancel button dismisses
 * the dialog by default, calling a registered listener first; the confirm button does nothing
 * until a listener is set.
 */
package com.zenmevo.yipeng.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	private FrameLayout mContent;
	private View.OnClickListener cancelListener;
	private Button mCancelBtn;
	private Button mConfirmBtn;
	private TextView mTitle;
	private LinearLayout mTitleLayout;
	
	public BaseDialog(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is deferred to onCreate because subclass fields, such as an inflated view, are
		// still null while this class's constructor runs; the call goes to the override below, not
		// to Dialog's.
		setContentView(createContentView());
	}
	
	public abstract View createContentView();

	private void init(Context context) {
		getContext().setTheme(android.R.style.Theme_InputMethod);
		// super is used so the frame layout becomes the window content, whereas this class's own
		// setContentView(View) only adds into the frame.
		super.setContentView(R.layout.common_base_dialog_layout);

		// 获取Dialog 布局对象
		mContent = (FrameLayout) findViewById(R.id.dialog_content);
		// 获取取消 Button 对象
		mCancelBtn = (Button) findViewById(R.id.cancel);
		// 获取确定 Button 对象
		mConfirmBtn = (Button) findViewById(R.id.confirm);
		mTitle = (TextView) findViewById(R.id.dialog_title);
		mTitleLayout = (LinearLayout) findViewById(R.id.linearlayout_head_title);
		
		// Only the cancel button gets this class as its listener; calling setRightBtnListener
		// later replaces it, and with it the automatic dismiss and the cancelListener call.
		mCancelBtn.setOnClickListener(this);

		Window window = getWindow();
		WindowManager.LayoutParams attributesParams = window.getAttributes();
        attributesParams.flags =2;
        //设置窗口外区域的变暗程度
        attributesParams.dimAmount = 0.4f;
        // Width is 90% of the display width, e.g. a 1080 px display gives 972; height follows the
        // content.
        int width = (int) (window.getWindowManager().getDefaultDisplay().getWidth()*0.9f);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT); 
	}

	@Override
	public void setContentView(View view) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		mContent.addView(view);
	}

	@Override
	public void setTitle(int resid) {
		mTitle.setText(resid);
	}
	
	public void setConfirmBtn(String msg) {
		mConfirmBtn.setText(msg);
	}
	
	/**
	 * In these setters "left" maps to the confirm button and "right" to the cancel button.
	 */
	public void setLeftText(String msg) {
		mConfirmBtn.setText(msg);
	}

	public void setRightText(String msg) {
		mCancelBtn.setText(msg);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setTitleTextColor(int color) {
		mTitle.setTextColor(color);
	}

	public void setTitleLayoutVisibility(int visibility) {
		mTitleLayout.setVisibility(visibility);
	}

	public void setConfirmListener(android.view.View.OnClickListener listener) {
		mConfirmBtn.setOnClickListener(listener);
	}
	
	public void setCancelListener(android.view.View.OnClickListener listener) {
		this.cancelListener = listener;
	}

	public void setLeftBtnColor(int color) {
		mConfirmBtn.setTextColor(color);
	}

	public void setRightBtnColor(int color) {
		mCancelBtn.setTextColor(color);
	}

	public void setLeftGone(){
		mConfirmBtn.setVisibility(View.GONE);
	}
	
	/**
	 * Despite its name, this takes any visibility constant, e.g. View.VISIBLE shows the button
	 * again.
	 */
	public void setRightGone(int Visiblity){
		mCancelBtn.setVisibility(Visiblity);
	} 
	
	public void setBtnTextSize(float btnTextSize) {
		mConfirmBtn.setTextSize(btnTextSize);
		mCancelBtn.setTextSize(btnTextSize);
	}

	public void setLeftBtnListener(android.view.View.OnClickListener listener) {
		mConfirmBtn.setOnClickListener(listener);
	}

	public void setRightBtnListener(android.view.View.OnClickListener listener) {
		mCancelBtn.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			if(cancelListener != null){
				cancelListener.onClick(v);	
			}
			dismiss();
			break;
		}
	}

	
}
