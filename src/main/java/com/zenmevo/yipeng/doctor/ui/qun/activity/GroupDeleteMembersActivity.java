/*
 * Shows a group's members in a letter-indexed list and lets the user remove any member except the
 * group owner, after a confirmation dialog. onCreate reads the group id and loads members from
 * ChatModel. getcontents turns them into Map rows with a Sort letter, and after sorting they feed
 * a ListAdapter whose constructor also builds the letter index used by the side LetterListView and
 * the floating overlay. Confirming a delete sends a controller command. The controller's start,
 * finish, success and fail messages then show or hide the loading dialog, drop the removed row and
 * rebuild the list, or toast the error. mList_items is the shared row list read by the adapter,
 * the search filter and the success handler.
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
import com.zenmevo.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.CnToSpellUtils;
import com.zenmevo.abase.picasso.PicassoUtil;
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

public class GroupDeleteMembersActivity extends BaseActivity implements TextWatcher {

    private LetterListView mLetterListView = null;
    private ListView mListView = null;
    /**
     * Raw member records from ChatModel; reloaded after each successful delete.
     */
    private List<DoctorGroupMemberDB> mList_QunDoctorDB2 = new ArrayList<DoctorGroupMemberDB>();
    private int mOwerId_group;
    
    private final String TAG = getClass().getSimpleName();
    /**
     * Display rows, one Map per member with keys Sort, ID, Headpic, Name and Hospital. The adapter
     * reads rows, count and headers only from here.
     */
    private ArrayList<Map<String, Object>> mList_items = new ArrayList<Map<String, Object>>();
    /**
     * Full unfiltered rows. After getcontents it is the same list object as mList_items until a
     * search replaces mList_items with a filtered copy.
     */
    private ArrayList<Map<String, Object>> mList_items_old = new ArrayList<Map<String, Object>>();

    /**
     * First row position for each Sort letter, rebuilt by every ListAdapter constructor and read
     * by the letter bar.
     */
    private HashMap<String, Integer> mAlphaIndexer;
    private String[] mSections;
    private Dialog mDialog;
    
    private ListAdapter mListAdapter;
    private OverlayThread mOverlayThread;
    private TextView mOverlay;
    
    private ObserverWizard mObserverWizard;
    private DoctorCommunityController mController;
    private int mId_Group;

    private ImageView mDeleteIV;

    /**
     * ID of the member whose delete request is in flight, kept so the success handler knows which
     * row to drop.
     */
    private String mId_groupMember;
    private String mDOCUserID;
    private List<String> mList_id = new ArrayList<String>();
    private Dialog mLoadingDialog;
    Dialog mToastDialog;

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);

        // mLoadingDialog is created only in delete(), so this expects a delete request to be the
        // one that started.
        mLoadingDialog.show();
    }

    @Override
    protected void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);

        mLoadingDialog.dismiss();
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        // Drops every row whose numeric ID equals the deleted member's. Comparing as integers lets
        // "034" match "34".
        for (int i = 0; i < mList_items.size(); i++) {
            if (Integer.parseInt(mList_items.get(i).get("ID").toString()) == Integer.parseInt(mId_groupMember)) {
                mList_items.remove(i);
            }
        }
        // Reloads the stored member list and rebuilds the adapter so the letter index is computed
        // again from the remaining rows.
        mList_QunDoctorDB2 = ChatModel.getInstance().getDoctorGroupMemberList(mId_Group);
        showToastShort("删除成功");
        initListView(mList_QunDoctorDB2);
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);

        // Failures carry a Bundle in msg.obj whose "error_message" text is shown as-is.
        Bundle bundle = (Bundle) msg.obj;
        String errorMsg = bundle.getString("error_message");
        showToastShort(errorMsg);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listview_with_letter_listview);

        // The group id comes from the "fromid" extra and defaults to 0 when absent.
        mId_Group = getIntent().getExtras().getInt("fromid", 0);
        // The owner's id is looked up once here and used to block deleting the owner.
        mOwerId_group = ChatModel.getInstance().getDoctorGroupOwerID(mId_Group);

        initControllerAndModel();
        initview();
        initTitleBar();
    }

    private void initControllerAndModel() {
        mController = new DoctorCommunityController(this);
        // Accepts every tag and parameter, so the wizard gets all notifications the model sends.
        IObserverFilter filter = new IObserverFilter() {

            @Override
            public boolean accept(int tag, Bundle param) {
                return true;
            }
        };
        mObserverWizard = new ObserverWizard(this, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while in the foreground; onPause removes it, so nothing arrives while
        // the activity is paused.
        DoctorCommunityModel.getInstance().add(mObserverWizard);
    }

    @Override
    protected void onPause() {
        super.onPause();

        DoctorCommunityModel.getInstance().remove(mObserverWizard);
    }

    @Override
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
     * Joins mList_id with commas in list order, for example ["3","7"] gives "3,7". With an empty
     * list mDOCUserID keeps its previous value.
     */
    public void setdatabefore() {
        for (int i = 0; i < mList_id.size(); i++) {
            if (i == 0) {
                mDOCUserID = mList_id.get(i);
            } else {
                mDOCUserID += "," + mList_id.get(i);
            }
        }
    }

    public void initview() {
        mDeleteIV = (ImageView) findViewById(R.id.chat_patient_delete_iv);
        mListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
        mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);

        // Order matters: rows must be built and sorted before initListView, because the adapter
        // constructor indexes mList_items as it stands.
        mList_QunDoctorDB2 = ChatModel.getInstance().getDoctorGroupMemberList(mId_Group);
        getcontents();

        Mycomparator comp = new Mycomparator();
        // Collections.sort is stable, so members sharing a letter keep their order from ChatModel.
        Collections.sort(mList_items, comp);

        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        mAlphaIndexer = new HashMap<String, Integer>();
        mOverlayThread = new OverlayThread();
        initOverlay();
        initListView(mList_QunDoctorDB2);

    }

    public void getcontents() {
        // With no members, mList_items stays empty and mList_items_old is not reassigned.
        if (mList_QunDoctorDB2 == null || mList_QunDoctorDB2.size() <= 0) {
            return;
        } else {
            for (int i = 0; i < mList_QunDoctorDB2.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();

                // Section key is the first character of the name's upper-cased full spelling.
                String contactSort = CnToSpellUtils.getFullSpell(mList_QunDoctorDB2.get(i).getName()).toUpperCase().substring(0, 1);

                // Digits all fold into the single "#" section, so a name spelled from 2 and one
                // from 9 share one header.
                if (contactSort.equals("0") || contactSort.equals("1") || contactSort.equals("2") || contactSort.equals("3") || contactSort.equals("4") || contactSort.equals("5") || contactSort.equals("6") || contactSort.equals("7") || contactSort.equals("8") || contactSort.equals("9")) {
                    contactSort = "#";
                }
                map.put("Sort", contactSort);
                map.put("ID", mList_QunDoctorDB2.get(i).getMemberid());
                map.put("Headpic", mList_QunDoctorDB2.get(i).getHeadpic());
                map.put("Name", mList_QunDoctorDB2.get(i).getName());
                map.put("Hospital", mList_QunDoctorDB2.get(i).getHospital());
                mList_items.add(map);
            }
            // Both fields now point at one list; onTextChanged compares the references to tell a
            // filtered list from the full one.
            mList_items_old = mList_items;
        }

    }

    @Override
    protected void onDestroy() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay is attached straight to the window manager, not to the layout, so it must be
        // removed here before the activity is destroyed.
        windowManager.removeView(mOverlay);
        super.onDestroy();
    }

    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mOverlay = (TextView) inflater.inflate(com.zenmevo.yipeng.R.layout.overlay, null);
        mOverlay.setVisibility(View.INVISIBLE);
        // An application-level window that is neither touchable nor focusable, so touches pass
        // through to the list underneath; translucent so its background can blend.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(mOverlay, lp);
    }

    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no rows are ignored.
            if (mAlphaIndexer.get(s) != null) {
                // Positions are those from the last adapter build.
                int position = mAlphaIndexer.get(s);
                mListView.setSelection(position);
                mOverlay.setText(mSections[position]);
                mOverlay.setVisibility(View.VISIBLE);
                // Cancelling the pending hide first means only the latest touch's 1.5 s timer
                // hides the overlay.
                mHandler.removeCallbacks(mOverlayThread);
                mHandler.postDelayed(mOverlayThread, 1500);
            }
        }
    }

    /**
     * Despite the name, a Runnable posted to the activity's handler, so it runs on that handler's
     * thread.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            mOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only text brings back the full list. Otherwise the match is a
        // case-sensitive substring of Name, applied to the full saved rows, so each keystroke
        // filters afresh.
        if (!StringUtils.isEmpty(s.toString().trim())) {
            mDeleteIV.setVisibility(View.VISIBLE);
            ArrayList<Map<String, Object>> searchList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < mList_items_old.size(); i++) {
                if (mList_items_old.get(i).get("Name").toString().contains(s.toString().trim())) {
                    searchList.add(mList_items_old.get(i));
                }
            }
            // Only the row list changes here; the adapter is not rebuilt, so the letter index
            // still holds positions from the previous build.
            mList_items = searchList;
            mListAdapter.notifyDataSetChanged();
        } else {
            if (mList_items != mList_items_old) {
                // Clears only a filtered copy; clearing while both fields share the full list
                // would empty it.
                mList_items.clear();
            }
            mList_items = mList_items_old;
            // A fresh adapter recomputes the letter index for the full list.
            initListView(mList_QunDoctorDB2);
            mDeleteIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void initListView(List<DoctorGroupMemberDB> mMembers) {
        // A null member list becomes an empty one. The adapter keeps it, but rows still come from
        // mList_items.
        if (mMembers == null) {
            mMembers = new ArrayList<DoctorGroupMemberDB>();
        }
        // Each call builds a new adapter and so rebuilds mAlphaIndexer and mSections.
        mListAdapter = new ListAdapter(this, mMembers);
        mListView.setAdapter(mListAdapter);
    }

    private class ListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<DoctorGroupMemberDB> list;

        public ListAdapter(Context context, List<DoctorGroupMemberDB> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
            // Builds the letter index from the sorted rows. It maps each Sort value to the first
            // row that has it. For Sort values ["A","A","B"], mAlphaIndexer is {A:0, B:2} and
            // mSections is ["A",null,"B"]. It covers every row in mList_items.
            mAlphaIndexer = new HashMap<String, Integer>();
            // Sized to the row count so mSections can be indexed by the positions stored in
            // mAlphaIndexer.
            mSections = new String[mList_items.size()];

            for (int i = 0; i < mList_items.size(); i++) {
                String currentStr = mList_items.get(i).get("Sort").toString();
                // A single space stands before the first row, so row 0 always starts a section.
                String previewStr = (i - 1) >= 0 ? mList_items.get(i - 1).get("Sort").toString() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = mList_items.get(i).get("Sort").toString();
                    mAlphaIndexer.put(name, i);
                    mSections[i] = name;
                }
            }

        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Views are inflated once and their child lookups cached in a ViewHolder in the view's
            // tag, so recycled rows skip findViewById.
            final ViewHolder holder;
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
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(mList_items.get(position).get("Name").toString());
            holder.desr.setText(mList_items.get(position).get("Hospital").toString());
            PicassoUtil.display(GroupDeleteMembersActivity.this, holder.headIV, mList_items.get(position).get("Headpic").toString());
            String currentStr = mList_items.get(position).get("Sort").toString();
            // Shows the letter header only on the first row of each Sort group; for rows A, A, B
            // the header appears at positions 0 and 2.
            String previewStr = (position - 1) >= 0 ? mList_items.get(position - 1).get("Sort").toString() : " ";
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);

            } else {
                holder.alpha.setVisibility(View.GONE);
            }

            holder.deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList_items.get(position).get("ID").toString();
                    // IDs are compared as strings against the owner id, for example owner 15 gives
                    // "15". The owner's row only gets a toast.
                    if (mList_items.get(position).get("ID").toString().equals(mOwerId_group + "")) {
                        showToastShort("群主不允许删除。");
                    } else {
                        toastDialog((String) mList_items.get(position).get("Name").toString(), mList_items.get(position).get("ID").toString());
                    }
                }
            });

            holder.deleteIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the row's hidden delete panel and swaps the icon to match its state.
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
            private TextView name;
            private TextView desr;
            private ImageButton deleteIB;
            private Button deleteIV;
            private LinearLayout editeLayout;
        }
    }

    /**
     * Orders rows only by their Sort letter, using an English Collator. Rows without Sort would
     * make the casts or compare fail.
     */
    public class Mycomparator implements Comparator {
        @SuppressWarnings("unchecked")
        public int compare(Object o1, Object o2) {
            Map<String, Object> c1 = (Map<String, Object>) o1;
            Map<String, Object> c2 = (Map<String, Object>) o2;
            Comparator cmp = Collator.getInstance(java.util.Locale.ENGLISH);
            return cmp.compare(c1.get("Sort"), c2.get("Sort"));
        }
    }

    /**
     * groupId actually receives the row's member ID. Only the confirm button goes on to delete;
     * cancel just closes the dialog.
     */
    private void toastDialog(final String name, final String groupId) {
        mDialog = DialogFactory.showMessageDialogNew(this, "确定删除" + name, Gravity.CENTER, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        delete(groupId, name);
                    }
                }, View.GONE, 0, "取消", "确定", 18f, "提示");
    }

    private void delete(String groupMember_Id, String membername) {
        // Created before the request so handleStartMessage and handleFinishMessage have a dialog
        // to show and dismiss.
        mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, "正在删除");
        mId_groupMember = groupMember_Id;
        Bundle bundle = new Bundle();
        // For group 12 and member "34" the request carries clientid "12" and memberids "34"; the
        // name goes in "membernames".
        bundle.putString("clientid", mId_Group + "");
        bundle.putString("memberids", groupMember_Id);
        bundle.putString("membernames", membername);
        mController.processCommand(207, bundle);
    }

}
