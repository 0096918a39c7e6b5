/*
 * An advertisement banner made of a pager of image pages, a row of indicator dots and a single
 * title view, kept in step by a shared current index. Callers pass banner data to update, which
 * rebuilds one dot per item and hands the list to the inner adapter. Page changes, dot clicks,
 * setCurrentADView and nextAdBanner all move the index and redraw the selected dot. Tapping a page
 * opens a screen chosen by the banner's type. Touching the pager switches off a refresh layout
 * held in a static field elsewhere, so the two gestures do not compete.
 */
package com.zenmevo.yipeng.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.adapter.AdBannerAdapter;
import com.zenmevo.yipeng.base.ui.CommonWebViewActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.nurse.activitys.ADBannerActivity;
import com.zenmevo.yipeng.nurse.fragment.YiPeiOrderReceiveFragment;

import java.util.ArrayList;
import java.util.List;

public class SlipeViewPager extends RelativeLayout {
	private BannerViewPager mADBannerViewPager;
	private ADBannerPagerAdapter mADBannerPagerAdapter;
	private RelativeLayout mIndicatorLinearLayout;
	private LinearLayout mDotLinearLayout;
	private ImageView[] mADDotImageViews;
	private TextView mTitleTextView;
	/**
	 * Index of the shown page; every dot and page lookup must stay below the adapter count.
	 */
	private int mCurrentADIndex = 0;
	private Context mContext;
	
	/**
	 * Holds the banner list and inflates one page view per item; the outer class also reads its
	 * list directly for titles.
	 */
	private class ADBannerPagerAdapter extends PagerAdapter{
		private Context mContext;
		private List<AdBannerAdapter> mList;
		
		public ADBannerPagerAdapter(Context context){
			this.mContext = context;
			this.mList = new ArrayList<AdBannerAdapter>();
		}
		
		/**
		 * A null list is replaced with an empty one, so getCount and the outer class's title
		 * lookup never see null.
		 */
		public void udpate(List<AdBannerAdapter> list){
			if(list == null){
				this.mList = new ArrayList<AdBannerAdapter>();
			}else{
				this.mList = list;
			}
			notifyDataSetChanged();
		}
		
		
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			// Reports one page per banner. An empty list has no pages.
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			return;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager destroy and re-create every page after
			// notifyDataSetChanged, so a new list never shows stale page views.
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.viewpager_item_ad_banner, container, false);
			// The page is attached before the pager gets it back; destroyItem removes the same
			// view object, which isViewFromObject matches by identity.
			container.addView(view, 0);
			ImageView imageView = (ImageView)view.findViewById(R.id.viewpager_item_ad_banner_imageView);
			
