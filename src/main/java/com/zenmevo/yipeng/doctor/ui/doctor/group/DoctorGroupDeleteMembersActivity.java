/*
 * Shows the members of one doctor group, sorted and grouped by the uppercase first letter of each
 * name's spelling, with a side letter bar that jumps the list and a floating overlay that briefly
 * shows the touched letter. onCreate reads the group id, getcontents turns the session-cached
 * members into row maps, and those are sorted before ListAdapter is built; the adapter reads rows
 * from mList_items and rebuilds the letter index each time it is constructed. Text changes swap
 * mList_items between the full list and a filtered copy, then rebuild the adapter. Tapping delete
 * on a non-owner row asks for confirmation and sends a request through the controller, and the
 * success handler reloads the cache and rebuilds the list. The observer is registered only between
 * onResume and onPause, and the overlay window is added in initOverlay and removed in onDestroy.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.group;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.CnToSpellUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.LetterListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DoctorGroupDeleteMembersActivity extends BaseActivity implements TextWatcher {
    private LetterListView mLetterListView                          = null;
    private ListView mListView                                      = null;
    private HashMap<String, Integer> mAlphaIndexer;                 // 存放存在的汉语拼音首写字母和与之对应的列表位置
    private String[] mSections;                                     // 存放存在的汉语拼音首写字母
    private OverlayThread mOverlayThread;                           // 隐藏首字母提示框
    private TextView mOverlay;                                      // 首字母提示框
    /**
     * Member records for the current group, taken from the SessionModel cache and reloaded after a
     * successful delete.
     */
    private List<DoctorGroupMemberDB> mList_QunDoctorDB2= new ArrayList<DoctorGroupMemberDB>();
    private final String TAG = getClass().getSimpleName();
    private ListAdapter mListAdapter;
    private DoctorCommunityController mController;
    private ObserverWizard mObserverWizard;
    /**
     * Set by delete before the request is sent, so the success handler knows which row to drop;
     * parsed as an int there.
     */
    private String mId_groupMember;
    private int mId_Group;
    /**
     * Owner id of the group, compared as a decimal string against a row's ID to block deleting the
     * owner.
     */
    private int mOwerId_group;
    /**
     * Built by setdatabefore as a comma-joined list of the ids in mList_id.
     */
    private String mDOCUserID;
    /**
     * Rows the adapter shows: either the full list (the same object as mList_items_old) or a
     * filtered copy made by onTextChanged.
     */
    private ArrayList<Map<String, Object>> mList_items              = new ArrayList<Map<String, Object>>();
    /**
     * After getcontents this field and mList_items refer to the same list object, and
     * onTextChanged relies on that identity to tell the full list from a filtered copy.
     */
    private ArrayList<Map<String, Object>> mList_items_old          = new ArrayList<Map<String, Object>>();
    private ImageView mDeleteIV;
    private List<String> mList_id = new ArrayList<String>();

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
            case RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE:
                // Drops rows whose ID parses to the same int as the deleted member's id, so "07"
                // and "7" count as equal.
                for(int i = 0;i < mList_items.size();i++){
                    if (Integer.parseInt(mList_items.get(i).get("ID").toString()) == Integer.parseInt(mId_groupMember)) {
                        mList_items.remove(i);
                    }
                }
                // Reloads the cached members; initListView then builds a new adapter, which
                // recomputes the letter index from the updated mList_items.
                mList_QunDoctorDB2 = SessionModel.getInstance().getDoctorGroupMemberList(mId_Group);
                showToastShort("删除成功");
                initListView(mList_QunDoctorDB2);
                // Broadcasts so that chat screens refresh after the member change.
                YpBroadcastUtil.updateChatMessage(this);
                break;
        }
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        // Failure messages carry a Bundle whose "error_message" string is shown as a toast.
        Bundle bundle = (Bundle) msg.obj;
        String errorMsg = bundle.getString("error_message");
        showToastShort(errorMsg);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_with_letter_listview);
        // Group id comes from the "fromid" extra and falls back to 0 if it is absent.
        mId_Group = getIntent().getExtras().getInt("fromid",0);
        // Looked up before initview so the owner check in the row click handlers has a value.
        mOwerId_group = SessionModel.getInstance().getDoctorGroupOwnerID(mId_Group);
        initControllerAndModel();
        initview();
        initTitleBar();
    }
    /** 初始化Controller和Model */
    private void initControllerAndModel() {
        mController = new DoctorCommunityController(this);
        mObserverWizard = new ObserverWizard(this,null);
    }
    protected void onResume() {
        super.onResume();
        // Registers for model updates only while visible; onPause removes the same observer.
        DoctorCommunityModel.getInstance().add(mObserverWizard);
    }
    protected void onPause() {
        super.onPause();
        DoctorCommunityModel.getInstance().remove(mObserverWizard);
    }

    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("删除成员");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                }
            });
    }

    /**
     * Joins mList_id with commas, e.g. ["12","34"] gives "12,34"; an empty list leaves mDOCUserID
     * unchanged.
     */
    public void setdatabefore(){
        for(int i = 0;i<mList_id.size();i++){
            if(i == 0){
                mDOCUserID = mList_id.get(i);
            }else{
                mDOCUserID = mDOCUserID + "," + mList_id.get(i);
            }
        }
    }

    public void initview() {
        mDeleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
         mListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
         mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);
         mList_QunDoctorDB2 = SessionModel.getInstance().getDoctorGroupMemberList(mId_Group);
         // getcontents must fill mList_items before the sort, and the sort must come before
         // initListView, because the adapter's letter index assumes rows are already grouped by
         // letter.
         getcontents();
         /* 排序 */
         Comparator comp = new Mycomparator();
         Collections.sort(mList_items, comp);
         mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
         mAlphaIndexer = new HashMap<String, Integer>();
         // The runnable and the overlay window must exist before the first touch on the letter bar
         // uses them.
         mOverlayThread = new OverlayThread();
         initOverlay();
        /* 显示初始化列表 */
        initListView(mList_QunDoctorDB2);
    }

    /**
     * Orders row maps by their "Sort" letter using an English Collator; Collections.sort is
     * stable, so members with the same letter keep their cache order.
     */
    public class Mycomparator implements Comparator {
        public int compare(Object o1, Object o2){
            Map<String, Object> c1 = (Map<String, Object>) o1;
            Map<String, Object> c2 = (Map<String, Object>) o2;
            Comparator cmp = Collator.getInstance(Locale.ENGLISH);
            return cmp.compare(c1.get("Sort"), c2.get("Sort"));
        }
    }

    public void getcontents(){
        if (mList_QunDoctorDB2 != null && mList_QunDoctorDB2.size() > 0){
            for (int i = 0; i < mList_QunDoctorDB2.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Takes the first character of the full spelling in upper case, e.g. a name
                // spelled "zhangsan" gives "Z".
                String s = CnToSpellUtil.getFullSpell(mList_QunDoctorDB2.get(i).getName()).toUpperCase().substring(0, 1);
                // A leading digit is mapped to "#", so all names starting with a number share one
                // section.
                if(s.equals("0")||s.equals("1")||s.equals("2")||s.equals("3")||s.equals("4")||s.equals("5")||s.equals("6")||s.equals("7")||s.equals("8")||s.equals("9"))
                s = "#";
                map.put("Sort", s);
                map.put("ID", mList_QunDoctorDB2.get(i).getMemberid());
                map.put("Headpic", mList_QunDoctorDB2.get(i).getHeadpic());
                map.put("Name",mList_QunDoctorDB2.get(i).getName());
                map.put("Hospital",mList_QunDoctorDB2.get(i).getHospital());
                mList_items.add(map);
            }
            // This assigns the reference, not a copy, so both fields now point to one list.
            mList_items_old = mList_items;
        }
    }

    @Override
    protected void onDestroy() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay was added to the WindowManager directly, so it has to be removed here before
        // the activity goes away.
        windowManager.removeView(mOverlay);
        super.onDestroy();
    }

    /** 初始化汉语拼音首字母弹出提示框 */
    private void initOverlay() {
        mOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        mOverlay.setVisibility(View.INVISIBLE);
        // Not touchable and not focusable, so touches and key input pass through to the list
        // beneath; translucent pixel format for the popup.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(mOverlay, lp);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty or whitespace-only query restores the full member list and hides the clear
        // icon.
        if (StrUtil.isEmpty(s.toString().trim())) {
            // Only a filtered copy is cleared; clearing when both fields are the same object would
            // empty the full list.
            if (mList_items != mList_items_old) {
                mList_items.clear();
            }
            mList_items =mList_items_old;
            initListView(mList_QunDoctorDB2);
            mDeleteIV.setVisibility(View.GONE);
        } else
        {
            // A non-empty query shows the clear icon and builds a new filtered list each time,
            // leaving mList_items_old untouched.
            mDeleteIV.setVisibility(View.VISIBLE);
            ArrayList<Map<String, Object>> searchList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i <mList_items_old.size() ; i++) {
                // A case-sensitive substring match on the trimmed query. It scans the full
                // mList_items_old, so each query is matched against every member.
                if (mList_items_old.get(i).get("Name").toString().contains(s.toString().trim())) {
                    searchList.add(mList_items_old.get(i));
                }
            }
          mList_items = searchList;
         // The adapter is rebuilt so the letter index matches the filtered rows.
         initListView(mList_QunDoctorDB2);
        }
    }

    public void initListView(List<DoctorGroupMemberDB> mMembers) {
        // A null member list is replaced with an empty one before it is passed to the adapter.
        if (mMembers == null) {
            mMembers = new ArrayList<>();
        }
        mListAdapter = new ListAdapter(this, mMembers);
         mListView.setAdapter(mListAdapter);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no matching row are ignored, so touching them neither scrolls nor shows
            // the overlay.
            if (mAlphaIndexer.get(s) != null) {
                int position = mAlphaIndexer.get(s);
                 mListView.setSelection(position);
                // mSections is indexed by row position, and the slot at a section's first row
                // holds that letter.
                mOverlay.setText(mSections[position]);
                mOverlay.setVisibility(View.VISIBLE);
                // Cancels any pending hide so repeated touches restart the 1.5-second timer
                // instead of hiding early.
                handler.removeCallbacks(mOverlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(mOverlayThread, 1500);
            }
        }
    }

    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<DoctorGroupMemberDB> list;

        public ListAdapter(Context context, List<DoctorGroupMemberDB> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;

            mAlphaIndexer = new HashMap<String, Integer>();
            // Sized to the row count and indexed by row position. Only the first row of each
            // letter is filled, so a slot is read only through a position taken from
            // mAlphaIndexer.
            mSections = new String[mList_items.size()];
            for (int i = 0; i < mList_items.size(); i++) {
            // 当前汉语拼音首字母
                String currentStr = mList_items.get(i).get("Sort").toString();
                // 上一个汉语拼音首字母，如果不存在为空
                String previewStr = (i - 1) >= 0 ? mList_items.get(i - 1).get("Sort").toString() : " ";
                    // Example: Sort values [A, A, B] give mAlphaIndexer {A:0, B:2}, with
                    // mSections[0] = "A" and mSections[2] = "B".
                    if (!previewStr.equals(currentStr))
                    {
                        String name = mList_items.get(i).get("Sort").toString();
                        mAlphaIndexer.put(name, i);
                        mSections[i] = name;
                    }
            }
         }
        @Override
        public int getCount() {
            // Row count and row data come from mList_items. The list given to the constructor is
            // kept but not read.
            return mList_items.size();
        }

        @Override
        public Object getItem(int position) {
            return mList_items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            // Inflates and caches child views only for new rows; recycled views reuse the holder
            // stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.delememberitem, null);

                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.headIV = (ImageView) convertView.findViewById(R.id.listview_item_arrow_imageView);
                holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
                holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
                holder.deleteIB = (ImageButton) convertView.findViewById(R.id.patient_group_item_function_imageButton);
                holder.editeLayout = (LinearLayout) convertView.findViewById(R.id.patient_group_function_linearLayout);
                holder.deleteIV = (Button) convertView.findViewById(R.id.patient_group_delete_button);

                convertView.setTag(holder);
            } else {
                // 获取holder
                holder = (ViewHolder) convertView.getTag();
            }
            // Name and id are captured as finals for the click listeners below, so each listener
            // acts on the row bound here.
            final String name = mList_items.get(position).get("Name").toString();
            final String id = mList_items.get(position).get("ID").toString();
            holder.name.setText(name);
            holder.desr.setText(mList_items.get(position).get("Hospital").toString());
            PicassoUtil.display(DoctorGroupDeleteMembersActivity.this, holder.headIV, mList_items.get(position).get("Headpic").toString());
            String currentStr = mList_items.get(position).get("Sort").toString();
            // Same first-of-letter rule as the adapter constructor: the letter header shows only
            // on the first row of each group.
            String previewStr = (position - 1) >= 0 ? mList_items.get(position - 1).get("Sort").toString() : " ";
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so a recycled view acts on its current row
            // rather than the row it was first made for.
            holder.deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row ID is compared as a string with the owner id turned into decimal text,
                    // e.g. owner 15 matches ID "15".
                    if (id.equals("" + mOwerId_group)) {
                        showToastShort("群主不允许删除。");
                    } else {
                        MsgDialog msgDialog = new MsgDialog(DoctorGroupDeleteMembersActivity.this);
                        msgDialog.setTitleLayoutVisibility(View.GONE);
                        msgDialog.setMsg("确定删除" + mList_items.get(position).get("Name").toString());
                        msgDialog.setPositiveButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delete(id,name);
                            }
                        });
                        msgDialog.show();
                    }
                }
            });
            // Toggles the row's edit area between visible and invisible, and switches the icon to
            // match the new state.
            holder.deleteIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.editeLayout.getVisibility() == View.VISIBLE) {
                        holder.editeLayout.setVisibility(View.INVISIBLE);
                        holder.deleteIB.setBackgroundResource(R.drawable.icon_delete_h);
                    } else {
                        holder.editeLayout.setVisibility(View.VISIBLE);
                        holder.deleteIB.setBackgroundResource(R.drawable.icon_delete_v);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private TextView alpha;
            private ImageView headIV;
            private LinearLayout editeLayout;
            private Button deleteIV;
            private TextView name;
            private TextView desr;
            private ImageButton deleteIB;
        }
    }

    /**
     * 显示汉语拼音首字母的消失线程
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // Runs on the activity handler after the delay set in onTouchingLetterChanged and
            // hides the letter popup.
            mOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the member id for the success handler, then sends the delete request; the group id is
     * passed both as "qunid" and as "chatID".
     */
    private void delete(String groupMember_Id,String membername) {
        // Sets the loading dialog text before the request is handed to the controller.
        setLoadingDialogText(R.string.deleting);
        mId_groupMember = groupMember_Id;
        Bundle bundle = new Bundle();
        bundle.putString("membernames",membername);
        bundle.putString("memberids",groupMember_Id);
        bundle.putString("qunid",""+mId_Group);
        bundle.putString("chatID",""+mId_Group);
        mController.processCommand(RequestKey.DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE, bundle);
    }
}
