/*
 * Loads every phone number from the contacts provider once READ_CONTACTS is held or granted, sorts
 * the rows into ContactItem entries, and shows them through ListAdapter with a letter header above
 * each run of the same letter. updateIndexer turns the sorted list into mAlphaIndexer and
 * mSections. The letter bar listener uses those two to jump the list and to show the letter in an
 * overlay window added straight to the WindowManager. OverlayThread hides that overlay after a
 * delay, and onDestroy removes it from the window. If the permission is refused, a toast is shown
 * and the page closes.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.CnToSpellUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.LetterListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录：选择一个联系人返回给手机号添加患者页面。
 * Lists the phone's contacts under sort-letter headers with a side letter bar. Tapping a contact
 * finishes with result code AddPatientByPhoneActivity.RESULT_NUM_CODE and the extras "phoneNumber"
 * and "Name"; going back returns RESULT_CANCELED and leaves the caller's fields as they are.
 */
public class ContactsListActivity extends BaseActivity {
    /** 申请读取通讯录权限的requestCode */
    private static final int PERMISSION_REQUEST_CODE = 2003;

    /**
     * The order matters: the two index constants below point into this projection.
     */
    private static final String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};
    /** 联系人显示名称 **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    /** 电话号码 **/
    private static final int PHONES_NUMBER_INDEX = 1;

    private ListView       mContactListView;
    private LetterListView mLetterListView;
    private ListAdapter    mContactAdapter;
    /**
     * Starts empty, so the list draws nothing until loadContacts swaps in the loaded list.
     */
    private List<ContactItem> mContactItems = new ArrayList<ContactItem>();

    /**
     * Maps each sort letter to the first row carrying it; updateIndexer rebuilds it.
     */
    private HashMap<String, Integer> mAlphaIndexer = new HashMap<String, Integer>();
    /**
     * Same length as mContactItems; it holds a letter only at the first row of each run and null
     * everywhere else.
     */
    private String[]      mSections = new String[0];
    private TextView      mOverlayTextView;
    private OverlayThread mOverlayThread;
    private WindowManager mWindowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_with_letter_listview);
        initTitleBar();
        initView();
        // Contacts load at once when the permission is already held; otherwise loading waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as after an interrupted request, is treated as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                showToastShort("未获得读取通讯录的权限");
                // finish without setResult hands RESULT_CANCELED back to the caller.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay hangs on the WindowManager, not on the layout, so it has to be removed here.
        mWindowManager.removeView(mOverlayTextView);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("通讯录");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mContactListView = (ListView) findViewById(R.id.activity_listview_with_letter_listView);
        mLetterListView = (LetterListView) findViewById(R.id.activity_listview_with_letter_letterListView);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        mOverlayThread = new OverlayThread();
        // The overlay is created here, before the letter bar can deliver a touch, because the
        // listener writes into mOverlayTextView.
        initOverlay();

        // The adapter reads mContactItems directly rather than keeping its own copy.
        mContactAdapter = new ListAdapter(this);
        mContactListView.setAdapter(mContactAdapter);
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position indexes mContactItems directly, so the list and the
                // adapter have to show the same rows in the same order.
                ContactItem contactItem = mContactItems.get(position);
                Intent intent = new Intent();
                intent.putExtra("phoneNumber", contactItem.getPhoneNumber());
                intent.putExtra("Name", contactItem.getName());
                // This is a custom result code rather than RESULT_OK, so the caller has to check
                // for it.
                setResult(AddPatientByPhoneActivity.RESULT_NUM_CODE, intent);
                finish();
            }
        });
    }

    /**
     * Reads every phone number of the contacts provider, one row per number. Rows without a number
     * are skipped, and a contact without a name is shown under its number.
     */
    private void loadContacts() {
        List<ContactItem> contactItems = new ArrayList<ContactItem>();
        ContentResolver resolver = getContentResolver();
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // 当手机号码为空的时候 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber)) continue;
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                // Because the name is then the number itself, getSort puts such a contact under
                // "#".
                if (TextUtils.isEmpty(contactName)) contactName = phoneNumber;
                contactItems.add(new ContactItem(getSort(contactName), contactName, phoneNumber));
            }
            phoneCursor.close();
        }
        // Letters in alphabetical order with "#" last, then names in Chinese collation order.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(contactItems, new Comparator<ContactItem>() {
            @Override
            public int compare(ContactItem lhs, ContactItem rhs) {
                // For example, "#" against "B" returns 1, so the "B" rows come first; two rows
                // under "Z" fall through to the collator.
                if (!lhs.getSort().equals(rhs.getSort())) {
                    if (lhs.getSort().equals("#")) return 1;
                    if (rhs.getSort().equals("#")) return -1;
                    return lhs.getSort().compareTo(rhs.getSort());
                }
                return collator.compare(lhs.getName(), rhs.getName());
            }
        });
        // The field is replaced as a whole and the index rebuilt from it, so mAlphaIndexer and
        // mSections always describe the rows the adapter shows.
        mContactItems = contactItems;
        // Has to run after the assignment, because it reads mContactItems.
        mContactAdapter.updateIndexer();
        mContactAdapter.notifyDataSetChanged();
        // Covers both a null cursor and a provider with no rows that have a number.
        if (mContactItems.size() == 0) {
            showToastShort("通讯录中没有联系人");
        }
    }

    /**
     * First letter of the name's full spelling, e.g. "张三" gives "Z". Anything that is not a letter
     * A-Z (a digit, a sign) gives "#".
     */
    private String getSort(String name) {
        String spell = CnToSpellUtil.getFullSpell(name);
        // A null or empty spelling goes straight to "#" without calling substring.
        String sort = TextUtils.isEmpty(spell) ? "#" : spell.toUpperCase().substring(0, 1);
        if (sort.charAt(0) < 'A' || sort.charAt(0) > 'Z') sort = "#";
        return sort;
    }

    /**
     * Floating letter shown while the letter bar is touched. It is neither touchable nor
     * focusable, so touches reach the list underneath.
     */
    private void initOverlay() {
        mOverlayTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        // Starts invisible, so nothing shows until the first letter touch.
        mOverlayTextView.setVisibility(View.INVISIBLE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWindowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mOverlayTextView, lp);
    }

    /**
     * Fixed once built; sort is the header letter that getSort computed from the name.
     */
    protected class ContactItem {
        private String sort;
        private String name;
        private String phoneNumber;

        public ContactItem(String sort, String name, String phoneNumber) {
            this.sort = sort;
            this.name = name;
            this.phoneNumber = phoneNumber;
        }

        public String getSort() {
            return sort;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    private class ListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Records where each letter's run starts, e.g. sorts [A, A, B] give {A: 0, B: 2} and
         * sections [A, null, B].
         */
        public void updateIndexer() {
            // Fresh objects on every call, so positions from an older list never mix with the new
            // one.
            mAlphaIndexer = new HashMap<String, Integer>();
            mSections = new String[mContactItems.size()];
            for (int i = 0; i < mContactItems.size(); i++) {
                String currentStr = mContactItems.get(i).getSort();
                // A space never equals a letter or "#", so row 0 always starts a run.
                String previewStr = (i - 1) >= 0 ? mContactItems.get(i - 1).getSort() : " ";
                if (!previewStr.equals(currentStr)) {
                    mAlphaIndexer.put(currentStr, i);
                    // Positions where no run starts stay null; the listener only reads positions
                    // stored in mAlphaIndexer, which are always run starts.
                    mSections[i] = currentStr;
                }
            }
        }

        @Override
        public int getCount() {
            return mContactItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mContactItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through ViewHolder; cb and headIV are hidden once at inflation,
            // and that holds for every reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.createqunitem, null);
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);
                holder.headIV = (ImageView) convertView.findViewById(R.id.listview_item_arrow_imageView);
                holder.name = (TextView) convertView.findViewById(R.id.creat_msg_item_name_text);
                holder.phone = (TextView) convertView.findViewById(R.id.creat_msg_item_desc_text);
                // The shared row has a checkbox and a head picture; a contact shows neither.
                holder.cb.setVisibility(View.GONE);
                holder.headIV.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ContactItem contactItem = mContactItems.get(position);
            holder.name.setText(contactItem.getName());
            holder.phone.setText(contactItem.getPhoneNumber());

            // The header letter shows only on the first row of each letter.
            String currentStr = contactItem.getSort();
            String previewStr = (position - 1) >= 0 ? mContactItems.get(position - 1).getSort() : " ";
            // Both branches set the visibility, so a recycled row that showed a header does not
            // keep it.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView alpha;
            private CheckBox cb;
            private ImageView headIV;
            private TextView name;
            private TextView phone;
        }
    }

    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no contact are ignored.
            if (mAlphaIndexer.get(s) != null) {
                int position = mAlphaIndexer.get(s);
                mContactListView.setSelection(position);
                // mSections[position] equals s here, because position is the start of that
                // letter's run.
                mOverlayTextView.setText(mSections[position]);
                mOverlayTextView.setVisibility(View.VISIBLE);
                // The bubble hides 1.5 s after the last letter change.
                handler.removeCallbacks(mOverlayThread);
                // The same OverlayThread object is posted every time, so the removeCallbacks call
                // just before can cancel the pending hide and start the delay again.
                handler.postDelayed(mOverlayThread, 1500);
            }
        }
    }

    /**
     * Despite its name it is only a Runnable posted to handler; it starts no thread of its own.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            // GONE rather than INVISIBLE; the next letter change sets it back to VISIBLE.
            mOverlayTextView.setVisibility(View.GONE);
        }
    }
}
