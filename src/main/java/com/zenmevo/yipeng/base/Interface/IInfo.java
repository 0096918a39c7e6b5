/*
 * Common shape for parsed responses: an error code, error message and list of results.
 */
package com.zenmevo.yipeng.base.Interface;

import java.util.List;

public interface IInfo {
    public void setErrorcode(int errorcode);
    public void setErrormsg(String errormsg);
    public int getErrorcode();
    
    public String getErrormsg();
    
    public List<?> getList();

}
