/*
 * Holds a season goal plus current and previous season month data, read from JSON by Gson and
 * passed between components as a Parcelable. writeToParcel writes the goal, then for each history
 * a 0/1 presence flag followed by its contents when present. LineChartDataCreator reads back in
 * exactly that order, so the two must change together. equals and hashCode use all three fields.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LineChartData(
        @SerializedName("seasonGoal") val seasonGoal: Int,
        @SerializedName("curSeasonMonthData") val curSeasonMonthData: ActiveHistory?,
        @SerializedName("preSeasonMonthData") val preSeasonMonthData: ActiveHistory?
        ):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(seasonGoal)
        // The flag tells createFromParcel whether a nested ActiveHistory follows; e.g. goal 5, no
        // current data, previous present writes 5, 0, 1, then the previous data's own fields.
        if (curSeasonMonthData == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            // Written inline rather than through writeParcelable, so no class name goes into the
            // parcel and reading uses ActiveHistory.CREATOR directly.
            curSeasonMonthData.writeToParcel(out,flags)
        }
        if (preSeasonMonthData == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            preSeasonMonthData.writeToParcel(out,flags)
        }
    }

    class LineChartDataCreator : Parcelable.Creator<LineChartData> {

        override fun newArray(size: Int): Array<LineChartData?> = arrayOfNulls(size)

        /**
         * Kotlin evaluates arguments in the order written, so the reads follow the parcel order
         * even with named arguments.
         */
        override fun createFromParcel(parcel: Parcel): LineChartData = LineChartData(
                seasonGoal = parcel.readInt(),
                curSeasonMonthData = if(parcel.readInt()==0) null else ActiveHistory.CREATOR.createFromParcel(parcel),
                preSeasonMonthData = if(parcel.readInt()==0) null else ActiveHistory.CREATOR.createFromParcel(parcel)
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineChartData> = LineChartDataCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineChartData) return false

        if (seasonGoal != other.seasonGoal) return false
        if (curSeasonMonthData != other.curSeasonMonthData) return false
        if (preSeasonMonthData != other.preSeasonMonthData) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, with a null history counted as 0.
     */
    override fun hashCode(): Int {
        var result = seasonGoal
        result = 31 * result + (curSeasonMonthData?.hashCode() ?: 0)
        result = 31 * result + (preSeasonMonthData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LineChartData(seasonGoal=$seasonGoal, curSeasonMonthData=$curSeasonMonthData, preSeasonMonthData=$preSeasonMonthData)"
    }
}
