/*
 * Creates a renewal order for an existing service record. onCreate reads "recordId" and asks the
 * controller for the renewal types and prices. Those arrive through RenewServiceModel: the
 * observer registered in onResume triggers handleDataUpdateMessage, which loads the type list and
 * shows its first entry. The user picks a type from a drop-down popup and a quantity of 1 to 8,
 * and the total is recomputed on each change. The remind button sends the commit request; its
 * success message broadcasts order refreshes and opens the success screen with the displayed
 * amount.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.nurse.bean.OrderRenewTypeInfo;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.RenewServiceModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderRenewCreateActivity extends BaseActivity {

    private long mOrderID; // 订单ID
    private OrderRenewTypeInfo             mRenewTypePriceInfo;
    private TextView mTypeTextView; // 类型
    private ImageView mTypeSelectImageView; // 类型选择框
    private ImageButton mMinusImageButton; // 减
    private ImageButton mPlusImageView; // 加
    private TextView mCountTextView; // 个数
    /**
     * Quantity being ordered, kept between 1 and 8 by changeCount and reset to 1 whenever a type
     * is picked.
     */
    private int mCounts = 1; // 个数
    /**
     * Index into mServiceTypeList of the selected type, used by the +/- buttons and the commit
     * request.
     */
    private int mType = 0; // 类型
    private TextView mMoneyTextView; // 金额
    private ButtonView mRemindButtonView; // 提醒付费按钮
    private PopupWindow mPopupWindow;
    private LinearLayout mTypeLinearLayout;
    /**
     * Stays empty until handleDataUpdateMessage replaces it, so the listeners guard against an
     * empty list.
     */
    private ArrayList<OrderRenewTypeInfo.ServiceTypeInfo> mServiceTypeList = new ArrayList<>();

    private IController          mController;
    private ObserverWizard      mObserverWizard;
    private String tag = null;

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        if (msg.what == RequestKey.NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE) {
            YpBroadcastUtil.updateOrderDetail(this);
            YpBroadcastUtil.updateOrderRenewList(this);

            Bundle bundle = new Bundle();
            // The amount passed on is whatever the money TextView shows at that moment, not a
            // recomputed value.
            bundle.putString("money", mMoneyTextView.getText().toString().trim());
            ActivitySkipUtil.startIntent(this, OrderRenewRemindSuccessActivity.class, bundle);
            finish();
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        mRenewTypePriceInfo = RenewServiceModel.getInstance().get();
        mServiceTypeList = mRenewTypePriceInfo.getRenewConfig();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_renew_create);

        mTypeTextView = (TextView) findViewById(R.id.activity_order_renew_create_type_textView);
        mTypeSelectImageView = (ImageView) findViewById(R.id.activity_order_renew_create_type_select_imageView);
        mTypeLinearLayout = (LinearLayout) findViewById(R.id.activity_order_renew_create_type_linearLayout);
        mMinusImageButton = (ImageButton) findViewById(R.id.activity_order_renew_create_minus_imageButton);
        mPlusImageView = (ImageButton) findViewById(R.id.activity_order_renew_create_plus_imageButton);
        mCountTextView = (TextView) findViewById(R.id.activity_order_renew_create_count_textView);
        mMoneyTextView = (TextView) findViewById(R.id.activity_order_renew_create_money_textView);
        mRemindButtonView = (ButtonView) findViewById(R.id.activity_order_renew_create_remind_buttonView);

        // Listeners are attached before any data exists; each one checks for an empty type list
        // first, or works on the empty initial list.
        initView();

        mController = new GKController(this, YipeiOrderControllerStrategy.getInstance());
        mObserverWizard = new ObserverWizard(this, null);

        // recordId is read from the launch extras and is needed both for this price query and for
        // the later commit.
        mOrderID = getIntent().getExtras().getLong("recordId");
        setLoadingDialogText("");
        Bundle bundle = new Bundle();
        bundle.putLong("recordId", mOrderID);
        // The response is not used directly here; it reaches the screen through RenewServiceModel
        // and handleDataUpdateMessage.
        mController.processCommand(RequestKey.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE,bundle);
    }

    /**
     * Shows entry 0 with the current count and its unit price. The price is shown as the raw
     * string from the model, not run through generateDecimal.
     */
    private void initData(){
        if (mServiceTypeList != null && mServiceTypeList.size() > 0){
            mTypeTextView.setText(mServiceTypeList.get(0).getRenewName());
            mCountTextView.setText(mCounts + mServiceTypeList.get(0).getEnewUnit());
            mMoneyTextView.setText(mServiceTypeList.get(0).getRenewPrice());
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("服务续费");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderRenewCreateActivity.this.finish();
            }
        });
    }

    private void initView() {
        initTitleBar();
        mRemindButtonView.updateView(R.drawable.selector_theme, "提醒付费");
        mRemindButtonView.setBackgroundDrawable(null);

        // 提醒付费
        mRemindButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mServiceTypeList == null || mServiceTypeList.size() == 0){
                    return;
                }
                // The selected type's code and the quantity make up the commit request along with
                // recordId.
                OrderRenewTypeInfo.ServiceTypeInfo renewTypePriceInfo = mServiceTypeList.get(mType);
                setLoadingDialogText("");
                Bundle bundle = new Bundle();
                bundle.putLong("recordId", mOrderID);
                bundle.putInt("serviceType", renewTypePriceInfo.getRenewType());
                bundle.putInt("number", mCounts);
                mController.processCommand(RequestKey.NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE, bundle);
            }
        });

        // 减
        mMinusImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(-1);
            }
        });

        // 加
        mPlusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(1);
            }
        });

        // 选择类型
        mTypeSelectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
    }

    /**
     * delta is +1 or -1 from the plus and minus buttons. A change that would leave the 1 to 8
     * range is ignored, so nothing on screen changes at the limits.
     */
    private void changeCount(int delta) {
        if (mServiceTypeList == null || mServiceTypeList.size() == 0){
            return;
        }
        int count = mCounts + delta;
        if (count >= 1 && count <= 8) {
            double price = 0;
            if (mServiceTypeList != null && mServiceTypeList.size() > 0){
                OrderRenewTypeInfo.ServiceTypeInfo renewTypePriceInfo = mServiceTypeList.get(mType);
                price = Double.parseDouble(renewTypePriceInfo.getRenewPrice());
            }

            mCounts = count;
            mCountTextView.setText(mCounts + "" + mServiceTypeList.get(mType).getEnewUnit());
            // Total is unit price times quantity. For example, a price string "25.5" with a count
            // of 3 gives 76.5, shown as "76.50".
            double sumPrice = price * mCounts;
            mMoneyTextView.setText(generateDecimal(sumPrice));
        }
    }

    /**
     * Formats with exactly two decimals using DecimalFormat's default HALF_EVEN rounding; for
     * example 10.0 becomes "10.00".
     */
    private String generateDecimal(double price){
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String priceString = decimalFormat.format(price);
        return priceString;
    }

    @SuppressLint("InflateParams")
    private void showPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.popup_window_order_renew, null);
        // The popup is as wide as the type row it drops below, and as tall as its contents.
        mPopupWindow = new PopupWindow(view, mTypeLinearLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView lv_service_type = (ListView)view.findViewById(R.id.popup_window_order_renew_type_listView);
        int size = mServiceTypeList.size();
        String[] data = new String[size];
        for (int i=0; i<size; i++){
            data[i] = mServiceTypeList.get(i).getRenewName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.listview_item,data);
        lv_service_type.setAdapter(adapter);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, together with focusable and outside-touchable, is what lets a
        // touch outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        lv_service_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type resets the quantity to 1 and shows that type's unit price, so the
                // quantity and total always match the current type.
                mType = position;
                mCounts = 1;
                mCountTextView.setText(mCounts + "" + mServiceTypeList.get(position).getEnewUnit());
                String data = lv_service_type.getItemAtPosition(position).toString();
                mTypeTextView.setText(data);
                mMoneyTextView.setText(mServiceTypeList.get(position).getRenewPrice());
                dismissPopupWindow();
            }
        });

        mPopupWindow.showAsDropDown(mTypeLinearLayout, 0 , 0);
    }

    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The model observer is only registered while the screen is in the foreground; onPause
        // removes it, so updates arriving in between do not reach this screen.
        RenewServiceModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RenewServiceModel.getInstance().remove(mObserverWizard);
    }
}
