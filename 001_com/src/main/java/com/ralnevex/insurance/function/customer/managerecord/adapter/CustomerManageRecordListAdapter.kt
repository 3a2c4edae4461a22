/*
 * Binds rows and section headers of a sectioned list of customer management records. For each row,
 * convert shows a relative time, builds a horizontal image strip whose taps open a previewer, and
 * resets the image and location blocks to hidden. It then picks a layout by manageType: type 8
 * shows a coloured link with a trailing arrow, and types 10 and 12 add the images, a tappable
 * location and the same link. Any other type shows plain text. Link taps go through ClickGuard to
 * onDetailClickListener, which the owner of the adapter sets.
 */
package com.ralnevex.insurance.function.customer.managerecord.adapter

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseSectionAdapter
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.CenteredImageSpan
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.shared.ImageAdapter as ImageListAdapter
import com.shared.ImagePreviewer
import com.shared.ImagePreview
import com.ralnevex.insurance.customer.ManageRecord
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.insurance.function.customer.managerecord.entity.SectionCustomerManageItemEntity

/**
 * 客户管理记录列表
 */
class CustomerManageRecordListAdapter : BaseSectionAdapter<SectionCustomerManageItemEntity, BaseViewHolder2>(
    R.layout.br_m_insurance_item_customer_detail_manage_meeting,
    R.layout.br_m_insurance_item_customer_manage_section_head, ArrayList()
) {
    /**
     * Receives the whole section entity when the content link of a type 8, 10 or 12 row is tapped
     * and ClickGuard allows the click; while it is null those taps do nothing.
     */
    var onDetailClickListener: ((SectionCustomerManageItemEntity) -> Unit)? = null

    /**
     * Views are recycled, so every branch below must set or reset the content text, its click
     * handler and block visibility, or a row would show state left from a previous bind.
     */
    override fun convert(helper: BaseViewHolder2, item: SectionCustomerManageItemEntity) {
        // 时间
        helper.setText(
            R.id.time, item.t.createTime?.let {
                // A null createTime falls back to the localized unknown-time text instead of a
                // formatted day.
                DateFormatUtils.formatRelativeDay(it)
            } ?: InsuranceApplication.application.getString(R.string.br_m_insurance_unknown_time)
        )

        val content = helper.getView<TextView>(R.id.content)
        val llImage = helper.getView<LinearLayout>(R.id.ll_image)
        val llLocation = helper.getView<LinearLayout>(R.id.ll_location)
        val rvImg = helper.getView<RecyclerView>(R.id.rv_img)
        val tvLocation = helper.getView<TextView>(R.id.tv_location)
        // 图片列表
        val imageAdapter = ImageListAdapter(ArrayList(), item.t.showPic) { position ->
            rvImg?.let { v ->
                //图片预览
                ImagePreviewer.setImageList((item.t as ManageRecord).pics!!)
                    .setImageView(v)
                    .setCurrentIndex(position)
                    .setImageLoader(object : ImagePreview.ImageLoader {
                        // Preview images load with a transparent placeholder drawable while each
                        // url is fetched.
                        override fun loadImage(iv: ImageView, url: String) {
                            iv.loadImagePlaceholder(url, com.ralnevex.common.R.drawable.br_bg_transparent)
                        }
                    }).show(mContext as AppCompatActivity)
            }
        }
        // The image adapter starts empty, and only the type 10 and 12 branch fills it with the
        // record's pictures; a tap on a picture opens the previewer over rvImg, starting at the
        // tapped position.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvImg.layoutManager = manager
        rvImg.adapter = imageAdapter
        //根据不同的类型走不同的逻辑
        llImage?.visibility = View.GONE
        // Both blocks start hidden on every bind, and only types 10 and 12 show them again, so a
        // recycled row never keeps another record's images or location.
        llLocation?.visibility = View.GONE
        //蓝色箭头
        val arrow =
            ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_blue_arrow)
        // An ImageSpan draws nothing useful without bounds, so the arrow is sized to its intrinsic
        // width and height.
        arrow?.setBounds(0, 0, arrow.intrinsicWidth, arrow.intrinsicHeight)

        val ssb: SpannableStringBuilder?
        val spannableString: SpannableString?
        when (item.t.manageType) {
            8 -> {
                // Status 0 shows the text for handling the call, and any other status shows the
                // text for viewing details.
                if (item.t.status == 0) {
                    spannableString = SpannableString(
                        "" + InsuranceApplication.application.getString(R.string.br_m_insurance_telephone_call_handle)
                    )
                } else {
                    spannableString = SpannableString(
                        "" + InsuranceApplication.application.getString(R.string.br_m_insurance_telephone_call_view_details)
                    )
                }
                ssb = SpannableStringBuilder(spannableString)
                // The appended dash is a placeholder character; the span on the last character
                // (length-1 to length) draws the arrow in its place.
                ssb.append(" -")
                ssb.setSpan(
                    arrow?.let { CenteredImageSpan(it) },
                    ssb.length - 1,
                    ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The colour covers the last six characters: the label's final four, the space and
                // the arrow placeholder. For a label of length 10, the builder has length 12 and
                // the span runs from 6 to 12.
                ssb.setSpan(
                    ForegroundColorSpan(
                        InsuranceApplication.application.resolveColor(R.color.br_color_335dff)
                    ), ssb.length - 6, ssb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                content.text = ssb
                // ClickGuard throttles repeated taps, so a double tap does not fire the detail
                // listener twice.
                content.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!ClickGuard.allowClick()) {
                            return
                        }
                        if (onDetailClickListener != null) {
                            onDetailClickListener?.invoke(item)
                        }
                    }
                })
            }
            10, 12 -> {
                llImage?.visibility = View.VISIBLE
                llLocation?.visibility = View.VISIBLE
                tvLocation.text = item.t.location
                arrow?.setBounds(0, 0, arrow.intrinsicWidth, arrow.intrinsicHeight)
                // Type 10 uses the meeting-details label, and type 12 uses the manage-details
                // label; the rest of the link is built exactly as for type 8.
                spannableString = SpannableString(
                    InsuranceApplication.application.getString(
                        if (item.t.manageType == 10) R.string.br_m_insurance_meeting_view_details
                        else R.string.br_m_insurance_meeting_view_manage_details
                    )
                )
                ssb = SpannableStringBuilder(spannableString)
                ssb.append(" -")
                ssb.setSpan(
                    arrow?.let { CenteredImageSpan(it) }, ssb.length - 1, ssb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssb.setSpan(
                    ForegroundColorSpan(
                        InsuranceApplication.application.resolveColor(R.color.br_color_335dff)
                    ), ssb.length - 6, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                content.text = ssb
                content.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!ClickGuard.allowClick()) {
                            return
                        }
                        if (onDetailClickListener != null) {
                            onDetailClickListener?.invoke(item)
                        }
                    }
                })
                (item.t as ManageRecord).pics?.let { imageAdapter.setNewData(it) }
                // Navigation starts only when the device has a last known location and the record
                // has both a latitude and a longitude. Otherwise the tap is ignored. The device's
                // street is passed with the origin, and the record's address with the destination.
                llLocation.setOnClickListener { v ->
                    if (!ClickGuard.allowClick()) {
                        return@setOnClickListener
                    }
                    val lastLocation = LocationHelper.lastLocation
                    if (lastLocation != null) {
                        val lat = lastLocation.latitude
                        val location = LocationHelper.lastLocation
                        if (location != null) {
                            val lng = location.longitude
                            item.t.latitude?.toDouble()?.let { itemLatitude ->
                                item.t.longitude?.toDouble()?.let { itemLongitude ->
                                    InsuranceApplication.insuranceClient.navigateTo(mContext, lat,
                                        lng, LocationHelper.lastLocation?.street, itemLatitude,
                                        itemLongitude,
                                        item.t.address)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Other types show plain displayContent with no spans, and this branch clears any
                // click handler left from a previous bind, so a tap reaches the row again.
                content.text = item.t.getDisplayContent()
                content.setOnClickListener(null)
                // setOnClickListener turns clickability on even when it is given null, so without
                // this line the text view would still take the tap.
                content.isClickable = false
            }
        }

    }

    /**
     * A header of "1" shows the today tag and "2" the last-seven-days tag; any other value,
     * including null, shows the long-ago tag.
     */
    override fun convertHeader(helper: BaseViewHolder2, item: SectionCustomerManageItemEntity) {
        helper.setImageResource(
            R.id.iv_section_title,
            when (item.header) {
                "1" -> R.mipmap.br_m_insurance_ic_tag_today_blue
                "2" -> R.mipmap.br_m_insurance_ic_tag_last_seven_days_blue
                else -> R.mipmap.br_m_insurance_ic_tag_long_ago_blue
            }
        )
    }

    /**
     * 清空所有数据
     */
    fun clearData() {
        // Only the backing list is emptied, with no notify call, so the list on screen changes
        // only after the caller refreshes the adapter.
        data.clear()
    }
}