			final AdBannerAdapter adBannerDB = mList.get(position);
			if(adBannerDB.getImageUrl() != null){
				PicassoUtil.display(mContext, imageView, adBannerDB.getImageUrl());
			}
			// mTitleTextView is a single view for the whole banner. Only the current page
			// sets it here; page changes set it in onPageSelected.
			if(position == mADBannerViewPager.getCurrentItem()){
				if(StrUtil.isEmpty(adBannerDB.getTitle())){
					mTitleTextView.setVisibility(View.GONE);
				}else{
					mTitleTextView.setVisibility(View.VISIBLE);
					mTitleTextView.setText(adBannerDB.getTitle());
				}
			}
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// type 2: text ad, type 1: link
					if(adBannerDB.getType() == 2){
						// With type 2 the summary is the content shown; an empty summary makes the
						// tap do nothing.
						if(!StrUtil.isEmpty(adBannerDB.getSummary())){
							Bundle bundle = new Bundle();
							bundle.putString("content", adBannerDB.getSummary());
							ActivitySkipUtil.startIntent(mContext, ADBannerActivity.class,bundle);
						}
					}else if(adBannerDB.getType() == 1){
						// With type 1 the summary is used as the page url, and the title is sent
						// as both title and summary; other types ignore the tap.
						if(!StrUtil.isEmpty(adBannerDB.getSummary())){
							Bundle bundle = new Bundle();
							bundle.putString("id", "share");
							bundle.putString("title", adBannerDB.getTitle());
							bundle.putString("imageUrl", adBannerDB.getImageUrl());
							bundle.putString("summary", adBannerDB.getTitle());
							bundle.putString("url", adBannerDB.getSummary());
							bundle.putString("description", adBannerDB.getDescription());
							ActivitySkipUtil.startIntent(mContext, CommonWebViewActivity.class, bundle);
						}
					}
				}
			});
			return view;
			
		}
	}
	
	public SlipeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SlipeViewPager(Context context) {
		super(context);
		initView(context);
	}

	public SlipeViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		mContext = context;
		View.inflate(context, R.layout.slipe_view_pager, this);
		mADBannerViewPager = (BannerViewPager)findViewById(R.id.slipe_view_pager_viewPager);
		// to avoid refresh event conflict with swipe refresh layout event
		mADBannerViewPager.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The shared refresh layout is disabled while a finger is down or moving, and
				// re-enabled on ACTION_UP or ACTION_CANCEL.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					if(YiPeiOrderReceiveFragment.mSwipeRefreshLayout != null){
						YiPeiOrderReceiveFragment.mSwipeRefreshLayout.setEnabled(false);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if(YiPeiOrderReceiveFragment.mSwipeRefreshLayout != null){
						YiPeiOrderReceiveFragment.mSwipeRefreshLayout.setEnabled(true);
					}
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the pager still scrolls
				// normally.
				return false;
			}
		});
		mIndicatorLinearLayout = (RelativeLayout)findViewById(R.id.slipe_view_pager_indicatorRelativeLayout);
		mDotLinearLayout = (LinearLayout) findViewById(R.id.slipe_view_pager_dotLinearLayout);
		// Doctor users get a tinted backing behind the dots and title; other users keep the
		// layout's own background.
		if (AppModel.getInstance().isDoctor()) {
			mIndicatorLinearLayout.setBackgroundColor(getResources().getColor(R.color.transparent_black));
		}else if(AppModel.getInstance().isYipei()){
			// do nothing
		}
		mTitleTextView = (TextView)findViewById(R.id.slipe_view_pager_titleTextView);
		mADBannerPagerAdapter = new ADBannerPagerAdapter(mContext);
		mADBannerViewPager.setAdapter(mADBannerPagerAdapter);
		mADBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mCurrentADIndex = position;
				setCurrentADDot(mCurrentADIndex);
				setADTitle(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		// The adapter starts empty, so this builds no dots and hides the indicator.
		updateADViewPagerDots(mADBannerPagerAdapter.getCount());
		setCurrentADView(0);//激活dot
	}
	
	public void nextAdBanner(){
		// Wraps to the first page: with 3 banners, index 2 goes to 0 and index 0 goes to 1. With
		// no banners the count minus one is -1, so the index resets to 0.
		if (mCurrentADIndex >= mADBannerPagerAdapter.getCount()-1) {
			mCurrentADIndex = 0;
		} else {
			mCurrentADIndex++;
		}
		mADBannerViewPager.setCurrentItem(mCurrentADIndex);
	}
	
	private void updateADViewPagerDots(int size){
		mDotLinearLayout.removeAllViews();
		// Dots are rebuilt from scratch on each call; setCurrentADDot indexes this array up to the
		// adapter count, so its length has to match the list handed to the adapter.
		mADDotImageViews = new ImageView[size];
        
        // A single banner gets no indicator, just as an empty list does.
        if(mADDotImageViews.length <= 1){
        	mIndicatorLinearLayout.setVisibility(View.GONE);
        }else{
        	mIndicatorLinearLayout.setVisibility(View.VISIBLE);
        }
        
        for (int i = 0; i < mADDotImageViews.length; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            	       LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Layout margins are in pixels, so the gap between dots varies with screen density.
            layoutParams.rightMargin = 10;
      	    imageView.setLayoutParams(layoutParams);
      	    mADDotImageViews[i] = imageView;
            // Each dot carries its index as a tag, so the same listener body jumps to each dot's
            // own page.
            mADDotImageViews[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position=(Integer)v.getTag();
					setCurrentADView(position);
				}
			});
            
            mADDotImageViews[i].setTag(i);
            mADDotImageViews[i].setBackgroundResource(R.drawable.button_change1);
            mDotLinearLayout.addView(mADDotImageViews[i]);
        }
	}
	
	public void setCurrentADView(int position){
		// Out-of-range positions are ignored, including any call made while the list is empty.
		if(0 <= position && position < mADBannerPagerAdapter.getCount()){
			mCurrentADIndex = position;
			mADBannerViewPager.setCurrentItem(mCurrentADIndex);
			setCurrentADDot(mCurrentADIndex);
		}
	}
    
    
    private void setCurrentADDot(final int positon){  
        if (positon < 0 || positon >= mADBannerPagerAdapter.getCount()) {  
            return;  
        }  
        
        // Resets every dot to the unselected drawable, then marks the one at the shared current
        // index.
        for(int index = 0; index < mADBannerPagerAdapter.getCount(); ++index){
        	mADDotImageViews[index].setBackgroundResource(R.drawable.button_change1);
        }
        mADDotImageViews[mCurrentADIndex].setBackgroundResource(R.drawable.button_change2);
    }

    private void setADTitle(int position){
        // Same bounds rule as the dots, checked against the list itself.
        if (position < 0 || position >= mADBannerPagerAdapter.mList.size()) {
            return;
        }
        AdBannerAdapter adBannerDB = mADBannerPagerAdapter.mList.get(position);
        if(StrUtil.isEmpty(adBannerDB.getTitle())){
            mTitleTextView.setVisibility(View.GONE);
        }else{
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(adBannerDB.getTitle());
        }
    }
    
    public void update(List<AdBannerAdapter> list){
    	// Dots are sized before the adapter swaps lists, so the array already matches the new
    	// count when the adapter reports it.
    	updateADViewPagerDots(list.size());
    	mADBannerPagerAdapter.udpate(list);
    }
	
}
