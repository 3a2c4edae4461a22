/*
 * Shows a confirmation dialog after a meeting is added. The close control finishes the host
 * activity. The jump control opens the customer detail screen in meeting-edit mode for the stored
 * meeting id, then finishes the host. Both clicks run only when ClickGuard.allowClick() returns
 * true. The companion show() sets meetingId before the dialog is shown, so meetingId must be set
 * before either click can happen.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import kotterknife.bindView

class AddMeetSuccessDialog : BaseDialogFragment<DialogViewModel>() {

    val mTvJump:TextView by bindView(R.id.tv_jump)
    val mRlClose:RelativeLayout by bindView(R.id.rl_close)

    /**
     * Only show() sets this. If it is null, the jump click skips opening the detail screen but
     * still finishes the activity.
     */
    private var meetingId: Long? = null

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_add_meet_success

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRlClose.setOnClickListener { onCloseClick() }
        mTvJump.setOnClickListener { onJumpClick() }
    }

    private fun onCloseClick() {
        if(ClickGuard.allowClick()){
            activity?.finish()
        }
    }

    private fun onJumpClick() {
        if(ClickGuard.allowClick()){

            activity?.let { act ->
                meetingId?.let {
                    CustomerDetailActivity.start7(act, it, isEditMeet = true, fragment = this)
                }
            }
            // This runs whether or not the detail screen was started, so the dialog's host always
            // closes after a guarded jump click.
            activity?.finish()
        }
    }

    companion object {
        fun show(act: FragmentActivity, id: Long) {
            val dialog = AddMeetSuccessDialog()
            dialog.meetingId = id
            dialog.show(act.supportFragmentManager, "add_meet_success_dialog")
        }
    }
}
