/*
 * Adds a new Q&A phone number or edits an existing one, chosen by the boolean "stata" extra. In
 * edit mode the extras also carry the id and the number, which is pre-filled. Save checks the
 * number and sends either phonenum alone or id plus phonenum through UIAsnTask. handleMessage case
 * 94 records the id from the reply and returns result 8998. Case 95 keeps the existing id and
 * returns 3453. Both pass back the id and the trimmed number, then finish.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 问答号码编辑、添加
 */
@ContentView(R.layout.activity_aswer_number_edit)
public class AnswerNumberEditActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	@ViewInject(R.id.answer_number_edit)
	private EditText mEditText;
	/**
	 * Rebuilt by each add or modify call.
	 */
	private List<NameValuePair> params;
	private Dialog dialog;
	/**
	 * Comes from the intent in edit mode; after a successful 94 reply, replaced by the id in the
	 * server's reply.
	 */
	private int id;// 修改ID
	private boolean isEdit = false;// 判断为编辑或添加号码
	private String number; // 修改号码

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 94:
			if (msg.obj != null) {
				ResultEntity resultInfo = (ResultEntity) msg.obj;
				if (resultInfo == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				} else {
					if (resultInfo.getErrorcode() == 0) {
						// Stored so message 200 can return the new record's id to the caller.
						id = resultInfo.getId();
						mHandler.sendEmptyMessage(200);
					} else {
						showToastShort(resultInfo.getErrormsg());
					}
				}
				// Also runs on an error reply, after the error toast.
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 200:
			Intent intent = new Intent();
			intent.putExtra("id", id);
			// Reads the edit field again at this point, trimmed, instead of reusing the submitted
			// value.
			intent.putExtra("number", mEditText.getText().toString().trim());
			// 8998 marks an add; case 201 uses 3453 for an edit, so the caller can tell them
			// apart.
			setResult(8998, intent);
			finish();
			break;

		case 95:
			if (msg.obj != null) {
				ResultEntity resultInfo = (ResultEntity) msg.obj;
				if (resultInfo == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				} else {
					if (resultInfo.getErrorcode() == 0) {
						// Case 201 returns the id as it was before the request.
						mHandler.sendEmptyMessage(201);
					} else {
						showToastShort(resultInfo.getErrormsg());
					}
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 201:
			Intent intentedit = new Intent();
			intentedit.putExtra("id", id);
			intentedit.putExtra("number", mEditText.getText().toString().trim());
			setResult(3453, intentedit);
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The caller must pass extras; without them getExtras returns null and the next line
		// throws.
		Bundle isbundle = this.getIntent().getExtras();
		// A missing "stata" reads as false, so the screen opens in add mode.
		isEdit = isbundle.getBoolean("stata");
		if (isEdit) {
			id = isbundle.getInt("id");
			number = isbundle.getString("number");
		}
		initTitle();
		initView();
	}

	private void initTitle() {
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightText("保存");
		setRightLayoutOnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run on the untrimmed text, but the value sent is trimmed.
				if (StrUtil.isEmpty(mEditText.getText().toString())) {
					showToastLong(R.string.phone_null);
				} else if (!StrUtil.isCellPhone(mEditText.getText().toString())) {
					showToastShort(R.string.phone_match);
				} else {

					if (isEdit) {
						modifiNumber(id, mEditText.getText().toString().trim());
					} else {
						addNumber(mEditText.getText().toString().trim());
					}
				}

			}
		});
	}

	private void initView() {
		if (isEdit) {
			mEditText.setText(number);
		}
	}

	// 添加问答号码
	private void addNumber(String number) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonenum", number));
		// Kept in a field so the 94 or 95 case can dismiss it.
		dialog = DialogFactory.lodingDialog(this, "保存中");
		mController.execute(new UIAsnTask(mHandler, params, 2097244));
	}

	// 修改已有的问答号码
	private void modifiNumber(int id, String number) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", String.valueOf(id)));
		params.add(new BasicNameValuePair("phonenum", number));
		dialog = DialogFactory.lodingDialog(this, "修改中");
		// The number id goes with the new value so the server updates that record.
		mController.execute(new UIAsnTask(mHandler, params, 2097245));
	}

}
