/*
 * Shows shared articles as a sectioned list and inserts a header row wherever the code from
 * getWeekDiffCode changes between consecutive articles. appendRecords builds header and item
 * entries, appends them to mData and refreshes the list. convertHeader turns a header code into a
 * tag image, and onBindItem fills article rows and wires their clicks.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.visit.entity.ShareRecordSectionEntity

/**
 * 类名：ShareRecordAdapter
 */
class ShareRecordAdapter(
    data: MutableList<ShareRecordSectionEntity>,
    private val itemClickListener: ParamCallback<ArticleEntity, Unit>
) : BaseSectionAdapter<ShareRecordSectionEntity, BaseViewHolder3>(
    R.layout.br_m_insurance_item_customer_share_record,
    R.layout.br_m_insurance_item_customer_section_head,
    data
) {

    /**
     * Articles are walked in the order given, so sections only group correctly when the input is
     * sorted by share time. A null shareTime counts as 0. Example: mData ends in section "2" and
     * the new codes are 2, 2, 3. The result is item, item, header "3", item.
     */
    fun appendRecords(data: List<ArticleEntity>, nowTime: Long, clear: Boolean) {
        // After clearing, lastTitle starts as null, so the first article always gets a header.
        if (clear) mData.clear()
        val temp = mutableListOf<ShareRecordSectionEntity>()

        // Starting from the current last entry's code avoids a repeated header when a new page
        // continues the same section.
        var lastTitle: String? = mData.lastOrNull()?.let {
            getWeekDiffCode(nowTime, it.t.shareTime ?: 0)
        }
        data.forEach {
            val curTitle = getWeekDiffCode(nowTime, it.shareTime ?: 0)
            if (lastTitle == null || lastTitle != curTitle) {
                lastTitle = curTitle
                temp.add(ShareRecordSectionEntity(true, curTitle))
            }
            temp.add(ShareRecordSectionEntity(it))
        }

        mData.addAll(temp)

        // The whole list is rebound on every call, even when records are only appended.
        notifyDataSetChanged()
    }

    /**
     * Article rows are filled in onBindItem, so nothing is done here.
     */
    override fun convert(helper: BaseViewHolder3, item: ShareRecordSectionEntity) {

    }

    override fun convertHeader(helper: BaseViewHolder3, item: ShareRecordSectionEntity) {
        // Code "1" shows the today image and "2" shows the last-seven-days image. Any other code,
        // including null, shows the long-ago image.
        helper.setImageResource(R.id.iv_section_title, when (item.header) {
            "1" -> R.mipmap.br_m_insurance_ic_tag_today
            "2" -> R.mipmap.br_m_insurance_ic_tag_last_seven_days
            else -> R.mipmap.br_m_insurance_ic_tag_long_ago
        })

    }

    override fun onBindItem(helper: BaseViewHolder3, item: ShareRecordSectionEntity, position: Int) {
        item.t.let { bean ->
            helper.setText(R.id.title, bean.title)
            // A missing browse or like count is shown as 0.
            helper.setText(
                R.id.browseCount,
                InsuranceApplication.application.getString(
                    R.string.br_m_insurance_customer_share_browse_count,
                    bean.browseCount ?: 0L
                )
            )
            helper.setText(
                R.id.likeCount,
                InsuranceApplication.application.getString(
                    R.string.br_m_insurance_customer_share_focus_count,
                    bean.likeCount ?: 0L
                )
            )

            val imageView = helper.getView<ImageView>(R.id.image)!!
            imageView.loadImageWithError(
                bean.imageUrl,
                imageView.context.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x4),
                com.ralnevex.common.R.mipmap.br_icon_def_xt_240_160_radius_4,
                com.ralnevex.common.R.mipmap.br_icon_def_xt_240_160_radius_4
            )
            helper.setText(R.id.tag, bean.tag)
            helper.let {
                // low_tag is shown for any articleType other than 0, including null. tag is shown
                // only when its text is non-empty.
                it.setVisible(R.id.low_tag, 0 != bean.articleType)
                it.setVisible(R.id.tag, bean.tag?.isNotEmpty() ?: false)
                it.setVisible(R.id.play, bean.showPlay)
            }
            helper.itemView.setOnClickListener {
                itemClickListener.invoke(bean!!)
            }
        }
    }

}
