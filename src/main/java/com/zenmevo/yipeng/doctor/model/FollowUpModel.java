/*
 * Caches a doctor's follow-up templates and, for each template ID, that template's item lists, in
 * the single shared instance returned by getInstance. Callers push server results in through the
 * update methods. Those methods stamp primary keys, replace the cached data and notify observers
 * with the caller's request key, and the getters then read the cache. Deleting a template also
 * drops its cached items.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.dao.TemplateDB;
import com.zenmevo.base.dao.TemplateItemDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FollowUpModel extends Observable {

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static FollowUpModel mInstance;
    private List<TemplateDB> mTemplateList = new ArrayList<TemplateDB>();
    /**
     * Keyed by template ID; a template with no entry here has had no items loaded, so
     * getTemplateItemsByID returns null for it.
     */
    private Map<Integer, List<TemplateItemDB>> mTemplateDetailMap = new HashMap<Integer, List<TemplateItemDB>>();

    public static FollowUpModel getInstance() {
        if (mInstance == null) {
            mInstance = new FollowUpModel();
        }

        return mInstance;
    }

    private FollowUpModel() {
        super();
    }

    public List<TemplateDB> getTemplateList() {
        return mTemplateList;
    }

    /**
     * Null or empty input still replaces the cache, with a new empty list. Each template's primary
     * key becomes its numeric ID as text (ID 42 gives "42") and its doctor ID comes from the
     * logged-in doctor, so a logged-in doctor must be available before this is called.
     */
    public void updateTemplateList(int requestKey, List<TemplateDB> list) {
        if (list == null || list.size() == 0) {
            list = new ArrayList<TemplateDB>();
        } else {
            TemplateDB templateDBTemp = null;
            for (int i = 0; i < list.size(); i++) {
                templateDBTemp = list.get(i);
                templateDBTemp.setPrimarykey(templateDBTemp.getId() + "");
                templateDBTemp.setDoctorId(LoginDoctorModel.getInstance().getLoginDoctor().getId());
            }
        }
        mTemplateList = list;
        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    public void deleteTemplateByID(int requestKey, int templateID) {
        Iterator<TemplateDB> iterator = mTemplateList.iterator();
        TemplateDB templateDBTemp = null;
        while (iterator.hasNext()) {
            templateDBTemp = iterator.next();
            if (templateDBTemp.getId() == templateID) {
                // The break right after this list-level removal keeps the iterator from being
                // advanced past the change, which would throw ConcurrentModificationException.
                mTemplateList.remove(templateDBTemp);
                // This call notifies observers itself, so one deletion produces two notifications
                // with the same request key.
                deleteTemplateItemsByID(requestKey, templateID);
                ObserverUtil.notifyObserver(this, requestKey, 2, null);
                break;
            }
        }
    }

    public void deleteTemplateItemsByID(int requestKey, int templateID) {
        mTemplateDetailMap.remove(templateID);
        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    /**
     * Each item's primary key is set to its ID as text, then the list replaces any earlier list
     * for the template.
     */
    public void updateTemplateItemsByID(int requestKey, int templateID, List<TemplateItemDB> list) {
        TemplateItemDB templateItemDBTemp = null;
        for (int i = 0; i < list.size(); i++) {
            templateItemDBTemp = list.get(i);
            templateItemDBTemp.setPrimarykey(templateItemDBTemp.getId() + "");
        }
        mTemplateDetailMap.put(templateID, list);
        ObserverUtil.notifyObserver(this, requestKey, 2, null);
    }

    public List<TemplateItemDB> getTemplateItemsByID(int templateID) {
        List<TemplateItemDB> list = mTemplateDetailMap.get(templateID);
        return list;
    }
}
