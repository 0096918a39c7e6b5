/*
 * Lets the user pick up to a caller-given number of JPEG or PNG images from external storage and
 * returns their paths. onCreate reads the limit, sets up the title bar and starts a background
 * query. The worker fills pathList and mGruopMap, then posts 0x0c8 so the handler attaches
 * AlbumAdapter. Checkbox toggles in the adapter update each ImageBean's flag and mSelectMap, and
 * 0x0c9 refreshes the count label. The complete button gathers the checked paths and finishes with
 * result code 1003.
 */
package com.zenmevo.yipeng.ui.activitys;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ImageBean;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.utils.FileUtils;
import com.zenmevo.yipeng.view.IButtonView;
import com.zenmevo.yipeng.widget.PhotoAlbumImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_photo_album)
public class ShowPhotoAlbumActivity extends BaseActivity {

	/**
	 * Extra key for the selection limit. onCreate needs the launching intent to carry extras; if
	 * this key is absent, getInt gives 0 and every check is rejected.
	 */
	public static final String SELETE_COUNT = "count";

	private Dialog dialog;

	@ViewInject(R.id.photo_album_gridview)
	private GridView mGridView;

	/**
	 * Maps each parent folder name to its image paths, in query order, across all folders the
	 * query returns.
	 */
	private HashMap<String, List<String>> mGruopMap = new HashMap<String, List<String>>();

	@ViewInject(R.id.album_selete_text)
	private TextView textView;

	@ViewInject(R.id.album_complte_btn)
	private IButtonView complteBtn;

	/**
	 * Grid items in adapter-position order; each bean's check flag is what the complete button
	 * reads.
	 */
	private List<ImageBean> pathList = new ArrayList<ImageBean>();

	/**
	 * Keys are grid positions of checked items and values are always true; its size is the
	 * selection count used for the limit and the label.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	private int seleteCount;

	private int count = 0;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x0c8:
			DialogFactory.dismissDialog(dialog);
			// The adapter is created only after the worker has filled pathList, so getCount sees
			// the whole list.
			mGridView.setAdapter(new AlbumAdapter());
			break;
		case 0x0c9:
			textView.setText("已选择[" + mSelectMap.size() + "]张");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		seleteCount = getIntent().getExtras().getInt(SELETE_COUNT);

		initTitle();
		getImages();
	}

	private void initTitle() {
		setCenterText("照片");

		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		complteBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		complteBtn.setButtonName("完成");
		complteBtn.setButtonTextSize(16);
		complteBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The map size gates the result, but the paths come from the bean flags, in grid
				// order.
				if (mSelectMap.size() > 0) {
					List<String> li = new ArrayList<String>();

					for (int i = 0; i < pathList.size(); i++) {
						if (pathList.get(i).isCheck()) {
							li.add(pathList.get(i).getPath());
						}
					}

					GKLog.d("whz", "li=" + li.size());
					Intent it = new Intent();
					it.putStringArrayListExtra("list",
							(ArrayList<String>) li);
					setResult(1003, it);
					finish();
				} else {
					showToastShort("图片未选择");
				}
			}
		});
	}

	// 获取图片
	private void getImages() {
		// When the check fails, no dialog or query runs and the grid stays empty.
		if (FileUtils.checkSDcard()) {
			dialog = DialogFactory.lodingDialog(this, "获取图片");
			new Thread(new Runnable() {

				@Override
				public void run() {
					Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					ContentResolver mContentResolver = ShowPhotoAlbumActivity.this
							.getContentResolver();

					// 只查询jpeg和png的图片
					Cursor mCursor = mContentResolver.query(mImageUri, null,
							MediaStore.Images.Media.MIME_TYPE + "=? or "
									+ MediaStore.Images.Media.MIME_TYPE + "=?",
							new String[] { "image/jpeg", "image/png" },
							MediaStore.Images.Media.DATE_ADDED);

					while (mCursor.moveToNext()) {
						// 获取图片的路径
						String path = mCursor.getString(mCursor
								.getColumnIndex(MediaStore.Images.Media.DATA));

						// 获取该图片的父路径名
						String parentName = new File(path).getParentFile()
								.getName();

						// Only these five folder names feed the grid; images in any other folder
						// still go into mGruopMap.
						if ("Camera".equals(parentName)
								|| "img".equals(parentName)
								|| "Screenshots".equals(parentName)
								|| "activity".equals(parentName)
								|| "APUS_Wallpaper".equals(parentName)) {
							ImageBean bean = new ImageBean();
							bean.setPath(path);
							bean.setCheck(false);
							// Inserting at the front reverses Camera order: a (older) then b gives
							// [b, a], so Camera images come first, newest first, and the rest
							// follow oldest first.
							if ("Camera".equals(parentName)) {
								pathList.add(0, bean);
							} else {
								pathList.add(bean);
							}
						}

						GKLog.i("whz", "name=" + parentName);

						// 如果HashMap中没有，则存入HashMap
						if (!mGruopMap.containsKey(parentName)) {
							List<String> chileList = new ArrayList<String>();
							chileList.add(path);
							mGruopMap.put(parentName, chileList);
							continue;
						}
						// 如果有，则添加到组中
						else {
							mGruopMap.get(parentName).add(path);
						}
					}

					mCursor.close();
					// Posted only after the cursor is closed and both collections are complete.
					mHandler.sendEmptyMessage(0x0c8);
				}
			}).start();
		}
	}

	public class AlbumAdapter extends BaseAdapter {

		/**
		 * Holds the width and height most recently reported by any cell's image view.
		 */
		private Point mPoint = new Point(0, 0);
		private DownLoadImageUtils downLoadImageUtils;

