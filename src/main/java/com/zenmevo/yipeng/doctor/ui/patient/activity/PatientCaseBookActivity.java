/*
 * Shows one patient's case book: a list of dated groups, each showing its record images in a grid,
 * with a header card holding the patient's name and photo. The patient id and type arrive in the
 * launching Intent's extras and select the local patient record from ChatModel. Records are
 * fetched through DoctorUIAsnTask on mController, and the replies are read in handleMessage by
 * code. A fetch reply posts message 200, which builds the list. New images come from a popup
 * chooser (album or camera), are compressed to a PNG in the app image folder and uploaded, and a
 * successful upload triggers a fresh fetch.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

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

import com.zenmevo.yipeng.R;
import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.bean.CaseBookEntity;
import com.zenmevo.base.bean.CaseBookEntity.CaseBookInfo;
import com.zenmevo.base.bean.CaseBookEntity.CaseBookInfo.CaseBook;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.base.widget.CaseInfoGridView;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.ui.CaseBookView;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.patient_case)
public class PatientCaseBookActivity extends BaseActivity implements
		PopupWindowCallBack {
	@ViewInject(R.id.case_info_lisetview)
	private ListView mListView;

	@ViewInject(R.id.upload_btn)
	private IButtonView uploadBtn;

	@ViewInject(R.id.patient_case_info_card_name_tv)
	private TextView carName;

	@ViewInject(R.id.patient_case_info_card_head_iv)
	private ImageView patientHeadIV;

	/**
	 * Rebuilt on each tap of the upload button or the title camera button, and it reports the
	 * chosen row back through onItemClick.
	 */
	private PopupWindowUtil mPopupWindowUtil;
	/**
	 * Target file for the camera capture; it is set in onItemClick before the camera starts and
	 * read again in onActivityResult, so it must still hold that path when the result arrives.
	 */
	private String photoPath;

	private final String TAG = this.getClass().getSimpleName();
	// 拍照
	private static final int PICTURE = 1002;

	// 本地图片
	public static final int ALBUM = 1003;

	/**
	 * Compared against the result code in onActivityResult, not the request code.
	 */
	public static final int DELETE = 1444;

	private PatientFriendDB mPatientDB;
	private CaseBookEntity caseBookEntity;
	private Dialog dialog;
	private CaseBookView caseBookView;
	private List<NameValuePair> params;
	private int mPatientID;
	private int mPatientType;
	/**
	 * Labels from R.array.photograph shown in the chooser popup; onItemClick treats row 0 as the
	 * album and row 1 as the camera.
	 */
	private String[] reslues;

	private DownLoadImageUtils downLoadImageUtils;

	private CaseInfoListAdapter adapter;

	/**
	 * Gates the reload in onResume. It is cleared when the album or camera is launched, so coming
	 * back from them does not refetch, and it is set again when a record image is opened, so
	 * returning from the viewer does refetch.
	 */
	private boolean isLoad = true;

	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		reslues = this.getResources().getStringArray(R.array.photograph);
		// The extras are read without a null check, so the launching Intent must carry them;
		// getInt gives 0 for a missing clientid or type key.
		mBundle = this.getIntent().getExtras();
		mPatientID = mBundle.getInt("clientid");
		mPatientType = mBundle.getInt("type");
		// The name, head picture and record count used below all come from this record, so the
		// look-up must run before initTitle and iniView, which both read it.
		mPatientDB = ChatModel.getInstance().getPatientFriendByID(mPatientID,
				mPatientType);
		caseBookView = new CaseBookView(this);
		initTitle();
		iniView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first fetch happens here.
		if (isLoad) {
			getCaseBookInfo(mPatientID);
		}

	}

	private void iniView() {
		carName.setText(mPatientDB.getName());
		downLoadImageUtils = new DownLoadImageUtils(this);
		downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
		downLoadImageUtils
				.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
		// The stored head picture path is relative and is joined to Constant.FILE_SERVER_ROOT; the
		// default icon shows while loading and on failure.
		downLoadImageUtils.display(Constant.FILE_SERVER_ROOT
				+ mPatientDB.getHeadpic(), patientHeadIV);
		uploadBtn.setButtonName("上传图片/拍照");
		uploadBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the same chooser as the title camera button.
				mPopupWindowUtil = new PopupWindowUtil(
						PatientCaseBookActivity.this, reslues);
				mPopupWindowUtil.showAtLocationWindow(
						findViewById(R.id.caseinfo_layout),
						Gravity.BOTTOM, 0, 0);
				mPopupWindowUtil
						.setListener(PatientCaseBookActivity.this);

			}
		});
	}

	private void initTitle() {

		setCenterText(mPatientDB.getName() + "的病历本");

		/** 返回 */
		setLeftLayoutOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 右边相机按钮
		setRightLayoutButton(R.drawable.camera_seletor_bg);

		/** 相机 */
		setRightLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindowUtil = new PopupWindowUtil(
						PatientCaseBookActivity.this, reslues);
				mPopupWindowUtil.showAtLocationWindow(
						findViewById(R.id.caseinfo_layout),
						Gravity.BOTTOM, 0, 0);
				mPopupWindowUtil
						.setListener(PatientCaseBookActivity.this);

			}
		});

	}

	@Override
	public void onItemClick(int position, String result) {
		// Both branches leave this page for another activity, so the next onResume must not
		// refetch.
		isLoad = false;
		switch (position) {
		case 0:
			// Asks the album for a single image; 0x5a is the request code onActivityResult checks
			// for it.
			Bundle bundle = new Bundle();
			bundle.putInt("count", 1);
			ActivitySkipUtil.startIntentForResult(
					PatientCaseBookActivity.this,
					PatientCaseBookActivity.this, ImageAlbumActivity.class,
					bundle, 0x5a);
			break;
		case 1:
			String path = FileUtil.getAppImagePath();
			FileUtil.createDir(path);
			// The capture is named after System.currentTimeMillis() with a .png suffix, and the
			// empty file is created before the camera starts.
			photoPath = new StringBuilder(String.valueOf(path)).append("/")
					.append(System.currentTimeMillis()).append(".png")
					.toString();
			FileUtil.createNewFile(photoPath);
			initPicture(photoPath, PICTURE);
			break;
		default:
			break;
		}

	}

	private void initPicture(String path, int id) {
		Intent intent = new Intent();
		// Passing EXTRA_OUTPUT makes the camera app write the full image to this file instead of
		// returning it in the result Intent, which is why the result handler reads photoPath
		// rather than data.
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri uri_url = Uri.fromFile(new File(path));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_url);
		this.startActivityForResult(intent, id);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GKLog.d(TAG, "arg0=" + requestCode + ",arg1=" + resultCode);
		// The camera result is matched by request code, and so is the album's (0x5a), which
		// answers RESULT_OK. A null bitmap from the capture file ends here, so
		// nothing is uploaded.
		if (requestCode == PICTURE) {
			// This first decode only tests that the capture can be read; the file is decoded
			// again, and its compressed form is written back over photoPath before upload.
			Bitmap bitmap = PictureUtils.compressImageFromFile(photoPath);
			if (bitmap == null) {
				return;
			}
			PictureUtils.compressImage(
					PictureUtils.compressImageFromFile(photoPath), photoPath);
			uploadCaseInfo(photoPath);

		}
		if (requestCode == 0x5a && resultCode == RESULT_OK) {
			// Only the first path is used, which matches the count of 1 requested in onItemClick.
			List<String> list = data.getStringArrayListExtra("list");
			GKLog.d(TAG, "list=" + list.size());
			String dir = FileUtil.getAppImagePath();
			FileUtil.createDir(dir);
			// The compressed copy goes to a new time-named PNG in the app image folder, and that
			// copy is what gets uploaded.
			String albumPath = dir + "/" + System.currentTimeMillis() + ".png";
			PictureUtils.compressImage(
					PictureUtils.compressImageFromFile(list.get(0)), albumPath);
			uploadCaseInfo(albumPath);
		}
		if (resultCode == DELETE) {
			data.getIntExtra("mId", 0);
		}

	}

	/**
	 * Tapping the patient card opens the profile with the same clientid and type extras this page
	 * was started with.
	 */
	@OnClick(R.id.patient_case_info_card_view)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.patient_case_info_card_view:
			Bundle bundle = new Bundle();
			bundle.putInt("clientid", mPatientID);
			bundle.putInt("type", mPatientType);
			ActivitySkipUtil.startIntent(this, PatienInfoActivity.class,
					bundle);
			break;
		default:
			break;
		}

	}

	@Override
	public void handleMessage(Message msg) {
		// Cases 244 and 340 match the codes that getCaseBookInfo and uploadCaseInfo pass to
		// DoctorUIAsnTask; each dismisses the loading dialog first.
		switch (msg.what) {
		case 244:
			DialogFactory.dismissDialog(dialog);
			if (msg.obj != null) {
				caseBookEntity = (CaseBookEntity) msg.obj;
				if (caseBookEntity == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
				} else {
					// An errorcode of 0 counts as success, and the list is then built through
					// message 200 rather than directly.
					if (caseBookEntity.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(200);
					} else {
						showToastShort(caseBookEntity.getErrormsg());
					}
				}
			}
			break;
		case 340:
			DialogFactory.dismissDialog(dialog);
			if (msg.obj != null) {
				try {
					ResultEntity resultInfo = (ResultEntity) msg.obj;
					if (resultInfo == null) {
						showToastShort(R.string.login_error);
					} else {
						// After a successful upload the whole case book is fetched again so the
						// new image appears.
						if (resultInfo.getErrorcode() == 0) {
							getCaseBookInfo(mPatientID);
						} else {
							showToastShort(resultInfo.getErrormsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				showToastShort("操作失败！");
			}
			break;

		case 200:
			initItem();
			break;

		default:
			break;
		}

	}

	/**
	 * For a non-empty list, it sets the adapter, hides the empty layout and totals the images of
	 * all groups into the patient record's mrcount; for example, groups holding 2 and 3 images
	 * give 5. Groups whose medicals are null add nothing.
	 */
	private void initItem() {
		if (caseBookEntity == null
				|| caseBookEntity.getMedicalrecords().size() > 0) {
			adapter = new CaseInfoListAdapter(
					caseBookEntity.getMedicalrecords());
			mListView.setAdapter(adapter);
			caseNullLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			List<CaseBookInfo> caseBookInfos = caseBookEntity
					.getMedicalrecords();
			int caseBookCount = 0;
			for (CaseBookInfo caseBookInfo : caseBookInfos) {
				if (caseBookInfo.getMedicals() != null) {
					caseBookCount += caseBookInfo.getMedicals().size();
				}
			}
			mPatientDB.setMrcount(caseBookCount);
		} else {
			caseNullLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call replaces params and dialog; this dialog is dismissed in the 244 case of
	 * handleMessage.
	 */
	private void getCaseBookInfo(int clientId) {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientid", clientId + ""));
		dialog = DialogFactory.lodingDialog(this, "获取中");
		mController.execute(new DoctorUIAsnTask(mHandler, params, 244));

	}

	/**
	 * Passes the image path and the string images to DoctorUIAsnTask along with clientid; the task
	 * is given code 340, the case handleMessage reads as a ResultEntity.
	 */
	private void uploadCaseInfo(String photoPath) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientid", mPatientID + ""));
		dialog = DialogFactory.lodingDialog(this, "保存中");
		mController.execute(new DoctorUIAsnTask(mHandler, params, photoPath,
				340, "images"));
	}

	/**
	 * Shown instead of the list when the fetched case book has no groups.
	 */
	@ViewInject(R.id.case_null_layout)
	private LinearLayout caseNullLayout;

	/**
	 * Grid adapter for one dated group's images; a null list becomes an empty one, so getCount
	 * returns 0.
	 */
	public class CaseBookAdapter extends BaseAdapter {
		private List<CaseBook> medicals;

		public CaseBookAdapter(List<CaseBook> medicals) {
			if (medicals == null) {
				this.medicals = new ArrayList<CaseBook>();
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

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater
						.from(PatientCaseBookActivity.this).inflate(
								R.layout.case_book_item_iv, null);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.case_book_item_iv);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.case_book_item_desc);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Image paths are relative and are joined to the file server root, like the head
			// picture.
			downLoadImageUtils.display(Constant.FILE_SERVER_ROOT
					+ medicals.get(position).getImage(), viewHolder.imageView);
			viewHolder.textView.setText(medicals.get(position).getRemark());
			// The listener is set on every bind, not only on inflate, because a recycled view must
			// open the record at its current position.
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("state", "doctor");
					bundle.putString("url", medicals.get(position).getImage());
					bundle.putString("remar", medicals.get(position)
							.getRemark());
					bundle.putInt("medicalrecordid", medicals.get(position)
							.getId());
					bundle.putInt("client_id", mPatientID);
					// Opens the record viewer with its image url, remark, record id and patient
					// id.
					ActivitySkipUtil.startIntentForResult(
							PatientCaseBookActivity.this,
							PatientCaseBookActivity.this,
							CaseInfoImageShowActivity.class, bundle, -1);
					// Set so that returning from the viewer refetches the case book in onResume.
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

	/**
	 * Outer list adapter, with one row per dated group and each row holding a CaseInfoGridView.
	 */
	public class CaseInfoListAdapter extends BaseAdapter {
		private List<CaseBookInfo> list;

		public CaseInfoListAdapter(List<CaseBookInfo> list) {
			if (list == null) {
				this.list = new ArrayList<CaseBookInfo>();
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
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						PatientCaseBookActivity.this).inflate(
						R.layout.case_book_item_layout, null);
				holder = new ViewHolder();
				holder.date = (TextView) convertView
						.findViewById(R.id.case_book_time_text);
				holder.gridView = (CaseInfoGridView) convertView
						.findViewById(R.id.case_book_gridview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.date.setText(list.get(position).getDate());
			// A new grid adapter is built on every bind, since a recycled row may now show a
			// different group.
			CaseBookAdapter adapter = new CaseBookAdapter(list.get(position)
					.getMedicals());
			holder.gridView.setAdapter(adapter);
			return convertView;
		}

		private class ViewHolder {
			private TextView date;
			private CaseInfoGridView gridView;
		}

	}

}
