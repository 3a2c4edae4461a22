/*
 * Drives the home screen of the assistant by turning speech results, server replies and bus events
 * into calls on the InterviewPanel view (cards, messages, panels, queued dialog tasks) and by
 * starting activities for health and VIP entries. It registers itself on the EventBus when built
 * and unregisters in onDetachView, so its @Subscribe handlers run on the main thread only while
 * attached. Spoken replies and feed popups share one timing loop: a reply stamps lastTime and
 * cancels refreshTask, TTS callbacks post it again ten seconds later, and onFeedsLoad shows the
 * next feed only after ten quiet seconds. Network loads guard re-entry with the isLoading,
 * isLoadingUserInfo and isLoadingServices flags, which their callbacks clear. The skipRefresh and
 * skipNextLoad flags make refreshMain skip a refresh.
 */
package com.home

import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.ApkUtils
import com.ralnevex.insurance.customer.CalendarUtils
import com.ralnevex.insurance.customer.CustomerContactStub as UnreadEvent
import com.ralnevex.insurance.customer.OrderEvent
import com.ralnevex.insurance.customer.PhonePicker
import com.ralnevex.insurance.customer.PlanUtils as PlanEvent
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.FileSizeParser
import com.ralnevex.insurance.customer.DownloadAppEntity
import com.ralnevex.insurance.customer.DownAppData
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.FeedsEntity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.LotteryResultEntity
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.CourseItem
import com.ralnevex.insurance.customer.DialogSession
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.HealthFeedsManager
import com.ralnevex.insurance.customer.InterviewPanel
import com.ralnevex.insurance.customer.KeywordInfo
import com.ralnevex.insurance.customer.WebPageHandler
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LoginDataEntity
import com.ralnevex.insurance.customer.MessageEvent as ServiceEvent
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.OperateEntity
import com.ralnevex.insurance.customer.PanelInfoResult
import com.ralnevex.insurance.customer.ReferralGuideTask
import com.ralnevex.insurance.customer.PhoneDoctorRemindTask
import com.ralnevex.insurance.customer.SuperCardRemindTask
import com.ralnevex.insurance.customer.SearchResponse
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.TextItem2
import com.ralnevex.insurance.customer.RouteResultParser
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.TtsCallback
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UIInComingHelper
import com.ralnevex.insurance.customer.VoiceEntity
import com.ralnevex.insurance.customer.VoiceSdkMessenger
import com.ralnevex.insurance.customer.ViewTask as DialogTask
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.ActionResult
import com.ralnevex.insurance.customer.ArticleResultParser
import com.ralnevex.insurance.customer.BaseCommand
import com.ralnevex.insurance.customer.BusLine
import com.ralnevex.insurance.customer.BusLineQueryAction
import com.ralnevex.insurance.customer.CallRecordList
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.ContactsModel as ContactList
import com.ralnevex.insurance.customer.RecommendResultArgs
import com.ralnevex.insurance.customer.HotelSectionParser
import com.ralnevex.insurance.customer.NewsModel
import com.ralnevex.insurance.customer.PoiGroupList
import com.ralnevex.insurance.customer.PoiReferenceList
import com.ralnevex.insurance.customer.ProgrammeGroup
import com.ralnevex.insurance.customer.HealthServiceEntity as ServiceConfig
import com.customer.VipServiceStore
import com.evtelin.EventTracker
import com.util.DateFormatUtils
import android.app.Activity
import android.text.TextUtils
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.common.helper.MapHelper
import com.ralnevex.main.function.aicards.contact.ContactCardFragment
import com.ralnevex.main.function.aicards.downloadapp.service.DownloadAppService
import com.ralnevex.main.function.health.expertdoctor.activity.MyExpertListActivity
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgCategoryActivity
import com.ralnevex.main.function.health.phonedoctor.activity.PhoneDoctorOpenActivity
import com.ralnevex.main.function.main.activity.CardContainerActivityV2
import com.ralnevex.main.function.main.controller.task.GuoshouCallDialogTask
import com.ralnevex.main.function.main.controller.task.HelperGuideViewTask
import com.ralnevex.main.function.main.controller.task.VipExpireTask
import com.ralnevex.main.function.main.controller.task.TouchPanelDialogTask
import com.ralnevex.main.function.main.event.FeedsLoadEvent
import com.ralnevex.main.function.main.helper.HouActionHelper
import com.ralnevex.main.function.main.service.AwardService
import com.ralnevex.utils.security.SecurityUtil
import com.shared.GuoshouInfo as GuoshouCallData
import com.shared.TextEvent as ShowTextEvent
import com.google.gson.Gson
import com.ralnevex.insurance.customer.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.Random

/**
 * The data type is Void, so the base data path carries nothing. Because the view is nullable,
 * every view call goes through a safe call and is skipped once no view is attached.
 */
class HomePresenter(baseView: InterviewPanel) : BasePresenter<Void, InterviewPanel>(baseView) {
    companion object {}

    /**
     * Id of the speech turn whose results onSpeechResult accepts. It is set through
     * setPendingIdValue and cleared when a final result arrives, so later results with the same id
     * are ignored.
     */
    private var pendingId: Long? = null
    /**
     * Feed last shown by showPopup, which handlePopup acts on when tapped. A spoken reply
     * (handleCommand, speakReply) clears it, so a tap after a reply no longer opens the older
     * feed.
     */
    private var pendingPopup: FeedsEntity? = null
    /**
     * Guards loadHouActions. It stays true across the chained loadPopup request and is cleared by
     * loadPopup's callbacks, or by loadHouActions itself when the target matched or the request
     * failed with a target.
     */
    private var isLoading = false
    /**
     * Taken from the panelInfo last shown by loadPopup and sent back to queryPopPanel on the next
     * loadPopup started by loadHouActions.
     */
    private var timeStamp: Long = 0L
    /**
     * Blocks a second loadUserInfo request until one of the first request's callbacks clears it.
     */
    private var isLoadingUserInfo = false
    /**
     * Blocks a second loadVipInfo request. It is cleared on success and, through clearVipServices,
     * on every failure path.
     */
    private var isLoadingServices = false
    /**
     * Milliseconds of the last popup or spoken reply. onFeedsLoad waits until 10000 ms have passed
     * since then. handlePopup and feed action 2 reset it to 0 so that the next feed load is not
     * held back.
     */
    private var lastTime: Long = 0L
    /**
     * Id of the turn being answered. sendNlpQuery and the keyword path of onSpeechResult set it,
     * getCachedId reads it and hideLoading clears it.
     */
    private var cachedId: Long? = null
    /**
     * Set through setMainVisible. While it is false, onFeedsLoad only logs and shows nothing.
     */
    private var mainVisible = false
    /**
     * Flag used once, set when an order or text event is shown. consumeSkipRefresh reads and
     * clears it, so the next refreshMain does nothing.
     */
    private var skipRefresh = false
    /**
     * Set by onPopupEvent. While it is true, refreshMain does nothing and loadVipInfo clears the
     * options instead of loading. Only consumeSkipLoad sets it back to false.
     */
    private var skipNextLoad = false
    /**
     * Passed to setPopupMessage by onRefreshCountdown. Nothing in this class changes it from 4.
     */
    private var defaultTab = 4

    /**
     * Posts a load-none feed event, which reaches onFeedsLoad on the main thread and tries to show
     * the next feed. This same instance is used for removeCallbacks and as the lock in
     * onFeedsLoad, so it must not be replaced.
     */
    private val refreshTask = Runnable {
        EventBusHelper.post(FeedsLoadEvent.getFeedLoadNone())
    }

    init {
        // Registers only once. Registering a subscriber that is already registered makes
        // greenrobot EventBus throw.
        val bus = EventBus.getDefault()
        if (bus.isRegistered(this).not()) {
            bus.register(this)
        }
    }

    /**
     * Returns true only on the first call after onPopupEvent set the flag, and clears the flag.
     * Later calls return false until the next popup event.
     */
    fun consumeSkipLoad(): Boolean {
        if (skipNextLoad) {
            skipNextLoad = false
            return true
        }
        return false
    }

