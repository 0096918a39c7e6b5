/*
 * Adapter for a grid of removable images followed by an add cell. Entries are image paths or URLs,
 * plus the add icon, which is stored as the decimal string of its drawable resource ID. Two maps
 * keyed by the same strings hold a per-entry click listener and a per-entry delete-button
 * visibility. The addImage overloads all end in the List overload, which rejects duplicates,
 * inserts at a clamped index and drops the add icon once maxSelectableCount images are present.
 * removeImage brings the icon back when there is room. Taps are reported to ImageListCallback by
 * position, and the adapter changes its list only when its own methods are called.
 */
package com.zenmevo.abase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zenmevo.abase.Interface.ImageListCallback;
import com.zenmevo.abase.R;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示带删除按钮的图片列表，末尾附带一个用于添加图片的增图标
 */
public class ImageAdapterForDelete extends BaseAdapter {
    private Context context;
    private ImageListCallback imageListCallback;
    // item包含了增图标和普通带删除功能的图片
    private ArrayList<String> imageList;
    /**
     * A null listener in this map means getView uses the default image click, which reports the
     * position to the callback.
     */
    private Map<String, View.OnClickListener> onClickListenerMap; // 保存个性化的按钮点击事件
    private Map<String, Integer> deleteButtonVisibleMap; // 保存删除按钮的个性化配置
    /**
     * Used when deleteButtonVisibleMap has no entry for an item.
     */
    private int deleteButtonVisible; // 删除按钮的显示与消失
    /**
     * The largest number of real images; when it is reached, the add icon is taken out of the
     * list.
     */
    private int maxSelectableCount; // 能够增加的最大item个数

    public ImageAdapterForDelete(Context context, ImageListCallback imageListCallback, int deleteButtonVisible, int maxSelectableCount) {
        this.imageList = new ArrayList<String>();
        this.context = context;
        this.imageListCallback = imageListCallback;
        this.deleteButtonVisible = deleteButtonVisible;
        this.maxSelectableCount = maxSelectableCount;
        this.onClickListenerMap = new HashMap<String, View.OnClickListener>();
        this.deleteButtonVisibleMap = new HashMap<String, Integer>();
        // The list therefore starts with one add cell. With maxSelectableCount 0 the cell is
        // removed again at once, because size 1 minus 1 is 0, which is >= 0.
        addAddImageButton();
    }

    /**
     * 用于添加图片的资源ID
     *
     * @return
     */
    public int getAddImageResId() {
        return R.drawable.camera_with_frame;
    }

    /**
     * 用于删除图片的资源ID
     *
     * @return
     */
    public int getDelImageResId() {
        return R.drawable.delete_theme;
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

    /**
     * 默认图片都是按照删除按钮的默认显示配置
     *
     * @param index
     *            要插入的位置，负数表示0，下标无效（超越下标）表示List长度
     * @param dataList
     *            要添加的列表
     */
    public void addImage(int index, List<String> dataList) {
        addImage(index, dataList, null, deleteButtonVisible);
    }

    /**
     * 增加列表（遇到已存在的路径即停止添加）
     *
     * @param dataList
     *            要添加的列表
     * @param onClickListener
     *            对应列表中的自定义点击事件，为null即使用默认点击事件
     * @param deleteButtonVisible
     *            删除按钮的显示状态
     * @param index
     *            要插入的位置，负数表示0，下标无效（超越下标）表示List长度
     */
    public void addImage(int index, List<String> dataList, View.OnClickListener onClickListener, int deleteButtonVisible) {
        // Clamps the position: with 3 items, -2 becomes 0 and 10 becomes 3.
        index = getValidIndex(index);
        for (String data : dataList) {
            // Returns before addAll, so when any path in dataList is already present, none of
            // dataList is inserted.
            if (imageList.contains(data)) { // 如果重复，则直接返回不添加了
                return;
            }
            this.onClickListenerMap.put(data, onClickListener);
            this.deleteButtonVisibleMap.put(data, deleteButtonVisible);
        }
        // Inserted before whatever sits at index. Callers that want images ahead of the add cell
        // pass an index no greater than the cell's position.
        imageList.addAll(index, dataList);
        // The -1 discounts the add icon. With max 3, [a, b, c, icon] has size 4, and 3 >= 3
        // removes the icon.
        if (imageList.size() - 1 >= this.maxSelectableCount) {
            removeAddImageButton();
        }
        notifyDataSetChanged();
    }

    /**
     * 默认图片都是按照删除按钮的默认显示配置
     */
    public void addImage(int index, String data) {
        addImage(index, data, null, this.deleteButtonVisible);
    }

    /**
     * 增加图片（重复的图片路径不会增加到列表中）
     *
     * @param data 要增加到列表中的路径或者网络url
     * @param onClickListener
     *            对应列表中的自定义点击事件，为null即使用默认点击事件
     * @param deleteButtonVisible
     *            删除按钮的显示状态
     * @param index
     *            要插入的位置，负数表示0，下标无效（超越下标）表示List长度
     */
    public void addImage(int index, String data, View.OnClickListener onClickListener, int deleteButtonVisible) {
        index = getValidIndex(index);
        // The single string is turned into a list by StrUtil.getList and passed to the List
        // overload, which does the duplicate check and icon handling.
        List<String> dataList = StrUtil.getList(data);
        addImage(index, dataList, onClickListener, deleteButtonVisible);
    }

    /**
     * 添加增图标
     */
    public void addAddImageButton() {
        // 增加一个用于选择图片的按钮
        addImage(imageList.size(), String.valueOf(getAddImageResId()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter only reports the tap; images appear only when the callback later
                // calls addImage.
                imageListCallback.add();
            }
        }, View.GONE);
    }

