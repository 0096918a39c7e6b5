/*
 * Shows a doctor search result screen that lists doctors grouped by department name in an
 * expandable list. onCreate picks one of three requests from the intent's "WHERE" extra and sends
 * a numbered command through the controller. Results come back as data-update messages via an
 * observer that is registered on the model only between onResume and onPause.
 * handleDataUpdateMessage reads the doctor list from the model singleton and either builds the
 * groups or shows one of the not-found layouts. For the study branch with no result, it may fetch
 * education records and save them to the local study table.
 */
package com.zenmevo.yipeng.doctor.ui.doctor.activity;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.base.bean.FindOtherDocInfo;
import com.zenmevo.base.bean.OtherDoctorBean;
import com.zenmevo.yipeng.base.bean.StudylistInfo;
import com.zenmevo.yipeng.base.bean.db.StudyDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.ui.ListActivity;
import com.zenmevo.yipeng.base.ui.chat.ChatActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_search_doctor_result)
public class SearchDoctorResultActivity extends BaseActivity {
	/**
	 * Public key constant; the intent extras are read with the literal keys "skip_flag", "Search"
	 * and "WHERE" instead.
	 */
	public static final String SEARCHSTR = "searchstr";
	/**
	 * Holds one doctor list per group, in the same order as mList_groupList, so index i in both
	 * refers to the same group.
	 */
	private ArrayList<ArrayList<OtherDoctorBean>> mList_matchinfo = new ArrayList<ArrayList<OtherDoctorBean>>();
	private DoctorCommunityController mController;
	private Dialog mLoadingDialog;
	private IObserverFilter mIObserverFilter;
	private ObserverWizard mObserverWizard;
	/**
	 * Cleared to false at construction and not changed in this class.
	 */
	private boolean mIsRefresh = false;
	private FindOtherDocInfo mFindOtherDocInfo;
	@ViewInject(R.id.activity_search_doctor_result_expandableListView)
	private ExpandableListView mLv_matchinfolistview;
	@ViewInject(R.id.activity_search_doctor_result_no_doctor_textView)
	private TextView mTv_FindBynull;
	@ViewInject(R.id.activity_search_doctor_result_no_study_linearLayout)
	private LinearLayout mLL_FindByJY;
	@ViewInject(R.id.activity_search_doctor_result_no_doctor_linearLayout)
	private LinearLayout mLL_null;
	@ViewInject(R.id.activity_search_doctor_result_complete_study_button)
	private Button mBtn_null;

