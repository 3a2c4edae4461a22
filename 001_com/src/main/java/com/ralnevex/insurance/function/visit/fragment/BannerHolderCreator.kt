/*
 * Tells the banner library which layout to inflate for each page and wraps every inflated page
 * view in a BannerViewHolder2.
 */
package com.ralnevex.insurance.function.visit.fragment

import android.view.View
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BannerViewHolder2

class BannerHolderCreator : CBViewHolderCreator {
    override fun createHolder(itemView: View): BannerViewHolder2 {
        return BannerViewHolder2(itemView)
    }

    override fun getLayoutId(): Int = R.layout.br_m_insurance_view_insurance_visit_banner
}