    /**
     * 移除增图标
     */
    public void removeAddImageButton() {
        String data = String.valueOf(getAddImageResId());
        // Removal is by string equality, so all three collections drop the same key.
        imageList.remove(data);
        deleteButtonVisibleMap.remove(data);
        onClickListenerMap.remove(data);
        notifyDataSetChanged();
    }

    /**
     * 获取合法有效的下标
     *
     * @param index
     *            负数表示0，下标无效（超越下标）表示List长度
     * @return
     */
    private int getValidIndex(int index) {
        // Keeps the index within 0..size, the range ArrayList.add(index, …) and addAll(index, …)
        // accept.
        if (index < 0) {
            index = 0;
        } else if (index > imageList.size()) {
            index = imageList.size();
        }
        return index;
    }

    /**
     * 移除单个图片
     *
     * @param data
     *            网络图片的话，此为图片url，本地图片则为文件路径
     */
    public void removeImage(String data) {
        imageList.remove(data);
        deleteButtonVisibleMap.remove(data);
        onClickListenerMap.remove(data);
        // 如果增图标为空则进行添加
        if (!data.equals(String.valueOf(getAddImageResId())) && imageList.size() < this.maxSelectableCount && !imageList.contains(String.valueOf(getAddImageResId()))) {
            addAddImageButton();
        }
        notifyDataSetChanged();
    }

    /**
     * 移除单个图片
     *
     */
    public void removeImage(int index) {
        // Indices outside the list are ignored without error.
        if (index >= 0 && index < imageList.size()) {
            removeImage(imageList.get(index));
        }
    }

    /**
     * 获取当前列表中的所有图片地址
     *
     * @return 存放含有删除按钮的图片url或者本地file路径,不包含增图标
     */
    public final List<String> getImageList() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < imageList.size(); i++) {
            // Skips the add-icon key so only real images are returned, in list order.
            if (!imageList.get(i).equals(String.valueOf(getAddImageResId())))
                list.add(imageList.get(i));
        }
        return list;
    }

    private class ViewHolder {
        private ImageView imageView;
        private ImageButton deleteImageButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_with_delete, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.deleteImageButton = (ImageButton) convertView.findViewById(R.id.deleteImageButton);
            // The delete drawable is the same for every row, so it is set once when the view is
            // created rather than on each bind.
            viewHolder.deleteImageButton.setImageResource(getDelImageResId());

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String data = imageList.get(position);
        PicassoUtil.displayThumbnail(context, viewHolder.imageView, data, null);
        // 设置删除按钮的显隐
        Integer integer = this.deleteButtonVisibleMap.get(data);
        // Items with no stored setting fall back to the adapter-wide delete-button visibility.
        if (integer == null) {
            integer = this.deleteButtonVisible;
        }
        viewHolder.deleteImageButton.setVisibility(integer);
        // 对于自定义的事件进行设置，其余的则使用默认的事件即可
        View.OnClickListener onClickListener = this.onClickListenerMap.get(data);
        // Items with a custom listener, such as the add icon, get it as the image click. The delete
        // listener is wired for all items.
        if (onClickListener != null) {
            // 大图点击事件
            viewHolder.imageView.setOnClickListener(onClickListener);
            // 删除小图标事件
            viewHolder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time; the list changes only if the
                    // callback then calls removeImage.
                    imageListCallback.remove(position);
                }
            });
        } else {
            // 大图点击事件
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Image taps on items without a custom listener are reported by position so
                    // the callback can react, for example by showing the image.
                    imageListCallback.onClick(position);
                }
            });
            // 删除小图标事件
            viewHolder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageListCallback.remove(position);
                }
            });
        }
        return convertView;
    }
}
