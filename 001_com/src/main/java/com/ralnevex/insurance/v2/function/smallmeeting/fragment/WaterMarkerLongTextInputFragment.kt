package com.ralnevex.insurance.v2.function.smallmeeting.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LengthLimitFilter
import com.ralnevex.insurance.customer.argumentNullable
import kotterknife.bindView

class WaterMarkerLongTextInputFragment : BaseDialogFragment<DialogViewModel>() {
    private val mFlClose by bindView<FrameLayout>(R.id.fl_close)
    private val mTvSave by bindView<TextView>(R.id.tv_save)
    private val mFlClear by bindView<FrameLayout>(R.id.fl_clear)
    private val mEtContent by bindView<EditText>(R.id.et_content)

    companion object {
        fun show(act: FragmentActivity, content: String, callback: ((String) -> Unit)?) {
            val fragment = WaterMarkerLongTextInputFragment()
            fragment.mContent = content
            fragment.onConfirmListener = callback
            fragment.show(act.supportFragmentManager, "water_marker_content_input")
        }
    }
    private var mContent: String? by argumentNullable()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing reports the current text just like saving, so edits are never discarded. The
        // dialog still dismisses if the text is null.
        mFlClose?.setOnClickListener {
            this.mEtContent?.text?.let {
                onConfirmListener?.invoke(it.toString())
            }
            dismiss()
        }
        // Replaces any filters from the layout with this single 50 limit.
        mEtContent?.filters = arrayOf(LengthLimitFilter(50))
        mEtContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mFlClear?.isVisible = mEtContent?.text.isNullOrEmpty().not()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // The text watcher is attached first so that this initial setText also runs onTextChanged,
        // which shows the clear button when the preset content is non-empty.
        mContent?.let {
            mEtContent?.setText(it)
        }
        mTvSave?.setOnClickListener {
            this.mEtContent?.text?.let {
                onConfirmListener?.invoke(it.toString())
            }
            dismiss()
        }
        mFlClear?.setOnClickListener {
            // Clearing goes through the watcher, which hides the clear button again.
            mEtContent?.setText("")
        }
        // open the soft keyboard once the dialog has been laid out
        mEtContent?.postDelayed({
            mEtContent?.let {
                KeyboardUtils.showSoftInput(it)
            }
        }, 300)

    }

    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_fragment_water_marker_content_input
    }

    /**
     * This is a plain field, unlike mContent. A recreated dialog starts with null here, and its
     * buttons then only dismiss.
     */
    private var onConfirmListener: ((String) -> Unit)? = null
    override fun isFullScreen(): Boolean {
        return true
    }
}
