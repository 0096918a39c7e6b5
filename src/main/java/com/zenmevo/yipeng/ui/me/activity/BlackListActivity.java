/*
 * Shows the doctor's blacklist of patients and lets the doctor remove entries. On create it sets
 * up the image loader and sends a request answered by message 50; if that succeeds it stores the
 * list and posts 2001, which picks between the empty layout and a new adapter. Each row's button
 * calls deleteblack, which remembers the row position and sends a removal request answered by
 * message 49. When a removal succeeds, the entry at that position is dropped from patients and
 * message 200 refreshes the adapter.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.BlackInfo;
import com.zenmevo.yipeng.bean.BlackItem;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @explain 黑名单管理界面
 */
@ContentView(R.layout.activity_blacklist)
public class BlackListActivity extends BaseActivity{

	@ViewInject(R.id.gft_list)
	private ListView listview_gft;
	@ViewInject(R.id.sched_null_layout)
	private LinearLayout l_null;
	@ViewInject(R.id.gft_txt)
	private TextView txt_gift;
	private DownLoadImageUtils downLoadImageUtils;
	private Dialog mLoading;
	private List<BlackItem> patients;
	protected Dialog dialog;
	private Dialog mDialog;
	private MyAdapter allAdapter;
	/**
	 * Set by deleteblack and read by case 49; it always holds the position passed in the most
	 * recent removal call.
	 */
	private int posion_remove;
	private ResultInfo info;
	
	@Override
	public void handleMessage(Message msg) {
	   switch(msg.what){
	   case 49:
		   if(msg.obj!=null){
				info = (ResultInfo) msg.obj;
				if(info == null){
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					return;
				}
				if(info.getErrorcode() == 0){
					showToastShort("移除成功");
					// The adapter holds this same list object, so removing from it here is what
					// shortens the displayed rows once 200 calls notifyDataSetChanged.
					patients.remove(posion_remove);
					mHandler.sendEmptyMessage(200);
				}else{
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
		   break;
		   
	   case 50:
		   if(msg.obj!=null){
				BlackInfo blackinfo = (BlackInfo) msg.obj;
				if(blackinfo == null){
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					return;
				}
				if(blackinfo.getErrorcode() == 0){
					patients = blackinfo.getBlacklist();
					// A failed load shows the generic error string, not the server's message.
					mHandler.sendEmptyMessage(2001);
				}else{
					showToastShort(R.string.login_error);
				}
				DialogFactory.dismissDialog(mLoading);
			}
		   break;

		case 2001:
			// For a null or empty list the hint text is kept and the empty layout is shown.
			// An existing adapter is only notified.
			if(patients==null||patients.size()==0){
				txt_gift.setText("");
				l_null.setVisibility(View.VISIBLE);
				txt_gift.setText("加入黑名单的患者，无法再次关注您！");
				if (allAdapter != null) {
					allAdapter.notifyDataSetChanged();
				}
			}else if(patients.size()==0){
				txt_gift.setText("");
				txt_gift.setText("加入黑名单的患者，无法再次关注您！");
				l_null.setVisibility(View.GONE);
				if (allAdapter != null) {
					allAdapter.notifyDataSetChanged();
				}
			}else{
				l_null.setVisibility(View.GONE);
				txt_gift.setText("加入黑名单的患者，无法再次关注您！");
				// Every non-empty load builds a new adapter over the current patients list.
				allAdapter = new MyAdapter(patients);
				listview_gft.setAdapter(allAdapter);
			}
			break;
			
		case 200:
			// Posted only after a successful removal, and removals start only from rows of an
			// existing adapter.
			allAdapter.notifyDataSetChanged();
			break;
	  }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			ViewUtils.inject(this);
			// The patient placeholder image is used both while loading and when loading fails.
			downLoadImageUtils = new DownLoadImageUtils(this);
			downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_patient_icon);
			downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_patient_icon);
			inititle();
			getAllGift();
	}
	
	private void inititle() {
		setCenterText("黑名单管理");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getAllGift(){
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler,2097199));
	}
	
	/**
	 * 移除黑名单
	 * @param id
	 * @param posion
	 */
	public void deleteblack(int id, int posion){
		posion_remove=posion;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The client id goes out as text, so an id of 42 is sent as "42".
		params.add(new BasicNameValuePair("clientid",id+""));
		dialog=DialogFactory.lodingDialog(this, "移除中");
		mController.execute(new UIAsnTask(mHandler, params,2097198));
	}
	
	private class MyAdapter extends BaseAdapter{

		private List<BlackItem> datas;
		public MyAdapter(List<BlackItem> data) {
			datas=data;
		}
		public void setDatas(List<BlackItem> data) {
			this.datas = data;
		}
		@Override
		public int getCount() {
			return datas.size();
		}
		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView==null) {
				convertView=View.inflate(BlackListActivity.this, R.layout.black_item, null);
				viewHolder=new ViewHolder();
				viewHolder.headIV=(ImageView) convertView.findViewById(R.id.mass_msg_item_icon);
				viewHolder.name=(TextView) convertView.findViewById(R.id.mass_msg_item_name_text);
				viewHolder.btn_tianjia=(Button) convertView.findViewById(R.id.doctor_find_item_btn);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			final BlackItem map = datas.get(position);
			int length = map.getName().length();
			// Names longer than 6 characters are cut, so "ABCDEFGH" displays as "ABCDEF...".
			if(length>6){
				String substring = map.getName().substring(0,6);
				viewHolder.name.setText(substring+"...");
			}else{
				viewHolder.name.setText(map.getName());
			}
			// The image URL is the Constant.IMAGE_SEVICEROOT prefix followed by the item's headpic
			// path.
			downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+map.getHeadpic(), viewHolder.headIV);
			viewHolder.btn_tianjia.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the position from this bind, and case 49 later removes that index
					// from patients.
					deleteblack(map.getClientid(),position);
				}
			});
			return convertView;
		}
		private class ViewHolder {
			private ImageView headIV;
			private TextView name;
			private Button btn_tianjia;
		}
	}
	
}
