/*
 * Sorts one device record into a status by the shares of the four posture times, testing DENGER
 * before ILL so the stricter rule wins.
 */
package com.zenmevo.yipeng.doctor.util;

import com.zenmevo.base.bean.ZenmeVoDevice;

/**
 * 根据一条设备记录里四种头部姿势（平视、低头、严重低头、仰头）的时长判断健康状态。
 */
public class PatientStatusJudgeUtil {

    public enum PatientStatus {
        HEALTH, ILL, DENGER, UNKNOW
    }

    /** 严重低头时长占比达到此值即为危险 */
    private static final float DENGER_LOW_HEAD_HEAVILY_RATE = 0.3F;
    /** 非平视（低头、严重低头、仰头）时长占比达到此值即为危险 */
    private static final float DENGER_BAD_POSTURE_RATE = 0.7F;
    /** 非平视时长占比达到此值即为不健康 */
    private static final float ILL_BAD_POSTURE_RATE = 0.4F;

    /**
     * 没有记录或总时长为 0 时为 UNKNOW。
     */
    public static PatientStatus judgeDeviceDate(ZenmeVoDevice device) {
        if (device == null) {
            return PatientStatus.UNKNOW;
        }
        int lookFront = device.getFlatviewTime();
        int lowHead = device.getLowheadTime();
        int lowHeadHeavily = device.getLowhead30Time();
        int raiseHead = device.getRiseheadTime();
        int total = lookFront + lowHead + lowHeadHeavily + raiseHead;
        // Also catches a negative sum, and keeps the divisions below from dividing by zero.
        if (total <= 0) {
            return PatientStatus.UNKNOW;
        }
        // E.g. times 50, 20, 10, 20: total 100, heavyRate 0.1 and badRate 0.5, so not DENGER, but
        // 0.5 ≥ 0.4 gives ILL.
        float heavyRate = lowHeadHeavily * 1F / total;
        float badRate = (lowHead + lowHeadHeavily + raiseHead) * 1F / total;
        if (heavyRate >= DENGER_LOW_HEAD_HEAVILY_RATE || badRate >= DENGER_BAD_POSTURE_RATE) {
            return PatientStatus.DENGER;
        }
        if (badRate >= ILL_BAD_POSTURE_RATE) {
            return PatientStatus.ILL;
        }
        return PatientStatus.HEALTH;
    }
}
