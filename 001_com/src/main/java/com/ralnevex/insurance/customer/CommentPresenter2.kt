/*
 * Turns supervise tabs into PlanCardTab items for a FoodView. The tabs come either from a list the
 * caller already holds or, when none is given, from a server query that also returns the selected
 * tab's first page of cards. In both paths, the tab whose superviseType equals pageIndex is marked
 * selected. That tab gets different request parameters from the others, so the view can load or
 * page it.
 */
package com.ralnevex.insurance.customer

import com.shared.toast
import com.ralnevex.common.base.presenter.BasePresenter

class CommentPresenter2(view: FoodView) : BasePresenter<Any, FoodView>(view) {

    /**
     * pageIndex is compared with each tab's superviseType to pick the selected tab; for example,
     * pageIndex 3 with types 1 and 3 selects the second tab.
     */
    fun loadComments(planId: Long, pageIndex: Int, array: ArrayList<SuperviseTab>?) {
        if (!array.isNullOrEmpty()) {
            view?.showFoods(array.map { SuperviseTab ->
                val superviseName = SuperviseTab.superviseName
                val type = SuperviseTab.superviseType
                val checked = SuperviseTab.superviseType?.let {
                    pageIndex == it
                } ?: false
                // Only the selected tab carries planId as cardId, and every tab starts at page 1
                // because no cards are loaded in this path.
                val bubble = BubbleRequestParam(cardId = if (checked) planId else null, pageIndex = 1, superviseType = type)
                PlanCardTab(tabName = superviseName, isSelect = checked, bubbleRequestParam = bubble)
            })
        } else {

            view?.showLoading()

            ApiClient.querySuperviseTypeCards(
                null, planId, pageIndex, 1,
                object : ApiCallback<BaseEntity3<QueryPlanCardResult>>() {
                    override fun onSuccess(t: BaseEntity3<QueryPlanCardResult>?) {
                        val bubbleTabs = t?.result?.bubbleTabList
                        if (t?.isSuccess == true && !bubbleTabs.isNullOrEmpty()) {
                            view?.dismissNetError()
                            view?.showFoods(bubbleTabs.map { SuperviseTab ->
                                val superviseName = SuperviseTab.superviseName
                                val checked = SuperviseTab.superviseType?.let {
                                    pageIndex == it
                                } ?: false
                                if (checked) {
                                    // The response already holds page 1 of this tab's cards, so
                                    // its next request starts at page 2 with the same batchNum.
                                    val bubble = BubbleRequestParam(pageIndex = 2, superviseType = pageIndex, batchNum = t?.result?.batchNum)
                                    val nextPage = t?.result?.haveNextPage
                                    val cards = t?.result?.cardInfoList
                                    PlanCardTab(tabName = superviseName, isSelect = true, bubbleRequestParam = bubble, cardEntities = cards, haveNextPage = nextPage)
                                } else {
                                    val bubble = BubbleRequestParam(pageIndex = 1, superviseType = SuperviseTab.superviseType)
                                    PlanCardTab(tabName = superviseName, bubbleRequestParam = bubble)
                                }
                            })
                            return
                        }
                        // A failed or empty response is passed to onError below, which only shows
                        // the message as a toast.
                        this.onError(200, "数据有误")
                    }

                    override fun onError(code: Int, msg: String?) {
                        msg.toast()
                    }
                })
        }
    }

    override fun onSuccess(t: Any?) {}

    override fun onError(code: Int, msg: String?) {}

    override fun onDestroy() {}

}
