/*
 * Shows one customer's page in the referral pager. On view creation it reads its position from the
 * arguments and observes that page's LiveData in CustomerReferralActivity; each non-null value is
 * bound, setting the name and WeChat rows, the remind and phone-visit buttons and a new words
 * adapter whose handlers play, copy, change or open the words. A remind tap goes through
 * CollectPresenter, which answers through showState, and a changed words row comes back through
 * showItems. currentGuide gives the guide helper the live views of the bound customer.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.ReferralTalkAdapter
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseEntity4
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardListView
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClipboardUtils
import com.ralnevex.insurance.customer.CollectPresenter
import com.ralnevex.insurance.customer.CustomerReferralGuideNormalConfig
import com.ralnevex.insurance.customer.CustomerReferralGuideWxConfig
import com.ralnevex.insurance.customer.CustomerReferralInfoEntity
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.TalkItem
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.helper.CustomerReferralGuideHelper
import kotterknife.bindView

/**
 * One customer's page of the referral pager: the customer, the referral words (play, copy, change,
 * open all) and the remind / phone-visit actions. The data is the activity's page LiveData.
 */
class CustomerReferralDetailsFragment : BaseFragment<CollectPresenter>(), CardListView {

    private val mTop by bindView<View>(R.id.ll_top)
    private val mName by bindView<TextView>(R.id.tv_name)
    private val mWxName by bindView<TextView>(R.id.tv_wx_name)
    private val mCopyWx by bindView<TextView>(R.id.tv_copy_wx)
    private val mRemind by bindView<TextView>(R.id.tv_remind)
    private val mPhoneVisit by bindView<TextView>(R.id.tv_phone_visit)
    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val mCenter by bindView<View>(R.id.ll_center)

    /**
     * Created on first access through PlayerProvider; onPause stops it, so a page left before
     * anything played creates it there.
     */
    val mPlayer: MPlayerHelper by lazy(PlayerProvider)

    /** true while a sound item is loading (PlayClickHandler), false once it is reset. */
    val mReadLoadingStatus = MutableLiveData<Boolean>()

    /**
     * Set by bindEntity; reading it before the first bind throws, which is why currentGuide checks
     * isInitialized first.
     */
    lateinit var mEntity: CustomerReferralInfoEntity

    val mPresenter: CollectPresenter?
        get() = presenter

    private var adapter: ReferralTalkAdapter? = null

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_customer_referral_details

    override fun createPresenter(): CollectPresenter = CollectPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to page 0. The observer is tied to viewLifecycleOwner, so
        // binding stops when the view is destroyed, and null values are skipped.
        val position = arguments?.getInt(KEY_POSITION) ?: 0
        (activity as? CustomerReferralActivity)?.getPageLiveData(position)
            ?.observe(viewLifecycleOwner) { it?.let(::bindEntity) }
        CustomerReferralGuideHelper.attachToFragment(this)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page stops both the player and text-to-speech, so audio started on this page
        // does not go on while another page is shown.
        mPlayer.stop()
        TtsManager.stop()
    }

    private fun bindEntity(entity: CustomerReferralInfoEntity) {
        mEntity = entity
        mName.text = entity.getDisplayName()
        mWxName.text = entity.wxName
        // The copy button shows only while the customer's WeChat binding is pending.
        mCopyWx.visibility = if (entity.isPendingWxBinding) View.VISIBLE else View.GONE
        mCopyWx.setOnClickListener {
            // Each tap handler here first asks ClickGuard.allowClick and does nothing when it
            // refuses.
            if (ClickGuard.allowClick()) {
                ClipboardUtils.copyText(context, entity.wxName) {
                    ToastUtil.show(getString(R.string.br_m_insurance_we_chat_copy_success))
                }
            }
        }
        // Remind is enabled only while remindStatus is 0; showState turns it off after the request
        // succeeds.
        mRemind.isEnabled = entity.remindStatus == 0
        mRemind.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The customer id and the words id go to the presenter before the load; a null
                // wordsEntity sends a null words id.
                presenter?.setItemIds(entity.customerId, entity.wordsEntity?.id)
                presenter?.loadCollectInfo()
            }
        }
        // Selected marks a visit already done (status 1); the button stays tappable either way.
        mPhoneVisit.isSelected = entity.phoneVisitStatus == 1
        mPhoneVisit.setOnClickListener {
            // The call needs the activity; a tap after the fragment is detached does nothing.
            val act = activity ?: return@setOnClickListener
            if (ClickGuard.allowClick()) {
                InsurancePhoneHelper.callPhone(act, entity.getContactPhones(), -1, -1, entity.customerId)
            }
        }
        // A null list gives an empty adapter rather than skipping the list.
        val talks: MutableList<TalkItem> = entity.entityList ?: ArrayList()
        // A new adapter is built on every bind, so showItems always updates the rows of the latest
        // data.
        adapter = ReferralTalkAdapter(
            talks, entity.hasCustomerType(),
            PlayClickHandler(context, this), CopyClickHandler(context),
            ChangeItClickHandler(context, this), WordClickHandler(context, this, entity)
        )
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
    }

    /**
     * The guide for this page: the Wx guide while the customer's WeChat is still to be bound,
     * else the normal one; null until the data is bound.
     */
    fun currentGuide(): BaseEntity4? {
        // Null before the first bind and once the view is gone, since the guide points at live
        // views.
        if (!this::mEntity.isInitialized || view == null) return null
        return if (mEntity.isPendingWxBinding) {
            // findViewById on the list returns the first matching view among the rows already laid
            // out, or null when no row is laid out yet.
            CustomerReferralGuideWxConfig(mTop, mCopyWx, mRecyclerView, mRecyclerView.findViewById(R.id.tv_copy), mCenter)
        } else {
            CustomerReferralGuideNormalConfig(mTop, mRecyclerView, mRecyclerView.findViewById(R.id.ll_play), mPhoneVisit, mCenter)
        }
    }

    /** The remind request succeeded. */
    override fun showState(id: Int) {
        // showState reads mEntity, so it relies on a bind having happened; the entity keeps the
        // status the presenter reports.
        mEntity.remindStatus = id
        mRemind.isEnabled = false
    }

    /** The changed words for the row at [pageNo]. */
    override fun showItems(pageNo: Int, item: TalkItem) {
        // Before the first bind the adapter is null and the update is dropped.
        adapter?.setData(pageNo, item)
    }

    /** The title image of a words type, as the words rows colour their types. */
    enum class ReferralDetailsPageConfig(val imageRes: Int) {
        GREEN(R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_green),
        RED(R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_red),
        DARK_BLUE(R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_dark_blue),
        BLUE(R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_blue),
        PURPLE(R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_purple);

        companion object {
            /**
             * Example: type 7 gives RED, 11 gives PURPLE, and any unlisted type such as 4 or 0
             * falls to BLUE.
             */
            fun forType(type: Int): ReferralDetailsPageConfig = when (type) {
                1, 6 -> GREEN
                2, 7, 8 -> RED
                3 -> DARK_BLUE
                11 -> PURPLE
                else -> BLUE
            }
        }
    }

    companion object {
        private const val KEY_POSITION = "key_position"

        /** [referralId] is the response time the pager is built for; the page reads its data by [position]. */
        fun newInstance(position: Int, referralId: Long) = CustomerReferralDetailsFragment().apply {
            // Only the position goes into the arguments; the page gets its data from the activity
            // by that position.
            arguments = Bundle().apply { putInt(KEY_POSITION, position) }
        }
    }
}
