/*
 * Gson helpers that parse a string into a given type and serialize any value.
 */
package com.ralnevex.insurance.customer

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Returns null for null, empty or "{}" input, and when parsing throws.
 */
fun <T> fromJson(data: String?, type: Type): T? {
    var bean: T? = null
    if (data != null && !data.isEmpty() && "{}" != data) {
        try {
            bean = Gson().fromJson<T>(data, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    return bean
}

fun Any?.toJson2():String {
    val s = Gson().toJson(this)
    return s
}
