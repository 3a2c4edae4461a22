package com.ralnevex.insurance.customer

/**
 * The settings helpers of SpUtils.kt, for callers that reach them as SpUtils.x(...): the value
 * comes first and the key second in the put calls, the key first in the get calls.
 */
object SpUtils {

    @JvmStatic
    fun getDefault(): KeyValueStore = KeyValueStore.getDefault()

    @JvmStatic
    fun getInstance(): KeyValueStore = KeyValueStore.getDefault()

    @JvmStatic
    fun getStore(name: String?): KeyValueStore = KeyValueStore.getStore(name)

    @JvmStatic
    @JvmOverloads
    fun putString(value: String?, key: String, spName: String? = null) {
        KeyValueStore.getStore(spName).putString(key, value)
    }

    @JvmStatic
    @JvmOverloads
    fun putLong(value: Long, key: String, spName: String? = null) =
        com.ralnevex.insurance.customer.putLong(value, key, spName)

    @JvmStatic
    @JvmOverloads
    fun putInt(value: Int, key: String, spName: String? = null) =
        com.ralnevex.insurance.customer.putInt(value, key, spName)

    @JvmStatic
    @JvmOverloads
    fun putBoolean(value: Boolean, key: String, spName: String? = null) =
        com.ralnevex.insurance.customer.putBoolean(value, key, spName)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, def: String? = null, spName: String? = null): String? =
        key.getString(def, spName)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false, spName: String? = null): Boolean =
        key.getBoolean(def, spName)

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, def: Long = 0, spName: String? = null): Long = key.getLong(def, spName)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, def: Int = 0, spName: String? = null): Int = key.getInt(def, spName)

    /** Stores the value under the key unless it is stored already; says whether it wrote. */
    @JvmStatic
    @JvmOverloads
    fun saveStringIfChanged(value: String?, key: String, spName: String? = null): Boolean {
        val store = KeyValueStore.getStore(spName)
        if (store.getString(key, null) == value) return false
        store.putString(key, value)
        return true
    }
}
