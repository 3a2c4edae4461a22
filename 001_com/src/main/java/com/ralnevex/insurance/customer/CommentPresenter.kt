/*
 * Drives a card's discussion screen: loadFirstPage pages top-level comments with a shared cursor,
 * loadCards pages replies under one comment, loadReplies sends a like flag, and publishComment
 * posts a comment or reply. Each of these four first checks and sets the shared isLoading flag,
 * and its callback clears it on success or error, so a call made while any of them is pending
 * returns early. Results go back to the FrameHandler view as lists of BaseEntity rows. loadedIds
 * and commentIdsByCard carry state between calls so that rows already placed are not added again.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.google.gson.Gson

class CommentPresenter(view: FrameHandler) : BasePresenter<Any, FrameHandler>(view) {
    /**
     * Set by loadFirstPage and reused by refresh; stays 0 until loadFirstPage runs.
     */
    private var cardId: Long = 0

    /**
     * Cursor for top-level paging: null makes the next loadFirstPage a first load, and each
     * successful page sets it to the id of its last dataList item.
     */
    private var cursorId: Long? = null
    private var parentCardId: Long? = null

    /**
     * Holds the root comment id and every first-page item except the last; later pages drop any
     * item whose id is found here.
     */
    private val loadedIds: MutableList<Long?> = ArrayList()

    /**
     * Shared by all four requests: set before a request starts and cleared in its callbacks, on
     * success and on error.
     */
    private var isLoading = false

    /**
     * Maps a parent card id to the ids of replies published here under it, so loadCards can drop
     * those replies when the server returns them after onData has already shown them.
     */
    private val commentIdsByCard: MutableMap<Long, MutableList<Long>> = LinkedHashMap()

    override fun onData(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    /**
     * Loads one page of five replies under cardId; the cursorId parameter shadows the field, and
     * null marks the first page, while position is handed back to the view unchanged.
     */
    fun loadCards(cardId: Long, linkList: ArrayList<Long>?, cursorId: Long? = null, position: Int) {
        if (isLoading) return
        if (!isAppActive(BrBaseModuleApplication.initModule())) {
            ToastUtil.showNetworkError()
            return
        }
        this.isLoading = true
        val isFirstLoad: Boolean = cursorId == null
        view?.let {
            it.showProgressDialog(cancelable = false, canceledOnTouchOutside = false)
        }
        ApiClient.queryCardReplies(
            cardId,
            cursorId,
            linkList,
            5,
            object : ApiCallback<ApiResponse<DiscussReplyResponseDataEntity>>() {
                override fun onSuccess(data: ApiResponse<DiscussReplyResponseDataEntity>?) {
                    // onError here resolves to this callback's own onError, not the presenter's
                    // empty one, so isLoading is cleared and the dialog dismissed.
                    if (data == null || !data.isSuccess || data.result == null) {
                        onError(0, data?.message)
                        return
                    }
                    this@CommentPresenter.isLoading = false
                    view?.dismissLoading()
                    val info = data.result ?: return

                    // Starts from the incoming cursor so an empty page keeps it unchanged.
                    var newCursor = cursorId
                    val cards: MutableList<BaseEntity> = ArrayList()
                    val list = info.dataList
                    // Example: if commentIdsByCard[7] holds [42] and a page for card 7 lists 41,
                    // 42, 43, the rows are 41 and 43; the cursor becomes 43 whether or not the
                    // last item was filtered.
                    list?.forEachIndexed { index, item ->
                        // 过滤掉在 commentIdsByCard 中记录过的
                        if (!commentIdsByCard.containsKey(cardId)) {
                            cards.add(item)
                        } else {
                            val ids = commentIdsByCard[cardId]
                            if (ids?.contains(item.id) == false) {
                                cards.add(item)
                            }
                        }
                        if (index == (list.size - 1)) {
                            newCursor = item.id
                        }
                    }
                    if (info.isHaveNextPage) {
                        // The trailing more row carries the cursor that the next loadCards call
                        // should pass.
                        cards.add(DiscussReplyMoreDataEntity(cardId, newCursor))
                    }
                    view?.onPushPromise(position, cards, isFirstLoad)
                }

                override fun onError(code: Int, message: String?) {
                    this@CommentPresenter.isLoading = false
                    view?.dismissLoading()
                    ToastUtil.show(message)
                }
            })
    }

    /**
     * Whether this is a first load depends on the cursorId field, not on an argument, so repeated
     * calls continue from the last page received.
     */
    fun loadFirstPage(cardId: Long, parentCardId: Long?, pageSize: Int) {
        // A call while busy still reaches the view through onPreface, the same callback used when
        // a later page fails.
        if (isLoading) {
            view?.onPreface()
            return
        }
        this.cardId = cardId
        this.parentCardId = parentCardId
        this.isLoading = true
        // Captured before the request so the callback sees the state at call time, even though it
        // moves cursorId.
        val isFirstLoad: Boolean = cursorId == null
        if (isFirstLoad) {
            view?.let {
                it.hideLoading()
            }
        }
        ApiClient.listCardDiscuss(
            cardId, parentCardId, cursorId, pageSize,
            object : ApiCallback<ApiResponse<DiscussResponseDataEntity>>() {
                override fun onSuccess(data: ApiResponse<DiscussResponseDataEntity>?) {
                    if (data == null || !data.isSuccess || data.result == null) {
                        onError(data?.code ?: 0, data?.message)
                        return
                    }
                    isLoading = false

                    val info = data.result ?: return
                    val cards = ArrayList<BaseEntity>()
                    // Only the first page puts the root discussion at the top of the list.
                    if (isFirstLoad) {
                        view?.dismissNetError()
                        info.discussData?.also {
                            it.isFirst = true
                            cards.add(it)

                            // 置顶评论
                            info.subDiscussData?.also { subDiscussData ->
                                it.isFirst = false
                                subDiscussData.isTop = true
                                cards.add(subDiscussData)
                                view?.onWindowUpdate(subDiscussData.id)

                                if (it.replyCount > 1) {
                                    cards.add(
                                        DiscussReplyMoreFirstEntity(
                                            it.id, it.replyCount - 1
                                        )
                                    )
                                }
                            } ?: run {
                                if (it.replyCount > 0) {
                                    cards.add(
                                        DiscussReplyMoreFirstEntity(
                                            it.id, it.replyCount
                                        )
                                    )
                                }
                            }
                            // Recorded so a later page does not show the root again.
                            loadedIds.add(it.id)
                        }
                    }
                    val list = info.dataList
                    list?.forEachIndexed { index, item ->
                        val isOverlap: Boolean
                        // On the first page every item but the last is recorded and shown; the
                        // last only sets the cursor and is shown unless its id is already
                        // recorded. Later pages record nothing and drop any id in loadedIds.
                        if (isFirstLoad) {
                            if (index == (list.size - 1)) {
                                cursorId = item.id
                                isOverlap = loadedIds.contains(item.id)
                            } else {
                                loadedIds.add(item.id)
                                isOverlap = false
                            }
                        } else {
                            if (index == (list.size - 1)) {
                                cursorId = item.id
                            }
                            isOverlap = loadedIds.contains(item.id)
                        }
                        if (!isOverlap) {
                            cards.add(item)
                            // Each shown comment with replies gets a more row carrying its full
                            // reply count.
                            if (item.replyCount > 0) {
                                cards.add(
                                    DiscussReplyMoreFirstEntity(
                                        item.id, item.replyCount
                                    )
                                )
                            }
                        }
                    }
                    view?.onHeaders(
                        info.isHaveNextPage,
                        info.discussCount,
                        info.timestamp,
                        cards,
                        isFirstLoad
                    )
                }

                override fun onError(code: Int, message: String?) {
                    isLoading = false
                    if (isFirstLoad) {
                        // A failed first load replaces the screen with the error view, and codes
                        // 1800020, 1800021 and 1800024 pick specific message strings; a failed
                        // later page only calls onPreface.
                        when (code) {
                            1800020, 1800021 -> view?.let {
                                it.showNetError(message = context.getString(R.string.br_m_insurance_practice_card_be_removed))
                            }
                            1800024 -> view?.let {
                                it.showNetError(message = context.getString(R.string.br_m_insurance_practice_card_no_privilege))
                            }
                            else -> {
                                view?.let {
                                    it.showNetError()
                                }
                            }
                        }
                    } else {
                        view?.onPreface()
                    }
                }
            })
    }

    /**
     * Reuses the stored cardId and parentCardId with a page size of 1; cursorId is not cleared
     * here, so it is a first load only if no page has succeeded yet.
     */
    override fun refresh() {
        if (NetworkUtils.isConnected(InsuranceApplication.application)) {
            loadFirstPage(cardId, parentCardId, 1)
        }
        else {
            view?.let {
                it.showNetError()
            }
        }
    }

    /**
     * Sends flag for cardId through saveDiscussLike without a progress dialog; on success the view
     * gets position and flag back through onPing.
     */
    fun loadReplies(cardId: Long, flag: Int, position: Int) {
        if (isLoading) return
        if (!isAppActive(BrBaseModuleApplication.initModule())) {
            ToastUtil.showNetworkError()
            return
        }
        this.isLoading = true


        ApiClient.saveDiscussLike(
            cardId, flag,
            object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(data: ApiResponse<Any>?) {
                    if (data == null || !data.isSuccess) {
                        onError(0, data?.message)
                        return
                    }
                    isLoading = false
                    view?.onPing(position, flag)
                }

                override fun onError(code: Int, message: String?) {
                    isLoading = false
                    ToastUtil.show(message)
                }
            })
    }


    // 发布评论
    fun publishComment(
        cardContent: CardContentEntity?,
        cardId: Long,
        parentCardId: Long?,
        content: String,
        position: Int,
        locationOrUserList: ArrayList<ArrayList<LocationOrUserEntity>>,
        textTags: List<HighlightEntity>?,
        replyId: Long?
    ) {
        // Also guarded by isLoading, so a publish is ignored while any other request is pending.
        if (isLoading) return

        if (!isAppActive(BrBaseModuleApplication.initModule())) {
            ToastUtil.showNetworkError()
            return
        }

        this.isLoading = true

        val userIds = ArrayList<Long>()
        val sourceCardIds = ArrayList<TargetLocation>()
        // Mentions with a positive id become userIds; the rest contribute their targetLocation if
        // present, and entries with neither are dropped.
        locationOrUserList.forEach {
            it.forEach { location ->
                val id = location.id
                if (id != null && id > 0) {
                    userIds.add(id)
                } else {
                    location.targetLocation?.also {
                        sourceCardIds.add(it)
                    }
                }
            }
        }

        // Highlights are sent as Gson JSON only when present; null or empty sends null.
        val highlightJson = if (textTags.isNullOrEmpty()) {
            null
        } else {
            Gson().toJson(textTags)
        }

        view?.let {
            it.showProgressDialog(cancelable = false, canceledOnTouchOutside = false)
        }
        ApiClient.saveDiscuss(cardId, parentCardId, userIds, sourceCardIds, content, highlightJson, replyId,
            object : ApiCallback<ApiResponse<DiscussSaveResponseEntity>>() {
                override fun onSuccess(data: ApiResponse<DiscussSaveResponseEntity>?) {
                    // A response without discussData counts as a failure even when isSuccess is
                    // true.
                    val newCard = data?.result?.discussData
                    if (data == null || !data.isSuccess || newCard == null) {
                        onError(0, data?.message)
                        return
                    }
                    isLoading = false
                    view?.dismissLoading()

                    // Uses the server timestamp when given, otherwise the device clock.
                    val timestamp = data.timestamp?.toLong() ?: System.currentTimeMillis()
                    view?.onData(newCard, parentCardId != null, position, timestamp)

                    // Only replies, where parentCardId is non-null, are recorded, so loadCards can
                    // later filter them from that parent's pages.
                    parentCardId?.also {
                        if (commentIdsByCard[it] == null) {
                            commentIdsByCard[it] = mutableListOf(newCard.id)
                        } else {
                            commentIdsByCard[it]?.add(newCard.id)
                        }
                    }
                    trackComment(true,cardContent)
                }

                override fun onError(code: Int, message: String?) {
                    // Also reached from onSuccess on a failed response, so every failed publish is
                    // tracked as a failure.
                    trackComment(false,cardContent)
                    isLoading = false
                    view?.dismissLoading()
                    ToastUtil.show(message)
                }
            })
    }

    // 埋点
    private fun trackComment(success: Boolean,cardContent: CardContentEntity?) {
        // Fields are added only when cardContent is non-null; otherwise an empty map is still
        // sent. codeList entries 0 and 1 fill the province and city keys when present.
        val map = HashMap<String, Any?>().apply {
            cardContent?.also {
                this["content_source"] = it.contentSource
                it.id?.toString()?.let { id -> this["content_id"] = id }
                this["content_type"] = it.contentType
                it.title?.let { title -> this["content_title"] = title }
                it.codeList?.also {
                    it.getOrNull(0)?.name?.let { name -> this["authort_province_name"] = name }
                    it.getOrNull(1)?.name?.let { name -> this["authort_city_name"] = name }
                }
                it.publishTime?.let { time -> this["publish_time"] = time.toLong() }
                this["comment_success"] = if (success) "成功" else "失败"
            }
        }
        // Every publish attempt is reported under the event name CommentCard.
        showMessageAt("CommentCard",map)
    }
}
