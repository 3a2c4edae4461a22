/*
 * Holds a customer profile that Gson maps from the JSON keys named in each @SerializedName, with
 * every field nullable and null when its key is absent. Its methods derive values for display: a
 * name that prefers the remark name, and two PhoneInfo lists built by parsing remarkPhoneList,
 * which must hold a JSON array of strings such as ["a","b"].
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class CustomerBaseInfoEntity(
    @SerializedName("name") val name: String? = null, // 姓名
    @SerializedName("remarkName") var remarkName: String? = null, // 备注名
    @SerializedName("sex") var sex: String? = null, // 性别
    @SerializedName("phone") val phone: String? = null, // 手机
    @SerializedName("remarkPhoneList") var remarkPhoneList: String? = null, // 手机列表
    @SerializedName("identityType") var identityType: Int? = null, // 证件类型
    @SerializedName("identityNo") var identityNo: String? = null, // 证件号码
    @SerializedName("address") var address: String? = null, // 地址
    @SerializedName("height") var height: String? = null, // 身高
    @SerializedName("weight") var weight: String? = null, // 体重
    @SerializedName("carNo") var carNo: String? = null, // 车牌号
    @SerializedName("company") var company: String? = null, // 公司名称
    @SerializedName("lifeEnvironment") var lifeEnvironment: Int? = null, // 生活环境
    @SerializedName("meet") var meet: Int? = null,
    @SerializedName("marryDay") var marryDay: String? = null, // 结婚纪念日
    @SerializedName("parentsBirthday") var parentsBirthday: String? = null, // 父母生日
    @SerializedName("childBirthday") var childBirthday: String? = null, // 孩子生日
    @SerializedName("wxNo") var wxNo: String? = null, // 微信
    @SerializedName("qqNo") var qqNo: String? = null, // QQ
    @SerializedName("email") var email: String? = null, // 邮箱
    @SerializedName("homePhone") var homePhone: String? = null, // 家庭电话
    @SerializedName("emergencyContact") var emergencyContact: String? = null, // 紧急联系人
    @SerializedName("emergencyPhone") var emergencyPhone: String? = null, // 紧急联系人电话
    @SerializedName("birthdayStr") var birthdayStr: String? = null, // 生日
) {
    // Returns remarkName when it is non-null and non-empty, otherwise name under the same test,
    // otherwise an empty string, so the result is never null.
    fun getDisplayName(): String {
        return if (!TextUtils.isEmpty(remarkName)) {
            remarkName.orEmpty()
        } else if (!name.isNullOrEmpty()) {
            name.orEmpty()
        } else {
            ""
        }
    }

    // Each parsed number gets flag 0, and a blank entry with flag 1 is added when the stored
    // string is null or empty or when it yields fewer than three entries; for example, two numbers
    // give three items, while three numbers give three items with no blank.
    fun getRemarkPhoneItems(): List<PhoneInfo> {
        val phoneList = mutableListOf<PhoneInfo>()
        if (remarkPhoneList.isNullOrEmpty()) {
            phoneList.add(PhoneInfo("", 1))
        } else {
            val items = Gson().fromJson<List<String>>(remarkPhoneList, object : TypeToken<List<String>>() {}.type)
            items.forEach { phoneList.add(PhoneInfo(it, 0)) }
            if (phoneList.size < 3) {
                phoneList.add(PhoneInfo("", 1))
            }
        }
        return phoneList
    }

    // Unlike getRemarkPhoneItems, this flags every parsed number with 1 and adds no blank entry,
    // so a null or empty string yields an empty list.
    fun parseRemarkPhones(): ArrayList<PhoneInfo> {
        val phoneList = arrayListOf<PhoneInfo>()
        if (!remarkPhoneList.isNullOrEmpty()) {
            val items = Gson().fromJson<ArrayList<String>>(remarkPhoneList, object : TypeToken<ArrayList<String>>() {}.type)
            if (items.isNotEmpty()) {
                items.forEach { phoneList.add(PhoneInfo(it, 1)) }
            }
        }
        return phoneList
    }
}
