/*
 * Holds one customer row as deserialized by Gson and turns its phone fields into display items.
 * buildTagItems takes the primary phone and the remarkPhoneList JSON array and combines them into
 * a single list of PhoneItem.
 */
package com.ralnevex.insurance.customer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class CustomerListItem(
    /**
     * 数据id
     */
    @SerializedName("dataId")
    val dataId: Long?,
    /**
     * 客户id
     */
    @SerializedName("customerId")
    val customerId: Long?,
    /**
     * 客户人员id
     */
    @SerializedName("custId")
    val custId: Long?,
    /**
     * 客户头像
     */
    @SerializedName("head")
    val head: String?,
    /**
     * 客户姓名
     */
    @SerializedName("name")
    val name: String?,
    /**
     * 客户手机号
     */
    @SerializedName("phone")
    val phone: String?,
    /**
     * 备注手机号列表（JSON 字符串）
     */
    @SerializedName("remarkPhoneList")
    val remarkPhoneList: String?,
    /**
     * 客户性别
     */
    @SerializedName("sex")
    val sex: String?,
    /**
     * 客户标签
     */
    @SerializedName("labels")
    val labels: List<String>?,
    /**
     * 按钮列表
     */
    @SerializedName("itemButtonList")
    val itemButtonList: List<ItemButton>,
) {
    /**
     * Builds the list with the primary phone first, followed by each remark phone in JSON order.
     * For example, phone "A" and remarkPhoneList "[\"B\",\"C\"]" give PhoneItem("A"),
     * PhoneItem("B", 1), PhoneItem("C", 1).
     */
    fun buildTagItems(): ArrayList<PhoneItem> {
        val result = ArrayList<PhoneItem>()
        // A null or empty primary phone adds nothing, so the list may start with remark phones or
        // be empty.
        phone.takeIf { it != null && it.isNotEmpty() }?.let {
            result.add(PhoneItem(it))
        }
        remarkPhoneList.takeIf { !it.isNullOrEmpty() }?.let {
            // 将 JSON 字符串反序列化为 ArrayList<String>
            val gson = Gson()
            // TypeToken captures the generic ArrayList<String> type so Gson can build a typed list
            // from the string.
            val listType = object : TypeToken<ArrayList<String>>() {}.type
            val remarkPhoneListJsonToArrayList = gson.fromJson<ArrayList<String>>(it, listType)
            result.addAll(remarkPhoneListJsonToArrayList.map { itemValue ->
                PhoneItem(itemValue, 1)
            })
        }
        return result
    }
}
