/*
 * Singleton exposing, as LiveData, whether a newer version was found; it starts checks through
 * CheckUpdateService, whose outcome arrives as a VersionCheckResult on EventBus on the main
 * thread. The first getUpdateState call starts one silent check, while checkUpdate, manual by
 * default, also clears check records and makes the result show a toast.
 */
package com.ralnevex.insurance.customer

import com.evtelin.EventTracker as DataUploadManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.upgrade.service.CheckUpdateService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object UpdateCheckManager {

    private var initialized = false

    /**
     * True only while a manual check is pending, which decides whether the next result shows a
     * toast.
     */
    private var checkingUpdate = false

    init {
        EventBus2.defaultBus().register(this)
    }

    private val updateState = MutableLiveData<Boolean>(false)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(result: VersionCheckResult) {
        updateState.value = result.findNewVersion
        if (checkingUpdate) {
            val lastCheckTime = CheckUpdateService.lastCheckTime
            val update = CheckUpdateService.getCachedUpdateInfo()
            // Toast choice: lastCheckTime 0 means no network, no cached info means failure, and no
            // new version means already latest; a found update shows no toast here.
            if (lastCheckTime == 0L) {
                ToastUtils.showNoNetwork()
            } else if (update == null) {
                ToastUtils.show(R.string.check_update_failed)
            } else if (!result.findNewVersion) {
                ToastUtils.show(R.string.latest_version)
            }
        }
        // Reset on every event, so later results stay silent until another manual check.
        checkingUpdate = false
    }

    fun getUpdateState(): LiveData<Boolean> {
        if (!initialized) {
            initialized = true
            checkUpdate(false)
        }
        return updateState
    }

    fun checkUpdate(manual: Boolean = true) {
        if (!NetworkUtils2.isNetworkAvailable(MainApplication.application)) {
            if (manual) ToastUtils.showNoNetwork()
            return
        }
        checkingUpdate = manual
        DataUploadManager.trackCode(100042)
        if (manual) CheckUpdateService.clearCheckRecords()
        CheckUpdateService.startCheckIfNetworkAvailable(MainApplication.application)
    }

}
