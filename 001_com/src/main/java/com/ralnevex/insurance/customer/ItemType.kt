package com.ralnevex.insurance.customer

/**
 * One page of an activity's scan data (listScanData, scan.data.list.v2): the scanned records,
 * newest first, under list (or items, as the talk list reads them). The id of the last record is
 * the cursor of the next page.
 */
data class ItemType(
    @JsonKey("list") val list: ArrayList<ScanDataItem>? = null,
    @JsonKey("items") val items: ArrayList<ScanDataItem>? = null,
    /** The sign-ups of a scan activity page (ScanActivityListFragment). */
    @JsonKey("signList") val signList: ArrayList<SignData>? = null
)

/** One scanned record: its id, and the id of the data it points at. */
data class ScanDataItem(
    @JsonKey("id") val id: Long? = null,
    @JsonKey("dataId") val dataId: Long? = null
)
