/*
 * A Runnable that makes one HTTP request, chosen by an integer tag, and hands the result back. The
 * constructors set the tag plus an optional Handler, callback, Bundle and name-value params;
 * excute copies the params into the bundle and switches on the tag. Most tags go through doPost or
 * null_doGet, which take the URL and body fields from the UIAsynTaskManager that a subclass
 * supplies, and return the response to the callback under the bundle key "result". Tags 160 and
 * 193 call HttpUtils directly, and of these only 193 reports back, through the Handler.
 */
package com.zenmevo.yipeng.base.utils;

import com.zenmevo.abase.util.StrUtil;

import android.os.Bundle;
import android.os.Handler;

import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.base.bean.VersionEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.http.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public abstract class UIAsnTask implements Runnable {
    private Handler mHandler;
    private String result;
    private int mTag;

    /**
     * Starts as an empty list, so excute can iterate it even when no constructor supplies params.
     */
    private List<NameValuePair> mParams = new ArrayList<NameValuePair>();

    private IResponseCallback mResponseCallback;
    private Bundle mBundle;

    public UIAsnTask(Handler handler, int tag) {
        initParams(handler, tag);
    }
    public UIAsnTask(Handler handler, List<NameValuePair> params, int tag) {
        initParams(handler, tag);
        mParams = params;
    }
    /**
     * The callback constructors leave mHandler null, so a tag-193 run built through them posts no
     * message.
     */
    public UIAsnTask(IResponseCallback responseCallback, int tag) {
        mResponseCallback = responseCallback;
        mTag = tag;
    }
    public UIAsnTask(IResponseCallback responseCallback, Bundle bundle, int tag) {
        mResponseCallback = responseCallback;
        mBundle = bundle;
        mTag = tag;
    }
    public UIAsnTask(IResponseCallback responseCallback, List<NameValuePair> params,int tag) {
        mResponseCallback = responseCallback;
        mParams = params;
        mTag = tag;
    }
    private void initParams(Handler handler, int tag) {
        mHandler = handler;
        mTag = tag;
    }

    @Override
    public void run() {
        excute();
    }
    /**
     * 执行方法
     * @return
     */
    protected boolean excute(){
        // A missing bundle is created here. Each param is then copied in as a string and
        // overwrites any bundle entry with the same name.
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        for (NameValuePair pair : mParams) {
            mBundle.putString(pair.getName(), pair.getValue());
        }

        boolean result = false;
        // 按请求tag分发，未知tag返回false
        switch (mTag) {
            // Tags 218 and 221 use a plain GET that sends no body fields.
            case 218:
            case 221:
                result = null_doGet(mTag, mBundle, mResponseCallback);
                break;
            case 219:
            case 222:
            case 224:
            case 225:
            case 306:
            case 318:
                result = doPost(mTag, mBundle, mResponseCallback);
                break;
            // Tag 160 posts mParams as given rather than the manager's fields, and only stores the
            // response in the field; no callback or handler is told.
            case 160:
                this.result = HttpUtils.doPost(Constant.CLEARUNREADNUM, mParams);
                result = true;
                break;
            // Tag 193 bypasses the manager. The parsed VersionEntity is posted as message 193 when a
            // handler exists.
            case 193:
                this.result = HttpUtils.null_doGet(Constant.BASE_CHECK_VERSION_CODE);
                VersionEntity versionInfo = IParseUtils.parseCheckVersion(this.result);
                if(mHandler != null){
                    mHandler.sendMessage(mHandler.obtainMessage(193, versionInfo));
                }
                result = true;
                break;
        }
        // Stays false for any tag not listed above, and no request is made for such a tag.
        return result;
    }
    /**
     * 后台Post请求
     * @param tag 请求的URL的Tag(区分请求URL)
     * @param bundle 请求的请求参数(请求的BODY)
     * @param callback 响应回调接口
     * @return 始终返回true
     */
    protected boolean doPost(int tag, Bundle bundle, IResponseCallback callback){
        String result = null;
        String url = getUIAsynTaskManager().getUrlByTag(tag);
        List<NameValuePair> params = getUIAsynTaskManager().createParams(tag, bundle);
        // A local file path in the bundle decides between a plain form post and a multipart upload
        // under the key from getKeyForUploadFile.
        String localPathOfFile = bundle.getString("local_path_of_file_to_upload");

        if(StrUtil.isEmpty(localPathOfFile)){
            result = HttpUtils.doPost(url, params);
        }else{
            String keyForUploadFile = getUIAsynTaskManager().getKeyForUploadFile(tag);
            result = HttpUtils.doPostWithFile(url, params, localPathOfFile, keyForUploadFile);
        }

        if (callback != null) {
            // The callback gets the same bundle that carried the request params, with the response
            // added under "result". The method returns true in every case.
            bundle.putString("result", result);
            callback.response(tag, bundle);
        }
        return true;
    }
    /**
     * Works like doPost, but always uploads the file named by local_path_of_file_to_upload, with
     * no check for an empty path.
     */
    protected boolean doPostforPath(int tag, Bundle bundle, IResponseCallback callback){
        String result = null;
        String url = getUIAsynTaskManager().getUrlByTag(tag);
        List<NameValuePair> params = getUIAsynTaskManager().createParams(tag, bundle);
        String localPathOfFile = bundle.getString("local_path_of_file_to_upload");

        String keyForUploadFile = getUIAsynTaskManager().getKeyForUploadFile(tag);
        result = HttpUtils.doPostWithFile(url, params, localPathOfFile, keyForUploadFile);


        if (callback != null) {
            bundle.putString("result", result);
            callback.response(tag, bundle);
        }
        return true;
    }
    protected boolean null_doGet(int tag, Bundle bundle, IResponseCallback callback){
        String result = null;
        // Only the URL is used for the request; the bundle serves only to carry the result back.
        String url = getUIAsynTaskManager().getUrlByTag(tag);
        result = HttpUtils.null_doGet(url);

        if (callback != null) {
            bundle.putString("result", result);
            callback.response(tag, bundle);
        }
        return true;
    }
    protected boolean doGetWithParameters(int tag, Bundle bundle, IResponseCallback callback){

        return true;
    }

    /**
     * Subclasses supply the manager that maps tags to URLs, form fields and upload keys.
     */
    protected abstract UIAsynTaskManager getUIAsynTaskManager();

}
