/*
 * Callback for an expression list: receives a chosen expression's text, or a delete request.
 */
package com.zenmevo.abase.Interface;

public interface ExpressionCallback {

    /**
     * 表情列表某个表情点击回调
     * 
     * @param expression
     *            选中表情的文本
     */
    public void onItemClick(String expression);

    /**
     * 删除
     */
    public void onItemDelete();

}
