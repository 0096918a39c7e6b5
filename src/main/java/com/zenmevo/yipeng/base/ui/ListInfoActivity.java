/*
 * A picker that walks a chain of lists (province, city, hospital; province, school; first- and
 * second-level department; first- and second-level specialty; job titles) by starting itself again
 * for a result with a new "flag". initData maps the incoming "what" and "flag" to a request code
 * for the controller, and each data update loads ListInfoModel's current list into MyAdapter. A
 * tap does one of three things: it starts the next level, hands the pick back with setResult and
 * finishes, or sends mWhat to the controller and sets mExit so the next success message closes the
 * screen. onActivityResult closes every level in turn, so a result travels back down the chain to
 * the first caller.
 */
package com.zenmevo.yipeng.base.ui;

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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.bean.City;
import com.zenmevo.yipeng.base.bean.Department;
import com.zenmevo.yipeng.base.bean.Hospital;
import com.zenmevo.yipeng.base.bean.Province;
import com.zenmevo.yipeng.base.bean.School;
import com.zenmevo.yipeng.base.bean.SpecialtyOne;
import com.zenmevo.yipeng.base.bean.SpecialtyTwo;
import com.zenmevo.yipeng.base.factory.ControllerFactory;
import com.zenmevo.yipeng.base.model.ListInfoModel;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_listview)
public class ListInfoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private final String TAG = this.getClass().getSimpleName();
	private ListView mListView;
	private IController mController;
	private Bundle mBundle;
	private MyAdapter mMyAdapter;
	private ObserverWizard mObserverWizard;
	/**
	 * The task code from the extras. It is carried unchanged into each deeper level, while mFlag
	 * selects the level within that task.
	 */
	private int mWhat;
	private int mFlag;
	/**
	 * Set when an edit request is sent, so the screen closes on the success reply rather than on
	 * the tap.
	 */
	private boolean mExit;

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		if (mExit) {
			ListInfoActivity.this.finish();
		}
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// Every data update reloads the whole list from ListInfoModel, whatever level this screen
		// shows.
		mMyAdapter.setData(ListInfoModel.getInstance().getList());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mListView = (ListView) findViewById(R.id.activity_listview_listView);
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes only this level's own wizard: the levels still open keep theirs and go on
		// getting the model's updates.
		ListInfoModel.getInstance().remove(mObserverWizard);
	}

	private void initData() {
		// User types 3001 and 3002 both get controller code 4001.
		if (AppModel.getInstance().getUserType() == 3001) {
			mController = ControllerFactory
					.createController(
							4001,
							this);
		} else if (AppModel.getInstance().getUserType() == 3002) {
			mController = ControllerFactory
					.createController(
							4001,
							this);
		}
		mObserverWizard = new ObserverWizard(this, null);
		ListInfoModel.getInstance().add(mObserverWizard);
		mBundle = getIntent().getExtras();
		mWhat = mBundle.getInt("what");
		mFlag = mBundle.getInt("flag");
		// The controller gets a clone, so its bundle and mBundle are separate.
		Bundle bundle = (Bundle) mBundle.clone();
		// 0 means no request is sent. It stays 0 for any mWhat/mFlag pair not listed below, and -1
		// marks a list filled locally.
		int flagWhat = 0;
		if (mWhat == 310
				|| mWhat == 278
				|| mWhat == 6) {
			// For example, mWhat 6 with flag 15 sends 211, and with flag 6 sends 183.
			switch (mFlag) {
			case 14:
				flagWhat = 297;
				break;
			case 15:
				flagWhat = 211;
				break;
			case 6:
				flagWhat = 183;
				break;
			}
		} else if (mWhat == 9) {
			// For mWhat 9 the flag itself is the request code: 297 or 67, as set by the start or
			// by onItemClick.
			flagWhat = mFlag;
		} else if (mWhat == 10) {
			// 加载一级列表或二级列表
			switch (mFlag) {
			case 22:
				flagWhat = 296;
				break;
			case 23:// 一级分类点击之后，加载的二级专科
				// 将列表更新为所选一级专科下的二级列表
				int fatherid = mBundle.getInt("fatherid", -1);
				// fatherid is the row position tapped on the first-level list, or -1 if absent,
				// which falls back to request 296. Otherwise no request is sent. The model still
				// holds the first-level SpecialtyOne list, and that entry's sublist is handed to
				// update under code 296.
				if (fatherid < 0) {
					flagWhat = 296;
				} else {
					flagWhat = -1;
					SpecialtyOne comprehensiveList = (SpecialtyOne) ListInfoModel.getInstance().getList().get(fatherid);
					ListInfoModel.getInstance().update(296, comprehensiveList.getList());
				}
				break;
			}
		} else if (mWhat == 175
				|| mWhat == 159
				|| mWhat == 7) {
			switch (mFlag) {
			case 18:
				flagWhat = 201;
				break;
			case 19:
				flagWhat = 286;
				break;
			}
		} else if (mWhat == 177
				|| mWhat == 269
				|| mWhat == 8) {
			// The job-title request depends on user type: 3002 sends 21, 3001 sends 172.
			if (AppModel.getInstance().getUserType() == 3002) {
				flagWhat = 21;
			} else if (AppModel.getInstance().getUserType() == 3001) {
				flagWhat = 172;
			}
		} else if (mWhat == 172) {
			flagWhat = 172;
		} else if (mWhat == 21) {
			flagWhat = 21;
		}

		if (flagWhat > 0) {
			setLoadingDialogText("");
			mController.processCommand(flagWhat, bundle);
		}
	}

	private void initView() {
		// Must run after initData, because the title switch reads mWhat and mFlag.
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
				ListInfoActivity.this.finish();
			}
		});
		// Titles follow the same mWhat groups as initData. For mWhat 9 the flags are request codes
		// (297, 67), as onItemClick stores them.
		switch (mWhat) {
		case 310:
		case 278:
		case 6:
			if (mFlag == 14) {
				setCenterText(R.string.province);
				setCenterSmallText(R.string.hopital_in_province);
			} else if (mFlag == 15) {
				setCenterText(R.string.city);
				setCenterSmallText(R.string.hospital_in_city);
			} else if (mFlag == 6) {
				setCenterText(R.string.hospital);
			}
			break;
		case 9:
			if (mFlag == 297) {
				setCenterText(R.string.province);
				setCenterSmallText(R.string.school_in_province);
			} else if (mFlag == 67) {
				setCenterText(R.string.school);
			}
			break;
		case 175:
		case 159:
		case 7:
			if (mFlag == 18) {
				setCenterText(R.string.one_department);
			} else if (mFlag == 19) {
				setCenterText(R.string.two_department);
			} else {
				setCenterText(R.string.department);
			}
			break;
		case 177:
		case 269:
		case 8:
		case 21:
		case 172:
			setCenterText(R.string.job_title);
			break;
		case 10:
			setCenterText(R.string.specialty);
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// Finishes without setResult, so the caller sees RESULT_CANCELED. Its onActivityResult
		// then finishes too, so backing out of a deep level closes the whole chain.
		ListInfoActivity.this.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clone carries mWhat and every key picked at earlier levels (provinceid, cityid and
		// so on) into the next level or the result.
		Bundle bundle = (Bundle) mBundle.clone();
		switch (mWhat) {
		case 310:
		case 278:
		case 6:
			// 添加或编辑时点击底部的按钮
			if (mFlag == 6
					&& position == mMyAdapter.getCount() - 1) {
				// Reached when the hospital level's last row is tapped; for example, with 10 rows,
				// position 9. Codes above 15 are capped at 15: mWhat 310 or 278 gives 15, while
				// mWhat 6 stays 6.
				int requestCode = mWhat > 15 ? 15 : mWhat;
				ISkipActivityUtil.startIntentForResult(this,
						InfoEditActivity.class, bundle, requestCode);
				return;
			}
			switch (mFlag) {
			case 6:
				bundle.putString("hospital",
						((Hospital) mMyAdapter.getItem(position))
								.getHospitalName());
				bundle.putInt("hospitalId",
						((Hospital) mMyAdapter.getItem(position))
								.getHospitalId());
				// 添加
				if (mWhat == 6) {
					// Reached only for mWhat 6. For 310 and 278 the pick goes to the controller
					// below instead, and mExit waits for success.
					Intent intent = new Intent();
					intent.putExtras(bundle);
					this.setResult(Activity.RESULT_OK, intent);
					ListInfoActivity.this.finish();
					return;
				}

				// 编辑
				setLoadingDialogText("");
				mController.processCommand(mWhat, bundle);
				mExit = true;
				break;
			case 14: {
				// The next level is this same activity with flag 15, adding provinceid to the
				// carried keys.
				bundle.putInt("flag",
						15);
				bundle.putInt("provinceid",
						((Province) mMyAdapter.getItem(position))
								.getProvinceId());
				int requestCode = mWhat > 15 ? 15
						: mWhat;
				ISkipActivityUtil.startIntentForResult(this,
						ListInfoActivity.class, bundle, requestCode);
			}
				break;
			case 15: {
				// Moves to the hospital level (flag 6), carrying the city's id and name.
				bundle.putInt("flag",
						6);
				bundle.putInt("cityid",
						((City) mMyAdapter.getItem(position))
								.getAreaId());
				bundle.putString("cityName",
						((City) mMyAdapter.getItem(position))
								.getAreaName());
				int requestCode = mWhat > 15 ? 15
						: mWhat;
				ISkipActivityUtil.startIntentForResult(this,
						ListInfoActivity.class, bundle, requestCode);
			}
				break;
			}
			break;
		case 9:
			switch (mFlag) {
			case 297: {
				// Moves to the school level (flag 67) for the chosen province.
				bundle.putInt("flag",
						67);
				bundle.putInt("provinceid",
						((Province) mMyAdapter.getItem(position))
								.getProvinceId());
				int requestCode = mWhat > 15 ? 15
						: mWhat;
				ISkipActivityUtil.startIntentForResult(this,
						ListInfoActivity.class, bundle, requestCode);
			}
				break;
			case 67: {
				bundle.putString("school", ((School) mMyAdapter
						.getItem(position)).getSchoolname());
				bundle.putInt("schoolid", ((School) mMyAdapter
						.getItem(position)).getId());
				// mWhat is always 9 inside this case, so the school pick is always returned.
				if (mWhat == 9) {
					Intent intent = new Intent();
					intent.putExtras(bundle);
					this.setResult(Activity.RESULT_OK, intent);
					ListInfoActivity.this.finish();
				}
			}
				break;
			}
			break;
		case 175:
		case 159:
		case 7:
			// 添加或编辑时点击底部的按钮
			if (mFlag == 19
					&& position == mMyAdapter.getCount() - 1) {
				// The last row of the second-level department list (flag 19) opens
				// InfoEditActivity instead of being picked.
				int requestCode = mWhat > 15 ? 15
						: mWhat;
				ISkipActivityUtil.startIntentForResult(this,
						InfoEditActivity.class, bundle, requestCode);
				return;
			}

			switch (mFlag) {
			case 18:
				bundle.putInt("flag",
						19);
				int requestCode = mWhat > 15 ? 15
						: mWhat;
				bundle.putInt(
						"oneDepartmentId",
						((Department) mMyAdapter.getItem(position))
								.getDepartmentId());
				ISkipActivityUtil.startIntentForResult(this,
						ListInfoActivity.class, bundle, requestCode);
				break;
			case 19:
				bundle.putInt(
						"twoDepartmentId",
						((Department) mMyAdapter.getItem(position))
								.getDepartmentId());
				bundle.putString(
						"twoDepartmentName",
						((Department) mMyAdapter.getItem(position))
								.getDepartmentName());
				// The same name is stored under both "twoDepartmentName" and "department".
				bundle.putString("department",
						((Department) mMyAdapter.getItem(position))
								.getDepartmentName());
				// 添加
				if (mWhat == 7) {
					// Reached only for mWhat 7. Codes 175 and 159 fall through to the controller
					// request with mExit set.
					Intent intent = new Intent();
					intent.putExtras(bundle);
					this.setResult(Activity.RESULT_OK, intent);
					ListInfoActivity.this.finish();
					return;
				}

				// 编辑
				setLoadingDialogText("");
				mController.processCommand(mWhat, bundle);
				mExit = true;
				break;
			}
			break;
		case 177:
		case 269: {
			// The row's toString is the job title text. It is sent straight to the controller, and
			// mExit closes the screen on success.
			setLoadingDialogText("");
			bundle.putString("jobtitle", mMyAdapter
					.getItem(position).toString());
			mController.processCommand(mWhat, bundle);
			mExit = true;
		}
			break;
		case 8:
		case 21:
		case 172: {
			// These codes return the title to the caller instead of sending a request.
			bundle.putString("jobtitle", mMyAdapter
					.getItem(position).toString());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
			ListInfoActivity.this.finish();
		}
			break;
		case 10:
			switch (mFlag) {
			case 22: {
				bundle.putInt("flag",
						23);
				// The row position, not an id, is passed as fatherid. The next level uses it to
				// index the model's list, so it only matches while that list is unchanged.
				bundle.putInt("fatherid",
						position);
				bundle.putString("key", ((SpecialtyOne) mMyAdapter
						.getItem(position)).getKey());
				int requestCode = mWhat > 15 ? 15
						: mWhat;
				ISkipActivityUtil.startIntentForResult(this,
						ListInfoActivity.class, bundle, requestCode);
			}
				break;
			case 23:
				// The specialty name is stored under both keys.
				bundle.putString("speciality",
						((SpecialtyTwo) mMyAdapter.getItem(position))
								.getSpecialtyname());
				bundle.putString("speciality_two",
						((SpecialtyTwo) mMyAdapter.getItem(position))
								.getSpecialtyname());
				bundle.putInt(
						"speciality_two_id",
						((SpecialtyTwo) mMyAdapter.getItem(position))
								.getId());
				// Always true inside case 10, so the pick is always returned.
				if (mWhat == 10) {
					Intent intent = new Intent();
					intent.putExtras(bundle);
					this.setResult(Activity.RESULT_OK, intent);
					ListInfoActivity.this.finish();
				}
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 6 to 10, 21 and 172 pass the child's result code and data, including a
		// cancel, to this screen's caller. Any other code, such as a capped 15, finishes without
		// setting one.
		switch (requestCode) {
		case 6:
		case 7:
		case 8:
		case 21:
		case 10:
		case 9:
		case 172:
			this.setResult(resultCode, data);
			ListInfoActivity.this.finish();
			break;
		default:
			ListInfoActivity.this.finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class MyAdapter extends BaseAdapter {
		private List<?> mList;

		public MyAdapter() {
			// Starts empty, so getCount is 0 until the first data update.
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
			return position;
		}

		public void setData(List<?> list) {
			// Keeps the given list reference, so later changes to that list show up at the next
			// redraw.
			mList = list;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodle hodle;
			// Each row view keeps its holder in its tag, so findViewById runs once per inflated
			// view. Every row shows its item's toString.
			if (convertView == null) {
				hodle = new ViewHodle();
				convertView = LayoutInflater.from(ListInfoActivity.this)
						.inflate(R.layout.listview_item_arrow, null);
				hodle.textView = (TextView) convertView
						.findViewById(R.id.listview_item_arrow_content_textView);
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
}
