/*
 * Gives every screen a shared frame: a base layout with a title bar, a content area and an offline
 * notice, and the setContentView overrides put subclass layouts into the content area. Request
 * progress arrives as Messages whose Bundle carries a request_status. sendMessage and update post
 * these Messages to a main-thread Handler. handleMessage then routes each status to an overridable
 * hook that shows the loading dialog, dismisses it or shows a toast. Many public methods forward
 * to the TitleBar, and older names are kept as aliases. An app-local broadcast can finish other
 * activities or refresh the offline notice.
 */
package com.zenmevo.abase.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.Interface.ActivityCallback;
import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.R;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.LoadingDialogUtil;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.abase.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有activity公用的基类, 可设置顶部标题栏
 *
 */
public abstract class BaseActivity extends FragmentActivity implements ActivityCallback, IView, IObserver {
    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete screen.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Created in init during onCreate; the show and dismiss paths, finish and onDestroy all assume
     * it is non-null.
     */
    public LoadingDialogUtil loadingDialogUtil;
    /**
     * True only between onResume and onPause.
     */
    protected boolean isForeground;
    protected Handler handler = null;
    /**
     * The older versions' name of {@link #handler}: the same Handler, set in onCreate.
     */
    public Handler mHandler = null;
    /**
     * The older versions' runner of their request tasks.
     */
    protected Controller mController = Controller.getInstance();
    /**
     * Run by onKeyDown on the back key; set by setBackKeyOnClickListener and also by a non-null
     * setLeftLayoutOnClickListener.
     */
    View.OnClickListener backOnClickListener;
    private ViewGroup decorView;
    private TitleBar titleBar;
    private FrameLayout contentFrameLayout;
    private View statusView;
    private BroadcastReceiver gkBroadcastReceiver;
    /**
     * Set in onCreate before init, so setContentView(int) can inflate once a subclass calls it
     * after super.onCreate.
     */
    private LayoutInflater layoutInflater;

    private LinearLayout noticeLinearLayout;
    private TextView noticeTextView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is added or the platform throws,
        // so this precedes setting the base layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//屏蔽系统的标题栏
        // super.setContentView skips this class's overrides, which would try to add the layout
        // into contentFrameLayout before that view has been looked up.
        super.setContentView(R.layout.base_activity);
        layoutInflater = LayoutInflater.from(this);
        // init looks up views inside the base layout, so it must follow the line above;
        // updateHintView then needs the notice view that init found.
        init();
        updateHintView();
        // Paired with removeActivity in onDestroy.
        AppData.getInstance().addActivity(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog and releases the receiver registered in init, then drops
        // this activity from AppData, mirroring onCreate.
        loadingDialogUtil.dismiss();
        unregisterBroadcast();
        AppData.getInstance().removeActivity(this);
    }

    public void finish() {
        super.finish();
        // Dismisses the loading dialog as soon as finishing starts, ahead of onDestroy, which
        // dismisses it again.
        loadingDialogUtil.dismiss();
    }

