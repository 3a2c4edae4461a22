/*
 * Pages through the users linked to a card message and hands them to a ToolListView2.
 * loadTouchOrders remembers the entity and, on refresh, resets page to 1 and shows loading. It
 * then queries InsuranceApi.queryCardLikes for 20 entries on the current page. nextPage increments
 * page and reloads the remembered entity without refresh. The callback feeds results to setData,
 * finishLoadMore and setHasMore and sends failures to render. The BasePresenter overrides are
 * empty.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.v2.function.practicecard.entities.CardMsgType

class TouchOrderPresenter(view: ToolListView2): BasePresenter<Any, ToolListView2>(view) {

    var currentEntity: CardMsgData? = null
    var page = 1

    companion object {
    }

    fun loadTouchOrders(entity: CardMsgData?, refresh: Boolean = true) {
        currentEntity = entity
        if (refresh) {
            page = 1
            getView()?.showLoading()
        }
        // isLike is true only for a non-null entity whose type equals CardMsgType.LIKE.value. A
        // null entity yields false and a null cardId.
        val isLike = if (entity != null) {
            val type = entity.type
            val likeValue = CardMsgType.LIKE.value
            type != null && type == likeValue
        } else {
            false
        }

        // likes are looked up by card id, all other message types by source id
        val cardId = if (isLike) entity?.cardId else entity?.sourceId

        // 20 entries per page
        InsuranceApi.queryCardLikes(cardId, entity?.type, entity?.id, 20, page, object: ApiCallback<ApiResponse<CardLikeUserResult>>() {
            override fun onSuccess(resp: ApiResponse<CardLikeUserResult>?) {
                if (resp?.isSuccess == true && resp.result?.likeList != null) {
                    if (refresh) {
                        // The network error is cleared only on a refresh load.
                        getView()?.dismissNetError()
                    }
                    getView()?.setData(resp.result!!.likeList!!, false)
                    getView()?.finishLoadMore()
                    getView()?.setHasMore(resp.result?.haveNextPage == false)
                } else {
                    // This calls the callback's own onError below, not the presenter's empty one,
                    // so a null likeList also ends in render.
                    onError(resp?.code ?: 0, resp?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                getView()?.render()
            }
        })
    }

    /**
     * Needs an earlier loadTouchOrders call; otherwise currentEntity is still null and the query
     * is sent without an entity.
     */
    fun nextPage() {
        page++
        loadTouchOrders(currentEntity,false)
    }

    override fun onRefresh() {
    }

    override fun onSuccess(resp: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }
}
