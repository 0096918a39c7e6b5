/*
 * Lets the user rename a patient group and choose its members from two sections: patients already
 * in the group, and patients whose group id is 0. onCreate loads all patients from the local
 * database and builds the sections in initData before initListView reads them, so that order is
 * required. The confirm button joins the checked client ids into str_last and posts them with the
 * new name. The reply arrives in handleMessage as 30009 and, on success, as 2003, which saves the
 * group locally, broadcasts refreshes and closes the screen.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.GroupItemBean;
import com.zenmevo.yipeng.bean.MassMsgBen;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.Goup;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_list_addaptients)
public class AddPatientsForGroupActivity extends BaseActivity{
	private final String TAG = this.getClass().getSimpleName();
	private DownLoadImageUtils downLoadImageUtils;
	private Dialog mLoading;
	/**
	 * Never assigned here; handleMessage reads the reply into a local of the same name.
	 */
	private ResultEntity info;
	@ViewInject(R.id.mass_msg_grop_listview)
	private ExpandableListView mListView;
	private GroupMsgAdapter adapter;
	/**
	 * Replaced in onCreate by every patient in the local database; initData splits it into
	 * sections by group id.
	 */
	private List<PatientDB> patients = new ArrayList<PatientDB>();
	/**
	 * Points to the same list object as mList once initData has run, so checking a child here also
	 * changes mList.
	 */
	private List<List<PatientDB>> childs;// 子条目数据
	/**
	 * Group ids for the sections in display order: the edited group first, then 0, shown under the
	 * database name or "其他".
	 */
	private List<Integer> groupList = new ArrayList<Integer>();
	private List<List<PatientDB>> mList = new ArrayList<List<PatientDB>>();
	private List<GroupItemBean> parents = new ArrayList<GroupItemBean>();// 父条目数据
	@ViewInject(R.id.mass_grop_checked_all)
	private CheckBox checkBox;// 全选，默认没选中
	@ViewInject(R.id.mass_grop_count_text)
	private TextView conutText;
	@ViewInject(R.id.mass_grop_send_btn)
	private IButtonView nextBtn;
	/**
	 * Comma-separated client ids of the checked patients, rebuilt on each confirm and sent as
	 * "clientids".
	 */
	private String str_last = "";
	/**
	 * Number of checked patients from the latest setCount call; stored as the group's count when
	 * the save succeeds.
	 */
	private int count = 0;
	@ViewInject(R.id.gruop_add_et)
	private EditText mEditText;
	@ViewInject(R.id.group_add_delete_iv)
	private ImageView deleteIV;
	private int gruop_id;
	private String group_name;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Server reply to editSubmit; only errorcode 0 goes on to the local save in case 2003.
		case 30009:// 修改分组
			if (msg.obj != null) {
				try {
					ResultEntity info = (ResultEntity) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else {
						if (info.getErrorcode() == 0) {
							mHandler.sendEmptyMessage(2003);// 刷新
						} else {
							// 失败
							showToastShort(info.getErrormsg());
						}
					}
					// Dismissed on both the success and the error reply, so the loading dialog
					// never outlives the request.
					DialogFactory.dismissDialog(mLoading);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DialogFactory.dismissDialog(mLoading);
				showToastShort("操作失败！");
			}
			break;
		case 2003:
			// Writes the new name and the last computed count to the local database only after the
			// server has accepted the change.
			Goup g = new Goup();
			g.setGroupid(gruop_id);
			g.setGroupname(mEditText.getText().toString());
			g.setCount(count);
			DBFactory.editGroup(g);
			updatePatientView();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends two broadcasts with the same action, one tagged update_patient and one tagged
	 * update_group, so receivers can refresh patient and group views separately.
	 */
	private void updatePatientView() {
		Intent i = new Intent("com.zenmevo.yp.patient.view");
		i.putExtra("tag", "update_patient");
		sendBroadcast(i);
		Intent i1 = new Intent("com.zenmevo.yp.patient.view");
		i1.putExtra("tag", "update_group");
		sendBroadcast(i1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);

		// Requires the starting intent to carry "id" and "name"; a missing extras bundle would
		// throw here.
		Bundle b = getIntent().getExtras();
		gruop_id = b.getInt("id");
		group_name = b.getString("name");
		patients = DBFactory.findAllPatient();
		initTitle();
		initData();
		initListView();

	}

	/**
	 * Shows the current name both as the title and in the editable field, which the confirm button
	 * later reads as the new name.
	 */
	private void initTitle() {
		mEditText.setText(group_name);
		setCenterText(group_name);
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		deleteIV.setVisibility(View.VISIBLE);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only brings the clear icon back for non-blank text; nothing hides it again
				// except a tap on the icon.
				if (!StrUtil.isEmpty(s.toString().trim())) {
					deleteIV.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		deleteIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the field leaves an empty name, which editSubmit rejects with a toast
				// instead of sending a request.
				mEditText.getText().clear();
				deleteIV.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Pre-checks the current members, marks the selection handlers and builds the confirm action;
	 * parents and childs must already be filled by initData.
	 */
	private void initListView() {
		// 勾上本组所有患者
		for (int i = 0; i < parents.size(); i++) {
			for (int j = 0; j < childs.get(i).size(); j++) {
				// Only members of the edited group start checked, so the section for group 0
				// begins empty of selections.
				if (childs.get(i).get(j).getGroupid() == gruop_id) {
					childs.get(i).get(j).setChecked(true);
				}
			}
		}
		
		adapter = new GroupMsgAdapter();
		mListView.setAdapter(adapter);

		// 设置二级数据默认全部展开
		for (int i = 0; i < parents.size(); i++) {
			mListView.expandGroup(i);
		}

		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Toggles the patient but leaves the section checkbox as it was, unlike the
				// per-row checkbox in getChildView.
				childs.get(groupPosition).get(childPosition).setChecked(!childs.get(groupPosition).get(childPosition).isChecked());
				adapter.notifyDataSetChanged();
				return false;
			}
		});

		// 全选
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				for (int i = 0; i < parents.size(); i++) {
					parents.get(i).setCheched(isChecked);
					for (int j = 0; j < childs.get(i).size(); j++) {
						childs.get(i).get(j).setChecked(isChecked);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});

		// 确定：提交选中的患者
		nextBtn.setButtonName("确定");
		nextBtn.setButtonTextSize(14);
		nextBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		nextBtn.setButtonOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Walks both sections in order, so ids are sent with current members first and
				// then patients from group 0.
				List<MassMsgBen> massMsgBens = new ArrayList<MassMsgBen>();
				for (int i = 0; i < parents.size(); i++) {
					for (int j = 0; j < childs.get(i).size(); j++) {
						if (childs.get(i).get(j).isChecked()) {
							MassMsgBen massMsgBen = new MassMsgBen();
							massMsgBen.setClientId(childs.get(i).get(j).getClientid());
							massMsgBen.setClientName(childs.get(i).get(j).getName());
							massMsgBens.add(massMsgBen);
						}

					}
				}

				str_last = "";
				// Example: checked ids 5 and 9 give "5,9"; one id gives "5" with no comma; none
				// gives an empty string.
				if (massMsgBens != null && massMsgBens.size() > 0) {
					for (int i = 0; i < massMsgBens.size(); i++) {
						if (str_last.equals("")) {
							str_last = massMsgBens.get(i).getClientId() + "";
						} else {
							str_last = str_last + "," + massMsgBens.get(i).getClientId();
						}
					}
				} else
					str_last = "";
				editSubmit(mEditText.getText().toString().trim());
			}
		});
	}

	/**
	 * Builds one patient list and one header per id in groupList, at matching indexes, which the
	 * adapter relies on. If the edited group's id is itself 0, both sections hold the same
	 * patients.
	 */
	private void initData() {
		groupList.add(gruop_id);
		groupList.add(0);
		// 在组里面根据组id将相关的list添加到子类的list临时
		for (int j = 0; j < groupList.size(); j++) {
			List<PatientDB> list = new ArrayList<PatientDB>();
			for (int i = 0; i < patients.size(); i++) {
				// Adds each patient to every section whose id equals its group id; patients of
				// other groups appear in neither section.
				if (groupList.get(j) == patients.get(i).getGroupid()) {
					list.add(patients.get(i));
				}
			}
			mList.add(list);

			GKLog.d(TAG, "list=" + list.size());
		}

		if (groupList == null)
			parents = new ArrayList<GroupItemBean>();
		else {
			for (int i = 0; i < groupList.size(); i++) {
				GroupItemBean mGroupItemBean = new GroupItemBean();
				// Marks the edited group's header checked to match the pre-checked members; the
				// group 0 header starts unchecked.
				if (groupList.get(i) == gruop_id) {
					mGroupItemBean.setCheched(true);
				} else {
					mGroupItemBean.setCheched(false);
				}
				Goup g = DBFactory.findGroup(groupList.get(i));
				mGroupItemBean.setGroupName(g == null ? "其他" : g.getGroupname());
				parents.add(mGroupItemBean);
			}
		}

		if (patients == null)
			childs = new ArrayList<List<PatientDB>>();
		else
			childs = mList;
	}

	/**
	 * Counts checked patients across both sections and shows the total. Since it runs on every row
	 * drawn, count tracks the latest render, not each click.
	 */
	private void setCount() {
		count = 0;
		for (int i = 0; i < parents.size(); i++) {
			for (int j = 0; j < childs.get(i).size(); j++) {
				if (childs.get(i).get(j).isChecked()) {
					count++;
				}
			}
		}
		conutText.setText("已选择" + String.valueOf(count) + "位患者");
	}

	/**
	 * Serves parents as section headers and childs as rows; ids are plain positions, which holds
	 * because the lists are never reordered after setup.
	 */
	private class GroupMsgAdapter extends BaseExpandableListAdapter {

		private class ViewHolder {
			private TextView name;
			private TextView desr;
			private ImageView headIV;
			private CheckBox cb;
		}

		private class ViewHolderGroup {
			private TextView date;
			private CheckBox groupCB;
			private ImageView icon;
		}

		@Override
		public int getGroupCount() {
			return parents.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childs.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return parents.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childs.get(groupPosition).get(childPosition);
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
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolderGroup holder = null;
			if (convertView == null) {
				holder = new ViewHolderGroup();
				convertView = LayoutInflater.from(AddPatientsForGroupActivity.this).inflate(R.layout.mass_msg_group_item_layout, null);
				holder.date = (TextView) convertView.findViewById(R.id.mass_msg_group_item_name);
				holder.groupCB = (CheckBox) convertView.findViewById(R.id.mass_msg_group_item_cb);
				holder.icon = (ImageView) convertView.findViewById(R.id.mass_msg_group_item_icon);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolderGroup) convertView.getTag();
			}
			holder.date.setText(parents.get(groupPosition).getGroupName());
			holder.groupCB.setChecked(parents.get(groupPosition).isCheched());
			// Expanded sections show the right-arrow image and collapsed ones the down-arrow;
			// every section is expanded at start.
			if (mListView.isGroupExpanded(groupPosition)) {
				holder.icon.setImageResource(R.drawable.icon_right_btn_p);
			} else {
				holder.icon.setImageResource(R.drawable.list_down);
			}
			holder.groupCB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets each patient to the opposite of the header's current flag before the
					// flag itself flips, e.g. a checked header unchecks all its patients.
					for (int i = 0; i < childs.get(groupPosition).size(); i++) {
						childs.get(groupPosition).get(i).setChecked(!parents.get(groupPosition).isCheched());
					}
					parents.get(groupPosition).setCheched(!parents.get(groupPosition).isCheched() ? true : false);
					notifyDataSetChanged();
				}
			});
			setCount();
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(AddPatientsForGroupActivity.this).inflate(R.layout.mass_msg_item_layout, null);
				holder.cb = (CheckBox) convertView.findViewById(R.id.mass_msg_item_cb);
				holder.headIV = (ImageView) convertView.findViewById(R.id.mass_msg_item_icon);
				holder.name = (TextView) convertView.findViewById(R.id.mass_msg_item_name_text);
				holder.desr = (TextView) convertView.findViewById(R.id.mass_msg_item_desc_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reached only for existing rows, so the list is non-empty whenever this runs; avatars
			// load from the image server root plus the patient's picture path.
			if (childs.get(groupPosition).size() > 0) {
				holder.name.setText(childs.get(groupPosition).get(childPosition).getName());
				holder.desr.setText(childs.get(groupPosition).get(childPosition).getDescription());
				downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + childs.get(groupPosition).get(childPosition).getHeadpic(), holder.headIV);
			}
			holder.cb.setChecked(childs.get(groupPosition).get(childPosition).isChecked());
			holder.cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles this patient, then checks the header only if every patient in its
					// section is checked, so unchecking one clears the header.
					childs.get(groupPosition).get(childPosition).setChecked(!childs.get(groupPosition).get(childPosition).isChecked());
					boolean seleteAll = true;
					for (int i = 0; i < childs.get(groupPosition).size(); i++) {
						if (!childs.get(groupPosition).get(i).isChecked()) {
							seleteAll = false;
							break;
						}
					}
					parents.get(groupPosition).setCheched(seleteAll);
					notifyDataSetChanged();
				}
			});
			setCount();
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Called with the trimmed field text; a blank name stops here with a toast, and no dialog
	 * opens.
	 */
	public void editSubmit(String s) {
		if (StrUtil.isEmpty(s)) {
			showToastShort("组名不能为空");
		} else {
			mLoading = DialogFactory.lodingDialog(this, "正在修改");
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("groupid", String.valueOf(gruop_id)));
			param.add(new BasicNameValuePair("name", s));
			param.add(new BasicNameValuePair("clientids", str_last));
			// Runs the request off the UI thread and posts the result to mHandler with what 30009,
			// handled in handleMessage.
			mController.execute(new UIAsnTask(mHandler, param, 30009));
		}
	}
}
