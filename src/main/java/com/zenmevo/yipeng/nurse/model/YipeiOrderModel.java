/*
 * Caches the signed-in user's accompany orders and per-order detail data, and tells observers
 * after each update. The order list is loaded lazily from the local database through GkDBHelper
 * for the current login ID and type. Incoming orders are merged into that list and written back to
 * the database. Detail records, tracks, patients, renew info and renew lists live only in memory,
 * in maps keyed by order ID, and each setter notifies observers with the caller's action code.
 * Orders are grouped as going, finished or cancelled from their service track status alone.
 */
package com.zenmevo.yipeng.nurse.model;

import com.zenmevo.abase.observer.Observable;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.base.bean.OrderDetailInfo;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.YipeiOrderDB;
import com.zenmevo.base.dao.YipeiOrderDetailDB;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.nurse.bean.OrderRenew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton, so every screen shares one cache until clearCache resets it.
 */
public class YipeiOrderModel extends Observable {

    /**
     * Filter categories for getOrderListByType, deleteOrderByType and getOrderUpdateTimeByType,
     * resolved through isOrderGoing, isOrderFinish and isOrderCancel.
     */
    public static final int TYPE_ORDER_GOING = 1;
    public static final int TYPE_ORDER_FINISH = 2;
    public static final int TYPE_ORDER_CANCEL = 3;


    /**
     * 提交订单
     */
    public static final int SERVICE_TRACK_STATUS_SUBMIT = 1;
    /**
     * 订单审核
     */
    public static final int SERVICE_TRACK_STATUS_AUDIT = 2;
    /**
     * 订单分配
     */
    public static final int SERVICE_TRACK_STATUS_DISTRIBUTE = 3;
    /**
     * 订单延期
     */
    public static final int SERVICE_TRACK_STATUS_TURNLATE = 4;
    /**
     * 接单成功
     */
    public static final int SERVICE_TRACK_STATUS_RECEIVE_ORDER_SUCCESS = 5;
    /**
     * 到达医院
     */
    public static final int SERVICE_TRACK_STATUS_ARRIVE_HOSPITAL = 6;
    /**
     * 订单完成
     */
    public static final int SERVICE_TRACK_STATUS_COMPLETE = 7;
    /**
     * 订单终止
     */
    public static final int SERVICE_TRACK_STATUS_CANCEL = 8;
    /**
     * 服务开始
     */
    public static final int SERVICE_TRACK_STATUS_SERVICE_START = 9;
    /**
     * 服务结束
     */
    public static final int SERVICE_TRACK_STATUS_SERVICE_END = 10;
    /**
     * 订单退款
     */
    public static final int SERVICE_TRACK_STATUS_SERVICE_REFUND = 11;

    public static final int ORDER_RENEW_TYPE_ACOMPANYING = 1;
    public static final int ORDER_RENEW_TYPE_REGISTER = 2;
    public static final int ORDER_RENEW_TYPE_HOME = 3;

    /**
     * Empty means not loaded yet: getOrderList queries the database again whenever this list is
     * empty.
     */
    private List<YipeiOrderDB> mOrderList;
    /**
     * These maps are keyed by numeric order ID and filled only by updateOrderDetailInfo or the
     * renew methods, never from the database.
     */
    private Map<Long, YipeiOrderDetailDB> mOrderDetailMap;
    private Map<Long, List<OrderDetailInfo.Tracks>> mOrderTrackMap;
    private Map<Long, OrderDetailInfo.Patient> mPatientMap;
    private Map<Long, OrderDetailInfo.Renew> mRenewMap;
    private Map<Long, ArrayList<OrderRenew>> mOrderRenewMap;

    private YipeiOrderModel() {
        init();
    }

    private static YipeiOrderModel mInstance = null;

    /**
     * Replaces every collection with a new empty one, so lists already handed out are no longer
     * updated.
     */
    private void init() {
        mOrderList = new ArrayList<YipeiOrderDB>();
        mOrderDetailMap = new HashMap<Long, YipeiOrderDetailDB>();
        mOrderTrackMap = new HashMap<Long, List<OrderDetailInfo.Tracks>>();
        mPatientMap = new HashMap<Long, OrderDetailInfo.Patient>();
        mRenewMap = new HashMap<Long, OrderDetailInfo.Renew>();
        mOrderRenewMap = new HashMap<Long, ArrayList<OrderRenew>>();
    }

    public static YipeiOrderModel getInstance() {
        if (mInstance == null) {
            mInstance = new YipeiOrderModel();
        }
        return mInstance;
    }

    /**
     * After this, the next getOrderList call reloads orders from the database, while detail and
     * renew maps stay empty until fetched again.
     */
    public void clearCache() {
        init();
    }

    /**
     * Each order is merged and persisted first, then observers get one notification, even when
     * orderList is null.
     */
    public void updateOrderList(int updateAction, List<YipeiOrderDB> orderList) {
        if (orderList != null) {
            for (YipeiOrderDB order : orderList) {
                updateOrder(order);
            }
        }
        ObserverUtil.notifyObserver(this, updateAction, 2);
    }

