/*
 * Shows the patient friends that are audited patients and returns the tapped one to the calling
 * activity as a name and id through setResult, then closes. A separate text view returns a fixed
 * "no patient" choice with id 0 under the same result code. The list is loaded once in onCreate
 * and shared with the adapter and the item click handler, so a row's position indexes straight
 * into it.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.patient_select_for_schedule)
public class PatientSelectForScheduleActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.selete_patient_listview)
	private ListView mListView;
	/**
	 * Filled in onCreate. The adapter is given this same list reference, so a row position is also
	 * an index here.
	 */
	private List<PatientFriendDB> patients = new ArrayList<PatientFriendDB>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initListView, which uses the injected mListView.
		ViewUtils.inject(this);
		initTitleBar();
		// Keeps only entries whose type counts as a patient and whose audit flag equals 1.
		patients = PatientFriendModel.getInstance().getPatientFriendList(
				new CommonFilter<PatientFriendDB>() {
					@Override
					public boolean accept(PatientFriendDB patientFriendDB) {
						return SessionConstant.isPatient(patientFriendDB.getPatientType()) 
								&& patientFriendDB.getIsAudit() == 1;
					}
				});
		initListView();

	}

	@OnClick(R.id.selete_patient_null_text)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.selete_patient_null_text:
			Intent intent1 = new Intent();
			// Choosing no patient returns a fixed name and id 0 under the same result code that a
			// row tap uses.
			intent1.putExtra("clientname", "无");
			intent1.putExtra("clientid", 0L);
			setResult(3432, intent1);
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("选择患者");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PatientSelectForScheduleActivity.this.finish();
			}
		});
	}

	private void initListView() {
		mListView.setAdapter(new SelectPatientAdapter(patients));
		mListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent1 = new Intent();
		intent1.putExtra("clientname", patients.get(position).getName());
		// The id is boxed into a Long so the extra is stored as a long, the same type as the 0L
		// used for the no-patient choice.
		intent1.putExtra("clientid",
				new Long(patients.get(position).getPatientID()));
		setResult(3432, intent1);
		this.finish();
	}

	private class SelectPatientAdapter extends BaseAdapter {
		List<PatientFriendDB> mList = new ArrayList<PatientFriendDB>();

		public SelectPatientAdapter(List<PatientFriendDB> list) {
			// A null list is replaced with an empty one so that getCount returns 0 instead of
			// failing.
			if (list == null) {
				mList = new ArrayList<PatientFriendDB>();
			} else {
				mList = list;
			}

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions. No stable id is taken from the patient.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row is inflated once and its child views are cached in a ViewHolder tag.
			// Recycled rows reuse that holder and only have the name and picture bound again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						PatientSelectForScheduleActivity.this).inflate(
						R.layout.selete_patient_item_layout, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.selete_pateint_item_name_text);
				holder.desr = (TextView) convertView
						.findViewById(R.id.selete_pateint_item_desc_text);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.selete_pateint_item_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(mList.get(position).getName());
			PicassoUtil.display(PatientSelectForScheduleActivity.this, holder.icon, mList
					.get(position).getHeadpic());
			return convertView;
		}

		private class ViewHolder {
			private TextView name;
			private TextView desr;
			private ImageView icon;
		}
	}

}
