/*
 * Converts between gender codes 0–2 and their Chinese labels. Each code is the label's index in
 * genderArray, so the array order must match the constants.
 */
package com.zenmevo.abase.util;

public class GenderUtil {
    public static final int UNKNOWN = 0;  //未知
    public static final int MALE = 1;     //男
    public static final int FEMALE = 2;   //女

    private static final String[] genderArray = new String[] {
            "未知",
            "男",
            "女"
    };

    public static String toString(int gender) {
        // Any other code, including a negative one, maps to the unknown label instead of indexing
        // out of bounds.
        if (gender == MALE || gender == FEMALE) {
            return genderArray[gender];
        } else {
            return genderArray[UNKNOWN];
        }
    }

    public static int toInt(String gender) {
        int result = UNKNOWN;
        if (!StrUtil.isEmpty(gender)) {
            for (int i = 0; i < genderArray.length; i++) {
                // Both sides are compared trimmed. An empty or unmatched label returns UNKNOWN.
                if (genderArray[i].trim().equals(gender.trim())) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }
}
