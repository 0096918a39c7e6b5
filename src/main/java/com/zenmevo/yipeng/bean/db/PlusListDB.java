package com.zenmevo.yipeng.bean.db;

/**
 * 加号列表
 */
public class PlusListDB {

}
