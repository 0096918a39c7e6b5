/*
 * Shows the members of one doctor group as rows grouped under a sort letter, with a touchable
 * letter index, a name filter and a delete button per row. Members are loaded from ChatModel and
 * converted into maps in mList_items, which are sorted by letter; ListAdapter reads mList_items,
 * not the list it is given. A confirmed delete sends command 211 through the controller. The
 * overridden handle*Message hooks show and hide the loading dialog, and on success they drop the
 * member's rows and rebind. The observer is registered only between onResume and onPause, and the
 * letter overlay window lives from initOverlay until onDestroy.
 */
package com.zenmevo.yipeng.doctor.ui.qun.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.CnToSpellUtils;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.ui.LetterListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public
class DelMembersActivity extends BaseActivity implements TextWatcher{
    private                LetterListView                                     mLetterListView         = null;
    private                ListView                                           mListView               = null;
    private                Dialog                                             mLoadingDialog;
    private                ImageView                                          mDeleteIV;
    private                ListAdapter                                        mListAdapter;
    /**
     * Member records for the group from ChatModel; they are reloaded after each successful delete.
     */
    private                List<DoctorGroupMemberDB>                          mList_QunDoctorDB2      = new ArrayList<DoctorGroupMemberDB>();
    private final          String                                             TAG                     = getClass().getSimpleName();
    /**
     * Rows currently displayed; each map holds the keys Sort, ID, Headpic, Name and Hospital, and
     * a search replaces this list with a filtered copy.
     */
    private                ArrayList<Map<String,Object>>                      mList_items             = new ArrayList<Map<String,Object>>();
    /**
     * Full row list that each search filters from; getcontents makes it the same object as
     * mList_items.
     */
    private                ArrayList<Map<String,Object>>                      mList_items_old         = new ArrayList<Map<String,Object>>();
    /**
     * One slot per row: slot i holds the sort letter when row i starts a section, otherwise null.
     */
    private                String[]                                           mSections;
    private                DownLoadImageUtils                                 mDownLoadImageUtils;
    private                DoctorCommunityController                          mController;
    private                ObserverWizard                                     mObserverWizard;
    /**
     * Maps each sort letter to the position of its first row; it is rebuilt in the ListAdapter
     * constructor.
     */
    private                HashMap<String,Integer>                            mAlphaIndexer;
    private                Dialog                                             mDialog;
    private                List<String>                                       mList_id                = new ArrayList<String>();
    /**
     * Comma-joined form of mList_id, built by setdatabefore.
     */
    private                String                                             mDOCUserID;
    /**
     * Member id of the pending delete; it is set in delete and parsed as an int in
     * handleSuccessMessage.
     */
    private                String                                             mId_groupMember;
    private                int                                                mId_Group;
    /**
     * Member id of the group owner; a row with this id cannot be deleted.
     */
    private                int                                                mOwerId_group;
    private                TextView                                           mOverlay;
    private                OverlayThread                                      mOverlayThread;
    Dialog mToastDialog;
    @Override
    protected
    void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        // mLoadingDialog is assigned only in delete(), so this hook expects a delete request to
        // have been made first.
        mLoadingDialog.show();
    }
    @Override
    protected
    void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);
        mLoadingDialog.dismiss();
    }
    @Override
    protected
    void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // Drops rows whose ID matches the deleted member. Both IDs go through Integer.parseInt, so
        // a non-numeric ID throws NumberFormatException. When no search is active both lists are
        // one object, so the second loop finds nothing left to remove; after a search they differ
        // and both loops are needed.
        for(int i=0;i<mList_items.size();i++){
            if(Integer.parseInt(mList_items.get(i).get("ID").toString())==Integer.parseInt(mId_groupMember)){
                mList_items.remove(i);
            }
        }
        for(int i=0;i<mList_items_old.size();i++){
            if(Integer.parseInt(mList_items_old.get(i).get("ID").toString())==Integer.parseInt(mId_groupMember)){
                mList_items_old.remove(i);
            }
        }
        // Reloads the group from ChatModel and hands it to GKApplication, so the shared member
        // list matches the deletion.
        mList_QunDoctorDB2 = ChatModel.getInstance().getDoctorGroupMemberList(mId_Group);
        GKApplication.getInstance().setMembers(mList_QunDoctorDB2);
        showToastShort("删除成功");
        // Rebinding builds a new adapter, which recomputes the letter sections from the trimmed
        // mList_items.
        initListView(mList_QunDoctorDB2);
    }
    @Override
    protected
    void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        // Expects msg.obj to be a Bundle carrying the text under "error_message".
        String errorMsg = ((Bundle) msg.obj).getString("error_message");
        showToastShort(errorMsg);
    }



    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_with_letter_listview);
        // getExtras() must be non-null; a missing "fromid" falls back to group 0.
        mId_Group = getIntent().getExtras().getInt("fromid",0);
        mOwerId_group=ChatModel.getInstance().getDoctorGroupOwerID(mId_Group);
        // Controller and observer have to exist before onResume registers the observer.
        initControllerAndModel();
        initview();
        inittitle();
    }
    private
    void initControllerAndModel() {
        mController = new DoctorCommunityController(this);
        IObserverFilter filter = new IObserverFilter() {
            @Override
            public
            boolean accept(int tag, Bundle param) {
                // Accepts every tag and parameter, so the wizard receives all notifications from
                // the model it is added to.
                return true;
            }
        };
        mObserverWizard = new ObserverWizard(this, filter);
    }

    @Override
    protected
    void onResume() {
        super.onResume();
        DoctorCommunityModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected
    void onPause() {
        super.onPause();
        // Unregisters what onResume added, so the model holds the observer only while the screen
        // is in the foreground.
        DoctorCommunityModel.getInstance().remove(mObserverWizard);
    }

    public
    void inittitle() {
        setCenterText("删除成员");

        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Joins mList_id with commas, for example ["3","7","9"] gives "3,7,9"; with an empty list
     * mDOCUserID keeps its previous value.
     */
    public
    void  setdatabefore(){
        for(int i=0;i<mList_id.size();i++){
            if(i==0) {
                mDOCUserID = mList_id.get(i);
            }else{ mDOCUserID=mDOCUserID+","+mList_id.get(i);}
        }}
    /**
     * The order matters here: members are loaded, turned into rows and sorted before the adapter
     * is built, so its section index matches the sorted order. The overlay is also created before
     * any letter can be touched.
     */
    public
    void  initview(){
        mDeleteIV=(ImageView)findViewById(R.id.chat_patient_delete_iv);
        mListView = (ListView)findViewById(R.id.activity_listview_with_letter_listView);
        mLetterListView=(LetterListView)findViewById(R.id.activity_listview_with_letter_letterListView);
        mDownLoadImageUtils=new DownLoadImageUtils(this);
        mDownLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
        mDownLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
        mList_QunDoctorDB2 = ChatModel.getInstance().getDoctorGroupMemberList(mId_Group);
        getcontents();
        // Orders rows by their Sort letter only. Collections.sort is stable, so members sharing a
        // letter keep the order ChatModel returned.
        Comparator comp = new Mycomparator();
        Collections.sort(mList_items,comp); //排序之后的集合赋予集合list
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // The ListAdapter constructor replaces this map with a filled one.
        mAlphaIndexer = new HashMap<String, Integer>();
        mOverlayThread = new OverlayThread();
        initOverlay();
        initListView(mList_QunDoctorDB2);

    }
    /**
     * Appends to mList_items without clearing it, so it suits only the single call from initview;
     * an empty or null member list leaves both row lists empty.
     */
    public
    void getcontents(){
        if(mList_QunDoctorDB2!=null&&mList_QunDoctorDB2.size()>0) {
            for(int i=0;i<mList_QunDoctorDB2.size();i++) {
                Map<String,Object> map = new HashMap<String,Object>();
                // Takes the first character of the upper-cased string from getFullSpell; an empty
                // result would make substring throw.
                String  contactSort=CnToSpellUtils.getFullSpell(mList_QunDoctorDB2.get(i).getName()).toUpperCase().substring(0,1);
                // A leading digit is grouped under "#", for example "3" becomes "#".
                if(contactSort.equals("1")||contactSort.equals("2")||contactSort.equals("3")||contactSort.equals("4")||contactSort.equals("5")||contactSort.equals("6")||contactSort.equals("7")||contactSort.equals("8")||contactSort.equals("9")||contactSort.equals("0")){
                    contactSort="#";
                }
                map.put("Sort",contactSort);
                map.put("ID",mList_QunDoctorDB2.get(i).getMemberid());
                map.put("Headpic",mList_QunDoctorDB2.get(i).getHeadpic());
                map.put("Name",mList_QunDoctorDB2.get(i).getName());
                map.put("Hospital",mList_QunDoctorDB2.get(i).getHospital());
                mList_items.add(map);}
            // From here both fields refer to the same list until a search assigns a new one.
            mList_items_old=mList_items;
        }
    }

    @Override
    protected void onDestroy() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Removes the window added in initOverlay; the two calls must stay paired.
        windowManager.removeView(mOverlay);
        super.onDestroy();
    }

    private
    void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mOverlay = (TextView) inflater.inflate(R.layout.overlay, null);
        mOverlay.setVisibility(View.INVISIBLE);
        // The overlay is not focusable and not touchable, so it never takes input from the list
        // beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(mOverlay, lp);
    };
    /**
     * A non-blank query shows the clear icon and swaps mList_items for the matches, then notifies
     * the existing adapter without rebuilding its sections. A blank query restores the full list
     * and rebinds.
     */
    public
    void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!StringUtils.isEmpty(s.toString().trim())) { /**搜索***/
            mDeleteIV.setVisibility(View.VISIBLE);
            // Keeps only rows whose name contains the trimmed query; each change filters the
            // full saved list.
            ArrayList<Map<String,Object>> searchList = new ArrayList<Map<String,Object>>();
            // The match is a case-sensitive substring test on Name, for example the query "an"
            // keeps "Lan" but not "AN".
            for(int i=0;i<mList_items_old.size();i++){
                //匹配医生
                if (((String)mList_items_old.get(i).get("Name").toString()).contains(s.toString().trim())){
                    searchList.add(mList_items_old.get(i));
                }
            }
            mList_items = searchList;
            mListAdapter.notifyDataSetChanged();
        } else {
            // Clears only a separate filtered list, so the full list is never emptied by accident.
            if (mList_items != mList_items_old) mList_items.clear();
            mList_items=mList_items_old;
            // Rebinding recomputes the letter sections for the full list.
            initListView(mList_QunDoctorDB2);
            mDeleteIV.setVisibility(View.GONE);
        }
    }

    @Override
    public
    void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public
    void afterTextChanged(Editable s) {

    }
    public
    void initListView(List<DoctorGroupMemberDB> mMembers){
        // With null the adapter gets an empty list, but its row count still comes from
        // mList_items.
        if(mMembers==null)mMembers = new ArrayList<DoctorGroupMemberDB>();
        mListAdapter=new ListAdapter(this,mMembers);
        mListView.setAdapter(mListAdapter);
    }
    /**
     * Asks for confirmation: the first listener only closes the dialog, and the second closes it
     * and then deletes. groupId here carries the member's ID.
     */
    private
    void toastDialog(final String name,final String groupId) {
        mDialog = DialogFactory.showMessageDialogNew(this, "确定删除" + name, Gravity.CENTER, new View.OnClickListener() {// 设置弹出框形式
                                                         @Override
                                                         public void onClick(View v) {
                                                             mDialog.dismiss();
                                                         }
                                                     }, new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             mDialog.dismiss();
                                                             delete(groupId,name);
                                                         }
                                                     }, View.GONE, View.VISIBLE, "取消",
                "确定", 18.0F, "提示");
    }
    /**
     * The loading dialog is created without showing it; handleStartMessage shows it. The Bundle
     * sends the member name and ID plus the group id as "clientid" with command 211.
     */
    private
    void delete(String groupMember_Id,String membername) {
        // 删除
        mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, "正在删除");
        // Stored so the success hook knows which rows to drop.
        mId_groupMember=groupMember_Id;
        Bundle bundle = new Bundle();
        bundle.putString("membernames",membername);
        bundle.putString("memberids", groupMember_Id);
        bundle.putString("clientid", mId_Group + "");
        mController.processCommand(211, bundle);
    }

    private
    class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public
        void onTouchingLetterChanged(final String s) {
            // Letters that have no rows are ignored.
            if (mAlphaIndexer.get(s) != null) {
                int position = mAlphaIndexer.get(s);
                mListView.setSelection(position);
                // position is a section start, so mSections holds its letter.
                mOverlay.setText(mSections[position]);
                mOverlay.setVisibility(View.VISIBLE);
                // Cancelling first restarts the 1500 ms hide timer on each new letter, so the
                // overlay stays up while the finger moves.
                mHandler.removeCallbacks(mOverlayThread);
                mHandler.postDelayed(mOverlayThread, 1500);
            }
        }
    }
    private
    class ListAdapter extends BaseAdapter {
        private
        LayoutInflater       inflater;
        private
        List<DoctorGroupMemberDB> list;

        /**
         * Rebuilds the letter index from mList_items. For Sort values [A, A, C], mAlphaIndexer
         * becomes {A:0, C:2} and mSections becomes [A, null, C].
         */
        public
        ListAdapter(Context context, List<DoctorGroupMemberDB> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            mAlphaIndexer = new HashMap<String, Integer>();
            // Section letters are read from mList_items and the array is sized by it, so it
            // matches the rows shown.
            mSections = new String[mList_items.size()];
            for (int i = 0; i < mList_items.size(); i++) {
                String currentStr =mList_items.get(i).get("Sort").toString();
                // Row 0 is compared with " ", so it always starts a section.
                String previewStr = (i - 1) >= 0 ? (String)mList_items.get(i-1).get("Sort").toString() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = mList_items.get(i).get("Sort").toString();
                    mAlphaIndexer.put(name, i);
                    mSections[i] = name;
                }
            }
        }

        @Override
        public
        int getCount() {
            // Counts mList_items, so a search changes the row count without a new adapter.
            return mList_items.size();
        }

        @Override
        public
        Object getItem(int position) {
            return mList_items.get(position);
        }

        @Override
        public
        long getItemId(int position) {
            return position;
        }

        @Override
        public
        View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row and its holder when one is given, and inflates a new one only
            // otherwise.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.delememberitem, null);
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.headIV = (ImageView) convertView.findViewById(R.id.listview_item_arrow_imageView);
                holder.name=(TextView)convertView.findViewById(R.id.creat_msg_item_name_text);
                holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
                holder.deleteIB=(ImageButton)convertView.findViewById(R.id.patient_group_item_function_imageButton);
                holder.editeLayout=(LinearLayout)convertView.findViewById(R.id.patient_group_function_linearLayout);
                holder.deleteIV=(Button) convertView.findViewById(R.id.patient_group_delete_button);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(mList_items.get(position).get("Name").toString());
            holder.desr.setText(mList_items.get(position).get("Hospital").toString());
            // The image path is Constant.SERVE_FILE_ROOT followed by the stored Headpic value.
            mDownLoadImageUtils.display(Constant.SERVE_FILE_ROOT +mList_items.get(position).get("Headpic").toString(), holder.headIV);
            String currentStr = mList_items.get(position).get("Sort").toString();
            String previewStr = (position - 1) >= 0 ? (String)mList_items.get(position-1).get("Sort").toString() : " ";
            // The letter header is visible only on the first row of each group.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            holder.deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public
                void onClick(View v) {
                    // position is captured when the row is bound, and the row is read again at
                    // click time.
                    String string=mList_items.get(position).get("ID").toString();
                // The owner is compared as a string, and the owner's row only gets a toast.
                if (mList_items.get(position).get("ID").toString().equals(mOwerId_group+"")){
                    showToastShort("群主不允许删除。");
                }else{
                    toastDialog(mList_items.get(position).get("Name").toString(),mList_items.get(position).get("ID").toString());}
                }
            });
            // A final copy is needed so the inner listener can reach this row's holder.
            final ViewHolder holderCopy = holder;
            holder.deleteIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public
                void onClick(View v) {
                   // Toggles the row's delete area and swaps the button icon. This state lives in
                   // the view, so recycled rows keep whatever visibility was last set.
                   if (holderCopy.editeLayout.getVisibility() == View.VISIBLE) {
                        holderCopy.editeLayout.setVisibility(View.INVISIBLE);
                       holderCopy.deleteIB.setBackgroundResource(R.drawable.icon_delete_h);
                    } else {
                        holderCopy.editeLayout.setVisibility(View.VISIBLE);
                       holderCopy.deleteIB.setBackgroundResource(R.drawable.icon_delete_v);
                    }
                }
            });
            return convertView;
        }
        private
        class ViewHolder {
            private TextView alpha;
            private ImageView headIV;//头像
            private TextView      name;//姓名
            private TextView desr;//医院
            private ImageButton deleteIB;
            private LinearLayout editeLayout;
            private Button deleteIV;


        }
    }
    /**
     * Raw Comparator over the row maps, comparing only the Sort letters.
     */
    public class Mycomparator implements Comparator{
        @Override
        public
        int compare(Object object1, Object object2) {
            Map<String,Object> c1 = (Map<String, Object>) object1;
            Map<String,Object> c2 = (Map<String, Object>) object2;
            // Gets an English-locale Collator on every comparison.
            Comparator cmp = Collator.getInstance(Locale.ENGLISH);
            return  cmp.compare(c1.get("Sort"), c2.get("Sort"));

        }

    }
    /**
     * A Runnable posted to mHandler; it does not start a thread of its own.
     */
    private
    class OverlayThread implements Runnable {
        @Override
        public
        void run() {
            mOverlay.setVisibility(View.GONE);
        }
    }
}
