/*
 * Holds the doctor home screen's banner and paged news data in one eagerly created instance,
 * backed by a local database copy through GkDBHelper. Server responses enter through updateNews
 * and updateDoctorBanners, which update memory, rewrite the database copy and notify observers.
 * Readers call getBannerList or getNewsList, which fall back to the database when memory is empty
 * and return new filtered lists. News paging state is reset by initNews, which starts a fresh page
 * sequence; logout resets banners and news together.
 */
package com.zenmevo.yipeng.doctor.model;

import com.zenmevo.abase.Interface.CommonFilter;
import com.zenmevo.abase.adapter.BannerAdapter;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.DoctorBannerEntity;
import com.zenmevo.base.bean.NewsEntity;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.DoctorBannerDB;
import com.zenmevo.base.dao.NewsDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.model.AppModel;

import java.util.ArrayList;
import java.util.List;

public class HomeModel extends Observable {

    /**
     * Page size: a response shorter than this means the last page has been reached.
     */
    private static final int PAGE_COUNT_FOR_NEWS = 10;
    private static HomeModel sInstance = new HomeModel();
    private List<DoctorBannerDB> bannerList;
    private List<NewsDB> newsList;
    /**
     * Set true by initNews and only turned false here, when a short page arrives.
     */
    private boolean hasMoreNews;
    private long bannerUpdateTime;
    // 0 until the first page of news has been received
    private long newsUpdateTime;

    public static HomeModel getInstance() {
        return sInstance;
    }

    private HomeModel() {
        init();
    }

    private void init() {
        bannerUpdateTime = 0;
        bannerList = new ArrayList<DoctorBannerDB>();
        initNews();
    }

    public void logout() {
        init();
    }

    public int getPageCountForNews() {
        return PAGE_COUNT_FOR_NEWS;
    }

    /**
     * Appends one page to the in-memory list. For example, after a full page of 10, a second page
     * of 7 sets hasMoreNews to false and leaves 17 items in memory.
     */
    public void updateNews(int requestKey, NewsEntity bean) {
        List<NewsDB> newsListTemp = bean.getNewsAndDailyPaper();

        if (newsListTemp == null) {
            newsListTemp = new ArrayList<NewsDB>();
        }

        if (newsListTemp.size() < PAGE_COUNT_FOR_NEWS) {
            hasMoreNews = false;
        }

        newsList.addAll(newsListTemp);

        // only the first page replaces the cached news
        if (newsUpdateTime == 0) {
            GkDBHelper.getInstance().deleteNewsList();
            GkDBHelper.getInstance().updateNewsList(newsList);
        }
        newsUpdateTime = bean.getUpdateTime();
        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    public void updateDoctorBanners(int requestKey, DoctorBannerEntity bean) {
        // The entity's list must be an ArrayList or this cast throws ClassCastException; the
        // database copy is then fully replaced with it.
        bannerList = (ArrayList<DoctorBannerDB>) bean.getDoctorActivity();
        GkDBHelper.getInstance().deleteDoctorBannerList();
        GkDBHelper.getInstance().updateDoctorBannerList(bannerList);
        ObserverUtil.notifyObserver(this, requestKey, 2);
    }

    /**
     * Reloads from the database when memory holds no banners. If nothing passes the filter, a
     * single placeholder banner is returned whose image is the drawable resource ID written as
     * text, so the result is never empty.
     */
    private List<DoctorBannerDB> getDoctorBannerList(CommonFilter<DoctorBannerDB> filter) {
        if (bannerList == null || bannerList.size() == 0) {
            bannerList = GkDBHelper.getInstance().getDoctorBannerList();
        }

        List<DoctorBannerDB> list = new ArrayList<DoctorBannerDB>();

        for (DoctorBannerDB doctorBannerDB : bannerList) {
            if (filter == null || filter.accept(doctorBannerDB)) {
                list.add(doctorBannerDB);
            }
        }

        if (list.size() == 0) {
            DoctorBannerDB bannerDB = new DoctorBannerDB();
            bannerDB.setImage(String.valueOf(R.drawable.doctor_home_ad));
            bannerDB.setName(YpApp.getInstance().getString(R.string.yipeng));
            list.add(bannerDB);
        }

        return list;
    }

    public long getBannerUpdateTime() {
        return bannerUpdateTime;
    }

    /**
     * Unlike the banner path, a database fallback here is not kept in memory, so it is reread on
     * each call while newsList is empty. The returned list is always new, so callers may change it
     * without touching the cache.
     */
    public List<NewsDB> getNewsList(CommonFilter<NewsDB> filter) {
        List<NewsDB> source = newsList;
        if (source == null || source.size() == 0) {
            source = new ArrayList<NewsDB>(GkDBHelper.getInstance().getNewsList());
        }

        List<NewsDB> list = new ArrayList<NewsDB>();

        for (NewsDB newsDB : source) {
            if (filter == null || filter.accept(newsDB)) {
                list.add(newsDB);
            }
        }

        return list;
    }

    public long getNewsUpdateTime() {
        return newsUpdateTime;
    }

    public boolean isHasMoreNews() {
        return hasMoreNews;
    }

    public void initNews() {
        hasMoreNews = true;
        newsUpdateTime = 0;
        newsList = new ArrayList<NewsDB>();
    }

    /**
     * Because getDoctorBannerList never returns an empty list, this yields at least one adapter.
     */
    public List<BannerAdapter> getBannerList(CommonFilter<DoctorBannerDB> filter) {
        List<DoctorBannerDB> list = getDoctorBannerList(filter);

        List<BannerAdapter> bannerList = new ArrayList<BannerAdapter>();

        if (list != null && list.size() > 0) {

            for (DoctorBannerDB bannerDB : list) {
                bannerList.add(new DoctorBannerAdapter(bannerDB));
            }
        }

        return bannerList;
    }

    /**
     * Presents a DoctorBannerDB through BannerAdapter; the same image serves as the share image,
     * the type is always 1, and the description is always the app name string.
     */
    public static class DoctorBannerAdapter implements BannerAdapter {

        private DoctorBannerDB doctorBannerDB;

        public DoctorBannerAdapter(DoctorBannerDB doctorBannerDB) {
            this.doctorBannerDB = doctorBannerDB;
        }

        @Override
        public String getTitle() {
            return doctorBannerDB.getName();
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public String getSummary() {
            return doctorBannerDB.getSummary();
        }

        @Override
        public String getImageUri() {
            return doctorBannerDB.getImage();
        }

        @Override
        public String getShareImageUri() {
            return doctorBannerDB.getImage();
        }

        @Override
        public String getUrl() {
            return doctorBannerDB.getUrl();
        }

        @Override
        public String getDescription() {
            return AppModel.getInstance().getAppContext().getString(R.string.yipeng);
        }
    }
}
