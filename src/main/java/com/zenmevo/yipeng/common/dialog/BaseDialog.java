/*
 * Abstract dialog shell that builds a fixed frame with a title row, a content slot and cancel and
 * confirm buttons in its constructor, then asks the subclass for the body view. The constructor's
 * init call finds the frame views and sizes the window before any subclass field is set.
 * createContentView is called only later, from onCreate when the dialog is first created, and its
 * view goes into the content slot. The cancel button dismisses after running an optional listener,
 * while the confirm button does only what setConfirmListener attaches.
 */
package com.zenmevo.yipeng.common.dialog;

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
    private Button mCancelBtn;
    private Button mConfirmBtn;
    private TextView mTitle;
    private LinearLayout mTitleLayout;
    /**
     * Optional extra action for the cancel button; when null the button only dismisses.
     */
    private View.OnClickListener cancelListener;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per dialog instance, after the subclass constructor has finished, so a
        // subclass may build its view in its constructor and return it here.
        setContentView(createContentView());
    }

    private void init(Context context) {
        getContext().setTheme(android.R.style.Theme_InputMethod);
        // Goes through super to Dialog's own setContentView(int), so the frame layout becomes the
        // window content; the overridden setContentView(View) below only fills the content slot
        // inside it.
        super.setContentView(R.layout.common_base_dialog_layout);
        mContent = (FrameLayout) findViewById(R.id.dialog_content);
        mCancelBtn = (Button) findViewById(R.id.cancel);
        mConfirmBtn = (Button) findViewById(R.id.confirm);
        mTitle = (TextView) findViewById(R.id.dialog_title);
        mTitleLayout = (LinearLayout) findViewById(R.id.linearlayout_head_title);
        mCancelBtn.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams attributesParams = window.getAttributes();
        // The assignment replaces every flag in the window attributes with just the dim flag, and
        // 0.4 sets how dark the area behind the dialog becomes.
        attributesParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributesParams.dimAmount = 0.4f;
        // On a 1080-pixel-wide display this gives 972 pixels; the height follows the content.
        int width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);//令窗口宽度为整个屏幕宽度的90%
    }

    public abstract View createContentView();

    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleLayoutVisibility(int visibility) {
        mTitleLayout.setVisibility(visibility);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmBtn.setOnClickListener(listener);
    }
    
    /**
     * 设置时可设置cancel   消失
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

}
