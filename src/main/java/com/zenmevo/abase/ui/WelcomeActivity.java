/*
 * An abstract full-screen welcome screen that pages through images supplied by a subclass. It
 * shows one indicator dot per page and a bottom button whose text reads "skip" except on the last
 * page. Tapping that button calls toMainActivity. The adapter, which is an inner class, writes the
 * outer mList, so the page count, the dots and the button text all derive from one list.
 * mCurrentIndex is kept in step by swipes, dot taps and nextAdBanner. The dots must be built by
 * updateADViewPagerDots before setCurrentADDot runs, because it indexes the dot array by page
 * position.
 */
package com.zenmevo.abase.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用欢迎页面
 */
public abstract class WelcomeActivity extends BaseActivity {

    /**
     * Created once in initView. nextAdBanner, setCurrentADView, setCurrentADDot and update all
     * read it, so they must not run before onCreate.
     */
    private WelcomeAdapter welcomeAdapter;
    /**
     * Assigned only through WelcomeAdapter's constructor and update, which replace null with an
     * empty list. It is non-null once the adapter exists.
     */
    private List<String> mList;

    //  当前索引  ，默认为0
    private int mCurrentIndex = 0;

    // 引导圆点ImageView数组
    private ImageView[] tips;
    /**
     * Holds one dot per adapter page and is rebuilt by updateADViewPagerDots. setCurrentADDot
     * loops up to getCount, so the array length must match the current page count.
     */
    private ImageView[] mADDotImageViews;

