/*
 * Shows doctors found by a keyword search, a same-hospital colleague query or a same-school alumni
 * query, grouped by department in an expandable list. onCreate reads the intent extras, and mWhere
 * chooses which of commands 176, 177 or 178 is sent to DoctorCommunityController. Results arrive
 * through DoctorCommunityModel, which notifies mObserverWizard, registered only between onResume
 * and onPause, and handleDataUpdateMessage then either builds the groups with initData or switches
 * the empty-state panels. An empty alumni result falls back to the local StudyDB table and, if
 * that is empty too, to command 187, which fetches and stores the education background. Tapping a
 * doctor opens a chat or a detail page, depending on mFrom and the doctor's status.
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
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.ui.ListActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.controller.DoctorCommunityController;
import com.zenmevo.yipeng.doctor.model.DoctorCommunityModel;
import com.zenmevo.yipeng.doctor.ui.chat.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 搜索结果页面
 * 
 */
@ContentView(R.layout.activity_search_doctor_result)
public class SearchDoctorReultActivity extends BaseActivity {

	/**
	 * UI
	 */
	@ViewInject(R.id.activity_search_doctor_result_complete_study_button)
	private Button mBtn_null;
	/**
	 * Filled only by initData; the hidden panels below take its place when a query returns
	 * nothing.
	 */
	@ViewInject(R.id.activity_search_doctor_result_expandableListView)
	private ExpandableListView mLv_matchinfolistview;
	/**
	 * Panel holding mBtn_null; setVisible shows it when the education background comes back empty.
	 */
	@ViewInject(R.id.activity_search_doctor_result_no_study_linearLayout)
	private LinearLayout mLL_FindByJY;
	/**
	 * "Nobody found" panel whose message is mTv_FindBynull; each result branch sets the text it
	 * needs.
	 */
	@ViewInject(R.id.activity_search_doctor_result_no_doctor_linearLayout)
	private LinearLayout mLL_null;
	@ViewInject(R.id.activity_search_doctor_result_no_doctor_textView)
	private TextView mTv_FindBynull;

	/**
	 * 获取数据
	 */
	private GroupMsgAdapter mGroupMsgAdapter;
	/**
	 * mFrom defaults to "" so the equals calls in the child click listener have a non-null
	 * receiver.
	 */
	private String mSearch_str, mFrom;// 搜索关键字和从哪个页面跳入
	/**
	 * 1 selects colleagues, 2 selects alumni, and any other value, including the default 0, runs a
	 * keyword search.
	 */
	private int mWhere;// 查询范围
	private Bundle mBundle_params;// 参数
	/**
	 * The whole intent extras; cloned and forwarded unchanged to ChatActivity when the page was
	 * opened for sharing.
	 */
	private Bundle mBundle;// 从意见咨询中转发而来时的参数传递
	private List<StudyDB> mList_StudyDBs;// 查看同校同事数据库中有无数据
	private List<StudyDB> mList_Educationlist;// 我的教育背景列表
	private List<StudyDB> mList_WorkDBs;// 保存我的同校校友到本地数据库
	/**
	 * Parallel to mList_matchinfo: index j here names the group whose doctors are
	 * mList_matchinfo.get(j), and the adapter relies on both lists having the same size and order.
	 */
	private List<String> mList_groupList = new ArrayList<String>();// 医生组名的集合
	private ArrayList<ArrayList<OtherDoctorBean>> mList_matchinfo = new ArrayList<ArrayList<OtherDoctorBean>>();// 医生列表的集合
	/**
	 * MVC 3层框架
	 */
	private DoctorCommunityController mController;
	/**
	 * Created in onCreate without being shown; the start and finish handlers show and dismiss it
	 * around each request.
	 */
	private Dialog mLoadingDialog;
	private IObserverFilter mIObserverFilter;
	private ObserverWizard mObserverWizard;

	private DownLoadImageUtils mDownLoadImageUtils;
	private boolean mIsRefresh = false;
	private List<OtherDoctorBean> mListTag;// 医生列表对象
	private FindOtherDocInfo mFindOtherDocInfo;// 其它医生信息查询返回
	private StudylistInfo mStudylistInfo;// 同校信息
	public static final String SEARCHSTR = "searchstr";
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Paired with handleFinishMessage, so the loading dialog stays up for exactly one request
	 * cycle.
	 */
	@Override
	protected void handleStartMessage(Message msg) {// 开始
		super.handleStartMessage(msg);
		if (mLoadingDialog != null) {
			mLoadingDialog.show();
		}
	}

