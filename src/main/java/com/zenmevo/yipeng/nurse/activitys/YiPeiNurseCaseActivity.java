/*
 * Shows the case folder for one record and lets the user add images to it from the album or the
 * camera. The record id comes from the intent. getCaseBookInfo sends a fetch command to
 * NurseOrderController, and the list comes back as a NurseCaseModel update in
 * handleDataUpdateMessage. It is then shown as dated rows, each with a grid of images and remarks.
 * A chosen image is compressed to a png file in the app image directory and uploaded with the
 * record id; a successful upload fetches the record again. The observer is registered in onResume
 * and removed in onPause, so model updates reach this screen only while it is in the foreground.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.yipeng.base.bean.YPCaseInfo;
import com.zenmevo.yipeng.base.bean.YPCaseInfo.YPCaseBean;
import com.zenmevo.yipeng.base.bean.YPCaseInfo.YPCaseBean.YPCaseBean_;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.widget.CaseInfoGridView;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.doctor.ui.patient.activity.CaseInfoImageShowActivity;
import com.zenmevo.yipeng.nurse.controller.NurseOrderController;
import com.zenmevo.yipeng.nurse.model.NurseCaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class YiPeiNurseCaseActivity extends BaseActivity implements PopupWindowCallBack,View.OnClickListener {

	/**
	 * Null until the first fetch result arrives; it is replaced, not merged, on every update.
	 */
	private List<YPCaseInfo.YPCaseBean> mMedicalrecords;
	private Bundle bundle;
	/**
	 * Read from the "recordId" extra in initData and sent as a string with both the fetch and
	 * upload commands.
	 */
	private int recordId;

	private List<NameValuePair> params;

	/**
	 * Set when the camera is chosen and read back when the camera returns, because the camera
	 * result carries no path.
	 */
	private String photoPath;
	private DownLoadImageUtils downLoadImageUtils;
	/**
	 * Replaced by each new request; the start, success and fail handlers act on whichever dialog
	 * was created last.
	 */
	private Dialog mLoadingDialog;
	private ListView case_info_lisetview;
	private CaseInfoListAdapter adapter;
	private LinearLayout case_null_layout;
	
	private PopupWindowUtil mPopupWindowUtil;
	private ObserverWizard mObserverWizard;
	private NurseOrderController mController;
	private static final  int PICTURE = 1002;
	public static final  int ALBUM = 1003;
	
	/**
	 * Compared with the result code, not the request code, in onActivityResult.
	 */
	public static final  int DELETE = 1444;
	
	public static final String STATE="state";
	/**
	 * Gates the fetch in onResume. It is cleared when an album or camera choice is made, so
	 * returning from those does not fetch, and set again when an image is opened for viewing.
	 */
	private boolean isLoad=true;
	/**
	 * Popup labels from R.array.photograph; the popup reports the tapped position to onItemClick,
	 * where 0 opens the album and 1 the camera.
	 */
	private String[] reslues;

	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		mLoadingDialog.show();
		GKLog.e("kff>>>", "mLoadingDialog.show()");
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mLoadingDialog.dismiss();
		GKLog.e("kff>>>", "mLoadingDialog.dismiss()");
		if (msg.what == RequestKey.IMAGE_CODE) {
			getCaseBookInfo(String.valueOf(recordId));
			
		}
		
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		mLoadingDialog.dismiss();
		Bundle bundle = (Bundle) msg.obj;
		String errorMsg = bundle.getString("error_message");
		showToastShort(errorMsg);
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
		case RequestKey.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE:
			mMedicalrecords = NurseCaseModel.getInstance().getMedicalrecords();
			initItem();
			break;
		default:
			break;
		}
	}

	/**
	 * The placeholder shows only for a non-null empty list. A null list goes to the adapter
	 * branch, where the adapter substitutes an empty list, so the screen shows an empty list view
	 * without the placeholder.
	 */
	private void initItem() {
		if (mMedicalrecords != null&&mMedicalrecords.size()<=0) {
			case_null_layout.setVisibility(View.VISIBLE);
			case_info_lisetview.setVisibility(View.GONE);
		}else {
			adapter = new CaseInfoListAdapter(mMedicalrecords);
			case_info_lisetview.setAdapter(adapter);
			case_null_layout.setVisibility(View.GONE);
			case_info_lisetview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yipei_nurse_case);
		
		// Accepts every message, so the wizard forwards all model notifications to the handlers
		// above.
		IObserverFilter mFilter = new IObserverFilter() {
			@Override
			public boolean accept(int what, Bundle bundle) {
				return true;
			}
		};
		mObserverWizard = new ObserverWizard(this, mFilter);
		mController = new NurseOrderController(this);
		// initView must run before setListener, which uses case_null_layout. initData sets
		// recordId and the popup labels here, before onResume makes the first fetch.
		initView();
		initTitle();
		setListener();
		initData();

	}

	private void setListener() {
		case_null_layout.setOnClickListener(this);
	}

	private void initData() {
		bundle = getIntent().getExtras();
		recordId = bundle.getInt("recordId");
		reslues = getResources().getStringArray(R.array.photograph);
	}

	private void initTitle() {
		setCenterText("病历夹");
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightLayoutButton(R.drawable.camera_seletor_bg);
		setRightLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built on each tap; this activity receives the choice through
				// onItemClick.
				mPopupWindowUtil = new PopupWindowUtil(YiPeiNurseCaseActivity.this, reslues);
				mPopupWindowUtil.showAtLocationWindow(findViewById(R.id.caseinfo_layout), Gravity.BOTTOM, 0, 0);
				mPopupWindowUtil.setListener(YiPeiNurseCaseActivity.this);
			}
		});
	}

	private void initView() {
		// The same drawable is shown while an image loads and when it fails.
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
		case_info_lisetview = (ListView) findViewById(R.id.case_info_lisetview);
		case_null_layout = (LinearLayout) findViewById(R.id.case_null_layout);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the fetch is sent, so the model update that answers it reaches this
        // screen.
        NurseCaseModel.getInstance().add(mObserverWizard);
        if(isLoad){
        	getCaseBookInfo(String.valueOf(recordId));	
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NurseCaseModel.getInstance().remove(mObserverWizard);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera result code is not checked. Instead, a null decode of the pre-created file
		// means no photo was written, and nothing is uploaded. Otherwise the photo is compressed
		// back over the same path and uploaded.
		if (requestCode == PICTURE) {
			Bitmap mBitmap = PictureUtils.compressImageFromFile(photoPath);
			if (mBitmap == null) {
				return;
			}else {
				PictureUtils.compressImage(PictureUtils.compressImageFromFile(photoPath), photoPath);
				uploadCaseInfo(photoPath);
			}
		}
		// The album (request code 90) answers RESULT_OK. Only the first path is used, which matches
		// the "count" of 1 sent to the album.
		if (requestCode == 90 && resultCode == RESULT_OK) {
			List<String> list = data.getStringArrayListExtra("list");
			// The picked image is compressed into a new file named by the current time in
			// milliseconds, so the album original is left unchanged.
			String dir = FileUtil.getAppImagePath();
			FileUtil.createDir(dir);
			String albumPath = dir + "/" + System.currentTimeMillis() + ".png";
			PictureUtils.compressImage(PictureUtils.compressImageFromFile(list.get(0)), albumPath);
			uploadCaseInfo(albumPath);
		}
		if (resultCode == DELETE) {
			data.getIntExtra("mId", 0);
		}
	}
	
    @Override
	public void onItemClick(int position, String result) {
		isLoad=false;
		switch (position) {
		case 0:
			Bundle bundle = new Bundle();
			bundle.putInt("count", 1);
			ActivitySkipUtil.startIntentForResult(this, this, ImageAlbumActivity.class, bundle, 90);
			break;
		case 1:
			String path = FileUtil.getAppImagePath();
			FileUtil.createDir(path);
			photoPath = path + "/" + System.currentTimeMillis() + ".png";
			// The empty file is created before the camera starts, and the later null decode check
			// relies on it staying empty when no photo is taken.
			FileUtil.createNewFile(photoPath);
			initPicture(photoPath, PICTURE);
			break;
		default:
			break;
		}
	}

	/**
	 * Passing EXTRA_OUTPUT makes the camera write the full image to Path; Tag comes back as the
	 * request code in onActivityResult.
	 */
	private void initPicture(String Path, int Tag) {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri uri = Uri.fromFile(new File(Path));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, Tag);
	}
	
	/**
	 * The dialog is created without being shown; handleStartMessage shows it and the success and
	 * fail handlers dismiss it.
	 */
	private void uploadCaseInfo(String photoPath) {
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, "保存中...");
		Bundle mBundle = new Bundle();
		mBundle.putString("recordId", String.valueOf(recordId));
		mBundle.putString("local_path_of_file_to_upload", photoPath);
		mController.processCommand(RequestKey.IMAGE_CODE, mBundle);	
		DialogFactory.dismissDialog(mLoadingDialog);
	}
	
	/**
	 * The fetched list arrives through handleDataUpdateMessage; this method only sends the
	 * command.
	 */
	private void getCaseBookInfo(String recordId){
		mLoadingDialog = DialogFactory.lodingDialogWithoutShow(this, "获取中...");
		Bundle bundle = new Bundle();
		bundle.putString("recordId", recordId);
		mController.processCommand(RequestKey.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE, bundle);
	}
	
	
	/**
	 * One row per YPCaseBean, made of its date and a grid of its medicals; a null list is replaced
	 * by an empty one, so getCount returns 0.
	 */
	public class CaseInfoListAdapter extends BaseAdapter{
		private List<YPCaseBean> list;
		
		public CaseInfoListAdapter(List<YPCaseBean> list) {
			if (list == null) {
				this.list = new ArrayList<YPCaseBean>();
			}else {
				this.list = list;
			}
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder  holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(YiPeiNurseCaseActivity.this).inflate(R.layout.case_book_item_layout, null);
				 holder=new ViewHolder();
				 holder.date=(TextView) convertView.findViewById(R.id.case_book_time_text);
				 holder.gridView=(CaseInfoGridView) convertView.findViewById(R.id.case_book_gridview);
				// The holder is cached in the tag so recycled rows skip the findViewById lookups.
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.date.setText(list.get(position).getDate());
			// Each bind builds a new grid adapter, because a recycled row must show the medicals
			// of its current bean.
			CaseBookAdapter adapter=new CaseBookAdapter(list.get(position).getMedicals());
			holder.gridView.setAdapter(adapter);
			return convertView;
		}
		
		
		private class ViewHolder{
			private TextView date;
			private CaseInfoGridView gridView;
		}
		
	}
	
	/**
	 * One grid cell per YPCaseBean_, made of its image and remark; a null list gives an empty
	 * grid.
	 */
	public class CaseBookAdapter extends BaseAdapter {

		private List<YPCaseBean_> medicals;
		
		
		public CaseBookAdapter(List<YPCaseBean_> medicals) {
			if (medicals == null) {
				this.medicals = new ArrayList<YPCaseBean_>();
			}else {
				this.medicals = medicals;
			}
		}


		@Override
		public int getCount() {
			return medicals.size();
		}

		@Override
		public Object getItem(int position) {
			return medicals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView=LayoutInflater.from(YiPeiNurseCaseActivity.this).inflate(R.layout.case_book_item_iv, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.case_book_item_iv);
				holder.textView = (TextView) convertView.findViewById(R.id.case_book_item_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Image URLs are FILE_SERVER_ROOT followed by the stored path. The click handler passes
			// the stored path without the prefix.
			downLoadImageUtils.display(
					new StringBuilder(Constant.FILE_SERVER_ROOT).append(medicals.get(position).getImagesPath()).toString(), holder.imageView);
			holder.textView.setText(medicals.get(position).getRemark());
			// The listener is reattached on every bind, so a recycled cell opens the item at its
			// current position.
			holder.imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putString(YiPeiNurseCaseActivity.STATE, "nurse");
					bundle.putString("url", medicals.get(position).getImagesPath());
					bundle.putString("remar", medicals.get(position).getRemark());
					bundle.putInt("medicalrecordid", medicals.get(position).getMedicalId());
					ActivitySkipUtil.startIntentForResult(YiPeiNurseCaseActivity.this, YiPeiNurseCaseActivity.this, CaseInfoImageShowActivity.class, bundle, -1);
					// Set so that returning from the image viewer refetches the record in
					// onResume.
					isLoad=true;
				}
			});
			return convertView;
		}
		
		
		private class ViewHolder{
			private ImageView imageView;
			private TextView textView;
		}
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.case_null_layout:
			mPopupWindowUtil = new PopupWindowUtil(YiPeiNurseCaseActivity.this, reslues);
			mPopupWindowUtil.showAtLocationWindow(findViewById(R.id.caseinfo_layout), Gravity.BOTTOM, 0, 0);
			mPopupWindowUtil.setListener(YiPeiNurseCaseActivity.this);
			break;

		default:
			break;
		}
	}
}
