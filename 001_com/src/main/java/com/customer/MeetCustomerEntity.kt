/*
 * Holds one customer record that Gson fills from JSON through the SerializedName keys, and that
 * can be sent between Android components as a Parcelable. It also serves as invite info for
 * AgentInviteCloudActivateHelper. Helper methods work out values from the raw fields: a display
 * name, a phone list built from phone, remarkPhoneList and remarkPhone, an effective cust id, and
 * height and weight with units. toSummary turns the record into a CommonCustomerEntity.
 * writeToParcel and CREATOR.createFromParcel must handle fields in exactly the same order, and
 * each nullable complex field is preceded by an int flag, 0 for null and 1 for present.
 */
package com.customer

import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.ralnevex.insurance.customer.CustomerTagEntity
import com.ralnevex.insurance.customer.ManageEntity2
import com.ralnevex.insurance.customer.PhoneItem
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.helper.AgentInviteCloudActivateHelper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlinx.parcelize.parcelableCreator

/**
 * Properties are mostly var and are changed in place, for example by toSummary, so a changed
 * instance also changes its equals and hashCode results. rawCustId is private and reaches callers
 * only through getEffectiveCustId and custId. A renamed Kotlin property keeps working with JSON
 * only while its SerializedName key stays the same, as with birthday, which maps to "birthdayStr".
 */
