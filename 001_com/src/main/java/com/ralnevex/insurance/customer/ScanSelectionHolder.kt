/*
 * Keeps one app-wide set of selected ids and publishes it through LiveData after each change, so
 * LiveData.value must be set on the main thread.
 */
package com.ralnevex.insurance.customer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object ScanSelectionHolder {

    private val selectedIds = mutableSetOf<Long>()

    private val mutableSelectedIdsLiveData = MutableLiveData<Set<Long>>()

    init {
        mutableSelectedIdsLiveData.value = selectedIds
    }

    fun addId(id: Long?) {
        if (id == null) return
        // Emits even when id was already present; observers get the same mutable set each time.
        selectedIds.add(id)
        mutableSelectedIdsLiveData.value = selectedIds
    }

    fun clearIds() {
        // An already empty set is not re-emitted.
        if (selectedIds.isNotEmpty()) {
            selectedIds.clear()
            mutableSelectedIdsLiveData.value = selectedIds
        }
    }

    fun getSelectedIdsLiveData(): LiveData<Set<Long>> {
        return mutableSelectedIdsLiveData
    }

}
