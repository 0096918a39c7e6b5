/*
 * Shows one member of a chat session and lets the user edit that member's tag and description. It
 * reads the chat ID, chat type and session ID from the launching intent, then requests the
 * member's detail through a GKController. When a success message with code 136 arrives, it takes
 * the entity from the SessionModel singleton and fills the header image, name, gender, age, tag
 * and description. Tapping the header opens an image viewer, and tapping the tag or description
 * row opens InputEditTextActivity for result. A RESULT_OK from that editor re-requests the detail
 * so the screen refreshes. The observer stays registered with SessionModel from onCreate to
 * onDestroy, but with PatientFriendModel only while the activity is resumed.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.GetSessionMemberDetailForYipengEntity;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestCenter;
import com.zenmevo.base.ui.InputEditTextActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.PdControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.activity_workgroup_patient_detail)
public class WorkgroupPatientDetailActivity extends BaseActivity {

    @ViewInject(R.id.activity_healthpatient_detail_headerImageView)
    private ImageView mheaderImageView;
    @ViewInject(R.id.activity_patient_detail_nameTextView)
    private TextView mNameTextView;
    @ViewInject(R.id.activity_patient_detail_genderTextView)
    private TextView mGenderTextView;
    @ViewInject(R.id.activity_patient_detail_patient_info_ageTextView)
    private TextView mAgeTextView;
    @ViewInject(R.id.activity_patient_detail_tagTextView)
    private TextView mTagTextView;
    @ViewInject(R.id.activity_patient_detail_descriptionTextView)
    private TextView mDescriptionTextView;

    /**
     * One observer instance is added to both SessionModel and PatientFriendModel, so each model's
     * add and remove must be given this same object.
     */
    private ObserverWizard mObserverWizard;
    private IController mPatientController;

    private int patientID;
    private int patientType;

    /**
     * Stays null until the first success message; updateView and onclick both check it before
     * reading any member field.
     */
    private GetSessionMemberDetailForYipengEntity mEntity = null;
    /**
     * Filled from getLong, so a missing "sessionId" extra becomes 0 rather than null.
     */
    private Long sissionID;

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
            case 136:
                // The entity comes from the SessionModel singleton, not from msg. The model must
                // already hold the reply when code 136 is handled.
                mEntity = SessionModel.getInstance().getSessionMemberDetailForYipengEntity();
                updateView();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        // Bundle returns 0 for a missing int or long extra, so an absent ID leads to a request for
        // member 0 rather than an exception here.
        Bundle dataBundle = getIntent().getExtras();
        patientID = dataBundle.getInt("chatID");
        patientType = dataBundle.getInt("chatType");
        sissionID = dataBundle.getLong("sessionId");

        initTitleBar();
        // Must run before getPatientInfo, which passes mPatientController to the request. Swapping
        // the two calls would pass a null controller.
        initControllerAndMode();
        getPatientInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PatientFriendModel is observed only between onResume and onPause. SessionModel, in
        // contrast, stays observed until onDestroy, so its updates still reach this screen while
        // an editor is on top.
        PatientFriendModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PatientFriendModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the add in initControllerAndMode.
        SessionModel.getInstance().remove(mObserverWizard);
        super.onDestroy();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        setCenterText("患者详情");
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WorkgroupPatientDetailActivity.this.finish();
            }
        });
    }

    /**
     * A null entity after a success message shows a failure toast and leaves all views as they
     * were.
     */
    private void updateView() {
        if (mEntity == null) {
            showToastShort("网络异常，获取失败！");
        } else {
            PicassoUtil.display(this, mheaderImageView, mEntity.getMemberHeadpic());
            mNameTextView.setText(mEntity.getMemberName());
            mGenderTextView.setText(mEntity.getMemberGender());
            mAgeTextView.setText(mEntity.getMemberAge());
            // An empty tag or description shows a fixed placeholder instead of a blank field.
            if (StrUtil.isEmpty(mEntity.getMemberTag())) {
                mTagTextView.setText("无");
            } else {
                mTagTextView.setText(mEntity.getMemberTag());
            }

            if (StrUtil.isEmpty(mEntity.getMemberDescription())) {
                mDescriptionTextView.setText("无");
            } else {
                mDescriptionTextView.setText(mEntity.getMemberDescription());
            }
        }
    }

    private void initControllerAndMode() {
        mPatientController = new GKController(this, PdControllerStrategy.getInstance());
        mObserverWizard = new ObserverWizard(this, null);
        SessionModel.getInstance().add(mObserverWizard);
    }

    @OnClick({R.id.activity_patient_detail_headerImageView, R.id.activity_patient_detail_tagLinearLayout, R.id.activity_patient_detail_descriptionLinearLayout})
    public void onclick(View v) {
        // All three rows need the loaded entity, so a tap before the first reply only shows a
        // toast.
        if (mEntity == null) {
            showToastShort("网络异常！");
            return;
        }
        switch (v.getId()) {
            case R.id.activity_patient_detail_headerImageView:
                String photoPath = mEntity.getMemberHeadpic();

                Bundle bundle = new Bundle();
                // The viewer receives a one-element list whose only path is also the current
                // image, so it shows just the header picture.
                ArrayList<String> imagePathList = new ArrayList<String>();
                imagePathList.add(photoPath);
                bundle.putString("current_image_path", photoPath);
                bundle.putStringArrayList("urls", imagePathList);
                ActivitySkipUtil.startIntent(this, ImageViewerActivity.class, bundle);
                break;

            case R.id.activity_patient_detail_tagLinearLayout:// 频道
                Bundle bundleTag = new Bundle();
                bundleTag.putInt("titleResID", R.string.yt_channel);
                bundleTag.putInt("hintResID", R.string.yt_channel_hint);
                bundleTag.putString("key", "memberTag");
                bundleTag.putString("value", mEntity.getMemberTag());
                bundleTag.putInt("requestKey", 169);
                bundleTag.putLong("sessionId", sissionID);
                // patientID is an int widened to long here, matching the long sessionId passed
                // alongside it.
                bundleTag.putLong("clientId", patientID);
                bundleTag.putBoolean("canBeEmpty", true);
                // The tag and description editors share request code 169. onActivityResult
                // therefore cannot tell them apart and reloads the whole detail after either one.
                ActivitySkipUtil.startIntentForResult(this, InputEditTextActivity.class, bundleTag, 169);

                break;
            case R.id.activity_patient_detail_descriptionLinearLayout:// 病情描述
                Bundle bundleDes = new Bundle();
                bundleDes.putInt("titleResID", R.string.description);
                bundleDes.putInt("hintResID", R.string.description_hint);
                bundleDes.putString("key", "memberDescription");
                bundleDes.putString("value", mEntity.getMemberDescription());
                bundleDes.putInt("requestKey", 169);
                bundleDes.putLong("sessionId", sissionID);
                bundleDes.putLong("clientId", patientID);
                bundleDes.putBoolean("canBeEmpty", true);
                ActivitySkipUtil.startIntentForResult(this, InputEditTextActivity.class, bundleDes, 169);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with request code 169 triggers a reload; a cancelled edit leaves
        // the screen unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 169:
                        RequestCenter.getSessionMemberDetailForYipeng(mPatientController, sissionID, patientID);
                        break;

                }
        }
    }

    /**
     * Sends the same request as onActivityResult; the reply comes back through
     * handleSuccessMessage with code 136.
     */
    private void getPatientInfo() {
        RequestCenter.getSessionMemberDetailForYipeng(mPatientController, sissionID,
                patientID);
    }

}
