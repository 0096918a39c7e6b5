/*
 * Lists paid add-on requests that are fetched through a controller and grouped by date plus
 * time-slot label. Every onResume sends DOCTORE_GETPAYPLUS_CODE with a copy of the launch extras.
 * handleSuccessMessage then reads ClinicModel's pay-plus list, builds group keys from plusdate
 * concatenated with timelogo in first-seen order, and builds the parallel itemList. With data it
 * builds the adapter; with none it shows the alert view in place of the list. Tapping a row opens
 * PlusInfoActivity with that item's id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.PlusListBean;
import com.zenmevo.base.bean.PlusListBean.PlusListInfo;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.ClinicModel;

import java.util.ArrayList;
import java.util.List;

public class PlusPayListActivity extends BaseActivity implements View.OnClickListener {
    private IController mController;
    private RelativeLayout plus_info_alert_patient_btn;
    private ExpandableListView plus_elv;
    private PlusPayAdapter adapter;
    private Bundle mBundle;
    /**
     * Holds the most recent list read from ClinicModel after a successful request.
     */
    private List<PlusListInfo> mList = new ArrayList<PlusListBean.PlusListInfo>();
    /**
     * Holds the distinct plusdate+timelogo strings, one per group, in the order they first appear
     * in mList.
     */
    private List<String> groupList = new ArrayList<String>();
    /**
     * Holds one list per groupList key at the same index; the adapter and the click listener index
     * it by the same positions.
     */
    private List<List<PlusListInfo>> itemList = new ArrayList<List<PlusListInfo>>();
    private ObserverWizard observerWizard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plus_pay2plus_list);
        initTitleBar();
        mBundle = getIntent().getExtras();
        // Missing extras become an empty Bundle, so the clone in getDocPayPlus always has an
        // object to copy.
        mBundle = mBundle == null ? new Bundle() : mBundle;
        observerWizard = new ObserverWizard(this,null);
        ClinicModel.getInstance().add(observerWizard);
        // The controller must exist before onResume, which runs after onCreate and calls initData.
        mController = new GKController(this, DoctorControllerStrategy.getInstance());
        initView();
        // Replaces the list's layout parameters with match-parent width and wrap-content height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        plus_elv.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before the base teardown runs.
        ClinicModel.getInstance().remove(observerWizard);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests data again on every resume, so returning from PlusInfoActivity shows the
        // current list.
        initData();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("付费加号");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlusPayListActivity.this.finish();
            }
        });
        setRightLayoutVisibility(View.GONE);
    }

    private void initData() {
        getDocPayPlus();
    }

    private void getDocPayPlus() {
        // The command receives its own Bundle copy instead of mBundle itself.
        mController.processCommand(RequestKey.DOCTORE_GETPAYPLUS_CODE, (Bundle) mBundle.clone());
    }

    /**
     * Builds a new adapter after each successful load and expands every group so all items show at
     * once.
     */
    private void initListView() {
        adapter = new PlusPayAdapter();
        plus_elv.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            plus_elv.expandGroup(i);
        }

        plus_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Bundle bundle = new Bundle();
                // The selected item's id is passed under the key "plusid".
                bundle.putLong("plusid", itemList.get(groupPosition).get(childPosition).getId());
                ActivitySkipUtil.startIntent(PlusPayListActivity.this, PlusInfoActivity.class, bundle);
                return true;
            }
        });
    }

    private void initView() {
        plus_elv = (ExpandableListView) findViewById(R.id.plus_elv);
        plus_info_alert_patient_btn = (RelativeLayout) findViewById(R.id.plus_info_alert_patient_btn);
    }

    /**
     * Shows the list and hides the alert view.
     */
    private void goneView() {
        plus_info_alert_patient_btn.setVisibility(View.GONE);
        plus_elv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the alert view and hides the list.
     */
    private void showGoneView() {
        plus_info_alert_patient_btn.setVisibility(View.VISIBLE);
        plus_elv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A click on the view with id plus_info_alert_patient_btn sends the same request again.
        switch (v.getId()) {
        case R.id.plus_info_alert_patient_btn:
            getDocPayPlus();
            break;
        }
    }

    /**
     * Groups the loaded items by their plusdate+timelogo string. For example, keys "PA", "PB",
     * "PA" give groupList ["PA", "PB"] and itemList [[first, third], [second]]. Groups are not
     * sorted.
     */
    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        goneView();
        // Only groupList is reset here; itemList is replaced only inside the non-empty branch.
        groupList = new ArrayList<String>();
        mList = ClinicModel.getInstance().getPlusPayList();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                String t = mList.get(i).getPlusdate() + mList.get(i).getTimelogo();
                if (groupList.size() == 0) {
                    groupList.add(t);
                } else {
                    boolean isAdd = true;
                    // A key is appended only if String.equals finds no identical key, so
                    // duplicates collapse into one group.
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
            itemList = new ArrayList<List<PlusListInfo>>();
            for (int i = 0; i < groupList.size(); i++) {
                List<PlusListInfo> plusList = new ArrayList<PlusListBean.PlusListInfo>();
                for (int j = 0; j < mList.size(); j++) {
                    // Rebuilds the key the same way as above, so every item lands in exactly one
                    // group.
                    if (groupList.get(i).equals(mList.get(j).getPlusdate() + mList.get(j).getTimelogo())) {
                        plusList.add(mList.get(j));
                    }
                }
                itemList.add(plusList);
            }

        }
        // With a null or empty list, the alert view is shown and no adapter is built.
        if (mList == null || mList.size() == 0) {
            showGoneView();
        } else {
            initListView();
        }
    }

    /**
     * Reads the activity's groupList and itemList directly and uses positions as ids.
     */
    public class PlusPayAdapter extends BaseExpandableListAdapter {

        /**
         * Overwritten on each getChildView call and used only within that call.
         */
        private String yesOrNo;

        public int getGroupCount() {
            return groupList.size();
        }

        public int getChildrenCount(int groupPosition) {
            return itemList.get(groupPosition).size();
        }

        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        public Object getChild(int groupPosition, int childPosition) {
            return itemList.get(groupPosition).get(childPosition);
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ViewHolderGroup holderGroup;
            if (convertView == null) {
                holderGroup = new ViewHolderGroup();
                convertView = LayoutInflater.from(PlusPayListActivity.this).inflate(R.layout.plus_group_item_layout, null);
                holderGroup.date = (TextView) convertView.findViewById(R.id.plus_group_item_date);
                convertView.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }
            // Stores the group position under one resource-id key and -1 under the child key, so a
            // tag of -1 marks a header row.
            convertView.setTag(R.drawable.add_code_n, groupPosition);
            convertView.setTag(R.drawable.add_code_p, -1);
            holderGroup.date.setText(groupList.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ViewHolerChild holer;
            if (convertView == null) {
                holer = new ViewHolerChild();
                convertView = LayoutInflater.from(PlusPayListActivity.this).inflate(R.layout.plus_item_layout, null);
                holer.name = (TextView) convertView.findViewById(R.id.plus_item_name);
                holer.time = (TextView) convertView.findViewById(R.id.plus_item_time);
                holer.fufei = (TextView) convertView.findViewById(R.id.plus_fufei);
                holer.queren = (TextView) convertView.findViewById(R.id.plus_queren);
                holer.headIV = (ImageView) convertView.findViewById(R.id.plus_pay2plus_headpic_iv);
                convertView.setTag(holer);
            } else {
                holer = (ViewHolerChild) convertView.getTag();
            }
            convertView.setTag(R.drawable.add_code_n, groupPosition);
            convertView.setTag(R.drawable.add_code_p, childPosition);
            holer.name.setText(itemList.get(groupPosition).get(childPosition).getClientname());
            // Shows the same plusdate+timelogo text that forms the group key.
            holer.time.setText(itemList.get(groupPosition).get(childPosition).getPlusdate() + itemList.get(groupPosition).get(childPosition).getTimelogo());
            holer.fufei.setText(itemList.get(groupPosition).get(childPosition).getStatus());

            // An isconfirmtime of 1 shows the "已确认" (confirmed) label; any other value shows "未确认"
            // (not confirmed).
            if (itemList.get(groupPosition).get(childPosition).getIsconfirmtime() == 1) {
                yesOrNo = "已确认";
            } else {
                yesOrNo = "未确认";
            }

            holer.queren.setText(yesOrNo);
            // Loads the patient's head picture into the row through PicassoUtil.
            PicassoUtil.display(PlusPayListActivity.this, holer.headIV, itemList.get(groupPosition).get(childPosition).getHeadpic());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private class ViewHolerChild {
            private TextView name;
            private TextView time;
            private TextView fufei;
            private TextView queren;
            private ImageView headIV;
        }

        private class ViewHolderGroup {
            private TextView date;
        }
    }

}
