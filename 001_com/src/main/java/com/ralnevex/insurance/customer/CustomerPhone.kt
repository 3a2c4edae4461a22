/*
 * Turns the primary phone and any remark phones into one list, with the primary phone first.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CustomerPhone(@SerializedName("phone")val phone: String?, @SerializedName("remarkPhoneList")val remarkPhoneList:ArrayList<String>?){
    fun getPhoneItems(): ArrayList<PhoneItem> {
        val list = ArrayList<PhoneItem>()
        phone?.let{
            // A blank primary phone is skipped, but remark phones are added without any check.
            if(it.isNotEmpty()){
                list.add(PhoneItem(it))
            }
        }
        remarkPhoneList?.forEach {
            list.add(PhoneItem(it,1))
        }
        return list
    }
}
