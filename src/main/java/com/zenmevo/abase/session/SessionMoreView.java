/*
 * Shows a paged grid of action buttons, each an image with a caption, and passes the image
 * resource ID of a tapped button back to the factory's callback. init inflates the layout and then
 * runs three steps in a fixed order. initData builds the item list from the factory, initViewPager
 * turns each inner list into one GridView page, and initGuideTip adds indicator dots only when
 * pageSize is at least 2. Without a factory, the item list stays empty and the pager gets no
 * pages.
 */
package com.zenmevo.abase.session;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.adapter.ViewPagerAdapter;
import com.zenmevo.abase.common.GKLog;

import java.util.ArrayList;
import java.util.List;

public class SessionMoreView extends LinearLayout implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    private static final String TAG = SessionMoreView.class.getSimpleName();
    private static final int ROW = 2; // 行
    private static final int COLUMN = 3; // 列
    /**
     * Supplies the paired image and description arrays and the click callback; it stays null when
     * either of the first two constructors is used.
     */
    private ISessionMoreView sessionMoreViewFactory;

    private ViewPager viewPager;
    private LinearLayout viewGroupLinearLayout;

    // 引导图片数组
    private ImageView[] indicatorImageView; // 滑动的时候，会有小图标的变化

    /**
     * Sets both the number of indicator dots and the modulus in onPageSelected, so it must stay at
     * least 1.
     */
    private int pageSize = 1; // 页数

    private List<View> gridViewList = new ArrayList<View>(); // GridView作为一个View对象添加到ViewPager集合中
    /**
     * Holds one inner list per page; initData adds at most one, holding every item.
     */
    private List<List<SessionMoreItem>> list = new ArrayList<List<SessionMoreItem>>(); // 每页显示的项集合

    public SessionMoreView(Context context) {
        super(context);
        init();
    }

    public SessionMoreView(Context context, AttributeSet attri) {
        super(context, attri);
        init();
    }

    /**
     * The factory is assigned before init() runs, because initData reads it.
     */
    public SessionMoreView(Context context, ISessionMoreView chatMoreViewFactory) {
        super(context);
        this.sessionMoreViewFactory = chatMoreViewFactory;
        init();
    }

    /**
     * The order matters: initViewPager builds one page per entry that initData put into list, so
     * swapping the two calls would leave the pager empty.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.session_more_view, null);
        addView(view);
        viewPager = view.findViewById(R.id.chat_more_viewPager);
        viewGroupLinearLayout = view.findViewById(R.id.chat_guide_linearLayout);
        initData();
        initViewPager();
        initGuideTip();
    }

    /**
     * Pairs the arrays by index, so imageResID controls the count. If there are 5 images,
     * descriptionResID needs at least 5 entries or the loop throws ArrayIndexOutOfBoundsException;
     * any extra descriptions are ignored.
     */
    private void initData() {
        if (sessionMoreViewFactory != null) {
            List<SessionMoreItem> chatMoreItemList = new ArrayList<SessionMoreItem>();
            int[] imageResID = sessionMoreViewFactory.createImageResID();
            int[] descriptionResID = sessionMoreViewFactory.createDescriptionResID();
            for (int i = 0; i < imageResID.length; i++) {
                chatMoreItemList.add(new SessionMoreItem(imageResID[i], descriptionResID[i]));
            }
            list.add(chatMoreItemList);
        } else {
            GKLog.e(TAG, "mCharMoreViewFactory is null");
        }
    }

    private void initViewPager() {
        for (int i = 0; i < list.size(); i++) {
            GridView gridView = new GridView(getContext());
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            // Four columns per page, with each column stretched to share the grid width.
            gridView.setNumColumns(4);
            gridView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setAdapter(new ChatMoreAdapter(list.get(i)));
            // The grid-level item click handler is empty; taps are handled by each cell's
            // ImageButton listener set in the adapter.
            gridView.setOnItemClickListener(this);
            gridViewList.add(gridView);
        }

        viewPager.setAdapter(new ViewPagerAdapter(gridViewList));
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * With fewer than 2 pages the dot row is hidden and indicatorImageView stays null; otherwise
     * dot 0 starts highlighted.
     */
    private void initGuideTip() {
        if (pageSize < 2) {
            viewGroupLinearLayout.setVisibility(View.GONE);
        } else {
            indicatorImageView = new ImageView[pageSize];
            for (int i = 0; i < pageSize; i++) {
                ImageView imageView = new ImageView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels: 10 on each side and 30 below each dot.
                params.setMargins(10, 0, 10, 30);
                imageView.setLayoutParams(params);
                indicatorImageView[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    indicatorImageView[i].setBackgroundResource(R.drawable.dot_face_current);
                } else {
                    indicatorImageView[i].setBackgroundResource(R.drawable.dot_face_uncurrent);
                }
                viewGroupLinearLayout.addView(imageView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        /** 在滑动的时候会一直触发这个方法 **/
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        /** ViewPager状态改变的触发方法，分为静止，拖动，不能拖动  **/
    }

    /**
     * The modulus maps the page position onto a dot index; for example, with pageSize 3, position
     * 4 selects dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        /** 选中后改变底下小点的背景 **/
        setImageBackground(position % pageSize);
    }

    /**
     * Exactly one dot, the one whose index equals selectItems, gets the current drawable; every
     * other dot is reset.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < indicatorImageView.length; i++) {
            if (i == selectItems) {
                indicatorImageView[i].setBackgroundResource(R.drawable.dot_face_current);
            } else {
                indicatorImageView[i].setBackgroundResource(R.drawable.dot_face_uncurrent);
            }
        }
    }

    private class ChatMoreAdapter extends BaseAdapter {
        private List<SessionMoreItem> mChatMoreList;

        /**
         * A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
         */
        public ChatMoreAdapter(List<SessionMoreItem> list) {
            if (list == null) {
                this.mChatMoreList = new ArrayList<>();
            } else {
                this.mChatMoreList = list;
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
            ViewHolder viewHolder;
            // Recycled cells reuse the ViewHolder stored in the tag, which avoids repeating the
            // findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_more_item_layout, null);
                viewHolder = new ViewHolder();

                viewHolder.imageButton = convertView.findViewById(R.id.chat_more_item_imageButton);
                viewHolder.textView = convertView.findViewById(R.id.chat_more_item_textView);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.imageButton.setBackgroundResource(mChatMoreList.get(position).getImageResID());
            viewHolder.textView.setText(mChatMoreList.get(position).getDescription());
            // The listener is rebuilt on every bind, so it captures the position the cell
            // currently shows. The factory it calls is non-null here, because items only exist
            // when initData found a factory.
            viewHolder.imageButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    /** 获取当前项的资源ID **/
                    sessionMoreViewFactory.createChatMoreCallBack().onItemClick(mChatMoreList.get(position).getImageResID());
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private ImageButton imageButton;///聊天更多中拍摄等按钮
            private TextView textView;///聊天更多中拍摄等按钮下文字
        }
    }
}
