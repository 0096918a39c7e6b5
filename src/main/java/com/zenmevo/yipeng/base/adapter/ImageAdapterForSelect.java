/*
 * Backs a photo-picker grid where each ImageBean carries a path and a checked flag, and selected
 * paths are collected in order in mSelectPhotoMap up to a maximum count. getView binds the
 * thumbnail and checkbox and installs a click handler that toggles the bean, updates the selected
 * list and calls CommonCallback after every tap. updatePhotoList swaps the beans without touching
 * the selected list.
 */
package com.zenmevo.yipeng.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.base.widget.PhotoAlbumImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapterForSelect extends BaseAdapter {

	private Context mContext;
	/**
	 * Selected paths in the order they were checked; getSelectedImages hands out this same list
	 * rather than a copy.
	 */
	private ArrayList<String> mSelectPhotoMap;
	private List<ImageBean> mPhotoList;
	private int mMaxSeleteCount;
	private CommonCallback mCommonCallback;

	public ImageAdapterForSelect(Context context, int maxSelectedCount, CommonCallback callback) {
		mContext = context;
		mMaxSeleteCount = maxSelectedCount;
		mCommonCallback = callback;
		mSelectPhotoMap = new ArrayList<String>();
		mPhotoList = new ArrayList<ImageAdapterForSelect.ImageBean>();
	}

	/**
	 * Keeps a reference to the caller's list, and null becomes an empty list; paths already
	 * selected stay in the selected list.
	 */
	public void updatePhotoList(List<ImageBean> list) {
		if (list == null) {
			mPhotoList = new ArrayList<ImageAdapterForSelect.ImageBean>();
		} else {
			mPhotoList = list;
		}
		notifyDataSetChanged();
	}

	public ArrayList<String> getSelectedImages() {
		return mSelectPhotoMap;
	}
	
	public int getSelectedImageCount() {
		return mSelectPhotoMap.size();
	}

	@Override
	public int getCount() {
		return mPhotoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPhotoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class ImageBean {
		private String path;
		private boolean isChecked;

		public ImageBean(String path, boolean isChecked) {
			this.path = path;
			this.isChecked = isChecked;
		}

		public String getPath() {
			return path;
		}

		public void setCheck(boolean isCheck) {
			this.isChecked = isCheck;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_photo_with_selected, null);
			holder = new ViewHolder();
			holder.mImageView = (PhotoAlbumImageView) convertView.findViewById(R.id.gridview_item_photo_ablum_imageView);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.gridview_item_photo_ablum_checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImageBean imageBean = mPhotoList.get(position);
		PicassoUtil.displayThumbnail(mContext, holder.mImageView, imageBean.getPath());
		holder.mCheckBox.setChecked(imageBean.isChecked);
		// The checkbox has already flipped itself when onClick runs, so the handler works from the
		// bean's flag and writes the checkbox state back explicitly.
		holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isCheck = !imageBean.isChecked;
				if (!isCheck) {// 取消选中
					imageBean.setCheck(isCheck);
					mSelectPhotoMap.remove(imageBean.getPath());
					holder.mCheckBox.setChecked(isCheck);
				} else {
					// 超过最大限制
					if (mSelectPhotoMap.size() >= mMaxSeleteCount) {
						Toast.makeText(mContext, "最多只能选择" + mMaxSeleteCount + "张", Toast.LENGTH_SHORT).show();
						holder.mCheckBox.setChecked(!isCheck);
					} else {
						mSelectPhotoMap.add(imageBean.getPath());
						imageBean.setCheck(isCheck);
						holder.mCheckBox.setChecked(isCheck);
					}
				}
				// Runs after every tap, including refused ones.
				if (mCommonCallback != null) {
					mCommonCallback.response();
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public PhotoAlbumImageView mImageView;
		public CheckBox mCheckBox;
	}

}
