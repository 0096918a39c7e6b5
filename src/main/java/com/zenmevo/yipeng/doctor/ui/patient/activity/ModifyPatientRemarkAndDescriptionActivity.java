/*
 * Lets the user edit a patient's remark name and description and submit both. onCreate reads the
 * patient id, type and current texts from the intent extras and creates the controller and
 * observer. It then injects the annotated views and click handler, fills the two fields and adds
 * watchers to them. The button sends the texts through the controller. A success message
 * broadcasts a patient view update and closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.PatientControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

@ContentView(R.layout.modify_remark_and_description)
public class ModifyPatientRemarkAndDescriptionActivity extends BaseActivity{
    @ViewInject(R.id.patient_case_info_card_name_et) private EditText cardName;
    @ViewInject(R.id.patient_case_info_describe_et) private EditText describe;
    @ViewInject(R.id.password_clear_imageView) private ImageView nameClean;
    @ViewInject(R.id.clear_pwd_iv) private ImageView desClean;

    private IController mController;
    private ObserverWizard mObserverWizard;

    private long clientId;
    private int clientType;
    private String remark;
    private String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle dataBundle = getIntent().getExtras();
        // chatID is read as an int and widened to long, and a missing key gives 0.
        clientId = dataBundle.getInt("chatID");
        clientType = dataBundle.getInt("chatType");
        remark = dataBundle.getString("remark");
        description = dataBundle.getString("description");

        initControllerAndModel();
        // Injection sets the content view from @ContentView and fills the annotated fields. It
        // must run before initTitleBar, intView and setListener, which use that content view and
        // those fields.
        ViewUtils.inject(this);
        initTitleBar();
        intView();
        // Listeners are added after the fields are filled, so the prefilled text does not make the
        // clear icons visible.
        setListener();
    }

    private void initControllerAndModel() {
        mController = new GKController(this, PatientControllerStrategy.getInstance());
        mObserverWizard = new ObserverWizard(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is registered only between onResume and onPause.
        PatientFriendModel.getInstance().add(mObserverWizard);
    }
    @Override
    protected void onPause() {
        super.onPause();
        PatientFriendModel.getInstance().remove(mObserverWizard);
    }

    private void setListener(){
        cardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, deletion included, shows the icon, and only tapping the clear icon
                // hides it again.
                nameClean.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                desClean.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    private void intView() {
        cardName.setText(remark);
        describe.setText(description);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("备注名及描述");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @OnClick({R.id.password_clear_imageView, R.id.clear_pwd_iv, R.id.button1})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.password_clear_imageView:
                cardName.getText().clear();
                // clear() fires the watcher, which shows the icon again, so hiding it has to come
                // after the clear.
                nameClean.setVisibility(View.GONE);
                break;
            case R.id.clear_pwd_iv:
                describe.getText().clear();
                desClean.setVisibility(View.GONE);
                break;
            case R.id.button1:
                submitRemarkNameAndDescription();
                break;
        }
    }

    private void submitRemarkNameAndDescription() {
        setLoadingDialogText(R.string.saving);
        Bundle bundle = new Bundle();
        // The same id is sent under both clientid and chatID, and every value is a string. Empty
        // fields are sent as empty strings.
        bundle.putString("clientid", String.valueOf(clientId));
        bundle.putString("chatID", String.valueOf(clientId));
        bundle.putString("chatType", "" + clientType);
        bundle.putString("remarkname", cardName.getText().toString());
        bundle.putString("description", describe.getText().toString());
        mController.processCommand(RequestKey.DOCTOR_EDIT_PATIENT_BEIZHU_CODE, bundle);
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        // msg.what is not checked, so each success message delivered here broadcasts the update
        // and finishes the screen.
        super.handleSuccessMessage(msg);
        YpBroadcastUtil.updatePatientFriendView(this);
        finish();
    }
}
