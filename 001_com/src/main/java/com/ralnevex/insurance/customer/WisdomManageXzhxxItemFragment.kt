/*
 * Shows one page chosen by mIndex, whose item comes from the parent fragment through getPage.
 * onViewReady hands that item to the presenter and starts loading. showEmpty then picks a child
 * fragment (a web page for type 99 with a URL, otherwise a tour card container), sets the header
 * label and message button, lays out agent avatars, and sends message clicks back to the parent.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.tourcard.fragment.TourCardContentContainerFragment
import com.ralnevex.insurance.v2.function.wisdommanage.fragment.WisdomManageXZHXXFragment
import com.ralnevex.lib_dimens.R.dimen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotterknife.bindView

class WisdomManageXzhxxItemFragment : BaseFragment<CardDetailPresenter>(),
    WenwenListView, VisitRecordSource {

    /**
     * Assigned in newInstance; getPage and the child fragments built in showEmpty read it.
     */
    private var mIndex: Int by argumentOrNothing()

    private val mContainer: View? by bindView<View>(R.id.container)
    private val mShowMessagesText: View? by bindView<View>(R.id.showMessagesText)
    private val mCardSource: TextView? by bindView<TextView>(R.id.textView)
    private val mAgentContainer: LinearLayoutCompat? by bindView<LinearLayoutCompat>(R.id.agentContainer)

    /**
     * Inflated without attaching, then added with explicit params: when extraLine is true, width 0
     * with weight 1 makes every avatar share the row equally; otherwise each keeps its own width.
     */
    private fun addAgentView(
        agentContainer: LinearLayoutCompat,
        it: AgentEntity,
        extraLine: Boolean
    ) {
        val view = (agentContainer.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(
                R.layout.br_m_insurance_view_wisdom_manage_xzhxx_item_agent_header,
                agentContainer,
                false
            ) as FrameLayout
        val imageView = view.findViewById<ImageView>(R.id.header)
        imageView.loadAgentAvatar(it.head, "F")

        val layoutParams =
            LinearLayoutCompat.LayoutParams(if (!extraLine) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                0
            }, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (extraLine) {
            layoutParams.weight = 1f
        }

        agentContainer.addView(view, layoutParams)
    }

    override fun initViews() {
        super.initViews()
        // Only with a navigation bar at least x50 tall and rotation 0 does the container get an
        // x30 bottom margin; the cast requires the container's parent to give it FrameLayout
        // params.
        if (ScreenUtils.getNavigationBarHeight(context) >= context!!.resources.getDimensionPixelOffset(R.dimen.x50) && ScreenUtils.getRotation(context) == 0) {
            val container = mContainer ?: return
            val layoutParams = container.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin =
                context!!.resources.getDimensionPixelOffset(R.dimen.x30)
            container.layoutParams = layoutParams
        }
    }

    fun setAgents(agents: List<AgentEntity>?) {
        // A null or empty list returns before removeAllViews, so earlier avatars stay.
        if (agents.isNullOrEmpty()) return
        val agentContainer = mAgentContainer ?: return
        agentContainer.removeAllViews()
        // Deferred with post so that width is read after layout rather than now.
        agentContainer.post {
            // number of avatars that fit into the container, and how many fit before they have to share the width
            val agentSize = (agentContainer.width - context!!.resources.getDimensionPixelOffset(dimen.x28)) /
                context!!.resources.getDimensionPixelOffset(dimen.x28)
            // Example, taking x28 as 28 px and x61 as 61 px with a 640 px width: agentSize is
            // 612/28 = 21 and maxPerLine is 612/61 = 10. Twelve agents exceed 10, so all twelve
            // get weighted widths; five agents keep their own widths.
            val maxPerLine = (agentContainer.width - context!!.resources.getDimensionPixelOffset(
                dimen.x28
            )) / context!!.resources.getDimensionPixelOffset(dimen.x61)
            // Integer division truncates toward zero, so this is negative only when the width is
            // short of x28 by a full x28 or more; take rejects a negative count.
            if (agentSize < 0) return@post
            agents.take(agentSize).forEach {
                addAgentView(
                    agentContainer, it, agents.take(agentSize).size > maxPerLine
                )
            }
        }
    }

    companion object {
        fun newInstance(index: Int): WisdomManageXzhxxItemFragment {
            val fragment = WisdomManageXzhxxItemFragment()
            fragment.mIndex = index
            return fragment
        }
    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_wisdom_manage_xzhxx_item
    }

    override fun createPresenter(): CardDetailPresenter {
        return CardDetailPresenter(this)
    }

    /**
     * The container serves as the view for the base class's state display.
     */
    override fun getStateView(): View? {
        return mContainer
    }

    override fun onViewReady() {
        super.onViewReady()
        // Without an item from the parent, nothing is loaded.
        val item = getPage(mIndex) ?: return
        presenter?.data = item
        presenter?.loadData()
    }

    override fun hasNextPage(): Boolean {
        return true
    }

    /**
     * Returns null unless the parent implements VisitRecordSource.
     */
    override fun getPage(index: Int): ShareBannerItem? {
        val parent = parentFragment
        if (parent is VisitRecordSource) {
            return parent.getPage(index)
        }
        return null
    }

    /**
     * Does nothing for null ids or when the parent is not WisdomManageXZHXXFragment.
     */
    fun showMessageList(ids: List<Long>?) {
        (parentFragment as? WisdomManageXZHXXFragment)?.showMessageList(ids ?: return)
    }

    override fun showEmpty() {
        val item = getPage(mIndex)
        // For type 99, the first card's cardItems are parsed as a JSON list and the first entry's
        // cardUrl is used; any missing or empty step gives "", which falls back to the tour card
        // container.
        val childFragment = if (item?.type == 99) {
            val url =
                item.cards?.takeIf { it.isNotEmpty() }?.let {
                    Gson().fromJson<ArrayList<StarMsgUrlEntity>>(
                        it[0]?.cardItems,
                        object : TypeToken<ArrayList<StarMsgUrlEntity>>() {}.type
                    )
                }?.takeIf {
                    it.isNotEmpty()
                }?.let { it[0].cardUrl } ?: ""
            if (url.isEmpty()) {
                TourCardContentContainerFragment.newInstance(
                    mIndex,
                    0
                )
            } else {
                WebViewFragment.create(url)
            }
        } else TourCardContentContainerFragment.newInstance(
            mIndex,
            0
        )

        // commitAllowingStateLoss lets the replace go through even after state has been saved.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, childFragment)
        }.commitAllowingStateLoss()

        // Type 0 and type 99 hide the message button; every other type, and a null item, shows it.
        if (item?.type == 0) {
            mShowMessagesText?.visibility = View.GONE
            mCardSource?.text = "发消息人："
        } else {
            mShowMessagesText?.visibility =
                if (item?.type == 99) View.GONE else View.VISIBLE
            mCardSource?.text = "发卡人："
        }

        setAgents(item?.agents)

        mShowMessagesText?.setOnClickListener {
            // Clicks only act when ClickGuard allows them.
            if (ClickGuard.allowClick()) {
                "ViewMessageClick".showMessageAt()
                showMessageList(item?.messageIds)
            }
        }
    }
}
