package com.shared

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Type

/** JSON through Gson: objects to text, key-value pairs to a JSON object or a map, and back. */
object JsonUtil {

    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** The pairs as one JSON object's text, e.g. ("type" to 1) gives {"type":1}. */
    @JvmStatic
    fun toJson(vararg pairs: Pair<String, Any?>): String = gson.toJson(pairToMap(*pairs))

    @JvmStatic
    fun toJsonObject(vararg pairs: Pair<String, Any?>): JsonObject =
        gson.toJsonTree(pairToMap(*pairs)).asJsonObject

    @JvmStatic
    fun toMap(vararg pairs: Pair<String, Any?>): HashMap<String, Any?> = pairToMap(*pairs)

    @JvmStatic
    fun pairToMap(vararg pairs: Pair<String, Any?>): HashMap<String, Any?> = hashMapOf(*pairs)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? =
        if (json.isNullOrEmpty()) null else gson.fromJson<T>(json, type)
}
