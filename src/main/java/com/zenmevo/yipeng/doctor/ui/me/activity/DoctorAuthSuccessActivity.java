/*
 * Shows the image whose address is stored under "authphoto" in LoginDoctorModel. The title bar
 * carries the auth title, and its left button closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;

public class DoctorAuthSuccessActivity extends BaseActivity{
  private ImageView mDoctorCardImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_auth_success);

        initTitleBar();
        mDoctorCardImageView = (ImageView)findViewById(R.id.activity_doctor_auth_success_worker_card_imageView);
        // The "authphoto" entry must be present, since toString is called on it; PicassoUtil loads
        // the image into the card view.
        PicassoUtil.display(this,mDoctorCardImageView, LoginDoctorModel.getInstance().get("authphoto").toString());
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(R.string.auth);
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorAuthSuccessActivity.this.finish();
            }
        });
    }

}
