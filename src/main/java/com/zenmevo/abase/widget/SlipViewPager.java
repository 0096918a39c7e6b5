/*
 * Shows a swipeable banner of images, with a strip beneath it holding a row of dots and a title,
 * built from the slipe_view_pager layout. update takes a list of BannerAdapter items. It rebuilds
 * the dots to the list size, hands the list to the inner pager adapter, then selects page 0. Every
 * change of selection goes through updateCurrentAdIndex, whether it comes from a swipe, a dot tap,
 * nextAdBanner or update; that method clamps the index, moves the pager and restyles the dots and
 * title. The dot array must stay as long as the adapter's list, because the dot styling indexes it
 * by adapter count.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.adapter.BannerAdapter;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Slip ViewPager
 */
public class SlipViewPager extends RelativeLayout {
	/* Log TAG */
	public static final String TAG = SlipViewPager.class.getSimpleName();

	/* context */
	private Context mContext;
	/* ADBannerPagerAdapter */
	private ADBannerPagerAdapter mADBannerPagerAdapter;
	/* banner ViewPager */
	private SmartViewPager mADSmartViewPager;
	/* ImageView array for update dot */
	private ImageView[] mADDotImageViews;
	/* current page in viewpager */
	private int mCurrentADIndex = 0;
	/* page title, dot */
	private TextView mTitleTextView;
	/**
	 * Holds both the title and the dot row, so they are shown or hidden as a unit by the dot
	 * rebuild and by setCurrentTitle.
	 */
	private RelativeLayout mIndicatorLinearLayout;
	/**
	 * Emptied and refilled on every dot rebuild.
	 */
	private LinearLayout mDotLinearLayout;

	public SlipViewPager(Context context) {
		super(context);
		initView(context);
	}

