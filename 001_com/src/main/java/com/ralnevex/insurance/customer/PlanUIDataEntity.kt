package com.ralnevex.insurance.customer

data class PlanUIDataEntity(
    val planItemData: GoalItem?,
    val progressContent: String?,
    val progressValue: String?,
    val tipTitle: String?,
    val tipDes: String?,
    var uiType: Int,
    var showStarConference: Boolean = false,
    var userType: Int = 0
) : BaseTypedEntry(uiType) {
    /**
     * Reads the mutable uiType, so reassigning it changes the reported type.
     */
    override val itemType: Int
        get() = uiType

    companion object
}
