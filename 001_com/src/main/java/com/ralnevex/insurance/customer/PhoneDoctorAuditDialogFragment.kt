/*
 * Dialog that shows a phone number given to show and closes when the commit view is tapped. show
 * assigns the number through phoneDelegate before the dialog is displayed, so onViewCreated can
 * read it back.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralnevex.main.R
import kotterknife.bindView

class PhoneDoctorAuditDialogFragment : BaseDialogFragment<DialogViewModel>() {

    private val tvPhoneBinding = bindView<TextView?>(R.id.tv_phone)
    private val phoneDelegate = argumentOrNothing<String>()
    private val tvCommitBinding = bindView<TextView?>(R.id.tv_commit)

    private val mTvPhone: TextView? by tvPhoneBinding
    private var mPhone: String by phoneDelegate
    private val mTvCommit: TextView? by tvCommitBinding

    override fun getLayoutId3() = R.layout.dialog_phone_doctor_audit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views are nullable bindings, so a missing view is skipped rather than dereferenced.
        mTvPhone?.text = mPhone

        mTvCommit?.setOnClickListener {
            // ClickGuard decides whether the tap counts, so a rejected tap leaves the dialog open.
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, phone: String) {
            PhoneDoctorAuditDialogFragment().apply {
                this.mPhone = phone
            }.show(fragmentManager, "PhoneDoctorAuditDialogFragment")
        }
    }
}
