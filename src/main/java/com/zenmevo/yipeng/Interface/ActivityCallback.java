package com.zenmevo.yipeng.Interface;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * activity接口
 */
public interface ActivityCallback {
    /**
     * 头布局的里左按钮设置背景
     * @param resource
     */
    void setLeftBtnBackground(int resource);

    /**
     * 头布局的里左按钮设置背景
     */
    void setLeftBtnBackground(int resource_1, int resource_2);
    /**
     * 头布局的里左按钮设置背景
     */
    void setLeftBtnBackground(int resource_1, String url_2);
    /**设置左按钮文本
     * @param resource 文本id*/
    void setLeftText(int resource);
    /**设置左按钮文本
     * @param text 文本内容*/
    void setLeftText(String text);
    /**
     * 头布局的里左按钮设置处理
     * @param l
     */
    void setLeftBtnOnClickListener(OnClickListener l);
    /**
     * 头布局的里左边文本设置处理
     * @param l
     */
    void setLeftTextOnClickListener(OnClickListener l);

    /**
     * 头布局的里中间布局设为显示或隐藏
     * @param visibility
     */
    void setCenterLayoutVisibility(int visibility);
    /**
     * 头布局的里中间布局设置处理
     * @param l
     */
    void setCenterLayoutOnClickListener(OnClickListener l);

    /**设置中间文本内容
     * @param resource 文本id*/
    void setCenterText(int resource);
    /**设置中间文本内容
     * @param center 文本内容*/
    void setCenterText(String center);

    /**设置装中间文本内容大小
     * @param centerSize 文本大小*/
    void setcenterTextSize(int centerSize);

    /**设置中间小文本内容
     * @param resource 文本id*/
    void setCenterSmalText(int resource);
    /**设置中间小文本内容
     * @param center 文本内容*/
    void setCenterSmallText(String center);

    /**设置中间小文本颜色
     * @param resource 颜色id*/
    void setCenterSmallTextColor(int resource);
    /**设置装中间小文本内容大小
     * @param centerSize 文本大小*/
    void setCenterSmallTextSize(int centerSize);

    /**设置中间小版图片
     * @param resource 版图id*/
    void setCenterImageView(int resource);

    /**设置中间小版显示或隐藏
     * @param visibility 显示或隐藏*/
    void setCenterSmallVisibility(int visibility);

    /**头布局右边设置是否显示
     * @param visibility 显示或隐藏*/
    void setRightLayoutVisibility(int visibility);
    /**头布局右边设置监听器
     * @param l 监听器*/
    void setRightLayoutOnListener(OnClickListener l);
    /**设置右按钮是否显示*/
    void setRightBtn01Visibility(int visibility);
    /**头布局的里右边按钮设置背景
     * @param resource*/
    void setRightBtn01Background(int resource);
    /**头布局的里右边按钮设置处理
     * @param l 监听器*/
    void setRightBtn01OnClickListener(OnClickListener l);
    /**头布局的里右边按钮设置是否显示
     * @param visibility 显示或隐藏*/
    void setRightBtn02Visibility(int visibility);
    /**头布局的里右边按钮设置背景
     * @param resource*/
    void setRightBtn02Background(int resource);
    /**头布局的里右边按钮设置处理
     * @param l 监听器*/
    void setRightBtn02OnClickListener(OnClickListener l);

    /**头布局右边文本设置内容
     * @param resource 内容*/
    void setRightText(int resource);
    /**头布局右边文本设置内容
     * @param right 内容*/
    void setRightText(String right);
    /**头布局右边文本设置内容大小
     * @param rsize 内容大小*/
    void setRightTextSize(int rsize);
    /**头布局右边文本设置处理
     * @param l 监听器*/
    void setRightTextOnClickListener(OnClickListener l);

    /**设置左按钮是否显示*/
    void setLeftBtnVisibility(int visibility);

    /**设置左文本是否显示*/
    void setLeftTextVisibility(int visibility);

    /**设置头布局是否显示*/
    void setHeadViewVisibility(int visibility);

    /**获取中间布局view*/
    View getCenterView();
    /**获取右布局view*/
    View getRightView();

    /**添加中间布局*/
    void addCneterLayout(View view);
}
