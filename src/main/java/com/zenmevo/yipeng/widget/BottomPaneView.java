/*
 * Bottom tab bar that switches fragments inside one container. Each Tab pairs a fragment class and
 * tag with a TabViewData that builds its button. addTab adds that button and makes this bar its
 * click handler. A click or setSeleteTab leads to showTab, which builds one FragmentTransaction,
 * selects the matching tab, unselects the others and commits. Each fragment is created on first
 * selection and afterwards only shown or hidden, never replaced, so it stays alive while hidden.
 */
package com.zenmevo.yipeng.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

import java.util.ArrayList;
import java.util.List;

public class BottomPaneView extends LinearLayout implements View.OnClickListener {
	public final static String TAG = BottomPaneView.class.getSimpleName();

	/**
	 * Tabs are kept in the order they were added, and setSeleteTab indexes into this list.
	 */
	private List<Tab<?>> mList = new ArrayList<Tab<?>>();
	/**
	 * Every addTab call sets this, so the activity passed last supplies the fragment manager in
	 * showTab. At least one addTab must run before any tab is shown.
	 */
	private FragmentActivity mActivity;
	/** 要选中的tab **/
	private Tab<?> seleteTab;

	public BottomPaneView(Context context) {
		super(context);
	}

	public BottomPaneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static interface TabListener {
		public void onTabSelected(Tab<?> tab, FragmentTransaction ft);

		public void onTabUnSelected(Tab<?> tab, FragmentTransaction ft);

		public void onTabReselected(Tab<?> tab, FragmentTransaction ft);
	}

	@Override
	public void onClick(View v) {
		// Each tab button carries its tab's tag from addTab; a view without a tag is ignored.
		String tag = (String) v.getTag();
		if (tag != null) {
			showTab(tag);
		}

	}

	public void setSeleteTab(int index) {
		if (mList == null || mList.isEmpty()) {
			return;
		}
		// An out-of-range index falls back to the first tab. For example, index 5 with three tabs
		// selects tab 0.
		if (index >= mList.size() || index < 0) {
			index = 0;
		}
		Tab<?> tab = mList.get(index);
		showTab(tab.mTag);
	}

	public void addTab(FragmentActivity activity, Tab<?> tab) {
		mActivity = activity;
		// The button's tag is set to the tab's tag so onClick can map a click back to this tab.
		View view = tab.createView(this);
		view.setOnClickListener(this);
		view.setTag(tab.mTag);
		addView(view);
		mList.add(tab);
	}

