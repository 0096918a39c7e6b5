/*
 * Builds a paged emoji picker: the face list from FaceConversionUtils is cut into pages, each
 * shown as a seven-column GridView inside a ViewPager, with a row of dot images marking the
 * current page. init must run initViewPage before initGuideTip, because the dot count comes from
 * the pages it builds. The lists field keeps each page's entries at the same index as its
 * ViewPager page, and pageIndex, updated on page change, tells onItemClick which page a tapped
 * position belongs to. A tap becomes either a delete event or the face's symbol text on the
 * ExpressionCallback.
 */
package com.zenmevo.yipeng.view;

import android.content.Context;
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

import com.zenmevo.yipeng.Interface.ExpressionCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.abase.adapter.ViewPagerAdapter;
import com.zenmevo.abase.session.ui.FaceCenter.FaceEntity;
import com.zenmevo.yipeng.base.ui.chat.FaceConversionUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatExpressionView extends LinearLayout implements AdapterView.OnItemClickListener,
        ViewPager.OnPageChangeListener {

    private View view;
    private ExpressionCallback callback;
    private ViewPager viewPager;
    private LinearLayout viewGroup;
    private FaceConversionUtils faceUtils;
    /**
     * Holds the face list returned by FaceConversionUtils; the empty list created here is replaced
     * in init.
     */
    private List<FaceEntity> mList = new ArrayList<FaceEntity>();
    private List<View> views = new ArrayList<View>();
    private ImageView[] tips;
    /**
     * Index of the selected page; starts at 0 for the first page and is set in onPageSelected.
     */
    private int pageIndex = 0;
    /**
     * Page being filled in initViewPage; swapped for a new list each time a page is closed.
     */
    private List<FaceEntity> entities = new ArrayList<FaceEntity>();
    /**
     * One entry list per page, in ViewPager order, each ending with the delete entry.
     */
    private List<List<FaceEntity>> lists = new ArrayList<List<FaceEntity>>();

    public ChatExpressionView(Context context) {
        super(context);
        init(context);
    }

    public ChatExpressionView(Context context, AttributeSet attri) {
        super(context, attri);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.chat_expreesion_layout, null);
        addView(view);
        viewPager = (ViewPager) view.findViewById(R.id.chat_expression_viewPager);
        viewGroup = (LinearLayout) view.findViewById(R.id.chat_expression_ll);
        faceUtils = FaceConversionUtils.getInstance();
        mList = faceUtils.getFaceList();
        initViewPage();
        initGuideTip();
    }

    // Each page holds 27 faces followed by a delete key
    private void initViewPage() {
        // For 60 faces, pages close at i = 26 and i = 53 with 27 faces plus delete each, and the
        // remaining 6 faces close a third page at i = 59 with 7 entries; if the count is an exact
        // multiple of 27, entities is empty at the last index and no trailing page is made.
        for (int i = 0; i < mList.size(); i++) {
            entities.add(mList.get(i));
            if ((i + 1) % 27 == 0) {
                GridView gridView = new GridView(getContext());
                gridView.setHorizontalSpacing(1);
                gridView.setVerticalSpacing(1);
                gridView.setNumColumns(7);
                gridView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                gridView.setSelector(new ColorDrawable(0));
                gridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                gridView.setGravity(Gravity.CENTER);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                // The delete entry only sets a resource id, so onItemClick recognises it by
                // position as the page's last item, not by its content.
                FaceEntity entity = new FaceEntity();
                entity.setResId(R.drawable.delete);
                entities.add(entity);
                gridView.setAdapter(new ExpressionAdapter(entities));
                gridView.setOnItemClickListener(this);
                views.add(gridView);

                lists.add(entities);
                // A fresh list is needed because the adapter and lists keep a reference to the old
                // one; appending to it would add later faces to the finished page.
                entities = new ArrayList<FaceEntity>();

            }
            // If faces remain after the last full page, the last face closes a trailing page,
            // which gets its own delete key at the end.
            if (i == mList.size() - 1 && !entities.isEmpty()) {
                GridView gridView = new GridView(getContext());
                gridView.setHorizontalSpacing(1);
                gridView.setVerticalSpacing(1);
                gridView.setNumColumns(7);
                gridView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                gridView.setSelector(new ColorDrawable(0));
                gridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                gridView.setGravity(Gravity.CENTER);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                FaceEntity entity = new FaceEntity();
                entity.setResId(R.drawable.delete);
                entities.add(entity);
                gridView.setAdapter(new ExpressionAdapter(entities));
                gridView.setOnItemClickListener(this);
                views.add(gridView);
                lists.add(entities);
            }

        }
        viewPager.setAdapter(new ViewPagerAdapter(views));
        viewPager.setOnPageChangeListener(this);
    }

    private void initGuideTip() {
        // One dot per page; the first is drawn as selected to match the ViewPager's starting page.
        tips = new ImageView[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 15);
            imageView.setLayoutParams(params);
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setImageResource(R.drawable.more_guid_icon_f);
            } else {
                tips[i].setImageResource(R.drawable.more_guid_icon_n);
            }
            viewGroup.addView(imageView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every page holds at least one face, so position is always below mList.size() and the
        // modulo leaves it unchanged; the dot at the page's index is highlighted.
        setImageBackground(position % mList.size());
        pageIndex = position;
    }

    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setImageResource(R.drawable.more_guid_icon_f);
            } else {
                tips[i].setImageResource(R.drawable.more_guid_icon_n);
            }
        }
    }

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
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_expression_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.chat_expression_item_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView.setBackgroundResource(list.get(position).getResId());
            return convertView;
        }

        private class ViewHolder {
            private ImageView imageView;
        }

    }

    public void setCallBackListener(ExpressionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last position of the current page is the delete key; for example on a full page of
        // 28 entries, position 27 sends onItemDelete.
        if (lists.get(pageIndex).size() == position + 1) {
            callback.onItemDelete();
        } else {
            // Any other position sends the face's symbol, turned into text by string
            // concatenation.
            callback.onItemOnClick(lists.get(pageIndex).get(position).getSymbol() + "");
        }
    }

}
