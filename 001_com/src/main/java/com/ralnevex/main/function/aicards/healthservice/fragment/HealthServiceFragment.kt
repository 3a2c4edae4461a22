/*
 * Shows three non-scrolling grids of service items for a card page and turns a tap on an item into
 * an event posted on the event bus. The presenter delivers each grid's data through the three
 * MeetingRecordView callbacks. Each callback refills the list field for one grid and refreshes its
 * adapter. Taps are first checked against the current user's activation status. They then pass
 * through a per-grid handler into openItemDetail, which picks the event type from the item's text,
 * pattern and icon. initViews starts the presenter before the adapters exist, so the callbacks use
 * safe calls on the adapter fields.
 */
package com.ralnevex.main.function.aicards.healthservice.fragment

import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.helper.FontSizeHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.HealthServiceAdapter
import com.ralnevex.insurance.customer.HealthServiceAdapter2
import com.ralnevex.insurance.customer.HealthServiceAdapter3
import com.ralnevex.insurance.customer.ItemService
import com.ralnevex.insurance.customer.MeetingRecordView
import com.ralnevex.insurance.customer.ScalesUserListPresenter
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.TextItem2
import com.ralnevex.insurance.customer.TextWrapper3
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.recommend.fragment.RecommendListFragment
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment.CardConfig
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.widget.layoutmanager.GridLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "问法示例")
class HealthServiceFragment : BaseJaneCardFragment<ScalesUserListPresenter>(), MeetingRecordView {

    private val mHealthRecyclerView by bindView<RecyclerView>(R.id.rv_health_service)
    private val mShenghuoRecyclerView by bindView<RecyclerView>(R.id.rv_shenghuo_service)
    private val mThirdRecyclerView by bindView<RecyclerView>(R.id.rv_third_service)

    /**
     * Also feeds isTransparent, so the card is created in transparent mode.
     */
    private val headerEnable = true
    /**
     * JaneCard 卡片动画类型
     */
    override fun getAnim(): JaneCardHeaderView.JaneCardAnim
        = JaneCardHeaderView.JaneCardAnim.ASK_SAMPLE

    override fun isAnimateOnTransition(): Boolean
        = true

    /**
     * Turns off every header action (more, like, suggest, share), so the card header shows none of
     * them.
     */
    private val cardConfig11 = CardConfig(
        hasMore = false,
        canLike = false,
        canSuggest = false,
        canShare = false,
        showShare = false
    )

    /**
     * JaneCard 卡片配置信息
     */
    override fun getCardConfig(): CardConfig
        = cardConfig11

