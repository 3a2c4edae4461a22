/*
 * Holds one customer read from Gson-annotated fields and passed between Android components as a
 * Parcelable, and exposes its id through AgentInviteCloudActivateHelper.InviteInfo. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, with the same
 * length and null markers, or every later field shifts. Helpers sort the customer by its type
 * codes and pick a display name.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.ralnevex.insurance.function.customer.main.helper.AgentInviteCloudActivateHelper
import com.google.gson.annotations.SerializedName

data class CommonCustomerEntity(
    ////客户id
    @SerializedName("customerId")
    val customerId: Long,
    //客户uid
    @SerializedName("customerUid")
    val customerUid: Long,
    //客户姓名
    @SerializedName("name")
    val name: String,
    //客户备注姓名
    @SerializedName("remarkName")
    val remarkName: String?,
    //客户性别
    @SerializedName("sex")
    val sex: String?,

    //客户类型
    @SerializedName("custTypes")
    var custTypes: List<Int>?,
    @SerializedName("manageType")
    var manageType: Int,
    //客户备注信息
    @SerializedName("content")
    var content: String?,
    @SerializedName("phones")
    override val phones: ArrayList<PhoneItem>,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("coinTotalCount")
    val coinTotalCount: Int
) : Parcelable, AgentInviteCloudActivateHelper.InviteInfo {


    /**
     * 是否是普通客户
     */
    fun isNormalCustomer(): Boolean {
        // Returns false when custTypes is null, so a customer with no types is neither normal nor
        // special; for [3, 9] it is false because 9 is present.
        return custTypes?.run {
            !contains(9) && !contains(12) && !contains(18)
        } ?: false
    }

    /**
     * 是否是特殊客户
     */
    fun isSpecialCustomer(): Boolean {
        return custTypes?.run {
            contains(9) || contains(12) || contains(18)
        } ?: false
    }


    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else mutableListOf<Int>().apply {
            val size = parcel.readInt()
            if (size > 0) {
                for (temp in 0 until size) {
                    add(parcel.readInt())
                }
            }
        },
        parcel.readInt(),
        parcel.readString(),
        mutableListOf<PhoneItem?>().apply {
            val size = parcel.readInt()
            if (size > 0) {
                for (temp in 0 until size) {
                    add(parcel.readParcelable<PhoneItem>(CommonCustomerEntity::class.java.classLoader))
                }
            }
        } as ArrayList<PhoneItem>,
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(customerId)
        parcel.writeLong(customerUid)
        parcel.writeString(name)
        parcel.writeString(remarkName)
        parcel.writeString(sex)
        custTypes?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach {
                parcel.writeInt(it)
            }
        } ?: parcel.writeInt(0)
        parcel.writeInt(manageType)
        parcel.writeString(content)
        parcel.writeInt(phones.size)
        phones.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(phone)
        parcel.writeInt(coinTotalCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    override val id: Long
        get() = customerId

    ////显示的客户名(优先显示客户的备注称呼)
    fun getDisplayName(): String {
        // An empty or null remark name falls back to name.
        return if (remarkName.isNullOrEmpty()) {
            name
        } else {
            remarkName
        }
    }

    /**
     * CREATOR is the Parcelable entry point that rebuilds instances through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<CommonCustomerEntity> {
        override fun createFromParcel(parcel: Parcel): CommonCustomerEntity {
            return CommonCustomerEntity(parcel)
        }

        override fun newArray(size: Int): Array<CommonCustomerEntity?> {
            return arrayOfNulls(size)
        }
    }


}
