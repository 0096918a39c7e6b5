/*
 * Adapts patient groups and their patients to an ExpandableListView, with each group as a header
 * row and its patients as child rows. The constructor registers a child-click listener and then
 * runs init(). init() loads the groups once from the PatientFriendModel singleton, adds up their
 * counts into mPatientCount, and stores each group's filtered patients in a SparseArray keyed by
 * group id. Every group or child lookup goes from position, to the group in mPatientGroupDBList,
 * to its id, to the list in mPatientListByGroup. Because of that chain, the two structures must
 * stay in step. Child rows are built by the static PatientListAdapter.getPatientItemView.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.patient.PatientByGroupFilter;

import java.util.List;

/**
 * 显示患者列表的适配器(按分组显示,便于查询)
 *
 */
public class PatientListByGroupAdapter extends BaseExpandableListAdapter {

    private final Context mContext;//上下文
    private int mPatientCount;//患者总人数
    /**
     * Holds the groups in model order, and a group's index in this list is its group position in
     * the view.
     */
    private List<PatientGroupDB> mPatientGroupDBList;//分组
    private ExpandableListView mExpandableListView;
    /**
     * This may be null, since the two-argument constructor passes null, and it is handed as-is to
     * getPatientFriendList in init().
     */
    private List<CommonFilter<PatientFriendDB>> mFilterList;

    /**
     * key ---group id ;value ---患者列表<==>每个id对应一个分组
     */
    private SparseArray<List<PatientFriendDB>> mPatientListByGroup;

    /**
     * 初始化适配器
     *
     * @param context            activity上下文
     * @param expandableListView 对应的listview
     * @param list               过滤条件list
     */
    public PatientListByGroupAdapter(Context context, ExpandableListView expandableListView, List<CommonFilter<PatientFriendDB>> list) {
        this.mContext = context;
        this.mExpandableListView = expandableListView;
        mPatientListByGroup = new SparseArray<List<PatientFriendDB>>();
        mFilterList = list;
        // The listener reads mPatientGroupDBList and mPatientListByGroup, which init() fills in
        // the next step.
        this.mExpandableListView.setOnChildClickListener(mOnChildClickListener);
        init();
    }

    public PatientListByGroupAdapter(Context context, ExpandableListView expandableListView) {
        this(context, expandableListView, null);
    }

    /**
     * 初始化
     */
    private void init() {
        // Reset before summing, so the total reflects only this load.
        mPatientCount = 0;
        mPatientGroupDBList = PatientFriendModel.getInstance().getPatientGroupList(); //得到患者分组列表
        for (int j = 0; j < mPatientGroupDBList.size(); j++) {
            PatientGroupDB item = mPatientGroupDBList.get(j);//获得一个分组
            // The total is the sum of each group's own getCount(), not the sizes of the filtered
            // lists, so it may differ from the number of child rows shown.
            mPatientCount += item.getCount();
            // The filtered full list is fetched again for every group and then narrowed with a
            // PatientByGroupFilter for this group's id.
            List<PatientFriendDB> patientFriendDBs = PatientFriendModel.getPatientFriendList(PatientFriendModel.getInstance().getPatientFriendList(mFilterList), new PatientByGroupFilter(item.getGroupid()));//得到改分组的病人列表
            // An entry is put for every group, even when its list is empty. If two groups share an
            // id, only the list put last is kept.
            mPatientListByGroup.put(item.getGroupid(), patientFriendDBs);//将分组id和该分组下的患者列表放入sparsearray,以id为对应关系
        }
        notifyDataSetChanged();
    }

    public void updateExpandableView() {

        for (int i = 0; i < mPatientGroupDBList.size(); i++) {
            PatientGroupDB item = mPatientGroupDBList.get(i);
            // Only the first group whose id is 0 is expanded, and the break stops the search
            // there.
            if (item.getGroupid() == 0) {
                int groupPosition = i;
                mExpandableListView.expandGroup(groupPosition);
                break;
            }
        }

        // When the summed counts are zero, every group is expanded. For example, three groups that
        // each report count 0 expand positions 0, 1 and 2.
        if (mPatientCount == 0) { //mPatientCount为0表示分组为空,展开所有分组
            int groupCount = mPatientGroupDBList.size();
            for (int i = 0; i < groupCount; i++) {
                mExpandableListView.expandGroup(i);
            }
        }
    }

