/*
 * Shows one patient's specialized medical record book and lets the doctor edit it when the server
 * allows. onCreate binds the views and reads medicalId from the intent extras, then asks
 * SpecializedBookController for the details. handleDataUpdateMessage receives the detail code,
 * copies the SpecializedBookModel bean into member fields, fills the views and applies one of
 * seven edit modes chosen by mCanEdit. The save button gathers the inputs into netBundle and sends
 * the change command; when that command succeeds the screen closes. Before opening the picture
 * editor, onClick stores the unsaved inputs in oldStateBundle, and the next detail load puts them
 * back over the server values.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.SpecializedBookDetailsInfo;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.MyGridView;
import com.zenmevo.base.widget.MyListView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.controller.SpecializedBookController;
import com.zenmevo.yipeng.doctor.model.SpecializedBookModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: SpecializedBookDetailsActivity
 * @Description:专科病历本详情
 * 
 */
public class SpecializedBookDetailsActivity extends BaseActivity implements View.OnClickListener {

	//专科病历本详情bean
	private SpecializedBookDetailsInfo specializedBookDetailsInfo;
	
	/**
	 * Replaced with a new adapter each time setGridView runs, which happens on every detail load.
	 */
	private MyGridViewAdapter adapter;
	/**
	 * Created only when the loaded track list has at least one entry, and it wraps that same list
	 * object.
	 */
	private SpecializedTrackAdapter mTrackAdapter;
	
	//疾病特征
	private String mDiseaseStatus = "";
	//治疗效果
	private String mEffect = "";
	//邮箱
	private String mEmail = "";
	//运动时间
    private String mExerciseTime = "";
    //性别(1/2/0,男/女/未知)
    private int mGender = 1;
    //姓名
    private String mName = "";
    //健康追踪（0/1,不追踪/追踪）
    private int mHealthTrack;
    
    //图片集
    private String mImages = "";
    /**
     * Read from the intent extras in initData and then overwritten by the loaded bean. It is sent
     * as a string in both requests and passed as an int to the picture editor.
     */
    private int medicalId;
    
    //电话号码
    private String mPhone = "";
    
    //解决方案
    private String mSolution = "";
    
    //医生建议
    private String mSuggest = "";
    
    //所选时间
    private String mTrackTime = "";
    
    //工作时间
    private String mWorkTime = "";
    
    //追踪详情
    private List<SpecializedBookDetailsInfo.trackTimeBean> mTrackList = new ArrayList<SpecializedBookDetailsInfo.trackTimeBean>();
    
    //编辑状态(0为不可编辑)
    private int mCanEdit;
    
    //医生ID
    private int mDoctorId;
    /**
     * Read from the "state" extra in initData, with 0 when the extra is absent.
     */
    private int mState;
    
    //网络请求及页面跳转参数
    private Bundle netBundle = new Bundle();
    
    /** 跳转编辑页面的请求码：图片编辑，病例特点编辑 */
    private static final int SPECIALIZED_BOOK_EDIT_PICTURE = 1,SPECIALIZED_BOOK_EDIT_STATE = 2;
    
	/**
	 * Bound in initWidgetView. The save check also uses mShowTimeTextView: an empty text there
	 * means no tracking end date has been picked.
	 */
	private TextView				mExerciseTimeTextView,	//运动时间
									mWorkTimeTextView,		//工作时间
									mPhoneNumTextView,		//手机号码
									mEmailTextView,			//邮箱
									mNameTextView,			//姓名
									mDiseaseStatusTextView, //疾病特征
									mShowTimeTextView, 		//轨迹时间显示
									mEditPictureTextView,   //编辑图片
									mSexTextView;  			//性别

    //上次编辑结果保存
    private Bundle oldStateBundle;

	//列表和网格自定义view
	private MyListView 				mMyListView;
	/**
	 * setGridView sizes this grid to a single row with one column per image.
	 */
	private MyGridView 				mMyGridView;
	/**
	 * The track section is hidden when the loaded list is empty. The top section becomes invisible
	 * when the detail request fails.
	 */
	private LinearLayout 			mTrackLinearLayout,mTopLinearLayout;
	//解决方案编辑框，治疗效果编辑框，医生建议编辑框
	private EditText 				mSolutionEditText, mTreatmentEffectEditText, mDocAdaviceEditText;
	//轨迹是否开启
	private RadioButton 			mYesRadioButton, mNoRadioButton;
	//激活状态页面
	private RelativeLayout 			mIntent2StatusRelativeLayout,
									mSelectTimeRelativeLayout, //选择追踪时间
									mShowTimeRelativeLayout;	//显示追踪时间
	/**
	 * Clicking it always opens the date picker, even when tracking is already on.
	 */
	private ImageView specialized_riqi_iv;//日期 图标
	//数据Controller
	private IController mIController;
	/** 监听器 */
	private ObserverWizard observerWizard;
	//加载对话框
	private Dialog mDialog;
	
