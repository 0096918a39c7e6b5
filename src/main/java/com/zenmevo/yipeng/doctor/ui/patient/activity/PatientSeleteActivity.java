/*
 * Lets the user pick one audited patient from the patient friend list and hands the choice back to
 * the calling activity. onCreate injects the views and sets up the title bar. It then filters the
 * model's list to entries whose type counts as a patient and whose audit flag equals 1, and binds
 * that list to the ListView. Tapping a row returns that patient's name and ID, and tapping the
 * "none" text returns the name "无" with ID 0; both use result code 3432 and close the screen. The
 * back button closes the screen without setting a result.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

//选择患者
@ContentView(R.layout.activity_patient_selete)
public class PatientSeleteActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private final String TAG = getClass().getSimpleName();
	/**
	 * Replaced in onCreate by the filtered list. onItemClick indexes into it, so it must stay the
	 * same list the adapter shows.
	 */
	private List<PatientFriendDB> patients= new ArrayList<PatientFriendDB>();
	@ViewInject(R.id.selete_patient_listview)
	private ListView mListView;
	
	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		// The filter must run before initListView, because the adapter captures this list when it
		// is created.
		patients = PatientFriendModel.getInstance()
				.getPatientFriendList(new CommonFilter<PatientFriendDB>() {

					@Override
					public boolean accept(PatientFriendDB patientFriendDB) {
						// An entry is kept only when both tests pass; for example, a patient-type
						// entry with audit value 0 is left out.
						return SessionConstant.isPatient(patientFriendDB
								.getPatientType()) && patientFriendDB.getIsAudit()==1;
					}

				});
		initListView();
	}
	/**
	 * Uses the same extras keys, "name" and "clienid", and the same result code 3432 as
	 * onItemClick, with 0 in place of a patient ID.
	 */
	@OnClick(R.id.selete_patient_null_text)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.selete_patient_null_text:
			Intent intent = new Intent();
			intent.putExtra("name", "无");
			intent.putExtra("clienid", 0);
			setResult(3432,intent);
			finish();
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
				finish();
			}
		});
	}

	/**
	 * 获取名单后 ,初始化listview
	 */
	private void initListView(){
		mListView.setAdapter(new SeletePatientAdapter(patients ));
		mListView.setOnItemClickListener(this);
	}

	private class  SeletePatientAdapter extends BaseAdapter{
		
		List<PatientFriendDB> mList = new ArrayList<PatientFriendDB>();
		public SeletePatientAdapter(List<PatientFriendDB> list){
			// A null list becomes an empty one, so getCount returns 0 instead of failing.
			// Otherwise the adapter keeps the caller's list itself rather than a copy.
			if(list==null) mList = new ArrayList<PatientFriendDB>();
			else mList = list;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated only when no recycled view is offered. The holder stored as the
			// tag saves repeated findViewById calls on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(PatientSeleteActivity.this)
						.inflate(R.layout.selete_patient_item_layout, null);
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
			// Only the name and head picture are bound; PicassoUtil loads the picture into the
			// row's icon.
			holder.name.setText(mList.get(position).getName());
			PicassoUtil.display(PatientSeleteActivity.this ,holder.icon  ,mList.get(position).getHeadpic() );
			return convertView;
		}
		
		private class ViewHolder{
			private TextView name;
			private TextView desr;
			private ImageView icon;
		};
		
	}

	/**
	 * The list has no header views, so position maps straight onto the patients index.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("name", patients.get(position).getName() );
		intent.putExtra("clienid", patients.get(position).getPatientID());
		setResult(3432,intent);
		finish();
	}
	
	
}
