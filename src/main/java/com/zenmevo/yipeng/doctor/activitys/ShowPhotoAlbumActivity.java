/*
 * Lets the doctor pick local JPEG or PNG images, up to a limit set by the caller, and returns
 * their paths. onCreate reads the limit and calls getImages, which queries the media store on a
 * background thread, fills pathList and posts 200 so the grid adapter is attached only once
 * loading ends. AlbumAdapter shows each entry and tracks the selection in two places: the check
 * flag on each ImageBean, and mSelectMap keyed by grid position, whose size enforces the limit and
 * feeds the 201 counter text. The finish button collects the checked paths and returns them with
 * result code 1003.
 */
package com.zenmevo.yipeng.doctor.activitys;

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
import com.zenmevo.yipeng.base.bean.ImageBean;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.base.utils.FileUtils;
import com.zenmevo.yipeng.base.widget.PhotoAlbumImageView;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医生 图片选择界面
 */
@ContentView(R.layout.activity_photo_album)
public class ShowPhotoAlbumActivity extends BaseActivity{
	
	@ViewInject(R.id.photo_album_gridview)
    private GridView mGridView;
	
	@ViewInject(R.id.album_complte_btn)
    private IButtonView complteBtn;
    
    @ViewInject(R.id.album_selete_text)
    private TextView textView;
    
    /**
     * Every queried image path, grouped by its parent folder name, including folders that are left
     * out of the grid.
     */
    private HashMap<String,List<String>> mGruopMap = new HashMap<String,List<String>>();
    /**
     * Grid data source: only images from the five accepted folders, with Camera images placed
     * first.
     */
    private List<ImageBean> pathList = new ArrayList<ImageBean>();
    /**
     * Selected grid positions; its size is checked against seleteCount and shown in the selection
     * text.
     */
    private HashMap<Integer,Boolean> mSelectMap = new HashMap<Integer,Boolean>();
    
    private int count = 0;
    
    /**
     * Maximum number of images the user may select, read from the SELETE_COUNT extra.
     */
    private int seleteCount;
    /**
     * 最多能选择照片数
     */
    public static final String SELETE_COUNT = "count";
    private Dialog dialog;
    