	//返回消息处理
	private Bundle msgBundle;
	/**
	 * Holds the "result" text from a failure message, which handleFailMessage shows as a toast.
	 */
	private String msgString;
	/** 消息处理 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		 // The message code selects the branch: the detail code rebuilds the whole screen, and the
		 // change code means the save succeeded.
		 super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE: //专科病历本详情
			// The bean comes from the SpecializedBookModel singleton and not from the message, so
			// the model has to be filled before this message arrives.
			specializedBookDetailsInfo = SpecializedBookModel.getInstance().getSpecializedBookDetailsInfo();
 			
			//从bean类中获取数据
			mCanEdit = specializedBookDetailsInfo.getCanEdit();
			// Every field is overwritten on each load, including the reload after the picture
			// editor returns. Unsaved inputs survive only through oldStateBundle further down.
			mDiseaseStatus = specializedBookDetailsInfo.getDiseaseStatus();
			mDoctorId = specializedBookDetailsInfo.getDoctorId();
			mEffect = specializedBookDetailsInfo.getEffect();
			mEmail = specializedBookDetailsInfo.getEmail();
			mExerciseTime = specializedBookDetailsInfo.getExerciseTime();
			mGender = specializedBookDetailsInfo.getGender();
			mName = specializedBookDetailsInfo.getName();
			mHealthTrack = specializedBookDetailsInfo.getHealthTrack();
			mImages = specializedBookDetailsInfo.getImages();
			medicalId = specializedBookDetailsInfo.getMedicalId();
			mPhone = specializedBookDetailsInfo.getPhone();
			mSolution = specializedBookDetailsInfo.getSolution();
			mSuggest = specializedBookDetailsInfo.getSuggest();
			mTrackList = specializedBookDetailsInfo.getTrackList();
			mTrackTime = specializedBookDetailsInfo.getTrackTime();
			// Last field copied. The grid built next splits mImages on commas, and an empty string
			// is turned into a zero-length array, because "".split(",") would give one empty
			// entry.
			mWorkTime = specializedBookDetailsInfo.getWorkTime();
			
			//GridView部分
			setGridView(mMyGridView, "", "".equals(mImages) ? new String[0] : mImages.split(","));
			
			// Name and contact fields are shown exactly as the server sent them.
			mNameTextView.setText(mName);//显示姓名
			//显示性别
			if (1 == mGender) {
				// Gender 1 shows male and 2 shows female. Any other value resets mGender to 0 and
				// leaves the sex text view as it was.
				mSexTextView.setText("男");

			} else if (2 == mGender) {
				mSexTextView.setText("女");

			} else {
				mGender = 0;
			}
			
			mWorkTimeTextView.setText(mWorkTime);//显示工作时间
			mExerciseTimeTextView.setText(mExerciseTime);//显示运动时间
			mPhoneNumTextView.setText(mPhone);//显示手机号码
			mEmailTextView.setText(mEmail);//显示邮箱

			//显示时间(截取日期部分)
			if(!"".equals(mTrackTime)){
				// Shows the first 11 characters of the track time string. mTrackTime is then
				// replaced by its millisecond value from DateUtil.toLong, so from here on it holds
				// epoch milliseconds as text, which the save check reads with Long.parseLong.
				mShowTimeTextView.setText(mTrackTime.substring(0, 11));
				//将mTrackTime转换为时间戳
				mTrackTime = String.valueOf(DateUtil.toLong(mTrackTime));
			}
			
			// A null list leaves the track section at its layout visibility.
			if(mTrackList!=null){
				if(mTrackList.size()==0){
					mTrackLinearLayout.setVisibility(View.GONE);
				}else{
					mTrackLinearLayout.setVisibility(View.VISIBLE);
					mTrackAdapter = new SpecializedTrackAdapter(mTrackList);
					mMyListView.setAdapter(mTrackAdapter);
				}
			}
			
			//设定相应的编辑状态和激活状态
			if (0 == mCanEdit) {
				//不可编辑
				docIsCanEdit("病历本详情", false, View.INVISIBLE, false,0xff676a6d, false, false,false, 8,8);
				// Mode 0 is read-only: the title is the details title, every input and the picture
				// button are disabled, both time rows are GONE (8), and hints stand in for empty
				// text.
				mSolutionEditText.setHint("暂无解决方案");//解决方案
				mDocAdaviceEditText.setHint("暂无医生建议");
				mTreatmentEffectEditText.setHint("暂无治疗效果");
			} else if (1 == mCanEdit) {
				// Mode 1: solution, advice and effect are editable. The picture button stays grey
				// and disabled, the select-time row is VISIBLE (0) and the show-time row is GONE.
				docIsCanEdit( "上传病历本信息",false, View.INVISIBLE, false, 0xff676a6d, true, true, true,8,0);
			} else if (2 == mCanEdit) {
				//图片及各编辑框均可编辑
				docIsCanEdit("上传病历本信息", true, View.VISIBLE, true, 0xff13ab3b, true, true, true,8,0);
			} else if (3 == mCanEdit) {
				// Mode 3: solution is locked while advice and effect stay editable. The show-time
				// row is visible and the select-time row is hidden.
				docIsCanEdit("上传病历本信息", false, View.INVISIBLE, false, 0xff676a6d, false, true, true,0,8);
			} else if (4 == mCanEdit) {
				// Mode 4 matches mode 3 for the inputs, but shows the select-time row instead of
				// the show-time row.
				docIsCanEdit( "上传病历本信息",false, View.INVISIBLE, false, 0xff676a6d, false, true, true,8,0);
			} else if (5 == mCanEdit) {
				// Mode 5 is like mode 4 but enables the picture button and colours it green.
				docIsCanEdit( "上传病历本信息",false, View.INVISIBLE, true, 0xff13ab3b, false, true, true,8,0);
			} else if (6 == mCanEdit) {
				// Mode 6 is like mode 5 but shows the show-time row instead of the select-time
				// row.
				docIsCanEdit( "上传病历本信息",false, View.INVISIBLE, true, 0xff13ab3b, false, true, true,0,8);
			} else {
				// Any other mode only shows an error toast. No title or enabled state is applied,
				// yet listeners are still attached below.
				showToastShort(R.string.sys_error);
			}
			//设定“是否开启健康轨迹”的状态
			if(mHealthTrack==0){
				// Only 0 means no tracking; any other value checks "yes".
				mNoRadioButton.setChecked(true);
			}else{
				mYesRadioButton.setChecked(true);
			}
			//将从编辑页面返回的结果传入 相应“编辑框”
			if (oldStateBundle != null) {
				//激活状态
				mDiseaseStatus = oldStateBundle.getString("state", "");
				//解决方案
				mSolution = oldStateBundle.getString("solution", "");
				// Runs only after the picture editor, since oldStateBundle is filled only in the
				// picture branch of onClick. It replaces the fresh server values with what the
				// doctor had typed.
				mSuggest = oldStateBundle.getString("suggest", "");
				//治疗效果
				mEffect = oldStateBundle.getString("effect", "");
				//选择时间
				mTrackTime = oldStateBundle.getString("trackTime", "");
				// Logs the restored track time string at error level.
				GKLog.e("look for tracktime", mTrackTime+"====");
				
				// -1 stands for a missing key; a stored value is one of the View visibility
				// constants.
				int showVisible = oldStateBundle.getInt("showrelative", -1);
				//追踪时间显示栏
				if (showVisible == -1) {
					//传入信息为空则，设定其为不显示
					mShowTimeRelativeLayout.setVisibility(View.GONE);
				} else {
					//若有，则显示传入的显示状态
					mShowTimeRelativeLayout.setVisibility(showVisible);
					//当存在时间，显示时间
					if (showVisible != View.GONE && !"".equals(oldStateBundle.getString("showtextview", ""))) {
						// Puts back the date text that was displayed before leaving, but only when
						// the row is shown and the text was not empty.
						mShowTimeTextView.setText(oldStateBundle.getString("showtextview", ""));
					}
				}
				//选择追踪时间栏
				int selectVisible = oldStateBundle.getInt("selectrelative", -1);
				// Handled the same way as the show-time row, with -1 meaning absent.
				if (selectVisible == -1) {
					mSelectTimeRelativeLayout.setVisibility(View.GONE);
				} else {
					// docIsCanEdit skipped both rows while the stash existed, so this block sets
					// them instead.
					mSelectTimeRelativeLayout.setVisibility(selectVisible);
					if (selectVisible != View.GONE) {
						//健康状态（选择/未选择）
						boolean flag = oldStateBundle.getBoolean("yesselect", false);
						// Restores the radio choice and the tracking flag together, so
						// mHealthTrack matches the buttons.
						if (!flag) {
							mNoRadioButton.setChecked(true);
							mHealthTrack = 0;
						} else {
							mYesRadioButton.setChecked(true);
							mHealthTrack = 1;
						}
					}
				}
				// Clearing the stash makes the next load use server values again and lets
				// docIsCanEdit set the time rows.
				oldStateBundle.clear();
				oldStateBundle = null;
			}
			
			//填入激活状态，解决方案，效果
			setStateTextView();
			// The inputs are filled after the restore, so restored text wins over server text.
			mSolutionEditText.setText(mSolution);
			mDocAdaviceEditText.setText(mSuggest);
			mTreatmentEffectEditText.setText(mEffect);

			//监听方法
			setListener();

			// setListener runs on each load, so it replaces the save listener every time.
			break;
			
		case RequestKey.DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE://更新信息
			// Save succeeded: show a toast and close the screen.
			showToastShort("保存成功");
			finish();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * @Method: setStateTextView
	 * @Description:设定激活状态
	 * 
	 */
	private void setStateTextView() {
		//若从病历本详情页面带进的激活状态为空
		if ("".equals(mDiseaseStatus)) {
			// Mode 2 gets a prompt to choose; every other mode gets the "no description" text. The
			// picture branch of onClick turns both placeholders back into "" when it stores state.
			if (2 == mCanEdit) {
				mDiseaseStatusTextView.setText("请选择病例特点");
			} else {
				mDiseaseStatusTextView.setText("该患者暂无病例特点描述");
			}
		} else {
			mDiseaseStatusTextView.setText(mDiseaseStatus);
		}

	}
	
