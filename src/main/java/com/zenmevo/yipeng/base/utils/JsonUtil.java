package com.zenmevo.yipeng.base.utils;

import com.google.gson.Gson;

public class JsonUtil {


    public static String getJsonString(Object obj) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(obj);
        return jsonStr;
    }

    /**
     * Unlike IParseUtils.parse, malformed JSON throws JsonSyntaxException here instead of
     * returning null.
     */
    public static Object getObject(String jsonStr, Class<?> cl) {
        Gson gson = new Gson();
        Object obj = gson.fromJson(jsonStr, cl);
        return obj;

    }
}
