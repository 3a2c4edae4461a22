/*
 * Shows one activity banner as a rounded card. The init block inflates a fixed layout into this
 * CardView. setBannerData copies a BannerData's ID, titles, place, time and status icon into the
 * bound child views, showing or hiding each optional row by its status flag. It then calls
 * setBannerColor, which tints the text views with the banner's font colour and loads the rounded
 * background image.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivityBannerData as BannerData
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.loadRounded
import kotterknife.bindView

/**
 * 宣导活动状态
 *
 */
class LiveActivityStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    /**
     * Child views are looked up lazily by id, so they resolve only after the init block has
     * inflated the layout; each is nullable and every use goes through a safe call.
     */
    private val mIvStatus: ImageView? by bindView<ImageView>(R.id.iv_act_status)
    private val mIvBackImg: ImageView? by bindView<ImageView>(R.id.iv_backimg)
    private val mTvId: TextView? by bindView<TextView>(R.id.tv_act_id)
    private val mTvTitle: TextView? by bindView<TextView>(R.id.tv_main_title)
    private val mTvSubTitle: TextView? by bindView<TextView>(R.id.tv_sub_title)
    private val mTvPlace: TextView? by bindView<TextView>(R.id.tv_place)
    private val mTvTime: TextView? by bindView<TextView>(R.id.tv_time)
    private var bannerData: BannerData? = null

    init {
        // Passing this as root attaches the layout's views directly under the card, which is where
        // the bindView lookups above find them.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_live_activity_state, this)
        radius = context.resources.getDimension(R.dimen.x12)
    }

    private fun setBannerColor(banner: BannerData) {
        // Color.parseColor throws on a string it cannot read, and the empty catch then leaves
        // every text colour as it was; the image load sits after the try, so it runs either way.
        try {
            val color = Color.parseColor(banner.fontColor)
            mTvId?.setTextColor(color)
            mTvTitle?.setTextColor(color)
            mTvSubTitle?.setTextColor(color)
            mTvPlace?.setTextColor(color)
            mTvTime?.setTextColor(color)
        } catch (e: Exception) {

        }
        mIvBackImg?.loadRounded(banner.backImg, R.mipmap.br_icon_def_xt_660_300_radius_16)
    }

    /**
     * 设置Banner数据
     */
    fun setBannerData(bannerData: BannerData) {
        this.bannerData = bannerData

        // The ID row hides when actId is null, but its text is still set, so while hidden it reads
        // "ID:null".
        var actId = bannerData.actId
        mTvId?.visibility = if (actId != null) View.VISIBLE else View.GONE
        mTvId?.text = "ID:${actId}"
        mTvTitle?.text = bannerData.mainTitle

        var subTitleStatus = bannerData.subTitleStatus
        // Only the value 1 shows the subtitle; 0, null or any other number hides it. The place and
        // time rows below use the same rule.
        mTvSubTitle?.visibility = if (subTitleStatus == 1) View.VISIBLE else View.GONE
        mTvSubTitle?.text = bannerData.subTitle

        var placeStatus = bannerData.placeStatus
        mTvPlace?.visibility = if (placeStatus == 1) View.VISIBLE else View.GONE
        mTvPlace?.text = "活动地点：${bannerData.place}"

        var dateStatus = bannerData.dateStatus
        mTvTime?.visibility = if (dateStatus == 1) View.VISIBLE else View.GONE

        var startTime = bannerData.startTime
        var endTime = bannerData.endTime
        // With an end time, both ends use fullDateCn and are joined by a dash, and a missing start
        // leaves just "-" plus the end. Without an end, only the start is shown, with
        // fullDateTimeCn. With neither, the row holds the bare label.
        if (endTime != null) {
            mTvTime?.text = "活动时间：${if (startTime != null) DateFormatUtils.formatMillis(startTime, DateFormatUtils.fullDateCn.get()) else ""}-${DateFormatUtils.formatMillis(endTime, DateFormatUtils.fullDateCn.get())}"
        } else {
            mTvTime?.text = "活动时间：${if (startTime != null) DateFormatUtils.formatMillis(startTime, DateFormatUtils.fullDateTimeCn.get()) else ""}"
        }
        // Statuses 1 to 4 each pick their own icon and null hides it; any other number matches no
        // branch, so the icon keeps the visibility and image the previous call set.
        when (bannerData.actStatus) {
            1 -> {
                mIvStatus?.visibility = View.VISIBLE
                mIvStatus?.setImageResource(R.mipmap.br_m_insurance_ic_activity_status_1)
            }
            2 -> {
                mIvStatus?.visibility = View.VISIBLE
                mIvStatus?.setImageResource(R.mipmap.br_m_insurance_ic_activity_status_2)
            }
            3 -> {
                mIvStatus?.visibility = View.VISIBLE
                mIvStatus?.setImageResource(R.mipmap.br_m_insurance_ic_activity_status_3)
            }
            4 -> {
                mIvStatus?.visibility = View.VISIBLE
                mIvStatus?.setImageResource(R.mipmap.br_m_insurance_ic_activity_status_4)
            }
            null -> {
                mIvStatus?.visibility = View.GONE
            }
        }
        setBannerColor(bannerData)
    }
}
