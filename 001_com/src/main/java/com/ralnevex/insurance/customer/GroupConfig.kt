/*
 * Group configuration that Gson parses and that Android components pass to each other as a
 * Parcelable. writeToParcel and GroupConfigCreator.createFromParcel must stay in step: the creator
 * reads fields in the order they are written. Each nullable number or list is preceded by an int
 * flag, 0 for null and 1 for a value. equals and hashCode both use all five fields, including the
 * tool list.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 分组配置
 * id 标识
 * name 名称
 * subName 副名称
 * type 分组类型
 * toolInfoList 工具列表
 */
class GroupConfig(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("subName")
    val subName: String?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("toolInfoList")
    var toolInfoList: MutableList<ToolInfo>?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flag 0 marks a null id; flag 1 is followed by the long value, which the first read in
        // createFromParcel mirrors.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        // The strings take no flag because Parcel.writeString records null itself.
        out.writeString(name)
        out.writeString(subName)
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        // A present list is written as flag 1, the size, then each ToolInfo in order; e.g. two
        // tools give 1, 2, tool0, tool1.
        if (toolInfoList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val list = this.toolInfoList!!
            val size = list.size
            out.writeInt(size)
            for (i in 0 until size) {
                list[i].writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupConfig) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (subName != other.subName) return false
        if (type != other.type) return false
        if (toolInfoList != other.toolInfoList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (subName?.hashCode() ?: 0)
        // type is an Int, so its value serves directly as its hash.
        result = 31 * result + (type ?: 0)
        result = 31 * result + (toolInfoList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GroupConfig(id=$id, name=$name, subName=$subName, type=$type, toolInfoList=$toolInfoList)"
    }


    class GroupConfigCreator : Parcelable.Creator<GroupConfig> {
        override fun newArray(size: Int): Array<GroupConfig?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): GroupConfig {
            // Kotlin evaluates arguments left to right, which fixes the read order as id, name,
            // subName, type, then the list.
            return GroupConfig(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ArrayList<ToolInfo>().apply {
                    // The list is always rebuilt as an ArrayList, reading size entries through
                    // ToolInfo.CREATOR, which has to consume exactly what ToolInfo.writeToParcel
                    // wrote.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(ToolInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupConfig> = GroupConfigCreator()
    }
}
