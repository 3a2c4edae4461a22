/*
 * Keeps one process-wide, insertion-ordered set of search keywords. The set is loaded from KvStore
 * when the object is first used, exposed through LiveData and written back after each change.
 * Every change that mutates the set ends in trimAndSave. Because LiveData values are set directly,
 * these methods are meant to run on the main thread.
 */
package com.ralnevex.insurance.customer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object InsuranceVisitSearchHistory {
    private const val SP_KEY_INSURANCE_VISIT_SEARCH_HISTORY = "insurance_visit_search_history_cache"

    private val history = linkedSetOf<String>()

    private val mutableHistoryLiveData = MutableLiveData<Set<String>>()
    val historyLiveData: LiveData<Set<String>>
        get() = mutableHistoryLiveData


    init {
        val sets = KvStore.getDefault().getStringSet(
            SP_KEY_INSURANCE_VISIT_SEARCH_HISTORY,
            emptySet()
        )
        history.addAll(sets)
        mutableHistoryLiveData.value = history
    }


    fun trimAndSave() {
        val historySet = history
        // The oldest keywords sit at the front of the linked set, so a set of 23 keywords loses
        // its first three here.
        while (historySet.size > 20) {
            historySet.remove(historySet.first())
        }
        mutableHistoryLiveData.value = historySet
        KvStore.getDefault().putStringSet(SP_KEY_INSURANCE_VISIT_SEARCH_HISTORY, historySet)
    }

    /**
     * 清空搜索历史
     *
     */
    fun clearHistory() {
        if (history.isNotEmpty()) {
            history.clear()
            trimAndSave()
        }
    }
    /**
     * 删除一个元素
     *
     */
    fun removeKeyword(keyword: String) {
        val remove = history.remove(keyword)
        if (remove) {
            trimAndSave()
        }
    }

    /**
     * 添加一个搜索词
     *
     */
    fun addKeyword(keyword: String?) {
        if (!keyword.isNullOrEmpty() && history.lastOrNull() != keyword) {
            // Removing before adding moves a repeated keyword to the end, the newest position,
            // instead of leaving it where it was first added.
            history.remove(keyword)
            history.add(keyword)
            trimAndSave()
        }
    }
}
