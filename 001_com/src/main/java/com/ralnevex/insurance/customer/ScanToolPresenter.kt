package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService

class ScanToolPresenter(view: ItemsLoadable) : BasePresenter<Any, ItemsLoadable>(view) {

    override fun onSuccess(response: Any?) {
    }

    override fun onError(code: Int, desc: String?) {
    }

    override fun onFinish() {
    }

    companion object {
        /**
         * Runs on the TaskExecutor2 thread; the view is touched only inside the UiDispatcher post.
         */
        private fun fetchScanResults(presenter: ScanToolPresenter) {
            val list = AnswerDatabase.getInstance().getDataManager().getAllScales()
            UiDispatcher.post { showScanResult(list, presenter) }
        }

        private fun showScanResult(list: List<ScaleEntity>?, presenter: ScanToolPresenter) {
            if (!list.isNullOrEmpty()) {
                presenter.view?.loadItems(list)
            }
            // The loading indicator is dismissed even when the list is null or empty, and in that
            // case loadItems is not called.
            presenter.view?.dismissLoading()
        }

        /**
         * A scale the server does not know yet (no serverScaleId) is deleted; otherwise it is kept
         * with status STATUS_DELETED, so the next sync removes it on the server. The sync runs only
         * when a record existed for this MAC.
         */
        private fun updateScaleRecord(scaleMac: String) {
            val scale = AnswerDatabase.getInstance().getDataManager().getScaleByMac(scaleMac)
            if (scale != null) {
                if (scale.serverScaleId == null) {
                    AnswerDatabase.getInstance().getDataManager().deleteScale(scaleMac)
                } else {
                    scale.status = ScaleEntity.STATUS_DELETED
                    AnswerDatabase.getInstance().save(scale)
                }
                BFSDataSynchronizationService.startSync()
            }
        }
    }

    override fun reload() {
        view?.apply { showProgressDialog("") }
        TaskExecutor2.getInstance().execute { fetchScanResults(this) }
    }

    fun updateScale(scaleMac: String) {
        TaskExecutor2.getInstance().execute { updateScaleRecord(scaleMac) }
    }

}