	private void showTab(String tag) {
		FragmentTransaction ft = mActivity.getSupportFragmentManager()
				.beginTransaction();
		// Selecting the current tab again only calls onTabSelected on it. Its fragment already
		// exists, so that just shows it again and refreshes its look; the other tabs are left
		// alone.
		if (seleteTab != null && seleteTab.mTag.equals(tag)) {
			seleteTab.onTabSelected(seleteTab, ft);
		} else {
			// Every tab is visited: the match becomes the selected tab and is added or shown, and
			// the rest are hidden and given their unselected look. If no tag matches, all tabs are
			// unselected and seleteTab keeps its old value.
			for (Tab<?> t : mList) {
				if (t.mTag.equals(tag)) {
					this.seleteTab = t;
					t.onTabSelected(t, ft);
				} else {
					t.onTabUnSelected(t, ft);
				}
			}
		}

		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved. The cost is that the change may be lost if that state is restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 公开接口 得到当前的Tab
	 */
	public Tab<?> getSelectedTag() {
		return seleteTab;
	}

	/**
	 * One tab: fragment class, arguments, container id and tag, plus its button data. An optional
	 * extra listener is called after the tab's own handling.
	 */
	public static class Tab<T extends Fragment> implements TabListener {
		private Bundle mArgs;
		private FragmentActivity mActivity;
		private String mTag;
		private Class<T> mClass;
		private Fragment mFragment;
		private int contentId;
		private TabViewData mTabViewData;
		private TabListener listener;

		public Tab(FragmentActivity activity, int contentId,
				Class<T> fragmentClz, TabViewData viewData) {
			// This overload uses the fragment class's simple name as the tag. Two tabs with the
			// same fragment class therefore need the tag overload to stay distinct.
			this(activity, contentId, fragmentClz.getSimpleName(), fragmentClz,
					null, viewData, null);
		}

		public Tab(FragmentActivity activity, int contentId, String tag,
				Class<T> fragmentClz, TabViewData viewData) {
			this(activity, contentId, tag, fragmentClz, null, viewData, null);
		}

		public Tab(FragmentActivity activity, int contentId, String tag,
				Class<T> fragmentClz, Bundle bundle, TabViewData viewData,
				TabListener l) {
			mActivity = activity;
			this.contentId = contentId;
			mTag = tag;
			mClass = fragmentClz;
			mArgs = bundle;
			mTabViewData = viewData;
			listener = l;
			// Looks for a fragment already held under this tag, such as one the manager restored,
			// so selection reuses it instead of adding a second one.
			mFragment = mActivity.getSupportFragmentManager()
					.findFragmentByTag(mTag);
		}

		public View createView(ViewGroup parent) {
			return mTabViewData.createView(parent);
		}

		public void onTabSelected(Tab<?> tab, FragmentTransaction ft) {
			// On first selection the fragment is instantiated with mArgs and added to contentId
			// under mTag; later selections only show it.
			if (mFragment == null) {
				mFragment = Fragment.instantiate(mActivity, mClass.getName(),
						mArgs);
				ft.add(contentId, mFragment, mTag);
			} else {
				ft.show(mFragment);
			}
			mTabViewData.setSelectedRes();
			if (listener != null) {
				listener.onTabSelected(tab, ft);
			}
		}

		public void onTabUnSelected(Tab<?> tab, FragmentTransaction ft) {
			// A tab whose fragment was never created only changes its look.
			if (mFragment != null) {
				ft.hide(mFragment);
			}
			mTabViewData.setUnselectedRes();
			if (listener != null) {
				listener.onTabUnSelected(tab, ft);
			}
		}

		public void onTabReselected(Tab<?> tab, FragmentTransaction ft) {
			if (listener != null) {
				listener.onTabReselected(tab, ft);
			}
		}
		
		public String getTag() {
			return mTag;
		}
		public void setMsgCount(int count){
			mTabViewData.setSingTV(count);
		}
		
		public void showMsgSign( boolean isShow) {
			mTabViewData.showMsgSign(isShow);
		}
	}

	public static class TabViewData {
		/**
		 * Default layout, which both constructors overwrite.
		 */
		private int layoutResId = R.layout.bottom_pane_item_layout;
		private int imageResId;
		private int imageActivatedResId;
		private int textColorResId;
		private int textActivatedColorResId;
		private int textResId;

		public TabViewData(int layoutResId, int imageResId,
				int imageActivatedResId, int textColorResId,
				int textActivatedColorResId, int textResId) {
			this.layoutResId = layoutResId;
			this.imageResId = imageResId;
			this.imageActivatedResId = imageActivatedResId;
			this.textColorResId = textColorResId;
			this.textActivatedColorResId = textActivatedColorResId;
			this.textResId = textResId;
		}

		/**
		 * Takes the six ids in constructor order: layout, image, activated image, text colour,
		 * activated text colour and text. Fewer than six throws ArrayIndexOutOfBoundsException.
		 */
		public TabViewData(int... ids) {
			this(ids[0], ids[1], ids[2], ids[3], ids[4], ids[5]);
		}

		private View rootView;
		private ImageView imageView;// 图片
		private ImageView remind;//提醒标识
		private TextView textView;
		private TextView signIv;

		/**
		 * The parent is used for layout params but the view is not attached here, because addTab
		 * adds the returned view. The view fields are only set in this method, so every other
		 * method needs createView to have run first.
		 */
		public View createView(ViewGroup viewGroup) {
			rootView = LayoutInflater.from(viewGroup.getContext()).inflate(
					layoutResId, viewGroup, false);
			imageView = (ImageView) rootView.findViewById(R.id.tab_bottom_iv);
			textView = (TextView) rootView.findViewById(R.id.tab_bottom_tv);
			signIv = (TextView) rootView.findViewById(R.id.tab_bottom_sign_iv);
			remind = (ImageView) rootView.findViewById(R.id.tab_bottom_sign_iv_image);
			textView.setText(textResId);

			return rootView;
		}

		public void setUnselectedRes() {
			imageView.setImageResource(imageResId);
			textView.setTextColor(textView.getResources().getColor(
					textColorResId));
			rootView.setEnabled(true);
		}

		public void setSelectedRes() {
			imageView.setImageResource(imageActivatedResId);
			textView.setTextColor(textView.getResources().getColor(
					textActivatedColorResId));
			// A disabled view does not fire its click listener. While a tab is selected, onClick
			// cannot reach it, but setSeleteTab still can; setUnselectedRes enables the button
			// again.
			rootView.setEnabled(false);
		}

		public void setSingTV(int count) {
			// A count above zero shows the badge with the number. Zero or a negative count hides
			// the badge with INVISIBLE, so its space stays reserved.
			if (count > 0) {
				signIv.setVisibility(View.VISIBLE);
				signIv.setText(String.valueOf(count));
			} else {
				signIv.setVisibility(View.INVISIBLE);
				signIv.setText(String.valueOf(count));
			}
		}
		
		/**
		 * INVISIBLE keeps the reminder mark's space, so the layout does not shift when the mark is
		 * toggled.
		 */
		public void showMsgSign(boolean isShow) {
			if (isShow) {
				remind.setVisibility(View.VISIBLE);			
			} else {
				remind.setVisibility(View.INVISIBLE);			
			}
		}
	}
	
	
	
}
