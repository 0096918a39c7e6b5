/*
 * Turns view commands into async requests and routes each reply back to the view and into shared
 * models. processCommand sends state 1 to the view, then hands the command and its Bundle to a
 * task. The task's callback parses the "result" string and reports state 3 on success or state 4
 * with a message on failure. It then sends state 5 for every reply it handles. Replies fall into
 * three groups. A login reply stores the nurse in LoginNurseModel. A list lookup stores a list in
 * ListInfoModel, keyed by request id. Everything else is treated as an update to one field in
 * LoginNurseModel.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.IController;
import com.zenmevo.base.Interface.IInfo;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.CityInfo;
import com.zenmevo.base.bean.DepartmentInfo;
import com.zenmevo.base.bean.HospitalInfo;
import com.zenmevo.yipeng.base.bean.JobInfo;
import com.zenmevo.base.bean.LoginInfo;
import com.zenmevo.base.bean.ProvinceInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.bean.SchoolInfo;
import com.zenmevo.base.bean.SpecialtyInfo;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.base.model.ListInfoModel;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.util.NurseUIAsnTask;
import com.zenmevo.yipeng.nurse.util.NurseUIAsynTaskManager;

public class LoginNurseController implements IController{

    private static final String TAG = LoginNurseController.class.getSimpleName();

    private IResponseCallback mResponseCallback = new IResponseCallback() {

        // Does nothing, so a request that fails here gets no state 4 or state 5, and the view is
        // left after state 1.
        @Override
        public void errorResponse(int tag, Bundle param) {
        }

        @Override
        public void response(int requestId, Bundle data) {
            // The raw reply text. Whenever parsing it yields null, this string itself is passed to
            // the view as the failure message.
            String str = data.getString("result");

            if(requestId == NurseUIAsynTaskManager.NURSE_LOGIN_CODE){
            	LoginInfo stateInfo = IParseUtils.parseLoginResult(str);
            	if(stateInfo == null){
            		ObserverUtil.notifyView(mView, requestId, 4, str);
            	}else if(stateInfo.getErrorcode() != 0){
            		ObserverUtil.notifyView(mView, requestId, 4, stateInfo.getErrormsg());
            	}else{
            		// The stored nurse is replaced before state 3 is sent, so the view can read
            		// the new data when it is notified.
            		LoginNurseModel.getInstance().updateLoginNurse(stateInfo.getNurseinfo());
            		ObserverUtil.notifyView(mView, requestId, 3, (Bundle) null);
            	}
            	
            }else if(requestId == 218 || requestId == 224 || requestId == 221 || requestId == 219 ||
            		requestId == 220 || requestId == 222 || requestId == 225
            		|| (NurseUIAsynTaskManager.NURSE_JOB_LIST_URL_CODE == requestId)){
            	
            	IInfo iInfo = null;
            	// Each id maps to one parsed type, and ids 221 and 222 both use DepartmentInfo.
            	// For example, id 224 is parsed as CityInfo. With error code 0, its list is stored
            	// under 224, then state 3 and state 5 follow.
            	switch (requestId) {
            		case 218:
            			iInfo = IParseUtils.parse(str, ProvinceInfo.class);
            			break;
            		case 224:
            			iInfo = IParseUtils.parse(str, CityInfo.class);
            			break;
            		case 225:
            			iInfo = IParseUtils.parse(str, HospitalInfo.class) ;
            			break;
            		case 221:
            			iInfo = IParseUtils.parse(str, DepartmentInfo.class);
            			break;
            		case 222:
            			iInfo = IParseUtils.parse(str, DepartmentInfo.class);
            			break;			
            		case 219:
            			iInfo = IParseUtils.parse(str, SchoolInfo.class);
            			break;
            		case 220:
            			iInfo = IParseUtils.parse(str, SpecialtyInfo.class);
            			break;
            		case NurseUIAsynTaskManager.NURSE_JOB_LIST_URL_CODE:
            			iInfo = IParseUtils.parse(str, JobInfo.class);
            			break;
				// Never reached, because the enclosing condition admits only the ids listed above.
				default:
					break;
				}    		
            		
            	if(iInfo == null){
            		ObserverUtil.notifyView(mView, requestId, 4, str);
            	}else if(iInfo.getErrorcode() != 0){
            		ObserverUtil.notifyView(mView, requestId, 4, iInfo.getErrormsg());
            	}else{
            		// The list is stored under the request id, so readers of ListInfoModel must
            		// use that same id to find it.
            		ListInfoModel.getInstance().update(requestId, iInfo.getList());
            		ObserverUtil.notifyView(mView, requestId, 3, (Bundle) null);
            	}
    			
            }else{
            	// Any id not matched above is checked with the generic result parser, including
            	// ids that the switch below does not list.
            	ResultEntity resultInfo = IParseUtils.parseResult(str);
            	if(resultInfo == null){
            		ObserverUtil.notifyView(mView, requestId, 4, str);
            	}else if(resultInfo.getErrorcode() != 0){
            		ObserverUtil.notifyView(mView, requestId, 4, resultInfo.getErrormsg());
            	}else{
            	switch (requestId) {
            	case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_HEAD_PID_CODE:
            		// The head picture is the only value taken from the parsed reply. The other
            		// cases copy values out of the Bundle the callback received, each under its
            		// own key.
            		LoginNurseModel.getInstance().update(requestId, "headpic", resultInfo.getHeadpic());
            		break;
            	case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_GENDER_CODE:
            		LoginNurseModel.getInstance().update(requestId, "gender", data.getString("gender"));
            		break;
            	case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_BIRTHDAY_CODE:
            		LoginNurseModel.getInstance().update(requestId, "birthday", data.getString("birthdaytime"));
            		break;
            	case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_DEPARTMENT_CODE:
            		// Stored under the key "deparment" with the value read from twoDepartmentName.
            		// Readers of the model must use that exact key.
            		LoginNurseModel.getInstance().update(requestId, "deparment", data.getString("twoDepartmentName"));
            		break;
            	case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_NAME_CODE:
            		LoginNurseModel.getInstance().update(requestId, "name", data.getString("name"));
            		break;
            	case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_HOSPITAL_CODE:
            		LoginNurseModel.getInstance().update(requestId, "hospital", data.getString("hospital"));
            		break;
            	case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_JOB_CODE:
            		LoginNurseModel.getInstance().update(requestId, "jobtitle", data.getString("jobtitle"));
            		break;
        		case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_INTRODUCTION_CODE:
        			LoginNurseModel.getInstance().update(requestId, "intro", data.getString("intro"));
        			break;
        		case NurseUIAsynTaskManager.NURSE_LOGIN_UPDATE_INTEREST_CODE:
        			LoginNurseModel.getInstance().update(requestId, "interest", data.getString("interest"));
        			break;
            	default:
					// An unlisted id only logs here. It still reaches state 3 below, the same as a
					// matched update.
					GKLog.e(TAG, AppModel.getInstance().getAppContext().getResources().getString(R.string.error_unsupport_key));
					break;
				}
            	ObserverUtil.notifyView(mView, requestId, 3, (Bundle) null);
            	}
            }
            // Sent after every branch, whether it succeeded or failed.
            ObserverUtil.notifyView(mView, requestId, 5, (Bundle) null);
        }
	
    };
    /**
     * Read only when a reply arrives, so the callback built in the field initializer sees the view
     * that the constructor sets.
     */
    private IView mView;
    
    public LoginNurseController(IView view){
    	mView = view;
    }
    
	@Override
	public void processCommand(int command, Bundle data) {
		// State 1 is sent before the task starts, so the view always hears it ahead of any reply.
		ObserverUtil.notifyView(mView, command, 1, (Bundle) null);
		Controller.getInstance().execute(new NurseUIAsnTask(mResponseCallback, data, command));
	}

}
