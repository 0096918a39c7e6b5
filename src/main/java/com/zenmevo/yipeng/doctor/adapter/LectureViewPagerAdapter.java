/*
 * Feeds a two-page ViewPager of lecture lists, titled published and unpublished. Both fragments
 * are created once, in the constructor, and are handed back by position.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenmevo.yipeng.doctor.ui.fragment.LectureListFragment;

public class LectureViewPagerAdapter  extends FragmentPagerAdapter {

	String[] titles = new String[] { "已发布", "未发布" };
	/**
	 * The indexes of this array match titles; its length gives the page count, so any position
	 * other than 0 or 1 throws.
	 */
	LectureListFragment[] fragments = new LectureListFragment[2];

	public LectureViewPagerAdapter(FragmentManager fm) {
		super(fm);
		fragments[0] = LectureListFragment.newInstance(titles[0]);
		fragments[1] = LectureListFragment.newInstance(titles[1]);
	}

	@Override
	public LectureListFragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
