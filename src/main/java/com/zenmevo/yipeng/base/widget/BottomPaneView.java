/*
 * Shows a bar of tab views and switches which fragment is visible in a content container. Each Tab
 * pairs a fragment class with a TabViewData that builds its view. addTab and updateTab inflate
 * that view, tag it with the tab's tag, make this bar its click listener and record the tab in
 * mList. A click or setCurrentTab leads to showTab, which puts all fragment changes for one switch
 * into a single FragmentTransaction. mActivity is set only by addTab and updateTab, so one of them
 * must run before any tab is shown.
 */
package com.zenmevo.yipeng.base.widget;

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
import com.zenmevo.yipeng.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/** 事件方式的tab */
public class BottomPaneView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = BottomPaneView.class.getSimpleName();
    private FragmentActivity mActivity;
    /**
     * Entries keep the same order as the child views, because addTab and updateTab append to both;
     * setCurrentTab(int) indexes into this order.
     */
    private List<Tab<?>> mList = new ArrayList<Tab<?>>();
    /**
     * Holds the tab last chosen by showTab; it stays null until showTab first meets a tag that
     * matches a tab.
     */
    private Tab<?> seleteTab;

    public BottomPaneView(Context context) {
        super(context);
    }

    public BottomPaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Every view this bar listens to got a String tag from addTab or updateTab, so the cast
        // holds for those views.
        String tag = (String) v.getTag();
        if (tag != null) {
            showTab(tag);
        }
    }

    /** 提供外部设置当前显示的tab */
    public void setCurrentTab(int index) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // An out-of-range index falls back to the first tab: with 3 tabs, index 5 or -1 shows tab
        // 0.
        if (index >= mList.size() || index < 0) {
            index = 0;
        }
        Tab<?> tab = mList.get(index);
        showTab(tab.mTag);
    }

    /** 提供外部设置当前显示的tab */
    public void setCurrentTab(String tag) {
        // With no matching tag the index stays 0, so the first tab is shown; with duplicate tags
        // the first match wins.
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).mTag.equals(tag)) {
                index = i;
                break;
            }
        }
        setCurrentTab(index);
    }

    /**
     * getTab returns the first match, so only one entry with this tag is removed.
     */
    private void removeTab(String tag) {
        Tab<?> tab = getTab(tag);
        if (tab != null) {
            mList.remove(tab);
        }
    }

    /**
     * removeTab drops the list entry with the same tag, and its view is removed. The new tab's
     * view is appended after the remaining children.
     */
    public void updateTab(FragmentActivity activity, Tab<?> tab) {
        mActivity = activity;
        removeTab(tab.mTag);
        this.removeView(findViewWithTag(tab.mTag));
        View v = tab.createView(this);
        v.setOnClickListener(this);
        v.setTag(tab.mTag);
        this.addView(v);
        mList.add(tab);
    }

    /**
     * Tags are not checked for duplicates; a second tab with the same tag is added, but getTab and
     * showTab's selection lookup find only the first one. Each call overwrites mActivity.
     */
    public void addTab(FragmentActivity activity, Tab<?> tab) {
        mActivity = activity;
        View v = tab.createView(this);
        v.setOnClickListener(this);
        v.setTag(tab.mTag);
        this.addView(v);
        mList.add(tab);
    }

    /**
     * Returns the first tab whose tag equals the argument, or null when none does.
     */
    public Tab<?> getTab(String tag) {
        for (Tab<?> t : mList) {
            if (t.mTag.equals(tag)) {
                return t;
            }
        }
        return null;
    }

    /**
     * All changes go in one transaction: the chosen tab is added or shown and every other tab is
     * hidden. Choosing the selected tab again calls onTabSelected, not onTabReselected; a tab
     * that updateTab replaced is no longer selected, so its replacement is. A tag matching no tab
     * hides every tab and leaves the selection as it was.
     */
    private void showTab(String tag) {
        // Throws if neither addTab nor updateTab has run, because mActivity is still null.
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        // Compares by reference, so a tab that updateTab replaced no longer counts as the current
        // selection.
        if (seleteTab != null && seleteTab == getTab(tag)) {
            seleteTab.onTabSelected(seleteTab, ft);
        } else {
            for (Tab<?> t : mList) {
                if (t.mTag.equals(tag)) {
                    seleteTab = t;
                    t.onTabSelected(t, ft);
                } else {
                    t.onTabUnSelected(t, ft);
                }
            }
        }

        // Unlike commit, this does not throw if the activity's state is already saved; the change
        // can then be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns the selected Tab object itself, not its tag.
     */
    public Tab<?> getSelectedTag() {
        return seleteTab;
    }

    /**
     * Creates its fragment on first selection and later only shows or hides that same instance.
     * Every callback does its own fragment and view work first and then forwards to the optional
     * listener.
     */
    public static class Tab<T extends BaseFragment> implements TabListener {

        private FragmentActivity mActivity;
        private Class<T> mClass;
        private Bundle mArgs;
        private String mTag;
        private T mBaseFragment;
        private TabViewData mTabViewData;
        private int contentId;
        private TabListener listener;

        public Tab(FragmentActivity activity, int contentId, Class<T> clz, TabViewData tabViewData) {
            // The tag defaults to the fragment class's simple name, so two tabs with the same
            // fragment class need explicit tags.
            this(activity, contentId, clz.getSimpleName(), clz, null, tabViewData, null);
        }

        public Tab(FragmentActivity activity, int contentId, String tag, Class<T> clz, TabViewData tabViewData) {
            this(activity, contentId, tag, clz, null, tabViewData, null);
        }

        public Tab(FragmentActivity activity, int contentId, String tag, Class<T> clz, Bundle args, TabViewData tabViewData, TabListener listener) {
            mActivity = activity;
            this.contentId = contentId;
            this.mTag = tag;
            mClass = clz;
            mArgs = args;
            mTabViewData = tabViewData;
            this.listener = listener;
            // Picks up a fragment that the manager already holds under this tag, for example after
            // the activity is recreated. Selection then shows that fragment rather than adding a
            // second one.
            mBaseFragment = (T) mActivity.getSupportFragmentManager().findFragmentByTag(mTag);
        }

        public View createView(ViewGroup parent) {
            return mTabViewData.createView(parent);
        }

        /**
         * Changes only the class; it has an effect only while no fragment exists yet.
         */
        public void setFragment(Class<T> clz) {
            mClass = clz;
        }

        @Override
        public void onTabSelected(Tab<?> tab, FragmentTransaction ft) {
            if (mBaseFragment == null) {
                // The fragment is added to contentId under mTag, which lets the lookup in the
                // constructor find it later.
                mBaseFragment = (T) Fragment.instantiate(mActivity, mClass.getName(), mArgs);
                ft.add(contentId, mBaseFragment, mTag);
            } else {
                ft.show(mBaseFragment);
            }
            // Uses views set by TabViewData.createView, so the tab must have been added to a bar
            // first.
            mTabViewData.setSelectedRes();
            if (listener != null) {
                listener.onTabSelected(tab, ft);
            }
        }

        @Override
        public void onTabUnSelected(Tab<?> tab, FragmentTransaction ft) {
            if (mBaseFragment != null) {
                ft.hide(mBaseFragment);
            }
            mTabViewData.setUnselectedRes();
            if (listener != null) {
                listener.onTabUnSelected(tab, ft);
            }

        }

        /**
         * Makes no fragment or view change; it only forwards to the listener.
         */
        @Override
        public void onTabReselected(Tab<?> tab, FragmentTransaction ft) {
            if (listener != null) {
                listener.onTabReselected(tab, ft);
            }
        }

        public String getTag() {
            return mTag;
        }

        public void setUnreadMessageCount(int unreadMessageCount) {
            // Updates the count badge; see setSingTV for zero and negative counts.
            mTabViewData.setSingTV(unreadMessageCount);
        }

        public void showMsgSign(boolean isShow) {
            mTabViewData.showMsgSign(isShow);
        }

        public T getFragment() {
            return mBaseFragment;
        }
    }

    /**
     * Holds the resource ids for one tab and, after createView, references to its inflated views.
     * setSelectedRes, setUnselectedRes, setSingTV and showMsgSign all need createView to have run
     * first.
     */
    public static class TabViewData {

        private int layoutResId = R.layout.bottom_pane_item_layout;
        private int imageResId;
        private int imageActivatedResId;
        private int textColorResId;
        private int textActivatedColorResId;
        private int textResId;

        private ImageView imageView;
        private TextView textView;
        private TextView signIv;
        private ImageView remind;
        private View rootView;

        public TabViewData(int layoutResId, int imageResId, int imageActivatedResId, int textColorResId, int textActivatedColorResId, int textResId) {
            this.layoutResId = layoutResId;
            this.imageResId = imageResId;
            this.imageActivatedResId = imageActivatedResId;
            this.textColorResId = textColorResId;
            this.textActivatedColorResId = textActivatedColorResId;
            this.textResId = textResId;
        }

        /**
         * Needs at least six ints, in this order: layout, image, activated image, text color,
         * activated text color, text. Fewer throws ArrayIndexOutOfBoundsException, and any extra
         * values are ignored.
         */
        public TabViewData(int... args) {
            this(args[0], args[1], args[2], args[3], args[4], args[5]);
        }

        public View createView(ViewGroup viewGroup) {
            // Inflating with attachToRoot false applies the parent's layout params but leaves
            // adding the view to the caller. Each call replaces the view fields, so later updates
            // reach only the views inflated last.
            rootView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
            imageView = (ImageView) rootView.findViewById(R.id.tab_bottom_iv);
            textView = (TextView) rootView.findViewById(R.id.tab_bottom_tv);
            signIv = (TextView) rootView.findViewById(R.id.tab_bottom_sign_iv);
            remind = (ImageView) rootView.findViewById(R.id.tab_bottom_sign_iv_image);
            textView.setText(textResId);
            return rootView;
        }

        public void setUnselectedRes() {
            imageView.setImageResource(imageResId);
            textView.setTextColor(textView.getResources().getColor(textColorResId));
            // Re-enabling makes the tab clickable again once another tab is selected.
            rootView.setEnabled(true);
        }

        public void setSelectedRes() {
            imageView.setImageResource(imageActivatedResId);
            textView.setTextColor(textView.getResources().getColor(textActivatedColorResId));
            // A disabled view does not fire onClick, so tapping the selected tab does nothing;
            // setCurrentTab can still reach showTab for it.
            rootView.setEnabled(false);
        }

        public void setSingTV(int count) {
            // Zero or a negative count hides the badge but still writes the number into it.
            if (count > 0) {
                signIv.setVisibility(VISIBLE);
                signIv.setText(String.valueOf(count));
            } else {
                signIv.setVisibility(INVISIBLE);
                signIv.setText(String.valueOf(count));
            }
        }

        public void showMsgSign(boolean isShow) {
            if (isShow) {
                remind.setVisibility(VISIBLE);
            } else {
                remind.setVisibility(INVISIBLE);
            }
        }
    }

    public interface TabListener {
        public void onTabSelected(Tab<?> tab, FragmentTransaction ft);

        public void onTabUnSelected(Tab<?> tab, FragmentTransaction ft);

        public void onTabReselected(Tab<?> tab, FragmentTransaction ft);
    }
}
