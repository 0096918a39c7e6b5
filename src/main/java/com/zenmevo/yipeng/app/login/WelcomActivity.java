/*
 * Shows the first-run guide as a swipeable ViewPager of four images with a row of indicator dots.
 * initData builds one inflated page and one dot per drawable in arrays, then hands the pages to
 * MyAdapter. onPageSelected highlights the matching dot. On the last page it swaps the skip text
 * for the login layout. Either control sets the TiYang flag to false, opens LoginActivity and
 * finishes. onDestroy stores false under "isFrist" and drops the page, drawable and dot
 * references.
 */
package com.zenmevo.yipeng.app.login;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 欢迎界面
 *
 */
@ContentView(R.layout.activity_welcome)
public class WelcomActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	private final String TAG=getClass().getSimpleName();
	
	private final int  LOGIN_SUCCESS=123;
	@ViewInject(R.id.wel_guide_viewPager)
	private ViewPager mPager;
	@ViewInject(R.id.wel_experence_text)
	private TextView experenceText;
	@ViewInject(R.id.wel_login_rl)
	private RelativeLayout wel_login_rl;
	@ViewInject(R.id.wel_geide_viewGroup)
	private ViewGroup group;
	/**
	 * Indicator dots share indexes with mList, so dot i marks page i.
	 */
	private ImageView[] tips;
	private int[] arrays=new int[]{
			R.drawable.guide01,R.drawable.guide02,
			R.drawable.guide03,R.drawable.guide04
	};
	private List<View> mList=new ArrayList<View>();
	private int pagePosition=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAllowFullScreen(true);
		// Must run before initView/initData, because they use the injected fields (mPager, group,
		// experenceText, wel_login_rl), which are null until injection.
		ViewUtils.inject(this);
		setTitleBarVisibility(View.GONE);
		initView();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, whether the user skipped, logged in or pressed back.
		SharedPreferencesUtil.setValue(this, "isFrist", false);
		arrays=null;
		mList=null;
		tips=null;
	}
	private void initView() {
		
	}
	
	
	private void initData() {
		for (int i = 0; i < arrays.length; i++) {
			// Inflating with a null parent means the layout params in guide_layout's root are
			// ignored.
			View guide=LayoutInflater.from(this).inflate(R.layout.guide_layout, null);
			ImageView guideiv = (ImageView) guide.findViewById(R.id.guide_iv);
			guideiv.setImageResource(arrays[i]);
			mList.add(guide);
		}
		// Sizing from mList keeps the dot count equal to the page count: four drawables give four
		// dots.
		tips = new ImageView[mList.size()];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, 10 on each side.
			layoutParams.setMargins(10, 10, 10, 10);
			imageView.setLayoutParams(layoutParams);
			tips[i] = imageView;
			// The first dot starts selected because the pager opens on page 0 and onPageSelected
			// is not fired for that initial page.
			if (i == 0) {
				tips[i].setImageResource(R.drawable.welcom_guid_fou);
			} else {
				tips[i].setImageResource(R.drawable.welcom_guid_no);
			}
			group.addView(imageView);
		}
		mPager.setAdapter(new MyAdapter());
		mPager.setOnPageChangeListener(this);
		// This starting state matches the non-last branch of onPageSelected, so page 0 looks the
		// same as after swiping back to it.
		experenceText.setVisibility(View.VISIBLE);
		wel_login_rl.setVisibility(View.GONE);
		experenceText.setText("跳过");
		experenceText.setTextSize(18.0f);
		experenceText.setTextColor(getResources().getColor(R.color.white));
	}
	
	public class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the page view itself as its key object.
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(View container, int position,
				Object object) {
			((ViewPager) container).removeView(mList.get(position));
		}
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(mList.get(position), 0);
			return mList.get(position);
		}
		
	}
	@OnClick({R.id.wel_login_rl,R.id.wel_experence_text})
	private void onClick(View view){
		switch (view.getId()) {
		// Both controls do the same thing: set the TiYang flag to false, open login and close this
		// screen.
		case R.id.wel_experence_text:
			YpApp.getInstance().setTiYang(false);
			ActivitySkipUtil.startIntent(this, LoginActivity.class);
			finish();
			break;
		case R.id.wel_login_rl:
			YpApp.getInstance().setTiYang(false);
			ActivitySkipUtil.startIntent(this, LoginActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		 // 设置图片的变化
		 setImageBackground(arg0 % mList.size());
		 pagePosition = arg0;
		 // 3 is the last index of the four pages; if arrays changes length, this number must
		 // change with it.
		 if (arg0 == 3) {
			 experenceText.setVisibility(View.GONE);
			 wel_login_rl.setVisibility(View.VISIBLE);
		 }else{
			 experenceText.setVisibility(View.VISIBLE);
			 wel_login_rl.setVisibility(View.GONE);
			 experenceText.setText("跳过");
			 experenceText.setTextColor(getResources().getColor(R.color.white));
			 experenceText.setTextSize(18.0f);
		 }
	}
	 private void setImageBackground(int selectItems) {
	        for (int i = 0; i < tips.length; i++) {
	            // Exactly one dot gets the selected drawable; all others get the unselected one.
	            if (i == selectItems) {
	                tips[i].setImageResource(R.drawable.welcom_guid_fou);
	            } else {
	                tips[i].setImageResource(R.drawable.welcom_guid_no);
	            }
	        }
	    }
}
