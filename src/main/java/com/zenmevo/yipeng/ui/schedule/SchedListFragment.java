/*
 * Shows the doctor's schedules from today onward in an expandable list grouped by date, and keeps
 * the local schedule table in step with the server. On create and on resume it sends the largest
 * locally stored schedule id as "fromid" to a background task. The ScheduleInfo reply is saved
 * through DBFactory, and the list is rebuilt from the database. The delete button switches the
 * list into a checkbox mode backed by the selection maps, then confirms and sends the chosen ids.
 * A successful delete removes those rows locally and broadcasts an update. The counters number,
 * number2 and state_del share the mode state between both bottom buttons, the handler and
 * onResume.
 */
package com.zenmevo.yipeng.ui.schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.ScheduleInfo;
import com.zenmevo.yipeng.bean.db.ScheduleEntityDB;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.ui.base.GKApplication;
import com.zenmevo.yipeng.ui.schedule.activity.ScheduleAddActivity;
import com.zenmevo.yipeng.ui.schedule.activity.ScheduleDetailActivtity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.Utils;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Button state: in normal mode add_ll opens the add screen and dele_ll enters selection mode. In
 * selection mode add_ll cancels and dele_ll asks to delete the checked items. Every path out of
 * selection mode must reset number, number2, state_del and the selection maps together.
 */
public class SchedListFragment extends BaseFragment {
    @ViewInject(R.id.add_ll)
    private LinearLayout add_ll;
    @ViewInject(R.id.dele_ll)
    private LinearLayout dele_ll;
    @ViewInject(R.id.quxiao_img)
    private ImageView quxiao_img;
    @ViewInject(R.id.dele_img)
    private ImageView dele_img;

    @ViewInject(R.id.sched_null_layout)
    private LinearLayout mAddLayout;
    @ViewInject(R.id.addAndDel)
    private LinearLayout mAddAndDel;
    @ViewInject(R.id.shced_listtview)
    private ExpandableListView mListView;
    @ViewInject(R.id.sched_list_add_btn)
    private IButtonView addBtn;
    @ViewInject(R.id.add_richeng_ibtn)
    private TextView mAddRiChengBtn;
    @ViewInject(R.id.del_richeng_ibtn)
    private TextView mDelRiChengBtn;

    /**
     * Extras key under which the clicked schedule's sid is passed to ScheduleDetailActivtity.
     */
    public static final String SCHEDULEID = "ScheduleID";

    /**
     * Holds the last ScheduleInfo reply; case 200 of handleMessage reads it, so case 6 must set it
     * first.
     */
    private ScheduleInfo info;
    public ScheduleEntityDB Schedule;

    /**
     * Rebuilt by each request method just before its task is queued.
     */
    private List<NameValuePair> params;

    private int scheddulieID;
    private Dialog dialog;
    private ScheduleAdapter adapter;
    private ScheduleAdapter2 adapter2;
    /**
     * Never changed; only printed in a log line.
     */
    private int num = 0;
    /**
     * 0 means dele_ll enters selection mode on the next click; 1 means it sends the checked items
     * to the confirm dialog.
     */
    private int number = 0;// 用来判断是添加还是删除
    /**
     * 1 while selection mode is on, so add_ll acts as cancel instead of opening the add screen.
     */
    private int number2 = 0;

    /**
     * 1 during selection mode; onResume skips the sync and reload while it is 1, so returning from
     * the dialog keeps the checked items.
     */
    private int state_del = 0;// 判断是添加还是删除
    /**
     * Schedules from today on, as loaded by initData; its size decides whether the list or the
     * empty layout is shown.
     */
    private List<ScheduleEntityDB> entitys = new ArrayList<>();
    /**
     * Distinct formatted date strings in first-seen order; each is one group header.
     */
    private List<String> groupList = new ArrayList<String>();
    /**
     * itemList.get(i) holds the schedules whose date equals groupList.get(i), so both lists must
     * be rebuilt together.
     */
    private List<List<ScheduleEntityDB>> itemList = new ArrayList<List<ScheduleEntityDB>>();
    /**
     * Checked schedules, keyed by sid as text with the sid as value; its values become the
     * comma-separated ids sent for deletion, and its size is shown on the delete button.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Checkbox state per sid as text, 1 checked and 0 not; ScheduleAdapter2 reads it when binding
     * rows, so every listed sid needs an entry, which initData provides.
     */
    private Map<String, Integer> map2 = new HashMap<String, Integer>();
    /**
     * Sid of the row last toggled, shared by the row and checkbox listeners.
     */
    private int scheduleid2;
    /**
     * Comma-separated ids built on the second delete click; case 201 splits it to delete the same
     * rows locally, so it must be set before that message arrives.
     */
    private String selectedIds;

