/*
 * Shows the doctor's follow-up plan templates from the local database in a list, and lets the
 * doctor open, add or delete them. Each onResume rebuilds the list through initListView. When the
 * database is empty on the first pass, it asks the controller to fetch templates from the server;
 * handleMessage then saves the returned templates through DBFactory and reloads the list. The
 * title's right button toggles edit mode, kept in uncompleted, which the adapter reads to show a
 * delete icon on each row, while mSelectMap records which row's confirm button is open. A delete
 * runs through a confirm dialog and a server command, and only a success message removes the
 * template and its items locally.
 */
package com.zenmevo.yipeng.doctor.ui.tool.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.bean.FollowUpTemplateInfo;
import com.zenmevo.base.dao.TemplateDB;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.db.Template;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.activitys.FollowUpPlanNewActivity;
import com.zenmevo.yipeng.doctor.controller.DoctorControllerHWJ;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.DoctorModelHWJ;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 随访计划模板列表
 * 
 */

@ContentView(R.layout.follow_up_template_list)
public class FollowUpTemPlateActivity extends BaseActivity {

	private final String TAG = this.getClass().getSimpleName();

	// 列表界面
	@ViewInject(R.id.follow_up_template_list_lv)
	private ListView mListView;

	// 新建按钮
	@ViewInject(R.id.follow_up_template_new_iv)
	private IButtonView mNewFollowBtn;

	// 接收所有通知的过滤器
	private IObserverFilter mIObserverFilter;

	// 处理命令控制器
	private DoctorControllerHWJ mDoctorControllerHWJ;

	// 观察者
	private ObserverWizard observerWizard;

	private List<Template> templateList;

	private List<TemplateDB> list;

	public FollowUpListAdapter adapter;

	/**
	 * Holds the server result of a failed delete, set on 6040 and read for its error text on 2002.
	 */
	private ResultEntity info2;

	/**
	 * Template data taken from the model on 6036 or 6037; case 200 copies its vts list into the
	 * database.
	 */
	protected FollowUpTemplateInfo info;

	protected Dialog dialog;

	/**
	 * The delete confirmation dialog; both of its buttons dismiss it through this field.
	 */
	protected Dialog mDialog;

	protected Template lisPosition;

	private List<TemplateDB> listWeb;

	/**
	 * True when the starting intent carries "isPlan"; a row tap then starts a plan for the patient
	 * instead of editing the template.
	 */
	private boolean idPlan;


	// 模板添加按钮
	@ViewInject(value = R.id.follow_up_template_list_add_view)
	private LinearLayout templateAdd;

	// 无模板时的显示界面
	@ViewInject(value = R.id.follow_up_template_list_none_view)
	private LinearLayout noneTemplate;

	// 列表下方的按钮布局
	@ViewInject(value = R.id.follow_up_template_listButton)
	private LinearLayout listButtonLL;
	/**
	 * Rows currently shown, reloaded by each initListView; the adapter and the item click listener
	 * both index into it by list position.
	 */
	private List<Template> templates;

	/**
	 * Id of the template whose confirm button was tapped, kept so case 2001 can delete the
	 * matching local rows once the server agrees.
	 */
	private int templateID;

	private int clientId;

	private String clientName;

	private int patientType;

	private PatientFriendDB patientFriendByID;

	// 删除当前按钮
	private boolean isDelete;

	// 关闭界面的广播接收器
	private BroadcastReceiver mFinishReceiver;

	// 编辑标记
	public static final String EDIT_TAG = "edit_group";
	// 模板名称
	public static final String TEMPLATE_NAME = "templatename";
	// 新增标记
	public static final String ADD_TAG = "add_group";
	// 组的名称
	public static final String GROUP_NAME = "name";
	// 模板ID
	public static final String TEMPLATE_ID = "templateid";
	// 组ID
	public static final String GROUP_ID = "id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry extras, since getExtras() returns null otherwise and this call
		// would throw.
		idPlan = getIntent().getExtras().getBoolean("isPlan", false);
		if (idPlan) {
			clientId = getIntent().getExtras().getInt("clientid");
			patientType = getIntent().getExtras().getInt("type");
			// Looks the patient up by id and type; only the name is kept, for the plan screen a
			// row tap opens.
			patientFriendByID = ChatModel.getInstance().getPatientFriendByID(
					clientId, patientType);
			GKLog.e("查看数据patientFriendByID", patientFriendByID + ">>>>>>>>>");
			clientName = patientFriendByID.getName();
		}
		// 初始化Annotations
		ViewUtils.inject(this);

