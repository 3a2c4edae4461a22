/*
 * Builds a sectioned list of one user's measurement records off the main thread and hands it to
 * the view. start shows loading, then runs the lookups on TaskExecutor2, and showRecords posts the
 * finished list back through UiDispatcher, so the view is touched only from that posted call.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.aicards.bodyfatscale.adapter.AllRecordsAdapter.AllRecordSectionEntity

class AllRecordsPresenter(baseView: AllRecordsView, private val appUserId: String) :
    BasePresenter<Void?, AllRecordsView>(baseView) {

    override fun start() {
        view?.showLoading()
        TaskExecutor2.getInstance().execute {
            val user = AnswerDatabase.getDataManager().getUserByAppUid(appUserId)
            // If no user matches the app uid, the query still runs, with an empty bt id.
            val list = AnswerDatabase.getDataManager().getRecordsByBtId(user?.getBtId() ?: "")
            val data: MutableList<AllRecordSectionEntity> = ArrayList()
            var section: String? = null
            val now = DateFormatUtils.currentMillis()
            if (list != null) {
                for (record in list) {
                    // A record without a measure time is treated as time 0.
                    val sectionTmp = getSectionTitle(now, record.measureTime ?: 0)
                    // A header entry starts each new section
                    if (section != sectionTmp) {
                        // Headers are added whenever the section differs from the previous
                        // record's, so correct grouping depends on the order the records come back
                        // in.
                        section = sectionTmp
                        data.add(AllRecordSectionEntity(true, sectionTmp))
                    }
                    data.add(AllRecordSectionEntity(record))
                }
            }
            showRecords(data)
        }
    }


    private fun showRecords(list: List<AllRecordSectionEntity>) {
        UiDispatcher.post { view?.showAllRecords(list) }
    }

    // Records measured less than seven days before today fall into section "1", older ones into "2"
    private fun getSectionTitle(now: Long, measureTime: Long): String {
        val measureDate = DateFormatUtils.formatMillis(measureTime, DateFormatUtils.date.get())

        // Both times are formatted with the same date pattern and parsed back, so the difference
        // is taken between those parsed dates, not the raw millis.
        val diffDays =
            DateFormatUtils.parseDate(DateFormatUtils.formatMillis(now, DateFormatUtils.date.get()), DateFormatUtils.date.get()).time - DateFormatUtils.parseDate(measureDate, DateFormatUtils.date.get()).time
        // For example, a record dated six days before today gives 518,400,000 ms, below the
        // 604,800,000 ms limit, so "1"; exactly seven days back is not below it, so "2".
        return if (diffDays < 7 * 24 * 60 * 60 * 1000) {
            "1"
        } else
            "2"
    }

    fun onViewReady(v: Void?) {}

    override fun onError(errorCode: Int, error: String) {

    }
}
