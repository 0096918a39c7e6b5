/*
 * Shows the doctor's patient friends in an expandable list, with every group open, and lets the
 * user pick one patient. The "skip_flag" extra decides two things: which filters the adapter gets,
 * and what a pick does. When the adapter calls mGkCallback, the patient is looked up in
 * PatientFriendModel. For "from_patient_zhuanjie" a referral screen opens, and its result is
 * passed back to this activity's caller. For "from_share" the user confirms first, then the chat
 * session for that patient is opened with the original extras. mBundle and mFrom are set in
 * onCreate before the adapter exists, so they are filled before any pick arrives.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.GenderUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.PatientListByGroupForSelectAdapter;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;
import com.zenmevo.yipeng.doctor.ui.ListViewFooterViewUtil;
import com.zenmevo.yipeng.doctor.ui.doctor.ReferralPatientActivity;

import java.util.ArrayList;
import java.util.List;

public class PatientFriendListActivity extends BaseActivity {
	@SuppressWarnings("unused")
    private final String TAG = this.getClass().getSimpleName();
	
	private ExpandableListView mPatientListView;
	private PatientListByGroupForSelectAdapter mPatientListAdapter;
    private View mListViewLastView;
    private Bundle mBundle;
    private String mFrom;
    
    /**
     * The callback receives a Bundle whose "chatID" and "chatType" ints together identify the
     * patient in PatientFriendModel; skip_flag values other than the two handled here make a pick
     * do nothing.
     */
    private GKCallback<Bundle> mGkCallback = new GKCallback<Bundle>() {
		@Override
		public void response(Bundle bundle) {
			int patientID = bundle.getInt("chatID");
			int patientType = bundle.getInt("chatType");
			final PatientFriendDB patientDB = PatientFriendModel.getInstance().getPatientFriendByID(patientID, patientType);
			if (mFrom.equals("from_patient_zhuanjie")) {
				Bundle paramBundle = new Bundle();
				// The referral screen is started for a result under
				// ACTIVITY_REQUEST_CODE_REFERRAL, and onActivityResult waits for that code.
				paramBundle.putInt("tag", 0);
				paramBundle.putInt("patientid", patientDB.getPatientID());
				paramBundle.putString("patientname", patientDB.getName());
				paramBundle.putString("headpic", patientDB.getHeadpic());
				// The remark is built as "<name>, <gender text from GenderUtil>, <description>",
				// joined by comma and space.
				paramBundle.putString("patientRemark", patientDB.getName() + ", " + GenderUtil.toString(patientDB.getGender()) + ", " + patientDB.getDescription());
				ActivitySkipUtil.startIntentForResult(PatientFriendListActivity.this, ReferralPatientActivity.class, paramBundle, Key.Value.ACTIVITY_REQUEST_CODE_REFERRAL);
			} else if (mFrom.equals("from_share")) {
				MsgDialog msgDialog = new MsgDialog(PatientFriendListActivity.this);
				msgDialog.setTitleLayoutVisibility(View.GONE);
				msgDialog.setMsg("确定分享给 " + patientDB.getName());
				msgDialog.setPositiveButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A clone of the launch extras goes to the chat screen, so its "msg" and
						// any other keys arrive unchanged.
						Bundle paramBundle = (Bundle) mBundle.clone();
						// The current session id and type must be set before updateSendMsg,
						// because its arguments are read back from SessionModel.
						SessionModel.getInstance().setCurrentSessionId(patientDB.getPatientID() +"");
						SessionModel.getInstance().setCurrentSessionType(patientDB.getPatientType());
						SessionModel.getInstance().updateSendMsg(SessionModel.getInstance().getCurrentSessionId(), SessionModel.getInstance().getCurrentSessionType(), paramBundle.getString("msg"));
						ActivitySkipUtil.startIntent(PatientFriendListActivity.this, SessionActivity.class, paramBundle);
						// Finishing here means leaving the chat goes back past this picker.
						finish();
					}
				});
				msgDialog.show();
			}
		}
	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getExtras();
        mFrom = getIntent().getExtras().getString("skip_flag");
        setContentView(R.layout.activity_listview_with_group);
        initTitleBar();
        
        mPatientListView = (ExpandableListView) findViewById(R.id.activity_listview_expandable_listView);
        
        // Every mode gets the friend filter; both handled skip_flag values also keep only patients
        // of type 0 or 1.
        List<CommonFilter<PatientFriendDB>> mBasePatientFilter = new ArrayList<CommonFilter<PatientFriendDB>>();
		mBasePatientFilter.add(new PatientListByFriendFilter(true));
		if (mFrom.equals("from_patient_zhuanjie") || mFrom.equals("from_share")) {
			mBasePatientFilter.add(new CommonFilter<PatientFriendDB>() {
				@Override
				public boolean accept(PatientFriendDB object) {
					return object.getPatientType() == 1 || object.getPatientType() == 0;
				}
			});
		}
		
		mPatientListAdapter = new PatientListByGroupForSelectAdapter(this,
				mPatientListView, mBasePatientFilter, 1, mGkCallback);
        
      // The footer is chosen once, at creation: it appears only when the adapter has no groups.
      if (mPatientListAdapter.getGroupCount() == 0) {
            addFooterView();
        } else {
            removeFooterView();
        }
      
        mPatientListView.setAdapter(mPatientListAdapter);
        // Expanding each group shows all patients without a tap per group.
        for (int i = 0; i < mPatientListAdapter.getGroupCount(); i++) {
            mPatientListView.expandGroup(i);
        }
    }
    
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCenterText("选择患者");        
    }
    
    private void removeFooterView() {
        mPatientListView.removeFooterView(mListViewLastView);
    }
    
    /**
     * The created footer is kept in mListViewLastView, which is the view removeFooterView later
     * removes.
     */
    private void addFooterView() {
        mListViewLastView = ListViewFooterViewUtil.createDescriptionFooterView(PatientFriendListActivity.this, 
                mPatientListView, 0, R.string.listview_footerview_desc_patient_search, 
                R.layout.listview_footerview_description);
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		if (requestCode == Key.Value.ACTIVITY_REQUEST_CODE_REFERRAL) {
			setResult(resultCode,arg2);
			finish();
		}
	}
}