    public int getPatientCount() {
        return mPatientCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves position to group id and then to the stored list. init() puts a key for each
        // loaded group, so each position maps to an entry.
        int groupID = mPatientGroupDBList.get(groupPosition).getGroupid();
        return mPatientListByGroup.get(groupID).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPatientGroupDBList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mPatientGroupDBList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is simply the group's position.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ViewHolderGroup viewHolderGroup;

        if (convertView == null) {
            viewHolderGroup = new ViewHolderGroup();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_group, null);

            viewHolderGroup.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_group_nameTextView);
            viewHolderGroup.checkBox = (CheckBox) convertView.findViewById(R.id.listview_item_group_checkBox);
            viewHolderGroup.indicatorImageView = (ImageView) convertView.findViewById(R.id.listview_item_group_indicatorImageView);
            viewHolderGroup.patientCountInGroupTextView = (TextView) convertView.findViewById(R.id.listview_item_group_patientCountInGroupTextView);
            // These visibilities are set only when the row is first inflated, and a recycled row
            // keeps them.
            viewHolderGroup.checkBox.setVisibility(View.GONE);
            viewHolderGroup.patientCountInGroupTextView.setVisibility(View.VISIBLE);

            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }

        PatientGroupDB patientGroupDB = mPatientGroupDBList.get(groupPosition);//获得组
        viewHolderGroup.nameTextView.setText(patientGroupDB.getGroupname());//设置组名字
        // A group reporting count 5 shows "[5]".
        viewHolderGroup.patientCountInGroupTextView.setText("[" + patientGroupDB.getCount() + "]");//设置组人数

        //根据是否展开,设置展开图标
        int resID;
        // The icon comes from the list view's current expansion state, not from the isExpanded
        // argument.
        if (mExpandableListView.isGroupExpanded(groupPosition)) {//当前小组是否展开
            resID = R.drawable.group_indicator_down1;
        } else {
            resID = R.drawable.group_indicator_right1;
        }
        viewHolderGroup.indicatorImageView.setImageResource(resID);
        return convertView;
    }

    private class ViewHolderGroup {
        private TextView nameTextView;
        private CheckBox checkBox;
        private ImageView indicatorImageView;
        private TextView patientCountInGroupTextView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        int groupID = mPatientGroupDBList.get(groupPosition).getGroupid();
        return mPatientListByGroup.get(groupID).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        PatientGroupDB patientGroupDB = mPatientGroupDBList.get(groupPosition);
        List<PatientFriendDB> patientFriendDBs = mPatientListByGroup.get(patientGroupDB.getGroupid());//根据分组信息得到改分组的病人列表
        PatientFriendDB patientFriendDB = patientFriendDBs.get(childPosition);

        // Inflating, recycling convertView and filling the patient row are all left to the shared
        // static helper.
        View view = PatientListAdapter.getPatientItemView(mContext, convertView, patientFriendDB);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Finds the clicked patient the same way getChild does and puts its id and type into a Bundle
     * under "chatID" and "chatType". It returns true, so the list view treats the click as
     * handled.
     */
    private ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            PatientGroupDB patientGroupDB = mPatientGroupDBList.get(groupPosition);//获得改分组信息

            List<PatientFriendDB> patientItemBeans = mPatientListByGroup.get(patientGroupDB.getGroupid());//获得该分组的病人列表
            PatientFriendDB patientFriendDB = patientItemBeans.get(childPosition);//得到该分组的一个病人patientFriendDB
            Bundle bundle = new Bundle();//将该病人的信息放到bundle中
            bundle.putInt("chatID", patientFriendDB.getPatientID());//获得病人ID
            bundle.putInt("chatType", patientFriendDB.getPatientType());//获得病人类型
            return true;
        }
    };
}
