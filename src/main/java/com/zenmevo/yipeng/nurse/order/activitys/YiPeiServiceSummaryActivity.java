/*
 * Shows and edits the accompanying-service summary for one record. onCreate binds the views,
 * registers an observer on NurseServicePlanModel and asks NurseServicePlanController to load the
 * summary for the "recordId" extra. The handle*Message callbacks then parse the model's bundle,
 * copy each value into the shared String/int/long fields and render them with setItemText. Editors
 * started from onClick report back through onActivityResult, which mostly changes view text only.
 * getDataFromView reads the views back into the same fields, and the save button then builds the
 * save URL, places it in RequestKey2Url by reflection and sends the save command with the three
 * image path lists. For the numeric fields, -1 means "not filled in".
 */
package com.zenmevo.yipeng.nurse.order.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.ui.DatePickerPopupWindow;
import com.zenmevo.abase.ui.TimePickerPopupWindow;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.ServiceSummaryBean;
import com.zenmevo.base.bean.ServiceSummaryInfo;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestKey2Url;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.activitys.MedicalInfoActivity;
import com.zenmevo.yipeng.nurse.controller.NurseServicePlanController;
import com.zenmevo.yipeng.nurse.model.NurseServicePlanModel;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the click listener shared by every summary row and the checked-change listener shared
 * by both yes/no RadioGroups; the two interfaces are told apart by the view id and by the group
 * id.
 */
