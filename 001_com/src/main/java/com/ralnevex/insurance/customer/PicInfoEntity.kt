/*
 * Picture record deserialized by Gson, holding ids, urls, the uploader's name and location and
 * team levels, an md5 and a creation time, that can also travel through a Parcel. writeToParcel
 * and PicInfoCreator.createFromParcel must handle the fields in the same order; each nullable Long
 * is preceded by an int flag, 0 for null and 1 for present, while strings are written directly.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PicInfoEntity (
    /**
     * 唯一标识
     */
    @SerializedName("picId") val picId: Long?,
    /**
     * 图片url
     */
    @SerializedName("url") val url: String?,
    @SerializedName("agentUid") val agentUid: Long?,
    /**
     * 头像url 可能为null
     */
    @SerializedName("head") val head: String?,
    /**
     * 姓名
     */
    @SerializedName("name") val name: String?,
    @SerializedName("provinceName") val provinceName: String?,
    @SerializedName("cityName") val cityName: String?,
    @SerializedName("teamName") val teamName: String?,
    @SerializedName("fourLevelName") val fourLevelName: String?,
    @SerializedName("fiveLevelName") val fiveLevelName: String?,
    /**
     * md5值
     */
    @SerializedName("picMd5") val picMd5: String?,
    /**
     * 创建时间
     */
    @SerializedName("createTime") val createTime: Long?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PicInfoEntity> = PicInfoCreator()
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class PicInfoCreator : Parcelable.Creator<PicInfoEntity> {

        override fun newArray(size: Int): Array<PicInfoEntity?> {
            return arrayOfNulls(size)
        }


        /**
         * Reads in the exact order writeToParcel writes: for example a null picId arrives as flag
         * 0 with no long after it, so the next read is url.
         */
        override fun createFromParcel(parcel: Parcel): PicInfoEntity {
            return PicInfoEntity(
                if(parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readLong())
        }

    }

    /**
     * Adding, removing or reordering a field here needs the same change in createFromParcel, or
     * every later read gets the wrong value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(picId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(picId)
        }
        out.writeString(url)
        if(agentUid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(agentUid)
        }
        out.writeString(head)
        out.writeString(name)
        out.writeString(provinceName)
        out.writeString(cityName)
        out.writeString(teamName)
        out.writeString(fourLevelName)
        out.writeString(fiveLevelName)
        out.writeString(picMd5)
        if (createTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(createTime)
        }
    }
}
