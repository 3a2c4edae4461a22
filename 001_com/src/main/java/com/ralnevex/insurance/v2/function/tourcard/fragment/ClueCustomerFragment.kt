/*
 * Turns a JSON card payload into a five-row summary of clue customers grouped by level, and lets
 * the user open a referral screen from any row. newInstance stores the JSON and a layout flag as
 * fragment arguments. getLayoutId4 reads the flag to pick the layout. initViews parses the JSON,
 * sums counts per bucket, styles each row by whether its sum is non-zero and wires the row clicks,
 * each of which goes through loadCardData to CustomerReferralRepository and then to one of two
 * activities or a toast.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClueCustomerItem
import com.ralnevex.insurance.customer.ClueData
import com.ralnevex.insurance.customer.CustomerReferralRepository
import com.ralnevex.insurance.customer.CustomerReferralResponseEntity
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotterknife.bindOptionalView

/**
 * The view bindings are optional, so a view absent from the chosen layout is null and every access
 * to it is skipped.
 */
class ClueCustomerFragment : BaseFragment<DialogViewModel>() {

    private var mCardId: Long? by argumentNullable()

    /**
     * A JSON array of ClueCustomerItem entries; initViews renders only the first entry.
     */
    private var mContent: String? by argumentNullable()

    /**
     * Chooses the layout in getLayoutId4, so it has to be set before the view is created, which
     * newInstance does.
     */
    private var mShowSmallLayout: Boolean by argumentOrNothing()

    /**
     * Rows 1 to 5 match the count buckets c1 to c5 in initViews; each row has a container, a name
     * label and a count label.
     */
    private val mLlStar5: LinearLayout? by bindOptionalView(R.id.ll_star_5)

    private val mTvStarName5: TextView? by bindOptionalView(R.id.tv_star_name_5)

    private val mTvCount5: TextView? by bindOptionalView(R.id.tv_count_5)

    private val mLlStar4: LinearLayout? by bindOptionalView(R.id.ll_star_4)

    private val mTvStarName4: TextView? by bindOptionalView(R.id.tv_star_name_4)

    private val mTvCount4: TextView? by bindOptionalView(R.id.tv_count_4)

    private val mLlStar3: LinearLayout? by bindOptionalView(R.id.ll_star_3)

    private val mTvStarName3: TextView? by bindOptionalView(R.id.tv_star_name_3)

    private val mTvCount3: TextView? by bindOptionalView(R.id.tv_count_3)

    private val mLlStar2: LinearLayout? by bindOptionalView(R.id.ll_star_2)

    private val mTvStarName2: TextView? by bindOptionalView(R.id.tv_star_name_2)

    private val mTvCount2: TextView? by bindOptionalView(R.id.tv_count_2)

    private val mLlStar1: LinearLayout? by bindOptionalView(R.id.ll_star_1)

    private val mTvStarName1: TextView? by bindOptionalView(R.id.tv_star_name_1)

    private val mTvCount1: TextView? by bindOptionalView(R.id.tv_count_1)

    private val mTvTotalCount: TextView? by bindOptionalView(R.id.tv_total_count)

    private val mTvTitle: TextView? by bindOptionalView(R.id.tv_title)

    private val mTvContent: TextView? by bindOptionalView(R.id.tv_content)

    /**
     * Returns the compact layout when mShowSmallLayout is true, otherwise the full one.
     */
    override fun getLayoutId4() = if (mShowSmallLayout) {
        R.layout.br_m_insurance_fragment_clue_customer_small
    } else {
        R.layout.br_m_insurance_fragment_clue_customer
    }

