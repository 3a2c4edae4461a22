/*
 * Binds each TalkItem to a referral talk row with its subtitle and content text. Whether the item
 * has a video URL decides between a play control and a read-aloud control, and item.type decides
 * the type icon and the title colour. Clicks on the play area, the change-it link, the copy button
 * and the content text each go to one of four handlers given at construction, along with the item
 * and its position. The copy button's visibility comes from the single showCopy flag, so it is the
 * same for every row.
 */
package com.app

import com.ralnevex.insurance.customer.TalkItem
import com.ralnevex.insurance.customer.ItemClickHandler
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

/**
 * The four handlers are fixed for the adapter's lifetime, and each is called with the bound item
 * and the position passed to convert, never with the clicked View.
 */
class ReferralTalkAdapter(
    data: MutableList<TalkItem>,
    val showCopy:Boolean,
    val playClickListener: ItemClickHandler<TalkItem, Int, Unit>,
    val copyClickListener: ItemClickHandler<TalkItem, Int, Unit>,
    val changeItClickListener: ItemClickHandler<TalkItem, Int, Unit>,
    val wordClickListener: ItemClickHandler<TalkItem, Int, Unit>
) : BaseListAdapter2<TalkItem, BaseViewHolder2>(R.layout.br_m_insurance_item_referral_view, data) {
    override fun convert(helper: BaseViewHolder2, item: TalkItem, position: Int) {
        // GONE rather than INVISIBLE, so a hidden copy button takes no space in the row.
        helper.getView<View>(R.id.tv_copy).visibility = if(showCopy) View.VISIBLE else View.GONE
        helper.setText(R.id.tv_visit_sb_title, item.subTitle)
        helper.setText(R.id.tv_visit_content, item.content)
        // A null or empty videoUrl shows the sound icon with the read-aloud label, and any other
        // value shows the play icon with the play label. Both branches set both the icon and the
        // text, so a recycled row always shows the pair that matches its current item.
        if(item.videoUrl.isNullOrEmpty()) {
            val iv_img = helper.getView<ImageView>(R.id.iv_speak)
            // Drawables and strings are resolved through the application context rather than the
            // row's own view context.
            iv_img?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_make_money_sound)

            val tv_text = helper.getView<TextView>(R.id.tv_speak)
            tv_text?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_talk_reading_aloud)

        }else{
            val iv_img = helper.getView<ImageView>(R.id.iv_speak)
            iv_img?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_make_money_play)

            val tv_text = helper.getView<TextView>(R.id.tv_speak)
            tv_text?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_talk_play)
        }
        val mIvTalkingIcon = helper.getView<ImageView>(R.id.iv_talking)
        val mTvTitle = helper.getView<TextView>(R.id.tv_visit_sb_title)
        // Icon and title colour depend on the talk type
        when (item.type) {
            1, 6 -> {
                mIvTalkingIcon?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_green)
                mTvTitle?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, CommonR.color.br_color_51b63a))
            }
            2, 7, 8 -> {
                mIvTalkingIcon?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_red)
                mTvTitle?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, CommonR.color.br_color_f75b52))
            }
            3 -> {
                mIvTalkingIcon?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_dark_blue)
                mTvTitle?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, CommonR.color.br_color_504fb1))
            }
            4, 5, 9, 10 -> {
                mIvTalkingIcon?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_blue)
                mTvTitle?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, CommonR.color.br_color_0b9eed))
            }
            11 -> {
                mIvTalkingIcon?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_purple)
                mTvTitle?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, CommonR.color.br_color_b30cd8))
            }
            else -> {
                // Any type not listed above, for example 0 or 12, gets the same blue icon and
                // colour as types 4, 5, 9 and 10.
                mIvTalkingIcon?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_blue)
                mTvTitle?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, CommonR.color.br_color_0b9eed))
            }
        }
        // Listeners are set again on each bind, so the lambdas capture this row's current item and
        // position instead of those from an earlier bind of the recycled holder.
        helper.setOnClickListener(R.id.ll_play) {
            onPlayClick(item, position, it)
        }
        helper.setOnClickListener(R.id.tv_change_it) {
           onChangeItClick(item, position, it)
        }
        helper.setOnClickListener(R.id.tv_copy) {
            onCopyClick(item, position, it)
        }

        // Tapping the content text itself goes to wordClickListener, separately from the copy
        // button.
        helper.setOnClickListener(R.id.tv_visit_content) {
            onWordClick(item, position, it)
        }
    }

    override fun convert(helper: BaseViewHolder2, item: TalkItem) {

    }

    /**
     * Each private wrapper ignores the clicked View and calls its handler with only the item and
     * the position.
     */
    private fun onWordClick(item:TalkItem, position: Int, view: View){
        wordClickListener(item, position)
    }

    private fun onCopyClick(item:TalkItem, position: Int, view: View) {
        copyClickListener(item, position)
    }

    private fun onPlayClick(item:TalkItem, position: Int, view: View) {
        playClickListener(item, position)

    }

    private fun onChangeItClick(item:TalkItem, position: Int, view: View) {
        changeItClickListener(item, position)

    }
}
