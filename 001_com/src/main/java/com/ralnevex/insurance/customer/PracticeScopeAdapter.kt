/*
 * List adapter that shows each string item in the tv_name text view of the scope item layout.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import com.ralnevex.insurance.R

class PracticeScopeAdapter : BaseListAdapter2<String, BaseViewHolder2>(R.layout.br_m_insurance_item_practice_card_issue_scope_activity) {
    override fun convert(holder: BaseViewHolder2?, item: String?) {
        holder?.getView<TextView>(R.id.tv_name)?.text = item
    }
}
