/*
 * Lets the user pick patients, arranged under their groups, and passes the picks to the chat
 * screen for one batch message. The constructor turns group ids into header beans through
 * DBFactory and keeps the per-group patient lists. Index i of parents and index i of childs
 * describe the same group, and every loop expects childs to hold a list for each header. Check
 * state lives on the GroupItemBean and PatientDB objects themselves, so the adapter, the
 * select-all box and the next button all read and write the same flags. Clicks change flags,
 * notifyDataSetChanged redraws the rows, and each redraw recomputes the selected count.
 */
package com.zenmevo.yipeng.ui.tool.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.GroupItemBean;
import com.zenmevo.yipeng.bean.MassMsgBen;
import com.zenmevo.yipeng.bean.db.Goup;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseFragment;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.activity.ChatActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MassGropMsgFragment extends BaseFragment{
    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.mass_msg_grop_listview)
    private ExpandableListView mListView;
    /**
     * Created in initListView. The select-all listener calls notifyDataSetChanged on it, so that
     * listener depends on the list being set up, which happens before any user input.
     */
    private GroupMsgAdapter adapter;
    /**
     * One header bean per group, in the same order as groupList. It starts empty, so the
     * no-argument constructor yields a list with no groups.
     */
    private List<GroupItemBean> parents=new ArrayList<GroupItemBean>();
    /**
     * Patients per group, aligned by index with parents. The caller's list is kept as the same
     * reference, so check flags set here are visible to whoever passed it in.
     */
    private List<List<PatientDB>> childs;
    @ViewInject(R.id.mass_grop_count_text)
    private TextView conutText;
    @ViewInject(R.id.mass_grop_checked_all)
    private CheckBox checkBox;
    @ViewInject(R.id.mass_grop_send_btn)
    private IButtonView nextBtn;
    /**
     * Image loader for patient avatars. It is built in onCreate, which runs before onCreateView,
     * so it exists by the time any row is drawn.
     */
    private DownLoadImageUtils downLoadImageUtils;
    public MassGropMsgFragment(){}
    /**
     * Builds one unchecked header per group id. A group id with no stored group, where findGroup
     * returns null, gets a fixed fallback name instead of failing. A null groupList gives no
     * headers and a null patients gives an empty outer list, so the two lists stay aligned at size
     * zero.
     */
    public MassGropMsgFragment(List<Integer> groupList,List<List<PatientDB>> patients){
        if(groupList==null){
            parents=new ArrayList<GroupItemBean>();
        }else{
            for(int i=0;i<groupList.size();i++){
                GroupItemBean bean=new GroupItemBean();
                bean.setCheched(false);
                Goup goup=DBFactory.findGroup(groupList.get(i));
                if(goup==null){
                    bean.setGroupName("其他");
                }else{
                    bean.setGroupName(goup.getGroupname());
                }
                parents.add(bean);
            }
        }
        if(patients==null){
            childs=new ArrayList<List<PatientDB>>();
        }else{
            childs=patients;
        }
    }


    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downLoadImageUtils=new DownLoadImageUtils(getActivity());
        downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.massmsg_group_layout,null);
        // Injection fills the @ViewInject fields from this view, so it has to run before initView
        // and initListView touch them.
        ViewUtils.inject(this,view);
        initView();
        initListView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView(){
        nextBtn.setButtonName("下一步");
        nextBtn.setButtonTextSize(14);
        nextBtn.setButtonBg(R.drawable.btn_selector_green_bg);
        nextBtn.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every group and every patient in it, collecting one MassMsgBen per checked
                // patient. For example, groups of 2 and 3 patients with one checked in each yield
                // two beans.
                List<MassMsgBen> massMsgBens=new ArrayList<MassMsgBen>();
                for (int i=0;i<parents.size();i++){
                    for (int j=0;j<childs.get(i).size();j++){
                        if(childs.get(i).get(j).isChecked()){
                            MassMsgBen ben=new MassMsgBen();
                            ben.setClientId(childs.get(i).get(j).getClientid());
                            ben.setClientName(childs.get(i).get(j).getName());
                            massMsgBens.add(ben);
                        }
                    }
                }
                // The recipient list is stored on the application object rather than in the
                // bundle, so ChatActivity gets the recipients from there. The bundle carries only
                // client id -1 and type 4, matching the chat type set on the app. With nothing
                // checked, a toast is shown and no screen opens.
                if(massMsgBens!=null&&massMsgBens.size()>0){
                    YpApp.getInstance().setMassMsgBeans(massMsgBens);
                    YpApp.getInstance().setChatType(4);
                    Bundle bundle=new Bundle();
                    bundle.putInt("clientid",-1);
                    bundle.putInt("type",4);
                    ActivitySkipUtil.startIntent(getActivity(), ChatActivity.class, bundle);
                    GKLog.d(TAG,"Beans="+massMsgBens.size());
                }else{
                    showToastShort("至少选择一个患者");
                }


            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Pushes the box state onto every header and every patient. The count label is not
                // set here; it follows from setCount running inside the rows that
                // notifyDataSetChanged redraws.
                for(int i=0;i<parents.size();i++){
                    parents.get(i).setCheched(isChecked);
                    for(int j=0;j<childs.get(i).size();j++){
                        childs.get(i).get(j).setChecked(isChecked);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }
    private void initListView(){
        adapter=new GroupMsgAdapter();
        mListView.setAdapter(adapter);
        // Expands each group up front, so all patients are visible and clickable without opening
        // headers.
        for(int i=0;i<parents.size();i++){
            mListView.expandGroup(i);
        }
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Tapping a patient row toggles that patient's flag and redraws, leaving the
                // header flag as it was.
                childs.get(groupPosition).get(childPosition).setChecked(!childs.get(groupPosition).get(childPosition).isChecked());
                adapter.notifyDataSetChanged();
                return false;
            }
        });

    }
    /**
     * Counts checked patients across all groups and writes the total into the label. It is called
     * from both getGroupView and getChildView, so the label is refreshed on each redraw rather
     * than by the click handlers.
     */
    private void setCount(){
        int count = 0;
        for (int i=0;i<parents.size();i++){
            for (int j=0;j<childs.get(i).size();j++){
                if(childs.get(i).get(j).isChecked()){
                    count++;
                }
            }
        }
        conutText.setText("已选择"+String.valueOf(count)+"位患者");
    }
    /**
     * Adapter that reads parents for headers and childs for rows. getChildrenCount needs a list in
     * childs for each group position.
     */
    private class GroupMsgAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the view tag when the list recycles convertView, so
            // findViewById runs only for newly inflated headers.
            ViewHolderGroup holderGroup=null;
            if(convertView==null){
                holderGroup=new ViewHolderGroup();
                convertView=LayoutInflater.from(getActivity()).inflate(R.layout.mass_msg_group_item_layout, null);
                holderGroup.date = (TextView) convertView.findViewById(R.id.mass_msg_group_item_name);
                holderGroup.groupCB=(CheckBox)convertView.findViewById(R.id.mass_msg_group_item_cb);
                holderGroup.icon=(ImageView)convertView.findViewById(R.id.mass_msg_group_item_icon);
                convertView.setTag(holderGroup);
            }else{
                holderGroup=(ViewHolderGroup)convertView.getTag();
            }
            holderGroup.date.setText(parents.get(groupPosition).getGroupName());
            holderGroup.groupCB.setChecked(parents.get(groupPosition).isCheched());
            // The arrow drawable reflects this group's expansion state, read from mListView at
            // draw time.
            if (mListView.isGroupExpanded(groupPosition)) {
                holderGroup.icon.setImageResource(R.drawable.icon_right_btn_p);
            } else {
                holderGroup.icon.setImageResource(R.drawable.list_down);
            }
            // A new listener is attached on each bind so that it captures the current
            // groupPosition. This matters when a recycled header view is reused for a different
            // group.
            holderGroup.groupCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Children are set to the opposite of the header's old flag before the header
                    // itself is flipped, so both end up with the same new value. For example, a
                    // header at false with children true, false, false leaves all three children
                    // and the header true.
                    for(int i=0;i<childs.get(groupPosition).size();i++){
                        childs.get(groupPosition).get(i).setChecked(!parents.get(groupPosition).isCheched());
                    }
                    parents.get(groupPosition).setCheched(!parents.get(groupPosition).isCheched());
                    notifyDataSetChanged();
                }
            });
            setCount();
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            if(convertView==null){
                holder=new ViewHolder();
                convertView=LayoutInflater.from(getActivity()).inflate(R.layout.mass_msg_item_layout,null);
                holder.cb=(CheckBox)convertView.findViewById(R.id.mass_msg_item_cb);
                holder.headIV=(ImageView)convertView.findViewById(R.id.mass_msg_item_icon);
                holder.name=(TextView)convertView.findViewById(R.id.mass_msg_item_name_text);
                holder.desr=(TextView)convertView.findViewById(R.id.mass_msg_item_desc_text);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            // Fills name, description and avatar. The avatar URL is Constant.IMAGE_SEVICEROOT with
            // the patient's head picture path appended.
            if(childs.get(groupPosition).size()>0){
                holder.name.setText(childs.get(groupPosition).get(childPosition).getName());
                holder.desr.setText(childs.get(groupPosition).get(childPosition).getDescription());
                downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+childs.get(groupPosition).get(childPosition).getHeadpic(),holder.headIV);
            }
            holder.cb.setChecked(childs.get(groupPosition).get(childPosition).isChecked());
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this patient, then sets the header flag to true only if every
                    // patient in the group is now checked. For example, checking the last
                    // unchecked of three makes the header checked, and unchecking any one clears
                    // it.
                    childs.get(groupPosition).get(childPosition).setChecked(!childs.get(groupPosition).get(childPosition).isChecked());
                    boolean seleteAll=true;
                    for (int i=0;i<childs.get(groupPosition).size();i++){
                        if(!childs.get(groupPosition).get(i).isChecked()){
                            seleteAll=false;
                            break;
                        }
                    }
                    parents.get(groupPosition).setCheched(seleteAll);
                    notifyDataSetChanged();
                }
            });
            setCount();
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        private class ViewHolderGroup{
            private TextView date;
            private CheckBox groupCB;
            private ImageView icon;
        }
        private class ViewHolder{
            private CheckBox cb;
            private ImageView headIV;
            private TextView name;
            private TextView desr;
        }
    }
}
