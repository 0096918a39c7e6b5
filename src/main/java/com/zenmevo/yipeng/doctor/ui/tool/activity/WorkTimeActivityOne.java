/*
 * Lets a doctor edit one weekday's clinic sessions: the clinic type, the registration fee, the
 * hospital, and which of the morning, afternoon and evening slots to change. The form is prefilled
 * from the launching intent's extras. On save, the form is checked and the chosen slots are packed
 * into a comma-separated code, then DOCTOR_SET_WORK_TIME_CODE is sent through DoctorControllerHWJ.
 * For the closure type 停诊, DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE is sent first, with a confirmation
 * step when patients have requested extra numbers. Replies are handled in the handle*Message
 * callbacks by msg.what, reading the reply text from the DoctorModelHWJ singleton's bundle. The
 * values stored on save are shared by the save handler, dialog2 and the success branch, which
 * broadcasts and returns the new settings and closes the screen.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
import android.content.Intent;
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
 * 设置门诊时间
 */
public class WorkTimeActivityOne extends BaseActivity {
	/**
	 * Rebuilt on each tap of the type field by showPopupWindow and closed through
	 * dismissPopupWindow.
	 */
	private PopupWindow popupWindow;

	private ObserverWizard observerWizard;
	private DoctorControllerHWJ mDoctorControllerHWJ;
	private Dialog lodingDialog;

	private View view;
	private ListView set_time_pop_listview;
	private EditText set_work_time_edittext_leixing;
	private EditText set_work_time_edittext_jiage;
	private TextView set_work_time_text_xingqi;
	private EditText set_work_time_edittext_yiyuan;
	private TextView set_work_time_text_yiyuan;
	private TextView work_time_hospital_txt;
	private TextView work_time_hospital_txt_two;
	private TextView work_time_pay_txt;
	private RadioButton work_time_defaule;
	private RadioButton work_time_write;
	private CheckBox set_work_time_checkbox1;
	private CheckBox set_work_time_checkbox2;
	private CheckBox set_work_time_checkbox3;
	private LinearLayout set_work_time_checkbox1_ll;
	private LinearLayout set_work_time_checkbox2_ll;
	private LinearLayout set_work_time_checkbox3_ll;

	/**
	 * Holds the confirmation dialog last shown by dialog or dialog2, so that dialog's button
	 * listeners can dismiss it.
	 */
	private Dialog mDialog;
	private String msgString;
	private Bundle msgBundle;
	/**
	 * Request parameters, rebuilt for each command sent.
	 */
	private Bundle bundle;
	/**
	 * 0 for a closure (停诊) and 1 for an open session; it is set on save and reused when dialog2
	 * confirms.
	 */
	private int isset;
	private String yiyuan;// 医院

	private String menzhenleixing;// 门诊类型

	private String guahaofei;// 挂号费

	/**
	 * Copied from the three slot checkboxes on save and sent back in the success bundle.
	 */
	boolean shangwu;// 上午
	boolean xiawu;// 下午
	boolean wanshang;// 晚上

	private String week2;// 星期
	/**
	 * The values am, pm or yz pick which slot box is checked on open; the value is passed back in
	 * the success bundle.
	 */
	private String flag;// 此标识判断点击修改进来是那个时间段的修改

	private int weekday;

	/**
	 * Comma-separated slot numbers in fixed order, where 1 is morning, 2 afternoon and 3 evening,
	 * e.g. "1,3".
	 */
	private String timeck;// 具体的时间段

	private ResultEntity info;
	/**
	 * plusnum, date and timetype come from the plus-count reply and make up the dialog2 message.
	 */
	private int plusnum;
	private String date;
	private String timetype;

	/**
	 * Intent extra key for the weekday number string.
	 */
	private static final String WEEK = "week";

	private int yuanam;
	private int yuanpm;
	private int yuanyz;

	private GetNumByTimeInfo getNumByTimeInfo;

	/**
	 * The loading dialog is kept in lodingDialog so handleFinishMessage can close it after either
	 * success or failure.
	 */
	@Override
	protected void handleStartMessage(Message msg) {
		lodingDialog = DialogFactory.lodingDialog(this, "正在提交");
	}

