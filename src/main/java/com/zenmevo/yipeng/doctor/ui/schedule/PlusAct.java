/*
 * Shows a summary kept in the PlusMainResponse held by the ClinicModel singleton. Every onResume
 * sends RequestKey.DOCTOR_ADDNUM_MAIN_CODE through a GKController. When a data-update message with
 * that code arrives, updateView reads the paid total, overall total, price, item list and on/off
 * flag through small getters. Each getter returns a default while the model has no response. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, reloads the data when
 * asked. The title bar's right button and the empty-state button open PlusEditActivity, and the
 * two summary rows open the pay list and the full list.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.PlusMainResponse;
import com.zenmevo.base.bean.db.JiahaoItemDB;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClinicModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenmevo.base.network.RequestKey;

import java.util.ArrayList;
import java.util.List;

public class PlusAct extends BaseActivity {

    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.jiahao_layout2)
    private LinearLayout has_layout;
    @ViewInject(R.id.jiahao_null_layout)
    private LinearLayout null_layout;
    @ViewInject(R.id.jiahao_state_tv)
    private TextView jiahao_state_tv;

    @ViewInject(R.id.txt_fufeijiahao)
    private TextView txt_fufeijiahao;

    @ViewInject(R.id.txt_yishengjiahao)
    private TextView txt_yishengjiahao;

    @ViewInject(R.id.doctor_name_text)
    private TextView txt_privce;

    @ViewInject(R.id.plus_my_pay_left_ll)
    private LinearLayout plus_my_pay_left_ll;

    @ViewInject(R.id.plus_my_pay_right_ll)
    private LinearLayout plus_my_pay_right_ll;

    @ViewInject(R.id.lyou_hasbase)
    private LinearLayout basehase_layout;

    @ViewInject(R.id.jiahao_null_btn)
    private LinearLayout jiahao_null_btn;

    /**
     * Created in initView during onCreate, before any reply can reach updateView, which uses it to
     * build the list view.
     */
    private PlusInterface plusInterface;
    private IController mController;
    private ObserverWizard observerWizard;
    /**
     * Kept so that onDestroy unregisters the very instance that was registered.
     */
    private PlusBroadcast plusBroadcast;
    /**
     * Value of the "tag" extra on action "com.zenmevo.yp.me.view" that triggers a reload. Any
     * other tag, or none, is ignored.
     */
    public static final String UPDATE_PLUS = "update_plus";

    @Override
    protected void handleDataUpdateMessage(Message message) {
        super.handleDataUpdateMessage(message);
        switch (message.what) {
            // Only this request code rebuilds the view; any other code is left to the base class.
            case RequestKey.DOCTOR_ADDNUM_MAIN_CODE:
                updateView();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiahao_main);
        ViewUtils.inject(this);

        // initData must come first because it creates the controller and observer. initView then
        // builds the title bar and plusInterface, and all of this finishes before onResume calls
        // loadData.
        initData();
        initView();
        setListener();
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Android throws IllegalArgumentException if a
        // receiver is unregistered a second time.
        unregisterBroadcast();
        ClinicModel.getInstance().remove(observerWizard);
    }

    private void registerBroadcast() {
        final IntentFilter filter = new IntentFilter();
        // The filter admits only this action; PlusBroadcast further narrows it by the "tag" extra.
        filter.addAction("com.zenmevo.yp.me.view");
        plusBroadcast = new PlusBroadcast();
        this.registerReceiver(plusBroadcast, filter);
    }

    private void unregisterBroadcast() {
        this.unregisterReceiver(plusBroadcast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the edit or list screens refreshes the
        // counts.
        loadData();
        ClinicModel.getInstance().add(observerWizard);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * This getter and the four below share one rule: with no response yet they return 0, "0", an
     * empty list or false. That lets updateView run safely before the first reply.
     */
    private int getPayPlusTotal() {
        PlusMainResponse plusMainResponse = ClinicModel.getInstance().getPlusMainResponse();
        if (plusMainResponse == null) {
            return 0;
        } else {
            return plusMainResponse.getPayplustotal();
        }
    }

    private int getPlusTotal() {
        PlusMainResponse plusMainResponse = ClinicModel.getInstance().getPlusMainResponse();
        if (plusMainResponse == null) {
            return 0;
        } else {
            return plusMainResponse.getPlustotal();
        }
    }

    private String getPlusPrice() {
        PlusMainResponse plusMainResponse = ClinicModel.getInstance().getPlusMainResponse();
        if (plusMainResponse == null) {
            return "0";
        } else {
            return plusMainResponse.getPlusprice();
        }
    }

    private List<JiahaoItemDB> getPlusList() {
        PlusMainResponse plusMainResponse = ClinicModel.getInstance().getPlusMainResponse();
        if (plusMainResponse != null) {
            return plusMainResponse.getPlusList();
        } else {
            // A fresh empty list instead of null, so item.size() in updateView works before any
            // data arrives.
            List<JiahaoItemDB> list = new ArrayList<>();
            return list;
        }
    }

    private boolean hasPlusService() {
        PlusMainResponse plusMainResponse = ClinicModel.getInstance().getPlusMainResponse();
        if (plusMainResponse != null) {
            // The service counts as on only when the flag equals 1; 0 or any other value shows it
            // as off.
            return plusMainResponse.getIsprovateplus() == 1;
        } else {
            return false;
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlusAct.this.finish();
            }
        });
        setCenterText(R.string.top_plus);
        setRightLayout00Text(R.string.edit);
        setRightLayout00OnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivitySkipUtil.startIntent(PlusAct.this, PlusEditActivity.class);
            }
        });
    }

    private void setListener() {
        plus_my_pay_left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.startIntent(PlusAct.this, PlusPayListActivity.class);
            }
        });
        plus_my_pay_right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.startIntent(PlusAct.this, PlusListActivity.class);
            }
        });
    }

    public void updateView() {
        txt_fufeijiahao.setText(String.valueOf(getPayPlusTotal()));
        txt_yishengjiahao.setText(String.valueOf(getPlusTotal()));
        // With no response the price label reads "0元/次", because getPlusPrice falls back to "0".
        txt_privce.setText(getPlusPrice() + "元/次");

        List<JiahaoItemDB> item = getPlusList();
        // has_layout is cleared in both branches so repeated updates never stack old list views. A
        // non-empty list shows the summary block and hides the empty placeholder; an empty list
        // does the reverse.
        if (item.size() > 0) {
            has_layout.removeAllViews();
            has_layout.addView(plusInterface.getPlusView("", item, this, false));
            basehase_layout.setVisibility(View.VISIBLE);
            null_layout.setVisibility(View.GONE);
        } else {
            has_layout.removeAllViews();
            basehase_layout.setVisibility(View.GONE);
            null_layout.setVisibility(View.VISIBLE);
        }

        if (hasPlusService()) {
            jiahao_state_tv.setText("( 开启 )");
        } else {
            jiahao_state_tv.setText("( 关闭 )");
        }
    }

    private void initData() {
        observerWizard = new ObserverWizard(this, null);
        mController = new GKController(this,
                DoctorControllerStrategy.getInstance());
    }

    public void initView() {
        initTitleBar();
        plusInterface = new PlusInterface();
        // The summary block stays hidden until the first updateView finds a non-empty list.
        basehase_layout.setVisibility(View.GONE);
    }

    @OnClick({R.id.jiahao_null_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.jiahao_null_btn:
                ActivitySkipUtil.startIntent(PlusAct.this, PlusEditActivity.class);
                break;
        }
    }

    public void loadData() {
        // The request is sent with an empty Bundle, so DOCTOR_ADDNUM_MAIN_CODE receives no
        // parameters from this screen.
        setLoadingDialogText(R.string.empty_str);
        Bundle bundle = new Bundle();
        mController.processCommand(RequestKey.DOCTOR_ADDNUM_MAIN_CODE, bundle);
    }

    private class PlusBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields null, and calling equals on the constant treats that as no
            // match, so nothing reloads.
            final String tag = intent.getStringExtra("tag");
            if (UPDATE_PLUS.equals(tag)) {
                loadData();
            }
        }
    }
}