@SuppressLint("SimpleDateFormat")
public class YiPeiServiceSummaryActivity extends BaseActivity implements
		View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	/**获取到服务总结数据(从服务器取得)**/
	private ServiceSummaryInfo mServiceSummaryInfo_fromServer;
	/**
	 * Draft copy of the summary, held in memory only. setDataToView reads it when the server
	 * returns an empty summary, and saveDataToDB writes it on exit. Both paths check it for null
	 * first.
	 */
	private ServiceSummaryInfo mServiceSummaryDB;//本地服务总结
	private Bundle extraBundle;
	/**
	 * Record id from the launching intent; it is sent with both the load request and the save
	 * request.
	 */
	private String recodeId;
	private IController mNurseServicePlanController;
	private ObserverWizard observerWizard;
	private Dialog dialog;
	/**
	 * Scratch bundle that holds the model's last response while one message is handled.
	 */
	private Bundle msgBundle;
	private ResultEntity parseResult;
	private ServiceSummaryBean parseServiceSummaryBean;
	/**
	 * Reused for the load request, the save request and the editor launches; each use replaces it
	 * with a new Bundle, so no extras carry over from one use to the next.
	 */
	private Bundle bundle;
	private String department;
	private String jobtitle;
	/**
	 * Working copy of each summary item. It is filled by initFields, getDataFromView and
	 * onActivityResult, and read by setItemText, isNoData, saveDataToDB and the save URL, so all
	 * of these must agree on the same field set.
	 */
	private String checkContent,checkCost,checkResult,conditionShare,cost,dataTransfer,description,diagnosticAdvice,
	diseaseDiagnosis,doctorName,medicalReasons,medication,costDrug;
	/**
	 * isSomeServices is -1 when unset, 1 for yes and 0 for no. departmentId is -1 when no
	 * department is chosen or the picker sends no id.
	 */
	private int isSomeServices,departmentId;
	/**
	 * Referral date and time in epoch milliseconds. -1 means no date; setItemText then shows a
	 * hint, and the value goes to the server as "-1".
	 */
	private long referralDate;
	/**
	 * Selected source numbers joined by commas, e.g. "A,B". It is copied from the source TextView
	 * before saving and split again by updateNumberSourceData.
	 */
	private String sourceofno;
	/**
	 * Drop-down for picking source numbers. createPopWindow builds it on the first checkbox
	 * toggle, and it is reused after that.
	 */
	private PopupWindow popupWindow;


	private int isAheadTakeData;//是否提前取资料,-1:未填,0:否,1:是
	private int serviceHasFollowUp;//是否需要随访: -1:未填,0:否,1:是



	private View contentView_popWindow;

	/**
	 * One entry per string in R.array.sourceofNo. Each entry's checked flag drives both its row
	 * checkbox and the joined text in tv_nurse_number_source.
	 */
	private ArrayList<ItemBean> list_itemBean;
	
	private ListView listView;
	
	private NumberSourceAdapter sourceNumberAdapter;

	/**
	 * Request codes for startIntentForResult. onActivityResult tells the DEPARTMENT, JOB and
	 * REQ_MEDICAL_INFO results apart by code. The text-editor results are told apart by their
	 * "serviceedit" extra instead, whatever code they came back with.
	 */
	private static final int DEPARTMENT = 1000;

	private static final int JOB = 1001;

	private static final int ZHENDUAN =1002;

	private static final int CHECK =1003;

	private static final int ZILIAO =1004;

	private static final int REASONS =1005;

	private static final int CONDITIONSHARE =1006;

	private static final int MEDICATION =1007;

	private static final int DIAGNOSTICADVICE =1008;

	private static final int DESCRIPTION =1009;
	/**
	 * Request code for MedicalInfoActivity, whose result replaces the three image path lists.
	 */
	private  final int REQ_MEDICAL_INFO=589;

	/*来源号码*/
	private LinearLayout ll_select_sourceNum;
	private TextView tv_nurse_number_source;
	/**
	 * Checking this box shows the source popup under ll_select_sourceNum, and unchecking it hides
	 * the popup. The touch interceptor unchecks it to close the popup.
	 */
	private CheckBox nurse_checkbox_number_source;
	
	/*姓名*/
	private RelativeLayout nurse_conclusion_name_rl;
	private EditText nurse_conclusion_name_et;
	/*职称*/
	private RelativeLayout nurse_conclusion_zhicheng_rl;
	private TextView nurse_conclusion_zhicheng_tv;
	/*科室*/
	private RelativeLayout nurse_conclusion_department_rl;
	private TextView nurse_conclusion_department_tv;
	/*诊断*/
	private RelativeLayout nurse_conclusion_zhenduan_rl;
	private TextView nurse_conclusion_zhenduan_tv;
	/*挂号费、药费*/
	private RelativeLayout nurse_conclusion_money_rl;
	private EditText nurse_conclusion_money_et;
	private EditText met_cost_drug;
	/*检查结果*/
	private TextView nurse_conclusion_check_left_tv;
	private RelativeLayout nurse_conclusion_check_rl;
	private TextView nurse_conclusion_check_right_tv;
	/*代约*/
	private RelativeLayout nurse_conclusion_daiyue_rl;
	private TextView nurse_conclusion_daiyue_tv;
	
	/*约复诊时间*/
	private RelativeLayout nurse_conclusion_time_rl;
	private TextView nurse_conclusion_time_tv;
	/*资料交接*/
	private RelativeLayout nurse_conclusion_ziliao_rl;
	private TextView nurse_conclusion_ziliao_tv;
	/*患者就诊原因*/
	private RelativeLayout nurse_conclusion_reason_rl;
	private TextView nurse_conclusion_reason_tv;
	/*患者用药*/
	private RelativeLayout nurse_conclusion_yaoyao_rl;
	private TextView nurse_conclusion_yaoyao_tv;
	/*诊断建议*/
	private RelativeLayout nurse_conclusion_advice_rl;
	private TextView nurse_conclusion_advice_tv;
	/*备注*/
	private RelativeLayout nurse_conclusion_note_rl;
	private TextView nurse_conclusion_note_tv;
	
	/*保存*/
	private ButtonView nurse_service_summary_save_tv;
	/*资料信息*/
	private RelativeLayout nurse_conclusion_medical_info;
	/**
	 * Two yes/no pairs. onCheckedChanged maps them to isAheadTakeData and serviceHasFollowUp, and
	 * setItemText sets them back from those fields.
	 */
	private RadioButton mrb_no_follow_up,mrb_yes_follow_up,mrb_no_get_data,mrb_yes_get_data;
	private RadioGroup mRG_get_data,mRG_follow_up;

	/**
	 * Yes/no menu for the proxy-appointment row. ItemOnClickListener closes it after a choice.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * True when the server summary had every field empty. Only then can dealDataWhenExit store a
	 * draft.
	 */
	private boolean noData;
	/**
	 * Image paths per category. They are parsed from comma lists in setDataToView, replaced by the
	 * MedicalInfoActivity result and joined again in saveSericeSummaryData.
	 */
	private ArrayList<String> reportList;
	private ArrayList<String> medicalList;
	private ArrayList<String> otherList;

	/**
	 * Lets a tap anywhere on a popup row flip its checkbox. That fires the adapter's checkbox
	 * listener, which updates the bean and the joined source text.
	 */
	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			//当item条目点击的时候，给checkbox赋值
			CheckBox checkbox=(CheckBox) view.findViewById(R.id.checkbox);
			// Toggling with setChecked, not performClick, still triggers the
			// OnCheckedChangeListener set in getView.
			if(checkbox.isChecked()){
				checkbox.setChecked(false);
			}else{
				checkbox.setChecked(true);
			}
		}
	};

	/**
	 * Scratch holder for the "result" string read from a message or model bundle.
	 */
	private String string;

	/**
	 * Shows a loading or saving dialog when a request starts. The dialog goes into the dialog
	 * field so that handleFinishMessage can dismiss it.
	 */
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		switch (msg.what) {
			case RequestKey.NURSE_GET_SERVICE_SUMMARY_URL:
				dialog = DialogFactory.createLoadDialog(YiPeiServiceSummaryActivity.this,
						"加载中...");
				break;
			case RequestKey.NURSE_SAVE_SERVICE_SUMMARY_URL:
				dialog = DialogFactory.createLoadDialog(YiPeiServiceSummaryActivity.this,
						"保存中...");
				break;
			default:
				break;
		}
	}
	/**
	 * Reports a failed request. A "result" of "wrong" in the message bundle shows the login error.
	 * Otherwise the model's last response is parsed with the parser for that request type, and its
	 * errormsg is shown.
	 */
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		if (null != msg.obj) {
			msgBundle = (Bundle) msg.obj;
			string = msgBundle.getString("result", "");
			// The message's own bundle is checked first; only when it is not "wrong" is the
			// model's bundle read for the server's error text.
			if ("wrong".equals(string)) {
				showToastShort(R.string.login_error);
			} else {
				switch (msg.what) {
					case RequestKey.NURSE_GET_SERVICE_SUMMARY_URL:
						// Error details come from the shared model bundle, not from msg.obj, so
						// this depends on the model having stored the response for this request.
						msgBundle = NurseServicePlanModel.getIntance().getBundle();
						string = msgBundle.getString("result", "");
						parseServiceSummaryBean = YpJsonUtil
								.parseServiceSummaryBean(string);
						showToastShort(parseServiceSummaryBean.getErrormsg());
						break;
					case RequestKey.NURSE_SAVE_SERVICE_SUMMARY_URL:
						msgBundle = NurseServicePlanModel.getIntance().getBundle();
						string = msgBundle.getString("result", "");
						parseResult = YpJsonUtil.parseResult(string);
						showToastShort(parseResult.getErrormsg());
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Runs after either success or failure and closes whichever dialog handleStartMessage last
	 * opened.
	 */
	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		if (dialog != null) {
			DialogFactory.dismissDialog(dialog);
		}
	}
	/**
	 * On a load success, parses the model's response and fills the form. On a save success, the
	 * screen closes without the exit prompt, so no draft is stored.
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
			case RequestKey.NURSE_GET_SERVICE_SUMMARY_URL:
				msgBundle = NurseServicePlanModel.getIntance().getBundle();
				string = msgBundle.getString("result", "");
				parseServiceSummaryBean = YpJsonUtil
						.parseServiceSummaryBean(string);
				/*
				 * 将数据添加到view
				 */
				mServiceSummaryInfo_fromServer = parseServiceSummaryBean.getServiceSummary();
				setDataToView();
				break;
			case RequestKey.NURSE_SAVE_SERVICE_SUMMARY_URL:
				showToastShort("保存成功");
				finish();
				break;
			default:
				break;
		}
	}
	/**
	 * Fills the form from the loaded summary. Source numbers are applied first, then the item
	 * fields. If every item is empty and a draft object exists, the draft's values replace them
	 * and the title says draft. Last, the three image path lists are rebuilt from the server
	 * object, even when the draft was used.
	 */
	private void setDataToView(){
		sourceofno = mServiceSummaryInfo_fromServer.getSourceofNo();
		tv_nurse_number_source.setText(sourceofno);
		// Marks the matching popup rows as checked. list_itemBean must already exist, which
		// initNumberSourceData in onCreate ensures.
		updateNumberSourceData();
		initFields(mServiceSummaryInfo_fromServer);
		// The emptiness test runs on the server values just copied by initFields, before any draft
		// values are applied, and is stored for use on exit.
		noData = isNoData(checkContent, checkCost, checkResult,
				conditionShare, cost, dataTransfer, department, description,
				diagnosticAdvice, diseaseDiagnosis, doctorName, isSomeServices,
				jobtitle, medicalReasons, medication, referralDate,
				costDrug,isAheadTakeData,serviceHasFollowUp);
		if (noData) {
			if (mServiceSummaryDB != null) {// 服务器无数据时，读内存中的草稿
				setCenterText("服务总结 (草稿 )");
				//将本地暂存的服务总结重新赋值回来
				initFields(mServiceSummaryDB);
			}
		}
		// Renders whatever the fields now hold, whether server or draft values.
		setItemText(checkContent, checkCost, checkResult,
				conditionShare, cost, dataTransfer, department,
				description, diagnosticAdvice, diseaseDiagnosis, doctorName,
				isSomeServices, jobtitle, medicalReasons, medication,
				referralDate, costDrug,isAheadTakeData,serviceHasFollowUp);

		// Each list holds the non-empty pieces of a comma-separated string. For example,
		// "a.jpg,,b.jpg" gives [a.jpg, b.jpg], and an empty or null string gives an empty list.
		String examinationReport = mServiceSummaryInfo_fromServer.getExaminationReport();
		// An existing list is cleared rather than replaced, so it is reused across reloads.
		if (reportList==null){
			reportList = new ArrayList<String>();
		}else {
			reportList.clear();
		}
		if (!TextUtils.isEmpty(examinationReport)){
			String[] paths = examinationReport.split(",");
			for (String path : paths) {
				if (!TextUtils.isEmpty(path)){
					reportList.add(path);
				}
			}
		}
		if (medicalList==null){
			medicalList = new ArrayList<String>();
		}else {
			medicalList.clear();
		}
		String medicalRecord =  mServiceSummaryInfo_fromServer.getMedicalRecord();
		if (!TextUtils.isEmpty(medicalRecord)){
			String[] paths = medicalRecord.split(",");
			for (String path : paths) {
				if (!TextUtils.isEmpty(path)){
					medicalList.add(path);
				}
			}
		}
		if (otherList==null){
			otherList = new ArrayList<String>();
		}else {
			otherList.clear();
		}
		String other =  mServiceSummaryInfo_fromServer.getOther();
		if (!TextUtils.isEmpty(other)){
			String[] paths = other.split(",");
			for (String path : paths) {
				if (!TextUtils.isEmpty(path)){
					otherList.add(path);
				}
			}
		}
	}
	
	private void iniFieldFromDB(){
		checkContent = mServiceSummaryDB.getCheckContent();
		checkCost = mServiceSummaryDB.getCheckCost();
		checkResult = mServiceSummaryDB.getCheckResult();
		conditionShare = mServiceSummaryDB.getConditionShare();
		cost = mServiceSummaryDB.getCost();
		costDrug = mServiceSummaryDB.getCostDrug();
		dataTransfer = mServiceSummaryDB.getDataTransfer();
		department = mServiceSummaryDB.getDepartment();
		description = mServiceSummaryDB.getDescription();
		diagnosticAdvice = mServiceSummaryDB.getDiagnosticAdvice();
		diseaseDiagnosis = mServiceSummaryDB.getDiseaseDiagnosis();
		doctorName = mServiceSummaryDB.getDoctorName();
		isSomeServices = mServiceSummaryDB.getIsSomeServices();
		jobtitle = mServiceSummaryDB.getJobtitle();
		medicalReasons = mServiceSummaryDB.getMedicalReasons();
		medication = mServiceSummaryDB.getMedication();
		referralDate = mServiceSummaryDB.getReferralDate();
		departmentId = mServiceSummaryDB.getDepartmentId();

		isAheadTakeData = mServiceSummaryInfo_fromServer.getIsAheadTakeData();
		serviceHasFollowUp = mServiceSummaryInfo_fromServer.getServiceHasFollowUp();
	}

	/**
	 * Copies every summary item, including the two yes/no radio values, from the given summary
	 * into the working fields. It is used for both the server summary and the draft.
	 */
	private void initFields(ServiceSummaryInfo serviceSummaryDB) {
		checkContent = serviceSummaryDB.getCheckContent();
		checkCost = serviceSummaryDB.getCheckCost();
		checkResult = serviceSummaryDB.getCheckResult();
		conditionShare = serviceSummaryDB.getConditionShare();
		cost = serviceSummaryDB.getCost();
		costDrug = serviceSummaryDB.getCostDrug();
		dataTransfer = serviceSummaryDB.getDataTransfer();
		department = serviceSummaryDB.getDepartment();
		description = serviceSummaryDB.getDescription();
		diagnosticAdvice = serviceSummaryDB.getDiagnosticAdvice();
		diseaseDiagnosis = serviceSummaryDB.getDiseaseDiagnosis();
		doctorName = serviceSummaryDB.getDoctorName();
		isSomeServices = serviceSummaryDB.getIsSomeServices();
		jobtitle = serviceSummaryDB.getJobtitle();
		medicalReasons = serviceSummaryDB.getMedicalReasons();
		medication = serviceSummaryDB.getMedication();
		referralDate = serviceSummaryDB.getReferralDate();
		departmentId = serviceSummaryDB.getDepartmentId();

		isAheadTakeData = serviceSummaryDB.getIsAheadTakeData();
		serviceHasFollowUp = serviceSummaryDB.getServiceHasFollowUp();
	}
	
	/**
	 * Puts each value into its view. An empty string shows a hint instead of text, and for the int
	 * and long fields -1 does the same. The parameters shadow the fields with the same names, so
	 * the values passed in are what gets shown.
	 */
	private void setItemText(String checkContent, String checkCost,
			String checkResult, String conditionShare, String cost,
			String dataTransfer, String department, String description,
			String diagnosticAdvice, String diseaseDiagnosis, String doctorName,
			int isSomeServices, String jobtitle, String medicalReasons,
			String medication, long referralDate, String costDrug,
							 int isAheadTakeData, int serviceHasFollowUp){
		// The check content and cost have no hint; when empty, their views are left unchanged.
		if (!"".equals(checkContent)) {
			nurse_conclusion_check_left_tv.setText(checkContent);
		}
		if (!"".equals(checkCost)) {
			// The cost is shown with a leading ￥, e.g. "120" becomes "￥120"; getDataFromView
			// strips it again before saving.
			nurse_conclusion_check_right_tv.setText("￥"+checkCost);
		}
		if ("".equals(cost)) {
			nurse_conclusion_money_et.setHint("请输入挂号费");
		} else {
			nurse_conclusion_money_et.setText(cost);
		}
		if ("".equals(costDrug)) {
			met_cost_drug.setHint("请输入药费");
		} else {
			met_cost_drug.setText(costDrug);
		}
		if ("".equals(dataTransfer)) {
			nurse_conclusion_ziliao_tv.setHint("请输入资料交接");
		} else {
			nurse_conclusion_ziliao_tv.setText(dataTransfer);
		}
		if ("".equals(department)) {
			nurse_conclusion_department_tv.setHint("请选择科室");
		} else {
			nurse_conclusion_department_tv.setText(department);
		}
		if ("".equals(description)) {
			nurse_conclusion_note_tv.setHint("无");
		} else {
			nurse_conclusion_note_tv.setText(description);
		}
		if ("".equals(diagnosticAdvice)) {
			nurse_conclusion_advice_tv.setHint("请输入诊断建议");
		} else {
			nurse_conclusion_advice_tv.setText(diagnosticAdvice);
		}
		if ("".equals(diseaseDiagnosis)) {
			nurse_conclusion_zhenduan_tv.setHint("请输入病情诊断结果");
		} else {
			nurse_conclusion_zhenduan_tv.setText(diseaseDiagnosis);
		}
		if ("".equals(doctorName)) {
			nurse_conclusion_name_et.setHint("请输入看诊医生姓名");
		} else {
			nurse_conclusion_name_et.setText(doctorName);
		}
		// 1 shows "是", and any other value besides -1 shows "否".
		if (isSomeServices == -1) {
			nurse_conclusion_daiyue_tv.setHint("是否需要代约服务");
		} else {
			if (isSomeServices == 1) {
				nurse_conclusion_daiyue_tv.setText("是");
			} else {
				nurse_conclusion_daiyue_tv.setText("否");
			}
		}
		if ("".equals(jobtitle)) {
			nurse_conclusion_zhicheng_tv.setHint("请选择专家职称");
		} else {
			nurse_conclusion_zhicheng_tv.setText(jobtitle);
		}
		if ("".equals(medicalReasons)) {
			nurse_conclusion_reason_tv.setHint("请输入患者就诊原因");
		} else {
			nurse_conclusion_reason_tv.setText(medicalReasons);
		}
		if ("".equals(medication)) {
			nurse_conclusion_yaoyao_tv.setHint("请输入患者用药");
		} else {
			nurse_conclusion_yaoyao_tv.setText(medication);
		}
		// A date is shown as "yyyy-MM-dd HH:mm". The date picker writes a different format that
		// includes the weekday, but the stored millis are what gets saved.
		if(referralDate==-1){
            nurse_conclusion_time_tv.setHint("请选择复诊日期");
        } else {
            nurse_conclusion_time_tv.setText(SimpleDate(referralDate));
        }

		// 1 checks yes and 0 checks no. Any other value unchecks both buttons, so the group shows
		// no answer.
		if(isAheadTakeData == 1){
			mrb_yes_get_data.setChecked(true);
		} else if(isAheadTakeData == 0){
			mrb_no_get_data.setChecked(true);
		} else {
			mrb_yes_get_data.setChecked(false);
			mrb_no_get_data.setChecked(false);
		}

		if(serviceHasFollowUp == 1){
			mrb_yes_follow_up.setChecked(true);
		} else if(serviceHasFollowUp == 0){
			mrb_no_follow_up.setChecked(true);
		} else {
			mrb_yes_follow_up.setChecked(false);
			mrb_no_follow_up.setChecked(false);
		}
	}
	
	/**
	 * Returns true only when every String passes StrUtil.isEmpty and every numeric item is -1. Any
	 * single filled item, even just the follow-up radio, makes it false.
	 */
	private boolean isNoData(String checkContent, String checkCost,
			String checkResult, String conditionShare, String cost,
			String dataTransfer, String department, String description,
			String diagnosticAdvice, String diseaseDiagnosis, String doctorName,
			int isSomeServices, String jobtitle, String medicalReasons,
			String medication, long referralDate, String costDrug,int isAheadTakeData, int serviceHasFollowUp) {
		if (StrUtil.isEmpty(checkContent) && StrUtil.isEmpty(checkCost)
				&& StrUtil.isEmpty(checkResult)
				&& StrUtil.isEmpty(conditionShare) && StrUtil.isEmpty(cost)
				&& StrUtil.isEmpty(dataTransfer)
				&& StrUtil.isEmpty(department)
				&& StrUtil.isEmpty(description)
				&& StrUtil.isEmpty(diagnosticAdvice)
				&& StrUtil.isEmpty(diseaseDiagnosis)
				&& StrUtil.isEmpty(doctorName) && isSomeServices == -1
				&& StrUtil.isEmpty(jobtitle)
				&& StrUtil.isEmpty(medicalReasons)
				&& StrUtil.isEmpty(medication)
				&& referralDate == -1
				&& StrUtil.isEmpty(costDrug) && isAheadTakeData==-1 && serviceHasFollowUp==-1) {
			return true;
		}
		return false;
	}

	/**
	 * The steps run in order: views first, so listeners can attach; then the controller and
	 * observer, so the load request has somewhere to report; then the load; then the source list,
	 * which setDataToView needs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_summary);
		// getExtras() requires the launching intent to carry extras; "recordId" may be missing, in
		// which case recodeId is null.
		recodeId = getIntent().getExtras().getString("recordId");
		initView();
		initControllerAndModel();
		initTitleBar();
		setListener();
		initBDData();
		initData();
		initNumberSourceData();
	}

	private void initBDData() {
	}

	/**
	 * Sends the load request. The answer arrives through handleStartMessage, then
	 * handleSuccessMessage or handleFailMessage, then handleFinishMessage.
	 */
	private void initData() {
		bundle = new Bundle();
		// String concatenation turns a null id into the text "null", so a request is still made.
		bundle.putString("recordId", ""+recodeId);
		mNurseServicePlanController.processCommand(
				RequestKey.NURSE_GET_SERVICE_SUMMARY_URL, bundle);
	}

	/**
	 * Attaches the row click handlers, the source checkbox and the save button. The save button
	 * first reads the form into the fields, then sends them.
	 */
	private void setListener() {
		//设置来源监听器
		nurse_checkbox_number_source.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// The popup is created on the first toggle, when ll_select_sourceNum has been laid
				// out, so its width can size the popup.
				if(popupWindow==null){
					createPopWindow();
				}
				if(isChecked){
					//显示popWindow
					popupWindow.showAsDropDown(ll_select_sourceNum,0,0);
				}else{
					//隐藏popWindow窗口
					popupWindow.dismiss();
				}
			}
		});
		nurse_conclusion_zhicheng_rl.setOnClickListener(this);
		nurse_conclusion_department_rl.setOnClickListener(this);
		nurse_conclusion_zhenduan_rl.setOnClickListener(this);
		nurse_conclusion_check_rl.setOnClickListener(this);
		nurse_conclusion_daiyue_rl.setOnClickListener(this);
		nurse_conclusion_time_rl.setOnClickListener(this);
		nurse_conclusion_ziliao_rl.setOnClickListener(this);
		nurse_conclusion_reason_rl.setOnClickListener(this);
		nurse_conclusion_medical_info.setOnClickListener(this);
		nurse_conclusion_yaoyao_rl.setOnClickListener(this);
		nurse_conclusion_advice_rl.setOnClickListener(this);
		nurse_conclusion_note_rl.setOnClickListener(this);
		nurse_service_summary_save_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDataFromView();
				//上传到服务器
				saveSericeSummaryData();
			}
		});
	}

	/**
	 * Reads every view back into its working field, turning empty text into "" or -1. checkResult
	 * and conditionShare have no view here and keep their current values. The date text only
	 * resets referralDate to -1 when it is empty; otherwise the millis set by the picker or the
	 * loaded summary are kept.
	 */
	private void getDataFromView() {
		// The selected source numbers are taken from the text that the adapter builds from the
		// checked rows.
		sourceofno = tv_nurse_number_source.getText().toString().trim();
		if ("".equals(nurse_conclusion_check_left_tv.getText().toString())) {
			checkContent = "";
		} else {
			checkContent = nurse_conclusion_check_left_tv.getText().toString();
		}
		if ("".equals(nurse_conclusion_check_right_tv.getText().toString())) {
			checkCost = "";
		} else {
			// Strips the ￥ that setItemText adds, so "￥120" becomes "120". Text set by the check
			// editor without the symbol is used as is.
			if("￥".equals(nurse_conclusion_check_right_tv.getText().toString().substring(0,1))){
				checkCost = nurse_conclusion_check_right_tv.getText().toString().substring(1);
			} else {
				checkCost = nurse_conclusion_check_right_tv.getText().toString();
			}

		}
		if ("".equals(nurse_conclusion_money_et.getText().toString())) {
			cost = "";
		} else {
			cost = nurse_conclusion_money_et.getText().toString();
		}
		if ("".equals(nurse_conclusion_ziliao_tv.getText().toString())) {
			dataTransfer = "";
		} else {
			dataTransfer = nurse_conclusion_ziliao_tv.getText().toString();
		}
		// An empty department also resets departmentId to -1. A non-empty one keeps whatever id
		// the picker or the loaded summary supplied.
		if ("".equals(nurse_conclusion_department_tv.getText().toString())) {
			department = "";
			departmentId = -1;
		} else {
			department = nurse_conclusion_department_tv.getText().toString();
		}
		if ("".equals(nurse_conclusion_note_tv.getText().toString())) {
			description = "";
		} else {
			description = nurse_conclusion_note_tv.getText().toString();
		}
		if ("".equals(nurse_conclusion_advice_tv.getText().toString())) {
			diagnosticAdvice = "";
		} else {
			diagnosticAdvice = nurse_conclusion_advice_tv.getText().toString();
		}
		if ("".equals(nurse_conclusion_zhenduan_tv.getText().toString())) {
			diseaseDiagnosis = "";
		} else {
			diseaseDiagnosis = nurse_conclusion_zhenduan_tv.getText()
					.toString();
		}
		if ("".equals(nurse_conclusion_name_et.getText().toString())) {
			doctorName = "";
		} else {
			doctorName = nurse_conclusion_name_et.getText().toString();
		}
		// Turns the displayed answer back into a code: empty gives -1, "是" gives 1, and any other
		// text gives 0.
		if ("".equals(nurse_conclusion_daiyue_tv.getText().toString())) {
			isSomeServices = -1;
		} else {
			if ("是".equals(nurse_conclusion_daiyue_tv.getText().toString())) {
				isSomeServices = 1;
			} else {
				isSomeServices = 0;
			}
		}
		if ("".equals(nurse_conclusion_zhicheng_tv.getText().toString())) {
			jobtitle = "";
		} else {
			jobtitle = nurse_conclusion_zhicheng_tv.getText().toString();
		}
		if ("".equals(nurse_conclusion_reason_tv.getText().toString())) {
			medicalReasons = "";
		} else {
			medicalReasons = nurse_conclusion_reason_tv.getText().toString();
		}
		if ("".equals(nurse_conclusion_yaoyao_tv.getText().toString())) {
			medication = "";
		} else {
			medication = nurse_conclusion_yaoyao_tv.getText().toString();
		}
		if ("".equals(nurse_conclusion_time_tv.getText().toString())) {
			referralDate = -1;
		} 
		// The drug cost is read from its own EditText, which is found in initView by the id
		// tv_cost_drug.
		if ("".equals(met_cost_drug.getText().toString())){
			costDrug = "";
		} else {
			costDrug = met_cost_drug.getText().toString();
		}
	}
	//网络请求保存服务总结
	private void saveSericeSummaryData() {
		// Every parameter is URL-encoded by encoderParam. Null values become empty parameters, and
		// the numeric fields are sent as their decimal text, including -1 for unset.
		String url = "http://service.app.example/p"
				+ "?service=accompanying&operation=saveservicesummary"
				+ "&recordId=" + encoderParam(recodeId)
				+ "&sourceofNo=" + encoderParam(sourceofno)
				+ "&department=" + encoderParam(department)
				+ "&doctorName=" + encoderParam(doctorName)
				+ "&jobtitle=" + encoderParam(jobtitle)
				+ "&diseaseDiagnosis=" + encoderParam(diseaseDiagnosis)
				+ "&cost=" + encoderParam(cost)
				+ "&checkContent=" + encoderParam(checkContent)
				+ "&checkResult=" + encoderParam(checkResult)
				+ "&checkCost=" + encoderParam(checkCost)
				+ "&isSomeServices=" + encoderParam("" + isSomeServices)
				+ "&referralDate=" + encoderParam("" + referralDate)
				+ "&dataTransfer=" + encoderParam(dataTransfer)
				+ "&medicalReasons=" + encoderParam(medicalReasons)
				+ "&conditionShare=" + encoderParam(conditionShare)
				+ "&medication=" + encoderParam(medication)
				+ "&diagnosticAdvice=" + encoderParam(diagnosticAdvice)
				+ "&description=" + encoderParam(description)
				+ "&departmentId=" + encoderParam("" + departmentId)
				+ "&costDrug=" + encoderParam(costDrug)
				+ "&isAheadTakeData=" + encoderParam("" + isAheadTakeData)
				+ "&serviceHasFollowUp=" + encoderParam("" + serviceHasFollowUp);
		// Writes the built URL into a fixed slot of the private "map" array inside the
		// RequestKey2Url singleton. This must happen before processCommand runs. If the field is
		// missing or not accessible, the stack trace is printed and the command is still sent.
		try {
			Field field_map = RequestKey2Url.class.getDeclaredField("map");
			field_map.setAccessible(true);
			String[] map_url = (String[])field_map.get(RequestKey2Url.getInstance());
			map_url[282] = url;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// The image lists go as extras: each list is joined with commas under its own file_ key,
		// and a list is left out only when it is null.
		bundle = new Bundle();
		// One builder is reused for all three lists and emptied with delete between them.
		StringBuilder sb = new StringBuilder();
		if (reportList!=null) {
			for (String path : reportList) {
				sb.append(path);
				// A comma follows each path except the element that is the last one in the list by
				// reference, so [a, b, c] becomes "a,b,c".
				if (!(reportList.get(reportList.size() - 1) == path)) {
					sb.append(",");
				}
			}
			bundle.putString("file_examinationReport", sb.toString());
		}
		sb.delete(0, sb.length());
		if (medicalList!=null) {
			for (String path : medicalList) {
				sb.append(path);
				if (!(medicalList.get(medicalList.size() - 1) == path)) {
					sb.append(",");
				}
			}
			bundle.putString("file_medicalRecord", sb.toString());
		}
		sb.delete(0, sb.length());
		if (otherList!=null) {
			for (String path : otherList) {
				sb.append(path);
				if (!(otherList.get(otherList.size() - 1) == path)) {
					sb.append(",");
				}
			}
			bundle.putString("file_other", sb.toString());
		}
		// The outcome comes back through handleSuccessMessage, which closes the screen, or
		// handleFailMessage, which shows the server's errormsg.
		mNurseServicePlanController.processCommand(
				RequestKey.NURSE_SAVE_SERVICE_SUMMARY_URL, bundle);
	}

	/**
	 * Sends the title bar's back button through the same exit prompt as the hardware back key.
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("服务总结");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCLickBack();
			}
		});
	}
	/**
	 * Shows a confirm dialog. Cancel only closes it. Confirm closes it, may store a draft, and
	 * finishes the activity. The dialog field is reused, so the loading dialog reference is
	 * replaced here.
	 */
	private void onCLickBack() {
		dialog = DialogFactory.showMessageDialog(
				YiPeiServiceSummaryActivity.this, "是否退出当前界面", Gravity.CENTER,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The draft is stored before finish() so that the current view values are
						// still readable.
						dialog.dismiss();
						dealDataWhenExit();
						finish();
					}
				}, 8, 0, "取消", "确认", 18f, "提示");
	}

	/**
	 * 退出时对数据进行处理
	 */
	private void dealDataWhenExit() {
		// Stores a draft only when the server summary was empty, something has now been typed in,
		// and a draft object exists. A summary loaded from the server is never copied into the
		// draft.
		if (noData) {
			getDataFromView();
			boolean isNoData = isNoData(checkContent, checkCost, checkResult,
					conditionShare, cost, dataTransfer, department,
					description, diagnosticAdvice, diseaseDiagnosis,
					doctorName, isSomeServices, jobtitle, medicalReasons,
					medication, referralDate,costDrug,isAheadTakeData,serviceHasFollowUp);
			if (!isNoData && mServiceSummaryDB != null) {
				saveDataToDB();
			}
		}
	}

	/**
	 * 将当前填写的服务总结暂存到本地对象
	 */
	private void saveDataToDB() {
		// Copies the working fields into the draft object, which setDataToView reads when the next
		// load comes back empty. The source numbers and image lists are not stored here.
		mServiceSummaryDB.setCheckContent(checkContent);
		mServiceSummaryDB.setCheckCost(checkCost);
		mServiceSummaryDB.setCheckResult(checkResult);
		mServiceSummaryDB.setConditionShare(conditionShare);
		mServiceSummaryDB.setCost(cost);
		mServiceSummaryDB.setDataTransfer(dataTransfer);
		mServiceSummaryDB.setDepartment(department);
		mServiceSummaryDB.setDepartmentId(departmentId);
		mServiceSummaryDB.setDescription(description);
		mServiceSummaryDB.setDiagnosticAdvice(diagnosticAdvice);
		mServiceSummaryDB.setDiseaseDiagnosis(diseaseDiagnosis);
		mServiceSummaryDB.setDoctorName(doctorName);
		mServiceSummaryDB.setIsSomeServices(isSomeServices);
		mServiceSummaryDB.setJobtitle(jobtitle);
		mServiceSummaryDB.setMedicalReasons(medicalReasons);
		mServiceSummaryDB.setMedication(medication);
		mServiceSummaryDB.setReferralDate(referralDate);
		mServiceSummaryDB.setCostDrug(costDrug);

		mServiceSummaryDB.setIsAheadTakeData(isAheadTakeData);
		mServiceSummaryDB.setServiceHasFollowUp(serviceHasFollowUp);
	}

	/**
	 * Takes over the first back press, but not auto-repeats, to show the exit prompt. Returning
	 * true stops the default finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onCLickBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The observer is added to the model here and removed in onDestroy, so the two must stay
	 * paired.
	 */
	private void initControllerAndModel() {
		mNurseServicePlanController = new NurseServicePlanController(this);
		observerWizard = new ObserverWizard(this, null);
		// 注册观察者
		NurseServicePlanModel.getIntance().add(observerWizard);
	}

	/**
	 * Finds every view and attaches both RadioGroups to this activity's onCheckedChanged.
	 * setItemText can only run after this.
	 */
	private void initView() {
		ll_select_sourceNum = (LinearLayout) findViewById(R.id.ll_select_sourceNum);
		tv_nurse_number_source = (TextView) findViewById(R.id.tv_nurse_number_source);
		nurse_checkbox_number_source = (CheckBox) findViewById(R.id.nurse_checkbox_number_source);
		nurse_conclusion_name_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_name_rl);
		nurse_conclusion_name_et = (EditText) findViewById(R.id.nurse_conclusion_name_et);
		nurse_conclusion_zhicheng_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_zhicheng_rl);
		nurse_conclusion_zhicheng_tv = (TextView) findViewById(R.id.nurse_conclusion_zhicheng_tv);
		nurse_conclusion_department_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_department_rl);
		nurse_conclusion_department_tv = (TextView) findViewById(R.id.nurse_conclusion_department_tv);
		nurse_conclusion_zhenduan_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_zhenduan_rl);
		nurse_conclusion_zhenduan_tv = (TextView) findViewById(R.id.nurse_conclusion_zhenduan_tv);
		nurse_conclusion_money_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_money_rl);
		nurse_conclusion_money_et = (EditText) findViewById(R.id.nurse_conclusion_money_et);
		met_cost_drug = (EditText) findViewById(R.id.tv_cost_drug);
		nurse_conclusion_check_left_tv = (TextView) findViewById(R.id.nurse_conclusion_check_left_tv);
		nurse_conclusion_check_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_check_rl);
		nurse_conclusion_check_right_tv = (TextView) findViewById(R.id.nurse_conclusion_check_right_tv);
		nurse_conclusion_daiyue_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_daiyue_rl);
		nurse_conclusion_daiyue_tv = (TextView) findViewById(R.id.nurse_conclusion_daiyue_tv);
		nurse_conclusion_time_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_time_rl);
		nurse_conclusion_time_tv = (TextView) findViewById(R.id.nurse_conclusion_time_tv);
		nurse_conclusion_ziliao_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_ziliao_rl);
		nurse_conclusion_ziliao_tv = (TextView) findViewById(R.id.nurse_conclusion_ziliao_tv);
		nurse_conclusion_reason_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_reason_rl);
		nurse_conclusion_reason_tv = (TextView) findViewById(R.id.nurse_conclusion_reason_tv);
		nurse_conclusion_yaoyao_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_yaoyao_rl);
		nurse_conclusion_yaoyao_tv = (TextView) findViewById(R.id.nurse_conclusion_yaoyao_tv);
		nurse_conclusion_advice_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_advice_rl);
		nurse_conclusion_advice_tv = (TextView) findViewById(R.id.nurse_conclusion_advice_tv);
		nurse_conclusion_note_rl = (RelativeLayout) findViewById(R.id.nurse_conclusion_note_rl);
		nurse_conclusion_note_tv = (TextView) findViewById(R.id.nurse_conclusion_note_tv);
		nurse_service_summary_save_tv = (ButtonView) findViewById(R.id.nurse_service_summary_save_tv);
		// The save ButtonView gets its background selector and label here, not from the layout.
		nurse_service_summary_save_tv.updateView(R.drawable.selector_theme, "保存");
		nurse_conclusion_medical_info = (RelativeLayout) findViewById(R.id.nurse_conclusion_medical_info);

		mrb_no_follow_up = (RadioButton) findViewById(R.id.rb_NO_follow_up);
		mrb_yes_follow_up = (RadioButton) findViewById(R.id.rb_Yes_follow_up);
		mrb_no_get_data = (RadioButton) findViewById(R.id.rb_NO_get_data);
		mrb_yes_get_data = (RadioButton) findViewById(R.id.rb_Yes_get_data);
		mRG_get_data = (RadioGroup) findViewById(R.id.rg_get_data);
		mRG_follow_up = (RadioGroup) findViewById(R.id.rg_follow_up);
		mRG_follow_up.setOnCheckedChangeListener(this);
		mRG_get_data.setOnCheckedChangeListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除观察者
		NurseServicePlanModel.getIntance().remove(observerWizard);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Opens an editor for the tapped row. Pickers and text editors return through
	 * onActivityResult. The yes/no menu and the date/time pickers write to their TextViews
	 * directly.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nurse_conclusion_zhicheng_rl:
				extraBundle = new Bundle();
				// ListInfoActivity is told which list to show by the "what" key; the job title
				// result comes back under request code JOB.
				extraBundle.putInt("what", RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE);
				ActivitySkipUtil.startIntentForResult(this,
						ListInfoActivity.class, extraBundle, JOB);
				break;
			case R.id.nurse_conclusion_department_rl:
				extraBundle = new Bundle();
				extraBundle.putInt("what", RequestKey.DEPARTMENT);
				// The "flag" value is passed with the department list request; its result carries
				// both the name and "twoDepartmentId".
				extraBundle.putInt("flag", Key.Value.ONE_DEPARTMENT);
				ActivitySkipUtil.startIntentForResult(this,
						ListInfoActivity.class, extraBundle, DEPARTMENT);
				break;
			case R.id.nurse_conclusion_zhenduan_rl:
				bundle = new Bundle();
				bundle.putString("serviceplan", "diseasediagnosis");
				// Each text editor gets a "serviceplan" tag and the current text. The same tag
				// comes back as "serviceedit", which onActivityResult uses to choose the view to
				// update.
				bundle.putString("content", nurse_conclusion_zhenduan_tv
						.getText().toString());
				ActivitySkipUtil.startIntentForResult(this,
						ServiceLargeEditActivity.class, bundle, ZHENDUAN);
				break;
			case R.id.nurse_conclusion_check_rl:
				bundle = new Bundle();
				// The check fields are refreshed from the views before launching. The cost text is
				// passed as displayed, and the ￥ prefix set by setItemText is included when
				// present.
				checkContent = nurse_conclusion_check_left_tv.getText().toString();
				checkCost = nurse_conclusion_check_right_tv.getText().toString();
				bundle.putString("checkContent", checkContent);
				bundle.putString("checkResult", checkResult);
				bundle.putString("checkCost", checkCost);
				ActivitySkipUtil.startIntentForResult(this,
						ServiceCheckAndResultsActivity.class, bundle, CHECK);
				break;
			case R.id.nurse_conclusion_daiyue_rl:
				// Each menu item sets the daiyue text to its string resource and closes the menu;
				// getDataFromView later turns that text into isSomeServices.
				List<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
				menuItemList.add(new MenuAdapter.MenuItem(R.string.yes,
						new ItemOnClickListener(nurse_conclusion_daiyue_tv,
								R.string.yes)));
				menuItemList.add(new MenuAdapter.MenuItem(R.string.no,
						new ItemOnClickListener(nurse_conclusion_daiyue_tv,
								R.string.no)));
				mPopupWindow = MenuUtil.popupMenu(this, v, menuItemList, 3);
				break;
			case R.id.nurse_conclusion_time_rl:
				// The picker starts from the date parsed from the current row text.
				long initDate = DateUtil.toLong(nurse_conclusion_time_tv.getText().toString());
				DatePickerPopupWindow dateWindow = new DatePickerPopupWindow(this, nurse_conclusion_time_tv, initDate, 0L, 0L, new GKCallback<Long>() {
					@Override
					public void response(Long object) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(object);
						final int year = calendar.get(Calendar.YEAR);
						// Calendar months start at 0, so one is added here; getDate subtracts it
						// again.
						final int month = calendar.get(Calendar.MONTH) + 1;
						final int day = calendar.get(Calendar.DATE);
						int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
						// The row shows the weekday, two spaces and the date, and the time picker
						// then appends a space and "HH:mm".
						String dateText = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTimeInMillis());
						final String weakDate = DateUtil.weekDay(dayOfWeek) + "  " + dateText;

						// 选完日期后再选时间
						TimePickerPopupWindow window = new TimePickerPopupWindow(YiPeiServiceSummaryActivity.this, nurse_conclusion_time_tv, 0L, new GKCallback<Long>() {
							@Override
							public void response(Long object) {
								// The time is chosen in a second popup opened only after a date is
								// picked. Closing it without a choice leaves referralDate
								// unchanged.
								String time = new SimpleDateFormat("HH:mm").format(object);
								nurse_conclusion_time_tv.setText(weakDate + " " + time);

								Calendar timeCalendar = Calendar.getInstance();
								timeCalendar.setTimeInMillis(object);

								int hours = timeCalendar.get(Calendar.HOUR_OF_DAY);
								int minute = timeCalendar.get(Calendar.MINUTE);
								// Combines the chosen date with the hour and minute from the time
								// picker into epoch millis for saving.
								referralDate = getDate(year, month, day, hours, minute);
							}
						});

						window.show();
					}
				});
				dateWindow.show();
				break;
			case R.id.nurse_conclusion_ziliao_rl:
				bundle = new Bundle();
				bundle.putString("serviceplan", "datatransfer");
				bundle.putString("content", nurse_conclusion_ziliao_tv
						.getText().toString());
				ActivitySkipUtil.startIntentForResult(this,
						ServiceLargeEditActivity.class, bundle, ZILIAO);
				break;
			case R.id.nurse_conclusion_reason_rl:
				bundle = new Bundle();
				bundle.putString("serviceplan", "medicalreasons");
				bundle.putString("content", nurse_conclusion_reason_tv
						.getText().toString());
				ActivitySkipUtil.startIntentForResult(this,
						ServiceLargeEditActivity.class, bundle, REASONS);
				break;
			case R.id.nurse_conclusion_yaoyao_rl:
				bundle = new Bundle();
				bundle.putString("serviceplan", "medication");
				bundle.putString("content", nurse_conclusion_yaoyao_tv
						.getText().toString());
				ActivitySkipUtil.startIntentForResult(this,
						ServiceLargeEditActivity.class, bundle, MEDICATION);
				break;
			case R.id.nurse_conclusion_advice_rl:
				bundle = new Bundle();
				bundle.putString("serviceplan", "diagnosticadvice");
				bundle.putString("content", nurse_conclusion_advice_tv.getText()
						.toString());
				ActivitySkipUtil.startIntentForResult(this,
						ServiceLargeEditActivity.class, bundle, DIAGNOSTICADVICE);
				break;
			case R.id.nurse_conclusion_note_rl:
				bundle = new Bundle();
				bundle.putString("serviceplan", "description");
				bundle.putString("content", nurse_conclusion_note_tv.getText()
						.toString());
				ActivitySkipUtil.startIntentForResult(this,
						ServiceLargeEditActivity.class, bundle, DESCRIPTION);
				break;
			// Sends the three image lists to MedicalInfoActivity and waits for the edited lists
			// under REQ_MEDICAL_INFO.
			case R.id.nurse_conclusion_medical_info:
				Intent intent = new Intent(this, MedicalInfoActivity.class);
				intent.putExtra("report_images",reportList);
				intent.putExtra("medical_images",medicalList);
				intent.putExtra("other_images",otherList);
				startActivityForResult(intent,REQ_MEDICAL_INFO);
				break;
			default:
				break;
		}
	}


	/**
	 * Only acts when a result Intent exists. Department, job title and image lists also need
	 * RESULT_OK and their request code. Text editors are chosen by their "serviceedit" tag alone,
	 * and mostly only the view text changes; the fields follow at the next getDataFromView.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			Bundle extras = data.getExtras();
			// A null tag means the result did not come from a text editor, so none of the text
			// rows change.
			String stringExtra = data.getStringExtra("serviceedit");
			if (resultCode == RESULT_OK && requestCode == DEPARTMENT) {
				// The department id is stored in the field now, since no view holds it; -1 is used
				// when the picker sends none.
				departmentId = extras.getInt("twoDepartmentId", -1);
				department = extras.getString("department", "");
				if (!"".equals(department)) {
					nurse_conclusion_department_tv.setText(department);
				} else {
					nurse_conclusion_department_tv.setText("");
				}
			}
			if (resultCode == RESULT_OK && requestCode == JOB) {
				jobtitle = extras.getString("jobtitle", "");
				if (!"".equals(jobtitle)) {
					nurse_conclusion_zhicheng_tv.setText(jobtitle);
				} else {
					nurse_conclusion_zhicheng_tv.setText("");
				}
			}
			// A missing list in the result becomes an empty list, so the lists stay non-null from
			// here and are sent as empty extras.
			if (resultCode == RESULT_OK && requestCode == REQ_MEDICAL_INFO){
				ArrayList<String> list = data.getStringArrayListExtra("report_images");
				if (list!=null)
					reportList = list;
				else
					reportList = new ArrayList<String>();
				list = data.getStringArrayListExtra("medical_images");
				if (list!=null)
					medicalList = list;
				else
					medicalList = new ArrayList<String>();
				list = data.getStringArrayListExtra("other_images");
				if (list!=null)
					otherList = list;
				else
					otherList = new ArrayList<String>();
			}
			if (stringExtra != null) {
				String ContentString = data.getStringExtra("content");
				if("diseasediagnosis".equals(stringExtra)){
					if (ContentString != null && !"".equals(ContentString)) {
						nurse_conclusion_zhenduan_tv.setText(ContentString);
					} else {
						nurse_conclusion_zhenduan_tv.setText("");
					}
				} else if("check".equals(stringExtra)){
					// The check editor returns three values. Content and cost go to their views,
					// and the result goes straight into checkResult, since it has no view.
					String checkContentExtra = data.getStringExtra("checkContent");
					String checkCostExtra = data.getStringExtra("checkCost");
					String checkResultExtra = data.getStringExtra("checkResult");
					if (checkContentExtra != null && !"".equals(checkContentExtra)) {
						nurse_conclusion_check_left_tv.setText(checkContentExtra);
					} else {
						nurse_conclusion_check_left_tv.setText("");
					}
					if (checkCostExtra != null && !"".equals(checkCostExtra)) {
						nurse_conclusion_check_right_tv.setText(checkCostExtra);
					} else {
						nurse_conclusion_check_right_tv.setText("");
					}
					// checkResult keeps its old value when the editor sends none.
					if (checkResultExtra != null) {
						checkResult = data.getStringExtra("checkResult");
					}
				} else if("datatransfer".equals(stringExtra)){
					if (ContentString != null && !"".equals(ContentString)) {
						nurse_conclusion_ziliao_tv.setText(ContentString);
					} else {
						nurse_conclusion_ziliao_tv.setText("");
					}
				} else if("medicalreasons".equals(stringExtra)){
					if (ContentString != null && !"".equals(ContentString)) {
						nurse_conclusion_reason_tv.setText(ContentString);
					} else {
						nurse_conclusion_reason_tv.setText("");
					}
				} else if("medication".equals(stringExtra)){
					if (ContentString != null && !"".equals(ContentString)) {
						nurse_conclusion_yaoyao_tv.setText(ContentString);
					} else {
						nurse_conclusion_yaoyao_tv.setText("");
					}
				} else if("diagnosticadvice".equals(stringExtra)){
					if (ContentString != null && !"".equals(ContentString)) {
						nurse_conclusion_advice_tv.setText(ContentString);
					} else {
						nurse_conclusion_advice_tv.setText("");
					}
				} else if("description".equals(stringExtra)){
					if (ContentString != null && !"".equals(ContentString)) {
						nurse_conclusion_note_tv.setText(ContentString);
					} else {
						nurse_conclusion_note_tv.setText("");
					}
				}
			}
		}
	}

	/*将输入的时间属性转化成时间格式，从而转化成毫秒值*/
	private long getDate(int year,int month,int day,int hourse,int min){
		// Builds epoch millis in the default time zone from a 1-based month. For example, month 5
		// becomes Calendar.MONTH 4, with seconds and milliseconds set to 0.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR,year);
		calendar.set(Calendar.MONTH,month);
		calendar.set(Calendar.DATE,day);

		calendar.set(Calendar.HOUR_OF_DAY, hourse);
		calendar.set(Calendar.MINUTE,min);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND,0);

		// This five-field set overwrites the year, month, day, hour and minute set above, and
		// subtracting 1 here is what turns the 1-based month back into Calendar's 0-based month.
		calendar.set(year, month - 1, day, hourse, min);

		return calendar.getTime().getTime();
	}
	/*将毫秒值格式化成字符串*/
	private String SimpleDate(long date){
		// Formats millis for the date row in the default time zone, in the same pattern that
		// setItemText shows.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String format = simpleDateFormat.format(date);
		return format;
	}

	/**
	 * Keeps the two radio fields in step with the user's choices. Programmatic setChecked calls
	 * from setItemText also pass through here, and ids other than the yes/no buttons leave the
	 * values unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
			case R.id.rg_get_data:
				if(checkedId == R.id.rb_Yes_get_data){
					isAheadTakeData = 1;
				} else if(checkedId == R.id.rb_NO_get_data){
					isAheadTakeData = 0;
				}
				break;
			case R.id.rg_follow_up:
				if(checkedId == R.id.rb_Yes_follow_up){
					serviceHasFollowUp = 1;
				} else if(checkedId == R.id.rb_NO_follow_up){
					serviceHasFollowUp = 0;
				}
				break;
		}
	}

	/**
	 * Builds the source-number popup around a ListView backed by list_itemBean. Its width follows
	 * ll_select_sourceNum at the moment it is created. Taps outside the content are caught and
	 * uncheck the source checkbox, and that checkbox's listener then dismisses the popup.
	 */
	public void createPopWindow() {
		// 设置PopWindow弹出窗体的宽
		contentView_popWindow=View.inflate(this, R.layout.layout_number_source_service_summary, null);
		popupWindow = new PopupWindow(contentView_popWindow, ll_select_sourceNum.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
		listView = (ListView) contentView_popWindow.findViewById(R.id.lv_number_source);
		listView.setOnItemClickListener(onItemClickListener);
		sourceNumberAdapter = new NumberSourceAdapter();
		listView.setAdapter(sourceNumberAdapter);
		
		// 设置背景，弹窗外部不可点击
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A background drawable is set so the PopupWindow handles outside touches and the back
		// key, while the interceptor below decides what an outside touch does.
		popupWindow.setOutsideTouchable(false);
		// 设置弹窗内可点击
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		//设置PopWindow触摸的监听事件
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch coordinates are relative to the popup content, so values below 0 or at or
				// past its width or height mean the touch landed outside.
				int x = (int) event.getX();
				int y = (int) event.getY();
				//判断若触摸layout之外的位置，则让popWindow消失
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& (x < 0 || x >= contentView_popWindow.getWidth() || y < 0 || y >= contentView_popWindow
						.getHeight())) {
					// The popup is closed through the checkbox rather than dismissed directly, so
					// the checkbox state and the popup stay in step.
					nurse_checkbox_number_source.setChecked(false);
					return true;
				}
				// ACTION_OUTSIDE is handled too, for touches that the bounds check above does not
				// see.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					nurse_checkbox_number_source.setChecked(false);
					return true;
				}
				//其他情况下，将事件继续传递
				return false;
			}
		});
	}

	/**
	 * Shows one row per ItemBean. A row's checkbox updates its bean and rebuilds the comma-joined
	 * source text from every checked bean, in list order.
	 */
	class NumberSourceAdapter extends BaseAdapter
	{
		public int getCount()
		{
			// getCount creates an empty list if none exists, so the adapter reports 0 rows rather
			// than failing.
			if (list_itemBean == null)
				list_itemBean = new ArrayList<ItemBean>();
			return list_itemBean.size();
		}

		public Object getItem(int position)
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0L;
		}

		/**
		 * Inflates a new row on every call without reusing convertView. The row's checkbox is set
		 * from the bean before the listener is attached, so that first setChecked does not rebuild
		 * the text.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final ItemBean itemBean =  list_itemBean.get(position);
			View view = View.inflate(YiPeiServiceSummaryActivity.this, R.layout.layout_item_num_source, null);
			TextView tv_source_number = (TextView)view.findViewById(R.id.tv_source_number);
			CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkbox);

			tv_source_number.setText(itemBean.numsource);
			checkbox.setChecked(itemBean.isCHecked);
			checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// The bean is updated first, so the loop below sees the new state of this row.
					itemBean.isCHecked = isChecked;
					String selectedData = "";
					for (ItemBean bean : list_itemBean)
					{
						if (bean.isCHecked)
							selectedData = selectedData + "," + bean.numsource;
					}

					// Drops the leading comma left by the loop; for example, checked A and B give
					// ",A,B", which becomes "A,B", and none checked gives "".
					if(!TextUtils.isEmpty(selectedData)) {
						selectedData = selectedData.substring(1, selectedData.length());
					}
					tv_nurse_number_source.setText(selectedData);
				}
			});
			return view;
		}
	}

	//初始化Item的数据
	private void initNumberSourceData(){
		// Creates one unchecked bean per entry in R.array.sourceofNo; updateNumberSourceData later
		// checks the ones that match the loaded summary.
		list_itemBean = new ArrayList<ItemBean>();
		String[] data = getResources().getStringArray(R.array.sourceofNo);
		for(int i=0;i<data.length;i++){
			ItemBean bean = new ItemBean(data[i],false);
			list_itemBean.add(bean);
		}
	}

	/**
	 * Menu item handler that writes a fixed string resource into a target TextView and closes the
	 * menu held in mPopupWindow.
	 */
	private class ItemOnClickListener implements View.OnClickListener {

		private TextView textView;
		private int resID;

		/**
		 *
		 * @param textView
		 * @param resID 要显示的字符串资源id
		 */
		public ItemOnClickListener(TextView textView, int resID) {
			this.textView = textView;
			this.resID = resID;
		}

		@Override
		public void onClick(View v) {
			// setText(int) shows the text of the resource, not the number itself.
			textView.setText(resID);
			MenuUtil.dismiss(mPopupWindow);
		}
	}

	//将选择好的数据更新到list列表
	private void updateNumberSourceData(){
		// Checks every bean whose text equals one of the comma-separated loaded values; for
		// example, "A,C" checks A and C. Values with no matching bean are ignored, and beans that
		// are already checked stay checked.
		if(!TextUtils.isEmpty(sourceofno)){
			String[] datas = sourceofno.split(",");
			for (int i = 0; i < datas.length; i++) {
				for(ItemBean itemBean2:list_itemBean){
					if(itemBean2.numsource.equals(datas[i])){
						itemBean2.isCHecked = true;
					}
				}
			}
		}
	}

	/**
	 * URL-encodes a parameter as UTF-8, e.g. "a b&c" becomes "a+b%26c". Null becomes "", and if
	 * encoding throws, the error is logged and the unencoded text is returned.
	 */
	private String encoderParam(String param) {
		if (param == null) {
			return "";
		}
		try {
			param = URLEncoder.encode(param, "UTF-8");
		} catch (Exception e) {
			GKLog.e(NetworkUtil.class.getSimpleName(), e.toString());
		} finally {
			// Returning from finally means the method always returns param, whichever path was
			// taken.
			return param;
		}
	}
}
