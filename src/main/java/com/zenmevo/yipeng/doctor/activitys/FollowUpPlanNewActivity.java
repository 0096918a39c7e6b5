/*
 * Builds, edits and saves one patient's follow-up schedule from the items of a visit template.
 * Rows live in parallel lists indexed by position: number, selected flag, range, message, unit,
 * template item and date. Each row's date chains from the previous row's date by its range in
 * days, weeks, months or years. When the local database has no items, the items come from a
 * network reply handled in handleMessage. On save, unselected rows are dropped and the rest are
 * sent as JSON. On success each row is stored locally, alarms are set, a summary is broadcast and
 * the screen closes.
 */
package com.zenmevo.yipeng.doctor.activitys;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.FollowUpTemplateDetailInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.db.FollowUpPlan;
import com.zenmevo.yipeng.base.bean.db.FllowPlanname;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.base.bean.db.Template;
import com.zenmevo.yipeng.base.bean.db.TemplateItems;
import com.zenmevo.base.util.AlarmHelper;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.DateTimePickDialogUtil;
import com.zenmevo.yipeng.base.utils.SpecialCalendar;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 随访计划
 */
@ContentView(R.layout.follow_up_template_add)
public class FollowUpPlanNewActivity extends BaseActivity {

	private final String TAG = getClass().getSimpleName();

	/**
	 * Filled by ViewUtils.inject in onCreate; it stays null until then.
	 */
	@ViewInject(R.id.follow_up_template_add_pattern_lv)
	private ListView mListView;
	private EditText templateName;
	private ImageButton deletempName;
	/**
	 * Receives the unit label of each item rebuilt in handleMessage case 2003.
	 */
	private List<String> dayWeekMonthYear = new ArrayList<String>();
	private ImageButton begintime;
	private PopupWindow popupWindow;
	private EditText bigintimeEt;

	/**
	 * Scratch base date that firstData, caseone and caseto overwrite on every row they compute.
	 * Before that, initView sets it to the moment the screen opens so the header can show today.
	 */
	private long mDateLong;

	/**
	 * Replaced with a fresh helper on each date-picker click, so only the latest picker's callback
	 * is attached.
	 */
	private DateTimePickDialogUtil mDateTimePickDialogUtil;

	private Button remindMEBtn;
	private Button remindClientBtn;
	/**
	 * Scratch result of Utils.dataAddTime, shared by the date computations in firstData. The
	 * adapter shadows it with a field of the same name.
	 */
	private long saveLong;

	/**
	 * Scratch time of day, set to 08:00:00.000 today before each Utils.dataAddTime call.
	 */
	private long mTimeLong;
	private SpecialCalendar mSpecialCalendar;
	private LinearLayout warntimeLayout;

	private TextView setnotifytime;
	/**
	 * Labels from R.array.remind_type, shown in the reminder popup. The position of the tapped
	 * label becomes redminetimetype.
	 */
	private String[] remindType;
	// 添加numitem的行布局
	private LinearLayout addLayoutNum;
	private int clientId;
	private String clientName;
	/**
	 * Base date picked in the header. It stays 0 until a pick, and caseto builds rows 0 and 1 from
	 * it.
	 */
	private long mDateLongBgin;
	private AlarmHelper mAlarmHelper;
	/**
	 * Taken from the intent extras. It keys the local item lookup, the item request and the local
	 * item replacement in case 2003.
	 */
	private int templateid;
	private int ampmType;
	private List<NameValuePair> params;
	private String followName;
	protected ResultEntity info;
	/**
	 * Read only by the adapter's getView. Written by the header date callback, the row date
	 * callback and saveFollowPlan.
	 */
	private int choice = 1;
	protected Dialog dialog;
	protected Dialog dialog2;
	protected Dialog mLoading;
	/**
	 * Set from message 80; case 2003 reads its vtis list to rebuild the template items.
	 */
	protected FollowUpTemplateDetailInfo info2;
	private List<String> remindMEBtnList = new ArrayList<String>();
	private List<String> remindClientBtnList = new ArrayList<String>();
	/**
	 * 1 means the reminder for the doctor is on, 0 off; it is sent as is and gates alarms in case
	 * 200.
	 */
	private int redmineme = 1;
	/**
	 * Same 1/0 convention as redmineme, for reminding the patient.
	 */
	private int redmineclient = 1;
	/**
	 * Starts at 7 until a popup choice replaces it with the tapped position; it is sent as
	 * redminetype and also passed to each alarm.
	 */
	private int redminetimetype = 7;
	private String json2;
	private FollowUpPlan planItems;
	private List<Template> templates = new ArrayList<Template>();
	private List<TemplateItems> templateItems = new ArrayList<TemplateItems>();
	private ArrayList<TemplateItems> list = new ArrayList<TemplateItems>();
	/**
	 * Rebuilt by saveFollowPlan with one entry per kept row; case 200 reads titles back by index,
	 * so its order must match dateCoList.
	 */
	private ArrayList<FollowUpPlan> listPlan = new ArrayList<FollowUpPlan>();
	/**
	 * Per-row name, date and title collected in case 200, then joined into the broadcast summary.
	 */
	private ArrayList<FllowPlanname> listPlan2 = new ArrayList<FllowPlanname>();
	private FllowPlanname templateNames;
	/**
	 * Row numbers 1..n shown beside each row. Its size is the adapter's count, so every other
	 * parallel list must be at least this long.
	 */
	private List<Integer> allIdList = new ArrayList<Integer>();
	/**
	 * Starts at 1 and grows by one for each row added in initListView2 or case 2003.
	 */
	private int itemCount = 1;
	private List<String> allMsg = new ArrayList<String>();
	private List<String> allTime = new ArrayList<String>();
	private List<Integer> unit = new ArrayList<Integer>();
	/**
	 * One selected flag per row, all true at first; rows whose flag is false are removed on save.
	 */
	private List<Boolean> selectList = new ArrayList<Boolean>();
	/**
	 * Row dates in milliseconds, one per row in row order. Each entry after the second is derived
	 * from the one before it, so entries must stay in order.
	 */
	private List<Long> dateCoList = new ArrayList<Long>();
	/**
	 * Stays null until initListView or initListView2 builds the list; callers check for null
	 * before use.
	 */
	private CreatAdapter adapter;
	private IButtonView saveTemplate;
	private String templatename;
	/**
	 * Template items rebuilt from the network reply in case 2003 and written to the local
	 * database.
	 */
	private ArrayList<TemplateItems> list2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All four extras are read without defaults; templateid and clientId become 0 if absent.
		super.onCreate(savedInstanceState);
		remindType = this.getResources().getStringArray(R.array.remind_type);
		// 获得templateID
		templateid = getIntent().getExtras().getInt("templateid");
		// 获得病人名称
		clientId = getIntent().getExtras().getInt("clientId");
		clientName = getIntent().getExtras().getString("clientName");
		followName = getIntent().getExtras().getString("dataName");
		mAlarmHelper = new AlarmHelper(this);
		// Must run before initView, which adds header and footer views to the injected mListView.
		ViewUtils.inject(this);
		// 创建头布局 脚布局
		initTitle();
		// initTitle runs first, but its save handler reads templateName only when clicked, after
		// initView has assigned it.
		initView();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Local items for this template. If there are none, initData sends a request and the rows
		// are built later in handleMessage; initListView2 at the end of this method then returns
		// without building anything.
		templateItems = DBFactory.findAllTemplaItems(templateid);
		View view = null;
		if (templateItems == null || templateItems.size() == 0) {
			initData();
		}

