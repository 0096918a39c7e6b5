/*
 * Fetches the doctor's income details, whether a payment password has been verified, and the
 * withdrawal card list. processCommand reports status 1 and sends the request with
 * mResponseCallback. The callback stores parsed data in the DoctorIncomModel singleton and reports
 * 3, or reports 4 with the server message on errorcode other than 0. It closes with status 5
 * except where parsing fails.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.BankListInfo;
import com.zenmevo.base.bean.DocIncomInfo;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.DoctorIncomModel;

public class DoctorIncomController implements IController {

	private IView mIView;
	private DoctorIncomModel mDoctorIncomModel;

	public DoctorIncomController(IView iView) {
		this.mIView = iView;
		mDoctorIncomModel = DoctorIncomModel.getInstance();
	}

	@Override
	public void processCommand(int request_code, Bundle bundle) {
		// A null bundle is replaced so RequestParam always gets one.
		if (bundle == null) {
			bundle = new Bundle();
		}
		// 1: request started
		ObserverUtil.notifyView(mIView, request_code, 1);
		NetworkUtil.getInstance().request(new RequestParam(request_code, bundle, mResponseCallback));
	}

	// Status codes sent to the view: 3 success, 4 failure, 5 request finished
	ResponseCallback mResponseCallback = new ResponseCallback() {

		@Override
		public void response(int request_code, Bundle bundle) {
			// A missing "result" reaches the parsers as null.
			String result = bundle.getString("result", null);
			switch (request_code) {
				case RequestKey.DOCTOR_GET_INOCME_CODE:// 收入明细
					DocIncomInfo mDocIncomInfo = YpJsonUtil.parseDocIncomInfo(result);
					if (mDocIncomInfo == null) {
						ObserverUtil.notifyView(mIView, request_code, 4, result);
						// Returning here skips the closing status 5, so for an unparsable reply
						// the view gets 4 and nothing after it; the same holds in the other two
						// cases.
						return;
					} else {
						if (mDocIncomInfo.getErrorcode() == 0) {
							// The model is filled before status 3 goes out, so the new data is
							// already stored when the view hears of success.
							mDoctorIncomModel.set(request_code, mDocIncomInfo);
							ObserverUtil.notifyView(mIView, request_code, 3);
						} else {
							// 错误信息
							ObserverUtil.notifyView(mIView, request_code, 4, mDocIncomInfo.getErrormsg());
						}
					}
					break;
				case RequestKey.DOCTOR_VERIFY_PASSWORD_CODE:// 获得是否第一次设置支付密码
					ResultEntity mResultEntity = YpJsonUtil.parse(result, ResultEntity.class);
					if (mResultEntity == null) {
						ObserverUtil.notifyView(mIView, request_code, 4, result);
						return;
					} else {
						if (mResultEntity.getErrorcode() == 0) {
							// Only the isverify value is stored, not the whole entity.
							mDoctorIncomModel.setIsVerify(request_code, mResultEntity.getIsverify());
							ObserverUtil.notifyView(mIView, request_code, 3);
						} else {
							// 错误信息；
							ObserverUtil.notifyView(mIView, request_code, 4, mResultEntity.getErrormsg());
						}
					}
					break;
				case RequestKey.DOCTOR_GET_BANK_LIST_CODE:// 获得提现卡列表
					BankListInfo mResultEntity1 = YpJsonUtil.parse(result, BankListInfo.class);
					if (mResultEntity1 == null) {
						ObserverUtil.notifyView(mIView, request_code, 4, result);
						return;
					} else {
						if (mResultEntity1.getErrorcode() == 0) {
							// The card list goes through the same set method as the income
							// details, told apart only by request_code.
							mDoctorIncomModel.set(request_code, mResultEntity1);
							ObserverUtil.notifyView(mIView, request_code, 3);
						} else {
							// 错误信息
							ObserverUtil.notifyView(mIView, request_code, 4, mResultEntity1.getErrormsg());
						}
					}
					break;
			}
			// 结束传输
			ObserverUtil.notifyView(mIView, request_code, 5);
		}
	};
}
