package com.ralnevex.insurance.customer;

public class DataItem {

    @JsonName("func")
    public String function;

    @JsonName("ot")
    public String originType;

    @JsonName("sc")
    public String scene;

    /** 用户满意度 */
    @JsonName("sat")
    public String satisfaction;

    @JsonName("rdName")
    public String displayName;

    /** 扩展数据 */
    @JsonName("extra")
    public Object extra;

    @Override
    public String toString() {
        // Prints the JSON keys, not the field names; a null field prints as null.
        return "DataItem{" +
                "func='" + function + '\'' +
                ", ot='" + originType + '\'' +
                ", sc='" + scene + '\'' +
                ", sat='" + satisfaction + '\'' +
                ", rdName='" + displayName + '\'' +
                ", extra=" + extra +
                '}';
    }
}
