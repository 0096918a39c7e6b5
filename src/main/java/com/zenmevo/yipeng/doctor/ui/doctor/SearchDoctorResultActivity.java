/*
 * Shows the doctors returned by one of three lookups (colleagues at the same hospital, classmates
 * of the same year, or a name search) in an expandable list grouped by each doctor's bigdepname.
 * onCreate reads WHERE from the extras and sends controller command 40, 168 or 76. The answer
 * arrives in handleDataUpdateMessage under the same number, which either builds the groups through
 * initData or shows one of the empty-result layouts. An empty classmate result falls back to
 * locally stored study entries, or to command 111, whose education list is written back through
 * DBFactory. Tapping a doctor opens a chat or a profile page, depending on skip_flag and the
 * doctor's status.
 */
package com.zenmevo.yipeng.doctor.ui.doctor;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.base.bean.FindOtherDocInfo;
import com.zenmevo.base.bean.OtherDoctorBean;
import com.zenmevo.yipeng.base.bean.StudylistInfo;
import com.zenmevo.yipeng.base.bean.db.StudyDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.ui.ListActivity;
import com.zenmevo.yipeng.base.ui.chat.ChatActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_search_doctor_result)
public class SearchDoctorResultActivity extends BaseActivity {


    /**
     * Not read anywhere in this class; the search text actually arrives under the "Search" extra
     * key.
     */
    public static final String SEARCHSTR = "searchstr";
    @ViewInject(R.id.activity_search_doctor_result_expandableListView)
    private ExpandableListView mLv_matchinfolistview;// 匹配到的结果列表项

    /**
     * Children of the expandable list: entry j holds the doctors whose bigdepname equals
     * mList_groupList entry j, so both lists must stay the same length and in the same order.
     */
    private ArrayList<ArrayList<OtherDoctorBean>> mList_matchinfo = new ArrayList<ArrayList<OtherDoctorBean>>();
    private GroupMsgAdapter mGroupMsgAdapter;
    private DoctorCommunityController mController;
    private ObserverWizard mObserverWizard; // 观察者对象
    private IObserverFilter mIObserverFilter;
    private StudylistInfo mStudylistInfo;
    private List<OtherDoctorBean> mListTag;
    /**
     * mList_WorkDBs is filled in case 111 with education rows for saving, and mList_StudyDBs holds
     * what DBFactory.findAllStudy returns in case 168.
     */
    private List<StudyDB> mList_Educationlist, mList_StudyDBs, mList_WorkDBs;
    private boolean mIsRefresh = false;
    private Bundle mBundle_params;
    /**
     * Distinct bigdepname values in first-seen order; these are the group headers.
     */
    private List<String> mList_groupList = new ArrayList<String>();
    private FindOtherDocInfo mFindOtherDocInfo;
    private String mFrom, mSearch_str;
    private Bundle mBundle;
    /**
     * Lookup mode from the WHERE extra: 1 is same hospital, 2 is same year of study, and anything
     * else (default 0) is a name search.
     */
    private int mWhere;
    /**
     * Layout shown when the user has no education history, holding the button that opens the
     * education list.
     */
    @ViewInject(R.id.activity_search_doctor_result_no_study_linearLayout)
    private LinearLayout mLL_FindByJY;

    // 当没有找到同院的时候

    @ViewInject(R.id.activity_search_doctor_result_no_doctor_textView)
    private TextView mTv_FindBynull;
    /**
     * Opens ListActivity with what=111 so the user can fill in education history; wired in
     * initTitleBar.
     */
    @ViewInject(R.id.activity_search_doctor_result_complete_study_button)
    private Button mBtn_null;
    @ViewInject(R.id.activity_search_doctor_result_no_doctor_linearLayout)
    private LinearLayout mLL_null;

    /**
     * Uses the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();


    /**
     * Dispatches model responses by the same command number that was sent to the controller, so
     * these case values must match the numbers used in getData, getDataByWork, getDataByStudy and
     * the fallback in case 168.
     */
    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        DoctorCommunityModel doctorCommunityModel = DoctorCommunityModel
                .getInstance();

