/*
 * Shows a five-page image guide with indicator dots. On the last page it reveals login and
 * register buttons and turns the skip text into an experience entry. Before the last page, the
 * skip text and the login button open LoginActivity with the experience flag cleared. On the last
 * page, the text starts an experience login. handleMessage processes a LoginInfo reply in two
 * steps: a success saves the phone and keeps the doctor info, then LOGIN_SUCCESS writes it to the
 * database, sets the experience flag and opens MainActivity.
 */
package com.zenmevo.yipeng.ui.login.activity;
import com.zenmevo.yipeng.app.login.RegistActivity;

import android.app.Dialog;
import com.zenmevo.yipeng.app.login.LoginActivity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.DoctorInfo;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_welcom)
public class WelcomActivity extends BaseActivity implements OnPageChangeListener{

	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.wel_guide_viewPager)
	private ViewPager mPager;
	@ViewInject(R.id.wel_geide_viewGroup)
	private ViewGroup group;
	@ViewInject(R.id.wel_experence_text)
	private TextView experenceText;
	@ViewInject(R.id.wel_login_btn)
	private IButtonView loginBtn;
	@ViewInject(R.id.wel_regist_btn)
	private IButtonView registBtn;
	
	/**
	 * This is the handler code for the second login step. It shares the switch in handleMessage
	 * with code 4, so it must differ from 4.
	 */
	private final int LOGIN_SUCCESS =0x7b;
	
	/**
	 * One guide page is built for each drawable. The last-page checks in onClick and
	 * onPageSelected use index 4, so they rely on this array having exactly five entries.
	 */
	private int[] arrays = new int[]{
			R.drawable.guide01,
			R.drawable.guide02,
			R.drawable.guide03,
			R.drawable.guide04,
			R.drawable.guide05
	};
	private ImageView[] tips;
	private List<View>mList = new ArrayList<View>();
	
	/**
	 * This field is updated in onPageSelected and read by onClick to choose between skipping and
	 * an experience login.
	 */
	private int pagePosition = 0;
	
	@OnClick({2131362083, 2131362084, 2131362080})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.wel_experence_text:
			// On the last page (index 4) this text starts an experience login. On any other page
			// it acts as skip: it clears the experience flag and opens the login screen.
			if(pagePosition == 4){
				experienceLogin();
			}else {
				GKApplication.getInstance().setTiYang(false);
				ISkipActivityUtil.startIntent(this, LoginActivity.class);
				this.finish();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAllowFullScreen(true);
		ViewUtils.inject(this);
		setHeadViewVisibility(View.GONE);
		initView();
		initData();
	}
	private DoctorInfo mDoctorInfo; // 数据封装

	@Override
	public void onBackPressed() {
		//点击手机返回键，直接退出
		finish();
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			if (msg.obj != null) {
				LoginInfo info = (LoginInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				// An error code of 0 means success. Any other value dismisses the dialog and shows
				// the server's message.
				if (info.getErrorcode() == 0) {
					// The info is kept in a field because the LOGIN_SUCCESS case reads it, and it
					// is set before that message is sent.
					mDoctorInfo = info.getDoctorinfo();
					ISpfUtil.setValue(this, "loging_phone", info.getDoctorinfo()
							.getPhone());
					mHandler.sendEmptyMessage(LOGIN_SUCCESS);
				} else {
					DialogFactory.dismissDialog(dialog);
					showToastShort(info.getErrormsg());
				}
			} else {
				DialogFactory.dismissDialog(dialog);
				showToastShort(R.string.login_error);
			}
			break;
		case LOGIN_SUCCESS:
			// Copies the returned doctor fields into a Doctor record and saves it with DBFactory.
			// Only after that is the dialog dismissed and MainActivity opened with the experience
			// flag set.
			Doctor usr = new Doctor();
			usr.setId(mDoctorInfo.getId());
			usr.setJobtitle(mDoctorInfo.getJobtitle());
			usr.setHeadpic(mDoctorInfo.getHeadpic());
			usr.setDeparment(mDoctorInfo.getDeparment());
			usr.setAuthstatus(mDoctorInfo.getAuthstatus());
			usr.setCybersquat(mDoctorInfo.getCybersquat());
			usr.setBusystatus(mDoctorInfo.getBusystatus());
			usr.setShowdetail(mDoctorInfo.getShowdetail());
			usr.setTdcode(mDoctorInfo.getTdcode());
			usr.setHospital(mDoctorInfo.getHospital());
			usr.setAnswerphone(mDoctorInfo.getAnswerphone());
			usr.setYipenghao(mDoctorInfo.getYipenghao());
			usr.setName(mDoctorInfo.getName());
			DBFactory.saveDoctor(usr);
			
			DialogFactory.dismissDialog(dialog);
			GKApplication.getInstance().setTiYang(true);
			ISkipActivityUtil.startIntent(this, MainActivity.class);
			this.finish();
			break;
			
		default:
			break;
		}
	}
	
	
	/**
	 * This loading dialog is created by experienceLogin. It is dismissed on each failure path of
	 * code 4 and, for a success, after LOGIN_SUCCESS.
	 */
	private Dialog dialog; // 进度条
	protected void onDestroy() {
		super.onDestroy();
		// Writes false to "isFrist" whenever this screen is destroyed, whichever path led out of
		// it.
		ISpfUtil.setValue(this, "isFrist", false);
	};
	private void initView(){
		loginBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		loginBtn.setButtonName("登录");
		loginBtn.setButtonOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GKApplication.getInstance().setTiYang(false);
				ISkipActivityUtil.startIntent(WelcomActivity.this, LoginActivity.class);
				WelcomActivity.this.finish();
			}
		});
		registBtn.setButtonBg(R.drawable.btn_selector_blue_bg);
		registBtn.setButtonName("注册");
		registBtn.setButtonOnClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GKApplication.getInstance().setTiYang(false);
				MobclickAgent.onEvent(WelcomActivity.this, "regist");
				Bundle mBlundle = new Bundle();
				mBlundle.putString("tag", "reg");
				ISkipActivityUtil.startIntent(WelcomActivity.this, RegistActivity.class,mBlundle);
			}
		});
	}
	private void initData(){
		// Pages are inflated once and kept in mList, and the adapter reuses these same views
		// instead of inflating them on demand.
		for (int i = 0; i < arrays.length; i++) {
			View guide = LayoutInflater.from(this).inflate(R.layout.guide_layout, null);
			ImageView guideiv = (ImageView) guide.findViewById(R.id.guide_iv);
			guideiv.setImageResource(arrays[i]);
			mList.add(guide);
		}
		
		tips = new ImageView[mList.size()];
		
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ScaleType.FIT_XY);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The margins are in pixels, 10 on each side of every dot.
			params.setMargins(10, 10, 10, 10);
			imageView.setLayoutParams(params);
			tips[i] = imageView;
			if (i==0) {
				tips[i].setImageResource(R.drawable.welcom_guid_fou);
			}else {
				tips[i].setImageResource(R.drawable.welcom_guid_no);
			}
			group.addView(imageView);
		}
		mPager.setAdapter(new MyAdapter());
		mPager.setOnPageChangeListener(this);
		// The buttons start hidden and the text reads as skip, which matches page 0 not being the
		// last page.
		loginBtn.setVisibility(View.GONE);
		registBtn.setVisibility(View.GONE);
		experenceText.setText("跳过");
		experenceText.setTextSize(18);
		experenceText.setTextColor(getResources().getColor(R.color.title_bg));
	}
	
	public class MyAdapter extends PagerAdapter{
		
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mList.get(position));
		}
		
		/**
		 * Adds the prebuilt view at child index 0 and returns that same view as the key. This is
		 * why the identity check in isViewFromObject matches it and destroyItem can remove it by
		 * position.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mList.get(position), 0);
	        return mList .get(position);  
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		// The modulo leaves in-range positions unchanged (with five pages, 3 % 5 is 3), so exactly
		// one dot is focused.
		setImageBackground(position % mList.size());
		pagePosition  =position;
		// Both branches set all of the button visibility, text, colour and size. Moving back from
		// the last page therefore undoes its changes.
		if (position == 4) {
			loginBtn.setVisibility(View.VISIBLE);
			registBtn.setVisibility(View.VISIBLE);
			experenceText.setText(R.string.experience);
			experenceText.setTextColor(getResources().getColor(R.color.exp));
			experenceText.setTextSize(22);
		}else {
			loginBtn.setVisibility(View.GONE);
			registBtn.setVisibility(View.GONE);
			experenceText.setText("跳过");
			experenceText.setTextColor(getResources().getColor(R.color.title_bg));
			experenceText.setTextSize(18);
		}
	}
	
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setImageResource(R.drawable.welcom_guid_fou);
			} else {
				tips[i].setImageResource(R.drawable.welcom_guid_no);
			}
		}
	}
	
	private void experienceLogin() {
		Map<String,String> map = new HashMap<String, String>();
		map.put("", "");
		// The dialog is stored in the field before the task runs, so each result path in
		// handleMessage has it to dismiss.
		dialog = DialogFactory.lodingDialog(WelcomActivity.this, R.string.loading_default_msg);
		mController.execute(new UIAsnTask(mHandler, map, 5));
	}
	
	
	

}
