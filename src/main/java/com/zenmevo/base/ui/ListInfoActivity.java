/*
 * Shows one level of a pick-from-a-list chain (hospital by province and city, first and second
 * level department, specialty, job title, school) and either returns the choice to its caller or
 * sends it to the server. The intent extras "what" (the kind of choice) and "flag" (the level
 * within it) decide which list command initData sends and which title initTitleBar shows.
 * handleDataUpdateMessage fills the adapter from the shared ListInfoModel singleton, where each
 * level registers its own ObserverWizard. Tapping a row opens the next level as another
 * ListInfoActivity with an updated copy of the extras, finishes with RESULT_OK and the chosen
 * fields, or sends the "what" command and closes on the next success. When a deeper level returns,
 * onActivityResult closes this level too, so the chain unwinds level by level.
 */
package com.zenmevo.base.ui;

import android.app.Activity;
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

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.bean.CityInfo;
import com.zenmevo.base.bean.DepartmentInfo;
import com.zenmevo.base.bean.HospitalInfo;
import com.zenmevo.base.bean.Province;
import com.zenmevo.base.bean.School;
import com.zenmevo.base.bean.SpecialtyOne;
import com.zenmevo.base.bean.SpecialtyTwo;
import com.zenmevo.base.factory.ControllerFactory;
import com.zenmevo.base.model.ListInfoModel;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.zenmevo.base.constant.Key;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_listview)
public class ListInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private final String TAG = getClass().getSimpleName();
	private IController mController;
	/**
	 * Extras this level was started with. Each action clones it, so keys added for a request, a
	 * child level or a result never change it.
	 */
	private Bundle mBundle;
	private ListView mListView;
	private MyAdapter mMyAdapter;
	private ObserverWizard mObserverWizard;

	/**
	 * mWhat is the kind of choice and mFlag the level within it. For SCHOOL, mFlag is the list
	 * command itself.
	 */
	private int mWhat, mFlag;
	/**
	 * Set once a row has sent its choice to the server, so that the next success message closes
	 * this screen.
	 */
	private boolean mExit;

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// A success message that arrives before a row has sent its choice leaves the screen open,
		// because mExit is still false.
		if (mExit) {
			finish();
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// The adapter keeps a reference to the model's list rather than a copy, and redraws at
		// once.
		mMyAdapter.setData(ListInfoModel.getInstance().getList());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from the @ContentView annotation and is only set by this inject call,
		// so the list view lookup must come after it.
		ViewUtils.inject(this);
		mListView = (ListView) findViewById(R.id.activity_listview_listView);
		// initData runs before initView so that mWhat and mFlag are already read when initTitleBar
		// picks the title.
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes only this level's own wizard: the levels of the chain still open keep theirs and
		// go on getting the model's updates.
		ListInfoModel.getInstance().remove(mObserverWizard);
	}

	private void initData() {
		// Doctors and nurses both get the same login controller from the factory.
		if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
			mController = ControllerFactory.createController(Key.Value.CONTROLLER_LOGIN, this);
		} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
			mController = ControllerFactory.createController(Key.Value.CONTROLLER_LOGIN, this);
		}
		mObserverWizard = new ObserverWizard(this, null);
		// Registers this level with the shared model for its list updates; onDestroy removes it
		// again.
		ListInfoModel.getInstance().add(mObserverWizard);
		mBundle = getIntent().getExtras();
		mWhat = mBundle.getInt("what");
		mFlag = mBundle.getInt("flag");
		int command = 0;
		int position;
		// Cloned so the request's extras are separate from mBundle.
		Bundle bundle = (Bundle) mBundle.clone();
		// Hospital chain: flag 14 requests provinces, 15 requests cities and 6 requests hospitals.
		// onItemClick moves a tap from 14 to 15 and from 15 to 6.
		if (mWhat == RequestKey.NURSE_LOGIN_UPDATE_HOSPITAL_CODE || mWhat == RequestKey.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE || mWhat == RequestKey.HOSPITAL) {
			switch (mFlag) {
			case 6:
				command = RequestKey.BASE_GET_HOSPITAL_LIST_CODE;
				break;
			case 14:
				command = RequestKey.BASE_GET_PROVINCE_LIST_CODE;
				break;
			case 15:
				command = RequestKey.BASE_GET_CITY_LIST_CODE;
				break;
			default:
				break;
			}
		} else if (mWhat == RequestKey.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE || mWhat == RequestKey.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE || mWhat == RequestKey.DEPARTMENT) {
			switch (mFlag) {
			case Key.Value.ONE_DEPARTMENT:
				command = RequestKey.BASE_GET_BIG_DEPARTMENT_LIST_CODE;
				break;
			case Key.Value.TWO_DEPARTMENT:
				command = RequestKey.BASE_GET_SMALL_DEPARTMENT_LIST_CODE;
				break;
			default:
				break;
			}
		} else if (mWhat == RequestKey.SPECIALTY) {
			switch (mFlag) {
			case Key.Value.SPECIALTY_ONE:
				command = RequestKey.DOCTOR_GET_SPECIALTY_LIST_CODE;
				break;
			case Key.Value.SPECIALTY_TWO:
				// fatherid is the row index the parent level tapped in the first-level list. When
				// it is present, the sub-list is read from that SpecialtyOne, which is still in
				// the shared model, and written back with update, so no request is sent. Without
				// it, the full specialty list is requested.
				position = mBundle.getInt("fatherid", -1);
				if (position >= 0) {
					SpecialtyOne specialtyOne = (SpecialtyOne) ListInfoModel.getInstance().getList().get(position);
					ListInfoModel.getInstance().update(RequestKey.DOCTOR_GET_SPECIALTY_LIST_CODE, specialtyOne.getList());
				} else {
					command = RequestKey.DOCTOR_GET_SPECIALTY_LIST_CODE;
				}
				break;
			default:
				break;
			}
		} else if (mWhat == RequestKey.NURSE_LOGIN_UPDATE_JOB_CODE || mWhat == RequestKey.DOCTOR_LOGIN_UPDATE_JOB_CODE || mWhat == RequestKey.JOB) {
			// The job list command follows the user's type, not which of the three job codes
			// started this level.
			if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_NURSE) {
				command = RequestKey.NURSE_GET_JOB_LIST_CODE;
			} else if (AppModel.getInstance().getUserType() == Key.Value.USER_TYPE_DOCTOR) {
				command = RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE;
			}
		} else if (mWhat == RequestKey.SCHOOL) {
			// School chain: the flag is first the province list command, then the school list
			// command, so it is passed on as the request.
			command = mFlag;
		} else if (mWhat == RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE) {
			command = RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE;
		} else if (mWhat == RequestKey.NURSE_GET_JOB_LIST_CODE) {
			command = RequestKey.NURSE_GET_JOB_LIST_CODE;
		}
		// command stays 0 when no branch matched, or when the specialty sub-list came from the
		// model, and then nothing is requested.
		if (command > 0) {
			setLoadingDialogText("");
			mController.processCommand(command, bundle);
		}
	}

	private void initView() {
		initTitleBar();
		mMyAdapter = new MyAdapter();
		mListView.setAdapter(mMyAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Titles use the same what and flag pairs as initData. A hospital level with a flag other
		// than 14, 15 or 6 keeps the base title.
		switch (mWhat) {
		case RequestKey.HOSPITAL:
		case RequestKey.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE:
		case RequestKey.NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
			if (mFlag == 14) {
				setCenterText(com.zenmevo.abase.R.string.province);
				setCenterSmallText(R.string.hopital_in_province);
			} else if (mFlag == 15) {
				setCenterText(com.zenmevo.abase.R.string.city);
				setCenterSmallText(R.string.hospital_in_city);
			} else if (mFlag == 6) {
				setCenterText(com.zenmevo.abase.R.string.hospital);
			}
			break;
		case RequestKey.JOB:
		case RequestKey.NURSE_GET_JOB_LIST_CODE:
		case RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE:
		case RequestKey.NURSE_LOGIN_UPDATE_JOB_CODE:
		case RequestKey.DOCTOR_LOGIN_UPDATE_JOB_CODE:
			setCenterText(R.string.job_title);
			break;
		case RequestKey.SCHOOL:
			if (mFlag == RequestKey.BASE_GET_PROVINCE_LIST_CODE) {
				setCenterText(com.zenmevo.abase.R.string.province);
				setCenterSmallText(R.string.school_in_province);
			} else if (mFlag == RequestKey.BASE_GET_SCHOOL_LIST_CODE) {
				setCenterText(R.string.school);
			}
			break;
		case RequestKey.DEPARTMENT:
		case RequestKey.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE:
		case RequestKey.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
			if (mFlag == Key.Value.ONE_DEPARTMENT) {
				setCenterText(R.string.one_department);
			} else if (mFlag == Key.Value.TWO_DEPARTMENT) {
				setCenterText(R.string.two_department);
			} else {
				setCenterText(com.zenmevo.abase.R.string.department);
			}
			break;
		case RequestKey.SPECIALTY:
			setCenterText(R.string.specialty);
			break;
		default:
			break;
		}
	}

	/**
	 * Finishing without setResult gives the caller RESULT_CANCELED. The caller's onActivityResult
	 * then finishes as well, so Back closes every open level of the chain.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Each row shows its item's toString, so the bean classes decide the text of each row.
	 */
	private class MyAdapter extends BaseAdapter {
		/**
		 * Starts as an empty list so getCount is 0 until the first data update.
		 */
		private List<?> mList;

		public MyAdapter() {
			mList = new ArrayList<Object>();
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
			// Rows have no stable ids, so the id is just the position.
			return position;
		}

		public void setData(List<?> list) {
			mList = list;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodle hodle;
			// Row views are reused: a new one is inflated only when the list has none to recycle,
			// and its TextView is kept in the tag.
			if (convertView == null) {
				hodle = new ViewHodle();
				convertView = LayoutInflater.from(ListInfoActivity.this).inflate(R.layout.listview_item_arrow, null);
				hodle.textView = (TextView) convertView.findViewById(R.id.listview_item_arrow_content_textView);
				convertView.setTag(hodle);
			} else {
				hodle = (ViewHodle) convertView.getTag();
			}
			hodle.textView.setText(mList.get(position).toString());
			return convertView;
		}

		private class ViewHodle {
			private TextView textView;
		}
	}

	/**
	 * Every path works on a clone of mBundle, so keys for a child level or a result never change
	 * this level's extras.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String key;
		// Request codes for child levels are mWhat when it is 15 or less, else 15. For example, a
		// what of 3 stays 3 and a what of 20 becomes 15. onActivityResult matches the returned
		// code against the RequestKey codes.
		int defaultRequestCode = 15;
		int requestCode;
		Intent intent;
		Bundle bundle = (Bundle) mBundle.clone();
		switch (mWhat) {
		case RequestKey.HOSPITAL:
		case RequestKey.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE:
		case RequestKey.NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
			// On the hospital level, the last row opens InfoEditActivity with the same extras
			// instead of being read as a hospital.
			if (mFlag == 6 && position == mMyAdapter.getCount() - 1) {
				requestCode = mWhat <= 15 ? mWhat : defaultRequestCode;
				ActivitySkipUtil.startIntentForResult(this, InfoEditActivity.class, bundle, requestCode);
				return;
			}
			switch (mFlag) {
			case 14:
				// A province tap opens the city level for that provinceid.
				bundle.putInt("flag", 15);
				bundle.putInt("provinceid", ((Province) mMyAdapter.getItem(position)).getProvinceId());
				requestCode = mWhat <= 15 ? mWhat : defaultRequestCode;
				ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle, requestCode);
				break;
			case 6:
				bundle.putString("hospital", ((HospitalInfo.Hospital) mMyAdapter.getItem(position)).getHospitalName());
				bundle.putInt("hospitalId", ((HospitalInfo.Hospital) mMyAdapter.getItem(position)).getHospitalId());
				// A plain HOSPITAL choice returns the name and id to the caller. The update codes
				// send mWhat with them and wait for success to close.
				if (mWhat == RequestKey.HOSPITAL) {
					intent = new Intent();
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					setLoadingDialogText("");
					mController.processCommand(mWhat, bundle);
					mExit = true;
				}
				break;
			case 15:
				// A city tap opens the hospital level for that city, passing the id and name.
				bundle.putInt("flag", 6);
				bundle.putInt("cityid", ((CityInfo.City) mMyAdapter.getItem(position)).getAreaId());
				bundle.putString("cityName", ((CityInfo.City) mMyAdapter.getItem(position)).getAreaName());
				requestCode = mWhat <= 15 ? mWhat : defaultRequestCode;
				ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle, requestCode);
				break;
			default:
				break;
			}
			break;
		case RequestKey.JOB:
		case RequestKey.NURSE_GET_JOB_LIST_CODE:
		case RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE:
			// The row text itself is the job title.
			bundle.putString("jobtitle", mMyAdapter.getItem(position).toString());
			intent = new Intent();
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case RequestKey.SCHOOL:
			switch (mFlag) {
			case RequestKey.BASE_GET_PROVINCE_LIST_CODE:
				bundle.putInt("flag", RequestKey.BASE_GET_SCHOOL_LIST_CODE);
				bundle.putInt("provinceid", ((Province) mMyAdapter.getItem(position)).getProvinceId());
				requestCode = mWhat <= 15 ? mWhat : defaultRequestCode;
				ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle, requestCode);
				break;
			case RequestKey.BASE_GET_SCHOOL_LIST_CODE:
				// Returns the school name and id to the caller.
				bundle.putString("school", ((School) mMyAdapter.getItem(position)).getSchoolname());
				bundle.putInt("schoolid", ((School) mMyAdapter.getItem(position)).getId());
				if (mWhat == RequestKey.SCHOOL) {
					intent = new Intent();
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;
			default:
				break;
			}
			break;
		case RequestKey.DEPARTMENT:
		case RequestKey.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE:
		case RequestKey.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
			// On the second department level, the last row opens InfoEditActivity instead of being
			// read as a department.
			if (mFlag == Key.Value.TWO_DEPARTMENT && position == mMyAdapter.getCount() - 1) {
				requestCode = mWhat <= 15 ? mWhat : defaultRequestCode;
				ActivitySkipUtil.startIntentForResult(this, InfoEditActivity.class, bundle, requestCode);
			} else {
				switch (mFlag) {
				case Key.Value.ONE_DEPARTMENT:
					// A first-level tap opens the second level for that department's id.
					bundle.putInt("flag", Key.Value.TWO_DEPARTMENT);
					bundle.putInt("oneDepartmentId", ((DepartmentInfo.Department) mMyAdapter.getItem(position)).getDepartmentId());
					requestCode = mWhat <= 15 ? mWhat : defaultRequestCode;
					ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle, requestCode);
					break;
				case Key.Value.TWO_DEPARTMENT:
					key = "twoDepartmentId";
					// The chosen name is stored under both "twoDepartmentName" and "department",
					// next to its id.
					bundle.putInt(key, ((DepartmentInfo.Department) mMyAdapter.getItem(position)).getDepartmentId());
					bundle.putString("twoDepartmentName", ((DepartmentInfo.Department) mMyAdapter.getItem(position)).getDepartmentName());
					bundle.putString("department", ((DepartmentInfo.Department) mMyAdapter.getItem(position)).getDepartmentName());
					if (mWhat == RequestKey.DEPARTMENT) {
						intent = new Intent();
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else {
						setLoadingDialogText("");
						mController.processCommand(mWhat, bundle);
						mExit = true;
					}
					break;
				default:
					break;
				}
			}
			break;
		case RequestKey.SPECIALTY:
			switch (mFlag) {
			case Key.Value.SPECIALTY_ONE:
				bundle.putInt("flag", Key.Value.SPECIALTY_TWO);
				// Passes the row index, not an id, so the child can read this row's sub-list from
				// the shared model without a request.
				bundle.putInt("fatherid", position);
				bundle.putString("key", ((SpecialtyOne) mMyAdapter.getItem(position)).getKey());
				// The same 15 cap as the other branches, written the other way round.
				requestCode = mWhat > 15 ? 15 : mWhat;
				ActivitySkipUtil.startIntentForResult(this, ListInfoActivity.class, bundle, requestCode);
				break;
			case Key.Value.SPECIALTY_TWO:
				// The name is stored under both "speciality" and "speciality_two", next to its id.
				bundle.putString("speciality", ((SpecialtyTwo) mMyAdapter.getItem(position)).getSpecialtyname());
				bundle.putString("speciality_two", ((SpecialtyTwo) mMyAdapter.getItem(position)).getSpecialtyname());
				bundle.putInt("speciality_two_id", ((SpecialtyTwo) mMyAdapter.getItem(position)).getId());
				if (mWhat == RequestKey.SPECIALTY) {
					intent = new Intent();
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;
			default:
				break;
			}
			break;
		// These codes send the job title straight to the server with no result for the caller, and
		// close on the next success.
		case RequestKey.NURSE_LOGIN_UPDATE_JOB_CODE:
		case RequestKey.DOCTOR_LOGIN_UPDATE_JOB_CODE:
			setLoadingDialogText("");
			bundle.putString("jobtitle", mMyAdapter.getItem(position).toString());
			mController.processCommand(mWhat, bundle);
			mExit = true;
			break;
		default:
			break;
		}
	}

	/**
	 * This level finishes whenever a child returns. For the listed codes, the child's result code
	 * and data are passed on to this level's caller. For any other code, this level closes without
	 * setting a result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RequestKey.HOSPITAL:
		case RequestKey.DEPARTMENT:
		case RequestKey.JOB:
		case RequestKey.SCHOOL:
		case RequestKey.SPECIALTY:
		case RequestKey.NURSE_GET_JOB_LIST_CODE:
		case RequestKey.DOCTOR_GET_JOB_TITLE_LIST_CODE:
			setResult(resultCode, data);
			finish();
			break;
		default:
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
