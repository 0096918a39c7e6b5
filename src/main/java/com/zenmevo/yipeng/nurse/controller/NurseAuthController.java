/*
 * Sends nurse authentication requests to the network layer and turns each reply into view messages
 * and model updates. processCommand first tells the view the request has started (request_status
 * 1), then hands the tag, the original bundle and the shared callback to NetworkUtil. When the
 * reply arrives, the callback parses the "result" JSON for that tag and stores some payloads in
 * singleton models. It reports success (status 3) under the request tag or failure (status 4)
 * under message 4, and finally notifies status 5 for every tag.
 */
package com.zenmevo.yipeng.nurse.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.NurseAuthDiagnosisInfoBean;
import com.zenmevo.base.bean.NurseAuthEscordInfoBean;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.model.NurseAuthDiagnosisModel;
import com.zenmevo.yipeng.nurse.model.NurseAuthModel;
import com.zenmevo.yipeng.nurse.model.NurseEscordAuthModel;

public class NurseAuthController implements IController {
	/**
	 * Shared by every request from this controller; the tag passed back selects how the "result"
	 * string is parsed.
	 */
	private ResponseCallback mResponseCallback = new ResponseCallback() {
		@Override
		public void response(int tag, Bundle data) {
			// Working on a clone means the status and error keys added below do not change the
			// bundle handed in by the network layer, while the view still receives every key that
			// bundle held.
			Bundle mData = (Bundle) data.clone();
			switch (tag) {
		 
			case RequestKey.NURSE_AUTH_DIAGNOSIS_INFO:// 证件信息页面
				String net_get_nurse_auth_info = data.getString("result");
				NurseAuthDiagnosisInfoBean netGetAuthInfoBean = YpJsonUtil.parseNurseAuthDiagnosisInfoBean(net_get_nurse_auth_info);
				if (netGetAuthInfoBean != null) {
					if (netGetAuthInfoBean.getErrorcode() == 0) {
						mData.putInt("request_status", 3);
						// The model is filled before the view is told, so a view that reads the
						// model on this message sees the new info.
						NurseAuthDiagnosisModel.getInstance().setmNurseAuthDiagnosisInfo(netGetAuthInfoBean.getInfo());
						mView.sendMessage(tag, mData);
					} else {
						mData.putInt("request_status", 4);
						mData.putString("error_message", netGetAuthInfoBean.getErrormsg());
						// Failures go out under message 4 rather than the request tag, so the view
						// tells them apart by that number and reads error_message from the bundle.
						mView.sendMessage(4, mData);	
					}
				} else {
					mData.putInt("request_status", 4);
					mData.putString("error_message", net_get_nurse_auth_info);
					mView.sendMessage(4, null);				
				}
				break;
			case RequestKey.NURSE_ESCORT_AUTH_CODE:
				String net_nurse_save_auth_basic_info = data.getString("result");
				ResultEntity netSaveAuthBasicInfo = YpJsonUtil.parseResult(net_nurse_save_auth_basic_info);
				if (netSaveAuthBasicInfo != null) {
					if (netSaveAuthBasicInfo.getErrorcode() == 0) {
						mData.putInt("request_status", 3);
						mView.sendMessage(tag, mData);
					} else {
						mData.putInt("request_status", 4);
						mData.putString("error_message", netSaveAuthBasicInfo.getErrormsg());
						mView.sendMessage(4, mData);
					}
				} else {
					mData.putInt("request_status", 4);
					mData.putString("error_message", net_nurse_save_auth_basic_info);
					mView.sendMessage(4, null);
				}
				break;
				
			case RequestKey.NURSE_AUTH_DIAGNOSIS:
				String net_nurse_auth_update_licence = data.getString("result");
				ResultEntity netNurseAuthUpdateLicence = YpJsonUtil.parseResult(net_nurse_auth_update_licence);
				if (netNurseAuthUpdateLicence != null) {
					if (netNurseAuthUpdateLicence.getErrorcode() == 0) {
						mData.putInt("request_status", 3);
					 
						mView.sendMessage(tag, mData);
					} else {
						mData.putInt("request_status", 4);
						mData.putString("error_message", netNurseAuthUpdateLicence.getErrormsg());
						mView.sendMessage(4, mData);
					}
				} else {
					mData.putInt("request_status", 4);
					mData.putString("error_message", net_nurse_auth_update_licence);
					mView.sendMessage(4, null);
				}

				break;
			case RequestKey.NURSE_RENZHENG_CODE:
				String net_nurse_auth_get_insurance_type = data.getString("result");
				ResultEntity netNurseAuthGetInsuranceType = YpJsonUtil.parseResult(net_nurse_auth_get_insurance_type);
				if (netNurseAuthGetInsuranceType != null) {
					if (netNurseAuthGetInsuranceType.getErrorcode() == 0) {
						mData.putInt("request_status", 3);
						mView.sendMessage(tag, mData);
						// Here the order is reversed: the view is told first, and the model is
						// updated afterwards with the whole parsed result.
						mNurseAuthModel.setMinfo(tag, netNurseAuthGetInsuranceType);
					} else {
						mData.putInt("request_status", 4);
						mData.putString("error_message", netNurseAuthGetInsuranceType.getErrormsg());
						mView.sendMessage(4, mData);
					}
				} else {
					mData.putInt("request_status", 4);
					mData.putString("error_message", net_nurse_auth_get_insurance_type);
					mView.sendMessage(4, null);
				}
				break;
			case RequestKey.NURSE_GET_ESCORTAUTH_INFOMATION_CODE:// 合作协议

				String net_nurse_auth_escrow_info = data.getString("result");
				NurseAuthEscordInfoBean netNurseAuthEscordInfoBean = YpJsonUtil.parseNurseAuthEscordInfoBean(net_nurse_auth_escrow_info);
				if (netNurseAuthEscordInfoBean != null) {
				 
					if (netNurseAuthEscordInfoBean.getErrorcode() == 0) {
						mData.putInt("request_status", 3);
						NurseEscordAuthModel.getInstance().setmNurseAuthEscordInfo(netNurseAuthEscordInfoBean.getDataInfo());
						mView.sendMessage(tag, mData);
					} else {
						mData.putInt("request_status", 4);
						mData.putString("error_message", netNurseAuthEscordInfoBean.getErrormsg());
						mView.sendMessage(4, mData);
					}
				} else {
					mData.putInt("request_status", 4);
					mData.putString("error_message", net_nurse_auth_escrow_info);
					mView.sendMessage(4, null);
				}
			 
				break;
			default:
				break;

			}
			// Reached after every case, including unknown tags that fall to default, so status 5
			// is sent for each reply.
			ObserverUtil.notifyView(mView, tag, 5);
		}
	};
	private IView mView;
	private NurseAuthModel mNurseAuthModel;

	public NurseAuthController(IView view) {
		this.mView = view;
		this.mNurseAuthModel = NurseAuthModel.getInstance();
	}

	@Override
	public void processCommand(int tag, Bundle data) {

		// The clone carries request_status 1 to the view, while the untouched original bundle goes
		// to the request, which keeps that key out of the request parameters.
		Bundle mData = (Bundle) data.clone();
		mData.putInt("request_status", 1);
		mView.sendMessage(tag, mData);
		NetworkUtil.getInstance().request(new RequestParam(tag, data, mResponseCallback));

	}

}
