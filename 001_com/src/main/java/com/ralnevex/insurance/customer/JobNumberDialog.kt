/*
 * Dialog that asks for a code twice and hands it to a callback only when both entries are
 * non-empty, identical and accepted by DateStringChecker. On every change, the text watchers copy
 * each field into number1Text and number2Text. The confirm handler reads those cached copies, not
 * the views. The first field gets the soft keyboard after a 500 ms delay, and pressing Done on the
 * second field clicks confirm. Create the dialog through show, so the listener is set before it
 * appears.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.ralnevex.insurance.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotterknife.bindView

class JobNumberDialog : BasePresenterDialogFragment<NoOpPresenter2>() {
    override fun getLayoutId3() = R.layout.br_m_insurance_dialog_job_number

    val mTvConfirm: TextView? by bindView(R.id.tv_confirm)
    val mTvCancel: TextView? by bindView(R.id.tv_cancel)
    val mEtNumber1: EditText?
        by bindView(R.id.et_number_1)
    val mEtNumber2: EditText?
        by bindView(R.id.et_number_2)

    /**
     * Set only by show; when it is null, a valid confirm just dismisses the dialog.
     */
    private var confirmListener: ((String) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTvConfirm?.setOnClickListener ( ::onConfirmClick)
        mTvCancel?.setOnClickListener { onCancelClick(it) }

        KeyboardUtils.showSoftInputDelayed(mEtNumber1, 500)

        mEtNumber1?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                number1Text = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        mEtNumber2?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                number2Text = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Done on the second field reuses the confirm path, click guard included; returning false
        // for other actions leaves their default handling in place.
        mEtNumber2?.setOnEditorActionListener { v, actionId, event ->
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    mTvConfirm?.performClick()
                    return@setOnEditorActionListener true
                }
            return@setOnEditorActionListener false

        }
    }

    /**
     * Both stay null until the user types, and confirm treats null the same as empty.
     */
    private var number1Text :  String? = null
    private var number2Text :  String? = null

    @SensorsDataInstrumented
    fun onConfirmClick(v: View) {
        // ClickGuard may reject rapid repeat taps, but the analytics call below runs either way.
        if (ClickGuard.allowClick()) run {
            // The local copies let the null checks smart-cast the mutable properties to String.
            val number1Text = number1Text
            if(number1Text.isNullOrEmpty()){
                ToastUtils.showToast(getString(R.string.br_m_insurance_input_correct_gs_code))
                return@run
            }
            val number2Text = number2Text
            if(number2Text.isNullOrEmpty()){
                ToastUtils.showToast(getString(R.string.br_m_insurance_input_correct_gs_code))
                return@run
            }
            // Every failed check shows the same toast and keeps the dialog open; for example,
            // "123" against "124" stops here.
            if(number1Text != number2Text){
                ToastUtils.showToast(getString(R.string.br_m_insurance_input_correct_gs_code))
                return@run
            }
            if(!DateStringChecker.isValidDateString(number1Text)){
                ToastUtils.showToast(getString(R.string.br_m_insurance_input_correct_gs_code))
                return@run
            }

            confirmListener?.invoke(number1Text)
            dismiss()

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    fun onCancelClick(v: View){
        if (ClickGuard.allowClick()) {
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object{
        fun show(manager: FragmentManager, listener: ((String) -> Unit)?){
            val dialog = JobNumberDialog()
            dialog.confirmListener = listener
            dialog.show(manager, "job_number_dialog")
        }
    }
}
