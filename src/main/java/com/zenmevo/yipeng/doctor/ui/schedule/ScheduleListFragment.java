/*
 * Shows upcoming schedule entries grouped by day in an expandable list, with a viewing mode and a
 * multi-select delete mode. Entries come from DoctorModel through scheduleFilter, which
 * setArguments builds from an optional patient id; updateView regroups them into dateList and
 * scheduleListMap, which ScheduleAdapter reads directly, and installs a new adapter. The type
 * field drives button labels, row check boxes and click handling, and deleteListMap keeps the
 * selection across redraws. A successful delete request resets the mode, refreshes the list and
 * broadcasts an update, and a model observer triggers refreshes until onDestroyView removes it.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.ScheduleDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleDetailActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleEditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述:日程列表
 */
@SuppressLint("SimpleDateFormat")
public class ScheduleListFragment extends BaseFragment {

    @Bind(R.id.schedule_list_listView)
    ExpandableListView                 listView;
    @Bind(R.id.schedule_list_rightButtonView)
    ButtonView                         rightButtonView;
    @Bind(R.id.schedule_list_leftButtonView)
    ButtonView                         leftButtonView;
    private final String               TAG             = getClass().getSimpleName();

    private Bundle                     bundle;
    private IController                controller;
    private CommonFilter<ScheduleDB>   scheduleFilter;
    private static final int           TYPE_VIEW       = 1; //查看
    private static final int           TYPE_DEL        = 2; //删除
    /**
     * Current mode, TYPE_VIEW or TYPE_DEL; the click handlers and getChildView branch on it, and
     * updateView must run after it changes so that the buttons and rows are redrawn.
     */
    private int                        type;
    private BaseExpandableListAdapter  adapter;
    /**
     * Distinct schedule days in the order they first appear in the model's list; group positions
     * index into it.
     */
    private List<Long>                 dateList;
    /**
     * Entries per day; every key in dateList has a non-empty list here because both are filled in
     * the same loop.
     */
    private Map<Long, List<ScheduleDB>> scheduleListMap;
    private ObserverWizard             observerWizard; //观察者
    /**
     * Entries picked for deletion, keyed by schedule id, so checking the same row twice keeps one
     * entry; the map survives mode switches and is replaced only after a successful delete.
     */
    private Map<Long, ScheduleDB>      deleteListMap;
    @Bind(R.id.schedule_list_addAndDelLinearLayout)
    LinearLayout                       scheduleListAddAndDelLinearLayout;
    @Bind(R.id.schedule_list_scheduleRelativeLayout)
    RelativeLayout                     scheduleRelativeLayout;
    @Bind(R.id.schedule_list_failView)
    FailView                           failView;
    private long                       clientId;              //患者Id

