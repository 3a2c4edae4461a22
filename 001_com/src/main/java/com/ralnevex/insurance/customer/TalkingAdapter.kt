/*
 * Binds talk items into rows that show a subtitle and content, an optional copy button, and a
 * speak control whose icon and label depend on whether the item has a video URL. Taps on the speak
 * text or icon, change and copy pass the item and its position to callbacks given to the
 * constructor, so the adapter itself does no playback, copying or changing. New data arrives
 * through replaceData, which refreshes the whole list.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class TalkingAdapter(
    data: List<TalkItem>,
    private val copyVisible: Boolean,
    private val playListener: (TalkItem, Int) -> Unit,
    private val copyListener: (TalkItem, Int) -> Unit,
    private val changeListener: (TalkItem, Int) -> Unit
) : BaseItemAdapter<TalkItem, BaseViewHolder3>(R.layout.br_m_insurance_item_talking_view, data) {

    // Appends the items, or replaces the current ones when clear is set
    fun replaceData(data: List<TalkItem>, clear: Boolean) {
        if (clear) {
            // Without clear, existing rows stay and the new items follow them.
            mData.clear()
        }
        mData.addAll(data)
        // Redraws every row, since no changed range is computed.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder3, item: TalkItem, position: Int) {
        val mCopy = helper.getView<View>(R.id.tv_copy)
        // copyVisible is fixed per adapter, so all rows show or hide copy alike.
        mCopy.visibility = if (copyVisible) View.VISIBLE else View.GONE

        helper.setText(R.id.tv_visit_sb_title, item.subTitle)
        helper.setText(R.id.tv_visit_content, item.content)

        // With a video the item offers playback, otherwise reading aloud
        if (!item.videoUrl.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.iv_speak)?.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_video)
            helper.getView<TextView>(R.id.tv_speak)
                ?.setText(InsuranceApplication.application.getString(R.string.br_m_insurance_talk_play))
        } else {
            helper.getView<ImageView>(R.id.iv_speak)
                ?.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_speak)
            helper.getView<TextView>(R.id.tv_speak)
                ?.setText(InsuranceApplication.application.getString(R.string.br_m_insurance_talk_reading_aloud))
        }

        // Text and icon both call playListener with the same item and position.
        helper.setOnClickListener(R.id.tv_speak) {
            playListener(item, position)
        }

        helper.setOnClickListener(R.id.iv_speak) {
            playListener(item, position)
        }

        helper.setOnClickListener(R.id.tv_change_it) {
            changeListener(item, position)
        }

        helper.setOnClickListener(R.id.tv_copy) {
            copyListener(item, position)
        }
    }

    override fun convert(helper: BaseViewHolder3, item: TalkItem) {
    }
}
