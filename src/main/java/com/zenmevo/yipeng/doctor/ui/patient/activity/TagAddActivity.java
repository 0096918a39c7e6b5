/*
 * Creates a new patient tag from one text field. In onCreate, xUtils injects the layout and views,
 * a GKController with PatientControllerStrategy is built, and the title bar and listeners are set
 * up. The save button checks the name and sends DOCTOR_ADD_PATIENT_TAG_CODE with a "tagname"
 * Bundle. When the request succeeds, handleSuccessMessage shows a toast and closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.PatientControllerStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

@ContentView(R.layout.activity_doctor_info_edit)
public class TagAddActivity extends BaseActivity {
	@ViewInject(R.id.doctor_info_edit)//公用布局版本
	private   EditText mEditText;//标签名称输入框
	@ViewInject(R.id.doctor_info_edit_delete_imageButton)
	private  ImageButton deleteImageButton;//清除编辑框
	private IController mController;
	@Override
	protected void handleSuccessMessage(Message msg) {
		// msg.what is not checked, so any success message reaching this screen finishes it.
		super.handleSuccessMessage(msg);
		showToastShort("新增成功！");
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because the @ViewInject fields stay null until injection fills
		// them.
		ViewUtils.inject(this);
		initControllerAndModel();
		initView();
	}
	
	
	
	private void initControllerAndModel() {
		mController =new  GKController(this, PatientControllerStrategy.getInstance());
	}

	public void initView() {
		initTitleBar();
    	deleteImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.getText().clear();
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is shown only while the field has text and is hidden again once
				// it is empty.
				if(!StrUtil.isEmpty(s.toString())){
					deleteImageButton.setVisibility(View.VISIBLE);
				}else{
					deleteImageButton.setVisibility(View.GONE);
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


	
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("标签管理 ");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightLayout00(0, R.string.save, 16);
		setRightLayout00OnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Besides trimming, every inner space is removed, so " 高 血压 " becomes "高血压" before
				// the checks.
				String tag = mEditText.getText().toString().trim().replaceAll(" ","");
				if (StrUtil.isEmpty(tag)) {
					showToastShort("请输入标签名称");
				}else if (tag.length() > 8) {
					showToastShort("输入的标签名称太长,建议1-8位");
				}else {
					addTag(tag);
				}
			}
		});
	}
	private void addTag(String tag) {
		setLoadingDialogText("");
		Bundle bundle = new Bundle();
		bundle.putString("tagname", tag);
		mController.processCommand(RequestKey.DOCTOR_ADD_PATIENT_TAG_CODE,bundle);// 新建标签
	}

}
