/*
 * Chat message body for a "plus" entry carrying an id, date, address and description, marked with
 * message type 11. toString serializes the whole object to JSON with Gson, so the field names
 * become the JSON keys.
 */
package com.zenmevo.base.message;

import com.google.gson.Gson;
import com.zenmevo.abase.session.IMsgBody;

public class PlusMsgBody implements IMsgBody {
    private long plusID;
    private String plusDate;
    private String plusAddress;
    private String plusDescription;

    public PlusMsgBody(long id, String date, String address, String description) {
        this.plusID = id;
        this.plusDate = date;
        this.plusAddress = address;
        this.plusDescription = description;
    }

    public long getPlusID() {
        return plusID;
    }

    public void setPlusID(long plusID) {
        this.plusID = plusID;
    }

    public String getPlusDate() {
        return plusDate;
    }

    public void setPlusDate(String plusDate) {
        this.plusDate = plusDate;
    }

    public String getPlusAddress() {
        return plusAddress;
    }

    public void setPlusAddress(String plusAddress) {
        this.plusAddress = plusAddress;
    }

    public String getPlusDescription() {
        return plusDescription;
    }

    public void setPlusDescription(String plusDescription) {
        this.plusDescription = plusDescription;
    }

    @Override
    public int getMsgType() {
        // The fixed code 11 tells this body apart from others; ReferralMsgBody returns 10.
        return 11;
    }

    @Override
    public String toString() {
        // A new Gson is made on each call. Its defaults leave out null fields, so a body with no
        // address has no plusAddress key.
        return new Gson().toJson(this);
    }
}
