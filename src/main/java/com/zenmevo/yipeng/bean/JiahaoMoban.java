/*
 * Pairs an errorcode with one plustemplate of type JiahaoMobanItm. That type is the one imported
 * from com.zenmevo.yipeng.base.bean, and plustemplate is null until set.
 */
package com.zenmevo.yipeng.bean;
import com.zenmevo.yipeng.base.bean.JiahaoMobanItm;

public class JiahaoMoban {
    private int errorcode;
    private JiahaoMobanItm plustemplate;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public JiahaoMobanItm getPlustemplate() {
        return plustemplate;
    }

    public void setPlustemplate(JiahaoMobanItm plustemplate) {
        this.plustemplate = plustemplate;
    }
}
