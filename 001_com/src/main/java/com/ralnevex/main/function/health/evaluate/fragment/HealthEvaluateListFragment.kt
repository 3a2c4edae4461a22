/*
 * Shows a list of health evaluations and opens a detail card for the chosen entry. onViewReady
 * sets the layout manager and asks the presenter to load data. When the response arrives through
 * onEvent, the fragment builds the adapter with a header row and stores the user info. It then
 * either opens a pending operate-link card or schedules a two-step guide overlay. The adapter and
 * userInfo fields are set in onEvent and read by the link observer, by item clicks and by
 * openDetailsCard, so cards can open only after a response has been handled.
 */
package com.ralnevex.main.function.health.evaluate.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import com.ralnevex.main.R.layout
import com.ralnevex.main.R.string
import com.ralnevex.main.function.health.evaluate.helper.HealthEvaluateDataHelper
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragmentV2
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EmptyHolder3
import com.ralnevex.insurance.customer.EvaluateInfoEntity as EvaluateItemEntity
import com.ralnevex.insurance.customer.EvaluateListResponseEntity
import com.ralnevex.insurance.customer.EvaluateUserInfoEntity
import com.ralnevex.insurance.customer.EventBus2
import org.greenrobot.eventbus.Subscribe
import com.shared.GuideArrowComponent
import com.ralnevex.insurance.customer.GuideBuilder as GuideMaskBuilder
import com.ralnevex.insurance.customer.GuideOverlay
import com.ralnevex.insurance.customer.HealthEvaluateAdapter
import com.ralnevex.insurance.customer.HealthEvaluateEntity
import com.ralnevex.insurance.customer.HealthEvaluateGuideComponent
import com.ralnevex.insurance.customer.HealthEvaluateGuideStepComponent
import com.ralnevex.insurance.customer.ItemEventListener
import com.ralnevex.insurance.customer.MimeType2
import com.ralnevex.insurance.customer.OperateLinkHelper
import com.ralnevex.insurance.customer.SkillPresenter
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.TtsUtil
import com.ralnevex.insurance.customer.isAppActive
import kotterknife.bindOptionalView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@SensorsDataFragmentTitle(title = "健康测评")
class HealthEvaluateListFragment : BaseJaneCardFragmentV2<SkillPresenter>(), ItemEventListener, BaseListAdapter2.OnItemClickListener {
    //region adapter
    private val recyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)
    private var userInfo: EvaluateUserInfoEntity? = null
    private var adapter: HealthEvaluateAdapter? = null
    //endregion

    override fun isEventBusEnabled(): Boolean = true

    /**
     * The observer is tied to this fragment's lifecycle and handles links that arrive after the
     * list is built. While adapter is null the loop runs over an empty list and the value stays
     * set, so onEvent can consume it later. The value is cleared before the card opens, so the
     * same link is not handled twice.
     */
    init {
        OperateLinkHelper.liveData.observe(this) {
            if (it != null) {
                for (item in adapter?.data.orEmpty()) {
                    if (item?.code == it.type) {
                        OperateLinkHelper.liveData.value = null
                        openDetailsCard(item)
                        break
                    }
                }
            }
        }
    }

    override fun getCardHeight(): Int = layout.fragment_health_evaluate_list

    override fun styleOf(maker: BaseJaneCardFragmentV2.CardStyles): BaseJaneCardFragmentV2.CardStyle = maker.ringStyles.defaultRing

    override fun initViews() {
        super.initViews()
        EventBus2.register(EmptyHolder3())
        // Without a context only the spoken prompt is skipped; the EventBus registration above has
        // already run.
        val context = context ?: return
        TtsUtil.speakOnce(
            context,
            getString(string.health_evaluate_list_tts)
        )
    }

    /**
     * An item that is not an EvaluateItemEntity becomes null, which openDetailsCard reports as a
     * data error.
     */
    override fun onItemClick(adapter: BaseListAdapter2<*, *>, view: View?, i: Int) {
        val item = adapter.getItem(i)
        openDetailsCard(item as? EvaluateItemEntity)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setTitleRes(string.health_evaluate_title)
    }

    override fun onEvent(result: EvaluateListResponseEntity) {
        // A null list becomes an empty mutable list, so the adapter always has a backing list.
        val adapterItems = result.evaluateInfoList?.toMutableList() ?: mutableListOf()
        val adapter = HealthEvaluateAdapter(adapterItems)
        this.adapter = adapter
        this.userInfo = result.userInfo
        val headerView = layoutInflater.inflate(layout.item_health_evaluate_list_header, null)!!
        val guideView = headerView.findViewById<View>(R.id.guideTarget)
        headerView.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (!BrBaseModuleApplication.getApplication().isAppActive()) {
                    ToastUtils.showNeedLogin()
                } else {
                    val tags = mutableListOf<String>()
                    // Items with a null code are skipped, so codes [a, null, b] give tags [a, b].
                    // The list is read from the response captured when onEvent ran.
                    for (item in result.evaluateInfoList.orEmpty()) {
                        tags += item.code ?: continue
                    }
                    attachChildFragment(HealthEvaluateRecordsFragment.newInstance(tags), added = false)
                }
            }
        }

        adapter.addHeaderView(headerView)
        adapter.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
        // A pending operate link opens its card directly instead of showing the guide
        val r = OperateLinkHelper.liveData.value
        // The value is cleared whether or not an item matches, so a link with no matching code is
        // dropped rather than retried.
        OperateLinkHelper.liveData.value = null
        if (r != null) {
            for (item in adapter.data) {
                if (item?.code == r.type) {
                    openDetailsCard(item)
                    return
                }
            }
        }
        // The guide is reached only when no pending link opened a card, because a match returns
        // early. Posting defers showPopupAt until the RecyclerView has processed the new adapter,
        // so the header anchor can be measured.
        if (!result.checkGuide) {
            recyclerView?.post { showPopupAt(guideView!!) }
        }
    }

    /**
     * Fails with an error toast if the item is null, its code is null or empty, or no response has
     * set userInfo yet. userInfo is copied to a local so it stays non-null inside the coroutine.
     */
    private fun openDetailsCard(info: EvaluateItemEntity?) {
        val type = info?.code
        val userInfo = userInfo
        if (info == null || type.isNullOrEmpty() || userInfo == null) {
            ToastUtils2.showError(context, string.data_error)
            return
        }

        // An inactive app shows the login prompt instead of loading the detail.
        if (BrBaseModuleApplication.getApplication().isAppActive()) {
            lifecycleScope.launch {
                showLoading()
                // Loading is dismissed before the result is checked, so a null detail ends quietly
                // without a stuck loading state.
                val detail = HealthEvaluateDataHelper.getEvaluateData(info.id, info.version)
                dismissLoading()
                detail ?: return@launch
                openDetail(detail, info, userInfo)
            }
        } else {
            ToastUtils.showNeedLogin()
        }
    }


    private fun openDetail(detail: HealthEvaluateEntity, info: EvaluateItemEntity, userInfo: EvaluateUserInfoEntity) {
        attachChildFragment(
            HealthEvaluateDetailFragment.create(detail, info, userInfo), false
        )
    }

    override fun onViewReady() {
        super.onViewReady()
        recyclerView?.layoutManager = LinearLayoutManager(context)
        presenter?.loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdated(event: MimeType2) {
        // Returns at once if no list has been built. Every item whose code and subtype both match
        // is reset to status 0, selected, and redrawn at its own position.
        for ((i, item) in (adapter?.data ?: return).withIndex()) {
            if (item != null && item.code == event.type && item.subtype == event.subtype) {
                item.status = 0
                item.isSelected = true
                adapter?.notifyItemChanged(i)
            }
        }
    }

    override fun getStateView(): View? = recyclerView

    override fun createPresenter() = SkillPresenter(this)

    /**
     * First guide step, anchored on the header's guide target. Its guideView getter supplies the
     * overlay built by createGuidePopup, so the second step is created only when the builder reads
     * that property.
     */
    private fun showPopupAt(anchor: View) {
        val popup = GuideMaskBuilder()
            .setAnchorView(anchor)
            .setColor(200)
            .setEnableBackground(false)
            .setBackgroundTint(context!!.resources.getDimensionPixelSize(dimen.x75))
            .setListener(object : GuideMaskBuilder.OnGuideListener {
                override fun onShown() {}
                override fun onDismiss() {}
                override val guideView: GuideOverlay? get() = createGuidePopup()
            }).addComponent(HealthEvaluateGuideComponent())
            .addComponent(GuideArrowComponent())
            .build()
        popup.show(activity)

    }

    /**
     * Second guide step, anchored on the adapter's guideTarget. It returns null when the adapter
     * or that target is missing, and then the first step has no follow-up overlay.
     */
    private fun createGuidePopup(): GuideOverlay? {
        val target = this.adapter?.guideTarget ?: return null
        val popup = GuideMaskBuilder()
            .setAnchorView(target)
            .setColor(200)
            .setBackgroundTint(context!!.resources.getDimensionPixelSize(dimen.x73))
            .setListener(object : GuideMaskBuilder.OnGuideListener {
                // Showing this step triggers the presenter's tag refresh.
                override fun onShown() {
                    presenter?.refreshTags()
                }

                override fun onDismiss() {

                }

                override val guideView: GuideOverlay? get() = null
            }).addComponent(HealthEvaluateGuideStepComponent())
            .build()
        return popup
    }

    companion object {
        fun newInstance(): HealthEvaluateListFragment = HealthEvaluateListFragment()
    }
}
