/*
 * Loads the user's health evaluation records and hands them to the view, with a habitus record
 * placed among them. loadRecords makes one archive query at a time and keeps only records whose
 * type is in types. It then adds the habitus record and calls showRecords. Any unsuccessful or
 * empty response goes through the callback's onError, which dismisses loading and shows a toast.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity
import kotlin.math.min

class HealthEvaluatePresenter(val types: List<String>, view: HealthEvaluateRecordView) : BasePresenter<Any, HealthEvaluateRecordView>(view) {

    private var loading = false

    override fun onResult(what: Any?) = Unit

    override fun onFailure(code: Int, msg: String?) = Unit

    fun loadRecords() {
        // The loading flag blocks overlapping queries. Both the success and the error paths reset
        // it, so a second call is ignored until the first one finishes.
        if (loading) return
        loading = true
        view?.showLoading()
        HealthApiClient.queryEvaluateArchive(types, object : ApiCallback<ApiResponse<HealthEvaluateRecordsResponse?>>() {
            override fun onSuccess(response: ApiResponse<HealthEvaluateRecordsResponse?>?) {
                if (response?.isSuccess == true && response.result?.recordInfoList?.isNotEmpty() == true) {
                    view?.dismissNetError()
                    // The filter can leave the list empty even though the server list was not, and
                    // then only the habitus record is shown.
                    val records = response.result?.recordInfoList
                        ?.filter { types.contains(it.type) }
                        ?.toMutableList() ?: mutableListOf()
                    val habitus = response.result?.habitus
                    val habitusRecord = HealthEvaluateRecordEntity.create(habitus, response.result?.habitusTime)
                    // With no habitus value, the record goes at the end. Otherwise it goes after
                    // the last risky record: for risks [risk, none, risk, none], index ends at 3.
                    // If no record is risky, index stays 0 and the habitus record comes first.
                    if (habitus.isNullOrEmpty()) {
                        records.add(habitusRecord)
                    } else {
                        // Insert the habitus record right after the last record that carries a risk
                        var index = 0
                        records.withIndex().forEach { (i, item) ->
                            if (item.risk != HealthEvaluateRecordEntity.HealthEvaluateRecordRisk.RISK_NONE) {
                                index = i + 1
                            }
                        }
                        records.add(min(index, records.size), habitusRecord)
                    }
                    view?.showRecords(records)
                    view?.dismissLoading()

                } else {
                    // Passing code 200 makes onError toast the server's message instead of the
                    // generic error.
                    onError(200, response?.message)
                }
                loading = false
            }

            override fun onError(code: Int, msg: String?) {
                view?.dismissLoading()
                if (code == 200) ToastUtil.show(msg) else ToastUtil.showError()
                loading = false
            }

        })
    }

}