    /**
     * 是否透明模式
     */
    override var isTransparent: Boolean = headerEnable

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_health_service
    }

    override fun createPresenter(): ScalesUserListPresenter {
        return ScalesUserListPresenter(this)
    }

    override fun initViews() {
        super.initViews()
        showTitle2("")
        // This runs before setupRecyclerViews, so data may arrive while the adapters are still
        // null. The list fields are filled anyway, and the adapters are later built from those
        // same fields.
        presenter?.onStart()
        setupRecyclerViews()
    }

    /**
     * Runs on every selection. It shows the tip both as a message and as a toast, then sets the
     * share button again. The share button opens RecommendListFragment only for users whose
     * appActivateStatus is 1.
     */
    override fun selectFragment(selected: Boolean) {
        super.selectFragment(selected)
        showMessageRes(R.string.recommend_function_tips)
        showToastRes(R.string.recommend_function_tips)
        // 推荐
        setShareClickListener {
            if (AccountSession.userManagerInstance.currentUser.appActivateStatus == 1) {
                startFragment(RecommendListFragment.newInstance(), false)
            } else {
                ToastUtil.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
            }
        }
    }

    private fun setupRecyclerViews() {
        // Check if large font mode is enabled
        val isLargeFont = FontSizeHelper.isLargeFont()

        // Setup health recycler view with 3 columns, 4 in large font mode
        val healthLayoutManager = GridLayoutManager(
            MainApplication.getApplication(),
            if (isLargeFont) 4 else 3
        ).apply {
            setScrollEnabled(false)
        }

        // Setup shenghuo recycler view with 3 columns, 4 in large font mode
        val shenghuoLayoutManager = GridLayoutManager(
            MainApplication.getApplication(),
            if (isLargeFont) 4 else 3
        ).apply {
            setScrollEnabled(false)
        }

        // Setup third recycler view with 3 columns, 4 in large font mode
        val thirdLayoutManager = GridLayoutManager(
            MainApplication.getApplication(),
            if (isLargeFont) 4 else 3
        ).apply {
            setScrollEnabled(false)
        }

        // Uses context!!, so calling this while the fragment is detached throws.
        val itemSpace = context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x38).toInt()
        // A single decoration instance is shared by all three grids, so every grid gets the same
        // spacing.
        val spaceDecoration = SpaceItemDecoration(itemSpace, 0, 0, 0)
        mHealthRecyclerView.addItemDecoration(spaceDecoration)
        mShenghuoRecyclerView.addItemDecoration(spaceDecoration)
        mThirdRecyclerView.addItemDecoration(spaceDecoration)

        // Each grid's tap handler shows the not-activated toast unless appActivateStatus is
        // exactly 1. Only then does it forward to that grid's handler.
        healthAdapter = HealthServiceAdapter3(healthServices) { _, item ->
            if (AccountSession.userManagerInstance.currentUser.appActivateStatus == 1) {
                handleHealthItemClick(item)
            } else {
                ToastUtil.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
            }
        }

        shenghuoAdapter = HealthServiceAdapter(shenghuoServices) { _, item ->
            if (AccountSession.userManagerInstance.currentUser.appActivateStatus == 1) {
                handleShenghuoItemClick(item)
            } else {
                ToastUtil.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
            }
        }

        thirdAdapter = HealthServiceAdapter2(thirdServices) { _, item ->
            if (AccountSession.userManagerInstance.currentUser.appActivateStatus == 1) {
                handleThirdItemClick(item)
            } else {
                ToastUtil.show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
            }
        }

        mHealthRecyclerView.layoutManager = healthLayoutManager
        mHealthRecyclerView.adapter = healthAdapter

        mShenghuoRecyclerView.layoutManager = shenghuoLayoutManager
        mShenghuoRecyclerView.adapter = shenghuoAdapter

        mThirdRecyclerView.layoutManager = thirdLayoutManager
        mThirdRecyclerView.adapter = thirdAdapter
    }

    /**
     * Fills the shenghuo grid. The data is copied into the existing list rather than replacing the
     * reference the adapter was built from.
     */
    override fun showRecordList(data: List<ItemService>) {
        shenghuoServices.clear()
        shenghuoServices.addAll(data)
        shenghuoAdapter?.notifyDataSetChanged()
    }

    /**
     * Despite the name, this replaces the health grid's contents instead of adding to them.
     */
    override fun appendRecordList(data: List<ItemService>) {
        healthServices.clear()
        healthServices.addAll(data)
        healthAdapter?.notifyDataSetChanged()
    }

    /**
     * Replaces the third grid's contents in the same clear-then-addAll way.
     */
    override fun showNextRecordList(data: List<ItemService>) {
        thirdServices.clear()
        thirdServices.addAll(data)
        thirdAdapter?.notifyDataSetChanged()
    }

    /**
     * Every handler does nothing unless ClickGuard.allowClick() returns true. It also stops TTS
     * playback before posting anything.
     */
    private fun handleHealthItemClick(item: ItemService) {
        if (ClickGuard.allowClick()) {
            TtsManager.stop()
            // An item whose icon equals the phone-doctor string skips ActivationChecker and posts
            // its icon directly. Because the icon matched a non-null string, the !! cannot fail
            // here. All other items open only if checkActivation() returns true.
            if (getString(R.string.bubble_voic_phonedoctor) == item.icon) {
                EventBusHolder.getDefault().post(TextItem2(item.icon!!))
            } else {
                if (ActivationChecker.checkActivation()) {
                    openItemDetail(item)
                }
            }
        }
    }

    private fun handleShenghuoItemClick(item: ItemService) {
        if (ClickGuard.allowClick()) {
            TtsManager.stop()
            openItemDetail(item)
        }
    }

    private fun handleThirdItemClick(item: ItemService) {
        // Items with a null or empty icon are ignored, even when they have text.
        item.icon?.takeIf { it.isNotEmpty() }?.let {
            if (ClickGuard.allowClick()) {
                TtsManager.stop()
                openItemDetail(item)
            }
        }
    }

    /**
     * With non-empty text, pattern 0 posts TextItem2(text) and pattern 1 posts TextWrapper3(text).
     * Any other pattern posts nothing, because the let block still returns Unit, so the elvis
     * branch is skipped. With null or empty text, the item's icon is posted as TextItem2; if the
     * icon is null, nothing is posted. Example: text "" and icon "A" posts TextItem2("A").
     */
    private fun openItemDetail(item: ItemService) {
        item.text?.takeIf { it.isNotEmpty() }?.let {
            if (item.pattern == 0) {
                EventBusHolder.getDefault().post(TextItem2(item.text!!))
            }else if(item.pattern == 1){
                EventBusHolder.getDefault().post(TextWrapper3(item.text))
            }
        } ?: EventBusHolder.getDefault().post(TextItem2(item.icon ?: return))
    }

    /**
     * Each list/adapter pair backs one grid. The lists start empty and are only ever cleared and
     * refilled in place.
     */
    var healthServices: MutableList<ItemService> = mutableListOf()
    var healthAdapter: HealthServiceAdapter3? = null

    internal var shenghuoAdapter: HealthServiceAdapter? = null
    var shenghuoServices: MutableList<ItemService> = mutableListOf()

    var thirdServices: MutableList<ItemService> = mutableListOf()
    var thirdAdapter: HealthServiceAdapter2? = null

    companion object {
        fun newInstance(): HealthServiceFragment {
            return HealthServiceFragment()
        }
    }
}
