/*
 * Single-field text editor used here to rename a group, with a live character counter capped at 48
 * and a clear button. The caller passes the current text as "content" and a request key as "what".
 * "what" picks the hint, and it comes back as the result code, together with the cleaned text
 * under "content". Finishing without saving sets no result.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_doctor_info_edit)
public class DoctorGroupNameInfoEditActivity extends BaseActivity{

	@ViewInject(R.id.doctor_info_edit_text_num_count)
	private TextView mWordCountTextView;
	@ViewInject(R.id.doctor_info_edit_text_num_max)
	private TextView mMaxWordCountTextView;
	@ViewInject(R.id.doctor_info_edit_delete_imageButton)
	private ImageButton mDeleteImageButton;
	@ViewInject(R.id.doctor_info_edit)
	private EditText mEditText;
	
	private String mContent;
	private int mEditTextViewHintResID;

	/**
	 * Request key from the caller, returned unchanged as the result code so the caller can tell
	 * which edit finished.
	 */
	private int mWhat;
	// 最大字数
	private int num = 48;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		
		Bundle bundle = this.getIntent().getExtras();
		mWhat = bundle.getInt("what");
		mContent = bundle.getString("content", "");
		
		mWordCountTextView.setVisibility(View.VISIBLE);
		mMaxWordCountTextView.setVisibility(View.VISIBLE);
		initView();
		// The watcher is added in initView after the text is set, so it never sees the initial
		// text; the counter and clear button are therefore set up here by hand.
		mWordCountTextView.setText(mEditText.getText().length()+"");
		mDeleteImageButton.setVisibility(StrUtil.isEmpty(mEditText.getText().toString()) ? View.GONE : View.VISIBLE);
	}
	
	private void initView(){
		initTitleBar();
		mEditText.setText(mContent);
		
		switch (mWhat) {
		
		case RequestKey.DOCTOR_UPDATE_GROUP_NAME_CODE:
			// Only the group-name key sets a hint; any other key leaves this 0, which also turns
			// off the empty-input toast on save.
			mEditTextViewHintResID = R.string.group_name_hint;
			break;
			
		default:
			break;
		}
		
		if(mEditTextViewHintResID > 0)
			mEditText.setHint(mEditTextViewHintResID);
		
		if(!StrUtil.isEmpty(mContent)){
			mEditText.setText(mContent);
		}
		
			mEditText.addTextChangedListener(new TextWatcher() {

				private CharSequence temp;
				private int selectionStart;
				private int selectionEnd;
				
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					temp = s;
					System.out.println("s="+s);

					if(!StrUtil.isEmpty(s.toString())){
						mDeleteImageButton.setVisibility(View.VISIBLE);
					}else{
						mDeleteImageButton.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					/** 得到长度*/
					int number = s.length();

					mWordCountTextView.setText("" + number + "");
					
					selectionStart = mEditText.getSelectionStart();
					selectionEnd = mEditText.getSelectionEnd();
					// Once the text exceeds 48 characters, the character before the cursor and any
					// selected text are deleted, so a typed 49th character is removed again.
					if (temp.length() > num) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionStart;
						// The trimmed text is written back and the cursor is put back where it was
						// before the deletion.
						mEditText.setText(s);
						mEditText.setSelection(tempSelection);
					}
				}
			});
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
		
		setCenterText("群名称");
		setRightLayout00Text(R.string.save);
		setRightLayout00OnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input is refused, with the hint shown as a toast when one is set, and the
				// screen stays open.
				if(StrUtil.isEmpty(mEditText.getText().toString())){
					if(mEditTextViewHintResID > 0)
					showToastShort(mEditTextViewHintResID);
					return;
				}
				
				Intent intent=new Intent();
				// Trims the ends, then removes inner newlines, so "Ward\nTeam " is returned as
				// "WardTeam".
				String newContent=mEditText.getText().toString().trim();
				newContent=newContent.replaceAll("\n", "");
				intent.putExtra("content", newContent);
				setResult(mWhat, intent);
				
				finish();
			
			}
		});
	}
	
	@OnClick(R.id.doctor_info_edit_delete_imageButton)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.doctor_info_edit_delete_imageButton:
			// 清空输入框中所有的字符  
			mEditText.getText().clear();
			break;

		default:
			break;
		}
	}
}
