/*
 * Shows a screen titled 服务续费 whose back control closes it. The message, update and sendMessage
 * callbacks from BaseActivity, IView and IObserver are left empty, so the injected list gets no
 * data here.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.app.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_renew_service_list)
public class YiPeiRenewServiceList extends BaseActivity implements View.OnClickListener, IView, IObserver {
	@ViewInject(R.id.lv_records)
	private ListView mLvRecords;
	@Override
	public void handleMessage(Message msg) {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();

		
		
	}
	private void initView() {
		setCenterText("服务续费");
		setLeftLayoutOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Both the back layout and its image button end the screen without setting a result.
		switch (v.getId()) {
		case R.id.leftRelativeLayout: case R.id.leftImageButton: // the title bar's back area
			finish();
			break;

		default:
			break;
		}

	}
	@Override
	public void update(int tag, Bundle params) {
		
	}
	@Override
	public void sendMessage(int tag, Bundle params) {
		
	}

}
