/*
 * Screen for adding one tag, reusing the doctor-info edit layout. The save button trims and
 * validates the entered name, shows a loading dialog and sends command 333 with the name to
 * DoctorCommunityController. The outcome returns through an ObserverWizard that is registered on
 * DoctorCommunityModel only while the screen is resumed. The handle*Message overrides then close
 * the dialog and either toast and finish, or toast the error.
 */
package com.zenmevo.yipeng.doctor.newpao;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_doctor_info_edit)
public class AddTagActivity extends BaseActivity{
	
	@ViewInject(R.id.doctor_info_edit_delete_imageButton)
	private ImageButton deleteIB;
	@ViewInject(R.id.doctor_info_edit)
	private EditText mEditText;
	private Dialog mLoading;//弹出图
	private ObserverWizard mObserverWizard;
	private DoctorCommunityController mController;
	private String title;
	private String content;
	private int resultCode;
	
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// On success the screen toasts and closes itself.
		showToastShort("新增成功！");
		finish();
	}	
	
	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		// The dialog exists only after a save attempt, so a finish message without one is
		// tolerated.
		if(mLoading != null){
		mLoading.dismiss();
		}
	}
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// Failure messages must carry a Bundle with an "error_message" string in msg.obj.
		Bundle bundle = (Bundle) msg.obj;
		String result = bundle.getString("error_message");
		showToastShort(result);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		ViewUtils.inject(this);
		initControllerAndModel();
		initTitle();
	}
		
	private void initControllerAndModel() {
		mController = new DoctorCommunityController(this);
		mObserverWizard = new ObserverWizard(this, null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Registering in onResume and removing in onPause means results that arrive while the
		// screen is paused are not delivered here.
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	private void initTitle() {
	
		mEditText.setHint("请输入标签名称");
		setCenterText("标签管理 ");
		
	    
		
		deleteIB.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mEditText.getText().clear();
			}
		});

		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// The clear button is visible only while the field has text.
				if(!StringUtils.isEmpty(s.toString())){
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
		
		setRightLayout(0, R.string.save, 16);
		setRightLayoutOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Removes every space, not just the ends, so "  ab c " becomes "abc" (length 3)
				// before the checks.
				String s  =mEditText.getText().toString().trim().replaceAll(" ", "");
				if (StringUtils.isEmpty(s)) {
					showToastShort("请输入标签名称");
				}else if (s.length()>8) {
					showToastShort("输入的标签名称太长,建议1-8位");
				}else{
					AddAllBiaoqian(s);
				}
			}
		});
		
	}
	
	
	private void AddAllBiaoqian(String tagname) {
		// The dialog is created before the command is sent and is dismissed in
		// handleFinishMessage.
		mLoading = DialogFactory.createLoadDialog(this, 0);
		Bundle bundle = new Bundle();
		bundle.putString("tagname", tagname);//标签名称
		mController.processCommand(333, bundle);

	}
}