	@Override
	protected void handleSuccessMessage(Message msg) {

		switch (msg.what) {
		// This reply comes only for a closure. A positive plusnum routes through the confirmation
		// in dialog2, while zero or less submits the closure at once with the values stored on
		// save.
		case RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE:
			msgBundle = DoctorModelHWJ.getInstance().getBundle();
			msgString = msgBundle.getString("result", "");
			getNumByTimeInfo = IParseUtils.parseGetNumByTimeInfo(msgString);
			plusnum = (int) getNumByTimeInfo.getPlusnum();
			date = getNumByTimeInfo.getDate();
			timetype = getNumByTimeInfo.getTimetype();
			if (plusnum > 0) {
				dialog2();

			} else {
				submitWorkTime(isset, weekday, timeck, menzhenleixing,
						guahaofei, yiyuan);

			}

			break;
		case RequestKey.DOCTOR_SET_WORK_TIME_CODE:
			msgBundle = DoctorModelHWJ.getInstance().getBundle();
			msgString = msgBundle.getString("result", "");
			info = IParseUtils.parseResult(msgString);

			// The reply may list schedule ids separated by commas, e.g. "12,15" leads to
			// DBFactory.DeleteSchedule(12) then DeleteSchedule(15); an empty string skips the
			// loop. Each piece must be a decimal integer, since Integer.parseInt throws on other
			// text.
			final String schedules = info.getSchedules();
			GKLog.e("查看数据schedules", schedules + "------------");
			if (!"".equals(schedules)) {
				String ss[] = schedules.split(",");
				for (int i = 0; i < ss.length; i++) {
					DBFactory.DeleteSchedule(Integer.parseInt(ss[i]));
				}
			}

			// This local bundle hides the field of the same name. It carries the values stored on
			// save, which for a closure include the fee and hospital emptied by submitWorkTime.
			Bundle bundle = new Bundle();
			// The same intent serves as the broadcast with action com.yipeng.worktime and as the
			// activity result with code 997. It carries the weekday string under "tag" and the
			// settings bundle under "tag2".
			Intent intent = new Intent("com.yipeng.worktime");

			intent.putExtra("tag", week2);

			bundle.putString("yiyuan", yiyuan);// 医院
			bundle.putString("menzhenleixing", menzhenleixing);// 类型
			bundle.putString("guahaofei", guahaofei);// 价格
			bundle.putBoolean("shangwu", shangwu);// 上午
			bundle.putBoolean("xiawu", xiawu);// 下午
			bundle.putBoolean("wanshang", wanshang);// 晚上
			bundle.putString("flag", flag);// 标志（修改的是上午 下午还是晚上）

			bundle.putInt("yuanam", yuanam);
			bundle.putInt("yuanpm", yuanpm);
			bundle.putInt("yuanyz", yuanyz);

			intent.putExtra("tag2", bundle);
			sendBroadcast(intent);

			setResult(997, intent);
			Toast.makeText(WorkTimeActivityOne.this, "设置成功",
					Toast.LENGTH_SHORT).show();
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void handleFinishMessage(Message msg) {
		// Does nothing when the dialog was never created or is already closed.
		if (lodingDialog != null && lodingDialog.isShowing()) {
			DialogFactory.dismissDialog(lodingDialog);
		}

	}

	@Override
	protected void handleFailMessage(Message msg) {

		// A failure without a Bundle in msg.obj shows nothing. A "wrong" result shows the login
		// error string. Otherwise the error message for either request code is parsed from the
		// model's bundle, not from msg.obj.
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
				default:
					break;
				}
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be found before initData fills them, and the controller must exist before any
		// save. setListener runs last, so text written by initData does not pass through the
		// watchers.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		initView();
		initControllerAndModel();
		initData();
		initTitle();
		setListener();

	}

	private void initControllerAndModel() {
		mDoctorControllerHWJ = new DoctorControllerHWJ(this);
		// The observer is added to the DoctorModelHWJ singleton here and removed in onDestroy, so
		// the singleton does not keep it after this activity is destroyed.
		observerWizard = new ObserverWizard(this, null);
		DoctorModelHWJ.getInstance().add(observerWizard);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorModelHWJ.getInstance().remove(observerWizard);
	}

	// 监听设置
	private void setListener() {

		// 点击按钮弹出pop
		set_work_time_edittext_leixing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
				popupWindow.setFocusable(true);
			}
		});
		// Picking 停诊 disables and greys the fee and hospital inputs and both hospital radios, and
		// clears their text, since a closure sends neither. Any other type re-enables them but
		// does not restore the cleared text.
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
						String text = s+"";
						if ("停诊".equals(text)) {
							GKLog.e("查看停诊！！！！", "走没走这里");
							set_work_time_edittext_jiage.setEnabled(false);
							set_work_time_edittext_yiyuan.setEnabled(false);

							work_time_defaule.setEnabled(false);
							work_time_write.setEnabled(false);

							work_time_pay_txt.setTextColor(0xff9c9c9c);
							work_time_hospital_txt.setTextColor(0xff9c9c9c);
							work_time_hospital_txt_two.setTextColor(0xff9c9c9c);
							set_work_time_edittext_jiage.setText("");
							set_work_time_edittext_yiyuan.setText("");
						} else {
							set_work_time_edittext_jiage.setEnabled(true);
							set_work_time_edittext_yiyuan.setEnabled(true);

							work_time_defaule.setEnabled(true);
							work_time_write.setEnabled(true);

							work_time_pay_txt.setTextColor(0xff000000);
							work_time_hospital_txt.setTextColor(0xff000000);
							work_time_hospital_txt_two.setTextColor(0xff000000);
						}

					}

				});

		// 点击ll处理checkbox
		set_work_time_checkbox1_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap anywhere on a slot row toggles its checkbox, so the whole row acts as the
				// target; the other two rows work the same way.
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

		// Clicking or focusing the hospital input selects the write-in radio, so the typed
		// hospital, not the default one, is read on save.
		set_work_time_edittext_yiyuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				work_time_write.setChecked(true);
			}
		});

		set_work_time_edittext_yiyuan
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {

						if (hasFocus) {
							work_time_write.setChecked(true);
						}
					}
				});
		set_work_time_edittext_yiyuan
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						temp = s;
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
						int number = s.length();
						selectionStart = set_work_time_edittext_yiyuan
								.getSelectionStart();
						selectionEnd = set_work_time_edittext_yiyuan
								.getSelectionEnd();
						// The hospital name is capped at 50 characters by deleting the excess
						// just before the selection end. Example: typing a 51st character at the
						// end gives selectionEnd 51, so the range 50..51 is deleted. setText runs
						// this watcher again, but the length is then 50, so it stops.
						if (number > 50) {
							int excess = number - 50;
							// Math.max keeps the deleted range from starting below 0. With 53
							// characters and the cursor at 1, excess is 3 and deleteEnd becomes 3,
							// so the first three characters go and the cursor lands at 0.
							int deleteEnd = Math.max(selectionEnd, excess);
							s.delete(deleteEnd - excess, deleteEnd);
							int tempSelection = deleteEnd - excess;
							set_work_time_edittext_yiyuan.setText(s);
							set_work_time_edittext_yiyuan
									.setSelection(tempSelection);

							Toast.makeText(WorkTimeActivityOne.this,
									"已达到最大输入字数", Toast.LENGTH_SHORT).show();
						}

					}

					private CharSequence temp;// 监听前的文本
					private int selectionStart;
					private int selectionEnd;
				});

	}

	/** 初始化标题 */
	private void initTitle() {

		// Save handler. Each early return shows a toast and leaves the request unsent; otherwise
		// it chooses between the plus-count check and a direct submit.
		setRightLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// With the default radio checked, the hospital comes from the text view filled
				// from the docyiyuan extra; otherwise it comes from the editable field.
				if (work_time_defaule.isChecked()) {
					yiyuan = set_work_time_text_yiyuan.getText().toString()
							.trim();
				} else {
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

				// At least one slot must be checked, which also keeps strTmp below from being
				// empty.
				if (!shangwu && !xiawu && !wanshang) {

					Toast.makeText(WorkTimeActivityOne.this, "请选择要更改的时间段",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Only an open session (isset 1) requires a hospital and a fee. The empty-type
					// check runs after those, so an empty type first reports a missing hospital or
					// fee when either is empty.
					isset = 0;
					if ("停诊".equals(menzhenleixing)) {
						isset = 0;
					} else {
						isset = 1;
						if ("".equals(yiyuan)) {
							Toast.makeText(WorkTimeActivityOne.this, "医院不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if ("".equals(guahaofei)) {

							Toast.makeText(WorkTimeActivityOne.this, "挂号费不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}

					if ("".equals(menzhenleixing)) {
						Toast.makeText(WorkTimeActivityOne.this, "出诊类型不能为空",
								Toast.LENGTH_SHORT).show();
						return;

					}

					// week2 must hold a decimal integer string here; Integer.parseInt throws on
					// null or other text.
					weekday = Integer.parseInt(week2);
					// Slot numbers are appended in the order 1, 2, 3 and then joined with commas.
					// Morning plus evening gives "13", then "1,3"; all three give "1,2,3".
					StringBuilder sb = new StringBuilder();
					if (shangwu) {
						sb.append(1);
					}
					if (xiawu) {
						sb.append(2);
					}
					if (wanshang) {
						sb.append(3);
					}
					String strTmp = sb.toString();

					timeck = "";
					if (strTmp.length() == 1) {
						timeck = strTmp;

					} else if (strTmp.length() == 2) {
						timeck = strTmp.substring(0, 1) + ","
								+ strTmp.substring(1);
					} else {
						timeck = strTmp.substring(0, 1) + ","
								+ strTmp.substring(1, 2) + ","
								+ strTmp.substring(2);

					}

					// Only a closure (isset 0) goes through command DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE first, to see whether
					// patients have already asked for extra numbers in these slots. The DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE
					// success branch then either asks for confirmation or submits. An open slot is
					// submitted at once.
					if (isset == 0) {
						// 此判断用来处理处理该时间段有没有加号
						getNumByDate(weekday, timeck);

					} else {

						submitWorkTime(isset, weekday, timeck, menzhenleixing,
								guahaofei, yiyuan);
					}

				}

			}
		});

		// The back arrow asks for confirmation in the same way as the back key, instead of closing
		// at once.
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog();
			}

		});
	}

	// 判断该时间段是否有加号
	private void getNumByDate(int weekday, String timeck) {
		// Sends the weekday and slot code as strings. The reply is handled in the
		// DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE branch of handleSuccessMessage or handleFailMessage.
		bundle = new Bundle();
		bundle.putString("weekday", weekday + "");
		bundle.putString("timeck", timeck);
		mDoctorControllerHWJ.processCommand(RequestKey.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE, bundle);
	}

	private void dialog() {
		// Cancel only dismisses the dialog; confirm dismisses it and finishes without saving.
		mDialog = DialogFactory
				.showMessageDialogNew(
						this,
						"是否确定退出当前界面",
						Gravity.CENTER,
						new OnClickListener() {
							@Override
							public void onClick(View v) {

								mDialog.dismiss();
							}
						},
						new OnClickListener() {
							@Override
							public void onClick(View paramView) {
								mDialog.dismiss();
								finish();
							}
						}, 8, 0, "取消", "确定", 18, "提示");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The extras bundle must be present. The type defaults to 普通门诊, and the fee and hospital
		// default to empty, while flag, week and docyiyuan may stay null.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		String leixing = bundle.getString("chuzhenleixing", "普通门诊");
		String yiyuan = bundle.getString("yiyuan", "");
		String jiage = bundle.getString("guahaofei", "");
		flag = bundle.getString("flag");
		week2 = bundle.getString(WEEK);
		String hosname = bundle.getString("docyiyuan");

		set_work_time_edittext_leixing.setText(leixing);
		set_work_time_edittext_jiage.setText(jiage);
		set_work_time_text_yiyuan.setText(hosname);
		// Values 1 to 6 map to 周一 to 周六; any other value, null included, shows 周日.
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

		if ("无".equals(hosname)) {
			work_time_defaule.setEnabled(false);
			work_time_write.setChecked(true);
		} else {
			work_time_defaule.setChecked(true);
		}

		// The write-in field gets the yiyuan extra only when it differs from the default hospital
		// text, so a session at the default hospital leaves the field empty.
		if (!set_work_time_text_yiyuan.getText().toString().trim()
				.equals(yiyuan)) {
			set_work_time_edittext_yiyuan.setText(yiyuan);
		}

		// am, pm or yz checks exactly the matching slot box; any other value leaves the boxes as
		// the layout sets them.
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

	private void initView() {

		setRightLayoutText(R.string.save);
		setCenterText("设置门诊时间");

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
		// TYPE_NULL keeps the soft keyboard away from the type field, so its text comes only from
		// the popup list or from code.
		set_work_time_edittext_leixing.setInputType(InputType.TYPE_NULL);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is intercepted to show the exit confirmation; repeats from
		// a held key go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示popup里面标签
	 */
	private void showPopupWindow() {
		// A new popup and list are built on each call, 80% as wide as the type field: a 500 px
		// field gives a 400 px popup.
		view = getLayoutInflater().inflate(R.layout.popup_settime, null);
		popupWindow = new PopupWindow(view,
				(int) (set_work_time_edittext_leixing.getWidth() * 0.8),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		set_time_pop_listview = (ListView) view
				.findViewById(R.id.set_time_pop_listview);
		set_time_pop_listview.setDivider(new ColorDrawable(0x44000000));
		set_time_pop_listview.setDividerHeight(1);

		String[] data = new String[] { "停诊", "普通门诊", "专家门诊", "特需门诊" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				WorkTimeActivityOne.this, R.layout.dropdwon_item, data);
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
		// Choosing an item writes it into the type field, which fires the type watcher, and then
		// closes the popup.
		set_time_pop_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String tag = set_time_pop_listview.getItemAtPosition(position)
						.toString();
				set_work_time_edittext_leixing.setText(tag);
				dismissPopupWindow();
			}
		});
		popupWindow.showAsDropDown(set_work_time_edittext_leixing, 0, 0);
	}

	/** 销毁popupWindow */
	private void dismissPopupWindow() {
		// Does nothing when no popup was built or it is already closed.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Normalizes the fee into the guahaofei field, blanks the fee and hospital for a closure, and
	 * sends DOCTOR_SET_WORK_TIME_CODE with every value as a string. Callers pass guahaofei as pay,
	 * so the two-decimal case leaves it as it is.
	 */
	private void submitWorkTime(int isset, int weekday, String timeck,
			String menzhen, String pay, String hospital) {

		// 处理一下输入挂号费

		if (!"".equals(pay)) {
			// split drops trailing empty parts, so "15" and "15." both give one part and become
			// "15.00". "15.5" becomes "15.50", and "15.567" is cut, not rounded, to "15.56".
			String ss[] = pay.split("\\.");
			GKLog.e("查看挂号费", ss.length + "");
			if (ss.length == 1) {
				guahaofei = ss[0] + "" + "." + "00";
			}

			if (ss.length > 1) {
				int li = ss[1].length();
				if (li == 1) {
					guahaofei = pay + "0";
				} else if (li == 2) {

				} else if (li > 2) {
					String tt = ss[1].substring(0, 2);
					guahaofei = ss[0] + "." + tt;
				}
			}
		}

		set_work_time_edittext_jiage.setText(pay);

		// 选择停诊的时候不让传挂号费和医院过去
		if ("停诊".equals(menzhen)) {
			// Clearing the fields here also empties what the success branch later broadcasts.
			guahaofei = "";
			yiyuan = "";
			hospital = "";
		}

		bundle = new Bundle();
		bundle.putString("pay", guahaofei);
		bundle.putString("isset", isset + "");
		bundle.putString("weekday", weekday + "");
		bundle.putString("timeck", timeck);

		bundle.putString("type", menzhen);

		bundle.putString("hosname", hospital);
		mDoctorControllerHWJ.processCommand(RequestKey.DOCTOR_SET_WORK_TIME_CODE,
				bundle);

	}

	// 提醒有加号
	private void dialog2() {
		// timetype 1 shows 上午, 2 shows 下午 and an empty string shows 当天; any other value, null
		// included, adds no word. Confirm submits the closure with the values stored when save was
		// tapped.
		String time = "";

		if ("1".equals(timetype)) {
			time = "上午";
		} else if ("2".equals(timetype)) {
			time = "下午";
		} else if ("".equals(timetype)) {
			time = "当天";
		}
		mDialog = DialogFactory
				.showMessageDialogNew(
						this,
						date + "  " + time + "," + "有" + plusnum
								+ "个患者已申请加号，请确定是否要停诊",
						Gravity.CENTER,
						new OnClickListener() {
							@Override
							public void onClick(View v) {

								mDialog.dismiss();
							}
						},
						new OnClickListener() {
							@Override
							public void onClick(View paramView) {
								mDialog.dismiss();

								submitWorkTime(isset, weekday, timeck,
										menzhenleixing, guahaofei, yiyuan);

							}
						}, 8, 0, "取消", "确定", 18, "提示");
	}

}
