/*
 * Shows Customer entries in an indexable list with section title rows. IndexableAdapter calls the
 * create and bind methods for both content rows and title rows. editMode switches every content
 * row between a check mark, which reflects Customer.isCheck, and an insert button. Tapping the
 * insert button passes that row's customer to insertLocalContactClick.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView
import kotterknife.bindOptionalView
import me.yokeyword.indexablerv.IndexableAdapter

class InsertLocalContactAdapter(
    val insertLocalContactClick: (Customer) -> Unit,
) :
    IndexableAdapter<Customer>() {
    /**
     * This value is only read inside bind. Changing it does not redraw rows that are already
     * bound; only rows bound afterwards reflect the new value.
     */
    var editMode = false

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, entity: Customer?) {
        if (holder is ContactViewHolder) {
            holder.bind(entity)
        }
    }

    override fun onCreateContentViewHolder(group: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(group?.context)
        val contactView = inflater.inflate(
            R.layout.br_m_insurance_item_insert_local_contact,
            group,
            false
        )
        return ContactViewHolder(contactView)
    }

    override fun onCreateTitleViewHolder(group: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(group?.context)
        val view = inflater.inflate(R.layout.br_m_insurance_item_contact_index, group, false)
        return IndexTitleViewHolder(view)
    }

    /**
     * This is an inner class so bind can read editMode and the adapter's click callback.
     */
    inner class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Views are bound as optional, so an id missing from the layout yields null and its update
         * is skipped.
         */
        private val ivCheck: ImageView? by bindOptionalView(R.id.iv_item_check)

        private val tvName: TextView? by bindOptionalView(R.id.tv_name)

        private val brHead: BrHeaderView? by bindOptionalView(R.id.bhv_header)

        private val ivGender: ImageView? by bindOptionalView(R.id.iv_gender)

        private val tvSourceDes: TextView? by bindOptionalView(R.id.tv_source_des)

        private val tvInsert: TextView? by bindOptionalView(R.id.tv_insert)

        fun bind(customer: Customer?) {
            // The check mark and the insert button are always opposite: exactly one of them is
            // visible, depending on editMode.
            ivCheck?.visibility = if (editMode) View.VISIBLE else View.GONE
            tvInsert?.visibility = if (!editMode) View.VISIBLE else View.GONE
            if (editMode) {
                // A null customer, or one whose isCheck is false, shows the empty ring.
                if (null != customer && customer.isCheck) {
                    ivCheck?.setBackgroundResource(R.mipmap.br_m_insurance_icon_selected)
                } else {
                    ivCheck?.setBackgroundResource(com.ralnevex.common.R.drawable.br_shape_ring_dedede)
                }
            }
            brHead?.setHeaderUrl(
                customer?.head,
                customer?.effectiveId,
                customer?.getDisplayName()

            )
            tvName?.text = customer?.getDisplayName()

            val sex = customer?.sex
            // With no gender, the icon is hidden and the name's end padding is cleared. Otherwise
            // the padding leaves room for the icon. Both branches set padding so that a recycled
            // row does not keep the previous customer's value.
            if (sex.isNullOrEmpty()) {
                ivGender?.visibility = View.GONE
                tvName?.setPadding(0, 0, 0, 0)
            } else {
                ivGender?.visibility = View.VISIBLE
                ivGender?.setBackgroundResource(CustomerDisplayUtils.getGenderIcon(sex))
                tvName?.setPadding(
                    0,
                    0,
                    view.context.resources
                        .getDimensionPixelOffset(R.dimen.br_m_insurance_customer_list_item_name),
                    0
                )
            }
            // INVISIBLE rather than GONE keeps the row's layout space when there is no source
            // description.
            tvSourceDes?.visibility =
                if (customer?.sourceDesc.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            tvSourceDes?.text = customer?.sourceDesc
            // The listener captures this bind's customer. When the customer is null, a tap does
            // nothing.
            tvInsert?.setOnClickListener {
                if (null != customer) {
                    insertLocalContactClick(customer)
                }
            }
        }

    }

    /**
     * Holds the section letter shown above each group of contacts.
     */
    inner class IndexTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvIndex: TextView? by bindOptionalView(R.id.tv_index)

        fun setIndexText(text: String?) {
            tvIndex?.text = text
        }
    }

    /**
     * The title string is supplied by IndexableAdapter and shown as-is.
     */
    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder?, title: String?) {
        if (holder is IndexTitleViewHolder) {
            holder.setIndexText(title)
        }
    }


}
