/*
 * Loads pages of PersonItem entries for one category through ApiClient.queryRandomArticles and
 * pushes them into a PersonListCallback view. The public entry points loadFirstPage, refresh and
 * loadMore all go through requestPage, which either reports the offline state or sends a request
 * whose callback builds the items and updates the view for that mode. The loading, hasData and
 * pageToken fields are shared across calls and updated by the callbacks. hasData is meant to
 * survive recreation through saveState and restoreState.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

open class  ListPresenter2(view: PersonListCallback,private val categoryId:Int?) :
    BasePresenter<HotRecommendResponse, PersonListCallback>(view) {

    /**
     * While true, every public load call returns at once so requests never overlap; it is set
     * before sending and cleared in both callbacks.
     */
    private var loading = false;
    /**
     * True when the last refresh returned items; when refresh fails or the device is offline, it
     * decides between a toast and the loading view.
     */
    private var hasData = false;

    /**
     * Holds the serverTime of the last successful response and is sent with the next request;
     * empty until the first success.
     */
    open var pageToken: String = "";

    open fun loadFirstPage() {
        if (loading) return;
        requestPage(BasePresenter.RequestMode.FIRST);
    }

    override fun refresh() {
        if (loading) return;
        requestPage(BasePresenter.RequestMode.REFRESH)
    }

    fun loadMore() {
        if (loading) return;
        requestPage(BasePresenter.RequestMode.LOAD_MORE);
    }

    override fun onLoaded(response: HotRecommendResponse?) {
    }

    override fun onLoadError(code: Int, msg: String?) {
    }

    private fun requestPage(mode: BasePresenter.RequestMode) {
       // When offline no request is sent and loading stays false, so the user can retry right
       // away.
       if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
           when (mode){
               RequestMode.FIRST -> {
                   view?.showLoading();
               }
               RequestMode.LOAD_MORE -> {
                   view?.finishLoadMore(false);
                   ToastUtil.showNoMore();
               }
               RequestMode.REFRESH -> {
                   view?.finishRefresh(false);
                   if (hasData) {
                       ToastUtil.showNoMore();
                   } else {
                       view?.showLoading();
                   }
               }
           }
            return
        }
        // Fresh loads ask for "DOWN" and paging asks for "UP", alongside the page token.
        val sort = when (mode) {
            RequestMode.FIRST -> "DOWN"
            RequestMode.REFRESH -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }

        loading = true
        categoryId?.let {
            // The second argument is 0 only for FIRST and 1 for REFRESH and LOAD_MORE.
            ApiClient.queryRandomArticles(
                pageToken,if(mode == RequestMode.FIRST) 0 else 1,categoryId, sort, 1, 60,object :
                    ApiCallback<ApiResponse<HotRecommendResponse>>() {
                override fun onSuccess(apiResponse: ApiResponse<HotRecommendResponse>?) {
                    loading = false
                    val hotRecommendResponse = apiResponse?.result
                    // A null body, a failed flag or a missing result all go through onError with
                    // code 0, so the view is reset exactly as on a network failure.
                    if (apiResponse == null || !apiResponse.isSuccess || hotRecommendResponse == null) {
                        onError(0, apiResponse?.message)
                        return
                    }
                    val posters = ArrayList<PersonItem>()
                    hotRecommendResponse.recommends?.forEach {
                        posters.add(PersonItem(it))
                    }
                    // A response without serverTime resets the token to empty rather than keeping
                    // the old one.
                    pageToken = hotRecommendResponse.serverTime?.toString() ?: "";
                    when (mode) {
                        RequestMode.FIRST -> {
                            insertPromoItem(posters, hotRecommendResponse)
                            view?.setItems(posters, true)
                            view?.hideLoading()
                            if (posters.isEmpty()) {
                                view?.showEmpty()
                            } else {
                                view?.dismissNetError()
                            }
                            view?.finishRefresh();
                        }
                        RequestMode.REFRESH -> {
                            // Only REFRESH updates hasData; FIRST leaves it as it was restored or
                            // initialised.
                            hasData = posters.isNotEmpty();
                            // Clears an earlier no-more-data state so paging can resume after a
                            // refresh.
                            view?.setNoMoreData(false)
                            insertPromoItem(posters, hotRecommendResponse)
                            view?.setItems(posters, true)
                            if (hasData) {
                                view?.dismissNetError();
                            } else {
                                view?.showEmpty();
                            }
                            view?.finishRefresh();


                        }
                        RequestMode.LOAD_MORE -> {

                            // The promo item is inserted only on FIRST and REFRESH, and this call
                            // passes false where they pass true.
                            view?.setItems(posters, false)
                            view?.hideLoading();
                            view?.finishLoadMore(true)
                        }
                        else -> {

                        }
                    }
                    // An empty page in any mode marks the list as exhausted, including a first
                    // load that just showed the empty view.
                    if (posters.isEmpty()) {
                        view?.setNoMoreData(true)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    loading = false
                    // A toast is shown only when the code is exactly 200.
                    if (code != 200) {
                    } else {
                        ToastUtil.showToast(msg)
                    }
                    when (mode) {
                        RequestMode.FIRST -> {
                            view?.showLoading()
                        }
                        RequestMode.LOAD_MORE -> {
                            view?.finishLoadMore(false)
                        }
                        RequestMode.REFRESH -> {
                            view?.finishRefresh(false)
                            // A failed refresh with no earlier data falls back to the loading view
                            // instead of leaving an empty list.
                            if (!hasData)
                                view?.showLoading()
                        }
                    }
                }
            })
        }
    }

    // Inserts the promo item at the configured position (3rd by default), or appends it when the list is shorter.
    private fun insertPromoItem(
        posters: ArrayList<PersonItem>,
        hotRecommendResponse: HotRecommendResponse?
    ) {
        // Both batchNum and a non-empty templates list are required, and null template entries are
        // dropped when the item is built.
        if (hotRecommendResponse?.batchNum != null && !hotRecommendResponse?.templates.isNullOrEmpty()) {
            val promoItemPos = (hotRecommendResponse?.position ?: 3);
            // Example: with position 3 and five posters it goes in at index 2, so it becomes
            // third; with position 5 and two posters it is appended as third.
            if (posters.size >= promoItemPos) {
                posters.add(promoItemPos-1,
                    PersonItem(
                        detailUrl = hotRecommendResponse?.detailUrl,
                        holidayUrl = hotRecommendResponse?.holidayUrl,
                        templates = hotRecommendResponse?.templates?.filterNotNullTo(ArrayList())
                    )
                )
            } else {
                posters.add(
                    PersonItem(
                        detailUrl = hotRecommendResponse?.detailUrl,
                        holidayUrl = hotRecommendResponse?.holidayUrl,
                        templates = hotRecommendResponse?.templates?.filterNotNullTo(ArrayList())
                    )
                )
            }
        }
    }



    fun restoreState(state: Bundle) {
        // Restores the flag that saveState wrote under KEY_HAS_DATA; a missing key reads as false.
        hasData = state.getBoolean(KEY_HAS_DATA)
    }

    fun saveState(state: Bundle) {
        state.putBoolean(KEY_HAS_DATA, hasData)
    }

    fun setCacheTime(time: Long) {
        // Passes the time straight to ApiClient and keeps no local state.
        ApiClient.sendVisitSharingNotice(time);
    }

    companion object {
        private const val KEY_HAS_DATA = "key_has_data"
    }
}
