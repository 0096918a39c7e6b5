/*
 * Runs one doctor-side network request chosen by an integer tag and returns the outcome either as
 * an Android Handler message or through an IResponseCallback. A constructor records the tag, the
 * request parameters and one of the two delivery channels. run() then calls excute(), which first
 * copies every name/value parameter into a Bundle. Grouped tags pass that Bundle to the inherited
 * doPost or null_doGet. Individually listed tags call HttpUtils directly with the raw parameter
 * list, parse the response into a bean and post it to the Handler, and tags not listed fall back
 * to the base UIAsnTask.
 */
package com.zenmevo.yipeng.doctor.util;

import android.os.Bundle;
import android.os.Handler;

import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.base.bean.BankListInfo;
import com.zenmevo.yipeng.base.bean.BankMsg;
import com.zenmevo.base.bean.CaseBookEntity;
import com.zenmevo.base.bean.FollowUpTemplateDetailInfo;
import com.zenmevo.yipeng.base.bean.JiahaoInfo;
import com.zenmevo.yipeng.base.bean.MyMoneyInfo;
import com.zenmevo.base.bean.PlusInfoBean;
import com.zenmevo.base.bean.ReplyInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.PriceListBean;
import com.zenmevo.base.bean.StudentEntity;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestKey2Url;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.utils.HttpUtils;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.base.utils.UIAsnTask;
import com.zenmevo.yipeng.base.utils.UIAsynTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Each instance carries a single request: the tag, parameters and delivery channel are set by a
 * constructor and read by excute() when run() is called.
 */
public class DoctorUIAsnTask extends UIAsnTask {
    private static final String TAG =  DoctorUIAsnTask.class.getSimpleName();
    /**
     * Starts as an empty list so excute() can iterate it when a constructor without parameters was
     * used; the list-taking constructors replace it with the caller's list, which is assigned
     * directly rather than copied.
     */
    private List<NameValuePair> mParams = new ArrayList<NameValuePair>();
    /**
     * Set only by the Handler-based constructors; the callback-based constructors leave it null,
     * so every direct-HTTP case below skips its sendMessage and the parsed result is dropped.
     */
    private Handler mHandler;
    /**
     * Set only by the callback-based constructors; it is what the inherited doPost and null_doGet
     * receive, and case 303 reports through it.
     */
    private IResponseCallback mResponseCallback;
    /**
     * mPath and values are set only by the five-argument constructor and read only by case 340,
     * which hands them to HttpUtils.doPostWithFile together with the parameter list.
     */
    private String mPath;
    private String values;

    /**
     * Selects the branch in excute(); every constructor also forwards the same value to the base
     * class.
     */
    private int mTag;
    /**
     * Either supplied by the Bundle constructor or created lazily in excute(); in both cases the
     * parameters are written into it, so a caller-supplied Bundle is modified in place.
     */
    private Bundle mBundle;
    /**
     * Holds the raw response text of the last direct HTTP call made in excute(); the branches that
     * delegate to doPost, null_doGet or the base class do not write it.
     */
    private String result;

    /**
     * Callback-based constructors: results from doPost and null_doGet go to resCallback, while
     * mHandler stays null.
     */
    public DoctorUIAsnTask(IResponseCallback resCallback, int TAG){
        super(resCallback, TAG);
        mResponseCallback = resCallback;
        mTag = TAG;
    }
    /**
     * The list is kept both here and in the base class; excute() copies its entries into a Bundle
     * before dispatching.
     */
    public DoctorUIAsnTask(IResponseCallback resCallback, List<NameValuePair> params,int TAG){
        super(resCallback, params, TAG);
        mResponseCallback = resCallback;
        mParams = params;
        mTag = TAG;
    }
    /**
     * With this constructor mParams stays the empty default list, so excute() adds nothing and the
     * Bundle is used exactly as the caller filled it.
     */
    public DoctorUIAsnTask(IResponseCallback resCallback,Bundle b,int TAG){
        super(resCallback,b,TAG);
        mResponseCallback = resCallback;
        mBundle = b;
        mTag = TAG;
    }

    /**
     * Handler-based constructors: direct-HTTP results arrive as Handler messages, and
     * mResponseCallback stays null, so delegated tags receive a null callback.
     */
    public DoctorUIAsnTask(Handler handler,int TAG){
        super(handler, TAG);
        initParams(handler,TAG);
    }

