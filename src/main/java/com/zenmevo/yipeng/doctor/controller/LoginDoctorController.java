/*
 * Sends doctor account requests (login, profile edits and the lookup lists used to fill those
 * edits) and reports each outcome to the view through ObserverUtil with a status. The status is 1
 * when a request is queued, 3 on success, 4 with a message on failure, and 5 after every reply.
 * Replies are sorted by command into three groups. Logins 140 and 141 store the doctor, the
 * activities and the phone number. The ten list commands are parsed into their own types and
 * stored in LoginDoctorModel or ListInfoModel. Any other command is treated as a profile edit, and
 * its new value is written into the stored doctor record.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.yipeng.app.model.AppModel;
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
import com.zenmevo.base.bean.StudyEntity;
import com.zenmevo.base.bean.WorkListInfo;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.base.model.ListInfoModel;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;

import java.util.List;

/**
 * <pre>功能描述：医生controller</pre>
 */
public class LoginDoctorController implements IController{

	private IView mView;
	
	public LoginDoctorController(IView callBack){
		this.mView = callBack;
	}
	
	@Override
	public void processCommand(int command, Bundle bundle) {
		// Status 1 goes out before the task is queued, so the view can show progress.
		ObserverUtil.notifyView(mView,command, 1, (Bundle) null);
		Controller.getInstance().execute(
				new DoctorUIAsnTask(mResponseCallback, bundle, command));
	}
	
	private IResponseCallback mResponseCallback = new IResponseCallback() {
		
		@Override
		public void errorResponse(int tag, Bundle bundle) {
		}
		
		@Override
		public void response(int command, Bundle bundle) {
			String strValue = bundle.getString("result");
			
			if(command == 140 ||
				command == 141	){//登录
				LoginInfo info = IParseUtils.parseLoginResult(strValue);
				if (info == null) {
					// An unparseable reply is passed to the view as the raw result text.
					ObserverUtil.notifyView(mView,command,4, strValue);
				} else {
					if (info.getErrorcode() == 0) {
						LoginDoctorModel.getInstance().setCybersquattingnum(info.getCybersquattingnum());
						LoginDoctorModel.getInstance().updateLoginDoctor(info.getDoctorinfo());// 存储登陆信息
						LoginDoctorModel.getInstance().updateActivity(info.getActivitys()); // 存储活动信息
						// Saves the phone number, taken from the reply's doctor info, under
						// "phone" in shared preferences.
						SharedPreferencesUtil.setValue(
								AppModel.getInstance().getAppContext(),
								"phone", info.getDoctorinfo()
										.getPhone());
						ObserverUtil.notifyView(mView,command,3, (Bundle) null);
					} else {
						ObserverUtil.notifyView(mView,command,4, info.getErrormsg());
					}
				}
			} else if(command != 186 && command != 187 && command != 221 && command != 222 &&
					command != 224 && command != 225 && command != 219 && command != 220 &&
					command != 218 && command != 223){//修改个人信息
				ResultEntity info = IParseUtils.parseResult(strValue);
				if (info == null) {
					ObserverUtil.notifyView(mView,command,4, strValue);
				} else {
					if (info.getErrorcode() == 0) {
						switch (command) {
						case 171:
							// These values come from the callback bundle next to "result", not
							// from the server reply; only 341 takes its value, the new head
							// picture, from the reply.
							LoginDoctorModel.getInstance().update(command, "birthday", bundle.getString("birthdaytime"));
							break;
						case 168:
							LoginDoctorModel.getInstance().update(command, "deparment", bundle.getString("twoDepartmentName"));
							break;
						case 163:
							LoginDoctorModel.getInstance().update(command, "email", bundle.getString("email"));
							break;
						case 172:
							LoginDoctorModel.getInstance().update(command, "gender", bundle.getString("gender"));
							break;
						case 169:
							LoginDoctorModel.getInstance().update(command, "hospital", bundle.getString("hospital"));
							break;
						case 170:
							LoginDoctorModel.getInstance().update(command, "jobtitle", bundle.getString("jobtitle"));
							break;
						case 164:
							LoginDoctorModel.getInstance().update(command, "name", bundle.getString("name"));
							break;
						case 341:
							LoginDoctorModel.getInstance().update(command,"headpic",info.getHeadpic());
							break;
						case 165:
							LoginDoctorModel.getInstance().update(command,"intro",bundle.getString("intro"));
							break;
						case 166:
							LoginDoctorModel.getInstance().update(command,"interest",bundle.getString("interest"));
							break;
						case 167:
							LoginDoctorModel.getInstance().update(command,"description",bundle.getString("description"));
							break;
						}
						ObserverUtil.notifyView(mView,command,3, (Bundle) null);
						
					} else {
						ObserverUtil.notifyView(mView,command,4, info.getErrormsg());
					}
					
				}
				
			}else{
				IInfo info = null;
				switch (command) {
				// 221 and 222 both parse into DepartmentInfo.
				case 221:
					info = (IInfo) IParseUtils.parse(strValue, DepartmentInfo.class);
					break;
				case 222:
					info = (IInfo) IParseUtils.parse(strValue, DepartmentInfo.class);
					break;
				case 223:
					info = (IInfo) IParseUtils.parse(strValue, JobInfo.class);
					break;
				case 224:
					info = (IInfo) IParseUtils.parse(strValue, CityInfo.class);
					break;
				case 225:
					info = (IInfo) IParseUtils.parse(strValue, HospitalInfo.class);
					break;
				case 186:
					info = (IInfo) IParseUtils.parse(strValue, WorkListInfo.class);
					break;
				case 187:
					info = (IInfo) IParseUtils.parse(strValue, StudyEntity.class);
					break;
				case 218:
					 info = (IInfo) IParseUtils.parse(strValue, ProvinceInfo.class);
					 break;
				case 219:
					 info = (IInfo) IParseUtils.parse(strValue, SchoolInfo.class);
					 break;
				case 220:
					 info = (IInfo) IParseUtils.parse(strValue, SpecialtyInfo.class);
					 break;
				}
				// Each of the ten list commands has a case above, so null here means the reply
				// could not be parsed.
				if(info == null)
					ObserverUtil.notifyView(mView,command,4, strValue);
				else if(info.getErrorcode() !=0){
					ObserverUtil.notifyView(mView,command,4, info.getErrormsg());
				}else{
					// Work and education lists go to the doctor record; the other eight lists go
					// to the shared ListInfoModel, keyed by command.
					if(186 == command){
						LoginDoctorModel.getInstance().updateWorkList(command, (List)info.getList());
					}else if(187 == command){
						LoginDoctorModel.getInstance().updateEducationList(command, (List)info.getList());
					}else{
						ListInfoModel.getInstance().update(command, info.getList());
					}
					ObserverUtil.notifyView(mView,command,3, (Bundle) null);
				}
			}
			// Sent after every reply that reaches this callback, success or failure, so the view
			// can end its loading state.
			ObserverUtil.notifyView(mView,command,5, (Bundle) null);
		}
	};

}
