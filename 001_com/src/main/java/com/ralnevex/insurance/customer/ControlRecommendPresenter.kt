/*
 * Loads pages of rights records for a category, type and query, and sends each result to a
 * ListResultCallback2 view. The entry points loadInitial, refresh and loadMore do nothing while a
 * request is in flight. Otherwise they call requestData with the matching mode, which, when
 * online, sets requesting until the ApiCallback answers. A first load or refresh replaces the
 * list, a load-more appends to it, and sortValue serves as the paging cursor between them.
 * saveState and restoreState carry the cursor and hasData through a Bundle.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.cloudactivate.activity.ActivateManagerActivity

class ControlRecommendPresenter(
    activateInterView: ListResultCallback2,
    private val categoryId: Int, private val type: Int, private val query: String?
) : BasePresenter<Any?, ListResultCallback2?>(activateInterView) {
    /**
     * Cursor sent only on load-more; it stays null until a non-empty page arrives.
     */
    private var sortValue: Long? = null
    private var requesting = false
    /**
     * Whether the last first or refresh page was non-empty; when a refresh fails, this decides
     * between a toast and the empty view.
     */
    private var hasData = false

    override fun onModelChanged(data: Any?) {}

    override fun onError(code: Int, msg: String?) {}

    fun saveState(state: Bundle) {
        if (sortValue != null) {
            state.putLong(KEY_SORT_VALUE, sortValue!!)
        }
        state.putBoolean(KEY_HAS_DATA, hasData)
    }

    fun restoreState(state: Bundle) {
        // -1 stands for an absent cursor, because saveState writes this key only when sortValue is
        // set.
        val value = state.getLong(KEY_SORT_VALUE, -1L)

        sortValue = if (value == -1L) null else value

        hasData = state.getBoolean(KEY_HAS_DATA)
    }

    override fun loadInitial() {
        if (requesting) {
            return
        }
        requestData(RequestMode.FIRST)
    }

    fun requestData(requestMode: RequestMode = RequestMode.FIRST) {
        // Offline, no request is made and requesting is left unchanged; each mode closes its own
        // loading UI instead.
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> view?.showEmpty()
                RequestMode.LOAD_MORE -> {
                    view?.setLoadMoreEnabled(false)
                    ToastUtil.showNoMoreTip()
                }

                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    if (hasData) ToastUtil.showNoMoreTip() else view?.showEmpty()
                }
            }
            return
        }
        // First and refresh pages ask for "DOWN", while load-more asks for "UP" together with the
        // saved cursor.
        val direction = when (requestMode) {
            RequestMode.FIRST, RequestMode.REFRESH -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }
        requesting = true
        if (requestMode == RequestMode.FIRST) {
            view?.showLoading()
        }
        // The search keyword is read from the activity's shared LiveData when the request starts,
        // and is empty when that holds no value.
        val keyword = ActivateManagerActivity.Companion.searchKeywordLiveData.value ?: ""
        ApiClient.queryRightsRecords(
            categoryId, type,
            if (requestMode == RequestMode.LOAD_MORE) sortValue else null,
            query, 20, direction, keyword,
            object : ApiCallback<BaseEntity3<RecordListResponseEntity>>() {
                override fun onSuccess(response: BaseEntity3<RecordListResponseEntity>?) {
                    requesting = false
                    if (response != null && response.isSuccess() && response.result != null) {
                        val list = response.result?.recordList ?: emptyList<InviteRecordEntity>()
                        // The first record's id becomes the cursor, e.g. a page starting with id
                        // 57 sets 57; an empty page keeps the previous cursor.
                        sortValue = list.firstOrNull()?.getRecordId() ?: sortValue
                        when (requestMode) {
                            RequestMode.FIRST, RequestMode.REFRESH -> {
                                // Set only by first and refresh pages, so appended load-more pages
                                // never change it.
                                hasData = !list.isEmpty()
                                view?.setRefreshing(false)
                                view?.setItems(list, true)
                                view?.dismissNetError()
                                view?.finishRefresh()
                            }

                            RequestMode.LOAD_MORE -> {
                                view?.setItems(list, false)
                                view?.finishLoadMore()
                            }
                        }
                        // A page shorter than the page size means there is nothing more to load
                        if (list.size < 20) {
                            view?.setNoMoreData(true)
                        }
                    } else {
                        // This resolves to the callback's own onError with code 0, so no toast
                        // appears and only the mode-specific fallback runs.
                        onError(0, response?.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    requesting = false
                    // Only code 200 shows the server message as a toast.
                    if (code == 200) {
                        ToastUtil.showToast(msg)
                    }
                    when (requestMode) {
                        RequestMode.FIRST -> view?.showEmpty()
                        RequestMode.REFRESH -> {
                            view?.setRefreshing(false)
                            if (!hasData) {
                                view?.showEmpty()
                            }
                        }

                        // Turns off further load-more attempts after a failed page.
                        RequestMode.LOAD_MORE -> view?.setLoadMoreEnabled(false)
                    }
                }
            })
    }

    override fun refresh() {
        if (requesting) {
            return
        }
        requestData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (requesting) {
            return
        }
        requestData(RequestMode.LOAD_MORE)
    }

    companion object {
        private const val KEY_SORT_VALUE = "key_sort_value"
        private const val KEY_HAS_DATA = "key_has_data"
    }
}
