/*
 * Shows a card listing solar-term health courses in a RecyclerView and opens a chosen course,
 * either by extracting its local zip or by sending the user to a download screen. onViewReady asks
 * the presenter to reload, and the presenter's results come back through showAwards. showAwards
 * refills the items list that the adapter reads and updates the header message whenever the term
 * changes. Tapping a course calls openCourse, which stores the course in selectedItem so that a
 * later CourseDownloadEvent on the main thread can extract the downloaded archive and open it.
 * Arguments built by createArguments also have the matching message record and notification
 * cleared through TaskExecutor2.
 */
package com.ralnevex.main.function.health.solarterms.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.dao.MessageEntityDao
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.Course
import com.ralnevex.insurance.customer.CourseDownloadEvent
import com.ralnevex.insurance.customer.CustomerContactStub
import com.ralnevex.insurance.customer.EventPoster
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.MeetingInfoPresenter
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ParcelableRecord
import com.ralnevex.insurance.customer.PendingAwardsView
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareMusic
import com.ralnevex.insurance.customer.ShareOption
import com.ralnevex.insurance.customer.SolartermAdapter
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.ToastUtil
import com.support.ZipExtractor
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.function.aicards.course.activity.DownloadCourseActivity
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

//24节氣養生
@SensorsDataFragmentTitle(title = "24节气调养")
class SolarTermMaintenanceCardFragment : BaseJaneCardFragment<MeetingInfoPresenter>(),
    PendingAwardsView {

    /**
     * Set in onResume and cleared in onPause. openCourse checks it so a finished extraction opens
     * the course only while this fragment is in the foreground.
     */
    private var resumed = true
    /**
     * Makes prefetchItemViews run at most once per fragment instance, however many times
     * showAwards delivers a list.
     */
    private var prefetched = false
    /**
     * Last term shown by showAwards and the label sent with likes. It starts null, so the first
     * showAwards call always counts as a change, even for a blank term.
     */
    private var solarTerm: String? = null
    /**
     * Written by openCourse before any extraction or download starts. onDownloadEvent reads it
     * later to find the archive name and the course to open.
     */
    private var selectedItem: Course? = null

    private lateinit var adapter: SolartermAdapter
    /**
     * The same list instance is handed to SolartermAdapter in initViews. showAwards therefore
     * mutates it in place and then notifies the adapter, rather than swapping adapters.
     */
    private val items: MutableList<SolartermAdapter.AdapterItem<*>> = arrayListOf()
    /**
     * Built with the application context, so it can exist before the fragment is attached.
     */
    private var layoutManager: LinearLayoutManager =
        LinearLayoutManager(MainApplication.application)

    private val cardConfig21: BaseJaneCardFragment.CardConfig =
        BaseJaneCardFragment.CardConfig(false, true, false, true, false)


    override fun getCardConfig(): BaseJaneCardFragment.CardConfig {
        return cardConfig21

    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST
    }


    private val defaultLikeData = CardLikeRequestData(10)
    override fun getCardItem(): CardLikeRequestData {
        return defaultLikeData
    }

    /**
     * Read each time a like request is made. It labels the request with the current term, or with
     * "未知" while showAwards has not yet supplied one.
     */
    private val likeDataProvider: () -> CardLikeRequestData = {
        CardLikeRequestData(10, solarTerm ?: "未知")
    }

    override fun getOnCardRequest(): () -> CardLikeRequestData {
        return likeDataProvider
    }

    /**
     * Ignores both the helper and the target media. Every share is a ShareMusic whose image comes
     * from createShareBitmap.
     */
    private val shareContentProvider: (ShareHelper, SocializeMedia) -> ShareContent =
        { _, _ ->
            val shareMusic = ShareMusic()
            shareMusic.image = ShareImage(createShareBitmap())
            shareMusic
        }

    override fun getShareCallback(): (ShareHelper, SocializeMedia) -> ShareContent {
        return shareContentProvider
    }

    override fun getStateView(): View {
        return recyclerView
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_solar_terms_card
    }

    override fun createPresenter(): MeetingInfoPresenter {
        return MeetingInfoPresenter(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    public override fun initViews() {
        showTitleRes(R.string.solar_terms_maintenance_title)
        recyclerView.layoutManager = layoutManager
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // The adapter and click listener are set up only when a context is available. Everything
        // after this line depends on that.
        val context = context ?: return
        adapter = SolartermAdapter(context, items)
        recyclerView.adapter = adapter
        adapter.setListener(object : SolartermAdapter.SportsClickListener {
            override fun onClick(course: Course) {
                openCourse(course)
                EventTracker.trackCode(100067)
            }
        })
    }

    /**
     * Reads every extra defensively, because a fragment made by newFragment has no arguments.
     */
    public override fun onViewReady() {
        var solarTerm: String? = null
        if (arguments != null) {
            solarTerm = requireArguments().getString(ARG_SOLAR_TERM)
        }
        // The term comes only from ARG_SOLAR_TERM. createArguments never sets it, so fragments
        // built that way pass null here.
        presenter?.reload(solarTerm)
        val datauuid = if (arguments != null) {
            arguments?.getString(ARG_MESSAGE_UUID)
        } else {
            null
        }
        val dataLong = if (arguments != null) {
            // When arguments exist but carry no time, this yields 0. dataLong is null only when
            // arguments are absent, and the cleanup then depends solely on the uuid.
            arguments?.getLong(ARG_MESSAGE_TIME, 0)
        } else {
            null
        }
        // Cleanup runs only for a non-empty uuid. Because arguments are re-read on each
        // onViewReady call, it runs again for the same uuid if onViewReady is called again.
        if (!TextUtils.isEmpty(datauuid) && dataLong != null) {
            scheduleMessageCleanup(datauuid!!, dataLong)
        }

        val source = if (arguments != null) {
            arguments?.getString(ARG_SOURCE)
        } else {
            null
        }
        if (!TextUtils.isEmpty(source)) {
            val eventMapItem = HashMap<String, String>()
            eventMapItem[ARG_SOURCE] = source!!
            EventTracker.trackEventMap(100053, eventMapItem)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: CourseDownloadEvent) {
        // Only events with code 2 lead to extraction. All other codes are ignored here.
        if (event.code == 2) {
            val selectedItem = selectedItem
            if (selectedItem != null) {
                // Drops everything up to and including the first separator in source. For example,
                // "courses/yoga.zip" becomes "yoga.zip" under courseV2Dir. A source with no
                // separator gives an index of -1, so it is used whole.
                val file = File(
                    AppDirs.courseV2Dir.absolutePath,
                    selectedItem.source!!.substring(selectedItem.source!!.indexOf(File.separator) + 1)
                )
                // The extraction key here comes from the event URL, whereas openCourse uses the
                // course source. onSuccess opens the stored course without checking the resumed
                // flag.
                ZipExtractor.extract(
                    file,
                    AppDirs.courseV2Dir.absolutePath,
                    event.url.hashCode(),
                    object : ZipExtractor.ExtractCallback {
                        override fun onSuccess() {
                            dismissLoading()
                            val hostActivity = activity ?: return
                            startActivity(
                                MainActivity.createFragmentIntent(
                                    hostActivity, 17,
                                    CardBundleFactory.createCourseItemBundle(17, selectedItem)
                                )
                            )
                        }

                        override fun onFailure() {
                            dismissLoading()
                        }
                    })
            }
        }
    }

    /**
     * The header message and toast change only when the term differs from the last one shown. The
     * list itself is replaced on every call.
     */
    override fun showAwards(list: List<SolartermAdapter.AdapterItem<*>>, currentSolarTerm: String) {
        if (!TextUtils.equals(this.solarTerm, currentSolarTerm)) {
            this.solarTerm = currentSolarTerm
            // A blank term falls back to the generic resource text. A non-blank term is named in
            // the message.
            if (!currentSolarTerm.isBlank()
            ) {
                val strMsg = "${currentSolarTerm}的运动、调养方案准备好了："
                showMessage3(strMsg)
                showToast(strMsg)
            } else {
                showMessageRes(R.string.solar_terms_maintenance_content)
                showToastRes(R.string.solar_terms_maintenance_content)
            }
        }
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
        // Prefetching is attempted once, and only when the first qualifying delivery has more than
        // one item.
        if (!prefetched && list.size > 1) {
            prefetched = true
            prefetchItemViews()
        }
    }

    /**
     * The order of checks is activation first, then the null item. Only after both pass is
     * selectedItem replaced.
     */
    fun openCourse(item: Course?) {
        if (!ActivationChecker.checkActivation()) {
            return
        }
        if (item == null) {
            return
        }
        selectedItem = item
        // Uses the same source-to-file mapping as onDownloadEvent, so a course downloaded earlier
        // is found here without downloading again.
        val file = File(
            AppDirs.courseV2Dir.absolutePath,
            item.source!!.substring(item.source!!.indexOf(File.separator) + 1)
        )
        // A local archive is extracted straight away. Network checks are skipped, because nothing
        // needs downloading.
        if (file.exists() && file.isFile) {
            ZipExtractor.extract(
                file,
                AppDirs.courseV2Dir.absolutePath,
                item.source!!.hashCode(),
                object : ZipExtractor.ExtractCallback {
                    override fun onSuccess() {
                        dismissLoading()
                        if (resumed) {
                            val hostActivity = activity ?: return
                            startActivity(
                                MainActivity.createFragmentIntent(
                                    hostActivity, 17,
                                    CardBundleFactory.createCourseItemBundle(17, item)
                                )
                            )
                        }
                    }

                    override fun onFailure() {
                        dismissLoading()
                    }
                })
        } else {
            // No download is offered when the app is not active; a toast is shown instead.
            if (!ContextCompatHelper.isAppActive(MainApplication.application)) {
                ToastUtil.showNotActiveToast()
                return
            }
            // On a mobile network the user must confirm in showNetworkHintDialog before the
            // download screen opens. On any other network the download starts at once.
            if (NetworkUtils.isMobileNetwork(MainApplication.application)) {
                showNetworkHintDialog(item)
            } else {
                startCourseDownload(item)
            }
        }
    }

    private fun startCourseDownload(course: Course) {
        // Only the exact endings ".zip" and ".ZIP" are accepted. A mixed-case source such as
        // "x.Zip" reaches the failure toast.
        if (!TextUtils.isEmpty(course.source) && course.source!!.endsWith(".zip")) {
            startActivity(
                DownloadCourseActivity.newIntent(
                    activity,
                    course.source,
                    course.infoUrl,
                    course.title,
                    course.courseId
                )
            )
            return
        }
        if (course.source!!.endsWith(".ZIP")) {
            startActivity(
                DownloadCourseActivity.newIntent(
                    activity,
                    course.source,
                    course.infoUrl,
                    course.title,
                    course.courseId
                )
            )
        } else {
            ToastUtil.showToast(R.string.course_download_fail)
        }
    }

    private fun showNetworkHintDialog(item: Course) {
        val cancel = resources.getString(CommonR.string.br_back)
        val ok = resources.getString(R.string.continue_backup)
        val title = resources.getString(CommonR.string.br_hint)
        val message = resources.getString(R.string.course_nethint)
        // The OK button restarts the same download path for this item. No listener is attached to
        // the cancel button.
        AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.defaultMessageStyle)
            .setTitleVisibility(View.VISIBLE)
            .setTitle(title)
            .setMessageText(message)
            .setCancelable(true)
            .setTitleTextColor(CommonR.color.br_color_333333)
            .setMessageTextColor(CommonR.color.br_color_666666)
            .setCancelTextColor(CommonR.color.br_color_666666)
            .setOkTextColor(CommonR.color.br_color_333333)
            .setCancelText(cancel)
            .setOkText(ok)
            .setOkClickListener { v: View? ->
                startCourseDownload(item)
            }.create()
            .show()
    }

    private val recyclerView: RecyclerView by bindView(R.id.recyclerView)

    /**
     * Creates, binds and lays out the holders for view types 2 and 3 ahead of time, so the first
     * scroll to them finds a ready holder in the pool.
     */
    private fun prefetchItemViews() {
        @Suppress("UNCHECKED_CAST")
        val adapter = recyclerView.getAdapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        val pool = recyclerView.getRecycledViewPool()
        // Holders are measured at the inner width. For example, a 1080 px list with 32 px padding
        // on each side measures items at exactly 1016 px, with unspecified height.
        val width =
            recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()

        if (adapter != null) {
            for (i in 0 until adapter.itemCount) {
                val viewType = adapter.getItemViewType(i)
                if (viewType == 2 || viewType == 3) {
                    // 创建或复用ViewHolder
                    val viewHolder = pool.getRecycledView(viewType)
                        ?: adapter.createViewHolder(recyclerView, viewType)
                    // 绑定数据到ViewHolder
                    adapter.onBindViewHolder(viewHolder, i)

                    // 测量和布局itemView
                    viewHolder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            width, View.MeasureSpec.EXACTLY
                        ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    viewHolder.itemView.layout(
                        0, 0, viewHolder.itemView.measuredWidth, viewHolder.itemView.measuredHeight
                    )
                    // Each prepared holder is returned to the recycled pool after a 500 ms delay.
                    recyclerView.postDelayed({
                        pool.putRecycledView(viewHolder)
                    }, 500)
                }
            }
        }
    }

    /**
     * Returning true lets onDownloadEvent receive CourseDownloadEvent posts.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    private fun scheduleMessageCleanup(uuid: String, time: Long) {
        TaskExecutor2.getInstance().execute({ cancelMessageNotification(uuid, time) })
    }

    companion object {

        private const val ARG_SOLAR_TERM = "solar_term"
        private const val ARG_MESSAGE_UUID = "message_uuid"
        private const val ARG_MESSAGE_TIME = "message_time"
        private const val ARG_SOURCE = "source"

        /**
         * First disables the stored record matching the uuid, if one is found. Then it cancels the
         * notification whose id is the time cut to Int and posts two events. The cut keeps only
         * the low 32 bits, so a time of 4294967297 cancels id 1.
         */
        private fun cancelMessageNotification(uuid: String, time: Long) {
            val entity = AnswerDatabase.getDaoSession().queryFirst(
                ParcelableRecord::class.java,
                "where " + MessageEntityDao.Properties.Uuid.columnName + " =? ",
                uuid
            )
            if (entity != null) {
                entity.enabled = false
                AnswerDatabase.getDaoSession().update(entity)
            }
            val context = MainApplication.application
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.cancel(time.toInt())
            EventPoster.post(ShareOption(null, uuid))
            EventPoster.postEvent(CustomerContactStub())
        }

        /**
         * Sets the uuid, time and source extras, but not ARG_SOLAR_TERM.
         */
        fun createArguments(uuid: String, time: Long, source: String): Bundle {
            return bundleOf(
                ARG_MESSAGE_UUID to uuid,
                ARG_MESSAGE_TIME to time,
                ARG_SOURCE to source
            )
        }

        /**
         * Attaches the given bundle to a fresh instance. newFragment alone returns an instance
         * with no arguments.
         */
        fun createFragment(args: Bundle): SolarTermMaintenanceCardFragment {
            val fragment = newFragment()
            fragment.arguments = args
            return fragment
        }

        fun newFragment(): SolarTermMaintenanceCardFragment {
            return SolarTermMaintenanceCardFragment()
        }
    }
}
