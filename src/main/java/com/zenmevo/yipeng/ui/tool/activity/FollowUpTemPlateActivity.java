/*
 * Shows the doctor's follow-up templates stored in the local database, lets the user open, create
 * or delete them, and fills the database from the server when it is first found empty. onResume
 * rebuilds the list through initListView, which reads the database and either shows rows, requests
 * the server list once while first is true, or shows the empty view. Server replies arrive in
 * handleMessage: a template list is saved and the list rebuilt, and a delete reply removes the
 * template locally or, on an error code, clears local templates so the next rebuild fetches again.
 */
package com.zenmevo.yipeng.ui.tool.activity;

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
import com.zenmevo.yipeng.bean.FollowNew;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.bean.db.Template;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.activitys.FollowUpPlanNewActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.follow_up_template_list)
public class FollowUpTemPlateActivity extends BaseActivity {

	@ViewInject(R.id.follow_up_template_new_iv)
	private IButtonView mNewFollowBtn;// 新建随访模板按钮

	@ViewInject(R.id.follow_up_template_list_lv)
	private ListView mListView;// 模板列表

	private List<Template> templateList; // 模板列表数据
	private final String TAG = this.getClass().getSimpleName();
	// 编辑按钮
	boolean uncompleted = true;
	// 分组列表
	public FollowUpListAdapter adapter;
	
