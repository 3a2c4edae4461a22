/*
 * Hands out random strings from a cache loaded from ConfigHelper.getSentenceList, with no repeats
 * until the cache empties and is loaded again.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.common.helper.ConfigHelper
import java.util.LinkedList
import java.util.Random

object PhonePicker {

    private val phoneCache = LinkedList<String>()

    /**
     * Each picked string is removed from the cache. Each non-null filter removes one matching
     * entry before the pick. The result is null when nothing remains.
     */
    fun pickPhone(vararg filters: String?): String? {
        if (phoneCache.isEmpty()) {
            val data = ConfigHelper.getSentenceList()
            if (!CollectionUtils.isEmpty(data)) {
                phoneCache.addAll(data!!)
            }
        }
        filters.forEach {
            if (it != null) {
                phoneCache.remove(it)
            }
        }
        if (phoneCache.isNotEmpty()) {
            val start = Random().nextInt(phoneCache.size)
            return phoneCache.removeAt(start)
        }
        return null
    }

    /**
     * Emptying the cache makes the next pick reload it from the config.
     */
    fun clear(){
        phoneCache.clear()
    }
}
