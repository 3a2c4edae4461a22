/*
 * Holds one page of a paged server response as parsed by Gson: record and page counts, paging
 * flags and the page's items as Data entries. Outside code can read totalRecords, totalPages and
 * dataList but cannot assign them. The paging flags, pageSize and pageIndex are private and have
 * no accessor here. Data is Parcelable and writes and reads its properties in one fixed order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 分页信息
 */
class PageResult {

    /**
     * Gson fills these fields by reflection under their JSON keys, so the private setters do not
     * block parsing.
     */
    @SerializedName("totalRecords")
    var totalRecords: Int = 0
        private set
    /**
     * The JSON key isHavePrePage differs from the Kotlin name, so only this annotation binds them;
     * the same holds for isHaveNextPage.
     */
    @SerializedName("isHavePrePage")
    private var hasPrePage: Boolean = false
    @SerializedName("totalPages")
    var totalPages: Int = 0
        private set
    @SerializedName("pageSize")
    private var pageSize: Int = 0
    @SerializedName("isHaveNextPage")
    private var hasNextPage: Boolean = false
    @SerializedName("dataList")
    var dataList: List<Data>? = null
        private set
    @SerializedName("pageIndex")
    private var pageIndex: Int = 0


    /**
     * One list item. Every property has a default, so missing keys keep 0 or null.
     */
    data class Data(
            @SerializedName("itemType")
            var itemType:Int = 0,
            @SerializedName("title")
            var title:String? = null,
            @SerializedName("infoId")
            var infoId:Int = 0,
            @SerializedName("likeNum")
            var likeNum:String? = null,
            @SerializedName("locationUrl")
            var locationUrl:String? = null,
            @SerializedName("image")
            var image:String? = null,
            @SerializedName("answerId")
            var answerId:Int = 0,
            @SerializedName("doctorId")
            var doctorId:Int = 0,
            @SerializedName("listenNum")
            var listenNum:Int = 0,
            @SerializedName("videoUrl")
            var videoUrl:String? = null,
            @SerializedName("headerImgUrl")
            var headerImgUrl:String? = null,
            @SerializedName("doctorName")
            var doctorName:String? = null,
            @SerializedName("desc")
            var desc:String? = null,
            @SerializedName("litimg")
            var litimg:String? = null,
            @SerializedName("tagId")
            var tagId:Long = 0,
            @SerializedName("hospital")
            var hospital:String?=null
    ): Parcelable {

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes all 16 properties in declaration order. createFromParcel must read them back in
         * exactly this order and with matching types, or values shift into the wrong properties.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(itemType)
            dest.writeString(title)
            dest.writeInt(infoId)
            dest.writeString(likeNum)
            dest.writeString(locationUrl)
            dest.writeString(image)
            dest.writeInt(answerId)
            dest.writeInt(doctorId)
            dest.writeInt(listenNum)
            dest.writeString(videoUrl)
            dest.writeString(headerImgUrl)
            dest.writeString(doctorName)
            dest.writeString(desc)
            dest.writeString(litimg)
            dest.writeLong(tagId)
            dest.writeString(hospital)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // This positional call mirrors writeToParcel: the 15th read is readLong for tagId,
                // matching writeLong, and a null string written earlier comes back as null.
                return Data(
                        parcel.readInt(), parcel.readString(), parcel.readInt(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
                        parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(),
                        parcel.readString()
                )
            }

            /**
             * Gives the Parcelable framework an array of nulls to fill.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }


}
