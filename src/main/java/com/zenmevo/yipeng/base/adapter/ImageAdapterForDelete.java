/*
 * Backs a grid of image paths, each cell showing a thumbnail and a delete button. Paths are
 * inserted at a position as a list or a comma-separated string, and each inserted path records its
 * own click listener and delete-button visibility in two maps keyed by path; getView falls back to
 * the constructor's visibility and to ImageListCallback when no entry or listener exists. Delete
 * clicks only report the position to the callback; the list itself changes only through addImage
 * and removeImage.
 */
package com.zenmevo.yipeng.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.ImageListCallback;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageAdapterForDelete extends BaseAdapter{
	private Context mContext;
	private ArrayList<String> mImageList;
	private int mDeleteButtonVisible;
	private ImageListCallback mImageListCallback;
	/**
	 * Keyed by path, so duplicate paths share one listener and one visibility entry; the last add
	 * wins.
	 */
	private Map<String, View.OnClickListener> mOnClickListenerMap;
	private Map<String, Integer> mDeleteButtonVisibleMap;
	
	public ImageAdapterForDelete(Context context,ImageListCallback callback,int deleteButtonVisible){
		mImageList=new ArrayList<String>();
		mContext=context;
		mImageListCallback=callback;
		mDeleteButtonVisible=deleteButtonVisible;
		mOnClickListenerMap = new HashMap<String, View.OnClickListener>();
		mDeleteButtonVisibleMap = new HashMap<String, Integer>();
	}

	@Override
	public int getCount() {
		return mImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Inserts with no custom listener and the default visibility, so cells use the callback's
	 * click and remove hooks.
	 */
	public void addImage(int position,List<String> imageList){
		addImage(position,imageList,null, mDeleteButtonVisible);
	}
	
	/**
	 * imageList must be non-null; its order is kept, e.g. inserting [c, d] at 1 into [a, b] gives
	 * [a, c, d, b].
	 */
	public void addImage(int position,List<String> imageList, View.OnClickListener listener, int visible){
		position = getValidIndex(position);
		
		for (String photoPath : imageList) {
			mOnClickListenerMap.put(photoPath, listener);
			mDeleteButtonVisibleMap.put(photoPath, visible);
		}
		
		mImageList.addAll(position,imageList);
		notifyDataSetChanged();
	}
	
	private ArrayList<String> string2List(String str) {
	    ArrayList<String> reList = new ArrayList<String>();
        // Splits on commas and drops pieces StringUtils.isEmpty rejects, e.g. "a.jpg,b.jpg" yields
        // two paths.
        String[] strings = str.split(",");
        for (String string : strings) {
            if (!StringUtils.isEmpty(string)) {
                reList.add(string);
            }
        }
        return reList;
    }
	
	public void addImage(int position,String imagePath){
	    addImage(position,imagePath,null, mDeleteButtonVisible);
	}
	
	public void addImage(int position,String imagePaths, View.OnClickListener listener, int visible){
	    position = getValidIndex(position);
        
	    ArrayList<String> list = string2List(imagePaths);
	    addImage(position,list, listener, visible);
	}
	
	/**
	 * Clamps into 0..size so insertion never throws: with 3 images, -2 becomes 0 and 7 becomes 3,
	 * an append.
	 */
	private int getValidIndex(int position) {
	    if (position < 0) {
            position = 0;
        } else if (position > mImageList.size()) {
          position = mImageList.size();
          }
	    return position;
    }
	
	/**
	 * Removes the first matching path from the list but clears that path's map entries outright,
	 * so any other copy of it falls back to the defaults.
	 */
	public void removeImage(String imagePath){
		mImageList.remove(imagePath);
		mDeleteButtonVisibleMap.remove(imagePath);
		mOnClickListenerMap.remove(imagePath);
		
		notifyDataSetChanged();
	}
	
	/**
	 * Out-of-range positions are ignored rather than throwing.
	 */
	public void removeImage(int position) {
        if (position >= 0 && position < mImageList.size()) {
            String photoPath = mImageList.get(position);
            removeImage(photoPath);
        }
    }
	
	/**
	 * Returns the internal list itself; changing it directly skips the maps and the change
	 * notification.
	 */
	public final List<String> getImageList(){
		return mImageList;
	}

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHoder viewHoder;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.gridview_item_photo_with_delete, null);
			viewHoder=new ViewHoder();
			viewHoder.imageView=(ImageView) convertView.findViewById(R.id.gridview_item_photo_with_delete_imageView);
			viewHoder.deleteImageButton=(ImageButton) convertView.findViewById(R.id.gridview_item_photo_with_delete_imageButton);
			convertView.setTag(viewHoder);
		}else{
			viewHoder=(ViewHoder) convertView.getTag();
		}
		String imagePath = mImageList.get(position);
		PicassoUtil.displayThumbnail(mContext, viewHoder.imageView, imagePath, null);
		
		// The constructor's default applies when the path has no entry.
		Integer visibily = mDeleteButtonVisibleMap.get(imagePath);
        if(visibily == null)
        {
        	visibily = mDeleteButtonVisible;
        }
		viewHoder.deleteImageButton.setVisibility(visibily);// 设置删除按钮的可见
		
		// Listeners are reset on every bind because convertView may come from another position;
		// each captures this call's position, and mImageListCallback is called without a null
		// check, so it must be set before cells are tapped.
		View.OnClickListener listener = mOnClickListenerMap.get(imagePath);
		// A custom listener replaces only the image click; the delete button keeps its default
		// listener.
		if(listener != null)
		{
			viewHoder.imageView.setOnClickListener(listener);
			viewHoder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mImageListCallback.remove(position);
				}
				
			});
		}
		else
		{
			viewHoder.imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mImageListCallback.onClick(position);
				}
			});
			viewHoder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mImageListCallback.remove(position);
				}
				
			});
		}
		return convertView;
	}
	
	
	private class ViewHoder{
		private ImageView imageView;
		private ImageButton deleteImageButton;
	}

	

}
