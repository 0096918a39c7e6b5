/*
 * Wraps a list of YipeiBannerDB rows as AdBannerAdapter items, one per row, in input order. Each
 * item keeps its row and reads summary and image from it on every call. The description comes from
 * a string resource read through the app-wide AppModel context.
 */
package com.zenmevo.yipeng.nurse.adapter;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.adapter.AdBannerAdapter;
import com.zenmevo.base.dao.YipeiBannerDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one YipeiBannerDB row as an AdBannerAdapter. Title is always empty, URL always null and type
 * always 2, so only summary and image come from the row.
 */
public class YipeiAdBannerAdapter implements AdBannerAdapter {

    /**
     * Holds the caller's row by reference, so later changes to that row show up in getSummary and
     * getImageUrl.
     */
    private YipeiBannerDB adBannerDB;

    public YipeiAdBannerAdapter(YipeiBannerDB adBannerDB) {
        this.adBannerDB = adBannerDB;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSummary() {
        return adBannerDB.getDescribe();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getImageUrl() {
        return adBannerDB.getImagePath();
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getDescription() {
        // Needs AppModel to hold an app context before this is called.
        return AppModel.getInstance().getAppContext().getString(R.string.yipeng);
    }

    /**
     * Null or empty input gives a new empty list, never null. Example: three rows give three
     * adapters in the same order.
     */
    public static List<AdBannerAdapter> getAdBannerList(List<YipeiBannerDB> memberDays) {
        List<AdBannerAdapter> retList = new ArrayList<>();
        if (memberDays != null && memberDays.size() > 0) {
            for (YipeiBannerDB adBannerDB : memberDays) {
                retList.add(new YipeiAdBannerAdapter(adBannerDB));
            }
        }
        return retList;
    }

}