    /**
     * Stamping the current login ID and type lets the order match the database query in
     * getOrderList on a later reload. Going through getOrderList loads the cache before merging,
     * so adding to an empty list cannot hide the stored orders. A replaced order is moved to the
     * end of the list, not kept in place.
     */
    private void updateOrder(YipeiOrderDB order) {
        List<YipeiOrderDB> mOrderList = getOrderList();
        order.setLoginId(AppModel.getInstance().getLoginID());
        order.setLoginType(AppModel.getInstance().getLoginType());
        int index = getOrderIndexByOrderID(order.getOrdernum());
        if (index >= 0) {
            mOrderList.remove(index);
        }
        mOrderList.add(order);
        GkDBHelper.getInstance().updateYipeiOrder(order);
    }

    /**
     * Linear match on ordernum, returning -1 when no cached order matches.
     */
    public int getOrderIndexByOrderID(String orderID) {
        List<YipeiOrderDB> mOrderList = getOrderList();
        for (int i = 0; i < mOrderList.size(); i++) {
            YipeiOrderDB orderDB = mOrderList.get(i);
            if (orderDB.getOrdernum().equals(orderID)) {
                return i;
            }
        }
        return -1;
    }

    public List<YipeiOrderDB> getOrderList() {
        // An empty result also triggers the query, so with no stored orders the database is read
        // on every call.
        if (mOrderList == null || mOrderList.size() == 0) {
            mOrderList = GkDBHelper.getInstance().getYipeiOrderList(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType());
            if (mOrderList == null) {
                mOrderList = new ArrayList<YipeiOrderDB>();
            }
        }
        return mOrderList;
    }

    public List<YipeiOrderDB> getOrderListByType(int orderType) {
        // A sort type of 3 matches neither branch in getInsertIndex, so orders keep their cache
        // order.
        return getOrderListByType(orderType, 3);
    }

    /**
     * Builds a new list by insertion sort, placing each matching order at the index getInsertIndex
     * returns. The returned list is separate from the cache, but it holds the same order objects.
     */
    public List<YipeiOrderDB> getOrderListByType(int orderType, int sortType) {
        List<YipeiOrderDB> mOrderList = getOrderList();
        ArrayList<YipeiOrderDB> lst = new ArrayList<YipeiOrderDB>();

        for (YipeiOrderDB order : mOrderList) {
            if ((orderType == TYPE_ORDER_GOING && isOrderGoing(order.getServiceTrackStatus())) || (orderType == TYPE_ORDER_FINISH && isOrderFinish(order.getServiceTrackStatus())) || (orderType == TYPE_ORDER_CANCEL && isOrderCancel(order.getServiceTrackStatus()))) {
                int index = getInsertIndex(lst, order, sortType);
                lst.add(index, order);
            }
        }
        return lst;
    }

