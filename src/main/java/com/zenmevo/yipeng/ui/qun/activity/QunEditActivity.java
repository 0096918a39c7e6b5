/*
 * Edits one text value passed in the TITLE, CONTENT and RESULT extras, and returns the trimmed
 * text under CONTENT through setResult with the RESULT int as result code. ViewUtils.inject sets
 * the layout from @ContentView and fills the @ViewInject fields, so it must run before initData
 * touches them. initTitle sets hints for result codes 2008 to 2011 when content is empty, wires a
 * watcher that shows the clear button and caps the length at num, and sets up the Save button.
 */
package com.zenmevo.yipeng.ui.qun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/***
 * 编辑单项文本并通过setResult返回的activity
 * 
 */
@ContentView(R.layout.activity_doctor_info_edit)
public class QunEditActivity extends BaseActivity {

	@ViewInject(R.id.doctor_info_edit)
	private EditText mEditText;//编辑框

	@ViewInject(R.id.doctor_info_edit_text_num_bianhua)
	private TextView mTextView;
 
	@ViewInject(R.id.doctor_info_edit_text_num_guding)
	private TextView mTextView2;

	private String title;
	private String content;
	/**
	 * Maximum character count; input that makes the text longer loses the character before the
	 * cursor.
	 */
	private int num = 48;
	/**
	 * Read from the RESULT extra; it selects hints and empty-input toasts and is the code passed
	 * to setResult.
	 */
	private int resultCode;

	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String RESULT = "result";
	private int RESULT_CDOE;

	@ViewInject(R.id.doctor_info_edit_delete)
	private ImageButton deleteIB;

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		// 读取传入的参数
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString(TITLE);
		content = bundle.getString(CONTENT);
		resultCode = bundle.getInt(RESULT);
		// 显示可变化的EditText输入字数
		mTextView.setVisibility(View.VISIBLE);

		// 显示固定的字数提示
		mTextView2.setVisibility(View.VISIBLE);
		mEditText.getText().length();
		// The counter starts at the length of the passed content, with null counting as 0.
		mTextView.setText((content == null ? 0 : content.length()) + "");
		initTitle();
	}

	private void initTitle() {
		if(StringUtils.isEmpty(content)){
			switch (resultCode) {
			case 2008:
				mEditText.setHint("请输入邮箱地址");
				break;
			case 2009:
				mEditText.setHint("请输入你的姓名");
				break;
			case 2010:
				mEditText.setHint("请输入您的擅长");
				break;
			case 2011:
				mEditText.setHint("请输入群名");
				break;
			}
		}
		
		if (!StringUtils.isEmpty(title)) {
			setCenterText(title);
		}


		if (!StringUtils.isEmpty(content)) {
			// The initial text is set before the watcher is added at the end of setup, so it does
			// not trigger the watcher; the counter was already set in initData.
			mEditText.setText(content);
		}

		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp; // 监听前的文本
			private int selectionStart;// 光标开始位置
			private int selectionEnd;// 光标结束位置

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
				System.out.println("s=" + s);
				if(!StringUtils.isEmpty(s.toString())){
					deleteIB.setVisibility(View.VISIBLE);
				}else{
					deleteIB.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				mTextView.setText("" + number);
				selectionStart = mEditText.getSelectionStart();
				selectionEnd = mEditText.getSelectionEnd();
				// temp holds the text seen in the latest onTextChanged; when it exceeds num the
				// character before the cursor is deleted and the text is set again, which runs
				// this watcher once more with the shorter text.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					mEditText.setText(s);
					mEditText.setSelection(tempSelection);
				}
			}
		});
		setRightText("保存");
		setRightLayoutOnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Empty input shows a toast matching resultCode, except 2011, which only resets
				// the hint; nothing is returned.
				if (StringUtils.isEmpty(mEditText.getText().toString())) {
					switch (resultCode) {
					case 2008:
						showToastShort("请输入邮箱");
						break;
					case 2009:
						showToastShort("请输入你的姓名");
						break;
					case 2010:
						showToastShort("请输入你的擅长");
						break;
					case 2011:
						mEditText.setHint("请输入群名");
						break;
					}
				} else {
					Intent intent = new Intent();
					// Leading and trailing spaces and all newlines are stripped before the value
					// is returned.
					String intro = mEditText.getText().toString().trim().replaceAll("\n", "");
					intent.putExtra(CONTENT, intro);
					QunEditActivity.this.setResult(resultCode, intent);
					finish();
				}
			}
		});


	}
	/**
	 * Clearing the text makes the watcher hide the clear button and reset the counter to 0.
	 */
	@OnClick({R.id.doctor_info_edit_delete})
	private void onClick(View v){
		switch(v.getId()){
		case R.id.doctor_info_edit_delete:
			mEditText.getText().clear();
			break;
		}
	}

}
