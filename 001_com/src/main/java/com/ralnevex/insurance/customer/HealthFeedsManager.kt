/*
 * Runs the home screen's rolling feed: feed rows live in AnswerDatabase's feeds repository, and
 * this singleton loads them into four in-memory rotation queues and a pending list, then hands
 * them out one at a time through nextHomeFeed. Writer methods such as replaceBanners,
 * replaceRecordFeeds, replaceSymptomFeeds, saveHeartRateResult and the physique-test methods
 * rewrite the rows of one groupType. They may also push a feed onto the front of pending, and they
 * post a FeedsLoadEvent so listeners reload. nextHomeFeed prunes rows by add time, refills any
 * empty queue, and picks a random entry from the next queue in rotation. onFeedClick and
 * trackBannerExposure map a feed's groupType to a screen to open and to an analytics label.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.home.HomePresenter
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.activity.ExpertDetailActivity
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgItemActivity
import com.ralnevex.main.function.health.solarterms.activity.SolarTermsActivity
import com.ralnevex.main.function.healthdata.helper.UserInfoProgressHelper
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.event.FeedsLoadEvent
import com.ralnevex.main.function.main.service.AwardService
import com.ralnevex.main.function.videoplayer.activity.DetailPlayerActivity
import java.util.LinkedList
import java.util.Random

object HealthFeedsManager {

    /**
     * Feeds served before any rotation queue: nextHomeFeed takes its head first, addFeedAtFront
     * inserts at its head, and removeFeeds and the reloadGroup methods take entries out.
     */
    private val pendingFeeds = LinkedList<FeedsEntity>()
    /**
     * Rotation queues that nextHomeFeed refills only when they are empty. queueOne, queueTwo and
     * queueThree come from queryActiveFeeds with a last argument of 1, 2 and 0. queueFour comes
     * from buildTabFeeds.
     */
    private val queueOne = LinkedList<FeedsEntity>()
    private val queueTwo = LinkedList<FeedsEntity>()
    private val queueThree = LinkedList<FeedsEntity>()
    private val queueFour = LinkedList<FeedsEntity>()
    /**
     * Read by buildTabFeeds to put the health-evaluate entry first; changing it affects queueFour
     * only when that queue is next rebuilt, which happens once it has run empty.
     */
    private var showHealthEvaluate = false

    /**
     * Next slot for pickNextQueue, cycling through 0 to 3; the start value of 1 makes queueOne the
     * first queue tried.
     */
    private var rotationIndex = 1

    /**
     * Set by nextHomeFeed from the activation check, not from connectivity: false while
     * ActivationChecker reports not activated, true otherwise; isNetworkAvailable returns it.
     */
    private var networkAvailable = true

    /**
     * Title keys of feeds already reported as exposed, so each title is sent at most once per
     * process; nothing in this object clears it.
     */
    private val shownBannerIds = mutableSetOf<String>()

    /**
     * Removes from pending only; the rotation queues and the database rows stay, so the
     * reloadGroup methods delete the rows separately after calling this.
     */
    fun removeFeeds(feeds: List<FeedsEntity>) {
        pendingFeeds.removeAll(feeds)
    }

    /**
     * Iterates a copy because removing from pendingFeeds while iterating it directly would throw
     * ConcurrentModificationException. Every pending entry with the same groupType and type is
     * dropped before the new feed goes to index 0, so repeated calls for one kind leave one entry,
     * the newest, at the head.
     */
    fun addFeedAtFront(feed: FeedsEntity) {
        val copy = LinkedList(pendingFeeds)
        if (!copy.isEmpty()) {
            for (es in copy) {
                if (es.groupType == feed.groupType && es.type == feed.type) {
                    pendingFeeds.remove(es)
                }
            }
        }
        pendingFeeds.add(0, feed)
    }

    /**
     * The load*Range methods look up rows whose add time falls between the two bounds, then delete
     * them from the database and from queueOne to queueThree. nextHomeFeed passes the current time
     * as start and the time one hour earlier as end here.
     */
    fun loadGroupTypeRange(start: Long, end: Long) {
        val feeds = AnswerDatabase.getFeedsRepository()
            .queryFeedsByAddTimeRange(FeedGroupType.RECENT_GROUP_TYPE, start, end)
        removeFeedsFromQueues(feeds)
    }

    /**
     * Same pruning for groupType 6, the group replaceBanners writes.
     */
    fun loadGroup6Range(start: Long, end: Long) {
        val feeds = AnswerDatabase.getFeedsRepository()
            .queryFeedsByAddTimeRange(6, start, end)
        removeFeedsFromQueues(feeds)
    }

    /**
     * Prunes groups 9 and 10, the two groups replaceRecordFeeds writes, applying the same bounds
     * to each.
     */
    fun loadVideoRange(start: Long, end: Long) {
        var feeds = AnswerDatabase.getFeedsRepository()
            .queryFeedsByAddTimeRange(9, start, end)
        removeFeedsFromQueues(feeds)
        feeds = AnswerDatabase.getFeedsRepository()
            .queryFeedsByAddTimeRange(10, start, end)
        removeFeedsFromQueues(feeds)
    }

    /**
     * Prunes heart-rate groups 14 and 15; nextHomeFeed passes tomorrow's start and today's start
     * as the bounds.
     */
    fun loadHeartRateRange(start: Long, end: Long) {
        var feeds = AnswerDatabase.getFeedsRepository()
            .queryFeedsByAddTimeRange(14, start, end)
        removeFeedsFromQueues(feeds)
        feeds = AnswerDatabase.getFeedsRepository()
            .queryFeedsByAddTimeRange(15, start, end)
        removeFeedsFromQueues(feeds)
    }

    /**
     * Deletes every group 16 row regardless of add time, except in hours 6, 7, 11 and 17, when it
     * returns early. For example, at 11:30 the rows survive and at 12:00 they are removed. Unlike
     * reloadGroup16 it leaves pending alone and posts no event.
     */
    fun loadGroup16Feeds() {
        val hour = DateFormatUtils.getCurrentHour()
        if (hour in 6..7) return
        if (hour == 11 || hour == 17) return
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(16)
        removeFeedsFromQueues(feeds)
    }

    /**
     * Prunes group 19 with the same day bounds that nextHomeFeed gives the heart-rate groups.
     */
    fun loadGroup19Range(start: Long, end: Long) {
        val feeds = AnswerDatabase.getFeedsRepository()
            .queryFeedsByAddTimeRange(19, start, end)
        removeFeedsFromQueues(feeds)
    }

    /**
     * Each listed feed is deleted from the database, then removed from queueOne, queueTwo and
     * queueThree; queueFour and pendingFeeds are not touched. Empty input does nothing.
     */
    fun removeFeedsFromQueues(feeds: List<FeedsEntity>) {
        if (!CollectionUtils.isEmpty(feeds)) {
            for (feed in feeds) {
                AnswerDatabase.getFeedsRepository().deleteFeed(feed)
                if (!queueOne.isEmpty()) queueOne.remove(feed)
                if (!queueTwo.isEmpty()) queueTwo.remove(feed)
                if (!queueThree.isEmpty()) queueThree.remove(feed)
            }
        }
    }

    /**
     * Builds an unsaved groupType 32 entry; this object never inserts it into the database, so it
     * exists only in pendingFeeds or queueFour.
     */
    fun createHealthEvaluateFeed(): FeedsEntity {
        val app = MainApplication.getApplication()
        val feed = FeedsEntity()
        feed.type = 0
        feed.groupType = 32
        feed.title = app.getString(R.string.feeds_health_evaluate)
        return feed
    }

    /**
     * Builds the entries for queueFour. Nine unsaved entries with groupTypes 23 to 31 are
     * prepared, and the current user's userType chooses three of them; the health-evaluate entry
     * goes first when the flag is on. For example, userType 3 with the flag on gives groupTypes
     * 32, 28, 29 and 26. userType 1 and any unlisted value give 23, 24 and 25.
     */
    fun buildTabFeeds(): List<FeedsEntity> {
        val app = MainApplication.getApplication()
        val result = ArrayList<FeedsEntity>()

        val changzhuren = FeedsEntity().apply {
            type = 0
            groupType = 23
            title = app.getString(R.string.feeds_course)
        }
        val xiayouren = FeedsEntity().apply {
            type = 0
            groupType = 24
            title = app.getString(R.string.feeds_sports)
        }
        val tiaoyangren = FeedsEntity().apply {
            type = 0
            groupType = 25
            title = app.getString(R.string.feeds_tiaoyang)
        }
        val jiancerenyuan = FeedsEntity().apply {
            type = 0
            groupType = 26
            title = app.getString(R.string.feeds_physique)
        }
        val yinshipeican = FeedsEntity().apply {
            type = 0
            groupType = 27
            title = app.getString(R.string.feeds_diet)
        }
        val nonglaoshencan = FeedsEntity().apply {
            type = 0
            groupType = 28
            title = app.getString(R.string.feeds_rate)
        }
        val qiguanziceng = FeedsEntity().apply {
            type = 0
            groupType = 29
            title = app.getString(R.string.feeds_rentitu)
        }
        val zhongy = FeedsEntity().apply {
            type = 0
            groupType = 31
            title = app.getString(R.string.feeds_video)
        }
        val zixun = FeedsEntity().apply {
            type = 0
            groupType = 30
            title = app.getString(R.string.feeds_zixun)
        }

        if (showHealthEvaluate) {
            result.add(createHealthEvaluateFeed())
        }

        // Each branch adds three entries, so the list holds three feeds, or four with the evaluate
        // entry.
        when (AccountSession.getCurrentUser().userType) {
            1 -> {
                result.add(changzhuren)
                result.add(xiayouren)
                result.add(tiaoyangren)
            }
            2 -> {
                result.add(tiaoyangren)
                result.add(jiancerenyuan)
                result.add(yinshipeican)
            }
            3 -> {
                result.add(nonglaoshencan)
                result.add(qiguanziceng)
                result.add(jiancerenyuan)
            }
            4 -> {
                result.add(zhongy)
                result.add(xiayouren)
                result.add(zixun)
            }
            else -> {
                result.add(changzhuren)
                result.add(xiayouren)
                result.add(tiaoyangren)
            }
        }

        return result
    }

    /**
     * Each handleType method logs event 100024 with a type label and then asks the presenter to
     * show one screen. The label matches the method name, not the groupType that routes to it in
     * onFeedClick; for example, groupType 31 arrives here and logs 14.
     */
    fun handleTypeFourteen(presenter: HomePresenter) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "14"))
        presenter.showExpertVideo()
    }

    fun handleTypeTen(presenter: HomePresenter) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "10"))
        presenter.showOperateList()
    }

    /**
     * Copies the feed's article fields into an InfoItem and opens HealthMsgItemActivity. Reached
     * from onFeedClick for groupType 15, it logs type 5 and grants no award, unlike
     * openHealthMessageClick and openHealthLink.
     */
    fun openHealthMessage(context: Context, feed: FeedsEntity) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "5", "infoId" to feed.infoId.toString()))
        val info = InfoItem()
        info.title = feed.title
        info.tagId = feed.tagId
        info.infoId = feed.infoId
        info.imageUrl = feed.img
        info.locationUrl = feed.url
        info.publishDate = feed.publishDate
        context.startActivity(HealthMsgItemActivity.newIntent(context, info))
    }

    /**
     * Logs type 12 on every call but opens the card for type 19 only when the context is
     * MainActivity; from any other context the click is only logged.
     */
    fun openMainPageTab(context: Context) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "12"))
        if (context is MainActivity) {
            val bundle = CardBundleFactory.createTypeBundle(19)
            context.openCardFragment(bundle, true)
        }
    }

    fun handleTypeNine(presenter: HomePresenter) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "9"))
        presenter.showDirectPanel()
    }

    fun handleTypeSixteen(presenter: HomePresenter) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "16"))
        presenter.showHealthAssess()
    }

    fun handleTypeThirteen(presenter: HomePresenter) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "13"))
        presenter.showDiseaseTest()
    }

    fun handleTypeFifteen(presenter: HomePresenter) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "15"))
        presenter.showHealthInfo()
    }

    /**
     * Logs type 8 and opens the user info screen; onFeedClick reaches it through the groupType 22
     * tip that nextHomeFeed returns while not activated.
     */
    fun openProgressHelper(context: Context) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "8"))
        UserInfoProgressHelper.openUserInfoActivity(context)
    }

    fun handleTypeEleven(presenter: HomePresenter) {
        EventTracker.trackEventMap(100024, hashMapOf("type" to "11"))
        presenter.loadCourse("")
    }

    /**
     * Chooses the card by whether a saved test-progress string exists: with a cached value card 28
     * opens, without one card 27 opens. Only the presence of the string is tested, not its
     * content.
     */
    fun openPhysiqueTest(context: Context, feed: FeedsEntity) {
        val cache = SharedPrefs.getDefault().getString("huofar_physique_test_progress_cache", null)
        EventTracker.trackEventMap(100024, hashMapOf("type" to "7"))
        if (cache != null) {
            if (context is MainActivity) {
                context.openCardFragment(CardBundleFactory.createTypeBundle(28), true)
            }
        } else {
            if (context is MainActivity) {
                context.openCardFragment(CardBundleFactory.createTypeBundle(27), true)
            }
        }
    }

    /**
     * Opens only when the url is non-empty, appending enter_source=12 through appendQuery before
     * the web activity starts. No event 100024 is logged here, unlike the other click handlers.
     */
    fun openWebPage(context: Context, feed: FeedsEntity) {
        if (!TextUtils.isEmpty(feed.url)) {
            context.startActivity(
                OperateActivity.buildProgressIntent(
                    context,
                    feed.url.appendQuery("enter_source=12")
                )
            )
        }
    }

    /**
     * Empties the four rotation queues but not pendingFeeds and posts no event, so nextHomeFeed
     * refills them from the database on its next call.
     */
    fun clearAllQueues() {
        queueOne.clear()
        queueTwo.clear()
        queueThree.clear()
        queueFour.clear()
    }

    /**
     * Empties only the tab queue so that buildTabFeeds runs again at the next refill, then asks
     * listeners to reload.
     */
    fun clearQueueFour() {
        queueFour.clear()
        EventBus.post(FeedsLoadEvent(2))
    }

    /**
     * Replaces the stored banners. Groups 6 and 2 are deleted first, even when items is null or
     * empty, and each banner then becomes a groupType 6 row stamped with the current time. Only a
     * non-empty list clears the RECENT_GROUP_TYPE rows and posts a reload, so a null list deletes
     * rows silently. The in-memory queues keep any entries they already hold.
     */
    @JvmStatic
    fun replaceBanners(items: List<HealthBanner>?) {
        AnswerDatabase.getFeedsRepository().deleteByGroupType(6)
        AnswerDatabase.getFeedsRepository().deleteByGroupType(2)

        if (items != null && items.isNotEmpty()) {
            for (item in items) {
                val feed = FeedsEntity()
                feed.groupType = 6
                feed.url = item.bannerId
                feed.infoId = item.infoId
                feed.likeNum = item.subtitle
                feed.img = item.imageUrl
                feed.publishDate = item.publishTime
                feed.tagId = item.sourceId
                feed.tagName = item.tagName
                feed.title = item.title
                feed.type = 0
                feed.messageType = 2
                feed.addTime = DateFormatUtils.currentMillis()
                AnswerDatabase.getFeedsRepository().insertFeed(feed)
            }
            clearCurrentPeriodGroup()
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Same replace pattern for articles and videos: groups 9, 10 and 2 are always deleted.
     * Articles become groupType 9 rows with messageType 2, and videos become groupType 10 rows
     * with messageType 1 and their own type, which later decides expert page versus player.
     * hasData makes the RECENT_GROUP_TYPE clear and the reload happen when either list has items;
     * with both empty the deletions still stand.
     */
    @JvmStatic
    fun replaceRecordFeeds(infos: List<InfoEntity>?, videos: List<DynamicAnswerEntity>?) {
        AnswerDatabase.getFeedsRepository().deleteByGroupType(9)
        AnswerDatabase.getFeedsRepository().deleteByGroupType(10)
        AnswerDatabase.getFeedsRepository().deleteByGroupType(2)

        var hasData = false

        if (infos != null && infos.isNotEmpty()) {
            hasData = true
            for (item in infos) {
                val feed = FeedsEntity()
                feed.groupType = 9
                feed.url = item.locationUrl
                feed.infoId = item.infoId
                feed.likeNum = item.likeNum
                feed.img = item.imageUrl
                feed.publishDate = item.publishDate
                feed.tagId = item.tagId
                feed.tagName = item.tagName
                feed.title = item.title
                feed.type = 0
                feed.messageType = 2
                feed.addTime = DateFormatUtils.currentMillis()
                AnswerDatabase.getFeedsRepository().insertFeed(feed)
            }
        }

        if (videos != null && videos.isNotEmpty()) {
            hasData = true
            for (item in videos) {
                val feed = FeedsEntity()
                feed.groupType = 10
                feed.type = item.type
                feed.describe = item.ansDesc
                feed.ansrId = item.answerId
                feed.tagId = item.tagId
                feed.title = item.title
                feed.doctorName = item.doctorName
                feed.doctorHeader = item.headUrl
                feed.videoUrl = item.videoUrl
                feed.addTime = DateFormatUtils.currentMillis()
                feed.litimg = item.litimg
                feed.messageType = 1
                AnswerDatabase.getFeedsRepository().insertFeed(feed)
            }
        }

        if (hasData) {
            clearCurrentPeriodGroup()
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Inserts the first-test prompt at most once: if any groupType 20 row exists it returns.
     * Otherwise the row is stored, pushed to the front of pending so it is the next pending entry,
     * and event 0 is posted.
     */
    @JvmStatic
    fun addFirstPhysiqueTest() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(20)
        if (!CollectionUtils.isEmpty(feeds)) return

        val feed = FeedsEntity()
        feed.groupType = 20
        val now = DateFormatUtils.currentMillis()
        feed.addTime = now
        feed.itemTime = now
        feed.type = 0
        feed.title = MainApplication.getApplication()
            .getString(R.string.feed_frist_professional_physique_test)
        feed.messageType = 0
        AnswerDatabase.getFeedsRepository().insertFeed(feed)
        addFeedAtFront(feed)
        EventBus.post(FeedsLoadEvent(0))
    }

    /**
     * Formats the continue-test title with result and keeps a single groupType 21 row. If the
     * first stored row already has that exact title nothing happens; otherwise every group 21 row
     * is deleted and a fresh one is stored and pushed to pending. For example, a second call with
     * the same result returns at the title check, while a new result replaces the row.
     */
    @JvmStatic
    fun addContinueTestFeed(result: Int) {
        val content = MainApplication.getApplication()
            .getString(R.string.feed_continue_professional_physique_test)
        val title = String.format(content, result)

        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(21)
        if (!CollectionUtils.isEmpty(feeds)) {
            // Only the first returned row is compared; any further rows are removed by the delete
            // below whenever the titles differ.
            if (title == feeds[0].title) return
            AnswerDatabase.getFeedsRepository().deleteByGroupType(21)
        }

        val feed = FeedsEntity()
        feed.groupType = 21
        val now = DateFormatUtils.currentMillis()
        feed.addTime = now
        feed.itemTime = now
        feed.type = 0
        feed.title = title
        feed.messageType = 0
        AnswerDatabase.getFeedsRepository().insertFeed(feed)
        addFeedAtFront(feed)
        EventBus.post(FeedsLoadEvent(2))
    }

    /**
     * Deletes the solar-term rows whose infoId equals time, then posts a reload even when nothing
     * matched; pendingFeeds and the queues stay as they are.
     */
    @JvmStatic
    fun clearFeedsByTime(time: Long) {
        AnswerDatabase.getFeedsRepository()
            .deleteByGroupTypeAndInfoId(FeedGroupType.solarTermType, time)
        EventBus.post(FeedsLoadEvent(2))
    }

    @JvmStatic
    fun clearGroups9And10() {
        var needUpdate = false
        var feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(9)
        if (!CollectionUtils.isEmpty(feeds)) {
            AnswerDatabase.getFeedsRepository().deleteByGroupType(9)
            needUpdate = true
        }

        feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(10)
        if (!CollectionUtils.isEmpty(feeds)) {
            AnswerDatabase.getFeedsRepository().deleteByGroupType(10)
            needUpdate = true
        }

        // The event is posted only when group 9 or group 10 rows existed on entry.
        if (needUpdate) {
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Only clears the flag. An evaluate entry already in pendingFeeds or queueFour stays until it
     * is taken, and the flag matters again only when buildTabFeeds next runs.
     */
    fun hideHealthEvaluate() {
        showHealthEvaluate = false
        EventBus.post(FeedsLoadEvent(2))
    }

    /**
     * Sets the flag for future tab rebuilds and also pushes an evaluate entry to the front of
     * pending so it shows before then; addFeedAtFront removes an earlier pending entry with the
     * same groupType 32 and type 0.
     */
    fun showHealthEvaluateFeed() {
        showHealthEvaluate = true
        addFeedAtFront(createHealthEvaluateFeed())
        EventBus.post(FeedsLoadEvent(2))
    }

    /**
     * Deletes groups 2 and 4 in every case, then stores each item as a groupType 4 row. Only a
     * non-empty list clears all four queues and posts a reload, which makes the next nextHomeFeed
     * refill them from the database.
     */
    @JvmStatic
    fun replaceSymptomFeeds(list: List<DynamicAnswerEntity>) {
        AnswerDatabase.getFeedsRepository().deleteByGroupType(2)
        AnswerDatabase.getFeedsRepository().deleteByGroupType(4)

        if (!CollectionUtils.isEmpty(list)) {
            for (item in list) {
                val feed = FeedsEntity()
                feed.groupType = 4
                feed.type = item.type
                feed.describe = item.ansDesc
                feed.ansrId = item.answerId
                feed.tagId = item.tagId
                feed.title = item.title
                feed.videoUrl = item.videoUrl
                feed.doctorHeader = item.headUrl
                feed.doctorName = item.doctorName
                feed.addTime = DateFormatUtils.currentMillis()
                feed.litimg = item.litimg
                feed.messageType = 1
                AnswerDatabase.getFeedsRepository().insertFeed(feed)
            }
            clearAllQueues()
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Routed from groupType 10, and logs nothing. A feed with type 3 opens the expert page by
     * tagId; any other type opens the player by ansrId, passing -1 as the tag when tagId is null.
     * A null id returns before anything opens, so no level-3 award is given.
     */
    fun openExpertOrVideo(context: Context, feed: FeedsEntity) {
        if (feed.type == 3) {
            if (feed.tagId == null) return
            context.startActivity(
                ExpertDetailActivity.createIntent(context, null, feed.tagId.toLong(), null)
            )
        } else {
            if (feed.ansrId == null) return
            context.startActivity(
                DetailPlayerActivity.createIntent(
                    context,
                    feed.videoUrl,
                    feed.title,
                    feed.litimg,
                    feed.ansrId?.toInt()?.toLong() ?: -1L,
                    0,
                    0,
                    feed.doctorHeader,
                    feed.doctorName,
                    null,
                    (feed.tagId ?: -1).toLong()
                )
            )
        }
        AwardTrigger.awardForLevel(3)
    }

    /**
     * Opens the solar-term page only for a type that SolarTermNewsType.isValid accepts; other
     * types are ignored without logging.
     */
    fun openSolarTerm(activity: Activity, feed: FeedsEntity) {
        val type = feed.type
        if (SolarTermsActivity.SolarTermNewsType.isValid(type)) {
            activity.startActivity(
                SolarTermsActivity.factory.createIntent(
                    activity,
                    feed.infoId,
                    type,
                    feed.url,
                    1,
                    "",
                    0L
                )
            )
        }
    }

    /**
     * Routed from groupType 4. It uses the same branching as openExpertOrVideo with the checks in
     * the opposite order, but it also logs event 100024 with type 1 and the id it uses. The award
     * fires only after a page has been started.
     */
    fun openVideoOrExpert(context: Context, feed: FeedsEntity) {
        if (feed.type != 3) {
            if (feed.ansrId == null) return
            EventTracker.trackEventMap(
                100024, hashMapOf("type" to "1", "videoId" to feed.ansrId.toString())
            )
            context.startActivity(
                DetailPlayerActivity.createIntent(
                    context,
                    feed.videoUrl,
                    feed.title,
                    feed.litimg,
                    feed.ansrId.toInt().toLong(),
                    0,
                    0,
                    feed.doctorHeader,
                    feed.doctorName,
                    null,
                    (feed.tagId ?: -1).toLong()
                )
            )
        } else {
            if (feed.tagId == null) return
            EventTracker.trackEventMap(
                100024, hashMapOf("type" to "1", "tagId" to feed.tagId.toString())
            )
            context.startActivity(
                ExpertDetailActivity.createIntent(context, null, feed.tagId.toLong(), null)
            )
        }
        AwardTrigger.awardForLevel(3)
    }

    /**
     * Routed from groupType 9; unlike openHealthMessageClick, when the url is empty it opens
     * nothing, logs nothing and grants no award.
     */
    fun openHealthLink(context: Context, feed: FeedsEntity) {
        if (!TextUtils.isEmpty(feed.url)) {
            EventTracker.trackEventMap(
                100024, hashMapOf("type" to "2", "infoId" to feed.infoId.toString())
            )
            val info = InfoItem()
            info.title = feed.title
            info.tagId = feed.tagId
            info.infoId = feed.infoId
            info.imageUrl = feed.img
            info.locationUrl = feed.url
            info.publishDate = feed.publishDate
            context.startActivity(HealthMsgItemActivity.newIntent(context, info))
            AwardTrigger.awardForLevel(2)
        }
    }

    /**
     * Routed from groupType 6; opens the article even when the url is empty, logs type 0 and
     * grants a level-2 award.
     */
    fun openHealthMessageClick(context: Context, feed: FeedsEntity) {
        EventTracker.trackEventMap(
            100024, hashMapOf("type" to "0", "infoId" to feed.infoId.toString())
        )
        val info = InfoItem()
        info.title = feed.title
        info.tagId = feed.tagId
        info.infoId = feed.infoId
        info.imageUrl = feed.img
        info.locationUrl = feed.url
        info.publishDate = feed.publishDate
        context.startActivity(HealthMsgItemActivity.newIntent(context, info))
        AwardTrigger.awardForLevel(2)
    }

    /**
     * Both the type 3 log and the card for type 1 happen only when the context is MainActivity.
     */
    fun openMainTabThree(context: Context) {
        if (context is MainActivity) {
            EventTracker.trackEventMap(100024, hashMapOf("type" to "3"))
            val bundle = CardBundleFactory.createTypeBundle(1)
            context.openCardFragment(bundle, true)
        }
    }

    /**
     * Requires a stored heartRate. The log happens for any context, but the result card with heart
     * rate, blood oxygen and viscosity opens only from MainActivity.
     */
    fun openHeartRateResult(context: Context, feed: FeedsEntity) {
        if (feed.heartRate != null) {
            EventTracker.trackEventMap(100024, hashMapOf("type" to "4"))
            if (context is MainActivity) {
                val bundle = CardBundleFactory.createHeartRateBundle(
                    feed.heartRate,
                    feed.bloodOxygen,
                    feed.bloodViscosity
                )
                context.openCardFragment(bundle, true)
            }
        }
    }

    fun saveHeartRateResult(heartRate: String, bloodViscosity: String, bloodOxygen: String) {
        val timeStr = DateFormatUtils.formatNow(DateFormatUtils.date.get())
        SharedPrefs.getDefault().putString("sp_last_heart_rate_time", timeStr)

        // These clears run before the insert below; in the other order reloadGroup14 would delete
        // the new group 14 row straight away. Each clear posts its own reload when rows existed.
        reloadGroup12()
        reloadGroup13()
        reloadGroup14()
        reloadGroup15()

        val feed = FeedsEntity()
        feed.groupType = 14
        val now = DateFormatUtils.currentMillis()
        feed.addTime = now
        feed.itemTime = now
        feed.heartRate = heartRate
        feed.bloodOxygen = bloodOxygen
        feed.bloodViscosity = bloodViscosity
        feed.title = String.format(
            MainApplication.getApplication().getString(R.string.feed_heart_rate_result), heartRate
        )
        feed.type = 0
        feed.messageType = 0

        AnswerDatabase.getFeedsRepository().insertFeed(feed)
        addFeedAtFront(feed)
        EventBus.post(FeedsLoadEvent(0))

        uploadHeartRate(
            heartRate.toDouble(),
            bloodViscosity.toDouble(),
            bloodOxygen.toDouble()
        )
    }

    /**
     * Each reloadGroup method follows one pattern: read the group's rows and, only if there are
     * any, remove them from pendingFeeds, delete them from the database and post a reload. Removal
     * from pending relies on FeedsEntity equality between database rows and pending objects, and
     * the rotation queues are not touched.
     */
    @JvmStatic
    fun reloadGroup12() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(12)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(12)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    @JvmStatic
    fun reloadGroup13() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(13)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(13)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * saveHeartRateResult calls this before inserting its new group 14 row, so the previous result
     * leaves both pending and the database.
     */
    @JvmStatic
    fun reloadGroup14() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(14)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(14)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    @JvmStatic
    fun reloadGroup15() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(15)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(15)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Unlike loadGroup16Feeds, it has no hour check and also clears pending.
     */
    @JvmStatic
    fun reloadGroup16() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(16)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(16)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    @JvmStatic
    fun reloadGroup17() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(17)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(17)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    @JvmStatic
    fun reloadGroup19() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(19)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(19)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Once this clears group 20, a later addFirstPhysiqueTest finds no rows and inserts the
     * first-test prompt again.
     */
    @JvmStatic
    fun reloadGroup20() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(20)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(20)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Clears every continue-test row, so the next addContinueTestFeed stores its title without
     * returning at the title check.
     */
    @JvmStatic
    fun reloadGroup21() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(21)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(21)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Same pattern for FeedGroupType.firstPeriodType; reloadPeriodGroupB does the same for
     * secondPeriodType.
     */
    @JvmStatic
    fun reloadPeriodGroupA() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(FeedGroupType.firstPeriodType)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(FeedGroupType.firstPeriodType)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    @JvmStatic
    fun reloadPeriodGroupB() {
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(FeedGroupType.secondPeriodType)
        if (!CollectionUtils.isEmpty(feeds)) {
            removeFeeds(feeds)
            AnswerDatabase.getFeedsRepository().deleteByGroupType(FeedGroupType.secondPeriodType)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Deletes RECENT_GROUP_TYPE rows from the database only, leaving pending and the queues, and
     * posts a reload only if rows existed. replaceBanners and replaceRecordFeeds call it after
     * inserting.
     */
    @JvmStatic
    fun clearCurrentPeriodGroup() {
        val groupType = FeedGroupType.RECENT_GROUP_TYPE
        val feeds = AnswerDatabase.getFeedsRepository()
            .getFeedsByGroupType(groupType)
        if (!CollectionUtils.isEmpty(feeds)) {
            AnswerDatabase.getFeedsRepository().deleteByGroupType(groupType)
            EventBus.post(FeedsLoadEvent(2))
        }
    }

    /**
     * Database delete only: nothing here updates the queues or posts a reload.
     */
    @JvmStatic
    fun deleteFeedsByGroupType(groupType: Int) {
        AnswerDatabase.getFeedsRepository().deleteByGroupType(groupType)
    }

    /**
     * Returns the next feed to show, or null when every source is empty. While not activated it
     * returns the tip; otherwise it returns the head of pendingFeeds or, after pruning old rows
     * and refilling empty queues, a random entry from the queue pickNextQueue chooses. Each
     * returned entry is removed from its list, so a feed is served once per fill.
     */
    fun nextHomeFeed(): FeedsEntity? {
        // 检查激活
        if (!ActivationChecker.isActivated()) {
            networkAvailable = false
            val tip = FeedsEntity()
            tip.type = 0
            tip.groupType = 22
            tip.title = MainApplication.getApplication()
                .getString(R.string.improve_health_information_tip)
            return tip
        }

        networkAvailable = true

        // 优先返回 pending
        if (pendingFeeds.isNotEmpty()) {
            return pendingFeeds.removeFirst()
        }

        val now = DateFormatUtils.currentMillis()
        // The span is 3,600,000 ms; for example, now = 10,000,000 gives oneHourAgo = 6,400,000.
        val oneHourAgo = now - 60 * 60 * 1000
        // todayStart holds tomorrow's start and yesterdayStart holds today's start, so the
        // heart-rate and group 19 pruning covers the span from today's start to tomorrow's start,
        // with the larger bound passed first.
        val todayStart = DateFormatUtils.getTomorrowStartMillis()
        val yesterdayStart = DateFormatUtils.getTodayStartMillis()

        // Pruning runs before the refill so deleted rows cannot be loaded into the queues below;
        // it also removes them from queues filled on earlier calls.
        loadGroupTypeRange(now, oneHourAgo)
        loadGroup6Range(now, oneHourAgo)
        loadVideoRange(now, oneHourAgo)
        loadHeartRateRange(todayStart, yesterdayStart)
        loadGroup16Feeds()
        loadGroup19Range(todayStart, yesterdayStart)

        // A queue is reloaded only when empty, so rows added to the database after a fill appear
        // only once that queue runs dry; queueFour is built in memory instead.
        if (queueOne.isEmpty()) {
            val feeds = AnswerDatabase.getFeedsRepository()
                .queryActiveFeeds(DateFormatUtils.getTodayStartMillis(), FeedGroupType.webType, 1)
            queueOne.addAll(feeds)
        }
        if (queueTwo.isEmpty()) {
            val feeds = AnswerDatabase.getFeedsRepository()
                .queryActiveFeeds(DateFormatUtils.getTodayStartMillis(), FeedGroupType.webType, 2)
            queueTwo.addAll(feeds)
        }
        if (queueThree.isEmpty()) {
            val feeds = AnswerDatabase.getFeedsRepository()
                .queryActiveFeeds(DateFormatUtils.getTodayStartMillis(), FeedGroupType.webType, 0)
            queueThree.addAll(feeds)
        }
        if (queueFour.isEmpty()) {
            val tabFeeds = buildTabFeeds()
            if (tabFeeds.isNotEmpty()) {
                queueFour.addAll(tabFeeds)
            }
        }

        val selectedQueue = pickNextQueue()
        if (CollectionUtils.isEmpty(selectedQueue)) return null

        // A random element of the chosen queue is removed and returned; with a queue of size 3,
        // nextInt gives 0, 1 or 2.
        val randomIndex = Random().nextInt(selectedQueue!!.size)
        return selectedQueue.removeAt(randomIndex)
    }

    // 轮流选取队列，直到取到非空队列
    private fun pickNextQueue(): LinkedList<FeedsEntity>? {
        // With at least one queue non-empty, the loop below must end within four steps, which is
        // why the all-empty case returns null first.
        if (queueOne.isEmpty() && queueTwo.isEmpty() && queueThree.isEmpty() && queueFour.isEmpty()) {
            return null
        }
        var nextQueue: LinkedList<FeedsEntity>? = null
        while (CollectionUtils.isEmpty(nextQueue)) {
            // Slot 1 maps to queueOne, 2 to queueTwo, 3 to queueFour and 0 to queueThree. The
            // index advances after every look, empty or not, so from the start value the order is
            // One, Two, Four, Three. If queueTwo is empty when slot 2 comes up, the loop moves on
            // and serves queueFour.
            nextQueue = when (rotationIndex) {
                1 -> queueOne
                2 -> queueTwo
                3 -> queueFour
                else -> queueThree
            }
            rotationIndex++
            if (rotationIndex >= 4) rotationIndex = 0
        }
        return nextQueue
    }

    /**
     * Reports the activation result of the last nextHomeFeed call, and true before any call.
     */
    fun isNetworkAvailable(): Boolean = networkAvailable

    /**
     * Sends banner analytics for a feed. For an exposure the title is the dedup key, with every
     * null title mapping to one shared key, and a repeated key returns early. Clicks, where
     * isExposure is false, are never deduplicated.
     */
    fun trackBannerExposure(isExposure: Boolean, entity: FeedsEntity) {
        if (isExposure) {
            val bannerKey = entity.title ?: ""
            if (!shownBannerIds.add(bannerKey)) return
        }

        val eventName = if (isExposure) "HealthPageBanner" else "HealthPageBannerClick"
        var messageType = ""
        var pageLabel = "无"

        val groupType: Int? = entity.groupType
        // Branches are tried in order and the first match wins, so webType and solarTermType
        // resolve at their listed positions. A groupType that matches no branch leaves messageType
        // empty, and no event is sent.
        when {
            groupType == 4 || groupType == 10 || groupType == 31 -> {
                messageType = "名医专家"
                pageLabel = "名医专家"
            }
            groupType == 6 || groupType == 9 || groupType == 30 -> {
                messageType = "健康资讯"
                pageLabel = "健康资讯"
            }
            groupType == FeedGroupType.webType -> {
                messageType = "H5"
                // For H5 feeds the page label is the url itself, falling back to the default
                // placeholder label when the url is null.
                pageLabel = entity.url ?: "无"
            }
            groupType == 12 || groupType == 13 || groupType == 28 -> {
                messageType = "心率自测"
                pageLabel = "心率自测"
            }
            groupType == 14 || groupType == 15 -> {
                messageType = "心率自测结果"
                pageLabel = "心率自测结果"
            }
            groupType == 16 || groupType == 27 -> {
                messageType = "营养配餐"
                pageLabel = "营养配餐"
            }
            groupType == 17 || groupType == 25 || groupType == FeedGroupType.solarTermType -> {
                messageType = "调养"
                pageLabel = "调养"
            }
            groupType == 19 || groupType == 24 -> {
                messageType = "计步"
                pageLabel = "计步"
            }
            groupType == 20 || groupType == 26 -> {
                messageType = "中医体质测试"
                pageLabel = "中医体质测试"
            }
            groupType == 21 -> {
                messageType = "中医体质继续测试"
                pageLabel = "中医体质继续测试"
            }
            groupType == 23 -> {
                messageType = "健康课程"
                pageLabel = "健康课程"
            }
            groupType == 29 -> {
                messageType = "疾病自测"
                pageLabel = "疾病自测"
            }
            groupType == 32 -> {
                messageType = "健康测评"
                pageLabel = "健康测评"
            }
        }

        if (messageType.isNotEmpty()) {
            AnalyticsTracker.trackEvent(
                eventName,
                mapOf(
                    "banner_layout" to "滚动消息运营位",
                    "message_type" to messageType,
                    "page_url" to pageLabel
                )
            )
        }
    }

    /**
     * Routes a tapped feed by groupType to its opener, then always logs a click through
     * trackBannerExposure, even when no branch matched.
     */
    fun onFeedClick(presenter: HomePresenter, context: Activity, entity: FeedsEntity) {
        val groupType: Int? = entity.groupType
        // As in trackBannerExposure, the first matching branch wins; groupType 4 is tested before
        // solarTermType and webType.
        when {
            groupType == 4 -> openVideoOrExpert(context, entity)
            groupType == FeedGroupType.solarTermType -> openSolarTerm(context, entity)
            groupType == 6 -> openHealthMessageClick(context, entity)
            groupType == FeedGroupType.webType -> openWebPage(context, entity)
            groupType == 9 -> openHealthLink(context, entity)
            groupType == 10 -> openExpertOrVideo(context, entity)
            groupType == 12 || groupType == 13 || groupType == 28 -> openMainTabThree(context)
            groupType == 14 -> openHeartRateResult(context, entity)
            groupType == 15 -> openHealthMessage(context, entity)
            groupType == 16 || groupType == 27 -> handleTypeTen(presenter)
            groupType == 17 || groupType == 25 -> handleTypeNine(presenter)
            groupType == 19 || groupType == 24 -> openMainPageTab(context)
            groupType == 20 || groupType == 26 || groupType == 21 -> openPhysiqueTest(context, entity)
            groupType == 22 -> openProgressHelper(context)
            groupType == 23 -> handleTypeEleven(presenter)
            groupType == 29 -> handleTypeThirteen(presenter)
            groupType == 31 -> handleTypeFourteen(presenter)
            groupType == 30 -> handleTypeFifteen(presenter)
            groupType == 32 -> handleTypeSixteen(presenter)
        }
        trackBannerExposure(false, entity)
    }

    /**
     * Returns after a single log line unless the account has a positive balance and the device is
     * connected. A successful response starts AwardService; errors and unsuccessful bodies are
     * ignored.
     */
    fun uploadHeartRate(heartRate: Double, bloodSugar: Double, bloodOxygen: Double) {
        if (!ActivationChecker.hasPositiveBalance() ||
            !NetworkUtils.isConnected(MainApplication.getApplication())
        ) {
            Logger.logInfo("心率自测结果推荐接口：网络不可用")
            return
        }
        FeedbackApi.recommendHeartRate(
            heartRate,
            bloodOxygen,
            bloodSugar,
            object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(body: ApiResponse<Any>?) {
                    if (body != null && body.isSuccess) {
                        AwardService.start(MainApplication.getApplication())
                    }
                }

                override fun onError(code: Int, message: String) {}
            }
        )
    }
}
