/*
 * Edits one weekday's clinic schedule. It fills a form from the launching intent's extras and lets
 * the user pick a visit type from a popup list and tick the morning, afternoon and evening slots.
 * On save it validates the form, builds a comma-joined slot code and sends the change through
 * mController as a UIAsnTask, whose results come back to handleMessage. The stop-clinic type first
 * asks for a queue count and may ask the user to confirm. After a successful submit it deletes the
 * returned local schedule ids, broadcasts the new values, returns result 997 and finishes. The
 * save click fills the fields that the handler and dialog2 read later.
 */
package com.zenmevo.yipeng.ui.tool.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.GetNumByTimeInfo;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WorkTimeActivityOne extends BaseActivity {
	/**
	 * Weekday string from the "week" extra: "1" to "6" show as Monday to Saturday and any other
	 * value as Sunday. Save parses it into weekday, and it goes back out as the "tag" extra.
	 */
	private String week2;
	private static final String WEEK = "week";
	private ListView set_time_pop_listview;
	private View view;
	private TextView work_time_hospital_txt_two, work_time_pay_txt,
			work_time_hospital_txt;
	private PopupWindow popupWindow;
	private EditText set_work_time_edittext_leixing, set_work_time_edittext_jiage,
			set_work_time_edittext_yiyuan;
	/**
	 * Values captured from the form on save; submitWorkTime may rewrite guahaofei and yiyuan
	 * before the broadcast reads them.
	 */
	private String yiyuan,  guahaofei, flag;
	private String menzhenleixing;
	private CheckBox set_work_time_checkbox1, set_work_time_checkbox2,
			set_work_time_checkbox3;
	private int amCount, pmCount, yzCount;
	private TextView set_work_time_text_yiyuan;
	private RadioButton work_time_defaule;
	private RadioButton work_time_write;
	private LinearLayout set_work_time_checkbox1_ll,set_work_time_checkbox2_ll,set_work_time_checkbox3_ll;
	/**
	 * Rebuilt as a new list before each request.
	 */
	private List<NameValuePair> params;
	/**
	 * Copies of checkboxes 1 to 3, taken at save time and broadcast on success.
	 */
	boolean shangwu, xiawu, wanshang;
	private Dialog lodingDialog;
	private int isset;// 为0表示停诊，为1表示出诊
	
	/**
	 * Parsed from week2 on save and reused when the confirmation dialog submits later.
	 */
	private int weekday;
	private String timeck;// 时段代码，1-上午，2-下午，3-夜诊
	private TextView set_work_time_text_xingqi;
	private int  plusnum;// 如果有返回值，说明有排队加号，弹出提示框
	/**
	 * date and timetype come from the queue-count reply and are read only to build the dialog2
	 * message.
	 */
	private String date;
	private String timetype;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 返回根据日期时间段 查询当天有多少人排队信息
		case 117:
			// Reply to the queue-count query. With errorcode 0 and plusnum above 0 the user must
			// confirm first; with no queued patients the change is submitted at once, using the
			// values stored by the save click.
			if (msg.obj != null) {
				GetNumByTimeInfo numByTimeInfo = (GetNumByTimeInfo) msg.obj;
				if (numByTimeInfo == null) {
					showToastShort(R.string.login_error);
				} else {
					if (numByTimeInfo.getErrorcode() == 0) {
						plusnum =(int) numByTimeInfo.getPlusnum();
						date = numByTimeInfo.getDate();
						timetype = numByTimeInfo.getTimetype();
						if (plusnum > 0) {
							//有加号，弹出dialog2()
							dialog2();
						} else {
							submitWorkTime(isset,weekday,timeck,menzhenleixing,guahaofei,yiyuan);
						}
					} else {
						showToastShort(numByTimeInfo.getErrormsg());
					}
				}

			}
			break;
		// 提交成功后删除返回的本地日程，再发送设置成功的消息
		case 76:
			// Dismissed before any branch, so the loading dialog opened in submitWorkTime closes
			// on both success and error replies.
			DialogFactory.dismissDialog(lodingDialog);
			if (msg.obj != null) {
				ResultInfo info = (ResultInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(lodingDialog);
					showToastShort(R.string.login_error);
				} else {
					if (info.getErrorcode() == 0) {
						// schedules is a comma-separated id list: "12,15" deletes local rows 12
						// and 15, and an empty string deletes nothing. A part that is not an
						// integer makes parseInt throw.
						String schedules = info.getSchedules();
						if(!"".equals(schedules)){
							String[] splitStr = schedules.split(",");
							for (int i = 0; i < splitStr.length; i++) {
								DBFactory.DeleteSchedule(Integer.parseInt(splitStr[i]));
							}
						}
						// Finishing goes through message 0 on the same handler, after all
						// deletions are done.
						mHandler.sendEmptyMessage(0);
					} else {
						Toast.makeText(this, info.getErrormsg(), 1).show();
					}
				}
			}
			break;
		case 0:
			// 传递一个意图，设置门诊更改的信息
			Bundle bundle = new Bundle();
			// The same intent is both broadcast and set as the result, so receivers and the
			// calling activity get the same "tag" and "tag2" extras.
			Intent intent = new Intent("com.yipeng.worktime");
			intent.putExtra("tag", week2);
			bundle.putString("yiyuan", yiyuan);
			bundle.putString("menzhenleixing", menzhenleixing);
			bundle.putString("guahaofei", guahaofei);
			bundle.putBoolean("shangwu", shangwu);
			bundle.putBoolean("xiawu", xiawu);
			bundle.putBoolean("wanshang", wanshang);
			bundle.putString("flag", flag);

			bundle.putInt("yuanam", amCount);
			bundle.putInt("yuanpm", pmCount);
			bundle.putInt("yuanyz", yzCount);
			intent.putExtra("tag2", bundle);
			sendBroadcast(intent);
			// Set before finish so the caller receives code 997 with the data.
			setResult(997, intent);
			finish();
			Toast.makeText(WorkTimeActivityOne.this, "设置成功", Toast.LENGTH_SHORT)
					.show();
			GKLog.e("这里是开启广播的数据",
					"" + week2 + yiyuan+ menzhenleixing + guahaofei 
							 + shangwu + xiawu + wanshang
							+ "==============================");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run first, because initData, initTitle and setListener all use the views
		// it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		initView();
		initData();
		initTitle();
		setListener();

	}

	// 设置监听事件
	private void setListener() {
		// 点击出诊类型时弹出选择列表
		set_work_time_edittext_leixing
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Builds a fresh popup on every tap; see showPopupWindow.
						showPopupWindow();
						popupWindow.setFocusable(true);
					}
				});
		// setListener runs after initData, so this watcher sees only type changes made after
		// start-up, normally from the popup list.
		set_work_time_edittext_leixing.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				GKLog.e("查看停诊！！！！", s + "");
				String type = s + "";
				// The stop-clinic type disables the fee, hospital and radio inputs, greys their
				// labels and clears the fee and hospital text. Any other type re-enables them and
				// turns the labels black, but does not restore text cleared earlier.
				if ("停诊".equals(type)) {
					GKLog.e("查看停诊！！！！", "走没走这里");
					set_work_time_edittext_jiage.setEnabled(false);
					set_work_time_edittext_yiyuan.setEnabled(false);
					work_time_defaule.setEnabled(false);
					work_time_write.setEnabled(false);
					int textcolor = 0xff9c9c9c;
					work_time_pay_txt.setTextColor(textcolor);
					work_time_hospital_txt.setTextColor(textcolor);
					work_time_hospital_txt_two.setTextColor(textcolor);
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
		// Each row layout toggles its checkbox, so a tap anywhere on the row flips the slot.
		set_work_time_checkbox1_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(set_work_time_checkbox1.isChecked()){
					set_work_time_checkbox1.setChecked(false);
				}else{
					set_work_time_checkbox1.setChecked(true);
				}
			}
		});
		set_work_time_checkbox2_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(set_work_time_checkbox2.isChecked()){
					set_work_time_checkbox2.setChecked(false);
				}else{
					set_work_time_checkbox2.setChecked(true);
				}
			}
		});
		set_work_time_checkbox3_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(set_work_time_checkbox3.isChecked()){
					set_work_time_checkbox3.setChecked(false);
				}else{
					set_work_time_checkbox3.setChecked(true);
				}
			}
		});
		// 点击输入框时选中另写单选框
		set_work_time_edittext_yiyuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				work_time_write.setChecked(true);

			}
		});
		// 输入框获得焦点时选中另写单选框
		set_work_time_edittext_yiyuan
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus == true) {
							work_time_write.setChecked(true);

						}
					}
				});

		// Caps the typed hospital name at 50 characters.
		set_work_time_edittext_yiyuan.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			private int selectionStart;

			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 设置可输入的长度
				int number = s.length();
				selectionStart = set_work_time_edittext_yiyuan
						.getSelectionStart();
				selectionEnd = set_work_time_edittext_yiyuan.getSelectionEnd();
				// Past 50 characters it deletes from one before the selection start to the
				// selection end, which removes the character just typed when nothing is selected.
				// It then resets the text, restores the cursor and warns the user.
				if (number > 50) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					set_work_time_edittext_yiyuan.setText(s);
					set_work_time_edittext_yiyuan.setSelection(tempSelection);
					Toast.makeText(WorkTimeActivityOne.this, "已达到最大输入字数",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 执行界面里面的事情
	private void initTitle() {

		setRightTextOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The hospital comes from the default text view when the default radio is checked,
				// and from the editable box otherwise.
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
				// At least one slot must be ticked; otherwise only a toast is shown.
				if (shangwu || xiawu || wanshang) {
					isset=0;
					// The stop type sets isset to 0 and skips the hospital and fee checks. Every
					// other type needs both to be non-empty and returns early with a toast if
					// either is empty.
					if ("停诊".equals(menzhenleixing)) {
						isset = 0;
					} else {
						isset = 1;
						//不是停诊时需要判断医院和挂号费是否为空
						if ("".equals(yiyuan)) {
							Toast.makeText(WorkTimeActivityOne.this, "医院不能为空", 0)
									.show();
							return;
						}
						if ("".equals(guahaofei)) {
							Toast.makeText(WorkTimeActivityOne.this, "挂号费不能为空",
									0).show();
							return;
						}
					}
					// Reached for a non-stop type only after the hospital and fee checks have
					// passed.
					if ("".equals(menzhenleixing)) {
						Toast.makeText(WorkTimeActivityOne.this, "出诊类型不能为空", 0)
								.show();
					}else{
						// Throws NumberFormatException if the "week" extra was missing or not
						// numeric.
						weekday = Integer.parseInt(week2);
						// Digits are appended in the fixed order 1, 2, 3, then commas go between
						// them. Morning plus evening gives "13", which becomes "1,3"; all three
						// give "1,2,3". The length is 1 to 3 because at least one box is ticked.
						StringBuilder stringBuilder = new StringBuilder();
						if(shangwu){
							stringBuilder.append(1);
						}
						if(xiawu){
							stringBuilder.append(2);
						}
						if(wanshang){
							stringBuilder.append(3);
						}
						String resultStr = stringBuilder.toString();
						timeck = "";
						if (resultStr.length() == 1) {
							timeck = resultStr;
						}else if(resultStr.length() == 2){
							timeck =resultStr.substring(0, 1)+ ","+resultStr.substring(1);
						}else{
							timeck =resultStr.substring(0, 1)+ ","+resultStr.substring(1, 2)+ ","+resultStr.substring(2);
						}
						// Stopping the clinic first checks for queued patients; any other type is
						// submitted directly.
						if(isset==0){
							getNumByDate(weekday,timeck);
						}else{
							submitWorkTime(isset, weekday,timeck,menzhenleixing,guahaofei,yiyuan);
						}
					}
				} else {
					Toast.makeText(WorkTimeActivityOne.this, "请选择要更改的时间段",
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		// The left title button asks the same exit question as the back key.
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog();

			}
		});

	}
	// 根据日期时间段 查询当天有多少人排队信息 
		private void getNumByDate(int weekday,String timeck) {
			
			// Sends the weekday and slot code; mHandler receives the reply.
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("weekday", weekday+""));
			params.add(new BasicNameValuePair("timeck", timeck));
			mController.execute(new UIAsnTask(mHandler, params,
					2097267));
		}

	// 执行界面里面的按钮的对话框
	private void dialog() {
		// Confirm finishes the activity without saving; cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(WorkTimeActivityOne.this);
		builder.setMessage("是否确定退出当前界面");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				WorkTimeActivityOne.this.finish();

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// 获取数据 根据传进来的过来的熟悉绑定控件
	private void initData() {
		// 获取数据
		Intent intent = getIntent();
		// Requires the launching intent to carry extras; getString is called on this bundle
		// without a null check.
		Bundle bundle = intent.getExtras();
		// If the extra is missing the type defaults to the second popup entry, and the hospital
		// and fee default to empty.
		String leixing = bundle.getString("chuzhenleixing", "普通门诊");
		String yiyuan = bundle.getString("yiyuan", "");
		String jiage = bundle.getString("guahaofei", "");
		// 时间段标记（am、pm、yz）
		flag = bundle.getString("flag");
		// 哪一天的数据
		week2 = bundle.getString(WEEK);
		String docHospatil = bundle.getString("docyiyuan");
		// 赋值获得的数据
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

		// The value "无" disables the default-hospital radio and forces the write-in radio;
		// otherwise the default is preselected.
		if ("无".equals(docHospatil)) {
			work_time_defaule.setEnabled(false);
			work_time_write.setChecked(true);
		} else {
			work_time_defaule.setChecked(true);
		}
		// The editable box is filled only when the passed hospital differs from the default one.
		// If they match, the box stays empty and the default radio carries the value.
		if (!set_work_time_text_yiyuan.getText().toString().trim()
				.equals(yiyuan)) {
			set_work_time_edittext_yiyuan.setText(yiyuan);
		}
		// Flags "am", "pm" and "yz" tick exactly one slot each; any other value leaves the boxes
		// as the layout set them.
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

	// 绑定界面里面的控件
	private void initView() {
		// 设置标题栏文字
		setRightText("保存");
		setCenterText("设置门诊时间");

		set_work_time_text_yiyuan = (TextView) findViewById(R.id.set_work_time_text_yiyuan);

		set_work_time_text_xingqi = (TextView) findViewById(R.id.set_work_time_text_xingqi);

		// 输入之后变换颜色的字样
		work_time_hospital_txt = (TextView) findViewById(R.id.work_time_hospital_txt);

		work_time_hospital_txt_two = (TextView) findViewById(R.id.work_time_hospital_txt_two);

		work_time_pay_txt = (TextView) findViewById(R.id.work_time_pay_txt);

		// 输入框
		set_work_time_edittext_leixing = (EditText) findViewById(R.id.set_work_time_edittext_leixing);

		set_work_time_edittext_jiage = (EditText) findViewById(R.id.set_work_time_edittext_jiage);

		set_work_time_edittext_yiyuan = (EditText) findViewById(R.id.set_work_time_edittext_yiyuan);

		// 单选按钮
		work_time_defaule = (RadioButton) findViewById(R.id.work_time_defaule);

		work_time_write = (RadioButton) findViewById(R.id.work_time_write);
		// 复选框
		set_work_time_checkbox1 = (CheckBox) findViewById(R.id.set_work_time_checkbox1);

		set_work_time_checkbox2 = (CheckBox) findViewById(R.id.set_work_time_checkbox2);

		set_work_time_checkbox3 = (CheckBox) findViewById(R.id.set_work_time_checkbox3);
		//这是复选框的线性布局
		set_work_time_checkbox1_ll = (LinearLayout) findViewById(R.id.set_work_time_checkbox1_ll);
		set_work_time_checkbox2_ll = (LinearLayout) findViewById(R.id.set_work_time_checkbox2_ll);
		set_work_time_checkbox3_ll = (LinearLayout) findViewById(R.id.set_work_time_checkbox3_ll);
		// TYPE_NULL keeps the soft keyboard from editing the type, so it changes only through the
		// popup list.
		set_work_time_edittext_leixing.setInputType(InputType.TYPE_NULL);
	}

	// 点击返回键弹出对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press opens the exit dialog and is consumed; repeated key events go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 点击之后设置 listview用在 popupwindow
	private void showPopupWindow() {
		view = getLayoutInflater().inflate(R.layout.popup_settime, null);
		// The width is 80% of the type field, so a 500-pixel field gives a 400-pixel popup.
		popupWindow = new PopupWindow(view,
				(int) (set_work_time_edittext_leixing.getWidth() * 0.8),
				LayoutParams.WRAP_CONTENT);
		set_time_pop_listview = (ListView) view
				.findViewById(R.id.set_time_pop_listview);
		set_time_pop_listview.setDivider(new ColorDrawable(0x44000000));
		set_time_pop_listview.setDividerHeight(1);
		// The first entry is the stop-clinic value that the text watcher and the save handler
		// compare against.
		String[] data = { "停诊", "普通门诊", "专家门诊", "特需门诊" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				WorkTimeActivityOne.this, R.layout.dropdwon_item, data);
		set_time_pop_listview.setAdapter(adapter);

		// Focusable and outside-touchable with a background set, so a touch outside the list
		// closes it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.work_time_pop));

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		// 选中后填入出诊类型并关闭弹窗
		set_time_pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				String data = set_time_pop_listview.getItemAtPosition(position)
						.toString();

				// Setting the text fires the type watcher, which enables or disables the other
				// inputs.
				set_work_time_edittext_leixing.setText(data);

				dismissPopupWindow();
			}
		});
		popupWindow.showAsDropDown(set_work_time_edittext_leixing, 0, 0);
	}

	private void dismissPopupWindow() {
		// Closes the popup only if one exists and is showing, so it is safe before the first
		// popup.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		}
	}

	// 提交门诊设置
	private void submitWorkTime(int isset,int weekday,String timeck,String menzhen,String pay,String hospital) {
		// Normalises the fee into the guahaofei field by splitting on dots. "20" and "20." give
		// "20.00", "20.5" gives "20.50", and "20.567" gives "20.56" by truncation. Exactly two
		// decimals leaves guahaofei as already set.
		if(!"".equals(pay)){
			String[] strings = pay.split("\\.");
			GKLog.e("查看挂号费", ""+strings.length);
			if(strings.length==1){
				 guahaofei = strings[0]+"."+"00";
			}
			if(strings.length>1){
				int length = strings[1].length();
				if(length==1){
					 guahaofei = pay+"0";
				}
				if(length>2){
					String tempStr = strings[1].substring(0, 2);
					guahaofei = strings[0]+"."+tempStr;
					GKLog.e("查看挂号费", strings[0]+"====="+tempStr);
				}
			}
		}
		// Writes back the pay value as it was passed in, not the normalised one.
		set_work_time_edittext_jiage.setText(pay);
		// For the stop type, pay is sent from the cleared guahaofei field. hosname is still taken
		// from the hospital parameter, which was read before this clearing.
		if("停诊".equals(menzhen)){
			 guahaofei="";
			 yiyuan="";
		 }
		GKLog.e("查看挂号费", ""+guahaofei);
		params = new ArrayList<>();
		params.add(new BasicNameValuePair("pay", guahaofei));
		params.add(new BasicNameValuePair("isset", isset+""));
		params.add(new BasicNameValuePair("weekday", weekday+""));
		params.add(new BasicNameValuePair("timeck", timeck));
		params.add(new BasicNameValuePair("type", menzhen));
		params.add(new BasicNameValuePair("hosname", hospital));
		// The loading dialog stays up until handleMessage dismisses it in case 76.
		lodingDialog = DialogFactory.lodingDialog(WorkTimeActivityOne.this,
				"正在提交");
		mController.execute(new UIAsnTask(mHandler, params,
				2097226));
		GKLog.e("查看请求连接的地址拼接", "isset"+isset+"weekday"+weekday+"timeck"+timeck+"menzhenleixing"+menzhen
				+"guahaofei"+pay+"yiyuan"+hospital+"================");
	}

	private void dialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(WorkTimeActivityOne.this);
		// timetype "1" and "2" map to morning and afternoon and "" to the whole day. Any other
		// value leaves time empty, so the message then holds only the date and the patient count.
		String time = "";
		if("1".equals(timetype)){
			time = "上午";
		}else if("2".equals(timetype)){
			time = "下午";
		}else if("".equals(timetype)){
			time = "当天";
		}
		builder.setMessage(date + "  " + time +","+"有"+plusnum+"个患者已申请加号，请确定是否要停诊");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming submits with the values the save click and handler already stored,
				// keeping isset at 0.
				submitWorkTime(isset, weekday,timeck,menzhenleixing,guahaofei,yiyuan);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
