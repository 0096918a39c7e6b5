/*
 * Lets a doctor collect up to 12 medical-record pictures in a grid and upload them. With tag FIRST
 * it creates a new specialized record; with tag EDIT it adds pictures to the record named by
 * medicalId. Pictures come from the intent's "list" extra and from the album or camera via
 * onActivityResult, and are removed through the grid callback or a 5002 broadcast, each change
 * mirrored in the adapter, editList and stringArrayList. Save joins editList into a
 * comma-separated string for SpecializedBookController, whose start, finish, fail and data
 * messages drive the loading dialog, toasts and result. The model observer is registered only
 * between onResume and onPause.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.ImageListCallback;
import com.zenmevo.abase.adapter.ImageAdapterForDelete;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.SpecializedBookController;
import com.zenmevo.yipeng.doctor.model.SpecializedBookModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 专科病历上传图片(新增和编辑)
 */
public class SpecializedBookPictureActivity extends BaseActivity {
	
	//新增
	public static final int FIRST    	= 1;
	//编辑
	public static final int EDIT     	= 2;
	//最大图片个数
	private static final int MAX_COUNT 	= 12;
	//图片信息数据集(总)
	private ArrayList<String> editList = new ArrayList<String>();
	//图片信息数据集(服务器获取)
	private ArrayList<String> stringArrayList;
	//编辑控件
	private GridView mGridView;
	//编辑适配器
	private ImageAdapterForDelete mImageAdapterForDelete;
	//窗口工具类
	private MenuPopupWindow mPopupWindowUtil;
	//广播
	private SpecializedBookBroadCast mSpecializedBookBroadCast;
	//加载窗口
	private Dialog mDialog;
	//来之哪个标题栏
	private int tagInt;
	//所属患者
	private int clientid;
	//所属病历id
	private int medicalId;
	//传输进度加载窗口
	private Dialog uploadDialog;
	//消息Bundle
	private Bundle msgBundle;
	//消息String
	private String msgString;
	//图片传输地址
	private String mPictureString;
	// buffer
	private StringBuilder sb;
	//大类分发
	private IController mIController;
	//观察者
	private ObserverWizard observerWizard;
	//网络请求传输跟使用
	private Bundle netBundle;
	// 可点击监听
	private  ImageListCallback imageListCallback = new ImageListCallback(){
			// Reads the path at position before removing it by index, because editList drops it by
			// value (first match only). In EDIT mode the loaded pictures were never put in
			// editList, so that removal finds nothing. Adapter positions must line up with
			// stringArrayList.
			@Override
			public void remove(int position) {
				// 移除图片
				mImageAdapterForDelete.removeImage(position);
				//编辑图片数组删除该图
				editList.remove(stringArrayList.get(position));
				//数组移除
				stringArrayList.remove(position);
			}
			// Opens the viewer with tag 3, a copy of the adapter's current list, and the tapped
			// picture as the starting one.
			@Override
			public void onClick(int position) {
				// 查看图片放大，查看已选择的图片
				ArrayList<String> imageList = new ArrayList<String>();
				imageList.addAll(mImageAdapterForDelete.getImageList());
				Bundle bundle = new Bundle();
				bundle.putInt("tag",3);
				bundle.putString("current_image_path", (String) mImageAdapterForDelete.getItem(position));
				bundle.putStringArrayList("urls", imageList);
				ActivitySkipUtil.startIntent(SpecializedBookPictureActivity.this, ImageViewerActivity.class, bundle);
			}
			@Override
			public void add() {
				// 添加图片
				seletePhoto();
			}
	};
	
	/**
	 * Copy of the pictures passed in at start, filled in loadPicture and emptied in onDestroy.
	 */
	private List<String> firstList=new ArrayList<String>();
	
