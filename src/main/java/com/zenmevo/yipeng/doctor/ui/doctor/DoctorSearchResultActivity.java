/*
 * Shows doctors from a name search, or the user's colleagues or schoolmates, grouped by department
 * in an expandable list. onCreate reads the search type and text from the intent extras and sets
 * the title and empty-result hint. It then sends one request through the controller.
 * handleDataUpdateMessage answers any of the three search request codes by calling updateView.
 * updateView rebuilds departmentList and otherDoctorListMap from DoctorModel's search list, and
 * the inner adapter reads both by group index. Tapping a doctor opens a chat session or a doctor
 * info screen, depending on where this screen was opened from and on the doctor's status.
 */
package com.zenmevo.yipeng.doctor.ui.doctor;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.base.bean.OtherDoctorBean;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.EducationDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.ListActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找医生结果界面
 *
 */
public class DoctorSearchResultActivity extends BaseActivity{

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Value of the "skip_flag" extra, or "" when absent. The child click listener compares it with
     * "from_share".
     */
    private String mFrom;
    private List<EducationDB> educationList;
    private List<EducationDB> eductionList;
    private List<EducationDB> mList_WorkDBs;
    /**
     * Replaced with a new adapter on every updateView, because the data it reads is rebuilt each
     * time.
     */
    private DoctorAdapter adapter;
    @Bind(R.id.doctor_search_result_expandableListView)
    ExpandableListView expandableListView;
    @Bind(R.id.doctor_search_result_failView)
    FailView failView;

    private ObserverWizard observerWizard;
    private IController controller;

    /**
     * The intent extras, kept so the share branch can clone them into the session intent and carry
     * the incoming data along.
     */
    private Bundle mBundle;

    /**
     * Distinct department names in first-seen order. A group's position in the list is its index
     * here.
     */
    private List<String> departmentList;
    /**
     * Maps each index of departmentList to that department's doctors, in search-list order. After
     * updateView the keys run from 0 to departmentList.size() - 1.
     */
    private Map<Integer,List<OtherDoctorBean>> otherDoctorListMap;

    /**
     * Extra keys and type values that FindDoctorActivity puts into the intent. An absent type is
     * treated as SEARCH_TYPE_BY_NAME.
     */
    public static final String KEY_SEARCH_TYPE = "type";
    public static final String SEARCH_STR = "searchstr";
    public static final int SEARCH_TYPE_BY_WORK = 1;
    public static final int SEARCH_TYPE_BY_EDUCATION = 2;
    public static final int SEARCH_TYPE_BY_NAME = 3;

    private String title;
    /**
     * Set in initData from the search type, and shown in failView when no department group
     * results.
     */
    private String noSearchResultHint;
    private int searchType;
    private String searchStr;

