/*
 * Shows another doctor's card in one of three modes held in WHERE: 1 answers a friend request, 2
 * offers to add the doctor, 3 shows an existing friend with call, message, group and a more menu.
 * onCreate fills the views from the launch extras, runs initTitle to lay out the mode, then
 * getdata to fetch details, whose reply can change WHERE and rerun initTitle. Each action queues
 * an async request answered through handleMessage; on error code 0 it posts 2001, 201 or 2005,
 * which update the local database, send broadcasts and may close the screen. id, WHERE, status,
 * params and mLoading are shared by all these steps.
 */
package com.zenmevo.yipeng.ui.doctor.activity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupCreateActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.OtherDoctorBean;
import com.zenmevo.base.bean.OtherInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.doctor.activitys.CommonWebView;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.activity.ChatDocActivity;
import com.zenmevo.yipeng.ui.patient.activity.PatienPhoneCallWaitActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.CircularImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 其他医生名片Activity
 * 
 *
 */
@ContentView(R.layout.other_doctor_info)
public class OtherDoctorInfoActivity extends BaseActivity implements
		PopupWindowCallBack {
	private final String TAG = getClass().getSimpleName();
	/** 医生头像 */
	@ViewInject(R.id.other_doctor_info_case_head_iv)
	private CircularImageView img_tou;
	/** other_tianjia */
	@ViewInject(R.id.other_tianjia)
	private TextView txt_tianjia;
	/** 名字 */
	@ViewInject(R.id.other_doctor_info_case_name_tv)
	private TextView txt_name;
	/** 医朋号 */
	@ViewInject(R.id.other_doctor_info_case_photo_number_tv)
	private TextView txt_yipenghao;
	/** 医院 */
	@ViewInject(R.id.cname_tv)
	private TextView txt_hos;
	/** 科室 */
	@ViewInject(R.id.patient_info_group_textView)
	private TextView txt_keshi;
	/** 职称 */
	@ViewInject(R.id.status_biaoqian)
	private TextView txt_zc;
	/** telephone_other */
	@ViewInject(R.id.telephone_other)
	private ImageView img_tel;
	/** meg_other */
	@ViewInject(R.id.meg_other)
	private ImageView img_meg;
	/** other_hulue */
	@ViewInject(R.id.other_hulue)
	private TextView other_hulue;
	@ViewInject(R.id.create_group_chat_button)
	private Button btn_qun;
	@ViewInject(R.id.send_message_button)
	private Button btn_xinxi;
	@ViewInject(R.id.patient_info_jiejian_view)
	private RelativeLayout doctor_view;
	@ViewInject(R.id.doctor_call_phone_button_linearLayout)
	private LinearLayout li_one;
	@ViewInject(R.id.send_message_button_linearLayout)
	private LinearLayout li_two;
	@ViewInject(R.id.patient_info_msg_to_btn_two)
	private LinearLayout li_three;
	/** 判断跳转过来指令 */
	private int WHERE;
	/**
	 * Holds whichever dialog is open: a loading dialog from a request method, or the confirm
	 * dialog from onItemClick.
	 */
	private Dialog mLoading;
	private String id;
	private String name;
	private String PicUrl;
	/**
	 * Starts from the Status extra, default 3, and is overwritten only when the details reply puts
	 * the screen in mode 2.
	 */
	private int status;
	/**
	 * Rebuilt by each request method, so it holds only the parameters of the latest request.
	 */
	private List<NameValuePair> params;
	/**
	 * Menu entries from R.array.doctor_selete, loaded in onCreate and given to each new popup.
	 */
	private String[] reslues;// 多个字符串
	private PopupWindowUtil mPopupWindowUtil;
	private String Phone;
	private OtherDoctorBean friendinfo;
	/**
	 * Read from YpApp when the home page row is tapped, not when the screen opens.
	 */
	private int friendid;
	private DownLoadImageUtils downLoadImageUtils;

	@Override
	public void handleMessage(Message msg) {
		// Dismissing here, before the switch, covers every reply and also the internal 2001, 201
		// and 2005 messages.
		DialogFactory.dismissDialog(mLoading);
		switch (msg.what) {
		case 30035:
			// 获取数据
			if (msg.obj != null) {
				OtherInfo doctorinfo = (OtherInfo) msg.obj;
				if (doctorinfo == null) {
					showToastShort(R.string.login_error);
				} else if (doctorinfo.getErrorcode() == 0) {
					friendinfo = doctorinfo.getFriendinfo();
					if (friendinfo != null) {
						// In every mode the friend id is stored in GKApplication, and doctor_view
						// builds the home page URL from it.
						if (WHERE == 1) {
							// Mode 1 keeps its layout and does not rerun initTitle; a non-numeric
							// id makes parseInt throw NumberFormatException.
							YpApp.getInstance().setFriendid(
									Integer.parseInt(friendinfo.getId()));
						} else {
							// A server status of 3 switches the screen to mode 3 and stores the
							// friend id for the home page link.
							if (friendinfo.getStatus() == 3) {
								WHERE = 3;
								YpApp.getInstance().setFriendid(
										Integer.parseInt(friendinfo.getId()));
								initTitle();
							} else {
								// Any other status, for example 1, selects mode 2 and keeps the
								// server value. A launch without a Status extra (default 3)
								// therefore gets a working add button once this reply arrives.
								WHERE = 2;
								status = friendinfo.getStatus();
								YpApp.getInstance().setFriendid(
										Integer.parseInt(friendinfo.getId()));
								// Rerunning initTitle reloads the avatar and replaces every click
								// listener set by the first call.
								initTitle();
							}

						}

					}

				} else {
					showToastShort(doctorinfo.getErrormsg());
				}
			}
			break;
		case 63:
			// 授权
			if (msg.obj != null) {
				ResultEntity mResultInfo = (ResultEntity) msg.obj;
				if (mResultInfo == null) {
					showToastShort(R.string.login_error);
				} else if (mResultInfo.getErrorcode() == 0) {
					// Success continues in 2001, the same follow-up that message 64 uses.
					mHandler.sendEmptyMessage(2001);
				} else {
					showToastShort(mResultInfo.getErrormsg());
				}
			}
			break;
		case 2001:
			// Mode 1 also broadcasts the otherdoc view update, mode 2 only reports the request,
			// and mode 3 closes silently; the screen finishes in every mode.
			switch (WHERE) {
			case 1:
				updateOtherDocView(this);
				showToastShort("发送成功");
				break;
			case 2:
				showToastShort("好友请求发送成功");
				break;
			}
			finish();
			break;
		case 62:
			// 清空聊天记录的结果
			if (msg.obj != null) {
				ResultEntity mResultInfo = (ResultEntity) msg.obj;
				if (mResultInfo == null) {
					showToastShort(R.string.login_error);
				} else if (mResultInfo.getErrorcode() == 0) {
					// The server-side clear succeeded; 201 then clears the local copy.
					mHandler.sendEmptyMessage(201);
				} else {
					showToastShort(mResultInfo.getErrormsg());
				}
			}
			break;
		case 201:
			// 清空聊天记录
			DBFactory.emptyChatDocMsg(Integer.parseInt(id));
			showToastShort("清除成功");
			// The local messages are already removed when this empty broadcast is sent, so a
			// listener that reloads from the database finds none.
			Intent intent = new Intent("com.zenmevo.yp.docdata");
			intent.putExtra("tag", "empty");
			sendBroadcast(intent);
			break;
		case 64:
			if (msg.obj != null) {
				ResultEntity mResultInfo = (ResultEntity) msg.obj;
				if (mResultInfo == null) {
					showToastShort(R.string.login_error);
				} else if (mResultInfo.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(2001);
				} else {
					showToastShort(mResultInfo.getErrormsg());
				}
			}
			break;
		case 61:
			if (msg.obj != null) {
				ResultEntity mResultInfo = (ResultEntity) msg.obj;
				if (mResultInfo == null) {
					showToastShort(R.string.login_error);
				} else if (mResultInfo.getErrorcode() == 0) {
					// A confirmed delete continues in 2005.
					mHandler.sendEmptyMessage(2005);
				} else {
					showToastShort(mResultInfo.getErrormsg());
				}
			}
			break;
		case 2005:
			// Removes the local doctor record (second argument 1, as every lookup in this class
			// uses) and its chat, then sends three broadcasts. The local rows go first, so
			// listeners that reload from the database see the doctor gone.
			DBFactory.deleteOtherDoctor(Integer.parseInt(id), 1);
			DBFactory.emptyChatDocMsg(Integer.parseInt(id));
			showToastShort("删除成功");
			Intent intent2 = new Intent("com.zenmevo.yp.docdata");
			intent2.putExtra("tag", "delete");
			sendBroadcast(intent2);// 通知聊天刷新！
			Intent qunIntent = new Intent("com.zenmevo.yp.qun.view");
			qunIntent.putExtra("tag", "updatemember");
			sendBroadcast(qunIntent);
			updatePatientView();
			finish();
			break;

		}
	}

	/**
	 * Sends the same action and tag as updatePatientView, but through the Context it is given.
	 */
	private void updateOtherDocView(Context context) {
		Intent intent = new Intent("com.zenmevo.yp.otherdoc.view");
		intent.putExtra("tag", "update_otherdoctor");
		context.sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Must exist before initTitle, whose first step shows the avatar through it.
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon100);
	    downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon100);
		// The screen needs launch extras: without them getExtras returns null and the next line
		// throws.
		Bundle mBundle = getIntent().getExtras();
		txt_name.setText(mBundle.getString("Name"));
		name = mBundle.getString("Name");
		txt_yipenghao.setText("医朋号：" + mBundle.getString("Yipenghao"));
		txt_hos.setText(mBundle.getString("Hospital"));
		txt_keshi.setText(mBundle.getString("Department"));
		txt_zc.setText(mBundle.getString("Jobtitle"));
		// Missing extras fall back to status 3 and mode 2.
		status = mBundle.getInt("Status", 3);
		Phone = mBundle.getString("Phone");
		PicUrl = mBundle.getString("Headpic");
		id = mBundle.getString("Id");
		WHERE = mBundle.getInt("WHERE", 2);
		reslues = getResources().getStringArray(R.array.doctor_selete);// 资源里面的数组
		initTitle();
		getdata();

	}

	private void initTitle() {
		// Runs on every call, so a mode change from the details reply reloads the avatar as well.
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + PicUrl, img_tou);
		switch (WHERE) {
		// Request mode: li_one accepts, li_two (gray background) ignores, and li_three is hidden.
		case 1:
			setCenterText("好友请求");
			txt_tianjia.setText("同意请求");
			other_hulue.setText("忽略");
			li_two.setBackgroundResource(R.drawable.bt_gray);
			li_three.setVisibility(View.GONE);
			li_two.setVisibility(View.VISIBLE);
			break;
		case 2:
			// Clears the right button's background and listener, which also removes the more menu
			// if the launch mode was 3 and the reply switched to 2.
			setCenterText("添加好友");
			li_two.setVisibility(View.GONE);
			li_three.setVisibility(View.GONE);
			txt_tianjia.setText("加为好友");
			img_tel.setBackgroundResource(R.drawable.ico_add_new);
			setRightBtn01Background(0);
			setRightBtn01OnClickListener(null);

			break;
		case 3:
			setCenterText("医生资料");
			li_two.setVisibility(View.GONE);
			li_three.setVisibility(View.VISIBLE);
			txt_tianjia.setText("免费通话");
			img_tel.setBackgroundResource(R.drawable.telephone);
			img_meg.setBackgroundResource(R.drawable.meg);
			setRightBtn01Background(R.drawable.patient_more_selector);
			// Each tap builds a new popup from reslues and registers this activity, so the chosen
			// entry arrives in onItemClick.
			setRightBtn01OnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					mPopupWindowUtil = new PopupWindowUtil(
							OtherDoctorInfoActivity.this, reslues);
					mPopupWindowUtil.showAtLocationWindow(
							findViewById(R.id.other_doctor_info),
							Gravity.BOTTOM, 0, 0);
					mPopupWindowUtil
							.setListener(OtherDoctorInfoActivity.this);
				}
			});
			break;
		}
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 主按钮：同意请求 / 加为好友 / 免费通话
		li_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// WHERE is read at click time, so the button follows the mode set by the details
				// reply, not the launch mode.
				switch (WHERE) {
				case 1:
					// 好友通知
					Tongyi(1);
					break;
				case 2:
					// Example: status 1 sends the add request, while status 3, the launch default,
					// does nothing.
					if (status != 3) {
						Tianjia();
					}
					break;
				case 3:
					// Records an analytics event, then opens the call wait screen with the avatar
					// path, the shown name and the Phone extra.
					MobclickAgent.onEvent(OtherDoctorInfoActivity.this,
							"free_phone");
					Bundle mBundle = new Bundle();
					mBundle.putString("head", PicUrl);
					mBundle.putString("name",
							txt_name.getText().toString());
					mBundle.putString("number", Phone);
					ActivitySkipUtil.startIntent(OtherDoctorInfoActivity.this,
							PatienPhoneCallWaitActivity.class, mBundle);
					break;
				}

			}
		});
		// 忽略请求 / 返回
		li_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mode 2 hides this row, so only modes 1 and 3 are handled; Tongyi(0) sends audit
				// 0 for the ignore choice.
				switch (WHERE) {
				case 1:
					Tongyi(0);
					break;
				case 3:
					finish();
					break;
				}
			}
		});
		// 信息
		btn_xinxi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a doctor already saved locally under this id can be messaged; without a
				// record the screen just closes.
				OtherDoctorDB mD = DBFactory.findOtherDoctor(
						Integer.parseInt(id), 1);
				if (mD != null) {
					// The chat screen gets the doctor, the friend id and chat type 5 through
					// YpApp, as well as clientid and type in the bundle.
					YpApp.getInstance().setOtherdoc(
							DBFactory.findOtherDoctor(Integer.parseInt(id), 1));
					// 设置id给聊天赋值
					YpApp.getInstance()
							.setFriendid(Integer.parseInt(id));
					YpApp.getInstance().setChatType(5);
					Bundle mBundle = new Bundle();
					mBundle.putInt("clientid", Integer.parseInt(id));
					mBundle.putInt("type", 5);
					ActivitySkipUtil.startIntent(OtherDoctorInfoActivity.this,
							ChatDocActivity.class, mBundle);
				} else {
					finish();
				}
			}
		});
		// 建群
		btn_qun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle mBundle = new Bundle();
				// Opens the group screen with WHERE 1 and this doctor's id, name and avatar path.
				mBundle.putString("ID", id);
				mBundle.putString("NAME", name);
				mBundle.putString("PIC", PicUrl);
				mBundle.putInt("WHERE", 1);
				ActivitySkipUtil.startIntent(OtherDoctorInfoActivity.this,
						DoctorGroupCreateActivity.class, mBundle);
			}
		});
		doctor_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses whatever YpApp holds now: set by the details reply or the message button,
				// otherwise left from earlier use, since nothing here clears it. Example: friend
				// id 42 gives OTHER_DOCTOR_HOME_URL followed by 42.
				friendid = YpApp.getInstance().getFriendid();// 从GKApplication获得id，不清零
				GKLog.e("好友ID", friendid + "============");
				Bundle mBundle = new Bundle();
				mBundle.putString("DOCTOR_NAME", name);
				mBundle.putString("title", "医生主页");
				mBundle.putString("url", Constant.OTHER_DOCTOR_HOME_URL
						+ friendid);
				GKLog.d(TAG, "per==" + Constant.OTHER_DOCTOR_HOME_URL
						+ friendid);
				ActivitySkipUtil.startIntent(OtherDoctorInfoActivity.this,
						CommonWebView.class, mBundle);
			}
		});
	}

	@Override
	public void onItemClick(int position, String result) {
		// Position 0 deletes the friend at once with no confirmation, position 1 asks first, and
		// any other position is ignored.
		switch (position) {
		case 0:
			deletePatient(Integer.parseInt(id));
			break;

		case 1:
			// Kept in mLoading so the confirm button can close it before emptyMsg runs.
			mLoading = DialogFactory.showMessageDialog(this,
					"确认清空聊天记录?此操作不可恢复!", Gravity.CENTER, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							DialogFactory.dismissDialog(mLoading);
							emptyMsg(Integer.parseInt(id));
						}
					});

			break;
		default:
			break;

		}

	}

	private void updatePatientView() {
		Intent intent = new Intent("com.zenmevo.yp.otherdoc.view");
		intent.putExtra("tag", "update_otherdoctor");
		sendBroadcast(intent);
	}

	// 好友验证的同过
	public void Tongyi(int type) {
		// type is sent as audit: li_one passes 1 to accept and li_two passes 0 to ignore.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendid", id + ""));
		params.add(new BasicNameValuePair("audit", type + ""));
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, params,
				2097213));
	}

	// 好友添加的请求
	public void Tianjia() {
		// Sends only the id; the loading dialog stays up until handleMessage receives its next
		// message.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendid", id + ""));
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, params,
				2097212));
	}

	/**
	 * 清空消息记录
	 * 
	 * @param id
	 */
	private void emptyMsg(int id) {
		// Opens no loading dialog, so mLoading still refers to the confirm dialog closed just
		// before.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendid", String.valueOf(id)));
		mController.execute(new UIAsnTask(mHandler, params,
				2097211));

	}

	/**
	 * 删除好友
	 * 
	 * @param id
	 */
	private void deletePatient(int id) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendid", id + ""));
		// Takes the id already parsed to int and sends it back as text under friendid.
		mLoading = DialogFactory.lodingDialog(this, "删除中");
		mController.execute(new UIAsnTask(mHandler, params,
				2097210));
	}

	private void getdata() {
		// Sends the raw Id extra as friendid; the 30035 case of handleMessage reads the OtherInfo
		// reply and may change the mode.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("friendid", id));
		mLoading = DialogFactory.lodingDialog(this, "加载中");
		mController.execute(new UIAsnTask(mHandler, params,
				30035));
	}
}
