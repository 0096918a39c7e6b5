package com.zenmevo.yipeng.base.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bidaround.ytcore.util.AccessTokenKeeper;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.base.Interface.ActivityCallback;
import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.ToastUtil;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.ISpfUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.base.widget.TitleBar;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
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
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: BaseActivity
 * @Description: 基类activity
 * @type BaseActivity
 * 新浪微博需要继承父类：IWeiboHandler.Response微博的接口
 */
public abstract class BaseActivity extends FragmentActivity implements ActivityCallback,IWeiboHandler.Response, IView, IObserver {

    protected final String TAG = this.getClass().getSimpleName();

    private TitleBar mTitleBar;
    private FrameLayout mContentLayout;
    private LayoutInflater mLayoutInflater;
    private boolean mAllowFullScreen = false;
  
    
    private Dialog mLoadingDialog;
    private String mLoadingDialogText;


    private LinearLayout experienceLayout;
    /**
     * 消息处理handler
     */
    public Handler mHandler = null;

    private IWeiboShareAPI mWeiboShareAPI = null;

    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    private Oauth2AccessToken accessToken;
    /**
     * 分享类型：客户端分享或者ALL In One分享
     */
    public static final String KEY_SHARE_TYPE = "key_share_type";
    /**
     * 来自微博客户端
     */
    public static final int SHARE_CLIENT =  1;
    /**
     * 来自微博All In One
     */
    public static final int SHARE_ALL_IN_ONE = 2;

    /**
     *@tag 启动activity
     *@param  savedInstanceState  保存状态值
     *@return  void  NO RETURN
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is read only here, so a subclass must call setAllowFullScreen before
        // super.onCreate or it has no effect. The title feature is requested before the base
        // layout is set because a window feature cannot be requested once content exists.
        if (mAllowFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 生成layout
        super.setContentView(R.layout.activity_base);
        // The overridden setContentView methods put views inside mContentLayout and use this
        // inflater. The base layout is therefore set through super, and subclasses call
        // setContentView only after super.onCreate has run.
        mLayoutInflater = LayoutInflater.from(this);

        // View lookup and handler creation depend on activity_base already being inflated. Until
        // this runs, mHandler is null and sendMessage or update would fail.
        init();

        // Registers every screen with the application, so GKApplication.exit() can reach it;
        // onDestroy removes it again.
        GKApplication.getInstance().addActivity(this);
    }

    /**
     * 重写activity销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GKApplication.getInstance().removeActivity(this);
        // The dialog is dismissed only when text and dialog are both set, and both are then reset
        // together.
        if (mLoadingDialogText != null && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
            mLoadingDialogText = null;
        }
    }

    /**
     * 重写Activity关闭监听set loadding dailog dissmiss and set  mLoadingDialog=null
     */
    @Override
    public void finish() {
        super.finish();
        // Same cleanup as onDestroy, run as soon as finish is requested rather than waiting for
        // destruction.
        if (mLoadingDialogText != null && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
            mLoadingDialogText = null;
        }
    }

