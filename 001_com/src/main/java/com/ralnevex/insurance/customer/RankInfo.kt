/*
 * One ranking entry, filled from JSON by Gson and passed between Android components as a
 * Parcelable. Every field is nullable. writeToParcel writes a 0/1 flag, then the uid as a long
 * only when the flag is 1, then the six strings in declaration order. RankInfoCreator reads them
 * back in that order into the constructor's positional arguments, so the two methods must change
 * together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RankInfo(@SerializedName("uid")
                    val uid:Long? = null,
                    @SerializedName("name")
                    val name:String? = null,
                    @SerializedName("img")
                    val img:String? = null,
                    @SerializedName("sex")
                    val sex:String? = null,
                    @SerializedName("rankNo")
                    val rankNo:String? = null,
                    @SerializedName("statCount")
                    val statCount:String? = null,
                    @SerializedName("statUnit")
                    val statUnit:String? = null
                    ): Parcelable {
    class RankInfoCreator : Parcelable.Creator<RankInfo> {

        override fun newArray(size: Int): Array<RankInfo?> = arrayOfNulls(size)

        /**
         * A flag of 0 gives a null uid, and no long is read. Any other flag reads the next long.
         * For example, a flag of 1 followed by 42 gives a uid of 42.
         */
        override fun createFromParcel(parcel: Parcel): RankInfo = RankInfo(
                if (parcel.readInt()==0){null}else{ parcel.readLong() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
                )

    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 0/1 marker tells the reader whether a uid follows
        if (uid == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeLong(uid)
        }
        // writeString accepts null and readString returns it, so a null string comes back as null
        // without a flag of its own.
        out.writeString(name)
        out.writeString(img)
        out.writeString(sex)
        out.writeString(rankNo)
        out.writeString(statCount)
        out.writeString(statUnit)
    }
    companion object {
        @JvmField val CREATOR : Parcelable.Creator<RankInfo> = RankInfoCreator()
    }
}
