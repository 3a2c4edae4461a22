/*
 * Binds each policy entry's premium name, from-insurer, to-insurer and premium number into its
 * row, and hands row taps to the itemClick callback the caller supplies.
 */
package com.ralnevex.insurance.customer

import android.widget.RelativeLayout
import com.ralnevex.insurance.R

class CustomerPolicyAdapter(val itemClick: (DocumentPremiumInfoEntity) -> Unit) :
    BaseListAdapter2<DocumentPremiumInfoEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_customer_policy) {
    override fun convert(holder: BaseViewHolder2?, item: DocumentPremiumInfoEntity?) {
        holder?.setText(R.id.tv_premium_name, item?.premiumName)
        holder?.setText(R.id.tv_from_insurer_name, item?.fromInsurer)
        holder?.setText(R.id.tv_to_insurer_name, item?.toInsurer)
        holder?.setText(R.id.tv_premium_no, item?.premiumNo)
        holder?.getView<RelativeLayout>(R.id.rl_container)?.setOnClickListener {
            // A tap reaches itemClick only when ClickGuard accepts it and the bound item is
            // non-null, so rapid repeat taps and empty rows do nothing.
            if (ClickGuard.isValidClick() && item != null) {
                itemClick.invoke(item)
            }
        }
    }
}
