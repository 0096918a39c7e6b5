/*
 * Adapter for a photo picker grid whose rows are ImageBean objects with a path and a checked flag.
 * getView binds each thumbnail and checkbox and handles taps itself. A tap either unchecks the
 * photo or, while fewer than maxSelectCount are selected, checks it; at the limit it shows a toast
 * instead. The bean flag and selectedImageList are updated together, and CommonCallback is told
 * after every tap.
 */
package com.zenmevo.abase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.abase.R;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.widget.PhotoAlbumImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapterForSelect extends BaseAdapter {
    private Context context;
    /**
     * updatePhotoList stores the caller's list reference itself, not a copy.
     */
    private List<ImageBean> imageList;
    private int maxSelectCount;
    private CommonCallback commonCallback; // 选中状态变化时的回调
    /**
     * Holds paths in the order they were checked. getSelectedImages returns this same list object.
     */
    private ArrayList<String> selectedImageList; // 选中的图片列表

    public ImageAdapterForSelect(Context context, int maxSelectedCount, CommonCallback commonCallback) {
        this.context = context;
        this.maxSelectCount = maxSelectedCount;
        this.commonCallback = commonCallback;
        selectedImageList = new ArrayList<String>();
        imageList = new ArrayList<ImageBean>();
    }

    public void updatePhotoList(List<ImageBean> photoList) {
        // A null list becomes an empty one, so getCount and getView work on it.
        if ((photoList == null)) {
            imageList = new ArrayList<ImageBean>();
        } else {
            imageList = photoList;
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImageList;
    }

    public int getSelectedImageCount() {
        return selectedImageList.size();
    }

    private class ViewHolder {
        public PhotoAlbumImageView mImageView;
        public CheckBox mCheckBox;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_select_item, null);
            holder = new ViewHolder();
            holder.mImageView = (PhotoAlbumImageView) convertView.findViewById(R.id.imageView);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageBean imageBean = imageList.get(position); // 当前
        PicassoUtil.displayThumbnail(context, holder.mImageView, imageBean.getPath());
        // Recycled rows are reset from the bean, so the box shows the bean's state and not the
        // previous row's.
        holder.mCheckBox.setChecked(imageBean.isChecked);
        final ViewHolder finalHolder = holder;
        holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target state comes from the bean, not the box. CheckBox toggles itself
                // before the click listener runs, so the box may already show the new state.
                boolean isCheck = !imageBean.isChecked; // 选中或未选中
                if (!isCheck) { // 从选中变为未选中
                    imageBean.setCheck(isCheck);
                    ImageAdapterForSelect.this.selectedImageList.remove(imageBean.getPath());
                    finalHolder.mCheckBox.setChecked(isCheck);
                } else if (ImageAdapterForSelect.this.selectedImageList.size() >= ImageAdapterForSelect.this.maxSelectCount) { // 已经选中了最大数
                    Toast.makeText(ImageAdapterForSelect.this.context, "最多只能选择" + ImageAdapterForSelect.this.maxSelectCount + "张", Toast.LENGTH_SHORT).show();
                    // Undoes the self-toggle the CheckBox made before this listener ran.
                    finalHolder.mCheckBox.setChecked(!isCheck);
                } else { // 有可选中的图片
                    ImageAdapterForSelect.this.selectedImageList.add(imageBean.getPath());
                    imageBean.setCheck(isCheck);
                    finalHolder.mCheckBox.setChecked(isCheck);
                }
                // Fires after every tap, including one rejected at the limit.
                if (ImageAdapterForSelect.this.commonCallback != null)
                    ImageAdapterForSelect.this.commonCallback.response();
            }
        });
        return convertView;
    }

    /**
     * A mutable row model; setCheck changes the flag that getView and the tap handler read.
     */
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

}
