/*
 * Shows the expression picker. Faces from FaceConversionUtils are split into pages of 27, each
 * followed by a delete cell and shown as a seven-column grid inside a ViewPager, with one
 * indicator dot per page. pageIndex follows the selected page and lists keeps each page's entries,
 * so a grid tap is matched to the shown page. The tap is then passed to the ExpressionCallback as
 * a symbol insert or a delete. setCallBackListener must be called before any grid tap.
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

/**
 * FileName: ChatExpressionViewBase.java
 * Description: 聊天中表情控件
 */

@SuppressWarnings("deprecation")
public class ChatExpressionViewBase extends LinearLayout implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private LinearLayout mViewGroupLinearLayout;
    private ImageView[] mTipsImageView;
    private ExpressionCallback mExpressionCallback;
    private FaceConversionUtils mFaceConversionUtils;
    /**
     * All faces in source order, replaced by the getFaceList result in init.
     */
    private List<FaceEntity> mSminlyEntityList = new ArrayList<FaceEntity>();
    private View mView;
    private List<View> mViews = new ArrayList<View>();
    private int pageIndex = 0;
    /**
     * The page that initViewPage is currently filling; a new list is started after each page is
     * closed.
     */
    private List<FaceEntity> entities = new ArrayList<FaceEntity>();
    /**
     * One list per page, the same list object its grid's adapter shows, so a tap position indexes
     * straight into it.
     */
    private List<List<FaceEntity>> lists = new ArrayList<List<FaceEntity>>();

    public ChatExpressionViewBase(Context context) {
        super(context);
        init(context);
    }

    public ChatExpressionViewBase(Context context, AttributeSet attri) {
        super(context, attri);
        init(context);
    }

    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.chat_expreesion_layout, null);
        addView(mView);
        mViewPager = (ViewPager) mView.findViewById(R.id.chat_expression_viewPager);
        mViewGroupLinearLayout = (LinearLayout) mView.findViewById(R.id.chat_expression_linearLayout);
        mFaceConversionUtils = FaceConversionUtils.getInstance();
        mSminlyEntityList = mFaceConversionUtils.getFaceList();
        initViewPage();
        initGuideTip();
    }

    private void initViewPage() {
        for (int i = 0; i < mSminlyEntityList.size(); i++) {
            entities.add(mSminlyEntityList.get(i));
            // 每页27个表情，末尾追加删除按钮
            if ((i + 1) % 27 == 0 || i == mSminlyEntityList.size() - 1) {
                GridView gridView = new GridView(getContext());
                gridView.setHorizontalSpacing(1);
                gridView.setVerticalSpacing(1);
                gridView.setNumColumns(7);
                gridView.setBackgroundColor(Color.TRANSPARENT);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                gridView.setGravity(Gravity.CENTER);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                FaceEntity entity = new FaceEntity();
                entity.setResId(R.drawable.delete);
                entities.add(entity);
                ExpressionAdapter expressionAdapter = new ExpressionAdapter(entities);
                gridView.setAdapter(expressionAdapter);
                gridView.setOnItemClickListener(this);
                mViews.add(gridView);
                lists.add(entities);
                entities = new ArrayList<FaceEntity>();
            }
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mViews);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
    }


    private void initGuideTip() {
        // One dot per page, with the first shown as selected to match the pager's starting page.
        mTipsImageView = new ImageView[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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
    public void onPageSelected(int arg0) {
        // Moves the selected dot and records the page so that onItemClick reads the right list.
        setImageBackground(arg0 % mSminlyEntityList.size());
        pageIndex = arg0;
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

    public void setCallBackListener(ExpressionCallback callBackListener) {
        this.mExpressionCallback = callBackListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell of every page is the delete entry, so position size-1 means delete. Any
        // other position passes that face's symbol on as text.
        if (lists.get(pageIndex).size() == position + 1) {
            mExpressionCallback.onItemDelete();
        } else {
            mExpressionCallback.onItemClick(lists.get(pageIndex).get(position).getSymbol() + "");
        }
    }

    private class ExpressionAdapter extends BaseAdapter {

        private List<FaceEntity> list;

        public ExpressionAdapter(List<FaceEntity> list) {
            // A null list is treated as empty, so getCount returns zero.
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
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Item views are recycled through a ViewHolder kept in the tag, and the face image is
            // set as the item's background on every bind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_expression_item, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.chat_expression_item_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.imageView.setBackgroundResource(list.get(position).getResId());

            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
        }
    }


}
