/*
 * Shows the signed-in doctor's profile and lets each field be edited. onCreate reads the Doctor
 * row from the local database and fills the text views. Each tapped row opens an editor activity,
 * a picker activity, a popup, a date dialog or the camera/gallery flow. Returned values are parked
 * in a pending field (emailStr, nameStr, gender and so on), and modifi sends them through a
 * UIAsnTask on mController. handleMessage receives the ResultEntity and, on error code 0, writes
 * just that column to the database and refreshes the view. The pending field must be set before
 * modifi, because the handler reads it back when the reply arrives.
 */
package com.zenmevo.yipeng.ui.me.activity;
import com.zenmevo.yipeng.doctor.ui.me.activity.YiPengHaoActivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.activitys.DepartmentActivity;
import com.zenmevo.yipeng.ui.activitys.HosiptalInfoActivity;
import com.zenmevo.yipeng.ui.activitys.JobInfoActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.patient.activity.AddToQRCodeActivity;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_person_info)
public class DoctorInfoActivity extends BaseActivity {
	/**
	 * Log tag, taken from the runtime class's simple name.
	 */
	private final String TAG = this.getClass().getSimpleName();

	@ViewInject(R.id.doctor_yipenghao_text)
	private TextView yipenghaoText;
	@ViewInject(R.id.doctor_deparment_text)
	private TextView deparmentText;
	@ViewInject(R.id.doctor_hospital_text)
	private TextView hospitalText;
	@ViewInject(R.id.doctor_jopTitle_text)
	private TextView jopTitleText;
	@ViewInject(R.id.doctor_gender_text)
	private TextView genderText;
	@ViewInject(R.id.doctor_birthday_text)
	private TextView birthdayText;
	@ViewInject(R.id.doctor_email_text)
	private TextView emailText;
	@ViewInject(R.id.doctor_interest_text)
	private TextView interestText;
	@ViewInject(R.id.doctor_information_text)
	private TextView informationText;
	@ViewInject(R.id.doctor_introduction_text)
	private TextView introductionText;
	@ViewInject(R.id.doctor_name_text)
	private TextView nameText;
	@ViewInject(R.id.doctor_head_icon)
	private ImageView headIv;
	@ViewInject(R.id.doctor_QRcode_iv)
	private ImageView qrCodeIV;
	/**
	 * Rebuilt each time the gender or head-photo row is tapped, so it only ever holds the latest
	 * popup.
	 */
	private PopupWindowUtil mPopupWindowUtil;
	private Doctor mDoctor;
	/**
	 * Labels for the head-photo popup; onItemClick treats position 0 as gallery and position 1 as
	 * camera.
	 */
	private String[] reslue;
	/**
	 * Gender labels indexed by stored gender minus one, so stored code 1 shows genderRes[0].
	 */
	private String[] genderRes;
	/**
	 * URI of the image being cropped. It is set before a crop starts and read again when the crop
	 * result returns.
	 */
	private Uri imageUri;
	/**
	 * Request codes for crop results: CROP_BIG_PICTURE follows a camera shot and
	 * CHOOSE_BIG_PICTURE follows a gallery pick.
	 */
	private static final int CROP_BIG_PICTURE = 3;
	private static final int TAKE_SMALL_PICTURE = 2;
	private static final int CHOOSE_BIG_PICTURE = 5;
	/**
	 * Rebuilt as a fresh list before every modifi call.
	 */
	private List<NameValuePair> params;
	/**
	 * File that the camera writes to, or that a gallery crop outputs to; modifiHead uploads this
	 * path.
	 */
	private String photoPath;
	private DownLoadImageUtils downLoadImageUtils;
	/**
	 * Zero-based popup position; the server request and the database both receive gender + 1.
	 */
	private int gender;
	/**
	 * Head image path returned by the upload reply, consumed by message 200.
	 */
	private String headPic;
	/**
	 * Pending values, each set in onActivityResult or a callback just before modifi and read by
	 * the matching handleMessage case after the server confirms.
	 */
	private String departmentStr;
	private String hospitalStr;
	private String jobTitleStr;
	private String emailStr;
	private String informationStr;
	private String introStr;
	private String interestStr;
	private String nameStr;
	private String birthdayDate;
	/**
	 * Loading dialog shared by all requests; each modifi or modifiHead call replaces it, and
	 * handleMessage dismisses it.
	 */
	private Dialog dialog;
	/**
	 * PICTURE is the camera-capture request code; REQUEST_CODE is the gallery-pick request code.
	 */
	private static final int PICTURE = 1002;
	private static final int REQUEST_CODE = 10;
	/**
	 * Result codes that child activities return; onActivityResult matches them against resultCode,
	 * not requestCode.
	 */
	public static final int SET_DEPARMENT_RESULT_CODE = 2004;
	public static final int SET_HOSPITAL_RESULT_CODE = 2003;
	public static final int SET_JOB_RESULT_CODE = 2005;
	public static final int SET_GENDER_CODE = 2006;
	public static final int SET_BIRTHDAY_CODE = 2007;
	public static final int SET_EMAIL_CODE = 2008;
	public static final int SET_NAME_CODE = 2009;
	public static final int SET_INTRODATION = 2010;
	public static final int SET_QUNNAME = 2011;
	public static final int SET_INTEREST = 2012;
	public static final int SET_INFORMATION = 2013;
	/**
	 * Every editor and picker launch uses this one request code, so only the returned result code
	 * tells them apart.
	 */
	private final int ACTIVITY_REQUEST_CODE = 2001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields and @OnClick handler; it must run before initView touches
		// any view.
		ViewUtils.inject(this);
		// Both arrays are loaded before initView, which indexes genderRes.
		reslue = getResources().getStringArray(R.array.photograph);
		genderRes = getResources().getStringArray(R.array.gender);
		initTitle();
		// May be null, in which case initView leaves every view at its layout default.
		mDoctor = DBFactory.findDoctor();
		initView();
	}

	/**
	 * 设置标题栏
	 */
	private void initTitle() {
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("个人信息");
	}

	/**
	 * Sets each view only when the stored value is non-empty, so empty fields keep the layout
	 * text; the edit launchers treat "未填写" as empty.
	 */
	private void initView() {
		if (mDoctor != null) {
			setHeadPic(mDoctor.getHeadpic());
			if (!StrUtil.isEmpty(mDoctor.getName())) {
				nameText.setText(mDoctor.getName());
			}
			if (!StrUtil.isEmpty(mDoctor.getYipenghao())) {
				yipenghaoText.setText(mDoctor.getYipenghao());
			}
			if (!StrUtil.isEmpty(mDoctor.getDeparment())) {
				deparmentText.setText(mDoctor.getDeparment());
			}
			if (!StrUtil.isEmpty(mDoctor.getHospital())) {
				hospitalText.setText(mDoctor.getHospital());
			}
			if (!StrUtil.isEmpty(mDoctor.getJobtitle())) {
				jopTitleText.setText(mDoctor.getJobtitle());
			}
			// Only codes 1 and 2 are shown; for example, 2 selects genderRes[1], and 0 leaves the
			// default text.
			if (mDoctor.getGender() >= 1 && mDoctor.getGender() <= 2) {
				genderText.setText(genderRes[mDoctor.getGender() - 1]);
			}
			if (!StrUtil.isEmpty(mDoctor.getBirthday())) {
				birthdayText.setText(mDoctor.getBirthday());
			}
			if (!StrUtil.isEmpty(mDoctor.getEmail())) {
				emailText.setText(mDoctor.getEmail());
			}
			if (!StrUtil.isEmpty(mDoctor.getInterest())) {
				GKLog.e("mDoctor.getInterest()", mDoctor.getInterest()+ "=====");
				interestText.setText(mDoctor.getInterest());
			}
			if (!StrUtil.isEmpty(mDoctor.getDescription())) {
				informationText.setText(mDoctor.getDescription());
			}
			if (!StrUtil.isEmpty(mDoctor.getIntroduction())) {
				introductionText.setText(mDoctor.getIntroduction());
			}
		}
	}

	/**
	 * 加载头像
	 * 
	 * @param photoPath
	 */
	private void setHeadPic(String photoPath) {
		// A new loader is made on every call; the same default icon is used while loading and on
		// failure.
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils
				.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
		downLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
		GKLog.d(TAG, "headPic=" + mDoctor.getHeadpic());
		// The stored path is relative and is prefixed with Constant.IMAGE_SEVICEROOT to form the
		// full image address.
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + photoPath,
				headIv);
	}

	@Override
	public void handleMessage(Message msg) {
		// Cases 21 to 30 share one pattern. A null msg.obj does nothing and leaves the dialog
		// showing. Error code 0 builds a Doctor holding only the base ID and the changed value,
		// and names the column so DBFactory.updateDoctor writes just that column. Any other code
		// toasts the server's errormsg. The dialog is dismissed either way.
		switch (msg.what) {
		case 21:// 修改邮箱
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				// The database and the view change only after the server reports success, using
				// the pending field saved before the request.
				if (info.getErrorcode() == 0) {
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					doctor.setEmail(emailStr);
					DBFactory.updateDoctor(doctor, "email");
					emailText.setText(emailStr);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 22:// 修改姓名
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					doctor.setName(nameStr);
					DBFactory.updateDoctor(doctor, "name");
					// The name is also kept in shared preferences under "doctor_name", besides the
					// database row.
					SharedPreferencesUtil.setValue(DoctorInfoActivity.this, "doctor_name",
							nameStr);
					nameText.setText(nameStr);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 23:// 修改擅长
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					doctor.setIntroduction(introStr);
					DBFactory.updateDoctor(doctor, "introduction");
					introductionText.setText(introStr);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 24:// 修改兴趣
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					doctor.setInterest(interestStr);
					DBFactory.updateDoctor(doctor, "interest");
					// An empty interest is shown as the "未填写" placeholder instead of blank text.
					if("".equals(interestStr)){
						interestText.setText("未填写");;
					}else{
						interestText.setText(interestStr);	
					}
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 25:// 修改个人简介
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					doctor.setDescription(informationStr);
					DBFactory.updateDoctor(doctor, "description");
					informationText.setText(informationStr);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 26:// 修改科室
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					DialogFactory.dismissDialog(dialog);
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					doctor.setDeparment(departmentStr);
					DBFactory.updateDoctor(doctor, "deparment");
					deparmentText.setText(departmentStr);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 27:// 修改医院
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					DialogFactory.dismissDialog(dialog);
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					doctor.setHospital(hospitalStr);
					DBFactory.updateDoctor(doctor, "hospital");
					hospitalText.setText(hospitalStr);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 28:// 修改职称
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					DialogFactory.dismissDialog(dialog);
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					doctor.setJobtitle(jobTitleStr);
					DBFactory.updateDoctor(doctor, "jobtitle");
					jopTitleText.setText(jobTitleStr);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 29:// 修改生日
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					doctor.setBirthday(birthdayDate);
					DBFactory.updateDoctor(doctor, "birthday");
					birthdayText.setText(birthdayDate);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 30:// 修改性别
			if (msg.obj != null) {
				ResultEntity info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					Doctor doctor = new Doctor();
					doctor.setBaseID(mDoctor.getBaseID());
					// Converts the zero-based popup position to the stored code: position 1 is
					// saved as 2 and shows genderRes[1].
					doctor.setGender(gender + 1);
					DBFactory.updateDoctor(doctor, "gender");
					genderText.setText(genderRes[gender]);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		// Queued by case 30024 after a successful upload. It reloads the avatar from the new
		// headPic, then saves it in the database and under "head_url" in shared preferences.
		case 200:// 更新本地头像
			setHeadPic(headPic);
			Doctor doctor = new Doctor();
			doctor.setBaseID(mDoctor.getBaseID());
			doctor.setHeadpic(headPic);
			DBFactory.updateDoctor(doctor, "headpic");
			SharedPreferencesUtil.setValue(DoctorInfoActivity.this, "head_url", headPic);
			break;
		case 30024:// 上传头像结果
			if (msg.obj != null) {
				try {
					ResultEntity info = (ResultEntity) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else {
						if (info.getErrorcode() == 0) {
							headPic = info.getHeadpic();
							// headPic is assigned before message 200 is queued, because case 200
							// reads it.
							mHandler.sendEmptyMessage(200);
						} else {
							showToastShort(info.getErrormsg());
						}
					}
					DialogFactory.dismissDialog(dialog);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Unlike cases 21 to 30, a null reply here shows a failure toast.
				showToastShort("操作失败！");
			}
			break;
			case 1116:
				GKLog.e("接收到了interest为空","");
				// Shows the placeholder for an empty interest without any server call.
				interestText.setText("未填写");;
				break;
		default:
			break;
		}
	}

	/**
	 * xUtils routes clicks on every listed row layout to this method.
	 */
	@OnClick({ R.id.doctor_hospital_layout, R.id.doctor_deparment_layout,
			R.id.doctor_jopTitle_layout, R.id.doctor_gender_layout,
			R.id.doctor_name_layout, R.id.doctor_head_layout,
			R.id.doctor_yipenghao_layout, R.id.doctor_QRcode_layout,
			R.id.doctor_birthday_layout, R.id.doctor_email_layout,
			R.id.doctor_introduction_layout, R.id.doctor_interest_layout,
			R.id.doctor_information_layout })
	private void onClick(View v) {
		switch (v.getId()) {
		// The hospital picker starts at the "province" level; its choice returns as
		// SET_HOSPITAL_RESULT_CODE with a "name" extra.
		case R.id.doctor_hospital_layout:// 编辑所在的医院信息
			Bundle hospitalBundle = new Bundle();
			hospitalBundle.putString("title", "医院");
			hospitalBundle.putString("tag", "province");
			ActivitySkipUtil.startIntentForResult(this, this,
					HosiptalInfoActivity.class, hospitalBundle,
					ACTIVITY_REQUEST_CODE);
			break;
		case R.id.doctor_deparment_layout:// 编辑科室信息
			Bundle departmentBundle = new Bundle();
			// The department choice returns as SET_DEPARMENT_RESULT_CODE with "name", or as 2012
			// with "departmentName".
			departmentBundle.putString("tag", "big_der");
			ActivitySkipUtil.startIntentForResult(DoctorInfoActivity.this,
					DoctorInfoActivity.this, DepartmentActivity.class,
					departmentBundle, ACTIVITY_REQUEST_CODE);
			break;
		case R.id.doctor_jopTitle_layout:// 编辑职称
			ActivitySkipUtil.startIntentForResult(DoctorInfoActivity.this,
					DoctorInfoActivity.this, JobInfoActivity.class,
					ACTIVITY_REQUEST_CODE);
			break;
		case R.id.doctor_gender_layout:// 编辑性别
			mPopupWindowUtil = new PopupWindowUtil(DoctorInfoActivity.this,
					genderRes);
			// The popup is anchored to the bottom of the root layout person_ll.
			mPopupWindowUtil.showAtLocationWindow(
					findViewById(R.id.person_ll), Gravity.BOTTOM, 0, 0);
			mPopupWindowUtil.setListener(new PopupWindowCallBack() {

				@Override
				public void onItemClick(int position, String result) {
					// Saved before the request so case 30 can show the chosen label and store
					// position + 1.
					gender = position;
					GKLog.d(TAG, "url="+Constant.DOCTOR_LOGIN_UPDATE_GENDER_CODE+(position+1) );
					params = new ArrayList<NameValuePair>();
					// Sent as a one-based string: position 0 becomes "1".
					params.add(new BasicNameValuePair("gender", (position+1)+""));
					modifi(2097179, params);
				}
				
			});
			break;
		case R.id.doctor_name_layout:// 编辑姓名
			// The editor receives a title, the current text (the placeholder is turned into an
			// empty string), and the result code it must send back along with a "content" extra.
			Bundle nameBundle = new Bundle();
			nameBundle.putString("title", "姓名");
			nameBundle.putString("content",
					nameText.getText().toString().equals("未填写") ? "" : nameText
							.getText().toString());
			nameBundle.putInt("result", SET_NAME_CODE);
			Intent intent = new Intent();
			intent.setClass(DoctorInfoActivity.this, DoctorInfoEditActivity.class);
			intent.putExtras(nameBundle);
			startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
			break;
		case R.id.doctor_head_layout:// 设置照片
			mPopupWindowUtil = new PopupWindowUtil(DoctorInfoActivity.this,
					reslue);
			mPopupWindowUtil.showAtLocationWindow(
					findViewById(R.id.person_ll), Gravity.BOTTOM, 0, 0);
			mPopupWindowUtil.setListener(new PopupWindowCallBack() {

				@Override
				public void onItemClick(int position, String result) {
					switch (position) {
					case 0:// 进入相册
						Intent intents = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// The gallery pick returns under REQUEST_CODE and is then cropped into a
						// new file.
						startActivityForResult(intents, REQUEST_CODE);
						break;
					case 1:// 进入相机
						// Makes the folder YiPeng/image under the SD root and an empty timestamped
						// .png file for the camera to write into; the shot returns under PICTURE.
						String path = FileUtil.getSDRoot() + "/"
								+ "YiPeng" + "/"
								+ "image";
						FileUtil.createDir(path);
						photoPath = path + "/" + System.currentTimeMillis()
								+ ".png";
						FileUtil.createNewFile(photoPath);
						initPicture(photoPath, PICTURE);
						break;
					}
				}
			});
			break;
		case R.id.doctor_yipenghao_layout:// 跳转至一朋号
			Class<YiPengHaoActivity> activityClass = YiPengHaoActivity.class;
			Bundle mBundle = new Bundle();
			ActivitySkipUtil.startIntent(DoctorInfoActivity.this,
					activityClass, mBundle);
			break;
		case R.id.doctor_QRcode_layout:// 二维码
			ActivitySkipUtil.startIntent(this, AddToQRCodeActivity.class);
			break;
		case R.id.doctor_birthday_layout:// 编辑生日
			DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(
					this);
			dateTimePickDialogUtil.datePicKDialog(birthdayText);
			dateTimePickDialogUtil
					.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

						@Override
						public void result(long date) {
							// The view and database get a yyyy-MM-dd string in the default time
							// zone, while the server gets the raw millisecond value.
							birthdayDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
							params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("birthdaytime",
									date + ""));
							modifi(2097178, params);

						}
					});
			break;
		case R.id.doctor_email_layout:// 编辑邮箱
			Bundle emailBundle = new Bundle();
			emailBundle.putString("title", "邮箱");
			emailBundle.putString("content",
					emailText.getText().toString().equals("未填写") ? "" : emailText
							.getText().toString());
			emailBundle.putInt("result", SET_EMAIL_CODE);
			Intent emailIntent = new Intent();
			emailIntent.setClass(DoctorInfoActivity.this, DoctorInfoEditActivity.class);
			emailIntent.putExtras(emailBundle);
			startActivityForResult(emailIntent, ACTIVITY_REQUEST_CODE);
			break;
		case R.id.doctor_introduction_layout:// 编辑擅长
			Bundle introBundle = new Bundle();
			introBundle.putString("title", "擅长");
			introBundle.putString("content",
					introductionText.getText().toString().equals("未填写") ? ""
							: introductionText.getText().toString());
			introBundle.putInt("result", SET_INTRODATION);
			Intent introIntent = new Intent();
			introIntent.setClass(DoctorInfoActivity.this, DoctorInfoEditActivity.class);
			introIntent.putExtras(introBundle);
			startActivityForResult(introIntent, ACTIVITY_REQUEST_CODE);
			break;
		case R.id.doctor_interest_layout:
			Bundle interestBundle = new Bundle();
			interestBundle.putString("title", "兴趣爱好");
			interestBundle.putString("content",
					interestText.getText().toString().equals("未填写") ? ""
							: interestText.getText().toString());
			interestBundle.putInt("result", SET_INTEREST);
			Intent interestIntent = new Intent();
			interestIntent.setClass(DoctorInfoActivity.this, DoctorInfoEditActivity.class);
			interestIntent.putExtras(interestBundle);
			startActivityForResult(interestIntent, ACTIVITY_REQUEST_CODE);
			break;
		case R.id.doctor_information_layout:
			Bundle informationBundle = new Bundle();
			informationBundle.putString("title", "个人简介");
			informationBundle.putString("content",
					informationText.getText().toString().equals("未填写") ? ""
							: informationText.getText().toString());
			informationBundle.putInt("result", SET_INFORMATION);
			Intent informationIntent = new Intent();
			informationIntent
					.setClass(DoctorInfoActivity.this, DoctorInfoEditActivity.class);
			informationIntent.putExtras(informationBundle);
			startActivityForResult(informationIntent, ACTIVITY_REQUEST_CODE);
			break;
		}
	}

	/**
	 * 截图
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Crops in place: EXTRA_OUTPUT is the input URI, so the cropped square (2:2 aspect)
		// overwrites the source file. With return-data false, the result is read from the file
		// rather than from the intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Unlike cropImageUri, this writes to a new timestamped file and points photoPath at it, so
	 * the picked original is left as is and modifiHead uploads the cropped copy.
	 */
	private void cropChoseImageUri(Uri uri, int outputX, int outputY,
			int requestCode) {
		String path = FileUtil.getSDRoot() + "/" + "YiPeng" + "/"
				+ "image";
		FileUtil.createDir(path);
		photoPath = path + "/" + System.currentTimeMillis() + ".png";
		FileUtil.createNewFile(photoPath);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		Log.e(TAG,"剪切中");
		Log.e(TAG,photoPath);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns null when the stream cannot be opened or decoding fails; the stream is closed in
	 * every case. Callers use a non-null result as proof that the image is readable.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * The branches test requestCode for camera and gallery first, then resultCode for editor and
	 * picker results, then requestCode for crop results. Crop results normally return RESULT_OK or
	 * cancel, so they do not match the 2003 to 2013 result codes checked earlier.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked here. The crop starts only if a bitmap can be built from
		// photoPath, and that bitmap is recycled at once because it only serves as a readability
		// check.
		if (requestCode == PICTURE) {// 照片
			Bitmap bitmap = PictureUtils.compressImageFromFile(photoPath);
			if (bitmap != null) {
				bitmap.recycle();
				imageUri = Uri.fromFile(new File(photoPath));
				// Crops the camera file to 100 by 100 in place; the result returns under
				// CROP_BIG_PICTURE.
				cropImageUri(imageUri, 100, 100,
						CROP_BIG_PICTURE);
			}
		} else if (requestCode == REQUEST_CODE) {// 相册选择
			if (resultCode == RESULT_OK && data != null) {
				Uri selectedImageUri = data.getData();
				// Turns the picked content URI into a file path through the MediaStore DATA
				// column, reading only the first row.
				Cursor cursor = this.getContentResolver().query(
						selectedImageUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					String pathStr = cursor.getString(0); // 图片文件路径
					cursor.close();

					BitmapFactory.decodeFile(pathStr);
					imageUri = Uri.fromFile(new File(pathStr));
					cropChoseImageUri(imageUri, 100, 100,
							CHOOSE_BIG_PICTURE);
				}
			}
		} else if (resultCode == 1003) {// 多图选择
			// A multi-image result: only the first path is cropped and uploaded, and photoPath is
			// replaced again inside cropChoseImageUri.
			List<String> list = data
					.getStringArrayListExtra("list");
			GKLog.d(TAG, "list=" + list.size());
			photoPath = list.get(0);
			imageUri = Uri.fromFile(new File(photoPath));
			cropChoseImageUri(imageUri, 100, 100, CHOOSE_BIG_PICTURE);
		} else if (resultCode == SET_DEPARMENT_RESULT_CODE) {// 设置科室
			// Editor and picker results all follow the same steps: keep the value in its pending
			// field, then send it with a field-specific request code; handleMessage applies it
			// after the reply.
			departmentStr = data.getStringExtra("name");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("department", departmentStr));
			modifi(2097175, params);
		} else if (resultCode == SET_HOSPITAL_RESULT_CODE) {// 设置医院
			hospitalStr = data.getStringExtra("name");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("hospital", hospitalStr));
			modifi(2097176, params);
		} else if (resultCode == SET_JOB_RESULT_CODE) {// 设置职称
			jobTitleStr = data.getStringExtra("name");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("jobtitle", jobTitleStr));
			modifi(2097177, params);
		} else if (resultCode == DoctorInfoActivity.SET_EMAIL_CODE) {// 设置邮箱
			emailStr = data.getStringExtra("content");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", emailStr));
			modifi(2097170, params);
		} else if (resultCode == DoctorInfoActivity.SET_NAME_CODE) {// 设置姓名
			nameStr = data.getStringExtra("content");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("doctorname", nameStr));
			modifi(2097171, params);
		} else if (resultCode == DoctorInfoActivity.SET_INTRODATION) {// 设置擅长
			introStr = data.getStringExtra("content");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("intro", introStr));
			modifi(2097172, params);
		} else if (resultCode == DoctorInfoActivity.SET_INTEREST) {// 设置兴趣
			interestStr = data.getStringExtra("content");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("interest", interestStr));
			modifi(2097173, params);
		} else if (resultCode == DoctorInfoActivity.SET_INFORMATION) {// 设置个人简介
			informationStr = data.getStringExtra("content");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("description", informationStr));
			modifi(2097174, params);
		} else if(resultCode == 2012){
			// Sends the same department request as the SET_DEPARMENT_RESULT_CODE branch, but reads
			// the "departmentName" extra.
			departmentStr = data.getStringExtra("departmentName");
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("department", departmentStr));
			modifi(2097175, params);
		}else if (requestCode == CROP_BIG_PICTURE) {// 照相机拍照完成,处理拍照截图
			// resultCode is not checked. The in-place crop output at imageUri must decode before
			// it is recompressed into photoPath and uploaded.
			if (imageUri != null) {// 照相机回调完成
				Bitmap bitmap = decodeUriAsBitmap(imageUri);
				if (bitmap != null) {
					PictureUtils.compressImage(bitmap, photoPath);
					modifiHead(photoPath);
				}
			}
		} else if (requestCode == CHOOSE_BIG_PICTURE) {// 相册选择完成，处理选择后的截图
			// imageUri here is the picked source file, while photoPath is the crop output that
			// gets uploaded.
			if (resultCode == RESULT_OK && imageUri != null) {
				Bitmap bitmap = decodeUriAsBitmap(imageUri);
				if (bitmap != null) {
					Log.e(TAG,"选择编辑图片成功");
					Log.e(TAG,photoPath);
					modifiHead(photoPath);
				}
			}
		}
	}

	/**
	 * 编辑图片
	 */

	private void choicePictureCrop() {
		// Opens any image content picker with 1:1, 100 by 100 crop extras writing to imageUri; the
		// result returns under CHOOSE_BIG_PICTURE.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		startActivityForResult(intent, CHOOSE_BIG_PICTURE);
	}

	/**
	 * 拍照
	 * 
	 * @param photo
	 */
	private void initPicture(String photo, int code) {
		// Asks the camera to write the full-size shot into the given file and to use portrait
		// orientation; the result returns under the given code.
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(photo)));
		getImageByCamera.putExtra("android.intent.extra.screenOrientation",
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		startActivityForResult(getImageByCamera, code);
	}

	/**
	 * 更新头像
	 * 
	 * @param photoPath
	 */
	private void modifiHead(String photoPath) {
		// Sends an empty parameter list plus the file path and the "headpic" field to UIAsnTask;
		// the reply arrives in handleMessage as 30024.
		dialog = DialogFactory.lodingDialog(DoctorInfoActivity.this, "修改中");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		mController.execute(new UIAsnTask(mHandler, params,
				photoPath, 30024, "headpic"));
	}
	
	private void modifi(int requestCode,List<NameValuePair> params) {
		// Replaces the shared dialog, so if a second request starts before the first reply, the
		// earlier dialog reference is lost.
		dialog = DialogFactory.lodingDialog(DoctorInfoActivity.this, "修改中");
		// requestCode selects which profile field the task updates; its reply comes back through
		// mHandler to handleMessage.
		mController.execute(new UIAsnTask(mHandler, params,
				requestCode));
	}
}