    /**
     * mHandler is assigned again after initParams, which has already set it to the same handler.
     */
    public DoctorUIAsnTask(Handler handler, List<NameValuePair> params,int TAG){
        super(handler,params, TAG);
        initParams(handler,TAG);
        this.mParams = params;
        this.mHandler = handler;

    }

    /**
     * Unlike the other list constructor, this one passes only the handler and tag to the base
     * class, so the parameters, path and values are held only in this class; it is the form case
     * 340 needs for its file upload.
     */
    public DoctorUIAsnTask(Handler handler,List<NameValuePair> params ,String path,int TAG,String values){
        super(handler,TAG);
        initParams(handler,TAG);
        this.mParams = params;
        this.mPath = path;
        this.values = values;

    }

    /**
     * Shared by the Handler constructors so mHandler and mTag are set the same way in each.
     */
    private void initParams(Handler handler,int TAG){
        mHandler = handler;
        mTag = TAG;
    }

    /**
     * Performs the request on the thread that calls run() and discards the boolean that excute()
     * returns.
     */
    @Override
    public void run() {
        excute();
    }

    /**
     * Returns true after every direct branch except 345; for delegated tags it returns whatever
     * doPost, null_doGet or the base excute() report, whether or not a response parsed.
     */
    @Override
    protected boolean excute() {
        // Created lazily so the name/value list can be converted into the Bundle form that doPost
        // and null_doGet take.
        if (null == mBundle){
            mBundle = new Bundle();
        }
        // Values are stored as strings under their names; if two pairs share a name the later one
        // wins, e.g. [id=1, id=2] leaves id=2 in the Bundle.
        for (NameValuePair nameValuePair : mParams){
            mBundle.putString(nameValuePair.getName(), nameValuePair.getValue());
        }
        // Every direct branch sets this to true, so it can end up false only through a delegated
        // call.
        boolean result_code = false;
        // Three routes: grouped tags delegate to inherited helpers with the Bundle, individually
        // listed tags call HttpUtils with mParams and post a parsed bean, and unlisted tags go to
        // the base class. The posted Message what is not always the tag: 185 posts 58, 188 posts
        // 61 and 190 posts 63, so receivers must switch on those codes.
        switch (mTag) {
            case 140:
            case 142:
            case 144:
            case 152:
            case 154:
            case 159:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 177:
            case 178:
            case 180:
            case 182:
            case 183:
            case 189:
            case 191:
            case 195:
            case 196:
            case 197:
            case 198:
            case 199:
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 216:
            case 220:
            case 230:
            case 234:
            case 235:
            case 237:
            case 240:
            case 242:
            case 243:
            case 246:
            case 248:
            case 249:
            case 250:
            case 251:
            case 252:
            case 253:
            case 254:
            case 255:
            case 256:
            case 257:
            case 261:
            case 262:
            case 288:
            case 304:
            case 305:
            case 306:
            case 307:
            case 316:
            case 317:
            case 319:
            case 320:
            case 321:
            case 322:
            case 323:
            case 324:
            case 325:
            case 326:
            case 327:
            case 329:
            case 330:
            case 331:
            case 335:
            case 336:
            case 341:
            case 342:
            case 343:
            case 347:
            case 348:
            case 371:
            case 372:
            case 374:
            case 375:
                // All of these tags share one path: the inherited doPost gets the tag, the Bundle
                // built above and the callback, so it works from the Bundle rather than from
                // mParams.
                result_code = doPost(mTag, mBundle, mResponseCallback);
                break;
            case 141:
            case 143:
            case 179:
            case 184:
            case 186:
            case 187:
            case 192:
            case 215:
            case 223:
            case 236:
            case 258:
            case 263:
            case 290:
            case 291:
            case 302:
            case 315:
            case 332:
            case 333:
            case 346:
            case 373:
                // Same arrangement as the doPost group, but through the inherited null_doGet.
                result_code = null_doGet(mTag, mBundle,
                        mResponseCallback);
                break;

            case 334:
                // Direct branches follow one pattern: call HttpUtils with mParams, keep the raw
                // text in result, parse it, and post the bean only when a Handler exists. Here the
                // message what equals the tag.
                result = HttpUtils.doPost(Constant.DOCTOR_DELETE_PATIENT_TAG_CODE, mParams);
                ResultEntity DeleteBiaoqian = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            334,
                            DeleteBiaoqian));
                }
                result_code = true;
                break;


            case 339:
                // The URL is looked up by key through the RequestKey2Url singleton rather than
                // read from Constant; the rest of the branch follows the same pattern.
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_DELETE_REPLY_ITEM_CODE), mParams);
                ResultEntity deletereply = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            339,
                            deletereply));
                }
                result_code = true;
                break;


            case 340://上传病历信息
                // Only the five-argument constructor sets mPath and values; with any other
                // constructor both are null when this call is made.
                result = HttpUtils.doPostWithFile(Constant.DOCTOR_ADD_PATIENT_CASE_BOOK_CODE, mParams, mPath, values);
                ResultEntity uploadCase = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            340,
                            uploadCase));
                }
                result_code = true;
                break;
            case 185:
                // Posted with what 58, not 185.
                result = HttpUtils.doPost(Constant.DOCTOR_GET_SELF_INCOME_CODE, mParams);
                MyMoneyInfo moneyInfo = IParseUtils.parse(result, MyMoneyInfo.class);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            58,
                            moneyInfo));
                }
                result_code = true;
                break;

            case 188: // 获取指定银行账号详情
                // Sent as a GET with null parameters, so nothing in mParams or mBundle reaches the
                // server for this tag; 190 and 345 do the same.
                result = HttpUtils.doGet(Constant.DOCTOR_GET_BANK_DETAIL_CODE, null);
                BankMsg bankMsg = IParseUtils.parse(result, BankMsg.class);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            61,
                            bankMsg));
                }
                result_code = true;
                break;

            case 190: // 获取银行信息

                result = HttpUtils.doGet(Constant.DOCTOR_GET_BANK_LIST_CODE, null);
                BankListInfo bankList = IParseUtils.parse(result, BankListInfo.class);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            63,
                            bankList));
                }
                result_code = true;
                break;

            case 194://住院生、研究生人数

                // Posted with what 66; tags 212, 213 and 214 below likewise post 79, 80 and 81.
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_GET_SCHOOLFELLOW_CODE), mParams);
                StudentEntity numInfo = IParseUtils.parse(result, StudentEntity.class);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            66,
                            numInfo));
                }
                result_code = true;
                break;
            case 212:
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_ADD_FOLLOW_UP_CODE), mParams);
                ResultEntity addTemplateInfo = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            79,
                            addTemplateInfo));
                }
                result_code = true;
                break;
            case 213:
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE), mParams);
                // Unlike the neighbouring template branches, the response is parsed into
                // FollowUpTemplateDetailInfo rather than ResultEntity, so the receiver of what 80
                // gets that type.
                FollowUpTemplateDetailInfo deleteTemplateInfo = IParseUtils.parse(result, FollowUpTemplateDetailInfo.class);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            80,

                            deleteTemplateInfo));
                }
                result_code = true;
                break;
            case 214:
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_EDIT_FOLLOW_UP_CODE), mParams);
                ResultEntity editTemplateInfo = IParseUtils.parseResult(result);

                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            81,
                            editTemplateInfo));
                }
                result_code = true;
                break;

            case 217:
                result = HttpUtils.doPost(Constant.DOCTOR_IGNORE_REQUEST_CODE, mParams);
                ResultEntity ignoreInfo = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            82, ignoreInfo));
                }
                result_code = true;
                break;

            case 226://删除方案
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_FOLLOW_UP_PLAN_CODE), mParams);
                ResultEntity planInfo = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            91, planInfo));
                }
                result_code = true;
                break;

            case 227://获取回复列表
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_UPDATE_REPLY_LIST_CODE), mParams);
                ReplyInfo replyList = IParseUtils.parse(result, ReplyInfo.class);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            92, replyList));
                }
                result_code = true;
                break;

            case 228://添加回复
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE), mParams);
                ResultEntity addReplay = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            93, addReplay));
                }
                result_code = true;
                break;

            case 229://修改回复
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE), mParams);
                ResultEntity editReplay = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            94, editReplay));
                }
                result_code = true;
                break;
            case 231://忘记密码
                result = HttpUtils.doPost(Constant.DOCTOR_FORGET_PASSWORD_CODE, mParams);
                ResultEntity forgetPassword = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            95, forgetPassword));
                }
                result_code = true;
                break;
            case 232: //得到验证码信息
                result = HttpUtils.doPost(Constant.DOCTOR_RESET_PASSWORD_VERIFY_CODE, mParams);
                ResultEntity getVerifyResult = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            96, getVerifyResult));
                }
                result_code = true;
                break;

            case 233://重置密码
                result = HttpUtils.doPost(Constant.DOCTOR_RESET_PASSWORD_CODE, mParams);
                ResultEntity restPassord = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            97, restPassord));
                }
                result_code = true;
                break;
            case 238://删除病历
                result = HttpUtils.doPost(Constant.DOCTOR_DELETE_MEDICAL_CODE, mParams);
                ResultEntity delMedicalInfo = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            238,
                            delMedicalInfo));
                }
                result_code = true;
                break;

            case 239://修改病历
                result = HttpUtils.doPost(Constant.DOCTOR_EDIT_MEDICAL_CODE, mParams);
                ResultEntity editMedicalInfo = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            103, editMedicalInfo));
                }
                result_code = true;
                break;

            case 303:
                result = HttpUtils.doPost(Constant.DOCTOR_GET_INCOME_DETAIL_CODE, mParams);
                // The only direct branch that reports through the callback: the raw, unparsed
                // response is wrapped in a new Bundle under the key "result" and delivered with
                // code 303, and a Handler, if set, gets nothing.
                if (null != mResponseCallback) {
                    Bundle rBundle = new Bundle();
                    rBundle.putString("result", result);
                    mResponseCallback.response(303, rBundle);
                }
                result_code = true;
                break;

            case 241://提醒支付
                result = HttpUtils.doPost(Constant.DOCTOR_REMIND_PAY_CODE, mParams);
                ResultEntity remindPay = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(
                            105, remindPay));
                }
                result_code = true;
                break;

            case 244://获取患者病情-日历

                result = HttpUtils.doPost(Constant.DOCTOR_GET_PATIENT_CASE_BOOK_CODE, mParams);
                CaseBookEntity caseBookEntity = IParseUtils.parse(result, CaseBookEntity.class);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(244, caseBookEntity));
                }
                result_code = true;
                break;

            case 247://获取沟通价格
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_GET_PRICE_LIST_CODE), mParams);
                PriceListBean selectPrice = IParseUtils.parse(result, PriceListBean.class);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(108, selectPrice));
                }
                result_code = true;
                break;

            case 259:
                result = HttpUtils.doPost(Constant.DOCTOR_GET_PAITENT_PLUS_INFO_CODE, mParams);
                // Writes the whole response body to the log at error level before parsing; case
                // 345 does the same.
                GKLog.e("-----", "=============>"+result);
                PlusInfoBean plusPatientInfo = IParseUtils.parse(result, PlusInfoBean.class);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(259, plusPatientInfo));
                }
                result_code = true;
                break;

            case 260:
                result = HttpUtils.doPost(Constant.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE, mParams);
                ResultEntity resultInfo = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(260, resultInfo));
                }
                result_code = true;
                break;

            case 289:
                result = HttpUtils.doPost(Constant.DOCTOR_VERIFY_PASSWORD_CODE, mParams);
                ResultEntity verifyResultInfo = IParseUtils.parseResult(result);
                if (null != mHandler) {
                    mHandler.sendMessage(mHandler.obtainMessage(289, verifyResultInfo));
                }
                result_code = true;
                break;

            case 181:
                result = HttpUtils.doPost(RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE),mParams);
                ResultEntity agreePaitent = IParseUtils.parseResult(result);
                if (null != mHandler){
                    mHandler.sendMessage(mHandler.obtainMessage(54,agreePaitent));
                }
                result_code = true;
                break;

            case 345:
                // GET with null parameters, like 188, so mParams is not sent.
                result = HttpUtils.doGet(Constant.DOCTOR_ADDNUM_MAIN_CODE, null);
                GKLog.e("-----", "=============>"+result);
                // Parsed through a dedicated IParseUtils method rather than the generic
                // parse(result, Class) used elsewhere.
                JiahaoInfo jiahaoInfo = IParseUtils.parseJiahaoInfo(result);
                if (null != mHandler){
                    mHandler.sendMessage(mHandler.obtainMessage(345,jiahaoInfo));
                }
                // falls through to the base handling

            default:
                // Reached by every tag not listed above and also by 345 after its message is
                // posted; for 345 the base implementation then runs with the same tag, and its
                // return value, not true, becomes result_code.
                result_code = super.excute();
                break;
        }
        return result_code;
    }

    /**
     * Overrides the base hook so it yields a DoctorUIAsynTaskManager; a new instance is created on
     * each call.
     */
    @Override
    protected UIAsynTaskManager getUIAsynTaskManager() {
        return new DoctorUIAsynTaskManager();
    }



}
