/*
 * Lets the user pick one stored patient and returns the choice to the calling screen. onCreate
 * loads the patients from the local database into the patients field, then hands that same list to
 * the adapter, so list positions and item clicks refer to the same entries. Both exits, a row tap
 * and the no-patient text, finish with result code 3432 and the extras "name" and "clienid"; the
 * no-patient choice sends "无" and 0.
 */
package com.zenmevo.yipeng.ui.patient.activity;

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
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选择患者界面
 */

@ContentView(R.layout.activity_patient_selete)
public class PatientSeleteActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.selete_patient_listview)
	private ListView mListView;

	private final String TAG = this.getClass().getSimpleName();
	private List<PatientDB> patients = new ArrayList<PatientDB>();

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject sets the @ContentView layout and binds mListView, so it must run before
		// initListView touches the list.
		ViewUtils.inject(this);

		initTitle();
		patients = DBFactory.findAllPatientToSC();
		initListView();

	}

	@OnClick({ R.id.selete_patient_null_text })
	private void onClick(View v) {
		switch (v.getId()) {

		// Chooses no patient: the caller gets the same result code as a row tap, with the name 无
		// and client id 0 in place of a real patient.
		case R.id.selete_patient_null_text:
			Intent intent = new Intent();
			intent.putExtra("name", "无");
			intent.putExtra("clienid", 0);
			setResult(3432, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private void initTitle() {
		setCenterText("选择患者");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initListView() {
		mListView.setAdapter(new SeletePatientAdapter(patients));
		mListView.setOnItemClickListener(this);

	}

	private class SeletePatientAdapter extends BaseAdapter {

		List<PatientDB> mList = new ArrayList<PatientDB>();
		private DownLoadImageUtils downLoadImageUtils;

		/**
		 * A null list is replaced by an empty one so getCount returns 0; otherwise the adapter
		 * keeps the given list itself, the same object the activity indexes in onItemClick.
		 */
		public SeletePatientAdapter(List<PatientDB> list) {
			if (list == null) {
				mList = new ArrayList<PatientDB>();
			} else {
				mList = list;
			}
			// One image loader per adapter, showing the default patient icon while a picture loads
			// and when loading fails.
			downLoadImageUtils = new DownLoadImageUtils(PatientSeleteActivity.this);
			downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
			downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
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
			// Rows are recycled: a view is inflated and its child views cached in a ViewHolder tag
			// only when convertView is null; otherwise the cached holder is reused.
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

			// Every bind resets name and picture, so a recycled row never keeps the previous
			// patient's data. The picture URL is Constant.IMAGE_SEVICEROOT followed by the
			// patient's headpic value.
			holder.name.setText(mList.get(position).getName());
			downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT
					+ mList.get(position).getHeadpic(), holder.icon);
			return convertView;
		}

		private class ViewHolder {
			private TextView name;
			private TextView desr;
			private ImageView icon;
		}
	}

	/**
	 * Indexes patients directly by position; this lines up with the adapter because the list view
	 * has no header rows and the adapter holds the same list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("name", patients.get(position).getName());
		intent.putExtra("clienid", patients.get(position).getClientid());
		setResult(3432, intent);
		finish();
	}

}
