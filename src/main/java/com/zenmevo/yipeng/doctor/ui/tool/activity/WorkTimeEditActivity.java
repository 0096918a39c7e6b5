/*
 * Lets a doctor edit one weekday's clinic schedule: pick one or more of three time slots, a clinic
 * type from a popup list, a registration fee and a hospital, then save. onCreate builds the views,
 * registers an observer on the shared DoctorModelHWJ, fills the form from intent extras, then
 * wires the title bar and listeners. The save handler validates the form and stores its values in
 * fields (isset, weekday, timeck, menzhenleixing, guahaofei, yiyuan), because the network
 * callbacks and the confirmation dialog read those fields again later. Every response is read from
 * the model's shared bundle inside handleSuccessMessage or handleFailMessage, switched on the
 * request code.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.base.bean.GetNumByTimeInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.doctor.controller.DoctorControllerHWJ;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;

/**
 * Edits the clinic slots of one weekday. Saving a stop (停诊) first sends command DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE to count
 * patients who applied for an extra slot. Saving any other type goes straight to command DOCTOR_SET_WORK_TIME_CODE. On
 * success the screen broadcasts "com.yipeng.worktime", sets result 997 and finishes.
 */
public class WorkTimeEditActivity extends BaseActivity {

	private EditText set_work_time_edittext_leixing;
	private EditText set_work_time_edittext_jiage;
	private EditText set_work_time_edittext_yiyuan;
	private CheckBox set_work_time_checkbox1;
	private CheckBox set_work_time_checkbox2;
	private CheckBox set_work_time_checkbox3;
	private View view;// pop布局
	private LinearLayout set_work_time_checkbox1_ll;
	private LinearLayout set_work_time_checkbox2_ll;
	private LinearLayout set_work_time_checkbox3_ll;
	private TextView set_work_time_text_yiyuan;
	private TextView set_work_time_text_xingqi;
	private PopupWindow popupWindow;// 创建出现的popuwindow
	private ListView set_time_pop_listview;// 下拉选择框
	private RadioButton work_time_defaule;
	private RadioButton work_time_write;
	private Dialog mDialog;
	private DoctorControllerHWJ mDoctorControllerHWJ;
	private ObserverWizard observerWizard;
	private Bundle bundle;
	private Bundle msgBundle;
	private String msgString;
	private ResultEntity info;
	private String yiyuan;
	private String menzhenleixing;
	private String guahaofei;
	/**
	 * Weekday code from the "week" extra: "1" to "6" map to Monday to Saturday and anything else
	 * shows Sunday. It is parsed to an int only when saving.
	 */
	private String week2;
	/**
	 * Slot preselected by the caller ("am", "pm" or "yz"). It is also passed back unchanged in the
	 * success broadcast.
	 */
	private String flag;
	private Dialog lodingDialog;
	private int plusnum;
	/**
	 * Snapshot of the three slot checkboxes taken at save time. They set the digits of timeck and
	 * are reported in the success broadcast.
	 */
	boolean shangwu;
	boolean xiawu;
	boolean wanshang;
	private TextView work_time_hospital_txt_two;
	private TextView work_time_pay_txt;
	private TextView work_time_hospital_txt;
	private String date;
	private int weekday;
	private String timetype;
	private int isset; // 0:停诊 1:出诊
	/**
	 * For example, morning plus evening gives "1,3".
	 */
	private String timeck;// 时间段 123
	private GetNumByTimeInfo getNumByTimeInfo;
	private static final String WEEK = "week";
	private int originalAm;
	private int originalPm;
	private int originalNight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		// initView must run before initData and setListener, since both dereference the view
		// fields it assigns.
		initView();
		initControllerAndModel();
		initData();
		initTitleBar();
		setListener();
	}

	/**
	 * MVC模式初始化
	 */
	private void initControllerAndModel() {
		// The controller sends commands DOCTOR_SET_WORK_TIME_CODE and DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE. The observer registered on the model delivers
		// their results to the handle*Message methods.
		mDoctorControllerHWJ = new DoctorControllerHWJ(this);
		observerWizard = new ObserverWizard(this, null);
		DoctorModelHWJ.getInstance().add(observerWizard);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the observer added in initControllerAndModel, so the singleton model no
		// longer calls back into this finished activity.
		DoctorModelHWJ.getInstance().remove(observerWizard);
	}

	private void setListener() {
		set_work_time_edittext_leixing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// showPopupWindow inflates and shows a new popup on each tap rather than reusing
				// the previous one.
				showPopupWindow();
				popupWindow.setFocusable(true);
			}
		});
		set_work_time_edittext_leixing
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						GKLog.e("查看停诊！！！！", "" + s);
						String s1 = "" + s;
						// Choosing 停诊 disables and clears the fee and hospital inputs and greys
						// their labels. Any other type re-enables them and turns the labels black,
						// but the cleared text is not restored.
						if ("停诊".equals(s1)) {
							GKLog.e("查看停诊！！！！", "走没走这里");
							set_work_time_edittext_jiage.setEnabled(false);
							set_work_time_edittext_yiyuan.setEnabled(false);
							work_time_defaule.setEnabled(false);
							work_time_write.setEnabled(false);
							work_time_pay_txt
									.setTextColor(Color.parseColor("#9C9C9C"));
							work_time_hospital_txt
									.setTextColor(Color.parseColor("#9C9C9C"));
							work_time_hospital_txt_two
							.setTextColor(Color.parseColor("#9C9C9C"));
							set_work_time_edittext_jiage.setText("");
							set_work_time_edittext_yiyuan.setText("");
						} else {
							set_work_time_edittext_jiage.setEnabled(true);
							set_work_time_edittext_yiyuan.setEnabled(true);
							work_time_defaule.setEnabled(true);
							work_time_write.setEnabled(true);
							work_time_pay_txt
							.setTextColor(Color.parseColor("#000000"));
							work_time_hospital_txt
									.setTextColor(Color.parseColor("#000000"));
							work_time_hospital_txt_two
							.setTextColor(Color.parseColor("#000000"));
						}
					}
				});
		set_work_time_checkbox1_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping anywhere on the row toggles its checkbox. The other two rows below work
				// the same way.
				if (set_work_time_checkbox1.isChecked()) {
					set_work_time_checkbox1.setChecked(false);
				} else {
					set_work_time_checkbox1.setChecked(true);
				}
			}
		});
		set_work_time_checkbox2_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (set_work_time_checkbox2.isChecked()) {
					set_work_time_checkbox2.setChecked(false);
				} else {
					set_work_time_checkbox2.setChecked(true);
				}
			}
		});
		set_work_time_checkbox3_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (set_work_time_checkbox3.isChecked()) {
					set_work_time_checkbox3.setChecked(false);
				} else {
					set_work_time_checkbox3.setChecked(true);
				}
			}
		});
		set_work_time_edittext_yiyuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Touching or focusing the hospital input selects the custom radio button, so that
				// save reads the typed hospital instead of the default one.
				work_time_write.setChecked(true);
			}
		});
		set_work_time_edittext_yiyuan.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					work_time_write.setChecked(true);
				}
			}

		});
		set_work_time_edittext_yiyuan.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			public void afterTextChanged(Editable s) {
				int number = s.length();
				selectionStart = set_work_time_edittext_yiyuan
						.getSelectionStart();
				selectionEnd = set_work_time_edittext_yiyuan.getSelectionEnd();
				// The hospital name is capped at 50 characters. The excess characters before the
				// selection end are deleted. setText fires this watcher again.
				if (number > 50) {
					int excess = number - 50;
					// Example: 53 characters with the cursor at 53 gives excess 3, deletes 50..53
					// and puts the cursor at 50. With the cursor at 1, deleteEnd becomes
					// max(1,3)=3, so characters 0..3 are removed instead.
					int deleteEnd = Math.max(selectionEnd, excess);
					s.delete(deleteEnd - excess, deleteEnd);
					int tempSelection = deleteEnd - excess;
					set_work_time_edittext_yiyuan.setText(s);
					set_work_time_edittext_yiyuan
							.setSelection(tempSelection);
					Toast.makeText(WorkTimeEditActivity.this, "已达到最大输入字数", Toast.LENGTH_SHORT)
							.show();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}
		});

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setRightLayoutText(R.string.save);
		setCenterText("设置门诊时间");
		setRightLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The default radio takes the doctor's hospital that the caller passed as
				// "docyiyuan". Otherwise the typed text is used.
				if (work_time_defaule.isChecked()) {
					yiyuan = set_work_time_text_yiyuan.getText().toString()
							.trim();
				} else {
					// 已编辑
					yiyuan = set_work_time_edittext_yiyuan.getText().toString()
							.trim();
				}
				menzhenleixing = set_work_time_edittext_leixing.getText()
						.toString().trim();
				guahaofei = set_work_time_edittext_jiage.getText().toString()
						.trim();
				if (set_work_time_checkbox1.isChecked()) {
					shangwu = true;
				} else {
					shangwu = false;
				}
				if (set_work_time_checkbox2.isChecked()) {
					xiawu = true;
				} else {
					xiawu = false;
				}
				if (set_work_time_checkbox3.isChecked()) {
					wanshang = true;
				} else {
					wanshang = false;
				}
				GKLog.e("看看checkbox的值", "====" + shangwu + xiawu + wanshang);
				// At least one slot must be checked; this guarantees later that the slot string
				// has between one and three digits.
				if (shangwu == false && xiawu == false && wanshang == false) {
					Toast.makeText(WorkTimeEditActivity.this, "请选择要更改的时间段",
							Toast.LENGTH_SHORT).show();
				} else {
					isset = 0;
					// A stop needs neither hospital nor fee. For any other type, both must be
					// non-empty before the type itself is checked. So an empty type counts as
					// isset 1, and its toast appears only once hospital and fee are filled.
					if ("停诊".equals(menzhenleixing)) {
						isset = 0;
					} else {
						isset = 1;
						if ("".equals(yiyuan)) {
							Toast.makeText(WorkTimeEditActivity.this, "医院不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						} else if ("".equals(guahaofei)) {
							Toast.makeText(WorkTimeEditActivity.this, "挂号费不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					if ("".equals(menzhenleixing)) {
						Toast.makeText(WorkTimeEditActivity.this, "出诊类型不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						// This throws NumberFormatException if the "week" extra was missing or not
						// numeric.
						weekday = Integer.parseInt(week2);
						StringBuilder sb = new StringBuilder();
						// Digits are appended in the fixed order 1, 2, 3, so the result is always
						// ascending. For example, checking afternoon and evening gives "23", which
						// the branches below turn into "2,3"; all three give "1,2,3".
						if (shangwu) {
							sb.append(1);
						}
						if (xiawu) {
							sb.append(2);
						}
						if (wanshang) {
							sb.append(3);
						}
						String sbStr = sb.toString();
						timeck = "";
						if (sbStr.length() == 1) {
							timeck = sbStr;
						} else if (sbStr.length() == 2) {
							timeck = sbStr.substring(0, 1) + "," + sbStr.substring(1);
						} else {
							timeck = sbStr.substring(0, 1) + "," + sbStr.substring(1, 2) + "," + sbStr.substring(2);
						}
						
						// A stop must not go through before the server reports pending extra-slot
						// applications. The DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE handler either asks for confirmation or submits.
						if (isset == 0) {//查询是否有人预约
							getNumByDate(weekday, timeck);
						} else {
							submitWorkTime(isset, weekday, timeck, menzhenleixing,
									guahaofei, yiyuan);
						}
					}
				}
			}
		});
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog();
			}
		});

	}

	/**
	 * Reuses the bundle field for the request. The reply arrives in the
	 * DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE case of handleSuccessMessage, which relies on weekday and
	 * timeck still holding the values set by the save handler.
	 */
	private void getNumByDate(int weekday, String timeck) {
		bundle = new Bundle();
		bundle.putString("weekday", weekday + "");
		bundle.putString("timeck", timeck);
		mDoctorControllerHWJ.processCommand(RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE, bundle);
	}

	/**
	 * Exit confirmation: "取消" only closes the dialog, while "确定" closes it and finishes without
	 * saving anything.
	 */
	private void dialog() {
		mDialog = DialogFactory.showMessageDialogNew(WorkTimeEditActivity.this,
				"是否确定退出当前界面", Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();

					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						finish();
					}
				}, 8, 0, "取消", "确定", 18, "提示");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The extras bundle is required; if the intent has none, the getString calls throw.
		// Missing keys fall back to the clinic type 普通门诊 and to an empty hospital and fee.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String leixing = bundle.getString("chuzhenleixing", "普通门诊");
		// This local value shadows the field of the same name. The field is only set when saving.
		String yiyuan = bundle.getString("yiyuan", "");
		String jiage = bundle.getString("guahaofei", "");
		flag = bundle.getString("flag");
		week2 = bundle.getString(WEEK);
		String docHospatil=bundle.getString("docyiyuan");
		set_work_time_edittext_leixing.setText(leixing);
		set_work_time_edittext_jiage.setText(jiage);
		set_work_time_text_yiyuan.setText(docHospatil);
		if ("1".equals(week2)) {
			set_work_time_text_xingqi.setText("周一");
		} else if ("2".equals(week2)) {
			set_work_time_text_xingqi.setText("周二");
		} else if ("3".equals(week2)) {
			set_work_time_text_xingqi.setText("周三");
		} else if ("4".equals(week2)) {
			set_work_time_text_xingqi.setText("周四");
		} else if ("5".equals(week2)) {
			set_work_time_text_xingqi.setText("周五");
		} else if ("6".equals(week2)) {
			set_work_time_text_xingqi.setText("周六");
		} else {
			set_work_time_text_xingqi.setText("周日");
		}
     // When the doctor's hospital is "无", the default option is disabled and the custom option is
     // forced on.
     if("无".equals(docHospatil)){
    	 work_time_defaule.setEnabled(false);
    	 work_time_write.setChecked(true);
     }else{
    	 work_time_defaule.setChecked(true);
     }
		// The typed-hospital input is prefilled only when the passed hospital differs from the
		// default one shown above it.
		if (!set_work_time_text_yiyuan.getText().toString().trim()
				.equals(yiyuan)) {
			set_work_time_edittext_yiyuan.setText(yiyuan);
		}
		// At most one flag matches, so at most one slot starts checked. Any other flag leaves the
		// checkboxes as the layout defines them.
		if ("am".equals(flag)) {
			set_work_time_checkbox1.setChecked(true);
			set_work_time_checkbox2.setChecked(false);
			set_work_time_checkbox3.setChecked(false);
		}
		if ("pm".equals(flag)) {
			set_work_time_checkbox1.setChecked(false);
			set_work_time_checkbox2.setChecked(true);
			set_work_time_checkbox3.setChecked(false);
		}
		if ("yz".equals(flag)) {
			set_work_time_checkbox1.setChecked(false);
			set_work_time_checkbox2.setChecked(false);
			set_work_time_checkbox3.setChecked(true);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		set_work_time_text_yiyuan = (TextView) findViewById(R.id.set_work_time_text_yiyuan);
		set_work_time_text_xingqi = (TextView) findViewById(R.id.set_work_time_text_xingqi);
		work_time_hospital_txt = (TextView) findViewById(R.id.work_time_hospital_txt);
		work_time_hospital_txt_two = (TextView) findViewById(R.id.work_time_hospital_txt_two);
		work_time_pay_txt = (TextView) findViewById(R.id.work_time_pay_txt);
		set_work_time_edittext_leixing = (EditText) findViewById(R.id.set_work_time_edittext_leixing);
		set_work_time_edittext_jiage = (EditText) findViewById(R.id.set_work_time_edittext_jiage);
		set_work_time_edittext_yiyuan = (EditText) findViewById(R.id.set_work_time_edittext_yiyuan);
		work_time_defaule = (RadioButton) findViewById(R.id.work_time_defaule);
		work_time_write = (RadioButton) findViewById(R.id.work_time_write);
		set_work_time_checkbox1 = (CheckBox) findViewById(R.id.set_work_time_checkbox1);
		set_work_time_checkbox2 = (CheckBox) findViewById(R.id.set_work_time_checkbox2);
		set_work_time_checkbox3 = (CheckBox) findViewById(R.id.set_work_time_checkbox3);
		set_work_time_checkbox1_ll = (LinearLayout) findViewById(R.id.set_work_time_checkbox1_ll);
		set_work_time_checkbox2_ll = (LinearLayout) findViewById(R.id.set_work_time_checkbox2_ll);
		set_work_time_checkbox3_ll = (LinearLayout) findViewById(R.id.set_work_time_checkbox3_ll);
		// TYPE_NULL keeps the soft keyboard from editing the type, so its text changes only
		// through the popup list.
		set_work_time_edittext_leixing.setInputType(InputType.TYPE_NULL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a key repeat opens the exit dialog. That event is
		// consumed here; other events are passed to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示pop
	 */
	private void showPopupWindow() {
		view = getLayoutInflater().inflate(R.layout.popup_settime, null);
		// The popup is 80% as wide as the type field; for example, a 400 px field gives a 320 px
		// popup.
		popupWindow = new PopupWindow(view,
				(int) (set_work_time_edittext_leixing.getWidth() * 0.8),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		set_time_pop_listview = (ListView) view.findViewById(R.id.set_time_pop_listview);
		set_time_pop_listview.setDivider(new ColorDrawable(0x44000000));  
		set_time_pop_listview.setDividerHeight(1);
		String[] data = { "停诊", "普通门诊", "专家门诊", "特需门诊" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.dropdwon_item, data);
		set_time_pop_listview.setAdapter(adapter);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.work_time_pop));
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		set_time_pop_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String data = set_time_pop_listview.getItemAtPosition(position)
						.toString();
				// Setting the text fires the type watcher in setListener, which enables or
				// disables the fee and hospital inputs before the popup closes.
				set_work_time_edittext_leixing.setText(data);
				dismissPopupWindow();
			}
		});
		popupWindow.showAsDropDown(set_work_time_edittext_leixing, 0, 0);
	}

	/**
	 * 关闭pop
	 */
	private void dismissPopupWindow() {
		// Both checks are needed: popupWindow is null until the first tap, and dismissing a popup
		// that is not showing has no effect.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 请求网络,提交门诊时间
	 */
	private void submitWorkTime(int isset, int weekday, String timeck,
			String menzhen, String pay, String hospital) {
		// The fee is normalised into the guahaofei field, not into pay. For example, "12" or "12."
		// becomes "12.00", "12.5" becomes "12.50", "12.345" is truncated to "12.34", and a
		// two-digit fraction leaves guahaofei unchanged.
		if (!"".equals(pay)) {
			String[] strings = pay.split("\\.");
			GKLog.e("查看挂号费", strings.length + "");
			if (strings.length==1) {
				guahaofei =strings[0] + "."+"00";
			}
			if (strings.length > 1) {
				int length = strings[1].length();
				if (length == 1) {
					guahaofei = pay +"0";
				} else if (length > 2) {
					String substring = strings[1].substring(0, 2);
					guahaofei = strings[0] + "." + substring;
				}
			} 
		}
		// The input keeps the raw fee string, not the normalised one.
		set_work_time_edittext_jiage.setText(pay);
		// For a stop, the fee and hospital sent and the hospital and fee later broadcast are
		// blanked.
		if ("停诊".equals(menzhen)) {
			guahaofei = "";
			yiyuan = "";
			hospital = "";
		}
		
		// The server receives the normalised fee, the 0/1 stop flag, the weekday number, the slot
		// list, the clinic type and the hospital name.
		bundle = new Bundle();
		bundle.putString("pay", guahaofei);
		bundle.putString("isset", isset + "");
		bundle.putString("weekday", weekday + "");
		bundle.putString("timeck", timeck);
		bundle.putString("type", menzhen);
		bundle.putString("hosname", hospital);
		mDoctorControllerHWJ.processCommand(RequestKey.DOCTOR_SET_WORK_TIME_CODE, bundle);
	}

	@Override
	protected void handleStartMessage(Message msg) {
		// The loading dialog opened when a request starts is closed in handleFinishMessage.
		lodingDialog = DialogFactory.createLoadDialog(this, "正在提交");
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		switch (msg.what) {
		case RequestKey.DOCTOR_SET_WORK_TIME_CODE:
			// The reply is read from the model's shared bundle, not from msg. Its schedules value
			// is a comma list of ids, and each id is deleted from the local database; an entry
			// that is not a number makes parseInt throw.
			msgBundle = DoctorModelHWJ.getInstance().getBundle();
			msgString = msgBundle.getString("result", "");
			info = IParseUtils.parseResult(msgString);
			String schedules = info.getSchedules();
			GKLog.e("查看数据schedules", schedules + "------------");
			if (!"".equals(schedules)) {
				String[] split = schedules.split(",");
				for (int i = 0; i < split.length; i++) {
					DBFactory.DeleteSchedule(Integer.parseInt(split[i].trim()));
				}
			}
			// The same intent is both broadcast and set as the activity result (997). It carries
			// the weekday as "tag" and the saved form values as the "tag2" bundle.
			Bundle bundle = new Bundle();
			Intent intent1 = new Intent("com.yipeng.worktime");
			intent1.putExtra("tag", week2);
			bundle.putString("yiyuan", yiyuan);
			bundle.putString("menzhenleixing", menzhenleixing);
			bundle.putString("guahaofei", guahaofei);
			bundle.putBoolean("shangwu", shangwu);
			bundle.putBoolean("xiawu", xiawu);
			bundle.putBoolean("wanshang", wanshang);
			bundle.putString("flag", flag);
			bundle.putInt("yuanam", originalAm);
			bundle.putInt("yuanpm", originalPm);
			bundle.putInt("yuanyz", originalNight);
			intent1.putExtra("tag2", bundle);
			sendBroadcast(intent1);
			setResult(997, intent1);
			Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
			msgBundle = DoctorModelHWJ.getInstance().getBundle();
			msgString = msgBundle.getString("result", "");
			getNumByTimeInfo = IParseUtils.parseGetNumByTimeInfo(msgString);
			// date, timetype and plusnum are kept in fields because dialog2 builds its message
			// from them.
			plusnum = (int) getNumByTimeInfo.getPlusnum();
			date = getNumByTimeInfo.getDate();
			timetype = getNumByTimeInfo.getTimetype();
			if (plusnum > 0) {//如果有加号人数,弹框提示
				dialog2();
			} else {
				// With no extra-slot applicants, the stop is submitted at once using the values
				// stored by the save handler.
				submitWorkTime(isset, weekday, timeck,
						menzhenleixing, guahaofei, yiyuan);
			}

			break;
		}
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		if (lodingDialog != null && lodingDialog.isShowing()) {
			DialogFactory.dismissDialog(lodingDialog);
		}
	}

	@Override
	protected void handleFailMessage(Message msg) {
		// Failures without a bundle in msg.obj show nothing. A "wrong" result shows the login
		// error. Otherwise the error message is parsed from the model's shared bundle for
		// whichever request failed.
		if (msg.obj != null) {
			msgBundle = (Bundle) msg.obj;
			msgString = msgBundle.getString("result", "");
			if ("wrong".equals(msgString)) {
				showToastShort(R.string.login_error);
			} else {
				switch (msg.what) {
				case RequestKey.DOCTOR_SET_WORK_TIME_CODE:
					msgBundle = DoctorModelHWJ.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					info = IParseUtils.parseResult(msgString);
					showToastShort(info.getErrormsg());
					break;
				case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
					msgBundle = DoctorModelHWJ.getInstance().getBundle();
					msgString = msgBundle.getString("result", "");
					getNumByTimeInfo = IParseUtils
							.parseGetNumByTimeInfo(msgString);
					showToastShort(getNumByTimeInfo.getErrormsg());
					break;
				}
			}
		}
	}
	private void dialog2() {
		String time = "";
		// timetype "1" is morning, "2" is afternoon and "" means the whole day; any other value
		// leaves the period text empty. For example, timetype "2" with plusnum 3 produces the
		// date, then 下午, then "有3个患者已申请加号…".
		if ("1".equals(timetype)) {
			time = "上午";
		} else if ("2".equals(timetype)) {
			time = "下午";
		} else if ("".equals(timetype)) {
			time = "当天";
		}
		mDialog = DialogFactory.showMessageDialogNew(WorkTimeEditActivity.this,
				date + "  " + time + "," + "有" + plusnum + "个患者已申请加号，请确定是否要停诊",
				Gravity.CENTER, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();

					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						// Confirming submits the stop with the stored field values. Cancelling
						// only closes the dialog, and the schedule is left unchanged.
						submitWorkTime(isset, weekday, timeck, menzhenleixing,
								guahaofei, yiyuan);
					}
				}, 8, 0, "取消", "确定", 18, "提示");
	}
}
