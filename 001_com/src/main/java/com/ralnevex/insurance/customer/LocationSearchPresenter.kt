/*
 * Runs a code search for a practice-card view and gives each returned location and agent entry a
 * selection status before passing them to the view. search stores its arguments so refresh can
 * repeat the last request, shows loading and calls ApiClient.searchCodes; the callback drops
 * replies that are no longer the latest. Each entry's status starts from
 * LocationSelectHelper.matchLevel and is then adjusted by comparing its uid or codeList with each
 * entry in LocationSelectHelper.selections.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper

class LocationSearchPresenter(view: PracticeCardView) : BasePresenter<Any?, PracticeCardView?>(
    view
) {
    private var isLoading = false

    // Numbers the searches sent; a reply to any but the latest one is ignored.
    private var searchSeq = 0

    /**
     * Last includeAll, keyword and type passed to search; refresh reuses them.
     */
    private var includeAll = true

    private var searchType = 2
    private var searchKeyword: String = ""
    private val selectedCodes = ArrayList<String>()


    override fun onDataLoaded(data: Any?) {
    }

    fun search(includeAll: Boolean, searchParam: String, searchType: Int, codeList: ArrayList<String>) {

        if (isLoading) {
            return
        }
        this.includeAll = includeAll
        this.searchKeyword = searchParam
        this.searchType = searchType

        with (codeList) {
            // Copy first: refresh passes selectedCodes itself as codeList, so clearing
            // selectedCodes before copying would send an empty list.
            val tmpCodes = ArrayList<String>()
            tmpCodes.addAll(this)
            this@LocationSearchPresenter.selectedCodes.clear()
            this@LocationSearchPresenter.selectedCodes.addAll(tmpCodes)
            // With no network no request is sent and searchSeq is not bumped, so an earlier reply
            // still in flight is still applied.
            if (!NetworkUtils.isNetworkAvailable(context)) {

                view?.run {

                    hideLoading()
                }
                return
            }

            view?.run {

                showLoading()
            }
            // Increment before capture: the third search gets seq 3, and a late reply to search 2
            // sees 2 != 3 and is dropped.
            val seq = ++searchSeq
            ApiClient.searchCodes(searchParam, includeAll, searchType, tmpCodes, object : ApiCallback<ApiResponse<SuperviseQueryResponse>>() {
                override fun onSuccess(t: ApiResponse<SuperviseQueryResponse>?) {
                    if (seq != searchSeq) return
                    if (t != null && t.isSuccess && t.result != null) {

                        // 对照当前已选列表，更新每一项的选中状态
                        t.result?.locationInfos?.forEach {

                            // matchLevel gives the starting status; originalStatus keeps it before
                            // the selection loop changes status.
                            it.status = LocationSelectHelper.matchLevel(it)
                            it.originalStatus = it.status

                            // Status 4 is kept and never compared with the selections.
                            if (it.status == 4) return@forEach

                            // The first matching selection decides the status; break skips the
                            // rest.
                            for (selection in LocationSelectHelper.selections) {

                                if (it.hasValidUid()) {

                                    // Both sides have a uid: equal uids give 3; if only this entry
                                    // has one, containing all the selection's codes gives 3.
                                    if (selection.hasValidUid()) {
                                        if (it.uid == selection.uid) {
                                            it.status = 3
                                            break
                                        }
                                    } else {

                                        if (it.codeList.containsAll(selection.codeList)) {
                                            it.status = 3
                                            break
                                        }
                                    }
                                } else {

                                    // Only the selection has a uid: this entry's codes lying
                                    // within the selection's give 2.
                                    if (selection.hasValidUid()) {
                                        if (selection.codeList.containsAll(it.codeList)) {
                                            it.status = 2
                                            break
                                        }
                                    } else {

                                        // Neither has a uid. Entry [A,B] with selection [A] turns
                                        // a matchLevel of 0 into 3 and 1 into 2, leaves other
                                        // values, and stops the loop; entry [A] with selection
                                        // [A,B] fails here and gets 2 below.
                                        if (it.codeList.containsAll(selection.codeList)) {

                                            if (it.status == 0)
                                                it.status = 3
                                            else if (it.status == 1)
                                                it.status = 2
                                            break
                                        }

                                        if (selection.codeList.containsAll(it.codeList)) {

                                            it.status = 2
                                            break
                                        }
                                    }
                                }
                            }
                        }

                        // Agent entries follow the same status rules as the location entries
                        // above.
                        t.result?.agentInfos?.forEach {

                            it.status = LocationSelectHelper.matchLevel(it)
                            it.originalStatus = it.status

                            if (it.status == 4) return@forEach

                            for (selection in LocationSelectHelper.selections) {

                                if (it.hasValidUid()) {

                                    if (selection.hasValidUid()) {
                                        if (it.uid == selection.uid) {
                                            it.status = 3
                                            break
                                        }
                                    } else {

                                        if (it.codeList.containsAll(selection.codeList)) {
                                            it.status = 3
                                            break
                                        }
                                    }
                                } else {

                                    if (selection.hasValidUid()) {
                                        if (selection.codeList.containsAll(it.codeList)) {
                                            it.status = 2
                                            break
                                        }
                                    } else {

                                        if (it.codeList.containsAll(selection.codeList)) {

                                            if (it.status == 0)
                                                it.status = 3
                                            else if (it.status == 1)
                                                it.status = 2
                                            break
                                        }

                                        if (selection.codeList.containsAll(it.codeList)) {

                                            it.status = 2
                                            break
                                        }
                                    }
                                }
                            }
                        }

                        // Content is shown before onSearchResult; the lists passed may be null.
                        view?.showContent()

                        t.result?.let {
                            view?.onSearchResult(it.locationInfos, it.agentInfos, searchType)
                        }

                    } else {
                        // A failed or empty reply takes the callback's onError with code 0, which
                        // toasts the message and hides loading.
                        onError(0, t?.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    if (seq != searchSeq) return
                    ToastUtil.show(msg)
                    view?.run {
                        hideLoading()
                    }
                }
            })
        }
    }

    override fun onError(what: Int, msg: String?) {
    }

    /**
     * Repeats the last search, or, if search was never called, searches with includeAll true, type
     * 2 and an empty keyword and code list.
     */
    override fun refresh() {

        search(includeAll, searchKeyword, searchType, this.selectedCodes)
    }
}
