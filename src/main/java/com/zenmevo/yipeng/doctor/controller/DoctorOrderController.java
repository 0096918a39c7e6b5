/*
 * Sends order commands to the network and reports each reply to the view through request_status
 * values in cloned bundles. Before parsing anything, the callback reports finish (5). Then, for
 * the four handled actions, it parses the result into the matching bean and sends success (3) or
 * failure (4). On success, three of them also store the bean in the DoctorOrderModel singleton.
 * Unknown actions get only the finish message.
 */
package com.zenmevo.yipeng.doctor.controller;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.Interface.ResponseCallback;
import com.zenmevo.base.bean.DoctorOrderDetailBean;
import com.zenmevo.base.bean.DoctorOrderListBean;
import com.zenmevo.base.bean.EndTelephoneCounselingBean;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.NetworkUtil;
import com.zenmevo.base.network.RequestParam;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.doctor.model.DoctorOrderModel;

public class DoctorOrderController implements IController {

	private IView mIView;

	public DoctorOrderController(IView iView) {
		this.mIView = iView;
	}

	@Override
	public void processCommand(int userAction, Bundle params) {
		// A null bundle is replaced so the status key can be added; otherwise the caller's own
		// bundle is changed in place and sent both to the view and with the request.
		if (params == null) {
			params = new Bundle();
		}
		params.putInt("request_status", 1);
		mIView.sendMessage(userAction, params);
		NetworkUtil.getInstance().request(new RequestParam(userAction, params, mResponseCallback));
	}

	private ResponseCallback mResponseCallback = new ResponseCallback() {

		@Override
		public void response(int userAction, Bundle params) {
			// the finish status is reported before the parsed result
			Bundle bundle = (Bundle) params.clone();
			bundle.putInt("request_status", 5);
			mIView.sendMessage(userAction, bundle);
			String result = bundle.getString("result");
			switch (userAction) {
			case 91:
				DoctorOrderListBean parseDoctorOrderListBean = YpJsonUtil.parse_DoctorOrderListBean(result);
				bundle = (Bundle) params.clone();
				if (parseDoctorOrderListBean != null) {
					if (parseDoctorOrderListBean.getErrorcode() == 0) {
						bundle.putInt("request_status", 3);
						// The success message goes out before the bean is stored in the model.
						mIView.sendMessage(userAction, bundle);
						DoctorOrderModel.getInstance().setDoctorOrderListBean(parseDoctorOrderListBean,
								userAction);
					} else {
						bundle.putInt("request_status", 4);
						bundle.putString("error_message", parseDoctorOrderListBean.getErrormsg());
						mIView.sendMessage(userAction, bundle);
					}
				} else {
					// A null bean means the body could not be parsed; localFail 6 marks this local
					// failure, and the raw result text is sent as the error message.
					bundle.putInt("request_status", 4);
					bundle.putInt("localFail", 6);
					bundle.putString("error_message", result);
					mIView.sendMessage(userAction, bundle);
				}
				break;

			case 276:
				DoctorOrderDetailBean parse_DoctorOrderDetailBean = YpJsonUtil.parse_DoctorOrderDetailBean(result);
				bundle = (Bundle) params.clone();
				if (parse_DoctorOrderDetailBean != null) {
					if (parse_DoctorOrderDetailBean.getErrorcode() == 0) {
						bundle.putInt("request_status", 3);
						mIView.sendMessage(userAction, bundle);
						DoctorOrderModel.getInstance().set_DoctorOrderDetailBean(parse_DoctorOrderDetailBean,
								userAction);
					} else {
						bundle.putInt("request_status", 4);
						bundle.putString("error_message", parse_DoctorOrderDetailBean.getErrormsg());
						mIView.sendMessage(userAction, bundle);
					}
				} else {
					bundle.putInt("request_status", 4);
					bundle.putInt("localFail", 6);
					bundle.putString("error_message", result);
					mIView.sendMessage(userAction, bundle);
				}
				break;
			case 294:
				// Only the error code matters for this action, so nothing is stored in the model.
				ResultEntity parseResult = YpJsonUtil.parseResult(result);
				bundle = (Bundle) params.clone();
				if (parseResult != null) {
					if (parseResult.getErrorcode() == 0) {
						bundle.putInt("request_status", 3);
						mIView.sendMessage(userAction, bundle);
					} else {
						bundle.putInt("request_status", 4);
						bundle.putString("error_message", parseResult.getErrormsg());
						mIView.sendMessage(userAction, bundle);
					}
				} else {
					bundle.putInt("request_status", 4);
					bundle.putInt("localFail", 6);
					bundle.putString("error_message", result);
					mIView.sendMessage(userAction, bundle);
				}
				break;
			case 296:
				// Uses the generic parser with the bean class instead of a dedicated parse method
				// like the cases above.
				EndTelephoneCounselingBean parse = YpJsonUtil.parse(result, EndTelephoneCounselingBean.class);
				bundle = (Bundle) params.clone();
				if (parse != null) {
					if (parse.getErrorcode() == 0) {
						bundle.putInt("request_status", 3);
						mIView.sendMessage(userAction, bundle);
						DoctorOrderModel.getInstance().set_EndTelephoneCounselingBean(parse, userAction);
					} else {
						bundle.putInt("request_status", 4);
						bundle.putString("error_message", parse.getErrormsg());
						mIView.sendMessage(userAction, bundle);
					}
				} else {
					bundle.putInt("request_status", 4);
					bundle.putInt("localFail", 6);
					bundle.putString("error_message", result);
					mIView.sendMessage(userAction, bundle);
				}
				break;
			default:
				break;
			}
		}
	};
}
