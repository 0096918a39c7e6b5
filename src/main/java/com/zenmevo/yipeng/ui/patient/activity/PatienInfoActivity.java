/*
 * Shows one patient's details and runs the actions on that patient: onCreate reads the client id,
 * name, avatar path and type from the launching intent's extras, loads the local PatientDB row,
 * sets up the title bar and registers a finish receiver. Each onResume fills the views from that
 * local row and then asks the server for fresh details. Requests go through mController as
 * UIAsnTask jobs tagged 30002 to 30006, and their results come back to handleMessage. For
 * successful responses, handleMessage queues internal codes 200, 201, 2001 or 2005, which update
 * views, the local database and broadcasts. The clientId string is shared by every step and is
 * parsed to an int wherever one is needed.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ClientMsg;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.newpao.ChannelActivity;
import com.zenmevo.yipeng.ui.activitys.ShowImageActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.schedule.activity.PatientSchedActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 患者详情
 */
@ContentView(R.layout.patient_info)
public class PatienInfoActivity extends BaseActivity implements PopupwindowCallBack {

	public static final String TYPE = "type";
	public static final String RMARK_TAG = "remar";
	private final String TAG = getClass().getSimpleName();
	@ViewInject(R.id.cname_tv)
	// 文字描述
	private TextView cname;
	@ViewInject(R.id.patient_info_case_head_iv)
	// 患者头像
	private ImageView patientHeadIV;
	private DownLoadImageUtils downLoadImageUtils;
	@ViewInject(R.id.patient_info_case_name_tv)
	// 患者姓名
	private TextView patientNameTV;
	/**
	 * Kept as the raw "clientid" extra and passed to Integer.parseInt wherever an int is needed,
	 * so it must be a numeric string or those calls throw NumberFormatException.
	 */
	private String clientId; // 客户id
	@ViewInject(R.id.status_tv)
	private TextView status; // 分组名
	@ViewInject(R.id.patient_info_case_photo_number_tv)
	// 出生日期
	private TextView photoNumber;
	@ViewInject(R.id.patient_info_gender_tv)
	// 性别
	private TextView patient_info_gender_tv;
	private PatientDB patient; // 客户信息
	@ViewInject(R.id.expected_tv)
	// 出诊时间
	private TextView expected;
	@ViewInject(R.id.phone_tv)
	// 电话号码
	private TextView phone;
	@ViewInject(R.id.status_biaoqian)
	// 标签
	private TextView biaoqian;
	/**
	 * Stays null until a 30002 or 30006 response arrives, and each such response replaces it; the
	 * phone and name click handlers check it before reading the client's phone number or remark
	 * name.
	 */
	private ClientMsg clientMsg; // 客户详细信息
	private PopupWindowUtil mPopupWindowUtil; // 对话框
	/**
	 * Labels come from one of two string arrays chosen by clientType, but onItemClick reads
	 * positions 0, 1 and 2 as blacklist, delete and clear chat whichever array was loaded.
	 */
	private String[] reslues; // popwindow选项
	private String patientName;
	private String patientHeadUrl;
	private int count;
	/**
	 * The value 2 marks a new patient: it selects the patient_selete2 menu and makes the message
	 * button send an SMS reminder instead of closing the screen.
	 */
	private int clientType;// 新增患者、旧患者判断变量

	@ViewInject(R.id.patient_info_biaoqian_view)
	private LinearLayout L_biaoqian;// 标签跳转

	/**
	 * Holds either a confirmation dialog or a loading dialog; each request method replaces it, and
	 * the network cases in handleMessage dismiss whatever it currently holds.
	 */
	private Dialog mLoading;// 加载动画
	private Dialog dialog2;
	protected Dialog dialog3;
	/**
	 * Registered on the application context by registBrocast, so onDestroy must unregister it or
	 * it would outlive this activity.
	 */
	private BroadcastReceiver mFinishReceiver;

