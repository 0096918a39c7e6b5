/*
 * Shows a patient's medical record book to the logged-in doctor. It first loads cached entries
 * from the local database, then sends command 390 with the last stored update time, and the start,
 * success, data-update, finish and fail callbacks for that command drive a loading dialog, an
 * empty-state layout and the list refresh. Each list row embeds a one-row grid of images whose
 * clicks open either a record detail screen or an image viewer, depending on the entry type.
 * Uploads start from a bottom popup (album or camera), and onActivityResult forwards the chosen
 * paths to SpecializedBookPictureActivity. An observer registered with the SpecializedBookModel
 * singleton is removed on pause and re-added with a fresh request on restart, unless mNotUpdate
 * marks that the user only left for the picker or camera.
 */
package com.zenmevo.yipeng.doctor.ui.patient.activity;

import android.app.Activity;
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

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.PictureUtils;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.widget.MenuPopupWindow;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.dao.SpecializedBookDB;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.yipeng.base.utils.DateUtil;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.ISpfUtil;
import com.zenmevo.abase.util.PhotoFileUtil;
import com.zenmevo.abase.util.PhotoUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.base.widget.MyGridView;
import com.zenmevo.yipeng.doctor.controller.SpecializedBookController;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.SpecializedBookModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpecializedBookActivity extends BaseActivity {
    /**
     * Rows behind the list: filled from the database on create and from the model on each data
     * update for command 390, then cleared and nulled in onDestroy.
     */
    private List<SpecializedBookDB> allSpecializedBookDBList;
    /**
     * Holds only the grid adapter built most recently, because every call to setGridView
     * overwrites it while binding a row.
     */
    private MyGridViewAdapter adapter;
    private PatientFriendDB mPatientDB;
    private ListView mAllSpecializedBookListView;
    private ObserverWizard observerWizard;
    private SpecializedBookAdapter mSpecializedBookAdapter;
    private IController mIController;
    private long mUpdateTime;
    private Dialog mDialog;
    /**
     * mDoctorId comes from AppModel.getLoginID; mPatientType comes from the intent extra "type",
     * which defaults to -1.
     */
    private int mDoctorId,mPatientType;
    private LayoutInflater mLayoutInflater;
    /**
     * 1 while the user is away in the album or camera, so that onPause keeps the observer and
     * onRestart skips the refetch; onRestart always sets it back to 0.
     */
    private int mNotUpdate = 0;
    private String msgString,patientName;
    /**
     * extras is reused for every outgoing bundle (upload screen, details screen) and for the
     * cloned album result.
     */
    private Bundle msgBundle,netBundle,extras;
    private MenuPopupWindow mPopupWindowUtil;
    private IButtonView mSelectOrTakePicIButton;
    private RelativeLayout mSelectOrTakePicRelativeLayout;
    private int mPatientId;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        // Only command 390 is handled: the empty-state layout is hidden, the list is shown, and
        // the model's current list is handed to the adapter, which takes that reference instead of
        // copying it.
        super.handleDataUpdateMessage(msg);
        switch (msg.what){
            case 390:
                mSelectOrTakePicRelativeLayout.setVisibility(View.GONE);
                mAllSpecializedBookListView.setVisibility(View.VISIBLE);
                allSpecializedBookDBList = SpecializedBookModel.getInstance().getSpecializedBookDBList();
                mSpecializedBookAdapter.notifyDataSetChanged(allSpecializedBookDBList);
                break;
        }
    }

    @Override
    protected void handleFinishMessage(Message msg) {
        super.handleFinishMessage(msg);
        // Runs for any command that finishes, so the loading dialog created at start is dismissed
        // whether the request succeeded or failed.
        DialogFactory.dismissDialog(mDialog);
    }

    @Override
    protected void handleFailMessage(Message msg) {
        super.handleFailMessage(msg);
        // msg.obj must be a Bundle. A missing "result" key gives an empty string, so the toast for
        // 390 is then blank.
        msgBundle = (Bundle) msg.obj;
        msgString = msgBundle.getString("result","");

        switch (msg.what){
            case 390:
                showToastShort(msgString);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void handleStartMessage(Message msg) {
        super.handleStartMessage(msg);
        switch (msg.what){
            case 390:
                // Every start of 390 creates and shows a new loading dialog and stores it in
                // mDialog, which the finish handler and onDestroy dismiss.
                mDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.loading);
                mDialog.show();
                break;
        }
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what){
            case 390:
                // Success for 390 switches to the empty-state layout, and only a data-update
                // message for the same command switches back to the list, so the visible state
                // depends on which of the two ran last.
                mSelectOrTakePicRelativeLayout.setVisibility(View.VISIBLE);
                mAllSpecializedBookListView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are bound before initIntent changes the upload button, mPatientDB
        // is looked up before the title and the listeners use it, and mPatientId is read before
        // the database query and the network request.
        setContentView(R.layout.activity_specialized_book);
        initWidgetView();
        initIntent();
        initTitleBar();
        initDBDataAndShow();

        setListener();
    }

    private void initIntent() {
        // getExtras() is dereferenced directly, so the activity must be started with extras. The
        // patient is then looked up by id and type together.
        patientName = getIntent().getExtras().getString("name","");
        mPatientId = getIntent().getExtras().getInt("clientid", -1);
        mPatientType = getIntent().getExtras().getInt("type", -1);
        mPatientDB = ChatModel.getInstance().getPatientFriendByID(mPatientId,mPatientType);
        if(mPatientDB == null){
            // With no local patient record the upload button is hidden, and setListener also skips
            // the title-bar add button, so the screen becomes read-only.
            mSelectOrTakePicIButton.setVisibility(View.GONE);
        }else{
            mSelectOrTakePicIButton.setButtonName("立即上传");
            mSelectOrTakePicIButton.setButtonBg(R.drawable.btn_selector_green_bg);
        }
    }

    private void setGridView(GridView mySpecializedGrid, String remark, String[] images,
                             final int bookId, final int patientId, final int type, final long time) {
        // Sizes the grid so that every image sits in one row. For example, at density 2.0 with 3
        // images the width is 3*84*2 = 504 px and each column is 80*2 = 160 px, which leaves 4 dp
        // per image beyond the column width. With zero images both the width and the column count
        // are 0.
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (images.length * 84 * density);
        int columnWidth = (int) (80 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mySpecializedGrid.setLayoutParams(params);
        mySpecializedGrid.setColumnWidth(columnWidth);
        mySpecializedGrid.setHorizontalSpacing(1);
        mySpecializedGrid.setStretchMode(GridView.NO_STRETCH);
        mySpecializedGrid.setNumColumns(images.length);
        // A new adapter is built for each bind, because every row carries its own images, remark,
        // ids, type and time.
        adapter = new MyGridViewAdapter(getApplicationContext(),remark,images,bookId,patientId,type,time);
        mySpecializedGrid.setAdapter(adapter);
    }

    private void initPopUp() {
        // A new menu is built and shown on every tap. Item 0 opens the album, limited to 8 images,
        // with request code 2011. Item 1 creates a photo file keyed by TAG and launches the
        // camera, and onActivityResult reads that same file back under request code 2010.
        mPopupWindowUtil = new MenuPopupWindow(this, R.array.photograph, new PopupwindowCallBack() {
            @Override
            public void onItemClick(int which, String item) {
                switch (which) {
                    case 0:    // 相册
                        Bundle bundle = new Bundle();
                        bundle.putInt("count",8);
                        ISkipActivityUtil.startIntentForResult(SpecializedBookActivity.this,ImageAlbumActivity.class,bundle,2011);
                        // Marks the coming pause as a trip to the picker, so the observer stays
                        // registered and no refetch happens on return.
                        mNotUpdate = 1;
                        break;
                    case 1:    // 拍照
                        // 调用相机
                        File photoFile = PhotoFileUtil.getInstance().createPhotoFile(TAG);
                        PhotoUtil.requestTakePhoto(SpecializedBookActivity.this, photoFile);
                        mNotUpdate = 1;
                        break;
                }
            }
        });
        mPopupWindowUtil.showAtBottom();
    }

    
    private void setListener() {
        // The add button in the title bar and the upload button both open the same popup, and both
        // are wired only when a local patient record exists.
        if(mPatientDB!= null){
            setRightLayout(R.drawable.add_seletor_bg, R.string.update_specialized, 14);
            setRightLayoutOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initPopUp();
                }
            });
            mSelectOrTakePicIButton.setButtonOnClick(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            initPopUp();
                                                        }
                                                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each reference is released only if it was set, because extras, netBundle and msgBundle
        // may never have been created during this activity's life.
        if(allSpecializedBookDBList != null){
            allSpecializedBookDBList.clear();
            allSpecializedBookDBList = null;
        }
        if(extras != null){
            extras.clear();
            extras = null;
        }
        if(netBundle != null){
            netBundle.clear();
            netBundle = null;
        }
        if(msgBundle != null){
            msgBundle.clear();
            msgBundle =null;
        }

        // Lets the model singleton drop what it holds for this screen once the activity is gone.
        SpecializedBookModel.getInstance().ReleaseResource();
        DialogFactory.dismissDialog(mDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful album (2011) or camera (2010) results are handled here. Other codes,
        // such as 2020 from the detail screen, reach only the super call.
        if (resultCode == Activity.RESULT_OK && (requestCode == 2010 ||
                requestCode == 2011)) {
            ArrayList<String> list = null;
            if (requestCode == 2011) { // 相册
                // The bundle is cloned, so the edits below change a shallow copy instead of the
                // returned intent's own extras.
                extras = (Bundle) data.getExtras().clone();
                list = extras.getStringArrayList("list");
                //调用存储图片的方法
                list = PhotoUtil.saveImageAs(list,true);
                extras.putStringArrayList("list",list);
                extras.putInt("clientid",mPatientId);
                extras.putInt("tag",1);
                ISkipActivityUtil.startIntent(this,SpecializedBookPictureActivity.class,extras);
            } else if (requestCode == 2010) { // 拍照
                list = new ArrayList<String>();
                // TAG is the same key that initPopUp used to create the file. If the camera wrote
                // nothing, no file exists and nothing is forwarded.
                File photoFile = PhotoFileUtil.getInstance().getPhotoFile(TAG);
                if (photoFile.exists()) {
                    String path = photoFile.getAbsolutePath();
                    // The image is compressed and written back over the same path, so the path
                    // forwarded below points at the compressed file.
                    PictureUtils.compressImage(PictureUtils.compressImageFromFile(path),path);
                    extras = new Bundle();
                    list.add(photoFile.getAbsolutePath());
                    extras.putStringArrayList("list", list);
                    extras.putInt("clientid",mPatientId);
                    extras.putInt("tag",1);
                    ISkipActivityUtil.startIntent(this,SpecializedBookPictureActivity.class,extras);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    * @init databases and show in view
    */
    private void initDBDataAndShow() {
        // The list is bound to an empty adapter before the query. The adapter keeps its own
        // reference, so the queried list reaches it only through notifyDataSetChanged, which is
        // called only when the query returned rows.
        allSpecializedBookDBList = new ArrayList<SpecializedBookDB>();
        mSpecializedBookAdapter = new SpecializedBookAdapter(allSpecializedBookDBList);
        mAllSpecializedBookListView.setAdapter(mSpecializedBookAdapter);

        GKLog.e("look for clientID", mPatientId + "===============");
        mDoctorId = AppModel.getLoginID();
        // Cached entries are scoped to the logged-in doctor and this patient.
        allSpecializedBookDBList = GkDBHelper.getInstance().getAllSpecializedBookDB(mDoctorId,mPatientId);

        GKLog.e("look for update list",GkDBHelper.getInstance().getAllSpe().size() +"++++++++++");
        if(allSpecializedBookDBList.size() > 0){
            mSpecializedBookAdapter.notifyDataSetChanged(allSpecializedBookDBList);
        }

        //初始化上次获取数据的时间
        mUpdateTime = (Long) ISpfUtil.getValue(this, "" + mDoctorId + mPatientId, -1L);
        // The preference key is the doctor id followed by the patient id as text; for example,
        // doctor 12 and patient 345 give "12345". A missing value comes back as -1 and is clamped
        // to 0, so the request then asks for everything.
        if(mUpdateTime < 0){
            GKLog.e("look for specialized book updateTime","time < 0 data is wrong");
            mUpdateTime = 0L;
        }
        initNetData();
    }

    /*
    * @init data from network
    */
    private void initNetData() {
        // A new controller is created on each call, and this method runs again from onRestart.
        // Both parameters go to command 390 as strings.
        mIController = new SpecializedBookController(this, this);
        netBundle = new Bundle();
        netBundle.putString("clientId", mPatientId + "");
        GKLog.e("look for updatetime",mUpdateTime + "");
        netBundle.putString("lastupdatetime", mUpdateTime + "");
        mIController.processCommand(390, netBundle);
    }
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        if(mPatientDB == null){
            // The local patient record's name wins; without one, the name passed in the intent is
            // used.
            setCenterText(patientName+"的病历本");
        }else{
            setCenterText(mPatientDB.getName()+"的病历本");
        }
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
        // Paired with onRestart: when the pause came from the picker the observer stays
        // registered, and the restart skips both the re-add and the refetch, so the observer is
        // never added twice.
        if(mNotUpdate == 0){
            SpecializedBookModel.getInstance().remove(observerWizard);
        }
    }

    @Override
    protected void onRestart() {
        // Example: after returning from the album, mNotUpdate is 1, so nothing is fetched, and the
        // flag is cleared so that the next ordinary pause removes the observer again.
        super.onRestart();
        if(mNotUpdate == 0){
            SpecializedBookModel.getInstance().add(observerWizard);
            initNetData();
        }
        mNotUpdate = 0;
    }


    private void initWidgetView() {
        mAllSpecializedBookListView = (ListView) findViewById(R.id.specialized_book_lv);
        mSelectOrTakePicIButton = (IButtonView)findViewById(R.id.specialized_book_selpic_ibtn);
        mSelectOrTakePicRelativeLayout = (RelativeLayout)findViewById(R.id.nopic_rl);
        mLayoutInflater = LayoutInflater.from(this);
        // The observer is registered once at creation; the onPause and onRestart pair then toggles
        // it.
        observerWizard = new ObserverWizard(SpecializedBookActivity.this,null);
        SpecializedBookModel.getInstance().add(observerWizard);

    }
    /*******************************************Adapter******************************************/
    public class MyGridViewAdapter extends BaseAdapter {
        /**
         * Binds one record entry's images. All cells of an entry share the same remark, book id,
         * patient id, type and creation time.
         */
        private Context mContext;
        private String[] images;
        private String remark;
        private int bookId,patientId,type;
        private long time;

        public MyGridViewAdapter(Context mContext, String remark, String[] images,
                                 int bookId, int patientId, int type, long time) {
            this.mContext = mContext;
            this.images = images;
            this.remark = remark;
            this.bookId = bookId;
            this.patientId = patientId;
            this.type = type;
            this.time = time;
        }

        @Override
        public int getCount() {
            // One cell for each image path, so an entry with no images shows an empty grid.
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
            // Recycled cells reuse their ViewHolder, and every field is reset on each bind. The
            // delete button is always hidden, and the remark label is hidden when the remark is
            // empty.
            ViewHolder mViewHolder = null;
            if(convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_specialized_book_gridviewl,null);
                mViewHolder.mImageButton = (ImageButton) convertView.findViewById(R.id.specialized_book_item_del_ib);
                mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.speciazied_book_item_hsv_iv);
                mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.speciazied_book_item_hsv_tv);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.mImageButton.setFocusable(false);
            mViewHolder.mImageButton.setVisibility(View.GONE);
            mViewHolder.mTextView.setText(remark);
            mViewHolder.mImageView.setFocusable(true);
            if ("".equals(remark)) {
                mViewHolder.mTextView.setVisibility(View.GONE);
            } else {
                mViewHolder.mTextView.setVisibility(View.VISIBLE);
            }
            // The click listener is attached again on every bind, so a recycled cell opens the
            // image for its current position instead of its old one.
            intent2CaseBookInfo(mViewHolder.mImageView,bookId,patientId,position,time);
            // Loads the image at the position into a 75 by 75 target.
            PicassoUtil.display(mContext,mViewHolder.mImageView,images[position],75,75,null);
            return convertView;
        }

        
        /**
         * The branch depends on the adapter's type field, not on a parameter. Type 1 opens the
         * image viewer with tag 3 and a one-element url list; any other type opens
         * SpecializedCastBookInfoActivity for result 2020 with the entry's id, remark, image and
         * time.
         */
        private void intent2CaseBookInfo(View imageView,final int bookId,final int patientId,final int position,final long time) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type != 1){
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("case_book_id",bookId);
                        mBundle.putInt("patientid", patientId);
                        mBundle.putString("remark",remark);
                        mBundle.putString("image_path",images[position]);
                        mBundle.putLong("creationtime",time);
                        ISkipActivityUtil.startIntentForResult(SpecializedBookActivity.this,SpecializedCastBookInfoActivity.class,mBundle,2020);
                    }else{
                        Bundle extra = new Bundle();
                        extra.putInt("tag",3);
                        extra.putString("current_image_path",images[position]);
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(images[position]);
                        extra.putStringArrayList("urls",list);
                        ISkipActivityUtil.startIntent(SpecializedBookActivity.this,ImageViewerActivity.class,extra);
                    }

                }
            });
        }

        public class ViewHolder{
            ImageButton mImageButton;
            ImageView mImageView;
            TextView mTextView;
        }
    }
    
    /**
     * Adapter for the record list. Each row shows the creation time, the completion state, the
     * solution, badges and its own image grid.
     */
    public class SpecializedBookAdapter extends BaseAdapter {

        private List<SpecializedBookDB> mList;

        public SpecializedBookAdapter(List<SpecializedBookDB> mList) {
            this.mList = mList;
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

        public void notifyDataSetChanged(List<SpecializedBookDB> allcaseBookDBList) {
            // A null list is ignored, so the previous rows stay on screen; otherwise the adapter
            // switches to the given list object.
            if (allcaseBookDBList != null) {
                mList = allcaseBookDBList;
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through their ViewHolder. The image grid, the badges and the click
            // target are rebuilt on every bind, so a reused row never keeps the previous entry's
            // state.
            ViewHolder mViewHolder = null;
            if(convertView == null){
                mViewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_specialized_book,null);
                mViewHolder.timeTextView = (TextView) convertView.findViewById(R.id.specialized_book_createtime_tv);
                mViewHolder.compTextView = (TextView) convertView.findViewById(R.id.specialized_book_comp_tv);
                mViewHolder.solutionTextView = (TextView) convertView.findViewById(R.id.specialized_book_item_sulution_tv);
                mViewHolder.specialistImageView = (ImageView) convertView.findViewById(R.id.specialized_book_specialist_iv);
                mViewHolder.attendingImageView = (ImageView) convertView.findViewById(R.id.specialized_book_attending_iv);
                mViewHolder.specializedMyGridView = (MyGridView) convertView.findViewById(R.id.specialized_book_hs_mgv);
                mViewHolder.intentSBDetailsRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.specialized_book_2details_rl);
                convertView.setTag(mViewHolder);
            }else{
                mViewHolder = (ViewHolder)convertView.getTag();
            }
            SpecializedBookDB specializedBookDB = mList.get(position);
            // type and isMajor are unboxed in the comparisons below, so each record must supply
            // non-null values for both.
            Integer type = specializedBookDB.getType();
            Integer isMajor = specializedBookDB.getIsMajor();
            String images1 = specializedBookDB.getImages();
            // The images field holds comma-separated paths. An empty string gives no images and no
            // grid cell.
            String[] images = "".equals(images1) ? new String[0] : images1.split(",");
            // Builds a fresh grid adapter for this row on every bind, passing along the entry's
            // creation time that the detail screen receives.
            setGridView(mViewHolder.specializedMyGridView,specializedBookDB.getRemark(),images,specializedBookDB.getBookId(),
                    specializedBookDB.getPatientId(),type,specializedBookDB.getCreateDate());
            // For example, the creation time prints in the pattern yyyy-MM-dd HH:mm, such as
            // 2-digit month and day followed by a 24-hour time.
            String time = DateUtil.longDate2String(specializedBookDB.getCreateDate(),"yyyy-MM-dd HH:mm");
            mViewHolder.timeTextView.setText(time);
            
            // 判断是否为专家
            if(type  ==1){
                // Type 1 shows both the specialist badge and the details link. For other types the
                // link is hidden, so its click listener cannot fire.
                mViewHolder.specialistImageView.setVisibility(View.VISIBLE);
                mViewHolder.intentSBDetailsRelativeLayout.setVisibility(View.VISIBLE);
            }else {
                mViewHolder.specialistImageView.setVisibility(View.GONE);
                mViewHolder.intentSBDetailsRelativeLayout.setVisibility(View.GONE);
            }
            
            if(isMajor == 1){
                mViewHolder.attendingImageView.setVisibility(View.VISIBLE);
            }else{
                mViewHolder.attendingImageView.setVisibility(View.GONE);
            }

            mViewHolder.solutionTextView.setText(specializedBookDB.getSolution());
            
            int isComplete = specializedBookDB.getIsComplete();
            // 1 selects the complete label; any other value selects the uncomplete one.
            if(1 == isComplete){
                mViewHolder.compTextView.setText(R.string.specialzied_complete);
            }else{
                mViewHolder.compTextView.setText(R.string.specialzied_uncomplete);
            }
            intent2SBDetails(mViewHolder.intentSBDetailsRelativeLayout,specializedBookDB.getBookId());
            return convertView;
        }

        
        /**
         * Opens the details screen with the entry's book id as "medicalId" and state 0, and stores
         * the bundle in the activity's shared extras field.
         */
        private void intent2SBDetails(View relativeLayout,final int id) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extras = new Bundle();
                    extras.putInt("medicalId",id);
                    extras.putInt("state",0);
                    ISkipActivityUtil.startIntent(SpecializedBookActivity.this, SpecializedBookDetailsShowActivity.class,extras);
                }
            });
        }

        public class ViewHolder{
            ImageView specialistImageView,attendingImageView;
            TextView timeTextView,solutionTextView,compTextView;
            MyGridView specializedMyGridView;
            RelativeLayout intentSBDetailsRelativeLayout;
        }
    }

}
