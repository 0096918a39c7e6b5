/*
 * Shows and edits the logged-in nurse's profile: head photo, name, gender, birthday, introduction,
 * interest and three authorization statuses. Display data is read from the LoginNurseModel
 * singleton, whose observer is registered in onResume and removed in onPause, and each data-update
 * message redraws the screen through updateView. Gender, birthday, introduction and interest edits
 * only change the views until the save button sends every field through the controller in one
 * request. A new head photo goes from gallery or camera to a crop step and is then uploaded, with
 * the steps linked by request codes 10000, 10001 and 10002 in onActivityResult. Once the
 * accompanying or escort status is 3, the edit controls are hidden and the name, gender and
 * birthday rows show warnings instead.
 */
package com.zenmevo.yipeng.nurse.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.CircularImageView;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.InfoEditActivity;
import com.zenmevo.base.ui.PhotoManager;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.strategy.LoginNurseControllerStrategy;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiEscortAuthActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiEscortAuthSuccessActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiRegistrationAuthActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiRegistrationAuthSuccessActivity;
import com.zenmevo.yipeng.nurse.me.activity.YipeiAccompanyingAuthActivity;
import com.zenmevo.yipeng.nurse.me.activity.YipeiAccompanyingAuthSuccessActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

import java.io.File;

