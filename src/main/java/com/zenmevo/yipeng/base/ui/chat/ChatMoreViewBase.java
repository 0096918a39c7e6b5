/*
 * Builds the "more" panel under the chat input: a ViewPager whose pages are GridViews of
 * icon-and-label buttons, with a row of page indicator dots below it. init inflates
 * chat_more_layout and then runs initData, initViewPager and initGuideTip in that order, each
 * reading the state the step before it filled (mList, then mGridViewList, then mPageSize). Item
 * data comes only from the IChatMoreView factory passed to the three-argument constructor; the
 * other constructors leave it null, so no page is built. Tapping an item's button asks the factory
 * for its callback and passes that item's image resource id.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.ChatMoreItem;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.ui.factory.IChatMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天的底部更多图标的自定义View
 */
public class ChatMoreViewBase extends LinearLayout implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener
{
    private static final String TAG = ChatMoreViewBase.class.getSimpleName();

    /**
     * 列数
     */
    private static final int COLUMN = 3;

    /**
     * 行数
     */
    private static final int ROW = 2;

    /**
     * ViewPage的Item View 的个数
     */
    private int mPageSize = 1;

    /**
     * ViewPager容器父布局
     */
    private LinearLayout mViewGroupLinearLayout;

    /**
     * ViewPager容器
     */
    private ViewPager mViewPager;

    /**
     * GridView Item的列表
     */
    private List<View> mGridViewList = new ArrayList<View>();

    /**
     * 所有的Item的集合 每一个Item都是一个List<ChatMoreItem>
     */
    private List<List<ChatMoreItem>> mList = new ArrayList<List<ChatMoreItem>>();

    /**
     * ViewPager每一个Item的下标指示灯
     */
    private ImageView[] mTipsImageView;

    /**
     * 工厂模式，获取资源动态分配
     */
    private IChatMoreView mChatMoreViewFactory;

    /**
     * Context
     *
     * @param context
     */
    public ChatMoreViewBase(Context context)
    {
        super(context);
        init();
    }

    /**
     * Context,AttributeSet
     *
     * @param context
     * @param attri
     */
    public ChatMoreViewBase(Context context, AttributeSet attri)
    {
        super(context, attri);
        init();
    }

    /**
     * Context,IChatMoreView
     *
     * @param context
     */
    public ChatMoreViewBase(Context context, IChatMoreView chatMoreViewFactory)
    {
        // This is the only constructor that supplies the factory. It must be assigned before init,
        // because initData reads it.
        super(context);
        mChatMoreViewFactory = chatMoreViewFactory;
        init();
    }

    private void init()
    {
        // The layout is inflated without a parent and then added as a child of this LinearLayout,
        // so the panel's content sits inside this view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.chat_more_layout, null);
        addView(contentView);

        mViewPager = (ViewPager) contentView.findViewById(R.id.chat_more_viewPager);
        mViewGroupLinearLayout = (LinearLayout) contentView.findViewById(R.id.chat_guide_linearLayout);

        initData();
        initViewPager();
        initGuideTip();
    }

