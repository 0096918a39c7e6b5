/*
 * Lists doctors from one of three server queries and shows them in an ExpandableListView grouped
 * by department name. The "WHERE" extra picks the query: a name search, same-hospital doctors or
 * same-year alumni. onCreate and onRestart build request parameters and pass a UIAsnTask to
 * mController. handleMessage keeps the doctor list from a successful OtherDoctorEntity in listTag
 * and posts 2001; that case calls initData to split listTag into the parallel lists groupList and
 * list_matchinfo, which GroupMsgAdapter reads. An empty result swaps in one of two empty-state
 * layouts, and tapping a doctor opens either a chat or a detail screen depending on that doctor's
 * status.
 */
package com.zenmevo.yipeng.ui.doctor.activity;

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
import com.zenmevo.base.bean.OtherDoctorEntity;
import com.zenmevo.base.bean.OtherDoctorBean;
import com.zenmevo.yipeng.base.bean.db.StudyDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.activity.ChatDocActivity;
import com.zenmevo.yipeng.ui.me.activity.StudyListActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.other_doctor_list)
public class DoctorListActivity extends BaseActivity {

	@ViewInject(R.id.lv_matchinfolistview)
	private ExpandableListView lv_matchinfolistview;

	@ViewInject(R.id.btn_bg)
	private Button btn_null;

	@ViewInject(R.id.sched_null_layout)
	private LinearLayout l_null;

	@ViewInject(R.id.schedadd_null_layout)
	private LinearLayout FindByJY;

	@ViewInject(R.id.sched_null_layout_txt)
	private TextView FindBynull;
	/**
	 * Replaced by a new instance on every 2001 message; onRestart only uses it to notify that the
	 * data was cleared.
	 */
	private GroupMsgAdapter adapter;
	/**
	 * Entry i holds the doctors whose bigdepname equals groupList entry i, so both lists must be
	 * filled and cleared together for the adapter's indexes to match.
	 */
	private ArrayList<ArrayList<OtherDoctorBean>> list_matchinfo = new ArrayList<ArrayList<OtherDoctorBean>>();
	/**
	 * Doctor list from the latest successful response; each response replaces it rather than
	 * merging into it.
	 */
	private List<OtherDoctorBean> listTag;
	private DownLoadImageUtils downLoadImageUtils;

	private String search_str;

	private List<NameValuePair> params;
	private Dialog mDialog;
	/**
	 * Created by the request methods only when isRefresh is false, and dismissed when a response
	 * case runs.
	 */
	private Dialog mLoading;

	/**
	 * When true, requests show no loading dialog and error responses post message 2004 instead of
	 * showing a toast.
	 */
	private boolean isRefresh = false;
	private final String TAG = getClass().getSimpleName();
	private int WHERE;// 0为搜索1为同院 2为同学
	/**
	 * Distinct department names in first-seen order; its size is the adapter's group count.
	 */
	private List<String> groupList = new ArrayList<String>();
	/**
	 * Rows from DBFactory.findAllStudy, read on message 2001 only when WHERE is 2, to decide which
	 * empty-state layout to show.
	 */
	private List<StudyDB> mWorkDBs;

