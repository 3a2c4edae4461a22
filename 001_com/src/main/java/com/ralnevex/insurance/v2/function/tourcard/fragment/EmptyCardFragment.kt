/*
 * Fragment that shows an empty tour card, choosing between a compact and a full layout from a
 * Boolean argument that newInstance sets on the new instance.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.argumentOrNothing as argument

class EmptyCardFragment : BaseFragment<DialogViewModel>() {

    private var mShowSmallLayout by argument<Boolean>()

    override fun getLayoutId4(): Int {
        // For example, newInstance(true) makes this return the small layout, and
        // newInstance(false) returns the full one.
        return if (mShowSmallLayout) {
            R.layout.br_m_insurance_fragment_empty_card_small
        } else {
            R.layout.br_m_insurance_fragment_empty_card
        }
    }

    companion object {
        fun newInstance(showSmallLayout: Boolean): EmptyCardFragment {
            return EmptyCardFragment().apply {
                this.mShowSmallLayout = showSmallLayout
            }
        }
    }
}
