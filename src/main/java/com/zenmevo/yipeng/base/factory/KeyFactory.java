/*
 * Joins numbers and strings with underscores to form lookup keys.
 */
package com.zenmevo.yipeng.base.factory;

public class KeyFactory {
    /**
     * Java picks the fixed overloads for two or four ints, so this one runs for other counts. It
     * adds a trailing underscore: (1, 2, 3) gives "1_2_3_", and null or no arguments gives "".
     */
    public static String create(int ... keys){

        String result = "";
        if(keys != null){
            for(int i = 0; i < keys.length; i++){
                result += keys[i] + "_";
            }
        }

        return result;
    }

    public static String create (int loginID, int loginType){

        return loginID + "_" + loginType;
    }

    public static String create (int loginID, int loginType, String chatID, int chatType){

        return loginID + "_" + loginType + "_" + chatID + "_" + chatType;
    }

    public static String create (int loginID, int loginType, int friendID, int friendType){

        return loginID + "_" + loginType + "_" + friendID + "_" + friendType;
    }
}