    private void registerBroadcast() {
        gkBroadcastReceiver = new GKBroadcastReceiver();
        // The RECEIVER_NOT_EXPORTED flag exists only from API 33; with it other apps cannot send
        // to this receiver, while older versions use the two-argument call without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(gkBroadcastReceiver, new IntentFilter("com.zenmevo"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(gkBroadcastReceiver, new IntentFilter("com.zenmevo"));
        }
    }

    private void unregisterBroadcast() {
        unregisterReceiver(gkBroadcastReceiver);
    }

    protected void onResume() {
        super.onResume();
        // Reports the resume to JPushInterface and MobclickAgent on every screen, then sets the
        // local flag and BaseApp's, which also clears all notifications.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        isForeground = true;
        AppData.getInstance().getBaseApp().activityResumed();
    }

    protected void onPause() {
        super.onPause();
        // Mirror of onResume; BaseApp's flag stays false until the next BaseActivity resumes.
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        isForeground = false;
        AppData.getInstance().getBaseApp().activityPaused();
    }

    private void init() {
        // Views are found first because setContentView and the title methods use them; the loading
        // dialog is created last, so no earlier step may show it.
        findViewById();
        initHandler();
        registerBroadcast();
        AndroidUtil.verifyStoragePermissions(this);
        loadingDialogUtil = new LoadingDialogUtil(this);
    }

    private void findViewById() {
        titleBar = (TitleBar) findViewById(R.id.base_activity_titleBar);
        contentFrameLayout = (FrameLayout) findViewById(R.id.base_activity_contentFrameLayout);
        noticeLinearLayout = (LinearLayout) findViewById(R.id.base_activity_noticeLinearLayout);
        noticeTextView = (TextView) findViewById(R.id.base_activity_noticeTextView);
    }

    /**
     * 设置加载对话框的文本内容
     *
     * @param msg
     */
    public void setLoadingDialogText(String msg) {
        loadingDialogUtil.setLoadingDialogText(msg);
    }

    /**
     * 设置加载对话框的文本内容
     *
     * @param resID 描述信息的资源ID
     */
    public void setLoadingDialogText(int resID) {
        // Passes true, so a dialog set up by resource id alone is cancelable.
        loadingDialogUtil.setLoadingDialogText(resID, true);
    }

    /**
     * 设置加载对话框的文本内容
     *
     * @param resID      描述信息的资源ID
     * @param Cancelable 可否取消
     */
    public void setLoadingDialogText(int resID, boolean Cancelable) {
        loadingDialogUtil.setLoadingDialogText(resID, Cancelable);
    }

    /**
     * 设置加载对话框的文本内容
     *
     * @param resID        描述信息的资源ID
     * @param cancelListener
     */
    public void setLoadingDialogText(int resID, DialogInterface.OnCancelListener cancelListener) {
        loadingDialogUtil.setLoadingDialogText(resID, cancelListener);
    }

    private void initHandler() {
        // The no-argument Handler binds to the Looper of the creating thread; onCreate runs on the
        // main thread, so every message is handled where the dialog and toasts may be touched.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BaseActivity.this.handleMessage(msg);
            }
        };
        // Both fields hold one Handler, so posting through either one reaches handleMessage.
        mHandler = handler;
    }

    /**
     * Only Messages whose obj is a Bundle are routed, by its request_status key; a missing key
     * reads as -1 and is ignored. For example, request_status 4 with error_message set goes to
     * handleFailMessage, which shows that text as a toast; 6 or any unlisted value falls to
     * default and does nothing.
     */
    public void handleMessage(Message msg) {
        if (msg.obj != null && msg.obj instanceof Bundle) {
            int requestStatus = ((Bundle) msg.obj).getInt("request_status", -1);
            if (requestStatus == -1) {
                return;
            }
            switch (requestStatus) {
                case 1:
                    handleStartMessage(msg);
                    break;
                case 3:
                    handleSuccessMessage(msg);
                    break;
                case 4:
                    handleFailMessage(msg);
                    break;
                case 5:
                    handleFinishMessage(msg);
                    break;
                case 2:
                    handleDataUpdateMessage(msg);
                    break;
                case 7:
                    handleOtherMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理请求开始
     */
    protected void handleStartMessage(Message message) {
        // Status 1 shows the dialog and only status 5, through handleFinishMessage, dismisses it;
        // a subclass overriding one hook must keep the pair balanced.
        loadingDialogUtil.show();
    }

    /**
     * 处理请求结束
     */
    protected void handleFinishMessage(Message message) {
        loadingDialogUtil.dismiss();
    }

    /**
     * 处理请求成功
     */
    protected void handleSuccessMessage(Message message) {
    }

    /**
     * 处理请求失败
     */
    protected void handleFailMessage(Message message) {
        // A subclass that overrides this loses the toast unless it calls super.
        showToastMessage(message);
    }

    /**
     * 处理数据更新成功的结果
     */
    protected void handleDataUpdateMessage(Message msg) {
    }

    /**
     * 吐司提示信息
     *
     * @param message
     */
    private void showToastMessage(Message message) {
        // A null or empty error_message shows nothing, so a failure without text stays silent.
        if (message.obj != null && message.obj instanceof Bundle) {
            String str = ((Bundle) message.obj).getString("error_message");
            if (!StrUtil.isEmpty(str)) {
                ToastUtil.showToastShort(this, str);
            }
        }
    }

    /**
     * 处理其他请求状态
     *
     * @param message
     */
    protected void handleOtherMessage(Message message) {
    }

    /**
     * 设置返回键的监听器
     *
     * @param onClickListener
     */
    public void setBackKeyOnClickListener(View.OnClickListener onClickListener) {
        backOnClickListener = onClickListener;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, a set listener receives the title bar as its view. The event still goes
        // to super, so the default back handling, including onBackPressed, runs afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && backOnClickListener != null) {
            backOnClickListener.onClick(titleBar);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {
        GKLog.i(TAG, "onBackPressed");

        //优先交给fragment处理
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContendId());
        if (fragment != null && fragment instanceof BackPressedAvailable) {
            boolean result = ((BackPressedAvailable) fragment).onBackPressed();
            if (result) {
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * 设置fragment显示区域id
     *
     * @return
     */
    public int getContendId() {
        // The container onBackPressed searches for the front fragment; a subclass that hosts
        // fragments elsewhere can override this.
        return R.id.base_activity_contentFrameLayout;
    }

    /**
     * 获取内容区域的view
     *
     * @return
     */
    public View getContentView() {
        return contentFrameLayout;
    }

    /**
     * 替换fragment
     *
     * @param resId    布局文件中的控件id
     * @param fragment
     */
    public void showFragment(int resId, Fragment fragment) {
        // A null fragment is a no-op. Committing with state loss avoids the exception thrown after
        // onSaveInstanceState, but the change may be dropped when state is restored. Any other
        // exception is logged and swallowed.
        try {
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(resId, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Log.w(TAG, "", e);
        }
    }

    /**
     * 初始化标题栏为默认状态
     */
    public void initTitleBar() {
        initStatusAndTitleView(View.VISIBLE, View.VISIBLE);
    }

    /**
     * statusView is changed only when set. VISIBLE first resets the bar: it removes sub views,
     * clears the center and both right listeners, makes the left and right parts INVISIBLE and
     * makes the center GONE. Any other value, e.g. GONE, leaves the contents and just applies that
     * visibility on the last line.
     */
    public void initStatusAndTitleView(int statusViewVisibility, int titleVisibility) {
        if (statusView != null) {
            statusView.setVisibility(statusViewVisibility);
        }
        // 标题栏可见时重置为默认状态
        int titleBarVisibility = titleVisibility;
        if (titleBarVisibility == View.VISIBLE) {
            titleBar.setVisibility(titleBarVisibility);
            titleBar.removeAllSubViews();
            titleBar.setCenterLayoutOnClickListener(null);
            titleBar.setRightLayout00OnClickListener(null);
            titleBar.setRightLayout01OnClickListener(null);
            titleBar.setLeftLayoutVisibility(View.INVISIBLE);
            titleBar.setCenterLayoutVisibility(View.GONE);
            titleBar.setRightLayoutVisibility(View.INVISIBLE);
            titleBar.setRightLayout01Visibility(View.INVISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        }
        titleBar.setVisibility(titleBarVisibility);
    }

    /**
     * 设置内容view
     *
     * @param contentView
     * @param params
     */
    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        // Subclass content replaces whatever the content area held; the title bar and offline
        // notice in the base layout stay.
        contentFrameLayout.removeAllViews();
        contentFrameLayout.addView(contentView, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent discards the root's XML layout params, so MATCH_PARENT
        // params are supplied below.
        View contentView = layoutInflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(contentView, lp);
    }

    @Override
    public void setContentView(View contentView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(contentView, lp);
    }

    /**
     * 全屏显示
     */
    public void initFullScreen() {
        // Setting FLAG_FULLSCREEN on this window hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setLeftLayoutVisibility(int visibility) {
        titleBar.setLeftLayoutVisibility(visibility);
    }

    /**
     * 设置左边view
     *
     * @param imageViewResId
     * @param textViewResId
     * @param textViewSize
     */
    public void setLeftLayout(int imageViewResId, int textViewResId, int textViewSize) {
        // The image and text arguments go to TitleBar's second, fourth and fifth parameters; the
        // first and third are always 0 from here.
        titleBar.setLeftLayout(0,
                imageViewResId, 0, textViewResId, textViewSize);
    }

    /**
     * 设置左边button
     *
     * @param imageViewResId
     */
    public void setLeftLayoutButton(int imageViewResId) {
        // Passes 0 for the text resource and size, so the image id is the only value set.
        setLeftLayout(imageViewResId, 0, 0);
    }

    /**
     * 设置左边textView，textView大小默认16sp
     *
     * @param textViewResId
     */
    public void setLeftLayoutText(int textViewResId) {
        // Default size 16; the two-argument setRightLayout00 uses 14 instead.
        setLeftLayout(0, textViewResId, 16);
    }

    /**
     * 设置左边textView，textView大小自定义
     *
     * @param textViewResId
     * @param textViewSize
     */
    public void setLeftLayoutText(int textViewResId, int textViewSize) {
        setLeftLayout(0, textViewResId, textViewSize);
    }

    /**
     * 设置左边点击事件
     *
     * @param onClickListener
     */
    public void setLeftLayoutOnClickListener(View.OnClickListener onClickListener) {
        // A non-null listener also becomes the back-key listener and reveals the left layout. Null
        // only clears TitleBar's listener and leaves backOnClickListener and the visibility
        // unchanged.
        if (onClickListener != null) {
            backOnClickListener = onClickListener;
            titleBar.setLeftLayoutVisibility(View.VISIBLE);
        }
        titleBar.setLeftLayoutOnClickListener(onClickListener);
    }

    public void setCenterText(int resID) {
        titleBar.setCenterText(resID);
    }

    public void setCenterText(String text) {
        titleBar.setCenterText(text);
    }

    public void setCenterImageView(int resId) {
        titleBar.setCenterImageView(resId);
    }

    public void setCenterLayoutOnClickListener(View.OnClickListener onClickListener) {
        titleBar.setCenterLayoutOnClickListener(onClickListener);
    }

    public void setRightLayout00OnClickListener(View.OnClickListener onClickListener) {
        titleBar.setRightLayout00OnClickListener(onClickListener);
    }

    /**
     * Acts on right layout 00 only, as setRightLayoutVisibility below also does.
     */
    public void setRightLayoutEnabled(boolean enabled) {
        titleBar.setRightLayout00Enabled(enabled);
    }

    public void setRightLayout01OnClickListener(View.OnClickListener onClickListener) {
        titleBar.setRightLayout01OnClickListener(onClickListener);
    }

    public void setRightLayout01Enabled(boolean enabled) {
        titleBar.setRightLayout01Enabled(enabled);
    }

    public void setRightLayoutVisibility(int visibility) {
        titleBar.setRightLayout00Visibility(visibility);
    }

    /**
     * 设置右边第一个view
     *
     * @param imageViewResId
     * @param textViewResId
     * @param textViewSize
     */
    public void setRightLayout00(int imageViewResId, int textViewResId, int textViewSize) {
        titleBar.setRightLayout00(0,
                imageViewResId, 0, textViewResId, textViewSize);
    }

    /**
     * 设置右边第一个view
     *
     * @param imageViewResId
     * @param textViewResId
     */
    public void setRightLayout00(int imageViewResId, int textViewResId) {
        // Same as the three-argument form with the text size fixed at 14.
        titleBar.setRightLayout00(0,
                imageViewResId, 0, textViewResId, 14);
    }

    /**
     * 设置右边第一个textView
     *
     * @param textViewResId
     * @param textViewSize
     */
    public void setRightLayout00Text(int textViewResId, int textViewSize) {
        setRightLayout00(0, textViewResId, textViewSize);
    }

    /**
     * 设置右边第一个textView
     *
     * @param textViewResId
     */
    public void setRightLayout00Text(int textViewResId) {
        // Size 16 here, unlike the 14 of the two-argument setRightLayout00.
        setRightLayout00(0, textViewResId, 16);
    }

    /**
     * 设置右边第一个button
     *
     * @param imageViewResId
     */
    public void setRightLayout00Button(int imageViewResId) {
        setRightLayout00(imageViewResId, 0, 0);
    }

    /**
     * 设置右边第二个view的visibility
     *
     * @param visibility
     */
    public void setRightLayout01Visibility(int visibility) {
        titleBar.setRightLayout01Visibility(visibility);
    }

    /**
     *  设置右边第二个view
     * @param imageViewResId
     * @param textViewResId
     * @param textViewSize
     */
    public void setRightLayout01(int imageViewResId, int textViewResId, int textViewSize) {
        // Same argument pattern as setRightLayout00: zeros in the first and third positions.
        titleBar.setRightLayout01(0,
                imageViewResId, 0, textViewResId, textViewSize);
    }

    /**
     * 设置右边第二个button
     * @param imageViewResId
     */
    public void setRightLayout01Button(int imageViewResId) {
        setRightLayout01(imageViewResId, 0, 0);
    }

    /**
     * 设置右边第二个text
     * @param textViewResId
     */
    public void setRightLayout01Text(int textViewResId,int textViewSize) {
        setRightLayout01(0, textViewResId , textViewSize);
    }

    /**
     * 设置右边第二个text，默认大小16sp
     * @param textViewResId
     */
    public void setRightLayout01Text(int textViewResId) {
        // Size defaults to 16 as for the other text setters.
        setRightLayout01(0, textViewResId , 16);
    }

    /**
     * 获取中间的view
     *
     * @return
     */
    public View getCenterView() {
        return titleBar.getCenterView();
    }

    /**
     * 获取右边的view
     * @return
     */
    public View getRightView() {
        return titleBar.getRightView();
    }

    public void addCenterLayout(View view) {
        titleBar.addCenterLayout(view);
    }

    public void setCenterLayoutVisibility(int visibility) {
        titleBar.setCenterLayoutVisibility(visibility);
    }

    public void setCenterSmallText(String text) {
        titleBar.setCenterSmallText(text);
    }

    public void setCenterSmallText(int resid) {
        titleBar.setCenterSmallText(resid);
    }

    public void setCenterSmallTextColor(int color) {
        titleBar.setCenterSmallTextColor(color);
    }

    public void setCenterSmallVisibility(int visibility) {
        titleBar.setCenterSmallVisibility(visibility);
    }

    public void setCenterSmallTextSize(int size) {
        titleBar.setCenterSmallTextSize(size);
    }

    public void setCenterTextSize(int size) {
        titleBar.setCenterTextSize(size);
    }

    @Deprecated
    public void showToastLong(String str) {
        ToastUtil.showToastLong(this, str);
    }

    @Deprecated
    public void showToastLong(int reid) {
        ToastUtil.showToastLong(this, reid);
    }

    @Deprecated
    public void showToastShort(String str) {
        ToastUtil.showToastShort(this, str);
    }

    @Deprecated
    public void showToastShort(int resid) {
        ToastUtil.showToastShort(this, resid);
    }

    protected IView getView() {
        return this;
    }

    /**
     * Wraps the tag in what and the Bundle in obj and posts them, so handleMessage runs later on
     * the main thread even when called from a worker. The Bundle's request_status, not the tag,
     * picks the hook.
     */
    public void sendMessage(int tag, Bundle data) {
        Message message = new Message();
        message.what = tag;
        message.obj = data;
        handler.sendMessage(message);
    }

    protected IObserver getObserver() {
        return this;
    }

    /**
     * Observer entry point, built the same way as sendMessage, so notifications are dispatched
     * through the same hooks.
     */
    public void update(int tag, Bundle data) {
        Message message = new Message();
        message.what = tag;
        message.obj = data;
        handler.sendMessage(message);
    }

    public int getRequestKey(Message message) {
        // Lets hooks read back the tag given to sendMessage or update, to tell concurrent requests
        // apart.
        return message.what;
    }

    public void networkChanged() {
        // Called by the receiver for tag 5003; re-checks connectivity instead of reading it from
        // the broadcast.
        updateHintView();
    }

    private void updateHintView() {
        // The notice shows only while AndroidUtil reports no connection.
        if (AndroidUtil.isNetworkConnected(this)) {
            noticeLinearLayout.setVisibility(View.GONE);
        } else {
            noticeLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /******************* 旧版本（V2、V1）标题栏的名字 *******************/

    public void setRightLayoutOnClickListener(View.OnClickListener listener) {
        // The legacy names from here on forward to the current methods, so changes in behaviour
        // belong in those targets.
        setRightLayout00OnClickListener(listener);
    }

    public void setRightLayout(int imageButtonResId, int textViewResId, int textSize) {
        setRightLayout00(imageButtonResId, textViewResId, textSize);
    }

    public void setRightLayoutText(int textViewResId, int textSize) {
        setRightLayout00Text(textViewResId, textSize);
    }

    public void setRightLayoutText(int textViewResId) {
        setRightLayout00Text(textViewResId);
    }

    public void setRightLayoutButton(int imageButtonResId) {
        setRightLayout00Button(imageButtonResId);
    }

    public void setcenterTextSize(int size) {
        setCenterTextSize(size);
    }

    public void addCneterLayout(View view) {
        addCenterLayout(view);
    }

    public void setLeftBtnOnClickListener(View.OnClickListener listener) {
        setLeftLayoutOnClickListener(listener);
    }

    /**
     * V1's right text, right button 01 and right button 02 are the title bar's right text 00,
     * right button 00 and right button 01; each setter shows the part it sets.
     */
    private <T extends View> T rightView(int id) {
        // Only rightImageButton01 maps to the container rightLinearLayout01; every other id, the
        // text view included, is looked up through rightLinearLayout00. The cast to T is
        // unchecked, so a mismatched T fails with ClassCastException at the caller.
        View layout = titleBar.findViewById(id == R.id.rightImageButton01 ? R.id.rightLinearLayout01 : R.id.rightLinearLayout00);
        layout.setVisibility(View.VISIBLE);
        T view = (T) titleBar.findViewById(id);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    public void setRightText(String str) {
        this.<TextView>rightView(R.id.rightTextView00).setText(str);
    }

    public void setRightText(int resid) {
        this.<TextView>rightView(R.id.rightTextView00).setText(resid);
    }

    public void setRightTextSize(int size) {
        this.<TextView>rightView(R.id.rightTextView00).setTextSize(size);
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        rightView(R.id.rightTextView00).setOnClickListener(listener);
    }

    public void setRightLayoutOnListener(View.OnClickListener listener) {
        // Sets the listener on TitleBar's right view without making anything visible, unlike the
        // setters built on rightView.
        titleBar.getRightView().setOnClickListener(listener);
    }

    public void setRightBtn01Visibility(int visibility) {
        // rightView first makes the button VISIBLE and then this applies the given value; GONE
        // hides the button but leaves its container VISIBLE.
        rightView(R.id.rightImageButton00).setVisibility(visibility);
    }

    public void setRightBtn01Background(int resid) {
        rightView(R.id.rightImageButton00).setBackgroundResource(resid);
    }

    public void setRightBtn01OnClickListener(View.OnClickListener listener) {
        rightView(R.id.rightImageButton00).setOnClickListener(listener);
    }

    public void setRightBtn02Background(int resid) {
        rightView(R.id.rightImageButton01).setBackgroundResource(resid);
    }

    public void setRightBtn02OnClickListener(View.OnClickListener listener) {
        rightView(R.id.rightImageButton01).setOnClickListener(listener);
    }

    private class GKBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing tag reads as 0 and matches no case.
            int tag = intent.getIntExtra("tag", 0);
            switch (tag) {
                case 5001: {
                    String activityName = intent.getStringExtra("activityName");
                    // Every registered BaseActivity whose canonical class name differs from
                    // activityName finishes itself. A missing name equals none of them, so all of
                    // them finish.
                    if (!BaseActivity.this.getClass().getCanonicalName().equals(activityName)) {
                        BaseActivity.this.finish();
                    }
                    break;
                }
                case 5003:
                    // 5003 (BroadcastUtil.TAG_NETWORK_CHANGED) only refreshes the offline notice.
                    BaseActivity.this.networkChanged();
                    break;
            }
        }
    }
}
