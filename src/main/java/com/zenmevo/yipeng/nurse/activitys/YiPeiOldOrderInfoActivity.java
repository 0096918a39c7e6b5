/*
 * Shows one nurse order's details and moves its service status forward from a single screen.
 * onCreate reads the record id, a WHERE mode and the intent's status, then builds the title bar
 * and bottom buttons, and initData sends command 355. When the detail model reports 355, the list
 * header, the service-content WebView and the track list are filled from the loaded
 * OrderDetailInfo. The bottom button changes the status through confirm dialogs (command 356,
 * after which the whole screen reloads), and the contact button sends a note through a
 * package-scoped broadcast that comes back to this instance (command 359). The title menu opens
 * renewal (362), case upload, plan and summary screens, and any screen started for result re-runs
 * 355 when it returns.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.OrderDetailInfo;
import com.zenmevo.base.bean.OrderDetailInfo.Tracks;
import com.zenmevo.yipeng.base.common.AsyncImageLoader;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.ui.SwitchButtonView;
import com.zenmevo.yipeng.nurse.bean.OrderRenewTypeInfo;
import com.zenmevo.yipeng.nurse.controller.NurseOrderController;
import com.zenmevo.yipeng.nurse.controller.RenewServiceController2;
import com.zenmevo.yipeng.nurse.model.NurseOrderDetailModel;
import com.zenmevo.yipeng.nurse.model.RenewServiceModel;
import com.zenmevo.yipeng.nurse.order.activitys.YiPeiServicePlanActivity;
import com.zenmevo.yipeng.nurse.order.activitys.YiPeiServiceSummaryActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

/** @category 详细订单信息二级页面   */



@ContentView(R.layout.activity_orderinfo)
public class YiPeiOldOrderInfoActivity extends BaseActivity implements OnClickListener{
	
	
	/**
	 * Raw ID card number from the last loaded member; settop masks it only when it has exactly
	 * ID_CARD_LENGTH characters.
	 */
	private String idCard;
	/**
	 * Note text from the notice popup, stored when the user confirms and read by notice() once the
	 * broadcast comes back; being static, it is one value shared by every instance of this
	 * activity.
	 */
	private static String content;
	/**
	 * Request bundle built in initData holding "recordid"; onActivityResult resends command 355
	 * with it, so it must be set before any started screen returns.
	 */
	private Bundle mBundle;
	/**
	 * Scratch bundle reassigned on each popup-menu click in onClick.
	 */
	private Bundle bundle;
	/**底部layoutInfo*/
	@ViewInject(R.id.list_renzheng_layout)
	private LinearLayout li_btn;
	/**开始服务的布局*/
	@ViewInject(R.id.txt_renzheng_main)
	private Button btn_yiyuan;
	/**
	 * Holds whichever confirm dialog was shown last; each dialog's buttons dismiss it through this
	 * field, so a newer dialog replaces the reference.
	 */
	private Dialog mDialog;
	/**服务内容的WebView网页*/
	@ViewInject(R.id.txt_web)
	private WebView txt_web;
	/** 订单中心二级页面详情页*/
	@ViewInject(R.id.orderinfo_list)
	private ListView listview;
	private OrderRecieveAdapter adapter;
	/**
	 * Loaded order detail; null until the first 355 update arrives, which is why the renew header
	 * click checks it.
	 */
	private OrderDetailInfo info;
	private List<NameValuePair> mparams;
	private Dialog mLoading;
	private final String TAG = getClass().getSimpleName();
	private NurseOrderController mNurseOrderController;
	/**
	 * Order record id from the intent extra "ID" (0 if absent); every controller request from this
	 * screen is keyed by it.
	 */
	private int ID;
	/**底部联系客户的按钮*/
	@ViewInject(R.id.delete_button)
	private Button btn_kehu;
	
