/*
 * Gson-mapped customer with optional name and phone, plus a mutable item list that starts empty.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CustomerEntity2(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("phone")
    var phone: String? = null
) {
    val items: MutableList<String> = ArrayList<String>()
}