	@Override
	protected void handleFinishMessage(Message msg) {// 结束
		super.handleFinishMessage(msg);
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {// 成功
		super.handleSuccessMessage(msg);
	}

	/**
	 * msg.obj must be a Bundle, and its "error_message" string is shown as a short toast.
	 */
	@Override
	protected void handleFailMessage(Message msg) {// 失败
		super.handleFailMessage(msg);
		String error_message = ((Bundle) msg.obj)
				.getString("error_message");
		showToastShort(error_message);
	}

	/**
	 * Only codes 176, 177, 178 and 187 are handled; each reads its result from the shared
	 * DoctorCommunityModel singleton, not from msg.
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {// 更新
		super.handleDataUpdateMessage(msg);
		DoctorCommunityModel model = DoctorCommunityModel.getInstance();

		switch (msg.what) {// 只能取自己Model特有的状态码

		// On an empty keyword result this branch only hides the alumni panel and sets the message;
		// mLL_null keeps whatever visibility it already had.
		case 176://同圈查找医生
			mListTag = model.getDoctorlistFrom_FindOtherDocInfo();// 拿到集合
			if (mListTag != null && mListTag.size() > 0) {// 返回数据不为空
				initData();
				setGone();
			} else {
				mLL_FindByJY.setVisibility(View.GONE);// 隐藏同校校友无信息显示
				mTv_FindBynull.setText("未找到您要的医生！");
			}
			break;
		case 177://同事查找医生
			mListTag = model
			.getDoctorlistFrom_FindOtherDocInfo();//  拿到集合
			if (mListTag != null && mListTag.size() > 0) {// 返回数据不为空
				initData();
				setGone();
			} else {
				setWorkShow();
			}
			break;
		// A non-empty alumni list is grouped as usual; an empty one checks local education rows to
		// choose between fetching them and reporting no alumni.
		case 178:// 同学校友数据处理并显示
			mListTag = model
			.getDoctorlistFrom_FindOtherDocInfo();//  拿到集合
			if (mListTag != null && mListTag.size() > 0) {
				initData();
				setGone();
			} else {
				// 查看数据库中有无同校数据
				mList_StudyDBs = DBFactory.findAllStudy();
				if (mList_StudyDBs == null || mList_StudyDBs.size() == 0) {// 无数据点击加载数据
					// Reaching here means no education rows are stored locally, so command 187 is
					// issued and its reply comes back through case 187.
					GKLog.e("查看数据同届校友", ">>>>>>>>>>>>>>>>");
					mController.processCommand(187,
							null);// 先获取教育背景信息
				} else {
					noHaveSchoolmate();// 有数据，显示点击查看
				}
			}
			break;

		// For example, two education entries from the server show the "no alumni" message, wipe
		// the StudyDB table and save two fresh rows copied field by field.
		case 187:// 取得教育信息并保存到本地数据库
			mList_Educationlist = model.getEducationlist();// 获取数据模型对象
			// Assumes getEducationlist returns a non-null list.
			if (mList_Educationlist.size() == 0) {
				setVisible();// 获得的数据为空，显示点击加载同校
			} else if (mList_Educationlist.size() > 0) {
				noHaveSchoolmate();// 数据不为空，显示没查到校友信息
				// 先删除所有数据库，然后插入新的
				DBFactory.deleteStudyList();
				mList_WorkDBs = new ArrayList<StudyDB>();
				for (int i = 0; i < mList_Educationlist.size(); i++) {
					StudyDB workEntity = new StudyDB();
					workEntity.setStudyid(mList_Educationlist.get(i)
							.getBaseID());
					workEntity.setSchool(mList_Educationlist.get(i).getSchool());
					workEntity.setProfession(mList_Educationlist.get(i)
							.getProfession());
					workEntity.setGraduatetime(mList_Educationlist.get(i)
							.getGraduatetime());
					workEntity.setEntrytime(mList_Educationlist.get(i)
							.getEntrytime());
					workEntity.setCreationtime(mList_Educationlist.get(i)
							.getCreationtime());
					mList_WorkDBs.add(workEntity);
				}
				DBFactory.saveStudyList(mList_WorkDBs);// 保存我的同校校友到本地数据库
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Used when the colleague query returns nothing; shows the "nobody found" panel with the
	 * colleague message.
	 */
	private void setWorkShow() {
		mLL_FindByJY.setVisibility(View.GONE);//   隐藏同校校友无信息显示
		mLL_null.setVisibility(View.VISIBLE);//   显示同事或同校无人信息
		mTv_FindBynull.setText("没有找到您的同事！");// 设置为同事
	}

	/**
	 * Used when alumni are missing but education data exists, so loading alumni again would not
	 * help.
	 */
	private void noHaveSchoolmate() {
		mLL_null.setVisibility(View.VISIBLE);//   显示同事或同校无人信息
		mLL_FindByJY.setVisibility(View.GONE); //  隐藏点击加载同学校友信息栏
		mTv_FindBynull.setText("没有找到您的校友！");
	}

	/**
	 * Hides both empty-state panels once doctors are available to show.
	 */
	public void setGone() {
		mLL_FindByJY.setVisibility(View.GONE);//   隐藏点击加载同学校友信息栏
		mLL_null.setVisibility(View.GONE);// 隐藏同校有信息
	}

	/**
	 * Offers the button that opens ListActivity for entering education data; the message text is
	 * set even though mLL_null is hidden.
	 */
	public void setVisible() {
		mLL_FindByJY.setVisibility(View.VISIBLE);//   显示点击加载同学校友信息栏
		mLL_null.setVisibility(View.GONE);// 隐藏同校有人信息
		mTv_FindBynull.setText("没有找到您的校友！");
	}

	/**
	 * Two passes: first collect the distinct department names in first-seen order, then gather the
	 * doctors of each one. For example, A(Internal), B(Surgery), C(Internal) gives groups
	 * [Internal, Surgery] and children [[A, C], [B]]. Each getBigdepname value must be non-null,
	 * because equals is called on it.
	 */
	private void initData() {
		for (int i = 0; i < mListTag.size(); i++) {
			String groupname = mListTag.get(i).getBigdepname();
			// The duplicate check is a linear scan over the names collected so far, so the cost
			// grows with doctors times groups.
			if (mList_groupList.size() != 0) {
				boolean isAdd = true;
				for (int j = 0; j < mList_groupList.size(); j++) {
					if (groupname.equals(mList_groupList.get(j))) {
						isAdd = false;
					}
				}
				if (isAdd == true) {
					mList_groupList.add(groupname);
				}
			} else {
				mList_groupList.add(groupname);
			}

		}
		for (int j = 0; j < mList_groupList.size(); j++) {
			List<OtherDoctorBean> list = new ArrayList<OtherDoctorBean>();
			for (int i = 0; i < mListTag.size(); i++) {
				if (mList_groupList.get(j)
						.equals(mListTag.get(i).getBigdepname())) {
					list.add(mListTag.get(i));
				}
			}
			// The cast holds because list was created as an ArrayList just above.
			mList_matchinfo.add((ArrayList<OtherDoctorBean>) list);
			GKLog.d(TAG, "list=" + list.size());
		}
		// A new adapter is set after the lists are built, so the view reads their finished state.
		mGroupMsgAdapter = new GroupMsgAdapter();

		mLv_matchinfolistview.setAdapter(mGroupMsgAdapter);
		// Expanding every group lists all doctors at once without any tap.
		for (int i = 0; i < mList_matchinfo.size(); i++) {
			mLv_matchinfolistview.expandGroup(i);
		}

	}

	@Override
	protected void onRestart() {// 重启
		super.onRestart();
	}

	/**
	 * Order matters: ViewUtils.inject must run before initTitle touches mBtn_null, and the dialog
	 * and controller must exist before the first request. The intent must carry extras, since
	 * mBundle is dereferenced right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initControllerAndModel();
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, "加载中...");
		mBundle = getIntent().getExtras();
		mFrom = mBundle.getString("skip_flag", "");// 是否从意见建议转发
		mSearch_str = mBundle.getString("Search");// 取得搜索关键字
		mWhere = mBundle.getInt("WHERE", 0);

		mDownLoadImageUtils = new DownLoadImageUtils(this);// 图片加载
		mDownLoadImageUtils
				.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		mDownLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		initTitle();
		
		GKLog.e("查看数据mWhere", mWhere+">>>>>>>>>>>>>");
		// Exactly one request is sent per creation; its reply is handled in
		// handleDataUpdateMessage.
		if (mWhere == 1) {
			getDataByWork();
		} else if (mWhere == 2) {
			getDataByStudy();
		} else {
			getData(mSearch_str);
		}

	}

	/**
	 * 初始化model controller
	 */
	private void initControllerAndModel() {
		mController = new DoctorCommunityController(this);
		// Accepts every message, so the observer forwards all model notifications to this
		// activity's handlers.
		mIObserverFilter = new IObserverFilter() {
			@Override
			public boolean accept(int what, Bundle bundle) {
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, mIObserverFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause limits model updates to the time this page
		// is in the foreground.
		DoctorCommunityModel.getInstance().add(mObserverWizard);
	};

	@Override
	protected void onPause() {
		super.onPause();
		DoctorCommunityModel.getInstance().remove(mObserverWizard);
	}

	/**
	 * The title follows the same mWhere mapping as the request chosen in onCreate.
	 */
	private void initTitle() {
		if (mWhere == 1) {
			setCenterText("同院医生");// 设置为同事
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
		// Opens ListActivity with what=187, the same code used to fetch the education background.
		mBtn_null.setOnClickListener(new View.OnClickListener() {
			// 取得我的同校同事信息
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putInt("what", 187);
				ActivitySkipUtil.startIntent(SearchDoctorReultActivity.this,
						ListActivity.class, bundle);

			}
		});
	}

	/**
	 * 按关键字发送查询请求
	 */

	private void getData(String Str) {
		// Only the first page of at most 50 matches is requested; no further pages are loaded.
		mBundle_params = new Bundle();
		mBundle_params.putString("name",
				Str);
		mBundle_params.putString("page",
				"1");
		mBundle_params.putString(
				"count", "50");
		mController.processCommand(176, mBundle_params);

	}

	/**
	 * 查询同事
	 */
	private void getDataByWork() {
		// Unlike the keyword search, the colleague query sends no name and relies on the server to
		// know the current user.
		mBundle_params = new Bundle();
		mBundle_params.putString("page",
				"1");
		mBundle_params.putString(
				"count", "50");

		mController.processCommand(177, mBundle_params);
	}

	/**
	 * 查询同学友校友
	 */
	private void getDataByStudy() {
		// Same paging as the other queries, sent under command 178.
		mBundle_params = new Bundle();
		mBundle_params.putString("page",
				"1");
		mBundle_params.putString(
				"count", "50");
		mController.processCommand(178, mBundle_params);
	}

	/**
	 * Reads mList_groupList for group titles and mList_matchinfo for children, so both must stay
	 * in step.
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
			// Returns the group's doctor list rather than its name; getGroupView reads the name
			// from mList_groupList instead.
			return mList_matchinfo.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mList_matchinfo.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * IDs are plain positions, so they are stable only while the lists are not reordered.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolderGroup holderGroup;
			// Recycled rows reuse the ViewHolderGroup stored in the tag, which avoids repeated
			// findViewById calls.
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(
						SearchDoctorReultActivity.this).inflate(
						R.layout.listview_item_group_with_checkbox, null);
				holderGroup.nameTextView = (TextView) convertView
						.findViewById(R.id.listview_item_group_with_checkbox_nameTextView);
				holderGroup.checkBox = (CheckBox) convertView
						.findViewById(R.id.listview_group_item_with_checkbox_checkBox);
				holderGroup.imageView = (ImageView) convertView
						.findViewById(R.id.listview_item_group_with_checkbox_imageView);

				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}

			holderGroup.nameTextView.setText(mList_groupList.get(groupPosition));
			// This shared layout has a checkbox that this list never uses, so it is always hidden.
			holderGroup.checkBox.setVisibility(View.GONE);
			// The arrow icon shows the current expansion state each time the row is bound.
			if (mLv_matchinfolistview.isGroupExpanded(groupPosition)) {
				holderGroup.imageView
						.setImageResource(R.drawable.icon_right_btn_p);
			} else {
				holderGroup.imageView.setImageResource(R.drawable.list_down);
			}

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						SearchDoctorReultActivity.this).inflate(
						R.layout.listview_item_doctor, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.listview_item_doctor_imageView);
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.listview_item_doctor_name_textView);
				holder.desriptionTextView = (TextView) convertView
						.findViewById(R.id.listview_item_doctor_description_textView);
				holder.doctorRelativeLayout = convertView
						.findViewById(R.id.listview_item_doctor_relativeLayout);
				holder.rightButtonTextView = (TextView) convertView
						.findViewById(R.id.listview_item_doctor__right_button_textView);
				holder.rightDescriptionTextView = (TextView) convertView
						.findViewById(R.id.listview_item_doctor_right_description_textView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Guards against an empty group before get(childPosition) is called.
			if (mList_matchinfo.get(groupPosition).size() > 0) {
				final OtherDoctorBean docinfo = mList_matchinfo
						.get(groupPosition).get(childPosition);
				holder.nameTextView.setText(docinfo.getName());
				holder.desriptionTextView.setText(docinfo.getHospital() + "|"
						+ docinfo.getDepartment());
				
				// The head picture path is relative and is prefixed with the file server root; the
				// default icon covers loading and failure.
				mDownLoadImageUtils.display(Constant.FILE_SERVER_ROOT + docinfo.getHeadpic(), holder.imageView);
				// 根据status来设置按钮操作
				if (docinfo.getStatus() == 3) {
					holder.rightButtonTextView.setVisibility(View.GONE);
					holder.rightDescriptionTextView.setVisibility(View.VISIBLE);
				} else {
					holder.rightButtonTextView.setVisibility(View.VISIBLE);
					holder.rightDescriptionTextView.setVisibility(View.GONE);
				}

				// One listener serves both the whole row and the right button, so either tap takes
				// the same route.
				View.OnClickListener onClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 点击按钮
						// When sharing, every doctor opens straight into chat whatever the status,
						// carrying the original extras.
						if (mFrom.equals("from_zixun_share")
								|| mFrom.equals("from_ribao_share")) {// 转发时直接进入聊天页面
							// Cloning passes the shared content on without handing the activity's
							// own Bundle to the next screen.
							Bundle bundle = (Bundle) mBundle.clone();
							YpApp.getInstance().setChatID(
									docinfo.getId());// 保存对方ID
							YpApp.getInstance().setChatType(
									10);
							ActivitySkipUtil.startIntent(
									SearchDoctorReultActivity.this,
									ChatActivity.class, bundle);

						} else {
							if (docinfo.getStatus() == 3) {// 打开聊天页面
								Bundle bundle = new Bundle();
								YpApp.getInstance().setChatID(
										docinfo.getId());// 保存对方ID
								YpApp.getInstance().setChatType(
										10);
								ActivitySkipUtil.startIntent(
										SearchDoctorReultActivity.this,
										ChatActivity.class, bundle);
							} else { // 好友(未添加)和未好友时打开详情页面
								// Copies the doctor's profile fields so the detail page can show
								// them, with a fixed purpose value of 6.
								Bundle bundle = new Bundle();
								bundle.putString("headpic", docinfo.getHeadpic());
								bundle.putString("hospital", docinfo.getHospital());
								bundle.putString("name", docinfo.getName());
								bundle.putString("clientid", docinfo.getId());
								bundle.putInt("status", docinfo.getStatus());
								bundle.putString("deparment", docinfo.getDepartment());
								bundle.putString("bigdepname", docinfo.getBigdepname());
								bundle.putString("intro", docinfo.getIntroduction());
								bundle.putString("jobtitle", docinfo.getJobtitle());
								bundle.putString("yipenghao", docinfo.getYipenghao());
								bundle.putString("phone", docinfo.getPhone());
								bundle.putInt(
										"purpose",
										6);
								ActivitySkipUtil.startIntent(
										SearchDoctorReultActivity.this,
										DoctorFriendInfoActivity.class, bundle);
							}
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
		 * Caches the child row views so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			private ImageView imageView;
			private TextView nameTextView, desriptionTextView,
					rightButtonTextView, rightDescriptionTextView;
			private View doctorRelativeLayout;
		}

		/**
		 * Caches the group row views so recycled rows skip findViewById.
		 */
		private class ViewHolderGroup {
			private TextView nameTextView;
			private CheckBox checkBox;
			private ImageView imageView;
		}

	}
}
