/*
 * Renders a mixed list of doctor entries, expert-answer videos and footer rows in a RecyclerView.
 * getItemViewType picks the row type from each element's runtime class. onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder casts the holder and the element back to
 * the same pair, so all three methods must keep one mapping. Footer rows are never bound. Only
 * video rows respond to taps, passing their ExpertAnswer to the onClick callback given to the
 * constructor.
 */
package com.ralnevex.insurance.customer

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R
import com.ralnevex.insurance.customer.ArticleResultParser.DoctorItem
import com.ralnevex.insurance.customer.ArticleResultParser.ExpertAnswer
import com.ralnevex.insurance.customer.NumberFormatter.formatCount
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotterknife.bindView

/**
 * Elements are read by position on every call, so any change to list must be followed by the
 * matching RecyclerView notify call.
 */
class HealthBaikeAdapter(
    val list: List<Any>,
    private val onClick: (ExpertAnswer) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_DOCTOR = 0
        private const val VIEW_TYPE_VIDEO = 1
        private const val VIEW_TYPE_DOCTORFOOTER = 2
    }

    override fun getItemViewType(position: Int): Int {
        // Any element that is neither a DoctorItem nor an ExpertAnswer gets the footer type.
        return when (list[position]) {
            is DoctorItem -> VIEW_TYPE_DOCTOR
            is ExpertAnswer -> VIEW_TYPE_VIDEO
            else -> VIEW_TYPE_DOCTORFOOTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DOCTOR -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_health_baike_doctor, parent, false)
                DoctorViewHolder(view)
            }
            VIEW_TYPE_VIDEO -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_health_baike_video, parent, false)
                VideoViewHolder(view, onClick)
            }
            else -> FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_health_baike_doctor_list_footer, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer type matches no branch and is left as inflated; each cast holds because the
        // holder was created for the type computed from the same element.
        when (getItemViewType(position)) {
            VIEW_TYPE_DOCTOR -> (holder as DoctorViewHolder).bind(position, list[position] as DoctorItem)
            VIEW_TYPE_VIDEO -> (holder as VideoViewHolder).bind(list[position] as ExpertAnswer)
        }
    }

    override fun getItemCount(): Int = list.size

    class DoctorViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        private val vLine: View by bindView(R.id.v_line)
        private val ivHead: ImageView by bindView(R.id.iv_head_img)
        private val tvName: TextView by bindView(R.id.tv_name)
        private val tvHospital: TextView by bindView(R.id.tv_hospital)
        private val tvDepartment: TextView by bindView(R.id.tv_department)
        private val tvIntroduction: TextView by bindView(R.id.tv_introduction)

        fun bind(position: Int, item: DoctorItem) {
            // Position counts every row type, so the divider is hidden only on the very first row
            // of the whole list, for example position 0 hides it while positions 1 and 2 show it.
            vLine.visibility = if (position != 0) View.VISIBLE else View.GONE
            AvatarLoader.loadCircleWithPlaceholderAndError(item.head, R.mipmap.ic_health_baike_doctor_head, R.mipmap.ic_health_baike_doctor_head, ivHead)
            val nameText = StringBuilder(item.name)
            // A null duty shows just the name; otherwise one space joins them, so name "A" with
            // duty "B" shows "A B".
            if (item.duty != null) {
                nameText.append(" ").append(item.duty)
            }
            tvName.text = nameText
            tvHospital.text = item.hospital
            tvDepartment.text = item.department
            tvIntroduction.text = item.introduction
        }
    }

    class VideoViewHolder(private val containerView: View, private val onClick: (ExpertAnswer) -> Unit) : RecyclerView.ViewHolder(containerView) {
        private val ivImg: ImageView by bindView(R.id.iv_img)
        private val tvTitle: TextView by bindView(R.id.tv_title)
        private val tvPlayNumber: TextView by bindView(R.id.tv_play_number)

        fun bind(item: ExpertAnswer) {
            // A null or empty imgUrl skips the remote load and shows the bundled default image
            // directly.
            if (!TextUtils.isEmpty(item.imgUrl)) {
                AvatarLoader.loadArgbCenterCrop(item.imgUrl, R.mipmap.default_expert_list, R.mipmap.default_expert_list, ivImg)
            } else {
                AvatarLoader.loadResourceImage(R.mipmap.default_expert_list, ivImg)
            }
            val textWithIconBuilder = SpannableStringBuilder()
            textWithIconBuilder.append("- ").append(item.title)
            val drawable = ContextCompat.getDrawable(containerView.context, R.mipmap.ic_health_baike_doctor_title_icon)
            // A drawable's bounds are empty until set, so without this the span would draw the
            // icon at zero size; the !! throws if the resource cannot be resolved.
            drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            // The leading "-" is replaced by the title icon
            textWithIconBuilder.setSpan(CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTitle.text = textWithIconBuilder
            // A negative playtimes clears the label. Zero and above are passed through formatCount
            // into the play_number_label format string.
            tvPlayNumber.text = if (item.playtimes >= 0) String.format(containerView.context.getString(R.string.play_number_label), formatCount(item.playtimes)) else null
            // The listener is set again on every bind, so a recycled holder reports the item it
            // currently shows, and the analytics call runs after the callback.
            containerView.setOnClickListener {
                onClick(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Footer rows show only their inflated layout and hold no per-item state.
     */
    class FooterViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView)
}