	private GroupMsgAdapter mGroupMsgAdapter;
	private StudylistInfo mStudylistInfo;
	private List<OtherDoctorBean> mListTag;
	private List<StudyDB> mList_StudyDBs;
	private List<StudyDB> mList_Educationlist;
	private List<StudyDB> mList_WorkDBs;
	private List<String> mList_groupList = new ArrayList<String>();
	private String mSearch_str;
	private Bundle mBundle_params,mBundle;
	private int mWhere;
	private final String TAG = getClass().getSimpleName();
	private String mFrom;

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// The dialog is only created in onCreate, so the null check covers a start message that
		// arrives before then.
		if (mLoadingDialog != null) {
			mLoadingDialog.show();
		}
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		// Expects msg.obj to be a Bundle; the error text under "error_message" is shown as a short
		// toast.
		Bundle bundle = (Bundle) msg.obj;
		String errorMsg = bundle.getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// The list for each case is read from the shared model singleton, not from the message.
		DoctorCommunityModel model =DoctorCommunityModel.getInstance();
		switch (msg.what) {
		// Code 172 is the command getData sends; an empty or null list shows the name-search
		// message on the text view directly instead of toggling mLL_null.
		case 172:
			mListTag = model.getDoctorlistFrom_FindOtherDocInfo();
			if (mListTag != null && mListTag.size()>0) {
				initData();
				mLL_FindByJY.setVisibility(View.GONE);
				mTv_FindBynull.setVisibility(View.GONE);
			}else {
				mLL_FindByJY.setVisibility(View.GONE);
				mTv_FindBynull.setVisibility(View.VISIBLE);
				mTv_FindBynull.setText("未找到您要的医生！");
			}
			break;
		// Code 173 matches the command getDataByWork sends; an empty result shows the no-colleague
		// layout.
		case 173:
			mListTag = model.getDoctorlistFrom_FindOtherDocInfo();
			if (mListTag != null && mListTag.size()>0) {
				initData();
				setGone();
			}else {
				setWorkShow();
			}
			break;
		case 174:
			// Code 174 matches getDataByStudy; with no doctors it checks the local study table
			// first and only requests command 183 when that table is empty.
			mListTag = model.getDoctorlistFrom_FindOtherDocInfo();
			if (mListTag != null && mListTag.size()>0) {
				initData();
				setGone();
			}else{
				mList_StudyDBs = DBFactory.findAllStudy();
				if (mList_StudyDBs !=null && mList_StudyDBs.size()!=0) {
					noHaveSchoolmate();
				}else {
					GKLog.e("查看数据同届校友", ">>>>>>>>>>>>>>>>");
					mController.processCommand(183, null);
				}
			}
			break;
		// When the fetched education list is empty, the prompt layout with the complete-study
		// button is shown; otherwise the no-schoolmate message is shown and the local study table
		// is replaced.
		case 183:
			mList_Educationlist = model.getEducationlist();
			if (mList_Educationlist.size() == 0) {
				setVisible();
			}else if (mList_Educationlist.size() >0) {
				noHaveSchoolmate();
				// The table is cleared before saving, so repeated 183 updates leave one copy of
				// each record rather than duplicates.
				DBFactory.deleteStudyList();
				mList_WorkDBs = new ArrayList<StudyDB>();
				// Copies six fields from each education entry into a new StudyDB row; for 3
				// entries, 3 rows are saved.
				for (int i = 0; i < mList_Educationlist.size(); i++) {
					StudyDB entity = new StudyDB();
					entity.setStudyid(mList_Educationlist.get(i).getBaseID());
					entity.setSchool(mList_Educationlist.get(i).getSchool());
					entity.setProfession(mList_Educationlist.get(i).getProfession());
					entity.setGraduatetime(mList_Educationlist.get(i).getGraduatetime());
					entity.setEntrytime(mList_Educationlist.get(i).getEntrytime());
					entity.setCreationtime(mList_Educationlist.get(i).getCreationtime());
					
					mList_WorkDBs.add(entity);
				}
				DBFactory.saveStudyList(mList_WorkDBs);
			}
			break;
		}
	}
	/**
	 * Shows the empty-result layout with the colleague message and hides the study prompt.
	 */
	private void setWorkShow() {
		mLL_FindByJY.setVisibility(View.GONE);
		mLL_null.setVisibility(View.VISIBLE);
		mTv_FindBynull.setText("没有找到您的同事！");
	}
	private void noHaveSchoolmate() {
		mLL_null.setVisibility(View.VISIBLE);
		mLL_FindByJY.setVisibility(View.GONE);
		mTv_FindBynull.setText("没有找到您的校友！");
	}

	/**
	 * Hides both the study prompt and the empty-result layout once a non-empty list has been
	 * shown.
	 */
	public void setGone() {
		mLL_FindByJY.setVisibility(View.GONE);
		mLL_null.setVisibility(View.GONE);
	}

	/**
	 * Shows the study prompt layout and hides the empty-result layout.
	 */
	public void setVisible() {
		mLL_FindByJY.setVisibility(View.VISIBLE);
		mLL_null.setVisibility(View.GONE);
		mTv_FindBynull.setText("没有找到您的校友！");
	}

	/**
	 * Groups mListTag by getBigdepname in first-seen order, e.g. doctors d1(A), d2(B), d3(A) give
	 * groups [A, B] and lists [[d1, d3], [d2]].
	 */
	private void initData() {
		for (int i = 0; i < mListTag.size(); i++) {
			String groupname = mListTag.get(i).getBigdepname();
			// Linear scan for duplicates; a name is added only if no existing group equals it, so
			// each name appears once.
			if (mList_groupList.size()!=0) {
				boolean isAdd = true;
				for (int j = 0; j < mList_groupList.size(); j++) {
					if (groupname.equals(mList_groupList.get(j))) {
						isAdd = false;
					}
				}
				if (isAdd) {
					mList_groupList.add(groupname);					
				}
			} else {
				mList_groupList.add(groupname);
			}
		}


		// Second pass fills one list per group, keeping the original order of doctors inside each
		// group.
		for (int j = 0; j < mList_groupList.size(); j++) {
			List<OtherDoctorBean> list = new ArrayList<OtherDoctorBean>();
			for (int i = 0; i < mListTag.size(); i++) {					
				if (mList_groupList.get(j).equals(mListTag.get(i).getBigdepname())) {
					list.add(mListTag.get(i));
				}
			}
			// The cast holds because list was created as an ArrayList.
			mList_matchinfo.add((ArrayList<OtherDoctorBean>) list);
			GKLog.d(TAG, "list=" + list.size());
		}
		// The adapter is set only after both lists are filled, since it reads their sizes.
		mGroupMsgAdapter = new GroupMsgAdapter();
		mLv_matchinfolistview.setAdapter(mGroupMsgAdapter);
		// Expands every group so all doctors are visible at once.
		for (int i = 0; i < mList_matchinfo.size(); i++) {
			mLv_matchinfolistview.expandGroup(i);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initTitleBar, which sets a listener on the injected
		// mBtn_null.
		ViewUtils.inject(this);
		initControllerAndModel();
		// Created before any request is sent so handleStartMessage can show it.
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this,
				"加载中...");
		mBundle = getIntent().getExtras();
		// Defaults to an empty string, so the later equals checks on mFrom have a value to compare
		// when the extra is absent.
		mFrom = mBundle.getString("skip_flag", "");
		mSearch_str = mBundle.getString("Search");
		// A missing "WHERE" gives 0, which falls through to the name search below; mWhere must be
		// read before initTitleBar, which picks the title from it.
		mWhere = mBundle.getInt("WHERE", 0);
		initTitleBar();
		GKLog.e("查看数据mWhere", mWhere + ">>>>>>>>>>>>>");
		if (mWhere == 1) {
			getDataByWork();
		} else if (mWhere == 2) {
			getDataByStudy();
		} else {
			getData(mSearch_str);
		}
	}

	private void initControllerAndModel() {
		mController = new DoctorCommunityController(this);
		// The filter accepts every tag, so all model notifications reach this activity while it is
		// registered.
		mIObserverFilter = new IObserverFilter() {

			@Override
			public boolean accept(int tag, Bundle param) {
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, mIObserverFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and removing in onPause means updates that arrive while the activity is
		// paused are not received through this observer.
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
		if (mWhere == 1) {
			setCenterText("同院医生");
		} else if (mWhere == 2) {
			setCenterText("同届校友");
		} else {
			setCenterText("搜索结果");
		}
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Opens ListActivity with "what" set to 183, the same code used to fetch education
		// records.
		mBtn_null.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("what", 183);
				ActivitySkipUtil.startIntent(SearchDoctorResultActivity.this, ListActivity.class, bundle);
			}
		});
	}

	/**
	 * Sends the typed name with page "1" and count "50" as strings; no later pages are requested
	 * here.
	 */
	private void getData(String searchStr) {
		mBundle_params = new Bundle();
		mBundle_params.putString("name", searchStr);
		mBundle_params.putString("page", "1");
		mBundle_params.putString("count", "50");
		mController.processCommand(
				172,
				mBundle_params);
	}

	/**
	 * Same paging as getData but without a name, sent as command 173.
	 */
	private void getDataByWork() {
		mBundle_params = new Bundle();
		mBundle_params.putString("page", "1");
		mBundle_params.putString("count", "50");
		mController.processCommand(
				173,
				mBundle_params);
	}

	/**
	 * Same paging, sent as command 174; its empty-result branch may chain a 183 request.
	 */
	private void getDataByStudy() {
		mBundle_params = new Bundle();
		mBundle_params.putString("page", "1");
		mBundle_params.putString("count", "50");
		mController.processCommand(
				174,
				mBundle_params);
	}

	/**
	 * Reads the activity's group and doctor lists directly, so both must stay aligned by index
	 * while the list is shown.
	 */
	private class GroupMsgAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return mList_groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mList_matchinfo.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the group's doctor list, not the group name shown in getGroupView.
			return mList_matchinfo.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mList_matchinfo.get(groupPosition).get(childPosition);
		}

		/**
		 * Ids are plain positions; child ids repeat across groups.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Inflated rows are reused through the holder stored in the view's tag, so finds run
			// only once per row.
			ViewHolderGroup holderGroup;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(SearchDoctorResultActivity.this).inflate(R.layout.listview_item_group_with_checkbox,null);

				holderGroup.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_group_with_checkbox_nameTextView);
				holderGroup.checkBox = (CheckBox) convertView.findViewById(R.id.listview_group_item_with_checkbox_checkBox);
				holderGroup.imageView = (ImageView) convertView.findViewById(R.id.listview_item_group_with_checkbox_imageView);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}
			holderGroup.nameTextView.setText(mList_groupList.get(groupPosition));
			// The group row layout includes a checkbox that this list always hides.
			holderGroup.checkBox.setVisibility(View.GONE);
			// The arrow image reflects the list view's current expanded state each time the row is
			// bound.
			if (mLv_matchinfolistview.isGroupExpanded(groupPosition)) {
				holderGroup.imageView.setImageResource(R.drawable.icon_right_btn_p);
			} else {
				holderGroup.imageView.setImageResource(R.drawable.list_down);
			}
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SearchDoctorResultActivity.this).inflate(R.layout.listview_item_doctor, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.listview_item_doctor_imageView);
				holder.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_name_textView);
				holder.desriptionTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_description_textView);
				holder.doctorRelativeLayout = (View) convertView.findViewById(R.id.listview_item_doctor_relativeLayout);
				holder.rightButtonTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor__right_button_textView);
				holder.rightDescriptionTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_right_description_textView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Binding is skipped for an empty group list, so a reused row keeps its previous
			// content in that case.
			if (mList_matchinfo.get(groupPosition).size()>0) {					
				final OtherDoctorBean docinfo = mList_matchinfo.get(groupPosition)
						.get(childPosition);
				holder.nameTextView.setText(docinfo.getName());
				holder.desriptionTextView.setText(docinfo.getHospital() + "|"
						+ docinfo.getDepartment());
				PicassoUtil.display(SearchDoctorResultActivity.this, holder.imageView,docinfo.getHeadpic());

				// Status 3 replaces the right button with the right description text; any other
				// status shows the button.
				if (docinfo.getStatus() == 3) {
					holder.rightButtonTextView.setVisibility(View.GONE);
					holder.rightDescriptionTextView.setVisibility(View.VISIBLE);
				} else {
					holder.rightButtonTextView.setVisibility(View.VISIBLE);
					holder.rightDescriptionTextView.setVisibility(View.GONE);
				}

				// One listener serves both the whole row and the right button, so both taps behave
				// the same.
				View.OnClickListener onClickListener = new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Share sources forward a copy of the original extras plus the doctor id
						// and type 10, and set the same id and type on the app singleton before
						// opening the chat.
						if (mFrom.equals("from_zixun_share") || mFrom.equals("from_ribao_share")) {
							Bundle bundle = (Bundle) mBundle.clone();
							bundle.putString("clientid", docinfo.getId());
							bundle.putInt("type", 10);
							YpApp.getInstance().setChatID(docinfo.getId());
							YpApp.getInstance().setChatType(10);
							ActivitySkipUtil.startIntent(SearchDoctorResultActivity.this, ChatActivity.class, bundle);
						}else if (docinfo.getStatus() == 3) {
							Bundle bundle = new Bundle();
							YpApp.getInstance().setChatID(docinfo.getId());
							YpApp.getInstance().setChatType(10);
							
							ActivitySkipUtil.startIntent(SearchDoctorResultActivity.this,ChatActivity.class, bundle);
						} else {
							// Other statuses open the friend info screen with the doctor's profile
							// fields and purpose 6.
							Bundle bundle = new Bundle();
							bundle.putString("headpic",docinfo.getHeadpic());
							bundle.putString("hospital",docinfo.getHospital());
							bundle.putString("name",docinfo.getName());
							bundle.putString("clientid", docinfo.getId());
							bundle.putInt("status", docinfo.getStatus());
							bundle.putString("deparment",docinfo.getDepartment());
							bundle.putString("bigdepname",docinfo.getBigdepname());
							bundle.putString("intro",docinfo.getIntroduction());
							bundle.putString("jobtitle",docinfo.getJobtitle());
							bundle.putString("yipenghao",docinfo.getYipenghao());
							bundle.putString("phone",docinfo.getPhone());
							bundle.putInt("purpose",6);
							ActivitySkipUtil.startIntent(SearchDoctorResultActivity.this,DoctorFriendInfoActivity.class,bundle);
						}
					}
				};
				holder.doctorRelativeLayout.setOnClickListener(onClickListener);
				holder.rightButtonTextView.setClickable(true);
				holder.rightButtonTextView.setOnClickListener(onClickListener);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Caches the child row's views; doctorRelativeLayout is the whole row's click target.
		 */
		private class ViewHolder {
			private ImageView imageView;
			private TextView nameTextView;
			private TextView desriptionTextView;
			private View doctorRelativeLayout;
			private TextView rightButtonTextView;
			private TextView rightDescriptionTextView;
		}

		/**
		 * Caches the group row's views, including the checkbox that getGroupView hides.
		 */
		private class ViewHolderGroup {
			private ImageView imageView;
			private TextView nameTextView;
			private CheckBox checkBox;
		}

	}
}
