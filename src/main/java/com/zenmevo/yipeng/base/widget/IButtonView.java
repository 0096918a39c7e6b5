/*
 * Inflates a layout that holds an image button and a text label, and adds it as this view's only
 * child. The setters forward to the label or the button. Both focus overrides act on the inner
 * button instead of on this container.
 */
package com.zenmevo.yipeng.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

/**
 * 作为编辑选项中删除某一项内容的按钮使用
 */
public class IButtonView extends LinearLayout {
    private TextView mTextView;
    private ImageButton mButton;

    public IButtonView(Context context) {
        super(context);
        init();
    }

    public IButtonView(Context context, AttributeSet attri) {
        super(context, attri);
        init();
    }

    private void init() {
        // A null root drops the layout's root params, so the child gets this LinearLayout's
        // default wrap_content params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.button_view_layout, null);
        this.addView(view);
        mButton = (ImageButton) view.findViewById(R.id.delete_button);
        mTextView = (TextView) view.findViewById(R.id.btn_name);
    }

    public void setButtonBg(int resid) {
        mButton.setBackgroundResource(resid);
    }

    public void setButtonName(String msg) {
        mTextView.setText(msg);
    }

    public void setButtonName(int resid) {
        mTextView.setText(resid);
    }

    public void setButtonTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * TextView.setTextSize reads the value as scaled pixels (sp).
     */
    public void setButtonTextSize(int size) {
        mTextView.setTextSize(size);
    }

    public void setButtonOnClick(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    @Override
    public void setFocusable(boolean isfou) {
        // Because this does not call super, the container's own focusable state stays unchanged;
        // only the button is affected.
        mButton.setFocusable(isfou);
    }

    @Override
    public void setFocusableInTouchMode(boolean isFocus) {
        mButton.setFocusableInTouchMode(isFocus);
    }
}
