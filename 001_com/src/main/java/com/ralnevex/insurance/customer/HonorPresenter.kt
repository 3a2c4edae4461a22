package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import java.util.Random
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

/**
 * The hall of honour (HallOfHonorActivity): the award periods, the report of the chosen period for
 * the individual ([mode] 0) or team ([mode] 1) champion, the like of that champion, and the
 * barrage carousel that cycles through the likes.
 */
class HonorPresenter(var mode: Int, view: MeetingView) : BasePresenter<Any, MeetingView>(view) {

    /** The period shown (an award date); null until the periods arrive. */
    var query: String? = null

    /** The report of [query]; both modes read their part of it. */
    var honorPage: ActiveAwardReportEntity? = null

    /** The barrages the carousel shows in turn. */
    val carouselItems: MutableList<Barrage> = ArrayList()

    /** Runs the carousel; cancelled (and cleared) by the screen while it is paused. */
    var timer: Timer? = null

    /** The user who likes (the praise barrage shows them). */
    val user: UserInfo
        get() = AccountSession.currentUser

    private var loadingDates = false
    private var noMoreDates = false
    private var carouselIndex = 0

    /** The latest periods, then the report of the latest one. */
    override fun loadData() {
        mView?.onLoadFailed()
        noMoreDates = false
        ApiClient.fetchAwardHistoryDates("DOWN", null, PAGE_SIZE, object : ApiCallback<ApiResponse<List<ActiveAwardHistoryDateEntity>>>() {
            override fun onSuccess(data: ApiResponse<List<ActiveAwardHistoryDateEntity>>?) {
                val dates = data?.result
                if (data?.isSuccess != true || dates.isNullOrEmpty()) {
                    onError(200, data?.message)
                    return
                }
                mView?.onListLoaded(dates.toMutableList())
                searchHonor(dates.last().date)
            }

            override fun onError(code: Int, message: String?) {
                mView?.onLoadStart()
            }
        })
    }

    override fun reload() = loadData()

    /** The periods before [date] (the earliest one shown); nothing once the first period is reached. */
    fun loadHonorList(date: String?) {
        if (loadingDates || noMoreDates) return
        loadingDates = true
        ApiClient.fetchAwardHistoryDates("UP", date, PAGE_SIZE, object : ApiCallback<ApiResponse<List<ActiveAwardHistoryDateEntity>>>() {
            override fun onSuccess(data: ApiResponse<List<ActiveAwardHistoryDateEntity>>?) {
                loadingDates = false
                val dates = data?.result
                if (data?.isSuccess == true) {
                    noMoreDates = dates.isNullOrEmpty()
                    if (!dates.isNullOrEmpty()) mView?.onListLoaded(dates.toMutableList())
                }
            }

            override fun onError(code: Int, message: String?) {
                loadingDates = false
            }
        })
    }

    /** Shows the report of the period [date]. */
    fun searchHonor(date: String?) {
        query = date
        ApiClient.reportActiveAward(date, object : ApiCallback<ApiResponse<ActiveAwardReportEntity>>() {
            override fun onSuccess(data: ApiResponse<ActiveAwardReportEntity>?) {
                honorPage = data?.result
                mView?.onRefresh()
                mView?.onDetailLoaded(honorPage)
            }

            override fun onError(code: Int, message: String?) {
                mView?.onLoadStart()
            }
        })
    }

    /**
     * Likes the champion of the shown mode once: it is marked liked at once and the like is sent.
     * false when there is no champion or it is already liked.
     */
    fun submitRecord(): Boolean {
        val page = honorPage ?: return false
        if (mode == 0) {
            val personal = page.personalData ?: return false
            val id = personal.getId() ?: return false
            if (personal.getIsLike() == 1) return false
            personal.setIsLike(1)
            ApiClient.setPersonalLike(id, LikeCallback())
        } else {
            val team = page.teamData ?: return false
            val id = team.id ?: return false
            if (team.isLike == 1) return false
            team.isLike = 1
            ApiClient.likeTeam(id, LikeCallback())
        }
        return true
    }

    /**
     * The carousel: one barrage per like ("name\ndescription", a random description each), or the
     * default ones when nobody liked yet. The screen clears the old barrages first.
     */
    @Synchronized
    fun buildCarouselItems(likeDefaults: List<LikeDefaultDesc>?, likeDescriptions: List<String>?, likeData: List<AgentLike>?) {
        carouselItems.clear()
        carouselIndex = 0
        val random = Random()
        if (!likeData.isNullOrEmpty() && !likeDescriptions.isNullOrEmpty()) {
            likeData.forEach { like ->
                val desc = likeDescriptions[random.nextInt(likeDescriptions.size)]
                carouselItems.add(Barrage("${like.name ?: ""}\n$desc", like.head, com.ralnevex.common.R.mipmap.br_ic_agent_head_def))
            }
        } else {
            likeDefaults?.forEach { def ->
                carouselItems.add(Barrage(def.desc, def.image, com.ralnevex.common.R.mipmap.br_ic_agent_head_def))
            }
        }
        startCarousel()
    }

    /** Hands the next barrage to the screen every [CAROUSEL_PERIOD] ms while there are any. */
    fun startCarousel() {
        timer?.cancel()
        timer = null
        if (carouselItems.isEmpty()) return
        timer = fixedRateTimer(period = CAROUSEL_PERIOD) {
            val items = synchronized(this@HonorPresenter) { carouselItems.toList() }
            if (items.isEmpty()) return@fixedRateTimer
            val item = items[carouselIndex++ % items.size]
            UiDispatcher.post { mView?.onItemChecked(item, true) }
        }
    }

    /** The like needs no answer: the champion was marked liked when it was sent. */
    private class LikeCallback<T> : ApiCallback<T>() {
        override fun onSuccess(data: T) {}
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val CAROUSEL_PERIOD = 1500L
    }
}
