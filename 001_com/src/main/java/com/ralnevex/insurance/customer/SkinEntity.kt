/*
 * Describes a skin record that is read from JSON through Gson field names and passed between
 * components as a Parcelable. Its download location is derived from downloadUrl: the URL is hashed
 * into a file name under AppDirectories.skinDir, with a .tmp variant, and isCached checks that
 * file. The parcel constructor and writeToParcel must read and write fields in the same order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * 皮肤信息
 * @param id 皮肤id
 * @param name 皮肤名称
 * @param surplusDays 剩余天数
 * @param costGoldBe 所需金币数
 * @param downloadUrl 下载url
 * @param smallIcon 小图标
 * @param bigIcon 大图标
 */
data class SkinEntity(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("surplusDays") var surplusDays: Int?,
    @SerializedName("costGoldBe") val costGoldBe: Int?,
    // 以下参加换肤使用
    @SerializedName("downloadUrl") val downloadUrl: String?,
    @SerializedName("smallIcon") val smallIcon: String?,
    @SerializedName("bigIcon") val bigIcon: String?
) : Parcelable{

    /**
     * Returns null when downloadUrl is null or empty, as it is for the built-in skins.
     */
    val tempFile: File?
        get() {
            if (TextUtils.isEmpty(downloadUrl)) {
                return null
            }
            val tmpName = encodeFileName(downloadUrl!!) + ".tmp"
            return File(AppDirectories.skinDir, tmpName)
        }

    val cacheFile: File?
        get() {
            if (TextUtils.isEmpty(downloadUrl)) {
                return null
            }
            return File(AppDirectories.skinDir, encodeFileName(downloadUrl!!))
        }

    val isCached: Boolean
        get() {
            val file = cacheFile ?: return false
            // A zero-length file counts as not cached.
            return file.exists() && file.length() > 0
        }

    /**
     * Hashes the URL with FileMd5Util and strips any dashes, so the same URL maps to the same file
     * name.
     */
    private fun encodeFileName(fileName: String): String {
        val hash = FileMd5Util.encode(fileName)
        return hash.replace("-", "")
    }

    /**
     * Each nullable number is preceded by an int flag, 0 for null and 1 for present, matching
     * writeToParcel; strings are read directly.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(id!!.toLong())
        }
        out.writeString(name)
        if (surplusDays == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(surplusDays!!)
        }
        if (costGoldBe == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(costGoldBe!!)
        }
        out.writeString(downloadUrl)
        out.writeString(smallIcon)
        out.writeString(bigIcon)
    }

    fun isBuiltIn(): Boolean {
        // Ids 1 and 2 are those of standardSkin and newYearSkin in the companion.
        return id == 1L || id == 2L
    }

    companion object  {
        /**
         * Built-in skins have empty download fields, so tempFile and cacheFile return null and
         * isCached is false.
         */
        val standardSkin = SkinEntity(1L, MainApplication.getApplication().getString(R.string.skin_standard_desc), -1, 0, "", "", "")
        val newYearSkin = SkinEntity(2L, MainApplication.getApplication().getString(R.string.skin_new_year_desc), -1, 0, "", "", "")
        @JvmField
        val CREATOR = SkinEntityCreator()
    }

    class SkinEntityCreator : Parcelable.Creator<SkinEntity> {
        override fun newArray(size: Int): Array<SkinEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): SkinEntity {
            return SkinEntity(parcel)
        }
    }

}