	/**
	 * msg.what selects the branch: 30002 to 30006 carry the parsed server reply in msg.obj, while
	 * 200, 201, 2001 and 2005 are empty follow-up messages this method posts to mHandler once
	 * errorcode is 0. A nonzero errorcode shows the server's errormsg as a toast instead.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Unlike the other request cases, a null msg.obj here shows no toast and leaves mLoading
		// showing.
		case 30002:
			// 获得患者详细信息
			if (msg.obj != null) {
				try {
					clientMsg = (ClientMsg) msg.obj;
					if (clientMsg == null) {
						showToastShort(R.string.login_error);
					} else if (clientMsg.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(200);
					} else {
						showToastShort(clientMsg.getErrormsg());
					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// A successful clear-chat reply is followed by 201, which deletes the local chat rows.
		case 30003:
			// 清空聊天记录
			if (msg.obj != null) {
				try {
					ResultInfo resultInfo = (ResultInfo) msg.obj;
					if (resultInfo == null) {
						showToastShort(R.string.login_error);
					} else if (resultInfo.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(201);
					} else {

						showToastShort(resultInfo.getErrormsg());

					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToastShort("操作失败！");
			}
			break;
		// A successful blacklist reply is followed by 2001, which removes the patient locally and
		// closes the screen.
		case 30004:
			// 添加黑名单
			if (msg.obj != null) {
				try {
					ResultInfo resultInfo = (ResultInfo) msg.obj;
					if (resultInfo == null) {
						showToastShort(R.string.login_error);
					} else if (resultInfo.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(2001);
					} else {

						showToastShort(resultInfo.getErrormsg());

					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToastShort("操作失败！");
			}
			break;
		// 删除患者
		case 30005:
			if (msg.obj != null) {
				try {
					ResultInfo resultInfo = (ResultInfo) msg.obj;
					if (resultInfo == null) {
						showToastShort(R.string.login_error);
					} else if (resultInfo.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(2005);
					} else {

						showToastShort(resultInfo.getErrormsg());

					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToastShort("操作失败！");
			}
			break;
		// 获得患者详细信息
		case 200:
			if (StringUtils.isEmpty(clientMsg.getClient().getDescrption())) {
				cname.setText("无");
			} else {
				cname.setText(clientMsg.getClient().getDescrption());
			}
			String remark = null;
			if (StringUtils.isEmpty(clientMsg.getClient().getRemarkname())) {
				remark = GKApplication.getInstance().getClientName();
			} else {
				remark = clientMsg.getClient().getRemarkname();
			}
			patientNameTV.setText(remark);
			String birthday = clientMsg.getClient().getBirthday();
			GKLog.e("年月日", "" + birthday + "======birthday======");
			photoNumber.setText(birthday);
			String gender = clientMsg.getClient().getGender();
			GKLog.e("性别", "" + gender + "======gender======");
			patient_info_gender_tv.setText(gender);
			status.setText(clientMsg.getClient().getGroupname());
			if (StringUtils.isEmpty(clientMsg.getClient().getScheduleday())) {
				expected.setText("无");
			} else {
				expected.setText(clientMsg.getClient().getScheduleday());
			}

			if (StringUtils.isEmpty(clientMsg.getClient().getPhonenum())) {
				phone.setText("无");
			} else {
				phone.setText(clientMsg.getClient().getPhonenum());
			}
			if (StringUtils.isEmpty(clientMsg.getClient().getTag())) {
				biaoqian.setText("无");
			} else {
				biaoqian.setText(clientMsg.getClient().getTag());
			}
			break;
		// Clears this client's local chat messages, then broadcasts "com.zenmevo.yp.data" with tag
		// "empty" so listening screens can refresh.
		case 201:// 清空聊天记录
			DBFactory.emptyChatMsg(Integer.parseInt(clientId));
			showToastShort("清除成功");
			Intent intent = new Intent("com.zenmevo.yp.data");
			intent.putExtra("tag", "empty");
			sendBroadcast(intent);
			break;
		// Deletes the local patient row, the patient's chat messages and their schedules,
		// broadcasts tag "delete", tells the patient list and groups to refresh, and finishes the
		// activity, because the patient no longer exists.
		case 2001:// 添加黑名单
			DBFactory.deletePatient(Integer.parseInt(clientId));// 删除本地患者并清空聊天记录
			DBFactory.emptyChatMsg(Integer.parseInt(clientId));
			showToastShort("添加黑名单成功");
			// 删除该患者的日程
			List<ScheduleEntityDB> list = DBFactory.findAllScheduleToClientId(Integer.parseInt(clientId));
			// Schedules are deleted only when the lookup returns a non-empty list; a null or empty
			// result skips the delete call.
			if (list != null && list.size() > 0) {
				DBFactory.DeleteScheduleByClientid(Integer.parseInt(clientId));
			}
			Intent newIntent = new Intent("com.zenmevo.yp.data");
			newIntent.putExtra("tag", "delete");
			sendBroadcast(newIntent);
			updatePatientView();
			finish();
			break;
		// Same cleanup and broadcasts as 2001; only the toast text differs.
		case 2005:// 删除患者
			DBFactory.deletePatient(Integer.parseInt(clientId));// 删除本地患者并清空聊天记录
			DBFactory.emptyChatMsg(Integer.parseInt(clientId));
			showToastShort("删除成功");
			// 删除该患者的日程
			List<ScheduleEntityDB> list2 = DBFactory.findAllScheduleToClientId(Integer.parseInt(clientId));
			if (list2 != null && list2.size() > 0) {
				DBFactory.DeleteScheduleByClientid(Integer.parseInt(clientId));
			}
			Intent deleteIntent = new Intent("com.zenmevo.yp.data");
			deleteIntent.putExtra("tag", "delete");
			sendBroadcast(deleteIntent);
			updatePatientView();
			finish();
			break;
		// The SMS reminder reply is parsed as a ClientMsg and replaces clientMsg, so on success
		// the views are re-rendered from it through 200.
		case 30006:
			// 短信提醒
			if (msg.obj != null) {
				try {
					clientMsg = (ClientMsg) msg.obj;
					if (clientMsg == null) {
						showToastShort(R.string.login_error);
					} else if (clientMsg.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(200);
					} else {
						showToastShort(clientMsg.getErrormsg());
					}
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToastShort("操作失败！");
			}
			break;
		}
	}

	/**
	 * The launching intent must carry extras with a numeric "clientid", and the patient must exist
	 * in the local database, because initView reads the PatientDB row without a null check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Bundle dataBundle = getIntent().getExtras();
		clientId = dataBundle.getString("clientid");
		patientName = dataBundle.getString("patient_name");
		count = dataBundle.getInt("count");

		// 头像
		patientHeadUrl = dataBundle.getString("patient_head_url");
		// 判断客户类型(新增、原患者)
		clientType = dataBundle.getInt("type");
		// Type 2 is a new patient, and any other value is an existing patient; the chosen array
		// fixes the popup menu labels for the life of the screen.
		if (clientType == 2) {
			// 新增患者
			reslues = getResources().getStringArray(R.array.patient_selete2);
		} else {
			// 旧患者
			reslues = getResources().getStringArray(R.array.patient_selete);
		}
		// 查询本地数据库
		patient = DBFactory.findPatient(Integer.parseInt(clientId));
		// 初始化title
		initTitle();
		// 注册广播
		registBrocast();
	}

	/**
	 * Sends two broadcasts on "com.zenmevo.yp.patient.view", tagged update_patient and
	 * update_group, so the patient list and the group list both refresh after a removal.
	 */
	private void updatePatientView() {
		Intent intent = new Intent("com.zenmevo.yp.patient.view");
		intent.putExtra("tag", "update_patient");
		sendBroadcast(intent);
		Intent intent1 = new Intent("com.zenmevo.yp.patient.view");
		intent1.putExtra("tag", "update_group");
		sendBroadcast(intent1);
	}

