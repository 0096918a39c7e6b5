/*
 * Takes a hospital name as text and returns it to the caller. onCreate reads the int extra "code"
 * and wires the title bar. Back finishes without a result. Save returns the trimmed text under
 * "name" with setResult(code, ...). A watcher shows the delete button only while the field holds
 * text, and that button clears the field.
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

@ContentView(R.layout.activity_doctor_info_edit)
public class HospitalEditActivity extends BaseActivity {
	@ViewInject(R.id.doctor_info_edit)
	private EditText mEditText;

	@ViewInject(R.id.doctor_info_edit_delete_imageButton)
	private ImageButton deleteIB;

	protected Dialog dialog;
	private int code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// This defaults to 0 when the extra is absent, which is the same value as
		// Activity.RESULT_CANCELED. The value is reused as the result code on save.
		code = getIntent().getIntExtra("code", 0);
		initTile();
	}

	private void initTile() {
		setCenterText("添加");
		setRightText("保存");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HospitalEditActivity.this.finish();
			}
		});

		setRightTextOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the length test and StrUtil.isEmpty run on the untrimmed text, and the
				// returned value is trimmed.
				if (mEditText.getText().toString().length() > 0 && !StrUtil.isEmpty(mEditText.getText().toString())) {
					Intent data = new Intent();
					data.putExtra("name", mEditText.getText().toString().trim());
					HospitalEditActivity.this.setResult(code, data);
					HospitalEditActivity.this.finish();
				} else {
					showToastShort("请输入医院信息");
				}
			}
		});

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
	}

	@OnClick({ R.id.doctor_info_edit_delete_imageButton })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.doctor_info_edit_delete_imageButton:
			// Clearing the field fires the watcher, which hides the delete button again.
			mEditText.getText().clear();
			break;
		default:
			break;
		}

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}

	}

}
