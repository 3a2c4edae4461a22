/*
 * Holds one meeting configuration whose properties bind to the JSON keys named in each
 * `SerializedName`, and lets it travel through an Android `Parcel`. `writeToParcel` and
 * `CREATOR.createFromParcel` must read and write the fields in exactly the same order. The nested
 * meeting type, the topics and the mandatory-field entity are written by their own parcel code
 * inside that same stream. The two nullable objects, `topics` and `mandatoryFieldEntity`, are each
 * preceded by an int marker: 0 means null and 1 means data follows. `getTopicNames` turns a list
 * of selected topic ids into display names.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class SmallMeetingConfigEntity(@field:SerializedName("id") val id: Long,
                                    @field:SerializedName("meetingType") val meetingType: SmallMeetingTypeEntity,
                                    @field:SerializedName("topics") val topics: ArrayList<SmallMeetingTopicEntity>?,
                                    @field:SerializedName("signRule") val signRule: Int,
                                    @field:SerializedName("poiDistance") val poiDistance: Int,
                                    @field:SerializedName("signCountCheck") val signCountCheck: Int,
                                    @field:SerializedName("supplyShow") val supplyShow: Int,
                                    @field:SerializedName("supplyCountCheck") val supplyCountCheck: Int,
                                    @field:SerializedName("albumShow") val albumShow: String?,
                                    @field:SerializedName("poiType") val poiType: String?,
                                    @field:SerializedName("itemFlag") val itemFlag: Int,
                                    @field:SerializedName("itemHelp") val itemHelp: String?,
                                    @field:SerializedName("scopeFlag") val scopeFlag: Int,
                                    @field:SerializedName("mandatoryFieldEntity") val mandatoryFieldEntity: SmallMeetingMandatoryFieldEntity?): Parcelable {

    /**
     * Returns names in the order of `topics`, not of `ids`, and skips topics with a null name. For
     * example, topics (1,"A"), (2,"B") and (3,null) with ids [3,1] give ["A"]. Repeating an id in
     * `ids` does not repeat its name. A null `topics` gives an empty list.
     */
    fun getTopicNames(ids: List<Long>): ArrayList<String> {

        val list = ArrayList<String>()
        topics?.forEach {
            if (ids.contains(it.id)) {
                it.topicName?.let { name ->
                    list.add(name)
                }
            }
        }

        return list
    }

    /**
     * Any field added, removed or reordered here must change the same way in `createFromParcel`,
     * or every later read gets shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        meetingType.writeToParcel(out, flags)
        // The marker is needed because a null list and an empty list must be told apart. Null
        // writes just 0, while an empty list writes 1 and then a size of 0.
        if(topics == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(topics.size)
            topics.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(signRule)
        out.writeInt(poiDistance)
        out.writeInt(signCountCheck)
        out.writeInt(supplyShow)
        out.writeInt(supplyCountCheck)
        out.writeString(albumShow)
        out.writeString(poiType)
        out.writeInt(itemFlag)
        out.writeString(itemHelp)
        out.writeInt(scopeFlag)
        // Same marker scheme as for the topics, but with no size, since this is a single object.
        if(mandatoryFieldEntity == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            mandatoryFieldEntity.writeToParcel(out, flags)
        }

    }

    override fun describeContents() = 0

    companion object {
        /**
         * `JvmField` exposes `CREATOR` as a static Java field, which is where Android looks up a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SmallMeetingConfigEntity> = object: Parcelable.Creator<SmallMeetingConfigEntity> {
            override fun newArray(size: Int): Array<SmallMeetingConfigEntity?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): SmallMeetingConfigEntity {

                val meetingId = parcel.readLong()
                val meeetingType = SmallMeetingTypeEntity.CREATOR.createFromParcel(parcel)
                // Only a marker of exactly 0 gives null. Any other value makes the next int be
                // read as the list size.
                val hasTopic = parcel.readInt()
                var topics: java.util.ArrayList<SmallMeetingTopicEntity>?
                if(hasTopic == 0) {
                    topics =null
                }else{
                    val topicSize = parcel.readInt()
                    // The list is presized to the count read from the parcel, and then exactly
                    // that many topics are read in sequence.
                    topics = java.util.ArrayList(topicSize)
                    for(i in 0 until topicSize) {
                        topics!!.add(SmallMeetingTopicEntity.CREATOR.createFromParcel(parcel))
                    }
                }
                val signRule = parcel.readInt()
                val poiDistance = parcel.readInt()
                val signCountCheck = parcel.readInt()
                val supplyShow = parcel.readInt()
                val supplyCountCheck = parcel.readInt()
                val albumShow = parcel.readString()
                val poiType = parcel.readString()
                val itemFlag = parcel.readInt()
                val itemHelp = parcel.readString()
                val scopeFlag = parcel.readInt()
                var mandatoryFieldEntity: SmallMeetingMandatoryFieldEntity? = null
                val hadMandatoryField = parcel.readInt()
                // Any nonzero marker is treated as present, which matches the 1 written by
                // `writeToParcel`.
                if(hadMandatoryField != 0) {
                    mandatoryFieldEntity = SmallMeetingMandatoryFieldEntity.CREATOR.createFromParcel(parcel)
                }
                // The arguments follow the constructor's parameter order, which is also the read
                // order above.
                return SmallMeetingConfigEntity(meetingId, meeetingType, topics, signRule, poiDistance, signCountCheck, supplyShow,
                    supplyCountCheck, albumShow, poiType, itemFlag, itemHelp, scopeFlag, mandatoryFieldEntity)
            }
        }
    }


}

/** A small meeting type config under the name its callers give it (id, meetingType with its typeName, topics, rules ...). */
typealias MeetingType = SmallMeetingConfigEntity
