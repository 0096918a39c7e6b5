/*
 * Screen for adding, editing or deleting one education record (school, major, entry and graduation
 * dates). The record is either blank (WHERE 0) or loaded from the local StudyDB by STUDYID. School
 * and major come back from picker activities through onActivityResult. Dates come from a
 * date-picker dialog. Each server call is queued on mController as a UIAsnTask with a numeric
 * code. Replies arrive as Messages that handleMessage turns into toasts, label updates or, on
 * success, an update broadcast followed by finish().
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.StudentEntity;
import com.zenmevo.yipeng.base.bean.db.StudyDB;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.activitys.SchoolInfoActivity;
import com.zenmevo.yipeng.ui.activitys.SpecialInfoActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_addstudy)
@SuppressLint("ShowToast")
public class AddStudyActivity extends BaseActivity {

	/**
	 * Sent as the request code for every picker launch; onActivityResult tells the pickers apart
	 * only by result code.
	 */
	private final int ACTIVITY_REQUEST_CODE = 2001;
	public static final int SET_HOSPITAL_RESULT_CODE = 2003;
	public static final int SET_DEPARMENT_RESULT_CODE = 2004;
	public static final int SET_JOB_RESULT_CODE = 2005;
	@ViewInject(R.id.doctor_deparment_text)
	private TextView mDepar_Text;// 专业
	@ViewInject(R.id.me_yipeng_code)
	private TextView Tongxiao_Text;
	@ViewInject(R.id.me_yipeng_code_twobnum)
	private TextView Tongjie_Text;
	@ViewInject(R.id.doctor_hospital_text)
	private TextView mHos_Text;// 学校
	@ViewInject(R.id.addstatus_tvfive)
	private TextView datestart;
	@ViewInject(R.id.addstatus_tvsix)
	private TextView dateend;
	@ViewInject(R.id.add_info_group_viewsix)
	private View viewlaset;
	private PopupWindow mPopupWindow;
	protected Dialog dialog;
	private List<NameValuePair> params;
	private ResultEntity info;
	private StudyDB studydb;
	private StudentEntity studentindfo;
	/**
	 * Cases 53, 54 and 55 are the add, edit and delete replies, matched by their success toasts.
	 * Each shows the server's errormsg when errorcode is non-zero, and dismisses the loading
	 * dialog either way. A reply with a null obj is ignored and leaves that dialog open. Case 52
	 * carries the schoolmate counts, which are stored in fields and then drawn by 201.
	 */
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 53:
			if (msg.obj != null) {
				info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					showToastShort("添加成功");
					// Success does not finish here; posting 200 routes it through case 200, which
					// notifies listeners before closing.
					mHandler.sendEmptyMessage(200);

				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 54:
			if (msg.obj != null) {
				info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					showToastShort("编辑成功");
					mHandler.sendEmptyMessage(200);

				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 55:
			if (msg.obj != null) {
				info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					showToastShort("删除成功");
					mHandler.sendEmptyMessage(200);

				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		// Broadcasting first lets list screens listening for the studydata action refresh before
		// this screen closes.
		case 200:
			update();
			finish();
			break;
		case 52:
			if (msg.obj != null) {
				studentindfo = (StudentEntity) msg.obj;
				if (studentindfo == null) {
					showToastShort(R.string.login_error);
					return;
				}
				if (studentindfo.getErrorcode() == 0) {
					studentnum = studentindfo.getStudentnum();
					withthenum = studentindfo.getWiththenum();
					mHandler.sendEmptyMessage(201);
				} else {
					showToastShort(studentindfo.getErrormsg());
				}
			}
			break;
		case 201:
			Tongxiao_Text.setText(studentnum+"");
			Tongjie_Text.setText(withthenum+"");
			break;
		}
	};
	/**
	 * Both fields hold epoch milliseconds, as set by the picker callbacks or read from StudyDB.
	 * They stay 0 in add mode until a date is picked.
	 */
	private final String TAG = getClass().getSimpleName();
	private DateTimePickDialogUtil mDateTimePickDialogUtil;
	private long mDateStart;
	private long mDateEnd;
	/**
	 * WHERE 1 selects editing on submit. Only a non-zero WHERE triggers the database load in
	 * inititle.
	 */
	private int ISNOW = 0;
	private int WHERE = 0;
	private int STUDYID;
	private String startTime;
	private String endTime;
	private boolean dateCompare;
	private String hospitalStr;
	private String departmentStr;
	/**
	 * Set only when a school or major picker returns a result; date picks do not set it.
	 */
	private boolean haveViewChange = false;
	private int hospitalStrid;
	private long saveLong;
	private int studentnum;
	private int withthenum;
	/**
	 * Sends action com.zenmevo.yp.studydata with tag "update" so receivers elsewhere reload their
	 * education data.
	 */
	public void update() {
		Intent intent = new Intent("com.zenmevo.yp.studydata");
		intent.putExtra("tag", "update");
		sendBroadcast(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// STUDYID is only used in edit mode, where it keys both the local lookup and the id
		// parameter of edit and delete.
		WHERE = bundle.getInt("WHERE", 0);
		STUDYID = bundle.getInt("STUDYID", 0);
		inititle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Java's | binds tighter than &&. The dialog therefore appears on a first back press when
		// the start label is filled, or the end label is unfilled, or a picker changed something.
		// "未填写" is the placeholder shown for an empty date.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& !datestart.getText().equals("未填写")
				| dateend.getText().equals("未填写") | haveViewChange) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the edit-mode labels and DateCompare. Labels formatted here must parse back with
	 * the same pattern, so the picker must write dates in this form too.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

	/* 初始化头部 */
	private void inititle() {
		if (WHERE == 0) {
			setCenterText("添加教育经历");
		} else {
			setCenterText("编辑教育经历");
			// Loading the stored record fills both the fields sent to the server and the visible
			// labels. Without this, editing would submit empty values.
			studydb = DBFactory.findStudyDB(STUDYID);
			departmentStr = studydb.getProfession();
			mDepar_Text.setText(departmentStr);
			hospitalStr = studydb.getSchool();
			mHos_Text.setText(hospitalStr);
			mDateStart = studydb.getEntrytime();
			datestart.setText(sdf.format(mDateStart));
			mDateEnd = studydb.getGraduatetime();
			dateend.setText(sdf.format(mDateEnd));
			setRightBtn01Background(R.drawable.addgzjl_del);
			// Schoolmate counts depend on school and entry time, so they are fetched as soon as a
			// stored record supplies both.
			getstudent();
		}
		setRightBtn01OnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showpop(v);
			}
		});
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!datestart.getText().equals("未填写")
						| dateend.getText().equals("未填写") | haveViewChange) {
					dialog();
				} else {
					finish();
				}
			}
		});
	}

	public void showpop(View v) {
		// In this listener only copy() deletes; delete() just dismisses the popup and save() does
		// nothing.
		mPopupWindow = PopupWindowUtil.showChatMsgPopWindowntwo(v,
				AddStudyActivity.this, new PopupWindowUtil.chatMsgListener() {
					public void save() {
					}

					public void delete() {
						mPopupWindow.dismiss();
					}

					public void copy() {
						deletework();
						mPopupWindow.dismiss();
					}
				}, "是否需要删除这一条教育经历？");
	}

	@OnClick({ R.id.doctor_hospital_layout, R.id.doctor_deparment_layout,
			R.id.add_info_group_viewfive, R.id.add_info_group_viewsix,
			R.id.add_info_msg_to_btn, R.id.doctor_jopTitle_layout })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_info_msg_to_btn:
			// Checks run in a fixed order (school, major, start date, end date), and only the
			// first failure is toasted. Dates are tested by their label text, not by the
			// millisecond fields.
			if (StrUtil.isEmpty(hospitalStr)) {
				showToastShort("学校不能为空");
				return;
			}
			if (StrUtil.isEmpty(departmentStr)) {
				showToastShort("专业不能为空");
				return;
			}
			if (datestart.getText().toString().equals("未填写")) {
				showToastShort("入学时间不能为空");
				return;
			}
			if (dateend.getText().toString().equals("未填写")) {
				showToastShort("毕业时间不能为空");
				return;
			}
			if (WHERE == 1) {
				editwork();
			} else {
				addwork();
			}
			break;
		case R.id.add_info_group_viewfive:

			mDateTimePickDialogUtil = new DateTimePickDialogUtil(
					AddStudyActivity.this);
			mDateTimePickDialogUtil.datePicKDialog(datestart);
			mDateTimePickDialogUtil
					.setListener(new DateTimePickDialogUtil.SeleteCallBack() {
						public void result(long date) {
							// A new entry date changes the schoolmate query, so the counts are
							// re-requested right away.
							mDateStart = date;
							getstudent();
						}
					});

			break;
		case R.id.add_info_group_viewsix:
			mDateTimePickDialogUtil = new DateTimePickDialogUtil(
					AddStudyActivity.this);
			mDateTimePickDialogUtil.datePicKDialog(dateend);
			mDateTimePickDialogUtil
					.setListener(new DateTimePickDialogUtil.SeleteCallBack() {
						public void result(long date) {
							mDateEnd = date;
						}
					});
			break;
		case R.id.doctor_hospital_layout:
			Bundle schoolBundle = new Bundle();
			schoolBundle.putString("title", "学校");
			schoolBundle.putString("tag", "province");
			ActivitySkipUtil.startIntentForResult(AddStudyActivity.this,
					AddStudyActivity.this, SchoolInfoActivity.class,
					schoolBundle, ACTIVITY_REQUEST_CODE);
			break;
		case R.id.doctor_deparment_layout:
			Bundle specialBundle = new Bundle();
			specialBundle.putString("title", "专业");
			specialBundle.putString("tag", "province");
			ActivitySkipUtil.startIntentForResult(AddStudyActivity.this,
					AddStudyActivity.this, SpecialInfoActivity.class,
					specialBundle, ACTIVITY_REQUEST_CODE);
			break;
		// Launches the major picker without the title/tag bundle used for doctor_deparment_layout.
		case R.id.doctor_jopTitle_layout:
			ActivitySkipUtil.startIntentForResult(AddStudyActivity.this,
					AddStudyActivity.this, SpecialInfoActivity.class,
					ACTIVITY_REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	// 获取就读学生
	public void getstudent() {
		// Both values go as strings, with entrytime as raw milliseconds, under task code 2097201.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("school", hospitalStr));
		params.add(new BasicNameValuePair("entrytime",mDateStart+""));
		mController.execute(new UIAsnTask(mHandler, params,
				2097201));
	}

	// 添加教育经历
	public void addwork() {
		// The parameters are built before the date check, so a rejected comparison simply discards
		// them.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("school", hospitalStr));
		params.add(new BasicNameValuePair("profession", departmentStr));
		params.add(new BasicNameValuePair("entrytime", mDateStart + ""));
		params.add(new BasicNameValuePair("graduatetime", mDateEnd + ""));
		startTime = datestart.getText().toString();
		endTime = dateend.getText().toString();

		try {

			// If parsing throws, dateCompare keeps its last value, which is false before any
			// successful comparison.
			dateCompare = DateCompare(startTime, endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dateCompare) {
			// The loading dialog is stored in the dialog field so the 53/54/55 reply handling can
			// dismiss it.
			dialog = DialogFactory.lodingDialog(AddStudyActivity.this, "保存中");
			mController
					.execute(new UIAsnTask(mHandler, params,

					2097202));
		} else {
			ToastUtil.showToastShort(AddStudyActivity.this, "毕业时间应大于入学时间");
		}

	}

	// 编辑教育经历
	public void editwork() {
		params = new ArrayList<NameValuePair>();
		// Same fields as addwork plus the record id, sent under task code 2097203 instead of
		// 2097202.
		params.add(new BasicNameValuePair("id", STUDYID + ""));
		params.add(new BasicNameValuePair("school", hospitalStr));
		params.add(new BasicNameValuePair("profession", departmentStr));
		params.add(new BasicNameValuePair("entrytime", mDateStart + ""));
		params.add(new BasicNameValuePair("graduatetime", mDateEnd + ""));
		startTime = datestart.getText().toString();
		endTime = dateend.getText().toString();

		try {
			dateCompare = DateCompare(startTime, endTime);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dateCompare) {
			dialog = DialogFactory.lodingDialog(AddStudyActivity.this, "保存中");
			mController
					.execute(new UIAsnTask(mHandler, params,

					2097203));
		} else {
			ToastUtil.showToastShort(AddStudyActivity.this, "请选择正确的时间");

		}

	}

	// 删除教育经历
	public void deletework() {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", STUDYID + ""));
		// No confirmation is needed here because the popup message already asked the user.
		dialog = DialogFactory.lodingDialog(AddStudyActivity.this, "删除中");
		mController.execute(new UIAsnTask(mHandler, params,
				2097204));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; requestCode is always ACTIVITY_REQUEST_CODE.
		if (resultCode == SET_DEPARMENT_RESULT_CODE) {
			departmentStr = data.getStringExtra("name");
			mDepar_Text.setText(departmentStr);
			haveViewChange = true;
		} else if (resultCode == SET_HOSPITAL_RESULT_CODE) {
			hospitalStr = data.getStringExtra("name");
			hospitalStrid = data.getIntExtra("hospitalStrid", 0);
			mHos_Text.setText(hospitalStr);
			// A new school changes the schoolmate query in the same way a new entry date does.
			getstudent();
			haveViewChange = true;

		}

	}

	// 判断时间
	private boolean DateCompare(String startTime, String endTime)
			throws Exception {
		Date date1 = sdf.parse(startTime);
		Date date2 = sdf.parse(endTime);
		// Whole days between the dates, truncated toward zero. For example, 2014年06月30日 to
		// 2010年09月01日 gives a negative count, so the result is true. Equal dates give 0, also
		// true. A start one day after the end gives 1, which is false.
		if (((date1.getTime() - date2.getTime()) / (1000L * 60L * 60L * 24L)) <= 0)
			return true;
		else
			return false;

	}

	/**
	 * Confirming discards the input by finishing without saving; cancelling only closes the prompt
	 * and keeps the screen.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否放弃当前输入内容？");

		builder.setTitle("提示");

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				arg0.dismiss();
				finish();
			}
		});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
