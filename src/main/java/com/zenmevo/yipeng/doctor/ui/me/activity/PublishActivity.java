/*
 * Lets the user write text, attach up to MAX_COUNT photos from an album picker or the camera, and
 * publish both through a controller command. The photo grid is driven by ImageAdapterForDelete,
 * and the code treats the adapter's last cell as a non-image slot, so image counts are getCount()
 * - 1. Taps on the grid reach mImageListCallback, which opens the picker menu, deletes a photo or
 * opens the viewer. Picker and camera results come back in onActivityResult, which inserts the
 * photo paths into the adapter. A success message shows a toast and closes the screen, and a local
 * broadcast receiver can remove a photo by path.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.ImageListCallback;
import com.zenmevo.abase.adapter.ImageAdapterForDelete;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity {

    private MenuPopupWindow      mPopupWindowUtil;
    private EditText             mEditText;
    private CheckBox             mCheckBox;
    private GridView             mGridView;
    private IController          controller;
    private ImageAdapterForDelete mAdapter;
    private PublishBroadcastReceiver mPublishBroadcastReceiver;

    /**
     * Caps the total number of photos; it is passed to the adapter and used to work out how many
     * slots remain.
     */
    private static final int     MAX_COUNT = 8;
    
    /**
     * The adapter calls add for the add cell, remove for a delete tap and onClick for an image
     * tap.
     */
    private ImageListCallback mImageListCallback = new ImageListCallback() {

        @Override
        public void add() {
            selectPhoto();
        }

        @Override
        public void remove(final int position) {
            mAdapter.removeImage(position);
        }

        @Override
        public void onClick(final int position) {
            // The paths are copied into an ArrayList because Bundle.putStringArrayList only
            // accepts that type.
            ArrayList<String> imageList = new ArrayList<String>();
            imageList.addAll(mAdapter.getImageList());

            Bundle bundle = new Bundle();
            bundle.putInt("tag", 2);
            bundle.putString("current_image_path", (String) mAdapter.getItem(position));
            bundle.putStringArrayList("urls", imageList);
            ActivitySkipUtil.startIntent(PublishActivity.this, ImageViewerActivity.class, bundle);
        }

    };

    
    /**
     * publishBlog sends the only controller command in this activity, so any success message
     * counts as a finished publish and closes the screen.
     */
    @Override
    protected void handleSuccessMessage(final Message message) {
        super.handleSuccessMessage(message);
        ToastUtil.showToastShort(this, "发表成功，请去个人主页查看");
        finish();
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish);
        mEditText = (EditText) findViewById(R.id.activity_publish_content_EditText);
        mCheckBox = (CheckBox) findViewById(R.id.activity_publish_notify_patient_checkBox);
        mGridView = (GridView) findViewById(R.id.activity_publish_photo_gridView);
        initView();
        controller = new GKController(this, DoctorControllerStrategy.getInstance());
        
        // 注册广播
        registerBroadcastReceiver();
    }

    private void initView() {
        initTitleBar();
        initGridView();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        unregisterBroadcastReceiver();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Back always asks for confirmation; only the dialog's positive button closes the
        // activity.
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                MsgDialog msgDialog = new MsgDialog(PublishActivity.this);
                msgDialog.setTitleLayoutVisibility(View.GONE);
                msgDialog.setMsg("您还没有发表内容，确认退出？");
                msgDialog.setPositiveButtonListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        finish();
                    }
                });
                msgDialog.show();
            }
        });
        setCenterText("发布内容");
        setRightLayout00Text(R.string.publish);
        setRightLayout00OnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
            	// 如果内容为空，不可以点击发表
				if(StrUtil.isEmpty(mEditText.getText().toString())) {
					showToastShort("请输入发表内容");
				} else {
	                List<String> list = new ArrayList<String>();
	                // size leaves out the trailing non-image cell. For example, with 3 photos
	                // getCount() is 4 and the loop collects indexes 0 to 2.
	                int size = mAdapter.getCount() - 1;
	                for (int i = 0; i < size; i++) {
	                    list.add(mAdapter.getItem(i).toString());
	                }
	                publishBlog(mEditText.getText().toString(), list);
				}
            }
        });
    }

    private void initGridView() {
        mAdapter = new ImageAdapterForDelete(this, mImageListCallback, 0, MAX_COUNT);
        mGridView.setAdapter(mAdapter);
    }

    private void selectPhoto() {
        // Counts the remaining photo slots. For example, with 3 photos left = 8 - (4 - 1) = 5; at
        // 8 photos left is 0 and the menu is not shown.
        final int left = MAX_COUNT - (mAdapter.getCount() - 1);
        if (left == 0) {
            showToastShort(R.string.photo_select_count_max);
            return;
        }

        mPopupWindowUtil = new MenuPopupWindow(PublishActivity.this, R.array.photograph, new PopupWindowCallBack() {

            @Override
            public void onItemClick(final int position, final String result) {
                // Menu position 0 opens the album and position 1 opens the camera; any other
                // position does nothing.
                switch (position) {
                case 0:
                    Bundle bundle = new Bundle();
                    // The album gets the remaining slot count as its selection limit, and its
                    // result comes back with request code 10000.
                    bundle.putInt("count", left);
                    ActivitySkipUtil.startIntentForResult(PublishActivity.this, ImageAlbumActivity.class, bundle, 10000);
                    break;
                case 1:
                    // The photo file is keyed by TAG, so onActivityResult can fetch the same file
                    // with getPhotoFile(TAG).
                    File photoFile = PhotoFileUtil.getInstance().createPhotoFile(TAG);
                    PhotoUtil.requestTakePhoto(PublishActivity.this, photoFile);
                    break;
                default:
                    break;
                }
            }
        });
        mPopupWindowUtil.showAtBottom();

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so a cancelled camera or album adds nothing.
        if (resultCode == RESULT_OK) {
            // The camera result is handled under request code 10001.
            if (requestCode == 10001) {
                File photoFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
                String path = null;
                if (photoFile != null && photoFile.exists()) {
                    // The one-argument compress result and the original path are passed to the
                    // two-argument compress. path stays null when the file is missing, and then
                    // nothing is added.
                    path = PhotoUtil.compress(PhotoUtil.compress(photoFile.getAbsolutePath()), photoFile.getAbsolutePath());
                }
                if (path != null) {
                    // Inserting at getCount() - 1 keeps new photos ahead of the trailing cell.
                    mAdapter.addImage(mAdapter.getCount() - 1, path);
                }
            } else if (requestCode == 10000) {
                // The album returns its paths in the "list" extra, and saveImageAs turns them into
                // the paths that are stored.
                List<String> list = PhotoUtil.saveImageAs(data.getStringArrayListExtra("list"), true);
                mAdapter.addImage(mAdapter.getCount() - 1, list);
            }
        }
    }

    /**
     * 发布日志
     */
    private void publishBlog(String content, List<String> photoPath) {
        setLoadingDialogText(R.string.publishing);
        Bundle bundle = new Bundle();
        // The checkbox state is sent as "1" or "0" under the key "redmineclient".
        String isNoticeOfPublish = mCheckBox.isChecked() ? "1" : "0";
        bundle.putString("content", content);
        bundle.putString("redmineclient", isNoticeOfPublish);
        // StrUtil.merge joins all photo paths into the single string value of "file_images".
        bundle.putString("file_images", StrUtil.merge(photoPath));
        controller.processCommand(RequestKey.DOCTOR_NEW_BLOG_CODE, bundle);
    }
    
    
    private void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Receives only broadcasts with the action "com.zenmevo".
        myIntentFilter.addAction("com.zenmevo");
        mPublishBroadcastReceiver = new PublishBroadcastReceiver();
        // On API 33 and newer the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps do not reach it. Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mPublishBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPublishBroadcastReceiver, myIntentFilter);
        }
    }

    private void unregisterBroadcastReceiver() {
        unregisterReceiver(mPublishBroadcastReceiver);
    }
    
    /**
     * 动态注册广播事件接收器
     * 
     */
    private class PublishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // An intent without "tag" reads as 0 and is ignored. Only 5002 acts, and it removes
            // the photo whose path is given; an empty path does nothing.
            int tag = intent.getIntExtra("tag", 0);
            switch (tag) {
            case 5002:
                String image = intent.getStringExtra("image_path");
                if (!StrUtil.isEmpty(image)) {
                    mAdapter.removeImage(image);
                }
                break;

            default:
                break;
            }
        }
    }
}
