/*
 * Shows a read-only view of one patient's specialized medical record. initDate reads medicalId
 * from the launching intent and asks SpecializedBookController to fetch the record. The start and
 * finish messages for that request show and dismiss a loading dialog. The detail-update message
 * then copies the record from the SpecializedBookModel singleton into fields, fills the inherited
 * views and wires the click listeners. When canEdit is nonzero an edit action opens the edit
 * screen, and an OK result re-reads the model. Two inner adapters render the follow-up records
 * list and the horizontal image strip.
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.bean.SpecializedBookDetailsInfo;
import com.zenmevo.base.bean.SpecializedBookDetailsInfo.trackTimeBean;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.SpecializedBookController;
import com.zenmevo.yipeng.doctor.model.SpecializedBookModel;

import java.util.ArrayList;
import java.util.List;

public class SpecializedBookDetailsShowActivity extends SpecializedBookDetailsBaseActivity implements View.OnClickListener {

	/**
	 * Request code used when opening the disease-state screen from onClick.
	 */
	private static final int SPECIALIZED_BOOK_EDIT_STATE = 2;

	private int mCanEdit;
	private int mHealthTrack;
	private int medicalId;
	/**
	 * Request code for the edit screen; onActivityResult compares it to decide whether to
	 * re-render.
	 */
	private int DetailShow2Edit = 1116;
	/**
	 * 1 and 2 select the two gender labels; showView resets any other value to 0 and leaves the
	 * gender view untouched.
	 */
	private int mGender = 1;
	
	private String mEmail = "";
	private String mExerciseTime = "";
	private String mName = "";
	private String mPhone = "";
	private String mWorkTime = "";
	private String mDiseaseStatus = "";
	private String mEffect = "";
	private String mImages = "";
	private String mSolution = "";
	private String mSuggest = "";
	private String mTrackTime = "";
	private String msgString;

	private SpecializedBookDetailsInfo specializedBookDetailsInfo;
	private TextView mShowSelTimeTextView;
	private List<trackTimeBean> mTrackList = new ArrayList<trackTimeBean>();
	private IController mIController;
	private SpecializedTrackAdapter mTrackAdapter;
	private Bundle netBundle = new Bundle();
	private Bundle msgBundle;
	private Dialog mDialog;
	private ObserverWizard observerWizard;
	private MyGridViewAdapter adapter;
	/**
	 * Set by onRestart and cleared in onResume, so the edit action is set again only when the
	 * activity returns from a stopped state.
	 */
	private boolean notFirst = false;
	
	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
		switch (msg.what) {
			case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE :
				showView();
				setListener();
				break;

			default :
				break;
		}
	}

	private void showView() {

		// The model's detail object is used without a null check, so it must already be filled
		// when the detail update message arrives.
		specializedBookDetailsInfo = SpecializedBookModel.getInstance().getSpecializedBookDetailsInfo();
		mCanEdit = specializedBookDetailsInfo.getCanEdit();
		mDiseaseStatus = specializedBookDetailsInfo.getDiseaseStatus();
		mEffect = specializedBookDetailsInfo.getEffect();
		mHealthTrack = specializedBookDetailsInfo.getHealthTrack();
		mImages = specializedBookDetailsInfo.getImages();
		medicalId = specializedBookDetailsInfo.getMedicalId();
		mSolution = specializedBookDetailsInfo.getSolution();
		mSuggest = specializedBookDetailsInfo.getSuggest();
		mTrackList = specializedBookDetailsInfo.getTrackList();
		mTrackTime = specializedBookDetailsInfo.getTrackTime();
		mName = specializedBookDetailsInfo.getName();
		mGender = specializedBookDetailsInfo.getGender();
		mWorkTime = specializedBookDetailsInfo.getWorkTime();
		mExerciseTime = specializedBookDetailsInfo.getExerciseTime();
		mEmail = specializedBookDetailsInfo.getEmail();
		mPhone = specializedBookDetailsInfo.getPhone();

		// 图片
		setGridView(sMyGridView, "", "".equals(mImages) ? new String[0] : mImages.split(","));

		// 基本信息
		sNameTextView.setText(mName);
		if (1 == mGender) {
			sSexTextView.setText(R.string.yt_man);
		} else if (2 == mGender) {
			sSexTextView.setText(R.string.yt_woman);
		} else {
			mGender = 0;
		}
		sWorkTimeTextView.setText(mWorkTime);
		sExerciseTimeTextView.setText(mExerciseTime);
		sPhoneNumTextView.setText(mPhone);
		sEmailTextView.setText(mEmail);

		// 随访时间
		if (!"".equals(mTrackTime)) {
			// Shows the first 11 characters of the track time, then replaces the field with the
			// string form of DateUtil.toLong's result, so later reads of mTrackTime see that value
			// rather than the original text.
			sShowTimeTextView.setText(mTrackTime.substring(0, 11));
			mTrackTime = String.valueOf(DateUtil.toLong(mTrackTime));
		}

		// 随访状况
		if (mTrackList != null) {
			// An empty list hides the follow-up section; a null list leaves its visibility as it
			// was.
			if (mTrackList.size() == 0) {
				sTrackLinearLayout.setVisibility(View.GONE);
			} else {
				sTrackLinearLayout.setVisibility(View.VISIBLE);
				mTrackAdapter = new SpecializedTrackAdapter(mTrackList);
				sMyListView.setAdapter(mTrackAdapter);
			}
		}

		// 查看或修改随访信息
		setSAEText(mSolution, sSolutionTextView, R.string.no_have_solution);
		// Each call passes a placeholder string resource alongside the field's text and view.
		setSAEText(mSuggest, sDocAdaviceTextView, R.string.no_have_advice);
		setSAEText(mEffect, sTreatmentEffectTextView, R.string.no_have_effect);

		// 0 means no follow-up tracking, so the time row is hidden; any other value shows it.
		if (0 == mHealthTrack) {
			mShowSelTimeTextView.setText(R.string.specialized_notracking);
			sShowTimeRelativeLayout.setVisibility(View.GONE);
		} else {
			mShowSelTimeTextView.setText(R.string.specialized_tracking);
			sShowTimeRelativeLayout.setVisibility(View.VISIBLE);
		}
		setStateTextView();
	}

	private void setStateTextView() {
		// Only the empty string selects the placeholder; a null status falls to the else branch.
		if ("".equals(mDiseaseStatus)) {
			sDiseaseStatusTextView.setText(R.string.no_have_conditions_described);
		} else {
			sDiseaseStatusTextView.setText(mDiseaseStatus);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		notFirst = true;
	}
	
	private void setListener() {
		setLeftLayoutListener();
		sIntent2StatusRelativeLayout.setOnClickListener(this);
	}
	
	private void setLeftLayoutListener() {
		// The edit action is only added when canEdit is nonzero; nothing here removes it if
		// canEdit later becomes 0.
		if (0 != mCanEdit) {
			setRightLayout00Text(R.string.edit);
			setRightLayout00OnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("medicalId", medicalId);
					// The result comes back through onActivityResult with this request code.
					ActivitySkipUtil.startIntentForResult(SpecializedBookDetailsShowActivity.this, SpecializedBookDetailsEditActivity.class, bundle, DetailShow2Edit);
				}
			});
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored; an OK result for any request code other than
		// DetailShow2Edit, including SPECIALIZED_BOOK_EDIT_STATE, shows the system-error toast.
		if (resultCode == RESULT_OK) {
			if (DetailShow2Edit == requestCode) {
				showView();
			} else {
				showToastShort(R.string.sys_error);
			}
		}
	}

	@Override
	protected void handleFailMessage(Message message) {
		super.handleFailMessage(message);
		// message.obj is cast to a Bundle, and its "result" string (default "") is toasted for
		// every failing request code.
		msgBundle = (Bundle) message.obj;
		msgString = msgBundle.getString("result", "");
		switch (message.what) {
			case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE :
				// A failed detail load hides the whole top layout, leaving only the toast.
				sTopLinearLayout.setVisibility(View.INVISIBLE);
				break;

			default :
				break;
		}
		showToastShort(msgString);
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		// Dismisses for every finished request, although only the detail request creates the
		// dialog.
		DialogFactory.dismissDialog(mDialog);
	}

	@Override
	protected void handleStartMessage(Message message) {
		super.handleStartMessage(message);
		switch (message.what) {
			case RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE :
				mDialog = DialogFactory.createLoadDialog(this, R.string.loading);
				mDialog.show();
				break;
			default :
				break;
		}
	}

	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTitleBar();
		// initTitleBar runs on every resume; after a restart setLeftLayoutListener runs after it
		// so the edit action is set again.
		if(notFirst){
			setLeftLayoutListener();
			notFirst =false;
		}
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mTrackList is the list obtained from the model, so clearing it acts on whatever object
		// the model returned.
		if (mTrackList != null) {
			mTrackList.clear();
			mTrackList = null;
		}
		if (netBundle != null) {
			netBundle.clear();
			netBundle = null;
		}
		DialogFactory.dismissDialog(mDialog);
	}

	private void getNetData() {
		// A new controller is created on each call; medicalId is sent as a string under
		// "medicalId".
		mIController = new SpecializedBookController(this);
		netBundle.putString("medicalId", medicalId + "");

		mIController.processCommand(RequestKey.DOCTOR_GET_PATIENT_SPECIALIZED_MEDIAL_DETAIL_CODE, netBundle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The observer registered in initControllerAndModelOrWidgetView is removed here on pause.
		SpecializedBookModel.getInstance().remove(observerWizard);
	}
	public class SpecializedTrackAdapter extends BaseAdapter {

		private List<trackTimeBean> mTrackList;
		/**
		 * trackRecordsComplete and trackRecordsTime are scratch fields overwritten on each getView
		 * call.
		 */
		private int trackRecordsComplete;
		private String trackRecordsTime;

		public SpecializedTrackAdapter(List<trackTimeBean> mTrackList) {
			super();
			this.mTrackList = mTrackList;
		}

		@Override
		public int getCount() {
			return mTrackList.size();
		}

		@Override
		public Object getItem(int position) {
			return mTrackList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder mViewHolder;
			// Standard holder pattern: inflate once, cache the child views in the tag, reuse them
			// when a row is recycled.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(SpecializedBookDetailsShowActivity.this).inflate(R.layout.item_specialized_book_track, null);
				mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.specialized_track_iv);
				mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.specialized_track_tv);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			trackRecordsComplete = mTrackList.get(position).getTrackRecordsComplete();
			trackRecordsTime = mTrackList.get(position).getTrackRecordsTime();
			// Status 0 uses the wrong icon with opaque colour 0xFFF35050, 1 the right icon, and 2
			// the tracking icon, both with 0xFF666666; any other value toasts an error and returns
			// the row without updating it, so a recycled row keeps its previous content.
			if (0 == trackRecordsComplete) {
				setTextShow(mViewHolder, R.drawable.wrong_icon, 0xFFF35050, trackRecordsTime + "    \u672a\u5b8c\u6210\u65b9\u6848");
			} else if (1 == trackRecordsComplete) {
				setTextShow(mViewHolder, R.drawable.right_icon, 0xFF666666, trackRecordsTime + "    \u5df2\u5b8c\u6210\u65b9\u6848");
			} else if (2 == trackRecordsComplete) {
				setTextShow(mViewHolder, R.drawable.specialized_trackicon, 0xFF666666, trackRecordsTime + "    \u8fdb\u884c\u4e2d\u65b9\u6848");
			} else {
				showToastShort(R.string.sys_error);
			}
			return convertView;
		}

		public class ViewHolder {
			ImageView mImageView;
			TextView mTextView;
		}

		/**
		 * Sets the icon as the image view's background, not its image source.
		 */
		private void setTextShow(ViewHolder mViewHolder, int picInt, int colorInt, String smgString) {
			mViewHolder.mImageView.setBackgroundResource(picInt);
			mViewHolder.mTextView.setTextColor(colorInt);
			mViewHolder.mTextView.setText(smgString);
		}

	}

	/**
	 * 初始化界面控件数据
	 */
	@Override
	protected void initControllerAndModelOrWidgetView() {
		// The widget lookup runs first so showView can use mShowSelTimeTextView; then the observer
		// is registered with the model and the display views are shown while the edit inputs are
		// hidden.
		initShowtWidgetView();
		observerWizard = new ObserverWizard(this, null);
		SpecializedBookModel.getInstance().add(observerWizard);
		
		sSolutionTextLinearLayout.setVisibility(View.VISIBLE);
		sAdviceTextLinearLayout.setVisibility(View.VISIBLE);
		sEffectTextLinearLayout.setVisibility(View.VISIBLE);
		sShowSelTimeRelativeLayout.setVisibility(View.VISIBLE);

		sSolutionEditText.setVisibility(View.GONE);
		sDocAdaviceEditText.setVisibility(View.GONE);
		sTreatmentEffectEditText.setVisibility(View.GONE);
		sEditSelTimeRelativeLayout.setVisibility(View.GONE);
		sEditPictureTextView.setVisibility(View.GONE);

	}

	private void initShowtWidgetView() {
		mShowSelTimeTextView = (TextView) findViewById(R.id.specialized_tracking_show_tv);
	}

	@Override
	protected void initDate() {
		// getExtras() is dereferenced directly, so the launching intent must carry extras; a
		// missing key gives medicalId 0.
		medicalId = getIntent().getExtras().getInt("medicalId", 0);
		getNetData();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText(R.string.specialized_book_info);
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.specialized_details_2status_rl :

				// Reuses netBundle, which already holds medicalId from getNetData, and adds the
				// state text with canEdit 0 for a view-only screen.
				netBundle.putString("state", mDiseaseStatus);
				netBundle.putInt("canEdit", 0);
				ActivitySkipUtil.startIntentForResult(SpecializedBookDetailsShowActivity.this, SpecializedBookStateActivity.class, netBundle, SPECIALIZED_BOOK_EDIT_STATE);
				break;

			default :
				break;
		}
	}

	/**
	 * Sizes the grid to fit every image in one row, for example 3 images at density 2 give a width
	 * of 3*94*2 = 564 px and a column width of 180 px; the leftover 4 dp per image covers the 2 px
	 * spacing.
	 */
	private void setGridView(GridView gridView, String remark, String[] images) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕密度
		float density = dm.density;

		int allWidth = (int) (images.length * 94 * density);
		int itemWidth = (int) (90 * density);
		// 设置显示大小
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);
		// 每个格子的宽
		gridView.setColumnWidth(itemWidth);
		// 左右间距
		gridView.setHorizontalSpacing(2);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// 列数
		gridView.setNumColumns(images.length);

		adapter = new MyGridViewAdapter(this, remark, images);
		gridView.setAdapter(adapter);
	}

	public class MyGridViewAdapter extends BaseAdapter {

		private String[] images;
		private String remark;
		private StringBuilder sb;
		private Context mContext;

		public MyGridViewAdapter(Context mContext, String remark, String[] images) {
			this.mContext = mContext;
			this.images = images;
			this.remark = remark;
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

		/**
		 * Joins the current images and the new comma-separated string, then splits again, for
		 * example [a,b] plus "c,d" gives four items; an empty new string leaves a trailing comma,
		 * which split drops.
		 */
		public void notifyDataSetChanged(String mewImageString) {
			sb = new StringBuilder();
			for (String image : images) {
				sb.append(image).append(",");
			}
			sb.append(mewImageString);
			images = sb.toString().split(",");
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;

			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_specialized_book_gridviewl, null);
				mViewHolder.mImageButton = (ImageButton) convertView.findViewById(R.id.specialized_book_item_del_ib);
				mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.speciazied_book_item_hsv_iv);
				mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.speciazied_book_item_hsv_tv);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			// The delete button and caption are hidden for every cell because this screen is
			// read-only.
			mViewHolder.mImageButton.setVisibility(View.GONE);
			mViewHolder.mTextView.setVisibility(View.GONE);

			// Tapping an image opens the viewer with tag 3 and a one-item url list holding only
			// that image.
			mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putInt("tag", 3);
					bundle.putString("current_image_path", images[position]);
					ArrayList<String> arrayList = new ArrayList<String>();
					arrayList.add(images[position]);
					bundle.putStringArrayList("urls", arrayList);
					ActivitySkipUtil.startIntent(SpecializedBookDetailsShowActivity.this, ImageViewerActivity.class, bundle);
				}
			});
			// Loads the image for this position into the view at 75 by 75.
			PicassoUtil.display(mContext, mViewHolder.mImageView, images[position], 75, 75, null);
			return convertView;
		}

		public class ViewHolder {
			ImageButton mImageButton;
			ImageView mImageView;
			TextView mTextView;
		}
	}
}