    /**
     * Opens ListActivity with "what" set to the study-list request code.
     */
    private View.OnClickListener completeEducationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("what", RequestKey.DOCTOR_GET_STUDY_LIST_CODE);
            ActivitySkipUtil.startIntent(DoctorSearchResultActivity.this, ListActivity.class, bundle);
        }
    };

    /**
     * All three request codes take the same path, because updateView reads the one search list in
     * DoctorModel whichever request filled it.
     */
    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            case RequestKey.DOCTOR_FIND_DOCTOR_BY_WORK_CODE:
                //不同方式获取列表数据不同
                updateView();
                break;
            case RequestKey.DOCTOR_FIND_DOCTOR_LIST_CODE:
                updateView();
                break;
            case RequestKey.DOCTOR_FIND_DOCTOR_BY_STUDY_CODE:
                updateView();
                break;

            default:
                break;
        }
    }


    /**
     * Groups the search list by department. For example, doctors A (Surgery), B (Medicine) and C
     * (Surgery) give departmentList [Surgery, Medicine] and map {0: [A, C], 1: [B]}.
     */
    private void updateView(){
        List<OtherDoctorBean> searchList = DoctorModel.getInstance().getSearchDoctorList();
        // Fresh collections on each call, so a repeated response replaces the earlier groups
        // instead of appending to them.
        departmentList = new ArrayList<>();
        otherDoctorListMap = new HashMap<>();
        if(searchList != null && searchList.size() > 0) {
            for(OtherDoctorBean doctorBean : searchList) {
                String department = doctorBean.getBigdepname();
                int index = getDepartmentIndex(department);
                if(index < 0) {
                    departmentList.add(department);
                }

                // Looked up again because a new department was just appended. Its index is now
                // departmentList.size() - 1 instead of -1.
                index = getDepartmentIndex(department);
                List<OtherDoctorBean> doctorList = otherDoctorListMap.get(index);
                if(doctorList == null) {
                    doctorList = new ArrayList<>();
                    otherDoctorListMap.put(index, doctorList);
                }
                doctorList.add(doctorBean);
            }
        }
        // The group count is departmentList.size(), so it is zero exactly when the search list was
        // null or empty. In that case the fail view shows the search icon and the hint.
        adapter = new DoctorAdapter();
        if(adapter.getGroupCount() == 0) {
            failView.setVisibility(View.VISIBLE);
            failView.updateView(R.drawable.search,0, noSearchResultHint, 0);
        }
        else{
            failView.setVisibility(View.GONE);
        }
        expandableListView.setAdapter(adapter);
        //默认展开
        for(int i = 0; i < departmentList.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }



    /**
     * Linear search, returning -1 when the name is absent. TextUtils.equals also treats two null
     * names as equal, so doctors without a department share one group.
     */
    private int getDepartmentIndex(String department) {
        int index = -1;
        for(int i = 0; i < departmentList.size(); i++) {
            if(TextUtils.equals(departmentList.get(i), department)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_search_result);
        ButterKnife.bind(this);

        // Reads the extras before initData, which needs searchType to pick the title and hint.
        mBundle = getIntent().getExtras();
        mFrom = mBundle.getString("skip_flag", "");

        searchStr = mBundle.getString(SEARCH_STR);
        searchType = mBundle.getInt(KEY_SEARCH_TYPE, SEARCH_TYPE_BY_NAME);

        // The order matters: initData creates the controller used by the request below and sets
        // the title that initTitleBar shows.
        initData();
        initTitleBar();
        // Only one request is sent. The name is passed only for a name search, and the work and
        // education requests carry no search text.
        if(searchType == SEARCH_TYPE_BY_WORK){
            getDoctorByWork();
        }else if (searchType == SEARCH_TYPE_BY_EDUCATION){
            getDoctorByEduction();
        }else {
            getDoctorByName(searchStr);
        }
    }

    /**
     * Creates the controller that sends the requests. It also registers one observer with both
     * DoctorModel and LoginDoctorModel, which onDestroy removes.
     */
    private void initData() {
        controller = new GKController(this, DoctorControllerStrategy.getInstance());
        observerWizard = new ObserverWizard(this,null);
        DoctorModel.getInstance().add(observerWizard);
        LoginDoctorModel.getInstance().add(observerWizard);

        if(searchType == SEARCH_TYPE_BY_WORK){
            title = "同院医生";
            noSearchResultHint = "没有找到您的同事！";
        }else if (searchType == SEARCH_TYPE_BY_EDUCATION){
            title = "同届校友";
            noSearchResultHint = "没有找到您的校友！";
        }else {
            title = "搜索结果";
            noSearchResultHint = "没有找到您搜索的医生！";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from both models so they stop holding this destroyed activity's observer.
        DoctorModel.getInstance().remove(observerWizard);
        LoginDoctorModel.getInstance().remove(observerWizard);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(title);
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Asks for the first page of at most 50 doctors matching the name. Paging values are sent as
     * strings.
     */
    private void getDoctorByName(String name){
        setLoadingDialogText(R.string.loading);
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("page", "1");
        bundle.putString("count", "50");
        controller.processCommand(RequestKey.DOCTOR_FIND_DOCTOR_LIST_CODE, bundle);
    }
    /**
     * Same paging as the name search without a name. The request code alone selects colleague
     * search.
     */
    private void getDoctorByWork(){
        setLoadingDialogText(R.string.loading);
        Bundle bundle = new Bundle();
        bundle.putString("page", "1");
        bundle.putString("count", "50");
        controller.processCommand(RequestKey.DOCTOR_FIND_DOCTOR_BY_WORK_CODE, bundle);
    }
    /**
     * As getDoctorByWork, but the request code selects schoolmate search.
     */
    private void getDoctorByEduction(){
        setLoadingDialogText(R.string.loading);
        Bundle bundle = new Bundle();
        bundle.putString("page", "1");
        bundle.putString("count", "50");
        controller.processCommand(RequestKey.DOCTOR_FIND_DOCTOR_BY_STUDY_CODE, bundle);
    }

    /**
     * Group i is departmentList[i] and its children are otherDoctorListMap[i], so both collections
     * must be rebuilt together before a new adapter is set.
     */
    private class DoctorAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return departmentList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return otherDoctorListMap.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return departmentList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return otherDoctorListMap.get(groupPosition).get(childPosition);
        }

        /**
         * Ids are plain positions, reported as stable.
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
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Reuses recycled rows through the ViewHolderGroup tag. Shows the department name, hides
         * the checkbox, and picks the arrow icon from the group's current expanded state.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderGroup holderGroup;
            if (convertView == null) {
                holderGroup = new ViewHolderGroup();
                convertView = LayoutInflater.from(DoctorSearchResultActivity.this).inflate(R.layout.listview_item_group_with_checkbox, null);
                holderGroup.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_group_with_checkbox_nameTextView);
                holderGroup.checkBox = (CheckBox) convertView.findViewById(R.id.listview_group_item_with_checkbox_checkBox);
                holderGroup.imageView = (ImageView) convertView.findViewById(R.id.listview_item_group_with_checkbox_imageView);
                convertView.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }
            holderGroup.nameTextView.setText(departmentList.get(groupPosition));
            holderGroup.checkBox.setVisibility(View.GONE);
            if (expandableListView.isGroupExpanded(groupPosition)) {
                holderGroup.imageView.setImageResource(R.drawable.icon_right_btn_p);
            } else {
                holderGroup.imageView.setImageResource(R.drawable.list_down);
            }
            return convertView;
        }

        /**
         * Binds the name, "hospital|department" and head picture. Status 3 shows the right
         * description text instead of the right button.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(DoctorSearchResultActivity.this).inflate(R.layout.listview_item_doctor, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.listview_item_doctor_imageView);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_name_textView);
                holder.desriptionTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_description_textView);
                holder.doctorRelativeLayout = convertView.findViewById(R.id.listview_item_doctor_relativeLayout);
                holder.rightButtonTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor__right_button_textView);
                holder.rightDescriptionTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_right_description_textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (otherDoctorListMap.get(groupPosition).size() > 0) {
                final OtherDoctorBean doctorBean = otherDoctorListMap.get(groupPosition).get(childPosition);
                holder.nameTextView.setText(doctorBean.getName());
                holder.desriptionTextView.setText(doctorBean.getHospital() + "|" + doctorBean.getDepartment());
                PicassoUtil.display(DoctorSearchResultActivity.this, holder.imageView, doctorBean.getHeadpic());
                // Both visibilities are set in each branch because a recycled row keeps the state
                // of the doctor it showed before.
                if (doctorBean.getStatus() == 3) {
                    holder.rightButtonTextView.setVisibility(View.GONE);
                    holder.rightDescriptionTextView.setVisibility(View.VISIBLE);

                } else {
                    holder.rightButtonTextView.setVisibility(View.VISIBLE);
                    holder.rightDescriptionTextView.setVisibility(View.GONE);
                }

                //本页面挂载的事件监听
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opened from the share screen: the original extras are cloned so the
                        // shared content travels along, and the chat id and type 10 are added.
                        // SessionModel's current session is set before SessionActivity starts.
                        if (mFrom.equals("from_share")) {   //从分享界面跳转过来的
                            Bundle bundle = (Bundle) mBundle.clone();
                            bundle.putString("chatID", doctorBean.getId());
                            bundle.putInt("chatType", 10);
                            SessionModel.getInstance().setCurrentSessionId(doctorBean.getId());
                            SessionModel.getInstance().setCurrentSessionType(10);
                            ActivitySkipUtil.startIntent(DoctorSearchResultActivity.this, SessionActivity.class, bundle);

                        } else {
                            // Status 3: the bundle stays empty. The chat target is passed only
                            // through SessionModel's current session id and type, set just before
                            // the start.
                            if (doctorBean.getStatus() == 3) {
                                Bundle bundle = new Bundle();
                                SessionModel.getInstance().setCurrentSessionId(doctorBean.getId());
                                SessionModel.getInstance().setCurrentSessionType(10);

                                ActivitySkipUtil.startIntent(DoctorSearchResultActivity.this, SessionActivity.class, bundle);
                            } else {
                                // Any other status: copies the doctor's fields into the bundle for
                                // DoctorFriendInfoActivity, with purpose 6.
                                Bundle bundle = new Bundle();
                                bundle.putString("headpic", doctorBean.getHeadpic());
                                bundle.putString("hospital", doctorBean.getHospital());
                                bundle.putString("name", doctorBean.getName());
                                bundle.putString("chatID", doctorBean.getId());
                                bundle.putInt("status", doctorBean.getStatus());
                                bundle.putString("deparment", doctorBean.getDepartment());
                                bundle.putString("bigdepname", doctorBean.getBigdepname());
                                bundle.putString("intro", doctorBean.getIntroduction());
                                bundle.putString("jobtitle", doctorBean.getJobtitle());
                                bundle.putString("yipenghao", doctorBean.getYipenghao());
                                bundle.putString("phone", doctorBean.getPhone());
                                bundle.putInt("purpose", 6);
                                ActivitySkipUtil.startIntent(DoctorSearchResultActivity.this, DoctorFriendInfoActivity.class, bundle);
                            }
                        }
                    }
                };
                holder.doctorRelativeLayout.setOnClickListener(onClickListener);
                holder.rightButtonTextView.setClickable(true);
                holder.rightButtonTextView.setOnClickListener(onClickListener);
            }
            return convertView;
        }

        private class ViewHolder {
            private ImageView imageView;
            private TextView nameTextView;
            private TextView desriptionTextView;
            private TextView rightButtonTextView;
            private TextView rightDescriptionTextView;
            private View doctorRelativeLayout;
        }

        private class ViewHolderGroup {
            private TextView nameTextView;
            private CheckBox checkBox;
            private ImageView imageView;
        }

    }
}