	/**
	 * Runs on every return to this screen: it first shows the intent name and the local row, then
	 * requests the server details. A 30002 reply then overwrites the name, phone, tag and
	 * description with server values.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initView();
		getAllClient();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset keep a second unregister from happening, which would throw
		// IllegalArgumentException.
		if (mFinishReceiver != null) {
			getApplication().unregisterReceiver(mFinishReceiver);
			mFinishReceiver = null;
		}
	}

	// 注册广播
	private void registBrocast() {
		// Any broadcast with action "finishiseltInfo" and a "sag" extra equal to "finish" closes
		// this screen; other values of "sag" are ignored.
		IntentFilter intent = new IntentFilter();
		intent.addAction("finishiseltInfo");
		getApplication().registerReceiver(mFinishReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String flag = intent.getStringExtra("sag");
				if ("finish".equals(flag)) {
					finish();
				}
			}
		}, intent);
	}

	// 回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both child screens are started with request code 100, so only the result code tells them
		// apart. 20 comes back with "describe" and "remark", and 2002 comes back with the new
		// group "name"; data must be non-null for these codes. Because onResume follows, the next
		// 30002 reply replaces these values with the server's.
		if (20 == resultCode) {
			String cnames = data.getExtras().getString("describe");
			cname.setText(cnames);
			String remark = data.getExtras().getString("remark");
			String s = null;
			if (StringUtils.isEmpty(remark)) {
				s = GKApplication.getInstance().getClientName();
			} else {
				s = remark;
			}
			// An empty remark falls back to the application's client name; for example, a remark
			// of "Li" shows "Li的病历本".
			patientNameTV.setText(s + "的病历本");
		}
		if (resultCode == 2002) {
			status.setText(data.getStringExtra("name"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 从数据库中初始化界面信息
	 */

	private void initView() {
		// 设置名字
		patientNameTV.setText(patientName);

		// 设置图片
		downLoadImageUtils = new DownLoadImageUtils(this);
		// The same icon serves as placeholder and as failure image. The avatar URL is
		// Constant.IMAGE_SEVICEROOT followed by patientHeadUrl.
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + patientHeadUrl, patientHeadIV);

