/*
 * A card that shows a title, a flow of tag chips or an empty-state tip, and a "more" button.
 * setData stores the tag names in mTuoTags and then calls refreshTags. refreshTags rebuilds the
 * chips from mTuoTags and points the button at the tag activity with the given customer and tag
 * list. refreshTags can also be called alone, and then it uses whatever mTuoTags already holds.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerTagEntity
import com.evtelin.EventTracker
import com.ralnevex.insurance.function.customer.detail.activity.CustomerTwentyEightTagsActivity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import kotterknife.bindView

class CustomerTwentyEightTagsView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val mFlTip: FrameLayout by bindView(R.id.fl_tip)
    private val mFlowLayout : TagFlowLayout by bindView(R.id.tfl_twenty_eight_tags)
    private val mMore: View by bindView(R.id.more)
    private val mTvTitle: TextView by bindView(R.id.tv_title)

    // Tag names from the last setData call. Only these are drawn: customerTags is passed on to the
    // activity but is never displayed here.
    var mTuoTags : ArrayList<String>? = null

    init {
        setBackgroundResource(R.drawable.br_m_insurance_bg_ffffff_20round)
        // Only the bottom padding is changed; the other three sides keep their current values.
        setPadding(paddingLeft, paddingTop, paddingRight, context.resources.getDimensionPixelOffset(dimen.x30))
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_customer_detail_twenty_eight_tags, this)
        // resolve the bound views right after inflating
        mFlTip
        mFlowLayout
        mTvTitle
    }

    fun setData(customerId: Long, tuoTags: ArrayList<String>?, customerTagsList: ArrayList<CustomerTagEntity>) {
        mTuoTags = tuoTags
        refreshTags(customerId, customerTagsList)
    }

    fun refreshTags(customerId: Long, customerTags: ArrayList<CustomerTagEntity>?) {
        mTvTitle.text = context.getString(R.string.br_m_insurance_customer_twenty_eight_tags)

        // The listener is replaced on every refresh, so a click always uses the latest customerId
        // and customerTags.
        mMore.setOnClickListener {
            if (ClickGuard.allowClick()) {
                EventTracker.trackCode(100237)
                CustomerTwentyEightTagsActivity.start(context, customerId, customerTags)
            }
        }

        //标签列表数据（框架数据）
        val tagsList = ArrayList<CustomerTagEntity>()
        mTuoTags?.forEach {
            tagsList.add(CustomerTagEntity(1, null, 1, it))
        }
        val selectedTags = tagsList.filter { it.select == 1 }
        // The list is empty when mTuoTags is null or empty, or when no built entity has select
        // equal to 1.
        if (selectedTags.isEmpty()) {
            mFlTip.visibility = View.VISIBLE
            mFlowLayout.visibility = View.GONE
        } else {
            mFlTip.visibility = View.GONE
            mFlowLayout.visibility = View.VISIBLE
            val data = tagsList.filter { it.select == 1 }
            // A new adapter is set on every refresh, so the chips are rebuilt from data each time.
            mFlowLayout.adapter = object : TagAdapter<CustomerTagEntity>(data) {
                override fun getView(flowLayout: FlowLayout, position: Int, entity: CustomerTagEntity): View {
                    // The chip is inflated against flowLayout for its layout params, but not
                    // attached, because the adapter returns it for the flow layout to add.
                    val tv = LayoutInflater.from(context).inflate(R.layout.br_m_insurance_tag_customer_twenty_eight_text, flowLayout, false) as TextView
                    tv.text = entity.tagName
                    tv.setTextColor(ContextCompat.getColor(context, android.R.color.white))

                    // Chips alternate by position, so positions 0 and 2 are red and 1 and 3 are
                    // blue.
                    val drawableRes = when (position % 2){
                        0 -> R.drawable.br_m_insurance_ic_tag_red
                        1 -> R.drawable.br_m_insurance_ic_tag_blue
                        else -> R.drawable.br_m_insurance_ic_tag_red
                    }
                    tv.setBackgroundResource(drawableRes)
                    return tv
                }
            }
        }
    }
}
