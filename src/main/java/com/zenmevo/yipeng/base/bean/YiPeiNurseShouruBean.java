package com.zenmevo.yipeng.base.bean;

import com.zenmevo.base.bean.BaseEntity;

/**
 * Reply of the nurse's income overview (request 269, "我的收入"). Its callers only hand it on
 * and read the reply's errorcode / errormsg.
 */
public class YiPeiNurseShouruBean extends BaseEntity {
}
