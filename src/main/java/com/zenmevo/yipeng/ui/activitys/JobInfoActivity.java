/*
 * Loads a list of job titles with an async request, shows them in a list and returns the tapped
 * title to the caller. onCreate calls getData, which opens a loading dialog and runs a UIAsnTask
 * that replies through handleMessage with what 83. On success the reply's list is stored in jobs,
 * and a second message (REQUEST_CODE) is posted to the same handler, which attaches the adapter
 * and the click listener. The handler, the adapter and onItemClick all read jobs, so the adapter
 * is attached only after jobs has been set.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.JobEntity.Job;
import com.zenmevo.base.bean.JobEntity;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_doctor_info)
public class JobInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	 private final String TAG = JobInfoActivity.class.getSimpleName();

	@ViewInject(R.id.doctor_info_listview)
	private ListView mListView;

	/**
	 * Set only from a successful reply. The adapter and onItemClick index into it directly.
	 */
	private List<Job> jobs;
	/**
	 * Used only as a message what value on mHandler, never as an activity request code.
	 */
	private static final int REQUEST_CODE = 9984;

	private Dialog dialog;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Reply to the request started in getData; obj carries the parsed JobEntity.
		case 83:
			if (msg.obj != null) {
				JobEntity jobInfo = (JobEntity) msg.obj;
				if (jobInfo == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
				} else {
					// Error code 0 means success. The loading dialog is dismissed on both
					// branches.
					if (jobInfo.getErrorcode() == 0) {
						jobs = jobInfo.getJobtitles();
						// Binding the list happens in the REQUEST_CODE case of this same handler.
						mHandler.sendEmptyMessage(REQUEST_CODE);
					} else {
						showToastShort(jobInfo.getErrormsg());
					}
					DialogFactory.dismissDialog(dialog);
				}
			} else {
				DialogFactory.dismissDialog(dialog);
				showToastShort(R.string.login_error);
			}
			break;
		case REQUEST_CODE:
			mListView.setAdapter(new DepartmentAdapter());
			mListView.setOnItemClickListener(this);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		setCenterText("职称");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData(2097233);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// getItemId equals position, so position picks the job directly. The title goes back under
		// "name" with result code 2005.
		intent.putExtra("name", jobs.get(position).getJobtitleName());
		setResult(2005, intent);
		finish();
	}

	private void getData(int request_code) {
		// Kept in a field so handleMessage can dismiss it when the reply arrives.
		dialog = DialogFactory.lodingDialog(JobInfoActivity.this, 0);
		mController.execute(new UIAsnTask(mHandler, request_code));
	}

	/**
	 * Adapter over jobs, showing one title per row.
	 */
	private class DepartmentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jobs.size();
		}

		@Override
		public Object getItem(int position) {
			return jobs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodle hodle;
			// A new row is inflated only when there is no recycled view. The holder caches the
			// TextView in the view's tag so recycled rows skip findViewById.
			if (convertView == null) {
				hodle = new ViewHodle();
				convertView = LayoutInflater.from(JobInfoActivity.this)
						.inflate(R.layout.privince_item_layout, null);
				hodle.textView = (TextView) convertView
						.findViewById(R.id.province_name_text);
				convertView.setTag(hodle);
			} else {
				hodle = (ViewHodle) convertView.getTag();
			}
			hodle.textView.setText(jobs.get(position).getJobtitleName());
			return convertView;
		}

		private class ViewHodle {
			private TextView textView;
		}

	}
}
