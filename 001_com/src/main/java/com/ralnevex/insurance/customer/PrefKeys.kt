package com.ralnevex.insurance.customer

/**
 * Keys of the app's own local preferences (and feed group types) that older versions used and
 * that AppConfigMigrator moves or removes on upgrade.
 */
object PrefKeys {
    const val sexKey = "sp_sex"
    const val characterTypeKey = "sp_character_type"
    const val adIdKey = "sp_ad_id"
    const val adImgKey = "sp_ad_img"
    const val adUrlKey = "sp_ad_url"
    const val aiInsuranceTimeKey = "sp_ai_insurance_time"
    const val hasShowSkinGuideKey = "sp_has_show_skin_guide"
    const val isShowSuperCardKey = "sp_is_show_super_card"
    const val isUploadLocationKey = "sp_is_upload_location"

    /** Feed group types of older versions, no longer filled. */
    object FeedTypes {
        const val typeZero = 0
        const val typeOne = 1
    }
}
