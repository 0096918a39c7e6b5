/*
 * Feeds menu entries to an Android list view, using one of three row layouts chosen by a style
 * constant in the constructor. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag. It then binds each MenuItem's text resource, optional icon and click listener.
 * menuStyle is private and is only assigned in the constructor, so every recycled row carries a
 * holder built for the same layout it is reused with.
 */
package com.zenmevo.yipeng.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

    /**
     * These constants pick the row layout. The constructor replaces any other value with
     * STYLE_CENTER, so getView always reaches one of its three branches.
     */
    public static final int STYLE_RIGHT_TOP = 1;
    public static final int STYLE_CENTER = 2;
    public static final int STYLE_BOTTOM = 3;

    private Context context;
    private List<MenuItem> menuItemList;
    private int menuStyle;

    public MenuAdapter(Context context,
                       List<MenuItem> menuItemList, int menuStyle) {
        super();
        this.context = context;
        this.menuItemList = menuItemList;
        this.menuStyle = menuStyle;
        
        // A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
        if(this.menuItemList == null) {
            this.menuItemList = new ArrayList<MenuItem>();
        }
        if(this.menuStyle != STYLE_RIGHT_TOP && 
                this.menuStyle != STYLE_CENTER &&
                this.menuStyle != STYLE_BOTTOM) {
          
            this.menuStyle = STYLE_CENTER;
        }
    }

    @Override
    public int getCount() {
        return menuItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position and is not tied to the MenuItem at that position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered. Only the right-top layout looks
        // up an image view, so for the other two styles the holder's imageView stays null.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            if(menuStyle == STYLE_RIGHT_TOP) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_menu_for_right_top, null);
                viewHolder.imageView = (ImageView)convertView.findViewById(R.id.listview_item_menu_imageView);
                viewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.listview_item_menu_relativeLayout);
                viewHolder.textView = (TextView)convertView.findViewById(R.id.listview_item_menu_textView);
            } else if(menuStyle == STYLE_CENTER) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_menu_for_center, null);
                viewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.listview_item_menu_relativeLayout);
                viewHolder.textView = (TextView)convertView.findViewById(R.id.listview_item_menu_textView);
            } else if(menuStyle == STYLE_BOTTOM) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_menu_for_bottom, null);
                viewHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.listview_item_menu_relativeLayout);
                viewHolder.textView = (TextView)convertView.findViewById(R.id.listview_item_menu_textView);
            }
            convertView.setTag(viewHolder);
        } else {
            // Reuses the holder set by setTag when this row was first inflated, which avoids
            // repeating the findViewById lookups.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        MenuItem menuItem = menuItemList.get(position);
        // The null check skips the icon for the center and bottom styles. For right-top, an
        // imageResID of 0 or less hides the icon with GONE. The -1 from the two-argument MenuItem
        // constructor is one such value.
        if(viewHolder.imageView != null) {
            if(menuItem.imageResID > 0) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageResource(menuItem.imageResID);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }
        }
        viewHolder.textView.setText(menuItem.textResID);
        // The listener is set on the row's RelativeLayout, so a tap anywhere on the row reaches
        // it. A null listener replaces the one a recycled row had from its previous item.
        viewHolder.relativeLayout.setOnClickListener(menuItem.onClickListener);
        return convertView;
    }
    
    
    static class ViewHolder {

        ImageView imageView;
        TextView textView;
        RelativeLayout relativeLayout;
    }
    
    /**
     * The fields are package-private, and getView reads them directly. textResID goes to
     * setText(int), so it must be a string resource id.
     */
    public static class MenuItem {
        
        int imageResID;
        int textResID;
        View.OnClickListener onClickListener;
        
        /**
         * 构造方法
         * 
         * @param textResID 文本id
         * @param onClickListener 监听器
         */
        public MenuItem(int textResID, View.OnClickListener onClickListener) {

            // Passes -1 as imageResID, which getView treats as having no icon.
            this(-1, textResID, onClickListener);
        }
        
        /**
         * 构造方法
         * 
         * @param imageResID
         * @param textResID
         * @param onClickListener 监听器
         */
        public MenuItem(int imageResID, int textResID, View.OnClickListener onClickListener) {
            super();
            this.imageResID = imageResID;
            this.textResID = textResID;
            this.onClickListener = onClickListener;
        }
    }

}
