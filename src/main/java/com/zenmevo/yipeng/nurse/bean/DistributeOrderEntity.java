/*
 * Holds a response, built on BaseEntity, that carries a list of orders. Each order's fields live
 * in the inner DistributeOrderDB. Everything is plain state read and written through getters and
 * setters. Prices, income, dates and times are all kept as strings, and nothing here parses them
 * or does arithmetic on them.
 */
package com.zenmevo.yipeng.nurse.bean;

import com.zenmevo.base.bean.BaseEntity;

import java.util.ArrayList;

public class DistributeOrderEntity extends BaseEntity {

    /**
     * Read and written only through getDistributeList and setDistributeList, so the field name and
     * the accessor names differ.
     */
    private ArrayList<DistributeOrderDB> grabbedOrderList;

    public ArrayList<DistributeOrderDB> getDistributeList() {
        return grabbedOrderList;
    }

    public void setDistributeList(ArrayList<DistributeOrderDB> distributeList) {
        this.grabbedOrderList = distributeList;
    }

    /**
     * This is an inner, non-static class, so creating one with new needs an enclosing
     * DistributeOrderEntity instance.
     */
    public class DistributeOrderDB {
        private int id;
        private String membersName;
        private String packageName;//服务包名称
        /**
         * Stored as an int rather than a boolean, and no particular value is interpreted in this
         * class.
         */
        private int isOwn;//是否为自身的
        private String serviceTime;//服务时间
        /**
         * Held as text alongside serviceTrackDate and serviceTime; no conversion between them
         * happens here.
         */
        private String serviceTrackTime;//服务结束时间字符串
        private String income;
        /**
         * Plain int id of a nurse; this class does not check it against any other data.
         */
        private int nurseId;
        private String serviceTrackStatus;
        /**
         * Price and income are strings, so any sum or comparison needs parsing elsewhere first.
         */
        private String packagePrice;
        private String serviceTrackDate;
        private String serviceDate;
        private String ordernum;
        private String packageImg;//服务包图片
        /**
         * Kept separately from serviceTrackStatus, and nothing here keeps the two consistent.
         */
        private String trackStatusStr;

        public String getTrackStatusStr() {
            return trackStatusStr;
        }

        public void setTrackStatusStr(String trackStatusStr) {
            this.trackStatusStr = trackStatusStr;
        }

        public int getIsOwn() {
            return isOwn;
        }

        public void setIsOwn(int isOwn) {
            this.isOwn = isOwn;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public void setPackagePrice(String packagePrice) {
            this.packagePrice = packagePrice;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(String serviceDate) {
            this.serviceDate = serviceDate;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getServiceTrackTime() {
            return serviceTrackTime;
        }

        public void setServiceTrackTime(String serviceTrackTime) {
            this.serviceTrackTime = serviceTrackTime;
        }

        public int getNurseId() {
            return nurseId;
        }

        public void setNurseId(int nurseId) {
            this.nurseId = nurseId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getServiceTrackStatus() {
            return serviceTrackStatus;
        }

        public void setServiceTrackStatus(String serviceTrackStatus) {
            this.serviceTrackStatus = serviceTrackStatus;
        }

        public String getServiceTrackDate() {
            return serviceTrackDate;
        }

        public void setServiceTrackDate(String serviceTrackDate) {
            this.serviceTrackDate = serviceTrackDate;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getMembersName() {
            return membersName;
        }

        public void setMembersName(String membersName) {
            this.membersName = membersName;
        }

        public String getPackageImg() {
            return packageImg;
        }

        public void setPackageImg(String packageImg) {
            this.packageImg = packageImg;
        }

    }
}
