/*
 * Defines int fee-type codes for patient friends and turns a PatientFriendDB's platform and fee
 * type into a label. getFeeTypeDescription chooses a private-doctor string for platform 3, and
 * otherwise indexes the fee_type_list string array by fee type. updateFeeTypeTextView uses that
 * label to hide the TextView, or to show it on a red background for codes 1 to 10 and a gray one
 * otherwise. isFeeType separately answers whether a friend is charged.
 */
package com.zenmevo.yipeng.base.constant;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.utils.StringUtils;

public class FeeType {
    public static final int ERROR = -1;
    public static final int NO_FEE = 0;

    // 以下为收费类型
    public static final int FEE = 99;// 不是免费的都是收费
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int BY_TIME = 3;
    public static final int PLUS = 4;
    public static final int ACCOMPANYING = 5; // 导诊
    public static final int RENEW_ACCOMPANYING = 6;
    public static final int RENEW_REGISTRATION = 7;
    public static final int RENEW_HOME = 8;
    public static final int JKGJ = 9;
    public static final int PHONE_CONSULT = 10;

    // 为了跟免费、收费区分开，值设定比较大
    public static final int PRIVATE_DOCTOR = 50;

    // 专为讨论组中使用，非与病友有关
    public static final int ALL = 100;

    public static boolean isFeeType(PatientFriendDB patientFriendDB) {
        // Charged means the platform is not 2, the value of PatientPlatform.HOME_DOCTOR, and the
        // fee type is neither NO_FEE nor ERROR. For example, platform 1 with fee type 3 gives
        // true, while platform 2 gives false whatever the fee type.
        if (2 != patientFriendDB.getPlatform() && NO_FEE != patientFriendDB.getFeeType() && ERROR != patientFriendDB.getFeeType()) {
            return true;
        } else {
            return false;
        }
    }

    public static String getFeeTypeDescription(Context context, PatientFriendDB patientFriendDB) {
        String patientFeeTypeDescription = "";
        // Platform is checked first, so a friend on platform 3 gets the private-doctor label
        // whatever its fee type.
        if (PatientPlatform.PRIVATE_DOCTOR_HEALTH_GROUP == patientFriendDB.getPlatform()) {
            patientFeeTypeDescription = context.getResources().getString(R.string.private_doctor);
        } else {
            int patientFeeType = patientFriendDB.getFeeType();
            String[] patientFeeTypes = context.getResources().getStringArray(R.array.fee_type_list);
            // ERROR (-1) and any code at or past the array length fall through and keep the empty
            // string instead of throwing.
            if (patientFeeType >= 0 && patientFeeType < patientFeeTypes.length) {
                patientFeeTypeDescription = patientFeeTypes[patientFeeType];
            }
        }

        return patientFeeTypeDescription;
    }

    // 病友列表和讨论组的收费类型控件显示处理
    public static void updateFeeTypeTextView(Context context, PatientFriendDB patientFriendDB, TextView feeTypeTextView) {
        String feeTypeDescription = getFeeTypeDescription(context, patientFriendDB);
        // An empty label hides the view, so an out-of-range fee type on any platform other than 3
        // shows nothing.
        if (!StringUtils.isEmpty(feeTypeDescription)) {
            switch (patientFriendDB.getFeeType()) {
                // PRIVATE_DOCTOR hides the view even though a label was found.
                case FeeType.PRIVATE_DOCTOR:
                    feeTypeTextView.setVisibility(View.GONE);
                    break;

                case FeeType.WEEK:
                case FeeType.MONTH:
                case FeeType.BY_TIME:
                case FeeType.PLUS:
                case FeeType.ACCOMPANYING:
                case FeeType.RENEW_ACCOMPANYING:
                case FeeType.RENEW_REGISTRATION:
                case FeeType.RENEW_HOME:
                case FeeType.JKGJ:
                case FeeType.PHONE_CONSULT:
                    feeTypeTextView.setBackgroundResource(R.drawable.mark_red_icon);
                    feeTypeTextView.setText(feeTypeDescription);
                    feeTypeTextView.setVisibility(View.VISIBLE);
                    break;

                // Gray covers NO_FEE, FEE, ALL and any other code with a non-empty label,
                // including platform-3 friends whose fee type is not in the red list.
                default:
                    feeTypeTextView.setBackgroundResource(R.drawable.mark_gray_icon);
                    feeTypeTextView.setText(feeTypeDescription);
                    feeTypeTextView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            feeTypeTextView.setVisibility(View.GONE);
        }

    }
}
