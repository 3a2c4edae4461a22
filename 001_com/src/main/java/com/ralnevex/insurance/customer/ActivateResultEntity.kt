/*
 * Holds the fields of an activation result, with JSON keys set by SerializedName, and moves them
 * across Android Parcels. writeToParcel and CREATOR share one fixed field order and one encoding,
 * where each nullable value is preceded by an int flag, 0 for null and 1 for present. Because of
 * this, both sides must be changed together whenever a field is added, removed or reordered.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * @param uid 推荐人Id
 * @param jobNumber 员工工号
 * @param phone 员工手机号
 * @param cloudConfig 是否有云配权限
 * @param cloudRights 云配是否有效

 * @param code 激活码
 *
 * @param cloudExpire 云配权限-过期
 * @param qrExpire 刷脸权限-过期
 * @param activeFull 是否激活满
 * */
data class ActivateResultEntity(
    @field:SerializedName("uid") val uid: Long = 0L,//  : 推荐人Id
    @field:SerializedName("jobNumber") val jobNumber: String? = null,
    @field:SerializedName("phone") val phone: String? = null,
    @field:SerializedName("cloudConfig") val cloudConfig: Boolean? = null,
    @field:SerializedName("code") val code: String? = null,
    @field:SerializedName("cloudRights") val cloudRights: Boolean? = null,
    @field:SerializedName("remainCount") val remainCount:Int?=null,
    @field:SerializedName("cloudExpire") val cloudExpire: Boolean? = null,
    @field:SerializedName("qrExpire") val qrExpire: Boolean? = null,
    @field:SerializedName("activeFull") val activeFull:Boolean?=null,
    //client
    var scanCloudActiveTimestamp:Long? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivateResultEntity> {
            // Used when a Parcel holds an array of these entities; every slot starts as null.
            override fun newArray(size: Int) = arrayOfNulls<ActivateResultEntity>(size)
            // Kotlin evaluates arguments left to right, so reads happen in the exact order
            // writeToParcel wrote them. In each nullable entry the second read runs only when the
            // flag is nonzero: ints 1,0 give false, 1,1 give true, and a lone 0 gives null after
            // consuming one int.
            override fun createFromParcel(parcel: Parcel) = ActivateResultEntity(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt()==0) null else parcel.readInt(),
                if (parcel.readInt()==0) null else parcel.readInt() != 0,
                if (parcel.readInt()==0) null else parcel.readInt() != 0,
                if (parcel.readInt()==0) null else parcel.readInt() != 0,
                if (parcel.readInt()==0) null else parcel.readLong()
            )
        }
    }

    /**
     * Lists every constructor property, including the client-side timestamp.
     */
    override fun toString(): String =
        "RecommendPerson(uid=$uid, jobNumber=$jobNumber, phone=$phone, cloudConfig=$cloudConfig, code=$code, " +
            "cloudRights=$cloudRights, remainCount=$remainCount, cloudExpire=$cloudExpire, qrExpire=$qrExpire, " +
            "activeFull=$activeFull, scanCloudActiveTimestamp=$scanCloudActiveTimestamp)"

    /**
     * Returns 0 since no field is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order; uid is written as a plain long with no flag because it
     * is non-null with default 0L.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(uid)
            writeString(jobNumber)
            writeString(phone)
            // A nullable Boolean takes one int when null and two when set: null writes 0, false
            // writes 1,0 and true writes 1,1.
            if (cloudConfig==null){
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(if (cloudConfig) 1 else 0)
            }
            writeString(code)
            if (cloudRights==null){
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(if (cloudRights) 1 else 0)
            }
            // let runs only for a non-null remainCount, and writeInt returns Unit, not null, so
            // the elvis branch runs only when remainCount is null; for example 5 writes 1,5 and
            // null writes 0.
            remainCount?.let {
                writeInt(1)
                writeInt(it)
            }?: writeInt(0)

            if (cloudExpire==null){
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(if (cloudExpire) 1 else 0)
            }
            if (qrExpire==null){
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(if (qrExpire) 1 else 0)
            }

            if (activeFull==null){
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(if (activeFull) 1 else 0)
            }

            // The presence flag is an int but the value is a long, matching the readLong in
            // createFromParcel.
            scanCloudActiveTimestamp?.let {
                writeInt(1)
                writeLong(it)
            }?: writeInt(0)

        }

    }
}
