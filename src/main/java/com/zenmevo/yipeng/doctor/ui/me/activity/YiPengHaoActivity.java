/*
 * Shows the logged-in doctor's code image, loaded from the doctor's tdcode. The save button opens
 * a bottom menu whose first item downloads that image into the app image directory, and the title
 * bar's right button builds a share message with a link carrying the doctor's id. Save results
 * reach the view through ObserverUtil.notifyView under TAG_SAVE_ID_CODE.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.entity.ShareMsg;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.util.YpShareUtil;

import java.io.File;

public class YiPengHaoActivity extends BaseActivity {
	private final String TAG=this.getClass().getSimpleName();
	/**
	 * Identifies save-result notifications sent through ObserverUtil.
	 */
	private final int TAG_SAVE_ID_CODE=1;
	private Button mSaveYipenghaoButton;
	private ImageView mTDImageView;
	private MenuPopupWindow mPopupWindowUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yipenghao);
		mSaveYipenghaoButton=(Button)findViewById(R.id.activity_yipenghao_save_button);
		mTDImageView=(ImageView)findViewById(R.id.activity_yipenghao_imagView);
		PicassoUtil.display(this, mTDImageView, LoginDoctorModel.getInstance().getLoginDoctor().getTdcode());
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		initTitleBar();
		mSaveYipenghaoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//保存二维码的通用下拉菜单
				mPopupWindowUtil=new MenuPopupWindow(YiPengHaoActivity.this,R.array.savecode,new PopupWindowCallBack() {

					@Override
					public void onItemClick(int position, String result) {
						switch (position) {
						case 0:
							saveCode();
							break;
						default:
							break;
						}
					}
				});
				mPopupWindowUtil.showAtBottom();
			}
		});
	}
	
	
	private View.OnClickListener mLeftRayloutOnClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * The share title and body embed the doctor's name, and the body appends a string resource and
	 * then the link. The link carries the doctor id and usertype=2. The builder disables the
	 * patient and doctor targets and enables the WeChat circle, WeChat, QQ, email and SMS
	 * channels.
	 */
	private View.OnClickListener mRightLayoutOnClickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Bundle bundle=new Bundle();
			String url="http://service.host.example/wap/doctorshare.jsp?doctorid="+LoginDoctorModel.getInstance().getLoginDoctor().getId()+"&usertype=2";
			bundle.putParcelable("shareMsg", new ShareMsg(LoginDoctorModel.getInstance().getLoginDoctor().getName()+"医生全新联系方式！", "", "您好,我是 "+LoginDoctorModel.getInstance().getLoginDoctor().getName()+" 医生,"+AppModel.getInstance().getAppContext().getResources().getString(R.string.share_patient_wx)+url,url));
			YpShareUtil.YpBuilder builder = new YpShareUtil.YpBuilder();
			builder.setActivity(YiPengHaoActivity.this);
			builder.setBundle(bundle);
			builder.setPatient(false);
			builder.setDoctor(false);
			builder.setWxCircle(true);
			builder.setWx(true);
			builder.setQq(true);
			builder.setEmail(true);
			builder.setShortMsg(true);
			builder.build();
		}};
		@Override
		public void initTitleBar() {
			super.initTitleBar();
			setCenterText(R.string.add_doctor_by_yipeng_no);
			setRightLayout00Text(R.string.share_button);
			setLeftLayoutOnClickListener(mLeftRayloutOnClickListener);
			setRightLayout00OnClickListener(mRightLayoutOnClickListener);
		}
	
	/**
	 * Saves to the app image directory under a file named after the doctor id. The source is the
	 * file-server root joined with the model's "tdcode" value.
	 */
	private void saveCode(){
		setLoadingDialogText(R.string.saving);
		final String desPath=FileUtil.getAppImagePath()+File.separator+LoginDoctorModel.getInstance().getLoginDoctor().getId()+".png";
		PicassoUtil.save(this, desPath, AppData.getInstance().getFileServerRootUri()+LoginDoctorModel.getInstance().get("tdcode"), new CommonCallback()
		{

			@Override
			public void response() {
				// On success the new file is passed to YpBroadcastUtil.updateLocalFile, and then
				// the view is notified with the success text.
				YpBroadcastUtil.updateLocalFile(YiPengHaoActivity.this, new File(desPath));
				ObserverUtil.notifyView(YiPengHaoActivity.this, TAG_SAVE_ID_CODE, 3, "保存成功");
			}

			@Override
			public void onFailure(Exception e) {
				// On failure the view gets the failure text under the same tag.
				ObserverUtil.notifyView(YiPengHaoActivity.this, TAG_SAVE_ID_CODE, 3, "保存失败");
			}
			
		});
	}
}