		// Header and footer are inflated without a parent and added before any adapter is set.
		view = LayoutInflater.from(this).inflate(
				R.layout.follow_up_plan_header, null);
		View foot = LayoutInflater.from(this).inflate(
				R.layout.follow_up_plan_footer, null);
		mListView.addFooterView(foot);
		mListView.addHeaderView(view);
		// The footer holds the two reminder toggles and the reminder-time row, which hides when
		// both toggles are off.
		warntimeLayout = (LinearLayout) foot
				.findViewById(R.id.warn_time_ll01);

		remindMEBtn = (Button) foot.findViewById(R.id.remind_me_bt);
		remindClientBtn = (Button) foot.findViewById(R.id.remind_patient_bt);

		setnotifytime = (TextView) foot.findViewById(R.id.schedule_event_add_alert_display_tv);
		// Default label shown before any popup choice; redminetimetype keeps its starting value
		// until a choice is made.
		setnotifytime.setText("提前一天");
		remindMEBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips redmineme between 1 and 0 and swaps the drawable. Every tap that
				// turns it off also appends "1" to remindMEBtnList.
				if (redmineme == 1) {
					remindMEBtn.setBackgroundResource(R.drawable.off_new);
					remindMEBtnList.add("1");
					redmineme = 0;
					// Called after either toggle changes so the reminder-time row tracks both
					// flags.
					showGoneTiqianTime();
				} else {
					remindMEBtn.setBackgroundResource(R.drawable.on);
					redmineme = 1;
					showGoneTiqianTime();
				}
			}
		});

		remindClientBtn
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Mirrors the doctor toggle for redmineclient, without recording anything
						// in a list.
						if (redmineclient == 1) {
							remindClientBtn
									.setBackgroundResource(R.drawable.off_new);
							redmineclient = 0;
							showGoneTiqianTime();
						} else {
							remindClientBtn.setBackgroundResource(R.drawable.on);
							redmineclient = 1;
							showGoneTiqianTime();
						}

					}
				});

		// Tapping the reminder-time row opens the popup listing remindType.
		warntimeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initAlertPopwindown();
			}
		});

		// 模板名称
		templateName = (EditText) view
				.findViewById(R.id.follow_up_template_add_pattern_lv_header_name_et);
		deletempName = (ImageButton) view
				.findViewById(R.id.follow_up_template_add_pattern_lv_header_name_clear_ibtn);
		begintime = (ImageButton) view
				.findViewById(R.id.schedule_event_add_title_fast_ibtn);
		bigintimeEt = (EditText) view
				.findViewById(R.id.schedule_event_add_date_tv);
		// Same display pattern as the rows, so the header date and row 0's date text match.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		/* 添加基线日期 */
		mDateLong = new Date().getTime();
		bigintimeEt.setText(format.format(mDateLong));

		begintime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Captured by the picker callback below to format the returned date.
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
				// 下面这个是时间器
				mDateTimePickDialogUtil = new DateTimePickDialogUtil(
						FollowUpPlanNewActivity.this);
				// The picker is bound to the header field; the callback then sets the field's text
				// itself from the returned date.
				mDateTimePickDialogUtil.datePicKDialog(bigintimeEt);
				mDateTimePickDialogUtil
						.setListener(new DateTimePickDialogUtil.SeleteCallBack() {

							@Override
							public void result(long date) {
								// Switching to mode 2 recomputes all row dates from this picked
								// base date, including rows that are not on screen.
								choice = 2;
								mDateLongBgin = date;
								bigintimeEt.setText(format.format(date));
								// The adapter is null while rows are still waiting for the network
								// reply, and then the pick only updates the header.
								if (adapter != null) {
									// Rows are recomputed in position order because caseto for row
									// i reads dateCoList[i-1], which the previous pass has just
									// rewritten.
									for (int i = 0; i < adapter.getCount(); i++) {
										adapter.caseto(i);
									}
									// The redraw runs getView with choice 2, which calls caseto
									// again for each visible row from the same base date.
									adapter.notifyDataSetChanged();
								}
							}
						});

			}

		});

		// 检测名称的变化更换删除图标的显示与隐藏
		templateName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any text change, including one that empties the field, shows the clear button;
				// nothing hides it again.
				deletempName.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 随访计划名称
		templateName.setText(followName);

		// 清除模板名称
		deletempName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing triggers the watcher above, so the clear button stays visible.
				templateName.getText().clear();
			}
		});

		// 便于初始化
		remindMEBtn.setBackgroundResource(R.drawable.on);
		remindClientBtn.setBackgroundResource(R.drawable.on);

		// Builds rows only when local items exist; otherwise handleMessage case 2003 builds them
		// through initListView.
		initListView2();
	}

	/**
	 * Used after the network reply, when case 2003 has already filled the parallel lists; this
	 * only computes dates and attaches the adapter.
	 */
	private void initListView() {
		if (templateItems == null || templateItems.size() == 0) {
			return;
		} else {
			/* 第一人数据进来默认数据为当前 */
			for (int i = 1; i <= templateItems.size(); i++) {
				// i is 1-based. Calls must run from 1 upward because each call appends index i-1
				// and rows from 3 on read index i-2.
				firstData(i);
			}
			adapter = new CreatAdapter();
			mListView.setAdapter(adapter);
		}

	}

	/**
	 * Builds rows from local items by filling every parallel list in the same order, then
	 * computing each row's date.
	 */
	private void initListView2() {
		if (templateItems == null || templateItems.size() == 0) {
			return;
		} else {
			// 初始化各个数据
			for (int i = 1; i <= templateItems.size(); i++) {
				// Row numbers start at 1 and match the list position plus one.
				allIdList.add(i);
				itemCount++;
				selectList.add(true);
				// The range is stored as text; the date computations read ranges from
				// templateItems instead.
				allTime.add(String.valueOf(templateItems.get(i - 1).getRange()));
				allMsg.add(templateItems.get(i - 1).getVisitinfo());
				unit.add(templateItems.get(i - 1).getUnit());
				// Computing row i right after filling its other lists keeps all parallel lists the
				// same length.
				firstData(i);
			}

			adapter = new CreatAdapter();
			mListView.setAdapter(adapter);
		}

	}

	/**
	 * 初始化图标的初始数据
	 * 
	 * @param i
	 */
	private void firstData(int i) {
		// Row 1 (i = 1) is now combined with 08:00 by Utils.dataAddTime. Row 2 also starts from
		// now and adds its range in its unit. Rows from 3 on add their range to the previous row's
		// stored date. Example: row 2 with unit 1 and range 3 gets row 1's value plus 3 ×
		// 86,400,000 ms, three days later. A unit outside 1 to 4 adds no date for that row.
		if (i - 1 == 0) {
			// 获得当前的Date
			Calendar ca = Calendar.getInstance();
			long date = ca.getTimeInMillis();
			// Only a scratch value; nothing else reads it after this call.
			mDateLong = date;
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 8);
			c.set(Calendar.MINUTE, 00);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 00);
			mTimeLong = c.getTimeInMillis();
			/* 添加时间 */
			saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
			// Index i-1 equals the list's current size here, so this add appends.
			dateCoList.add(i - 1, saveLong);
		} else if (i - 1 == 1) {
			// Row 2 is measured from the current time again rather than from dateCoList[0]; both
			// come from the same day through dataAddTime.
			switch (templateItems.get(i - 1).getUnit()) {
			case 1:// 天
				// 获得当前的Date
				Calendar ca = Calendar.getInstance();
				long date = ca.getTimeInMillis();
				mDateLong = date;
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, 8);
				c.set(Calendar.MINUTE, 00);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 00);
				mTimeLong = c.getTimeInMillis();
				/* 添加时间 */
				saveLong = Utils.dataAddTime(mDateLong, mTimeLong);

				// The day count is multiplied as an int before the final 1000L widens it to long.
				Date date1 = new Date(saveLong
						+ templateItems.get(i - 1).getRange() * 24 * 60 * 60
						* 1000L);
				dateCoList.add(i - 1, date1.getTime());

				break;
			case 2:// 周
				// 获得当前的Date
				Calendar ca2 = Calendar.getInstance();
				long date2 = ca2.getTimeInMillis();
				mDateLong = date2;
				Calendar c2 = Calendar.getInstance();
				c2.set(Calendar.HOUR_OF_DAY, 8);
				c2.set(Calendar.MINUTE, 00);
				c2.set(Calendar.SECOND, 0);
				c2.set(Calendar.MILLISECOND, 00);
				mTimeLong = c2.getTimeInMillis();
				/* 添加时间 */
				saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
				/* 得到Date类型的基准时间 */
				Date drrr3 = new Date(saveLong);
				// Weeks become days here: range 2 adds 14 days.
				Calendar dd3 = Calendar.getInstance();// 选择的定时时间
				dd3.setTime(drrr3);
				/* 把当前的循环时间添加到上次的时间 */
				dd3.add(dd3.DATE, templateItems.get(i - 1).getRange() * 7);
				/* 添加进去每次添 */
				dateCoList.add(i - 1, dd3.getTime().getTime());
				break;
			case 3:// 月
				// 获得当前的Date
				Calendar ca3 = Calendar.getInstance();
				long date3 = ca3.getTimeInMillis();
				mDateLong = date3;
				Calendar c3 = Calendar.getInstance();
				c3.set(Calendar.HOUR_OF_DAY, 8);
				c3.set(Calendar.MINUTE, 00);
				c3.set(Calendar.SECOND, 0);
				c3.set(Calendar.MILLISECOND, 00);
				mTimeLong = c3.getTimeInMillis();
				/* 添加时间 */
				saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
				/* 得到Date类型的基准时间 */
				Date drrr = new Date(saveLong);
				// Calendar.add with MONTH keeps the day of month where it can and clamps it
				// otherwise; a range of 1 from the 31st lands on the last day of a shorter month.
				Calendar dd = Calendar.getInstance();// 选择的定时时间
				dd.setTime(drrr);
				/* 把当前的循环时间添加到上次的时间 */
				dd.add(dd.MONTH, templateItems.get(i - 1).getRange());
				/* 添加进去每次添 */
				dateCoList.add(i - 1, dd.getTime().getTime());
				break;
			case 4:// 年
				// 获得当前的Date
				Calendar ca4 = Calendar.getInstance();
				long date4 = ca4.getTimeInMillis();
				mDateLong = date4;
				Calendar c4 = Calendar.getInstance();
				c4.set(Calendar.HOUR_OF_DAY, 8);
				c4.set(Calendar.MINUTE, 00);
				c4.set(Calendar.SECOND, 0);
				c4.set(Calendar.MILLISECOND, 00);
				mTimeLong = c4.getTimeInMillis();
				/* 添加时间 */
				saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
				/* 得到Date类型的基准时间 */
				Date drrr2 = new Date(saveLong);
				Calendar dd2 = Calendar.getInstance();// 选择的定时时间
				dd2.setTime(drrr2);
				/* 把当前的循环时间添加到上次的时间 */
				dd2.add(dd2.YEAR, templateItems.get(i - 1).getRange());
				/* 添加进去每次添 */
				dateCoList.add(i - 1, dd2.getTime().getTime());
				break;
			}

		} else {
			switch (templateItems.get(i - 1).getUnit()) {
			case 1:// 天
				// 获得当前的Date
				Calendar ca = Calendar.getInstance();
				/* 得到上一次的日期 */
				long date = dateCoList.get(i - 1 - 1);
				// Rows from 3 on chain from the previous row's stored date, combined with 08:00
				// again before the range is added.
				mDateLong = date;
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, 8);
				c.set(Calendar.MINUTE, 00);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 00);
				mTimeLong = c.getTimeInMillis();
				/* 得到上次的日期+天数 */
				saveLong = Utils.dataAddTime(mDateLong, mTimeLong);

				Date date1 = new Date(saveLong
						+ templateItems.get(i - 1).getRange() * 24 * 60 * 60
						* 1000L);
				/* 获取添加后的时间 */
				dateCoList.add(i - 1, date1.getTime());

				break;
			case 2:// 周
				/* 得到上一次的日期 */
				long date2 = dateCoList.get(i - 1 - 1);
				// Calendar.add with WEEK_OF_MONTH moves the date by whole weeks, so a range of 2
				// here also means 14 days.
				mDateLong = date2;
				Calendar c2 = Calendar.getInstance();
				c2.set(Calendar.HOUR_OF_DAY, 8);
				c2.set(Calendar.MINUTE, 00);
				c2.set(Calendar.SECOND, 0);
				c2.set(Calendar.MILLISECOND, 00);
				mTimeLong = c2.getTimeInMillis();
				/* 得到上次的日期 */
				saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
				/* 得到Date类型的基准时间 */
				Date drrr3 = new Date(saveLong);
				Calendar dd3 = Calendar.getInstance();// 选择的定时时间
				dd3.setTime(drrr3);
				/* 把当前的循环时间添加到上次的时间 */
				dd3.add(dd3.WEEK_OF_MONTH,
						templateItems.get(i - 1).getRange());
				/* 添加进去每次添 */
				dateCoList.add(i - 1, dd3.getTime().getTime());
				break;
			case 3:// 月
				/* 得到上一次的日期 */
				long date3 = dateCoList.get(i - 1 - 1);
				mDateLong = date3;
				Calendar c3 = Calendar.getInstance();
				c3.set(Calendar.HOUR_OF_DAY, 8);
				c3.set(Calendar.MINUTE, 00);
				c3.set(Calendar.SECOND, 0);
				c3.set(Calendar.MILLISECOND, 00);
				mTimeLong = c3.getTimeInMillis();
				/* 得到上次的日期 */
				saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
				/* 得到Date类型的基准时间 */
				Date drrr = new Date(saveLong);
				// Month steps compound across rows: two rows with range 1 land two months after
				// the row before them.
				Calendar dd = Calendar.getInstance();// 选择的定时时间
				dd.setTime(drrr);
				/* 把当前的循环时间添加到上次的时间 */
				dd.add(dd.MONTH, templateItems.get(i - 1).getRange());
				/* 添加进去每次添 */
				dateCoList.add(i - 1, dd.getTime().getTime());
				break;
			case 4:// 年
				/* 得到上一次的日期 */
				long date4 = dateCoList.get(i - 1 - 1);
				mDateLong = date4;
				Calendar c4 = Calendar.getInstance();
				c4.set(Calendar.HOUR_OF_DAY, 8);
				c4.set(Calendar.MINUTE, 00);
				c4.set(Calendar.SECOND, 0);
				c4.set(Calendar.MILLISECOND, 00);
				mTimeLong = c4.getTimeInMillis();
				/* 得到上次的日期 */
				saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
				/* 得到Date类型的基准时间 */
				Date drrr2 = new Date(saveLong);
				Calendar dd2 = Calendar.getInstance();// 选择的定时时间
				dd2.setTime(drrr2);
				/* 把当前的循环时间添加到上次的时间 */
				dd2.add(dd2.YEAR, templateItems.get(i - 1).getRange());
				/* 添加进去每次添 */
				dateCoList.add(i - 1, dd2.getTime().getTime());
				break;
			}
		}
	}

	/**
	 * 添加访问数据
	 */
	private void initData() {

		// 模板Id
		params = new ArrayList<NameValuePair>();
		// The request carries only the template id; dialog keeps the loading dialog so a reply
		// handler can dismiss it.
		params.add(new BasicNameValuePair("templateid",
				new StringBuilder(String.valueOf(templateid)).toString()));

		dialog = DialogFactory.lodingDialog(this, "请求中");
		// Runs in the background through mController. handleMessage case 80 later checks a
		// template-detail reply and posts message 2003 to rebuild the rows.
		mController.execute(new DoctorUIAsnTask(mHandler, params, 213));
	}

	/**
	 * Builds a popup listing the reminder choices with a cancel button. It is opened from the
	 * footer's reminder-time row.
	 */
	protected void initAlertPopwindown() {
		View contentView = LayoutInflater.from(FollowUpPlanNewActivity.this)
				.inflate(R.layout.common_popupwind_layout, null);
		ListView listView = (ListView) contentView.findViewById(R.id.pop_listview);
		// Shares the name adapter with the row adapter field but is local to this popup.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.common_popup_item, R.id.pop_item_name, remindType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The label shows the choice, but the position is what is sent and what gates
				// alarms; position 0 sets no alarms in case 200.
				setnotifytime.setText(remindType[position]);
				popupWindow.dismiss();
				// 记录选择的提醒时间类型
				redminetimetype = position;

			}
		});

		// 取消按钮
		IButtonView canBtn = (IButtonView) contentView.findViewById(R.id.pop_cancel);
		canBtn.setButtonName("取消");
		canBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		canBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// A new popup is created each time the row is tapped; popupWindow holds the latest one for
		// the dismiss calls.
		popupWindow = PopupWindowUtil.createPopupWindow(this, contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation((View) findViewById(R.id.follow_up_add), Gravity.BOTTOM, 0, getContendId());
	}

	/**
	 * 控制提醒时间的显示隐藏
	 */

	private void showGoneTiqianTime() {

		// The reminder-time row is hidden only when neither the doctor nor the patient is
		// reminded.
		if (redmineme == 0 && redmineclient == 0) {
			warntimeLayout.setVisibility(View.GONE);
		} else {
			warntimeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs only after the title bar check finds a non-empty plan name. It prunes the row lists,
	 * builds the upload and starts the save request; case 91 of handleMessage handles the reply.
	 */
	protected void saveFollowPlan() {
		// A fresh list each save, so a second tap does not keep entries from an earlier save.
		listPlan = new ArrayList<FollowUpPlan>();
		/* 根据checkbox值删选数据 */
		SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd");
		// Unselected rows are dropped from every parallel list together. z-- steps
		// back so that the element which slides into slot z is checked too: with flags [true,
		// false, false], both false entries are removed.
		for (int z = 0; z < selectList.size(); z++) {
			// Removal happens before the request, so dropped rows stay gone from the screen even
			// if the save later fails.
			if (!selectList.get(z)) {
				/* 删除选择对应的值 */
				dateCoList.remove(z);
				// templateItems is pruned too, so any later recomputation reads units and ranges
				// from the kept rows only.
				allMsg.remove(z);
				selectList.remove(z);
				allIdList.remove(z);
				allTime.remove(z);
				unit.remove(z);
				templateItems.remove(z);
				z--;
			}
		}
		// Kept rows show their stored dates from now on, so a redraw does not recompute them.
		choice = 3;
		// The redraw shows the shorter list with rows renumbered from what remains of allIdList.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// One plan item per kept date, each with its day written as yyyy-MM-dd for the upload.
		for (int i = 0; i < dateCoList.size(); i++) {
			planItems = new FollowUpPlan();
			/* 日期格式化 */
			planItems.setDay(format3.format(dateCoList.get(i)));
			listPlan.add(planItems);
		}
		// Each title is the plan name, a dash and the row's message. For a plan named A and a row
		// message B the title is A-B.
		for (int i = 0; i < allMsg.size(); i++) {
			listPlan.get(i).setTitle(
					new StringBuilder(String.valueOf(templateName.getText().toString()))
							.append("-").append(allMsg.get(i).toString()).toString());
		}
		Gson gson2 = new Gson();
		// Kept in json2 and sent as the items parameter below.
		json2 = gson2.toJson(listPlan);

		// 上传服务器
		params = new ArrayList<NameValuePair>();
		// Reminder flags and type are sent as integers in text form, alongside the patient and the
		// items.
		params.add(new BasicNameValuePair("clientid",
				String.valueOf(clientId)));
		params.add(new BasicNameValuePair("clientname", clientName));
		params.add(new BasicNameValuePair("items", json2));
		params.add(new BasicNameValuePair("redmineme", String
				.valueOf(redmineme)));
		params.add(new BasicNameValuePair("redmineclient", String
				.valueOf(redmineclient)));
		params.add(new BasicNameValuePair("redminetype", String
				.valueOf(redminetimetype)));
		// Replaces the dialog reference; case 91 dismisses whichever dialog it then holds.
		dialog = DialogFactory.lodingDialog(this, "保存中");
		mController.execute(new DoctorUIAsnTask(mHandler, params, 226));

	}

	private void initTitle() {
		setCenterText("编辑随访计划");
		setRightLayoutText(R.string.save);
		// The save action runs only when the plan name is non-empty.
		setRightLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// StrUtil.isEmpty decides what counts as empty; a blank name shows a toast and
				// sends nothing.
				if (StrUtil.isEmpty(templateName.getText().toString())) {
					showToastShort("请输入模板名称");
				} else {
					saveFollowPlan();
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

	@Override
	public void handleMessage(Message msg) {
		// Message codes: 91 is the save reply, 200 stores the saved rows, 80 is the
		// template-detail reply, and 2003 rebuilds rows from it.
		switch (msg.what) {
		case 91:
			// The null check on info below runs only after this non-null check has passed, so a
			// reply passes it whenever it gets this far.
			if (msg.obj != null) {
				info = (ResultEntity) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				// Code 0 posts 200 to the same handler, so storing runs after this case finishes
				// and the dialog has been dismissed.
				if (info.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 200:
			// Summary entries are rebuilt from scratch for this save.
			listPlan2 = new ArrayList<FllowPlanname>();
			// One entity object is refilled for every returned id before each save call.
			ScheduleEntityDB entity = new ScheduleEntityDB();
			// 添加数据库数据
			for (int o = 0; o < info.getIds().size(); o++) {
				// The logged-in doctor's id is read on each pass.
				entity.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
				entity.setClientid(clientId);
				entity.setClientname(clientName);
				entity.setRedmineclient(redmineclient);
				entity.setRedmineme(redmineme);
				// The schedule type is stored as the fixed value 2.
				entity.setScheduletype(2);
				entity.setRedminetimetype(redminetimetype);
				// The o-th returned id is paired with the o-th kept row, so the ids, listPlan and
				// dateCoList must share one order.
				entity.setSid(info.getIds().get(o));
				entity.setTitle(listPlan.get(o).getTitle());
				// The same stored time is written in several forms: full date, HH:mm time,
				// year-month, month, day and year.
				entity.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(dateCoList
						.get(o)));
				entity.setScheduletime(dateCoList.get(o));
				entity.setRemark("");
				entity.setTime(new SimpleDateFormat("HH:mm").format(dateCoList
						.get(o)));
				entity.setYearMonth(new SimpleDateFormat("yyyy-MM")
						.format(dateCoList.get(o)));
				entity.setMonth(new SimpleDateFormat("MM").format(dateCoList
						.get(o)));
				entity.setDay(new SimpleDateFormat("dd").format(dateCoList.get(o)));
				entity.setYear(new SimpleDateFormat("yyyy").format(dateCoList
						.get(o)));
				// The summary entry takes the plan name from the header, the day in the display
				// format, and the row's title.
				templateNames = new FllowPlanname();
				templateNames.setName(templateName.getText().toString());
				listPlan2.add(templateNames);
				listPlan2.get(o).setDay(new SimpleDateFormat("yyyy年MM月dd日")
						.format(dateCoList.get(o)));
				listPlan2.get(o).setTitle(listPlan.get(o).getTitle());
				// After the row is stored, a system alarm is set only when the doctor reminder is
				// on and the reminder type is not 0, using the row's time, its message and the
				// type.
				DBFactory.savaSchedule(entity);
				// 添加系统闹钟 加入条件性提醒
				if(redmineme==1&&redminetimetype!=0){
					// 设置系统闹钟
					Utils.setAlarm(clientId, mAlarmHelper, dateCoList.get(o), allMsg.get(o),redminetimetype);
				}
				
			}
			// Shown after every returned id has been stored, before the broadcasts.
			showToastShort("保存成功");

			/** 发送更新随访计划页面 */
			StringBuilder buffer = new StringBuilder();
			// Entries are joined as day, 别忘了:, title, with " , " after each entry and " . " after
			// the last. Two rows give D1别忘了:T1 , D2别忘了:T2 . .
			for (int q = 0; q < listPlan2.size(); q++) {
				String name = listPlan2.get(q).getName();
				String itime = listPlan2.get(q).getDay();
				String title = listPlan2.get(q).getTitle();
				if (q == listPlan2.size() - 1) {
					buffer.append(new StringBuilder(String.valueOf(itime))
							.append("别忘了:").append(title).append(" . ").toString());
				} else {
					buffer.append(new StringBuilder(String.valueOf(itime))
							.append("别忘了:").append(title).append(" , ").toString());
				}

			}

			// The summary goes out prefixed by the patient name and 您好！, tagged addCode.
			Intent updateFollIntent = new Intent("com.zenmevo.yp.data");
			updateFollIntent.putExtra("tag", "addCode");
			updateFollIntent.putExtra("msg", new StringBuilder(String
					.valueOf(clientName)).append(",您好！").append(buffer.toString())
					.toString());
			sendBroadcast(updateFollIntent);
			// 发送消息修改主界面的paln计划
			Intent textView = new Intent("finishiselt");
			// A second broadcast with fag set to finish, then this screen closes.
			textView.putExtra("fag", "finish");
			sendBroadcast(textView);
			finish();

			break;
		case 2003:
			// Rebuilds template items from the reply, one per entry of vtis, in reply order.
			list2 = new ArrayList<TemplateItems>();
			for (int i = 0; i < info2.getVtis().size(); i++) {
				TemplateItems list = new TemplateItems();
				// templateid first receives the item's id and is then replaced by this screen's
				// templateid; the item's id is kept in baseID.
				list.setTemplateid(info2.getVtis().get(i).getId());
				list2.add(list);
				list2.get(i).setTemplateid(templateid);
				list2.get(i).setTemplatename(templatename);
				list2.get(i).setUnit(info2.getVtis().get(i).getUnit());
				list2.get(i).setVisitinfo(info2.getVtis().get(i).getVisitinfo());
				list2.get(i).setRange(info2.getVtis().get(i).getRange());
				list2.get(i).setBaseID(info2.getVtis().get(i).getId());
				// Unit 1 to 4 map to day, week, month and year labels; any other unit leaves the
				// label unset.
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

			/* 删除以前的数据 */

			/* 添加进去新数据 */

			DBFactory.deleteTemplateItemsById(templateid);
			// The deletion of the template's old local items runs first, then the new items are
			// saved.
			DBFactory.saveFollowTemplate(list2);

			// Fills the parallel lists in reply order, one entry per rebuilt item, all selected,
			// numbered from 1.
			for (int k = 1; k <= list2.size(); k++) {
				allIdList.add(k);
				selectList.add(true);
				itemCount++;
				allTime.add(String.valueOf(list2.get(k - 1).getRange()));
				allMsg.add(list2.get(k - 1).getVisitinfo());
				/* 添加日月年周状态 */
				dayWeekMonthYear.add(list2.get(k - 1).getUnitStyle());
				unit.add(list2.get(k - 1).getUnit());
			}
			// Reloaded from the database instead of using list2. firstData reads units and ranges
			// from it by position, so its order must line up with the lists just filled.
			templateItems = DBFactory.findAllTemplaItems(templateid);
			// 初始化界面
			initListView();
			break;
		case 80:
			if (msg.obj != null) {
				// This null check runs only after the non-null check above; on a non-zero error
				// code the reply's message is shown and no rows are built.
				info2 = (FollowUpTemplateDetailInfo) msg.obj;
				if (info2 == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				if (info2.getErrorcode() == 0) {
					// Posting 2003 lets the dialog dismissal below happen before the rows are
					// rebuilt.
					mHandler.sendEmptyMessage(2003);
				} else {
					showToastShort(info2.getErrormsg());

				}

				DialogFactory.dismissDialog(dialog);
			}
			break;
		}

	}

	/**
	 * 创建ADapter
	 */
	private class CreatAdapter extends BaseAdapter {

		/**
		 * Draws one row per entry of allIdList and writes edits back into the activity's parallel
		 * lists. Its date helpers also rewrite dateCoList.
		 */
		protected EditText inputNum;
		/**
		 * Reassigned on every getView call. The date helpers write into whichever row view was
		 * inflated last.
		 */
		private TextView dateTextView;
		protected TextView selectDay;
		/**
		 * Position of the row last touched in its text field, or -1; used to give that row focus
		 * back after a redraw.
		 */
		int index = -1;
		/**
		 * Shadows the activity fields of the same name, so the helpers below leave the activity's
		 * copies unchanged.
		 */
		private long mTimeLong;
		private long saveLong;

		@Override
		public int getCount() {
			// The count follows allIdList; the other lists are read at the same positions.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated on every call, and convertView is never reused. Each
			// row's listeners are built fresh and capture this position.
			final View contentView = View.inflate(FollowUpPlanNewActivity.this,
					R.layout.follow_up_plan_item, null);
			final EditText textData = (EditText) contentView
					.findViewById(R.id.follow_up_paln_input_item_name_et);
			final ImageButton ibSelect = (ImageButton) contentView
					.findViewById(R.id.follow_up_plan_select_ibtn1);
			RelativeLayout selecTime = (RelativeLayout) contentView
					.findViewById(R.id.follow_up_plan_item_gap_view);
			TextView textViewID = (TextView) contentView
					.findViewById(R.id.follow_up_plan_indexdot_tv);
			dateTextView = (TextView) contentView
					.findViewById(R.id.follow_up_plan_date_tv);
			/* 设置获取焦点监听事件 */
			textData.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only the finger lift records the row. Returning false lets the EditText
					// still handle the touch normally.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						index = position;
					}
					return false;
				}
			});

			// The watcher is added before setText below. Filling the text therefore also fires it,
			// writing the same value back into allMsg.
			textData.addTextChangedListener(new TextWatcher() {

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
					// Typing updates allMsg at this row's position, which the save builds titles
					// from.
					String msg = textData.getText().toString();
					allMsg.set(position, msg);
				}
			});

			// 先清除焦点
			textData.clearFocus();
			// 让之前触摸的行重新获得光标
			if (index != -1 && index == position) {
				// Each redraw creates new views, so without this the row being edited would lose
				// its cursor.
				textData.requestFocus();
			}

			GKLog.d("whz", "ItemSize=" + allIdList.size() + ", selete="
					+ selectList.size());
			try {
				// Rows beyond the flag list keep the layout's default icon instead of failing.
				if (position < selectList.size()) {
					if (selectList.get(position)) {
						ibSelect.setBackgroundResource(R.drawable.friends_sends_pictures_select_icon_selected);
					} else {
						ibSelect.setBackgroundResource(R.drawable.friends_sends_pictures_select_icon_unselected);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			ibSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The icon is swapped before the flag is read, and both use the value the flag
					// had before this tap.
					if (selectList.get(position)) {
						ibSelect.setBackgroundResource(R.drawable.friends_sends_pictures_select_icon_unselected);
					} else {
						ibSelect.setBackgroundResource(R.drawable.friends_sends_pictures_select_icon_selected);
					}

					boolean flag = selectList.get(position);
					// Remove-then-insert at the same position replaces the flag and keeps the
					// list's size and order.
					selectList.remove(position);
					selectList.add(position, !flag);
				}
			});

			// Picking a date for a single row replaces only that row's stored date; later rows
			// keep their old dates.
			selecTime.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
					// 下面这个是时间器
					mDateTimePickDialogUtil = new DateTimePickDialogUtil(
							FollowUpPlanNewActivity.this);
					// The picker is bound to this row's date text, which the redraw then rewrites
					// from dateCoList.
					mDateTimePickDialogUtil.datePicKDialog((TextView) contentView
							.findViewById(R.id.follow_up_plan_date_tv));
					mDateTimePickDialogUtil
							.setListener(new DateTimePickDialogUtil.SeleteCallBack() {
								private long mDateLongitems;

								@Override
								public void result(long date) {
									mDateLongitems = date;
									// Later redraws then show stored dates, keeping the
									// hand-picked one instead of recomputing it.
									choice = 3;
									Calendar ca = Calendar.getInstance();
									long dated = ca.getTimeInMillis();
									mDateLong = dated;
									Calendar c = Calendar.getInstance();
									c.set(Calendar.HOUR_OF_DAY, 8);
									c.set(Calendar.MINUTE, 00);
									c.set(Calendar.SECOND, 0);
									c.set(Calendar.MILLISECOND, 00);
									// The picked day is combined with 08:00 through
									// Utils.dataAddTime, like every computed row.
									mTimeLong = c.getTimeInMillis();
									/* 添加时间 */
									saveLong = Utils.dataAddTime(
											mDateLongitems, mTimeLong);
									// Only this position changes, and the other rows are not
									// shifted after it.
									dateCoList.set(position, saveLong);

									adapter.notifyDataSetChanged();

								}
							});

				}
			});

			// The number shown is the stored row number, not position plus one; after a save it is
			// renumbered from the kept rows.
			textViewID.setText(String.valueOf(allIdList.get(position)) + " .");
			try {
				// The caught exception covers positions beyond allMsg when the lists differ in
				// length.
				if (allMsg.size() != 0) {
					textData.setText(allMsg.get(position));
					// Puts the cursor at the end of the restored text.
					textData.setSelection(allMsg.get(position).length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// choice sets how every row shows its date. With 1, the dates already in dateCoList
			// are shown. With 2, each row is recomputed from the picked base date through caseto,
			// which also rewrites dateCoList. With 3, stored dates are shown after a single row
			// was picked by hand or rows were dropped on save. The value is never reset to 1, so
			// later redraws keep using the last mode.
			switch (choice) {
			case 1:
				try {
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
					// Mode 1 only formats the stored date; it is the mode used until the first
					// date pick or save.
					String dd = format.format(dateCoList.get(position));
					dateTextView.setText(dd);
				} catch (Exception e) {
					e.printStackTrace();

				}
				break;
			case 2:
				// Recomputes this row from the picked base date and writes the result back into
				// dateCoList while drawing.
				caseto(position);
				break;
			// Shows the stored date without computing anything.
			case 3:
				casetre(position);
				break;
			}

			return contentView;
		}

		/**
		 * Recomputes a row from the current time, like firstData, but replaces the stored date and
		 * also writes the date text.
		 */
		private void caseone(int position) {

			if (position == 0) {
				// 获得当前的Date
				Calendar ca = Calendar.getInstance();
				long date = ca.getTimeInMillis();
				mDateLong = date;
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, 8);
				c.set(Calendar.MINUTE, 00);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 00);
				mTimeLong = c.getTimeInMillis();
				/* 添加时间 */
				saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
				// Row 0 shows the header's text while storing today combined with 08:00.
				dateTextView.setText(bigintimeEt.getText().toString());
				dateCoList.set(position, saveLong);
			} else if (position == 1) {
				// Row 1 counts its range from today, not from row 0's stored value.
				switch (templateItems.get(position).getUnit()) {
				case 1:// 天

					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
					// 获得当前的Date
					Calendar ca = Calendar.getInstance();
					long date = ca.getTimeInMillis();
					mDateLong = date;
					Calendar c = Calendar.getInstance();
					c.set(Calendar.HOUR_OF_DAY, 8);
					c.set(Calendar.MINUTE, 00);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 00);
					mTimeLong = c.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);

					// Example: range 2 gives today at 08:00 plus 172,800,000 ms, two days on.
					Date date1 = new Date(saveLong + templateItems.get(position).getRange() * 24
							* 60 * 60 * 1000L);
					dateTextView.setText(format.format(date1));
					dateCoList.set(position, date1.getTime());

					break;
				case 2:// 周
					SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
					// 获得当前的Date
					Calendar ca2 = Calendar.getInstance();
					long date2 = ca2.getTimeInMillis();
					mDateLong = date2;
					Calendar c2 = Calendar.getInstance();
					c2.set(Calendar.HOUR_OF_DAY, 8);
					c2.set(Calendar.MINUTE, 00);
					c2.set(Calendar.SECOND, 0);
					c2.set(Calendar.MILLISECOND, 00);
					mTimeLong = c2.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					Date drrr3 = new Date(saveLong);
					Calendar dd3 = Calendar.getInstance();// 选择的定时时间
					dd3.setTime(drrr3);
					/* 把当前的循环时间添加到上次的时间 */
					dd3.add(dd3.DATE, templateItems.get(position).getRange() * 7);
					dateTextView.setText(format2.format(dd3.getTime()));
					dateCoList.set(position, dd3.getTime().getTime());
					break;
				case 3:// 月

					SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日");
					// 获得当前的Date
					Calendar ca3 = Calendar.getInstance();
					long date3 = ca3.getTimeInMillis();
					mDateLong = date3;
					Calendar c3 = Calendar.getInstance();
					c3.set(Calendar.HOUR_OF_DAY, 8);
					c3.set(Calendar.MINUTE, 00);
					c3.set(Calendar.SECOND, 0);
					c3.set(Calendar.MILLISECOND, 00);
					mTimeLong = c3.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					Date drrr = new Date(saveLong);
					Calendar dd = Calendar.getInstance();// 选择的定时时间
					dd.setTime(drrr);
					/* 把当前的循环时间添加到上次的时间 */
					dd.add(dd.MONTH, templateItems.get(position).getRange());
					dateTextView.setText(format3.format(dd.getTime()));
					dateCoList.set(position, dd.getTime().getTime());

					break;
				case 4:// 年
					SimpleDateFormat format4 = new SimpleDateFormat("yyyy年MM月dd日");
					// 获得当前的Date
					Calendar ca4 = Calendar.getInstance();
					long date4 = ca4.getTimeInMillis();
					mDateLong = date4;
					Calendar c4 = Calendar.getInstance();
					c4.set(Calendar.HOUR_OF_DAY, 8);
					c4.set(Calendar.MINUTE, 00);
					c4.set(Calendar.SECOND, 0);
					c4.set(Calendar.MILLISECOND, 00);
					mTimeLong = c4.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					Date drrr2 = new Date(saveLong);
					Calendar dd2 = Calendar.getInstance();// 选择的定时时间
					dd2.setTime(drrr2);
					/* 把当前的循环时间添加到上次的时间 */
					dd2.add(dd2.YEAR, templateItems.get(position).getRange());
					dateTextView.setText(format4.format(dd2.getTime()));
					dateCoList.set(position, dd2.getTime().getTime());
					break;
				}
			} else {
				// Rows from 2 on chain from the stored date of the row before them, as in
				// firstData.
				switch (templateItems.get(position).getUnit()) {
				case 1:// 天

					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
					// 获得当前的Date
					Calendar ca = Calendar.getInstance();
					/* 得到上一次的日期 */
					long date = dateCoList.get(position - 1);
					// The previous row must already hold its date, so positions have to be
					// computed in order.
					mDateLong = date;
					Calendar c = Calendar.getInstance();
					c.set(Calendar.HOUR_OF_DAY, 8);
					c.set(Calendar.MINUTE, 00);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 00);
					mTimeLong = c.getTimeInMillis();
					/* 得到上次的日期+天数 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);

					Date date1 = new Date(saveLong + templateItems.get(position).getRange() * 24
							* 60 * 60 * 1000L);
					dateTextView.setText(format.format(date1));
					dateCoList.set(position, date1.getTime());

					break;
				case 2:// 周

					SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
					/* 得到上一次的日期 */
					long date2 = dateCoList.get(position - 1);
					mDateLong = date2;
					Calendar c2 = Calendar.getInstance();
					c2.set(Calendar.HOUR_OF_DAY, 8);
					c2.set(Calendar.MINUTE, 00);
					c2.set(Calendar.SECOND, 0);
					c2.set(Calendar.MILLISECOND, 00);
					mTimeLong = c2.getTimeInMillis();
					/* 得到上次的日期 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					Date drrr3 = new Date(saveLong);
					Calendar dd3 = Calendar.getInstance();// 选择的定时时间
					dd3.setTime(drrr3);
					/* 把当前的循环时间添加到上次的时间 */
					dd3.add(dd3.WEEK_OF_MONTH,
							templateItems.get(position).getRange());
					dateTextView.setText(format2.format(dd3.getTime()));
					dateCoList.set(position, dd3.getTime().getTime());

					break;
				case 3:// 月

					SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日");
					/* 得到上一次的日期 */
					long date3 = dateCoList.get(position - 1);
					mDateLong = date3;
					Calendar c3 = Calendar.getInstance();
					c3.set(Calendar.HOUR_OF_DAY, 8);
					c3.set(Calendar.MINUTE, 00);
					c3.set(Calendar.SECOND, 0);
					c3.set(Calendar.MILLISECOND, 00);
					mTimeLong = c3.getTimeInMillis();
					/* 得到上次的日期 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					Date drrr = new Date(saveLong);
					Calendar dd = Calendar.getInstance();// 选择的定时时间
					dd.setTime(drrr);
					/* 把当前的循环时间添加到上次的时间 */
					dd.add(dd.MONTH, templateItems.get(position).getRange());
					dateTextView.setText(format3.format(dd.getTime()));
					dateCoList.set(position, dd.getTime().getTime());
					System.out.println("dateCoList.size==="
							+ dateCoList.size() + "     listview.size"
							+ allIdList.size());
					System.out.println(format3
							.format(dateCoList.get(position))
							+ "position===" + position);
					break;
				case 4:// 年

					SimpleDateFormat format4 = new SimpleDateFormat("yyyy年MM月dd日");
					/* 得到上一次的日期 */
					long date4 = dateCoList.get(position - 1);
					mDateLong = date4;
					Calendar c4 = Calendar.getInstance();
					c4.set(Calendar.HOUR_OF_DAY, 8);
					c4.set(Calendar.MINUTE, 00);
					c4.set(Calendar.SECOND, 0);
					c4.set(Calendar.MILLISECOND, 00);
					mTimeLong = c4.getTimeInMillis();
					/* 得到上次的日期 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					Date drrr2 = new Date(saveLong);
					Calendar dd2 = Calendar.getInstance();// 选择的定时时间
					dd2.setTime(drrr2);
					/* 把当前的循环时间添加到上次的时间 */
					dd2.add(dd2.YEAR, templateItems.get(position).getRange());
					dateTextView.setText(format4.format(dd2.getTime()));
					dateCoList.set(position, dd2.getTime().getTime());
					break;
				}

			}
		}

		/**
		 * Formats the stored date for this row; nothing is recomputed or written back.
		 */
		private void casetre(int position) {
			SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日");
			String data2 = format3.format(dateCoList.get(position));
			dateTextView.setText(data2);
		}

		/**
		 * Recomputes a row from the header's picked base date mDateLongBgin. Row 0 is the base
		 * date combined with 08:00, and row 1 adds its range to that base. Later rows add their
		 * range to the previous row's new stored date. Example: row 1 with unit 2 and range 3
		 * lands three weeks after the base; a row 2 with unit 1 and range 10 lands ten days after
		 * that.
		 */
		private void caseto(int position) {
			if (position == 0) {

				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, 8);
				c.set(Calendar.MINUTE, 00);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 00);
				// The time of day always comes from the current day at 08:00, whatever date was
				// picked.
				mTimeLong = c.getTimeInMillis();
				/* 添加时间 */
				saveLong = Utils.dataAddTime(mDateLongBgin, mTimeLong);
				// Row 0 shows the header text, which the picker callback has already set to the
				// picked date.
				dateTextView.setText(bigintimeEt.getText().toString());
				// Writes the base date into row 0 so later rows can chain from it.
				dateCoList.set(position, saveLong);
			} else if (position == 1) {
				switch (templateItems.get(position).getUnit()) {
				case 1:// 天
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
					Calendar c = Calendar.getInstance();
					c.set(Calendar.HOUR_OF_DAY, 8);
					c.set(Calendar.MINUTE, 00);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 00);
					mTimeLong = c.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLongBgin, mTimeLong);
					// Row 1 is measured from the picked base date itself, not from row 0's stored
					// value.
					mDateLong = saveLong;
					long date = mDateLong;
					// Example: range 7 adds 604,800,000 ms, one week.
					long date2 = date + templateItems.get(position).getRange() * 24
							* 60 * 60 * 1000L;
					Date sdate = new Date(date2);
					dateTextView.setText(format.format(sdate));
					dateCoList.set(position, sdate.getTime());
					break;
				case 2:// 周

					SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
					// 获得当前的Date
					mDateLong = mDateLongBgin;// 开始日期
					// Week steps from the base use WEEK_OF_YEAR; both this and WEEK_OF_MONTH move
					// by whole weeks in Calendar.add.
					Calendar c2 = Calendar.getInstance();
					c2.set(Calendar.HOUR_OF_DAY, 8);
					c2.set(Calendar.MINUTE, 00);
					c2.set(Calendar.SECOND, 0);
					c2.set(Calendar.MILLISECOND, 00);
					mTimeLong = c2.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					long qqq = saveLong;// 基准时间
					Date drrr3 = new Date(qqq);
					// For a range of 2, the result is the base plus 14 days at the same hour.
					Calendar dd3 = Calendar.getInstance();// 选择的定时时间
					dd3.setTime(drrr3);
					/* 把当前的循环时间添加到上次的时间 */
					dd3.add(dd3.WEEK_OF_YEAR,
							templateItems.get(position).getRange());
					dateTextView.setText(format2.format(dd3.getTime()));
					dateCoList.set(position, dd3.getTime().getTime());
					break;
				case 3:// 月
					SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日");
					// 获得当前的Date
					mDateLong = mDateLongBgin;
					Calendar c3 = Calendar.getInstance();
					c3.set(Calendar.HOUR_OF_DAY, 8);
					c3.set(Calendar.MINUTE, 00);
					c3.set(Calendar.SECOND, 0);
					c3.set(Calendar.MILLISECOND, 00);
					mTimeLong = c3.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					long qqq2 = saveLong;
					Date drrr4 = new Date(qqq2);
					Calendar dd4 = Calendar.getInstance();// 选择的定时时间
					dd4.setTime(drrr4);
					/* 把当前的循环时间添加到上次的时间 */
					dd4.add(dd4.MONTH, templateItems.get(position).getRange());
					dateTextView.setText(format3.format(dd4.getTime()));
					dateCoList.set(position, dd4.getTime().getTime());
					break;
				case 4:// 年

					SimpleDateFormat format4 = new SimpleDateFormat("yyyy年MM月dd日");
					// 获得当前的Date
					mDateLong = mDateLongBgin;
					Calendar c4 = Calendar.getInstance();
					c4.set(Calendar.HOUR_OF_DAY, 8);
					c4.set(Calendar.MINUTE, 00);
					c4.set(Calendar.SECOND, 0);
					c4.set(Calendar.MILLISECOND, 00);
					mTimeLong = c4.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					long qqq3 = saveLong;
					Date drrr5 = new Date(qqq3);
					Calendar dd5 = Calendar.getInstance();
					dd5.setTime(drrr5);
					/* 把当前的循环时间添加到上次的时间 */
					dd5.add(dd5.YEAR, templateItems.get(position).getRange());
					dateTextView.setText(format4.format(dd5.getTime()));
					dateCoList.set(position, dd5.getTime().getTime());
					break;
				}
			} else {
				// Rows from 2 on read dateCoList[position - 1], so the header's loop must call
				// this in order from 0.
				switch (templateItems.get(position).getUnit()) {
				case 1:// 天
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
					/* 得到上一次的日期 */
					mDateLong = dateCoList.get(position - 1);
					Calendar.getInstance();
					// The 08:00 time is rebuilt for each row, so every chained date sits at the
					// same hour.
					Calendar c = Calendar.getInstance();
					c.set(Calendar.HOUR_OF_DAY, 8);
					c.set(Calendar.MINUTE, 00);
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 00);
					mTimeLong = c.getTimeInMillis();
					/* 得到上次的日期+天数 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);

					// Adding a fixed day length keeps the hour of day unless a daylight-saving
					// change lies within the range.
					long dbase = saveLong;
					long dddd = dbase + templateItems.get(position).getRange() * 24 * 60
							* 60 * 1000L;
					Date pdate = new Date(dddd);
					dateTextView.setText(format.format(pdate));
					dateCoList.set(position, pdate.getTime());
					break;
				case 2:// 周
					SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
					/* 得到上一次的日期 */
					mDateLong = dateCoList.get(position - 1);
					// Same week stepping as firstData: range 1 is seven days after the previous
					// row.
					Calendar c2 = Calendar.getInstance();
					c2.set(Calendar.HOUR_OF_DAY, 8);
					c2.set(Calendar.MINUTE, 00);
					c2.set(Calendar.SECOND, 0);
					c2.set(Calendar.MILLISECOND, 00);
					mTimeLong = c2.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					long dsdd = saveLong;// 基准时间
					Date drrr3 = new Date(dsdd);
					Calendar dd3 = Calendar.getInstance();// 选择的定时时间
					dd3.setTime(drrr3);
					/* 把当前的循环时间添加到上次的时间 */
					dd3.add(dd3.WEEK_OF_MONTH,
							templateItems.get(position).getRange());
					dateTextView.setText(format2.format(dd3.getTime()));
					dateCoList.set(position, dd3.getTime().getTime());
					break;
				case 3:// 月

					SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日");
					/* 得到上一次的日期 */
					mDateLong = dateCoList.get(position - 1);
					Calendar c3 = Calendar.getInstance();
					c3.set(Calendar.HOUR_OF_DAY, 8);
					c3.set(Calendar.MINUTE, 00);
					c3.set(Calendar.SECOND, 0);
					c3.set(Calendar.MILLISECOND, 00);
					mTimeLong = c3.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);
					/* 得到Date类型的基准时间 */
					long dped = saveLong;
					Date drrr = new Date(dped);
					Calendar dd = Calendar.getInstance();// 选择的定时时间
					dd.setTime(drrr);
					/* 把当前的循环时间添加到上次的时间 */
					dd.add(dd.MONTH, templateItems.get(position).getRange());
					dateTextView.setText(format3.format(dd.getTime()));
					dateCoList.set(position, dd.getTime().getTime());
					break;
				case 4:// 年
					// Year steps follow Calendar.add; from February 29, one year on lands on
					// February 28.
					SimpleDateFormat format4 = new SimpleDateFormat("yyyy年MM月dd日");
					/* 得到上一次的日期 */
					mDateLong = dateCoList.get(position - 1);
					Calendar c4 = Calendar.getInstance();
					c4.set(Calendar.HOUR_OF_DAY, 8);
					c4.set(Calendar.MINUTE, 00);
					c4.set(Calendar.SECOND, 0);
					c4.set(Calendar.MILLISECOND, 00);
					mTimeLong = c4.getTimeInMillis();
					/* 添加时间 */
					saveLong = Utils.dataAddTime(mDateLong, mTimeLong);

					/* 得到Date类型的基准时间 */
					long dssd = saveLong;
					Date drrr2 = new Date(dssd);
					Calendar dd2 = Calendar.getInstance();// 选择的定时时间
					dd2.setTime(drrr2);
					/* 把当前的循环时间添加到上次的时间 */
					dd2.add(dd2.YEAR, templateItems.get(position).getRange());
					dateTextView.setText(format4.format(dd2.getTime()));
					dateCoList.set(position, dd2.getTime().getTime());
					break;
				}
			}
		}

	}

}
