/*
 * Pairs a list of template ids with a single price string and an int flag; there is one price
 * field for the whole list rather than one price per id.
 */
package com.zenmevo.yipeng.base.bean;

import java.util.List;

//加号模板
public class JiahaoMobanItm {
    private List<String> tempalte;   // 加号模板id
    private String price; //加号模板对应的价格
    /**
     * When it is never set, the flag reads as 0.
     */
    private int isprovateplus;

    public int getIsprovateplus() {
        return isprovateplus;
    }

    public void setIsprovateplus(int isprovateplus) {
        this.isprovateplus = isprovateplus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getTempalte() {
        return tempalte;
    }

    public void setTempalte(List<String> tempalte) {
        this.tempalte = tempalte;
    }
}
