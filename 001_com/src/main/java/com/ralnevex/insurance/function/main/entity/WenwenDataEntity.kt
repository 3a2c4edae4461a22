/*
 * Holds one reply deserialized by Gson from the domain, tts and format keys, and turns its format
 * cards into typed card entities. parseEntities looks up a nested route map by domain, then by
 * each format's category, then by each card's type, and deserializes the card's JSON data into the
 * class it finds there. getParseResult runs that parsing on Dispatchers.Default. equals, hashCode
 * and toString all use the same three fields.
 */
package com.ralnevex.insurance.function.main.entity

import com.ralnevex.insurance.customer.PageRouteMap
import com.ralnevex.insurance.customer.WenwenEntity as WenwenCardData
import com.ralnevex.insurance.customer.WenwenFormatEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 问问回复的Entity类
 */
class WenwenDataEntity {

    @SerializedName("domain")
    var domain: String? = null
        private set

    @SerializedName("tts")
    // 其实是个 list，需要拼接
    private var ttsList: List<String>? = null

    @SerializedName("format")
    var formats: List<WenwenFormatEntity>? = null
        private set

    /**
     * Joins the pieces with no separator, so ["Hi", " there"] gives "Hi there". A null list gives
     * an empty string.
     */
    val ttsText: String get() = buildString { ttsList?.forEach { append(it) } }

    /**
     * 按类型解析出对应的 data 实体类
     */
    fun parseEntities(): List<WenwenCardData> {
        return Gson().let { gson ->
            val result = ArrayList<WenwenCardData>()
            // A null domain, or one missing from the map, leaves typeMap null, so every format is
            // skipped and the result is empty.
            val typeMap = PageRouteMap.getNestedRoutes()[domain]
            formats?.forEach { formatEntity ->
                if (typeMap?.containsKey(formatEntity.category) == true) {
                    val formatTypeMap = typeMap[formatEntity.category]
                    formatEntity.cards?.forEach { card ->
                        if (formatTypeMap?.containsKey(card.type) == true) {
                            val data = card.data
                            // The mapped class becomes the Gson target. A null mapping fails the
                            // check below and the card is dropped.
                            val entityClass = formatTypeMap[card.type] as Class<WenwenCardData>?
                            if (data != null && !data.isJsonNull && entityClass != null) {
                                val entity = gson.fromJson(data, entityClass)
                                result.add(entity!!)
                            }
                        }
                    }
                }
            }
            return@let result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WenwenDataEntity) return false

        if (domain != other.domain) return false
        if (ttsList != other.ttsList) return false
        if (formats != other.formats) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable String gives 0 for null, which matches how the other two
        // fields are folded in.
        var result = domain.hashCode()
        result = 31 * result + (ttsList?.hashCode() ?: 0)
        result = 31 * result + (formats?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WenwenDataEntity(domain=$domain, tts=$ttsList, format=$formats)"
    }

    /**
     * 在线程中获取当前 entity 对应的 data 解析后的数据集合
     *
     */
    suspend fun getParseResult(): List<WenwenCardData> {
        // Suspends the caller while parsing runs on a background pool, and returns the same list
        // parseEntities builds.
        return withContext(Dispatchers.Default) {
            parseEntities()
        }
    }

}
