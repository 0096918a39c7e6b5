/*
 * A paged face picker. The face list from FaceConversionUtils is split into pages of up to 27
 * faces plus a trailing delete item, and each page is shown as a 7-column grid in a ViewPager with
 * one dot indicator per page. A page change updates the dots and pageIndex. A grid click uses
 * pageIndex to find the tapped entity and forwards either a delete or the face's symbol to the
 * ExpressionCallback set through setCallBackListener, which must be set before any item is tapped.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.ExpressionCallback;
import com.zenmevo.abase.adapter.ViewPagerAdapter;
import com.zenmevo.abase.session.ui.FaceCenter.FaceEntity;

import java.util.ArrayList;
import java.util.List;

public class ChatExpressionView extends LinearLayout implements AdapterView.OnItemClickListener,
        ViewPager.OnPageChangeListener

{

    public ChatExpressionView(Context context, AttributeSet att) {
        super(context, att);
        init(context);
    }

    public ChatExpressionView(Context context) {
        super(context);
        init(context);
    }

    private View mView;

    private ViewPager mViewPager;

    private LinearLayout mViewGroupLinearLayout;

    /**
     * Holds the full face list after init replaces it with getFaceList.
     */
    private List<FaceEntity> mSminlyEntityList = new ArrayList<FaceEntity>();

    private FaceConversionUtils mFaceConversionUtils;

    /**
     * One GridView per page, in page order; the ViewPager adapter is built from this list.
     */
    private List<View> mViews = new ArrayList<View>();

    /**
     * One dot per page, at the same index as its page.
     */
    private ImageView[] mTipsImageView;

    private ExpressionCallback mExpressionCallback;

    /**
     * The page currently shown. Every grid shares one click listener and click positions are
     * page-relative, so onItemClick needs this to find the right list.
     */
    private int pageIndex = 0;

    /**
     * Buffer for the page being built; it is replaced after each page so that every adapter keeps
     * its own list.
     */
    private List<FaceEntity> entities = new ArrayList<FaceEntity>();

    /**
     * The entity lists for each page, in the same order as mViews; the last element of each is the
     * delete entry.
     */
    private List<List<FaceEntity>> lists = new ArrayList<List<FaceEntity>>();

    private void init(Context context) {
        // Inflating with a null parent drops the root's layout_ attributes before the view is
        // added.
        mView = LayoutInflater.from(context).inflate(R.layout.chat_expreesion_layout, null);
        addView(mView);
        mViewPager = (ViewPager) mView.findViewById(R.id.chat_expression_viewPager);
        mViewGroupLinearLayout = (LinearLayout) mView.findViewById(R.id.chat_expression_linearLayout);
        mFaceConversionUtils = FaceConversionUtils.getInstance();
        mSminlyEntityList = mFaceConversionUtils.getFaceList();
        // Must run before initGuideTip, which sizes the dots from lists.
        initViewPage();
        initGuideTip();
    }

    private void initViewPage() {
        for (int i = 0; i < mSminlyEntityList.size(); i++) {
            entities.add(mSminlyEntityList.get(i));
            // 27 faces per page, each page ends with a delete item
            if ((i + 1) % 27 == 0 || i == mSminlyEntityList.size() - 1) {
                GridView gridView = new GridView(getContext());
                gridView.setHorizontalSpacing(1);
                gridView.setVerticalSpacing(1);
                gridView.setNumColumns(7);
                gridView.setBackgroundColor(Color.TRANSPARENT);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT);
                gridView.setLayoutParams(params);
                gridView.setGravity(Gravity.CENTER);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                // The delete entry has only an image; clicks identify it by being the last
                // position on its page.
                FaceEntity entity = new FaceEntity();
                entity.setResId(R.drawable.delete);
                entities.add(entity);
                gridView.setAdapter(new ExpressionAdapter(entities));
                gridView.setOnItemClickListener(this);
                mViews.add(gridView);
                // The adapter and lists share the same list object before entities is reassigned.
                lists.add(entities);
                entities = new ArrayList<FaceEntity>();
            }
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViews));
        mViewPager.setOnPageChangeListener(this);
    }

    private void initGuideTip() {
        mTipsImageView = new ImageView[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Margins are in pixels.
            params.setMargins(10, 0, 10, 15);
            imageView.setLayoutParams(params);
            mTipsImageView[i] = imageView;
            if (i == 0) {
                mTipsImageView[i].setImageResource(R.drawable.more_guid_icon_f);
            } else {
                mTipsImageView[i].setImageResource(R.drawable.more_guid_icon_n);
            }
            mViewGroupLinearLayout.addView(imageView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Pages never outnumber faces, so the remainder equals pos and the dot at that page's
        // index is highlighted.
        setImageBackground(pos % mSminlyEntityList.size());
        pageIndex = pos;
    }

    private void setImageBackground(int selectItems) {
        for (int i = 0; i < mTipsImageView.length; i++) {
            if (i == selectItems) {
                mTipsImageView[i].setImageResource(R.drawable.more_guid_icon_f);
            } else {
                mTipsImageView[i].setImageResource(R.drawable.more_guid_icon_n);
            }
        }
    }

    /**
     * Receiver for face picks and deletes; it is not checked for null when an item is tapped.
     */
    public void setCallBackListener(ExpressionCallback callback) {
        mExpressionCallback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        if (lists.get(pageIndex).size() == (pos + 1)) {
            mExpressionCallback.onItemDelete();
        } else {
            mExpressionCallback.onItemClick(lists.get(pageIndex).get(pos).getSymbol() + "");
        }
    }

    /**
     * Adapter for one page's grid; a null list is treated as empty.
     */
    private class ExpressionAdapter extends BaseAdapter {
        private List<FaceEntity> list;

        public ExpressionAdapter(List<FaceEntity> list) {
            if (list == null) {
                this.list = new ArrayList<FaceEntity>();
            } else {
                this.list = list;
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int pos) {
            return list.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.chat_expression_item, null);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.chat_expression_item_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView.setBackgroundResource(list.get(pos).getResId());
            return convertView;
        }

        private class ViewHolder {
            private ImageView imageView;
        }
    }

}