	/**
	 * @Method: docIsCanEdit
	 * @Description:对应的状态下，设定标题，编辑按钮是否可点击，编辑框中是否可编辑，时间栏是否显示

	 * @param titleName 标题
	 * @param toStatus  未使用
	 * @param visible   未使用
	 * @param editPic   编辑按钮是否可点击
	 * @param editPicColor 编辑按钮的颜色
	 * @param editSolution 解决方案是否可编辑
	 * @param eidtAdvice 医生建议是否可编辑
	 * @param editEffec 治疗效果是否可编辑
	 * @param showTime 追踪时间显示栏的可见性
	 * @param selTime 追踪时间选择栏的可见性
	 * 
	 */
	private void docIsCanEdit(String titleName, boolean toStatus,
			int visible, boolean editPic, int editPicColor,
			boolean editSolution, boolean eidtAdvice,boolean editEffec,int showTime,
			int selTime) {
		// toStatus and visible are accepted but never read in this method.
		setCenterText(titleName);
		mEditPictureTextView.setEnabled(editPic);
		mEditPictureTextView.setTextColor(editPicColor);
		mSolutionEditText.setEnabled(editSolution);
		mDocAdaviceEditText.setEnabled(eidtAdvice);
		mTreatmentEffectEditText.setEnabled(editEffec);
		
		// When a stash exists, the restore block in handleDataUpdateMessage sets both rows itself,
		// so this skips them.
		if (oldStateBundle == null) {
			mShowTimeRelativeLayout.setVisibility(showTime);
			mSelectTimeRelativeLayout.setVisibility(selTime);
		}
	
	}