    /**
     * 初始化ViewPage数据
     */
    private void initData()
    {
        // Without a factory mList stays empty, so initViewPager creates no GridView and the pager
        // has zero pages.
        if(mChatMoreViewFactory != null){
            List<ChatMoreItem> chatMoreItemList = new ArrayList<ChatMoreItem>();
            int[] imageResID = mChatMoreViewFactory.createImageResID();
            int[] descriptionResID = mChatMoreViewFactory.createDescriptionResID();
            // The two arrays are paired by index. The loop runs over the image array, so the
            // description array must be at least as long. All items go into a single page; for
            // example, six image ids give one page of six cells.
            for (int i = 0; i < imageResID.length; i++)
            {
                chatMoreItemList.add(new ChatMoreItem(imageResID[i], descriptionResID[i]));
            }
            mList.add(chatMoreItemList);
        }else{
            GKLog.e(TAG, "mCharMoreViewFactory is null");
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager()
    {
        // 初始化ViewPager数据
        for (int i = 0; i < mList.size(); i++)
        {
            // Builds one GridView for each inner list of mList. Each grid has its own
            // ChatMoreAdapter and uses this view as its item click listener.
            GridView gridView = new GridView(getContext());
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setNumColumns(COLUMN + 1);
            gridView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            // A ColorDrawable of 0 is fully transparent, so pressing a cell shows no highlight.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

            gridView.setAdapter(new ChatMoreAdapter(mList.get(i)));
            gridView.setOnItemClickListener(this);

            mGridViewList.add(gridView);
        }

        // The pager adapter holds mGridViewList directly, so the page count equals that list's
        // size.
        mViewPager.setAdapter(new ViewPagerAdapter(mGridViewList));
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * 初始化导航条
     */
    private void initGuideTip()
    {
        if (mPageSize < 2)// 如果只有一页则不显示小圆点
        {
            mViewGroupLinearLayout.setVisibility(View.GONE);
        } else
        {
            // Creates one dot per page, with 10px side margins and a 30px bottom margin. The first
            // dot is set to focused to match the pager's initial page.
            mTipsImageView = new ImageView[mPageSize];
            for (int i = 0; i < mPageSize; i++)
            {
                ImageView imageView = new ImageView(getContext());
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 30);
                imageView.setLayoutParams(params);
                mTipsImageView[i] = imageView;
                if (i == 0)
                {
                    mTipsImageView[i]
                            .setBackgroundResource(R.drawable.page_indicator_focused);
                } else
                {
                    mTipsImageView[i]
                            .setBackgroundResource(R.drawable.page_indicator_unfocused);
                }

                mViewGroupLinearLayout.addView(imageView);
            }
        }
    }

    // GridView中ItemClick事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    /**
     * ViewPage 滑动事件
     */
    @Override
    public void onPageScrollStateChanged(int arg0)
    {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageSelected(int arg0)
    {
        // The selected position is reduced modulo mPageSize before highlighting; with a page size
        // of 3, position 4 would highlight dot 1.
        int selectItems = arg0 % mPageSize;
        setImageBackground(selectItems);
    }

    /**
     * 选中时显示高亮图片 聊天ViewPager 设置选中的tip的背景 selectItems 当前选中的页面索引 .
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems)
    {
        // Only the dot at selectItems gets the focused drawable. Every other dot is reset to
        // unfocused, which clears the previous highlight.
        for (int i = 0; i < mTipsImageView.length; i++)
        {
            if (i == selectItems)
            {
                mTipsImageView[i]
                        .setBackgroundResource(R.drawable.page_indicator_focused);
            } else
            {
                mTipsImageView[i]
                        .setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    /**
     * Serves the prebuilt page views directly. instantiateItem adds the view at a position to the
     * pager and returns that same view as the page key, and isViewFromObject then matches it by
     * identity.
     */
    public class ViewPagerAdapter extends PagerAdapter
    {
        private List<View> mPageViews;

        public ViewPagerAdapter(List<View> pageViews)
        {
            mPageViews = pageViews;
        }

        @Override
        public int getCount()
        {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object)
        {
            return super.getItemPosition(object);
        }

        /**
         * Removing a page's view leaves it in mPageViews, so the same GridView is added again when
         * the page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView(mPageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position)
        {
            ((ViewPager) container).addView(mPageViews.get(position));
            return mPageViews.get(position);
        }
    }

    /**
     * Adapts one page's ChatMoreItem list to grid cells. A null list becomes an empty one, which
     * gives a grid with no cells.
     */
    private class ChatMoreAdapter extends BaseAdapter
    {
        /**
         * 集合
         */
        private List<ChatMoreItem> mChatMoreList;

        /**
         * 构造器，初始化集合，为空则创建该集合
         *
         * @param list
         */
        public ChatMoreAdapter(List<ChatMoreItem> list)
        {
            if (list == null)
            {
                mChatMoreList = new ArrayList<ChatMoreItem>();
            } else
            {
                mChatMoreList = list;
            }
        }

        @Override
        public int getCount()
        {
            return mChatMoreList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mChatMoreList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder chatMoreViewHolder;

            // GridView reuses cells, and the ViewHolder stored as the view's tag saves repeated
            // findViewById calls on reused cells.
            if (convertView == null)
            {
                // 1,初始化convertView控件，加入viewHolder
                convertView = LayoutInflater.from(
                        getContext()).inflate(
                        R.layout.chat_more_item_layout, null);
                chatMoreViewHolder = new ViewHolder();
                chatMoreViewHolder.imageButton = (ImageButton) convertView
                        .findViewById(R.id.chat_more_item_imageButton);

                chatMoreViewHolder.textView = (TextView) convertView
                        .findViewById(R.id.chat_more_item_textView);

                convertView.setTag(chatMoreViewHolder);
            } else
            {
                // 2,缓存赋值给viewHolder
                chatMoreViewHolder = (ViewHolder) convertView.getTag();
            }

            // 3,数据加载
            chatMoreViewHolder.imageButton
                    .setBackgroundResource(mChatMoreList.get(position)
                            .getImageResID());
            chatMoreViewHolder.textView.setText(mChatMoreList.get(position)
                    .getDescription());

            // A new listener is set on every bind, so the captured position matches the cell's
            // current item after reuse. The factory is non-null here, because items exist only
            // when one was supplied. Its callback is fetched on each click and receives the item's
            // image resource id.
            chatMoreViewHolder.imageButton.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    mChatMoreViewFactory.createChatMoreCallBack().onItemClick(mChatMoreList.get(position).getImageResID());
                }
            });

            return convertView;
        }

        /**
         * 缓存类
         */
        private class ViewHolder
        {
            private TextView textView;

            private ImageButton imageButton;
        }

    }
}
