/*
 * Binds the views of the renew-detail layout and does nothing more. It loads and shows no data,
 * and no listener is set up in the class. onClick only closes the screen for the title bar's back
 * area, and handleMessage ignores every message.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_renew_service_detail)
public class YiPeiRenewServiceDetail extends BaseActivity implements View.OnClickListener {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject binds the @ContentView layout and fills the @ViewInject fields; before
        // this call those fields are null.
        ViewUtils.inject(this);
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

    /**
     * Empty body, so every message delivered here is dropped.
     */
    @Override
    public void handleMessage(Message msg) {

    }

}
