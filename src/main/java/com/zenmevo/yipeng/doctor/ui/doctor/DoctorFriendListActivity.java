/*
 * Lets the user pick a doctor friend to share a message with. It shows the friend list from
 * SessionModel in a ListView and narrows it by the name typed into the search box. The search
 * callback sets mIsSearching and filter, and both feed updateListView, which refreshes the adapter
 * and decides whether an empty-state footer is shown and what it says. Tapping a friend asks for
 * confirmation; confirming copies the incoming extras, adds the friend's chat id and type, and
 * records them as the current session in SessionModel. It then hands the "msg" extra to
 * updateSendMsg, starts SessionActivity and closes this screen.
 */
package com.zenmevo.yipeng.doctor.ui.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.abase.widget.SearchEditText;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.adapter.DoctorSessionAdapter;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.ListViewFooterViewUtil;

import java.util.List;

public class DoctorFriendListActivity extends BaseActivity {
	private ListView mDoctorFriendListView;
	private SearchEditText mSearchEditText;
	private ListViewFooterViewUtil mFooterView;
	private DoctorSessionAdapter mDoctorFriendAdapter;
	/**
	 * Set by the search callback and true only while the trimmed query is non-empty; it decides
	 * which empty-state text the footer shows.
	 */
	private boolean mIsSearching;
	private Bundle mBundle;
	/**
	 * Current name filter passed to SessionModel; null asks for the unfiltered list.
	 */
	private CommonFilter<DoctorFriendDB> filter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_list);

		// Extras are kept so the confirm handler can copy them into the bundle for
		// SessionActivity, including the "msg" entry it forwards.
		mBundle = getIntent().getExtras();
		
		mIsSearching = false;

		mDoctorFriendListView = (ListView) findViewById(R.id.layout_doctor_list_doctorChatListView);
		mSearchEditText = (SearchEditText) findViewById(R.id.layout_doctor_list_searchEditText);

		// initView creates and attaches the adapter, so it must run before the updateListView call
		// below, which uses mDoctorFriendAdapter.
		initView();
		
		updateListView(SessionModel.getInstance().getDoctorFriendList(null));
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
		setCenterText(R.string.title_select_doctor);
	}
	
	// 更新ListView
	private void updateListView(List<DoctorFriendDB> doctors) {
		mDoctorFriendAdapter.notifyDataChanged(doctors);
		updateListFooterView(doctors);
	}

	// 更新FooterView
		private void updateListFooterView(List<?> objects) {
			if (mFooterView == null) {
				mFooterView = new ListViewFooterViewUtil(this,
						mDoctorFriendListView, 0,
						R.string.listview_footerview_desc_doctor_add, 0,
						null, R.layout.listview_footerview_layout);
			}

			// With a query the empty footer reports no search result; without one it invites
			// adding doctors. Button id 0 means no button.
			if(objects == null || objects.size()==0){
				if(mIsSearching){
					mFooterView.setImageResID(R.drawable.search);
					mFooterView.setDescriptionResID(R.string.listview_footerview_desc_searhc_no_result);
					mFooterView.setButtonResID(0);
				}else{
					mFooterView.setImageResID(R.drawable.doctor100);
					mFooterView.setDescriptionResID(R.string.listview_footerview_desc_doctor_add);
					mFooterView.setButtonResID(0); // 就是说没有button
				}
				
				// The footer-count check stops the same footer from being added twice on repeated
				// empty updates.
				if (mDoctorFriendListView.getFooterViewsCount() == 0) {
					mDoctorFriendListView.addFooterView(mFooterView
							.getFooterView());
				}

			}else{
				if (mDoctorFriendListView.getFooterViewsCount() > 0) {
					mDoctorFriendListView.removeFooterView(mFooterView
							.getFooterView());
				}
			}
		}
		
		// 初始化
		private void initView() {
			initTitleBar();
			mSearchEditText.setCallback(new SearchEditText.Callback() {
				
				@Override
				public void search(CharSequence s) {
					// Trimming makes a query of only spaces count as no search, so "  " clears the
					// filter and shows all friends.
					final String searchString = s.toString().trim();
					mIsSearching = !StrUtil.isEmpty(searchString);
					if (mIsSearching) {
						filter = new CommonFilter<DoctorFriendDB>() {
							public boolean accept(DoctorFriendDB doctorFriend) {
								// Case-sensitive substring match on the name, using the final
								// searchString captured by the filter.
								return doctorFriend.getName().contains(searchString); // 根据医生名是否存在该字符串来进行过滤
							}
						};
						
					} else {
						filter = null;
					}
					updateListView(SessionModel.getInstance().getDoctorFriendList(filter));
				}
			});
			
		
			// The adapter starts with no data; the callback below runs when a friend row is
			// chosen.
			mDoctorFriendAdapter = new DoctorSessionAdapter(this, null,callback);
			mDoctorFriendListView.setAdapter(mDoctorFriendAdapter);
			updateListView(SessionModel.getInstance().getDoctorFriendList(null));
			}
		private GKCallback<DoctorFriendDB> callback = new GKCallback<DoctorFriendDB>() {
			@Override  
			public void response(final DoctorFriendDB doctor) {
				MsgDialog msgDialog = new MsgDialog(DoctorFriendListActivity.this);
				msgDialog.setTitleLayoutVisibility(View.GONE);
				msgDialog.setMsg("确定分享给 "+doctor.getName());
				msgDialog.setNegativeButtonVisibility(View.VISIBLE);
				msgDialog.setPositiveButtonVisibility(View.VISIBLE);
				msgDialog.setPositiveButtonListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Cloning keeps the extras in mBundle unchanged by the keys added next.
						Bundle bundle = (Bundle) mBundle.clone();
						bundle.putString("chatID", doctor.getFriendid()+"");
						bundle.putInt("chatType", doctor.getType());

						// The current session is set first because updateSendMsg reads the id and
						// type back from SessionModel.
						SessionModel.getInstance().setCurrentSessionId(doctor.getFriendid()+"");
						SessionModel.getInstance().setCurrentSessionType(doctor.getType());
						
						SessionModel.getInstance().updateSendMsg(SessionModel.getInstance().getCurrentSessionId(),SessionModel.getInstance().
								getCurrentSessionType(),bundle.getString("msg"));
						
						ActivitySkipUtil.startIntent(DoctorFriendListActivity.this, SessionActivity.class, bundle);
						// Closing this screen means going back from the chat does not land on the
						// picker again.
						finish();
					}
				});
				msgDialog.show();
			}
		};
}
