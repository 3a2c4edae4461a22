package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.KeyValueStore.getStore

/**
 * The value comes first and the key second here, unlike the getters, where the key is the
 * receiver.
 */
fun putLong(value: Long, key: String, spname: String? = null) {
    getStore(spname).putLong(key, value)
}

fun String.getInt(def: Int = 0, spName: String? = null): Int = getStore(spName).getInt(this, def)

/** The same read with the key first, as putInt(value, key) is written. */
@JvmName("getIntByKey")
fun getInt(key: String, def: Int = 0, spName: String? = null): Int = key.getInt(def, spName)

fun putInt(value: Int, key: String, spname: String? = null) {
    getStore(spname).putInt(key, value)
}

fun String.getBoolean(def: Boolean=false, spName: String? = null): Boolean =
        getStore(spName).getBoolean(this, def)

fun String.getString(def: String? = null, spName: String? = null): String? =
        getStore(spName).getString(this, def)

fun String.getLong(def: Long = 0, spName: String? = null): Long =
        getStore(spName).getLong(this, def)



/**
 * Stores the current formatted value under this key unless it is already stored;
 * returns whether it was written.
 */
fun String.saveStringIfChanged(spName: String? = null): Boolean {
    // If nothing is stored yet, the null default differs from the formatted value, so the first
    // call always writes.
    return DateFormatUtils.formatNow(DateFormatUtils.date.get()).let {
        val oldName = getString(spName = spName)
        if (it != oldName) {
            // The formatted value is the receiver, and this string is the key.
            it.putString(this, spName)
            true
        } else false
    }
}

fun putBoolean(value: Boolean, key: String, spname: String? = null) {
    getStore(spname).putBoolean(key, value)
}

/**
 * The receiver is the value to store, not the key.
 */
fun String.putString(key: String, spname: String? = null) {
    getStore(spname).putString(key, this)
}

/**
 * Receiver forms of putBoolean, putInt and putLong, as called with the value first
 * (`true.putBoolean(key)`): the receiver is the value to store, not the key.
 */
@JvmName("putBooleanValue")
fun Boolean.putBoolean(key: String, spname: String? = null) = putBoolean(this, key, spname)

@JvmName("putIntValue")
fun Int.putInt(key: String, spname: String? = null) = putInt(this, key, spname)

@JvmName("putLongValue")
fun Long.putLong(key: String, spname: String? = null) = putLong(this, key, spname)
