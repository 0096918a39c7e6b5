/*
 * Inflates one list-item layout (icon, text, button and a surrounding clickable layout) and adds
 * it as this view's only child. Each public method forwards to one of those children. The button
 * and the surrounding layout have separate click listeners.
 */
package com.zenmevo.yipeng.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

/** 展示通用的一组操作项：展示头像 Item */
public class ChatPatientHeadItemView extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;
    private Button mButton;
    private View mView;
    private RelativeLayout headLayout;

    public ChatPatientHeadItemView(Context context) {
        super(context);
        init(context);
    }

    public ChatPatientHeadItemView(Context context, AttributeSet attri) {
        super(context, attri);
        init(context);
    }

    private void init(Context context) {
        // With a null root, the layout's own root layout params are dropped; addView then gives it
        // this LinearLayout's default wrap_content params.
        mView = LayoutInflater.from(context).inflate(R.layout.listview_item_activity, null);
        this.addView(mView);

        mImageView = (ImageView) mView.findViewById(R.id.listview_item_activity_imageView);
        mTextView = (TextView) mView.findViewById(R.id.listview_item_activity_textView);
        mButton = (Button) mView.findViewById(R.id.listview_item_activity_button);
        headLayout = (RelativeLayout) mView.findViewById(R.id.listview_item_activity_layout);
    }

    public void setHeadIcon(int resid) {
        mImageView.setImageResource(resid);
    }

    public void setHeadConten(String text) {
        mTextView.setText(text);
    }

    public void setHeadConten(int resid) {
        mTextView.setText(resid);
    }

    public void setHeadBtnBackground(int resid) {
        mButton.setBackgroundResource(resid);
    }

    public void setHeadBtnText(String text) {
        mButton.setText(text);
    }

    public void setHeadBtnText(int resid) {
        mButton.setText(resid);
    }

    /**
     * Applies only to the button; clicks on the rest of the item go through setHeadItemLayout.
     */
    public void setHeadBtnListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    /** 设置 头像  item  响应*/
    public void setHeadItemLayout(OnClickListener listener) {
        headLayout.setOnClickListener(listener);
    }

}
