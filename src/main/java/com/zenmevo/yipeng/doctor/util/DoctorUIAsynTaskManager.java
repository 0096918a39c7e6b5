/*
 * Supplies the doctor-side settings that UIAsynTaskManager asks for per request code: a request
 * type, an endpoint URL, an upload field name, and the name-value parameters built from a Bundle.
 * Each of the four overrides switches on the same integer numbering, answers for its own set of
 * codes and hands every unlisted code to the superclass, so one code can get its URL here while
 * its type or parameters come from the parent. The class declares no fields, so the methods share
 * no state, need no call order, and compute every result from the code, the Bundle, static
 * Constant fields or a RequestKey2Url lookup. To give a code doctor-specific behavior, add a case
 * to each switch that should answer for it; a switch without that case keeps asking the
 * superclass.
 */
package com.zenmevo.yipeng.doctor.util;

import android.os.Bundle;

import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestKey2Url;
import com.zenmevo.yipeng.base.utils.UIAsynTaskManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Declares no constructor, so Java supplies one that only calls UIAsynTaskManager's no-argument
 * constructor; everything added here is in the overrides below.
 */
public class DoctorUIAsynTaskManager extends UIAsynTaskManager {

    /**
     * Returns 1 for the first group of codes, 2 for the second group, and the superclass's answer
     * for any other code. Example: getRequestType(140) gives 1, getRequestType(141) gives 2, and
     * getRequestType(154), which is listed in neither group, returns whatever
     * super.getRequestType(154) returns.
     */
    @Override
    public int getRequestType(int requestCode) {
        // The starting 0 is never returned from this method: every path through the switch,
        // including default, assigns requestType before the return.
        int requestType = 0;
        switch (requestCode) {
            // Type-1 group. Java rejects duplicate case labels in one switch, so a code can sit in
            // only one group and this method gives each listed code exactly one type. Moving a
            // code between groups means deleting it here and adding it there.
            case 140:
            case 142:
            case 144:
            case 152:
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
            case 240:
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
            case 262:
            case 288:
            case 304:
            case 305:
            case 306:
            case 307:
            case 316:
            case 317:
            case 319:
            case 322:
            case 323:
            case 324:
            case 325:
            case 326:
            case 331:
            case 335:
            case 336:
            case 343:
            case 347:
            case 348:
            case 371:
            case 372:
                // Shared result for every label above it; the labels fall through to this single
                // assignment.
                requestType = 1;
                break;

            // Type-2 group. Several of these codes, such as 141, 143, 179 and 186, have a URL
            // below but no case in createParams, so their parameters come from the superclass.
            case 141:
            case 143:
            case 179:
            case 184:
            case 186:
            case 187:
            case 192:
            case 215:
            case 223:
            case 258:
            case 263:
            case 290:
            case 291:
            case 302:
            case 315:
            case 332:
            case 333:
            case 346:
                // Shared result for the type-2 labels; the break keeps control from falling into
                // default and replacing the 2 with the superclass's value.
                requestType = 2;
                break;

            // Codes that the other switches handle but this one does not, such as 154, 175, 181,
            // 340 and 375, take their type from here. Giving such a code a doctor-specific type
            // requires adding it to one of the groups above, not only to the URL switch.
            default:
                requestType = super.getRequestType(requestCode);
                break;
        }
        return requestType;
    }

