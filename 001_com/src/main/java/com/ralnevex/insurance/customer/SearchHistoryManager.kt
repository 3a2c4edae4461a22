/*
 * Keeps a process-wide set of search keywords, loads it once from SpUtils preferences, and
 * republishes it through LiveData after each change. Every mutating call ends in persist, which
 * trims the set, publishes the same set instance and writes it back. The ordering relies on
 * mutableSetOf keeping insertion order, so the first element is always the oldest. LiveData value
 * assignment must happen on the main thread.
 */
package com.ralnevex.insurance.customer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object SearchHistoryManager {
    private val historyLiveData = MutableLiveData<MutableSet<String>>()
    private val historyKeywords = mutableSetOf<String>()

    init {
        SpUtils.getDefault()
            .getStringSet("insurance_practice_card_search_history_cache", emptySet())
            .let { historyKeywords.addAll(it) }
        historyLiveData.value = historyKeywords
    }

    // Keeps at most 20 entries, dropping the oldest, then publishes and stores the set
    fun persist() {
        while (historyKeywords.size > 20) {
            // Example: adding a 21st keyword removes the earliest one.
            historyKeywords.remove(historyKeywords.first())
        }
        historyLiveData.value = historyKeywords
        SpUtils.getDefault()
            .putStringSet("insurance_practice_card_search_history_cache", historyKeywords)
    }

    fun clear() {
        if (historyKeywords.isNotEmpty()) {
            historyKeywords.clear()
            persist()
        }
    }

    fun removeKeyword(keyword: String) {
        if (historyKeywords.remove(keyword)) {
            persist()
        }
    }

    fun addKeyword(keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            return
        }
        // Repeating the newest keyword is ignored, which avoids a redundant write.
        if (historyKeywords.lastOrNull() == keyword) {
            return
        }
        // Removing the keyword first moves an existing entry to the newest position.
        historyKeywords.remove(keyword)
        historyKeywords.add(keyword)
        persist()
    }

    val history: LiveData<MutableSet<String>>
        get() = historyLiveData
}
