/*
 * Shows a full-screen popup with a translucent dark background and two sections. Tapping the first
 * section's image hides that section and shows the second. Tapping the second section's image
 * dismisses the popup.
 */
package com.zenmevo.yipeng.base.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenmevo.yipeng.R;

public class FirstPopupWindow extends PopupWindow {
    private View mMenuView;

    private Activity context;

    private ImageView imag_one;
    private ImageView imag_two;
    private ImageView imag_three;

    private View lineone;
    private View linetwo;
    private View linethree;

    public FirstPopupWindow(final Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.first_popup_window, null);

        imag_one = (ImageView) mMenuView.findViewById(R.id.add_patient_imageView);

        imag_two = (ImageView) mMenuView.findViewById(R.id.first_popup_window_auth_imageView);

        lineone = mMenuView.findViewById(R.id.add_patient_relativeLayout);

        linetwo = mMenuView.findViewById(R.id.auth_relativeLayout);

        // The first step swaps the visible section and leaves the popup open.
        imag_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lineone.setVisibility(View.GONE);
                linetwo.setVisibility(View.VISIBLE);
            }
        });

        imag_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FirstPopupWindow.this.dismiss();
            }
        });

        // MATCH_PARENT in both directions makes the popup cover the whole window it is shown in.
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // The colour is ARGB: black with alpha 0x88, about half opaque, so the screen underneath
        // shows through dimmed.
        ColorDrawable dw = new ColorDrawable(0x88000000);
        this.setBackgroundDrawable(dw);
    }

}