    private final String TAG = getClass().getSimpleName();

    /**
     * Set from onHiddenChanged; while true, getAllSchedle shows no loading dialog.
     */
    private boolean isHind = false;


    /**
     * Handles replies and follow-up steps on the fragment's handler: 6 and 200 complete a sync, 20
     * and 201 complete a delete.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A sync reply carrying a ScheduleInfo; an error code of 0 forwards to 200, any other
            // code shows the server message.
            case 6:
                if (msg.obj != null) {
                    info = (ScheduleInfo) msg.obj;
                    if (info == null) {
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (info.getErrorcode() == 0) {
                        mHandler.sendEmptyMessage(200);
                    } else {
                        showToastShort(info.getErrormsg());
                    }
                }
                break;
            // Within this class, 200 is sent only from case 6, after the reply has been stored in
            // info.
            case 200:// 查询成功后将所有数据储存到本地
                GKLog.d(TAG, "日程同步成功");
                List<ScheduleEntityDB> scheduls = new ArrayList<>();
                // Each server entity becomes one ScheduleEntityDB row; an empty or missing list
                // skips saving but still reloads the list.
                List<ScheduleInfo.ScheduleEntity> mList = info.getSchedulelist();
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        ScheduleEntityDB schedule = new ScheduleEntityDB();
                        // The doctor id is read from preferences under "dcotor_id" with default 0,
                        // turned to text and parsed back to an int.
                        schedule.setDoctorId(Integer.parseInt(ISpfUtil.getValue(GKApplication.getInstance(),
                                "dcotor_id", 0).toString()));
                        schedule.setSid(mList.get(i).getScheduleid());
                        schedule.setClientid(mList.get(i).getClientid());
                        schedule.setClientname(mList.get(i).getClientname());
                        schedule.setTitle(mList.get(i).getTitle());
                        schedule.setScheduletype(mList.get(i).getScheduletype());
                        schedule.setRedmineme(mList.get(i).getRedmineme());
                        schedule.setRedmineclient(mList.get(i).getRedmineclient());
                        // The stored schedule time is taken from the entity's creation time.
                        schedule.setScheduletime(mList.get(i).getCreationtime());
                        schedule.setRedminetimetype(mList.get(i).getRedminetimetype());
                        schedule.setRemark(mList.get(i).getRemark());
                        // getDay() is a millisecond value, which SimpleDateFormat formats as a
                        // Number. The patterns pad month and day to two digits, so the same
                        // instant yields the grouping date, a "yyyy-MM" key and separate year,
                        // month and day strings that findAllScheduleToYMD can match.
                        schedule.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(mList.get(i).getDay()));
                        schedule.setTime(mList.get(i).getTime());
                        schedule.setYearMonth(new SimpleDateFormat("yyyy-MM").format(mList.get(i).getDay()));

                        schedule.setYear(new SimpleDateFormat("yyyy").format(mList.get(i).getDay()));
                        schedule.setMonth(new SimpleDateFormat("MM").format(mList.get(i).getDay()));
                        schedule.setDay(new SimpleDateFormat("dd").format(mList.get(i).getDay()));
                        // The weekday is taken from getDay(), like the date fields.
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(mList.get(i).getDay());
                        schedule.setWeek(Utils.weekDay(calendar.get(Calendar.DAY_OF_WEEK)));
                        scheduls.add(schedule);
                    }
                    // All converted rows are saved in one call before initData reads them back.
                    DBFactory.savaSchedule(scheduls);
                }
                initData();
                break;
            // Delete reply carrying a ResultInfo; codes 0 and 5005 are both treated as success and
            // go to 201.
            case 20:
                if (msg.obj != null) {
                    ResultInfo info = (ResultInfo) msg.obj;
                    GKLog.e("删除请求", info + "=========info=========");
                    if (info == null) {
                        showToastShort(R.string.login_error);
                        return;
                    }
                    if (info.getErrorcode() == 0) {
                        mHandler.sendEmptyMessage(201);
                    } else if (5005 == info.getErrorcode()) {
                        mHandler.sendEmptyMessage(201);
                    } else {
                        showToastShort(info.getErrormsg());
                        GKLog.e("系统错误",
                                info.getErrormsg() + "========系统错误============");
                        number = 0;
                        number2 = 0;
                        state_del = 0;
                        map.clear();
                        initData();
                        initBtn();
                    }
                }
                break;
            // Removes the deleted ids from the local table, then reloads the list and restores
            // both buttons. For example, "12,30" splits into 12 and 30, and each is passed to
            // DeleteSchedule.
            case 201:
                if (selectedIds.length() > 0) {
                    String[] split = selectedIds.split(",");
                    for (int i = 0; i < split.length; i++) {
                        DBFactory.DeleteSchedule(Integer.parseInt(split[i]));
                    }
                }
                map.clear();
                GKLog.d(TAG, "日程删除成功");
                initData();
                Toast.makeText(getActivity(), "删除成功", 0).show();

                mDelRiChengBtn.setText("删除");
                dele_img.setVisibility(View.VISIBLE);
                dele_ll.setBackgroundColor(0xFFD0021B);

                mAddRiChengBtn.setText("添加");
                mAddRiChengBtn.setTextColor(0xffffffff);
                quxiao_img.setVisibility(View.VISIBLE);
                add_ll.setBackgroundColor(0xFF13AB3B);

                // Tells listeners for this action that schedules changed, with tag
                // "richeng_update".
                Intent intent = new Intent("com.zenmevo.yp.patient.view");
                intent.putExtra("tag", "richeng_update");
                getActivity().sendBroadcast(intent);
                // Leaves selection mode for both buttons. The button texts above go back to
                // their normal labels.
                number = 0;
                number2 = 0;
                state_del = 0;
                break;
        }
    }

    /**
     * The today check runs here, before any view exists; it reads only the database and broadcasts
     * to the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryToadSchedlue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Field injection must run before any listener or visibility change touches the injected
        // views.
        View view = inflater.inflate(R.layout.schedule_list_layout, null);
        ViewUtils.inject(this, view);
        ((BaseActivity) getActivity()).setRightBtn01Visibility(View.GONE);// 隐藏右边按钮

        // Finds the largest stored sid so the server returns only newer schedules. For sids 12, 30
        // and 7, id ends at 30. An empty table sends 0, which the existing comment marks as the
        // first fetch.
        List<ScheduleEntityDB> allSch = DBFactory.findAllSchedule();// 获取最大的日程id
        if (allSch != null && allSch.size() > 0) {
            int id = 0;
            for (int i = 0; i < allSch.size(); i++) {
                int sId = allSch.get(i).getSid();
                if (i == 0) {
                    id = sId;
                } else {
                    if (id < sId) {
                        id = sId;
                    }
                }

            }
            getAllSchedle(id);// 增加跟新日程接口
        } else {
            getAllSchedle(0);// 第一次获取日程是ID传递0,第二次获取日程需要传递日程最大的ID
        }
        // Shows what is already stored while the sync reply is pending.
        initData();


        // The first click enters selection mode, the second sends the checked items to the confirm
        // dialog.
        dele_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering selection mode: the add button turns into cancel, and the list switches
                // to ScheduleAdapter2 with checkboxes. The row click listener is replaced so that
                // tapping a row toggles its checkbox instead of opening the detail screen.
                if (number == 0) {
                    state_del = 1;
                    number2 = 1;
                    mDelRiChengBtn.setText("删除");
                    mAddRiChengBtn.setText("取消");
                    mAddRiChengBtn.setTextColor(0xff000000);
                    quxiao_img.setVisibility(View.GONE);
                    dele_img.setVisibility(View.GONE);
                    add_ll.setBackgroundColor(0XFFFFFFFF);
                    initListView2();
                    mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                        @Override
                        public boolean onChildClick(ExpandableListView parent,
                                                    View v, int groupPosition, int childPosition, long id) {
                            CheckBox mCheckBox = (CheckBox) v.findViewById(R.id.schedlue_item_check);
                            boolean isTrueTrueTrue = mCheckBox.isChecked();
                            if (isTrueTrueTrue == true) {
                                isTrueTrueTrue = false;
                            } else {
                                isTrueTrueTrue = true;
                            }
                            mCheckBox.setChecked(isTrueTrueTrue);

                            // Position lookups index itemList, which must still match the adapter
                            // that drew the row.
                            scheduleid2 = itemList.get(groupPosition).get(childPosition).getSid();

                            // The row toggle keeps map and map2 in step, as the checkbox's own
                            // listener in ScheduleAdapter2 does, and shows the new count on the
                            // delete button.
                            if (isTrueTrueTrue) {
                                map.put(String.valueOf(scheduleid2), scheduleid2);
                                map2.put(String.valueOf(scheduleid2), 1);
                                mDelRiChengBtn.setText("删除(" + map.size() + ")");
                            } else {
                                map.remove(String.valueOf(scheduleid2));
                                map2.put(String.valueOf(scheduleid2), 0);
                                mDelRiChengBtn.setText("删除(" + map.size() + ")");
                            }
                            return true;
                        }
                    });

                    number = 1;
                } else {
                    GKLog.e("看看走没走点击事件", "我走删除了================");
                    // Second click: the checked sids are joined with a leading comma before each,
                    // e.g. ",12,30", then the first character is cut to give "12,30". HashMap
                    // order is not fixed, so the id order can vary.
                    if (number == 1) {
                        number2 = 1;
                        if (map.size() > 0) {
                            GKLog.e("删除操作", num + "=========num!=0============");
                            Iterator iterator = map.keySet().iterator();
                            StringBuilder temp2 = new StringBuilder();
                            while (iterator.hasNext()) {
                                temp2.append(",");
                                temp2.append(map.get(iterator.next()));
                            }
                            String str = temp2.toString();
                            if (str.length() >= 1) {
                                selectedIds = str.substring(1);
                                dialog();
                            } else {
                                number = 0;
                            }
                        } else {
                            // No item checked: only a toast, and selection mode stays on.
                            Toast.makeText(getActivity(), "请选择准备删除的信息", 0).show();
                        }
                    }
                }
            }
        });
        // In selection mode this button cancels; otherwise it opens the add screen for the
        // application's current client.
        add_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel resets the list to normal mode. initData rebuilds map2 and sets the
                // normal adapter, while map is cleared here because initData leaves it alone.
                if (number2 == 1) {
                    state_del = 0;
                    initData();
                    map.clear();
                    number2 = 0;
                    number = 0;
                    initBtn();
                } else if (number2 == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("clientId", GKApplication.getInstance().getClientId());
                    bundle.putString("clientName", GKApplication.getInstance().getClientName());
                    ISkipActivityUtil.startIntent(getActivity(), ScheduleAddActivity.class, bundle);
                }
            }
        });
        return view;
    }

    /**
     * Restores both bottom buttons to their normal labels, colors and icons.
     */
    private void initBtn() {
        mDelRiChengBtn.setText("删除");
        mDelRiChengBtn.setTextColor(0xFFFFFFFF);
        dele_img.setVisibility(View.VISIBLE);
        dele_ll.setBackgroundColor(0xFFD0021B);

        mAddRiChengBtn.setText("添加");
        mAddRiChengBtn.setTextColor(0xffffffff);
        quxiao_img.setVisibility(View.VISIBLE);
        add_ll.setBackgroundColor(0xFF13AB3B);

    }

