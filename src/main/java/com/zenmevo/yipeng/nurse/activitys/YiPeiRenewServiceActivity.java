/*
 * Lets the user pick a renewal service type and a count, shows the resulting price, and sends a
 * remind-to-pay request for one record. The type list comes from one of two places. When the "tag"
 * extra is "renewList", it is fetched with controller command 362 and read back from
 * RenewServiceModel on a data update; otherwise it is taken straight from the launching intent.
 * The minus and plus buttons and the popup list change mType and mCounts, which drive the count
 * and money text. The remind button sends command 363 with those values, and the observer is
 * attached to both models only while the activity is resumed.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.nurse.bean.OrderRenewTypeInfo;
import com.zenmevo.yipeng.nurse.controller.RenewServiceController2;
import com.zenmevo.yipeng.nurse.model.RemindRenewModel;
import com.zenmevo.yipeng.nurse.model.RenewServiceModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

@ContentView(R.layout.activity_yipei_renew_service)
public class YiPeiRenewServiceActivity extends BaseActivity implements View.OnClickListener, IView, IObserver {
    /**
     * Built once in initView without being shown; each controller start shows it, and both success
     * and failure dismiss it.
     */
    private Dialog mLoadingDialog;

    @ViewInject(R.id.ib_num_minus)
    private ImageButton mIBtnMinus;
    @ViewInject(R.id.ib_num_plus)
    private ImageButton mIBtnPlus;
    @ViewInject(R.id.ibtn_remind_pay)
    private IButtonView mIBtnRemindPay;
    @ViewInject(R.id.ib_service_type_select)
    private ImageView mIVSelect;
    @ViewInject(R.id.tv_num)
    private TextView mTVNum;
    @ViewInject(R.id.tv_money)
    private TextView mTVMoney;
    @ViewInject(R.id.tv_service_type)
    private TextView mTVServiceType;
    @ViewInject(R.id.ll_container)
    private LinearLayout mLLContainer;

    private ObserverWizard mObserverWizard;
    private IController mController;
    /**
     * Set only on a data update, and only its renew config list is used afterwards.
     */
    private OrderRenewTypeInfo mRenewTypePriceInfo;

    /**
     * Taken from the "recordId" extra and sent with both command 362 and command 363.
     */
    private String mRecordId;
    /**
     * Quantity of the selected type, kept between 1 and 8 by the minus and plus buttons and reset
     * to 1 when a new type is picked.
     */
    private int mCounts = 1;
    /**
     * Index into mServiceTypeList of the selected type; it starts at 0, the same entry initData
     * displays.
     */
    private int mType = 0;
    private ArrayList<OrderRenewTypeInfo.ServiceTypeInfo> mServiceTypeList = new ArrayList<OrderRenewTypeInfo.ServiceTypeInfo>();
    private NumberFormat decimalFormat;

    /**
     * Copy of the "tag" extra; the value "renewList" selects fetching the configuration instead of
     * reading it from the intent.
     */
    private String tag = null;
    private PopupWindow mPopupWindow;

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        mLoadingDialog.show();
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        mLoadingDialog.dismiss();
        // Only the remind command 363 leads to the success screen, which gets the money text
        // exactly as displayed, e.g. "150.00" after choosing 3 at price 50.
        if (msg.what == 363) {
            Bundle bundle = new Bundle();
            bundle.putString("money", mTVMoney.getText().toString().trim());
            ActivitySkipUtil.startIntent(this, RemindRenewSuccessActivity.class, bundle);
            GKLog.e("kff", "提交订单成功");
        }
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
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Replaces both the info and the list reference, then redraws from entry 0; mType and
        // mCounts keep their current values.
        this.mRenewTypePriceInfo = RenewServiceModel.getInstance().get();
        mServiceTypeList = mRenewTypePriceInfo.getRenewConfig();
        initData();//初始化界面数据
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GKLog.e("KffYiPeiRenewServiceActivity", "onCreate");
        ViewUtils.inject(this);
        initView();

        mController = new RenewServiceController2(this);
        IObserverFilter filter = new IObserverFilter() {
            @Override
            public boolean accept(int tag, Bundle param) {
                return true;
            }
        };
        mObserverWizard = new ObserverWizard(this, filter);

        // The activity must be started with extras holding "recordId" and, optionally, "tag".
        mRecordId = this.getIntent().getExtras().getString("recordId");
        tag = this.getIntent().getExtras().getString("tag");
        if (tag != null && tag.equals("renewList")) {
            // 发起请求
            Bundle bundle = new Bundle();
            bundle.putString("recordId", mRecordId);
            GKLog.e("recordId", bundle.getString("recordId"));
            // The list stays empty until the model reports the fetched config through
            // handleDataUpdateMessage.
            mController.processCommand(362, bundle);
        } else {
            // 得到数据值
            this.mServiceTypeList = (ArrayList<OrderRenewTypeInfo.ServiceTypeInfo>) this.getIntent().getExtras().getSerializable("renewConfig");
            initData();//初始化界面数据
        }
    }

    /**
     * Shows entry 0's name, the current count with that entry's unit, and its price string as
     * given, without generateDecimal formatting; a null or empty list leaves the views unchanged.
     */
    private void initData() {
        if (mServiceTypeList != null && mServiceTypeList.size() > 0) {
            mTVServiceType.setText(mServiceTypeList.get(0).getRenewName());
            mTVNum.setText(new StringBuilder(String.valueOf(mCounts)).append(mServiceTypeList.get(0).getEnewUnit()).toString());
            mTVMoney.setText(mServiceTypeList.get(0).getRenewPrice());
        }

    }

    private void initView() {
        setCenterText("服务续费");

        mIBtnRemindPay.setButtonName("提醒付费");
        mIBtnRemindPay.setButtonBg(R.drawable.btn_selector_green_bg);
        mIBtnRemindPay.setBackgroundDrawable(null);
        mIBtnRemindPay.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until a type list has been loaded.
                if (mServiceTypeList == null || mServiceTypeList.size() == 0) {
                    return;
                }
                OrderRenewTypeInfo.ServiceTypeInfo serviceType = mServiceTypeList.get(mType);
                GKLog.e("ibtn_remind_pay", "走到这里");
                Bundle bundle = new Bundle();
                bundle.putString("recordId", mRecordId);
                // Sends the selected entry's renew type and the current count, e.g. the second
                // entry's type with number 2.
                bundle.putInt("serviceType", serviceType.getRenewType());
                bundle.putInt("number", mCounts);
                GKLog.e("kff", "mRecordId:" + mRecordId);
                mController.processCommand(363, bundle);

            }
        });

        setLeftLayoutOnClickListener(this);
        mIBtnMinus.setOnClickListener(this);
        mIBtnPlus.setOnClickListener(this);
        mIVSelect.setOnClickListener(this);

        mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, 0);
    }

    @Override
    public void onClick(View v) {
        // The selected entry's unit price is parsed once, before the switch, so the minus and plus
        // branches multiply the same value; with no list it stays 0.00 and priceInfo stays null.
        OrderRenewTypeInfo.ServiceTypeInfo priceInfo = null;
        double number = 0.00;
        if (mServiceTypeList != null && mServiceTypeList.size() > 0) {
            priceInfo = mServiceTypeList.get(mType);
            number = Double.parseDouble(priceInfo.getRenewPrice());
        }

        switch (v.getId()) {
            case R.id.ib_service_type_select:
                showPopupWindow();
                break;
            case R.id.ib_num_minus:
                if (mServiceTypeList == null || mServiceTypeList.size() == 0) {
                    return;
                }
                // Floor of 1: at a count of 1, minus changes nothing.
                if (mCounts > 1) {
                    mCounts--;

                    mTVNum.setText(new StringBuilder(String.valueOf(mCounts)).append(priceInfo.getEnewUnit())
                            .toString());
                    // 计算总钱数
                    double totalMoney = mCounts * number;
                    // Example: at price "50", going from 3 to 2 gives 2 × 50.0 = 100.0, shown as
                    // "100.00".
                    mTVMoney.setText(generateDecimal(totalMoney));

                }

                break;
            case R.id.ib_num_plus:
                if (mServiceTypeList == null || mServiceTypeList.size() == 0) {
                    return;
                }
                // Ceiling of 8: the count climbs from 1 to 8, and further presses are ignored.
                if (mCounts != 8) {
                    mCounts++;

                    mTVNum.setText(new StringBuilder(String.valueOf(mCounts)).append(
                            mServiceTypeList.get(mType).getEnewUnit()).toString());
                    // 计算总钱数
                    double totalMoney = mCounts * number;
                    // Example: at price "12.5", going from 1 to 2 gives 25.0, shown as "25.00".
                    mTVMoney.setText(generateDecimal(totalMoney));
                }

                break;
            case R.id.leftRelativeLayout: case R.id.leftImageButton: // the title bar's back area
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 把结果通过decimal格式化保留2位小数
     */
    private String generateDecimal(double totalMoney) {
        // The pattern "0.00" keeps at least one integer digit and exactly two decimals, e.g. 12.5
        // becomes "12.50" and 0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
        String num = df.format(totalMoney);
        return num;
    }

    /**
     * 弹出窗口
     */
    @SuppressLint("InflateParams")
    private void showPopupWindow() {
        // 设置contentView
        View contentView = this.getLayoutInflater().inflate(
                R.layout.popup_renew_service, null);
        // A new popup is built on every call, sized to mLLContainer's current width so it lines up
        // under that row.
        mPopupWindow = new PopupWindow(contentView, mLLContainer.getWidth(),
                LayoutParams.WRAP_CONTENT);
        final ListView lv_service_type = (ListView) contentView
                .findViewById(R.id.lv_service_type);

        // 填充下拉列表
        int size = mServiceTypeList.size();
        // Names are added in list order, so a list position equals the index into mServiceTypeList
        // that the click handler stores in mType.
        String[] data = new String[size];
        for (int i = 0; i < size; i++) {
            data[i] = mServiceTypeList.get(i).getRenewName();

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.listview_item, data);
        lv_service_type.setAdapter(adapter);

        // Focusable and outside-touchable together with a background drawable let a tap outside
        // the popup close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        lv_service_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 选择list item后记下item的类型,数量重置为1
                mType = position;
                mCounts = 1;
                mTVNum.setText(new StringBuilder(String.valueOf(mCounts)).append(
                        mServiceTypeList.get(position).getEnewUnit()).toString());
                String data = lv_service_type.getItemAtPosition(position)
                        .toString();
                mTVServiceType.setText(data);
                // 设置金额
                mTVMoney.setText(mServiceTypeList.get(position).getRenewPrice());

                dismissPopupWindow();
            }


        });

        // Anchored directly below mLLContainer with no offset.
        mPopupWindow.showAsDropDown(mLLContainer, 0, 0);

    }


    /**
     * Does nothing when no popup has been built yet or when it is already hidden.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removals in onPause, so the one wizard receives reports from both models
        // only while the activity is resumed.
        RenewServiceModel.getInstance().add(mObserverWizard);
        RemindRenewModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RenewServiceModel.getInstance().remove(mObserverWizard);
        RemindRenewModel.getInstance().remove(mObserverWizard);
    }
}
