/*
 * Carries one answer entry: ids, listen count, media URLs, title, tag and track length. Fields are
 * mapped from JSON by name, and the object moves between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in step, because fields are written and
 * read by position, not by name. Adding or reordering a property therefore means changing both.
 * equals and hashCode cover the same nine fields, so objects that are equal also hash alike.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class RadioOption(
        @SerializedName("answerId")
        var answerId:Long = 0,
        @SerializedName("doctorId")
        var doctorId:Long = 0,
        @SerializedName("listenTimes")
        var listenTimes:Int = 0,
        @SerializedName("radioUrl")
        var radioUrl:String?=null,
        @SerializedName("litimg")
        var litimg:String? =null,
        @SerializedName("videoUrl")
        var videoUrl:String?=null,
        @SerializedName("title")
        var title:String?=null,
        @SerializedName("tagId")
        var tagId:Long = 0,
        @SerializedName("trackLength")
        var trackLength:Int = 0
):Parcelable{
    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }



    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RadioOption) return false

        // After the is-check, other is smart-cast to RadioOption, so these safe calls never see
        // null. Every field must match for the objects to be equal.
        if (answerId != other?.answerId) return false
        if (doctorId != other?.doctorId) return false
        if (listenTimes != other?.listenTimes) return false
        if (radioUrl != other?.radioUrl) return false
        if (litimg != other?.litimg) return false
        if (videoUrl != other?.videoUrl) return false
        if (title != other?.title) return false
        if (tagId != other?.tagId) return false
        if (trackLength != other?.trackLength) return false

        return true
    }

    /**
     * Folds each field in with the usual multiplier of 31, in the same order equals checks them.
     * Null strings add 0, and the Int fields are added directly.
     */
    override fun hashCode(): Int {
        var result = answerId.hashCode()
        result = 31 * result + doctorId.hashCode()
        result = 31 * result + (listenTimes)
        result = 31 * result + (radioUrl?.hashCode() ?: 0)
        result = 31 * result + (litimg?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + tagId.hashCode()
        result = 31 * result + trackLength
        return result
    }

    override fun toString(): String {
        return "AnswerBean(answerId=$answerId, doctorId=$doctorId, listenTimes=$listenTimes, radioUrl=$radioUrl, litimg=$litimg, videoUrl=$videoUrl, title=$title, tagId=$tagId, trackLength=$trackLength)"
    }

    /**
     * This order is the parcel layout: Long, Long, Int, four nullable Strings, Long, Int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(answerId)
        parcel.writeLong(doctorId)
        parcel.writeInt(listenTimes)
        parcel.writeString(radioUrl)
        parcel.writeString(litimg)
        parcel.writeString(videoUrl)
        parcel.writeString(title)
        parcel.writeLong(tagId)
        parcel.writeInt(trackLength)
    }

    companion object CREATOR : Parcelable.Creator<RadioOption> {
        override fun createFromParcel(parcel: Parcel): RadioOption {
            // These positional arguments must mirror writeToParcel's order. If the order differs,
            // values of the same type silently land in the wrong fields.
            return RadioOption(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt())
        }

        /**
         * Builds the typed array Android needs when it unparcels arrays of RadioOption.
         */
        override fun newArray(size: Int): Array<RadioOption?> {
            return arrayOfNulls(size)
        }
    }

}
