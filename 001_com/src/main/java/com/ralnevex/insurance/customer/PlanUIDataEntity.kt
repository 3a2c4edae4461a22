/*
 * List row for a plan screen, typed by uiType.
 */
package com.ralnevex.insurance.customer

data class PlanUIDataEntity(
    val planItemData: GoalItem? = null,
    val progressContent: String? = null,
    val progressValue: String? = null,
    val tipTitle: String? = null,
    val tipDes: String? = null,
    var uiType: Int,
    var showStarConference: Boolean = false,
    var userType: Int = 0
) : BaseTypedEntry(uiType) {
    /**
     * Reads the mutable uiType, so reassigning it changes the reported row type.
     */
    override fun getItemType(): Int = uiType

    companion object
}
