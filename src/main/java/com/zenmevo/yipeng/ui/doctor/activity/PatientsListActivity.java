/*
 * Loads every patient from the local mass-message patient query, splits them into groups by group
 * id, and shows them in an expandable list with one header per group and every group expanded.
 * initData builds the parallel lists parents (headers) and childs (patients per group), which
 * share one index per group. The adapter reads both lists, so initData must finish before
 * initTitle creates the adapter. Tapping a patient opens ReferraPatientActivity for a result. When
 * it returns ACTIVITY_RESPONE, the patient id and remark are rebroadcast and this screen closes.
 */
package com.zenmevo.yipeng.ui.doctor.activity;
import com.zenmevo.yipeng.doctor.ui.doctor.activity.ReferraPatientActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.GroupItemBean;
import com.zenmevo.yipeng.bean.db.Goup;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.patietnslist)
public class PatientsListActivity extends BaseActivity{
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Bound by ViewUtils.inject in onCreate; null before that call.
     */
    @ViewInject(R.id.mass_msg_grop_listview)
    private ExpandableListView mListView ;
    private GroupMsgAdapter adapter;
    /**
     * Starts empty but is replaced in onCreate by the database query result; initData only reads
     * it.
     */
    private List<PatientDB> patients = new ArrayList<PatientDB>();
    /**
     * Distinct group ids in first-seen order; index j here is the same group as index j in mList
     * and parents.
     */
    private List<Integer> groupList = new ArrayList<Integer>();
    /**
     * One patient list per entry in groupList, in the same order.
     */
    private List<List<PatientDB>> mList = new ArrayList<List<PatientDB>>();
    private List<GroupItemBean> parents = new ArrayList<GroupItemBean>();
    /**
     * Set by initData to the same list object as mList; the adapter and click handlers read it, so
     * it is null until initData runs.
     */
    private List<List<PatientDB>> childs ;
    private DownLoadImageUtils downLoadImageUtils;
    /**
     * Public so the detail screen can pass it to setResult; onActivityResult below only acts on
     * this code.
     */
    public static final int    ACTIVITY_RESPONE = 123;/*对应于被调用方回传的resultCode */
    /**
     * Passed with each patient tap in getChildView and checked first in onActivityResult.
     */
    private final int ACTIVITY_RESQUST = 122;/*对应于启动页面activity的request code*/
    private final int ACTIVITYWk_RESQUST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initTitle, which uses the injected mListView.
        ViewUtils.inject(this);
        patients = DBFactory.findAllMassMsgPatient();
        downLoadImageUtils= new DownLoadImageUtils(this);
        // The same drawable is used while loading and after a failed load.
        downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
        // Order matters: initTitle builds the adapter and expands parents.size() groups, so
        // parents and childs must already be filled.
        initData();
        initTitle();
    }

    @Override
    public void handleMessage(Message msg) {

    }
    private void initTitle(){
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientsListActivity.this.finish();
            }
        });
        setCenterText("选择患者");
        adapter = new GroupMsgAdapter();
        mListView.setAdapter(adapter);
        // Expands every group so all patients are visible on open; the loop count equals the
        // number of distinct group ids.
        for (int i = 0 ;i < parents.size();i++){
            mListView.expandGroup(i);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Collects distinct group ids with a linear search over groupList for each patient.
        // Example: patients with group ids 3, 5, 3, 0 give groupList [3, 5, 0].
        for(int i = 0;i< patients.size();i++){
            int groupId = patients.get(i).getGroupid();
            if (groupList.size() != 0) {
                boolean isAdd = true;
                for (int j = 0; j < groupList.size(); j++) {
                    // groupList.get(j) is unboxed here because groupId is an int, so values are
                    // compared, not Integer objects.
                    if (groupId == groupList.get(j)) {
                        isAdd = false;
                    }
                }
                if (isAdd) {//如果没有，则添加
                    groupList.add(groupId);
                }
            } else {
                groupList.add(groupId);
            }
        }
        // Buckets patients by group id and keeps database order inside each bucket; for the
        // example above, mList[0] holds both group-3 patients.
        for (int j = 0;j < groupList.size();j++){
            List<PatientDB> list= new ArrayList<PatientDB>();
            for (int i = 0; i < patients.size(); i++){
                if(groupList.get(j) == patients.get(i).getGroupid()){
                    list.add(patients.get(i));
                }
            }
            mList.add(list);
            GKLog.d(TAG,"list="+list.size());
        }
        if(groupList==null){
            parents = new ArrayList<GroupItemBean>();
        }else{
            for (int i = 0 ;i< groupList.size();i++){
                GroupItemBean items = new GroupItemBean();
                // Headers start unchecked; the group checkbox listener flips this flag.
                items.setCheched(false);
                // Each header's name comes from the group record with that id; a missing record
                // gives the header 其他.
                Goup goup = DBFactory.findGroup(groupList.get(i));
                if(goup == null){
                    items.setGroupName("其他");
                }else {
                    items.setGroupName(goup.getGroupname());
                }
                parents.add(items);
            }
        }

        if(mList ==null){
            childs = new ArrayList<List<PatientDB>>();
        }else {
            childs = mList;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_RESQUST:/*ReferraPatientActivity请求码*/
                switch (resultCode) {
                    case ACTIVITY_RESPONE:/*处理页面回传会来的数据*/
                        // The result Intent must be present here. Its patientid extra (0 when
                        // absent) and its remak extra are forwarded in a broadcast tagged referra,
                        // then this list closes.
                        Intent intent1 = new Intent("com.zenmevo.yp.docdata");
                        intent1.putExtra("tag","referra");
                        intent1.putExtra("clientId",data.getIntExtra("patientid",0));
                        intent1.putExtra("remak", data.getStringExtra("remak"));
                        sendBroadcast(intent1);
                        this.finish();
                        break;
                }
                break;
        }
    }

    /**
     * 群发信息的适配器
     */
    private class GroupMsgAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // parents and childs are indexed by the same group position, so their sizes must match
            // for the counts below to agree.
            return parents.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childs.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parents.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childs.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions for both groups and children.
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            ViewHolderGroup holderGroup;
            if (convertView == null) {
                holderGroup = new ViewHolderGroup();
                // A new row is inflated only when there is no recycled view; the holder stored
                // with setTag avoids repeated findViewById.
                convertView = LayoutInflater.from(PatientsListActivity.this).inflate(R.layout.mass_msg_group_item_layout, null);
                holderGroup.date = (TextView) convertView.findViewById(R.id.mass_msg_group_item_name);
                holderGroup.groupCB = (CheckBox) convertView.findViewById(R.id.mass_msg_group_item_cb);
                holderGroup.icon   = (ImageView) convertView.findViewById(R.id.mass_msg_group_item_icon);
                convertView.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }
            holderGroup.date.setText(parents.get(groupPosition).getGroupName());
            holderGroup.groupCB.setChecked(parents.get(groupPosition).isCheched());
            // The arrow reflects the current expand state, read from mListView on each bind.
            if (mListView.isGroupExpanded(groupPosition)) {
                holderGroup.icon.setImageResource(R.drawable.icon_right_btn_p);
            } else {
                holderGroup.icon.setImageResource(R.drawable.list_down);
            }
            // A new listener is set on every bind so it captures this call's groupPosition rather
            // than one left from an earlier use of the recycled row.
            holderGroup.groupCB.setOnClickListener(new View.OnClickListener() {    //check box的点击事件响应
                @Override
                public void onClick(View v) {
                    // Children are set to the opposite of the group's state before that state is
                    // flipped. For example, an unchecked group first marks all its patients
                    // checked, then becomes checked itself.
                    for (int i = 0; i < childs.get(groupPosition).size(); i++) {          //父checkbox选中或不选中时修改所有子checkbox选中状态
                        childs.get(groupPosition).get(i).setChecked(
                                !parents.get(groupPosition).isCheched());
                    }
                    parents.get(groupPosition).setCheched(
                            parents.get(groupPosition).isCheched() ? false
                                    : true);    //点击后直接改变此group的选中状态
                    // Triggers a rebind of the visible rows.
                    GroupMsgAdapter.this.notifyDataSetChanged();    //刷新更新数据源
                }
            });
            // The group checkbox is hidden on every bind, after its state and listener are set.
            holderGroup.groupCB.setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PatientsListActivity.this).inflate(R.layout.mass_msg_item_layout, null);
                holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);
                holder.headIV = (ImageView) convertView.findViewById(R.id.mass_msg_item_icon);
                holder.name = (TextView) convertView.findViewById(R.id.mass_msg_item_name_text);
                holder.desr = (TextView) convertView.findViewById(R.id.mass_msg_item_desc_text);
                convertView.setTag(holder);
                // viewforclick is looked up once and cached in the holder along with the other
                // views.
                holder.viewforclick = convertView.findViewById(R.id.id_mass_msg_item);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (childs.get(groupPosition).size() > 0) {
                holder.name.setText(childs.get(groupPosition).get(childPosition).getName());
                holder.desr.setText(childs.get(groupPosition).get(childPosition).getDescription());
                // The avatar URL is the image server root followed by the patient's headpic value.
                downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+childs.get(groupPosition).get(childPosition).getHeadpic(),holder.headIV);
            }
            holder.viewforclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle3 = new Bundle();
                    // Opens ReferraPatientActivity with the patient's client id and WHERE 0; the
                    // request code routes the reply to onActivityResult above.
                    bundle3.putInt("Patientid",childs.get(groupPosition).get(childPosition).getClientid());
                    bundle3.putInt("WHERE", 0);
                    ActivitySkipUtil.startIntentForResult(PatientsListActivity.this,PatientsListActivity.this,ReferraPatientActivity.class, bundle3, ACTIVITY_RESQUST);
                }
            });

            // The per-patient checkbox is hidden on every bind.
            holder.cb.setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the row's views; stored as the row tag and reused when the row is recycled.
         */
        private class ViewHolder {
            private CheckBox cb;
            private ImageView headIV;
            private TextView desr;
            private TextView name;
            private View viewforclick;
        }

        private class ViewHolderGroup {
            private TextView date;
            private ImageView icon;
            private CheckBox groupCB;
        }
    }
}
