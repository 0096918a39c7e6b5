/*
 * Edits one text value whose kind is chosen by the integer "what" from the intent extras, then
 * either sends it to a controller or hands it back as the activity result. onCreate reads the
 * extras, and initView sets the title, hint, line count and length limits for each code. A text
 * watcher keeps the character counter and clear button in step and cuts text back to 1000
 * characters. The save button copies the incoming extras, writes the trimmed text under keys
 * chosen by the code, and commits through the controller. The controller's start, finish, update,
 * success and fail messages show and drop the shared loading dialog, and both back paths go
 * through an exit confirmation.
 */
package com.zenmevo.yipeng.base.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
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
import com.zenmevo.yipeng.base.factory.ControllerFactory;
import com.zenmevo.yipeng.base.utils.StringUtils;

public class InfoEditActivity extends BaseActivity {
	protected Dialog mLoadingDialog;

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);

		// The dialog is shown only while it still exists. Finish, data-update, success and fail
		// messages all null it after dismissing, so the save action creates it again before each
		// commit.
		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}
	
	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);

		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);

		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}
	/**
	 * A successful commit shows the toast, drops the dialog and closes the screen, setting no
	 * result here, unlike the non-commit path.
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);

		showToastLong(R.string.login_info_save_success);

		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		finish();
	}

	/**
	 * msg.obj must be a Bundle, and its "error_message" string is shown as a short toast; the
	 * dialog is dropped before the toast and before the base handler runs.
	 */
	@Override
	protected void handleFailMessage(Message msg) {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		Bundle bundle = (Bundle) msg.obj;
		String errorMsg = bundle.getString("error_message");
		showToastShort(errorMsg);
		super.handleFailMessage(msg);
	}

	/**
	 * Cap on text length, enforced by the watcher and by the length filter on the multi-line
	 * codes, and shown as the counter's maximum.
	 */
	private final int MAX_WORD_COUNT = 1000;

	protected EditText mContentEditText;
	private int mInputType;
	protected TextView mWordCountTextView, mMaxWordCountTextView;
	protected int mHintResId;
	protected int mWhat;
	protected String mContent;
	protected Bundle mBundle;
	protected LinearLayout mWordCountLinearLayout;
	/**
	 * True, the default, sends the edit to the controller; false returns it to the caller under
	 * "content".
	 */
	protected boolean mCommit;

	protected ImageButton mClearButton;

	private IController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_edit_activity);

		// The launching intent must carry extras. They are read before initView, because
		// initTitleBar picks the button label from mCommit and initView switches on mWhat; an
		// input type of -1 means keep the layout's own.
		mBundle = this.getIntent().getExtras();
		mWhat = mBundle.getInt("what", 0);
		mInputType = mBundle.getInt("edit_text_input_type", -1);
		mContent = mBundle.getString("content", "");
		mCommit = mBundle.getBoolean("commit", true);
		initView();
		updateView();
		setContentEditTextListener();
		// Built with command code 4001 after the views exist; only the save button uses it.
		mController = ControllerFactory.createController(4001, InfoEditActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void updateView() {
		// Runs before the watcher is attached, so this setText does not reach it; the counter and
		// clear button are set directly instead.
		mContentEditText.setText(mContent);
		mWordCountTextView.setText("" + mContent.length());
		mMaxWordCountTextView.setText("" + MAX_WORD_COUNT);

		if (mContent.length() > 0) {
			mClearButton.setVisibility(View.VISIBLE);
		}
	}

	private void setContentEditTextListener() {
		mContentEditText.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text shows the clear button, and emptying the field, including
				// through the clear button, hides it.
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
				// Past 1000 characters, the one character before the cursor is removed: with 1001
				// characters and the cursor at 500, index 499 goes, leaving 1000, and the cursor
				// is put back at 500. The delete and setText re-enter this watcher, and those
				// nested calls see 1000 characters and only refresh the counter.
				if (s.length() > MAX_WORD_COUNT) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					mContentEditText.setText(s);
					mContentEditText.setSelection(tempSelection);
				}
			}
		});

		mClearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing runs through the watcher, which zeroes the counter and hides this
				// button.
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

		// mCommit is already set because onCreate reads it before initView calls this method.
		if (mCommit) {
			setRightLayoutText(R.string.save);
		} else {
			setRightLayoutText(R.string.sure);
		}
		setRightLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text is refused, with the field's hint resource used as the toast.
				if (StringUtils.isEmpty(mContentEditText.getText().toString())) {
					showToastShort(mHintResId);
				} else {
					// The copy keeps mBundle unchanged; keys added below travel alongside whatever
					// the caller passed in.
					Bundle bundle = (Bundle) mBundle.clone();
					// The text is trimmed and every newline is removed, so multi-line fields are
					// saved as one line.
					String content = mContentEditText.getText().toString().trim().replace("\n", "");
					// Codes 6 and 7 always return to the caller, whatever mCommit says, with the
					// typed hospital or department name and an id of -1.
					if(mWhat == 6){
						bundle.putString("hospital", content);
						bundle.putInt("hospitalId", -1);

						Intent intent = new Intent();
						intent.putExtras(bundle);
						setResult(RESULT_OK,intent);
						finish();
					}else if(mWhat == 7){
						bundle.putInt("twoDepartmentId", -1);
						bundle.putString("twoDepartmentName", content);
						bundle.putString("department", content);

						Intent intent = new Intent();
						intent.putExtras(bundle);
						setResult(RESULT_OK,intent);
						finish();
					}else {
						// Each code writes under its own key or keys; a code with no case adds
						// nothing, and the copied extras are sent as they are. Hospital and
						// department codes also set an id of -1 next to the typed name.
						switch (mWhat) {
							case 180:
							case 306:
								bundle.putString("name", content);
								break;

							case 71:
								bundle.putString("description", content);
								break;

							case 154:
							case 207:
								bundle.putString("intro", content);
								break;

							case 161:
								bundle.putString("email", content);
								break;

							case 33:
							case 224:
								bundle.putString("phonenum", content);
								break;

							case 159:
							case 175:
								bundle.putInt("twoDepartmentId", -1);
								bundle.putString("twoDepartmentName", content);
								break;

							case 278:
							case 310:
								bundle.putString("hospital", content);
								bundle.putInt("hospitalId", -1);
								break;

							case 30:
							case 125:
								bundle.putString("interest", content);
								break;
							default:
								break;
						}
						if (mCommit) {
							// initView already built the dialog, but a previous commit's messages
							// null it, so it is rebuilt here before the controller runs.
							if (mLoadingDialog == null) {
								mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(InfoEditActivity.this, R.string.saving);
							}
							mController.processCommand(mWhat, bundle);
						} else {
							// The result carries the text under "content" in addition to any
							// code-specific key set above.
							Intent intent = new Intent();
							bundle.putString("content", content);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				}
			}
		});
	}

	protected void initView() {
		initTitleBar();

		mContentEditText = (EditText) findViewById(R.id.content_editText);
		// A negative value, the -1 default, leaves the layout's input type.
		if(mInputType >= 0) {
			mContentEditText.setInputType(mInputType);
		}
		mClearButton = (ImageButton) findViewById(R.id.clear_imageButton);
		mWordCountLinearLayout = (LinearLayout) findViewById(R.id.word_count_linearLayout);
		mWordCountTextView = (TextView) findViewById(R.id.word_count_textView);
		mMaxWordCountTextView = (TextView) findViewById(R.id.max_word_count_textView);


		// multi-line fields
		switch (mWhat) {
			case 30:
			case	71:
			case	125:
			case	154:
			case	207:
				// These long-text codes get a hard 1000-character filter and a fixed eight-line
				// box with text at the top.
				mContentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_WORD_COUNT)});
				mContentEditText.setMaxLines(8);
				mContentEditText.setMinLines(8);
				mContentEditText.setGravity(Gravity.TOP);
				break;
		}
		// Sets title, hint and counter visibility per code; only codes 30, 125, 154 and 207 show
		// the counter. Unlisted codes keep the layout's title, and mHintResId stays 0, so no hint
		// is set below.
		switch (mWhat) {
		
		case	159:
		case	175:
		case	7:
			setCenterText(R.string.department);
			mHintResId = R.string.department_hint;
			mWordCountLinearLayout.setVisibility(View.GONE);
			break;

		case 278:
		case	310:
		case	6:
			setCenterText(R.string.hospital);
			mHintResId = R.string.hospital_hint;
			mWordCountLinearLayout.setVisibility(View.GONE);
			break;

		case 30:
		case	125:
			setCenterText(R.string.interest);
			mHintResId = R.string.interest_hint;
			mWordCountLinearLayout.setVisibility(View.VISIBLE);
			break;

		case	154:
		case  207:
			setCenterText(R.string.introduction);
			mHintResId = R.string.introduction_hint;
			mWordCountLinearLayout.setVisibility(View.VISIBLE);
			break;

		case	224:
			setCenterText(R.string.edit_phone_title);
			mHintResId = R.string.edit_phone_hint;
			mWordCountLinearLayout.setVisibility(View.GONE);
			break;

		case	33:
			setCenterText(R.string.add_phone_title);
			mHintResId = R.string.add_phone_hint;
			mWordCountLinearLayout.setVisibility(View.GONE);
			break;

		case 161:
			setCenterText(R.string.email);
			mHintResId = R.string.email_hint;
			mWordCountLinearLayout.setVisibility(View.GONE);
			break;

		case 71:
			setCenterText(R.string.information);
			mHintResId = R.string.information_hint;
			mWordCountLinearLayout.setVisibility(View.GONE);
			break;

		case 180:
		case	306:
			setCenterText(R.string.name);
			mHintResId = R.string.name_hint;
			mWordCountLinearLayout.setVisibility(View.GONE);
			// Name codes get a 30-character limit instead of the counter.
			mContentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
			break;
		}

		if (mHintResId > 0) {
			mContentEditText.setHint(mHintResId);
		}

		// Created hidden; the start message shows it.
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.saving);
	}

	/**
	 * 退出时警告对话框
	 */
	private Dialog mDialog;

	/**
	 * The first listener only dismisses the dialog; the second dismisses it and finishes the
	 * activity without setting a result here.
	 */
	private void exitWarningDialog() {

		mDialog = DialogFactory.showMessageDialogNew(InfoEditActivity.this, "是否确定退出当前界面", Gravity.CENTER, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				InfoEditActivity.this.finish();
			}
		}, View.GONE, View.VISIBLE, "取消", "确定", 18f, "提示");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is taken, and it opens the confirmation instead of closing;
		// repeats from a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitWarningDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
