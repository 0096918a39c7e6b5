/*
 * Shows the emoji set from FaceCenter as swipeable pages with a row of dot indicators, and reports
 * taps to one ExpressionCallback. Construction reads every entity in order and cuts them into
 * pages of 27, each with a delete cell appended. It then builds one GridView and one dot per page.
 * All grids share this view as click listener, and pageIndex, updated on each page change, tells
 * which page's list a tap position refers to. setCallBackListener must be called before any cell
 * is tapped.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenmevo.abase.Interface.ExpressionCallback;
import com.zenmevo.abase.R;
import com.zenmevo.abase.adapter.ViewPagerAdapter;
import com.zenmevo.abase.session.ui.FaceCenter;
import com.zenmevo.abase.session.ui.FaceCenter.FaceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 气泡View
 */
public class SessionFaceView extends LinearLayout implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener  {

    private View view;
    private LinearLayout indicatorLinearLayout;
    private ViewPager faceViewPager;
    private ExpressionCallback mExpressionCallback;
    /**
     * One grid per page, handed to the ViewPagerAdapter.
     */
    private List<View> mViews = new ArrayList<View>();
    /**
     * The currently shown page, used to look up the tapped entity.
     */
    private int pageIndex = 0;
    /**
     * The page being filled. It is replaced with a new list after each page closes.
     */
    private List<FaceEntity> entities = new ArrayList<FaceEntity>();
    /**
     * Each page's entities, including the trailing delete cell. These are the same lists the grid
     * adapters display, so a tap position indexes them directly.
     */
    private List<List<FaceEntity>> lists = new ArrayList<List<FaceEntity>>();

    private ImageView[] indicatorImageViewArray;

    public SessionFaceView(Context context) {
        super(context);
        init(context);
    }

    public SessionFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.session_face_view, null);
        addView(view);

        faceViewPager = (ViewPager) view.findViewById(R.id.faceViewPager);
        indicatorLinearLayout = (LinearLayout) view.findViewById(R.id.indicatorLinearLayout);

        initViewPage();
        initGuideTip();
    }

    private void initViewPage() {
        for (int i = 0; i < FaceCenter.getInstance().getLength(); i++) {
            entities.add(FaceCenter.getInstance().getEntity(i));
            // A page closes after every 27th entity or at the last one. With 60 entities, pages
            // close at i = 26, 53 and 59, giving 27, 27 and 6 faces. Adding a delete cell to each
            // gives 28, 28 and 7 cells, and 28 cells fill four rows of seven. With no entities, no
            // page is built.
            if ((i + 1) % 27 == 0 || i == FaceCenter.getInstance().getLength() - 1) {
                GridView gridView = new GridView(getContext());
                gridView.setHorizontalSpacing(1);
                gridView.setVerticalSpacing(1);
                gridView.setNumColumns(7);
                gridView.setBackgroundColor(getResources().getColor(R.color.transparent));
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                gridView.setLayoutParams(layoutParams);
                gridView.setGravity(Gravity.CENTER);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                // The delete cell carries only an image, and onItemClick recognises it by its last
                // position.
                FaceEntity entity = new FaceEntity();
                entity.setResId(R.drawable.delete);
                entities.add(entity);
                gridView.setAdapter(new SessionFaceAdapter(entities));
                gridView.setOnItemClickListener(this);
                mViews.add(gridView);

                lists.add(entities);
                // A new list is started so the next page does not share the one just handed to the
                // adapter.
                entities = new ArrayList<FaceEntity>();
            }
        }
        faceViewPager.setAdapter(new ViewPagerAdapter(mViews));
        faceViewPager.setOnPageChangeListener(this);
    }

    private void initGuideTip() {
        // There is one dot per page, and the first is marked current because the pager starts on
        // page 0.
        indicatorImageViewArray = new ImageView[lists.size()];

        for (int i = 0; i < lists.size(); i++) {
            ImageView indicatorImageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 15);
            indicatorImageView.setLayoutParams(params);
            indicatorImageViewArray[i] = indicatorImageView;

            if (i == 0) {
                indicatorImageViewArray[i].setImageResource(R.drawable.dot_face_current);
            }
            else {
                indicatorImageViewArray[i].setImageResource(R.drawable.dot_face_uncurrent);
            }

            indicatorLinearLayout.addView(indicatorImageView);

        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int position) {
        // There are never more pages than entities, so the modulo leaves position unchanged. Page
        // 2 of 60 entities gives 2 % 60 = 2.
        setImageBackground(position % FaceCenter.getInstance().getLength());
        pageIndex = position;
    }

    private void setImageBackground(int selectItems) {
        for (int i = 0; i < indicatorImageViewArray.length; i++) {
            if (i == selectItems) {
                indicatorImageViewArray[i].setImageResource(R.drawable.dot_face_current);
            }
            else {
                indicatorImageViewArray[i].setImageResource(R.drawable.dot_face_uncurrent);
            }
        }
    }

    public void setCallBackListener(ExpressionCallback callBack) {
        this.mExpressionCallback = callBack;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell of each page is the delete cell. On a 7-cell page, position 6 deletes and
        // positions 0 to 5 insert a symbol, with + "" turning the symbol into a String.
        if (lists.get(pageIndex).size() == position + 1) {
            mExpressionCallback.onItemDelete();
        }
        else {
            mExpressionCallback.onItemClick(lists.get(pageIndex).get(position).getSymbol() + "");
        }
    }

    private class SessionFaceAdapter extends BaseAdapter {
        private List<FaceEntity> list;

        public SessionFaceAdapter(List<FaceEntity> list) {
            // A null list is treated as an empty page.
            if (null == list) {
                this.list = new ArrayList<FaceEntity>();
            }
            else {
                this.list = list;
            }

        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new cell is inflated only when there is no view to reuse, and the holder saves
            // repeated lookups.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_expression_item, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.chat_expression_item_iv);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The face image is set as the cell's background, not its source.
            viewHolder.imageView.setBackgroundResource(this.list.get(position).getResId());
            return convertView;
        }

        private class ViewHolder {
            private ImageView imageView;
        }
    }
}
