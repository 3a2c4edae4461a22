/*
 * Parses a JSON list of TagInfo from the arguments and fills the card from its first entry only.
 * The card has a grid of statistics and, below it, either a banner view or an image card with a
 * title, a new tag and a status icon. newInstance must have set mContent and mShowSmallLayout
 * before getLayoutId4 and initViews run, because both the layout and the divider colour depend on
 * the flag. The presenter is built with this fragment as its view.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.DividerItemDecoration
import com.ralnevex.insurance.customer.FeedDetailPresenter
import com.ralnevex.insurance.customer.FeedDetailView
import com.ralnevex.insurance.customer.ShareActivityAdapter
import com.ralnevex.insurance.customer.TagInfo
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.loadImageWithError
import com.ralnevex.insurance.v2.function.wisdommanage.widget.LiveActivityStateView
import com.google.gson.Gson
import kotterknife.bindView

/**
 * @ Description: 活动卡
 */
class TourCardFragment : BaseFragment<FeedDetailPresenter>(), FeedDetailView {

    /**
     * These view bindings are declared nullable, so every use below goes through a safe call.
     */
    val mRvBottomData: RecyclerView? by bindView(R.id.rv_bottom_data)
    val mTvTitle: TextView? by bindView(R.id.tv_title)
    val mIvNew: ImageView? by bindView(R.id.iv_new)
    val mIvStatus: ImageView? by bindView(R.id.iv_status)
    val mIvImg: ImageView? by bindView(R.id.iv_activity_img)
    val mLasvActivity: LiveActivityStateView? by bindView(R.id.lasv_activity)
    val mCvActivity: CardView? by bindView(R.id.cv_activity)
    private var shareActivityAdapter: ShareActivityAdapter? = null
    /**
     * Holds a JSON array of TagInfo; initViews decodes it and reads only the first element.
     */
    var mContent: String? by argumentNullable()
    var mCardId: Long? by argumentNullable()
    var mShowSmallLayout: Boolean by argumentOrNothing()


    companion object {
        fun newInstance(
            content: String,
            cardId: Long?,
            showSmallLayout: Boolean
        ): TourCardFragment {
            val tourCardFragment = TourCardFragment()
            tourCardFragment.apply {
                this.mContent = content
                this.mCardId = cardId
                this.mShowSmallLayout = showSmallLayout
            }
            return tourCardFragment
        }
    }

    override fun getLayoutId4(): Int {
        return if (mShowSmallLayout) R.layout.br_m_insurance_fragment_share_activity_v2_small else R.layout.br_m_insurance_fragment_share_activity
    }

    override fun initViews() {
        // The TypeToken keeps the generic list type, so Gson can build TagInfo elements rather
        // than plain maps.
        val listType = object : TypeToken<ArrayList<TagInfo?>?>() {}.type
        val tagInfos = Gson().fromJson<ArrayList<TagInfo>>(mContent, listType)
        // An empty list ends setup here and leaves every view as the layout defines it.
        val tagInfo = tagInfos.firstOrNull() ?: return
        tagInfo.statisticsList?.let {
            mRvBottomData?.layoutManager =
                GridLayoutManager(context, it.size.coerceIn(1, 3), RecyclerView.VERTICAL, false)
            // The divider is grey 646464 in the small layout and black otherwise. If context is
            // null, return@let leaves the whole let block, so neither the divider nor the adapter
            // is set.
            mRvBottomData?.addItemDecoration(
                DividerItemDecoration(
                    context,
                    0,
                    ContextCompat.getColor(
                        context ?: return@let,
                        if (mShowSmallLayout) com.ralnevex.common.R.color.br_color_646464 else android.R.color.black
                    )
                )
            )
            // The adapter is also kept in a field, alongside the RecyclerView's own reference.
            mRvBottomData?.adapter = ShareActivityAdapter(it, mShowSmallLayout).also { adapter ->
                shareActivityAdapter = adapter
            }
        }
        // A non-empty banner background image selects the banner view and hides the image card;
        // otherwise the reverse.
        if (!tagInfo.bannerData?.backImg.isNullOrEmpty()) {
            mLasvActivity?.visibility = View.VISIBLE
            mCvActivity?.visibility = View.GONE
            tagInfo.bannerData?.let { mLasvActivity?.setBannerData(it) }
            // A click opens tagInfo.url through UrlRouter only when both hostContext and the url
            // are non-null.
            mLasvActivity?.setOnClickListener {
                hostContext?.run {
                    tagInfo.url?.let { it1 -> UrlRouter.openUrlIfLoggedIn(this, it1) }
                }
            }
        } else {
            mLasvActivity?.visibility = View.GONE
            mCvActivity?.visibility = View.VISIBLE
            // The dimension x12 is passed in pixels, and the same default mipmap is passed for
            // both image fallbacks.
            mIvImg?.loadImageWithError(tagInfo.img, context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x12)
                .toInt(), R.mipmap.br_m_insurance_tour_card_activity_default, R.mipmap.br_m_insurance_tour_card_activity_default)
            mIvImg?.setOnClickListener {
                hostContext?.run {
                    tagInfo.url?.let { UrlRouter.openUrlIfLoggedIn(this, it) }
                }
            }
            mTvTitle?.text = tagInfo.title
            // Only newTagStatus 1 shows the new tag; any other value hides it.
            mIvNew?.visibility =
                if (tagInfo.newTagStatus == 1) View.VISIBLE else View.GONE
            // When the new tag shows, the status icon's start margin moves to x46. The cast
            // requires the icon to sit in a ConstraintLayout, or it throws.
            if (tagInfo.newTagStatus == 1 && mIvNew != null) {
                mIvStatus?.let { ivStatus ->
                    ivStatus.layoutParams = (ivStatus.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginStart =
                            context!!.resources.getDimension(R.dimen.x46).toInt()
                    }
                }
            }
            // actTagStatus 1 to 4 each pick a status icon; any other value leaves the layout's own
            // image.
            when (tagInfo.actTagStatus) {
                1 -> mIvStatus?.setImageResource(R.mipmap.br_m_insurance_ic_activity_status_1)
                2 -> mIvStatus?.setImageResource(R.mipmap.br_m_insurance_ic_activity_status_2)
                3 -> mIvStatus?.setImageResource(R.mipmap.br_m_insurance_ic_activity_status_3)
                4 -> mIvStatus?.setImageResource(R.mipmap.br_m_insurance_ic_activity_status_4)
            }
        }
    }

    /**
     * The presenter receives this fragment as its FeedDetailView.
     */
    override fun createPresenter(): FeedDetailPresenter {
        return FeedDetailPresenter(this)
    }
}
