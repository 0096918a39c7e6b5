/*
 * Shows one case-book group: a time label above a grid whose cells each display an entry's first
 * medical image. The constructors inflate the layout and find both views, so setTimeText works
 * right away. The grid stays empty until initGridView supplies the list. That call builds the
 * image loader that getView uses for every cell, then installs the adapter and the click listener.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.CaseBookEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * get the case book information from {@code CaseBookEntity}
 */
public class CaseBookView extends LinearLayout implements
        AdapterView.OnItemClickListener {
    private View view;
    private TextView mTimeTextView;
    private List<CaseBookEntity.CaseBookInfo> mList;
    private GridView mGridView;
    private DownLoadImageUtils downLoadImageUtils;

    public CaseBookView(Context context) {
        super(context);
        init();
    }

    public CaseBookView(Context context,AttributeSet attri) {
        super(context,attri);
        init();
    }

    private void init() {
        // Inflated with a null parent and then added, so the layout_ attributes on the XML root
        // are not applied and the view gets this LinearLayout's default layout parameters.
        view = LayoutInflater.from(getContext()).inflate(
                R.layout.case_book_item_layout, null);
        addView(view);
        mTimeTextView = (TextView) view.findViewById(R.id.case_book_time_text);
        mGridView = (GridView) view.findViewById(R.id.case_book_gridview);
    }

    public void setTimeText(String msg) {
        mTimeTextView.setText(msg);
    }

    public void initGridView(List<CaseBookEntity.CaseBookInfo> list) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (list == null) {
            mList = new ArrayList<CaseBookEntity.CaseBookInfo>();
        } else {
            mList = list;
        }
        // The loader must exist before the adapter is set, because getView calls it for every
        // cell; both defaults use the same placeholder icon.
        downLoadImageUtils = new DownLoadImageUtils(getContext());
        downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
        mGridView.setAdapter(new CaseBookAdapter());
        mGridView.setOnItemClickListener(this);
    }

    private class CaseBookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The adapter reads mList directly, so it shows whatever list the last initGridView
            // stored.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled cell keeps its ViewHolder in the tag, so the ImageView lookup happens
            // once per inflated cell.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.case_book_item_iv, null);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.case_book_item_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each cell shows the first medical image of the entry at the grid position.
            CaseBookEntity.CaseBookInfo info = mList.get(position);
            // getMedicals() is used without a null check, so every entry needs a non-null list;
            // the image URL is Constant.FILE_SERVER_ROOT followed by the first item's image path.
            if (!info.getMedicals().isEmpty()) {
                downLoadImageUtils.display(Constant.FILE_SERVER_ROOT + info.getMedicals().get(0).getImage(), holder.imageView);
            } else {
                // Set explicitly because a recycled cell may still show the image of the entry it
                // held before.
                holder.imageView.setImageResource(R.drawable.defalut_image_icon);
            }
            return convertView;
        }

        private class ViewHolder {
            private ImageView imageView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }
}
