/*
 * Renames a locally stored scale on a background task and queues it for server sync. The callback
 * overrides are empty, so nothing here reacts to network results.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService

class BodyFatScalePresenter(view: ActivityLoadingView): BasePresenter<Any, ActivityLoadingView>(view) {

    /**
     * 更新电子秤
     */
    fun submitScaleUpdate(scaleMac: String, scaleName: String) {
        TaskExecutor2.getInstance().execute({
            val scale = LocalStore.getInstance().getDataManager().getScaleByMacAndStatus(scaleMac)
            if (scale != null) {
                scale.name = scaleName
                // A scale with no server id has not been uploaded yet, so it stays pending; one
                // that already has an id is marked updated.
                if (scale.serverScaleId == null) {
                    scale.status = ScaleEntity.STATUS_PENDING
                } else {
                    scale.status = ScaleEntity.STATUS_UPDATED
                }
                LocalStore.getInstance().save(scale)
                BFSDataSynchronizationService.startSync()
            }
        })
    }

    override fun onSuccess(response: Any?) {
    }

    override fun loadData() {

    }

    override fun onError(code: Int, msg: String?) {

    }


}
