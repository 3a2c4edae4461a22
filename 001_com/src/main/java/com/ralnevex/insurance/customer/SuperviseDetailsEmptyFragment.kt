/*
 * Shows a fixed empty-state layout for supervise details; newInstance only builds the fragment,
 * with no arguments.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.R

class SuperviseDetailsEmptyFragment : BaseFragment<DialogViewModel>() {
    companion object {
        fun newInstance(): SuperviseDetailsEmptyFragment {
            return SuperviseDetailsEmptyFragment()
        }
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_gs_ask_supervise_details_empty

}
