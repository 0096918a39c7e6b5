/*
 * Asks for a patient group name and, in add mode, sends it to the server to create the group. The
 * "tag" extra selects the mode: 3 means add, 2 means edit, which loads the group by "groupid".
 * Saving in add mode creates a loading dialog and sends DOCTOR_ADD_PATIENT_GROUP_CODE with the
 * name. The handle…Message overrides then show that dialog on start, close the screen on success,
 * and dismiss and clear it on finish.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

public class PatientGroupAddActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * This controller is built on SessionControllerStrategy and carries the add-group request.
	 */
	private IController mChatController;
	private EditText groupNameEditText;
	private ImageButton clearTextImageButton;
	private Button saveButton;
	private ResultEntity info;
	private int mTag;
	/**
	 * The dialog is created, but not shown, only by addPatientGroup, so start and finish messages
	 * from other requests find it null and do nothing.
	 */
	private Dialog mLoading;
	private PatientGroupDB mPatientGroupDB;
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// The dialog is shown only if it is not already visible, so repeated start messages do not
		// stack it.
		if (mLoading != null && !mLoading.isShowing())
			mLoading.show();
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// A successful add closes the screen; the loading dialog is closed by handleFinishMessage.
		finish();
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);

	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
			// Clearing the field makes the next save build a fresh dialog.
			mLoading = null;
		}

	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode must be read before initTitleBar, because the title is chosen from it.
        mTag = getIntent().getExtras().getInt("tag");
        setContentView(R.layout.activity_patient_group_add);
        initTitleBar();
        initView();
        mChatController = new GKController(this, SessionControllerStrategy.getInstance());
        // Only edit mode loads an existing group, looked up by the "groupid" extra.
        if (2 == mTag) {
        	int groupID = getIntent().getExtras().getInt("groupid");
			mPatientGroupDB = PatientFriendModel.getInstance().getPatientGroupByID(groupID);
		}
        groupNameEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button appears once the trimmed text is non-empty, so "  " keeps it
				// hidden; typing never hides it again, only a tap on it does.
				if (!StrUtil.isEmpty(s.toString().trim())) {
					clearTextImageButton.setVisibility(View.VISIBLE);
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

    private void initView() {
    	groupNameEditText = (EditText) findViewById(R.id.patient_group_update_name_editText);
    	clearTextImageButton = (ImageButton) findViewById(R.id.patient_group_add_clear_text_imageButton);
    	saveButton = (Button) findViewById(R.id.patient_group_add_save_button);
    	clearTextImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				groupNameEditText.getText().clear();
				clearTextImageButton.setVisibility(View.GONE);
			}
		});

    	saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only add mode sends a request.
				if (3 == mTag) {
					addPatientGroup(groupNameEditText.getText().toString().trim());
				} else if (2 == mTag) {
				}
				
			}
		});
	}
    
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Tags other than 2 and 3 keep whatever title the base class set.
        if (2 == mTag) {
            setCenterText("编辑分组");
        } else if (3 == mTag) {
            setCenterText("添加分组");
        }
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    
    private void addPatientGroup(String groupName) {
        // The name is trimmed by the caller, so "   " arrives as "" and gets the toast with no
        // request.
        if (StrUtil.isEmpty(groupName)) {
            showToastShort("组名不能为空");
            return;
        } 
        // The dialog stays hidden until handleStartMessage shows it.
        mLoading = DialogFactory.createLoadDialogWithoutShow(this, "正在添加");
        Bundle bundle = new Bundle();
        bundle.putString("name", groupName);
        mChatController.processCommand(RequestKey.DOCTOR_ADD_PATIENT_GROUP_CODE, bundle);
    }
    
}
