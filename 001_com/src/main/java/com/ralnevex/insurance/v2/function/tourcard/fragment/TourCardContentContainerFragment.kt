package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardActionData
import com.ralnevex.insurance.customer.CardButton
import com.ralnevex.insurance.customer.TourCardCallback
import com.ralnevex.insurance.customer.TourCardPagerFragment
import com.ralnevex.insurance.customer.TourCardSharePresenter
import com.ralnevex.insurance.customer.VisitRecordSource
import com.ralnevex.insurance.customer.argumentWithDefault
import com.ralnevex.insurance.function.cloudactivate.activity.CloudActivationActivity
import com.ralnevex.insurance.v2.function.tourcard.entities.PlanCardDetail
import com.ralnevex.insurance.v2.function.tourcard.entities.TourCardEntity
import kotterknife.bindView

/**
 * One page of a tour card: reads its card from the host (TourCardPagerFragment by position, or a
 * VisitRecordSource by page index and card index) and shows the content fragment for the card's type.
 */
class TourCardContentContainerFragment : BaseFragment<TourCardSharePresenter>(), TourCardCallback {

    /** Position in the parent TourCardPagerFragment; -1 when the card comes from a VisitRecordSource. */
    private var mPosition: Int by argumentWithDefault(-1)
    private var mIndex: Int by argumentWithDefault(0)
    private var mPackageIndex: Int by argumentWithDefault(0)
    /** Read the page's cardItems (the card list page) instead of its loaded cards. */
    private var mFromCardItems: Boolean by argumentWithDefault(false)

    private val mFlContent: View? by bindView(R.id.fl_tour_card_content)

    /** Presenter of the card: share records of the content's items and the card's share links. */
    val cardPresenter: TourCardSharePresenter? get() = presenter

    /** Small layouts inside the wisdom-manage message item (a VisitRecordSource parent). */
    private val showSmallLayout: Boolean get() = parentFragment is VisitRecordSource

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_tour_card_content_container

    override fun getStateView(): View? = mFlContent

    override fun createPresenter() = TourCardSharePresenter(this)

    override fun onViewReady() {
        super.onViewReady()
        // The view is kept across re-creation, and the content fragment with it.
        if (childFragmentManager.findFragmentById(R.id.fl_tour_card_content) != null) return
        val card = readCard()
        if (card != null) {
            showCard(card)
            return
        }
        // No card in the host: load the page's cards by its card type and plan id.
        val page = (parentFragment as? VisitRecordSource ?: activity as? VisitRecordSource)?.getPage(mIndex)
        page?.cardType?.takeIf { it != 0 }?.let { presenter?.setTypeAndCardId(it, page?.planId) }
        presenter?.loadData()
    }

    private fun readCard(): PlanCardDetail? {
        if (mPosition >= 0) {
            return (parentFragment as? TourCardPagerFragment)?.getCardDetail(mPosition)
        }
        val page = (parentFragment as? VisitRecordSource ?: activity as? VisitRecordSource)?.getPage(mIndex)
        val cards = if (mFromCardItems) page?.cardItems else page?.cardList ?: page?.cards
        return cards?.getOrNull(mPackageIndex)?.let { PlanCardDetail.fromEntity(it) }
    }

    private fun showCard(card: PlanCardDetail) {
        val content = card.cardItems?.takeUnless { it.isJsonNull }?.toString()
        val small = showSmallLayout
        val fragment: Fragment = when (card.cardType) {
            // A page still loading (the pager's trailing entry, 100, or the single card to load, 1001).
            null, 100, 1001 -> TourPlaceholderFragment.newInstance()
            else -> if (content.isNullOrEmpty() || content == "[]" || content == "{}") {
                EmptyCardFragment.newInstance(small)
            } else contentFragment(card.cardType, content, card.cardId, small)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_tour_card_content, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * The content fragment of each card type. A type this version does not know shows the
     * check-update card.
     */
    private fun contentFragment(type: Int?, content: String, cardId: Long?, small: Boolean): Fragment =
        when (type) {
            1 -> TourCardFragment.newInstance(content, cardId, small) // The value is a guess (the tree names none).
            2 -> ShareArticleFragment.newInstance(content, cardId, small) // The value is a guess (the tree names none).
            3 -> ImageContentFragment.newInstance(content, cardId, small) // The value is a guess (the tree names none).
            4 -> ImageNoticeFragment.newInstance(content, cardId, small) // The value is a guess (the tree names none).
            5 -> PreMeetingFragment.newInstance(content, cardId, small) // The value is a guess (the tree names none).
            6 -> ClueCustomerFragment.newInstance(content, cardId, small) // The value is a guess (the tree names none).
            7 -> CustomerListFragment.newInstance(content, cardId, small) // The value is a guess (the tree names none).
            8 -> PhoneReserveCusListFragment.newInstance(content, cardId, small) // The value is a guess (the tree names none).
            else -> CheckUpdateCardFragment.newInstance(small)
        }

    /** The host failed to load more cards: the loading page shows its error state. */
    fun showNetErrorStatus() {
        (childFragmentManager.findFragmentById(R.id.fl_tour_card_content) as? TourPlaceholderFragment)?.showNetError()
            ?: showNetError()
    }

    override fun onTourCardsLoaded(tourCards: List<TourCardEntity>) {
        val card = tourCards.getOrNull(mPackageIndex) ?: tourCards.first()
        showCard(PlanCardDetail.fromEntity(card))
    }

    override fun onCardAction(cardButton: CardActionData) {
        hostContext?.let { CloudActivationActivity.start(it) }
    }

    /** The share link of the card button is ready: share it. */
    override fun onCardError(cardButton: CardButton) {
        val act = activity ?: return
        val root = (act.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) ?: return
        ShareHelper.create(act, TourCardContentContainerFragmentShareCallback(cardButton, this)).showAt(root)
    }

    companion object {
        fun newInstance(position: Int): TourCardContentContainerFragment {
            return TourCardContentContainerFragment().apply {
                this.mPosition = position
            }
        }

        fun newInstance(index: Int, packageIndex: Int, fromCardItems: Boolean = false): TourCardContentContainerFragment {
            return TourCardContentContainerFragment().apply {
                this.mIndex = index
                this.mPackageIndex = packageIndex
                this.mFromCardItems = fromCardItems
            }
        }

        fun getSharePresenter(fragment: TourCardContentContainerFragment): TourCardSharePresenter? = fragment.cardPresenter
    }
}
