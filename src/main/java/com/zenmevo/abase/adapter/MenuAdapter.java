/*
 * Adapter for menu rows built from MenuItem entries. The style passed to the constructor picks one
 * of five row layouts. Each row shows an optional icon, text from a resource ID or a String, and
 * uses the item's click listener as the click handler for the whole row.
 */
package com.zenmevo.abase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
    /**
     * These style values only select which layout file getView inflates.
     */
    public static final int STYLE_RIGHT_TOP = 0x001;
    public static final int STYLE_CENTER = 0x002;
    public static final int STYLE_BOTTOM = 0x003;
    public static final int STYLE_GRID = 0x004;
    public static final int STYLE_RIGHT_TOP_NO_BG = 0X005;
    private List<MenuItem> menuItemList;
    private Context context;
    private int menuStyle;

    public MenuAdapter(Context context, List<MenuItem> menuItemList, int menuStyle) {
        // This is a Java assert, so it runs only when assertions are enabled; otherwise any int is
        // accepted.
        assert (menuStyle == STYLE_RIGHT_TOP) || (menuStyle == STYLE_CENTER) || (menuStyle == STYLE_BOTTOM) || (menuStyle == STYLE_GRID); // 判断是否为此4种类型之一
        this.context = context;
        this.menuItemList = menuItemList;
        this.menuStyle = menuStyle;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.menuItemList == null) { // 如果item列表为空则进行实例化
            this.menuItemList = new ArrayList<MenuItem>();
        }
    }

    public static class MenuItem {
        private int imageResID;
        private int textResID;
        private String text;
        private View.OnClickListener onClickListener;

        public MenuItem(String text, View.OnClickListener onClickListener) {
            // An image ID of -1 hides the icon, because getView shows it only for IDs > 0.
            this(-1, text, onClickListener);
        }

        public MenuItem(int textResID, View.OnClickListener onClickListener) {
            // This resolves to the (int, int, listener) constructor, so text stays null and only
            // textResID is used.
            this(-1, textResID, onClickListener);

        }

        /**
         * textResID is set and text stays null; the String constructor below does the opposite and
         * leaves textResID at 0.
         */
        public MenuItem(int imageResID, int textResID, View.OnClickListener onClickListener) {
            this.imageResID = imageResID;
            this.textResID = textResID;
            this.onClickListener = onClickListener;
        }

        public MenuItem(int imageResID, String text, View.OnClickListener onClickListener) {
            this.imageResID = imageResID;
            this.text = text;
            this.onClickListener = onClickListener;
        }

        public int getImageResID() {
            return imageResID;
        }

        public int getTextResID() {
            return textResID;
        }

        public String getText() {
            return text;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

    }

    @Override
    public int getCount() {
        return menuItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return menuItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // The layout is chosen only when a row is created; recycled rows keep the one they
            // were inflated with.
            if (menuStyle == STYLE_RIGHT_TOP) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_for_right_top, null);
            } else if (menuStyle == STYLE_CENTER) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_for_center, null);
            } else if (menuStyle == STYLE_BOTTOM) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_for_bottom, null);
            } else if (menuStyle == STYLE_GRID) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_for_grid, null);
            } else if (menuStyle == STYLE_RIGHT_TOP_NO_BG) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_for_right_top_no_bg, null);
            }
            // All five layouts must contain these two IDs, or the holder fields are null.
            mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.menu_item_imageView);
            mViewHolder.textView = (TextView) convertView.findViewById(R.id.menu_item_textView);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        MenuItem menuItem = menuItemList.get(position);
        // IDs of 0 or -1 hide the icon.
        if (menuItem.getImageResID() > 0) {
            mViewHolder.imageView.setVisibility(View.VISIBLE);
            mViewHolder.imageView.setImageResource(menuItem.getImageResID());
        } else {
            mViewHolder.imageView.setVisibility(View.GONE);
        }
        if (menuItem.getTextResID() > 0) {
            mViewHolder.textView.setText(menuItem.getTextResID());
        }
        // Applied after the resource text, so when an item has both, the String wins.
        if (!StrUtil.isEmpty(menuItem.getText())) {
            mViewHolder.textView.setText(menuItem.getText());
        }
        // Set on the whole row for every bind, so a recycled row never keeps a previous item's
        // listener.
        convertView.setOnClickListener(menuItem.getOnClickListener());

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
