/*
 * Builds the flat, mixed-type row list for a coin gift and exchange screen and hands it to the
 * view. getData requests the first page of exchange records and of gifts at the same time on the
 * IO dispatcher. When both succeed, it merges them into one list: exchange rows under a title,
 * then gift groups with separators and group headers, each section optionally ending in a "more"
 * row. loadGiftList and loadExchangeList fetch later pages through callbacks, build rows for just
 * that page, and pass them with a scroll target to onRotateUsers. The shared loading flag lets
 * only one paging request run at a time, and the ids stored by getData are reused by reload.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.GiftExchangeEntity
import com.ralnevex.insurance.customer.GiftExchangeEntity as CoinExchangeListResult
import com.ralnevex.insurance.customer.CoinExchangeTitleEntity
import com.ralnevex.insurance.customer.CoinGiftGroupTitleEntity
import com.ralnevex.insurance.customer.CoinGiftGroupTitleIntervalEntity as CoinGiftGroupTitleInterval
import com.ralnevex.insurance.customer.CoinGiftInterval
import com.ralnevex.insurance.customer.CoinGiftResult
import com.ralnevex.insurance.customer.CoinGiftTitleEntity
import com.ralnevex.insurance.customer.CoinGiftTopIntervalEntity
import com.ralnevex.insurance.customer.CoinMoreEntity
import com.ralnevex.insurance.customer.GroupBasePresenter
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ScalesUserCallback
import com.ralnevex.insurance.customer.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Rows are built from GroupBasePresenter items; separators, titles and "more" rows are inserted
 * with the id -1L.
 */
class CoinExchangeGiftListPresenter(view: ScalesUserCallback) : BasePresenter<Any?, ScalesUserCallback?>(view) {
    /**
     * Stored by getData so that reload can repeat the same request without its caller passing the
     * ids again.
     */
    private var custUid: Long? = null
    private var custId: Long? = null
    /**
     * Guards only the two paging methods; getData neither checks nor sets it.
     */
    private var loading = false


