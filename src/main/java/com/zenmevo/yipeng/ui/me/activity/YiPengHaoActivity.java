/*
 * Shows the doctor's code image and saves it to storage. Pressing the save button opens a popup
 * built from the savecode string array. Picking its first item loads the image from the server
 * root plus the doctor's tdcode into luImageView. The load callback writes that bitmap as a PNG
 * under the SD root's YiPeng folder, asks the media scanner to index it, and reports the result in
 * a toast. The title bar provides back and share actions. mDoctor is read once in onCreate, while
 * onResume re-runs initTitle and initView each time the screen returns.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenmevo.yipeng.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.FileUtils;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@ContentView(R.layout.activity_yipenghao)
public class YiPengHaoActivity extends BaseActivity{

    @ViewInject(R.id.lurenjia)
    private ImageView luImageView;
    @ViewInject(R.id.save_btn)
    private Button save;
    /**
     * Read once in onCreate and not refreshed on resume; saveCode takes the tdcode for the image
     * URL from it.
     */
    private Doctor mDoctor;
    private DownLoadImageUtils downLoadImageUtils;  
    private PopupWindowUtil mPopupWindowUtil;
    /**
     * Labels for the save popup's items; only the item at index 0 triggers a save.
     */
    private String[] reslue;
    private final String TAG = getClass().getSimpleName();
    /**
     * Shown when a save starts; the failure, error and success paths of the load callback each
     * dismiss it.
     */
    private Dialog mLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because it fills the save and luImageView fields that the
        // click handler uses.
        ViewUtils.inject(this);
        reslue=getResources().getStringArray(R.array.savecode);
        mDoctor = DBFactory.findDoctor();
        initTitle();
        initView();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // On first launch onResume follows onCreate, so both init methods run twice. Each run
        // replaces the click listeners rather than adding more.
        initTitle();
        initView();
    }
    
    private void initView(){
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click, so mPopupWindowUtil always refers to the
                // latest one.
                mPopupWindowUtil = new PopupWindowUtil(YiPengHaoActivity.this, reslue);
                mPopupWindowUtil.showAtLocationWindow(findViewById(R.id.saveyipengcode), Gravity.BOTTOM, 0, 0);
                mPopupWindowUtil.setListener(new PopupwindowCallBack() {
                    private String photoPath;
                    @Override
                    public void onItemClick(int index, String result) {
                        // Any index other than 0 does nothing.
                        switch (index) {
                        case 0:
                            saveCode();
                            break;
                        default:
                            break;
                        }
                    }
                    private void saveCode(){
                        downLoadImageUtils = new DownLoadImageUtils(YiPengHaoActivity.this);
                        downLoadImageUtils.setDefalutLoadImage(R.drawable.icon_register_welcome_app_codebar);
                        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.icon_register_welcome_app_codebar);
                        GKLog.d(TAG, "code url="+Constant.IMAGE_SEVICEROOT+mDoctor.getTdcode());
                        // Created before display() starts so both callbacks below can dismiss it.
                        mLoading = DialogFactory.lodingDialog(YiPengHaoActivity.this, "保存中");
                        // The URL is plain concatenation, so a root ending in "/" and a tdcode of
                        // "a.png" give root + "a.png". The loaded bitmap is shown in luImageView
                        // and passed to onLoadCompleted.
                        downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT+mDoctor.getTdcode(),  luImageView, new DefaultBitmapLoadCallBack<ImageView>(){
                            @Override
                            public void onLoadCompleted(ImageView container, String uri,
                                    Bitmap bitmap,
                                    BitmapDisplayConfig config, BitmapLoadFrom from) {
                                super.onLoadCompleted(container, uri, bitmap, config, from);
                                String path=FileUtils.getSDROOT()+"/"+"YiPeng";
                                File file= new File(path+File.separator);
                                // mkdir creates only the last directory level, so the SD root
                                // itself must already exist.
                                if(!file.exists()){
                                    file.mkdir();
                                }
                                
                                // The file is named after the stored "dcotor_id" value, with 0
                                // passed as the default. For an id of 42 this gives
                                // <sdroot>/YiPeng/42.png, so repeated saves reuse one name.
                                photoPath=path+"/"+Integer.parseInt(ISpfUtil.getValue(YiPengHaoActivity.this, "dcotor_id", 0).toString())+".png";
                                File f=new File(photoPath);
                                // Deleting any earlier file makes each save replace the previous
                                // image.
                                if(f.exists()){
                                    f.delete();
                                }
                                FileOutputStream fos=null;
                                try{
                                    fos=new FileOutputStream(f);
                                    if(fos!=null){
                                        // PNG is lossless, so Android ignores the quality value of
                                        // 100.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                        fos.flush();
                                        fos.close();
                                        // let the media scanner pick up the saved image
                                        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                        Uri localUri = Uri.fromFile(f);
                                        localIntent.setData(localUri);
                                        YiPengHaoActivity.this.getApplicationContext().sendBroadcast(localIntent);
                                    }
                                }catch(IOException e){
                                    e.printStackTrace();
                                    DialogFactory.dismissDialog(mLoading);
                                    showToastShort("保存失败");
                                    return;
                                }finally{
                                    // Closes the stream on both the success and error paths. A
                                    // second close of an already closed stream is caught here.
                                    if(fos!=null){
                                        try{
                                            fos.close();
                                        }catch(IOException e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Reached only when writing the file did not throw.
                                DialogFactory.dismissDialog(mLoading);
                                showToastShort("保存成功");
                            }
                            
                            @Override
                            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                                super.onLoadFailed(container, uri, drawable);
                                DialogFactory.dismissDialog(mLoading);
                                showToastShort("保存失败");
                            }
                        });
                    }});
            }
        });
    }

    private void initTitle() {
        setCenterText("用医朋号加我");
        setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand title action opens the share dialog anchored to the saveyipengcode view.
        setRightText("分享");
        setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharaDialog(findViewById(R.id.saveyipengcode),2);
            }
        });
    }
    
    /**
     * Messages sent to this activity are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
    }

}
