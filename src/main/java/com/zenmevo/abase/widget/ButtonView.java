/*
 * Builds a button-like view from an inflated layout holding an inner container and a label, styled
 * from XML attributes when present. Programmatic changes go through updateView and setText, where
 * zero ids or empty text leave the current value untouched. Click listeners are attached both to
 * this view and to the inner container.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.util.StrUtil;

/**
 * 按钮
 */
public class ButtonView extends LinearLayout {

    private LinearLayout linearLayout;
    private TextView textView;

    public ButtonView(Context context) {
        super(context);
        init(null);
    }

    public ButtonView(Context context, AttributeSet attri) {
        super(context,attri);
        init(attri);
    }

    private void init(AttributeSet attri) {
        // Inflated with no parent and then added, so the layout's root layout_ attributes are not
        // applied; the child gets this LinearLayout's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.button_view, null);
        addView(view);

        linearLayout = (LinearLayout) view.findViewById(R.id.button_view_linearLayout);
        textView = (TextView) view.findViewById(R.id.button_view_textView);

        // The text, color and background defaults are only applied when the view is built from
        // XML. The one-argument constructor passes null and keeps the layout's own values.
        if(attri != null) {
            TypedArray t = getContext().obtainStyledAttributes(attri, R.styleable.app);
            // A non-empty text string, literal or resolved from a reference, wins. Otherwise the
            // resource id is used, falling back to R.string.app_name when the attribute is absent.
            int textResID = t.getResourceId(R.styleable.app_text, R.string.app_name);
            String textString = t.getString(R.styleable.app_text);
            if(!StrUtil.isEmpty(textString)) {
                textView.setText(textString);
            } else {
                textView.setText(textResID);
            }

            int textColorResId = t.getResourceId(R.styleable.app_textColor, R.color.app_white);
            textView.setTextColor(getResources().getColor(textColorResId));

            int background = t.getResourceId(R.styleable.app_background, R.drawable.bg_theme_theme);
            linearLayout.setBackgroundResource(background);
            // recycle returns the TypedArray to the shared pool, so it must not be read after
            // this.
            t.recycle();
        }
    }

    public void setText(String text) {
        // Null or empty text is ignored, so this method cannot clear the label.
        if(!StrUtil.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * 更新视图
     * @param backgroundResID 背景图片ID
     * @param textResID 文本ID
     * @param textColorResID 文本颜色ID
     */
    public void updateView(int backgroundResID, int textResID, int textColorResID) {
        String text = null;
        // A textResID of 0 or less leaves text null, which the four-argument overload treats as
        // keeping the current text.
        if(textResID > 0) {
            text = getContext().getResources().getString(textResID);
        }
        updateView(backgroundResID, text, textColorResID);
    }

    /**
     * 更新视图
     * @param backgroundResID 背景图片ID
     * @param text 文本
     */
    public void updateView(int backgroundResID, String text) {
        updateView(backgroundResID, text, 0);
    }

    /**
     * 更新视图
     * @param backgroundResID 背景图片ID
     * @param textResID 文本ID
     */
    public void updateView(int backgroundResID, int textResID) {
        updateView(backgroundResID, textResID, 0);
    }

    /**
     * 更新视图
     * @param backgroundResID 背景图片ID
     * @param text 文本
     * @param textColorResID 文本颜色ID
     */
    public void updateView(int backgroundResID, String text, int textColorResID) {
        // Any argument that is 0, or text that is empty, leaves that property as it was. For
        // example, updateView(bg, "OK") passes color 0, so only the background and text change.
        if(backgroundResID > 0) {
            linearLayout.setBackgroundResource(backgroundResID);
        }
        if(!StrUtil.isEmpty(text)) {
            textView.setText(text);
        }
        if(textColorResID > 0) {
            textView.setTextColor(getResources().getColor(textColorResID));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Also set on the inner container, which becomes clickable and takes taps over its own
        // area. For those taps the listener receives linearLayout, not this view, as its argument.
        linearLayout.setOnClickListener(l);
    }
}
