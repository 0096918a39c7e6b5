/*
 * Builds the chat panel of extra actions: a ViewPager of icon grids with an optional row of page
 * dots beneath it. At construction, init inflates chat_more_layout. Then initData asks the
 * IChatMoreView for parallel arrays of icon and label resource IDs and groups them as one page,
 * initViewPager wraps each page in a four-column GridView, and initGuideTip shows one dot per page
 * or hides the row when there are fewer than two pages. Tapping an icon reports that icon's
 * resource ID to the factory's callback. Only the constructor taking a factory yields items; the
 * other two leave the panel empty.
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

//通用的ChatMoreView
public class ChatMoreView extends LinearLayout implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = ChatMoreView.class.getSimpleName();

    /**
     * The page count used by initGuideTip and onPageSelected; with its initial value of 1, the dot
     * row is hidden.
     */
    private int mPageSize = 1;
    private static final int ROW = 2;
    private static final int COLUMN = 3;
    //多页
    private List<View> mGridViewList = new ArrayList<>();
    //多行
    private List<List<ChatMoreItem>> mList = new ArrayList<>();

    private IChatMoreView mChatMoreViewFactory;

    private ViewPager mViewPager;
    private LinearLayout mViewGroupLinearLayout;
    private ImageView[] mTipsImageView;


    public ChatMoreView(Context context) {
        super(context);
        init();
    }

    public ChatMoreView(Context context, AttributeSet attri) {
        super(context, attri);
        init();
    }

    public ChatMoreView(Context context, IChatMoreView chatMoreViewFactory) {
        super(context);
        // The factory must be assigned before init runs, because initData reads it during
        // construction.
        mChatMoreViewFactory = chatMoreViewFactory;
        init();
    }


    private void init() {
        // Inflated with no parent and then added, so the XML root's layout_ size attributes are
        // not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_more_layout, null);
        addView(view);

        mViewPager = (ViewPager) view.findViewById(R.id.chat_more_viewPager);
        mViewGroupLinearLayout = (LinearLayout) view.findViewById(R.id.chat_guide_linearLayout);


        initData();
        initViewPager();
        initGuideTip();

    }

    /**
     * 初始化数据
     */
    private void initData() {

        if (mChatMoreViewFactory != null) {
            List<ChatMoreItem> chatMoreItemList = new ArrayList<>();
            // The two arrays are read as pairs by index. descriptionResID must be at least as long
            // as imageResID, or the loop throws ArrayIndexOutOfBoundsException, and any extra
            // description IDs are ignored. For example, 5 icons and 5 labels give one page of 5
            // items.
            int[] imageResID = mChatMoreViewFactory.createImageResID();
            int[] descriptionResID = mChatMoreViewFactory.createDescriptionResID();

            for (int i = 0; i < imageResID.length; i++) {
                chatMoreItemList.add(new ChatMoreItem(imageResID[i], descriptionResID[i]));
            }
            // All items go into a single page, whatever their count.
            mList.add(chatMoreItemList);

        } else {
            GKLog.e(TAG, "mCharMoreViewFactory is null");
        }


    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        for (int i = 0; i < mList.size(); i++) {
            GridView gridView = new GridView(getContext());
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            // Four columns per grid; STRETCH_COLUMN_WIDTH below widens them to fill the row.
            gridView.setNumColumns(4);

            gridView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            // A transparent ColorDrawable as the selector hides the default press highlight on
            // grid cells.
            gridView.setSelector(new ColorDrawable(0));

            gridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            gridView.setGravity(Gravity.CENTER);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

            gridView.setAdapter(new ChatMoreAdapter(mList.get(i)));
            gridView.setOnItemClickListener(this);
            mGridViewList.add(gridView);
        }


        mViewPager.setAdapter(new ViewPagerAdapter(mGridViewList));
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * 初始化导航栏
     */
    private void initGuideTip() {
        // With a single page there is nothing to navigate, so the dot row is removed from the
        // layout.
        if (mPageSize < 2) {
            mViewGroupLinearLayout.setVisibility(View.GONE);
        } else {
            mTipsImageView = new ImageView[mPageSize];
            for (int i = 0; i < mPageSize; i++) {
                ImageView imageView = new ImageView(getContext());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 10 on each side and 30 below each dot.
                params.setMargins(10, 0, 10, 30);
                imageView.setLayoutParams(params);

                mTipsImageView[i] = imageView;
                // The first dot starts focused to match the ViewPager's initial page 0.
                if (i == 0) {
                    mTipsImageView[i].setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    mTipsImageView[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
                mViewGroupLinearLayout.addView(imageView);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo keeps the index inside the dot array, e.g. position 4 with 3 pages selects
        // dot 1.
        setImageBackground(position % mPageSize);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Marks only the dot at selectItems as focused and resets every other dot to unfocused.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < mTipsImageView.length; i++) {
            if (i == selectItems) {
                mTipsImageView[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                mTipsImageView[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }


    //适配器
    private class ChatMoreAdapter extends BaseAdapter {
        private List<ChatMoreItem> mChatMoreList;

        public ChatMoreAdapter(List<ChatMoreItem> list) {
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            if (list == null) {
                mChatMoreList = new ArrayList<>();
            } else {
                mChatMoreList = list;
            }
        }

        @Override
        public int getCount() {
            return mChatMoreList.size();
        }

        @Override
        public Object getItem(int position) {
            return mChatMoreList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // A cell is inflated only when the grid offers no recycled view. Its children are
            // cached in a ViewHolder tag so that recycled cells skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_more_item_layout, null);

                holder = new ViewHolder();
                holder.imageButton = (ImageButton) convertView.findViewById(R.id.chat_more_item_imageButton);
                holder.textView = (TextView) convertView.findViewById(R.id.chat_more_item_textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Icon and label are set on every call because a recycled cell still shows the
            // previous item.
            holder.imageButton.setBackgroundResource(mChatMoreList.get(position).getImageResID());
            holder.textView.setText(mChatMoreList.get(position).getDescription());

            // A new listener replaces the old one on each call, so a recycled cell reports its
            // current item. The callback receives only the image resource ID, so two items with
            // the same icon look alike to it.
            holder.imageButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChatMoreViewFactory.createChatMoreCallBack().onItemClick(mChatMoreList.get(position).getImageResID());
                }
            });

            return convertView;
        }

        private class ViewHolder {
            private ImageButton imageButton;
            private TextView textView;
        }
    }

    /**
     * ViewPagerAdapter
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> mPageViews;

        public ViewPagerAdapter(List<View> pageViews) {
            mPageViews = pageViews;
        }

        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, which is why instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Removes the same view that instantiateItem added, so the cached GridView can be added
         * again when its page returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mPageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mPageViews.get(position));
            return mPageViews.get(position);
        }

    }


}
