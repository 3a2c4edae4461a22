/*
 * Holds a picked image together with its watermark data and the spot and size used to draw the
 * watermark. It is Parcelable, with each field written and read by hand in one fixed order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.ypx.imagepicker.bean.ImageItem

data class PicWaterEntity(
    var imageItem: ImageItem,//原图图片
    var waterMarkerEntity: WaterMarkerEntity,//水印数据
    var left: Int = 0,//图片绘制的起始点x
    var bottom: Int = 0,//图片绘制的起始点y
    var waterWidth: Int = 0, //水印绘制的宽
    var waterHeight: Int = 0//水印绘制的高
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order must match the constructor argument order in createFromParcel, or the
        // fields will be read back into the wrong places.
        out.writeParcelable(imageItem, flags)
        out.writeParcelable(waterMarkerEntity, flags)
        out.writeInt(left)
        out.writeInt(bottom)
        out.writeInt(waterWidth)
        out.writeInt(waterHeight)
    }

    override fun toString(): String {
        return "SmallMeetingPicWaterEntity(imageItem=$imageItem, waterMarkerEntity=$waterMarkerEntity, left=$left, bottom=$bottom, waterWidth=$waterWidth, waterHeight=$waterHeight)"
    }

    companion object CREATOR : Parcelable.Creator<PicWaterEntity> {
        override fun createFromParcel(parcel: Parcel): PicWaterEntity {
            // The `!!` makes a null image or watermark in the parcel throw a NullPointerException.
            return PicWaterEntity(
                parcel.readParcelable(PicWaterEntity::class.java.classLoader)!!,
                parcel.readParcelable(WaterMarkerEntity::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PicWaterEntity?> {
            return arrayOfNulls(size)
        }
    }

}
