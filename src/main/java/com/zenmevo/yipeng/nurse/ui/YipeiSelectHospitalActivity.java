/*
 * Lets the logged-in nurse pick her familiar hospitals in one city. onCreate asks
 * NurseRegistApproveController for the city's hospitals; on success the model's list is split by
 * nurse id into a chosen grid and an unchosen list, and only then are the confirm button and item
 * taps wired. Taps move a hospital between the two lists, and the search box filters only what the
 * unchosen list shows. On confirm the chosen ids and names are joined, then, by the "success"
 * extra, they are sent to the server, returned to the caller, or dropped. A successful save
 * rewrites the local hospital table before returning. The back key and the title's left button
 * both ask before leaving.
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
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.HosAndDepDB;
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
 * 描述：选择熟悉医院界面（所选城市的医院）
 * <p>
 * Extras: "success" ("success" saves the choice on the server with command 102, "set_success"
 * only hands it back), "cityID" and "cityName". The result carries "hospitalId" and "hospital",
 * the comma-joined ids and names.
 */
public class YipeiSelectHospitalActivity extends BaseActivity implements OnClickListener {
	private EditText sel_hos_et;
	private ImageView sel_hos_del_iv;
	private MyGridView sele_hospital_gv;
	private MyListView unsele_hospital_lv;
	private TextView sel_hos_city_tv;

	private HospitalAdapter selAdapter;
	private HospitalAdapter unselAdapter;
	/**
	 * The true chosen and unchosen lists. The unchosen adapter may hold a filtered copy instead,
	 * so moves and saves always work on these two lists.
	 */
	private List<HosAndDepDB> selHosList;
	private List<HosAndDepDB> unselHosList;

	private IController mIController;
	private ObserverWizard observerWizard;
	private Dialog mNetDialog;
	private Dialog finishDialog;
	/**
	 * Mode from the "success" extra; it is read only by the confirm button.
	 */
	private String sucString;
	private String cityID;
	private String cityName;
	/**
	 * Id of the logged-in nurse; a hospital row counts as chosen when its nurse id equals this
	 * value.
	 */
	private int nurseId;

