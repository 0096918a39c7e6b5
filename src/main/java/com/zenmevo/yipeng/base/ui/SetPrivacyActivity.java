/*
 * Shows one checkbox for the stored "privacy" preference and writes every change straight back to
 * it. The notice text under it depends on whether the user is a doctor or a Yipei; for any other
 * role the layout's text is left as it is.
 */
package com.zenmevo.yipeng.base.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.utils.ISpfUtil;

public class SetPrivacyActivity extends BaseActivity {

	private CheckBox	mCheckBox;
	private TextView	mNoticeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_privacy);

		// 控件
		mCheckBox = (CheckBox) findViewById(R.id.activity_set_privacy_privacy_checkBox);
		mNoticeTextView = (TextView) findViewById(R.id.activity_set_privacy_notice_textView);

		initTitleBar();
		// Defaults to true when nothing is stored. Using toString and then parseBoolean reads the
		// value whether it comes back as a Boolean or a String; anything other than "true"
		// (ignoring case) reads as false.
		boolean privacy = Boolean.parseBoolean(ISpfUtil.getValue(this, "privacy", true).toString());
        mCheckBox.setChecked(privacy);
		// The listener is attached after setChecked, so showing the stored value does not write it
		// back.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ISpfUtil.setValue(SetPrivacyActivity.this, "privacy", isChecked);
            }
        });

		if (AppModel.getInstance().isDoctor()) {
		  mNoticeTextView.setText("若关闭，当收到新消息时，通知提示将不显示患者名称和内容摘要。");
		} else if(AppModel.getInstance().isYipei()){
		  mNoticeTextView.setText("若关闭，当收到新消息时，通知消息将不显示具体内容。");
		}
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();

		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetPrivacyActivity.this.finish();
			}
		});

		setCenterText(R.string.privacy);
	}
}
