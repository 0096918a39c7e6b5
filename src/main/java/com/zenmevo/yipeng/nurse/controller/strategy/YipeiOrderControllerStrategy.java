/*
 * Routes order-related nurse responses to three model singletons: YipeiOrderModel for order lists,
 * details and renewals, YipeiReceiveOrderModel for the order-grabbing centre, and
 * RenewServiceModel for renewal prices. Each handled case parses "result" with YpJsonUtil into its
 * bean and passes the needed part on, usually with requestCode and an id read from the request
 * bundle. Action-only codes are swallowed, and unknown codes fall through to
 * YipeiControllerStrategy.
 */
package com.zenmevo.yipeng.nurse.controller.strategy;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IControllerStrategy;
import com.zenmevo.base.bean.OrderDetailInfo;
import com.zenmevo.base.bean.OrderInfo;
import com.zenmevo.base.bean.ReceiveOrderDetailInfo;
import com.zenmevo.base.bean.ReceiveOrderInfo;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.nurse.bean.DistributeOrderEntity;
import com.zenmevo.yipeng.nurse.bean.OrderRenewInfo;
import com.zenmevo.yipeng.nurse.bean.OrderRenewTypeInfo;
import com.zenmevo.yipeng.nurse.bean.RenewListBean;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.nurse.model.RenewServiceModel;
import com.zenmevo.yipeng.nurse.model.YipeiOrderModel;
import com.zenmevo.yipeng.nurse.model.YipeiReceiveOrderModel;

/**
 * 医陪订单相关的策略，包含YipeiOrderModel,YipeiReceiveOrderModel,RenewServiceModel<br>
 */
public class YipeiOrderControllerStrategy implements IControllerStrategy {
	private YipeiOrderControllerStrategy() {
	}

	private static YipeiOrderControllerStrategy mInstance;

	public static YipeiOrderControllerStrategy getInstance() {
		if (mInstance == null) {
			mInstance = new YipeiOrderControllerStrategy();
		}

		return mInstance;
	}

	@Override
	public void handle(int requestCode, Bundle data) {

		String result = data.getString("result");
		OrderDetailInfo orderDetailInfo;
		switch (requestCode) {
		/** 获取订单详情 */
		case RequestKey.NURSE_GET_ORDER_DETAIL_CODE:
			orderDetailInfo = YpJsonUtil
					.parse(result, OrderDetailInfo.class);
			// Bundle keys are case-sensitive: this case reads "recordid" while the renewal cases
			// read "recordId", and Bundle.getLong returns 0 when the key is absent, so a
			// mismatched key gives id 0 without any error.
			long id = data.getLong("recordid");
			YipeiOrderModel.getInstance().updateOrderDetailInfo(requestCode,
					id, orderDetailInfo);
			break;
		/** 无需处理的接口返回 */
		case RequestKey.NURSE_RENEW_SERVICE_REMIND_PAY_CODE:
		// These only acknowledge an action; the response is dropped and, unlike the default
		// branch, not forwarded.
		case RequestKey.NURSE_RENEW_SERVICE_RENEW_CANCEL_CODE:
		case RequestKey.NURSE_NOTICE_CODE:
		case RequestKey.NURSE_RENEW_SERVICE_COMMIT_ORDER_CODE:
		case RequestKey.NURSE_ACCEPT_ORDER_CODE:
		case RequestKey.NURSE_ARRIVE_HOSPITAL_CODE:
			break;
		/** 订单列表 result: code,records */
		case RequestKey.YIPEI_GET_ORDER_LIST_CODE:
			OrderInfo model = YpJsonUtil.parse(result, OrderInfo.class);
			YipeiOrderModel.getInstance().updateOrderList(requestCode,
					model.getRecords());
			break;
		/** 抢单中心Model接口返回 */
		case RequestKey.NURSE_GET_RECEIVE_ORDER_LIST_CODE:
			ReceiveOrderInfo orderInfo = YpJsonUtil.parse(result,
					ReceiveOrderInfo.class);
			// One response updates two models: the order centre gets the whole bean, and the nurse
			// model gets the system-message count under the field name systemUnReadMessageCount.
			YipeiReceiveOrderModel.getInstance().updateOrderInfo(requestCode,
					orderInfo);
			// 更新侧滑栏的系统消息数量
			LoginNurseModel.getInstance().update(requestCode,
					"systemUnReadMessageCount", orderInfo.getSysMsgNum());

			break;
		/** 抢单中心详情 */
		case RequestKey.NURSE_GET_RECEIVE_ORDER_DETAIL_CODE:
			ReceiveOrderDetailInfo orderCenterInfo = YpJsonUtil.parse(result,
					ReceiveOrderDetailInfo.class);
			YipeiReceiveOrderModel.getInstance().updateOrder(requestCode,
					orderCenterInfo.getRecord());
			break;
		/** 医朋通知抢单中心有订单 */
		case RequestKey.NURSE_GET_DISTRIBUTEORDERLIST:
			DistributeOrderEntity bean = YpJsonUtil.parse(result,
					DistributeOrderEntity.class);
			// The distribute-order bean is stored as it is, without picking out a sub-field.
			YipeiReceiveOrderModel.getInstance().set_DistributeOrderBean(
					requestCode, bean);
			break;
		/** 获取续费列表 */
		case RequestKey.YIPEI_GET_ORDER_RENEW_LIST_CODE:
			RenewListBean renewListBean = YpJsonUtil.parse(result,
					RenewListBean.class);
			// The order id comes from the request under "recordId" and is passed alongside the
			// renewal list.
			long orderid = data.getLong("recordId");
			YipeiOrderModel.getInstance().setOrderRenewList(
					requestCode, orderid, renewListBean.getRenews());
			break;
		/** 续费详情 */
		case RequestKey.NURSE_GET_RENEW_SERVICE_DETAIL_CODE:
			OrderRenewInfo orderRenewInfo = YpJsonUtil.parse(result,
					OrderRenewInfo.class);
			long recordId = data.getLong("recordId");
			YipeiOrderModel.getInstance().updateOrderRenew(requestCode,
					recordId, orderRenewInfo.getRenew());
			break;
		/** 续费服务价格 */
		case RequestKey.NURSE_RENEW_SERVICE_TYPE_PRICE_CODE:
			OrderRenewTypeInfo renewTypePriceInfo = YpJsonUtil.parse(result,
					OrderRenewTypeInfo.class);
			// Unlike the other cases, no requestCode is passed; only the parsed price bean reaches
			// RenewServiceModel.
			RenewServiceModel.getInstance().set(renewTypePriceInfo);
			break;

		default:
			YipeiControllerStrategy.getInstance().handle(requestCode, data);
			break;
		}
	}
}
