/*
 * Data a case-book entry exposes: image, creation time, ID and remark.
 */
package com.zenmevo.yipeng.base.adapter;

public interface CaseBookAdapter {

    public String getImage();

    public long getCreateTime();

    public int getID();

    //返回image，remark作为病例摘要
    public String getRemark();
}
