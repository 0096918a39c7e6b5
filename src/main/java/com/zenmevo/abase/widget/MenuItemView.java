/*
 * Builds one menu row by inflating a fixed layout that holds an icon, a title, content text, a
 * message-count badge and a sign icon, and offers setters for each part. Both constructors run
 * init. It either reads styled attributes from XML or applies built-in defaults, and it passes
 * every value through the same public setters a caller would use later. The text setters hide
 * their view when given empty text, a non-positive resource id or a non-positive count, so an
 * unset part takes no space in the row.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.util.StrUtil;

public class MenuItemView extends RelativeLayout {

    private ImageView iconImageView;
    private TextView contentTextView;
    private TextView titleTextView;
    private ImageView signImageView;
    private TextView messageCountTextView;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MenuItemView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        // The row layout is inflated with no parent and then added as the only child, so the
        // findViewById calls below search that inflated subtree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_menu_item, null);
        addView(view);
        titleTextView = (TextView) view.findViewById(R.id.layout_main_menu_item_titleTextView);
        iconImageView = (ImageView) view.findViewById(R.id.layout_main_menu_item_imageView);
        contentTextView = (TextView) view.findViewById(R.id.layout_main_menu_item_contentTextView);
        messageCountTextView = (TextView) view.findViewById(R.id.layout_main_menu_item_messageCountTextView);
        signImageView = (ImageView) view.findViewById(R.id.layout_main_menu_item_signImageView);
        if (null != attrs){
            TypedArray t = getContext().obtainStyledAttributes(attrs,R.styleable.app);
            // A missing icon attribute falls back to the logo drawable.
            int iconResID = t.getResourceId(R.styleable.app_iconImageView, R.drawable.logo);
            setIconImageView(iconResID);
            String title = t.getString(R.styleable.app_titleText);
            // A missing size keeps 18sp, given in pixels as the setters take it.
            float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
            // At a scaled density of 2.0 the 18sp default becomes 36 pixels; the content size
            // below uses the same fallback.
            float textSize = t.getDimension(R.styleable.app_titleTextSize, defaultSize);
            int textColor = t.getColor(R.styleable.app_titleTextColor, getResources().getColor(R.color.yipeng_black));
            setTitle(title,textSize,textColor);

            String content = t.getString(R.styleable.app_contentText);
            float contentSize = t.getDimension(R.styleable.app_contentTextSize, defaultSize);
            int contentColor = t.getColor(R.styleable.app_contentTextColor, getResources().getColor(R.color.yipeng_black));
            setContent(content, contentSize, contentColor);

            // A count of zero, which is also the default, hides the badge through setMsgCountText.
            int messageCount = t.getInt(R.styleable.app_msgCountText, 0);
            setMsgCountText(messageCount);

            // Sign visibility is given as a string: when absent the icon is gone, the three names
            // map to the matching View constants, and any other value keeps the visibility set by
            // the layout.
            String visibility = t.getString(R.styleable.app_signVisibility);
            if (visibility == null){
                signImageView.setVisibility(GONE);    
            }
            else if (visibility.equals("visible")){
                signImageView.setVisibility(VISIBLE);
            }
            else if (visibility.equals("gone")){
                signImageView.setVisibility(GONE);    
            }
            else if (visibility.equals("invisible")){
                signImageView.setVisibility(INVISIBLE);    
            }
            
            // The TypedArray is recycled only after every attribute has been read from it.
            t.recycle();
        } else {
            // Without attributes the row shows the logo, the text "default" in gray at sizes taken
            // from dimension resources, and no badge.
            setIconImageView(R.drawable.logo);
            setTitle("default", getResources().getDimension(R.dimen.main_menu_item_title_size), getResources().getColor(R.color.yipeng_gray));
            setContent("default", getResources().getDimension(R.dimen.main_menu_item_content_size), getResources().getColor(R.color.yipeng_gray));
            setMsgCountText(0);
        }
    }


    public void setIconImageView(int resid) {
        this.iconImageView.setImageResource(resid);
    }

    public void setContent(String content, float size, int color) {
        setContentText(content);
        setContentTextSize(size);
        setContentTextColor(color);
    }
    
    /**
     * Empty text hides the content view instead of leaving a blank line, and non-empty text makes
     * it visible again after an earlier hide.
     */
    public void setContentText(String msg) {
        if (StrUtil.isEmpty(msg)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(msg);
        }
    }

    /**
     * A resource id counts as valid only when positive; zero or a negative id hides the view.
     */
    public void setContentText(int resid) {
        if (resid > 0) {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(resid);
        } else {
            contentTextView.setVisibility(View.GONE);
        }
    }
    
    /**
     * The size is in pixels, which matches the values init passes from getDimension and
     * applyDimension.
     */
    public void setContentTextSize(float size) {
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setContentTextColor(int color) {
        contentTextView.setTextColor(color);
    }

    public void setTitle(String title, float size,int color) {
        setTitleText(title);
        setTitleTextSize(size);
        setTitleTextColor(color);
    }
    
    /**
     * Follows the same hide-on-empty rule as the content text.
     */
    public void setTitleText(String msg) {
        if (StrUtil.isEmpty(msg)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(msg);
        }
    }

    public void setTitleText(int resid) {
        if (resid > 0) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(resid);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
    }

    public void setTitleTextSize(float size) {
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setMsgCountText(String msgCount) {
        if (StrUtil.isEmpty(msgCount)) {
            messageCountTextView.setVisibility(View.GONE);
        } else {
            messageCountTextView.setVisibility(View.VISIBLE);
            messageCountTextView.setText(msgCount);
        }
    }

    /**
     * A count of zero or below hides the badge; 5 is shown as "5".
     */
    public void setMsgCountText(int msgCount) {
        if (msgCount <= 0) {
            messageCountTextView.setVisibility(View.GONE);
        }else {
            messageCountTextView.setVisibility(View.VISIBLE);
            messageCountTextView.setText(String.valueOf(msgCount));
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setSignVisibility(int visibility) {
        signImageView.setVisibility(visibility);
    }
}
