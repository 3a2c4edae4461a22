package com.ralnevex.insurance.customer

/**
 * One gift of a touch gift list (GiftListEntity.giftList): the gift, what it costs (costCoin of
 * costType), and the award record it was exchanged under (0 or null when not exchanged yet).
 */
data class GiftItemEntity(
    @JsonKey("giftId") val giftId: Int? = null,
    @JsonKey("giftName") val giftName: String? = null,
    @JsonKey("giftType") val giftType: Int? = null,
    @JsonKey("costCoin") val costCoin: Int? = null,
    @JsonKey("costType") val costType: Int? = null,
    @JsonKey("awardRecordId") val awardRecordId: Long? = null
)
