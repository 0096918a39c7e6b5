/*
 * Shows the friend patients that match the fee type from the launching intent, with a search entry
 * that opens the search screen. The list is rebuilt from the model on creation and on each
 * data-update message. When nothing matches, an empty-state view replaces the list.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.FailView;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.PatientListAdapter;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.patient.PatientByFeeTypeFilter;
import com.zenmevo.yipeng.doctor.patient.PatientListByFriendFilter;

import java.util.List;

public class PatientListActivity extends BaseActivity {
	private PatientListAdapter mAdapter;
	/**
	 * Fee type from the `feeType` extra, defaulting to 0. It picks the title, the filter and the
	 * empty hint.
	 */
	private int mFeeType;
	
	private RelativeLayout searchRelativeLayout;
	private ListView listView;
	private FailView failView;
	
    @Override
    protected void handleDataUpdateMessage(Message msg) {
    	// Each data-update message rebuilds the list from the model.
    	super.handleDataUpdateMessage(msg);
    	updateView();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_with_search);
        
        listView = (ListView) findViewById(R.id.listview_with_search_listView);
        searchRelativeLayout = (RelativeLayout) findViewById(R.id.searchRelativeLayout);
        failView = (FailView) findViewById(R.id.listview_with_search_sessionFailView);
        
        // `getExtras()` must not be null here, or this line throws. A missing key only falls back
        // to 0.
        mFeeType = getIntent().getExtras().getInt("feeType", 0);

        initView();
    }

    private void initView() {
        initTitleBar();
        
		searchRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Opens the search screen with type 1.
				bundle.putInt("type", 1);
				ActivitySkipUtil.startIntent(PatientListActivity.this, SearchActivity.class, bundle);
			}
		});
        
        updateView();
	}
    
    @Override
    public void initTitleBar() {
    	super.initTitleBar();

		// Fee type 99 gets its own title. Type 100 and every other value use the same "my patient"
		// title.
		switch (mFeeType) {
		case 99:
			setCenterText(R.string.title_fee_patient);
			break;
		case 100:
			setCenterText(R.string.my_patient);
			break;

		default:
			setCenterText(R.string.my_patient);
			break;
		}

		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PatientListActivity.this.finish();

			}
		});
    }

	private void updateView(){
        List<PatientFriendDB> list = PatientFriendModel.getPatientFriendList(
                PatientFriendModel.getInstance().getPatientFriendList(new PatientListByFriendFilter(true)),
                new PatientByFeeTypeFilter(mFeeType));

        // A new adapter is created on each refresh, so the list always shows the latest model
        // data.
        mAdapter = new PatientListAdapter(this, list);
        if(mAdapter.getCount() == 0){
        	failView.setVisibility(View.VISIBLE);
        	int hintResId = R.string.patient_no_hint;
        	// Only fee type 99 changes the empty hint. Every other value keeps the default patient
        	// hint.
        	switch (mFeeType) {
			case 99:
				hintResId = R.string.fee_patient_no_hint;
				break;

			default:
				break;
			}
        	
        	failView.updateView(R.drawable.patient110, 0, hintResId, 0);
        } else{
        	failView.setVisibility(View.GONE);
        }
        listView.setAdapter(mAdapter);
    }
}
