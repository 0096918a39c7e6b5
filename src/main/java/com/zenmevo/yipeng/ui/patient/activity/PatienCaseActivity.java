/*
 * Shows one patient's case book: the name and head image, then dated records, each with a grid of
 * images and remarks, and lets the user add an image from the album or the camera. While isLoad is
 * set, each resume makes getCaseBookInfo post a fetch, and its CaseBookEntity comes back to
 * handleMessage under 103. On error code 0 that posts 200, so initItem rebuilds the list. Choosing
 * album or camera clears isLoad; onActivityResult compresses the picture to a PNG and
 * uploadCaseInfo posts it, and a successful 30023 reply fetches again.
 */
package com.zenmevo.yipeng.ui.patient.activity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.CaseInfoImageShowActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatienInfoActivity;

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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.base.bean.CaseBookEntity;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.ui.CaseBookView;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.base.widget.CaseInfoGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 病志
 */
@ContentView(R.layout.patient_case)
public class PatienCaseActivity extends BaseActivity implements PopupWindowCallBack {
	
	 /**
	  * Extra keys read in onCreate and passed on unchanged to PatienInfoActivity when the card is
	  * tapped.
	  */
	 public static final String PATIENT_NAME      = "patient_name";
	 public static final String PATIENT_HEAD_URL  = "patient_head_url";
	
	 /**
	  * Compared with the result code, not the request code, in onActivityResult.
	  */
	 public static final int    DELETE            = 1444;

	private final String TAG = getClass().getSimpleName();

	public static final String CLIENT_ID         = "clientid";
	
	/**
	 * Request code for the camera intent; onActivityResult matches on it whatever the result code
	 * is.
	 */
	private static final int PICTURE = 1002;
	/**
	 * The old album screen's result code; the album used now answers RESULT_OK.
	 */
	public static final int ALBUM = 1003;

	@ViewInject(R.id.patient_case_info_card_head_iv)
	private ImageView patientHeadIV;
	@ViewInject(R.id.patient_case_info_card_name_tv)
	private TextView carName;
	@ViewInject(R.id.upload_btn)
	private IButtonView uploadBtn;

	@ViewInject(R.id.case_info_lisetview)
	private ListView mListView;
	/**
	 * clientId, patientName and patientHeadUrl are set once in onCreate; clientId goes with every
	 * fetch and upload and is parsed as an int when an image is opened.
	 */
	private String clientId;
	private String patientName;
	private String patientHeadUrl;

	private List<NameValuePair> params;
	/**
	 * Holds only the latest loading dialog; each fetch or upload replaces it, and handleMessage
	 * dismisses whichever one is current.
	 */
	private Dialog dialog;

	/**
	 * Replaced on every 103 reply and read by initItem to build the list.
	 */
	private CaseBookEntity caseBookEntity;
	private CaseBookView caseBookView;
	/**
	 * Popup choices from R.array.photograph; onItemClick treats index 0 as album and 1 as camera.
	 */
	private String[] reslues;
	private PopupWindowUtil mPopupWindowUtil;
	/**
	 * Must stay set from onItemClick until onActivityResult reads back the file the camera wrote.
	 */
	private String photoPath;
	/**
	 * Created in iniView and also used by CaseBookAdapter, so grid rows rely on iniView having
	 * run.
	 */
	private DownLoadImageUtils downLoadImageUtils;
	@ViewInject(R.id.case_null_layout)
	private LinearLayout caseNullLayout;

	private CaseInfoListAdapter adapter;

	/**
	 * When true, onResume fetches the case book again; onItemClick clears it so returning from the
	 * picker does not fetch, and a grid image tap sets it so returning from the viewer does.
	 */
	private boolean isLoad = true;

