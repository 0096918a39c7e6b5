/*
 * Generic single-field editor driven entirely by intent extras: request code, upload key, title
 * and hint resources, initial value, input type, and flags for commit and empty input. The save
 * button either puts the trimmed text under the given key in a copy of the extras and sends it,
 * with the request code, to a newly built controller, or returns it to the caller under "content".
 * On success it shows a toast, returns RESULT_OK and finishes. A text watcher keeps the counter
 * and clear button current and cuts text back to 1000 characters.
 */
package com.zenmevo.yipeng.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.controller.GKController;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;

/**
 * 此Activity用于需要一个EditText输入框输入数据的功能
 */
public class InputEditTextActivity extends BaseActivity {
	/**
	 * 此值从Intent中根据Key获取
	 */
	public static final String REQUEST_KEY = "requestKey";
	/**
	 * 此值根据REQUEST_KEY上传给后台
	 */
	public static final String KEY = "key";
	public static final String TITLE_RES_ID = "titleResID";
	public static final String HINT_RES_ID = "hintResID";
	public static final String VALUE = "value";

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);

		showToastLong(R.string.login_info_save_success);
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private final int MAX_WORD_COUNT = 1000;

	private EditText mContentEditText;
	private int mInputType;
	private TextView mWordCountTextView, mMaxWordCountTextView;
	private int mHintResID;
	private int mRequestKey;
	private int mTitleResID;
	private String mKey;
	private String mValue;
	private Bundle mBundle;
	private LinearLayout mWordCountLinearLayout;
	private boolean mCommit;
	private boolean mCanBeEmpty;

	private ImageButton mClearButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_edit_activity);

		mBundle = this.getIntent().getExtras();
		// The title and hint have no default, so a missing one reads as 0, and a hint of 0 is not
		// applied in initView.
		mRequestKey = mBundle.getInt(REQUEST_KEY, 0);
		mKey = mBundle.getString(KEY);
		mTitleResID = mBundle.getInt(TITLE_RES_ID);
		mHintResID = mBundle.getInt(HINT_RES_ID);
		mValue = mBundle.getString(VALUE, "");
		mInputType = mBundle.getInt("edit_text_input_type", -1);
		mCommit = mBundle.getBoolean("commit", true);
		// False by default; when true, an empty field may be saved or returned.
		mCanBeEmpty = mBundle.getBoolean("canBeEmpty", false);
		initView();
		updateView();
		setContentEditTextListener();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs before the watcher is attached, so the counter and clear button are set directly.
	 */
	private void updateView() {
		mContentEditText.setText(mValue);
		mWordCountTextView.setText("" + mValue.length());
		mMaxWordCountTextView.setText("" + MAX_WORD_COUNT);

		if (mValue.length() > 0) {
			mClearButton.setVisibility(View.VISIBLE);
		}
	}

	private void setContentEditTextListener() {
		mContentEditText.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!StringUtils.isEmpty(s.toString())){
					mClearButton.setVisibility(View.VISIBLE);
				}else {
					mClearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				mWordCountTextView.setText("" + number);
				selectionStart = mContentEditText.getSelectionStart();
				selectionEnd = mContentEditText.getSelectionEnd();
				// Removes exactly the overflow, ending at the cursor: with 1005 characters and the
				// cursor at 300, excess is 5, the range 295 to 300 is cut and the cursor lands at
				// 295. If the cursor is before the excess, for example at 3, the last 5 characters
				// go and the cursor lands at 1000. The nested watcher calls from delete and
				// setText see 1000 characters and only update the counter.
				if (s.length() > MAX_WORD_COUNT) {
					int excess = s.length() - MAX_WORD_COUNT;
					int deleteEnd = selectionEnd >= excess ? selectionEnd : s.length();
					s.delete(deleteEnd - excess, deleteEnd);
					int tempSelection = deleteEnd - excess;
					mContentEditText.setText(s);
					mContentEditText.setSelection(tempSelection);
				}
			}
		});

		mClearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContentEditText.getText().clear();
			}
		});
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitWarningDialog();
			}
		});

		if (mCommit) {
			setRightLayoutText(R.string.save);
		} else {
			setRightLayoutText(R.string.sure);
		}
		setCenterText(mTitleResID);
		setRightLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// canBeEmpty skips only this check; the text is still trimmed and stripped of
				// newlines below.
				if (!mCanBeEmpty && StringUtils.isEmpty(mContentEditText.getText().toString())) {
					showToastShort(mHintResID);
				} else {
					Bundle bundle = (Bundle) mBundle.clone();
					String content = mContentEditText.getText().toString().trim().replace("\n", "");
					// The upload key comes from the KEY extra, and the request code chooses the
					// command.
					if (mCommit) {
						setLoadingDialogText(R.string.save);
						bundle.putString(mKey, content);
						getController().processCommand(mRequestKey, bundle);
					} else {
						Intent intent = new Intent();
						bundle.putString("content", content);
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
		});
	}

	/**
	 * A new controller with the doctor strategy is built on every call, so nothing is kept between
	 * saves.
	 */
	private IController getController() {
		return new GKController(this, DoctorControllerStrategy.getInstance());
	}

	protected void initView() {
		initTitleBar();

		mContentEditText = (EditText) findViewById(R.id.content_editText);
		if (mInputType >= 0) {
			mContentEditText.setInputType(mInputType);
		}
		mClearButton = (ImageButton) findViewById(R.id.clear_imageButton);
		mWordCountLinearLayout = (LinearLayout) findViewById(R.id.word_count_linearLayout);
		mWordCountTextView = (TextView) findViewById(R.id.word_count_textView);
		mMaxWordCountTextView = (TextView) findViewById(R.id.max_word_count_textView);


		switch (mRequestKey) {
		}

		if (mHintResID > 0) {
			mContentEditText.setHint(mHintResID);
		}
		// The counter row is always hidden here, though the watcher keeps updating its text.
		mWordCountLinearLayout.setVisibility(View.GONE);
	}

	/**
	 * 退出时警告对话框
	 */
	private Dialog mDialog;

	private void exitWarningDialog() {

		mDialog = DialogFactory.showMessageDialogNew(InputEditTextActivity.this, "是否确定退出当前界面", Gravity.CENTER, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				InputEditTextActivity.this.finish();
			}
		}, View.GONE, View.VISIBLE, "取消", "确定", 18f, "提示");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the confirmation; repeats from a held key get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitWarningDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