	private List<Template> templates;
	private int clientId;//患者id
	private String clientName;//患者姓名
	private boolean idPlan;//是否是计划的那种跳转过来的
	private BroadcastReceiver mFinishReceiver;//关闭界面的广播接收器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras must be present because getExtras() is dereferenced directly, so starting this
		// screen without a bundle crashes here. A missing isPlan reads as false, which opens
		// templates for editing rather than for a plan.
		idPlan = getIntent().getExtras().getBoolean("isPlan");
		clientId = getIntent().getExtras().getInt("clientId");
		clientName = getIntent().getExtras().getString("clientName");
		// Injection must run before initTitle and initView, which use the injected views.
		ViewUtils.inject(FollowUpTemPlateActivity.this);
		initTitle();
		initView();
		this.registBrocast();
	}

	private void initData() {
		initFollowData();
	}

	private void registBrocast() {
		IntentFilter intent = new IntentFilter();
		intent.addAction("finishiselt");
		mFinishReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String flag = intent.getStringExtra("fag");
				if ("finish".equals(flag)) {
					finish();
				}
			}
		};
		// Registered on the application context rather than the activity, so onDestroy must
		// unregister it or the receiver outlives the activity. Another screen closes this one by
		// sending action finishiselt with extra fag set to finish.
		getApplication().registerReceiver(mFinishReceiver, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getApplication().unregisterReceiver(mFinishReceiver);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any launched screen returning 20 with a templatessID
		// extra deletes that template locally. The list itself is reread in onResume, which runs
		// after this callback when the activity returns to the front.
		if(20 == resultCode){
			int templatessID = data.getExtras().getInt("templatessID");
			DBFactory.deleteTemplateById(templatessID);
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on every resume makes templates added or edited in screens started from here
		// show up on return.
		initListView();
	}

	@OnClick({ R.id.follow_up_template_list_add_view})
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.follow_up_template_list_add_view:
			// Uses request code 191, while the green button uses 100; onActivityResult does not
			// tell them apart.
			ISkipActivityUtil.startIntentForResult(FollowUpTemPlateActivity.this,this,
					FollowUpAddTemPlateActivity.class, 191);
			break;

		default:
			break;
		}
	}
  
	// 随访编辑按钮
	@ViewInject(R.id.follow_up_template_listButton)
	private LinearLayout listButtonLL;
	@ViewInject(R.id.follow_up_template_list_add_view)
	private LinearLayout templateAdd;
	// 初始创建btn的随访模板
	@ViewInject(R.id.follow_up_template_list_none_view)
	private LinearLayout noneTemplate;

	private void initView(){
		mNewFollowBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		mNewFollowBtn.setButtonName("新建模板");
		mNewFollowBtn.setButtonOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ISkipActivityUtil.startIntentForResult(
						FollowUpTemPlateActivity.this,
						FollowUpTemPlateActivity.this,
						FollowUpAddTemPlateActivity.class, 100);

			}
		});
	}


	protected FollowNew info;
	protected Dialog dialog2;

	private void initFollowData() {
		dialog2 = DialogFactory.lodingDialog(this, "请求中");
		// The loading dialog is kept in dialog2 so case 75 of handleMessage can dismiss it.
		mController.execute(new UIAsnTask(mHandler, 2097225));
	}
	/**
	 * 设置随访分类标题
	 */
	private void initTitle() {
		this.setCenterText("随访模板");
		setRightText("编辑");
		setRightTextOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uncompleted) {
					FollowUpTemPlateActivity.this.setRightText("完成");
					uncompleted = false;
				} else {
					FollowUpTemPlateActivity.this.setRightText("编辑");
					uncompleted = true;
					// Leaving edit mode closes every row's delete confirmation; the keys are the
					// row positions 0 to size-1, as getView fills them.
					for (int i = 0; i < mSelectMap.size(); i++) {
						mSelectMap.put(i, false);
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});

		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	public static final String TEMPLATE_ID = "templateid";
	public static final String TEMPLATE_NAME = "templatename";
	public static final String GROUP_ID = "id";
	public static final String GROUP_NAME = "name";
	public static final String ADD_TAG = "add_group";
	public static final String EDIT_TAG = "edit_group";

	private List<FollowNew.Vt> list;
	private List<FollowNew.Vt> listWeb;
	private int templateID;
	private boolean isDelete;

	/**
	 * Maps a row position to whether that row's delete confirmation layout is open; getView adds a
	 * false entry for each position it draws.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	/**
	 * 加载分组ListView
	 */
	@SuppressWarnings("unchecked")
	private void initListView() {
		templates = DBFactory.findAllTemplates();
		if (templates != null && templates.size() > 0) {
			// With a single template left, for example after deleting down from two, edit mode and
			// open rows are reset so the title shows 编辑 again.
			if (templates.size() == 1) {
				initTitle();// 刷新编辑按钮
				uncompleted = true;
				mSelectMap.clear();
			}
			noneTemplate.setVisibility(View.GONE);
			listButtonLL.setVisibility(View.VISIBLE);
			templateAdd.setVisibility(View.VISIBLE);
			// A new adapter is made on each rebuild so it reads the freshly loaded templates list.
			adapter = new FollowUpListAdapter();
			mListView.setAdapter(adapter);
			

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// In plan mode the chosen template goes with the client id and name to the
					// plan screen; otherwise the template opens for editing with request code 100.
					if(idPlan){
						Bundle bundle = new Bundle();
						bundle.putInt("clientId", clientId);
						bundle.putString("clientName", clientName);
						bundle.putInt("templateid", templates.get(position).getTemplateid());
						bundle.putString("dataName", templates.get(position).getTemplatename());
						ISkipActivityUtil.startIntent(FollowUpTemPlateActivity.this, FollowUpPlanNewActivity.class, bundle);
					}else{
						Bundle bundle = new Bundle();
						bundle.putInt(TEMPLATE_ID, templates.get(position).getTemplateid());
						bundle.putString(TEMPLATE_NAME, templates
								.get(position).getTemplatename());
						ISkipActivityUtil.startIntentForResult(
								FollowUpTemPlateActivity.this,
								FollowUpTemPlateActivity.this,
								FollowUpAdit2TemPlateActivity.class, bundle, 100);
					}
				}
			});

		} else if (first) {
			// The database is empty and the server has not been asked yet, so the list is
			// requested; case 200 clears first before rebuilding, so an empty server reply ends in
			// the empty view.
			initFollowData();// 初始化访问数据
			initTitle();// 刷新编辑按钮
			uncompleted = true;
			mSelectMap.clear();
		} else {
			noneTemplate.setVisibility(View.VISIBLE);
			listButtonLL.setVisibility(View.GONE);
			templateAdd.setVisibility(View.GONE);
			// With nothing to edit, the title button gets a listener that does nothing; initTitle
			// restores the toggle when a later rebuild calls it.
			setRightTextOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

	}

	private boolean first = true;
	protected Template lisPosition;
	private class FollowUpListAdapter extends BaseAdapter {
		protected Dialog mLoading;
		private List<NameValuePair> params;

		/**
		 * The position is ignored and the whole list is redrawn.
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
		/**
		 * One holder field is shared by all rows; each getView call reassigns it before use, and
		 * the click listeners capture position rather than the holder.
		 */
		MyViewHodler holder = null;
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				holder = new MyViewHodler();
				convertView = LayoutInflater.from(FollowUpTemPlateActivity.this)
						.inflate(R.layout.follow_up_template_list_item, null);
				holder.editeLayout = (LinearLayout) convertView.findViewById(R.id.group_edit_layout);
				holder.nameData = (TextView) convertView.findViewById(R.id.follow_up_template_list_item_content_tv);
				holder.ibPre = (ImageButton)convertView.findViewById(R.id.follow_up_template_list_item_delete_ibtn);
				holder.ibAft = (ImageButton)convertView.findViewById(R.id.follow_up_template_list_item_delete_sure_ibtn);
				convertView.setTag(holder);
			} else {
				holder = (MyViewHodler) convertView.getTag();
			}

			holder.nameData.setText(templates.get(position).getTemplatename());
			if (!uncompleted) {
				
				holder.ibPre.setVisibility(View.VISIBLE);
			}else{
				holder.ibPre.setVisibility(View.GONE);
			}
			
			holder.ibPre.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every row is closed first, so at most one row is open. A tap opens the tapped
					// row, or closes it if it is already open.
					boolean wasOpen = Boolean.TRUE.equals(mSelectMap.get(position));
					for(int i = 0;i < mSelectMap.size();i++){
						mSelectMap.put(i, false);
					}
					if(!wasOpen){
						mSelectMap.put(position, true);
						isDelete = true;
					}else{
						mSelectMap.put(position, false);
						isDelete = false;
					}
					notifyDataSetChanged();
				}
			});

			// Ensures the key exists so the unboxing in the next check never meets null.
			if (!mSelectMap.containsKey(position)) {
				mSelectMap.put(position, false);
			}

			if (mSelectMap.get(position)) {
				holder.editeLayout.setVisibility(View.VISIBLE);
				holder.ibPre.setBackgroundResource(R.drawable.icon_delete_v);
			} else {
				holder.editeLayout.setVisibility(View.INVISIBLE);
				holder.ibPre.setBackgroundResource(R.drawable.icon_delete_h);
			}
			holder.ibAft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stored on the activity so handleMessage cases 2001 and 2002 know which
					// template's local rows to delete once the server replies.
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

		private void toastDialog(String name, final int groupId) {
			// Kept in the activity's dialog field so the confirm listener can dismiss it; delete
			// later replaces it with the loading dialog.
			dialog = DialogFactory.showMessageDialog(
					FollowUpTemPlateActivity.this, "确定删除(" + name + ")吗？",
					Gravity.CENTER, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							delete(groupId);
						}
					});
		}

		protected void delete(int groupId) {
			params = new ArrayList<NameValuePair>();
			// The id is sent as a decimal string under templateid, and the loading dialog is
			// stored in dialog so case 109 closes it.
			params.add(new BasicNameValuePair("templateid", groupId + ""));
			mLoading = DialogFactory.lodingDialog(
					FollowUpTemPlateActivity.this, "正在删除");
			FollowUpTemPlateActivity.this.mController.execute(new UIAsnTask(
					mHandler, params, 2097259));
			dialog = mLoading;
		}

	}

	protected Dialog dialog;

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 75:
			// A FollowNew reply with error code 0 posts 200, so saving happens in a separate
			// message; otherwise its error text is shown, and the loading dialog is closed either
			// way.
			if (message.obj == null)
				break;
			info = (FollowNew) message.obj;
			if (info == null) {
				DialogFactory.dismissDialog(dialog);
				showToastShort(R.string.login_error);
				break;
			}
			if (info.getErrorcode() == 0) {
				mHandler.sendEmptyMessage(200);
			} else {
				showToastShort(info.getErrormsg());
			}
			DialogFactory.dismissDialog(dialog2);
			break;
		case 200:
			// Cleared before the rebuild so an empty server list shows the empty view instead of
			// requesting again.
			first = false;
			// Each server entry becomes a local Template row with its id, name and the doctor id
			// read from preferences (default 0); the rebuild then reads them back from the
			// database.
			listWeb = info.getVts();
			for (int i = 0; i < listWeb.size(); i++) {
				Template template = new Template();
				template.setTemplateid(listWeb.get(i).getId());
				template.setTemplatename(listWeb.get(i).getName());
				template.setDoctorId(Integer.parseInt(ISpfUtil.getValue(this, "dcotor_id", 0).toString()));
				DBFactory.saveFollowTemplate(template);
			}
			initListView();
			break;
		case 2001:

			showToastShort("删除成功");
			// Removes the template and its items locally, then clears the selection, since row
			// positions shift once a row disappears.
			DBFactory.deleteTemplateById(templateID);
			DBFactory.deleteTemplateItemsById(templateID);
			mSelectMap.clear();
			initListView();
			break;
		case 2002:

			// When the server rejects the delete, every local template is dropped and first is
			// set, so the rebuild finds an empty database and fetches the server list again.
			DBFactory.deleteAllTemplate();
			DBFactory.deleteTemplateItemsById(templateID);
			first = true;
			initListView();
			break;
		case 109:
			// Closes the deleting dialog before reading the reply; error code 0 goes on to 2001,
			// any other code to 2002.
			DialogFactory.dismissDialog(dialog);
			if (message.obj == null)
				break;
			ResultInfo resultInfo = (ResultInfo) message.obj;
			if (resultInfo == null) {
				DialogFactory.dismissDialog(dialog);
				showToastShort(R.string.login_error);
				break;
			}
			if (resultInfo.getErrorcode() == 0) {
				mHandler.sendEmptyMessage(2001);
			} else {
				mHandler.sendEmptyMessage(2002);
			}
			break;

		default:
			break;
		}
	}
	
}
