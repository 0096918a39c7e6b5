/*
 * Plain record of four private fields: id, name, orderId and selected. It declares no methods.
 */
package com.zenmevo.yipeng.doctor.newpao;

/**
 * ChannelDaoInface 缓存的一条频道（标签）记录。
 */
public class ChannelItem {
    private int id;
    private String name;
    private int orderId;
    private int selected;
}
