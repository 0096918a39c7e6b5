/*
 * Row view that inflates a layout holding an icon, a text, a button and a clickable header area,
 * and exposes setters for each. Both constructors run init, so the child references are set before
 * any setter is used. Each setter writes straight to the matching child view.
 */
package com.zenmevo.base.widget;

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

public class ListViewItemView extends LinearLayout {

    private ImageView mImageView;

    private TextView mTextView;

    private Button mButton;

    private Context mContext;

    private View mView;

    private RelativeLayout headLayout;

    public ListViewItemView(Context context) {
        super(context);
        init(context);
    }

    public ListViewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with a null root drops the layout params declared on the XML root, so the
        // inflated view is added with this LinearLayout's default params.
        mView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_activity, null);
        addView(mView);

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
     * Each argument is optional: a resource id of 0 or below, or a null text, leaves that part of
     * the button as it is. For example, setButton(0, "OK", 0) changes only the text.
     */
    public void setButton(int backgourdResID, String text, int textColorResID) {
        if (backgourdResID > 0) {
            mButton.setBackgroundResource(backgourdResID);
        }

        if (text != null) {
            mButton.setText(text);
        }

        if (textColorResID > 0) {
            mButton.setTextColor(mContext.getResources().getColor(textColorResID));
        }
    }

    /**
     * Same as the String overload, except that the text also comes from a resource id and is
     * skipped when that id is 0 or below.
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

    public void setButtonText(String str) {
        mButton.setText(str);
    }

    public void setButtonText(int resid) {
        mButton.setText(resid);
    }

    public void setButtonListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    /**
     * Sets the click listener on the header layout, which is separate from the button's listener.
     */
    public void setListener(OnClickListener listener) {
        headLayout.setOnClickListener(listener);
    }

}
