package com.zenmevo.yipeng.base.bean;

/**
 * 相册里的一张图片：文件路径和是否选中
 */
public class ImageBean {

    private String path;
    private boolean check;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
