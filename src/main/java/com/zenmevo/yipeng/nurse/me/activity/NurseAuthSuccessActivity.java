/*
 * Shows the logged-in nurse's verified details: initView binds the views and fills in the ID card
 * and nurse number from the LoginNurseModel singleton, then onCreate loads the work card photo
 * from its authphoto value through PicassoUtil.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

public class NurseAuthSuccessActivity extends BaseActivity {

    private TextView mIdCardTextView;
    private TextView mNurseNumberTextView;
    private ImageView mWorkerCardImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_auth_success);
        // Must run before the display call below, which needs mWorkerCardImageView to be bound.
        initView();
        PicassoUtil.display(this, mWorkerCardImageView, LoginNurseModel.getInstance().get("authphoto").toString());
    }

    private void initView() {
        initTitleBar();
        mIdCardTextView = (TextView) findViewById(R.id.activity_nurse_auth_success_idcard_textView);
        mNurseNumberTextView = (TextView) findViewById(R.id.activity_nurse_auth_success_nurse_number_textView);
        mWorkerCardImageView = (ImageView) findViewById(R.id.activity_nurse_auth_success_worker_card_imageView);
        // toString is called directly on each model value, so a null value for identityCard,
        // nurseNumber or authphoto would throw here or in onCreate.
        mIdCardTextView.setText(LoginNurseModel.getInstance().get("identityCard").toString());
        mNurseNumberTextView.setText(LoginNurseModel.getInstance().get("nurseNumber").toString());
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(R.string.auth);
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NurseAuthSuccessActivity.this.finish();
            }
        });
    }
}
