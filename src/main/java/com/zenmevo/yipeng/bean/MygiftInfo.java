/*
 * Pairs an errorcode with a gifts list whose element type is the nested GiftItem class of
 * com.zenmevo.base.bean.MyGiftEntity. gifts stays null until set.
 */
package com.zenmevo.yipeng.bean;

import com.zenmevo.base.bean.MyGiftEntity.GiftItem;

import java.util.List;

public class MygiftInfo {
    private List<GiftItem> gifts;
    private int errorcode;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public List<GiftItem> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftItem> gifts) {
        this.gifts = gifts;
    }
}
