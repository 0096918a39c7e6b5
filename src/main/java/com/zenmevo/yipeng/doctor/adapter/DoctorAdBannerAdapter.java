/*
 * Adapts DoctorBannerDB records to the AdBannerAdapter interface. Title, summary and url come
 * straight from the record, while the description is the app's yipeng string resource.
 */
package com.zenmevo.yipeng.doctor.adapter;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.adapter.AdBannerAdapter;
import com.zenmevo.base.dao.DoctorBannerDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one DoctorBannerDB as an AdBannerAdapter. The type is always 1, and the image is always
 * the app logo.
 */
public class DoctorAdBannerAdapter implements AdBannerAdapter
{
    private DoctorBannerDB activityBannerDB;

    public DoctorAdBannerAdapter(DoctorBannerDB activityBannerDB)
    {
        this.activityBannerDB = activityBannerDB;
    }

    @Override
    public String getTitle()
    {
        return activityBannerDB.getName();
    }

    @Override
    public int getType()
    {
        return 1;
    }

    @Override
    public String getSummary()
    {
        return activityBannerDB.getSummary();
    }

    @Override
    public String getImageUrl()
    {
        // The value is the drawable's resource id written as a decimal string, not a web address.
        return String.valueOf(R.drawable.logo);
    }

    @Override
    public String getUrl()
    {
        return activityBannerDB.getUrl();
    }

    @Override
    public String getDescription()
    {
        // Resolved on each call through the application context held by AppModel.
        return AppModel.getInstance().getAppContext().getString(R.string.yipeng);
    }

    /**
     * A null or empty input gives an empty list, never null. Otherwise there is one adapter per
     * record, in the same order.
     */
    public static List<AdBannerAdapter> getAdBannerAdapterList(List<DoctorBannerDB> activityBannerDBs)
    {
        List<AdBannerAdapter> adBannerAdapters = new ArrayList<AdBannerAdapter>();
        if (activityBannerDBs != null && activityBannerDBs.size() > 0)
        {
            for (DoctorBannerDB activityBannerDB : activityBannerDBs)
            {
                adBannerAdapters.add(new DoctorAdBannerAdapter(activityBannerDB));
            }
        }

        return adBannerAdapters;
    }

}
