package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class CommentPresenter2(view: FoodView) : BasePresenter<Any, FoodView>(view) {

    fun loadComments(planId: Long, pageIndex: Int, array: ArrayList<SuperviseTab>?) {
        // Given tabs are mapped locally with no request. Only the tab whose superviseType equals
        // pageIndex is checked, and a null type is never checked.
        if (!array.isNullOrEmpty()) {
            view?.showFoods(array.map { SuperviseTab ->
                val superviseName = SuperviseTab.superviseName
                val type = SuperviseTab.superviseType
                val checked = SuperviseTab.superviseType?.let {
                    pageIndex == it
                } ?: false
                // Only the checked tab carries planId; the others get a null planId.
                val bubble = BubbleRequestParam(planId = if (checked) planId else null, bubbleType = 1, superviseType = type)
                PlanCardTab(superviseName = superviseName, checked = checked, bubble = bubble)
            })
        } else {

            // show() is called before the request starts.
            view?.showLoading()

            ApiClient.querySuperviseTypeCards(
                null, planId, pageIndex, 1,
                object : ApiCallback<ApiResponse<StatusEntity>>() {
                    override fun onSuccess(t: ApiResponse<StatusEntity>?) {
                        val bubbleTabs = t?.result?.bubbleTabList
                        // A false success flag or an empty or missing tab list falls through to
                        // onError, which only toasts a fixed message.
                        if (t?.isSuccess == true && !bubbleTabs.isNullOrEmpty()) {
                            view?.dismissNetError()
                            view?.showFoods(bubbleTabs.map { SuperviseTab ->
                                val superviseName = SuperviseTab.superviseName
                                val checked = SuperviseTab.superviseType?.let {
                                    pageIndex == it
                                } ?: false
                                if (checked) {
                                    // Only the checked tab receives the response's cards,
                                    // next-page flag and batchNum; unchecked tabs get just a
                                    // bubble with their own type.
                                    val bubble = BubbleRequestParam(bubbleType = 2, superviseType = pageIndex, batchNum = t?.result?.batchNum)
                                    val nextPage = t?.result?.haveNextPage
                                    val cards = t?.result?.cardEntities
                                    PlanCardTab(superviseName = superviseName, checked = true, bubble = bubble, cardEntities = cards, nextPage = nextPage)
                                } else {
                                    val bubble = BubbleRequestParam(bubbleType = 1, superviseType = SuperviseTab.superviseType)
                                    PlanCardTab(superviseName = superviseName, bubble = bubble)
                                }
                            })
                            // Returning here stops a successful load from also reaching onError.
                            return
                        }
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
