/*
 * Carries one plan item read from JSON and lets it pass between Android components as a
 * Parcelable, with a local checked flag for selection. writeToParcel and CREATOR.createFromParcel
 * must handle fields in the same order: planId, planItemId, planItemType, the two names, catType,
 * extData.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class PlanItem2(
  @SerializedName("planId")
  val planId: Long? = null,
  @SerializedName("planItemId")
  val planItemId: Long? = null,
  @SerializedName("planItemType")
  val planItemType: Int? = null,
  @SerializedName("planItemName")
  val planItemName: String? = null,
  @SerializedName("planItemRankDesc")
  val planItemRankDesc: String? = null,
  @SerializedName("catType")
  val catType: Int= 0,
  @SerializedName("extData")
  val extData: String? = null
) : Parcelable {

  fun isChecked(): Boolean {
    return checked
  }

  fun setChecked(checked: Boolean) {
    this.checked = checked
  }

  /**
   * Checked is neither a constructor parameter nor written to the parcel, so an item rebuilt by
   * createFromParcel always starts unchecked.
   */
  private var checked = false

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // A nullable number is written as a 0 flag alone, or as a 1 flag followed by the value. For
    // example, planId null and planItemId 5 give 0, then 1, 5.
    if (planId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(planId)
    }
    if (planItemId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(planItemId)
    }
    if (planItemType == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(planItemType)
    }

    // WriteString accepts null, so the strings need no presence flag.
    out.writeString(planItemName)
    out.writeString(planItemRankDesc)
    out.writeInt(catType)
    out.writeString(extData)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PlanItem2> {
      override fun newArray(size: Int): Array<PlanItem2?> {
        return arrayOfNulls(size)
      }

      override fun createFromParcel(parcel: Parcel): PlanItem2 {
        // each nullable number is preceded by a 0/1 presence flag
        return PlanItem2(
          if (parcel.readInt() == 0) null else parcel.readLong(),
          if (parcel.readInt() == 0) null else parcel.readLong(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt(),
          parcel.readString()
        )
      }

    }
  }
}
