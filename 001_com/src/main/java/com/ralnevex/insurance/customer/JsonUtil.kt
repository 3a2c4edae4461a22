package com.ralnevex.insurance.customer

import com.google.gson.Gson
import java.lang.reflect.Type

/** Event-parameter maps built from pairs, and Gson conversions. */
object JsonUtil {

    /** A map holding the pair, as event parameters. */
    @JvmStatic
    fun toJson(pair: Pair<String, Any?>): MutableMap<String, Any?> = hashMapOf(pair)

    /** The JSON text of [src]. */
    @JvmStatic
    fun toJson(src: Any?): String = Gson().toJson(src)

    @JvmStatic
    fun toMap(pair: Pair<String, Any?>): MutableMap<String, Any?> = hashMapOf(pair)

    @JvmStatic
    fun pairToMap(pair: Pair<String, Any?>): MutableMap<String, Any?> = hashMapOf(pair)

    @JvmStatic
    fun toJsonObject(pair: Pair<String, Any?>): MutableMap<String, Any?> = hashMapOf(pair)

    /** Null for null, empty or "{}" input, and when Gson fails. */
    @JvmStatic
    fun <T> fromJson(data: String?, type: Type): T? = com.ralnevex.insurance.customer.fromJson(data, type)
}
