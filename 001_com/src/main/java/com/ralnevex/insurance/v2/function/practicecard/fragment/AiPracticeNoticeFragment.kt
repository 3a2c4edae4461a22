/*
 * Shows a list of tip items in a RecyclerView and keeps the parent AiPracticeCardFragment's notice
 * badge in step with that list. onViewReady asks the presenter to query notices, and showItems,
 * the view callback, rebuilds the adapter each time it gets a list. Tapping a tip posts a
 * DataIdHolder over EventBus, opens a detail screen, logs the tap and removes the tip. onTipRead
 * receives such events on the main thread and, once resumed, removes the matching tip or clears
 * the whole list when the event carries no id.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardThemeStore
import com.ralnevex.insurance.customer.DataIdHolder
import com.ralnevex.insurance.customer.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.RecordNoticeAdapter
import com.ralnevex.insurance.customer.TipData
import com.ralnevex.insurance.customer.TourCardListView2
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.insurance.v2.function.practicecard.activity.AiPracticeTransmitMsgInfoActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardMyActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.SinglePracticeCardActivity
import com.ralnevex.insurance.v2.function.practicecard.entities.CardMsgType
import com.ralnevex.insurance.v2.function.practicecard.mvp.AiPracticeNoticePresenter
import kotterknife.bindOptionalView
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max

class AiPracticeNoticeFragment : BaseFragment<AiPracticeNoticePresenter>(), TourCardListView2 {

    private var adapter: RecordNoticeAdapter? = null
    /**
     * Set by showItems when a load has more than 99 items. While set, removals leave the badge
     * unchanged until the list is empty.
     */
    private var isOverLimit = false
    private val mRvContent: RecyclerView? by bindOptionalView(R.id.rv_content)
    private val mLlMore: LinearLayoutCompat? by bindOptionalView(R.id.ll_more)
    private val mLlMoreBg: LinearLayoutCompat? by bindOptionalView(R.id.ll_more_bg)
    private var isFirstLoad = true
    /**
     * Items from the previous showItems call, used to detect newly arrived tips on a reload.
     */
    private var displayedTips = ArrayList<TipData>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTipRead(event: DataIdHolder) {
        // Work waits until the fragment is resumed, so events posted while it is paused take
        // effect on return.
        lifecycleScope.launchWhenResumed {
            if (event.getDataId() != null) {
                // Removes the last tip with a matching id. With no match, nothing changes.
                val tip = adapter?.data?.lastOrNull { it.dataId == event.getDataId() } ?: return@launchWhenResumed
                removeTip(adapter?.data, tip)
            } else {
                // A DataIdHolder with a null id empties the list and zeroes the badge.
                adapter?.setNewData(null)
                (parentFragment as? AiPracticeCardFragment)?.updateNoticeBadge(0)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        mRvContent?.apply {
            // A vertical list (orientation 1).
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // The fragment is the lifecycle owner, and the background is chosen again on every theme
        // emission.
        CardThemeStore.skinLiveData.observe(this) {
            if (CardThemeStore.isGrey()) {
                mLlMoreBg?.setBackgroundResource(R.drawable.br_m_insurance_bg_001b1b20_ff1b1b20_lr)
            } else {
                mLlMoreBg?.setBackgroundResource(R.drawable.br_m_insurance_bg_001460a3_cc135ea4_lr)
            }
        }
    }

    /**
     * Calling this for a tip already gone is harmless: remove finds nothing, and only the refresh
     * and badge update repeat.
     */
    private fun removeTip(data: MutableList<TipData>?, tip: TipData) {
        data?.remove(tip)
        adapter?.notifyDataSetChanged()
        // Example: a 120-item load sets the badge to 120 and keeps it there until every tip is
        // removed, then sets 0. A 5-item load drops the badge to 4 after one removal.
        if (isOverLimit) {
            val size = adapter?.data?.size ?: 0
            if (size <= 0) {
                (parentFragment as? AiPracticeCardFragment)
                    ?.updateNoticeBadge(0)
            }
        } else {
            (parentFragment as? AiPracticeCardFragment)
                ?.updateNoticeBadge(max(adapter?.data?.size ?: 0, 0))
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        requestTips()
    }

    /**
     * The adapter is replaced on every call, so clicks always act on the latest list.
     */
    override fun showItems(items: List<TipData>) {
        isOverLimit = items.size > 99
        adapter = RecordNoticeAdapter(items) { tip ->
            presenter?.setCacheDuration(tip.dataId ?: return@RecordNoticeAdapter)
            EventBusUtil.post(DataIdHolder(tip.dataId))
            when (tip.tipType) {
                // 转发我的提醒
                CardMsgType.SENDME.value -> {
                    // If the fragment has no activity, this return also skips the logging and the
                    // removal below.
                    AiPracticeTransmitMsgInfoActivity.start(
                        (activity ?: return@RecordNoticeAdapter),
                        tip.dataId ?: return@RecordNoticeAdapter
                    )
                }
                // 其他情况
                else -> {
                    SinglePracticeCardActivity.startTip(
                        (context ?: return@RecordNoticeAdapter), tip
                    )
                }
            }
            // Only SENDME and ATME have their own label. Every other tip type is logged with the
            // third label.
            val messageType = when (tip.tipType) {
                CardMsgType.SENDME.value -> "转发我"
                CardMsgType.ATME.value -> "@我"
                else -> "审核未通过"
            }
            showMessageAt("HomepageMessage", mapOf("message_type" to messageType))
            removeTip(adapter?.data, tip)
        }
        mRvContent?.adapter = adapter
        mLlMore?.setOnClickListener {
            showMessageAt("HomepageMessage", mapOf("message_type" to "更多消息"))
            context?.let {
                PracticeCardMyActivity.launch(it, "tag_pcm")
            }
        }
        // The first load expands the notice area instead of pulsing, even when the list is empty.
        if (isFirstLoad) {
            isFirstLoad = false
            (parentFragment as? AiPracticeCardFragment)?.expandNotice()
        } else {
            // removeAll relies on TipData equality. Example: displayed [A, B] and loaded [A, B, C]
            // leave [C], so the pulse starts.
            val newTips = ArrayList(items)
            newTips.removeAll(displayedTips)
            if (newTips.isNotEmpty()) {
                (parentFragment as? AiPracticeCardFragment)?.startPulseAnimation()
            }
        }
        (parentFragment as? AiPracticeCardFragment)?.updateNoticeBadge(items.size)
        displayedTips.clear()
        displayedTips.addAll(items)
    }

    override fun isLoading(): Boolean {
        // Reports loading whenever the parent fragment is in multi-select mode.
        return (parentFragment as? AiPracticeCardFragment)?.isMultiSelect() == true
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_ai_practice_notice
    }

    override fun createPresenter(): AiPracticeNoticePresenter {
        return AiPracticeNoticePresenter(this)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Also callable from inside the package to reload the list.
     */
    internal fun requestTips() {
        presenter?.queryCardNotice()
    }

    companion object {

        fun newInstance(): AiPracticeNoticeFragment {
            return AiPracticeNoticeFragment()
        }
    }
}
