/*
 * Static helpers that build list footer views and keep no state. createAddFooterView inflates a
 * footer with an image, a description and a button and returns it without adding it to the list.
 * createDescriptionFooterView inflates a description footer and adds it to the list itself.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

public class ListViewUtil {
	public static View createAddFooterView(Context context,ListView listView,int addImageId,int addDescId, int addButtonId,View.OnClickListener onClickListener,int layout){
		int imageVisible = addImageId>0?View.VISIBLE:View.GONE;
		int descVisible = addDescId>0?View.VISIBLE:View.GONE;
		int buttonVisible = addButtonId>0?View.VISIBLE:View.GONE;
		return createAddFooterView(context, listView, imageVisible, addImageId, descVisible, addDescId, buttonVisible, addButtonId,onClickListener,layout);
	}
	
	/**
	 * Visibility is taken as given and does not depend on the ids. A part made visible with an id
	 * of 0 or below keeps whatever the layout defines, since text and image are set only for ids
	 * above 0.
	 */
	public static View createAddFooterView(Context context,ListView listView,int imageVisible,int addImageId,int descVisible,int addDescId,int buttonVisible, int addButtonId,View.OnClickListener onClickListener,int layout){
		// Passing the list with attachToRoot false applies its layout parameters without attaching
		// the view.
		View footerView =  LayoutInflater.from(context).inflate(layout, listView, false);
		
		ImageView imageView = ((ImageView)footerView.findViewById(R.id.listview_footerview_layout_imageView));
		TextView descriptionTextView = ((TextView)footerView.findViewById(R.id.listview_footerview_layout_descriptionTextView));
		TextView buttonTextView = ((TextView)footerView.findViewById(R.id.listview_footerview_layout_buttonTextView));
		
		imageView.setVisibility(imageVisible);
		descriptionTextView.setVisibility(descVisible);
		buttonTextView.setVisibility(buttonVisible);
		
		if(addImageId>0){
			imageView.setImageResource(addImageId);
		}
		
		if(addDescId>0){
			descriptionTextView.setText(addDescId);
		}
		
		if(addButtonId>0){
			buttonTextView.setText(addButtonId);
		}
		
		// The click listener goes on the image and the button; the description is not wired.
		imageView.setOnClickListener(onClickListener);
		buttonTextView.setOnClickListener(onClickListener);
		
		return footerView;
	}
	
	public static View createDescriptionFooterView(Context context, ListView listView,int descTextViewVisible,int descTextViewId,int footerViewLayoutResId){
		View footerView = LayoutInflater.from(context).inflate(footerViewLayoutResId, listView, false);
		listView.addFooterView(footerView,null, true);
		TextView addDescTextView=((TextView)footerView.findViewById(R.id.listview_footerview_description_textView));
		addDescTextView.setVisibility(descTextViewVisible);
		if(descTextViewId!=0){
			addDescTextView.setText(descTextViewId);
		}
		return footerView;
	}
}
