/*
 * Shows the doctor and the client side by side before a free call and lets the doctor pick which
 * phone will answer it. The client's head picture, name and number come from the intent extras,
 * and the doctor's data comes from LoginDoctorModel. Changing the phone opens
 * AnswerPhoneListActivity and, on its result, rereads the answer phone from the model. The call
 * button saves the shown number back to the model and returns ANSWER_NMBER_RESULT_CODE with stata
 * "1" to the caller.
 */
package com.zenmevo.yipeng.doctor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.phone_call_detail_activity)
public class PhoneCallDetailActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();

    @ViewInject(R.id.patient_phone_call_doctor_head_iv)
    private ImageView doctorImagView;
    @ViewInject(R.id.patient_phone_call_patient_head_iv)
    private ImageView patientIV;

    @ViewInject(R.id.patient_phone_call_patient_name_tv)
    private TextView patientNameTV;

    @ViewInject(R.id.patient_phone_call_patient_phone_tv)
    private TextView patientNumberTV;

    @ViewInject(R.id.patient_phone_call_doctor_phone_tv)
    private TextView doctorAnswerPhone;

    @ViewInject(R.id.patient_phone_call_doctor_name_tv)
    private TextView doctorName;

    @ViewInject(R.id.patient_phone_call_doctor_change_phone_textView)
    private TextView changNumber;

    @ViewInject(R.id.patient_phone_call_call_view)
    private ButtonView callBtn;

    /**
     * Must equal the constant in PhoneCallActivity, which tests for it; the result from
     * AnswerPhoneListActivity is compared against it too.
     */
    public static final int ANSWER_NMBER_RESULT_CODE = 3543;
    /**
     * Request code for AnswerPhoneListActivity; onActivityResult ignores results that carry any
     * other request code.
     */
    private final int ACTIVITY_RESPONE_CODE = 54343;
    private String clientHeadUrl;
    private String clientName;
    private String clientNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Bundle bundle = getIntent().getExtras();
        clientHeadUrl = bundle.getString("headpic");
        clientName = bundle.getString("name");
        clientNumber = bundle.getString("phone");
        initView();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("免费通话");
        setLeftLayoutOnClickListener(new View.OnClickListener() {// 返回键

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initView() {
        initTitleBar();
        PicassoUtil.display(PhoneCallDetailActivity.this, doctorImagView, LoginDoctorModel.getInstance().get("headpic").toString());
        PicassoUtil.display(PhoneCallDetailActivity.this, patientIV, clientHeadUrl);
        patientNameTV.setText(clientName);
        patientNumberTV.setText(clientNumber);
        // The first value comes from the logged-in doctor object, while later refreshes read the
        // "answerphone" key of the model.
        doctorAnswerPhone.setText(LoginDoctorModel.getInstance().getLoginDoctor().getAnswerphone());
        doctorName.setText(LoginDoctorModel.getInstance().getLoginDoctor().getName());
        callBtn.updateView(R.drawable.selector_theme, "开始通话");
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("stata", "1");
                // PhoneCallActivity reads the answer phone from the model, so the number on screen
                // is stored there before the result is set.
                LoginDoctorModel.getInstance().update("answerphone", doctorAnswerPhone.getText().toString());
                setResult(ANSWER_NMBER_RESULT_CODE, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.patient_phone_call_doctor_change_phone_textView})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.patient_phone_call_doctor_change_phone_textView: {
                ActivitySkipUtil.startIntentForResult(this, AnswerPhoneListActivity.class, ACTIVITY_RESPONE_CODE);
            }
            break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_RESPONE_CODE) {
            switch (resultCode) {
                case ANSWER_NMBER_RESULT_CODE:
                    // The number is taken from the model, not from the returned intent; only the
                    // request and result codes are checked.
                    doctorAnswerPhone.setText(LoginDoctorModel.getInstance().get("answerphone").toString());
                    break;
                default:
                    ;
            }
        }
    }

}
