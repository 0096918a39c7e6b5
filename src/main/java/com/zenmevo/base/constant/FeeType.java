/*
 * Fee-type codes for a PatientFriendDB entry, with helpers that decide whether the entry counts as
 * fee-paying and that render its fee label into a TextView. getFeeTypeDescription takes a
 * localized label from resources. Platform 3 gets a fixed private-doctor string, and any other
 * platform gets the fee_type_list entry at the fee-type index. updateFeeTypeTextView uses that
 * label and the fee type to show a red or gray marker or to hide the view.
 */
package com.zenmevo.base.constant;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.R;

public class FeeType {
	public static final int NO_FEE = 0;// 不收费
	public static final int WEEK = 1;// 按周收费
	public static final int MONTH = 2;// 按月收费
	public static final int BY_TIME = 3;// 按次收费(12086)
	public static final int PLUS = 4;
	public static final int ACCOMPANYING = 5;// 按次收费（陪诊）
	public static final int RENEW_ACCOMPANYING = 6;// 按次续费（陪诊）
	public static final int RENEW_REGISTRATION = 7;// 按次续费（挂号）
	public static final int RENEW_HOME = 8;
	public static final int JKGJ = 9;// 健康管家（服务类型）
	public static final int PHONE_CONSULT = 10;// 电话咨询（服务类型）

	public static final int PRIVATE_DOCTOR = 50;// 私人医生
	public static final int ERROR = -1;// 错误
	public static final int ALL = 100;

	public final static int FEE = 99;// 收费标记

	/**
	 * Platform HOME_DOCTOR (2) never counts; otherwise only NO_FEE (0) and ERROR (-1) are free, so
	 * PRIVATE_DOCTOR (50), FEE (99) and ALL (100) return true.
	 */
	public static boolean isFeeType(PatientFriendDB patientFriend) {
		int platform = patientFriend.getPlatform();
		// 家庭医生平台的患者不算收费
		if (PatientPlatform.HOME_DOCTOR == platform) {
			return false;
		}
		int feeType = patientFriend.getFeeType();
		if (FeeType.NO_FEE == feeType || FeeType.ERROR == feeType) {
			return false;
		}
		return true;
	}

	public static String getFeeTypeDescription(Context context,
			PatientFriendDB patientFriend) {
		String feeTypeDescription = "";
		// 3 equals PatientPlatform.PRIVATE_DOCTOR_HEALTH_GROUP, and that platform gets this label
		// whatever its fee type.
		if (patientFriend.getPlatform() == 3) {// 私人医生
			feeTypeDescription = context.getResources().getString(
					R.string.private_doctor);
		} else {
			int feeType = patientFriend.getFeeType();
			String[] feeTypeArray = context.getResources().getStringArray(
					R.array.fee_type_list);
			// A negative or too large fee type, such as ERROR (-1), leaves the empty string
			// instead of throwing.
			if (feeType >= 0 && feeType < feeTypeArray.length) {
				feeTypeDescription = feeTypeArray[feeType];
			}
		}
		return feeTypeDescription;
	}

	@SuppressWarnings("deprecation")
	public static void updateFeeTypeTextView(Context context,
			PatientFriendDB patient, TextView tvFeeType) {

		String feeTypeDescription = getFeeTypeDescription(context, patient);

		// An empty label hides the view before the fee type is checked; platform 3 with fee type 0
		// has a label, so it reaches the switch and shows gray.
		if (!StrUtil.isEmpty(feeTypeDescription)) {
			switch (patient.getFeeType()) {
			case WEEK:
			case MONTH:
			case BY_TIME:
			case PLUS:
			case ACCOMPANYING:
			case RENEW_ACCOMPANYING:
			case RENEW_REGISTRATION:
			case RENEW_HOME:
			case JKGJ:
			case PHONE_CONSULT:
				tvFeeType.setBackgroundResource(R.drawable.mark_red_icon);
				tvFeeType.setText(feeTypeDescription);
				tvFeeType.setVisibility(View.VISIBLE);
				break;
			// PRIVATE_DOCTOR (50) hides the view even when a label exists.
			case PRIVATE_DOCTOR:
				tvFeeType.setVisibility(View.GONE);
				break;
			default:
				tvFeeType.setBackgroundResource(R.drawable.mark_gray_icon);
				tvFeeType.setText(feeTypeDescription);
				tvFeeType.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			tvFeeType.setVisibility(View.GONE);
		}
	}
}