	/**
	 * Edit and create replies share one branch. In EDIT mode the full stringArrayList (loaded plus
	 * new pictures) goes back to the caller as a comma-joined image_path. Otherwise the details
	 * screen opens with the medicalId now held by SpecializedBookModel and the uploaded string.
	 * Both paths then finish this screen.
	 */
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		//编辑图片
		case RequestKey.DOCTOR_EDIT_PATIENT_SPECIALIZED_MEDICAL_PIC_CODE:
		//添加图片
		case RequestKey.DOCTOR_CREATE_PATIENT_SPECIALIZED_MEDICAL_CODE:
			if(tagInt==EDIT){
				 Intent intent = new Intent();
				 StringBuilder eidtBuilder=new StringBuilder();
				 // For [a, b, c] the loop gives "a,b,c"; no comma follows the last item, and an
				 // empty list gives an empty string.
				 int size=stringArrayList.size();
		         for(int i=0;i<size;i++){
		        	eidtBuilder.append(stringArrayList.get(i));
		        	if(i!=(size-1)){
		        		eidtBuilder.append(",");
		        	}
		         }
				intent.putExtra("image_path", eidtBuilder.toString());
				setResult(RESULT_OK, intent);
			}else{
				Bundle bundle = new Bundle();
				bundle.putInt("medicalId", SpecializedBookModel.getInstance().getMedicalId());
				bundle.putString("urls", mPictureString);
				ActivitySkipUtil.startIntent(SpecializedBookPictureActivity.this, SpecializedBookDetailsShowActivity.class, bundle);
			}
			showToastShort("保存成功");
			finish();
			
