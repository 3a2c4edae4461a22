package com.ralnevex.insurance.customer;

/**
 * One quick tag of the customer reminder screen: its text and whether it is picked (1) or not (0).
 */
public class ReminderTag {
    private String tagName;
    private int select;

    public ReminderTag(String tagName, int select) {
        this.tagName = tagName;
        this.select = select;
    }

    public String getTagName() {
        return tagName;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
