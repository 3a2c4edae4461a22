/*
 * Loads ranking data with ApiClient.queryTotalRank and passes the badges, award list, top users
 * and the current user's rank to the UserAwardView. selectItem moves the selected flag between
 * RankType entries. The selected type becomes the default filter for the next loadGiftRecords
 * call, and items supplies the team codes sent with it. Failed or incomplete responses go through
 * onError with code 200, which shows the server message; any other code shows a generic error.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class CoinGiftPresenter(view: UserAwardView) :
    BasePresenter<Any, UserAwardView>(view) {

    /** 当前选择的徽章 */
    var selectedItem: RankType? = null

    /**
     * The codes of these teams are sent as codeList; while this is null, null is sent.
     */
    var items: List<TeamEntity>? = null


    fun initData() {
        loadGiftRecords()
    }
    /**
     * The default is read at call time, so a call without an argument uses the current selection's
     * type, or null when nothing is selected.
     */
    fun loadGiftRecords(type: Int? = selectedItem?.type) {
        // No callback will run on this path, so the loading indicator has to be stopped here.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showError()
            mView?.showLoading(false)
            return
        }
        val teamIds = items?.map {
            it.code
        }
        ApiClient.queryTotalRank(
            codeList = teamIds,
            rankType = type,
            object : ApiCallback<ApiResponse<RankResponse>>() {
                override fun onError(code: Int, message: String?) {
                    mView?.showLoading(false)
                    // Code 200 comes from the checks in onSuccess, so the server message is shown
                    // instead of a generic error.
                    if (code == 200) {
                        ToastUtil.showToast(message)
                    } else {
                        ToastUtil.showError()
                    }
                }

                override fun onSuccess(result: ApiResponse<RankResponse>?) {
                    if (result?.isSuccess == true) {
                        val rankInfo = result.result ?: return
                        val badges = rankInfo.rankTypes
                        val awardList = rankInfo.teams
                        val myRank = rankInfo.mine
                        val topList = rankInfo.users
                        val totalNum = rankInfo.total
                        // All four parts must be present; total may still be null.
                        if (badges.isNullOrEmpty() || awardList.isNullOrEmpty() || myRank == null || topList == null) {
                            onError(200, result.message)
                            return
                        }
                        mView?.dismissNetError()
                        mView?.showBadges(badges)
                        mView?.showAwardList(awardList)
                        // Each top user gets the same value; for example, a total of 3 sets
                        // showLike to 3 on every entry.
                        topList.forEach {
                            it.showLike = totalNum
                        }
                        // The top list is shown only when total is non-null.
                        totalNum?.let { mView?.showAwardListAt(topList, it) }
                        mView?.showUserRank(myRank)
                    } else {
                        onError(200, result?.message)
                    }
                }
            })
    }

    /**
     * Clearing the old flag first means selecting B after A leaves only B flagged; passing null
     * clears the selection.
     */
    fun selectItem(item: RankType?) {
        selectedItem?.isSelected = false
        item?.isSelected = true
        selectedItem = item
    }

    override fun onRequestSuccess(data: Any?) {}

    override fun onRequestError(code: Int, message: String?) {}

    /**
     * Sends a like for the user; success is ignored and no loading indicator is touched.
     */
    fun fetchGroupDetail(userId: Long?) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showError()
            return
        }
        ApiClient.rankLike(userId, object : ApiCallback<BaseResponse>() {
            override fun onSuccess(data: BaseResponse?) {
            }

            override fun onError(code: Int, message: String?) {
                if (code == 200) {
                    ToastUtil.showToast(message)
                } else {
                    ToastUtil.showError()
                }
            }
        })

    }

}
