/*
 * A serializable health tag whose data fields Gson fills from the JSON keys named in their
 * annotations, together with a selected flag that records the user's pick.
 */
package com.ralnevex.insurance.customer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A health tag: the config's subTags and the diagnosis tags ConfigHelper builds per department,
 * shown in the tag lists, where the user picks some of them (selected).
 */
public class CardItem2 implements Serializable {
    /**
     * A primitive long, so a reply without the tagId key leaves it at 0 rather than null.
     */
    @SerializedName("tagId")
    private long tagId;
    @SerializedName("tagName")
    private String tagName;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("deptId")
    private String deptId;
    @SerializedName("deptName")
    private String deptName;
    /**
     * Has no SerializedName, so Gson maps it under its own field name. It stays false unless that
     * key is present or setSelected is called.
     */
    private boolean selected;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