	@Override
	public void handleMessage(Message msg) {
		// Cases 34, 35 and 36 share the same logic. Errorcode 0 stores the doctor list and posts
		// 2001; any other code either toasts errormsg or, when refreshing, posts 2004. The loading
		// dialog is dismissed in both outcomes, and a null msg.obj skips the case entirely.
		switch (msg.what) {
		case 34:
			if (msg.obj != null) {
				OtherDoctorEntity findOtherDocInfo = (OtherDoctorEntity) msg.obj;

				if (findOtherDocInfo == null) {
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					break;
				} else if (findOtherDocInfo.getErrorcode() == 0) {
					// Only the list is stored here; the view is rebuilt when the handler later
					// processes 2001.
					listTag = findOtherDocInfo.getDoctorlist();
					mHandler.sendEmptyMessage(2001);

				} else {
					if (isRefresh) {
						mHandler.sendEmptyMessage(2004);
					} else {
						showToastShort(findOtherDocInfo.getErrormsg());
					}
				}
				DialogFactory.dismissDialog(mLoading);
			}
			break;
		// Same handling as case 34.
		case 35:
			if (msg.obj != null) {
				OtherDoctorEntity findOtherDocInfo = (OtherDoctorEntity) msg.obj;

				if (findOtherDocInfo == null) {
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					break;
				} else if (findOtherDocInfo.getErrorcode() == 0) {
					listTag = findOtherDocInfo.getDoctorlist();
					mHandler.sendEmptyMessage(2001);
				} else {
					if (isRefresh) {
						mHandler.sendEmptyMessage(2004);
					} else {
						showToastShort(findOtherDocInfo.getErrormsg());
					}
				}
				DialogFactory.dismissDialog(mLoading);
			}
			break;
		// Same handling as case 34.
		case 36:
			if (msg.obj != null) {
				OtherDoctorEntity findOtherDocInfo = (OtherDoctorEntity) msg.obj;

				if (findOtherDocInfo == null) {
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					break;
				} else if (findOtherDocInfo.getErrorcode() == 0) {
					listTag = findOtherDocInfo.getDoctorlist();
					mHandler.sendEmptyMessage(2001);
				} else {
					if (isRefresh) {
						mHandler.sendEmptyMessage(2004);
					} else {
						showToastShort(findOtherDocInfo.getErrormsg());
					}
				}
				DialogFactory.dismissDialog(mLoading);
			}
			break;
		// 找医生列表
		case 2001:
			// initData appends to groupList and list_matchinfo, so they must be empty at this
			// point; onRestart clears them before it sends the next request.
			initData();
			adapter = new GroupMsgAdapter();
			lv_matchinfolistview.setAdapter(adapter);
			// Every group starts expanded.
			for (int i = 0; i < list_matchinfo.size(); i++) {
				lv_matchinfolistview.expandGroup(i);
			}
			// In alumni mode, if the local study table has no rows, FindByJY is shown and l_null
			// hidden, whatever the server returned; otherwise the list-empty check below applies.
			if (WHERE == 2) {

				mWorkDBs = DBFactory.findAllStudy();
				if (mWorkDBs == null || mWorkDBs.size() == 0) {
					FindByJY.setVisibility(View.VISIBLE);
					l_null.setVisibility(View.GONE);
				} else {
					FindByJY.setVisibility(View.GONE);
					if (listTag.size() == 0) {
						l_null.setVisibility(View.VISIBLE);

						if (WHERE == 1) {
							FindBynull.setText("没有找到您的同事！");
						} else if (WHERE == 2) {
							FindBynull.setText("没有找到您的校友！");
						} else {
							FindBynull.setText("未找到您要的医生！");
						}
					} else {
						FindByJY.setVisibility(View.GONE);
						l_null.setVisibility(View.GONE);
					}
				}
			} else {
				FindByJY.setVisibility(View.GONE);
				// An empty server list shows l_null with a message chosen by WHERE; a non-empty
				// list hides both empty-state layouts so only the list is visible.
				if (listTag.size() == 0) {
					l_null.setVisibility(View.VISIBLE);
					if (WHERE == 1) {
						FindBynull.setText("没有找到您的同事！");
					} else if (WHERE == 2) {
						FindBynull.setText("没有找到您的校友！");
					} else {
						FindBynull.setText("未找到您要的医生！");
					}
				} else {
					FindByJY.setVisibility(View.GONE);
					l_null.setVisibility(View.GONE);
				}
			}

			break;

		default:
			break;

		}
	}

	/**
	 * Two passes. The first collects distinct bigdepname values in first-seen order. The second
	 * builds, for each name, the doctors that have it, preserving their order in listTag. For
	 * example, departments [A, B, A] for doctors d0, d1, d2 give groupList [A, B] and
	 * list_matchinfo [[d0, d2], [d1]].
	 */
	private void initData() {
		for (int i = 0; i < listTag.size(); i++) {
			String groupname = listTag.get(i).getBigdepname();
			if (groupList.size() != 0) {
				boolean isAdd = true;
				for (int j = 0; j < groupList.size(); j++) {
					if (groupname.equals(groupList.get(j))) {
						isAdd = false;
					}
				}
				if (isAdd) {
					groupList.add(groupname);
				}
			} else {
				groupList.add(groupname);
			}
		}

		for (int j = 0; j < groupList.size(); j++) {

			List<OtherDoctorBean> list = new ArrayList<OtherDoctorBean>();
			for (int i = 0; i < listTag.size(); i++) {
				if (groupList.get(j).equals(listTag.get(i).getBigdepname())) {

					list.add(listTag.get(i));
				}
			}
			// The cast holds because list was created as an ArrayList just above.
			list_matchinfo.add((ArrayList<OtherDoctorBean>) list);
			GKLog.d(TAG, "list=" + list.size());
		}
	}

