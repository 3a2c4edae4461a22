/*
 * Holds one answer record that Gson fills from the JSON keys named in the @SerializedName
 * annotations, and that can be passed between Android components as a Parcelable. writeToParcel
 * and AnswerInfoCreator.createFromParcel must handle the fields in the same order and with the
 * same encoding. Nullable numbers are written as a presence flag followed by the value, and
 * strings and the image list use Parcel's own null handling. The location list is written as a
 * flag, then a count, then each TeamEntity in turn. equals and hashCode cover every constructor
 * field, including the mutable likeCount and like.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * likeCount and like are var so they can be changed in place. Because equals and hashCode read
 * them, an instance should not be changed while it is a key in a hash-based map or set.
 */
class AnswerInfo(
    @SerializedName("answerId") val answerId: Long?,
    @SerializedName("uid") val uid: Long?,
    @SerializedName("head") val head: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("rankDesc") val rankDesc: String?,
    @SerializedName("answer") val answer: String?,
    @SerializedName("likeCount") var likeCount: Int,
    @SerializedName("createTime") val createTime: Long?,
    @SerializedName("likeUser") val likeUser: String?,
    @SerializedName("type") val type: Int?,
    @SerializedName("imgs") val imgs: ArrayList<String>?,
    @SerializedName("remarks") val remarks: String?,
    @SerializedName("like") var like: Boolean,
    @SerializedName("locationList") val locationList: ArrayList<TeamEntity>?,
) : Parcelable {
    /** [like] under the name its readers use. */
    val isLike: Boolean
        get() = like

    /**
     * Returning 0 reports no special objects, such as file descriptors, among the parcel's
     * contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares field by field with ==, so lists are equal when their elements are equal in order,
     * and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnswerInfo) return false
        if (answerId != other.answerId) return false
        if (uid != other.uid) return false
        if (head != other.head) return false
        if (name != other.name) return false
        if (rank != other.rank) return false
        if (rankDesc != other.rankDesc) return false
        if (answer != other.answer) return false
        if (likeCount != other.likeCount) return false
        if (createTime != other.createTime) return false
        if (likeUser != other.likeUser) return false
        if (type != other.type) return false
        if (imgs != other.imgs) return false
        if (remarks != other.remarks) return false
        if (like != other.like) return false
        if (locationList != other.locationList) return false
        return true
    }

    /**
     * Folds in each field in constructor order with the usual multiply-by-31 step. A null field
     * adds 0, so objects that are equal under equals always get the same hash.
     */
    override fun hashCode(): Int {
        var result = answerId?.hashCode() ?: 0
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (rank?.hashCode() ?: 0)
        result = 31 * result + (rankDesc?.hashCode() ?: 0)
        result = 31 * result + (answer?.hashCode() ?: 0)
        result = 31 * result + likeCount
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (likeUser?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (imgs?.hashCode() ?: 0)
        result = 31 * result + (remarks?.hashCode() ?: 0)
        result = 31 * result + like.hashCode()
        result = 31 * result + (locationList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AnswerInfoEntity(answerId=$answerId, uid=$uid, head=$head, name=$name, rank=$rank, rankDesc=$rankDesc, answer=$answer, likeCount=$likeCount, createTime=$createTime, likeUser=$likeUser, type=$type, imgs=$imgs, remarks=$remarks, like=$like, locationList=$locationList)"
    }

    /**
     * Nullable Long and Int fields are written as an int flag and then the value: answerId = 42
     * writes 1 and then 42L, while null writes only 0. The reader checks the flag before reading,
     * so dropping or reordering a write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (answerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(answerId)
        }
        if (uid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(uid)
        }
        parcel.writeString(head)
        parcel.writeString(name)
        if (rank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rank)
        }
        parcel.writeString(rankDesc)
        parcel.writeString(answer)
        parcel.writeInt(likeCount)
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        }
        parcel.writeString(likeUser)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        // writeStringList records a null list itself, and createStringArrayList returns null for
        // it.
        parcel.writeStringList(imgs)
        parcel.writeString(remarks)
        // The non-null Boolean is written as 1 or 0 with no flag, and the reader treats any
        // non-zero int as true.
        parcel.writeInt(if (like) 1 else 0)
        if (locationList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the items so the reader knows how many TeamEntity records to
            // read back.
            parcel.writeInt(locationList.size)
            locationList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnswerInfo> = AnswerInfoCreator()
    }

    class AnswerInfoCreator : Parcelable.Creator<AnswerInfo> {

        override fun newArray(size: Int): Array<AnswerInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Kotlin evaluates constructor arguments left to right, so each read runs in the same
         * order as the writes in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AnswerInfo {
            return AnswerInfo(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    // Reads the count written before the items and presizes the list to it. Each
                    // TeamEntity is rebuilt by its own CREATOR, which must read exactly what
                    // TeamEntity.writeToParcel wrote.
                    val count = parcel.readInt()
                    ArrayList<TeamEntity>(count).apply {
                        for (i in 0 until count) {
                            add(TeamEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }
    }
}
