/*
 * Lists the doctor's patient groups from PatientFriendModel and lets the user pick, add, open, or
 * delete one. onResume registers an observer with the model, draws the cached list, and asks the
 * server for a fresh one; onPause unregisters the observer. The "tag" extra sets the mode. With 1,
 * tapping a row returns the group's name and id to the caller. With other values, tapping a row
 * opens PatientGroupUpdateActivity. With 2, each row except group 0 gets a button that toggles
 * that row's edit/delete strip. The add row opens PatientGroupAddActivity in add mode.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.PatientGroupDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.controller.strategy.PatientControllerStrategy;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupListActivity extends BaseActivity {

	@SuppressWarnings("unused")
	private final String TAG = this.getClass().getSimpleName();

	private LinearLayout mAddPatientGroupLayout;
	private ListView mPatientGroupListView;
	private PatientGroupAdapter mPatientGroupAdapter;
	private int mTag;
	/**
	 * This controller is built on PatientControllerStrategy and carries both the fetch and delete
	 * requests.
	 */
	private IController mController;
	/**
	 * The observer is attached to PatientFriendModel only between onResume and onPause.
	 */
	private ObserverWizard mObserverWizard;
	private Dialog mAlertDialog;

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// After a delete (121) the whole list is fetched again, and the patient tab is told to fetch
		// its groups and patients (the group's patients move to group 0). After a fetch (189) the
		// list is redrawn from the model.
		if (msg.what == RequestKey.DOCTOR_DELETE_PATIENT_GROUP_CODE) {
			updatePatientGroupList();
			YpBroadcastUtil.updatePatientGroup(this);
		} else if (msg.what == RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE) {
			mPatientGroupAdapter.updateList(PatientFriendModel.getInstance().getPatientGroupList());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_group_list);
		mTag = getIntent().getExtras().getInt("tag");
		mController = new GKController(this, PatientControllerStrategy.getInstance());
		mObserverWizard = new ObserverWizard(this, null);
		mPatientGroupListView = (ListView) findViewById(R.id.activity_patient_group_list_listView);
		// The adapter gets the mode as its edit/delete flag; only 2 shows the per-row function
		// button.
		mPatientGroupAdapter = new PatientGroupAdapter(mTag);
		mPatientGroupListView.setAdapter(mPatientGroupAdapter);
		mAddPatientGroupLayout = (LinearLayout) findViewById(R.id.activity_patient_group_list_addLinearLayout);
		mAddPatientGroupLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Tag 3 puts the add screen in add mode.
				bundle.putInt("tag", 3);
				ActivitySkipUtil.startIntent(PatientGroupListActivity.this,
						PatientGroupAddActivity.class, bundle);
			}
		});
		initTitleBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PatientFriendModel.getInstance().add(mObserverWizard);
		// The cached groups are shown at once, and the fresh fetch is redrawn later in
		// handleDataUpdateMessage.
		mPatientGroupAdapter.updateList(PatientFriendModel.getInstance().getPatientGroupList());
		updatePatientGroupList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PatientFriendModel.getInstance().remove(mObserverWizard);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		if (2 == mTag) {
			setCenterText(R.string.group_edit);
		} else {
			setCenterText(R.string.group);
		}
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Requests the group list with an empty bundle; the loading text is set first so the dialog
	 * reads correctly.
	 */
	private void updatePatientGroupList() {
		setLoadingDialogText(R.string.loading);
		Bundle bundle = new Bundle();
		mController.processCommand(RequestKey.DOCTOR_GET_PATIENT_GROUP_CODE, bundle);
	}

	private void deletePatientGroupByID(int groupId) {
		setLoadingDialogText(R.string.deleting);
		Bundle bundle = new Bundle();
		// The group to delete is sent under the "groupid" key.
		bundle.putInt("groupid", groupId);
		mController.processCommand(RequestKey.DOCTOR_DELETE_PATIENT_GROUP_CODE, bundle);
	}

	private class PatientGroupAdapter extends BaseAdapter {
		private int mEditOrDeleteTag;
		private List<PatientGroupDB> mPatientGroupList;
		/**
		 * Holds one flag per row; true means that row's edit/delete strip is open.
		 */
		private boolean[] mFunctionImageButtonStatusList;

		public PatientGroupAdapter(int editOrDeleteTag) {
			mEditOrDeleteTag = editOrDeleteTag;
			// Starting from null gives an empty list, so getCount is 0 until data arrives.
			updateList(null);
		}

		public void updateList(List<PatientGroupDB> patientGroupList) {
			mPatientGroupList = patientGroupList;
			if (mPatientGroupList == null) {
				mPatientGroupList = new ArrayList<PatientGroupDB>();
			}
			// A new flag array is built for each non-empty list, so every refresh closes all
			// strips; for example, 3 groups give three false flags. An empty list keeps the old
			// array, which is harmless because no row is drawn.
			if (mPatientGroupList.size() > 0) {
				mFunctionImageButtonStatusList = new boolean[mPatientGroupList
						.size()];
				for (int i = 0; i < mFunctionImageButtonStatusList.length; i++) {
					mFunctionImageButtonStatusList[i] = false;
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mPatientGroupList.size();
		}

		@Override
		public Object getItem(int position) {
			return mPatientGroupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		/**
		 * Caches the row's child views so a recycled row skips findViewById.
		 */
		private class ViewHolder {
			private TextView nameTextView;
			private Button deleteButton;
			private LinearLayout editOrDeleteButtonLinearLayout;
			private ImageButton functionImageButton;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final PatientGroupDB patientGroupDB = mPatientGroupList
					.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(PatientGroupListActivity.this).inflate(
						R.layout.listview_item_patient_group_manage, null);
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.listview_item_patient_group_manage_nameTextView);
				holder.deleteButton = (Button) convertView
						.findViewById(R.id.listview_item_patient_group_manage_deleteButton);
				holder.editOrDeleteButtonLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.listview_item_patient_group_manage_editOrDeleteLinearLayout);
				holder.functionImageButton = (ImageButton) convertView
						.findViewById(R.id.listview_item_patient_group_manage_functionImageButton);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// In mode 2, group 0's button is INVISIBLE, so it keeps its space but cannot be
			// toggled; other groups show it. In all other modes it is GONE.
			if (mEditOrDeleteTag == 2) {
				if (patientGroupDB.getGroupid() == 0) {
					holder.functionImageButton.setVisibility(View.INVISIBLE);
				} else {
					holder.functionImageButton.setVisibility(View.VISIBLE);
				}
			} else {
				holder.functionImageButton.setVisibility(View.GONE);
			}
			// A group named "A" with count 5 shows as "A[5]".
			holder.nameTextView.setText(patientGroupDB.getGroupname() + "["
					+ patientGroupDB.getCount() + "]");
			holder.nameTextView.setTextColor(getResources().getColor(R.color.text_black));
			// Listeners are set again on each getView because rows are recycled, and each must
			// capture this position's group.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Mode 1 returns the group's "name" and "groupid" to the caller. Any other
					// mode opens the update screen with tag 4 for this group.
					if (mTag == 1) {
						Intent intent = new Intent();
						intent.putExtra("name", patientGroupDB.getGroupname());
						intent.putExtra("groupid", patientGroupDB.getGroupid());
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("tag", 4);
						bundle.putInt("groupid",patientGroupDB.getGroupid());
						ActivitySkipUtil.startIntent(PatientGroupListActivity.this,
								PatientGroupUpdateActivity.class,
								bundle);
					}
				}
			});
			holder.deleteButton
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final PatientGroupDB patientGroupDB = mPatientGroupList
									.get(position);// 代表提示对话框删除的是哪个分组
							MsgDialog msgDialog = new MsgDialog(
									PatientGroupListActivity.this);
							msgDialog.setMsg("确定删除"
									+ patientGroupDB.getGroupname() + "分组");
							msgDialog.setTitleLayoutVisibility(View.GONE);
							// The delete request is sent only after the user confirms in the
							// dialog.
							msgDialog
									.setPositiveButtonListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											deletePatientGroupByID(patientGroupDB.getGroupid());
										}
									});
							msgDialog.show();
						}
					});
			holder.functionImageButton
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Flipping the flag and then notifying the adapter makes getView
							// redraw the row in its new state.
							mFunctionImageButtonStatusList[position] = !mFunctionImageButtonStatusList[position];
							notifyDataSetChanged(); // 刷新列表
						}
					});
			if (mFunctionImageButtonStatusList[position]) {// 如果该项的编辑、删除键信息被加载进来时，请置为VISIBLE
				// Both branches set the strip and the icon, so a recycled row never keeps the
				// previous row's open state.
				holder.editOrDeleteButtonLinearLayout
						.setVisibility(View.VISIBLE);
				holder.functionImageButton
						.setBackgroundResource(R.drawable.icon_delete_v);
			} else {
				holder.editOrDeleteButtonLinearLayout
						.setVisibility(View.INVISIBLE);
				holder.functionImageButton
						.setBackgroundResource(R.drawable.icon_delete_h);
			}
			return convertView;
		}
	}
}
