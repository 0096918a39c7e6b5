/*
 * Converts objects to and from JSON with Gson, building a new default Gson on every call;
 * toJsonString only delegates to getJsonString.
 */
package com.zenmevo.abase.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {


    public static String getJsonString(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Returns Object, so callers must cast, and unlike parse a JsonSyntaxException from bad input
     * reaches the caller.
     */
    public static Object getObject(String jsonStr, Class<?> cl) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, cl);

    }

    public static String toJsonString(Object obj) {
        return getJsonString(obj);
    }

    /**
     * Malformed JSON gives null, as does a null or empty jsonStr.
     */
    public static <T> T parse(String jsonStr, Class<T> cl) {
        Gson gson = new Gson();
        T obj = null;
        try {
            obj = gson.fromJson(jsonStr, cl);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return obj;

    }
}
