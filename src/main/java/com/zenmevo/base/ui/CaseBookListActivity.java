/*
 * Abstract list screen for case-book entries, with an empty-state layout and a photo upload flow.
 * onCreate stores the intent extras, binds the views, then asks the subclass to fetch data. The
 * subclass rebuilds mCaseBookListAdapter in updateListViewAdapter, and updateListView switches
 * between the list and the empty layout. That refresh runs after binding, on every resume and on
 * every data-update message. Upload starts from either the bottom button or the title camera icon
 * and opens a gallery/camera menu. The resulting photo path comes back through onActivityResult
 * and is passed to uploadCaseInfo.
 */
package com.zenmevo.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;

import java.io.File;

public abstract class CaseBookListActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();

	protected BaseAdapter mCaseBookListAdapter;

	protected Bundle mBundle;

	protected ListView mListView;
	private ButtonView mUploadButtonView;
	private LinearLayout mCaseBookNullLayout;
	private MenuPopupWindow mPopupWindowUtil;

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Data-update messages, presumably sent once the subclass's fetch completes, re-run the
		// adapter rebuild and the list/empty visibility switch.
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
		// initData must come before initView, because initView already calls
		// updateListViewAdapter, which may read mBundle.
		getCaseBookInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateListView();
	}

	protected void initData() {
		// getExtras() is null when the activity is started without extras, so subclasses reading
		// mBundle must allow for that.
		mBundle = getIntent().getExtras();
	}

	private void initView() {
		initTitleBar();

		mListView = (ListView) findViewById(R.id.actvity_patient_case_book_listView);
		mUploadButtonView = (ButtonView) findViewById(R.id.actvity_patient_case_book_upload_iButtonView);
		mCaseBookNullLayout = (LinearLayout) findViewById(R.id.actvity_patient_case_book_null_linearLayout);

		// This runs before getCaseBookInfo, so the empty layout usually shows until the
		// data-update message arrives.
		updateListView();
		mUploadButtonView.updateView(0, "上传图片/拍照");
		mUploadButtonView.setOnClickListener(mOnUploadClickListener);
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
		setRightLayout00Button(R.drawable.camera_seletor_bg);
		// The title icon and the bottom button share one listener, so both open the same menu.
		setRightLayout00OnClickListener(mOnUploadClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// returning from the case book detail screen
		if (requestCode == Key.Value.ACTIVITY_REQUEST_CODE_UPDATE_PATIENT_CASE_BOOK) {
			// The list is re-fetched whenever the detail screen returns, whatever its result code,
			// so deletions and remark edits show up.
			getCaseBookInfo();
		}

		// 10001: photo taken with the camera, 10000: photo picked from the gallery
		if (resultCode == Activity.RESULT_OK && (requestCode == 10001 || requestCode == 10000)) {
			String path = null;
			if (requestCode == 10001) {
				File file = PhotoFileUtil.getInstance().getPhotoFile(TAG);
				path = PhotoUtil.saveImageAs(file.getAbsolutePath(), true);
			} else if (requestCode == 10000) {
				path = PhotoUtil.responseSelectPhoto(this, data, true);
			}

			// A null path from either branch is reported as a file-permission warning, and nothing
			// is uploaded.
			if (path != null) {
				uploadCaseInfo(path);
			} else {
				ToastUtil.showToastShort(this, com.zenmevo.abase.R.string.warning_file_permission);
			}
		}
	}

	private View.OnClickListener mOnUploadClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Each click builds a fresh popup and replaces the previous one held in
			// mPopupWindowUtil.
			mPopupWindowUtil = new MenuPopupWindow(CaseBookListActivity.this, R.array.photograph, new PopupWindowCallBack() {

				@Override
				public void onItemClick(int position, String result) {

					// Positions follow the order of R.array.photograph: 0 picks from the gallery
					// (result 10000), 1 takes a photo (result 10001). Any other position does
					// nothing.
					switch (position) {
					case 0:
						PhotoUtil.requestSelectPhoto(CaseBookListActivity.this);
						break;

					case 1:
						File file = PhotoFileUtil.getInstance().createPhotoFile(TAG);
						PhotoUtil.requestTakePhoto(CaseBookListActivity.this, file);
						break;

					default:
						break;
					}
				}
			});
			mPopupWindowUtil.showAtBottom();
		}
	};

	private void updateListView() {
		updateListViewAdapter();

		// A null adapter counts as empty, so the empty layout shows both before the subclass
		// builds one and when it has zero rows.
		if (mCaseBookListAdapter != null && mCaseBookListAdapter.getCount() > 0) {
			mCaseBookNullLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mCaseBookNullLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	protected abstract IController getController();

	protected abstract void getCaseBookInfo();

	/**
	 * Receives a local file path that is never null.
	 */
	protected abstract void uploadCaseInfo(String photoPath);

	/**
	 * Must assign mCaseBookListAdapter, which updateListView then checks right after this call.
	 */
	protected abstract void updateListViewAdapter();
}
