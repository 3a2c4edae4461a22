/*
 * Holds the plan list, plan detail, bubble info and bless info that Gson parses, and writes them
 * to a Parcel by hand. writeToParcel and createFromParcel must handle the four fields in the same
 * order. Each field starts with an int presence flag, so if the order differed, every later field
 * would be read from the wrong offset.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/*
 * 描述 : 弹窗和计划信息
 */
data class PlanInfoEntity(
        /*计划列表*/
        @SerializedName("planList")
        val planList: List<PlanInfo2>? = null,
        /*计划详情*/
        @SerializedName("planData")
        val planData: PlanInfo? = null,
        /*计划气泡信息*/
        @SerializedName("planBubbleInfo")
        val planBubbleInfo: BubbleData? = null,
        /* 祝福信息*/
        @SerializedName("blessInfo")
        val blessInfo: PlanEmptyInfo? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * A null field writes only the flag 0. A present field writes 1 and then its own parcel form
     * through its type's writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.planList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many PlanInfo2
            // records to read. An empty list writes 1 then 0, so it comes back as an empty list
            // rather than null.
            parcel.writeInt(planList.size)
            for (i in planList) {
                i.writeToParcel(parcel,flags)
            }
        }
        if (this.planData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.planData.writeToParcel(parcel,flags)
        }
        if (this.planBubbleInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.planBubbleInfo.writeToParcel(parcel,flags)
        }
        if (this.blessInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.blessInfo.writeToParcel(parcel,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlanInfoEntity> {
        override fun createFromParcel(parcel: Parcel): PlanInfoEntity {
            var planList: ArrayList<PlanInfo2>? = null
            // Example: a two-item planList with the other three fields null is read as 1, then 2,
            // then two PlanInfo2 records, then three 0 flags.
            if (parcel.readInt() != 0) {
                val fs = parcel.readInt()
                planList = ArrayList(fs)
                for (i in 0..fs-1) {
                    planList.add(PlanInfo2.CREATOR.createFromParcel(parcel))
                }
            }
            var planData:PlanInfo?=null
            if (parcel.readInt() != 0) {
                planData = PlanInfo.CREATOR.createFromParcel(parcel)
            }
            var planBubbleInfo:BubbleData?=null
            if (parcel.readInt() != 0) {
                planBubbleInfo = BubbleData.CREATOR.createFromParcel(parcel)
            }
            var blessInfo:PlanEmptyInfo?=null
            if (parcel.readInt() != 0) {
                blessInfo = PlanEmptyInfo.CREATOR.createFromParcel(parcel)
            }
            return PlanInfoEntity(planList, planData, planBubbleInfo, blessInfo)
        }

        override fun newArray(size: Int): Array<PlanInfoEntity?> {
            return arrayOfNulls(size)
        }

    }
}