	@Override
	public void handleMessage(Message msg) {
		// 103 carries the fetched case book, 30023 the upload result, and 200 is posted internally
		// to redraw the list.
		switch (msg.what) {
		case 103:
			DialogFactory.dismissDialog(dialog);
			if (msg.obj != null) {
				caseBookEntity = (CaseBookEntity) msg.obj;
				if (caseBookEntity == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				} else {
					// Logs the record count and each record's image count.
					GKLog.d(TAG, "medicalrecords=" + caseBookEntity.getMedicalrecords().size());
					for (int i = 0; i < caseBookEntity.getMedicalrecords().size(); i++) {
						GKLog.i(TAG, "medicals=" + caseBookEntity.getMedicalrecords().get(i).getMedicals().size());
					}
				}
				// Error code 0 means success; any other code shows the server's message and leaves
				// the list as it was.
				if (caseBookEntity.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(caseBookEntity.getErrormsg());
				}
			}
			break;
		case 30023:
			DialogFactory.dismissDialog(dialog);
			if (msg.obj != null) {
				try {
					ResultEntity entity = (ResultEntity) msg.obj;
					if (entity == null) {
						showToastShort(R.string.login_error);
						break;
					} else {
						if (entity.getErrorcode() == 0) {
							// After a successful upload the book is fetched again so the new image
							// appears; with isLoad cleared this is the only reload after a pick.
							getCaseBookInfo(clientId);
						} else {
							showToastShort(entity.getErrormsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A null reply object is reported as a failed operation.
				showToastShort("操作失败！");
			}
			break;
		case 200:
			initItem();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields and binds @OnClick; initTitle and iniView use those views,
		// so this has to come first.
		ViewUtils.inject(this);
		reslues = this.getResources().getStringArray(R.array.photograph);
		// The launching intent must carry extras holding the client id, name and head URL.
		Bundle dataBundle = this.getIntent().getExtras();
		clientId = dataBundle.getString(CLIENT_ID);
		patientName = dataBundle.getString(PATIENT_NAME);
		patientHeadUrl  = dataBundle.getString(PATIENT_HEAD_URL);
		// 自定义的caseBookview控件
		caseBookView = new CaseBookView(this);

		initTitle();
		iniView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	    if(isLoad){
	    	getCaseBookInfo(clientId);
	    }
	}
	
	private void iniView() {
		carName.setText(patientName);
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
		downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
		downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + patientHeadUrl, patientHeadIV);
		uploadBtn.setButtonName("上传图片/拍照");
		// The upload button and the title's right button open the same popup; with this activity
		// as listener, the choice arrives in onItemClick.
		uploadBtn.setButtonOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindowUtil = new PopupWindowUtil(PatienCaseActivity.this, reslues);
				mPopupWindowUtil.showAtLocationWindow(findViewById(R.id.caseinfo_layout), Gravity.BOTTOM, 0, 0);
				mPopupWindowUtil.setListener(PatienCaseActivity.this);
			}
		});
	}
	

	private void initTitle() {
		setCenterText(patientName+"的病历本");
		setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightBtn01Background(R.drawable.camera_seletor_bg);
		setRightBtn01OnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindowUtil = new PopupWindowUtil(PatienCaseActivity.this, reslues);
				mPopupWindowUtil.showAtLocationWindow(findViewById(R.id.caseinfo_layout), Gravity.BOTTOM, 0, 0);
				mPopupWindowUtil.setListener(PatienCaseActivity.this);
			}
		});
	}

	// 启动相机和相册的回调函数
	@Override
	    public void onItemClick(int position, String result) {
	    // Stops onResume from fetching when the picker or camera returns; the upload reply fetches
	    // instead.
	    isLoad = false;
	       switch (position) {
		     // Album: asks for one image under request code 90.
		     case 0:
				Bundle bundle = new Bundle();
				bundle.putInt("count", 1);
				ActivitySkipUtil.startIntentForResult(this, this, ImageAlbumActivity.class, bundle,
						90);
				break;
			case 1:
				// Camera: makes an empty file such as <SD root>/YiPeng/image/1700000000000.png and
				// has the camera write into it.
				String file = FileUtil.getSDRoot() + "/" + "YiPeng" + "/" + "image";
				FileUtil.createDir(file);
				// 照片路径并拍照
				photoPath = file + "/" + System.currentTimeMillis() + ".png";
				FileUtil.createNewFile(photoPath);
				initPicture(photoPath, PICTURE);
				break;
			}

		}

	/**
	 * 设置相机相册返回照片参数
	 */
	private void initPicture(String url, int code) {
		// Passing the file Uri as EXTRA_OUTPUT makes the camera save the full image to that file
		// instead of returning it in the result intent.
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri uri = Uri.fromFile(new File(url));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, code);
	}
	
	// 相机返回回调
	@Override
	 protected void onActivityResult(int arg0, int arg1, Intent arg2) {
	  super.onActivityResult(arg0, arg1, arg2);
	  GKLog.d(TAG, "arg0=" + arg0 + ",arg1=" + arg1);
	  // If decoding the saved file gives a null bitmap, nothing is uploaded.
	  if (arg0 == PICTURE) {
	   Bitmap bitmap = PictureUtils.compressImageFromFile(photoPath);
	   if (bitmap == null) {
	    return;
	   } else {
	    bitmap = PictureUtils.compressImageFromFile(photoPath);
	    // Writes the compressed image back over the same path, then uploads that file.
	    PictureUtils.compressImage(bitmap, photoPath);
	    uploadCaseInfo(photoPath);
	   }
	  }
	  // Only the first returned path is used, matching the count of 1 passed to the album. The
	  // album (request 90) answers RESULT_OK.
	  if (arg0 == 90 && arg1 == RESULT_OK) {
	   List<String> list;
	   list = arg2.getStringArrayListExtra("list");
	   GKLog.d(TAG, "list=" + list.size());
	   // The chosen image is compressed into a new timestamped PNG in the app's image folder, and
	   // that copy is uploaded, not the source file.
	   Bitmap bitmap = PictureUtils.compressImageFromFile(list.get(0));
	   String dir = FileUtil.getSDRoot() + "/" + "YiPeng" + "/" + "image";
	   FileUtil.createDir(dir);
	   String albumPath = dir + "/" + System.currentTimeMillis() + ".png";
	   FileUtil.createNewFile(albumPath);
	   PictureUtils.compressImage(bitmap, albumPath);
	   uploadCaseInfo(albumPath);
	  }
	  if(arg1 == DELETE){
		  int mId = arg2.getIntExtra("mId", 0);
	  }
	 
	 }

	/**
	 * Tapping the patient card opens PatienInfoActivity with the same three extras this screen
	 * received.
	 */
	@OnClick({ R.id.patient_case_info_card_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.patient_case_info_card_view:
			Bundle bundle=new Bundle();
			bundle.putString(CLIENT_ID, clientId);
			bundle.putString(PATIENT_NAME, patientName);
			bundle.putString(PATIENT_HEAD_URL, patientHeadUrl);
			ActivitySkipUtil.startIntent(this, PatienInfoActivity.class,bundle);
			break;
		}
	}

	// 加载病历侧列表
	private void initItem() {
		// A non-null book with no records shows the empty layout; otherwise a fresh adapter
		// replaces the list content.
		if(caseBookEntity!=null &&caseBookEntity.getMedicalrecords().size()<=0){
			caseNullLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}else{
		adapter = new CaseInfoListAdapter(caseBookEntity.getMedicalrecords());
		mListView.setAdapter(adapter);
		
		caseNullLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取病历本信息
	 */
	private void getCaseBookInfo(String clientId) {
		// Each fetch sends only the client id and shows a loading dialog that handleMessage
		// dismisses.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(CLIENT_ID, clientId));
		dialog = DialogFactory.lodingDialog(this, "获取中");
		mController.execute(new UIAsnTask(mHandler, params, 2097253));
	}
	/**
	 * 上传图片
	 * 
	 * @param photoPath
	 */
	private void uploadCaseInfo(String photoPath) {
		// Sends the client id as a string together with the file path and the name "images"; the
		// reply comes back under 30023.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(CLIENT_ID, "" + clientId));
		dialog = DialogFactory.lodingDialog(this, "保存中");
		mController.execute(new UIAsnTask(mHandler, params, photoPath, 30023, "images"));
	}

	/**
	 * One row per record: its date and a grid holding that record's images.
	 */
	public class CaseInfoListAdapter extends BaseAdapter {
		private List<CaseBookEntity.CaseBookInfo> list;

		/**
		 * A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
		 */
		public CaseInfoListAdapter(List<CaseBookEntity.CaseBookInfo> list) {
			if (list == null) {
				this.list = new ArrayList<CaseBookEntity.CaseBookInfo>();
			} else {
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
			ViewHolder holder;
			// Inflates only when no recycled view is passed in; otherwise the cached holder avoids
			// repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(PatienCaseActivity.this).inflate(R.layout.case_book_item_layout, null);
				holder = new ViewHolder();
				holder.date = (TextView) convertView.findViewById(R.id.case_book_time_text);
				holder.gridView = (CaseInfoGridView) convertView.findViewById(R.id.case_book_gridview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.date.setText(list.get(position).getDate());
			// Each bind builds a new grid adapter for that row's images.
			CaseBookAdapter adapter = new CaseBookAdapter(list.get(position).getMedicals());
			holder.gridView.setAdapter(adapter);
			return convertView;
		}

		private class ViewHolder {
			private TextView date;
			private CaseInfoGridView gridView;
		}
	}

	public class CaseBookAdapter extends BaseAdapter {
		private List<CaseBookEntity.CaseBookInfo.CaseBook> medicals;

		/**
		 * A null image list is swapped for an empty one, as in the outer adapter.
		 */
		public CaseBookAdapter(List<CaseBookEntity.CaseBookInfo.CaseBook> medicals) {
			if (medicals == null) {
				this.medicals = new ArrayList<CaseBookEntity.CaseBookInfo.CaseBook>();
			} else {
				this.medicals = medicals;
			}
			GKLog.d(TAG, "medicals=" + this.medicals.size());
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(PatienCaseActivity.this).inflate(R.layout.case_book_item_iv, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.case_book_item_iv);
				holder.textView = (TextView) convertView.findViewById(R.id.case_book_item_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The image URL is Constant.IMAGE_SEVICEROOT plus the stored image path, built the
			// same way as the head image.
			downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + medicals.get(position).getImage(), holder.imageView);
			holder.textView.setText(medicals.get(position).getRemark());
			// The listener reads the item through the final position, so each bound view opens its
			// own image.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("url", medicals.get(position).getImage());
					bundle.putString("remar", medicals.get(position).getRemark());
					bundle.putInt("medicalrecordid", medicals.get(position).getId());
					// The client id must be numeric here, because parseInt throws on any other
					// text.
					bundle.putInt("client_id", Integer.parseInt(clientId));
					ActivitySkipUtil.startIntentForResult(PatienCaseActivity.this, PatienCaseActivity.this, CaseInfoImageShowActivity.class, bundle,-1);
					// Sets isLoad so the book is fetched again when the viewer screen returns.
					isLoad = true;
				}
			});
			return convertView;
		}

		private class ViewHolder {
			private ImageView imageView;
			private TextView textView;
		}
	}
}
