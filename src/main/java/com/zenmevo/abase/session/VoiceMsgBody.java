/*
 * A file message that also records a length for a voice clip; it reports type code 3.
 */
package com.zenmevo.abase.session;

public class VoiceMsgBody extends FileMsgBody {

    private long length;

    public VoiceMsgBody(String path, long length) {
        super(path);
        this.length = length;
    }

    public long getLength() {
        return length;
    }

    /**
     * The int argument is widened to the long field.
     */
    public void setLength(int mLength) {
        this.length = mLength;
    }

    @Override
    public int getMsgType() {
        return 3;
    }

}
