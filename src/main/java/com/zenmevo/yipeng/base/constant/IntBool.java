/*
 * Maps true and false to 1 and 0 for int columns in SQLite.
 */
package com.zenmevo.yipeng.base.constant;

public class IntBool {
    // base中sqlite存储boolean类型时只能用int 1（true）和0（false）表示
    public static final int YES = 1;
    public static final int NO = 0;
}
