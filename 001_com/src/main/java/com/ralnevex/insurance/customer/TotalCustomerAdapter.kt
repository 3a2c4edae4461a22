/*
 * Supplies an indexed customer list with two kinds of rows: section headers and customer rows. The
 * IndexableAdapter base class asks this adapter to create and bind each kind. Customer rows show
 * the name, gender icon, avatar, type tag, source, birthday marker and call button, and pass
 * follow-up and call taps to the constructor callbacks. Header rows use a tall white title style
 * for two fixed localized titles and a short grey index style for any other title. Each content
 * holder receives createdAt when it is created, and compares birthdays against that value.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import com.ralnevex.widget.BrHeaderView
import kotterknife.bindOptionalView
import me.yokeyword.indexablerv.IndexableAdapter
import com.util.DateFormatUtils.formatMillis
import com.util.DateFormatUtils.monthDayDash

/**
 * @param[callPhoneClick] 电话点击回调
 */

class TotalCustomerAdapter(val callPhoneClick: (Customer) -> Unit, val followUpClick: (Customer) -> Unit, private val openAddLocalContactClick: () -> Unit) : IndexableAdapter<Customer>() {

    /**
     * This value is read only when content holders are created, so reassigning it affects only
     * holders created afterwards.
     */
    var createdAt = System.currentTimeMillis()

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        val rootView = LayoutInflater.from(parent?.context).inflate(R.layout.br_m_insurance_item_total_customer, parent, false)
        return ContentViewHolder(rootView, createdAt, callPhoneClick, followUpClick)
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder?, title: String?) {
        // Holders of any other type are ignored without an error.
        if (holder is TitleViewHolder) holder.bindTitle(title)
    }

    override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        val rootView = LayoutInflater.from(parent?.context).inflate(R.layout.br_m_insurance_item_total_customer_index, parent, false)
        return TitleViewHolder(rootView)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, entity: Customer?) {
        if (holder is ContentViewHolder) {
            // A null entity leaves the holder showing whatever it last displayed.
            entity?.let { holder.bindEntity(it) }
        }
    }

    /**
     * This holder is nested rather than inner, so it gets createdAt and the callbacks through its
     * constructor instead of from the adapter.
     */
    class ContentViewHolder(view: View, private val createdAt: Long, private val callPhoneClick: (Customer) -> Unit, val followUpClick: (Customer) -> Unit) : RecyclerView.ViewHolder(view) {

        /**
         * bindOptionalView yields null when the layout has no view with that id, which is why
         * every use below is null-safe.
         */
        val tvName: TextView? by bindOptionalView(R.id.tv_name)
        val brHead: BrHeaderView? by bindOptionalView(R.id.bhv_header)
        val ivGender: ImageView? by bindOptionalView(R.id.iv_gender)
        val tvFollowUp: TextView? by bindOptionalView(R.id.tv_follow_up)
        val tvCall: TextView? by bindOptionalView(R.id.tv_call)
        val tvSourceDes: TextView? by bindOptionalView(R.id.tv_source_des)
        val ivBirthday: ImageView? by bindOptionalView(R.id.iv_birthday)
        val tvType: TextView? by bindOptionalView(R.id.tv_type)

        fun bindEntity(entity: Customer) {
            tvName?.text = entity.getDisplayName()
            // The right padding makes room for the gender icon. It is reset to zero when there is
            // no icon, because a recycled row would otherwise keep the padding from its previous
            // customer.
            if (entity.sex.isNullOrEmpty()) {
                ivGender?.visibility = View.GONE
                tvName?.setPadding(0, 0, 0, 0)
            } else {
                ivGender?.visibility = View.VISIBLE
                ivGender?.setBackgroundResource(ImageLoader.getGenderIcon(entity.sex))
                tvName?.setPadding(0, 0, itemView.context.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_customer_list_item_name), 0)
            }
            brHead?.setHeaderUrl(entity.head, entity.effectiveId, entity.getDisplayName())
            if (entity.custTypes.isNullOrEmpty()) {
                tvType?.visibility = View.GONE
            } else {
                // The type tag is shown only when the list contains 12, and is hidden in every
                // other case.
                tvType?.visibility = if (entity.custTypes.contains(12)) View.VISIBLE else View.GONE
                // This moves 10 to the front of the customer's own list, for example [3, 10, 12]
                // becomes [10, 3, 12]. Binding the row again leaves the order unchanged.
                if (entity.custTypes.contains(10)) {
                    entity.custTypes.remove(10)
                    entity.custTypes.add(0, 10)
                }
            }
            // INVISIBLE keeps the view's space in the layout, so rows without a source keep the
            // same height.
            tvSourceDes?.visibility = if (entity.sourceDesc.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            tvSourceDes?.text = entity.sourceDesc
            if (entity.birthDayStr.isNullOrEmpty()) {
                ivBirthday?.visibility = View.GONE
            } else {
                // birthDayStr is parsed as epoch milliseconds, and toLong throws on non-numeric
                // text. Only the month and day are compared, so any year's date that falls on
                // createdAt's month and day shows the marker.
                entity.birthDayStr?.let { ivBirthday?.visibility = if (formatMillis(it.toLong(), monthDayDash.get()) == formatMillis(createdAt, monthDayDash.get())) View.VISIBLE else View.GONE }
            }
            // The call button is hidden when buildPhoneEntries returns null or an empty result.
            tvCall?.visibility = if (entity.buildPhoneEntries().isNullOrEmpty()) View.GONE else View.VISIBLE
            // Listeners are set again on every bind so that a recycled row reports its current
            // customer, not an earlier one.
            tvFollowUp?.setOnClickListener {
                followUpClick(entity)
            }
            tvCall?.setOnClickListener {
                callPhoneClick(entity)
            }
        }
    }

    /**
     * This holder is inner so its open link can call the adapter's openAddLocalContactClick.
     */
    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvIndex: TextView? by bindOptionalView(R.id.tv_index)
        val tvTitle: TextView? by bindOptionalView(R.id.tv_head_title)
        val tvOpen: TextView? by bindOptionalView(R.id.tv_open_insert)

        fun bindTitle(title: String?) {
            val layoutParams = itemView.layoutParams
            when {
                // Titles are matched against localized strings, so the check follows the device
                // language.
                title == itemView.context.getString(R.string.br_m_insurance_customer_manager_list_category_title) -> {
                    // Visibility is swapped only when the title view is hidden, which happens when
                    // a recycled index row becomes a title row.
                    if (tvTitle?.isVisible == false) {
                        tvTitle?.visibility = View.VISIBLE
                        tvIndex?.visibility = View.GONE
                    }
                    tvOpen?.visibility = View.GONE
                    layoutParams.height = itemView.context.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x90)
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.white))
                    tvTitle?.text = title
                }
                title == itemView.context.getString(R.string.br_m_insurance_customer_manager_list_all_title) -> {
                    if (tvTitle?.isVisible == false) {
                        tvTitle?.visibility = View.VISIBLE
                        tvIndex?.visibility = View.GONE
                    }
                    // serverDataLoaded is read only at bind time, so the link changes only when
                    // this row is bound again.
                    tvOpen?.visibility = if (TotalCustomerHelper.serverDataLoaded) View.VISIBLE else View.GONE
                    layoutParams.height = itemView.context.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x90)
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.white))
                    tvTitle?.text = title
                }
                else -> {
                    if (tvIndex?.isVisible == false) {
                        tvTitle?.visibility = View.GONE
                        tvIndex?.visibility = View.VISIBLE
                        tvOpen?.visibility = View.GONE
                    }
                    // Any title that is not one of the two fixed strings is shown as an index
                    // entry with the shorter height.
                    layoutParams.height = itemView.context.resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x50)
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, com.ralnevex.common.R.color.br_color_f2f3f7))
                    tvIndex?.text = title
                }
            }
            // The params are assigned back so the height change is applied on the next layout.
            itemView.layoutParams = layoutParams
            // The listener is attached for every header, but it can only be tapped where tvOpen is
            // visible.
            tvOpen?.setOnClickListener {
                openAddLocalContactClick()
            }
        }
    }

}
