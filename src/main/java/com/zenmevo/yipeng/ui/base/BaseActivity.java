/*
 * Base activity that puts every screen into a shared layout made of a header bar and a content
 * frame. Subclass calls to setContentView land in that frame, and the header setters pass straight
 * through to the HeadView. onCreate builds the base layout, looks up its views, creates a
 * main-thread Handler that forwards to the abstract handleMessage, registers the activity with the
 * application object, and loads the share labels. The share methods fill the shared yt, shareData
 * and listener fields, and the popup callback classes read those fields when an item is tapped.
 * The Weibo path starts SSO authorization, and the SDK's result comes back through
 * onActivityResult.
 */
package com.zenmevo.yipeng.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bidaround.ytcore.ErrorInfo;
import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.AccessTokenKeeper;

import com.zenmevo.yipeng.Interface.ActivityCallback;
import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.yipeng.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.dialog.ToastUtil;
import com.zenmevo.yipeng.common.http.Controller;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.SystemTool;
import com.zenmevo.yipeng.widget.HeadView;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements ActivityCallback by forwarding each header call to mHeadView, and
 * IWeiboHandler.Response through onResponse.
 */
public abstract class BaseActivity extends FragmentActivity implements ActivityCallback,IWeiboHandler.Response{
    /**
     * getClass() is evaluated on the runtime instance, so log lines carry the concrete subclass
     * name rather than BaseActivity.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Captured once per activity instance from the Controller singleton, so subclasses share the
     * same Controller object.
     */
    protected Controller mController = Controller.getInstance();
    /**
     * onCreate reads this once, so a subclass must call setAllowFullScreen(true) before
     * super.onCreate; later calls have no visible effect.
     */
    private boolean mAllowFullScreen = false;
    private HeadView mHeadView;
    private FrameLayout mContentLayout;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until onCreate runs initHandler, so posting to it from a field initializer or
     * constructor fails.
     */
    public Handler mHandler = null;
    /**
     * Banner shown only while the application's TiYang flag is set; tapping it clears the stored
     * login and sends the user to LoginActivity.
     */
    private LinearLayout tiYanLayout;

