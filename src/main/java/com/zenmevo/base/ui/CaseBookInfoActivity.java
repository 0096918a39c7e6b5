/*
 * Abstract screen that shows one case-book image with an editable remark. Subclasses load the data
 * and carry out the delete and remark-save requests. onCreate runs initData before initView, and
 * initData must set mCaseBook before the image and remark are filled in. The save button only
 * shows while the remark is non-empty, and deleting always goes through a yes/no dialog.
 */
package com.zenmevo.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.adapter.CaseBookAdapter;
import com.zenmevo.yipeng.R;

import uk.co.senab.photoview.PhotoView;

public abstract class CaseBookInfoActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();

	protected CaseBookAdapter mCaseBook;
	protected Dialog mAlertDialog;

	protected int mCaseBookID;
	protected Bundle mBundle;

	private PhotoView mPhotoView;
	private EditText mRemarkTextView;
	private ButtonView mSaveButtonView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_book_info);

		initData();
		initView();

		PicassoUtil.display(this, mPhotoView, mCaseBook.getImage());
		if (!StrUtil.isEmpty(mCaseBook.getRemark())) {
			// setText fires the TextWatcher below, so loading a non-empty remark makes the save
			// button visible straight away.
			mRemarkTextView.setText(mCaseBook.getRemark());
		}
		// The cursor stays hidden until the user taps the field, which turns it back on.
		mRemarkTextView.setCursorVisible(false);
	}

	private void initView() {
		initTitleBar();

		mPhotoView = (PhotoView) findViewById(R.id.activity_case_book_info_photoview);
		mRemarkTextView = (EditText) findViewById(R.id.activity_case_book_info_remak_textView);
		mSaveButtonView = (ButtonView) findViewById(R.id.activity_case_book_info_save_iButtonView);

		mRemarkTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button is GONE while the text is empty, so an empty remark can never be
				// submitted through it.
				if (StrUtil.isEmpty(s.toString())) {
					mSaveButtonView.setVisibility(View.GONE);
				} else {
					mSaveButtonView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
		mRemarkTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mRemarkTextView.setCursorVisible(true);
			}
		});

		mSaveButtonView.updateView(R.drawable.selector_theme, R.string.save);
		mSaveButtonView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current text is handed to the subclass as-is. Thanks to the watcher it is
				// non-empty whenever this click can happen.
				updateCaseBookRemark(mRemarkTextView.getText().toString());
			}
		});
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();

		setCenterText(R.string.case_book);
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightLayout00Text(R.string.delete);
		setRightLayout00OnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MsgDialog msgDialog = new MsgDialog(CaseBookInfoActivity.this);
				msgDialog.setTitleLayoutVisibility(View.GONE);
				msgDialog.setMsg("确定删除？");
				msgDialog.setPositiveButton(com.zenmevo.abase.R.string.yes);
				msgDialog.setNegativeButton(com.zenmevo.abase.R.string.no);
				msgDialog.setPositiveButtonListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Deletion only runs on the positive button. The negative button gets no
						// listener here.
						deleteCaseBook();
					}
				});
				msgDialog.show();
			}
		});
	}

	protected abstract IController getController();

	protected abstract void initData();

	protected abstract CaseBookAdapter getCaseBook();

	protected abstract void deleteCaseBook();

	/**
	 * Implementations receive the raw EditText contents and decide how the remark is persisted.
	 */
	protected abstract void updateCaseBookRemark(String remark);

}
