/*
 * Shows one accompanying order to a nurse: a list of tracking entries, a header view with order,
 * renewal and patient fields, and a web view of service content, with a title switch that toggles
 * between the list and the web view. The order ID and a starting track status come from the
 * launching intent. onCreate asks the controller for the order detail, and when the data-update
 * handler sees that code it takes the status from YipeiOrderModel and rebuilds the header and
 * list. Buttons and the overflow menu send more commands: a status change, a patient notice and a
 * renewal price lookup. Their replies come back through handleSuccessMessage and
 * handleDataUpdateMessage. A broadcast receiver also reloads the detail. The observer stays on
 * YipeiOrderModel for the whole activity life but is on RenewServiceModel only while the activity
 * is resumed.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.adapter.MenuAdapter.MenuItem;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.bean.OrderDetailInfo;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.YipeiOrderDetailDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.TitleSwitchButton;
import com.zenmevo.yipeng.nurse.bean.OrderRenewTypeInfo;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.RenewServiceModel;
import com.zenmevo.yipeng.nurse.model.YipeiOrderModel;
import com.zenmevo.yipeng.nurse.order.activitys.YiPeiServicePlanActivity;
import com.zenmevo.yipeng.nurse.order.activitys.YiPeiServiceSummaryActivity;
import com.zenmevo.yipeng.nurse.ui.YiPeiCaseBookListActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Created and registered in registBrocast, which onCreate calls. onDestroy unregisters this
     * same instance.
     */
    private OrderDetailBroadcastReceiver mOrderDetailBroadcastReceiver;

    /**
     * Built over YipeiOrderControllerStrategy. Every request here goes through processCommand with
     * a RequestKey code and a Bundle of arguments.
     */
    private IController mNurseOrderController;

    /**
     * Read from the "recordId" intent extra, or -1 when that extra is absent. Every command and
     * every model lookup in this class uses it unchanged.
     */
    private long mOrderID;
    /**
     * Replaced with a new Bundle on each updateOrderDetail call; only the detail request uses it.
     */
    private Bundle mBundle;
    /**
     * This one instance is added to and removed from both YipeiOrderModel and RenewServiceModel,
     * so each add/remove pair must use this field.
     */
    private ObserverWizard mObserverWizard;
    private ListView mOrderStatusListView;
    private OrderDetailStatusAdapter mOrderRecieveAdapter;
    private View mListHeaderView;
    private WebView mServiceContentWebView;
    private TitleSwitchButton mSwitchButtonView;
    /**
     * Starts as the "ServiceTrackStatus" intent extra, default 0, and is replaced by the stored
     * status each time the detail arrives. The title menu and the function-bar visibility are set
     * from it only once, in initView. The arrive button, the menu flags and the renewal bundles
     * read it at click time.
     */
    private int mServiceTrackStatus;
    private Button mArriveHospitalButton;
    private Button mNoticePatientButton;
    private LinearLayout mFunctionLinearLayout;
    /**
     * Shared by createDialog and noticePopupWindow. Their listeners dismiss through this field, so
     * it must point to the dialog that is currently shown.
     */
    private Dialog mAlertDialog;
    private View mRenewLinearLayout;
    /**
     * Kept in raw form from the patient record; the header shows only the masked form made by
     * StrUtil.
     */
    private String mPhone;
    private String mIdCard;
    /**
     * Set by initPopupwindow and closed by each menu listener through MenuUtil.dismiss.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // A status change succeeded, so the detail is reloaded. The reload resets the header
        // buttons and the track list to the new status.
        if (msg.what == RequestKey.NURSE_ARRIVE_HOSPITAL_CODE) {
            updateOrderDetail();
        }
        else if (msg.what == RequestKey.NURSE_NOTICE_CODE) {
            // Reply to noticePatient; the toast says the message was sent.
            showToastShort("发送成功！");
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        if (msg.what == RequestKey.NURSE_GET_ORDER_DETAIL_CODE) {
            // Uses the stored record directly, so the model must already hold the detail for
            // mOrderID when this code arrives.
            mServiceTrackStatus = YipeiOrderModel.getInstance().getOrderDetailByID(mOrderID).getServiceTrackStatus();
            // Rebuilds the header and the adapter from the model now that the fresh detail is
            // stored.
            initListView();
        }
        else if (msg.what == RequestKey.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE) {
            // Reply to the renewal request made by mRenewClickListener. It arrives only while the
            // activity is resumed, because the observer sits on RenewServiceModel only then.
            OrderRenewTypeInfo renewTypePriceInfo = RenewServiceModel.getInstance().get();
            // isPayNot 0 opens the renewal creation screen for this order, and 1 shows the dialog
            // about an unpaid renewal. Any other value does nothing.
            if (renewTypePriceInfo.getIsPayNot() == 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("recordId", mOrderID);
                ActivitySkipUtil.startIntent(this, OrderRenewCreateActivity.class, bundle);
            }
            else if (renewTypePriceInfo.getIsPayNot() == 1) {
                createDialog(mOrderID, renewTypePriceInfo.getPayNotRenewId(), mServiceTrackStatus);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing this is -1, and that value is still passed to the model and to
        // the controller.
        mOrderID = getIntent().getLongExtra("recordId", -1);
        mServiceTrackStatus = getIntent().getIntExtra("ServiceTrackStatus", 0);
        // The controller and the observer are set up before updateOrderDetail on the line further
        // down, so the reply to the first request is seen.
        mNurseOrderController = new GKController(this, YipeiOrderControllerStrategy.getInstance());
        mObserverWizard = new ObserverWizard(this, null);
        YipeiOrderModel.getInstance().add(mObserverWizard);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_order_detail);
        mOrderStatusListView = (ListView) findViewById(R.id.activity_order_detail_order_status_listView);
        mArriveHospitalButton = (Button) findViewById(R.id.activity_order_detail_arrive_hospital_button);
        mNoticePatientButton = (Button) findViewById(R.id.activity_order_detail_notice_patient_button);
        mFunctionLinearLayout = (LinearLayout) findViewById(R.id.activity_order_detail_function_linearLayout);
        mServiceContentWebView = (WebView) findViewById(R.id.activity_order_detail_service_content_webView);
        // Needs the buttons and the function bar found above, and the intent status, because
        // initTitleBar and the visibility check run only here.
        initView();
        updateOrderDetail();
        registBrocast();
    }

    private void registBrocast() {
        // Action string for the broadcast that tells this screen to reload; the receiver matches
        // only this action.
        String filter = "http://service.example/p?service=accompanying&operation=accompanyingdetail";
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(filter);
        mOrderDetailBroadcastReceiver = new OrderDetailBroadcastReceiver();
        registerReceiver(mOrderDetailBroadcastReceiver, intentfilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate, so the singleton model no longer holds this activity's
        // observer.
        YipeiOrderModel.getInstance().remove(mObserverWizard);
        unregisterReceiver(mOrderDetailBroadcastReceiver);
    }

    /**
     * orderRenewID is the unpaid renewal returned by the price lookup. The right button ("点击查看")
     * opens OrderRenewDetailActivity for it, with the order ID and the current status.
     */
    private void createDialog(final long orderID, final long orderRenewID, final int serviceTrackStatus) {
        // The message says an unpaid renewal already exists and a new one can't be made. The left
        // button ("我知道了") only closes the dialog.
        mAlertDialog = DialogFactory.showMessageDialog(
                this,
                "当前存在未支付的续费记录，不能续费，请点击查看",
                Gravity.CENTER,
                new OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        mAlertDialog.dismiss();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        mAlertDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putLong("recordId", orderID);
                        bundle.putLong("renewId", orderRenewID);
                        bundle.putInt("ServiceTrackStatus", serviceTrackStatus);
                        ActivitySkipUtil.startIntent(OrderDetailActivity.this, OrderRenewDetailActivity.class, bundle);
                    }
                }, View.GONE, 0,
                "我知道了", "点击查看", 18.0f, "提示");
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The "more" button, which opens the menu, appears only for ongoing or finished orders.
        // The check uses the status at title setup, normally the intent value.
        if (YipeiOrderModel.isOrderGoing(mServiceTrackStatus) || YipeiOrderModel.isOrderFinish(mServiceTrackStatus)) {
            this.setRightLayout00Button(R.drawable.chat_msg_title_more_n);
            this.setRightLayout00OnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initPopupwindow();
                }
            });
        }
        this.setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.this.finish();
            }
        });
        // Left button shows the track list and hides the web view; right button does the opposite.
        // Both views exist in the layout, and only their visibility changes.
        mSwitchButtonView = new TitleSwitchButton(this);
        mSwitchButtonView.setLeftBtnText("订单详情");
        mSwitchButtonView.setRightBtnText("服务内容");
        mSwitchButtonView.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchButtonView.showLeftView();
                mOrderStatusListView.setVisibility(View.VISIBLE);
                mServiceContentWebView.setVisibility(View.GONE);
            }
        });
        mSwitchButtonView.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchButtonView.showRightView();
                mOrderStatusListView.setVisibility(View.GONE);
                mServiceContentWebView.setVisibility(View.VISIBLE);
            }
        });
        addCenterLayout(mSwitchButtonView);
    }

    private void initView() {
        initTitleBar();
        // Cancelled and finished orders lose the arrive and notice buttons. This is decided only
        // once, from the starting status.
        if (YipeiOrderModel.isOrderCancel(mServiceTrackStatus) || YipeiOrderModel.isOrderFinish(mServiceTrackStatus)) {
            mFunctionLinearLayout.setVisibility(View.GONE);
        }
        mArriveHospitalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentString;
                int param;
                // Reads the status at click time. With 6 the dialog asks whether to start the
                // service and sends 9. With 9 it asks whether to end the service and sends 10.
                // With any other status it asks whether the nurse has reached the hospital and
                // sends 6.
                if (mServiceTrackStatus == 6) {
                    contentString = "是否确定开始服务？";
                    param = 9;
                }
                else if (mServiceTrackStatus == 9) {
                    contentString = "您是否确定结束服务？";
                    param = 10;
                }
                else {
                    contentString = "您是否已到达客户看诊医院？";
                    param = 6;
                }
                noticePopupWindow(contentString, param);
            }
        });
        mNoticePatientButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the notice dialog, where the nurse types the text sent to the patient.
                shownoticePopWindown(v, OrderDetailActivity.this);
            }
        });
    }

    /**
     * Despite the name, shows a DialogFactory message dialog. "否" only closes it; "是" closes it
     * and then sends param through service().
     */
    private void noticePopupWindow(String contentString, final int param) {
        mAlertDialog = DialogFactory.showMessageDialog(
                this,
                contentString,
                Gravity.CENTER,
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        mAlertDialog.dismiss();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        mAlertDialog.dismiss();
                        service(param);
                    }
                }, View.GONE, 0,
                "否", "是", 18.0f, "提示");
    }

    /**
     * The header is added before setAdapter. On older Android versions, adding a header view after
     * setAdapter throws.
     */
    public void initListView() {
        initListHeaderView();
        // A new adapter is made on each load from the model's current track list; the constructor
        // turns a null list into an empty one.
        mOrderRecieveAdapter = new OrderDetailStatusAdapter(this, YipeiOrderModel.getInstance().getOrderTrackListByOrderID(mOrderID), mOrderStatusListView);
        mOrderStatusListView.setAdapter(mOrderRecieveAdapter);
    }

    public void initListHeaderView() {
        // Removes the previous header so that repeated reloads don't stack headers above the list.
        if (mOrderStatusListView.getHeaderViewsCount() > 0) {
            if (mListHeaderView != null) {
                mOrderStatusListView.removeHeaderView(mListHeaderView);
            }
        }
        // Inflated with the list as parent so layout params resolve; attachToRoot is false because
        // addHeaderView does the attaching.
        mListHeaderView = LayoutInflater.from(this).inflate(R.layout.listview_headview_yipei_order_detail, mOrderStatusListView, false);
        mOrderStatusListView.addHeaderView(mListHeaderView, null, true);
        mRenewLinearLayout = mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_renew_linearLayout);
        // Tapping the renewal row opens the renewal list for this order and passes the current
        // status.
        mRenewLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("recordId", mOrderID);
                bundle.putInt("ServiceTrackStatus", mServiceTrackStatus);
                ActivitySkipUtil.startIntent(OrderDetailActivity.this, OrderRenewListActivity.class, bundle);
            }
        });
        // Either value may be null. Each section below checks for that, and a null value leaves
        // its views with the layout defaults.
        YipeiOrderDetailDB orderDB = YipeiOrderModel.getInstance().getOrderDetailByID(mOrderID);
        OrderDetailInfo.Patient patient = YipeiOrderModel.getInstance().getPatientByOrderID(mOrderID);

        // 续费
        if (orderDB == null || orderDB.getIsNeedRenew() == null || orderDB.getIsNeedRenew() == 0) {
            mRenewLinearLayout.setVisibility(View.GONE);
        }
        else {
            mRenewLinearLayout.setVisibility(View.VISIBLE);
            OrderDetailInfo.Renew renew = YipeiOrderModel.getInstance().getRenewByOrderID(mOrderID);
            // With the row visible but no renew record, the paid and unpaid texts keep their
            // layout defaults.
            if (renew != null) {
                ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_renew_no_pay_textView)).setText(renew.getPayNot());
                ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_renew_has_pay_textView)).setText(renew.getPayYes());
            }
        }

        // 陪诊订单详情
        if (orderDB != null) {
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_accompanying_orderNo_textView)).setText(orderDB.getOrderNo());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_accompanying_packageName_textView)).setText(orderDB.getPackageName());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_accompanying_hospital_textView)).setText(orderDB.getHospitalName());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_accompanying_department_textView)).setText(orderDB.getDepartmentName());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_order_hospital_address_textView)).setText(orderDB.getHospitalAddress());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_order_doctor_textView)).setText(orderDB.getVisitDoctor());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_accompanying_service_date_textView)).setText(orderDB.getServiceDate());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_accompanying_create_order_date_textView)).setText(orderDB.getCreateDate());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_accompanying_income_textView)).setText("￥" + orderDB.getIncome());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_accompanying_message_textView)).setText("留言：" + orderDB.getRemarkMessage());
            // Shows "是" only when the flag is exactly 1; null or any other value shows "否".
            Integer isRegister = orderDB.getIsRegister();
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_accompanying_plus_textView)).setText(isRegister != null && isRegister == 1 ? "是" : "否");

            final String mMeiType = "text/html";
            final String encoding = "UTF-8";
            // Wraps the stored HTML fragment in a page that declares UTF-8. A null base URL means
            // relative links in the content have no base to resolve against.
            mServiceContentWebView.loadDataWithBaseURL(null, "<html><head><meta http-equiv='Content-Type' content='text/html;charset=UTF-8'></head><body>"
                    + orderDB.getServiceContent() + "</body></html>", mMeiType, encoding, null);

            // The labels follow the stored status. 6 relabels the arrive button as start, and 9
            // relabels it as end. 7 and 8 grey out and disable both buttons. 10 greys out and
            // disables only the arrive button, with the end label. Other values leave the buttons
            // as they are.
            switch (orderDB.getServiceTrackStatus()) {
            case 6:
                mArriveHospitalButton.setText("服务开始");
                break;
            case 7:
            case 8:
                mArriveHospitalButton.setBackgroundResource(R.drawable.cancel_btn);
                mNoticePatientButton.setBackgroundResource(R.drawable.cancel_btn);
                mArriveHospitalButton.setClickable(false);
                mNoticePatientButton.setClickable(false);
                break;
            case 9:
                mArriveHospitalButton.setText("服务结束");
                break;
            case 10:
                mArriveHospitalButton.setBackgroundResource(R.drawable.cancel_btn);
                mArriveHospitalButton.setText("服务结束");
                mArriveHospitalButton.setClickable(false);
                break;
            }
        }
        // 患者个人信息
        if (patient != null) {
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_member_name_textView)).setText(patient.getName());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_member_gender_textView)).setText(patient.getGender());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_member_birthday_textView)).setText(patient.getBirthday());
            // Kept raw for other uses; the text view shows only the masked phone number.
            mPhone = patient.getPhone();
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_member_telephone_textView)).setText(StrUtil.cipherPhone(mPhone));
            mIdCard = patient.getIdCard();
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_member_idcard_textView)).setText(StrUtil.cipherIDCard(mIdCard));
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_member_medical_card_textView)).setText(patient.getSocialCard());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_member_address_textView)).setText(patient.getAddressAbove());
            ((TextView) mListHeaderView.findViewById(R.id.listview_headview_yipei_order_detail_illness_detail_textView)).setText(patient.getDescription());
        }
    }

    /**
     * Builds a centred, untitled dialog with an input of at most 200 characters. Sending is
     * refused when the trimmed text is empty. The dialog is returned, but the caller ignores it.
     */
    public Dialog shownoticePopWindown(View v, final Context context) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(R.layout.layout_notice_patient, null);
        final Dialog dialog = new Dialog(OrderDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER; // 设置位置
        // Negative horizontal padding on the decor view pulls the content past the window's
        // default side insets.
        window.getDecorView().setPadding(-10, 0, -10, 0);
        window.setAttributes(p);

        final RelativeLayout relatvieLayout = (RelativeLayout) view.findViewById(R.id.layout_notice_patient_relativeLayout);
        final EditText contentEditText = (EditText) view.findViewById(R.id.layout_notice_patient_content_editText);
        final TextView countTextView = (TextView) view.findViewById(R.id.layout_notice_patient_count_textView);
        Button noticeButton = (Button) view.findViewById(R.id.layout_notice_patient_notice_button);
        Button cancelButton = (Button) view.findViewById(R.id.layout_notice_patient_cancel_button);

        // Tapping the dialog background hides the soft keyboard for that window.
        relatvieLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // Keeps the counter as "length/200" and trims input that goes past 200 characters.
        contentEditText.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // temp points to the current text, so afterTextChanged can check its length.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                countTextView.setText(number + "/200");
                selectionStart = contentEditText.getSelectionStart();
                selectionEnd = contentEditText.getSelectionEnd();
                // 超过200字时删除多余的输入
                if (temp.length() > 200) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    contentEditText.setText(s);
                    contentEditText.setSelection(tempSelection);
                }
            }
        });
        noticeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str = contentEditText.getText().toString().trim();
                // trim() never returns null, so the real check is for empty text. Valid text goes
                // into the static mContent before noticePatient reads it.
                if (str != null && !str.equals("")) {
                    mContent = str;
                    dialog.dismiss();
                    noticePatient();
                }
                else {
                    Toast.makeText(context, "数据不能空", Toast.LENGTH_LONG).show();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Static, so all instances share it. The notice dialog writes it just before noticePatient
     * sends it.
     */
    private static String mContent;

    /**
     * The loading text is set first, then the detail request is sent. Its bundle key is "recordid"
     * in lower case, while the other commands use "recordId"; keep each spelling as it is.
     */
    public void updateOrderDetail() {
        setLoadingDialogText(R.string.loading);
        mBundle = new Bundle();
        mBundle.putLong("recordid", mOrderID);
        mNurseOrderController.processCommand(RequestKey.NURSE_GET_ORDER_DETAIL_CODE, mBundle);
    }

    /**
     * The new status goes as a String under "status". The success handler reloads the detail,
     * which refreshes the button labels.
     */
    public void service(int param) {
        Bundle bundle = new Bundle();
        bundle.putLong("recordId", mOrderID);
        bundle.putString("status", param + "");
        mNurseOrderController.processCommand(RequestKey.NURSE_ARRIVE_HOSPITAL_CODE, bundle);
    }

    /**
     * Sends the text saved in mContent; when this succeeds, handleSuccessMessage shows a toast.
     */
    public void noticePatient() {
        setLoadingDialogText("");
        Bundle bundle = new Bundle();
        bundle.putLong("recordId", mOrderID);
        bundle.putString("content", mContent);
        mNurseOrderController.processCommand(RequestKey.NURSE_NOTICE_CODE, bundle);
    }

    /**
     * 菜单项
     */
    private void initPopupwindow() {
        // Case-book upload is always offered. Calling is offered only for ongoing orders, and
        // renewal only for ongoing orders with renewal flag 1. Plan and summary depend only on
        // their own flags. The menu keeps this fixed order.
        boolean uploadCaseBookVisable = false;
        boolean phoneToClientVisable = false;
        boolean serviceRenewVisable = false;
        boolean servicePlanVisable = false;
        boolean serviceSummaryVisable = false;
        // Read fresh at each menu opening, while the status comes from the field.
        YipeiOrderDetailDB orderDB = YipeiOrderModel.getInstance().getOrderDetailByID(mOrderID);

        uploadCaseBookVisable = true;
        if (YipeiOrderModel.isOrderGoing(mServiceTrackStatus)) {
            phoneToClientVisable = true;
        }
        if (YipeiOrderModel.isOrderGoing(mServiceTrackStatus) && orderDB != null
                && orderDB.getIsNeedRenew() != null && orderDB.getIsNeedRenew() == 1) {
            serviceRenewVisable = true;
        }
        if (orderDB != null
                && orderDB.getIsNeedServicePlan() != null
                && orderDB.getIsNeedServicePlan() == 1) {
            servicePlanVisable = true;
        }
        if (orderDB != null
                && orderDB.getIsNeedServiceSummary() != null
                && orderDB.getIsNeedServiceSummary() == 1) {
            serviceSummaryVisable = true;
        }

        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        if (uploadCaseBookVisable) {
            MenuItem item = new MenuItem(R.drawable.upload_case_book_white, R.string.upload_case_book, mUploadCaseBookClickListener);
            items.add(item);
        }
        if (phoneToClientVisable) {
            MenuItem item = new MenuItem(R.drawable.phone_white, R.string.phone_to_client, mPhoneToClientClickListener);
            items.add(item);
        }
        if (serviceRenewVisable) {
            MenuItem item = new MenuItem(R.drawable.service_renew_white, R.string.service_renew, mRenewClickListener);
            items.add(item);
        }
        if (servicePlanVisable) {
            MenuItem item = new MenuItem(R.drawable.service_plan_white, R.string.service_plan, mServicePlanClickListener);
            items.add(item);
        }
        if (serviceSummaryVisable) {
            MenuItem item = new MenuItem(R.drawable.service_summary_white, R.string.service_summary, mServiceSummaryClickListener);
            items.add(item);
        }

        // The menu is anchored to the title bar's right view. It is kept in mPopupWindow so the
        // item listeners can close it.
        mPopupWindow = MenuUtil.popupMenu(OrderDetailActivity.this, getRightView(), items, 1);
    }

    private OnClickListener mUploadCaseBookClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The order ID goes here as a String, while other screens here get a long under the
            // same key. The receiving screens read it as a string.
            bundle.putString("recordId", "" + mOrderID);
            ActivitySkipUtil.startIntent(OrderDetailActivity.this, YiPeiCaseBookListActivity.class, bundle);
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    private OnClickListener mPhoneToClientClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            OrderDetailInfo.Patient patient = YipeiOrderModel.getInstance().getPatientByOrderID(mOrderID);
            // Dials only when a patient exists and the phone number passes isCellPhone. Otherwise
            // a toast appears and the menu stays open.
            if (patient != null && StrUtil.isCellPhone(patient.getPhone())) {
                AndroidUtil.dial(OrderDetailActivity.this, patient.getPhone());
                MenuUtil.dismiss(mPopupWindow);
            }
            else {
                OrderDetailActivity.this.showToastShort("患者信息/患者电话信息不完善，无法通话!");
            }
        }
    };

    private OnClickListener mRenewClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putLong("recordId", mOrderID);
            // The price reply comes back as NURSE_RENEW_SERVICE_TYPE_PRICE_CODE to
            // handleDataUpdateMessage, which picks creation or the unpaid dialog.
            mNurseOrderController.processCommand(RequestKey.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE, bundle);
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    private OnClickListener mServicePlanClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("recordId", "" + mOrderID);
            ActivitySkipUtil.startIntent(OrderDetailActivity.this, YiPeiServicePlanActivity.class, bundle);
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    private OnClickListener mServiceSummaryClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("recordId", "" + mOrderID);
            ActivitySkipUtil.startIntent(OrderDetailActivity.this, YiPeiServiceSummaryActivity.class, bundle);
            MenuUtil.dismiss(mPopupWindow);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so renewal replies reach this activity only while it is in the
        // foreground.
        RenewServiceModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RenewServiceModel.getInstance().remove(mObserverWizard);
    }

    private class OrderDetailBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only tag 31 causes a reload. A missing tag reads as -1 and is ignored.
            if (intent.getIntExtra("tag", -1) == 31) {
                updateOrderDetail();
            }
        }
    }

    /**
     * Shows each tracking entry's status text and date. It holds a null list as an empty one, so
     * getCount returns 0 instead of throwing.
     */
    public class OrderDetailStatusAdapter extends BaseAdapter {
        private Context mContext;
        private List<OrderDetailInfo.Tracks> mList;

        public OrderDetailStatusAdapter(Context context, List<OrderDetailInfo.Tracks> list, ListView lv) {
            super();
            if (context != null) {
                this.mContext = context;
            }
            if (list == null) {
                this.mList = new ArrayList<OrderDetailInfo.Tracks>();
            }
            else {
                this.mList = list;
            }
        }

        /**
         * Swaps in a new list, with null treated as empty, then refreshes the views.
         */
        public void notifyDataChanged(List<OrderDetailInfo.Tracks> list) {
            if (list == null) {
                this.mList = new ArrayList<OrderDetailInfo.Tracks>();
            }
            else {
                this.mList = list;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the ID, because the entries have no ID used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag, which skips the findViewById
            // lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_yipei_order_status, null);
                holder = new ViewHolder();

                holder.trackStatusStrTextView = (TextView) convertView.findViewById(R.id.listview_item_yipei_order_status_trackStatusStr_textView);
                holder.serviceTrackDateTextView = (TextView) convertView.findViewById(R.id.listview_item_yipei_order_serviceTrackDate_textView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderDetailInfo.Tracks order = mList.get(position);
            holder.trackStatusStrTextView.setText(order.getTrackStatusStr());
            holder.serviceTrackDateTextView.setText(order.getServiceTrackDate());
            return convertView;
        }

        private class ViewHolder {
            private TextView trackStatusStrTextView;
            private TextView serviceTrackDateTextView;
        }

    }
}
