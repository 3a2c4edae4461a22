/*
 * Shows one card's customers in a RecyclerView and takes customers out of that list once the user
 * has contacted them. The customer list arrives as a JSON string argument. Row buttons start a
 * call, an SMS or a share. A successful SMS (onConfirm) or share (onCancel) sets needsRefresh and
 * pendingItem, and the next onResume removes that item. Removals also arrive as EventBus events
 * for the same card id. The companion map keeps removed data ids per card id across fragment
 * instances, so a list rebuilt in initViews leaves those entries out.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ReserveCustomerAdapter as CustomerListAdapter
import com.ralnevex.insurance.customer.CustomerListItem
import com.shared.ReserveCusPresenter as CustomerListPresenter
import com.common.CustomerRemovedEvent
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.shared.ReserveCusView as ItemActionListener
import com.ralnevex.insurance.customer.ItemButton
import com.common.ItemRemovedEvent
import com.ralnevex.insurance.customer.PhoneSelector
import com.ralnevex.insurance.customer.ShareConfig
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.sendSms
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.v2.function.wisdommanage.activity.WisdomManageXZHXXCardListActivity
import com.ralnevex.socialize.share.core.SocializeMedia
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotterknife.bindView
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户列表
 */

class CustomerListFragment : BaseFragment<CustomerListPresenter>(), ItemActionListener {

    /**
     * These three values are read through argument delegates and are set only in newInstance,
     * before initViews reads them.
     */
    private var mContent: String? by argumentNullable()
    private var mCardId: Long? by argumentNullable()
    private var mShowSmallLayout: Boolean by argumentOrNothing()

    private val mRvContent: RecyclerView? by bindView(R.id.rv_content)
    private val mEmptyContainer: View? by bindView(R.id.emptyContainer)

    private var adapter: CustomerListAdapter? = null
    private var pendingButton: ItemButton? = null
    private var pendingItem: CustomerListItem? = null
    private var needsRefresh: Boolean = false

