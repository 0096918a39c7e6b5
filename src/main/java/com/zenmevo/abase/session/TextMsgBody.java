/*
 * Holds a plain text message, reports type code 1 and serializes itself to JSON with Gson in
 * toString.
 */
package com.zenmevo.abase.session;

import com.google.gson.Gson;

public class TextMsgBody implements IMsgBody {
    private String text;

    public TextMsgBody(String text) {
        super();
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String mText) {
        this.text = mText;
    }

    @Override
    public int getMsgType() {
        return 1;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
