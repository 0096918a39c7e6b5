/*
 * Lets the user switch the privacy option for message notifications. The check box starts from the
 * stored "privacy" preference, which defaults to true, and every change is written back at once.
 * The hint text depends on the launching intent: a "tag" extra of "nurse" gives one wording, and
 * no extras gives the other.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.utils.ISpfUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 类描述：设置隐私页面
 */
@ContentView(R.layout.activity_set_privacy)
public class SetPrivacyActivity extends BaseActivity {

	private String nurse;

	@ViewInject(R.id.privacy_cb)
	private CheckBox mBox;
	@ViewInject(R.id.yipei_and_doc_info_tv)
	private TextView mDocinfoTextView;

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// initTile sets the checked state before setListener attaches the listener, so that
		// initial setChecked does not write the preference again.
		initTile();
		setListener();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			nurse = extras.getString("tag");
			// When extras are present with any tag other than "nurse", the hint keeps the text
			// from the layout.
			if ("nurse".equals(nurse)) {
				mDocinfoTextView
						.setText("若关闭，当收到新消息时，通知消息将不显示具体内容。");
			}
		} else {
			mDocinfoTextView
					.setText("若关闭，当收到新消息时，通知提示将不显示患者名称和内容摘要。");
		}
	}

	private void initTile() {
		// The stored value is turned into text and parsed, so only "true", in any letter case,
		// reads as true and any other text reads as false.
		boolean privacyFlag = Boolean.parseBoolean(ISpfUtil.getValue(this,
				"privacy", true).toString());
		mBox.setChecked(privacyFlag);
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("隐私");
	}

	private void setListener() {
		mBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ISpfUtil.setValue(SetPrivacyActivity.this, "privacy", isChecked);
			}
		});
	}
}
