/*
 * Inflates a list-item layout with an icon, a text, a button and a surrounding clickable layout,
 * and adds it as this view's only child. The icon and text setters forward directly. The two
 * setButton overloads change only the properties given with a usable value, so setButton(0, "OK",
 * 0) changes the text alone. The button and the surrounding layout take separate click listeners.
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

/**
 * 展示通用的一组操作项：list中item的组合布局，有左侧图标，左侧任务文字， 还有按钮
 */
public class ListViewItemView extends LinearLayout {
    private ImageView mImageView;
    private TextView mTextView;
    private Button mButton;
    /**
     * Kept to resolve colour resource ids in setButton.
     */
    private Context mContext;
    private View mView;
    private RelativeLayout headLayout;

    public ListViewItemView(Context context) {
        super(context);
        init(context);
    }

    public ListViewItemView(Context context, AttributeSet attri) {
        super(context, attri);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.listview_item_activity, null);
        this.addView(mView);

        mImageView = (ImageView) mView.findViewById(R.id.listview_item_activity_imageView);
        mTextView = (TextView) mView.findViewById(R.id.listview_item_activity_textView);
        mButton = (Button) mView.findViewById(R.id.listview_item_activity_button);
        headLayout = (RelativeLayout) mView.findViewById(R.id.listview_item_activity_layout);
    }

    public void setIcon(int resid) {
        mImageView.setImageResource(resid);
    }

    public void setText(int resID) {
        mTextView.setText(resID);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * A resource id of 0 or less, or a null text, leaves that property of the button as it is.
     */
    public void setButton(int backgourdResID, String text, int textColorResID) {
        if (backgourdResID > 0) {
            mButton.setBackgroundResource(backgourdResID);
        }
        if (text != null) {
            mButton.setText(text);
        }
        if (textColorResID > 0) {
            // textColorResID is a colour resource id, resolved here into a colour value; it is not
            // itself a colour.
            mButton.setTextColor(mContext.getResources().getColor(textColorResID));
        }
    }

    /**
     * Same rule as the String overload, except that the text is a string resource id and is
     * skipped when it is 0 or less.
     */
    public void setButton(int backgourdResID, int textResID, int textColorResID) {
        if (backgourdResID > 0) {
            mButton.setBackgroundResource(backgourdResID);
        }
        if (textResID > 0) {
            mButton.setText(textResID);
        }
        if (textColorResID > 0) {
            mButton.setTextColor(mContext.getResources().getColor(textColorResID));
        }
    }

    public void setButtonText(String text) {
        mButton.setText(text);
    }

    public void setButtonText(int resid) {
        mButton.setText(resid);
    }

    /**
     * Applies only to the button; clicks on the rest of the item go through setListener.
     */
    public void setButtonListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    /** 设置 item  响应*/
    public void setListener(OnClickListener listener) {
        headLayout.setOnClickListener(listener);
    }
}
