/*
 * Holds one course record that Gson fills from JSON keys and that Android passes between
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and the CREATOR companion links both for the framework. Two computed
 * properties place the source's last path segment under AppDirs.courseV2Dir: localPath drops its
 * extension, while localFile keeps it.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. The fields open,
 * count and practiceCount are var and may change after parsing.
 */
data class Course(
    @SerializedName("courseId")
    val courseId: Int = 0,
    @SerializedName("bgImage")
    private val bgImage: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("costType")
    val costType: Int = 0,
    @SerializedName("courseType")
    val courseType: Int = 0,
    @SerializedName("needBuy")
    val needBuy: Int = 0,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("infoUrl")
    val infoUrl: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("introduction")
    val introduction: String? = null,
    @SerializedName("open")
    var open: Boolean = false,
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("practiceCount")
    var practiceCount: Int = 0,
    @SerializedName("horizontImage")
    val horizontImage: String? = null
) : Parcelable {

    // Local path for the source's file name, without its extension
    val localPath: String?
        get() = if (source == null) {
            null
        } else {
            // The name runs from after the last separator to before the last dot, or to the end
            // when that segment has no dot. For example, "a/b/clip.mp4" gives courseV2Dir/clip.
            val index = source.lastIndexOf(File.separator) + 1
            "${AppDirs.courseV2Dir.absolutePath}${File.separator}${source.substring(
                index,
                source.lastIndexOf(".").let { if (it < index) source.length else it }
            )}"
        }

    // Local file named after the last segment of the source
    val localFile: File?
        get() = source?.let {
            // With no separator, lastIndexOf gives -1, so index is 0 and the whole source is used;
            // "a/b/clip.mp4" gives courseV2Dir/clip.mp4.
            val index = it.lastIndexOf(File.separator) + 1
            File(AppDirs.courseV2Dir.absolutePath, it.substring(index))
        }

    /**
     * Reads the sixteen values in writeToParcel's order, so any change to one side must be
     * mirrored on the other or later fields are read shifted; open comes back true for any
     * non-zero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(courseId)
        parcel.writeString(bgImage)
        parcel.writeString(image)
        parcel.writeInt(costType)
        parcel.writeInt(courseType)
        parcel.writeInt(needBuy)
        parcel.writeInt(price)
        parcel.writeString(infoUrl)
        parcel.writeString(source)
        parcel.writeString(subtitle)
        parcel.writeString(title)
        parcel.writeString(introduction)
        // Stored as 1 or 0 to match the readInt() != 0 check in the Parcel constructor.
        parcel.writeInt(if (open) 1 else 0)
        parcel.writeInt(count)
        parcel.writeInt(practiceCount)
        parcel.writeString(horizontImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds the static field it needs to rebuild Course instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Course> {
        override fun createFromParcel(parcel: Parcel): Course {
            return Course(parcel)
        }

        override fun newArray(size: Int): Array<Course?> {
            return arrayOfNulls(size)
        }
    }


}
