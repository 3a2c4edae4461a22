/*
 * Carries a private, nullable eid and aid pair. Gson reads it from JSON, and it passes between
 * components as a Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PendingAwardInfo(@SerializedName("eid")private var eid: String? = null,
                            @SerializedName("aid") private var aid: String? = null) : Parcelable{
  /**
   * Reads eid, then aid, in the order writeToParcel writes them. readString may return null, which
   * the nullable fields accept.
   */
  constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

  override fun toString(): String {
    return "PengingAward(eid=$eid, aid=$aid)"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(eid)
    parcel.writeString(aid)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PendingAwardInfo> {
    override fun createFromParcel(parcel: Parcel): PendingAwardInfo {
      return PendingAwardInfo(parcel)
    }

    override fun newArray(size: Int): Array<PendingAwardInfo?> {
      return arrayOfNulls(size)
    }
  }
}
