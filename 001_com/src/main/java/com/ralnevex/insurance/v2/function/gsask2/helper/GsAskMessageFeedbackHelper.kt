/*
 * Keeps like/dislike state for answer rows of a list in two insertion-ordered maps. AnswerListItem
 * rows go into feedbackCache, and other answer rows go into cache together with the question text
 * and response that produced them. Callers first register rows with putFeedbackCache or putCache,
 * which run on the IO dispatcher. They then read state with isCached or getFeedbackState and
 * record a vote with setFeedback. A null state means the row is registered but not yet rated.
 */
package com.ralnevex.insurance.v2.function.gsask2.helper

import com.ralnevex.insurance.customer.GsAskCustomerServiceEntity as AnswerListItem
import com.ralnevex.insurance.customer.BaseListItem
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ConcurrentModificationException

/**
 * 回答评价助手
 * 1. 管理回答评价缓存。
 */
class GsAskMessageFeedbackHelper {
    /**
     * Only putCache adds keys, and setFeedback only replaces the third value.
     */
    private val cache = LinkedHashMap<BaseListItem, Triple<String, GsAskResponseEntity, Boolean?>>()  // 缓存问题、回答及评价状态
    private val feedbackCache = LinkedHashMap<AnswerListItem, Boolean?>()  // 缓存回答评价状态

    // 回答的渲染类型
    private val answerTypes = listOf(
        GsAskListItemType.ANSWER_NORMAL,
        GsAskListItemType.ANSWER_LINK,
        GsAskListItemType.ANSWER_IMAGE,
        GsAskListItemType.ANSWER_VIDEO,
        GsAskListItemType.ANSWER_ARTICLE,
        GsAskListItemType.ANSWER_WIKI,
        GsAskListItemType.ANSWER_CUSTOMER,
        GsAskListItemType.ANSWER_ACTIVITY,
        GsAskListItemType.ANSWER_BIRTHDAY_CARD,
        GsAskListItemType.ANSWER_SIMILAR,
        GsAskListItemType.ANSWER_GROUP,
        GsAskListItemType.ANSWER_CUSTOMER_SERVICE,
        GsAskListItemType.ANSWER_BUTTON,
        GsAskListItemType.ANSWER_STATISTICS
    )

    /**
     * 提供评价缓存条目
     */
    fun getCacheEntry(entity: BaseListItem): Triple<String, GsAskResponseEntity, Boolean?>? {
        return cache[entity]
    }

    /**
     * 提供评价状态
     */
    fun getFeedbackState(entity: BaseListItem): Boolean? {
        return if (entity is AnswerListItem) {
            feedbackCache[entity]
        } else {
            cache[entity]?.third
        }
    }

    /**
     * 检查条目是否已缓存
     */
    fun isCached(entity: BaseListItem): Boolean {
        return if (entity is AnswerListItem) {
            feedbackCache.containsKey(entity)
        } else {
            cache.containsKey(entity)
        }
    }

    /**
     * 更新评价状态
     */
    fun setFeedback(entity: BaseListItem, like: Boolean) {
        if (entity is AnswerListItem) {
            feedbackCache[entity] = like
        } else {
            // A vote on an unregistered non-AnswerListItem row is dropped, because only an
            // existing entry is copied.
            getCacheEntry(entity)?.let { cache[entity] = it.copy(third = like) }
        }
    }

    /**
     * 缓存回答条目，用于评价状态更新
     * 倒序遍历，跳过 isDisplayed 为 true 的条目，groupKey 与上一个缓存条目相同时不重复缓存
     */
    suspend fun putFeedbackCache(list: List<AnswerListItem>) = withContext(Dispatchers.IO) {
        var lastGroupKey: Any? = null
        val size = list.size
        for (i in list.indices.reversed()) {
            // Indices come from the starting size, so a list that grows or shrinks mid-scan stops
            // the walk with an exception.
            if (list.size != size) {
                throw ConcurrentModificationException()
            }
            val item = list[i]
            // Only the last row of each run of equal groupKeys is kept: for undisplayed keys [A,
            // A, B], indices 2 and 1 are cached and index 0 is skipped. Because lastGroupKey
            // starts as null, a last row with a null groupKey is skipped.
            if (item.isDisplayed != true && item.groupKey != lastGroupKey) {
                lastGroupKey = item.groupKey
                feedbackCache[item] = null
            }
        }
    }

    /**
     * 缓存问题与回答，用于评价状态更新
     * 从末尾找到第一个回答类型的条目进行缓存
     */
    suspend fun putCache(list: List<BaseListItem>, question: String, response: GsAskResponseEntity) = withContext(Dispatchers.IO) {
        val size = list.size
        for (i in list.indices.reversed()) {
            if (list.size != size) {
                throw ConcurrentModificationException()
            }
            val item = list[i]
            // Only the bottom-most answer-type row is registered, and if there is none, nothing is
            // cached.
            if (item.getItemType() in answerTypes) {
                cache[item] = Triple(question, response, null)
                return@withContext
            }
        }
    }
}
