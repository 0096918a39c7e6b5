/*
 * Shows the doctor's lectures on a two-page tab pager and starts LectureRecordActivity to add one,
 * asking for the record-audio permission first when it is not yet granted. setupWithViewPager ties
 * the tabs to the pager's pages, and the add result's release status decides which page is
 * selected and refreshed.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.doctor.adapter.LectureViewPagerAdapter;
import com.zenmevo.yipeng.doctor.ui.fragment.LectureListFragment;
import com.zenmevo.yipeng.doctor.util.TabFix;

/**
 * 我的讲座
 */

public class LectureActivity extends BaseActivity {

    private TabLayout mTab;
    private ViewPager mViewPager;
    private LectureViewPagerAdapter lectureViewPagerAdapter;
    private ImageView mAddLecture;
    /**
     * Request code for LectureRecordActivity, matched in onActivityResult; the permission request
     * uses its own code 1.
     */
    public final static int REQ_ADD_LECTURE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the inflated layout uses this theme.
        setTheme(R.style.Mytheme);
        setContentView(R.layout.activity_me_lecture);
        initTitleBar();
        mTab = (TabLayout) findViewById(R.id.licture_tab);
        mTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.lecture_tab));
        // Posted, so it runs after the rest of onCreate, including setupWithViewPager, when the
        // tabs exist; 90 is passed to TabFix as given.
        mTab.post(new Runnable() {
            @Override
            public void run() {
                TabFix.changeWidth(mTab, 90);
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.licture_pager);
        lectureViewPagerAdapter = new LectureViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(lectureViewPagerAdapter);
        mTab.setupWithViewPager(mViewPager);
        mAddLecture = (ImageView) findViewById(R.id.lecture_add);

        mAddLecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Granted: go straight to recording; otherwise ask, and onRequestPermissionsResult
                // opens the same screen once the user allows it.
                int permission = ContextCompat.checkSelfPermission(YpApp.getInstance(), Manifest.permission.RECORD_AUDIO);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    ActivitySkipUtil.startIntentForResult(LectureActivity.this, LectureRecordActivity.class, REQ_ADD_LECTURE);
                } else {
                    ActivityCompat.requestPermissions(LectureActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // 请求被取消时结果数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivitySkipUtil.startIntentForResult(LectureActivity.this, LectureRecordActivity.class, REQ_ADD_LECTURE);
                } else {
                    ToastUtil.showToastLong(this, "没有录音权限");
                }
                break;
            default:
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ADD_LECTURE && resultCode == RESULT_OK) {
            LectureListFragment fragment;
            // A missing releaseStatus counts as 0, which selects and refreshes page 1; any other
            // value, e.g. 1, selects and refreshes page 0.
            int releaseStatus = data.getIntExtra("releaseStatus", 0);
            if (releaseStatus == 0) {
                fragment = lectureViewPagerAdapter.getItem(1);
                mViewPager.setCurrentItem(1);
            } else {
                fragment = lectureViewPagerAdapter.getItem(0);
                mViewPager.setCurrentItem(0);
            }
            if (fragment != null) {
                fragment.onRefresh();
            }
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("我的讲座");
        // Unlike the education screen, the back button here closes without asking.
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
