/*
 * Lets a doctor pick one of their doctor friends and returns a referral for the patient named by
 * the intent's patientid and patienttype extras. onCreate registers an observer on SessionModel
 * and asks the controller to refresh the doctor friend list. Each data update message that reaches
 * the activity rebuilds the items, the letter index and the list rows. Rows are grouped by an
 * uppercased one-letter sort key, and touching the side letter bar jumps to a group and briefly
 * shows that letter in a floating overlay. Confirming a row puts the doctor id, doctor type and a
 * referral message body into the result intent and closes the activity.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.CnToSpellUtil;
import com.zenmevo.abase.util.GenderUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.factory.IdFactory;
import com.zenmevo.base.message.ReferralMsgBody;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.UpdateTimeModel;
import com.zenmevo.yipeng.doctor.controller.strategy.SessionControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.LetterListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DoctorListForPatientReferralActivity extends BaseActivity {
    private final String   TAG                 = this.getClass().getSimpleName();

    private LetterListView mLetterListView     = null;
    private ListView       mDoctorFriendListView = null;
    private ListAdapter    mDoctorFriendAdapter;
    private ObserverWizard mObserverWizard;
    private IController    mChatController;

    private ArrayList<DoctorItem> mDoctorItems;
    private String       mPatientID;
    private int          mPatientType;
    private PatientFriendDB mPatientFriendDB;

    /**
     * Maps each sort key to the first list position of its group. mSections holds that key at
     * group-start positions and null everywhere else. buildIndexer replaces both on every rebuild,
     * so the letter listener always reads the current index.
     */
    private HashMap<String, Integer> mAlphaIndexer;
    private String[]      mSections;
    private TextView      mOverlayTextView;
    private OverlayThread mOverlayThread;
    /**
     * Kept as a field because onDestroy must remove the overlay view through the same
     * WindowManager that added it.
     */
    WindowManager mWindowManager;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Any update delivered here triggers a full rebuild from SessionModel; nothing is merged
        // incrementally.
        updateView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listview_with_letter_listview);
        mDoctorItems = new ArrayList<DoctorItem>();

        Bundle dataBundle = getIntent().getExtras();
        // patientid arrives as a string and is parsed to an int in initData, so a non-numeric
        // value throws NumberFormatException there.
        mPatientID        = dataBundle.getString("patientid");
        mPatientType      = dataBundle.getInt("patienttype");

        mObserverWizard = new ObserverWizard(this, null);
        // The observer added here is removed in onDestroy; updates from SessionModel arrive
        // through handleDataUpdateMessage.
        SessionModel.getInstance().add(mObserverWizard);
        mChatController    = new GKController(this, SessionControllerStrategy.getInstance());

        initView();
        updateData();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the overlay window that initOverlay added; without this the separate window
        // would outlive the activity.
        mWindowManager.removeView(mOverlayTextView);
        SessionModel.getInstance().remove(mObserverWizard);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText(R.string.title_select_doctor);
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // initData must run before the adapter is built, because the ListAdapter constructor calls
        // buildIndexer over mDoctorItems.
        initData();

        mDoctorFriendListView  = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
        mLetterListView     = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);

        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Placeholder only; buildIndexer, called from the adapter constructor below, replaces this
        // map.
        mAlphaIndexer = new HashMap<String, Integer>();
        mOverlayThread = new OverlayThread();
        initOverlay();

        mDoctorFriendAdapter = new ListAdapter(this);
        mDoctorFriendListView.setAdapter(mDoctorFriendAdapter);
    }

    private void updateView() {
        // The order matters: items are rebuilt, then the index, then the rows, so the letter bar
        // and headers match the new list.
        initData();
        mDoctorFriendAdapter.buildIndexer();
        mDoctorFriendAdapter.notifyDataSetChanged();
    }

    private void initData() {
        mPatientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(Integer.parseInt(mPatientID),mPatientType);
        // finish() does not return from this method, so the doctor list below is still built even
        // when no patient record is found.
        if(null == mPatientFriendDB)finish();


        // A fresh list is assigned each time; the adapter reads the mDoctorItems field on every
        // call, so it sees the new list after notifyDataSetChanged.
        mDoctorItems = new ArrayList<DoctorItem>();
        List<DoctorFriendDB> doctorFriends = SessionModel.getInstance().getDoctorFriendList(null);
        if (doctorFriends != null && doctorFriends.size() > 0) {
            for (int i = 0; i < doctorFriends.size(); i++) {
                DoctorFriendDB doctorFriendDB = doctorFriends.get(i);
                // Only friends whose type is 10 are listed; all others are skipped.
                if (doctorFriendDB.getType() == 10) {
                    // The key is the first character of the uppercased full spelling of the name;
                    // for a spelling "zhang" it is "Z". A name whose spelling is empty makes
                    // substring throw.
                    String sort = CnToSpellUtil.getFullSpell(doctorFriendDB.getName()).toUpperCase().substring(0, 1);
                    // Any leading digit 0 to 9 collapses into a single "#" group; other non-letter
                    // characters are kept as their own keys.
                    if (sort.equals("0") || sort.equals("1") || sort.equals("2") || sort.equals("3") || sort.equals("4")
                            || sort.equals("5") || sort.equals("6") || sort.equals("7") || sort.equals("8") || sort.equals("9")) sort = "#";

                    DoctorItem patientItem = new DoctorItem(sort, doctorFriendDB.getFriendid(), doctorFriendDB.getType(), doctorFriendDB.getHeadpic(), doctorFriendDB.getName(), doctorFriendDB.getHospital());
                    mDoctorItems.add(patientItem);
                }
            }
        }
        Collections.sort(mDoctorItems, new Comparator<DoctorItem>() {
            @Override
            public int compare(DoctorItem lhs, DoctorItem rhs) {
                // Items are ordered only by the one-character key using an English Collator.
                // Collections.sort is stable, so doctors sharing a key keep their order from
                // SessionModel.
                Comparator cmp = Collator.getInstance(Locale.ENGLISH);
                return cmp.compare(lhs.getSort(), rhs.getSort());
            }
        });
    }

    private void initOverlay() {
        // The overlay lives in its own application window rather than in the layout. It is neither
        // touchable nor focusable, so touches pass through to the list, and it starts invisible
        // until a letter is touched.
        mOverlayTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        mOverlayTextView.setVisibility(View.INVISIBLE);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        mWindowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mOverlayTextView, lp);
    }

    private void updateData() {
        // The request runs asynchronously; its result reaches the screen through the SessionModel
        // observer, not through a return value.
        setLoadingDialogText(R.string.loading_doctor_friend);

        long lastUpdateTime = UpdateTimeModel.getInstance().getUpdateTime(IdFactory.getUpdateTimeIdForDoctorSessionList());
        // When no doctor friends are cached, the stored update time is replaced by 0, so the
        // request is not limited by an earlier timestamp.
        if (SessionModel.getInstance().getDoctorFriendList(null).size() == 0) lastUpdateTime = 0;
        Bundle bundle = new Bundle();
        // The time is sent as a string, for example "0" for an empty cache.
        bundle.putString("doctor_friend_list_lastupdatetime", "" + lastUpdateTime);
        mChatController.processCommand(RequestKey.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE, bundle);
    }

    /**
     * Row value holding the group sort key and the display fields copied from DoctorFriendDB when
     * the list is built.
     */
    protected class DoctorItem {
        private String sort;
        private int doctorID, doctorType;
        private String headPic, name, hospital;

        public DoctorItem(String sort, int doctorID, int doctorType, String heapPic, String name, String hospital) {
            this.sort = sort;
            this.doctorID = doctorID;
            this.doctorType = doctorType;
            this.headPic = heapPic;
            this.name = name;
            this.hospital = hospital;
        }

        public int getDoctorType() {
            return doctorType;
        }

        public void setDoctorType(int doctorType) {
            this.doctorType = doctorType;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getDoctorID() {
            return doctorID;
        }

        public void setDoctorID(int doctorID) {
            this.doctorID = doctorID;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }
    }

    /**
     * Holds no item list of its own; every method reads the outer mDoctorItems.
     */
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        /**
         * Builds the letter index from the current items, on creation and on every refresh. Example:
         * sort keys [A, A, B] give mAlphaIndexer {A: 0, B: 2} and mSections [A, null, B]. Only
         * positions that start a group hold a letter.
         */
        public ListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            buildIndexer();
        }

        private void buildIndexer() {
            // Each key is recorded only where it differs from the previous key. On the sorted
            // list, every key therefore appears once, at the start of its group.
            mAlphaIndexer = new HashMap<String, Integer>();
            mSections = new String[mDoctorItems.size()];
            for (int i = 0; i < mDoctorItems.size(); i++) {
                String currentStr = mDoctorItems.get(i).getSort().toString();
                // A single space is used as the previous key for position 0, so the first item
                // always starts a group.
                String previewStr = (i - 1) >= 0 ? mDoctorItems.get(i - 1).getSort().toString() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = mDoctorItems.get(i).getSort().toString();
                    mAlphaIndexer.put(name, i);
                    mSections[i] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return mDoctorItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mDoctorItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: a new row is inflated only when none is passed in, and its
            // subviews are cached in a ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.createqunitem, null);
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);
                holder.headIV = (ImageView) convertView.findViewById(R.id.listview_item_arrow_imageView);
                holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
                holder.desr = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
                holder.item_view = convertView.findViewById(R.id.id_mass_msg_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DoctorItem doctorItem =mDoctorItems.get(position);
            holder.name.setText(doctorItem.getName());
            holder.desr.setText(doctorItem.getHospital());
            // The head picture is loaded by URL or path through PicassoUtil into the recycled
            // ImageView on each bind.
            PicassoUtil.display(DoctorListForPatientReferralActivity.this,holder.headIV,doctorItem.getHeadPic());

            String currentStr = doctorItem.getSort();
            String previewStr = (position - 1) >= 0 ? mDoctorItems.get(position - 1).getSort() : " ";
            // This uses the same group-start test as buildIndexer, so the letter header appears
            // only on the first row of each group. The GONE branch is required because a recycled
            // row may still show a header from its earlier position.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }

            // The listener is set again on every bind so that it captures this position's
            // doctorItem rather than one left on a recycled row.
            holder.item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MsgDialog msgDialog = new MsgDialog(DoctorListForPatientReferralActivity.this);
                    msgDialog.setMsg("是否将患者介绍给"+doctorItem.getName()+"?");
                    msgDialog.setPositiveButton(R.string.yes);
                    msgDialog.setNegativeButton(R.string.no);
                    msgDialog.setPositiveButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("dId",   "" + doctorItem.getDoctorID());
                            bundle.putString("type",  "" + doctorItem.getDoctorType());
                            // The referral body is built from the patient loaded in initData. Its
                            // last field is the name, a comma and the gender text, for example
                            // "Li, " followed by the GenderUtil text for the patient's gender
                            // value.
                            bundle.putString("msg",   new ReferralMsgBody(mPatientFriendDB.getPatientID(),mPatientFriendDB.getName(),mPatientFriendDB.getHeadpic(),mPatientFriendDB.getName()+", "+GenderUtil.toString(mPatientFriendDB.getGender().intValue())).toString());

                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            // The ids travel as strings, with the keys dId, type and msg, in the
                            // result intent for the calling screen.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    msgDialog.show();
                }
            });

            // The shared row layout contains a checkbox that this list never uses, so it is hidden
            // on every bind.
            holder.cb.setVisibility(View.GONE);

            return convertView;
        }

        private class ViewHolder {
            private ImageView headIV;
            private TextView name;
            private TextView desr;
            private TextView alpha;
            private CheckBox cb;
            private View item_view;
        }
    }

    /**
     * Letters with no group in mAlphaIndexer are ignored. For a known letter, mSections at its
     * position holds that same letter, and that is the text shown in the overlay.
     */
    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            if (mAlphaIndexer.get(s) != null) {
                int position = mAlphaIndexer.get(s);
                mDoctorFriendListView.setSelection(position);
                mOverlayTextView.setText(mSections[position]);
                mOverlayTextView.setVisibility(View.VISIBLE);
                // The pending hide is cancelled before a new one is posted, so the overlay stays
                // visible until 1500 ms after the most recent letter touch.
                handler.removeCallbacks(mOverlayThread);
                handler.postDelayed(mOverlayThread, 1500);
            }
        }
    }

    /**
     * A Runnable posted to the activity's handler, not a thread of its own; it only hides the
     * overlay.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            mOverlayTextView.setVisibility(View.GONE);
        }

    }

}
