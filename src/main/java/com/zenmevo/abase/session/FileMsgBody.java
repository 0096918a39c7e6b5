/*
 * Base for message bodies backed by a file path; toString serializes the runtime object with Gson,
 * so subclass fields appear in the JSON as well.
 */
package com.zenmevo.abase.session;

import com.google.gson.Gson;

/**
 * 带文件的消息体，path为本地路径或服务器地址。JSON的键为字段名path
 */
public abstract class FileMsgBody implements IMsgBody {
    private String path;

    public FileMsgBody(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