// 护士登陆后的基本信息
public class LoginNurseInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Besides naming the class, this is the key under which PhotoFileUtil stores the camera file,
     * so the 10001 result branch can fetch the same file that the photo menu created.
     */
    private static final String TAG = LoginNurseInfoActivity.class.getSimpleName();
    private CircularImageView mHeadpicImageView;
    private RelativeLayout mNameLayout, mIntroductionLayout, mInterestLayout, mGenderLayout, mBirthdayLayout, mAcommpanyingAuthLayout, mRegisteringAuthLayout,
            mEscortAuthRelativeLayout;
    private EditText mNameEditText;
    private ImageView mNameImageView, mGenderImageView, mBirthdayImageView;
    private TextView mGenderTextView, birthdayTextView, mIntroductionTextView, mInterestTextView, mCompleteInfoTextView, mAcommpanyingAuthTextView,
            mRegisteringAuthTextView, mEscortAuthTextView;
    private ButtonView mSaveButtonView;
    private IController mController;

    /**
     * Gender labels from R.array.gender: index 0 is gender code 1 and index 1 is gender code 2, a
     * mapping shared by updateView, parseGender and updateGender.
     */
    private String[] mGenderRes;

    /**
     * Holds the image between the select or take step and the crop result 10002. The file handed
     * to the crop step is the one whose path is uploaded.
     */
    private File mHeadpicFile;

    /**
     * One field serves both the photo menu and the gender menu, so it only keeps the menu that was
     * shown last.
     */
    private MenuPopupWindow mPopupWindowUtil;

    private ObserverWizard mObserverWizard;

    private RelativeLayout backRelativeLayout;

    /**
     * Extras from the launching intent, or an empty Bundle, so onClick and updateHeadpic can
     * always clone it.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_login_info);
        mBundle = getIntent().getExtras();
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        // Loaded before the views are wired, because updateView indexes this array on the first
        // onResume.
        mGenderRes = getResources().getStringArray(R.array.gender);
        initView();
        initTitleBar();
        setListener();
        // Created after the views exist. The save request and the head-photo upload both go
        // through processCommand on this controller.
        mController = new GKController(this, LoginNurseControllerStrategy.getInstance());
        mObserverWizard = new ObserverWizard(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the observer here and adding it in onResume limits redraws to the time the
        // screen is visible.
        LoginNurseModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGenderRes = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer goes back on and updateView runs at once, so changes made while paused (for
        // example in an auth screen) show without waiting for a message.
        LoginNurseModel.getInstance().add(mObserverWizard);
        updateView();

    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Any data-update message from the base activity redraws every field from the model's
        // current record.
        updateView();
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // Reached when a controller request reports success; the same toast is used after the full
        // save and after the head-photo upload.
        showToastLong(R.string.save_success);
    }

    /**
     * Rebuilds the screen from the model's login nurse record. The save-button decision uses the
     * string statuses on that record, while onClick reads the model's int getters.
     */
    public void updateView() {
        LoginNurseDB nurse = LoginNurseModel.getInstance().getLoginNurse();
        int gender = nurse.getGender();
        if (canShowSaveButton()) {
            mCompleteInfoTextView.setVisibility(View.VISIBLE);
            mSaveButtonView.setVisibility(View.VISIBLE);
            mNameImageView.setVisibility(View.VISIBLE);
            mGenderImageView.setVisibility(View.VISIBLE);
            mBirthdayImageView.setVisibility(View.VISIBLE);
        } else {
            mCompleteInfoTextView.setVisibility(View.GONE);
            mSaveButtonView.setVisibility(View.GONE);
            mNameImageView.setVisibility(View.INVISIBLE);
            mNameEditText.setEnabled(false);
            mGenderImageView.setVisibility(View.INVISIBLE);
            mGenderTextView.setEnabled(false);
            mBirthdayImageView.setVisibility(View.INVISIBLE);
            birthdayTextView.setEnabled(false);
        }
        // An empty model value leaves the view's current text as it is rather than clearing it.
        // This also applies to the introduction, interest and birthday below.
        if (!StrUtil.isEmpty(nurse.getName())) {
            mNameEditText.setText(nurse.getName());
        }
        if (!StrUtil.isEmpty(nurse.getIntroduction())) {
            mIntroductionTextView.setText(nurse.getIntroduction());
        }
        if (!StrUtil.isEmpty(nurse.getInterest())) {
            mInterestTextView.setText(nurse.getInterest());
        }
        // Only codes 1 and 2 are shown. For example, gender 2 displays mGenderRes[1], and any
        // other code such as 0 leaves the gender text unchanged.
        if (gender == 1 || gender == 2) {
            mGenderTextView.setText(mGenderRes[gender - 1]);
        }
        if (!StrUtil.isEmpty(nurse.getBirthday())) {
            birthdayTextView.setText(nurse.getBirthday());
        }
        // Each status row gets its own status string: accompanying from getAuthstatus, registering
        // from getRegisterAuthStatus and escort from getChaperonageAuthStatus.
        updateAuthStatusView(mAcommpanyingAuthTextView, nurse.getAuthstatus());
        updateAuthStatusView(mRegisteringAuthTextView, nurse.getRegisterAuthStatus());
        updateAuthStatusView(mEscortAuthTextView, nurse.getChaperonageAuthStatus());
        PicassoUtil.display(this, mHeadpicImageView, nurse.getHeadpic());
    }

    /**
     * An empty status counts as "0". Then 0 means not applied, 1 in progress, 2 failed and 3
     * succeeded, each with its own text and color. Any other number leaves the row unchanged, and
     * non-numeric text makes parseInt throw NumberFormatException.
     */
    private void updateAuthStatusView(TextView authStatusTextView, String authStatusStr) {
        int authStatus = Integer.parseInt(StrUtil.isEmpty(authStatusStr) ? "0" : authStatusStr);
        if (authStatus == 3) {
            authStatusTextView.setText(R.string.auth_status_success);
            authStatusTextView.setTextColor(getResources().getColor(R.color.auth_status_success));
        } else if (authStatus == 0) {
            authStatusTextView.setText(R.string.auth_status_unauth);
            authStatusTextView.setTextColor(getResources().getColor(R.color.auth_status_unauth));
        } else if (authStatus == 1) {
            authStatusTextView.setText(R.string.auth_status_ing);
            authStatusTextView.setTextColor(getResources().getColor(R.color.auth_status_ing));
        } else if (authStatus == 2) {
            authStatusTextView.setText(R.string.auth_status_fail);
            authStatusTextView.setTextColor(getResources().getColor(R.color.auth_status_fail));
        }
    }

    /**
     * All rows and the back area are handled by onClick, which switches on the view id. The save
     * button has its own listener that calls updateAllInfo.
     */
    private void setListener() {
        mHeadpicImageView.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);
        mIntroductionLayout.setOnClickListener(this);
        mInterestLayout.setOnClickListener(this);
        mGenderLayout.setOnClickListener(this);
        mBirthdayLayout.setOnClickListener(this);
        mAcommpanyingAuthLayout.setOnClickListener(this);
        mRegisteringAuthLayout.setOnClickListener(this);
        mEscortAuthRelativeLayout.setOnClickListener(this);
        backRelativeLayout.setOnClickListener(this);
        mSaveButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAllInfo();
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The base title bar is hidden, and the layout's own back area calls finish in onClick.
        setTitleBarVisibility(View.GONE);
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        mHeadpicImageView = (CircularImageView) findViewById(R.id.yipei_nurse_info_iv);
        mNameLayout = (RelativeLayout) findViewById(R.id.nurse_name_layout);
        mIntroductionLayout = (RelativeLayout) findViewById(R.id.nurse_introduction_layout);
        mInterestLayout = (RelativeLayout) findViewById(R.id.nurse_interest_layout);
        mGenderLayout = (RelativeLayout) findViewById(R.id.nurse_gender_layout);
        mBirthdayLayout = (RelativeLayout) findViewById(R.id.nurse_birthday_layout);
        mAcommpanyingAuthLayout = (RelativeLayout) findViewById(R.id.activity_nurse_login_info_accompanying_auth_layout);
        mRegisteringAuthLayout = (RelativeLayout) findViewById(R.id.activity_nurse_login_info_registering_auth_layout);
        mEscortAuthRelativeLayout = (RelativeLayout) findViewById(R.id.activity_nurse_login_info_escort_auth_layout);
        mNameEditText = (EditText) findViewById(R.id.nurse_name_editText);
        mNameImageView = (ImageView) findViewById(R.id.nurse_name_imageView);
        mGenderTextView = (TextView) findViewById(R.id.nurse_gender_textView);
        mGenderImageView = (ImageView) findViewById(R.id.nurse_gender_imageView);
        birthdayTextView = (TextView) findViewById(R.id.nurse_birthday_textView);
        mBirthdayImageView = (ImageView) findViewById(R.id.nurse_birthday_imageView);
        mIntroductionTextView = (TextView) findViewById(R.id.nurse_introduction_textView);
        mInterestTextView = (TextView) findViewById(R.id.nurse_interest_textView);
        mCompleteInfoTextView = (TextView) findViewById(R.id.complete_info_hint_textView);
        mAcommpanyingAuthTextView = (TextView) findViewById(R.id.activity_nurse_login_info_accompanying_auth_textView);
        mRegisteringAuthTextView = (TextView) findViewById(R.id.activity_nurse_login_info_registering_auth_textView);
        mEscortAuthTextView = (TextView) findViewById(R.id.activity_nurse_login_info_escort_auth_textView);
        backRelativeLayout = (RelativeLayout) findViewById(R.id.nurse_login_info_backRelativeLayout);
        mSaveButtonView = (ButtonView) findViewById(R.id.save_iButtonView);
        mSaveButtonView.updateView(R.drawable.selector_theme, R.string.save, 0);
    }

    /**
     * True when the accompanying or escort status is 3. The registration status is read but does
     * not change the result. A true result blocks name, gender and birthday edits in onClick.
     */
    public Boolean getAuthStatus() {
        int accompanyingAuthStatus = LoginNurseModel.getInstance().getAccompanyingAuthStatus();
        int registerAuthStatus = LoginNurseModel.getInstance().getRegisterAuthStatus();
        int escortAuthStatus = LoginNurseModel.getInstance().getEscordAuthStatus();
        if (accompanyingAuthStatus == 3 || escortAuthStatus == 3) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The statuses are read fresh on each click, so a status changed elsewhere is picked up
        // without a redraw.
        int accompanyingAuthStatus = LoginNurseModel.getInstance().getAccompanyingAuthStatus();
        int registerAuthStatus = LoginNurseModel.getInstance().getRegisterAuthStatus();
        int escortAuthStatus = LoginNurseModel.getInstance().getEscordAuthStatus();
        boolean authSuccess = getAuthStatus();

        Bundle bundle = (Bundle) mBundle.clone();
        bundle.putInt("user_type", Key.Value.USER_TYPE_NURSE);
        switch (v.getId()) {
        case R.id.nurse_login_info_backRelativeLayout:
            finish();
            break;
        case R.id.yipei_nurse_info_iv:
            // Position 0 picks an existing photo and position 1 takes a new one; other positions
            // do nothing. The results come back in onActivityResult.
            mPopupWindowUtil = new MenuPopupWindow(this, R.array.photograph, new PopupWindowCallBack() {

                @Override
                public void onItemClick(int position, String result) {
                    switch (position) {
                    case 0:
                        PhotoUtil.requestSelectPhoto(LoginNurseInfoActivity.this);
                        break;
                    case 1:
                        // The new file is registered under TAG so the 10001 result branch can get
                        // it back after the camera returns.
                        File photoFile = PhotoFileUtil.getInstance().createPhotoFile(TAG);
                        PhotoUtil.requestTakePhoto(LoginNurseInfoActivity.this, photoFile);
                        break;
                    default:
                        break;
                    }
                }
            });
            mPopupWindowUtil.showAtBottom();
            break;
        case R.id.activity_nurse_login_info_accompanying_auth_layout:
            toAccompanyingAuth(accompanyingAuthStatus);
            break;
        case R.id.activity_nurse_login_info_registering_auth_layout:
            toRegisterAuth(registerAuthStatus);
            break;
        case R.id.activity_nurse_login_info_escort_auth_layout:
            toEscortAuth(escortAuthStatus);
            break;
        case R.id.nurse_name_layout:
            // When not authorized, this row does nothing here, because the name is typed straight
            // into the EditText.
            if (authSuccess) {
                showToastLong(R.string.warning_edit_name_with_authed);
            }
            break;
        case R.id.nurse_gender_layout:
            if (authSuccess) {
                showToastLong(R.string.warning_edit_gender_with_authed);
            } else {
                updateGender();
            }
            break;
        case R.id.nurse_birthday_layout:
            if (authSuccess) {
                showToastLong(R.string.warning_edit_birthday_with_authed);
            } else {
                updateBirthday();
            }
            break;
        case R.id.nurse_introduction_layout:
            // 154 is passed both as the "what" tag and as the request code, and onActivityResult
            // uses it to send the edited text to the introduction row. 126 works the same way for
            // interest.
            toInfoEditActivity(154, LoginNurseModel.getInstance().getLoginNurse().getIntroduction());
            break;
        case R.id.nurse_interest_layout:
            toInfoEditActivity(126, LoginNurseModel.getInstance().getLoginNurse().getInterest());
            break;
        }
    }

    /**
     * Status 3 opens the success page, and 0, 1 or 2 open the application page only if
     * canApplyAuth passes. canApplyAuth checks the model's saved record, so unsaved edits on this
     * screen do not count. Any other status does nothing.
     */
    private void toAccompanyingAuth(int accompanyingAuthStatus) {
        if (accompanyingAuthStatus == 3) {
            ActivitySkipUtil.startIntent(this, YipeiAccompanyingAuthSuccessActivity.class);
        } else if (accompanyingAuthStatus == 0 || accompanyingAuthStatus == 2 || accompanyingAuthStatus == 1) {
            if (canApplyAuth()) {
                ActivitySkipUtil.startIntent(this, YipeiAccompanyingAuthActivity.class);
            } else {
                showToastLong(R.string.warning_accompanying_auth);
            }
        }
    }

    /**
     * Same routing as toAccompanyingAuth, using the registration pages and their warning.
     */
    private void toRegisterAuth(int registerAuthStatus) {
        if (registerAuthStatus == 3) {
            ActivitySkipUtil.startIntent(this, YiPeiRegistrationAuthSuccessActivity.class);
        } else if (registerAuthStatus == 0 || registerAuthStatus == 2 || registerAuthStatus == 1) {
            if (canApplyAuth()) {
                ActivitySkipUtil.startIntent(this, YiPeiRegistrationAuthActivity.class);
            } else {
                showToastLong(R.string.warning_registering_auth);
            }
        }
    }

    /**
     * Logs the status, then routes like toAccompanyingAuth using the escort pages.
     */
    private void toEscortAuth(int escortAuth) {
        GKLog.e("查看escortAuth数据",escortAuth+"--------------");
        if (escortAuth ==3) {

            ActivitySkipUtil.startIntent(this, YiPeiEscortAuthSuccessActivity.class);
        }else if (escortAuth == 0||escortAuth == 2||escortAuth == 1  ){
          if (canApplyAuth()) {
              ActivitySkipUtil.startIntent(this, YiPeiEscortAuthActivity.class);
          }else {
              showToastLong(R.string.warning_registering_auth);
          }
        }

    }

    /**
     * Collects values from the views, not from the model, so picker and editor changes that are
     * not yet saved are included.
     */
    private void updateAllInfo() {
        String name = mNameEditText.getText().toString();
        int gender = parseGender(mGenderTextView.getText().toString());
        String birthdayStr = birthdayTextView.getText().toString();
        String interest = mInterestTextView.getText().toString();
        String introduction = mIntroductionTextView.getText().toString();

        // && binds tighter than ||, so this rejects an empty name, a gender other than 1 or 2, or
        // an empty birthday. For example, a gender text matching no label gives 0 and is rejected.
        if (StrUtil.isEmpty(name) || gender != 2 && gender != 1 || StrUtil.isEmpty(birthdayStr)) {
            showToastLong(R.string.warning_save_yipei_all_info);
            return;
        }

        setLoadingDialogText(R.string.saving);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("gender", gender + "");
        if (!StrUtil.isEmpty(birthdayStr)) {
            // The displayed date text goes back through DateUtil.toLong, the counterpart of the
            // DateUtil.toString used by the picker, and is sent as a decimal string.
            bundle.putString("birthdaytime", DateUtil.toLong(birthdayStr) + "");
        }
        // Interest and introduction are optional; empty ones are left out of the request instead
        // of being sent as blanks.
        if (!StrUtil.isEmpty(interest)) {
            bundle.putString("interest", interest);
        }
        if (!StrUtil.isEmpty(introduction)) {
            bundle.putString("intro", introduction);
        }
        mController.processCommand(RequestKey.YIPEI_LOGIN_UPDATE_ALL_INFO_CODE, bundle);
    }

    /**
     * Uploads the cropped file path under "file_headpic", using a copy of the launching extras.
     */
    private void updateHeadpic(String photoPath) {
        setLoadingDialogText(R.string.updating);
        Bundle bundle = (Bundle) mBundle.clone();
        bundle.putString("file_headpic", photoPath);
        mController.processCommand(RequestKey.NURSE_LOGIN_UPDATE_HEAD_PID_CODE, bundle);
    }

    /**
     * Only the gender text changes. The picked position indexes mGenderRes directly, and
     * parseGender turns it back into a code when saving.
     */
    private void updateGender() {
        mPopupWindowUtil = new MenuPopupWindow(this, R.array.gender, new PopupWindowCallBack() {

            @Override
            public void onItemClick(int position, String result) {
                mGenderTextView.setText(mGenderRes[position]);
            }
        });
        mPopupWindowUtil.showAtBottom();
    }

    private void updateBirthday() {
        // The picker starts from the displayed date, and any value below minDate 0 is raised to 0.
        long initDate = DateUtil.toLong(birthdayTextView.getText().toString());
        long minDate = 0;
        if (initDate < minDate) {
            initDate = minDate;
        }
        DatePickerPopupWindow window = new DatePickerPopupWindow(this, birthdayTextView, initDate, minDate, 0, new GKCallback<Long>() {
            @Override
            public void response(Long object) {
                // The chosen time is formatted with DateUtil.toString, the same format that toLong
                // parses at save time.
                String birthday = DateUtil.toString(object);
                birthdayTextView.setText(birthday);
            }

        });
        window.show();
    }

    /**
     * True only when the saved record has no name, no gender code 1 or 2, no birthday, interest or
     * introduction, and a head photo that is empty or equal to the path given below.
     */
    private boolean isUpdateAllInfo() {
        String name = LoginNurseModel.getInstance().getLoginNurse().getName();
        int gender = LoginNurseModel.getInstance().getLoginNurse().getGender();
        String birthday = LoginNurseModel.getInstance().getLoginNurse().getBirthday();
        String headpic = LoginNurseModel.getInstance().getLoginNurse().getHeadpic();
        String interest = LoginNurseModel.getInstance().getLoginNurse().getInterest();
        String introduction = LoginNurseModel.getInstance().getLoginNurse().getIntroduction();

        // 默认头像：doctor/headpic/2014/10/10/D_20141010100119985_0.jpg
        if (StrUtil.isEmpty(name) && gender != 2 && gender != 1 && StrUtil.isEmpty(birthday)
                && (StrUtil.isEmpty(headpic) || "doctor/headpic/2014/10/10/D_20141010100119985_0.jpg".equals(headpic)) && StrUtil.isEmpty(interest)
                && StrUtil.isEmpty(introduction)) {
            return true;
        } else {
            return false;
        }

    }

    private boolean canShowSaveButton() {
        LoginNurseDB nurse = LoginNurseModel.getInstance().getLoginNurse();
        // As in updateAuthStatusView, an empty status counts as 0 (not yet applied).
        boolean intentCheckState = Integer.parseInt(StrUtil.isEmpty(nurse.getAuthstatus()) ? "0" : nurse.getAuthstatus()) != 3;
        // With authstatus "3" intentCheckState is false, so the method returns false. The save
        // button then appears only while neither the accompanying nor the escort status is 3.
        boolean escortCheckState = Integer.parseInt(StrUtil.isEmpty(nurse.getChaperonageAuthStatus()) ? "0" : nurse.getChaperonageAuthStatus()) != 3;
        if (intentCheckState && escortCheckState) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the same name, gender and birthday rule as updateAllInfo, but to the model's saved
     * record rather than to the views.
     */
    public static boolean canApplyAuth() {
        String name = LoginNurseModel.getInstance().getLoginNurse().getName();
        int gender = LoginNurseModel.getInstance().getLoginNurse().getGender();
        String birthday = LoginNurseModel.getInstance().getLoginNurse().getBirthday();

        if (StrUtil.isEmpty(name) || gender != 2 && gender != 1 || StrUtil.isEmpty(birthday)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The tag becomes both the "what" extra and the request code, so the result can be routed by
     * requestCode alone. The content may be whatever the model holds, including empty.
     */
    private void toInfoEditActivity(int tag, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("what", tag);
        bundle.putString("content", content);

        Intent intent = new Intent();
        intent.setClass(this, InfoEditActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, tag);
    }

    /**
     * Returns the label's index plus 1, or 0 when the text matches no label. For example, text
     * equal to mGenderRes[1] gives 2, and empty or placeholder text gives 0.
     */
    private int parseGender(String str) {
        int gender = 0;
        if (StrUtil.isEmpty(str)) {
            gender = 0;
        }
        for (int i = 0; i < mGenderRes.length; i++) {
            if (mGenderRes[i].equals(str)) {
                gender = i + 1;
            }
        }
        return gender;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick, shot, crop or edit changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) {
                // Gets the camera file created in the photo menu under TAG. Crop starts only if
                // the file exists, at 100 by 100, with 10002 as its result code.
                mHeadpicFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
                if (mHeadpicFile != null && mHeadpicFile.exists()) {
                    PhotoManager.cropPhoto(this, mHeadpicFile, 100, 100, 10002);
                }
            } else if (requestCode == 10000) {
                String path = PhotoUtil.responseSelectPhoto(this, data);
                File file = new File(path);
                // The selected image is copied into a new PNG file, and that copy, not the gallery
                // file, is cropped and later uploaded.
                mHeadpicFile = FileUtil.createNewPngFile();
                FileUtil.copyFile(mHeadpicFile, file);
                PhotoManager.cropPhoto(this, mHeadpicFile, 100, 100, 10002);
            } else if (requestCode == 10002) {
                if (mHeadpicFile != null) {
                    // Uploads the path of the file handed to the crop step. If mHeadpicFile is
                    // null, nothing is sent.
                    updateHeadpic(mHeadpicFile.getAbsolutePath());
                }
            } else {

                String content = data.getStringExtra("content");
                // An empty or missing result text is normalized to "", so clearing the text in the
                // editor also clears the row here.
                if (StrUtil.isEmpty(content)) {
                    content = "";
                }
                switch (requestCode) {
                case 154:
                    mIntroductionTextView.setText(content);
                    break;
                case 126:
                    mInterestTextView.setText(content);
                    break;
                }
            }

        }
    }

}
