/*
 * Lets the user rename a patient group and pick its members from every group, then sends the edit
 * as one request. `onCreate` loads the group by the `groupid` extra and builds the friend filter
 * before `initView` creates the inner adapter, because the adapter reads both while it fills its
 * data. The adapter keeps check flags on item beans grouped by group id and calls `mGkCallback`
 * after each change, which refreshes the selected count and the select-all box. Saving joins the
 * checked patient IDs and hands them to the controller. A success message broadcasts two
 * list-refresh intents and closes the screen. Group id 0 is treated as a locked group throughout.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.bean.PatientGroupItemBean;
import com.zenmevo.base.bean.PatientItemBean;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.patient.PatientByGroupFilter;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupUpdateActivity extends BaseActivity {
    public final String TAG = this.getClass().getSimpleName();
    private ExpandableListView mListView;
    private TextView countTextView;
    private ButtonView updateButtonView;
    private EditText mNameEditText;
    private ImageView nameClearImageView;
    private CheckBox mAllCheckBox;

    private PatientListByGroupForGroupUpdateAdapter mAdapter;
    /**
     * Base filter for every patient query in the adapter (friends only, via
     * `PatientListByFriendFilter(true)`). It must exist before the adapter is built, since `init`
     * uses it at once.
     */
    private List<CommonFilter<PatientFriendDB>> mBasePatientFilter;
    private PatientGroupDB mPatientGroupDB;
    /**
     * Id of the group being edited, read from the `groupid` extra. When it is 0, the name box is
     * disabled and patients listed under group 0 cannot be checked or unchecked.
     */
    private int mGroupID;

    private IController mChatController;
    /**
     * The adapter calls this after any change to a check flag, so the count text and the
     * select-all box follow the list state.
     */
    private GKCallback mGkCallback = new GKCallback() {
        @Override
        public void response(Object object) {
            updateView();
        }
    };

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);

        updatePatientView();
        finish();
    }

    private void updatePatientView() {
        // Two broadcasts go to the same action, one with tag 158 and one with tag 189. Each
        // receiver tells them apart only by the `tag` extra.
        Intent tagIntent = new Intent("com.zenmevo.yp.session.list.view");
        tagIntent.putExtra("tag", 158);
        sendBroadcast(tagIntent);

        Intent groupIntent = new Intent("com.zenmevo.yp.session.list.view");
        groupIntent.putExtra("tag", 189);
        sendBroadcast(groupIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_group_update);

        Bundle mBundle = getIntent().getExtras();
        // `Bundle.getInt` returns 0 when the key is absent, so a missing extra makes this screen
        // edit group 0 in its locked mode.
        mGroupID = mBundle.getInt("groupid");
        // Loaded before `initView`, because the title and the name box both read the group name
        // from it.
        mPatientGroupDB = PatientFriendModel.getInstance().getPatientGroupByID(mGroupID);
        mChatController = new GKController(this, SessionControllerStrategy.getInstance());

        mBasePatientFilter = new ArrayList<CommonFilter<PatientFriendDB>>();
        mBasePatientFilter.add(new PatientListByFriendFilter(true));
        initView();

    }

    private void initView() {
        initTitleBar();
        mListView = (ExpandableListView) findViewById(R.id.activity_patient_group_update_listView);
        countTextView = (TextView) findViewById(R.id.activity_patient_group_update_selectedCountTextView);
        updateButtonView = (ButtonView) findViewById(R.id.activity_patient_group_update_SureButtonView);
        mNameEditText = (EditText) findViewById(R.id.activity_patient_group_update_nameEditText);
        nameClearImageView = (ImageView) findViewById(R.id.activity_patient_group_update_clearTextImageView);
        mAllCheckBox = (CheckBox) findViewById(R.id.activity_patient_group_update_allCheckBox);

        // The constructor registers a child-click listener on `mListView` and loads all data. The
        // list view must therefore be looked up before this line.
        mAdapter = new PatientListByGroupForGroupUpdateAdapter();
        mListView.setAdapter(mAdapter);
        // The initial name is set before the watcher is attached, so this fill does not fire it.
        // The clear icon is shown explicitly a few lines below instead.
        mNameEditText.setText(mPatientGroupDB.getGroupname());
        mNameEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so the clear icon hides when the box holds
                // only spaces.
                if (StrUtil.isEmpty(s.toString().trim())) {
                    nameClearImageView.setVisibility(View.GONE);
                } else {
                    nameClearImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts visible because the box was just filled with the current name. `updateView` hides
        // it again for group 0.
        nameClearImageView.setVisibility(View.VISIBLE);
        nameClearImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNameEditText.getText().clear();
                nameClearImageView.setVisibility(View.GONE);
            }
        });

        mAllCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A `CheckBox` has already toggled when its click listener runs, so `isChecked()`
                // is the new state to apply to every unlocked patient.
                mAdapter.updateAllCheckStatus(mAllCheckBox.isChecked());
            }
        });
        // create or update patient group
        updateButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the current checked patients. `updatePatientGroup` re-reads the checked
                // list itself, so the list passed here only matches what it sends.
                updatePatientGroup(mGroupID, mAdapter.getCheckedPatientFriendList());
            }
        });

        // First sync of the count text and select-all box with the pre-checked members set up by
        // the adapter.
        updateView();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        setCenterText(mPatientGroupDB.getGroupname());
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PatientGroupUpdateActivity.this.finish();

            }
        });
    }


    private void updateView() {

        // For group 0 the name cannot be edited, and the clear icon is hidden so the name cannot
        // be wiped.
        if (mGroupID == 0) {
            mNameEditText.setEnabled(false);
            nameClearImageView.setVisibility(View.GONE);
        }

        int allCount = mAdapter.getAllCount();
        int selectedCount = mAdapter.getSelectedCount();
        updateSelectedCountTextView(selectedCount);
        // Select-all shows checked only when every listed patient is checked. For example, 5 of 5
        // gives checked and 4 of 5 gives unchecked. An empty list gives 0 == 0 and also shows
        // checked.
        mAllCheckBox.setChecked(allCount == selectedCount);
    }

    private void updateSelectedCountTextView(int selectedCount) {
        // Shows "N patients selected" in Chinese, with the count placed between two fixed strings.
        countTextView.setText("已选择" + selectedCount + "位患者");
    }

    private void updateAllCheckBox(int allCount, int selectedCount) {
    }

    /**
     * Checks the name, then sends group id, name, comma-joined patient IDs and their count to the
     * controller under the edit-group request key. Both parameters go unused: the body reads
     * `mGroupID` and the adapter directly.
     */
    public void updatePatientGroup(int groupID, List<PatientFriendDB> patientFriendDBs) {
        String groupName = mNameEditText.getText().toString();
        // Only the name check can stop the request. An empty member list is still sent, with an
        // empty `clientids` string and count 0.
        if (StrUtil.isEmpty(groupName)) {
            showToastShort("组名不能为空");
            return;
        }

        setLoadingDialogText("正在修改");

        String patientIDs = "";
        int count = 0;
        // The count comes from the same checked list as the IDs below, so `count` equals the
        // number of joined IDs.
        count = mAdapter.getCheckedPatientFriendList().size();
        for (PatientFriendDB question : mAdapter.getCheckedPatientFriendList()) {
            // Each ID gets a trailing comma. For example, IDs 7 and 12 build "7,12,", and the next
            // step cuts it to "7,12".
            patientIDs = patientIDs + question.getPatientID() + ",";
        }
        // The guard keeps `substring` from running on an empty string when nothing is checked.
        if (!StrUtil.isEmpty(patientIDs)) {
            patientIDs = patientIDs.substring(0, patientIDs.length() - 1);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("groupid", mGroupID);
        bundle.putString("name", groupName);
        bundle.putString("clientids", patientIDs);
        bundle.putInt("count", count);
        // The reply arrives through the base activity's message handling. Success leads to
        // `handleSuccessMessage` above.
        mChatController.processCommand(RequestKey.DOCTOR_EDIT_PATIENT_GROUP_CODE, bundle);
    }


    /**
     * Two-level list where each row group is a patient group and each child is a patient with a
     * check flag. Only groups that hold at least one filtered patient are listed.
     */
    public class PatientListByGroupForGroupUpdateAdapter extends BaseExpandableListAdapter {

        /**
         * Listed groups, in the order the model returns them.
         */
        private List<PatientGroupItemBean> mGroupList = new ArrayList<PatientGroupItemBean>();
        /**
         * Patient items keyed by group id. Every group in `mGroupList` has a non-empty entry here,
         * and the lookup methods below rely on that without null checks.
         */
        private SparseArray<List<PatientItemBean>> mPatientListList = new SparseArray<List<PatientItemBean>>();

        public PatientListByGroupForGroupUpdateAdapter() {
            super();

            // Child clicks on the row are routed to the same toggle as the child checkbox.
            mListView.setOnChildClickListener(mOnChildClickListener);
            init();
        }

        private ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Clicks on patients of group 0 are swallowed while group 0 is being edited.
                // Returning true marks the click as handled either way.
                if (mGroupID == 0 && mGroupList.get(groupPosition).getPatientGroupDB().getGroupid() == 0) {
                    return true;
                }
                changeItemCheckedStatus(groupPosition, childPosition);
                return true;

            }
        };

        /**
         * Builds both collections from the model. Patients already in the edited group start
         * checked, and so does that group's own header.
         */
        private void init() {
            List<PatientGroupDB> mPatientGroupDBList = PatientFriendModel.getInstance().getPatientGroupList();

            for (PatientGroupDB patientGroupDB : mPatientGroupDBList) {
                // Re-queries all friend patients for each group, then narrows them to those whose
                // group matches this one.
                List<PatientFriendDB> patientFriendDBs = PatientFriendModel.getPatientFriendList(
                        PatientFriendModel.getInstance().getPatientFriendList(mBasePatientFilter),
                        new PatientByGroupFilter(patientGroupDB.getGroupid()));
                List<PatientItemBean> patientItemBeans = new ArrayList<PatientItemBean>();
                for (PatientFriendDB patientFriendDB : patientFriendDBs) {
                    PatientItemBean patientItemBean = new PatientItemBean(patientFriendDB, false);
                    if (patientGroupDB.getGroupid() == mGroupID) {
                        patientItemBean.setChecked(true);
                    }
                    patientItemBeans.add(patientItemBean);
                }

                // Empty groups are skipped entirely: no map entry and no header. This keeps the
                // map lookups in the other methods non-null.
                if (patientItemBeans.size() > 0) {
                    mPatientListList.put(patientGroupDB.getGroupid(), patientItemBeans);
                    PatientGroupItemBean groupItemBean = new PatientGroupItemBean(patientGroupDB, false);
                    if (patientGroupDB.getGroupid() == mGroupID) {
                        groupItemBean.setChecked(true);
                    }
                    mGroupList.add(groupItemBean);
                }


            }

            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return mGroupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Depends on the invariant that every listed group has a patient list in the map.
            PatientGroupItemBean groupItem = mGroupList.get(groupPosition);
            int groupID = groupItem.getPatientGroupDB().getGroupid();
            List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);
            return patientItemBeans.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            PatientGroupItemBean groupItem = mGroupList.get(groupPosition);
            int groupID = groupItem.getPatientGroupDB().getGroupid();
            List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);
            return patientItemBeans.get(childPosition);
        }

        /**
         * Ids are plain positions. `hasStableIds` still reports true.
         */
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
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            final PatientGroupItemBean patientGroupItemBean = mGroupList.get(groupPosition);
            final PatientGroupDB groupDB = patientGroupItemBean.getPatientGroupDB();
            ViewHolderGroup holderGroup;
            // A new row is inflated only when none is recycled. Its views are cached in a holder
            // stored as the row's tag.
            if (convertView == null) {
                holderGroup = new ViewHolderGroup();
                convertView = LayoutInflater.from(PatientGroupUpdateActivity.this).inflate(R.layout.listview_item_group, null);
                holderGroup.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_group_nameTextView);
                holderGroup.checkBox = (CheckBox) convertView.findViewById(R.id.listview_item_group_checkBox);
                holderGroup.indicatorImageView = (ImageView) convertView.findViewById(R.id.listview_item_group_indicatorImageView);
                holderGroup.patientCountInGroupTextView = (TextView) convertView.findViewById(R.id.listview_item_group_patientCountInGroupTextView);
                holderGroup.checkBox.setVisibility(View.VISIBLE);
                // The per-group patient count is hidden on this screen, and the group checkbox is
                // shown.
                holderGroup.patientCountInGroupTextView.setVisibility(View.GONE);
                convertView.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }
            holderGroup.nameTextView.setText(groupDB.getGroupname());

            holderGroup.checkBox.setChecked(patientGroupItemBean.isChecked());
            // The arrow image follows the list view's current expanded state for this position.
            int resID = mListView.isGroupExpanded(groupPosition) ? R.drawable.group_indicator_down : R.drawable.group_indicator_right;
            holderGroup.indicatorImageView.setImageResource(resID);
            holderGroup.checkBox.setVisibility(View.VISIBLE);
            holderGroup.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The header box toggles the whole group from the bean's flag, not from the
                    // box's own state. It then redraws and refreshes the count and select-all box.
                    updatePatientGroup(patientGroupItemBean, groupDB, !patientGroupItemBean.isChecked());
                    notifyDataSetChanged();
                    mGkCallback.response(null);
                }
            });

            // Only the header of group 0, while group 0 is edited, is made unclickable.
            if (mGroupID == 0 && mGroupID == groupDB.getGroupid()) {
                holderGroup.checkBox.setClickable(false);
            }

            return convertView;
        }

        /**
         * Sets the header flag and the flag of every patient in that group to the same value.
         */
        private void updatePatientGroup(PatientGroupItemBean patientGroupItemBean, PatientGroupDB groupDB, boolean isChecked) {
            patientGroupItemBean.setChecked(isChecked);
            List<PatientItemBean> patientItemBeans = mPatientListList.get(groupDB.getGroupid());
            for (int i = 0; i < patientItemBeans.size(); i++) {
                patientItemBeans.get(i).setChecked(isChecked);
            }
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            PatientGroupItemBean patientGroupItem = mGroupList.get(groupPosition);
            PatientGroupDB patientGroupDB = patientGroupItem.getPatientGroupDB();
            List<PatientItemBean> patientItemBeans = mPatientListList.get(patientGroupDB.getGroupid());
            final PatientItemBean patientItemBean = patientItemBeans.get(childPosition);
            PatientFriendDB patientFriendDB = patientItemBean.getPatientFriendDB();
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PatientGroupUpdateActivity.this).inflate(R.layout.listview_item_patient, null);
                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.listview_item_patient_checkBox);
                viewHolder.checkBoxRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.listview_item_patient_checkBoxRelativeLayout);
                viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.listview_item_patient_headImageView);
                viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_nameTextView);
                viewHolder.tagTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_descriptionTextView);
                viewHolder.feeTypeTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_feeTypeTextView);

                viewHolder.checkBoxRelativeLayout.setVisibility(View.VISIBLE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameTextView.setText(patientFriendDB.getName());
            String tag = patientFriendDB.getTag();
            // The text is cleared explicitly when there is no tag, so a recycled row does not keep
            // the previous patient's tag.
            if (!StrUtil.isEmpty(tag))
                viewHolder.tagTextView.setText(tag);
            else
                viewHolder.tagTextView.setText("");

            //update feetype state
            FeeType.updateFeeTypeTextView(PatientGroupUpdateActivity.this, patientFriendDB, viewHolder.feeTypeTextView);

            String PicPath = patientFriendDB.getHeadpic();
            if (!StrUtil.isEmpty(PicPath)) {

                PicassoUtil.display(PatientGroupUpdateActivity.this, viewHolder.headImageView, PicPath);
            } else {
                // Cancels any pending image load on this recycled view before showing the
                // placeholder. Otherwise a late load could replace it.
                PicassoUtil.getPicasso(PatientGroupUpdateActivity.this).cancelRequest(viewHolder.headImageView);
                viewHolder.headImageView.setImageResource(R.drawable.dm_head_placeholder);
            }

            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The box is redrawn from the bean each time. The bean, not the view, holds the check
            // state.
            viewHolder.checkBox.setChecked(patientItemBean.isChecked());
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeItemCheckedStatus(groupPosition, childPosition);
                }
            });
            // Patient boxes under group 0 are locked while group 0 is edited, matching the
            // child-click guard.
            if (mGroupID == 0 && mGroupID == patientGroupDB.getGroupid()) {
                viewHolder.checkBox.setClickable(false);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Applies one check state to every group except the locked group 0 case, updating both
         * header and patient flags.
         */
        public void updateAllCheckStatus(boolean isChecked) {
            for (PatientGroupItemBean patientGroupItem : mGroupList) {
                int groupID = patientGroupItem.getPatientGroupDB().getGroupid();
                if (groupID == mGroupID && mGroupID == 0) {
                    continue;
                }
                List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);
                for (PatientItemBean patientItemBean : patientItemBeans) {
                    patientItemBean.setChecked(isChecked);
                }
                patientGroupItem.setChecked(isChecked);
            }
            // The callback runs before the redraw. It only reads bean flags, so this order does
            // not change the counts shown.
            mGkCallback.response(null);
            notifyDataSetChanged();
        }

        /**
         * Collects checked patients in group order, then child order. This list feeds the selected
         * count and the save request.
         */
        public List<PatientFriendDB> getCheckedPatientFriendList() {
            List<PatientFriendDB> list = new ArrayList<PatientFriendDB>();
            for (PatientGroupItemBean patientGroupItem : mGroupList) {
                int groupID = patientGroupItem.getPatientGroupDB().getGroupid();
                List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);
                for (PatientItemBean patientItemBean : patientItemBeans) {
                    if (patientItemBean.isChecked()) {
                        list.add(patientItemBean.getPatientFriendDB());
                    }
                }
            }

            return list;
        }

        public int getSelectedCount() {
            return getCheckedPatientFriendList().size();
        }

        /**
         * Sums patient counts over listed groups. For example, groups with 3 and 2 patients give
         * 5.
         */
        public int getAllCount() {
            int count = 0;
            for (PatientGroupItemBean patientGroupItem : mGroupList) {
                int groupID = patientGroupItem.getPatientGroupDB().getGroupid();
                count += mPatientListList.get(groupID).size();
            }

            return count;
        }


        /**
         * Computes the same total as `getAllCount`, by the same walk over listed groups.
         */
        public int getChildrenCount() {
            int count = 0;
            for (PatientGroupItemBean patientGroupItem : mGroupList) {
                int groupID = patientGroupItem.getPatientGroupDB().getGroupid();
                List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);
                count += patientItemBeans.size();
            }

            return count;
        }

        /**
         * Flips one patient, then rechecks its header. The header is checked only if every patient
         * in the group is. For example, with two of three already checked, checking the third also
         * checks the header.
         */
        private void changeItemCheckedStatus(int groupPosition, int childPosition) {
            PatientGroupItemBean patientGroupItem = mGroupList.get(groupPosition);
            List<PatientItemBean> patientItemBeans = mPatientListList.get(patientGroupItem.getPatientGroupDB().getGroupid());
            PatientItemBean patientItemBean = patientItemBeans.get(childPosition);
            patientItemBean.setChecked(!patientItemBean.isChecked());

            boolean isCheckedAll = true;
            for (PatientItemBean patientItem : patientItemBeans) {
                if (!patientItem.isChecked()) {
                    isCheckedAll = false;
                    break;
                }
            }
            patientGroupItem.setChecked(isCheckedAll);
            notifyDataSetChanged();
            mGkCallback.response(null);
        }

        /**
         * Sets every group and patient to one state, including group 0 even when it is the edited
         * group.
         */
        public void setCheckedStatusForAll(boolean isChecked) {
            for (PatientGroupItemBean patientGroupItem : mGroupList) {
                patientGroupItem.setChecked(isChecked);
                int groupID = patientGroupItem.getPatientGroupDB().getGroupid();
                List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);
                for (PatientItemBean patientItemBean : patientItemBeans) {
                    patientItemBean.setChecked(isChecked);
                }
            }
            mGkCallback.response(null);
            notifyDataSetChanged();
        }

        /**
         * Cached views of a patient row, stored as the row's tag.
         */
        private class ViewHolder {
            private CheckBox checkBox;
            private RelativeLayout checkBoxRelativeLayout;
            private ImageView headImageView;
            private TextView nameTextView;
            private TextView tagTextView;
            private TextView feeTypeTextView;
        }

        /**
         * Cached views of a group header row.
         */
        private class ViewHolderGroup {
            private TextView nameTextView;
            private CheckBox checkBox;
            private ImageView indicatorImageView;
            private TextView patientCountInGroupTextView;
        }
    }


}
