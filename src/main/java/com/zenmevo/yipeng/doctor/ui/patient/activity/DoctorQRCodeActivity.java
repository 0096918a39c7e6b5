/*
 * Shows the logged-in doctor's card: Yipeng number, name, "department | job title", hospital, and
 * a QR image loaded through Picasso from the tdcode value. The title's right button builds a share
 * message whose URL carries the doctor id and usertype 2. It opens the share builder with WeChat
 * Moments, WeChat, QQ, email and SMS enabled and the patient and doctor targets disabled. The add
 * layout opens AddPatientByPhoneActivity with request code 100, and a result code of 90 also
 * closes this screen.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.entity.ShareMsg;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.util.YpShareUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_add_patient_to_qrcode2)
public class DoctorQRCodeActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.add_patient_qrcode_iv)
    private ImageView  mQRImageView;
    @ViewInject(R.id.add_patient_yipenghao)
    private TextView   mYiPengCode;
    @ViewInject(R.id.add_patient_name_text)
    private TextView   mName;
    @ViewInject(R.id.add_patient_address_text)
    private TextView   mAddress;
    @ViewInject(R.id.add_patient_address_text2)
    private TextView   mAddress2;

    /**
     * Created in initView and dismissed by whichever Picasso callback fires.
     */
    private Dialog      mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set again on every resume, replacing the previous ones.
        setListener();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(R.string.welcom_title);
        setRightLayout00(R.drawable.titile_share_seletor,R.string.share_button,14);
    }
    private void setListener() {
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightLayout00OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle param = new Bundle();
                // The doctor id is appended as the doctorid parameter and usertype is fixed at 2,
                // so a doctor with id 42 gets a URL ending in "doctorid=42&usertype=2".
                String url = "http://share.example/wap/doctorshare.jsp?doctorid="
                        + LoginDoctorModel.getInstance().getLoginDoctor().getId() + "&usertype=2";
                // The first text is the doctor's name plus "医生全新联系方式！" and the second is empty.
                // The third joins a greeting with the name, the share_patient_wx string and the
                // URL, and the URL is also passed on its own.
                param.putParcelable("shareMsg", new ShareMsg(LoginDoctorModel
                        .getInstance().getLoginDoctor().getName()
                        + "医生全新联系方式！", "", "您好,我是 "
                        + LoginDoctorModel.getInstance().getLoginDoctor().getName()
                        + " 医生,"
                        + AppModel.getInstance().getAppContext().
                        getResources().getString(R.string.share_patient_wx) + url, url));
                YpShareUtil.YpBuilder builder = new YpShareUtil.YpBuilder();
                builder.setActivity(DoctorQRCodeActivity.this);
                builder.setBundle(param);
                // Doctor and patient targets are switched off, and the five external channels
                // below are switched on before build() shows the share options.
                builder.setPatient(false);
                builder.setDoctor(false);
                builder.setWxCircle(true);
                builder.setWx(true);
                builder.setQq(true);
                builder.setEmail(true);
                builder.setShortMsg(true);
                builder.build();
            }
        });
    }

    @OnClick(R.id.add_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_layout:
                // Request code 100 is matched in onActivityResult below.
                ActivitySkipUtil.startIntentForResult(this, AddPatientByPhoneActivity.class, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            switch (resultCode) {
                // Only result code 90 closes this screen; any other result leaves it open.
                case 90:
                    this.finish();
                    break;
            }
        }
    }


    private void initView() {

        // Every field reads the login doctor from LoginDoctorModel, so a doctor must be logged in
        // before this screen opens.
        mYiPengCode.setText("医朋号:" + LoginDoctorModel.getInstance().getLoginDoctor().getYipenghao());
        mName.setText(LoginDoctorModel.getInstance().getLoginDoctor().getName());
        mAddress.setText(LoginDoctorModel.getInstance().getLoginDoctor()
                .getDeparment() + " | " + LoginDoctorModel.getInstance().getLoginDoctor().getJobtitle());
        mAddress2.setText(LoginDoctorModel.getInstance().getLoginDoctor().getHospital());
        mLoading = DialogFactory.createLoadDialog(this, "初始化中");

        // The QR image location is the toString of getTdcode(). Both callbacks dismiss the loading
        // dialog, and a failed load also shows "初始化失败".
        PicassoUtil.display(this, mQRImageView, LoginDoctorModel.getInstance().getLoginDoctor().getTdcode().toString(), new com.squareup.picasso.Callback.EmptyCallback() {
            @Override
            public void onError() {
                super.onError();
                DialogFactory.dismissDialog(mLoading);
                showToastShort("初始化失败");
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                DialogFactory.dismissDialog(mLoading);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly without calling the superclass handler.
        this.finish();
    }

}
