/*
 * Calendar arithmetic with no state; getDaysOfMonth takes the flag that isLeapYear returns.
 */
package com.zenmevo.yipeng.base.utils;

/**
 * 日历计算：闰年判断、某月的天数
 */
public class SpecialCalendar {

    /**
     * 是否为闰年
     */
    public boolean isLeapYear(int year) {
        // Gregorian rule: 1900 is not leap because it divides by 100, 2000 is because it divides
        // by 400.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 某月的总天数，month 为 1 到 12
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 2:
                return isLeapyear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            // Any month other than 2, 4, 6, 9 or 11, including values outside 1 to 12, gives 31.
            default:
                return 31;
        }
    }
}
