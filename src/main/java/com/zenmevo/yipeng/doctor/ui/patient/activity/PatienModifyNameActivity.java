/*
 * Receives clientid, type, the current remark name and the description as intent extras, shows
 * them in two edit fields, and gives each field a clear icon. Saving sends the current field text
 * through DoctorCommunityController. The observer on the shared DoctorCommunityModel is attached
 * only between onResume and onPause.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Edits a patient's remark name and description. Submits them as command DOCTOR_EDIT_PATIENT_BEIZHU_CODE and closes on any
 * success message.
 */
@ContentView(R.layout.modify_name)
public class PatienModifyNameActivity extends BaseActivity {

	@ViewInject(R.id.patient_case_info_card_name_et)
	private EditText cardName;

	@ViewInject(R.id.patient_case_info_describe_et)
	private EditText describe;

	@ViewInject(R.id.password_clear_imageView)
	private ImageView nameClean;

	@ViewInject(R.id.clear_pwd_iv)
	private ImageView desClean;

	/**
	 * Read with getInt and widened to long, then sent as a decimal string like clientType.
	 */
	private long clientId;
	
	private int clientType;

	private String nameString;

	private String desc;

	private ObserverWizard mObserverWizard;

	private DoctorCommunityController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getIntent().getExtras();
		clientId = data.getInt("clientid");
		clientType =data.getInt("type");
		// "remar" and "dec" are the keys PatienInfoActivity writes. A missing key leaves the field
		// null.
		nameString = data.getString("remar");
		desc = data.getString("dec");
		initControllerAndModel();
		// Injection must come before intView and setListener, which use the injected views.
		ViewUtils.inject(this);
		initTitleBar();
		intView();
		// Listeners are added after intView fills the fields, so the prefilled text does not show
		// the clear icons.
		setListener();
	}

	private void initControllerAndModel() {
		mController = new DoctorCommunityController(PatienModifyNameActivity.this);
		mObserverWizard = new ObserverWizard(PatienModifyNameActivity.this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here rather than in onCreate means replies are observed only while this
		// screen is in the foreground.
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	private void setListener() {
		cardName.addTextChangedListener(new TextWatcher() {
			// Any edit shows the clear icon, even one that leaves the field empty.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nameClean.setVisibility(View.VISIBLE);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		describe.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				desClean.setVisibility(View.VISIBLE);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void intView() {
		cardName.setText(nameString);
		describe.setText(desc);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("备注名及描述");
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@OnClick({ R.id.password_clear_imageView, R.id.clear_pwd_iv, R.id.button1 })
	public void onclick(View v) {
		switch (v.getId()) {
		
		case R.id.password_clear_imageView:
			// clear() fires onTextChanged, which shows the icon again. Hiding the icon must
			// therefore come after the clear.
			cardName.getText().clear();
			nameClean.setVisibility(View.GONE);
			break;
		case R.id.clear_pwd_iv:
			describe.getText().clear();
			desClean.setVisibility(View.GONE);
			break;
		case R.id.button1:
			submintNameAndDesc();
			break;
		
		}

	}

	private void submintNameAndDesc() {
		setLoadingDialogText(R.string.saving);
		Bundle b = new Bundle();
		b.putString("clientid", clientId+"");
		b.putString("type",clientType+"");
		// Field text is sent as is: empty fields go out as empty strings, with no check or
		// trimming.
		b.putString("remarkname", cardName.getText().toString());
		b.putString("description", describe.getText().toString());
		mController.processCommand(RequestKey.DOCTOR_EDIT_PATIENT_BEIZHU_CODE, b);

	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		finish();
	}

}
