/*
 * Shows a list of reserved customers decoded from a JSON argument and lets the user open a
 * customer's detail page, call them, text them or share to them from each item's buttons. Text and
 * call selections go to the presenter, and the view callbacks onConfirm and onCancel send an SMS
 * or open a share sheet. A successful send or share stores the item and sets a flag. The next
 * onResume consumes that flag and, if the host is WisdomManageXZHXXCardListActivity, posts a
 * CustomerSelectedEvent. While resumed, the fragment also hands its RecyclerView to a
 * TourCardContainerActivity host.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.v2.function.wisdommanage.activity.TourCardContainerActivity
import com.ralnevex.insurance.v2.function.wisdommanage.activity.WisdomManageXZHXXCardListActivity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.socialize.share.core.SocializeMedia
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CustomerListItem
import com.shared.CustomerSelectedEvent
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.ItemButton
import com.ralnevex.insurance.customer.PhoneSelector
import com.shared.ReserveCusPresenter
import com.shared.ReserveCusView
import com.ralnevex.insurance.customer.ReserveCustomerAdapter
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.ShareListener2
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.sendSms
import kotterknife.bindView

class PhoneReserveCusListFragment : BaseFragment<ReserveCusPresenter>(), ReserveCusView {
    private val rvContent: RecyclerView? by bindView(R.id.rv_content)
    private val emptyContainer: View? by bindView(R.id.emptyContainer)
    private var adapter: ReserveCustomerAdapter? = null
    /**
     * The card id is passed as tourCardId when calling and is required before the selection event
     * can be posted.
     */
    private var cardId: Long? by argumentNullable()
    /**
     * JSON array of CustomerListItem, decoded once in initViews.
     */
    private var content: String? by argumentNullable()
    private var showSmallLayout: Boolean by argumentOrNothing()
    /**
     * Set after a successful SMS send or share and cleared by the first onResume that follows, so
     * each event is posted at most once.
     */
    private var refreshPending = false

    /**
     * Holds the button of the most recent direct call (type 3).
     */
    private var lastItemButton: ItemButton? = null

    /**
     * The customer whose SMS or share succeeded, read by onResume to build the event.
     */
    private var pendingItem: CustomerListItem? = null

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_ai_reserve_cus_list

    override fun createPresenter() = ReserveCusPresenter(this)

    override fun initViews() {
        // The anonymous TypeToken keeps the generic element type, so Gson builds CustomerListItem
        // objects rather than plain maps.
        val type = object : TypeToken<ArrayList<CustomerListItem>>() {}.type
        val list: List<CustomerListItem> = Gson().fromJson(content, type)
        rvContent?.let {
            it.itemAnimator = DefaultItemAnimator()
            // Adds only a bottom gap, of dimension x19, below each item.
            it.addItemDecoration(
                SpaceItemDecoration(
                    0,
                    0,
                    context!!.resources.getDimension(dimen.x19).toInt(),
                    0
                )
            )
            // The small layout strips all RecyclerView padding.
            if (showSmallLayout) {
                it.setPadding(0, 0, 0, 0)
            }
            // The first lambda handles item taps and opens the detail page only when the fragment
            // is attached and the item has a customerId. The second lambda handles button taps and
            // chooses the action by button.type.
            adapter = ReserveCustomerAdapter(
                list,
                { item ->
                    activity?.let { host ->
                        item.customerId?.let { customerId ->
                            CustomerDetailActivity.start7(
                                activity = host,
                                customId = customerId,
                                showInfoConfirm = false,
                                isFromAi = true,
                                fragment = this
                            )
                        }
                    }
                },
                { item, button ->
                    when (button.type) {
                        // Direct call: requests the permission and dials using the item's phone
                        // tags, tagging the call with cardId.
                        3 -> {
                            lastItemButton = button
                            activity?.let {
                                InsurancePhoneHelper.requestPermissionsAndCall(
                                    activity = it,
                                    phones = item.buildTagItems(),
                                    type = 100250,
                                    sourceType = 0,
                                    customerId = item.customerId,
                                    catType = 2,
                                    tourCardId = cardId
                                )
                            }
                        }
                        // Type 5: the user first picks one of the item's phones, and the presenter
                        // then receives it as a call choice.
                        5 -> {
                            activity?.let {
                                PhoneSelector.selectPhone(
                                    activity = it,
                                    phones = item.buildTagItems(),
                                    callback = { _, phone ->
                                        presenter?.onCallSelected(phone, item, button)
                                    })
                            }
                        }

                        // Type 4: same phone picker as type 5, but the choice goes to the
                        // presenter as an SMS choice.
                        4 -> {
                            activity?.let {
                                PhoneSelector.selectPhone(
                                    activity = it,
                                    phones = item.buildTagItems(),
                                    callback = { _, phone ->
                                        presenter?.onSmsSelected(phone, item, button)
                                    })
                            }
                        }

                        else -> ToastUtil.show("请升级APP至最新版本")
                    }
                }, showSmallLayout)
            // The footer is added on every initViews and opens customer management when tapped.
            val footerView =
                View.inflate(context, R.layout.br_m_insurance_footer_open_ai_customer, null)
            if (footerView != null) {
                adapter?.addFooterView(footerView)
                footerView.setOnClickListener {
                    CustomerManageActivity.start(footerView.context)
                }
            }
            it.adapter = adapter
            // Shown only when the decoded list has no items; nothing in this class hides it again.
            if (list.isEmpty()) {
                emptyContainer?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clears the container's RecyclerView reference while this page is not in front.
     */
    override fun onPause() {
        super.onPause()
        (activity as? TourCardContainerActivity)?.setRecyclerView(null)
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before the checks. A missing pendingItem or cardId therefore returns
        // from onResume, and the event is not retried.
        if (refreshPending) {
            refreshPending = false
            val item = pendingItem ?: return
            if (activity is WisdomManageXZHXXCardListActivity) {
                EventBusHolder.getBus().post(
                    CustomerSelectedEvent(
                        cardId ?: return,
                        item.customerId,
                        item.phone
                    )
                )
            }
        }
        (activity as? TourCardContainerActivity)?.setRecyclerView(rvContent)
    }

    /**
     * sent is true only if the fragment is attached, the action has a phone and sendSms returns
     * true. A null phone returns at once, and null content is sent as an empty body.
     */
    override fun onConfirm(item: CustomerListItem, button: ItemButton) {
        val sent = activity?.let {
            val phone = button.action?.phone ?: return
            it.sendSms(phone, button.action?.content ?: "")
        } == true
        if (sent) {
            refreshPending = true
            pendingItem = item
        }
    }

    /**
     * Shares the button's extra data. Only onSuccess marks the item for the resume event, while
     * errors and cancellation leave the state unchanged.
     */
    override fun onCancel(item: CustomerListItem, button: ItemButton) {
        hostContext?.let {
            ShareHelper.share(it,
                shareText = button.extra?.shareText ?: "",
                shortUrl = button.extra?.shortUrl,
                name = button.extra?.phone,
                shareWaterText = button.extra?.shareWarnTip,
                shareName = button.extra?.shareBottomTip, callback = object : ShareListener2 {
                    override fun onSuccess(media: SocializeMedia, status: Int) {
                        refreshPending = true
                        pendingItem = item
                    }

                    override fun onStart(media: SocializeMedia) {}

                    override fun onError(media: SocializeMedia, code: Int, error: Throwable) {}

                    override fun onCancel(media: SocializeMedia) {}

                    override fun onProgress(media: SocializeMedia, message: String) {}
                })
        }
    }

    /**
     * The RecyclerView serves as the view for state display.
     */
    override fun getStateView() = rvContent

    companion object Factory {
        /**
         * The only shown way to set the arguments. They must be set here, before the fragment is
         * attached, because initViews reads content and showSmallLayout.
         */
        fun newInstance(content: String, cardId: Long?, showSmallLayout: Boolean): PhoneReserveCusListFragment {
            return PhoneReserveCusListFragment().apply {
                this.content = content
                this.cardId = cardId
                this.showSmallLayout = showSmallLayout
            }
        }
    }
}
