package com.ralnevex.insurance.customer

/**
 * One gift of a touch gift list (GiftListEntity.giftList): the gift, what it costs (costCoin of
 * costType), and the award record it was exchanged under (0 or null when not exchanged yet).
 */
data class GiftItemEntity(
    @SerializedName("giftId") val giftId: Int? = null,
    @SerializedName("giftName") val giftName: String? = null,
    @SerializedName("giftType") val giftType: Int? = null,
    @SerializedName("costCoin") val costCoin: Int? = null,
    @SerializedName("costType") val costType: Int? = null,
    @SerializedName("awardRecordId") val awardRecordId: Long? = null
)
