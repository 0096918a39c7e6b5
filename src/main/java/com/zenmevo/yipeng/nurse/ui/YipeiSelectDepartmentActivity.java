/*
 * Lets the logged-in nurse split departments into a chosen grid and an unchosen list, then either
 * saves the chosen IDs to the server or hands them back to the calling screen. Startup binds the
 * views, registers an observer with the shared NurseRegistApproveModel and asks the controller for
 * the department list; the base activity's start, success, fail and finish handlers then receive
 * each request's lifecycle. Tapping an entry moves it between the two lists, and the search box
 * filters the unchosen list into a separate copy. The confirm button, installed only once a
 * non-empty list has loaded, acts according to the "success" intent extra.
 */
package com.zenmevo.yipeng.nurse.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.DepartmentDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.MyGridView;
import com.zenmevo.base.widget.MyListView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseRegistApproveController;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.NurseRegistApproveModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择科室界面
 */
public class YipeiSelectDepartmentActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Search text for the unchosen list, capped at 10 characters by the filter set in setListener.
	 */
	private EditText sel_dep_et;
	private ImageView sel_dep_del_iv;
	private MyGridView sele_department_gv;

	private MyListView unsele_department_gv;

	private MyGridViewAdapter selAdapter;
	private MyListViewAdapter unselAdapter;
	/**
	 * Departments whose nurseId equals the logged-in nurse's; selAdapter is pointed at this same
	 * list object, so edits here show after a redraw.
	 */
	private List<DepartmentDB> selDepList;

	/**
	 * The remaining departments; unselAdapter shares this list object unless a search is active,
	 * when it shows a filtered copy instead.
	 */
	private List<DepartmentDB> unselDepList;

	private List<DepartmentDB> departmentList;
	private String msgString;
	private IController mIController;
	private Bundle mBundle;

	private Bundle msgBundle;
	private ObserverWizard observerWizard;
	private Dialog mNetDialog;
	/**
	 * Mode from the intent's "success" extra, read in initData; empty when the extra is absent.
	 */
	private String sucString;
	private Dialog finishDialog;
	private DepartmentDB departmentDB;
	private int nurseId;

	/**
	 * Comma-joined IDs and names built by the confirm click and returned to the caller, either at
	 * once or after a successful save.
	 */
	private String idString = "";
	private String nameString = "";

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		if (null != msg.obj) {
			msgBundle = (Bundle) msg.obj;
			msgString = msgBundle.getString("result", "");
			if ("wrong".equals(msgString)) {
				showToastShort(R.string.login_error);
			} else {
				switch (msg.what) {

				case RequestKey.YP_SAVE_DEPARTMENT:
					msgBundle = NurseRegistApproveModel.getInstance()
							.getBundle();
					msgString = msgBundle.getString("result", "");
					showToastShort(msgString);
					break;
				case RequestKey.YP_GETDEPTARTMENT_BYID:
					msgBundle = NurseRegistApproveModel.getInstance()
							.getBundle();
					msgString = msgBundle.getString("result", "");
					showToastShort(msgString);
					break;
				}
			}
		}
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		// Dismisses whichever loading dialog handleStartMessage stored last.
		DialogFactory.dismissDialog(mNetDialog);
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		// Each request gets its own loading text; the dialog lives until the finish message.
		switch (msg.what) {
		case RequestKey.YP_SAVE_DEPARTMENT:
			mNetDialog = DialogFactory.createLoadDialog(this, "修改中...");
			break;
		case RequestKey.YP_GETDEPTARTMENT_BYID:
			mNetDialog = DialogFactory.createLoadDialog(this, "加载中...");
			break;
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		// After a save, the rows returned by getAllDepartmentDB(0) are deleted and rebuilt: chosen
		// entries are stamped with this nurse's id and the rest with 0, so the next load splits
		// them the same way. New DepartmentDB objects carry only ID, name and nurseId.
		case RequestKey.YP_SAVE_DEPARTMENT:
			departmentList = GkDBHelper.getInstance()
					.getAllDepartmentDB(0);
			if (departmentList != null) {
				GkDBHelper.getInstance().deleteAlldepDB(
						departmentList);
			}
			if (selDepList != null && selDepList.size() > 0) {
				DepartmentDB[] mDepartmentDB = new DepartmentDB[selDepList
						.size()];
				for (int i = 0, len = selDepList.size(); i < len; i++) {
					mDepartmentDB[i] = new DepartmentDB();
					mDepartmentDB[i]
							.setDepID(selDepList.get(i).getDepID());
					mDepartmentDB[i].setDepName(selDepList.get(i)
							.getDepName());
					mDepartmentDB[i].setNurseId(nurseId);
				}
				GkDBHelper.getInstance().saveAllDepartmentDB(
						mDepartmentDB);
			}
			if (unselDepList != null && unselDepList.size() > 0) {
				DepartmentDB[] mDepartmentDB = new DepartmentDB[unselDepList
						.size()];
				for (int i = 0; i < unselDepList.size(); i++) {
					mDepartmentDB[i] = new DepartmentDB();
					mDepartmentDB[i].setDepID(unselDepList.get(i)
							.getDepID());
					mDepartmentDB[i].setDepName(unselDepList.get(i)
							.getDepName());
					mDepartmentDB[i].setNurseId(0);
				}
				GkDBHelper.getInstance().saveAllDepartmentDB(
						mDepartmentDB);
			}
			// Refreshes the shared model from the rewritten rows so other screens read the saved
			// choice.
			NurseRegistApproveModel.getInstance().setDepartment(
					GkDBHelper.getInstance().getAllDepartmentDB(0));

			// idString and nameString were set by the confirm click before submit, so they match
			// what was sent.
			GKLog.e("查看数据", idString + "-------" + nameString);
			Intent exIntent = new Intent();
			exIntent.putExtra("departmentId", idString);
			exIntent.putExtra("department", nameString);
			this.setResult(Activity.RESULT_OK, exIntent);
			showToastShort("修改成功");
			this.finish();

			break;
		// Each loaded department goes to the chosen list when its nurseId equals the logged-in
		// nurse's, else to the unchosen one; with nurseId 7 and entries stamped 7, 0, 7, two are
		// chosen and one is not.
		case RequestKey.YP_GETDEPTARTMENT_BYID:
			departmentList = NurseRegistApproveModel.getInstance()
					.getDepartmentList();
			if (null != departmentList && departmentList.size() > 0) {
				for (int i = 0, size = departmentList.size(); i < size; i++) {
					departmentDB = departmentList.get(i);
					if (nurseId == departmentDB.getNurseId()) {
						selDepList.add(departmentDB);
					} else {
						unselDepList.add(departmentDB);
					}
					selAdapter.notifyDataSetChanged(selDepList);
					unselAdapter.notifyDataSetChanged(unselDepList);
				}
				// Confirm and item taps are wired only when at least one department arrived; an
				// empty load leaves the screen without them.
				setRightListener();
			}
			break;
		}
	}

	/**
	 * Adds the confirm button to the title bar and the tap handlers that move departments between
	 * the two views.
	 */
	private void setRightListener() {
		setRightLayout00Text(R.string.affirm);
		setRightLayout00OnClickListener(new OnClickListener() {
			private StringBuilder sbDepId;
			private StringBuilder sbDepName;

			@Override
			public void onClick(View v) {
				Intent exIntent = new Intent();
				if (selDepList != null && selDepList.size() >= 0) {
					sbDepId = new StringBuilder();
					sbDepName = new StringBuilder();
					// Joins with commas and no trailing separator: IDs 3 and 5 give "3,5"; an
					// empty choice gives "".
					for (int i = 0, size = selDepList.size(); i < size; i++) {
						if (size != 0) {
							sbDepId.append(selDepList.get(i).getDepID());
							if (i != size - 1) {
								sbDepId.append(",");
							}
							sbDepName.append(selDepList.get(i).getDepName());
							if (i != size - 1) {
								sbDepName.append(",");
							}
						}
					}
					idString = sbDepId.toString();
					nameString = sbDepName.toString();
					// "success" saves through the server, "set_success" returns the strings
					// directly, and any other mode just closes.
					if ("success".equals(sucString)) {
						// In save mode an empty choice is refused with a toast and nothing is
						// sent.
						if (selDepList.size() == 0) {
							showToastShort("请选择熟悉的科室，以便保存");
						} else {
							YipeiSelectDepartmentActivity.this
									.submit(idString);
						}
					} else if ("set_success".equals(sucString)) {
						GKLog.e("查看数据", idString + "-------" + nameString);
						exIntent.putExtra("departmentId", idString);
						exIntent.putExtra("department", nameString);
						YipeiSelectDepartmentActivity.this.setResult(
								Activity.RESULT_OK, exIntent);
						YipeiSelectDepartmentActivity.this.finish();
					} else {
						YipeiSelectDepartmentActivity.this.finish();
					}
				}
			}
		});
		sele_department_gv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The adapter's item is used, not the list's own, because the position refers
						// to what the adapter shows. While a search text filters the unselected list,
						// the item joins the shown copy only if it matches.
						DepartmentDB item = (DepartmentDB) selAdapter.getItem(position);
						unselDepList.add(item);
						selDepList.remove(item);
						if (unselAdapter.mList != unselDepList
								&& item.getDepName().contains(sel_dep_et.getText().toString().trim())) {
							unselAdapter.mList.add(item);
						}
						unselAdapter.notifyDataSetChanged();
						selAdapter.notifyDataSetChanged(selDepList);
					}
				});
		unsele_department_gv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The unchosen adapter's item is used because the position refers to the
						// shown, possibly filtered, list.
						DepartmentDB item = (DepartmentDB) unselAdapter.getItem(position);
						selDepList.add(item);
						unselDepList.remove(item);
						// With a filter active the shown copy is a separate list, so the item must
						// be removed there too; unfiltered, the remove above already changed the
						// shown list.
						if (unselAdapter.mList != unselDepList) {
							unselAdapter.mList.remove(item);
						}
						selAdapter.notifyDataSetChanged(selDepList);
						unselAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_select_department);
		initWidgetView();
		setListener();
		initTitleBar();
		initData();
	}

	/**
	 * Sends the comma-joined IDs under "depIDS"; the outcome arrives through the handle*Message
	 * methods.
	 */
	public void submit(String now_id_arr) {
		mIController = new NurseRegistApproveController(this);
		mBundle = new Bundle();
		mBundle.putString("depIDS", now_id_arr);
		mIController.processCommand(RequestKey.YP_SAVE_DEPARTMENT, mBundle);
	}

	private void setListener() {
		sel_dep_del_iv.setOnClickListener(this);
		sel_dep_et
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		sel_dep_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Blank text points the adapter back at unselDepList itself, which the tap
				// handlers test to tell whether a filter copy is shown.
				if (StrUtil.isEmpty(s.toString().trim())) {
					sel_dep_del_iv.setVisibility(View.GONE);
					unselAdapter.notifyDataSetChanged(unselDepList);
				} else {
					sel_dep_del_iv.setVisibility(View.VISIBLE);
					// A fresh list of names containing the trimmed text as a substring;
					// unselDepList itself is left whole.
					List<DepartmentDB> newUnSelDepList = new ArrayList<>();
					for (int i = 0, size = unselDepList.size(); i < size; i++) {
						DepartmentDB departmentDB = unselDepList.get(i);
						if (departmentDB.getDepName().contains(
								s.toString().trim())) {
							newUnSelDepList.add(departmentDB);
						}
					}
					unselAdapter.notifyDataSetChanged(newUnSelDepList);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Lists and adapters must exist before the load request, because its success handler adds into
	 * them.
	 */
	private void initData() {
		sucString = this.getIntent().getExtras().getString("success", "");
		selDepList = new ArrayList<>();
		unselDepList = new ArrayList<>();
		selAdapter = new MyGridViewAdapter(selDepList);
		unselAdapter = new MyListViewAdapter(unselDepList);
		sele_department_gv.setAdapter(selAdapter);
		unsele_department_gv.setAdapter(unselAdapter);
		// The id that decides which loaded departments count as chosen and which id a save stamps
		// on them.
		nurseId = LoginNurseModel.getInstance().getLoginNurse().getId();
		mIController = new NurseRegistApproveController(this);
		mBundle = new Bundle();
		mIController.processCommand(RequestKey.YP_GETDEPTARTMENT_BYID, mBundle);
	}

	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.select_department);
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishDialog();
			}
		});
	}

	/**
	 * The left button only closes the prompt; the right one closes the prompt and the screen.
	 */
	private void finishDialog() {
		finishDialog = DialogFactory.showMessageDialog(this,
				"是否确定退出当前编辑界面", Gravity.CENTER,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finishDialog.dismiss();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						finishDialog.dismiss();
						YipeiSelectDepartmentActivity.this.finish();
					}
				}, View.GONE, View.VISIBLE, "取消", "确定", 18f, "提示");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press (repeat count 0) is consumed and asks for confirmation instead of
		// leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in initWidgetView, taking this screen's observer off the shared
		// model.
		NurseRegistApproveModel.getInstance().remove(observerWizard);
	}

	private void initWidgetView() {
		sel_dep_et = (EditText) findViewById(R.id.sel_dep_et);
		sel_dep_del_iv = (ImageView) findViewById(R.id.sel_dep_del_iv);
		sele_department_gv = (MyGridView) findViewById(R.id.sele_department_gv);
		unsele_department_gv = (MyListView) findViewById(R.id.unsele_department_gv);
		observerWizard = new ObserverWizard(this, null);
		NurseRegistApproveModel.getInstance().add(observerWizard);
	}

	/**
	 * Clearing the text fires onTextChanged with empty input, which hides this button and restores
	 * the full unchosen list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sel_dep_del_iv:
			sel_dep_et.getText().clear();
			break;
		default:
			break;
		}
	}

	/**
	 * Grid adapter for chosen departments, showing each name through item_mygridview.
	 */
	public class MyGridViewAdapter extends BaseAdapter {
		private List<DepartmentDB> mList;

		public MyGridViewAdapter(List<DepartmentDB> mList) {
			this.mList = mList;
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

		/**
		 * Swaps in a new backing list and redraws; a null list is ignored and the old one kept.
		 */
		public void notifyDataSetChanged(List<DepartmentDB> mList) {
			if (null != mList) {
				this.mList = mList;
				notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row's holder from its tag so findViewById runs only when a row is
			// first inflated.
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						YipeiSelectDepartmentActivity.this).inflate(
						R.layout.item_mygridview, null);
				mViewHolder.mTextView = (TextView) convertView
						.findViewById(R.id.mygridview_tv);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.mTextView.setText(mList.get(position).getDepName());
			return convertView;
		}

		public class ViewHolder {
			private TextView mTextView;
		}
	}

	/**
	 * Same as the grid adapter but with the hospital-item row layout; its mList field is read by
	 * the activity's tap handlers to spot a filter copy.
	 */
	public class MyListViewAdapter extends BaseAdapter {
		private List<DepartmentDB> mList;

		public MyListViewAdapter(List<DepartmentDB> mList) {
			this.mList = mList;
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

		/**
		 * Called with either unselDepList or a filtered copy; the reference passed decides which
		 * list later taps edit.
		 */
		public void notifyDataSetChanged(List<DepartmentDB> mList) {
			if (null != mList) {
				this.mList = mList;
				notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						YipeiSelectDepartmentActivity.this).inflate(
						R.layout.item_select_hospital, null);
				mViewHolder.mTextView = (TextView) convertView
						.findViewById(R.id.nurse_item_sel_hospital_tv);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.mTextView.setText(mList.get(position).getDepName());
			return convertView;
		}

		public class ViewHolder {
			private TextView mTextView;
		}
	}
}
