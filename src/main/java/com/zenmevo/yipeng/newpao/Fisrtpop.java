/*
 * Shows a full-screen popup inflated from first_popwindows over a half-transparent black
 * background. Tapping the first image hides one section of the layout and shows another, stepping
 * the popup to its second stage. Tapping the second image dismisses the popup.
 */
package com.zenmevo.yipeng.newpao;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenmevo.yipeng.R;

public class Fisrtpop extends PopupWindow {

	private View mMenuView;
	private Activity context;
	private ImageView imag_one, imag_two,imag_three;
	private View lineone,linetwo,linethree;


	public Fisrtpop(Activity context) {
		super(context);
		this.context = context;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.first_popwindows,null);
		imag_one = (ImageView) mMenuView.findViewById(R.id.img_pop_one);
		imag_two = (ImageView) mMenuView.findViewById(R.id.img_pop_two);
	    lineone=mMenuView.findViewById(R.id.first_pop_tianjia);
	    linetwo=mMenuView.findViewById(R.id.first_pop_renzheng);
				
		imag_one.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The first image only swaps which section is visible; it does not close the
				// popup.
				lineone.setVisibility(View.GONE);
				linetwo.setVisibility(View.VISIBLE);
			}
		});
		
		imag_two.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			    Fisrtpop.this.dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x88000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
}
