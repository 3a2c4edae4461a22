/*
 * Shows a full-screen dialog where the user edits one short text value, prefilled from the value
 * given to show. Input is capped by a LengthLimitFilter of 10, and a clear button is visible only
 * while the field holds text. Tapping either close or save passes the current field text to the
 * stored callback and dismisses, so closing does not discard the edit. The keyboard is raised
 * after a short delay once the view is built.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LengthLimitFilter
import com.ralnevex.insurance.customer.argumentNullable
import kotterknife.bindView

class WaterMarkerContentInputFragment : BaseDialogFragment<DialogViewModel>() {
    private val mFlClose: FrameLayout? by bindView<FrameLayout>(R.id.fl_close)
    private val mFlClear: FrameLayout? by bindView<FrameLayout>(R.id.fl_clear)
    private val mTvSave: TextView? by bindView<TextView>(R.id.tv_save)
    private val mEtContent: EditText? by bindView<EditText>(R.id.et_content)

    private var mContent: String? by argumentNullable()
    private var onContentConfirmed: ((content: String?) -> Unit)? = null

    companion object {
        /**
         * Sets the initial text and the callback on a new instance before showing it, so both are
         * in place by the time onViewCreated runs.
         */
        fun show(act: FragmentActivity, content: String, onConfirm: ((content: String?) -> Unit)?) {
            WaterMarkerContentInputFragment().apply {
                mContent = content
                onContentConfirmed = onConfirm
            }.show(act.supportFragmentManager, "water_marker_content_input")
        }
    }

    override fun getLayoutId3(): Int
        = R.layout.br_m_insurance_fragment_water_marker_title_input

    override fun isFullScreen(): Boolean
        = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFlClose?.setOnClickListener {
            // Close reports the current text exactly as save does, so the caller receives the edit
            // either way.
            onContentConfirmed?.invoke(mEtContent?.text.toString())
            dismiss()
        }
        mEtContent?.filters = arrayOf(LengthLimitFilter(10))
        mEtContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field's own text rather than s; an empty field hides the clear button
                // with GONE.
                mFlClear?.visibility = if (mEtContent?.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Runs after the watcher is attached, so prefilled text fires onTextChanged and the clear
        // button starts visible.
        mContent?.let { mEtContent?.setText(it) }
        mTvSave?.setOnClickListener {
            onContentConfirmed?.invoke(mEtContent?.text.toString())
            dismiss()
        }
        mFlClear?.setOnClickListener {
            // Emptying the field fires the watcher, which hides the clear button again.
            mEtContent?.setText("")
        }

        // Posting to the field defers the keyboard request by 300 ms instead of calling it during
        // view creation.
        mEtContent?.postDelayed({
            mEtContent?.let { KeyboardUtils.showKeyboard(it) }
        }, 300)
    }
}
