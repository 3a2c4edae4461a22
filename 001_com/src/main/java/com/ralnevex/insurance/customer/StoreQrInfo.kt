/*
 * A QR code payload that Gson maps from JSON, with each field's key fixed by @SerializedName.
 * Every field is nullable and stays null when its key is missing. The fields with a private setter
 * can be read from outside but set only within the class. code, coordinateType, latitude,
 * longitude and recommendPhone are fully private and have no accessor here.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 二维码对象
 */
class StoreQrInfo {
    @SerializedName("agentFlag")
    var agentFlag: Boolean? = null
        private set

    @SerializedName("cloudConfig")
    var cloudConfig: Boolean? = null
        private set

    @SerializedName("code")
    private var code: String? = null

    @SerializedName("saleCode")
    var saleCode: String? = null
        private set

    @SerializedName("coordinateType")
    private var coordinateType: Int? = null

    @SerializedName("latitude")
    private var latitude: String? = null

    @SerializedName("longitude")
    private var longitude: String? = null

    @SerializedName("recommendPhone")
    private var recommendPhone: String? = null

    @SerializedName("selfSaleCode")
    var selfSaleCode: String? = null
        private set

    @SerializedName("timestamp")
    var timestamp: String? = null
        private set


    @SerializedName("qrCodeRefreshTime")
    var qrCodeRefreshTime: Long? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("phone")
    var phone: String? = null
        private set


}
