/*
 * Builds a follow-up template from a name and an editable list of visit rows, sends it to the
 * server and, when the reply reports success, stores the template and its rows in the local
 * database. Each row lives only in five parallel lists kept at equal length: allIdList for its
 * shown number, allMsg for its text, allTime for its interval count, unit for its unit code and
 * dayWeekMonthYear for its unit label. CreatAdapter rebuilds every row from these lists and writes
 * edits, deletions and interval choices straight back into them. Saving turns the lists into
 * TemplateItems in saveFollowTemp, and handleMessage finishes in two steps: case 79 checks the
 * reply and case 200 writes the database.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.Template;
import com.zenmevo.yipeng.base.bean.db.TemplateItems;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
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
 * 回访模板添加
 */
@ContentView(R.layout.follow_up_template_add)
public class FollowUpAddTemPlateActivity extends BaseActivity {

	@ViewInject(R.id.follow_up_template_add_pattern_lv)
	private ListView mListView;
	private CreatAdapter adapter;
	private final String TAG = getClass().getSimpleName();
	/**
	 * Adapter position of the row whose text field was last touched, or -1; getView gives focus
	 * back to that row each time it rebuilds it.
	 */
	private int index = -1;
	private EditText templateName;
	/**
	 * Number shown before each row, starting at 1, 2, 3 and renumbered 1..n after a delete.
	 */
	private List<Integer> allIdList = new ArrayList<Integer>();
	/**
	 * Next number for a new row; the seed loop leaves it at 4 and a delete resets it to size + 1.
	 */
	private int itemCount = 1;
	private LinearLayout addLayoutNum;
	/**
	 * Row text by adapter position, updated on each change by the row's TextWatcher.
	 */
	private List<String> allMsg = new ArrayList<String>();
	/**
	 * Interval count per row as typed text; saveFollowTemp turns it into a number with
	 * Integer.parseInt.
	 */
	private List<String> allTime = new ArrayList<String>();
	/**
	 * Unit code per row: selectDay stores 1, selectWeek 2, selectMonth 3 and selectYear 4.
	 */
	private List<Integer> unit = new ArrayList<Integer>();
	/**
	 * Unit label per row, copied from the tapped popup view's text and saved as each item's unit
	 * style in case 200.
	 */
	private List<String> dayWeekMonthYear = new ArrayList<String>();
	/**
	 * Reply of the create request, kept in a field because case 200 reads its id after case 79
	 * stored it.
	 */
	protected ResultEntity info;
	private IButtonView saveTemplate;
	private PopupWindow popupWindow;
	/**
	 * Items built by saveFollowTemp; case 200 later adds the server id and unit labels before
	 * saving them locally.
	 */
	private ArrayList<TemplateItems> list;
	protected Dialog dialog;
	/**
	 * Set once the name field is clicked and never reset, after which getView stops attaching the
	 * touch listener that records index.
	 */
	private boolean nameclick;
	private WindowManager.LayoutParams lp;
	private ImageButton deletempName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initTitle and initView: xUtils sets the content view from @ContentView
		// and fills mListView, which initView uses right away.
		ViewUtils.inject(this);
		initTitle();
		initView();
	}

	private void initView() {
		View headView = LayoutInflater.from(this).inflate(
				R.layout.follow_up_template_add_pattern_lv_header, null);
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.follow_up_template_add_pattern_lv_footer, null);
		// Header and footer are added before setAdapter, since older ListView versions refuse them
		// once an adapter is set. The header takes ListView position 0, so the positions getView
		// receives are one less than ListView positions.
		mListView.addFooterView(footerView);
		mListView.addHeaderView(headView);
		saveTemplate = (IButtonView) footerView.findViewById(R.id.follow_up_delete_template_new_iv);
		// INVISIBLE rather than GONE, so the footer keeps the space for it.
		saveTemplate.setVisibility(View.INVISIBLE);

		adapter = new CreatAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		templateName = (EditText) headView.findViewById(R.id.follow_up_template_add_pattern_lv_header_name_et);
		deletempName = (ImageButton) headView.findViewById(R.id.follow_up_template_add_pattern_lv_header_name_clear_ibtn);
		templateName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button shows only while the name has text.
				deletempName.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		templateName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the name field drops any remembered row so getView stops pulling focus
				// back into a row.
				index = -1;
				nameclick = true;
			}
		});
		deletempName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				templateName.getText().clear();
			}
		});
		
		addLayoutNum = (LinearLayout) footerView.findViewById(R.id.follow_up_template_add_pattern_lv_footer_more_items_view);
		// Seeds three rows, each with interval "2", label 周 and unit 2, and leaves itemCount at 4
		// so the next added row is numbered 4.
		for (int i = 1; i <= 3; i++) {
			allIdList.add(i);
			itemCount++;
			allMsg.add("");
			if (i == 1) {
				allTime.add("2");
				dayWeekMonthYear.add("周");
				unit.add(2);
			} else {
				allTime.add("2");
				dayWeekMonthYear.add("周");
				unit.add(2);
			}
			
		}

		addLayoutNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appends one entry to every parallel list so they stay aligned; after the seed,
				// the first tap adds row number 4 and moves itemCount to 5.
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
	 * Builds one TemplateItems per row from allMsg, then fills range and unit by the same index,
	 * which holds only while allTime and unit are as long as allMsg. The items' JSON and the
	 * template name are posted as templatename and items, and the loading dialog stays up until
	 * handleMessage case 79 dismisses it.
	 */
	protected void saveFollowTemp() {
		list = new ArrayList<TemplateItems>();

		//保存list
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
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("templatename",
				templateName.getText().toString()));
		params.add(new BasicNameValuePair("items", json2));
		dialog = DialogFactory.lodingDialog(this, "保存中");
		// 212: create follow-up template request
		mController.execute(new DoctorUIAsnTask(mHandler, params, 212));

	}

	/**
	 * The right title button saves only when the name is not empty, otherwise a toast asks for it;
	 * the left button closes without saving.
	 */
	private void initTitle() {
		setCenterText("添加模板");
		setRightLayoutText(R.string.save);
		setRightLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StrUtil.isEmpty(templateName.getText().toString())) {
					showToastShort("请输入模板名称");
					
				} else {
					
					saveFollowTemp();
				}
				
			}
		});
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds each row view from the parallel lists at its position; views are not recycled, so
	 * every notifyDataSetChanged recreates all listeners with their captured position.
	 */
	private class CreatAdapter extends BaseAdapter {

		/**
		 * Point to the views of the popup opened last; parseNum reads inputNum, so it always
		 * checks the current popup.
		 */
		protected EditText inputNum;
		protected TextView selectDay;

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

			// convertView is ignored and a new row is inflated on each call.
			View contentView = View.inflate(FollowUpAddTemPlateActivity.this,
					R.layout.follow_up_template_add_pattern_item, null);

			ImageButton ibPre = (ImageButton) contentView.findViewById(R.id.follow_up_template_add_pattern_item_delete_ibtn1);
			ImageButton button = (ImageButton) contentView
					.findViewById(R.id.follow_up_template_list_item_delete_sure_ibtn1);
			TextView textViewID = (TextView) contentView
					.findViewById(R.id.follow_up_template_add_pattern_item_indexdot_tv);
			final EditText textData = (EditText) contentView
					.findViewById(R.id.follow_up_template_add_pattern_item_name_et);
			RelativeLayout selecTime = (RelativeLayout) contentView
					.findViewById(R.id.follow_up_template_add_pattern_item_gap_view);
			TextView textDateTime = (TextView) contentView
					.findViewById(R.id.follow_up_template_add_pattern_item_gap_tv);
			TextView lastTimeTV = (TextView) contentView
					.findViewById(R.id.follow_up_template_add_pattern_item_gap_hint_tv);
			TextView numPrent = (TextView) contentView.findViewById(R.id.num_tv);
	
			// Records this row as index on touch release; returning false lets the EditText handle
			// the touch as usual.
			if (!nameclick) {
				textData.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							index = position;
						}
						return false;
					}
				});
			}

			// Copies every change into allMsg at this row's position; it also fires on the setText
			// below, writing the same string back.
			textData.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int after, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String msg = textData.getText().toString();
					allMsg.set(position, msg);

				}
			});

			// Because the row is newly inflated, focus would be lost on each refresh; only the row
			// matching index asks for it again.
			textData.clearFocus();
			if (index != -1) {
				if (index == position) {
					textData.requestFocus();
				}
			

			}

			ibPre.setBackgroundResource(R.drawable.icon_delete_h);
			// Removes this row's entries from allMsg, allTime, dayWeekMonthYear and unit, then
			// renumbers allIdList as 1..n-1 so numbers stay consecutive. For example, deleting row
			// 2 of 4 leaves numbers 1, 2, 3 and sets itemCount to 4.
			ibPre.setOnClickListener(new View.OnClickListener() {
				boolean deleteon = true;
				@Override
				public void onClick(View v) {
					allMsg.remove(position);
					allTime.remove(position);
					dayWeekMonthYear.remove(position);
					unit.remove(position);
					String msg = textData.getText().toString();
					if (!TextUtils.isEmpty(msg)) {
						if (allMsg.contains(msg)) {
						} else {
							allMsg.remove(msg);
						}
					}
					int count = allIdList.size();
					if (count != 0) {
						allIdList.clear();
						for (int i = 1; i < count; i++) {
							allIdList.add(i);
						}
					}
					
					itemCount = allIdList.size() + 1;
					CreatAdapter.this.notifyDataSetChanged();
				}
			});
		
			
			selecTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The first row has no interval to pick; it shows 首次 instead.
					if (position == 0) {
						
					} else {
						initAlertPopwindown();
					}
					
				}

				// Opens a full-screen popup with a count field, prefilled from allTime, and four
				// unit views. Each unit view checks the count, then replaces this row's entries in
				// allTime, dayWeekMonthYear and unit in place, keeping the lists' lengths, and
				// refreshes the list.
				private void initAlertPopwindown() {
				
					View view = LayoutInflater.from(
							FollowUpAddTemPlateActivity.this).inflate(
							R.layout.follow_up_select_time, null);
					selectDay = (TextView) view.findViewById(R.id.follow_up_select_time_unit_day_textView);
					final TextView selectWeek = (TextView) view.findViewById(R.id.follow_up_select_time_unit_week_textView);
					final TextView selectMonth = (TextView) view.findViewById(R.id.follow_up_select_time_unit_month_textView);
					final TextView selectYear = (TextView) view.findViewById(R.id.follow_up_select_time_unit_year_textView);
					inputNum = (EditText) view.findViewById(R.id.follow_up_select_time_value_editText);
					
					inputNum.setText(allTime.get(position));
					inputNum.setSelection(allTime.get(position).length());
					selectDay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Accepts only a number from 1 to 50.
							// For example, "7" then 周 stores "7", the 周 label and unit 2.
							if (parseNum() > 0) {
								String  numString = inputNum.getText().toString().trim();
								int num = Integer.parseInt(numString);
								if (num >50) {
									showToastShort("输入数字不能大于50");
								} else {
									popupWindow.dismiss();
									allTime.remove(position);
									dayWeekMonthYear.remove(position);
									unit.remove(position);
									allTime.add(position, inputNum.getText().toString());
									dayWeekMonthYear.add(position, selectDay.getText().toString());
									unit.add(position, 1);
									adapter.notifyDataSetChanged();
								}
								
							} else {
								showToastShort("输入数字不能为0或空");
							}
						
						}
					});
					
					selectWeek.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// "0", "-3", "abc" or an empty field give parseNum() <= 0 and the
							// toast; "60" passes here but is stopped by the next check.
							if (parseNum() > 0) {
								String  numString = inputNum.getText().toString().trim();
								int num = Integer.parseInt(numString);
								if (num >50) {
									showToastShort("输入数字不能大于50");
								} else {
									popupWindow.dismiss();
									allTime.remove(position);
									dayWeekMonthYear.remove(position);
									unit.remove(position);
										allTime.add(position, inputNum.getText().toString());
										dayWeekMonthYear.add(position, selectWeek.getText().toString());
										unit.add(position, 2);
									adapter.notifyDataSetChanged();
								}
							} else {
								showToastShort("输入数字不能为0或空");
							}
							
						}
					});
					// Same checks as selectWeek; a valid count here stores unit 3.
					selectMonth.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (parseNum() > 0) {
								String  numString = inputNum.getText().toString().trim();
								int num = Integer.parseInt(numString);
								if (num >50) {
									showToastShort("输入数字不能大于50");
								} else {
									popupWindow.dismiss();
									allTime.remove(position);
									dayWeekMonthYear.remove(position);
									unit.remove(position);
										allTime.add(position, inputNum.getText().toString());
										dayWeekMonthYear.add(position, selectMonth.getText().toString());
										unit.add(position, 3);
									adapter.notifyDataSetChanged();
								}
							} else {
								showToastShort("输入数字不能为0或空");
							}
							
						}
					});
						
					// Same checks again; a valid count here stores unit 4.
					selectYear.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (parseNum() > 0) {
								String  numString = inputNum.getText().toString().trim();
								int num = Integer.parseInt(numString);
								if (num >50) {
									showToastShort("输入数字不能大于50");
								} else {
								popupWindow.dismiss();
								allTime.remove(position);
								dayWeekMonthYear.remove(position);
								unit.remove(position);
									allTime.add(position, inputNum.getText().toString());
									dayWeekMonthYear.add(position,selectYear.getText().toString());
									unit.add(position, 4);
								adapter.notifyDataSetChanged();
								}
								
							} else {
								showToastShort("输入数字不能为0或空");
							}
							
						}
					});
					
					// Assigned to the field before any click can happen, because the unit handlers
					// dismiss the popup through popupWindow.
					popupWindow = PopupWindowUtil.createPopupWindow(
							FollowUpAddTemPlateActivity.this, view,
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					popupWindow
							.showAtLocation(
									(View) findViewById(R.id.follow_up_add),
									Gravity.CENTER, 0, 0);
				}
			});
			// Shows the row number, e.g. "2 .".
			textViewID.setText(allIdList.get(position) + " .");
			if (allMsg.size() != 0) {
				textData.setText(allMsg.get(position));
				textData.setSelection(allMsg.get(position).length());
			}
				
			 // Row 0 hides the count and shows 首次, yet saveFollowTemp still sends whatever
			 // interval row 0 holds in allTime and unit.
			 if (position == 0) {
				lastTimeTV.setVisibility(View.INVISIBLE);
				textDateTime.setText("首次");
				numPrent.setVisibility(View.INVISIBLE);
				
			} else {
					numPrent.setText(allTime.get(position));
					textDateTime.setText(dayWeekMonthYear.get(position));
			}
					
			return contentView;
		}
	}

	/**
	 * Two-step save result: case 79 reads the reply and, when errorcode is 0, posts 200 through
	 * mHandler. Case 200 uses info from case 79 and list from saveFollowTemp, so it only works
	 * after both have run.
	 */
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		// 79: result of the create-template request
		case 79:
			// msg.obj is cast to ResultEntity. On a null obj nothing runs, including the dialog
			// dismissal.
			if (msg.obj != null) {
				info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					
				} else {
					int errorCode = info.getErrorcode();
					if (errorCode == 0) {
						mHandler.sendEmptyMessage(200);
					} else {
						// A non-zero errorcode shows the server message and leaves the form open
						// for another try.
						showToastShort(info.getErrormsg());
					}
					DialogFactory.dismissDialog(dialog);
				}
			}
			break;

		// 200: store the created template locally
		case 200: {
			// Saves the template with the server id, the current name and the logged-in doctor's
			// id, then stamps that id and each row's unit label onto the items and saves them too.
			Template template = new Template();
			template.setTemplateid(info.getId());
			template.setTemplatename(templateName.getText().toString());
			template.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
			DBFactory.saveFollowTemplate(template);
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setTemplateid(info.getId());

			}
			for (int i = 0; i < dayWeekMonthYear.size(); i++) {
				list.get(i).setUnitStyle(dayWeekMonthYear.get(i));
			}
			DBFactory.saveFollowTemplate(list);
			// Closes the screen; the toast is shown after finish is called.
			finish();
			showToastShort("添加成功");
			break;
		}

		default:
			break;
		}

	}


}