	/**
	 * Filled only by the confirm button, then sent back by finishWithResult.
	 */
	private String idString = "";
	private String nameString = "";

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		if (null != msg.obj) {
			Bundle msgBundle = (Bundle) msg.obj;
			String msgString = msgBundle.getString("result", "");
			// A "wrong" result shows the login error for any command; other failures show text
			// only for the two hospital commands.
			if ("wrong".equals(msgString)) {
				showToastShort(R.string.login_error);
			} else {
				switch (msg.what) {
				case RequestKey.UPDATE_HOS_BY_CITYID:
				case RequestKey.NURSE_GETHOSPITAL_BYCITYID:
					// For these commands the message is read from the model's bundle, not from
					// msg.obj.
					msgBundle = NurseRegistApproveModel.getInstance().getBundle();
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
		// Runs after every request ends, so the load dialog opened in handleStartMessage is always
		// closed.
		DialogFactory.dismissDialog(mNetDialog);
	}

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		switch (msg.what) {
		case RequestKey.UPDATE_HOS_BY_CITYID:
			// Each start replaces mNetDialog, so only the latest dialog can be dismissed.
			mNetDialog = DialogFactory.createLoadDialog(this, "修改中...");
			break;
		case RequestKey.NURSE_GETHOSPITAL_BYCITYID:
			mNetDialog = DialogFactory.createLoadDialog(this, "加载中...");
			break;
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		// The server took the choice: the local hospital table is rewritten, chosen rows with this
		// nurse's id and the rest with 0, and the model is reloaded from it.
		case RequestKey.UPDATE_HOS_BY_CITYID:
			List<HosAndDepDB> hosList = GkDBHelper.getInstance().getHosAndDepartment();
			if (hosList != null) {
				// Every row returned by getHosAndDepartment is deleted before the two lists are
				// written back.
				GkDBHelper.getInstance().deleteAllHosDB(hosList);
			}
			// The size checks skip empty saves; for example, with nothing chosen, only the
			// unchosen rows are written.
			if (selHosList.size() > 0) {
				GkDBHelper.getInstance().saveAllHosAndDepDB(copyOf(selHosList, nurseId));
			}
			if (unselHosList.size() > 0) {
				GkDBHelper.getInstance().saveAllHosAndDepDB(copyOf(unselHosList, 0));
			}
			// Reloading from the table leaves the model holding the same split that was just
			// saved.
			NurseRegistApproveModel.getInstance().setHosAndDepList(
					GkDBHelper.getInstance().getHosAndDepartment());
			showToastShort("修改成功");
			finishWithResult();
			break;
		// A hospital is chosen when its nurse id equals the logged-in nurse's id.
		case RequestKey.NURSE_GETHOSPITAL_BYCITYID:
			List<HosAndDepDB> hospitalList = NurseRegistApproveModel.getInstance().getHosAndDepList();
			// Cleared first so a repeated success does not double the lists; the lists are
			// refilled in place, so the adapters still point at the same objects.
			selHosList.clear();
			unselHosList.clear();
			if (null != hospitalList) {
				for (HosAndDepDB hosAndDepDB : hospitalList) {
					if (nurseId == hosAndDepDB.getNurseId()) {
						selHosList.add(hosAndDepDB);
					} else {
						unselHosList.add(hosAndDepDB);
					}
				}
			}
			selAdapter.notifyDataSetChanged(selHosList);
			unselAdapter.notifyDataSetChanged(unselHosList);
			// Each success sets the listeners again, replacing the earlier ones.
			setRightListener();
			break;
		}
	}

	/**
	 * Builds new rows holding only the hospital id, name and the given owner id; all other fields
	 * keep their defaults. For example, a list of 2 gives an array of 2, and an empty list gives
	 * an empty array.
	 */
	private HosAndDepDB[] copyOf(List<HosAndDepDB> list, int ownerId) {
		HosAndDepDB[] hosAndDepDBs = new HosAndDepDB[list.size()];
		for (int i = 0; i < list.size(); i++) {
			hosAndDepDBs[i] = new HosAndDepDB();
			hosAndDepDBs[i].setHospID(list.get(i).getHospID());
			hosAndDepDBs[i].setHospName(list.get(i).getHospName());
			hosAndDepDBs[i].setNurseId(ownerId);
		}
		return hosAndDepDBs;
	}

	/**
	 * The caller reads "hospitalId" and "hospital" from the result; both are comma-joined, for
	 * example "3,7".
	 */
	private void finishWithResult() {
		Intent exIntent = new Intent();
		exIntent.putExtra("hospitalId", idString);
		exIntent.putExtra("hospital", nameString);
		setResult(Activity.RESULT_OK, exIntent);
		finish();
	}

	private void setRightListener() {
		setRightLayout00Text(R.string.affirm);
		setRightLayout00OnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins ids and names with commas, e.g. ids 3 and 7 give "3,7".
				StringBuilder sbHosId = new StringBuilder();
				StringBuilder sbHosName = new StringBuilder();
				// A single hospital gives "3" with no comma, and an empty selection gives "".
				for (int i = 0, size = selHosList.size(); i < size; i++) {
					sbHosId.append(selHosList.get(i).getHospID());
					sbHosName.append(selHosList.get(i).getHospName());
					if (i != size - 1) {
						sbHosId.append(",");
						sbHosName.append(",");
					}
				}
				idString = sbHosId.toString();
				nameString = sbHosName.toString();
				// In "success" mode an empty choice only shows a toast and stays on the screen.
				// "set_success" returns even an empty choice. Any other mode finishes with no
				// result set, so the caller gets RESULT_CANCELED.
				if ("success".equals(sucString)) {
					if (selHosList.size() == 0) {
						showToastShort("请选择熟悉的医院，以便保存");
					} else {
						submit(idString);
					}
				} else if ("set_success".equals(sucString)) {
					finishWithResult();
				} else {
					finish();
				}
			}
		});
		sele_hospital_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid shows selHosList itself, so the position maps straight into it.
				moveHospital((HosAndDepDB) selAdapter.getItem(position), selHosList, unselHosList);
			}
		});
		unsele_hospital_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list may show a filtered copy, so the item comes from the adapter.
				moveHospital((HosAndDepDB) unselAdapter.getItem(position), unselHosList, selHosList);
			}
		});
	}

	/**
	 * Moves a hospital between the chosen and the other list and redraws both.
	 */
	private void moveHospital(HosAndDepDB hosAndDepDB, List<HosAndDepDB> from, List<HosAndDepDB> to) {
		// The hospital is appended, so it shows last in its new list. List.remove drops the first
		// equal element from the old list.
		to.add(hosAndDepDB);
		from.remove(hosAndDepDB);
		selAdapter.notifyDataSetChanged(selHosList);
		// Applies the current search again, so the unchosen list stays filtered after a move.
		filterUnselectedList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_hospital);
		initWidgetView();
		setListener();
		initTitleBar();
		initData();
	}

	/**
	 * now_id_arr is the comma-joined id string built by the confirm button.
	 */
	public void submit(String now_id_arr) {
		// A new controller is made for each submit; the reply arrives as UPDATE_HOS_BY_CITYID in
		// the handlers above.
		mIController = new NurseRegistApproveController(this);
		Bundle bundle = new Bundle();
		bundle.putString("hospIDs", now_id_arr);
		bundle.putString("cityID", cityID);
		mIController.processCommand(RequestKey.UPDATE_HOS_BY_CITYID, bundle);
	}

	private void setListener() {
		sel_hos_del_iv.setOnClickListener(this);
		// Search text is capped at 20 characters.
		sel_hos_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		sel_hos_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters again on every change of the text, including the clear done by the
				// delete icon.
				filterUnselectedList();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Shows the unselected hospitals whose name contains the search text; blank text shows all.
	 */
	private void filterUnselectedList() {
		// Trimmed, so text of only spaces counts as blank. The match is a plain contains on the
		// name; rows with a null name never match.
		String key = sel_hos_et.getText().toString().trim();
		if (StrUtil.isEmpty(key)) {
			sel_hos_del_iv.setVisibility(View.GONE);
			// Blank text puts the real unselHosList back in the adapter, so moves show directly
			// without a copy.
			unselAdapter.notifyDataSetChanged(unselHosList);
		} else {
			sel_hos_del_iv.setVisibility(View.VISIBLE);
			List<HosAndDepDB> newUnSelHosList = new ArrayList<HosAndDepDB>();
			for (HosAndDepDB hosAndDepDB : unselHosList) {
				if (hosAndDepDB.getHospName() != null && hosAndDepDB.getHospName().contains(key)) {
					newUnSelHosList.add(hosAndDepDB);
				}
			}
			// The adapter now holds a copy, which is why the item listener reads rows from the
			// adapter and not from unselHosList.
			unselAdapter.notifyDataSetChanged(newUnSelHosList);
		}
	}

	private void initData() {
		// This screen needs extras: getExtras() returns null when the intent carries none, and the
		// next line would then fail.
		Bundle extras = getIntent().getExtras();
		sucString = extras.getString("success", "");
		cityID = extras.getString("cityID", "");
		cityName = extras.getString("cityName", "");
		sel_hos_city_tv.setText(cityName);
		selHosList = new ArrayList<HosAndDepDB>();
		unselHosList = new ArrayList<HosAndDepDB>();
		// Both adapters start on the same list objects that the load handler fills.
		selAdapter = new HospitalAdapter(selHosList, R.layout.item_mygridview, R.id.mygridview_tv);
		unselAdapter = new HospitalAdapter(unselHosList, R.layout.item_select_hospital, R.id.nurse_item_sel_hospital_tv);
		sele_hospital_gv.setAdapter(selAdapter);
		unsele_hospital_lv.setAdapter(unselAdapter);
		// Needs a logged-in nurse; getLoginNurse() must not return null here.
		nurseId = LoginNurseModel.getInstance().getLoginNurse().getId();
		mIController = new NurseRegistApproveController(this);
		Bundle bundle = new Bundle();
		bundle.putString("cityID", cityID);
		mIController.processCommand(RequestKey.NURSE_GETHOSPITAL_BYCITYID, bundle);
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.select_hospital);
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishDialog();
			}
		});
	}

	private void finishDialog() {
		// The first listener only closes the dialog; the second closes it and finishes the screen
		// without a result.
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
						YipeiSelectHospitalActivity.this.finish();
					}
				}, View.GONE, View.VISIBLE, "取消", "确定", 18f, "提示");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check opens one dialog while back is held. Returning true consumes the
		// key, so the default back handling does not finish the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Added in initWidgetView, so the observer stays subscribed for the whole life of the
		// screen, paused or not.
		NurseRegistApproveModel.getInstance().remove(observerWizard);
	}

	private void initWidgetView() {
		sel_hos_et = (EditText) findViewById(R.id.sel_hos_et);
		sel_hos_del_iv = (ImageView) findViewById(R.id.sel_hos_del_iv);
		sel_hos_city_tv = (TextView) findViewById(R.id.sel_hos_city_tv);
		sele_hospital_gv = (MyGridView) findViewById(R.id.sele_hospital_gv);
		unsele_hospital_lv = (MyListView) findViewById(R.id.unsele_hospital_lv);
		observerWizard = new ObserverWizard(this, null);
		NurseRegistApproveModel.getInstance().add(observerWizard);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sel_hos_del_iv:
			// Clearing fires the text watcher, which hides this icon and shows the full unchosen
			// list.
			sel_hos_et.getText().clear();
			break;
		default:
			break;
		}
	}

	/**
	 * 医院列表: the chosen ones in the grid (item_mygridview) and the others in the list
	 * (item_select_hospital); each row shows the hospital's name.
	 */
	private class HospitalAdapter extends BaseAdapter {
		/**
		 * Not final: notifyDataSetChanged(List) swaps it, and a null list is ignored, leaving the
		 * old one in place.
		 */
		private List<HosAndDepDB> mList;
		private final int mLayoutId;
		private final int mTextViewId;

		HospitalAdapter(List<HosAndDepDB> mList, int layoutId, int textViewId) {
			this.mList = mList;
			mLayoutId = layoutId;
			mTextViewId = textViewId;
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

		public void notifyDataSetChanged(List<HosAndDepDB> mList) {
			if (null != mList) {
				this.mList = mList;
				notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			// The row's TextView is kept as the view's tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(YipeiSelectHospitalActivity.this).inflate(mLayoutId, null);
				textView = (TextView) convertView.findViewById(mTextViewId);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			textView.setText(mList.get(position).getHospName());
			return convertView;
		}
	}
}
