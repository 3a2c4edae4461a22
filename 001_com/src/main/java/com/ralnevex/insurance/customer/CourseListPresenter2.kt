/*
 * The list comes from ContactManager.all2, is wrapped into CallRecordItems on the TaskExecutor2
 * thread and is then posted to the UI thread for the view. Deletion goes through submitIds, which
 * stores the ids and the sync flag first, because onSuccess needs them for the local delete once
 * the server agrees.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication

class CourseListPresenter2(recordView: RecordListView3) : BasePresenter<ApiResponse<Boolean>, RecordListView3>(recordView) {
    fun loadWrapperList() {
        TaskExecutor2.getInstance().execute {
            buildWrapperList(this)
        }
    }

    override fun onStart() {
        // The loading state stays until showRecords, or showEmpty from onError, replaces it.
        view?.showLoading(true, null)
        loadWrapperList()
    }

    override fun onError(code: Int, message: String?) {
        // onSuccess reports server failures as code 200, so only server messages are toasted; any
        // other code shows the empty state without a toast.
        if (code == 200 && !TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message)
        }
        view?.showEmpty()
    }

    override fun onSuccess(response: ApiResponse<Boolean>?) {
        when {
            response != null && response.isSuccess ->
                when {
                    // A successful reply whose result is false or null takes no branch, so nothing
                    // is deleted.
                    response?.result == true -> {
                        ContactManager.deleteAnswers(idList, syncFlag)
                        view?.showError()
                    }
                }

            else -> onError(200, response?.message)
        }
    }

    @JvmField
    var idList: ArrayList<Long>? = null
    @JvmField
    var syncFlag = false

    fun submitIds(list: ArrayList<Long>, sync: Boolean) {
        view?.showProgressDialog(null, 0, 0, true, true)
        idList = list
        syncFlag = sync
        // Without a positive balance the ids are deleted only locally, and at once.
        if (ActivationChecker.hasPositiveBalance()) {
            if (!NetworkUtils.isNetworkAvailable(MainApplication.getApplication())) {
                // The progress dialog opened above is closed here, because no request will answer.
                view?.dismissLoading()
                ToastUtil.showNetworkError()
                return
            }
            FeedbackApi.deleteExprHistory(list, sync, this)
        } else {
            ContactManager.deleteAnswers(list, sync)
            view?.showError()
        }
    }

    fun showItemAt(position: Int) {
        // The position is passed as the answer id.
        FeedbackApi.markAnswerListened(position.toLong(), true)
    }

    companion object {
        private fun showWrapperList(presenter: CourseListPresenter2, wrapperList: ArrayList<CallRecordItem>) {
            presenter.view?.showRecords(wrapperList)
        }

        /**
         * Runs on the executor thread; only the post below touches the view.
         */
        private fun buildWrapperList(presenter: CourseListPresenter2) {
            val list = ContactManager.all2
            val wrapperList = ArrayList<CallRecordItem>(list.size)
            for (item in list) {
                val wrapper = CallRecordItem()
                wrapper.entity = item
                wrapperList.add(wrapper)
            }
            UiDispatcher.post {
                showWrapperList(presenter, wrapperList)
            }
        }
    }
}
