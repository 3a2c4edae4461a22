package com.ralnevex.insurance.customer

/**
 * One page of an activity's scan data (listScanData, scan.data.list.v2): the scanned records,
 * newest first, under list (or items, as the talk list reads them). The id of the last record is
 * the cursor of the next page.
 */
data class ItemType(
    @JsonKey("list") val list: ArrayList<SignInItem>? = null,
    @JsonKey("items") val items: ArrayList<SignInItem>? = null,
    /** The sign-ups of a scan activity page (ScanActivityListFragment). */
    @JsonKey("signList") val signList: ArrayList<SignData>? = null,
    /**
     * The sign-in activity itself (DeskSignInActivity): scanning is open after startTime less
     * leadMinutes and before endTime; sign-up stays open durationHours past endTime; currentTime is
     * the server's clock. status 0 means the activity was deleted.
     */
    @JsonKey("title") val title: String? = null,
    @JsonKey("canScan") val canScan: Boolean? = null,
    @JsonKey("status") val status: Int? = null,
    @JsonKey("count") val count: UserSignApplyStatisticsData? = null,
    @JsonKey("startTime") val startTime: Long? = null,
    @JsonKey("endTime") val endTime: Long? = null,
    @JsonKey("currentTime") val currentTime: Long? = null,
    @JsonKey("leadMinutes") val leadMinutes: Int? = null,
    @JsonKey("durationHours") val durationHours: Int? = null,
    @JsonKey("signUpList") val signUpList: ArrayList<SignData>? = null,
    @JsonKey("signInList") val signInList: ArrayList<SignData>? = null
)
