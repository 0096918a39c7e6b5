/*
 * Shows patient groups and their patients in an ExpandableListView for choosing patients, in one
 * of two modes set by mTag. In mode 1 checkboxes are hidden, and a child click reports that
 * patient to the callback as a Bundle. In mode 2 checkboxes are shown and patients are selected: a
 * group checkbox sets all its patients, and a patient toggle goes through changeItemCheckedStatus,
 * which recomputes the group's flag. init() wraps each group's filtered patients in unchecked
 * PatientItemBean objects and keeps only groups that have patients. Each change of checked state
 * calls notifyDataSetChanged and GKCallback.response(null). Callers read the selection with
 * getCheckedPatientFriendList or set it in bulk with setCheckedStatusForAll.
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
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.PatientGroupItemBean;
import com.zenmevo.base.bean.PatientItemBean;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.patient.PatientByGroupFilter;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示患者列表的适配器(按分组显示,便于查询)
 *
 */
public class PatientListByGroupForSelectAdapter extends BaseExpandableListAdapter {

    private Context mContext;//activity上下文
    private ExpandableListView mExpandableListView;
    /**
     * Only 1 and 2 are handled. Any other value leaves checkbox visibility as the layout defines
     * it and makes child clicks do nothing.
     */
    private int mTag;//是否显示checkbox的标志=1表示不显示
    /**
     * This must be non-null whenever a checked state changes, or when a patient is clicked in mode
     * 1, because those paths call response on it directly.
     */
    private GKCallback mGkCallback;
    /**
     * Holds only groups that have at least one patient, in model order. Group positions index into
     * this list, not the model's group list.
     */
    private List<PatientGroupItemBean> mGroupList;//分组列表
    /**
     * Keyed by group id. The checked flags on these PatientItemBean objects are the selection
     * state read by getCheckedPatientFriendList.
     */
    private SparseArray<List<PatientItemBean>> mPatientListList;//患者列表
    private List<CommonFilter<PatientFriendDB>> mFilterList;//过滤条件列表

    /**
     * 初始化适配器
     * @param context activity上下文
     * @param expandableListView 对应的listview
     * @param list 过滤条件list
     * @param tag 是否显示checkbox的标志=1表示不显示
     */
    public PatientListByGroupForSelectAdapter(Context context, ExpandableListView expandableListView, List<CommonFilter<PatientFriendDB>> list, int tag,
                                              GKCallback callback) {
        this.mContext = context;
        this.mExpandableListView = expandableListView;
        this.mTag = tag;
        this.mGkCallback = callback;
        mGroupList = new ArrayList<PatientGroupItemBean>();
        mPatientListList = new SparseArray<List<PatientItemBean>>();
        mFilterList = list;

        // Only null is replaced by the default filter. An empty list passed in stays empty, so no
        // filter is applied.
        if (mFilterList == null) {//没有设置过滤条件使用默认的
            mFilterList = new ArrayList<CommonFilter<PatientFriendDB>>();
            mFilterList.add(new PatientListByFriendFilter(true));
        }

        mExpandableListView.setOnChildClickListener(mOnChildClickListener);

        init();
    }

    public PatientListByGroupForSelectAdapter(Context context, ExpandableListView expandableListView, int tag, GKCallback callback) {
        this(context, expandableListView, null, tag, callback);
    }

