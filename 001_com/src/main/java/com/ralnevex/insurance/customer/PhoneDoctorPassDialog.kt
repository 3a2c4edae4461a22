/*
 * Dialog that shows a formatted name line and a description with part of its text coloured. The
 * companion show sets mName on a new instance before showing it, and onViewCreated reads mName to
 * build the name line. The close icon and the commit button both just dismiss the dialog, ignoring
 * taps that ClickGuard rejects.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

import kotterknife.bindOptionalView

class PhoneDoctorPassDialog : BaseDialogFragment<DialogViewModel>() {

    /**
     * Must be set, as show does, before the view is created, because onViewCreated reads it.
     */
    private var mName: String by argumentOrNothing()

    /**
     * Bound optionally, so a layout lacking one of these ids leaves that view null and the safe
     * calls below skip it.
     */
    private val mTvName: TextView? by bindOptionalView(R.id.tv_name)
    private val mTvDes: TextView? by bindOptionalView(R.id.tv_des)
    private val mTvCommit: TextView? by bindOptionalView(R.id.tv_commit)
    private val mIvClose: ImageView? by bindOptionalView(R.id.iv_close)

    companion object {
        fun show(fragmentManager: FragmentManager,name:String) {
            val dialog = PhoneDoctorPassDialog().apply {
               this.mName=name
            }
            dialog.show(fragmentManager, "PhoneDoctorPassDialogFragment")
        }
    }

    override fun getLayoutId3(): Int = R.layout.dialog_phone_doctor_pass

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTvName?.text = getString(R.string.dialog_phone_doctor_pass_name, mName)
        val longString =getString(R.string.dialog_phone_doctor_pass_des)
        val spannableString = SpannableString(longString)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(MainApplication.getApplication(), R.color.br_color_00b6ff)) // 自定义颜色
        // Colours characters at indices 4 to 21 (the end index 22 is exclusive). The description
        // string must be at least 22 characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(colorSpan, 4, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        mTvDes?.text = spannableString

        // Close and commit behave identically: each dismisses only when ClickGuard accepts the
        // click, which filters rapid repeated taps.
        mIvClose?.setOnClickListener {
            if (ClickGuard.isValidClick()) {
                dismiss()
            }
        }

        mTvCommit?.setOnClickListener {
            if (ClickGuard.isValidClick()) {
                dismiss()
            }
        }
    }
}