        switch (msg.what) {
            // Same-hospital lookup: a non-empty list fills the expandable list and hides both
            // empty-state layouts; null or empty shows the "no colleagues" message.
            case 40:// 查看同院医生的返回
                mListTag = doctorCommunityModel.getDoctorlistFrom_FindOtherDocInfo();
                if (mListTag != null && mListTag.size() > 0) {

                    initData();
                    setGone();
                } else {


                    setWorkShow();

                }
                break;
            // Education history, requested only by the case 168 fallback below. An empty list
            // shows the prompt to complete education history. Otherwise the "no classmates"
            // message is shown, because this path is reached only after the classmate search came
            // back empty.
            case 111:// 教育经历列表的返回
                mList_Educationlist = doctorCommunityModel.getEducationlist();
                if (mList_Educationlist.size() == 0) {


                    setVisible();// 显示完善教育经历


                } else if (mList_Educationlist.size() > 0) {

                    noHaveSchoolmate();

                    // Called before saveStudyList, so the save of the freshly fetched rows follows
                    // it.
                    DBFactory.deleteStudyList();
                    mList_WorkDBs = new ArrayList<StudyDB>();
                    // Copies each education entry field by field into a StudyDB row, keeping the
                    // server's baseID as studyid.
                    for (int i = 0; i < mList_Educationlist.size(); i++) {
                        StudyDB mStudyDB = new StudyDB();
                        mStudyDB.setStudyid(mList_Educationlist.get(i).getBaseID());
                        mStudyDB.setSchool(mList_Educationlist.get(i).getSchool());
                        mStudyDB.setProfession(mList_Educationlist.get(i).getProfession());
                        mStudyDB.setGraduatetime(mList_Educationlist.get(i).getGraduatetime());
                        mStudyDB.setEntrytime(mList_Educationlist.get(i).getEntrytime());
                        mStudyDB.setCreationtime(mList_Educationlist.get(i).getCreationtime());
                        mList_WorkDBs.add(mStudyDB);
                    }
                    DBFactory.saveStudyList(mList_WorkDBs);


                }
                break;
            // Name search: toggles only the no-study layout and the message text view directly,
            // leaving mLL_null untouched.
            case 76:// 搜索医生的返回
                mListTag = doctorCommunityModel.getDoctorlistFrom_FindOtherDocInfo();
                if (mListTag != null && mListTag.size() > 0) {

                    initData();
                    mLL_FindByJY.setVisibility(View.GONE);
                    mTv_FindBynull.setVisibility(View.GONE);


                } else {
                    mLL_FindByJY.setVisibility(View.GONE);
                    mTv_FindBynull.setVisibility(View.VISIBLE);
                    mTv_FindBynull.setText("未找到您要的医生！");
                }
                break;

            // Same-year classmates: on an empty answer, stored study entries decide the outcome.
            // If any exist, the user has history but no matches. If none exist, education history
            // is fetched with command 111 and the decision moves to case 111.
            case 168:// 查看同届校友的返回
                mListTag = doctorCommunityModel.getDoctorlistFrom_FindOtherDocInfo();
                if (mListTag != null && mListTag.size() > 0) {

                    initData();
                    setGone();

                } else {
                    mList_StudyDBs = DBFactory.findAllStudy();
                    if (mList_StudyDBs != null && mList_StudyDBs.size() != 0) {
                        noHaveSchoolmate();
                    } else {
                        GKLog.e("查看数据同届校友", ">>>>>>>>>>>>>>>>");
                        // 本地没有教育经历时，从服务器获取
                        mController.processCommand(111, null);
                    }


                }
                break;

            default:
                break;
        }
    }


    /**
     * Empty colleague result: hides the education prompt and shows the no-result layout with the
     * colleague wording.
     */
    private void setWorkShow() {
        mLL_FindByJY.setVisibility(View.GONE);
        mLL_null.setVisibility(View.VISIBLE);

        mTv_FindBynull.setText("没有找到您的同事！");
    }

    /**
     * Empty classmate result while education history exists: shows the no-result layout rather
     * than the prompt to add education.
     */
    private void noHaveSchoolmate() {
        mLL_null.setVisibility(View.VISIBLE);
        mLL_FindByJY.setVisibility(View.GONE);
        mTv_FindBynull.setText("没有找到您的校友！");
    }

    /**
     * Hides both empty-state layouts once results are listed.
     */
    public void setGone() {
        mLL_FindByJY.setVisibility(View.GONE);
        mLL_null.setVisibility(View.GONE);

    }

    // 没找到校友的时候
    public void setVisible() {
        mLL_FindByJY.setVisibility(View.VISIBLE);
        mLL_null.setVisibility(View.GONE);
        mTv_FindBynull.setText("没有找到您的校友！");
    }


    /**
     * Groups mListTag by bigdepname in two passes. Example: doctors d0(A), d1(B), d2(A) give
     * groups [A, B] and children [[d0, d2], [d1]]. Every group comes from at least one doctor, so
     * no child list is empty. Both passes compare each doctor against every group, and a null
     * bigdepname would fail the equals call.
     */
    private void initData() {
        int i, j;
        for (i = 0; i < mListTag.size(); i++) {
            String groupname = mListTag.get(i).getBigdepname();
            if (mList_groupList.size() == 0) {
                mList_groupList.add(groupname);
            } else {
                boolean isAdd = true;
                for (int k = 0; k < mList_groupList.size(); k++) {
                    if (groupname.equals(mList_groupList.get(k))) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    mList_groupList.add(groupname);
                }

            }
        }
        // Second pass: collects, for each group in order, the doctors with a matching bigdepname,
        // keeping their original order.
        for (j = 0; j < mList_groupList.size(); j++) {
            List<OtherDoctorBean> list = new ArrayList<OtherDoctorBean>();
            for (i = 0; i < mListTag.size(); i++) {
                if (mList_groupList.get(j).equals(mListTag.get(i).getBigdepname())) {

                    list.add(mListTag.get(i));
                }
            }
            mList_matchinfo.add((ArrayList<OtherDoctorBean>) list);
            GKLog.d(TAG, "list=" + list.size());

        }
        // A new adapter is created after the lists are filled, so its counts reflect the finished
        // grouping.
        mGroupMsgAdapter = new GroupMsgAdapter();
        mLv_matchinfolistview.setAdapter(mGroupMsgAdapter);
        // Expands every group so all results are visible without tapping a header.
        for (int k = 0; k < mList_matchinfo.size(); k++) {
            mLv_matchinfolistview.expandGroup(k);
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ViewUtils.inject(SearchDoctorResultActivity.this);
        initControllerAndModel();
        mBundle = getIntent().getExtras();
        // Defaulting to "" lets the click listener call mFrom.equals without a missing extra
        // causing a failure.
        mFrom = mBundle.getString("skip_flag", "");
        mSearch_str = mBundle.getString("Search");
        mWhere = mBundle.getInt("WHERE", 0);
        // Called after mWhere is read because the title text depends on it.
        initTitleBar();
        GKLog.e("查看数据mWhere", mWhere + ">>>>>>>>>>>>>");
        // Sends exactly one request per screen; the response is handled in handleDataUpdateMessage
        // under the matching case.
        if (mWhere == 1) {
            // 同院
            getDataByWork();
        } else if (mWhere == 2) {
            // 同学
            getDataByStudy();
        } else {
            // 搜索
            getData(mSearch_str);
        }

    }

    private void initControllerAndModel() {
        mController = new DoctorCommunityController(this);

        // This wizard is the observer added to and removed from DoctorCommunityModel in onResume
        // and onPause.
        mObserverWizard = new ObserverWizard(this, null);
    }


    @Override
    protected void onResume() {

        super.onResume();

        // and register it when the page is shown
        DoctorCommunityModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // remove the observer from the model when the page becomes
        // invisible

        DoctorCommunityModel.getInstance().remove(mObserverWizard);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Title follows the same WHERE mapping as onCreate: 1 for same hospital, 2 for classmates,
        // otherwise search results.
        if (mWhere == 1) {
            setCenterText("同院医生");
        } else if (mWhere == 2) {

            setCenterText("同届校友");
        } else {
            setCenterText("搜索结果");
        }
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtn_null.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // what=111 matches the education-history command number used elsewhere in this
                // class.
                bundle.putInt("what", 111);
                ActivitySkipUtil.startIntent(SearchDoctorResultActivity.this,
                        ListActivity.class, bundle);

            }
        });
    }


    /**
     * Name search, command 76: requests page 1 with up to 50 results, all passed as strings. The
     * answer lands in case 76.
     */
    private void getData(String str) {
        setLoadingDialogText(R.string.loading);
        mBundle_params = new Bundle();
        mBundle_params.putString("name", str);
        mBundle_params.putString("page", 1 + "");
        mBundle_params.putString("count", 50 + "");
        mController.processCommand(76, mBundle_params);

    }

    /**
     * Same-hospital lookup, command 40, with the same fixed page and count and no name. The answer
     * lands in case 40.
     */
    private void getDataByWork() {
        setLoadingDialogText(R.string.loading);
        mBundle_params = new Bundle();
        mBundle_params.putString("page", 1 + "");
        mBundle_params.putString("count", 50 + "");
        mController.processCommand(40, mBundle_params);

    }

    /**
     * Classmate lookup, command 168, with the same fixed page and count. The answer lands in case
     * 168, which may chain to command 111.
     */
    private void getDataByStudy() {
        setLoadingDialogText(R.string.loading);
        mBundle_params = new Bundle();

        mBundle_params.putString("page", 1 + "");
        mBundle_params.putString("count", 50 + "");
        mController.processCommand(168, mBundle_params);

    }


    /**
     * Adapter over mList_groupList for headers and mList_matchinfo for children; it reads the
     * activity's lists directly, so it relies on their indexes lining up.
     */
    private class GroupMsgAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mList_groupList.size() ;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mList_matchinfo.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the whole child list of that group, not the header string.
            return mList_matchinfo.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mList_matchinfo.get(groupPosition).get(childPosition);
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

        /**
         * Reuses a recycled header view through its ViewHolderGroup tag, fills in the group name
         * and hides the checkbox that this shared layout includes.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            ViewHolderGroup viewHolderGroup;
            if (convertView == null) {
                viewHolderGroup = new ViewHolderGroup();
                convertView = LayoutInflater.from(SearchDoctorResultActivity.this).inflate(
                        R.layout.listview_item_group_with_checkbox, null);
                viewHolderGroup.nameTextView = (TextView) convertView
                        .findViewById(R.id.listview_item_group_with_checkbox_nameTextView);
                viewHolderGroup.checkBox = (CheckBox) convertView
                        .findViewById(R.id.listview_group_item_with_checkbox_checkBox);
                viewHolderGroup.imageView = (ImageView) convertView
                        .findViewById(R.id.listview_item_group_with_checkbox_imageView);
                convertView.setTag(viewHolderGroup);
            } else {
                viewHolderGroup = (ViewHolderGroup) convertView.getTag();
            }
            viewHolderGroup.nameTextView.setText(mList_groupList.get(groupPosition));
            viewHolderGroup.checkBox.setVisibility(View.GONE);

            // The arrow follows the current expansion state: icon_right_btn_p when expanded,
            // list_down when collapsed.
            if (mLv_matchinfolistview.isGroupExpanded(groupPosition)) {

                viewHolderGroup.imageView
                        .setImageResource(R.drawable.icon_right_btn_p);
            } else {

                viewHolderGroup.imageView
                        .setImageResource(R.drawable.list_down);
            }

            return convertView;
        }

        /**
         * Recycles row views through the ViewHolder tag, then binds name, "hospital|department",
         * avatar and the right-hand widgets.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SearchDoctorResultActivity.this).inflate(
                        R.layout.listview_item_doctor, null);
                viewHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.listview_item_doctor_imageView);
                viewHolder.nameTextView = (TextView) convertView
                        .findViewById(R.id.listview_item_doctor_name_textView);
                viewHolder.desriptionTextView = (TextView) convertView
                        .findViewById(R.id.listview_item_doctor_description_textView);
                viewHolder.doctorRelativeLayout = convertView
                        .findViewById(R.id.listview_item_doctor_relativeLayout);
                viewHolder.rightButtonTextView = (TextView) convertView
                        .findViewById(R.id.listview_item_doctor__right_button_textView);
                viewHolder.rightDescriptionTextView = (TextView) convertView
                        .findViewById(R.id.listview_item_doctor_right_description_textView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Always true for groups built by initData; if it were false, the recycled view would
            // be returned with its old contents.
            if (mList_matchinfo.get(groupPosition).size() > 0) {
                final OtherDoctorBean docinfo = mList_matchinfo.get(groupPosition)
                        .get(childPosition);
                viewHolder.nameTextView.setText(docinfo.getName());
                viewHolder.desriptionTextView.setText(docinfo.getHospital() + "|" + docinfo.getDepartment());

                PicassoUtil.display(SearchDoctorResultActivity.this, viewHolder.imageView,
                        docinfo.getHeadpic());

                // Status 3 shows the right-hand description in place of the action button; every
                // other status shows the button.
                if (docinfo.getStatus() == 3) {
                    viewHolder.rightButtonTextView.setVisibility(View.GONE);
                    viewHolder.rightDescriptionTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rightButtonTextView.setVisibility(View.VISIBLE);
                    viewHolder.rightDescriptionTextView.setVisibility(View.GONE);
                }

                // One listener serves both the row and the button. The checks run in order, so the
                // from_share case wins even for status 3.
                View.OnClickListener onClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Sharing flow: clones the incoming extras and adds this doctor's chat ID
                        // with chat type 10, also storing both on YpApp before opening the chat.
                        if (mFrom.equals("from_share")) {
                            Bundle bundle = (Bundle) mBundle.clone();
                            bundle.putString("chatID", docinfo.getId());
                            bundle.putInt("chatType", 10);
                            YpApp.getInstance().setChatID(docinfo.getId());
                            YpApp.getInstance().setChatType(10);
                            ActivitySkipUtil.startIntent(
                                    SearchDoctorResultActivity.this, ChatActivity.class,
                                    bundle);

                        } else if (docinfo.getStatus() == 3) {
                            // Status 3: the chat opens with an empty bundle, so ChatActivity must
                            // take the ID and type from what is set on YpApp here.
                            Bundle bundle = new Bundle();

                            // 同事的聊天ID和类型
                            YpApp.getInstance().setChatID(docinfo.getId());
                            YpApp.getInstance().setChatType(10);
                            ActivitySkipUtil.startIntent(SearchDoctorResultActivity.this,
                                    ChatActivity.class, bundle);
                        } else {
                            // Any other status opens the doctor's profile page, copying the
                            // profile fields into the extras with purpose 6.
                            Bundle bundle = new Bundle();
                            bundle.putString("headpic", docinfo.getHeadpic());
                            bundle.putString("hospital", docinfo.getHospital());
                            bundle.putString("name", docinfo.getName());
                            bundle.putString("chatID", docinfo.getId());
                            bundle.putInt("status", docinfo.getStatus());
                            bundle.putString("deparment", docinfo.getDepartment());
                            bundle.putString("bigdepname", docinfo.getBigdepname());
                            bundle.putString("intro", docinfo.getIntroduction());
                            bundle.putString("jobtitle", docinfo.getJobtitle());
                            bundle.putString("yipenghao", docinfo.getYipenghao());
                            bundle.putString("phone", docinfo.getPhone());
                            bundle.putInt("purpose", 6);
                            ActivitySkipUtil.startIntent(SearchDoctorResultActivity.this,
                                    DoctorFriendInfoActivity.class, bundle);
                        }

                    }
                };
                viewHolder.doctorRelativeLayout.setOnClickListener(onClickListener);

                // The button is made clickable explicitly so taps on it run the same handler as
                // taps on the row.
                viewHolder.rightButtonTextView.setClickable(true);
                viewHolder.rightButtonTextView.setOnClickListener(onClickListener);

            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Cached views of a group header row, stored as the view tag.
         */
        private class ViewHolderGroup {
            private TextView nameTextView;
            private CheckBox checkBox;
            private ImageView imageView;
        }

        /**
         * Cached views of a doctor row, stored as the view tag.
         */
        private class ViewHolder {
            private ImageView imageView;
            private TextView nameTextView;
            private TextView desriptionTextView;
            private View doctorRelativeLayout;
            private TextView rightButtonTextView;
            private TextView rightDescriptionTextView;
        }

    }


}
