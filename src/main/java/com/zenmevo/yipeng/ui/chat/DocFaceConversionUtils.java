/*
 * Turns face codes in message text into a SpannableString with face images, sized by
 * small_text_size, through one shared instance.
 */
package com.zenmevo.yipeng.ui.chat;

import android.content.Context;
import android.text.SpannableString;

import com.zenmevo.abase.session.ui.SpecialStringUtil;
import com.zenmevo.yipeng.R;

/**
 * 表情转化：把消息文字中的表情代码换成表情图片（表情表为 FaceCenter）
 */
public class DocFaceConversionUtils {

    private static DocFaceConversionUtils instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static DocFaceConversionUtils getInstance() {
        if (instance == null) {
            instance = new DocFaceConversionUtils();
        }
        return instance;
    }

    /**
     * 得到带表情图片的文字
     */
    public SpannableString getExpressionString(Context context, String str) {
        return SpecialStringUtil.getFaceText(context, null, str, R.dimen.small_text_size);
    }
}
