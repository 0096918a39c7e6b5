/*
 * Shows the doctor's upcoming type-1 schedule entries in an expandable list, with one group per
 * day. updateView filters DoctorModel's schedule list, collects the distinct days into groupList
 * in ascending order, and fills childList so that childList index i holds every entry for
 * groupList day i. The adapter and the click listener index both lists by the same position, so
 * the two lists must stay parallel. The lists are rebuilt in onCreate and again whenever
 * handleDataUpdateMessage receives code 235. An ObserverWizard is added to DoctorModel in onCreate
 * and removed in onDestroy.
 */
package com.zenmevo.yipeng.doctor.ui.schedule;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.ScheduleDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleDetailActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The layout comes from the ContentView annotation, and the ViewInject fields are filled only once
 * ViewUtils.inject runs in onCreate.
 */
@ContentView(R.layout.activity_add_code_list)
public class PlusListActivity extends BaseActivity {

    @ViewInject(R.id.add_code_listview)
    private ExpandableListView mListView;
    @ViewInject(R.id.add_code_list_null_layout)
    private LinearLayout nullLayout;
    private AddCodeAdapter adapter;
    /**
     * Holds the distinct day values of the shown entries, sorted ascending, with one expandable
     * group per value.
     */
    private List<Long> groupList = new ArrayList<Long>();
    /**
     * Holds one list per groupList entry at the same index, containing that day's schedule entries
     * in model order.
     */
    private List<List<ScheduleDB>> childList = new ArrayList<List<ScheduleDB>>();
    private ObserverWizard observerWizard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before updateView, which dereferences mListView.
        ViewUtils.inject(this);
        initTitleBar();
        nullLayout = (LinearLayout) findViewById(R.id.add_code_list_null_layout);
        updateView();
        YpBroadcastUtil.updateScheduleList(PlusListActivity.this);
        observerWizard = new ObserverWizard(this,null);
        // The observer added here is removed in onDestroy, so each registration is paired with a
        // removal.
        DoctorModel.getInstance().add(observerWizard);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoctorModel.getInstance().remove(observerWizard);
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            // Code 235 triggers a full rebuild from the model; other codes get only the base-class
            // handling.
            case 235:
                updateView();
                break;
            default:
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlusListActivity.this.finish();
            }
        });
        setCenterText("医生加号");
    }


    /**
     * Rebuilds both lists from scratch. For example, entries e1 on day D2, e2 on D1 and e3 on D2
     * give groupList [D1, D2] and childList [[e2], [e1, e3]].
     */
    private void updateView() {
        // Fresh lists replace the old ones, so groups from an earlier build never carry over; the
        // adapter reads these fields directly.
        groupList = new ArrayList<Long>();
        childList = new ArrayList<List<ScheduleDB>>();
        List<ScheduleDB> list = DoctorModel.getInstance().getScheduleList(new CommonFilter<ScheduleDB>() {
            @Override
            public boolean accept(ScheduleDB object) {
                // Keeps only entries with scheduletype 1 whose day DateUtil.isBeforeDay does not
                // place before the current time.
                return object.getScheduletype() == 1 && !DateUtil.isBeforeDay(object.getDay(), System.currentTimeMillis());
            }
        });
        // With no matching entries, the empty-state layout replaces the list and no adapter is
        // built.
        if (list == null || list.size() == 0) {
            nullLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            nullLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // Deduplicates days: a day is appended only if no existing group equals it.
            // Long.equals compares values, so equal timestamps in different Long objects still
            // match.
            for (int i = 0; i < list.size(); i++) {
                Long t = list.get(i).getDay();
                if (groupList.size() == 0) {
                    groupList.add(t);
                } else {
                    boolean isAdd = true;
                    for (int j = 0; j < groupList.size(); j++) {
                        if (t.equals(groupList.get(j))) {
                            isAdd = false;
                        }
                    }
                    if (isAdd) {
                        groupList.add(t);
                    }
                }
            }
            // The comparator compares values instead of subtracting them, so two far-apart long
            // timestamps cannot overflow an int result.
            Collections.sort(groupList, new Comparator<Long>() {
                public int compare(Long lhs, Long rhs) {
                    return lhs > rhs ? 1 : (lhs < rhs ? -1 : 0);
                }
            });
            // For each sorted day, scans the whole filtered list, so each child list keeps the
            // model's order.
            for (int i = 0; i < groupList.size(); i++) {
                List<ScheduleDB> entityDBs = new ArrayList<ScheduleDB>();
                for (int j = 0; j < list.size(); j++) {
                    if (groupList.get(i).equals(list.get(j).getDay())) {
                        entityDBs.add(list.get(j));
                    }
                }
                childList.add(entityDBs);
            }
            updateListView();
        }

    }

    /**
     * Builds a new adapter on every rebuild and expands every group, so all entries are visible
     * without tapping headers.
     */
    private void updateListView() {
        adapter = new AddCodeAdapter();
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < groupList.size(); i++) {
            mListView.expandGroup(i);
        }
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads childList at click time through the positions the list reports, which
                // relies on childList matching the adapter's current groups.
                long scheduleId = childList.get(groupPosition).get(childPosition).getScheduleid();
                ScheduleDetailActivity.startAct(PlusListActivity.this, scheduleId);
                // Returning true marks the click as consumed.
                return true;
            }
        });
        adapter.notifyDataSetChanged();
    }


    /**
     * Reads the activity's groupList and childList directly instead of copies, and uses positions
     * as group and child ids.
     */
    private class AddCodeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes childList has an entry for every group index that groupList has.
            return childList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childList.get(groupPosition).get(childPosition);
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
            final ViewHolderGroup holderGroup;
            if (convertView == null) {
                holderGroup = new ViewHolderGroup();
                convertView = LayoutInflater.from(PlusListActivity.this).inflate(R.layout.schedule_group_item_layout, null);
                holderGroup.date = (TextView) convertView.findViewById(R.id.schedlue_group_item_date);
                convertView.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }
            // The day timestamp is formatted with DateUtil.toString.
            holderGroup.date.setText(DateUtil.toString(groupList.get(groupPosition)));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ViewHolerChild holer;
            if (convertView == null) {
                holer = new ViewHolerChild();
                convertView = LayoutInflater.from(PlusListActivity.this).inflate(R.layout.add_code_item, null);
                holer.name = (TextView) convertView.findViewById(R.id.add_code_item_patient_name);
                holer.headIV = (ImageView) convertView.findViewById(R.id.add_code_item_patient_icon);
                convertView.setTag(holer);
            } else {
                holer = (ViewHolerChild) convertView.getTag();
            }
            // When no patient matches clientId, the name is cleared and the layout's default
            // image shown, so a recycled row does not keep its previous content.
            int clientId = childList.get(groupPosition).get(childPosition).getClientid();
            PatientFriendDB patientDB = PatientFriendModel.getInstance().getPatientFriendByID(clientId);
            if (patientDB != null) {
                PicassoUtil.display(PlusListActivity.this, holer.headIV, patientDB.getHeadpic());
                holer.name.setText(patientDB.getName());
            } else {
                holer.headIV.setImageResource(R.drawable.ic_dtool_head);
                holer.name.setText("");
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private class ViewHolerChild {
            private TextView name;
            private ImageView headIV;
        }

        private class ViewHolderGroup {
            private TextView date;
        }
    }
}
