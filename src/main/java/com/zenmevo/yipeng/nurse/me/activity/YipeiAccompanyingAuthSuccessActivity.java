/*
 * Shows the submitted accompanying-certification details read-only. The ID number, nurse number,
 * hospital, department and job title are read from LoginNurseModel under the keys written after a
 * successful submit. The back button simply finishes.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

public class YipeiAccompanyingAuthSuccessActivity extends BaseActivity {
    private TextView mIdCardTextView;
    private TextView mNurseNumberTextView;
    private TextView mNurseHosTextView;
    private TextView mNurseDepartTextView;
    private TextView mNurseJobTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yipei_accompanying_auth_success);
        initView();
    }

    private void initView() {
        initTitleBar();
        mIdCardTextView = (TextView) findViewById(R.id.activity_nurse_auth_success_idcard_textview);
        mNurseNumberTextView = (TextView) findViewById(R.id.activity_nurse_auth_success_nurse_number_textview);
        mNurseHosTextView = (TextView) findViewById(R.id.auth_hospital_text);
        mNurseDepartTextView = (TextView) findViewById(R.id.auth_office_text);
        mNurseJobTextView = (TextView) findViewById(R.id.auth_post_text);
        // toString is called on each value, so all five keys must hold non-null values in
        // LoginNurseModel before this screen opens.
        mIdCardTextView.setText(LoginNurseModel.getInstance().get("identityCard").toString());
        mNurseNumberTextView.setText(LoginNurseModel.getInstance().get("nurseNumber").toString());
        mNurseHosTextView.setText(LoginNurseModel.getInstance().get("hospital").toString());
        mNurseDepartTextView.setText(LoginNurseModel.getInstance().get("deparment").toString());
        mNurseJobTextView.setText(LoginNurseModel.getInstance().get("jobtitle").toString());
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(R.string.auth_diagnosis);
        // Unlike the form screen, going back here closes at once without a confirmation dialog.
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
