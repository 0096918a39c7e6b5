/*
 * Lets the logged-in doctor edit one patient's specialized medical book entry: disease status,
 * treatment solution, advice, effect, follow-up time and images. initDate reads the shared
 * SpecializedBookModel record and showView copies it into the m* fields, fills the widgets and
 * enables or disables them according to the record's canEdit value. Save builds a request bundle
 * for SpecializedBookController, and the base class routes replies into the handle*Message
 * callbacks, which show or dismiss a loading dialog, write saved values back into the record and
 * finish with RESULT_OK. Editing images first snapshots unsaved input into oldStateBundle,
 * refetches the record when the picture screen returns, and restores the snapshot inside showView.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.bean.SpecializedBookDetailsInfo;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.controller.SpecializedBookController;
import com.zenmevo.yipeng.doctor.model.SpecializedBookModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SpecializedBookDetailsEditActivity extends SpecializedBookDetailsBaseActivity implements OnClickListener {
    /**
     * Request code for the picture screen; its result triggers a full refetch in onActivityResult.
     */
    private static final int SPECIALIZED_BOOK_EDIT_PICTURE = 1;
    /**
     * Request code for the status screen; its result carries the chosen text under "state".
     */
    private static final int SPECIALIZED_BOOK_EDIT_STATE = 2;
    private ObserverWizard observerWizard;
    private SpecializedBookDetailsInfo specializedBookDetailsInfo;
    /**
     * These default to empty strings because emptiness is tested with "".equals and never with
     * null.
     */
    private String mDiseaseStatus = "";
    private String mEffect = "";
    private String mImages = "";
    private String mSolution = "";
    private String mSuggest = "";
    /**
     * After showView this holds epoch milliseconds as a string, or "" when there is no follow-up;
     * the date picker also writes milliseconds here, and it is turned back into a formatted date
     * only after a successful save.
     */
    private String mTrackTime = "";
    private Bundle msgBundle;
    private String msgString;
    /**
     * 1 means follow-up is requested (set by the date picker callback) and 0 means none (set by
     * the No radio button).
     */
    private int mHealthTrack;
    private int medicalId;
    private LinearLayout mUnChangeLinearLayout;
    private int mDoctorId;
    /**
     * The record's edit mode; showView handles 1 to 6 and treats any other value as a system
     * error, and 0 also suppresses the Save button.
     */
    private int mCanEdit;
    private Dialog mDialog;
    private IController mIController;
    /**
     * Shared request bundle: save and the picture click replace it, while getNetData and the
     * status click add keys to whatever bundle is current.
     */
    private Bundle netBundle = new Bundle();
    /**
     * Snapshot of unsaved input taken before opening the picture screen; it is non-null only until
     * the next showView consumes and clears it.
     */
    private Bundle oldStateBundle;
    private MyGridViewAdapter adapter;

    /*
     * 接受并处理网络发来的信息
     */
    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // The base class dispatches by request key, so this switch separates the save reply from
        // the detail-fetch reply.
        switch (msg.what) {
            case RequestKey.DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE:
                // 医生保存的数据成功
                showToastShort("保存成功");
                // Copies the saved values into the shared record so later readers of
                // SpecializedBookModel see them without refetching.
                specializedBookDetailsInfo.setHealthTrack(mHealthTrack);
                specializedBookDetailsInfo.setDiseaseStatus(mDiseaseStatus);
                if (!"".equals(mTrackTime)) {
                    // At this point mTrackTime holds milliseconds, so it is formatted back into
                    // the server's date-time pattern before being stored in the record.
                    mTrackTime = DateUtil.toString(Long.parseLong(mTrackTime), "yyyy-MM-dd HH:mm:ss");
                }
                specializedBookDetailsInfo.setTrackTime(mTrackTime);
                specializedBookDetailsInfo.setSuggest(editText2String(sDocAdaviceEditText));
                specializedBookDetailsInfo.setSolution(editText2String(sSolutionEditText));
                specializedBookDetailsInfo.setEffect(editText2String(sTreatmentEffectEditText));
                // mImages is not edited on this screen; images change only through the picture
                // screen, after which a refetch reloads them.
                specializedBookDetailsInfo.setImages(mImages);
                setResult(RESULT_OK);
                finish();
                break;
            case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE:
                // Reached after the picture screen returns; showView re-reads everything and then
                // reapplies the pending oldStateBundle snapshot.
                specializedBookDetailsInfo = SpecializedBookModel.getInstance().getSpecializedBookDetailsInfo();
                showView();
                break;
        }
    }

    /**
     * 设置病例
     */
    private void setStateTextView() {
        // An empty status gets a placeholder: mode 2 (where status can be chosen) prompts for a
        // selection, and every other mode shows a "no status" message.
        if ("".equals(mDiseaseStatus)) {
            if (2 == mCanEdit) {
                sDiseaseStatusTextView.setText(R.string.please_select_state);
            } else {
                sDiseaseStatusTextView.setText(R.string.no_have_state_info);
            }
        } else {
            sDiseaseStatusTextView.setText(mDiseaseStatus);
        }
    }

    /**
     * Applies one edit mode: sets the title, enables the picture link with its colour, and enables
     * the three text fields.
     */
    private void docIsCanEdit(String titleName, boolean toStatus, int visible, boolean editPic, int editPicColor,
                              boolean editSolution, boolean eidtAdvice, boolean editEffec, int showTime, int selTime) {
        setCenterText(titleName);
        sEditPictureTextView.setEnabled(editPic);
        sEditPictureTextView.setTextColor(editPicColor);
        sSolutionEditText.setEnabled(editSolution);
        sDocAdaviceEditText.setEnabled(eidtAdvice);
        sTreatmentEffectEditText.setEnabled(editEffec);
        // While a snapshot is pending the two time rows are left alone, because showView's restore
        // step sets their visibility from the snapshot.
        if (oldStateBundle == null) {
            sShowTimeRelativeLayout.setVisibility(showTime);
            sSelectTimeRelativeLayout.setVisibility(selTime);
        }
    }

    private void setListener() {
        // In mode 0 no Save button is installed, but the radio buttons, status row, picture link
        // and date icon still get click listeners below.
        if (mCanEdit != 0) {
            setRightLayout00Text(R.string.save);
            setRightLayout00OnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Choosing follow-up requires a non-empty solution; the request is not sent
                    // otherwise.
                    if (sYesRadioButton.isChecked() && "".equals(editText2String(sSolutionEditText))) {
                        showToastShort(R.string.please_input_solution);
                        return;
                    }
                    mIController = new SpecializedBookController(SpecializedBookDetailsEditActivity.this);
                    netBundle = new Bundle();
                    netBundle.putString("medicalId", medicalId + "");
                    netBundle.putString("doctorId", mDoctorId + "");
                    netBundle.putString("healthTrack", mHealthTrack + "");

                    // Builds midnight at the start of tomorrow. For example, at 15:30 on any day
                    // mC becomes 00:00:00.000 of the next day, so a follow-up on the current day
                    // is rejected below and only tomorrow or later passes.
                    Calendar mC = Calendar.getInstance();
                    mC.setTime(new Date());
                    mC.add(Calendar.DAY_OF_YEAR, 1);
                    mC.set(Calendar.HOUR_OF_DAY, 0);
                    mC.set(Calendar.MINUTE, 0);
                    mC.set(Calendar.SECOND, 0);
                    mC.set(Calendar.MILLISECOND, 0);

                    // With No selected the track time is cleared, so the server receives an empty
                    // trackTime even if a date was picked earlier.
                    if (!sYesRadioButton.isChecked()) {
                        mTrackTime = "";
                    } else {
                        // Only a non-empty shown date reaches the parse below, and a shown date
                        // comes either from showView (which converts mTrackTime to milliseconds)
                        // or from the picker (which stores milliseconds).
                        if ("".equals(textView2String(sShowTimeTextView))) {
                            showToastShort(R.string.specialized_time_wrong_prompt);
                            return;
                        } else if (Long.parseLong(mTrackTime) < mC
                                .getTimeInMillis()) {
                            showToastShort(R.string.specialized_time_wrong_prompt_two);
                            return;
                        }
                    }
                    netBundle.putString("trackTime", mTrackTime);
                    GKLog.e("look for trackTime", mTrackTime + "----------");
                    netBundle.putString("diseaseStatus", mDiseaseStatus);
                    mSuggest = editText2String(sDocAdaviceEditText);
                    netBundle.putString("suggest", mSuggest);
                    mSolution = editText2String(sSolutionEditText);
                    netBundle.putString("solution", mSolution);
                    mEffect = editText2String(sTreatmentEffectEditText);
                    netBundle.putString("effect", mEffect);
                    // Every save request sends platformType as the fixed value "1".
                    netBundle.putString("platformType", "1");
                    mIController.processCommand(RequestKey.DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE, netBundle);
                    // The request is already queued with the bundle, so resetting the calendar
                    // here does not change the trackTime that is sent.
                    mC.clear();
                }
            });
        }
        sYesRadioButton.setOnClickListener(this);
        sNoRadioButton.setOnClickListener(this);
        sIntent2StatusRelativeLayout.setOnClickListener(this);
        sEditPictureTextView.setOnClickListener(this);
        specialized_riqi_iv.setOnClickListener(this);
    }

    /*
     * 从选择病例特点和上传图片界面onActivityResult取值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or not RESULT_OK are ignored, so cancelling either child screen
        // leaves the current input untouched.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == SPECIALIZED_BOOK_EDIT_STATE) {
                String stringExtra = data.getStringExtra("state");
                sDiseaseStatusTextView.setText(stringExtra);
                mDiseaseStatus = stringExtra;
            } else if (requestCode == SPECIALIZED_BOOK_EDIT_PICTURE) {
                // Image changes are not returned in the Intent; the whole record is fetched again
                // instead, and the save reply later writes this refreshed mImages back.
                getNetData();
            } else {
                showToastShort(R.string.sys_error);
            }
        }
    }

    /**
     * 根据返回值处理UI界面
     */
    @Override
    protected void handleFailMessage(Message message) {
        super.handleFailMessage(message);
        // Failure messages must carry a Bundle in obj; its "result" string is the text shown to
        // the user.
        msgBundle = (Bundle) message.obj;
        msgString = msgBundle.getString("result", "");
        switch (message.what) {
            case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE:
                // A failed detail fetch hides the top section, since it would otherwise show stale
                // or empty data.
                sTopLinearLayout.setVisibility(View.INVISIBLE);
                break;
        }
        // Every failure is toasted, including save failures, which leave the screen open for
        // another attempt.
        showToastShort(msgString);
    }

    /*
     * 关闭Dialog
     */
    @Override
    protected void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);
        // Each request's finish message dismisses whichever dialog handleStartMessage created
        // last.
        DialogFactory.dismissDialog(mDialog);
    }

    /*
     * 创建Dialog
     */
    @Override
    protected void handleStartMessage(Message message) {
        super.handleStartMessage(message);
        // Save and fetch each get their own loading dialog; any other request key shows none.
        switch (message.what) {
            case RequestKey.DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE:
                mDialog = DialogFactory.createLoadDialog(this, R.string.saving);
                mDialog.show();
                break;
            case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE:
                mDialog = DialogFactory.createLoadDialog(this, R.string.loading);
                mDialog.show();
                break;
        }
    }

    @Override
    protected void handleSuccessMessage(Message message) {
        super.handleSuccessMessage(message);
    }

    /*
     * 当配置发生变化时进行处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 按下退出按钮的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial press of Back opens the confirmation dialog and the event is consumed;
        // repeated key events from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The top-left button is routed through the same confirmation dialog as Back, so both
        // exits ask before discarding edits.
        setLeftLayoutOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog();
            }
        });
        // Keeps the keyboard hidden when the screen appears and resizes the layout when it opens,
        // so the lower edit fields stay reachable.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 提示一个对话框确定关闭
     */
    private void finishDialog() {
        // Confirming calls finish without setResult, so the caller gets no RESULT_OK and unsaved
        // input is discarded.
        MsgDialog msgDialog = new MsgDialog(this);
        msgDialog.setMsg("确定退出编辑界面？");
        msgDialog.setTitleLayoutVisibility(View.GONE);
        msgDialog.setPositiveButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        msgDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the request bundle and any pending snapshot, and dismisses a loading dialog
        // that may still be showing if a request is in flight.
        if (oldStateBundle != null) {
            oldStateBundle.clear();
            oldStateBundle = null;
        }
        if (netBundle != null) {
            netBundle.clear();
            netBundle = null;
        }
        DialogFactory.dismissDialog(mDialog);
    }

    /*
     * 请求网络数据
     */
    private void getNetData() {
        mIController = new SpecializedBookController(this);
        // Adds medicalId to the current bundle, which after the picture click is the bundle built
        // for that screen.
        netBundle.putString("medicalId", medicalId + "");
        mIController.processCommand(RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE, netBundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The observer is removed while the screen is stopped and added back in onRestart, which
        // mirrors the first add in initControllerAndModelOrWidgetView.
        SpecializedBookModel.getInstance().remove(observerWizard);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onRestart before onActivityResult, so the observer is registered again
        // before the picture result triggers a refetch.
        SpecializedBookModel.getInstance().add(observerWizard);
    }

    /**
     * 填充gridview
     */
    private void setGridView(GridView gridView, String remark, String[] images) {
        // An empty mImages is passed as no images, so the grid gets no column.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // The grid is 94 dp per image and each column 90 dp, leaving room for spacing. For
        // example, at density 2 with 3 images the width is 564 px and each column is 180 px.
        int allWidth = (int) (94 * images.length * density);
        int itemWidth = (int) (90 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(2);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // The column count equals the image count, so all images sit in a single row.
        gridView.setNumColumns(images.length);
        adapter = new MyGridViewAdapter(this, remark, images);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.specialized_details_2status_rl:
                // Passes the current status and edit mode so the status screen can preselect the
                // value and decide whether selection is allowed.
                netBundle.putString("state", mDiseaseStatus);
                netBundle.putInt("canEdit", mCanEdit);
                ActivitySkipUtil.startIntentForResult(this, SpecializedBookStateActivity.class,
                        netBundle, SPECIALIZED_BOOK_EDIT_STATE);
                break;
            case R.id.specialized_book_editpic_tv:
                // A fresh bundle is built here, replacing the shared one, so the picture screen
                // receives only medicalId, tag 2 and the current comma-separated image list.
                netBundle = new Bundle();
                netBundle.putInt("medicalId", medicalId);
                netBundle.putInt("tag", 2);
                ArrayList<String> array = new ArrayList<String>();
                String[] split = mImages.split(",");
                int length = split.length;
                for (int i = 0; i < length; i++) {
                    array.add(split[i]);
                }
                netBundle.putStringArrayList("list", array);
                // 保存当前编辑状态，图片界面返回后恢复
                oldStateBundle = new Bundle();
                String stateString = sDiseaseStatusTextView.getText().toString()
                                                           .trim();
                // The two placeholder texts set by setStateTextView are stored as an empty status
                // so a placeholder is never sent as a real status.
                if ("请选择病例特点".equals(stateString) || "该患者暂无病例特点描述".equals(stateString)) {
                    stateString = "";
                }
                oldStateBundle.putString("state", stateString);
                oldStateBundle.putString("solution", editText2String(sSolutionEditText));
                oldStateBundle.putString("suggest", editText2String(sDocAdaviceEditText));
                oldStateBundle.putString("effect",
                        editText2String(sTreatmentEffectEditText));
                oldStateBundle.putString("showtextview",
                        textView2String(sShowTimeTextView));
                oldStateBundle.putString("trackTime", mTrackTime);
                oldStateBundle.putInt("selectrelative",
                        sSelectTimeRelativeLayout.getVisibility());
                oldStateBundle.putInt("showrelative",
                        sShowTimeRelativeLayout.getVisibility());
                oldStateBundle.putBoolean("yesselect", sYesRadioButton.isChecked());
                ActivitySkipUtil.startIntentForResult(this,
                        SpecializedBookPictureActivity.class, netBundle,
                        SPECIALIZED_BOOK_EDIT_PICTURE);
                array.clear();
                break;
            case R.id.specialized_riqi_iv:
                // The calendar icon always opens the picker, even when a date is already set.
                editShowTime();
                break;
            case R.id.specialized_details_yes_rb:
                // Yes opens the picker only when follow-up is not already on; when it is on, the
                // existing date is kept.
                if (mHealthTrack != 1) {
                    editShowTime();
                }
                break;
            case R.id.specialized_details_no_rb:
                // No hides the date row and turns follow-up off, but mTrackTime is cleared only
                // when Save runs.
                sShowTimeRelativeLayout.setVisibility(View.GONE);
                mHealthTrack = 0;
                break;
            default:
                break;
        }
    }

    /**
     * 弹出日期选择框设置复诊时间
     */
    private void editShowTime() {
        // The picker starts from the date currently shown in the text view.
        long initDate = DateUtil.toLong(sShowTimeTextView.getText().toString());
        DatePickerPopupWindow window = new DatePickerPopupWindow(this, sShowTimeTextView, initDate, 0L, 0L,
                new GKCallback<Long>() {
                    @Override
                    public void response(Long object) {
                        // Stores the picked date as milliseconds, which Save later compares
                        // against tomorrow's midnight.
                        mTrackTime = object + "";
                        mHealthTrack = 1;
                        sShowTimeTextView.setText(DateUtil.toString(object));
                    }
                });
        window.show();
        // The date row becomes visible as soon as the picker opens, even if no date is then
        // picked.
        sShowTimeRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initControllerAndModelOrWidgetView() {
        // The observer is registered with the model before any request is sent, so replies reach
        // this screen.
        observerWizard = new ObserverWizard(this, null);
        initEditWidgetView();
        SpecializedBookModel.getInstance().add(observerWizard);
        mUnChangeLinearLayout.setVisibility(View.GONE);

        // On this screen the editable time row is shown and the read-only one hidden.
        sShowSelTimeRelativeLayout.setVisibility(View.GONE);
        sEditSelTimeRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void initEditWidgetView() {
        mUnChangeLinearLayout = (LinearLayout) findViewById(R.id.specialized_details_unchange_ll);
    }

    @Override
    protected void initDate() {
        // Both IDs are provisional: showView replaces mDoctorId and medicalId with the values from
        // the model's record.
        mDoctorId = AppModel.getInstance().getLoginID();
        medicalId = this.getIntent().getExtras().getInt("medicalId", 0);
        specializedBookDetailsInfo = SpecializedBookModel.getInstance().getSpecializedBookDetailsInfo();
        showView();
    }

    private void showView() {
        mCanEdit = specializedBookDetailsInfo.getCanEdit();
        mDiseaseStatus = specializedBookDetailsInfo.getDiseaseStatus();
        mDoctorId = specializedBookDetailsInfo.getDoctorId();
        mEffect = specializedBookDetailsInfo.getEffect();
        mHealthTrack = specializedBookDetailsInfo.getHealthTrack();
        mImages = specializedBookDetailsInfo.getImages();
        medicalId = specializedBookDetailsInfo.getMedicalId();
        mSolution = specializedBookDetailsInfo.getSolution();
        mSuggest = specializedBookDetailsInfo.getSuggest();
        mTrackTime = specializedBookDetailsInfo.getTrackTime();
        // An empty mImages is tested before splitting because splitting "" on commas yields one
        // empty entry rather than none.
        setGridView(sMyGridView, "", "".equals(mImages) ? new String[0] : mImages.split(","));
        if (!("".equals(mTrackTime))) {
            // The first 11 characters of a "yyyy-MM-dd HH:mm:ss" value are the 10-character date
            // plus the following space; the field is then switched to milliseconds for the picker
            // and for the Save check.
            sShowTimeTextView.setText(mTrackTime.substring(0, 11));
            mTrackTime = String.valueOf(DateUtil.toLong(mTrackTime));
        }
        // Modes 1 and 2 keep the solution editable, and mode 2 also enables the picture link in
        // green. Modes 3 to 6 show the solution as read-only text; 5 and 6 enable pictures, and 3
        // and 6 show the fixed time row instead of the selectable one.
        if (1 == mCanEdit) {
            docIsCanEdit("上传病历本信息", false, View.INVISIBLE, false,
                    0xff676a6d, true, true, true, View.GONE, View.VISIBLE);
        } else if (2 == mCanEdit) {
            docIsCanEdit("上传病历本信息", true, View.VISIBLE, true,
                    0xff13ab3b, true, true, true, View.GONE, View.VISIBLE);
        } else if (3 == mCanEdit) {
            docIsCanEdit("上传病历本信息", false, View.INVISIBLE, false,
                    0xff676a6d, false, true, true, View.VISIBLE, View.GONE);
            setSolutionTextOrEditGone();
        } else if (4 == mCanEdit) {
            docIsCanEdit("上传病历本信息", false, View.INVISIBLE, false,
                    0xff676a6d, false, true, true, View.GONE, View.VISIBLE);
            setSolutionTextOrEditGone();
        } else if (5 == mCanEdit) {
            docIsCanEdit("上传病历本信息", false, View.INVISIBLE, true,
                    0xff13ab3b, false, true, true, View.GONE, View.VISIBLE);
            setSolutionTextOrEditGone();
        } else if (6 == mCanEdit) {
            docIsCanEdit("上传病历本信息", false, View.INVISIBLE, true,
                    0xff13ab3b, false, true, true, View.VISIBLE, View.GONE);
            setSolutionTextOrEditGone();
        } else {
            showToastShort(R.string.sys_error);
        }
        // Any nonzero health-track value checks Yes; only 0 checks No.
        if (mHealthTrack == 0) {
            sNoRadioButton.setChecked(true);
        } else {
            sYesRadioButton.setChecked(true);
        }

        // 恢复跳转图片界面前保存的编辑状态
        if (oldStateBundle != null) {
            mDiseaseStatus = oldStateBundle.getString("state", "");
            mSolution = oldStateBundle.getString("solution", "");
            mSuggest = oldStateBundle.getString("suggest", "");
            mEffect = oldStateBundle.getString("effect", "");
            mTrackTime = oldStateBundle.getString("trackTime", "");
            GKLog.e("look for tracktime", mTrackTime + "====");
            int showVisible = oldStateBundle.getInt("showrelative", -1);
            // The default of -1 means the key was never stored, and the row is then hidden.
            if (showVisible == -1) {
                sShowTimeRelativeLayout.setVisibility(View.GONE);
            } else {
                sShowTimeRelativeLayout.setVisibility(showVisible);
                if (showVisible != View.GONE) {
                    String textViewString = oldStateBundle.getString("showtextview",
                            "");
                    if (!"".equals(textViewString)) {
                        sShowTimeTextView.setText(textViewString);
                    }
                }
            }
            int selectVisible = oldStateBundle.getInt("selectrelative", -1);
            if (selectVisible == -1) {
                sSelectTimeRelativeLayout.setVisibility(View.GONE);
            } else {
                sSelectTimeRelativeLayout.setVisibility(selectVisible);
                // The radio choice is restored only when the selectable time row was visible, and
                // mHealthTrack is set to match it.
                if (selectVisible != View.GONE) {
                    boolean flag = oldStateBundle.getBoolean("yesselect", false);
                    if (!flag) {
                        sNoRadioButton.setChecked(true);
                        mHealthTrack = 0;
                    } else {
                        sYesRadioButton.setChecked(true);
                        mHealthTrack = 1;
                    }
                }
            }
            // Cleared after use so a later refetch shows plain server data instead of reapplying
            // this snapshot.
            oldStateBundle.clear();
            oldStateBundle = null;
        }
        // Runs after the restore step, so the status text and editors show restored values when a
        // snapshot existed.
        setStateTextView();
        setSAEText(mSolution, sSolutionTextView, R.string.no_have_solution);
        sSolutionEditText.setText(mSolution);
        sDocAdaviceEditText.setText(mSuggest);
        sTreatmentEffectEditText.setText(mEffect);
        // setListener runs on every showView call, so each refetch installs a new Save listener
        // that replaces the previous one.
        setListener();
    }

    /**
     * 设置治疗方案显隐性
     */
    private void setSolutionTextOrEditGone() {
        // Used by modes 3 to 6: the solution is shown as text and its editor is hidden.
        sSolutionTextLinearLayout.setVisibility(View.VISIBLE);
        sSolutionEditText.setVisibility(View.GONE);
    }

    /**
     * Read-only image strip: delete buttons and captions are hidden, and tapping an image opens it
     * in the full-screen viewer.
     */
    public class MyGridViewAdapter extends BaseAdapter {
        private Context mContext;
        private String[] images;
        private String remark;

        public MyGridViewAdapter(Context mContext, String remark, String[] images) {
            this.mContext = mContext;
            this.images = images;
            this.remark = remark;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            return images[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private StringBuilder sb;

        /**
         * 动态加载照片用
         */
        public void notifyDataSetChanged(String mewImageString) {
            // Joins the current images and the new comma-separated string, then splits again. For
            // example, images ["a","b"] plus "c,d" become ["a","b","c","d"].
            sb = new StringBuilder();
            for (String image : images) {
                sb.append(image).append(",");
            }
            sb.append(mewImageString);
            images = sb.toString().split(",");
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder mViewHolder;
            // Inflates a new item view only when no recycled view is passed in; otherwise the
            // cached holder is reused.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_specialized_book_gridviewl, null);
                mViewHolder.mImageButton = (ImageButton) convertView
                        .findViewById(R.id.specialized_book_item_del_ib);
                mViewHolder.mImageView = (ImageView) convertView
                        .findViewById(R.id.speciazied_book_item_hsv_iv);
                mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.speciazied_book_item_hsv_tv);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.mImageButton.setVisibility(View.GONE);
            mViewHolder.mTextView.setVisibility(View.GONE);
            // The listener is set again on every bind so it always uses this position's URL, even
            // when the view is recycled.
            mViewHolder.mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The viewer receives tag 3 and a one-item URL list, so it shows only the
                    // tapped image.
                    bundle.putInt("tag", 3);
                    bundle.putString("current_image_path", images[position]);
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(images[position]);
                    bundle.putStringArrayList("urls", list);
                    ActivitySkipUtil.startIntent(SpecializedBookDetailsEditActivity.this,
                            ImageViewerActivity.class, bundle);
                }
            });
            // Each image is loaded through Picasso at 75 by 75.
            PicassoUtil.display(mContext,
                    mViewHolder.mImageView, images[position],
                    75, 75, null);

            return convertView;
        }

        /**
         * Caches the three child views of an item so rebinding avoids repeated findViewById calls.
         */
        public class ViewHolder {
            ImageButton mImageButton;
            ImageView mImageView;
            TextView mTextView;
        }
    }
}
