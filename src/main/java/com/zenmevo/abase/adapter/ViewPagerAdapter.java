/*
 * Shows a fixed list of ready-made Views as ViewPager pages; each page's key object is the View
 * itself, so attaching and detaching a page simply add and remove that View.
 */
package com.zenmevo.abase.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以一组View作为页面的ViewPager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public ViewPagerAdapter(List<View> viewList) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mViewList = viewList == null ? new ArrayList<View>() : viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A View can have only one parent, so it is detached from any earlier container first;
        // otherwise addView would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
