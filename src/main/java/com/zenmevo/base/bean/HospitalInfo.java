/*
 * Holds a hospital-list response that implements IInfo: an error code, a message and a list of
 * Hospital entries. getList gives the list as List<?> for generic IInfo callers, and getHospitals
 * gives the same reference with its element type. Hospital is a static nested class holding an id,
 * a name and a display order, so it can be built without an outer instance.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.Interface.IInfo;

import java.util.List;

public class HospitalInfo implements IInfo{

    private int          errorcode;
    private String       errormsg;

    private List<Hospital> hospitals;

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
        // Returns the stored reference itself, or null if setHospitals was never called.
        return hospitals;
    }

    /** V1 callers' name for the hospital list (the same list getList returns). */
    public List<Hospital> getHospitals() {
        return hospitals;
    }
    
    public void setHospitals(List<Hospital> hospitals) {
        this.hospitals = hospitals;
    }
    
    public static class Hospital{
        private int hospitalId;
        private String hospitalName;
        /**
         * Stored as given; no code here sorts by it.
         */
        private int showorder;
        public String getHospitalName() {
            return hospitalName;
        }
        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
        public int getShoworder() {
            return showorder;
        }
        public void setShoworder(int showorder) {
            this.showorder = showorder;
        }
        public int getHospitalId() {
            return hospitalId;
        }
        public void setHospitalId(int hospitalId) {
            this.hospitalId = hospitalId;
        }
        
        @Override
        public String toString() {
            return hospitalName;
        }
    }
}
