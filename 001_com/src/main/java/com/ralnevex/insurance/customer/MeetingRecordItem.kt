/*
 * Gson-mapped list item with a type code and an optional touch record and meeting record. It
 * reports the type code as its ItemTyped item type.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class MeetingRecordItem(
        @SerializedName("type")
        @get:JvmName("itemTypeValue")
        var itemType: Int,
        @SerializedName("touchRecord")
        var touchRecord: TouchRecord?,
        @SerializedName("meetingRecord")
        var meetingRecord: MeetingRecord?):ItemTyped {

    override fun getItemType(): Int = itemType

    override fun toString(): String =
            "MeetingRecordItemEntity(type=$itemType, touchRecord=$touchRecord, meetingRecord=$meetingRecord)"
}
