/*
 * Shows every patient returned by DBFactory.findAllMassMsgPatient as a flat checkable list and
 * hands the checked ones to the chat screen for a batch message. The list is loaded once in the
 * constructor, and its PatientDB objects hold the check flags. The row checkbox, a row tap and the
 * select-all box all toggle those flags. After each change, setCount rewrites the selected-count
 * label and notifyDataSetChanged redraws rows from the flags. The next button collects the checked
 * patients, stores them on the application object and opens the chat screen.
 */
package com.zenmevo.yipeng.ui.tool.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.MassMsgBen;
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

public class MassMsgAllFragment extends BaseFragment{
    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.mass_msg_all_listview)
    private ListView mListView;
    /**
     * Replaced in the constructor by the database result. The adapter, the counter and the next
     * button all read this list.
     */
    private List<PatientDB> patients=new ArrayList<PatientDB>();
    private MassMsgAdapter adapter;
    @ViewInject(R.id.mass_all_count_text)
    private TextView countText;
    @ViewInject(R.id.mass_all_checked_all)
    private CheckBox checkBox;
    @ViewInject(R.id.mass_all_send_btn)
    private IButtonView nextBtn;
    private DownLoadImageUtils downLoadImageUtils;
    public MassMsgAllFragment(){
        // Loading happens at construction, so the list reflects the database as it was when the
        // fragment object was made, not when its view is created.
        patients= DBFactory.findAllMassMsgPatient();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView so that getView can load avatars. The default image and the
        // failure image are the same patient placeholder.
        downLoadImageUtils=new DownLoadImageUtils(getActivity());
        downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.v1_mass_msg_all_layout,null);
        // Fields marked @ViewInject are set only after this call, which is why initView and
        // initListView come after it.
        ViewUtils.inject(this,view);
        initView();
        initListView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        GKLog.d(TAG,"onPause");
    }

    private void initView(){
        nextBtn.setButtonName("下一步");
        nextBtn.setButtonTextSize(14);
        nextBtn.setButtonBg(R.drawable.btn_selector_green_bg);
        nextBtn.setButtonOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects one MassMsgBen per checked patient, keeping list order. With no
                // patients, the loop does nothing and the empty branch below runs.
                List<MassMsgBen> massMsgBens=new ArrayList<MassMsgBen>();
                for (int i=0;i<patients.size();i++){
                    if(patients.get(i).isChecked()){
                        MassMsgBen ben=new MassMsgBen();
                        ben.setClientId(patients.get(i).getClientid());
                        ben.setClientName(patients.get(i).getName());
                        massMsgBens.add(ben);
                    }
                }
                // Recipients go to the application object, while the bundle carries only client id
                // -1 and type 4, the same type passed to setChatType. With nothing checked, only a
                // toast is shown.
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
                // Applies the box state to every patient, then refreshes the label and rows. Here
                // the count is set directly rather than from inside getView.
                for(int i=0;i<patients.size();i++){
                    patients.get(i).setChecked(isChecked);
                }
                setCount();
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Counts patients whose flag is set. For example, 5 patients with 2 checked writes 2 into the
     * label.
     */
    private void setCount(){
        int count = 0;
        for (int i=0;i<patients.size();i++){
            if(patients.get(i).isChecked()){
                count++;
            }
        }
        countText.setText("已选择"+String.valueOf(count)+"位患者");
    }
    private void initListView(){
        adapter=new MassMsgAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap anywhere on the row toggles the same flag as the checkbox, so both paths
                // keep the count and the rows in step.
                patients.get(position).setChecked(!patients.get(position).isChecked());
                setCount();
                adapter.notifyDataSetChanged();
            }
        });
        // Sets the label once at start from whatever flags the loaded patients already carry.
        setCount();
    }

    private class MassMsgAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return patients.size();
        }

        @Override
        public Object getItem(int position) {
            return patients.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder kept in the view tag avoids repeated findViewById calls when rows are
            // recycled.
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
            holder.name.setText(patients.get(position).getName());
            holder.desr.setText(patients.get(position).getDescription());
            downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+patients.get(position).getHeadpic(),holder.headIV);
            holder.cb.setChecked(patients.get(position).isChecked());
            // The listener is rebound on each getView so it captures this row's position, because
            // a recycled view can show a different patient.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    patients.get(position).setChecked(!patients.get(position).isChecked());
                    notifyDataSetChanged();
                    setCount();
                }
            });
            return convertView;
        }
        private class ViewHolder{
            private CheckBox cb;
            private ImageView headIV;
            private TextView name;
            private TextView desr;
        }
    }
}
