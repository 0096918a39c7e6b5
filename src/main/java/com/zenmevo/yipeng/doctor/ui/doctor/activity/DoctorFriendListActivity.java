/*
 * Shows the user's doctor friends whose audit flag is 1, so one can be picked as the target of a
 * share, with a header search box that narrows the list by name. initView builds the header and
 * then calls initListView, which loads the friends from ChatModel through a DoctorFriendFilter and
 * installs a fresh adapter. Typing a query re-filters by name and pushes the results into that
 * same adapter, while clearing the query rebuilds the full list. Tapping a row asks for
 * confirmation, then opens ChatActivity with a copy of the launch extras plus the friend's id and
 * type, records the same chat values on GKApplication, and finishes.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.base.dao.DoctorFriendDB;
import com.zenmevo.yipeng.base.factory.ViewFactory;
import com.zenmevo.yipeng.base.ui.BaseActivity;
import com.zenmevo.yipeng.base.ui.chat.ChatActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.doctor.adapter.ChatDoctorFriendAdapter;
import com.zenmevo.yipeng.doctor.callback.DoctorFriendFilter;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.ui.ListViewUtil;

import java.util.List;

public class DoctorFriendListActivity extends BaseActivity implements
		TextWatcher {

	private final String TAG = getClass().getSimpleName();

	/**
	 * Extras of the launching intent; each confirmed share clones it, so it must be non-null by
	 * the time a row is confirmed.
	 */
	private Bundle mBundle;
	private ChatDoctorFriendAdapter mChatDoctorFriendAdapter;

	private ListView mDoctorListView;

	/**
	 * Last text passed to onTextChanged, kept so afterTextChanged can check its length.
	 */
	private CharSequence temp;

	public static final String UPDATE_OTHERDOCTOR = "update_otherdoctor";

	/**
	 * Description footer created when the friend list is empty; initListView removes it again when
	 * friends exist.
	 */
	private View mLastView;
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Maximum search length; text longer than this has a character removed in afterTextChanged.
	 */
	private int mNum = 13;

	private ImageView deleteImageView;

	private EditText mSearchEdit;
	private TextView mDoctorListTextView;
	private View mHeadView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBundle = getIntent().getExtras();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Empty-list state: with no friends there is nothing to search, so the search box and list
	 * title are hidden and the description footer is shown.
	 */
	private void setViewForNullListView() {
		mSearchEdit.setVisibility(View.GONE);
		mDoctorListTextView.setVisibility(View.GONE);
		addFooterView();
	}

	private void addFooterView() {
		mLastView = ListViewUtil.createDescriptionFooterView(this, mDoctorListView, 0, R.string.listview_footerview_desc_doctor_search,R.layout.listview_footerview_description);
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
		setCenterText(R.string.search_doctor);
	}
	@SuppressLint("InlinedApi")
	@TargetApi(14)
	private void initView() {
		setContentView(R.layout.activity_listview);
		initTitleBar();
		mDoctorListView = (ListView) findViewById(R.id.activity_listview_listView);

		mHeadView = LayoutInflater.from(this).inflate(R.layout.listview_headerview_doctor_fragment, mDoctorListView,false);
		mDoctorListView.addHeaderView(mHeadView,null,true);

		mSearchEdit = (EditText) mHeadView.findViewById(R.id.search_edit);
		deleteImageView = (ImageView) mHeadView
				.findViewById(R.id.delete_ImageView);
		mDoctorListTextView = (TextView)mHeadView.findViewById(R.id.chat_doctor_list_textView);

		mHeadView.findViewById(R.id.listview_headerview_doctor_fragment_zixun_relativeLayout).setVisibility(View.GONE);
		mHeadView.findViewById(R.id.listview_headerview_doctor_fragment_ribao_relativeLayout).setVisibility(View.GONE);

		deleteImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSearchEdit.getText().clear();
			}
		});

		mSearchEdit.addTextChangedListener(this);
		initListView();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, int start, int before,
			int count) {
		temp = s;
		// Whitespace-only input counts as empty, so it restores the full audited list with a new
		// adapter and hides the clear icon.
		if (StringUtils.isEmpty(s.toString().trim())) {
			initListView();
			deleteImageView.setVisibility(View.GONE);
		} else {
			deleteImageView.setVisibility(View.VISIBLE);
			DoctorFriendFilter filter = new DoctorFriendFilter() {
				@Override
				public boolean accept(DoctorFriendDB doctorFriendDB) {
					// Keeps audited friends whose name contains the trimmed query as a plain
					// substring, so " Li " matches any name containing "Li".
					return doctorFriendDB.getIsaudit() == 1 && doctorFriendDB.getName().contains(s.toString().trim());
				}
			};
			List<DoctorFriendDB> searchList = ChatModel.getInstance().getDoctorFriendList(filter);
			// Reuses the adapter created by initListView, which initView has already run before
			// the watcher can fire.
			mChatDoctorFriendAdapter.notifyDataChanged(searchList);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = mSearchEdit.getSelectionStart();
		selectionEnd = mSearchEdit.getSelectionEnd();
		// Over the limit, the character just before the caret is deleted through the selection end
		// and the caret index captured beforehand is reapplied; with 14 characters and the caret
		// at the end, delete(13, 14) drops the last one.
		if (temp.length() > mNum) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			mSearchEdit.setText(s);
			mSearchEdit.setSelection(tempSelection);
		}
		// Keeps focus and layout on the search box after the list contents change beneath it.
		mSearchEdit.requestFocus();
		mSearchEdit.requestLayout();
	}
	private void initListView() {
		DoctorFriendFilter filter = new DoctorFriendFilter() {
			@Override
			public boolean accept(DoctorFriendDB doctorFriendDB) {
				return doctorFriendDB.getIsaudit() == 1;
			}
		};
		List<DoctorFriendDB> doctors = ChatModel.getInstance().getDoctorFriendList(filter);
		// Each call replaces the adapter, so later searches update this new instance.
		mChatDoctorFriendAdapter = new ChatDoctorFriendAdapter(this, doctors);
		mDoctorListView.setAdapter(mChatDoctorFriendAdapter);
		mDoctorListView.setOnItemClickListener(mDoctorItemClickListener);
		// Fewer than one friend switches to the empty-list state; otherwise any earlier
		// description footer is removed.
		if (doctors.size() < 1) {
			setViewForNullListView();
		} else {
			mDoctorListView.removeFooterView(mLastView);
		}
	}

	private AdapterView.OnItemClickListener mDoctorItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Position 0 is the header view, so adapter indexes are shifted by one; the range
			// check ignores taps on the header and on any footer.
			final int index = position - 1;
			if (index < mChatDoctorFriendAdapter.getCount() && index >= 0) {
				final DoctorFriendDB doctor = (DoctorFriendDB) mChatDoctorFriendAdapter.getItem(index);
				DialogInterface.OnClickListener sureClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Cloned so mBundle itself is not changed when the friend's clientid and
						// type are added.
						Bundle bundle = (Bundle) mBundle.clone();
						bundle.putString("clientid",""+doctor.getFriendid());
						bundle.putInt("type",doctor.getType());
						GKApplication.getInstance().setChatID(""+doctor.getFriendid());
						GKApplication.getInstance().setChatType(doctor.getType());
						// The "msg" value from the launch extras becomes the pending message for
						// the chat screen.
						GKApplication.getInstance().setChatSendMessage(bundle.getString("msg"));
						ISkipActivityUtil.startIntent(DoctorFriendListActivity.this,ChatActivity.class,bundle);
						// Finishing after the chat starts removes this picker from the back stack.
						finish();
					}
				};
				DialogInterface.OnClickListener cancleClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};
				// Confirmation dialog whose message names the chosen doctor; only the sure button
				// continues to the chat.
				AlertDialog alertDialog = ViewFactory.createAlertDialog(DoctorFriendListActivity.this, getResources().getString(R.string.share_title), "是否确定分享给 " + doctor.getName(), R.string.sure, sureClickListener,R.string.cancel, cancleClickListener);
				alertDialog.show();
			}
		}
	};
}
