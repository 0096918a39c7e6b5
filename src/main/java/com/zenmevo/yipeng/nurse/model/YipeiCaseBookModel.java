/*
 * Caches case-book lists per order id in an eagerly created singleton, so lists for several orders
 * are held at once. updateCaseBookInfo stores a list and notifies observers, and the two getters
 * read it back.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.YipeiCaseBookEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 护士医治档案
 */
public class YipeiCaseBookModel extends Observable{

    private static YipeiCaseBookModel sInstance = new YipeiCaseBookModel();
    private Map<Long , List<YipeiCaseBookEntity.YipeiCaseBookInfo>> mCaseBookListList;

    private YipeiCaseBookModel() {
        mCaseBookListList = new HashMap<Long , List<YipeiCaseBookEntity.YipeiCaseBookInfo>>();
    }

    public static YipeiCaseBookModel getInstance() {
        return sInstance;
    }

    public void updateCaseBookInfo(int tag,long orderID,List<YipeiCaseBookEntity.YipeiCaseBookInfo> caseBookList) {
        // Ids of zero or below are dropped without storing or notifying; a null list is stored as
        // an empty one, so later reads never see null.
        if (orderID > 0) {
            if (caseBookList == null) {
                caseBookList = new ArrayList<>();
            }
            mCaseBookListList.put(orderID, caseBookList);
            ObserverUtil.notifyObserver(this, tag, 2, null);
        }
    }

    public List<YipeiCaseBookEntity.YipeiCaseBookInfo> getCaseBookList(long orderID) {
        List<YipeiCaseBookEntity.YipeiCaseBookInfo> caseBookList = mCaseBookListList.get(orderID);
        if(caseBookList == null){
            // The empty list for an unknown order is not put into the map, so items added to it
            // are not kept.
            caseBookList = new ArrayList<>();
        }
        return caseBookList;
    }

    /**
     * 根据病历id获取病历信息
     */
    public YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook getCaseBookByID(long orderID,int caseBookID){
        // Scans each info's medicals in list order and returns the first match; for example, infos
        // with medical ids [3, 5] and [5] give the first info's book for 5. No match, or an
        // unknown order, gives null.
        List<YipeiCaseBookEntity.YipeiCaseBookInfo> list = getCaseBookList(orderID);
        for(YipeiCaseBookEntity.YipeiCaseBookInfo caseBookInfo : list){
            List<YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook> caseBookList = caseBookInfo.getMedicals();
            if(caseBookList != null && caseBookList.size() > 0){
                for(YipeiCaseBookEntity.YipeiCaseBookInfo.YipeiCaseBook book : caseBookList){
                    if(book.getMedicalId() == caseBookID){
                        return book;
                    }
                }
            }
        }
        return null;
    }


}
