package com.zenmevo.yipeng.newpao;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

/**  
 * 功能描述：频道栏目处理接口
 */
public interface ChannelDaoInface {

	/**存储频道栏目 **/
	public boolean addCache(ChannelItem feed);
	/**查询频道栏目列表 **/
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs);
	/**查询频道栏目 **/
	public Map<String, String> viewCache(String selection, String[] selectionArgs);
	/**删除频道栏目 **/
	public boolean deleteCache(String selection, String[] selectionArgs);
	/**根据条件更新栏目栏 **/
	public boolean updateCache(ContentValues updateValues, String selection, String[] selectionArgs);
	/**清除table 表 **/
	void clearFeedTable();
	
}