    /**
     * Reads the patient id under "clientid", keeping 0 when no bundle or key is given, and builds
     * the filter that updateView passes to the model; scheduleFilter is assigned only here.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            clientId = bundle.getLong("clientid", 0);
        }

        scheduleFilter = new CommonFilter<ScheduleDB>() {
            @Override
            public boolean accept(ScheduleDB scheduleDB) {
                // Accepts all patients when clientId is 0 and otherwise only entries whose client
                // id matches; in both cases entries whose day DateUtil.isBeforeDay reports as
                // before now are dropped. For example, with clientId 7 an entry for client 7 dated
                // tomorrow passes and one for client 3 does not.
                return (clientId == 0 || scheduleDB.getClientid().intValue() == clientId) && !DateUtil.isBeforeDay(scheduleDB.getDay(), System.currentTimeMillis());
            }
        };
    }

    /**
     * Runs when the delete request sent by deleteSchedule succeeds: an empty selection map
     * replaces the old one, the mode returns to viewing, the list is rebuilt from the model and
     * other screens are told by broadcast that the schedule list changed.
     */
    @Override
    protected void handleSuccessMessage(Message msg) {
        switch (msg.what) {
        case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
            deleteListMap = new HashMap<Long, ScheduleDB>();
            type = TYPE_VIEW;
            updateView();
            YpBroadcastUtil.updateScheduleList(getContext());
            break;
        default:
            break;
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message message) {
        super.handleDataUpdateMessage(message);
        switch (message.what) {
        // Code 235 rebuilds the list from the model's current data; other update codes are left to
        // the base class, which has already run.
        case 235:
            updateView();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedule_list, null);
        // Binding must come before initView and updateView, which use the bound buttons, list and
        // fail view.
        ButterKnife.bind(this, view);

    	// 是否显示删除图标
        type = TYPE_VIEW;
        controller = new GKController(this, DoctorControllerStrategy.getInstance());

        observerWizard = new ObserverWizard(this, null);
        // The observer is registered with the model singleton here and removed again in
        // onDestroyView.
        DoctorModel.getInstance().add(observerWizard);

        dateList = new ArrayList<Long>();
        scheduleListMap = new HashMap<Long, List<ScheduleDB>>();
        // The collections are created before updateView because the adapter and the delete-mode
        // label read them.
        deleteListMap = new HashMap<Long, ScheduleDB>();

        initView();
        updateView();
        return view;
    }

    private void initView() {

        rightButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In viewing mode a click only switches to delete mode; the next click acts on the
                // selection.
                if (type == TYPE_VIEW) {
                    type = TYPE_DEL;
                    updateView();
                } else {
                    if (deleteListMap.size() > 0) {
                        Iterator<Long> iterator = deleteListMap.keySet().iterator();
                        StringBuilder sb = new StringBuilder();
                        // Joins the selected schedule ids with commas. For example, selections 12
                        // and 40 give "12,40" or "40,12", since HashMap key order is unspecified.
                        while (iterator.hasNext()) {
                            ScheduleDB scheduleDB = deleteListMap.get(iterator.next());
                            if (sb.length() != 0) {
                                sb.append(",");
                            }
                            sb.append(scheduleDB.getScheduleid());
                        }
                        final String deleteIds = sb.toString();
                        if (!StrUtil.isEmpty(deleteIds)) {
                            DialogFactory.showMessageDialog(getActivity(), "是否确定删除这" + deleteListMap.size() + "条数据"
                                    , Gravity.CENTER, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, new View.OnClickListener() {
                                        // Only the confirm button deletes. The mode switches back
                                        // to viewing at once, while the selection stays in
                                        // deleteListMap until handleSuccessMessage replaces it.
                                        @Override
                                        public void onClick(View v) {
                                            deleteSchedule(deleteIds);
                                            type = TYPE_VIEW;
                                            updateView();
                                        }
                                    }, 8, 0, "取消", "确定", 18.0F, "提示");
                        }
                    } else {
                        ToastUtil.showToastShort(getActivity(), "请选择准备删除的信息");
                    }
                }
            }
        });

        leftButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves deleteListMap untouched, so rows checked earlier show as checked
                // again when delete mode is re-entered.
                if (type == TYPE_DEL) {
                    type = TYPE_VIEW;
                    updateView();
                } else {
                    addSchedule();
                }
            }
        });
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the edit screen without a bundle, unlike addSchedule, which passes
                // clientId.
                ActivitySkipUtil.startIntent(getActivity(), ScheduleEditActivity.class);
            }
        });
    }
    /**
     * Redraws the buttons for the current mode, regroups the filtered model entries by day and
     * installs a new adapter; because the adapter reads dateList and scheduleListMap, both are
     * replaced before it is created.
     */
    private void updateView() {
        if (type == TYPE_VIEW) {
            leftButtonView.updateView(R.drawable.bg_theme_theme, R.string.add_schedule, R.color.app_white);
            rightButtonView.updateView(R.drawable.bg_red_red, R.string.delete_schedule, R.color.app_white);
        } else {
            leftButtonView.updateView(R.drawable.bg_white_white, R.string.cancel, R.color.app_black_l0);
            rightButtonView.updateView(R.drawable.bg_red_red, "删除(" + deleteListMap.size() + ")", R.color.app_white);
        }

        dateList = new ArrayList<Long>();
        scheduleListMap = new HashMap<Long, List<ScheduleDB>>();

        List<ScheduleDB> list = DoctorModel.getInstance().getScheduleList(scheduleFilter);

        // 按日期分组
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ScheduleDB scheduleDB = list.get(i);
                Long date = scheduleDB.getDay();
                // Example: entries with days A, B, A give dateList [A, B], with A mapped to two
                // entries and B to one, keeping model order within each day.
                if (!dateList.contains(date)) {
                    dateList.add(date);
                }
                List<ScheduleDB> scheduleDBList = scheduleListMap.get(date);
                if (scheduleDBList == null) {
                    scheduleDBList = new ArrayList<ScheduleDB>();
                    scheduleListMap.put(date, scheduleDBList);
                }
                scheduleDBList.add(scheduleDB);
            }
        }

        // An empty result swaps the list area for the fail view with an add-schedule action;
        // otherwise the list is shown and every day group is expanded.
        adapter = new ScheduleAdapter();
        if (adapter.getGroupCount() == 0) {
            failView.setVisibility(View.VISIBLE);
            scheduleRelativeLayout.setVisibility(View.GONE);
            failView.updateView(R.drawable.icon_sched, 0, R.string.no_schedule, R.string.add_schedule, addScheduleClickListener);
        } else {
            failView.setVisibility(View.GONE);
            scheduleRelativeLayout.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
    private View.OnClickListener addScheduleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addSchedule();
        }
    };
    private void addSchedule() {
        Bundle bundle = new Bundle();
        // clientId is 0 when setArguments received no patient id.
        bundle.putLong("clientid", clientId);
        ActivitySkipUtil.startIntent(getContext(), ScheduleEditActivity.class, bundle);
    }

    /**
     * Exposes dateList as groups and each day's entries as children, using positions as ids; it
     * holds no data of its own, so it reflects whatever updateView last stored in the fragment's
     * fields.
     */
    public class ScheduleAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return dateList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return scheduleListMap.get(dateList.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dateList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return scheduleListMap.get(dateList.get(groupPosition)).get(childPosition);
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
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.schedule_list_group_item, null);
                holderGroup.date = (TextView) convertView.findViewById(R.id.schedlue_group_item_date);
                convertView.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }
            // Keyed tags on the group row store its group position and -1; the drawable ids serve
            // only as tag keys.
            convertView.setTag(R.drawable.add_code_n, groupPosition);
            convertView.setTag(R.drawable.add_code_p, -1);
            holderGroup.date.setText(DateUtil.toString(dateList.get(groupPosition)));
            return convertView;
        }

        /**
         * Reuses the row and its ViewHolder when a recycled view is passed in, so every field and
         * listener is set again for the current entry and nothing is left over from the previous
         * one.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.schedule_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ScheduleDB scheduleDB = scheduleListMap.get(dateList.get(groupPosition)).get(childPosition);
            holder.patientNameTextView.setText(scheduleDB.getClientname());
            holder.timeTextView.setText(scheduleDB.getTime());
            holder.titleTextView.setText(scheduleDB.getTitle());
            // In delete mode the arrow is hidden and the check box shows whether this entry's
            // schedule id is in deleteListMap; in viewing mode the check box is hidden.
            if (type == TYPE_DEL) {
                holder.rightArrowImageView.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                if (deleteListMap.get(scheduleDB.getScheduleid()) == null) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                }
            } else {
                holder.rightArrowImageView.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
            final ViewHolder finalHolder = holder;
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Android toggles a check box before its click listener runs, so isChecked
                    // here is the new state: unchecked removes the id and checked adds it. The
                    // count on the delete button is then updated without rebuilding the list.
                    if (type == TYPE_DEL) {
                        long id = scheduleDB.getScheduleid();
                        if (!finalHolder.checkBox.isChecked()) {
                            deleteListMap.remove(id);
                        } else {
                            deleteListMap.put(id, scheduleDB);
                        }
                        rightButtonView.updateView(R.drawable.bg_red_red, "删除(" + deleteListMap.size() + ")", R.color.app_white);
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps open the detail screen, with the schedule id under "id", only in
                    // viewing mode; in delete mode they do nothing.
                    if (type == TYPE_VIEW) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", scheduleDB.getScheduleid());
                        ActivitySkipUtil.startIntent(getActivity(), ScheduleDetailActivity.class, bundle);
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        private class ViewHolderGroup {
            private TextView   date;
        }

        class ViewHolder {
            @Bind(R.id.schedule_item_timeTextView)
            TextView    timeTextView;
            @Bind(R.id.schedule_item_patientNameTextView)
            TextView    patientNameTextView;
            @Bind(R.id.schedule_item_titleTextView)
            TextView    titleTextView;
            @Bind(R.id.schedule_item_rightArrowImageView)
            ImageView   rightArrowImageView;
            @Bind(R.id.schedule_item_checkBox)
            CheckBox    checkBox;

            ViewHolder(View view) {
                // ButterKnife binds the five row views by id when the holder is built.
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * 删除日程
     */
    protected void deleteSchedule(String id) {
        // Sends the comma-separated ids under "scheduleids"; the success reply with
        // DOCTOR_DELETE_SCHEDULE_CODE is handled in handleSuccessMessage.
        setLoadingDialogText(R.string.empty_str);
        bundle = new Bundle();
        bundle.putString("scheduleids", id);
        controller.processCommand(RequestKey.DOCTOR_DELETE_SCHEDULE_CODE, bundle);
    }

    @Override
    public void onDestroyView() {
    	super.onDestroyView();
        // Unbinding nulls the view fields, and removing the observer stops model updates from
        // reaching a fragment that has no views.
        ButterKnife.unbind(this);
        DoctorModel.getInstance().remove(observerWizard);
    }

}
