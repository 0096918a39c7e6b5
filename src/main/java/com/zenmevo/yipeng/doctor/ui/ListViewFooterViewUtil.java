/*
 * Builds a list footer with an image, a description and a button from a caller-given layout, and
 * keeps references so their contents can change later. Each resource id above 0 sets and shows its
 * part; 0 or below hides it. The same click listener goes on the image and the button, never on
 * the description. The constructor's footer is not added to the list, so the caller adds
 * getFooterView(). The static createDescriptionFooterView adds its footer itself.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

public class ListViewFooterViewUtil {
	private View mFooterView;
	private ImageView mImageView;
	private TextView mButtonTextView;
	private TextView mDescriptionTextView;
	
	private int mAddImageId;
	private int mAddDescId;
	private int mAddButtonId;
	
	private View.OnClickListener mOnClickListener;
	
	public ListViewFooterViewUtil(Context context,ListView listView,int addImageId,int addDescId, int addButtonId,View.OnClickListener onClickListener,int layout){
		mFooterView = createAddFooterView(context, listView, addImageId, addDescId, addButtonId, onClickListener,layout);
	}
	
	public View getFooterView(){
		return mFooterView;
	}
	
	/**
	 * Example: addImageId 0 with positive addDescId and addButtonId gives a footer with the image
	 * gone and the other two parts visible.
	 */
	private View createAddFooterView(Context context,ListView listView,int addImageId,int addDescId, int addButtonId,View.OnClickListener onClickListener,int layout){
		int imageVisible = addImageId>0?View.VISIBLE:View.GONE;
		int descVisible = addDescId>0?View.VISIBLE:View.GONE;
		int buttonVisible = addButtonId>0?View.VISIBLE:View.GONE;
		return createAddFooterView(context, listView, imageVisible, addImageId, descVisible, addDescId, buttonVisible, addButtonId,onClickListener,layout);
	}
	
	private View createAddFooterView(Context context,ListView listView,int imageVisible,int addImageId,int descVisible,int addDescId,int buttonVisible, int addButtonId,View.OnClickListener onClickListener,int layout){
		// Inflated without a parent view, so the footer stays detached until the caller adds it.
		View footerView =  LayoutInflater.from(context).inflate(layout, null, false);
		mImageView = ((ImageView)footerView.findViewById(R.id.listview_footerview_layout_imageView));
		mDescriptionTextView = ((TextView)footerView.findViewById(R.id.listview_footerview_layout_descriptionTextView));
		mButtonTextView = ((TextView)footerView.findViewById(R.id.listview_footerview_layout_buttonTextView));
		
		setImageResID(addImageId);
		setDescriptionResID(addDescId);
		setButtonResID(addButtonId);
		setOnClickListener(onClickListener);
		
		mImageView.setVisibility(imageVisible);
		mDescriptionTextView.setVisibility(descVisible);
		mButtonTextView.setVisibility(buttonVisible);
		
		return footerView;
	}
	
	/**
	 * The setters may be called again at any time. An id of 0 hides the part rather than clearing
	 * its old text or image.
	 */
	public void setButtonResID(int addButtonId){
		mAddButtonId = addButtonId;
		if(addButtonId>0){
			mButtonTextView.setText(addButtonId);
			mButtonTextView.setVisibility(View.VISIBLE);
		}else{
			mButtonTextView.setVisibility(View.GONE);
		}
	}
	
	public void setDescriptionResID(int addDescId){
		mAddDescId = addDescId;
		if(addDescId>0){
			mDescriptionTextView.setText(addDescId);
			mDescriptionTextView.setVisibility(View.VISIBLE);
		}else{
			mDescriptionTextView.setVisibility(View.GONE);
		}
	}
	
	public void setImageResID(int addImageId){
		mAddImageId = addImageId;
		if(addImageId>0){
			mImageView.setImageResource(addImageId);
			mImageView.setVisibility(View.VISIBLE);
		}else{
			mImageView.setVisibility(View.GONE);
		}
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener){
		mImageView.setOnClickListener(onClickListener);
		mButtonTextView.setOnClickListener(onClickListener);
	}
	
	/**
	 * Reapplies all three ids and replaces the listener on the image and the button in one call.
	 */
	public void set(int imageID, int descriptionID, int buttonID, View.OnClickListener onClickListener){
		setImageResID(imageID);
		setDescriptionResID(descriptionID);
		setButtonResID(buttonID);
		setOnClickListener(onClickListener);
	}
	
	public static View createDescriptionFooterView(Context context, ListView listView,int descTextViewVisible,int descTextViewId,int footerViewLayoutResId){
		// The list serves only as parent for layout parameters; addFooterView then attaches the
		// footer as selectable with no data object.
		View footerView = LayoutInflater.from(context).inflate(footerViewLayoutResId, listView, false);
		listView.addFooterView(footerView,null, true);
		TextView addDescTextView=((TextView)footerView.findViewById(R.id.listview_footerview_description_textView));
		// An id of 0 keeps the layout's own text, and visibility comes straight from the caller,
		// for example View.GONE.
		if(descTextViewId!=0){
			addDescTextView.setText(descTextViewId);
		}
		addDescTextView.setVisibility(descTextViewVisible);
		return footerView;
	}
}