    companion object {
        // 静态字段，存储每个cardId对应的已移除数据ID列表
        private val removedItemIds: MutableMap<Long, MutableList<Long>> = mutableMapOf()
        fun newInstance(
            content: String,
            cardId: Long?,
            showSmallLayout: Boolean,
        ): CustomerListFragment {
            val fragment = CustomerListFragment()
            fragment.mContent = content
            fragment.mCardId = cardId
            fragment.mShowSmallLayout = showSmallLayout
            return fragment
        }
        
        /**
         * 清空所有已移除的数据ID
         */
        fun clearRemovedIds() {
            // Drops the removed ids for every card at once, so any list built afterwards shows
            // those entries again.
            removedItemIds.clear()
        }
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_ai_customer

    override fun getStateView(): View? = mRvContent

    override fun createPresenter(): CustomerListPresenter = CustomerListPresenter(this)

    override fun isEventBusEnabled(): Boolean = true

    override fun initViews() {
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // CustomerListItem objects.
        val type = object : TypeToken<ArrayList<CustomerListItem>>() {}.type
        val list = Gson().fromJson<ArrayList<CustomerListItem>>(mContent, type)
        // 过滤掉已移除的数据ID
        mCardId?.let { currentCardId ->
            removedItemIds[currentCardId]?.let { removedIds ->
                val filteredList = list.filter { it.dataId == null || !removedIds.contains(it.dataId) }
                // The list is changed in place because this same ArrayList is handed to the
                // adapter below. Items with a null dataId are always kept. Example: if the removed
                // ids for this card are [7], items with dataId 7, 8 and null leave 8 and null.
                list.clear()
                list.addAll(filteredList)
            }
        }
        // Without a bound RecyclerView, no adapter is created, and later removeItem calls find no
        // data.
        val recyclerView = mRvContent ?: return
        recyclerView.itemAnimator = DefaultItemAnimator()
        // The spacing dimension is truncated to whole pixels before it goes to the decoration.
        val dividerHeight = context!!.resources.getDimension(DimensR.dimen.x19).toInt()
        recyclerView.addItemDecoration(SpaceItemDecoration(0, 0, dividerHeight, 0))

        // In the small layout the padding is dropped and the layout manager refuses vertical
        // scrolling, so the list does not scroll on its own.
        if (mShowSmallLayout) {
            recyclerView.setPadding(0, 0, 0, 0)


            recyclerView.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
        // Opens the detail screen only when the fragment has an activity and the item has a
        // customerId; otherwise the click does nothing.
        val onItemClick: (CustomerListItem) -> Unit = { item ->
            activity?.also {
                item.customerId?.also { id ->
                    CustomerDetailActivity.start(
                        it,
                        id,
                        false,
                        true,
                        this
                    )
                }
            }
        }
        // button.type picks the action. Type 3 requests permission and calls with the tour card
        // id. Types 5 and 4 let the user pick a number and pass it to the presenter's
        // onSmsSelected or onCallSelected. Any other type only shows an upgrade toast.
        val onButtonClick: (CustomerListItem, ItemButton) -> Unit = { item, button ->
            when (button.type) {
                3 -> {
                    // The button is stored before the permission request, so it is still available
                    // after the request returns.
                    pendingButton = button
                    activity?.also {
                        InsurancePhoneHelper.requestPermissionsAndCall(
                            it, item.buildTagItems(), 100250,
                            0, item.customerId, 2,
                            tourCardId = mCardId
                        )
                    }
                }

                5 -> {
                    activity?.also {
                        PhoneSelector.selectPhone(
                            it, item.buildTagItems()
                        ) { _, phone ->
                            presenter?.onSmsSelected(phone, item, button)
                        }
                    }
                }

                4 -> {
                    activity?.also {
                        PhoneSelector.selectPhone(
                            it, item.buildTagItems()
                        ) { _, phone ->
                            presenter?.onCallSelected(phone, item, button)
                        }
                    }
                }

                else -> {
                    ToastUtil.show("请升级APP至最新版本")
                }
            }
        }

        adapter = CustomerListAdapter(list, onItemClick, onButtonClick, mShowSmallLayout)
        recyclerView.adapter = adapter
        if (list.isEmpty()) {
            mEmptyContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Only marks the item for removal when sendSms reports success. The actual removal waits for
     * the next onResume.
     */
    override fun onConfirm(item: CustomerListItem, button: ItemButton) {
        var shouldNeedRefresh = false
        activity?.also {
            // This return leaves onConfirm itself, because `also` is inline. Without a phone
            // number, nothing is sent and nothing is marked.
            val phone = button.action?.phone ?: return
            // A missing message body is sent as an empty string.
            val content = button.action?.content ?: ""
            val sendSms = it.sendSms(phone, content)
            if (sendSms) {
                shouldNeedRefresh = true
            }
        }
        if (shouldNeedRefresh) {
            needsRefresh = true
            pendingItem = item
        }
    }

    /**
     * Shares the text and links from button.extra. Only the success callback matters; start,
     * error, cancel and progress are ignored.
     */
    override fun onCancel(item: CustomerListItem, button: ItemButton) {
        context?.also {
            val extra = button.extra
            val shareContent = extra?.shareText ?: ""
            val shortUrl = extra?.shortUrl
            val logoUrl = extra?.phone
            val shareWarnTip = extra?.shareWarnTip
            val shareBottomTip = extra?.shareBottomTip

            ShareHelper.share(
                it,
                shareContent,
                shortUrl,
                logoUrl,
                shareWarnTip,
                shareBottomTip,
                object : ShareConfig {
                    // Sets the same pending state as a successful SMS, so onResume handles both
                    // paths the same way.
                    override fun onSuccess(media: SocializeMedia?, requestType: Int) {
                        // 分享成功后标记需要刷新，在 onResume 中处理
                        needsRefresh = true
                        pendingItem = item
                    }

                    override fun onStart(media: SocializeMedia?) {}

                    override fun onError(media: SocializeMedia?, code: Int, e: Throwable?) {}

                    override fun onCancel(media: SocializeMedia?) {}

                    override fun onProgress(media: SocializeMedia?, message: String?) {}
                }
            )
        }
    }

    /**
     * Handled on the main thread, because removeItem touches the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerRemoved(event: CustomerRemovedEvent) {
        // In this activity, onResume is the one posting CustomerRemovedEvent, so the fragment
        // skips its own event here.
        if (activity is WisdomManageXZHXXCardListActivity) {
            return
        }
        // A fragment with no card id never matches. Removal is immediate, with no one-second
        // delay.
        if (mCardId != null && mCardId == event.cardId) {
            removeItem(event.customerId, event.phone, immediate = true)
        }
    }

    /**
     * 将已移除的数据ID添加到静态列表中
     *
     * @param item 列表数据项
     */
    private fun addRemovedId(item: CustomerListItem) {
        // Nothing is recorded when the card id or the item's dataId is null. The same id can be
        // appended more than once.
        mCardId?.let { currentCardId ->
            val removedIds = removedItemIds.getOrPut(currentCardId) { mutableListOf() }
            item.dataId?.let { removedIds.add(it) }
        }
    }

    // 仅处理当前卡片的移除事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemRemoved(event: ItemRemovedEvent) {
        // Removes with the one-second delay, but only for events that carry this fragment's card
        // id.
        val eventCardId = event.cardId
        val isCurCard = mCardId != null && eventCardId == mCardId
        if (isCurCard) {
            removeItem(event.customerId, event.phone, immediate = false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // The flag is cleared first, so a later resume does not start another removal for the
            // same action.
            needsRefresh = false
            // 延迟处理 item 移除
            pendingItem?.let {
                removeItem(it.customerId, it.phone,  immediate = false)
                // The event is posted only in this activity. If mCardId is null, return@let skips
                // the post, but the removal has already been launched.
                if (activity is WisdomManageXZHXXCardListActivity) {
                    EventBusHolder.getInstance().post(
                        CustomerRemovedEvent(
                            cardId = mCardId ?: return@let,
                            customerId = it.customerId,
                            phone = it.phone
                        )
                    )
                }
            }
        }
    }

    /**
     * 移除列表项
     *
     * @param customerId 客户ID
     * @param phone 手机号
     * @param immediate 立马移除
     */
    private fun removeItem(customerId: Long?, phone: String?, immediate:Boolean = false) {
        // launchWhenResumed holds the block until the fragment is resumed, so the removal never
        // runs while it is in the background.
        lifecycleScope.launchWhenResumed {
            var index: Int? = null
            var target: CustomerListItem? = null
            // A positive customerId takes precedence. The phone number is used only when there is
            // no such id. Only the first match is taken, and its dataId is recorded at once,
            // before any delay.
            if (customerId != null && customerId > 0) {
                run loop@{
                    adapter?.data?.forEachIndexed { i, customer ->
                        if (customer.customerId == customerId) {
                            index = i
                            target = customer
                            addRemovedId(customer)
                            return@loop
                        }
                    }
                }
            } else if (phone != null) {
                run loop@{
                    adapter?.data?.forEachIndexed { i, customer ->
                        if (customer.phone == phone) {
                            index = i
                            target = customer
                            addRemovedId(customer)
                            return@loop
                        }
                    }
                }
            }
            // If nothing matched, the list and the empty view stay unchanged.
            index?.let {
                // 延迟1000ms
                if (!immediate){
                    delay(1000)
                }
                // The position is looked up again after the delay, since the data may have
                // changed in the meantime.
                val pos = adapter?.data?.indexOfFirst { d -> d === target } ?: -1
                if (pos >= 0) {
                    adapter?.remove(pos)
                }
                // 展示空展位
                if (adapter?.itemCount == 0) {
                    mEmptyContainer?.visibility = View.VISIBLE
                }
            }
        }
    }
}
