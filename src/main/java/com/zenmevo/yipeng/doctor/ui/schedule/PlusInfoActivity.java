/*
 * Shows one extra-appointment ("加号") record to a doctor and lets the doctor notify the patient to
 * come to the hospital. onCreate builds the GKController, inflates and binds the views, then reads
 * the "plusid" extra and asks the controller to fetch the record. The base activity's message
 * callbacks then run the flow: a loading dialog on start, a reload panel when the fetch fails, and
 * a render from the PlusInfoModel singleton on a data-update message. The activity's
 * ObserverWizard is added to that model in onResume and removed in onPause. Time-slot buttons
 * (three on top, with an optional fourth below) highlight one period and store it in the period
 * field, which notifyPatient sends along with plusid.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.PlusInfoBean;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.PlusInfoCntrollerStrategy;
import com.zenmevo.yipeng.doctor.model.PlusInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 加号详情
 */
public class PlusInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * left/center/right form the top row of slots and down is the fourth slot. pop_shang is the
     * panel under the top row, whose down_left/center/right children show the count for the
     * selected top slot. pop_xia and time_xia show the count for the fourth slot.
     */
    private RelativeLayout plus_info_time_left_rl, plus_info_time_center_rl, plus_info_time_right_rl, plus_info_pop_shang_rl,
            plus_info_time_down_rl, plus_info_pop_xia_rl, plus_info_xia_time_rl, plus_info_gone_rl, plus_info_time_xia_rl, plus_info_status_rl, plus_info_time_down_left_rl,
            plus_info_time_down_center_rl, plus_info_time_down_right_rl;
    private TextView plus_info_time_down_left_txt, plus_info_time_down_center_txt, plus_info_time_down_right_txt, plus_info_time_xia_txt, plus_info_time_left_txt,
            plus_info_time_center_txt, plus_info_time_right_txt, plus_info_time_down_txt, plus_patient_name_txt, plus_info_isfufei_txt, plus_info_patient_name_txt,
            plus_info_patient_phone_txt, plus_info_patient_jiage_txt, plus_info_time_txt, plus_info_description_txt;
    private ImageView plus_patient_headpic_iv;
    private Dialog dialog;
    private LinearLayout plus_info_alert_patient_btn;//通知患者到院
    /**
     * Created with PlusInfoCntrollerStrategy in initControllerAndModel; both the fetch and the
     * notify requests go through its processCommand.
     */
    private IController mGKController;
    private ObserverWizard mObserverWizard;
    /**
     * Replaced from PlusInfoModel on each fetch data-update message; updateView reads the record
     * only through this field.
     */
    private PlusInfoBean.PlusInfo mPlusInfo;
    private Dialog lodingDialog;
    private ScrollView information_sv;//加号详情信息内容主布局

    private PlusInfoBean.PlusInfo plusT2D;
    private String headpic, clientname, status, signtime, timelogo, clientphone, price, plusdate, description, period;
    private long plusid;
    /**
     * The code handles only lists of exactly 3 or 4 entries and addresses them by position 0..3,
     * left to right and then down.
     */
    private List<PlusInfoBean.PlusInfo.Periods> periods;
    private int isconfirmtime;//0 可点选时段，1 按签到时间固定选中时段
    private ArrayList<NameValuePair> params;

    /**
     * initControllerAndModel must run before initData because the fetch uses mGKController.
     * setContentView must run before initView because findViewById needs the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControllerAndModel();
        setContentView(R.layout.plus_patient_info_plus);
        initView();
        initData();
    }

    private void initView() {
        initTitleBar();
        initContentView();
        setListener();
    }

    /**
     * The wizard built here is the object that onResume and onPause attach to and detach from
     * PlusInfoModel.
     */
    private void initControllerAndModel() {
        this.mGKController = new GKController(this, new PlusInfoCntrollerStrategy());
        mObserverWizard = new ObserverWizard(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlusInfoModel.getInstance().remove(mObserverWizard);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlusInfoModel.getInstance().add(mObserverWizard);
    }

    private void setListener() {
        plus_info_time_left_rl.setOnClickListener(this);
        plus_info_time_center_rl.setOnClickListener(this);
        plus_info_time_right_rl.setOnClickListener(this);
        plus_info_alert_patient_btn.setOnClickListener(this);
        plus_info_time_down_rl.setOnClickListener(this);
        plus_info_gone_rl.setOnClickListener(this);
    }

    /**
     * The launching intent must carry extras, or getExtras() is null and the call throws. getLong
     * returns 0 when the "plusid" key is absent, and that 0 would then be used as the id.
     */
    private void initData() {
        plusid = getIntent().getExtras().getLong("plusid");
        getPatientPlusInfo();
    }

    /**
     * Puts the id in the bundle as a boxed Long under "plusid". The method is also re-run when the
     * reload panel is tapped.
     */
    private void getPatientPlusInfo() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("plusid", plusid);
        mGKController.processCommand(RequestKey.DOCTOR_GET_PAITENT_PLUS_INFO_CODE, bundle);
    }

    /**
     * Every view used later by the listeners or by updateView is bound here. A field left unbound
     * would throw on first use.
     */
    private void initContentView() {
        plus_info_time_left_rl = (RelativeLayout) findViewById(R.id.plus_info_time_left_rl);
        plus_info_time_center_rl = (RelativeLayout) findViewById(R.id.plus_info_time_center_rl);
        plus_info_time_right_rl = (RelativeLayout) findViewById(R.id.plus_info_time_right_rl);
        plus_info_pop_shang_rl = (RelativeLayout) findViewById(R.id.plus_info_pop_shang_rl);
        plus_info_time_down_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_rl);
        plus_info_pop_xia_rl = (RelativeLayout) findViewById(R.id.plus_info_pop_xia_rl);
        plus_info_xia_time_rl = (RelativeLayout) findViewById(R.id.plus_info_xia_time_rl);
        plus_info_gone_rl = (RelativeLayout) findViewById(R.id.plus_info_gone_rl);
        plus_info_time_xia_rl = (RelativeLayout) findViewById(R.id.plus_info_time_xia_rl);
        plus_info_status_rl = (RelativeLayout) findViewById(R.id.plus_info_status_rl);
        information_sv = (ScrollView) findViewById(R.id.information_sv);
        plus_info_time_down_left_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_left_rl);
        plus_info_time_down_center_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_center_rl);
        plus_info_time_down_right_rl = (RelativeLayout) findViewById(R.id.plus_info_time_down_right_rl);
        plus_info_time_down_left_txt = (TextView) findViewById(R.id.plus_info_time_down_left_txt);
        plus_info_time_down_center_txt = (TextView) findViewById(R.id.plus_info_time_down_center_txt);
        plus_info_time_down_right_txt = (TextView) findViewById(R.id.plus_info_time_down_right_txt);
        plus_info_time_xia_txt = (TextView) findViewById(R.id.plus_info_time_xia_txt);

        plus_info_time_left_txt = (TextView) findViewById(R.id.plus_info_time_left_txt);
        plus_info_time_center_txt = (TextView) findViewById(R.id.plus_info_time_center_txt);
        plus_info_time_right_txt = (TextView) findViewById(R.id.plus_info_time_right_txt);
        plus_info_time_down_txt = (TextView) findViewById(R.id.plus_info_time_down_txt);

        plus_patient_name_txt = (TextView) findViewById(R.id.plus_patient_name_txt);
        plus_info_isfufei_txt = (TextView) findViewById(R.id.plus_info_isfufei_txt);
        plus_info_patient_name_txt = (TextView) findViewById(R.id.plus_info_patient_name_txt);
        plus_info_patient_phone_txt = (TextView) findViewById(R.id.plus_info_patient_phone_txt);
        plus_info_patient_jiage_txt = (TextView) findViewById(R.id.plus_info_patient_jiage_txt);
        plus_info_time_txt = (TextView) findViewById(R.id.plus_info_time_txt);
        plus_info_description_txt = (TextView) findViewById(R.id.plus_info_description_txt);
        plus_patient_headpic_iv = (ImageView) findViewById(R.id.plus_patient_headpic_iv);
        plus_info_alert_patient_btn = (LinearLayout) findViewById(R.id.plus_info_alert_patient_btn);
    }

    /**
     * The left title-bar area closes the screen.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("加号详情");
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Creates a new loading dialog for each start message and keeps only the latest reference, so
     * handleFinishMessage dismisses that one.
     */
    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        lodingDialog = DialogFactory.createLoadDialog(this, 0);
    }

    /**
     * The null check covers a finish message that arrives before any start message.
     */
    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        if (lodingDialog != null) {
            lodingDialog.dismiss();
        }
    }

    /**
     * Only the fetch code changes the layout; a failed notify request gets just the base handling.
     */
    @Override
    protected void handleFailMessage(Message msg) {
        // A failed 173 switches to the reload layout before the base handling runs; tapping that
        // layout re-runs the 173 fetch.
        if (msg.what == RequestKey.DOCTOR_GET_PAITENT_PLUS_INFO_CODE) {
            showGoneView();
        }
        super.handleFailMessage(msg);
    }

    /**
     * A successful notify shows a toast and closes the screen. Fetch results are rendered from
     * handleDataUpdateMessage instead.
     */
    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        if (msg.what == RequestKey.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE) {
            showToastShort("已成功提醒患者");
            finish();
        }
    }

    /**
     * super is not called, and codes other than the fetch code are ignored. The reload panel is
     * hidden and the scroll content shown before rendering, which reverses showGoneView after a
     * successful retry.
     */
    @Override
    protected void handleDataUpdateMessage(Message msg) {
        if (msg.what == RequestKey.DOCTOR_GET_PAITENT_PLUS_INFO_CODE) {
            mPlusInfo = PlusInfoModel.getInstance().getPlusInfo();
            plus_info_gone_rl.setVisibility(View.GONE);
            information_sv.setVisibility(View.VISIBLE);

            updateView();
        }
    }

    /**
     * Fills the header, status badge, contact fields and time slots from mPlusInfo, then applies
     * the slot rule chosen by isconfirmtime.
     */
    private void updateView() {
        status = mPlusInfo.getStatus();
        periods = mPlusInfo.getPeriods();
        signtime = mPlusInfo.getSigntime();

        PicassoUtil.display(this, plus_patient_headpic_iv, mPlusInfo.getHeadpic());

        plus_patient_name_txt.setText(mPlusInfo.getClientname());
        plus_info_isfufei_txt.setText(status);
        // Only a paid status ("已付费") keeps the notify button. For example, "完成" gets the green
        // badge below but loses the button, and "取消" gets the gray badge and loses it too. Any
        // other status keeps the layout's default badge background.
        if (!"已付费".equals(status)) {
            plus_info_alert_patient_btn.setVisibility(View.GONE);
        }
        if ("已付费".equals(status) || "完成".equals(status)) {
            plus_info_status_rl.setBackgroundResource(R.drawable.mark_greed_icon);
        } else if ("取消".equals(status)) {
            plus_info_status_rl.setBackgroundResource(R.drawable.mark_gray_icon);
        }
        plus_info_patient_name_txt.setText(mPlusInfo.getClientname());
        plus_info_patient_phone_txt.setText(mPlusInfo.getClientphone());
        // Price is shown with a yuan sign. Date and time logo are joined by two spaces, e.g.
        // plusdate D and timelogo T become "D  T".
        plus_info_patient_jiage_txt.setText("￥" + mPlusInfo.getPrice());
        plus_info_time_txt.setText(mPlusInfo.getPlusdate() + "  " + mPlusInfo.getTimelogo());
        plus_info_description_txt.setText(mPlusInfo.getDescription());

        isconfirmtime = mPlusInfo.getIsconfirmtime();
        // Free-choice mode hides both count panels and fills the labels, but selects no slot.
        // period stays unset until the doctor taps a slot, so a notify before any tap sends no
        // period value.
        if (isconfirmtime == 0) {
            plus_info_pop_shang_rl.setVisibility(View.GONE);
            plus_info_pop_xia_rl.setVisibility(View.GONE);
            // A list of any size other than 3 or 4 leaves the slot labels as the layout defines
            // them.
            if (periods.size() == 3) {
                setUpData();
            }
            if (periods.size() == 4) {
                setDownData();
            }
        }

        // Fixed mode compares signtime with each period in order and highlights the first match.
        // For example, with periods A, B, C and signtime B, initCenterBtn runs and period becomes
        // B. If nothing matches, no slot is highlighted and period stays unset.
        if (isconfirmtime == 1) {
            if (periods.size() == 3) {
                setUpData();
                if (signtime.equals(periods.get(0).getPeriod())) {
                    initLeftBtn();
                } else if (signtime.equals(periods.get(1).getPeriod())) {
                    initCenterBtn();
                } else if (signtime.equals(periods.get(2).getPeriod())) {
                    initRightBtn();
                }
            }

            if (periods.size() == 4) {
                setDownData();
                if (signtime.equals(periods.get(0).getPeriod())) {
                    initLeftBtn();
                } else if (signtime.equals(periods.get(1).getPeriod())) {
                    initCenterBtn();
                } else if (signtime.equals(periods.get(2).getPeriod())) {
                    initRightBtn();
                } else if (signtime.equals(periods.get(3).getPeriod())) {
                    initDownBtn();
                }
            }

        }
    }

    /**
     * Reload state: the error panel is shown in place of the content. Tapping it re-runs the
     * fetch.
     */
    private void showGoneView() {
        plus_info_gone_rl.setVisibility(View.VISIBLE);
        information_sv.setVisibility(View.GONE);
    }

    /**
     * Three-slot layout: the fourth-slot row is hidden, so its slot cannot be tapped.
     */
    private void setUpData() {
        plus_info_xia_time_rl.setVisibility(View.GONE);
        plus_info_time_left_txt.setText(periods.get(0).getPeriod());
        plus_info_time_center_txt.setText(periods.get(1).getPeriod());
        plus_info_time_right_txt.setText(periods.get(2).getPeriod());
    }

    /**
     * Four-slot layout: the fourth-slot row is shown and gets the label at index 3.
     */
    private void setDownData() {
        plus_info_xia_time_rl.setVisibility(View.VISIBLE);
        plus_info_time_left_txt.setText(periods.get(0).getPeriod());
        plus_info_time_center_txt.setText(periods.get(1).getPeriod());
        plus_info_time_right_txt.setText(periods.get(2).getPeriod());
        plus_info_time_down_txt.setText(periods.get(3).getPeriod());
    }

    /**
     * Slot taps change the selection only when isconfirmtime is 0. In fixed mode the selection
     * made in updateView stays as it is.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plus_info_time_left_rl:
                if (isconfirmtime == 0) {
                    initLeftBtn();
                }
                break;
            case R.id.plus_info_time_center_rl:
                if (isconfirmtime == 0) {
                    initCenterBtn();
                }
                break;
            case R.id.plus_info_time_right_rl:
                if (isconfirmtime == 0) {
                    initRightBtn();
                }
                break;
            case R.id.plus_info_time_down_rl:
                if (isconfirmtime == 0) {
                    initDownBtn();
                }
                break;
            case R.id.plus_info_alert_patient_btn:
                notifyPatient();
                break;
            case R.id.plus_info_gone_rl:
                getPatientPlusInfo();
                break;
        }
    }

    /**
     * plusid is sent as a decimal string, e.g. 42 becomes "42". period is whichever slot was
     * selected last, either by a tap or by the signtime match.
     */
    private void notifyPatient() {
        Bundle bundle = new Bundle();
        bundle.putString("plusid", plusid + "");
        bundle.putString("period", period);

        mGKController.processCommand(RequestKey.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE, bundle);
    }

    /**
     * Each of the four init*Btn methods follows one pattern. The chosen slot gets the press
     * background and white text, and the other slots get the normal background and green
     * (0xff13ab3e) text. Padding is reset to 3px on every slot after the background change,
     * because setBackgroundResource can replace padding with the drawable's own. The method then
     * shows the matching count panel and stores the slot's period.
     */
    private void initDownBtn() {
        plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_press);
        plus_info_time_left_rl.setPadding(3, 3, 3, 3);
        plus_info_time_center_rl.setPadding(3, 3, 3, 3);
        plus_info_time_right_rl.setPadding(3, 3, 3, 3);
        plus_info_time_down_rl.setPadding(3, 3, 3, 3);
        // The fourth slot uses the lower panels, so the top-row panel is hidden and
        // pop_xia/time_xia are shown.
        plus_info_pop_shang_rl.setVisibility(View.GONE);
        plus_info_pop_xia_rl.setVisibility(View.VISIBLE);
        plus_info_time_xia_rl.setVisibility(View.VISIBLE);
        // Reads index 3, so this requires four periods. The count is shown as, e.g., periodcount 2
        // → "此时段加号患者:2人".
        plus_info_time_xia_txt.setText("此时段加号患者:" + periods.get(3).getPeriodcount() + "人");
        period = periods.get(3).getPeriod();
        // The top-row count children are hidden so that no earlier top selection stays visible.
        plus_info_time_down_left_rl.setVisibility(View.GONE);
        plus_info_time_down_center_rl.setVisibility(View.GONE);
        plus_info_time_down_right_rl.setVisibility(View.GONE);
        plus_info_time_left_txt.setTextColor(0xff13ab3e);
        plus_info_time_down_txt.setTextColor(0xffffffff);
        plus_info_time_center_txt.setTextColor(0xff13ab3e);
        plus_info_time_right_txt.setTextColor(0xff13ab3e);

    }

    /**
     * Right top slot, index 2. Only the right child of the top-row panel stays visible, showing
     * that slot's count.
     */
    private void initRightBtn() {
        plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_press);
        plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_left_rl.setPadding(3, 3, 3, 3);
        plus_info_time_center_rl.setPadding(3, 3, 3, 3);
        plus_info_time_right_rl.setPadding(3, 3, 3, 3);
        plus_info_time_down_rl.setPadding(3, 3, 3, 3);
        plus_info_pop_shang_rl.setVisibility(View.VISIBLE);
        plus_info_pop_xia_rl.setVisibility(View.GONE);
        plus_info_time_down_left_rl.setVisibility(View.GONE);
        plus_info_time_down_center_rl.setVisibility(View.GONE);
        plus_info_time_down_right_rl.setVisibility(View.VISIBLE);
        plus_info_time_down_right_txt.setText("此时段加号患者:" + periods.get(2).getPeriodcount() + "人");
        period = periods.get(2).getPeriod();
        plus_info_time_left_txt.setTextColor(0xff13ab3e);
        plus_info_time_down_txt.setTextColor(0xff13ab3e);
        plus_info_time_center_txt.setTextColor(0xff13ab3e);
        plus_info_time_right_txt.setTextColor(0xffffffff);

    }

    /**
     * Center top slot, index 1. Only the center child of the top-row panel stays visible, and the
     * fourth-slot panel is hidden.
     */
    private void initCenterBtn() {
        plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_press);
        plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_left_rl.setPadding(3, 3, 3, 3);
        plus_info_time_center_rl.setPadding(3, 3, 3, 3);
        plus_info_time_right_rl.setPadding(3, 3, 3, 3);
        plus_info_time_down_rl.setPadding(3, 3, 3, 3);
        plus_info_time_down_left_rl.setVisibility(View.GONE);
        plus_info_time_down_center_rl.setVisibility(View.VISIBLE);
        plus_info_time_down_center_txt.setText("此时段加号患者:" + periods.get(1).getPeriodcount() + "人");
        period = periods.get(1).getPeriod();
        plus_info_time_down_right_rl.setVisibility(View.GONE);
        plus_info_pop_shang_rl.setVisibility(View.VISIBLE);
        plus_info_pop_xia_rl.setVisibility(View.GONE);
        plus_info_time_left_txt.setTextColor(0xff13ab3e);
        plus_info_time_center_txt.setTextColor(0xffffffff);
        plus_info_time_right_txt.setTextColor(0xff13ab3e);
        plus_info_time_down_txt.setTextColor(0xff13ab3e);

    }

    /**
     * Left top slot, index 0. It is also the slot chosen in fixed mode when signtime equals the
     * first period.
     */
    private void initLeftBtn() {
        plus_info_time_left_rl.setBackgroundResource(R.drawable.plus_info_time_press);
        plus_info_time_center_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_right_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_down_rl.setBackgroundResource(R.drawable.plus_info_time_nomal);
        plus_info_time_left_rl.setPadding(3, 3, 3, 3);
        plus_info_time_center_rl.setPadding(3, 3, 3, 3);
        plus_info_time_right_rl.setPadding(3, 3, 3, 3);
        plus_info_time_down_rl.setPadding(3, 3, 3, 3);
        plus_info_pop_shang_rl.setVisibility(View.VISIBLE);
        plus_info_pop_xia_rl.setVisibility(View.GONE);
        plus_info_time_down_left_rl.setVisibility(View.VISIBLE);
        plus_info_time_down_left_txt.setText("此时段加号患者:" + periods.get(0).getPeriodcount() + "人");
        period = periods.get(0).getPeriod();
        plus_info_time_down_center_rl.setVisibility(View.GONE);
        plus_info_time_down_right_rl.setVisibility(View.GONE);
        plus_info_time_left_txt.setTextColor(0xffffffff);
        plus_info_time_center_txt.setTextColor(0xff13ab3e);
        plus_info_time_right_txt.setTextColor(0xff13ab3e);
        plus_info_time_down_txt.setTextColor(0xff13ab3e);

    }

}
