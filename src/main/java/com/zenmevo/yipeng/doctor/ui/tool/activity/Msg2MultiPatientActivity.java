/*
 * Hosts patient selection for sending one message to many patients, using a two-button title
 * switch. The left button shows the group-based selection fragment, which is also shown at
 * startup, and the right button shows the list of all patients. Each switch creates a new fragment
 * instance in the content container, so the fragment being replaced keeps no selection state.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.os.Bundle;
import android.view.View;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.ui.TitleSwitchButton;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.PatientListByGroupForSelectFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.PatientListForSelectFragment;

public class Msg2MultiPatientActivity extends BaseActivity {
	
    private final String TAG = getClass().getSimpleName(); // "Msg2MultiPatientActivity"
    private TitleSwitchButton mSwitchBtnView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initTitleBar();
		// Starts on the group-based list, which matches the left button of the title switch.
		showFragment(this.getContendId(), new PatientListByGroupForSelectFragment());
	}
	
	@Override
    public void initTitleBar() {
        super.initTitleBar();
		
		// 设置返回键
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        // 设置切换按钮
        mSwitchBtnView = new TitleSwitchButton( this );
        // The left label goes with the group fragment and the right label with the all-patients
        // fragment wired up below.
        mSwitchBtnView.setLeftBtnText("\u5206\u7ec4");
        mSwitchBtnView.setRightBtnText("\u6240\u6709");
        addCenterLayout( mSwitchBtnView );
        mSwitchBtnView.setLeftButtonOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The switch's highlight is updated before the fragment is swapped, so the title
                // and the content stay paired.
                mSwitchBtnView.showLeftView();
                showFragment( getContendId() , new PatientListByGroupForSelectFragment() );
            }
        } );
        mSwitchBtnView.setRightButtonOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mSwitchBtnView.showRightView();
                showFragment( getContendId() , new PatientListForSelectFragment() );
            }
        } );
    }
}
