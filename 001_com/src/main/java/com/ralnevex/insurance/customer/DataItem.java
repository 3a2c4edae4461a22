/*
 * Gson model whose fields are read from and written to short JSON keys through @SerializedName;
 * toString prints each field under that same short key.
 */
package com.ralnevex.insurance.customer;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("func")
    public String function;

    @SerializedName("ot")
    public String originType;

    @SerializedName("sc")
    public String scene;

    /** 用户满意度 */
    @SerializedName("sat")
    public String satisfaction;

    @SerializedName("rdName")
    public String displayName;

    /** 扩展数据 */
    @SerializedName("extra")
    public Object extra;

    @Override
    public String toString() {
        // Any null field prints as the text null, because string concatenation converts null
        // references that way.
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