    override fun initViews() {

        // The TypeToken makes Gson build ClueCustomerItem objects rather than untyped maps; an
        // empty array gives an empty list, so getOrNull(0) below yields null.
        val list = Gson().fromJson<MutableList<ClueCustomerItem>>(
            mContent,
            object : TypeToken<ArrayList<ClueCustomerItem>>() {}.type
        )

        // Each bucket sums item.count rather than counting items; c5 holds the highest level band.
        var c5 = 0
        var c4 = 0
        var c3 = 0
        var c2 = 0
        var c1 = 0

        // Stays 0 when there is no first entry, so the total label still shows 0 in that case.
        var total = 0

        var clueData: MutableList<ClueData>?

        val data = list.getOrNull(0)

        // Titles, row styling and count labels are set only when the payload has at least one
        // entry; otherwise the rows keep their layout defaults.
        data?.let {
            mTvTitle?.text = it.title
            mTvContent?.text = it.desc

            clueData = it.clueData

            // Levels are grouped into five buckets: >45, >35, >25, >15 and the rest
            clueData?.forEach { item ->
                if (item.level > 45) {
                    // The bounds are strict, so a level of exactly 45 lands in c4; for example,
                    // levels 46, 45, 16 and 15 with counts 3, 1, 2 and 4 give c5=3, c4=1, c3=0,
                    // c2=2 and c1=4.
                    c5 += item.count
                } else if (item.level > 35) {
                    c4 += item.count
                } else if (item.level > 25) {
                    c3 += item.count
                } else if (item.level > 15) {
                    c2 += item.count
                } else {
                    c1 += item.count
                }
            }
            // With the example above, total is 3+1+0+2+4 = 10.
            total = c5 + c4 + c3 + c2 + c1

            // A non-empty bucket gets the star_5 background with white text, and an empty one gets
            // the star_1 background with the 3a81ff colour; rows 2 to 5 repeat the same rule, so a
            // change here needs the matching change in each block.
            if (c1 > 0) {
                mLlStar1?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_5)
                mTvStarName1?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))
                mTvCount1?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))

            } else {
                mLlStar1?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_1)
                mTvStarName1?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
                mTvCount1?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
            }

            if (c2 > 0) {
                mLlStar2?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_5)
                mTvStarName2?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))
                mTvCount2?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))

            } else {
                mLlStar2?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_1)
                mTvStarName2?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
                mTvCount2?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
            }

            if (c3 > 0) {
                mLlStar3?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_5)
                mTvStarName3?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))
                mTvCount3?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))

            } else {
                mLlStar3?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_1)
                mTvStarName3?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
                mTvCount3?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
            }

            if (c4 > 0) {
                mLlStar4?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_5)
                mTvStarName4?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))
                mTvCount4?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))

            } else {
                mLlStar4?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_1)
                mTvStarName4?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
                mTvCount4?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
            }

            if (c5 > 0) {
                mLlStar5?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_5)
                mTvStarName5?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))
                mTvCount5?.setTextColor(ContextCompat.getColor(appContext, android.R.color.white))

            } else {
                mLlStar5?.setBackgroundResource(R.mipmap.br_m_insurance_bg_new_clue_customer_star_1)
                mTvStarName5?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
                mTvCount5?.setTextColor(ContextCompat.getColor(appContext, R.color.br_color_3a81ff))
            }

            // Each count label is the bucket sum followed by the 个 suffix, e.g. "4个" for c1=4.
            mTvCount1?.text = "${c1}个"
            mTvCount2?.text = "${c2}个"
            mTvCount3?.text = "${c3}个"
            mTvCount4?.text = "${c4}个"
            mTvCount5?.text = "${c5}个"

        }

        // All five rows start the same request, so the tapped row does not change what is loaded;
        // ClickGuard.allowClick() decides whether a tap is acted on.
        mLlStar1?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                loadCardData()
            }
        }

        mLlStar2?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                loadCardData()
            }
        }

        mLlStar3?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                loadCardData()
            }
        }

        mLlStar4?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                loadCardData()
            }
        }

        mLlStar5?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                loadCardData()
            }
        }

        // Runs outside the let block, so even an empty payload gets a total label, with total
        // formatted into the string resource.
        mTvTotalCount?.text = getString(R.string.br_m_insurance_practice_card_clue_customer_total_count, total)
    }

    /**
     * Shows the loading indicator, fetches referral data and routes on the result; both callbacks
     * dismiss the indicator before doing anything else.
     */
    fun loadCardData() {
        showLoading()

        // Set on the shared repository object before request is called; this fragment does not
        // clear it.
        CustomerReferralRepository.requesting = true
        CustomerReferralRepository.request(object : CustomerReferralRepository.Callback {
            override fun onSuccess(entity: CustomerReferralResponseEntity) {
                dismissLoading()


                // Routing order: a non-empty customerMakeMoneyInfoList opens
                // CustomerReferralActivity, otherwise a non-null recommendBubbleEntity opens
                // CustomerReferralEmptyActivity, otherwise a toast asks the user to try again
                // later.
                if (entity.customerMakeMoneyInfoList.isNullOrEmpty().not()) {
                    // When hostContext is null the callback returns without navigating and without
                    // a message.
                    CustomerReferralActivity.start(hostContext ?: return, entity)
                } else if (entity.recommendBubbleEntity != null) {
                    CustomerReferralEmptyActivity.start(hostContext ?: return, entity.recommendBubbleEntity)
                } else {
                    ToastUtil2.showToast(
                        this,
                        "正在为您生成数据，请稍后再试"
                    )
                }
            }

            override fun onError(code: Int, message: String?) {
                dismissLoading()
                // The repository's message is passed through unchanged and may be null.
                ToastUtil2.showToast(this, message)
            }

        })
    }

    companion object {
        /**
         * The arguments are assigned through the delegates on the new instance before it is
         * returned, so getLayoutId4 and initViews can read them once the fragment is shown.
         */
        fun newInstance(content: String, cardId: Long?, showSmallLayout: Boolean): ClueCustomerFragment {
            return ClueCustomerFragment().apply {
                this.mContent = content
                this.mCardId = cardId
                this.mShowSmallLayout = showSmallLayout
            }
        }
    }

}
