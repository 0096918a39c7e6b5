/*
 * Two TitleButtonViews arranged in the same scheme as SwitchButtonView, but inflated from a
 * different layout and ids. It opens with the left segment marked with a pressed background and
 * theme-colored text, and the right with a normal background. showLeftView and showRightView swap
 * the pressed and normal backgrounds and the theme and white text colors between the two. Click
 * listeners go to each segment's image button and do not switch the look themselves.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmevo.yipeng.R;

/**
 * 标题栏：用于切换页面
 */
public class TitleSwitchButton extends LinearLayout {

    private TitleButtonView mLeftButtonView;
    private TitleButtonView mRightButtonView;

    public TitleSwitchButton(Context context) {
        super(context);
        init();
    }

    public TitleSwitchButton(Context context, AttributeSet attri) {
        super(context, attri);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_switch_button, null);
        this.addView(view);

        mLeftButtonView = (TitleButtonView) view.findViewById(R.id.layout_switch_button_leftButtonView);
        mRightButtonView = (TitleButtonView) view.findViewById(R.id.layout_switch_button_rightButtonView);

        // Both labels use 16 sp. Only the left text color is set here, so the right keeps its
        // layout color until a show method runs.
        mRightButtonView.setButtonTextSize(16);
        mLeftButtonView.setButtonTextSize(16);
        mLeftButtonView.setButtonTextColor(getResources().getColor(R.color.theme));

        mLeftButtonView.setButtonBg(R.drawable.title_schel_list_p);
        mRightButtonView.setButtonBg(R.drawable.title_schel_grid_n);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        mLeftButtonView.setButtonOnClick(listener);
    }

    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        mRightButtonView.setButtonOnClick(listener);
    }

    public void setLeftBtnText(int resid) {
        mLeftButtonView.setButtonName(resid);
    }

    public void setLeftBtnText(String msg) {
        mLeftButtonView.setButtonName(msg);
    }

    public void setRightBtnText(int resid) {
        mRightButtonView.setButtonName(resid);
    }

    public void setRightBtnText(String msg) {
        mRightButtonView.setButtonName(msg);
    }

    /**
     * Each show method sets both segments, so calling either one twice leaves the same look.
     */
    public void showLeftView() {
        mLeftButtonView.setButtonBg(R.drawable.title_schel_list_p);
        mRightButtonView.setButtonBg(R.drawable.title_schel_grid_n);
        mLeftButtonView.setButtonTextColor(getResources().getColor(R.color.theme));
        mRightButtonView.setButtonTextColor(getResources().getColor(R.color.app_white));
    }

    public void showRightView() {
        mLeftButtonView.setButtonBg(R.drawable.title_schel_list_n);
        mRightButtonView.setButtonBg(R.drawable.title_schel_grid_p);
        mLeftButtonView.setButtonTextColor(getResources().getColor(R.color.app_white));
        mRightButtonView.setButtonTextColor(getResources().getColor(R.color.theme));
    }

}
