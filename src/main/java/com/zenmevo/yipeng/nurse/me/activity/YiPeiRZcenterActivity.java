/*
 * Shows the logged-in nurse's certification details: ID card number, nurse number and the
 * certification photo fetched from the file server. onCreate injects the views, then reads the
 * nurse from LoginNurseModel, then calls initView to fill the views from that nurse, and each step
 * depends on the one before it.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.base.dao.LoginNurseDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 护士 -- 认证详情
 * 
 */
@ContentView(R.layout.activity_nurse_rzcenter)
public class YiPeiRZcenterActivity extends BaseActivity implements View.OnClickListener,PopupWindowCallBack {

	@ViewInject(R.id.yipei_doctor_sf_text)
	private TextView yipei_doctor_sf_text;
	
	@ViewInject(R.id.yipei_doctor_zy_text)
	private TextView yipei_doctor_zy_text;
	
	@ViewInject(R.id.verify_select_ibtn)
	private ImageView verify_select_ibtn;
	
	private LoginNurseDB nurse;
	private DownLoadImageUtils downLoadImageUtils;//加载网络图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @ViewInject fields stay null until this call assigns them, so it must run before
		// initView, which calls setText on them.
		ViewUtils.inject(this);
		// The nurse is read once, and initView uses it without a null check, so a logged-in nurse
		// must already be stored.
		nurse = LoginNurseModel.getInstance().getLoginNurse();
		initView();
	}
	
	private void initView() {
		setCenterText(R.string.auth);
		//返回
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
		yipei_doctor_sf_text.setText(nurse.getIdentitycard());
		yipei_doctor_zy_text.setText(nurse.getNursenumber());
		// The loading and load-failed placeholders are set to the same drawable, so a failed photo
		// looks like one still loading.
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);//初始化，默认正在加载的图片
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);//初始化，默认加载失败的图片
		// The raw photo path is logged before it is joined to the server root.
		GKLog.e("-----", "headPic="+nurse.getAuthphoto());
		// The photo path is appended directly to FILE_SERVER_ROOT, so it must be relative to that
		// root.
		downLoadImageUtils.display(Constant.FILE_SERVER_ROOT + nurse.getAuthphoto(), verify_select_ibtn);
	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}

	@Override
	public void onClick(View v) {
	
	}

	@Override
	public void onItemClick(int type, String result) {
		
	}

}
