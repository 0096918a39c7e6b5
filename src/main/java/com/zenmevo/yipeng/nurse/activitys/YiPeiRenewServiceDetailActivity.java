/*
 * Shows one renewal order's details and lets the user remind the payer or cancel the order.
 * onCreate sends command 367 with the "renewId" extra, and the result is read from
 * RenewDetailModel on a data update and drawn by setDataToView, which also hides buttons by order
 * and payment status. The remind button sends 368; on success it opens RemindRenewSuccessActivity
 * with the price. Cancel asks for confirmation, sends 369, and finishes on success. finish always
 * returns result code 1 with an "isCanceled" flag so the caller can tell whether the order was
 * cancelled.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.nurse.bean.RenewInfo;
import com.zenmevo.yipeng.nurse.controller.RenewServiceController2;
import com.zenmevo.yipeng.nurse.model.RenewDetailModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_renew_service_detail)
public class YiPeiRenewServiceDetailActivity extends BaseActivity implements View.OnClickListener, IView, IObserver {
    @ViewInject(R.id.tv_orderId)
    TextView mTvOrderId;
    @ViewInject(R.id.tv_service_mealcard)
    TextView mTvServiceMealCard;
    @ViewInject(R.id.tv_renew_content)
    TextView mTvRenewContent;
    @ViewInject(R.id.tv_renew_counts)
    TextView mTvRenewCounts;
    @ViewInject(R.id.tv_renew_time)
    TextView mTvRenewTime;
    @ViewInject(R.id.tv_pay_status)
    TextView mTvPayStatus;
    @ViewInject(R.id.tv_money)
    TextView mTvMoney;
    @ViewInject(R.id.ibtn_cancel)
    IButtonView mIBtnCancel;
    @ViewInject(R.id.ibtn_remind_pay)
    IButtonView mIBtnRemindPay;

    @ViewInject(R.id.tv_name)
    TextView mTvName;
    @ViewInject(R.id.tv_phone)
    TextView mTvPhone;
    @ViewInject(R.id.tv_personId)
    TextView mTvPersonId;
    @ViewInject(R.id.tv_YiBaoCardId)
    TextView mTvCardId;
    @ViewInject(R.id.tv_address)
    TextView mTvAddress;
    @ViewInject(R.id.tv_illness_desc)
    TextView mTvIllnessDesc;

    @ViewInject(R.id.ll_patient_info)
    LinearLayout mLLPatientInfo;
    @ViewInject(R.id.ll_illness_desc)
    LinearLayout mLLIllnessDesc;

    private RenewServiceController2 mController;
    private ObserverWizard mObserverWizard;
    private RenewInfo.RenewDetail mRenewDetail;
    /**
     * From the "renewId" extra; Bundle.getLong yields 0 when the key is missing. It is sent as a
     * decimal string with commands 367, 368 and 369.
     */
    private Long mRenewId;
    /**
     * From the "orderStatus" extra; Bundle.getInt yields 0 when the key is absent, so the -1
     * default is always overwritten in onCreate.
     */
    private int mOrderStatus = -1;
    private Dialog mLoadingDialog;
    /**
     * Set to true only after a successful cancel (369); finish reports it on every exit.
     */
    private boolean isCanceled;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog mDialog;


    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);

        mLoadingDialog.show();

    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        mLoadingDialog.dismiss();

        if (msg.what == 368) {
            Bundle bundle = new Bundle();
            // mRenewDetail is filled only by the 367 data update, so this branch relies on that
            // update having arrived first.
            bundle.putString("money", mRenewDetail.getRenewPrice());
            ActivitySkipUtil.startIntent(this, RemindRenewSuccessActivity.class, bundle);
        } else if (msg.what == 369) {
            showToastShort("取消成功");
            // Set before finish so the overridden finish puts true into the result.
            isCanceled = true;
            this.finish();

        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Takes the latest detail from the singleton model rather than anything carried in msg.
        this.mRenewDetail = RenewDetailModel.getInstance().getmRenewDetail();
        setDataToView();

    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        mLoadingDialog.dismiss();

        // Failure messages are expected to carry a Bundle in obj, with the server text under
        // "error_message".
        String errorMessage = ((Bundle) msg.obj).getString("error_message");
        showToastShort(errorMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        mRenewId = this.getIntent().getExtras().getLong("renewId");
        mOrderStatus = this.getIntent().getExtras().getInt("orderStatus");

        GKLog.e("mOrderStatus", mOrderStatus + "");

        // initView runs before mController exists; this works because its listeners read
        // mController only when clicked.
        initView();
        setCenterText("续费详情");

        mController = new RenewServiceController2(this);
        Bundle bundle = new Bundle();
        bundle.putString("renewId", mRenewId + "");
        // Accepts every tag, so every model notification reaches update.
        IObserverFilter filter = new IObserverFilter() {
            @Override
            public boolean accept(int tag, Bundle param) {
                return true;
            }
        };
        mObserverWizard = new ObserverWizard(this, filter);
        // The wizard is attached to RenewDetailModel in onResume, which Android calls after
        // onCreate returns.
        mController.processCommand(367, bundle);
    }


    private void initView() {
        mIBtnRemindPay.setButtonName("提醒续费");
        mIBtnRemindPay.setButtonBg(R.drawable.btn_selector_green_bg);

        mIBtnCancel.setButtonName("取消");
        mIBtnCancel.setButtonBg(R.drawable.btn_selector_green_bg);


        setLeftLayoutOnClickListener(this);
        mIBtnRemindPay.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("renewId", mRenewId + "");
                mController.processCommand(368, bundle);
            }
        });

        // 取消
        mIBtnCancel.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog();
            }
        });

        mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, 0);

    }

    private void createDialog() {
        mDialog = DialogFactory.showMessageDialogNew(this, "是否取消续费订单", Gravity.CENTER,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only closes the dialog; no command is sent.
                        mDialog.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog first, then sends the cancel command; its success
                        // comes back as 369.
                        mDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("renewId", mRenewId + "");
                        mController.processCommand(369, bundle);
                    }
                }, View.GONE, View.VISIBLE, "否", "是", 18.0f, "提示");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftRelativeLayout: case R.id.leftImageButton: // the title bar's back area
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void update(int tag, Bundle param) {
        // Observer callback: packs the tag as what and the Bundle as obj and posts it to mHandler,
        // so it is handled on that handler's looper rather than directly in the caller.
        Message msg = mHandler.obtainMessage();
        msg.obj = param;
        msg.what = tag;
        mHandler.sendMessage(msg);
    }

    @Override
    public void sendMessage(int tag, Bundle param) {
        // Same packing as update, used for messages the controller sends to this view.
        Message msg = mHandler.obtainMessage();
        msg.obj = param;
        msg.what = tag;
        mHandler.sendMessage(msg);
    }


    private void setDataToView() {

        // Renew type 1 hides the patient and illness sections; this method never makes them
        // visible again.
        if (mRenewDetail.getRenewType() == 1) {
            mLLPatientInfo.setVisibility(View.GONE);
            mLLIllnessDesc.setVisibility(View.GONE);
        }

        mTvOrderId.setText(mRenewDetail.getOrderNum());
        mTvServiceMealCard.setText(mRenewDetail.getPackageName());
        mTvRenewContent.setText(mRenewDetail.getRenewName());

        // 续费次数
        mTvRenewCounts.setText(mRenewDetail.getRenewNumber());

        mTvRenewTime.setText(mRenewDetail.getRenewTime());

        // For pay status 0 the text reads unpaid and both buttons stay; 1, 2 and 3 set their text
        // and hide both buttons; any other value leaves text and buttons untouched.
        if (mOrderStatus == 0) {// 根据订单状态判断
            // 未付费时可提醒续费，已付费、已退款或已取消时隐藏按钮
            if (mRenewDetail.getPayStatus() == 0) {
                mTvPayStatus.setText("未付费");

            } else if (mRenewDetail.getPayStatus() == 1) {
                mTvPayStatus.setText("已付费");
                // 几个button都没有 是否付费全靠自己看
                mIBtnRemindPay.setVisibility(View.GONE);
                mIBtnCancel.setVisibility(View.GONE);
            } else if (mRenewDetail.getPayStatus() == 2) {
                mTvPayStatus.setText("已退款");
                mIBtnRemindPay.setVisibility(View.GONE);
                mIBtnCancel.setVisibility(View.GONE);
            } else if (mRenewDetail.getPayStatus() == 3) {
                mTvPayStatus.setText("已取消");
                mIBtnRemindPay.setVisibility(View.GONE);
                mIBtnCancel.setVisibility(View.GONE);
            }


        } else if (mOrderStatus == 1) {
            mIBtnRemindPay.setVisibility(View.GONE);
            mIBtnCancel.setVisibility(View.GONE);

        }
        mTvMoney.setText(mRenewDetail.getRenewPrice() + "");


        mTvName.setText(mRenewDetail.getMemName());
        mTvPhone.setText(mRenewDetail.getMemPhone());
        mTvPersonId.setText(mRenewDetail.getMemIdCard());
        mTvCardId.setText(mRenewDetail.getMemSocialCard());
        mTvAddress.setText(mRenewDetail.getMemAddressAbove());
        mTvIllnessDesc.setText(mRenewDetail.getDescription());

    }

    @Override
    public void finish() {
        // Runs on every exit, including the back area and after a cancel, so the caller always
        // receives result code 1 with the current isCanceled value.
        Intent intent = new Intent();
        intent.putExtra("isCanceled", isCanceled);
        setResult(1, intent);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached only while resumed; onPause removes the same wizard.
        RenewDetailModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RenewDetailModel.getInstance().remove(mObserverWizard);
    }
}
