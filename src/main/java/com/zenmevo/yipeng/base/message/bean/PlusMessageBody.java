/*
 * Holds the four fields of a plus message. The JSON from MessageBody.toString uses these field
 * names as keys, so renaming a field changes the output.
 */
package com.zenmevo.yipeng.base.message.bean;

public class PlusMessageBody extends MessageBody {
    private long plusID;
    /**
     * The date is kept as a plain string; nothing here parses it or checks its format.
     */
    private String plusDate;
    private String plusAddress;
    private String plusDescription;

    public PlusMessageBody(long plusID, String plusDate, String plusAddress, String plusDescription) {
        this.plusID = plusID;
        this.plusDate = plusDate;
        this.plusAddress = plusAddress;
        this.plusDescription = plusDescription;
    }

    public long getPlusID() { return plusID; }

    public void setPlusID(long plusID) { this.plusID = plusID; }

    public String getPlusDate() { return plusDate; }

    public void setPlusDate(String plusDate) { this.plusDate = plusDate; }

    public String getPlusAddress() { return plusAddress; }

    public void setPlusAddress(String plusAddress) { this.plusAddress = plusAddress; }

    public String getPlusDescription() { return plusDescription; }

    public void setPlusDescription(String plusDescription) { this.plusDescription = plusDescription; }
}
