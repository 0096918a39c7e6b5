/*
 * Lets the user pick up to a given number of local JPEG and PNG images from a grid and returns
 * their paths to the caller. onCreate reads the limit from the 'count' extra, builds the adapter
 * and title bar, then starts a background thread that queries the media store into mPhotoList. The
 * thread posts messages through ObserverUtil. TAG_PHOTO_LOAD is handled in
 * handleDataUpdateMessage, which hands mPhotoList to the adapter, and selection changes arrive as
 * TAG_PHOTO_CHECKED_CHANGED to refresh the count label. The done button returns the selected paths
 * as the 'list' extra with RESULT_OK.
 */
package com.zenmevo.abase.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.abase.R;
import com.zenmevo.abase.adapter.ImageAdapterForSelect;
import com.zenmevo.abase.adapter.ImageAdapterForSelect.ImageBean;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.widget.ButtonView;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbumActivity extends BaseActivity {
    /**
     * Message 'what' values matched in the two handle methods below.
     */
    private static final int TAG_PHOTO_CHECKED_CHANGED = 2;
    private static final int TAG_PHOTO_LOAD = 3;

    private GridView mGridView;
    private TextView mTextView;
    private ButtonView mSureButtonView;

    private ImageAdapterForSelect mImageAdapter;
    /**
     * Written by the loading thread and read on the handler side once the load message arrives.
     */
    private List<ImageBean> mPhotoList;
    private int mMaxSelectCount;

    @Override
    protected void handleOtherMessage(Message message) {
        super.handleOtherMessage(message);
        switch (message.what) {
            case TAG_PHOTO_CHECKED_CHANGED:
                // Recomputes the label from the adapter's current selection count each time a
                // change message arrives.
                mTextView.setText("已选择[" + mImageAdapter.getSelectedImageCount() + "]张");
                break;
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            case TAG_PHOTO_LOAD:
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
        mSureButtonView = (ButtonView) findViewById(R.id.activity_photo_album_sure_iButtonView);
        // The limit must be set before initView, which passes it to the adapter's constructor.
        mMaxSelectCount = this.getIntent().getExtras().getInt("count");
        initView();
        loadLocalPhotos();
    }

    private void initView() {
        initStatusAndTitleView(View.VISIBLE, View.VISIBLE);
        mImageAdapter = new ImageAdapterForSelect(this, mMaxSelectCount, new CommonCallback() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void response() {
                // The adapter runs this on each selection change; routing through ObserverUtil
                // delivers the label update as a message instead of setting the text directly.
                ObserverUtil.notifyView(ImageAlbumActivity.this, TAG_PHOTO_CHECKED_CHANGED, 7, "");
            }
        });
        mGridView.setAdapter(mImageAdapter);

        mSureButtonView.updateView(R.drawable.bg_theme_theme, R.string.done, R.color.app_white);
        mSureButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the activity stays open and shows a toast; otherwise it
                // finishes with the selected paths.
                if (mImageAdapter.getSelectedImageCount() <= 0) {
                    showToastShort("图片未选择");
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("list", mImageAdapter.getSelectedImages());
                    ImageAlbumActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    public void initStatusAndTitleView(int statusVisibility, int titleVisibility) {
        super.initStatusAndTitleView(statusVisibility, titleVisibility);
        setCenterText("照片");
        setLeftLayoutOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageAlbumActivity.this.finish();
            }
        });
    }

    private void loadLocalPhotos() {
        // When FileUtil.checkSDCard fails, no thread starts and the grid stays empty.
        if (FileUtil.checkSDCard()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ObserverUtil.notifyView(ImageAlbumActivity.this, TAG_PHOTO_LOAD, 1);

                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver mContentResolver = ImageAlbumActivity.this.getContentResolver();
                    // Selects rows whose MIME type is image/jpeg or image/png, ordered by
                    // DATE_ADDED ascending.
                    Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {"image/jpeg", "image/png"},
                            MediaStore.Images.Media.DATE_ADDED);
                    mPhotoList = new ArrayList<ImageBean>();
                    while (mCursor.moveToNext()) {
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (photoFilter(path)) {
                            ImageBean bean = new ImageBean(path, false);
                            // Inserting each item at index 0 reverses the ascending order, so the
                            // newest image comes first: rows added at times 1, 2, 3 give the list
                            // [3, 2, 1].
                            mPhotoList.add(0, bean);
                        }
                    }
                    mCursor.close();
                    // Posted only after the list is filled and the cursor closed.
                    ObserverUtil.notifyView(ImageAlbumActivity.this, TAG_PHOTO_LOAD, 2);
                    ObserverUtil.notifyView(ImageAlbumActivity.this, TAG_PHOTO_LOAD, 5);
                }
            }).start();
        }
    }

    /**
     * Accepts every path, so each row returned by the query becomes an unselected ImageBean.
     */
    private boolean photoFilter(String path) {
        return true;
    }
}
