/*
 * Every lookup goes through a linear search of a list loaded from the database, and an id with no
 * entry reads as 0. After logout, both the list and the stored rows are gone; the next access then
 * reloads from the now-empty table.
 */
package com.zenmevo.yipeng.app.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.UpdateTimeDB;

import java.util.Iterator;
import java.util.List;

/**
 * Caches update times per id loaded from GkDBHelper. Every change is written through to the
 * database. Replies store times from worker threads while screens read them, so the cache is
 * used under the instance's lock.
 */
public class UpdateTimeModel extends Observable{

    private static UpdateTimeModel instance = new UpdateTimeModel();
    private List<UpdateTimeDB> updateTimeDBList;

    public static UpdateTimeModel getInstance() {
        return instance;
    }

    private UpdateTimeModel(){
        updateTimeDBList = GkDBHelper.getInstance().getUpdateTimeList();
    }

    public synchronized void logout(){
        updateTimeDBList = null;
        GkDBHelper.getInstance().deleteUpdateTime();
    }

    private void refreshUpdateTime(){
        // The list is reloaded when it is null (after logout) or empty, so an empty table is
        // queried again on every lookup.
        if(updateTimeDBList == null || updateTimeDBList.size() == 0){
            updateTimeDBList = GkDBHelper.getInstance().getUpdateTimeList();
        }
    }

    public synchronized long getUpdateTime(String id){
        UpdateTimeDB updateTimeDB = getUpdateTimeDB(id);
        return updateTimeDB == null ? 0 : updateTimeDB.getUpdateTime();
    }

    public synchronized void updateUpdateTime(String id, long updateTime){
        UpdateTimeDB updateTimeDB = getUpdateTimeDB(id);
        if(updateTimeDB == null){
            updateTimeDB = new UpdateTimeDB(id, updateTime);
            // A new entry is added to the cached list before it is written through, so later reads
            // find it without reloading.
            updateTimeDBList.add(updateTimeDB);
        }else{
            updateTimeDB.setUpdateTime(updateTime);
        }
        GkDBHelper.getInstance().updateUpdateTime(updateTimeDB);
    }

    public synchronized void deleteUpdateTime(String id){
        UpdateTimeDB updateTimeDB = getUpdateTimeDB(id);
        if(updateTimeDB != null){
            updateTimeDBList.remove(updateTimeDB);
            GkDBHelper.getInstance().deleteUpdateTime(id);
        }
    }

    /**
     * Not synchronized itself; each of its callers holds the instance lock.
     */
    private UpdateTimeDB getUpdateTimeDB(String id){
        refreshUpdateTime();
        for(UpdateTimeDB updateTimeDB: updateTimeDBList){
            if(updateTimeDB.getId().equals(id)){
                return updateTimeDB;
            }
        }
        return null;
    }
}
