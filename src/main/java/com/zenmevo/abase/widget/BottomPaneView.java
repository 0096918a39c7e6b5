/*
 * Lays out a row of bottom tabs and switches which fragment is visible in a shared container when
 * a tab is chosen. Each Tab pairs a fragment class and tag with a TabViewData that inflates and
 * restyles its bar item. addTab or updateTab appends that item, tags it with the tab's tag and
 * routes its clicks to onClick. Selecting by click, index or tag ends in showTab, which opens one
 * FragmentTransaction, lets the chosen tab add or show its fragment and every other tab hide its
 * own, then commits. The activity stored by addTab or updateTab must be set before any selection,
 * since showTab takes its fragment manager from it.
 */
package com.zenmevo.abase.widget;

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

import com.zenmevo.abase.R;
import com.zenmevo.abase.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部TabHost类
 */
public class BottomPaneView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = BottomPaneView.class.getSimpleName();

    /**
     * Tabs in insertion order. Indexes passed to setCurrentTab(int) refer to this list, not to the
     * child views.
     */
    private List<Tab<?>> mList = new ArrayList<Tab<?>>();
    /**
     * Currently selected tab, null until the first showTab. showTab compares it by identity to
     * choose between reselecting and a full switch.
     */
    private Tab<?> seleteTab;

    private FragmentActivity mActivity;

    public BottomPaneView(Context context) {
        super(context);
    }

    public BottomPaneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // The tag read here is the tab tag set in addTab or updateTab. Taps on views whose tag is
        // null are ignored.
        String tag = (String) v.getTag();
        if (tag != null) {
            showTab(tag);
        }
    }

    public void setCurrentTab(int index) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // Out-of-range indexes fall back to the first tab: with three tabs, index 5 and index -1
        // both select index 0.
        if (index >= mList.size() || index < 0) {
            index = 0;
        }
        showTab(mList.get(index).mTag);
    }

    public void setCurrentTab(String tab) {
        // Starting at 0 means an unknown or null tag selects the first tab. With duplicate tags,
        // the first match wins.
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).mTag.equals(tab)) {
                index = i;
                break;
            }
        }
        setCurrentTab(index);
    }

    /**
     * 从list中删除tab tag = 某个字符串
     *
     * @param tagKey tag
     */
    private void removeTab(String tagKey) {
        // Only the first tab with this tag is removed from the list.
        Tab<?> tab = getTab(tagKey);
        if (null != tab) {
            mList.remove(tab);
        }
    }

    /**
     * 替换某个tab
     *
     * @param activity fragmentActivity
     * @param tab      tab
     */
    public void updateTab(FragmentActivity activity, Tab<?> tab) {
        mActivity = activity;
        // The old tab's view and list entry are removed. The new view is appended after the
        // remaining children, and the tab moves to the end of mList.
        removeTab(tab.mTag);
        removeView(findViewWithTag(tab.mTag));

        // The replacement item is inflated fresh: only its label is set, and its image and colors
        // are applied on the next showTab.
        View view = tab.createView(this);
        view.setOnClickListener(this);
        view.setTag(tab.mTag);
        addView(view);
        mList.add(tab);
    }

    /**
     * 增加tab
     *
     * @param activity fragmentActivity
     * @param tab      tab
     */
    public void addTab(FragmentActivity activity, Tab<?> tab) {
        // Overwrites the stored activity, so showTab uses the last activity passed. The tag is set
        // on the view because onClick maps taps back to tabs through it.
        mActivity = activity;
        View view = tab.createView(this);
        view.setOnClickListener(this);
        view.setTag(tab.mTag);
        addView(view);
        mList.add(tab);
    }

    /**
     * 获得tab
     *
     * @param tag tag
     * @return tab
     */
    public Tab<?> getTab(String tag) {
        for (Tab<?> tab : mList) {
            if (tab.mTag.equals(tag)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * 显示tab
     *
     * @param tag tag
     */
    private void showTab(String tag) {
        // Requires mActivity, so addTab or updateTab must have run before any selection.
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        // Reselecting the current tab calls onTabSelected again, not onTabReselected, and leaves
        // the other tabs untouched. A tab that updateTab replaced is no longer current, so its
        // replacement is selected below.
        if (seleteTab != null && seleteTab == getTab(tag)) {
            seleteTab.onTabSelected(seleteTab, transaction);
        } else {
            // Each tab is visited in list order within the one transaction. Every tab whose tag
            // matches is selected, and the last of them becomes seleteTab; all others are hidden.
            for (Tab<?> tab : mList) {
                if (tab.mTag.equals(tag)) {
                    seleteTab = tab;
                    tab.onTabSelected(tab, transaction);
                } else {
                    tab.onTabUnSelected(tab, transaction);
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, though the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获得被选中的tag
     *
     * @return tag
     */
    public Tab<?> getSelectedTag() {
        return seleteTab;
    }

    /**
     * 选项卡监听
     */
    public interface TabListener {
        /**
         * Callbacks receive the same open transaction that showTab commits afterwards, so fragment
         * work they add to it is committed together with the tab switch.
         */
        void onTabSelected(Tab<?> tab, FragmentTransaction ft);

        void onTabUnSelected(Tab<?> tab, FragmentTransaction ft);

        void onTabReselected(Tab<?> tab, FragmentTransaction ft);
    }

    /**
     * 选项卡
     *
     * @param <T> BaseFragment of Fragments
     */
    public static class Tab<T extends BaseFragment> implements TabListener {

        /**
         * Used both as the fragment's tag in the fragment manager and as the tag on the bar item
         * view.
         */
        private String mTag;
        private TabListener listener;

        private Bundle mArgs;
        private FragmentActivity mActivity;
        private Class<T> mClass;
        private int contentId;
        private TabViewData mTabViewData;
        private T mBaseFragment;

        /**
         * 初始化tab,tag为class
         *
         * @param activity    fragmentActivity
         * @param contentId   tabs container
         * @param clz         TabContentFragment.class
         * @param tabViewData tab底部view初始化用到的数据
         */
        public Tab(FragmentActivity activity, int contentId, Class<T> clz, TabViewData tabViewData) {
            // Uses the fragment class's simple name as the tag, so two tabs built this way for the
            // same class share one tag and one fragment lookup.
            this(activity, contentId, clz.getSimpleName(), clz, null, tabViewData, null);
        }

        /**
         * 初始化tab,tag为传进字符串
         *
         * @param activity    fragmentActivity
         * @param contentId   tabs container
         * @param tag         tag
         * @param clz         TabContentFragment.class
         * @param tabViewData tab底部view初始化用到的数据
         */
        public Tab(FragmentActivity activity, int contentId, String tag, Class<T> clz, TabViewData tabViewData) {
            this(activity, contentId, tag, clz, null, tabViewData, null);
        }

        /**
         * 初始化tab,tag为传进字符串
         *
         * @param activity    fragmentActivity
         * @param contentId   tabs container
         * @param tag         tag
         * @param clz         TabContentFragment.class
         * @param args        传给contentFragment的bundle,若无则传null
         * @param tabViewData tab底部view初始化用到的数据
         * @param listener    选项卡事件监听
         */
        public Tab(FragmentActivity activity, int contentId, String tag, Class<T> clz, Bundle args, TabViewData tabViewData, TabListener listener) {
            mActivity = activity;
            this.contentId = contentId;

            mTag = tag;
            mClass = clz;
            mArgs = args;
            mTabViewData = tabViewData;
            this.listener = listener;
            // Picks up a fragment already registered under this tag, for example one restored
            // after the activity was recreated, so onTabSelected shows it instead of adding a
            // second copy.
            mBaseFragment = (T) mActivity.getSupportFragmentManager().
                    findFragmentByTag(mTag);
        }

        public View createView(ViewGroup parent) {
            return mTabViewData.createView(parent);
        }

        /**
         * Only affects a later instantiation; once mBaseFragment exists, it is kept.
         */
        public void setFragment(Class<T> clz) {
            mClass = clz;
        }

        @Override
        public void onTabSelected(Tab<?> tab, FragmentTransaction ft) {
            if (mBaseFragment == null) {
                // The first selection creates the fragment with mArgs and adds it to contentId
                // under mTag. Later selections only show the existing instance.
                mBaseFragment = (T) Fragment.instantiate(mActivity, mClass.getName(), mArgs);
                ft.add(contentId, mBaseFragment, mTag);
            } else {
                ft.show(mBaseFragment);
            }
            // Styling runs before the listener, so the listener sees the item already in its
            // selected state.
            mTabViewData.setSelectedRes();
            if (listener != null) {
                listener.onTabSelected(tab, ft);
            }
        }

        @Override
        public void onTabUnSelected(Tab<?> tab, FragmentTransaction ft) {
            // A tab that was never selected has no fragment yet, so nothing is hidden, but its
            // item is still restyled as unselected.
            if (mBaseFragment != null) {
                ft.hide(mBaseFragment);
            }
            mTabViewData.setUnselectedRes();
            if (listener != null) {
                listener.onTabUnSelected(tab, ft);
            }
        }

        @Override
        public void onTabReselected(Tab<?> tab, FragmentTransaction ft) {
            if (listener != null) {
                listener.onTabReselected(tab, ft);
            }
        }

        /**
         * 获得tag
         *
         * @return tag
         */
        public String getTag() {
            return mTag;
        }

        /**
         * 设置消息数目
         *
         * @param count 消息数
         */
        public void setUnreadMsgCount(int count) {
            this.mTabViewData.setMsgTextView(count);
        }


        /**
         * 设置标记图片的显隐
         *
         * @param visibility 显隐
         */
        public void setSignVisibility(int visibility) {
            this.mTabViewData.setSignVisibility(visibility);
        }


        /**
         * 返回fragment
         *
         * @return fragment
         */
        public T getFragment() {
            return mBaseFragment;
        }
    }

    /**
     * 底部导航菜单项的视图数据
     */
    public static class TabViewData {

        /**
         * These view fields stay null until createView runs, and every setter below relies on
         * them. addTab and updateTab call createView before any selection.
         */
        private ImageView imageView;

        private TextView textView;

        private TextView msgTextView;

        private ImageView signImageView;

        private View rootView;
        // 正常图片
        private int imageResId;
        // 被选择时图片
        private int imageActivatedResId;
        // 正常文本颜色
        private int textColorResId;
        // 被选择时文本颜色
        private int textActivatedColorResId;
        // 正常文本
        private int textResId;

        public TabViewData(int normalImageResId, int activatedImageResId, int normalTextColorResId, int activatedTextColorResId, int normalTextResId) {
            this.imageResId = normalImageResId;
            this.imageActivatedResId = activatedImageResId;
            this.textColorResId = normalTextColorResId;
            this.textActivatedColorResId = activatedTextColorResId;
            this.textResId = normalTextResId;
        }

        public View createView(ViewGroup vPager) {

            // Inflated with the parent so its layout params resolve, but not attached; the caller
            // adds it.
            rootView = LayoutInflater.from(vPager.getContext()).inflate(
                    R.layout.main_bottom_item, vPager, false);

            imageView = (ImageView) rootView.findViewById(R.id.main_bottom_item_imageView);
            textView = (TextView) rootView.findViewById(R.id.main_bottom_item_textView);
            msgTextView = (TextView) rootView.findViewById(R.id.main_bottom_item_msgTextView);
            signImageView = (ImageView) rootView.findViewById(R.id.main_bottom_item_signImageView);

            textView.setText(textResId);
            return rootView;
        }


        public void setUnselectedRes() {
            imageView.setImageResource(imageResId);
            textView.setTextColor(textView.getResources().getColor(textColorResId));
            rootView.setEnabled(true);
        }

        public void setSelectedRes() {
            imageView.setImageResource(imageActivatedResId);
            textView.setTextColor(textView.getResources().getColor(textActivatedColorResId));
            // Disabling the selected item's root stops its click listener from firing, so tapping
            // the current tab does nothing. setUnselectedRes re-enables it.
            rootView.setEnabled(false);
        }

        public void setMsgTextView(int count) {
            // Counts of 100 or more show 99+, counts from 1 to 99 show the number, and zero or
            // negative counts hide the badge. INVISIBLE keeps the badge's space. Examples: 150
            // gives 99+, 7 gives 7, 0 hides it.
            if (count > 0) {
                if (count >= 100) {
                    msgTextView.setText("99+");
                } else {
                    msgTextView.setText(String.valueOf(count));
                }
                msgTextView.setVisibility(View.VISIBLE);
            } else {
                msgTextView.setVisibility(View.INVISIBLE);
            }
        }

        public void setSignVisibility(int visibility) {
            signImageView.setVisibility(visibility);
        }

    }

}
