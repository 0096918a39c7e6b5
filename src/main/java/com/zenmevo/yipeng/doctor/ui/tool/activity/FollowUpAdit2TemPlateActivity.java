/*
 * Edits one existing follow-up template, identified by the "templateid" and "templatename" intent
 * extras. Its rows come from the local database or, when none are cached, from a server request
 * whose reply is turned into rows in handleMessage case 7. Each row's state lives in five parallel
 * lists indexed by list position: allIdList, allMsg, allTime, dayWeekMonthYear and unit.
 * CreatAdapter renders those lists and writes edits back into them. Saving posts the rows as JSON
 * and, on a zero error code, rewrites the local rows. The delete button sends a controller
 * command. handleMessage moves through these steps by posting message codes to mHandler.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.bean.FollowUpTemplateDetailInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.Template;
import com.zenmevo.yipeng.base.bean.db.TemplateItems;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorControllerHWJ;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 编辑随访模板
 */
@ContentView(R.layout.follow_up_template_add)
public class FollowUpAdit2TemPlateActivity extends BaseActivity {
	/**
	 * Injected by ViewUtils.inject in onCreate; the header row holds the name field and the footer
	 * holds the add-row view and the delete button.
	 */
	@ViewInject(R.id.follow_up_template_add_pattern_lv)
	private ListView mListView;
	/**
	 * Popup from the most recently opened interval picker; each unit handler dismisses it after a
	 * valid entry.
	 */
	private PopupWindow popupWindow;
	// 这个是获取每个item的id,
	private List<Integer> allIdList = new ArrayList<Integer>();
	// 这个是设置当前的Itemid
	private int itemCount = 1;
	private LinearLayout addLayoutNum;
	/**
	 * The five parallel lists must stay the same size, since index i in each describes row i;
	 * itemCount is the next display number and is kept at size plus one.
	 */
	private List<String> allMsg = new ArrayList<String>();// 保存每个edittext输入的内容
	private List<String> allTime = new ArrayList<String>();// 输入的时间
	/**
	 * Numeric unit code, as set by the picker and case 7: 1 day, 2 week, 3 month, 4 year.
	 */
	private List<Integer> unit = new ArrayList<Integer>();
	private List<String> dayWeekMonthYear = new ArrayList<String>();// 保存单位
																	// 日,月,年
	private DoctorControllerHWJ mDoctorControllerHWJ;
	private ObserverWizard observerWizard;
	/**
	 * Accepts every tag, so the wizard passes on every notification from the model.
	 */
	private IObserverFilter mIObserverFilter;
	private List<NameValuePair> params;
	protected Dialog dialog;
	protected Dialog mDialog;
	private CreatAdapter adapter;
	/**
	 * Key for every database call and request here.
	 */
	private int templateid;
	private ArrayList<TemplateItems> list;
	protected ResultEntity info;
	protected Dialog mLoading;
	private List<Template> templates;
	private IButtonView saveTemplate;
	private List<TemplateItems> templateItems;
	private EditText templateName;
	private ImageButton deletempName;
	private String templatename;
	private final String TAG = this.getClass().getSimpleName();
	private FollowUpTemplateDetailInfo info2;
	/**
	 * Rows rebuilt from the server detail in case 7.
	 */
	private ArrayList<TemplateItems> list2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must be non-null; Bundle.getInt returns 0 when the key is absent.
		this.templateid = getIntent().getExtras().getInt("templateid");
		this.templatename = getIntent().getExtras().getString("templatename");
		// Must run before initView, which uses the injected mListView.
		ViewUtils.inject(this);
		initControllerAndModel();
		initTitle();
		initView();
	}

	private void initControllerAndModel() {
		mDoctorControllerHWJ = new DoctorControllerHWJ(this);
		mIObserverFilter = new IObserverFilter() {

			@Override
			public boolean accept(int tag, Bundle param) {
				return true;
			}
		};
		observerWizard = new ObserverWizard(this, mIObserverFilter);
		// Registered with the model singleton; onDestroy removes it so the model stops holding
		// this activity.
		DoctorModelHWJ.getInstance().add(observerWizard);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorModelHWJ.getInstance().remove(observerWizard);
	}

	/**
	 * Called only when the database has no rows for this template; the reply is handled in
	 * handleMessage case 80.
	 */
	private void initFollowUpAditWeb() {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("templateid", this.templateid + ""));
		dialog = DialogFactory.lodingDialog(this, "请求中");
		// mController and mHandler are inherited, not declared here.
		mController.execute(new DoctorUIAsnTask(mHandler, params, 213));
	}

	private void initView() {
		templateItems = DBFactory.findAllTemplaItems(templateid);
		View view1 = LayoutInflater.from(this).inflate(R.layout.follow_up_template_add_pattern_lv_header, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.follow_up_template_add_pattern_lv_footer, null);
		// Header and footer are added before setAdapter below; older Android versions require that
		// order.
		mListView.addFooterView(view2);
		mListView.addHeaderView(view1);
		saveTemplate = (IButtonView) view2.findViewById(R.id.follow_up_delete_template_new_iv);
		saveTemplate.setButtonBg(R.drawable.btn_selector_red_bg);
		saveTemplate.setButtonName("删除模板");
		saveTemplate.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The first listener only closes the dialog; the second closes it and sends the
				// delete command with the template id as a string.
				mDialog = DialogFactory.showMessageDialogNew(FollowUpAdit2TemPlateActivity.this, "确定删除该模板吗？", Gravity.CENTER, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				}, new View.OnClickListener() {

					private Bundle bundle;

					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						deleteTemplate();
					}

					private void deleteTemplate() {
						bundle = new Bundle();
						bundle.putString("templateid", templateid + "");
						mDoctorControllerHWJ.processCommand(RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE, bundle);
					}

				}, 8, 0, "取消", "确定", 18.0F, "提示");
			}
		});
		adapter = new CreatAdapter();
		mListView.setAdapter(adapter);
		templateName = (EditText) view1.findViewById(R.id.follow_up_template_add_pattern_lv_header_name_et);
		deletempName = (ImageButton) view1.findViewById(R.id.follow_up_template_add_pattern_lv_header_name_clear_ibtn);
		templateName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is shown while the name is not empty, including after the setText
				// call below that fills in the current name.
				deletempName.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Set after the watcher is attached, so the clear button matches the initial name.
		templateName.setText(templatename);
		deletempName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing fires the watcher above, which hides the button.
				templateName.getText().clear();

			}
		});

		addLayoutNum = (LinearLayout) view2.findViewById(R.id.follow_up_template_add_pattern_lv_footer_more_items_view);

		// Cached rows fill the lists at once; otherwise the list stays empty until case 7 fills
		// it.
		if (templateItems == null||templateItems.size() == 0) {
			initFollowUpAditWeb();
		} else {
			// Numbers start at 1, so three cached rows give ids 1, 2, 3 and leave itemCount at 4.
			for (int i = 1; i <= templateItems.size(); i++) {
				allIdList.add(i);
				itemCount++;
				allTime.add(templateItems.get(i - 1).getRange() + "");
				allMsg.add(templateItems.get(i - 1).getVisitinfo());
				dayWeekMonthYear.add(templateItems.get(i - 1).getUnitStyle());
				unit.add(templateItems.get(i - 1).getUnit());
			}
		}

		// A new row starts with empty text and an interval of 2 weeks (unit code 2).
		addLayoutNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				allIdList.add(itemCount++);
				allMsg.add("");
				allTime.add("2");
				dayWeekMonthYear.add("周");
				unit.add(2);
				adapter.notifyDataSetChanged();

			}
		});
	}

	/**
	 * Builds one TemplateItems per row from the parallel lists. parseInt expects each allTime
	 * entry to be a number, as the picker, the "2" default and the loaded ranges supply. Template
	 * id and unit label are set on these objects only later, in case 200.
	 */
	protected void saveFollowTemp() {
		list = new ArrayList<TemplateItems>();
		for (int i = 0; i < allMsg.size(); i++) {
			TemplateItems itmes = new TemplateItems();
			itmes.setVisitinfo(allMsg.get(i));
			list.add(itmes);
		}
		for (int i = 0; i < allTime.size(); i++) {
			list.get(i).setRange(Integer.parseInt(allTime.get(i)));
		}
		for (int i = 0; i < unit.size(); i++) {
			list.get(i).setUnit(unit.get(i));
		}
		Gson gson = new Gson();
		String json2 = gson.toJson(list);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("templateid", String.valueOf(templateid)));
		params.add(new BasicNameValuePair("items", json2));
		// The name is read when the request is built, so the latest edit is sent.
		params.add(new BasicNameValuePair("templatename", templateName.getText().toString()));
		dialog = DialogFactory.lodingDialog(this, "保存中");
		mController.execute(new DoctorUIAsnTask(mHandler, params, 214));
	}

	private void initTitle() {
		setCenterText("编辑模板");
		setRightLayoutText(R.string.save);
		setRightLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 保存信息到网络
				if (StrUtil.isEmpty(FollowUpAdit2TemPlateActivity.this.templateName.getText().toString())) {
					showToastShort("请输入模板名称");
				} else {
					saveFollowTemp();
				}
			}
		});
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FollowUpAdit2TemPlateActivity.this.finish();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Posts 2001, which deletes the template locally and closes the screen.
		case 6039:

			mHandler.sendEmptyMessage(2001);

			break;
		// Stores the model's result, then posts 2002.
		case 6040:

			info = DoctorModelHWJ.getInstance().getResultInfo();
			mHandler.sendEmptyMessage(2002);

			break;
		case 6002:
			// Messages 6002 and 6003 show and dismiss the shared loading dialog.
			dialog = DialogFactory.lodingDialog(this, "请求中...");// 请求
			break;
		case 6003:
			DialogFactory.dismissDialog(dialog);
			break;
		case 6004:
			// Shows the error, then posts 6003 to dismiss the loading dialog.
			showToastShort(R.string.login_error);
			mHandler.sendEmptyMessage(6003);
			break;
		case 80:
			// A non-null obj is cast to FollowUpTemplateDetailInfo; a zero error code continues in case 7,
			// otherwise the server message is shown.
			if (msg.obj != null) {
				info2 = (FollowUpTemplateDetailInfo) msg.obj;
				if (info2 == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				if (info2.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(7);
				} else {
					showToastShort(info2.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);

			}
			break;
		// A non-null ResultEntity with error code 0 continues in case 200; any other code shows a
		// toast and continues in case 2002.
		case 81:
			if (msg.obj != null) {
				info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				if (info.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort("同步数据");
					mHandler.sendEmptyMessage(2002);
				}
				DialogFactory.dismissDialog(dialog);

			}
			break;
		// Persists a successful edit: updates the name, stamps each item in list (built by
		// saveFollowTemp) with the template id and its unit label, then replaces this template's
		// database rows.
		case 200:
			showToastShort("编辑成功");
			Template template = new Template();
			template.setTemplatename(templateName.getText().toString());
			template.setTemplateid(templateid);
			DBFactory.updateTemplate(template);
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setTemplateid(templateid);
			}
			for (int i = 0; i < list.size(); i++) {
				// dayWeekMonthYear is the same size as list, since both come from the parallel
				// lists.
				list.get(i).setUnitStyle(dayWeekMonthYear.get(i));
			}
			DBFactory.deleteTemplateItemsById(templateid);
			DBFactory.saveFollowTemplate(list);
			finish();
			break;
		case 2001:
			showToastShort("删除成功");
			DBFactory.deleteTemplateById(templateid);
			finish();
			break;
		// Returns the template id with result code 30 to the caller, then deletes the template
		// locally.
		case 2002:
			// 返回信息给随访界面。
			Intent data = new Intent();
			data.putExtra("templatessID", templateid);
			setResult(30, data);
			DBFactory.deleteTemplateById(templateid);
			finish();
			break;
		// Converts the server rows into TemplateItems for this template, replaces the database
		// rows, and fills the parallel lists as initView does for cached rows. For example, two
		// server rows give ids 1 and 2 and raise itemCount to 3.
		case 7:
			list2 = new ArrayList<TemplateItems>();
			for (int i = 0; i < info2.getVtis().size(); i++) {
				TemplateItems tItems = new TemplateItems();
				tItems.setTemplateid(info2.getVtis().get(i).getId());
				list2.add(tItems);
				// The server row id set just above is replaced by the template id; setBaseID below
				// keeps the row id.
				list2.get(i).setTemplateid(templateid);
				list2.get(i).setTemplatename(templatename);
				list2.get(i).setUnit(info2.getVtis().get(i).getUnit());
				list2.get(i).setVisitinfo(info2.getVtis().get(i).getVisitinfo());
				list2.get(i).setRange(info2.getVtis().get(i).getRange());
				list2.get(i).setBaseID(info2.getVtis().get(i).getId());
				// Unit codes 1 to 4 map to the day, week, month and year labels; any other code
				// leaves the label unset.
				switch (info2.getVtis().get(i).getUnit()) {
				case 1:
					list2.get(i).setUnitStyle("日");
					break;
				case 2:
					list2.get(i).setUnitStyle("周");
					break;
				case 3:
					list2.get(i).setUnitStyle("月");
					break;
				case 4:
					list2.get(i).setUnitStyle("年");
					break;
				}

			}
			DBFactory.deleteTemplateItemsById(templateid);
			DBFactory.saveFollowTemplate(list2);
			for (int i = 1; i <= list2.size(); i++) {
				allIdList.add(i);
				itemCount++;
				allTime.add(list2.get(i - 1).getRange() + "");
				allMsg.add(list2.get(i - 1).getVisitinfo());
				dayWeekMonthYear.add(list2.get(i - 1).getUnitStyle());
				unit.add(list2.get(i - 1).getUnit());
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Draws one row per allIdList entry, reading the parallel lists at the same position.
	 */
	private class CreatAdapter extends BaseAdapter {
		protected TextView selectDay;
		protected EditText inputNum;
		/**
		 * Row whose text field was last touched; getView gives that field focus again after a
		 * redraw.
		 */
		int index = -1;// 保存当前点击的edittext

		// The typed interval, or 0 when it is empty or not a number that fits an int.
		private int parseNum() {
			try {
				return Integer.parseInt(inputNum.getText().toString().trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		@Override
		public int getCount() {
			return allIdList.size();
		}

		@Override
		public Object getItem(int position) {
			return allIdList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call, so listeners from an earlier binding are not
			// carried onto this row.
			convertView = View.inflate(FollowUpAdit2TemPlateActivity.this, R.layout.follow_up_template_add_pattern_item, null);
			ImageButton ibPre = (ImageButton) convertView.findViewById(R.id.follow_up_template_add_pattern_item_delete_ibtn1);// 删除按钮
			final TextView textViewID = (TextView) convertView.findViewById(R.id.follow_up_template_add_pattern_item_indexdot_tv);// 当前为第几项
			final EditText textData = (EditText) convertView.findViewById(R.id.follow_up_template_add_pattern_item_name_et);// 显示随访内容
			RelativeLayout selecTime = (RelativeLayout) convertView.findViewById(R.id.follow_up_template_add_pattern_item_gap_view);// 包含选择时间的控件
			TextView textDateTime = (TextView) convertView.findViewById(R.id.follow_up_template_add_pattern_item_gap_tv);// 显示选择的时间
																															// 日,月,年
			TextView lastTimeTV = (TextView) convertView.findViewById(R.id.follow_up_template_add_pattern_item_gap_hint_tv);// 最后点击的时间显示
			TextView numPrent = (TextView) convertView.findViewById(R.id.num_tv);// 间隔几天,周月年
			textData.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						index = position;
					}
					return false;
				}
			});
			textData.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					String msg = textData.getText().toString();

					// Every change writes the row's text into allMsg at this row's position.
					allMsg.set(position, msg);
				}
			});

			// Only the row stored in index keeps focus after redraws.
			textData.clearFocus();
			if (index != -1 && index == position) {
				textData.requestFocus();
			}
			ibPre.setBackgroundResource(R.drawable.icon_delete_h);
			ibPre.setOnClickListener(new View.OnClickListener() {
				boolean deleteon = true;

				@Override
				public void onClick(View v) {
					// Removes this row's entry from four lists, then renumbers allIdList from 1.
					// For example, deleting the second of rows 1, 2, 3 leaves 1, 2 and sets
					// itemCount to 3.
					allMsg.remove(position);
					allTime.remove(position);
					dayWeekMonthYear.remove(position);
					unit.remove(position);
					int count = allIdList.size();
					if (count != 0) {
						allIdList.clear();
						for (int i = 1; i < count; i++) {
							allIdList.add(i);
						}
					}
					itemCount = allIdList.size() + 1;

					notifyDataSetChanged();
				}
			});
			/**
			 * 首次无选择间隔时间
			 */
			selecTime.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Row 0 is the first visit and has no interval, so no picker opens for it.
					if (position != 0) {
						initAlertPopwindown();

					}

				}

				private void initAlertPopwindown() {
					// 响应点击事件
					View view = LayoutInflater.from(FollowUpAdit2TemPlateActivity.this).inflate(R.layout.follow_up_select_time, null);
					// Stored in adapter fields, so parseNum reads the field of the latest popup.
					selectDay = (TextView) view.findViewById(R.id.follow_up_select_time_unit_day_textView);
					final TextView selectWeek = (TextView) view.findViewById(R.id.follow_up_select_time_unit_week_textView);
					final TextView selectMonth = (TextView) view.findViewById(R.id.follow_up_select_time_unit_month_textView);
					final TextView selectYear = (TextView) view.findViewById(R.id.follow_up_select_time_unit_year_textView);

					inputNum = (EditText) view.findViewById(R.id.follow_up_select_time_value_editText);
					// Pre-filled with the row's current interval, with the cursor at the end.
					inputNum.setText(allTime.get(position));
					inputNum.setSelection(allTime.get(position).length());
					selectDay.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only a positive whole number is accepted; the
							// entry at this position is then replaced in all three lists with
							// remove and add at the same index, keeping sizes equal.
							if (parseNum() > 0) {
								popupWindow.dismiss();
								allTime.remove(position);
								dayWeekMonthYear.remove(position);
								unit.remove(position);
								allTime.add(position, inputNum.getText().toString());
								dayWeekMonthYear.add(position, selectDay.getText().toString());
								unit.add(position, 1);
								adapter.notifyDataSetChanged();
							} else {
								showToastShort("输入数字不能为0或空");
							}

						}
					});
					selectWeek.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (parseNum() > 0) {
								popupWindow.dismiss();
								allTime.remove(position);
								dayWeekMonthYear.remove(position);
								unit.remove(position);
								allTime.add(position, inputNum.getText().toString());
								dayWeekMonthYear.add(position, selectWeek.getText().toString());
								unit.add(position, 2);
								adapter.notifyDataSetChanged();
							} else {
								showToastShort("输入数字不能为0或空");
							}
						}
					});
					selectMonth.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (parseNum() > 0) {
								popupWindow.dismiss();
								allTime.remove(position);
								dayWeekMonthYear.remove(position);
								unit.remove(position);
								allTime.add(position, inputNum.getText().toString());
								dayWeekMonthYear.add(position, selectMonth.getText().toString());
								unit.add(position, 3);
								adapter.notifyDataSetChanged();
							} else {
								showToastShort("输入数字不能为0或空");
							}

						}
					});
					selectYear.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (parseNum() > 0) {
								popupWindow.dismiss();
								allTime.remove(position);
								dayWeekMonthYear.remove(position);
								unit.remove(position);
								allTime.add(position, inputNum.getText().toString());
								dayWeekMonthYear.add(position, selectYear.getText().toString());
								unit.add(position, 4);
								adapter.notifyDataSetChanged();
							} else {
								showToastShort("输入数字不能为0或空");
							}

						}
					});
					// 参数:需要显示的布局，布局的宽和高
					popupWindow = PopupWindowUtil.createPopupWindow(FollowUpAdit2TemPlateActivity.this, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					// Shown centered over the view with id follow_up_add.
					popupWindow.showAtLocation((View) findViewById(R.id.follow_up_add), Gravity.CENTER, 0, 0);
				}
			});
			// The display number comes from allIdList, e.g. "2 .".
			textViewID.setText(allIdList.get(position) + " .");
			if (allMsg.size() != 0) {
				// setText fires this row's watcher, which writes the same text back into allMsg.
				textData.setText(allMsg.get(position));
				textData.setSelection(allMsg.get(position).length());
			}
			// The first row shows "首次" and hides the interval number and hint.
			if (position == 0) {
				lastTimeTV.setVisibility(View.INVISIBLE);
				textDateTime.setText("首次");
				numPrent.setVisibility(View.INVISIBLE);
			} else {
				numPrent.setText(allTime.get(position));
				textDateTime.setText(dayWeekMonthYear.get(position));
			}
			return convertView;
		}
	}
}
