/*
 * Mirrors BaseActivity's request handling for fragments: sendMessage and update post the tag and
 * Bundle to a Handler, and handleMessage routes request_status to hooks that drive a loading
 * dialog and error toasts. In onCreate it registers a connectivity receiver on its host activity;
 * onDestroy removes it. Each broadcast calls the empty networkChanged hook. onBackPressed returns
 * false, so BaseActivity goes on to its own back handling unless a subclass consumes the press.
 */
package com.zenmevo.abase.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.LoadingDialogUtil;
import com.zenmevo.yipeng.base.common.http.Controller;

/**
 * 所有fragment公用的基类
 */
public abstract class BaseFragment extends Fragment implements BackPressedAvailable, IView, IObserver {
    private final String TAG = getClass().getSimpleName();
    private LoadingDialogUtil loadingDialogUtil;
    public Handler handler;
    /**
     * The older versions' name of {@link #handler}: the same Handler, set in onCreate.
     */
    public Handler mHandler;
    /**
     * The older versions' runner of their request tasks.
     */
    protected Controller mController = Controller.getInstance();

    /**
     * Captured in onCreate; the same instance both registers and unregisters the receiver, since
     * unregistering on a different Context throws.
     */
    private Activity activity;
    private BroadcastReceiver broadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        initHandler();
        loadingDialogUtil = new LoadingDialogUtil(getActivity());
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending message, so no hook, dialog or toast runs for a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        loadingDialogUtil.dismiss();
        unregisterBroadcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void registerBroadcast() {
        // Skipped when no host is attached; unregisterBroadcast checks the same fields, so the two
        // calls stay paired.
        if (activity != null) {
            broadcastReceiver = new NetworkBroadcastReceiver();
            activity.registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void unregisterBroadcast() {
        if (activity != null && broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
        }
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
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BaseFragment.this.handleMessage(msg);
            }
        };
        mHandler = handler;
    }

    /**
     * Same routing as BaseActivity: an obj that is not a Bundle, or a missing request_status (-1),
     * is ignored. 1, 3, 4, 5, 2 and 7 go to the start, success, fail, finish, data-update and
     * other hooks.
     */
    protected void handleMessage(Message message) {
        if (message.obj != null && message.obj instanceof Bundle) {
            int requestStatus = ((Bundle) message.obj).getInt("request_status", -1);
            if (requestStatus == -1) {
                return;
            }
            switch (requestStatus) {
                case 1:
                    handleStartMessage(message);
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
                case 2:
                    handleDataUpdateMessage(message);
                    break;
                case 7:
                    handleOtherMessage(message);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 吐司提示信息
     *
     * @param message
     */
    private void showToastMessage(Message message) {
        if (message.obj != null && message.obj instanceof Bundle) {
            String str = ((Bundle) message.obj).getString("error_message");
            Activity activity = getActivity();
            // Needs a non-empty error_message and an attached activity; a detached fragment shows
            // nothing.
            if (!StrUtil.isEmpty(str) && activity != null) {
                ToastUtil.showToastShort(activity, str);
            }
        }
    }

    /**
     * 处理请求开始
     */
    protected void handleStartMessage(Message message) {
        loadingDialogUtil.show();
    }

    /**
     * 处理请求结束
     */
    protected void handleFinishMessage(Message message) {
        // Unlike BaseActivity, finish here also shows error_message as a toast before dismissing,
        // so a finish Bundle carrying an error shows it even without a fail message.
        showToastMessage(message);
        loadingDialogUtil.dismiss();
    }

    /**
     * 处理请求成功，以下俩个需按需重写
     */
    protected void handleSuccessMessage(Message message) {
    }

    /**
     * 处理请求失败
     */
    protected void handleFailMessage(Message message) {
        showToastMessage(message);
    }

    /**
     * 处理数据更新成功的结果: 比如刷新
     */
    protected void handleDataUpdateMessage(Message message) {
    }

    /**
     * 处理其他请求状态
     *
     * @param message
     */
    protected void handleOtherMessage(Message message) {
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the press, so BaseActivity.onBackPressed continues with its default
        // handling.
        return false;
    }

    /**
     * 同 activity 中的initTitleBar
     */
    public void initTitleBar(BaseActivity mainActivity) {
        // Resets the host's title bar exactly as BaseActivity.initTitleBar does.
        mainActivity.initStatusAndTitleView(View.VISIBLE, View.VISIBLE);
    }

    public void showToastShort(String str) {
        Activity activity = getActivity();
        if (!StrUtil.isEmpty(str) && activity != null) {
            ToastUtil.showToastShort(activity, str);
        }
    }

    public void showToastShort(int resId) {
        // Ids of 0 or below are ignored; a valid id is resolved and then passes the String
        // overload's empty and attachment checks.
        if (resId > 0) {
            String str = getString(resId);
            showToastShort(str);

        }
    }

    public void sendMessage(int tag, Bundle data) {
        Message message = new Message();
        message.what = tag;
        message.obj = data;
        // handleMessage runs later on the main thread, where onCreate built the handler.
        handler.sendMessage(message);
    }

    @Override
    public void update(int tag, Bundle data) {
        Message message = new Message();
        message.what = tag;
        message.obj = data;
        handler.sendMessage(message);
    }


    public int getRequestKey(Message message) {
        return message.what;
    }

    /**
     * Empty hook called on every connectivity broadcast while the fragment is registered;
     * subclasses override it to react.
     */
    public void networkChanged() {

    }

    private class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action this receiver was registered for triggers the hook.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                networkChanged();
            }
        }
    }
}