    @Override
    public void handleMessage(Message msg) {
    	// The loader thread sends 200 once pathList is filled; each checkbox change sends 201 to
    	// refresh the count text.
    	switch(msg.what){
    	case 200:
    		DialogFactory.dismissDialog(dialog);
    		mGridView.setAdapter(new AlbumAdapter());
    		break;
    	case 201:
    		textView.setText("已选择["+mSelectMap.size()+"]张");
    		break;
    	}
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The caller must start this screen with extras, or getExtras returns null; a missing key
		// gives 0, and then every check is undone at once.
		seleteCount = getIntent().getExtras().getInt(SELETE_COUNT);
		initTitle();
		getImages();
	}
    
    
	private void initTitle(){
    	setCenterText("照片");
    	setLeftLayoutOnClickListener(new View.OnClickListener() {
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
				// Walks pathList rather than mSelectMap, so the returned paths keep grid order
				// with Camera images first.
				if(mSelectMap.size() > 0){
					List<String> li = new ArrayList<String>();
					for(int i=0;i<pathList.size();i++){
						if(pathList.get(i).isCheck()){
							li.add(pathList.get(i).getPath());						}
					}
					GKLog.d("whz", "li="+li.size());
					Intent intent = new Intent();
					// The caller reads the paths from the "list" extra of a result with code 1003.
					intent.putStringArrayListExtra("list",(ArrayList<String>)li);
					setResult(1003,intent);
					finish();
				}else{
					showToastShort("图片未选择");
				}
			}
		});
    }
	
	private void getImages(){
		// When this check fails, nothing is loaded and no dialog is shown, so the grid stays
		// empty.
		if(FileUtils.checkSDcard()){
			dialog = DialogFactory.lodingDialog(this, "获取图片");
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; 
					ContentResolver mContentResolver = getContentResolver();  
					// Rows come back oldest first, ordered by DATE_ADDED.
					Cursor mCursor = mContentResolver.query(mImageUri, null,  
            		MediaStore.Images.Media.MIME_TYPE + "=? or "  
                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {  
                "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_ADDED);  
					while(mCursor.moveToNext()){
						String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
						String parentName = new File(path).getParentFile().getName();//获取文件夹名字
						// Example: Camera images A then B (oldest first) and a Screenshots image S
						// give B, A, S, because each Camera image is inserted at index 0. Camera
						// images therefore show newest first, ahead of the rest, which stay oldest
						// first.
						if("Camera".equals(parentName) || "img".equals(parentName) || "Screenshots".equals(parentName) || "activity".equals(parentName) || "APUS_Wallpaper".equals(parentName)){
							ImageBean iBean = new ImageBean();
							iBean.setPath(path);
							iBean.setCheck(false);
							if("Camera".equals(parentName)){
								pathList.add(0, iBean);
							}else
								pathList.add(iBean);
						}
						GKLog.i("whz", "name="+parentName);
						if(!mGruopMap.containsKey(parentName)){
							List<String> chileList = new ArrayList<String>();
							chileList.add(path);
							mGruopMap.put(parentName, chileList);
						}else{
							mGruopMap.get(parentName).add(path);
						}
					}
					mCursor.close();
					// The adapter is attached only after the list is complete, through message 200
					// and handleMessage.
					mHandler.sendEmptyMessage(200);
				}
			}).start();
		}
	}
	
	public class AlbumAdapter extends BaseAdapter{
		
        /**
         * Each cell's measure callback overwrites this, so it holds the size of the last cell
         * measured.
         */
        private Point mPoint = new Point(0,0);//用来封装ImageView的宽和高的对象 
		private DownLoadImageUtils downLoadImageUtils;
		
		public AlbumAdapter(){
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null){
				convertView = LayoutInflater.from(ShowPhotoAlbumActivity.this).inflate(R.layout.photo_ablum_item, null);
				viewHolder = new ViewHolder();
				viewHolder.mImageView = (PhotoAlbumImageView) convertView.findViewById(R.id.child_image);
				viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
				viewHolder.mImageView.setOnMeasureListener(new PhotoAlbumImageView.OnMeasureListener() {

					@Override
					public void onMeasureSize(int width, int height) {
						mPoint.set(width, height);
					}
				});
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			downLoadImageUtils.display(pathList.get(position).getPath(), viewHolder.mImageView);
			// Clearing the listener before setChecked stops a recycled view's old listener, which
			// is bound to another position, from firing for this row's state.
			viewHolder.mCheckBox.setOnCheckedChangeListener(null);
			viewHolder.mCheckBox.setChecked(pathList.get(position).isCheck());
			final ViewHolder holder = viewHolder;
			viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					GKLog.d("whz", "count=="+count+",position="+position);
					pathList.get(position).setCheck(isChecked);
					if(!isChecked){
						mSelectMap.remove(position);
					}else{
						// On rejection, setChecked(!isChecked) re-enters this listener with false.
						// That call resets the bean's flag, removes the position and sends 201, so
						// the item ends unchecked and this outer call returns without sending a
						// second message.
						if(mSelectMap.size() >= seleteCount){
							showToastShort("最多只能选择"+seleteCount+"张");
							holder.mCheckBox.setChecked(!isChecked);
							return;
						}
						mSelectMap.put(position, isChecked);
						// The box is already checked, so this call does not fire the listener
						// again.
						holder.mCheckBox.setChecked(mSelectMap.containsKey(position)?mSelectMap.get(position):false);
					}
					mHandler.sendEmptyMessage(201);
					
				}
			});
			return convertView;
		}
		
		private class ViewHolder{
		        public CheckBox mCheckBox;
		        public PhotoAlbumImageView mImageView;
		}
		
	}
	

}
