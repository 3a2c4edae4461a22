/*
 * Fills an indexed, letter-grouped customer list. The IndexableAdapter base asks for title and
 * content holders, the two create methods inflate them from their layouts, and the two bind
 * methods pass each index string or Customer to the matching holder's bind. Holders look up their
 * views lazily through bindView. Each bind sets every view it touches in both branches, so a
 * recycled row never keeps an earlier customer's check mark, icon, padding or labels.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.drawable
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView
import kotterknife.bindView
import me.yokeyword.indexablerv.IndexableAdapter

class InsuranceCustomerAdapter : IndexableAdapter<Customer>() {

    /**
     * 创建ui
     */
    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // parent is nullable, so its context is read through a safe call; attachToRoot is false
        // because the RecyclerView attaches the row itself.
        return CustomerViewHolder(
                LayoutInflater.from(parent?.context).inflate(
                        R.layout.br_m_insurance_item_customer_itemize, parent, false))
    }

    /**
     * 创建ui
     */
    override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return ContactIndexViewHolder(
                LayoutInflater.from(parent?.context).inflate(
                        R.layout.br_m_insurance_item_contact_index, parent, false))
    }

    /**
     * 显示数据
     */
    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder?, index: String?) {
        // A holder of any other type is skipped, leaving that row unbound.
        if (holder is ContactIndexViewHolder) {
            holder.bind(index)
        }
    }

    /**
     * 显示数据
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, t: Customer?) {
        if (holder is CustomerViewHolder) {
            holder.bind(t)
        }
    }

    inner class ContactIndexViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        private val tvIndex by bindView<TextView>(R.id.tv_index)

        fun bind(index: String?) {
            tvIndex?.text = index
        }
    }

    /**
     * rootView is kept as a property so bind can reach the resources for the name padding.
     */
    inner class CustomerViewHolder(private val rootView: View) :
        RecyclerView.ViewHolder(rootView) {

        private val bhvHeader by bindView<BrHeaderView>(R.id.bhv_header)
        private val tvType by bindView<TextView>(R.id.tv_type)
        private val tvName by bindView<TextView>(R.id.tv_name)
        private val ivGender by bindView<ImageView>(R.id.iv_gender)
        private val tvSource by bindView<TextView>(R.id.tv_source_des)
        private val ivCheck by bindView<ImageView>(R.id.iv_check)

        fun bind(data: Customer?) {
            // A null customer gets the unchecked ring, the same as an unselected one.
            if (data != null && data.isCheck) {
                ivCheck?.setBackgroundResource(
                    R.mipmap.br_m_insurance_icon_selected
                )
            } else {
                ivCheck?.setBackgroundResource(
                        drawable.br_shape_ring_dedede
                )
            }
            tvName?.text = data?.getDisplayName()
            // With no sex value the gender icon is hidden and the name's right padding is cleared.
            // Otherwise the icon is shown and the name gets a right padding from a dimension
            // resource.
            if (data?.sex.isNullOrEmpty()) {
                ivGender?.visibility = View.GONE
                tvName?.setPadding(
                    0, 0,
                    0,
                    0
                )
            } else {
                ivGender?.visibility = View.VISIBLE
                ivGender?.setBackgroundResource(getGenderIcon(data?.sex))
                tvName?.setPadding(
                    0,
                    0,
                    rootView.context.resources.getDimensionPixelOffset(
                        R.dimen.br_m_insurance_customer_list_item_name
                    ), 0
                )
            }
            bhvHeader?.setHeaderUrl(data?.head, data?.effectiveId, data?.getDisplayName())
            // 客户类型包含 12 时才展示类型标签
            if (data?.custTypes.isNullOrEmpty()) {
                tvType?.visibility = View.GONE
            } else {
                tvType?.visibility =
                    if (data?.custTypes?.contains(12) == true) View.VISIBLE else View.GONE
            }

            tvSource?.visibility = if (data?.sourceDesc.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The text is set even when the view is hidden, so a null sourceDesc clears the
            // previous row's text.
            tvSource?.text = data?.sourceDesc
        }
    }
}
