/*
 * Provides one shared long-text editor for several service-plan fields. The "serviceplan" extra
 * picks the field, which sets the title and hint. Text is capped at 1000 characters, with a live
 * count and a clear button shown only while text exists. Submitting returns the field key under
 * "serviceedit" and the text under "content" with result code 1116. ServicePlanPopListener uses
 * the same number as its request code.
 */
package com.zenmevo.yipeng.nurse.order.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.yipeng.R;

/**
 * 服务计划类输入
 */
public class ServiceLargeEditActivity extends BaseActivity {

	/**
	 * 用于判断是哪一项，需要设置title
	 */
	private String bundleString;
	/**
	 * Text passed in by the caller. A non-empty value prefills the editor instead of showing the
	 * hint.
	 */
	private String content;
	/**
	 * EditText
	 */
	private EditText nurse_service_zhenduan_et;
	/**
	 * Clear button, shown or hidden by the text watcher according to whether the editor has text.
	 */
	private ImageButton nurse_service_delete_imgbtn;
	/**
	 * 字数限制
	 */
	private TextView nurse_service_num_tv;
	private ButtonView nurse_service_zhenduan_save_ibtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_zhenduan);
		// initView also runs initTitleBar, so the title bar and views exist before initData sets
		// the title and text.
		initView();
		initData();
		setListener();

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceLargeEditActivity.this.finish();
			}
		});
	}

	private void setListener() {
		// 提交文字，返回上一活动
		nurse_service_zhenduan_save_ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.putExtra("serviceedit", bundleString);
				mIntent.putExtra("content", nurse_service_zhenduan_et.getText().toString());
				// Returns 1116 as the result code rather than RESULT_OK, while the back control
				// finishes without any result.
				ServiceLargeEditActivity.this.setResult(1116, mIntent);
				ServiceLargeEditActivity.this.finish();
			}
		});
		// 设置最大输入字数限制
		nurse_service_zhenduan_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
		// 输入字数与最大字数限制判断
		nurse_service_zhenduan_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 有字数时让删除按钮显示，否则隐藏
				if (!StrUtil.isEmpty(s.toString())) {
					nurse_service_delete_imgbtn.setVisibility(View.VISIBLE);
				} else {
					nurse_service_delete_imgbtn.setVisibility(View.GONE);
				}
				// Counter shows the current length; for example, 25 characters gives "25/ 1000".
				int number = s.length();
				nurse_service_num_tv.setText(number + "/ 1000");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 删除输入框中的文字
		nurse_service_delete_imgbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text triggers the watcher, which hides this button and resets the
				// counter to "0/ 1000". The hint is then set again for the current key, using the
				// same mapping as initData.
				nurse_service_zhenduan_et.getText().clear();
				if ("datatransfer".equals(bundleString)) {
					nurse_service_zhenduan_et.setHint("请输入交接资料");
				} else if ("precautions".equals(bundleString)) {
					nurse_service_zhenduan_et.setHint("请输入注意事项");
				} else if ("diseasediagnosis".equals(bundleString)) {
					nurse_service_zhenduan_et.setHint("请输入诊断结果");
				} else if ("medicalreasons".equals(bundleString)) {
					nurse_service_zhenduan_et.setHint("请输入就诊原因");
				} else if ("conditionshare".equals(bundleString)) {
					nurse_service_zhenduan_et.setHint("请输入病情分析");
				} else if ("medication".equals(bundleString)) {
					nurse_service_zhenduan_et.setHint("请输入客户用药");
				} else if ("diagnosticadvice".equals(bundleString)) {
					nurse_service_zhenduan_et.setHint("请输入诊断建议");
				}else if("description".equals(bundleString)){
					nurse_service_zhenduan_et.setHint("请输入备注");
				}else if("haoyuan".equals(bundleString)){
					nurse_service_zhenduan_et.setHint("请输入号源来源");
				}
			}
		});
	}

	private void initData() {
		Bundle mBundle = getIntent().getExtras();
		// A missing or unknown key matches no branch below, leaving the title unset and the editor
		// neither prefilled nor hinted.
		bundleString = mBundle.getString("serviceplan", "");
		// No default here, so a missing content key gives null. editTextInput treats null as
		// non-empty and passes it to setText.
		content = mBundle.getString("content");
		if ("datatransfer".equals(bundleString)) {
			setCenterText("交接资料");
			editTextInput("请输入交接资料");
		} else if ("precautions".equals(bundleString)) {
			setCenterText("注意事项");
			editTextInput("请输入注意事项");
		} else if ("diseasediagnosis".equals(bundleString)) {
			setCenterText("诊断结果");
			editTextInput("请输入诊断结果");
		} else if ("medicalreasons".equals(bundleString)) {
			setCenterText("就诊原因");
			editTextInput("请输入就诊原因");
		} else if ("conditionshare".equals(bundleString)) {
			setCenterText("病情分析");
			editTextInput("请输入病情分析");
		} else if ("medication".equals(bundleString)) {
			setCenterText("用药");
			editTextInput("请输入客户用药");
		} else if ("diagnosticadvice".equals(bundleString)) {
			setCenterText("诊断建议");
			editTextInput("请输入诊断建议");
		}else if("description".equals(bundleString)){
			setCenterText("备注");
			editTextInput("请输入备注");
		}else if("haoyuan".equals(bundleString)){
			setCenterText("号源来源");
			editTextInput("请输入号源来源");
		}
		
	}

	/**
	 * Prefills the editor when content is anything other than the empty string; otherwise only the
	 * hint is shown. For example, content "" for the precautions key shows the hint for that key.
	 */
	private void editTextInput(String hintString) {
		if (!"".equals(content)) {
			nurse_service_zhenduan_et.setText(content);
		} else {
			nurse_service_zhenduan_et.setHint(hintString);
		}
	}

	private void initView() {
		initTitleBar();
		nurse_service_zhenduan_et = (EditText) findViewById(R.id.nurse_service_zhenduan_et);
		nurse_service_delete_imgbtn = (ImageButton) findViewById(R.id.nurse_service_delete_imgbtn);
		nurse_service_num_tv = (TextView) findViewById(R.id.nurse_service_num_tv);
		nurse_service_zhenduan_save_ibtn = (ButtonView) findViewById(R.id.nurse_service_zhenduan_save_ibtn);
		nurse_service_zhenduan_save_ibtn.updateView(R.drawable.selector_theme, "提交");
	}

}
