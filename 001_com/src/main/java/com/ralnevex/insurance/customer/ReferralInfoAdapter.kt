/*
 * Binds each TalkEntity row of a talk list: its text, an icon and label chosen by whether a video
 * URL exists, a tag background and title colour chosen by type, and three click targets. The row's
 * actions are not handled here. Play, copy and change-it clicks call the lambdas passed to the
 * constructor with the item and its position, so the screen that owns the adapter decides what
 * each does. copyVisible is fixed for the adapter's lifetime and shows or hides the copy button on
 * every row alike.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

/**
 * 介绍话术列表adapter
 * */
class ReferralInfoAdapter(
    list: ArrayList<TalkEntity>,
    private val copyVisible: Boolean,
    private val playClickListener: (item: TalkEntity, position: Int) -> Unit,
    private val copyClickListener: (item: TalkEntity, position: Int) -> Unit,
    private val changeItClickListener: (item: TalkEntity, position: Int) -> Unit
) : BaseItemAdapter<TalkEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_referral_view, list) {

    /**
     * 设置数据
     * */
    override fun convert(helper: BaseViewHolder3, item: TalkEntity, position: Int) {
        // Visibility is written in both branches on every bind, so a row always matches
        // copyVisible whatever it showed before.
        val copy = helper.getView<View>(R.id.tv_copy)
        copy.visibility = if (copyVisible) View.VISIBLE else View.GONE

        // The title shows the entity's sub title, as the referral page's rows do.
        helper.setText(R.id.tv_visit_sb_title, item.subTitle)
        helper.setText(R.id.tv_visit_content, item.content)

        /**
         * 判断是否存在视频,配置图标
         * */
        if (item.videoUrl.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.iv_speak)?.background =
                ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_make_money_sound)
            helper.getView<TextView>(R.id.tv_speak)?.text = InsuranceApplication.application.getString(
                R.string.br_m_insurance_talk_reading_aloud
            )
        } else {
            helper.getView<ImageView>(R.id.iv_speak)?.background =
                ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_make_money_play)
            helper.getView<TextView>(R.id.tv_speak)?.text = InsuranceApplication.application.getString(R.string.br_m_insurance_talk_play)
        }
        /**
         * 配置话术类型背景
         * */
        val iv_talking = helper.getView<ImageView>(R.id.iv_talking)
        // This is the same TextView that received subTitle above, so the subtitle text takes the
        // type's colour.
        val tv_title = helper.getView<TextView>(R.id.tv_visit_sb_title)
        // type picks the tag background and the title colour: 1 and 6 are green, 2, 7 and 8
        // are red, 3 is dark blue, and 4, 5, 9, 10 and any unlisted value are blue.
        when (item.type) {
            1, 6 -> {
                iv_talking?.background =
                    ContextCompat.getDrawable(
                        InsuranceApplication.application,
                        R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_green
                    )
                tv_title?.setTextColor(
                    ContextCompat.getColor(
                        InsuranceApplication.application, color.br_color_51b63a
                    )
                )
            }
            2, 7, 8 -> {
                iv_talking?.background =
                    ContextCompat.getDrawable(
                        InsuranceApplication.application,
                        R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_red
                    )
                tv_title?.setTextColor(
                    ContextCompat.getColor(
                        InsuranceApplication.application, color.br_color_f75b52
                    )
                )
            }
            3 -> {
                iv_talking?.background =
                    ContextCompat.getDrawable(
                        InsuranceApplication.application,
                        R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_dark_blue
                    )
                tv_title?.setTextColor(
                    ContextCompat.getColor(
                        InsuranceApplication.application, color.br_color_504fb1
                    )
                )
            }
            4, 5, 9, 10 -> {
                iv_talking?.background =
                    ContextCompat.getDrawable(
                        InsuranceApplication.application,
                        R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_blue
                    )
                tv_title?.setTextColor(
                    ContextCompat.getColor(
                        InsuranceApplication.application, color.br_color_0b9eed
                    )
                )
            }
            else -> {
                iv_talking?.background =
                    ContextCompat.getDrawable(
                        InsuranceApplication.application,
                        R.mipmap.br_m_insurance_ic_customer_referral_details_words_type_tip_blue
                    )
                tv_title?.setTextColor(
                    ContextCompat.getColor(
                        InsuranceApplication.application, color.br_color_0b9eed
                    )
                )
            }
        }

        // Each listener captures the item and the position of this bind and hands both to the
        // matching constructor lambda. The play target is the ll_play container rather than the
        // icon or the label on their own.
        helper.setOnClickListener(R.id.ll_play) {
            playClickListener(item, position)
        }
        helper.setOnClickListener(R.id.tv_change_it) {
            changeItClickListener(item, position)
        }
        // The copy listener is attached even when copyVisible is false; the button is then GONE,
        // so it cannot be tapped.
        helper.setOnClickListener(R.id.tv_copy) {
            copyClickListener(item, position)
        }
    }

    /**
     * Not an override and has no body, so calling it changes nothing in the row.
     */
    fun convertFooter(helper: BaseViewHolder3, item: TalkEntity) {

    }


}
