/*
 * Shows one patient's medical record books to the logged-in doctor and lets the doctor upload new
 * record pictures. Rows cached in the local database are shown first. initNetData then asks
 * SpecializedBookController for entries changed since the stored update time. The controller's
 * start, fail, success, data-update and finish messages toggle a loading dialog and switch between
 * an empty placeholder and the list. Each list row holds a one-row grid of thumbnails whose taps
 * open a case page or an image viewer. Uploads go through a popup (album or camera), and
 * onActivityResult forwards the chosen paths to SpecializedBookPictureActivity. An ObserverWizard
 * registered with SpecializedBookModel ties model updates to this screen, gated by mNotUpdate
 * across pause and restart.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.SpecializedBookDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.base.widget.MyGridView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.controller.SpecializedBookController;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SpecializedBookModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Several fields below, such as extras and adapter, are reassigned on each use, so they only hold
 * the most recent value.
 */
public class SpecializedBookListActivity extends BaseActivity {
    private PatientFriendDB     mPatientDB;
    /**
     * Both come from the intent's "chatID" and "chatType" extras and default to -1. Together they
     * look up the patient in PatientFriendModel.
     */
    private int                 mPatientId;
    private int                 mPatientType;
    private String              patientName;
    private ButtonView          mSelectOrTakePicIButton;
    private RelativeLayout      mSelectOrTakePicRelativeLayout;
    private ListView            mAllSpecializedBookListView;
    private int                 mDoctorId;
    private List<SpecializedBookDB> allSpecializedBookDBList;
    private LayoutInflater      mLayoutInflater;
    private Dialog              mDialog;
    private String              msgString;
    private Bundle              msgBundle;
    /**
     * Last-update timestamp read from SharedPreferences. A negative value is forced to 0 before it
     * is sent as "lastupdatetime".
     */
    private long                mUpdateTime;
    private MenuPopupWindow     mPopupWindowUtil;
    private Bundle              extras;
    private Bundle              netBundle;
    private IController            mIController;
    private SpecializedBookAdapter  mSpecializedBookAdapter;
    /**
     * Set to 1 just before the album or camera is opened. onPause then keeps the observer
     * registered, and onRestart skips the re-register and refetch. onRestart resets it to 0
     * afterwards.
     */
    private int                 mNotUpdate = 0;
    private MyGridViewAdapter   adapter;
    /**
     * Created and added to SpecializedBookModel in initWidgetView. It is removed in onPause and
     * re-added in onRestart unless mNotUpdate is 1.
     */
    private ObserverWizard      observerWizard;
	@Override
	protected void handleDataUpdateMessage(Message msg) {

		// Runs when the model publishes the fetched list. The placeholder is hidden and the list
		// is rebound to the model's current list.
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE:
			mSelectOrTakePicRelativeLayout.setVisibility(View.GONE);
			mAllSpecializedBookListView.setVisibility(View.VISIBLE);
			allSpecializedBookDBList = SpecializedBookModel.getInstance().getSpecializedBookDBList();
			mSpecializedBookAdapter.notifyDataSetChanged(allSpecializedBookDBList);
			
			break;
		}
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		// The dialog is created in handleStartMessage. Dismissing it here closes the loader
		// whatever the request's outcome.
		DialogFactory.dismissDialog(mDialog);
	}
	
	@Override
	protected void handleFailMessage(Message message) {
		super.handleFailMessage(message);
		// Fail messages must carry a Bundle in obj. A missing "result" key makes the toast text
		// empty.
		msgBundle = (Bundle) message.obj;
		msgString = msgBundle.getString("result", "");

		switch (message.what) {
		case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE:
			showToastShort(msgString);
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void handleStartMessage(Message message) {
		super.handleStartMessage(message);
		switch (message.what) {
		case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE:
			// A new dialog is created for each request start and stored in mDialog, so the finish
			// handler and onDestroy dismiss only the latest one.
			mDialog = DialogFactory.createLoadDialogWithoutShow(
					SpecializedBookListActivity.this, R.string.loading);
			mDialog.show();
			break;
		}
	}

	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
		switch (message.what) {
		case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE:
			// A success message shows the no-picture placeholder and hides the list. If a
			// data-update message for the same code arrives, handleDataUpdateMessage switches them
			// back.
			mSelectOrTakePicRelativeLayout.setVisibility(View.VISIBLE);
			mAllSpecializedBookListView.setVisibility(View.GONE);
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialized_book); 
		// initWidgetView must run first because initIntent touches the upload button. initIntent
		// must precede initTitleBar and setListener because both read mPatientDB. It must also
		// precede initDBDataAndShow, which uses mPatientId.
		initWidgetView();
		initIntent();
		initTitleBar();
		initDBDataAndShow();
		setListener();
	}
	
	private void initIntent() {
		// getExtras() must not be null here; a start without extras throws.
		patientName = getIntent().getExtras().getString("name", "");
        mPatientId = getIntent().getExtras().getInt("chatID", -1);
        mPatientType = getIntent().getExtras().getInt("chatType", -1);
        mPatientDB = PatientFriendModel.getInstance().getPatientFriendByID(mPatientId, mPatientType);
        
        //如果数据库中没有该病人，则无法修改病历本
        if (mPatientDB == null) { 
        	// Without a matching patient row the upload button is hidden, and setListener attaches
        	// no upload actions.
        	mSelectOrTakePicIButton.setVisibility(View.GONE);
		} else {
			//已经获取数据了，点击就可以拍照了，
			mSelectOrTakePicIButton.updateView(R.drawable.selector_theme, "立即上传");
		}
	}
	
    @SuppressWarnings("deprecation")
	private void setGridView(GridView gridView, String remark, String[] images, int bookId, int patientId, int type, long time) {

        // Widths are given in dp and converted with the screen density. For example, 3 images at
        // density 2.0 give a grid 3*84*2 = 504 px wide and columns 80*2 = 160 px wide. Each image
        // reserves 4 dp more than its column.
        int itemWidth = 80;// 单个item的宽度
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	float density = dm.density;
    	
    	int gridviewWidth = (int) (images.length * 84 * density);//GridView的总宽度
    	itemWidth = (int) (itemWidth * density);

    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    	gridView.setLayoutParams(params); // 设置GridView的布局大小
    	gridView.setColumnWidth(itemWidth); // 设置每一个item的宽度
    	gridView.setHorizontalSpacing(1); // 水平列间距
    	// NO_STRETCH keeps every column at itemWidth. Setting the column count to the image count
    	// puts all thumbnails in a single row. With no images, both the width and the column count
    	// are 0.
    	gridView.setStretchMode(GridView.NO_STRETCH);
    	gridView.setNumColumns(images.length);
        // A fresh adapter is built for every bound row. The adapter field therefore only keeps the
        // one for the last row drawn.
        adapter = new MyGridViewAdapter(getApplicationContext(),
        		                        remark,
        		                        images,
        		                        bookId,
        		                        patientId,
        		                        type,
        		                        time);

        //绑定适配器
        gridView.setAdapter(adapter);
    }
	
	private void initPopUp(){
		// A new popup is built on each tap. Its options come from R.array.photograph, and the item
		// position selects the action.
		mPopupWindowUtil = new MenuPopupWindow(this, R.array.photograph,// popupWindow选项
												new PopupWindowCallBack() {

													@Override
													public void onItemClick(
															int position,
															String result) {
														switch (position) {
														case 0:
															// Position 0 opens the album picker for up to 12
															// images (the "count" extra) under request code
															// 10000. onActivityResult reads that code back.
															Bundle bundle = new Bundle();
															bundle.putInt("count",
																		  12);
															ActivitySkipUtil.startIntentForResult(
																	    											SpecializedBookListActivity.this,
																	    											ImageAlbumActivity.class,
																	    											bundle,
																	    											10000);
															mNotUpdate = 1;
															break;
														case 1:
															// Position 1 creates a photo file keyed by TAG.
															// onActivityResult later fetches the same file by
															// TAG when a 10001 result arrives.
															File photoFile = PhotoFileUtil.getInstance().
																			 createPhotoFile(TAG);
															PhotoUtil
																	.requestTakePhoto(
																			SpecializedBookListActivity.this,
																			photoFile);
															mNotUpdate = 1;
															
															break;
														default:
															break;
														}
													}
												});
		mPopupWindowUtil.showAtBottom();
	}
	
	private void setListener() {
		
		//如果数据库中没有该病人，则无法修改病历本
        if (mPatientDB != null) { 
        	//有更新病历本权限
			//右侧箭头更新病历本
			setRightLayout00(R.drawable.add_seletor_bg,
							 R.string.update_specialized,
							 14);
			setRightLayout00OnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					initPopUp();
				}
			});
			
			//更新全部按钮
			mSelectOrTakePicIButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					initPopUp();
				}
			});
        }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each holder is cleared and nulled only if it was ever created, since every one of them
		// is filled lazily.
		if(null != allSpecializedBookDBList) {
			allSpecializedBookDBList.clear();
			allSpecializedBookDBList = null;
		}
		
		if(null != extras) {
			extras.clear();
			extras = null;
		}
		
		if(null != netBundle) {
			netBundle.clear();
			netBundle = null;
		}
		
		if(null != msgBundle) {
			msgBundle.clear();
			msgBundle = null;
		}
		
		// The model's resources are released before the dialog is closed. Any loader still showing
		// is dismissed here too.
		SpecializedBookModel.getInstance().ReleaseResource();
		DialogFactory.dismissDialog(mDialog);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results with codes 10000 (album) or 10001 (camera) are acted on. Every
		// result, including the 2017 one from the grid, still reaches super at the end.
		if (resultCode == RESULT_OK) {
            if(requestCode == 10001 || requestCode == 10000){
    			if (requestCode == 10000) {
    				// The album extras are cloned so they can be edited. PhotoUtil.saveImageAs
    				// turns the picked "list" into the paths that are then sent on. "tag" 1 and
    				// the patient's "clientid" go with them to SpecializedBookPictureActivity.
    				extras = (Bundle) data.getExtras().clone();
    				ArrayList<String> images = PhotoUtil
    						.saveImageAs(
    								extras.getStringArrayList("list"),
    								true);
    				extras.putStringArrayList("list", images);
    				extras.putInt("clientid", mPatientId);
    				extras.putInt("tag", 1);		            				
    				ActivitySkipUtil.startIntent(this, SpecializedBookPictureActivity.class, extras);
    			} else if (requestCode == 10001) {
    				
					ArrayList<String> images = new ArrayList<String>();
					File photoFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
					// If the camera left no file, nothing is opened. Otherwise the photo is
					// compressed through PhotoUtil's two calls and sent as a one-item list.
					if(photoFile.exists()) {
						String photoImg = PhotoUtil.compress(photoFile.getAbsolutePath());
						PhotoUtil.compress(photoImg, photoFile.getAbsolutePath());
						extras = new Bundle();
						images.add(photoFile.getAbsolutePath());
						extras.putStringArrayList("list", images);
						extras.putInt("clientid", mPatientId);
	    				extras.putInt("tag", 1);		    				
	    				ActivitySkipUtil.startIntent(this, SpecializedBookPictureActivity.class, extras);
					}			
    			}
            }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initDBDataAndShow() {
		// The adapter is first bound to an empty list, so getCount works before any data exists.
		// The database list replaces it only when it has at least one row.
		allSpecializedBookDBList = new ArrayList<SpecializedBookDB>();
		mSpecializedBookAdapter = new SpecializedBookAdapter(allSpecializedBookDBList);
		mAllSpecializedBookListView.setAdapter(mSpecializedBookAdapter);
		GKLog.e("look for clientID",mPatientId+"===============");
		mDoctorId = AppModel.getInstance().getLoginID();
		//读取本地数据库中的数据，如果有数据，直接显示
		allSpecializedBookDBList = GkDBHelper.getInstance().getAllSpecializedBookDB(mDoctorId, mPatientId);
		GKLog.e("look for updateGiftList list", GkDBHelper.getInstance().getAllSpe().size() + "++++++++++");
		if(allSpecializedBookDBList.size() > 0) mSpecializedBookAdapter.notifyDataSetChanged(allSpecializedBookDBList);
		
		//从SharedPreferences获取上次更新数据的时间
		mUpdateTime = (Long) SharedPreferencesUtil.getValue(this,mDoctorId+""+mPatientId, -1L);
		if(mUpdateTime < 0) {
			GKLog.e("look for specialized book updateTime", "time < 0 data is wrong");
			mUpdateTime = 0;
		}
		initNetData();
	}
	
	private void initNetData() {
		// Each call builds a new controller and a new request bundle. Both ids are sent as
		// strings.
		mIController = new SpecializedBookController(this);
		netBundle = new Bundle();
		netBundle.putString("clientId", mPatientId+"");//patient client id
		GKLog.e("look for updatetime", mUpdateTime+"");
		netBundle.putString("lastupdatetime", mUpdateTime+"");
		mIController.processCommand(RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDICAL_LIST_CODE, netBundle);
	}
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		// The local patient row's name takes precedence, and the intent's "name" extra is the
		// fallback.
		if (mPatientDB == null) {// 没有该用户
			setCenterText(patientName+"的病历本");
		} else {
			setCenterText(mPatientDB.getName() + "的病历本");
		}
		//返回
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
    @Override
    protected void onPause() {
    	super.onPause();
    	// Leaving for another screen unregisters the observer. When mNotUpdate is 1 (album or
    	// camera), the observer stays registered so the picked result still reaches this screen.
    	if(mNotUpdate==0) SpecializedBookModel.getInstance().remove(observerWizard);	//进入别的界面不移除，仍旧使用；返回本界面，再移除
    }
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	// A normal return re-registers and fetches again from mUpdateTime. A return from the album
    	// or camera does neither and only clears the flag.
    	if(mNotUpdate==0) {
    		SpecializedBookModel.getInstance().add(observerWizard);
    		initNetData();
    	}
    	mNotUpdate=0;
    }
	private void initWidgetView() {
		mAllSpecializedBookListView = (ListView) findViewById(R.id.specialized_book_lv);
		mSelectOrTakePicIButton     = (ButtonView) findViewById(R.id.specialized_book_selpic_ibtn);
		mSelectOrTakePicRelativeLayout = (RelativeLayout) findViewById(R.id.nopic_rl);
		mLayoutInflater             = LayoutInflater.from(this);
		observerWizard = new ObserverWizard(this, null);
		// The observer is registered as soon as the views exist, before the first request is sent
		// from initDBDataAndShow.
		SpecializedBookModel.getInstance().add(observerWizard);
	}
	
	
	/**
	 * Binds one row per SpecializedBookDB, and each row embeds its own thumbnail grid.
	 */
	public class SpecializedBookAdapter extends BaseAdapter {
		private List<SpecializedBookDB> mList;

		public SpecializedBookAdapter(List<SpecializedBookDB> list) {
			mList = list;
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
		public void notifyDataSetChanged(List<SpecializedBookDB> data) {
			// A null list is ignored, so the adapter keeps showing its previous rows.
			if (data != null) {
				mList = data;
				notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// Rows are inflated once and reused through the tagged ViewHolder, so every bind must
			// reset each view's visibility and listener.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.item_specialized_book, null);
				mViewHolder.timeTextView        = (TextView) 		convertView.findViewById(R.id.specialized_book_createtime_tv);
				mViewHolder.compTextView        = (TextView) 		convertView.findViewById(R.id.specialized_book_comp_tv);
				mViewHolder.solutionTextView    = (TextView) 		convertView.findViewById(R.id.specialized_book_item_sulution_tv);
				mViewHolder.specialistImageView = (ImageView)       convertView.findViewById(R.id.specialized_book_specialist_iv);
				mViewHolder.attendingImageView  = (ImageView)       convertView.findViewById(R.id.specialized_book_attending_iv);
				mViewHolder.specializedMyGridView      = (MyGridView)       convertView.findViewById(R.id.specialized_book_hs_mgv);
				mViewHolder.intentSBDetailsRelativeLayout = (RelativeLayout) 
						                                               convertView.findViewById(R.id.specialized_book_2details_rl);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			SpecializedBookDB specializedBookDB = mList.get(position);

			// getType() and getIsMajor() are compared to int below and must not be null.
			Integer type      = specializedBookDB.getType();               //类型 1为专科
			Integer isMajor   = specializedBookDB.getIsMajor();            //是否责任的医生
			// An empty images string gives no images, so no cell is laid out. getImages() must not
			// be null.
			String[] images    = "".equals(specializedBookDB.getImages()) ? new String[0] : specializedBookDB.getImages().split(","); //图像地址组
			
			
			setGridView(mViewHolder.specializedMyGridView,             //设定gridview
					    specializedBookDB.getRemark(),                 //图片备注  
					    images,                                        //图片地址组   
					    specializedBookDB.getBookId(),                 //病例本ID   放在本地的id
					    specializedBookDB.getPatientId(),              //病人ID     
					    type,                                          //类型（专科、复诊） 
					    specializedBookDB.getCreateDate());            //创建时间
			
			String time = DateUtil.toString(specializedBookDB.getCreateDate(), "yyyy-MM-dd HH:mm");//设置时间显示格式
			mViewHolder.timeTextView.setText(time);                        //病历时间

			// Only type 1 rows show the specialist mark and the link to the details screen.
			if(type == 1){
				mViewHolder.specialistImageView.setVisibility(View.VISIBLE);   //是否专科病历
				mViewHolder.intentSBDetailsRelativeLayout.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.specialistImageView.setVisibility(View.GONE);
				mViewHolder.intentSBDetailsRelativeLayout.setVisibility(View.GONE);
			}
			
			if(isMajor == 1){                                              
				mViewHolder.attendingImageView.setVisibility(View.VISIBLE);//是否责任的医生
			} else {
				mViewHolder.attendingImageView.setVisibility(View.GONE);
			}

			mViewHolder.solutionTextView.setText(specializedBookDB.getSolution());//处理方式

			// isComplete 1 selects the completed text. Any other value, including 0, selects the
			// not-completed text.
			int isComplete = specializedBookDB.getIsComplete();            //随访是否完成，是否完成显示相应文字
			if (1 == isComplete) {
				mViewHolder.compTextView.setText(R.string.specialzied_complete);
			} else {
				mViewHolder.compTextView.setText(R.string.specialzied_uncomplete);
			}
			
			
			
			// The listener is reattached on every bind, so a reused row always opens the book it
			// currently shows.
			intent2SBDetails(mViewHolder.intentSBDetailsRelativeLayout, 
							 specializedBookDB.getBookId());               //点击进入专科详细界面
			
			return convertView;
		}
		
		/**
		 * 专科详细界面
		 * @param view
		 * @param id   本地数据id
		 */
		private void intent2SBDetails(View view, final int id) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This overwrites the activity's extras field with "medicalId" and "state"
						// 0 for the details screen.
						extras = new Bundle();
						extras.putInt("medicalId", id);//传数据id
						extras.putInt("state", 0);
						ActivitySkipUtil.startIntent(
								SpecializedBookListActivity.this,
												SpecializedBookDetailsShowActivity.class,
												extras);
					}
				});
			}


		/**
		 * Caches the row's views so findViewById runs only when a row is first inflated.
		 */
		public class ViewHolder {
			TextView timeTextView;            //病历时间
			TextView solutionTextView;        //处理方式
			ImageView specialistImageView;    //是否专科病历
			ImageView attendingImageView;     //是否责任的医生
			TextView compTextView;            //随访是否完成，是否完成显示相应文字
			MyGridView specializedMyGridView;       //显示图片gridview
			RelativeLayout intentSBDetailsRelativeLayout;
		}
	}
	

	
	/**
	 * Serves the thumbnails of one record book. Every cell shares that book's remark, id, patient,
	 * type and time.
	 */
	public class MyGridViewAdapter extends BaseAdapter{

		private int bookId;
		private int patientId;
		private String remark;
		private int type;
		private long time;
		
        private Context mContext;
        private String[] images;

        public MyGridViewAdapter(Context mContext,
        		         		 String remark,
        		                 String[] images,
        		                 int bookId,
        		                 int patientId,
        		                 int type,
        		                 long time) {
        	this.mContext = mContext;
            this.images   = images;
            this.remark   = remark;
            this.bookId   = bookId;
            this.patientId = patientId;
            this.type     = type;                   //类型
            this.time     = time;
        }


		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object getItem(int position) {
			return images[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_specialized_book_gridviewl, null);
				mViewHolder.mImageButton = (ImageButton)convertView.findViewById(R.id.specialized_book_item_del_ib);
				mViewHolder.mImageView   = (ImageView)convertView.findViewById(R.id.speciazied_book_item_hsv_iv);
				mViewHolder.mTextView    = (TextView)convertView.findViewById(R.id.speciazied_book_item_hsv_tv);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The delete button in the shared cell layout is hidden and made non-focusable, so
			// taps go to the image.
			mViewHolder.mImageButton.setFocusable(false);//将删除隐藏
			mViewHolder.mImageButton.setVisibility(View.GONE);
			
			mViewHolder.mTextView.setText(remark);
			mViewHolder.mImageView.setFocusable(true);
			
			// An empty remark hides the caption. Any other remark is shown under every thumbnail
			// of the book.
			if ("".equals(remark)) {
				mViewHolder.mTextView.setVisibility(View.GONE);			
			} else {
				mViewHolder.mTextView.setVisibility(View.VISIBLE);
			}
			
			intent2CaseBookInfo(mViewHolder.mImageView, bookId, patientId, position,time);

			// Each image is loaded by PicassoUtil at 75 by 75 from its entry in the split images
			// array.
			PicassoUtil.display(mContext, 
								mViewHolder.mImageView, 
								images[position],
								75, 
								75, 
								null);
			
			return convertView;
		}
		
		public class ViewHolder {
			TextView mTextView;
			ImageButton mImageButton;
			ImageView mImageView;
		}
		
		private void intent2CaseBookInfo(View v, final int bookId, final int patientId,final int position,final long time ) {
			
			v.setOnClickListener(new View.OnClickListener () {
				@Override
				public void onClick(View v) {
					
					Bundle bundle ;
					// For non-type-1 books the tap opens SpecializedCastBookInfoActivity with the
					// book id, patient, remark, this image and the creation time, under request
					// code 2017. Type 1 books instead open ImageViewerActivity with a one-item
					// "urls" list and "tag" 3.
					if(type != 1) {//如果不是专科小结
						bundle = new Bundle();
						bundle.putInt("case_book_id", bookId);
						bundle.putInt("patientid", patientId);
						bundle.putString("remark", remark);
						bundle.putString("image_path", images[position]);
						bundle.putLong("creationtime", time);
						ActivitySkipUtil.startIntentForResult(
											SpecializedBookListActivity.this,
										    SpecializedCastBookInfoActivity.class, 
											bundle, 
											2017);
					} else {
						bundle = new Bundle();
						bundle.putInt("tag", 3);
						bundle.putString("current_image_path", images[position]);
						ArrayList<String> mImages = new ArrayList<String>();
						mImages.add(images[position]);
						bundle.putStringArrayList("urls", mImages);
						ActivitySkipUtil.startIntent(
								  				SpecializedBookListActivity.this, 
								  				ImageViewerActivity.class, 
								  				bundle);
					}
				}
			});
		}
		
	}
	

}
