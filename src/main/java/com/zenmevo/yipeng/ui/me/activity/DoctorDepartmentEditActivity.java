/*
 * Shows a single text field and returns the trimmed text to the caller under the "name" extra,
 * using the "code" intent extra as the result code (0 if it is absent). Saving is done from the
 * right title text and is refused with a toast when the trimmed text is empty. The delete button
 * appears only while the field holds text, and tapping it clears the field.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * @explain 医生科室修改
 */
@ContentView(R.layout.activity_doctor_info_edit)
public class DoctorDepartmentEditActivity extends BaseActivity{

	@ViewInject(R.id.doctor_info_edit)
	private EditText mEditText;
	@ViewInject(R.id.doctor_info_edit_delete_imageButton)
	private ImageButton deleteIB;
	private int code;
	protected Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Whatever the caller passed as "code" comes back as the result code, so the caller can
		// tell which field was edited.
		code=getIntent().getIntExtra("code", 0);
		initTile();
	}

	private void initTile() {
		setCenterText("添加");
		setRightText("保存");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightTextOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed before the check, so input of only spaces becomes "" and is
				// refused.
				if(!StrUtil.isEmpty(mEditText.getText().toString().trim())&&mEditText.getText().toString().trim().length()>0){
					Intent intent =new Intent();
					intent.putExtra("name", mEditText.getText().toString().trim());
					setResult(code, intent);
					finish();
				}else{
					showToastShort("请输入医生科室");
				}
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Unlike the save check, this uses the untrimmed text, so a field holding only
				// spaces still shows the delete button.
				if(!StrUtil.isEmpty(s.toString())){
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
				
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		// No cases, so every message that reaches this screen is ignored.
		switch (msg.what) {
		
		}
	}
	
	@OnClick({R.id.doctor_info_edit_delete_imageButton})
	private void onClick(View v){
		switch (v.getId()) {
			case R.id.doctor_info_edit_delete_imageButton:
				// Clearing the text triggers onTextChanged with empty text, which hides the delete
				// button again.
				mEditText.getText().clear();
			break;
		}
	}

}
