package com.ralnevex.insurance.customer

/**
 * One page of an activity's scan data (listScanData, scan.data.list.v2): the scanned records,
 * newest first, under list (or items, as the talk list reads them). The id of the last record is
 * the cursor of the next page.
 */
data class ItemType(
    @SerializedName("list") val list: ArrayList<SignInItem>? = null,
    @SerializedName("items") val items: ArrayList<SignInItem>? = null,
    /** The sign-ups of a scan activity page (ScanActivityListFragment). */
    @SerializedName("signList") val signList: ArrayList<SignData>? = null,
    /**
     * The sign-in activity itself (DeskSignInActivity): scanning is open after startTime less
     * leadMinutes and before endTime; sign-up stays open durationHours past endTime; currentTime is
     * the server's clock. status 0 means the activity was deleted.
     */
    @SerializedName("title") val title: String? = null,
    @SerializedName("canScan") val canScan: Boolean? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("count") val count: UserSignApplyStatisticsData? = null,
    @SerializedName("startTime") val startTime: Long? = null,
    @SerializedName("endTime") val endTime: Long? = null,
    @SerializedName("currentTime") val currentTime: Long? = null,
    @SerializedName("leadMinutes") val leadMinutes: Int? = null,
    @SerializedName("durationHours") val durationHours: Int? = null,
    @SerializedName("signUpList") val signUpList: ArrayList<SignData>? = null,
    @SerializedName("signInList") val signInList: ArrayList<SignData>? = null
)
