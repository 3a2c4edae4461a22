/*
 * Mutable record for one route entry: id, count, title and subtitle, an enabled flag, origin and
 * destination names, destination city, remark, code and extra text. Every field is a reference
 * type, so each may be null. The no-argument constructor leaves every field null. The full
 * constructor assigns all eleven fields in declaration order. The getters and setters read and
 * write the fields directly, and the fields are public as well.
 */
package com.ralnevex.insurance.customer;

public class RouteRecord {
    /**
     * Boxed Long, so it stays null until set. Unboxing it to a long while it is null throws
     * NullPointerException.
     */
    public Long id;
    public Integer count;
    public String title;
    public String subtitle;
    /**
     * Boxed Boolean with three states: null, true or false. Using getEnabled directly as a
     * condition throws NullPointerException when it is null.
     */
    public Boolean enabled;
    public String fromName;
    public String toName;
    public String toCity;
    public String remark;
    public String code;
    public String extra;

    public RouteRecord() {
    }

    /**
     * Eight of the eleven parameters are String, so swapping two of them still compiles. Arguments
     * must follow the declaration order: title, subtitle, fromName, toName, toCity, remark, code,
     * extra.
     */
    public RouteRecord(Long id, Integer count, String title, String subtitle, Boolean enabled, String fromName, String toName, String toCity, String remark, String code, String extra) {
        this.id = id;
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.fromName = fromName;
        this.toName = toName;
        this.toCity = toCity;
        this.remark = remark;
        this.code = code;
        this.extra = extra;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToCity() {
        return toCity;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getExtra() {
        return extra;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getRemark() {
        return remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFromName() {
        return fromName;
    }

    public Integer getCount() {
        return count;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public String getToName() {
        return toName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
