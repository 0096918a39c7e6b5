/*
 * Routes request-status messages from controllers through a Handler to overridable hooks that show
 * toasts and a loading dialog, and also holds Weibo sharing and authorization helpers. sendMessage
 * and update both wrap a tag and a Bundle into a Message posted to mHandler. handleMessage then
 * reads the Bundle's request_status and dispatches to one hook per status. The start hook opens a
 * loading dialog only when setLoadingDialogText was called beforehand, and the finish hook closes
 * it and clears the text, so subclasses set the text before each request that needs a dialog.
 * onCreate creates mHandler, so no message can be sent before it runs.
 */
package com.zenmevo.yipeng.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.util.AccessTokenKeeper;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.BackPressedAvailable;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.yipeng.base.common.dialog.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.ToastUtil;
import com.zenmevo.abase.observer.IObserver;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public abstract class BaseFragment extends Fragment implements BackPressedAvailable,IView,IObserver {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created in onCreate on the thread that runs it, so posted messages are handled on that
     * thread's Looper; null before onCreate.
     */
    public Handler mHandler;
    private Dialog mLoadingDialog;
    /**
     * Empty or null means no dialog at start; it is cleared when the finish hook dismisses the
     * dialog, so each later request must set it again.
     */
    private String mLoadingDialogText;

    public static final int SHARE_CLIENT = 1; // 微博Client分享
    public static final int SHARE_ALL_IN_ONE = 2; // 微博授权分享
    public static final String KEY_SHARE_TYPE = "key_share_type";
    private IWeiboShareAPI mWeiboShareAPI = null; // 微博SDK分享
    /**
     * Nothing in this class changes it, so sendMultiMessage always takes the authorization branch.
     */
    private int mShareType = SHARE_ALL_IN_ONE;

    private Oauth2AccessToken mAccessToken;
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated permission list passed to AuthInfo when authorization is requested.
     */
    private static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with YtCore.release in onDestroy.
        YtCore.init(getActivity());
        initHandler();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping every pending message and callback keeps status hooks from running against a
        // destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        YtCore.release(getActivity());
        // The dialog is dismissed here only when dialog text is still set; the finish hook clears
        // both together, so a normal finish leaves nothing to close.
        if (!StringUtils.isEmpty(mLoadingDialogText)) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
                mLoadingDialogText = null;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void setLoadingDialogText(String text) {
        mLoadingDialogText = text;
    }

    protected void setLoadingDialogText(int ResID) {
        mLoadingDialogText = getResources().getString(ResID);
    }
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BaseFragment.this.handleMessage(msg);
            }
        };
    }
    /**
     * Only request_status in the Bundle decides the hook; msg.what is ignored. For example, a
     * Bundle with request_status 3 reaches handleSuccessMessage. A missing key yields -1 and is
     * dropped, and unlisted values such as 6 match no case and do nothing.
     */
    protected void handleMessage(Message message) {
        if (message.obj == null || !(message.obj instanceof Bundle))
            return;
        Bundle bundle = (Bundle) message.obj;
        int status = bundle.getInt("request_status", -1);
        if (status == -1)
            return;
        switch (status) {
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
        case 7:
            handleOtherMessage(message);
            break;

        case 2:
            handleDataUpdateMessage(message);
            break;
        }
    }
    /**
     * Every hook calls this, so any status, success included, toasts when the Bundle carries a
     * non-empty error_message.
     */
    private void showToastMessage(Message message) {
        if (message.obj == null || !(message.obj instanceof Bundle))
            return;
        Bundle bundle = (Bundle) message.obj;
        String message_string = bundle.getString("error_message");
        if (!StringUtils.isEmpty(message_string)) {
            showToastShort(message_string);
        }
    }
    protected void handleStartMessage(Message message) {
        showToastMessage(message);
        // A previous dialog is closed first so that repeated start messages never leave dialogs
        // stacked.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (!StringUtils.isEmpty(mLoadingDialogText)) {
            // The factory returns the dialog unshown, and may return null, so it is shown only
            // after the null check.
            mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(getActivity(),
                    mLoadingDialogText);
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }
    }
    protected void handleFinishMessage(Message message) {
        showToastMessage(message);
        // The text is cleared only when a dialog actually existed; with no dialog the text stays
        // for the next start message.
        if (mLoadingDialogText != null) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
                mLoadingDialogText = null;
            }
        }
    }
    protected void handleSuccessMessage(Message message) {
        showToastMessage(message);
    }
    protected void handleFailMessage(Message message) {
        showToastMessage(message);
    }
    protected void handleDataUpdateMessage(Message message) {
        showToastMessage(message);
    }
    protected void handleOtherMessage(Message message) {
        showToastMessage(message);

    }
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * These toast helpers do nothing once the fragment is detached and getActivity returns null,
     * for example when a late message arrives.
     */
    public void showToastLong(String msg) {
        if (getActivity() != null) {
            ToastUtil.showToastLong(getActivity(), msg);
        }
    }

    public void showToastLong(int msg) {
        if (getActivity() != null) {
            ToastUtil.showToastLong(getActivity(), msg);
        }
    }

    public void showToastShort(String msg) {
        if (getActivity() != null) {
            ToastUtil.showToastShort(getActivity(), msg);
        }
    }

    public void showToastShort(int msg) {
        if (getActivity() != null) {
            ToastUtil.showToastShort(getActivity(), msg);
        }
    }

    /**
     * The fragment has no title bar of its own and delegates to the hosting activity.
     */
    public void initTitleBar(BaseActivity mainActivity) {
        mainActivity.initTitleBar();
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = shareData.getText();
        return textObject;
    }

    private ShareData shareData;

    /**
     * Of the flags, only hasText is read; the others leave the message unchanged.
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage,
            boolean hasMusic, boolean hasVideo, boolean hasVoice) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

         // 1. 发送微博消息到微博客户端程序
        if (mShareType == SHARE_CLIENT) {
                mWeiboShareAPI.sendRequest(getActivity(), request);
            // 2. 第三方程序发送消息至微博，授权分享
        } else if (mShareType == SHARE_ALL_IN_ONE) {
            AuthInfo authInfo = new AuthInfo(getActivity(), APP_KEY, REDIRECT_URL, SCOPE);
           // When no stored token exists, an empty string is passed, and the SDK's authorization
           // flow obtains one through the listener below.
           String token = "";
            Oauth2AccessToken accessToken = AccessTokenKeeper
                    .readAccessToken(getActivity().getApplicationContext());
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            mWeiboShareAPI.sendRequest(getActivity(), request, authInfo, token,
                   new WeiboAuthListener() {

                        @Override
                        public void onWeiboException(WeiboException arg0) {
                        }

                        @Override
                        public void onComplete(Bundle bundle) {
                            // The new token is persisted, so the next share reads it through
                            // AccessTokenKeeper.readAccessToken.
                            Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                            AccessTokenKeeper.writeAccessToken(getActivity()
                                    .getApplicationContext(), newToken);
                            Toast.makeText(getActivity().getApplicationContext(),
                                    "onAuthorizeComplete token = " + newToken.getToken(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    @Override
    public void sendMessage(int tag, Bundle param) {
        // Posting through mHandler means a caller on a background thread still gets its hooks run
        // on the handler's thread.
        Message msg = new Message();
        msg.what = tag;
        msg.obj = param;
        mHandler.sendMessage(msg);
    }

    @Override
    public void update(int tag, Bundle param) {
        Message msg = new Message();
        msg.what = tag;
        msg.obj = param;
        mHandler.sendMessage(msg);
    }
    /**
     * Stores and saves the token only when parsing yields a valid session; otherwise it reports
     * failure and appends the returned code when one is present.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(getActivity(), mAccessToken);
                Toast.makeText(getActivity(),
                        R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(getActivity(),
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(getActivity(),
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
