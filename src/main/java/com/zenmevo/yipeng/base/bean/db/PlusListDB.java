package com.zenmevo.yipeng.base.bean.db;

/**
 * 名称: 自定义加号对象列表
 */
@SuppressWarnings("unused")
public class PlusListDB {
	
}