    /**
     * Repeats the sync and reload from onCreateView, but only outside selection mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        GKLog.d("whz", "SchedListFragment");
        if (state_del == 0) {
            List<ScheduleEntityDB> allSch = DBFactory.findAllSchedule();// 获取最大的日程id
            if (allSch != null && allSch.size() > 0) {
                int id = 0;
                for (int i = 0; i < allSch.size(); i++) {
                    int sId = allSch.get(i).getSid();
                    if (i == 0) {
                        id = sId;
                    } else {
                        if (id < sId) {
                            id = sId;
                        }
                    }

                }
                getAllSchedle(id);// 增加跟新日程接口
            } else {
                getAllSchedle(0);// 第一次获取日程是ID传递0,第二次获取日程需要传递日程最大的ID
            }
            initData();
        }
    }

    /**
     * Tracks visibility so a sync started while hidden shows no loading dialog.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHind = hidden;
    }

    /**
     * 查询当前是否存在今天的日程 有则显示底部日程图标否则隐藏
     */
    private void queryToadSchedlue() {
        // Asks the activity, through a broadcast, to show or hide the schedule tab marker
        // depending on whether any stored schedule falls on today.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. Month and day are passed zero-padded, e.g.
        // "03", to match the stored values.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        List<ScheduleEntityDB> mList = DBFactory.findAllScheduleToYMD(String.valueOf(year), (month < 10 ? "0" : "") + month,
                (day < 10 ? "0" : "") + day);
        Intent intent = new Intent();
        intent.setAction("com.zenmevo.yp.modifi.tab");
        intent.putExtra("tag", MainActivity.BottonTab.SCHEDULE);
        if (mList != null && mList.size() > 0) {
            intent.putExtra("isShow", true);
        } else {
            intent.putExtra("isShow", false);
        }
        getActivity().sendBroadcast(intent);
    }

    /**
     * Reloads schedules from today on and regroups them by their formatted date. For rows dated A,
     * B, A, groupList becomes [A, B] and itemList becomes [[row0, row2], [row1]]. Every path ends
     * in initView, so the normal adapter replaces the selection adapter whenever rows exist.
     */
    private void initData() {
        if (map2 != null) {
            map2.clear();
        }
        if (entitys != null) {
            entitys.clear();
            entitys = new ArrayList<>();
        }
        if (groupList != null) {
            groupList.clear();
            groupList = new ArrayList<>();
        }
        if (itemList != null) {
            itemList = new ArrayList<>();
        }
        // A fresh map2 with every loaded sid set to 0 clears all checkbox marks.
        map2 = new HashMap<String, Integer>();
        entitys = DBFactory.findAllAfterTodaySchedule();
        if (entitys != null && entitys.size() > 0) {

            for (int i = 0; i < entitys.size(); i++) {
                map2.put(entitys.get(i).getSid() + "", 0);
                String t = entitys.get(i).getDate();
                // Linear search over the existing groups keeps each date once, in first-seen
                // order.
                if (groupList.size() != 0) {
                    boolean isAdd = true;
                    for (int j = 0; j < groupList.size(); j++) {
                        String gl = groupList.get(j);
                        if (t.equals(gl)) {
                            isAdd = false;
                        }
                    }
                    if (isAdd) {
                        groupList.add(t);
                    }
                } else {
                    groupList.add(t);
                }
            }

            // Second pass builds one child list per group by comparing each row's date string.
            for (int i = 0; i < groupList.size(); i++) {
                List<ScheduleEntityDB> entityDBs = new ArrayList<ScheduleEntityDB>();
                for (int j = 0; j < entitys.size(); j++) {
                    if (groupList.get(i).equals(entitys.get(j).getDate())) {
                        entityDBs.add(entitys.get(j));
                    }
                }
                itemList.add(entityDBs);
            }
        }
        initView();
    }

    /**
     * Chooses between the list with its button bar and the empty layout. The empty layout's button
     * opens the add screen with client id 0 and an empty name.
     */
    private void initView() {
        addBtn.setButtonBg(R.drawable.btn_selector_green_bg);
        addBtn.setButtonName("添加日程");

        addBtn.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("clientId", 0);
                bundle.putString("clientName", "");
                ISkipActivityUtil.startIntent(getActivity(), ScheduleAddActivity.class, bundle);
            }
        });

        if (entitys != null && entitys.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mAddAndDel.setVisibility(View.VISIBLE);
            mAddLayout.setVisibility(View.GONE);
            initListView();
        } else {
            mListView.setVisibility(View.GONE);
            mAddAndDel.setVisibility(View.GONE);
            mAddLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs the checkbox adapter and expands every group; the caller sets the row click
     * listener afterwards.
     */
    private void initListView2() {
        adapter2 = new ScheduleAdapter2();
        mListView.setAdapter(adapter2);
        GKLog.i(TAG, "groupCount==" + adapter2.getGroupCount() + "mList=====" + entitys.size());
        for (int i = 0; i < adapter2.getGroupCount(); i++) {

            mListView.expandGroup(i);
        }

    }

    /**
     * Installs the normal adapter, expands every group so all rows are visible, and makes a row
     * tap open the detail screen with its sid.
     */
    private void initListView() {
        adapter = new ScheduleAdapter();

        mListView.setAdapter(adapter);
        GKLog.i(TAG, "groupCount==" + adapter.getGroupCount() + "mList=====" + entitys.size());
        for (int i = 0; i < adapter.getGroupCount(); i++) {

            mListView.expandGroup(i);
        }

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                int scheduleid = itemList.get(groupPosition).get(childPosition).getSid();
                Bundle bundle = new Bundle();
                bundle.putInt(SCHEDULEID, scheduleid);
                ISkipActivityUtil.startIntent(getActivity(), ScheduleDetailActivtity.class, bundle);
                return true;
            }
        });
    }

    /**
     * 删除日程
     *
     * @param scheddulieIDs 逗号分隔的日程id
     */
    protected void deleteSchedule(String scheddulieIDs) {
        // Sends the ids under "scheduleids" as a single comma-separated value. The loading dialog
        // is dismissed right after the task is queued, and the result arrives through
        // handleMessage.
        GKLog.e("删除请求", scheddulieIDs + "=========scheddulieIDs=========");
        GKLog.e("删除URL地址", Constant.DELESCHEDULE_ULR + scheddulieID + "=========scheddulieIDsURL=========");
        params = new ArrayList<>();
        params.add(new BasicNameValuePair("scheduleids", scheddulieIDs + ""));
        dialog = DialogFactory.lodingDialog(getActivity(), "删除中");
        mController.execute(new UIAsnTask(mHandler, params, 2097169));
        DialogFactory.dismissDialog(dialog);
    }

    /**
     * 查询出当前的日程
     */
    private void getAllSchedle(int fromId) {
        // The server returns schedules after "fromid". The loading dialog is only used for a full
        // fetch, where fromId is 0, while the fragment is visible.
        params = new ArrayList<>();
        params.add(new BasicNameValuePair("fromid", fromId + ""));
        if (fromId == 0 && !isHind) {
            dialog = DialogFactory.lodingDialog(getActivity(), "日程同步中");
        }
        mController.execute(new UIAsnTask(mHandler, params, 4194306));
        if (fromId == 0 && !isHind) {
            DialogFactory.dismissDialog(dialog);
        }
    }

    /**
     * Confirmation showing the number of checked items. Confirming sends selectedIds; cancelling
     * only closes it, so selection mode and the checked items stay.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否确定删除这" + map.size() + "条数据");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteSchedule(selectedIds);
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

    /**
     * Normal-mode adapter over groupList and itemList, with positions used as ids; it reads the
     * fragment's fields on every call.
     */
    private class ScheduleAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return itemList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return itemList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderGroup holderGroup;
            if (convertView == null) {
                holderGroup = new ViewHolderGroup();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.schedule_group_item_layout, null);
                holderGroup.date = (TextView) convertView.findViewById(R.id.schedlue_group_item_date);
                convertView.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }
            // Both views are also tagged with their positions under two resource ids as keys;
            // group views store -1 as the child position.
            convertView.setTag(R.drawable.add_code_n, Integer.valueOf(groupPosition));
            convertView.setTag(R.drawable.add_code_p, Integer.valueOf(-1));
            holderGroup.date.setText(groupList.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolerChild holer;
            if (convertView == null) {
                holer = new ViewHolerChild();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.schedule_item_layout, null);
                holer.name = (TextView) convertView.findViewById(R.id.schedlue_item_name);
                holer.time = (TextView) convertView.findViewById(R.id.schedlue_item_time);
                holer.title = (TextView) convertView.findViewById(R.id.schedlue_item_title);
                holer.check = (CheckBox) convertView.findViewById(R.id.schedlue_item_check);
                convertView.setTag(holer);
            } else {
                holer = (ViewHolerChild) convertView.getTag();
            }
            convertView.setTag(R.drawable.add_code_n, Integer.valueOf(groupPosition));
            convertView.setTag(R.drawable.add_code_p, Integer.valueOf(childPosition));
            holer.name.setText(itemList.get(groupPosition).get(childPosition).getClientname());
            holer.time.setText(itemList.get(groupPosition).get(childPosition).getTime());
            holer.title.setText(itemList.get(groupPosition).get(childPosition).getTitle());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private class ViewHolderGroup {
            private TextView date;
        }

        private class ViewHolerChild {
            private TextView name;
            private TextView time;
            private TextView title;
            private CheckBox check;
        }
    }

    /**
     * Selection-mode adapter with the same grouping as ScheduleAdapter, but each row shows a
     * checkbox whose state comes from map2.
     */
    private class ScheduleAdapter2 extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return itemList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return itemList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderGroup holderGroup;
            if (convertView == null) {
                holderGroup = new ViewHolderGroup();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.schedule_group_item_layout, null);
                holderGroup.date = (TextView) convertView.findViewById(R.id.schedlue_group_item_date);
                convertView.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }
            convertView.setTag(R.drawable.add_code_n, Integer.valueOf(groupPosition));
            convertView.setTag(R.drawable.add_code_p, Integer.valueOf(-1));
            holderGroup.date.setText(groupList.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            final ViewHolerChild holer;
            if (convertView == null) {
                holer = new ViewHolerChild();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.schedule_item_layout, null);
                holer.name = (TextView) convertView.findViewById(R.id.schedlue_item_name);
                holer.time = (TextView) convertView.findViewById(R.id.schedlue_item_time);
                holer.title = (TextView) convertView.findViewById(R.id.schedlue_item_title);
                holer.check = (CheckBox) convertView.findViewById(R.id.schedlue_item_check);
                convertView.setTag(holer);
            } else {
                holer = (ViewHolerChild) convertView.getTag();
            }
            // The boxed value is compared to 0 by unboxing, so the sid must be present in map2.
            Integer integer = map2.get(itemList.get(groupPosition).get(childPosition).getSid() + "");
            if (integer == 0) {
                holer.check.setChecked(false);
            } else {
                holer.check.setChecked(true);
            }
            holer.check.setVisibility(View.VISIBLE);
            final ViewHolerChild child = holer;

            // A new listener is set on every bind, with the current positions captured as finals,
            // so a recycled row never toggles the sid of its earlier row.
            holer.check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    scheduleid2 = itemList.get(groupPosition).get(childPosition).getSid();
                    // The checkbox has already flipped when this runs, so an unchecked box means
                    // the item was just deselected.
                    if (!child.check.isChecked()) {
                        GKLog.e("删除操作",
                                map + "=========这里是checkbox的map============");
                        map.remove(String.valueOf(scheduleid2));
                        map2.put(String.valueOf(scheduleid2), 0);
                        mDelRiChengBtn.setText("删除(" + map.size() + ")");
                        GKLog.e("删除操作",
                                map + "=========这里是checkbox的map============");
                    } else {
                        map.put(String.valueOf(scheduleid2), scheduleid2);
                        map2.put(String.valueOf(scheduleid2), 1);
                        mDelRiChengBtn.setText("删除(" + map.size() + ")");
                        GKLog.e("删除操作",
                                map + "=========这里是checkbox的map============");
                    }
                }
            });
            convertView.setTag(R.drawable.add_code_n, Integer.valueOf(groupPosition));
            convertView.setTag(R.drawable.add_code_p, Integer.valueOf(childPosition));
            holer.name.setText(itemList.get(groupPosition).get(childPosition).getClientname());
            holer.time.setText(itemList.get(groupPosition).get(childPosition).getTime());
            holer.title.setText(itemList.get(groupPosition).get(childPosition).getTitle());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private class ViewHolderGroup {
            private TextView date;
        }

        private class ViewHolerChild {
            private TextView name;
            private TextView time;
            private TextView title;
            private CheckBox check;
            /**
             * Not read or written anywhere in the adapter.
             */
            private boolean isTrue = false;
        }
    }

}
