/*
 * Holds one customer as a Gson-mapped entry for the indexablerv contact list, which reads and
 * writes the display name and pinyin through the IndexableEntity methods. The name is one field,
 * reached by getFieldIndexBy, getRawName, setFieldIndexBy and setCustomerName alike. The phones
 * list is kept apart from the single phone field and grows only through addPhone.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import me.yokeyword.indexablerv.IndexableEntity

class CustomerItem(@SerializedName("name")
                   private var name: String? = null,
                   @SerializedName("pinyin")
                   private var pinyin: String? = null,
                   @SerializedName("firstLetters")
                   private var firstLetters: String? = null,
                   @SerializedName("state")
                   private var state: Boolean = false,
                   @SerializedName("isCheck")
                   private var isCheck: Boolean = false,
                   @SerializedName("customerId")
                   private var customerId: Long? = 0,
                   @SerializedName("phone")
                   private var phone: String? = null
) : IndexableEntity {
    /**
     * Public to Java callers as a field and also returned by getPhones as the same list, so phones
     * added with addPhone show up through both.
     */
    @JvmField
    val phones: MutableList<String> = kotlin.collections.ArrayList<String>()

    fun addPhone(phone: String) {
        phones.add(phone)
    }

    /**
     * A null name becomes an empty string here (the text the contact list indexes by). getRawName still returns the null.
     */
    override fun getFieldIndexBy(): String {
        return name?:""
    }

    override fun setFieldIndexBy(name: String?) {
        this.name = name
    }

    /**
     * Only the setter comes from IndexableEntity; the stored value is read back with getPinyin.
     */
    override fun setFieldPinyinIndexBy(pinyin: String?) {
        this.pinyin = pinyin
    }

    fun getFirstLetters(): String? {
        return firstLetters
    }

    fun setFirstLetters(firstLetters: String?) {
        this.firstLetters = firstLetters
    }

    fun getPinyin(): String? {
        return pinyin
    }

    fun getRawName(): String? {
        return name
    }

    fun getPhones(): List<String> {
        return phones
    }

    fun setState(state: Boolean) {
        this.state = state
    }

    fun getState(): Boolean {
        return state
    }

    fun getPhone(): String? {
        return phone
    }

    fun isCheck(): Boolean {
        return isCheck
    }

    fun setCheck(check: Boolean) {
        isCheck = check
    }

    fun getCustomerId(): Long? {
        return customerId
    }

    fun setCustomerId(customerId: Long?) {
        this.customerId = customerId
    }

    /**
     * Writes the same field as setFieldIndexBy, so it changes what both getFieldIndexBy and
     * getRawName return.
     */
    fun setCustomerName(customerName: String?) {
        this.name = customerName
    }
}
