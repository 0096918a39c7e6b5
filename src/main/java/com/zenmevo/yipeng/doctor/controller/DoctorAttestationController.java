/*
 * Submits doctor qualification requests and reports progress to the view through a request_status
 * value in a copy of the bundle. processCommand sends status 1 under the command tag before
 * queuing the task. Each reply first sends 5; for 342 it then either stores the parsed result in
 * the model and sends 3, or sends 4 with an error message under tag 4 instead of the command tag.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.yipeng.base.Interface.IResponseCallback;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.yipeng.doctor.model.DoctorAttestationModel;
import com.zenmevo.yipeng.doctor.util.DoctorUIAsnTask;

/**
 * <pre>功能描述：医生资质认证的controller</pre>
 */
public class DoctorAttestationController implements IController{

	private IView mView;
	private DoctorAttestationModel mAboutGiftModel;
	public DoctorAttestationController(IView callback) {
		this.mView=callback;
		mAboutGiftModel = DoctorAttestationModel.getInstance();
	}
	
	private IResponseCallback mResponseCallback = new IResponseCallback() {
		
		// Transport failures send nothing, so the view's last status stays 1.
		@Override
		public void errorResponse(int tag, Bundle bundle) {
			
		}
		
		@Override
		public void response(int tag, Bundle bundle) {
			// Cloned so the status keys are not written into the bundle the task handed back.
			Bundle msg = (Bundle)bundle.clone();
			msg.putInt("request_status", 5);
			mView.sendMessage(tag, msg);
			switch (tag) {
				case 342:
					String strValue = bundle.getString("result");
					ResultEntity info = IParseUtils.parseResult(strValue);
					if(info != null){
						if(info.getErrorcode() == 0){
							msg.putInt("request_status",3);
							mView.sendMessage(tag, msg);
							mAboutGiftModel.setMinfo(tag,info);
						}else{
							msg.putInt("request_status", 4);
							msg.putString("error_message", info.getErrormsg());
							mView.sendMessage(4, msg);
						}
					}else{
						msg.putInt("request_status", 4);
						// When parsing fails, the raw result text is shown as the error message.
						msg.putString("error_message", strValue);
						mView.sendMessage(4, msg);
					}
					break;
			}
		}
	};

	@Override
	public void processCommand(int command, Bundle msg) {
		// The view gets a copy; the original msg goes to the task unchanged.
		Bundle bundle = (Bundle)msg.clone();
		bundle.putInt("request_status", 1);
		mView.sendMessage(command, bundle);
		Controller.getInstance().execute(
				new DoctorUIAsnTask(mResponseCallback, msg, command));
	}
}