		public AlbumAdapter() {
			downLoadImageUtils = new DownLoadImageUtils(ShowPhotoAlbumActivity.this);
			downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
			downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
		}

		@Override
		public int getCount() {
			return pathList.size();
		}

		@Override
		public Object getItem(int position) {
			return pathList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(ShowPhotoAlbumActivity.this)
						.inflate(R.layout.photo_ablum_item, null);
				viewHolder = new ViewHolder();
				viewHolder.mImageView = (PhotoAlbumImageView) convertView
						.findViewById(R.id.child_image);
				viewHolder.mCheckBox = (CheckBox) convertView
						.findViewById(R.id.child_checkbox);

				viewHolder.mImageView
						.setOnMeasureListener(new PhotoAlbumImageView.OnMeasureListener() {

							@Override
							public void onMeasureSize(int width, int height) {
								mPoint.set(width, height);
							}
						});
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			downLoadImageUtils.display(pathList.get(position).getPath(), viewHolder.mImageView);
			// The listener is detached first so that restoring a recycled cell's checked state
			// doesn't fire the old position's listener and change the model.
			viewHolder.mCheckBox.setOnCheckedChangeListener(null);
			viewHolder.mCheckBox.setChecked(pathList.get(position).isCheck());

			final ViewHolder holder = viewHolder;
			viewHolder.mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							GKLog.d("whz", "count==" + count + ",position="
									+ position);

							// The flag is set before the limit check. On rejection,
							// setChecked(false) re-enters this listener with false, which clears
							// the flag, removes the absent key and posts 0x0c9.
							pathList.get(position).setCheck(isChecked);

							if (!isChecked) {
								mSelectMap.remove(position);
							} else {
								// With seleteCount 3 and three keys present, a fourth check is
								// reverted and a toast is shown.
								if (mSelectMap.size() >= seleteCount) {
									showToastShort("最多只能选择" + seleteCount + "张");
									holder.mCheckBox.setChecked(!isChecked);
									return;
								}
								mSelectMap.put(position, true);

								// The box is already checked, so this setChecked(true) changes
								// nothing and fires no callback.
								holder.mCheckBox.setChecked(mSelectMap
										.containsKey(position) ? mSelectMap
										.get(position) : false);
							}

							mHandler.sendEmptyMessage(0x0c9);
						}
					});

			return convertView;
		}

		private class ViewHolder {
			public PhotoAlbumImageView mImageView;
			public CheckBox mCheckBox;
		}
	}

}
