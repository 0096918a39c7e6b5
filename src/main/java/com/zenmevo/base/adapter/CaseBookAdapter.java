/*
 * Read-only contract for a case-book entry, exposing its creation time, image, numeric ID and
 * remark.
 */
package com.zenmevo.base.adapter;

public interface CaseBookAdapter {
    public long getCreateTime();
    
    public String getImage();
    
    public int getID();
    
    public String getRemark();
}