	/**
	 * Title-bar menu popup, kept so dismissPopupWindow can close it after a menu entry is used.
	 */
	private PopupWindow mPopupWindow;
	/**订单状态详情、服务内容*/
	private SwitchButtonView mBtnView;
	/**
	 * Current list header, kept so settop can remove it before adding a new one on reload instead
	 * of stacking headers.
	 */
	private View headView;
	private final int ID_CARD_LENGTH = 18; 
	/**
	 * Screen mode from the intent: 1 hides the bottom buttons and limits the title menu, while any
	 * other value gets the menu with phone and renewal entries.
	 */
	private int WHERE = 0;
	/**
	 * Service track status; it starts from the intent and is overwritten by the server value in
	 * settop. The values 6, 7, 8, 9 and 10 each change the buttons or the menu.
	 */
	private int ServiceTrackStatus ;
	private OrderRenewTypeInfo mRenewTypePriceInfo;
	/**
	 * Server record id as a string, used by the renewal request and the renewal screens.
	 */
	private String mRecordId;
	/**
	 * A value of 1 shows the service plan entry in the title menu; isNeedServiceSummary works the
	 * same way for the summary entry.
	 */
	private int isNeedServicePlan;
	private int isNeedServiceSummary;
	/**
	 * Observer created once in initData and attached to both models only between onResume and
	 * onPause.
	 */
	private ObserverWizard mObserverWizard;
	private YiPeiReceiveBrocast brocast;
	private RenewServiceController2 mRenewServiceController2;
	private String phone,substring,substring2;
	/**
	 * Random per-instance token put into the notice broadcast; the receiver acts only on a
	 * matching token, so a broadcast from another instance of this screen does not send this
	 * order's note.
	 */
	private final String mNoticeToken = UUID.randomUUID().toString();
	/**
	 * MIME type and charset passed to the WebView together with the wrapped service-content HTML.
	 */
	final String mimeType = "text/html";
	final String encoding = "UTF-8";