		// 设置电话号码
		phone.setText(patient.getPhone());
		// 设置标签
		biaoqian.setText(patient.getTag());
		// 设置文字描述
		cname.setText(patient.getDescription());
	}

	/**
	 * 标头
	 */
	private void initTitle() {
		// Also wires the tag row; it runs once from onCreate, after ViewUtils.inject has bound
		// L_biaoqian.
		setCenterText("患者详情");
		setLeftBtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 标头右边按钮图片
		setRightBtn01Background(R.drawable.patient_more_selector);
		// 标头右边按钮
		setRightBtn01OnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is built on each tap from reslues and anchored at the bottom of the
				// patient_info view; setListener routes the chosen row to onItemClick.
				mPopupWindowUtil = new PopupWindowUtil(PatienInfoActivity.this, reslues);
				mPopupWindowUtil.showAtLocationWindow(findViewById(R.id.patient_info), Gravity.BOTTOM, 0, 0);
				mPopupWindowUtil.setListener(PatienInfoActivity.this);

			}
		});
		L_biaoqian.setOnClickListener(new OnClickListener() {
			// 标签跳转
			@Override
			public void onClick(View v) {
				Bundle bundlebiaoqian = new Bundle();
				// Sends the client id as an int and the currently displayed tag text, which may be
				// "无" when the patient has no tag.
				bundlebiaoqian.putInt("clientid", Integer.parseInt(clientId));
				bundlebiaoqian.putString("patient_str", biaoqian.getText().toString());
				ISkipActivityUtil.startIntent(PatienInfoActivity.this, ChannelActivity.class, bundlebiaoqian);

			}
		});
	}

	// 标头右边按钮popwindow选项处理
	@Override
	public void onItemClick(int postion, String result) {
		// Blacklist and clear chat first ask for confirmation, but delete sends its request at
		// once. The confirmation dialog is stored in mLoading and dismissed in its click handler
		// before the request method puts the loading dialog there.
		switch (postion) {
		case 0:

			// 添加黑名单
			mLoading = DialogFactory.showMessageDialog(PatienInfoActivity.this, "患者加入黑名单后，将无法再关注你，是否加入？",
					Gravity.CENTER, new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogFactory.dismissDialog(mLoading);
							blackperson(Integer.parseInt(clientId));// 点击加入黑名单
						}
					});
			break;
		case 1:
			// 删除患者
			deletePatient(Integer.parseInt(clientId));
			break;
		case 2:
			// 清空聊天记录
			mLoading = DialogFactory.showMessageDialog(PatienInfoActivity.this, "确认清空聊天记录?此操作不可恢复!",
					Gravity.CENTER, new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogFactory.dismissDialog(mLoading);
							emptyMsg(Integer.parseInt(clientId));
						}
					});
			break;
		}
	}

	// 点击事件
	@OnClick({ R.id.patient_info_phone_call_btn, R.id.name_rl, R.id.patient_info_group_view,
			R.id.patient_info_msg_to_btn, R.id.patient_info_case_head_iv, R.id.patient_info_phone_view,
			R.id.patient_info_expected_view })
	public void onclick(View v) {
		// The two phone targets do the same thing and only act after clientMsg has loaded, because
		// the number comes from the server copy. name_rl and the group row start children for a
		// result, and the message button either asks to send an SMS for a type 2 patient or
		// finishes.
		switch (v.getId()) {
		case R.id.patient_info_phone_view:
			// 点击一拨
			if (clientMsg != null) {
				MobclickAgent.onEvent(PatienInfoActivity.this, "free_phone");
				Bundle bundle3 = new Bundle();
				bundle3.putInt("clientid", Integer.parseInt(clientId));
				bundle3.putString("head", patientHeadUrl);
				bundle3.putString("name", patientName);
				bundle3.putString("number", clientMsg.getClient().getPhonenum());
				ISkipActivityUtil.startIntent(PatienInfoActivity.this, PatienPhoneCallWaitActivity.class, bundle3);
			}
			break;
		case R.id.patient_info_phone_call_btn:
			// 点击一拨
			if (clientMsg != null) {
				GKLog.e(TAG, "-----2----");
				MobclickAgent.onEvent(PatienInfoActivity.this, "free_phone");
				Bundle bundle4 = new Bundle();
				bundle4.putInt("clientid", Integer.parseInt(clientId));
				bundle4.putString("head", patientHeadUrl);
				bundle4.putString("name", patientName);
				bundle4.putString("number", clientMsg.getClient().getPhonenum());
				ISkipActivityUtil.startIntent(PatienInfoActivity.this, PatienPhoneCallWaitActivity.class, bundle4);
			}
			break;
		case R.id.name_rl:
			// 患者文字描述
			if (clientMsg != null) {
				Bundle bundle2 = new Bundle();
				bundle2.putString("clientId", clientId);
				bundle2.putString("remar", clientMsg.getClient().getRemarkname());
				bundle2.putString("dec", clientMsg.getClient().getDescrption());
				ISkipActivityUtil.startIntentForResult(this, PatienInfoActivity.this, PatienModifyNameActivity.class,
						bundle2, 100);
			}
			break;
		case R.id.patient_info_expected_view:
			// 点击跳转出诊计划
			Bundle pBundle = new Bundle();
			// The schedule screen needs only the int client id and does not depend on clientMsg,
			// so it works before the details load.
			pBundle.putInt("clientid", Integer.parseInt(clientId));
			ISkipActivityUtil.startIntent(this, PatientSchedActivity.class, pBundle);
			break;
		case R.id.patient_info_group_view:

			// 点击更改群组
			Bundle bundle7 = new Bundle();
			// isAdd true and the int clientId go to GroupListActivity, whose 2002 result updates
			// the group label in onActivityResult.
			bundle7.putBoolean("isAdd", true);
			// 用户id
			bundle7.putInt("clientId", Integer.parseInt(clientId));
			ISkipActivityUtil.startIntentForResult(this, PatienInfoActivity.this, GroupListActivity.class, bundle7, 100);

			break;
		case R.id.patient_info_msg_to_btn:
			if (clientType == 2) {
				// 新增患者以短信提醒
				sentMSg();

			} else {
				finish();
			}
			break;
		case R.id.patient_info_case_head_iv:
			// 大图显示头像
			GKApplication.getInstance().setImageUrls(Constant.IMAGE_SEVICEROOT + patientHeadUrl);
			ISkipActivityUtil.startIntent(this, ShowImageActivity.class, new Bundle());
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a confirmation dialog; only its confirm button triggers MsgRemind, after dismissing
	 * dialog2.
	 */
	private void sentMSg() {
		// 添加对话框点击事件
		dialog2 = DialogFactory.showMessageDialog(this, "将以短信的方式通知患者确定发送吗？", Gravity.CENTER,
				new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFactory.dismissDialog(dialog2);
				MsgRemind();
			}
		});

	}

	/**
	 * 短信提醒患者
	 */
	protected void MsgRemind() {
		// Sends the patient's phone number from clientMsg as the "phone" parameter; the reply
		// returns as 30006.
		dialog3 = DialogFactory.lodingDialog(this, "短信提醒中");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("phone", clientMsg.getClient().getPhonenum()));
		dialog3 = DialogFactory.lodingDialog(this, "短信提醒中");
		mController.execute(new UIAsnTask(mHandler, param, 30006));
	}

	/**
	 * 功能:获得患者的详细信息
	 * 
	 */
	private void getAllClient() {
		// The only request that sends the clientid string as-is without parsing it; the reply
		// returns as 30002 and closes this loading dialog.
		mLoading = DialogFactory.lodingDialog(this, 0);
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("clientid", "" + clientId));
		mController.execute(new UIAsnTask(mHandler, param, 30002));
	}

	/**
	 * 清空聊天记录
	 * 
	 * @param clientid
	 */
	private void emptyMsg(int clientid) {
		// The reply returns as 30003; on success, handleMessage posts 201 to clear the local chat
		// messages.
		mLoading = DialogFactory.lodingDialog(this, "正在操作");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("clientid", String.valueOf(clientid)));
		mController.execute(new UIAsnTask(mHandler, param, 30003));
	}

	/**
	 * 添加黑名单
	 * 
	 * @param clientid
	 */
	private void blackperson(int clientid) {
		// The reply returns as 30004; on success, 2001 removes the patient locally and closes this
		// screen.
		mLoading = DialogFactory.lodingDialog(this, "正在操作");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("clientid", String.valueOf(clientid)));
		mController.execute(new UIAsnTask(mHandler, param, 30004));
	}

	/**
	 * 删除患者请求数据
	 * 
	 * @param clientId
	 *            客户id
	 */
	private void deletePatient(int clientId) {
		// The reply returns as 30005; on success, 2005 runs the same local cleanup as a blacklist.
		mLoading = DialogFactory.lodingDialog(this, "正在操作");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("clientid", String.valueOf(clientId)));
		mController.execute(new UIAsnTask(mHandler, param, 30005));
	}

}
