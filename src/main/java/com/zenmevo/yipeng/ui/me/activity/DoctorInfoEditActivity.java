/*
 * Edits one text field picked by the caller and hands the text back as an activity result.
 * onCreate reads a title, a prefilled content and an int code from the launching Intent's extras.
 * The code sets the length limit, and for 2012 and 2013 it also sets an eight-line box with a live
 * character counter. initTitle then sets the hint, the prefilled text and the back and save
 * handlers. Save returns the text with setResult under the same code the caller passed, so the
 * caller can tell which field came back. Back, by key or by the title button, asks for
 * confirmation and then finishes without setting a result.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_doctor_info_edit)
public class DoctorInfoEditActivity extends BaseActivity {
	/**
	 * These are the extra keys: TITLE and CONTENT are read as strings and RESULT as an int, and
	 * CONTENT is also the key under which the edited text is returned.
	 */
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String RESULT = "result";
	private String title;
	private String content;
	/**
	 * This holds the RESULT extra. It chooses the input rules, hint and save behaviour, and it is
	 * passed back unchanged as the result code.
	 */
	private int resultCode;

	private int RESULT_CDOE; 

	// 最大字数
	private int num = 1000;

	@ViewInject(R.id.doctor_info_edit)
	private EditText mEditText;

	/**
	 * This holds the character counter. It is set once at start-up and then by the 2012/2013
	 * watchers.
	 */
	@ViewInject(R.id.doctor_info_edit_text_num_count)
	private TextView change_text;

	@ViewInject(R.id.doctor_info_edit_text_num_max)
	private TextView guding_text;
	/**
	 * The counter row is made visible only for codes 2012 and 2013.
	 */
	@ViewInject(R.id.aihao_jianli_linear)
	private LinearLayout aihao_jianli_linear;

	/**
	 * The delete button's visibility follows whether the field holds any text.
	 */
	@ViewInject(R.id.doctor_info_edit_delete_imageButton)
	private ImageButton deleteIB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// getExtras() is used without a null check, so the launching Intent must carry extras. A
		// missing TITLE or CONTENT reads as null and is handled by StrUtil.isEmpty in initTitle,
		// and a missing RESULT reads as 0 and falls to default.
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString(TITLE);
		content = bundle.getString(CONTENT);
		resultCode = bundle.getInt(RESULT);
		// Code 2008 is capped at 80 characters, and 2012 and 2013 at 1000 with a top-aligned
		// eight-line box. Any other code keeps the layout's own settings.
		switch (resultCode) {
		case 2008:
			// 设置编辑框字符的长度
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(80) });
			break;
		case 2012:
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
			mEditText.setMaxLines(8);
			mEditText.setMinLines(8);
			mEditText.setGravity(Gravity.TOP);
			aihao_jianli_linear.setVisibility(View.VISIBLE);
			// The field is still empty here because initTitle sets the content later, so this
			// shows 0. Setting the content then fires the watcher below, which replaces it with
			// the real length.
			change_text.setText(new StringBuilder(String.valueOf(mEditText.getText().toString().trim().length())).toString());

			mEditText.addTextChangedListener(new TextWatcher() {

				// This keeps the text seen by onTextChanged so that afterTextChanged can compare
				// its length with num.
				private CharSequence temp;// 变化后的文本
				private int selectionStart;
				private int selectionEnd;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					temp = s;
					if (!StrUtil.isEmpty(s.toString())) {
						deleteIB.setVisibility(View.VISIBLE);
					} else {
						deleteIB.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// This counts the untrimmed length, unlike the start-up count, so leading and
					// trailing spaces are included.
					int number = s.length();
					change_text.setText("" + number);
					selectionStart = mEditText.getSelectionStart();
					selectionEnd = mEditText.getSelectionEnd();
					// Past num (1000) characters, the span from one before the selection start to
					// the selection end is deleted. The text is then set again and the cursor is
					// put back at the old selection start.
					if (temp.length() > num) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionStart;
						mEditText.setText(s);
						mEditText.setSelection(tempSelection);
					}
				}
			});

			break;
		case 2013:
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
			mEditText.setMaxLines(8);
			mEditText.setMinLines(8);
			mEditText.setGravity(Gravity.TOP);
			aihao_jianli_linear.setVisibility(View.VISIBLE);
			change_text.setText(new StringBuilder(String.valueOf(mEditText.getText().toString().trim().length())).toString());

			// This watcher does the same as the 2012 one: it updates the counter, toggles the
			// delete button and trims text beyond num.
			mEditText.addTextChangedListener(new TextWatcher() {

				private CharSequence temp;// 变化后的文本
				private int selectionStart;
				private int selectionEnd;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					temp = s;
					if (!StrUtil.isEmpty(s.toString())) {
						deleteIB.setVisibility(View.VISIBLE);
					} else {
						deleteIB.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					int number = s.length();
					change_text.setText("" + number);
					selectionStart = mEditText.getSelectionStart();
					selectionEnd = mEditText.getSelectionEnd();
					if (temp.length() > num) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionStart;
						mEditText.setText(s);
						mEditText.setSelection(tempSelection);
					}
				}
			});

			break;
		default:
			break;
		}

		// This runs after the filters and watchers are attached, so the prefilled content set in
		// initTitle passes through the length filter and updates the counter.
		initTitle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back key event is consumed, and it opens the confirm dialog. Key repeats
		// and all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm finishes without calling setResult. Cancel only closes the dialog and keeps the
	 * edits.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确定退出当前界面");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				DoctorInfoEditActivity.this.finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void handleMessage(Message msg) {
	}

	private void initTitle() {
		// A hint is shown only when no content was passed in, and codes without a case get no
		// hint.
		if (StrUtil.isEmpty(content)) {
			switch (resultCode) {
			case 2008:
				mEditText.setHint("请输入邮箱地址");
				break;
			case 2009:
				mEditText.setHint("请输入您的姓名");
				break;
			case 2013:
				mEditText.setHint("请输入您的个人简介");
				break;
			case 2012:
				mEditText.setHint("请输入您的兴趣爱好");
				break;
			case 2010:
				mEditText.setHint("请输入您的擅长");
				break;
			default:
				break;
			}
		}

		if (!StrUtil.isEmpty(title)) {
			setCenterText(title);
		}
		if (!StrUtil.isEmpty(content)) {
			// For other codes this setText happens before the watcher below is attached, so that
			// watcher does not see the prefilled text.
			mEditText.setText(content);
		}
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DoctorInfoEditActivity.this.dialog();
			}
		});
		// This toggles the delete button for every code. For 2012 and 2013 it runs alongside the
		// toggle in the earlier watcher.
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!StrUtil.isEmpty(s.toString())) {
					deleteIB.setVisibility(View.VISIBLE);
				} else {
					deleteIB.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		setRightText("保存");
		setRightLayoutOnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On empty input, codes 2008, 2009, 2010 and 2013 show a prompt and stay open.
				// 2012 returns an empty CONTENT and finishes, so that field can be cleared. Any
				// other code does nothing.
				if (StrUtil.isEmpty(mEditText.getText().toString())) {
					switch (resultCode) {
					case 2010:
						 showToastShort("请输入你的擅长");
						break;
					case 2009:
						 showToastShort("请输入你的姓名");
						break;
					case 2008:
						 showToastShort("请输入邮箱");
						break;
					case 2013:
						showToastShort("请输入你的个人简介");
						break;
					case 2012:
						Intent data = new Intent();
						data.putExtra(CONTENT, "");
						setResult(resultCode, data);
						DoctorInfoEditActivity.this.finish();
						break;
					default:
						break;
					}
				} else {
					// Only code 2008 is checked with StrUtil.isEmail, on the untrimmed text. If
					// the check fails, the screen stays open.
					if (2008 == resultCode) {
						if (!StrUtil.isEmail(mEditText.getText().toString())) {
							showToastShort("邮箱格式错误");
							return;
						}
					}
					Intent data = new Intent();
					// This trims the ends and, except for the multi-line 2012 and 2013, removes every
					// newline. For example, "a\nb " becomes "ab".
					String text = mEditText.getText().toString().trim();
					if (resultCode != 2012 && resultCode != 2013) {
						text = text.replaceAll("\n", "");
					}
					data.putExtra(CONTENT, text);
					setResult(resultCode, data);
					DoctorInfoEditActivity.this.finish();
				}
			}
		});
	}

	/**
	 * Clearing the Editable fires the watchers, which hide the delete button and, for 2012 and
	 * 2013, reset the counter to 0.
	 */
	@OnClick({ R.id.doctor_info_edit_delete_imageButton })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.doctor_info_edit_delete_imageButton:
			mEditText.getText().clear();
			break;
		default:
			break;
		}

	}

}
