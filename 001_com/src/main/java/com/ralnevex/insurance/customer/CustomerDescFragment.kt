/*
 * Shows one customer's potentials, tags and article preferences in three widgets. The presenter is
 * built with the customer id and asked to load on view ready and again on a refresh event of type
 * 1. Its result arrives in onAnswerReceived, which fills the widgets and refills selectedTags.
 * EventBus handlers on the main thread then keep selectedTags in step with tag changes and
 * removals for the customer held in customerEntityData.
 */
package com.ralnevex.insurance.customer

import com.customer.MeetCustomerEntity
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.widget.CustomerArticleLikeView
import com.ralnevex.insurance.function.customer.detail.widget.CustomerGreatPotentialsView
import com.ralnevex.insurance.function.customer.detail.widget.CustomerTwentyEightTagsView
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerDescFragment : BaseFragment<ServicerPresenter>, AnswerCallback {
    private val mCustomerGreatPotentials: CustomerGreatPotentialsView? by bindView(R.id.customer_great_potentials)
    private val mCustomerTeTags: CustomerTwentyEightTagsView? by bindView(R.id.customer_te_tags)
    private val mCustomerArticleLike: CustomerArticleLikeView? by bindView(R.id.customer_article_like)
    private val mNsv: NestedScrollView? by bindView(R.id.nsv_content)
    /**
     * Names of the selected tags, in display order; onAnswerReceived refills it, tag change events
     * reorder it and removal events prune it.
     */
    private val selectedTags = java.util.ArrayList<String>()
    /**
     * Stored as a fragment argument with default 0; newInstance sets it after construction, and
     * createPresenter reads it, so it must be set before the presenter is built.
     */
    private var mCustomerId: Long by argumentWithDefault(0L)
    val lazyLoadEnabled: Boolean = true
    /**
     * Only the one-argument constructor sets this; while it or its value is null, the tag change
     * and removal handlers do nothing.
     */
    var customerEntityData: LiveData<MeetCustomerEntity>? = null

    companion object {
        fun newInstance(
                customerEntity: LiveData<MeetCustomerEntity>?,
                customerId: Long
        ): CustomerDescFragment {
            // The id is assigned inside apply, after the constructor has stored
            // customerEntityData.
            return CustomerDescFragment(customerEntity).apply {
                this.mCustomerId = customerId
            }
        }
    }

    /**
     * A fragment recreated through this constructor has no customerEntityData, so handlers that
     * read it return early.
     */
    constructor() : super()
    constructor(customerEntityData: LiveData<MeetCustomerEntity>?) : this() {
        this.customerEntityData = customerEntityData
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun handleRefreshEvent(event: CustomerDocumentChange) {
        // Any other type value is ignored.
        if (event.type == 1) {
            presenter?.loadServicer()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onCategoryTagsEvent(event: CustomerTagChangeEvent) {
        val likeCustomer = customerEntityData?.value
        // The event is applied only to the matching customer and only when it carries tags; an
        // empty list leaves selectedTags and the widget untouched.
        if (likeCustomer != null && likeCustomer.customerId == event.customerId &&
                event.customerTagsList.isNotEmpty()
        ) {
            likeCustomer.remarkTags = event.customerTagsList
            // Every tag named in the event is removed first, so names not in the event keep their
            // relative order behind the re-added ones.
            for (remarkTag in event.customerTagsList) {
                val tagName = remarkTag.tagName
                if (tagName != null) {
                    if (selectedTags.contains(tagName)) {
                        selectedTags.remove(tagName)
                    }
                }
            }
            // Walk backwards so the selected tags end up at the front in list order
            for (remarkTag in event.customerTagsList.asReversed()) {
                val tagName = remarkTag.tagName
                // Only select == 1 puts a name back; for [A(1), B(0), C(1)] with selectedTags [X,
                // A], the first pass gives [X] and this pass gives [A, C, X].
                if (tagName != null && remarkTag.select != null && remarkTag.select == 1) {
                    if (!selectedTags.contains(tagName)) {
                        selectedTags.add(0, tagName)
                    }
                }
            }
            // The widget receives the selectedTags list itself, not a copy.
            mCustomerTeTags?.setData(
                    likeCustomer.customerId,
                    selectedTags,
                    event.customerTagsList
            )
        }

    }

    override fun onAnswerReceived(result: Potentials) {
        // Cleared first so names from an earlier load do not carry over.
        selectedTags.clear()
        mCustomerGreatPotentials?.setData(result?.customerCategory)
        // Customer remark tags are placed before system remark tags in the combined list.
        val remarkTags = ArrayList<CustomerTagEntity>()
        result?.customerRemarkTags?.let { remarkTags.addAll(it) }
        result?.systemRemarkTags?.let { remarkTags.addAll(it) }
        // selectedTags is seeded from allTags; a null allTags leaves it empty.
        result?.allTags?.let { selectedTags.addAll(it) }
        mCustomerTeTags?.setData(mCustomerId, result?.allTags, remarkTags)

        mCustomerArticleLike?.bindData(result?.tags, result?.tips, result?.articles)
    }

    /**
     * The presenter captures whatever mCustomerId holds when this runs.
     */
    public override fun createPresenter(): ServicerPresenter {
        return ServicerPresenter(mCustomerId, this)
    }


    override fun getStateView(): View? {
        return mNsv
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_customer_desc
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onTagRemoved(event: CustomerTagDelEvent) {
        // Nothing happens when no customer entity is loaded yet.
        val likeCustomer = customerEntityData?.value ?: return
        if (likeCustomer.customerId == event.customerId) {
            val tagName = event.item.tagName
            selectedTags.remove(tagName)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // First load; later reloads come from refresh events.
        presenter?.loadServicer()
    }
}