    /**
     * Opens PhoneDoctorOpenActivity for VIP service 2 unless its status is 2 and the network is
     * unavailable. For example, status 1 opens offline too, and status 2 opens only when online.
     * When service 2 is not stored, the method only dismisses the dialog. Opening needs a
     * LoadingView view with a host context.
     */
    fun checkPhoneDoctor() {
        view?.dismissDialog()
        val srv = VipServiceStore.getVipServiceById(2) ?: return
        if (srv.status == 2 && NetworkUtils.isAvailable(MainApplication.getApplication())) {
            (view as? LoadingView)?.hostContext?.let {
                PhoneDoctorOpenActivity.start(it)
            }
            return
        }
        if (srv.status != 2) {
            (view as? LoadingView)?.hostContext?.let {
                PhoneDoctorOpenActivity.start(it)
            }
        }
    }

    /**
     * Does nothing unless the view is a LoadingView with a host context.
     */
    fun dialPhone(phone: String) {
        (view as? LoadingView)?.hostContext?.let {
            ContextCompatHelper.callPhone(it, phone)
        }
    }

    /**
     * Stores the feed for handlePopup, shows it as a type 0 message and tracks an exposure every
     * time it is shown. It does not touch lastTime, which onFeedsLoad stamps before calling it.
     */
    fun showPopup(value: FeedsEntity) {
        pendingPopup = value
        // Types 10 and 4 prefer describe and fall back to title when describe is null or empty;
        // every other type shows title.
        val c = when (value.groupType) {
            10, 4 -> if (value.describe?.isEmpty() != false) value.title else value.describe
            else -> value.title
        }
        // Unlike replies, which pass false as the second flag and no fourth argument, a popup
        // passes true for both.
        view?.showMessage(0, true, c, true)
        HealthFeedsManager.trackBannerExposure(true, value)
    }

    /**
     * The base data callbacks stay empty because every load in this class uses its own
     * ApiCallback.
     */
    override fun onStart() {
    }

    override fun onDataLoaded(data: Void?) {
    }

    override fun onError(code: Int, msg: String?) {
    }

