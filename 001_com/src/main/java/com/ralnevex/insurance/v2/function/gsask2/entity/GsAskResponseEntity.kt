/*
 * Turns a Q&A response into list items: each askInfoList entry holds a type key and a JSON string,
 * and parseResult deserializes the JSON with Gson into the class that ItemTypeRegistry maps that
 * key to, then does follow-up work for some item kinds. askInfoText separately joins the entries'
 * tts text.
 */
package com.ralnevex.insurance.v2.function.gsask2.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ralnevex.insurance.customer.AnswerFeedbackItem
import com.ralnevex.insurance.customer.AnswerImageItem
import com.ralnevex.insurance.customer.AnswerVideoItem
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.BaseListItem
import com.ralnevex.insurance.customer.GsAskInfo
import com.ralnevex.insurance.customer.GsAskListItem
import com.ralnevex.insurance.customer.GsAskNormalAnswer
import com.shared.ItemTypeRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 问答结果
 * {"askInfoList": null}
 */
data class GsAskResponseEntity(@SerializedName("askInfoList") val askInfoList: ArrayList<GsAskInfo>?) {
    /**
     * 拼接所有非空的 tts 文本
     */
    val askInfoText get() = StringBuilder().apply {
        // Each non-empty tts gets "\r\n\t" appended, so "A" and "B" give "A\r\n\tB\r\n\t"; a null
        // list gives an empty string.
        askInfoList?.forEach {
            val tts = it.tts
            if (tts.isNullOrEmpty().not()) {
                append(tts)
                append("\r\n\t")
            }
        }
    }.toString()

    /**
     * 执行反序列化操作
     */
    suspend fun parseResult(message: String): List<BaseListItem> {
        return withContext(Dispatchers.IO) {
            val list = ArrayList<BaseListItem>()
            val gson = Gson()
            val set = ItemTypeRegistry.classes.keys
            askInfoList?.forEach {
                val type = it.type
                val data: String? = it.data
                // An entry is skipped when the coroutine is cancelled, when data or type is null,
                // or when the type has no registered class; items parsed before cancellation are
                // still returned.
                if (isActive && data != null && type != null && set.contains(type)) {
                    val typeCLazz = ItemTypeRegistry.classes[type]
                    try {
                        val item: BaseListItem = gson.fromJson(data, typeCLazz)
                        // The item is added before the follow-up work, so it stays in the list
                        // even if that work throws.
                        list.add(item)
                        when (item) {
                            is GsAskNormalAnswer -> Unit
                            is AnswerImageItem -> AvatarLoader.downloadFileSync(item.img)
                            is AnswerVideoItem -> AvatarLoader.downloadFileSync(item.liteImg)
                            is GsAskListItem -> {
                                item.parseChildren(gson)
                                item.title = message
                            }

                            is AnswerFeedbackItem -> {
                                item.feedbackText = message
                            }
                        }
                    } catch (e: Exception) {
                        // A failing entry is only logged, and the loop moves on to the next entry.
                        e.printStackTrace()
                    }
                }
            }
            list
        }
    }


}
