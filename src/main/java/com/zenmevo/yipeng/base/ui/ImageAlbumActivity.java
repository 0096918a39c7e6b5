/*
 * Shows the device's JPEG and PNG images in a grid and returns the paths the user picks. The
 * maximum selection comes from the "count" extra and goes to ImageAdapterForSelect. Each selection
 * change calls back into the activity, which sends TAG_PHOTO_CHECKED_CHANGED so that
 * handleOtherMessage refreshes the counter text. A background thread fills mPhotoList from
 * MediaStore and sends TAG_PHOTO_LOAD notifications, and handleDataUpdateMessage hands that list
 * to the adapter. The confirm button finishes with RESULT_OK and the selected paths under "list".
 */
package com.zenmevo.yipeng.base.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.yipeng.base.adapter.ImageAdapterForSelect;
import com.zenmevo.yipeng.base.utils.FileUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbumActivity extends BaseActivity {
    private static final int TAG_PHOTO_CHECKED_CHANGED = 2;// 刷新图片选择计数器
    private static final int TAG_PHOTO_LOAD = 3; // 图片更新/添加
    private GridView mGridView; // 图库
    private TextView mTextView; // 图片选择计时器
    private IButtonView mSureButtonView;

    /**
     * Upper limit on selected images, read from the "count" extra; it is 0 when the extra is
     * absent.
     */
    private int mMaxSeleteCount;
    private ImageAdapterForSelect mImageAdapter;

    /**
     * Written by the loader thread and read on the UI thread when TAG_PHOTO_LOAD is handled; it
     * stays null until the query has run.
     */
    private List<ImageAdapterForSelect.ImageBean> mPhotoList; // 图片列表

    @Override
    protected void handleOtherMessage(Message msg) {
        super.handleOtherMessage(msg);
        switch (msg.what) {
            case TAG_PHOTO_CHECKED_CHANGED:
                // 刷新图片选择计数器
                int count = mImageAdapter.getSelectedImageCount();
                mTextView.setText("已选择[" + count + "]张");
                break;
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            case TAG_PHOTO_LOAD:
                // Replaces the adapter's content with the list built by loadLocalPhotos.
                mImageAdapter.updatePhotoList(mPhotoList);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);

        mGridView = (GridView) findViewById(R.id.activity_photo_album_gridView);
        mTextView = (TextView) findViewById(R.id.activity_photo_album_textView);
        mSureButtonView = (IButtonView) findViewById(R.id.activity_photo_album_sure_iButtonView);

        Bundle bundle = getIntent().getExtras();
        mMaxSeleteCount = bundle.getInt("count");

        initView();
        loadLocalPhotos();
    }

    private void initView() {
        initTitleBar();
        mImageAdapter = new ImageAdapterForSelect(this, mMaxSeleteCount, new CommonCallback() {

            @Override
            public void response() {
                // Runs on every selection change; the counter is refreshed through the message
                // handler rather than straight from the adapter callback.
                ObserverUtil.notifyView(ImageAlbumActivity.this, TAG_PHOTO_CHECKED_CHANGED,
                        7, null);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        mGridView.setAdapter(mImageAdapter);
        mSureButtonView.setButtonBg(R.drawable.btn_selector_green_bg);
        mSureButtonView.setButtonName("完成");
        mSureButtonView.setButtonTextSize(16);
        mSureButtonView.setButtonOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With zero selections the screen stays open and shows a toast; otherwise the
                // paths from getSelectedImages go back to the caller and the screen closes.
                if (mImageAdapter.getSelectedImageCount() <= 0) {
                    showToastShort("图片未选择");
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("list", mImageAdapter.getSelectedImages());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("照片");
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 查询本地SD卡的图片
    private void loadLocalPhotos() {
        // If the SD card check fails, nothing is queried and the grid stays empty.
        if (FileUtils.checkSDcard()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ObserverUtil.notifyView(ImageAlbumActivity.this, TAG_PHOTO_LOAD,
                            1);
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver cr = getContentResolver();
                    // Only image/jpeg and image/png rows are returned, sorted by DATE_ADDED
                    // ascending; every column is fetched, though only DATA is read.
                    Cursor cursor = cr.query(mImageUri, null,
                            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[] {
                                    "image/jpeg", "image/png"
                            }, MediaStore.Images.Media.DATE_ADDED);
                    mPhotoList = new ArrayList<ImageAdapterForSelect.ImageBean>();
                    // 只加入指定的图片路径
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (photoFilter(path)) {
                            ImageAdapterForSelect.ImageBean bean = new ImageAdapterForSelect.ImageBean(path, false);
                            // Inserting at index 0 reverses the ascending order, so the newest
                            // image comes first: rows added at times 10, 20 and 30 give the list
                            // 30, 20, 10.
                            mPhotoList.add(0, bean);
                        }
                    }
                    cursor.close();
                    ObserverUtil.notifyView(ImageAlbumActivity.this, TAG_PHOTO_LOAD,
                            2);
                    ObserverUtil.notifyView(ImageAlbumActivity.this, TAG_PHOTO_LOAD,
                            5);
                }
            }).start();
        }
    }

    // 筛选不需要显示的图片
    private boolean photoFilter(String path) {
        // Keeps every path, so each returned row appears in the grid.
        return true;
    }
}
