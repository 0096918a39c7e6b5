/*
 * Lists departments fetched from the server and lets the user pick one, on two levels run by two
 * instances of this activity. The tag extra picks the level: BIG_MARK loads the top list and
 * SMALL_MARK loads the sublist under der_id. getData shows a loading dialog and runs a UIAsnTask.
 * The reply comes back to handleMessage, which stores the list and posts REQUEST_CODE to attach
 * the adapter. A picked name travels back as result 2004 through each level to the screen that
 * started the first one.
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
import com.zenmevo.base.bean.DepartmentInfo.Department;
import com.zenmevo.base.bean.DepartmentInfo;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.me.activity.DoctorDepartmentEditActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_doctor_info)
public class DepartmentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.doctor_info_listview)
	private ListView mListView;

	private final String TAG = getClass().getSimpleName();

	private Dialog dialog;
	private static final int REQUEST_CODE = 998;
	
	/**
	 * Reply lists from both levels are stored in bigDepartments, and the adapter and the click
	 * handler read only that field.
	 */
	private List<Department> smallDepartments;
	private List<Department> bigDepartments;
	public static final String BIG_MARK = "big_der";
	public static final String SMALL_MARK = "small_der";
	public static final String FLAG = "tag";
	private static final int ACTIVITY_REQUEST_CODE = 9888;
	private static final int ACTIVITY_Modify_CODE = 9988;
	private String mark;
	private int derid;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Cases 81 and 82 are handled the same way. Either reply fills the list, and the loading
		// dialog is dismissed whether the server reports success or an error message.
		case 81:
			if (msg.obj != null) {
				DepartmentInfo info = (DepartmentInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					bigDepartments = info.getDepartments();
					// The adapter is attached by a separate REQUEST_CODE message, so it is created
					// only after bigDepartments has been filled.
					mHandler.sendEmptyMessage(REQUEST_CODE);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 82:
			if (msg.obj != null) {
				DepartmentInfo info = (DepartmentInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if (info.getErrorcode() == 0) {
					bigDepartments = info.getDepartments();
					mHandler.sendEmptyMessage(REQUEST_CODE);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case REQUEST_CODE:
			mListView.setAdapter(new DepartmentAdapter());
			mListView.setOnItemClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		setListener();
		initView();
	}

	private void setListener() {
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DepartmentActivity.this.finish();
			}
		});
	}

	private void initView() {
		setCenterText("科室");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Bundle bundle = getIntent().getExtras();
		mark = bundle.getString(FLAG);
		derid = bundle.getInt("der_id");
		// The tag extra must be present, because a missing one leaves mark null and equals throws.
		// Any other value sends no request, so no list appears.
		if (mark.equals(BIG_MARK)) {
			getData(2097231, params);
		} else if (mark.equals(SMALL_MARK)) {
			params.add(new BasicNameValuePair("departmentid", derid + ""));
			getData(2097232, params);
		}
		
	}

	private class DepartmentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bigDepartments.size();
		}

		@Override
		public Object getItem(int position) {
			return bigDepartments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodle hodle;
			// Inflated rows keep a holder in their tag, so recycled rows skip findViewById and
			// only have their text reset.
			if (convertView == null) {
				hodle = new ViewHodle();
				convertView = LayoutInflater.from(DepartmentActivity.this)
						.inflate(R.layout.privince_item_layout, null);
				hodle.textView = (TextView) convertView
						.findViewById(R.id.province_name_text);
				convertView.setTag(hodle);
			} else {
				hodle = (ViewHodle) convertView.getTag();
			}
			hodle.textView.setText(bigDepartments.get(position).getDepartmentName());
			return convertView;
		}

		private class ViewHodle {
			private TextView textView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mark.equals(BIG_MARK)) {
			Bundle bundle = new Bundle();
			bundle.putString(FLAG, SMALL_MARK);
			bundle.putInt("der_id", bigDepartments.get(position).getDepartmentId());
			// The top level opens a SMALL_MARK instance of this activity for a result, passing the
			// picked department's id as der_id.
			ActivitySkipUtil.startIntentForResult(this, this,
					DepartmentActivity.class, bundle, ACTIVITY_REQUEST_CODE);
		} else if (mark.equals(SMALL_MARK)) {
			// The last sublist row opens the department edit screen instead of returning a name.
			// With five rows, position 4 opens DoctorDepartmentEditActivity with code 333, and
			// positions 0 to 3 return their own name.
			if(position == bigDepartments.size()-1){
				Bundle bundle = new Bundle();
				bundle.putInt("code", 333);
				ActivitySkipUtil.startIntentForResult(this, this,
						DoctorDepartmentEditActivity.class, bundle, ACTIVITY_REQUEST_CODE);
			}else{
			Intent intent = new Intent();
			intent.putExtra("name", bigDepartments.get(position).getDepartmentName());
			// Result 2004 carries the chosen name back to whichever screen started this instance.
			setResult(2004, intent);
			finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回
		if (requestCode == ACTIVITY_REQUEST_CODE) {
			switch (resultCode) {
			// A 2004 result from the child level is passed on unchanged and this screen closes, so
			// a pick unwinds both levels.
			case 2004:
				setResult(resultCode, data);
				finish();
				break;
			// The edit screen's 333 result is turned into the same 2004 result with its name, so
			// callers see one result code for either path.
			case 333:
				Intent intent = new Intent();
				intent.putExtra("name", data.getStringExtra("name"));
				setResult(2004, intent);
				finish();
				break;
			default:
				break;
			}
		}
		if(requestCode == ACTIVITY_Modify_CODE){
			// A 2011 result is forwarded as 2012 with the same departmentName extra.
			if(resultCode == 2011){
				String departname = data.getExtras().getString("departmentName");
				Intent intent = new Intent();
				intent.putExtra("departmentName", departname);
				setResult(2012, intent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getData(int request_code, List<NameValuePair> params) {
		// The dialog is kept in a field so that handleMessage can dismiss it when the reply
		// arrives.
		dialog = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, params, request_code));
	}
}
