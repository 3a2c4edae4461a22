/*
 * Resets the contact state shared in InsertContactHelper and restarts its background fetch of
 * system contacts. It then compares the cached customer list against contacts, sorts the result
 * and hands it to the view. Progress goes to the view as 3 at the start and 100 at the end, and
 * any exception shows a network error instead.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.VisitListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadContactData(view: VisitListView?) {
    try {
        // Resetting the shared list and counters first keeps an earlier load's entries out of this
        // one's sorted result.
        InsertContactHelper.contactList.clear()
        InsertContactHelper.insertCount = 0
        InsertContactHelper.totalCount = 0
        InsertContactHelper.progress = 3
        view?.onDeleted(100)
        view?.onProgress(InsertContactHelper.progress)
        // Cancel a caching job that is still running before starting a new one
        InsertContactHelper.cacheDeferred?.apply {
            if (isActive) {
                cancel()
                InsertContactHelper.cacheDeferred = null
            }
        }
        // Start of the whole load, used for the total time in the debug log after sorting.
        InsertContactHelper.lastCacheTime = System.currentTimeMillis()
        InsertContactHelper.cacheDeferred = async { InsertContactHelper.getSystemContacts() }
        Logger.withTag("dev").logDebug("使用通讯录缓存数据")
        // Start of the comparison alone, logged separately from the total time.
        InsertContactHelper.timestamp = System.currentTimeMillis()
        val customerList = InsertContactHelper.getCacheList()
        val deferred = async {
            InsertContactHelper.compareList(customerList, view)
        }
        // Awaiting here means sorting runs only after compareList returns, and a failure inside it
        // is rethrown so it reaches the catch below.
        deferred.await()
        // Entries starting with a latin letter come first, ordered by pinyin; entries without pinyin go last
        InsertContactHelper.contactList.sortWith(Comparator { o1, o2 ->
            val firstLetter1 = o1?.pinyin?.firstOrNull()
            val firstLetter2 = o2?.pinyin?.firstOrNull()
            if (firstLetter1 == null && firstLetter2 == null) return@Comparator 0
            if (firstLetter1 == null) return@Comparator 1
            if (firstLetter2 == null) return@Comparator -1

            // Only lowercase letters count as latin. Example: "ba" and "ab" both qualify, so plain
            // compareTo puts "ab" first; for "1x" against "ab", '1' fails the test, so the result
            // is 1 and "1x" goes after.
            if (("abcdefghijklmnopqrstuvwxyz".contains(firstLetter1)) == "abcdefghijklmnopqrstuvwxyz".contains(firstLetter2)) {
                return@Comparator o1?.pinyin?.compareTo(o2?.pinyin ?: "") ?: 0
            } else if (!"abcdefghijklmnopqrstuvwxyz".contains(firstLetter1)) {
                return@Comparator 1
            } else {
                return@Comparator -1
            }
        })
        Logger.withTag("dev").logDebug("全部比较完成 比较结果:${InsertContactHelper.contactList.size}   " + "总比较耗时：：${(System.currentTimeMillis() - InsertContactHelper.timestamp)} 总耗时：：${System.currentTimeMillis() - InsertContactHelper.lastCacheTime}")
        view?.onProgress(100)
        view?.onAdded(InsertContactHelper.contactList)
    } catch (e: Exception) {
        // The exception is swallowed here. The view, if present, only gets showNetError and never
        // the final progress or onAdded.
        e.printStackTrace()
        view?.let {
            view.showNetError()
        }
    }

}