	/**
	 * Shows the loading dialog as each controller command starts; the success and fail handlers
	 * dismiss it.
	 */
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		mLoading.show();
	}
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mLoading.dismiss();
		// 356 is the status change, and on success the whole screen reloads through initData so
		// the buttons reflect the new status; 359 is the sent note.
		if(msg.what == 356){
			initData();
		}else if (msg.what == 359) {
			showToastShort("发送成功！");
		}

	
		
	}
	
	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
			mLoading.dismiss();
		// Failure messages carry a Bundle in msg.obj whose "error_message" entry is shown as a
		// toast.
		Bundle bundle = (Bundle) msg.obj;
		String errorMsg = bundle.getString("error_message");
		showToastShort(errorMsg);
		
	}
	
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		// 355 is the order detail load: copy the ids and the plan and summary flags that the menu
		// needs, then rebuild the header and the list.
		if(msg.what == 355){ 
			info = NurseOrderDetailModel.getInstance().getOrderInfoInfo();
			mRecordId = String.valueOf(info.getRecord().getId());
			isNeedServicePlan = info.getRecord().getIsNeedServicePlan();
			isNeedServiceSummary = info.getRecord().getIsNeedServiceSummary();
			initListView();
		}else if (msg.what == 362) {
			mRenewTypePriceInfo = RenewServiceModel.getInstance().get();
			// isPayNot 0 means there is no unpaid renewal, so the renew screen opens for result
			// with request code 1; 1 means an unpaid renewal exists and a dialog offers to view
			// it; any other value does nothing.
			if (mRenewTypePriceInfo.getIsPayNot() == 0) {
				Bundle bundle = new Bundle();
				bundle.putString("recordId", mRecordId);
				bundle.putSerializable("renewConfig", mRenewTypePriceInfo.getRenewConfig());
				ActivitySkipUtil.startIntentForResult(this, this, YiPeiRenewServiceActivity.class, bundle,
								1);
			} else if (mRenewTypePriceInfo.getIsPayNot() == 1) {
				createDialog();
			}
		}
	}
	
	/**
	 * Warning dialog for an existing unpaid renewal: the left button only closes it, and the right
	 * one opens the renewal detail for getPayNotRenewId() for result, so returning reloads the
	 * order.
	 */
	private void createDialog(){
		mDialog = DialogFactory.showMessageDialogNew(YiPeiOldOrderInfoActivity.this, "当前存在未支付的续费记录，不能续费，请点击查看",
				Gravity.CENTER,new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						Bundle bundle = new Bundle();
						bundle.putLong("renewId", mRenewTypePriceInfo.getPayNotRenewId());
						bundle.putInt("orderStatus",WHERE);
						ActivitySkipUtil.startIntentForResult(YiPeiOldOrderInfoActivity.this, YiPeiOldOrderInfoActivity.this, YiPeiRenewServiceDetailActivity.class,
								bundle, 1);
					}
				}, View.GONE, View.VISIBLE, "我知道了", "点击查看", 18f, "提示");
	}
	
	/**
	 * initData runs before onResume, so mObserverWizard already exists when onResume attaches it
	 * to the models.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		ID =getIntent().getIntExtra("ID", 0);
		WHERE = getIntent().getIntExtra("WHERE", 0);
		ServiceTrackStatus = getIntent().getIntExtra("ServiceTrackStatus", 0);
		initView();
		initData();
		registBrocast();
	}
	
	
		//注册
		private void registBrocast() {
			// Listens for the notice broadcast sent by the popup's confirm button; it is
			// registered in onCreate and unregistered in onDestroy.
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("com.zenmevo.yp.notice.view");
			brocast = new YiPeiReceiveBrocast();
			this.registerReceiver(brocast, mFilter);
		}
	 
		
		//注销
		@Override
		protected void onDestroy() {
			// Unregisters the receiver registered in onCreate; the two calls must stay paired.
			super.onDestroy();
			this.unregisterReceiver(brocast);
		}

	private void initView() {
		
		GKLog.e("查看数据", WHERE+"============================"+ServiceTrackStatus);
		 // With WHERE 1 the title menu appears only at status 7 and the bottom button bar is
		 // hidden (8 is View.GONE); any other WHERE always gets the menu.
		 if(WHERE == 1) {
        	 if (ServiceTrackStatus == 7) {
        		setRightLayout01Button(R.drawable.chat_msg_title_more_n);
        		setRightLayout01OnClickListener(new OnClickListener(){

    				@Override
    				public void onClick(View v) {
    					initPopupwindow();
    				}
        		});
        	}
        	
         	li_btn.setVisibility(8);
         }else {
        	 setRightLayout01Button(R.drawable.chat_msg_title_more_n);
     		setRightLayout01OnClickListener(new OnClickListener(){

 				@Override
 				public void onClick(View v) {
 					initPopupwindow();	
 				}
     		});
         }
		setLeftLayoutOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YiPeiOldOrderInfoActivity.this.finish();
			}
		});
		// Two-tab switch in the title: the left tab shows the track list and the right one the
		// service-content WebView.
		mBtnView = new SwitchButtonView(this);
		mBtnView.setLeftBtnText("订单详情" );
		mBtnView.setRightBtnText("服务内容"  );
		addCenterLayout(mBtnView);
		setListener();
		btn_yiyuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bottom button moves the order forward from the status it holds: 6 asks to
				// start and sends 9, 9 asks to end and sends 10, and any other status asks whether
				// the nurse has reached the hospital and sends 6. Each send goes through tixing
				// and, on success, reloads the screen.
				if (ServiceTrackStatus == 6 ) {
		        	
		        	mDialog = DialogFactory.showMessageDialogNew(YiPeiOldOrderInfoActivity.this, "是否确定开始服务",
		                    Gravity.CENTER,new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									mDialog.dismiss();
									
								}
							}, new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									mDialog.dismiss();
									tixing(9);
								}
							}, View.GONE, View.VISIBLE, "否", "是", 18f, "提示");
		        } else if (ServiceTrackStatus  == 9) {
		        
		        	mDialog = DialogFactory.showMessageDialogNew(YiPeiOldOrderInfoActivity.this, "您是否确定结束服务？",
		                    Gravity.CENTER, new OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                            mDialog.dismiss();
		    			
		                        }
		                    }, new OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                           mDialog.dismiss();
		                           tixing(10);
		                        }
		                    }, View.GONE, View.VISIBLE, "否", "是", 18f, "提示");
		        	
		        
		        } else {
		        	
		        	mDialog = DialogFactory.showMessageDialogNew(YiPeiOldOrderInfoActivity.this,"您是否已到达客户看诊医院？",
		                    Gravity.CENTER,  new OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                        	mDialog.dismiss();
		                        }
		                    }, new OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                        	mDialog.dismiss();
		                        
		                            tixing(6);
		                        }
		                    }, View.GONE, View.VISIBLE, "否", "是", 18f, "提示");
		        }
			}
		});
      	
//显示发送提醒信息的框
		btn_kehu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the note popup anchored on the clicked button; confirming it triggers the
				// broadcast that leads to command 359.
				shownoticePopWindown(v,YiPeiOldOrderInfoActivity.this);
			}
		});
	}

	private void setListener() {
		// The two tabs only toggle visibility; both views keep their content, so switching needs
		// no reload.
		mBtnView.setLeftBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mBtnView.showLeftView();
				listview.setVisibility(View.VISIBLE);
				txt_web.setVisibility(View.GONE);
			}
		});
		mBtnView.setRightBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mBtnView.showRightView();
				listview.setVisibility(View.GONE);
				txt_web.setVisibility(View.VISIBLE);
			}
		});
		
}
	// 适配器
		public void initListView() {
			// Rebuilds the header, then sets a fresh adapter over the loaded tracks; this runs on
			// each 355 update.
			settop();
			adapter = new OrderRecieveAdapter(this, info.getTracks(), listview);
			listview.setAdapter(adapter);
			
		}
		/**套餐信息的listviewHead*/
		public void settop(){
			// Removes the previous header before inflating a new one, then fills it from info,
			// which must already be loaded here.
			if (listview.getHeaderViewsCount() > 0 && headView != null) {
				listview.removeHeaderView(headView);
			}
			headView = LayoutInflater.from(this).inflate(R.layout.activity_order_center_head, listview, false);
			listview.addHeaderView(headView, null, true);
			((LinearLayout)headView.findViewById(R.id.ll_renew)).setOnClickListener(new OnClickListener() {
				
				// Opens the renewal list for result; the info check skips the click until the
				// order is loaded.
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					if (info != null) {
						bundle.putString("recordId", mRecordId);
						bundle.putInt("orderStatus",WHERE);
						ActivitySkipUtil.startIntentForResult(YiPeiOldOrderInfoActivity.this, YiPeiOldOrderInfoActivity.this, YiPeiRenewServiceListActivity.class, bundle,
								1);
					}
				}
			});
			((TextView)headView.findViewById(R.id.tv_no_pay)).setText(info.getRenew().getPayNot());
			((TextView)headView.findViewById(R.id.tv_has_pay)).setText(info.getRenew().getPayYes());
			((TextView)headView.findViewById(R.id.dingdanhao)).setText(info.getRecord().getOrderNo());
			((TextView)headView.findViewById(R.id.order_hospital_textView)).setText(info.getRecord().getPackageName());
			((TextView)headView.findViewById(R.id.topname)).setText(info.getRecord().getHospitalName());
			((TextView)headView.findViewById(R.id.order_service_time_textView)).setText(info.getRecord().getDepartmentName());
			((TextView)headView.findViewById(R.id.order_money_textView)).setText(info.getRecord().getServiceDate());
			((TextView)headView.findViewById(R.id.ribao_contentthree)).setText(info.getRecord().getCreateDate());
			((TextView)headView.findViewById(R.id.ribao_money)).setText("￥"+info.getRecord().getIncome());
			((TextView)headView.findViewById(R.id.status_time_textView)).setText("留言："+info.getRecord().getRemarkMessage());
			/** 是。1  否。0 */
			((TextView)headView.findViewById(R.id.jiahao)).setText(info.getRecord().getIsRegister() == 1 ? "是" : "否");
			((TextView)headView.findViewById(R.id.topnametwo)).setText(info.getMember().getName());
			// Masks the phone as its first three digits, four stars and its last four digits, e.g.
			// "12345678901" becomes "123 **** 8901"; a null or empty phone shows nothing.
			phone = info.getMember().getPhone();
			if (null != phone && phone.length()>0) {
				substring = phone.substring(0, 3);	
				substring2 = phone.substring(phone.length()-4, phone.length());
				((TextView)headView.findViewById(R.id.ribao_contenttwotwo)).setText(substring+" "+"****"+" "+substring2);
			} else {
				((TextView)headView.findViewById(R.id.ribao_contenttwotwo)).setText("");
			}
			
			idCard = info.getMember().getIdCard();
			String idCardShowString = idCard == null ? "" : idCard;
			// Only an 18-character ID is masked, as its first four characters, ten stars and its
			// last four, which keeps the length at 18; other lengths show in full and null shows
			// empty.
			if(idCard != null && idCard.length() == ID_CARD_LENGTH){
				substring = idCard.substring(0, 4);
				substring2 = idCard.substring(idCard.length()-4, idCard.length());
				idCardShowString = substring + "**********" + substring2;
			}
			((TextView)headView.findViewById(R.id.ribao_contenttwotwotwo)).setText(idCardShowString+"");
			((TextView)headView.findViewById(R.id.ribao_contentthreetwo)).setText(info.getMember().getSocialCard());
			((TextView)headView.findViewById(R.id.ribao_moneytwo)).setText(info.getMember().getAddressAbove());
			((TextView)headView.findViewById(R.id.jiuzhenrenxiangqin)).setText(info.getMember().getDescription());
			// Wraps the server's service-content HTML in a page that declares UTF-8 and loads it
			// as data with no base URL.
			txt_web.loadDataWithBaseURL(null, "<html><head><meta http-equiv='Content-Type' content='text/html;charset=UTF-8'></head><body>"+info.getRecord().getServiceContent()+"</body></html>", mimeType, encoding, null);
			// Bottom button states by server status: 6 labels it start, 7 or 8 greys out and
			// disables both buttons, 9 labels it end, and 10 shows end greyed out and disabled.
			// Other statuses keep the layout's defaults.
			if(String.valueOf(info.getRecord().getServiceTrackStatus()).equals("6")){
				btn_yiyuan.setText("服务开始");
			}
			if(String.valueOf(info.getRecord().getServiceTrackStatus()).equals("7")||String.valueOf(info.getRecord().getServiceTrackStatus()).equals("8")){
				btn_yiyuan.setBackgroundResource(R.drawable.cancel_btn);
  			 	btn_kehu.setBackgroundResource(R.drawable.cancel_btn);
  			 	btn_yiyuan.setClickable(false);
  			 	btn_kehu.setClickable(false);
			}
			if(String.valueOf(info.getRecord().getServiceTrackStatus()).equals("9")){
				btn_yiyuan.setText("服务结束");
			}
			if(String.valueOf(info.getRecord().getServiceTrackStatus()).equals("10")){
				btn_yiyuan.setBackgroundResource(R.drawable.cancel_btn);
  			 	btn_yiyuan.setText("服务结束");
  			 	btn_yiyuan.setClickable(false);
			}
			// Replaces the status passed in the intent with the server's value, so the start
			// button's handler follows the latest loaded order.
			ServiceTrackStatus = info.getRecord().getServiceTrackStatus();
		}

		
		
		/**界面适配器*/
		public class OrderRecieveAdapter extends BaseAdapter {

			/**
			 * Adapter over the order's track entries, with one row per entry showing its status
			 * text and date; a null list is treated as empty, so getCount returns 0.
			 */
			private final String TAG = getClass().getSimpleName();
			private Context context;

			private List<Tracks> mList;
			private com.zenmevo.yipeng.base.common.AsyncImageLoader asyncImageLoader;
			private ListView lv;

			public OrderRecieveAdapter(Context cxt, List<Tracks> list, ListView lv) {
				if (cxt != null) {
					context = cxt;
				}
				asyncImageLoader = new AsyncImageLoader();
				this.lv = lv;
				if (list == null) {
					mList = new ArrayList<OrderDetailInfo.Tracks>();
				} else {
					mList = list;
				}
			}

			/**
			 * Swaps in a new list, turning null into an empty one, and refreshes the rows.
			 */
			public void notifyDataChanged(List<Tracks> list) {
				if (list == null) {
					mList = new ArrayList<OrderDetailInfo.Tracks>();
				} else {
					mList = list;
				}
				notifyDataSetChanged();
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
					// Row ids are just the positions.
					return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycles row views: a row is inflated only when convertView is null, and its two
				// TextViews are cached in the tag for reuse.
				ViewHoder hoder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.oldorderinfoitem, null);
					hoder = new ViewHoder();
					hoder.jibentaocan = (TextView) convertView.findViewById(R.id.status_time_textView);
					hoder.time = (TextView) convertView.findViewById(R.id.time);
					convertView.setTag(hoder);
				} else {
					hoder = (ViewHoder) convertView.getTag();
				}
				Tracks order = mList.get(position);
				
				
				hoder.jibentaocan.setText(order.getTrackStatusStr());
				hoder.time.setText(order.getServiceTrackDate());
				
				return convertView;
			}

			private class ViewHoder {
				private TextView jibentaocan;
				private TextView time;
			}

		}
		

		/**
		 * Builds and shows a full-screen note popup over a darkened backdrop and returns the
		 * window; its own buttons close it.
		 */
		public PopupWindow shownoticePopWindown(View v,Context context) {
		

			View view = LayoutInflater.from(context).inflate(R.layout.notice, null);
			RelativeLayout yipei_forminfo_ll=(RelativeLayout) view.findViewById(R.id.yipei_forminfo_ll);	
			final EditText yipei_fankui_et=(EditText) view.findViewById(R.id.yipei_fankui_et);
			final TextView yipei_fankui_tv=(TextView) view.findViewById(R.id.yipei_fankui_tv);
			Button btn_sure=(Button) view.findViewById(R.id.btn_notice);
			Button btn_cancel=(Button) view.findViewById(R.id.btn_notice_two);
			//点击空白的地方收回键盘
			yipei_forminfo_ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
				}
			});		
			yipei_fankui_et.addTextChangedListener(new TextWatcher() {

				// temp keeps the latest text from onTextChanged so afterTextChanged can check its
				// length.
				private CharSequence temp;
		          private int selectionEnd;
		          private int selectionStart;
			
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				temp = s;
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Shows the count out of 200. Past 200 characters, the character just before
					// the cursor is deleted: a 201st character typed at the end gives delete(200,
					// 201), which brings the text back to 200.
					int number = s.length();
	                  yipei_fankui_tv.setText(number+"/"+200);
	                  selectionStart = yipei_fankui_et.getSelectionStart();
	                  selectionEnd = yipei_fankui_et.getSelectionEnd();
	                  if (temp.length() > 200) {
	                      s.delete(selectionStart - 1, selectionEnd);
	                      int tempSelection = selectionStart;
	                      yipei_fankui_et.setText(s);
	                      yipei_fankui_et.setSelection(tempSelection);
	                  }
				}
			});
			// Full-screen and focusable so the EditText can take keyboard input; the backdrop
			// colour is semi-transparent black.
			final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			btn_sure.setOnClickListener( new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A note that is empty after trimming only shows a toast and leaves the popup
					// open. Otherwise the text goes into content and a broadcast limited to this
					// app's package, tagged "notice" and carrying mNoticeToken, is sent; the
					// receiver then calls notice().
					String str = yipei_fankui_et.getText().toString().trim();
					if (str==null || str.equals("")) {
						Toast.makeText(context,"数据不能空",Toast.LENGTH_LONG).show();
					}else {
						content =str;
						popupWindow.dismiss();
						Intent intent = new Intent("com.zenmevo.yp.notice.view");
						intent.putExtra("tag", "notice");
						intent.putExtra("token", mNoticeToken);
						intent.setPackage(context.getPackageName());
						context.sendBroadcast(intent);
					}
				}
			});
			btn_cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					
				}
			});
			
			return popupWindow;
		}
		
		
		/***请求后台数据********/
		
		
		/**数据初始化*/
		public void initData(){
			// Runs again after every successful 356, rebuilding the loading dialog and both
			// controllers. The observer wizard is created only once.
			mLoading = DialogFactory.lodingDialog(this, 0);
			mNurseOrderController = new NurseOrderController(this);
			mRenewServiceController2 = new RenewServiceController2(this);
			
			// Kept in the field because onActivityResult reuses it to reload the order.
			mBundle = new Bundle();
			mBundle.putString("recordid", ID+"");
			mNurseOrderController.processCommand(355, mBundle);
			// accept returns true for every flag and result, so no notification is filtered out.
			IObserverFilter mFilter = new IObserverFilter() {
				public boolean accept(int flag, Bundle result) {
					return true;
				}
			};
			if (mObserverWizard == null) {
				mObserverWizard = new ObserverWizard(this, mFilter);
			}
			
		}
		/**服务状态改变提醒*/
		public void tixing(int status){
			// Asks the server to set the order's track status, with both values sent as strings;
			// success reloads the screen through initData, and failure shows the server's message.
			Bundle mBundle = new Bundle();
			mBundle.putString("recordid", ID+"");
			mBundle.putString("status", status+"");
			mNurseOrderController.processCommand(356, mBundle);
		}
		/**给订单提醒信息*/
		public void notice(){
			// Sends the note held in the static content for this order as command 359; it uses the
			// key "recordId", unlike the "recordid" of 355 and 356.
			Bundle mBundle = new Bundle();
			mBundle.putString("recordId", ID+"");
			mBundle.putString("content", content);
			mNurseOrderController.processCommand(359, mBundle);
		}
		private class YiPeiReceiveBrocast extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Calls notice() only when both the tag and the token match this instance's note
				// broadcast.
				String mTag = intent.getStringExtra("tag");
				if ("notice".equals(mTag) && mNoticeToken.equals(intent.getStringExtra("token"))) {
					notice();
				}
			}
		}
		
		/**popuptindow*/
		private void initPopupwindow() {
			// Builds the title-bar drop-down menu. The upload, plan and summary entries route to
			// this activity's onClick, while phone and renew have their own listeners and appear
			// only when WHERE is 0.
			View view = LayoutInflater.from(this).inflate(R.layout.yipei_case_popupwindow, null);
			LinearLayout mLayoutAll = (LinearLayout) view.findViewById(R.id.yipei_case_layout);
			RelativeLayout mLayoutPhone = (RelativeLayout) view.findViewById(R.id.yipei_case_phone_layout);
			RelativeLayout mLayoutUpload = (RelativeLayout) view.findViewById(R.id.yipei_case_upload_layout);
			RelativeLayout mLayoutRenew = (RelativeLayout) view.findViewById(R.id.yipei_case_renew_service);
			RelativeLayout mLayoutPlan = (RelativeLayout) view.findViewById(R.id.yipei_case_service_plan_ll);
			RelativeLayout mLayoutSummary = (RelativeLayout) view.findViewById(R.id.yipei_case_service_summary_ll);
			mLayoutUpload.setOnClickListener(this);
			mLayoutPlan.setOnClickListener(this);
			mLayoutSummary.setOnClickListener(this);
			
			GKLog.e("chakan shuju WHERE",WHERE+"............");
			GKLog.e("chakan shuju ServiceTrackStatus",ServiceTrackStatus+"............");
			GKLog.e("chakan shuju isNeedServicePlan",isNeedServicePlan+"............");
			GKLog.e("chakan shuju isNeedServiceSummary",isNeedServiceSummary+"............");
			
			// With WHERE 0, phone and renew are shown and plan and summary follow the server
			// flags. Otherwise phone and renew are hidden, status 8 hides plan and summary, 7 uses
			// the flags, and other statuses keep the layout's defaults.
			if (WHERE == 0) {
				mLayoutPhone.setVisibility(View.VISIBLE);
				mLayoutRenew.setVisibility(View.VISIBLE);
				setPlanSummaryVisible(mLayoutPlan, mLayoutSummary);
				mLayoutPhone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (info != null && info.getMember() != null) {
							// Dials the member's phone directly with ACTION_CALL; before member
							// data is loaded, a network error toast is shown instead.
							Intent phoneIntent =  new Intent("android.intent.action.CALL", Uri.parse("tel:" + info.getMember().getPhone())); 
			                startActivity(phoneIntent);
						} else {
							showToastShort("当前网络异常，请稍后重试!");
						}
					}
				});
				mLayoutRenew.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("recordId", mRecordId);
						GKLog.e("获取续费类型价格", "processCommand");
						// Requests renewal pricing; the 362 update then decides between opening
						// the renew screen and showing the unpaid-renewal warning.
						mRenewServiceController2.processCommand(362, bundle);
						dismissPopupWindow();
					}
				});			
			} else {
				if (ServiceTrackStatus == 8) {
					mLayoutPlan.setVisibility(View.GONE);
					mLayoutSummary.setVisibility(View.GONE);
				}else if(ServiceTrackStatus == 7 ){
					setPlanSummaryVisible(mLayoutPlan, mLayoutSummary);	
				}				
				mLayoutPhone.setVisibility(View.GONE);
				mLayoutRenew.setVisibility(View.GONE);
			}
			
			
			// Measures with unspecified specs to get the menu's natural height; the width is 40%
			// of the screen, e.g. 432 px on a screen 1080 px wide.
			mLayoutAll.measure(0, 0);
			double layoutX = DisplayUtil.getScreenWidth(this) * 0.4;
			mPopupWindow = PopupWindowUtil.createPopupWindow_tr(this, view, (int) layoutX, mLayoutAll.getMeasuredHeight());
			mPopupWindow.showAsDropDown(getRightView());
		}
		
		/**
		 * Shows each entry only when its flag is 1; 0 or any other value hides it.
		 */
		private void setPlanSummaryVisible(RelativeLayout mLayoutPlan, RelativeLayout mLayoutSummary) {
			if (isNeedServicePlan == 1) {
				mLayoutPlan.setVisibility(View.VISIBLE);
			} else {
				mLayoutPlan.setVisibility(View.GONE);
			}
			if (isNeedServiceSummary == 1) {
				mLayoutSummary.setVisibility(View.VISIBLE);
			} else {
				mLayoutSummary.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onClick(View v) {
			// Each menu entry opens its screen with the record id as an int under "recordId", then
			// closes the menu.
			switch (v.getId()) {
			case R.id.yipei_case_upload_layout:
				bundle = new Bundle();
				bundle.putInt("recordId", ID);
				ActivitySkipUtil.startIntent(this, YiPeiNurseCaseActivity.class, bundle);
				dismissPopupWindow();
				break;
			case R.id.yipei_case_service_plan_ll:
				bundle = new Bundle();
				bundle.putInt("recordId", ID);
				ActivitySkipUtil.startIntent(this, YiPeiServicePlanActivity.class, bundle);
				dismissPopupWindow();
				break;
			case R.id.yipei_case_service_summary_ll:
				bundle = new Bundle();
				bundle.putInt("recordId", ID);
				ActivitySkipUtil.startIntent(this, YiPeiServiceSummaryActivity.class, bundle);
				dismissPopupWindow();
				break;
			 default:
                 break;
			}
		}
		
		/**
		 * Does nothing when the menu was never built or is already closed.
		 */
		private void dismissPopupWindow() {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
		@Override
		protected void onActivityResult(int arg0, int arg1, Intent arg2) {
			// Reloads the order detail when any started screen returns, whatever its request or
			// result code, so renewals and other changes show up.
			mNurseOrderController.processCommand(355, mBundle);
			super.onActivityResult(arg0, arg1, arg2);
		}

		@Override
		protected void onResume() {
			super.onResume();
			// Attaches the observer to both models while the screen is in the foreground; onPause
			// detaches it, so the two calls must stay matched.
			RenewServiceModel.getInstance().add(mObserverWizard);
			NurseOrderDetailModel.getInstance().add(mObserverWizard);
		}

		@Override
		protected void onPause() {
			super.onPause();
			RenewServiceModel.getInstance().remove(mObserverWizard);
			NurseOrderDetailModel.getInstance().remove(mObserverWizard);
		}
		
		
}
