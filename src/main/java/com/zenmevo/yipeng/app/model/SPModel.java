/*
 * Thin wrapper over SharedPreferencesUtil for the first-open flag, the login phone, password and
 * token, each user's data-initialisation status and the notice-detail privacy flag. Most keys go
 * through AppModel's context, so AppModel.init must have run before they are used. The token keys
 * use YpApp's context instead. The initialisation status of all users is packed into a single
 * comma-terminated string.
 */
package com.zenmevo.yipeng.app.model;

import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.app.YpApp;

public class SPModel {

    private static SPModel instance = new SPModel();

    private SPModel(){

    }

    public static SPModel getInstance() {
        return instance;
    }

    //是否是第一次开启
    public boolean isFirstOpen(){
        // The key is spelled "isFrist" and must stay so for stored values to be found; an empty
        // store reads as true.
        return (boolean)SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(), "isFrist", true);
    }

    public void isFirstOpen(boolean isFrist){
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(), "isFrist", isFrist);
    }

    public void updateLoginPhone(String phone){
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(), "phone", phone);
    }

    public String getLoginPhone(){
        return (String)SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(), "phone", "");
    }

    public void updateLoginPassword(String password){
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(), "password", password);
    }

    public String getLoginPassword(){
        return (String)SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(), "password", "");
    }

    //清除全部医生护士的初始化状态
    public void clearInitDataStatus(){
        // An empty string marks every user as not initialised.
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(), "initDataStatus", "");
    }

    //更新某个医生护士的初始化状态
    public void updateInitDataStatus(String dId, boolean status){
        String initDataStatusStr = (String)SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(), "initDataStatus", "");
        // The stored form is ids each followed by a comma, e.g. "12,34,". Removing id 12 turns
        // ",12,34," into ",34," and then "34,". Removing the id before appending keeps it from
        // being listed twice, and status true then gives "34,12,".
        initDataStatusStr = ("," + initDataStatusStr).replace("," + dId + ",", ",").substring(1);
        if(status){
            initDataStatusStr += dId + ",";
        }
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(), "initDataStatus", initDataStatusStr);
    }

    //获取某个医生护士的初始化状态,true：已初始化完成，false：未初始化
    public boolean getInitDataStatus(String dId){
        String initDataStatusStr = (String)SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(), "initDataStatus", "");
        // The leading comma lets the first id match as well. Wrapping dId in commas stops "2" from
        // matching "12," because ",12,34," does not contain ",2,".
        if(StrUtil.isEmpty(initDataStatusStr) || !("," + initDataStatusStr).contains("," + dId + ",")){
            return false;
        }
        return true;
    }

    public boolean isShowNoticeDetail() {
        // The value is parsed from its string form, so a stored Boolean or the string "true" both
        // read as true. The default is true, as the privacy settings screen shows it.
        return Boolean.parseBoolean(SharedPreferencesUtil.getValue(AppModel.getInstance().getAppContext(), "privacy", true).toString());
    }

    public void setIsShowDetail(boolean isShowDetail){
        SharedPreferencesUtil.setValue(AppModel.getInstance().getAppContext(), "privacy", isShowDetail);
    }

    public void updateLoginToken(String token){
        SharedPreferencesUtil.setValue(YpApp.getInstance().getAppContext(), "cookie", token);
    }

    public String getLoginToken(){
        return (String)SharedPreferencesUtil.getValue(YpApp.getInstance().getAppContext(), "cookie", "");
    }
}