    // 微信
    private int type;
    /**
     * yt, shareData and listener are overwritten by each share method and read later by the popup
     * callbacks, so the most recently opened share dialog decides what every tap sends.
     */
    private ShareData shareData;
    private YtCore yt;
    /**
     * Loaded at the end of onCreate; a share dialog opened before that would get a null array.
     */
    private String[] shares;
    private YtShareListener listener;
    private String shareContent;
    //自己的
    private String sharetitleforwebview;
    private String shareurlforwebview;
    private String shareContentforwebview;
    // 新浪微博
    public final static int SHARE_CLIENT = 1;
    public final static int SHARE_ALL_IN_ONE = 2;
    public final static String KEY_SHARE_TYPE = "key_share_type";
    private int mShareType = SHARE_ALL_IN_ONE;
    private IWeiboShareAPI mWeiboShareAPI = null;
    private Oauth2AccessToken accessToken;
    /**
     * Created in sendMultiMessage and kept as a field so onActivityResult can hand it the SSO
     * result.
     */
    private SsoHandler ssoHandler;
    private AuthInfo authInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, which is why this block
        // comes before super.setContentView.
        if (mAllowFullScreen) {
            // 全屏无标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Calls the super version on purpose: this class overrides setContentView to fill the
        // content frame, so the base layout has to bypass that override.
        super.setContentView(R.layout.activity_base);
        // 共用的LayoutInflater
        mLayoutInflater = LayoutInflater.from(this);

        // Must follow the super.setContentView call above, because init looks up views that exist
        // only in activity_base.
        init();
        // Paired with removeActivity in onDestroy, so the application object holds this activity
        // only between those two callbacks.
        GKApplication.getInstance().addActivity(this);
        // 获取字符串数组
        shares = getResources().getStringArray(R.array.share);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library sees matching resume
        // and pause events for each screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, the counterpart of addActivity in onCreate.
        GKApplication.getInstance().removeActivity(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    //微博
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Shows a toast for errCode 0, 1 or 2; any other code is ignored.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "OK", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, "ERR_FALL", Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void init() {
        // findViewById runs first so the header, content frame and banner exist before any handler
        // message might touch them.
        this.findViewById();
        this.initHandler();
    }

    private void findViewById() {
        mHeadView = (HeadView) this.findViewById(R.id.base_headview);
        mContentLayout = (FrameLayout) this.findViewById(R.id.base_content);
        tiYanLayout = (LinearLayout) this.findViewById(R.id.tiyan_layout);
        // Order matters here: the login screen is started first, then the saved password and
        // doctor id are reset, the doctor and patient tables are cleared, the trial flag is
        // dropped, and exit is called last.
        tiYanLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ISkipActivityUtil.startIntent(BaseActivity.this,LoginActivity.class);
                ISpfUtil.setValue(BaseActivity.this,"pwd","");
                ISpfUtil.setValue(BaseActivity.this,"dcotor_id",0);
                DBFactory.deleteDoctor();
                DBFactory.deleteAllPatient();
                DBFactory.deleteAllOtherDoctor();
                GKApplication.getInstance().setTiYang(false);
                GKApplication.getInstance().exit();
            }
        });
        // Visibility is decided once, when the activity is created; changing the TiYang flag later
        // does not update activities that already exist.
        if(GKApplication.getInstance().isTiYang()){
            tiYanLayout.setVisibility(View.VISIBLE);
        }else{
            tiYanLayout.setVisibility(View.GONE);
        }
    }

    private void initHandler() {
        // Created inside onCreate on the main thread, so this Handler binds to the main looper,
        // and handleMessage runs there even when a background thread sends the message.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BaseActivity.this.handleMessage(msg);
            };
        };
    }

    /**
     * Every subclass must implement this. It receives each message sent to mHandler.
     */
    public abstract void handleMessage(Message msg);

    @Override
    public void onBackPressed() {
        GKLog.i(TAG, "onBackPressed");
        // Looks only at the fragment inside getContendId(); a fragment elsewhere never sees the
        // back press.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
        if (fragment != null && fragment instanceof BackPressedAvailable) {
            boolean result = ((BackPressedAvailable) fragment).onBackPressed();
            // A true result means the fragment handled the press, so the activity is neither
            // finished nor popped. false or a fragment without BackPressedAvailable falls through
            // to the default behaviour.
            if (result) {
                return;
            }
        }
        super.onBackPressed();
    }
    /**
     * 主内容id
     * @return
     */
    public int getContendId(){
        // Used by onBackPressed, hideFragment and showFragment(), so a subclass that overrides
        // this moves all three to another container.
        return R.id.base_content;
    }

    /**
     * 显示Fragment
     * @param resId
     *      显示界面的容器id
     * @param fragment
     *      添加的fragment
     */
    public void showFragment(int resId, Fragment fragment){
        try {
            // A null fragment is only logged; nothing is replaced.
            if(fragment == null){
                GKLog.e(TAG, this+" fragment is empty");
            }else{
                FragmentTransaction trac = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragments sit in resId before adding the new one, so
                // repeated calls do not stack fragments.
                trac.replace(resId, fragment);
                // commitAllowingStateLoss does not throw when called after onSaveInstanceState;
                // the cost is that this change can be lost if the activity is then restored.
                trac.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any exception from the transaction is logged as a warning and swallowed, so callers
            // get no failure signal.
            Log.w(TAG, "", e);
        }
    }
    /**
     * 隐藏主内容中的Fragment
     */
    public void hideFragment(){
            // The transaction is always begun, but it is committed only when a fragment is found
            // in the content frame; with no fragment the call does nothing.
            FragmentTransaction trac = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
            GKLog.d(TAG, "fragmetn="+fragment);
            if(fragment != null){
                trac.hide(fragment);
                trac.commitAllowingStateLoss();
            }
    }
    /**
     * 显示主内容中的Fragment
     */
    public void showFragment(){
            // Counterpart of hideFragment: it shows the fragment currently in the content frame,
            // which hide leaves attached.
            FragmentTransaction trac = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
            GKLog.d(TAG, "fragmetn="+fragment);
            if(fragment != null){
                trac.show(fragment);
                trac.commitAllowingStateLoss();
            }
    }

    @Override
    public void setContentView(int layoutResID) {
        // With a null root, the layout params written on the XML root are dropped, which is why
        // explicit MATCH_PARENT params are supplied on the next lines.
        View view = mLayoutInflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Clearing first means each setContentView call replaces the page instead of stacking
        // views in the frame.
        mContentLayout.removeAllViews();// 删除已经添加的view
        mContentLayout.addView(view, lp);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The caller's params are passed through unchanged here, unlike the other two overloads.
        mContentLayout.removeAllViews();// 删除已经添加的view
        mContentLayout.addView(view, params);
    }

    @Override
    public void setContentView(View view) {
        // Same as the int overload but for a ready-made view: the view fills the frame in both
        // directions.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContentLayout.removeAllViews();// 删除已经添加的view
        mContentLayout.addView(view, lp);
    }

    public void setAllowFullScreen(boolean allowFullScreen) {
        // Only affects onCreate, so it has to be called before super.onCreate; see
        // mAllowFullScreen.
        this.mAllowFullScreen = allowFullScreen;
    }

    @Override
    public void setHeadViewVisibility(int visibility) {
        // This and the header setters below forward directly to mHeadView, which exists only after
        // onCreate, so calling them earlier throws.
        mHeadView.setVisibility(visibility);
    }

    @Override
    public void setLeftBtnVisibility(int visibility) {
        mHeadView.setLeftBtnVisibility(visibility);
    }

    @Override
    public void setLeftBtnBackground(int resid) {
        mHeadView.setLeftBtnBackground(resid);
    }

    @Override
    public void setLeftBtnBackground(int resource, int text) {
        mHeadView.setLeftBtnBackground(resource, text);
    }

    @Override
    public void setLeftBtnBackground(int resid, String text) {
        mHeadView.setLeftBtnBackground(resid, text);
    }


    @Override
    public void setLeftBtnOnClickListener(View.OnClickListener listener) {
        mHeadView.setLeftBtnOnClickListener(listener);
    }

    @Override
    public void setLeftTextVisibility(int visibility) {
        mHeadView.setLeftTextVisibility(visibility);
    }

    @Override
    public void setLeftText(int resid) {
        mHeadView.setLeftText(resid);
    }

    @Override
    public void setLeftText(String str) {
        mHeadView.setLeftText(str);
    }

    @Override
    public void setLeftTextOnClickListener(View.OnClickListener listener) {
        mHeadView.setLeftTextOnClickListener(listener);
    }

    @Override
    public void setCenterText(int resid) {
        mHeadView.setCenterText(resid);
    }

    @Override
    public void setCenterText(String str) {
        mHeadView.setCenterText(str);
    }


    @Override
    public void setCenterImageView(int resid){
        mHeadView.setCenterImageView(resid);
    }
    @Override
    public void setCenterLayoutOnClickListener(View.OnClickListener listener) {
        mHeadView.setCenterLayoutOnClickListener(listener);
    }

    @Override
    public void setRightBtn01Visibility(int visibility) {
        mHeadView.setRightBtn01Visibility(visibility);
    }

    @Override
    public void setRightBtn02Visibility(int visibility) {
        mHeadView.setRightBtn02Visibility(visibility);
    }

    @Override
    public void setRightBtn01Background(int resid) {
        mHeadView.setRightBtn01Background(resid);
    }

    @Override
    public void setRightBtn02Background(int resid) {
        mHeadView.setRightBtn02Background(resid);
    }

    @Override
    public void setRightBtn01OnClickListener(View.OnClickListener listener) {
        mHeadView.setRightBtn01OnClickListener(listener);
    }

    @Override
    public void setRightBtn02OnClickListener(View.OnClickListener listener) {
        mHeadView.setRightBtn02OnClickListener(listener);
    }

    @Override
    public void setRightText(String str) {
        mHeadView.setRightText(str);
    }

    @Override
    public void setRightText(int resid) {
        mHeadView.setRightText(resid);
    }

    @Override
    public void setRightTextSize(int size) {
        mHeadView.setRightTextSize(size);
    }

    /**
     * 设置右边文字的点击事件
     *
     * @param listener
     */
    @Override
    public void setRightTextOnClickListener(View.OnClickListener listener) {
        mHeadView.setRightTextOnClickListener(listener);
    }

    @Override
    public View getCenterView() {
        return mHeadView.getCenterView();
    }

    @Override
    public View getRightView() {
        return mHeadView.getRightView();
    }

    /**
     * 设置右边布局的点击事件
     *
     * @param listener
     */
    @Override
    public void setRightLayoutOnListener(View.OnClickListener listener){
        mHeadView.setRightLayoutOnListener(listener);
    }

    @Override
    public void addCneterLayout(View view) {
        mHeadView.addCneterLayout(view);
    }

	@Override
	public void setCenterLayoutVisibility(int visibility) {
		mHeadView.setCenterLayoutVisibility(visibility);
	}

	@Override
	public void setRightLayoutVisibility(int visibility) {
		mHeadView.setRightLayoutVisibility(visibility);
	}

    @Override
    public void setCenterSmallText(String str){
        mHeadView.setCenterSmallText(str);
    }

    @Override
    public void setCenterSmalText(int resId){
        mHeadView.setCenterSmalText(resId);
    }

    /**
     * 设置中间小字体的颜色
     * @param color
     */
    @Override
    public void setCenterSmallTextColor(int color){
        mHeadView.setCenterSmallTextColor(color);
    }

    /**
     * 设置中间小字体的可见性
     * @param visibility
     */
    @Override
    public void setCenterSmallVisibility(int visibility){
        mHeadView.setCenterSmallVisibility(visibility);
    }
    /**
     * 设置中间小字体字体大小
     * @param size
     */
    @Override
    public void setCenterSmallTextSize(int size){
        mHeadView.setCenterSmallTextSize(size);
    }

    /**
     * 设置中间文字的大小
     * @param size
     */
    @Override
    public void setcenterTextSize(int size){
        mHeadView.setcenterTextSize(size);
    }

    /**
     * The four toast helpers pass this activity as context to ToastUtil, so subclasses need no
     * context argument.
     */
    public void showToastLong(String msg){
        ToastUtil.showToastLong(this, msg);
    }

    public void showToastLong(int resid){
        ToastUtil.showToastLong(this, resid);
    }

    public void showToastShort(String msg){
        ToastUtil.showToastShort(this, msg);
    }

    public void showToastShort(int resid){
        ToastUtil.showToastShort(this, resid);
    }


    // 分享到微信朋友圈、微信好友、QQ、邮件、短信
    public void showSharaDialog(View v, int type) {
        // Stored for the SharaDialog callback, which rebuilds the email and SMS text from this
        // value when an item is tapped.
        this.type = type;
        PopupWindowUtil popup = new PopupWindowUtil(BaseActivity.this, shares);
        popup.showAtLocationWindow(v, Gravity.BOTTOM, 0, 0);
        // Setting the listener after the popup appears still works, because item taps are
        // delivered later on the same thread.
        popup.setListener(new SharaDialog());
        // Example: with type 1 and a stored dcotor_id of 42, the text is the share_doctor_wx
        // string, then Constant.SHARE_CLEINT, then "?doctorid=42"; any other type starts with
        // "您好,我是", then the stored doctor_name and "医生,".
        shareContent = type == 1 ? getResources().getString(R.string.share_doctor_wx)
                + Constant.SHARE_CLEINT
                + "?doctorid="
                + ISpfUtil.getValue(BaseActivity.this, "dcotor_id", 0) :
                "您好,我是"
                        + ISpfUtil.getValue(BaseActivity.this,
                        "doctor_name", "").toString() + "医生,"
                        + getResources().getString(R.string.share_patient_wx)
                        + Constant.SHARE_CLEINT
                        + "?doctorid="
                        + ISpfUtil
                        .getValue(BaseActivity.this, "dcotor_id", 0);
        // yt, shareData and listener must all be set in this call, because the popup callback
        // reads these fields, not local values.
        yt = YtCore.getInstance();
        shareData = new ShareData();
        shareData.isAppShare = false;
        shareData.setDescription("医朋");
        // The stored doctor_name is read again here; when it is missing, the default "" gives a
        // title that starts with "医生".
        shareData.setTitle(ISpfUtil.getValue(BaseActivity.this,
                "doctor_name", "").toString()+"医生全新联系方式！");
        shareData.setText(shareContent);
        // The target link always uses Constant.SHARE_CLEINT and the doctor id, whatever the type.
        shareData.setTarget_url(Constant.SHARE_CLEINT
                + "?doctorid="
                + ISpfUtil.getValue(BaseActivity.this, "dcotor_id", 0));
        shareData.setShareType(0);
        shareData.setImage(3, String.valueOf(R.drawable.logo));
        // Passed to every yt.share call from SharaDialog. Only errors and successes reach the
        // user, as toasts; pre-share and cancel events are only logged.
        listener = new YtShareListener() {

            @Override
            public void onPreShare() {
                // 分享前的回调
                Log.e("----", "onPreShare()");
            }

            @Override
            public void onCancel() {
                // 分享取消的回调
                Log.e("----", "onCancel()");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                showToastShort("分享失败！");
            }

            @Override
            public void onSuccess(ErrorInfo arg0) {
                showToastShort("分享成功！");
            }
        };



    }
    public void showSharaDialogforwebview(View v,String title,String email_content,String shareurl) {
        // Reuses the same share labels as the other dialogs but with SharaDialogforwebview as the
        // callback, which sends the caller's title and URL, not data built from the stored doctor
        // profile.
        PopupWindowUtil popup = new PopupWindowUtil(BaseActivity.this, shares);
        popup.showAtLocationWindow(v, Gravity.BOTTOM, 0, 0);
        popup.setListener(new SharaDialogforwebview());
        // The type field is left untouched, so an earlier type value has no effect on this dialog.
        sharetitleforwebview=title;
        shareurlforwebview=shareurl;
        // Example: email_content "Read: " and shareurl "u" give "Read: u"; this one string is used
        // as the share text and as the email and SMS body.
        shareContentforwebview=email_content+shareurl;
        yt = YtCore.getInstance();
        shareData = new ShareData();
        shareData.isAppShare = false;
        shareData.setDescription("医朋");
        shareData.setTitle(sharetitleforwebview);
        shareData.setText(shareContentforwebview);
        shareData.setTarget_url(shareurlforwebview);
        shareData.setShareType(0);
        shareData.setImage(3, String.valueOf(R.drawable.logo));
        listener = new YtShareListener() {

            @Override
            public void onPreShare() {
                // 分享前的回调
                Log.e("----", "onPreShare()");
            }

            @Override
            public void onCancel() {
                // 分享取消的回调
                Log.e("----", "onCancel()");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                showToastShort("分享失败！");
            }

            @Override
            public void onSuccess(ErrorInfo info) {
                // Unlike the other two listeners, success here also logs the message carried by
                // the ErrorInfo.
                Log.i("----", "onSuccess():" + info.getErrorMessage());
                showToastShort("分享成功！");
            }
        };
    }

    // 分享到微信朋友圈、微信好友、QQ、邮件、短信
    public void showSharaDialogfromfram(View v, int type) {
        // Stored for SharaDialogfromfram, which rebuilds the email and SMS text from it.
        this.type = type;
        PopupWindowUtil popup = new PopupWindowUtil(BaseActivity.this, shares);
        popup.showAtLocationWindow(v, Gravity.BOTTOM, 0, 0);
        popup.setListener(new SharaDialogfromfram());
        // Differs from showSharaDialog only for type 1: the link part uses Constant.SHARE_DOCTOR
        // instead of Constant.SHARE_CLEINT; the other type is built the same way.
        shareContent = type == 1 ? getResources().getString(R.string.share_doctor_wx)
                + Constant.SHARE_DOCTOR
                + "?doctorid="
                + ISpfUtil.getValue(BaseActivity.this, "dcotor_id", 0) :
                "您好,我是"
                        + ISpfUtil.getValue(BaseActivity.this,
                        "doctor_name", "").toString() + "医生,"
                        + getResources().getString(R.string.share_patient_wx)
                        + Constant.SHARE_CLEINT
                        + "?doctorid="
                        + ISpfUtil
                        .getValue(BaseActivity.this, "dcotor_id", 0);
        yt = YtCore.getInstance();
        shareData = new ShareData();
        shareData.isAppShare = false;
        shareData.setDescription("医朋");
        // A fixed title, unlike showSharaDialog, which builds its title from doctor_name.
        shareData.setTitle("一款全新的移动医疗APP");
        shareData.setText(shareContent);
        // The target link follows the same type split as the text: SHARE_DOCTOR for type 1,
        // SHARE_CLEINT otherwise, each followed by "?doctorid=" and the stored id.
        shareData.setTarget_url((type == 1 ? Constant.SHARE_DOCTOR : Constant.SHARE_CLEINT)
                + "?doctorid="
                + ISpfUtil.getValue(BaseActivity.this, "dcotor_id", 0));
        shareData.setShareType(0);
        shareData.setImage(3, String.valueOf(R.drawable.logo));
        listener = new YtShareListener() {

            @Override
            public void onPreShare() {
                // 分享前的回调
                Log.e("----", "onPreShare()");
            }

            @Override
            public void onCancel() {
                // 分享取消的回调
                Log.e("----", "onCancel()");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                showToastShort("分享失败！");
            }

            @Override
            public void onSuccess(ErrorInfo arg0) {
                showToastShort("分享成功！");
            }
        };
    }

    /**
     * Callback for showSharaDialog. Items 0 to 2 go through yt with the stored shareData and
     * listener, items 3 and 4 go to the system email and SMS helpers, and any other position does
     * nothing.
     */
    public class SharaDialog implements PopupwindowCallBack {

        @Override
        public void onItemClick(int position, String result) {
            // Position order is 0 WeChat Moments, 1 WeChat friend, 2 QQ, 3 email, 4 SMS, matching
            // the comment above showSharaDialog.
            switch (position) {
                case 0:
                    yt.share(BaseActivity.this, YtPlatform.PLATFORM_WECHATMOMENTS,
                            listener, shareData);
                    break;
                case 1:
                    yt.share(BaseActivity.this, YtPlatform.PLATFORM_WECHAT,
                            listener, shareData);
                    break;
                case 2:
                    yt.share(BaseActivity.this, YtPlatform.PLATFORM_QQ, listener,
                            shareData);
                    break;
                case 3:
                    // The email body is built again instead of taken from shareContent, so it uses
                    // the type and the stored doctor values read at tap time; its wording matches
                    // shareContent.
                    SystemTool.sendEmail(BaseActivity.this, type == 1 ? getResources()
                            .getString(R.string.share_doctor_wx)
                            + Constant.SHARE_CLEINT
                            + "?doctorid="
                            + ISpfUtil.getValue(BaseActivity.this, "dcotor_id",
                            0) : "您好,我是"
                            + ISpfUtil.getValue(BaseActivity.this,
                            "doctor_name", "").toString()
                            + "医生,"
                            + getResources().getString(
                            R.string.share_patient_wx)
                            + Constant.SHARE_CLEINT
                            + "?doctorid="
                            + ISpfUtil.getValue(BaseActivity.this, "dcotor_id",
                            0));
                    break;
                case 4:
                    // The SMS body follows the email pattern but uses the share_doctor_sms and
                    // share_patient_sms strings in place of the wx ones.
                    SystemTool.sendSMS(BaseActivity.this, type == 1 ? getResources()
                            .getString(R.string.share_doctor_sms)
                            + Constant.SHARE_CLEINT
                            + "?doctorid="
                            + ISpfUtil.getValue(BaseActivity.this, "dcotor_id",
                            0) : "您好,我是"
                            + ISpfUtil.getValue(BaseActivity.this,
                            "doctor_name", "").toString()
                            + "医生,"
                            + getResources().getString(
                            R.string.share_patient_sms)
                            + Constant.SHARE_CLEINT
                            + "?doctorid="
                            + ISpfUtil.getValue(BaseActivity.this, "dcotor_id",
                            0));
                    break;

            }
        }

    }
    public class SharaDialogforwebview implements PopupwindowCallBack {

        @Override
        public void onItemClick(int position, String result) {
            // Same position mapping as SharaDialog, except that email and SMS send
            // shareContentforwebview exactly as built.
            switch (position) {
                case 0:
                    yt.share(BaseActivity.this, YtPlatform.PLATFORM_WECHATMOMENTS,
                            listener, shareData);
                    break;
                case 1:
                    yt.share(BaseActivity.this, YtPlatform.PLATFORM_WECHAT,
                            listener, shareData);
                    break;
                case 2:
                    yt.share(BaseActivity.this, YtPlatform.PLATFORM_QQ, listener,
                            shareData);
                    break;
                case 3:
                    SystemTool.sendEmail(BaseActivity.this,shareContentforwebview);
                    break;
                case 4:
                    SystemTool.sendSMS(BaseActivity.this, shareContentforwebview);
                    break;

            }
        }

    }

    /**
     * Same position mapping as SharaDialog. The email and SMS links use Constant.SHARE_DOCTOR for
     * type 1 and Constant.SHARE_CLEINT otherwise.
     */
    public class SharaDialogfromfram implements PopupwindowCallBack {

        @Override
        public void onItemClick(int position, String result) {
            // Reads yt, listener and shareData from the latest share method that ran, not
            // necessarily showSharaDialogfromfram.
            switch (position) {
                case 0:
                    yt.share(BaseActivity.this, YtPlatform.PLATFORM_WECHATMOMENTS,
                            listener, shareData);
                    break;
                case 1:
                    yt.share(BaseActivity.this, YtPlatform.PLATFORM_WECHAT,
                            listener, shareData);
                    break;
                case 2:
                    yt.share(BaseActivity.this, YtPlatform.PLATFORM_QQ, listener,
                            shareData);
                    break;
                case 3:
                    // The email text for type 1 links to Constant.SHARE_DOCTOR; the other branch
                    // is the same text SharaDialog builds.
                    SystemTool.sendEmail(BaseActivity.this, type == 1 ? getResources()
                            .getString(R.string.share_doctor_wx)
                            + Constant.SHARE_DOCTOR
                            + "?doctorid="
                            + ISpfUtil.getValue(BaseActivity.this, "dcotor_id",
                            0) : "您好,我是"
                            + ISpfUtil.getValue(BaseActivity.this,
                            "doctor_name", "").toString()
                            + "医生,"
                            + getResources().getString(
                            R.string.share_patient_wx)
                            + Constant.SHARE_CLEINT
                            + "?doctorid="
                            + ISpfUtil.getValue(BaseActivity.this, "dcotor_id",
                            0));
                    break;
                case 4:
                    SystemTool.sendSMS(BaseActivity.this, type == 1 ? getResources()
                            .getString(R.string.share_doctor_sms)
                            + Constant.SHARE_DOCTOR
                            + "?doctorid="
                            + ISpfUtil.getValue(BaseActivity.this, "dcotor_id",
                            0) : "您好,我是"
                            + ISpfUtil.getValue(BaseActivity.this,
                            "doctor_name", "").toString()
                            + "医生,"
                            + getResources().getString(
                            R.string.share_patient_sms)
                            + Constant.SHARE_CLEINT
                            + "?doctorid="
                            + ISpfUtil.getValue(BaseActivity.this, "dcotor_id",
                            0));
                    break;

            }
        }

    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        // Returns a new TextObject with fixed text on every call; it takes no share content from
        // the fields.
        TextObject textObject = new TextObject();
        textObject.text = "我就只有这一段文字";
        return textObject;
    }

    /**
     * 创建多媒体消息并发送到微博，目前只处理文本。
     *
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {
        // Only hasText is read; when it is false, the message goes out with no text object.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction string, so two
        // requests in the same millisecond would share one.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // AuthInfo holds the app key, redirect URL and permission scope, and is reused below for
        // the SSO handler and the send request.
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Kept in the field so onActivityResult can pass the authorization result to this handler.
        ssoHandler = new SsoHandler(this, authInfo);
        // Starts authorization; AuthListener receives the outcome and saves the token.
        ssoHandler.authorize(new AuthListener());

        // 读取已保存的 Token
        accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        // Falls back to an empty token when AccessTokenKeeper has nothing stored, and the request
        // is still sent.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // The listener passed here stores any token returned by the send request, so a later call
        // starts with that token.
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                // The parsed token is written back right away, replacing the stored one, and its
                // value is shown in a toast.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
                Toast.makeText(getApplicationContext(), "onAuthorizeComplete token = " + newToken.getToken(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onWeiboException(WeiboException e) {

            }
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Handles the result of ssoHandler.authorize: it saves a valid token, or reports failure,
     * cancellation or an exception in a toast.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // A session counts as valid only after parsing succeeds; if the bundle carries no
            // usable token, the else branch reports failure.
            if (accessToken.isSessionValid()) {
                updateTokenView(false);

                // 保存 Token
                AccessTokenKeeper.writeAccessToken(getBaseContext(), accessToken);
                Toast.makeText(getBaseContext(), R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
            } else {
                // Example: with a "code" value of "abc", the toast reads the failure string, a
                // line break, then "Obtained the code: abc"; with no code, only the failure string
                // is shown.
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(getBaseContext(), R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Shows the exception message in a long toast; the stored token is left unchanged.
            Toast.makeText(getBaseContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void updateTokenView(boolean hasExisted) {
        // Formats the current token's expiry time as yyyy/MM/dd HH:mm:ss, so accessToken must be
        // non-null when this runs.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(new Date(accessToken.getExpiresTime()));
        String format = "token";
        String.format(format, accessToken.getToken(), date);
        // A toast appears only when hasExisted is true; AuthListener passes false, so that call
        // shows nothing.
        if (hasExisted) {
            Toast.makeText(getBaseContext(), "token", Toast.LENGTH_SHORT).show();
        }
    }
}