	public SlipViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public SlipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Shared by all three constructors. It inflates the layout straight into this view and wires
	 * the adapter and listener. It then runs the same dot and index steps as update with an empty
	 * list, so the strip starts hidden and no page is selected.
	 */
	private void initView(Context context) {
		mContext = context;
		View.inflate(mContext, R.layout.slipe_view_pager, this);
		mADSmartViewPager = (SmartViewPager) findViewById(R.id.smartViewPager);
		mIndicatorLinearLayout = (RelativeLayout) findViewById(R.id.indicatorRelativeLayout);
		mDotLinearLayout = (LinearLayout) findViewById(R.id.dotLinearLayout);
		mIndicatorLinearLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
		mTitleTextView = (TextView) findViewById(R.id.titleTextView);

		mADBannerPagerAdapter = new ADBannerPagerAdapter(mContext);
		mADSmartViewPager.setAdapter(mADBannerPagerAdapter);
		mADSmartViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// Swipes take the same path as dot taps, so the dots and title follow the visible
				// page.
				updateCurrentAdIndex(index);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
		});
		// init view
		updateADViewPagerDots(mADBannerPagerAdapter.getCount());
		updateCurrentAdIndex(0);
	}
	
	/**
	 * move to next ad banner, if the last one, then move to the first
	 */
	public void nextAdBanner(){
		// Wraps round: with 3 pages, index 2 goes to 0 and index 1 goes to 2. With no pages,
		// getCount() - 1 is -1, so index becomes 1. updateCurrentAdIndex clamps that to 0, and the
		// empty adapter then makes it a no-op.
		int index;
		if(mCurrentADIndex == mADBannerPagerAdapter.getCount() - 1){
			index = 0;
		}else{
			index = mCurrentADIndex + 1;
		}
		updateCurrentAdIndex(index);
	}
	
	/**
	 * update dot in viewpager
	 */
	private void updateADViewPagerDots(int count) {
		// Old dots are dropped before new ones are made, so each call leaves exactly count dots.
		mDotLinearLayout.removeAllViews();
		mADDotImageViews = new ImageView[count];

		if (mADDotImageViews.length <= 1) { // 若只有一张轮播图，则不显示标题与点
			mIndicatorLinearLayout.setVisibility(View.GONE);
		}else{
			mIndicatorLinearLayout.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < mADDotImageViews.length; i++) {
			ImageView dot = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			// A fixed 10-pixel gap follows every dot, including the last.
			params.rightMargin = 10;
			dot.setLayoutParams(params);
			mADDotImageViews[i] = dot;
			mADDotImageViews[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag set below is the dot's own position, so tapping dot 2 selects page
					// 2.
					int tag = (Integer) v.getTag();
					updateCurrentAdIndex(tag);
				}
			});
			mADDotImageViews[i].setTag(i);
			// Every dot starts unselected; the following updateCurrentAdIndex marks the current
			// one.
			mADDotImageViews[i].setBackgroundResource(R.drawable.dot_uncurrent);
			mDotLinearLayout.addView(mADDotImageViews[i]);
		}
	}
	
	private void updateCurrentAdIndex(int newIndex) {
		// Any index outside 0..count-1 falls back to 0 instead of failing. With an empty adapter
		// the index is still 0, and updateCurrentADView then skips all work.
		if (newIndex < 0 || newIndex >= mADBannerPagerAdapter.getCount()) {
			mCurrentADIndex = 0;
		} else {
			mCurrentADIndex = newIndex;
		}
		updateCurrentADView();
	}

	/** update current advertisement viewpager page's current dot, title */
	private void updateCurrentADView() {
		if (mADBannerPagerAdapter == null) {
			return;
		}
		// Guards the empty case, where 0 is not a valid page, so no dot or title lookup runs.
		if (mCurrentADIndex >= 0 && mCurrentADIndex < mADBannerPagerAdapter.getCount()) {
			mADSmartViewPager.setCurrentItem(mCurrentADIndex);
			setCurrentADDot();
			setCurrentTitle();
		}
	}

	/** set current view pager's title */
	private void setCurrentTitle() {
		String title = mADBannerPagerAdapter.getPageTitle(mCurrentADIndex).toString();
		// This runs after the dot rebuild, so for a single banner it can override the hidden
		// strip: one banner with a title shows the strip with no dots. With two or more banners
		// the strip is always shown.
		if (mADBannerPagerAdapter.getCount() == 1 && StrUtil.isEmpty(title)) // 当只有一张广告而且标题为空时，把标题区域给掀了
			mIndicatorLinearLayout.setVisibility(View.GONE);
		else{
			mIndicatorLinearLayout.setVisibility(View.VISIBLE);
			mTitleTextView.setText(title);
		}
	}

	/** mark current view pager's dot as current, the others as uncurrent */
	private void setCurrentADDot() {
		// Resets every dot, then highlights one; this relies on the dot array being at least as
		// long as the adapter count.
		for (int i = 0; i < mADBannerPagerAdapter.getCount(); i++) {
			mADDotImageViews[i].setBackgroundResource(R.drawable.dot_uncurrent);
		}
		mADDotImageViews[mCurrentADIndex].setBackgroundResource(R.drawable.dot_current);
	}
	
	/** update view pager ui and data*/
	public void update(List<BannerAdapter> list){
		// Order matters. The dots are sized from the list first, the adapter then takes that same
		// list, and selecting 0 last styles the new dots and title.
		updateADViewPagerDots(list.size());
		mADBannerPagerAdapter.update(list);
		updateCurrentAdIndex(0);
	}

	/**
	 * 广告栏ViewPager的适配器
	 */
	private class ADBannerPagerAdapter extends PagerAdapter {
		/**
		 * Holds the caller's list object itself, assigned directly in update.
		 */
		private List<BannerAdapter> mList;
		private Context mContext;

		public ADBannerPagerAdapter(Context context) {
			mContext = context;
			mList = new ArrayList<BannerAdapter>();
		}
		
		public void update(List<BannerAdapter> list) {
			// A null list becomes an empty one, so getCount and page lookups never meet null.
			if(list == null){
				mList = new ArrayList<BannerAdapter>();
			}else{
				mList = list;
			}
			notifyDataSetChanged();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so key and view are
			// compared directly.
			return view == object;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager discard and rebuild every page on
			// notifyDataSetChanged, so a new list always gets fresh views.
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			final BannerAdapter adBannerDB = mList.get(position);
			// A null title reads as an empty string, which setCurrentTitle tests with
			// StrUtil.isEmpty.
			return adBannerDB.getTitle() == null ? "" : adBannerDB.getTitle();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.slipe_view_pager_item, container, false);
			// The view is inserted at child index 0 and is also the key that destroyItem later
			// removes.
			container.addView(view, 0);
			ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
			final BannerAdapter adBannerDB = mList.get(position);

			// With no image URI the item keeps whatever its layout shows. Otherwise PicassoUtil
			// loads the URI, with default_max passed as the default drawable.
			if (adBannerDB.getImageUri() != null) {
				PicassoUtil.PicassoParam param = new PicassoUtil.PicassoParam(mContext, imageView, adBannerDB.getImageUri(), R.drawable.default_max);
				PicassoUtil.display(param);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks do nothing when the URL is empty or the type is neither 1 nor 2. Type
					// 1 opens a share page, passing the title as both title arguments plus the
					// share image and summary. Type 2 opens a plain page with 2 passed along.
					if (!StrUtil.isEmpty(adBannerDB.getUrl())) {
						if (adBannerDB.getType() == 1) {
							WebViewActivity.toShareWeb(mContext, adBannerDB.getUrl(), adBannerDB.getTitle(), adBannerDB.getTitle(), adBannerDB.getShareImageUri(),
									adBannerDB.getSummary());
						} else if (adBannerDB.getType() == 2) {
							WebViewActivity.toWeb(mContext, adBannerDB.getUrl(), 2, adBannerDB.getTitle());
						}
					}
				}
			});

			return view;
		}
	}
}