    // sortType 1: ascending by service time, 2: descending, otherwise appended at the end
    private int getInsertIndex(ArrayList<YipeiOrderDB> list, YipeiOrderDB order, int sortType) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            if (sortType == 1 && list.get(i).getServiceTime() > order.getServiceTime()) {
                break;
            } else if (sortType == 2 && list.get(i).getServiceTime() < order.getServiceTime()) {
                break;
            }
        }
        return i;
    }


    /**
     * Removes the matching orders from both the in-memory list and the database.
     */
    public void deleteOrderByType(int orderType) {
        List<YipeiOrderDB> mOrderList = getOrderList();
        List<YipeiOrderDB> lst = getOrderListByType(orderType);
        mOrderList.removeAll(lst);
        GkDBHelper.getInstance().deleteYipeiOrder(lst);
    }

    /**
     * Returns the largest serviceTrackTime among orders of the given category, or 0 when none
     * match.
     */
    public long getOrderUpdateTimeByType(int orderType) {
        List<YipeiOrderDB> mOrderList = getOrderList();
        long maxUpdateTime = 0;
        for (YipeiOrderDB order : mOrderList) {
            if (((orderType == TYPE_ORDER_GOING && isOrderGoing(order.getServiceTrackStatus())) || (orderType == TYPE_ORDER_FINISH && isOrderFinish(order.getServiceTrackStatus())) || (orderType == TYPE_ORDER_CANCEL && isOrderCancel(order.getServiceTrackStatus()))) && maxUpdateTime < order.getServiceTrackTime()) {
                maxUpdateTime = order.getServiceTrackTime();
            }
        }
        return maxUpdateTime;
    }

    /**
     * All four parts are stored under orderID, even when a part is null. A null info stores
     * nothing but still notifies.
     */
    public void updateOrderDetailInfo(int updateAction, long orderID, OrderDetailInfo info) {
        if (info != null) {
            mOrderDetailMap.put(orderID, info.getRecord());
            mRenewMap.put(orderID, info.getRenew());
            mOrderTrackMap.put(orderID, info.getTracks());
            mPatientMap.put(orderID, info.getMember());
        }
        ObserverUtil.notifyObserver(this, updateAction, 2);
    }

    /**
     * Null until updateOrderDetailInfo has stored a record for this ID.
     */
    public YipeiOrderDetailDB getOrderDetailByID(long orderID) {
        YipeiOrderDetailDB detailDB = mOrderDetailMap.get(orderID);
        return detailDB;
    }

    /**
     * Linear scan of the cached detail records that skips null entries and returns null when none
     * has this order number.
     */
    public YipeiOrderDetailDB getOrderDetailByOrderNo(String OrderNo) {
        for (Map.Entry<Long, YipeiOrderDetailDB> entry : mOrderDetailMap.entrySet()) {
            YipeiOrderDetailDB detailDB = entry.getValue();
            if (detailDB != null && detailDB.getOrderNo().equals(OrderNo)) {
                return detailDB;
            }
        }
        return null;
    }

    public OrderDetailInfo.Renew getRenewByOrderID(long orderID) {
        OrderDetailInfo.Renew renew = mRenewMap.get(orderID);
        return renew;
    }


    /**
     * Creates and stores an empty list for an unknown ID, so callers always get a non-null list
     * that lives in the map.
     */
    public List<OrderDetailInfo.Tracks> getOrderTrackListByOrderID(long orderID) {
        List<OrderDetailInfo.Tracks> mOrderList = mOrderTrackMap.get(orderID);
        if (mOrderList == null) {
            mOrderList = new ArrayList<OrderDetailInfo.Tracks>();
            mOrderTrackMap.put(orderID, mOrderList);
        }
        return mOrderList;
    }

    public OrderDetailInfo.Patient getPatientByOrderID(long orderID) {
        OrderDetailInfo.Patient orderDB = mPatientMap.get(orderID);
        return orderDB;
    }

    /**
     * Replaces the whole renew list for the order. A null list is replaced by an empty one on the
     * next getRenewListByOrderID call.
     */
    public void setOrderRenewList(int updateAction, long ordreID, ArrayList<OrderRenew> list) {
        mOrderRenewMap.put(ordreID, list);
        ObserverUtil.notifyObserver(this, updateAction, 2);
    }

    /**
     * A renew with a known ID is replaced at the same position, and an unknown one is appended.
     */
    public void updateOrderRenew(int updateAction, long orderID, OrderRenew renew) {
        ArrayList<OrderRenew> mOrderRenewList = getRenewListByOrderID(orderID);

        int index = getOrderRenewIndexByID(orderID, renew.getId());
        if (index >= 0) {
            mOrderRenewList.remove(index);
            mOrderRenewList.add(index, renew);
        } else {
            mOrderRenewList.add(renew);
        }

        ObserverUtil.notifyObserver(this, updateAction, 2);
    }

    public int getOrderRenewIndexByID(long orderID, long renewID) {
        ArrayList<OrderRenew> mOrderRenewList = getRenewListByOrderID(orderID);
        for (int i = 0; i < mOrderRenewList.size(); i++) {
            OrderRenew orderRenew = mOrderRenewList.get(i);
            if (orderRenew.getId() == renewID) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when the order has no renew with this ID.
     */
    public OrderRenew getOrderRenewByID(long orderID, long renewID) {
        OrderRenew orderRenew = null;
        ArrayList<OrderRenew> mOrderRenewList = getRenewListByOrderID(orderID);
        if (mOrderRenewList != null) {
            int index = getOrderRenewIndexByID(orderID, renewID);
            if (index >= 0) {
                orderRenew = mOrderRenewList.get(index);
            }
        }

        return orderRenew;
    }

    /**
     * Like the track getter, this never returns null, and it registers a new empty list in the
     * map.
     */
    public ArrayList<OrderRenew> getRenewListByOrderID(long ordreID) {
        ArrayList<OrderRenew> mOrderRenewList = mOrderRenewMap.get(ordreID);
        if (mOrderRenewList == null) {
            mOrderRenewList = new ArrayList<OrderRenew>();
            mOrderRenewMap.put(ordreID, mOrderRenewList);
        }
        return mOrderRenewList;
    }


    /**
     * Every status other than complete (7) and cancel (8) counts as going, including refund (11)
     * and any unknown value.
     */
    public static boolean isOrderGoing(int serviceTrackStatus) {
        if (isOrderCancel(serviceTrackStatus) || isOrderFinish(serviceTrackStatus)) {
            return false;
        }
        return true;
    }

    public static boolean isOrderFinish(int serviceTrackStatus) {
        if (serviceTrackStatus == SERVICE_TRACK_STATUS_COMPLETE) {
            return true;
        }
        return false;
    }

    public static boolean isOrderCancel(int serviceTrackStatus) {
        if (serviceTrackStatus == SERVICE_TRACK_STATUS_CANCEL) {
            return true;
        }
        return false;
    }


}