	/**
	 * @Method: setListener
	 * @Description:为控件布置监听器，并设定Controller
	 * 
	 */
	private void setListener() {
		//若为可编辑病历本状态
		if (0 != mCanEdit) {
			//完成编辑
			setRightLayout00Text(R.string.save);
			// Attached only when mCanEdit is not 0, so read-only mode has no save button action.
			setRightLayout00OnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//验证：若是开启健康追踪，需输入解决方案
					if (mYesRadioButton.isChecked()&&"".equals(mSolutionEditText.getText().toString().trim())) {
						showToastShort("请填写解决方案");
					} else {
						//初始化数据服务
						mIController = new SpecializedBookController(SpecializedBookDetailsActivity.this);
				
						// A new Bundle drops keys that onClick put in for the editor screens.
						netBundle = new Bundle();
						//病历本ID
						netBundle.putString("medicalId", medicalId+"");
						//医生ID
						netBundle.putString("doctorId", mDoctorId+"");
						//健康追踪（0/1,不追踪/追踪）
						netBundle.putString("healthTrack", mHealthTrack+"");

						//验证是否开启追踪
						//获取当前日期
						Calendar mC=Calendar.getInstance();
						// The cutoff is tomorrow at 00:00:00.000. For example, at 15:30 on any day
						// the end date must be at or after the next midnight, so a date on the
						// current day is rejected.
						mC.setTime(new Date());
						//设定下一天
						mC.add(Calendar.DAY_OF_YEAR,1);
						//将下一天的时，分，秒，毫秒清零
						mC.set(Calendar.HOUR_OF_DAY,0);
						// Hours are zeroed above, and minutes, seconds and milliseconds here,
						// leaving exactly midnight.
						mC.set(Calendar.MINUTE,0);
						mC.set(Calendar.SECOND,0);
						mC.set(Calendar.MILLISECOND,0);
						
						//当不开启追踪，则追踪栏为空，否则验证所选时间
						if (!mYesRadioButton.isChecked()) {
							//清空时间栏
							mTrackTime = "";
						} else {
							GKLog.e("look for time ", mTrackTime+"========"+mC.getTimeInMillis()
									+"==="+DateUtil.toString(mC.getTimeInMillis(), "yyyy-MM-dd HH-mm-ss"));
							// An empty displayed date means no end date was picked while "yes" is
							// checked.
							if("".equals(mShowTimeTextView.getText().toString())){
								showToastShort("请选择追踪结束日期，或选择不追踪");
								return;
							}
							// mTrackTime must hold numeric milliseconds at this point, set either
							// by the date picker callback or by the conversion during load.
							if(Long.parseLong(mTrackTime)<mC.getTimeInMillis()){
								showToastShort("所选时间不能小于第二天凌晨");
								return;
							}
						}
						// When tracking is off, an empty trackTime is sent.
						netBundle.putString("trackTime", mTrackTime);
						// Every value sent is read back from the views and trimmed, not taken from
						// the fields loaded from the server.
						mDiseaseStatus = mDiseaseStatusTextView.getText().toString().trim();
						//激活状态
						netBundle.putString("diseaseStatus", mDiseaseStatus);
						mSuggest = mDocAdaviceEditText.getText().toString().trim();
						//医生建议
						netBundle.putString("suggest", mSuggest);
						mSolution = mSolutionEditText.getText().toString().trim();
						//解决方案
						netBundle.putString("solution", mSolution);
						mEffect = mTreatmentEffectEditText.getText().toString().trim();
						//治疗效果
						netBundle.putString("effect", mEffect);
				
						// The request always includes platformType "1".
						netBundle.putString("platformType", "1");
				
						// On success the reply comes back as the change code in
						// handleDataUpdateMessage, which closes the screen.
						mIController.processCommand(RequestKey.DOCTOR_CHANGE_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE, netBundle);
						// Resets the calendar once the request has been sent.
						mC.clear();
					}
				}
			});
		}
		// All of these go through this activity's onClick, which switches on the view id.
		mYesRadioButton.setOnClickListener(this);
		mNoRadioButton.setOnClickListener(this);
		mIntent2StatusRelativeLayout.setOnClickListener(this);
		mEditPictureTextView.setOnClickListener(this);
		specialized_riqi_iv.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results with data are handled. Code 2 comes from the state editor and updates
		// the text and the field. Code 1 comes from the picture editor and reloads everything, and
		// that reload restores oldStateBundle.
		if ((data != null) && (resultCode == Activity.RESULT_OK)) {
			//状态页面返回数据
			if (requestCode == 2) {
				// A null extra would set empty text and a null status.
				String stateString = data.getStringExtra("state");
				mDiseaseStatusTextView.setText(stateString);
				mDiseaseStatus = stateString;
			} else if (requestCode == 1) {
			//获取编辑好的病例图片，重新从网络获取，即填入GridView
				getNetData();
			} else {
				// Any other request code only shows an error toast.
				showToastShort("系统错误，请联系客服提交问题");
			}
		}
	}

	@Override
	protected void handleFailMessage(Message message) {
		super.handleFailMessage(message);
		// The failure message carries a Bundle whose "result" text is shown for every request
		// code.
		msgBundle = (Bundle) message.obj;
		msgString = msgBundle.getString("result", "");
		switch (message.what) {
		case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE:
			// A failed detail load hides the top section so no empty record is shown.
			mTopLinearLayout.setVisibility(View.INVISIBLE);
			break;
		
		default:
			break;
		}
		showToastShort(msgString);
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		// Dismisses the loading dialog whenever a request finishes, whichever one it was.
		DialogFactory.dismissDialog(mDialog);

	}

	@Override
	protected void handleStartMessage(Message message) {
		super.handleStartMessage(message);
		switch (message.what) {
		case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE:
			// Only detail loads show a loading dialog; saves do not.
			mDialog = DialogFactory.createLoadDialog(this, R.string.loading);
			mDialog.show();
			break;
			
		default:
			break;
		}

	}

	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局，初始化控件、标题、数据
		setContentView(R.layout.activity_specialized_book_details);
		// Views must be bound before initData, because the request's reply fills them.
		initWidgetView();       //初始化控件
		initTitleBar();         //初始化标题
		initData();             //初始化数据

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * @Description 初始化标题栏
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The window resizes for the keyboard, and the keyboard starts hidden each time the screen
		// resumes.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the stash, the track list and the request bundle when the screen is destroyed.
		if(oldStateBundle!=null){
			oldStateBundle.clear();
			oldStateBundle = null;
		}
		
		if(mTrackList!=null){
			mTrackList.clear();
			mTrackList = null;
		}
		
		if(netBundle!=null){
			netBundle.clear();
			netBundle = null;
		}
		// Also dismisses any loading dialog still showing.
		DialogFactory.dismissDialog(mDialog);
	}

	/**
	 * @Method: initData
	 * @Description:初始化数据
	 * 
	 */
	private void initData() {
		// This login ID is later replaced by the doctor ID in the loaded bean.
		mDoctorId = AppModel.getInstance().getLoginID();
		// getExtras() must not be null, so the caller has to pass at least one extra.
		mState = getIntent().getExtras().getInt("state", 0);
		medicalId = getIntent().getExtras().getInt("medicalId",0);
		getNetData();
	}

	/**
	 * @Method: getNetData
	 * @Description:从网络获取病历本信息
	 * 
	 */
	private void getNetData() {
		// A new controller is made for each load. netBundle is reused, so keys left from earlier
		// calls go along with medicalId.
		mIController = new SpecializedBookController(this);
		netBundle.putString("medicalId", medicalId+"");
		mIController.processCommand(RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE, netBundle);
	}

	/**
	 * @Method: initWidgetView
	 * @Description:初始化控件及数据模型注册监听
	 * 
	 */
	private void initWidgetView() {
		mNameTextView = (TextView) findViewById(R.id.specialized_details_name_tv);
		mSexTextView = (TextView) findViewById(R.id.specialized_details_sex_tv);
		mWorkTimeTextView = (TextView) findViewById(R.id.specialized_details_worktime_tv);
		mExerciseTimeTextView = (TextView) findViewById(R.id.specialized_details_exercisetime_tv);
		mPhoneNumTextView = (TextView) findViewById(R.id.specialized_details_phonenum_tv);
		mEmailTextView = (TextView) findViewById(R.id.specialized_details_email_tv);
		mDiseaseStatusTextView = (TextView) findViewById(R.id.specialized_details_disease_status_tv);
		mEditPictureTextView = (TextView) findViewById(R.id.specialized_book_editpic_tv);
		mShowTimeTextView = (TextView) findViewById(R.id.specialized_book_endtime_tv);
		mMyGridView = (MyGridView) findViewById(R.id.specialized_book_details_mgv);
		mMyListView = (MyListView) findViewById(R.id.specialized_book_details_mlv);
		mSolutionEditText = (EditText) findViewById(R.id.specialized_details_sulution_et);
		mDocAdaviceEditText = (EditText) findViewById(R.id.specialized_details_docAdavice_et);
		mTreatmentEffectEditText = (EditText) findViewById(R.id.specialized_details_treatment_effect_et);
		mYesRadioButton = (RadioButton) findViewById(R.id.specialized_details_yes_rb);
		mNoRadioButton = (RadioButton) findViewById(R.id.specialized_details_no_rb);
		mTrackLinearLayout = (LinearLayout) findViewById(R.id.specialized_book_details_track_ll);
		mIntent2StatusRelativeLayout = (RelativeLayout) findViewById(R.id.specialized_details_2status_rl);
		specialized_riqi_iv = (ImageView) findViewById(R.id.specialized_riqi_iv);
		mSelectTimeRelativeLayout = (RelativeLayout) findViewById(R.id.specialized_book_seltime_rl);
		mShowTimeRelativeLayout = (RelativeLayout) findViewById(R.id.specialized_book_showtime_rl);
		mTopLinearLayout = (LinearLayout) findViewById(R.id.specialized_details_top_ll);

		// 注册监听
		observerWizard = new ObserverWizard(this, null);
		// The observer is added once here, removed on every stop and added back only in
		// onRestart.
		SpecializedBookModel.getInstance().add(observerWizard);
	}
	@Override
	protected void onStop() {
		super.onStop();
		SpecializedBookModel.getInstance().remove(observerWizard);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SpecializedBookModel.getInstance().add(observerWizard);
	}

	/**
	 * @Method: setGridView
	 * @Description:按图片数量设定网格宽度、列宽、列数，并设置适配器
	 * 
	 */
	private void setGridView(GridView gridView, String remark, String[] images) {
		// For example, 3 images at density 2.0 give a grid width of 3*94*2 = 564 px and a column
		// width of 90*2 = 180 px, so each image gets 94 dp of width against a 90 dp column.
		int length = 90;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (images.length * 94 * density);
		int itemWidth = (int) (length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(2);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// One column per image keeps every image in a single row.
		gridView.setNumColumns(images.length);
		adapter = new MyGridViewAdapter(this, remark, images);
		gridView.setAdapter(adapter);
	}

	/**
	 * @ClassName: MyGridViewAdapter
	 * @Description: 病历本图片适配器
	 * 
	 */
	public class MyGridViewAdapter extends BaseAdapter {
		/**
		 * The adapter reads images as its data, and getView uses the context to inflate rows.
		 */
		private Context mContext;
		//图片url集合
		private String[] images;
		private String remark;

		public MyGridViewAdapter(Context mContext, String remark, String[] images) {
			this.mContext = mContext;
			this.images = images;
			this.remark = remark;
		}

		@Override
		public int getCount() {

			return images.length;
		}

		@Override
		public Object getItem(int position) {

			return images[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}
		/**
		 * Rebuilt on every call to notifyDataSetChanged(String).
		 */
		private StringBuilder sb;
		/**
		 * @Method: notifyDataSetChanged
		 * @Description:添加数据
		 * @param 	mewImageString
		 * 
		 */
		public void notifyDataSetChanged(String mewImageString) {
			// Joins the current URLs with commas, adds the new string and splits again. For
			// example, ["a","b"] plus "c" gives "a,b,c" and three items; an input that contains
			// commas adds several items.
			sb = new StringBuilder();
			for (String image : images) {
				sb.append(image).append(",");
			}
			sb.append(mewImageString);
			images = sb.toString().split(",");
			notifyDataSetChanged();

		}

		public class ViewHolder {
			ImageView mImageView;
			TextView mTextView;
			ImageButton mImageButton;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				// Rows are inflated with no parent and reused through the ViewHolder tag.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_specialized_book_gridviewl, null);
				mViewHolder.mImageButton = (ImageButton) convertView.findViewById(R.id.specialized_book_item_del_ib);
				mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.speciazied_book_item_hsv_iv);
				mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.speciazied_book_item_hsv_tv);

				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The delete button and caption are always hidden on this details screen.
			mViewHolder.mImageButton.setVisibility(View.GONE);
			mViewHolder.mTextView.setVisibility(View.GONE);

			// A tap opens ImageViewerActivity with tag 3 and a list holding only the tapped URL.
			mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("tag", 3);
					bundle.putString("current_image_path", images[position]);
					ArrayList<String> arrayList = new ArrayList<String>();
					arrayList.add(images[position]);
					bundle.putStringArrayList("urls", arrayList);
					ActivitySkipUtil.startIntent(SpecializedBookDetailsActivity.this, ImageViewerActivity.class, bundle);
				}
			});

			// Loads the image at 75 by 75 through PicassoUtil.
			PicassoUtil.display(mContext, mViewHolder.mImageView, images[position], 75, 75, null);

			return convertView;
		}
	}

	/**
	 * @ClassName: SpecializedTrackAdapter
	 * @Description:轨迹适配器
	 * 
	 */
	public class SpecializedTrackAdapter extends BaseAdapter {
		/**
		 * These fields are overwritten for each row in getView.
		 */
		private int trackRecordsComplete;
		private String trackRecordsTime;
		private List<SpecializedBookDetailsInfo.trackTimeBean> mTrackList;

		public SpecializedTrackAdapter(List<SpecializedBookDetailsInfo.trackTimeBean> mTrackList) {
			this.mTrackList = mTrackList;
		}

		@Override
		public int getCount() {

			return mTrackList.size();
		}

		@Override
		public Object getItem(int position) {

			return mTrackList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		public class ViewHolder {
			ImageView mImageView;
			TextView mTextView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(SpecializedBookDetailsActivity.this).inflate(
						R.layout.item_specialized_book_track, null);
				mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.specialized_track_iv);
				mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.specialized_track_tv);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Status 0 is unfinished, 1 is finished and 2 is in progress. Each shows the record
			// time followed by its label.
			trackRecordsComplete = mTrackList.get(position).getTrackRecordsComplete();
			trackRecordsTime = mTrackList.get(position).getTrackRecordsTime();
			if (trackRecordsComplete == 0) {
				setTextShow(mViewHolder, R.drawable.wrong_icon, 0xfff35050, trackRecordsTime + "    未完成方案");
			} else if (1 == trackRecordsComplete) {
				setTextShow(mViewHolder, R.drawable.right_icon, 0xff666666, trackRecordsTime + "    已完成方案");
			} else if (2 == trackRecordsComplete) {
				setTextShow(mViewHolder, R.drawable.specialized_trackicon, 0x0ff35050,trackRecordsTime + "    进行中方案");
			} else {
				// Any other value shows an error toast and leaves the row's views unchanged.
				showToastShort(R.string.sys_error);
			}
			return convertView;
		}

		private void setTextShow(ViewHolder mViewHolder, int picInt, int colorInt, String smgString) {
			// The icon is set as the background, not as the image source.
			mViewHolder.mImageView.setBackgroundResource(picInt);
			mViewHolder.mTextView.setTextColor(colorInt);
			mViewHolder.mTextView.setText(smgString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.specialized_details_yes_rb:
			// Tapping "yes" opens the picker only when tracking is not already on, so a second tap
			// does nothing.
			if (mHealthTrack != 1) {
				editShowTime();
				mShowTimeRelativeLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.specialized_details_no_rb:
			// Choosing "no" hides the date row and clears the flag. mTrackTime keeps its value,
			// but save empties it when "no" is checked.
			mShowTimeRelativeLayout.setVisibility(View.GONE);
			mHealthTrack = 0;
			break;
		case R.id.specialized_details_2status_rl:
			// Sends the current status and edit mode to the state editor; its reply comes back
			// with request code 2.
			netBundle.putString("state", mDiseaseStatus);
			netBundle.putInt("canEdit", mCanEdit);
			//跳转到病历本激活页面
			ActivitySkipUtil.startIntentForResult(this, SpecializedBookStateActivity.class, netBundle, SPECIALIZED_BOOK_EDIT_STATE);
			break;
	 
		case R.id.specialized_book_editpic_tv:
			// A new Bundle is made for the picture editor, holding the record ID, tag 2 and the
			// current URLs.
			netBundle = new Bundle();
			netBundle.putInt("medicalId", medicalId);
			netBundle.putInt("tag", 2);
			
			ArrayList<String> arrayList = new ArrayList<String>();
			String[] split = mImages.split(",");
			for (int i = 0,n = split.length; i < n; i++) {
				arrayList.add(split[i]);
			}
			netBundle.putStringArrayList("list", arrayList);
			
			//编辑状态 携带数据
			oldStateBundle = new Bundle();
			// Stores every unsaved input before leaving, because the reload after returning would
			// otherwise overwrite them. Placeholder status texts are stored as "".
			String stateString = mDiseaseStatusTextView.getText().toString().trim();
			if("请选择病例特点".equals(stateString) || "该患者暂无病例特点描述".equals(stateString))
				stateString="";
			oldStateBundle.putString("state",stateString);
			oldStateBundle.putString("solution", mSolutionEditText.getText().toString().trim());
			oldStateBundle.putString("suggest", mDocAdaviceEditText.getText().toString().trim());
			oldStateBundle.putString("effect", mTreatmentEffectEditText.getText().toString().trim());
			oldStateBundle.putString("showtextview", mShowTimeTextView.getText().toString().trim());
			oldStateBundle.putString("trackTime", mTrackTime);
			// Row visibilities are stored as ints, and the restore block reads them back with -1
			// as the default.
			oldStateBundle.putInt("selectrelative", mSelectTimeRelativeLayout.getVisibility());
			oldStateBundle.putInt("showrelative", mShowTimeRelativeLayout.getVisibility());
			oldStateBundle.putBoolean("yesselect", mYesRadioButton.isChecked());
			
	 
			//跳转到病历本图片编辑页面
			ActivitySkipUtil.startIntentForResult(this, SpecializedBookPictureActivity.class, netBundle, SPECIALIZED_BOOK_EDIT_PICTURE);
			arrayList.clear();
			break;
		case R.id.specialized_riqi_iv:
			// Always opens the picker and shows the date row, unlike the "yes" button.
			editShowTime();
			mShowTimeRelativeLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * @Method: editShowTime
	 * @Description:弹出日期选择框，设定追踪时间
	 * 
	 */
	private void editShowTime() {
		// The picker starts from the date currently displayed, parsed by DateUtil.toLong.
		long initDate = DateUtil.toLong(mShowTimeTextView.getText().toString());
		
		// The callback stores the chosen milliseconds as text in mTrackTime, turns tracking on and
		// shows the formatted date.
		DatePickerPopupWindow window = new DatePickerPopupWindow(this, mShowTimeTextView, initDate,0L, 0L,new GKCallback<Long>() {
			@Override
			public void response(Long object) {
				mTrackTime = object + "";
				mHealthTrack = 1;
				mShowTimeTextView.setText(DateUtil.toString(object));
			}
		});
		window.show();
	}
}
