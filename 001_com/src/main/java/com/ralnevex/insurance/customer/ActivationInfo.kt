/*
 * Holds activation data that Gson fills from the JSON keys named in the annotations; every setter
 * is private, so other code can only read the values after deserialization.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ActivationInfo {
    /**
     * 是否展示
     */
    @SerializedName("showFlag")
    var showFlag: Boolean = false
        private set

    @SerializedName("timestamp")
    private var timestamp: String? = null

    @SerializedName("recommendPhone")
    var recommendPhone: String? = null
        private set

    /**
     * 销售码
     */
    @SerializedName("saleCode")
    var saleCode: String? = null
        private set

    /**
     * 激活码
     */
    @SerializedName("activateCode")
    var activateCode: String? = null
        private set
}
