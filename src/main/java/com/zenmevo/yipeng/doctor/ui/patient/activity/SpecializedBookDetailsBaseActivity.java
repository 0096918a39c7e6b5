/*
 * Abstract base for the specialist booking-details screen, sharing one layout and its widget
 * lookups across subclasses. onCreate sets the layout, fills every protected widget field through
 * initWidgetView, and then calls the two abstract hooks in a fixed order:
 * initControllerAndModelOrWidgetView first, initDate second. Subclasses can therefore use the
 * fields inside both hooks. The helpers turn text widgets into trimmed strings and pick between a
 * value and a fallback string resource when filling a TextView.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.widget.MyGridView;
import com.zenmevo.base.widget.MyListView;
import com.zenmevo.yipeng.R;

public abstract class SpecializedBookDetailsBaseActivity extends BaseActivity
{
    /**
     * These protected widget fields are assigned only in initWidgetView, which onCreate runs
     * before either abstract hook. Subclasses read and fill them but are not expected to look them
     * up again.
     */
    protected TextView sNameTextView;
    protected TextView sSexTextView;
    protected TextView sWorkTimeTextView;
    protected TextView sExerciseTimeTextView;
    protected TextView sPhoneNumTextView;
    protected TextView sEmailTextView;
    protected TextView sSolutionTextView;
    protected TextView sDocAdaviceTextView;
    protected TextView sTreatmentEffectTextView;
    /**
     * 疾病状况
     */
    protected TextView sDiseaseStatusTextView;
    /**
     * 截止时间
     */
    protected TextView sShowTimeTextView;
    protected TextView sEditPictureTextView;
    protected EditText sSolutionEditText;
    protected EditText sDocAdaviceEditText;
    protected EditText sTreatmentEffectEditText;
    protected RadioButton sYesRadioButton;
    protected RadioButton sNoRadioButton;
    /**
     * 预约日期布局,用户选择预约时间
     */
    protected RelativeLayout sIntent2StatusRelativeLayout;
    /**
     * 选择时间
     */
    protected RelativeLayout sSelectTimeRelativeLayout;
    /**
     * 预约日期布局,用于显示用户选择的时间
     */
    protected RelativeLayout sShowTimeRelativeLayout;
    /**
     * 调研时间
     */
    protected RelativeLayout sShowSelTimeRelativeLayout;
    protected RelativeLayout sEditSelTimeRelativeLayout;
    /**
     * 日期图标
     */
    protected ImageView specialized_riqi_iv;
    /**
     * 上部
     */
    protected LinearLayout sTopLinearLayout;
    /**
     * 预约日期
     */
    protected LinearLayout sTrackLinearLayout;
    protected LinearLayout sSolutionTextLinearLayout;
    protected LinearLayout sAdviceTextLinearLayout;
    protected LinearLayout sEffectTextLinearLayout;
    protected MyGridView sMyGridView;
    protected MyListView sMyListView;

    /** 完成预约 **/
    protected Dialog sFinishDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialized_book_details);
        // The order matters: the widgets must be looked up before the hooks run, and controller or
        // model setup comes before initDate, which may use it.
        initWidgetView();
        initControllerAndModelOrWidgetView();
        initDate();
    }

    /**
     * Trims leading and trailing whitespace. For example, "  abc " gives "abc", and
     * whitespace-only input gives "". The EditText must not be null.
     */
    protected String editText2String(EditText mEditText)
    {
        return mEditText.getText().toString().trim();
    }

    /**
     * Same trimming as editText2String, for any TextView.
     */
    protected String textView2String(TextView mTextView)
    {
        return mTextView.getText().toString().trim();
    }

    /**
     * Only an exact empty string falls back to the string resource textString. Whitespace-only
     * text is shown as-is, and null goes to the else branch and is passed straight to setText.
     */
    protected void setSAEText(String string, TextView mTextView, int textString)
    {
        if ("".equals(string))
        {
            mTextView.setText(textString);
        }
        else
        {
            mTextView.setText(string);
        }
    }

    /**
     * Called only from onCreate, after setContentView. Every ID comes from
     * activity_specialized_book_details, and a view missing from that layout leaves its field
     * null.
     */
    private void initWidgetView()
    {
        sNameTextView = (TextView) findViewById(R.id.specialized_details_name_tv);
        sSexTextView = (TextView) findViewById(R.id.specialized_details_sex_tv);
        sWorkTimeTextView = (TextView) findViewById(R.id.specialized_details_worktime_tv);
        sExerciseTimeTextView = (TextView) findViewById(R.id.specialized_details_exercisetime_tv);
        sPhoneNumTextView = (TextView) findViewById(R.id.specialized_details_phonenum_tv);
        sEmailTextView = (TextView) findViewById(R.id.specialized_details_email_tv);
        sDiseaseStatusTextView = (TextView) findViewById(R.id.specialized_details_disease_status_tv);
        sEditPictureTextView = (TextView) findViewById(R.id.specialized_book_editpic_tv);
        sShowTimeTextView = (TextView) findViewById(R.id.specialized_book_endtime_tv);

        sSolutionTextView = (TextView) findViewById(R.id.specialized_details_sulution_tv);
        sDocAdaviceTextView = (TextView) findViewById(R.id.specialized_details_advice_tv);
        sTreatmentEffectTextView = (TextView) findViewById(R.id.specialized_details_effect_tv);
        sMyGridView = (MyGridView) findViewById(R.id.specialized_book_details_mgv);
        sMyListView = (MyListView) findViewById(R.id.specialized_book_details_mlv);
        sSolutionEditText = (EditText) findViewById(R.id.specialized_details_sulution_et);
        sDocAdaviceEditText = (EditText) findViewById(R.id.specialized_details_docAdavice_et);
        sTreatmentEffectEditText = (EditText) findViewById(R.id.specialized_details_treatment_effect_et);
        sYesRadioButton = (RadioButton) findViewById(R.id.specialized_details_yes_rb);
        sNoRadioButton = (RadioButton) findViewById(R.id.specialized_details_no_rb);
        sTrackLinearLayout = (LinearLayout) findViewById(R.id.specialized_book_details_track_ll);
        sSolutionTextLinearLayout = (LinearLayout) findViewById(R.id.solution_text_ll);
        sAdviceTextLinearLayout = (LinearLayout) findViewById(R.id.advice_text_ll);
        sEffectTextLinearLayout = (LinearLayout) findViewById(R.id.effect_text_ll);
        specialized_riqi_iv = (ImageView) findViewById(R.id.specialized_riqi_iv);
        sShowSelTimeRelativeLayout = (RelativeLayout) findViewById(R.id.seltime_show_rl);
        sEditSelTimeRelativeLayout = (RelativeLayout) findViewById(R.id.seltime_edit_rl);
        sIntent2StatusRelativeLayout = (RelativeLayout) findViewById(R.id.specialized_details_2status_rl);
        sSelectTimeRelativeLayout = (RelativeLayout) findViewById(R.id.specialized_book_seltime_rl);
        sShowTimeRelativeLayout = (RelativeLayout) findViewById(R.id.specialized_book_showtime_rl);
        sTopLinearLayout = (LinearLayout) findViewById(R.id.specialized_details_top_ll);

    }

    /** 初始化数据、控制器、Widget控件 **/
    protected abstract void initControllerAndModelOrWidgetView();

    /** 初始化数据 **/
    protected abstract void initDate();

}
