/*
 * Stores one device status record: time and count pairs for four categories, a battery value, a
 * capture time, a device MAC and an id. setData copies the reading fields from another instance
 * into this one and leaves this object's id and deviceMac as they were. Everything else is a plain
 * accessor with no validation or arithmetic.
 */
package com.zenmevo.base.bean;

public class ZenmeVoDevice {
    /**
     * Public length constant for a status byte buffer; this class itself only holds values that
     * have already been read out.
     */
    public static final int STATUS_BYTES_LENGTH = 37;

    /**
     * A boxed Long, so it can be null before the record is given one. Like deviceMac it is
     * package-private, so code in the same package can reach it directly.
     */
    Long                    id;

    private int             lowheadTime;

    private int             lowhead30Time;

    private int             riseheadTime;

    private int             flatviewTime;

    private int             lowheadCount;

    private int             lowhead30Count;

    private int             riseheadCount;

    private int             flatviewCount;

    private int             battery;

    private long            createDate;    // 记录下来的时间

    /**
     * Package-private, and never touched by setData, so it keeps identifying the same device when
     * readings are copied in.
     */
    String                  deviceMac;

    /**
     * Copies ten reading fields: four times, four counts, battery and createDate. id and deviceMac
     * are not copied. A null argument throws NullPointerException at the first getter call, after
     * nothing has been changed. Passing this object itself leaves every value as it was.
     */
    public void setData(ZenmeVoDevice data) {
        this.lowheadTime = data.getLowheadTime();
        this.lowhead30Time = data.getLowhead30Time();
        this.riseheadTime = data.getRiseheadTime();
        this.flatviewTime = data.getFlatviewTime();
        this.lowheadCount = data.getLowheadCount();
        this.lowhead30Count = data.getLowhead30Count();
        this.riseheadCount = data.getRiseheadCount();
        this.flatviewCount = data.getFlatviewCount();
        this.battery = data.getBattery();
        // Any reading field added to this class must also be copied here, or setData will leave it
        // at its old value.
        this.createDate = data.getCreateDate();
    }

    public int getLowheadTime() {
        return lowheadTime;
    }

    public int getLowhead30Time() {
        return lowhead30Time;
    }

    public int getRiseheadTime() {
        return riseheadTime;
    }

    public int getFlatviewTime() {
        return flatviewTime;
    }

    public int getLowheadCount() {
        return lowheadCount;
    }

    public int getLowhead30Count() {
        return lowhead30Count;
    }

    public int getRiseheadCount() {
        return riseheadCount;
    }

    public int getFlatviewCount() {
        return flatviewCount;
    }

    public int getBattery() {
        return battery;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setLowheadTime(int lowheadTime) {
        this.lowheadTime = lowheadTime;
    }

    public void setLowhead30Time(int lowhead30Time) {
        this.lowhead30Time = lowhead30Time;
    }

    public void setRiseheadTime(int riseheadTime) {
        this.riseheadTime = riseheadTime;
    }

    public void setFlatviewTime(int flatviewTime) {
        this.flatviewTime = flatviewTime;
    }

    public void setLowheadCount(int lowheadCount) {
        this.lowheadCount = lowheadCount;
    }

    public void setLowhead30Count(int lowhead30Count) {
        this.lowhead30Count = lowhead30Count;
    }

    public void setRiseheadCount(int riseheadCount) {
        this.riseheadCount = riseheadCount;
    }

    public void setFlatviewCount(int flatviewCount) {
        this.flatviewCount = flatviewCount;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

}
