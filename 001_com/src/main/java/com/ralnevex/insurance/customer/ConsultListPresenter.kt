/*
 * Builds one display list that pairs each doctor with that doctor's expert answers. start shows
 * loading, mergeAnswers runs through TaskExecutor2, and the result is posted through UiDispatcher
 * to renderList.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ConsultListPresenter(val doctorList: ArrayList<ArticleResultParser.DoctorItem>,
                           val expertAnswerList: ArrayList<ArticleResultParser.ExpertAnswer>,
                           view: InsuranceBannerListView) : BasePresenter<Any, InsuranceBannerListView>(view) {

    override fun onSuccess(any: Any?) {
    }

    override fun onError(errCode: Int, errMsg: String?) {
    }

    override fun start() {
        view?.let {
            it.showLoading()
        }
        loadMergedData()
    }

    fun loadMergedData() {
        TaskExecutor2.getInstance().execute {
            mergeAnswers()
        }
    }

    private fun mergeAnswers() {
        val doctors = Gson().toJson(doctorList)
        val answers = Gson().toJson(expertAnswerList)
        // The local doctorList shadows the constructor property, and both lists are rebuilt by
        // Gson from their JSON before merging.
        val doctorList = Gson().fromJson<List<ArticleResultParser.DoctorItem>>(doctors, object : TypeToken<List<ArticleResultParser.DoctorItem>>() {}.type)
        val answerList = Gson().fromJson<List<ArticleResultParser.ExpertAnswer>>(answers, object : TypeToken<List<ArticleResultParser.ExpertAnswer>>() {}.type)
        val list = arrayListOf<Any>()
        doctorList.forEach {
            list.add(it)
            // For doctors A and B with answers a1(A), b1(B), a2(A), the list becomes A, a1, a2, B,
            // b1. Answers whose doctorId matches no doctor are dropped.
            answerList.forEach { answer ->
                if (it.doctorId == answer.doctorId) {
                    list.add(answer)
                }
            }
        }
        // A plain Any() is always appended last, even when both lists are empty.
        list.add(Any())
        // If view is null here, nothing is rendered.
        view?.let {
            UiDispatcher.post {
                renderList(it, list)
            }
        }
    }

    private fun renderList(view: InsuranceBannerListView, list: List<Any>) {
        view.showBanners(list)
        view.dismissNetError()
    }
}