    /**
     * 初始化
     */
    private void init() {
        List<PatientGroupDB> mPatientGroupDBList = PatientFriendModel.getInstance().getPatientGroupList();//得到患者分组列表
        for (PatientGroupDB item : mPatientGroupDBList) {
            // 分组的病人列表
            List<PatientFriendDB> patientFriendDBs = PatientFriendModel.getPatientFriendList(PatientFriendModel.getInstance().getPatientFriendList(mFilterList), new PatientByGroupFilter(item.getGroupid()));
            List<PatientItemBean> patientItemBeans = new ArrayList<PatientItemBean>();
            for (PatientFriendDB patientFriendDB : patientFriendDBs) {//得到病人列表中的PatientFriendDB
                // Every patient starts unchecked.
                PatientItemBean patientItemBean = new PatientItemBean(patientFriendDB, false);
                patientItemBeans.add(patientItemBean);
            }
            // Empty groups are left out of both mGroupList and the map. For example, groups A with
            // 2 patients, B with 0 and C with 1 give position 0 to A and position 1 to C.
            if (patientItemBeans.size() > 0) {//该分组存在病人列表
                mPatientListList.put(item.getGroupid(), patientItemBeans);
                {
                    // The group bean is added together with its map entry, so every group in
                    // mGroupList has a patient list.
                    PatientGroupItemBean patientGroupItemBean = new PatientGroupItemBean(item, false);
                    mGroupList.add(patientGroupItemBean);
                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int groupID = mGroupList.get(groupPosition).getPatientGroupDB().getGroupid();
        return mPatientListList.get(groupID).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions in mGroupList.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ViewHolderGroup viewHolderGroup;

        if (convertView == null) {
            viewHolderGroup = new ViewHolderGroup();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_group_with_checkbox, null);

            viewHolderGroup.patientGroupNameTextView = (TextView) convertView.findViewById(R.id.listview_item_group_with_checkbox_nameTextView);
            viewHolderGroup.patientGroupCheckBox = (CheckBox) convertView.findViewById(R.id.listview_group_item_with_checkbox_checkBox);
            viewHolderGroup.patientGroupImageView = (ImageView) convertView.findViewById(R.id.listview_item_group_with_checkbox_imageView);

            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }

        PatientGroupItemBean patientGroupItemBean = mGroupList.get(groupPosition);//获得组
        viewHolderGroup.patientGroupNameTextView.setText(patientGroupItemBean.getPatientGroupDB().getGroupname());//设置组名字
        viewHolderGroup.patientGroupCheckBox.setChecked(mGroupList.get(groupPosition).isChecked());//设置checkbox

        //根据是否展开,设置展开图标
        int resID;
        if (mExpandableListView.isGroupExpanded(groupPosition)) {//当前小组是否展开
            resID = R.drawable.group_indicator_down;
        } else {
            resID = R.drawable.group_indicator_right;
        }
        viewHolderGroup.patientGroupImageView.setImageResource(resID);

        // Visibility is reapplied on every bind because rows are recycled across groups.
        if (mTag == 1) {//不显示checkbox
            viewHolderGroup.patientGroupCheckBox.setVisibility(View.GONE);
        } else if (mTag == 2) {//显示checkbox
            viewHolderGroup.patientGroupCheckBox.setVisibility(View.VISIBLE);

            // A new listener is set on each bind and captures the current groupPosition, so a
            // recycled row acts on the group it now shows.
            viewHolderGroup.patientGroupCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flips the group flag, so an unchecked group becomes checked and a checked
                    // one becomes unchecked.
                    boolean isChecked = false;//该分组选定状态
                    if (!mGroupList.get(groupPosition).isChecked()) {
                        isChecked = true;
                    }
                    mGroupList.get(groupPosition).setChecked(isChecked);

                    int groupID = mGroupList.get(groupPosition).getPatientGroupDB().getGroupid();//获得分组id
                    List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);//根据分组id获得组所属的病人列表
                    // Applies the group's new state to every patient in it, overwriting any
                    // individual choices.
                    for (int i = 0; i < patientItemBeans.size(); i++) {//设置该分组下所属病人的选中状态
                        patientItemBeans.get(i).setChecked(isChecked);
                    }
                    // Redraws so the child checkboxes show the new state.
                    notifyDataSetChanged();
                    mGkCallback.response(null);//向activity返回结果
                }
            });
        }
        return convertView;
    }

    private class ViewHolderGroup {
        private TextView patientGroupNameTextView;//分组的名字
        private CheckBox patientGroupCheckBox;//分组是否选定
        private ImageView patientGroupImageView;//分组图标
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        int groupID = mGroupList.get(groupPosition).getPatientGroupDB().getGroupid();//获得分组ID
        return mPatientListList.get(groupID).get(childPosition);//从列表中取出病人
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        PatientGroupDB patientGroupDB = mGroupList.get(groupPosition).getPatientGroupDB();//获得分组的信息
        List<PatientItemBean> patientItemBeans = mPatientListList.get(patientGroupDB.getGroupid());//根据分组的信息获得该分组的病人列表
        PatientItemBean patientItemBean = patientItemBeans.get(childPosition);//从患者列表中获取患者
        PatientFriendDB patientFriendDB = patientItemBean.getPatientFriendDB();

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_patient_with_checkbox, null);

            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.listview_item_patient_with_checkbox_checkBox);
            viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.listview_item_patient_with_checkbox_headImageView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_with_checkbox_nameTextView);
            viewHolder.tagTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_with_checkbox_tagTextView);
            viewHolder.feeTypeTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_with_checkbox_feeTypeTextView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameTextView.setText(patientFriendDB.getName());//设置患者名字
        String tag = patientFriendDB.getTag();//获取患者的标签信息
        // The text is cleared explicitly so a recycled row does not keep the previous patient's
        // tag.
        if (!StrUtil.isEmpty(tag)) {
            viewHolder.tagTextView.setText(tag);//设置标签
        } else {
            viewHolder.tagTextView.setText("");
        }

        FeeType.updateFeeTypeTextView(mContext, patientFriendDB, viewHolder.feeTypeTextView);

        String PicPath = patientFriendDB.getHeadpic();//获取的病人头像图片地址
        if (!StrUtil.isEmpty(PicPath)) {
            PicassoUtil.display(mContext, viewHolder.headImageView, PicPath);//设置病人的头像图片
        } else {
            // Cancels any pending Picasso load into this recycled ImageView before setting the
            // placeholder, so an earlier row's image cannot land on it later.
            PicassoUtil.getPicasso(mContext).cancelRequest(viewHolder.headImageView);
            viewHolder.headImageView.setImageResource(R.drawable.dm_head_placeholder);
        }

        if (mTag == 1) {//不显示checkbox
            viewHolder.checkBox.setVisibility(View.GONE);
        } else if (mTag == 2) {//显示checkbox
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The checked state is taken from the bean on every bind, not kept in the view.
            viewHolder.checkBox.setChecked(patientItemBean.isChecked());
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the same toggle as a row click in mode 2.
                    changeItemCheckedStatus(groupPosition, childPosition);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ViewHolder {
        private CheckBox checkBox;//患者是否选中
        private ImageView headImageView;//患者头像
        private TextView nameTextView;//患者名字
        private TextView tagTextView;//标签信息
        private TextView feeTypeTextView;//付费类型
    }

    private ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {

            // Mode 1 reports the patient's id and type under "chatID" and "chatType" and does not
            // touch checked state.
            if (mTag == 1) {
                PatientGroupItemBean patientGroupItemBean = mGroupList.get(groupPosition);//根据位置信息获取分组
                List<PatientItemBean> patientItemBeans = mPatientListList.get(patientGroupItemBean.getPatientGroupDB().getGroupid());//根据分组信息获取该分组的患者列表
                PatientFriendDB patientFriendDB = patientItemBeans.get(childPosition).getPatientFriendDB();//从该分组的患者列表中获取患者信息PatientFriendDB

                Bundle bundle = new Bundle();
                bundle.putInt("chatID", patientFriendDB.getPatientID());//获取该患者
                bundle.putInt("chatType", patientFriendDB.getPatientType());//获取该患者的类型
                mGkCallback.response(bundle);//返回给调用它的activity信息
            } else if (mTag == 2) {
                changeItemCheckedStatus(groupPosition, childPosition);//设置选定状态
            }
            // Returns true in all modes, so the click counts as handled.
            return true;
        }
    };

    /**
     * 得到所有被选择的患者列表
     *
     * @return
     */
    public List<PatientFriendDB> getCheckedPatientFriendList() {
        // Walks groups in display order and patients in list order, so the result follows that
        // order. A patient listed under two groups is added once for each checked entry.
        List<PatientFriendDB> list = new ArrayList<PatientFriendDB>();
        for (PatientGroupItemBean item : mGroupList) {//遍历所有的分组列表
            int groupID = item.getPatientGroupDB().getGroupid();//分组ID
            List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);//获取该分组下的病人列表
            for (PatientItemBean patientItemBean : patientItemBeans) {//遍历病人列表
                if (patientItemBean.isChecked()) {//判断该病人的选中状态
                    list.add(patientItemBean.getPatientFriendDB());//获取该病人
                }
            }
        }
        return list;
    }

    /**
     * Counts patients across all kept groups; for example, groups of 2 and 1 give 3. Empty groups
     * were dropped in init(), so they add nothing.
     */
    public int getChildrenCount() {
        int count = 0;
        for (PatientGroupItemBean item : mGroupList) {
            int groupID = item.getPatientGroupDB().getGroupid();
            List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);
            count += patientItemBeans.size();
        }
        return count;
    }

    /**
     * 设置选定状态
     *
     * @param groupPosition
     * @param childPosition
     */
    private void changeItemCheckedStatus(final int groupPosition,
                                         final int childPosition) {

        PatientGroupItemBean patientGroupItemBean = mGroupList.get(groupPosition);//获得组
        List<PatientItemBean> patientItemBeans = mPatientListList.get(patientGroupItemBean.getPatientGroupDB().getGroupid());//获得分组的患者列表
        PatientItemBean patientItemBean = patientItemBeans.get(childPosition);//获得患者
        // Flips only this patient's flag.
        patientItemBean.setChecked(!patientItemBean.isChecked());//设置选择状态
        // The group counts as checked only if every patient in it is checked. For example, with 3
        // patients and 2 checked it is false, so unchecking one patient clears the group box.
        boolean isCheckedAll = true;//判断组内是否全部选中
        for (PatientItemBean item : patientItemBeans) {
            if (!item.isChecked()) {
                isCheckedAll = false;
                break;
            }
        }

        patientGroupItemBean.setChecked(isCheckedAll);//如果组内全部选中则组选中
        notifyDataSetChanged();
        // Tells the caller the selection changed; no data is passed.
        mGkCallback.response(null);
    }

    /**
     * 设置全部分组和患者的选中状态
     *
     * @param isChecked
     */
    public void setCheckedStatusForAll(boolean isChecked) {
        // Sets the group flag and every patient flag to the same value, then informs the callback
        // and redraws.
        for (PatientGroupItemBean item : mGroupList) {
            item.setChecked(isChecked);
            int groupID = item.getPatientGroupDB().getGroupid();
            List<PatientItemBean> patientItemBeans = mPatientListList.get(groupID);
            for (PatientItemBean patientItemBean : patientItemBeans) {
                patientItemBean.setChecked(isChecked);
            }
        }
        mGkCallback.response(null);
        notifyDataSetChanged();
    }
}
