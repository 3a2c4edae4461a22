/*
 * Maps string route keys to entity classes so a type can be chosen by path. Lookup is three levels
 * deep: outer key, middle key, then leaf key to class. The four leaf routes sit under one outer
 * and middle key pair, and one more path leads to DefaultBaseEntity.
 */
package com.ralnevex.insurance.customer

import com.customer.DefaultWenwenContentEntity as ArticleCard
import com.ralnevex.insurance.customer.EmptyCardMsgResult as H5Card
import com.ralnevex.insurance.customer.WenwenEntity as Marker4

object PageRouteMap {
    // 定义页面路由映射
    private val pageRoutes: Map<String, Class<out Marker4>> = mapOf(
        "show" to WenwenShowData::class.java,
        "h5" to H5Card::class.java,
        "miss" to HealthEvaluateRecordsCard::class.java,
        "article" to ArticleCard::class.java
    )

    /**
     * Example: the keys "ds", "error", "tip" resolve to DefaultBaseEntity; a map lookup returns
     * null for an unknown key at any level.
     */
    private val nestedRoutes: Map<String, Map<String, Map<String, Class<out Marker4>>>> = mapOf(
        "guoshou" to mapOf("wenwen" to pageRoutes),
        "ds" to mapOf("error" to mapOf("tip" to DefaultBaseEntity::class.java))
    )

    fun getNestedRoutes(): Map<String, Map<String, Map<String, Class<out Marker4>>>> {
        return nestedRoutes
    }
}