class MeetCustomerEntity(@SerializedName("customerId") var customerId: Long,
                         @SerializedName("customerUid") val customerUid: Long,
                         @SerializedName("custId") private var rawCustId: Long,
                         @SerializedName("customerType") var customerType: Long,
                         @SerializedName("name") var name: String?,
                         @SerializedName("head") var head: String?,
                         @SerializedName("sex") var sex: String?,
                         @SerializedName("createTime") var createTime: Long,
                         @SerializedName("phone") var phone: String?,
                         @SerializedName("birthdayStr") var birthday: String?,
                         @SerializedName("height") var height: String?,
                         @SerializedName("weight") var weight: String?,
                         @SerializedName("tagList") var tagList: String?,
                         @SerializedName("habitus") var habitus: String?,
                         @SerializedName("manageType") var manageType: Int,
                         // 记努力币总数量
                         @SerializedName("coinTotalCount") var coinTotalCount: Int,
                         // 月度记努力币数量
                         @SerializedName("coinMonthCount") var coinMonthCount: Int,
                         // 周记努力币数量
                         @SerializedName("coinWeekCount") var coinWeekCount: Int,
                         // 日记努力币数量
                         @SerializedName("coinDayCount") var coinDayCount: Int,
                         @SerializedName("manageCount") var manageCount: Int,
                         @SerializedName("content") var content: String?,
                         @SerializedName("indexValue") var indexValue: Long,
                         @SerializedName("updateTime") var updateTime: Long,
                         //微信号
                         @SerializedName("wxName") var wxName: String?,
                         @SerializedName("address") var address: String?,
                         @SerializedName("career") var career: String?,
                         @SerializedName("remarkPhone") var remarkPhone: String?,
                         @SerializedName("remarkPhoneList") var remarkPhoneList: String?,
                         @SerializedName("remarkName") var remarkName: String?,
                         @SerializedName("remarkTags") var remarkTags: ArrayList<CustomerTagEntity>?,
                         @SerializedName("starTags") var starTags: StarTags?,
                         @SerializedName("relations") var relations: ArrayList<CustomerRelation>?,
                         @SerializedName("custTypes") var custTypes: ArrayList<Int>?,
                         @SerializedName("starLevelDesc") var starLevelDesc: String?,
                         @SerializedName("goldCustomer") var goldCustomer: Int,//是否是铁杆客户
                         @SerializedName("contact") var contact: Int,//是否联系层
                         @SerializedName("fromUser") var fromUser: String?,
                         @SerializedName("viewCount") var viewCount: Int,//被查看次数
                         @SerializedName("shareCount") var shareCount: Int,//被转发次数
                         @SerializedName("outCustCount") var outCustCount: Int,//转出次数
                         @SerializedName("marry") var marry: Int,
                         @SerializedName("company") var company: String?,
                         @SerializedName("activeStatus") var activeStatus: Int?,//客户激活状态
                         @SerializedName("sourceDesc") var sourceDesc: String?,
                         @SerializedName("relationsDesc") var relationsDesc: String?,
                         @SerializedName("isCheck") var isCheck: Boolean,
                         @SerializedName("customerDocumentLevel") var customerDocumentLevel: String?,//客户档案等级
                         @SerializedName("documentManageEntity") var documentManageEntity: ManageEntity2?,// 客户档案管理
                         @SerializedName("agentFlag") var agentFlag: Boolean?): Parcelable,
    AgentInviteCloudActivateHelper.InviteInfo {

    // Returns the interface's own implementation through super and adds nothing to it.
    override val customerName: String?
        get() = super.customerName

    // Also defers to the interface's own implementation through super.
    override val isRepeatInvite: Boolean?
        get() = super.isRepeatInvite

    // The invite flow receives the same merged list as getContactItems, so the primary phone comes
    // first and remark phones follow.
    override val phones: ArrayList<PhoneItem>
        get() = getContactItems()

    // The invite target id is customerId, as for CommonCustomerEntity.
    override val id: Long?
        get() = customerId

    // Customer types 1, 2 or 3
    fun isBasicCustomer(): Boolean {
        // A null custTypes makes each contains call yield null, so the result is false; for
        // example [2, 9] gives true here and in isSpecialCustomer.
        return custTypes?.contains(1) == true ||
                custTypes?.contains(2) == true ||
                custTypes?.contains(3) == true
    }

    // Known customer types, none of which is 9, 12 or 18
    fun isRegularCustomer(): Boolean {
        // Because null == false is false, a null custTypes returns false, while an empty list
        // returns true; for example [1, 12] gives false.
        return custTypes?.contains(9) == false &&
                custTypes?.contains(12) == false &&
                custTypes?.contains(18) == false
    }

    // Customer types 9, 12 or 18
    fun isSpecialCustomer(): Boolean {
        // Exactly the opposite of isRegularCustomer for any non-null list; for a null list, both
        // methods return false.
        return custTypes?.contains(9) == true ||
                custTypes?.contains(12) == true ||
                custTypes?.contains(18) == true
    }

    // Prefers remarkName, then name, then the localized unknown string from the application
    // resources, and treats both null and "" as absent.
    fun getDisplayName(): String? {
        return if (!TextUtils.isEmpty(remarkName)) {
            val remarkNameDis = remarkName
            // Limits names to 10 UTF-16 chars: a 12-char "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...",
            // while a name of exactly 10 chars is returned unchanged.
            if ((remarkNameDis?.length ?: 0) > 10) {
                remarkNameDis?.substring(0, 10)?.plus("...")
            } else {
                remarkNameDis
            }
        } else if (!TextUtils.isEmpty(name)) {
            val nameDis = name
            if ((nameDis?.length ?: 0) > 10) {
                nameDis?.substring(0, 10)?.plus("...")
            } else {
                nameDis
            }
        } else {
            // Reads through the static InsuranceApplication.application, so the application object
            // must already exist before this branch runs.
            InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
        }
    }

    // Builds the lighter CommonCustomerEntity, which needs a non-null name and receives the merged
    // phone list and coinTotalCount.
    fun toSummary(): CommonCustomerEntity {
        // Changing name to "" here is a lasting side effect: after the call, getDisplayName falls
        // through to the unknown string rather than seeing null, and equals and hashCode change
        // too.
        if (name == null) {
            name = ""
        }
        return CommonCustomerEntity(customerId, customerUid, name!!, remarkName, sex, custTypes, manageType,
                content, getContactItems(), phone, coinTotalCount)
    }

    // Builds the list of remark phones, each marked with type 1. remarkPhoneList, which holds a
    // JSON array of strings, takes precedence over the single remarkPhone.
    fun buildRemarkTags(): ArrayList<PhoneItem> {
        val tagList = ArrayList<PhoneItem>()
        if (remarkPhoneList.isNullOrEmpty().not()) {
            val json = remarkPhoneList
            // The TypeToken keeps the generic ArrayList<String> type at runtime, so Gson produces
            // a list of strings and not raw objects.
            val stringArrayType = object : TypeToken<ArrayList<String?>?>() {}.type
            // A string that is not a JSON array makes fromJson throw, and nothing here catches the
            // exception, so it reaches the caller.
            val remarkPhoneTags = Gson().fromJson<ArrayList<String>>(json, stringArrayType)
            // For example, ["111","222"] gives two PhoneItems with type 1, and remarkPhone is then
            // ignored even if it is set.
            if (remarkPhoneTags.isNotEmpty()) {
                run {
                    var i = 0
                    while (i < remarkPhoneTags.size) {
                        val customerTagEntity = PhoneItem(remarkPhoneTags[i], 1)
                        tagList.add(customerTagEntity)
                        i++
                    }
                }
            } else if (remarkPhone.isNullOrEmpty().not()) {
                val customerTagEntity6 = PhoneItem(remarkPhone!!, 1)
                tagList.add(customerTagEntity6)
            }
        } else if (remarkPhone.isNullOrEmpty().not()) {
            val customerTagEntity6 = PhoneItem(remarkPhone!!, 1)
            tagList.add(customerTagEntity6)
        }
        return tagList
    }

    // Returns a new list each time: the primary phone first, through the one-argument PhoneItem
    // constructor, then the remark phones; an entry that appears in both places is not removed.
    fun getContactItems(): ArrayList<PhoneItem> {
        val tagList = ArrayList<PhoneItem>()
        if (phone.isNullOrEmpty().not()) {
            val phoneDIc = PhoneItem(phone!!)
            tagList.add(phoneDIc)
        }

        // buildRemarkTags runs twice here, once for the emptiness check and once for the items, so
        // the JSON is parsed twice and each call builds a separate list.
        if (buildRemarkTags().isNotEmpty()) {
            tagList.addAll(buildRemarkTags())
        }
        return tagList
    }

    // Uses 0 as the sign that custId is absent: with rawCustId 0 and customerId 42 the result is
    // 42, and with rawCustId 7 the result is 7.
    fun getEffectiveCustId(): Long {
        return if (rawCustId == 0L) customerId else rawCustId
    }

    // Adds the unit only when it is missing: "170" becomes "170cm", "170cm" stays as it is, and
    // null or "" is returned unchanged.
    fun getHeightWithUnit(): String? {
        val h = height
        return if (h.isNullOrEmpty() || h.contains("cm")) h else h + "cm"
    }

    // Works the same way as the height method: "65" becomes "65kg", and any value that already
    // contains "kg" is left alone.
    fun getWeightWithUnit(): String? {
        val w = weight
        return if (w.isNullOrEmpty() || w.contains("kg")) w else w + "kg"
    }

    // Has a WeChat name and customer type 1 or 2
    fun isWxCustomer(): Boolean {
        // Both conditions must hold: a wxName that is neither null nor empty, and a custTypes list
        // that contains 1 or 2; a null list gives false.
        return !wxName.isNullOrEmpty() &&
                (custTypes?.contains(1) == true || custTypes?.contains(2) == true)
    }

    // Part of the career text split at "-"
    fun getCareerSegment(): String? {
        // Takes the text after the first "-", or the whole career when it has no "-": "A-B-C"
        // gives "B-C", "Teacher" gives "Teacher", and null gives null.
        return career?.substringAfter("-", career ?: "")
    }

    // Compares every constructor property, including the private rawCustId, so two records with
    // the same customerId but any other difference are not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means a subclass instance is never equal to a MeetCustomerEntity.
        if (javaClass != other?.javaClass) return false

        other as MeetCustomerEntity

        if (customerId != other.customerId) return false
        if (customerUid != other.customerUid) return false
        if (rawCustId != other.rawCustId) return false
        if (customerType != other.customerType) return false
        if (name != other.name) return false
        if (head != other.head) return false
        if (sex != other.sex) return false
        if (createTime != other.createTime) return false
        if (phone != other.phone) return false
        if (birthday != other.birthday) return false
        if (height != other.height) return false
        if (weight != other.weight) return false
        if (tagList != other.tagList) return false
        if (habitus != other.habitus) return false
        if (manageType != other.manageType) return false
        if (coinTotalCount != other.coinTotalCount) return false
        if (coinMonthCount != other.coinMonthCount) return false
        if (coinWeekCount != other.coinWeekCount) return false
        if (coinDayCount != other.coinDayCount) return false
        if (manageCount != other.manageCount) return false
        if (content != other.content) return false
        if (indexValue != other.indexValue) return false
        if (updateTime != other.updateTime) return false
        if (wxName != other.wxName) return false
        if (address != other.address) return false
        if (career != other.career) return false
        if (remarkPhone != other.remarkPhone) return false
        if (remarkPhoneList != other.remarkPhoneList) return false
        if (remarkName != other.remarkName) return false
        if (remarkTags != other.remarkTags) return false
        if (starTags != other.starTags) return false
        if (relations != other.relations) return false
        if (custTypes != other.custTypes) return false
        if (starLevelDesc != other.starLevelDesc) return false
        if (goldCustomer != other.goldCustomer) return false
        if (contact != other.contact) return false
        if (fromUser != other.fromUser) return false
        if (viewCount != other.viewCount) return false
        if (shareCount != other.shareCount) return false
        if (outCustCount != other.outCustCount) return false
        if (marry != other.marry) return false
        if (company != other.company) return false
        if (activeStatus != other.activeStatus) return false
        if (sourceDesc != other.sourceDesc) return false
        if (relationsDesc != other.relationsDesc) return false
        if (isCheck != other.isCheck) return false
        if (customerDocumentLevel != other.customerDocumentLevel) return false
        if (documentManageEntity != other.documentManageEntity) return false
        if (agentFlag != other.agentFlag) return false

        return true
    }

    // Combines the same 49 properties that equals checks, in the same order, with the usual
    // multiply-by-31 step; a null maps to 0, so it stays consistent with equals.
    override fun hashCode(): Int {
        var result = customerId.hashCode()
        result = 31 * result + customerUid.hashCode()
        result = 31 * result + rawCustId.hashCode()
        result = 31 * result + customerType.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (tagList?.hashCode() ?: 0)
        result = 31 * result + (habitus?.hashCode() ?: 0)
        // Int properties are added directly because an Int's hash is its own value.
        result = 31 * result + manageType
        result = 31 * result + coinTotalCount
        result = 31 * result + coinMonthCount
        result = 31 * result + coinWeekCount
        result = 31 * result + coinDayCount
        result = 31 * result + manageCount
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + indexValue.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + (wxName?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (career?.hashCode() ?: 0)
        result = 31 * result + (remarkPhone?.hashCode() ?: 0)
        result = 31 * result + (remarkPhoneList?.hashCode() ?: 0)
        result = 31 * result + (remarkName?.hashCode() ?: 0)
        result = 31 * result + (remarkTags?.hashCode() ?: 0)
        result = 31 * result + (starTags?.hashCode() ?: 0)
        result = 31 * result + (relations?.hashCode() ?: 0)
        result = 31 * result + (custTypes?.hashCode() ?: 0)
        result = 31 * result + (starLevelDesc?.hashCode() ?: 0)
        result = 31 * result + goldCustomer
        result = 31 * result + contact
        result = 31 * result + (fromUser?.hashCode() ?: 0)
        result = 31 * result + viewCount
        result = 31 * result + shareCount
        result = 31 * result + outCustCount
        result = 31 * result + marry
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (activeStatus?.hashCode() ?: 0)
        result = 31 * result + (sourceDesc?.hashCode() ?: 0)
        result = 31 * result + (relationsDesc?.hashCode() ?: 0)
        result = 31 * result + isCheck.hashCode()
        result = 31 * result + (customerDocumentLevel?.hashCode() ?: 0)
        result = 31 * result + (documentManageEntity?.hashCode() ?: 0)
        result = 31 * result + (agentFlag?.hashCode() ?: 0)
        return result
    }

    // The text uses the label "CustomerEntity" and prints rawCustId as custId, so log searches
    // must use those names and not this class name.
    override fun toString(): String {
        return "CustomerEntity(customerId=$customerId, customerUid=$customerUid, custId=$rawCustId, customerType=$customerType, name=$name, head=$head, sex=$sex, createTime=$createTime, phone=$phone, birthday=$birthday, height=$height, weight=$weight, tagList=$tagList, habitus=$habitus, manageType=$manageType, coinTotalCount=$coinTotalCount, coinMonthCount=$coinMonthCount, coinWeekCount=$coinWeekCount, coinDayCount=$coinDayCount, manageCount=$manageCount, content=$content, indexValue=$indexValue, updateTime=$updateTime, wxName=$wxName, address=$address, career=$career, remarkPhone=$remarkPhone, remarkPhoneList=$remarkPhoneList, remarkName=$remarkName, remarkTags=$remarkTags, starTags=$starTags, relations=$relations, custTypes=$custTypes, starLevelDesc=$starLevelDesc, goldCustomer=$goldCustomer, contact=$contact, fromUser=$fromUser, viewCount=$viewCount, shareCount=$shareCount, outCustCount=$outCustCount, marry=$marry, company=$company, activeStatus=$activeStatus, sourceDesc=$sourceDesc, relationsDesc=$relationsDesc, isCheck=$isCheck, customerDocumentLevel=$customerDocumentLevel, documentManageEntity=$documentManageEntity, agentFlag=$agentFlag)"
    }

    // Returns 0 because no file descriptors are written to the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is a contract with createFromParcel: adding, removing or moving a field
    // in one without the other shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(customerId)
        parcel.writeLong(customerUid)
        parcel.writeLong(rawCustId)
        parcel.writeLong(customerType)
        parcel.writeString(name)
        parcel.writeString(head)
        parcel.writeString(sex)
        parcel.writeLong(createTime)
        parcel.writeString(phone)
        parcel.writeString(birthday)
        parcel.writeString(height)
        parcel.writeString(weight)
        parcel.writeString(tagList)
        parcel.writeString(habitus)
        parcel.writeInt(manageType)
        parcel.writeInt(coinTotalCount)
        parcel.writeInt(coinMonthCount)
        parcel.writeInt(coinWeekCount)
        parcel.writeInt(coinDayCount)
        parcel.writeInt(manageCount)
        parcel.writeString(content)
        parcel.writeLong(indexValue)
        parcel.writeLong(updateTime)
        parcel.writeString(wxName)
        parcel.writeString(address)
        parcel.writeString(career)
        parcel.writeString(remarkPhone)
        parcel.writeString(remarkPhoneList)
        parcel.writeString(remarkName)
        // remarkTags is copied to a local val so that the smart cast holds for the mutable
        // property; the layout is the flag, then the size, then each tag's own parcel data.
        val remarkTagsData = remarkTags
        if (remarkTagsData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remarkTagsData.size)
            remarkTagsData.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        val starTagsData = starTags
        if (starTagsData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written as raw content with no class name, so it must be read back directly through
            // StarTags.CREATOR.
            starTagsData.writeToParcel(parcel, flags)
        }

        val relationsData = relations
        if (relationsData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relationsData.size)
            // Unlike the tags, each relation goes through writeParcelable, which also writes the
            // class name; the reader must therefore use readParcelable.
            relationsData.forEach { c ->
                parcel.writeParcelable(c, flags)
            }
        }

        val customerTypes = custTypes
        if (customerTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customerTypes.size)
            // Each type id is written as a plain int after the size, for example [1, 9] becomes 1,
            // 2, 1, 9, counting the flag.
            customerTypes.forEach { t -> parcel.writeInt(t) }
        }

        parcel.writeString(starLevelDesc)
        parcel.writeInt(goldCustomer)
        parcel.writeInt(contact)
        parcel.writeString(fromUser)
        parcel.writeInt(viewCount)
        parcel.writeInt(shareCount)
        parcel.writeInt(outCustCount)
        parcel.writeInt(marry)
        parcel.writeString(company)
        // Nullable ints are written as a presence flag plus the value, because a bare int cannot
        // represent null.
        if (activeStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(activeStatus!!)
        }
        parcel.writeString(sourceDesc)
        parcel.writeString(relationsDesc)
        // Parcel has no boolean writer in this code path, so isCheck is stored as 1 or 0 and read
        // back with != 0.
        parcel.writeInt(if (isCheck) 1 else 0)
        parcel.writeString(customerDocumentLevel)
        if (documentManageEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written as raw content, which matches the reader's use of the parcelize-generated
            // creator for ManageEntity2.
            documentManageEntity?.writeToParcel(parcel, flags)
        }
        // agentFlag takes two ints when present, the flag and then 1 or 0, so null, false and true
        // all survive the round trip.
        if (agentFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agentFlag == true) 1 else 0)
        }
    }

    // Gives the invite flow the same fallback id as getEffectiveCustId, so a missing custId is
    // reported as customerId.
    override val custId: Long?
        get() = getEffectiveCustId()

    // Naming the companion CREATOR exposes the static CREATOR field that Android looks up when it
    // unparcels this class.
    companion object CREATOR : Parcelable.Creator<MeetCustomerEntity> {
        // Arguments are read in constructor order, which matches the write order exactly.
        override fun createFromParcel(parcel: Parcel): MeetCustomerEntity {
            return MeetCustomerEntity(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        // Flag 0 means remarkTags was null; otherwise the count comes next, then
                        // that many tags read through CustomerTagEntity.CREATOR.
                        null
                    } else {
                        val t = parcel.readInt()
                        // The list is created with capacity t and then filled by t reads, so a
                        // count that does not match the written data misaligns every later field.
                        ArrayList<CustomerTagEntity>(t).apply {
                            repeat(t) {
                                add(CustomerTagEntity.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        StarTags.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val t = parcel.readInt()
                        ArrayList<CustomerRelation>(t).apply {
                            repeat(t) {
                                // The class loader of this class is used to resolve the class name
                                // that writeParcelable stored before each relation.
                                add(parcel.readParcelable(MeetCustomerEntity::class.java.classLoader))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val t = parcel.readInt()
                        ArrayList<Int>(t).apply {
                            repeat(t) {
                                add(parcel.readInt())
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reads the value only when the flag is 1, which gives back a null
                        // activeStatus when nothing was written.
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // parcelableCreator finds the creator that the parcelize plugin generated
                        // for ManageEntity2.
                        parcelableCreator<ManageEntity2>().createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The second int holds the boolean itself, so 1 gives true and 0 gives
                        // false.
                        parcel.readInt() != 0
                    }
            )
        }

        // Returns an array of nulls that the framework fills when it unparcels arrays of this
        // type.
        override fun newArray(size: Int): Array<MeetCustomerEntity?> {
            return arrayOfNulls(size)
        }
    }
}
