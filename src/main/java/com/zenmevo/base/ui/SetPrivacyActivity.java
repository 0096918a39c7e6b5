/*
 * Shows one checkbox for the privacy setting, with a notice whose text depends on whether the user
 * is a doctor or Yipei. The box starts from the stored value, and each toggle saves at once
 * through SPModel.
 */
package com.zenmevo.base.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.app.model.SPModel;

public class SetPrivacyActivity extends BaseActivity {
	private CheckBox mCheckBox;
	private TextView mNoticeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_privacy);
		mCheckBox = (CheckBox) findViewById(R.id.activity_set_privacy_privacy_checkBox);
		mNoticeTextView = (TextView) findViewById(R.id.activity_set_privacy_notice_textView);
		initTitleBar();

		// The stored value defaults to true and is parsed from its string form, so any text other
		// than "true", ignoring case, reads as false.
		boolean privacy = Boolean.parseBoolean(SharedPreferencesUtil.getValue(this, "privacy", true).toString());
		mCheckBox.setChecked(privacy);
		// The listener is attached after setChecked, so showing the stored state does not write it
		// back.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SPModel.getInstance().setIsShowDetail(isChecked);
			}
		});

		if (AppModel.getInstance().isDoctor()) {
			mNoticeTextView.setText("若关闭，当收到新消息时，通知提示将不显示患者名称和内容摘要。");
		} else if (AppModel.getInstance().isYipei()) {
			mNoticeTextView.setText("若关闭，当收到新消息时，通知消息将不显示具体内容。");
		}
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
		setCenterText(R.string.privacy);
	}
}
