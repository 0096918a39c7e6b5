/*
 * Shows the doctor's black list and lets each patient be removed from it. onCreate binds the
 * views, registers an observer on the shared DoctorModel and requests the list. The screen is
 * drawn when a data-update message for that request arrives, reading the list back from
 * DoctorModel. A row's remove button sends a delete request, and its success triggers a new list
 * request, so rows are never edited in place.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.base.bean.BlackInfo;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.doctor.model.DoctorModel;

import java.util.List;

/**
 * 黑名单管理的 Activity
 * 
 */
public class BlackListActivity extends BaseActivity {
	@Bind(R.id.black_list_nullLinearLayout)
	LinearLayout nullLinearLayout;
	@Bind(R.id.black_list_noticeLinearLayout)
	LinearLayout noticeLinearLayout;
	@Bind(R.id.black_list_listView)
	ListView listView;
	/**
	 * Kept so the same instance can be removed from DoctorModel in onDestroy.
	 */
	private ObserverWizard observerWizard;
	private IController controller;
	private BlackAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_list);
		// Must run before handleDataUpdateMessage touches the three layout fields.
		ButterKnife.bind(this);
		initTitleBar();
		observerWizard = new ObserverWizard(this, null);
		DoctorModel.getInstance().add(observerWizard);
		controller = new GKController(this, DoctorControllerStrategy.getInstance());
		getBlackList();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("黑名单管理");
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 拉取黑名单
	 */
	private void getBlackList(){
		setLoadingDialogText(R.string.empty_str);
		// No parameters are sent; the handled result comes back as a DOCTOR_BLACK_LIST_CODE data
		// update.
		controller.processCommand(RequestKey.DOCTOR_BLACK_LIST_CODE,null);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorModel.getInstance().remove(observerWizard);
	}
	/**
	 * 将患者移除黑名单
	 * 
	 * @param userId
	 */
	public void removeBlack(int userId) {
		setLoadingDialogText(R.string.empty_str);
		Bundle bundle = new Bundle();
		// The id is sent as a decimal string, e.g. 42 becomes "42".
		bundle.putString("clientid", userId + "");
		controller.processCommand(RequestKey.DOCTOR_DELETE_BLACK_CODE,bundle);
	}
	
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_DELETE_BLACK_CODE:
			// After a successful delete the whole list is fetched again instead of dropping the
			// row locally.
			getBlackList();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_BLACK_LIST_CODE:
			List<BlackInfo.BlackItem> list = DoctorModel.getInstance().getBlackList();
			// A null or empty list shows only the empty-state layout. Otherwise the notice and
			// list are shown, and a new adapter replaces any earlier one.
			if(list == null || list.size() == 0){
				nullLinearLayout.setVisibility(View.VISIBLE);
				noticeLinearLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}else{
				nullLinearLayout.setVisibility(View.GONE);
				noticeLinearLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				adapter = new BlackAdapter(list);
				listView.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}
	
	public class BlackAdapter extends BaseAdapter{

		private List<BlackInfo.BlackItem> list;
		
		public BlackAdapter(List<BlackInfo.BlackItem> datas) {
			list = datas;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they shift whenever the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// A row is inflated and its holder stored as the tag only when no recycled view is
			// passed. A recycled row reuses the holder from its tag.
			if (convertView == null) {
				convertView = View.inflate(BlackListActivity.this, R.layout.black_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final BlackInfo.BlackItem patient = list.get(position);
			int length = patient.getName().length();
			// Names longer than six characters are cut to the first six plus "...", e.g.
			// "Alexander" shows as "Alexan...". getName must not return null here.
			if(length > 6){
				String subName = patient.getName().substring(0, 6);
				viewHolder.textView.setText(subName+"...");
			}else{
				viewHolder.textView.setText(patient.getName());
			}
			PicassoUtil.display(BlackListActivity.this, viewHolder.imageView, patient.getHeadpic());
			// A fresh listener is set on every call so a recycled row's button removes the patient
			// now at this position.
			viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					removeBlack(patient.getClientid());
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			@Bind(R.id.black_item_imageView)
			ImageView imageView;
			@Bind(R.id.black_item_textView)
			TextView textView;
			@Bind(R.id.black_item_removeButton)
			Button removeButton;
			@Bind(R.id.black_item_relativeLayout)
			RelativeLayout relativeLayout;
			ViewHolder(View view) {
				ButterKnife.bind(this,view);
			}
		}
	}
}
