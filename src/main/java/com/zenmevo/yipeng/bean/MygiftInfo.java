package com.zenmevo.yipeng.bean;

import java.util.List;

/**
 * Holds an errorcode and the gifts list. gifts is null until set.
 */
public class MygiftInfo {
    private List<Mygift> gifts;
    private int errorcode;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public List<Mygift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Mygift> gifts) {
        this.gifts = gifts;
    }
}