			break;
		default:
			break;
		}
	}
	/**
	 * message.obj is cast to a Bundle for every code before the switch, so any failure message
	 * must carry one. A missing result string shows as an empty toast.
	 */
	@Override
	protected void handleFailMessage(Message message) {
		super.handleFailMessage(message);
		msgBundle = (Bundle) message.obj;
		msgString = msgBundle.getString("result", "");
		switch (message.what) {
		case RequestKey.DOCTOR_EDIT_PATIENT_SPECIALIZED_MEDICAL_PIC_CODE:
		case RequestKey.DOCTOR_CREATE_PATIENT_SPECIALIZED_MEDICAL_CODE:
			showToastShort(msgString);
			break;
		default:
			break;

		}
	}
	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		DialogFactory.dismissDialog(mDialog);
	}
	/**
	 * A new load dialog is created on each start; handleFinishMessage and onDestroy dismiss
	 * whichever one was last stored in mDialog.
	 */
	@Override
	protected void handleStartMessage(Message message) {
		super.handleStartMessage(message);
		mDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.saving);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}
	
	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
	
	}
	/**
	 * initWidgetView must run before loadPicture so the adapter exists, and initData before it so
	 * tagInt decides how the initial pictures are loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialized_book_picture);
		initWidgetView();
		initTitleBar();
		initData();
		loadPicture();
		// 注册广播
		registerBroadcast();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * getExtras() must be non-null; a missing key reads as 0, which matches neither FIRST nor
	 * EDIT.
	 */
	private void initData() {
		tagInt	  = getIntent().getExtras().getInt("tag");
		clientid  = getIntent().getExtras().getInt("clientid");
		medicalId = getIntent().getExtras().getInt("medicalId");
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("上传更多病历");
		setRightLayout00Text(R.string.save);
		// 返回按钮
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpecializedBookPictureActivity.this.finish();
			}
		});
		// 保存
		setRightLayout00OnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				MsgDialog msgDialog  = new MsgDialog(SpecializedBookPictureActivity.this);
				msgDialog.setMsg("确定上传图片?图片上传后将不可删除!");
				msgDialog.setTitleLayoutVisibility(View.GONE);
				// Both branches reject an empty editList or more than MAX_COUNT pictures, then
				// join the paths with commas and send them. FIRST sends clientid and platformType
				// 1 to create a record; EDIT sends medicalId to add pictures to it.
				msgDialog.setPositiveButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//添加
						if(tagInt==FIRST){
							if(editList==null||editList.size()==0){
					        	showToastShort("您还没有选择病历图片，请先选择");
					         }else{
					        	 if(editList.size()>MAX_COUNT){
				 					   showToastShort("病历图片不能超过12张");
				 				 }else{
					        	    // sb and mPictureString are kept in fields, so mPictureString
					        	    // is still available when the create reply passes it to the
					        	    // details screen.
					        	    sb = new StringBuilder();
									int size=editList.size();
									for(int i=0;i<size;i++){
										sb.append(editList.get(i));
										if(i!=(size-1)){
											sb.append(",");
										}
									}
									mPictureString= sb.toString();
									mIController=new SpecializedBookController(SpecializedBookPictureActivity.this);
									netBundle=new Bundle();
									netBundle.putString("clientid", clientid+"");
									netBundle.putString("platformType", "1");
									netBundle.putString("file_images", mPictureString);
									mIController.processCommand(RequestKey.DOCTOR_CREATE_PATIENT_SPECIALIZED_MEDICAL_CODE, netBundle);
						     }
				         } 
				    //编辑
				    } else{
						// Checks use editList, not the grid, so in EDIT mode the empty check and
						// the 12 limit count only newly added pictures.
						if(editList==null||editList.size()==0){
				          showToastShort("您还没有新增病历图片，请先选择");
				         }else{
				        	if(editList.size()>MAX_COUNT){
			 					 showToastShort("病历图片不能超过12张");
			 				}else{
				        	    sb = new StringBuilder();
								int size=editList.size();
								for(int i=0;i<size;i++){
									sb.append(editList.get(i));
									if(i!=(size-1)){
										sb.append(",");
									}
								}
								mPictureString= sb.toString();
								mIController=new SpecializedBookController(SpecializedBookPictureActivity.this);
								netBundle=new Bundle();
								netBundle.putString("medicalId",medicalId+"");
								netBundle.putString("file_images",mPictureString);
								mIController.processCommand(RequestKey.DOCTOR_EDIT_PATIENT_SPECIALIZED_MEDICAL_PIC_CODE, netBundle);
							 }
				        }
						
					}
					}
				});
				msgDialog.show();        
			 }			
		});							
}
	
	/**
	 * 10000 is the album request started from seletePhoto, and 10001 is handled as the camera
	 * result. New paths go in at getCount() - 1, ahead of the adapter's last item, and are
	 * appended to both lists so positions stay aligned.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			//拍照
			case 10001:
				// The photo file is looked up by TAG, the same key createPhotoFile used. path is
				// then reassigned to what saveImageAs returns.
				File photoFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
				if(photoFile != null && photoFile.exists()){
					String path = photoFile.getAbsolutePath();
					path = PhotoUtil.saveImageAs(path, true);
					mImageAdapterForDelete.addImage(mImageAdapterForDelete.getCount() - 1, path, null,0);
					editList.add(editList.size(),path);
					stringArrayList.add(path);
					GKLog.e("look for size",editList.size()+"=====onActivityResult=TAKE_PHOTO====");
					
				}
				break;
			//相册选择
			case 10000:
				// data is used without a null check on RESULT_OK. A null pathList from saveImageAs
				// leaves the grid and lists unchanged.
				ArrayList<String> selectList = data.getStringArrayListExtra("list");
				List<String> pathList = PhotoUtil.saveImageAs(selectList, true);
				if(pathList != null){
					mImageAdapterForDelete.addImage(mImageAdapterForDelete.getCount() - 1, pathList, null,0);
					editList.addAll(editList.size(),pathList);
					stringArrayList.addAll(stringArrayList.size(),pathList);
					GKLog.e("look for size",editList.size()+"=====onActivityResult=ALBUM_SELECT====");
				}
				break;
			default:
				break;
			}
		}
		
	}
	//加载图片
	private void loadPicture() {
		// The "list" extra must be present, since firstList.addAll fails on null. In FIRST mode
		// the passed pictures are also queued in editList for upload. In EDIT mode they are only
		// shown (adapter mode 4 instead of 0) and not queued, so save sends only newly added
		// pictures.
		stringArrayList = getIntent().getExtras().getStringArrayList("list");
		firstList.addAll(0,stringArrayList);
		if(tagInt==FIRST){
			// 初始化图片
			mImageAdapterForDelete.addImage(0, stringArrayList, null,0);
			editList.addAll(editList.size(),stringArrayList);
		}else{
			mImageAdapterForDelete.addImage(0, stringArrayList, null,4);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh observer is made on each resume and removed on pause, so it is attached to the
		// model only while this screen is in front.
		observerWizard = new ObserverWizard(this,null);
		SpecializedBookModel.getInstance().add(observerWizard);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SpecializedBookModel.getInstance().remove(observerWizard);
	}
	
	@Override
	protected void onDestroy() {
		// After the receiver is unregistered, the lists are emptied and set to null, so none of
		// them may be touched after this point.
		super.onDestroy();
		DialogFactory.dismissDialog(mDialog);
		if(mSpecializedBookBroadCast!=null){
			unregisterReceiver(mSpecializedBookBroadCast);
		}
		if(stringArrayList!=null){
			stringArrayList.clear();
			stringArrayList=null;
		}
		if(editList!=null){
			editList.clear();
			editList=null;
		}
		if(firstList!=null){
			firstList.clear();
			firstList=null;
		}
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initWidgetView() {
		mGridView = (GridView) findViewById(R.id.specialized_book_pic_gv);
		// The callback routes grid taps, removals and the add action back to this activity.
		mImageAdapterForDelete = new ImageAdapterForDelete(this, imageListCallback, 8, 12);
		// 初始化图片(添加号)
		mGridView.setAdapter(mImageAdapterForDelete);
	}
	/**
	 * 选择文件
	 */
	private void seletePhoto() {
		PopupWindowCallBack popWindowCallback=new PopupWindowCallBack() {
			@Override
			public void onItemClick(int position, String result) {
				switch (position) {
				//相册选择
				case 0:
					Bundle bundle = new Bundle();
					// The album limit is MAX_COUNT - getCount() + 1; with an adapter count of 6,
					// the album may return up to 7 pictures.
					bundle.putInt("count",MAX_COUNT - mImageAdapterForDelete.getCount() + 1);
					ActivitySkipUtil.startIntentForResult(SpecializedBookPictureActivity.this, ImageAlbumActivity.class, bundle, 10000);
					break;
				case 1:		
					// 申请拍照
					File file = PhotoFileUtil.getInstance().createPhotoFile(TAG);
					PhotoUtil.requestTakePhoto(SpecializedBookPictureActivity.this, file);
					break;
				default:
					break;
				}
			}
		};
		mPopupWindowUtil=new MenuPopupWindow(this, R.array.photograph, popWindowCallback);
		mPopupWindowUtil.showAtBottom();
	}
	
	
	/****************************广播部分*****************************/
	/**
	 * 创建广播
	 */
	private void registerBroadcast() {
		// Listens for the custom "com.zenmevo" action. RECEIVER_NOT_EXPORTED, which exists from
		// API 33, keeps broadcasts from other apps out; older versions use the plain overload.
		IntentFilter filter = new IntentFilter("com.zenmevo");
		mSpecializedBookBroadCast = new SpecializedBookBroadCast();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mSpecializedBookBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mSpecializedBookBroadCast, filter);
		}
	}
	
	public class SpecializedBookBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only tag 5002 acts. An empty or missing image_path is ignored, and removal by value
			// drops only the first match in each list.
			int tag=intent.getIntExtra("tag", 0);
			switch (tag) {
			// 上传图片取消
			case 5002:
				String image = intent.getStringExtra("image_path");
				if(!StrUtil.isEmpty(image)){
					// Removes the image by path from the grid and both lists.
					mImageAdapterForDelete.removeImage(image);
					editList.remove(image);
					stringArrayList.remove(image);
				}
				break;
			default:
				break;
			}
		}
	}	
	
}