    /**
     * Bound by findViewById in initView.
     */
    RelativeLayout relativeLayout;
    ViewPager viewPager;
    RelativeLayout toMainRelativeLayout;
    LinearLayout viewPagerIndicatorLinearLayout;
    RelativeLayout viewPagerIndicatorRelativeLayout;
    TextView toMainButtonTextView;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        initFullScreen();
        setContentView( R.layout.activity_welcome );
        setTitleBarVisibility( View.GONE );
        // Runs after setContentView because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tips = null;
    }

    /**
     * 切换到指定页，更新圆点和按钮文字
     *
     * @param position
     */
    private void updateCurrentView( int position ) {
        // Example with three images: positions 0 and 1 show skip, and position 2 shows
        // experience_now. With an empty list, size()-1 is -1, so the single background-only page
        // shows skip.
        mCurrentIndex = position;
        setCurrentADDot( mCurrentIndex );
        if ( mList != null && mCurrentIndex != mList.size() - 1 ) {
            toMainButtonTextView.setText( R.string.skip );
        }
        else {
            toMainButtonTextView.setText( R.string.experience_now );
        }
    }

    /**
     * The default of 0 means no background. A subclass returns a positive drawable id, which is
     * applied both to the root layout and to every page.
     */
    public int getBgResId() {
        return 0;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // 实例化layout
        relativeLayout = ( RelativeLayout ) findViewById( R.id.relativeLayout );
        // 实例化各个界面的布局对象
        viewPager = ( ViewPager ) findViewById( R.id.viewPager );
        toMainRelativeLayout = ( RelativeLayout ) findViewById( R.id.toMainRelativeLayout );
        viewPagerIndicatorLinearLayout = ( LinearLayout ) findViewById( R.id.viewPagerIndicatorLinearLayout );
        viewPagerIndicatorRelativeLayout = ( RelativeLayout ) findViewById( R.id.viewPagerIndicatorRelativeLayout );
        toMainButtonTextView = ( TextView ) findViewById( R.id.toMainButtonTextView );

        if ( getBgResId() > 0 ) {
            relativeLayout.setBackgroundResource( getBgResId() );
        }

        // The whole button area leaves the screen on any page, not only on the last one.
        toMainRelativeLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                toMainActivity();
            }
        } );

        // A null result is accepted, because the adapter replaces it with an empty list.
        List<String> resIDList = getImageResList();
        welcomeAdapter = new WelcomeAdapter( this, resIDList );
        viewPager.setAdapter( welcomeAdapter );
        // Only onPageSelected acts, so a swipe and a programmatic setCurrentItem both reach
        // updateCurrentView.
        viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected( int position ) {
                updateCurrentView( position );
            }

            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
            }

            @Override
            public void onPageScrollStateChanged( int position ) {
            }
        } );
        // The dots are built before updateCurrentView(0), because that call marks dot 0 through
        // setCurrentADDot.
        updateADViewPagerDots( welcomeAdapter.getCount() );
        updateCurrentView( 0 );
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back closes the screen without calling toMainActivity.
        this.finish();
    }

    /**
     * 设置选中的tip的背景
     *
     * @param selectItems
     */
    private void setImageBackground( int selectItems ) {
        for ( int i = 0; i < tips.length; i++ ) {
            if ( i == selectItems ) {
                tips[i].setImageResource( R.drawable.dot_current );
            }
            else {
                tips[i].setImageResource( R.drawable.dot_uncurrent );
            }
        }
    }

    /**
     * 切换到下一页，最后一页之后回到第一页
     */
    public void nextAdBanner() {

        // Wraps around. With three pages, index 2 goes back to 0 and index 1 goes to 2. With an
        // empty list getCount is 1, so the index stays 0.
        if ( mCurrentIndex == welcomeAdapter.getCount() - 1 ) {
            mCurrentIndex = 0;
        }
        else {
            mCurrentIndex = mCurrentIndex + 1;
        }

        viewPager.setCurrentItem( mCurrentIndex );

    }

    /**
     * 重新生成指示圆点
     *
     * @param count
     */
    private void updateADViewPagerDots( int count ) {
        // Clearing first stops repeated calls from stacking dots.
        viewPagerIndicatorLinearLayout.removeAllViews();
        mADDotImageViews = new ImageView[count];
        // With zero or one page the row is hidden, since one dot carries no information.
        if ( mADDotImageViews.length <= 1 ) {
            viewPagerIndicatorLinearLayout.setVisibility( View.GONE );
        }
        else {
            viewPagerIndicatorLinearLayout.setVisibility( View.VISIBLE );
        }

        for ( int i = 0; i < mADDotImageViews.length; i++ ) {
            ImageView imageView = new ImageView( this );
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
            param.gravity = Gravity.CENTER_VERTICAL;
            // LayoutParams margins are in pixels, so this gap is 10 px whatever the screen
            // density.
            param.rightMargin = 10;
            imageView.setLayoutParams( param );

            mADDotImageViews[i] = imageView;
            mADDotImageViews[i].setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Reads the index stored by setTag below and jumps the pager to that page.
                    int position = ( Integer ) v.getTag();
                    setCurrentADView( position );
                }
            } );
            mADDotImageViews[i].setTag( i );
            mADDotImageViews[i].setBackgroundResource( R.drawable.dot_uncurrent );

            viewPagerIndicatorLinearLayout.addView( mADDotImageViews[i] );
        }
    }

    /**
     * @param position
     */
    public void setCurrentADView( int position ) {
        // Positions outside 0..getCount-1 are ignored.
        if ( position >= 0 && position < welcomeAdapter.getCount() ) {
            mCurrentIndex = position;
            viewPager.setCurrentItem( mCurrentIndex );
            // The dot is also set directly here, so it updates even if no page-selected callback
            // follows.
            setCurrentADDot( mCurrentIndex );
        }
    }

    /**
     * @param position
     */
    private void setCurrentADDot( int position ) {
        // Marks the dot at mCurrentIndex, not at position. Every caller sets mCurrentIndex to
        // position first. All dots are reset before the current one is marked.
        if ( position >= 0 && position < welcomeAdapter.getCount() ) {
            for ( int i = 0; i < welcomeAdapter.getCount(); i++ ) {
                mADDotImageViews[i].setBackgroundResource( R.drawable.dot_uncurrent );
            }

            mADDotImageViews[mCurrentIndex].setBackgroundResource( R.drawable.dot_current );
        }
    }

    public void update( List<String> imageResList ) {
        // Dots are rebuilt for at least one page, matching getCount on an empty list, before the
        // adapter swaps data. imageResList must be non-null because size() is read before the
        // adapter's null check.
        updateADViewPagerDots( Math.max( 1, imageResList.size() ) );
        welcomeAdapter.update( imageResList );
    }

    /**
     * Each entry is either a numeric resource id in string form or a path or URL handed to
     * PicassoUtil.
     */
    public abstract List<String> getImageResList();

    public abstract void toMainActivity();

    /**
     * Shares mList with the outer activity rather than keeping its own list.
     */
    private class WelcomeAdapter extends PagerAdapter {

        private Context context;

        public WelcomeAdapter( Context context, List<String> list ) {
            this.context = context;
            mList = list;
            if ( mList == null ) {
                mList = new ArrayList<String>();
            }
        }

        public void update( List<String> list ) {
            if ( list == null ) {
                mList = new ArrayList<String>();
            }
            else {
                mList = list;
            }

            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject( View view, Object object ) {
            return view == object;
        }

        @Override
        public int getCount() {
            // An empty list still yields one page, which shows only the background.
            return mList.size() == 0 ? 1 : mList.size();
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object ) {
            container.removeView( ( View ) object );
        }

        @Override
        public int getItemPosition( Object object ) {
            // Returning POSITION_NONE makes the pager recreate every page after
            // notifyDataSetChanged, so update shows the new images.
            return POSITION_NONE;
        }

        /**
         * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
         */
        @Override
        public CharSequence getPageTitle( int position ) {
            return "";
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position ) {

            // The page is inflated without attaching it, then added explicitly at index 0. It is
            // returned as its own key, which isViewFromObject matches by identity.
            View view = LayoutInflater.from( context ).inflate( R.layout.welcome_item, container, false );

            container.addView( view, 0 );

            LinearLayout linearLayout = ( LinearLayout ) view.findViewById( R.id.linearLayout );
            ImageView imageView = ( ImageView ) view.findViewById( R.id.welcomeImageView );

            if ( getBgResId() > 0 ) {
                linearLayout.setBackgroundResource( getBgResId() );
            }

            // 列表为空时仍显示一页，只带背景
            if ( position < mList.size() ) {
                String imagePath = mList.get( position );

                // A numeric string that resolves to a drawable is set as the background. Any other
                // non-empty string, including a numeric id with no drawable, goes to PicassoUtil.
                if ( FileUtil.isResourceFile( context, imagePath ) ) {
                    imageView.setBackgroundResource( Integer.parseInt( imagePath ) );
                }
                else {

                    if ( !StrUtil.isEmpty( imagePath ) ) {
                        PicassoUtil.display( context, imageView, imagePath );
                    }
                }
            }

            return view;
        }
    }

}
