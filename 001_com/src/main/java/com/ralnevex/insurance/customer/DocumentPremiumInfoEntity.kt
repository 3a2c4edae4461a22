/*
 * Holds one insurance policy record parsed by Gson, with each property bound to a JSON key through
 * @SerializedName. Amounts and dates stay as the strings received, while premiumYear and payType
 * are integers.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a JSON object missing any key still parses
 * and leaves that property null. The defaults also allow a no-argument constructor call.
 */
data class DocumentPremiumInfoEntity(
    /**
     * 保单记录id
     */
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("fromInsurer")
    val fromInsurer: String? = null,
    @SerializedName("toInsurer")
    val toInsurer: String? = null,
    @SerializedName("premiumName")
    val premiumName: String? = null,
    @SerializedName("premiumNo")
    val premiumNo: String? = null,
    @SerializedName("effectDate")
    val effectDate: String? = null,
    @SerializedName("insureAmount")
    val insureAmount: String? = null,
    @SerializedName("insurePay")
    val insurePay: String? = null,
    @SerializedName("premiumYear")
    val premiumYear: Int? = null,
    @SerializedName("bankAccount")
    val bankAccount: String? = null,
    @SerializedName("benefitName")
    val benefitName: String? = null,
    @SerializedName("payType")
    val payType: Int? = null,
    @SerializedName("payDate")
    val payDate: String? = null,
    @SerializedName("extPremiumName")
    val extPremiumName: String? = null,
    @SerializedName("claimRecord")
    val claimRecord: String? = null,
    @SerializedName("beforeSaleName")
    val beforeSaleName: String? = null
) {
    /**
     * Lists all sixteen properties in declaration order, the same layout a data class would
     * generate.
     */
    override fun toString(): String {
        // A null property is printed as the text null.
        return "DocumentPremiumInfoEntity(id=$id, fromInsurer=$fromInsurer," +
                " toInsurer=$toInsurer, premiumName=$premiumName, premiumNo=$premiumNo," +
                " effectDate=$effectDate, insureAmount=$insureAmount, insurePay=$insurePay," +
                " premiumYear=$premiumYear, bankAccount=$bankAccount," +
                " benefitName=$benefitName, payType=$payType, payDate=$payDate," +
                " extPremiumName=$extPremiumName, claimRecord=$claimRecord," +
                " beforeSaleName=$beforeSaleName)"
    }
}
