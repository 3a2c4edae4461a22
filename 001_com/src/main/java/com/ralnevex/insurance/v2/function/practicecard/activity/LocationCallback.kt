/*
 * Turns a location-list response into shared selection state: it resets LocationSelectHelper,
 * makes the first location current, stores the non-null codes as labels along with any regions,
 * then hides the loader and calls onDone. Failures only show a toast and hide the loader.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.CardLocationResponseEntity
import com.ralnevex.insurance.customer.LocationInfoEntity
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper

class LocationCallback(
    private val loadingView: ProgressView?,
    private val onDone: () -> Unit
) : ApiCallback<BaseEntity3<CardLocationResponseEntity>>() {

    override fun onSuccess(response: BaseEntity3<CardLocationResponseEntity>?) {
        // A null body, a failed flag, or a null or empty list all go to onError with code 0, so
        // onDone never runs for them.
        if (response == null || !response.isSuccess || response.result?.locationList.isNullOrEmpty()) {
            onError(0, response?.message)
            return
        }

        val allLocations = response.result?.locationList ?: return

        LocationSelectHelper.clear()
        // Entries with a null code are left out of both the cached codes and the labels.
        val cacheCodes = ArrayList(allLocations.mapNotNull { it.code })
        // The first returned location becomes the current one and carries all cached codes
        val defaultLocation = allLocations.first()
        // With codes A, B and null in that order, the current location gets code A and codeList
        // [A, B]; if the null one came first, the current code would be null while codeList still
        // held A and B.
        LocationSelectHelper.updateCurrentLocation(
            LocationInfoEntity(
                code = defaultLocation.code,
                uid = defaultLocation.uid,
                name = defaultLocation.name,
                codeList = cacheCodes,
                parentName = response.result?.fromParentName,
                neiQinFlag = response.result?.fromNeiQinFlag ?: 0
            )
        )
        LocationSelectHelper.setLabels(cacheCodes)
        response.result?.locations?.let { LocationSelectHelper.setRegions(it) }

        loadingView?.dismissLoading()
        onDone()
    }

    override fun onError(code: Int, message: String?) {
        ToastUtils.show(message)
        loadingView?.dismissLoading()
    }
}
