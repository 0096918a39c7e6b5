/*
 * Builds or adopts one tab per page in a horizontal row and keeps the tabs in step with a
 * ViewPager. setViewPager creates TextView tabs when the layout supplied none and makes each tab's
 * click call setCurrentItem. It also registers a page listener: scrolling stores the page and
 * offset and redraws, and selecting a page recolours the tabs. dispatchDraw draws the underline
 * after the children and slides it from the current tab toward the next by the scroll offset. Tabs
 * and pages are matched by index only, so children must be in page order.
 */
package com.zenmevo.yipeng.doctor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

/**
 * ViewPager 上方的标签条：每页一个标签，点击标签切换页面，翻页时高亮当前标签并在其下方画指示线。
 * 布局里写了子 View 就用它们做标签；否则按页数生成 TextView，标题取 PagerAdapter.getPageTitle，
 * 没有标题时按周一到周日（出诊时间按星期分页）。
 */
public class ViewPagerIndicator extends LinearLayout {

    /**
     * Used by index for pages with no title; past the seventh page the label falls back to the
     * 1-based page number.
     */
    private static final String[] DEFAULT_TITLES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int COLOR_TEXT_NORMAL = Color.parseColor("#666666");

    private ViewPager mViewPager;
    private int mCurrentPosition;
    private float mPositionOffset;
    private Paint mPaint;
    private int mIndicatorHeight;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getHighlightColor());
        // The underline is 2 dp thick, for example 6 px at a density of 3.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    /**
     * 绑定 ViewPager 并选中 pos 页；须在 ViewPager 设置 adapter 之后调用。
     */
    public void setViewPager(ViewPager viewPager, int pos) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // Children declared in the layout are kept as they are; tabs are generated only for an
        // empty row.
        if (getChildCount() == 0 && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                if (title == null) {
                    // For example, untitled page index 2 is labelled 周三, and page index 7 is
                    // labelled 8.
                    title = i < DEFAULT_TITLES.length ? DEFAULT_TITLES[i] : String.valueOf(i + 1);
                }
                addView(createTab(title));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Copied into a final local so that each click listener keeps its own tab index.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
        }
        // Adds rather than replaces, so other listeners on the same ViewPager keep getting events.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the page on the left, so the underline starts at that
                // tab and moves toward the next one as the offset grows.
                mCurrentPosition = position;
                mPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The state is also set directly after setCurrentItem, so the highlight and underline are
        // right even when no listener call follows, for example when pos is already the current
        // page.
        viewPager.setCurrentItem(pos);
        mCurrentPosition = pos;
        mPositionOffset = 0;
        highlightTab(pos);
    }

    private TextView createTab(CharSequence title) {
        TextView textView = new TextView(getContext());
        // Zero width with a weight of 1 splits the row evenly among the generated tabs.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(COLOR_TEXT_NORMAL);
        textView.setText(title);
        return textView;
    }

    private void highlightTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // setSelected lets any child style itself through selector states; only TextView
            // children also get their text colour set here.
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? getHighlightColor() : COLOR_TEXT_NORMAL);
            }
        }
        invalidate();
    }

    private int getHighlightColor() {
        // Read from the theme colour resource on every call.
        return getResources().getColor(R.color.theme);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No underline is drawn before any tab exists or when the page index is past the last tab,
        // for example when there are more pages than layout children.
        if (getChildCount() == 0 || mCurrentPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mCurrentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Both edges are interpolated: for tabs spanning 0-100 and 100-200 with an offset of 0.25,
        // the bar spans 25 to 125.
        if (mPositionOffset > 0 && mCurrentPosition + 1 < getChildCount()) {
            View next = getChildAt(mCurrentPosition + 1);
            left += (next.getLeft() - left) * mPositionOffset;
            right += (next.getRight() - right) * mPositionOffset;
        }
        // Drawn along the bottom edge, mIndicatorHeight tall, over the children because it comes
        // after super.dispatchDraw.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
    }
}
