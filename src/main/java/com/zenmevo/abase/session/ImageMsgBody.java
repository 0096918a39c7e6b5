package com.zenmevo.abase.session;

/**
 * Image message body with type code 2. The file path is held by FileMsgBody.
 */
public class ImageMsgBody extends FileMsgBody {

    public ImageMsgBody(String path) {
        super(path);
    }

    @Override
    public int getMsgType() {
        return 2;
    }
}
