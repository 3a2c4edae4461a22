/*
 * Holds a talk title with a recommended answer and remarks, read by Gson and sent between
 * components as a Parcelable. Each nullable Long id is parcelled after an Int flag, so both parcel
 * methods must match field by field.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TalkAnswerRecommend(@SerializedName("talkId")
                               private val talkId: Long? = null,
                               @SerializedName("title")
                               val title: String? = null,
                               @SerializedName("answerId")
                               private val answerId: Long? = null,
                               @SerializedName("answer")
                               val answer: String? = null,
                               @SerializedName("remarks")
                               val remarks: String? = null
                               ) :Parcelable{
    companion object CREATOR : Parcelable.Creator<TalkAnswerRecommend> {
        override fun newArray(size: Int): Array<TalkAnswerRecommend?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads a flag before each id: a 0 gives null, and any other value means the Long that
         * follows is read.
         */
        override fun createFromParcel(parcel: Parcel): TalkAnswerRecommend {
            return  TalkAnswerRecommend(
                if (parcel.readInt()==0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 and then the value when talkId is set, or else a lone 0. For example, talkId 42
        // becomes Int 1 then Long 42, while null becomes only Int 0.
        talkId?.let {
            out.writeInt(1)
            out.writeLong(it)
        }?:out.writeInt(0)
        out.writeString(title)
        answerId?.let {
            out.writeInt(1)
            out.writeLong(it)
        }?:out.writeInt(0)
        out.writeString(answer)
        out.writeString(remarks)
    }


}
