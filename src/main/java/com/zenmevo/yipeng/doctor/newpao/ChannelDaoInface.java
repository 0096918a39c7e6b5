/*
 * Contract for a cache of ChannelItem entries: add one item, delete, update, read one row or list
 * rows chosen by a where clause and its argument array, or empty the whole table.
 */
package com.zenmevo.yipeng.doctor.newpao;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
	/**
	 * 添加
	 */
	public boolean addCache(ChannelItem feed);
	
	/**
	 * 删除
	 */
	public boolean deleteCache(String where, String[] whereValue);
	
	/**
	 * 更新
	 */
	public boolean updateCache(ContentValues  values, String where, String[] whereValue );
	
	/**
	 * 查看单个
	 */
	public Map<String, String> viewCache(String where, String[] whereValue);
	
	/**
	 * 查看列表
	 */
	public List<Map<String, String>> listCache(String where, String[] whereValue );
	
	
	/**
	 * 清空所有
	 */
	public void clearFeedTable();
}
