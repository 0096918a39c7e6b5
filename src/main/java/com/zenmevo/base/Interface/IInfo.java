/*
 * Contract for a result object: an error code and message that can be read and set, plus a list of
 * any element type.
 */
package com.zenmevo.base.Interface;

import java.util.List;

public interface IInfo {
    public int getErrorcode();

    public void setErrorcode(int errorcode);

    public String getErrormsg();

    public void setErrormsg(String errormsg);

    public List<?> getList();
}
