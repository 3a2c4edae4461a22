/*
 * Binds meeting-customer rows showing avatar, display name and, when a search keyword is set, the
 * first contact phone beginning with it; a guarded tap passes customer id, name and the shown
 * phone to itemClick.
 */
package com.ralnevex.insurance.customer

import com.customer.MeetCustomerEntity
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView

class MeetCustomerAdapter(private val itemClick: ItemClickFunction<Long?, String?, String?, Unit>)
    : BaseListAdapter2<MeetCustomerEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_add_meet_customer) {

    private var keyword : String? = null

    override fun convert(helper: BaseViewHolder2?, item: MeetCustomerEntity?) {
        item?: return
        (helper?.getView(R.id.bhv_header) as BrHeaderView?)?.setHeaderUrl(item.head , item.customerId , item.getDisplayName())
        helper?.setText(R.id.tv_name , item.getDisplayName())
        // The phone view is cleared first and filled only when a contact phone matches the
        // keyword.
        val textView = helper?.getView(R.id.tv_phone) as TextView?
        textView?.text = null
        // show the first contact phone that starts with the search keyword
        keyword?.let { key ->
            item.getContactItems().firstOrNull {
                it.phone2?.startsWith(key) == true
            }?.let {
                textView?.text = it.phone2
            }
        }

        helper?.setOnClickListener(R.id.rl_container) {
            if (ClickGuard.allowClick()) {
                // The phone argument is read back from the view, so it carries the matched phone,
                // or no phone when nothing matched the keyword.
                itemClick(item.customerId , item.getDisplayName() , textView?.text?.toString())
            }
        }
    }

    /**
     * Empties the backing list and refreshes the whole view.
     */
    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Only stores the keyword; rows already bound keep their old phone text until they are bound
     * again.
     */
    fun setKeyword(keyword : String?) {
        this.keyword = keyword
    }
}