    /**
     * Replaces the whole screen: on success the view gets either the merged list or the empty
     * view; if either request fails, it gets the network error.
     */
    fun getData(custUid: Long?, custId: Long?) {
        this.custUid = custUid
        this.custId = custId
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }
        view?.showLoading()
        // Gift and exchange lists are requested in parallel and merged into one list
        view?.lifecycleScope?.launch(Dispatchers.IO) {
            // Both requests are started before either is awaited, so they run concurrently; both
            // ask for page 1.
            val giftDataDeferred = async { InsuranceApi.listGifts(1, custUid, custId) }
            val exchangeDataDeferred = async { InsuranceApi.getGiftExchangeList(1, custUid, custId) }

            val giftBaseEntity = giftDataDeferred.await()
            val exchangeBaseEntity = exchangeDataDeferred.await()

            // Either request failing at the HTTP level or reporting isSuccess false drops both
            // results and shows the network error.
            if(giftBaseEntity?.isSuccessful == true && giftBaseEntity.body()?.isSuccess == true && exchangeBaseEntity?.isSuccessful == true && exchangeBaseEntity.body()?.isSuccess == true) {
                val exchangeResult = exchangeBaseEntity.body()?.result
                val giftResult = giftBaseEntity.body()?.result
                val finalDataList = arrayListOf<GroupBasePresenter>()
                if(exchangeResult != null) {
                    exchangeResult.exchangeList?.let { finalDataList.addAll(it) }
                    // The exchange title carrying totalCount, and the exchange "more" row, are
                    // added only when at least one exchange row exists.
                    if(finalDataList.isNotEmpty()) {
                        finalDataList.add(0, CoinExchangeTitleEntity(-1L, exchangeResult.totalCount))
                        if(exchangeResult.haveNextPage == true) {
                            // The third argument is 1 for exchange "more" rows and 2 for gift ones
                            // throughout this presenter.
                            finalDataList.add(CoinMoreEntity(-1L, 1, 1))
                        }
                    }
                }
                if(giftResult != null) {
                    if(!giftResult.dataList.isNullOrEmpty()) {
                        finalDataList.add(CoinGiftTitleEntity(-1L))
                    }
                    // Each entry is one group of gifts: size 1 is a lone gift, and a larger size
                    // is a named group. For sizes [1,1,3,1] the rows are: top interval and gift;
                    // gift with no separator after a lone gift; group interval, group title and 3
                    // gifts; then interval and gift, because the previous group had 3. Empty
                    // entries add nothing.
                    giftResult.dataList?.forEachIndexed { index, infoEntities ->
                        if(infoEntities.size == 1) {
                            if(index == 0) {
                                finalDataList.add(CoinGiftTopIntervalEntity(-1L))
                            }else {
                                // A separator is added before a lone gift only when it follows a
                                // multi-item group.
                                if(giftResult.dataList!![index -1].size > 1) {
                                    finalDataList.add(CoinGiftInterval(-1L))
                                }
                            }
                            finalDataList.addAll(infoEntities)
                        }else if(infoEntities.size > 1) {
                            // The first group on the screen gets no group interval, because the
                            // gift title already precedes it.
                            if(index > 0) {
                                finalDataList.add(CoinGiftGroupTitleInterval(-1L))
                            }
                            val groupBasePresenter = infoEntities.first()
                            // The header takes its name, id, exchange count and limit from the
                            // group's first item.
                            finalDataList.add(CoinGiftGroupTitleEntity(groupName = groupBasePresenter.groupName, groupId = groupBasePresenter.groupId, groupChooseCount = groupBasePresenter.exchangeCount, groupSize = infoEntities.size, groupLimit = groupBasePresenter.groupLimit))
                            // Each item is stamped with its group's size, so an item row knows how
                            // many items share its group.
                            infoEntities.forEach { infoEntity->
                                infoEntity.groupSize = infoEntities.size
                            }
                            finalDataList.addAll(infoEntities)
                        }
                    }
                    // Only the gift list decides its "more" row with a non-null haveNextPage; the
                    // exchange list compares it with true.
                    if(!giftResult.dataList.isNullOrEmpty() && giftResult.haveNextPage) {
                        finalDataList.add(CoinMoreEntity(-1L, 1, 2))
                    }
                }
                // View calls are switched back to the main thread because this coroutine runs on
                // IO.
                withContext(Dispatchers.Main) {
                    view?.dismissNetError()
                    if(finalDataList.isEmpty()) {
                        view?.showEmptyView(message = context.getString(R.string.br_m_insurance_coin_exchange_gift_list_coin_empty_hint))
                    }else {
                        // The gift result's beCount goes with the list, and defaults to 0 when
                        // there is no gift result.
                        view?.onGuideUsers(finalDataList, giftResult?.beCount ?: 0)
                    }
                }
            }else {
                withContext(Dispatchers.Main) {
                    view?.showNetError()
                }
            }
        }
    }

    /**
     * Repeats the network check that getData also makes, then reruns getData with the stored ids.
     */
    override fun reload() {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }
        getData(custUid, custId)
    }

    /**
     * Loads one further gift page. showGiftCountHeader decides whether a lone gift at the top of
     * the page gets a leading interval.
     */
    fun loadGiftList(pageIndex: Int, custUid: Long?, custId: Long?, targetScrollPosition: Int, showGiftCountHeader: Boolean) {
        // A call made while any paging request is running is dropped, not queued.
        if (loading) {
            return
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            // With no network, the flag stays unset and no dialog appears, so the user can retry
            // at once.
            ToastUtils.showNoNetwork()
        } else {
            loading = true
            view?.showProgressDialog(cancelable = false)
            InsuranceApi.queryGiftList(pageIndex, custUid, custId,
                object : ApiCallback<ApiResponse<CoinGiftResult>>() {
                    override fun onSuccess(result: ApiResponse<CoinGiftResult>?) {
                        if (null != result && result.isSuccess && result.result != null) {
                            // The flag is cleared here on success and in onError on every failure
                            // path.
                            loading = false
                            val pagingResult = result.result ?: return
                            val finalDataList = arrayListOf<GroupBasePresenter>()
                            pagingResult.dataList?.forEachIndexed { index, infoEntities ->
                                if(infoEntities.size == 1) {
                                    if(index == 0 ) {
                                        if(showGiftCountHeader) {
                                            finalDataList.add(CoinGiftInterval(-1L))
                                        }
                                    }else {
                                        if(pagingResult.dataList!![index -1].size > 1) {
                                            finalDataList.add(CoinGiftInterval(-1L))
                                        }
                                    }
                                    finalDataList.addAll(infoEntities)
                                }else if(infoEntities.size > 1) {
                                    // Unlike getData, every group on a page gets a leading
                                    // interval, including the first.
                                    finalDataList.add(CoinGiftGroupTitleInterval(-1L))
                                    val groupBasePresenter = infoEntities.first()
                                    finalDataList.add(CoinGiftGroupTitleEntity(groupName = groupBasePresenter.groupName, groupId = groupBasePresenter.groupId, groupChooseCount = groupBasePresenter.exchangeCount, groupSize = infoEntities.size, groupLimit = groupBasePresenter.groupLimit))
                                    infoEntities.forEach { infoEntity->
                                        infoEntity.groupSize = infoEntities.size
                                    }
                                    finalDataList.addAll(infoEntities)
                                }
                            }
                            view?.dismissLoading()
                            // An empty page sends nothing to the view; only the loading indicator
                            // is dismissed.
                            if(finalDataList.isNotEmpty()) {
                                if(pagingResult.haveNextPage) {
                                    // The "more" row carries the page number that was just loaded,
                                    // for use by the next request.
                                    finalDataList.add(CoinMoreEntity(-1L, pageIndex, 2))
                                }
                                view?.onRotateUsers(finalDataList, targetScrollPosition)
                            }
                        } else {
                            var errCode = 0
                            if (null != result) {
                                errCode = result.code ?: 0
                            }
                            // This resolves to the callback object's own onError, so failures
                            // reset the flag, show the message and dismiss loading; the
                            // presenter's empty onError is not used.
                            onError(errCode,
                                result?.message)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        loading = false
                        ToastUtils.show(msg)
                        view?.dismissLoading()
                    }
                })
        }
    }


    /**
     * Loads one further exchange page. Its rows are the exchange items as given, with no titles or
     * separators.
     */
    fun loadExchangeList(pageIndex: Int, custUid: Long?, custId: Long?, targetScrollPosition: Int) {
        if (loading) {
            return
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils.showNoNetwork()
        } else {
            loading = true
            view?.showProgressDialog(cancelable = false)
            InsuranceApi.queryGiftExchangeList(pageIndex, custUid, custId,
                object : ApiCallback<ApiResponse<GiftExchangeEntity>>() {
                    override fun onSuccess(result: ApiResponse<GiftExchangeEntity>?) {
                        if (null != result && result.isSuccess && result.result != null) {
                            loading = false
                            val pagingResult = result.result
                            val finalDataList = arrayListOf<GroupBasePresenter>()
                            pagingResult?.exchangeList?.let { finalDataList.addAll(it) }
                            view?.dismissLoading()
                            if(finalDataList.isNotEmpty()) {
                                if(pagingResult?.haveNextPage == true) {
                                    // Exchange "more" rows are tagged 1, matching the exchange row
                                    // in getData, and carry the loaded page index.
                                    finalDataList.add(CoinMoreEntity(-1L, pageIndex, 1))
                                }
                                view?.onRotateUsers(finalDataList, targetScrollPosition)

                            }
                        } else {
                            var errCode = 0
                            if (null != result) {
                                errCode = result.code ?: 0
                            }
                            onError(errCode,
                                result?.message)
                        }
                    }

                    // Same recovery as the gift callback: clear the flag, show the server message
                    // and dismiss loading.
                    override fun onError(code: Int, msg: String?) {
                        loading = false
                        ToastUtils.show(msg)
                        view?.dismissLoading()
                    }
                })
        }
    }

    /**
     * The base-class result hook does nothing here; results reach the view from the methods above.
     */
    override fun onResult(result: Any?) {
    }

    /**
     * Left empty; each request handles its errors in its own callback or branch.
     */
    override fun onError(code: Int, msg: String?) {
    }
}