	// 1为同事2为校友
	@Override
	protected void onRestart() {
		// Clears the old groups and notifies the adapter so it reports zero groups. It then
		// repeats the request that matches WHERE, so the list is reloaded from the server each
		// time the screen returns.
		super.onRestart();
		groupList.clear();
		list_matchinfo.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (WHERE == 1) {
			getDataByWork();
		} else if (WHERE == 2) {
			getDataByStudy();
		} else {
			getData(search_str);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// getExtras is dereferenced without a check, so callers must always pass a Bundle.
		// "Search" is read every time but only used when WHERE is neither 1 nor 2; a missing WHERE
		// means 0.
		Bundle dataBundle = this.getIntent().getExtras();
		search_str = dataBundle.getString("Search");
		WHERE = dataBundle.getInt("WHERE", 0);
		downLoadImageUtils = new DownLoadImageUtils(this);
		// The same placeholder image is used while an avatar loads and when loading fails.
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
		initTitle();
		if (WHERE == 1) {
			getDataByWork();
		} else if (WHERE == 2) {
			getDataByStudy();
		} else {
			getData(search_str);
		}

	}

	/** 初始化Title */
	private void initTitle() {
		// The title follows WHERE in the same three-way split used to choose the request.
		if (WHERE == 1) {
			setCenterText("同院医生");
		} else if (WHERE == 2) {
			setCenterText("同届校友");
		} else {
			setCenterText("搜索结果");
		}

		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The button inside the empty-state layout opens StudyListActivity.
		btn_null.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivitySkipUtil.startIntent(DoctorListActivity.this,
						StudyListActivity.class);
			}
		});

	}

	/**
	 * 查询搜索信息
	 */
	private void getData(String name) {
		// Sends the name with page "1" and count "50"; none of the three request methods ever asks
		// for a page after the first.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("page", "1"));
		params.add(new BasicNameValuePair("count", "50"));

		// The dialog is kept in mLoading so the response cases can dismiss it.
		if (!isRefresh) {
			mLoading = DialogFactory.lodingDialog(this, 0);
		}
		// mHandler is passed so the task can report back to handleMessage.
		mController.execute(new UIAsnTask(mHandler, params,
				2097183));

	}

	/**
	 * 查询同院医生
	 */
	private void getDataByWork() {
		// Same request shape as getData but without a name parameter.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", "1"));
		params.add(new BasicNameValuePair("count", "50"));

		if (!isRefresh) {
			mLoading = DialogFactory.lodingDialog(this, 0);
		}
		mController.execute(new UIAsnTask(mHandler, params,
				2097184));

	}

	/**
	 * 查询同届校友
	 */
	private void getDataByStudy() {

		// Same request shape as getDataByWork; only the task's third argument differs.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", "1"));
		params.add(new BasicNameValuePair("count", "50"));

		if (!isRefresh) {
			mLoading = DialogFactory.lodingDialog(this, 0);
		}
		mController.execute(new UIAsnTask(mHandler, params,
				2097185));
	}

	/**
	 * Group i is titled groupList[i] and its children are list_matchinfo[i]. Ids are simply
	 * positions, which the adapter is recreated with each new data set.
	 */
	private class GroupMsgAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Relies on list_matchinfo being at least as long as groupList.
			return list_matchinfo.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list_matchinfo.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list_matchinfo.get(groupPosition).get(childPosition);
		}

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

			ViewHolderGroup holderGroup;
			if (convertView == null) {
				holderGroup = new ViewHolderGroup();
				convertView = LayoutInflater.from(DoctorListActivity.this)
						.inflate(R.layout.mass_msg_group_item_layout, null);
				holderGroup.date = (TextView) convertView
						.findViewById(R.id.mass_msg_group_item_name);
				holderGroup.groupCB = (CheckBox) convertView
						.findViewById(R.id.mass_msg_group_item_cb);
				holderGroup.icon = (ImageView) convertView
						.findViewById(R.id.mass_msg_group_item_icon);
				convertView.setTag(holderGroup);
			} else {
				holderGroup = (ViewHolderGroup) convertView.getTag();
			}

			// The header shows the department name; the checkbox in the shared group layout is
			// hidden because this list has no selection.
			holderGroup.date.setText(groupList.get(groupPosition));
			holderGroup.groupCB.setVisibility(View.GONE);

			// Expanded groups show icon_right_btn_p and collapsed ones list_down.
			if (lv_matchinfolistview.isGroupExpanded(groupPosition)) {
				holderGroup.icon.setImageResource(R.drawable.icon_right_btn_p);
			} else {
				holderGroup.icon.setImageResource(R.drawable.list_down);
			}
			return convertView;

		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(DoctorListActivity.this)
						.inflate(R.layout.finddoctor_item, null);
				holder.headIV = (ImageView) convertView
						.findViewById(R.id.mass_msg_item_icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.mass_msg_item_name_text);
				holder.desr = (TextView) convertView
						.findViewById(R.id.mass_msg_item_desc_text);
				holder.re_other = convertView.findViewById(R.id.re_otherdoc);
				holder.btn_tianjia = (TextView) convertView
						.findViewById(R.id.doctor_find_item_btn);
				holder.tianjia = (TextView) convertView
						.findViewById(R.id.doctor_find_item_text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// An empty child list leaves the recycled row unbound.
			if (list_matchinfo.get(groupPosition).size() > 0) {

				final OtherDoctorBean docinfo = list_matchinfo.get(groupPosition)
						.get(childPosition);

				holder.name.setText(docinfo.getName());
				holder.desr.setText(docinfo.getHospital() + "|"
						+ docinfo.getDepartment());

				// The avatar URL is Constant.IMAGE_SEVICEROOT followed by the doctor's headpic
				// value.
				downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
						+ docinfo.getHeadpic(), holder.headIV);
				// Status 3 hides btn_tianjia and shows the tianjia text; any other status does the
				// reverse. The click handler below uses the same split.
				if (docinfo.getStatus() == 3) {

					holder.btn_tianjia.setVisibility(View.GONE);
					holder.tianjia.setVisibility(View.VISIBLE);
				} else {
					holder.btn_tianjia.setVisibility(View.VISIBLE);
					holder.tianjia.setVisibility(View.GONE);
				}
				// The listener is reassigned on every bind so that a recycled row opens the doctor
				// it currently shows.
				holder.re_other.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Status 3 sets the app-wide friend id and chat type 5, then opens
						// ChatDocActivity with clientid and type 1. The id is parsed with
						// Integer.parseInt, so a non-numeric id throws NumberFormatException.
						if (docinfo.getStatus() == 3) {
							YpApp.getInstance().setFriendid(
									Integer.parseInt(docinfo.getId()));
							YpApp.getInstance().setChatType(5);

							Bundle bundle2 = new Bundle();
							bundle2.putInt("clientid",
									Integer.parseInt(docinfo.getId()));
							bundle2.putInt("type", 1);
							ActivitySkipUtil.startIntent(
									DoctorListActivity.this,
									ChatDocActivity.class, bundle2);
						} else {
							// Otherwise the doctor's fields are copied into extras for
							// OtherDoctorInfoActivity, always with WHERE 2 regardless of this
							// screen's own WHERE.
							Bundle bundle = new Bundle();
							bundle.putString("Headpic", docinfo.getHeadpic());
							bundle.putString("Hospital", docinfo.getHospital());
							bundle.putString("Name", docinfo.getName());
							bundle.putString("Id", docinfo.getId());
							bundle.putInt("Status", docinfo.getStatus());
							bundle.putString("Department",
									docinfo.getDepartment());
							bundle.putString("Bigdepname",
									docinfo.getBigdepname());
							bundle.putString("Introduction",
									docinfo.getIntroduction());
							bundle.putString("Jobtitle", docinfo.getJobtitle());
							bundle.putString("Yipenghao",
									docinfo.getYipenghao());
							bundle.putInt("WHERE", 2);
							ActivitySkipUtil.startIntent(
									DoctorListActivity.this,
									OtherDoctorInfoActivity.class, bundle);

						}
					}
				});
			}

			return convertView;
		}

		private class ViewHolder {
			private ImageView headIV;
			private TextView name;
			private TextView desr;
			private TextView btn_tianjia;
			private TextView tianjia;
			private View re_other;
		}

		private class ViewHolderGroup {
			private ImageView icon;
			private TextView date;
			private CheckBox groupCB;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

}