    /**
     * Unregisters before the base detach so that no more bus events arrive once the view is gone.
     */
    override fun onDetachView() {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(this)) {
            bus.unregister(this)
        }
        super.onDetachView()
    }

    fun showName(name: String) {
        view?.setTitle(name)
    }

    /**
     * Marks a download as status 4, posts it on the bus and saves it off the caller's thread. A
     * stored record changes only when its status is 3, 5, 6 or 7. Any other stored status leaves
     * it as it is and posts nothing. With no stored record, the given entity is marked and used
     * instead.
     */
    fun onEntityUpdated(entity: DownloadAppEntity) {
        val dbEntity = AnswerDatabase.getDownloadDb().findByPackageName(entity.packageName)
        if (dbEntity != null) {
            if (dbEntity.status == 3 || dbEntity.status == 5 || dbEntity.status == 6 || dbEntity.status == 7) {
                dbEntity.status = 4
                EventBusHelper.post(dbEntity)
                postEntity(dbEntity)
            }
        } else {
            entity.status = 4
            EventBusHelper.post(entity)
            postEntity(entity)
        }
    }

    /**
     * Runs on a TaskExecutor2 thread via postEntity. It updates the stored record, or inserts the
     * given one with a fresh createTime; the given entity is dispatched either way.
     */
    private fun saveDownloadEntity(entity: DownloadAppEntity) {
        // The lookup runs again on the worker thread, so the update is made to the row that is
        // stored at that moment.
        val dbEntity = AnswerDatabase.getDownloadDb().findByPackageName(entity.packageName)
        if (dbEntity != null) {
            dbEntity.status = 4
            AnswerDatabase.getDatabase().update(dbEntity)
        } else {
            entity.status = 4
            entity.createTime = System.currentTimeMillis()
            AnswerDatabase.getDatabase().insert(entity)
        }
        // The notification is built from the entity that was passed in, which onEntityUpdated
        // makes the stored record whenever one exists.
        DownloadAppService.showStatusNotification(entity)
    }

    fun showTextCard(desc: String, data: String) {
        view?.addCard(CardBundleFactory.createDescDataBundle(desc, data))
    }

    fun showText(displayText: String, data: String) {
        view?.addCard(CardBundleFactory.createWeatherBundle(displayText, data))
    }

    /**
     * Loads the operate items of the given type and passes them to setQuestions, with the
     * VipCardHolder item appended when there is one. The items' keyword infos become
     * HouActionHelper.hotList, and each activity id maps to its archiveType in bottomPanelFlags.
     * An empty reply, or a reply with no keywords, clears both. An error or an unsuccessful reply
     * changes nothing.
     */
    fun loadOperateItems(type: Int, targetId: Long? = null) {
        val listener: ApiCallback<ApiResponse<List<OperateEntity>>> =
            object : ApiCallback<ApiResponse<List<OperateEntity>>>() {
                override fun onSuccess(result: ApiResponse<List<OperateEntity>>?) {
                    if (result?.isSuccess == true) {
                        if (result.result.isNullOrEmpty()) {
                            // An empty reply still shows the VipCardHolder item alone when there
                            // is one, otherwise an empty list.
                            val list = ArrayList<OperateEntity>()
                            val filter = VipCardHolder.current()
                            if (filter != null) list.add(filter)
                            view?.setQuestions(list)
                            HouActionHelper.hotList.clear()
                            HouActionHelper.bottomPanelFlags.clear()
                        } else {
                            // The cast does not copy, so the extra item is appended to the reply's
                            // own list, which setQuestions then receives.
                            val list = result.result as MutableList<OperateEntity>
                            val filter = VipCardHolder.current()
                            if (filter != null) list.add(filter)

                            view?.setQuestions(list)
                            val keywords = ArrayList<KeywordInfo>()
                            for (item in list) {
                                if (item.keywordInfo != null) {
                                    keywords.add(item.keywordInfo)
                                    // The activity id is narrowed to Int for the key, and a later
                                    // item with the same id overwrites the earlier flag.
                                    HouActionHelper.bottomPanelFlags.put(
                                        item.keywordInfo.activityId.toInt(),
                                        item.archiveType
                                    )
                                }
                            }
                            if (keywords.isEmpty().not()) {
                                HouActionHelper.hotList = keywords
                                for (item in keywords) {
                                    // A null targetId never matches. Only the first matching
                                    // keyword starts its activity.
                                    if (targetId?.equals(item.activityId) == true) {
                                        view?.setStartTime(item.activityId)
                                        break
                                    }
                                }
                            } else {
                                HouActionHelper.hotList.clear()
                                HouActionHelper.bottomPanelFlags.clear()
                            }
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {}
            }
        FeedbackApi.queryOperateInit(type, listener)
    }

    fun showUrl(url: String) {
        view?.openUrl(url)
    }

    fun showOptions(
        i: Int, desc: String, options: ArrayList<String>, callback: BaseCommand.Description?
    ) {
        view?.addCard(CardBundleFactory.createSelectionBundle(i, desc, options, callback))
    }

    /**
     * Shows and speaks a dialog reply. The message type is 2 for an error code, 3 for any other
     * code that is not normal, and 0 otherwise. Only when there is text to show does it clear the
     * popup, stamp lastTime and attach a TTS callback that reschedules the feed refresh. firstText
     * is spoken either way, with no callback when nothing was shown.
     */
    fun handleCommand(commData: DialogSession) {
        // Without a reply text, the last non-empty message of the reply's parts is shown instead
        val content =
            if (commData.message.isNullOrEmpty()) commData.items
                ?.map { it.message }?.lastOrNull { !it.isNullOrEmpty() } else commData.message
        var callback: TtsCallback? = null
        if (!content.isNullOrEmpty()) {
            val type = when {
                ReplyCodeUtils.isError(commData.itemCode) -> 2
                !ReplyCodeUtils.isNormal(commData.itemCode) -> 3
                else -> 0
            }
            pendingPopup = null
            // Stamping lastTime makes onFeedsLoad hold back feeds for ten seconds after this
            // reply.
            lastTime = DateFormatUtils.currentMillis()
            // The pending feed refresh is cancelled while speaking. scheduleRefresh starts it
            // again when TTS stops, succeeds or fails, so feeds resume ten seconds after the
            // speech ends.
            MainApplication.getHandler().removeCallbacks(refreshTask)
            view?.showMessage(type, false, content)
            callback = object : TtsCallback {
                override fun onStart() {}
                override fun onStop() {
                    scheduleRefresh()
                }

                override fun onSuccess() {
                    scheduleRefresh()
                }

                override fun onError() {
                    scheduleRefresh()
                }
            }
        }
        TtsManager.speakOnce(
            MainApplication.getApplication(), commData.firstText, callback = callback
        )
    }

    fun showEntityCard(desc: String, list: ArrayList<BusLine.Entry>) {
        view?.addCard(CardBundleFactory.createCardListBundle(desc, list))
    }

    fun showCourseCard(desc: String, list: ArrayList<HotelSectionParser.Section>) {
        view?.addCard(CardBundleFactory.createHotelListBundle(desc, list))
    }

    fun showRecommendCard(desc: String, list: ArrayList<ProgrammeGroup.Item>) {
        view?.addCard(CardBundleFactory.createItemListBundle(desc, list))
    }

    /**
     * Tries an installed map app first and adds a navigation card only when that call reports
     * false. With no host context, opened is null and nothing at all happens. A null fromName is
     * sent to the map app as an empty string but passed to the card as null.
     */
    fun navigateToPlace(
        fromLatitude: Double,
        fromLongitude: Double,
        fromName: String?,
        toLatitude: Double,
        toLongitude: Double,
        toName: String,
        routeMode: Int,
        routeType: String
    ) {
        val ctx = (view as? LoadingView)?.hostContext
        val opened = ctx?.let {
            MapHelper.navigateIfMapInstalled(
                it, fromLatitude, fromLongitude, fromName ?: "", toLatitude, toLongitude, toName, routeMode
            )
        }
        // The comparison is with false rather than !opened so that the null case adds no card.
        if (opened == false) {
            view?.addCard(
                CardBundleFactory.createNavBundle(
                    fromLatitude, fromLongitude, fromName, toLatitude, toLongitude, toName, routeMode, routeType
                )
            )
        }
    }

    /**
     * The write runs on TaskExecutor2 so that the database access stays off the caller's thread.
     * onEntityUpdated has already posted the bus event before handing the entity here.
     */
    fun postEntity(entity: DownloadAppEntity) {
        TaskExecutor2.getInstance().execute {
            saveDownloadEntity(entity)
        }
    }

    fun showCategoryCard(name: String, id: Long, categoryName: String) {
        view?.addCard(CardBundleFactory.createMaintenanceBundle(name, id, categoryName))
    }

    fun showBills() {
        view?.addCard(CardBundleFactory.createHealthServiceBundle())
    }

    fun showNavigation(
        latitude: Double, longitude: Double, toName: String, poiSnippet: String, displayText: String
    ) {
        view?.addCard(CardBundleFactory.createMapCardBundle(latitude, longitude, toName, poiSnippet, displayText))
    }

    /**
     * Also clears the re-entry flag, so the failure paths of loadVipInfo use it to let the next
     * load run.
     */
    fun clearVipServices() {
        isLoadingServices = false
        view?.setOptions(emptyList())
    }

    /**
     * Acts on the feed shown last by showPopup. Offline, only group types 2 and 14 continue. For a
     * user whose status is not 1, only type 22 continues. Types 23 to 31 keep the popup pending
     * after the click, and every other type clears it and asks for the next feed at once. The
     * click goes to HealthFeedsManager, and every type except 21 is stored through setPopup.
     */
    fun handlePopup(activity: Activity?) {
        val popup = pendingPopup ?: return
        if (activity == null) return
        if (!NetworkUtils.isConnected(activity) && (popup.groupType != 2 && popup.groupType != 14)) {
            ToastUtil.showNetworkError()
            return
        }
        if (AccountSession.currentUser.status != 1 && popup.groupType != 22) {
            ToastUtil.showRes(R.string.br_app_no_activate_toast_tip)
            return
        }
        // Resetting lastTime lets the feed load posted below show the next feed without the
        // ten-second wait.
        lastTime = 0L
        when (popup.groupType) {
            23, 24, 25, 26, 27, 28, 29, 31, 30 -> {}
            else -> {
                pendingPopup = null
                EventBusHelper.post(FeedsLoadEvent.getFeedLoadNone())
            }
        }
        HealthFeedsManager.onFeedClick(this, activity, popup)
        if (popup.groupType != 21) AnswerDatabase.getInstance().setPopup(popup)
    }

    fun showCalendarDialog(desc: String, data: NewsModel.Item) {
        view?.addCard(CardBundleFactory.createNewsBundle(desc, data))
    }

    /**
     * Defaults to true. refreshMain calls it with no argument just before refreshHome.
     */
    fun setLoadingState(bo: Boolean = true) {
        view?.setRefreshing(bo)
    }

    /**
     * Asks for the answer to a keyword hit by content and activity code, and hides the loading
     * state on every outcome, offline included. Result types 1 and 3 are handled the same way: the
     * result url opens with awrid set to the award id, and the pending voice data is sent with
     * flag 0. Type 2 dismisses the dialog and shows the result's panel. Other types only hide
     * loading.
     */
    fun loadDetail(content: String?, activityCode: Long?) {
        val app = MainApplication.getApplication()
        when (NetworkUtils.isConnected(app)) {
            true -> {
                val listener: ApiCallback<ApiResponse<LotteryResultEntity>> =
                    object : ApiCallback<ApiResponse<LotteryResultEntity>>() {
                        override fun onSuccess(resp: ApiResponse<LotteryResultEntity>?) {
                            hideLoading()
                            if (resp != null && resp.isSuccess && resp.result != null) {
                                val entity = resp.result
                                val type = entity?.type
                                if (type == 1) {
                                    // The voice data is sent only when both the activity code and
                                    // the award id are present. The url may be missing, and then
                                    // no page opens but the data is still sent.
                                    if (activityCode != null && entity.award?.id != null) {
                                        entity.url?.let {
                                            view?.showWebPage(
                                                it.appendQuery("awrid=" + entity.award?.id), true
                                            )
                                            view?.dismissDialog()
                                        }
                                        HouActionHelper.sendPendingVoiceData(activityCode, entity.award!!.id, 0)
                                    }
                                } else if (type == 3) {
                                    if (activityCode != null && entity.award?.id != null) {
                                        entity.url?.let {
                                            view?.showWebPage(
                                                it.appendQuery("awrid=" + entity.award?.id), true
                                            )
                                            view?.dismissDialog()
                                        }
                                        HouActionHelper.sendPendingVoiceData(activityCode, entity.award!!.id, 0)
                                    }
                                } else if (type == 2) {
                                    view?.dismissDialog()
                                    entity.panelInfo?.let { view?.showHouPanelView(it, true, true) }
                                }
                            }
                        }

                        override fun onError(code: Int, msg: String?) {
                            hideLoading()
                        }
                    }
                FeedbackApi.queryAnswersByTag(content, activityCode, listener)
            }

            else -> {
                hideLoading()
            }
        }
    }

    /**
     * The site-activity counterpart of loadDetail. A successful answer opens its url, with the
     * second flag true when the answer type is 0, sends the award id with flag 1, and updates the
     * keyword cache for type 1. A failed reply or an error shows the message and also updates the
     * keyword cache.
     */
    fun loadHouAnswer(content: String?, activityId: Long) {
        val app = MainApplication.getApplication()
        when (NetworkUtils.isConnected(app)) {
            true -> {
                val listener: ApiCallback<ApiResponse<HouAnswer>> =
                    object : ApiCallback<ApiResponse<HouAnswer>>() {
                        override fun onSuccess(resp: ApiResponse<HouAnswer>?) {
                            hideLoading()
                            if (resp != null && resp.isSuccess && resp.result != null) {
                                val answer = resp.result
                                if (answer != null) {
                                    val panel = view
                                    if (panel != null) {
                                        // A null url returns before the award and cache steps, so
                                        // those steps run only when there is a url or when no view
                                        // is attached.
                                        val url = answer.url ?: return
                                        panel.showWebPage(url, answer.type == 0)
                                    }
                                    answer.awardId?.let {
                                        HouActionHelper.sendPendingVoiceData(activityId, it.toLong(), 1)
                                    }
                                    if (answer.type == 1) {
                                        HouActionHelper.updateKeywordCache(activityId)
                                    }
                                }
                            } else {
                                ToastUtil.show(resp?.message)
                                HouActionHelper.updateKeywordCache(activityId)
                            }
                        }

                        override fun onError(code: Int, msg: String?) {
                            ToastUtil.show(msg)
                            hideLoading()
                            HouActionHelper.updateKeywordCache(activityId)
                        }
                    }
                FeedbackApi.queryHouAnswer(content, activityId, listener)
            }

            else -> {
                hideLoading()
            }
        }
    }

    fun showNoData() {
        view?.addCard(CardBundleFactory.createTypeBundle(44))
    }

    fun showSelectCard(
        desc: String, callback: BaseCommand.Description?, list: ArrayList<CallRecordList.DescriptionItem>
    ) {
        view?.addCard(CardBundleFactory.createDescriptionListBundle(desc, callback, list))
    }

    fun showPlaceholder() {
        view?.showEmpty()
    }

    /**
     * Hands the text to the voice SDK as message 10023. The analytics event reports input type 0
     * as voice and any other value as manual. It records the turn as cachedId and switches the
     * view to its loading state, and hideLoading later undoes both.
     */
    fun sendNlpQuery(actId: Long, message: String, inputType: Int) {
        EventTracker.trackCode(100069)
        cachedId = actId
        view?.setLoading(true)
        view?.hideLoading()
        VoiceSdkMessenger.sendMessage(10023, inputType, 0, null, message)
        AnalyticsTracker.trackEvent(
            "NLPInput", mapOf(
                "input_type" to if (inputType == 0) "语音输入" else "手动输入",
                "interaction_module" to "AI健康"
            )
        )
    }

    /**
     * Accepts results only for pendingId and passes each one to recordAnswer. A final, non-empty
     * result clears pendingId and is routed. With no keyword list it goes to NLP. Otherwise the
     * first keyword entry whose keywordList contains the text is answered by loadHouAnswer for a
     * site activity or by loadDetail, and text with no match goes to NLP. A final empty result
     * only clears pendingId.
     */
    fun onSpeechResult(id: Long, content: String, isFinal: Boolean, inputType: Int) {
        val current = pendingId
        if (current != null && current == id) {
            view?.recordAnswer(id, content, isFinal)
            if (isFinal) {
                pendingId = null
                if (content.length > 0) {
                    if (HouActionHelper.isKeywordListEmpty()) {
                        sendNlpQuery(id, content, inputType)
                    } else {
                        if (HouActionHelper.getAllKeywords().isNotEmpty()) {
                            // A keyword hit is answered locally, everything else goes to NLP
                            var matched = false
                            for (keyword in HouActionHelper.getAllKeywords()) {
                                val keywords = keyword.keywordList
                                if (keywords != null && keywords.contains(content)) {
                                    // A match found while offline still counts as matched, so it
                                    // sends nothing at all, not even to NLP.
                                    if (NetworkUtils.isAvailable(MainApplication.getApplication())) {
                                        cachedId = id
                                        view?.setLoading(true)
                                        view?.hideLoading()
                                        if (keyword.isSiteActivity) {
                                            loadHouAnswer(content, keyword.activityId)
                                        } else {
                                            loadDetail(content, keyword.activityId)
                                        }
                                    }
                                    matched = true
                                }
                                if (matched) {
                                    break
                                }
                            }
                            if (!matched) {
                                sendNlpQuery(id, content, inputType)
                            }
                            return
                        }
                        // Reached when the keyword list is reported non-empty but getAllKeywords
                        // returns nothing, and then the text goes to NLP as usual.
                        sendNlpQuery(id, content, inputType)
                    }
                }
            }
        }
    }

    fun showVipCard(data: RecommendResultArgs.ReplaceInfo) {
        view?.addCard(CardBundleFactory.createParcelBundle(data))
    }

    /**
     * Shows the tip of VIP service 3. When that service is not stored, or no view is attached,
     * nothing happens.
     */
    fun showVipServiceTip() {
        val service = VipServiceStore.getVipServiceById(3)
        val panel = view
        if (panel != null && service != null) {
            service.data.tip.let { panel.showVipTip(it) }
        }
    }

    /**
     * Unlike the factory cards, this bundle is built by ContactCardFragment, and f is set to 42 on
     * it here before addCard.
     */
    fun showContactCard(contactData: ContactList.Contact, displayText: String) {
        val panel = view
        if (panel != null) {
            val bundle = ContactCardFragment.createArguments(contactData, displayText)
            bundle.putInt("f", 42)
            panel.addCard(bundle)
        }
    }

    fun showPayCard(desc: String, contentTitle: String, data: BusLineQueryAction.BusLineInfo) {
        view?.addCard(CardBundleFactory.createTitledDataBundle(desc, contentTitle, data))
    }

    /**
     * Builds suggestion items from the configured health and life service lists. Without VIP
     * service 2, the first service whose text is the phone doctor entry is dropped. Each round
     * removes a random service and, if it has questions, splits them on commas and takes one at
     * random, so no service gives two items. Ids run 1 to 4, so three services with questions give
     * ids 1, 2 and 3. When no service yields a question, the fixed list of four is returned.
     */
    fun getRecommendQuestions(): List<SuggestItem> {
        val list = ArrayList<ServiceConfig>()
        val healthList = ConfigHelper.healthServiceList
        if (healthList != null) {
            list.addAll(healthList)
        }
        val commonList = ConfigHelper.shenghuoServiceList
        if (commonList != null) {
            list.addAll(commonList)
        }
        if (VipServiceStore.getVipServiceById(2) == null) {
            for (item in list) {
                if (item.text == "电话医生") {
                    // break comes straight after the removal, so the loop's iterator is never
                    // advanced over the changed list.
                    list.remove(item)
                    break
                }
            }
        }
        // Picks up to four random questions, one from each randomly chosen service
        val result = ArrayList<SuggestItem>()
        var id = 1L
        while (result.size < 4 && list.size > 0) {
            // removeAt takes the service out of the pool, which makes the loop end once the pool
            // is empty even when fewer than four questions were found.
            val item = list.removeAt(Random().nextInt(list.size))
            val questions = item.questions
            if (questions != null) {
                // split always returns at least one part, so any non-null questions string adds an
                // item.
                val parts = questions.split(",")
                if (parts.isNotEmpty()) {
                    val index = Random().nextInt(parts.size)
                    result.add(SuggestItem(id, parts[index], 0))
                    id += 1L
                }
            }
        }
        if (result.isNotEmpty()) {
            return result
        }
        return listOf(
            SuggestItem(1L, "慢性胃炎的治疗", 0),
            SuggestItem(2L, "健康新闻", 0),
            SuggestItem(3L, "附近有什么好吃的", 0),
            SuggestItem(4L, "今天的天气", 0)
        )
    }

    /**
     * Same flow as handleCommand but with the type and texts given directly, so the shown content
     * and the spoken ttsText may differ. The callback always reschedules the feed refresh.
     */
    fun speakReply(type: Int, content: String, ttsText: String?) {
        pendingPopup = null
        lastTime = DateFormatUtils.currentMillis()
        view?.showMessage(type, false, content)
        MainApplication.getHandler().removeCallbacks(refreshTask)
        TtsManager.speakOnce(MainApplication.getApplication(), ttsText, callback = object : TtsCallback {
            override fun onStart() {}
            override fun onStop() {
                scheduleRefresh()
            }

            override fun onSuccess() {
                scheduleRefresh()
            }

            override fun onError() {
                scheduleRefresh()
            }
        })
    }

    fun showGuideEntity(entity: GuideData.Info) {
        view?.dismissDialog()
        view?.showGuideEntity(entity)
    }

    /**
     * Skill messages from the bus go to UIInComingHelper together with this presenter, whose show
     * and open methods the skills use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardEvent(event: ServiceEvent) {
        UIInComingHelper.handleEvent(event, this)
    }

    fun showEntity(data: SearchResponse.SearchData) {
        view?.showResultState(data)
    }

    fun showListCard(desc: String, list: ArrayList<PoiReferenceList.PoiReference>) {
        view?.addCard(CardBundleFactory.createPoiReferenceBundle(desc, list))
    }

    /**
     * A result without a uri shows the empty state instead of a card.
     */
    fun showScheduleCard(data: ActionResult) {
        if (!data.uri.isNullOrEmpty()) {
            view?.addCard(CardBundleFactory.createDataBundle(data))
        } else {
            view?.showEmpty()
        }
    }

    /**
     * Starts an app download or asks to confirm one. A stored record for the package is reused as
     * it is. Otherwise a new entity is built from downAppData, and when the package name is
     * present and not the text NULL, it gets an md5 file name, a parsed size and zeroed progress.
     * On Wi-Fi, or when the sp_download_app_4g setting is on, the download service starts with the
     * entity as JSON. Otherwise a confirm dialog is shown, but only when canDownload allows it.
     */
    fun startDownload(downAppData: DownAppData) {
        var entity = AnswerDatabase.getDownloadDb().findByPackageName(downAppData.packageName)
        if (entity == null) {
            entity = DownloadAppEntity()
            entity.packageName = downAppData.packageName
            entity.appName = downAppData.appName
            entity.appIcon = downAppData.iconUrl
            entity.downloadUrl = downAppData.downloadUrl
            entity.appSize = downAppData.appSize
            entity.versionName = downAppData.versionName
            entity.callback = downAppData.callback
            entity.installCallback = downAppData.installCallback
            entity.versionCode = downAppData.versionCode
            if (!TextUtils.isEmpty(downAppData.packageName)) {
                // uppercase makes the check ignore case, so null and Null are both refused.
                if (!TextUtils.equals(entity.packageName.uppercase(Locale.getDefault()), "NULL")) {
                    entity.fileName = SecurityUtil.md5Tohex(entity.packageName)
                    entity.size = FileSizeParser.parseSize(downAppData.appSize).toLong()
                    entity.status = 0
                    entity.dlsize = 0L
                    entity.progress = 0L
                }
            }
        }
        if (!TextUtils.isEmpty(entity.packageName)) {
            if (!TextUtils.equals(entity.packageName.uppercase(Locale.getDefault()), "NULL")) {
                val app = MainApplication.getApplication()
                // The canDownload check is made only on this confirm path. The Wi-Fi path starts
                // the service without it.
                if (!NetworkUtils.isWifi(app) && !SpUtils.getInstance().getBoolean("sp_download_app_4g", false)) {
                    if (canDownload(entity)) {
                        view?.showDownloadConfirm(entity)
                    }
                } else {
                    DownloadAppService.startDownloadService(app, Gson().toJson(entity))
                }
            }
        }
    }

    /**
     * Returns false when no new download is needed. That is the case for status 8 with the app
     * installed at the same versionName, or for status 1 with the apk file still present and
     * readable as a package. Any other stored status, or no record at all, returns true.
     */
    fun canDownload(entity: DownloadAppEntity): Boolean {
        val dbEntity = AnswerDatabase.getDownloadDb().findByPackageName(entity.packageName)
        if (dbEntity != null) {
            val status = dbEntity.status
            if (status == null || status != 1) {
                // Already installed with the same version
                if (status == 8 && ApkUtils.isInstalled(MainApplication.getApplication(), dbEntity.packageName)
                    && dbEntity.versionName == entity.versionName
                ) {
                    return false
                }
            } else {
                // Already downloaded and the apk is still valid
                val file = File(AppDirs.apksDir, dbEntity.fileName + ".apk")
                if (file.exists() && ApkUtils.getApkPackageInfo(MainApplication.getApplication(), file.absolutePath) != null) {
                    return false
                }
            }
        }
        return true
    }

    fun showOrderCard(data: ArticleResultParser.ResultBundle) {
        view?.addCard(CardBundleFactory.createHealthBaikeBundle(data))
    }

    /**
     * Re-entry is blocked by isLoadingUserInfo, which both callbacks clear before touching the
     * view. Result type 1 turns auto play on, and any other type turns it off. When isAppActive is
     * false, only the network error toast is shown and no request is made.
     */
    fun loadUserInfo() {
        if (isLoadingUserInfo) return
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getAppContext())) {
            isLoadingUserInfo = true
            view?.showLoading()
            val listener: ApiCallback<ApiResponse<UserDataResponse>> =
                object : ApiCallback<ApiResponse<UserDataResponse>>() {
                    override fun onSuccess(resp: ApiResponse<UserDataResponse>?) {
                        isLoadingUserInfo = false
                        view?.dismissLoading()
                        if (resp != null && resp.isSuccess && resp.result != null) {
                            val hasTicket = resp.result?.type == 1
                            view?.setAutoPlay(hasTicket)
                        } else {
                            ToastUtil2.show(context, resp?.message)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        isLoadingUserInfo = false
                        view?.dismissLoading()
                        // An error without a message falls back to the generic network error
                        // toast.
                        if (msg.isNullOrEmpty()) ToastUtil.showNetworkError() else ToastUtil2.show(
                            context, msg
                        )
                    }
                }
            FeedbackApi.queryAccountInfo(listener)
        } else {
            ToastUtil.showNetworkError()
        }
    }

    fun showChoiceCard(i: Int, desc: String, options: ArrayList<String>) {
        view?.addCard(CardBundleFactory.createDownloadBundle(i, desc, options))
    }

    fun showPoemCard(poem_title: String, poem_author: String, poem_content: String) {
        view?.addCard(CardBundleFactory.createPoemBundle(poem_title, poem_author, poem_content))
    }

    fun clearSkipRefresh() {
        skipRefresh = false
    }

    fun showStringListCard(desc: String, list: String) {
        view?.addCard(CardBundleFactory.createTextBundle(desc, list))
    }

    fun showDataCard(data: String?) {
        view?.addCard(CardBundleFactory.createSolarTermBundle(data))
    }

    fun showTranslation(original: String, translation: String) {
        view?.addCard(CardBundleFactory.createTranslateBundle(original, translation))
    }

    fun showTipList(desc: String, list: ArrayList<RouteResultParser.Segment>) {
        view?.addCard(CardBundleFactory.createRouteListBundle(desc, list))
    }

    fun showTipCard(desc: String, list: ArrayList<PoiGroupList.PoiGroup>) {
        view?.addCard(CardBundleFactory.createPoiListBundle(desc, list))
    }

    fun showRecipeCard(desc: String, cooking: String, name: String) {
        view?.addCard(CardBundleFactory.createCookingBundle(desc, cooking, name))
    }

    fun showContentCard(content: String, id: String) {
        view?.addCard(CardBundleFactory.createJokeBundle(content, id))
    }

    fun showWelcome() {
        view?.showWelcome()
    }

    /**
     * Returns true once after an order or text event and clears the flag, so refreshMain skips
     * exactly one refresh.
     */
    fun consumeSkipRefresh(): Boolean {
        if (skipRefresh) {
            skipRefresh = false
            return true
        }
        return false
    }

    /**
     * Removing first keeps at most one refresh pending, so a second call restarts the ten-second
     * delay instead of adding another run.
     */
    fun scheduleRefresh() {
        val handler = MainApplication.getHandler()
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, 10000L)
    }

    fun showDefaultCards(type: Int) {
        view?.addCard(CardBundleFactory.createTypeBundle(type))
    }

    /**
     * Also clears cachedId, which ends the turn that sendNlpQuery or a keyword hit started.
     */
    fun hideLoading() {
        cachedId = null
        view?.setLoading(false)
        view?.hideLoading()
    }

    fun showFeedbackCard(text: String) {
        view?.addCard(CardBundleFactory.createBaikeBundle(text))
    }

    fun hideHistory() {
        view?.hideReadHistory()
    }

    /**
     * An unsuccessful reply goes through onError, so the view gets setSwitchStatus with no
     * argument. A successful reply whose value is null calls neither.
     */
    fun loadSwitchStatus() {
        FeedbackApi.queryHotCheck(object : ApiCallback<ApiResponse<SwitchResult>>() {
            override fun onSuccess(resp: ApiResponse<SwitchResult>?) {
                if (resp?.isSuccess == true && resp.result != null) {
                    resp.result?.value?.let { value -> view?.setSwitchStatus(value) }
                } else {
                    onError(0, "")
                }
            }

            override fun onError(code: Int, msg: String?) {
                view?.setSwitchStatus()
            }
        })
    }

    /**
     * Shows and speaks the order text and sets skipRefresh so that the next refreshMain is
     * skipped. Unlike speakReply, it neither stamps lastTime nor cancels the pending refresh
     * before speaking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderEvent(event: OrderEvent) {
        skipRefresh = true
        view?.showMessage(0, false, event.text, false)
        val callback: TtsCallback = object : TtsCallback {
            override fun onStart() {}
            override fun onStop() {
                scheduleRefresh()
            }

            override fun onSuccess() {
                scheduleRefresh()
            }

            override fun onError() {
                scheduleRefresh()
            }
        }
        TtsManager.speakOnce(
            MainApplication.getApplication(), event.text, callback = callback
        )
    }

    fun onActive() {
        view?.onActive()
    }

    fun showFeedback() {
        view?.showFeedback()
    }

    fun loadFeedback() {
        view?.loadFeedback()
    }

    /**
     * The feed loop, reached through refreshTask and through posted FeedsLoadEvents. Action 2
     * empties the feed queues and resets lastTime. When the main page is visible and a view is
     * attached, a feed shown less than 10000 ms ago defers by rescheduling. Otherwise the next
     * feed is shown. For example, with lastTime 50000, 56000 gives 6000 and waits, while 61000
     * shows the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedsLoad(event: FeedsLoadEvent) {
        synchronized(refreshTask) {
            if (event.action == 2) {
                HealthFeedsManager.clearAllQueues()
                lastTime = 0L
            }
            if (mainVisible && view != null) {
                ToastUtil.debug("onMainPopShow():执行加载")
                val now = DateFormatUtils.currentMillis()
                val last = lastTime
                // A popup was shown less than ten seconds ago: try again later
                if (now >= last && now - last < 10000L) {
                    scheduleRefresh()
                } else {
                    lastTime = now
                    // lastTime is stamped before the queue is read, so an empty queue also starts
                    // a quiet period, with no further refresh posted.
                    val feedsEntity = HealthFeedsManager.nextHomeFeed() ?: return
                    showPopup(feedsEntity)
                    // Keeps the loop going: ten seconds later refreshTask asks for the following
                    // feed.
                    MainApplication.getHandler().postDelayed(refreshTask, 10000L)
                }
                return
            }
            ToastUtil.debug("onMainPopShow():主页面不可见 或 mvpview == null " + mainVisible)
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered. It is removed at once so
     * that it is handled a single time. For an active user it sets skipNextLoad and either starts
     * the known keyword directly or loads the hou actions and operate items with that id as the
     * target. Both loads call setStartTime on a match.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPopupEvent(event: PopupEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        if (AccountSession.currentUser.status == 1) {
            skipNextLoad = true
            if (HouActionHelper.containsKeyword(event.actId)) {
                view?.setStartTime(event.actId)
            } else {
                loadHouActions(event.actId)
                loadOperateItems(2, event.actId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: PlanEvent) {
        // Clears the PhonePicker state before the panel refreshes.
        PhonePicker.clear()
        view?.refreshPanel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTextEvent(event: ShowTextEvent) {
        // Sets skipRefresh as onOrderEvent does, so the next refreshMain does nothing.
        skipRefresh = true
        view?.showReplyText(event.text)
    }

    /**
     * A question tapped on a card of another screen, which closes after posting it
     * (CardContainerActivity.onQuestionAsked and the cards): the home asks it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardQuestionEvent(event: TextItem2) {
        view?.showReplyText(event.text)
    }

    /**
     * Loads the top actions. Each keyword info goes to recentList, and each activity id maps to
     * its type in topPanelFlags, with 1 when the type is null. The bottom actions go to the view.
     * When targetId matches a keyword's activity id, setStartTime is called and the chain ends.
     * Otherwise loadPopup follows with the stored timeStamp and clears isLoading when it finishes.
     * Offline nothing happens.
     */
    fun loadHouActions(targetId: Long? = null) {
        if (isLoading) return
        val app = MainApplication.getApplication()
        if (NetworkUtils.isConnected(app)) {
            isLoading = true
            FeedbackApi.queryHouActions(object : ApiCallback<ApiResponse<HouActionResult>>() {
                override fun onSuccess(result: ApiResponse<HouActionResult>?) {
                    if (result != null && result.isSuccess && result.result != null) {
                        val actions = result.result?.actions
                        HouActionHelper.recentList.clear()
                        HouActionHelper.topPanelFlags.clear()
                        var matched = false
                        if (actions != null) {
                            for (item in actions) {
                                item.keywordInfo?.let { HouActionHelper.recentList.add(it) }
                                item.activityId?.let {
                                    HouActionHelper.topPanelFlags.put(it.toInt(), item.type ?: 1)
                                }
                                // The equality is null-safe. With a null target it holds only for
                                // an item without keyword info, and then the let below does
                                // nothing.
                                if (targetId == item.keywordInfo?.activityId) {
                                    item.keywordInfo?.let {
                                        view?.setStartTime(it.activityId)
                                        matched = true
                                    }
                                }
                            }
                        }
                        view?.showBottomActions(result.result?.bottomActions)
                        if (!matched) {
                            loadPopup(timeStamp)
                        } else {
                            isLoading = false
                        }
                    } else {
                        // A successful reply without a result still clears the old lists, while a
                        // failed reply keeps them. Both go on to loadPopup.
                        if (result != null && result.isSuccess) {
                            HouActionHelper.recentList.clear()
                            HouActionHelper.topPanelFlags.clear()
                        }
                        loadPopup(timeStamp)
                        view?.showBottomActions(null)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // Without a target, loadPopup takes over and clears the flag. With a target,
                    // the popup is skipped and the flag is cleared here.
                    if (targetId == null) {
                        loadPopup(timeStamp)
                    } else {
                        isLoading = false
                    }
                }
            })
        }
    }

    /**
     * Sends the given time stamp to queryPopPanel. A touch panel in the reply is queued as a
     * dialog task; otherwise the panel info is shown and its timeStamp stored for the next
     * request. isLoading is cleared on every path, offline included, which ends the loadHouActions
     * chain.
     */
    fun loadPopup(targetId: Long) {
        val app = MainApplication.getApplication()
        when (NetworkUtils.isConnected(app)) {
            true -> {
                val listener: ApiCallback<ApiResponse<PanelInfoResult>> =
                    object : ApiCallback<ApiResponse<PanelInfoResult>>() {
                        override fun onSuccess(result: ApiResponse<PanelInfoResult>?) {
                            if (result != null && result.isSuccess && result.result != null) {
                                if (result.result?.touchPanelEntity == null) {
                                    result.result?.panelInfo?.let {
                                        timeStamp = it.timeStamp
                                        view?.showHouPanelView(it, true)
                                    }
                                } else {
                                    result.result?.touchPanelEntity?.let {
                                        view?.addTasks(arrayOf<DialogTask>(TouchPanelDialogTask(it)))
                                    }
                                }
                            }
                            isLoading = false
                        }

                        override fun onError(code: Int, msg: String?) {
                            isLoading = false
                        }
                    }
                FeedbackApi.queryPopPanel(targetId, listener)
            }

            else -> {
                isLoading = false
            }
        }
    }

    fun showOperateList() {
        EventTracker.trackEventMap(100119, mapOf("source" to "0"))
        showDefaultCards(32)
    }

    /**
     * Offline, the course card is shown if a cached courselist exists, and otherwise the network
     * error toast. Online, each user course takes practiceCount from the active data with the same
     * courseId and infoUrl from the static data. The merged list is saved under courselist before
     * the card is added, so the offline path can show the card later.
     */
    fun loadCourse(courseName: String = "") {
        val app = MainApplication.getApplication()
        when (NetworkUtils.isConnected(app)) {
            false -> {
                val course = SpUtils.getInstance().getString("courselist", "")
                if (course.isNullOrEmpty()) {
                    ToastUtil.showNetworkError()
                } else {
                    view?.addCard(CardBundleFactory.createCourseBundle(courseName))
                }
            }

            else -> {
                val listener: ApiCallback<ApiResponse<CourseItem>> =
                    object : ApiCallback<ApiResponse<CourseItem>>() {
                        override fun onSuccess(resp: ApiResponse<CourseItem>?) {
                            if (resp?.isSuccess == true && resp.result != null) {
                                val entity = resp.result as CourseItem
                                val courseList = entity.courseUserDatas
                                if (courseList != null && courseList.size > 0) {
                                    val courseActiveDatas = entity.courseActiveDatas
                                    if (courseActiveDatas != null && courseActiveDatas.size > 0) {
                                        for (i in 0 until courseList.size) {
                                            for (data in courseActiveDatas) {
                                                if (data.courseId == courseList[i].courseId) {
                                                    courseList[i].practiceCount = data.count
                                                    // This tests the course's own count, not the
                                                    // practiceCount just set. For example, count 0 with
                                                    // an active count of 3 gives practiceCount 3 and
                                                    // needBuy true.
                                                    if (courseList[i].count == 0) {
                                                        courseList[i].needBuy = true
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    val courseStaticDatas = entity.courseStaticDatas
                                    if (courseStaticDatas != null && courseStaticDatas.size > 0) {
                                        for (i in 0 until courseList.size) {
                                            for (data in courseStaticDatas) {
                                                if (data.courseId == courseList[i].courseId) {
                                                    courseList[i].infoUrl = data.infoUrl
                                                    // Any course that has static data is marked needBuy,
                                                    // whatever its count.
                                                    courseList[i].needBuy = true
                                                }
                                            }
                                        }
                                    }
                                    // The raw lists are dropped from the entity after merging, and
                                    // only the mapped course list is stored.
                                    entity.userCourseDatas = null
                                    entity.courseActiveDatas = null
                                    entity.courseStaticDatas = null
                                    SpUtils.getInstance().putString("courselist", Gson().toJson(courseList.map { it.toCourse() }))
                                    view?.addCard(CardBundleFactory.createCourseBundle(courseName))
                                    return
                                }
                            }
                            // A success with no user courses is treated like a network failure.
                            ToastUtil.showNetworkError()
                        }

                        override fun onError(code: Int, msg: String?) {
                            // Code 200 in onError carries a message that is shown as it is. Any
                            // other code shows the generic network error.
                            if (code == 200) {
                                ToastUtil.showText(msg)
                            } else {
                                ToastUtil.showNetworkError()
                            }
                        }
                    }
                FeedbackApi.queryCoursesList(listener)
            }
        }
    }

    /**
     * Reads the unread state from the database on the main thread and passes it to the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadEvent(event: UnreadEvent) {
        val hasUnread = AnswerDatabase.getDatabase().hasUnReadMessage()
        if (hasUnread) {
            view?.setMessageUnread(true)
        } else {
            view?.setMessageUnread(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCountdown(event: CountdownEvent) {
        view?.setPopupMessage(true, defaultTab)
    }

    /**
     * Calls the bus handler directly with a fresh event instead of posting one, so only this
     * presenter updates.
     */
    fun refreshUnread() {
        onUnreadEvent(UnreadEvent())
    }

    /**
     * Hou actions are not reloaded while panelState is 1; operate items always are.
     */
    fun refreshHome() {
        if (HouActionHelper.panelState != 1) {
            loadHouActions()
        }
        loadOperateItems(2)
    }

    /**
     * Must be set to the speech turn's id before its results arrive, or onSpeechResult drops them.
     */
    fun setPendingIdValue(id: Long?) {
        pendingId = id
    }

    fun getCachedId(): Long? {
        return cachedId
    }

    fun setMainVisible(value: Boolean) {
        mainVisible = value
    }

    fun showDirectPanel() {
        showDefaultCards(30)
    }

    // The health entries that the voice skills (UIInComingHelper) and the home feeds
    // (HealthFeedsManager) open: health info, the health evaluation, the experts' videos and the
    // disease pages.

    fun showHealthInfo() {
        context.startActivity(HealthMsgCategoryActivity.createIntent(context))
    }

    fun showHealthAssess() {
        CardContainerActivityV2.start(context)
    }

    fun showExpertVideo() {
        context.startActivity(MyExpertListActivity.newIntent(context))
    }

    fun showDiseaseTest() {
        // Opens the message categories screen titled with the diseases string instead of starting
        // an intent here.
        HealthMsgCategoryActivity.start15(context, true, context.getString(R.string.health_msg_diseases), null)
    }

    /**
     * Adds a calendar event at the start of today. A false result shows the calendar error toast.
     */
    fun openCalendar() {
        view?.dismissDialog()
        if (CalendarUtils.insertCalendarEvent(context, DateFormatUtils.getTodayStartMillis()).not()) {
            ToastUtil.showRes(R.string.open_calendar_error)
        }
    }

    /**
     * Embedded pages open in OperateActivity with enter_source=6 appended and need a LoadingView
     * host. Other pages open in the browser from the application context.
     */
    fun openWebView(entity: WebPageHandler.PageConfig) {
        if (entity.isEmbed) {
            (view as? LoadingView)?.hostContext?.let {
                // The page config carries no title: the page shows its own.
                val title: String? = null
                val url = entity.url
                it.startActivity(
                    OperateActivity.intent(it, title, url.appendQuery("enter_source=6"))
                )
            }
        } else {
            val app = MainApplication.getApplication()
            OperateActivity.openInBrowser(app, entity.url)
        }
    }

    /**
     * Hides the panel and empties the feed queues, so the next feed load starts from fresh queues.
     */
    fun resetFeeds() {
        view?.hideFeedPanel()
        HealthFeedsManager.clearAllQueues()
    }

    fun restoreIfSaved() {
        view?.restoreIfSaved()
    }

    /**
     * Does the same as startAwardService. refreshMain uses this name.
     */
    fun loadAwards() {
        AwardService.start(MainApplication.getApplication())
    }

    fun startAwardService() {
        AwardService.start(MainApplication.getApplication())
    }

    fun updateTimer(secs: Long?, i: Long) {
        view?.updateDuration(secs, i)
    }

    /**
     * Runs the home refresh unless a skip is pending: consumeSkipRefresh clears skipRefresh, while
     * skipNextLoad is only read. It queues the referral guide, plus the helper guide for an active
     * user. When online, it starts the award service and, for an active user, reloads the home.
     * Finally it posts a feed reload when feeds are marked unavailable but the device is
     * connected, and a load-none event otherwise.
     */
    fun refreshMain() {
        if (!consumeSkipRefresh() && !skipNextLoad) {
            if (AccountSession.currentUser.status == 1) {
                view?.addTasks(arrayOf<DialogTask>(ReferralGuideTask, HelperGuideViewTask()))
            } else {
                view?.addTasks(arrayOf<DialogTask>(ReferralGuideTask))
            }
            if (NetworkUtils.isConnected(MainApplication.getApplication())) {
                loadAwards()
                if (AccountSession.currentUser.status == 1) {
                    setLoadingState()
                    refreshHome()
                }
            }
            if (!HealthFeedsManager.isNetworkAvailable() && NetworkUtils.isConnected(MainApplication.getApplication())) {
                EventBusHelper.post(FeedsLoadEvent.getFeedReload())
            } else {
                EventBusHelper.post(FeedsLoadEvent.getFeedLoadNone())
            }
        }
    }

    /**
     * Type guoshou queues a call dialog with the job text and the entity content, and type agent
     * queues the type 2 call dialog. Both pass true to addTasks. Any other type does nothing.
     */
    fun onGuoshouEntity(entity: GuoShouCallEntity) {
        val type = entity.type
        if (type == "guoshou") {
            view?.addTasks(
                arrayOf<DialogTask>(
                    GuoshouCallDialogTask(
                        "guoshou", null, GuoshouCallData(
                            context.resources.getString(R.string.dialog_gs_call_job), null, entity.content, 1
                        )
                    )
                ), true
            )
        } else if (type == "agent") {
            view?.addTasks(arrayOf<DialogTask>(GuoshouCallDialogTask(2)), true)
        }
    }

    /**
     * Loads the account status, copies it into AccountSession and saves it. Offline, or while
     * skipNextLoad is set, the options are cleared instead. Modes 2 and 3 only switch the phone
     * doctor mode. Any other mode sets the options, queues expiry and reminder tasks when there is
     * an order, and stores or clears the VIP services. Every failure path goes through
     * clearVipServices.
     */
    fun loadVipInfo() {
        val app = MainApplication.getApplication()
        if (NetworkUtils.isConnected(app).not() || skipNextLoad) {
            clearVipServices()
            return
        }
        if (isLoadingServices) return
        isLoadingServices = true
        val listener: ApiCallback<ApiResponse<VipInfo>> =
            object : ApiCallback<ApiResponse<VipInfo>>() {
                override fun onSuccess(resp: ApiResponse<VipInfo>?) {
                    if (resp?.isSuccess == true && resp.result != null) {
                        isLoadingServices = false
                        val info = resp.result!!
                        // This is compared before the status is overwritten below, so the prompt
                        // appears only when the user changes from not active to active.
                        if (AccountSession.currentUser.status != 1 && info.status == 1) {
                            view?.showSelectPrompt()
                        }
                        AccountSession.currentUser.mode = info.mode
                        AccountSession.currentUser.status = info.status
                        AccountSession.currentUser.type = info.type
                        AccountSession.currentUser.phone = info.phone
                        AccountSession.currentUser.name = info.name
                        AccountSession.currentUser.expireTime = info.expireTime
                        AccountSession.currentUser.vipLevel = info.vipLevel
                        AccountSession.currentUser.vipExpire = info.vipExpire
                        AccountSession.saveUser()
                        if (info.mode != 2 && info.mode != 3) {
                            view?.setOptions(info.options)
                            if (info.showExpireDialog && info.hasOrder) {
                                view?.addTasks(
                                    arrayOf<DialogTask>(
                                        VipExpireTask(info.expireTitle, info.expireContent, info.expireUrl)
                                    )
                                )
                            }
                            if (info.vipServices.isNullOrEmpty()) {
                                VipServiceStore.clearCache()
                                view?.setVipServicesAvailable(false)
                            } else {
                                VipServiceStore.saveList(info.vipServices)
                                view?.setVipServicesAvailable(true)
                                if (info.hasOrder) {
                                    view?.addTasks(arrayOf<DialogTask>(SuperCardRemindTask, PhoneDoctorRemindTask))
                                }
                                // With count 0 and VIP service 5 present, the health evaluation
                                // feed is hidden.
                                if (info.count == 0 && VipServiceStore.getVipServiceById(5) != null) {
                                    HealthFeedsManager.hideHealthEvaluate()
                                }
                            }
                            // Without an order, the empty state is shown, whether or not services
                            // were stored.
                            if (!info.hasOrder) view?.showEmpty()
                        } else {
                            view?.setPhoneDoctorMode(info.mode)
                        }
                    } else {
                        clearVipServices()
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    clearVipServices()
                }
            }
        FeedbackApi.queryAccountStatus(listener)
    }

    /**
     * When the cloud activation switch is 1 and the app activation status is not 1, the cloud
     * prompt gets the sign-up status; otherwise listening stops. An unsuccessful or empty reply
     * only dismisses loading.
     */
    fun loadAssistant() {
        FeedbackApi.queryLoginData(object : ApiCallback<ApiResponse<LoginDataEntity>>() {
            override fun onSuccess(resp: ApiResponse<LoginDataEntity>?) {
                view?.dismissLoading()
                if (resp == null || resp.isSuccess == false || resp.result == null) {
                    return
                }
                val entity = resp.result
                if (entity != null) {
                    when (entity.signUpCloudActivateSwitch == 1 && entity.userAppActivateStatus != 1) {
                        true -> {
                            view?.showCloudPrompt(entity.userSignUpCloudActivateStatus)
                        }

                        false -> {
                            view?.stopListening()
                        }
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                view?.dismissLoading()
                ToastUtil.showText(msg)
            }
        })
    }

    // The voice robot's behaviors (UIInComingHelper, message 6027) and its phone call (6030): each
    // opens the screen or the card of that name.

    fun showPersonalitySetting() {
        com.ralnevex.main.function.settings.activity.XTIdentifyActivity.start(context)
    }

    fun showMyHealthCard() {
        context.startActivity(com.ralnevex.main.function.aicards.healthknowledge.activity.MyHealthCardActivity.newIntent(context))
    }

    /** The day's health knowledge card (type 20). */
    fun showHealthCard() {
        view?.addCard(CardBundleFactory.createSourceTypeBundle(0))
    }

    /** The health coin page (the coin link of the activity config); nothing opens without one. */
    fun showHealthCoin() {
        val url = ConfigHelper.getActivityCoinUrl()
        if (url.isNotEmpty()) showUrl(url)
    }

    /** The super card page (VIP service 4); the skill's param is not needed to open it. */
    fun showSuperCard(param: String) {
        openVipService(4)
    }

    /** Tongue diagnosis is VIP service 3 (TalkResponseHandler checks it under "shezhen"). */
    fun showTongueDiagnosis() {
        openVipService(3)
    }

    /**
     * A missing service, or one with a null or empty url, opens nothing.
     */
    private fun openVipService(id: Int) {
        val url = VipServiceStore.getVipServiceById(id)?.data?.url
        if (!url.isNullOrEmpty()) showUrl(url)
    }

    /** The care (调养) categories card (type 30), as showDirectPanel. */
    fun showNurse() {
        showDefaultCards(30)
    }

    /** One care category: its id, its name and its parent category's name (card type 48). */
    fun showNurseService(id: Long, name: String?, categoryName: String?) {
        showCategoryCard(name.orEmpty(), id, categoryName.orEmpty())
    }

    /** The expert's page when the id is known (the page shows the name itself), else the experts' list. */
    fun showExpertDetail(doctorId: Long?, name: String?) {
        if (doctorId == null) {
            showExpertVideo()
        } else {
            context.startActivity(
                com.ralnevex.main.function.health.expertdoctor.activity.ExpertDetailActivity.createIntent(context, doctorId, 0L, null)
            )
        }
    }

    /** The experts' videos; their list page takes no keywords, so these are not handed on. */
    fun searchExpertVideo(keywords: String) {
        showExpertVideo()
    }

    /** Dials the first number of the voice command. */
    fun startPhoneCall(command: com.ralnevex.insurance.customer.PhoneCallCommand) {
        // Null or empty entries are skipped, and with no usable number no call is made.
        val number = command.phoneNumbers?.firstOrNull { !it.isNullOrEmpty() } ?: return
        dialPhone(number)
    }
}