    /**
     * Maps a tag to an endpoint string, using the same numbering as the other switches in this
     * class. Most cases read a static field of Constant; some, such as 142, 181, 212 and 247, look
     * the string up through RequestKey2Url. Tags with no case fall to the superclass.
     */
    @Override
    public String getUrlByTag(int tag) {
        // Every branch assigns url, so the method returns null only when the chosen Constant
        // field, RequestKey2Url lookup or superclass call itself gives null.
        String url = null;
        switch (tag) {
            case 140:
                // Tag 140 pairs with the phone and password parameters built in createParams and
                // with request type 1 above.
                url = Constant.DOCTOR_LOGIN_CODE;
                break;
            case 141:
                // 141 has a URL here and type 2 above but no createParams case, so its parameter
                // list comes from the superclass.
                url = Constant.DOCTOR_EXPERIENCE_CODE;
                break;
            case 142:
                // Resolved through RequestKey2Url.getInstance().getUrl at each call instead of
                // read from a Constant field, so the result depends on what that lookup returns
                // for the RequestKey at that moment.
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_UPDATE_PATIENT_LIST_CODE);
                break;
            case 143:
                url = Constant.DOCTOR_GET_PATIENT_GROUP_CODE;
                break;
            case 144:
                url = Constant.DOCTOR_BUSY_STATUS_CODE;
                break;
            case 152:
                url = Constant.DOCTOR_UPDATE_DOCTOR_FRIEND_CODE;
                break;
            case 154:
                // 154 has a URL here and a parameter case in createParams, but it is not in either
                // group of getRequestType, so its type comes from the superclass.
                url = Constant.DOCTOR_SEND_DOCTOR_MESSAGE_CODE;
                break;
            case 159:
                url = Constant.DOCTOR_UPDATE_DOCTOR_MESSAGE_CODE;
                break;
            case 162:
                // 162 reads Constant.DOCTOR_DELETE_SCHEDULE_CODE while 250 looks up
                // RequestKey.DOCTOR_DELETE_SCHEDULE_CODE. The names match but the strings come
                // from two different sources, so the two tags need not resolve to the same URL.
                url = Constant.DOCTOR_DELETE_SCHEDULE_CODE;
                break;
            case 163:
                // Tags 163 to 172 each resolve to their own Constant and each send a single
                // profile value from createParams, except 168 and 169, which send several fields.
                url = Constant.DOCTOR_LOGIN_UPDATE_EMAIL_CODE;
                break;
            case 164:
                url = Constant.DOCTOR_LOGIN_UPDATE_NAME_CODE;
                break;
            case 165:
                url = Constant.DOCTOR_LOGIN_UPDATE_INTRODUCTION_CODE;
                break;
            case 166:
                url = Constant.DOCTOR_LOGIN_UPDATE_INTEREST_CODE;
                break;
            case 167:
                url = Constant.DOCTOR_LOGIN_UPDATE_DESCRIPTION_CODE;
                break;
            case 168:
                url = Constant.DOCTOR_LOGIN_UPDATE_DEPARTMENT_CODE;
                break;
            case 169:
                url = Constant.DOCTOR_LOGIN_UPDATE_HOSPITAL_CODE;
                break;
            case 170:
                url = Constant.DOCTOR_LOGIN_UPDATE_JOB_CODE;
                break;
            case 171:
                url = Constant.DOCTOR_LOGIN_UPDATE_BIRTHDAY_CODE;
                break;
            case 172:
                url = Constant.DOCTOR_LOGIN_UPDATE_GENDER_CODE;
                break;
            case 173:
                // 173 and 174 both send qunid taken from the Bundle key clientid; 173 adds a
                // last-update time and 174 adds fromid.
                url = Constant.DOCTOR_UPDATE_DOCTOR_GROUP_MEMBER_CODE;
                break;
            case 174:
                url = Constant.DOCTOR_UPDATE_DOCTOR_GROUP_MESSAGE_CODE;
                break;
            case 175:
                // Like 154, 175 has a URL and parameters here but takes its request type from the
                // superclass.
                url = Constant.DOCTOR_SEND_DOCTOR_GROUP_MESSAGE_CODE;
                break;

            //医生搜索
            case 176:
                // 176 sends name, page and count, while 177 and 178 send only page and count; 179
                // has no parameter case here and is type 2.
                url = Constant.DOCTOR_FIND_DOCTOR_LIST_CODE;
                break;
            case 177:
                url = Constant.DOCTOR_FIND_DOCTOR_BY_WORK_CODE;
                break;
            case 178:
                url = Constant.DOCTOR_FIND_DOCTOR_BY_STUDY_CODE;
                break;
            case 179:
                url = Constant.DOCTOR_GET_INVITE_DOCTOR_LIST_CODE;
                break;

            //医生建群
            case 180:
                // Group creation: createParams sends the group name plus memberids and membernames
                // as two separate strings taken whole from the Bundle.
                url = Constant.DOCTOR_CREATE_DOCTOR_GROUP_CODE;
                break;
            case 181:
                // 181 resolves its URL here through RequestKey2Url but has no case in
                // getRequestType or createParams, so both its type and parameters come from the
                // superclass.
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_ACCEPT_PATIENT_REFERRAL_CODE);
                break;
            case 182:
                url = Constant.DOCTOR_GET_INFORMATION_CODE;
                break;
            case 183:
                // 182 and 183 share the same page-and-count parameter shape in createParams though
                // they resolve to different URLs.
                url = Constant.DOCTOR_GET_RIBAO_CODE;
                break;
            case 184:
                url = Constant.DOCTOR_MYGIFT_CODE;
                break;
            case 185:
                url = Constant.DOCTOR_GET_SELF_INCOME_CODE;
                break;
            case 186:
                url = Constant.DOCTOR_GET_WORK_LIST_CODE;
                break;
            case 187:
                url = Constant.DOCTOR_GET_STUDY_LIST_CODE;
                break;
            case 188:
                url = Constant.DOCTOR_GET_BANK_DETAIL_CODE;
                break;
            case 189:
                // 189 sends four bank fields from createParams; 188 and 190 have URLs only, so
                // their type and parameters come from the superclass.
                url = Constant.DOCTOR_BANK_SAVE_CODE;
                break;
            case 190:
                url = Constant.DOCTOR_GET_BANK_LIST_CODE;
                break;
            case 191:
                url = Constant.DOCTOR_DELETE_BLACK_CODE;
                break;
            case 192:
                url = Constant.DOCTOR_BLACK_LIST_CODE;
                break;
            case 194:
                // Looked up through RequestKey2Url like 142; no other switch here handles 194.
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_GET_SCHOOLFELLOW_CODE);
                break;
            case 195:
                // 195 to 200 cover adding, editing and deleting items; the edit and delete cases
                // send an id read with getInt, while the add cases send no id.
                url = Constant.DOCTOR_ADD_STUDY_ITEM_CODE;
                break;
            case 196:
                url = Constant.DOCTOR_EDIT_STUDY_ITEM_CODE;
                break;
            case 197:
                url = Constant.DOCTOR_DELETE_STUDY_ITEM_CODE;
                break;
            case 198:
                url = Constant.DOCTOR_EDIT_WORK_ITEM_CODE;
                break;
            case 199:
                url = Constant.DOCTOR_DELETE_WORK_ITEM_CODE;
                break;
            case 200:
                url = Constant.DOCTOR_ADD_WORK_ITEM_CODE;
                break;
            case 201:
                url = Constant.DOCTOR_GET_DOCTOR_COLLEAGUE_CODE;
                break;
            case 202:
                url = Constant.DOCTOR_MODIFY_PASSWORD_CODE;
                break;
            case 203:
                url = Constant.DOCTOR_DELETE_DOCTOR_FRIEND_CODE;
                break;
            case 204:
                url = Constant.DOCTOR_ADD_DOCTOR_FRIEND_CODE;
                break;
            case 205:
                url = Constant.DOCTOR_AGREE_ADD_FRIEND_CODE;
                break;
            case 206:
                url = Constant.DOCTOR_SENT_PHONE_CODE;
                break;
            case 207:
                // 207 and 211 build identical three-pair lists in createParams, so only the URL
                // chosen here tells the two requests apart.
                url = Constant.DOCTOR_ADD_DOCTOR_GROUP_MEMBER_CODE;
                break;
            case 208:
                url = Constant.DOCTOR_UPDATE_GROUP_NAME_CODE;
                break;
            case 209:
                url = Constant.DOCTOR_EXIT_DOCTOR_GROUP_CODE;
                break;
            case 210:
                url = Constant.DOCTOR_DELETE_DOCTOR_GROUP_CODE;
                break;
            case 211:
                url = Constant.DOCTOR_DELETE_DOCTOR_GROUP_MEMBER_CODE;
                break;
            case 212:
                // 212 to 215 all resolve through RequestKey2Url; only 215 has a request type here
                // (type 2), and none of them has a createParams case.
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_ADD_FOLLOW_UP_CODE);
                break;
            case 213:
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_DELETE_FOLLOW_UP_CODE);
                break;
            case 214:
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_EDIT_FOLLOW_UP_CODE);
                break;
            case 215:
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_GET_FOLLOW_UP_CODE);
                break;
            case 216:
                url = Constant.DOCTOR_SET_WORK_TIME_CODE;
                break;
            case 217:
                // 217 has a URL only; its type and parameters come from the superclass.
                url = Constant.DOCTOR_IGNORE_REQUEST_CODE;
                break;
            case 220:
                url = Constant.DOCTOR_GET_SPECIALTY_LIST_CODE;
                break;
            case 223:
                url = Constant.DOCTOR_GET_JOB_TITLE_LIST_CODE;
                break;
            case 226:
                // 226 to 229 resolve through RequestKey2Url and have no cases in the other
                // switches here.
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_FOLLOW_UP_PLAN_CODE);
                break;
            case 227:
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_UPDATE_REPLY_LIST_CODE);
                break;
            case 228:
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_ADD_REPLY_ITEM_CODE);
                break;
            case 229:
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_EDIT_REPLY_ITEM_CODE);
                break;
            case 230:
                url = Constant.DOCTOR_SERVICE_SAVE_PRICE_CODE;
                break;
            case 231:
                // 231 to 233 have URLs only, so their request type and parameters all come from
                // the superclass.
                url = Constant.DOCTOR_FORGET_PASSWORD_CODE;
                break;
            case 232:
                url = Constant.DOCTOR_RESET_PASSWORD_VERIFY_CODE;
                break;
            case 233:
                url = Constant.DOCTOR_RESET_PASSWORD_CODE;
                break;
            case 234:
                url = Constant.DOCTOR_ADD_ANSWER_PHONE_CODE;
                break;
            case 235:
                url = Constant.DOCTOR_EDIT_ANSWER_PHONE_CODE;
                break;
            case 236:
                url = Constant.DOCTOR_GET_ANSWER_PHONE_LIST_CODE;
                break;
            case 237:
                url = Constant.DOCTOR_DELETE_ANSWER_PHONE_CODE;
                break;
            case 238:
                url = Constant.DOCTOR_DELETE_MEDICAL_CODE;
                break;
            case 239:
                url = Constant.DOCTOR_EDIT_MEDICAL_CODE;
                break;
            case 240:
                // 240 and 230 both send price settings, but through different field sets in
                // createParams; 240 also sends clientid.
                url = Constant.DOCTOR_SET_PRICE_CODE;
                break;
            case 241:
                url = Constant.DOCTOR_REMIND_PAY_CODE;
                break;
            case 242:
                // 242 and 243 send groupid read with getInt, so a missing key is sent as "0".
                url = Constant.DOCTOR_EDIT_PATIENT_GROUP_CODE;
                break;
            case 243:
                url = Constant.DOCTOR_UPDATE_GROUP_OF_PATIENT_CODE;
                break;
            case 244:
                url = Constant.DOCTOR_GET_PATIENT_CASE_BOOK_CODE;
                break;
            case 246:
                url = Constant.DOCTOR_PATIENT_FREECALL_URL_CODE;
                break;
            case 247:
                // Resolved through RequestKey2Url; 247 has no case in the other switches here.
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_GET_PRICE_LIST_CODE);
                break;
            case 248:
                // 248 and 249 resolve to different Constants but send nearly the same parameters;
                // 249 adds a leading scheduleid.
                url = Constant.DOCTOR_ADD_SCHEDULE_CODE;
                break;
            case 249:
                url = Constant.DOCTOR_EDIT_SCHEDULE_CODE;
                break;
            case 250:
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_DELETE_SCHEDULE_CODE);
                break;
            case 251:
                // 251 to 256 come in single-message and all-messages pairs; the single-message
                // cases also send an id read with getLong from msgId.
                url = Constant.DOCTOR_DELETE_DOCTOR_MESSAGE_CODE;
                break;
            case 252:
                url = Constant.DOCTOR_DELETE_ALL_DOCTOR_MESSAGE_CODE;
                break;
            case 253:
                url = Constant.DOCTOR_DELETE_PATIENT_MESSAGE_CODE;
                break;
            case 254:
                url = Constant.DOCTOR_DELETE_ALL_PATIENT_MESSAGE_CODE;
                break;
            case 255:
                url = Constant.DOCTOR_DELETE_DOCTOR_GROUP_MESSAGE_CODE;
                break;
            case 256:
                // The Constant name is used exactly as it is spelled in Constant; correcting the
                // spelling here alone would not compile unless the field is renamed too.
                url = Constant.DOCOTR_DELETE_ALL_DOCTOR_GROUP_MESSAGE_CODE;
                break;
            case 257:
                url = Constant.DOCTOR_GET_PATIENT_SERVICE_CODE;
                break;
            case 258:
                url = Constant.DOCTORE_GETPAYPLUS_CODE;
                break;
            case 259:
                url = Constant.DOCTOR_GET_PAITENT_PLUS_INFO_CODE;
                break;
            // 260 and 261 resolve to the same Constant. Only 261 has a createParams case (plusid
            // and period), so 260's parameters come from the superclass.
            case 260:
            case 261:
                url = Constant.DOCTOR_NOTIFY_PATIENT_PLUS_INFO_CODE;
                break;
            case 262:
                url = Constant.DOCTOR_GET_PLUS_COUNT_BY_TIME_CODE;
                break;
            case 263:
                url = Constant.DOCTOR_GET_PATIENT_BOOK_NUM_CODE;
                break;
            case 269:
                // 269 reads a NURSE_ constant and appears in no other switch here, so its type and
                // parameters come from the superclass.
                url = Constant.NURSE_GET_SELF_INCOME_LIST_CODE;
                break;
            case 288:
                // 288 and 290 to 291 handle adding and deleting payout accounts; 288 is type 1 and
                // sends two alipay fields, while 290 and 291 are type 2 with superclass
                // parameters.
                url = Constant.DOCTOR_ALIPAY_SAVE_CODE;
                break;
            case 289:
                url = Constant.DOCTOR_VERIFY_PASSWORD_CODE;
                break;
            case 290:
                url = Constant.DOCTOR_DELETE_BANK_CODE;
                break;
            case 291:
                url = Constant.DOCTOR_DELETE_ALIPAY_CODE;
                break;
            case 302:
                // 302 and 303 resolve to separate Constants; 302 is type 2 here, 303 gets its type
                // and parameters from the superclass.
                url = Constant.DOCTOR_GET_INOCME_CODE;
                break;
            case 303:
                url = Constant.DOCTOR_GET_INCOME_DETAIL_CODE;
                break;
            case 304:
                url = Constant.DOCTOR_SUBMIT_TIXIAN_MONEY_CODE;
                break;
            case 305:
                // 305 sends phonenum and code; the change at 307 reads the same Bundle key
                // phonenum but sends it under the name phone.
                url = Constant.DOCTOR_GET_CHAGE_PHONE_VERIFY_CODE;
                break;
            case 307:
                // 306 is listed as type 1 above but has no case here, so its URL comes from the
                // superclass.
                url = Constant.DOCTOR_CHANGE_PHONE_CODE;
                break;
            case 315:
                // 315 is type 2 and has no createParams case; 316 is type 1 and sends fromid.
                url = Constant.DOCTOR_GET_WORK_TIME_CODE;
                break;
            case 316:
                url = Constant.DOCTOR_GET_SCHEDULE_CODE;
                break;
            case 317:
                url = Constant.DOCTOR_COMPLETE_INFO_CODE;
                break;
            case 319:
                // 319 reads all four of its parameters without defaults, so any missing Bundle key
                // becomes a null value in the pair.
                url = Constant.DOCTOR_SUBMIT_REGIST_CODE;
                break;
            case 320:
                // 320 sends to one patient under clientid, while 321 sends the Bundle value
                // clientid under the name users; neither is in getRequestType.
                url = Constant.DOCTOR_SEND_PATIENT_MESSAGE_CODE;
                break;
            case 321:
                url = Constant.DOCTOR_SEND_ALL_PATIENT_MESSAGE_CODE;
                break;
            case 322:
                url = Constant.DOCTOR_GET_PATIENT_INFO_CODE;
                break;
            case 323:
                // Resolved through RequestKey2Url, unlike its neighbours 322 and 324, which read
                // Constant fields.
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_BLACK_PATIENT_FRIEND_CODE);
                break;
            case 324:
                url = Constant.DOCTOR_DELETE_PATIEN_FRIEND_CODE;
                break;
            case 325:
                url = Constant.DOCTOR_REMIND_PATIENT_BY_MESSAGE_CODE;
                break;
            case 326:
                url = Constant.DOCTOR_EDIT_PATIENT_BEIZHU_CODE;
                break;
            case 327:
                // 327, 329 and 330 have URLs and parameters here but no request type, so their
                // type comes from the superclass.
                url = Constant.DOCTOR_DELETE_PATIENT_GROUP_CODE;
                break;
            case 329:
                url = Constant.DOCTOR_ADD_PATIENT_GROUP_CODE;
                break;
            case 330:
                url = Constant.DOCTOR_ADD_PATIENT_CODE;
                break;
            case 331:
                url = Constant.DOCTOR_TAKENUM_CODE;
                break;
            case 332:
                url = Constant.DOCTOR_NOTAKENUM_CODE;
                break;
            case 333:
                // 333 and 334 have no createParams case; 335 and 336 are type 1 and send tag
                // fields.
                url = Constant.DOCTOR_GET_PATIENT_TAG_CODE;
                break;
            case 334:
                url = Constant.DOCTOR_DELETE_PATIENT_TAG_CODE;
                break;
            case 335:
                url = Constant.DOCTOR_SET_PATIENT_TAG_CODE;
                break;
            case 336:
                url = Constant.DOCTOR_ADD_PATIENT_TAG_CODE;
                break;
            case 339:
                url = RequestKey2Url.getInstance().getUrl(RequestKey.DOCTOR_DELETE_REPLY_ITEM_CODE);
                break;
            case 340:
                // 340 to 342 also have upload keys in getKeyForUploadFile; only 341 has a
                // createParams case here.
                url = Constant.DOCTOR_ADD_PATIENT_CASE_BOOK_CODE;
                break;
            case 341:
                url = Constant.DOCTOR_LOGIN_UPDATE_HEAD_PIC_CODE;
                break;
            case 342:
                url = Constant.DOCTOR_RENZHENG_CODE;
                break;
            case 343:
                url = Constant.DOCTOR_UPDATE_PATIENT_MESSAGE_CODE;
                break;
            case 345:
                // 345 has only a URL here; 346 is type 2 and 347 is type 1, and only 347 sends
                // parameters from createParams.
                url = Constant.DOCTOR_ADDNUM_MAIN_CODE;
                break;
            case 346:
                url = Constant.DOCTOR_ADDNUM_BIANJI_CODE;
                break;
            case 347:
                url = Constant.DOCTOR_ADDNUM_SHEZHI_CODE;
                break;
            case 348:
                url = Constant.DOCTOR_GET_OTHER_DOCTOR_INFO_CODE;
                break;
            case 371:
                // 371 sends type and 372 sends orderNum; both are type 1 above.
                url = Constant.DOCTOR_GET_ORDER_LIST_CODE;
                break;
            case 372:
                url = Constant.DOCTOR_GET_ORDER_DETAIL_CODE;
                break;
            case 375:
                // 375 has a URL and parameters here but no request type, so its type comes from
                // the superclass.
                url = Constant.DOCTOR_TELEPHONE_ORDER_END_COUNSELING;
                break;
            default:
                // Every tag without a case above, including 260's neighbours 264 to 268 and any
                // newly added code, gets its URL from the superclass.
                url = super.getUrlByTag(tag);
                break;
        }
        return url;
    }

    /**
     * Returns the field name for an uploaded file: images for 340, headpic for 341, identifyphoto
     * for 342, and the superclass's answer for any other code. All three codes also have URLs in
     * getUrlByTag.
     */
    @Override
    public String getKeyForUploadFile(int requestCode) {
        String key = null;
        switch (requestCode) {
            case 340:
                key = "images";
                break;
            case 341:
                key = "headpic";
                break;
            case 342:
                key = "identifyphoto";
                break;
            default:
                // This default has no break; that is harmless only while it stays the last label,
                // since a case added below it would be run after the superclass call and overwrite
                // key.
                key = super.getKeyForUploadFile(requestCode);
        }
        return key;
    }

    /**
     * Builds the request parameters for a code as pairs in insertion order. For every code handled
     * here, b must be non-null, since each case calls methods on it. getString without a default
     * gives null for a missing key, getString with a default gives the default, and getInt or
     * getLong give 0.
     */
    @Override
    public ArrayList<NameValuePair> createParams(int requestCode, Bundle b) {
        // A fresh list is made on each call; on the default path it is dropped and the
        // superclass's list is returned instead.
        ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
        switch (requestCode) {
            //登录，phone,password  获取登录相关信息
            case 140:
                // No defaults are given, so a missing phone or password key is sent as a null
                // value instead of an empty string.
                nvps.add(new BasicNameValuePair("phone", b.getString("phone")));
                nvps.add(new BasicNameValuePair("password", b.getString("password")));
                break;
            case 142:
                // The Bundle key differs from the sent name: the caller must store the time under
                // patient_friend_list_lastupdatetime, and it is sent as lastupdatetime, empty if
                // absent.
                nvps.add(new BasicNameValuePair("lastupdatetime", b.getString("patient_friend_list_lastupdatetime", "")));
                break;
            case 144:
                nvps.add(new BasicNameValuePair("busystatus", b.getString("busystatus", "")));
                break;
            case 152:
                // Same sent name as 142 but a different Bundle key,
                // doctor_friend_list_lastupdatetime, so each list keeps its own last-update time.
                nvps.add(new BasicNameValuePair("lastupdatetime", b.getString("doctor_friend_list_lastupdatetime", "")));
                break;
            case 154:
                // The friend id is read from the Bundle key clientid and sent as friendid.
                nvps.add(new BasicNameValuePair("friendid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("msgtype", b.getString("msgtype", "")));
                // msgtype is read a second time to choose the extra pairs. getString with a
                // default returns "" for a missing or null value, so the comparisons below never
                // see null.
                String mSendMType = b.getString("msgtype", "");

                // Example: msgtype voice with length 12 gives friendid, msgtype, length=12. A
                // msgtype that matches none of the branches, including image, adds nothing past
                // the first two pairs.
                if ("text".equals(mSendMType)) {
                    nvps.add(new BasicNameValuePair("content", b.getString("content", "")));
                } else if ("share".equals(mSendMType)) {
                    nvps.add(new BasicNameValuePair("shareTitle", b.getString("shareTitle", "")));
                    nvps.add(new BasicNameValuePair("shareDescription", b.getString("shareDescription", "")));
                    nvps.add(new BasicNameValuePair("shareLinked", b.getString("shareLinked", "")));
                } else if ("voice".equals(mSendMType)) {
                    nvps.add(new BasicNameValuePair("length", b.getString("length", "")));
                } else if ("image".equals(mSendMType)) {

                } else if ("referral".equals(mSendMType)) {
                    // Referral sends the patient's details under client names: patient_id becomes
                    // clientid, patientName becomes clientname, patientHeadpic becomes
                    // clientheadpic and patientRemark becomes remark.
                    nvps.add(new BasicNameValuePair("content", b.getString("content", "")));
                    nvps.add(new BasicNameValuePair("clientid", b.getString("patient_id", "")));
                    nvps.add(new BasicNameValuePair("clientname", b.getString("patientName", "")));
                    nvps.add(new BasicNameValuePair("clientheadpic", b.getString("patientHeadpic", "")));
                    nvps.add(new BasicNameValuePair("remark", b.getString("patientRemark", "")));
                }
                break;
            case 159:
                // Both values default to empty when absent; the friend id again comes from the
                // Bundle key clientid.
                nvps.add(new BasicNameValuePair("friendid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("fromid", b.getString("fromid", "")));
                break;
            case 162:
                // scheduleids is passed through as one string, so any list format is up to the
                // caller that fills the Bundle.
                nvps.add(new BasicNameValuePair("scheduleids", b.getString("scheduleids", "")));
                break;
            //个人信息相关
            case 163:
                // Cases 163 to 172 each send one profile field with no default, so a missing key
                // sends a null value.
                nvps.add(new BasicNameValuePair("email", b.getString("email")));
                break;
            case 164:
                // The Bundle key is name but the sent name is doctorname; 317 uses the same
                // mapping.
                nvps.add(new BasicNameValuePair("doctorname", b.getString("name")));
                break;
            case 165:
            // 279 shares this pair with 165 but appears in no other switch here, so its URL and
            // type come from the superclass; 272, 273, 275 and 276 share cases the same way.
            case 279:
                nvps.add(new BasicNameValuePair("intro", b.getString("intro")));
                break;
            case 166:
                nvps.add(new BasicNameValuePair("interest", b.getString("interest")));
                break;
            case 167:
                nvps.add(new BasicNameValuePair("description", b.getString("description")));
                break;
            case 168:
                // The department name comes from twoDepartmentName, and both ids are read with
                // getInt, so a missing id is sent as the string "0".
                nvps.add(new BasicNameValuePair("department", b.getString("twoDepartmentName")));
                nvps.add(new BasicNameValuePair("oneDepartmentId", String.valueOf(b.getInt("oneDepartmentId"))));
                nvps.add(new BasicNameValuePair("twoDepartmentId", String.valueOf(b.getInt("twoDepartmentId"))));
                break;
            case 169:
            case 275:
                // 169 and 275 send the hospital with its area. areaId is read from the Bundle int
                // cityid, so cityid 5 is sent as areaId=5, and a missing key is sent as areaId=0.
                nvps.add(new BasicNameValuePair("hospital", b.getString("hospital")));
                nvps.add(new BasicNameValuePair("areaId", String.valueOf(b.getInt("cityid"))));
                nvps.add(new BasicNameValuePair("areaName", b.getString("cityName")));
                nvps.add(new BasicNameValuePair("hospitalId", String.valueOf(b.getInt("hospitalId"))));
                break;
            case 170:
            case 276:
                nvps.add(new BasicNameValuePair("jobtitle", b.getString("jobtitle")));
                break;
            case 171:
            case 273:
                nvps.add(new BasicNameValuePair("birthdaytime", b.getString("birthdaytime")));
                break;
            case 172:
            case 272:
                nvps.add(new BasicNameValuePair("gender", b.getString("gender")));
                break;
            case 173:
                // The group id is read from the Bundle key clientid and sent as qunid; 174, 175,
                // 207 to 211, 255 and 256 read it the same way.
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("lastupdatetime", b.getString("doctor_group_member_list_lastupdatetime", "")));
                break;
            case 174:
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("fromid", b.getString("fromid", "")));
                break;
            case 175:
                // Group messages follow the same msgtype branching as 154, but with no referral
                // branch, so a referral msgtype here adds nothing past qunid and msgtype.
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("msgtype", b.getString("msgtype", "")));
                String mSendGTypeStr = b.getString("msgtype", "");
                if ("text".equals(mSendGTypeStr)) {
                    nvps.add(new BasicNameValuePair("content", b.getString("content", "")));
                } else if ("share".equals(mSendGTypeStr)) {
                    nvps.add(new BasicNameValuePair("shareTitle", b.getString("shareTitle", "")));
                    nvps.add(new BasicNameValuePair("shareDescription", b.getString("shareDescription", "")));
                    nvps.add(new BasicNameValuePair("shareLinked", b.getString("shareLinked", "")));
                } else if ("voice".equals(mSendGTypeStr)) {
                    nvps.add(new BasicNameValuePair("length", b.getString("length", "")));
                } else if ("image".equals(mSendGTypeStr)) {

                }
                break;
            case 176:
                // page and count are read as strings; a value stored in the Bundle as an int does
                // not match the String type, so it is read as the empty default.
                nvps.add(new BasicNameValuePair("name", b.getString("name", "")));
                nvps.add(new BasicNameValuePair("page", b.getString("page", "")));
                nvps.add(new BasicNameValuePair("count", b.getString("count", "")));
                break;
            case 177:
            // 177 and 178 build identical lists; only the URL tells them apart.
            case 178:
                nvps.add(new BasicNameValuePair("page", b.getString("page", "")));
                nvps.add(new BasicNameValuePair("count", b.getString("count", "")));
                break;
            case 180:
                nvps.add(new BasicNameValuePair("name", b.getString("name", "")));
                nvps.add(new BasicNameValuePair("memberids", b.getString("memberids", "")));
                nvps.add(new BasicNameValuePair("membernames", b.getString("membernames", "")));
                break;
            case 182:
            // Same parameter shape as 177 and 178, kept as a separate case group.
            case 183:
                nvps.add(new BasicNameValuePair("page", b.getString("page", "")));
                nvps.add(new BasicNameValuePair("count", b.getString("count", "")));
                break;
            case 189:
                // All four bank fields default to empty strings when absent.
                nvps.add(new BasicNameValuePair("cardno", b.getString("cardno", "")));
                nvps.add(new BasicNameValuePair("username", b.getString("username", "")));
                nvps.add(new BasicNameValuePair("bankname", b.getString("bankname", "")));
                nvps.add(new BasicNameValuePair("bankAddress", b.getString("bankAddress", "")));
                break;
            case 191:
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                break;
            case 195:
                // school goes through String.valueOf, so a missing school is sent as the
                // four-letter string null, while the other three fields, read without defaults,
                // are sent as null values.
                nvps.add(new BasicNameValuePair("school", String.valueOf(b.getString("school"))));
                nvps.add(new BasicNameValuePair("profession", b.getString("profession")));
                nvps.add(new BasicNameValuePair("entrytime", b.getString("entrytime")));
                nvps.add(new BasicNameValuePair("graduatetime", b.getString("graduatetime")));
                break;
            case 196:
                // Same fields as 195 plus a leading id read with getInt; a missing id is sent as
                // "0".
                nvps.add(new BasicNameValuePair("id", String.valueOf(b.getInt("id"))));
                nvps.add(new BasicNameValuePair("school", String.valueOf(b.getString("school"))));
                nvps.add(new BasicNameValuePair("profession", b.getString("profession")));
                nvps.add(new BasicNameValuePair("entrytime", b.getString("entrytime")));
                nvps.add(new BasicNameValuePair("graduatetime", b.getString("graduatetime")));
                break;
            case 197:
                // Deletion sends only the id.
                nvps.add(new BasicNameValuePair("id", String.valueOf(b.getInt("id"))));
                break;
            case 198:
                // Same six fields as 200, with a leading id that picks the item to change.
                nvps.add(new BasicNameValuePair("id", String.valueOf(b.getInt("id"))));
                nvps.add(new BasicNameValuePair("hospital", b.getString("hospital")));
                nvps.add(new BasicNameValuePair("department", b.getString("department")));
                nvps.add(new BasicNameValuePair("jobtitle", b.getString("jobtitle")));
                nvps.add(new BasicNameValuePair("entrytime", b.getString("entrytime")));
                nvps.add(new BasicNameValuePair("leavetime", b.getString("leavetime")));
                nvps.add(new BasicNameValuePair("iscurrentjob", b.getString("iscurrentjob")));
                break;
            case 199:
                // Deletion sends only the id, as in 197.
                nvps.add(new BasicNameValuePair("id", String.valueOf(b.getInt("id"))));
                break;
            case 200:
                // Adding a work item sends no id; the six fields are read without defaults.
                nvps.add(new BasicNameValuePair("hospital", b.getString("hospital")));
                nvps.add(new BasicNameValuePair("department", b.getString("department")));
                nvps.add(new BasicNameValuePair("jobtitle", b.getString("jobtitle")));
                nvps.add(new BasicNameValuePair("entrytime", b.getString("entrytime")));
                nvps.add(new BasicNameValuePair("leavetime", b.getString("leavetime")));
                nvps.add(new BasicNameValuePair("iscurrentjob", b.getString("iscurrentjob")));
                break;
            case 201:
                // Only hospital is sent, with no default.
                nvps.add(new BasicNameValuePair("hospital", b.getString("hospital")));
                break;
            case 202:
                // Both password fields default to empty strings when absent.
                nvps.add(new BasicNameValuePair("oldpasswd", b.getString("oldpasswd", "")));
                nvps.add(new BasicNameValuePair("newpasswd", b.getString("newpasswd", "")));
                break;
            case 203:
                // 203 and 204 build the same single pair; their URLs tell them apart.
                nvps.add(new BasicNameValuePair("friendid", b.getString("friendid", "")));
                break;
            case 204:
                nvps.add(new BasicNameValuePair("friendid", b.getString("friendid", "")));
                break;
            case 205:
                nvps.add(new BasicNameValuePair("friendid", b.getString("friendid", "")));
                // audit is passed through as the caller stored it.
                nvps.add(new BasicNameValuePair("audit", b.getString("audit", "")));
                break;
            case 206:
                // phones is one string; any list format is up to the caller.
                nvps.add(new BasicNameValuePair("phones", b.getString("phones", "")));
                break;
            case 207:
                // 207 and 211 send identical lists, with the group id taken from clientid.
                nvps.add(new BasicNameValuePair("membernames", b.getString("membernames", "")));
                nvps.add(new BasicNameValuePair("memberids", b.getString("memberids", "")));
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                break;
            case 208:
                // Renaming sends the new name together with the group id.
                nvps.add(new BasicNameValuePair("name", b.getString("name", "")));
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                break;
            case 209:
                // 209 and 210 each send only the group id.
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                break;
            case 210:
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                break;
            case 211:
                nvps.add(new BasicNameValuePair("membernames", b.getString("membernames", "")));
                nvps.add(new BasicNameValuePair("memberids", b.getString("memberids", "")));
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                break;
            case 216:
                // Six string fields, each defaulting to empty; 262 reuses weekday and timeck.
                nvps.add(new BasicNameValuePair("pay", b.getString("pay", "")));
                nvps.add(new BasicNameValuePair("isset", b.getString("isset", "")));
                nvps.add(new BasicNameValuePair("weekday", b.getString("weekday", "")));
                nvps.add(new BasicNameValuePair("timeck", b.getString("timeck", "")));
                nvps.add(new BasicNameValuePair("type", b.getString("type", "")));
                nvps.add(new BasicNameValuePair("hosname", b.getString("hosname", "")));
                break;
            case 219:
                // 219 and 224 build the same provinceid pair from getInt but have no URL or type
                // here, so those come from the superclass.
                nvps.add(new BasicNameValuePair("provinceid", String.valueOf(b.getInt("provinceid"))));
                break;
            case 220:
                // fatherid is read without a default and sent only when present, so a request
                // without it has an empty parameter list.
                String oneSpecialtyID = b.getString("fatherid");
                if (oneSpecialtyID != null) {
                    nvps.add(new BasicNameValuePair("fatherid", oneSpecialtyID));
                }
                break;
            case 222:
                // The Bundle key is oneDepartmentId, the same one 168 reads, but it is sent as
                // departmentid.
                nvps.add(new BasicNameValuePair("departmentid", String.valueOf(b.getInt("oneDepartmentId"))));
                break;
            case 224:
                nvps.add(new BasicNameValuePair("provinceid", String.valueOf(b.getInt("provinceid"))));
                break;
            case 225:
                // 225 sends cityid from getInt; like 222 and 224 it takes its URL and type from
                // the superclass.
                nvps.add(new BasicNameValuePair("cityid", String.valueOf(b.getInt("cityid"))));
                break;
            case 230:
                // Eight price and consult fields, each defaulting to empty.
                nvps.add(new BasicNameValuePair("phoneconsult", b.getString("phoneconsult", "")));
                nvps.add(new BasicNameValuePair("phonecost", b.getString("phonecost", "")));
                nvps.add(new BasicNameValuePair("txtconsult", b.getString("txtconsult", "")));
                nvps.add(new BasicNameValuePair("isfree", b.getString("isfree", "")));
                nvps.add(new BasicNameValuePair("privatedoctor", b.getString("privatedoctor", "")));
                nvps.add(new BasicNameValuePair("monthlycost", b.getString("monthlycost", "")));
                nvps.add(new BasicNameValuePair("weeklycost", b.getString("weeklycost", "")));
                nvps.add(new BasicNameValuePair("onetimecost", b.getString("onetimecost", "")));
                break;
            case 234:
                // 234 adds a phone number; 235 edits one, adding the id read with getInt.
                nvps.add(new BasicNameValuePair("phonenum", b.getString("phonenum")));
                break;
            case 235:
                nvps.add(new BasicNameValuePair("id", String.valueOf(b.getInt("id"))));
                nvps.add(new BasicNameValuePair("phonenum", b.getString("phonenum")));
                break;
            case 237:
                // Deleting sends only the id; 237's URL is set above, its type comes from the
                // superclass.
                nvps.add(new BasicNameValuePair("id", String.valueOf(b.getInt("id"))));
                break;
            case 240:
                // Price settings for the client given by clientid, each value defaulting to empty.
                nvps.add(new BasicNameValuePair("iscustomprice", b.getString("iscustomprice", "")));
                nvps.add(new BasicNameValuePair("txtconsult", b.getString("txtconsult", "")));
                nvps.add(new BasicNameValuePair("isfree", b.getString("isfree", "")));
                nvps.add(new BasicNameValuePair("privatedoctor", b.getString("privatedoctor", "")));
                nvps.add(new BasicNameValuePair("onetimeprice", b.getString("onetimeprice", "")));
                nvps.add(new BasicNameValuePair("weeklyprice", b.getString("weeklyprice", "")));
                nvps.add(new BasicNameValuePair("monthprice", b.getString("monthprice", "")));
                nvps.add(new BasicNameValuePair("monthprice", b.getString("monthprice", "")));
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                break;
            case 242:
                // groupid is read with getInt, while name and clientids are read without defaults.
                nvps.add(new BasicNameValuePair("groupid", String.valueOf(b.getInt("groupid"))));
                nvps.add(new BasicNameValuePair("name", b.getString("name")));
                nvps.add(new BasicNameValuePair("clientids", b.getString("clientids")));
                break;
            case 243:
                nvps.add(new BasicNameValuePair("groupid", String.valueOf(b.getInt("groupid"))));
                // Unlike most cases, clientid is read here with getInt; a clientid stored as a
                // string does not match the int type and is sent as "0".
                nvps.add(new BasicNameValuePair("clientid", String.valueOf(b.getInt("clientid"))));
                break;
            case 246:
                // Four string fields, each defaulting to empty.
                nvps.add(new BasicNameValuePair("type", b.getString("type", "")));
                nvps.add(new BasicNameValuePair("orderNum", b.getString("orderNum", "")));
                nvps.add(new BasicNameValuePair("doctorphone", b.getString("doctorphone", "")));
                nvps.add(new BasicNameValuePair("clientphone", b.getString("clientphone", "")));
                break;
            case 248:
                // Nine schedule fields, each defaulting to empty; 249 sends the same nine after
                // scheduleid.
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("clientname", b.getString("clientname", "")));
                nvps.add(new BasicNameValuePair("title", b.getString("title", "")));
                nvps.add(new BasicNameValuePair("scheduletype", b.getString("scheduletype", "")));
                nvps.add(new BasicNameValuePair("redmineme", b.getString("redmineme", "")));
                nvps.add(new BasicNameValuePair("redmineclient", b.getString("redmineclient", "")));
                nvps.add(new BasicNameValuePair("scheduletime", b.getString("scheduletime", "")));
                nvps.add(new BasicNameValuePair("redminetimetype", b.getString("redminetimetype", "")));
                nvps.add(new BasicNameValuePair("remark", b.getString("remark", "")));
                break;
            case 249:
                // scheduleid is first and picks the schedule being edited.
                nvps.add(new BasicNameValuePair("scheduleid", b.getString("scheduleid", "")));
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("clientname", b.getString("clientname", "")));
                nvps.add(new BasicNameValuePair("title", b.getString("title", "")));
                nvps.add(new BasicNameValuePair("scheduletype", b.getString("scheduletype", "")));
                nvps.add(new BasicNameValuePair("redmineme", b.getString("redmineme", "")));
                nvps.add(new BasicNameValuePair("redmineclient", b.getString("redmineclient", "")));
                nvps.add(new BasicNameValuePair("scheduletime", b.getString("scheduletime", "")));
                nvps.add(new BasicNameValuePair("redminetimetype", b.getString("redminetimetype", "")));
                nvps.add(new BasicNameValuePair("remark", b.getString("remark", "")));
                break;
            case 250:
                // Only templateid is sent; 250's URL is resolved through RequestKey2Url.
                nvps.add(new BasicNameValuePair("templateid", b.getString("templateid", "")));
                break;
            case 251:
                nvps.add(new BasicNameValuePair("friendid", b.getString("clientid", "")));
                // msgId is read as a long and appended to an empty string, so msgId 42 is sent as
                // 42 and a missing key as 0.
                nvps.add(new BasicNameValuePair("messageid", b.getLong("msgId", 0) + ""));
                break;
            case 252:
                // Deleting all messages with a friend sends only the friend id.
                nvps.add(new BasicNameValuePair("friendid", b.getString("clientid", "")));
                break;
            case 253:
                // Patient message deletion sends the id under the name id instead of messageid,
                // and the patient under clientid instead of friendid.
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("id", b.getLong("msgId", 0) + ""));
                break;
            case 254:
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                break;
            case 255:
                // Group message deletion sends qunid plus messageid from msgId.
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("messageid", b.getLong("msgId", 0) + ""));
                break;
            case 256:
                nvps.add(new BasicNameValuePair("qunid", b.getString("clientid", "")));
                break;
            case 257:
                // Only clientid is sent.
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                break;
            case 261:
                // Only 261 builds parameters; 260 shares its URL but takes its parameters from the
                // superclass.
                nvps.add(new BasicNameValuePair("plusid", b.getString("plusid", "")));
                nvps.add(new BasicNameValuePair("period", b.getString("period", "")));
                break;
            case 262:
                // weekday and timeck use the same Bundle keys as 216, plus datetime.
                nvps.add(new BasicNameValuePair("weekday", b.getString("weekday", "")));
                nvps.add(new BasicNameValuePair("timeck", b.getString("timeck", "")));
                nvps.add(new BasicNameValuePair("datetime", b.getString("datetime", "")));
                break;
            case 278:
                // 278 sends name with no default and has no URL or type here.
                nvps.add(new BasicNameValuePair("name", b.getString("name")));
                break;
            case 288:
                // Both fields default to empty strings when absent.
                nvps.add(new BasicNameValuePair("alipayCardNumber", b.getString("alipayCardNumber", "")));
                nvps.add(new BasicNameValuePair("alipayName", b.getString("alipayName", "")));
                break;
            case 304:
                // Six fields, each defaulting to empty; 310 sends only the WithdrawalAmount and
                // password pairs from this set.
                nvps.add(new BasicNameValuePair("accountType", b.getString("accountType", "")));
                nvps.add(new BasicNameValuePair("bankName", b.getString("bankName", "")));
                nvps.add(new BasicNameValuePair("WithdrawalAmount", b.getString("WithdrawalAmount", "")));
                nvps.add(new BasicNameValuePair("password", b.getString("password", "")));
                nvps.add(new BasicNameValuePair("accountName", b.getString("accountName", "")));
                nvps.add(new BasicNameValuePair("accountNumber", b.getString("accountNumber", "")));
                break;
            case 305:
                // Sends phonenum and code under the same names as the Bundle keys.
                nvps.add(new BasicNameValuePair("phonenum", b.getString("phonenum", "")));
                nvps.add(new BasicNameValuePair("code", b.getString("code", "")));
                break;
            case 307:
                // Reads the Bundle key phonenum but sends it as phone, unlike 305.
                nvps.add(new BasicNameValuePair("phone", b.getString("phonenum", "")));
                nvps.add(new BasicNameValuePair("code", b.getString("code", "")));
                break;
            case 310:
                // 310 has no URL or type here, so those come from the superclass.
                nvps.add(new BasicNameValuePair("WithdrawalAmount", b.getString("WithdrawalAmount", "")));
                nvps.add(new BasicNameValuePair("password", b.getString("password", "")));
                break;
            case 316:
                // Only fromid is sent.
                nvps.add(new BasicNameValuePair("fromid", b.getString("fromid", "")));
                break;
            case 317:
                // Same name-to-doctorname mapping as 164, plus three profile fields, none with
                // defaults.
                nvps.add(new BasicNameValuePair("doctorname", b.getString("name")));
                nvps.add(new BasicNameValuePair("hospital", b.getString("hospital")));
                nvps.add(new BasicNameValuePair("department", b.getString("department")));
                nvps.add(new BasicNameValuePair("jobtitle", b.getString("jobtitle")));
                break;
            case 319:
                // No defaults, so a missing invitecode or code is sent as a null value.
                nvps.add(new BasicNameValuePair("phonenum", b.getString("phonenum")));
                nvps.add(new BasicNameValuePair("passwd", b.getString("passwd")));
                nvps.add(new BasicNameValuePair("code", b.getString("code")));
                nvps.add(new BasicNameValuePair("invitecode", b.getString("invitecode")));
                break;
            case 320:
                // Messages to one patient: same msgtype branching as 154, with clientid in place
                // of friendid and no referral branch.
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("msgtype", b.getString("msgtype", "")));
                String mSendPType = b.getString("msgtype", "");

                if ("text".equals(mSendPType)) {
                    nvps.add(new BasicNameValuePair("content", b.getString("content", "")));
                } else if ("share".equals(mSendPType)) {
                    nvps.add(new BasicNameValuePair("shareTitle", b.getString("shareTitle", "")));
                    nvps.add(new BasicNameValuePair("shareDescription", b.getString("shareDescription", "")));
                    nvps.add(new BasicNameValuePair("shareLinked", b.getString("shareLinked", "")));
                } else if ("voice".equals(mSendPType)) {
                    nvps.add(new BasicNameValuePair("length", b.getString("length", "")));
                } else if ("image".equals(mSendPType)) {

                }
                break;
            case 321:
                // Messages to several patients: the Bundle value clientid is sent as users, then
                // the same msgtype branching follows.
                nvps.add(new BasicNameValuePair("users", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("msgtype", b.getString("msgtype", "")));
                String mSendAllPType = b.getString("msgtype", "");

                if ("text".equals(mSendAllPType)) {
                    nvps.add(new BasicNameValuePair("content", b.getString("content", "")));
                } else if ("share".equals(mSendAllPType)) {
                    nvps.add(new BasicNameValuePair("shareTitle", b.getString("shareTitle", "")));
                    nvps.add(new BasicNameValuePair("shareDescription", b.getString("shareDescription", "")));
                    nvps.add(new BasicNameValuePair("shareLinked", b.getString("shareLinked", "")));
                } else if ("voice".equals(mSendAllPType)) {
                    nvps.add(new BasicNameValuePair("length", b.getString("length", "")));
                } else if ("image".equals(mSendAllPType)) {

                }
                break;
            case 322:
                // 322, 323 and 324 build the same single clientid pair; their URLs tell them
                // apart.
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                break;
            case 323:
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                break;
            case 324:
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                break;
            case 325:
                // Only phone is sent, defaulting to empty.
                nvps.add(new BasicNameValuePair("phone", b.getString("phone", "")));
                break;
            case 326:
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                // Three string fields, each defaulting to empty.
                nvps.add(new BasicNameValuePair("remarkname", b.getString("remarkname", "")));
                nvps.add(new BasicNameValuePair("description", b.getString("description", "")));
                break;
            case 327:
                // groupid comes from getInt, so a missing value is sent as "0".
                nvps.add(new BasicNameValuePair("groupid", String.valueOf(b.getInt("groupid"))));
                break;
            case 329:
                // Only name is sent, with no default.
                nvps.add(new BasicNameValuePair("name", b.getString("name")));
                break;
            case 330:
                // Three strings without defaults, plus groupid from getInt.
                nvps.add(new BasicNameValuePair("phone", b.getString("phone")));
                nvps.add(new BasicNameValuePair("remarkname", b.getString("remarkname")));
                nvps.add(new BasicNameValuePair("description", b.getString("description")));
                nvps.add(new BasicNameValuePair("groupid", String.valueOf(b.getInt("groupid"))));
                break;
            case 331:
                // The sent name and Bundle key are both yipenghao, defaulting to empty.
                nvps.add(new BasicNameValuePair("yipenghao", b.getString("yipenghao", "")));
                break;
            case 335:
                // tag and deletetag are passed through as single strings for the client given by
                // clientid.
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("tag", b.getString("tag", "")));
                nvps.add(new BasicNameValuePair("deletetag", b.getString("deletetag", "")));
                break;
            case 336:
                // Only tagname is sent.
                nvps.add(new BasicNameValuePair("tagname", b.getString("tagname", "")));
                break;
            case 341:
                // The local file path travels as an ordinary pair with no default; 341's upload
                // key headpic comes from getKeyForUploadFile, and 340 and 342 take their
                // parameters from the superclass.
                nvps.add(new BasicNameValuePair("local_path_of_file_to_upload", b.getString("local_path_of_file_to_upload")));
                break;
            case 343:
                nvps.add(new BasicNameValuePair("clientid", b.getString("clientid", "")));
                nvps.add(new BasicNameValuePair("fromid", b.getString("fromid", "")));
                break;
            case 347:
                // isprovideplus is read without a default and appended to an empty string, so a
                // missing key is sent as the four-letter string null, not as a null value.
                nvps.add(new BasicNameValuePair("isprovideplus", b.getString("isprovideplus") + ""));
                nvps.add(new BasicNameValuePair("price", b.getString("price")));
                nvps.add(new BasicNameValuePair("template", b.getString("template")));
                break;
            case 348:
                // Only friendid is sent.
                nvps.add(new BasicNameValuePair("friendid", b.getString("friendid", "")));
                break;
            case 371:
                // 371 sends type; 372 and 375 both send orderNum.
                nvps.add(new BasicNameValuePair("type", b.getString("type", "")));
                break;
            case 372:
                nvps.add(new BasicNameValuePair("orderNum", b.getString("orderNum", "")));
                break;
            case 375:
                nvps.add(new BasicNameValuePair("orderNum", b.getString("orderNum", "")));
                // phoneID is sent alongside orderNum, both defaulting to empty.
                nvps.add(new BasicNameValuePair("phoneID", b.getString("phoneID", "")));
                break;

            default:
                // The list created above is dropped and replaced by the superclass's list. This
                // default has no break, so it must stay the last label.
                nvps = super.createParams(requestCode, b);
        }
        // Returns either the list built above or the superclass's list, never a mix of the two.
        return nvps;
    }

}
