package com.ralnevex.insurance.customer

/**
 * One customer of the agent's full customer list as kept on the device (table CUSTOMER_DB_ENTITY,
 * CustomerDBEntityDao): the customer's ids and data as the change feed brings them, [check] for a
 * customer of type 8 (an old customer), the pinyin of the display name and its first letters for
 * sorting and the index bar, and custTypes/remarkPhoneList as JSON arrays.
 */
class CustomerEntity {
    var id: Long? = null
    var customerId: Long = 0
    var customerUid: Long = 0
    var head: String? = null
    var name: String? = null
    var remarkName: String? = null
    var phone: String? = null
    var sex: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    var sourceDesc: String? = null
    var birthDayStr: String? = null
    var check: Boolean? = null
    var pinyin: String? = null
    var firstLetters: String? = null
    var custTypes: String? = null
    var remarkPhoneList: String? = null
    var contactCustomer: Boolean? = null
    /** The change type of the feed record it came from (1 add, 2 update, 3 delete); not stored. */
    var addType: Int? = null
}
