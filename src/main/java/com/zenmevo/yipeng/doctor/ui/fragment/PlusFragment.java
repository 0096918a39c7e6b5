/*
 * Shows a doctor's jiahao summary: the paid and free counts, the price per visit, the list of
 * items and an on/off state. Each onResume calls getdata, which sends a DOCTOR_ADDNUM_MAIN_CODE
 * request through a new AddNumberController. On a success message, the result is read from the
 * AddNumberModel singleton, copied into fields, drawn by setinitview and cached in
 * SharedPreferences; onCreateView restores those cached fields. A receiver registered in onCreate
 * refetches when it gets a broadcast tagged UPDATE_PLUS. onDestroy unregisters that receiver and
 * detaches mFilter from the model.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.base.bean.JiahaoInfo;
import com.zenmevo.base.bean.db.JiahaoItemDB;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.yipeng.doctor.controller.AddNumberController;
import com.zenmevo.yipeng.doctor.model.AddNumberModel;
import com.zenmevo.yipeng.doctor.ui.plus.JahaoInterface;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusEditActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusPayListActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusListActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/*
 * @description:我的

*/
public class PlusFragment extends BaseFragment {
	private List<JiahaoItemDB> Jiahaolist=new ArrayList<JiahaoItemDB>();//加好信息
	@ViewInject(R.id.lyou_hasbase)
    private LinearLayout basehase_layout;
	@ViewInject(R.id.jiahao_layout2)
	private LinearLayout has_layout;
	@ViewInject(R.id.txt_yishengjiahao)
	private TextView txt_yishengjiahao;
	@ViewInject(R.id.txt_fufeijiahao)
	private TextView txt_fufeijiahao;
	@ViewInject(R.id.doctor_name_text)
	private TextView txt_privce;
	@ViewInject(R.id.plus_my_pay_left_ll)
	private LinearLayout plus_my_pay_left_ll;
	@ViewInject(R.id.plus_my_pay_right_ll)
	private LinearLayout plus_my_pay_right_ll;
	@ViewInject(R.id.jiahao_null_layout)
	private LinearLayout null_layout;
	/**
	 * Builds the item view that setinitview puts into has_layout; created in initview.
	 */
	private JahaoInterface cat;
	@ViewInject(R.id.jiahao_null_btn)
	private LinearLayout jiahao_null_btn;
	@ViewInject(R.id.jiahao_state_tv)
	private TextView jiahao_state_tv;
	private AddNumberController mController;
	/**
	 * Paid count, free count and on/off flag from the latest successful response; the two counts
	 * also start from the cached values.
	 */
	private int payplustotal,plustotal,isprovateplus;
	private String plusprice;
	public static final String UPDATE_PLUS="update_plus";
	private PlusBrocast brocast;
	private Bundle mBundle;
	private final String TAG = this.getClass().getSimpleName();
	private BaseActivity mMainActivity;//上下文容器界面
	private ObserverWizard mFilter;
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		JiahaoInfo jiahao = AddNumberModel.getInstance()
				.getmJiahaoInfo();
		// Only error code 0 updates the fields and the view; any other code leaves both the screen
		// and the cache unchanged.
		if (jiahao.getErrorcode() == 0) {
			Jiahaolist=jiahao.getMyplus();
			payplustotal=jiahao.getPayplustotal();
			plustotal=jiahao.getPlustotal();
			plusprice=jiahao.getPlusprice();
			isprovateplus=jiahao.getIsprovateplus();
			setinitview();
			// The preference writes run off the UI thread and read the fields when the thread
			// runs, not when it is started.
			new Thread(){
				@Override
				public void run() {
					SharedPreferencesUtil.setValue(mMainActivity, "jiahaofufei", payplustotal);
					SharedPreferencesUtil.setValue(mMainActivity, "jiahaomianfei", plustotal);
					SharedPreferencesUtil.setValue(mMainActivity, "jiahaoprice", plusprice);
				};
			}.start();
		}
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		showToastShort("获取数据失败。");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mMainActivity must be set here, before onCreateView, which uses it as the context for
		// SharedPreferences.
		mMainActivity = (BaseActivity) getActivity();
		mBundle = mMainActivity.getIntent().getExtras();
		//注册广播
		registBrocast();
	}
	/**
	 * 当前Fragment销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterBroadcast();
		// Undoes the add(mFilter) done in onResume.
		AddNumberModel.getInstance().remove(mFilter);
	}
	//注册广播
	private void registBrocast(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.zenmevo.yp.me.view");
		brocast=new PlusBrocast();
		// Registered on the host activity rather than on the fragment, so it stays active from
		// onCreate until onDestroy, even while the fragment is paused.
		mMainActivity.registerReceiver(brocast, filter);
	}
	//注销广播
	private void unregisterBroadcast(){
		mMainActivity.unregisterReceiver(brocast);
	}
	@Override
	public void onResume() {
		super.onResume();
		getdata();
		AddNumberModel.getInstance().add(mFilter);

	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_jiahao_main, null);
		ViewUtils.inject(this, view);
		// initview touches injected views, so it has to run after ViewUtils.inject.
		initview();
		// The casts rely on the stored types being Integer and String; defaults 0 and "0" apply
		// when nothing has been cached yet.
		payplustotal=(Integer)SharedPreferencesUtil.getValue(mMainActivity, "jiahaofufei", 0);
		plustotal=(Integer)SharedPreferencesUtil.getValue(mMainActivity, "jiahaomianfei", 0);
		plusprice=""+(String)SharedPreferencesUtil.getValue(mMainActivity, "jiahaoprice", "0");
		setListener();
		return view;
	}

	/**
	 *
	 * 初始化当前Fragment标题栏动作区域 <br>
	 */
	@Override
	public void initTitleBar(final BaseActivity mainActivity) {
		super.initTitleBar(mainActivity);
		mainActivity.setCenterText(R.string.top_plus);
		mainActivity.setRightLayoutText(R.string.edit);
		mainActivity.setRightLayoutOnClickListener(mRightLayoutOnClickListener);
	}

	private View.OnClickListener mRightLayoutOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ActivitySkipUtil.startIntent(mMainActivity, PlusEditActivity.class);
		}
	};

	/**
	 * 设置监听
	 */
	private void setListener() {
		plus_my_pay_left_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ActivitySkipUtil.startIntent(mMainActivity,PlusPayListActivity.class);
			}
		});
		plus_my_pay_right_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.startIntent(mMainActivity,PlusListActivity.class);
			}
		});

	}
	
	/**
	 * 获取到数据开始处理页面显示逻辑
	 */
	public void setinitview() {
		txt_fufeijiahao.setText(""+payplustotal);
		txt_yishengjiahao.setText(""+plustotal);
		txt_privce.setText(plusprice+"元/次");
		// A null or empty list shows null_layout instead. has_layout is cleared in both branches
		// so the list from an earlier response is never left behind.
		if(Jiahaolist!=null&&Jiahaolist.size()>0){
			has_layout.removeAllViews();
			has_layout.addView(cat.JahaoInterface2("", Jiahaolist, mMainActivity, false));
			basehase_layout.setVisibility(View.VISIBLE);
			null_layout.setVisibility(View.GONE);
		}else{
			has_layout.removeAllViews();
			basehase_layout.setVisibility(View.GONE);
			null_layout.setVisibility(View.VISIBLE);
		}
		// 1 shows the on text, 0 shows the off text, and any other value clears the label.
		if(isprovateplus==1){
			jiahao_state_tv.setText("( 开启 )");
		}else if(isprovateplus==0){
			jiahao_state_tv.setText("( 关闭 )");
		}else{
			jiahao_state_tv.setText("");
		}

	}
	
	public void initview(){
		cat=new JahaoInterface();
		basehase_layout.setVisibility(View.GONE);
		// mFilter is built here so that it exists before onResume registers it with
		// AddNumberModel.
		mFilter = new ObserverWizard(PlusFragment.this, null);
	}
	
	
	@OnClick({R.id.jiahao_null_btn})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiahao_null_btn:
			ActivitySkipUtil.startIntent(mMainActivity, PlusEditActivity.class);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取加号信息。
	 * 
	 */
	public void getdata(){
		setLoadingDialogText(R.string.loading);
		Bundle bundle = new Bundle();
		// Each fetch creates a fresh controller bound to this fragment.
		mController = new AddNumberController(this);
		mController.processCommand(RequestKey.DOCTOR_ADDNUM_MAIN_CODE, bundle);
	}
    
	private class PlusBrocast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String tag=intent.getStringExtra("tag");
			// Comparing from the constant also covers a missing tag: null simply doesn't match,
			// and other tags are ignored.
			if(UPDATE_PLUS.equals(tag)){
				getdata();
			}
		}
	}

}
