/*
 * Models a customer record filled by Gson from the annotated JSON keys, where the remark phones
 * arrive as a JSON array held in one string. remarkPhoneItems and allPhoneItems rebuild PhoneItem
 * lists on every read: allPhoneItems puts the main phone first, then the remark phones.
 * getDisplayName prefers the remark name over the name and shortens long values. toSummary copies
 * fields into a CommonCustomerEntity. writeToParcel and the creator must keep the same field order
 * and the same flagged encoding for custTypes.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class ResourceCustomerEntity(
	@SerializedName("customerId") val customerId: Long = 0,
	@SerializedName("customerUid") private val customerUid: Long = 0,
	@SerializedName("customerType") val customerType: Int = 0,
	@SerializedName("name") private var name: String? = null,
	@SerializedName("remarkName") private val remarkName: String? = null,
	@SerializedName("head") val head: String? = null,
	@SerializedName("sex") private val sex: String? = null,
	@SerializedName("createTime") private val createTime: Long = 0,
	@SerializedName("updateTime") private val updateTime: Long = 0,

	@SerializedName("phone") private val phone: String? = null,
	// 备注手机
	@SerializedName("remarkPhone") private val remarkPhone: String? = null,
	// 备注手机列表
	@SerializedName("remarkPhoneList") private val remarkPhoneList: String? = null,
	// 生日
	@SerializedName("birthdayStr") val birthday: String? = null,
	@SerializedName("custTypes") private val custTypes: ArrayList<Int>? = null,
	@SerializedName("manageType") private val manageType: Int = 0,
	@SerializedName("coinTotalCount") private val coinTotalCount: Int = 0,
	@SerializedName("content") private val content: String? = null,
	@SerializedName("sourceDesc") val sourceDesc: String? = null,
	@SerializedName("title") val title: String? = null,
	@SerializedName("desc") val desc: String? = null
) : Parcelable {

	/**
	 * A non-empty remarkPhoneList is parsed as a JSON array of strings, and each string becomes a
	 * PhoneItem with second argument 1. If the string is null or empty, remarkPhone becomes the
	 * only item, unless it is empty too. For example, a two-element array yields two items, and
	 * remarkPhone is not added. Malformed JSON makes Gson throw.
	 */
	@get:JvmName("getRemarkPhoneItems")
	val remarkPhoneItems: ArrayList<PhoneItem>
		get() {
			val phoneItemList = arrayListOf<PhoneItem>()
			if (remarkPhoneList.isNullOrEmpty()) {
				remarkPhone?.let {
					if (it.isNotEmpty()) {
						//remarkPhone不为空，插入第一个
						phoneItemList.add(PhoneItem(it, 1))
					}
				}
			} else {
				// 将jsonStr转化成List<String>
				val phoneStrList: ArrayList<String> = Gson().fromJson(
					remarkPhoneList,
					object : TypeToken<ArrayList<String>>() {}.type
				)
				// An array that parses with no elements falls back to remarkPhone, like a missing
				// list does.
				if (phoneStrList.isNullOrEmpty()) {
					remarkPhone?.let {
						if (it.isNotEmpty()) {
							//remarkPhone不为空，插入第一个
							phoneItemList.add(PhoneItem(it, 1))
						}
					}
				} else {
					phoneStrList.forEach {
						phoneItemList.add(PhoneItem(it, 1))
					}
				}
			}
			return phoneItemList
		}

	/**
	 * An empty phone is skipped. For example, phone p, no remarkPhoneList and remarkPhone r give
	 * PhoneItem(p) and then PhoneItem(r, 1). remarkPhoneItems is read twice here, so the JSON is
	 * parsed twice per call.
	 */
	@get:JvmName("getAllPhoneItems")
	val allPhoneItems: ArrayList<PhoneItem>
		get() {
			val phoneItemList = arrayListOf<PhoneItem>()
			phone?.let {
				if (it.isNotEmpty()) {
					//phone不为空，插入第一个
					phoneItemList.add(PhoneItem(it))
				}
			}
			if (remarkPhoneItems.isNotEmpty()) {
				phoneItemList.addAll(remarkPhoneItems)
			}
			return phoneItemList
		}

	/**
	 * remarkName is used unless it is null or empty; otherwise name is used. The chosen value is
	 * cut to its first 10 characters plus "..." when it is longer than 10. A 12-character name
	 * becomes 10 characters and "...", while a 10-character name stays unchanged. The result is
	 * null when remarkName is empty and name is null.
	 */
	fun getDisplayName(): String? {
		return if (TextUtils.isEmpty(remarkName))
			if ((name?.length ?: 0) > 10) "${(name)?.substring(0, 10)}..."
			else name
		else
			if ((remarkName?.length ?: 0) > 10) "${(remarkName)?.substring(0, 10)}..."
			else remarkName
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * All twenty constructor fields are compared, private ones included, so two records with the
	 * same customerId but different details are unequal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ResourceCustomerEntity) return false

		if (customerId != other.customerId) return false
		if (customerUid != other.customerUid) return false
		if (customerType != other.customerType) return false
		if (name != other.name) return false
		if (remarkName != other.remarkName) return false
		if (head != other.head) return false
		if (sex != other.sex) return false
		if (createTime != other.createTime) return false
		if (updateTime != other.updateTime) return false
		if (phone != other.phone) return false
		if (remarkPhone != other.remarkPhone) return false
		if (remarkPhoneList != other.remarkPhoneList) return false
		if (birthday != other.birthday) return false
		if (custTypes != other.custTypes) return false
		if (manageType != other.manageType) return false
		if (coinTotalCount != other.coinTotalCount) return false
		if (content != other.content) return false
		if (sourceDesc != other.sourceDesc) return false
		if (title != other.title) return false
		if (desc != other.desc) return false

		return true
	}

	/**
	 * The same twenty fields are folded in the same order with factor 31, and nulls count as 0,
	 * which keeps the hash consistent with equals.
	 */
	override fun hashCode(): Int {
		var result = customerId.hashCode()
		result = 31 * result + customerUid.hashCode()
		result = 31 * result + customerType
		result = 31 * result + (name?.hashCode() ?: 0)
		result = 31 * result + (remarkName?.hashCode() ?: 0)
		result = 31 * result + (head?.hashCode() ?: 0)
		result = 31 * result + (sex?.hashCode() ?: 0)
		result = 31 * result + createTime.hashCode()
		result = 31 * result + updateTime.hashCode()
		result = 31 * result + (phone?.hashCode() ?: 0)
		result = 31 * result + (remarkPhone?.hashCode() ?: 0)
		result = 31 * result + (remarkPhoneList?.hashCode() ?: 0)
		result = 31 * result + (birthday?.hashCode() ?: 0)
		result = 31 * result + (custTypes?.hashCode() ?: 0)
		result = 31 * result + manageType
		result = 31 * result + coinTotalCount
		result = 31 * result + (content?.hashCode() ?: 0)
		result = 31 * result + (sourceDesc?.hashCode() ?: 0)
		result = 31 * result + (title?.hashCode() ?: 0)
		result = 31 * result + (desc?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "ResourceCustomerEntity(customerId=$customerId, customerUid=$customerUid, customerType=$customerType, name=$name, remarkName=$remarkName, head=$head, sex=$sex, createTime=$createTime, updateTime=$updateTime, phone=$phone, remarkPhone=$remarkPhone, remarkPhoneList=$remarkPhoneList, birthday=$birthday, custTypes=$custTypes, manageType=$manageType, coinTotalCount=$coinTotalCount, content=$content, sourceDesc=$sourceDesc, title=$title, desc=$desc)"
	}

	/**
	 * Fields go in constructor order, and createFromParcel reads them by position, so both must
	 * change together.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(this.customerId)
		parcel.writeLong(this.customerUid)
		parcel.writeInt(this.customerType)
		parcel.writeString(this.name)
		parcel.writeString(this.remarkName)
		parcel.writeString(this.head)
		parcel.writeString(this.sex)
		parcel.writeLong(this.createTime)
		parcel.writeLong(this.updateTime)
		parcel.writeString(this.phone)
		parcel.writeString(this.remarkPhone)
		parcel.writeString(this.remarkPhoneList)
		parcel.writeString(this.birthday)
		// A flag comes first, 0 for null; otherwise 1, then the size, then each element. For
		// example, [2, 5] is written as 1, 2, 2, 5.
		if (this.custTypes == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(this.custTypes.size)
			for (item in this.custTypes) {
				parcel.writeInt(item)
			}
		}
		parcel.writeInt(this.manageType)
		parcel.writeInt(this.coinTotalCount)
		parcel.writeString(this.content)
		parcel.writeString(this.sourceDesc)
		parcel.writeString(this.title)
		parcel.writeString(this.desc)
	}

	/**
	 * This mutates the entity: a null name is set to the empty string before copying, so the
	 * name!! below holds. phones receives a freshly built allPhoneItems list.
	 */
	fun toSummary(): CommonCustomerEntity {
		// 名字为空时用空串代替
		if (name == null) {
			name = ""
		}
		// content is filled from content, not from coinTotalCount.
		return CommonCustomerEntity(
			customerId = customerId,
			customerUid = customerUid,
			name = name!!,
			remarkName = remarkName,
			sex = sex,
			custTypes = custTypes,
			manageType = manageType,
			content = content,
			phones = allPhoneItems,
			phone = phone,
			coinTotalCount = coinTotalCount
		)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ResourceCustomerEntity> = ResourceCustomerEntityCreator()
	}

	class ResourceCustomerEntityCreator : Parcelable.Creator<ResourceCustomerEntity> {

		override fun newArray(size: Int): Array<ResourceCustomerEntity?> = arrayOfNulls(size)

		override fun createFromParcel(parcel: Parcel): ResourceCustomerEntity =
			ResourceCustomerEntity(
				parcel.readLong(),
				parcel.readLong(),
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readLong(),
				parcel.readLong(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else {
					// Runs only after the flag read as non-zero, and reads the size and then that
					// many ints, mirroring writeToParcel.
					val size = parcel.readInt()
					val list = ArrayList<Int>(size)
					for (i in 0 until size) {
						list.add(parcel.readInt())
					}
					list
				},
				parcel.readInt(),
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
			)
	}

}
