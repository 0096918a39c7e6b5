/*
 * Holds an area-list response that implements IInfo, pairing an error code and message with a list
 * of City entries. getList exposes the list as List<?> for generic IInfo callers, while getAreas
 * returns the same reference typed as List<City>. City carries an id, a name and a display order.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

public class CityInfo implements IInfo {

    private int          errorcode;
    private String       errormsg;

    private List<City> areas;

    @Override
    public int getErrorcode() {
        return errorcode;
    }

    @Override
    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    @Override
    public String getErrormsg() {
        return errormsg;
    }

    @Override
    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    @Override
    public List<?> getList() {
        return areas;
    }

    /** V1 callers' name for the areas list (the same list getList returns). */
    public List<City> getAreas() {
        return areas;
    }

    public void setAreas(List<City> areas) {
        this.areas = areas;
    }

    public static class City {
        private int    areaId;
        private String areaName;
        /**
         * Stored as given; nothing in this class sorts by it.
         */
        private int    showorder;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getShoworder() {
            return showorder;
        }

        public void setShoworder(int showorder) {
            this.showorder = showorder;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        @Override
        public String toString() {
            return areaName;
        }
    }

}
