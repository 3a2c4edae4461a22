/*
 * Presenter for a TouchRecordSet view that keeps an optional expertId; its success, refresh and
 * error callbacks do nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

/**
 * 视频听筒记录
 */
class VideoHistoryPresenter(viewCustomer: TouchRecordSet, val expertId : Long?) : BasePresenter<Any, TouchRecordSet>(viewCustomer) {

    override fun onSuccess(data: Any?) {

    }

    override fun onRefresh() {

    }

    override fun onError(code: Int, msg: String?) {

    }

}
