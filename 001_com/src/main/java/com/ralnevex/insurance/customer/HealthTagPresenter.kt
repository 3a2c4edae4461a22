/*
 * Presents expert-doctor tags in two ways. Starting the presenter queries the doctor list, and
 * onResult forwards it to the view or falls back to onFailure. requestTagSections instead builds a
 * sectioned tag list from locally configured diagnosis tags on TaskExecutor2, then posts the
 * result to the view.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.health.expertdoctor.entity.HealthTagSectionEntity

class HealthTagPresenter(view: HealthTagView?) : BasePresenter<ApiResponse<List<ExpertEntity>>, HealthTagView>(view) {
    fun registerBus() {
        FeedbackApi.instance.queryListDoctors(this)
    }

    /**
     * The message is toasted only for code 200 with non-empty text, but the view's network-error
     * state is shown on every failure.
     */
    override fun onFailure(type: Int, e: String?) {
        if (type == 200 && !TextUtils.isEmpty(e)) {
            ToastUtil.showToast(e)
        }
        view?.showNetError(true, null)
    }

    override fun onStart() {
        registerBus()
    }

    override fun onResult(response: ApiResponse<List<ExpertEntity>>?) {
        // A null response, an unsuccessful flag or a null result is reported as code 200 with the
        // server message, so that message is toasted.
        if (response == null || !response.isSuccess || response.result == null) {
            onFailure(200, response?.message)
            return
        }

        view?.showTags(response.result as ArrayList<ExpertEntity>)

    }

    fun requestTagSections() {
        TaskExecutor2.getInstance().execute {
            val cardItem2List = ConfigHelper.getDiagnosisTagsList()
            // With no configured tags the task ends without calling the view at all.
            if (cardItem2List.isNullOrEmpty()) {
                return@execute
            }
            // 按科室分组，每组前加一个分组标题
            var list: ArrayList<HealthTagSectionEntity>?
            val sectionMap = LinkedHashMap<String,ArrayList<HealthTagSectionEntity>>()
            for (item in cardItem2List) {
                if (!sectionMap.containsKey(item.deptName)) {
                    list = ArrayList<HealthTagSectionEntity>()
                    list.add(HealthTagSectionEntity(item))
                    sectionMap[item.deptName] = list
                } else {
                    list = sectionMap[item.deptName]
                    list!!.add(HealthTagSectionEntity(item))
                    sectionMap[item.deptName] = list
                }
            }
            val finalTagSectionList = ArrayList<HealthTagSectionEntity>()
            for (key in sectionMap.keys) {
                finalTagSectionList.add(HealthTagSectionEntity(true,key))
                sectionMap[key]?.let { finalTagSectionList.addAll(it) }
            }
            // The list is built on the executor thread and handed to the view only through
            // UiDispatcher.post.
            UiDispatcher.post { view?.showSectionTags(finalTagSectionList) }
        }
    }

}
