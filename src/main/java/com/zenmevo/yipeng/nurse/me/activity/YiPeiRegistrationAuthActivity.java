/*
 * Loads, edits and submits a nurse's registration-approval form: a city, hospitals, departments,
 * an 18-character ID number and an ID-card photo. onCreate sends a fetch through
 * NurseRegistApproveController, and handleSuccessMessage fills the views from the parsed
 * ApproveRegistrationInfo. After that, the city comes back by broadcast, hospitals and departments
 * by activity results, and the photo by a gallery or camera result. The current choice is held in
 * cityID, hospitalIds, departmentIds, identitycard and memberIdCardPic, and submit() sends all of
 * them once onClick's checks pass. The model observer and the broadcast receiver are set up during
 * onCreate and released in onDestroy.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.bean.ApproveRegistrationInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseRegistApproveController;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseRegistApproveModel;
import com.zenmevo.yipeng.nurse.ui.ProvinceCityListActivity;
import com.zenmevo.yipeng.nurse.ui.YipeiSelectDepartmentActivity;
import com.zenmevo.yipeng.nurse.ui.YipeiSelectHospitalActivity;

import java.io.File;
import java.util.List;

public class YiPeiRegistrationAuthActivity extends BaseActivity implements OnClickListener
{
	public static final String TAG = YiPeiRegistrationAuthActivity.class.getSimpleName();
	/**
	 * Request codes for the hospital and department pickers; onActivityResult tells results apart
	 * by these, so they must differ from each other and from the photo codes 10000 and 10001
	 * handled there.
	 */
	private static final int SELECT_HOSPITAL = 1116;
	private static final int SELECT_DEPARTMENT = 1117;
	/**
	 * Local path of the ID-card photo, sent as file_identifyphoto. It is set when the downloaded
	 * photo is saved to disk or a new photo is picked, and stays null if neither has happened
	 * before submit.
	 */
	private String memberIdCardPic;
	private RelativeLayout nurse_registration_city_rl;
	private RelativeLayout nurse_registration_hospital_rl;
	private RelativeLayout nurse_registration_department_rl;
	private TextView nurse_registration_city_tv;
	private TextView nurse_registration_hospital_tv;
	private TextView nurse_registration_department_tv;
	private EditText nurse_registration_idcard_et;
	private ImageView nurse_idcard_delete_iv;
	private ImageView nurse_upload_idcard_ib;
	private Button nurse_submit_registration_btn;
	/**
	 * Scratch builder, replaced each time a list of ids is joined.
	 */
	private StringBuilder sb;
	private ResultEntity mResultEntity;
	private IController mIController;
	private List<ApproveRegistrationInfo.DepList> depList;
	private List<ApproveRegistrationInfo.HospList> hospList;
	private Bundle mBundle;
	private Bundle msgBundle;
	private String msgString;
	private ApproveRegistrationInfo mApproveRegistrationInfo;
	private CityBroadCast mCityBroadCast;
	private String hosNameString;
	private String identitycard;
	private String depNameString;
	private LinearLayout nurse_registration_ll;
	private String authstatus;
	private String cityName;
	private String cityID;
	private ObserverWizard observerWizard;
	private int nurseId;
	private Bundle exBundle;
	/**
	 * Comma-separated ids, built from the server lists or taken as-is from picker results; for
	 * example departments 4 and 9 give "4,9".
	 */
	private String departmentIds;
	private String hospitalIds;
	/**
	 * Picasso callback that shows a toast when an image fails to load; success does nothing.
	 */
	private com.squareup.picasso.Callback.EmptyCallback mEmptyCallback = new com.squareup.picasso.Callback.EmptyCallback()
	{
		@Override
		public void onError()
		{
			showToastLong(R.string.error_download_photo);
		}

		@Override
		public void onSuccess()
		{
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Order matters: views must exist before the receiver can write to them and before
		// listeners are attached, and the observer added in initWidgetView must be in place before
		// initData sends the request whose reply fills those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yipei_registration_auth);
		initWidgetView();
		registBroad();
		initTitleBar();
		setListener();
		initData();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * City changes arrive through this broadcast rather than an activity result, because the city
	 * picker is started with startIntent and not for a result.
	 */
	private void registBroad()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zenmevo.yp.updatechd.view");
		mCityBroadCast = new CityBroadCast();
		registerReceiver(mCityBroadCast, intentFilter);
		
	}
	
	@Override
	public void initTitleBar()
	{
		super.initTitleBar();
		setCenterText(R.string.canregistration);
		// The title bar's left button simply closes the screen without saving.
		setLeftLayoutOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				YiPeiRegistrationAuthActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void handleSuccessMessage(Message m)
	{
		switch (m.what)
		{
			case RequestKey.YP_SUBMIT_REGISTRATION:
				// Marks the auth status as "1" and stores the submitted ID number in the login
				// model, so later reads of that model see the new state before the screen closes.
				LoginNurseModel.getInstance().update(-1, "registerAuthStatus", "1");
				LoginNurseModel.getInstance().update(-1, "identityCard", "" + identitycard);
				showToastShort("保存成功");
				finish();
				break;
			case RequestKey.NURSE_GETREGISTRATION_INFO:
				// The reply body is not carried in the Message; it is read from the model's bundle
				// under "result" and parsed as JSON.
				msgBundle = NurseRegistApproveModel.getInstance().getBundle();
				msgString = msgBundle.getString("result", "");
				mApproveRegistrationInfo = YpJsonUtil.parse(msgString, ApproveRegistrationInfo.class);
				cityID = mApproveRegistrationInfo.getCityID();
				cityName = mApproveRegistrationInfo.getCityName();
				depList = mApproveRegistrationInfo.getDepList();
				hospList = mApproveRegistrationInfo.getHospList();
				String photoPath = mApproveRegistrationInfo.getMemberIdCardPic();
				identitycard = mApproveRegistrationInfo.getIDCard();
				// The auth status comes from the logged-in nurse, not from this reply, and must
				// hold a decimal integer string for the parse further down.
				authstatus = LoginNurseModel.getInstance().getLoginNurse().getAuthstatus();
				GKLog.e("查看数据", authstatus + "--------------");
				// An empty photo path skips the download. Otherwise the image is shown straight
				// from the remote path and also saved to a local file, and memberIdCardPic is set
				// only when that save reports success, so a submit made before then sends the
				// earlier value.
				if (!StrUtil.isEmpty(photoPath))
				{
					final String localPath = FileUtil.getAppLocalPath(photoPath);
					//下载图片
					CommonCallback callback = new CommonCallback()
					{
						@Override
						public void response()
						{
							memberIdCardPic = localPath;
						}

						@Override
						public void onFailure(Exception e)
						{

						}
					};
					// 存在本地缓存磁盘
					PicassoUtil.save(this, localPath, photoPath, callback);
					// 显示图片
					PicassoUtil.display(this, nurse_upload_idcard_ib, photoPath);
				}
				nurse_registration_city_tv.setText(cityName);
				// Joins every hospital id with commas, for example ids 3, 7, 12 giving "3,7,12".
				// The label shows only the first name, with "..." added when there are two or
				// more.
				if (hospList != null && hospList.size() > 0)
				{
					sb = new StringBuilder();
					int size = hospList.size();
					for (int i = 0; i < size; i++)
					{
						sb.append(hospList.get(i).getHospID());
						if (i < size - 1) sb.append(",");
					}
					hospitalIds = sb.toString();
					if (hospList.size() >= 2)
					{
						GKLog.e("look for hospital", hospList.get(0).getHospName() + "=====");
						nurse_registration_hospital_tv.setText(hospList.get(0).getHospName() + "...");
					} else
					{
						nurse_registration_hospital_tv.setText(hospList.get(0).getHospName());
					}
				}
				// Same joining and labelling as for hospitals, applied to the departments.
				if (depList != null && depList.size() > 0)
				{
					sb = new StringBuilder();
					int size = depList.size();
					for (int i = 0; i < size; i++)
					{
						sb.append(depList.get(i).getDepID());
						if (i < size - 1) sb.append(",");
					}
					departmentIds = sb.toString();
					if (depList.size() >= 2)
					{
						nurse_registration_department_tv.setText(depList.get(0).getDepName() + "...");
					} else
					{
						nurse_registration_department_tv.setText(depList.get(0).getDepName());
					}
				}
				
				nurse_registration_idcard_et.setText(identitycard);
				// Status 3 locks the ID number: the field is disabled and its clear icon hidden.
				if (Integer.parseInt(authstatus) == 3)
				{
					nurse_idcard_delete_iv.setVisibility(View.INVISIBLE);
					nurse_registration_idcard_et.setEnabled(false);
				}
				
				break;
			default:
				break;
		}
	}

	@Override
	protected void handleFailMessage(Message m)
	{

		// Failures with no payload are ignored. A "wrong" result shows the login error, and any
		// other result makes the error message be parsed from the model's bundle rather than from
		// m.obj.
		if (m.obj != null)
		{
			msgBundle = (Bundle) m.obj;
			msgString = msgBundle.getString("result", "");
			if ("wrong".equals(msgString))
			{
				showToastShort(R.string.login_error);
			} else
			{
				switch (m.what)
				{
					case RequestKey.YP_SUBMIT_REGISTRATION:
						msgBundle = NurseRegistApproveModel.getInstance().getBundle();
						msgString = msgBundle.getString("result", "");
						mResultEntity = YpJsonUtil.parseResult(msgString);
						showToastShort(mResultEntity.getErrormsg());
						break;
					case RequestKey.NURSE_GETREGISTRATION_INFO:
						msgBundle = NurseRegistApproveModel.getInstance().getBundle();
						msgString = msgBundle.getString("result", "");
						mApproveRegistrationInfo = YpJsonUtil.parse(msgString, ApproveRegistrationInfo.class);
						showToastShort(mApproveRegistrationInfo.getErrormsg());
						break;
					default:
						break;
				}
			}
		}
	}

	private void setListener()
	{
		nurse_registration_city_rl.setOnClickListener(this);
		nurse_registration_hospital_rl.setOnClickListener(this);
		nurse_registration_department_rl.setOnClickListener(this);
		nurse_idcard_delete_iv.setOnClickListener(this);
		nurse_upload_idcard_ib.setOnClickListener(this);
		nurse_submit_registration_btn.setOnClickListener(this);
		nurse_registration_ll.setOnClickListener(this);
		// The clear icon follows the text: it is shown while the text changes and hidden once the
		// field becomes empty. beforeTextChanged sees the old text, so clearing a non-empty field
		// keeps it visible until afterTextChanged hides it.
		nurse_registration_idcard_et.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				nurse_idcard_delete_iv.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				if (s.length() > 0)
				{
					nurse_idcard_delete_iv.setVisibility(View.VISIBLE);
				} else
				{
					nurse_idcard_delete_iv.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (s.length() == 0)
				{
					nurse_idcard_delete_iv.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes the observer and unregisters the receiver added during onCreate, so neither
		// outlives the activity.
		NurseRegistApproveModel.getInstance().remove(observerWizard);
		unregisterReceiver(mCityBroadCast);
		if (depList != null) depList.clear();
		if (hospList != null) hospList.clear();
		System.gc();
	}

	private void initData()
	{
		// Sets the loading text, then requests the saved registration with an empty bundle; the
		// reply is handled in handleSuccessMessage or handleFailMessage under
		// NURSE_GETREGISTRATION_INFO.
		setLoadingDialogText(R.string.loading);
		nurseId = LoginNurseModel.getInstance().getLoginNurse().getId();
		mIController = new NurseRegistApproveController(this);
		mBundle = new Bundle();
		mIController.processCommand(RequestKey.NURSE_GETREGISTRATION_INFO, mBundle);
	}

	private void initWidgetView()
	{
		nurse_registration_city_rl = (RelativeLayout) findViewById(R.id.nurse_registration_city_rl);
		nurse_registration_hospital_rl = (RelativeLayout) findViewById(R.id.nurse_registration_hospital_rl);
		nurse_registration_department_rl = (RelativeLayout) findViewById(R.id.nurse_registration_department_rl);
		nurse_registration_city_tv = (TextView) findViewById(R.id.nurse_registration_city_tv);
		nurse_registration_hospital_tv = (TextView) findViewById(R.id.nurse_registration_hospital_tv);
		nurse_registration_department_tv = (TextView) findViewById(R.id.nurse_registration_department_tv);
		nurse_registration_idcard_et = (EditText) findViewById(R.id.nurse_registration_idcard_et);
		nurse_idcard_delete_iv = (ImageView) findViewById(R.id.nurse_idcard_delete_iv);
		nurse_upload_idcard_ib = (ImageView) findViewById(R.id.nurse_upload_idcard_ib);
		nurse_submit_registration_btn = (Button) findViewById(R.id.nurse_submit_registration_btn);
		nurse_registration_ll = (LinearLayout) findViewById(R.id.nurse_registration_ll);
		// The observer is attached to the model singleton here, before any request is sent, and
		// removed again in onDestroy.
		observerWizard = new ObserverWizard(this, null);
		NurseRegistApproveModel.getInstance().add(observerWizard);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Tapping the form background hides the soft keyboard.
			case R.id.nurse_registration_ll:
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			}
			case R.id.nurse_idcard_delete_iv:
				nurse_registration_idcard_et.getText().clear();
				break;
			case R.id.nurse_upload_idcard_ib:
				MenuPopupWindow mPopupWindowUtil = new MenuPopupWindow(this, R.array.photograph,
						new PopupWindowCallBack()
						{
							@Override
							public void onItemClick(int position, String result)
							{
								// Menu position 0 opens the photo picker and position 1 the
								// camera. The camera file is created under TAG, so
								// onActivityResult can look up the same file with
								// getPhotoFile(TAG).
								switch (position)
								{
									case 0:
										PhotoUtil.requestSelectPhoto(YiPeiRegistrationAuthActivity.this);
										break;
									case 1:
										File photoFile = PhotoFileUtil.getInstance().createPhotoFile(TAG);
										PhotoUtil.requestTakePhoto(YiPeiRegistrationAuthActivity.this,
												10001, photoFile);
										break;
									default:
										break;
								}
							}
						});
				mPopupWindowUtil.showAtBottom();
				break;
			case R.id.nurse_registration_city_rl:
				exBundle = new Bundle();
				exBundle.putString("flag", "province");
				ActivitySkipUtil.startIntent(this, ProvinceCityListActivity.class, exBundle);
				break;
			case R.id.nurse_registration_hospital_rl:
				// Hospitals are chosen per city, so an empty city label blocks the picker; the
				// current cityID and cityName go with the request.
				if ("".equals(nurse_registration_city_tv.getText().toString()))
				{
					showToastShort("请先选择熟悉的城市");
					return;
				}
				exBundle = new Bundle();
				exBundle.putString("success", "set_success");
				exBundle.putString("cityID", cityID);
				exBundle.putString("cityName", cityName);
				ActivitySkipUtil.startIntentForResult(this, YipeiSelectHospitalActivity.class, exBundle,
						SELECT_HOSPITAL);
				break;
			case R.id.nurse_registration_department_rl:
				exBundle = new Bundle();
				exBundle.putString("success", "set_success");
				ActivitySkipUtil.startIntentForResult(this, YipeiSelectDepartmentActivity.class, exBundle,
						SELECT_DEPARTMENT);
				break;
			// Validation runs in order and stops at the first failure: the city, hospital and
			// department labels must be non-empty, then the trimmed ID number must be 18
			// characters and pass StrUtil.isIdCard. Only the visible labels are checked here, not
			// the id strings.
			case R.id.nurse_submit_registration_btn:
				String cityString = nurse_registration_city_tv.getText().toString();
				if ("".equals(cityString))
				{
					showToastShort("请选择熟悉城市");
					return;
				}
				String hosString = nurse_registration_hospital_tv.getText().toString();
				if ("".equals(hosString))
				{
					showToastShort("请选择熟悉医院");
					return;
				}
				String depString = nurse_registration_department_tv.getText().toString();
				if ("".equals(depString))
				{
					showToastShort("请选择熟悉科室");
					return;
				}
				identitycard = nurse_registration_idcard_et.getText().toString().trim();
				if (StrUtil.isEmpty(identitycard) || identitycard.length() != 18 || !StrUtil.isIdCard(identitycard))
				{
					showToastShort("请输入18位正确的身份证号！");
					return;
				}
				GKLog.e("look for idcard num", identitycard + "=====");
				submit();
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a new controller and sends every current selection in one bundle; the outcome comes
	 * back under YP_SUBMIT_REGISTRATION.
	 */
	private void submit()
	{
		setLoadingDialogText(R.string.submiting);
		mIController = new NurseRegistApproveController(this);
		Bundle submitBundle = new Bundle();
		submitBundle.putString("membersIdCard", identitycard);
		submitBundle.putString("cityId", cityID);
		submitBundle.putString("hospitalIds", hospitalIds);
		submitBundle.putString("departmentIds", departmentIds);
		submitBundle.putString("file_identifyphoto", memberIdCardPic);
		GKLog.e("查看数据",
				identitycard + "--" + cityID + "--" + hospitalIds + "--" + departmentIds + "memberIdCardPic"
						+ memberIdCardPic);
		mIController.processCommand(RequestKey.YP_SUBMIT_REGISTRATION, submitBundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		GKLog.e("查看数据", requestCode + "========" + resultCode);
		// The ids are taken as returned. The names are split on commas, and the label shows the
		// first name, adding "..." when there are several, so "A,B" gives "A...". An empty string
		// splits to one empty item and gives an empty label, and a string of only commas such as
		// ",," splits to nothing and also clears the label.
		if (resultCode == RESULT_OK && requestCode == SELECT_HOSPITAL)
		{
			if (data != null)
			{
				hospitalIds = data.getExtras().getString("hospitalId", "");
				hosNameString = data.getExtras().getString("hospital", "");
				String hosList[] = hosNameString.split(",");
				if (hosList != null && hosList.length >= 0)
				{
					if (hosList.length > 1)
					{
						nurse_registration_hospital_tv.setText(hosList[0] + "...");
					} else if (hosList.length == 1)
					{
						nurse_registration_hospital_tv.setText(hosList[0]);
					} else
					{
						nurse_registration_hospital_tv.setText("");
					}
				}
			}

		} else if (resultCode == RESULT_OK && requestCode == SELECT_DEPARTMENT)
		{
			if (data != null)
			{
				departmentIds = data.getExtras().getString("departmentId", "");
				depNameString = data.getExtras().getString("department", "");
				String[] depList = depNameString.split(",");
				if (depList != null && depList.length >= 0)
				{
					if (depList.length > 1)
					{
						nurse_registration_department_tv.setText(depList[0] + "...");
					} else if (depList.length == 1)
					{
						nurse_registration_department_tv.setText(depList[0]);
					} else
					{
						nurse_registration_department_tv.setText("");
					}
				}
			}
		} else if (resultCode == RESULT_OK
				&& (requestCode == 10001 || requestCode == 10000))
		{
			String path = null;
			if (requestCode == 10001)
			{
				File photoFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
				if (photoFile != null && photoFile.exists())
				{
					path = PhotoUtil.saveImageAs(photoFile.getAbsolutePath(), true);
				}
			} else if (requestCode == 10000)
			{
				path = PhotoUtil.responseSelectPhoto(this, data, true);
			}
			if (path != null)
			{
				memberIdCardPic = path;
				PicassoUtil.display(this, nurse_upload_idcard_ib, memberIdCardPic);
			}
		}
	}

	/**
	 * Stores the broadcast city, reading the id as an int so a missing id becomes "-1". It also
	 * clears the hospital label and hospitalIds, since hospitals depend on the city, while the
	 * departments are kept.
	 */
	public class CityBroadCast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null)
			{
				GKLog.e("查看数据", "arg1=====CityBroadCast===arg0");
				cityID = intent.getExtras().getInt("cityId", -1) + "";
				cityName = intent.getExtras().getString("cityName", "");
				nurse_registration_city_tv.setText(cityName);
				nurse_registration_hospital_tv.setText("");
				hosNameString = "";
				hospitalIds = "";
			}

		}
	}
}
