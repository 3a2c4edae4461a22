/*
 * Holds one customer's referral data, read from JSON through Gson field names and passed between
 * Android components as a Parcelable. Helpers build a display name that prefers the remark name,
 * and a list of phones to dial that joins the main phone with remark phones decoded from a JSON
 * array string. writeToParcel and CREATOR.createFromParcel share a hand-written layout: each
 * nullable list and the words entity is preceded by a 0/1 presence flag, and each list by its
 * size, so both methods must keep the same field order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

// 客户转介绍信息 数据结构
data class CustomerReferralInfoEntity(
    @SerializedName("customerId") val customerId: Long = 0,
    // 客户类型
    @SerializedName("custTypes") var custTypes: MutableList<Int>? = null,

    @SerializedName("head") var head: String? = null, // 头像
    @SerializedName("name") var name: String? = null, // 姓名
    @SerializedName("remarkName") var remarkName: String? = null,  // 备注姓名
    @SerializedName("wxName") var wxName: String? = null,  // 微信昵称
    @SerializedName("phone") var phone: String? = null,   // 手机
    @SerializedName("remarkPhoneList") var remarkPhoneList: String? = null, // 备注手机（JSON 字符串数组）
    @SerializedName("birthdayStr") var birthday: String? = null, // 生日
    @SerializedName("sex") var sex: String? = null, // 性别
    @SerializedName("star") val star: Int = 0,     // 星级
    @SerializedName("tagList") var tagList: ArrayList<String>? = null,
    @SerializedName("manageEntityList") val manageEntityList: MutableList<ManageEntity2>? = null, //被管理人列表
    @SerializedName("talkEntity") var wordsEntity: CustomerReferralWordsEntity? = null,  // 转介绍话术
    @SerializedName("entityList") val entityList: ArrayList<TalkItem>? = null, // 转介绍话术列表
    @SerializedName("remindStatus") var remindStatus: Int = 0,      // 提醒状态
    @SerializedName("phoneVisitStatus") var phoneVisitStatus: Int = 0,   // 电话回访状态
) : Parcelable {

    /**
     * 解析备注电话为数组
     * @return ArrayList<PhoneItem>
     */
    fun parseRemarkPhones(): ArrayList<PhoneItem> {
        val phoneItems = ArrayList<PhoneItem>()
        // A null or empty remarkPhoneList returns an empty list without calling Gson.
        if (!remarkPhoneList.isNullOrEmpty()) {
            // The TypeToken keeps the generic element type, so Gson builds a list of strings; for
            // example ["a","b"] gives two items.
            val listType = object : TypeToken<java.util.ArrayList<String>>() {}.type
            val remarkPhoneStrings =
                Gson().fromJson<java.util.ArrayList<String>>(remarkPhoneList, listType)
            if (remarkPhoneStrings.isNotEmpty()) {
                remarkPhoneStrings.forEach {
                    // Each remark phone gets 1 as its second argument, while the main phone in
                    // getContactPhones uses the one-argument constructor.
                    phoneItems.add(PhoneItem(it, 1))
                }
            }
        }
        return phoneItems
    }

    /**
     * 获取客户姓名显示名称
     */
    fun getDisplayName(): String? {
        // TextUtils.isEmpty treats null and "" alike, so an empty remark name falls back to name,
        // which may itself be null.
        return if (!TextUtils.isEmpty(remarkName)) {
            remarkName
        } else name
    }


    /**
     * 获取可拨打的所有手机号
     * @return ArrayList<PhoneItem>
     */
    fun getContactPhones(): ArrayList<PhoneItem> {
        val phones = ArrayList<PhoneItem>()
        // The main phone comes first when present; for example, a main phone and two remark phones
        // give three items.
        if (!phone.isNullOrEmpty()) {
            phones.add(PhoneItem(phone!!))
        }
        // Each call to parseRemarkPhones decodes the JSON again, so the added items are a fresh
        // list.
        if (parseRemarkPhones().isNotEmpty()) {
            phones.addAll(parseRemarkPhones())
        }
        return phones
    }


    /**
     * This field order is the layout createFromParcel reads back, so a new field needs the same
     * position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(customerId)
        // Null writes flag 0; otherwise it writes flag 1, the size, then each int, so [1, 2]
        // writes 1, 2, 1, 2.
        if (custTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(custTypes!!.size)
            custTypes!!.forEach {
                parcel.writeInt(it)
            }
        }
        parcel.writeString(head)
        parcel.writeString(name)
        parcel.writeString(remarkName)
        parcel.writeString(wxName)
        parcel.writeString(phone)
        parcel.writeString(remarkPhoneList)
        parcel.writeString(birthday)
        parcel.writeString(sex)
        parcel.writeInt(star)
        // writeStringList handles a null list itself, which createStringArrayList returns as null
        // on read.
        parcel.writeStringList(tagList)
        if (manageEntityList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(manageEntityList.size)
            manageEntityList.forEach {
                // Elements are written inline one after another and read back one by one with the
                // ManageEntity2 creator.
                it.writeToParcel(parcel, flags)
            }
        }
        if (wordsEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wordsEntity?.writeToParcel(parcel, flags)
        }
        if (entityList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(entityList.size)
            entityList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // The status ints come last, so they are the final two reads in createFromParcel.
        parcel.writeInt(remindStatus)
        parcel.writeInt(phoneVisitStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion, named CREATOR, to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CustomerReferralInfoEntity> {
        override fun createFromParcel(parcel: Parcel): CustomerReferralInfoEntity {
            // Arguments are evaluated left to right, which matches both the constructor's
            // parameter order and the write order.
            return CustomerReferralInfoEntity(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    MutableList(size) {
                        parcel.readInt()
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    MutableList(size) {
                        parcelableCreator<ManageEntity2>().createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) null else parcelableCreator<CustomerReferralWordsEntity>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<TalkItem>(size).apply {
                        repeat(size) {
                            add(TalkEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Required by Parcelable.Creator; every slot starts as null.
         */
        override fun newArray(size: Int): Array<CustomerReferralInfoEntity?> {
            return arrayOfNulls(size)
        }
    }

    // 微信昵称不为空且客户类型包含 1 或 2
    val isPendingWxBinding: Boolean
        get() = !wxName.isNullOrEmpty() && hasCustomerType()
    
    /**
     * With null custTypes, both safe calls give null, and null == true is false, so the result is
     * false.
     */
    fun hasCustomerType(): Boolean = custTypes?.contains(1) == true || custTypes?.contains(2) == true
}
