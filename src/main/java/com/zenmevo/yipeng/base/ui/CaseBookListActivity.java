/*
 * Abstract list screen for case-book images that also lets the user upload a new image from the
 * gallery or the camera. onCreate reads the intent extras, builds the views and asks the subclass
 * to load data through getCaseBookInfo. updateListView rebuilds the adapter through the subclass
 * and shows either the list or an empty-state layout. It runs on view setup, on every resume and
 * on each data-update message. The upload button and the title-bar camera button share one
 * listener that opens a two-item menu, and onActivityResult turns the picked or captured photo
 * into a path for uploadCaseInfo.
 */
package com.zenmevo.yipeng.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.Interface.PopupwindowCallBack;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.base.widget.MenuPopupWindow;

import java.io.File;

public abstract class CaseBookListActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    protected ListView mListView;
    private LinearLayout mCaseBookNullLayout;
    private IButtonView mUploadButtonView;
    private MenuPopupWindow mPopupWindowUtil;
    protected BaseAdapter mCaseBookListAdapter;
    protected Bundle mBundle;

    protected abstract void getCaseBookInfo();

    protected abstract void updateListViewAdapter();

    protected abstract void uploadCaseInfo(String temp);

    protected abstract IController getController();

    @Override
    protected void handleDataUpdateMessage(Message message) {
        super.handleDataUpdateMessage(message);
        updateListView();
    }

    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_patient_case_book_list);
        initData();
        initView();
        getCaseBookInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateListView();
    }

    /**
     * Runs before initView and getCaseBookInfo, so subclasses can read mBundle in both; an
     * override has to set mBundle itself if it skips super.
     */
    protected void initData() {
        mBundle = getIntent().getExtras();
    }

    private void initView() {
        initTitleBar();
        mListView = (ListView) findViewById(R.id.actvity_patient_case_book_listView);
        mUploadButtonView = (IButtonView) findViewById(R.id.actvity_patient_case_book_upload_iButtonView);
        mCaseBookNullLayout = (LinearLayout) findViewById(R.id.actvity_patient_case_book_null_linearLayout);
        // This call needs mListView and mCaseBookNullLayout, so it has to come after the
        // findViewById calls above.
        updateListView();
        mUploadButtonView.setButtonName("上传图片/拍照");
        mUploadButtonView.setButtonOnClick(mOnUploadClickListener);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightLayoutButton(R.drawable.camera_seletor_bg);
        setRightLayoutOnClickListener(mOnUploadClickListener);
    }

    /**
     * As a field initializer it is created with the instance, before onCreate, so initTitleBar and
     * initView can both attach it.
     */
    private View.OnClickListener mOnUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindowUtil = new MenuPopupWindow(CaseBookListActivity.this, R.array.photograph,
                    new PopupwindowCallBack() {

                        @Override
                        public void onItemClick(int position, String item) {
                            // Positions follow the order of R.array.photograph: 0 picks from the
                            // gallery, 1 takes a photo, and any other position does nothing.
                            switch (position) {
                            case 0:
                                PhotoUtil.requestSelectPhoto(CaseBookListActivity.this);
                                break;
                            case 1:
                                // TAG is the subclass's simple name, and onActivityResult passes
                                // the same key to getPhotoFile to find this file again.
                                File photoFile = PhotoFileUtil.getInstance().createPhotoFile(TAG);
                                PhotoUtil.requestTakePhoto(CaseBookListActivity.this, photoFile);
                                break;
                            }
                        }

                    });
            mPopupWindowUtil.showAtBottom();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 2020 result reloads the data whatever the result code.
        if (requestCode == 2020){
            getCaseBookInfo();
        }
        // 2010: 拍照返回, 2011: 选择图片返回
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 2010 || requestCode == 2011)) {
            String temp = null;
            if (requestCode == 2010) {
                File file = PhotoFileUtil.getInstance().getPhotoFile(TAG);
                temp = PhotoUtil.saveImageAs(file.getAbsolutePath(), true);
            } else if (requestCode == 2011) {
                temp = PhotoUtil.responseSelectPhoto(this, data, true);
            }
            // A null path means no image was produced, so no upload is attempted.
            if (temp != null) {
                uploadCaseInfo(temp);
            }
        }
    }

    private void updateListView() {
        updateListViewAdapter();
        // A null adapter or a count of zero shows the empty-state layout and hides the list; one
        // or more items does the reverse.
        if (mCaseBookListAdapter != null && mCaseBookListAdapter.getCount() > 0) {
            mCaseBookNullLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mCaseBookNullLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

}
