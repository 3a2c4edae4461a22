/*
 * Holds one talk record that Gson reads by the listed JSON names and that Android can pass between
 * components as a Parcel. writeToParcel and createFromParcel must use the same field order and
 * types. Adding or reordering a field therefore means changing both.
 */
package com.ralnevex.insurance.customer

data class TalkEntity(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("customerId")
    val customerId: Long = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("twoLevelType")
    val twoLevelType: Int = 0,
    @SerializedName("mainTitle")
    val mainTitle: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("videoUrl")
    val videoUrl: String? = null,
    @SerializedName("soundUrl")
    val soundUrl: String? = null,
    @SerializedName("talkContentType")
    val talkContentType: Int = 0,
    @SerializedName("haveNext")
    val haveNext: Boolean? = false,
    @SerializedName("cluesOneLevelType")
    val cluesOneLevelType: Int = 0,
    @SerializedName("cluesTwoLevelType")
    val cluesTwoLevelType: Int = 0
) : android.os.Parcelable {

    companion object CREATOR : android.os.Parcelable.Creator<TalkEntity> {
        override fun createFromParcel(parcel: android.os.Parcel): TalkEntity {
            // Arguments follow constructor order, matching writeToParcel. For haveNext, a 0 flag
            // gives null, and otherwise the next int gives the value, where nonzero means true.
            return TalkEntity(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TalkEntity?> {
            // Returns size empty slots for the Parcelable framework to fill.
            return kotlin.arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because no field is a file descriptor.
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(customerId)
        parcel.writeInt(type)
        parcel.writeInt(twoLevelType)
        parcel.writeString(mainTitle)
        parcel.writeString(subTitle)
        parcel.writeString(content)
        parcel.writeString(videoUrl)
        parcel.writeString(soundUrl)
        parcel.writeInt(talkContentType)
        // 可空布尔值: 先写是否为空的标记, 非空时再写值
        if (haveNext == null) {
            // For example, null writes [0], true writes [1, 1] and false writes [1, 0].
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (haveNext) 1 else 0)
        }
        parcel.writeInt(cluesOneLevelType)
        parcel.writeInt(cluesTwoLevelType)
    }
}
