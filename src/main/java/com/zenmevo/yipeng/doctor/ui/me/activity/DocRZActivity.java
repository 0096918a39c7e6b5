/*
 * Shows the real-name verification screen. xUtils injection fills the annotated fields from the
 * layout named in @ContentView. initTitle then sets the title and back action, hides the two
 * certificate title rows, and loads the stored auth photo into the status image.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 类描述：实名认证状态展示界面
 */
@ContentView(R.layout.activity_nurse_rzcenter)
public class DocRZActivity extends BaseActivity {

	@ViewInject(R.id.li_hushinum)
	private RelativeLayout mNurseNumRelativeLayout;// 护士执业证书
	@ViewInject(R.id.li_phone)
	private RelativeLayout mPhoneRelativeLayout;// 个人身份证
	@ViewInject(R.id.verify_select_ibtn)
	private ImageView mSelectIbtnImageView;// 实名认证状态
	private DownLoadImageUtils downLoadImageUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection sets the content view from @ContentView and fills the fields, so it must run
		// before initTitle uses them.
		ViewUtils.inject(this);
		initTitle();
	}

	private void initTitle() {
		setCenterText(R.string.auth);
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();// 返回
			}
		});

		mPhoneRelativeLayout.setVisibility(View.GONE);// 隐藏个人身份证title
		mNurseNumRelativeLayout.setVisibility(View.GONE);// 隐藏护士执业证书的title

		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
		downLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
		// The image URL joins the file server root with the value stored under "authphoto" in the
		// logged-in doctor model. The same default drawable shows while loading and on failure.
		downLoadImageUtils.display(Constant.FILE_SERVER_ROOT
				+ LoginDoctorModel.getInstance().get("authphoto"),
				mSelectIbtnImageView);
	}

	@Override
	public void handleMessage(Message msg) {

	}
}
