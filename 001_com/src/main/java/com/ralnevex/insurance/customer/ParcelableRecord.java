/*
 * Carries thirteen nullable fields across Android process or component boundaries as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both sequences must change together. Numbers and
 * flags go through writeValue and readValue, which tag each value with its type and keep null;
 * text fields use writeString and readString.
 */
package com.ralnevex.insurance.customer;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableRecord implements Parcelable {

    /**
     * Every field is a boxed type or String so an absent value can be held as null and survive the
     * parcel round trip.
     */
    public Long creationTime;
    public Integer version;
    public String title;
    public Boolean enabled;
    public String pages;
    public Integer pageCount;
    public Integer limit;
    public String label;
    public String summary;
    public Integer count;
    public Long updatedTime;
    public Boolean flagged;
    public String note;

    /**
     * Leaves every field null; callers fill them through setters or the public fields.
     */
    public ParcelableRecord() {

    }

    /**
     * Assigns each argument straight to its field; nothing is validated, so any argument may be
     * null.
     */
    public ParcelableRecord(Long creationTime, Integer version, String title, Boolean enabled, String pages, Integer pageCount, Integer limit, String label, String summary, Integer count, Long updatedTime, Boolean flagged, String note) {
        this.creationTime = creationTime;
        this.version = version;
        this.title = title;
        this.enabled = enabled;
        this.pages = pages;
        this.pageCount = pageCount;
        this.limit = limit;
        this.label = label;
        this.summary = summary;
        this.count = count;
        this.updatedTime = updatedTime;
        this.flagged = flagged;
        this.note = note;
    }

    /**
     * Reads must follow the exact order of writeToParcel, starting creationTime, version, title,
     * enabled; reading out of order would give fields the wrong values or fail on the casts with a
     * ClassCastException.
     */
    public ParcelableRecord(Parcel in) {
        // readValue returns Object, so each result is cast to the boxed type written at the same
        // position; the class loader passed is the one readValue uses for that value.
        creationTime = (Long) in.readValue(Long.class.getClassLoader());
        version = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pages = in.readString();
        pageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        limit = (Integer) in.readValue(Integer.class.getClassLoader());
        label = in.readString();
        summary = in.readString();
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        updatedTime = (Long) in.readValue(Long.class.getClassLoader());
        flagged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        note = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate arrays; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<ParcelableRecord> CREATOR = new Creator<ParcelableRecord>() {
        @Override
        public ParcelableRecord createFromParcel(Parcel in) {
            return new ParcelableRecord(in);
        }

        @Override
        public ParcelableRecord[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    };

    public void setPages(String pages) {
        this.pages = pages;
    }

    public Boolean getFlagged() {
        return flagged;
    }

    public String getNote() {
        return note;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public String getPages() {
        return pages;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setFlagged(Boolean flagged) {
        this.flagged = flagged;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getVersion() {
        return version;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Example round trip: a record with version 3 and note null writes version via writeValue with
     * an Integer tag and note as a null string, and the Parcel constructor restores 3 and null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(creationTime);
        dest.writeValue(version);
        dest.writeString(title);
        dest.writeValue(enabled);
        dest.writeString(pages);
        dest.writeValue(pageCount);
        dest.writeValue(limit);
        dest.writeString(label);
        dest.writeString(summary);
        dest.writeValue(count);
        dest.writeValue(updatedTime);
        dest.writeValue(flagged);
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
