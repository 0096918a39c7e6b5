/*
 * Lists provinces, cities or hospitals for a stepwise hospital choice, with the level set by the
 * FLAG extra. initView sends one request for that level; handleMessage stores the list and binds
 * ProvinceAdapter. onItemClick either opens another instance of this activity one level deeper or
 * returns a hospital name. Each level finishes after relaying a 2003 result from the level below,
 * so the chosen name travels back to the first caller.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.CityInfo.City;
import com.zenmevo.base.bean.CityInfo;
import com.zenmevo.base.bean.HospitalInfo.Hospital;
import com.zenmevo.base.bean.HospitalInfo;
import com.zenmevo.base.bean.Province;
import com.zenmevo.base.bean.ProvinceInfo;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.ui.me.activity.HospitalEditActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * Title: HosiptalInfoActivity
 * </p>
 * <p>
 * Description: 选择省、市及医院
 * </p>
 */
@ContentView(R.layout.activity_doctor_info)
public class HosiptalInfoActivity extends BaseActivity implements
		OnItemClickListener {
	@ViewInject(R.id.doctor_info_listview)
	private ListView mListView;
	public static final String TITLE = "title";
	public static final String URL = "url";
	private String title, url;
	// 添加一个标志,用于区分是从省还是市过来的
	public static final String FLAG = "tag";
	public static final String PROVINCE_TAG = "province";
	private static final String CITY_TAG = "city";
	private static final String HOSIP_TAG = "hosip";
	/**
	 * Current level, read from FLAG. equals is called on it without a null check, so the extra has
	 * to be present.
	 */
	private String mark;
	private int provicId, cityId;
	private Dialog dialog;
	private List<Province> provinces;
	private List<City> cities;
	private List<Hospital> hospitals;
	private final String TAG = getClass().getSimpleName();
	/**
	 * ACTIVITY_REQUEST_CODE tags every child launch. SUCCESS_CODE is posted to mHandler once a
	 * list is stored, and its handling binds the adapter.
	 */
	private final int ACTIVITY_REQUEST_CODE = 3001,SUCCESS_CODE = 4443;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Cases 78, 84 and 85 each parse one kind of list reply. On errorcode 0 they keep the list
		// and post SUCCESS_CODE; otherwise they show the server message.
		case 78:
			if (msg.obj != null) {
				ProvinceInfo provinceInfo = (ProvinceInfo) msg.obj;
				if (provinceInfo == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
				} else {
					if (provinceInfo.getErrorcode() == 0) {
						provinces = provinceInfo.getProvinces();
						mHandler.sendEmptyMessage(SUCCESS_CODE);
					} else {
						showToastShort(provinceInfo.getErrormsg());
					}
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 84:
			if (msg.obj != null) {
				CityInfo cityInfo = (CityInfo) msg.obj;
				if (cityInfo == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
				} else {
					if (cityInfo.getErrorcode() == 0) {
						cities = cityInfo.getAreas();
						mHandler.sendEmptyMessage(SUCCESS_CODE);
					} else {
						showToastShort(cityInfo.getErrormsg());
					}
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 85:
			if (msg.obj != null) {
				HospitalInfo hospitalInfo = (HospitalInfo) msg.obj;
				if (hospitalInfo == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
				} else {
					if (hospitalInfo.getErrorcode() == 0) {
						hospitals = hospitalInfo.getHospitals();
						mHandler.sendEmptyMessage(SUCCESS_CODE);
					} else {
						showToastShort(hospitalInfo.getErrormsg());
					}
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case SUCCESS_CODE:
			// All three levels share ProvinceAdapter, which reads mark to choose the list and the
			// label.
			if (mark.equals(PROVINCE_TAG)) {
				mListView.setAdapter(new ProvinceAdapter());
			} else if (mark.equals(CITY_TAG)) {
				mListView.setAdapter(new ProvinceAdapter());
			} else if (mark.equals(HOSIP_TAG)) {
				mListView.setAdapter(new ProvinceAdapter());
			}
			mListView.setOnItemClickListener(this);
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

	/**
	 * 初始化控件
	 */
	private void initView() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Every extra comes from getExtras(), so the launcher has to supply a bundle; p_id and
		// c_id read as 0 when missing.
		title = bundle.getString(TITLE);
		url = bundle.getString(URL);
		provicId = bundle.getInt("p_id");
		cityId = bundle.getInt("c_id");
		mark = bundle.getString(FLAG);
		setCenterText(title);
		// 获取省、市或医院信息
		if (mark.equals(PROVINCE_TAG)) {
			// The province level sends no parameters, the city level sends provinceid and the
			// hospital level sends cityid, each under its own request code.
			getData(2097228, params);
		} else if (mark.equals(CITY_TAG)) {
			params.add(new BasicNameValuePair("provinceid", provicId
					+ ""));
			getData(2097234, params);
		} else if (mark.equals(HOSIP_TAG)) {
			params.add(new BasicNameValuePair("cityid", cityId + ""));
			getData(2097235, params);
		}
	}

	/**
	 * 设置控件监听事件
	 */
	private void setListener() {
		setLeftBtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mark.equals(PROVINCE_TAG)) {
			Bundle bundle = new Bundle();
			bundle.putString(TITLE, "医院");
			bundle.putString(FLAG, CITY_TAG);
			// Only the clicked row's id goes to the next level; clicking row 3, for example,
			// passes provinces.get(3).getProvinceId() as p_id.
			bundle.putInt("p_id", provinces.get(position).getProvinceId());
			ActivitySkipUtil.startIntentForResult(this, this,
					HosiptalInfoActivity.class, bundle, ACTIVITY_REQUEST_CODE);
		} else if (mark.equals(CITY_TAG)) {
			Bundle bundle = new Bundle();
			bundle.putString(TITLE, "医院");
			bundle.putString(FLAG, HOSIP_TAG);
			bundle.putInt("c_id", cities.get(position).getAreaId());
			ActivitySkipUtil.startIntentForResult(this, this,
					HosiptalInfoActivity.class, bundle, ACTIVITY_REQUEST_CODE);
		} else if (mark.equals(HOSIP_TAG)) {
			// 最后一项为添加医院
			if (position == hospitals.size() - 1) {
				// With 10 hospitals, position 9 opens HospitalEditActivity with code 332, and
				// positions 0–8 return that hospital's name.
				Bundle bundle = new Bundle();
				bundle.putInt("code", 332);
				ActivitySkipUtil.startIntentForResult(this, this,
						HospitalEditActivity.class, bundle, ACTIVITY_REQUEST_CODE);
			}else{
				Intent intent = new Intent();
				intent.putExtra("name", hospitals.get(position)
						.getHospitalName());
				// 2003 is the result code that every level's onActivityResult recognises and
				// forwards.
				this.setResult(2003, intent);
				finish();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 332 from the edit screen is rewrapped as 2003 with the entered name, and 2003
		// from a child level passes through unchanged. For province → city → hospital, a pick at
		// the hospital level returns 2003 to the city level, which forwards it and finishes; the
		// province level then does the same.
		if (requestCode == ACTIVITY_REQUEST_CODE) {
			switch (resultCode) {
			case 332:
				Intent intent = new Intent();
				intent.putExtra("name", data.getStringExtra("name"));
				this.setResult(2003, intent);
				finish();
				break;
			case 2003:
				this.setResult(resultCode, data);
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getData(int request_code, List<NameValuePair> params) {
		// handleMessage dismisses the loading dialog stored here when the reply arrives.
		dialog = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, params, request_code));
	}

	private class ProvinceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns zero when mark matches none of the tags, leaving the list empty.
			return mark.equals(PROVINCE_TAG) ? provinces.size() : mark
					.equals(CITY_TAG) ? cities.size() : mark.equals(HOSIP_TAG) ? hospitals.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mark.equals(PROVINCE_TAG) ? provinces.get(position) : mark
					.equals(CITY_TAG) ? cities.get(position) : mark.equals(HOSIP_TAG) ? hospitals.get(position) : null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, with the holder kept in the view's tag so findViewById runs only
			// for new rows.
			ViewHodle hodle = null;
			if (convertView == null) {
				hodle = new ViewHodle();
				convertView = LayoutInflater.from(HosiptalInfoActivity.this)
						.inflate(R.layout.privince_item_layout, null);
				hodle.textView = (TextView) convertView
						.findViewById(R.id.province_name_text);
				convertView.setTag(hodle);
			} else {
				hodle = (ViewHodle) convertView.getTag();
			}
			if (mark.equals(PROVINCE_TAG)) {
				hodle.textView.setText(provinces.get(position)
						.getProvinceName());
			} else if (mark.equals(CITY_TAG)) {
				hodle.textView.setText(cities.get(position).getAreaName());
			} else if (mark.equals(HOSIP_TAG)) {
				hodle.textView.setText(hospitals.get(position)
						.getHospitalName());
			}

			return convertView;
		}

		private class ViewHodle {
			private TextView textView;
		}
	}
}