    /**
     * 重写onNewIntent
     * @param  intent intent
     * @return void
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * onResume
     * @return void
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * onPause
     * @return void
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    /**
     * 分享回调
     * @param  requestCode    requestCode
     * @param  resultCode     resultCode
     * @param  data           data
     * @return void
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博回调
     * @param  baseResp 回调的hanadler
     * */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Any other error code gets no toast.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(this, "OK", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(this, "ERR_FALL", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * @Description: 初始化view
     * @return void
     */
    private void init() {
        findViewById();

        initHandler();
    }

    /**
     * @Description: 找到左上角那个试用客户端按钮
     */
    private void findViewById() {
        mTitleBar = (TitleBar) findViewById(R.id.base_titleBar);
        mContentLayout = (FrameLayout) findViewById(R.id.base_content);
        //左上角那个试用客户端按钮
        experienceLayout = (LinearLayout) findViewById(R.id.experience_layout);
        // Leaving trial mode opens the login screen. It clears the stored "phone" value, the trial
        // flag and cached login and session data, then calls the application's exit().
        experienceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISkipActivityUtil.startIntent(BaseActivity.this, LoginActivity.class);
                ISpfUtil.setValue(BaseActivity.this, "phone","");
            	GKApplication.getInstance().setTiYang(false);
                LoginDoctorModel.getInstance().clearDataForExit();
            	SessionModel.getInstance().clearCacheData();
                GKApplication.getInstance().exit();
            }
        });
        //是否显示客户端体验按钮
        if (GKApplication.getInstance().isTiYang()) {
        	experienceLayout.setVisibility(View.VISIBLE);
        }else {
        	experienceLayout.setVisibility(View.GONE);
        }
    }

    /** 
     * @Title: setLoadingDialogText  
     * @Description: 设置dailog加载时文字内容
     * @param  str 加载文字内容
     * @return  void  NO RETURN
     */
    public void setLoadingDialogText(String str) {
        mLoadingDialogText = str;
    }

    /** 
     * @Title: setLoadingDialogText  
     * @Description: 通过string.xml中的id来设置dailog加载时的文字内容
     * @param  resId string.xml 中文字Id
     * @return  void  NO RETURN
     */
    public void setLoadingDialogText(int resId) {
        // Zero or a negative id clears the text, so the next start message shows no dialog.
        if (resId <= 0) {
            mLoadingDialogText = null;
        } else {
            mLoadingDialogText = this.getResources().getString(resId);
        }
    }

    /** 
     * @Title: initHandler  
     * @Description: 初始化handler
     * @return  void  NO RETURN
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BaseActivity.this.handleMessage(msg);
            }
        };

    }

    /** 
     * @Title: handleMessage  
     * @Description: handler传来的参数值进行handle分装处理
     * @param  message send到handler里的message值
     * @return  void  NO RETURN
     */
    protected void handleMessage(Message message) {
        // Dispatch uses the "request_status" int in the Bundle, not msg.what. A missing key gives
        // -1 and the message is ignored. Status 6 and any value outside 1 to 5 and 7 are dropped
        // silently. A non-Bundle obj is also ignored.
        if (message.obj != null && message.obj instanceof Bundle) {
            int requestStatus = ((Bundle) message.obj).getInt("request_status", -1);
            if (requestStatus != -1) {
                switch (requestStatus) {
                    case 1:
                        handleStartMessage(message);
                        break;
                    case 2:
                        handleDataUpdateMessage(message);
                        break;
                    case 3:
                        handleSuccessMessage(message);
                        break;
                    case 4:
                        handleFailMessage(message);
                        break;
                    case 5:
                        handleFinishMessage(message);
                        break;
                    case 7:
                        handleOtherMessage(message);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /** 
     * @Title: handleStartMessage  
     * @Description: 处理开始获取数据话的handle
     * @param  message send到handler里的message值
     * @return  void  NO RETURN
     */
    protected void handleStartMessage(Message message) {
        this.showToastMessage(message);
        // Any dialog still showing is dismissed first, so repeated start messages replace the
        // dialog instead of stacking several.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // A dialog appears only when text has been set beforehand. With null text, the request
        // runs with no loading indicator.
        if (mLoadingDialogText != null) {
            mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, mLoadingDialogText);
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }
    }

    /** 
     * @Title: handleFinishMessage  
     * @Description: 处理结束的handle
     * @param  message send到handler里的message值
     * @return  void  NO RETURN
     */
    protected void handleFinishMessage(Message message) {
        this.showToastMessage(message);
        // Text and dialog are cleared together. Each request that wants a dialog must set the text
        // again before its start message.
        if (mLoadingDialogText != null && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
            mLoadingDialogText = null;
        }
    }

    /** 
     * @Title: handleSuccessMessage  
     * @Description: 处理正确的handle
     * @param  message send到handler里的message值
     * @return  void  NO RETURN
     */
    protected void handleSuccessMessage(Message message) {
        this.showToastMessage(message);
    }

    protected void handleFailMessage(Message message) {
        this.showToastMessage(message);
    }

    protected void handleDataUpdateMessage(Message message) {
        this.showToastMessage(message);
    }

    private void showToastMessage(Message message) {
        // The "error_message" string is shown for every status routed here, success included,
        // whenever it is non-empty. A null or empty message shows nothing.
        if (message.obj != null && message.obj instanceof Bundle) {
            String str = ((Bundle) message.obj).getString("error_message");
            if (!StringUtils.isEmpty(str)) {
                this.showToastShort(str);
            }
        }
    }

    protected void handleOtherMessage(Message message) {
        this.showToastMessage(message);
    }

    @Override
    public void onBackPressed() {
        GKLog.i(TAG, "onBackPressed");
        // Back is first offered to the fragment in the content area. If it implements
        // BackPressedAvailable and returns true, the press is consumed. Otherwise the default
        // behaviour runs.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
        if (fragment != null && fragment instanceof BackPressedAvailable) {
            boolean res = ((BackPressedAvailable) fragment).onBackPressed();
            if (res) {
                return;
            }
        }

        super.onBackPressed();
    }

    /** 
     * @Title: getContendId  
     * @Description: 返回内容view的id
     * @return  int  内容view的id
     */
    public int getContendId() {
        return R.id.base_content;
    }

    /** 
     * @Title: getContentView  
     * @Description: 返回内容view
     * @return  View  内容view
     */
    public View getContentView() {
        return mContentLayout;
    }

    /** 
     * @Title: showFragment  
     * @Description: 修改fragment显示内容
     * @param  contentId 显示的区域id
     * @param  fragment 需要显示的fragment
     */
    public void showFragment(int contentId, Fragment fragment) {
        // A null fragment is ignored.
        if (fragment != null) {
            try {
                FragmentTransaction trac = getSupportFragmentManager().beginTransaction();
                trac.replace(contentId, fragment);
                // Allowing state loss lets this run after onSaveInstanceState without throwing.
                // The replacement may then be missing after the activity is restored. Other
                // exceptions are logged and swallowed.
                trac.commitAllowingStateLoss();
            } catch (Exception e) {
                Log.w(TAG, "", e);
            }
        }
    }

    /** 
     * @Title: hideFragment  
     * @Description: 隐藏fragment
     * @return  void  NO RETURN
     */
    public void hideFragment() {
        // The transaction is committed only when a fragment exists in the content area. Otherwise
        // it is left uncommitted and nothing changes.
        FragmentTransaction trac = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
        GKLog.d(TAG, "fragmetn=" + fragment);
        if (fragment != null) {
            trac.hide(fragment);
            trac.commitAllowingStateLoss();
        }
    }

    /** 
     * @Title: showFragment  
     * @Description: 显示fragment
     * @return  void  NO RETURN
     */
    public void showFragment() {
        // Counterpart of hideFragment. It shows whatever fragment currently occupies the content
        // area.
        FragmentTransaction trac = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
        GKLog.d(TAG, "fragmetn=" + fragment);
        if (fragment != null) {
            trac.show(fragment);
            trac.commitAllowingStateLoss();
        }
    }

    /** 
     * @Title: initTitleBar  
     * @Description: 初始化tritlebar
     * @return  void  NO RETURN
     */
    public void initTitleBar() {
        // Resets the bar to a blank state. Listeners are removed, the side layouts become
        // INVISIBLE so they keep their space, and the center becomes GONE.
        mTitleBar.removeAllSubViews();
        mTitleBar.setLeftLayoutOnClickListener(null);
        mTitleBar.setCenterLayoutOnClickListener(null);
        mTitleBar.setRightLayoutOnClickListener(null);
        mTitleBar.setRightLayout01OnClickListener(null);
        mTitleBar.setLeftLayoutVisibility(View.INVISIBLE);
        mTitleBar.setCenterLayoutVisibility(View.GONE);
        mTitleBar.setRightLayoutVisibility(View.INVISIBLE);
        mTitleBar.setRightLayout01Visibility(View.INVISIBLE);
        mTitleBar.setVisibility(View.VISIBLE);
    }

    // -------------------------------------------
    // 子类调用这个函数设置内容界面, 不包括标题栏
    // -------------------------------------------
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout params from the XML root. The content
        // therefore always fills the container with MATCH_PARENT. Each call replaces the previous
        // content.
        View view = mLayoutInflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, lp);
    }

    /**
     * The caller's params are used as given. Previous content is removed first.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, params);
    }

    /**
     * The view always fills the container, whatever params it already carries.
     */
    public void setContentView(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, lp);
    }

    /** 
     * @Title: setAllowFullScreen  
     * @Description: 设置是否全屏幕显示
     * @param  allowFullScreen 全屏显示与否
     * @return  void  NO RETURN
     */

    public void setAllowFullScreen(boolean allowFullScreen) {
        mAllowFullScreen = allowFullScreen;
    }

    /** 
     * @Title: setTitleBarVisibility  
     * @Description: 设置titlebar可见与否
     * @param  visibility titlebar可见与否
     * @return  void  NO RETURN
     */
    @Override
    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    /** 
     * @Title: setLeftLayoutVisibility  
     * @Description: 设置左则layout可见与否
     * @param  visibility 左侧layout可见与否
     * @return  void  NO RETURN
     */
    @Override
    public void setLeftLayoutVisibility(int visibility) {
        mTitleBar.setLeftLayoutVisibility(visibility);
    }
    @Override
    public void setLeftLayout(int imageButtonResId, int textViewResId, int textSize) {
        // Only the image id, text id and size are supplied. The first and third TitleBar arguments
        // are always 0.
        mTitleBar.setLeftLayout(0,imageButtonResId,0,textViewResId,textSize);
    }

    /** 
     * @Title: setLeftLayoutButton  
     * @Description: 设置左按钮layout值
     * @param  imageButtonResId 需要设置为button背景图片id
     * @return  void  NO RETURN
     */
    @Override
    public void setLeftLayoutButton(int imageButtonResId) {
        setLeftLayout(imageButtonResId, 0, 0);
    }

    /** 
     * @Title: setLeftLayoutText  
     * @Description: 左则layout设置内容值
     * @param  textViewResId 文字id
     * @return  void  NO RETURN
     */
    @Override
    public void setLeftLayoutText(int textViewResId) {
        // Default left text size is 16.
        setLeftLayout(0, textViewResId, 16);
    }

    /** 
     * @Title: setLeftLayoutText  
     * @Description: 左则layout设置内容
     * @param  textViewResId strring.xml文件中文字id
     * @param  textSize 设置文字大小
     * @return  void  NO RETURN
     */
    @Override
    public void setLeftLayoutText(int textViewResId, int textSize) {
        setLeftLayout(0,textViewResId,textSize);
    }

    /** 
     * @Title: setLeftLayoutOnClickListener  
     * @Description: 设置左则layout事件
     * @param  listener 点击事件的onclicklistener
     * @return  void  NO RETURN
     */
    @Override
    public void setLeftLayoutOnClickListener(View.OnClickListener listener) {
        // A non-null listener also makes the left layout visible. A null listener leaves
        // visibility unchanged.
        if(listener!=null){
            mTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        }
        mTitleBar.setLeftLayoutOnClickListener(listener);
    }

    /** 
     * @Title: setCenterText  
     * @Description: 设置中间layout显示内容
     * @param  resid string.xml中文字id
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterText(int resid) {
        mTitleBar.setCenterText(resid);
    }

    /** 
     * @Title: setCenterText  
     * @Description: 设置中间layout显示内容
     * @param  str 设置中间layout的文字内容
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterText(String str) {
        mTitleBar.setCenterText(str);
    }

    /** 
     * @Title: setCenterImageView  
     * @Description:设置中间layout的logo图片内容 
     * @param  resid 设置logo图片id
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterImageView(int resid) {
        mTitleBar.setCenterImageView(resid);
    }

    /** 
     * @Title: setCenterLayoutOnClickListener  
     * @Description: 设置中间layout的logo点击事件
     * @param  listener 点击事件的onclicklistener
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterLayoutOnClickListener(View.OnClickListener listener) {
        mTitleBar.setCenterLayoutOnClickListener(listener);
    }

    /** 
     * @Title: setRightLayoutOnClickListener  
     * @Description: 设置右layout logo点击事件
     * @param  listener 点击事件的onclicklistener
     * @return  void  NO RETURN
     */
    @Override
    public void setRightLayoutOnClickListener(View.OnClickListener listener) {
        mTitleBar.setRightLayoutOnClickListener(listener);
    }

    /** 
     * @Title: setRightLayoutEnabled  
     * @Description: 右则layout是否可用
     * @param  enabled 右则layout是否可用
     * @return  void  NO RETURN
     */
    @Override
    public void setRightLayoutEnabled(boolean enabled) {
        mTitleBar.setRightLayoutEnabled(enabled);
    }

    /** 
     * @Title: setRightLayout01OnClickListener  
     * @Description: 设置右01layout logo点击事件
     * @param  listener 点击事件的onclicklistener
     * @return  void  NO RETURN
     */
    @Override
    public void setRightLayout01OnClickListener(View.OnClickListener listener) {
        mTitleBar.setRightLayout01OnClickListener(listener);
    }

    /** 
     * @Title: setRightLayout01Enabled  
     * @Description: 右01则layout是否可用
     * @param  enabled 右01则layout是否可用
     * @return  void  NO RETURN
     */
    @Override
    public void setRightLayout01Enabled(boolean enabled) {
        mTitleBar.setRightLayout01Enabled(enabled);
    }

    /** 
     * @Title: setRightLayoutVisibility  
     * @Description: 右layout显示与否n
     * @param  visibility 显示与否 int返回值
     * @return  void  NO RETURN
     */
    @Override
    public void setRightLayoutVisibility(int visibility) {
        // This controls layout00, and setRightLayout writes to the same layout.
        mTitleBar.setRightLayout00Visibility(visibility);
    }

    @Override
    public void setRightLayout(int imageButtonResId, int textViewResId,
            int textSize) {
        mTitleBar.setRightLayout00(0, imageButtonResId, 0, textViewResId, textSize);
    }

    /** 
     * @Title: setRightLayout  
     * @Description: 设置右侧layout显示内容，与左侧同理
     * @param  @param imageButtonResId
     * @param  @param textViewResId    参数  
     * @return  void  NO RETURN
     */
    @Override
    public void setRightLayout(int imageButtonResId, int textViewResId) {
        // The two-argument form uses text size 14, while setRightLayoutText defaults to 16.
        mTitleBar.setRightLayout00(0, imageButtonResId, 0, textViewResId, 14);
    }

    @Override
    public void setRightLayoutText(int textViewResId, int textSize) {
        setRightLayout(0, textViewResId, textSize);
    }

    @Override
    public void setRightLayoutText(int textViewResId) {
        // Default right text size is 16.
        setRightLayout(0, textViewResId, 16);
    }

    @Override
    public void setRightLayoutButton(int imageButtonResId) {
        setRightLayout(imageButtonResId, 0, 0);
    }

    /** 
     * @Title: setRightLayout01Visibility  
     * @Description: 设置右侧layout01显示与否
     * @param  @param visibility    参数  
     * @return  void  NO RETURN
     */
    @Override
    public void setRightLayout01Visibility(int visibility) {
        mTitleBar.setRightLayout01Visibility(visibility);
    }

    @Override
    public void setRightLayout01(int imageButtonResId, int textViewResId, int textSize) {
        mTitleBar.setRightLayout01(0,imageButtonResId,0,textViewResId,textSize);
    }

    @Override
    public void setRightLayout01Button(int imageButtonResId) {
        setRightLayout01(imageButtonResId, 0, 0);
    }

    @Override
    public void setRightLayout01Text(int textViewResId, int textSize) {
        setRightLayout01(0, textViewResId, textSize);
    }

    @Override
    public void setRightLayout01Text(int textViewResId) {
        // Default size for layout01 text is 16.
        setRightLayout01(0, textViewResId, 16);
    }

    /** 
     * @Title: getCenterView  
     * @Description: 获取中间layout的view内容
     * @param  @return    参数  
     * @return  View  返回值  
     */
    @Override
    public View getCenterView() {
        return mTitleBar.getCenterView();
    }

    /** 
     * @Title: getRightView  
     * @Description: 获取右侧layout的view内容
     * @param  @return    参数  
     * @return  View  返回值
     */
    @Override
    public View getRightView() {
        return mTitleBar.getRightView();
    }

    /** 
     * @Title: addCenterLayout  
     * @Description: 把整个中间layout设置一下
     * @param  @param view 需要设置进去的新view
     * @return  void  NO RETURN
     */
    @Override
    public void addCenterLayout(View view) {
        mTitleBar.addCenterLayout(view);
    }


    /** 
     * @Title: setCenterLayoutVisibility  
     * @Description: 设置中间layout显示与否
     * @param  visibility 中间layout显示与否 int值
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterLayoutVisibility(int visibility) {
        mTitleBar.setCenterLayoutVisibility(visibility);
    }

    /** 
     * @Title: setCenterSmallText  
     * @Description: 设置中间layout中小layout文字内容
     * @param  @param str 需要设置的小layout文字内容
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterSmallText(String str) {
        mTitleBar.setCenterSmallText(str);
    }

    /** 
     * @Title: setCenterSmallText  
     * @Description: 中间小layoutstring.xml中文字内容
     * @param  resId int类型
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterSmallText(int resId) {
        mTitleBar.setCenterSmallText(resId);
    }

    /** 
     * @Title: setCenterSmallTextColor  
     * @Description: 设置中间小layout文字颜色
     * @param  @param color 文字颜色
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterSmallTextColor(int color) {
        mTitleBar.setCenterSmallTextColor(color);
    }

    /** 
     * @Title: setCenterSmallVisibility  
     * @Description: 中间小layout显示与否
     * @param  @param visibility 是否显示的int类型值
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterSmallVisibility(int visibility) {
        mTitleBar.setCenterSmallVisibility(visibility);
    }

    /** 
     * @Title: setCenterSmallTextSize  
     * @Description: 中间小layout设置大小
     * @param  @param size sp值
     * @return  void  NO RETURN
     */
    @Override
    public void setCenterSmallTextSize(int size) {
        mTitleBar.setCenterSmallTextSize(size);
    }

    /** 
     * @Title: setcenterTextSize  
     * @Description: 设置中间文字大小
     * @param  @param size 文字大小sp
     * @return  void  NO RETURN
     */
    @Override
    public void setcenterTextSize(int size) {
        mTitleBar.setCenterTextSize(size);
    }

    /** 
     * @Title: showToastLong  
     * @Description: 吐司显示一段很长的话
     * @param  @param msg 吐司文字
     * @return  void  NO RETURN
     */
    public void showToastLong(String msg) {
        ToastUtil.showToastLong(BaseActivity.this, msg);
    }

    /** 
     * @Title: showToastLong  
     * @Description: 吐司长时间显示
     * @param  @param resid 当toast显示内容很长的时候，吐司显示
     * @return  void  NO RETURN
     */
    public void showToastLong(int resid) {
        ToastUtil.showToastLong(BaseActivity.this, resid);
    }

    /** 
     * @Title: showToastShort  
     * @Description: 吐司弹出文字短的
     * @param  @param msg 主要文字值
     * @return  void  NO RETURN
     */
    public void showToastShort(String msg) {
        ToastUtil.showToastShort(BaseActivity.this, msg);
    }

    /** 
     * @Title: showToastShort  
     * @Description: 吐司弹出文字短的
     * @param  @param resid int类型的文字值
     * @return  void  NO RETURN
     */
    public void showToastShort(int resid) {
        ToastUtil.showToastShort(BaseActivity.this, resid);

    }

    /**
     * 生成分享用的文字对象
     * */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = "我就只有这一段文字";
        return textObject;
    }

    /**
     * 授权并分享消息到微博
     */
    private void sendMultiMessage( boolean hasText, boolean hasImage,
                                  boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {


        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Only the text flag is used. The image, webpage, music, video and voice flags have no
        // effect on the message.
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        this.authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // A new SsoHandler replaces any earlier one. Only the latest authorization receives
        // results through onActivityResult.
        ssoHandler = new SsoHandler(BaseActivity.this, authInfo);
        ssoHandler.authorize(new AuthListener());

        // The stored token is read right after authorization starts, so it reflects the last saved
        // token, not this authorization. An empty string is passed when none is stored.
        accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException arg0) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                // The new token is saved before the toast, so it is stored even if showing the
                // toast fails.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
                Toast.makeText(getApplicationContext(), "onAuthorizeComplete token = " + newToken.getToken(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void updateTokenView(boolean hasExisted) {
        // accessToken must be non-null here. The expiry time in milliseconds is formatted as, for
        // example, 2000/01/31 13:05:00.
        String date = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(accessToken.getExpiresTime()));
        String format = "token";
        String.format(format, accessToken.getToken(), date);
        // The toast appears only when hasExisted is true, and AuthListener passes false.
        if (hasExisted) {
            Toast.makeText(getBaseContext(), "token", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 微博认证授权回调类。SSO 授权时，需要在 onActivityResult 中调用
     * {@link SsoHandler#authorizeCallBack} 后，该回调才会被执行。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // The token is written to storage only when the session is valid. An invalid result is
            // never saved.
            if (accessToken.isSessionValid()) {
                // 显示 Token
                updateTokenView(false);

                // 保存 Token
                AccessTokenKeeper.writeAccessToken(getBaseContext(), accessToken);
                Toast.makeText(getBaseContext(), R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
            } else {
                // When no valid token is returned, a "code" value in the Bundle, if present, is
                // appended to the failure message.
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
            // The exception message is shown directly to the user.
            Toast.makeText(getBaseContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 设置handler内容
     * */
    @Override
    public void sendMessage(int start, Bundle b) {
        // This posts the Bundle to the handler created in onCreate, so handling runs on that
        // thread. what carries the caller's number, but handleMessage routes only on the Bundle's
        // "request_status".
        Message msg = new Message();
        msg.what = start;
        msg.obj = b;
        mHandler.sendMessage(msg);
    }

    /** 
     * @Title: update  
     * @Description: 更新handler发送的值
     * @param  flag 当前的handler的数字标志
     * @param  b 当前需要传递的值
     * @return  void  NO RETURN
     */
    @Override
    public void update(int flag, Bundle b) {

        // Same as sendMessage; flag only lands in msg.what.
        Message msg = new Message();
        msg.what = flag;
        msg.obj = b;
        mHandler.sendMessage(msg);
    }
}
