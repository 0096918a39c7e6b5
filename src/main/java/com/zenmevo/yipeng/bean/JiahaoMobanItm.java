/*
 * Holds a list of template strings, a price as text and the int isprovateplus flag. The field and
 * its accessors use the spelling tempalte, so code that maps by field or getter name sees that
 * spelling.
 */
package com.zenmevo.yipeng.bean;

import java.util.List;

public class JiahaoMobanItm {
    private int isprovateplus;
    private List<String> tempalte;
    private String price;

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
