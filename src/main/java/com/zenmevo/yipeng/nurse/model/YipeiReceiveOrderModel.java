/*
 * Holds the nurse home screen state in an eagerly created singleton observable. The state covers
 * received orders, banner entries, the show flag and message, and the distribute order list.
 * updateOrderInfo merges server records into the order list by ID, swaps in banners that have an
 * image path, and notifies observers. Banners are wrapped as BannerAdapter items for display, with
 * a built-in drawable as a fallback when none are cached.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.adapter.BannerAdapter;
import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.ReceiveOrderInfo;
import com.zenmevo.base.dao.ReceiveOrderDB;
import com.zenmevo.base.dao.YipeiBannerDB;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.nurse.bean.DistributeOrderEntity;

import java.util.ArrayList;
import java.util.List;

public class YipeiReceiveOrderModel extends Observable {
    private static YipeiReceiveOrderModel sInstance = new YipeiReceiveOrderModel();

    private List<ReceiveOrderDB> mOrderDBList = new ArrayList<ReceiveOrderDB>();
    private List<YipeiBannerDB> mBannerDBList = new ArrayList<YipeiBannerDB>();
    private ReceiveOrderInfo mOrderInfo;
    private int mIsShow;
    private String mShowMsg;
    private ArrayList<DistributeOrderEntity.DistributeOrderDB> mList_DistributeOrderDB;


    private YipeiReceiveOrderModel() {

    }

    public static YipeiReceiveOrderModel getInstance() {
        return sInstance;
    }

    /**
     * Resets orders, banners and the info object, but keeps mIsShow, mShowMsg and the distribute
     * list.
     */
    public void clearCache() {
        mOrderDBList = new ArrayList<ReceiveOrderDB>();
        mBannerDBList = new ArrayList<YipeiBannerDB>();
        mOrderInfo = null;
    }

    public void emptyOrderList() {
        mOrderDBList = new ArrayList<ReceiveOrderDB>();
    }

    /**
     * Replaces a cached order with the same ID in place, or appends a new one, then notifies.
     */
    public void updateOrder(int updateAction, ReceiveOrderDB order) {
        int index = getIndexByOrderID(order.getId().intValue());
        if (index >= 0) {
            mOrderDBList.remove(index);
            mOrderDBList.add(index, order);
        } else {
            mOrderDBList.add(order);
        }
        ObserverUtil.notifyObserver(this, updateAction, 2, null);
    }

    public List<ReceiveOrderDB> getOrderList() {
        return mOrderDBList;
    }

    public ReceiveOrderDB getOrderByID(int ID) {
        int index = getIndexByOrderID(ID);
        return index >= 0 ? mOrderDBList.get(index) : null;
    }

    /**
     * Compares IDs as int values, returning -1 when no order matches.
     */
    private int getIndexByOrderID(int ID) {
        for (int i = 0; i < mOrderDBList.size(); i++) {
            ReceiveOrderDB orderDB = mOrderDBList.get(i);
            if (orderDB.getId().intValue() == ID) {
                return i;
            }
        }
        return -1;
    }

    public List<YipeiBannerDB> getNurseBannerList() {
        // With no banners, one placeholder is added to the cache itself. Its image path is the
        // drawable resource ID written as a decimal string, and it stays until updateOrderInfo
        // brings a non-null banner list.
        if (mBannerDBList == null || mBannerDBList.size() == 0) {
            YipeiBannerDB bannerDB = new YipeiBannerDB();
            bannerDB.setImagePath(String.valueOf(R.drawable.nurse_home_ad));
            bannerDB.setTitle("");
            mBannerDBList.add(bannerDB);
        }
        return mBannerDBList;
    }

    /**
     * orderInfo must be non-null. A null banner list keeps the old banners. When there are no
     * records, observers get code 7 before the usual code 2.
     */
    public void updateOrderInfo(int updateAction, ReceiveOrderInfo orderInfo) {
        mOrderInfo = orderInfo;

        mIsShow = mOrderInfo.getIsShow();
        mShowMsg = mOrderInfo.getShowMsg();

        List<YipeiBannerDB> bannerDBs = orderInfo.getBanners();
        if (bannerDBs != null) {
            mBannerDBList = new ArrayList<YipeiBannerDB>();
            for (YipeiBannerDB yipeiBannerDB : bannerDBs) {
                if (!StrUtil.isEmpty(yipeiBannerDB.getImagePath())) {
                    mBannerDBList.add(yipeiBannerDB);
                }
            }
        }
        List<ReceiveOrderDB> receiveOrderDBs = orderInfo.getRecords();
        if (receiveOrderDBs != null && receiveOrderDBs.size() != 0) {
            for (ReceiveOrderDB orderDB : receiveOrderDBs) {
                int index = getOrdebIndexByID(orderDB.getId());
                if (index >= 0) {
                    mOrderDBList.remove(index);
                    mOrderDBList.add(index, orderDB);
                } else {
                    mOrderDBList.add(orderDB);
                }
            }
        } else {
            ObserverUtil.notifyObserver(this, updateAction, 7, null);
        }
        ObserverUtil.notifyObserver(this, updateAction, 2, null);
    }

    /**
     * Unboxes the stored Long ID to compare it with the long argument, returning -1 when none
     * matches.
     */
    private int getOrdebIndexByID(long id) {
        for (int i = 0; i < mOrderDBList.size(); i++) {
            ReceiveOrderDB orderDB = mOrderDBList.get(i);
            if (orderDB.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public String getShowMsg() {
        return mShowMsg;
    }

    public int getIsShow() {
        return mIsShow;
    }


    /**
     * bean must be non-null. Its distribute list is stored as returned and replaces the previous
     * one.
     */
    public void set_DistributeOrderBean(int updateAction, DistributeOrderEntity bean) {
        mList_DistributeOrderDB = bean.getDistributeList();

        ObserverUtil.notifyObserver(this, updateAction, 2);
    }

    public ArrayList<DistributeOrderEntity.DistributeOrderDB> get_DistributeOrderList() {
        return mList_DistributeOrderDB;
    }

    /**
     * Never returns an empty list, since getNurseBannerList adds the placeholder when no banners
     * are cached.
     */
    public List<BannerAdapter> getBannerList() {
        List<YipeiBannerDB> list = getNurseBannerList();
        List<BannerAdapter> lst1 = new ArrayList<BannerAdapter>();
        if (list != null && list.size() > 0) {
            for (YipeiBannerDB bannerDB : list) {
                lst1.add(new YipeiBannerAdapter(bannerDB));
            }
        }
        return lst1;
    }

    /**
     * Exposes one banner entry through BannerAdapter. The image and share image use the same path,
     * and the URL comes from the describe field.
     */
    public static class YipeiBannerAdapter implements BannerAdapter {

        private YipeiBannerDB yipeiBannerDB;

        public YipeiBannerAdapter(YipeiBannerDB yipeiBannerDB) {
            this.yipeiBannerDB = yipeiBannerDB;
        }

        /**
         * 广告标题
         */
        @Override
        public String getTitle() {
            return yipeiBannerDB.getTitle();
        }

        /**
         * 广告内容
         */
        @Override
        public String getSummary() {
            return null;
        }

        /**
         * 广告类型
         */
        @Override
        public int getType() {
            return 2;
        }

        @Override
        public String getImageUri() {
            return yipeiBannerDB.getImagePath();
        }

        @Override
        public String getShareImageUri() {
            return yipeiBannerDB.getImagePath();
        }

        @Override
        public String getUrl() {
            return yipeiBannerDB.getDescribe();
        }

        @Override
        public String getDescription() {
            // The description is the app string resource, whatever the banner holds.
            return AppModel.getInstance().getAppContext().getString(R.string.yipeng);
        }
    }
}
