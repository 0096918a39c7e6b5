/*
 * Lets the user view and edit three text fields for a check (content, result and cost), prefilled
 * from the launching intent's extras. Saving requires non-empty content. It then returns all three
 * values plus a "serviceedit" marker of "check" as the result and closes. The back control closes
 * without setting a result. onCreate binds the views before the title bar, listeners and data are
 * set up, since each of those touches them.
 */
package com.zenmevo.yipeng.nurse.order.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.yipeng.R;

/**
 * 服务计划检查及结果
 */
public class ServiceCheckAndResultsActivity extends BaseActivity {

	/**
	 * 检查内容
	 */
	private EditText nurse_service_jiancha_et;
	/**
	 * 检查结果
	 */
	private EditText nurse_service_jieguo_et;
	/**
	 * 检查费用
	 */
	private EditText nurse_service_pay_et;
	
	/**
	 * 检查内容
	 */
	private String checkcontent;
	/**
	 * 检查结果
	 */
	private String checkresult;
	/**
	 * 检查费用
	 */
	private String checkcost;
	/**
	 * Save button; initView sets its background and label.
	 */
	private ButtonView nurser_service_save_ibtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_jianchajieguo);
		initView();
		initTitleBar();
		setListener();
		initData();
	}
	
	/**
	 * Each value defaults to the empty string, so a missing key leaves its field untouched.
	 * getExtras must be non-null, so the caller has to pass extras.
	 */
	private void initData(){
		Bundle mBundle = getIntent().getExtras();
		
		checkcontent = mBundle.getString("checkContent", "");
		checkresult = mBundle.getString("checkResult", "");
		checkcost = mBundle.getString("checkCost", "");
		
		showView();
	}
	
	/**
	 * Only non-empty values are written, so an empty one leaves whatever text or hint the field
	 * already shows.
	 */
	private void showView() {
		if(!"".equals(checkcontent)){
			nurse_service_jiancha_et.setText(checkcontent);
		}
		if(!"".equals(checkresult)){
			nurse_service_jieguo_et.setText(checkresult);
		}
		if(!"".equals(checkcost)){
			nurse_service_pay_et.setText(checkcost);
		}
	}

	private void setListener() {
		nurser_service_save_ibtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the content field is required; result and cost may be left empty and are
				// returned as "".
				String editString = nurse_service_jiancha_et.getText().toString();
				if("".equals(editString)){
					showToastShort("请输入检查内容");
				}else{
					checkcontent = editString;
					checkresult = nurse_service_jieguo_et.getText().toString();
					checkcost = nurse_service_pay_et.getText().toString();
					Intent mIntent = new Intent();
					mIntent.putExtra("checkContent", checkcontent);
					mIntent.putExtra("checkResult", checkresult);
					mIntent.putExtra("checkCost", checkcost);
					mIntent.putExtra("serviceedit", "check");
					// -1 equals Activity.RESULT_OK.
					ServiceCheckAndResultsActivity.this.setResult(-1, mIntent);
					ServiceCheckAndResultsActivity.this.finish();
				}
				
			}
		});
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("检查及结果");
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ServiceCheckAndResultsActivity.this.finish();
			}
		});
	}
	
	private void initView() {
		nurse_service_jiancha_et = (EditText) findViewById(R.id.nurse_service_jiancha_et);
		nurse_service_pay_et = (EditText) findViewById(R.id.nurse_service_pay_et);
		nurse_service_jieguo_et = (EditText) findViewById(R.id.nurse_service_jieguo_et);
		
		nurser_service_save_ibtn = (ButtonView) findViewById(R.id.nurser_service_save_ibtn);
		nurser_service_save_ibtn.updateView(R.drawable.selector_theme, "保存");
	}
	
	
}
