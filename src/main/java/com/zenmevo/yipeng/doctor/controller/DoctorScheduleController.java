/*
 * Turns a doctor's schedule requests into background tasks, and their replies into view messages
 * and model bundles. processCommand sends a start status to the view and runs a DoctorUIAsyncTask
 * on the shared thread pool. The task calls mIResponseCallback.response with the message type and
 * a bundle holding the raw server reply. The callback parses the reply for each message type,
 * fills mBundle through the send helpers, stores it in DoctorScheduleModel and then sends a finish
 * status. For the fetch-all type, setScheduleDB instead caches the parsed schedules in the
 * database, removes cached rows whose ids the server lists as deleted, and notifies the view.
 */
package com.zenmevo.yipeng.doctor.controller;

import com.zenmevo.base.network.RequestKey;
import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.bean.ScheduleInfo;
import com.zenmevo.yipeng.base.bean.db.ScheduleEntityDB;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.yipeng.base.common.http.ThreadManagerCenter;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.doctor.model.DoctorScheduleModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DoctorScheduleController implements IController {
	private IView mView;
	private DoctorScheduleModel mDoctorScheduleModel;
	/**
	 * Shared by the callback and the send helpers. Each helper replaces it with a new Bundle, so
	 * anything put into it before a helper call is lost.
	 */
	private Bundle mBundle;
	/**
	 * Kept as a field because setScheduleDB reads the parsed list and delete ids after case DOCTOR_GET_SCHEDULE_CODE
	 * has stored them.
	 */
	private ScheduleInfo parseAllSchedule; 

	public DoctorScheduleController(IView iView) {
		mView = iView;
		mDoctorScheduleModel = DoctorScheduleModel.getInstance();
	}

	/**
	 * Handles replies for four message types only; any other type sends nothing, not even a finish
	 * status.
	 */
	IResponseCallback mIResponseCallback = new IResponseCallback() {
		private String result;
		private ResultEntity parseResult;
		@Override
		public void response(int msgType, Bundle b) {
			switch (msgType) {
			case 41:
				if (b != null) {
					result = b.getString("result", null);
					parseResult = IParseUtils.parseResult(result);
					// A null parse result means the reply could not be read; the view then gets
					// the "wrong" status plus a finish, and the model is not updated.
					if (parseResult != null ) {
						// 错误码 5005 也按成功处理
						if (parseResult.getErrorcode() == 0 || parseResult.getErrorcode() == 5005) {
							// 当请求成功时：
							sendSuccess();
							// The put comes after sendSuccess because that helper replaces
							// mBundle; the model receives status 3 together with the raw reply.
							mBundle.putString("result", result);
							mDoctorScheduleModel.setBundle(msgType, mBundle);
						} else {
							// 当请求失败时：
							sendFail();
							// Overwrites the "fail" string that sendFail stored, so the model gets
							// status 4 with the raw reply instead of "fail".
							mBundle.putString("result", result);
							mDoctorScheduleModel.setBundle(msgType, mBundle);
						}
						// sendFinish swaps in a new bundle, so the bundle already handed to the
						// model keeps its status and is not changed to 5.
						sendFinish(msgType);
					}else {
						sendWrong();
						sendFinish(msgType);
						return;
					}
				}
				break;
				// 获取所有日程的接口
			case RequestKey.DOCTOR_GET_SCHEDULE_CODE:
				if (b != null) {
					result = b.getString("result", null);
					parseAllSchedule = IParseUtils.parseAllSchedule(result);
					if (parseAllSchedule != null ) {
						// On error code 0 no bundle goes to the model here; setScheduleDB sends
						// status 3 to the view itself, and the finish follows.
						if (parseAllSchedule.getErrorcode() == 0) {
							// 当请求成功时：
							setScheduleDB();
						} else {
							// 当请求失败时：
							sendFail();
							mBundle.putString("result", result);
							mDoctorScheduleModel.setBundle(msgType, mBundle);
						}
						sendFinish(msgType);
					}else {
						sendWrong();
						sendFinish(msgType);
						return;
					}
				}
				break;
				// 修改日程的接口
			case 137:
				 
				if (b != null) { 
					result = b.getString("result", null);
					GKLog.e("look for bundle's info ",b.getString("result")+"<<<<<<<<<<<<<<<<<");
					GKLog.e("look for bundle's info ",result+"<<<<<<<<<<<<<<<<<");
					parseResult = IParseUtils.parseResult(result);
					// Unlike the other result cases, an error code of -1 is routed to sendWrong as
					// if parsing had failed, and 5005 counts as a failure.
					if (parseResult != null && parseResult.getErrorcode() != -1) {
						if (parseResult.getErrorcode() == 0) {
							// 当请求成功时：
							sendSuccess();
							GKLog.e("查看次数", "DOCTOR_ADD_SCHEDULE_CODEcode = 0");
							mBundle.putString("result", result);
							mDoctorScheduleModel.setBundle(msgType, mBundle);
						} else {
							// 当请求失败时：
							sendFail();
							mBundle.putString("result", result);
							mDoctorScheduleModel.setBundle(msgType, mBundle);
						}
						sendFinish(msgType);
					}else {
						sendWrong();
						sendFinish(msgType);
						return;
					}
				}
				break;
			case RequestKey.DOCTOR_DELETE_SCHEDULE_CODE:
				if (b != null) { 
					result = b.getString("result", null);
					parseResult = IParseUtils.parseResult(result);
					if (parseResult != null ) {
						// 错误码 5005 也按成功处理
						if (parseResult.getErrorcode() == 0 || parseResult.getErrorcode() == 5005) {
							// 当请求成功时：
							sendSuccess();
							mBundle.putString("result", result);
							mDoctorScheduleModel.setBundle(msgType, mBundle);
						} else {
							// 当请求失败时：
							sendFail();
							mBundle.putString("result", result);
							mDoctorScheduleModel.setBundle(msgType, mBundle);
						}
						sendFinish(msgType);
					}else {
						sendWrong();
						sendFinish(msgType);
						return;
					}
				}
				break;
				
			default:
				break;
			}
		}

		@Override
		public void errorResponse(int msgType, Bundle b) {

		}
	};

	@Override
	public void processCommand(int msgType, Bundle bundle) {
		// The start status is sent on the calling thread before the task is queued.
		sendStart(msgType);
		// 交给线程池执行请求
		ThreadManagerCenter.getInstance().execute(
				new DoctorUIAsyncTask(mIResponseCallback, bundle, msgType));
	}
	/**
	 * Sends status 1 under the request's own message type.
	 */
	private void sendStart(int messageID) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 1);
		mView.sendMessage(messageID, mBundle);
	}

	private void sendFinish(int messageID) {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 5);
		mView.sendMessage(messageID, mBundle);
	}

	/**
	 * Only prepares mBundle with status 3; each caller decides whether the bundle goes to the
	 * model or to the view.
	 */
	private void sendSuccess() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 3);
	}

	private void sendFail() {
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
		mBundle.putString("result", "fail");
	}
	/**
	 * Unlike the other helpers, this one sends under message id 4 rather than the request's
	 * message type, with result "wrong".
	 */
	private void sendWrong(){
		mBundle = new Bundle();
		mBundle.putInt("request_status", 4);
		mBundle.putString("result", "wrong");
		mView.sendMessage(4, mBundle);
	}  
	/**
	 * Runs only when the fetch-all reply has error code 0. Any exception thrown here is caught and
	 * printed; the view then gets no status 3 message, but the caller still sends the finish.
	 */
	private void setScheduleDB() {
		try {
			List<ScheduleEntityDB> scheduls = new ArrayList<ScheduleEntityDB>();
			List<ScheduleEntityDB> entityDBs = new ArrayList<ScheduleEntityDB>();
			List<ScheduleInfo.ScheduleEntity> mList = parseAllSchedule.getSchedulelist();
			GKLog.e("查看数据mList", mList+"================");
			//解析数据添加到普通集合
			if (mList != null && mList.size() > 0) {
				for (int i = 0; i < mList.size(); i++) {
					ScheduleEntityDB schedule = new ScheduleEntityDB();
					// Every cached row is tagged with the logged-in doctor's id, which is read
					// once per entry.
					schedule.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
					schedule.setSid(mList.get(i).getScheduleid());
					schedule.setClientid(mList.get(i).getClientid());
					schedule.setClientname(mList.get(i).getClientname());
					schedule.setTitle(mList.get(i).getTitle());
					schedule.setScheduletype(mList.get(i).getScheduletype());
					schedule.setRedmineme(mList.get(i).getRedmineme());
					schedule.setRedmineclient(mList.get(i).getRedmineclient());
					// The stored schedule time comes from the entry's creation time, while the
					// date fields below come from getDay.
					schedule.setScheduletime(mList.get(i).getCreationtime());
					schedule.setRedminetimetype(mList.get(i).getRedminetimetype());
					schedule.setRemark(mList.get(i).getRemark());
					// getDay is a millisecond value (it also feeds setTimeInMillis), and
					// DateFormat.format accepts it as a Number. Month and day are zero-padded, so
					// the ninth day gives "09" in both the date string and the day field.
					schedule.setDate(new SimpleDateFormat("yyyy年MM月dd日")
							.format(mList.get(i).getDay()));
					schedule.setTime(mList.get(i).getTime());
					schedule.setYearMonth(new SimpleDateFormat("yyyy-MM")
							.format(mList.get(i).getDay()));
					schedule.setYear(new SimpleDateFormat("yyyy")
					.format(mList.get(i).getDay()));
					schedule.setMonth(new SimpleDateFormat("MM")
					.format(mList.get(i).getDay()));
					schedule.setDay(new SimpleDateFormat("dd")
					.format(mList.get(i).getDay()));
					// The weekday comes from getDay, like the date fields. DAY_OF_WEEK runs
					// from 1 (Sunday) to 7 (Saturday).
					Calendar calendar = Calendar.getInstance();  
					calendar.setTimeInMillis(mList.get(i).getDay());  
					int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); 
					schedule.setWeek(Utils.weekDay(dayOfWeek));
					scheduls.add(schedule);
				}
				//将日程缓存到数据库 
				DBFactory.savaSchedule(scheduls);
			}
			// 从数据库中查询今天以后的日程
			entityDBs = DBFactory.findAllAfterTodaySchedule();
			// 删除缓存中服务器已删除的日程
			if (entityDBs != null && entityDBs.size() != 0) {
				// Only cached schedules from today onward are compared. Each delete id that
				// matches a cached sid removes that row. An empty cache skips the pass even when
				// delete ids are present.
				for (int i = 0; i < parseAllSchedule.getDeleteids().size(); i++) {
					for (int j = 0; j < entityDBs.size(); j++) {
						if (parseAllSchedule.getDeleteids().get(i).intValue() == entityDBs.get(j).getSid()) {
							DBFactory.DeleteSchedule(entityDBs.get(j).getSid());
						}
					}
				}
			}
			// 通知界面
			sendSuccess();
			// The success bundle goes straight to the view here; for this type the model is given
			// no bundle.
			mView.sendMessage(RequestKey.DOCTOR_GET_SCHEDULE_CODE,mBundle);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
