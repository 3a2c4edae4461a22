/*
 * Shows a card whose layout is picked from a small or a regular variant by a boolean kept in the
 * fragment arguments; the code here defines no behaviour besides that choice.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.argumentOrNothing

/**
 * @ Description: 检查更新卡
 */
class CheckUpdateCardFragment : BaseFragment<DialogViewModel>() {
    private var mShowSmallLayout: Boolean by argumentOrNothing()

    companion object {
        // Use this factory so the flag is written to the arguments before getLayoutId4 reads it.
        fun newInstance(showSmallLayout: Boolean): CheckUpdateCardFragment {
            return CheckUpdateCardFragment().apply {
                this.mShowSmallLayout = showSmallLayout
            }
        }
    }

    override fun getLayoutId4(): Int {
        return if (mShowSmallLayout) R.layout.br_m_insurance_fragment_check_update_card_small else R.layout.br_m_insurance_fragment_check_update_card
    }
}