		// Commands sent through this controller report back through the model's observers, which
		// is how replies reach handleMessage.
		mDoctorControllerHWJ = new DoctorControllerHWJ(this);
		// Accepts every tag and parameter, so no model notification is filtered out before
		// handleMessage.
		mIObserverFilter = new IObserverFilter() {

			@Override
			public boolean accept(int tag, Bundle param) {

				return true;
			}
		};
		observerWizard = new ObserverWizard(this, mIObserverFilter);
		// Must be paired with the remove in onDestroy, or the model keeps a reference to this
		// finished screen.
		DoctorModelHWJ.getInstance().add(observerWizard);

		initTitle();
		initView();
		registBrocast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorModelHWJ.getInstance().remove(observerWizard);
		if (mFinishReceiver != null) {
			// Unregistered on the application context because registerReceiver used that same
			// context.
			getApplication().unregisterReceiver(mFinishReceiver);
			mFinishReceiver = null;
		}
	}

	// 点击完成，模板计划界面自动关闭
	private void registBrocast() {
		IntentFilter intent = new IntentFilter();
		intent.addAction("finishiselt");
		mFinishReceiver = new BroadcastReceiver() {

					@Override
					public void onReceive(Context context, Intent intent) {
						// Only the extra "fag" equal to "finish" closes the screen; any other
						// value on the same action is ignored.
						String flag = intent.getStringExtra("fag");
						if ("finish".equals(flag)) {
							FollowUpTemPlateActivity.this.finish();
						}
					}
				};
		FollowUpTemPlateActivity.this.getApplication().registerReceiver(
				mFinishReceiver, intent);
	}

	// 返回值：20表示删除
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (20 == resultCode) {
			// Removes only the template row, not its items, then redraws the adapter with the list
			// it already holds.
			int templatessID = data.getExtras().getInt("templatessID");
			DBFactory.deleteTemplateById(templatessID);
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True means normal mode, with the title showing edit; false means edit mode, where rows show
	 * their delete icon.
	 */
	boolean uncompleted = true;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up templates added or edited in the screens started from
		// here.
		initListView();
	}

	@OnClick({ R.id.follow_up_template_list_add_view })
	public void onclick(View v) {

		switch (v.getId()) {

		// 添加模板
		case R.id.follow_up_template_list_add_view:
			// Started with request code 191, while the new-template button uses 100;
			// onActivityResult checks only the result code, so both are handled alike.
			ActivitySkipUtil.startIntentForResult(this, this,
					FollowUpAddTemPlateActivity.class,
					191);
			break;

		default:
			break;
		}
	}

	private void initView() {
		mNewFollowBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		mNewFollowBtn.setButtonName("新建模板");
		mNewFollowBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到添加模板界面
				ActivitySkipUtil.startIntentForResult(
						FollowUpTemPlateActivity.this,
						FollowUpTemPlateActivity.this,
						FollowUpAddTemPlateActivity.class, 100);
			}
		});
	}

	private void initFollowData() {
		// Sent with no parameters; the reply arrives as 6036 on success or 6037 with an error
		// message.
		mDoctorControllerHWJ.processCommand(RequestKey.DOCTOR_GET_FOLLOW_UP_CODE, null);
	}

	private void initTitle() {
		setCenterText("随访模板");
		setRightLayoutText(R.string.edit);
		setRightLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 切换编辑/完成状态
				if (uncompleted) {
					setRightLayoutText(R.string.done);
					uncompleted = false;
				} else {
					setRightLayoutText(R.string.edit);
					uncompleted = true;
					// Resets keys 0 to size minus 1; getView adds a key for each position it
					// draws, so this closes any open confirmation when edit mode ends.
					for (int i = 0; i < mSelectMap.size(); i++) {
						mSelectMap.put(i, false);
					}
				}
				// The adapter is still null if no list has been built yet, so one is made here
				// before the redraw.
				if (adapter == null) {
					adapter = new FollowUpListAdapter();
				}
				adapter.notifyDataSetChanged();
			}
		});
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Maps a row position to whether its confirm layout is showing; positions shift after a
	 * delete, so the map is cleared then.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	private void initListView() {
		templates = DBFactory.findAllTemplates();
		if (templates != null && templates.size() > 0) {
			// With exactly one template, the title handlers are set again and edit mode and row
			// selections are reset.
			if (templates.size() == 1) {
				initTitle();
				uncompleted = true;
				mSelectMap.clear();
			}

			// 有模板，隐藏无模板的显示界面
			noneTemplate.setVisibility(View.GONE);
			// 显示按钮
			listButtonLL.setVisibility(View.VISIBLE);
			// 显示添加按钮
			templateAdd.setVisibility(View.VISIBLE);

			// A new adapter each time, so rows reflect the freshly loaded templates list.
			adapter = new FollowUpListAdapter();
			mListView.setAdapter(adapter);
			// 点击列表条目，进入详细的模板计划
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// In plan mode the template id and name go with the patient id and name, and
					// no result is awaited.
					if (idPlan) {
						Bundle bundle = new Bundle();
						bundle.putInt("clientId", clientId);
						bundle.putString("clientName", clientName);
						bundle.putInt(
								FollowUpTemPlateActivity.TEMPLATE_ID,
								templates.get(position).getTemplateid());
						bundle.putString(
								"dataName",
								templates.get(position).getTemplatename());

						ActivitySkipUtil.startIntent(
								FollowUpTemPlateActivity.this,
								FollowUpPlanNewActivity.class, bundle);

					} else {

						// 编辑某一模版项目
						Bundle bundle = new Bundle();
						bundle.putInt(FollowUpTemPlateActivity.TEMPLATE_ID,
								templates.get(position).getTemplateid());
						bundle.putString(
								FollowUpTemPlateActivity.TEMPLATE_NAME,
								templates.get(position).getTemplatename());
						// Started for result, so a result code of 20 from the edit screen removes
						// the template in onActivityResult.
						ActivitySkipUtil.startIntentForResult(
								FollowUpTemPlateActivity.this,
								FollowUpTemPlateActivity.this,
								FollowUpAdit2TemPlateActivity.class, bundle,
								100);
					}

				}
			});
		} else {
			// first is true until case 200 runs and again after a failed delete. So an empty
			// database fetches from the server once; if the server then returns zero templates,
			// case 200 sets first to false and this reload shows the empty view.
			if (first) {
				initFollowData();
				initTitle();
				uncompleted = true;
				mSelectMap.clear();
			} else {
				// 无模板，显示无模板的显示界面
				noneTemplate.setVisibility(View.VISIBLE);
				// 隐藏按钮
				listButtonLL.setVisibility(View.GONE);
				// 隐藏添加按钮
				templateAdd.setVisibility(View.GONE);

				// Replaces the edit toggle with a no-op, so the title button does nothing while
				// there are no templates.
				setRightLayoutOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}

		}

	}

	private boolean first = true;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// 6002 opens a loading dialog kept in dialog; 6003 dismisses it, and 6004 shows an error
		// and then posts 6003.
		case 6002:
			dialog = DialogFactory.lodingDialog(this, "请求中");
			break;

		case 6003:
			DialogFactory.dismissDialog(dialog);
			break;

		case 6004:
			showToastShort(R.string.login_error);
			mHandler.sendEmptyMessage(6003);
			break;

		case 6036:
			info = DoctorModelHWJ.getInstance().getFollowNew();
			// Processing is passed to case 200 through the handler queue instead of running
			// inline.
			mHandler.sendEmptyMessage(200);
			break;
		case 6037:
			info = DoctorModelHWJ.getInstance().getFollowNew();
			showToastShort(info.getErrormsg());
			break;
		// 处理请求成功的操作
		case 200:
			first = false;

			// Each server template is saved with the logged-in doctor's id, and the list is then
			// rebuilt from the database rather than from the server data.
			listWeb = info.getVts();
			for (int i = 0; i < listWeb.size(); i++) {
				Template template = new Template();
				template.setTemplateid(listWeb.get(i).getId());
				template.setTemplatename(listWeb.get(i).getName());
				template.setDoctorId(LoginDoctorModel.getInstance()
						.getLoginDoctor().getId());
				DBFactory.saveFollowTemplate(template);
			}
			initListView();
			break;
		// 删除
		case 6039:
			// Removing the template locally waits for this server success, so a failed request
			// leaves local data as it was.
			mHandler.sendEmptyMessage(2001);
			break;
		// 执行删除数据库操作
		case 2001:
			showToastShort("删除成功");
			// Uses templateID set when the confirm button was tapped; the template's items are
			// removed with it.
			DBFactory.deleteTemplateById(templateID);
			DBFactory.deleteTemplateItemsById(templateID);
			mSelectMap.clear();
			initListView();
			break;
		// 删除失败
		case 6040:
			info2 = DoctorModelHWJ.getInstance().getResultInfo();
			mHandler.sendEmptyMessage(2002);
			break;
		// 删除失败处理
		case 2002:
			showToastShort(info2.getErrormsg());
			// Resetting first lets the reload fetch from the server again if the local database
			// has become empty.
			first = true;
			initListView();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds rows from the templates field, which initListView replaces before it sets a new
	 * adapter.
	 */
	private class FollowUpListAdapter extends BaseAdapter {
		/**
		 * Shared across calls, but each getView sets it from the row's tag before use, so it
		 * always refers to the row being drawn.
		 */
		MyViewHodler holder = null;

		/**
		 * The position is ignored; every row is redrawn.
		 */
		public void notifyDataSetChanged(int position) {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return templates.size();
		}

		@Override
		public Object getItem(int position) {
			return templates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (null == convertView) {
				holder = new MyViewHodler();
				convertView = LayoutInflater.from(
						FollowUpTemPlateActivity.this).inflate(
						R.layout.follow_up_template_list_item, null);

				holder.editeLayout = (LinearLayout) convertView
						.findViewById(R.id.patient_group_function_linearLayout);
				holder.nameData = (TextView) convertView
						.findViewById(R.id.follow_up_template_list_item_content_tv);
				holder.ibPre = (ImageButton) convertView
						.findViewById(R.id.follow_up_template_list_item_delete_ibtn);
				holder.ibAft = (ImageButton) convertView
						.findViewById(R.id.follow_up_template_list_item_delete_sure_ibtn);

				convertView.setTag(holder);
			} else {
				holder = (MyViewHodler) convertView.getTag();
			}
			holder.nameData.setText(templates.get(position).getTemplatename());

			// The delete icon appears only in edit mode; the confirm layout below also depends on
			// mSelectMap.
			if (!uncompleted) {
				holder.ibPre.setVisibility(View.VISIBLE);
			} else {
				holder.ibPre.setVisibility(View.GONE);
			}
			// Listeners are set on every getView because a recycled row may now stand at a
			// different position, which the listener captures.
			holder.ibPre.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only one row's confirmation can be open at a time. A tap opens the tapped
					// row, or closes it if it is already open.
					final boolean wasOpen = Boolean.TRUE.equals(mSelectMap.get(position));
					for (int i = 0; i < mSelectMap.size(); i++) {
						mSelectMap.put(i, false);
					}
					if (!wasOpen) {
						mSelectMap.put(position, true);
						isDelete = true;
					} else {
						mSelectMap.put(position, false);
						isDelete = false;
					}
					notifyDataSetChanged();
				}

			});

			// A missing key defaults to false, so the unboxing on the next check cannot hit a
			// null.
			if (!mSelectMap.containsKey(position)) {
				mSelectMap.put(position, false);
			}

			if (mSelectMap.get(position)) {
				holder.editeLayout.setVisibility(View.VISIBLE);
				holder.ibPre.setBackgroundResource(R.drawable.icon_delete_v);
			} else {
				// INVISIBLE rather than GONE keeps the row's layout the same size whether or not
				// the confirm layout shows.
				holder.editeLayout.setVisibility(View.INVISIBLE);
				holder.ibPre.setBackgroundResource(R.drawable.icon_delete_h);
			}
			holder.ibAft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The id is recorded before the dialog opens, because case 2001 later reads it
					// to delete the local rows.
					templateID = templates.get(position).getTemplateid();
					toastDialog(templates.get(position).getTemplatename(),
							templates.get(position).getTemplateid());
				}

			});
			return convertView;
		}

		public class MyViewHodler {
			private LinearLayout editeLayout;
			public TextView nameData;
			public ImageButton ibPre;
			public ImageButton ibAft;
		}

		/**
		 * The first listener only cancels; the second dismisses the dialog and then sends the
		 * delete for groupId, which is a template id.
		 */
		private void toastDialog(String name, final int groupId) {
			mDialog = DialogFactory.showMessageDialogNew(
					FollowUpTemPlateActivity.this, "确定删除(" + name + ")吗？",
					Gravity.CENTER, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							delete(groupId);
						}

					}, View.GONE, Gravity.NO_GRAVITY, "取消", "确定", 18, "提示");

		}

		private Bundle bundle;

		/**
		 * 删除当前条目
		 * 
		 * @param groupId
		 */
		protected void delete(int groupId) {
			// A new bundle per delete; the server reply comes back as 6039 on success or 6040 on
			// failure.
			bundle = new Bundle();
			// Command DOCTOR_DELETE_FOLLOW_UP_CODE takes the template id as a string.
			bundle.putString(FollowUpTemPlateActivity.TEMPLATE_ID, groupId
					+ "");
			mDoctorControllerHWJ.processCommand(
					RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE, bundle);

		}

		protected Dialog mLoading;
		private List<NameValuePair> params;

	}

}
