/*
 * Shows the doctor's add-slot service: a free count, a paid count, a per-visit price, and either a
 * list view or an empty-state panel. onCreateView first paints cached values from preferences and
 * the database. onResume, or an "update_plus" broadcast on the shared "com.zenmevo.yp.me.view"
 * action, then starts a UIAsnTask whose reply comes back to handleMessage as message 30032. A
 * successful reply replaces the cache and calls setinitview again, so the cached values and the
 * live view stay in step.
 */
package com.zenmevo.yipeng.ui.fragment;

import android.app.Dialog;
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

import com.zenmevo.yipeng.Interface.JahaoInterface;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.JiahaoInfo;
import com.zenmevo.base.bean.db.JiahaoItemDB;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.ui.jiahao.activity.JiahaoBJActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusPayListActivity;
import com.zenmevo.yipeng.ui.schedule.activity.AddCodeListActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PlusFragment extends BaseFragment{
	private final String TAG=getClass().getSimpleName();
	/**
	 * Tag value on the shared "com.zenmevo.yp.me.view" action that asks this fragment to reload.
	 */
	public static final String UPDATE_PLUS="update_plus";
	@ViewInject(R.id.txt_yishengjiahao)
	private TextView txt_yishengjiahao;
	@ViewInject(R.id.txt_fufeijiahao)
	private TextView txt_fufeijiahao;
	@ViewInject(R.id.lyou_hasbase)
	private LinearLayout basehase_layout;
	@ViewInject(R.id.jiahao_layout2)
	private LinearLayout has_layout;
	@ViewInject(R.id.doctor_name_text)
	private TextView txt_privce;
	/**
	 * Created in initview and used by setinitview to build the list view, so initview must run
	 * before the first setinitview.
	 */
	private JahaoInterface cat;
	/**加號list,和里面所属的装配数据**/
	private List<JiahaoItemDB> Jiahaolist=new ArrayList<JiahaoItemDB>();
	//付费加号
	private int payplustotal;
	/**
	 * Free add-slot count, cached under the "jiahaomianfei" preference.
	 */
	private int plustotal;
	/**
	 * Price text, cached under "jiahaoprice" and shown with a per-visit suffix.
	 */
	private String plusprice;
	@ViewInject(R.id.jiahao_null_layout)
	private LinearLayout null_layout;
	@ViewInject(R.id.jiahao_null_btn)
	private LinearLayout jiahao_null_btn;
	@ViewInject(R.id.plus_my_pay_left_ll)
	private LinearLayout plus_my_pay_left_ll;
	@ViewInject(R.id.plus_my_pay_right_ll)
	private LinearLayout plus_my_pay_right_ll;
	/**
	 * Built in onCreateView and dismissed whenever a 30032 reply arrives.
	 */
	private Dialog mLoading;
	private PlusBrocast brocast;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 30032 is the code getdata passes to UIAsnTask, so this branch handles that task's reply.
		case 30032:
			DialogFactory.dismissDialog(mLoading);
			if (msg.obj != null) {
				try {
					JiahaoInfo info = (JiahaoInfo) msg.obj;
					// Only errorcode 0 changes anything; any other code just closes the dialog and
					// keeps the cached view.
					if (info.getErrorcode() == 0) {
						// The stored list is cleared before the new one is saved, so the database
						// holds only the latest reply's items.
						DBFactory.deleteAllJiahaolist();
						Jiahaolist=info.getMyplus();
						payplustotal=info.getPayplustotal();
						plustotal=info.getPlustotal();
						plusprice=info.getPlusprice();
						//将这些需要显示到item的数据和付费加号条目数量，存在preference里
						ISpfUtil.setValue(getActivity(), "jiahaofufei",payplustotal);
						ISpfUtil.setValue(getActivity(), "jiahaomianfei",plustotal);
						ISpfUtil.setValue(getActivity(), "jiahaoprice",plusprice);
						DBFactory.savaJiahaolist(Jiahaolist);
						setinitview();
					}
				} catch (Exception e) {
					// A failed cast or storage error is printed and swallowed, so the view stays
					// as it was.
					e.printStackTrace();
				}
			} else {
				// A null reply object is reported to the user with a short toast.
				showToastShort("获取数据失败。");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registBrocast();
	}

	/**
	 * 注册广播，数据更新
	 */
	private void registBrocast() {
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction("com.zenmevo.yp.me.view");
		brocast = new PlusBrocast();
		getActivity().registerReceiver(brocast, intfilter);
	}
	private class PlusBrocast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String tag = intent.getStringExtra("tag");
			// Only the UPDATE_PLUS tag triggers a reload; tags meant for other screens on the same
			// action are ignored.
			if (UPDATE_PLUS.equals(tag)) {
				getdata();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refetches every time the fragment returns to the foreground, after onCreateView has
		// already shown the cached data.
		getdata();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		getActivity().unregisterReceiver(brocast);
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_jiahao_main, null);
		ViewUtils.inject(this, view);
		// Runs before setinitview at the end of this method, because setinitview needs cat.
		initview();
		// Cached counts from the last successful reply, each defaulting to 0.
		payplustotal=(int) ISpfUtil.getValue(getActivity(), "jiahaofufei",0);
		plustotal=(int) ISpfUtil.getValue(getActivity(), "jiahaomianfei",0);
		// With no cached price the default "0" is shown, giving "0元/次".
		plusprice=(String) ISpfUtil.getValue(getActivity(), "jiahaoprice","0")+"";
		mLoading = DialogFactory.lodingDialog(getActivity(), "正在加载数据");
		// Cached list from the database, so the layout choice below matches the last successful
		// reply.
		Jiahaolist=DBFactory.findAllJiahaolist();
		setinitview();
		setListener();
		return view;
	}

	private void setListener() {
		plus_my_pay_left_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntent(getActivity(), PlusPayListActivity.class);
			}
		});
		plus_my_pay_right_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntent(getActivity(), AddCodeListActivity.class);
			}
		});
	}

	public void setinitview(){
		GKLog.e(TAG, "----"+payplustotal+"----"+plustotal);
		txt_fufeijiahao.setText(payplustotal+"");
		txt_yishengjiahao.setText(plustotal+"");
		// For a stored price of "20" the label reads "20元/次".
		txt_privce.setText(plusprice+"元/次");
		if (Jiahaolist!=null&&Jiahaolist.size()>0) {
			// Clearing first stops repeated refreshes (each resume and each broadcast) from
			// stacking duplicate views.
			has_layout.removeAllViews();
			// The list panel holds exactly one view, built by cat.
			has_layout.addView(cat.JahaoInterface("", getActivity(), false));
			basehase_layout.setVisibility(View.VISIBLE);
			null_layout.setVisibility(View.GONE);
		}else{
			has_layout.removeAllViews();
			basehase_layout.setVisibility(View.GONE);
			null_layout.setVisibility(View.VISIBLE);
		}
	}
	public void initview() {
		cat=new JahaoInterface();
		basehase_layout.setVisibility(View.GONE);
	}
	@OnClick({ R.id.jiahao_null_btn })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiahao_null_btn:
			ISkipActivityUtil.startIntent(getActivity(), JiahaoBJActivity.class);
			break;
		}
	}

	// 加号服务
	public void getdata() {
		// The result comes back asynchronously through mHandler as message 30032.
		mController.execute(new UIAsnTask(mHandler, 30032));
	}
}
