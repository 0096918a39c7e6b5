/*
 * toString writes the runtime object, subclass fields included, as Gson JSON.
 */
package com.zenmevo.yipeng.base.message.bean;

import com.google.gson.Gson;

public class MessageBody {
    @Override
    public String toString(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
