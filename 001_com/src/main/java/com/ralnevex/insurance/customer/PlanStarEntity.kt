/*
 * Gson fills plan data: items, rank info, a talk recommendation, a button label, a hideTalk flag
 * and hide-talk data. The object travels as a Parcelable. writeToParcel puts a 0 or 1 presence int
 * before each nullable field except button, and a size before each list. createFromParcel reads
 * the values back in exactly that order, so a change to either side must be mirrored in the other.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PlanStarEntity(
    @SerializedName("itemList") val items: MutableList<PlanItem2>? = null,
    @SerializedName("rankInfoList") val rankInfoList: MutableList<RankInfo>? = null,
    @SerializedName("talkRecommend") val talkRecommend: TalkRecommend? = null,
    @SerializedName("button") val button: String? = null,
    @SerializedName("hideTalk") val hideTalk: Boolean? = false,
    @SerializedName("hideTalkData") val hideTalkData: HideTalkData? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For two items, the parcel starts 1, 2, then two parcelables. A null list writes only 0, and
     * an empty list writes 1, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            // Items go through writeParcelable, which also records the class, but rank entries are
            // written raw. The reader must match this with readParcelable for items and
            // RankInfo.CREATOR for rank entries.
            items.forEach { dest.writeParcelable(it, flags) }
        }

        if (rankInfoList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rankInfoList.size)
            rankInfoList.forEach { it.writeToParcel(dest, flags) }
        }

        if (talkRecommend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            talkRecommend.writeToParcel(dest, flags)
        }

        dest.writeString(button)

        // hideTalk takes two ints: null writes 0, true writes 1, 1, and false writes 1, 0. The
        // default false is thus kept apart from an absent value.
        if (hideTalk == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (hideTalk) 1 else 0)
        }
        if (hideTalkData == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            hideTalkData.writeToParcel(dest, flags)
        }
    }

    /**
     * Lists compare element by element, so two separately built lists with equal entries make the
     * entities equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanStarEntity) return false
        if (items != other.items) return false
        if (rankInfoList != other.rankInfoList) return false
        if (talkRecommend != other.talkRecommend) return false
        if (button != other.button) return false
        if (hideTalk != other.hideTalk) return false
        if (hideTalkData != other.hideTalkData) return false
        return true
    }

    override fun hashCode(): Int {
        var result = items?.hashCode() ?: 0
        result = 31 * result + (rankInfoList?.hashCode() ?: 0)
        result = 31 * result + (talkRecommend?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (hideTalk?.hashCode() ?: 0)
        result = 31 * result + (hideTalkData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlanStarEntity(itemList=$items, rankInfoList=$rankInfoList, talkRecommend=$talkRecommend, button=$button, hideTalk=$hideTalk, hideTalkData=$hideTalkData)"
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator< PlanStarEntity> = object :Parcelable.Creator<PlanStarEntity> {
            override fun newArray(size: Int): Array<PlanStarEntity?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): PlanStarEntity {
                // Here the first int is the presence flag and the next is the size. readParcelable
                // uses this class's class loader to resolve each item's recorded class.
                val itemList = if (source.readInt() == 0) null
                else {
                    val itemListSize = source.readInt()
                    val newList = mutableListOf<PlanItem2>()
                    (0 until itemListSize).forEach { _ ->
                        newList.add(source.readParcelable(PlanStarEntity::class.java.classLoader))
                    }
                    newList
                }

                // This reads the flag and then, only if it is nonzero, the size. A null size means
                // the list was written as absent.
                val rankInfoListSize = if (source.readInt() == 0) null else source.readInt()
                val rankInfoList = if (rankInfoListSize == null) null
                else {
                    val newList = mutableListOf<RankInfo>()
                    (0 until rankInfoListSize).forEach { _ ->
                        newList.add(RankInfo.CREATOR.createFromParcel(source))
                    }
                    newList
                }

                val talk = if (source.readInt() == 0) null else TalkRecommend.CREATOR.createFromParcel(source)
                val button = source.readString()
                // The second int turns back into a Boolean, so any nonzero value reads as true.
                val hideTalk = if (source.readInt() == 0) null else source.readInt() != 0
                val hideTalkData = if (source.readInt() == 0) null else HideTalkData.CREATOR.createFromParcel(source)
                // Arguments follow the constructor's declaration order.
                return PlanStarEntity(itemList, rankInfoList, talk, button, hideTalk, hideTalkData)
            }
        }
    }
}
